// Stand-in for the mini-program module's implementation of IWxAppApi: the runtime is not here, so there is nothing to
// set up at boot.
package com.tencent.mm.api;

public final class WxAppBoot implements IWxAppApi {
    @Override
    public void WxAppBoot_setupOnBoot() {
    }
}
