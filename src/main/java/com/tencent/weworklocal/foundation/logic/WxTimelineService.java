package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoLList;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsOpKey;
import com.tencent.wework.foundation.observer.IWxTimelineServiceObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * The engine's moments (timeline) service. The user's posts live in the engine store, table
 * {@link #TABLE_SNS} (rows: SnsInfoL, keyed by the post's sid, with its comments, likes and
 * notification messages); the moments settings (permit, cover, signature, limit line, trial quota)
 * are store settings. Every call answers from there, on the calling thread. A changed or removed
 * post ({@code notifyChanged(TABLE_SNS, sid)}) is told to the observers as OnOneTimelineChanged.
 */
public class WxTimelineService {
    public static final String TABLE_SNS = "moments.sns";
    public static final String KEY_SELF_PERMIT = "moments.selfPermit";
    public static final String KEY_COVER_FILEID = "moments.cover.fileid";
    public static final String KEY_SIGN = "moments.sign";
    public static final String KEY_LIMIT_TYPE = "moments.limitLine.type";
    public static final String KEY_LIMIT_MSG = "moments.limitLine.msg";
    public static final String KEY_TRIAL_SENDABLE_CNT = "moments.trial.canSendCnt";

    /** The post asked for is not (any longer) in the store. */
    public static final int ERR_TIMELINE_DELETED = 100001;
    /** Posts a page of the list holds. */
    public static final int PAGE_SIZE = 20;

    private static final WxTimelineService sService = new WxTimelineService();

    private final List<IWxTimelineServiceObserver> observers = new CopyOnWriteArrayList<>();
    /** The postid of each post served, so a removed post is still named by its whole key. */
    private final Map<Long, byte[]> knownPostIds = new ConcurrentHashMap<>();

    public interface ICommonResultDataCallback {
        void onResult(int errCode, String errMsg, byte[] data);
    }

    public interface IGetSnsCoverInfoCallback {
        void onResult(int errCode, String errMsg, Wxtimeline.GetSnsCoverInfoRsp rsp);
    }

    /** One page of the list: the posts (SnsInfoLList bytes) and whether older ones follow. */
    public interface IGetTimelineListCallback {
        void onResult(int errCode, byte[] data, boolean hasMore);
    }

    private WxTimelineService() {
        EngineStore.get().addListener((table, id) -> {
            if (!TABLE_SNS.equals(table)) {
                return;
            }
            SnsOpKey key = new SnsOpKey();
            key.id = id;
            SnsInfoL row = EngineStore.get().find(TABLE_SNS, id);
            if (row != null && row.sns != null) {
                key.postid = row.sns.postid;
            } else if (knownPostIds.containsKey(id)) {
                key.postid = knownPostIds.get(id);
            }
            byte[] bytes = MessageNano.toByteArray(key);
            for (IWxTimelineServiceObserver o : observers) {
                o.OnOneTimelineChanged(bytes);
            }
        });
    }

    public static WxTimelineService getWxTimelineService() {
        return sService;
    }

    public void addObserver(IWxTimelineServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IWxTimelineServiceObserver observer) {
        observers.remove(observer);
    }

    public boolean GetSelfSnsPermit() {
        return EngineStore.get().getBool(KEY_SELF_PERMIT, false);
    }

    /** The posts the user has sent, as counted by the store. */
    public int GetPersonSentFeedsTotalCnt() {
        return EngineStore.get().ids(TABLE_SNS).size();
    }

    /** The user's posts, newest first; a page after the post updated at beforeTime (-1: the first). */
    public void GetMyTimelineList(long beforeTime, IGetTimelineListCallback callback) {
        List<SnsInfoL> rows = new ArrayList<>(EngineStore.get().<SnsInfoL>list(TABLE_SNS));
        rows.sort((a, b) -> Long.compare(updateTimeOf(b), updateTimeOf(a)));
        List<SnsInfoL> page = new ArrayList<>();
        boolean hasMore = false;
        for (SnsInfoL row : rows) {
            if (beforeTime >= 0 && updateTimeOf(row) >= beforeTime) {
                continue;
            }
            if (page.size() == PAGE_SIZE) {
                hasMore = true;
                break;
            }
            page.add(row);
            remember(row);
        }
        SnsInfoLList list = new SnsInfoLList();
        list.infos = page.toArray(new SnsInfoL[0]);
        callback.onResult(0, MessageNano.toByteArray(list), hasMore);
    }

