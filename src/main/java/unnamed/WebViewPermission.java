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
}
