package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The words a call's kind is told with. */
public final class CallTypeTexts {
    private CallTypeTexts() {
    }

    /** What the user is told when a call of this kind (as CallTypeProvider.getCallType gives it) ends. */
    public static String exitTip(int callType) {
        return WwUtil.getString(callType == 5 ? com.tencent.wework.R.string.voip_exit_tip_meeting
                : com.tencent.wework.R.string.voip_call_state_ended);
    }
}
