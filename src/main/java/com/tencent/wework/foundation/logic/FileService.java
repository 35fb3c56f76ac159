package com.tencent.wework.foundation.logic;

import android.text.TextUtils;

import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The engine's file service over the engine store: the confidential-file white list (setting
 * "file.confidentialWhiteList", the vids allowed to keep confidential files, comma separated) and the temporary copy
 * the engine makes of a file while it works on it (the temp folder, named by the file's path hash and name).
 */
public class FileService {
    private static final FileService INSTANCE = new FileService();

    public static FileService getService() {
        return INSTANCE;
    }

    /** Whether the signed-in account is on the confidential-file white list. */
    public boolean isVidInConfidentialWhiteList() {
        String vid = String.valueOf(EngineStore.get().accountVid());
        for (String listed : EngineStore.get().getSetting("file.confidentialWhiteList", "").split(",")) {
            if (listed.trim().equals(vid)) {
                return true;
            }
        }
        return false;
    }

    /** The temporary copy's path of a file; "" for no path. */
    public String GetTemporaryFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return FileUtil.getTempFilePath(ImageCache.hashKeyForDisk(path) + "_" + new File(path).getName());
    }

    /** The temporary copies' paths of the files, in order. */
    public ArrayList<String> GetTemporaryFilePathBatch(List<String> paths) {
        ArrayList<String> out = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                out.add(GetTemporaryFilePath(path));
            }
        }
        return out;
    }
}
