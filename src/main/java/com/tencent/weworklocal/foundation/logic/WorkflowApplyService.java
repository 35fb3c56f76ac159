package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogListJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogReportersCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogSummaryJavaCallback;
import com.tencent.weworklocal.foundation.callback.IOperateWorkLogJavaCallback;
import com.tencent.weworklocal.foundation.observer.IWorklogServiceObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * The engine's approval and journal service. Journals live in the engine store (table "journal",
 * by journal id); the draft is one row of "journal_draft". Observers hear of every change.
 */
public class WorkflowApplyService {
    public static final String TABLE_JOURNAL = "journal";
    public static final String TABLE_JOURNAL_DRAFT = "journal_draft";
    /** Error code for an operation on a journal the store does not hold, or an unknown optype. */
    public static final int ERROR_NOT_FOUND = 2;

    private static final WorkflowApplyService sService = new WorkflowApplyService();
    private final List<IWorklogServiceObserver> mWorklogObservers = new CopyOnWriteArrayList<>();

    public static WorkflowApplyService getService() {
        return sService;
    }

    public void AddWorklogServiceObserver(IWorklogServiceObserver observer) {
        if (observer != null && !mWorklogObservers.contains(observer)) {
            mWorklogObservers.add(observer);
        }
    }

    public void RemoveWorklogServiceObserver(IWorklogServiceObserver observer) {
        mWorklogObservers.remove(observer);
    }

    private void notifyJournalChanged() {
        for (IWorklogServiceObserver observer : mWorklogObservers) {
            observer.OnJournalDetailDataChanged();
        }
    }

