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

    private static volatile VoipInjector voipInjector;

    /** The VoIP side the proxy check asks (given at start). */
    public static void setVoipInjector(VoipInjector injector) {
        voipInjector = injector;
    }

    /** Device data (the APK's channel among them) is read only once the user agreed. */
    public static boolean isEnabled() {
        return hasAgreedPrivacy();
    }
}
