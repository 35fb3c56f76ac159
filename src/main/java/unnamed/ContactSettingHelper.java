package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.logic.ContactService;

/** Actions of a contact's settings: save to phone, edit, send the card, delete. */
public class ContactSettingHelper {
    /** Result extra: the contact screen should close. */
    public static final String EXTRA_FINISH = "extra_key_should_finish";

    /** Whether the contact screen is in front (cards sent meanwhile are told to it). */
    public boolean foreground;
    public long foregroundUser;

    /** Saves the contact to the phone's address book. */
    public void addToPhone(Activity activity, UserInfoModel userInfo) {
        ContactIntents.addContact(userInfo);
    }

    public void setForeground(UserInfoModel userInfo, boolean foreground) {
        this.foreground = foreground;
        this.foregroundUser = UserInfoModel.remoteIdOf(userInfo);
    }

    /** Opens the phone's editor for the contact's entry. */
    public static void editContact(Activity activity, UserInfoModel userInfo, int requestCode, long deptId, UserSceneType sceneType) {
        if (userInfo != null) {
            ContactIntents.editContactById(userInfo.userId, userInfo.zhName, userInfo.mobile, userInfo.email);
        }
    }

    /** Sends the contact's card through WeChat: a text share of the name and mobile. */
    public static void sendViaWechat(Activity activity, UserInfoModel userInfo) {
        share(activity, userInfo, "com.tencent.mm");
    }

    /** Sends the contact's card to a colleague: a text share of the name and mobile within the app. */
    public static void sendViaWework(Activity activity, UserInfoModel userInfo, long deptId) {
        share(activity, userInfo, activity.getPackageName());
    }

    private static void share(Activity activity, UserInfoModel userInfo, String pkg) {
        if (userInfo == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(pkg);
        intent.putExtra(Intent.EXTRA_TEXT, userInfo.getDisplayNameDefault(false) + " " + StringUtil2.normalize(userInfo.mobile));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(WwUtil.getString(StringIds2.notAvailable));
        }
    }

    /** Deletes the contact (type 4 a contact, 8 a work mate); onDeleted runs when the engine did it. */
    public static void deleteContact(Activity activity, int type, UserInfoModel userInfo, Runnable onDeleted) {
        if (userInfo == null || userInfo.user == null) {
            return;
        }
        ContactService.getService().OperateContact(ContactService.OPERATE_DELETE, "", userInfo.user, (code, message) -> {
            if (code == 0) {
                if (onDeleted != null) {
                    onDeleted.run();
                }
            } else {
                ToastUtil.show(StringUtil2.isEmpty(message) ? WwUtil.getString(StringIds2.permissionDenied) : message);
            }
        });
    }

    public static boolean shouldFinish(Intent data) {
        return data != null && data.getBooleanExtra(EXTRA_FINISH, false);
    }
}
