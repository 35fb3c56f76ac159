// Stand-in for the call network library's platform bridge (com.tencent.mars.ilink), which no registry serves: init
// keeps the context and the handler the library would post its callbacks on.
package com.tencent.mars.ilink.comm;

import android.content.Context;
import android.os.Handler;

public final class PlatformComm {
    public static Context context;
    public static Handler handler;

    private PlatformComm() {
    }

    public static void init(Context ncontext, Handler nhandler) {
        context = ncontext;
        handler = nhandler;
    }
}
