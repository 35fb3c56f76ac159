/*
 * Each public entry checks its arguments in order, ids first and then the corp. A failing check
 * answers the callback and stops. A passing one calls submit, which stores a Request under a fresh
 * EngineStore id and logs it. Callbacks are answered on the calling thread right after the store,
 * so ERR_OK means the request was stored, not that the engine has carried it out. The class keeps
 * no state of its own: everything shared lives in the store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.weworklocal.foundation.callback.ICommonCallback3;

import conv_proto.ConvProto;
import stubs.engine.EngineStore;

/**
 * Carries out the open-API requests that third-party apps and web pages make of the app: open or
 * update a chat, open a member's profile, call one or several members, pick contacts. A request is
 * checked (the ids it names, the corp it is for) and handed to the engine, which keeps it in the
 * table {@link #TABLE_REQUEST}; the callback gets 0, or the error of the check.
 */
public final class EnterpriseChatLauncher {
    /**
     * The table the requests are stored in; each row's key is the id that EngineStore.nextId
     * handed out for it.
     */
    public static final String TABLE_REQUEST = "openapi.request";

    /**
     * Result codes given to the callbacks as their first argument. With ERR_OTHER_CORP the message
     * is the request's corp id; with ERR_BAD_PARAM it is mostly the name of the parameter that
     * failed.
     */
    public static final int ERR_OK = 0;
    public static final int ERR_BAD_PARAM = -1;
    public static final int ERR_OTHER_CORP = -2;
    public static final int ERR_NO_ACTIVITY = -3;

    /** One request handed to the engine. */
    public static final class Request {
        public final String action;
        public final String corpId;
        public final String chatId;
        /**
         * Never null: submit replaces a null list with an empty array, and likewise stores corpId
         * as "" when no corp was given.
         */
        public final String[] userIds;
        public final String name;
        public final LinkMessageProto.LinkMessage message;

        Request(String action, String corpId, String chatId, String[] userIds, String name,
                LinkMessageProto.LinkMessage message) {
            this.action = action;
            this.corpId = corpId;
            this.chatId = chatId;
            this.userIds = userIds;
            this.name = name;
            this.message = message;
        }
    }

    private EnterpriseChatLauncher() {
    }

    public static void getConversationByChatId(WwOpenapi.ChatIdToRoomIdReq req, ICommonCallback3 callback) {
        if (req == null) {
            callback.call(ERR_BAD_PARAM, 0, "");
            return;
        }
        // The callback's second argument is the id of the stored row, which identifies the request
        // in TABLE_REQUEST.
        long id = submit("chatIdToRoomId", null, null, null, null, null);
        callback.call(ERR_OK, id, "");
    }

    /** userIds is the app's ";"-separated list of members; type 0 opens a single chat, any other a group. */
    public static void openChat(Context context, int type, String userIds, String name, String chatId,
            CorpIdFormatter corp, OpenChatCallback callback) {
        String[] ids = splitIds(userIds);
        // Without a chatId, type 0 needs exactly one member: "a;b" gives two ids and fails with
        // "userIds", while "a" passes. Any other type needs at least one member. A non-empty
        // chatId skips the member check entirely.
        if (TextUtils.isEmpty(chatId) && (ids.length == 0 || (type == 0 && ids.length != 1))) {
            answer(callback, ERR_BAD_PARAM, "userIds");
            return;
        }
        if (!checkCorp(corp, callback)) return;
        // A chatId switches the action to "openChatId"; any split ids are still stored with it.
        submit(TextUtils.isEmpty(chatId) ? "openChat" : "openChatId", corp, chatId, ids, name, null);
        answer(callback, ERR_OK, "");
    }

