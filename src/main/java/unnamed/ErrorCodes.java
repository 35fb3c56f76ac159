package unnamed;

/** The string ids (R.string) of the call screens' prompts. */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static final int mobileNetworkTip = com.tencent.wework.R.string.voip_mobile_network_tip;
    public static final int confirmText = com.tencent.wework.R.string.confirm;
    public static final int cancelText = com.tencent.wework.R.string.cancel;
    public static final int hostman_ready_text = com.tencent.wework.R.string.meeting_hostman_ready_text;
}
