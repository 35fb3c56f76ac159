/*
 * Keeps the client-side state of the work log feature in one shared engine: in-memory caches of
 * single entries, per-day lists and per-month statuses, the unsent draft, the last reporter ids
 * and users, and the last used log type. Reads and writes go to WorkflowApplyService
 * asynchronously and answer through the callback interfaces declared near the end. Create and
 * modify first upload any images through UploadUtil, then submit. Successful create, modify and
 * delete replies keep entryCache in step, while the day and month caches change only through their
 * put and clear methods. release resets every cache and remembered value to its empty starting
 * state.
 */
package com.tencent.wework.enterprise.worklog.controller;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mail.calendar.model.MonthStatus;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.utils.UploadUtil;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogListJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogReportersCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogSummaryJavaCallback;
import com.tencent.weworklocal.foundation.callback.IOperateWorkLogJavaCallback;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.TimeFormatUtil;
import unnamed.UserService;

/**
 * 企业工作日志信息提供者
 */
public class WorkLogEngine {
    /**
     * Holds the shared engine; INSTANCE is built when this nested class is first initialised,
     * which happens on the first getInstance call rather than when WorkLogEngine itself loads.
     */
    public static class InstanceHolder {
        public static final WorkLogEngine INSTANCE = new WorkLogEngine();

        public static WorkLogEngine getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取实例
     * @return the instance
     */
    final public static WorkLogEngine getInstance() {
        // Delegates to the holder so every caller of this method shares one engine and therefore
        // one set of caches.
        return InstanceHolder.getInstance();
    }

    /**
     * A fresh JournalEntry with every field at its default; saveDraft copies its journalid,
     * createvid, reportvids and journaltype to mask fields that should not count as edits.
     */
    public final static WwJournal.JournalEntry defaultEntry;
    /**
     * Serialized form of defaultEntry, computed once; saveDraft compares draftEntry's bytes
     * against it to decide whether anything was edited.
     */
    public final static byte[] defaultEntryBytes;
    /**
     * Static scratch object reused by every saveDraft call on any engine; it is overwritten field
     * by field each time and is never stored or sent.
     */
    public static WwJournal.JournalEntry draftEntry;
    static{
        defaultEntry = new WwJournal.JournalEntry();
        draftEntry = new WwJournal.JournalEntry();
        defaultEntryBytes = MessageNano.toByteArray(defaultEntry);
    }

    /**
     * Entry cache.
     */
    public Map<JournalEntryId, WwJournal.JournalEntry> entryCache = new HashMap<JournalEntryId, WwJournal.JournalEntry>();
    /**
     * Day log cache.
     */
    public Map<String, List<WwJournal.JournalEntry>> dayLogCache = new HashMap<>();
    /**
     * Month status cache.
     */
    public Map<String, MonthStatus> monthStatusCache = new HashMap<>();
    /**
     * 草稿缓存.
     */
    public WwJournal.JournalEntry draft = null;
    /**
     * 最后一次汇报人，缓存.
     */
    public long[] lastReporterVids = null;
    /**
     * 最后一次汇报人，缓存.
     */
    public LinkedHashMap<Long, User> userCache = null;
    /**
     * 最后使用的日志类型.
     */
    public int lastJournalType = 0;

    public WorkLogEngine() {
    }

    /**
     * Replaces each map with a new one rather than clearing it, so a map reference obtained
     * earlier keeps its old contents. The null draft makes the next getDraft ask the service, and
     * lastJournalType 0 makes the next getLastJournalType reload preferences.
     */
    public void release(String callerDesc) {
        Logger3.v("WorkLogEngine", "release for reason:", callerDesc);
        this.entryCache = new HashMap<>();
        this.dayLogCache = new HashMap<>();
        this.monthStatusCache = new HashMap<>();
        this.draft = null;
        this.lastReporterVids = null;
        this.userCache = null;
        this.lastJournalType = 0;
        Logger3.v("WorkLogEngine", "release done");
    }