    public static void openChatWithMessage(Context context, long conversationId, String userIds, String name,
            String chatId, CorpIdFormatter corp, LinkMessageProto.LinkMessage message,
            ConvProto.CustomUserList customUsers, boolean sendNow, boolean closeAfter, int scene, String extra,
            OpenChatCallback callback) {
        String[] ids = splitIds(userIds);
        // A non-empty custom user list replaces the ids parsed from the string rather than adding
        // to them.
        if (customUsers != null && customUsers.userIds.length > 0) {
            ids = customUsers.userIds;
        }
        // Any one of a conversation id, a chat id or a member id is enough to pass.
        if (conversationId == 0 && TextUtils.isEmpty(chatId) && ids.length == 0) {
            answer(callback, ERR_BAD_PARAM, "userIds");
            return;
        }
        if (!checkCorp(corp, callback)) return;
        // sendNow picks between sending at once and only opening the chat with the message.
        submit(sendNow ? "openChatAndSend" : "openChatWithMessage", corp, chatId, ids, name, message);
        answer(callback, ERR_OK, "");
    }

    public static boolean openChatById(Context context, String chatId, String name, String corpId,
            long conversationId, LinkMessageProto.LinkMessage message, OpenChatCallback callback) {
        // The method returns true only when the request was stored, which matches the ERR_OK
        // answer.
        if (TextUtils.isEmpty(chatId) && conversationId == 0) {
            answer(callback, ERR_BAD_PARAM, "chatId");
            return false;
        }
        // The raw corp string is wrapped so that the same corp check as the other entries applies.
        CorpIdFormatter corp = new CorpIdFormatter(corpId);
        if (!checkCorp(corp, callback)) return false;
        submit("openChatId", corp, chatId, null, name, message);
        answer(callback, ERR_OK, "");
        return true;
    }

    public static void updateEnterpriseChat(Context context, String chatId, String userIdsToAdd, String name,
            long conversationId, CorpIdFormatter corp, OpenChatCallback callback) {
        String[] ids = splitIds(userIdsToAdd);
        // Both a chat id and at least one member to add are required. When both are missing, the
        // message names the chat id.
        if (TextUtils.isEmpty(chatId) || ids.length == 0) {
            answer(callback, ERR_BAD_PARAM, TextUtils.isEmpty(chatId) ? "chatId" : "userIdsToAdd");
            return;
        }
        if (!checkCorp(corp, callback)) return;
        submit("updateChat", corp, chatId, ids, name, null);
        answer(callback, ERR_OK, "");
    }

    public static void openUserProfile(Context context, int type, int scene, String userId, CorpIdFormatter corp,
            UserProfileCallback callback) {
        openProfile("openUserProfile", userId, corp, callback);
    }

    public static void openUserProfileSetting(Context context, int type, int scene, String userId,
            CorpIdFormatter corp, UserProfileCallback callback) {
        openProfile("openUserProfileSetting", userId, corp, callback);
    }

