package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.friends.controller.FriendAddVerifyActivity;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.User;

/** Friend (external contact) operations: validity checks, applications, stars and favourites. */
public class FriendsManager {
    /** Extras of the friend add verify result. */
    public static final String EXTRA_VERIFY_RESULT = "extra_key_verify_result";
    public static final String EXTRA_VERIFY_ERROR_MSG = "extra_key_verify_error_msg";

    private static final FriendsManager INSTANCE = new FriendsManager();

    public static FriendsManager get() {
        return INSTANCE;
    }

    public static FriendsManager getService() {
        return INSTANCE;
    }

    /** The current corp's admins to pick one to ask, as the friends API lists them. */
    public void openSelectAdminList(com.tencent.wework.common.controller.SuperActivity activity, int scene, String tip) {
        FriendsApi.getService().openSelectAdminList(activity, scene, tip);
    }

    private static ProfileSettings settings() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
    }

    /**
     * Whether the user is still valid (not removed from the corp). An invalid one is told with a
     * toast and onInvalid runs.
     */
    public boolean checkUserValidity(Context context, User user, Runnable onInvalid) {
        boolean valid = user != null && user.getInfo() != null && user.getInfo().isValid;
        if (!valid) {
            ToastUtil.show(WwUtil.getString(StringIds2.userNotFound));
            if (onInvalid != null) {
                onInvalid.run();
            }
        }
        return valid;
    }

    /** Whether an external user may be dealt with: the corp must allow external contacts. */
    public boolean checkOutFriendValidity(Context context, User user, Runnable onInvalid) {
        boolean valid = user == null || !user.isOutFriend() || CorpManager.get().isCorpAllowOutFriend();
        if (!valid) {
            ToastUtil.show(WwUtil.getString(StringIds2.corpNotAllowOutFriend));
            if (onInvalid != null) {
                onInvalid.run();
            }
        }
        return valid;
    }

    /** Whether the user's application to the account can still be accepted: 0 when the user applied. */
    public void checkAcceptApplicationValidity(Context context, User user, ValidityCallback callback) {
        int code = user != null && user.getInfo() != null && user.getInfo().extras != null
                && user.getInfo().extras.attribute == 100 ? 0 : 1;
        if (callback != null) {
            callback.onResult(code);
        }
    }

    public boolean isWorkMate(User user) {
        return WorkMateChecker.service().isWorkMate(user);
    }

    public boolean isWorkMate(long vid, UserSceneType sceneType) {
        return isWorkMate(User.find(vid));
    }

    /** Stars the contact or takes the star away; true when that changed anything. */
    public boolean setImportantContact(long remoteId, boolean important) {
        if (remoteId == 0 || settings().isContactStar(remoteId) == important) {
            return false;
        }
        if (important) {
            settings().setContactStar(remoteId);
        } else {
            settings().setContactUnStar(remoteId);
        }
        return true;
    }

    public void setFavoriteContact(UserInfoModel userInfo, Boolean favorite) {
        if (userInfo != null && favorite != null) {
            settings().setContactFavorite(userInfo.getRemoteId(), favorite);
        }
    }

    /** Invites a friend through WeChat: that needs WeChat on the device, else the answer is 1. */
    public void InviteFriendFromWx(Context context, InviteCallback callback) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        if (!installed) {
            ToastUtil.show(WwUtil.getString(StringIds2.notAvailable));
        }
        if (callback != null) {
            callback.onResult(installed ? 0 : 1, null);
        }
    }

    /** Tells why accepting an application failed: the engine's message, else a general one. */
    public void onPassApplyFriendAddException(Context context, int errorCode, String errorMsg, User user) {
        ToastUtil.show(StringUtil2.isEmpty(errorMsg) ? WwUtil.getString(StringIds2.addPermissionDenied) : errorMsg);
    }

    /** Opens the screen where the account writes why it adds the user; it answers request code 1. */
    public void startFriendAddVerifyActivity(Activity activity, User user, FriendAddType addType, int searchType,
                                             int requestCode, int source, Bundle extras) {
        Intent intent = FriendAddVerifyActivity.obtainIntent(activity, user, addType, source, extras);
        WwUtil.startActivityForResult(activity, requestCode, intent);
    }

    public int parseVerifyResult(Intent data) {
        return data == null ? -1 : data.getIntExtra(EXTRA_VERIFY_RESULT, -1);
    }

    public String parseVerifyResultErrorMsg(Intent data) {
        return data == null ? "" : StringUtil2.normalize(data.getStringExtra(EXTRA_VERIFY_ERROR_MSG));
    }

    public void showOtherSideAddPermissionDialog(Context context, String message) {
        DialogHelper.showAlert(context, null, message, WwUtil.getString(StringIds2.confirm), null);
    }

    public void showOtherSideRemovedDialog(Context context, long vid) {
        DialogHelper.showAlert(context, null, WwUtil.getString(StringIds2.userNotFound), WwUtil.getString(StringIds2.confirm), null);
    }

    /** The chat permission checks, as the contact card's cells call them here. */
    public void doCheckWw270(User user, int scene, ChatPermissionCallback callback) {
        ChatPermissionHolder.get().doCheckWw270(user, scene, callback);
    }

    public void showMessageApplyDialog(Context context, long vid) {
        ChatPermissionHolder.get().showMessageApplyDialog(context, vid);
    }

    public void showMessageDenyDialog(Context context, long vid) {
        ChatPermissionHolder.get().showMessageDenyDialog(context, vid);
    }

    /** Invites through WeChat; the callback hears the code (0: sent) and the answer's text. */
    public void InviteFriendFromWx(Context context, com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        InviteFriendFromWx(context, new InviteCallback() {
            @Override
            public void onResult(int errorCode, Object data) {
                if (callback != null) {
                    callback.onResult(errorCode, data == null ? null : String.valueOf(data));
                }
            }
        });
    }
}