    /** One post, without its notification messages. */
    public void GetOneTimelineFromDB(SnsOpKey key, ICommonResultDataCallback callback) {
        SnsInfoL row = findTimeline(key);
        if (row == null) {
            callback.onResult(ERR_TIMELINE_DELETED, "timeline deleted", null);
            return;
        }
        SnsInfoL copy = new SnsInfoL();
        copy.sns = row.sns;
        callback.onResult(0, "", MessageNano.toByteArray(copy));
    }

    /** One post with its notification messages. */
    public void GetOneTimelineFromDBWithMsg(SnsOpKey key, ICommonResultDataCallback callback) {
        SnsInfoL row = findTimeline(key);
        if (row == null) {
            callback.onResult(ERR_TIMELINE_DELETED, "timeline deleted", null);
            return;
        }
        callback.onResult(0, "", MessageNano.toByteArray(row));
    }

    public void GetSnsCoverInfo(Wxtimeline.GetSnsCoverInfoReq req, IGetSnsCoverInfoCallback callback) {
        Wxtimeline.GetSnsCoverInfoRsp rsp = new Wxtimeline.GetSnsCoverInfoRsp();
        String fileid = EngineStore.get().getSetting(KEY_COVER_FILEID, "");
        if (!fileid.isEmpty()) {
            rsp.cover = new Wxtimeline.CoverInfo();
            rsp.cover.fileid = fileid;
        }
        rsp.sign = EngineStore.get().getSetting(KEY_SIGN, "");
        callback.onResult(0, "", rsp);
    }

    /** Null unless the corp's trial quota is kept in the store. */
    public Wxtimeline.TrialSendableStatus GetMyTimelineTrialSendableStatus() {
        String cnt = EngineStore.get().getSetting(KEY_TRIAL_SENDABLE_CNT, null);
        if (cnt == null) {
            return null;
        }
        Wxtimeline.TrialSendableStatus status = new Wxtimeline.TrialSendableStatus();
        status.canSendCnt = (int) EngineStore.get().getLong(KEY_TRIAL_SENDABLE_CNT, 0);
        status.bCanSend = status.canSendCnt > 0;
        return status;
    }

    /** The limit line (LimitLineData bytes): type 0 (none) unless the store holds one. */
    public byte[] GetLimitLineData() {
        Wxtimeline.LimitLineData data = new Wxtimeline.LimitLineData();
        data.type = EngineStore.get().getLong(KEY_LIMIT_TYPE, 0);
        data.msg = EngineStore.get().getSetting(KEY_LIMIT_MSG, "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return MessageNano.toByteArray(data);
    }

    private void remember(SnsInfoL row) {
        if (row.sns != null) {
            knownPostIds.put(row.sns.sid, row.sns.postid);
        }
    }

    private SnsInfoL findTimeline(SnsOpKey key) {
        if (key == null) {
            return null;
        }
        SnsInfoL row = EngineStore.get().find(TABLE_SNS, key.id);
        if (row == null || row.sns == null || (key.postid.length > 0 && !Arrays.equals(row.sns.postid, key.postid))) {
            return null;
        }
        return row;
    }

    private static long updateTimeOf(SnsInfoL row) {
        return row.sns == null ? 0 : row.sns.updateTime & 0xffffffffL;
    }

    // ---- notification messages (the moments assistant's messages) and send tasks ----

    /** The moments notification messages: WwMessage.Message rows (contentType 529 or 518), keyed by remoteId. */
    public static final String TABLE_NOTIFY = "moments.notify";
    public static final String KEY_NOTIFY_UNREAD = "moments.notify.unread";
    /** Send tasks the member confirmed: rows TaskSendStatus, keyed by the task's sid. */
    public static final String TABLE_TASK_SENT = "moments.task.sent";

    /** One page of notification messages, newest first, and whether older ones follow. */
    public interface IGetNotifyMsgListCallback {
        void onResult(int errCode, List<com.tencent.weworklocal.foundation.model.Message> list, boolean hasMore);
    }

    /** The notification messages from offset on (newest first: by send time, then remote id). */
    public void GetNotifyMsgList(int offset, int count, IGetNotifyMsgListCallback callback) {
        List<com.tencent.wework.foundation.model.pb.WwMessage.Message> rows = new ArrayList<>(EngineStore.get().<com.tencent.wework.foundation.model.pb.WwMessage.Message>list(TABLE_NOTIFY));
        rows.sort((a, b) -> a.sendTime != b.sendTime ? Integer.compare(b.sendTime, a.sendTime) : Long.compare(b.remoteId, a.remoteId));
        List<com.tencent.weworklocal.foundation.model.Message> page = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < rows.size() && page.size() < count; i++) {
            page.add(new com.tencent.weworklocal.foundation.model.Message(rows.get(i)));
        }
        callback.onResult(0, page, Math.max(offset, 0) + page.size() < rows.size());
    }

