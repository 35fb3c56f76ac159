package unnamed;

import com.tencent.mm.api.IWxAppApi;
import com.tencent.wecomponent.MK;

/** Makes the mini-program module's API known to the module registry, before the app's start asks it to boot. */
public final class WxAppBootstrap {
    private WxAppBootstrap() {
    }

    public static void init() {
        MK.registerImplementation(IWxAppApi.class, "com.tencent.mm.api.WxAppBoot");
    }
}
