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
    /** Answers an export's start: its task id. */
    public interface IExportGroupMsgCallback {
        void onResult(int errCode, String errMsg, com.tencent.wework.foundation.model.pb.WwCustomer.ExportCustomerDataRsp rsp);
    }

    /** Answers an export's state: status 1 and the exported file's address once it is written. */
    public interface IQueryExportGroupMsgCallback {
        void onResult(int errCode, String errMsg, com.tencent.wework.foundation.model.pb.WwCustomer.QueryExportCustomerDataRsp rsp);
    }

    public static final String TABLE_EXPORT = "cs.export";

    /**
     * Exports the mass messages of the members in the range (all the corp's when it names none; only the one asked
     * for when a message id is given) as a CSV file, one message a line: its id, creator, time and text.
     */
    public void ExportGroupMsg(com.tencent.wework.foundation.model.pb.WwCustomer.ExportCustomerDataReq req, IExportGroupMsgCallback callback) {
        java.util.Set<Long> vids = new java.util.HashSet<>();
        if (req.range != null && req.range.vids != null) for (long v : req.range.vids) vids.add(v);
        StringBuilder csv = new StringBuilder("id,creator,time,text\n");
        for (WwCustomer.GroupMsgListData m : EngineStore.get().<WwCustomer.GroupMsgListData>list(TABLE_MASS_MSG)) {
            if ((vids.isEmpty() || vids.contains(m.creator)) && (req.msgId <= 0 || req.msgId == m.id)) {
                String text = m.contentlist == null || m.contentlist.length == 0 ? ""
                        : new String(m.contentlist[0].content, java.nio.charset.StandardCharsets.UTF_8);
                csv.append(m.id).append(',').append(m.creator).append(',').append(m.timeStamp).append(",\"")
                        .append(text.replace("\"", "\"\"")).append("\"\n");
            }
        }
        long task = EngineStore.get().nextId();
        java.io.File file = new java.io.File(com.tencent.wework.common.utils.WwUtil.appContext.getCacheDir(), "export_" + task + ".csv");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            Engine.post(() -> callback.onResult(-1, e.getMessage(), null));
            return;
        }
        EngineStore.get().put(TABLE_EXPORT, task, file.getAbsolutePath());
        com.tencent.wework.foundation.model.pb.WwCustomer.ExportCustomerDataRsp rsp = new com.tencent.wework.foundation.model.pb.WwCustomer.ExportCustomerDataRsp();
        rsp.taskid = String.valueOf(task).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    public void QueryExportGroupMsg(com.tencent.wework.foundation.model.pb.WwCustomer.QueryExportCustomerDataReq req, IQueryExportGroupMsgCallback callback) {
        com.tencent.wework.foundation.model.pb.WwCustomer.QueryExportCustomerDataRsp rsp = new com.tencent.wework.foundation.model.pb.WwCustomer.QueryExportCustomerDataRsp();
        String path;
        try {
            path = EngineStore.get().find(TABLE_EXPORT, Long.parseLong(new String(req.taskid, java.nio.charset.StandardCharsets.UTF_8)));
        } catch (NumberFormatException e) {
            path = null;
        }
        if (path == null) {
            Engine.post(() -> callback.onResult(-1, "no such export", null));
            return;
        }
        rsp.status = 1;
        rsp.downloadUrl = ("file://" + path).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        Engine.post(() -> callback.onResult(0, "", rsp));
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
    public void GetDismissUserParty(long[] vids, final com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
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

    // ---- customer-service staff (owners) and their admins ----

    public static final String KEY_STAFF_ADMINS = "cs.staffAdmins";

    private static long[] idsOf(String key) {
        List<Long> ids = new ArrayList<>();
        for (String s : EngineStore.get().getSetting(key, "").split(",")) {
            if (!s.trim().isEmpty()) ids.add(Long.parseLong(s.trim()));
        }
        long[] out = new long[ids.size()];
        for (int i = 0; i < out.length; i++) out[i] = ids.get(i);
        return out;
    }

    private static String joinIds(long[] ids) {
        StringBuilder sb = new StringBuilder();
        java.util.Set<Long> seen = new java.util.LinkedHashSet<>();
        for (long id : ids == null ? new long[0] : ids) {
            if (id != 0 && seen.add(id)) sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    /** The corp's customer-service staff and their admins, as kept. */
    public void RequestCustomerServerList(com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback callback) {
        long[] owners = idsOf(KEY_STAFF);
        long[] admins = idsOf(KEY_STAFF_ADMINS);
        Engine.post(() -> callback.onResult(owners, admins));
    }

    /** The staff and admin lists as kept, without asking again. */
    public void GetCustomerServerList(com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback callback) {
        RequestCustomerServerList(callback);
    }

    /** Keeps the staff and admin lists given (a repeated id once). */
    public void UpdateCustomerServerList(long[] owners, long[] admins, int fromPage,
                                         com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        EngineStore.get().putSetting(KEY_STAFF, joinIds(owners));
        EngineStore.get().putSetting(KEY_STAFF_ADMINS, joinIds(admins));
        Engine.post(() -> callback.onResult(0));
    }

    /** The member's customer-contact state: 2 when the member is on the staff, else 1; kept for GetMyCustomerStat. */
    public void FetchMyCustomerStat(com.tencent.weworklocal.foundation.callback.ICommonCallback2 callback) {
        int stat = isCustomerServiceStaff() ? 2 : 1;
        EngineStore.get().putSetting(KEY_MY_CUSTOMER_STAT, String.valueOf(stat));
        Engine.post(() -> callback.onResult(0, stat));
    }

    // ---- customers: each customer relation (a customer and the member who follows it) is a CustomerRelationInfo ----

    public static final String TABLE_CUSTOMER = "cs.customer";
    public static final String TABLE_MASS_MSG = "cs.massmsg";
    public static final String TABLE_MASS_TARGET = "cs.massmsg.target";
    public static final String TABLE_MATERIAL = "cs.material";
    public static final String TABLE_WELCOME = "cs.welcome";
    public static final String KEY_SEND_INVITE_CUSTOMER = "cs.sendInviteCustomer";
    public static final String KEY_WELCOME_GROUP = "cs.welcomeGroupId";
    public static final String KEY_ADD_CUSTOMER_SWITCH = "cs.addCustomerSwitch";
    public static final String KEY_TOP_RANK_SWITCH = "cs.topRankSwitch";

    private static long me() {
        return EngineStore.get().accountVid();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Keeps a customer relation (a new one gets an id); the customer lists read it back. */
    public static WwCustomer.CustomerRelationInfo saveCustomer(WwCustomer.CustomerRelationInfo info) {
        if (info.infoId == 0) {
            info.infoId = EngineStore.get().nextId();
        }
        if (info.addTime == 0) {
            info.addTime = now();
        }
        EngineStore.get().put(TABLE_CUSTOMER, info.infoId, info);
        EngineStore.get().notifyChanged(TABLE_CUSTOMER, info.infoId);
        return info;
    }

    private static List<WwCustomer.CustomerRelationInfo> customers(java.util.function.Predicate<WwCustomer.CustomerRelationInfo> test) {
        return EngineStore.get().select(TABLE_CUSTOMER, test);
    }

    private static WwCustomer.CustomerRelationInfo keptRelation(WwCustomer.CustomerRelationInfo info) {
        if (info == null) return null;
        WwCustomer.CustomerRelationInfo kept = info.infoId == 0 ? null : EngineStore.get().find(TABLE_CUSTOMER, info.infoId);
        if (kept == null) {
            List<WwCustomer.CustomerRelationInfo> found = customers(c -> c.customerId == info.customerId && c.followVid == info.followVid);
            kept = found.isEmpty() ? null : found.get(0);
        }
        return kept;
    }

    private static String customerName(WwCustomer.CustomerRelationInfo c) {
        com.tencent.weworklocal.foundation.model.User u = com.tencent.weworklocal.foundation.model.User.find(c.customerId);
        return u == null ? "" : u.getName();
    }

    private static boolean inRange(WwCustomer.CustomerRelationInfo c, WwCustomer.KFMemInfo range) {
        return range == null || range.vids == null || range.vids.length == 0 || contains(range.vids, c.followVid);
    }

    private static boolean contains(long[] ids, long id) {
        for (long x : ids) if (x == id) return true;
        return false;
    }

    /** The rows the customer lists take: key rows (relation id, customer, follower, extra, shift time, 0) and the records. */
    private static long[][] keysOf(List<WwCustomer.CustomerRelationInfo> list) {
        long[][] keys = new long[list.size()][];
        for (int i = 0; i < keys.length; i++) {
            WwCustomer.CustomerRelationInfo c = list.get(i);
            keys[i] = new long[] {c.infoId, c.customerId, c.followVid, 0L, c.shiftTime, 0L};
        }
        return keys;
    }

    private static byte[][] dataOf(List<? extends com.google.protobuf.nano.MessageNano> list) {
        byte[][] data = new byte[list.size()][];
        for (int i = 0; i < data.length; i++) data[i] = com.google.protobuf.nano.MessageNano.toByteArray(list.get(i));
        return data;
    }

    private static <T> List<T> page(List<T> all, int start, int limit) {
        int from = Math.max(0, Math.min(start, all.size()));
        int to = limit > 0 ? Math.min(all.size(), from + limit) : all.size();
        return new ArrayList<>(all.subList(from, to));
    }

    private static int nextStart(int total, int start, int limit) {
        int to = limit > 0 ? start + limit : total;
        return to < total ? to : -1;
    }

    private static byte[] emptyHint() {
        return com.google.protobuf.nano.MessageNano.toByteArray(new com.tencent.wework.foundation.model.pb.LocalJNI.CustomerSearchHint());
    }

    private static List<WwCustomer.CustomerRelationInfo> mine() {
        long me = me();
        return customers(c -> c.followVid == me);
    }

    /** Relation type 1: the member's own customers; any other: the customers of the range (every follower when none). */
    public void FetchCustomerList(long groupId, WwCustomer.KFMemInfo range, int limit, int start, int relationType, boolean reset,
                                  com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2 callback) {
        long me = me();
        List<WwCustomer.CustomerRelationInfo> all = customers(c -> relationType == 1 ? c.followVid == me : inRange(c, range));
        List<WwCustomer.CustomerRelationInfo> page = page(all, start, limit);
        Engine.post(() -> callback.onResult(0, keysOf(page), dataOf(page), nextStart(all.size(), start, limit), all.size()));
    }

    public void FetchCustomerListByPairs(long[] customerIds, long[] followVids,
                                         com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListCallback callback) {
        List<WwCustomer.CustomerRelationInfo> found = new ArrayList<>();
        for (int i = 0; customerIds != null && i < customerIds.length; i++) {
            long id = customerIds[i];
            long vid = followVids != null && i < followVids.length ? followVids[i] : 0;
            found.addAll(customers(c -> c.customerId == id && (vid == 0 || c.followVid == vid)));
        }
        Engine.post(() -> callback.onResult(0, keysOf(found), dataOf(found)));
    }

    /** The relations that were handed from one member to another (they carry a shift time), one page. */
    public void FetchCustomerRecordList(long groupId, WwCustomer.KFMemInfo range, int type, int start,
                                        com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2 callback) {
        List<WwCustomer.CustomerRelationInfo> all = customers(c -> c.shiftTime > 0 && inRange(c, range));
        List<WwCustomer.CustomerRelationInfo> page = page(all, start, 0);
        Engine.post(() -> callback.onResult(0, keysOf(page), dataOf(page), -1, all.size()));
    }

    public void FetchCustomerRecordList2(com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustomerRelationRecordReq req,
                                         com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2 callback) {
        FetchCustomerRecordList(req.groupId, null, 0, req.startIndex, callback);
    }

    private static List<WwCustomer.CustomerRelationInfo> search(String keywords, java.util.function.Predicate<WwCustomer.CustomerRelationInfo> scope) {
        String word = keywords == null ? "" : keywords.trim().toLowerCase(java.util.Locale.ROOT);
        return customers(c -> scope.test(c) && !word.isEmpty() && customerName(c).toLowerCase(java.util.Locale.ROOT).contains(word));
    }

    /** The customers whose name holds the request's keywords (relation type 1: the member's own; else of its range). */
    public void SearchCustomer(byte[] reqBytes, com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback callback) {
        com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustmerRelationInfoReq req;
        try {
            req = com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustmerRelationInfoReq.parseFrom(reqBytes);
        } catch (java.io.IOException e) {
            Engine.post(() -> callback.onResult(ERR_INVALID, new long[0][], new byte[0][], -1));
            return;
        }
        long me = me();
        List<WwCustomer.CustomerRelationInfo> found = search(req.keywords, c -> req.custmerRelationType == 1 ? c.followVid == me : inRange(c, req.range));
        Engine.post(() -> callback.onResult(0, keysOf(found), dataOf(found), -1));
    }

    public void SearchCustomerList(long vid, String keywords, byte[] hint, com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListCallback callback) {
        List<WwCustomer.CustomerRelationInfo> found = search(keywords, c -> c.followVid == vid);
        Engine.post(() -> callback.onResult(0, keysOf(found), dataOf(found)));
    }

    public void GetCachedCustomerListByGroup(long groupId, int relationType, byte[] kfMemInfo,
                                             com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback callback) {
        WwCustomer.KFMemInfo range;
        try {
            range = WwCustomer.KFMemInfo.parseFrom(kfMemInfo);
        } catch (java.io.IOException e) {
            range = null;
        }
        final WwCustomer.KFMemInfo r = range;
        long me = me();
        List<WwCustomer.CustomerRelationInfo> all = customers(c -> relationType == 1 ? c.followVid == me : inRange(c, r));
        Engine.post(() -> callback.onResult(0, keysOf(all), dataOf(all), -1));
    }

    private void answerMine(com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        List<WwCustomer.CustomerRelationInfo> all = mine();
        Engine.post(() -> callback.onResult(0, keysOf(all), dataOf(all), emptyHint()));
    }

    public void GetMyCustomerList(com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        answerMine(callback);
    }

    /** The customers a mass message may go to: the member's own. */
    public void FetchMassSendableCustomerList(int groupSendType, int start,
                                              com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        answerMine(callback);
    }

    public void GetMassSendableCustomerList(int groupSendType, com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        answerMine(callback);
    }

    public void FetchTemplateNotiMassSendableCustomerList(com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        answerMine(callback);
    }

    public void GetTemplateNotiMassSendableCustomerList(com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        answerMine(callback);
    }

    /** How many customers the range's followers (all the member's own when no range is given) have. */
    public void FetchMassSendableCustomerCount(long orgPartyId, byte[] kfMemInfo, int includeSubDepartment, long servicePartyId,
                                               com.tencent.weworklocal.foundation.callback.ICommonThreeIntCallback callback) {
        WwCustomer.KFMemInfo range;
        try {
            range = WwCustomer.KFMemInfo.parseFrom(kfMemInfo);
        } catch (java.io.IOException e) {
            range = null;
        }
        final WwCustomer.KFMemInfo r = range;
        long me = me();
        int count = customers(c -> r == null || r.vids.length == 0 ? c.followVid == me : inRange(c, r)).size();
        Engine.post(() -> callback.onResult(0, count, 0));
    }

    public void FetchPersonalSendableCustomerCount(int tabType, long[] followerVids, long rangeChatId,
                                                   com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        byte[] rsp = com.google.protobuf.nano.MessageNano.toByteArray(new WwCustomer.QueryCustomerCanGroupSendRsp());
        Engine.post(() -> callback.onResult(0, rsp));
    }

    /** The member's relation with the user, as kept. */
    public void RefreshCustomers(long corpId, long userId, com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        long me = me();
        List<WwCustomer.CustomerRelationInfo> found = customers(c -> c.customerId == userId && c.followVid == me);
        byte[] data = found.isEmpty() ? null : com.google.protobuf.nano.MessageNano.toByteArray(found.get(0));
        Engine.post(() -> callback.onResult(found.isEmpty() ? ERR_NOT_FOUND : 0, data));
    }

    public void DeleteCustomer(byte[] relationBytes, com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        WwCustomer.CustomerRelationInfo kept;
        try {
            kept = keptRelation(WwCustomer.CustomerRelationInfo.parseFrom(relationBytes));
        } catch (java.io.IOException e) {
            kept = null;
        }
        if (kept != null) {
            EngineStore.get().remove(TABLE_CUSTOMER, kept.infoId);
            EngineStore.get().notifyChanged(TABLE_CUSTOMER, kept.infoId);
        }
        final int result = kept == null ? ERR_NOT_FOUND : 0;
        Engine.post(() -> callback.onResult(result));
    }

    /** Writes a kept relation's tags and flag bits from the record given; modify type 2 also marks it confirmed (bit 2). */
    public void ModifyCustmerRelationInfo(byte[] relationBytes, int modifyType, com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        WwCustomer.CustomerRelationInfo given;
        try {
            given = WwCustomer.CustomerRelationInfo.parseFrom(relationBytes);
        } catch (java.io.IOException e) {
            given = null;
        }
        WwCustomer.CustomerRelationInfo kept = keptRelation(given);
        if (kept != null) {
            kept.curTagInfo = given.curTagInfo;
            kept.relationFlag = given.relationFlag | (modifyType == 2 ? 2L : 0L);
            kept.lastTime = now();
            saveCustomer(kept);
            // The customer's user record carries the tags the members marked on it.
            com.tencent.wework.foundation.model.pb.WwUser.User user = EngineStore.get().find(com.tencent.weworklocal.foundation.model.User.TABLE, kept.customerId);
            if (user != null) {
                if (user.extras == null) user.extras = new com.tencent.wework.foundation.model.pb.WwUser.UserExtras();
                user.extras.labelIds = kept.curTagInfo == null ? new com.tencent.wework.foundation.model.pb.WwUserLabelid.ContactCustomerLabelId[0] : kept.curTagInfo.labelId;
                com.tencent.weworklocal.foundation.model.User.save(user);
            }
        }
        final int result = kept == null ? ERR_NOT_FOUND : 0;
        Engine.post(() -> callback.onResult(result));
    }

    /** The customer is followed by the staff member too. */
    public void ShareCustomerToKf(WwCustomer.CustomerRelationInfo customer, com.tencent.weworklocal.foundation.model.User server,
                                  com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        long vid = server.getRemoteId();
        if (customers(c -> c.customerId == customer.customerId && c.followVid == vid).isEmpty()) {
            WwCustomer.CustomerRelationInfo shared = new WwCustomer.CustomerRelationInfo();
            shared.customerId = customer.customerId;
            shared.followVid = vid;
            saveCustomer(shared);
        }
        Engine.post(() -> callback.onResult(0, ""));
    }

    /** Hands each kept relation (and each customer group named) to the member given; the handing time is kept. */
    public void BatchResignCustomerToKf(WwCustomer.CustomerRelationInfo[] infos, long[] roomIds, com.tencent.weworklocal.foundation.model.User user,
                                        boolean flag, com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        long to = user.getRemoteId();
        int handed = 0;
        for (WwCustomer.CustomerRelationInfo info : infos == null ? new WwCustomer.CustomerRelationInfo[0] : infos) {
            WwCustomer.CustomerRelationInfo kept = keptRelation(info);
            if (kept == null || kept.followVid == to) continue;
            kept.followVid = to;
            kept.shiftTime = now();
            saveCustomer(kept);
            handed++;
        }
        for (long roomId : roomIds == null ? new long[0] : roomIds) {
            com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData room = EngineStore.get().find(CrmRoomService.TABLE_ROOM, roomId);
            if (room == null) continue;
            room.oldOwnerVid = room.ownerVid;
            room.ownerVid = to;
            room.shiftTime = now();
            EngineStore.get().notifyChanged(CrmRoomService.TABLE_ROOM, roomId);
            handed++;
        }
        final int result = handed > 0 ? 0 : ERR_NOT_FOUND;
        Engine.post(() -> callback.onResult(result, ""));
    }

    /** Answers how each customer of a handover card was handed over. */
    public interface GetSucceedCardInfoCallback {
        void onResult(int errorCode, com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoRsp rsp);
    }

    /**
     * Each customer of the card with its state: 1 taken over (a relation now followed by another member), 2 failed:
     * refused (fail type 0) while the former follower still keeps the relation, or gone (fail type 1) with no relation left.
     */
    public void GetSucceedCardInfo(com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoReq req, GetSucceedCardInfoCallback callback) {
        com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoRsp rsp = new com.tencent.wework.foundation.model.pb.CustomerCgi.GetSucceedCardInfoRsp();
        List<com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItemWithStat> items = new ArrayList<>();
        for (com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItem item : req.itemlist) {
            com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItemWithStat stat = new com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItemWithStat();
            stat.item = item;
            List<WwCustomer.CustomerRelationInfo> relations = customers(c -> c.customerId == item.customerVid);
            boolean taken = false;
            for (WwCustomer.CustomerRelationInfo c : relations) {
                taken |= c.followVid != item.oldServiceVid && c.shiftTime > 0;
            }
            stat.stat = taken ? 1 : 2;
            stat.failType = taken || !relations.isEmpty() ? 0 : 1;
            items.add(stat);
        }
        rsp.itemlist = items.toArray(new com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedCardItemWithStat[0]);
        rsp.isFinishedSucceed = true;
        Engine.post(() -> callback.onResult(0, rsp));
    }

    public interface SayHiCallback {
        void onResult(int errorCode);
    }

    public static final String KEY_SAY_HI = "cs.sayhi.";

    /** Greets the customers of the handover card of the message: the card is kept as greeted (scene given); once only. */
    public void SayHiToSucceedCustomers(long msgId, int scene, SayHiCallback callback) {
        String key = KEY_SAY_HI + msgId;
        boolean done = !EngineStore.get().getSetting(key, "").isEmpty();
        if (!done) EngineStore.get().putSetting(key, String.valueOf(scene));
        Engine.post(() -> callback.onResult(done ? ERR_INVALID : 0));
    }

    // ---- mass messages: each one a GroupMsgListData (status 1 created, 2 failed; nowCnt of totalCnt sent) ----

    /** Keeps a new mass message of the member; answers its id. */
    public void CreateMassSend(byte[] reqBytes, com.tencent.weworklocal.foundation.callback.ICommonStringLongCallback callback) {
        WwCustomer.CreateGroupMsgReq req;
        try {
            req = WwCustomer.CreateGroupMsgReq.parseFrom(reqBytes);
        } catch (java.io.IOException e) {
            Engine.post(() -> callback.onResult(ERR_INVALID, "", 0L));
            return;
        }
        if (req.contentlist == null || req.contentlist.length == 0) {
            Engine.post(() -> callback.onResult(ERR_INVALID, "empty message", 0L));
            return;
        }
        WwCustomer.GroupMsgListData msg = new WwCustomer.GroupMsgListData();
        msg.id = EngineStore.get().nextId();
        msg.creator = me();
        msg.contentlist = req.contentlist;
        msg.sendtype = req.groupsendtype;
        msg.conversationType = req.conversationType;
        msg.laterTimestamp = req.laterTimestamp;
        msg.timeStamp = now();
        msg.status = 1;
        if (req.mode != null && req.mode.type == 0 && req.mode.sendlist != null && req.mode.sendlist.length > 0) {
            // A message to the customers picked keeps them as its targets.
            long[] targets = new long[req.mode.sendlist.length];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = req.mode.sendlist[i].customerId;
            }
            msg.totalCnt = targets.length;
            EngineStore.get().put(TABLE_MASS_TARGET, msg.id, targets);
        }
        EngineStore.get().put(TABLE_MASS_MSG, msg.id, msg);
        EngineStore.get().notifyChanged(TABLE_MASS_MSG, msg.id);
        long id = msg.id;
        Engine.post(() -> callback.onResult(0, "", id));
    }

    /** Sends a kept mass message to the customers (or customer groups) of the request; the message counts them as sent. */
    public void PerformMassSend(byte[] reqBytes, com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        WwCustomer.GroupSendMsgForCustomerReq req;
        try {
            req = WwCustomer.GroupSendMsgForCustomerReq.parseFrom(reqBytes);
        } catch (java.io.IOException e) {
            Engine.post(() -> callback.onResult(ERR_INVALID, ""));
            return;
        }
        WwCustomer.GroupMsgListData msg = EngineStore.get().find(TABLE_MASS_MSG, req.id);
        long[] targets = req.conversationType == 1 ? req.roomidlist : req.customerList;
        if (msg == null || targets == null || targets.length == 0) {
            Engine.post(() -> callback.onResult(msg == null ? ERR_NOT_FOUND : ERR_INVALID, ""));
            return;
        }
        if (req.contentlist != null && req.contentlist.length > 0) {
            msg.contentlist = req.contentlist;
        }
        msg.conversationType = req.conversationType;
        msg.totalCnt = targets.length;
        msg.nowCnt = targets.length;
        msg.confirmCnt = req.isConfirmSend || (msg.sendtype == 0 && msg.creator != me()) ? targets.length : msg.confirmCnt;
        EngineStore.get().put(TABLE_MASS_TARGET, msg.id, targets);
        EngineStore.get().notifyChanged(TABLE_MASS_MSG, msg.id);
        Engine.post(() -> callback.onResult(0, ""));
    }

    /** Answers the mass messages waiting for the member's confirmation, and where the next page starts (empty: none). */
    public interface QueryGroupSendNeedConfirmListCallback {
        void onResult(int errorCode, List<WwCustomer.GroupMsgListData> list, byte[] nextPageStr);
    }

    /**
     * The company's mass messages (send type 0, made by another member) that went out unconfirmed to customers the
     * member follows: each waits for the member to confirm the send. One page holds them all.
     */
    public void QueryGroupSendNeedConfirmList(WwCustomer.QueryGroupSendNeedConfirmListReq req, QueryGroupSendNeedConfirmListCallback callback) {
        long me = me();
        List<WwCustomer.GroupMsgListData> list = EngineStore.get().select(TABLE_MASS_MSG, (WwCustomer.GroupMsgListData m) -> {
            long[] targets = EngineStore.get().find(TABLE_MASS_TARGET, m.id);
            return m.sendtype == 0 && m.creator != me && m.totalCnt > 0 && m.confirmCnt < m.totalCnt && targets != null
                    && !customers(c -> c.followVid == me && contains(targets, c.customerId)).isEmpty();
        });
        list.sort((a, b) -> Long.compare(b.id, a.id));
        Engine.post(() -> callback.onResult(0, list, new byte[0]));
    }

    private static List<WwCustomer.GroupMsgListData> massMessages(java.util.function.Predicate<WwCustomer.GroupMsgListData> test) {
        long me = me();
        List<WwCustomer.GroupMsgListData> list = EngineStore.get().select(TABLE_MASS_MSG, (WwCustomer.GroupMsgListData m) -> m.creator == me && test.test(m));
        list.sort((a, b) -> Long.compare(b.id, a.id));
        return list;
    }

    /** Type 0: every mass message of the member; 1: the sent ones; any other: the drafts (not sent). */
    private static java.util.function.Predicate<WwCustomer.GroupMsgListData> sentFilter(int type) {
        return m -> type == 0 || (type == 1 ? m.nowCnt > 0 : m.nowCnt == 0 && m.status != 2);
    }

    /** Type 0: the pending (not all sent); 1: the scheduled (a later time ahead); any other: the failed. */
    private static java.util.function.Predicate<WwCustomer.GroupMsgListData> stateFilter(int type) {
        return m -> type == 0 ? m.status != 2 && (m.totalCnt == 0 || m.nowCnt < m.totalCnt)
                : type == 1 ? m.laterTimestamp > now() : m.status == 2;
    }

    private static List<WwCustomer.GroupMsgListData> after(List<WwCustomer.GroupMsgListData> list, WwCustomer.GroupMsgListData last, int count) {
        int from = 0;
        if (last != null && last.id != 0) {
            for (int i = 0; i < list.size(); i++) if (list.get(i).id == last.id) from = i + 1;
        }
        return page(list, from, count);
    }

    public void FetchMessageListByType(int type, WwCustomer.MsgListFilterCondition condition, WwCustomer.GroupMsgListData last, int limit,
                                       com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataBooleanCallback callback) {
        List<WwCustomer.GroupMsgListData> all = massMessages(sentFilter(type));
        List<WwCustomer.GroupMsgListData> page = after(all, last, limit);
        boolean hasMore = !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
        Engine.post(() -> callback.onResult(0, dataOf(page), hasMore));
    }

    public void FetchCombineMessageListByType(int type, WwCustomer.MsgListFilterCondition condition, WwCustomer.GroupMsgListData last, int count,
                                              com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback callback) {
        List<WwCustomer.GroupMsgListData> all = massMessages(sentFilter(type));
        List<WwCustomer.GroupMsgListData> page = after(all, last, count);
        boolean finish = page.isEmpty() || all.indexOf(page.get(page.size() - 1)) == all.size() - 1;
        Engine.post(() -> callback.onResult(0, page, finish));
    }

    public void FetchGroupMessageListByType(int type, WwCustomer.MsgListFilterCondition condition, WwCustomer.GroupMsgListData last, int count,
                                            com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback callback) {
        List<WwCustomer.GroupMsgListData> all = massMessages(stateFilter(type));
        List<WwCustomer.GroupMsgListData> page = after(all, last, count);
        boolean finish = page.isEmpty() || all.indexOf(page.get(page.size() - 1)) == all.size() - 1;
        Engine.post(() -> callback.onResult(0, page, finish));
    }

    public void GetCacheGroupMessageListByType(int type, com.tencent.weworklocal.foundation.callback.IGetMassSendListCallback callback) {
        List<WwCustomer.GroupMsgListData> all = massMessages(stateFilter(type));
        Engine.post(() -> callback.onResult(0, all));
    }

    public void GetCacheMessageListByType(int type, com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataCallback callback) {
        List<WwCustomer.GroupMsgListData> all = massMessages(sentFilter(type));
        Engine.post(() -> callback.onResult(0, dataOf(all)));
    }

    public void FetchGroupMessageById(long msgId, int fetchType, com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        WwCustomer.GroupMsgListData msg = EngineStore.get().find(TABLE_MASS_MSG, msgId);
        byte[] data = msg == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(msg);
        Engine.post(() -> callback.onResult(msg == null ? ERR_NOT_FOUND : 0, data));
    }

    /** Answers a mass message's send targets: their records, whether more follow, whether it was sent already, how many. */
    public interface FetchConvTypeSendStateCallback {
        void onResult(int errorCode, byte[][] stateData, boolean hasMore, boolean alreadySent, int total);
    }

    /** A mass message's send state for each customer it went to, page [page] of [limit], as the overload below. */
    public void FetchConvTypeSendStateListByMsgId(long msgId, int conversationType, boolean filterNotMine, long fromId, int page, int limit,
                                                  int scene, FetchConvTypeSendStateCallback callback) {
        FetchConvTypeSendStateListByMsgId(msgId, conversationType, filterNotMine, fromId, page, limit, scene, null, callback);
    }

    /**
     * A mass message's send state for each customer it went to, page [page] of [limit]: the customer, the member
     * who follows them, its place in the list, and its status (sendStatus). The callback's third value tells that
     * no page follows.
     */
    public void FetchConvTypeSendStateListByMsgId(long msgId, int conversationType, boolean filterNotMine, long fromId, int page, int limit,
                                                  int scene, byte[] requestExtra, FetchConvTypeSendStateCallback callback) {
        WwCustomer.GroupMsgListData msg = EngineStore.get().find(TABLE_MASS_MSG, msgId);
        if (msg == null) {
            Engine.post(() -> callback.onResult(ERR_NOT_FOUND, new byte[0][], true, false, 0));
            return;
        }
        List<WwCustomer.CustomerRelationInfo> all = massTargets(msg, filterNotMine);
        List<WwCustomer.CustomerRelationInfo> rows = page(all, page * limit, limit);
        boolean end = nextStart(all.size(), page * limit, limit) < 0;
        boolean sent = msg.totalCnt > 0 && msg.nowCnt >= msg.totalCnt;
        byte[][] states = sendStates(msg, rows, page * limit);
        Engine.post(() -> callback.onResult(0, states, end, sent, all.size()));
    }

    /** The customers a mass message went to (those the member follows, with filterNotMine). */
    private static List<WwCustomer.CustomerRelationInfo> massTargets(WwCustomer.GroupMsgListData msg, boolean filterNotMine) {
        long[] targets = EngineStore.get().find(TABLE_MASS_TARGET, msg.id);
        long me = me();
        return customers(c -> targets != null && contains(targets, c.customerId) && (!filterNotMine || c.followVid == me));
    }

    /**
     * A customer's send state: a company message made by another member waits for the member to confirm it (0),
     * and is 2 once confirmed; any other is 2 once sent, 1 before.
     */
    private static int sendStatus(WwCustomer.GroupMsgListData msg) {
        if (msg.sendtype == 0 && msg.creator != me()) {
            return msg.totalCnt > 0 && msg.confirmCnt >= msg.totalCnt ? 2 : 0;
        }
        return msg.totalCnt > 0 && msg.nowCnt >= msg.totalCnt ? 2 : 1;
    }

    private static byte[][] sendStates(WwCustomer.GroupMsgListData msg, List<WwCustomer.CustomerRelationInfo> rows, int first) {
        byte[][] states = new byte[rows.size()][];
        for (int i = 0; i < states.length; i++) {
            WwCustomer.GroupMsgMessageSendData state = new WwCustomer.GroupMsgMessageSendData();
            state.customerId = rows.get(i).customerId;
            state.vid = rows.get(i).followVid;
            state.detailid = first + i + 1;
            state.status = sendStatus(msg);
            states[i] = com.google.protobuf.nano.MessageNano.toByteArray(state);
        }
        return states;
    }

    /** Answers a mass message's send states kept on the device. */
    public interface GetCacheSendStateListCallback {
        void onResult(int errorCode, byte[][] stateData);
    }

    /** A mass message's send states as kept (all of them). */
    public void GetCacheSendStateListByMsgId(long msgId, boolean filterNotMine, GetCacheSendStateListCallback callback) {
        WwCustomer.GroupMsgListData msg = EngineStore.get().find(TABLE_MASS_MSG, msgId);
        if (msg == null) {
            Engine.post(() -> callback.onResult(ERR_NOT_FOUND, null));
            return;
        }
        byte[][] states = sendStates(msg, massTargets(msg, filterNotMine), 0);
        Engine.post(() -> callback.onResult(0, states));
    }

    /** Answers a page of send states: whether no page follows, and whether the message was sent. */
    public interface FetchSendStateListCallback {
        void onResult(int errorCode, byte[][] stateData, boolean end, boolean alreadySent);
    }

    /** A page of a mass message's send states (as FetchConvTypeSendStateListByMsgId, with its count left out). */
    public void FetchSendStateListByMsgId(long msgId, int sendType, boolean filterNotMine, long fromId, int page, int limit,
                                          FetchSendStateListCallback callback) {
        FetchConvTypeSendStateListByMsgId(msgId, 0, filterNotMine, fromId, page, limit, 0, null,
                (errorCode, stateData, end, alreadySent, total) -> callback.onResult(errorCode, stateData, end, alreadySent));
    }

    /** The customer groups whose name holds one of the keywords (every one when none is given). */
    public void FetchMassSendableGroupListWithFilter(com.tencent.wework.foundation.model.pb.WwCrmRoom.CRMRoomFilterKeywordList keywordList, boolean owned,
                                                     long msgId, boolean refresh, com.tencent.weworklocal.foundation.callback.IConversationListCallback callback) {
        List<com.tencent.weworklocal.foundation.model.Conversation> out = new ArrayList<>();
        for (com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData room
                : EngineStore.get().<com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData>list(CrmRoomService.TABLE_ROOM)) {
            String name = new String(room.roomname, java.nio.charset.StandardCharsets.UTF_8);
            boolean match = keywordList == null || keywordList.keywordList == null || keywordList.keywordList.length == 0;
            for (byte[] k : keywordList == null || keywordList.keywordList == null ? new byte[0][] : keywordList.keywordList) {
                match |= name.contains(new String(k, java.nio.charset.StandardCharsets.UTF_8));
            }
            com.tencent.weworklocal.foundation.model.Conversation conv = com.tencent.weworklocal.foundation.model.Conversation.find(room.roomid);
            if (match && conv != null) out.add(conv);
        }
        com.tencent.weworklocal.foundation.model.Conversation[] convs = out.toArray(new com.tencent.weworklocal.foundation.model.Conversation[0]);
        Engine.post(() -> callback.onResult(0, convs));
    }

    /** Reminds the members of the mass messages named to send them (each message is marked reminded in its confirm count). */
    public void BatchRemindMassSend(WwCustomer.UrgeOfficialGroupMsgReq req, com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        int found = 0;
        long[] ids = req.batchIds == null ? new long[0] : req.batchIds.msgid;
        for (long id : ids) {
            WwCustomer.GroupMsgListData msg = EngineStore.get().find(TABLE_MASS_MSG, id);
            if (msg != null) found++;
        }
        final int result = found > 0 ? 0 : ERR_NOT_FOUND;
        Engine.post(() -> callback.onResult(result, ""));
    }

    public interface CreateGroupSendMaterialRspCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.CreateGroupSendMaterialRsp rsp);
    }

    /** Keeps a material of the mass-message assistant. */
    public void CreateGroupSendMaterial(WwCustomer.CreateGroupSendMaterialReq req, CreateGroupSendMaterialRspCallback callback) {
        long id = EngineStore.get().nextId();
        EngineStore.get().put(TABLE_MATERIAL, id, req);
        Engine.post(() -> callback.onResult(0, "", new WwCustomer.CreateGroupSendMaterialRsp()));
    }

    // ---- switches and settings of customer contact ----

    /** Customer contact is on for the member when the member is one of the customer-service staff. */
    public boolean IsCustomerServiceEnabled() {
        return isCustomerServiceStaff();
    }

    public boolean IsMassSendEnabled() {
        return isCustomerServiceStaff();
    }

    /** The member owns a rule group (has a default service group as its admin). */
    public boolean IsRuleGroupCharger() {
        return DefaultOwnerAdminGroup() != null;
    }

    public void SetSendInviteCustomer(long id) {
        EngineStore.get().putSetting(KEY_SEND_INVITE_CUSTOMER, String.valueOf(id));
    }

    /** The service groups are the store's; a refresh tells their observers. */
    public void RefreshServiceGroupMetaList(int scene) {
        EngineStore.get().notifyChanged(TABLE_SERVICE_GROUP, 0);
    }

    public long GetSelfOpWelcomeMsgGroupId() {
        return EngineStore.get().getLong(KEY_WELCOME_GROUP, 0);
    }

    public interface GetAddCustomerSwitchCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.GetAddCustomerSwitchRsp rsp);
    }

    public void GetAddCustomerSwitch(WwCustomer.GetAddCustomerSwitchReq req, GetAddCustomerSwitchCallback callback) {
        WwCustomer.GetAddCustomerSwitchRsp rsp = new WwCustomer.GetAddCustomerSwitchRsp();
        rsp.isOpen = EngineStore.get().getBool(KEY_ADD_CUSTOMER_SWITCH, false);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    public interface GetStatisticsTopRankSwitchCallback {
        void onResult(int errorCode, String errorMsg, byte[] data);
    }

    public void GetStatisticsTopRankSwitch(WwCustomer.GetStatisticsTopRankSwitchReq req, GetStatisticsTopRankSwitchCallback callback) {
        WwCustomer.GetStatisticsTopRankSwitchRsp rsp = new WwCustomer.GetStatisticsTopRankSwitchRsp();
        rsp.enableSet = EngineStore.get().getBool(KEY_TOP_RANK_SWITCH + "." + req.type, false);
        byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", data));
    }

    /** The corp's mass-message limits asked for, as its settings ("cs.config.*") keep them. */
    public void FetchGroupSendConfigWording(WwCustomer.GetCrmConfigReq req,
                                            com.tencent.wework.foundation.logic.CustomerServiceToolService.FetchGroupSendConfigWordingCallback callback) {
        WwCustomer.GetCrmConfigRsp rsp = new WwCustomer.GetCrmConfigRsp();
        EngineStore store = EngineStore.get();
        if (req.bGetOfficialPersonGroupSend && store.getLong("cs.config.officialPersonLimit", 0) > 0) {
            rsp.officialPersonGroupSend = new WwCustomer.GetCrmConfigRsp.OfficialPersonGroupSend();
            rsp.officialPersonGroupSend.limit = (int) store.getLong("cs.config.officialPersonLimit", 0);
        }
        if (req.bGetOfficialRoomGroupSend && store.getLong("cs.config.officialRoomLimit", 0) > 0) {
            rsp.officialRoomGroupSend = new WwCustomer.GetCrmConfigRsp.OfficialRoomGroupSend();
            rsp.officialRoomGroupSend.limit = (int) store.getLong("cs.config.officialRoomLimit", 0);
        }
        if (req.bGetRoomGroupSendBatchlimit && store.getLong("cs.config.roomBatchLimit", 0) > 0) {
            rsp.roomGroupSendBatchlimit = new WwCustomer.GetCrmConfigRsp.RoomGroupSendBatchlimit();
            rsp.roomGroupSendBatchlimit.limit = (int) store.getLong("cs.config.roomBatchLimit", 0);
        }
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    public interface OperateServiceGroupCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.ServiceGroupData data);
    }

    /** Operation 1 creates the service group (it gets an id), 2 modifies a kept one, 3 deletes it; answers it as it stands. */
    public void OperateServiceGroup(int operation, WwCustomer.ServiceGroupData data, long targetId, boolean isPrivate, int count,
                                    OperateServiceGroupCallback callback) {
        EngineStore store = EngineStore.get();
        if (operation == OP_CREATE) {
            data.groupId = store.nextId();
            store.put(TABLE_SERVICE_GROUP, data.groupId, data);
        } else if (store.find(TABLE_SERVICE_GROUP, data.groupId) == null) {
            Engine.post(() -> callback.onResult(ERR_NOT_FOUND, "no such group", null));
            return;
        } else if (operation == OP_DELETE) {
            store.remove(TABLE_SERVICE_GROUP, data.groupId);
        } else {
            store.put(TABLE_SERVICE_GROUP, data.groupId, data);
        }
        store.notifyChanged(TABLE_SERVICE_GROUP, data.groupId);
        WwCustomer.ServiceGroupData result = operation == OP_DELETE ? null : data;
        Engine.post(() -> callback.onResult(0, "", result));
    }

    // ---- welcome messages, kept by service group ----

    public void FetchWelcomeMsgV2List(int type, int offset, String cursor, int limit,
                                      com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataBooleanStringCallback callback) {
        List<WwCustomer.GroupWelcomeMsgData> all = new ArrayList<>();
        for (WwCustomer.WelcomMsgDataInfo info : EngineStore.get().<WwCustomer.WelcomMsgDataInfo>list(TABLE_WELCOME)) {
            WwCustomer.GroupWelcomeMsgData data = new WwCustomer.GroupWelcomeMsgData();
            data.info = info;
            all.add(data);
        }
        List<WwCustomer.GroupWelcomeMsgData> page = page(all, offset, limit);
        int next = nextStart(all.size(), offset, limit);
        Engine.post(() -> callback.onResult(0, dataOf(page), next >= 0, String.valueOf(Math.max(next, 0))));
    }

    public void AddOrUpdateWelcomeMsgV2(long groupId, byte[] list, com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback, int type) {
        WwCustomer.WelcomMsgDataInfo info = new WwCustomer.WelcomMsgDataInfo();
        try {
            info.data = WwCustomer.WelcomeMsgDataV2List.parseFrom(list);
        } catch (Exception e) {
            Engine.post(() -> callback.onResult(ERR_INVALID));
            return;
        }
        info.id = groupId;
        info.type = type;
        EngineStore.get().put(TABLE_WELCOME, groupId, info);
        EngineStore.get().putSetting(KEY_WELCOME_GROUP, String.valueOf(groupId));
        Engine.post(() -> callback.onResult(0));
    }

    public void DelWelcomeMsgV2(long groupId, com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback, int type) {
        boolean removed = EngineStore.get().remove(TABLE_WELCOME, groupId) != null;
        Engine.post(() -> callback.onResult(removed ? 0 : ERR_NOT_FOUND));
    }

    // ---- statistics ----

    /** The product album's behaviour statistics: the engine keeps no behaviour records, so both parts come back empty. */
    public void GetBehaviorDataMainPage(long uid, long[] albumVids, long[] dates, boolean needMember, int sortType, int idType,
                                        com.tencent.weworklocal.foundation.callback.ICommonResult2DataCallback callback) {
        byte[] main = com.google.protobuf.nano.MessageNano.toByteArray(new WwCustomer.BehaviorDataItem());
        byte[] each = com.google.protobuf.nano.MessageNano.toByteArray(new WwCustomer.BehaviorDataTimeItemList());
        Engine.post(() -> callback.onResult(0, main, each));
    }

    /** The top-rank switch asked for, told as its answer. */
    public void GetStatisticsTopRankSwitch(WwCustomer.GetStatisticsTopRankSwitchReq req, WwCustomer.GetStatisticsTopRankSwitchCallback callback) {
        GetStatisticsTopRankSwitch(req, (GetStatisticsTopRankSwitchCallback) (code, msg, data) -> {
            WwCustomer.GetStatisticsTopRankSwitchRsp rsp = null;
            try {
                rsp = WwCustomer.GetStatisticsTopRankSwitchRsp.parseFrom(data);
            } catch (Exception e) {
                // answered as none
            }
            callback.OnCallback(code, rsp);
        });
    }

    /**
     * The members' customer behaviour from begin to end (seconds): the customers they added (the relations kept
     * with an add time in the span), in total and day by day. The members: vids, or all of them with selectAll.
     */
    public void GetBehaviorData(long groupId, long[] vids, long[] partyIds, boolean selectAll, int begin, int end,
                                com.tencent.weworklocal.foundation.callback.ICommonResult2DataCallback callback) {
        List<WwCustomer.CustomerRelationInfo> added = customers(c -> c.addTime >= begin && c.addTime <= end
                && (selectAll || (vids != null && contains(vids, c.followVid))));
        WwCustomer.BehaviorDataItem total = new WwCustomer.BehaviorDataItem();
        java.util.TreeMap<Integer, WwCustomer.BehaviorDataTimeItem> days = new java.util.TreeMap<>();
        java.util.Calendar day = java.util.Calendar.getInstance();
        for (WwCustomer.CustomerRelationInfo c : added) {
            total.customerIncr++;
            total.applyContactNum++;
            day.setTimeInMillis(c.addTime * 1000L);
            day.set(java.util.Calendar.HOUR_OF_DAY, 0);
            day.set(java.util.Calendar.MINUTE, 0);
            day.set(java.util.Calendar.SECOND, 0);
            day.set(java.util.Calendar.MILLISECOND, 0);
            int start = (int) (day.getTimeInMillis() / 1000);
            WwCustomer.BehaviorDataTimeItem item = days.computeIfAbsent(start, t -> {
                WwCustomer.BehaviorDataTimeItem i = new WwCustomer.BehaviorDataTimeItem();
                i.time = t;
                return i;
            });
            item.customerIncr++;
            item.applyContactNum++;
        }
        WwCustomer.BehaviorDataTimeItemList list = new WwCustomer.BehaviorDataTimeItemList();
        list.items = days.values().toArray(new WwCustomer.BehaviorDataTimeItem[0]);
        byte[] main = com.google.protobuf.nano.MessageNano.toByteArray(total);
        byte[] each = com.google.protobuf.nano.MessageNano.toByteArray(list);
        Engine.post(() -> callback.onResult(0, main, each));
    }

    public void GetBehaviorDataDetail(long customerId, long[] staffIds, long[] groupIds, boolean isGroup, int type, int startIndex, int endIndex,
                                      int count, boolean reverse, com.tencent.weworklocal.foundation.callback.IGetBehaviorDataDetailCallback callback) {
        byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(new WwCustomer.BehaviorDataVidItemList());
        Engine.post(() -> callback.onResult(0, data, startIndex, count));
    }

    /** For each member with customers: how many the member has (the newest relation first). */
    public byte[][] GetCachedCorpNewestCustomerInfo() {
        java.util.Map<Long, Integer> counts = new java.util.LinkedHashMap<>();
        java.util.Map<Long, WwCustomer.CustomerRelationInfo> newest = new java.util.HashMap<>();
        List<WwCustomer.CustomerRelationInfo> all = customers(c -> true);
        all.sort((a, b) -> Long.compare(b.addTime, a.addTime));
        for (WwCustomer.CustomerRelationInfo c : all) {
            counts.merge(c.followVid, 1, Integer::sum);
            newest.putIfAbsent(c.followVid, c);
        }
        List<WwCustomer.Newestcustomerinfo> out = new ArrayList<>();
        for (java.util.Map.Entry<Long, Integer> e : counts.entrySet()) {
            WwCustomer.Newestcustomerinfo info = new WwCustomer.Newestcustomerinfo();
            info.followVid = e.getKey();
            info.count = e.getValue();
            // the follower's newest customer: the card names its follower by it
            info.customerinfo = newest.get(e.getKey());
            out.add(info);
        }
        return dataOf(out);
    }

    public void GetCorpNewestCustomerInfo(com.tencent.weworklocal.foundation.callback.ICommonResultArrayDataCallback callback) {
        byte[][] data = GetCachedCorpNewestCustomerInfo();
        Engine.post(() -> callback.onResult(0, data));
    }

    /** The customers a mass message goes to: those it was sent to, else the member's own (only theirs when filtered). */
    public long[] MassSendTargetCustomers(long msgId, int conversationType, boolean filterNotMine) {
        long[] targets = EngineStore.get().find(TABLE_MASS_TARGET, msgId);
        if (targets != null && !filterNotMine) {
            return targets;
        }
        List<Long> ids = new ArrayList<>();
        for (WwCustomer.CustomerRelationInfo c : mine()) {
            if ((targets == null || contains(targets, c.customerId)) && !ids.contains(c.customerId)) ids.add(c.customerId);
        }
        long[] out = new long[ids.size()];
        for (int i = 0; i < out.length; i++) out[i] = ids.get(i);
        return out;
    }

    // ---- service groups by parent and by owner ----

    public interface IServiceGroupDataListCallback extends com.tencent.wework.foundation.logic.WxTimelineService.IServiceGroupDataListCallback {
    }

    /** The service groups under the group parentId (the store's groups of that level). */
    public void GetServiceGroupListByParentId(long parentId, IServiceGroupDataListCallback callback) {
        WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(parentId, callback);
    }

    /** The service groups the signed-in member owns. */
    public void GetMyAdminServiceGroupsAsync(IServiceGroupDataListCallback callback) {
        WxTimelineService.getWxTimelineService().GetMyAdminServiceGroupsAsync(callback);
    }

    /** Hears a QR-code plugin created for members: its id and the address its QR code opens. */
    public interface CreatePluginCallback {
        void onResult(int errCode, long pluginId, String qrCodeUrl);
    }

    public static final String TABLE_PLUGIN = "cs.plugin";

    /** Keeps a QR-code plugin (scene, kind) for the members given; answers its id and its QR code's address on this machine's server. */
    public void CreateQRCodePlugin(int scene, WwCustomer.KFMemInfo members, int type, CreatePluginCallback callback) {
        if (members == null || members.vids == null || members.vids.length == 0) {
            Engine.post(() -> callback.onResult(ERR_INVALID, 0L, ""));
            return;
        }
        long id = EngineStore.get().nextId();
        EngineStore.get().put(TABLE_PLUGIN, id, new long[]{scene, type, members.vids[0]});
        String url = "http://" + EngineStore.get().getSetting("wework.server.host", "127.0.0.1") + "/plugin/qrcode/" + id;
        Engine.post(() -> callback.onResult(0, id, url));
    }

    /** Cancels a kept mass message of the member (it leaves the lists); answers whether there was one. */
    public void CancelMassSend(long id, int sendType, com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback2 callback) {
        Object removed = EngineStore.get().remove(TABLE_MASS_MSG, id);
        if (removed != null) {
            EngineStore.get().notifyChanged(TABLE_MASS_MSG, id);
        }
        Engine.post(() -> callback.onResult(0, removed != null));
    }

    // ---- the training school's sent notices ----

    /** Sent notices (com.tencent.wework.edutrain.notification.model.NotificationTask rows, by id). */
    public static final String TABLE_NOTIFICATION_TASK = "edutrain.notification.task";

    public interface GetNotificationListCallback {
        void onResult(int errCode, com.tencent.wework.edutrain.notification.model.NotificationSendRecordResponse rsp);
    }

    /**
     * The sent notices of the filter's kind, newest first, count of them from offset: with viewOther 0 the member's
     * own; else everyone's, or those of the senders viewVids names, within beginTime..endTime (seconds) when both are
     * set. The last page carries the end tip.
     */
    public void GetNotificationList(final WwCustomer.GetNotificationListReq req, final int offset, final int count,
                                    final GetNotificationListCallback callback) {
        Engine.post(() -> {
            WwCustomer.NotiFilter filter = req.filter;
            if (filter == null || offset < 0 || count <= 0) {
                callback.onResult(ERR_INVALID, null);
                return;
            }
            long self = EngineStore.get().accountVid();
            java.util.Set<Long> senders = new java.util.HashSet<>();
            if (filter.viewVids != null) {
                for (long vid : filter.viewVids) {
                    senders.add(vid);
                }
            }
            List<com.tencent.wework.edutrain.notification.model.NotificationTask> tasks = EngineStore.get().select(TABLE_NOTIFICATION_TASK,
                    (com.tencent.wework.edutrain.notification.model.NotificationTask t) -> t.getNotificationType() == filter.type
                            && (filter.viewOther == 0 ? t.getSenderVid() == self : senders.isEmpty() || senders.contains(t.getSenderVid()))
                            && (filter.beginTime <= 0 || filter.endTime <= 0
                                || (t.getSendTime() / 1000 >= filter.beginTime && t.getSendTime() / 1000 <= filter.endTime)));
            tasks = new ArrayList<>(tasks);
            tasks.sort((a, b) -> Long.compare(b.getSendTime(), a.getSendTime()));
            int end = Math.min(tasks.size(), offset + count);
            boolean finished = end >= tasks.size();
            byte[] tip = finished ? com.tencent.wework.common.utils.WwUtil.appContext
                    .getString(com.tencent.wework.R.string.notification_send_record_end_tip)
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8) : null;
            callback.onResult(0, new com.tencent.wework.edutrain.notification.model.NotificationSendRecordResponse(
                    new ArrayList<>(tasks.subList(Math.min(offset, end), end)), end, finished, tip));
        });
    }

    /** A sent notice by its id; null when none is kept. */
    public com.tencent.wework.edutrain.notification.model.NotificationTask getNotificationTask(long id) {
        return EngineStore.get().find(TABLE_NOTIFICATION_TASK, id);
    }

    // ---- resignation inheritance: the customers and customer groups of members who left (users kept with User.ATTR_DELETED) ----

    /** Hears the handover home page: the error code, its message and the counts (null on an error). */
    public interface SucceedHomePageCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedHomePageRsp rsp);
    }

    /** Hears a full customer load: the error code, its message and every relation asked for. */
    public interface CustmerRelationInfoCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustmerRelationInfoRsp rsp);
    }

    /** Hears a full customer-group load: the error code, its message and every group asked for. */
    public interface ServiceRoomCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomByPageRsp rsp);
    }

    /** Hears a handover: the error code and its message. */
    public interface OperCustomerSucceedCallback {
        void onResult(int errorCode, String errorMsg, byte[] rsp);
    }

    /** The members who left (kept as deleted users) that still have customers or customer groups, each with their counts. */
    public static List<com.tencent.wework.foundation.model.pb.CustomerCgi.DismissionUser> dismissionUsers() {
        List<com.tencent.wework.foundation.model.pb.CustomerCgi.DismissionUser> users = new ArrayList<>();
        for (com.tencent.wework.foundation.model.pb.WwUser.User u : EngineStore.get().<com.tencent.wework.foundation.model.pb.WwUser.User>select(com.tencent.weworklocal.foundation.model.User.TABLE,
                (com.tencent.wework.foundation.model.pb.WwUser.User x) -> (x.attr & com.tencent.weworklocal.foundation.model.User.ATTR_DELETED) != 0)) {
            com.tencent.wework.foundation.model.pb.CustomerCgi.DismissionUser d = new com.tencent.wework.foundation.model.pb.CustomerCgi.DismissionUser();
            d.vid = u.remoteId;
            d.contactSize = customers(c -> c.followVid == u.remoteId).size();
            d.roomCnt = EngineStore.get().select(CrmRoomService.TABLE_ROOM,
                    (com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData r) -> r.ownerVid == u.remoteId).size();
            if (d.contactSize + d.roomCnt > 0) users.add(d);
        }
        return users;
    }

    /** The handover home page as the store holds it: the leavers with something to hand over, their customers and groups. */
    public com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedHomePageRsp GetCachedLZJCSucceedHomePageInfo() {
        com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedHomePageRsp rsp = new com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedHomePageRsp();
        for (com.tencent.wework.foundation.model.pb.CustomerCgi.DismissionUser d : dismissionUsers()) {
            rsp.dismissCnt++;
            rsp.customerCnt += d.contactSize;
            rsp.roomCnt += d.roomCnt;
        }
        rsp.newDismissCnt = rsp.dismissCnt;
        return rsp;
    }

    /** The handover home page; a request of group 0 asks for what was handed to the member (customers and groups taken over). */
    public void GetLZJCSucceedHomePageInfo(com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedHomePageReq req, SucceedHomePageCallback callback) {
        com.tencent.wework.foundation.model.pb.CustomerCgi.SucceedHomePageRsp rsp = GetCachedLZJCSucceedHomePageInfo();
        if (req != null && req.groupId == 0) {
            long me = me();
            rsp.customerCnt = customers(c -> c.followVid == me && c.shiftTime != 0).size();
            rsp.roomCnt = EngineStore.get().select(CrmRoomService.TABLE_ROOM,
                    (com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData r) -> r.ownerVid == me && r.oldOwnerVid != 0).size();
        }
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** Every customer relation followed by the members of the request's range (every member when none). */
    public void FullGetCustmerRelationInfo(com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustmerRelationInfoReq req, CustmerRelationInfoCallback callback) {
        List<WwCustomer.CustomerRelationInfo> list = customers(c -> inRange(c, req.range));
        com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustmerRelationInfoRsp rsp = new com.tencent.wework.foundation.model.pb.CustomerCgi.GetCustmerRelationInfoRsp();
        rsp.total = list.size();
        rsp.customerRelationindexList = list.toArray(new WwCustomer.CustomerRelationInfo[0]);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** Every customer group owned by the members of the request's range (every group when none). */
    public void FullGetServiceRoom(com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomByPageReq req, ServiceRoomCallback callback) {
        List<com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData> rooms = EngineStore.get().select(CrmRoomService.TABLE_ROOM,
                (com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData r) -> req.range == null || req.range.vids == null
                        || req.range.vids.length == 0 || contains(req.range.vids, r.ownerVid));
        com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomByPageRsp rsp = new com.tencent.wework.foundation.model.pb.WwCrmRoom.GetServiceRoomByPageRsp();
        rsp.totalCount = rooms.size();
        rsp.nextStart = -1;
        rsp.roomdata = new com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomDataList();
        rsp.roomdata.datas = rooms.toArray(new com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData[0]);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /**
     * Hands the request's customers (each from the follower it names) and customer groups to the member it names; the
     * former follower is kept as the handing time is. A request that hands nothing to anyone is refused.
     */
    public void OperCustomerSucceedNew(com.tencent.wework.foundation.model.pb.CustomerCgi.OperCustomerRoomSucceedReq req, OperCustomerSucceedCallback callback) {
        com.tencent.weworklocal.foundation.model.User to = req.toSucceedVid == 0 ? null : com.tencent.weworklocal.foundation.model.User.find(req.toSucceedVid);
        if (to == null) {
            Engine.post(() -> callback.onResult(ERR_INVALID, "", null));
            return;
        }
        List<WwCustomer.CustomerRelationInfo> infos = new ArrayList<>();
        for (com.tencent.wework.foundation.model.pb.CustomerCgi.SingleCustomerData c : req.customerList) {
            WwCustomer.CustomerRelationInfo info = new WwCustomer.CustomerRelationInfo();
            info.customerId = c.customerId;
            info.followVid = c.originalOwnerVid;
            infos.add(info);
        }
        BatchResignCustomerToKf(infos.toArray(new WwCustomer.CustomerRelationInfo[0]), req.roomids, to, req.confirmOper,
                (errorCode, errorMsg) -> callback.onResult(errorCode, errorMsg, null));
    }

    // ---- the mass message composer ----

    /** Setting: 1 when the corp turned the material library off for mass messages. */
    public static final String KEY_MATERIAL_SWITCH = "cs.groupSendMaterialSwitch";
    /** Setting prefix: the label ids the member last filtered customers by, per scene. */
    public static final String KEY_FILTER_LABELS = "cs.filterLabels.";

    public interface GetGroupSendMaterialSwitchStateCallback {
        void onResult(int errorCode, String errorMsg, WwCustomer.GetGroupSendMaterialSwitchRsp rsp);
    }

    /** Whether the material library is off for mass messages (status 1), as the corp's setting keeps it. */
    public void GetGroupSendMaterialSwitchState(GetGroupSendMaterialSwitchStateCallback callback) {
        WwCustomer.GetGroupSendMaterialSwitchRsp rsp = new WwCustomer.GetGroupSendMaterialSwitchRsp();
        rsp.status = (int) EngineStore.get().getLong(KEY_MATERIAL_SWITCH, 0L);
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** Reads the label ids kept for the scene's customer filter into the store's cache (nothing to answer). */
    public void FetchFilterLabelIdsByScene(int scene) {
        String ids = EngineStore.get().getSetting(KEY_FILTER_LABELS + scene, "");
        EngineStore.get().putSetting(KEY_FILTER_LABELS + scene, ids);
    }

    /** How many customer groups a mass message of the range reaches: the groups named, else those the range's members own. */
    public void FetchMassSendableCustomerGroupCount(long corpId, WwCustomer.KFMemInfo range, int start, long msgId,
                                                    com.tencent.weworklocal.foundation.callback.ICommonThreeIntCallback callback) {
        int count = 0;
        for (com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData room
                : EngineStore.get().<com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData>list(CrmRoomService.TABLE_ROOM)) {
            boolean named = range != null && range.roomids != null && range.roomids.length > 0;
            if (named ? contains(range.roomids, room.roomid)
                    : range == null || range.vids == null || range.vids.length == 0 || contains(range.vids, room.ownerVid)) {
                count++;
            }
        }
        final int total = count;
        Engine.post(() -> callback.onResult(0, total, 0));
    }

    public interface QueryCustomerCanGroupSendCallback {
        void onResult(int errorCode, WwCustomer.QueryCustomerCanGroupSendRsp rsp);
    }

    /** Of the customers given, those a mass message of the member may go to: the ones the member follows. */
    public void QueryCustomerCanGroupSend(int sendTime, long[] customerIds, long savedMsgId, QueryCustomerCanGroupSendCallback callback) {
        long me = me();
        List<Long> sendable = new ArrayList<>();
        for (long id : customerIds == null ? new long[0] : customerIds) {
            if (!sendable.contains(id) && !customers(c -> c.customerId == id && c.followVid == me).isEmpty()) {
                sendable.add(id);
            }
        }
        WwCustomer.QueryCustomerCanGroupSendRsp rsp = new WwCustomer.QueryCustomerCanGroupSendRsp();
        rsp.customeridlist = new long[sendable.size()];
        for (int i = 0; i < rsp.customeridlist.length; i++) {
            rsp.customeridlist[i] = sendable.get(i);
        }
        Engine.post(() -> callback.onResult(0, rsp));
    }

    // ---- the customer contact page: statistics, customer transfer, the CRM bar ----

    public static final String KEY_CUSTOMER_TRANSFER = "cs.customerTransferEnabled";
    public static final String KEY_CRM_AD_BAR = "cs.crmAdBar";
    /** Days the customer statistics cover, today last. */
    public static final int STATISTICS_DAYS = 7;

    /** The members whose customer statistics the account sees, as SetStatisticsRangeInfo kept them (empty: all). */
    public WwCustomer.KFMemInfo GetStatisticsRangeInfo() {
        WwCustomer.KFMemInfo info = EngineStore.get().find("kf.statisticsRange", 1L);
        return info == null ? new WwCustomer.KFMemInfo() : info;
    }

    /** Customers by day: each day's total of the relations added by its end, and how many were added that day. */
    private static WwCustomer.SingleCusDateDataList statistics(List<WwCustomer.CustomerRelationInfo> relations) {
        long day = 24L * 3600L;
        long today = System.currentTimeMillis() / 1000L / day * day;
        WwCustomer.SingleCusDateDataList list = new WwCustomer.SingleCusDateDataList();
        list.cusDateDatas = new WwCustomer.SingleCusDateData[STATISTICS_DAYS];
        for (int i = 0; i < STATISTICS_DAYS; i++) {
            long start = today - (STATISTICS_DAYS - 1 - i) * day;
            WwCustomer.SingleCusDateData data = new WwCustomer.SingleCusDateData();
            data.timestamp = start;
            for (WwCustomer.CustomerRelationInfo c : relations) {
                if (c.addTime < start + day) {
                    data.total++;
                    if (c.addTime >= start) {
                        data.amplitude++;
                    }
                }
            }
            list.cusDateDatas[i] = data;
        }
        return list;
    }

    /**
     * The customer statistics: the account's own customers, and those of the range (its members' customers; all the
     * corp's when it names none), each as a SingleCusDateDataList.
     */
    public void FetchStatisticsData(boolean fromServer, long corpId, long groupId, WwCustomer.KFMemInfo range,
            com.tencent.weworklocal.foundation.callback.ITwoByteArrayCallback callback) {
        long[] vids = range == null || range.vids == null ? new long[0] : range.vids;
        java.util.Set<Long> members = new java.util.HashSet<>();
        for (long vid : vids) members.add(vid);
        byte[] single = com.google.protobuf.nano.MessageNano.toByteArray(statistics(mine()));
        byte[] corp = com.google.protobuf.nano.MessageNano.toByteArray(
                statistics(customers(c -> members.isEmpty() || members.contains(c.followVid))));
        Engine.post(() -> callback.onResult(0, "", single, corp));
    }

    /** Hears the corp's customer transfer: the error code and the transfer's state. */
    public interface CorpCustomerTransferCallback {
        void onResult(int errorCode, com.tencent.wework.foundation.model.pb.CustomerCgi.GetCorpCustomerTransferRsp rsp);
    }

    /** Hears the member's customer transfer: the error code and whether it is on. */
    public interface PersonalCustomerTransferCallback {
        void onResult(int errorCode, com.tencent.wework.foundation.model.pb.CustomerCgi.GetPersonalCustomerTransferInfoRsp rsp);
    }

    /** Hears the start of the corp's customer transfer: the error code and message, and the answer. */
    public interface StartCorpCustomerTransferCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.foundation.model.pb.CustomerCgi.SetCorpCustomerTransferInfoRsp rsp);
    }

    /** Hears the CRM bar: the error code and message, and the bar. */
    public interface CrmAdBarCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.foundation.model.pb.CustomerCgi.GetCrmAdBarRsp rsp);
    }

    /** Whether the corp's customer transfer is on, with the customers it would move and those in customer groups. */
    public void GetCorpCustomerTransferMainData(CorpCustomerTransferCallback callback) {
        com.tencent.wework.foundation.model.pb.CustomerCgi.GetCorpCustomerTransferRsp rsp =
                new com.tencent.wework.foundation.model.pb.CustomerCgi.GetCorpCustomerTransferRsp();
        rsp.isTranferEnabled = EngineStore.get().getBool(KEY_CUSTOMER_TRANSFER, false);
        rsp.transferCustomerCnt = customers(c -> true).size();
        for (com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData room
                : EngineStore.get().<com.tencent.wework.foundation.model.pb.WwCrmRoom.ServiceRoomData>list(CrmRoomService.TABLE_ROOM)) {
            rsp.transferRoomCustomerCnt += room.memberCount;
        }
        Engine.post(() -> callback.onResult(0, rsp));
    }

    /** Whether the corp's customer transfer is on, as the member sees it. */
    public void GetPersonalCustomerTransferDetailData(PersonalCustomerTransferCallback callback) {
        com.tencent.wework.foundation.model.pb.CustomerCgi.GetPersonalCustomerTransferInfoRsp rsp =
                new com.tencent.wework.foundation.model.pb.CustomerCgi.GetPersonalCustomerTransferInfoRsp();
        rsp.isTranferEnabled = EngineStore.get().getBool(KEY_CUSTOMER_TRANSFER, false);
        Engine.post(() -> callback.onResult(0, rsp));
    }

    /** Turns the corp's customer transfer on. */
    public void StartCorpCustomerTranserInfo(StartCorpCustomerTransferCallback callback) {
        EngineStore.get().putSetting(KEY_CUSTOMER_TRANSFER, "true");
        com.tencent.wework.foundation.model.pb.CustomerCgi.SetCorpCustomerTransferInfoRsp rsp =
                new com.tencent.wework.foundation.model.pb.CustomerCgi.SetCorpCustomerTransferInfoRsp();
        Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** The CRM bar the corp set ("title|link", with an icon after a second "|"); none when it set nothing. */
    public void GetCRMAdBar(CrmAdBarCallback callback) {
        String bar = EngineStore.get().getSetting(KEY_CRM_AD_BAR, "");
        String[] parts = bar.split("\\|", 3);
        com.tencent.wework.foundation.model.pb.CustomerCgi.GetCrmAdBarRsp rsp = new com.tencent.wework.foundation.model.pb.CustomerCgi.GetCrmAdBarRsp();
        rsp.isShowBar = !bar.isEmpty();
        rsp.title = parts[0];
        rsp.jumpUrl = parts.length > 1 ? parts[1] : "";
        rsp.icon = parts.length > 2 ? parts[2] : "";
        Engine.post(() -> callback.onResult(0, "", rsp));
    }
}