    /**
     * Reports a cached entry first through onEntry with expired false, then calls onStart and
     * always asks the service for the entry, even on a cache hit. Exactly one of onLoaded or
     * onError follows; a nonzero code and an empty or null list both give onError, so in the empty
     * case the code passed may be 0. The loaded entry is not written to entryCache here.
     */
    public void getJournalEntry(final JournalEntryId id, final JournalEntryLoadCallback loadCallback) {
        // A null callback or a null id returns without invoking any callback.
        if (loadCallback == null) {
            return;
        }
        if (id == null) {
            Logger3.v("WorkLogEngine", "getJournalEntry ignore null id");
            return;
        }
        final JournalEntryLoadCallback callback = loadCallback;
        WwJournal.JournalEntry cache = this.entryCache.get(id);
        if (cache != null) {
            callback.onEntry(cache, false);
        }
        callback.onStart();
        WorkflowApplyService.getService().getWorkLogDetail(0, 0, id, 0, 1, new IGetWorkLogListJavaCallback() {
            @Override
            public void onResult(int errorCode, List<WwJournal.JournalEntry> list) {
                final int size = list == null ? 0 : list.size();
                Logger3.v("WorkLogEngine", "getJournalEntry getJournalEntry errorcode=", errorCode, " list.size=", size);
                if (errorCode != 0 || size <= 0) {
                    callback.onError(errorCode);
                } else {
                    final WwJournal.JournalEntry loaded = list.get(0);
                    callback.onLoaded(loaded);
                }
            }
        });
    }

    /**
     * Zero-pads to four digits of year and two each of month and day, so keys have a fixed width;
     * year 7, month 3, day 5 gives "00070305". Month is used as passed, so put and get must use
     * the same month numbering.
     */
    public final String dayKey(int year, int month, int day) {
        return String.format("%04d%02d%02d", year, month, day);
    }

    /**
     * Same padding without the day; year 7, month 3 gives "000703".
     */
    public final String monthKey(int year, int month) {
        return String.format("%04d%02d", year, month);
    }

    public void clearDayLogCache() {
        this.dayLogCache.clear();
    }

    public void clearMonthStatusCache() {
        this.monthStatusCache.clear();
    }

    /**
     * Null ids are logged and skipped; a null entry is stored as given, and a later lookup treats
     * it as a miss.
     */
    public void putJournalEntry(JournalEntryId id, WwJournal.JournalEntry entry) {
        if (id == null) {
            Logger3.v("WorkLogEngine", "putJournalEntry ignore null id");
            return;
        }
        this.entryCache.put(id, entry);
    }

    /**
     * Overwrites any list already stored for that day; the list is kept by reference, so later
     * changes to it show through getDayLogs.
     */
    public void putDayLogs(int year, int month, int day, List<WwJournal.JournalEntry> logs) {
        String key = dayKey(year, month, day);
        this.dayLogCache.put(key, logs);
    }

    public void putMonthStatus(int year, int month, MonthStatus status) {
        String key = monthKey(year, month);
        this.monthStatusCache.put(key, status);
    }

    /**
     * Returns null when the day was never stored, or after clearDayLogCache or release.
     */
    public List<WwJournal.JournalEntry> getDayLogs(int year, int month, int day) {
        String key = dayKey(year, month, day);
        return this.dayLogCache.get(key);
    }

    public MonthStatus getMonthStatus(int year, int month) {
        String key = monthKey(year, month);
        return this.monthStatusCache.get(key);
    }

    /**
     * Only consults entryCache and never calls the service; a miss, a null id or a null callback
     * reports nothing at all.
     */
    public void getCachedJournalEntry(final JournalEntryId id, final CachedEntryCallback callback) {
        if (callback == null) {
            return;
        }
        if (id == null) {
            Logger3.v("WorkLogEngine", "getCachedJournalEntry ignore null id");
            return;
        }
        WwJournal.JournalEntry cached = this.entryCache.get(id);
        if (cached != null) {
            callback.onEntry(cached, false);
        }
    }

