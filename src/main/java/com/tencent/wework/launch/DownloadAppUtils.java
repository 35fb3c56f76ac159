/*
 * Downloads an upgrade APK into a private directory and then installs it, choosing between a CDN
 * URL fetched over HTTP and a local source reached either by file id through a file transfer
 * engine or by URL. downloadApk stores both sources, resets their per-source states and probes
 * each URL with testConnect. Probe results arrive on a main-thread handler, which calls
 * onCdnTestEnd or onLocalTestEnd: a reachable CDN is used, and the local source is used only once
 * the CDN has failed. Progress goes to an attached DownloadAppDialog or to a notification. On
 * success, a name-plus-hash fingerprint is saved, and hasDownloaded compares it against the file
 * before installing. Callers must set the static fields, apkFileName above all, before starting.
 */
package com.tencent.wework.launch;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.mm.plugin.appbrand.widget.spans.SimpleRoundRectBackgroundSpan;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.DownloadAppDialog;
import com.tencent.wework.foundation.api.callback.IFtnProgressCallback;
import com.tencent.wework.foundation.model.pb.Upgrade;
import com.tencent.weworklocal.foundation.callback.IUpgradeCallback;
import com.tencent.weworklocal.foundation.callback.IWWFileDownloadCallback;
import com.tencent.weworklocal.foundation.logic.Application;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.AccountManager3;
import unnamed.AccountStateListener;
import unnamed.ActivityStack;
import unnamed.ColorResIds;
import unnamed.ConfigManager2;
import unnamed.DownloadManager;
import unnamed.FileHasher;
import unnamed.FileTransferEngine;
import unnamed.Logger3;
import unnamed.ProxyChecker;
import unnamed.ResIds;
import unnamed.StringRes4;
import unnamed.ThreadUtil;
import unnamed.UpgradeNotifier;
import unnamed.UpgradeResIds;

public class DownloadAppUtils {

    /**
     * Created lazily by getInstance under the class lock; every download method works on this one
     * object's fields.
     */
    public static DownloadAppUtils instance = null;

    private static final String TAG = "DownloadAppUtils";

    /**
     * Passed through to the upgrade dialog; with auto install on, a true value also skips the "go
     * install" dialog after a download finishes.
     */
    public static boolean forceUpgrade = false;

    /**
     * Read from WwUtil once, when the class is initialised.
     */
    public static Context appContext = WwUtil.appContext;

    /**
     * When true, a finished download is installed at once and its dialog dismissed, and progress
     * without a dialog goes to a notification; when false, completion only shows the upgrade
     * dialog, and only while the app is in the foreground.
     */
    public static boolean autoInstallEnabled = true;

    /**
     * Name of the target file inside downloadDir and the first half of the saved fingerprint; it
     * must be set before a download, hasDownloaded or a delete runs, because new File(dir, null)
     * throws NullPointerException.
     */
    public static String apkFileName = null;

    /**
     * Title passed to the upgrade dialog shown when a download completes; upgradeDesc below is its
     * body text.
     */
    public static String upgradeTitle = null;

    public static String upgradeDesc = null;

    /**
     * File id of the most recent file-transfer download; stopDownload uses it to stop that
     * transfer.
     */
    public String ftnFileId;
    /**
     * Local source as stored by downloadApk; the probe callbacks read these after the connection
     * tests finish.
     */
    public String localUrl;
    public String localFileId;
    public long localFileSize;

    /**
     * CDN URL stored by downloadApk and used by onCdnTestEnd once the probe succeeds.
     */
    public String cdnUrl;

    public static final File downloadDir = new File(FileUtil.getFilesDirFile(), "wx_download");

    /**
     * Multiplying by this float forces byte counts into float division, and it also serves as the
     * "complete" threshold for the HTTP progress fraction.
     */
    public final float progressUnit = 1.0F;
    public final int maxProgress = 100;
    /**
     * One megabyte in bytes; for example, 3145728 bytes divide down to 3.00 MB.
     */
    public final long bytesPerMb = 1048576L;
    /**
     * Used as the total when a file-transfer size is not positive: 300 × 1048576 = 314572800
     * bytes.
     */
    public final long defaultFileSize = 300 * bytesPerMb;
    /**
     * Passed to DownloadManager as the interval between progress reports.
     */
    public final int progressIntervalMs = 500;
    public final int connectTimeoutMs = 1000;

