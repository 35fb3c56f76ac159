package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.AdvanceFuncApi;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Message;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import java.nio.charset.StandardCharsets;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The meeting plug-in over the engine store: unread meeting messages ("meeting.unread"), the plan the corp is on
 * (free unless "meeting.paid": billing answers unpaid), the enter-meeting guide, reports (table "meeting.report")
 * the meeting codes texts may name (table "meeting.code") and the login code for other scenes (table
 * "meeting.logincode").
 */
public class MeetingPluginService {
    public static final int ERROR_NO_CODE = 1;
    /** Content type of a text message. */
    private static final int CONTENT_TEXT = 0;

    private static final MeetingPluginService INSTANCE = new MeetingPluginService();

    public static MeetingPluginService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    public int GetMeetingUnreadCount() {
        return (int) store().getLong("meeting.unread", 0L);
    }

    public boolean isFreeMeetingVersion() {
        return !store().getBool("meeting.paid", false);
    }

    /** Free unless the settings name a paid edition (1 professional, 2 its trial). */
    public boolean isFreeMeetingVersion(TencentMeetingProtocol.GetTmMeetingSettingsRsp rsp) {
        return rsp == null || rsp.businessVersionInfo == null || rsp.businessVersionInfo.versionType == 0;
    }

    /**
     * The company's meeting settings: its edition (professional when "meeting.paid"), its limits and recording space
     * ("meeting.inmeetingLimit", "meeting.concurrentLimit", "meeting.cloudRecordCapacity", "meeting.cloudRecordUsed")
     * and the professional edition's introduction ("meeting.professionalIntroduce*", "meeting.knowProfessional").
     */
    public TencentMeetingProtocol.GetTmMeetingSettingsRsp GetTmMeetingSettings(TencentMeetingProtocol.GetTmMeetingSettingsReq req) {
        EngineStore store = store();
        TencentMeetingProtocol.BusinessVersionInfo info = new TencentMeetingProtocol.BusinessVersionInfo();
        info.versionType = isFreeMeetingVersion() ? 0 : 1;
        info.inmeetingLimit = (int) store.getLong("meeting.inmeetingLimit", 0L);
        info.cloudRecordCapacity = (int) store.getLong("meeting.cloudRecordCapacity", 0L);
        info.cloudRecordUsed = (int) store.getLong("meeting.cloudRecordUsed", 0L);
        info.professionalIntroduceRemind = store.getSetting("meeting.professionalIntroduceRemind", "");
        info.knowProfessional = store.getSetting("meeting.knowProfessional", "");
        info.professionalIntroduceUrl = store.getSetting("meeting.professionalIntroduceUrl", "");
        TencentMeetingProtocol.GetTmMeetingSettingsRsp rsp = new TencentMeetingProtocol.GetTmMeetingSettingsRsp();
        rsp.businessVersionInfo = info;
        long concurrent = store.getLong("meeting.concurrentLimit", 0L);
        if (concurrent > 0) {
            rsp.txmeetingConcurrencyInfo = new TencentMeetingProtocol.TxmeetingConcurrencyInfo();
            rsp.txmeetingConcurrencyInfo.meetingConcurrentLimit = (int) concurrent;
        }
        return rsp;
    }

    /** The applications for the advanced functions (table "meeting.advancedApply") and the page that lists them. */
    public AdvanceFuncApi.GetAdvancedFuncApplicationRsp GetAdvancedFuncApplication(AdvanceFuncApi.GetAdvancedFuncApplicationReq req) {
        java.util.List<AdvanceFuncApi.ApplyUser> users = store().list("meeting.advancedApply");
        AdvanceFuncApi.GetAdvancedFuncApplicationRsp rsp = new AdvanceFuncApi.GetAdvancedFuncApplicationRsp();
        rsp.applyUseInfo = new AdvanceFuncApi.ApplyUseInfo();
        rsp.applyUseInfo.users = users.toArray(new AdvanceFuncApi.ApplyUser[0]);
        rsp.applyUseInfo.totalApplyCount = users.size();
        rsp.jumpUrl = store().getSetting("meeting.advancedApplyUrl", "").getBytes(StandardCharsets.UTF_8);
        return rsp;
    }

