package com.tencent.wework.aab;

/** How the app was packaged: an app bundle (split by the store) or one package. */
public class AabManager {
    public static final AabManager instance = new AabManager();

    /** This app is one package; a bundle's install carries split names. */
    public boolean isAabBuild() {
        String[] splits = com.tencent.wework.common.utils.WwUtil.appContext.getApplicationInfo().splitNames;
        return splits != null && splits.length > 0;
    }
}