    /**
     * Despite its name, this holds the expected total size in megabytes, set once the file size is
     * known; the HTTP progress text shows it as the denominator.
     */
    public float downloadProgress = 0;

    public DownloadAppDialog downloadDialog = null;

    /**
     * Overall state. Every change here goes through setDownloadState, which also keeps the account
     * observer in step.
     */
    public DownloadState downloadState = DownloadState.DOWNLOAD_BEFORE;

    /**
     * Per-source probe states. DOWNLOAD_BEFORE means the probe result for that source has not been
     * consumed yet, and the onXxxTestEnd methods ignore any result in other states.
     */
    public DownloadState cdnState = DownloadState.DOWNLOAD_BEFORE;
    public DownloadState localState = DownloadState.DOWNLOAD_BEFORE;

    public enum DownloadState {
        DOWNLOAD_BEFORE,
        DOWNLOADING,
        DOWNLOAD_CANCEL,
        DOWNLOAD_ERROR,
        DOWNLOAD_SUCCESS
    }

    /**
     * Locks the class so that only one instance is ever built, even when several threads make the
     * first call at once.
     */
    public static DownloadAppUtils getInstance() {
        synchronized (DownloadAppUtils.class) {
            if (instance == null) {
                instance = new DownloadAppUtils();
            }
            return instance;
        }
    }

    /**
     * Returns true only when the file exists, parses as an APK, and the cached proxy info contains
     * both apkFileName and the file's current hash. A file changed after recordApkFingerprint ran
     * therefore fails the hash test.
     */
    public static boolean hasDownloaded() {
        File file = new File(downloadDir, apkFileName);
        String filePath = file.getAbsolutePath();
        if (!FileUtil.fileExists(filePath)) {
            Logger3.info(TAG, "hasDownloaded false, file not exist ", filePath);
            return false;
        }
        if (!FileUtil.isPackageArchiveValid(appContext, filePath)) {
            Logger3.verbose(TAG, "hasDownloaded false, file not apk", filePath);
            return false;
        }
        String proxyInfo = ProxyChecker.getCachedProxyInfo();
        String filehash = FileHasher.hashFile(file);
        // Plain substring tests: the name and the hash each need only appear somewhere in the
        // stored string, which recordApkFingerprint writes as name followed by hash.
        boolean result = (proxyInfo.contains(apkFileName) && proxyInfo.contains(filehash));
        Logger3.info(TAG, "hasDownloaded", result, filePath, filehash, proxyInfo);
        return result;
    }