    public boolean IsFreeMeetingVersionForLocal() {
        return isFreeMeetingVersion();
    }

    public boolean isShowEnterMeetingGuide() {
        return !store().getBool("meeting.enterGuideShown", false);
    }

    public void markEnterMeetingGuideShow() {
        store().putSetting("meeting.enterGuideShown", "true");
    }

    public void ReportTxhyShareInfo(TencentMeetingProtocol.ReportTxhyShareInfoReq req) {
        if (req != null) store().put("meeting.report", store().nextId(), req);
    }

    /** A text message that names a meeting (a stored meeting code in its text) shows as a meeting card. */
    public boolean checkRecognizedTextMsgShowCardStyle(Message message) {
        if (message == null) return false;
        WwMessage.Message info = message.getInfo();
        if (info.contentType != CONTENT_TEXT || info.content == null) return false;
        String text = new String(info.content, StandardCharsets.UTF_8);
        for (Object code : store().list("meeting.code")) {
            if (code != null && !code.toString().isEmpty() && text.contains(code.toString())) return true;
        }
        return false;
    }

    /** The login code of another scene, as stored; fails with a return error when there is none. */
    public Promise<TencentMeetingProtocol.GetMeetingLoginCodeRsp, CgiError, Void> GetMeetingCodeSceneOthers(
            TencentMeetingProtocol.GetMeetingLoginCodeReq req) {
        final DeferredObject<TencentMeetingProtocol.GetMeetingLoginCodeRsp, CgiError, Void> deferred = new DeferredObject<>();
        final TencentMeetingProtocol.GetMeetingLoginCodeRsp rsp = store().find("meeting.logincode", 0L);
        Engine.post(() -> {
            if (rsp != null) deferred.resolve(rsp);
            else deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no login code"));
        });
        return deferred.promise();
    }

    /**
     * Whether the meeting may be joined under the corp's plan: the answer stored for the meeting (table
     * "meeting.joincheck", by meeting id), else an answer with no reason against it.
     */
    public Promise<TencentMeetingProtocol.TmMeetingJoinCheckRsp, CgiError, Void> CheckMeetingJoin(
            TencentMeetingProtocol.TmMeetingJoinCheckReq req) {
        final DeferredObject<TencentMeetingProtocol.TmMeetingJoinCheckRsp, CgiError, Void> deferred = new DeferredObject<>();
        TencentMeetingProtocol.TmMeetingJoinCheckRsp stored = store().find("meeting.joincheck", req.meetingId);
        final TencentMeetingProtocol.TmMeetingJoinCheckRsp rsp =
                stored != null ? stored : new TencentMeetingProtocol.TmMeetingJoinCheckRsp();
        Engine.post(() -> deferred.resolve(rsp));
        return deferred.promise();
    }

