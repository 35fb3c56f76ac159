/*
 * Routes a link string or Uri. http and https links, with the scheme compared case-insensitively,
 * go to UrlRouter as a web page with the caller's request code, and any other scheme goes to
 * SchemeRouter. Either way the router's answer tells whether the navigation was handled.
 */
package com.tencent.wework.launch;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wework.common.web.JsWebLauncher;

import unnamed.SchemeRouter;
import unnamed.UrlRouter;

/** Navigates to what a link names: web links open in the web page, the app's own schemes in their screen. */
public final class AzIndexer {
    private AzIndexer() {
    }

    public static boolean navigateByUrl(Activity activity, String url, int requestCode) {
        // An empty or null url answers false without being parsed.
        if (TextUtils.isEmpty(url)) return false;
        return navigateByUri(activity, Uri.parse(url), requestCode);
    }

    public static boolean navigateByUri(Activity activity, Uri uri, int requestCode) {
        // A null activity or uri also answers false, so neither router is handed null.
        if (activity == null || uri == null) return false;
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            JsWebLauncher.Params params = new JsWebLauncher.Params();
            params.url = uri.toString();
            return UrlRouter.INSTANCE.open(activity, params, requestCode, false);
        }
        return SchemeRouter.INSTANCE.handle(activity, uri, requestCode);
    }
}
