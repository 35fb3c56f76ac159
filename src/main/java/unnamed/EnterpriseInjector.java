package unnamed;

/** Holds what the corp screens get injected at start: the VoIP side and the corp facts. */
public class EnterpriseInjector {
    private static volatile AbstractVoipSdkApi voipInjector;
    private static volatile EnterpriseInfoInjector enterpriseInfoInjector;

    public static void setVoipInjector(AbstractVoipSdkApi injector) {
        voipInjector = injector;
    }

    public static void setEnterpriseInfoInjector(EnterpriseInfoInjector injector) {
        enterpriseInfoInjector = injector;
    }

    /** The VoIP side given at start; null before. */
    public static AbstractVoipSdkApi getVoipInjector() {
        return voipInjector;
    }

    /** The corp's facts changed (or may have): the enterprise screens read them again. */
    public static volatile boolean needRefresh;

    /** The watermark the corp puts over its contact details. */
    public static String getWaterMark() {
        return CorpManager.get().getTextWatermark();
    }

    /** The watermark text of chat screens. */
    public static String getWaterMaskSeq() {
        return getWaterMark();
    }

    /** The watermark text a list draws over its rows. */
    public static CharSequence createWaterMask() {
        return getWaterMark();
    }
}
