package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwCustomer.MergedRapidReplyGroup;
import com.tencent.wework.foundation.model.pb.WwCustomer.MergedRapidReplyGroupList;
import com.tencent.wework.foundation.model.pb.WwCustomer.RapidReplyGroupInfo;
import com.tencent.wework.foundation.model.pb.WwCustomer.RapidReplyItem;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's customer-service tool service: quick replies (rapid replies) of the corp and of the
 * member, for the app's own customers and for the WeChat customer-service desk (the KF variants).
 * Groups and items live in the engine store (tables {@link #TABLE_GROUP}, {@link #TABLE_ITEM} and
 * their KF twins); every call answers from there, through {@link Engine#post}.
 */
public class CustomerServiceToolService {
    public static final String TABLE_GROUP = "cs.rapidreply.group";
    public static final String TABLE_ITEM = "cs.rapidreply.item";
    public static final String TABLE_KF_GROUP = "cs.kf.rapidreply.group";
    public static final String TABLE_KF_ITEM = "cs.kf.rapidreply.item";
    /** Position of a group / an item in the order last set by SetRapidReplyOrder (id to Integer). */
    private static final String TABLE_ORDER = "cs.rapidreply.order";
    private static final String TABLE_KF_ORDER = "cs.kf.rapidreply.order";
    public static final String TABLE_SERVICE_GROUP = "cs.servicegroup";
    /** Comma separated vids of the corp's customer-service staff. */
    public static final String KEY_STAFF = "cs.staff";
    public static final String KEY_DEFAULT_OWNER_ADMIN_GROUP = "cs.defaultOwnerAdminGroupId";

    /** Operation types of OpRapidReplyGroup / OpRapidReplyItem. */
    public static final int OP_CREATE = 1;
    public static final int OP_MODIFY = 2;
    public static final int OP_DELETE = 3;

    /** Reply types: the member's own replies, the corp's (set by an admin), a service group's (set by its owner). */
    public static final int REPLY_TYPE_PERSONAL = 1;
    public static final int REPLY_TYPE_CORP = 2;
    public static final int REPLY_TYPE_GROUP_OWNER = 3;

    public static final int ERR_INVALID = -1;
    public static final int ERR_NOT_FOUND = -2;

    private static final CustomerServiceToolService sService = new CustomerServiceToolService();

    public static final CustomerServiceToolService service = sService;

    public static CustomerServiceToolService getService() {
        return sService;
    }

    /** Kotlin callers reach the service as {@code CustomerServiceToolService.Companion.getService()}. */
    public static final class Companion {
        private Companion() {
        }

        public static CustomerServiceToolService getService() {
            return sService;
        }
    }

    public interface FetchManagerRapidReplyListCallback {
        void onResult(int errorCode, String errorMsg, MergedRapidReplyGroupList data);
    }

    public interface OpRapidReplyItemCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.OpRapidReplyItemRsp rsp);
    }

    public interface OpRapidReplyGroupCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.OpRapidReplyGroupRsp rsp);
    }

    public interface SetRapidReplyOrderCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.RapidReplyGroupOderList rsp);
    }

    // ---- staff and service groups ----

    /** Whether the signed-in member is one of the corp's customer-service staff. */
    public boolean isCustomerServiceStaff() {
        long vid = EngineStore.get().accountVid();
        for (String s : EngineStore.get().getSetting(KEY_STAFF, "").split(",")) {
            if (!s.trim().isEmpty() && Long.parseLong(s.trim()) == vid) {
                return true;
            }
        }
        return false;
    }

    /** The service group the member owns as its admin by default, or null when there is none. */
    public WwCustomer.ServiceGroupData DefaultOwnerAdminGroup() {
        long id = EngineStore.get().getLong(KEY_DEFAULT_OWNER_ADMIN_GROUP, 0);
        return id == 0 ? null : EngineStore.get().<WwCustomer.ServiceGroupData>find(TABLE_SERVICE_GROUP, id);
    }

    // ---- quick replies: lists ----

    /** The corp's groups (reply types 2 and 3), each with its items. */
    public void GetManagerRapidReplyList(ICommonPbParsedDataCallback<MergedRapidReplyGroupList> callback) {
        answerList(false, false, callback);
    }

    public void FetchManagerRapidReplyList(boolean forceInit, FetchManagerRapidReplyListCallback callback) {
        MergedRapidReplyGroupList list = buildList(false, false);
        Engine.post(() -> {
            if (callback != null) callback.onResult(0, "", list);
        });
    }

    /** The member's own groups (reply type 1) first, then the corp's groups they may use. */
    public void GetPersonalMergedRapidReplyList(boolean forceRefresh,
            ICommonPbParsedDataCallback<MergedRapidReplyGroupList> callback) {
        answerList(false, true, callback);
    }

    public void FetchPersonalMergedRapidReplyList(boolean merged, boolean ignoreFetchLimit, boolean forceInit,
            FetchManagerRapidReplyListCallback callback) {
        MergedRapidReplyGroupList list = buildList(false, merged);
        Engine.post(() -> {
            if (callback != null) callback.onResult(0, "", list);
        });
    }

    public void KFGetManagerRapidReplyList(ICommonPbParsedDataCallback<MergedRapidReplyGroupList> callback) {
        answerList(true, false, callback);
    }

    public void KFFetchManagerRapidReplyList(boolean forceInit, FetchManagerRapidReplyListCallback callback) {
        MergedRapidReplyGroupList list = buildList(true, false);
        Engine.post(() -> {
            if (callback != null) callback.onResult(0, "", list);
        });
    }

    public void KFGetPersonalMergedRapidReplyList(boolean forceRefresh,
            ICommonPbParsedDataCallback<MergedRapidReplyGroupList> callback) {
        answerList(true, true, callback);
    }

    public void KFFetchPersonalMergedRapidReplyList(boolean merged, boolean ignoreFetchLimit, boolean forceInit,
            FetchManagerRapidReplyListCallback callback) {
        MergedRapidReplyGroupList list = buildList(true, merged);
        Engine.post(() -> {
            if (callback != null) callback.onResult(0, "", list);
        });
    }

    private void answerList(boolean kf, boolean personal,
            ICommonPbParsedDataCallback<MergedRapidReplyGroupList> callback) {
        MergedRapidReplyGroupList list = buildList(kf, personal);
        Engine.post(() -> {
            if (callback != null) callback.onResult(0, "", list);
        });
    }

    private MergedRapidReplyGroupList buildList(boolean kf, boolean personal) {
        EngineStore store = EngineStore.get();
        long self = store.accountVid();
        List<RapidReplyGroupInfo> groups = new ArrayList<>();
        for (RapidReplyGroupInfo g : store.<RapidReplyGroupInfo>list(kf ? TABLE_KF_GROUP : TABLE_GROUP)) {
            boolean corp = g.replyType == REPLY_TYPE_CORP || g.replyType == REPLY_TYPE_GROUP_OWNER;
            boolean own = g.replyType == REPLY_TYPE_PERSONAL && g.creatorVid == self;
            if (corp || (personal && own)) {
                groups.add(g);
            }
        }
        String orderTable = kf ? TABLE_KF_ORDER : TABLE_ORDER;
        // The member's own groups come before the corp's in the personal list; within each, the set order.
        groups.sort(Comparator.<RapidReplyGroupInfo>comparingInt(
                g -> personal && g.replyType != REPLY_TYPE_PERSONAL ? 1 : 0)
                .thenComparingInt(g -> position(orderTable, g.replyGroupid)));
        List<RapidReplyItem> items = store.list(kf ? TABLE_KF_ITEM : TABLE_ITEM);
        items.sort(Comparator.comparingInt(i -> position(orderTable, i.replyid)));
        MergedRapidReplyGroupList list = new MergedRapidReplyGroupList();
        list.groupList = new MergedRapidReplyGroup[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            MergedRapidReplyGroup merged = new MergedRapidReplyGroup();
            merged.groupInfo = groups.get(i);
            List<RapidReplyItem> own = new ArrayList<>();
            for (RapidReplyItem item : items) {
                if (item.replyGroupid == merged.groupInfo.replyGroupid) {
                    own.add(item);
                }
            }
            merged.itemList = own.toArray(new RapidReplyItem[0]);
            list.groupList[i] = merged;
        }
        return list;
    }

    private static int position(String orderTable, long id) {
        Integer pos = EngineStore.get().find(orderTable, id);
        return pos == null ? Integer.MAX_VALUE : pos;
    }

    // ---- quick replies: changes ----

    public void OpRapidReplyGroup(WwCustomer.OpRapidReplyGroupReq req, OpRapidReplyGroupCallback callback) {
        opGroup(false, req, callback);
    }

    public void KFOpRapidReplyGroup(WwCustomer.OpRapidReplyGroupReq req, OpRapidReplyGroupCallback callback) {
        opGroup(true, req, callback);
    }

    public void OpRapidReplyItem(WwCustomer.OpRapidReplyItemReq req, OpRapidReplyItemCallback callback) {
        opItem(false, req, callback);
    }

    public void KFOpRapidReplyItem(WwCustomer.OpRapidReplyItemReq req, OpRapidReplyItemCallback callback) {
        opItem(true, req, callback);
    }

    public void SetRapidReplyOrder(WwCustomer.SetRapidReplyOrderReq req, SetRapidReplyOrderCallback callback) {
        setOrder(false, req, callback);
    }

    public void KFSetRapidReplyOrder(WwCustomer.SetRapidReplyOrderReq req, SetRapidReplyOrderCallback callback) {
        setOrder(true, req, callback);
    }

    private void opGroup(boolean kf, WwCustomer.OpRapidReplyGroupReq req, OpRapidReplyGroupCallback callback) {
        EngineStore store = EngineStore.get();
        String table = kf ? TABLE_KF_GROUP : TABLE_GROUP;
        int code = 0;
        List<RapidReplyGroupInfo> done = new ArrayList<>();
        if (req == null || req.info == null || req.info.length == 0) {
            code = ERR_INVALID;
        } else {
            for (RapidReplyGroupInfo info : req.info) {
                if (info == null) continue;
                if (req.opType == OP_CREATE) {
                    if (info.replyGroupname == null || info.replyGroupname.length == 0) {
                        code = ERR_INVALID;
                        break;
                    }
                    RapidReplyGroupInfo g = copy(info);
                    g.replyGroupid = store.nextId();
                    g.creatorVid = store.accountVid();
                    if (g.replyType == 0) g.replyType = REPLY_TYPE_PERSONAL;
                    store.put(table, g.replyGroupid, g);
                    done.add(g);
                } else {
                    RapidReplyGroupInfo g = store.find(table, info.replyGroupid);
                    if (g == null) {
                        code = ERR_NOT_FOUND;
                        break;
                    }
                    if (req.opType == OP_MODIFY) {
                        g.replyGroupname = info.replyGroupname;
                        g.flags = info.flags;
                    } else if (req.opType == OP_DELETE) {
                        store.remove(table, g.replyGroupid);
                        String itemTable = kf ? TABLE_KF_ITEM : TABLE_ITEM;
                        for (RapidReplyItem item : store.<RapidReplyItem>list(itemTable)) {
                            if (item.replyGroupid == g.replyGroupid) store.remove(itemTable, item.replyid);
                        }
                    } else {
                        code = ERR_INVALID;
                        break;
                    }
                    done.add(g);
                }
            }
        }
        WwCustomer.OpRapidReplyGroupRsp rsp = new WwCustomer.OpRapidReplyGroupRsp();
        rsp.info = done.toArray(new RapidReplyGroupInfo[0]);
        int result = code;
        Engine.post(() -> {
            if (callback != null) callback.onResult(result, "", result == 0 ? rsp : null);
        });
    }

    private void opItem(boolean kf, WwCustomer.OpRapidReplyItemReq req, OpRapidReplyItemCallback callback) {
        EngineStore store = EngineStore.get();
        String table = kf ? TABLE_KF_ITEM : TABLE_ITEM;
        String groupTable = kf ? TABLE_KF_GROUP : TABLE_GROUP;
        int code = 0;
        List<RapidReplyItem> done = new ArrayList<>();
        if (req == null || req.item == null || req.item.length == 0) {
            code = ERR_INVALID;
        } else {
            for (RapidReplyItem item : req.item) {
                if (item == null) continue;
                if (req.opType == OP_CREATE || req.opType == OP_MODIFY) {
                    RapidReplyGroupInfo group = store.find(groupTable, item.replyGroupid);
                    boolean empty = (item.content == null || item.content.length == 0) && item.attachment == null;
                    if (group == null || empty) {
                        code = group == null ? ERR_NOT_FOUND : ERR_INVALID;
                        break;
                    }
                    RapidReplyItem stored = req.opType == OP_MODIFY ? store.find(table, item.replyid) : null;
                    if (req.opType == OP_MODIFY && stored == null) {
                        code = ERR_NOT_FOUND;
                        break;
                    }
                    RapidReplyItem row = copy(item);
                    row.replyType = group.replyType;
                    if (stored == null) {
                        row.replyid = store.nextId();
                        row.creatorVid = store.accountVid();
                    } else {
                        row.creatorVid = stored.creatorVid;
                    }
                    store.put(table, row.replyid, row);
                    done.add(row);
                } else if (req.opType == OP_DELETE) {
                    if (store.remove(table, item.replyid) == null) {
                        code = ERR_NOT_FOUND;
                        break;
                    }
                    done.add(item);
                } else {
                    code = ERR_INVALID;
                    break;
                }
            }
        }
        WwCustomer.OpRapidReplyItemRsp rsp = new WwCustomer.OpRapidReplyItemRsp();
        rsp.item = done.toArray(new RapidReplyItem[0]);
        int result = code;
        Engine.post(() -> {
            if (callback != null) callback.onResult(result, "", result == 0 ? rsp : null);
        });
    }

    private void setOrder(boolean kf, WwCustomer.SetRapidReplyOrderReq req, SetRapidReplyOrderCallback callback) {
        WwCustomer.RapidReplyGroupOderList order = null;
        int code = 0;
        try {
            order = req == null ? null : WwCustomer.RapidReplyGroupOderList.parseFrom(req.orderBuffer);
        } catch (InvalidProtocolBufferNanoException e) {
            code = ERR_INVALID;
        }
        if (order == null) {
            code = ERR_INVALID;
        } else {
            String table = kf ? TABLE_KF_ORDER : TABLE_ORDER;
            int pos = 0;
            for (WwCustomer.RapidReplyGroupOder g : order.groupOrderList) {
                EngineStore.get().put(table, g.replyGroupid, pos++);
                if (g.itemOrderList == null) continue;
                for (WwCustomer.RapidReplyItemOder i : g.itemOrderList) {
                    EngineStore.get().put(table, i.replyId, pos++);
                }
            }
        }
        int result = code;
        WwCustomer.RapidReplyGroupOderList rsp = order;
        Engine.post(() -> {
            if (callback != null) callback.onResult(result, "", rsp);
        });
    }

    private static RapidReplyGroupInfo copy(RapidReplyGroupInfo info) {
        try {
            return RapidReplyGroupInfo.parseFrom(RapidReplyGroupInfo.toByteArray(info));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RapidReplyItem copy(RapidReplyItem item) {
        try {
            return RapidReplyItem.parseFrom(RapidReplyItem.toByteArray(item));
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    private final java.util.List<com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver> customerObservers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addObserver(com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver observer) {
        if (observer != null && !customerObservers.contains(observer)) {
            customerObservers.add(observer);
        }
    }

    public void removeObserver(com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver observer) {
        customerObservers.remove(observer);
    }
    /** Answer to GetCrmPersonalActivateMsg. */
    public interface IGetCrmPersonalActivateMsgCallback {
        void onResult(int errCode, String errMsg, com.tencent.wework.foundation.model.pb.WwCustomer.GetCrmPersonalActivateMsgRsp rsp);
    }

    /**
     * Whether the account must be told to activate its customer contact fully (it is not yet:
     * setting "crm.personalActivated"), answered on the main thread.
     */
    public void GetCrmPersonalActivateMsg(com.tencent.wework.foundation.model.pb.WwCustomer.GetCrmPersonalActivateMsgReq req,
                                          final IGetCrmPersonalActivateMsgCallback callback) {
        final com.tencent.wework.foundation.model.pb.WwCustomer.GetCrmPersonalActivateMsgRsp rsp =
                new com.tencent.wework.foundation.model.pb.WwCustomer.GetCrmPersonalActivateMsgRsp();
        rsp.needThrow = !stubs.engine.EngineStore.get().getBool("crm.personalActivated", false);
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(0, "", rsp));
        }
    }

    public static final String KEY_MY_CUSTOMER_STAT = "cs.myCustomerStat";

    /** The member's customer-contact state as the store keeps it (2: in use). */
    public int GetMyCustomerStat() {
        return (int) EngineStore.get().getLong(KEY_MY_CUSTOMER_STAT, 0);
    }


    /** The members whose customer-service statistics the account sees (kept in table "kf.statisticsRange", row 1). */
    public void SetStatisticsRangeInfo(WwCustomer.KFMemInfo info) {
        stubs.engine.EngineStore.get().put("kf.statisticsRange", 1L, info == null ? new WwCustomer.KFMemInfo() : info);
    }


    /** The departments of resigned members (vids), from table "kf.dismissUserParty" (row: vid); answered as a DimissUserItemList. */
    public void GetDismissUserParty(long[] vids, final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        java.util.List<WwCustomer.DimissUserItem> items = new java.util.ArrayList<>();
        if (vids != null) {
            for (long vid : vids) {
                WwCustomer.DimissUserItem item = EngineStore.get().find("kf.dismissUserParty", vid);
                if (item != null) items.add(item);
            }
        }
        WwCustomer.DimissUserItemList list = new WwCustomer.DimissUserItemList();
        list.infoList = items.toArray(new WwCustomer.DimissUserItem[0]);
        final byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(list);
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, "", data));
    }

    /** The tool panel's banner lists (WwCustomer.RightBannerList), one row each in this table. */
    public static final String TABLE_RIGHT_BANNER = "cs.rightbanner";
    public static final long BANNER_MERGED_PERSONAL = 1;
    public static final long BANNER_CORP_DEFAULT = 2;
    public static final long BANNER_KF_MERGED_PERSONAL = 3;
    public static final long BANNER_STUDENT_MERGED_PERSONAL = 4;
    public static final long BANNER_FOREIGNER_WORK = 5;
    /** A conversation's own banner list (a chat that forces the tool bar), by its chat banner key. */
    public static final String TABLE_CHAT_BANNER = "cs.chatbanner";

    private static WwCustomer.RightBannerList bannerList(String table, long id) {
        WwCustomer.RightBannerList list = EngineStore.get().find(table, id);
        return list == null ? new WwCustomer.RightBannerList() : list;
    }

    private static byte[] bannerBytes(long id) {
        return com.google.protobuf.nano.MessageNano.toByteArray(bannerList(TABLE_RIGHT_BANNER, id));
    }

    /** The member's merged banner list, or with forDefault the corp's default one (the merged one when the corp set none). */
    public byte[] GetMergedPersonalRightBannerList(boolean forDefault) {
        if (forDefault && EngineStore.get().find(TABLE_RIGHT_BANNER, BANNER_CORP_DEFAULT) != null) {
            return bannerBytes(BANNER_CORP_DEFAULT);
        }
        return bannerBytes(BANNER_MERGED_PERSONAL);
    }

    public byte[] GetKFMergedPersonalRightBannerList() {
        return bannerBytes(BANNER_KF_MERGED_PERSONAL);
    }

    public byte[] GetStudentMergedPersonalRightBannerList() {
        return bannerBytes(BANNER_STUDENT_MERGED_PERSONAL);
    }

    public byte[] GetForeignerWorkBannerList() {
        return bannerBytes(BANNER_FOREIGNER_WORK);
    }

    /** The banner list of a conversation that forces the tool bar (empty when none is kept). */
    public WwCustomer.RightBannerList getChatBannerList(long chatBannerKey) {
        return bannerList(TABLE_CHAT_BANNER, chatBannerKey);
    }

    /** Refreshes the merged list (the store is the server here) and answers when it is current, on the main thread. */
    public void AsyncGetMergedPersonalRightBannerList(boolean force,
            final com.tencent.weworklocal.foundation.callback.ICommonResultWithMessageCallback callback) {
        if (callback != null) Engine.post(() -> callback.onResult(0, ""));
    }

    public void AsyncGetKFMergedPersonalRightBannerList(boolean force,
            final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final byte[] data = GetKFMergedPersonalRightBannerList();
        if (callback != null) Engine.post(() -> callback.onResult(0, "", data));
    }

    public void AsyncGetStudentMergedPersonalRightBannerList(boolean force,
            final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final byte[] data = GetStudentMergedPersonalRightBannerList();
        if (callback != null) Engine.post(() -> callback.onResult(0, "", data));
    }

    public void RequestForeignerWorkBannerList(final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final byte[] data = GetForeignerWorkBannerList();
        if (callback != null) Engine.post(() -> callback.onResult(0, "", data));
    }


    /** Answer of a service-group operation: the group as it now stands (null when deleted or refused). */
    public interface IServiceGroupDataCallback {
        void onResult(int errType, String errMsg, WwCustomer.ServiceGroupData serviceGroupData);
    }
}
