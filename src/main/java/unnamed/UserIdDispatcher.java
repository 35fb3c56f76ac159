package unnamed;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback2;
import com.tencent.weworklocal.foundation.model.User;

/** Asks the engine for users by scene, and for single fields of users. */
public class UserIdDispatcher {
    /** Field kinds of getUserFieldByField. */
    public static final int FIELD_MOBILE = 4;

    /** The user with the field (FIELD_MOBILE: the mobile number) the account may now see. */
    public static void getUserFieldByField(long remoteId, int field, int scene, final IGetUserByIdCallback2 callback) {
        final User user = User.find(remoteId);
        if (callback == null) {
            return;
        }
        if (user == null) {
            callback.onResult(UserService.ERROR_USER_NOT_FOUND, "", new User[0]);
            return;
        }
        callback.onResult(0, "", new User[]{user});
    }

    /** The scene the user should be asked for in: a conversation scene stays, any other becomes the contact scene (11); null for no user. */
    public static UserSceneType getUserSceneType(User user, UserSceneType current) {
        if (user == null) {
            return null;
        }
        if (current != null && current.isFromConversation()) {
            return current;
        }
        return new UserSceneType(user.isGroupCorpFriend() ? 26 : 11, 0L);
    }

    /** A conversation scene as a contact scene of that conversation. */
    public static UserSceneType convertSceneType(UserSceneType sceneType) {
        return sceneType == null ? null : new UserSceneType(11, sceneType.sceneId);
    }

    /** A user's work condition (WwUser.User.workCondition) and its text; 0 and "" for no user. */
    public static android.util.Pair<Integer, String> getWorkCondition(com.tencent.weworklocal.foundation.model.User user) {
        com.tencent.wework.foundation.model.pb.WwUser.User info = user == null ? null : user.getInfo();
        if (info == null) return new android.util.Pair<>(0, "");
        return new android.util.Pair<>(info.workCondition, com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(info.workConditionText));
    }

    /** The stored users of the vids (those the store knows), by vid; errorCode 0. */
    public static void dispatch(long[] vids, UserMapCallback callback) {
        java.util.Map<Long, User> users = new java.util.HashMap<>();
        if (vids != null) {
            for (long vid : vids) {
                User user = User.find(vid);
                if (user != null) users.put(vid, user);
            }
        }
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, users));
    }

    /** The name a department shows in a path ("" without one). */
    public static String buildDepartmentName(com.tencent.weworklocal.foundation.model.Department department) {
        return department == null ? "" : department.getName();
    }
}
