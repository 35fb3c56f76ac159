package com.tencent.wework.common.web.zipApp;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.web.multiWindows.MultiWindows;
import com.tencent.wework.setting.api.AppItemData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import stubs.engine.EngineStore;
import unnamed.Logger3;

/**
 * Zip apps (offline web apps) on the device: each agent's files under zipapp/<agentId>/ in the
 * app's directory: "current" (the unpacked version in use, its package's file id in
 * current/.fileid), "new" (a downloaded version waiting to replace it) and "storage" (the app's
 * own data). Downloads are asked of the engine (table "zipapp.download").
 */
public final class ZipAppManager {
    public static final ZipAppManager instance = new ZipAppManager();

    private static final AtomicLong sWindowSeq = new AtomicLong();
    private static final Map<String, Integer> sOpenWidgets = new HashMap<>();

    private ZipAppManager() {
    }

    static File agentDir(String agentId) {
        return new File(FileUtil.getAppRootDir(), "zipapp/" + agentId);
    }

    public static String getAppRootDir(String agentId) {
        return new File(agentDir(agentId), "current").getPath();
    }

    public static String getStorageRootDir(String agentId) {
        File dir = new File(agentDir(agentId), "storage");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The index page of the version in use, or (isNew) of the downloaded one. */
    public static String getZipAppPath(String agentId, boolean isNew) {
        return new File(new File(agentDir(agentId), isNew ? "new" : "current"), "index.html").getPath();
    }

    public static String getDefaultUrl(String agentId) {
        return "zipapp://appid." + agentId + "/index.html";
    }

    /** A new window of the agent's app showing url: ids are unique within the process. */
    public static MultiWindows.WindowExtra createWindowExtra(String agentId, String url) {
        return new MultiWindows.WindowExtra(agentId + "_" + sWindowSeq.incrementAndGet(), url == null ? "" : url, "");
    }

    /** Puts a downloaded version in place of the one in use; true when one was moved. */
    public static boolean checkAndMoveNewVersion(AppItemData item) {
        String agentId = String.valueOf(item.appOpenId);
        File fresh = new File(agentDir(agentId), "new");
        if (!fresh.isDirectory()) {
            return false;
        }
        File current = new File(agentDir(agentId), "current");
        FileUtil.deleteFilePath(current.getPath());
        boolean moved = fresh.renameTo(current);
        Logger3.info("ZipAppManager", "checkAndMoveNewVersion", agentId, moved);
        return moved;
    }

    /** Whether the version in use is the package the server names (item.offlineAppFileid). */
    public static boolean isUpToDate(AppItemData item) {
        File id = new File(new File(agentDir(String.valueOf(item.appOpenId)), "current"), ".fileid");
        try {
            return id.isFile() && new String(Files.readAllBytes(id.toPath()), StandardCharsets.UTF_8).trim()
                    .equals(item.offlineAppFileid);
        } catch (IOException e) {
            return false;
        }
    }

    /** Asks the engine for the app's latest package (unless the version in use is it). */
    public static void downloadLatest(AppItemData item) {
        if (isUpToDate(item)) {
            return;
        }
        EngineStore store = EngineStore.get();
        store.put("zipapp.download", store.nextId(), item.appOpenId + ":" + item.offlineAppFileid);
    }

    public static synchronized void onWidgetOpened(String agentId) {
        Integer n = sOpenWidgets.get(agentId);
        sOpenWidgets.put(agentId, n == null ? 1 : n + 1);
    }

    public static synchronized void onWidgetClosed(String agentId) {
        sOpenWidgets.remove(agentId);
        // A version downloaded while the app was open is put in place once it is closed.
        AppItemData item = new AppItemData(0, "", parseId(agentId), 0);
        checkAndMoveNewVersion(item);
    }

    public static synchronized boolean isWidgetOpen(String agentId) {
        return sOpenWidgets.containsKey(agentId);
    }

    /** Reloading the app's page: a downloaded version is taken when the app isn't open. */
    public static void reload(String agentId) {
        if (!isWidgetOpen(agentId)) {
            checkAndMoveNewVersion(new AppItemData(0, "", parseId(agentId), 0));
        }
    }

    private static int parseId(String agentId) {
        try {
            return Integer.parseInt(agentId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the zip apps are kept (zipapp/ in the app's directory). */
    public static String getRootPath() {
        return new File(FileUtil.getAppRootDir(), "zipapp").getPath();
    }

    /** Where the zip apps are kept (as getRootPath). */
    public String getZipAppDir() {
        return getRootPath();
    }

    /** A window of the agent's app showing url (as createWindowExtra). */
    public MultiWindows.WindowExtra getWindowExtra(String agentId, String url) {
        return createWindowExtra(agentId, url);
    }

    /** The index page of the app in use, or (useDebug) of its debug version. */
    public String getIndexPath(String agentId, boolean useDebug) {
        return useDebug ? new File(ZipAppDebug.getDebugAppRootDir(agentId), "index.html").getPath() : getZipAppPath(agentId, false);
    }

    /** Asks for the app's latest package (as downloadLatest). */
    public void downloadApp(AppItemData item) {
        downloadLatest(item);
    }

    /** A zip app link was opened: its app counts as open. */
    public void onZipAppOpened(String url) {
        if (url != null && url.startsWith("zipapp://appid.")) {
            String rest = url.substring("zipapp://appid.".length());
            int slash = rest.indexOf('/');
            onWidgetOpened(slash < 0 ? rest : rest.substring(0, slash));
        }
    }

    /** Removes the downloaded packages (*.zip) left beside the apps' unpacked files. */
    public void deleteOldZips() {
        File[] agents = new File(getRootPath()).listFiles();
        if (agents == null) {
            return;
        }
        for (File agent : agents) {
            File[] zips = agent.listFiles((dir, name) -> name.endsWith(".zip"));
            if (zips != null) {
                for (File zip : zips) {
                    zip.delete();
                }
            }
        }
    }

    /** Removes the apps' files (not of apps open now); withTime: only of apps unused for 30 days. */
    public void clearFiles(boolean withTime) {
        File[] agents = new File(getRootPath()).listFiles();
        if (agents == null) {
            return;
        }
        long before = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        for (File agent : agents) {
            if (agent.getName().equals("debug") || isWidgetOpen(agent.getName())) {
                continue;
            }
            if (!withTime || agent.lastModified() < before) {
                FileUtil.deleteFilePath(agent.getPath());
            }
        }
    }
}
