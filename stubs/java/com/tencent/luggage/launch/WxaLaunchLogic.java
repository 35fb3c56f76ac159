/*
 * Stand-in for the mini-program runtime's launcher (com.tencent.luggage.launch; no registry serves it). The runtime
 * is not here: the mini program is opened in WeChat instead, through the WeChat open SDK stand-in.
 */
package com.tencent.luggage.launch;

import android.content.Context;

import com.tencent.luggage.struct.LaunchContainerAction;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.plugin.appbrand.report.AppBrandStatObject;

public final class WxaLaunchLogic {
    private WxaLaunchLogic() {
    }

    /** Whether WeChat took the request. */
    public static boolean startApp(Context context, LaunchContainerAction action, AppBrandStatObject stat) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = action.appId;
        req.path = action.enterPath;
        req.miniprogramType = action.versionType;
        return WXAPIFactory.createWXAPI(context, null, false).sendReq(req);
    }
}
