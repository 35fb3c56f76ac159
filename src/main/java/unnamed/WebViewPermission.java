package unnamed;

import com.tencent.wework.common.web.JsApiPermissionWrapper;

/**
 * The JS API permissions of one web view. defaultPermission applies while a page has been granted
 * nothing of its own: no permission codes.
 */
public class WebViewPermission {

    public static final JsApiPermissionWrapper defaultPermission = new JsApiPermissionWrapper();

    public JsApiPermissionWrapper jsApiPermission = defaultPermission;

    public JsApiPermissionWrapper getJsApiPermission() {
        return jsApiPermission;
    }

    /** The names of the JS APIs the pages know (modules add theirs, e.g. the multi-window APIs). */
    public static String[] jsApiPermissions = new String[0];

    /** The page's allow list of JS API names. */
    public JsApiPermissionWrapper getAllowList() {
        return getJsApiPermission();
    }

    /** The web view these permissions belong to, and the opener page's last JS call (JSON: func, callbackId) that opened it. */
    public IWebView webView;
    public String jsCallString;

    public WebViewPermission(IWebView webView, String jsCallString) {
        this.webView = webView;
        this.jsCallString = jsCallString;
    }
}
