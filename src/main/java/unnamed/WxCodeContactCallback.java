package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.callback.IGetUserOrWeixinCallback;
import com.tencent.weworklocal.foundation.model.User;

/**
 * Hears the contact behind a scanned WeChat profile code: found, its detail page (the scanner screen is finished
 * when the scan asked for it); not found, a notice; a token to verify (10506), the verify dialog; any other error,
 * the code's address is offered as a link.
 */
public class WxCodeContactCallback implements IGetUserOrWeixinCallback {
    private final ScanHelper helper;
    private final boolean finishActivity;
    private final String qrCode;

    public WxCodeContactCallback(ScanHelper helper, boolean finishActivity, String qrCode) {
        this.helper = helper;
        this.finishActivity = finishActivity;
        this.qrCode = qrCode;
    }

    @Override
    public void onResult(int result, User user, byte[] vid) {
        final Activity activity = helper.activity;
        if (result == 0) {
            if (user != null) {
                ContactNavigator.get().startByFriendType_ContactDetailActivity(activity != null ? activity : WwUtil.appContext, user, 103);
                finish();
            } else {
                DialogHelper.showAlert(activity, null, WwUtil.getStringRes(StringRes10.wx_user_not_found),
                        WwUtil.getStringRes(StringRes10.dialog_ok), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            }
        } else if (result == 10506) {
            AccountManager3.getInstance().showTokenVerifyDialog_TokenVerifyJumper(activity);
        } else {
            Logger3.e("ScanHelper", "GetContactByWXCode error ", result);
            LinkTextFormatter.checkUrlHost(activity, Uri.parse(qrCode).getHost(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    private void finish() {
        if (helper.activity != null && finishActivity) {
            helper.activity.finish();
        }
    }
}
