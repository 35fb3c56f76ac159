// Stand-in for the XWeb web-view engine SDK's debug settings (not served by any registry): the called members only.
package com.tencent.xweb;

import android.content.Context;

public final class WebDebugCfg {
    private static final WebDebugCfg INSTANCE = new WebDebugCfg();
    private boolean ignoreCrashWatch;
    private boolean showVersion;
    private boolean localDebug;

    public static WebDebugCfg getInst() {
        return INSTANCE;
    }

    /** Reads the saved debug settings; this stand-in keeps them in memory only. */
    public void load(Context context) {
    }

    public void setIgnoreCrashWatch(boolean ignore) {
        ignoreCrashWatch = ignore;
    }

    public void setEnableShowVersion(boolean enable) {
        showVersion = enable;
    }

    public void setEnableLocalDebug(boolean enable) {
        localDebug = enable;
    }
}
