package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** What the user is told when the server refuses a message: 27 the sender is blocked, 28 the receiver rejects it. */
public class SendErrorTips {

    public static String getBlockedTip() {
        return WwUtil.getString(StringRes10.send_blocked_tip);
    }

    public static String getRejectedTip() {
        return WwUtil.getString(StringRes10.send_rejected_tip);
    }
}
