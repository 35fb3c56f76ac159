/*
 * Wraps one engine conversation record and answers questions about it: its flag bits, its members
 * filtered in several ways, its newest message and the matching stored users. Records are written
 * to and read from the shared EngineStore "conversation" table by remote id. save also notifies
 * the store's observers, and find wraps a stored record. A wrapper holds its own record reference,
 * so store changes show only after requestInfo reloads it or setInfo replaces it. Message lookups
 * scan the message table by conversation id.
 */
package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * A conversation (single chat, group, app or service conversation): a wrapper of the engine's
 * {@link WwConversation.Conversation} record, members included. Conversations live in the engine store's
 * "conversation" table, keyed by their remote id.
 */
public class Conversation implements com.tencent.wework.foundation.api.model.IConversation {
    public static final String TABLE = "conversation";

    /** Types of {@link WwConversation.Conversation#type}. */
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_SYSTEM = 3;
    public static final int TYPE_APP = 5;

    /** Bits of {@link WwConversation.Conversation#flags}. */
    public static final long FLAG_EXTERNAL_GROUP = 0x1L;
    public static final long FLAG_CRM_ROOM_WWA = 0x2L;
    public static final long FLAG_CRM_ROOM_WWB = 0x4L;
    public static final long FLAG_CRM_ROOM_WX = 0x8L;
    public static final long FLAG_BIG_CRM_ROOM = 0x10L;
    public static final long FLAG_ADD_MEMBER_CONFIRM = 0x20L;
    public static final long FLAG_NAME_LOCKED = 0x40L;
    public static final long FLAG_OUT_CONTACT = 0x80L;
    public static final long FLAG_SAAS = 0x100L;
    public static final long FLAG_NEW_FEEDBACK = 0x200L;
    public static final long FLAG_WHOLE_STAFF = 0x400L;
    public static final long FLAG_WATERMARK = 0x800L;

    /**
     * Never null: both constructors and setInfo put an empty record in place of null, so the
     * getters read fields without a null check on the record itself.
     */
    private WwConversation.Conversation info;

    public Conversation() {
        this(new WwConversation.Conversation());
    }

    public Conversation(WwConversation.Conversation info) {
        this.info = info == null ? new WwConversation.Conversation() : info;
    }

    /** Keeps the conversation in the store and tells the store's observers. */
    public static void save(WwConversation.Conversation c) {
        // The record is put before notifyChanged, so anything reading the table when notified sees
        // the new record rather than the old one.
        EngineStore.get().put(TABLE, c.remoteId, c);
        EngineStore.get().notifyChanged(TABLE, c.remoteId);
    }

    public static Conversation getTemp() {
        return new Conversation();
    }

    /** The stored conversation of a remote id, or null. */
    public static Conversation find(long remoteId) {
        WwConversation.Conversation c = EngineStore.get().find(TABLE, remoteId);
        // Each call builds a new wrapper; it does not follow later saves of the same id until
        // requestInfo is called on it.
        return c == null ? null : new Conversation(c);
    }

    public WwConversation.Conversation getInfo() {
        return info;
    }

    public void setInfo(WwConversation.Conversation info) {
        this.info = info == null ? new WwConversation.Conversation() : info;
    }

    private boolean flag(long bit) {
        // Tests one bit of the flags mask. For example, flags 0x41 gives true for
        // FLAG_EXTERNAL_GROUP (0x1) and FLAG_NAME_LOCKED (0x40) and false for every other bit.
        return (info.flags & bit) != 0;
    }

    public boolean IsExternalGroup() {
        return flag(FLAG_EXTERNAL_GROUP);
    }

    public boolean IsExternalCRMRoomWWA() {
        return flag(FLAG_CRM_ROOM_WWA);
    }

    public boolean IsExternalCRMRoomWWB() {
        return flag(FLAG_CRM_ROOM_WWB);
    }

    public boolean IsExternalCRMRoomWX() {
        return flag(FLAG_CRM_ROOM_WX);
    }

    public boolean IsBigExternalCRMRoom() {
        return flag(FLAG_BIG_CRM_ROOM);
    }

    public boolean IsAddMemberNeedConfirm() {
        return flag(FLAG_ADD_MEMBER_CONFIRM);
    }

    public boolean getIsGroupNameModificationForbidden() {
        return flag(FLAG_NAME_LOCKED);
    }

    public boolean getIsOutContact() {
        return flag(FLAG_OUT_CONTACT);
    }

    public boolean isSaasConversation() {
        return flag(FLAG_SAAS);
    }

    public boolean isNewFeedback() {
        return flag(FLAG_NEW_FEEDBACK);
    }

    public boolean getIsInactive() {
        return info.inactive;
    }

    public boolean isManualSort() {
        return info.manualSort;
    }

    public long currentExtraNewFlag() {
        return info.extraNewFlag;
    }

    public WwConversation.Extras getConvExtra() {
        return info.extras;
    }

    public boolean isConversationDataValid() {
        // A record with remote id 0, such as the empty one from the default constructor or
        // getTemp, counts as not valid.
        return info.remoteId != 0;
    }

    public WwConversation.ConvMember[] getMembers() {
        return info.members;
    }

    /** The name of the app the group is bound to (none is kept: ""). */
    public String GetGroupBindingAppName() {
        return "";
    }

