/*
 * Keeps the app's calendar folders, events and default settings in step across an in-memory folder
 * cache, an event cache, a SQLite helper and the server. A static instance is built when the class
 * loads and initialised on a background executor. getInstance waits for that work, which loads
 * account settings, folders and default settings, then replays pending offline operations one
 * second later. Server results arrive through MailManagerDelegate or network callbacks, are
 * written inside database transactions, and are followed by cache invalidation and watcher
 * notifications. Local edits are written first with an offline operation type, which is cleared
 * once the server confirms, so unconfirmed work can be resent at the next start.
 */
package com.tencent.qqmail.calendar.model;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.qqmail.calendar.data.AddEventReturnData;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.CalendarDefaultSettingData;
import com.tencent.qqmail.calendar.data.CalendarEventSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderChangeSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncItemData;
import com.tencent.qqmail.calendar.data.QMCalendar;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMCalendarShare;
import com.tencent.qqmail.calendar.data.QMSchedule;
import com.tencent.qqmail.calendar.data.ScheduleSearchCursor;
import com.tencent.qqmail.calendar.reminder.QMReminderer;
import com.tencent.qqmail.calendar.watcher.CalendarFolderCreateWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarFolderDeleteWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarFolderUpdateWatcher;
import com.tencent.qqmail.calendar.watcher.LoadCalendarListWatcher;
import com.tencent.qqmail.calendar.watcher.ScheduleUpdateWatcher;
import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.model.mail.QMComposeDataManager;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.mail.callback.FolderListCallback;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.qmdomain.ComposeData;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.protocol.calendar.ICalendarResolver;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMCgiSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkCallback;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.qmnetwork.QMProtocolError;
import com.tencent.qqmail.xmail.datasource.net.model.calendar.CalendarIdInfo;
import com.tencent.qqmail.xmail.datasource.net.model.calendar.OrgRequestReq;
import com.tencent.qqmail.xmail.datasource.net.model.calendar.ReplyReq;
import com.tencent.wework.common.utils.WwUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import moai.core.watcher.Watchers;

import org.apache.commons.lang3.StringUtils;

import unnamed.AccountList;
import unnamed.AccountManager;
import unnamed.BackgroundExecutor;
import unnamed.CalendarAccountSetting;
import unnamed.CalendarEventCache;
import unnamed.CalendarSQLiteHelper;
import unnamed.CalendarUtil;
import unnamed.ErrorReporter2;
import unnamed.FolderSyncKeyStore;
import unnamed.HandlerUtil;
import unnamed.KeyboardController;
import unnamed.LocaleUtil;
import unnamed.MailAccount;
import unnamed.PermissionRequester;
import unnamed.PermissionStatistics;
import unnamed.ProtocolResult;
import unnamed.ReceiptReporter;
import unnamed.SchedulerProvider;
import unnamed.SportScheduleManager;
import unnamed.StoragePermissionHelper;
import unnamed.StringRes7;
import unnamed.StringUtils2;
import unnamed.XMailAccount;

/**
 * 日历管理类
 */
public class QMCalendarManager {

