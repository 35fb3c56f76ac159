/*
 * Coordinates the enterprise disk for chat and disk screens through one lazily created instance.
 * It checks whether the disk is enabled, saves chat messages and local files into the disk, and
 * turns disk files, folders and docs into chat messages for contacts, favorites or WeChat. It also
 * copies share links. Service calls finish later in callbacks, so results arrive through listeners
 * rather than return values. loadSpaceList fills personalSpace, which uploads read; currentFolder
 * names copied share text; overrideFileId replaces file ids in share-url requests; a static
 * serviceObserver holds the single upload listener. Batch forwards go through
 * buildForwardObservable, which builds items per kind and zips them into one list.
 */
package com.tencent.wework.qydisk.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.office.api.ITencentOffice;
import com.tencent.wework.qydisk.QyDiskLauncher;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.api.QyDiskType;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IQyServiceObserver;
import com.tencent.weworklocal.foundation.utils.PbConverterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import unnamed.AccountManager3;
import unnamed.ActivityHolder;
import unnamed.Callback22;
import unnamed.Callback3;
import unnamed.CollectUrlChecker;
import unnamed.ContactChooseService;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.DialogHelper;
import unnamed.DiskErrorHandler;
import unnamed.DocCopyLinkSnackBar;
import unnamed.DocErrorCodes;
import unnamed.DrawableRes8;
import unnamed.EncryptionChecker;
import unnamed.FileCacheManager2;
import unnamed.FileDownloadManager;
import unnamed.FileOperPermission;
import unnamed.FileOperPermissionCallback;
import unnamed.FileOperPermissionImpl;
import unnamed.FileTransferEngine;
import unnamed.FlutterIntentFactory;
import unnamed.FolderInfo;
import unnamed.ImageLoadCallback3;
import unnamed.MessageFavoriteHelper;
import unnamed.MessageHelper;
import unnamed.MessageItemCallback;
import unnamed.QyDiskFile;
import unnamed.ResponseMapper;
import unnamed.ResultCallback2;
import unnamed.SendOptions;
import unnamed.ShareUrlCallback;
import unnamed.SpanFormatter;
import unnamed.StringChecks;
import unnamed.StringRes2;
import unnamed.StringUtil2;
import unnamed.ToastUtil;
import unnamed.ToggleConfig;
import unnamed.WwLog;

public class QyDiskEngine {
    private static final String TAG = "QyDiskEngine";
    /**
     * The one upload listener registered with QyDiskService; uploadLocalFile replaces it and
     * releaseUploadObserver clears it, so at most one upload callback is live at a time.
     */
    public static IQyServiceObserver serviceObserver;
    /**
     * Set only by getInstance; the static helpers in this class do not touch it.
     */
    public static QyDiskEngine instance;

    /**
     * Its name becomes the title in copied share text (openShareUrl, copyDocShareLink);
     * copyFileLink sets it to the file being shared just before asking for the link.
     */
    public QyDiskFile currentFolder = null;

    public List<QyDiskFile> fileList = null;

    public List<FolderInfo> spaceList = null;

    public IMsgItem msgItem = null;

    /**
     * Null until loadSpaceList finds a matching space; uploadLocalFile and saveBytesToCloudDisk
     * dereference it, so a space list must have been loaded first.
     */
    public QyDiskFile personalSpace = null;

    /**
     * Written by loadSpaceList alongside personalSpace and cleared by reset; nothing else shown
     * here reads it.
     */
    public QyDiskFile corpSpace = null;

    /**
     * When non-null, fetchShareUrl and copyFileLinkByPath send this id instead of the file id they
     * were given; reset leaves it untouched, so it persists until setOverrideFileId changes it.
     */
    public String overrideFileId = null;

    /**
     * Synchronized so two threads that race on first use cannot each create their own instance.
     */
    public static synchronized QyDiskEngine getInstance() {
        if (instance == null) {
            instance = new QyDiskEngine();
        }
        return instance;
    }

    /**
     * The getInstance call makes sure the singleton exists before the checks. The disk counts as
     * ready only when the feature toggle and the service both report it enabled and encryption is
     * off.
     */
    public static boolean isQyDiskReady() {
        getInstance();
        boolean appEn = isQyDiskAppEnabled2();
        if (!appEn) {
            return false;
        }

        if (EncryptionChecker.isEncrypted()) {
            return false;
        }

        return true;
    }

    /**
     * Differs from isQyDiskEnabled only in first checking toggle47; a false toggle short-circuits
     * without touching the service, and any exception from the service reads as disabled.
     */
    public static boolean isQyDiskAppEnabled2() {
        if (!ToggleConfig.toggle47) {
            return false;
        }
        boolean enabled = false;
        try {
            enabled = QyDiskService.getService().isQyDiskEnabled();
            WwLog.logWarnDev("QyDiskEngine", "isQyDiskAppEnabled(): ", Boolean.valueOf(enabled));
            return enabled;
        } catch (Exception e) {
            WwLog.logWarnDev("QyDiskEngine", "isQyDiskAppEnabled err: ", e);
            return false;
        }
    }

