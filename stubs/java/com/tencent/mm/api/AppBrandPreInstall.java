// Stand-in for the mini-program SDK's list of preinstalled mini-programs (the SDK is not part of this build): the
// runtime is not here, so no package is preinstalled and its app id is none.
package com.tencent.mm.api;

public enum AppBrandPreInstall {
    WWBIZ_APPROVAL(null);

    public final String appid;

    AppBrandPreInstall(String appid) {
        this.appid = appid;
    }
}
