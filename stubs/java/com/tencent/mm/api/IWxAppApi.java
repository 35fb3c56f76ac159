// Stand-in for the mini-program module's API (com.tencent.mm.api): called members only.
package com.tencent.mm.api;

public interface IWxAppApi {
    /** Sets the mini-program runtime up as the app starts. */
    void WxAppBoot_setupOnBoot();
}