    public int GetNotifyMsgUnreadCount() {
        return (int) EngineStore.get().getLong(KEY_NOTIFY_UNREAD, 0);
    }

    public void MarkReadNotifyMsg() {
        EngineStore.get().putSetting(KEY_NOTIFY_UNREAD, "0");
        for (IWxTimelineServiceObserver o : observers) {
            o.OnNotifyMsgCountChange(0);
        }
    }

    public com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData DefaultOwnerAdminGroup() {
        return CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
    }

    public boolean isTaskSent(long sid) {
        Wxtimeline.TaskSendStatus status = EngineStore.get().find(TABLE_TASK_SENT, sid);
        return status != null && status.sent;
    }

    /** The send state of each task, as the store keeps it. */
    public void FetchTaskSendStatus(long[] sids, com.tencent.wework.foundation.logic.WxTimelineService.IGetTaskSendStatusListCallback callback) {
        List<Wxtimeline.TaskSendStatus> list = new ArrayList<>();
        for (long sid : sids) {
            Wxtimeline.TaskSendStatus status = new Wxtimeline.TaskSendStatus();
            status.sid = sid;
            status.sent = isTaskSent(sid);
            list.add(status);
        }
        callback.onResult(0, "", list);
    }

    /** Marks the task sent and tells the observers (OnTaskSent). */
    public void ConfirmSendWxtimelineTask(long sid, com.tencent.wework.foundation.logic.WxTimelineService.IConfirmSendWxtimelineTaskCallback callback) {
        Wxtimeline.TaskSendStatus status = new Wxtimeline.TaskSendStatus();
        status.sid = sid;
        status.sent = true;
        EngineStore.get().put(TABLE_TASK_SENT, sid, status);
        for (IWxTimelineServiceObserver o : observers) {
            o.OnTaskSent(sid);
        }
        callback.onResult(0, "", new com.tencent.wework.foundation.model.pb.WxtimelineModel.ResultInfo());
    }

    /** The corp's cover album of a list source: table "moments.cover.<src>", rows CoverInfo by id, newest first. */
    public static final String TABLE_COVER = "moments.cover.";

    public interface ICoverMaterialCallback<T> {
        void onResult(int errCode, String errMsg, T rsp);
    }

    /** The covers kept on this device. */
    public void GetListSnsCoverMaterial(Wxtimeline.ListSnsCoverMaterialReq req, ICoverMaterialCallback<Wxtimeline.ListSnsCoverMaterialRsp> callback) {
        Wxtimeline.ListSnsCoverMaterialRsp rsp = new Wxtimeline.ListSnsCoverMaterialRsp();
        List<Long> ids = new ArrayList<>(EngineStore.get().ids(TABLE_COVER + req.src));
        ids.sort((a, b) -> Long.compare(b, a));
        List<Wxtimeline.CoverInfo> covers = new ArrayList<>();
        for (long id : ids) {
            Wxtimeline.CoverInfo cover = EngineStore.get().find(TABLE_COVER + req.src, id);
            if (cover != null) covers.add(cover);
        }
        rsp.coverList = covers.toArray(new Wxtimeline.CoverInfo[0]);
        stubs.engine.Engine.post(() -> callback.onResult(0, "", rsp));
    }

