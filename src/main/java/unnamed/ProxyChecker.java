package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Whether the user has agreed to the privacy policy; device data is read only after that.
 */
public final class ProxyChecker {
    private ProxyChecker() {
    }

    public static boolean hasAgreedPrivacy() {
        return WwUtil.sIsPrivacyAgree;
    }

    private static volatile AbstractVoipSdkApi voipInjector;

    /** The VoIP side the proxy check asks (given at start). */
    public static void setVoipInjector(AbstractVoipSdkApi injector) {
        voipInjector = injector;
    }

    /** Device data (the APK's channel among them) is read only once the user agreed. */
    public static boolean isEnabled() {
        return hasAgreedPrivacy();
    }

    /** Topic on which the document module hears that its floating window should show again. */
    public static final String TOPIC_WEDOC_FLOAT = "topic_wedoc_float_view";
    private static final ProxyChecker INSTANCE = new ProxyChecker();

    public static ProxyChecker get() {
        return INSTANCE;
    }

    /** The app came back: the open document's floating window is shown again (event 1 on TOPIC_WEDOC_FLOAT). */
    public void reshowWeDocFloatViewCtrlFactory() {
        WwUtil.getSingletonHelper().publish(TOPIC_WEDOC_FLOAT, 1, 0, 0, null);
    }

    private static volatile boolean appletsOpen;

    /** A mini program is open (it runs in its own screens, so leaving the app for it is no real background). */
    public static boolean isAppletsOpen() {
        return appletsOpen;
    }

    public static void setAppletsOpen(boolean open) {
        appletsOpen = open;
    }

    /** The fingerprint kept of the last downloaded package (its name and hash); "" when none. */
    public static String getCachedProxyInfo() {
        return com.tencent.wework.common.utils.WwUtil.appContext
                .getSharedPreferences("proxy_checker", android.content.Context.MODE_PRIVATE).getString("proxy_info", "");
    }

    public static void saveProxyInfo(String info) {
        com.tencent.wework.common.utils.WwUtil.appContext
                .getSharedPreferences("proxy_checker", android.content.Context.MODE_PRIVATE).edit().putString("proxy_info", info).apply();
    }

    /** The workbench's one-time tip was shown already ("workbench.tipPopupShown"). */
    public static boolean isTipPopupShown() {
        return stubs.engine.EngineStore.get().getBool("workbench.tipPopupShown", false);
    }

    public static void setTipPopupShown(boolean shown) {
        stubs.engine.EngineStore.get().putSetting("workbench.tipPopupShown", String.valueOf(shown));
    }

    /** A flag the app keeps in its settings (e.g. a label's persisted red dot). */
    public static boolean getBoolean(String key) {
        return stubs.engine.EngineStore.get().getBool("proxy." + key, false);
    }

    /** The ids of the apps the server last forced open, comma-separated. */
    public static String getForceOpenMsgAppIds() {
        return stubs.engine.EngineStore.get().getSetting("proxy.forceOpenMsgAppIds", "");
    }

    public static void setForceOpenMsgAppIds(String ids) {
        stubs.engine.EngineStore.get().putSetting("proxy.forceOpenMsgAppIds", ids);
    }

    /** No gesture password is set for the signed-in user (setting "account.gesture_pwd_set"). */
    public static boolean isGesturePwdUnset() {
        return !stubs.engine.EngineStore.get().getBool("account.gesture_pwd_set", false);
    }

    /** A page that needs the gesture password must first have one set up. */
    public static boolean needSetupGesture() {
        return isGesturePwdUnset();
    }

    /** The same check as needSetupGesture, by the name the OAuth page path uses. */
    public static boolean isReady() {
        return needSetupGesture();
    }


    /** The signed-in person acts for another (proxy mode, setting "account.proxyMode"): sending as someone is off. */
    public static boolean isProxyMode() {
        return stubs.engine.EngineStore.get().getBool("account.proxyMode", false);
    }

    /** A flag kept across starts under its key (the label dots of the conversation list); false when never set. */
    public static boolean isFlagSet(String key) {
        return com.tencent.wework.common.utils.WwUtil.appContext
                .getSharedPreferences("proxy_checker", android.content.Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
