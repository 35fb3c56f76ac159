package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IFetchOnlineStatusCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback2;
import com.tencent.weworklocal.foundation.callback.IGetUserOrWeixinCallback;
import com.tencent.weworklocal.foundation.callback.IMarkClientCallback;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The account's contacts: added contacts (table "contact", id vid), the black list (table "blacklist"),
 * clients (table "client") and contact remarks (table "contact_remark"). Users themselves are in table "user".
 * Answers on the main thread; observers hear of every change.
 */
public class ContactService {
    public static final String TABLE_CONTACT = "contact";
    public static final String TABLE_BLACKLIST = "blacklist";
    public static final String TABLE_CLIENT = "client";
    public static final String TABLE_REMARK = "contact_remark";

    public static final int ERROR_NOT_FOUND = 1;

    /** OperateContact operations. */
    public static final int OPERATE_ADD = 1;
    public static final int OPERATE_DELETE = 2;
    public static final int OPERATE_BLACKLIST_ADD = 3;
    public static final int OPERATE_BLACKLIST_REMOVE = 4;

    /** IsBothWayFriend states. */
    public static final int FRIEND_NONE = 0;
    public static final int FRIEND_BOTH_WAY = 1;

    private static final ContactService INSTANCE = new ContactService();

    private final List<IContactServiceObserver> mObservers = new CopyOnWriteArrayList<>();

    public static ContactService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    public void addContactServiceObserver(IContactServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeContactServiceObserver(IContactServiceObserver observer) {
        mObservers.remove(observer);
    }

    private void notifyListChanged() {
        Engine.post(() -> {
            for (IContactServiceObserver o : mObservers) o.OnExtraContactListChanged();
        });
    }

    public boolean IsContactAdded(long vid) {
        return store().find(TABLE_CONTACT, vid) != null;
    }

    public boolean IsContactAddedForSaas(long vid) {
        return IsContactAdded(vid) || IsContactAdded(User.generateSaasVid(vid));
    }

    public boolean IsContactInBlackList(long vid) {
        return store().find(TABLE_BLACKLIST, vid) != null;
    }

    public boolean IsBlackListContactAdded(long vid) {
        return IsContactInBlackList(vid) && IsContactAdded(vid);
    }

    public boolean IsCorpId(long id) {
        return store().find("corp", id) != null;
    }

    public boolean IsCustomer(User user) {
        return user != null && store().find(TABLE_CLIENT, user.getRemoteId()) != null;
    }

    public boolean IsWechatFriend(long vid) {
        return IsContactAdded(vid) && User.isWeixinXidUser(vid);
    }

    /** A contact both ways: added by the account and not black-listed. */
    public void IsBothWayFriend(final long vid, final IFetchOnlineStatusCallback callback) {
        final int state = IsContactAdded(vid) && !IsContactInBlackList(vid) ? FRIEND_BOTH_WAY : FRIEND_NONE;
        if (callback != null) Engine.post(() -> callback.onResult(0, vid, state));
    }

    /** Adds, deletes or black-lists a contact; the user is kept in the store. */
    public void OperateContact(int op, String extra, User user, final ICommonStringCallback callback) {
        int code = 0;
        if (user == null || user.getRemoteId() == 0) {
            code = ERROR_NOT_FOUND;
        } else {
            long vid = user.getRemoteId();
            if (User.find(vid) == null) User.save(user.getInfo());
            switch (op) {
                case OPERATE_ADD:
                    store().put(TABLE_CONTACT, vid, Boolean.TRUE);
                    break;
                case OPERATE_DELETE:
                    store().remove(TABLE_CONTACT, vid);
                    break;
                case OPERATE_BLACKLIST_ADD:
                    store().put(TABLE_BLACKLIST, vid, Boolean.TRUE);
                    break;
                case OPERATE_BLACKLIST_REMOVE:
                    store().remove(TABLE_BLACKLIST, vid);
                    break;
                default:
                    code = ERROR_NOT_FOUND;
            }
            store().notifyChanged(TABLE_CONTACT, vid);
            notifyListChanged();
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, ""));
    }