    public int getMemberCount() {
        // Counts every member, apps and robots included; the filtering methods below give narrower
        // sets.
        return info.members.length;
    }

    public WwConversation.ConvMember getMemberByVid(long vid) {
        // Linear scan that returns the first member with that userRemoteId, or null when none
        // matches.
        for (WwConversation.ConvMember m : info.members) {
            if (m.userRemoteId == vid) return m;
        }
        return null;
    }

    public WwConversation.ConvMember[] getMembersFilterApp() {
        List<WwConversation.ConvMember> out = new ArrayList<>();
        for (WwConversation.ConvMember m : info.members) {
            // A member is dropped if it is flagged isApp or if User.isAppUser says its remote id
            // is an app, so either marker alone excludes it.
            if (!m.isApp && !User.isAppUser(m.userRemoteId)) out.add(m);
        }
        return out.toArray(new WwConversation.ConvMember[0]);
    }

    /**
     * This and getUnForbidSpeakMembers split the members by forbidSpeak, so together they hold
     * each member once, in member order.
     */
    public WwConversation.ConvMember[] getForbidSpeakMembers() {
        List<WwConversation.ConvMember> out = new ArrayList<>();
        for (WwConversation.ConvMember m : info.members) {
            if (m.forbidSpeak) out.add(m);
        }
        return out.toArray(new WwConversation.ConvMember[0]);
    }

    public WwConversation.ConvMember[] getUnForbidSpeakMembers() {
        List<WwConversation.ConvMember> out = new ArrayList<>();
        for (WwConversation.ConvMember m : info.members) {
            if (!m.forbidSpeak) out.add(m);
        }
        return out.toArray(new WwConversation.ConvMember[0]);
    }

    /** The stored users of the given vids that are members of this conversation. */
    public User[] GetUserList(long[] vids) {
        List<User> out = new ArrayList<>();
        if (vids != null) {
            for (long vid : vids) {
                // Vids that are not members are skipped before the store lookup, and vids with no
                // stored user are dropped, so the result can be shorter than vids. Order follows
                // vids, and a repeated vid is returned twice.
                if (getMemberByVid(vid) == null) continue;
                User u = User.find(vid);
                if (u != null) out.add(u);
            }
        }
        return out.toArray(new User[0]);
    }

    /** The newest stored message of this conversation, or null. */
    public WwMessage.Message getLastMessage() {
        // Read once, so the filter compares every message against the id this call started with.
        final long remoteId = info.remoteId;
        WwMessage.Message last = null;
        for (WwMessage.Message m : EngineStore.get().<WwMessage.Message>select(Message.TABLE,
                (WwMessage.Message x) -> x.conversationId == remoteId)) {
            // The latest sendTime wins, and equal times fall back to the larger id. For example,
            // (time 5, id 2), (time 7, id 1) and (time 7, id 3) give the message with id 3.
            if (last == null || m.sendTime > last.sendTime || (m.sendTime == last.sendTime && m.id > last.id)) last = m;
        }
        return last;
    }

    public long[] GetFinancialDisagreeVids() {
        return info.financialDisagreeVids;
    }

    /** The record as the store now holds it. */
    public WwConversation.Conversation requestInfo() {
        WwConversation.Conversation stored = EngineStore.get().find(TABLE, info.remoteId);
        // When the store has no record for this remote id, the wrapper keeps its current record
        // instead of becoming empty or null.
        if (stored != null) info = stored;
        return info;
    }

    /** Members that are not group robots. */
    public int getMembersFilterGroupRobotCount() {
        int count = 0;
        for (WwConversation.ConvMember m : getMembers()) {
            // Null entries are skipped and not counted.
            if (m != null && !User.isGroupRobot(m.userRemoteId)) {
                count++;
            }
        }
        return count;
    }

    public boolean hasSaasConversation() {
        return isSaasConversation();
    }

    /** The group's auto-reply switch: 1 off, 2 on, 0 as its robots decide. */
    public int getAutoReplySwitchOpen() {
        WwConversation.Extras extras = getConvExtra();
        // Missing extras read as 0, the same value as letting the robots decide.
        return extras == null ? 0 : extras.autoReplyType;
    }


    /** The conversation's local id. */
    public long getLocalId() {
        // This is the record's id field, not remoteId, which is the store key.
        return getInfo().id;
    }

    /** The members that are people: no apps, no group robots. */
    public WwConversation.ConvMember[] getMembersFilterAppAndGroupRobot() {
        java.util.List<WwConversation.ConvMember> people = new java.util.ArrayList<>();
        for (WwConversation.ConvMember m : getMembers()) {
            // Unlike getMembersFilterApp, this checks isApp only, not User.isAppUser, and it also
            // removes group robots and null entries.
            if (m != null && !m.isApp && !User.isGroupRobot(m.userRemoteId)) {
                people.add(m);
            }
        }
        return people.toArray(new WwConversation.ConvMember[0]);
    }
    /** A home-school group of a class (its members are the students' parents). */
    public static final long FLAG_STUDENT_GROUP = 0x1000L;

    /**
     * A copy-on-write list lets RemoveObserver run while the list is being iterated, without a
     * ConcurrentModificationException.
     */
    private final java.util.List<com.tencent.weworklocal.foundation.observer.IConversationObserverLocal> observers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void RemoveObserver(com.tencent.weworklocal.foundation.observer.IConversationObserverLocal observer) {
        observers.remove(observer);
    }
}
