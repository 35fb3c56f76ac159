package com.tencent.wework.unifiedpublish;

import android.os.Handler;
import android.os.Looper;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwUnifiedpublish;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DownloadManager;
import unnamed.ResultCallback;

/**
 * Files that published configs name (unified publish): a config's answer holds the address of its file on the server
 * (its data, as text); the file is fetched once into the app's cache and handed out from there.
 */
public final class UnifiedPublishFileService {
    private UnifiedPublishFileService() {
    }

    /** A config's file: the config's key, the address the file comes from and where it is kept. */
    public static final class FileConfig {
        private static final Map<String, List<ResultCallback<FileConfig>>> FETCHING = new HashMap<>();

        public final String key;
        public final String url;
        public final File file;

        private FileConfig(String key, String url) {
            this.key = key;
            this.url = url;
            File dir = new File(WwUtil.appContext.getCacheDir(), "unifiedpublish");
            this.file = new File(dir, key + "_" + Integer.toHexString(url.hashCode()));
        }

        /** The config's file, or null when the answer names none. */
        private static FileConfig of(WwUnifiedpublish.UniPub_MatchConfigRsp rsp) {
            String url = rsp == null || rsp.data == null ? "" : new String(rsp.data, StandardCharsets.UTF_8).trim();
            return url.isEmpty() ? null : new FileConfig(rsp.key, url);
        }

        /** Fetches the config's file ahead when it is not kept yet; the callback (may be null) hears as resolve does. */
        public static void prefetch(WwUnifiedpublish.UniPub_MatchConfigRsp rsp, ResultCallback<FileConfig> callback) {
            FileConfig config = of(rsp);
            if (config != null && !config.file.isFile()) {
                config.fetch(callback);
            } else if (callback != null) {
                callback.call(config);
            }
        }

        /**
         * Hands the config to the listener on the main thread once its file is kept (at once when it already is); null
         * when the answer names no file or the file could not be fetched.
         */
        public static void resolve(WwUnifiedpublish.UniPub_MatchConfigRsp rsp, ResultCallback<FileConfig> listener) {
            FileConfig config = of(rsp);
            if (config != null && !config.file.isFile()) {
                config.fetch(listener);
            } else if (listener != null) {
                listener.call(config);
            }
        }

        /** One fetch per file: listeners that come while it runs hear its end too. */
        private void fetch(ResultCallback<FileConfig> listener) {
            synchronized (FETCHING) {
                List<ResultCallback<FileConfig>> waiting = FETCHING.get(file.getPath());
                if (waiting != null) {
                    if (listener != null) waiting.add(listener);
                    return;
                }
                waiting = new ArrayList<>();
                if (listener != null) waiting.add(listener);
                FETCHING.put(file.getPath(), waiting);
            }
            final File part = new File(file.getPath() + ".part");
            DownloadManager.startDownload(file.getPath().hashCode(), url, part, Long.MAX_VALUE, (taskId, status, value) -> {
                if (status == DownloadManager.STATUS_DOWNLOADING && value < 1f) {
                    return;
                }
                boolean kept = status == DownloadManager.STATUS_DOWNLOADING && part.renameTo(file);
                List<ResultCallback<FileConfig>> done;
                synchronized (FETCHING) {
                    done = FETCHING.remove(file.getPath());
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    for (ResultCallback<FileConfig> callback : done) {
                        callback.call(kept ? this : null);
                    }
                });
            });
        }
    }
}