    /** Marks users as clients of the account. */
    public void MarkClient(long[] vids, final IMarkClientCallback callback) {
        if (vids != null) for (long vid : vids) store().put(TABLE_CLIENT, vid, Boolean.TRUE);
        notifyListChanged();
        if (callback != null) Engine.post(() -> callback.onResult(0, new String[0], ""));
    }

    /** The stored record of the user, or the user as given. */
    public User RefreshExtraUserInfo(User user) {
        if (user == null) return null;
        User stored = User.find(user.getRemoteId());
        return stored == null ? user : stored;
    }

    /** The user a contact code (a QR card's text) names: a stored user whose account id or vid it is. */
    public void GetContactByCode(int type, final String code, final IGetUserByIdCallback callback, boolean fromServer) {
        List<WwUser.User> found = store().select(User.TABLE, (WwUser.User u) -> code != null
                && (code.equals(u.acctid) || code.equals(String.valueOf(u.remoteId))));
        final User[] users = new User[found.size()];
        for (int i = 0; i < users.length; i++) users[i] = new User(found.get(i));
        if (callback != null) Engine.post(() -> callback.onResult(users.length == 0 ? ERROR_NOT_FOUND : 0, users));
    }

    public void GetContactByWXCode(final String code, final IGetUserOrWeixinCallback callback) {
        List<WwUser.User> found = store().select(User.TABLE, (WwUser.User u) -> code != null
                && (u.attr & User.ATTR_WECHAT) != 0 && (code.equals(u.acctid) || code.equals(String.valueOf(u.remoteId))));
        final User user = found.isEmpty() ? null : new User(found.get(0));
        final byte[] vid = user == null ? new byte[0] : String.valueOf(user.getRemoteId()).getBytes(StandardCharsets.UTF_8);
        if (callback != null) Engine.post(() -> callback.onResult(user == null ? ERROR_NOT_FOUND : 0, user, vid));
    }

    public int getNewRecommendNum(int type) {
        return (int) store().getLong("contact.newRecommend." + type, 0L);
    }

