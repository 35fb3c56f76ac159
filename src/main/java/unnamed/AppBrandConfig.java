package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.core.AppBrandLaunchConfig;

import stubs.engine.EngineStore;

/**
 * Mini-program settings of the app: whether mini-programs can be opened, and the account that the mini-programs'
 * requests go out for when they pass through the app instead of WeChat (store setting "appbrand.nowx.cgi.vid"; it
 * follows sign-in and sign-out).
 */
public final class AppBrandConfig {
    private static final AppBrandConfig INSTANCE = new AppBrandConfig();
    private static final String KEY_CGI_VID = "appbrand.nowx.cgi.vid";

    private final MessageDelegate accountListener = (topic, msgCode, arg1, arg2, obj) -> {
        // 1 signed in; 2 signed out, 3 must sign in again, 23 put out
        if (msgCode == 1) {
            EngineStore.get().putSetting(KEY_CGI_VID, EngineStore.get().getSetting("account.vid", ""));
        } else if (msgCode == 2 || msgCode == 3 || msgCode == 23) {
            EngineStore.get().putSetting(KEY_CGI_VID, "");
        }
    };

    private AppBrandConfig() {
    }

    public static AppBrandConfig get() {
        return INSTANCE;
    }

    public boolean AppBrandLaunchConfigBase_isAppbrandNotSupport() {
        return AppBrandLaunchConfig.isNotSupport();
    }

    public void NoWxCgiProxyConfig_registerAccountEventListener() {
        WwUtil.getEventBus().register(accountListener, new String[]{"wework.login.event"});
    }
}
