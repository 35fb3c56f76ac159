/*
 * Answers an incoming call when the answer action fires. On wifi the call is accepted at once. Off
 * wifi, a call whose flags carry the bit read as isVideo shows a confirm dialog while boolean
 * setting 1009 reads true (its default); the setting is turned off before the dialog, so it
 * appears only once. The view is shown unless the talk flags contain 8.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.statistics.Statistics2;

public class VoipAnswerCallViewModel extends BaseViewModel2<View> {

    public static void answerCall(Context context, BaseTalkModel talkModel) {
        if (NetworkUtil.isWifiNetworkConnected()) {
            talkModel.acceptCall(context, false);
        } else {
            // Tests the single bit 268435456 (bit 28) of the talk flags.
            boolean isVideo = FlagUtil.isFlagSet(talkModel.getTalkFlags(), 268435456);
            WwLog.logWarnDev("VoipAnswerCallViewModel", "onClick not wifi, isVideo=", isVideo);
            // 非 wifi 下接听视频通话时，首次先弹窗确认使用移动网络
            if (isVideo && MultiTalkController.INSTANCE_AS_BASE.getBooleanSetting(1009, true)) {
                MultiTalkController.INSTANCE_AS_BASE.setBooleanSetting(1009, false);
                Statistics2.reportKv(78502713, "mobile_network_pop", 1);
                DialogHelper2.showConfirmDialog(context, null,
                        WwUtil.getStringRes(ErrorCodes.mobileNetworkTip),
                        WwUtil.getStringRes(ErrorCodes.confirmText),
                        WwUtil.getStringRes(ErrorCodes.cancelText), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Only the positive button accepts; any other choice leaves the
                                // call unanswered, and later non-wifi answers skip the dialog and
                                // accept directly.
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    Statistics2.reportKv(78502713, "mobile_network_pop_sure", 1);
                                    talkModel.acceptCall(context, false);
                                }
                            }
                        });
            } else {
                talkModel.acceptCall(context, false);
            }
        }
    }

    public VoipAnswerCallViewModel(BaseTalkModel talkModel) {
        super(talkModel);
    }

    @Override
    public boolean onVoipEvent(VoipEvent voipEvent) {
        return false;
    }

    @Override
    public boolean shouldShow() {
        return !FlagUtil.containsFlag(talkModel.getTalkFlags(), 8);
    }

    @Override
    public void onAnswer(BaseTalkModel talkModel) {
        answerCall(view.getContext(), talkModel);
    }
}