    /** The covers as the server has them (the store stands for it). */
    public void FetchListSnsCoverMaterial(Wxtimeline.ListSnsCoverMaterialReq req, ICoverMaterialCallback<Wxtimeline.ListSnsCoverMaterialRsp> callback) {
        GetListSnsCoverMaterial(req, callback);
    }

    /** Adds an uploaded picture (its file id) to the album; a cover without a file id is refused (1). */
    public void AddSnsCoverMaterial(Wxtimeline.AddSnsCoverMaterialReq req, ICoverMaterialCallback<Wxtimeline.CoverInfo> callback) {
        if (req.cover == null || req.cover.fileid.length == 0) {
            stubs.engine.Engine.post(() -> callback.onResult(1, "", null));
            return;
        }
        Wxtimeline.CoverInfo cover = new Wxtimeline.CoverInfo();
        cover.cover = req.cover;
        cover.fileid = new String(req.cover.fileid, java.nio.charset.StandardCharsets.UTF_8);
        long id = EngineStore.get().nextId();
        EngineStore.get().put(TABLE_COVER + 1, id, cover);
        EngineStore.get().notifyChanged(TABLE_COVER + 1, id);
        stubs.engine.Engine.post(() -> callback.onResult(0, "", cover));
    }

    /** Removes the album's covers with the file id; none found answers 100001. */
    public void DelSnsCoverMaterial(int src, String fileid, ICoverMaterialCallback<Object> callback) {
        int code = 100001;
        for (long id : new ArrayList<>(EngineStore.get().ids(TABLE_COVER + src))) {
            Wxtimeline.CoverInfo cover = EngineStore.get().find(TABLE_COVER + src, id);
            if (cover != null && cover.fileid.equals(fileid)) {
                EngineStore.get().remove(TABLE_COVER + src, id);
                EngineStore.get().notifyChanged(TABLE_COVER + src, id);
                code = 0;
            }
        }
        final int c = code;
        stubs.engine.Engine.post(() -> callback.onResult(c, "", null));
    }

    /** Emoji files of comments as the server keeps them: rows EmotionFile (url, bytes), keyed by id. */
    public static final String TABLE_EMOTION = "moments.emotion";

    public static final class EmotionFile {
        public final String url;
        public final byte[] data;

        public EmotionFile(String url, byte[] data) {
            this.url = url;
            this.data = data;
        }
    }

