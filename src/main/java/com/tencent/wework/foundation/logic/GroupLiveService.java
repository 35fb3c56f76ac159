package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.IFuLiDataCallback;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.observer.IGroupLiveServiceObserver;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Group live broadcasts over the engine store: rooms (GroupliveCgi.GetNativeLivingUrlRsp, table "live.room", by
 * living id), their details (GetLivingDetailRsp, table "live.detail"), the audience, the members on the mic, the
 * members whose comments are off and the comments (tables "live.audience.&lt;id&gt;", "live.mic.&lt;id&gt;",
 * "live.nocomment.&lt;id&gt;", "live.comment.&lt;id&gt;"). Answers on the main thread; an unknown room answers
 * {@link #ERROR_NOT_FOUND}.
 */
public class GroupLiveService {
    public static final String TABLE_ROOM = "live.room";
    public static final String TABLE_DETAIL = "live.detail";
    public static final int ERROR_NOT_FOUND = 1;
    /** AskMIC operations and mic states. */
    public static final int MIC_OFF = 0;
    public static final int MIC_ON = 1;

    public interface IAskMICRspCallback {
        void onResult(int errCode, int retryInterval, String msg, GroupliveCgi.AskMICRsp reply);
    }

    public interface IControlCommentsRspCallback {
        void onResult(int errCode, int errType, String errMsg, GroupliveCgi.ControlCommentRsp rsp);
    }

    public interface IControlLivingConfigRspCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.ControlLivingConfigRsp rsp);
    }

    public interface IGetCommentListRspCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.GetCommentListRsp rsp);
    }

    public interface IGetGroupLiveDetailCallback {
        void onResult(int errCode, int errorType, String errMsg, GroupliveCgi.GetLivingDetailRsp rsp);
    }

    public interface IGetNativeLivingUrlRspCallback {
        void onResult(int errorCode, String errorMsg, GroupliveCgi.GetNativeLivingUrlRsp rsp);
    }

    public interface IGetLiveOnlineRspCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.GetLivingOnlineRsp rsp);
    }

    public interface IGetMICListRspCallback {
        void onResult(int errCode, int errType, String errMsg, GroupliveCgi.GetMICListRsp rsp);
    }

    public interface IGetMICStatusRspCallback {
        void onResult(int errCode, int serverCode, String serverMsg, GroupliveCgi.GetMICStatusRsp rsp);
    }

    public interface IMarkEndAndGetLiveStatCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.GetNativeLivingInfoRsp rsp);
    }

    public interface IControlMICRspCallback {
        void onResult(int errType, int errCode, String errMsg, GroupliveCgi.ControlMICRsp rsp);
    }

    public interface IKickOffRspCallback {
        void onResult(int errCode, int errType, String errMsg, GroupliveCgi.KickOffRsp rsp);
    }

    private static final GroupLiveService INSTANCE = new GroupLiveService();

    private final List<IGroupLiveServiceObserver> mObservers = new CopyOnWriteArrayList<>();

    public static GroupLiveService getGroupLiveService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static long self() {
        return store().accountVid();
    }

    private static GroupliveCgi.GetNativeLivingUrlRsp room(long livingId) {
        return store().find(TABLE_ROOM, livingId);
    }

    public void addObserver(IGroupLiveServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeObserver(IGroupLiveServiceObserver observer) {
        mObservers.remove(observer);
    }

    public void GetLiveInfo(long livingId, final IGetNativeLivingUrlRspCallback callback, int scene) {
        final GroupliveCgi.GetNativeLivingUrlRsp rsp = room(livingId);
        if (callback != null) Engine.post(() -> callback.onResult(rsp == null ? ERROR_NOT_FOUND : 0, rsp == null ? "not found" : "", rsp));
    }

    /** The room a scanned live URL names: the stored room whose living id the URL ends with. */
    public void GetLiveInfoByScanUrl(String url, IGetNativeLivingUrlRspCallback callback) {
        long id = 0;
        if (url != null) {
            String digits = url.replaceAll(".*?(\\d+)\\D*$", "$1");
            try {
                id = Long.parseLong(digits);
            } catch (NumberFormatException e) {
                id = 0;
            }
        }
        GetLiveInfo(id, callback, 0);
    }

    public void GetGroupLiveDetail(GroupliveCgi.GetLivingDetailReq req, final IGetGroupLiveDetailCallback callback) {
        long id = req == null ? 0 : (req.livingid != 0 ? req.livingid : req.id);
        final GroupliveCgi.GetLivingDetailRsp rsp = store().find(TABLE_DETAIL, id);
        if (callback != null) Engine.post(() -> callback.onResult(rsp == null ? ERROR_NOT_FOUND : 0, 0, "", rsp));
    }

    /** The account joins the room's audience. */
    public void EnterLiveRoom(long livingId, final ICommonStringCallback callback) {
        final boolean known = room(livingId) != null;
        if (known) store().put("live.audience." + livingId, self(), Boolean.TRUE);
        if (callback != null) Engine.post(() -> callback.onResult(known ? 0 : ERROR_NOT_FOUND, ""));
    }

    /** How many watch and whether comments are off (for all or for the account). */
    public void GetLivingOnline(GroupliveCgi.GetLivingOnlineReq req, final IGetLiveOnlineRspCallback callback) {
        long id = req == null ? 0 : (req.livingid != 0 ? req.livingid : req.id);
        GroupliveCgi.GetNativeLivingUrlRsp room = room(id);
        final GroupliveCgi.GetLivingOnlineRsp rsp = new GroupliveCgi.GetLivingOnlineRsp();
        rsp.total = store().ids("live.audience." + id).size();
        rsp.forbiddenComment = store().find("live.nocomment." + id, 0L) != null;
        rsp.selfForbidComment = store().find("live.nocomment." + id, self()) != null;
        final int code = room == null ? ERROR_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(code, "", rsp));
    }

    public void KickOffAudience(GroupliveCgi.KickOffReq req, final IKickOffRspCallback callback) {
        final boolean removed = req != null && store().remove("live.audience." + req.livingId, req.userId) != null;
        if (callback != null) Engine.post(() -> callback.onResult(removed ? 0 : ERROR_NOT_FOUND, 0, "", new GroupliveCgi.KickOffRsp()));
    }

    /** Asks for (op MIC_ON) or gives up (MIC_OFF) the mic: the account's place on the mic, with its sdk user id. */
    public void AskMIC(GroupliveCgi.AskMICReq req, final IAskMICRspCallback callback) {
        final GroupliveCgi.AskMICRsp rsp = new GroupliveCgi.AskMICRsp();
        int code = ERROR_NOT_FOUND;
        if (req != null && room(req.livingId) != null) {
            if (req.op == MIC_ON) store().put("live.mic." + req.livingId, self(), req.sdkUserid == null ? new byte[0] : req.sdkUserid);
            else store().remove("live.mic." + req.livingId, self());
            rsp.micStatus = store().find("live.mic." + req.livingId, self()) != null ? MIC_ON : MIC_OFF;
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, 0, "", rsp));
    }

    public void GetMICStatus(GroupliveCgi.GetMICStatusReq req, final IGetMICStatusRspCallback callback) {
        final GroupliveCgi.GetMICStatusRsp rsp = new GroupliveCgi.GetMICStatusRsp();
        if (req != null) rsp.micStatus = store().find("live.mic." + req.livingId, self()) != null ? MIC_ON : MIC_OFF;
        if (callback != null) Engine.post(() -> callback.onResult(0, 0, "", rsp));
    }

    /** How often (s) the room asks again for its members on the mic. */
    public static final int MIC_LIST_POLL_SECONDS = 5;

    /**
     * The room's members on the mic (table "live.mic.&lt;id&gt;", as AskMIC keeps them): each with its vid, MIC_ON, the
     * sdk user id it asked with and its profile where the store knows the user; the room asks again after
     * MIC_LIST_POLL_SECONDS.
     */
    public void GetMICList(GroupliveCgi.GetMICListReq req, final IGetMICListRspCallback callback) {
        final int code = req != null && room(req.livingid) != null ? 0 : ERROR_NOT_FOUND;
        final GroupliveCgi.GetMICListRsp rsp = new GroupliveCgi.GetMICListRsp();
        rsp.delaysec = MIC_LIST_POLL_SECONDS;
        if (code == 0) {
            List<GroupliveCgi.MICMember> list = new java.util.ArrayList<>();
            for (long vid : store().ids("live.mic." + req.livingid)) {
                GroupliveCgi.MICMember member = new GroupliveCgi.MICMember();
                member.id = vid;
                member.micStatus = MIC_ON;
                Object sdkUserid = store().find("live.mic." + req.livingid, vid);
                if (sdkUserid instanceof byte[]) member.sdkUserid = (byte[]) sdkUserid;
                member.profile = micProfile(vid);
                list.add(member);
            }
            rsp.members = new GroupliveCgi.GetMICListRsp.Members();
            rsp.members.micList = list.toArray(new GroupliveCgi.MICMember[0]);
        }
        if (callback != null) Engine.post(() -> callback.onResult(code, 0, "", rsp));
    }

    /** The member's profile from the stored user (the account's own name when none is stored); null when unknown. */
    private static GroupliveCgi.MICMember.Profile micProfile(long vid) {
        com.tencent.wework.foundation.model.pb.WwUser.User user = store().find(com.tencent.weworklocal.foundation.model.User.TABLE, vid);
        if (user == null && (vid != self() || store().accountName().isEmpty())) return null;
        GroupliveCgi.MICMember.Profile profile = new GroupliveCgi.MICMember.Profile();
        if (user == null) {
            profile.name = store().accountName().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            profile.corpid = store().accountCorpId();
            return profile;
        }
        if (user.name != null) profile.name = user.name;
        if (user.realName != null) profile.realName = user.realName;
        if (user.avatorUrl != null) profile.iconurl = user.avatorUrl;
        profile.corpid = user.corpid;
        return profile;
    }

    /** Turns comments on (status 1 for the room, 3 for a member) or off (2 for the room, 4 for a member); user 0 means everyone. */
    public void ControlComment(GroupliveCgi.ControlCommentReq req, final IControlCommentsRspCallback callback) {
        if (req != null) {
            if (req.status == 2 || req.status == 4) store().put("live.nocomment." + req.livingid, req.userId, Boolean.TRUE);
            else store().remove("live.nocomment." + req.livingid, req.userId);
        }
        if (callback != null) Engine.post(() -> callback.onResult(0, 0, "", new GroupliveCgi.ControlCommentRsp()));
    }

    /**
     * The anchor's control of a member's mic: op 2 invites, 3 takes the member off the mic, 4 puts it on the big
     * screen (the answer's wait: how long its stream has to switch) and 5 takes it back, 6/7 turn the member's audio
     * off/on, 8/9 its video.
     */
    public void ControlMIC(GroupliveCgi.ControlMICReq req, final IControlMICRspCallback callback) {
        int code = ERROR_NOT_FOUND;
        final GroupliveCgi.ControlMICRsp rsp = new GroupliveCgi.ControlMICRsp();
        if (req != null && room(req.livingId) != null) {
            if (req.op == 3) {
                store().remove("live.mic." + req.livingId, req.id);
            } else if (req.op == 4 || req.op == 5) {
                if (req.op == 4) store().put("live.micbig", req.livingId, req.id);
                else store().remove("live.micbig", req.livingId);
                rsp.wait = req.op == 4 ? BIG_VIDEO_SWITCH_WAIT_MS : 0;
            } else {
                String table = req.op == 2 ? "live.micinvite." : req.op == 6 || req.op == 7 ? "live.micaudio." : "live.micvideo.";
                if (req.op == 2 || req.op == 7 || req.op == 9) store().put(table + req.livingId, req.id, Boolean.TRUE);
                else store().remove(table + req.livingId, req.id);
            }
            code = 0;
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, 0, c == 0 ? "" : "not found", rsp));
    }

    /** How long a member's stream has to switch to the big screen. */
    public static final long BIG_VIDEO_SWITCH_WAIT_MS = 10_000L;

    public void ControlLivingConfig(GroupliveCgi.ControlLivingConfigReq req, final IControlLivingConfigRspCallback callback) {
        if (req != null) store().put("live.config", req.livingid, req);
        if (callback != null) Engine.post(() -> callback.onResult(0, "", new GroupliveCgi.ControlLivingConfigRsp()));
    }

    /** Adds a comment (refused when comments are off for the account); the answer carries its id. */
    public void SendComment(long livingId, String text, final IFuLiDataCallback callback, long clientKey) {
        boolean off = store().find("live.nocomment." + livingId, 0L) != null
                || store().find("live.nocomment." + livingId, self()) != null;
        final long id = off || room(livingId) == null ? 0 : store().nextId();
        if (id != 0) store().put("live.comment." + livingId, id, text == null ? "" : text);
        final int code = room(livingId) == null ? ERROR_NOT_FOUND : (off ? 2 : 0);
        if (callback != null) Engine.post(() -> callback.onResult(code, code, id, code == 0 ? "" : "comment refused"));
    }

    /** The comments after startSeq: how many there are (maxTravelSeq), none pending. */
    public void GetComments(GroupliveCgi.GetCommentListReq req, final IGetCommentListRspCallback callback) {
        final GroupliveCgi.GetCommentListRsp rsp = new GroupliveCgi.GetCommentListRsp();
        if (req != null) rsp.maxTravelSeq = store().ids("live.comment." + req.livingId).size();
        rsp.hasMore = false;
        if (callback != null) Engine.post(() -> callback.onResult(0, "", rsp));
    }

    public void ReportLiveSDKError(boolean anchor, int code) {
        store().put("live.report", store().nextId(), "sdkError:" + anchor + ":" + code);
    }

    public void ReportLiveStartResult(boolean anchor, long result, long code, long detail) {
        store().put("live.report", store().nextId(), "start:" + anchor + ":" + result + ":" + code + ":" + detail);
    }

    /** The live the account was last in and may go back to (table "live.reenter", kept per account); null for none. */
    public GroupliveCgi.ReenterContextInfo GetLastCachedGroupLiveContextInfo() {
        return store().find(TABLE_REENTER, self());
    }

    /** Forgets the live to go back to, when it is livingId. */
    public void TryRemoveLastGroupLiveContextInfo(long livingId) {
        GroupliveCgi.ReenterContextInfo last = GetLastCachedGroupLiveContextInfo();
        if (last != null && last.livingId == livingId) store().remove(TABLE_REENTER, self());
    }

    /**
     * Ends the living and answers its statistics: it ends now (unless it ended before), and its audience counts are
     * at least the members who came.
     */
    public void MarkEndAndGetLiveStat(long livingId, final IMarkEndAndGetLiveStatCallback callback) {
        GroupliveCgi.GetNativeLivingUrlRsp room = room(livingId);
        final GroupliveCgi.GetNativeLivingInfoRsp rsp = new GroupliveCgi.GetNativeLivingInfoRsp();
        if (room != null) {
            if (room.statinfo == null) room.statinfo = new GroupliveCgi.GetNativeLivingUrlRsp.Statinfo();
            GroupliveCgi.GetNativeLivingUrlRsp.Statinfo stat = room.statinfo;
            if (stat.liveEnd == 0) stat.liveEnd = (int) (System.currentTimeMillis() / 1000L);
            stat.livingStatus = 2;
            int came = store().ids("live.audience." + livingId).size();
            stat.accumulativeCount = Math.max(stat.accumulativeCount, came);
            stat.maxOnlinenums = Math.max(stat.maxOnlinenums, came);
            store().put(TABLE_ROOM, livingId, room);
            rsp.statinfo = stat;
        }
        final int code = room == null ? ERROR_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(code, code == 0 ? "" : "not found", rsp));
    }

    public static final String TABLE_REENTER = "live.reenter";

    /**
     * Books a live of the account on a subject (a conversation or party): its detail is kept, to come, starting now and
     * lasting liveTime seconds. Answers its living id.
     */
    public long CreateSubscribe(String theme, int liveTime, int subjectType, long subjectId) {
        long id = store().nextId();
        int now = (int) (System.currentTimeMillis() / 1000L);
        GroupliveCgi.GetLivingDetailRsp rsp = new GroupliveCgi.GetLivingDetailRsp();
        rsp.liveConfig = new GroupliveCgi.LivingConfig();
        rsp.liveConfig.livingId = id;
        rsp.liveConfig.vid = self();
        rsp.liveConfig.liveType = 1;
        rsp.liveConfig.createTime = now;
        rsp.liveConfig.theme = theme.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        rsp.subscribeInfo = new GroupliveCgi.SubscribeInfo();
        rsp.subscribeInfo.startTime = now;
        rsp.subscribeInfo.liveTime = liveTime;
        store().put(TABLE_DETAIL, id, rsp);
        store().put("live.subject." + subjectType + "." + subjectId, id, Boolean.TRUE);
        return id;
    }

    /** The goods a living sells (table "live.sales"), of one kind (1: products, 2: mini programs). */
    public static final String TABLE_SALES = "live.sales";

    public interface IGetLivingSalesInfoCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.LivingSalesInfoInfo info);
    }

    /** The living's goods of that kind; a living with none, or of another kind, answers ERROR_NOT_FOUND. */
    public void GetLivingSalesInfo(long livingId, int infoType, final IGetLivingSalesInfoCallback callback) {
        GroupliveCgi.LivingSalesInfoInfo stored = store().find(TABLE_SALES, livingId);
        final GroupliveCgi.LivingSalesInfoInfo info = stored != null && stored.infoType == infoType ? stored : null;
        if (callback != null) Engine.post(() -> callback.onResult(info == null ? ERROR_NOT_FOUND : 0, info == null ? "not found" : "", info));
    }

    /** The sign-in task a living runs (table "live.signin", by living id), and how often (s) the room asks again. */
    public static final String TABLE_SIGN_IN = "live.signin";
    public static final int SIGN_IN_POLL_SECONDS = 5;

    public interface IGetLivingSignInTaskInfoCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.GetLivingSignInTaskInfoRsp rsp);
    }

    /** The living's sign-in task (none: no signinInfo); an unknown living answers ERROR_NOT_FOUND. */
    public void GetLivingSignInTaskInfo(GroupliveCgi.GetLivingSignInTaskInfoReq req, final IGetLivingSignInTaskInfoCallback callback) {
        final long livingId = req == null ? 0 : req.livingId;
        final boolean known = room(livingId) != null || store().find(TABLE_DETAIL, livingId) != null;
        final GroupliveCgi.GetLivingSignInTaskInfoRsp rsp = new GroupliveCgi.GetLivingSignInTaskInfoRsp();
        rsp.signinInfo = store().find(TABLE_SIGN_IN, livingId);
        rsp.interval = SIGN_IN_POLL_SECONDS;
        if (callback != null) Engine.post(() -> callback.onResult(known ? 0 : ERROR_NOT_FOUND, known ? "" : "not found", known ? rsp : null));
    }

    /** Setting prefix: the sales panel's click counts of a live room, per report type. */
    public static final String KEY_SALES_CLICKS = "live.salesClicks.";

    /** Adds the report's count to the live room's clicks of that type. */
    public void ReportGroupLiveClick(GroupliveCgi.NativeSalesReportClickCntReq req) {
        String key = KEY_SALES_CLICKS + req.livingid + "." + req.reporttype;
        store().putSetting(key, String.valueOf(store().getLong(key, 0L) + req.reportCnt));
    }

    public interface IReportMICStatusRspCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.ReportMICStatusRsp rsp);
    }

    /** The member tells the room its mic and camera (2 on, 1 off): kept per living and member's signature id. */
    public void ReportMicVideoStatus(GroupliveCgi.ReportMICStatusReq req, final IReportMICStatusRspCallback callback) {
        final int code = req != null && room(req.livingId) != null ? 0 : ERROR_NOT_FOUND;
        if (code == 0) {
            String member = new String(req.sdkUserid == null ? new byte[0] : req.sdkUserid, java.nio.charset.StandardCharsets.UTF_8);
            store().putSetting("live.micreport." + req.livingId + "." + member, req.micStatus + ":" + req.cameraStatus);
        }
        if (callback != null) Engine.post(() -> callback.onResult(code, code == 0 ? "" : "not found", new GroupliveCgi.ReportMICStatusRsp()));
    }

    /** As EnterLiveRoom, answering the app's form of the callback. */
    public void EnterLiveRoom(long livingId, final com.tencent.wework.foundation.callback.ICommonStringCallback callback) {
        EnterLiveRoom(livingId, callback == null ? null : (ICommonStringCallback) callback::onResult);
    }

    /** A request with a value the service refuses (an empty theme …). */
    public static final int ERROR_INVALID_PARAM = 2;

    public interface ICreateLivingCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.GetLivingDetailRsp rsp);
    }

    /**
     * The account starts a live now, as its anchor: its room and its detail are kept (on air from now, theme, category,
     * who may watch, the conversation it was started from) and the answer is its detail. An empty theme is refused.
     */
    public void CreateLiving(String theme, int liveCategory, int notopen, long conversationId, final ICreateLivingCallback callback) {
        if (theme == null || theme.trim().isEmpty()) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_INVALID_PARAM, "empty theme", null));
            return;
        }
        long id = store().nextId();
        int now = (int) (System.currentTimeMillis() / 1000L);
        byte[] themeBytes = theme.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] shareUrl = ("https://work.example/admin/liveroom/v2/play?livingid=" + id).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        GroupliveCgi.GetNativeLivingUrlRsp room = new GroupliveCgi.GetNativeLivingUrlRsp();
        room.info = new GroupliveCgi.GetNativeLivingUrlRsp.Info();
        room.info.livingId = id;
        room.info.vid = self();
        room.info.theme = themeBytes;
        room.info.liveCategory = liveCategory;
        room.info.shareUrl = shareUrl;
        room.creatorProfile = new GroupliveCgi.GetNativeLivingUrlRsp.CreatorProfile();
        room.creatorProfile.name = store().accountName().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        room.statinfo = new GroupliveCgi.GetNativeLivingUrlRsp.Statinfo();
        room.statinfo.liveStart = now;
        room.statinfo.livingStatus = 1;
        store().put(TABLE_ROOM, id, room);
        final GroupliveCgi.GetLivingDetailRsp rsp = new GroupliveCgi.GetLivingDetailRsp();
        rsp.liveConfig = new GroupliveCgi.LivingConfig();
        rsp.liveConfig.livingId = id;
        rsp.liveConfig.vid = self();
        rsp.liveConfig.liveType = 0;
        rsp.liveConfig.livingStatus = 1;
        rsp.liveConfig.liveCategory = liveCategory;
        rsp.liveConfig.notopen = notopen;
        rsp.liveConfig.createTime = now;
        rsp.liveConfig.theme = themeBytes;
        rsp.liveConfig.shareUrl = shareUrl;
        store().put(TABLE_DETAIL, id, rsp);
        if (conversationId != 0) store().put("live.conversation." + conversationId, id, Boolean.TRUE);
        if (callback != null) Engine.post(() -> callback.onResult(0, "", rsp));
    }

    public interface IAcceptMicBigVideoCallback {
        void onResult(int errCode, String errMsg, GroupliveCgi.AcceptMicBigVideoRsp rsp);
    }

    /**
     * The member the anchor invited onto the big screen (ControlMIC op 4) takes it, with the encoder its stream will
     * use there (kept per living). Refused for a room it was not invited in.
     */
    public void AcceptMicBigVideo(GroupliveCgi.AcceptMicBigVideoReq req, final IAcceptMicBigVideoCallback callback) {
        Object invited = req == null || room(req.livingId) == null ? null : store().find("live.micbig", req.livingId);
        final int code = invited != null && invited.equals(self()) ? 0 : ERROR_NOT_FOUND;
        if (code == 0 && req.bigVideoEncodeParam != null) store().put("live.micbig.param", req.livingId, req.bigVideoEncodeParam);
        if (callback != null) Engine.post(() -> callback.onResult(code, code == 0 ? "" : "not invited", new GroupliveCgi.AcceptMicBigVideoRsp()));
    }
}
