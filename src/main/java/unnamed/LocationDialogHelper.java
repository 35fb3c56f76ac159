package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;

/** Asks the user to turn the phone's location on (an app that reports location needs it). */
public class LocationDialogHelper {
    public static void showLocationSettingDialog(Activity activity, DialogInterface.OnClickListener listener) {
        if (activity == null) {
            return;
        }
        DialogHelper.showDialog(activity, null, WwUtil.getString(StringRes10.location_setting), WwUtil.getString(StringRes10.dialog_ok),
                null, listener);
    }
}