    public Set<Integer> folderIds = new HashSet<>();
    /**
     * addFolderAfterSync overwrites this for each newly synced folder that has a share owner, so
     * after a sync batch it holds the last such folder; it stays 0 until then.
     */
    public int pendingShareFolderId = 0;   // 同步后带有共享者的日历ID
    /**
     * Created in initCalendarData, so it is null until background initialisation has run;
     * getInstance waits for that, but code that reads the static instance field directly does not.
     */
    public QMCalendarProtocolManager protocolManager;  // 协议管理类
    /**
     * Loaded from the database by loadDefaultSetting during initialisation; several getters fall
     * back to fixed values while it is null, while the setters and checkDefaultAccount assume it
     * is set.
     */
    public CalendarDefaultSettingData defaultSetting;
    public CalendarSQLiteHelper database;
    /**
     * Folders keyed by account id and then folder id; rebuilt from the database by
     * loadFolderSyncKeys and read by getFolder, getFolderMap, the holiday checks and color
     * picking.
     */
    public AbstractVoipSdkApi folderCache;  // 日历列表缓存类结构
    /**
     * Created during initialisation; single event writes are put into it, and bulk sync changes
     * invalidate it.
     */
    public CalendarEventCache calendarCache;  // 日历缓存类
    /**
     * getRawOffset excludes daylight saving and is read once at class load, so a later device
     * time-zone change is not seen here. For UTC+8 the raw offset is 28,800,000 ms, giving 28800
     * seconds.
     */
    public static long timeZoneOffsetSeconds = TimeZone.getDefault().getRawOffset() / 1000;
    /**
     * Built eagerly when the class loads, before initCalendarData has run.
     */
    public static QMCalendarManager instance = new QMCalendarManager(new CalendarSQLiteHelper(WwUtil.appContext, true));
    /**
     * Starts initialisation as soon as the class loads; getInstance blocks on this future, so the
     * first caller may wait for the database reads to finish.
     */
    public static Future<Void> initFuture = BackgroundExecutor.submit(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            instance.initCalendarData();
            return null;
        }
    });   // 初始化QMCalendarManager

    /**
     * 创建日程类型
     */
    public static enum CalendarCreateType {
        CREATE_NONE, CREATE_MANUALLY, CREATE_BY_CONTENT_DETECT,
        CREATE_BY_RELATED_NOTE, CREATE_BY_RELATED_MAIL
    }

    /**
     * Returns null until initCalendarData has created the cache.
     */
    public CalendarEventCache getCalendarCacheInstance() {
        return calendarCache;
    }

    /**
     * Only the folder cache and database are set here; the protocol manager, event cache and
     * default settings come from initCalendarData.
     */
    public QMCalendarManager(CalendarSQLiteHelper database) {
        folderCache = new AbstractVoipSdkApi();
        this.database = database;
    }

    /**
     * 日历加载完成回调
     */
    public static interface CompletionCallback {
        /**
         * Called with a folder id when that folder's event load ends, including on error and when
         * a load for it is already running; loadAllEvents and syncIcsCalendars count these calls
         * down to learn when every folder has reported.
         */
        public void onComplete(int folderId);
    }

    /**
     * Years divisible by 100 are leap only when also divisible by 400; other years are leap when
     * divisible by 4. For example 1900 gives false, 2000 true, 2024 true and 2023 false.
     */
    public static boolean isLeapYear(int year) {
        // 整除100不一定是闰年
        if (year % 100 == 0) {
            // 整除400一定是闰年
            if (year % 400 == 0) {
                return true;
            }
        } else {
            if (year % 4 == 0) {
                // 整除4而不能整除100 一定是闰年
                return true;
            }
        }
        return false;
    }

    /**
     * The order matters: the protocol manager must hold account settings before any sync code asks
     * for them, and the folder cache must be filled before default-setting checks read it. Runs on
     * the background executor through initFuture.
     */
    public final void initCalendarData() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        this.protocolManager = new QMCalendarProtocolManager();
        ArrayList<CalendarAccountSetting> accounts = this.database.queryAccountSettings(db);
        this.protocolManager.setAccountSettings(accounts);
        this.calendarCache = new CalendarEventCache(this.database);
        // Fills the folder cache from the database and hands each folder's sync key to the shared
        // key store.
        loadFolderSyncKeys();
        loadDefaultSetting();
        // Later sync-key changes in the store are written back to the cached folder and the
        // database through setCalendarFolderSyncKey.
        FolderSyncKeyStore.getInstance().setOnSyncKeyChangedListener(
                (accountId, folderId, syncKey) -> setCalendarFolderSyncKey(accountId, folderId, syncKey));

        // Replaying pending offline folder and event operations waits one second, after the caches
        // above are in place.
        HandlerUtil.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        resumeOfflineData();
                    }
                },
                1000L
        );
    }

    /**
     * 根据日历Id获取日历信息
     */
    public QMCalendarFolder getFolder(int accountId, int folderId) {
        // Returns null when the account or the folder is not cached.
        return this.folderCache.get(accountId, folderId);
    }

    /**
     * 添加日历过程必须要首先添加到日历缓存列表里
     *
     * @param calendarFolder 日历文件夹信息
     */
    public final void putFolderInCache(QMCalendarFolder calendarFolder) {
        // The entry is keyed by the folder's own account id and id, so an id change must remove
        // the old entry first, as addFolderByProtocol does.
        this.folderCache.put(calendarFolder.getAccountId(), calendarFolder);
    }

    public final void setPendingShareFolderId(int folderId) {
        this.pendingShareFolderId = folderId;
    }

    /**
     * QMCalendarManager单例
     *
     * @return QMCalendarManager实例
     */
    public static QMCalendarManager getInstance() {
        // Waits for background initialisation; if it threw, the error is only logged and the
        // instance is still returned, possibly with fields left null.
        try {
            initFuture.get();
        } catch (Exception e) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(e));
        }
        return instance;
    }

    public void updateAccountSettings(CalendarAccountSetting accountSettings) {
        SQLiteDatabase db = database.getWritableDatabase();
        this.database.updateAccountSetting(db, accountSettings);
    }

    /**
     * 获取所有日历集合
     *
     * @param accountId 账户Id
     * @return 日历集列表
     */
    public Map<Integer, QMCalendarFolder> getFolderMap(int accountId) {
        // May return null for an account with no cached folders; callers in this class check for
        // null and empty maps.
        return this.folderCache.getFolderMap(accountId);
    }

    public QMCalendarEvent getEventByUid(String uid, int accountId) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        return this.database.queryEventByUid(db, uid, accountId);
    }

    public QMCalendarEvent getEventById(long id) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        return this.database.queryEventById(db, id);
    }

    public void onFoldersChanged() {
    }

    public void onEventUpdated(QMCalendarEvent event) {
    }

    /**
     * 保存日历文件夹信息至缓存和数据库
     *
     * @param calendarFolder 日历文件夹信息
     */
    public void saveCalendarFolder(QMCalendarFolder calendarFolder) {
        // The cache is updated before the database insert; if the insert throws, the cached folder
        // stays.
        putFolderInCache(calendarFolder);
        SQLiteDatabase db = this.database.getWritableDatabase();
        database.insertFolder(db, calendarFolder);
    }

    /**
     * 根据账户 id 获取其所有的日历信息
     *
     * @param accountId 帐户Id
     * @return 对应账户所有的日历文件夹列表
     */
    public ArrayList<QMCalendarFolder> getSortedFolders(int accountId) {
        // Returns null, not an empty list, when the account has no folder map.
        Map<Integer, QMCalendarFolder> folders = this.folderCache.getFolderMap(accountId);
        if (folders != null) {
            ArrayList<QMCalendarFolder> list = new ArrayList<>(folders.values());
            // Sorts by getFolderType rank, then by ascending create time. Example: a public folder
            // (rank 2) sorts after a birthday folder (rank 1), and two plain folders created at
            // 1000 and 1001 keep that order.
            Collections.sort(list, new Comparator<QMCalendarFolder>() {
                @Override
                public int compare(QMCalendarFolder lhs, QMCalendarFolder rhs) {
                    int t1 = getFolderType(lhs);
                    int t2 = getFolderType(rhs);
                    if (t1 == t2) {
                        return Long.compare(lhs.getCreateTime(), rhs.getCreateTime());
                    }
                    // Ranks lie between 0 and 3, so the subtraction cannot overflow.
                    return t1 - t2;
                }
            });

            return list;
        } else {
            return null;
        }
    }

    /**
     * Tests run in order, so a folder matching several of them takes the rank of the first match.
     */
    public final int getFolderType(QMCalendarFolder c) {
        if (c.isActiveSyncDefaultCalendarFolder()) {
            return 0;
        }
        if (c.isQQBirthDayFolder()) {
            return 1;
        }
        if (c.isPublicFolder()) {
            return 2;
        }
        return 3;
    }

    /**
     * 协议同步日历文件夹信息，服务器返回日历集信息至本地
     *
     * @param folderSyncData 日历集同步数据
     */
    public final void saveFolderSyncData(CalendarFolderSyncData folderSyncData, int protocolType) {
        // All sync steps share one transaction; any exception is logged and the database writes
        // roll back because setTransactionSuccessful is skipped. Folder-cache changes made before
        // the failure are not rolled back.
        SQLiteDatabase db = this.database.getWritableDatabase();
        try {
            db.beginTransactionNonExclusive();
            applyFolderSyncData(db, folderSyncData);
            updateAccountFromFolderSync(db, folderSyncData, protocolType);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, "QMCalendarManager", Log.getStackTraceString(e));
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Applies additions, then modifications, then removals.
     */
    public final void applyFolderSyncData(SQLiteDatabase db, CalendarFolderSyncData folderSyncData) {
        addFoldersAfterSync(db, folderSyncData.getAddFolders());
        processFolderSyncItems(db, folderSyncData.getModifyFolders());
        String[] removeFolders = folderSyncData.getRemoveFolders();
        if (removeFolders != null && removeFolders.length > 0) {
            // With no account setting the removal list is ignored.
            CalendarAccountSetting accountSetting = protocolManager.getAccountSetting(folderSyncData.getAccountId());
            if (accountSetting != null) {
                // Protocol type 1 reports removed folders by collection id; other types send
                // numeric folder ids.
                if (accountSetting.getProtocolType() == 1) {
                    List<String> delIds = Arrays.asList(removeFolders);
                    deleteFoldersByCollectionIds(db, delIds, folderSyncData.getAccountId());
                } else {
                    List<Integer> delIds = new ArrayList<>();
                    // Ids that do not parse as integers are logged and skipped; for example {"12",
                    // "abc"} deletes only folder 12.
                    for (String id : removeFolders) {
                        try {
                            delIds.add(Integer.valueOf(id));
                        } catch (NumberFormatException e) {
                            QMLog.log(Log.ERROR, "QMCalendarManager", Log.getStackTraceString(e));
                        }
                    }
                    deleteFoldersByIds(db, delIds, folderSyncData.getAccountId());
                }
            }
        }
    }

    /**
     * 根据同步结果更新并保存账户的日历同步设置
     */
    public final void updateAccountFromFolderSync(SQLiteDatabase db, CalendarFolderSyncData folderSyncData,
                                                  int protocolType) {

        // Without an account setting nothing is written.
        CalendarAccountSetting accountSetting = protocolManager.getAccountSetting(folderSyncData.getAccountId());
        if (accountSetting == null) {
            return;
        }

        // Type 1 reads the ActiveSync part of the sync data; if that part is missing the method
        // returns before the setting is saved.
        if (protocolType == 1) {
            CalendarFolderSyncData.ActiveSyncData asData = folderSyncData.getActiveSyncData();
            if (asData == null) {
                return;
            }

            if (!StringUtils.isEmpty(asData.getServerAddr())) {
                accountSetting.setHost(asData.getServerAddr());
                QMLog.log(4, "QMCalendarManager", "update host account:"
                        + folderSyncData.getAccountId() + " host:" + asData.getServerAddr());
            }
            // For accounts whose mail protocol is 14 the key becomes the mail folder-list sync key
            // in both the account and mail managers; otherwise it is stored in the calendar
            // account setting.
            if (!StringUtils.isEmpty(asData.getSyncKey())) {
                int accountType = AccountManager.sharedInstance().getAccountList()
                        .getAccountById(folderSyncData.getAccountId()).getProtocol();
                if (accountType == 14) {
                    AccountManager.sharedInstance().setFolderListSyncKey(folderSyncData.getAccountId(),
                            asData.getSyncKey());
                    QMMailManager.sharedInstance().setFolderListSyncKey(folderSyncData.getAccountId(),
                            asData.getSyncKey());
                } else {
                    accountSetting.setSyncKey(asData.getSyncKey());
                }

                QMLog.log(4, "QMCalendarManager", "update syncKey account:"
                        + folderSyncData.getAccountId() + " syncKey:" + asData.getSyncKey());
            }
        } else if (protocolType == 2) {
            // Type 2 reads the CalDAV part; only a non-empty home-set path replaces the stored
            // one.
            CalendarFolderSyncData.CalDavData caldavData = folderSyncData.getCaldavData();
            if (!StringUtils.isEmpty(caldavData.getHomeSetPath())) {
                accountSetting.setHomeSetPath(caldavData.getHomeSetPath());
                QMLog.log(4, "QMCalendarManager", "update hostSetPath account:"
                        + folderSyncData.getAccountId() + " hostSetPath:" + caldavData.getHomeSetPath());
            }
        }
        // Reached for any protocol type, including one that changed nothing, so the setting is
        // always rewritten once the early returns are passed.
        this.database.updateAccountSetting(db, accountSetting);
    }

    /**
     * 日历变更同步后更新账户的同步设置
     */
    public final void updateAccountFromFolderChange(SQLiteDatabase db, CalendarFolderChangeSyncData changeSyncData,
                                                    int protocolType) {
        // Same sync-key handling as updateAccountFromFolderSync, applied to a single-folder change
        // response; it has no host or CalDAV branch.
        CalendarAccountSetting accountSetting = protocolManager.getAccountSetting(changeSyncData.getAccountId());
        if (accountSetting == null) {
            return;
        }

        if (protocolType == 1) {
            CalendarFolderChangeSyncData.ActiveSyncData asData = changeSyncData.getActiveSyncData();
            if (asData == null) {
                return;
            }
            if (!StringUtils.isEmpty(asData.getSyncKey())) {
                if (AccountManager.sharedInstance().getAccountList()
                        .getAccountById(changeSyncData.getAccountId()).getProtocol() == 14) {
                    AccountManager.sharedInstance().setFolderListSyncKey(changeSyncData.getAccountId(),
                            asData.getSyncKey());
                    QMMailManager.sharedInstance().setFolderListSyncKey(changeSyncData.getAccountId(),
                            asData.getSyncKey());
                } else {
                    accountSetting.setSyncKey(asData.getSyncKey());
                }
                QMLog.log(4, "QMCalendarManager", "update syncKey account:"
                        + changeSyncData.getAccountId() + " syncKey:" + asData.getSyncKey());
            }
        }
        this.database.updateAccountSetting(db, accountSetting);
    }

    /**
     * 根据账号Id和日历Id从日历缓存中移除
     *
     * @param accountId 账户Id
     * @param folderId  日历Id
     */
    public final void removeFolderFromCache(int accountId, int folderId) {
        this.folderCache.remove(accountId, folderId);
    }

    /**
     * 根据日历Id批量删除指定的日历信息
     *
     * @param folderIds 日历Id集合
     * @param accountId 账号Id
     */
    public final void deleteFoldersByIds(SQLiteDatabase db, List<Integer> folderIds, int accountId) {
        // Null or empty lists return before any cache change or notification.
        if (folderIds == null || folderIds.isEmpty()) {
            return;
        }

        // Cache entries are removed first, then one bulk database delete runs, then listeners are
        // told of a change with no specific event.
        for (Integer folderId : folderIds) {
            removeFolderFromCache(accountId, folderId);
        }
        this.database.deleteFolders(db, folderIds);
        QMLog.log(Log.INFO, "QMCalendarManager", "deleteFoldersOnFolderIds folder:"
                + StringUtils.join(folderIds, "^"));
        onFoldersChanged();
        notifyScheduleUpdate(null, 0L);
    }

    /**
     * 根据日历 collectionId 批量删除指定的日历信息
     *
     * @param collectionIds 日历 collectionId 集合
     * @param accountId     账号Id
     */
    public final void deleteFoldersByCollectionIds(SQLiteDatabase db, List<String> collectionIds, int accountId) {
        if (collectionIds == null || collectionIds.isEmpty()) {
            return;
        }

        // With no cached folders no collection id can be matched, so nothing is deleted and nobody
        // is notified.
        Map<Integer, QMCalendarFolder> map = getFolderMap(accountId);
        if (map == null || map.isEmpty()) {
            return;
        }

        ArrayList<Integer> folderIds = new ArrayList<>(collectionIds.size());
        // Maps each collection id to at most one folder id by scanning the account's folders; ids
        // without a cached match are dropped. The cost grows with collection ids times folders.
        for (String collectionId : collectionIds) {
            for (Map.Entry<Integer, QMCalendarFolder> integerCalendarFolderEntry : map.entrySet()) {
                QMCalendarFolder calendarFolder = integerCalendarFolderEntry.getValue();
                if (StringUtils.equals(calendarFolder.getCollectionId(), collectionId)) {
                    folderIds.add(Integer.valueOf(calendarFolder.getId()));
                    break;
                }
            }
        }
        deleteFoldersByIds(db, folderIds, accountId);
    }

    /**
     * 处理修改过的日历及其共享信息
     */
    public final void processFolderSyncItems(SQLiteDatabase db, ArrayList<CalendarFolderSyncItemData> folderSyncItems) {
        // For each item the folder is updated first, then its shares are added, updated and
        // removed, in that order.
        if (folderSyncItems != null && folderSyncItems.size() > 0) {
            for (CalendarFolderSyncItemData folderSyncItem : folderSyncItems) {
                updateFolderAfterSync(db, folderSyncItem.getFolder());
                addFolderSharesAfterSync(db, folderSyncItem.getAddShareList());
                updateFolderSharesAfterSync(db, folderSyncItem.getUpdateShareList());
                deleteFolderSharesAfterSync(db, folderSyncItem.getRemoveShareList());
            }
        }
    }

    /**
     * 更新日历信息并保存至数据库，缓存中没有则添加
     */
    public final void updateFolderAfterSync(SQLiteDatabase db, QMCalendarFolder folder) {
        // A folder not yet cached is treated as new and added with offset 0.
        QMCalendarFolder calendarFolder = getFolder(folder.getAccountId(), folder.getId());
        if (calendarFolder == null) {
            addFolderAfterSync(db, folder, 0);
        } else {
            // Only name, share owner and category are copied; other fields of the synced folder
            // are ignored for a known folder. Each value goes to both the cached object and its
            // own database column.
            calendarFolder.setName(folder.getName());
            calendarFolder.setShareOwner(folder.getShareOwner());
            calendarFolder.setCategory(folder.getCategory());
            this.database.updateFolderName(db, folder.getId(), folder.getName());
            this.database.updateFolderShareOwner(db, folder.getId(), folder.getShareOwner());
            this.database.updateFolderCategory(db, folder.getId(), folder.getCategory());
            QMLog.log(Log.INFO, "QMCalendarManager", "updateCalendarFolderAfterSync folder:"
                    + folder.getName());
        }
    }

    /**
     * 添加同步得到的新日历
     */
    public final void addFoldersAfterSync(SQLiteDatabase db, ArrayList<CalendarFolderSyncItemData> folders) {
        // offset runs 0, 1, 2 and so on, so folders added in one batch get create times one
        // millisecond apart, which keeps their batch order in getSortedFolders.
        if (folders != null && folders.size() > 0) {
            int offset = 0;
            for (CalendarFolderSyncItemData folderSyncItem : folders) {
                addFolderAfterSync(db, folderSyncItem.getFolder(), offset);
                addFolderSharesAfterSync(db, folderSyncItem.getAddShareList());
                updateFolderSharesAfterSync(db, folderSyncItem.getUpdateShareList());
                deleteFolderSharesAfterSync(db, folderSyncItem.getRemoveShareList());
                offset++;
            }
        }
    }

    /**
     * 添加新的日历并写入缓存和数据库
     */
    public final void addFolderAfterSync(SQLiteDatabase db, QMCalendarFolder folder, int offset) {
        // A folder that is already cached keeps its color; otherwise pickUnusedColor chooses one.
        folder.setColor(getFolderColor(folder.getAccountId(), folder.getId()));
        // Example: three folders in one batch processed at time T get T, T+1 and T+2.
        folder.setCreateTime(System.currentTimeMillis() + offset);
        // The holiday checks run before the folder is put in the cache, so it does not count
        // itself; it is shown only when no shown folder of the same kind exists. A folder matching
        // both tests ends with the result of the second check.
        if (folder.isChinaHolidayFolder()) {
            folder.setIsShow(!hasChinaHolidayFolder());
        }
        if (folder.isHolidayFolder()) {
            folder.setIsShow(!hasHolidayFolder());
        }
        putFolderInCache(folder);
        database.insertFolder(db, folder);
        // A folder with a share owner becomes the pending share folder, replacing any earlier one.
        if (!StringUtils2.isEmpty(folder.getShareOwner())) {
            setPendingShareFolderId(folder.getId());
        }
        QMLog.log(Log.INFO, "QMCalendarManager", "addCalendarFolderAfterSync folder:" + folder.getName());
    }

    /**
     * 获取相应的日历颜色
     */
    public final int getFolderColor(int accountId, int folderId) {
        QMCalendarFolder folder = getFolder(accountId, folderId);
        if (folder != null) {
            return folder.getColor();
        }
        // Only reached for a folder not yet cached.
        return pickUnusedColor(accountId);
    }

    /**
     * 添加新的日历共享
     */
    public final void addFolderSharesAfterSync(SQLiteDatabase db, ArrayList<QMCalendarShare> shares) {
        if (shares != null && !shares.isEmpty()) {
            for (QMCalendarShare share : shares) {
                this.database.insertShare(db, share);
                QMLog.log(Log.INFO, "QMCalendarManager", "addCalendarFolderShareListAfterSync folder:"
                        + share.getCalendarFolderId() + " email:" + share.getEmail());
            }
        }
    }

    /**
     * 删除日历共享
     */
    public final void deleteFolderSharesAfterSync(SQLiteDatabase db, ArrayList<QMCalendarShare> shares) {
        if (shares != null && !shares.isEmpty()) {
            for (QMCalendarShare share : shares) {
                // Shares are deleted by share id; folder id and email appear only in the log.
                this.database.deleteShare(db, share.getId());
                QMLog.log(Log.INFO, "QMCalendarManager", "deleteCalendarFolderShareListAfterSync folder:"
                        + share.getCalendarFolderId() + " email:" + share.getEmail());
            }
        }
    }

    /**
     * 更新日历共享
     */
    public final void updateFolderSharesAfterSync(SQLiteDatabase db, ArrayList<QMCalendarShare> shares) {
        if (shares != null && !shares.isEmpty()) {
            // Works as an upsert: share ids not in the database are inserted, known ones are
            // updated.
            for (QMCalendarShare share : shares) {
                if (!this.database.hasShare(db, share.getId())) {   // 数据库中没有此 share Id
                    this.database.insertShare(db, share);
                } else {
                    this.database.updateShare(db, share);
                }
                QMLog.log(Log.INFO, "QMCalendarManager", "updateCalendarFolderShareListAfterSync folder:"
                        + share.getCalendarFolderId() + " email:" + share.getEmail());
            }
        }
    }

    /**
     * 修改日历的离线操作类型，同步至数据库和缓存
     */
    public void updateFolderOfflineOptType(int accountId, int calendarFolderId, int offLineOptType) {
        // When the folder is not cached nothing is written, not even to the database.
        QMCalendarFolder calendarFolder = getFolder(accountId, calendarFolderId);
        if (calendarFolder != null) {
            calendarFolder.setOffLineOptType(offLineOptType);
            this.database.updateFolderOfflineOptType(this.database.getWritableDatabase(), calendarFolderId,
                    offLineOptType);
            QMLog.log(Log.INFO, "QMCalendarManager", "updateFolderOfflineOptType name:"
                    + calendarFolder.getName() + " offlineOptType:" + offLineOptType);
        }
    }

    /**
     * 根据日历Id修改日历的 syncKey 并同步至数据库和缓存
     */
    public void updateFolderSyncKey(int accountId, int calendarFolderId, String syncKey) {
        // Same rule as updateFolderOfflineOptType: a folder missing from the cache gets no
        // database write.
        QMCalendarFolder calendarFolder = getFolder(accountId, calendarFolderId);
        if (calendarFolder != null) {
            calendarFolder.setSyncKey(syncKey);
            this.database.updateFolderSyncKey(this.database.getWritableDatabase(), calendarFolderId, syncKey);
            QMLog.log(Log.INFO, "QMCalendarManager", "updateFolderSyncKey name:"
                    + calendarFolder.getName() + " syncKey:" + syncKey);
        }
    }

    /**
     * 根据日历Id修改日历的 syncToken 并同步至数据库和缓存
     */
    public void updateFolderSyncToken(int accountId, int calendarFolderId, String syncToken) {
        // Also called inside loadEventList's transaction, but it takes its own writable handle
        // from the helper.
        QMCalendarFolder calendarFolder = getFolder(accountId, calendarFolderId);
        if (calendarFolder != null) {
            calendarFolder.setSyncToken(syncToken);
            this.database.updateFolderSyncToken(this.database.getWritableDatabase(), calendarFolderId, syncToken);
            QMLog.log(Log.INFO, "QMCalendarManager", "updateFolderSyncToken name:"
                    + calendarFolder.getName() + " syncToken:" + syncToken);
        }
    }

    /**
     * 本地添加日历并提交服务器
     */
    public void createFolderOffline(QMCalendarFolder calendarFolder) {
        // Offline type 3 marks the folder as created locally but not confirmed;
        // resumeOfflineFolders resends such folders at the next start. The local save must come
        // before addFolderByProtocol, whose success path reads the folder back from the cache.
        calendarFolder.setOffLineOptType(3);
        saveCalendarFolder(calendarFolder);
        addFolderByProtocol(calendarFolder);
    }

    /**
     * 向服务器发送更新日历集信息
     *
     * @param calendarFolder 日历集信息
     */
    public final void updateFolderByProtocol(QMCalendarFolder calendarFolder) {
        // A folder still marked 3 has never reached the server, so it takes the create path
        // instead of an update.
        if (calendarFolder.getOffLineOptType() == 3) {
            createFolderOffline(calendarFolder);
        } else {
            QMLog.log(Log.INFO, "QMCalendarManager", "updateCalendarFolderByProtocolMgr folder:"
                    + calendarFolder.getName());
            final QMCalendarFolder folder = calendarFolder;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The account is looked up on the background thread when the request is sent.
                    final MailAccount account = AccountManager.sharedInstance().getAccountList()
                            .getAccountById(folder.getAccountId());

                    MailManagerDelegate delegate = new MailManagerDelegate();
                    delegate.setOnSuccess(new MailManagerDelegate.DataCallback() {
                        @Override
                        public void run(Object psw, Object responseData) {
                            ProtocolResult protocolRet = (ProtocolResult) psw;
                            // Responses of any other shape are ignored, which leaves the folder's
                            // offline type as it was.
                            if (responseData == null || !(responseData instanceof CalendarFolderChangeSyncData)) {
                                return;
                            }
                            CalendarFolderChangeSyncData syncData = (CalendarFolderChangeSyncData) responseData;
                            // Only protocol type 1 responses update local state; for other types
                            // the success callback does nothing more.
                            if (protocolRet.protocolType == 1) {
                                int accountId = folder.getAccountId();
                                int folderId = folder.getId();
                                // The folder is read again from the cache by the id captured
                                // before the request, and is expected to be there.
                                QMCalendarFolder calendarFolder = getFolder(accountId, folderId);
                                calendarFolder.setOffLineOptType(0);
                                SQLiteDatabase db = database.getWritableDatabase();
                                db.beginTransactionNonExclusive();
                                try {
                                    // Clearing the offline type and saving the account sync key
                                    // share one transaction.
                                    database.updateFolderOfflineOptType(db, folderId, 0);
                                    QMLog.log(Log.INFO, "QMCalendarManager",
                                            "updateCalendarFolderByProtocolMgr success id:" + folder.getId() + " name:"
                                                    + folder.getName());
                                    updateAccountFromFolderChange(db, syncData, protocolRet.protocolType);
                                    db.setTransactionSuccessful();
                                } catch (Exception e) {
                                    QMLog.log(6, "QMCalendarManager",
                                            Log.getStackTraceString(e));
                                } finally {
                                    db.endTransaction();
                                }
                                // After the transaction the event cache is dropped, update
                                // watchers are told, and the folder list is reloaded through
                                // loadMailFolders.
                                calendarCache.invalidate();
                                Watchers.of(CalendarFolderUpdateWatcher.class).onSuccess(folderId);
                                loadMailFolders(account, null);
                            }
                        }
                    });

                    delegate.setOnError(new MailManagerDelegate.MailErrorCallback() {
                        @Override
                        public void run(Object errorMsg) {
                            QMLog.log(6, "QMCalendarManager",
                                    "updateCalendarFolderByProtocolMgr error id:" + folder.getId() + " name:"
                                            + folder.getName());
                            if (errorMsg instanceof QMNetworkError) {
                                QMNetworkError error = (QMNetworkError) errorMsg;
                                Watchers.of(CalendarFolderUpdateWatcher.class).onError(folder.getId(), error);
                            }
                        }
                    });

                    protocolManager.updateFolder(account, folder, false, null, null, null, delegate);
                }
            });
        }
    }

    /**
     * 向服务器提交新建的日历
     */
    public final void addFolderByProtocol(final QMCalendarFolder calendarFolder) {
        QMLog.log(Log.INFO, "QMCalendarManager", "addCalendarFolderByProtocolMgr folder:"
                + calendarFolder.getName());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final MailAccount account = AccountManager.sharedInstance().getAccountList()
                        .getAccountById(calendarFolder.getAccountId());
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setOnSuccess(new MailManagerDelegate.DataCallback() {
                    @Override
                    public void run(Object psw, Object responseData) {
                        ProtocolResult protocolRet = (ProtocolResult) psw;
                        if (responseData == null || !(responseData instanceof CalendarFolderChangeSyncData)) {
                            return;
                        }
                        CalendarFolderChangeSyncData syncData = (CalendarFolderChangeSyncData) responseData;
                        if (protocolRet.protocolType == 1) {
                            int accountId = calendarFolder.getAccountId();
                            int folderId = calendarFolder.getId();
                            // The server returns the folder's collection id and sync key; the
                            // local folder takes them and a new id from generateId, so both its
                            // cache key and its database row change.
                            QMCalendarFolder responseFolder = syncData.getFolder();
                            QMCalendarFolder localFolder = getFolder(accountId, folderId);
                            localFolder.setCollectionId(responseFolder.getCollectionId());
                            localFolder.setSyncKey(responseFolder.getSyncKey());
                            localFolder.setOffLineOptType(0);
                            localFolder.setId(QMCalendarFolder.generateId(localFolder));
                            // folderId still holds the old id, so the old cache entry is removed
                            // before the folder is stored under its new id.
                            removeFolderFromCache(accountId, folderId);
                            putFolderInCache(localFolder);
                            SQLiteDatabase db = database.getWritableDatabase();
                            db.beginTransactionNonExclusive();
                            try {
                                // Deleting the old row and inserting under the new id happen in
                                // one transaction together with the account sync-key update.
                                database.deleteFolder(db, folderId);
                                database.insertFolder(db, localFolder);
                                QMLog.log(Log.INFO, "QMCalendarManager",
                                        "addCalendarFolderByProtocolMgr success id:" + localFolder.getId() + " name:"
                                                + localFolder.getName());
                                updateAccountFromFolderChange(db, syncData, protocolRet.protocolType);
                                db.setTransactionSuccessful();
                            } catch (Exception e) {
                                QMLog.log(6, "QMCalendarManager",
                                        Log.getStackTraceString(e));
                            } finally {
                                db.endTransaction();
                            }
                            calendarCache.invalidate();
                            // Create watchers receive the old local id and the id of the folder
                            // the server returned.
                            Watchers.of(CalendarFolderCreateWatcher.class).onSuccess(folderId, responseFolder.getId());
                            loadMailFolders(account, null);
                        }
                    }
                });

                delegate.setOnError(new MailManagerDelegate.MailErrorCallback() {
                    @Override
                    public void run(Object errorMsg) {
                        QMLog.log(6, "QMCalendarManager",
                                "addCalendarFolderByProtocolMgr error id:" + calendarFolder.getId() + " name:"
                                        + calendarFolder.getName());
                        if (errorMsg instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) errorMsg;
                            Watchers.of(CalendarFolderCreateWatcher.class).onError(calendarFolder.getId(), error);
                        }
                    }
                });
                protocolManager.addFolder(account, calendarFolder, delegate);
            }
        });
    }

    /**
     * 删除日历
     *
     * @param calendarFolder
     */
    public void deleteCalendarFolder(final QMCalendarFolder calendarFolder) {
        // The result and any error are only logged; the caller gets no outcome.
        removeFolderObservable(calendarFolder).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                QMLog.logValue(4, "QMCalendarManager", "delete calendar: " + calendarFolder.getName() + ", ret: ", value);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                QMLog.logThrowable(6, "QMCalendarManager", "delete calendar: " + calendarFolder.getName() + " error", error);
            }
        });
    }

    /**
     * 通过协议删除日历
     *
     * @param calendarFolder
     * @return
     */
    public Observable<Boolean> removeFolderObservable(QMCalendarFolder calendarFolder) {
        QMLog.log(Log.INFO, "QMCalendarManager", "removeCalendarFolderByProtocolMgr folder:"
                + calendarFolder.getName());
        // Nothing runs until the Observable is subscribed; the work then moves to the io
        // scheduler.
        return Observable.create(new QMCalendarManager$RemoveFolderOnSubscribe(this, calendarFolder))
                .subscribeOn(SchedulerProvider.io());
    }

    /**
     * 根据日历Id删除日历对应的事件
     *
     * @param calendarFolder
     */
    public final void removeFolderEvents(QMCalendarFolder calendarFolder) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        // The delete runs in a transaction whose failure is only logged; after it, whatever the
        // outcome, the event cache is invalidated and listeners and delete watchers are notified.
        db.beginTransactionNonExclusive();
        try {
            this.database.deleteEventsByFolderId(db, calendarFolder.getId());
            QMLog.log(Log.INFO, "QMCalendarManager", "removeCalendarEventByFolderId from db "
                    + calendarFolder.getId() + " name:" + calendarFolder.getName());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(e));
        } finally {
            db.endTransaction();
        }
        this.calendarCache.invalidate();
        notifyScheduleUpdate(null, 0L);
        Watchers.of(CalendarFolderDeleteWatcher.class).onSuccess(calendarFolder.getId());
    }

    /**
     * 新建日程
     *
     * @param calendarEvent
     */
    public void createEvent(QMCalendarEvent calendarEvent) {
        // Category 1 events go to SportScheduleManager and are not stored or submitted here.
        if (calendarEvent.getCategory() == 1) {
            SportScheduleManager.getInstance().addSchedule(calendarEvent);
        } else {
            initNewEvent(calendarEvent);
            // Marked 3 before the insert, so a submission that never completes is replayed by
            // resumeOfflineEvents.
            calendarEvent.setOffLineOptType(3);
            SQLiteDatabase db = this.database.getWritableDatabase();
            this.database.insertEvent(db, calendarEvent);
            this.calendarCache.putEvent(calendarEvent);
            QMLog.log(Log.INFO, "QMCalendarManager", "createEvent id:" + calendarEvent.getId() + " subject:"
                    + calendarEvent.getSubject());
            addEventByProtocol(calendarEvent);
        }
        // Runs for both branches; for category 1 the id is generated from the event as passed,
        // since initNewEvent has not run on it.
        notifyScheduleUpdate(calendarEvent, QMCalendarEvent.generateId(calendarEvent));
    }

    /**
     * 更新数据库中的日程Id
     *
     * @return 是否成功
     */
    public boolean updateEventIdPair(long eventId, long newEventId) {
        // Returns false instead of throwing when the update fails.
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        try {
            this.database.updateEventId(sqLiteDatabase, eventId, newEventId);
            return true;
        } catch (Exception e) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * 向服务器提交新建的日程
     *
     * @param calendarEvent
     */
    public final void addEventByProtocol(final QMCalendarEvent calendarEvent) {
        QMLog.log(Log.INFO, "QMCalendarManager", "addEventByProtocolMgr id:" + calendarEvent.getId() + " subject:"
                + calendarEvent.getSubject());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int accountId = calendarEvent.getAccountId();
                MailAccount account = AccountManager.sharedInstance().getAccountList()
                        .getAccountById(accountId);
                // Without a cached folder the send is abandoned; the event keeps whatever offline
                // type is stored and is picked up again by resumeOfflineEvents.
                QMCalendarFolder folder = getFolder(accountId, calendarEvent.getCalendarFolderId());
                if (folder == null) {
                    QMLog.log(Log.ERROR, "QMCalendarManager", "calendar folder is null!");
                    return;
                }
                MailManagerDelegate delegate = new MailManagerDelegate();

                delegate.setOnError(new MailManagerDelegate.MailErrorCallback() {
                    @Override
                    public void run(Object errorMsg) {
                        QMLog.log(Log.ERROR, "QMCalendarManager", "addEventByProtocolMgr error id:"
                                + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
                    }
                });

                delegate.setOnSuccess(new MailManagerDelegate.DataCallback() {
                    @Override
                    public void run(Object psw, Object responseData) {
                        QMLog.log(Log.INFO, "QMCalendarManager", "addEventByProtocolMgr success id:"
                                + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());

                        ProtocolResult protocolRet = (ProtocolResult) psw;
                        // Only AddEventReturnData responses change local state.
                        if (responseData != null && (responseData instanceof AddEventReturnData)) {
                            AddEventReturnData returnData = (AddEventReturnData) responseData;
                            switch (protocolRet.protocolType) {
                                // Protocol type 1 returns a server id and possibly a different
                                // uid; the uid column is rewritten only when the uid changed.
                                case 1:
                                    calendarEvent.getSvrId();
                                    calendarEvent.setSvrId(returnData.getEventSvrId());
                                    SQLiteDatabase db;
                                    if (!calendarEvent.getUid().equals(returnData.getEventUid())) {
                                        calendarEvent.setUid(returnData.getEventUid());
                                        db = database.getWritableDatabase();
                                        database.updateEventUid(db, calendarEvent);
                                    }
                                    db = database.getWritableDatabase();
                                    database.updateEventSvrId(db, calendarEvent);
                                    break;
                                // Protocol type 2 returns a path, an ETag and a uid, which are
                                // written together.
                                case 2:
                                    calendarEvent.setPath(returnData.getEventPath());
                                    calendarEvent.setETag(returnData.geteTag());
                                    calendarEvent.setUid(returnData.getEventUid());
                                    SQLiteDatabase dbb = database.getWritableDatabase();
                                    database.updateEventPathInfo(dbb, calendarEvent);
                                    break;
                                default:
                                    break;
                            }
                            // Offline flags for the event and for its exceptions are cleared
                            // separately, each only when the server reports that part succeeded; a
                            // part not confirmed keeps its flag and is resent later.
                            if (returnData.isExceptionChangeSuccess()) {
                                SQLiteDatabase dbb = database.getWritableDatabase();
                                database.resetExceptionOfflineType(dbb, calendarEvent.getId());
                            }
                            if (returnData.isEventChangeSuccess()) {
                                SQLiteDatabase dbb = database.getWritableDatabase();
                                database.resetEventOfflineType(dbb, calendarEvent.getId());
                            }
                        }
                    }
                });

                // Applies only to mail accounts, all-day events and a reminder of 0, and changes
                // only the in-memory event sent to the server.
                if (account != null && account.isMailAccount() && calendarEvent.isAllDay() && calendarEvent.getReminder() == 0) {
                    calendarEvent.setReminder(-540); // 全天事件的默认提醒时间
                }
                protocolManager.addEvent(account, folder, calendarEvent, delegate);
            }
        });
    }

    /**
     * 初始化新建日程的各项属性
     *
     * @param calendarEvent
     */
    public void initNewEvent(QMCalendarEvent calendarEvent) {
        // Fills the fields a new event needs before its first insert.
        calendarEvent.setPath("");
        calendarEvent.setSensivity(0);
        // Stored as raw offset seconds as text, for example "28800" for UTC+8.
        calendarEvent.setTimezone(String.valueOf(timeZoneOffsetSeconds));
        calendarEvent.setCreateTime(CalendarUtil.normalizeTimestamp(System.currentTimeMillis()));
        // A uid supplied by the caller is kept; only an empty one is replaced.
        if (StringUtils2.isEmpty(calendarEvent.getUid())) {
            calendarEvent.setUid(QMCalendarEvent.generateUid());
        }
        // generateId runs after path, timezone, create time and uid have been set.
        calendarEvent.setId(QMCalendarEvent.generateId(calendarEvent));
        calendarEvent.setMeetingStatus(0);
        // Account name and type come from the cached folder; without a cached folder they are left
        // as they were.
        QMCalendarFolder calendarFolder = getFolder(calendarEvent.getAccountId(), calendarEvent.getCalendarFolderId());
        if (calendarFolder != null) {
            calendarEvent.setAccountName(calendarFolder.getAccountName());
            calendarEvent.setAccountType(calendarFolder.getAccountType());
        }
        // The server id gets its own freshly generated value, separate from the uid.
        calendarEvent.setSvrId(QMCalendarEvent.generateUid());
    }

    /**
     * 保存日程至数据库和缓存
     *
     * @param calendarEvent
     */
    public void updateEventLocal(QMCalendarEvent calendarEvent) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        this.database.insertEvent(db, calendarEvent);
        this.calendarCache.putEvent(calendarEvent);
    }

    /**
     * 向服务器提交日程的修改
     *
     * @param account
     * @param calendarFolder
     * @param calendarEvent
     */
    public final void updateEventByProtocol(final MailAccount account, final QMCalendarFolder calendarFolder, final QMCalendarEvent calendarEvent) {
        // A null folder returns before any network call or flag change.
        if (calendarFolder == null) {
            return;
        }
        // Events with a nonzero appointment type or any attendees are treated as meetings and go
        // out as invitation requests rather than plain updates.
        if (calendarEvent.getAppointmentType() != 0 || (calendarEvent.getAttendees() != null
                && !calendarEvent.getAttendees().isEmpty())) {
            // For mail accounts the change is sent as an organizer request with func 1 carrying
            // the rebuilt iCalendar text; method 2 is set on the event before it is rendered.
            if (account.isMailAccount()) {
                calendarEvent.setMethod(2);
                final OrgRequestReq req = new OrgRequestReq();
                req.setFunc(1);
                req.setFrom(calendarEvent.getOrganizerEmail());
                ArrayList<String> to = new ArrayList<>();
                ArrayList<Attendee> attendees = calendarEvent.getAttendees();
                for (Attendee a : attendees) {
                    to.add(a.getEmail());
                }
                req.setSave_to_send(false);
                req.setCalendar(
                        ICalendarResolver.parseCCalendar(
                                QMCalendarProtocolManager.buildCCalendar(calendarEvent))
                );
                Observable<Boolean> inviteObservable;
                // XMailAccount instances use their calendar service; other mail accounts post to
                // the calendar CGI through sendOrgRequestAsync.
                if (account.isXMailAccount()) {
                    inviteObservable =
                            ((XMailAccount) account).getCalendarService().modifyOrgRequest(req);
                } else {
                    inviteObservable = Observable.create(emitter -> sendOrgRequestAsync(account, req, emitter));
                }
                // Runs on the io scheduler; a true result clears the offline flags and reloads the
                // folder, while false or an error is only logged.
                inviteObservable.subscribeOn(SchedulerProvider.io()).subscribe(
                        success -> onModifyInviteSuccess(calendarEvent, calendarFolder, account, success),
                        error -> onModifyInviteError(calendarEvent, error));
            } else {
                // Meeting changes on accounts that are not mail accounts are not sent; their
                // offline flags are simply cleared.
                SQLiteDatabase db = this.database.getWritableDatabase();
                this.database.resetExceptionOfflineType(db, calendarEvent.getId());
                this.database.resetEventOfflineType(db, calendarEvent.getId());
            }
        } else if (calendarEvent.getOffLineOptType() == 3) {
            // An event still marked 3 was never created on the server, so it is added instead.
            QMLog.log(Log.INFO, "QMCalendarManager", "update event not created, id:"
                    + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
            addEventByProtocol(calendarEvent);
        } else {
            QMLog.log(Log.INFO, "QMCalendarManager", "doUpdateCalendarByProtocol id:"
                    + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());

            MailManagerDelegate delegate = new MailManagerDelegate();

            delegate.setOnError(new MailManagerDelegate.MailErrorCallback() {
                @Override
                public void run(Object psw) {
                    QMLog.log(Log.ERROR, "QMCalendarManager", "doUpdateCalendarByProtocol error id:"
                            + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
                }
            });

            delegate.setOnSuccess(new MailManagerDelegate.DataCallback() {
                @Override
                public void run(Object psw, Object responseData) {
                    QMLog.log(Log.INFO, "QMCalendarManager", "doUpdateCalendarByProtocol success id:"
                            + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
                    // The response is cast to AddEventReturnData; flags are cleared per confirmed
                    // part, then the folder's events are reloaded.
                    AddEventReturnData returnData = (AddEventReturnData) responseData;
                    if (returnData.isEventChangeSuccess()) {
                        SQLiteDatabase db = database.getWritableDatabase();
                        database.resetEventOfflineType(db, calendarEvent.getId());
                    }
                    if (returnData.isExceptionChangeSuccess()) {
                        SQLiteDatabase db = database.getWritableDatabase();
                        database.resetExceptionOfflineType(db, calendarEvent.getId());
                    }
                    loadEventList(calendarFolder, account, null);
                }
            });

            if (account != null && account.isMailAccount() && calendarEvent.isAllDay() && calendarEvent.getReminder() == 0) {
                calendarEvent.setReminder(-540); // 全天事件的默认提醒时间
            }

            protocolManager.updateEvent(account, calendarFolder, calendarEvent, delegate);
        }
    }

    /**
     * 更新日程的应答状态至数据库并提交服务器
     *
     * @param calendarEvent
     * @param appointmentType 应答状态
     * @param needNotify      是否需要通知联系人
     */
    public void updateAppointmentStatus(final QMCalendarEvent calendarEvent, int appointmentType, boolean needNotify) {
        QMLog.log(Log.INFO, "QMCalendarManager", "updateAppointmentStatus id:"
                + calendarEvent.getId() + " appointmentType:" + appointmentType);
        // The account's protocol type chooses the task that sends the reply; types other than 1
        // and 2 stop after the local writes.
        int accountType = protocolManager.getAccountProtocol(calendarEvent.getAccountId());
        final MailAccount account = AccountManager.sharedInstance().getAccountList()
                .getAccountById(calendarEvent.getAccountId());
        QMCalendarFolder calendarFolder = getFolder(calendarEvent.getAccountId(), calendarEvent.getCalendarFolderId());
        ArrayList<Attendee> attendees = calendarEvent.getAttendees();
        if (attendees != null && account != null) {
            Iterator<Attendee> it = attendees.iterator();
            while (it.hasNext()) {
                Attendee a = it.next();
                // Matches the attendee whose email equals the account address exactly, case
                // included; only the first match is changed.
                if (!(a.getEmail() == null || !a.getEmail().equals(account.getEmailAddress()))) {
                    // Only statuses 2, 3 and 4 are copied onto the attendee; any other value
                    // leaves its status alone, though the appointment type below is still saved.
                    switch (appointmentType) {
                        case 2:
                            a.setStatus(2);
                            break;
                        case 3:
                            a.setStatus(3);
                            break;
                        case 4:
                            a.setStatus(4);
                            break;
                    }
                    break;
                }
            }
        }
        // Attendees, appointment type and offline type 2 are written before any network work, so a
        // reply that never completes is replayed by resumeOfflineEvents with needNotify false.
        SQLiteDatabase db = this.database.getWritableDatabase();
        this.database.updateAttendees(db, calendarEvent.getAttendees(), calendarEvent.getId());
        SQLiteDatabase db2 = this.database.getWritableDatabase();
        this.database.updateAppointmentType(db2, appointmentType, calendarEvent.getId());
        calendarEvent.setOffLineOptType(2);
        db2 = this.database.getWritableDatabase();
        this.database.updateEventOfflineOptType(db2, calendarEvent.getId(), calendarEvent.getOffLineOptType());

        if (accountType == 1) {
            BackgroundExecutor.execute(new QMCalendarManager$ActiveSyncAppointmentTask(this, appointmentType,
                    calendarEvent, account, calendarFolder, needNotify));
        } else if (accountType == 2) {
            BackgroundExecutor.execute(new QMCalendarManager$CalDavAppointmentTask(this, calendarEvent,
                    calendarFolder, account));
        }
    }

    /**
     * 发送日程邀请至服务器
     *
     * @param unicon
     * @param calendarEvent
     * @param successListener
     * @param errorListener
     */
    public void sendCalendarInvite(final String unicon, final QMCalendarEvent calendarEvent,
                                   final QMNetworkCallback.OnSuccessListener successListener,
                                   final QMNetworkCallback.OnErrorListener errorListener) {
        // Method and meeting status 5 are set on the caller's event first, even for accounts that
        // then send nothing.
        calendarEvent.setMethod(5);
        calendarEvent.setMeetingStatus(5);
        int accoutId = calendarEvent.getAccountId();
        final MailAccount account = AccountManager.sharedInstance().getAccountList().getAccountById(accoutId);
        // Only mail accounts send; for other accounts neither listener is ever called.
        if (account.isMailAccount()) {
            OrgRequestReq req = new OrgRequestReq();
            // The request uses func 2, the same value the cancel path in removeCalendarByProtocol
            // sends.
            req.setFunc(2);
            req.setFrom(calendarEvent.getOrganizerEmail());
            ArrayList<String> to = new ArrayList<>();
            ArrayList<Attendee> attendees = calendarEvent.getAttendees();
            for (Attendee a : attendees) {
                to.add(a.getEmail());
            }
            req.setSave_to_send(false);
            String calID = ICalendarResolver.parseCCalendar(QMCalendarProtocolManager.buildCCalendar(calendarEvent));
            req.setCalendar(calID);
            QMNetworkCallback netListener = new QMNetworkCallback();
            netListener.setOnSuccess(new QMNetworkCallback.OnSuccessListener() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response) {
                    try {
                        // Only an errcode of exactly "0" counts as success. Any other code, or a
                        // response that cannot be read as JSON, reaches errorListener with a
                        // synthetic QMNetworkError(-1, -1). The ICS event is stored under unicon
                        // before successListener runs.
                        if ("0".equals(((JSONObject) response.getResponseJson()).getString("errcode"))) {
                            QMMailManager.sharedInstance().insertIcsEvent(unicon, calendarEvent);
                            if (successListener != null) {
                                successListener.run(request, response);
                            }
                        } else if (errorListener != null) {
                            errorListener.run(request, response, new QMNetworkError(-1, -1, "", ""));
                        }
                    } catch (Exception e) {
                        if (errorListener != null) {
                            errorListener.run(request, response, new QMNetworkError(-1, -1, "", ""));
                        }
                    }
                }
            });
            // Network failures reach errorListener with the sender's own error object.
            netListener.setOnError(new QMNetworkCallback.OnErrorListener() {
                @Override
                public void run(QMNetworkRequest qmNetworkRequest,
                                QMNetworkResponse qmNetworkResponse, QMNetworkError qmNetworkError) {
                    if (errorListener != null) {
                        errorListener.run(qmNetworkRequest, qmNetworkResponse, qmNetworkError);
                    }
                }
            });
            // The request JSON is URL-encoded as UTF-8 into a single data form field.
            QMCgiSender.post(account.getId(),
                    MailManagerDefines.CGI_CALENDAR + "?fun=org_request", "data=" + URLEncoder.encode(req.toString(), StandardCharsets.UTF_8), netListener);
        }
    }

    /**
     * Turns one org_request post into one Boolean: true only for errcode "0", false for any other
     * code, an unreadable body or a network error; the complete listener then ends the stream.
     */
    private void sendOrgRequest(MailAccount account, OrgRequestReq req, final ObservableEmitter<Boolean> emitter) throws Exception {
        QMNetworkCallback netListener = new QMNetworkCallback();
        netListener.setOnSuccess(new QMNetworkCallback.OnSuccessListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                try {
                    if ("0".equals(((JSONObject) response.getResponseJson()).getString("errcode"))) {
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                } catch (Exception e) {
                    emitter.onNext(false);
                }
            }
        });

        netListener.setOnError(new QMNetworkCallback.OnErrorListener() {
            @Override
            public void run(QMNetworkRequest qmNetworkRequest,
                            QMNetworkResponse qmNetworkResponse, QMNetworkError qmNetworkError) {
                emitter.onNext(false);
            }
        });

        netListener.setOnComplete(new QMNetworkCallback.OnCompleteListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                emitter.onComplete();
            }
        });
        QMCgiSender.post(account.getId(),
                MailManagerDefines.CGI_CALENDAR + "?fun=org_request", "data=" + URLEncoder.encode(req.toString(), StandardCharsets.UTF_8),
                netListener);
    }

    /**
     * Same pattern for a reply post: (true, attendee) for errcode "0" after recording the reply,
     * and (false, null) for every other outcome.
     */
    private void sendReplyRequest(final Mail mail, final QMCalendarEvent calendarEvent, final Attendee attendee,
                                  final int status, MailAccount account, ReplyReq req,
                                  final ObservableEmitter<Pair<Boolean, Attendee>> emitter) throws Exception {
        QMNetworkCallback netListener = new QMNetworkCallback();
        netListener.setOnSuccess(new QMNetworkCallback.OnSuccessListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                try {
                    if ("0".equals(((JSONObject) response.getResponseJson()).getString("errcode"))) {
                        // Before emitting, the attendee's status is set and the ICS event is
                        // stored under the mail's remote id.
                        QMCalendarManager.getInstance().saveInviteReply(mail.getInformation().getRemoteId(),
                                calendarEvent, attendee, status);
                        emitter.onNext(new Pair<>(Boolean.TRUE, attendee));
                    } else {
                        emitter.onNext(new Pair<>(Boolean.FALSE, null));
                    }
                } catch (Exception e) {
                    emitter.onNext(new Pair<>(Boolean.FALSE, null));
                }
            }
        });

        netListener.setOnError(new QMNetworkCallback.OnErrorListener() {
            @Override
            public void run(QMNetworkRequest qmNetworkRequest,
                            QMNetworkResponse qmNetworkResponse, QMNetworkError qmNetworkError) {
                emitter.onNext(new Pair<>(Boolean.FALSE, null));
            }
        });

        netListener.setOnComplete(new QMNetworkCallback.OnCompleteListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                emitter.onComplete();
            }
        });
        QMCgiSender.post(account.getId(),
                MailManagerDefines.CGI_CALENDAR + "?fun=reply", "data=" + URLEncoder.encode(req.toString(), StandardCharsets.UTF_8),
                netListener);
    }

    /**
     * Behaves like sendOrgRequest; the modify-invite path in updateEventByProtocol uses it.
     */
    private void sendOrgRequestAsync(MailAccount account, OrgRequestReq req, final ObservableEmitter<Boolean> emitter) throws Exception {
        QMNetworkCallback netListener = new QMNetworkCallback();
        netListener.setOnSuccess(new QMNetworkCallback.OnSuccessListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                try {
                    if ("0".equals(((JSONObject) response.getResponseJson()).getString("errcode"))) {
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                } catch (Exception e) {
                    emitter.onNext(false);
                }
            }
        });

        netListener.setOnError(new QMNetworkCallback.OnErrorListener() {
            @Override
            public void run(QMNetworkRequest qmNetworkRequest,
                            QMNetworkResponse qmNetworkResponse, QMNetworkError qmNetworkError) {
                emitter.onNext(false);
            }
        });

        netListener.setOnComplete(new QMNetworkCallback.OnCompleteListener() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                emitter.onComplete();
            }
        });
        QMCgiSender.post(account.getId(),
                MailManagerDefines.CGI_CALENDAR + "?fun=org_request", "data=" + URLEncoder.encode(req.toString(), StandardCharsets.UTF_8),
                netListener);
    }

    /**
     * 回复日程邀请
     *
     * @param mail         邀请邮件
     * @param status       应答状态
     * @param sendResponse 是否发送回复
     * @param acceptOnce   是否只接受本次
     */
    public Observable<Pair<Boolean, Attendee>> replyInvite(final Mail mail, final int status,
                                                               boolean sendResponse, boolean acceptOnce) {
        final MailAccount account = AccountManager.sharedInstance().getAccountList()
                .getAccountById(mail.getInformation().getAccountId());
        final QMCalendarEvent icsEvent = mail.getIcsEvent();
        ArrayList<Attendee> attendees = icsEvent.getAttendees();
        // An event without attendees yields an error Observable instead of a request.
        if (attendees == null || attendees.size() <= 0) {
            return Observable.error(new Exception("no attendee"));
        }
        ComposeData composeData = QMComposeDataManager.sharedInstance().getComposeData(account.getId());
        Attendee found = null;
        // Picks the first attendee, in list order, whose email matches any of the account's send
        // aliases ignoring case; aliases that are not strings are skipped.
        for (Attendee candidate : attendees) {
            for (Object alias : composeData.getFilterAliasSet()) {
                if (alias instanceof String && ((String) alias).equalsIgnoreCase(candidate.getEmail())) {
                    found = candidate;
                    break;
                }
            }
            if (found != null) {
                break;
            }
        }
        final Attendee currentAttendee = found;
        // When the user is not among the attendees the assertion is reported and a (false, null)
        // result is returned without a request.
        ErrorReporter2.assertTrue("your are not attendee", currentAttendee != null);
        if (currentAttendee == null) {
            return Observable.just(new Pair<Boolean, Attendee>(Boolean.FALSE, null));
        }
        final ReplyReq req = new ReplyReq();
        CalendarIdInfo info = new CalendarIdInfo();
        info.setRelative_id(mail.getInformation().getRemoteId());
        info.setUid(icsEvent.getUid());
        req.setCal_id(info);
        com.tencent.qqmail.xmail.datasource.net.model.xmcalcomm.Attendee replyAttendee =
                new com.tencent.qqmail.xmail.datasource.net.model.xmcalcomm.Attendee();
        replyAttendee.setName(currentAttendee.getName());
        replyAttendee.setEmail(currentAttendee.getEmail());
        replyAttendee.setStatus(status);
        replyAttendee.setAcceptonce(acceptOnce ? 1 : 0);
        req.setAttendee(replyAttendee);
        // no_response is the inverse of sendResponse.
        req.setNo_response(!sendResponse);
        Locale locale = LocaleUtil.getLocale();
        // zh_CN is the default. Locale.equals needs language and country to match, so only a
        // locale equal to Locale.TRADITIONAL_CHINESE picks zh_TW, and only one equal to the
        // language-only Locale.ENGLISH picks en_US.
        req.setLang("zh_CN");
        if (Locale.TRADITIONAL_CHINESE.equals(locale)) {
            req.setLang("zh_TW");
        } else if (Locale.ENGLISH.equals(locale)) {
            req.setLang("en_US");
        }
        // The accept-once flag is set on the attendee before the request is sent, whatever its
        // outcome.
        currentAttendee.setAcceptOnce(acceptOnce);
        // The post happens only once the Observable is subscribed.
        return Observable.create(
                emitter -> sendReplyRequest(mail, icsEvent, currentAttendee, status, account, req, emitter));
    }

    public Observable<Pair<Boolean, Attendee>> sendInviteReply(Mail mail, int status, boolean sendResponse,
                                                                   boolean acceptOnce) {
        return replyInvite(mail, status, sendResponse, acceptOnce);
    }

    private void onModifyInviteSuccess(final QMCalendarEvent calendarEvent, QMCalendarFolder calendarFolder, MailAccount account, Boolean result) throws Exception {
        // A false result leaves the offline flags in place, so the change stays pending for the
        // next resume.
        if (result.booleanValue()) {
            SQLiteDatabase db = this.database.getWritableDatabase();
            this.database.resetExceptionOfflineType(db, calendarEvent.getId());
            db = this.database.getWritableDatabase();
            this.database.resetEventOfflineType(db, calendarEvent.getId());
            loadEventList(calendarFolder, account, null);
            return;
        }
        QMLog.log(Log.ERROR, "QMCalendarManager", "modify invite error id:"
                + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
    }

    public static void onModifyInviteError(QMCalendarEvent calendarEvent, Throwable error) throws Exception {
        QMLog.logThrowable(Log.ERROR, "QMCalendarManager", "modify invite error id:" + calendarEvent.getId() + " subject:" + calendarEvent.getSubject(), error);
    }

    public final void removeCalendarByProtocol(final MailAccount account, final QMCalendarFolder calendarFolder, final QMCalendarEvent calendarEvent) {
        if (calendarFolder == null) {
            return;
        }

        // Plain removal applies unless the account is a mail account, the event has attendees and
        // the organizer is the user; in that case the invitation is cancelled instead.
        if (!account.isMailAccount() || calendarEvent.getAttendees() == null || calendarEvent.getAttendees().size() <= 0
                || !CalendarUtil.isOwnEmail(account, calendarEvent.getOrganizerEmail())) {
            QMLog.log(Log.INFO, "QMCalendarManager", "doRemoveCalendarByProtocol id:"
                    + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
            MailManagerDelegate delegate = new MailManagerDelegate();
            delegate.setOnError(new MailManagerDelegate.MailErrorCallback() {
                @Override
                public void run(Object psw) {
                    QMLog.log(Log.ERROR, "QMCalendarManager", "doRemoveCalendarByProtocol error id:"
                            + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
                }
            });

            delegate.setOnSuccess(new MailManagerDelegate.DataCallback() {
                @Override
                public void run(Object psw, Object responseData) {
                    QMLog.log(Log.INFO, "QMCalendarManager", "doRemoveCalendarByProtocol success id:"
                            + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
                    // The local row is deleted only after the server confirms.
                    SQLiteDatabase db = database.getWritableDatabase();
                    database.deleteEventById(db, calendarEvent.getId());
                }
            });
            this.protocolManager.removeEvent(account, calendarFolder, calendarEvent, delegate);
        } else {
            QMLog.log(Log.INFO, "QMCalendarManager", "cancel invite id:"
                    + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
            // Cancellation sends method 5 with func 2; on a true result the local event is
            // deleted, on false it stays.
            calendarEvent.setMethod(5);
            final OrgRequestReq req = new OrgRequestReq();
            req.setFunc(2);
            req.setFrom(calendarEvent.getOrganizerEmail());
            ArrayList<String> to = new ArrayList<>();
            ArrayList<Attendee> attendees = calendarEvent.getAttendees();
            for (Attendee a : attendees) {
                to.add(a.getEmail());
            }
            req.setSave_to_send(false);
            req.setCalendar(ICalendarResolver.parseCCalendar(QMCalendarProtocolManager.buildCCalendar(calendarEvent)));
            Observable<Boolean> inviteObservable;
            if (account.isXMailAccount()) {
                inviteObservable =
                        ((XMailAccount) account).getCalendarService().cancelOrgRequest(req);
            } else {
                inviteObservable = Observable.create(emitter -> sendOrgRequest(account, req, emitter));
            }
            inviteObservable.subscribeOn(SchedulerProvider.io()).subscribe(
                    v -> onCancelInviteSuccess(calendarEvent, v),
                    e -> onCancelInviteError(calendarEvent, e));
        }
    }

    private void onCancelInviteSuccess(QMCalendarEvent calendarEvent, Boolean result) throws Exception {
        if (result.booleanValue()) {
            QMLog.log(Log.INFO, "QMCalendarManager", "cancel invite success id:"
                    + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
            SQLiteDatabase db = this.database.getWritableDatabase();
            this.database.deleteEventById(db, calendarEvent.getId());
            return;
        }
        QMLog.log(Log.ERROR, "QMCalendarManager", "modify invite error id:"
                + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
    }

    public static void onCancelInviteError(QMCalendarEvent calendarEvent, Throwable error) throws Exception {
        QMLog.logThrowable(Log.ERROR, "QMCalendarManager", "cancel invite error id:" + calendarEvent.getId() + " subject:" + calendarEvent.getSubject(), error);
    }

    public String getDefaultSettingString() {
        if (this.defaultSetting == null) {
            return "";
        }
        return this.defaultSetting.toString();
    }

    public final void loadDefaultSetting() {
        this.defaultSetting = readDefaultSetting();
    }

    public final CalendarDefaultSettingData readDefaultSetting() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        return this.database.queryDefaultSetting(db);
    }

    /**
     * Requires defaultSetting to be loaded; the change is persisted at once.
     */
    public void setDefaultAccountAndFolder(int accountId, int folderId) {
        this.defaultSetting.setDefaultAccountId(accountId);
        this.defaultSetting.setDefaultFolderId(folderId);
        saveDefaultSetting(this.defaultSetting);
    }

    public final void setRefreshTime(long refreshTime) {
        this.defaultSetting.setRefreshTime(refreshTime);
        saveDefaultSetting(this.defaultSetting);
    }

    /**
     * Returns -1 before settings load; otherwise the default is checked against the folder cache
     * first, which may rewrite it.
     */
    public int getDefaultAccountId() {
        if (this.defaultSetting == null) {
            return -1;
        }
        checkDefaultAccount();
        return this.defaultSetting.getDefaultAccountId();
    }

    public int getDefaultFolderId() {
        if (this.defaultSetting == null) {
            return -1;
        }
        checkDefaultAccount();
        return this.defaultSetting.getDefaultFolderId();
    }

    /**
     * Requires defaultSetting to be loaded; there is no fallback value here.
     */
    public int getDefaultStartDayOfWeek() {
        return this.defaultSetting.getDefaultStartDayOfWeek();
    }

    /**
     * 默认日历不存在时，选取第一个可编辑的日历作为默认日历
     */
    public final void checkDefaultAccount() {
        // Searches only when the stored default folder is not cached: account ids are taken in
        // cache order, and the first with an editable self-owned folder wins. With no accounts or
        // no such folder, -1 and -1 are saved.
        if (getFolder(this.defaultSetting.getDefaultAccountId(),
                this.defaultSetting.getDefaultFolderId()
        ) == null) {
            Collection<Integer> foldersAccountId = this.folderCache.getAccountIds();
            int count = AccountManager.sharedInstance().getAccountList().size();
            int accountId = -1;
            int folderId = -1;
            if (count > 0 && foldersAccountId != null && foldersAccountId.size() > 0) {
                for (Integer intValue : foldersAccountId) {
                    int firstFolderId = findFirstEditableFolderId(intValue.intValue());
                    if (firstFolderId != -1) {
                        accountId = intValue.intValue();
                        folderId = firstFolderId;
                        break;
                    }
                }
            }
            setDefaultAccountAndFolder(accountId, folderId);
            QMLog.log(Log.INFO, "QMCalendarManager", "checkDefaultAccountIdAndFolderId accountId:"
                    + accountId + " folderId:" + folderId);
        }
    }

    public final int findFirstEditableFolderId(int accountId) {
        // Uses sorted order, so a folder of rank 0 in getFolderType is preferred over, for
        // example, a public folder of rank 2.
        ArrayList<QMCalendarFolder> folders = getSortedFolders(accountId);
        if (folders != null && !folders.isEmpty()) {
            for (QMCalendarFolder folder : folders) {
                if (folder.isEditable() && folder.isSelfFolder()) {
                    return folder.getId();
                }
            }
        }
        return -1;
    }

    /**
     * Changes the attendee passed in, then stores the event under the given key.
     */
    public void saveInviteReply(String unicon, QMCalendarEvent calendarEvent, Attendee currentAttendee,
                                int status) {
        currentAttendee.setStatus(status);
        QMMailManager.sharedInstance().insertIcsEvent(unicon, calendarEvent);
    }

    /**
     * Folders are replayed before events; the sends themselves run in the background, so their
     * completion order is not fixed.
     */
    private void resumeOfflineData() {
        resumeOfflineFolders();
        resumeOfflineEvents();
    }

    public final void resumeOfflineFolders() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        ArrayList<QMCalendarFolder> folders = this.database.queryOfflineFolders(db);
        if (folders != null && folders.size() > 0) {
            int size = folders.size();
            for (int i = 0; i < size; i++) {
                QMCalendarFolder calendarFolder = folders.get(i);
                // Offline type 1 resends an update, 3 a creation and 4 a deletion; other values
                // are left alone.
                if (calendarFolder.getOffLineOptType() == 1) {
                    updateFolderByProtocol(calendarFolder);
                } else if (calendarFolder.getOffLineOptType() == 3) {
                    addFolderByProtocol(calendarFolder);
                } else if (calendarFolder.getOffLineOptType() == 4) {
                    deleteCalendarFolder(calendarFolder);
                }
            }
        }
    }

    public final void resumeOfflineEvents() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        ArrayList<QMCalendarEvent> calendarEvents = this.database.queryOfflineEvents(db);
        if (calendarEvents != null && calendarEvents.size() > 0) {
            int size = calendarEvents.size();
            for (int i = 0; i < size; i++) {
                QMCalendarEvent event = calendarEvents.get(i);
                // For events, 1 resends an update, 3 a creation, 4 a removal (skipped when the
                // account is gone) and 2 a pending reply status; any other event with offline
                // exceptions is resent as an update.
                if (event.getOffLineOptType() == 1) {
                    int accountId = event.getAccountId();
                    MailAccount account = AccountManager.sharedInstance().getAccountList()
                            .getAccountById(accountId);
                    // A folder missing from the cache makes updateEventByProtocol return without
                    // sending.
                    updateEventByProtocol(account, getFolder(accountId, event.getCalendarFolderId()), event);
                } else if (event.getOffLineOptType() == 3) {
                    addEventByProtocol(event);
                } else if (event.getOffLineOptType() == 4) {
                    int accountId = event.getAccountId();
                    MailAccount account = AccountManager.sharedInstance().getAccountList()
                            .getAccountById(accountId);
                    if (account == null) {
                        continue;
                    }
                    removeCalendarByProtocol(account, getFolder(accountId, event.getCalendarFolderId()), event);
                } else if (event.getOffLineOptType() == 2) {
                    updateAppointmentStatus(event, event.getAppointmentType(), false);
                } else if (event.hasOffLineException()) {
                    int accountId = event.getAccountId();
                    MailAccount account = AccountManager.sharedInstance().getAccountList()
                            .getAccountById(accountId);
                    updateEventByProtocol(account, getFolder(accountId, event.getCalendarFolderId()), event);
                }
            }
        }
    }

    public final void saveDefaultSetting(CalendarDefaultSettingData defaultSettingData) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        this.database.saveDefaultSetting(db, defaultSettingData);
    }

    /**
     * False before initialisation has created the protocol manager.
     */
    public boolean hasProtocolAccount(int accountId) {
        return this.protocolManager != null && this.protocolManager.getAccountSetting(accountId) != null;
    }

    public static void onCalendarPermissionResult(StoragePermissionHelper.PermissionCallback callback,
                                                  Activity activity, Boolean granted) {
        // A denial calls back first, then reports the denial and shows a tips dialog.
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
            PermissionStatistics.reportDenied();
            StoragePermissionHelper.showPermissionDialog(activity, StringRes7.calendar_permission_tips, null);
        }
    }

    public void requestCalendarPermission(Activity activity, StoragePermissionHelper.PermissionCallback callback) {
        // Read and write calendar permissions are requested together and answered with a single
        // Boolean.
        PermissionRequester.with(activity).request(
                "android.permission.WRITE_CALENDAR",
                "android.permission.READ_CALENDAR"
        ).subscribe(granted -> onCalendarPermissionResult(callback, activity, granted));
    }

    public int getFolderCount() {
        return this.folderCache.getFolderCount();
    }

    /**
     * When the account has no editable self-owned folder the lookup uses id -1.
     */
    public QMCalendarFolder getDefaultFolder(int accountId) {
        return this.folderCache.get(accountId, findFirstEditableFolderId(accountId));
    }

    public ArrayList<QMCalendar> queryCalendars(Calendar calendar, Calendar calendar2, boolean hideWorkCalendar, boolean filterLabelEmail) {
        return new ArrayList<>();
    }

    public ScheduleSearchCursor searchSchedules(String keyword) {
        return new ScheduleSearchCursor(this.database, keyword);
    }

    public QMSchedule getSchedule(int scheduleId) {
        SQLiteDatabase db = this.database.getReadableDatabase();
        return this.database.querySchedule(db, scheduleId);
    }

    public QMSchedule getScheduleFromCursor(Cursor cursor) {
        return this.database.parseSchedule(cursor);
    }

    public void syncAccountFolders(MailAccount account, MailManagerDelegate delegate) {
        // Accounts without a calendar setting are skipped.
        CalendarAccountSetting accountSetting = this.protocolManager.getAccountSetting(account.getId());
        if (accountSetting == null) {
            return;
        }

        syncFoldersForAccount(account, accountSetting, delegate);
    }

    public final void syncFoldersForAccount(MailAccount account, CalendarAccountSetting accountSetting,
                                            MailManagerDelegate delegate) {
        // Protocol 1 calendars on accounts whose mail protocol is 14 load through the mail folder
        // list; every other case uses the calendar folder list.
        if (accountSetting.getProtocolType() == 1 && account.getProtocol() == 14) {
            loadMailFolders(account, delegate);
        } else {
            loadCalendarFolderList(account, delegate);
        }
    }

    private void syncAccountById(int accountId) {
        MailAccount account = AccountManager.sharedInstance().getAccountList().getAccountById(accountId);
        if (account != null) {
            syncAccountFolders(account, null);
        }
    }

    public void refreshAccount(final int accountId) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                syncAccountById(accountId);
            }
        });
    }

    public void refreshCalendars() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                refreshCalendarsIfStale();
            }
        });
    }

    private void refreshCalendarsIfStale() {
        // Stale when at least 15,000 ms have passed, or when the stored time lies in the future
        // and the difference is negative. Example: stored 100,000 and now 110,000 give 10,000, so
        // nothing syncs.
        if (System.currentTimeMillis() - this.defaultSetting.getRefreshTime() < 0L ||
                System.currentTimeMillis() - this.defaultSetting.getRefreshTime() >= 15000L) {
            // The time is stored before syncing, so calls within the next 15 seconds are skipped
            // even while this sync is still running.
            setRefreshTime(System.currentTimeMillis());
            AccountList accounts = AccountManager.sharedInstance().getAccountList();

            for (int i = 0; i < accounts.size(); i++) {
                MailAccount account = accounts.get(i);
                syncAccountFolders(account, null);
            }
        }
    }

    public void loadFoldersIfBound(MailAccount account, MailManagerDelegate delegate) {
        try {
            CalendarAccountSetting accountSetting = this.protocolManager.getAccountSetting(account.getId());
            if (accountSetting == null) {
                return;
            }

            // Calls loadCalendarFolders directly, without the running-task guard used by
            // loadCalendarFolderList.
            this.loadCalendarFolders(account, delegate);
        } catch (Exception e) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(e));
        }
    }

    public void syncIcsCalendars(final MailAccount account) {
        if (account == null) {
            return;
        }

        // Start and complete events bracket the sync; with no folders they fire back to back.
        QMWatcherCenter.triggerCalendarSyncICSStart(account.getId());
        Map<Integer, QMCalendarFolder> folders = getFolderMap(account.getId());
        if (folders == null || folders.isEmpty()) {
            QMWatcherCenter.triggerCalendarSyncICSComplete(account.getId());
        } else {
            // All ids are collected before any load starts, because loadEventList can call back at
            // once when a load is already running; a partly filled set could empty early and fire
            // completion too soon.
            final Set<Integer> folderIds = new HashSet<Integer>();
            for (Map.Entry<Integer, QMCalendarFolder> entry : folders.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                folderIds.add(folder.getId());
            }

            CompletionCallback onComplete = new CompletionCallback() {
                @Override
                public void onComplete(int folderId) {
                    // Completion fires when the last pending folder reports.
                    folderIds.remove(folderId);
                    if (folderIds.isEmpty()) {
                        QMWatcherCenter.triggerCalendarSyncICSComplete(account.getId());
                    }
                }
            };
            for (Map.Entry<Integer, QMCalendarFolder> entry : folders.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                loadEventList(folder, account, onComplete);
            }
        }
    }

    public void syncAllAccounts(boolean ignoreAutoSync) {
        AccountList accounts = AccountManager.sharedInstance().getAccountList();
        // ignoreAutoSync is passed on as the force-refresh flag.
        for (MailAccount account : accounts) {
            syncIfStale(account, ignoreAutoSync);
        }
    }

    public final void loadCalendarFolderList(MailAccount account, MailManagerDelegate delegate) {
        // Shares the per-account task key with loadMailFolders, so at most one folder load of
        // either kind runs per account; a second call returns without calling its delegate.
        if (ReceiptReporter.isTaskRunning(account.getId(), "load_calendar_folder")) {
            return;
        }

        ReceiptReporter.startTask(account.getId(), "load_calendar_folder");
        loadCalendarFolders(account, delegate);
    }

    public final void loadMailFolders(final MailAccount account, final MailManagerDelegate delegate) {
        if (ReceiptReporter.isTaskRunning(account.getId(), "load_calendar_folder")) {
            return;
        }

        ReceiptReporter.startTask(account.getId(), "load_calendar_folder");

        // The task key is released on both error and success; onProcess does nothing.
        FolderListCallback callback = new FolderListCallback() {
            @Override
            public void onProcess() {

            }

            @Override
            public void onError(QMProtocolError error) {
                QMLog.log(Log.ERROR, "QMCalendarManager", "loadMailFolders error account:" + account.getEmailAddress());
                ReceiptReporter.finishTask(account.getId(), "load_calendar_folder");
                if (delegate != null) {
                    delegate.handleError(error);
                }

                Watchers.of(LoadCalendarListWatcher.class).onError(account.getId(), error);
            }

            @Override
            public void onSuccess(QMFolder[] folders, QMFolder[] subFolders, QMFolder[] sharedFolders) {
                QMLog.log(Log.INFO, "QMCalendarManager", "loadMailFolders success account:"
                        + account.getEmailAddress());
                ReceiptReporter.finishTask(account.getId(), "load_calendar_folder");
                // Events for every cached folder start loading before the caller hears of success.
                loadAllEvents(account);

                if (delegate != null) {
                    delegate.handleSuccess(null, null);
                }
                Watchers.of(LoadCalendarListWatcher.class).onSuccess(account.getId());
            }
        };
        QMMailManager.sharedInstance().loadProtocolFolders(account, callback);
    }

    public final void loadCalendarFolders(final MailAccount account, final MailManagerDelegate delegate) {
        // The caller's delegate is wrapped so the task key is released on complete, error and
        // success, whichever of these the protocol manager calls.
        MailManagerDelegate outerDelegate = new MailManagerDelegate();
        outerDelegate.setOnComplete(new MailManagerDelegate.EventCallback() {
            @Override
            public void run(Object psw) {
                QMLog.log(Log.INFO, "QMCalendarManager", "loadCalendarFolders complete account:"
                        + account.getEmailAddress());
                ReceiptReporter.finishTask(account.getId(), "load_calendar_folder");
            }
        });
        outerDelegate.setOnError(new MailManagerDelegate.MailErrorCallback() {

            @Override
            public void run(Object psw) {
                QMLog.log(Log.ERROR, "QMCalendarManager", "loadCalendarFolders error account:"
                        + account.getEmailAddress());
                ReceiptReporter.finishTask(account.getId(), "load_calendar_folder");
                if (delegate != null) {
                    delegate.handleError(psw);
                }

                // Only QMNetworkError values reach the list watchers; other errors go only to the
                // caller's delegate.
                if (psw instanceof QMNetworkError) {
                    QMNetworkError error = (QMNetworkError) psw;
                    Watchers.of(LoadCalendarListWatcher.class).onError(account.getId(), error);
                }
            }
        });

        outerDelegate.setOnSuccess(new MailManagerDelegate.DataCallback() {

            @Override
            public void run(Object psw, Object responseData) {
                QMLog.log(Log.INFO, "QMCalendarManager", "loadCalendarFolders success account:"
                        + account.getEmailAddress());
                ReceiptReporter.finishTask(account.getId(), "load_calendar_folder");
                ProtocolResult protocolRet = (ProtocolResult) psw;
                // Folder changes are saved before events load, so loadAllEvents sees the new
                // folders.
                if (responseData != null && responseData instanceof CalendarFolderSyncData) {
                    CalendarFolderSyncData syncData = (CalendarFolderSyncData) responseData;
                    saveFolderSyncData(syncData, protocolRet.protocolType);
                }
                loadAllEvents(account);
                // Then a default folder is chosen if none is set, and the folder cache is rebuilt
                // from the database with fresh sync keys.
                openDefaultAccount(account);
                loadFolderSyncKeys();
                if (delegate != null) {
                    delegate.handleSuccess(psw, responseData);
                }
                Watchers.of(LoadCalendarListWatcher.class).onSuccess(account.getId());
            }
        });

        this.protocolManager.loadFolderList(account, outerDelegate);
    }

    public void loadAllEvents(final MailAccount account) {
        // Same countdown as syncIcsCalendars, bracketed by the load-all-events begin and complete
        // triggers instead.
        QMWatcherCenter.triggerCalendarLoadAllEventBegin(account.getId());
        Map<Integer, QMCalendarFolder> folders = getFolderMap(account.getId());
        if (folders == null || folders.isEmpty()) {
            QMWatcherCenter.triggerCalendarLoadAllEventComplete(account.getId());
        } else {
            final Set<Integer> folderIds = new HashSet<Integer>();
            for (Map.Entry<Integer, QMCalendarFolder> entry : folders.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                folderIds.add(folder.getId());
            }

            CompletionCallback onComplete = new CompletionCallback() {

                @Override
                public void onComplete(int folderId) {
                    folderIds.remove(folderId);
                    if (folderIds.isEmpty()) {
                        QMWatcherCenter.triggerCalendarLoadAllEventComplete(account.getId());
                    }
                }
            };
            for (Map.Entry<Integer, QMCalendarFolder> entry : folders.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                loadEventList(folder, account, onComplete);
            }
        }
    }

    /**
     * 从服务器同步日历中的日程至数据库和缓存
     *
     * @param calendarFolder
     * @param account
     * @param completionCallback
     */
    public final void loadEventList(final QMCalendarFolder calendarFolder,
                                    final MailAccount account, final CompletionCallback completionCallback) {
        // A load already running for this folder counts as done for the caller's countdown and
        // starts nothing new.
        if (ReceiptReporter.isTaskRunning(account.getId(), calendarFolder.getId(), "load_calendar_event")) {
            if (completionCallback != null) {
                completionCallback.onComplete(calendarFolder.getId());
            }
            return;
        }

        ReceiptReporter.startTask(account.getId(), calendarFolder.getId(), "load_calendar_event");
        QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList folderId:" + calendarFolder.getId()
                + " name:" + calendarFolder.getName() + " syncKey: " + calendarFolder.getSyncKey());

        QMWatcherCenter.triggerCalendarLoadEventProcess(account.getId(), calendarFolder.getId());

        MailManagerDelegate delegate = new MailManagerDelegate();

        // The per-folder task key is released on complete, error and success.
        delegate.setOnComplete(new MailManagerDelegate.EventCallback() {
            @Override
            public void run(Object psw) {
                QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList complete folderId:"
                        + calendarFolder.getId() + " name:" + calendarFolder.getName());
                ReceiptReporter.finishTask(account.getId(), calendarFolder.getId(), "load_calendar_event");
            }
        });

        // Errors still call the completion callback so waiting countdowns move on.
        delegate.setOnError(new MailManagerDelegate.MailErrorCallback() {
            @Override
            public void run(Object psw) {
                QMLog.log(Log.ERROR, "QMCalendarManager", "loadEventList error folderId:"
                        + calendarFolder.getId() + " name:" + calendarFolder.getName());
                ReceiptReporter.finishTask(account.getId(), calendarFolder.getId(), "load_calendar_event");
                QMWatcherCenter.triggerCalendarLoadEventError(account.getId(), calendarFolder.getId());
                if (completionCallback != null) {
                    completionCallback.onComplete(calendarFolder.getId());
                }
            }
        });
        delegate.setOnSuccess(new MailManagerDelegate.DataCallback() {
            @Override
            public void run(final Object psw, Object responseData) {
                QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList success folderId:"
                        + calendarFolder.getId() + " name:" + calendarFolder.getName()
                        + " syncKey: " + calendarFolder.getSyncKey());
                ReceiptReporter.finishTask(account.getId(), calendarFolder.getId(), "load_calendar_event");
                ProtocolResult protocolRet = (ProtocolResult) psw;
                final long startTime = SystemClock.elapsedRealtime();
                if (responseData != null && responseData instanceof CalendarEventSyncData) {
                    CalendarEventSyncData syncData = (CalendarEventSyncData) responseData;
                    ArrayList<QMCalendarEvent> addEvents = syncData.getAddEventList();
                    ArrayList<QMCalendarEvent> updateEvents = syncData.getModifyEventList();
                    String[] delSvrIds = syncData.getRemoveEventList();
                    boolean isUpdate = false;

                    // CalDAV 协议下记录修改过的日程 path
                    String[] svrIds = null;
                    // All adds, updates and deletes of this response share one transaction; an
                    // exception rolls them back and is only logged.
                    SQLiteDatabase db = database.getWritableDatabase();
                    db.beginTransactionNonExclusive();

                    try {
                        // Copies of the received events already in the database are deleted first,
                        // then each received event is inserted and cached.
                        if (addEvents != null && addEvents.size() > 0) {
                            isUpdate = true;
                            // 添加通过同步后收到的日程
                            database.deleteExistingEvents(db, addEvents);
                            for (int i = 0; i < addEvents.size(); i++) {
                                QMCalendarEvent calendarEvent = addEvents.get(i);
                                database.insertEvent(db, calendarEvent);
                                calendarCache.putEvent(calendarEvent);
                            }
                            QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList addSize " + addEvents.size());
                        }
                        if (updateEvents != null && updateEvents.size() > 0) {
                            isUpdate = true;
                            // For protocol type 2 only the paths of modified events are recorded;
                            // no rows are updated in this branch.
                            if (protocolRet.protocolType == 2) {
                                svrIds = new String[updateEvents.size()];
                            }
                            for (int i = 0; i < updateEvents.size(); i++) {
                                QMCalendarEvent updateSchedule = updateEvents.get(i);
                                if (protocolRet.protocolType == 2) {
                                    svrIds[i] = updateSchedule.getPath();
                                } else {
                                    // Other protocols update by uid when one is present; otherwise
                                    // only the attendee list is written, to the event found by
                                    // server id and account.
                                    if (updateSchedule.getUid() != null && updateSchedule.getUid().length() > 0) {
                                        database.updateEventByUid(db, updateSchedule);
                                        QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList update id:"
                                                + updateSchedule.getId() + " name:"
                                                + updateSchedule.getSubject());
                                        calendarCache.putEvent(updateSchedule);
                                    } else {
                                        long id = database.queryEventIdBySvrId(db, updateSchedule.getSvrId(),
                                                updateSchedule.getAccountId());
                                        database.updateAttendees(db, updateSchedule.getAttendees(), id);
                                    }
                                }
                            }
                        }
                        if (delSvrIds != null && delSvrIds.length > 0) {
                            isUpdate = true;
                            for (int i = 0; i < delSvrIds.length; i++) {
                                // Blank ids are skipped. Type 1 ids are server ids and type 2 ids
                                // are paths; each may match several rows, and every match is
                                // deleted.
                                if (!StringUtils.isBlank(delSvrIds[i])) {
                                    ArrayList<Long> scheduleIds = null;
                                    if (protocolRet.protocolType == 1) {
                                        scheduleIds = database.queryEventIdsByServerId(database.getReadableDatabase(), delSvrIds[i]);
                                    } else if (protocolRet.protocolType == 2) {
                                        scheduleIds = database.queryEventIdsByPath(database.getReadableDatabase(), delSvrIds[i]);
                                    }
                                    if (scheduleIds != null && scheduleIds.size() > 0) {
                                        for (int j = 0; j < scheduleIds.size(); j++) {
                                            database.deleteEventById(db, scheduleIds.get(j));
                                            QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList delete id:"
                                                    + scheduleIds.get(j));
                                        }
                                    }
                                }
                            }
                        }
                        // A non-empty CalDAV sync token is saved to the folder for the next load.
                        if (protocolRet.protocolType == 2
                                && !StringUtils.isEmpty(syncData.getCalendarFolderSyncToken())) {
                            updateFolderSyncToken(account.getId(), calendarFolder.getId(),
                                    syncData.getCalendarFolderSyncToken());
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        QMLog.log(Log.ERROR, "QMCalendarManager", Log.getStackTraceString(e));
                    } finally {
                        db.endTransaction();
                    }
                    // Only protocol type 1 responses that changed something drop the event cache,
                    // notify listeners and refresh reminders.
                    if (protocolRet.protocolType == 1 && isUpdate) {
                        calendarCache.invalidate();
                        notifyScheduleUpdate(null, 0L);
                        QMReminderer.refreshReminders();
                    }

                    // Success triggers and the completion callback happen only for return code 0.
                    if (syncData.getReturnCode() == 0) {
                        QMWatcherCenter.triggerCalendarLoadEventSuccess(account.getId(), calendarFolder.getId());
                        if (completionCallback != null) {
                            completionCallback.onComplete(calendarFolder.getId());
                        }
                    }
                    final long endTime = SystemClock.elapsedRealtime();
                    QMLog.log(Log.INFO, "QMCalendarManager", "loadEventList success folderId:"
                            + calendarFolder.getId() + " elapsedRealtime: " + (endTime - startTime));
                }
            }
        });

        // Folders with a path get their stored CalDAV event-list info attached before the request
        // is made.
        if (!StringUtils.isBlank(calendarFolder.getPath())) {
            SQLiteDatabase db = this.database.getReadableDatabase();
            calendarFolder.setCurrentCalDavEventListInfo(
                    database.queryCalDavEventListInfo(db, calendarFolder.getId()));
        }
        this.protocolManager.loadEventList(calendarFolder, account, delegate);
    }

    /**
     * Tries the lowest color index unused by all enabled folders; if every color is taken, the
     * lowest one unused by this account's folders; failing both, the enabled-folder count modulo
     * the number of colors. For example, with 8 colors all used by 10 enabled folders, the result
     * is 10 % 8 = 2.
     */
    public int pickUnusedColor(int accountId) {
        ArrayList<QMCalendarFolder> enableFolders = this.folderCache.getEnabledFolders();
        int currentAccountCalendarCount = enableFolders == null ? 0 : enableFolders.size();
        int defaultColorIndex = -1;
        if (enableFolders != null) {
            defaultColorIndex = findFreeColorIndex(enableFolders);
            if (defaultColorIndex == -1) {
                Map<Integer, QMCalendarFolder> currentAccountFolders = getFolderMap(accountId);
                if (!(currentAccountFolders == null || currentAccountFolders.isEmpty())) {
                    defaultColorIndex = findFreeColorIndex(Lists.newArrayList(currentAccountFolders.values()));
                }
            }
        }
        if (defaultColorIndex == -1) {
            return currentAccountCalendarCount % KeyboardController.getColorCount();
        }
        return defaultColorIndex;
    }

    /**
     * Builds a bit mask of used color indexes, one bit per index, and returns the lowest clear bit
     * below getColorCount, or -1. Example: colors 0, 1 and 3 give mask 0b1011 (11), so 2 is
     * returned.
     */
    public final int findFreeColorIndex(ArrayList<QMCalendarFolder> enableFolders) {
        int colorUsed = 0;
        for (QMCalendarFolder calendarFolder : enableFolders) {
            int color = 1 << calendarFolder.getColor();
            // A bit is added only once, so repeated colors do not carry into a neighbouring bit.
            if ((color & colorUsed) != color) {
                colorUsed += color;
            }
        }
        for (int i = 0; i < KeyboardController.getColorCount(); i++) {
            int noUseColor = 1 << i;
            if ((colorUsed & noUseColor) != noUseColor) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 尚未设置默认日历时，以该账户第一个可编辑的日历作为默认日历
     *
     * @param defaultAccount
     */
    public void openDefaultAccount(MailAccount defaultAccount) {
        // Acts only while no default is set; picks this account's first editable self-owned folder
        // in sorted order, and leaves the default unset if none qualifies.
        if (this.defaultSetting.getDefaultAccountId() == -1 || this.defaultSetting.getDefaultFolderId() == -1) {
            ArrayList<QMCalendarFolder> folders = getSortedFolders(defaultAccount.getId());
            if (folders != null && !folders.isEmpty()) {
                Iterator<QMCalendarFolder> it = folders.iterator();
                while (it.hasNext()) {
                    QMCalendarFolder folder = it.next();
                    if (folder.isEditable() && folder.isSelfFolder()) {
                        setDefaultAccountAndFolder(defaultAccount.getId(), folder.getId());
                        QMLog.log(Log.INFO, "QMCalendarManager", "openDefaultAccount accountId:"
                                + defaultAccount.getId() + " folderId:" + folder.getId());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Null keys are ignored. Goes through getInstance, which waits for initialisation to finish.
     */
    public static void setCalendarFolderSyncKey(int accountId, int folderId, String syncKey) {
        if (syncKey != null) {
            QMCalendarManager instance = getInstance();
            instance.updateFolderSyncKey(accountId, folderId, syncKey);
            QMLog.log(Log.INFO, "QMCalendarManager", "setCalendarFolderSyncKey folderId:"
                    + folderId + " syncKey:" + syncKey);
        }
    }

    public final void loadFolderSyncKeys() {
        SQLiteDatabase db = this.database.getReadableDatabase();
        // The cache is cleared and rebuilt from every stored folder, and the id-to-sync-key map is
        // then handed to the store; an empty table leaves the cache empty.
        ArrayList<QMCalendarFolder> folderList = this.database.queryAllFolders(db);
        clearFolderCache();
        HashMap<Integer, String> syncKeyMap = new HashMap<>();
        if (folderList.size() > 0) {
            for (int i = 0; i < folderList.size(); i++) {
                QMCalendarFolder folder = folderList.get(i);
                putFolderInCache(folder);
                syncKeyMap.put(folder.getId(), folder.getSyncKey());
                QMLog.log(Log.INFO, "QMCalendarManager", folder.getName() + ", " + folder.getId() + ", " + folder.getSyncKey());
            }
        }
        FolderSyncKeyStore.getInstance().putSyncKeys(syncKeyMap);
    }

    public final void clearFolderCache() {
        QMLog.log(Log.INFO, "QMCalendarManager", "clearCalendarFolderInCache");
        this.folderCache.clear();
    }

    /**
     * Fallbacks while settings are not loaded are 4 for sync time and -1 for the all-day values.
     */
    public int getDefaultSyncTime() {
        return this.defaultSetting == null ? 4 : this.defaultSetting.getDefaultSyncTime();
    }

    public int getDefaultAllDayDuration() {
        return this.defaultSetting == null ? -1 : this.defaultSetting.getDefaultAllDayEventDuration();
    }

    public int getDefaultAllDayReminderTime() {
        return this.defaultSetting == null ? -1 : this.defaultSetting.getDefaultAllDayReminderTime();
    }

    /**
     * 距上次同步超过8小时、日历尚未加载或强制刷新时同步账户日历
     *
     * @param account
     * @param refresh 是否强制刷新
     */
    public void syncIfStale(final MailAccount account, final boolean refresh) {
        BackgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    CalendarAccountSetting accountSetting = protocolManager.getAccountSetting(account.getId());
                    if (accountSetting == null) {
                        return;
                    }

                    // 28,800,000 ms is eight hours; a last sync time of 0 is always stale.
                    boolean needRefresh = System.currentTimeMillis() - accountSetting.getLastSyncTime() >= 28800000L;

                    // An account with no cached folders forces a sync only for mail accounts or
                    // accounts for which isTencentAccount is true.
                    boolean folderMapEmpty = !folderCache.hasFolders(account.getId())
                            && (account.isMailAccount() || account.isTencentAccount());
                    if (needRefresh || folderMapEmpty || refresh) {
                        syncFoldersForAccount(account, accountSetting, null);
                        // The sync time is recorded when the sync is started, not when it
                        // finishes, so a failed load still waits the full interval unless forced.
                        accountSetting.setLastSyncTime(System.currentTimeMillis());
                        SQLiteDatabase db = database.getWritableDatabase();
                        database.updateAccountSyncTime(db, accountSetting);
                    }
                } catch (Exception e) {
                    // Any exception, including one from a null account, is logged and not
                    // rethrown.
                    QMLog.log(Log.ERROR, "QMCalendarManager", Log.getStackTraceString(e));
                }
            }
        });
    }

    public void getVerifyImage(int accountId, int verifyId, String verifyKey) {
        QMLog.log(Log.INFO, "QMCalendarManager", "getVerifyImage verifyId:" + verifyId
                + " verifyKey:" + verifyKey);
        BackgroundExecutor.execute(new QMCalendarManager$VerifyImageTask(this, verifyId, verifyKey, accountId));
    }

    public static boolean isShownChinaHolidayFolder(QMCalendarFolder folder) {
        return folder.isChinaHolidayFolder() && folder.isShow();
    }

    public static boolean isShownHolidayFolder(QMCalendarFolder folder) {
        return folder.isHolidayFolder() && folder.isShow();
    }

    public boolean hasHolidayFolder() {
        // Counts only holiday folders that are shown.
        return this.folderCache.filter(folder -> isShownHolidayFolder(folder)).size() > 0;
    }

    public boolean hasChinaHolidayFolder() {
        return this.folderCache.filter(folder -> isShownChinaHolidayFolder(folder)).size() > 0;
    }

    public void notifyScheduleUpdate(QMCalendarEvent event, long eventId) {
        // A null event with id 0 is how this class reports changes that are not tied to one event.
        Watchers.of(ScheduleUpdateWatcher.class).onUpdateCache(event, eventId);
    }

    /**
     * month is 1-based, with 2 for February; any value other than 2, 4, 6, 9 and 11, including 0
     * or 13, returns 31. Example: getDaysInMonth(2000, 2) is 29 and getDaysInMonth(1900, 2) is 28.
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month) {
            case 2:
                // 闰年
                if (isLeapYear(year)) {
                    return 29;
                } else {
                    // 平年
                    return 28;
                }
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    public static void logEvent(String eventName, long duration) {
        DataCollector.logEvent(eventName, duration);
    }

}