    /**
     * Asks the server for upgrade info on a worker thread, then starts a local download with
     * whatever it gets back.
     */
    @Deprecated
    public void attemptGetUpgradeInfo() {
        Logger3.info(TAG, "attemptGetUpgradeInfo");
        ThreadUtil.executeAsync(new Runnable() {
            @Override
            public void run() {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().getUpgradeInfo(WwUtil.getAppDisplayName(), WwUtil.getFullVersionName(), WwUtil.uptimeMarkN, WwUtil.sequenceBase, new IUpgradeCallback() {
                    @Override
                    public void onUpgrade(Upgrade.UpGradeInfoRsp upGradeInfoRsp) {
                        if (upGradeInfoRsp == null
                                || (upGradeInfoRsp.upgradetype == 0)) {
                            Logger3.warn(TAG, "attemptGetUpgradeInfo onUpgrade resp data err, download may fail");
                            // With size 0, downloadApkByLocal never takes the file-id branch, so
                            // this falls back to the stored URL, or fails if that URL is empty.
                            downloadApkByLocal(localUrl, localFileId, 0);
                        } else {
                            String localUpgradeFileid = StringUtil.toSafeString(upGradeInfoRsp.localUpgradeFileid);
                            String localUpgradeUrl = StringUtil.toSafeString(upGradeInfoRsp.localUpgradeUrl);
                            Logger3.info(TAG, "attemptGetUpgradeInfo onUpgrade", " ,localUpgradeUrl:", localUpgradeUrl, " ,localUpgradeFileid:", localUpgradeFileid, " ,localUpgradeSize:", upGradeInfoRsp.localUpgradeSize);
                            downloadApkByLocal(localUpgradeUrl, localUpgradeFileid, upGradeInfoRsp.localUpgradeSize);
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks the source: a file-id transfer when the id is non-empty and the size is positive,
     * otherwise HTTP from the URL, otherwise an error. For example, ("u", "id", 0) goes to HTTP,
     * and ("", "", 0) ends in the error view.
     */
    public void downloadApkByLocal(String localUpgradeUrl, String fileId, long fileSize) {
        Logger3.info(TAG, "downloadApkByLocal localUpgradeUrl:", localUpgradeUrl, " ,fileId:", fileId, " ,fileSize", fileSize);
        if (!TextUtils.isEmpty(fileId) && fileSize > 0) {
            downloadFromFileSystem(localUpgradeUrl, fileId, fileSize);
        } else if (!TextUtils.isEmpty(localUpgradeUrl)) {
            downloadApkByHttp(localUpgradeUrl);
        } else {
            Logger3.warn(TAG, "downloadApkByLocal error, localUpgradeUrl and fileId both invalid");
            setDownloadState(DownloadState.DOWNLOAD_ERROR);
            if (downloadDialog != null) {
                downloadDialog.setFailedProgress(-1);
                downloadDialog.findViewById(UpgradeResIds.ERROR_VIEW).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets DOWNLOADING on the calling thread before the handoff, so a downloadApk call made
     * meanwhile returns early. The file id is remembered for stopDownload.
     */
    public void downloadFromFileSystem(String localUpgradeUrl, final String fileId, final long fileSize) {
        Logger3.info(TAG, "downloadFromFileSystem ", localUpgradeUrl, fileId, fileSize);
        setDownloadState(DownloadState.DOWNLOADING);
        ftnFileId = fileId;
        ThreadUtil.executeAsync(new Runnable() {
            @Override
            public void run() {
                // Stores the total in MB for display; for example, 52428800 bytes becomes 50.0.
                downloadProgress = fileSize * progressUnit / bytesPerMb;
                File targetFile = new File(downloadDir, apkFileName);
                FileTransferEngine.getInstance().downloadFile(
                        fileId, fileSize, localUpgradeUrl, targetFile.getPath(),
                        createFileDownloadCallback(targetFile), createFtnProgressCallback(fileSize));
            }
        });
    }

    /**
     * A non-zero result code is treated as failure and shown on the dialog's error view. A zero
     * code marks success and runs the completion steps below.
     */
    public final IWWFileDownloadCallback createFileDownloadCallback(final File file) {
        return new IWWFileDownloadCallback() {
            @Override
            public void onResult(final int resultCode, final byte[] params) {
                Logger3.info(TAG, "downloadApkByLocal onResult", resultCode);
                if (resultCode != 0) {
                    if (downloadDialog != null) {
                        setDownloadState(DownloadState.DOWNLOAD_ERROR);
                        downloadDialog.setFailedProgress(-1);
                        downloadDialog.findViewById(UpgradeResIds.ERROR_VIEW).setVisibility(View.VISIBLE);
                    }
                    Logger3.debug(TAG, "downloadApkByLocal mDownloadAppDialog is null? ", downloadDialog != null);
                    return;
                }
                setDownloadState(DownloadState.DOWNLOAD_SUCCESS);

                // Hashing and the install check read the whole file, so they run on the IO
                // scheduler, while the dialogs run on the main thread. The fingerprint must be
                // saved before installAppWithCheck, because hasDownloaded compares against it; in
                // the other order the check fails and the file is deleted.
                Observable.create((Subscriber<? super Void> subscriber) -> {
                    saveCurrentDownloadInfo();
                    if (autoInstallEnabled) {
                        installAppWithCheck(file.getAbsolutePath());
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                })
                        .subscribeOn(ThreadUtil.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((valoid) -> {
                            // In this path the dialog is dismissed only after the background work,
                            // whereas the HTTP path dismisses it before.
                            if (autoInstallEnabled) {
                                dismissDownloadDialog();
                                if (!forceUpgrade) {
                                    ActivityStack.getInstance().showUpgradeDialog_UpgradeManager(forceUpgrade, WwUtil.getStringRes(DownloadAppDialog.goToInstallRes), WwUtil.getStringRes(DownloadAppDialog.sureToStopRes), upgradeTitle, upgradeDesc, "", "", 0, 0);
                                }
                                // Progress at maxProgress marks the notification as complete and
                                // points it at the finished file.
                                UpgradeNotifier.showNotification(maxProgress, appContext, downloadDir + "/" + apkFileName, apkFileName);
                            } else {
                                if (!ActivityStack.getInstance().isBackground()) {
                                    ActivityStack.getInstance().showUpgradeDialog_UpgradeManager(forceUpgrade, WwUtil.getStringRes(DownloadAppDialog.goToInstallRes), WwUtil.getStringRes(DownloadAppDialog.sureToStopRes), upgradeTitle, upgradeDesc, "", "", 0, 0);
                                }
                            }
                        })
                        .subscribe();
            }
        };
    }

    /**
     * Falling back to 300 MB when the size is not positive keeps the percentage from dividing by
     * zero.
     */
    public final IFtnProgressCallback createFtnProgressCallback(final long fileSize) {
        return new IFtnProgressCallback() {
            public final long totalSize = fileSize > 0 ? fileSize : defaultFileSize;
            public final float totalSizeMb = totalSize * progressUnit / bytesPerMb;
            public final DecimalFormat formatter = new DecimalFormat("0.00");

            @Override
            public void onProgress(String key, long curSize, long reportedSize) {
                float downloadMb = curSize * progressUnit / bytesPerMb;
                // For example, curSize 26214400 with totalSize 52428800 gives round(2621440000 /
                // 52428800) = 50, shown as 25.00 of 50.00 MB.
                int progress = Math.round((float) curSize * maxProgress / totalSize);
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    String sizeText = WwUtil.formatStringRes(StringRes4.PROGRESS_FORMAT, formatter.format(downloadMb), formatter.format(totalSizeMb));
                    // At 100 or more, the done text replaces the percentage text.
                    String progressText = WwUtil.formatStringRes(progress >= maxProgress ? StringRes4.DONE_TEXT : StringRes4.PROGRESS_TEXT, progress);
                    Logger3.info(TAG, "getLocalDownloadApkProgressCallback onProgress", sizeText, progress, apkFileName);
                    downloadDialog.updateProgress(sizeText, progress, progressText);
                }
                // Without a dialog, progress goes to a notification, but only while the download
                // is still DOWNLOADING and auto install is on.
                if (downloadDialog == null && getDownloadState() == DownloadState.DOWNLOADING && autoInstallEnabled) {
                    UpgradeNotifier.showNotification(progress, appContext, downloadDir + "/" + apkFileName, apkFileName);
                }
            }
        };
    }

    /**
     * Starts task 256 into downloadDir/apkFileName. The length callback stores the total size in
     * MB, and the listener receives a fraction in which 1.0 means complete.
     */
    public void downloadApkByHttp(String downLoadUrl) {
        Logger3.info(TAG, "downloadApkByHttp start url", downLoadUrl);
        DownloadManager.downloadActive = true;
        setDownloadState(DownloadState.DOWNLOADING);
        DownloadManager.FileLengthCallback fileLengthCallback = new DownloadManager.FileLengthCallback() {
            @Override
            public void onFileLength(long length) {
                downloadProgress = length * progressUnit / bytesPerMb;
                Logger3.info(TAG, "downloadApkByHttp onFileLengthCallback", length);
            }
        };
        DownloadManager.setFileLengthCallback(fileLengthCallback);
        final File downloadFile = new File(downloadDir, apkFileName);
        // 256 is the apk download task id
        DownloadManager.startDownload(256, downLoadUrl, downloadFile, progressIntervalMs, new DownloadManager.DownloadListener() {
            // Per-download counters, which live only as long as this listener.
            public long downloadSize = 0;
            public int downloadPercent = 0;
            public DecimalFormat formatter = new DecimalFormat("0.00");

            @Override
            public void onProgress(int taskId, int status, float value) {
                // Status 4 is failure: the dialog shows the percentage reached, task 256 is
                // cancelled, the state becomes DOWNLOAD_ERROR and the partial file is deleted.
                if (4 == status) {
                    Logger3.verbose(TAG, "onDownloadProgress STATUS_DOWNLOAD_FAILURE");
                    if (downloadDialog != null) {
                        downloadDialog.setFailedProgress(Math.round(value * 100));
                        downloadDialog.findViewById(ResIds.FAILURE_VIEW).setVisibility(View.VISIBLE);
                    }
                    DownloadManager.cancelTask(256);
                    setDownloadState(DownloadState.DOWNLOAD_ERROR);
                    deleteCurrentDownloadApp();
                } else if (5 == status) {
                    Logger3.info(TAG, "onDownloadProgress STATUS_DOWNLOAD_STOP");
                    // Status 5 only deletes the file; the download state is left as it is here.
                    deleteCurrentDownloadApp();
                } else {
                    // The byte count is measured from the file on disk, while the percentage comes
                    // from the fraction: 0.42 becomes 42.
                    downloadSize = FileUtil.getFileLength(downloadFile.getAbsolutePath());
                    downloadPercent = Math.round(value * 100);
                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        // The total shown is whatever downloadProgress last held, so it stays at
                        // its earlier value until the length callback fires.
                        String progressSize = WwUtil.formatStringRes(StringRes4.PROGRESS_FORMAT, formatter.format(downloadSize * progressUnit / bytesPerMb), formatter.format(downloadProgress));
                        Logger3.info(TAG, "onDownloadProgress", progressSize, downloadPercent, apkFileName);
                        downloadDialog.updateProgress(progressSize, downloadPercent, WwUtil.formatStringRes(value >= progressUnit ? StringRes4.DONE_TEXT : StringRes4.PROGRESS_TEXT, downloadPercent));
                    }
                    // A fraction of 1.0 or more is completion.
                    if (value >= progressUnit) {
                        Logger3.verbose(TAG, "\u5b89\u88c5\u5305\u4e0b\u8f7d\u5b8c\u6210", value, apkFileName);
                        if (autoInstallEnabled) {
                            dismissDownloadDialog();
                        }
                        setDownloadState(DownloadState.DOWNLOAD_SUCCESS);
                        // As in the file-transfer path, the fingerprint is saved before the
                        // install check on the IO scheduler, and the dialogs then follow on the
                        // main thread.
                        Observable.create((Subscriber<? super Void> subscriber) -> {
                            saveCurrentDownloadInfo();
                            if (autoInstallEnabled) {
                                installAppWithCheck(downloadFile.getAbsolutePath());
                            }
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        })
                                .subscribeOn(ThreadUtil.getIoScheduler())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext((valoid) -> {
                                    if (autoInstallEnabled) {
                                        if (!forceUpgrade) {
                                            ActivityStack.getInstance().showUpgradeDialog_UpgradeManager(forceUpgrade, WwUtil.getStringRes(DownloadAppDialog.goToInstallRes), WwUtil.getStringRes(DownloadAppDialog.sureToStopRes), upgradeTitle, upgradeDesc, "", "", 0, 0);
                                        }
                                        UpgradeNotifier.showNotification(maxProgress, appContext, downloadDir + "/" + apkFileName, apkFileName);
                                    } else {
                                        if (!ActivityStack.getInstance().isBackground()) {
                                            ActivityStack.getInstance().showUpgradeDialog_UpgradeManager(forceUpgrade, WwUtil.getStringRes(DownloadAppDialog.goToInstallRes), WwUtil.getStringRes(DownloadAppDialog.sureToStopRes), upgradeTitle, upgradeDesc, "", "", 0, 0);
                                        }
                                    }
                                })
                                .subscribe();
                    }
                    // At completion the state has just become DOWNLOAD_SUCCESS, so this is
                    // skipped; the observer above posts the 100% notification instead.
                    if (downloadDialog == null && getDownloadState() == DownloadState.DOWNLOADING && autoInstallEnabled) {
                        UpgradeNotifier.showNotification(downloadPercent, appContext, downloadDir + "/" + apkFileName, apkFileName);
                    }
                }
            }
        });
    }

    /**
     * Delegates to recordApkFingerprint, so a finished file can later pass hasDownloaded.
     */
    public static void saveCurrentDownloadInfo() {
        recordApkFingerprint();
    }

    /**
     * Entry point. Calls made while DOWNLOADING are ignored. An empty CDN URL fails the CDN at
     * once, and an empty local URL fails the local source even if a file id was given.
     */
    public void downloadApk(String cdnUpgradeUrl, String localUpgradeUrl, String localUpgradeFileid, long localUpgradeSize) {
        if (downloadState == DownloadState.DOWNLOADING) {
            return;
        }
        this.cdnUrl = cdnUpgradeUrl;
        this.localFileId = localUpgradeFileid;
        this.localFileSize = localUpgradeSize;
        this.localUrl = WwUtil.getCachedTranslation(localUpgradeUrl);
        // Resets both sources so that the next probe results are accepted by onCdnTestEnd and
        // onLocalTestEnd.
        localState = cdnState = DownloadState.DOWNLOAD_BEFORE;
        if (TextUtils.isEmpty(cdnUpgradeUrl)) {
            Logger3.info(TAG, "downloadapk cdn url is empty");
            cdnState = DownloadState.DOWNLOAD_ERROR;
        } else {
            Logger3.info(TAG, "downloadapk test cdn start url", cdnUpgradeUrl);
            // Message what 0 identifies the CDN probe and 1 the local probe.
            testConnect(0, cdnUpgradeUrl);
        }
        if (TextUtils.isEmpty(localUpgradeUrl)) {
            Logger3.info(TAG, "downloadapk local url and fileId both invalid");
            localState = DownloadState.DOWNLOAD_ERROR;

            // The error shows only if the CDN has already failed; if its probe is still pending,
            // onCdnTestEnd sees the local error and reports it instead.
            showDownloadError(cdnState == DownloadState.DOWNLOAD_ERROR);
        } else {
            Logger3.info(TAG, "downloadapk test local start url", this.localUrl);
            // The probe targets the translated URL, although the emptiness check above looked at
            // the untranslated one.
            testConnect(1, this.localUrl);
        }
    }

    /**
     * Only the first result after a reset is accepted, because the state then leaves
     * DOWNLOAD_BEFORE; a real result that arrives after a timeout is ignored.
     */
    public final void onCdnTestEnd(boolean isConnectable) {
        if (cdnState != DownloadState.DOWNLOAD_BEFORE) {
            Logger3.debug(TAG, "testCdnEnd is end");
            return;
        }
        Logger3.info(TAG, "testCdnEnd result", isConnectable, "mStateLocal", localState);
        if (isConnectable) {
            cdnState = DownloadState.DOWNLOADING;
            downloadApkByHttp(cdnUrl);
        } else {
            cdnState = DownloadState.DOWNLOAD_ERROR;
            // If the local probe already succeeded, the local download starts now. If it is still
            // pending, nothing happens here: onLocalTestEnd starts it once it sees the CDN in
            // error.
            if (localState == DownloadState.DOWNLOADING) {
                downloadApkByLocal(localUrl, localFileId, localFileSize);
            } else {
                showDownloadError(localState == DownloadState.DOWNLOAD_ERROR);
            }
        }
    }

    /**
     * Keyed by message what. An entry is true while that source's probe thread is running, which
     * stops a second thread from being started; it is cleared only when the real result is
     * handled.
     */
    public final SparseBooleanArray connectTestingMessages = new SparseBooleanArray();
    /**
     * Runs on the main looper, so every probe-driven state change happens on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // arg1 == 1 marks the real probe result rather than the timeout message
            if (message.arg1 == 1) {
                Logger3.debug(TAG, "test connect thread completed msg", message.what);
                connectTestingMessages.put(message.what, false);
            }
            // obj carries the Boolean probe result, and the what value picks the source.
            switch (message.what) {
                case 0:
                    onCdnTestEnd((Boolean) message.obj);
                    break;
                case 1:
                    onLocalTestEnd((Boolean) message.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on a worker thread and can block for up to the 1000 ms connect timeout plus the 1000 ms
     * read timeout. It removes the pending timeout for the same what before posting, so an answer
     * within a second arrives alone.
     */
    private void sendConnectTestResult(String url, int what) {
        boolean result = testUrlConnectable(url, 1000);
        handler.removeMessages(what);
        Message message = handler.obtainMessage(what, result);
        // arg1 = 1 lets the handler clear the running flag for this source.
        message.arg1 = 1;
        message.sendToTarget();
    }

    // Probes the url on a worker thread; a delayed false result serves as the timeout.
    public final void testConnect(final int msg, final String connectUrl) {
        // While an earlier probe for this source is still running, no new thread and no new
        // timeout are started; the earlier probe's result is the one that arrives.
        if (connectTestingMessages.get(msg)) {
            Logger3.debug(TAG, "test connect thread is not completed msg", msg, "url", connectUrl);
        } else {
            connectTestingMessages.put(msg, true);
            ThreadUtil.execute(() -> sendConnectTestResult(connectUrl, msg));
            // If no real result comes within 1000 ms, this false is delivered first, and the
            // source is treated as unreachable.
            Message message = handler.obtainMessage(msg, false);
            handler.sendMessageDelayed(message, 1000);
        }
    }

    /**
     * Returns true as soon as connect() succeeds, without reading a response or its status code,
     * so a server answering 404 still counts as reachable. Any exception, including a malformed
     * URL, returns false.
     */
    public final boolean testUrlConnectable(String urlStr, int timeout) {
        URLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = url.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.connect();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
        }
    }

    /**
     * Accepts only the first result after a reset. A reachable local source starts downloading
     * only once the CDN has failed, and while the CDN probe is pending it waits for onCdnTestEnd.
     */
    public final void onLocalTestEnd(boolean isConnectable) {
        if (localState != DownloadState.DOWNLOAD_BEFORE) {
            Logger3.debug(TAG, "testLocalEnd is end");
            return;
        }
        Logger3.info(TAG, "testLocalEnd result", isConnectable, "mStateCdn", cdnState);
        if (isConnectable) {
            localState = DownloadState.DOWNLOADING;
            if (cdnState == DownloadState.DOWNLOAD_ERROR) {
                // && binds tighter than ||, so this means (size > 0 and id non-empty) or URL
                // non-empty; attemptGetUpgradeInfo runs only when both are missing.
                if (localFileSize > 0 && !TextUtils.isEmpty(localFileId) || !TextUtils.isEmpty(localUrl)) {
                    downloadApkByLocal(localUrl, localFileId, localFileSize);
                } else {
                    attemptGetUpgradeInfo();
                }
            }
        } else {
            localState = DownloadState.DOWNLOAD_ERROR;
            showDownloadError(cdnState == DownloadState.DOWNLOAD_ERROR);
        }
    }

    /**
     * Callers pass whether the other source has also failed. Nothing happens without an attached
     * dialog; otherwise the state becomes DOWNLOAD_ERROR, which also removes the account observer.
     */
    public final void showDownloadError(boolean isCDNError) {
        if (downloadDialog != null && isCDNError) {
            setDownloadState(DownloadState.DOWNLOAD_ERROR);
            downloadDialog.setFailedProgress(-1);
            downloadDialog.findViewById(UpgradeResIds.ERROR_VIEW).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created once by addAccountObserver and reused on every later download.
     */
    public AccountStateListener accountObserver = null;

    private void onAccountStateChanged(int account) {
        // Account state 3 stops the running download.
        if (account == 3) {
            Logger3.verbose(TAG, "onAccountStateChanged ACCOUNT_LOGOUT, stopDownload");
            stopDownload();
        }
    }

    public final void updateAccountObserver(DownloadState state) {
        // The observer is registered while DOWNLOADING and removed on cancel, error or success;
        // DOWNLOAD_BEFORE leaves it as it is.
        switch (state) {
            case DOWNLOADING:
                addAccountObserver();
                break;
            case DOWNLOAD_CANCEL:
            case DOWNLOAD_ERROR:
            case DOWNLOAD_SUCCESS:
                removeAccountObserver();
                break;
            default:
                break;
        }
    }

    public final void removeAccountObserver() {
        Logger3.verbose(TAG, "removeAccountObserver");
        AccountManager3.getInstance().removeWeworkAccountStateObserver(accountObserver);
    }

    /**
     * The existing listener is removed and then registered again rather than a new one being made,
     * so one listener instance serves every download.
     */
    public final void addAccountObserver() {
        Logger3.verbose(TAG, "addAccountObserver");
        if (accountObserver == null) {
            accountObserver = code -> onAccountStateChanged(code);
            AccountManager3.getInstance().registerWeworkAccountStateObserver(accountObserver);
        } else {
            AccountManager3.getInstance().removeWeworkAccountStateObserver(accountObserver);
            AccountManager3.getInstance().registerWeworkAccountStateObserver(accountObserver);
        }
    }

    /**
     * Cancels HTTP task 256 and sets DOWNLOAD_CANCEL, which also cancels both sources so late
     * probe results are dropped. It then clears the notification, dismisses the dialog, and stops
     * the file transfer if an id was recorded.
     */
    public void stopDownload() {
        Logger3.info(TAG, "stopDownload");
        DownloadManager.cancelTask(256);
        setDownloadState(DownloadState.DOWNLOAD_CANCEL);
        UpgradeNotifier.cancelNotification(appContext);
        dismissDownloadDialog();

        if (!TextUtils.isEmpty(ftnFileId)) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnStopDownloadFile(ftnFileId);
        }
    }

    /**
     * Non-recursive; only entries of downloadDir that parse as APKs are deleted, and all other
     * files are left.
     */
    public void deleteAllDownloadedApp() {
        File[] files = downloadDir.listFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (FileUtil.isPackageArchiveValid(appContext, path)) {
                    boolean isDeleteSuccess = file.delete();
                    Logger3.info(TAG, "deleteAllDownloadedApp", path, isDeleteSuccess);
                }
            }
        }
    }

    public void deleteCurrentDownloadApp() {
        File file = new File(downloadDir, apkFileName);
        String path = file.getAbsolutePath();
        // Only a file that exists and parses as an APK is removed; anything else at that path is
        // left in place.
        if (FileUtil.fileExists(path) && FileUtil.isPackageArchiveValid(appContext, path)) {
            boolean isDeleteSuccess = file.delete();
            Logger3.info(TAG, "deleteCurrentDownloadApp", path, isDeleteSuccess);
        }
    }

    public static void recordApkFingerprint() {
        // Stores the file name followed by its hash; for name "a.apk" and hash "h", the saved
        // string is "a.apkh", which hasDownloaded checks piece by piece.
        ProxyChecker.saveProxyInfo(apkFileName + FileHasher.hashFile(new File(downloadDir, apkFileName)));
    }

    /**
     * False when disconnected. Wi-Fi is always allowed, a mobile network only when the config
     * value is 2, and every other network type is refused.
     */
    public static boolean isNetworkAllowedForDownload() {
        NetworkInfo networkInfo = NetworkUtil.getActiveNetworkInfo2();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        int networkType = networkInfo.getType();
        int downloadConfig = ConfigManager2.getInstance().getDoadloadAppbyType();
        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                return true;
            case ConnectivityManager.TYPE_MOBILE:
                return downloadConfig == 2;
            default:
                return false;
        }
    }

    /**
     * Appends the tag text to the version and gives only the tag a rounded background. For
     * example, version "3.1" with a two-character tag gets the span over [3, 5).
     */
    public static SpannableString buildTagSpannable(String version) {
        String tag = WwUtil.getStringRes(StringRes4.TAG_VERSION);
        SpannableString span = new SpannableString(version + tag);
        SimpleRoundRectBackgroundSpan bgSpan = new SimpleRoundRectBackgroundSpan(tag, 10, 10, 30,
                WwUtil.getColorFallback(ColorResIds.TAG_BG), WwUtil.getColorFallback(ColorResIds.TAG_TEXT), 5);
        span.setSpan(bgSpan, version.length(), (version + tag).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public void dismissDownloadDialog() {
        Logger3.info(TAG, "dismissDownloadDialog");
        // The reference is cleared only when the dialog was showing, so a dialog that is not
        // showing stays referenced.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            Logger3.info(TAG, "dismissDownloadDialog showing");
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    public void setDownloadAppDialog(DownloadAppDialog dialog) {
        Logger3.info(TAG, "setDownloadAppDialog", dialog, downloadDialog);
        // A different previous dialog is dismissed first, so at most one dialog is tracked.
        if (downloadDialog != dialog) {
            dismissDownloadDialog();
        }
        downloadDialog = dialog;
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface,
                                 int keyCode, KeyEvent event) {
                // A repeat count of 0 handles a held key only once, and returning false still lets
                // the dialog handle the key itself.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getRepeatCount() == 0
                        && DownloadAppDialog.dismissOnBack) {
                    dismissDownloadDialog();
                }
                return false;
            }
        });
    }

    public DownloadAppDialog getDownloadAppDialog() {
        return downloadDialog;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState state) {
        Logger3.info(TAG, "setDownloadState", state);
        downloadState = state;
        // Cancelling also sets both per-source states, so the onXxxTestEnd methods ignore any
        // probe result still on its way.
        if (DownloadState.DOWNLOAD_CANCEL == downloadState) {
            localState = cdnState = DownloadState.DOWNLOAD_CANCEL;
        }
        updateAccountObserver(state);
    }

    /**
     * Installs only when hasDownloaded confirms the fingerprint for downloadDir/apkFileName, the
     * same path every caller here passes. Otherwise the download is stopped and the file at path
     * is deleted.
     */
    public void installAppWithCheck(String path) {
        if (hasDownloaded()) {
            Logger3.info(TAG, "installAppWithCheck, has downloaded, go install", path);
            WwUtil.installApk(path);
        } else {
            Logger3.warn(TAG, "installAppWithCheck, not downloaded finish", path);
            stopDownload();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                Logger3.warn(TAG, "installAppWithCheck, delete file", path);
            }
        }
    }


    /**
     * Same result as getDownloadAppDialog.
     */
    public DownloadAppDialog getDownloadDialog() {
        return getDownloadAppDialog();
    }
}
