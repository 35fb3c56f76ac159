/*
 * Manages one account's file-transfer storage. It keeps one FtnManager per account id in a static
 * map, and each instance wraps a local database (FtnDatabase with UploadInfoDao) and a
 * TransferManager. Remote actions (list, create, upload, sign, delete, renew, save, account query,
 * download URL) build an FtnCallback. Most of them send it either through an XMailAccount's ftn
 * service, whose Rx result the static on*Success/on*Error helpers turn into the same byte-array or
 * error-code form, or through FtnApi. Results update the database and the fid-keyed task and
 * upload maps, then go out as QMNotification posts, watcher calls or Rx events. An upload runs
 * createFile and then uploadFile.
 */
package unnamed;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.ftn.model.FtnExpireInfo;
import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.model.mail.watcher.FtnQueryAccountWatcher;
import com.tencent.qqmail.model.mail.watcher.FtnQueryExpireUnreadWatcher;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.observer.QMNotification;
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError;
import com.tencent.qqmail.utilities.qmnetwork.QMHttpUtilKt;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkUtils;
import com.tencent.qqmail.xmail.datasource.net.exception.XMailCgiException;
import com.tencent.qqmail.xmail.datasource.net.exception.XMailException;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.CreateRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.DelRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.ListRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.RenewRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.TransferRsp;
import com.tencent.qqmail.xmail.datasource.net.model.ftn.UserinfoRsp;
import com.tencent.qqmail.xmail.datasource.net.model.xmftncomm.FtnFileInfo;
import com.tencent.wework.common.utils.WwUtil;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import rx.Observable;
import rx.Subscriber;

/**
 * Instances are shared per account id through getInstance, while the watcher lists and flag caches
 * are static and shared by every instance.
 */
