/*
 * Stand-in for the mini-program runtime's link opener (com.tencent.luggage.launch.link; no registry serves it): a
 * link's query names the mini program to open (appId, username, enterPath, versionType, version); the opener is
 * handed them, then told how the link was handled. No server is here to check a developer's code, so a link is
 * refused only when it is no link at all.
 */
package com.tencent.luggage.launch.link;

import android.content.Context;
import android.net.Uri;

import com.tencent.mm.modelappbrand.LaunchParamsOptional;
import com.tencent.mm.plugin.appbrand.config.AppBrandLaunchReferrer;
import com.tencent.mm.plugin.appbrand.report.AppBrandStatObject;

public abstract class AbsLinkOpener {
    public enum HandleResult {
        OK, ERR_URL_INVALID, ERR_UIN_INVALID, ERR_DEV_CODE_EXPIRED
    }

    public abstract void handle(Context context, String appId, String username, String enterPath, int versionType,
                                int version, AppBrandStatObject statObj, AppBrandLaunchReferrer referrer,
                                LaunchParamsOptional options);

    public void handleResult(String url, Uri parsed, int scene, HandleResult result) {
    }

    public HandleResult handleLink(Context context, String url, int scene) {
        Uri parsed = url == null ? null : Uri.parse(url);
        HandleResult result;
        if (parsed == null || parsed.getScheme() == null || !parsed.isHierarchical()) {
            result = HandleResult.ERR_URL_INVALID;
        } else {
            AppBrandStatObject stat = new AppBrandStatObject();
            stat.scene = scene;
            handle(context, parsed.getQueryParameter("appId"), parsed.getQueryParameter("username"),
                    parsed.getQueryParameter("enterPath"), number(parsed.getQueryParameter("versionType")),
                    number(parsed.getQueryParameter("version")), stat, new AppBrandLaunchReferrer(),
                    new LaunchParamsOptional());
            result = HandleResult.OK;
        }
        handleResult(url, parsed, scene, result);
        return result;
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
