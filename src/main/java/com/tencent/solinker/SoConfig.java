package com.tencent.solinker;

import java.util.ArrayList;
import java.util.List;

/**
 * Which native libraries the installer links out of the APK, with the MD5 each ABI's build must have, and its
 * switches: linking on at all, one lib dir shared by every process, the MD5 check skipped. Off and empty until the
 * app fills it in.
 */
public class SoConfig {
    private static final SoConfig CONFIG = new SoConfig();

    public boolean mEnable;
    public Boolean mAllProcess = Boolean.FALSE;
    public boolean mIsIgnoreMD5Diff;
    public final List<SoInfo> mSoInfos = new ArrayList<>();

    public static SoConfig getConfig() {
        return CONFIG;
    }

    public static List<SoInfo> getConfigList() {
        return CONFIG.mSoInfos;
    }

    /** One library: its file name and the MD5 of its arm64-v8a and armeabi-v7a builds. */
    public static class SoInfo {
        public String name;
        public String md5Arm64;
        public String md5Armv7;

        public SoInfo(String name, String md5Arm64, String md5Armv7) {
            this.name = name;
            this.md5Arm64 = md5Arm64;
            this.md5Armv7 = md5Armv7;
        }
    }
}