    /** Sets what the account calls a colleague (remark) and the colleague's real name as the account knows it. */
    public void updateColleagueRemarkItems(User user, String realName, String remark, final ICommonStringCallback callback) {
        int code = ERROR_NOT_FOUND;
        User stored = user == null ? null : User.find(user.getRemoteId());
        if (stored != null) {
            stored.getInfo().colleagueRemark = (remark == null ? "" : remark).getBytes(StandardCharsets.UTF_8);
            if (realName != null && !realName.isEmpty()) stored.getInfo().realName = realName.getBytes(StandardCharsets.UTF_8);
            User.save(stored.getInfo());
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, ""));
    }

    /** Keeps a contact's remark info (its encoded form) for the user. */
    public void updateContactRemarkInfo(User user, byte[] remarkInfo, final ICommonStringCallback callback, boolean async, int type) {
        int code = ERROR_NOT_FOUND;
        if (user != null && user.getRemoteId() != 0) {
            store().put(TABLE_REMARK, user.getRemoteId(), remarkInfo == null ? new byte[0] : remarkInfo);
            store().notifyChanged(TABLE_REMARK, user.getRemoteId());
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, ""));
    }

    /** OperateContact operations carrying text: the account's remark of a contact, and its real-name remark. */
    public static final int OPERATE_REMARK = 7;
    public static final int OPERATE_REAL_REMARK = 9;

    /**
     * Sets a contact's remark (7) or real-name remark (9) from data (UTF-8 text) on the stored user;
     * other operations go as OperateContact with the text.
     */
    public void OperateContact(int op, byte[] data, User user, boolean async, boolean fromServer, final ICommonStringCallback callback) {
        String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
        if (op != OPERATE_REMARK && op != OPERATE_REAL_REMARK) {
            OperateContact(op, text, user, callback);
            return;
        }
        int code = ERROR_NOT_FOUND;
        User stored = user == null ? null : User.find(user.getRemoteId());
        if (stored == null && user != null && user.getInfo() != null && user.getRemoteId() != 0) {
            User.save(user.getInfo());
            stored = User.find(user.getRemoteId());
        }
        if (stored != null) {
            WwUser.User info = stored.getInfo();
            if (info.extras == null) info.extras = new WwUser.UserExtras();
            if (op == OPERATE_REMARK) {
                info.extras.remarks = text;
            } else {
                info.extras.realRemark = text.getBytes(StandardCharsets.UTF_8);
            }
            User.save(info);
            notifyListChanged();
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, ""));
    }

    /**
     * The stored users a key names: exactly (vid, account id, mobile or, with byPhone, the mobile
     * alone) or, without exact, also by a part of the name.
     */
    public void SearchContactIncludeXid(final String key, boolean exact, boolean byPhone, final IGetUserByIdCallback2 callback) {
        final String k = key == null ? "" : key.trim();
        List<WwUser.User> found = k.isEmpty() ? new java.util.ArrayList<>() : store().select(User.TABLE, (WwUser.User u) -> {
            if (byPhone) return k.equals(u.mobile);
            if (k.equals(u.mobile) || k.equals(u.acctid) || k.equals(String.valueOf(u.remoteId))) return true;
            String name = u.name == null ? "" : new String(u.name, StandardCharsets.UTF_8);
            return exact ? k.equals(name) : name.contains(k);
        });
        final User[] users = new User[found.size()];
        for (int i = 0; i < users.length; i++) users[i] = new User(found.get(i));
        final int c = users.length == 0 ? ERROR_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(c, c == 0 ? "" : "not found", users));
    }

    /** When each contact was added (table "contact.addTime", id vid, seconds). */
    public static final String TABLE_ADD_TIME = "contact.addTime";

    /**
     * The account's added contacts that can be marked as clients, each with the time it was added, newest first.
     * unmarkedOnly: leave out those already marked (table "client").
     */
    public void GetMarkableContacts(boolean unmarkedOnly, final com.tencent.weworklocal.foundation.callback.IGetMarkableContactsCallback callback) {
        List<User> users = new java.util.ArrayList<>();
        for (long vid : store().ids(TABLE_CONTACT)) {
            if (IsContactInBlackList(vid) || unmarkedOnly && store().find(TABLE_CLIENT, vid) != null) continue;
            User user = User.find(vid);
            if (user != null) users.add(user);
        }
        users.sort((a, b) -> Long.compare(addTime(b.getRemoteId()), addTime(a.getRemoteId())));
        final User[] result = users.toArray(new User[0]);
        final long[] times = new long[result.length];
        for (int i = 0; i < result.length; i++) times[i] = addTime(result[i].getRemoteId());
        if (callback != null) Engine.post(() -> callback.onResult(0, result, times));
    }

    private static long addTime(long vid) {
        Long time = store().find(TABLE_ADD_TIME, vid);
        return time == null ? 0L : time;
    }

    /** Whether another label of the group than the one given (a serialised ContactCustomerLabelId) is kept. */
    public boolean IsContactHasSelectOtherCorpLabelWithSameGroup(long groupId, byte[] labelId) {
        long id;
        try {
            id = com.tencent.wework.foundation.model.pb.WwUserLabelid.ContactCustomerLabelId.parseFrom(labelId).labelId;
        } catch (java.io.IOException e) {
            return false;
        }
        return !store().<com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabel>select(UserLabelService.TABLE_LABEL,
                l -> l.labelGroupid == groupId && l.id != id && l.bDeleted != 1).isEmpty();
    }
}