    /**
     * The emoji file at the url (the aes key is the store's business); an unknown url answers 1, bytes
     * whose md5 differs from a given md5 answer 2.
     */
    public void DownloadEmotionWithUrl(String url, String aesKey, String md5, com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        List<EmotionFile> files = EngineStore.get().<EmotionFile>select(TABLE_EMOTION, f -> f.url.equals(url));
        if (files.isEmpty()) {
            stubs.engine.Engine.post(() -> callback.onResult(1, null));
            return;
        }
        byte[] data = files.get(0).data;
        if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(data))) {
            stubs.engine.Engine.post(() -> callback.onResult(2, null));
            return;
        }
        stubs.engine.Engine.post(() -> callback.onResult(0, data));
    }

    private static String md5Of(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The members' moments records: rows MemberTaskRecord (info.sid is the id), as the server keeps them. */
    public static final String TABLE_MEMBER_RECORD = "moments.member.record";

    public interface IGetMemberSnsTaskRecordCallback {
        void onResult(int errCode, List<Wxtimeline.MemberTaskRecord> records, String nextSeq, boolean hasMore);
    }

    /**
     * A page of the records the filter lets through, newest first: sendAll 0 keeps the chosen members'
     * records (memberVid, or a member of a memberPartyid department); type 1 keeps members' own posts
     * (info.type 0), type 2 corp posts the members sent (info.type 2, 3); fromTime/endTime (seconds, 0:
     * open) bound info.time. nextSeq is the number of records already given ("" for the first page).
     */
    public void GetMemberSnsTaskRecord(Wxtimeline.GetMemberSnsTaskRecordReq req, IGetMemberSnsTaskRecordCallback callback) {
        Wxtimeline.GetMemberSnsTaskRecordReq.RecordFilter filter = req.filter != null ? req.filter : new Wxtimeline.GetMemberSnsTaskRecordReq.RecordFilter();
        int start;
        try {
            String seq = new String(req.nextSeq, java.nio.charset.StandardCharsets.UTF_8);
            start = seq.isEmpty() ? 0 : Integer.parseInt(seq);
        } catch (NumberFormatException e) {
            stubs.engine.Engine.post(() -> callback.onResult(1, new ArrayList<>(), "", false));
            return;
        }
        List<Wxtimeline.MemberTaskRecord> rows = EngineStore.get().<Wxtimeline.MemberTaskRecord>select(TABLE_MEMBER_RECORD, r -> r.info != null && passes(filter, r));
        rows.sort((a, b) -> Long.compare(b.info.time & 0xffffffffL, a.info.time & 0xffffffffL));
        int limit = req.limit > 0 ? req.limit : PAGE_SIZE;
        int end = Math.min(rows.size(), start + limit);
        List<Wxtimeline.MemberTaskRecord> page = new ArrayList<>(rows.subList(Math.min(start, end), end));
        boolean hasMore = end < rows.size();
        String next = String.valueOf(end);
        stubs.engine.Engine.post(() -> callback.onResult(0, page, next, hasMore));
    }

    private static boolean passes(Wxtimeline.GetMemberSnsTaskRecordReq.RecordFilter filter, Wxtimeline.MemberTaskRecord record) {
        long time = record.info.time & 0xffffffffL;
        if (filter.fromTime != 0 && time < filter.fromTime) return false;
        if (filter.endTime != 0 && time > filter.endTime) return false;
        if (filter.type == 1 && record.info.type != 0) return false;
        if (filter.type == 2 && record.info.type != 2 && record.info.type != 3) return false;
        if (filter.sendAll != 0) return true;
        for (long vid : filter.memberVid) {
            if (vid == record.dispatcherVid) return true;
        }
        com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(record.dispatcherVid);
        if (user != null && user.getInfo() != null) {
            for (com.tencent.wework.foundation.model.pb.WwUser.UserDepartmentInfo info : user.getInfo().userDeptInfoList) {
                for (long partyId : filter.memberPartyid) {
                    if (info.partyid == partyId) return true;
                }
            }
        }
        return false;
    }

    /** As getWxTimelineService, for callers that name the service's companion. */
    public static final class Companion {
        public static WxTimelineService getWxTimelineService() {
            return WxTimelineService.getWxTimelineService();
        }
    }

    /** Sets the member's moments signature (KEY_SIGN); an empty one clears it. */
    public void SetSnsSign(Wxtimeline.SetSnsSignReq req, ICoverMaterialCallback<Wxtimeline.SetSnsSignRsp> callback) {
        EngineStore.get().putSetting(KEY_SIGN, req.sign);
        stubs.engine.Engine.post(() -> callback.onResult(0, "", new Wxtimeline.SetSnsSignRsp()));
    }

    /** Sets the member's own cover to the uploaded picture (KEY_COVER_FILEID); a cover without a file id is refused (1). */
    public void SetSnsPersonCover(Wxtimeline.SetSnsCoverPersonReq req, ICoverMaterialCallback<Wxtimeline.SetSnsCoverPersonRsp> callback) {
        if (req.cover == null || req.cover.fileid.length == 0) {
            stubs.engine.Engine.post(() -> callback.onResult(1, "", null));
            return;
        }
        EngineStore.get().putSetting(KEY_COVER_FILEID, new String(req.cover.fileid, java.nio.charset.StandardCharsets.UTF_8));
        stubs.engine.Engine.post(() -> callback.onResult(0, "", new Wxtimeline.SetSnsCoverPersonRsp()));
    }

    /**
     * Creates (1), modifies (2) or deletes (3) a service group in table cs.servicegroup. A new group gets a fresh id;
     * modifying or deleting an unknown group answers ERR_NOT_FOUND, an unnamed group or another operation ERR_INVALID.
     * The agent, its auto-distribution and the status are kept with the group (table cs.servicegroup.agent).
     */
    public void OperateServiceGroup(int operation, com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData group,
                                    long agentVid, boolean agentAutoDistribute, int status,
                                    final com.tencent.wework.foundation.logic.WxTimelineService.IServiceGroupDataCallback callback) {
        EngineStore store = EngineStore.get();
        String table = CustomerServiceToolService.TABLE_SERVICE_GROUP;
        int code = 0;
        com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData result = null;
        if (group == null) {
            code = CustomerServiceToolService.ERR_INVALID;
        } else if (operation == 1 || operation == 2) {
            if (group.groupName == null || group.groupName.trim().isEmpty()) {
                code = CustomerServiceToolService.ERR_INVALID;
            } else if (operation == 2 && store.find(table, group.groupId) == null) {
                code = CustomerServiceToolService.ERR_NOT_FOUND;
            } else {
                if (operation == 1) {
                    group.groupId = store.nextId();
                }
                store.put(table, group.groupId, group);
                store.put(table + ".agent", group.groupId, new Object[]{agentVid, agentAutoDistribute, status});
                result = group;
            }
        } else if (operation == 3) {
            if (store.remove(table, group.groupId) == null) {
                code = CustomerServiceToolService.ERR_NOT_FOUND;
            } else {
                store.remove(table + ".agent", group.groupId);
            }
        } else {
            code = CustomerServiceToolService.ERR_INVALID;
        }
        final int errCode = code;
        final com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData data = result;
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(errCode, "", data));
    }

    /** The service groups whose level (levelId) is the given parent group, from table cs.servicegroup. */
    public void GetServiceGroupListByParentId(final long parentId,
                                              final com.tencent.wework.foundation.logic.WxTimelineService.IServiceGroupDataListCallback callback) {
        final List<com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData> groups = EngineStore.get().select(
                CustomerServiceToolService.TABLE_SERVICE_GROUP,
                (com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData g) -> g.levelId == parentId && g.groupId != parentId);
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, groups));
    }

    /** The service groups the signed-in member owns (their owners' vids hold the account's vid). */
    public void GetMyAdminServiceGroupsAsync(final com.tencent.wework.foundation.logic.WxTimelineService.IServiceGroupDataListCallback callback) {
        final long vid = EngineStore.get().accountVid();
        final List<com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData> groups = EngineStore.get().select(
                CustomerServiceToolService.TABLE_SERVICE_GROUP,
                (com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData g) -> {
                    if (g.ownerData == null || g.ownerData.vids == null) return false;
                    for (long v : g.ownerData.vids) {
                        if (v == vid) return true;
                    }
                    return false;
                });
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, groups));
    }

    /** Posts a moment of the signed-in member with the text (the compose screen's Post): a new post in TABLE_SNS, answered with its bytes. */
    public void PostTimeline(String text, ICommonResultDataCallback callback) {
        SnsInfoL row = new SnsInfoL();
        row.sns = new Wxtimeline.SnsInfo();
        row.sns.sid = EngineStore.get().nextId();
        row.sns.postid = ("post-" + row.sns.sid).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        row.sns.content = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        row.sns.authorId = EngineStore.get().accountVid();
        row.sns.time = (int) (System.currentTimeMillis() / 1000);
        row.sns.updateTime = row.sns.time;
        EngineStore.get().put(TABLE_SNS, row.sns.sid, row);
        EngineStore.get().notifyChanged(TABLE_SNS, row.sns.sid);
        stubs.engine.Engine.post(() -> callback.onResult(0, "", MessageNano.toByteArray(row)));
    }

    /** The customers the member may post moments to: the member's own customers. */
    public void FetchMyTimelineSendableList(com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        CustomerServiceToolService.getService().GetMyCustomerList(callback);
    }

    public void GetMyTimelineSendableList(com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListAndSearachHintCallback callback) {
        CustomerServiceToolService.getService().GetMyCustomerList(callback);
    }
}