    /**
     * Asks the service directly, without the toggle gate of isQyDiskAppEnabled2; an exception from
     * the service is logged and treated as disabled.
     */
    public boolean isQyDiskEnabled() {
        try {
            boolean enabled = QyDiskService.getService().isQyDiskEnabled();
            WwLog.logWarnDev(TAG, "isQyDiskEnabled: ", enabled);
            return enabled;
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "isQyDiskEnabled err: ", e);
            return false;
        }
    }

    public boolean isDocEnabled() {
        try {
            boolean docEnabled = QyDiskService.getService().isDocEnabled();
            WwLog.logWarnDev(TAG, "isDocEnabled(): ", docEnabled);
            return docEnabled;
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "isDocEnabled err: ", e);
            return false;
        }
    }

    /**
     * Opens the permission-request page for a file card, keyed by the store id getFileStoreId
     * extracts. Passing 0, 0 to overridePendingTransition suppresses the transition animation,
     * both on opening and, when asked, on closing the current page.
     */
    public void openApplyPage(Activity activity, WwRichmessage.FileMessage fileMessage, boolean isCloseCurrentPage) {
        Intent intent = QyDiskFileAuthApplyActivity.buildIntent(
                activity, getFileStoreId(fileMessage),
                StringUtil.bytesToStringOrEmpty(fileMessage.fileName),
                fileMessage.size,
                null);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);

        if (isCloseCurrentPage) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Starts from the message's own file id and replaces it with the store id inside the
     * serialized forward info. If parsing fails or the parsed info has no storeInfo (the
     * NullPointerException case), the file id is kept.
     */
    public final String getFileStoreId(WwRichmessage.FileMessage fileMessage) {
        byte[] data = fileMessage.qyFileForwardInfo;
        String storeId = StringUtil.bytesToStringOrEmpty(fileMessage.fileId);

        try {
            QyDiskProto.QyFileForwardInfo forwardInfo = QyDiskProto.QyFileForwardInfo.parseFrom(data);
            storeId = StringUtil.bytesToStringOrEmpty(forwardInfo.storeInfo.storeId);
        } catch (InvalidProtocolBufferNanoException | NullPointerException e) {
        }

        return storeId;
    }

    /**
     * A non-empty pushReport is sent back as a common report of type 13 with the current account's
     * vid and corp id. A separate stat counts the click, with the comment flag taking precedence
     * over the emoji-detail flag when both are set.
     */
    public final void reportCardMsg(QyDiskProto.WWKFileLogicCardMsg carMsg2) {
        if (null != carMsg2) {
            if (!StringChecks.isEmpty(StringChecks.nullToEmpty(carMsg2.pushReport))) {
                QyDiskProto.ReportReq reportReq = new QyDiskProto.ReportReq();
                reportReq.type = 13;
                reportReq.vid = AccountManager3.getInstance().getVid();
                reportReq.corpId = AccountManager3.getInstance().getCorpId();
                reportReq.pushReport = carMsg2.pushReport;
                QyDiskService.getService().QyDiskCommonReport(reportReq);
            }

            if (carMsg2.showComment) {
                SS.reportStat(79505456, "wedrive_notification_comment_click", 1);
            } else if (carMsg2.showEmojiDetail) {
                SS.reportStat(79505456, "wedrive_notification_like_click", 1);
            }
        }
    }

    /**
     * Decodes a serialized card through the service, reports it, checks its minimum client
     * version, then dispatches on openType. A null or empty input, or a decode that throws or
     * yields null, only logs and returns.
     */
    public void jumpToQydiskFromCard(Activity activity, String cardMsg2) {
        if (StringChecks.isEmpty(cardMsg2)) {
            WwLog.logAssert(TAG, "jumpToQydiskFromCard params is null!");
            return;
        }
        QyDiskProto.WWKFileLogicCardMsg carMsg2 = null;
        try {
            carMsg2 = QyDiskProto.WWKFileLogicCardMsg.parseFrom(QyDiskService.getService().ParseFileCardMsg(cardMsg2));
        } catch (Exception e) {
            WwLog.logAssert(TAG, "jumpToQydiskFromCard ParseFileCardMsg error ", e.toString());
        }
        if (null == carMsg2) {
            WwLog.logAssert(TAG, "jumpToQydiskFromCard card msg is null!");
            return;
        }
        WwLog.logInfo(TAG, "jumpToQydiskFromCard carMsg = ", carMsg2);
        reportCardMsg(carMsg2);

        // An absent wwVersion passes; otherwise a card that needs a newer client shows its error
        // tip instead of opening anything.
        boolean versionOK = isVersionAtLeast(StringChecks.nullToEmpty(carMsg2.wwVersion));
        if (!versionOK) {
            showCardError(carMsg2);
            return;
        }

        // Type 1 opens a space root, 2 a folder with one file selected, 3 a single file after a
        // permission check, 4 a web page; 6 is accepted but does nothing, and any other value
        // shows the card's error.
        switch (carMsg2.openType) {
            case 1:
                String spaceId = StringChecks.nullToEmpty(carMsg2.spaceId);
                QyDiskLauncher.INSTANCE.jumpToFolder(activity, spaceId, "", null);
                break;
            // The folder jump happens only when the card names a file; a type-2 card without
            // fileId silently does nothing.
            case 2:
                spaceId = StringChecks.nullToEmpty(carMsg2.spaceId);
                String folderId = StringChecks.nullToEmpty(carMsg2.folderId);
                String fileId = StringChecks.nullToEmpty(carMsg2.fileId);
                List<String> fileIds = new ArrayList<>();
                if (!StringChecks.isEmpty(fileId)) {
                    fileIds.add(fileId);
                    QyDiskLauncher.INSTANCE.jumpToFolder(activity, spaceId, folderId, fileIds);
                }
                break;
            case 3:
                QyDiskFile diskFile = DiskErrorHandler.toDiskFile(carMsg2);
                if (null != diskFile) {
                    DiskErrorHandler.checkPermissionAndOpen(activity, diskFile, null, 264, false, false, DiskErrorHandler.toCardInfo(carMsg2));
                }
                break;
            case 4:
                String urlStr = StringChecks.nullToEmpty(carMsg2.url);
                if (!StringChecks.isEmpty(urlStr)) {
                    JsWebLauncher.openUrl(activity, "", urlStr);
                } else {
                    WwLog.logAssert(TAG, "jumpToQydiskFromCard url is null");
                }
                break;
            case 6:
                break;
            default:
                showCardError(carMsg2);
        }
    }

    /**
     * Returns true when no version is required. Both versions go through getVersionCode; if either
     * yields 0 (unparsable), the card is rejected. For example local "3.1.20" (3001020) against
     * required "3.2.0" (3002000) returns false.
     */
    public final boolean isVersionAtLeast(String dSt) {
        if (StringChecks.isEmpty(dSt)) {
            return true;
        }
        int localVersionCode = getVersionCode(WwUtil.getFullVersionName());
        int dScode = getVersionCode(dSt);
        if (localVersionCode == 0 || dScode == 0) {
            return false;
        }
        if (localVersionCode < dScode) {
            return false;
        }
        return true;
    }

    /**
     * Packs major.minor.patch as major*1000000 + minor*1000 + patch, so "4.0.6" becomes 4000006.
     * Fewer than three dot-separated parts gives 0; parts after the third are ignored. Ordering
     * holds while minor and patch stay below 1000.
     */
    public final int getVersionCode(String versionStr) {
        if (StringChecks.isEmpty(versionStr)) {
            WwLog.logWarnDev(TAG, "getVersionCodeFromVersion  versionStr is null !");
            return 0;
        }
        String[] versionSplit = versionStr.split("\\.");
        if (versionSplit.length < 3) {
            WwLog.logWarnDev(TAG, "getVersionCodeFromVersion array lenth invalid length = ", versionSplit.length);
            return 0;
        }
        int versionCode = 0;
        try {
            // If any part is not an integer the exception is thrown before the assignment, so
            // versionCode keeps its initial 0 and the caller treats the version as invalid.
            versionCode = (Integer.parseInt(versionSplit[0]) * 1000000) +
                    (Integer.parseInt(versionSplit[1]) * 1000) +
                    (Integer.parseInt(versionSplit[2]));
        } catch (Exception e) {
            WwLog.logAssert(TAG, "getVersionCodeFromVersion exception ", e.toString());
        }
        return versionCode;
    }

    /**
     * Prefers the card's own errTips; a null card or empty tip falls back to the generic
     * version-error string.
     */
    public final void showCardError(QyDiskProto.WWKFileLogicCardMsg carMsg2) {
        String errTip = WwUtil.getString(StringRes2.Web_Version_Error_Tips);
        if (null != carMsg2 && !StringChecks.isEmpty(StringChecks.nullToEmpty(carMsg2.errTips))) {
            errTip = StringChecks.nullToEmpty(carMsg2.errTips);
        }
        ToastUtil.showToastText(errTip);
    }

    /**
     * Answers a login/permission check through loginCallback. A null message returns without
     * calling back at all. A message not forwarded from the disk passes at once with all zeros.
     */
    public void checkLoginForMessage(IMsgItem messageItem, final ICommonLoginCallback loginCallback) {
        if (messageItem == null) {
            return;
        }

        if (!messageItem.isFromQyDiskFileMessage()) {
            loginCallback.onLogin(0, 0, 0, "");
            return;
        }

        // SaaS messages and messages lacking store info end with a toast and no callback, so
        // callers must not wait on the callback in those cases.
        if (messageItem.isSaas()) {
            WwLog.verbose(TAG, "saas message ");
            ToastUtil.showResourceToast(StringRes2.Saas_File_Unsupported);
            return;
        }

        QyDiskProto.QyFileForwardInfo forwardInfo = messageItem.getQyFileForwardInfo();
        if (forwardInfo != null && forwardInfo.storeInfo != null) {
            String storeId = StringUtil.bytesToString(forwardInfo.storeInfo.storeId);
            QyDiskService.getService().GetFilePermissonInfo(storeId, new QyDiskService.IQyDiskFilePermissonInfoCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, QyDiskProto.QyFileApplyPermissionInfo permissionInfo) {
                    // applyState stays -1 unless the call succeeds with permission info. Error
                    // -9010 swaps the server message for a localized no-permission text before the
                    // callback.
                    int applyState = -1;
                    if (errorCode == 0) {
                        if (permissionInfo != null) {
                            applyState = permissionInfo.applyState;
                        }
                    } else if (errorCode == -9010) {
                        errorMsg = WwUtil.getString(StringRes2.Ftn_No_Prem_Tips_NoNewDownload);
                    }

                    loginCallback.onLogin(errorCode, applyState, 0, errorMsg);
                }
            });
        } else {
            ToastUtil.showToastText(WwUtil.getString(StringRes2.cloudidsk_common_operate_fail));
        }
    }

    /**
     * Loads the message by its two ids and, on success, wraps it as a temporary item and sends it
     * to the disk save flow. On failure a toast is shown; outside release builds the error code is
     * appended to it.
     */
    public void forwardPickMessage(Activity activity, long messageId, long messageId2) {

        WwLog.logWarnDev(TAG, "forwardToCloudDisk() MessageId:", messageId, messageId2);
        MessageHelper.getInstance().pickMessage(messageId, messageId2, new IPickMessageCallback() {
            @Override
            public void onResult(int errcode, Message message) {
                WwLog.logWarnDev(TAG, "forwardToCloudDisk onResult errorcode=", errcode, " message=[null]?", message == null);
                if (errcode == 0) {
                    MessageHelper.getInstance().buildTemp(message);
                    QyDiskEngine.this.forwardMessageToDisk(activity, MessageHelper.getInstance().buildTemp(message));

                } else {
                    String msg = WwUtil.getString(StringRes2.FAIL_EXCEPTION);
                    if (!ToggleConfig.isRelease) {
                        msg += "errorcode=" + errcode;
                    }
                    ToastUtil.showImageToast(msg, DrawableRes8.toast_error_icon);
                }
            }
        });
    }

    /**
     * Checks the local file exists, picks a name, then loads the space list so personalSpace is
     * known before OnAddClickListener continues with the callback. True means only that the flow
     * started, not that the upload finished.
     */
    public final boolean forwardToCloudDisk4(String localPath, final String fileName, final Callback3<String> callback4) {

        WwLog.logWarnDev(TAG, "forwardToCloudDisk() localPath:", fileName, localPath, FileUtil.fileExists(localPath));
        if (StringUtil.isEmpty(localPath) || !FileUtil.fileExists(localPath)) {
            ToastUtil.showResourceToast(StringRes2.Disk_Master_Doesnt_Exist);
            return false;
        }
        // A blank fileName falls back to the last path component, e.g. "/sdcard/a/report.pdf"
        // becomes "report.pdf".
        String name = StringUtil.isBlank(fileName) ? FileUtil.getFileName(localPath) : fileName;
        getInstance().loadSpaceList(new OnAddClickListener(this, callback4, name));
        return true;
    }

    /**
     * Messages forwarded from the disk need a permission lookup first; other messages go straight
     * to saveMessageToDisk. Returns false only for a null activity or message, even when a failure
     * toast is shown.
     */
    public boolean forwardMessageToCloudDisk(Activity activity, IMsgItem messageItem, QyDiskFragmentActivity_Params params, QyDiskProto.FileItem fileItem) {
        if (activity == null || messageItem == null) {
            return false;
        }

        WwLog.logWarnDev(TAG, "forwardToCloudDisk() MessageItem:");

        if (messageItem.isFromQyDiskFileMessage()) {
            QyDiskProto.QyFileForwardInfo forwardInfo = messageItem.getQyFileForwardInfo();
            if (forwardInfo != null && forwardInfo.storeInfo != null) {
                String storeId = StringUtil.bytesToString(forwardInfo.storeInfo.storeId);
                DialogHelper.showLoading(activity, "");
                QyDiskService.getService().GetFilePermissonInfo(storeId, new QyDiskService.IQyDiskFilePermissonInfoCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, QyDiskProto.QyFileApplyPermissionInfo permissionInfo) {
                        DialogHelper.dismissLoading(activity);
                        WwLog.logWarnDev(TAG, "forwardToCloudDisk() errorCode:", errorCode);

                        // applyState 0 means the file may be saved, 4 shows a permission-denied
                        // toast, and any other state, including missing info, opens the request
                        // page and closes the current one.
                        if (errorCode == 0) {
                            if (permissionInfo != null && permissionInfo.applyState == 0) {
                                QyDiskEngine.this.saveMessageToDisk(activity, messageItem, params, fileItem);
                            } else if (permissionInfo != null && permissionInfo.applyState == 4) {
                                ToastUtil.showToastText(WwUtil.getString(StringRes2.File_Permission_Denied));
                            } else {
                                QyDiskEngine.this.openApplyPage(activity, messageItem.getFileContent(), true);
                            }
                        } else {
                            ToastUtil.showToastText(StringUtil.isEmpty(errorMsg) ? WwUtil.getString(StringRes2.cloudidsk_common_operate_fail) : errorMsg);
                        }
                    }
                });
                return true;
            }
            // Reached when a disk-forwarded message carries no store info; the toast is the only
            // outcome and the method still returns true.
            ToastUtil.showToastText(WwUtil.getString(StringRes2.cloudidsk_common_operate_fail));
        } else {
            saveMessageToDisk(activity, messageItem, params, fileItem);
        }

        return true;
    }

    /**
     * Serializes the message into protocol bytes, then either opens the save screen with those
     * bytes or, when the doc service flag is on, loads the space list and lets SaveMessageTask
     * store the bytes. Returns false when serialization fails or the network check fails.
     */
    public final boolean saveMessageToDisk(final Activity activity,
                                           final IMsgItem messageItem,
                                           final QyDiskFragmentActivity_Params params,
                                           QyDiskProto.FileItem fileItem) {
        if (null == activity || null == messageItem) {
            return false;
        }

        WwLog.logWarnDev(TAG, "onForwardToCloudDisk() MessageItem:");
        byte[] messageBytes = null;
        try {
            // The AES key conversion must happen before getOriginalMessage so the serialized bytes
            // carry the key in the form the service expects.
            messageItem.transferAesKeyToBase64();
            messageBytes = ConversationService.getService().convertToProtocolMessage(
                    messageItem.getOriginalMessage(true, false));
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "Exception forwardToCloudDisk. ", e);
        }
        if (null == messageBytes) {
            ToastUtil.logInfo("forwardToCloudDisk fail: null");
            return false;
        }

        // When the doc flag is off, the user chooses a destination on EnterpriseDiskMainActivity,
        // which receives the message bytes in its save intent; no space list is loaded here.
        if (!TcntDocService2.getService().is280TxDocEnabled()) {
            Intent intent = EnterpriseDiskMainActivity.Companion.createSaveIntent(1, messageBytes);
            activity.startActivity(intent);
            return true;
        }

        // Any exception from the network check, the space-list request or task creation is caught
        // and shown as a generic failure dialog, yet the method still returns true.
        try {
            SS.reportStatNow(79505456, "forward_to_drive_save_click", 1);
            if (!WeworkUtil.checkNetworkAndWarn(activity)) {
                return false;
            }

            WwLog.logWarnDev(TAG, "handleSaveToHere()");
            getInstance().loadSpaceList(new SaveMessageTask(this, activity, messageBytes, fileItem));
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "buildForSelectDirForward onActionBarClick err: ", e);
            DiskErrorHandler.showErrorDialog(activity, -1, "", WwUtil.getString(StringRes2.cloudidsk_common_operate_fail));
        }
        return true;
    }

    /**
     * Clears cached folder, list, space and message state; overrideFileId and the static upload
     * observer survive a reset.
     */
    public void reset() {
        currentFolder = null;
        fileList = null;
        spaceList = null;
        msgItem = null;
        personalSpace = null;
        corpSpace = null;
    }

    /**
     * The callback is called only when the request succeeded and returned a URL; an error or null
     * URL leaves it uncalled.
     */
    public static void onFolderShareUrlResult(QyDiskFile qyDiskFile, MessageItemCallback callback, int errorCode,
                                              String errorMsg, QyDiskProto.GenShareCodeRsp result) {
        if (errorCode == 0) {
            byte[] shareUrl = result.shareUrl;
            if (shareUrl != null) {
                IMsgItem messageItem = buildLinkMessageItem(qyDiskFile, shareUrl);
                List<IMsgItem> itemList = new ArrayList<>();
                itemList.add(messageItem);
                callback.onBuildResult(errorCode, errorMsg, itemList);
            }
        }
    }

    /**
     * Builds the chat item for one disk file through one of four routes: a share link for folders,
     * a doc link for docs, forward info when isQyDiskForward is set, or a storage-id conversion
     * otherwise. A null file or empty store id answers code 1 at once.
     */
    public static void buildCloudDiskMessageItem2(final Activity activity, final QyDiskFile qyDiskFile, final boolean
            isQyDiskForward, final MessageItemCallback callback) {

        if (qyDiskFile == null || StringUtil.isEmpty(qyDiskFile.getStoreId())) {
            if (callback != null) {
                callback.onBuildResult(1, "", null);
            }
            return;
        }
        // Both containers are keyed by the file's own store id so buildForwardItems can pair the
        // converted ids by position with the original file.
        final Map<String, QyDiskFile> _fileMap = new HashMap<>();
        final List<String> _dfsStoreIds = new ArrayList<>();
        _dfsStoreIds.add(qyDiskFile.getStoreId());
        _fileMap.put(qyDiskFile.getStoreId(), qyDiskFile);

        if (qyDiskFile.isDirectory()) {
            QyDiskService.getService().GetFileShareUrl(qyDiskFile.getFileId(), "", "",
                    (errorCode, errorMsg, result) -> onFolderShareUrlResult(qyDiskFile, callback, errorCode, errorMsg, result));
        } else if (qyDiskFile.isDocFile()) {
            Tcntdoc.QQDocItem docItem = DiskErrorHandler.getDocItem(qyDiskFile);
            CollectUrlChecker.getInstance().buildLinkMessage(docItem, new ICommonLinkMessageCallback() {
                @Override
                public void onResult(int errcode, LinkMessageProto.LinkMessage linkMessage) {
                    WwLog.logDebug(TAG, "buildCloudDiskMessageItem() IWeDoc.get().buildLinkMessage: ", errcode);
                    List<IMsgItem> itemList = new ArrayList<>();
                    String errmsg = "";
                    if (errcode == 0) {
                        Message rawMsg = MessageHelper.getInstance().buildMessage(13, linkMessage);
                        itemList.add(MessageHelper.getInstance().buildTemp(rawMsg));
                    } else {
                        DocErrorCodes errorCodes = DocErrorCodes.instance;
                        if (errcode == errorCodes.censoredUserCode()) {
                            errmsg = WwUtil.getString(StringRes2.can_not_invite_censored_user);
                        } else if (errcode == errorCodes.userPrivacyCode()) {
                            errmsg = WwUtil.getString(StringRes2.lawsuit_doc_user_privacy);
                        }
                        if (activity != null) {
                            DialogHelper.showDialog(activity, null,
                                    WwUtil.getString(StringRes2.Fail_Info),
                                    WwUtil.getString(StringRes2.Ok), null);
                        }
                    }
                    callback.onBuildResult(errcode, errmsg, itemList);
                }
            });
        } else if (isQyDiskForward) {
            // The forward-info map is keyed by the returned dfs store id, which is also what
            // buildForwardItems looks up, so each file message gets its own cover URL and forward
            // info.
            QyDiskService.getService().FileCardForward(true, new String[]{qyDiskFile.getStoreId()},
                    new QyDiskService.IQyDiskForwardItemListCallback() {
                        @Override
                        public void onResult(int errcode, String errmsg, QyDiskProto.QyFileForwardInfo[] infoList) {
                            WwLog.logDebug(TAG, "buildCloudDiskMessageItem() FileCardForward()->onResult: "
                                    , errcode, errmsg, WwUtil.arrayLength(infoList));

                            List<String> forwardStoreIds = new ArrayList<>();
                            Map<String, QyDiskProto.QyFileForwardInfo> _fileForwardInfoMap = new HashMap<>();
                            if (errcode == 0 && WwUtil.arrayLength(infoList) > 0) {
                                for (QyDiskProto.QyFileForwardInfo info : infoList) {
                                    forwardStoreIds.add(StringUtil.bytesToString(info.storeInfo.dfsStoreId));
                                    _fileForwardInfoMap.put(StringUtil.bytesToString(info.storeInfo.dfsStoreId), info);
                                }
                            }
                            List<IMsgItem> itemList = buildForwardItems(errcode, WwUtil.toStringArray(forwardStoreIds), true, _dfsStoreIds, _fileMap, _fileForwardInfoMap);
                            if (callback != null) {
                                // A success code with no buildable item is turned into 1, so the
                                // caller never sees success with an empty list; every nonzero code
                                // also raises a dialog when an activity exists.
                                if (errcode == 0 && WwUtil.isCollectionEmpty(itemList)) {
                                    errcode = 1;
                                }
                                if (errcode != 0) {
                                    if (activity != null) {
                                        DialogHelper.showDialog(activity, null,
                                                StringUtil.isEmpty(errmsg) ? WwUtil.getString(StringRes2.Fail_Info) : errmsg,
                                                WwUtil.getString(StringRes2.Ok), null);
                                    }
                                }
                                callback.onBuildResult(errcode, errmsg, itemList);
                            }
                        }
                    });
        } else {

            // Conversion mode 0 is used here; the forward path in forwardMessage4 uses 1 and the
            // favorites paths use 4.
            String[] storeIds = {qyDiskFile.getStoreId()};
            QyDiskService.getService().ChangeStorageIdsForForward(storeIds, 0, new ICommonStringArrayCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, String[] dfsStoreIds) {
                    WwLog.logDebug(TAG, "buildCloudDiskMessageItem() ChangeStorageIdsForForward()->onResult: ", errorCode, errorMsg, WwUtil.arrayLength(dfsStoreIds));

                    List<IMsgItem> itemList = buildForwardItems(errorCode, dfsStoreIds, false, _dfsStoreIds, _fileMap, null);

                    if (callback != null) {
                        if (errorCode == 0 && WwUtil.isCollectionEmpty(itemList)) {
                            errorCode = 1;
                        }
                        if (errorCode != 0) {
                            if (activity != null) {
                                DialogHelper.showDialog(activity, null,
                                        StringUtil.isEmpty(errorMsg) ? WwUtil.getString(StringRes2.Fail_Info) : errorMsg,
                                        WwUtil.getString(StringRes2.Ok), null);
                            }
                        }
                        callback.onBuildResult(errorCode, errorMsg, itemList);
                    }
                }
            });
        }
    }

    /**
     * An empty list answers code 1 with no items. Otherwise every file lands in one of the three
     * kinds inside buildForwardObservable, so at least one source exists and the observable is
     * non-null.
     */
    public static void buildCloudDiskMessageItems(final Activity activity, final List<QyDiskFile> fileList, final
    boolean isQyDiskForward, final MessageItemCallback callback) {
        if (WwUtil.isCollectionEmpty(fileList)) {
            if (callback != null) {
                callback.onBuildResult(1, "", null);
            }
            return;
        }
        try {
            // The subscription emits once with the merged list; the catch only covers errors
            // thrown while subscribing, and stream errors go to onMessageItemsError.
            buildForwardObservable(fileList, 0, isQyDiskForward)
                    .subscribe(entityList -> onMessageItemsBuilt(callback, entityList),
                            throwable -> onMessageItemsError(callback, throwable));
        } catch (Throwable err) {
            WwLog.logWarnDev(TAG, "buildCloudDiskMessageItems err", err.getMessage());
        }
    }

    /**
     * Maps an empty merged list to code 1 and a non-empty one to 0, always with an empty message.
     */
    public static void onMessageItemsBuilt(MessageItemCallback callback, List entityList) throws Exception {
        if (callback != null) {
            callback.onBuildResult(WwUtil.isCollectionEmpty(entityList) ? 1 : 0, "", entityList);
        }
    }

    public static void onMessageItemsError(MessageItemCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onBuildResult(1, "", null);
        }
    }

    /**
     * Pairs URLs with folders by index and only when the counts match exactly; for example 3 URLs
     * for 2 folders yields an empty list rather than a partial one.
     */
    public static List<IMsgItem> buildShareLinkItems(int errorCode, byte[][] shareUrls, List<QyDiskFile> fileList) {
        List<IMsgItem> itemList = new ArrayList<>();
        int count = WwUtil.arrayLength(shareUrls);
        if (errorCode == 0 && count > 0 && count == fileList.size()) {
            for (int i = 0; i < count; i++) {
                byte[] shareUrl = shareUrls[i];
                itemList.add(buildLinkMessageItem(fileList.get(i), shareUrl));
            }
        }
        return itemList;
    }

    /**
     * Emits exactly one list and then completes, which is what zip in buildForwardObservable needs
     * from each source; a null response emits an empty list.
     */
    public static void onShareUrlsResult(List fileList, ObservableEmitter emitter, int errorCode, String errorMsg,
                                         QyDiskProto.GenShareCodeRsp result) {
        if (result != null) {
            emitter.onNext(buildShareLinkItems(errorCode, result.shareUrls, fileList));
        } else {
            emitter.onNext(new ArrayList<>());
        }
        emitter.onComplete();
    }

    /**
     * Sends every folder store id in one request; onShareUrlsResult then pairs the returned URLs
     * with the folders by position.
     */
    public static void fetchFolderShareUrls(List storeIds, List folders, ObservableEmitter emitter) throws Exception {
        QyDiskService.getService().GetFileShareUrls((String[]) storeIds.toArray(new String[WwUtil.getCollectionSize(storeIds)]),
                (errorCode, errorMsg, result) -> onShareUrlsResult(folders, emitter, errorCode, errorMsg, result));
    }

    /**
     * Flattens the zip results in source order (folders, then docs, then plain files); any
     * non-list entry is skipped.
     */
    public static List mergeItemLists(Object[] results) throws Exception {
        List mergedList = new ArrayList<>();
        for (Object result : results) {
            if (result instanceof List) {
                mergedList.addAll((List) result);
            }
        }
        return mergedList;
    }

    // Folders become share links, docs become doc link messages, other files become cloud disk file messages.
    public static Observable<List<IMsgItem>> buildForwardObservable(List<QyDiskFile> fileList, int forwardFrom, boolean isQyDiskForward) {
        // Each file goes to exactly one bucket; doc status is tested before directory status, so a
        // file that is both counts as a doc.
        List docFiles = new ArrayList<>();
        List normalFiles = new ArrayList<>();
        List folders = new ArrayList<>();
        for (QyDiskFile file : fileList) {
            if (file.isDocFile()) {
                docFiles.add(file);
                continue;
            }
            if (file.isDirectory()) {
                folders.add(file);
                continue;
            }
            normalFiles.add(file);
        }
        // The map lets FileForwardSubscriber match converted ids back to plain files by their
        // store id.
        Map fileMap = new HashMap<>();
        List storeIds = new ArrayList<>();
        for (QyDiskFile file : (List<QyDiskFile>) normalFiles) {
            storeIds.add(file.getStoreId());
            fileMap.put(file.getStoreId(), file);
        }
        Observable fileObservable = Observable.create(new FileForwardSubscriber(isQyDiskForward, storeIds, fileMap, forwardFrom));
        // Each doc becomes its own inner observable emitting one link message. Because docFiles
        // never outnumbers fileList, buffer(fileList.size()) releases all doc items as a single
        // list once every inner stream completes, giving zip one emission.
        Observable docObservable = Observable.fromIterable(docFiles).flatMap(new ResponseMapper<QyDiskFile, ObservableSource<IMsgItem>>() {
            @Override
            public ObservableSource<IMsgItem> apply(QyDiskFile docFile) throws Exception {
                return Observable.create(new ObservableOnSubscribe<IMsgItem>() {
                    @Override
                    public void subscribe(ObservableEmitter<IMsgItem> emitter) throws Exception {
                        Tcntdoc.QQDocItem docItem = DiskErrorHandler.getDocItem(docFile);
                        CollectUrlChecker.getInstance().buildLinkMessage(docItem, new ICommonLinkMessageCallback() {
                            @Override
                            public void onResult(int errcode, LinkMessageProto.LinkMessage linkMessage) {
                                WwLog.logDebug(TAG, "forwardMessage()->buildLinkMessage()->onResult ", errcode);
                                Message rawMsg = MessageHelper.getInstance().buildMessage(13, linkMessage);
                                IMsgItem messageItem = MessageHelper.getInstance().buildTemp(rawMsg);
                                emitter.onNext(messageItem);
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        }).buffer(fileList.size()).doOnNext(new Consumer<List<IMsgItem>>() {
            @Override
            public void accept(List<IMsgItem> entityList) throws Exception {
                new HashMap<>();
                List docStoreIds = new ArrayList<>();
                for (QyDiskFile docFile : (List<QyDiskFile>) docFiles) {
                    docStoreIds.add(docFile.getStoreId());
                }
                // After the doc list is ready, the doc store ids are also converted with the
                // caller's forwardFrom value; the result of that call is not used.
                QyDiskService.getService().ChangeStorageIdsForForward(
                        (String[]) docStoreIds.toArray(new String[WwUtil.getCollectionSize(docStoreIds)]), forwardFrom,
                        new ICommonStringArrayCallback() {
                            @Override
                            public void onResult(int errorCode, String errorMsg, String[] result) {
                            }
                        });
            }
        });
        List folderStoreIds = new ArrayList<>();
        for (QyDiskFile folder : (List<QyDiskFile>) folders) {
            folderStoreIds.add(folder.getStoreId());
        }
        // The folder request is made only when subscribed, and only if the folder source is added
        // below.
        Observable folderObservable = Observable.create(emitter -> fetchFolderShareUrls(folderStoreIds, folders, emitter));
        Observable emptyObservable = null;
        List sources = new ArrayList<>();
        if (folders.size() > 0) {
            sources.add(folderObservable);
        }
        if (docFiles.size() > 0) {
            sources.add(docObservable);
        }
        if (normalFiles.size() > 0) {
            sources.add(fileObservable);
        }
        // Zip waits for one emission from each non-empty source. Null is returned only for an
        // empty file list, which both callers rule out first.
        return sources.size() > 0 ? Observable.zip(sources, results -> mergeItemLists(results)) : emptyObservable;
    }

    /**
     * Requires a non-null message, the toggled disk feature and a non-encrypted file message, then
     * allows only the content types listed below.
     */
    public boolean canForwardMessage(IMsgItem messageItem) {
        if (null == messageItem) {
            return false;
        }

        boolean enabled = isQyDiskAppEnabled2();
        if (!enabled) {
            return false;
        }

        if (messageItem.isEncryptFileMessage()) {
            return false;
        }

        switch (messageItem.getContentType()) {
            case 1:
                return true;
            case 3:
                return true;
            case 5:
                return true;
            case 17:
                return true;
            case 51:
                return true;
            case 221:
                return true;
            case 7:
                return true;
            case 8:
                return true;
            case 14:
                return true;
            case 15:
                return true;
            case 19:
                return true;
            case 20:
                return true;
            case 22:
                return true;
            case 23:
                return true;
            case 48:
                return true;
            case 49:
                return true;
            case 101:
                return true;
            case 102:
                return true;
            case 103:
                return true;
        }

        return false;
    }

    /**
     * Wraps a FileItem in a disk file message with content type 15. The storeId argument goes
     * first and the file item's own store id second.
     */
    public IMsgItem buildMessageItemWithStoreId(QyDiskProto.FileItem fileItem, String storeId) {

        QyDiskFile diskFile = QyDiskFile.fromFileItem(fileItem);
        WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildQyDiskFileMessage(storeId, diskFile.getStoreId(), diskFile.getName(), diskFile.getFileSize(), diskFile.getFileFlag());
        return MessageHelper.getInstance().createCloudDiskMessageItemNew(fileMessage, 15);
    }

    public IMsgItem buildMessageItem(QyDiskProto.FileItem fileItem) {
        return buildMessageItemWithStoreId(fileItem, StringUtil.toUtf8String(fileItem.storeId));
    }

    /** Forwards a disk file to the contacts the picker's intent holds; the callback hears the answer. */
    public boolean forwardFile(Activity activity, Intent intent, boolean isQyDiskForward, QyDiskFile file,
                               final IQyDiskFile.Callback callback, SendOptions sendOptions) {
        // Adapts the three-argument result callback to the forward callback type; a null callback
        // stays null so no wrapper is created.
        return forwardMessage4(activity, intent, isQyDiskForward, file,
                callback == null ? null : (code, msg, f) -> callback.onResult(code, msg, f), sendOptions);
    }

    /**
     * Sends one disk file to the contacts chosen in the picker intent. Folders go out as share
     * links; otherwise isQyDiskForward picks forward info (content type 221) or converted storage
     * ids (content type 20). True means the request was issued; results come only through
     * callback.
     */
    public boolean forwardMessage4(Activity activity, Intent intent, boolean isQyDiskForward, final
    QyDiskFile file, final IQyDiskFile.ForwardCallback callback, final SendOptions sendOptions1) {

        if (intent == null || file == null) {
            WwLog.logWarnDev(TAG, "forwardMessage Error: data == null");
            return false;
        }

        // forwardOpType comes from the picker; forwardToContacts treats 0 and -1 as one combined
        // send to all users and anything else as one send per user.
        final IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(intent);
        int forwardOpType = intent.getIntExtra("select_extra_key_forward_op_type", 0);

        if (file.isDirectory()) {
            QyDiskService.getService().GetFileShareUrl(file.getFileId(), "", "", (errorCode, errorMsg, result) ->
                    forwardShareLink(file, callback, items, activity, sendOptions1, forwardOpType, errorCode, errorMsg, result));
            return true;
        }

        if (isQyDiskForward) {
            QyDiskService.getService().FileCardForward(true, new String[]{file.getStoreId()},
                    new QyDiskService.IQyDiskForwardItemListCallback() {
                        @Override
                        public void onResult(int errcode, String errmsg, QyDiskProto.QyFileForwardInfo[] infoList) {
                            WwLog.logDebug(TAG, "forwardMessage() FileCardForward()->onResult: "
                                    , errcode, errmsg, WwUtil.arrayLength(infoList));

                            if (errcode == 0 && WwUtil.arrayLength(infoList) > 0) {

                                // Only the first forward info is used; its cover URL, when
                                // present, and its serialized form travel inside the file message.
                                WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildQyDiskFileMessage(StringUtil.bytesToString(infoList[0].storeInfo.dfsStoreId), file.getStoreId(), file.getName(), file.getFileSize());
                                fileMessage.aesKey = file.getAesKey();
                                if (infoList[0].linkInfo != null && infoList[0].linkInfo.coverUrl != null) {
                                    fileMessage.qyFileLinkCoverUrl = infoList[0].linkInfo.coverUrl;
                                }
                                fileMessage.qyFileForwardInfo = MessageNano.toByteArray(infoList[0]);

                                IMsgItem messageItem = MessageHelper.getInstance().createCloudDiskMessageItemNew(fileMessage, 221);

                                QyDiskEngine.this.forwardToContacts(errcode, messageItem, callback, file, items, activity, sendOptions1, forwardOpType);

                            } else {
                                if (callback != null) {
                                    callback.onResult(errcode, "", file);
                                }
                            }
                        }
                    });
        } else {

            QyDiskService.getService().ChangeStorageIdsForForward(
                    new String[]{file.getStoreId()}, 1, new ICommonStringArrayCallback() {
                        @Override
                        public void onResult(int errcode, String errmsg, String[] dfsStoreIds) {
                            WwLog.logDebug(TAG, "forwardMessage()->ChangeStorageIdsForForward()->onResult "
                                    , errcode, errmsg, WwUtil.arrayLength(dfsStoreIds));

                            if (errcode == 0 && WwUtil.arrayLength(dfsStoreIds) > 0) {
                                // The converted id is cached on the file before the message is
                                // built from it.
                                file.setStoreIdCache(dfsStoreIds[0]);

                                WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildQyDiskFileMessage(dfsStoreIds[0], file.getStoreId(), file.getName(), file.getFileSize());
                                if (null == fileMessage) {
                                    WwLog.logWarnDev(TAG, "forwardMessage Error: fileMessage == null");
                                    if (callback != null) {
                                        callback.onResult(errcode, "", file);
                                    }
                                    return;
                                }
                                IMsgItem messageItem = MessageHelper.getInstance().createCloudDiskMessageItemNew(fileMessage, 20);

                                QyDiskEngine.this.forwardToContacts(errcode, messageItem, callback, file, items, activity, sendOptions1, forwardOpType);
                            } else if (callback != null) {
                                // A success code with no converted id is reported as 1 so the
                                // caller never sees 0 without a sent message.
                                callback.onResult(errcode == 0 ? 1 : errcode, "", file);
                            }
                        }
                    });
        }

        return true;
    }

    /**
     * Sends the folder link only on success with a URL; otherwise the callback gets the error
     * code, with 0 mapped to 1.
     */
    private void forwardShareLink(QyDiskFile file, final IQyDiskFile.ForwardCallback callback, IContactItem[] items,
                                  Activity activity, SendOptions sendOptions1, int forwardOpType, int errorCode,
                                  String errorMsg, QyDiskProto.GenShareCodeRsp result) {
        if (errorCode == 0 && result.shareUrl != null) {
            IMsgItem messageItem = buildLinkMessageItem(file, result.shareUrl);
            forwardToContacts(errorCode, messageItem, callback, file, items, activity, sendOptions1, forwardOpType);
        } else if (callback != null) {
            callback.onResult(errorCode == 0 ? 1 : errorCode, errorMsg, file);
        }
    }

    /**
     * If any picked contact item has an external member, a dialog is shown and the callback gets 1
     * without sending. Otherwise type-3 items are sent by item id, and users from type-1 items are
     * gathered for one final send.
     */
    public void forwardToContacts(int errcode, IMsgItem messageItem, IQyDiskFile.ForwardCallback callback,
                                  QyDiskFile file, IContactItem[] items, Activity activity,
                                  SendOptions sendOptions1, int forwardOpType) {
        if (messageItem == null) {
            WwLog.logWarnDev(TAG, "forwardMessage Error: messageItem == null");
            if (callback != null) {
                callback.onResult(errcode, "", file);
            }
            return;
        }
        // Null entries are skipped here, but the send loop below calls getType on every entry.
        boolean hasExtralMember = false;
        for (IContactItem iContactItem : items) {
            if (iContactItem != null
                    && ConversationManager.getInstance().hasExtralMember(iContactItem.getItemId())) {
                hasExtralMember = true;
                break;
            }
        }
        if (hasExtralMember) {
            DialogHelper.showDialogWithListener(activity, "", WwUtil.getString(StringRes2.not_support_forward_to_extral),
                    WwUtil.getString(StringRes2.Confirm), null, (dialog, which) -> onExternalDialogClick(dialog, which));
            if (null != callback) {
                callback.onResult(1, "", file);
            }

            return;
        }

        // A failed validity check returns at once, so later contacts are skipped and the callback
        // is not called for them.
        boolean ret = false;
        Set<User> userSet = new HashSet<>();
        for (IContactItem item : items) {

            switch (item.getType()) {
                case 3:
                    if (null != activity) {
                        if (!MessageHelper.getInstance().checkMessageSendValidity(activity, item.getItemId())) {
                            return;
                        }
                    }
                    ret = MessageHelper.getInstance().forwardMessage(activity, item.getItemId(), messageItem, -1L, sendOptions1, new ISendMessageCallback() {
                        @Override
                        public void onResult(int error, Conversation conversation, Message message) {
                            if (null != callback) {
                                callback.onResult(error, "", file);
                            }
                        }

                        @Override
                        public void onProgress(Message message, long upload, long total) {

                        }
                    }) || ret;
                    break;
                case 1:
                    if (item.getUser() != null) {
                        userSet.add(item.getUser());
                    }
                    break;
            }
        }

        // With the combined mode the callback fires per send result; in the per-user mode each
        // send goes without a callback and the callback fires once, 0 if any send succeeded.
        if (WwUtil.getCollectionSize(userSet) > 0) {
            if (forwardOpType == 0 || forwardOpType == -1) {
                MessageHelper.getInstance().forwardMessage(activity, userSet.toArray(new User[userSet.size()]), messageItem,
                        sendOptions1, new ISendMessageCallback() {
                    @Override
                    public void onResult(int error, Conversation conversation, Message message) {
                        if (null != callback) {
                            callback.onResult(error, "", file);
                        }
                    }

                    @Override
                    public void onProgress(Message message, long upload, long total) {

                    }
                });
            } else {
                for (User user : userSet) {
                    User[] users = new User[1];
                    users[0] = user;
                    ret = MessageHelper.getInstance().forwardMessage(activity, users, messageItem, sendOptions1, null) || ret;
                }
                if (null != callback) {
                    callback.onResult(ret ? 0 : 1, "", file);
                }
            }
        }
    }

    /**
     * Forwards several disk files to the picked contacts as one merged batch of items built with
     * forwardFrom 1 and forward info. Returns false only for missing intent data or an empty list;
     * results reach callback3.
     */
    @SuppressLint("CheckResult")
    public boolean forwardFileMessages(final Activity activity, Intent data, final
    List<QyDiskFile> fileList, final Callback3<Integer> callback3, final SendOptions sendOptions1) {
        if (data == null || WwUtil.isCollectionEmpty(fileList)) {
            WwLog.logWarnDev(TAG, "forwardMessage Error: data == null");
            return false;
        }

        final IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        final int forwardOpType = data.getIntExtra("select_extra_key_forward_op_type", 0);
        Map fileMap = new HashMap<>();
        List storeIds = new ArrayList<>();
        for (QyDiskFile file : fileList) {
            storeIds.add(file.getStoreId());
            fileMap.put(file.getStoreId(), file);
        }

        // Subscribing starts the service requests; success passes every built item to the static
        // forwardToContacts, and any stream error reports 1.
        buildForwardObservable(fileList, 1, true)
                .subscribe(entityList -> forwardToContacts(callback3, items, sendOptions1, activity, forwardOpType, entityList),
                        throwable -> onForwardError(callback3, throwable));
        return true;
    }

    /**
     * Any error in the forward stream collapses to result code 1.
     */
    public static void onForwardError(Callback3<Integer> callback3, Throwable throwable) throws Exception {
        if (callback3 != null) {
            callback3.call(1);
        }
    }

    /**
     * Sends every built item to each picked contact, then reports 0 to callback3 if any send
     * returned true and 1 otherwise. An empty item list reports 1 at once.
     */
    public static void forwardToContacts(Callback3<Integer> callback3, IContactItem[] items, SendOptions sendOptions1,
                                         Activity activity, int forwardOpType, List<IMsgItem> entityList) throws Exception {
        if (WwUtil.isCollectionEmpty(entityList)) {
            WwLog.logWarnDev(TAG, "forwardMessage Error: messageItemList == null");
            if (callback3 != null) {
                callback3.call(1);
            }
            return;
        }
        boolean ret = false;
        Set<User> userSet = new HashSet<>();
        for (IContactItem item : items) {
            // A fresh SendOptions per item keeps the caller's rich message out of the forwarded
            // files while remembering that one exists; the text then goes separately after the
            // files for that conversation.
            WwRichmessageBase.RichMessage richMessage = sendOptions1.getRichMessage();
            SendOptions sendOptions2 = new SendOptions(richMessage);
            sendOptions2.setHasRichMessage(sendOptions1.getRichMessage() != null);
            sendOptions2.setRichMessage(null);
            switch (item.getType()) {
                case 3:
                    if (null != activity) {
                        if (!MessageHelper.getInstance().checkMessageSendValidity(activity, item.getItemId())) {
                            return;
                        }
                    }
                    for (IMsgItem messageItem : entityList) {
                        ret = MessageHelper.getInstance().forwardMessage(activity, item.getItemId(), messageItem, -1L, sendOptions2, null) || ret;
                    }
                    if (richMessage != null) {
                        MessageHelper.getInstance().sendTextualMessage(item.getItemId(), richMessage, sendOptions2, null);
                    }
                    break;
                case 1:
                    if (item.getUser() != null) {
                        userSet.add(item.getUser());
                    }
                    break;
            }
        }

        // Users receive the full list in one call per mode with the original sendOptions1, so any
        // rich message travels with that call instead of being split off.
        if (WwUtil.getCollectionSize(userSet) > 0) {
            if (forwardOpType == 0 || forwardOpType == -1) {
                ret = MessageHelper.getInstance().forwardMessage(activity, userSet.toArray(new User[userSet.size()]),
                        entityList, sendOptions1) || ret;
            } else {
                for (User user : userSet) {
                    User[] users = new User[1];
                    users[0] = user;
                    ret = MessageHelper.getInstance().forwardMessage(activity, users, entityList, sendOptions1) || ret;
                }
            }
        }

        if (callback3 != null) {
            callback3.call(ret ? 0 : 1);
        }
    }

    /**
     * Builds a link message for a disk file: the title is the file name, the description names the
     * current user via a formatted string (after ReplaceNameWithAdministrator), and the file's
     * FileItem rides along as an extension so receivers can identify it.
     */
    public static IMsgItem buildLinkMessageItem(QyDiskFile file, byte[] url) {
        String nickname = AccountManager3.getInstance().getLoginUser().getDisplayName();
        String summaryText = WwUtil.getFormattedString(StringRes2.d_share_file_summary_text_2, nickname);
        summaryText = FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(summaryText);

        LinkMessageProto.LinkMessage linkMessage = new LinkMessageProto.LinkMessage();
        WwRichmessage.QyDiskFileMessage fileMessage = new WwRichmessage.QyDiskFileMessage();
        fileMessage.fileItem = MessageNano.toByteArray(file.getFileItem());
        linkMessage.linkUrl = url;
        linkMessage.description = summaryText.getBytes();
        linkMessage.title = file.getName().getBytes();
        linkMessage.imageUrl = "https://static.example/images/icon_folder.png".getBytes();
        linkMessage.setExtension(LinkMessageProto.qYDISKFILEMESSAGE, fileMessage);
        Message rawMsg = MessageHelper.getInstance().buildMessage(13, linkMessage);
        return MessageHelper.getInstance().buildTemp(rawMsg);
    }

    /**
     * Records a folder or file stat for the WeChat forward, then hands off; a null file does
     * nothing.
     */
    public void shareToWechat(Activity activity, QyDiskFile file, boolean isWechatForward, WXSDKEngine.WxSdkCallback callback) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            SS.reportStatNow(79505456, "wedrive_folder_forward_wx", 1);
        } else {
            SS.reportStatNow(79505456, "wedrive_file_forward_wx", 1);
        }

        doWechatShare2(activity, file, isWechatForward, callback);
    }

    /**
     * Wraps the caller's callback so every WeChat response is logged before being passed on.
     * Folders stop at a toast. With isWechatForward the file goes as a web link from its forward
     * info; otherwise the downloaded local copy is shared.
     */
    public final void doWechatShare2(Activity activity, QyDiskFile file, boolean isWechatForward, WXSDKEngine.WxSdkCallback mCallback) {

        WXSDKEngine.WxSdkCallback callback = new WXSDKEngine.WxSdkCallback() {
            @Override
            public void onWxSdkRespCallback(int errCode, String errMsg) {
                WwLog.logDebug(TAG, "doWechatShare() onWxSdkRespCallback: ", errCode, errMsg);
                if (null != mCallback) {
                    mCallback.onWxSdkRespCallback(errCode, errMsg);
                }
            }
        };

        if (file.isDirectory()) {
            ToastUtil.showCenterToast("微盘文件夹暂不支持分享");
        } else {
            if (isWechatForward) {
                QyDiskService.getService().FileCardForward(true, new String[]{file.getStoreId()},
                        new QyDiskService.IQyDiskForwardItemListCallback() {
                            @Override
                            public void onResult(int errcode, String errmsg, QyDiskProto.QyFileForwardInfo[] infoList) {
                                WwLog.logDebug(TAG, "doWechatShare() FileCardForward()->onResult: "
                                        , errcode, errmsg, WwUtil.arrayLength(infoList));

                                // Only the first forward info is used; a failed or empty result
                                // ends silently without calling the callback.
                                if (errcode == 0 && WwUtil.arrayLength(infoList) > 0) {
                                    QyDiskEngine.this.shareLinkToWechat(file.getIconType(), infoList[0].linkInfo, callback, false);
                                }
                            }
                        });
            } else {
                // The parent path and file size choose between the size-tagged and plain download
                // names, as buildDownloadPath describes.
                String downloadFilePath = buildDownloadPath(file.getParentPath(), file.getName(), file.getFileSize());
                WXSDKEngine.getInstance().shareFile(activity, downloadFilePath, file.getName(),
                        FileUtil.formatSizeWithUnit(file.getFileSize()),
                        MessageFavoriteHelper.getInstance().getPopFileTypeImageResource(file.getName()), false, callback);
            }
        }

    }

    /**
     * Shares a link to WeChat, using the cover image when one exists and the file-type icon
     * otherwise. A null linkInfo does nothing and never calls mCallback.
     */
    public final void shareLinkToWechat(int fileTypeIcon, QyDiskProto.FileLinkInfo linkInfo, WXSDKEngine.WxSdkCallback mCallback, boolean isFromMessage) {

        WwLog.logDebug(TAG, "doWechatShareByLinkInfo()");
        if (isFromMessage) {
            SS.reportStatNow(79505456, "wedrive_folder_forward_wx", 1);
        } else {
            SS.reportStatNow(79505456, "wedrive_file_forward_wx", 1);
        }

        if (linkInfo != null) {
            int coverUrlLength = WwUtil.byteArrayLength(linkInfo.coverUrl);
            Bitmap bitmap = null;
            if (coverUrlLength > 0) {
                ImageLoadCallback3 loadCallback = new ImageLoadCallback3() {
                    @Override
                    public void onCallBack(Object obj, int success, BitmapDrawable loadedDrawable) {
                        WXSDKEngine.getInstance().shareWebpageTruncated(StringUtil.bytesToString(linkInfo.url),
                                StringUtil.bytesToString(linkInfo.title),
                                StringUtil.bytesToString(linkInfo.description),
                                (loadedDrawable != null) ? loadedDrawable.getBitmap() : null, false, mCallback);
                    }
                };
                // A drawable returned directly starts the share here; loadCallback shares with
                // whatever drawable the loader delivers, passing a null bitmap if none loaded.
                BitmapDrawable bitmapDrawable = FileCacheManager2.getInstance().loadBitmap(StringUtil.bytesToString(linkInfo.coverUrl), 1, null, loadCallback);
                if (bitmapDrawable != null) {
                    WXSDKEngine.getInstance().shareWebpageTruncated(StringUtil.bytesToString(linkInfo.url),
                            StringUtil.bytesToString(linkInfo.title),
                            StringUtil.bytesToString(linkInfo.description),
                            (bitmapDrawable != null) ? bitmapDrawable.getBitmap() : bitmap, false, mCallback);
                }
            } else {
                // Without a cover URL the bitmap comes from the icon resource mapped from the file
                // type; the cast assumes that drawable is a BitmapDrawable.
                int iconId = WeworkUtil.mapToIconResId(fileTypeIcon);
                BitmapFactory.decodeResource(WwUtil.getAppResources(), iconId);
                Drawable icon = WwUtil.appContext.getResources().getDrawable(iconId);

                WXSDKEngine.getInstance().shareWebpageTruncated(StringUtil.bytesToString(linkInfo.url),
                        StringUtil.bytesToString(linkInfo.title),
                        StringUtil.bytesToString(linkInfo.description),
                        (icon != null) ? ((BitmapDrawable) icon).getBitmap() : bitmap, false, mCallback);
            }
        }
    }

    /**
     * Returns the path for the name that includes the size if that file exists locally, else the
     * path for the plain name. For example, when the size-tagged copy is absent the plain-name
     * path is returned even if it does not exist either.
     */
    public final String buildDownloadPath(String toFolderStoreId, String fileName, long md5Length) {
        String name = FileDownloadManager.getInstance().joinFileSizeAndExtName(fileName, md5Length);
        String path = FileDownloadManager.getInstance().generateDownloadFilePath(toFolderStoreId, name, false);
        if (FileUtil.fileExists(path)) {
            return path;
        }
        return FileDownloadManager.getInstance().generateDownloadFilePath(toFolderStoreId, fileName, false);
    }

    /**
     * Derives the local target path from the store id and name, then relays finish and progress
     * events unchanged to the caller.
     */
    public void downloadFileForQyDisk(String fileId, String storeId, String fileName, int fileType, long fileSize,
                                      byte[] encryptKey, byte[] authKey, byte[] md5, byte[] sha1, String url,
                                      byte[] extraBytes, FileTransferEngine.DownloadCallback callback) {
        WwLog.logDebug(TAG, "downloadFileForQyDisk", fileId, storeId, fileType, fileSize);
        String downloadFilePath = FileDownloadManager.getInstance().getDownloadFilePath(storeId, fileName);
        FileTransferEngine.getInstance().downloadFile(fileId, fileType, fileSize, downloadFilePath, encryptKey, authKey,
                authKey, md5, url, StringUtil.bytesToStringOrEmpty(extraBytes), new FileTransferEngine.DownloadCallback() {
                    @Override
                    public void onFinish(String path, int errorCode) {
                        callback.onFinish(path, errorCode);
                    }

                    @Override
                    public void onProgress(String path, long current, long total) {
                        callback.onProgress(path, current, total);
                    }
                });
    }

    /**
     * A disk file's download under its store id, told to a listener: the progress under the store id,
     * and the end under the file id with its code.
     */
    public void downloadFile(final String fileId, String fileName, final String storeId, int fileType, long fileSize,
                             byte[] encryptKey, byte[] authKey, byte[] md5, byte[] sha1, String url,
                             byte[] extraBytes, final FileTransferEngine.DownloadListener listener) {
        // The local path reported by the transfer is dropped; listeners only get the ids, code and
        // byte counts.
        downloadFileForQyDisk(fileId, storeId, fileName, fileType, fileSize, encryptKey, authKey, md5, sha1, url, extraBytes,
                new FileTransferEngine.DownloadCallback() {
                    @Override
                    public void onFinish(String path, int errorCode) {
                        listener.onFileDownloaded(fileId, errorCode);
                    }

                    @Override
                    public void onProgress(String path, long current, long total) {
                        listener.onDownloadProgressChanged(storeId, current, total);
                    }
                });
    }

    /**
     * Sends local files to the picked contacts: per conversation item as file messages followed by
     * any rich text, and to gathered users in one or per-user batches. Returns false for missing
     * data, an empty path list or a failed validity check, and true otherwise.
     */
    public boolean forwardLocalFiles(final Activity activity, final Intent data,
                                     final List<String> pathList, final SendOptions sendOptions, final Callback22<QyDiskFile, Integer> callback) {

        if (data == null || WwUtil.isCollectionEmpty(pathList)) {
            WwLog.logWarnDev(TAG, "forwardMessage Error: data == null");
            return false;
        }

        IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        int forwardOpType = data.getIntExtra("select_extra_key_forward_op_type", 0);

        // Recording whether a rich message exists must happen before the loop clears it from
        // sendOptions for conversation sends.
        if (sendOptions != null) {
            sendOptions.setHasRichMessage(sendOptions.getRichMessage() != null);
        }
        boolean ret = false;
        List<User> userList = new ArrayList<>();
        for (IContactItem item : items) {
            switch (item.getType()) {
                case 3:
                    if (null != activity) {
                        if (!MessageHelper.getInstance().checkMessageSendValidity(activity, item.getItemId())) {
                            return false;
                        }
                    }
                    // The rich message is removed while the files are sent so they go without it,
                    // sent once as text afterwards, then restored so later items and the user
                    // sends still see it.
                    WwRichmessageBase.RichMessage richMessage = null;
                    if (sendOptions != null) {
                        richMessage = sendOptions.getRichMessage();
                        sendOptions.setRichMessage(null);
                    }
                    for (String localPath : pathList) {
                        ret = MessageHelper.getInstance().sendFileMessage(activity, item.getItemId(), localPath, false, sendOptions) || ret;
                    }
                    if (richMessage != null) {
                        MessageHelper.getInstance().sendTextualMessage(item.getItemId(), richMessage, sendOptions, null);
                    }
                    if (sendOptions != null) {
                        sendOptions.setRichMessage(richMessage);
                    }
                    break;
                case 1:
                    userList.add(item.getUser());
                    break;
            }
        }
        // forwardOpType 0 or -1 sends to all users in one call; other values send to each user
        // separately.
        if (!WwUtil.isCollectionEmpty(userList)) {
            if (forwardOpType == 0 || forwardOpType == -1) {
                User[] users = userList.toArray(new User[userList.size()]);

                MessageHelper.getInstance().forwardFileMessageByLocalPath(activity, users,
                        pathList, sendOptions, null);
            } else {
                for (User user : userList) {
                    User[] users = new User[1];
                    users[0] = user;
                    ret = MessageHelper.getInstance().forwardFileMessageByLocalPath(activity, users,
                            pathList, sendOptions, null) || ret;
                }
            }
        }

        return true;
    }

    /**
     * Moves the files' store ids into the target folder with move mode 2. On success the target's
     * space list is refreshed before the callback runs. True only means the request was sent.
     */
    public boolean moveFiles(QyDiskFile toFolder, List<QyDiskFile> fileList, Callback22<Integer, String> callback) {
        if (WwUtil.isCollectionEmpty(fileList) || toFolder == null) {
            return false;
        }
        List storeIds = new ArrayList<>();
        for (QyDiskFile file : fileList) {
            storeIds.add(file.getStoreId());
        }
        String logText = "batchMove " + fileList.size() + ", toFolder:" + toFolder.getStoreId();
        QyDiskService.getService().MoveFileList(2, (String[]) storeIds.toArray(new String[WwUtil.getCollectionSize(storeIds)]),
                toFolder.getStoreId(), new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                        WwLog.logDebug(TAG, "batchMove() errorCode = ", errorCode, errorMsg, WwUtil.arrayLength(fileItems), logText);
                        if (errorCode == 0) {
                            QyDiskService.getService().FetchFileList(toFolder.getSpaceId(), false);
                        }
                        if (callback != null) {
                            callback.call(errorCode, errorMsg);
                        }
                    }
                });
        return true;
    }

    /**
     * An empty list answers -1 with an empty array at once. Files still uploading, waiting or
     * paused have their uploads aborted before the delete request lists them.
     */
    public boolean deleteFiles(List<QyDiskFile> fileList, QyDiskService.IQyDiskFileListCallback callback) {
        if (WwUtil.isCollectionEmpty(fileList)) {
            callback.onResult(-1, "Empty List!", new QyDiskProto.FileItem[0]);
            return false;
        }
        List storeIds = new ArrayList<>();
        for (QyDiskFile file : fileList) {
            if (file.isUploading() || file.isUploadWaiting() || file.isUploadPaused()) {
                QyDiskService.getService().AbortUpLoad(file.getFileItem());
            }
            storeIds.add(file.getStoreId());
        }
        if (WwUtil.isCollectionEmpty(storeIds)) {
            callback.onResult(-1, "Empty List!", new QyDiskProto.FileItem[0]);
            return true;
        }
        QyDiskService.getService().DeleteFileList((String[]) storeIds.toArray(new String[WwUtil.getCollectionSize(storeIds)]), callback);
        return true;
    }

    /**
     * Serializes a doc message and saves it through SaveDocBytesTask after the space list loads.
     * Unlike saveMessageToDisk, the network check here shows no warning and simply returns false.
     */
    public boolean forwardDocMsgToCloudDisk(IMsgItem msgItem, IQyDiskFile.FileItemCallback callback) {

        WwLog.logWarnDev(TAG, "forwardDocMsgToCloudDisk:");
        byte[] messageBytes;
        try {
            // This overload of getOriginalMessage takes a single flag and skips the AES key
            // conversion the other save paths do first.
            messageBytes = ConversationService.getService().convertToProtocolMessage(msgItem.getOriginalMessage(true));
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "Exception forwardToCloudDisk. ", e);
            messageBytes = null;
        }
        if (null == messageBytes) {
            ToastUtil.logInfo("forwardToCloudDisk fail: null");
            return false;
        }

        try {
            SS.reportStatNow(79505456, "forward_to_drive_save_click", 1);
            if (!NetworkUtil.isNetworkConnected()) {
                return false;
            }

            WwLog.logWarnDev(TAG, "handleSaveToHere()");
            getInstance().loadSpaceList(new SaveDocBytesTask(this, messageBytes, callback));
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "buildForSelectDirForward onActionBarClick err: ", e);
            if (callback != null) {
                callback.onResult(-1, WwUtil.getString(StringRes2.cloudidsk_common_operate_fail), null);
            }
        }

        return true;
    }

    public boolean forwardMessageToDisk(Activity activity, IMsgItem messageItem) {
        return forwardMessageToCloudDisk(activity, messageItem, null, null);
    }

    /**
     * Serializes the message with both flags true and saves it into the given folder. If
     * serialization fails or the folder is null, saveBytesToFile skips the request and the
     * callback is never called.
     */
    public void saveMessageItemToDisk(QyDiskFile qyDiskFile, IMsgItem messageItem, QyDiskService.IQyDiskFileListCallback callback) {
        byte[] messageBytes;
        try {
            messageItem.transferAesKeyToBase64();
            messageBytes = ConversationService.getService().convertToProtocolMessage(messageItem.getOriginalMessage(true, true));
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "Exception saveToCloudDiskByMsg().", e);
            messageBytes = null;
        }
        WwLog.logDebug(TAG, "saveToCloudDiskByMsg().", messageBytes == null, qyDiskFile == null);

        saveBytesToFile(qyDiskFile, messageBytes, callback);
    }

    /**
     * Uploads into personal space and then either opens the new file or shows an error dialog
     * through handleSaveResult.
     */
    public void uploadLocalFileAndShow(Activity activity, String fullFilePath, String fileName, Boolean isNeedOpen4Download) {
        uploadLocalFile(fullFilePath, fileName, (code, msg, fileItem) -> handleSaveResult(activity, isNeedOpen4Download, code, msg, fileItem));
    }

    /**
     * Codes -9021 and -9003 get their code-specific dialog; other failures show the server message
     * with a generic fallback. On success a returned FileItem is opened after a permission check.
     */
    public static void handleSaveResult(Activity activity, Boolean isNeedOpen4Download, int code, String msg, QyDiskProto.FileItem fileItem) {
        if (code != 0) {
            if (code != -9021 && code != -9003) {
                DiskErrorHandler.showErrorDialog(activity, code, msg, WwUtil.getString(StringRes2.cloudidsk_common_operate_fail));
            } else {
                DiskErrorHandler.showErrorDialogForCode(activity, code);
            }
            return;
        }
        if (fileItem != null) {
            DiskErrorHandler.checkPermissionAndOpen(activity, QyDiskFile.fromFileItem(fileItem), null, 0, false, false, null);
        }
    }

    /**
     * Clears the static field only when it still points at this observer, so releasing an older
     * upload never drops a newer upload's listener.
     */
    private static void releaseUploadObserver(IQyServiceObserver observer) {
        QyDiskService.getService().removeObserver(observer);
        if (serviceObserver == observer) {
            serviceObserver = null;
        }
    }

    public void uploadLocalFile(String fullFilePath, String fileName, IQyDiskFile.FileItemCallback callback) {
        // Only one upload observer is kept; a previous one is replaced.
        if (serviceObserver != null) {
            QyDiskService.getService().removeObserver(serviceObserver);
            serviceObserver = null;
        }
        // Filled when CreateFile returns, so the finish event can be matched to this upload.
        final String[] fileId = {""};
        // This observer is removed once its upload's finish event is handled, or earlier when the
        // next uploadLocalFile call replaces it, so a newer upload silences this callback.
        serviceObserver = new IQyServiceObserver() {
            @Override
            public void OnUpLoadProgress(String s, long l, long l1) {
            }

            @Override
            public void OnUpLoadFinish(String s1, int code, String msg, byte[] resultData) {
                try {
                    // An exception in decoding or in the matching below lands in the catch, which
                    // releases the observer and reports the code with a null item.
                    QyDiskProto.FileItem resultFileItem = PbConverterUtil.convertToSaasPb(QyDiskProto.FileItem.class, resultData);

                    WwLog.logDebug(TAG, "OnUpLoadFinish fileId: " + s1 + " errorcode: " + code, fileName,
                            StringChecks.nullToEmpty(resultFileItem.name), fileId[0]);
                    // A finish event counts as this upload's when its file id matches the id from
                    // CreateFile or the result name equals the requested name; the name test still
                    // matches when the finish arrives before CreateFile has answered.
                    if (StringUtil.isEqual(fileId[0], s1)
                            || StringUtil.isEqual(fileName, StringChecks.nullToEmpty(resultFileItem.name))) {
                        QyDiskService.getService().FetchFileList(
                                QyDiskEngine.this.getPersonalSpace().getSpaceId(),
                                QyDiskEngine.this.getPersonalSpace().getStoreId(),
                                false);
                        // The observer is released before the callback, so a callback that starts
                        // another upload registers a fresh observer.
                        releaseUploadObserver(this);
                        if (callback != null) {
                            callback.onResult(code, msg, resultFileItem);
                        }
                        WwLog.logDebug(TAG, "saveFileToMySpaceByLocalPath, code:", code, " msg:", msg);
                    }
                } catch (Exception exception) {
                    WwLog.logAssert(TAG, "OnUpLoadFinish() parse Exception.", exception);
                    releaseUploadObserver(this);
                    if (callback != null) {
                        callback.onResult(code, msg, null);
                    }
                }
            }

            @Override
            public void OnWeDocUpdated() {

            }

            @Override
            public void OnFileListChanged(String s1, String s2) {
            }

            @Override
            public void OnFileCreated(String s, byte[] bytes) {
            }

            @Override
            public void OnSpaceInfoChanged(String s) {
            }

            @Override
            public void OnSpaceListChanged() {
            }

            @Override
            public void OnTocImportNotify() {

            }

            @Override
            public void OnCooperationDocConversationNewMessageReceived(byte[] messageListNotifyData, String corpId) {

            }
        };

        // The observer must be added before CreateFile so a fast finish event is not missed.
        QyDiskService.getService().addObserver(serviceObserver);

        // Both space arguments are the personal space id, so personalSpace must be set by
        // loadSpaceList beforehand.
        QyDiskService.getService().CreateFile(fullFilePath, fileName, getPersonalSpace().getSpaceId(),
                getPersonalSpace().getSpaceId(), new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                        WwLog.logDebug(TAG, "doUploadFile()", "saveToCloudDiskByPath-->onResult:",
                                (fileItems == null), errorCode,
                                ((fileItems != null && fileItems.length > 0) ? StringChecks.nullToEmpty(fileItems[0].fileId) : ""));
                        if (fileItems != null && fileItems.length > 0) {
                            fileId[0] = StringChecks.nullToEmpty(fileItems[0].fileId);
                        }
                    }
                });
    }

    /**
     * Delegates with isNeed4DownloadOpen set to false.
     */
    public boolean saveLocalFile(Activity context, final String fullFilePath, final String fileName) {
        return saveLocalFileWithResult(context, fullFilePath, fileName, Boolean.FALSE);
    }

    /**
     * forwardToCloudDisk4 loads the space list first, which fills personalSpace; its callback
     * supplies the final name for the upload that follows.
     */
    public boolean saveLocalFileWithResult(final Activity activity, final String fullFilePath, final String fileName, final Boolean isNeed4DownloadOpen) {
        return forwardToCloudDisk4(fullFilePath, fileName, newFileName -> getInstance().uploadLocalFileAndShow(activity, fullFilePath, newFileName, isNeed4DownloadOpen));
    }

    /**
     * Same ordering as saveLocalFileWithResult, but the upload result goes to the given callback
     * instead of opening the file.
     */
    public boolean uploadLocalFileToDisk(String fullFilePath, String fileName, IQyDiskFile.FileItemCallback callback) {
        return forwardToCloudDisk4(fullFilePath, fileName, newFileName -> {
            getInstance().uploadLocalFile(fullFilePath, newFileName, callback);
        });
    }

    /**
     * Saves into personal space and opens the result; errors from opening are swallowed, and
     * failures use the same dialog split as handleSaveResult.
     */
    public void saveBytesAndOpen(final Activity context, final byte[] bytes, final QyDiskProto.FileItem fileItem) {
        saveBytesToCloudDisk(bytes, fileItem, new IQyDiskFile.FileItemCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem fileItem1) {
                if (errorCode == 0) {
                    try {
                        DiskErrorHandler.checkPermissionAndOpen(context, QyDiskFile.fromFileItem(fileItem1), null, 0, false, false, null);
                    } catch (Error error) {
                    }
                } else if (errorCode == -9021 || errorCode == -9003) {
                    DiskErrorHandler.showErrorDialogForCode(context, errorCode);
                } else {
                    DiskErrorHandler.showErrorDialog(context, errorCode, errorMsg, WwUtil.getString(StringRes2.cloudidsk_common_operate_fail));
                }
            }
        });
    }

    /**
     * Passes the first returned FileItem, or null when the array is empty, to the callback.
     */
    public void saveBytesToCloudDisk(byte[] bytes, QyDiskProto.FileItem fileItem, final IQyDiskFile.FileItemCallback callback) {
        getInstance().saveBytesToFile(getPersonalSpace(), bytes, fileItem, new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                WwLog.logWarnDev(QyDiskEngine.TAG, "saveToCloudDiskByData() ", Integer.valueOf(errorCode), errorMsg, Integer.valueOf(fileItems.length));
                if (callback != null) {
                    callback.onResult(errorCode, errorMsg, (fileItems.length <= 0) ? null : fileItems[0]);
                }
            }
        });
    }

    public void saveBytesToFile(QyDiskFile file, byte[] fileBytes, QyDiskService.IQyDiskFileListCallback callback) {
        saveBytesToFile(file, fileBytes, null, callback);
    }

    /**
     * Does nothing when the bytes or target folder are null; the folder supplies space id, store
     * id and sender id for SaveMsgToFile.
     */
    public void saveBytesToFile(QyDiskFile file, byte[] fileBytes, QyDiskProto.FileItem fromFileItem, QyDiskService.IQyDiskFileListCallback callback) {
        if (fileBytes != null && file != null) {
            WwLog.logDebug(TAG, "saveToCloudDiskByData()...");
            QyDiskService.getService().SaveMsgToFile(fileBytes, file.getSpaceId(),
                    file.getStoreId(), file.getSenderId(), fromFileItem, callback);
        }
    }

    /**
     * Same as createDownloadTaskWithListener with no mission callback.
     */
    public FileOperPermission createDownloadTask(String fileName, String storeId, String serverId, String downloadAesKey) {
        return new FileOperPermissionImpl(fileName, storeId, serverId, downloadAesKey, null);
    }

    public FileOperPermission createDownloadTaskWithListener(String fileName, String storeId, String serverId, String downloadAesKey,
                                                             FileOperPermissionCallback missionCallback) {
        return new FileOperPermissionImpl(fileName, storeId, serverId, downloadAesKey, missionCallback);
    }

    /**
     * A file counts as special if any one of these five checks holds.
     */
    public final boolean isSpecialFile(QyDiskFile diskFile) {
        return diskFile.isRestricted() || diskFile.isSpecialKind() || diskFile.isOtherType() || diskFile.isAudioFile() || diskFile.isVideoFile();
    }

    /**
     * With the flag on, opens a Flutter page built from a parameter whose type is 4 for docs, 2
     * for folders and 3 for other files. Without it, one of three older permission pages opens
     * depending on the file kind.
     */
    public void openPermissionManage(Activity activity, QyDiskFile file) {
        if (QyDiskLauncher.INSTANCE.isTxDocEnabled()) {
            FlutterEnterpriseDisk.DiskPermissionParam param = new FlutterEnterpriseDisk.DiskPermissionParam();
            // The page id switches to 1300024 only for a doc, with Tencent Office enabled and the
            // file special.
            int pageId = 130008;

            if (file.isDocFile()) {
                param.type = 4;
                if (file.getFileItem() != null) {
                    Tcntdoc.QQDocItem docItem = TcntDocService2.getService().GetDocItemFromFileItem(file.getFileItem());
                    if (docItem != null) {
                        String docUrl = StringUtil2.orEmpty(docItem.url);
                        if (docUrl.length() != 0) {
                            param.officeType = TcntDocService2.getService().GetTencentOfficeTypeByUrl(docUrl);
                        }
                    }
                }
                param.id = StringUtil2.orEmpty(file.getFileItem().docId);
                // param.id uses the FileItem's docId even though the block above guards against a
                // null FileItem.
                if (ITencentOffice.get().isTencentOfficeEnabled() && isSpecialFile(file)) {
                    pageId = 1300024;
                }
            } else if (file.isDirectory()) {
                param.type = 2;
                param.id = file.getFileId();
            } else {
                param.type = 3;
                param.id = file.getFileId();
            }

            activity.startActivity(
                    QyDiskFlutterActivity.Companion.buildIntentDefault(activity,
                            pageId,
                            MessageNano.toByteArray(param))
            );
        } else {
            // Mail-doc URLs and other doc URLs open different pages; both pass 0 for restricted
            // files and 1 otherwise, while the disk page passes 2 for folders and 1 for files.
            if (file.isDocFile()) {
                if (CollectUrlChecker.getInstance().getWeDocUtil().isMailDocUrl(StringUtil2.orEmpty(file.getFileItem().docUrl))) {
                    CollectUrlChecker.getInstance().startWeDocPermissionManagePage(activity, StringUtil2.orEmpty(file.getFileItem().docId),
                            file.getFileItem().createrVid, file.isRestricted() ? 0 : 1);

                } else {
                    CollectUrlChecker.getInstance().startTcntDocPermissionManagePage(activity, StringUtil2.orEmpty(file.getFileItem().docId),
                            file.getFileItem().createrVid,
                            file.isRestricted() ? 0 : 1);
                }
            } else {
                CollectUrlChecker.getInstance().startQyDiskPermissionManagePage(activity, StringUtil2.orEmpty(file.getFileItem().fileId),
                        file.getFileItem().createrVid,
                        file.isDirectory() ? 2 : 1);
            }
        }
    }

    /**
     * Always uses parameter type 4; the office type is derived only from a non-empty URL, and a
     * null docItem leaves id and office type at their defaults.
     */
    public void openDocPermissionManage(Activity activity, Tcntdoc.QQDocItem docItem) {
        FlutterEnterpriseDisk.DiskPermissionParam param = new FlutterEnterpriseDisk.DiskPermissionParam();
        param.type = 4;
        if (docItem != null) {
            String docUrl = StringUtil2.orEmpty(docItem.url);
            if (docUrl.length() != 0) {
                param.officeType = TcntDocService2.getService().GetTencentOfficeTypeByUrl(docUrl);
            }
            param.id = StringUtil2.orEmpty(docItem.docid);
        }
        int pageId = 130008;
        // Doc types 0 and 1 switch to page 1300024 when Tencent Office is enabled; other types
        // stay on 130008.
        if (ITencentOffice.get().isTencentOfficeEnabled() && docItem != null) {
            int doctype = docItem.doctype;
            if (doctype == 0 || doctype == 1) {
                pageId = 1300024;
            }
        }
        activity.startActivity(QyDiskFlutterActivity.Companion.buildIntentDefault(activity, pageId, MessageNano.toByteArray(param)));
    }

    /**
     * Uses the file-link stat name.
     */
    public void fetchFileLink(String fileLinkId, String selectedId) {
        fetchShareUrl(fileLinkId, selectedId, "wedrive_file_link_get");
    }

    /** Brings the file's share link up to date after its share settings changed. */
    public void shareFilePackage(QyDiskFile file) {
        if (file != null) {
            fetchPackageShareUrl(file, null);
        }
    }

    /**
     * Only the error code and share URL reach the callback; the error message and doc list are
     * dropped, and a null callback means the request result is ignored.
     */
    public void fetchPackageShareUrl(QyDiskFile lastSelectedFile, ICommonStringCallback callback) {
        QyDiskService.getService().GetFilePackageShareUrl(lastSelectedFile.getFileId(), "", new ICommonThreeStringCallback() {
            @Override
            public void onResult(int errorCode,
                                 String errorMsg,
                                 String shareUrl,
                                 String docList) {
                if (callback != null) {
                    callback.onResult(errorCode, shareUrl);
                }
            }
        });
    }

    /**
     * Docs ask by doc id with an empty file id and other files by file id with an empty doc id.
     * Success copies the web-valid form of the URL; failures toast the server message or a generic
     * text.
     */
    public void copyPackageShareUrl(QyDiskFile file) {
        if (file != null && !StringChecks.isEmpty(file.getFileId())) {
            boolean isDoc = file.isDocFile();
            String fileId = "";
            String docId;
            if (isDoc) {
                docId = StringUtil2.orEmpty(file.getFileItem().docId);
            } else {
                fileId = file.getFileId();
                docId = "";
            }
            QyDiskService.getService().GetFilePackageShareUrl(fileId, docId, new ICommonThreeStringCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, String shareUrl, String docList) {
                    if (errorCode == 0 && !StringChecks.isEmpty(shareUrl)) {
                        WwUtil.copyToClipboard("", Application.getInstance().nativeGetWebExternalValidUrl(shareUrl));
                        // Plain docs outside personal-mode corps get the doc snackbar; forms,
                        // other files and personal-mode corps get a short copy-success toast.
                        if (!file.isForm() && !CorpManager.getInstance().isCurrentPersonalModeCorp() && file.isDocFile()) {
                            DocCopyLinkSnackBar.Companion.show(WwUtil.getTopActivity(), TcntDocService2.getService().GetDocItemFromFileItem(file.getFileItem()));
                        } else {
                            ToastUtil.showToastResourceWithDuration(StringRes2.Copy_Success, 0);
                        }
                    } else if (!StringChecks.isEmpty(errorMsg)) {
                        ToastUtil.showCenterToastWithDuration(errorMsg, 0);
                    } else {
                        ToastUtil.showToastResourceWithDuration(StringRes2.Generate_Share_Link_Failed_, 0);
                    }
                }
            });
        }
    }

    /**
     * The creator flag compares the doc's creator vid with the current account. The copied text is
     * titled with currentFolder's name, so currentFolder must be set before this is called.
     */
    public void copyDocShareLink(Activity activity, QyDiskFile file) {
        CollectUrlChecker.getInstance().getShareUrl(file.getFileItem().createrVid == AccountManager3.getInstance().getCurrentVid(),
                StringChecks.nullToEmpty(file.getFileItem().docId), StringChecks.nullToEmpty(file.getFileItem().shareCode),
                new ShareUrlCallback() {
                    @Override
                    public void onGetShareUrl(int errorCode, String errorMsg, String shareUrl, String s3, String s4) {
                        if (errorCode == 0 && !StringUtil.isEmpty(shareUrl)) {
                            WwUtil.copyToClipboard("", SpanFormatter.INSTANCE.buildQyDiskShareText(shareUrl, QyDiskEngine.this.getCurrentFolder().getName(), QyDiskType.DOC));
                            ToastUtil.showToastResourceWithDuration(StringRes2.Copy_Success, 0);
                            // The doc report with action 8 is sent only after a successful copy.
                            QyDiskService.getService().DocReport(8, new String[]{StringUtil2.orEmpty(file.getFileItem().docId)});
                        } else {
                            ToastUtil.showToastResourceWithDuration(StringRes2.Generate_Doc_Share_Link_Failed, 0);
                        }
                    }
                });
    }

    /**
     * A request is issued with overrideFileId (or empty) as the file id and the dfs store id as
     * the selection. A stat report with action 12 carries the dfs id.
     */
    public void copyFileLinkByPath(String path, String dfsStoreId) {
        // The title is what follows the last slash; "docs/plan.xlsx" gives "plan.xlsx", and a path
        // with no slash is used whole since lastIndexOf returns -1.
        String title = path.substring(path.lastIndexOf("/") + 1);
        QyDiskService service = QyDiskService.getService();
        String fileId = overrideFileId;
        service.GetFileShareUrl(fileId == null ? "" : fileId, "", dfsStoreId,
                (errorCode, errorMsg, result) -> copyShareLink(title, errorCode, errorMsg, result));
        String[] storeIds = dfsStoreId != null ? new String[]{dfsStoreId} : null;
        QyDiskService.getService().QyDiskReport(12, null, storeIds);
    }

    /**
     * Copies formatted share text only for a success with a non-empty URL. Every other case,
     * including success with an empty URL, toasts the server message or a generic failure text.
     */
    public static void copyShareLink(String title, int errorCode, String errorMsg, QyDiskProto.GenShareCodeRsp result) {
        if (errorCode == 0) {
            byte[] shareUrl = result.shareUrl;
            if (shareUrl != null && shareUrl.length > 0) {
                String url = new String(shareUrl);
                WwUtil.copyToClipboard("", SpanFormatter.INSTANCE.buildQyDiskShareText(url, title, QyDiskType.FILE));
                ToastUtil.showToastResourceWithDuration(StringRes2.Copy_Success, 0);
                return;
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            ToastUtil.showCenterToastWithDuration(errorMsg, 0);
        } else {
            ToastUtil.showToastResourceWithDuration(StringRes2.Generate_Share_Link_Failed_, 0);
        }
    }

    /**
     * Setting currentFolder first makes openShareUrl title the copied text with this file's name.
     */
    public void copyFileLink(QyDiskFile qyDiskFile) {
        String eventName = qyDiskFile.isDirectory() ? "wedrive_folder_link_get" : "wedrive_file_link_get";
        setCurrentFolder(qyDiskFile);
        fetchShareUrl(qyDiskFile.getFileId(), "", eventName);
    }

    /**
     * Records the stat when a name is given, asks for the share URL with overrideFileId taking
     * precedence over fileLinkId, and reports action 12 with whichever ids are non-null.
     */
    public void fetchShareUrl(String fileLinkId, String selectedId, String reportActionName) {
        if (reportActionName != null && !reportActionName.isEmpty()) {
            SS.reportStat(79505456, reportActionName, 1);
        }
        QyDiskService service = QyDiskService.getService();
        String fileId = overrideFileId;
        service.GetFileShareUrl(fileId == null ? fileLinkId : fileId, "", selectedId,
                (errorCode, errorMsg, result) -> openShareUrl(errorCode, errorMsg, result));
        String[] storeIds = fileLinkId != null ? new String[]{fileLinkId} : null;
        String[] dfsStoreIds = selectedId != null ? new String[]{selectedId} : null;
        QyDiskService.getService().QyDiskReport(12, storeIds, dfsStoreIds);
    }

    /**
     * The copied text includes currentFolder's name when set and is otherwise the bare URL; either
     * way it goes through nativeGetWebExternalValidUrl before copying.
     */
    private void openShareUrl(int errorCode, String errorMsg, QyDiskProto.GenShareCodeRsp result) {
        if (errorCode == 0) {
            byte[] shareUrlBytes = result.shareUrl;
            if (shareUrlBytes != null && shareUrlBytes.length > 0) {
                String shareUrl = new String(shareUrlBytes);
                String text = getCurrentFolder() != null
                        ? SpanFormatter.INSTANCE.buildQyDiskShareText(shareUrl, getCurrentFolder().getName(), QyDiskType.FILE)
                        : shareUrl;
                WwUtil.copyToClipboard("", Application.getInstance().nativeGetWebExternalValidUrl(text));
                ToastUtil.showToastResourceWithDuration(StringRes2.Copy_Success, 0);
                return;
            }
        }
        if (errorMsg != null && !errorMsg.isEmpty()) {
            ToastUtil.showCenterToastWithDuration(errorMsg, 0);
        } else {
            ToastUtil.showToastResourceWithDuration(StringRes2.Generate_Share_Link_Failed_, 0);
        }
    }

    /**
     * Only isSuccess picks the toast; the error code, message and add flag are not used.
     */
    public static void showCollectResult(int errorCode, String errorMsg, boolean isSuccess, boolean isAdd) {
        if (isSuccess) {
            ToastUtil.showSuccessToast(WwUtil.getString(StringRes2.Collect_Success));
        } else {
            ToastUtil.showErrorToast(WwUtil.getString(StringRes2.Collect_Failed));
        }
    }

    /**
     * Non-doc files are added to favorites through addFileToFavorites, whose result code reaches
     * callback. Doc files are collected through the doc service or as a link message; the callback
     * is not called on the doc path.
     */
    public void addToCollection(Activity activity, final QyDiskFile selectedDiskFile, ICommonStringCallback callback) {
        if (selectedDiskFile == null) {
            return;
        }
        if (!WeworkUtil.checkNetworkAndWarn(activity)) {
            return;
        }
        QyDiskService.getService().QyDiskReport(5, new String[]{selectedDiskFile.getFileId()});
        if (!selectedDiskFile.isDocFile()) {
            getInstance().addFileToFavorites(activity, selectedDiskFile, new ResultCallback2<Integer>() {
                @Override
                public void call(Integer errcode) {
                    if (callback != null) {
                        callback.onResult(errcode, "addCloudDiksFileToCollection");
                    }
                }
            });
        } else {
            final Tcntdoc.QQDocItem docItem = new Tcntdoc.QQDocItem();
            docItem.docid = selectedDiskFile.getFileItem().docId;
            docItem.docShareCode = selectedDiskFile.getFileItem().shareCode;
            docItem.url = selectedDiskFile.getFileItem().docUrl;
            docItem.formShareUrl = selectedDiskFile.getFileItem().formShareUrl;
            docItem.formUrl = selectedDiskFile.getFileItem().formUrl;
            docItem.desc = selectedDiskFile.getFileItem().desc;
            docItem.title = selectedDiskFile.getFileItem().name;
            docItem.creatorId = selectedDiskFile.getFileItem().createrVid;
            docItem.iscreator = selectedDiskFile.getFileItem().createrVid == AccountManager3.getInstance().getCurrentVid();
            // The doc type is 2 for forms, 0 for restricted docs and 1 for the rest; forms are
            // checked first.
            if (selectedDiskFile.isForm()) {
                docItem.doctype = 2;
            } else if (selectedDiskFile.isRestricted()) {
                docItem.doctype = 0;
            } else {
                docItem.doctype = 1;
            }

            // The storage-id conversion with mode 4 is fired before the doc report, and its result
            // is not awaited.
            QyDiskService.getService().ChangeStorageIdsForForward(new String[]{selectedDiskFile.getStoreId()},
                    4,
                    new ICommonStringArrayCallback() {
                        @Override
                        public void onResult(int errorCode, String errorMsg, String[] result) {

                        }
                    });

            QyDiskService.getService().DocReport(9, new String[]{StringUtil2.orEmpty(selectedDiskFile.getFileItem().docId)});

            // With the doc flag on, collection goes through Tencent Office by file id; otherwise a
            // link message is built, filled with the creator's real message data and added as a
            // single favorite.
            if (QyDiskLauncher.INSTANCE.isTxDocEnabled()) {
                ITencentOffice.get().addToDocCollectionList(selectedDiskFile.getFileId(), "",
                        (errorCode, errorMsg, isSuccess, isAdd) -> showCollectResult(errorCode, errorMsg, isSuccess, isAdd));
            } else {

                CollectUrlChecker.getInstance().buildLinkMessage(docItem, new ICommonLinkMessageCallback() {
                    @Override
                    public void onResult(int errcode, LinkMessageProto.LinkMessage linkMessage) {
                        if (errcode == 0 && !StringUtil.isEmpty(StringUtil.bytesToStringOrEmpty(linkMessage.linkUrl))) {
                            Message rawMsg = MessageHelper.getInstance().buildMessage(13, linkMessage);
                            Message srcMsg = MessageHelper.getInstance().fillRealMessage(docItem.creatorId, rawMsg);
                            IMsgItem messageItem = MessageHelper.getInstance().buildTemp(srcMsg);
                            MessageFavoriteHelper.getInstance().addSingleFavoriteItem(messageItem, activity, new Callback3<Integer>() {
                                @Override
                                public void call(Integer errcode) {
                                    if (errcode.intValue() != 0) {
                                        ToastUtil.showImageToast(WwUtil.getString(StringRes2.Collect_Failed), DrawableRes8.toast_error_icon);
                                    }
                                }
                            });
                        } else {
                            if (activity != null) {
                                DialogHelper.showDialog(activity, null,
                                        WwUtil.getString(StringRes2.Fail_Info),
                                        WwUtil.getString(StringRes2.Ok), null);
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Requires a network and WeChat to be installed, records the stat, then shares a non-doc file
     * as a local file with its response code passed to callback. Docs only get a toast.
     */
    public void addFileToFavoritesOrCollect(Activity activity, final QyDiskFile selectedDiskFile, final ICommonStringCallback callback) {

        if (!WeworkUtil.checkNetworkAndWarn(activity)) {
            return;
        }
        if (!DiskErrorHandler.checkWxInstalled(activity)) {
            return;
        }

        SS.reportStatNow(79505456, "file_forward_wechat", 1);

        // canShareWithWechat currently returns true for every input, so only the skip flag's value
        // changes nothing here.
        if (!selectedDiskFile.isDocFile()) {
            if (!ToggleConfig.skipWechatShareCheck && !canShareWithWechat(activity, selectedDiskFile, callback)) {
                return;
            }

            getInstance().shareToWechat(activity, selectedDiskFile, false, new WXSDKEngine.WxSdkCallback() {
                @Override
                public void onWxSdkRespCallback(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onResult(errorCode, "");
                    }
                }
            });
        } else {
            ToastUtil.showCenterToast("微文档暂不支持分享");

            final Tcntdoc.QQDocItem docItem = new Tcntdoc.QQDocItem();
            docItem.docid = selectedDiskFile.getFileItem().docId;
            docItem.docShareCode = selectedDiskFile.getFileItem().shareCode;
            docItem.url = selectedDiskFile.getFileItem().docUrl;
            docItem.title = selectedDiskFile.getFileItem().name;
            docItem.formUrl = selectedDiskFile.getFileItem().formUrl;
            docItem.formShareUrl = selectedDiskFile.getFileItem().formShareUrl;
            docItem.desc = selectedDiskFile.getFileItem().desc;
            docItem.creatorId = selectedDiskFile.getFileItem().createrVid;
            docItem.iscreator = selectedDiskFile.getFileItem().createrVid == AccountManager3.getInstance().getCurrentVid();
            if (selectedDiskFile.isForm()) {
                docItem.doctype = 2;
            } else if (selectedDiskFile.isRestricted()) {
                docItem.doctype = 0;
            } else {
                docItem.doctype = 1;
            }
        }
    }

    /**
     * Returns true for every file; the activity and callback are not used.
     */
    public final boolean canShareWithWechat(Activity activity, QyDiskFile diskFile, ICommonStringCallback callback) {
        return true;
    }

    /**
     * Wraps the FileItem as a disk message item and saves it, passing the item along so the save
     * can reference its source.
     */
    public void saveFileItemToDisk(Activity activity, QyDiskProto.FileItem fileItem) {
        saveMessageToDisk(activity, buildMessageItem(fileItem), null, fileItem);
    }

    /**
     * Saves the listed files into the security folder. The wrapping callback toasts any error
     * message when showTopToast is set before passing the result on.
     */
    public void saveFtnFilesToSecurityFolder(List<Pair<String, String>> dfsIdKeyPairList,
                                             int reportFlag,
                                             final boolean needShowErrorTip,
                                             final boolean showTopToast,
                                             final ICommonPbParsedDataCallback<QyDiskProto.QyFileForwardInfo[]> callback) {
        final com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback<QyDiskProto.QyFileForwardInfo[]> pbCallback =
                new com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback<QyDiskProto.QyFileForwardInfo[]>() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.QyFileForwardInfo[] forwardInfoArray) {
                WwLog.logDebug(TAG, "saveFtnFileToSecurityFolder onResult errCode", errorCode,
                        "errMsg", errorMsg,
                        "data size", WwUtil.getArraySize(forwardInfoArray));
                if (showTopToast && !TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showCenterToast(errorMsg);
                }
                if (callback != null) {
                    callback.onResult(errorCode, errorMsg, forwardInfoArray);
                }
            }
        };
        // The one-time alert is marked as shown before the dialog appears and is skipped when no
        // activity is on top. The save below runs whether or not the dialog is shown or answered.
        if (needShowErrorTip && QyDiskService.getService().isNeedShowFileSecurityAlert()) {
            Activity topActivity = ActivityHolder.peekActivity();
            if (topActivity != null) {
                SS.reportStat(79506103, "exposure_first_popup", 1);
                QyDiskService.getService().updateFileSecurityAlertShow(true);

                DialogHelper2.showConfirmDialog(topActivity, null, WwUtil.getString(StringRes2.go_to_file_security_alert_title),
                        WwUtil.getString(StringRes2.go_to_file_security_alert_content), Integer.MAX_VALUE,
                        WwUtil.getString(StringRes2.Confirm), "", false, false,
                        (dialogInterface, which) -> onSecurityAlertClick(dialogInterface, which));
            }
        }
        WwLog.logDebug(TAG, "saveFtnFileToSecurityFolder files", WwUtil.getCollectionSize(dfsIdKeyPairList),
                "createFrom", reportFlag);
        QyDiskService.getService().saveFtnFileToSecurityFolder(dfsIdKeyPairList, reportFlag, pbCallback);
    }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button dismisses the dialog here.
     */
    public static void onExternalDialogClick(DialogInterface dialog, int which) {
        if (which == -1) {
            dialog.dismiss();
        }
    }

    public static void onSecurityAlertClick(DialogInterface dialog, int which) {
    }

    /**
     * Fetches spaces, caches the personal and corp space on the instance, then passes the raw
     * result to callback. The fields are set before the callback, so callers such as the upload
     * flows can read personalSpace from inside it.
     */
    public void loadSpaceList(QyDiskService.IQyDiskSpaceListCallback callback) {

        QyDiskService.getService().GetSpaceList(new QyDiskService.IQyDiskSpaceListCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.SpaceItem[] spaceItems) {

                WwLog.logWarnDev(TAG, "loadZoneList()", errorCode, errorMsg, WwUtil.arrayLength(spaceItems));
                if (WwUtil.arrayLength(spaceItems) > 0) {
                    List<QyDiskFile> spaceFiles = DiskErrorHandler.toSpaceFiles(spaceItems);
                    QyDiskFile personal = null;
                    QyDiskFile corp = null;
                    // Scanning stops once both kinds are found; an empty result leaves both fields
                    // with their previous values.
                    for (QyDiskFile file : spaceFiles) {
                        if (file.isGroupSpace()) {
                            QyDiskEngine.this.personalSpace = file;
                            personal = file;
                        } else if (file.isSpecialSpaceCompat()) {
                            QyDiskEngine.this.corpSpace = file;
                            corp = file;
                        }
                        if (personal != null && corp != null) {
                            break;
                        }
                    }
                }

                // The callback gets the result even on error or when no spaces came back.
                if (callback != null) {
                    callback.onResult(errorCode, errorMsg, spaceItems);
                }

            }
        });
    }

    /**
     * Uses the same store-id extraction as openApplyPage, so forward info takes precedence over
     * the message's file id.
     */
    public void getFtnDownloadUrl(WwRichmessage.FileMessage fileMessage, QyDiskService.IQyGetFtnDownUrlCallback iQyGetFtnDownUrlCallback) {
        QyDiskService.getService().GetQyFtnDownUrl(getFileStoreId(fileMessage), iQyGetFtnDownUrlCallback);
    }

    public void clearFileList() {
        fileList = null;
    }

    public void notifyShareUnsupported(SuperActivity activity, QyDiskFile diskFile) {
    }

    /**
     * Null until loadSpaceList sees a matching space, and again after reset.
     */
    public QyDiskFile getPersonalSpace() {
        return personalSpace;
    }

    /**
     * Read by openShareUrl and copyDocShareLink to title copied share text.
     */
    public QyDiskFile getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(QyDiskFile currentFolder) {
        this.currentFolder = currentFolder;
    }

    public List<QyDiskFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<QyDiskFile> fileList) {
        this.fileList = fileList;
    }

    public List<FolderInfo> getSpaceList() {
        return spaceList;
    }

    public void setSpaceList(List<FolderInfo> spaceList) {
        this.spaceList = spaceList;
    }

    public IMsgItem getMsgItem() {
        return msgItem;
    }

    public void setMsgItem(IMsgItem msgItem) {
        this.msgItem = msgItem;
    }

    public void setOverrideFileId(String overrideFileId) {
        this.overrideFileId = overrideFileId;
    }

    /**
     * Pairs converted ids with original store ids by index, stopping at the shorter of the two.
     * For example ids ["d1","d2"] with one original yield one item. Doc files and unknown keys are
     * skipped; content type is 221 with forward info and 20 without.
     */
    public static List<IMsgItem> buildForwardItems(int errcode, String[] dfsStoreIds, boolean isQyDiskForward, List<String> dfsStoreIdList, Map<String, QyDiskFile> fileMap, Map<String, QyDiskProto.QyFileForwardInfo> fileForwardInfoMap) {
        List<IMsgItem> itemList = new ArrayList<>();
        if (errcode == 0 && WwUtil.arrayLength(dfsStoreIds) > 0) {
            int i = 0;
            while (i < WwUtil.arrayLength(dfsStoreIds) && i < WwUtil.getCollectionSize(dfsStoreIdList)) {
                String key = dfsStoreIdList.get(i);
                String storeId = dfsStoreIds[i];
                QyDiskFile diskFile = fileMap.get(key);
                if (diskFile != null && !diskFile.isDocFile()) {
                    WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildQyDiskFileMessage(storeId, diskFile.getStoreId(), diskFile.getName(), diskFile.getFileSize());
                    fileMessage.aesKey = diskFile.getAesKey();

                    int contentType = 20;
                    if (isQyDiskForward) {
                        if (fileForwardInfoMap != null) {
                            // The info map is keyed by the converted dfs id, so the lookup uses
                            // storeId from the converted array rather than the original key.
                            QyDiskProto.QyFileForwardInfo info = fileForwardInfoMap.get(storeId);
                            if (info != null) {
                                if (info.linkInfo != null && info.linkInfo.coverUrl != null) {
                                    fileMessage.qyFileLinkCoverUrl = info.linkInfo.coverUrl;
                                }
                                fileMessage.qyFileForwardInfo = MessageNano.toByteArray(info);
                            }
                        }
                        contentType = 221;
                    }
                    itemList.add(MessageHelper.getInstance().createCloudDiskMessageItemNew(fileMessage, contentType));
                }
                i++;
            }
        }
        return itemList;
    }

    /**
     * Converts the file's store id with mode 4 and adds the resulting content-type-20 message,
     * carrying the file's sender id, as a favorite. Success reports 0; failure shows a dialog and
     * reports the error code with 0 mapped to 1. The return value is false even when the request
     * is sent.
     */
    public boolean addFileToFavorites(Activity activity, QyDiskFile file, final ResultCallback2<Integer> callback) {
        if (file == null) {
            return false;
        }
        String[] storeIds = {file.getStoreId()};
        QyDiskService.getService().ChangeStorageIdsForForward(storeIds,
                4, new ICommonStringArrayCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, String[] dfsStoreIds) {

                        WwLog.logDebug(TAG, "ChangeStorageIdsForForward()->onResult: ", errorCode, errorMsg, WwUtil.arrayLength(dfsStoreIds));

                        if (errorCode == 0 && WwUtil.arrayLength(dfsStoreIds) > 0) {
                            WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildQyDiskFileMessage(dfsStoreIds[0], file.getStoreId(), file.getName(), file.getFileSize());

                            fileMessage.aesKey = file.getAesKey();
                            IMsgItem messageItem = MessageHelper.getInstance().createCloudDiskMessageItemNew(fileMessage, 20);
                            messageItem.setSenderId(file.getSenderId());

                            MessageFavoriteHelper.getInstance().addSingleFavoriteItem(messageItem, activity);
                            if (callback != null) {
                                callback.call(0);
                            }

                        } else {
                            // Without a server message the generic failure text has the numeric
                            // error code appended, e.g. code -5 shows the text followed by "-5".
                            DialogHelper.showDialog(activity, null,
                                    StringUtil.isEmpty(errorMsg) ? WwUtil.getString(StringRes2.Fail_Info) + errorCode : errorMsg,
                                    WwUtil.getString(StringRes2.Ok), null);
                            if (callback != null) {
                                callback.call(errorCode == 0 ? 1 : errorCode);
                            }
                        }
                    }
                });
        return false;
    }

    /**
     * Same flow as addFileToFavorites but accepts the IQyDiskFile interface, so any implementation
     * with a store id, name, size, key and sender id can be favorited.
     */
    public boolean addDiskFileToFavorites(Activity activity, IQyDiskFile file, final ResultCallback2<Integer> callback) {
        if (file == null) {
            return false;
        }
        String[] storeIds = {file.getStoreId()};
        QyDiskService.getService().ChangeStorageIdsForForward(storeIds,
                4, new ICommonStringArrayCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, String[] dfsStoreIds) {

                        WwLog.logDebug(TAG, "ChangeStorageIdsForForward()->onResult: ", errorCode, errorMsg, WwUtil.arrayLength(dfsStoreIds));

                        if (errorCode == 0 && WwUtil.arrayLength(dfsStoreIds) > 0) {
                            WwRichmessage.FileMessage fileMessage = MessageHelper.getInstance().buildQyDiskFileMessage(dfsStoreIds[0], file.getStoreId(), file.getName(), file.getFileSize());

                            fileMessage.aesKey = file.getAesKey();
                            IMsgItem messageItem = MessageHelper.getInstance().createCloudDiskMessageItemNew(fileMessage, 20);
                            messageItem.setSenderId(file.getSenderId());

                            MessageFavoriteHelper.getInstance().addSingleFavoriteItem(messageItem, activity);
                            if (callback != null) {
                                callback.call(0);
                            }

                        } else {
                            DialogHelper.showDialog(activity, null,
                                    StringUtil.isEmpty(errorMsg) ? WwUtil.getString(StringRes2.Fail_Info) + errorCode : errorMsg,
                                    WwUtil.getString(StringRes2.Ok), null);
                            if (callback != null) {
                                callback.call(errorCode == 0 ? 1 : errorCode);
                            }
                        }
                    }
                });
        return false;
    }

    /** Copies the share link of a disk file or document to the clipboard; a failure is told in a toast. */
    public static void shareDocLink(Activity activity, QyDiskFile file) {
        if (activity == null || file == null) {
            return;
        }
        // A missing FileItem sends an empty doc id. The URL bytes are decoded as UTF-8, and any
        // error, null result or empty URL ends in a failure toast.
        QyDiskService.getService().GetFileShareUrl(file.getFileId(), file.getFileItem() == null ? "" : file.getFileItem().docId, "",
                (errorCode, errorMsg, result) -> {
                    if (errorCode != 0 || result == null || result.shareUrl == null || result.shareUrl.length == 0) {
                        ToastUtil.showToast(StringUtil.isEmpty(errorMsg) ? WwUtil.getString(StringRes2.operation_failed) : errorMsg);
                        return;
                    }
                    StringChecks.copyToClipboard(new String(result.shareUrl, java.nio.charset.StandardCharsets.UTF_8));
                    ToastUtil.showToast(WwUtil.getString(StringRes2.Copy_Success));
                });
    }
}
