package unnamed;

/** Strings of the voice recorder. */
public final class AudioStringRes {
    public static final int permissionDeniedTip = com.tencent.wework.R.string.audio_record_permission_denied;
}
