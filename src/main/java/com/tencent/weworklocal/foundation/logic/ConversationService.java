package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.callback.IAddMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonMapCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.ICoversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.IExitConversationCallback;
import com.tencent.weworklocal.foundation.callback.IFtnUploadCallback;
import com.tencent.weworklocal.foundation.callback.IWWFileDownloadCallback;
import com.tencent.weworklocal.foundation.callback.IWWFileUploadCallback;
import com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.weworklocal.foundation.callback.IGetMessagesCallback;
import com.tencent.weworklocal.foundation.callback.IGetNewerMessageCallback;
import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.callback.IModifyConversationNameCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.IRemoveMembersCallback;
import com.tencent.weworklocal.foundation.callback.IRevokeMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISetConversationTopCallback;
import com.tencent.weworklocal.foundation.callback.ISetShieldCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's conversation service over the store: messages (table "message", by local id; ordered in a
 * conversation by seq), conversations and their members (table "conversation"), message alerts (table
 * "message_alert") and sensitive words (table "sensitive_word", rows the words). Answers come on the main
 * thread; an unknown conversation or message answers {@link #ERROR_NOT_FOUND}.
 */
public class ConversationService {
    public static final int ERROR_NOT_FOUND = 1;
    public static final int ERROR_NO_RIGHT = 2;
    public static final int ERROR_CANCELLED = 3;

    public static final int STATE_SENDING = 1;
    public static final int STATE_SENT = 2;
    public static final int STATE_FAILED = 3;

    public static final String TABLE_ALERT = "message_alert";
    public static final String TABLE_SENSITIVE_WORD = "sensitive_word";
    public static final String TABLE_EXPIRED_FILE = "expired_file";

    /** Answers of AddMembersWithoutCheck: the members who could not be added, and why. */
    public interface IConversationAddMemberOperateCallback {
        void onResult(int errorCode, Conversation conversation, String errorMsg,
                      com.tencent.wework.foundation.model.pb.RoomTipProto.MultiRoomTipsList tipsList, User[] failedUsers);
    }

    private static final ConversationService INSTANCE = new ConversationService();

    public static ConversationService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static long selfVid() {
        return store().accountVid();
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- messages ----------------------------------------------------------------------------

    /** The stored messages of a conversation, oldest first. */
    public static List<WwMessage.Message> messagesOf(final long conversationId) {
        List<WwMessage.Message> list = store().select(Message.TABLE,
                (WwMessage.Message m) -> m.conversationId == conversationId);
        Collections.sort(list, (a, b) -> a.seq != b.seq ? Long.compare(a.seq, b.seq) : Long.compare(a.id, b.id));
        return list;
    }

    private static long nextSeq(long conversationId) {
        long max = 0;
        for (WwMessage.Message m : messagesOf(conversationId)) max = Math.max(max, m.seq);
        return max + 1;
    }

    private static Message[] wrap(List<WwMessage.Message> list) {
        Message[] out = new Message[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = new Message(list.get(i));
        return out;
    }

    /** Gives the message its ids and place in the conversation and keeps it. */
    private static WwMessage.Message store(Conversation conversation, WwMessage.Message info, int state) {
        long convId = conversation.getInfo().remoteId;
        if (info.id == 0) info.id = store().nextId();
        if (info.remoteId == 0) info.remoteId = info.id;
        info.conversationId = convId;
        info.convType = conversation.getInfo().type;
        if (info.sender == 0) info.sender = selfVid();
        if (info.sendTime == 0) info.sendTime = (int) nowSeconds();
        if (info.seq == 0) info.seq = nextSeq(convId);
        info.state = state;
        store().put(Message.TABLE, info.id, info);
        WwConversation.Conversation c = conversation.getInfo();
        c.lastMessageTime = info.sendTime;
        if (info.sender != selfVid()) c.unreadCount++;
        if (store().find(Conversation.TABLE, convId) != null) Conversation.save(c);
        store().notifyChanged(Message.TABLE, info.id);
        return info;
    }

    /**
     * Sends a message: it is stored as sending, the app is asked before it goes to the network
     * (onBeforeNet), then it is stored as sent and the answer given; an app that stops the send leaves it failed.
     */
    public void SendMessage(final Conversation conversation, final Message message, final ILocalSendMessageCallback callback) {
        if (conversation == null || message == null || Conversation.find(conversation.getInfo().remoteId) == null) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, conversation, message));
            return;
        }
        store(conversation, message.getInfo(), STATE_SENDING);
        if (callback == null) {
            finishSend(conversation, message, 0, null, null);
            return;
        }
        Engine.post(() -> callback.onBeforeNet(0, conversation, message, new CommonNativeCallback() {
            @Override
            public void callBack() {
                finishSend(conversation, message, 0, null, callback);
            }

            @Override
            public void callBack(int errCode, byte[] bytes) {
                finishSend(conversation, message, errCode, bytes, callback);
            }
        }));
    }

    private void finishSend(Conversation conversation, Message message, int errCode, byte[] bytes, ILocalSendMessageCallback callback) {
        WwMessage.Message info = message.getInfo();
        if (errCode == 0 && bytes != null && bytes.length > 0) {
            try {
                WwMessage.Message changed = WwMessage.Message.parseFrom(bytes);
                changed.id = info.id;
                changed.remoteId = info.remoteId;
                changed.seq = info.seq;
                changed.conversationId = info.conversationId;
                changed.sender = info.sender;
                changed.sendTime = info.sendTime;
                message.setInfo(changed);
                info = changed;
            } catch (InvalidProtocolBufferNanoException e) {
                errCode = ERROR_CANCELLED;
            }
        }
        info.state = errCode == 0 ? STATE_SENT : STATE_FAILED;
        store().put(Message.TABLE, info.id, info);
        store().notifyChanged(Message.TABLE, info.id);
        final int code = errCode;
        if (callback != null) {
            final WwMessage.Message sent = info;
            Engine.post(() -> {
                long size = sent.content == null ? 0 : sent.content.length;
                callback.onProgress(message, size, size);
                callback.onResult(code, conversation, message);
            });
        }
    }

    /** Sends the messages one after the other. */
    public void SendMessagesSerial(Conversation conversation, Message[] messages, ILocalSendMessageCallback callback) {
        if (messages == null) return;
        for (Message m : messages) SendMessage(conversation, m, callback);
    }

    /** Sends a failed message again, keeping its place. */
    public void ReSendMessage(Conversation conversation, Message message, ILocalSendMessageCallback callback) {
        SendMessage(conversation, message, callback);
    }

    /** Sends to a user's single chat, made when there is none. */
    public void SendMessageToSingle(long vid, final Message message, final ISendMessageCallback callback) {
        User user = User.find(vid);
        Conversation conv = user == null ? null : unnamed.ConversationManager.get().createConversationNow(new User[]{user}, "");
        if (conv == null) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, null, message));
            return;
        }
        SendMessage(conv, message, callback == null ? null : new ILocalSendMessageCallback() {
            @Override
            public void onBeforeNet(int errorCode, Conversation c, Message m, CommonNativeCallback writeCallback) {
                writeCallback.callBack();
            }

            @Override
            public void onProgress(Message m, long sent, long size) {
                callback.onProgress(m, sent, size);
            }

            @Override
            public void onResult(int errorCode, Conversation c, Message m) {
                callback.onResult(errorCode, c, m);
            }
        });
    }

    /** A message only this device shows (tips and the like): stored as sent, nothing goes out. */
    public void addLocalMessage(Conversation conversation, Message message) {
        if (conversation == null || message == null) return;
        store(conversation, message.getInfo(), STATE_SENT);
    }

    public void UpdateMessage(Message oldMessage, Message newMessage) {
        if (oldMessage == null || newMessage == null) return;
        WwMessage.Message o = oldMessage.getInfo();
        WwMessage.Message n = newMessage.getInfo();
        n.id = o.id;
        n.remoteId = o.remoteId;
        n.conversationId = o.conversationId;
        n.seq = o.seq;
        store().put(Message.TABLE, n.id, n);
        store().notifyChanged(Message.TABLE, n.id);
    }

    /** Stores the new info in place of the old message, under the old message's ids. */
    public void UpdateMessage(Message oldMessage, WwMessage.Message newInfo) {
        if (newInfo != null) UpdateMessage(oldMessage, Message.newMessage(newInfo));
    }

    /** The receipt of a received message: the sender is counted as having it read. */
    public void SendAck(Message message) {
        if (message == null) return;
        WwMessage.Message info = message.getInfo();
        if (info.extras == null) info.extras = new WwMessage.MessageExtras();
        long self = selfVid();
        for (long v : info.extras.readuins) if (v == self) return;
        long[] read = new long[info.extras.readuins.length + 1];
        System.arraycopy(info.extras.readuins, 0, read, 0, read.length - 1);
        read[read.length - 1] = self;
        info.extras.readuins = read;
        if (info.id != 0) store().put(Message.TABLE, info.id, info);
    }

    /** Up to count messages before the given one (or the newest), oldest first. */
    public void GetHistoryMessage(Conversation conversation, Message before, int count, boolean local, final IGetHistoryMessageCallback callback) {
        if (callback == null) return;
        if (conversation == null) {
            Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, new Message[0]));
            return;
        }
        List<WwMessage.Message> all = messagesOf(conversation.getInfo().remoteId);
        int end = all.size();
        if (before != null) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id == before.getInfo().id) {
                    end = i;
                    break;
                }
            }
        }
        int start = count <= 0 ? 0 : Math.max(0, end - count);
        final Message[] out = wrap(all.subList(start, end));
        Engine.post(() -> callback.onResult(0, out));
    }

    /** The messages with seq in [startSeq, endSeq] (endSeq 0: to the newest). */
    public void GetNewerMessageListByMsg(Conversation conversation, long startSeq, long endSeq, final IGetNewerMessageCallback callback) {
        if (callback == null) return;
        if (conversation == null) {
            Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, new Message[0]));
            return;
        }
        List<WwMessage.Message> out = new ArrayList<>();
        for (WwMessage.Message m : messagesOf(conversation.getInfo().remoteId)) {
            if (m.seq >= startSeq && (endSeq <= 0 || m.seq <= endSeq)) out.add(m);
        }
        final Message[] result = wrap(out);
        Engine.post(() -> callback.onResult(0, result));
    }

    public void GetMessagesByConversation(long conversationId, final IGetMessagesCallback callback) {
        if (callback == null) return;
        final boolean known = Conversation.find(conversationId) != null;
        final Message[] result = wrap(messagesOf(conversationId));
        Engine.post(() -> callback.onResult(known ? 0 : ERROR_NOT_FOUND, result));
    }

    /** The stored message of a remote id. */
    public void PickMessage(final long remoteId, final IPickMessageCallback callback) {
        PickMessage(remoteId, callback, false);
    }

    public void PickMessage(final long remoteId, final IPickMessageCallback callback, boolean fromServer) {
        if (callback == null) return;
        List<WwMessage.Message> found = store().select(Message.TABLE, (WwMessage.Message m) -> m.remoteId == remoteId);
        final Message m = found.isEmpty() ? null : new Message(found.get(0));
        Engine.post(() -> callback.onResult(m == null ? ERROR_NOT_FOUND : 0, m));
    }

    public void GetMessageWithAppInfo(Message message, final IPickMessageCallback callback) {
        if (callback == null) return;
        final Message m = message == null ? null : Message.find(message.getInfo().id);
        Engine.post(() -> callback.onResult(m == null ? ERROR_NOT_FOUND : 0, m));
    }

    /** Revokes one's own sent message (a manager may revoke any): it stays, marked with the revoke time. */
    public void RevokeMessage(Message message, IRevokeMessageCallback callback) {
        revoke(message, false, callback);
    }

    public void ManagerRevokeMessage(Message message, IRevokeMessageCallback callback) {
        revoke(message, true, callback);
    }

    private void revoke(Message message, boolean asManager, final IRevokeMessageCallback callback) {
        WwMessage.Message info = message == null ? null : store().<WwMessage.Message>find(Message.TABLE, message.getInfo().id);
        int code = 0;
        if (info == null) {
            code = ERROR_NOT_FOUND;
        } else if (!asManager && info.sender != selfVid()) {
            code = ERROR_NO_RIGHT;
        } else {
            if (info.extras == null) info.extras = new WwMessage.MessageExtras();
            info.extras.revokeTime = nowSeconds();
            store().put(Message.TABLE, info.id, info);
            store().notifyChanged(Message.TABLE, info.id);
            message.setInfo(info);
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, message));
    }

    /** Whether a text matches one of the stored sensitive words. */
    public void CheckMessageMatchSensitiveWords(WwMessage.Message info, final ICommonBooleanCallback callback) {
        boolean matched = false;
        if (info != null) {
            String text = new String(info.content == null ? new byte[0] : info.content, StandardCharsets.UTF_8)
                    + new String(info.data == null ? new byte[0] : info.data, StandardCharsets.UTF_8);
            for (Object w : store().list(TABLE_SENSITIVE_WORD)) {
                if (w != null && !w.toString().isEmpty() && text.contains(w.toString())) {
                    matched = true;
                    break;
                }
            }
        }
        final boolean m = matched;
        if (callback != null) Engine.post(() -> callback.onResult(m));
    }

    public void CheckUserSendMsgRight(User user, final ICommonResultCallback callback) {
        final int code = user != null && User.find(user.getRemoteId()) != null ? 0 : ERROR_NOT_FOUND;
        if (callback != null) Engine.post(() -> callback.onResult(code));
    }

    public void ClearConvMsgs(Conversation conversation, final ICommonResultCallback callback) {
        int code = ERROR_NOT_FOUND;
        if (conversation != null) {
            for (WwMessage.Message m : messagesOf(conversation.getInfo().remoteId)) store().remove(Message.TABLE, m.id);
            store().notifyChanged(Message.TABLE, 0L);
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c));
    }

    public void AddMessageAlert(Conversation conversation, Message message, long time, String text, final IAddMessageAlertCallback callback) {
        int code = ERROR_NOT_FOUND;
        if (message != null && message.getInfo().id != 0) {
            store().put(TABLE_ALERT, message.getInfo().id, new long[]{conversation == null ? 0L : conversation.getInfo().remoteId, time});
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c));
    }

    public void CancelMessageAlert(Message message, long conversationId, final ICancelMessageAlertCallback callback) {
        final int c = message != null && store().remove(TABLE_ALERT, message.getInfo().id) != null ? 0 : ERROR_NOT_FOUND;
        if (callback != null) Engine.post(() -> callback.onResult(c));
    }

    // ---- conversations -----------------------------------------------------------------------

    /** The stored conversations of the keys, in key order; unknown keys are left out. */
    public void GetConversationListByKey(LocalJNI.ConversationKeyList keys, final IConversationListCallback callback) {
        List<Conversation> out = new ArrayList<>();
        if (keys != null && keys.converationKeyList != null) {
            for (LocalJNI.ConversationKey k : keys.converationKeyList) {
                Conversation c = k == null ? null : Conversation.find(k.remoteId);
                if (c != null) out.add(c);
            }
        }
        final Conversation[] result = out.toArray(new Conversation[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, result));
    }

    public void UpdateConversationsFromSvrForSaas(LocalJNI.ConversationKeyList keys, IConversationListCallback callback) {
        GetConversationListByKey(keys, callback);
    }

    public void MarkReaded(Conversation conversation) {
        Conversation c = conversation == null ? null : Conversation.find(conversation.getInfo().remoteId);
        if (c == null) return;
        c.getInfo().unreadCount = 0;
        List<WwMessage.Message> all = messagesOf(c.getInfo().remoteId);
        if (!all.isEmpty()) c.getInfo().readSeq = all.get(all.size() - 1).seq;
        Conversation.save(c.getInfo());
    }

    public void MarkUnread(Conversation conversation) {
        Conversation c = conversation == null ? null : Conversation.find(conversation.getInfo().remoteId);
        if (c == null) return;
        if (c.getInfo().unreadCount == 0) c.getInfo().unreadCount = 1;
        Conversation.save(c.getInfo());
    }

    private static Conversation stored(Conversation conversation) {
        return conversation == null ? null : Conversation.find(conversation.getInfo().remoteId);
    }

    private static boolean isManager(Conversation c) {
        long self = selfVid();
        if (c.getInfo().ownerId == self || c.getInfo().creatorId == self) return true;
        for (long v : c.getInfo().subAdmins) if (v == self) return true;
        return false;
    }

    /** Adds users as members (all new ones); answers the conversation as stored. */
    public void AddMembers(Conversation conversation, User[] users, byte[] applyMsg, final ICommonConversationOperateCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) addMembers(c, users);
        if (callback != null) {
            Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c, c == null ? "conversation not found" : ""));
        }
    }

    public void AddMembersWithoutCheck(Conversation conversation, User[] users, byte[] applyMsg,
                                       ICommonConversationOperateCallback callback, final IConversationAddMemberOperateCallback addCallback) {
        AddMembers(conversation, users, applyMsg, callback);
        if (addCallback != null) {
            final Conversation c = stored(conversation);
            Engine.post(() -> addCallback.onResult(c == null ? ERROR_NOT_FOUND : 0, c, "", null, new User[0]));
        }
    }

    private static void addMembers(Conversation c, User[] users) {
        List<WwConversation.ConvMember> members = new ArrayList<>();
        Collections.addAll(members, c.getInfo().members);
        if (users != null) {
            for (User u : users) {
                if (u == null || c.getMemberByVid(u.getRemoteId()) != null) continue;
                WwConversation.ConvMember m = new WwConversation.ConvMember();
                m.userRemoteId = u.getRemoteId();
                m.userCorpId = u.getCorpId();
                m.joinTime = nowSeconds();
                m.dispOrder = members.size();
                m.isApp = User.isAppUser(m.userRemoteId);
                members.add(m);
            }
        }
        c.getInfo().members = members.toArray(new WwConversation.ConvMember[0]);
        if (c.getInfo().type == Conversation.TYPE_SINGLE && members.size() > 2) c.getInfo().type = Conversation.TYPE_GROUP;
        Conversation.save(c.getInfo());
    }

    /** Only the owner or an admin may remove others. */
    public void RemoveMembers(Conversation conversation, User[] users, final IRemoveMembersCallback callback) {
        final Conversation c = stored(conversation);
        int code = c == null ? ERROR_NOT_FOUND : (isManager(c) ? 0 : ERROR_NO_RIGHT);
        if (code == 0) {
            List<WwConversation.ConvMember> keep = new ArrayList<>();
            for (WwConversation.ConvMember m : c.getInfo().members) {
                boolean removed = false;
                if (users != null) for (User u : users) if (u != null && u.getRemoteId() == m.userRemoteId) removed = true;
                if (!removed) keep.add(m);
            }
            c.getInfo().members = keep.toArray(new WwConversation.ConvMember[0]);
            Conversation.save(c.getInfo());
        }
        final int r = code;
        if (callback != null) Engine.post(() -> callback.onResult(r, c, r == 0 ? "" : "no right"));
    }

    /** The account leaves the conversation. */
    public void ExitConversation(Conversation conversation, final IExitConversationCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            List<WwConversation.ConvMember> keep = new ArrayList<>();
            for (WwConversation.ConvMember m : c.getInfo().members) if (m.userRemoteId != selfVid()) keep.add(m);
            c.getInfo().members = keep.toArray(new WwConversation.ConvMember[0]);
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c, ""));
    }

    public void ModifyConversationName(Conversation conversation, String name, final IModifyConversationNameCallback callback) {
        final Conversation c = stored(conversation);
        int code = c == null ? ERROR_NOT_FOUND
                : (c.getIsGroupNameModificationForbidden() && !isManager(c) ? ERROR_NO_RIGHT : 0);
        if (code == 0) {
            c.getInfo().name = name == null ? "" : name;
            Conversation.save(c.getInfo());
        }
        final int r = code;
        if (callback != null) Engine.post(() -> callback.onResult(r, c, r == 0 ? "" : "cannot rename"));
    }

    public void ModifyConversationNameWithTicket(Conversation conversation, String name, IModifyConversationNameCallback callback, String ticket) {
        ModifyConversationName(conversation, name, callback);
    }

    public void SetTop(Conversation conversation, boolean top, final ISetConversationTopCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            c.getInfo().isTop = top;
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c));
    }

    public void SetShield(Conversation conversation, boolean shield, final ISetShieldCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            c.getInfo().isShield = shield;
            c.getInfo().inactive = shield;
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c));
    }

    private void managerOp(Conversation conversation, java.util.function.Consumer<Conversation> op, final ICoversationOperateCallback callback) {
        final Conversation c = stored(conversation);
        int code = c == null ? ERROR_NOT_FOUND : (isManager(c) ? 0 : ERROR_NO_RIGHT);
        if (code == 0) {
            op.accept(c);
            Conversation.save(c.getInfo());
        }
        final int r = code;
        if (callback != null) Engine.post(() -> callback.onResult(r, c));
    }

    public void SetRoomOwner(Conversation conversation, final User user, final ICommonConversationOperateCallback callback) {
        final Conversation c = stored(conversation);
        int code = c == null ? ERROR_NOT_FOUND : (isManager(c) && user != null && c.getMemberByVid(user.getRemoteId()) != null ? 0 : ERROR_NO_RIGHT);
        if (code == 0) {
            c.getInfo().ownerId = user.getRemoteId();
            Conversation.save(c.getInfo());
        }
        final int r = code;
        if (callback != null) Engine.post(() -> callback.onResult(r, c, ""));
    }

    public void SetAllForbidden(Conversation conversation, final boolean forbid, ICoversationOperateCallback callback) {
        managerOp(conversation, c -> c.getInfo().allForbidden = forbid, callback);
    }

    public void SetMembersForbiddenState(Conversation conversation, final User[] users, final int time, ICoversationOperateCallback callback) {
        managerOp(conversation, c -> {
            if (users == null) return;
            for (User u : users) {
                WwConversation.ConvMember m = u == null ? null : c.getMemberByVid(u.getRemoteId());
                if (m != null) {
                    m.forbidSpeak = time != 0;
                    m.forbidSpeakTime = time;
                }
            }
        }, callback);
    }

    /** Puts the members in the given order; members not named keep their order after them. */
    public void ManualSortMembers(Conversation conversation, final User[] users, ICoversationOperateCallback callback) {
        managerOp(conversation, c -> {
            List<WwConversation.ConvMember> sorted = new ArrayList<>();
            if (users != null) {
                for (User u : users) {
                    WwConversation.ConvMember m = u == null ? null : c.getMemberByVid(u.getRemoteId());
                    if (m != null && !sorted.contains(m)) sorted.add(m);
                }
            }
            for (WwConversation.ConvMember m : c.getInfo().members) if (!sorted.contains(m)) sorted.add(m);
            for (int i = 0; i < sorted.size(); i++) sorted.get(i).dispOrder = i;
            c.getInfo().members = sorted.toArray(new WwConversation.ConvMember[0]);
            c.getInfo().manualSort = true;
        }, callback);
    }

    /** opType 1 adds the users as admins, any other removes them. */
    public void SetGroupSubAdmin(int opType, Conversation conversation, User[] users, final ICommonConversationOperateCallback callback) {
        final Conversation c = stored(conversation);
        int code = c == null ? ERROR_NOT_FOUND : (isManager(c) ? 0 : ERROR_NO_RIGHT);
        if (code == 0) {
            List<Long> admins = new ArrayList<>();
            for (long v : c.getInfo().subAdmins) admins.add(v);
            if (users != null) {
                for (User u : users) {
                    if (u == null) continue;
                    if (opType == 1 && !admins.contains(u.getRemoteId())) admins.add(u.getRemoteId());
                    if (opType != 1) admins.remove(u.getRemoteId());
                }
            }
            long[] a = new long[admins.size()];
            for (int i = 0; i < a.length; i++) a[i] = admins.get(i);
            c.getInfo().subAdmins = a;
            Conversation.save(c.getInfo());
        }
        final int r = code;
        if (callback != null) Engine.post(() -> callback.onResult(r, c, ""));
    }

    public void SetGroupNotification(Conversation conversation, final WwRichmessageBase.RichMessage notice, ICoversationOperateCallback callback) {
        managerOp(conversation, c -> {
            if (c.getInfo().extras == null) c.getInfo().extras = new WwConversation.Extras();
            c.getInfo().extras.notice = new WwConversation.Extras.ConvNotice();
            c.getInfo().extras.notice.content = notice;
        }, callback);
    }

    public void CancelTopNotice(Conversation conversation) {
        Conversation c = stored(conversation);
        if (c == null) return;
        c.getInfo().notice = null;
        Conversation.save(c.getInfo());
    }

    // ---- files, reports, time ----------------------------------------------------------------

    public void SetFileExpired(String[] fileIds) {
        if (fileIds == null) return;
        for (String id : fileIds) if (id != null) store().put(TABLE_EXPIRED_FILE, id.hashCode(), id);
    }

    /** Which of the files are expired: file id to Boolean. */
    public void CheckFileExpired(String[] fileIds, boolean fromServer, final ICommonMapCallback callback) {
        final HashMap<String, Boolean> result = new HashMap<>();
        if (fileIds != null) {
            for (String id : fileIds) {
                if (id != null) result.put(id, id.equals(store().find(TABLE_EXPIRED_FILE, id.hashCode())));
            }
        }
        if (callback != null) Engine.post(() -> callback.onResult(0, result));
    }

    /** The server's time in seconds: the local time moved by the stored offset. */
    public long EstimateCurrentServerTime() {
        return (System.currentTimeMillis() + store().getLong("account.serverTimeOffset", 0L)) / 1000;
    }

    public void RefreshConvergeConv(int type) {
        store().notifyChanged(Conversation.TABLE, type);
    }

    public void ReportLocalUserAdminType(long corpId) {
        store().putSetting("report.localUserAdminType", String.valueOf(corpId));
    }

    /** Logs are kept for the report screen; there is no server to take them. */
    public void AppReportLog(int type, final ICommonResultCallback callback) {
        store().put("report.log", store().nextId(), type);
        if (callback != null) Engine.post(() -> callback.onResult(0));
    }

    public void AppReportCrash(String zipPath, int type, final ICommonResultCallback callback) {
        store().put("report.crash", store().nextId(), zipPath);
        if (callback != null) Engine.post(() -> callback.onResult(0));
    }

    // ---- log upload (the server's requests for the client's logs) ---------------------------------------------

    /** Pending log requests of the server: rows are serialised AppReport.RetrieveLocalLog, oldest id first. */
    public static final String TABLE_LOG_REQUEST = "log_request";
    public static final String TABLE_CLIENT_CONFIG = "client_config";
    public static final String TABLE_UPLOADED_LOG = "uploaded_log";
    public static final String TABLE_LOG_INFO = "log_info";
    /** Error code of a SaaS request with no SaaS account signed in (setting "account.saasVid"). */
    public static final int ERROR_NO_SAAS = -1;
    public static final int ERROR_IO = 4;

    /** Answer of UploadLogFile: the uploaded file's id and the key it travels under. */
    public interface ILogFileUploadCallback {
        void onResult(int errorCode, byte[] fileId, byte[] fileAes);
    }

    /** Answer of EncryptLogZipFile: the encrypted file's path and its key. */
    public interface IEncryptLogCallback {
        void onResult(int errorCode, String encryptFilePath, byte[] aesKey);
    }

    private static boolean saasAvailable(boolean isSaaS) {
        return !isSaaS || store().getLong("account.saasVid", 0L) != 0L;
    }

    /** The client's log id the server files its logs under; made once and kept in the setting "log.id". */
    public synchronized long getLogId() {
        long id = store().getLong("log.id", 0L);
        if (id == 0L) {
            id = store().nextId();
            store().putSetting("log.id", String.valueOf(id));
        }
        return id;
    }

    /** Asks the server for a log request of the corp: the oldest pending one is taken and answered; none: ERROR_NOT_FOUND. */
    public void SearchLogReport(long corpId, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        byte[] request = null;
        synchronized (store()) {
            List<Long> ids = store().ids(TABLE_LOG_REQUEST);
            if (!ids.isEmpty()) {
                long first = Collections.min(ids);
                request = (byte[]) store().remove(TABLE_LOG_REQUEST, first);
            }
        }
        final byte[] answer = request;
        if (callback != null) Engine.post(() -> callback.onResult(answer == null ? ERROR_NOT_FOUND : 0, answer));
    }

    /** Reports the client's notice settings to the SaaS or the local server; the server keeps the last report of each. */
    public void ReportClientConfigInfo(boolean isSaaS, long logId, long corpId, String serverVersion, String appVersion,
                                       int appType, boolean newMsgPush, boolean newMsgDetail, int newMsgWithPc,
                                       final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        if (!saasAvailable(isSaaS)) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NO_SAAS, "no saas account"));
            return;
        }
        java.util.Map<String, Object> report = new java.util.LinkedHashMap<>();
        report.put("logId", logId);
        report.put("corpId", corpId);
        report.put("serverVersion", serverVersion);
        report.put("appVersion", appVersion);
        report.put("appType", appType);
        report.put("newMsgPush", newMsgPush);
        report.put("newMsgDetail", newMsgDetail);
        report.put("newMsgWithPc", newMsgWithPc);
        store().put(TABLE_CLIENT_CONFIG, isSaaS ? 1 : 0, report);
        if (callback != null) Engine.post(() -> callback.onResult(0, ""));
    }

    /**
     * Uploads a log file to the SaaS or the local server: the server keeps its bytes under its id (the MD5 of the
     * bytes) with a fresh key; a file that can't be read answers ERROR_IO, first through errorCallback.
     */
    public void UploadLogFile(String path, boolean isSaaS, final ILogFileUploadCallback callback,
                              final com.tencent.weworklocal.foundation.callback.ICommonStringCallback errorCallback) {
        int error = 0;
        String message = "";
        byte[] fileId = new byte[0];
        byte[] key = new byte[0];
        if (!saasAvailable(isSaaS)) {
            error = ERROR_NO_SAAS;
            message = "no saas account";
        } else {
            try {
                byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
                fileId = toHex(java.security.MessageDigest.getInstance("MD5").digest(bytes))
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8);
                key = new byte[16];
                new java.security.SecureRandom().nextBytes(key);
                store().put(TABLE_UPLOADED_LOG, store().nextId(), new Object[]{isSaaS, fileId, key, bytes});
            } catch (Exception e) {
                error = ERROR_IO;
                message = String.valueOf(e.getMessage());
            }
        }
        final int code = error;
        final String msg = message;
        final byte[] id = fileId;
        final byte[] aes = key;
        Engine.post(() -> {
            if (code != 0 && errorCallback != null) errorCallback.onResult(code, msg);
            if (callback != null) callback.onResult(code, id, aes);
        });
    }

    /** Tells the SaaS or the local server about an uploaded log file: its size, days, id and keys. */
    public void UploadLogInfo(boolean isSaaS, int type, int fileSize, int dayCount, long corpId, byte[] fileId,
                              byte[] fileAes, byte[] aesKeyForLocalServer, final ICommonResultCallback callback) {
        if (!saasAvailable(isSaaS)) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NO_SAAS));
            return;
        }
        store().put(TABLE_LOG_INFO, store().nextId(),
                new Object[]{isSaaS, type, fileSize, dayCount, corpId, fileId, fileAes, aesKeyForLocalServer});
        if (callback != null) Engine.post(() -> callback.onResult(0));
    }

    /** Encrypts a log zip (AES-CBC under a fresh key, the IV first) into "<path>.enc" and answers its path and key. */
    public void EncryptLogZipFile(String path, final IEncryptLogCallback callback) {
        int error = 0;
        String out = "";
        byte[] key = new byte[16];
        try {
            java.security.SecureRandom random = new java.security.SecureRandom();
            random.nextBytes(key);
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(iv));
            byte[] plain = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            byte[] sealed = cipher.doFinal(plain);
            out = path + ".enc";
            try (java.io.FileOutputStream os = new java.io.FileOutputStream(out)) {
                os.write(iv);
                os.write(sealed);
            }
        } catch (Exception e) {
            error = ERROR_IO;
            out = "";
            key = new byte[0];
        }
        final int code = error;
        final String encrypted = out;
        final byte[] aes = key;
        if (callback != null) Engine.post(() -> callback.onResult(code, encrypted, aes));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    // ---- files (FTN / WWFile) ------------------------------------------------------------------

    /** Files the server keeps (table "ftn_file"), by their id: the MD5 of their bytes, as hex. */
    public static final String TABLE_FILE = "ftn_file";

    /** A kept file: its id, name, bytes and key. */
    public static final class StoredFile {
        public String fileId;
        public String name;
        public byte[] data;
        public byte[] aesKey;
    }

    private final java.util.Set<String> stoppedDownloads = new java.util.HashSet<>();

    /** Keeps the file's bytes under their MD5 (a second upload of the same bytes replaces the first). */
    private static StoredFile keepFile(String path, byte[] aesKey) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        final String id = toHex(java.security.MessageDigest.getInstance("MD5").digest(bytes));
        List<StoredFile> same = store().select(TABLE_FILE, (StoredFile f) -> f.fileId.equals(id));
        StoredFile file = same.isEmpty() ? new StoredFile() : same.get(0);
        file.fileId = id;
        file.name = new java.io.File(path).getName();
        file.data = bytes;
        file.aesKey = aesKey;
        if (same.isEmpty()) store().put(TABLE_FILE, store().nextId(), file);
        return file;
    }

    private static StoredFile findFile(final String fileId) {
        List<StoredFile> found = store().select(TABLE_FILE, (StoredFile f) -> f.fileId.equals(fileId));
        return found.isEmpty() ? null : found.get(0);
    }

    private static byte[] freshKey() {
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * Uploads a file over FTN: kept under its id, with a fresh key when withKey (else none); answers its
     * id, key and MD5, or ERROR_IO when it can't be read.
     */
    public void FtnUploadFileOnPath(boolean withKey, String path, final IFtnUploadCallback callback,
                                    final com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        synchronized (stoppedUploads) {
            stoppedUploads.remove(path);
        }
        StoredFile kept = null;
        try {
            kept = keepFile(path, withKey ? freshKey() : new byte[0]);
        } catch (Exception e) {
            kept = null;
        }
        final StoredFile file = kept;
        Engine.post(() -> {
            boolean stopped;
            synchronized (stoppedUploads) {
                stopped = stoppedUploads.remove(path);
            }
            if (stopped) {
                if (callback != null) callback.onResult(ERROR_CANCELLED, "", new byte[0], "");
                return;
            }
            if (file == null) {
                if (callback != null) callback.onResult(ERROR_IO, "", new byte[0], "");
                return;
            }
            if (progress != null) progress.onProgress(file.fileId, file.data.length, file.data.length);
            if (callback != null) callback.onResult(0, file.fileId, file.aesKey, file.fileId);
        });
    }

    /**
     * Uploads the file a WWFileParam names: kept under its id with the key it gives (a fresh one when it
     * gives none, none when forceEmptyAes); answers the param with id, MD5, size and key filled in, or
     * ERROR_IO when the file can't be read.
     */
    public void WWFileUploadFileOnPath(byte[] paramBytes, final IWWFileUploadCallback callback,
                                       final com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        com.tencent.wework.foundation.model.pb.WwFile.WWFileParam param;
        int error = 0;
        StoredFile kept = null;
        try {
            param = com.tencent.wework.foundation.model.pb.WwFile.WWFileParam.parseFrom(paramBytes);
            byte[] key = param.forceEmptyAes ? new byte[0] : param.fileAes.length > 0 ? param.fileAes : freshKey();
            kept = keepFile(new String(param.filePath, StandardCharsets.UTF_8), key);
            param.fileId = kept.fileId.getBytes(StandardCharsets.UTF_8);
            param.fileMd5 = param.fileId;
            param.fileSize = kept.data.length;
            param.fileAes = kept.aesKey;
            param.fileName = kept.name.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            param = new com.tencent.wework.foundation.model.pb.WwFile.WWFileParam();
            error = ERROR_IO;
        }
        final int code = error;
        final StoredFile file = kept;
        final byte[] answer = com.google.protobuf.nano.MessageNano.toByteArray(param);
        Engine.post(() -> {
            if (file != null && progress != null) progress.onProgress(file.fileId, file.data.length, file.data.length);
            if (callback != null) callback.onResult(code, answer);
        });
    }

    /**
     * Downloads the kept file a WWFileParam names (by fileId) to its filePath; answers the param with the
     * size, ERROR_NOT_FOUND for an unknown id, ERROR_CANCELLED when stopped first, ERROR_IO when it can't
     * be written.
     */
    public void WWFileDownloadFileToPath(final byte[] paramBytes, final IWWFileDownloadCallback callback,
                                         final com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        try {
            String pendingId = new String(com.tencent.wework.foundation.model.pb.WwFile.WWFileParam.parseFrom(paramBytes).fileId,
                    StandardCharsets.UTF_8);
            synchronized (stoppedDownloads) {
                stoppedDownloads.remove(pendingId);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            // the download below answers for it
        }
        Engine.post(() -> {
            com.tencent.wework.foundation.model.pb.WwFile.WWFileParam param;
            int code = 0;
            try {
                param = com.tencent.wework.foundation.model.pb.WwFile.WWFileParam.parseFrom(paramBytes);
            } catch (InvalidProtocolBufferNanoException e) {
                param = new com.tencent.wework.foundation.model.pb.WwFile.WWFileParam();
            }
            String fileId = new String(param.fileId, StandardCharsets.UTF_8);
            StoredFile file = findFile(fileId);
            synchronized (stoppedDownloads) {
                if (stoppedDownloads.remove(fileId)) code = ERROR_CANCELLED;
            }
            if (code == 0 && file == null) code = ERROR_NOT_FOUND;
            if (code == 0) {
                java.io.File target = new java.io.File(new String(param.filePath, StandardCharsets.UTF_8));
                if (target.getParentFile() != null) target.getParentFile().mkdirs();
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(target)) {
                    out.write(file.data);
                    param.fileSize = file.data.length;
                    if (progress != null) progress.onProgress(fileId, file.data.length, file.data.length);
                } catch (java.io.IOException e) {
                    code = ERROR_IO;
                }
            }
            if (callback != null) callback.onResult(code, com.google.protobuf.nano.MessageNano.toByteArray(param));
        });
    }

    private final java.util.Set<String> stoppedUploads = new java.util.HashSet<>();

    /** Stops the upload of the file at the path: an upload of it not yet answered answers ERROR_CANCELLED. */
    public void FtnStopUploadFile(String path) {
        synchronized (stoppedUploads) {
            stoppedUploads.add(path);
        }
    }

    /** Stops the download of the file: a download of it not yet answered answers ERROR_CANCELLED. */
    public void FtnStopDownloadFile(String fileId) {
        synchronized (stoppedDownloads) {
            stoppedDownloads.add(fileId);
        }
    }

    // ---- conversation list (converged folders, hiding, banners, group images) -----------------

    public static final String TABLE_BANNER_STATISTIC = "conv_banner_statistic";

    /** Converge types of LoadConvergeConversations: shielded conversations and app notices. */
    public static final int CONVERGE_SHIELD = 1;
    public static final int CONVERGE_APP = 2;

    /**
     * The stored conversations a converged folder gathers (shielded ones, or app notices), newest first, at most
     * limit of them (limit <= 0: all); a given conversation starts the page after it. Other types gather none.
     */
    public void LoadConvergeConversations(int convergeType, Conversation after, int limit, final IConversationListCallback callback) {
        List<WwConversation.Conversation> list = store().select(Conversation.TABLE, (WwConversation.Conversation c) ->
                (convergeType == CONVERGE_SHIELD && c.isShield) || (convergeType == CONVERGE_APP && c.type == Conversation.TYPE_APP));
        Collections.sort(list, (a, b) -> a.lastMessageTime != b.lastMessageTime
                ? Integer.compare(b.lastMessageTime, a.lastMessageTime) : Long.compare(b.remoteId, a.remoteId));
        int start = 0;
        if (after != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).remoteId == after.getInfo().remoteId) start = i + 1;
            }
        }
        int end = limit <= 0 ? list.size() : Math.min(list.size(), start + limit);
        List<Conversation> out = new ArrayList<>();
        for (int i = start; i < end; i++) out.add(new Conversation(list.get(i)));
        final Conversation[] result = out.toArray(new Conversation[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, result));
    }

    /** Removes the conversation of the key from the store, and its messages when asked. */
    public void DeleteConvByKeyForSaas(LocalJNI.ConversationKey key, boolean deleteMessages) {
        if (key == null || store().remove(Conversation.TABLE, key.remoteId) == null) return;
        if (deleteMessages) {
            for (WwMessage.Message m : messagesOf(key.remoteId)) store().remove(Message.TABLE, m.id);
        }
        store().notifyChanged(Conversation.TABLE, key.remoteId);
    }

    /** The kept banner statistics of a conversation (WwConversation.ConversationBannerStatisticData bytes); empty when none. */
    public byte[] GetBannerStatisticDataWithConv(Conversation conversation) {
        byte[] data = conversation == null ? null : store().<byte[]>find(TABLE_BANNER_STATISTIC, conversation.getInfo().remoteId);
        return data == null ? new byte[0] : data;
    }

    public void AsyncGetBannerStatisticDataWithConv(Conversation conversation, final com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
        final byte[] data = GetBannerStatisticDataWithConv(conversation);
        if (callback != null) Engine.post(() -> callback.onResult(0, "", data));
    }

    /** Keeps the conversation; a new one gets its ids first. */
    public void SaveConversation(Conversation conversation) {
        if (conversation == null) return;
        WwConversation.Conversation c = conversation.getInfo();
        if (c.id == 0) c.id = store().nextId();
        if (c.remoteId == 0) c.remoteId = c.id;
        Conversation.save(c);
    }

    /** Keeps a group's image (PNG bytes) as a file, its url in table "room_image", and answers the url; an unknown group answers ERROR_NOT_FOUND. */
    public void SetRoomImage(Conversation conversation, byte[] image, final com.tencent.weworklocal.foundation.callback.ISetRoomImageCallback callback) {
        Conversation c = stored(conversation);
        int code = 0;
        String url = "";
        long roomId = 0;
        if (c == null || image == null || image.length == 0) {
            code = ERROR_NOT_FOUND;
        } else {
            roomId = c.getInfo().remoteId;
            java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "room_image_" + roomId + ".png");
            try (java.io.FileOutputStream os = new java.io.FileOutputStream(file)) {
                os.write(image);
                url = file.toURI().toString();
                store().put("room_image", roomId, url);
            } catch (java.io.IOException e) {
                code = ERROR_IO;
            }
        }
        final int fc = code;
        final long fr = roomId;
        final String fu = url;
        if (callback != null) Engine.post(() -> callback.onResult(fc, fr, fu));
    }
    /** Deletes the messages of the conversation from the store; answers 0, or not-found without a conversation. */
    public void DeleteMsg(Conversation conversation, Message[] messages, final ICommonResultCallback callback) {
        int code = ERROR_NOT_FOUND;
        if (conversation != null && messages != null) {
            for (Message m : messages) {
                if (m != null && m.getInfo() != null && m.getInfo().id != 0) {
                    store().remove(Message.TABLE, m.getInfo().id);
                    store().notifyChanged(Message.TABLE, m.getInfo().id);
                }
            }
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c));
    }

    /** Marks received messages as handled (a voice message as heard: flag 4). */
    public void MarkMessageHandled(Conversation conversation, Message[] messages) {
        if (messages == null) return;
        for (Message m : messages) {
            if (m == null || m.getInfo() == null || m.getInfo().id == 0) continue;
            WwMessage.Message stored = store().find(Message.TABLE, m.getInfo().id);
            if (stored == null) continue;
            stored.flag |= 4;
            m.getInfo().flag |= 4;
            store().put(Message.TABLE, stored.id, stored);
            store().notifyChanged(Message.TABLE, stored.id);
        }
    }

    /** A burn-after-reading message was read: it is removed from the store (burn type kept in the log only). */
    public void NewReadBurnMessage(Message message, int burnType, final ICommonResultCallback callback) {
        int code = ERROR_NOT_FOUND;
        if (message != null && message.getInfo() != null && store().find(Message.TABLE, message.getInfo().id) != null) {
            store().remove(Message.TABLE, message.getInfo().id);
            store().notifyChanged(Message.TABLE, message.getInfo().id);
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c));
    }

    // ---- FTN downloads to a path (the file download engine) --------------------------------------

    private final java.util.Map<String, com.tencent.weworklocal.foundation.model.FtnTransmissionJob> ftnJobs =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** The running FTN download of the file, or null when none runs. */
    public com.tencent.weworklocal.foundation.model.FtnTransmissionJob FtnQueryDownload(String fileId) {
        return fileId == null ? null : ftnJobs.get(fileId);
    }

    /** Where a download to path is written before it is complete. */
    public String getDownloadTemporaryPath(String path) {
        return path + ".tmp";
    }

    /**
     * Downloads the kept file of the id to filePath (through its temporary path); answers 0 and the path,
     * ERROR_NOT_FOUND for an unknown id, ERROR_CANCELLED when stopped first, ERROR_IO when it can't be written.
     */
    public void FtnDownloadFileToPath(final String fileId, String url, String downloadKey, boolean withKey, long size,
            final String filePath, byte[] validateKey, byte[] utrackToken, byte[] normalFlag,
            final com.tencent.wework.foundation.api.callback.IFtnDownloadCallback callback,
            final com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        final com.tencent.weworklocal.foundation.model.FtnTransmissionJob job = new com.tencent.weworklocal.foundation.model.FtnTransmissionJob();
        job.isRunning = true;
        synchronized (stoppedDownloads) {
            stoppedDownloads.remove(fileId);
        }
        ftnJobs.put(fileId, job);
        Engine.post(() -> {
            int code = 0;
            synchronized (stoppedDownloads) {
                if (stoppedDownloads.remove(fileId)) code = ERROR_CANCELLED;
            }
            StoredFile file = code == 0 ? findFile(fileId) : null;
            if (code == 0 && file == null) code = ERROR_NOT_FOUND;
            if (code == 0) {
                java.io.File temp = new java.io.File(getDownloadTemporaryPath(filePath));
                if (temp.getParentFile() != null) temp.getParentFile().mkdirs();
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(temp)) {
                    out.write(file.data);
                } catch (java.io.IOException e) {
                    code = ERROR_IO;
                }
                if (code == 0 && !temp.renameTo(new java.io.File(filePath))) code = ERROR_IO;
                if (code == 0 && progress != null) progress.onProgress(fileId, file.data.length, file.data.length);
            }
            ftnJobs.remove(fileId);
            job.isRunning = false;
            job.isManualStopped = code == ERROR_CANCELLED;
            if (callback != null) callback.onResult(code, filePath);
        });
    }

    // ---- voice messages' text ------------------------------------------------------------------------

    /** Texts of voice messages the server has worked out, by the message's local id. */
    public static final String TABLE_VOICE_TEXT = "voice_text";

    /** The text of a voice message: found when the server has worked it out, else ERROR_NOT_FOUND. */
    public void TranslateVoiceText(final Message msg, boolean force, final com.tencent.weworklocal.foundation.callback.IPickMessageCallback callback) {
        final String text = msg == null ? null : store().<String>find(TABLE_VOICE_TEXT, msg.getInfo().id);
        if (callback != null) {
            Engine.post(() -> callback.onResult(text == null ? ERROR_NOT_FOUND : 0, msg));
        }
    }

    /** Folds a voice message's text away again: nothing is kept for that. */
    public void CollapseVoiceText(final Message msg, final com.tencent.weworklocal.foundation.callback.IPickMessageCallback callback) {
        if (callback != null) {
            Engine.post(() -> callback.onResult(0, msg));
        }
    }

    /** The text of a voice by its voice id: none is worked out without the server, so ERROR_NOT_FOUND. */
    public void TranslateVoiceText(String syncKey, byte[] voiceId, long duration,
            final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        if (callback != null) {
            Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, new byte[0]));
        }
    }
    // ---- calendar card messages ------------------------------------------------------------------

    /**
     * Fills a calendar card message's event with the one given, else with the calendar's stored event of the
     * card's schedule id, and keeps the message. Returns the kept message, or null when the message holds no
     * calendar card or no event is to be had.
     */
    private static WwMessage.Message refillCalEventCard(Message message, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail event) {
        if (message == null) return null;
        WwMessage.Message info = message.getInfo();
        com.tencent.wework.foundation.model.pb.WwCalendar.CalEventNoticeCardMessage card;
        try {
            card = com.tencent.wework.foundation.model.pb.WwCalendar.CalEventNoticeCardMessage.parseFrom(info.content);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
        if (event == null && card.event != null) {
            event = store().find(CalendarService.TABLE_EVENT,
                    CalendarService.keyOf(new String(card.event.scheduleId, java.nio.charset.StandardCharsets.UTF_8)));
        }
        if (event == null) return null;
        card.event = event;
        info.content = com.google.protobuf.nano.MessageNano.toByteArray(card);
        if (info.id != 0) {
            store().put(Message.TABLE, info.id, info);
            store().notifyChanged(Message.TABLE, info.id);
        }
        return info;
    }

    /** Fills the calendar card message with its event as the calendar now holds it. */
    public void UpdateCalEventCardMessage(Message message) {
        refillCalEventCard(message, null);
    }

    /** Fills the calendar card message with the event given. */
    public void UpdateCalEventCardMessage(Message message, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail event) {
        refillCalEventCard(message, event);
    }

    /** As UpdateCalEventCardMessage, answering the refilled message (encoded), or ERROR_NOT_FOUND. */
    public void UpdateCalEventCardMessageForSaas(Message message, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        WwMessage.Message info = refillCalEventCard(message, null);
        final byte[] data = info == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(info);
        if (callback != null) {
            Engine.post(() -> callback.onResult(data == null ? ERROR_NOT_FOUND : 0, data));
        }
    }

    /** The stored message of a remote id within the conversations of a type (ConversationItem.getPickMessageType). */
    public void PickMessage(final long remoteId, final IPickMessageCallback callback, final int convType) {
        if (callback == null) return;
        List<WwMessage.Message> found = store().select(Message.TABLE,
                (WwMessage.Message m) -> m.remoteId == remoteId && m.convType == convType);
        final Message m = found.isEmpty() ? null : new Message(found.get(0));
        Engine.post(() -> callback.onResult(m == null ? ERROR_NOT_FOUND : 0, m));
    }

    // ---- storage scan --------------------------------------------------------------------------

    /**
     * Content types of messages that carry a file: images, videos, voices, files (plain, secret and WeChat ones),
     * expressions, and the forwards, picture-texts and group notices that may hold them.
     */
    private static final int[] ATTACH_CONTENT_TYPES = {1, 7, 14, 19, 48, 101, 5, 17, 22, 23, 51, 103, 9, 16, 21, 50,
            8, 15, 20, 49, 102, 221, 651, 652, 653, 654, 655, 4, 36, 152, 29, 104, 123, 151, 570, 656};

    private static boolean isAttachType(int contentType) {
        for (int t : ATTACH_CONTENT_TYPES) {
            if (t == contentType) return true;
        }
        return false;
    }

    private static void attachMessages(final boolean saas, final IGetNewerMessageCallback callback) {
        if (callback == null) return;
        List<WwMessage.Message> out = store().select(Message.TABLE, (WwMessage.Message m) -> {
            if (!isAttachType(m.contentType)) return false;
            Conversation c = Conversation.find(m.conversationId);
            return saas == (c != null && (c.getInfo().flags & Conversation.FLAG_SAAS) != 0);
        });
        final Message[] result = wrap(out);
        Engine.post(() -> callback.onResult(0, result));
    }

    /** The stored messages that carry a file (in every conversation but the cloud-service ones). */
    public void getAttachMessagesInAllConv(IGetNewerMessageCallback callback) {
        attachMessages(false, callback);
    }

    /** The stored messages that carry a file in the cloud-service (SaaS) conversations. */
    public void getAttachMessagesInAllConvForSaaS(IGetNewerMessageCallback callback) {
        attachMessages(true, callback);
    }

    /** The stored conversations of the keys, cloud-service ones too (they share the store). */
    public void GetConversationListByKeyForSaas(LocalJNI.ConversationKeyList keys, IConversationListCallback callback) {
        GetConversationListByKey(keys, callback);
    }

    /** The engine's conversation sync state (setting "conversation.syncState"): 2 while it syncs. */
    public int GetSyncState() {
        return Integer.parseInt(store().getSetting("conversation.syncState", "0"));
    }

    // ---------------------------------------------------------------- group settings (GroupSettingEngine)

    /** The group's auto-reply switch (1 off, 2 on, 0 as its robots decide). */
    public void SetConversationRoomAutoReplySwitch(Conversation conversation, int autoReplyType, final ICoversationOperateCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            if (c.getInfo().extras == null) c.getInfo().extras = new WwConversation.Extras();
            c.getInfo().extras.autoReplyType = autoReplyType;
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c));
    }

    /** The group's new flags (a SaaS group's switches, as one 64-bit value). */
    public void SetConversationRoomNewFlag(Conversation conversation, long flags, final ICoversationOperateCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            c.getInfo().extraNewFlag = flags;
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c));
    }

    /** The group's notice (a document notice), sent by the signed-in user. */
    public void SetNewGroupNotification(Conversation conversation, com.tencent.wework.foundation.model.pb.RoomDocNoticeProto.RoomDocNotice notice,
                                        boolean atAll, final com.tencent.weworklocal.foundation.callback.IConversationAddMemberCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            if (c.getInfo().extras == null) c.getInfo().extras = new WwConversation.Extras();
            c.getInfo().extras.newNotice = notice;
            c.getInfo().extras.isUsedNewNotice = true;
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c, null));
    }

    /** Only the owner may change the group's settings. */
    public void SetOwnerManagerOnly(Conversation conversation, boolean ownerOnly,
                                    final com.tencent.weworklocal.foundation.callback.IConversationOperateCallback2 callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            c.getInfo().ownerManagerOnly = ownerOnly;
            Conversation.save(c.getInfo());
        }
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c));
    }

    /** Adds the colleagues and the WeChat friends (the invitation message goes with it). */
    public void AddMemebersMergeWxFriend(Conversation conversation, User[] users, User[] wxFriends, String inviteMessage, byte[] extra,
                                         final IConversationAddMemberOperateCallback callback) {
        final Conversation c = stored(conversation);
        if (c != null) {
            addMembers(c, users);
            addMembers(c, wxFriends);
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c, c == null ? "conversation not found" : "", null, new User[0]));
        }
    }
    /** Files of messages (by local id, with the part's sub id) opened in a preview on this device. */
    public static final String TABLE_PREVIEWED = "message_previewed";

    /** Keeps that the file of the message (its part subId) was opened in a preview. */
    public void MarkMessagePreviewed(long messageId, int subId) {
        store().put(TABLE_PREVIEWED, messageId, subId);
    }

    /** Table of the pic-txt drafts (WwConversation.MixedMsgDraft bytes) by conversation remote id. */
    public static final String MIXED_DRAFT_TABLE = "mixed_msg_draft";

    /** Keeps the conversation's pic-txt draft; empty bytes clear it. */
    public void SaveMixedMessageDraft(Conversation conversation, byte[] draft) {
        if (conversation == null) return;
        long remoteId = conversation.getInfo().remoteId;
        if (draft == null || draft.length == 0) {
            store().remove(MIXED_DRAFT_TABLE, remoteId);
        } else {
            store().put(MIXED_DRAFT_TABLE, remoteId, draft);
        }
    }

    /** Refreshes the conversation from the server; here the stored one is the server's: answers it (ERROR_NOT_FOUND when unknown). */
    public void UpdateConversationsFromSvr(Conversation conversation, final ICoversationOperateCallback callback) {
        final Conversation c = conversation == null ? null : Conversation.find(conversation.getInfo().remoteId);
        if (callback != null) Engine.post(() -> callback.onResult(c == null ? ERROR_NOT_FOUND : 0, c));
    }

    /** Deletes one message of the conversation (see DeleteMsg of several). */
    public void DeleteMsg(Conversation conversation, Message message) {
        DeleteMsg(conversation, new Message[]{message}, null);
    }

    // ---- pinned messages: setting "conv.topMessage.<conversation id>", entries "<message id>:<pinner vid>", oldest first ----

    /** How many messages a conversation keeps pinned; pinning one more unpins the oldest. */
    public static final int MAX_TOP_MESSAGES = 5;

    private static String topKey(Conversation conversation) {
        return "conv.topMessage." + conversation.getInfo().id;
    }

    /** The pins of the conversation, oldest first: {message id, pinner vid} (an entry of an id alone has no pinner). */
    private static List<long[]> topEntries(Conversation conversation) {
        List<long[]> entries = new ArrayList<>();
        if (conversation == null || conversation.getInfo() == null) {
            return entries;
        }
        for (String entry : store().getSetting(topKey(conversation), "").split(",")) {
            String[] parts = entry.trim().split(":");
            try {
                if (!parts[0].isEmpty()) {
                    entries.add(new long[]{Long.parseLong(parts[0]), parts.length > 1 ? Long.parseLong(parts[1]) : 0});
                }
            } catch (NumberFormatException e) {
                // not an entry
            }
        }
        return entries;
    }

    private static void saveTopEntries(Conversation conversation, List<long[]> entries) {
        StringBuilder value = new StringBuilder();
        for (long[] entry : entries) {
            value.append(value.length() == 0 ? "" : ",").append(entry[0]).append(':').append(entry[1]);
        }
        store().putSetting(topKey(conversation), value.toString());
    }

    /** The pinned copy of a pin's message: its extras name who pinned it; null when the message is gone. */
    private static Message pinnedCopy(long[] entry) {
        Message stored = Message.find(entry[0]);
        if (stored == null || stored.getInfo() == null) {
            return null;
        }
        try {
            WwMessage.Message copy = WwMessage.Message.parseFrom(com.google.protobuf.nano.MessageNano.toByteArray(stored.getInfo()));
            if (copy.extras == null) {
                copy.extras = new WwMessage.MessageExtras();
            }
            copy.extras.topMsgCreatorId = entry[1];
            return new Message(copy);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    private static List<Message> topMessages(Conversation conversation) {
        List<Message> pinned = new ArrayList<>();
        for (long[] entry : topEntries(conversation)) {
            Message copy = pinnedCopy(entry);
            if (copy != null) {
                pinned.add(copy);
            }
        }
        return pinned;
    }

    /** The conversation's pinned copy of this message; null when it is not pinned. */
    public Message GetTopMessageByModelMessage(Conversation conversation, Message message) {
        if (message == null || message.getInfo() == null) {
            return null;
        }
        for (long[] entry : topEntries(conversation)) {
            if (entry[0] == message.getInfo().id) {
                return pinnedCopy(entry);
            }
        }
        return null;
    }

    public boolean HasTopMessage(Conversation conversation) {
        return !topMessages(conversation).isEmpty();
    }

    public int GetConversationAllTopMessageCount(Conversation conversation) {
        return topMessages(conversation).size();
    }

    /** The message pinned longest ago (the one a further pin replaces); null when none is. */
    public WwMessage.Message GetConversationOldestTopMessage(Conversation conversation) {
        List<Message> pinned = topMessages(conversation);
        return pinned.isEmpty() ? null : pinned.get(0).getInfo();
    }

    /** The conversation's pinned messages, oldest first. */
    public void GetTopMessage(Conversation conversation, final unnamed.IGetTopMessageCallback callback) {
        final boolean known = conversation != null && conversation.getInfo() != null;
        final Message[] pinned = topMessages(conversation).toArray(new Message[0]);
        if (callback != null) Engine.post(() -> callback.onResult(known ? 0 : ERROR_NOT_FOUND, pinned));
    }

    /**
     * Pins the message for everyone in the conversation (mode 0: the signed-in user pins it; a pin
     * over {@link #MAX_TOP_MESSAGES} unpins the oldest), or unpins it (any other mode).
     */
    public void SetTopMessage(Conversation conversation, Message message, int mode, final unnamed.IOperateCallback callback) {
        final int result;
        if (conversation == null || conversation.getInfo() == null || message == null || message.getInfo() == null
                || Message.find(message.getInfo().id) == null) {
            result = ERROR_NOT_FOUND;
        } else {
            List<long[]> entries = topEntries(conversation);
            long id = message.getInfo().id;
            entries.removeIf(entry -> entry[0] == id);
            if (mode == 0) {
                entries.add(new long[]{id, selfVid()});
                while (entries.size() > MAX_TOP_MESSAGES) {
                    entries.remove(0);
                }
            }
            saveTopEntries(conversation, entries);
            result = 0;
        }
        if (callback != null) Engine.post(() -> callback.onResult(result, result == 0 ? "" : null));
    }

    /**
     * The message of the conversation (by its key's remote id) with this app info, or, without one, sent
     * at the time by the sender.
     */
    private static WwMessage.Message lookupMessage(String appInfo, long time, long sender, LocalJNI.ConversationKey key) {
        final byte[] wanted = appInfo == null || appInfo.isEmpty() ? null : appInfo.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        List<WwConversation.Conversation> conversations = store().select(Conversation.TABLE,
                (WwConversation.Conversation c) -> key != null && c.remoteId == key.remoteId);
        for (WwConversation.Conversation conversation : conversations) {
            for (WwMessage.Message m : messagesOf(conversation.remoteId)) {
                boolean found = wanted != null ? java.util.Arrays.equals(wanted, m.appinfo) : m.sendTime == time && m.sender == sender;
                if (found) {
                    return m;
                }
            }
        }
        return null;
    }

    public void GetMessageByAppInfoLookup(String appInfo, long time, long sender, int flag, LocalJNI.ConversationKey key,
            boolean isSaas, final unnamed.IGetMessageByAppInfoCallback callback) {
        WwMessage.Message found = lookupMessage(appInfo, time, sender, key);
        final Message message = found == null ? null : new Message(found);
        if (callback != null) Engine.post(() -> callback.onResult(message == null ? ERROR_NOT_FOUND : 0, message));
    }

    /** Whether the quoted message is revoked, as stored now; null when it is not found. */
    public Boolean IsQuotedMessageRevokedFromCache(Conversation conversation, long time, long sender, String appInfo, int flag,
            LocalJNI.ConversationKey key) {
        WwMessage.Message found = lookupMessage(appInfo, time, sender, key);
        return found == null ? null : com.tencent.wework.msg.model.MessageItem.isRevoked(found);
    }

    public void IsQuotedMessageRevoked(long time, long sender, String appInfo, int flag, LocalJNI.ConversationKey key, boolean isSaas,
            final ICommonBooleanCallback callback) {
        final boolean revoked = Boolean.TRUE.equals(IsQuotedMessageRevokedFromCache(null, time, sender, appInfo, flag, key));
        if (callback != null) Engine.post(() -> callback.onResult(revoked));
    }

    /** The media kept on the CDN (table "cdn.media", rows WwConversation.CDNDataInfoList) as their ids find them. */
    public static final String TABLE_CDN_MEDIA = "cdn.media";

    /** The CDN entries of the media ids (in the order found; ids without one are left out). */
    public void GetCDNInfoByMediaId(String[] mediaIds, com.tencent.weworklocal.foundation.callback.ICDNInfoByMediaIdCallback callback) {
        java.util.Set<String> wanted = new java.util.HashSet<>(java.util.Arrays.asList(mediaIds == null ? new String[0] : mediaIds));
        java.util.List<byte[]> found = new java.util.ArrayList<>();
        for (Object row : stubs.engine.EngineStore.get().list(TABLE_CDN_MEDIA)) {
            WwConversation.CDNDataInfoList entry = (WwConversation.CDNDataInfoList) row;
            if (wanted.contains(new String(entry.mediaid, java.nio.charset.StandardCharsets.UTF_8))) {
                found.add(com.google.protobuf.nano.MessageNano.toByteArray(entry));
            }
        }
        final byte[][] data = found.toArray(new byte[0][]);
        stubs.engine.Engine.post(() -> callback.onResult(0, 0L, 0L, "", data));
    }

    /** Answers a search of the conversations and users. */
    public interface ISearchConversationsAndUsersCallback {
        void onResult(int errorCode, com.tencent.wework.foundation.logic.search.SearchConversationResult result);
    }

    /** The kept conversations and users whose name holds the keyword (ignoring case); an empty keyword finds none. */
    public void SearchConversationsAndUsers(String keyword, long[] scope, final ISearchConversationsAndUsersCallback callback, String ticket) {
        final com.tencent.wework.foundation.logic.search.SearchConversationResult result = new com.tencent.wework.foundation.logic.search.SearchConversationResult();
        final String word = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.ROOT);
        if (!word.isEmpty()) {
            List<Conversation> convs = new java.util.ArrayList<>();
            for (WwConversation.Conversation c : EngineStore.get().<WwConversation.Conversation>list(Conversation.TABLE)) {
                if (c.name != null && c.name.toLowerCase(java.util.Locale.ROOT).contains(word)) convs.add(new Conversation(c));
            }
            List<User> users = new java.util.ArrayList<>();
            for (com.tencent.wework.foundation.model.pb.WwUser.User u : EngineStore.get().<com.tencent.wework.foundation.model.pb.WwUser.User>list(User.TABLE)) {
                String name = u.name == null ? "" : new String(u.name, java.nio.charset.StandardCharsets.UTF_8);
                if (name.toLowerCase(java.util.Locale.ROOT).contains(word)) users.add(new User(u));
            }
            result.conversations = convs.toArray(new Conversation[0]);
            result.users = users.toArray(new User[0]);
        }
        Engine.post(() -> callback.onResult(0, result));
    }

    /** Creates a mass message (the request) of the messages given; answers its id. */
    public void SendMassMessage(byte[] req, Message[] messages, com.tencent.weworklocal.foundation.callback.ICommonStringLongCallback callback) {
        CustomerServiceToolService.getService().CreateMassSend(req, callback);
    }

    /** A message in its wire form (its info serialised), as the disk keeps a message's file; null without one. */
    public byte[] convertToProtocolMessage(Message message) {
        return message == null || message.getInfo() == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(message.getInfo());
    }

    public boolean isGroupConversation(long conversationId) {
        return unnamed.ConversationManager.get().isGroupConversation(conversationId);
    }

    public unnamed.ConversationItem2 getConversationItem(long conversationId) {
        return unnamed.ConversationManager.get().getConversationItem(conversationId);
    }
}
