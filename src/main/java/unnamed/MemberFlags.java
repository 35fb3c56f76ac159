package unnamed;

/** Raw resources of the call module. */
public final class MemberFlags {
    /** The prompt (16 kHz mono PCM) played into a call whose voice is archived. */
    public static final int RAW_ARCHIVE = com.tencent.wework.R.raw.voip_archive_alert;

    private MemberFlags() {
    }
}
