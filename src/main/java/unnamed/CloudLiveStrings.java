package unnamed;

/** Strings of the live room's screens. */
public final class CloudLiveStrings {
    public static final int signInDesc = com.tencent.wework.R.string.live_sign_in_desc;
    public static final int signInDescEnabled = com.tencent.wework.R.string.live_sign_in_desc_enabled;
    public static final int signInLeftTime = com.tencent.wework.R.string.live_sign_in_left_time;
    public static final int signInExpired = com.tencent.wework.R.string.live_sign_in_expired;
}