    /**
     * 更新日志草稿.
     * @param entry 日志
     */
    public void saveDraft(WwJournal.JournalEntry entry) {
        // A null entry clears both the in-memory draft and the stored one.
        if (entry == null) {
            this.draft = null;
            WorkflowApplyService.getService().deleteWorkLogDraft();
            return;
        } else {
            // Resetting the id and creator to their defaults keeps them out of the comparison
            // below, so only content, images, reporters and type can make the draft count as
            // edited.
            draftEntry.journalid = defaultEntry.journalid;
            draftEntry.createvid = defaultEntry.createvid;

            // 需要保存的草稿的内容
            draftEntry.content = entry.content;
            // 图片的保存不适用差量保存
            draftEntry.picurl = entry.picurl;

            // 汇报人草稿，仅在有修改时才有效
            draftEntry.reportvids = Arrays.equals(lastReporterVids, entry.reportvids) ? defaultEntry.reportvids : entry.reportvids;
            // 日志类型草稿，仅在日志类型有修改时才有效
            draftEntry.journaltype = (entry.journaltype == this.getLastJournalType() ? defaultEntry.journaltype : entry.journaltype);

            // 当没有任何修改的时候认为没有草稿
            if (Arrays.equals(MessageNano.toByteArray(draftEntry), defaultEntryBytes)) {
                // Example: an entry whose content and picurl are at their defaults, whose
                // reportvids equal lastReporterVids and whose journaltype equals
                // getLastJournalType serializes like defaultEntry, so it is dropped and the stored
                // draft deleted; changing only the reporters keeps it.
                entry = null;
            }
            // The caller's full entry is kept, not the masked draftEntry, so unchanged reporters
            // and type are still present when the draft is read back.
            this.draft = entry;

            if (entry == null) {
                WorkflowApplyService.getService().deleteWorkLogDraft();
                return;
            } else {
                // Stamps the current vid onto the caller's entry before saving; getDraft accepts a
                // stored draft only when this vid matches.
                entry.createvid = AccountManager2.getCurrentVid();
                WorkflowApplyService.getService().saveWorkLogDraft(entry);
                return;
            }
        }
    }

    /**
     * 保存最后使用的日志类型.
     * @param type 类型
     */
    public void saveLastJournalType(int type) {
        // The preference key appends the account id, so each account keeps its own last type, and
        // the in-memory copy is updated to match.
        MeetingSettings.getInstance().getPreferences().putInt("work_log_last_journal_type" + AccountManager2.getAccountId(), type);
        this.lastJournalType = type;
    }

    /**
     * 0 means not loaded yet; the first call reads preferences with 1 as the default and keeps the
     * result. A stored value of 0 is therefore reread on every call.
     */
    public int getLastJournalType() {
        if (lastJournalType != 0) {
            return lastJournalType;
        }
        lastJournalType = MeetingSettings.getInstance().getPreferences().getInt("work_log_last_journal_type" + AccountManager2.getAccountId(), 1);
        Logger3.v("WorkLogEngine", "getLastJournaltype:", lastJournalType);
        return lastJournalType;
    }

    /**
     * A cached draft answers at once with code 0. Otherwise the stored draft is fetched; when it
     * is null or was created under another vid, the callback is never invoked, so no reply arrives
     * for the empty case.
     */
    public void getDraft(final IGetWorkLogDraftJavaCallback callback) {
        if (callback == null) {
            return;
        }
        if (this.draft != null) {
            callback.onResult(0, this.draft);
        } else {
            WorkflowApplyService.getService().getWorkLogDraft(new IGetWorkLogDraftJavaCallback() {
                @Override
                public void onResult(int i, WwJournal.JournalEntry journalEntry) {
                    // 仅接受当前账号创建的草稿
                    if (journalEntry != null && journalEntry.createvid == AccountManager2.getCurrentVid()) {
                        WorkLogEngine.this.draft = journalEntry;
                        callback.onResult(i, journalEntry);
                    }
                }
            });
        }
    }

    /**
     * expired is false in every call made in this class.
     */
    public interface CachedEntryCallback {
        void onEntry(WwJournal.JournalEntry entry, boolean expired);
    }

    /**
     * onFailure covers both a failed reporter-id query and a failed or empty user lookup.
     */
    public interface ReportersCallback {

        void onUsers(User[] reporters);

        void onFailure();
    }

    /**
     * type repeats the request's optype: 1 add, 2 modify, 3 delete. createLog and modifyLog send
     * errorcode 1000 with a null entry when image upload fails.
     */
    public interface OperateCallback {
        void onOperated(final int type, final int errorcode, WwJournal.JournalEntry entry);
    }

    /**
     * For one getJournalEntry call the order is onEntry only on a cache hit, then onStart, then
     * either onLoaded or onError.
     */
    public interface JournalEntryLoadCallback extends CachedEntryCallback {
        void onStart();

        void onLoaded(WwJournal.JournalEntry entry);

        void onError(int errorcode);
    }

