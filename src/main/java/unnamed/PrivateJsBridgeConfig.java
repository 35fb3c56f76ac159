package unnamed;

import com.tencent.wework.common.web.JsApiPermissionWrapper;

/**
 * The bridge configuration of the app's own pages (PrivatePermissionChecker): every JS API is
 * permitted to them.
 */
public class PrivateJsBridgeConfig extends JsBridgeConfig {
    private static final JsApiPermissionWrapper ALL_APIS = new JsApiPermissionWrapper() {
        @Override
        public boolean hasPermission(String api) {
            return true;
        }
    };

    public static PrivateJsBridgeConfig create() {
        return new PrivateJsBridgeConfig();
    }

    @Override
    public JsApiPermissionWrapper getPermissionWrapperOrDefault() {
        return ALL_APIS;
    }
}
