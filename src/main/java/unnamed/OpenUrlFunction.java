/*
 * Handles a JavaScript bridge request to open a URL. It reads type, url and isReset from the
 * argument bundle, then either hands the URL to a browsable VIEW intent or opens it in the app's
 * web activity with navigation colors and the bridge call info. The callback is answered with
 * success, failure or cancel, and the outcome is reported with the start time.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebActivity;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

import java.lang.ref.WeakReference;

public class OpenUrlFunction extends BaseJsApi {
    /**
     * Held weakly so the bridge does not keep the screen alive. A cleared reference makes run
     * cancel instead of opening anything.
     */
    public WeakReference<Context> contextRef;
    /**
     * Passed to ConfigManager2 to choose the tab navigation bar color and status type for the
     * in-app page.
     */
    public int navStyle;

    public OpenUrlFunction(String jsApiName, JsApiHandler handler, Context context, int navStyle) {
        super(handler, jsApiName);
        this.contextRef = new WeakReference<>(context);
        this.navStyle = navStyle;
    }

    @Override
    public void run(JsApiHandler bridge, String callbackId, Bundle args) {
        // Start time for report, which receives 0 on success and 1 on failure or cancel.
        long tickTime = System.currentTimeMillis();
        // A null bundle fails without any report call.
        if (args == null) {
            notifyFail(callbackId, "missing url");
            return;
        }
        int type = 0;
        // A missing or non-numeric type is logged and left at 0, which takes the in-app path. Only
        // exactly 1 opens the URL externally.
        try {
            type = Integer.parseInt(args.getString("type"));
        } catch (Exception e) {
            Logger3.logError("JSFuncOpenUrl", e);
        }
        String url = args.getString("url");
        Logger3.logInfo("JSFuncOpenUrl", "openUrl:", url, " type:", type);
        if (TextUtils.isEmpty(url)) {
            notifyFail(callbackId, "missing url");
            report(configAppId, tickTime, 1);
        } else if (this.contextRef.get() == null) {
            notifyCancel(callbackId);
            report(configAppId, tickTime, 1);
        } else {
            int isReset = 0;
            // isReset becomes 1 only when the value parses to 1. Any other value, including a
            // missing one, keeps 0, so the color extras are added.
            try {
                if (Integer.parseInt(args.getString("isReset")) == 1) {
                    isReset = 1;
                }
            } catch (Exception e2) {
                Logger3.logError("JSFuncOpenUrl", e2);
            }
            if (type == 1) {
                try {
                    // With component and selector cleared, the system resolves a browsable VIEW
                    // handler. A failure to start, such as having no handler, is answered with
                    // "url invalid".
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    ((Context) this.contextRef.get()).startActivity(intent);
                    notifySuccess(callbackId, null);
                    report(configAppId, tickTime, 0);
                } catch (Exception e22) {
                    Logger3.logError("JSFuncOpenUrl", e22);
                    notifyFail(callbackId, "url invalid");
                    report(configAppId, tickTime, 1);
                }
            } else {
                Intent extrasIntent = new Intent();
                if (isReset == 0) {
                    Activity activity;
                    WeakReference<Context> weakReference = this.contextRef;
                    if (weakReference == null) {
                        activity = null;
                    } else {
                        activity = (Activity) weakReference.get();
                    }
                    // The colors depend on whether the calling activity is the main activity with
                    // its H5 app tab selected.
                    boolean isTabWebViewSelect = ActivityStack.getInstance().instanceofWwMainActivity(activity) && ActivityStack.getInstance().isH5AppFragmentSelected(activity);
                    extrasIntent.putExtra("extra_tab_nav_bar_color", ConfigManager2.getInstance().getWw230TabNavbarColor(WwUtil.appContext, isTabWebViewSelect, this.navStyle));
                    extrasIntent.putExtra("extra_tab_nav_status_type", ConfigManager2.getInstance().getStatusColor(isTabWebViewSelect, this.navStyle).ordinal());
                }
                try {
                    // The bridge's call info travels with the intent. If the bridge is not a
                    // JsWebHandler, or the lookup fails, the page still opens without it and a
                    // warning is logged.
                    extrasIntent.putExtra("extra_js_call_string", ((JsWebHandler) bridge).getJsBridgeApi().getCallInfo().toString());
                } catch (Exception e3) {
                    Logger3.printLog(5, "JSFuncOpenUrl", "get js call String exception " + e3);
                }
                // Success is reported as soon as the start call returns.
                JsWebActivity.startOpenApiUrlWithIntent((Context) this.contextRef.get(), "", url, "", false, extrasIntent);
                notifySuccess(callbackId, null);
                report(configAppId, tickTime, 0);
            }
        }
    }
}
