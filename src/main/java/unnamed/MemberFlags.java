package unnamed;

/** Raw resources of the call module. */
public final class MemberFlags {
    /** The prompt (16 kHz mono PCM) played into a call whose voice is archived. */
    public static final int RAW_ARCHIVE = com.tencent.wework.R.raw.voip_archive_alert;

    private MemberFlags() {
    }

    /** The call's sounds: its ringing, its end, an alert, and a member coming in. */
    public static final int CALL_SOUND = com.tencent.wework.R.raw.voip_call;
    public static final int HANGUP_SOUND = com.tencent.wework.R.raw.voip_hangup;
    public static final int ALERT_SOUND = com.tencent.wework.R.raw.voip_alert;
    public static final int BING_SOUND = com.tencent.wework.R.raw.voip_bing;
}
