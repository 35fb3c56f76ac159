package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonTwoPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's customer group (CRM room) service. A customer group is a kept conversation that was marked as one: its
 * record (a ServiceRoomData: owner, name, room id, a former owner once handed on) lives in the engine store, table
 * {@link #TABLE_ROOM}, by room id. Every call answers from there, through {@link Engine#post}.
 */
public class CrmRoomService {
    public static final String TABLE_ROOM = "crm.room";
    /** The anti-spam rules of customer groups, by rule id. */
    public static final String TABLE_ANTI_SPAM_RULE = "crm.antispam.rule";
    /** Rule operations as a ModifyCRMAntiSpamRuleReq numbers them, and the rules a query page holds. */
    public static final int RULE_CREATE = 1;
    public static final int RULE_MODIFY = 2;
    public static final int RULE_DELETE = 3;
    public static final int RULE_PAGE_SIZE = 20;
    /** Filter types: every customer group of the corp, the marked ones, those owned inside a range. */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_CRM = 2;
    public static final int TYPE_RANGE = 3;
    public static final int ERR_INVALID = -1;

    private static final CrmRoomService sService = new CrmRoomService();
    public static final CrmRoomService service = sService;

    public static CrmRoomService getService() {
        return sService;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    /** The filter a list starts with: every customer group, in the default order. */
    public byte[] makeDefaultCRMRoomFilterCondition() {
        WwCrmRoom.CRMRoomFilterCondition condition = new WwCrmRoom.CRMRoomFilterCondition();
        condition.type = TYPE_ALL;
        return MessageNano.toByteArray(condition);
    }

    /** The page request a filter asks for (its type, range, keywords and order), from the first room. */
    public byte[] ConvertConditionToFetchCRMRoomListReq(byte[] conditionBytes) {
        WwCrmRoom.GetServiceRoomByPageReq req = new WwCrmRoom.GetServiceRoomByPageReq();
        try {
            WwCrmRoom.CRMRoomFilterCondition condition = WwCrmRoom.CRMRoomFilterCondition.parseFrom(conditionBytes);
            req.type = condition.type;
            req.orderby = condition.orderby;
            req.asc = condition.asc;
            req.range = new com.tencent.wework.foundation.model.pb.WwCustomer.KFMemInfo();
            req.range.vids = condition.vids;
            req.range.partyids = condition.partyids;
            if (condition.keywords != null) {
                req.range.keywords = condition.keywords.keywordList;
            }
        } catch (java.io.IOException e) {
            return MessageNano.toByteArray(req);
        }
        return MessageNano.toByteArray(req);
    }

    /** Marks the conversations of the keys as customer groups; answers 0, or an error when a key names no kept conversation. */
    public void MarkCRMRoom(byte[] keyListBytes, ICommonStringCallback callback) {
        int error = 0;
        try {
            for (LocalJNI.ConversationKey key : LocalJNI.ConversationKeyList.parseFrom(keyListBytes).converationKeyList) {
                WwConversation.Conversation conv = key == null ? null : store().find(Conversation.TABLE, key.remoteId);
                if (conv == null) {
                    error = ERR_INVALID;
                    continue;
                }
                WwCrmRoom.ServiceRoomData room = new WwCrmRoom.ServiceRoomData();
                room.roomid = conv.remoteId;
                room.ownerVid = conv.ownerId;
                room.roomname = (conv.name == null ? "" : conv.name).getBytes(StandardCharsets.UTF_8);
                room.createts = conv.createTime;
                room.memberCount = conv.members == null ? 0 : conv.members.length;
                store().put(TABLE_ROOM, room.roomid, room);
                store().notifyChanged(TABLE_ROOM, room.roomid);
            }
        } catch (java.io.IOException e) {
            error = ERR_INVALID;
        }
        final int result = error;
        Engine.post(() -> callback.onResult(result, ""));
    }

    private static boolean matches(WwCrmRoom.ServiceRoomData room, WwCrmRoom.GetServiceRoomByPageReq req) {
        if (req.type == TYPE_RANGE && req.range != null && req.range.vids != null && req.range.vids.length > 0) {
            boolean inRange = false;
            for (long vid : req.range.vids) {
                inRange |= vid == room.ownerVid;
            }
            if (!inRange) {
                return false;
            }
        }
        String name = new String(room.roomname, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
        if (req.range != null && req.range.keywords != null && req.range.keywords.length > 0) {
            boolean named = false;
            for (byte[] keyword : req.range.keywords) {
                named |= name.contains(new String(keyword, StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT));
            }
            if (!named) {
                return false;
            }
        }
        String word = req.keywords == null ? "" : new String(req.keywords, StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
        return word.isEmpty() || name.contains(word);
    }

    /** One page of the customer groups the request's filter lets through, from its start index, with the total and the next start (-1 after the last). */
    public void FetchCRMRoomList(WwCrmRoom.GetServiceRoomByPageReq req, ICommonResultDataCallback callback, int origin) {
        List<WwCrmRoom.ServiceRoomData> all = store().select(TABLE_ROOM, (WwCrmRoom.ServiceRoomData r) -> matches(r, req));
        if (req.asc) {
            java.util.Collections.reverse(all);
        }
        int start = Math.max(0, Math.min(req.startIndex, all.size()));
        int end = req.batchlimit > 0 ? Math.min(all.size(), start + req.batchlimit) : all.size();
        WwCrmRoom.GetServiceRoomByPageRsp rsp = new WwCrmRoom.GetServiceRoomByPageRsp();
        rsp.totalCount = all.size();
        // past the last group the next start is negative: no page is left
        rsp.nextStart = end < all.size() ? end : -1;
        rsp.roomdata = new WwCrmRoom.ServiceRoomDataList();
        rsp.roomdata.datas = all.subList(start, end).toArray(new WwCrmRoom.ServiceRoomData[0]);
        byte[] bytes = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, bytes));
    }

    /** The customer groups that were handed on from one owner to another (they keep their former owner), one page. */
    public void FetchCRMRoomRecordList(WwCrmRoom.GetServiceRoomRecordReq req, ICommonResultDataCallback callback) {
        List<WwCrmRoom.ServiceRoomData> handed = store().select(TABLE_ROOM, (WwCrmRoom.ServiceRoomData r) -> r.oldOwnerVid != 0);
        int start = Math.max(0, Math.min(req.startIndex, handed.size()));
        int end = req.batchlimit > 0 ? Math.min(handed.size(), start + req.batchlimit) : handed.size();
        WwCrmRoom.GetServiceRoomRecordRsp rsp = new WwCrmRoom.GetServiceRoomRecordRsp();
        rsp.roomdata = new WwCrmRoom.GetServiceRoomRecordRsp.Roomdata();
        rsp.roomdata.datas = handed.subList(start, end).toArray(new WwCrmRoom.ServiceRoomData[0]);
        byte[] bytes = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, bytes));
    }

    /** Hears one page of handed-on customer groups: the error code and the page (null on an error). */
    public interface RoomPageCallback {
        void onResult(int errorCode, WwCrmRoom.GetServiceRoomByPageRsp reply);
    }

    /** The customer groups that were handed on, one page from the request's start index, with the total and the next start. */
    public void FetchCRMRoomRecordList2(WwCrmRoom.GetServiceRoomByPageReq req, RoomPageCallback callback) {
        List<WwCrmRoom.ServiceRoomData> handed = store().select(TABLE_ROOM, (WwCrmRoom.ServiceRoomData r) -> r.oldOwnerVid != 0);
        int start = Math.max(0, Math.min(req.startIndex, handed.size()));
        int end = req.batchlimit > 0 ? Math.min(handed.size(), start + req.batchlimit) : handed.size();
        WwCrmRoom.GetServiceRoomByPageRsp rsp = new WwCrmRoom.GetServiceRoomByPageRsp();
        rsp.totalCount = handed.size();
        rsp.nextStart = end;
        rsp.roomdata = new WwCrmRoom.ServiceRoomDataList();
        rsp.roomdata.datas = handed.subList(start, end).toArray(new WwCrmRoom.ServiceRoomData[0]);
        Engine.post(() -> callback.onResult(0, rsp));
    }

    /** Every customer group, as one list (the second payload). */
    public void GetCRMRoomList(ICommonTwoPbDataCallback callback) {
        WwCrmRoom.ServiceRoomDataList list = new WwCrmRoom.ServiceRoomDataList();
        list.datas = store().<WwCrmRoom.ServiceRoomData>list(TABLE_ROOM).toArray(new WwCrmRoom.ServiceRoomData[0]);
        byte[] bytes = MessageNano.toByteArray(list);
        Engine.post(() -> callback.onResult(0, "", new byte[0], bytes));
    }

    /** The conversation of a customer group. */
    public void fetchRoomInfo(byte[] roomDataBytes, ICreateConversationCallback callback) {
        Conversation conv = null;
        try {
            conv = Conversation.find(WwCrmRoom.ServiceRoomData.parseFrom(roomDataBytes).roomid);
        } catch (java.io.IOException e) {
            conv = null;
        }
        final Conversation found = conv;
        Engine.post(() -> callback.onResult(found == null ? ERR_INVALID : 0, found));
    }

    /** Creates, changes (its content and type) or deletes an anti-spam rule; answers the rule as it now stands, or an error for an unknown operation or rule. */
    public void ModifyCRMAntiSpamRule(WwCrmRoom.ModifyCRMAntiSpamRuleReq req, ICommonResultDataCallback callback) {
        WwCrmRoom.CRMAntiSpamRule rule = req.operType == RULE_CREATE ? new WwCrmRoom.CRMAntiSpamRule() : store().find(TABLE_ANTI_SPAM_RULE, req.id);
        if (rule == null || req.operType < RULE_CREATE || req.operType > RULE_DELETE) {
            Engine.post(() -> callback.onResult(ERR_INVALID, null));
            return;
        }
        if (req.operType == RULE_CREATE) {
            rule.id = store().nextId();
        }
        if (req.operType == RULE_DELETE) {
            store().remove(TABLE_ANTI_SPAM_RULE, rule.id);
        } else {
            if (req.rule != null) {
                long id = rule.id;
                rule = copyOf(req.rule);
                rule.id = id;
            }
            rule.type = req.ruleType;
            store().put(TABLE_ANTI_SPAM_RULE, rule.id, rule);
        }
        store().notifyChanged(TABLE_ANTI_SPAM_RULE, rule.id);
        byte[] bytes = MessageNano.toByteArray(rule);
        Engine.post(() -> callback.onResult(0, bytes));
    }

    private static WwCrmRoom.CRMAntiSpamRule copyOf(WwCrmRoom.CRMAntiSpamRule rule) {
        try {
            return WwCrmRoom.CRMAntiSpamRule.parseFrom(MessageNano.toByteArray(rule));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hears one page of anti-spam rules: the error code, the rules, and the index the next page starts after (empty when none follows). */
    public interface AntiSpamRuleListCallback {
        void onResult(int errorCode, List<WwCrmRoom.CRMAntiSpamRule> rules, int lastTime, byte[] lastIndexInfo);
    }

    /** The rules of the asked types (bits; 0 for all) and ids (none for all), newest first, one page after the last index given. */
    public void QueryCRMAntiSpamRule(WwCrmRoom.QueryCRMAntiSpamRuleReq req, AntiSpamRuleListCallback callback) {
        String last = new String(req.lastIndexInfo == null ? new byte[0] : req.lastIndexInfo, StandardCharsets.UTF_8);
        long after = last.isEmpty() ? Long.MAX_VALUE : Long.parseLong(last);
        java.util.Set<Long> ids = new java.util.HashSet<>();
        for (long id : req.ids == null ? new long[0] : req.ids) {
            ids.add(id);
        }
        List<WwCrmRoom.CRMAntiSpamRule> rules = store().select(TABLE_ANTI_SPAM_RULE, (WwCrmRoom.CRMAntiSpamRule r) ->
                r.id < after && (req.ruleType == 0 || (r.type & req.ruleType) != 0) && (ids.isEmpty() || ids.contains(r.id)));
        rules.sort((a, b) -> Long.compare(b.id, a.id));
        List<WwCrmRoom.CRMAntiSpamRule> page = new java.util.ArrayList<>(rules.subList(0, Math.min(RULE_PAGE_SIZE, rules.size())));
        byte[] next = rules.size() > page.size() ? String.valueOf(page.get(page.size() - 1).id).getBytes(StandardCharsets.UTF_8) : new byte[0];
        Engine.post(() -> callback.onResult(0, page, 0, next));
    }

    private long[] vidsOf(String key) {
        List<Long> vids = new java.util.ArrayList<>();
        for (String vid : store().getSetting(key, "").split(",")) {
            try {
                vids.add(Long.parseLong(vid.trim()));
            } catch (NumberFormatException e) {
                // not a vid
            }
        }
        long[] result = new long[vids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = vids.get(i);
        }
        return result;
    }

    /** Who may not join the company's customer groups (of the education groups of eduType): setting "crm.antispam.banList.&lt;eduType&gt;", vids. */
    public long[] GetAntiSpamBanList(int eduType) {
        return vidsOf("crm.antispam.banList." + eduType);
    }

    public static final String TABLE_ROOM_ANTI_SPAM = "crm.room.antispam";

    /** The anti-spam rules attached to a customer group (by its remote id). */
    public long[] GetRoomAntiSpamRuleIds(long roomId) {
        long[] ids = store().find(TABLE_ROOM_ANTI_SPAM, roomId);
        return ids == null ? new long[0] : ids.clone();
    }

    /** Attaches these rules (and only these) to the customer group. */
    public void SetRoomAntiSpamRuleIds(long roomId, long[] ruleIds, ICommonResultDataCallback callback) {
        store().put(TABLE_ROOM_ANTI_SPAM, roomId, ruleIds.clone());
        store().notifyChanged(TABLE_ROOM_ANTI_SPAM, roomId);
        Engine.post(() -> callback.onResult(0, null));
    }

    /** Who the anti-spam rules let through: setting "crm.antispam.whiteList", vids. */
    public long[] GetAntiSpamWhiteList() {
        return vidsOf("crm.antispam.whiteList");
    }

    /** Whether the account takes part in an external group that is not kept as a customer group (the lists then offer those groups' folder). */
    public boolean ShouldShowOtherExternalConversation() {
        long me = store().accountVid();
        for (WwConversation.Conversation conv : store().<WwConversation.Conversation>list(Conversation.TABLE)) {
            if (conv == null || (conv.flags & Conversation.FLAG_EXTERNAL_GROUP) == 0 || store().find(TABLE_ROOM, conv.remoteId) != null) {
                continue;
            }
            if (conv.members != null) {
                for (WwConversation.ConvMember member : conv.members) {
                    if (member != null && member.userRemoteId == me) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Hears a check of customer groups before a handover: those that can be handed on now and those still waiting. */
    public interface CheckWaitInheritCallback {
        void onResult(int errorCode, String errorMsg, long[] canInheritRoomIds, long[] waitInheritRoomIds);
    }

    /** Splits the groups: a kept group whose owner left can be handed on; any other still waits (for its owner to leave). */
    public void CheckWaitInheritCRMRoom(long[] roomIds, int scene, CheckWaitInheritCallback callback) {
        java.util.List<Long> can = new java.util.ArrayList<>();
        java.util.List<Long> wait = new java.util.ArrayList<>();
        for (long id : roomIds == null ? new long[0] : roomIds) {
            WwCrmRoom.ServiceRoomData room = store().find(TABLE_ROOM, id);
            com.tencent.wework.foundation.model.pb.WwUser.User owner = room == null ? null : store().find(com.tencent.weworklocal.foundation.model.User.TABLE, room.ownerVid);
            boolean left = owner != null && (owner.attr & com.tencent.weworklocal.foundation.model.User.ATTR_DELETED) != 0;
            (left ? can : wait).add(id);
        }
        long[] canIds = can.stream().mapToLong(Long::longValue).toArray();
        long[] waitIds = wait.stream().mapToLong(Long::longValue).toArray();
        Engine.post(() -> callback.onResult(0, "", canIds, waitIds));
    }

    /** Hears the cached group count: the error code, the number of customer groups, their members, and the count's bytes. */
    public interface RoomCountCallback {
        void onResult(int errorCode, int totalCount, int totalMemberCount, byte[] buffer);
    }

    /** The customer groups of the corp as last counted: how many, and how many members they hold. */
    public void GetCRMRoomTotalCount(RoomCountCallback callback) {
        List<WwCrmRoom.ServiceRoomData> all = store().list(TABLE_ROOM);
        WwCrmRoom.GetServiceRoomDataCountStatisticRsp rsp = new WwCrmRoom.GetServiceRoomDataCountStatisticRsp();
        rsp.count = all.size();
        int members = GetCRMRoomCorpTotalMemberCount();
        byte[] bytes = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, rsp.count, members, bytes));
    }

    /** The count request a filter asks for: the page request of the filter, every group at once. */
    public byte[] ConvertConditionToFetchCountReq(byte[] conditionBytes) {
        return ConvertConditionToFetchCRMRoomListReq(conditionBytes);
    }

    /** Counts the customer groups that the request's filter lets through (a GetServiceRoomDataCountStatisticRsp). */
    public void FetchCRMRoomTotalCount(byte[] reqBytes, ICommonResultDataCallback callback) {
        WwCrmRoom.GetServiceRoomByPageReq req;
        try {
            req = WwCrmRoom.GetServiceRoomByPageReq.parseFrom(reqBytes);
        } catch (java.io.IOException e) {
            Engine.post(() -> callback.onResult(ERR_INVALID, null));
            return;
        }
        WwCrmRoom.GetServiceRoomDataCountStatisticRsp rsp = new WwCrmRoom.GetServiceRoomDataCountStatisticRsp();
        rsp.count = store().select(TABLE_ROOM, (WwCrmRoom.ServiceRoomData r) -> matches(r, req)).size();
        byte[] bytes = MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, bytes));
    }

    /** The members of all the corp's customer groups together. */
    public int GetCRMRoomCorpTotalMemberCount() {
        int members = 0;
        for (WwCrmRoom.ServiceRoomData room : store().<WwCrmRoom.ServiceRoomData>list(TABLE_ROOM)) {
            members += room.memberCount;
        }
        return members;
    }

    /** The colleagues' customer groups for the group page, newest first (a ServiceRoomColleagueTrendList). */
    public byte[] GetBusinessMainPageCRMRoom() {
        List<WwCrmRoom.ServiceRoomData> rooms = store().list(TABLE_ROOM);
        rooms.sort((a, b) -> Integer.compare(b.createts, a.createts));
        WwCrmRoom.ServiceRoomColleagueTrendList list = new WwCrmRoom.ServiceRoomColleagueTrendList();
        list.items = new WwCrmRoom.ServiceRoomColleagueTrend[rooms.size()];
        for (int i = 0; i < rooms.size(); i++) {
            WwCrmRoom.ServiceRoomData room = rooms.get(i);
            WwCrmRoom.ServiceRoomColleagueTrend trend = new WwCrmRoom.ServiceRoomColleagueTrend();
            trend.ownerVid = room.ownerVid;
            trend.roomid = room.roomid;
            trend.roomname = room.roomname;
            trend.memberCount = room.memberCount;
            trend.createts = room.createts;
            list.items[i] = trend;
        }
        return MessageNano.toByteArray(list);
    }

    /** Fetches the colleagues' customer groups for the group page (as GetBusinessMainPageCRMRoom gives them). */
    public void FetchBusinessMainPageCRMRoom(ICommonResultDataCallback callback) {
        byte[] bytes = GetBusinessMainPageCRMRoom();
        Engine.post(() -> callback.onResult(0, bytes));
    }

    /** The deduplications run on customer groups, by record id. */
    public static final String TABLE_DEDUP_RECORD = "crm.dedup.record";

    /** Keeps a deduplication record (a new one gets an id). */
    public static WwCrmRoom.RoomDeduplicationItem saveDeduplicationRecord(WwCrmRoom.RoomDeduplicationItem item) {
        if (item.id == 0) {
            item.id = store().nextId();
        }
        store().put(TABLE_DEDUP_RECORD, item.id, item);
        store().notifyChanged(TABLE_DEDUP_RECORD, item.id);
        return item;
    }

    /** Answers the deduplication records asked for, newest first. */
    public interface DeduplicationRecordsCallback {
        void onResult(int errorCode, java.util.List<WwCrmRoom.RoomDeduplicationItem> records);
    }

    /**
     * The deduplication records run within the time range (seconds; an end of 0 leaves it open, a range of 0s
     * takes all), by the members named (any when none), of the kind (0 or 1; 2: both), newest first.
     */
    public void GetRoomDeduplicationRecordList(com.tencent.wework.foundation.model.pb.WwCustomer.TimeRange range,
            com.tencent.wework.foundation.model.pb.WwCustomer.UsersAndPartiesData members, int type, DeduplicationRecordsCallback callback) {
        long[] vids = members == null || members.vids == null ? new long[0] : members.vids;
        java.util.List<WwCrmRoom.RoomDeduplicationItem> records = store().select(TABLE_DEDUP_RECORD, (WwCrmRoom.RoomDeduplicationItem r) -> {
            boolean inRange = range == null || ((range.startTime == 0 || r.createTime >= range.startTime)
                    && (range.endTime == 0 || r.createTime <= range.endTime));
            boolean byMember = vids.length == 0;
            for (long vid : vids) {
                byMember |= vid == r.creatorVid;
            }
            return inRange && byMember && (type == 2 || r.type == type);
        });
        records.sort((a, b) -> Integer.compare(b.createTime, a.createTime));
        Engine.post(() -> callback.onResult(0, records));
    }
}