    /** The signed-in member's vid as the engine store holds it. */
    private static long currentVid() {
        try {
            return Long.parseLong(EngineStore.get().getSetting("account.vid", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static WwJournal.JournalEntry copy(WwJournal.JournalEntry entry) {
        try {
            return WwJournal.JournalEntry.parseFrom(MessageNano.toByteArray(entry));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * optype 1 adds, 2 modifies and 3 deletes a journal; the callback gets the stored entry (for a
     * delete, the entry as it was).
     */
    public void operateWorkLog(WwJournal.SubmitJournalReq req, IOperateWorkLogJavaCallback callback) {
        EngineStore store = EngineStore.get();
        WwJournal.JournalEntry result;
        int errcode = 0;
        switch (req.optype) {
            case 1: {
                result = new WwJournal.JournalEntry();
                result.journalid = store.nextId();
                result.createvid = currentVid();
                result.corpid = store.accountCorpId();
                result.createtime = (int) (System.currentTimeMillis() / 1000L);
                result.updatetime = result.createtime;
                fill(result, req);
                store.put(TABLE_JOURNAL, result.journalid, result);
                break;
            }
            case 2: {
                result = store.find(TABLE_JOURNAL, req.journalid);
                if (result != null) {
                    result.updatetime = (int) (System.currentTimeMillis() / 1000L);
                    fill(result, req);
                } else {
                    errcode = ERROR_NOT_FOUND;
                }
                break;
            }
            case 3: {
                result = (WwJournal.JournalEntry) store.remove(TABLE_JOURNAL, req.journalid);
                if (result == null) {
                    errcode = ERROR_NOT_FOUND;
                }
                break;
            }
            default:
                result = null;
                errcode = ERROR_NOT_FOUND;
        }
        if (callback != null) {
            callback.onResult(errcode, result == null ? null : copy(result));
        }
        if (errcode == 0) {
            notifyJournalChanged();
        }
    }

    private static void fill(WwJournal.JournalEntry entry, WwJournal.SubmitJournalReq req) {
        entry.journaltype = req.journaltype;
        entry.content = req.content;
        entry.picurl = req.picurl;
        entry.reportvids = req.reportvids;
        entry.clientdata = req.clientdata;
    }

    /**
     * With an id, that journal alone; otherwise the journals created in [startTime, endTime)
     * (seconds), newest first. The two int flags of the call are not used by the store.
     */
    public void getWorkLogDetail(int startTime, int endTime, JournalEntryId id, int scene, int flag,
                                 IGetWorkLogListJavaCallback callback) {
        List<WwJournal.JournalEntry> list = new ArrayList<>();
        if (id != null) {
            WwJournal.JournalEntry entry = EngineStore.get().find(TABLE_JOURNAL, id.journalid);
            if (entry != null) {
                list.add(copy(entry));
            }
        } else {
            for (WwJournal.JournalEntry entry : EngineStore.get().<WwJournal.JournalEntry>list(TABLE_JOURNAL)) {
                if (entry.createtime >= startTime && entry.createtime < endTime) {
                    list.add(copy(entry));
                }
            }
            list.sort((a, b) -> b.createtime - a.createtime);
        }
        if (callback != null) {
            callback.onResult(0, list);
        }
    }

    /**
     * One summary per local day in [startTime, endTime) (seconds) that has journals: its time is
     * the day's first journal, type 1.
     */
    public void getWorkLogSummary(int startTime, int endTime, IGetWorkLogSummaryJavaCallback callback) {
        TreeMap<String, Integer> days = new TreeMap<>();
        Calendar cal = Calendar.getInstance();
        for (WwJournal.JournalEntry entry : EngineStore.get().<WwJournal.JournalEntry>list(TABLE_JOURNAL)) {
            if (entry.createtime < startTime || entry.createtime >= endTime) {
                continue;
            }
            cal.setTimeInMillis(entry.createtime * 1000L);
            String key = String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH));
            Integer first = days.get(key);
            if (first == null || entry.createtime < first) {
                days.put(key, entry.createtime);
            }
        }
        List<WwJournal.JournalSummary> data = new ArrayList<>();
        for (Integer time : days.values()) {
            WwJournal.JournalSummary summary = new WwJournal.JournalSummary();
            summary.journaltime = time;
            summary.type = 1;
            data.add(summary);
        }
        if (callback != null) {
            callback.onResult(0, data);
        }
    }

    public void saveWorkLogDraft(WwJournal.JournalEntry entry) {
        EngineStore.get().put(TABLE_JOURNAL_DRAFT, 0, copy(entry));
    }

    public void deleteWorkLogDraft() {
        EngineStore.get().remove(TABLE_JOURNAL_DRAFT, 0);
    }

    public void getWorkLogDraft(IGetWorkLogDraftJavaCallback callback) {
        WwJournal.JournalEntry draft = EngineStore.get().find(TABLE_JOURNAL_DRAFT, 0);
        if (callback != null) {
            callback.onResult(0, draft == null ? null : copy(draft));
        }
    }

    /** The reporters of the signed-in member's latest journal; none before the first journal. */
    public void getWorkLogReporters(IGetWorkLogReportersCallback callback) {
        long vid = currentVid();
        WwJournal.JournalEntry latest = null;
        for (WwJournal.JournalEntry entry : EngineStore.get().<WwJournal.JournalEntry>list(TABLE_JOURNAL)) {
            if (entry.createvid == vid && (latest == null || entry.createtime >= latest.createtime)) {
                latest = entry;
            }
        }
        if (callback != null) {
            callback.onResult(0, latest == null || latest.reportvids == null ? new long[0] : latest.reportvids.clone());
        }
    }

    /** The approval pages' session key (setting "approval.session_key"): a new one when asked to request it or none is kept. */
    public void GetApprovalSessionReq(boolean request, com.tencent.weworklocal.foundation.callback.IGetApprovalSessionCallback callback) {
        String key = EngineStore.get().getSetting("approval.session_key", "");
        if (request || key.isEmpty()) {
            key = Long.toHexString(EngineStore.get().accountVid()) + "_" + Long.toHexString(EngineStore.get().nextId());
            EngineStore.get().putSetting("approval.session_key", key);
        }
        final String answer = key;
        stubs.engine.Engine.post(() -> callback.onResult(true, answer));
    }

    /** Leave data is fetched again: the time of the refresh is kept ("approval.leave.refreshed"). */
    public void GetAllLeaveInfo() {
        EngineStore.get().putSetting("approval.leave.refreshed", String.valueOf(System.currentTimeMillis()));
    }

    /** Expenses data is fetched again: the time of the refresh is kept ("approval.expenses.refreshed"). */
    public void GetAllExpensesInfo() {
        EngineStore.get().putSetting("approval.expenses.refreshed", String.valueOf(System.currentTimeMillis()));
    }

    /** Keeps an approval's picture (table "approval.image", the bytes by id) and answers its address, key and file id; no data fails. */
    public void PostApprovalImage(byte[] data, byte[] key, com.tencent.weworklocal.foundation.callback.IPostApprovalImageCallback callback) {
        if (data == null || data.length == 0) {
            stubs.engine.Engine.post(() -> callback.onResult(false, "", "", ""));
            return;
        }
        long id = EngineStore.get().nextId();
        EngineStore.get().put("approval.image", id, data);
        final String keyText = key == null ? "" : new String(key, java.nio.charset.StandardCharsets.UTF_8);
        stubs.engine.Engine.post(() -> callback.onResult(true, "approval-image://" + id, keyText, "approval_" + id));
    }

    /**
     * Asks for an app's demo experience (app type: 2 work journal, 3 attendance): the request is kept
     * (setting "workflow.demo_experience.<type>", its time); answers whether it was taken (a known app type).
     */
    public void SendAppDemoExperience(int appType, com.tencent.weworklocal.foundation.callback.SendAppDemoExperienceCallback callback) {
        boolean ok = appType == 2 || appType == 3;
        if (ok) {
            EngineStore.get().putSetting("workflow.demo_experience." + appType, String.valueOf(System.currentTimeMillis()));
        }
        if (callback != null) {
            callback.onResult(ok);
        }
    }

    /**
     * A page of the journals, newest first (create time, then id). Direction 1: the ones older than
     * lastjournalId; direction 2: with no lastjournalId the newest, else the ones newer than it. At most
     * limit (20 when unset); endflag 1 when no older journal is left after an older/first page.
     */
    public void getJournalList(WwJournal.GetJournalListReq req, com.tencent.weworklocal.foundation.callback.IGetJournalListJavaCallback callback) {
        List<WwJournal.JournalEntry> all = new ArrayList<>();
        for (WwJournal.JournalEntry entry : EngineStore.get().<WwJournal.JournalEntry>list(TABLE_JOURNAL)) {
            all.add(copy(entry));
        }
        all.sort((a, b) -> a.createtime != b.createtime ? Integer.compare(b.createtime, a.createtime)
                : Long.compare(b.journalid, a.journalid));
        int limit = req.limit > 0 ? req.limit : 20;
        int anchor = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).journalid == req.lastjournalId) {
                anchor = i;
                break;
            }
        }
        WwJournal.GetJournalListResp resp = new WwJournal.GetJournalListResp();
        List<WwJournal.JournalEntry> page;
        if (req.direction == 1) {
            int from = anchor < 0 ? (req.lastjournalId == 0 ? 0 : all.size()) : anchor + 1;
            int to = Math.min(all.size(), from + limit);
            page = all.subList(from, to);
            resp.endflag = to >= all.size() ? 1 : 0;
        } else if (req.lastjournalId == 0 || anchor < 0) {
            int to = Math.min(all.size(), limit);
            page = all.subList(0, to);
            resp.endflag = to >= all.size() ? 1 : 0;
        } else {
            page = all.subList(Math.max(0, anchor - limit), anchor);
        }
        resp.entrys = page.toArray(new WwJournal.JournalEntry[0]);
        if (callback != null) {
            callback.onResult(0, false, resp);
            callback.onFinish();
        }
    }
}