    /**
     * Applies the same checks as openChat's corp check, but answers a UserProfileCallback. A null
     * corp or an empty corp id passes as the current corp.
     */
    private static void openProfile(String action, String userId, CorpIdFormatter corp, UserProfileCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) callback.onResult(ERR_BAD_PARAM, "userid");
            return;
        }
        if (corp != null && !corp.getCorpId().isEmpty() && !corp.isCurrentCorp()) {
            if (callback != null) callback.onResult(ERR_OTHER_CORP, corp.getCorpId());
            return;
        }
        submit(action, corp, null, new String[]{userId}, null, null);
        if (callback != null) callback.onResult(ERR_OK, "");
    }

    public static void openUserVoip(long appId, int type, String userId, CorpIdFormatter corp,
            UserVoipCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) callback.onResult(ERR_BAD_PARAM, "userid");
            return;
        }
        if (corp != null && !corp.getCorpId().isEmpty() && !corp.isCurrentCorp()) {
            if (callback != null) callback.onResult(ERR_OTHER_CORP, corp.getCorpId());
            return;
        }
        // Type 1 asks for a video call; every other type, 0 included, asks for an audio call.
        submit(type == 1 ? "videoCall" : "audioCall", corp, null, new String[]{userId}, null, null);
        if (callback != null) callback.onResult(ERR_OK, "");
    }

    public static void openMultiUserVoip(long appId, String[] userIds, MultiUserVoipCallback callback) {
        // A multi-party call needs at least two members. No corp is given here, so no corp check
        // is made.
        if (userIds == null || userIds.length < 2) {
            if (callback != null) callback.onResult(ERR_BAD_PARAM, "userIds");
            return;
        }
        submit("multiCall", null, null, userIds, null, null);
        if (callback != null) callback.onResult(ERR_OK, "");
    }

    public static void selectEnterpriseContact(Activity activity, SelectEnterpriseContactParams params,
            CorpIdFormatter corp, SelectEnterpriseContactCallback callback) {
        if (activity == null || params == null) {
            // A missing activity takes precedence: both arguments null gives ERR_NO_ACTIVITY.
            if (callback != null) callback.onResult(activity == null ? ERR_NO_ACTIVITY : ERR_BAD_PARAM, null, null);
            return;
        }
        boolean single = SelectEnterpriseContactParams.MODE_SINGLE.equals(params.mode);
        // In single mode the preselected users and departments together may number at most one, so
        // one user plus one department (2) fails.
        if (single && params.selectedUserIds.length + params.selectedDepartmentIds.length > 1) {
            if (callback != null) callback.onResult(ERR_BAD_PARAM, null, null);
            return;
        }
        // The department id travels in the Request's chatId slot and the mode in its name slot.
        submit("selectEnterpriseContact", corp, params.fromDepartmentId, params.selectedUserIds, params.mode, null);
        if (callback != null) callback.onResult(ERR_OK, params.selectedUserIds, params.selectedDepartmentIds);
    }

    public static void selectExternalContact(Activity activity, int type, String externalUserIds,
            CorpIdFormatter corp, SelectExternalContactCallback callback, ExternalContactFilter filter) {
        if (activity == null) {
            if (callback != null) callback.onResult(ERR_NO_ACTIVITY, null);
            return;
        }
        String[] ids = splitIds(externalUserIds);
        // Ids the filter rejects are dropped, and a null filter keeps them all. The callback
        // receives the same filtered array that was stored.
        java.util.List<String> offered = new java.util.ArrayList<>();
        for (String id : ids) {
            if (filter == null || filter.accept(id)) offered.add(id);
        }
        String[] result = offered.toArray(new String[0]);
        submit("selectExternalContact", corp, null, result, null, null);
        if (callback != null) callback.onResult(ERR_OK, result);
    }

    /**
     * Splits on both ';' and ',', trims each part and drops empty ones: " a;;b , " gives
     * ["a","b"], and null or "" gives an empty array.
     */
    static String[] splitIds(String ids) {
        if (TextUtils.isEmpty(ids)) return new String[0];
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String id : ids.split("[;,]")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out.toArray(new String[0]);
    }

    private static boolean checkCorp(CorpIdFormatter corp, OpenChatCallback callback) {
        // True when the request may go ahead. On false the callback has already been answered with
        // ERR_OTHER_CORP, so callers just return.
        if (corp != null && !corp.getCorpId().isEmpty() && !corp.isCurrentCorp()) {
            answer(callback, ERR_OTHER_CORP, corp.getCorpId());
            return false;
        }
        return true;
    }

    private static void answer(OpenChatCallback callback, int errCode, String errMsg) {
        if (callback != null) callback.onResult(errCode, errMsg);
    }

    private static long submit(String action, CorpIdFormatter corp, String chatId, String[] userIds, String name,
            LinkMessageProto.LinkMessage message) {
        EngineStore store = EngineStore.get();
        // Each request takes a fresh id before the put, so no two requests share a row; the same
        // id is returned to the caller.
        long id = store.nextId();
        store.put(TABLE_REQUEST, id, new Request(action, corp == null ? "" : corp.getCorpId(), chatId,
                userIds == null ? new String[0] : userIds, name, message));
        Logger3.info("EnterpriseChatLauncher", action, id);
        return id;
    }
}