    /**
     * Builds the add request up front, then submits it either at once or, when images are given,
     * only after UploadUtil has uploaded them all. Upload failure skips the submit. A successful
     * reply is cached under the id derived from the returned entry. The callback is invoked on
     * every path, so it must not be null.
     */
    public void createLog(final int journaltype, CharSequence content, final String[] picurls,
                          final User[] reporters, final OperateCallback callback) {
        final WwJournal.SubmitJournalReq req = new WwJournal.SubmitJournalReq();
        req.optype = 1; // OP_ADD
        req.content = WorkLogJournalUtil.toContentBytes(content);
        req.journaltype = journaltype;
        req.reportvids = WorkLogJournalUtil.getRemoteIdArray(reporters);
        WorkLogJournalUtil.fillClientData(req);

        final Runnable run = new Runnable() {
            public void run() {
                WorkflowApplyService.getService().operateWorkLog(req, new IOperateWorkLogJavaCallback() {
                    @Override
                    public void onResult(int errcode, WwJournal.JournalEntry entry) {
                        Logger3.v("WorkLogEngine", "createLog errorcode=", errcode, " entry.journalid="
                                , entry == null ? "[null]" : entry.journalid);
                        if (errcode == 0) {
                            if (entry != null) {
                                putJournalEntry(JournalEntryId.fromEntry(entry), entry);
                            }
                        }
                        callback.onOperated(1, errcode, entry);
                    }
                });
            }
        };

        // req.picurl receives the second array passed to onComplete, the uploaded URLs, in place
        // of the local paths; the first array is unused here.
        if (picurls != null && picurls.length > 0) {
            UploadUtil.uploadImage(picurls, new UploadUtil.IBatchUploadImageCallback() {
                @Override
                public void onError(int i, UploadUtil.UploadImageResult[] uploadImageResults) {
                    callback.onOperated(1, 1000, null);
                }

                @Override
                public void onComplete(String[] strings, final String[] picurls) {
                    req.picurl = picurls;
                    run.run();
                }
            });
        } else {
            run.run();
        }
    }

    /**
     * Same flow as createLog with optype 2 and the existing journalid; a null id returns without
     * calling back, and a successful reply replaces the cached entry.
     */
    public void modifyLog(final JournalEntryId id, final int journaltype, CharSequence content, final String[] picurls,
                          final User[] reporters, final OperateCallback callback) {
        if (id == null) {
            Logger3.v("WorkLogEngine", "modifyLog ignore null id");
            return;
        }
        final WwJournal.SubmitJournalReq req = new WwJournal.SubmitJournalReq();
        req.optype = 2; // OP_MODIFY
        req.content = WorkLogJournalUtil.toContentBytes(content);
        req.journalid = id.journalid;
        req.journaltype = journaltype;
        req.reportvids = WorkLogJournalUtil.getRemoteIdArray(reporters);
        WorkLogJournalUtil.fillClientData(req);

        final Runnable run = new Runnable() {
            public void run() {
                WorkflowApplyService.getService().operateWorkLog(req, new IOperateWorkLogJavaCallback() {
                    @Override
                    public void onResult(int errcode, WwJournal.JournalEntry entry) {
                        Logger3.v("WorkLogEngine", "modifyLog errorcode=", errcode, " entry.journalid="
                                , entry == null ? "[null]" : entry.journalid);
                        if (errcode == 0) {
                            if (entry != null) {
                                WorkLogEngine.this.putJournalEntry(JournalEntryId.fromEntry(entry), entry);
                            }
                        }
                        callback.onOperated(2, errcode, entry);
                    }
                });
            }
        };

        if (picurls != null && picurls.length > 0) {
            UploadUtil.uploadImage(picurls, new UploadUtil.IBatchUploadImageCallback() {
                @Override
                public void onError(int i, UploadUtil.UploadImageResult[] uploadImageResults) {
                    callback.onOperated(2, 1000, null);
                }

                @Override
                public void onComplete(String[] strings, final String[] picurls) {
                    req.picurl = picurls;
                    run.run();
                }
            });
        } else {
            run.run();
        }
    }

    /**
     * Sends only optype 3 and the journalid. Success removes the id from entryCache, but cached
     * day lists and month statuses stay as they are until cleared.
     */
    public void deleteLog(final JournalEntryId id, final OperateCallback callback) {
        if (id == null) {
            Logger3.v("WorkLogEngine", "deleteLog ignore null id");
            return;
        }

        final WwJournal.SubmitJournalReq req = new WwJournal.SubmitJournalReq();
        req.optype = 3; // OP_DELETE
        req.journalid = id.journalid;

        WorkflowApplyService.getService().operateWorkLog(req, new IOperateWorkLogJavaCallback() {
            @Override
            public void onResult(int errcode, WwJournal.JournalEntry orgEntry) {
                Logger3.v("WorkLogEngine", "deleteLog errorcode=", errcode, " id=", id);
                if (errcode == 0) {
                    // entry被删除时，需要同时删除缓存
                    entryCache.remove(id);
                }
                callback.onOperated(3, errcode, orgEntry);
            }
        });
    }

