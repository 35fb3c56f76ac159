package com.tencent.wework.qydisk.flutter;

import com.tencent.wecomponent.MK;
import com.tencent.wework.office.api.ITencentOffice;

import java.lang.reflect.Proxy;

/** What the disk page's tests share. */
public final class DiskPages {
    private static boolean handedIn;

    private DiskPages() {
    }

    /** Takes back the office module handed in, so that later tests see the build's own. */
    public static void releaseOfficeModule() {
        if (handedIn) {
            MK.register(ITencentOffice.class, null);
            handedIn = false;
        }
    }

    /**
     * The disk page starts the office module's SDK as it opens; where the module's implementation is not in the
     * build, one that does nothing is handed in so that the disk's own calls can run.
     */
    public static void officeModuleWhenAbsent() {
        if (ITencentOffice.get() == null) {
            handedIn = true;
            MK.register(ITencentOffice.class, (ITencentOffice) Proxy.newProxyInstance(ITencentOffice.class.getClassLoader(),
                    new Class<?>[] {ITencentOffice.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));
        }
    }
}
