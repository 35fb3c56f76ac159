package unnamed;

import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Users by vid, answered from the engine store's "user" table. A query answers on the main thread; one whose
 * vids are all unknown answers {@link #ERROR_USER_NOT_FOUND} and no users.
 */
public class UserService implements com.tencent.wework.login.api.IUser, com.tencent.wework.contact.api.IUserManager {
    public static final int ERROR_USER_NOT_FOUND = 1;
    /** The most users a selection may hold, unless the store says otherwise ("user.maxSelectCount"). */
    public static final int DEFAULT_MAX_SELECT_COUNT = 2000;

    private static final UserService INSTANCE = new UserService();

    public static UserService get() {
        return INSTANCE;
    }

    public static UserService getInstance() {
        return INSTANCE;
    }

    public static UserService getService() {
        return INSTANCE;
    }

    public static UserService service() {
        return INSTANCE;
    }

    /** The stored users of the vids, in the order asked, unknown vids left out. */
    public User[] findUsers(long[] vids) {
        List<User> out = new ArrayList<>();
        if (vids != null) {
            for (long vid : vids) {
                User u = User.find(vid);
                if (u != null) out.add(u);
            }
        }
        return out.toArray(new User[0]);
    }

    public void getUserByIdWithScene(long[] vids, int scene, long sceneId, final IGetUserByIdCallback callback) {
        final User[] users = findUsers(vids);
        final int err = users.length == 0 && vids != null && vids.length > 0 ? ERROR_USER_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(err, users));
    }

    public void getUserByIdWithScene(long[] vids, int scene, int sceneId, IGetUserByIdCallback callback) {
        getUserByIdWithScene(vids, scene, (long) sceneId, callback);
    }

    public void getUserByIdWithScene(long vid, int scene, long sceneId, final IGetUserCallback callback) {
        final User user = User.find(vid);
        if (callback != null) Engine.post(() -> callback.onResult(user == null ? ERROR_USER_NOT_FOUND : 0, user));
    }

    /** The engine has no server to ask again: a refresh answers from the store like a query. */
    public void refreshUserByIdWithScene(long[] vids, int scene, long sceneId, IGetUserByIdCallback callback) {
        getUserByIdWithScene(vids, scene, sceneId, callback);
    }

    public void refreshSpecialUserByIdWithScene(long[] vids, int scene, long sceneId, IGetUserByIdCallback callback) {
        getUserByIdWithScene(vids, scene, sceneId, callback);
    }

    /** The scene a user is looked up in: an external contact's scene (3) or a colleague's (4). */
    public int getUserSceneType(User user) {
        if (user == null) return 0;
        return AccountManager3.get().isCurrentEnterpriseUser(user) ? 4 : 3;
    }

    public int analysisSceneType(User user) {
        return getUserSceneType(user);
    }

    /** The user scene of a conversation (of any kind) with that id. */
    public com.tencent.wework.common.model.UserSceneType converToSceneType(int type, long id) {
        return new com.tencent.wework.common.model.UserSceneType(id);
    }

    public boolean hasWechat(Collection<Long> vids) {
        if (vids == null) return false;
        for (Long vid : vids) {
            if (vid != null && User.isWeixinXidUser(vid)) return true;
        }
        return false;
    }

    public boolean hasWechat(List<User> users) {
        if (users == null) return false;
        for (User u : users) {
            if (u != null && u.isWeixinXidUser()) return true;
        }
        return false;
    }

    public List<Long> toUserIds(Collection<User> users) {
        List<Long> ids = new ArrayList<>();
        if (users != null) {
            for (User u : users) {
                if (u != null) ids.add(u.getRemoteId());
            }
        }
        return ids;
    }

    /** Whether a selection of this many users is still within the limit. */
    public boolean checkUserCount(int count) {
        return count <= EngineStore.get().getLong("user.maxSelectCount", DEFAULT_MAX_SELECT_COUNT);
    }

    public boolean isSupportOnlineStatus() {
        return EngineStore.get().getBool("user.supportOnlineStatus", false);
    }

    public boolean isWorkConditionEnabled(int type) {
        return EngineStore.get().getBool("user.workCondition." + type, false);
    }

    public void clearWorkConditionCache() {
        EngineStore.get().putSetting("user.workConditionCacheTime", "0");
    }

    /** A user's work condition (first) and its text (second), as stored with the user. */
    public android.util.Pair<Integer, String> getWorkCondition(User user) {
        if (user == null) return new android.util.Pair<>(0, "");
        return new android.util.Pair<>(user.getInfo().workCondition,
                new String(user.getInfo().workConditionText, java.nio.charset.StandardCharsets.UTF_8));
    }

    public void getUserByIdWithScene(long[] vids, int scene, IGetUserByIdCallback callback) {
        getUserByIdWithScene(vids, scene, 0L, callback);
    }

    /** Refreshes one user in the scene it was met in. */
    public void refreshUserByIdWithScene(User user, com.tencent.wework.common.model.UserSceneType scene, IGetUserByIdCallback callback) {
        refreshUserByIdWithScene(new long[]{user == null ? 0L : user.getRemoteId()},
                scene == null ? 0 : scene.scene, scene == null ? 0L : scene.sceneId, callback);
    }

    @Override
    public long getCorpId(User user) {
        return user == null || user.getInfo() == null ? 0L : user.getInfo().corpid;
    }

    @Override
    public void fillUserInfo(User old, User fresh) {
        if (old == null || fresh == null || old.getInfo() == null || fresh.getInfo() == null
                || old.getRemoteId() != fresh.getRemoteId()) {
            return;
        }
        com.tencent.wework.foundation.model.pb.WwUser.User from = old.getInfo();
        com.tencent.wework.foundation.model.pb.WwUser.User to = fresh.getInfo();
        if (to.applyContent == null || to.applyContent.length == 0) to.applyContent = from.applyContent;
        if (to.extras == null) to.extras = from.extras;
        if (to.ticket == null || to.ticket.length == 0) to.ticket = from.ticket;
    }

    public void getUserByIdWithScene(long[] vids, com.tencent.wework.common.model.UserSceneType scene, IGetUserByIdCallback callback) {
        getUserByIdWithScene(vids, scene.getSceneType(), scene.getId(), callback);
    }

    /**
     * The stored (local) users whose SaaS vid is one of the vids, keyed by that SaaS vid; vids no stored user
     * carries are left out. Answers at once with 0.
     */
    public void getLocalUsersBySaasVid(long[] saasVids, LocalUsersCallback callback) {
        java.util.Map<Long, User> found = new java.util.HashMap<>();
        if (saasVids != null && saasVids.length > 0) {
            java.util.Set<Long> wanted = new java.util.HashSet<>();
            for (long vid : saasVids) {
                wanted.add(vid);
            }
            List<com.tencent.wework.foundation.model.pb.WwUser.User> rows = EngineStore.get().list(User.TABLE);
            for (com.tencent.wework.foundation.model.pb.WwUser.User row : rows) {
                if (row != null && row.saasVid != 0 && wanted.contains(row.saasVid)) {
                    found.put(row.saasVid, new User(row));
                }
            }
        }
        callback.onResult(0, found);
    }

    /** The users' manager: this service. */
    public static UserService getUserManager() {
        return getInstance();
    }

    /** The users of the vids as seen in a conversation (a group's when isGroup is 1). */
    public void getUserByIdWithConversation(long[] vids, int isGroup, long convId, final IGetUserByIdCallback callback) {
        getUserByIdWithScene(vids, isGroup == 1 ? 1 : 13, convId, callback);
    }
}