    /**
     * Asks the service for the last reporter ids and stores them in lastReporterVids, which
     * saveDraft compares against; they are set before the user lookup, so they stay updated even
     * if that lookup fails. Users come from userCache in id order when every id is cached;
     * otherwise all ids are looked up again.
     */
    public void fetchLastReporters(final ReportersCallback callback) {
        if (callback == null) {
            return;
        }
        WorkflowApplyService.getService().getWorkLogReporters(new IGetWorkLogReportersCallback() {
            @Override
            public void onResult(int errorcode, long[] vids) {
                Logger3.v("WorkLogEngine", "fetchLastReporters errorcode=", errorcode, " vids=", Arrays.toString(vids));
                if (errorcode != 0) {
                    // 若接口调用失败，不会更新缓存。
                    callback.onFailure();
                } else {
                    // 获取reportusers更新缓存
                    WorkLogEngine.this.lastReporterVids = vids;
                    LinkedHashMap<Long, User> newUsers = new LinkedHashMap<>();
                    // 判断是否需要更新cache
                    boolean needUpdate = WorkLogEngine.this.userCache == null;
                    if (!needUpdate) {
                        for (long vid : vids) {
                            User user = WorkLogEngine.this.userCache.get(vid);
                            if (user == null) {
                                needUpdate = true;
                                break;
                            }
                            newUsers.put(vid, user);
                        }
                    }
                    Logger3.v("WorkLogEngine", "fetchLastReporters needUpdate=", needUpdate);
                    if (needUpdate) {
                        UserService.getService().getUserByIdWithScene(vids, new UserSceneType(11, 0L), new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int i, User[] users) {
                                if (i != 0 || users == null || users.length < 1) {
                                    // 若接口调用失败，不会更新缓存。
                                    callback.onFailure();
                                } else {
                                    // 缓存users
                                    LinkedHashMap<Long, User> tmpUsers = new LinkedHashMap<>();
                                    for (User user : users) {
                                        tmpUsers.put(user.getRemoteId(), user);
                                    }
                                    // The new map holds only the users just returned, so earlier
                                    // cached users not among them are dropped.
                                    WorkLogEngine.this.userCache = tmpUsers;
                                    callback.onUsers(users);
                                }
                            }
                        });
                    } else {
                        // 使用缓存
                        ArrayList<User> list = new ArrayList<>(newUsers.values());
                        callback.onUsers(list.toArray(new User[list.size()]));
                    }
                }
            }
        });
    }

    /**
     * Converts the month's millisecond bounds to whole seconds for the service and returns the
     * currently cached status at once, possibly null. The fresh summary arrives only through
     * callback and is not written to monthStatusCache here.
     */
    public MonthStatus requestSummary(int year, int month, IGetWorkLogSummaryJavaCallback callback) {
        Logger3.log("WorkLogEngine", "WorkLogEngine.requestSummary ym", year, month);
        long[] timeSpan = TimeFormatUtil.getMonthTimeSpan(year, month);
        // Integer division truncates, so a bound of 86,400,999 ms becomes 86,400 s.
        int start_time = (int) (timeSpan[0] / 1000);
        int end_time = (int) (timeSpan[1] / 1000);

        WorkflowApplyService.getService().getWorkLogSummary(start_time, end_time, callback);
        return getMonthStatus(year, month);
    }

    /**
     * Same pattern for one day: requests that day's entries and returns the list putDayLogs stored
     * earlier, or null; the reply goes straight to callback without touching dayLogCache.
     */
    public List<WwJournal.JournalEntry> requestAnyDayWorkLog(int year, int monthOfYear, int day,
                                                           final IGetWorkLogListJavaCallback callback) {
        long[] timespan = TimeFormatUtil.getDayTimeSpan(year, monthOfYear, day);
        int startTime = (int)(timespan[0] / 1000L);
        int endTime = (int)(timespan[1] / 1000L);

        Logger3.log("WorkLogEngine", "WorkLogEngine.requestAnyDayWorkLog ymd: ",
                year, monthOfYear, day, " st: ", StringUtil.formatTime(timespan[0]), " et: ",
                StringUtil.formatTime(timespan[1]));

        WorkflowApplyService.getService().getWorkLogDetail(startTime, endTime, null, 1, 1, callback);

        return getDayLogs(year, monthOfYear, day);
    }
}