    /**
     * Signs in to a meeting's documents: the sign-in stored for the meeting (table "meeting.doclogin", by meeting id)
     * when its doc code is the one asked for; fails with a return error otherwise.
     */
    public Promise<com.tencent.wework.gylogin.proto.GyLoginProto.LoginRsp, CgiError, Void> DocLogin(
            com.tencent.wework.gylogin.proto.GyLoginProto.LoginReq req) {
        final DeferredObject<com.tencent.wework.gylogin.proto.GyLoginProto.LoginRsp, CgiError, Void> deferred = new DeferredObject<>();
        final Object stored = store().find("meeting.doclogin", req.meetingId);
        final String docCode = store().getSetting("meeting.doclogin.code." + req.meetingId, null);
        Engine.post(() -> {
            if (stored != null && (docCode == null || docCode.equals(req.docCode))) {
                deferred.resolve((com.tencent.wework.gylogin.proto.GyLoginProto.LoginRsp) stored);
            } else {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "doc login refused"));
            }
        });
        return deferred.promise();
    }

    /** The offline package version of a document (setting "meeting.docversion.<docId>"); fails when none is known. */
    public Promise<String, CgiError, Void> GetDocOfflineVersion(String docId) {
        final DeferredObject<String, CgiError, Void> deferred = new DeferredObject<>();
        final String version = store().getSetting("meeting.docversion." + docId, null);
        Engine.post(() -> {
            if (version != null) deferred.resolve(version);
            else deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no offline version"));
        });
        return deferred.promise();
    }

    /**
     * The share code of a document in a meeting: the code stored for the document (setting "meeting.doccode.<docId>")
     * and the link prefix the code opens under (setting "meeting.docurlprefix"); fails when the document has no code.
     */
    public Promise<TencentMeetingProtocol.GetDocCodeByDocIdRsp, CgiError, Void> GetDocCodeByDocId(
            TencentMeetingProtocol.GetDocCodeByDocIdReq req) {
        final DeferredObject<TencentMeetingProtocol.GetDocCodeByDocIdRsp, CgiError, Void> deferred = new DeferredObject<>();
        final String code = store().getSetting("meeting.doccode." + req.docid, null);
        final String prefix = store().getSetting("meeting.docurlprefix", "");
        Engine.post(() -> {
            if (code == null) {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no doc code"));
                return;
            }
            TencentMeetingProtocol.GetDocCodeByDocIdRsp rsp = new TencentMeetingProtocol.GetDocCodeByDocIdRsp();
            rsp.doccode = code.getBytes(StandardCharsets.UTF_8);
            rsp.docCodeUrl = prefix.getBytes(StandardCharsets.UTF_8);
            deferred.resolve(rsp);
        });
        return deferred.promise();
    }

    /** The member's open id in meetings (table "meeting.openid", by vid); "" when the meeting server gave none. */
    public String GetOpenIdByVid(long vid) {
        Object openId = store().find("meeting.openid", vid);
        return openId == null ? "" : openId.toString();
    }

    /** The member whose meeting open id this is (table "meeting.openid"); 0 when none is. */
    public long GetVidByOpenId(String openId) {
        if (openId == null || openId.isEmpty()) return 0L;
        for (Long vid : store().ids("meeting.openid")) {
            if (openId.equals(String.valueOf((Object) store().find("meeting.openid", vid)))) return vid;
        }
        return 0L;
    }

    /**
     * The ticket that lets the picked members into the meeting: made from the meeting and the members. When they are
     * more than the meeting takes (setting "meeting.memberlimit.<id>", 0 or none: no limit) the answer carries the
     * meeting's notice for that (setting "meeting.memberlimit.tips.<id>"). Fails for no meeting.
     */
    public Promise<TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp, CgiError, Void> TxhyGetSelectedUserTicket(
            TencentMeetingProtocol.TxhyGetSelectedUserTicketReq req) {
        final DeferredObject<TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp, CgiError, Void> deferred = new DeferredObject<>();
        final long limit = store().getLong("meeting.memberlimit." + req.meetingid, 0L);
        final String tips = store().getSetting("meeting.memberlimit.tips." + req.meetingid, "");
        Engine.post(() -> {
            if (req.meetingid == 0L) {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no meeting"));
                return;
            }
            StringBuilder ticket = new StringBuilder(Long.toHexString(req.meetingid));
            for (TencentMeetingProtocol.SelectedItem item : req.items) {
                ticket.append('.').append(Long.toHexString(item.vid));
            }
            TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp rsp = new TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp();
            rsp.ticket = ticket.toString().getBytes(StandardCharsets.UTF_8);
            if (limit > 0 && req.items.length > limit) {
                rsp.exceedUsersTips = tips.getBytes(StandardCharsets.UTF_8);
            }
            deferred.resolve(rsp);
        });
        return deferred.promise();
    }

    /** The server marked the account as sending meeting spam (setting "meeting.status.spam"): it may use no meeting. */
    public boolean IsMeetingSpam() {
        return store().getBool("meeting.status.spam", false);
    }

    /** The corp used up its meeting allowance (setting "meeting.status.exceed"). */
    public boolean IsMeetingExceed() {
        return store().getBool("meeting.status.exceed", false);
    }

    /** The corp's admin lets the account create meetings (setting "meeting.status.nopermission" unset). */
    public boolean HasMeetingCreatePermission() {
        return !store().getBool("meeting.status.nopermission", false);
    }

    /** The account's meeting device takes part in a meeting now (setting "meeting.status.incloud"). */
    public boolean IsInCloudMeeting() {
        return store().getBool("meeting.status.incloud", false);
    }

    /**
     * Creates a meeting (table "meeting.record", by meeting id): the account and the members picked are its invitees,
     * it keeps the subject and times asked for, and its nine-digit code (table "meeting.bycode", by code) is made from its id.
     */
    public Promise<TencentMeetingProtocol.CreateTxhyMeetingRsp, CgiError, Void> CreateMeeting(
            TencentMeetingProtocol.CreateTxhyMeetingReq req) {
        final DeferredObject<TencentMeetingProtocol.CreateTxhyMeetingRsp, CgiError, Void> deferred = new DeferredObject<>();
        final long meetingId = store().nextId();
        final TencentMeetingProtocol.TmMeetingRecordItem record = new TencentMeetingProtocol.TmMeetingRecordItem();
        record.meetingid = meetingId;
        record.meetingCode = String.format(java.util.Locale.ROOT, "%09d", (meetingId * 7919L + 100000000L) % 1000000000L);
        java.util.List<com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees> invitees = new java.util.ArrayList<>();
        com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees self = new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees();
        self.vid = store().accountVid();
        self.name = store().accountName();
        invitees.add(self);
        if (req.selectItems != null) {
            for (TencentMeetingProtocol.SelectedItem item : req.selectItems) {
                if (item == null || item.vid == self.vid) continue;
                com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees attendee = new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees();
                attendee.vid = item.vid;
                attendee.name = item.name == null ? "" : new String(item.name, StandardCharsets.UTF_8);
                invitees.add(attendee);
            }
        }
        record.inviteList = invitees.toArray(new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees[0]);
        record.subject = req.subject;
        record.beginTime = req.beginTime;
        record.endTime = req.endTime;
        store().put("meeting.record", meetingId, record);
        store().put("meeting.bycode", Long.parseLong(record.meetingCode), record);
        notifyRecordUpdate(meetingId);
        final TencentMeetingProtocol.CreateTxhyMeetingRsp rsp = new TencentMeetingProtocol.CreateTxhyMeetingRsp();
        rsp.meetingCode = record.meetingCode;
        rsp.scheduleId = meetingId;
        Engine.post(() -> deferred.resolve(rsp));
        return deferred.promise();
    }

    /** Changes a meeting kept in "meeting.record" (its password, doc, share key); fails for a meeting not kept. */
    public Promise<TencentMeetingProtocol.ModifyTxhyMeetingRsp, CgiError, Void> ModifyMeetingWithCmd(
            TencentMeetingProtocol.ModifyTxhyMeetingReq req) {
        final DeferredObject<TencentMeetingProtocol.ModifyTxhyMeetingRsp, CgiError, Void> deferred = new DeferredObject<>();
        final boolean known = store().find("meeting.record", req.meetingid) != null;
        if (known) store().put("meeting.modify", req.meetingid, req);
        Engine.post(() -> {
            if (known) deferred.resolve(new TencentMeetingProtocol.ModifyTxhyMeetingRsp());
            else deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no such meeting"));
        });
        return deferred.promise();
    }

    /** Whether a meeting card should show the enter-meeting guide: a card with a link while the guide was not shown. */
    public boolean ShowEnterMeetingGuideWithExtraMeetingMsg(WwMessage.ExtraMeetingMsg meetingMsg) {
        return meetingMsg != null && meetingMsg.url != null && meetingMsg.url.length > 0 && isShowEnterMeetingGuide();
    }

    /** The meeting an invite code names: the meeting kept under that code (table "meeting.bycode"); fails for another code. */
    public Promise<TencentMeetingProtocol.GetInviteInfoRsp, CgiError, Void> GetMeetingIdByInviteCode(
            TencentMeetingProtocol.GetInviteInfoReq req) {
        final DeferredObject<TencentMeetingProtocol.GetInviteInfoRsp, CgiError, Void> deferred = new DeferredObject<>();
        final String code = req.inviteCode == null ? "" : new String(req.inviteCode, StandardCharsets.UTF_8);
        TencentMeetingProtocol.TmMeetingRecordItem record = null;
        if (code.matches("[0-9]{1,18}")) record = store().find("meeting.bycode", Long.parseLong(code));
        final TencentMeetingProtocol.TmMeetingRecordItem found = record;
        Engine.post(() -> {
            if (found == null) {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "unknown invite code"));
                return;
            }
            TencentMeetingProtocol.GetInviteInfoRsp rsp = new TencentMeetingProtocol.GetInviteInfoRsp();
            rsp.inviteCode = req.inviteCode;
            rsp.inviteInfo = new TencentMeetingProtocol.InviteInfo();
            rsp.inviteInfo.tmmeetingInviteInfo = new TencentMeetingProtocol.TmMeetingInviteInfo();
            rsp.inviteInfo.tmmeetingInviteInfo.meetingid = found.meetingid;
            rsp.inviteInfo.tmmeetingInviteInfo.meetingCode = found.meetingCode.getBytes(StandardCharsets.UTF_8);
            deferred.resolve(rsp);
        });
        return deferred.promise();
    }

    /**
     * The meeting SDK's token that the server issued for the account (table "meeting.sdktoken", id 0); fails with a
     * return error while it issued none.
     */
    public Promise<TencentMeetingProtocol.GetSDKTokenRsp, CgiError, Void> GetMeetingToken(
            TencentMeetingProtocol.GetSDKTokenReq req) {
        return stored("meeting.sdktoken", "no sdk token");
    }

    /** The login code the meeting server gave last (table "meeting.logincode", id 0), with the open id it is for. */
    public Promise<TencentMeetingProtocol.GetMeetingLoginCodeRsp, CgiError, Void> GetLastLoginCode() {
        return stored("meeting.logincode", "no login code");
    }

    /** A login code for the meeting SDK's quick sign-in: the one the meeting server keeps for the account. */
    public Promise<TencentMeetingProtocol.GetMeetingLoginCodeRsp, CgiError, Void> GetMeetingCode(
            TencentMeetingProtocol.GetMeetingLoginCodeReq req) {
        return stored("meeting.logincode", "no login code");
    }

    /**
     * The meeting server's answer to a request the meeting SDK makes through the app (setting
     * "meeting.server.<name>.<arg>"); fails with a return error when the server gave none.
     */
    public Promise<String, CgiError, Void> MeetingServerCall(String name, String arg) {
        final DeferredObject<String, CgiError, Void> deferred = new DeferredObject<>();
        final String answer = store().getSetting("meeting.server." + name + "." + arg, null);
        Engine.post(() -> {
            if (answer != null) deferred.resolve(answer);
            else deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, name + " refused"));
        });
        return deferred.promise();
    }

    /**
     * The meeting card of a message as the meeting server keeps it (table "meeting.card", by meeting id): its state,
     * buttons and whether the account is in the meeting; fails for a meeting it keeps no card of.
     */
    public Promise<TencentMeetingProtocol.GetMeetingCardMemberRsp, CgiError, Void> FetchMsgMeetingInfo(
            TencentMeetingProtocol.GetMeetingCardMemberReq req, Message message, boolean forceUpdate) {
        final DeferredObject<TencentMeetingProtocol.GetMeetingCardMemberRsp, CgiError, Void> deferred = new DeferredObject<>();
        final TencentMeetingProtocol.MeetingCardInfo card = req.meetingInfo == null ? null
                : store().find("meeting.card", req.meetingInfo.meetingId);
        Engine.post(() -> {
            if (card == null) {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no such meeting card"));
                return;
            }
            TencentMeetingProtocol.GetMeetingCardMemberRsp rsp = new TencentMeetingProtocol.GetMeetingCardMemberRsp();
            rsp.cardInfo = card;
            deferred.resolve(rsp);
        });
        return deferred.promise();
    }

    /** A meeting setting of the account (setting "meeting.config.<key>"). */
    public String GetMeetingConfig(String key, String def) {
        return store().getSetting("meeting.config." + key, def);
    }

    public void SetMeetingConfig(String key, String value) {
        store().putSetting("meeting.config." + key, value);
    }

    /** Keeps a meeting statistic the app reports (table "meeting.stat"): its id, item, value and detail. */
    public void AddMeetingStat(int logId, String item, long value, String detail) {
        store().put("meeting.stat", store().nextId(), logId + ":" + item + ":" + value + ":" + detail);
    }

    /**
     * Starts exporting a meeting's members to a document: the task the server gives (its id, and how many seconds
     * the app may ask about it).
     */
    public void ExportMeetingAttendList(TencentMeetingProtocol.ExportMeetingAttendListReq req,
            com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
        TencentMeetingProtocol.ExportMeetingAttendListRsp rsp = new TencentMeetingProtocol.ExportMeetingAttendListRsp();
        rsp.taskid = ("export-" + req.meetingId + "-" + req.subMeetingId).getBytes(StandardCharsets.UTF_8);
        rsp.maxQueryTime = 60;
        final byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", data));
    }

    /**
     * How a member export goes: done (1) with the document the server made (setting "meeting.export.<meetingId>"),
     * failed (2) with the server's reason (setting "meeting.export.fail.<meetingId>"), else still running (0).
     */
    public void QueryMeetingAttendList(TencentMeetingProtocol.ExportMeetingAttendListQueryReq req,
            com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
        TencentMeetingProtocol.ExportMeetingAttendListQueryRsp rsp = new TencentMeetingProtocol.ExportMeetingAttendListQueryRsp();
        String url = store().getSetting("meeting.export." + req.meetingId, null);
        String failure = store().getSetting("meeting.export.fail." + req.meetingId, null);
        if (url != null) {
            rsp.status = 1;
            rsp.resultUrl = url;
        } else if (failure != null) {
            rsp.status = 2;
            rsp.hintMsg = failure.getBytes(StandardCharsets.UTF_8);
        }
        final byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(rsp);
        Engine.post(() -> callback.onResult(0, "", data));
    }

    /**
     * The unread notices of a meeting's conversation: its messages (table "message") after the read mark (setting
     * "meeting.read.<convId>"), oldest first.
     */
    public Message[] GetMeetingNotifyMessages(long convId) {
        final long readMark = store().getLong("meeting.read." + convId, 0L);
        java.util.List<WwMessage.Message> rows = store().<WwMessage.Message>select(Message.TABLE,
                m -> m.conversationId == convId && m.id > readMark);
        rows.sort((a, b) -> Long.compare(a.id, b.id));
        Message[] out = new Message[rows.size()];
        for (int i = 0; i < out.length; i++) out[i] = new Message(rows.get(i));
        return out;
    }

    /** Marks the meeting conversation's notices read: the messages given, or all of them when none is given. */
    public void MarkMeetingConversationRead(long[] msgIds, long convId) {
        long mark = store().getLong("meeting.read." + convId, 0L);
        if (msgIds == null) {
            for (Message m : GetMeetingNotifyMessages(convId)) mark = Math.max(mark, m.getInfo().id);
        } else {
            for (long id : msgIds) mark = Math.max(mark, id);
        }
        store().putSetting("meeting.read." + convId, Long.toString(mark));
    }

    /**
     * Answers a recording request (op 1 agrees): the answer is kept as the state of the request's message, whose
     * observers hear it.
     */
    public Promise<TencentMeetingProtocol.SetMeetingRecordApplyResultRsp, CgiError, Void> OperateMeetingRecordApply(
            TencentMeetingProtocol.SetMeetingRecordApplyResultReq req, Message message) {
        final DeferredObject<TencentMeetingProtocol.SetMeetingRecordApplyResultRsp, CgiError, Void> deferred = new DeferredObject<>();
        final TencentMeetingProtocol.SetMeetingRecordApplyResultRsp rsp = new TencentMeetingProtocol.SetMeetingRecordApplyResultRsp();
        rsp.status = req.op;
        if (message != null && message.getInfo().id != 0) {
            WwMessage.Message info = message.requestInfo();
            info.state = req.op;
            store().put(Message.TABLE, info.id, info);
            store().notifyChanged(Message.TABLE, info.id);
        }
        Engine.post(() -> deferred.resolve(rsp));
        return deferred.promise();
    }

    /** Asks again how a recording request was answered: the request's message observers hear its kept state. */
    public void FetchMeetingRecordApplyResult(TencentMeetingProtocol.GetMeetingRecordApprovalResultReq req, Message message) {
        if (message != null && message.getInfo().id != 0) {
            final long id = message.getInfo().id;
            Engine.post(() -> store().notifyChanged(Message.TABLE, id));
        }
    }

    private <T> Promise<T, CgiError, Void> stored(String table, String refusal) {
        final DeferredObject<T, CgiError, Void> deferred = new DeferredObject<>();
        final T rsp = store().find(table, 0L);
        Engine.post(() -> {
            if (rsp != null) deferred.resolve(rsp);
            else deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, refusal));
        });
        return deferred.promise();
    }

    private final java.util.List<com.tencent.wework.foundation.observer.IMeetingPluginServiceObserver> saasObservers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Observers of the meetings kept: each hears a change of a meeting record (its id, as a TmMeetingRecordUpdate). */
    public void addSaasObserver(com.tencent.wework.foundation.observer.IMeetingPluginServiceObserver observer) {
        if (observer != null && !saasObservers.contains(observer)) saasObservers.add(observer);
    }

    public void removeSaasObserver(com.tencent.wework.foundation.observer.IMeetingPluginServiceObserver observer) {
        saasObservers.remove(observer);
    }

    private void notifyRecordUpdate(long meetingId) {
        TencentMeetingProtocol.TmMeetingRecordUpdate update = new TencentMeetingProtocol.TmMeetingRecordUpdate();
        update.meetingId = meetingId;
        final byte[] bytes = com.google.protobuf.nano.MessageNano.toByteArray(update);
        store().notifyChanged("meeting.record", meetingId);
        for (com.tencent.wework.foundation.observer.IMeetingPluginServiceObserver o : saasObservers) o.onTmMeetingRecvUpdateMsg(bytes);
    }

    /** Cancels a meeting kept in "meeting.record": its state becomes 1 (cancelled); fails for a meeting not kept. */
    public Promise<TencentMeetingProtocol.CancleTmMeetingResp, CgiError, Void> CancleTmMeeting(TencentMeetingProtocol.CancleTmMeetingReq req) {
        final DeferredObject<TencentMeetingProtocol.CancleTmMeetingResp, CgiError, Void> deferred = new DeferredObject<>();
        final TencentMeetingProtocol.TmMeetingRecordItem record = store().find("meeting.record", req.meetingId);
        if (record != null) {
            record.meetingState = 1;
            store().put("meeting.record", req.meetingId, record);
        }
        Engine.post(() -> {
            if (record == null) {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no such meeting"));
                return;
            }
            notifyRecordUpdate(req.meetingId);
            deferred.resolve(new TencentMeetingProtocol.CancleTmMeetingResp());
        });
        return deferred.promise();
    }

    /** Deletes a meeting from "meeting.record" (and its code); fails for a meeting not kept. */
    public Promise<TencentMeetingProtocol.DeleteTmMeetingResp, CgiError, Void> DeleteTmMeeting(TencentMeetingProtocol.DeleteTmMeetingReq req) {
        final DeferredObject<TencentMeetingProtocol.DeleteTmMeetingResp, CgiError, Void> deferred = new DeferredObject<>();
        final TencentMeetingProtocol.TmMeetingRecordItem record = (TencentMeetingProtocol.TmMeetingRecordItem) store().remove("meeting.record", req.meetingId);
        if (record != null && !record.meetingCode.isEmpty()) store().remove("meeting.bycode", Long.parseLong(record.meetingCode));
        Engine.post(() -> {
            if (record == null) {
                deferred.reject(new CgiError(CgiError.TYPE_RETURN, ERROR_NO_CODE, "no such meeting"));
                return;
            }
            notifyRecordUpdate(req.meetingId);
            deferred.resolve(new TencentMeetingProtocol.DeleteTmMeetingResp());
        });
        return deferred.promise();
    }

    /** The meeting kept in "meeting.record" under its id (null when none). */
    public TencentMeetingProtocol.TmMeetingRecordItem GetMeetingRecord(long meetingId) {
        return store().find("meeting.record", meetingId);
    }

    /** Adds the members to a kept meeting's invitees (those invited already stay once); the vids now invited, none for a meeting not kept. */
    public long[] InviteMembers(long meetingId, long[] vids) {
        TencentMeetingProtocol.TmMeetingRecordItem record = GetMeetingRecord(meetingId);
        if (record == null || vids == null) return new long[0];
        java.util.List<com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees> invitees =
                new java.util.ArrayList<>(java.util.Arrays.asList(record.inviteList));
        java.util.List<Long> added = new java.util.ArrayList<>();
        for (long vid : vids) {
            boolean known = false;
            for (com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees a : invitees) known |= a != null && a.vid == vid;
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(vid);
            if (known || user == null) continue;
            com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees attendee = new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees();
            attendee.vid = vid;
            attendee.name = user.getDisplayName();
            invitees.add(attendee);
            added.add(vid);
        }
        record.inviteList = invitees.toArray(new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees[0]);
        store().put("meeting.record", meetingId, record);
        notifyRecordUpdate(meetingId);
        long[] result = new long[added.size()];
        for (int i = 0; i < result.length; i++) result[i] = added.get(i);
        return result;
    }

    /** The meetings kept in "meeting.record", the latest first. */
    public TencentMeetingProtocol.TmMeetingRecordItem[] GetMeetingRecords() {
        java.util.List<TencentMeetingProtocol.TmMeetingRecordItem> rows = store().list("meeting.record");
        java.util.List<TencentMeetingProtocol.TmMeetingRecordItem> sorted = new java.util.ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.meetingid, a.meetingid));
        return sorted.toArray(new TencentMeetingProtocol.TmMeetingRecordItem[0]);
    }

    /** The meeting kept under its nine-digit code (null for another code). */
    public TencentMeetingProtocol.TmMeetingRecordItem GetMeetingRecordByCode(String code) {
        return code != null && code.matches("[0-9]{1,18}") ? store().find("meeting.bycode", Long.parseLong(code)) : null;
    }

    /** The detail of the meeting the key names (its id); fails for a meeting not kept. */
    public Promise<TencentMeetingProtocol.TmMeetingRecordItem, CgiError, Void> GetMeetingDetailWithAuth(TencentMeetingProtocol.KeyItem key) {
        final DeferredObject<TencentMeetingProtocol.TmMeetingRecordItem, CgiError, Void> deferred = new DeferredObject<>();
        final TencentMeetingProtocol.TmMeetingRecordItem record = key == null ? null : GetMeetingRecord(key.tmmeetingId);
        Engine.post(() -> {
            if (record != null) deferred.resolve(record);
            else deferred.reject(CgiError.makeReturn(ERROR_NO_CODE, "no such meeting"));
        });
        return deferred.promise();
    }
}