public class FtnManager {
    private static final String TAG = "FtnManager";
    /**
     * Returns null when the default ftn account id has no account or that account lacks ftn
     * support, as getInstance does.
     */
    public static FtnManager getDefaultInstance() {
        return getInstance(QMSettingManager.sharedInstance().getDefaultFtnAccountID());
    }
    /**
     * Keyed by account id; only getInstance adds entries and deleteDatabase removes them.
     */
    public static ConcurrentHashMap<Integer, FtnManager> instances = new ConcurrentHashMap();
    /**
     * Both watcher lists are static and shared by every instance; every access is synchronized on
     * the list itself.
     */
    public static ArrayList<FtnQueryAccountWatcher> accountWatchers = new ArrayList<>();
    public static ArrayList<FtnQueryExpireUnreadWatcher> expireWatchers = new ArrayList<>();
    /**
     * pageNumber and pageOffset feed queryFileList, queryAllFileList and searchFileList; the
     * constructor resets them to 1 and 0.
     */
    public int pageNumber = 1;
    public int pageOffset = 0;
    /**
     * Returned live by getCachedFiles and emptied by clearCachedFiles; nothing in this class adds
     * to it.
     */
    public ArrayList<FtnFile> cachedFiles;
    public int accountId;
    public TransferManager transferManager;
    /**
     * Transfer tasks keyed by fid. registerTask puts a task here and drops it from suspendedTasks;
     * pauseTask copies it into suspendedTasks without removing it here, and removeTaskCache
     * cancels and removes it from both.
     */
    public final ConcurrentHashMap<String, TransferManager.TransferTask> runningTasks = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, TransferManager.TransferTask> suspendedTasks = new ConcurrentHashMap<>();
    public final Map<String, CachedFileInfo> fileInfoCache = new ConcurrentHashMap<>();
    /**
     * Files in an upload, keyed by fid; their state values drive countUploads, noneUploading and
     * notifyUploadStatus. uploadFile adds the file and upload success removes it.
     */
    public Map<String, FtnFile> uploadingFiles = new ConcurrentHashMap();
    public FtnExpireInfo expireInfo = null;
    /**
     * Only their setters change expireChecking and expireChecked; needsExpireNotice reads both.
     */
    public boolean expireChecking = false ;
    public boolean expireChecked = false;
    /**
     * Starts true, and only disableInit clears it.
     */
    public boolean pendingInit = true;
    /**
     * Created in the constructor; uploadInfoDao is built on the database object that ftnDatabase
     * exposes.
     */
    public volatile FtnDatabase ftnDatabase;
    public volatile UploadInfoDao uploadInfoDao;
    /**
     * Static per-account boolean flags shared by all instances. expireNoticeFlags backs the renew
     * getter and setter, and queryFlags backs the preview ones; an unset id reads as false.
     */
    public static DepartmentCache<Boolean> expireNoticeFlags = new DepartmentCache<>();
    public static DepartmentCache<Boolean> queryFlags = new DepartmentCache<>();
    public FtnManager(int accountId, String accountUin) {
        cachedFiles = new ArrayList();
        this.accountId = accountId;
        pageOffset = 0;
        pageNumber = 1;
        // The database is built from the account uin, while the TransferManager below receives the
        // account id.
        ftnDatabase = new FtnDatabase(WwUtil.appContext, accountUin);
        uploadInfoDao = new UploadInfoDao(ftnDatabase.getDatabase());
        transferManager = new TransferManager(accountId);
    }
    /**
     * The account check runs before the cache lookup, so a cached instance is not returned once
     * its account is gone or has lost ftn support.
     */
    public static FtnManager getInstance(final int accountId){
        MailAccount account = AccountManager.shared().getAccountList().getAccount(accountId);
        if (account == null || !account.isFtnSupported()) {
            return null;
        }
        // Lock-free fast path; the second lookup inside the class lock makes two threads asking
        // for the same new id build only one instance.
        FtnManager ftn = instances.get(accountId);
        if (ftn != null) return ftn;
        synchronized(FtnManager.class) {
            ftn = instances.get(accountId);
            if (ftn != null) return ftn;
            ftn = new FtnManager(accountId, account.getUin());
            instances.put(accountId, ftn);
            return ftn;
        }
    }
    public ArrayList<FtnFile> getCachedFiles() {
        return this.cachedFiles;
    }
    /**
     * Counts uploadingFiles entries whose state equals the argument; with states 2, 2 and 4, a
     * call with 2 returns 2.
     */
    public int countByState(int state) {
        int count = 0;
        for(Map.Entry<String, FtnFile> entry : uploadingFiles.entrySet()) {
            if (entry.getValue().getState() == state) ++ count;
        }
        return count;
    }
    /**
     * Reads every row from uploadInfoDao on each call and returns the first whose file path equals
     * path, or null when none matches.
     */
    public FtnFile findFileByName(String path) {
        for(FtnFile file : getFtnFiles()) if (path.equals(file.getFilePath())) return file;
        return null;
    }
    public void setExpireInfo(FtnExpireInfo newExpireInfo){
        this.expireInfo = newExpireInfo;
    }
    public void setExpireChecked(boolean checked){
        this.expireChecked = checked;
    }
    public void signFile(FtnFile file) {
        signFile(file, null, false);
    }
    /**
     * Runs a SignFileTask. On success the signed file's stage becomes 1, a success notification is
     * posted, createFileSilently starts when createAfterSign is set, and the emitter gets the
     * signed file. On failure the original file's stage becomes 0, an error is posted and the
     * emitter gets a QMNetworkError. The emitter may be null.
     */
    public final void signFile(final FtnFile file, final ObservableEmitter<FtnFile> emitter, final boolean createAfterSign) {
        QMLog.log(3, TAG, "signFile file: " + file.getFilePath() + ", size: " + file.getFileSize());
        new SignFileTask(file, new SignFileCallback() {
            @Override
            public void onSuccess(FtnFile signedFile) {
                updateFileState(signedFile, 1);
                QMLog.log(4, TAG, "Ftn signFile success " + FtnLog.describe(signedFile));
                QMNotification.post("actionsignfilesucc", QMNotification.makeParams("paramsignfileuploadeditemdata", signedFile));
                if (createAfterSign) {
                    QMLog.log(4, TAG, "scan to create file:" + signedFile.getFileName());
                    createFileSilently(signedFile);
                }
                // The emitter gets exactly one item followed by completion; a disposed emitter
                // gets neither.
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(signedFile);
                    emitter.onComplete();
                }
            }

            @Override
            public void onError() {
                // The file passed in, not a signed copy, is stored with stage 0.
                updateFileState(file, 0);
                QMLog.log(6, TAG, "Ftn sign file error");
                QMNotification.post("actionsignfileerror", QMNotification.makeParams("paramsignfileuploadeditemdata", file));
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(new QMNetworkError(9, 3, WwUtil.appContext.getString(StringRes.ftnSignFileError)));
                }
            }
        });
    }
    /**
     * Cold observable: each subscription starts a new signing, and createAfterSign is false, so no
     * remote file is created afterwards.
     */
    public io.reactivex.Observable<FtnFile> signFileObservable(final FtnFile ftnFile) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<FtnFile>() {
            public void subscribe(ObservableEmitter<FtnFile> subscriber) throws Exception {
                signFile(ftnFile, subscriber, false);
            }
        });
    }
    /**
     * Reads all upload rows from the DAO on every call; nothing is cached here.
     */
    public List<FtnFile> getFtnFiles(){
        return this.uploadInfoDao.getAll();
    }
    public Map<String, FtnFile> getFtnFileMap(List<String> list){
        return this.uploadInfoDao.getByRids(list);
    }
    public QueryInfo getQueryInfo(String key){
        return this.ftnDatabase.getQueryInfo(key);
    }
    public void saveShareUrl(FtnShareInfo ftnShareInfo){
        this.ftnDatabase.saveShareInfo(ftnShareInfo);
    }
    /**
     * Runs on BackgroundExecutor and returns early when this instance's account no longer exists.
     * The counts arrive through ExpireCountListener, and its accountId parameter, not this
     * instance's field, selects the stored FtnExpireInfo.
     */
    public void refreshExpireInfo(){
        BackgroundExecutor.execute(new Runnable() {
            public void run() {
                MailAccount account = AccountManager.shared().getAccountList().getAccount(FtnManager.this.accountId);
                if (account == null) {
                    return;
                }
                FtnManager.this.ftnDatabase.asyncExpireCount(FtnManager.this.accountId, new ExpireCountListener() {
                    
                    // Nothing happens when no stored expire record exists for the reported
                    // account.
                    public void onComplete(long accountId, int expCount, int totalCount, String expHashId) {
                        FtnExpireInfo expireInfo = FtnManager.this.ftnDatabase.getExpireInfo(accountId);
                        MailAccount account = AccountManager.shared().getAccountList().getAccount((int) accountId);
                        QMLog.log(4, FtnManager.TAG, "asyncFtnExpireTime, onComplete, account: " + ( account != null ? account.getEmail() : null) + ", expCount: " + expCount + ", totalCount: " + totalCount + ", expHashId: " + expHashId);
                        if (expireInfo != null) {
                            boolean isExpiredChange = false;
                            int preExpCount = expireInfo.getExpCount();
                            QMLog.log(4, FtnManager.TAG, "asyncFtnExpireTime, lastCount: " + preExpCount + ", lastExpHashId: " + expireInfo.getExpHashId());
                            // A stored record whose account id is -2 is filled from the new
                            // counts, saved, and a list refresh starts; this branch returns
                            // without notifying expire watchers.
                            if (expireInfo.getAccountId() == -2) {
                                expireInfo.setAccountId(accountId);
                                expireInfo.setExpCount(expCount);
                                expireInfo.setTotalCount(totalCount);
                                expireInfo.setUpdateTime(System.currentTimeMillis());
                                FtnManager.this.saveExpire(expireInfo);
                                FtnManager.this.getListNoCallback();
                                return;
                            }
                            // A change is a different expire count, or a non-null new hash that
                            // differs from the stored one. Example: stored 3/"a" with new 3/"b"
                            // marks a change and saves; new 3 with a null hash does not. Watchers
                            // are notified either way, with the flag.
                            if (preExpCount != expCount || expHashId != null && !expHashId.equals(expireInfo.getExpHashId())) {
                                isExpiredChange = true;
                                expireInfo.setAccountId(accountId);
                                expireInfo.setExpCount(expCount);
                                expireInfo.setTotalCount(totalCount);
                                expireInfo.setUpdateTime(System.currentTimeMillis());
                                FtnManager.this.saveExpire(expireInfo);
                            }
                            FtnManager.this.notifyExpireSuccess(accountId, expireInfo, isExpiredChange);
                        }
                    }
                });
            }
        });
    }
    public final void saveExpire(FtnExpireInfo ftnExpireInfo){
        this.ftnDatabase.saveExpireInfo(ftnExpireInfo);
    }
    public void saveFileList(List<FtnFileItem> list){
        this.ftnDatabase.saveFileList(list);
    }
    public void updateFileCode(String fid, String code){
        this.ftnDatabase.updateFileCode(fid, code);
    }
    public void saveFileInfos(List<CachedFileInfo> list){
        this.ftnDatabase.saveFileInfos(list);
    }
    public boolean updateUploadRecord(String rid, String fid, String code){
        return this.ftnDatabase.updateUploadRecord(rid, fid, code);
    }
    public final boolean saveRenewMap(HashMap<String, HashMap<String, String>> renewMap){
        return this.ftnDatabase.saveRenewMap(renewMap);
    }
    public void updateUploadProgress(String fid, int progress){
        this.uploadInfoDao.updateProgress(fid, progress);
    }
    public void clearCachedFiles(){
        this.cachedFiles.clear();
    }
    public final void saveQueryInfo(QueryInfo queryInfo){
        this.ftnDatabase.saveQueryInfo(queryInfo);
    }
    /**
     * Reads the static queryFlags cache, so every instance sees the same value for an account id.
     */
    public boolean isPreviewAllowed(long accountId){
        return ((Boolean) queryFlags.get(accountId, Boolean.FALSE)).booleanValue();
    }
    public void uploadFileNoCallback(FtnFile ftnFile, String uploadKey, int uploadType, String ip, String port){
        uploadFile(ftnFile, uploadKey, uploadType, ip, port, null);
    }
    public void createFileSilently(FtnFile file){
        createFile(file, null);
    }
    /**
     * True only when some file is expiring, the check is not marked done, and either a check is
     * running or (preview flag false and renew flag true). && binds tighter than ||: count 2,
     * unchecked, not checking, preview false and renew true gives true, but renew false gives
     * false.
     */
    public boolean needsExpireNotice(){
        return (this.getExpireCount() > 0) && !this.isExpireChecked() && (
                this.isExpireChecking() || !this.isPreviewAllowed(accountId) && this.isRenewAllowed(accountId));
    }
    /**
     * Each subscription starts a fresh upload. Progress ticks emit the file through onNext many
     * times, and the final outcome comes from the file state that createUploadCallback reads.
     */
    public io.reactivex.Observable<FtnFile> uploadFileObservable(final FtnFile ftnFile, String uploadKey, int uploadType, String ip, String port){
        return io.reactivex.Observable.create(new ObservableOnSubscribe<FtnFile>(){
            public void subscribe(ObservableEmitter<FtnFile> subscriber) throws Exception {
                FtnCallback callback = createUploadCallback(subscriber, ftnFile);
                FtnManager.this.uploadFile(ftnFile, uploadKey, uploadType, ip, port, callback);
            }
        });
    }
    /**
     * Each subscription creates the remote file, then uploads it with the same callback.
     * createFile sets state 2 before forwarding its own success, so that first onSuccess matches
     * no branch in createUploadCallback and emits nothing; the upload's events drive the stream.
     */
    public io.reactivex.Observable<FtnFile> createFileObservable(final FtnFile ftnFile) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<FtnFile>() {
            public void subscribe(ObservableEmitter<FtnFile> subscriber) throws Exception {
                FtnManager.this.createFile(ftnFile, createUploadCallback(subscriber, ftnFile));
            }
        });
    }
    public boolean isRenewAllowed(long accountId) {
        return expireNoticeFlags.get(accountId, Boolean.FALSE).booleanValue();
    }
    public boolean isRecordExist(String rid) {
        return this.ftnDatabase.isRecordExist(rid);
    }
    public boolean isPendingInit() {
        return pendingInit;
    }
    public void removeRecordByFid(String fid) {
        this.ftnDatabase.removeRecordByFid(fid);
    }
    public void setPreviewAllowed(long accountId, boolean value){
        queryFlags.put(accountId, value);
    } 
    public void disableInit() {
        pendingInit = false;
    }
    public void setRenewAllowed(long accountId, boolean value) {
        expireNoticeFlags.put(accountId, value);
    }
    public void setExpireChecking(boolean checking) {
        expireChecking = checking;
    }
    public void saveRecords(ArrayList<String> ridList) {
        this.ftnDatabase.saveRecords(ridList);
    }
    public int getAccountIdValue() {
        return this.accountId;
    }
    public FtnShareInfo getShareInfo(String fid) {
        return this.ftnDatabase.getShareInfo(fid);
    }
    public HashMap<String, Integer> getCountMap(int type) {
        return this.ftnDatabase.getCountMap(type);
    }
    public HashMap<String, Integer> getCountMap(int type, String key) {
        return this.ftnDatabase.getCountMap(type, key);
    }
    public Set<String> getExistingFids(List<String> list) {
        return this.ftnDatabase.getExistingFids(list);
    }
    public FtnFileItem findFileItem(String fid, String code) {
        return this.ftnDatabase.findFileItem(fid, code);
    }
    public FtnFileItem findFileItem(String fid, String code, String key) {
        return this.ftnDatabase.findFileItem(fid, code, key);
    }
    public FtnFileItem getFileItem(String fid) {
        return this.ftnDatabase.getFileItem(fid);
    }
    public FtnFileList queryFileList() {
        return this.ftnDatabase.queryFiles(pageOffset, pageNumber);
    }
    public FtnFileList queryFileList(int type) {
        return this.ftnDatabase.queryFiles(type);
    }
    public FtnFileList queryFileList(List<String> fids) {
        return this.ftnDatabase.queryFiles(fids);
    }
    public FtnFileList queryAllFileList() {
        return this.ftnDatabase.queryAllFiles(pageOffset);
    }
    public FtnFileList queryFileList(int type, String keyword) {
        return this.ftnDatabase.queryFiles(type, keyword);
    }
    public FtnFileList searchFileList(String keyword) {
        return this.ftnDatabase.searchFiles(pageOffset, keyword);
    }
    /**
     * Adapts FtnCallback events to an Rx emitter; onComplete, onError and onSuccess return early
     * once the emitter is disposed.
     */
    public FtnCallback createUploadCallback(final ObservableEmitter<FtnFile> subscriber, final FtnFile ftnFile) {
        return new FtnCallback() {
            // Maps a transfer error code to the message shown to the user
            public final String getErrorMessage(int cgiExceptionCode, String description) {
                // Codes -110, 5 and 4 always replace the description. Code 0 chooses the general
                // or the no-network text from current connectivity. Any other code keeps the
                // server description unless it is empty. Example: code 7 with "" gets the default
                // text, while code 7 with "x" keeps "x".
                if (cgiExceptionCode == -110) {
                    description = WwUtil.appContext.getString(StringRes.ftnErrorRejected);
                } else if (cgiExceptionCode == 5) {
                    description = WwUtil.appContext.getString(StringRes.ftnErrorCanceled);
                } else if (cgiExceptionCode == 4) {
                    description = WwUtil.appContext.getString(StringRes.ftnErrorGeneral);
                } else if (cgiExceptionCode == 0) {
                    if (QMNetworkUtils.isNetworkAvailable()) {
                        description = WwUtil.appContext.getString(StringRes.ftnErrorGeneral);
                    } else {
                        description = WwUtil.appContext.getString(StringRes.ftnErrorNoNetwork);
                    }
                } else if (TextUtils.isEmpty(description)) {
                    description = WwUtil.appContext.getString(StringRes.ftnErrorDefault);
                }
                return description;
            }

            @Override
            public void onComplete() {
                QMLog.log(6, TAG, "FtnCallback onComplete");
                if (subscriber.isDisposed()) {
                    QMLog.log(5, TAG, "subscriber is disposed");
                    return;
                }
                subscriber.onComplete();
            }

            @Override
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "FtnCallback onError, cgiExceptionCode:" + cgiExceptionCode + ", logicCode:" + logicCode + ", errorType:" + errorType + ", description:" + description);
                if (subscriber.isDisposed()) {
                    QMLog.log(5, TAG, "subscriber is disposed");
                    return;
                }
                // The raw cgi code stays in the error next to the mapped message, so subscribers
                // can branch on it.
                subscriber.onError(new QMNetworkError(9, cgiExceptionCode, getErrorMessage(cgiExceptionCode, description)));
            }

            @Override
            public void onSuccess(byte[] data, byte[] response) {
                QMLog.log(4, TAG, "ftnUploadSuccess " + ftnFile.getFileName() + ", state:" + ftnFile.getState() + ", fid:" + ftnFile.getFid());
                if (subscriber.isDisposed()) {
                    QMLog.log(5, TAG, "subscriber is disposed");
                    return;
                }
                // Reads the state that the inner upload callback left on the file. 8, set on
                // upload success, emits the file, and completion comes separately through
                // onComplete. 3 becomes a QMCancelError, 4 a QMNetworkError, and any other state
                // emits nothing.
                if (ftnFile.getState() == 8) {
                    subscriber.onNext(ftnFile);
                } else if (ftnFile.getState() == 3) {
                    subscriber.onError(new QMCancelError(true));
                } else if (ftnFile.getState() == 4) {
                    subscriber.onError(new QMNetworkError(9, 0, WwUtil.appContext.getString(StringRes.ftnUploadFailed)));
                }
            }

            @Override
            public void onBeforeSend() {
            }

            // Emits the same mutable file object on each tick; subscribers read the progress
            // fields from it.
            @Override
            public void onProcessData(long uploadSize, long totalSize) {
                subscriber.onNext(ftnFile);
            }
        };
    }
    /**
     * pauseTask first copies the running task into suspendedTasks, then removeTaskCache cancels it
     * and removes it from both maps; an empty fid is ignored.
     */
    public void cancelTask(String fid) {
        if (TextUtils.isEmpty(fid)) return;
        pauseTask(fid);
        removeTaskCache(fid);
    }
    /**
     * Only CancelableTask instances are cancelled; null and other task types are left running even
     * when removed from the maps.
     */
    public final void stopTransfer(TransferManager.TransferTask task) {
        if (task != null && task instanceof TransferManager.CancelableTask) {
            ((TransferManager.CancelableTask) task).cancel();
        }
    }
    /**
     * Keeps a per-day upload counter in the database extras. Each call adds one, and the counter
     * restarts once the stored period start is over 86400000 ms (24 hours) old. Example: "3"
     * stored 2 hours into the period writes "4" and returns 4; at 25 hours it resets the start
     * time and returns 1. Missing values are seeded with 0 and the current time, and any exception
     * returns 1.
     */
    public int nextUploadIndex() {
        try {
            int uploadIdx = 0;
            String uploadIdxStr = ftnDatabase.getExtra("extrakey_uploadidx");
            if (uploadIdxStr == null || uploadIdxStr.equals("")) {
                ftnDatabase.setExtra("extrakey_uploadidx", String.valueOf(0));
            } else {
                uploadIdx = Integer.parseInt(uploadIdxStr);
            }
            String uploadDateStr = ftnDatabase.getExtra("extrakey_upload");
            long uploadDate;
            if (uploadDateStr == null || uploadDateStr.equals("")) {
                uploadDate = System.currentTimeMillis();
                ftnDatabase.setExtra("extrakey_upload", String.valueOf(uploadDate));
            } else {
                uploadDate = Long.parseLong(uploadDateStr);
            }
            if (System.currentTimeMillis() - uploadDate > 86400000L) {
                uploadIdx = 0;
                ftnDatabase.setExtra("extrakey_upload", String.valueOf(System.currentTimeMillis()));
            }
            ftnDatabase.setExtra("extrakey_uploadidx", String.valueOf(uploadIdx + 1));
            return uploadIdx + 1;
        } catch (Exception exception) {
            return 1;
        }
    }
    /**
     * Only a task in runningTasks can be paused; it stays there and is also put into
     * suspendedTasks.
     */
    public void pauseTask(String fid) {
        if (TextUtils.isEmpty(fid)) return;
        TransferManager.TransferTask task = this.runningTasks.get(fid);
        if (task != null) {
            task.pause();
            this.suspendedTasks.put(fid, task);
        }
    }
    /**
     * Resumes only a task found in suspendedTasks and puts it back into runningTasks; its
     * suspendedTasks entry remains until registerTask or removeTaskCache.
     */
    public void resumeTask(String fid) {
        if (TextUtils.isEmpty(fid)) return;
        TransferManager.TransferTask task = this.suspendedTasks.get(fid);
        if (task != null) {
            task.resume();
            this.runningTasks.put(fid, task);
        }
    }
    /**
     * Copies the watcher list under its lock and iterates the copy, so a watcher that registers or
     * unregisters during its callback does not disturb the loop. The map argument is not passed to
     * watchers.
     */
    public final void notifyAccountError(HashMap<String, Object> map) {
        ArrayList<FtnQueryAccountWatcher> watchers;
        synchronized (FtnManager.accountWatchers) {
            watchers = new ArrayList<>(FtnManager.accountWatchers);
        }
        for (int i = 0; i < watchers.size(); i++) {
            ((FtnQueryAccountWatcher)watchers.get(i)).onError();
        }
    }
    /**
     * An empty fid is ignored. A new task replaces any running task with the same fid without
     * stopping it, and clears a suspended entry.
     */
    public final void registerTask(String fid, TransferManager.TransferTask task) {
        if (TextUtils.isEmpty(fid)) return;
        runningTasks.put(fid, task);
        suspendedTasks.remove(fid);
    }
    /**
     * Same snapshot-then-call pattern as notifyAccountError; here each watcher receives the params
     * map.
     */
    public final void notifyAccountSuccess(HashMap<String, Object> params) {
        ArrayList<FtnQueryAccountWatcher> watchers;
        synchronized (FtnManager.accountWatchers) {
            watchers = new ArrayList<>(FtnManager.accountWatchers);
        }
        for (int i = 0; i < watchers.size(); i++) {
            ((FtnQueryAccountWatcher)watchers.get(i)).onSuccess(params);
        }
    }
    public final void notifyExpireSuccess(long expiredAccountId, FtnExpireInfo expireInfo, boolean isExpiredChange) {
        ArrayList<FtnQueryExpireUnreadWatcher> watchers;
        synchronized (FtnManager.expireWatchers) {
            watchers = new ArrayList<>(FtnManager.expireWatchers);
        }
        for (int i = 0; i < watchers.size(); i++) {
            ((FtnQueryExpireUnreadWatcher)watchers.get(i)).onSuccess(expiredAccountId, expireInfo, isExpiredChange);
        }
    }
    /**
     * Adds only when absent and removes only when present, so repeated registration still gives
     * one call per notify.
     */
    public final void setAccountWatcher(final FtnQueryAccountWatcher watcher, boolean set) {
        synchronized (accountWatchers) {
            if (set) {
                if (!accountWatchers.contains(watcher)) accountWatchers.add(watcher);
                return;
            }
            if (accountWatchers.contains(watcher)) {
                accountWatchers.remove(watcher);
            }
        }
    }
    public final void setExpireWatcher(final FtnQueryExpireUnreadWatcher watcher, boolean set) {
        synchronized (expireWatchers) {
            if (set) {
                if (!expireWatchers.contains(watcher)) expireWatchers.add(watcher);
                return;
            }
            if (expireWatchers.contains(watcher)) {
                expireWatchers.remove(watcher);
            }
        }
    }
    /**
     * Tallies filled by countUploads: state 4 counts as failed, 2 as uploading and 3 as paused.
     * totalCount is the map size, so files in other states appear only in the total.
     */
    public static class UploadCounts {
        public int failCount = 0;
        public int uploadingCount = 0;
        public int pausedCount = 0;
        public int totalCount = 0;
    }
    public final UploadCounts countUploads() {
        UploadCounts counts = new UploadCounts();
        for(Map.Entry<String, FtnFile> entry : this.uploadingFiles.entrySet()) {
            FtnFile file = entry.getValue();
            if (file.getState() == 4) {
                ++ counts.failCount;
            } else if (file.getState() == 2) {
                ++ counts.uploadingCount;
            } else if (file.getState() == 3) {
                ++ counts.pausedCount;
            }
        }
        counts.totalCount = this.uploadingFiles.size();
        return counts;
    }
    /**
     * Keeps the first file registered for a fid; a later call with the same fid, or with a null
     * fid, changes nothing.
     */
    public void addUploadFile(String fid, FtnFile file) {
        if (fid == null) {
            return;
        }
        if (!this.uploadingFiles.containsKey(fid)) {
            this.uploadingFiles.put(fid, file);
        }
    }
    /**
     * Shows one tip from the tallies: success when no upload files remain, an error tip when every
     * remaining file is failed or paused, nothing otherwise. Example: 3 files with 2 failed and 1
     * paused show "3" plus the failed suffix; 2 failed and 1 uploading show nothing.
     */
    public final void notifyUploadStatus() {
        Context context = WwUtil.appContext;
        UploadCounts counts = countUploads();
        QMLog.log(4, TAG, "checkUploadStAndNotify, total: " + counts.totalCount + ", fail: " + counts.failCount + ", pause: " + counts.pausedCount);
        if (counts.totalCount <= 0) {
            TipManager.shared().showSuccess(context.getResources().getString(StringRes.ftnUploadFinished));
        } else if (counts.failCount + counts.pausedCount >= counts.totalCount) {
            StringBuilder tip = new StringBuilder();
            if ((counts.failCount + counts.pausedCount) > 0) {
                tip.append(counts.failCount + counts.pausedCount);
                tip.append(context.getString(StringRes.ftnUploadFailedSuffix));
            }
            TipManager.shared().showError(tip.toString());
        }
    }
    /**
     * Sets the stage field, not the state, then writes the whole file object through the DAO.
     */
    public final void updateFileState(FtnFile file, int state) {
        file.setStage(state);
        this.uploadInfoDao.update(file);
    }
    /**
     * Loads or creates the QueryInfo for key and applies floors. maxExpireDays below 7 becomes 7
     * and expireDays of 0 or less becomes 30. A capacity not above the float literal, which rounds
     * to 2147483648, becomes 2147483648. Example: capacity 1.0E9 stores 2147483648, while 5.0E9
     * stores 5000000000. Used space and file limit are copied unchanged.
     */
    public final void saveAccountInfo(AccountInfo accountInfo, String key) {
        QueryInfo queryInfo = getQueryInfo(key);
        if (queryInfo == null) {
            queryInfo = new QueryInfo(key);
        } else {
            queryInfo.setKey(key);
        }
        if (accountInfo.maxExpireDays >= 7) {
            queryInfo.setMaxExpireDays(accountInfo.maxExpireDays);
        } else {
            queryInfo.setMaxExpireDays(7);
        }
        if (accountInfo.expireDays > 0L) {
            queryInfo.setExpireDays(accountInfo.expireDays);
        } else {
            queryInfo.setExpireDays(30L);
        }
        if (accountInfo.capacity > 2.1474836E09F) {
            queryInfo.setCapacity((long) accountInfo.capacity);
        } else {
            queryInfo.setCapacity(2147483648L);
        }
        queryInfo.setUsedSpace(accountInfo.usedSpace);
        queryInfo.setFileLimit(accountInfo.fileLimit);
        saveQueryInfo(queryInfo);
    }
    /**
     * True when no upload file is in state 2; an empty map also gives true.
     */
    public final boolean noneUploading(){
        for(Map.Entry<String, FtnFile> entry : uploadingFiles.entrySet()) {
            if(entry.getValue().getState() == 2) return false;
        }
        return true;
    }   
    /**
     * Starts the transfer and wraps the caller's callback, which may be null. The wrapper updates
     * state, progress, notifications and the task maps before forwarding each event. registerTask
     * and addUploadFile run after upload returns and skip an empty or null fid, so a file without
     * a fid is not tracked.
     */
    public void uploadFile(final FtnFile ftnFile, String uploadKey, int uploadType, String ip, String port, FtnCallback callback) {
        TransferManager.TransferTask task = this.transferManager.upload(uploadKey, uploadType, ip, port, ftnFile.getFilePath(), new FtnCallback(){
            public void onBeforeSend() {
                // The loading tip appears only when no tracked file is in state 2, checked before
                // this file's first progress tick sets its own state to 2.
                if(noneUploading()) TipManager.shared().showLoading();
                super.onBeforeSend();
                if(callback != null) {
                    callback.onBeforeSend();
                }
            }
            public void onComplete() {
                super.onComplete();
                if(callback != null) {
                    callback.onComplete();
                }
            }
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                // code 5 leaves the upload paused instead of failed
                if (cgiExceptionCode != 5) {
                    removeTaskCache(ftnFile.getFid());
                }
                QMLog.log(6, TAG, "Ftn upload file error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMNotification.post("actionuploadfileerror", buildNotifyParams(ftnFile.getUploadId(), cgiExceptionCode, logicCode, errorType, description, ftnFile));
                // State 3 or 4 is set on the in-memory file, while updateFileState below stores
                // stage 2 through the DAO.
                if (cgiExceptionCode == 5) {
                    ftnFile.setState(3);
                } else {
                    ftnFile.setState(4);
                }
                updateFileState(ftnFile, 2);
                // Runs after the state change, so the tallies already count this file as paused or
                // failed.
                notifyUploadStatus();
                if(callback != null) {
                    callback.onError(cgiExceptionCode, logicCode, errorType, description);
                }
            }
            // Progress is written to the DAO by fid and mirrored on the file; state 2 here is what
            // countUploads and noneUploading treat as uploading.
            public void onProcessData(long uploadSize, long totalSize) {
                ftnFile.setUploadedSize(uploadSize);
                int progress = FtnLog.calcProgress(uploadSize, totalSize, 1.0);
                updateUploadProgress(ftnFile.getFid(), progress);
                ftnFile.setProgress(progress);
                ftnFile.setDisplayProgress(progress);
                ftnFile.setState(2);
                ftnFile.refreshProgress();
                QMLog.log(3, TAG, "uploadFile onProcessData:" + ftnFile.hashCode() + "," + ftnFile.getStatusText() + "," + ftnFile.getFileSize() + "," + progress + "," + uploadSize);
                QMNotification.post("actionuploadfileprogress", QMNotification.makeParams("prarmuploadfileprogressuploaditemdata", ftnFile, "paramuploadfileloaded", uploadSize, "paramuploadfiletotal", totalSize));
                if(callback != null) {
                    callback.onProcessData(uploadSize, totalSize);
                }
            }
            // The file leaves uploadingFiles before notifyUploadStatus, so when the last upload
            // finishes the total is 0 and the finished tip shows.
            public void onSuccess(byte[] data, byte[] response) {
                removeTaskCache(ftnFile.getFid());
                QMLog.log(4, TAG, "Ftn upload file success");
                QMNotification.post("actionuploadfilesucc", QMNotification.makeParams("paramfid", ftnFile.getFid(), "prarmuploadfileprogressuploaditemdata", ftnFile));
                ftnFile.setState(8);
                removeUploadingFile(ftnFile.getFid());
                notifyUploadStatus();
                if(callback != null) {
                    callback.onSuccess(data, response);
                }
            }
        });
        registerTask(ftnFile.getFid(), task);
        addUploadFile(ftnFile.getFid(), ftnFile);
        DataCollector.logEvent("Event_Ftn_Upload_New");
    }
    /**
     * Creates the remote file record and, on success, calls uploadFile with the returned key,
     * type, ip and port, passing along the same caller callback. The default account picks the
     * route. An XMailAccount uses its ftn service, with the response mapped to CreateFileResult
     * bytes. Any other account sends a CreateFileRequest through FtnApi with this instance's
     * account id.
     */
    public void createFile(final FtnFile file, FtnCallback callback) {
        FtnCallback innerCallback = new FtnCallback() {
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn create file error, file: " + file.getFileName() + ", size: " + file.getFileSize() + ", error: " + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMNotification.post("actioncreatefileerror", buildNotifyParams(file.getUploadId(), cgiExceptionCode, logicCode, errorType, description, file));
                if(callback != null) {
                    callback.onError(cgiExceptionCode, logicCode, errorType, description);
                }
            }
            public void onSuccess(byte[] data, byte[] response) {
                try {
                    CreateFileResult result = new CreateFileResult();
                    result.parseFrom(response);
                    // The upload fields from the response are set before updateFileState, so the
                    // stored row carries them; the uploaded size restarts at 0.
                    file.setPending(false);
                    file.setRemoteId(result.remoteId);
                    file.setUploadedSize(0L);
                    file.setUploadKey(result.uploadKey);
                    file.setUploadType(result.uploadType);
                    file.setUploadIp(result.ip);
                    file.setUploadPort(result.port);
                    file.setCreated(true);
                    updateFileState(file, 2);
                    file.setState(2);
                    // The caller sees the create success before uploadFile starts, at a point
                    // where the file's state is already 2.
                    if(callback != null) {
                        callback.onSuccess(data, response);
                    }
                    uploadFile(file, result.uploadKey, result.uploadType, result.ip, result.port, callback);
                    QMLog.log(4, TAG, "Ftn create file success, file: " + file.getFileName() + ", size: " + file.getFileSize());
                    QMNotification.post("actioncreatefilesucc", QMNotification.makeParams("actioncreatefileuploaditemdata", file, "actioncreatefileoutput", result));
                } catch (IOException e) {
                    QMLog.logWithThrowable(6, TAG, "Ftn create file error, file: " + file.getFileName() + ", size: " + file.getFileSize(), e);
                }
            }
            public void onComplete() {
                super.onComplete();
            }
        };
        MailAccount account = AccountManager.shared().getAccountList().getDefaultAccount();
        if(account instanceof XMailAccount) {
            ((XMailAccount)account).getFtnService().createFile(file).subscribe(
                (data) -> onCreateFileSuccess(file, innerCallback, data),
                (error) -> onCreateFileError(innerCallback, error)
            );
        } else {
            byte[] data = null;
            CreateFileRequest req = new CreateFileRequest();
            req.fileName = file.getFileName();
            req.sha = file.getSha();
            req.md5 = file.getMd5();
            // The checksum field is filled with the md5 as well; the request type is fixed at 2.
            req.checksum = file.getMd5();
            req.type = 2;
            req.size = file.getFileSize();
            try{
                data = req.toByteArray();
            }catch(IOException e){
            }
            FtnApi.createFile(accountId, data, innerCallback);
        }
    }
    /**
     * Local rows are deleted only after the server confirms. After the webmail-protocol check the
     * account is cast to XMailAccount, so such accounts must be XMailAccount instances. A null
     * list becomes empty on that route; the FtnApi route needs a non-null list.
     */
    public void deleteFiles(ArrayList<String> list){
        // There is no caller callback, so results surface only as notifications; the local rows
        // for list are deleted only in onSuccess.
        FtnCallback callback = new FtnCallback() {
            
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn del file error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMNotification.post("actiondelfileerror", buildNotifyParams(null, cgiExceptionCode, logicCode, errorType, description, ""));
            }

        
            public void onSuccess(byte[] data, byte[] response) {
                ftnDatabase.deleteFiles(list);
                QMLog.log(4, TAG, "Ftn del file success");
                QMNotification.post("actiondelfilesucc", QMNotification.makeParams("paramdelfilesuccfids", list));
            }
        };
        DataCollector.logEvent("Event_Ftn_Delete");
        MailAccount account = AccountManager.shared().getAccountList().getDefaultAccount();
        if (account.isWebmailProtocol()) {
            ((XMailAccount)account).getFtnService().deleteFiles((list == null) ? new ArrayList<>() : list)
                .subscribe((data) -> onDeleteSuccess(callback, data), (error) -> onDelFileError(callback, error));
        } else {
            FtnApi.deleteFiles(accountId, list.toArray(new String[0]), callback);
        }
    }
    /**
     * The instance leaves the static map first, so a later getInstance for this id builds a new
     * manager and a new database.
     */
    public boolean deleteDatabase(){
        FtnManager.instances.remove(Integer.valueOf(this.accountId));
        if (FtnManager.this.ftnDatabase != null) {
            return this.ftnDatabase.deleteDatabase();
        }
        QMLog.log(6, TAG, "deleteDatabase. ftnSQLite is null");
        return false;
    }
    /**
     * An empty rid is skipped, and a DAO delete that returns false is only logged.
     */
    public void removeRecord(String rid){
        if (StringUtils.isEmpty(rid)) {
            return;
        }
        if(!this.uploadInfoDao.delete(rid)) {
            QMLog.log(5, TAG, "deleteUploadInfo failed, rid: " + rid);
        }
    }
    /**
     * Like removeRecord but keyed by fid, and without an emptiness check.
     */
    public void deleteUploadInfoByFid(String fid){
        if (!this.uploadInfoDao.deleteByFid(fid)) {
            QMLog.log(5, TAG, "deleteUploadInfoByFid failed, fid: " + fid);
        }
    }
    public void deleteUploadInfos(String... strArr){
        if (!this.uploadInfoDao.deleteAll(strArr)) {
            QMLog.log(5, TAG, "deleteUploadInfos failed, rids: " + Arrays.toString(strArr));
        }
    }
    /**
     * Error code 3 keeps the task registered; any other error cancels it and drops it. On success
     * the share info (fid, key, code, expire time) is saved and a success stat is reported. The
     * task is registered by fid after download returns.
     */
    public final void downloadBigAttach(String cookie, final BigAttach attach) {
        TransferManager.TransferTask task = this.transferManager.download(attach, cookie, new FtnCallback() {
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                if (cgiExceptionCode != 3) removeTaskCache(attach.getFid());
                QMLog.log(6, TAG, "DownloadBigAttachCallBack onError, fid:" + attach.getFid() + ",cgiExceptionCode:" + cgiExceptionCode + ",logicCode:" + logicCode + ",errorType:" + errorType + ",description:" + description);
            }
            public void onSuccess(byte[] data, byte[] response) {
                removeTaskCache(attach.getFid());
                QMLog.log(4, "TAG", "Ftn download file success ");
                FtnShareInfo ftnShareInfo = new FtnShareInfo(attach.getFid(), attach.getKey(), attach.getCode(), attach.getExpireTime());
                FtnManager.this.saveShareUrl(ftnShareInfo);
                StatReporter.reportSuccess(78502591, 1, "", "", "", "", "", FtnManager.TAG, AppConfig2.getFileExtension(attach.getFileName()), "");
            }
            public void onProcessData(long downloadSize, long totalSize) {
            }
        });
        registerTask(attach.getFid(), task);
    }
    /**
     * Returns a new list of the uploadingFiles values, unlike getCachedFiles, which returns the
     * cachedFiles field itself.
     */
    public ArrayList<FtnFile> getCachedFileList() {
        ArrayList<FtnFile> files = new ArrayList();
        for(Map.Entry<String, FtnFile> entry : uploadingFiles.entrySet()){
            files.add(entry.getValue());
        }
        return files;
    }
    /**
     * Fetches a download URL and on success starts downloadBigAttach at once. The account comes
     * from the attach's own account id. An XMailAccount requests through requestDownloadUrl on
     * BackgroundExecutor; other accounts call FtnApi with the attach's download key and code.
     */
    public void getDownloadUrl(final BigAttach attachInfo) {
        QMLog.log(4, TAG, "has permission to getDownloadUrl");
        final int accountId = attachInfo.getAccountId();
        final MailAccount account = AccountManager.shared().getAccountList().getAccount(accountId);
        final FtnCallback callback = new FtnCallback() {
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn get download url error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMWatcherCenter.triggerFtnGetDownloadUrlError(attachInfo.getFid(), cgiExceptionCode, logicCode, errorType, description);
                StatReporter.reportError(78502591, 1, "", "", "", "", "", FtnManager.TAG, AppConfig2.getFileExtension(attachInfo.getFileName()), "error:" + cgiExceptionCode);
            }
            public void onSuccess(byte[] data, byte[] response) {
                try {
                    DownloadUrlInfo urlInfo = new DownloadUrlInfo().parseFrom(response);
                    QMWatcherCenter.triggerFtnGetDownloadUrlSuccess(attachInfo.getFid(), urlInfo.url);
                    attachInfo.setDownloadUrl(urlInfo.url);
                    attachInfo.setUrl(urlInfo.url);
                    String downloadDir = AppConfig2.getDownloadDir();
                    // The save path joins the download directory with a name made unique within
                    // it, so an existing file keeps its name.
                    attachInfo.setSavePath(downloadDir + AppConfig2.getUniqueFileName(downloadDir, attachInfo.getFileName()));
                    QMLog.log(4, TAG, "Ftn get download url success to download file " + attachInfo.getSavePath());
                    // The cookie passed on is "name=value", built from the two cookie fields of
                    // the URL response.
                    FtnManager.this.downloadBigAttach(urlInfo.cookieName + "=" + urlInfo.cookieValue, attachInfo);
                } catch (IOException e) {
                    QMLog.log(6, TAG, "Ftn get download url error:" + e.toString());
                }
            }
        };
        if (account instanceof XMailAccount){
            BackgroundExecutor.execute(() -> requestDownloadUrl(attachInfo, account, callback));
        } else {
            FtnApi.getDownloadUrl(attachInfo.getAccountId(), attachInfo.getFid(), attachInfo.getDownloadKey(), attachInfo.getDownloadCode(), attachInfo.getFileName(), callback);
        }
    }
    /**
     * A webmail-protocol default account gets an immediate error with code 0 through the local
     * callback. Other accounts call FtnApi, whose callback posts the same success and error
     * notifications.
     */
    public void getCompressPreview(String fid, String key, String code, String path){
        final MailAccount account = AccountManager.shared().getAccountList().getDefaultAccount();
        final FtnCallback callback = new FtnCallback() {
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn get compress preview error: " + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMNotification.post("actiongetfilerarpreviewerror", buildNotifyParams(null, cgiExceptionCode, logicCode, errorType, description, ""));
            }
            public void onSuccess(byte[] data, byte[] response) {
                try {
                    ArchivePreview preview = new ArchivePreview().parseFrom(response);
                    QMLog.log(4, TAG, "Ftn get compress preview success");
                    QMNotification.post("actiongetfilerarpreviewsucc", QMNotification.makeParams("actiongetfilerarpreviewprvdata", preview));
                } catch (IOException e) {
                    QMLog.log(6, TAG, "Ftn get compress preview error:" + e.toString());
                }
            }
        };
        if (account != null && account.isWebmailProtocol()) {
            callback.onError(0, 0, 0, "not support rar preview on xmail account");
        } else {
            FtnApi.getCompressPreview(accountId, fid, key, code, path, new FtnCallback() {
                public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                    QMLog.log(6, TAG, "Ftn get compress preview error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                    QMNotification.post("actiongetfilerarpreviewerror", buildNotifyParams(null, cgiExceptionCode, logicCode, errorType, description, ""));
                }
                public void onSuccess(byte[] data, byte[] response) {
                    try {
                        ArchivePreview preview = new ArchivePreview().parseFrom(response);
                        QMLog.log(4, TAG, "Ftn get compress preview success");
                        QMNotification.post("actiongetfilerarpreviewsucc", QMNotification.makeParams("actiongetfilerarpreviewprvdata", preview));
                    } catch (IOException e) {
                        QMLog.log(6, TAG, "Ftn get compress preview error:" + e.toString());
                    }
                }
            });
        }
    }
    /**
     * 0 until setExpireInfo supplies a record.
     */
    public int getExpireCount(){
        return this.expireInfo != null ? this.expireInfo.getExpCount() : 0;
    }
    public final boolean isExpireChecking(){
        return this.expireChecking;
    }
    public final boolean isExpireChecked(){
        return this.expireChecked;
    }
    /**
     * The default account decides both the route and the storage key: the XMail uin for an
     * XMailAccount, otherwise the uin.
     */
    public void queryAccount() {
        final MailAccount account = AccountManager.shared().getAccountList().getDefaultAccount();
        FtnCallback callback = new FtnCallback() {
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn queryAccount error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                notifyAccountError(buildNotifyParams(null, cgiExceptionCode, logicCode, errorType, description, ""));
            }
            // Saves the parsed info with the floors from saveAccountInfo, hands the status to
            // FtnLog, then notifies account watchers; a parse failure is only logged and watchers
            // hear nothing.
            public void onSuccess(byte[] data, byte[] response) {
                try {
                    AccountInfo accountInfo = new AccountInfo().parseFrom(response);
                    QMLog.log(4, FtnManager.TAG, "Ftn queryAccount success");
                    if (account instanceof XMailAccount) {
                        saveAccountInfo(accountInfo, String.valueOf(account.getXmailUin()));
                    } else {
                        saveAccountInfo(accountInfo, account.getUin());
                    }
                    FtnLog.updateAccountStatus(accountInfo.status);
                    notifyAccountSuccess(QMNotification.makeParams("paramqueryaccountinfo", accountInfo));
                } catch (IOException e) {
                    QMLog.log(6, FtnManager.TAG, "Ftn queryAccount error:" + e.toString());
                }
            }
        };
        if (account instanceof XMailAccount) {
            ((XMailAccount)account).getFtnService().queryUserInfo()
                .subscribe((data) -> onQueryAccountSuccess(callback, data), (error) -> onQueryAccountError(callback, error));
        } else {
            FtnApi.queryAccount(accountId, callback);
        }

    }
    /**
     * Cancels and removes the task from both maps, because a paused task can sit in both; an empty
     * fid is ignored.
     */
    public final void removeTaskCache(String fid) {
        if (TextUtils.isEmpty(fid)) return;
        stopTransfer(this.runningTasks.get(fid));
        this.runningTasks.remove(fid);
        stopTransfer(this.suspendedTasks.get(fid));
        this.suspendedTasks.remove(fid);
    }
    public void removeUploadingFile(String fid) {
        if (TextUtils.isEmpty(fid)) {
            return;
        }
        this.uploadingFiles.remove(fid);
    }
    /**
     * The same as the three-argument form, with no caller callback.
     */
    public void renewFiles(ArrayList<String> fids, ArrayList<Integer> expireTimes) {
        renewFiles(fids, expireTimes, null);
    }
    /**
     * expireTimes must hold at least fids.size() values, paired with fids by index. The XMail route
     * sends only the ids, yet success still saves expireTimes's values for every id. The stored expire
     * time uses the default-locale NumberFormat, so grouping applies: 1700000000 becomes
     * "1,700,000,000" in an English locale.
     */
    public void renewFiles(final ArrayList<String> fids, final ArrayList<Integer> expireTimes, final FtnCallback callback){
        // ids and expires are used only on the FtnApi route.
        String[] ids = fids.toArray(new String[0]);
        int[] expires = new int[expireTimes.size()];
        int index = 0;
        for (Integer num : expireTimes) {
            expires[index] = num.intValue();
            index++;
        }
        final FtnCallback innerCallback = new FtnCallback() {
            public void onSuccess(byte[] data, byte[] response) {
                HashMap map = new HashMap();
                int size = fids.size();
                for (int i = 0; i < size; i++) {
                    HashMap fileExpire = new HashMap();
                    fileExpire.put("expiretime", NumberFormat.getInstance().format(expireTimes.get(i)));
                    map.put(fids.get(i), fileExpire);
                }
                saveRenewMap(map);
                QMLog.log(4, TAG, "Ftn renew " + fids.size() + " files success");
                if(callback != null) {
                    callback.onSuccess(data, response);
                }
                QMNotification.post("actionrenewfilesucc", QMNotification.makeParams("paramfid", (Object) fids));
            }

            
            // The caller's callback runs before the log and the error notification.
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                if(callback != null) {
                    callback.onError(cgiExceptionCode, logicCode, errorType, description);
                }
                QMLog.log(6, TAG, "Ftn renew error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMNotification.post("actionrenewfileerror", buildNotifyParams(null, cgiExceptionCode, logicCode, errorType, description, ""));
            }
        };
        DataCollector.logEvent("Event_Ftn_Renew");
        AccountManager instance = AccountManager.shared();
        MailAccount account = instance.getAccountList().getDefaultAccount();
        if (account instanceof XMailAccount) {
            ((XMailAccount)account).getFtnService().renewFiles(fids)
                .subscribe((data) -> onRenewSuccess(innerCallback, data), (error) -> onRenewError(innerCallback, error));
        } else {
            FtnApi.renewFiles(accountId, ids, expires, innerCallback);
        }
    }
    public void saveFilesToFtn(ArrayList<String> fids, ArrayList<String> codes, SaveFileContext context) {
        saveFiles(accountId, fids, codes, context, null);
    }
    /**
     * The account for accountId picks the route. An XMailAccount sends one transfer per fid,
     * paired with keys by index, and each result updates context on its own. Other accounts send
     * all ids in one FtnApi call. keys needs at least fids.size() values. onSaveFtnSuccess fires
     * once context reports finished, whether the items succeeded or failed.
     */
    public void saveFiles(final int accountId, final ArrayList<String> fids, final ArrayList<String> keys, final SaveFileContext context,final SaveCallback callback){
        MailAccount account = AccountManager.shared().getAccountList().getAccount(accountId);
        FtnCallback innerCallback = new FtnCallback(){
            public void onSuccess(byte[] data, byte[] response) {
                try {
                    SaveResult result = new SaveResult().parseFrom(response);
                    context.onResult(fids, keys, result);
                    QMLog.log(4, TAG, "bigAttach Ftn save file success");
                    if (context.isFinished()) {
                        onSaveFtnSuccess(context);
                    }
                } catch (IOException e) {
                    QMLog.log(6, TAG, "Ftn save file error:" + e.toString());
                }
            }
            public void onError(int errorCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn save file error");
                // A whole-batch error counts each fid as one failed item, so context can still
                // reach finished.
                for (int i = 0; i < fids.size(); i++) {
                    context.onItemFail();
                }
                if (context.isFinished()) {
                    onSaveFtnSuccess(context);
                }
            }
            public void onSaveFtnSuccess(SaveFileContext context) {
                QMLog.log(4, TAG, "Ftn save file success");
                QMNotification.post("actionsavefilesucc", QMNotification.makeParams("paramsavefileinfo", context));
                if(callback != null) {
                    callback.onSaved(context);
                }
            }
        };
        if (account instanceof XMailAccount) {
            for(int i = 0; i < fids.size(); i++) {
                String fid = fids.get(i);
                String code = keys.get(i);
                ((XMailAccount)account).getFtnService().transferFile(fid, code)
                    .subscribe((data) -> onTransferSuccess(context, innerCallback, data), 
                        (error) -> onTransferError(context, fid, code, innerCallback, error));
            }
        } else {
            FtnApi.saveFiles(accountId, fids.toArray(new String[0]), keys.toArray(new String[0]), innerCallback);
        }
    }
    /**
     * Double-checked load from the database into fileInfoCache. Only non-null results are cached,
     * so an unknown id reaches the database on every call; an empty id returns null.
     */
    public CachedFileInfo getFileInfo(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return null;
        }
        CachedFileInfo fileInfoResult = fileInfoCache.get(fileId);
        if (fileInfoResult == null) {
            synchronized (fileInfoCache) {
                fileInfoResult = fileInfoCache.get(fileId);
                if (fileInfoResult == null) {
                    fileInfoResult = ftnDatabase.getFileInfo(fileId);
                    if (fileInfoResult != null)
                        fileInfoCache.put(fileId, fileInfoResult);
                }
            }
        }
        return fileInfoResult;
    }
    /**
     * Reads the k and code query values from the attach preview URL. The pair is added only when
     * both are non-empty; otherwise empty lists go on to saveFilesToFtn. The new context gets save
     * type 1.
     */
    public void saveAttachToFtn(Attach attach){
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.parseUrl(attach.getPreview().getUrl());
        String fid = sanitizer.getValue("k");
        String code = sanitizer.getValue("code");
        ArrayList<String> fids = new ArrayList();
        ArrayList<String> codes = new ArrayList();
        if (!StringUtils2.isEmpty(fid) && !StringUtils2.isEmpty(code)) {
            fids.add(fid);
            codes.add(code);
        }
        SaveFileContext context = new SaveFileContext();
        context.setSaveType(1);
        saveFilesToFtn(fids, codes, context);
    }
    public void getListNoCallback() {
        getList(null);
    }
    /**
     * An rx 1 Observable, unlike the io.reactivex ones above: each subscription runs getList and
     * gets a single null item and completion, or the error.
     */
    public Observable<Void> getListObservable() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                FtnManager.this.getList(subscriber);
            }
        });
    }
    /**
     * On the XMail route, onListSuccess converts the list into FileListResult bytes, so both
     * routes share the onSuccess parser below.
     */
    public void getList(final Subscriber<? super Void> subscriber) {
        MailAccount account = AccountManager.shared().getAccountList().getDefaultAccount();
        FtnCallback callback = new FtnCallback() {
            public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
                QMLog.log(6, TAG, "Ftn get list error:" + FtnLog.formatError(cgiExceptionCode, logicCode, errorType, description));
                QMNotification.post("actiongetlisterror", buildNotifyParams(null, cgiExceptionCode, logicCode, errorType, description, ""));
                if (subscriber != null) {
                    QMNetworkError networkError = new QMNetworkError(9, cgiExceptionCode, description);
                    subscriber.onError(networkError);
                }
            }

        
            public void onSuccess(byte[] data, byte[] response) {
                try {
                    final FileListResult fileResult = new FileListResult().parseFrom(response);
                    // Copies the parsed files so that filtering leaves fileResult untouched.
                    ArrayList<FtnFileItem> list = new ArrayList<>(fileResult.files);
                    int totalOriginSize = list.size();
                    Iterator<FtnFileItem> iter = list.iterator();
                    while (iter.hasNext()) {
                        FtnFileItem fileItem = iter.next();
                        QMLog.log(4, FtnManager.TAG, "getList, fileName: " + fileItem.fileName + ", aliasName:" + fileItem.aliasName + ", size: " + fileItem.size + ", createTime: " + fileItem.createTime + ", expireTime: " + fileItem.expireTime + ", fid: " + fileItem.fid + ", uploadsize: " + fileItem.uploadSize + ", code: " + fileItem.code + ", key: " + fileItem.key + ", filetype: " + fileItem.fileType + ", md5: " + fileItem.md5 + ", sha: " + fileItem.sha + ", viewtype: " + fileItem.viewType);
                        // Webmail-protocol accounts keep every item. Others drop an item whose
                        // uploadSize is 0 or whose key or code is empty. Example: uploadSize 10
                        // with key "a" and code "" is removed.
                        if (((account != null && account.isWebmailProtocol()) || (fileItem.uploadSize != 0 && !TextUtils.isEmpty(fileItem.key) && !TextUtils.isEmpty(fileItem.code))) == false) {
                            QMLog.log(5, FtnManager.TAG, "getList, remove, fileName: " + fileItem.fileName + ", size: " + fileItem.size + ", uploadsize: " + fileItem.uploadSize);
                            iter.remove();
                        }
                    }
                    // The table is cleared before saving, so it ends up holding exactly the
                    // filtered list; refreshExpireInfo then runs over it.
                    ftnDatabase.clearFileList();
                    saveFileList(list);
                    refreshExpireInfo();
                    QMLog.log(4, FtnManager.TAG, "Ftn get list success, num: " + list.size() + ", total: " + totalOriginSize);
                    QMNotification.post("actiongetlistsucc", QMNotification.EMPTY_PARAMS);
                    if (subscriber != null) {
                        // The single item is null; subscribers use it only as a completion signal.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    QMLog.log(6, FtnManager.TAG, "Ftn get list error:" + e.toString());
                    if (subscriber != null) {
                        subscriber.onError(e);
                    }
                }
            }

        };
        if (account instanceof XMailAccount) {
            ((XMailAccount)account).getFtnService().listFiles().subscribe((data) -> onListSuccess(callback, data), (error) -> onListError(callback, error));
        } else {
           FtnApi.getList(accountId, 0L, false, "", false, callback);
        }
    }
    /**
     * Fire-and-forget: the URL and any error are only logged.
     */
    public void getShareUrl(String fid, String code, String accountId, String expiretime, int chatProfileAccountId){
        getShareUrlObservable(fid, code, accountId, expiretime, chatProfileAccountId).subscribe(
            (url) -> logShareUrl(fid, url), 
            (error) -> logShareUrlError(error));
    }
    /**
     * Each subscription constructs a new ShareUrlSubscribe; note that code is passed as the last
     * argument.
     */
    public io.reactivex.Observable<String> getShareUrlObservable(String fid, String code, String accountId, String expiretime, int chatProfileAccountId) {
        return io.reactivex.Observable.create(new ShareUrlSubscribe(this, fid, accountId, expiretime, chatProfileAccountId, code));
    }
    /**
     * The XMail error adapters here share one rule: an XMailException supplies its error code and
     * description, and any other throwable becomes code 0 with an empty description, which
     * createUploadCallback maps according to network availability.
     */
    public static void onRenewError(FtnCallback cb, Throwable error) throws Exception {
        QMLog.logWithThrowable(6, TAG, "ftn renewFile failed!", error);
        if(error instanceof XMailException){
            XMailException xmailError = (XMailException)error;
            final int cgiExceptionCode = xmailError.getErrCode();
            final int logicCode = 0;
            final int errorType = 0;
            final String description = xmailError.getDescription();
            cb.onError(cgiExceptionCode, logicCode, errorType, description);
        } else {
            final int cgiExceptionCode = 0;
            final int logicCode = 0;
            final int errorType = 0;
            final String description = "";
            cb.onError(cgiExceptionCode, logicCode, errorType, description);
        }
    }
    /**
     * The DelRsp is ignored, because deleteFiles' success path needs only its own list.
     */
    public static void onDeleteSuccess(final FtnCallback callback, DelRsp data) throws Exception {
        callback.onSuccess(null, null);
    }
    public static void onDelFileError(final FtnCallback callback, Throwable error) throws Exception {
        if(error instanceof XMailException) {
            XMailException xmailError = (XMailException)error;
            final int cgiExceptionCode = xmailError.getErrCode();
            final int logicCode = 0;
            final int errorType = 0;
            final String description = xmailError.getDescription();
            callback.onError(cgiExceptionCode, logicCode, errorType, description);
        } else {
            final int cgiExceptionCode = 0;
            final int logicCode = 0;
            final int errorType = 0;
            final String description = ""; 
            callback.onError(cgiExceptionCode, logicCode, errorType, description);
        }
    }
    /**
     * Converts the response into CreateFileResult bytes through CreateFileMapper, so createFile's
     * onSuccess parses one format for both routes.
     */
    public static void onCreateFileSuccess(final FtnFile file, final FtnCallback cb, CreateRsp data) throws Exception {
        cb.onSuccess(null, CreateFileMapper.map(data, file).toByteArray());
    }
    public static void onCreateFileError(final FtnCallback cb, Throwable error) throws Exception {
        QMLog.logWithThrowable(6, TAG, "createFile failed!", error);
        if(error instanceof XMailException){
            XMailException xmailError = (XMailException)error;
            final int cgiExceptionCode = xmailError.getErrCode();
            final int logicCode = 0;
            final int errorType = 0;
            final String description = xmailError.getDescription();
            cb.onError(cgiExceptionCode, logicCode, errorType, description);
        } else {
            cb.onError(0, 0, 0, "");
        }
    }

    /**
     * Re-encodes the url and cookie fields of the JSON body as DownloadUrlInfo bytes, the format
     * getDownloadUrl's onSuccess parses. The callback runs only when the body exists and the
     * head's ret is 0; an encoding failure reports code 0.
     */
    public static void onDownloadUrlSuccess(FtnCallback cb, QMNetworkRequest request, QMNetworkResponse response) {
        JSONObject object = (JSONObject)JsonParser2.parse(response.getBody());
        // only the head is logged, the body carries the download cookie
        QMLog.log(4, TAG, "getDownloadUrl onSuccess, response: " + (object != null ? object.getJSONObject("head") : null));
        if(object != null) {
            JSONObject header = object.getJSONObject("head");
            JSONObject body = object.getJSONObject("body");
            int ret = header.getIntValue("ret");
            if(ret == 0 && body != null) {
                DownloadUrlInfo download = new DownloadUrlInfo();
                download.url = body.getString("url");
                download.cookieName = body.getString("cookie_name");
                download.cookieValue = body.getString("cookie_value");
                byte[] buffer = null;
                try {
                    buffer = download.toByteArray();
                } catch(IOException e) {
                }
                if (buffer != null)
                    cb.onSuccess(null, buffer);
                else
                    cb.onError(0, 0, 0, "");
            }
        }
    }
    /**
     * Any network error reaches the callback as code 0 with an empty description.
     */
    public static void onDownloadUrlError(FtnCallback cb, QMNetworkRequest request, QMNetworkResponse a, QMNetworkError error) {
        QMLog.log(5, TAG, "getDownloadUrl onError, error: " + error);
        cb.onError(0, 0, 0, "");
    }
    /**
     * Needs cached file info with a download URL, which onListSuccess stores through
     * saveFileInfos; without it nothing is sent and the callback is not called. The request
     * appends func=2 and carries three cookies: request type, XMail uin and sid.
     */
    private void requestDownloadUrl(BigAttach attachInfo, MailAccount account, final FtnCallback callback){
        CachedFileInfo cacheInfo = getFileInfo(attachInfo.getFid());
        if (cacheInfo != null){
            String baseUrl = cacheInfo.getDownloadUrl();
            if (baseUrl != null) {
                String url = baseUrl + "&func=2";
                QMNetworkRequest request = new QMNetworkRequest(url);
                ArrayList<Cookie> cookies = new ArrayList<>();
                cookies.add(QMHttpUtilKt.createCookie("xm_req_type", "app"));
                cookies.add(QMHttpUtilKt.createCookie("xm_uin", String.valueOf(account.getXmailUin())));
                cookies.add(QMHttpUtilKt.createCookie("xm_uin_sid", String.valueOf(account.getXmailSid())));
                request.setCookies(cookies);
                QMNetworkListener listener = new QMNetworkListener();
                listener.setOnSuccess((req, res) -> onDownloadUrlSuccess(callback, req, res));
                listener.setOnError((req, res, err) -> onDownloadUrlError(callback, req, res, err));
                request.setListener(listener);
                QMNetworkSender.asyncSend(request);
            }
        }
    }
    /**
     * File infos are saved first, so later download-URL requests can find their URLs. The list is
     * then converted into FileListResult bytes with empty paging keys for the shared getList
     * parser. A null file list gives an empty result.
     */
    private void onListSuccess(final FtnCallback callback, ListRsp data) throws Exception {
        List<FtnFileInfo> file_info = data.getFile_info();
        List<CachedFileInfo> cacheFileInfos =  new ArrayList();
        if (file_info != null && file_info.size() > 0) {
            for(FtnFileInfo info : file_info) {
                cacheFileInfos.add(new CachedFileInfo(info.getFileid(), info.getThumbnail_url(), info.getPreview_url(), info.getDownload_url(), info.getShare_url()));
            }
        }
        saveFileInfos(cacheFileInfos);
        List files = new ArrayList<>();
        if (data.getFile_info() != null) {
            files = FileListConverter.convert(data.getFile_info());
        }
        FileListResult fileResult = new FileListResult();
        fileResult.files = new LinkedList<>(files);
        PageInfo pageInfo = new PageInfo();
        fileResult.pageInfo = pageInfo;
        pageInfo.cursor = "";
        pageInfo.startKey = "";
        pageInfo.endKey = "";
        callback.onSuccess(null, fileResult.toByteArray());
    }
    public static void onListError(final FtnCallback callback, Throwable error) throws Exception {
        QMLog.logWithThrowable(6, TAG, "getList failed!", error);
        if(error instanceof XMailException){
            XMailException xmailError = (XMailException) error;
            final int cgiExceptionCode = xmailError.getErrCode();
            final int logicCode = 0;
            final int errorType = 0;
            final String description = xmailError.getDescription();
            callback.onError(cgiExceptionCode, logicCode, errorType, description);
        } else {
            callback.onError(
                /*cgiExceptionCode = */ 0, 
                /*logicCode = */ 0, 
                /*errorType = */ 0, 
                /*description = */""
            );
        }
    }
    /**
     * Maps UserinfoRsp through AccountMapper into AccountInfo bytes for queryAccount's parser.
     */
    public static void onQueryAccountSuccess(FtnCallback cb, UserinfoRsp data) throws Exception {
        cb.onSuccess(null, AccountMapper.map(data).toByteArray());
    }
    public static void onQueryAccountError(FtnCallback cb, Throwable error) throws Exception {
        QMLog.logWithThrowable(6, TAG, "ftn queryAccount failed!", error);
        if(error instanceof XMailException){
            XMailException xmailError = (XMailException)error;
            final int cgiExceptionCode = xmailError.getErrCode();
            final int logicCode = 0;
            final int errorType = 0;
            final String description = xmailError.getDescription();
            cb.onError(cgiExceptionCode, logicCode, errorType, description);
        } else {
            final int cgiExceptionCode = 0;
            final int logicCode = 0;
            final int errorType = 0;
            final String description = "";
            cb.onError(cgiExceptionCode, logicCode, errorType, description);
        }
    }
    /**
     * Sends an empty RenewResult; renewFiles' success ignores the bytes and saves expireTimes.
     */
    public static void onRenewSuccess(FtnCallback cb, RenewRsp data) throws Exception {
        RenewResult renewResult = new RenewResult();
        cb.onSuccess(null, renewResult.toByteArray());
    }
    public static void logShareUrl(String fid, String url) throws Exception {
        QMLog.log(4, TAG, "getShareUrl fid: " + fid + ", url: " + url);
    }
    public static void logShareUrlError(Throwable error) throws Exception {
        QMLog.log(6, TAG, "getShareUrl error " + error);
    }
    /**
     * Called once per transferred file; whichever result brings context to finished triggers
     * onSaveFtnSuccess.
     */
    public static void onTransferSuccess(SaveFileContext context, FtnCallback innerCallback, TransferRsp data) throws Exception {
        context.onItemSuccess();
        if (context.isFinished()) {
            innerCallback.onSaveFtnSuccess(context);
        }
    }
    /**
     * XMailCgiException codes -5902, -5901, -5604 and -5603 each go to their own SaveFileContext
     * handler; only the first passes fid and code for a retry. Any other cgi code stores its
     * description and counts as a failure, and any other throwable counts as a failure.
     */
    public static void onTransferError(SaveFileContext context, String fid, String code, FtnCallback innerCallback, Throwable error) throws Exception {
        ErrorState errorState = new ErrorState();
        errorState.message = "";
        if (error instanceof XMailCgiException) {
            XMailCgiException xMailCgiException = (XMailCgiException) error;
            final int errcode = xMailCgiException.getErrCode();
            switch (errcode) {
                case -5902:
                    context.onItemRetry(fid, code);
                    break;
                case -5901:
                    context.onQuotaFull();
                    break;
                case -5604:
                    context.onItemDeleted();
                    break;
                case -5603:
                    context.onItemExpired();
                    break;
                default:
                    context.setErrorMessage(xMailCgiException.getDescription());
                    context.onItemFail();
                    break;
            }
        } else {
            context.onItemFail();
        }
        if (context.isFinished()) {
            innerCallback.onSaveFtnSuccess(context);
        }
    }
    /**
     * Builds the alternating key/value params used by the error notifications here; fid may be
     * null and errData may be an empty string.
     */
    public static HashMap<String, Object> buildNotifyParams(String fid, int cgiExceptionCode, int logicCode, int errType, String errMsg, Object errData) {
        return QMNotification.makeParams("paramfid", fid, "paramerrorcgiexceptioncode", cgiExceptionCode, "paramerrorlogiccode", logicCode, "paramerrortype", errType, "paramerrordescription", errMsg, "paramerrordata", errData);
    }
}
