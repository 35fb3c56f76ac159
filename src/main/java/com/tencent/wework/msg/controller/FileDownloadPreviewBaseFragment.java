/*
 * Runs a full-screen page for one file taken from a chat message, mail attachment, favorite or
 * cloud-disk entry. It reads the file's ids, keys and sizes from the fragment arguments, works out
 * whether the file is absent (256), on disk (257), downloading (258) or interrupted (259), and
 * redraws the icon, size, progress and buttons to match. Downloads go through the mail service, a
 * URL, P2P polling, the cloud-disk engine or the message-file engine, and their callbacks feed
 * callbackDownloadProgress and callbackCompletion. Post-download work is queued on a main-looper
 * Handler, and flags set before the download decide whether the file is previewed, shared, saved
 * or handed to another app. A DownloadGate created in initView can take over download, preview and
 * refresh, and the overflow menu is rebuilt on each opening.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.PreviewFileParems$Param;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.DownloadProgressBar;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.views.progress.WProgressBar;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.FileDownloadPreviewActivity_EditResult;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IMailObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.AppLogger;
import unnamed.CalendarHelper;
import unnamed.ChatBriefHelper;
import unnamed.ClickFilter;
import unnamed.CloudDiskManager;
import unnamed.CloudObjectEntry;
import unnamed.CollectUrlChecker;
import unnamed.CollectionItem;
import unnamed.ColorRes10;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DebugLog;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.DimenRes2;
import unnamed.DownloadGate;
import unnamed.DownloadGateFactory;
import unnamed.DrawableRes5;
import unnamed.EncryptionChecker;
import unnamed.FavoriteTask;
import unnamed.FeatureSwitch;
import unnamed.FileCheckCache;
import unnamed.FileReport;
import unnamed.FileTransferEngine;
import unnamed.FlutterIntentFactory;
import unnamed.ForwardIntentHelper;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.MenuItemFactory;
import unnamed.MessageCacheManager;
import unnamed.MessageHelper;
import unnamed.OnlinePreviewHelper;
import unnamed.PoolConfig;
import unnamed.SafeString;
import unnamed.SelectCallback;
import unnamed.SendOptions;
import unnamed.StringChecks;
import unnamed.StringRes10;
import unnamed.StyleRes;
import unnamed.TaskCallback;
import unnamed.TextElementPoolFactory;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;
import unnamed.WeakRef;
import unnamed.WebService;
import unnamed.WwLog;

/**
 * Acts as its own top-bar listener, view click listener, progress-bar cancel listener and Handler
 * callback, so every UI and timer event arrives through methods of this class. Non-final hooks
 * such as initPreviewType, downloadFile, cancelDownload, initExtraViews and callbackCompletion can
 * be overridden by subclasses.
 */
public class FileDownloadPreviewBaseFragment extends SuperFragment implements TopBarView.OnButtonClickedListener, View.OnClickListener, DownloadProgressBar.OnCancelListener, Handler.Callback
{
    private static final String TAG = "FilePreviewFragment";

    /**
     * Topic events registered in initData and unregistered in onDestroyView. onTPFEvent returns at
     * once for the forward event and acts only on the update event.
     */
    public static final String[] EventNames = {"topic_message_list_message_forward", "topic_message_list_update"};

    /**
     * Transfer state from extra_key_file_state. MessageItem checks on it decide whether download
     * and more-operations are enabled and which transmitting or error label is shown. onTPFEvent
     * replaces it when the stored message changes.
     */
    public int idcFileState;
    public boolean openWaterMask;
    public int senderDevType;
    /**
     * Passed into the preview parameters; initTopBar also leaves the more button without its icon
     * when this is set.
     */
    public boolean isSecretFile;
    /**
     * Menu entry names that initMoreMenu flattens with Arrays.toString and matches by substring.
     * previewKnownFile stores an empty array here when one is null.
     */
    public String[] hidePreviewMenuList;
    public String[] showPreviewMenuList;
    /**
     * Chooses between the two download-button styles in updateButton and controls whether the
     * online-preview button is shown.
     */
    public boolean showOnlinePreview;
    public byte[] authKey;
    /**
     * Built in initDownloadGate. updateViewState, handleDownloadClick, openFile and onDestroyView
     * dereference it, so initView creates it before refreshFileState and refreshView run.
     */
    public DownloadGate downloadGate;
    /**
     * Set after a successful completion has been handled, so repeated completion callbacks are
     * dropped. The download button and every overflow-menu click clear it again.
     */
    public boolean callbackDone;
    /**
     * Open type from initPreviewType: 1 for audio, otherwise the engine's answer. Types 1 and 2
     * allow auto-preview; type 5 keeps automatic opens from reaching previewFile.
     */
    public int previewType = 3;
    /**
     * 0 offline, 1 Wi-Fi, 2 any other connection, as written by refreshNetworkState. Most actions
     * refresh it just before they read it.
     */
    public int networkState = 0;
    // bit 1/2: within/over the wifi limit, bit 4/8: within/over the mobile network limit
    public int limitFlags = 10;
    /**
     * View references filled by bindView; they stay null until the root view has been bound.
     */
    public TopBarView topBarView = null;
    public ImageView iconView = null;
    public TextView fileNameView = null;
    public TextView fileSizeView = null;
    public TextView commentView = null;
    public TextView hintView = null;
    public View operationLayout = null;
    public View bottomView = null;
    public TextView downloadButton = null;
    public TextView onlinePreviewButton = null;
    public TextView p2pTitleView = null;
    public TextView p2pDescView = null;
    public TextView fileStateView = null;

    public DropdownMenu dropdownMenu = null;

    /**
     * Message coordinates from the arguments. The conversation id, message id and sub-id triple
     * locates the stored MessageItem used by the P2P, restriction, forward and tracing checks.
     */
    public long conversationId = 0L;
    public long messageId = 0L;
    public long messageRemoteId = 0L;
    public long messageSubId = 0L;
    public long senderId = 0L;
    /**
     * Plain file size, used for display, the 10 MiB share limit, the 100 MiB compressed-file limit
     * and the auto-download limits.
     */
    public long fileSize = 0L;
    /**
     * Size sent to the download engines. initData falls back to fileSize when the argument is
     * missing or 0.
     */
    public long encryptFileSize = 0L;

    /**
     * Set only when a mail attachment has no numeric size. When non-null it is shown instead of
     * the formatted fileSize.
     */
    public String fileSizeText = null;
    public String fileName = null;
    public int fileTypeIcon = 0;
    /**
     * Main engine key for this file. refreshP2PProgress and onTPFEvent replace it when the stored
     * message gets a new file.
     */
    public String fileId = null;
    public String fileKey = null;
    /**
     * Download source used when there is no usable file id. Completion and progress callbacks
     * keyed by this URL are accepted as well.
     */
    public String fileUrl = null;
    public String fileUrlReferer = null;
    public byte[] aesKey = null;
    public byte[] md5 = null;
    public byte[] encryptKey = null;
    public byte[] randomKey = null;
    public byte[] sessionId = null;
    public int contentType = 0;
    public WProgressBar progressBar = null;

    public EmojiInputLayout emojiInputLayout = null;

    public RelativeLayout progressLayout = null;
    public TextView progressTextView = null;
    public TextView cancelButton = null;

    /**
     * Created in initData on the main looper, so every deferred action runs on the UI thread
     * through handleMessage.
     */
    public Handler handler = null;

    /**
     * From the arguments. It blocks openFile calls whose second argument is false, which covers
     * the automatic preview path, while user-driven opens still work.
     */
    public boolean disallowAutoPreview = false;
    /**
     * True while an automatic preview is under way. It makes the viewers start for request 260, so
     * onActivityResult closes this page when they return, and it stops checkAutoPreview from
     * redrawing.
     */
    public boolean autoPreviewPending = false;
    /**
     * When a download succeeds, share through shareToWx instead of previewing. It is set by
     * checkSizeAndDownload's confirm dialog and by fileActionType 1.
     */
    public boolean autoSave = false;
    public boolean downloadStarted = false;

    /**
     * When a download succeeds, run saveFile; set by the saveToLocal confirm dialog.
     */
    public boolean callbackPending = false;
    /**
     * When a download succeeds, run doOpenByOtherApp. Only callbackCompletion reads it; the mail
     * observer does not.
     */
    public boolean saveOnDone = false;

    public String defaultTips = "";

    /**
     * Id that callbackCompletion accepts. It starts as fileId and becomes the id passed to
     * downloadCloudDiskFile or the new file id taken in refreshP2PProgress.
     */
    public String downloadKey = null;

    /**
     * 1 means the page opened to share the file: initData sets autoSave, and refreshFileState
     * calls checkSizeAndDownload instead of checkAutoPreview.
     */
    public int fileActionType = 0;

    /**
     * Set when the file is a mail attachment. Its presence sends download, state, progress,
     * preview and forwarding down the mail-service branches.
     */
    public Mail mail = null;

    public int attachmentIndex = 0;

    /**
     * Created once by initMailObserver. It is added in startDownload and removed in stopDownload
     * and onDestroyView.
     */
    public IMailObserver mailObserver = null;

    /**
     * Source kind from image_message_from_type, defaulting to 1. It decides forwarding request
     * codes, favorite behaviour, menu items and cloud-disk checks.
     */
    public int fromType = 1;

    /**
     * Cloud-disk object id. It comes from the arguments or, failing that, from the message's
     * forward info, and it keys cloud-disk progress and local paths.
     */
    public String objectId = null;

    public int commentCount = 0;

    public CloudObjectEntry cloudEntry = null;

    public String fileTips = "";

    /**
     * Debounces the online-preview button in onClick.
     */
    public ClickFilter clickFilter = new ClickFilter();

    /**
     * initData assigns it only when fromType is 17. Both cloud-disk checks require it to be
     * non-null.
     */
    public IQyDiskFile qyDiskFile = null;

    public boolean allowEdit = false;

    /**
     * True when the hosting activity's intent had no flags. For fromType 13 with allowEdit, it
     * turns the more button into a delete action.
     */
    public boolean freshLaunch = true;

    public boolean isFavorite = false;

    /**
     * Fake progress ticks used while a P2P transfer is being polled; reset to 0 when polling
     * starts and when state 259 is drawn.
     */
    public int progressCounter = 0;

    /**
     * With these defaults totalTicks is 60000 / 1000 * 10 = 600 and progressCap is 600 / 10 = 60.
     * Polling therefore advances one tick per second and never shows more than 60 / 600 = 10 % of
     * the bar.
     */
    public int downloadTimeoutMs = 60000;
    public int pollIntervalMs = 1000;
    public int totalTicks;
    public int progressCap = (totalTicks = 60000 / 1000 * 10) / 10;

    /**
     * Turns the file-type icon resource into the icon passed to shareFile, using plain id
     * comparison. Any resource not listed, including 0, falls through to B8.
     */
    public static int mapStringRes(int type) {
        if (type == DrawableRes5.vb) return DrawableRes5.q8;
        if (type == DrawableRes5.wb) return DrawableRes5.s8;
        if (type == DrawableRes5.xb) return DrawableRes5.t8;
        if (type == DrawableRes5.yb) return DrawableRes5.u8;
        if (type == DrawableRes5.zb) return DrawableRes5.v8;
        if (type == DrawableRes5.Ab) return DrawableRes5.x8;
        if (type == DrawableRes5.Bb) return DrawableRes5.y8;
        if (type == DrawableRes5.Cb) return DrawableRes5.z8;
        if (type == DrawableRes5.Db) return DrawableRes5.A8;
        if (type == DrawableRes5.Gb) return DrawableRes5.C8;
        if (type == DrawableRes5.Hb) return DrawableRes5.D8;
        if (type == DrawableRes5.Ib) return DrawableRes5.E8;
        if (type == DrawableRes5.Jb) return DrawableRes5.F8;
        if (type == DrawableRes5.Kb) return DrawableRes5.G8;
        if (type == DrawableRes5.Lb) return DrawableRes5.H8;
        if (type == DrawableRes5.Mb) return DrawableRes5.I8;
        return DrawableRes5.B8;
    }

    /**
     * Picks a viewer for a path already on disk. When every route fails and showError is set, it
     * tries another app and then shows a toast.
     */
    public final void previewFile(String filePath, boolean showError) {
        String ext = FileUtil.getFileExt(filePath);
        boolean result;
        // The checks run in this order, so an eml file goes to the mail reader even when mail is
        // set, and a non-eml mail attachment goes to previewMailAttachment whatever its extension.
        if (isEmlFile()) {
            result = previewEmlFile(this.mail, this.attachmentIndex, filePath);
        } else if (this.mail != null) {
            result = FileDownloadEngine.previewMailAttachment(getActivity(), this.mail, this.attachmentIndex, "", CorpManager.get().isMailboxWatermarkEnabled());
        } else if (isCloudDiskFile()) {
            result = previewCloudDiskFile(filePath);
        } else if (FileDownloadEngine.isTiffExt(ext)) {
            // The TIFF branch reports success straight away. A blank converted path later produces
            // only its own toast, so the generic fallback below never runs for it.
            FileDownloadEngine.previewTifAsync(getActivity(), filePath).doOnNext(tifPath -> {
                if (StringUtil.isBlank(tifPath)) {
                    ToastUtil.show(StringRes10.Gf, 1);
                    return;
                }
                previewKnownFile(tifPath, filePath);
            }).subscribe();
            result = true;
        } else if (FileDownloadEngine.isWpsExt(ext)) {
            // Converts the file with convertLegacyOfficeFile and keeps the downloaded path as the
            // original file for the viewer.
            result = previewKnownFile(FileDownloadEngine.convertLegacyOfficeFile(filePath, ext), filePath);
        } else if (!FileDownloadEngine.isApk(ext)) {
            result = previewLocalFile(filePath);
        } else {
            // Installing the package counts as a successful preview.
            WwUtil.installApk(filePath);
            result = true;
        }
        // Cleared after the attempt. The viewers above have already read it to decide whether to
        // start for result 260.
        this.autoPreviewPending = false;
        if (!result && showError) {
            // Files with a known MIME type get one more try through previewUnknownFile2; unknown
            // types go straight to the unsupported toast.
            if (FileDownloadEngine.getMimeType(FileUtil.getFileExt(filePath)) != null) {
                FragmentActivity activity = getActivity();
                if (activity != null && !FileDownloadEngine.previewUnknownFile2(activity, filePath, 0L, 0, 0L)) {
                    DebugLog.v(TAG, "file_preview_none_support_toast 2", result, showError);
                    ToastUtil.show(StringRes10.yf, 1);
                }
            } else {
                DebugLog.v(TAG, "file_preview_none_support_toast 3", result, showError);
                ToastUtil.show(StringRes10.yf, 1);
            }
        }
    }

    /**
     * A file selected in the cloud disk opens the permission page with its own file and space ids.
     * Otherwise fileId is used with an empty space id and no file object.
     */
    public final void managePermission() {
        if (isCloudDiskSelectedFile()) {
            FlutterIntentFactory.get().startQyDiskPermissionManagePage(getActivity(), qyDiskFile.getFileId(), qyDiskFile.getSpaceId(), 1, qyDiskFile);
        } else {
            new StringBuilder().append("onFilePermissionManage mFileId ").append(this.fileId).append(this.objectId);
            FlutterIntentFactory.get().startQyDiskPermissionManagePage(getActivity(), fileId, "", 1, null);
        }
    }

    /**
     * Shares the local copy through WXSDKEngine. When fileSizeText is null, the size label is
     * formatted from the bytes, and FileReport is called only when shareFile returns true.
     */
    public final void shareToWx() {
        Mail mail = this.mail;
        boolean shareResult;
        if (mail != null) {
            // Mail attachments are copied from the mail save path to a temporary path before
            // sharing.
            String shareFilePath = FileDownloadEngine.copyDataPathToTemp(FileDownloadEngine.getMailAttachmentPath(mail, this.attachmentIndex));
            WXSDKEngine wxsdkEngine = WXSDKEngine.getInstance();
            FragmentActivity activity = getActivity();
            String name = fileName;
            String sizeText = fileSizeText;
            shareResult = wxsdkEngine.shareFile(activity, shareFilePath, name, sizeText == null ? FileUtil.formatSizeWithUnit(FileUtil.getFileLength(shareFilePath)) : sizeText, mapStringRes(fileTypeIcon), false, null);
        } else {
            StatisticsUtil.report(78502564, "share_file_wx");
            // Other files are looked up by objectId for cloud-disk files and by fileId otherwise,
            // then copied to an external path.
            String externalPath = FileUtil.copyToExternalPath(getDownloadPath(isCloudDiskFile() ? objectId : fileId, fileName, fileSize));
            WXSDKEngine wxsdkEngine = WXSDKEngine.getInstance();
            FragmentActivity activity = getActivity();
            String name = fileName;
            String sizeText = fileSizeText;
            shareResult = wxsdkEngine.shareFile(activity, externalPath, name, sizeText == null ? FileUtil.formatSizeWithUnit(fileSize) : sizeText, mapStringRes(fileTypeIcon), false, null);
        }
        if (shareResult) {
            FileReport.reportShareToWx(this.fileName, this.messageRemoteId);
        }
    }

    /**
     * A selected cloud-disk file is registered as the current selection before its share URL is
     * requested. Other files are looked up by fileId with an empty store id.
     */
    public final void getShareUrl() {
        if (isCloudDiskSelectedFile()) {
            FlutterIntentFactory.get().setSelectCloudDiskFile(this.qyDiskFile);
            FlutterIntentFactory.get().getFileShareUrl(this.qyDiskFile);
        } else {
            new StringBuilder().append("onGetShareUrl mFileId ").append(this.fileId).append(this.objectId);
            FlutterIntentFactory.get().getFileShareUrlByFileIdAndStoreId("", fileId);
        }
    }

    /**
     * Saves the file to the cloud disk in one of three ways: forward the stored message, handle
     * fromType 9, or forward the local path. When none applies, nothing happens.
     */
    public final void forwardToCloudDisk2() {
        if (this.isFromQyDiskFileMessage()) {
            // For messages that came from the cloud disk, the stored MessageItem is forwarded.
            // When it is missing, a toast is shown.
            MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
            if (item != null) {
                FlutterIntentFactory.get().forwardToCloudDisk(getActivity(), item);
            } else {
                ToastUtil.showText(WwUtil.getString(StringRes10.u3));
            }
        } else if (fromType == 9) {
            // For fromType 9, a file that is not on disk yet needs a confirmed download first; the
            // positive button (-1) starts downloadForCloudDisk.
            if (getFileState() != 257) {
                DialogHelper2.showConfirm(getActivity(), FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getString(StringRes10.mf)), null, WwUtil.getString(StringRes10.j3), WwUtil.getString(StringRes10.N2), (dialog, which) -> {
                    if (which == -1) {
                        downloadForCloudDisk();
                    }
                });
                return;
            }
            saveDownloadedToCloudDisk();
        } else if (!StringUtil.isEmpty(getLocalFilePath())) {
            FlutterIntentFactory.get().forwardToCloudDisk(getActivity(), getLocalFilePath(), "");
        }
    }

    /**
     * Starts one download, choosing the engine in the order below. Unless the download is limited,
     * it then switches the view to state 258.
     */
    public final void startDownload() {
        if (isDownloadLimited()) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getString(StringRes10.ov), WwUtil.getString(StringRes10.Y3), null);
            return;
        }
        Mail mail = this.mail;
        // The observer is attached before LoadMailAttachment so the first progress and state
        // events reach it.
        if (mail != null) {
            mail.AddObserver(this.mailObserver);
            this.getMailService().LoadMailAttachment(this.attachmentIndex, this.mail);
        } else if (!TextUtils.isEmpty(this.fileUrl) && !this.hasValidFileId()) {
            downloadByUrl();
        } else if (this.isP2PNow()) {
            // For a live P2P message no engine is called. Message 259 is posted every
            // pollIntervalMs, and refreshP2PProgress waits for the message to turn into a normal
            // file.
            this.progressCounter = 0;
            this.handler.sendEmptyMessageDelayed(259, this.pollIntervalMs);
        } else if (isCloudDiskFile()) {
            // Cloud-disk downloads are reported before starting and are keyed by fileId, which
            // also becomes downloadKey.
            QyDiskService.getService().QyDiskReport(6, new String[]{this.qyDiskFile.getFileId()});
            SS.reportCount(78502971, "file_download_clicked", 1);
            downloadCloudDiskFile(this.fileId);
        } else {
            this.downloadFile();
        }
        // Shows the progress already made: a download resumed at 0.4 draws 40 % at once instead of
        // starting from an empty bar.
        updateViewState(258, getDownloadProgress());
    }

    public final void openOnlinePreview() {
        // Null ids and names are turned into non-null strings before the online viewer is opened;
        // the keys and size are passed unchanged.
        OnlinePreviewHelper.openOnlinePreview(SafeString.nonNull(fileId), SafeString.nonNull(fileName), aesKey, md5, fileSize);
    }

    /**
     * Used for fromType 12 and 14. It previews only a file already on disk and never starts a
     * download.
     */
    public final void refreshAutoPreview() {
        if (getFileState() == 257) {
            autoPreviewPending = !disallowAutoPreview;
            sendPreviewMessage(true);
        }
    }

    /**
     * Only matters when the corp download limit is on. The sender device type from the arguments,
     * or from the stored file message, blocks download when either of its two low bits is set:
     * values 1, 2 and 3 block, 4 does not, because 4 & 3 is 0.
     */
    public final boolean isDownloadLimited() {
        boolean fileDownloadLimitEnable = CorpManager.get().isFileDownloadLimitEnable();
        boolean result = false;
        if (fileDownloadLimitEnable) {
            if ((senderDevType & 3) > 0) {
                return true;
            }
            MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
            if (item != null) {
                WwRichmessage.FileMessage fileMsg = item.getFileContent();
                if (fileMsg != null && (fileMsg.senderDevType & 3) > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Handles the download button and its menu twin. Absent or interrupted files start
     * downloading, a file on disk is opened or previewed, and state 258 is ignored.
     */
    public final void handleDownloadClick(boolean fromBottomButton) {
        if (isDownloadLimited()) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getString(StringRes10.ov), WwUtil.getString(StringRes10.Y3), null);
            return;
        }
        int state = getFileState();
        if (state != 256) {
            if (state == 257) {
                // From the button, a gate that is not ready for preview is told the file is ready
                // instead of the file being opened.
                if (fromBottomButton) {
                    if (!downloadGate.isPreviewReady()) {
                        notifyFileReady();
                        return;
                    }
                    openFile(true, true);
                    return;
                }
                // Automatic calls skip compressed files, so archives are never opened without a
                // tap.
                if (!FileDownloadEngine.isCompressedFile(fileName)) {
                    sendPreviewMessage(true);
                }
                return;
            }
            if (state != 259) {
                return;
            }
        }
        // Reached for states 256 and 259. The network is read fresh, and the gate may take the
        // download itself before startDownload runs.
        refreshNetworkState();
        if (networkState != 0) {
            if (!downloadGate.handleDownload()) {
                startDownload();
            }
        } else {
            ToastUtil.show(StringRes10.zf, 1);
        }
    }

    /**
     * Prefers the copy stored under a name that includes the size, and falls back to the plain
     * name when that copy does not exist. The third argument is true for every file that is not a
     * cloud-disk file.
     */
    @Deprecated
    public final String getDownloadPath(String id, String name, long size) {
        String pathWithSize = FileDownloadEngine.getDownloadPath(id, FileDownloadEngine.buildFileNameWithSize(name, size), !isCloudDiskFile());
        if (FileUtil.fileExists(pathWithSize)) {
            return pathWithSize;
        }
        return FileDownloadEngine.getDownloadPath(id, name, !isCloudDiskFile());
    }

    /**
     * Starts an automatic download or preview when the file fits the limit for the current
     * network. For example, flags 9 (1 | 8) auto-open on Wi-Fi (type 1) but not on mobile (type
     * 2), and offline (0) never does.
     */
    public final void autoPreviewIfNeeded(int networkType) {
        boolean shouldPreview;

        if (networkType == 2) {
            shouldPreview = (this.limitFlags & 4) == 4;
        } else {
            shouldPreview = false;
            if (networkType == 1) {
                shouldPreview = (this.limitFlags & 1) == 1;
            }
        }
        if (shouldPreview) {
            // The pending flag is set before handleDownloadClick, so a preview reached from there
            // starts for result 260 and closes this page afterwards.
            this.autoPreviewPending = !this.disallowAutoPreview;
            if (isDownloadLimited()) {
                this.autoPreviewPending = false;
            } else {
                handleDownloadClick(false);
            }
        }
    }

    /**
     * Opens the contact picker for one temporary message built from this file. The callback
     * receives the chosen contacts, and sharing to the other app is allowed unless that config
     * option is set.
     */
    public final void openMessageForwardSelect(Activity activity, int selectType, CharSequence summary, SelectCallback callback, int forwardMode) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectType = selectType;
        params.needConfirm = false;
        params.scene = 102;
        params.title = WwUtil.getString(StringRes10.h5);
        params.forwardSummary = (summary == null ? "" : summary.toString());
        params.forwardMode = forwardMode != 0;
        params.contactTypes = 4;
        params.showConversations = true;
        params.showRecent = true;
        params.allowExternal = true;
        params.allowShareToWechat = !ConfigManager2.get().getConfigOptionBooleanValue("disable_defalut_share_message_to_wechat_native");
        params.selectCallback = callback;
        // The anonymous list holds a single item built by buildMessageItem, so the picker forwards
        // exactly this file.
        WwUtil.startActivity(activity, MessageManager.obtainSelectIntent((Activity) getContext(), params, null, new ArrayList() {
            {
                add(buildMessageItem());
            }
        }));
    }

    /**
     * Returns 256, 257 or 259 from what is on disk and, for mail, from the attachment's download
     * state. Other files ask FileDownloadEngine with fileId as both keys.
     */
    public int getFileState() {
        Mail mail = this.mail;
        if (mail != null) {
            WwMail.MailAttachment info = null;
            // An attachment index outside attachList leaves info null, which is treated as not
            // downloaded.
            if (mail.getInfo().attachList != null && mail.getInfo().attachList.length > this.attachmentIndex) {
                info = mail.getInfo().attachList[attachmentIndex];
            }
            String mailAttachmentSavePath = getMailService().GetMailAttachmentSavePath(info);
            // A missing save path or missing file returns 256 before downloadState is read, so an
            // attachment marked done whose file was deleted shows as not downloaded.
            if (TextUtils.isEmpty(mailAttachmentSavePath) || !FileUtil.fileExists(mailAttachmentSavePath) || info == null) {
                return 256;
            }
            // Mail states map as 1 to 259 and 4 to 257; 0, 3 and any other value map to 256.
            switch (info.downloadState) {
                case 0:
                    return 256;
                case 1:
                    return 259;
                case 3:
                    return 256;
                case 4:
                    return 257;
                default:
                    break;
            }
            return 256;
        }

        if (isCloudDiskFile()) {
            return FileDownloadEngine.getInstance().getFileStateSimple(fileId, fileId, fileName, fileSize, aesKey);
        }

        return FileDownloadEngine.getInstance().getFileStateSimple(fileId, fileId, fileName, fileSize, aesKey);
    }

    /**
     * Opens the forward picker for result requestCode with the items held by MessageCacheManager,
     * not a freshly built item. Groups are hidden and isForward is set.
     */
    public final void openForwardSelectForResult(Activity activity, int requestCode, int selectType, int forwardMode, long forwardConversationId, long forwardMessageId, String forwardSubId, CharSequence shareReason) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.selectType = selectType;
        params.needConfirm = false;
        params.scene = 102;
        params.title = WwUtil.getString(StringRes10.h5);
        params.forwardSummary = (shareReason == null ? "" : shareReason.toString());
        params.forwardConversationId = forwardConversationId;
        params.forwardMessageId = forwardMessageId;
        params.forwardSubId = forwardSubId;
        params.forwardMode = forwardMode != 0;
        params.contactTypes = 4;
        params.showConversations = true;
        params.showGroups = false;
        params.showRecent = true;
        params.allowExternal = true;
        params.isForward = true;
        Intent contactSelectIntent = MessageManager.obtainSelectIntent((Activity) getContext(), params, null, MessageCacheManager.getInstance().getForwardItems());
        WwUtil.startActivityForResult(activity, requestCode, contactSelectIntent);
    }

    /**
     * Returns a 0–1 fraction. Mail uses the attachment's byte counters; other files ask the engine
     * keyed by objectId for cloud-disk files and by fileId otherwise.
     */
    public final float getDownloadProgress() {
        float progress;

        if (mail != null) {
            WwMail.MailAttachment attachmentInfo = mail.getInfo().attachList[attachmentIndex];
            // A zero total yields 0 instead of dividing; now 300 of total 1200 gives 0.25.
            if (attachmentInfo.total > 0L) {
                progress = (float) attachmentInfo.now / attachmentInfo.total;
            } else {
                progress = 0.0F;
            }
        } else if (isCloudDiskFile()) {
            progress = FileDownloadEngine.getInstance().getFileProgress(objectId, fileName, fileSize);
        } else {
            progress = FileDownloadEngine.getInstance().getFileProgress(fileId, fileName, fileSize);
        }

        return progress;
    }

    /**
     * Decrypts the downloaded copy into a cache path and previews that. A result without an
     * extension returns false, so previewFile's fallback can run.
     */
    public final boolean previewCloudDiskFile(String cloudDiskFilePath) {
        String downloadPath = getDownloadPath(fileId, fileName, fileSize);
        String tempPath = WwFileCrypto.decryptToCache(fileId, downloadPath);
        String fileExt = FileUtil.getFileExt(tempPath);

        DebugLog.info(TAG, "previewCloudDiskFile", downloadPath, tempPath);

        if (TextUtils.isEmpty(fileExt)) {
            return false;
        }

        return previewLocalFile(tempPath);
    }

    /**
     * Adds the file to favorites through the route that matches its source. For fromType 3 it
     * toggles instead: an existing favorite is cancelled and the page closes.
     */
    public final void addToFavorite() {
        if (this.mail != null) {
            CalendarHelper.get().collectMailAttach(this.getActivity(), this.mail, this.attachmentIndex);
        } else if (this.fromType == 3) {
            CollectionItem favoriteItem = ChatBriefHelper.get().getSelectedMessageEntity();
            // Without a selected entity there is nothing to toggle, so only a log line is written.
            if (favoriteItem == null) {
                DebugLog.v(TAG, "invalid entity!");
                return;
            }

            if (this.isFavorite) {
                ChatBriefHelper.get().cancelFavoriteByLocalId((int) favoriteItem.getLocalId());
                if (this.fromType == 3) {
                    getActivity().finish();
                    return;
                }
            } else {
                ChatBriefHelper.get().addSingleFavoriteItem(favoriteItem, 1, getActivity());
            }
        } else if (this.isCloudDiskFile()) {
            CloudDiskManager.get().addCloudDiksFileToCollection(this.cloudEntry);
        } else {
            // Plain message files are favorited by conversation id, message id and sub-id.
            ChatBriefHelper.get().addSingleFavoriteItem(this.conversationId, this.messageId, (int) this.messageSubId, null);
        }
    }

    /**
     * Fills the preview parameters from this page's message and security fields and opens the
     * viewer. It returns false when there is no activity.
     */
    public final boolean previewKnownFile(String filePath, String originalFile) {
        PreviewFileParems$Param param = new PreviewFileParems$Param();
        param.filePath = filePath;
        param.originalPath = originalFile;
        param.messageId = messageId;
        param.messageRemoteId = messageRemoteId;
        param.messageSubId = messageSubId;
        param.conversationId = conversationId;
        param.openWaterMask = openWaterMask;
        param.isSecretFile = isSecretFile;
        param.fromType = fromType;
        param.isQyCloudDiskFile = isCloudDiskFile();
        param.imageId = fileId;

        // Null menu lists are replaced with empty arrays and stored back, so later calls and
        // initMoreMenu see the same arrays.
        if (hidePreviewMenuList == null) {
            hidePreviewMenuList = new String[0];
        }
        param.hidePreviewMenuList = hidePreviewMenuList;

        if (showPreviewMenuList == null) {
            showPreviewMenuList = new String[0];
        }
        param.showPreviewMenuList = showPreviewMenuList;

        if (getActivity() == null) {
            return false;
        }

        // Automatic previews start for result 260, and onActivityResult finishes the page when the
        // viewer returns.
        if (autoPreviewPending) {
            return FileDownloadEngine.previewKnownFileForResult(getActivity(), 260, param);
        }

        return FileDownloadEngine.previewKnownFile(getActivity(), param);
    }

    /**
     * Saves at once when the file is on disk. Otherwise it asks before downloading and sets
     * callbackPending, so completion queues saveFile.
     */
    public void saveToLocal() {
        if (getFileState() == 257) {
            saveFile();
            return;
        }

        DialogHelper.showConfirm(getActivity(), WwUtil.getString(StringRes10.Wx), null, WwUtil.getString(StringRes10.S8), WwUtil.getString(StringRes10.N2), (dialog, which) -> {
            if (which == -1) {
                // The network is checked after the user confirms, since it may have changed while
                // the dialog was open.
                this.refreshNetworkState();
                if (this.networkState != 0) {
                    this.startDownload();
                    this.callbackPending = true;
                } else {
                    ToastUtil.show(StringRes10.zf, 1);
                }
            }
        });
    }

    /**
     * Opens the forward flow that fits the source, each with its own request code that
     * onActivityResult handles: mail 262, fromType 3 261, 2 258, 4 259, 7 273 and the rest 257.
     */
    public final void forwardMessage() {
        CharSequence shareMessage = MessageItem.generateSingleForwardMessageSummaryForMulti(buildMessageItem());

        // Extras are gathered on this intent before the picker opens, including the message-type
        // changes made by ForwardIntentHelper.
        Intent forwardIntent = new Intent();
        IMsgItem msgItem = MessageHelper.get().getMessageItem(this.conversationId, this.messageId);

        if (msgItem != null) {
            ForwardIntentHelper.get().modifySelectIntentForMessageForward(this.conversationId, msgItem.getMessageType(), forwardIntent);
        }

        // Cloud-disk files get the extra that makes the picker show the external-folder tip.
        if (isCloudDiskSelectedFile() || isFromQyDiskFileMessage()) {
            forwardIntent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
        }

        if (mail != null) {
            ContactChooseService.get().openSelectForMsgForward(this.getActivity(), 262, this.conversationId, this.messageId, String.valueOf(this.messageSubId));
            return;
        }

        if (fromType == 3) {
            ContactChooseService.get().openSelectForMsgForwardSurpportMulti(this.getActivity(), 261, 1, 0L, this.messageId, null, "", shareMessage, forwardIntent, 4);
        } else if (fromType == 2) {
            ContactChooseService.get().openSelectForMsgForwardSurpportMulti(this.getActivity(), 258, 1, 0L, this.messageId, null, "", shareMessage, forwardIntent);
        } else if (fromType == 4) {
            ContactChooseService.get().openSelectForMsgForwardSurpportMulti(this.getActivity(), 259, 1, 0L, this.messageId, null, "", shareMessage, forwardIntent);
        } else if (fromType == 7) {
            MessageCacheManager msgCache = MessageCacheManager.getInstance();
            // fromType 7 forwards the selected image item through MessageCacheManager, and
            // openForwardSelect reads it from there.
            MessageItem cachedMsg = (MessageItem) ChatBriefHelper.get().getSelectedImageItem();
            msgCache.setForwardItem(cachedMsg);
            openForwardSelect(this.getActivity(), 273, 1, 0L, this.messageId, null, "", shareMessage);
        } else if (fromType == 17 && qyDiskFile != null) {
            // fromType 17 builds the message item asynchronously. The permission flag is true only
            // when the feature switch is on and encryption is off.
            FlutterIntentFactory.get().buildCloudDiskMessageItem(this.getActivity(), this.qyDiskFile, FeatureSwitch.cloudDiskForwardPermission && !EncryptionChecker.isEnabled(), new CloudDiskMessageForwardCallback(this, forwardIntent, shareMessage));
        } else if (fromType == 13) {
            // fromType 13 uses its own picker and sends the file itself. A selection with no
            // contacts returns false, which leaves the picker to handle it.
            openMessageForwardSelect(this.getActivity(), 1, shareMessage, new SelectCallback() {
                @Override
                public boolean onSelected(Activity activity, IContactItem[] items, int mode) {
                    if (items != null && items.length > 0) {
                        SendOptions sendOptions = new SendOptions(networkState);
                        sendToContacts(items, sendOptions, mode);
                        return true;
                    }
                    return false;
                }

                @Override
                public void onCallback(Activity activity, Object... args) {
                    super.onCallback(activity, args);
                }
            }, 0);
        } else if (msgItem != null && (MessageHelper.get().isSupportFileTracing() && MessageItem.isFileMessage(msgItem.getContentType())
                || WwUtil.appService.isQyDiskFileTracingEnabled() && MessageHelper.get().isQyDiskFile(msgItem.getContentType()))) {
            // With file tracing supported for plain files, or enabled for cloud-disk files, the
            // picker opens only after doc permission parameters are ready, carrying them in the
            // intent.
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(msgItem.getMessage().getInfo());
            DocForwardParams docParams = new DocForwardParams();
            docParams.docId = "";
            docParams.docCreatorVid = AccountManager3.get().getCurrentVid();
            docParams.docTitle = StringUtil.toDisplayString(fileMessage.fileName);
            docParams.thumbUrl = "";
            docParams.isFile = true;

            if (MessageHelper.get().isQyDiskFile(msgItem.getContentType())) {
                // For cloud-disk files the message's extra bytes are used as the doc file id.
                docParams.fileId = StringUtil.bytesToString(fileMessage.extra);
                DebugLog.v(TAG, "ww306_support_file_tracing fileId", docParams.fileId);
            }

            CollectUrlChecker.get().getDocForwardParams(docParams, new IOnDocForwardParamsReady() {
                @Override
                public void onReady(DocForwardParams params) {
                    forwardIntent.putExtra("select_extra_key_forward_is_doc_permission", true);
                    forwardIntent.putExtra("select_extra_key_forward_doc_permission_msg", params);
                    ContactChooseService.get().openSelectForMsgForwardSurpportMulti(FileDownloadPreviewBaseFragment.this.getActivity(), 257, 1, conversationId, messageId, String.valueOf(messageSubId), "", shareMessage, forwardIntent);
                }
            });
        } else {
            // Every other source forwards the stored message by its ids with request code 257.
            ContactChooseService.get().openSelectForMsgForwardSurpportMulti(this.getActivity(), 257, 1, this.conversationId, this.messageId, String.valueOf(this.messageSubId), "", shareMessage, forwardIntent);
        }
    }

    /**
     * Previews an eml file with the mail reader when it has content, otherwise with the generic
     * viewer. It returns false when no path can be found.
     */
    public final boolean previewEmlFile(Mail attachment, int index, String filePath) {
        MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
        // Without a fileId the mail save path for the given index is used; with one, the sized
        // local copy is looked up. Otherwise the path passed in is kept.
        if (StringUtil.isEmpty(this.fileId) && index >= 0 && attachment != null) {
            filePath = mailService.GetMailAttachmentSavePath(attachment.getInfo().attachList[index]);
        } else if (!StringUtil.isEmpty(this.fileId)) {
            filePath = FileDownloadEngine.findFileWithSize(this.fileId, fileName, this.fileSize);
        }

        if (StringUtil.isEmpty(filePath)) {
            return false;
        }

        if (FileDownloadEngine.isEmlWithContent(FileUtil.getFileExt(filePath), filePath)) {
            // Automatic previews open the reader for result 260, like previewKnownFile.
            if (autoPreviewPending) {
                return FileDownloadEngine.startReadMailActivity2(filePath, this.messageId, getActivity(), 260, this.conversationId);
            } else {
                return FileDownloadEngine.startMailReader(filePath, getActivity(), this.messageId, this.conversationId);
            }
        }
        return previewLocalFile(filePath);
    }

    /**
     * Hands a file already on disk to another app. Otherwise it asks before downloading and sets
     * saveOnDone, so completion queues doOpenByOtherApp.
     */
    public final void openByOtherApp() {
        DebugLog.info(TAG, "goOpenByOtherApp");
        if (getFileState() == 257) {
            doOpenByOtherApp();
            return;
        }
        DialogHelper.showConfirm(getActivity(), WwUtil.getString(StringRes10.Mv), null, WwUtil.getString(StringRes10.R8), WwUtil.getString(StringRes10.N2), (dialog, which) -> {
            if (which == -1) {
                refreshNetworkState();
                if (networkState != 0) {
                    startDownload();
                    saveOnDone = true;
                } else {
                    ToastUtil.show(StringRes10.zf, 1);
                }
            }
        });
    }

    /**
     * Runs on each 259 tick while a P2P transfer is pending. It reschedules itself until the
     * stored message becomes a normal file or the network drops.
     */
    public final void refreshP2PProgress() {
        MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
        // Once the stored message has content type 8, 15, 20 or 49, its file id and auth info are
        // adopted and startDownload runs again. isP2PNow is then false, so startDownload takes the
        // normal download path.
        if (item != null && (item.getContentType() == 8 || item.getContentType() == 15 || item.getContentType() == 20 || item.getContentType() == 49)) {
            fileId = item.getFileId();
            downloadKey = fileId;
            aesKey = item.getAuthInfo();
            contentType = item.getContentType();
            DebugLog.d(TAG, "refreashP2Pprogress mMsgType:", contentType, " mFileId: ", fileId);
            startDownload();
        } else if (!NetworkUtil.isNetworkConnected()) {
            // With no connection, polling stops: no new tick is posted and the view shows 259.
            ToastUtil.show(StringRes10.if__2, 1);
            resetViewState(259);
        } else {
            // Ticks stop at the cap. After 75 ticks the counter still reads 60, so the bar shows
            // 60 of 600.
            this.progressCounter = this.progressCounter + 1;
            if (this.progressCounter >= this.progressCap) {
                this.progressCounter = this.progressCap;
            }
            callbackDownloadProgress(fileId, this.progressCounter, this.totalTicks);
            this.handler.sendEmptyMessageDelayed(259, this.pollIntervalMs);
        }
    }

    /**
     * Opens the cloud-disk comment page for objectId with request code 263.
     */
    public final void openComments() {
        Intent cloudDiskIntent = CloudDiskManager.get().obtainIntent_CloudDiskCommentActivity(getActivity(), objectId);
        WwUtil.startActivityForResult(getActivity(), 263, cloudDiskIntent);
    }

    /**
     * For a P2P message that is not complex, replaces the operation area with the P2P title and
     * description. The text changes only when the stored item is found: one pair for outgoing
     * messages, another for incoming ones.
     */
    public final void refreshP2PTips() {
        MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
        if (isP2PMessage() && (item == null || !item.isComplex())) {
            if (item != null) {
                if (item.isOutgoing()) {
                    p2pTitleView.setText(WwUtil.getString(StringRes10.Jf));
                    p2pDescView.setText(WwUtil.getString(StringRes10.Kf));
                } else {
                    p2pTitleView.setText(WwUtil.getString(StringRes10.Hf));
                    p2pDescView.setText(WwUtil.getString(StringRes10.If));
                }
            }
            ViewUtil.show(p2pTitleView);
            ViewUtil.show(p2pDescView);
            ViewUtil.hide(operationLayout);
            ViewUtil.hide(hintView);
        }
    }

    /**
     * Shares the file, downloading it first when the user confirms. Blocked senders get an alert,
     * and files over 10485760 bytes (10 × 1024 × 1024) get a dialog showing 10 and take no further
     * action.
     */
    public final void checkSizeAndDownload() {
        if (isDownloadLimited()) {
            DialogHelper.showAlert(this.getContext(), null, WwUtil.getString(StringRes10.uf), WwUtil.getString(StringRes10.N2), null);
            return;
        }

        if (this.fileSize > 10485760L) {
            DialogHelper.showConfirm(this.getActivity(), WwUtil.formatString(StringRes10.pf, 10L), null, WwUtil.getString(StringRes10.Y3), null, (dialog, which) -> {
            });
            return;
        }

        // A file already on disk is shared at once without a dialog.
        if (this.getFileState() == 257) {
            this.shareToWx();
            return;
        }

        Activity activity = this.getActivity();
        CharSequence message = WwUtil.getString(StringRes10.nf);
        String downloadText = WwUtil.getString(StringRes10.of);
        String cancelText = WwUtil.getString(StringRes10.N2);

        DialogHelper.showConfirm(activity, message, null, downloadText, cancelText, (dialog, which) -> {
            if (which == -1) {
                this.refreshNetworkState();
                if (this.networkState != 0) {
                    this.startDownload();
                    // autoSave makes callbackCompletion queue shareToWx instead of a preview.
                    this.autoSave = true;
                } else {
                    ToastUtil.show(StringRes10.zf, 1);
                }
            }
        });
    }

    /**
     * Starts the cloud-disk download keyed by id. Completion goes through callbackCompletion;
     * failures for fromType 3 and 4 are also logged.
     */
    public final void downloadCloudDiskFile(String id) {
        DebugLog.d(TAG, "handleDowloadCloudDiskFile()", id);
        // The key is stored first so the completion callback, which carries this id, passes the
        // downloadKey check.
        downloadKey = id;

        FileDownloadEngine.getInstance().downloadCloudDiskFile(id, fileId, fileName, FileTransferEngine.contentTypeToFileType(contentType),
                encryptFileSize, aesKey, encryptKey, randomKey, sessionId, new FileTransferEngine.DownloadListener() {
            @Override
            public void onFileDownloaded(String key, int result) {
                callbackCompletion(key, result);
                if (result != 0 && (fromType == 3 || fromType == 4)) {
                    DebugLog.print(TAG, "FILE_LOAD_OR_DOWNLOAD File item error, callback null, and src key", key);
                }
            }

            @Override
            public void onDownloadProgressChanged(String key, long downloaded, long total) {
                callbackDownloadProgress(key, downloaded, total);
            }
        });
    }

    /**
     * Starts a download after a network check and clears autoSave, so completion previews the file
     * instead of sharing it.
     */
    public final void downloadForCloudDisk() {
        refreshNetworkState();
        if (networkState != 0) {
            startDownload();
            autoSave = false;
            downloadStarted = true;
            return;
        }
        ToastUtil.show(StringRes10.zf, 1);
    }

    /**
     * Redraws for a file state and a 0–1 progress. When downloads are limited, only the size and
     * the limit hint are shown, whatever the state.
     */
    public final void updateViewState(int state, float progress) {
        new StringBuilder().append("refreshView fileState: ").append(state).append(" progress: ").append(progress)
                .append(" mProgress/mTotalProgress: ").append((float) progressCounter / totalTicks).append(" isP2PNow: ").append(isP2PNow())
                .append(", mIDCFileState: ").append(idcFileState);
        if (isDownloadLimited()) {
            fileSizeView.setText(FileUtil.formatSizeWithUnit(fileSize));
            ViewUtil.hide(downloadButton);
            ViewUtil.hide(progressBar);
            ViewUtil.hide(p2pTitleView);
            ViewUtil.hide(p2pDescView);
            ViewUtil.hide(operationLayout);
            ViewUtil.hide(cancelButton);
            ViewUtil.show(hintView);
            hintView.setText(StringRes10.ov);
            return;
        }

        ViewUtil.hide(hintView);
        // When idcFileState disallows download, the views set by refreshFileState are kept and
        // nothing below runs.
        if (!MessageItem.enableDownload(idcFileState)) {
            return;
        }

        refreshTopBarButton(state);

        // The gate may draw the view itself, in which case the state switch is skipped.
        if (downloadGate.handleRefreshView()) {
            return;
        }

        refreshHintView(previewType);

        switch (state) {
            case 256:
                fileSizeView.setText(FileUtil.formatSizeWithUnit(fileSize));
                downloadButton.setText(StringRes10.Df);
                ViewUtil.show(downloadButton);
                ViewUtil.hide(progressBar);
                ViewUtil.hide(progressLayout);
                updateButton();
                break;

            case 257:
                fileSizeView.setText(FileUtil.formatSizeWithUnit(fileSize));
                // Preview types 1 and 2 disable the button for archives over 100 MiB; type 5 and
                // all other types only change the label.
                switch (previewType) {
                    case 1:
                    case 2:
                        downloadButton.setText(StringRes10.Af);
                        if (isLargeCompressedFile()) {
                            downloadButton.setEnabled(false);
                        } else {
                            downloadButton.setEnabled(true);
                        }
                        break;
                    case 5:
                        downloadButton.setText(StringRes10.Cl);
                        break;
                    default:
                        downloadButton.setText(StringRes10.Cf);
                        break;
                }
                ViewUtil.show(downloadButton);
                updateButton();
                ViewUtil.hide(progressBar);
                ViewUtil.hide(cancelButton);
                ViewUtil.hide(progressLayout);
                break;

            case 258:
                // The online button is made invisible, not hidden, so the layout keeps its space
                // while the progress is shown.
                ViewUtil.setInvisible(onlinePreviewButton);
                ViewUtil.show(cancelButton);
                updateProgress(progress);
                break;

            case 259:
                fileSizeView.setText(FileUtil.formatSizeWithUnit(fileSize));
                // Drawing the interrupted state resets the P2P tick count, so the next polling
                // round starts from 0.
                progressCounter = 0;
                // A live P2P message shows the plain download label; other files show the retry
                // label.
                downloadButton.setText(isP2PNow() ? StringRes10.Df : StringRes10.hf);
                ViewUtil.show(downloadButton);
                updateButton();
                ViewUtil.hide(progressBar);
                ViewUtil.hide(cancelButton);
                ViewUtil.hide(progressLayout);
                break;

            default:
                break;
        }
    }

    /**
     * For a file on disk, shows the large-archive hint with margins or hides the hint. For other
     * states, the hint is hidden for preview types 1, 2 and 5 and shown for the rest.
     */
    public final void refreshHintView(int type) {
        if (getFileState() == 257) {
            if (isLargeCompressedFile()) {
                ViewUtil.setVisible(hintView, true);
                hintView.setText(StringRes10.xv);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
                int horizontalMargin = DimenRes2.S;
                layoutParams.setMargins(WwUtil.getDimensionPixelSize(horizontalMargin), WwUtil.getDimensionPixelSize(DimenRes2.U), WwUtil.getDimensionPixelSize(horizontalMargin), 0);
            } else {
                ViewUtil.hide(hintView);
            }
            return;
        }
        if (type != 1 && type != 2 && type != 5) {
            ViewUtil.show(hintView);
        } else {
            ViewUtil.hide(hintView);
        }
    }

    /**
     * Only these two buttons route to onClick here; the cancel button gets its own listener in
     * initProgressBar.
     */
    public final void initListeners() {
        downloadButton.setOnClickListener(this);
        onlinePreviewButton.setOnClickListener(this);
    }

    /**
     * Enables the more button (8) in every state except downloading. The gate can take over, and
     * P2P messages keep it disabled.
     */
    public final void refreshTopBarButton(int state)
    {
        if (downloadGate.handleTopBarState()) {
            return;
        }

        switch (state) {
            case 256:
            case 257:
                topBarView.setButtonEnabled(8, true);
                break;
            case 258:
                topBarView.setButtonEnabled(8, false);
                break;
            case 259:
                topBarView.setButtonEnabled(8, true);
                break;
            default:
                break;
        }

        if (isP2PMessage()) {
            topBarView.setButtonEnabled(8, false);
        }
    }

    /**
     * Rebuilds both the click handling and the item list on each opening, so items such as mail
     * forwarding appear only once the attachment is on disk.
     */
    public final void initMoreMenu()
    {
        dropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Forwards unless the restriction check answered true, in which case an alert is shown
            // over the first activity.
            private void handleFirstResult(Boolean restricted) {
                if (restricted) {
                    DialogHelper.showAlert(ActivityStack.get().getFirstActivity(), WwUtil.getString(StringRes10.Nd), null, WwUtil.getString(StringRes10.Y3), null);
                } else {
                    forwardMessage();
                }
            }

            // Adds a favorite unless the restriction check answered true; the alert text differs
            // from the forwarding one.
            private void handleSecondResult(Boolean restricted) {
                if (restricted) {
                    DialogHelper.showAlert(ActivityStack.get().getFirstActivity(), WwUtil.getString(StringRes10.Md), null, WwUtil.getString(StringRes10.Y3), null);
                } else {
                    addToFavorite();
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.logValue(TAG, "onItemClick", position);
                callbackDone = false;
                MessageItem item;
                // A selected entity from ChatBriefHelper takes priority over the message found by
                // its ids.
                if (ChatBriefHelper.get().getSelectedMessageEntity() != null) {
                    item = MessageItem.safeCast(ChatBriefHelper.get().getSelectedMessageEntity().getRawItem());
                } else {
                    item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
                }
                int menuId = (int) id;
                // Menu id 22 opens the DMR search list for this file when a context is available;
                // the other ids map to the actions below.
                if (menuId != 22) {
                    switch (menuId) {
                        case 256:
                            MessageManager.checkForwardRestricted(item).doOnNext(restricted -> handleFirstResult(restricted)).subscribe();
                            break;
                        case 257:
                            locateMessage();
                            break;
                        case 258:
                            // Cancelling an existing fromType 3 favorite skips the restriction
                            // check.
                            if (fromType == 3 && isFavorite) {
                                addToFavorite();
                                break;
                            }
                            MessageManager.checkForwardRestricted(item).doOnNext(restricted -> handleSecondResult(restricted)).subscribe();
                            break;
                        case 259:
                            // Files over the server size limit get a toast instead of a download
                            // or share.
                            if (MessageItem.isExceedIDCFileSizeLimit(idcFileState)) {
                                ToastUtil.show(StringRes10.qf, 1);
                                break;
                            }
                            handleDownloadClick(true);
                            break;
                        case 260:
                            if (MessageItem.isExceedIDCFileSizeLimit(idcFileState)) {
                                ToastUtil.show(StringRes10.rf, 1);
                                break;
                            }
                            checkSizeAndDownload();
                            break;
                        case 267:
                            forwardToCloudDisk2();
                            break;
                        case 268:
                            getShareUrl();
                            break;
                        case 269:
                            managePermission();
                            break;
                        case 270:
                            saveToLocal();
                            break;
                        case 271:
                            openByOtherApp();
                            break;
                        default:
                            break;
                    }
                } else {
                    Context context = getContext();
                    if (context != null) {
                        IWeb web = WebService.get();
                        FileDownloadPreviewBaseFragment fragment = FileDownloadPreviewBaseFragment.this;
                        web.startDMRSearchListActivity(context, fragment.fileId, fragment.aesKey, fragment.fileSize, fragment.fileName);
                    }
                }
            }
        });
        List<DropdownMenu.ItemData> itemList = new ArrayList<>();
        // A null list becomes the text "null". Entry names are matched as substrings of these
        // strings, not as whole elements.
        String hidePreviewMenuItem = Arrays.toString(hidePreviewMenuList);
        String showPreviewMenuItem = Arrays.toString(showPreviewMenuList);

        // Mail attachments offer forwarding only once on disk; other sources offer it unless
        // fromType is 6.
        if (mail != null && getFileState() == 257) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.o1, WwUtil.getString(StringRes10.vf), 256));
        } else if (mail == null) {
            if (fromType != 6) {
                if (fromType == 11) {
                    if (!hidePreviewMenuItem.contains("previewMenuItem:share:appMessage")) {
                        // fromType 11 gets a factory item whose task starts with the download
                        // path. Error code 404 shows an image toast.
                        itemList.add(MenuItemFactory.create(MenuItemFactory.TYPE_SHARE_APP_MESSAGE, new PoolConfig<TextElementPoolFactory.TextPoolContext>() {
                            @Override
                            public void apply(TextElementPoolFactory.TextPoolContext textElementContext) {
                                textElementContext.setCallback(new TaskCallback<Void>() {
                                    @Override
                                    public void onError(int code, Throwable throwable) {
                                        if (404 == code) {
                                            ToastUtil.showImageToast(WwUtil.getString(StringRes10.wf), DrawableRes5.P6);
                                        }
                                    }
                                });
                                textElementContext.activity = new WeakRef<>((SuperActivity) FileDownloadPreviewBaseFragment.this.getActivity());
                                textElementContext.sizeLimit = 257;
                                FileDownloadPreviewBaseFragment fragment = FileDownloadPreviewBaseFragment.this;
                                textElementContext.text = fragment.getDownloadPath(fragment.fileId, fragment.fileName, fragment.fileSize);
                                textElementContext.start();
                            }
                        }));
                    }
                } else {
                    itemList.add(new DropdownMenu.ItemData(DrawableRes5.o1, WwUtil.getString(StringRes10.vf), 256));
                }
            }
        }
        boolean allowFavorite = FileDownloadEngine.isMenuItemVisible(FileDownloadEngine.getMenuItemState(hidePreviewMenuItem, showPreviewMenuItem, "previewMenuItem:favorite"), false);
        // Favorites are offered except for type-2 mail attachments,
        // SaasFileDownloadPreviewFragment pages and fromType 4 or 6. For fromType 3 an existing
        // favorite is offered as cancel.
        if ((mail == null || mail.getInfo().attachList[attachmentIndex].type != 2) && !(this instanceof SaasFileDownloadPreviewFragment) && allowFavorite) {
            if (fromType != 4) {
                if (fromType == 3 && isFavorite) {
                    itemList.add(new DropdownMenu.ItemData(DrawableRes5.l1, WwUtil.getString(StringRes10.F1), 258));
                } else if (fromType != 6) {
                    if (fromType == 11) {
                        // fromType 11 adds the favorite through a task that shows progress on
                        // start and dismisses it on completion or error; error code 404 gets its
                        // own toast.
                        itemList.add(MenuItemFactory.create(MenuItemFactory.TYPE_ADD_FAVORITE, new PoolConfig<FavoriteTask.Builder>() {
                            @Override
                            public void apply(FavoriteTask.Builder builder) {
                                builder.setCallback(new TaskCallback<MessageItem>() {
                                    @Override
                                    public void onError(int code, Throwable throwable) {
                                        FileDownloadPreviewBaseFragment.this.dismissProgress();
                                        if (404 == code) {
                                            ToastUtil.showImageToast(WwUtil.getString(StringRes10.Me), DrawableRes5.P6);
                                        } else {
                                            ToastUtil.showImageToast(WwUtil.getString(StringRes10.Le), DrawableRes5.P6);
                                        }
                                    }

                                    @Override
                                    public void onComplete(MessageItem item) {
                                        FileDownloadPreviewBaseFragment.this.dismissProgress();
                                        ToastUtil.showImageToast(WwUtil.getString(StringRes10.Oe), DrawableRes5.Y6);
                                    }

                                    @Override
                                    public void onStart() {
                                        FileDownloadPreviewBaseFragment.this.showProgress(null);
                                    }
                                });
                                builder.activityRef = new WeakReference<>(FileDownloadPreviewBaseFragment.this.getActivity());
                                FileDownloadPreviewBaseFragment fragment = FileDownloadPreviewBaseFragment.this;
                                builder.filePath = fragment.getDownloadPath(fragment.fileId, fragment.fileName, fragment.fileSize);
                                builder.start();
                            }
                        }));
                    } else {
                        itemList.add(new DropdownMenu.ItemData(DrawableRes5.l1, WwUtil.getString(StringRes10.Vm), 258));
                    }
                }
            }
        }
        // Sharing needs the app to be installed and the menu state check to pass, with the corp
        // share permission as its default.
        if (WXSDKEngine.getInstance().isWxInstalled() && FileDownloadEngine.isMenuItemVisible(FileDownloadEngine.getMenuItemState(hidePreviewMenuItem, showPreviewMenuItem, "previewMenuItem:share:wechat"), CorpManager.get().isSecureAllowShareToWx())) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.L1, WwUtil.getString(StringRes10.G4), 260));
        }
        // Share-URL and permission items are offered only for files selected in the cloud disk.
        if (isCloudDiskSelectedFile()) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.r1, WwUtil.getString(StringRes10.ad), 268));
        }
        if (isCloudDiskSelectedFile()) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.t1, WwUtil.getString(StringRes10.xd), 269));
        }
        if (fromType == 2) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.I1, WwUtil.getString(StringRes10.Il), 257));
        }
        // Save-to-local follows the menu lists, with the corp permission for other apps as the
        // default.
        if (FileDownloadEngine.isMenuItemVisible(FileDownloadEngine.getMenuItemState(hidePreviewMenuItem, showPreviewMenuItem, "previewMenuItem:saveToLocal"), CorpManager.get().isSecureAllowToOtherAgent())) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.C1, WwUtil.getString(StringRes10.Xx), 270));
        }
        if (this.canSaveToCloudDisk() && !hidePreviewMenuItem.contains("previewMenuItem:saveToQYDisk")) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.A1, FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getString(StringRes10.Bw)), 267));
        }
        // The suffix test is case-sensitive, so "a.RAR" does not get the open-by-other-app item.
        if (CorpManager.get().isSecureAllowToOtherAgent() && !StringUtil.isEmpty(fileName) && fileName.endsWith(".rar")) {
            itemList.add(new DropdownMenu.ItemData(DrawableRes5.y1, WwUtil.getString(StringRes10.Ef), 271));
        }
        this.dropdownMenu.setItemList(itemList);
    }

    /**
     * Stops the current download and redraws as interrupted (259). The gate hears of it only when
     * the user cancelled, not when the view is torn down.
     */
    public final void stopDownload(boolean cancelled) {
        DebugLog.d(TAG, "onDownloadInterupt onBackClick");
        Mail mail = this.mail;
        if (mail != null) {
            mail.RemoveObserver(mailObserver);
            getMailService().StopDownloadingAttachment(attachmentIndex, this.mail, null);
            resetViewState(259);
        } else {
            // Pending P2P ticks are removed first so polling cannot restart the download after the
            // stop.
            handler.removeMessages(259);
            cancelDownload(cancelled);
            if (cancelled) {
                downloadGate.onDownloadCancelled();
            }
            resetViewState(259);
        }
    }

    /**
     * Switches between two download-button styles. The online-preview style also shows the second
     * button and adds a top margin; without a context nothing changes.
     */
    public final void updateButton() {
        Context context = getContext();
        if (context == null) {
            DebugLog.log(5, TAG, "updateButton context is null");
            return;
        }
        if (showOnlinePreview) {
            ViewUtil.show(onlinePreviewButton);
            downloadButton.setTextAppearance(context, StyleRes.s);
            downloadButton.setTextColor(getResources().getColor(ColorRes10.w));
            downloadButton.setBackgroundResource(DrawableRes5.ie);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) downloadButton.getLayoutParams();
            layoutParams.topMargin = WwUtil.getDimensionPixelSize(DimenRes2.T);
            downloadButton.setLayoutParams(layoutParams);
        } else {
            ViewUtil.hide(onlinePreviewButton);
            downloadButton.setTextAppearance(context, StyleRes.b);
            downloadButton.setTextColor(getResources().getColor(ColorRes10.h));
            downloadButton.setBackgroundResource(DrawableRes5.y);
        }
    }

    @Override
    public void bindView()
    {
        // The superclass binds mRootView first; every lookup below depends on it.
        super.bindView();

        this.emojiInputLayout = (EmojiInputLayout) this.mRootView.findViewById(IdRes4.Yi);
        this.progressLayout = (RelativeLayout) this.mRootView.findViewById(IdRes4.N8);
        this.progressTextView = (TextView) this.mRootView.findViewById(IdRes4.K2);
        this.cancelButton = (TextView) this.mRootView.findViewById(IdRes4.bk);
        this.topBarView = (TopBarView) this.mRootView.findViewById(IdRes4.Gl);
        this.iconView = (ImageView) this.mRootView.findViewById(IdRes4.X4);
        this.fileNameView = (TextView) this.mRootView.findViewById(IdRes4.T4);
        this.fileSizeView = (TextView) this.mRootView.findViewById(IdRes4.V4);
        this.commentView = (TextView) this.mRootView.findViewById(IdRes4.U4);
        this.hintView = (TextView) this.mRootView.findViewById(IdRes4.W4);
        this.operationLayout = this.mRootView.findViewById(IdRes4.xg);
        this.bottomView = this.mRootView.findViewById(IdRes4.k2);
        this.downloadButton = (TextView) this.mRootView.findViewById(IdRes4.R4);
        this.progressBar = (WProgressBar) this.mRootView.findViewById(IdRes4.S4);
        this.p2pTitleView = (TextView) this.mRootView.findViewById(IdRes4.Y4);
        this.p2pDescView = (TextView) this.mRootView.findViewById(IdRes4.Z4);
        this.fileStateView = (TextView) this.mRootView.findViewById(IdRes4.a5);
        this.onlinePreviewButton = (TextView) this.mRootView.findViewById(IdRes4.O4);
    }

    /**
     * Shows the byte counts and the bar for a 0–1 fraction. For example, 0.25 of 4 MB reads 1 MB
     * of 4 MB and sets the bar to 25.
     */
    public void updateProgress(float progress) {
        ViewUtil.hide(this.hintView);
        ViewUtil.show(this.progressLayout);
        this.progressTextView.setText(WwUtil.formatString(StringRes10.z, FileUtil.formatSizeWithUnit(this.fileSize * progress), FileUtil.formatSizeWithUnit(this.fileSize)));
        ViewUtil.hide(this.downloadButton);
        ViewUtil.show(this.progressBar);
        // Values outside 0 to below 1 leave the bar unchanged, and normal downloads never move it
        // backwards. P2P ticks may, since polling restarts from 0.
        if (progress >= 0.0F && progress < 1.0F && (this.isP2PNow() || (int) (progress * 100.0F) >= this.progressBar.getProgress())) {
            this.progressBar.setProgress((int) (progress * 100.0F));
        }
        this.fileSizeView.setText(FileUtil.formatSizeWithUnit(this.fileSize));
    }

    /**
     * Rebuilds the menu before each opening so its items reflect the current file state.
     */
    public final void doMore(View anchor)
    {
        initMoreMenu();
        this.dropdownMenu.show(anchor);
    }

    /**
     * A revoked message closes the page.
     */
    @Override
    public void doWhenMessageRevoked(long msgId) {
        super.doWhenMessageRevoked(msgId);
        finish();
    }

    /**
     * Builds a temporary MessageItem from this page's fields, with null strings and keys replaced
     * by empty ones. The forward and share paths use it when there is no stored item.
     */
    public final MessageItem buildMessageItem() {
        WwRichmessage.FileMessage fileInfo = new WwRichmessage.FileMessage();
        fileInfo.fileId = StringUtil.toBytes(StringChecks.nonNullString(fileId));
        fileInfo.fileName = StringUtil.toBytes(StringChecks.nonNullString(fileName));
        fileInfo.size = fileSize;
        fileInfo.aesKey = StringChecks.nonNullBytes(aesKey);
        fileInfo.url = StringUtil.toBytes(StringChecks.nonNullString(fileUrl));
        fileInfo.wechatAuthKey = StringChecks.nonNullBytes(authKey);
        fileInfo.encryptKey = StringChecks.nonNullBytes(encryptKey);
        fileInfo.randomKey = StringChecks.nonNullBytes(randomKey);
        fileInfo.sessionId = StringChecks.nonNullBytes(sessionId);
        fileInfo.encryptSize = encryptFileSize;

        WwMessage.Message message = new WwMessage.Message();
        message.id = messageId;
        message.remoteId = messageRemoteId;
        message.content = MessageNano.toByteArray(fileInfo);
        message.contentType = contentType;

        Message messageInfo = Message.NewMessage();
        messageInfo.setInfo(message);
        MessageItem messageItem = MessageItem.buildTemp(messageInfo);

        if (messageItem != null) {
            messageItem.setConversationId(conversationId);
            // A sender id of 0 is replaced by the current account's vid.
            messageItem.setSenderId(0L == senderId ? MK.service(IAccount.class).getVid() : senderId);
        }

        return messageItem;
    }

    /**
     * Styles the bar and wires the cancel button to a user stop, which also notifies the gate.
     */
    public final void initProgressBar() {
        progressBar.setText(WwUtil.getString(StringRes10.k3));
        progressBar.setRadius(WwUtil.dip2px(6.0F));
        progressBar.setTintColor(WwUtil.getColor(ColorRes10.z0));
        progressBar.setTrackTintColor(WwUtil.getColor(ColorRes10.z0));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDownload(true);
            }
        });
    }

    /**
     * Handles the end of a download. It accepts an id equal to downloadKey or fileUrl and drops
     * later successes once callbackDone is set.
     */
    public void callbackCompletion(String id, int errorCode) {
        if (this.callbackDone) {
            return;
        }

        DebugLog.info(TAG, "callbackCompletion fileId", id, " errorCode: ", errorCode);

        if (!TextUtils.equals(id, this.downloadKey) && !TextUtils.equals(id, this.fileUrl)) {
            return;
        }

        // After success, only one follow-up is queued, checked in this order: share (autoSave),
        // save (callbackPending), open by other app (saveOnDone), and otherwise a preview unless
        // the file is a large archive.
        if (errorCode == 0) {
            this.callbackDone = true;
            if (this.autoSave) {
                sendShareToWxMessage(true);
            } else if (this.callbackPending) {
                sendSaveFileMessage();
            } else if (this.saveOnDone) {
                sendOpenByOtherAppMessage();
            } else if (!this.isLargeCompressedFile()) {
                this.sendPreviewMessage(true);
            }

            this.progressBar.setProgress(100);
            // The on-disk state is drawn after 500 ms, so the full bar shows briefly first.
            this.sendRefreshMessage(500L, 257);

            MessageBaseItem messageItem = MessageManager.getInstance().getMessageBaseItem(conversationId, messageId);
            if (messageItem != null) {
                FileReport.reportDownloaded(this.fileName, this.senderId, this.messageRemoteId, messageItem.getConversationType());
            }

            this.notifyFileReady();
        } else if (errorCode == -5103059 || errorCode == 3000) {
            ToastUtil.show(StringRes10.kf, 1);
            resetViewState(259);
            ConversationService.getService().SetFileExpired(new String[]{id});
        } else {
            // Any other failure shows the network toast only when offline, then the retry state.
            if (!NetworkUtil.isNetworkConnected()) {
                ToastUtil.show(StringRes10.if__2, 1);
            }
            resetViewState(259);
        }
    }

    /**
     * True for a file object with a non-empty objectId, or for any file object when fromType is
     * 11.
     */
    public boolean isCloudDiskFile() {
        return this.qyDiskFile != null && (!StringUtil.isEmpty(this.objectId) || this.fromType == 11);
    }

    /**
     * Converts engine progress into a fraction. It accepts an id equal to fileId or fileUrl, not
     * downloadKey, and a total of -1 means the size is unknown, so fileSize is used.
     */
    public void callbackDownloadProgress(String id, long progress, long totalProgress) {
        if (!TextUtils.equals(id, fileId) && !TextUtils.equals(id, fileUrl)) {
            return;
        }

        new StringBuilder()
                .append("callbackDownloadProgress fileId: ")
                .append(id)
                .append(" progress: ")
                .append(progress)
                .append(" total: ")
                .append(totalProgress);

        if (totalProgress == -1L) {
            totalProgress = fileSize;
        }

        // A zero or negative total is ignored. 512 of 2048 draws 0.25.
        if (totalProgress > 0L) {
            updateViewState(258, progress / (float) totalProgress);
        }
    }

    /**
     * Decides by the extension of the downloaded copy, keyed like the other local lookups.
     */
    public final boolean isEmlFile() {
        String filePath = FileDownloadEngine.findDownloadFile(isCloudDiskFile() ? objectId : fileId, fileName, fileSize);
        return FileDownloadEngine.isEmlExt(FileUtil.getFileExt(filePath));
    }

    /**
     * Dispatches the deferred actions queued by the send methods. Message 256 carries showError in
     * arg1, and 257 carries the state to redraw.
     */
    @Override
    public boolean handleMessage(android.os.Message message) {
        switch (message.what) {
            case 256:
                boolean showError = message.arg1 > 0;
                openFile(showError, false);
                break;
            case 257:
                resetViewState(message.arg1);
                break;
            case 258:
                shareToWx();
                break;
            case 259:
                refreshP2PProgress();
                break;
            case 260:
                saveFile();
                break;
            case 261:
                doOpenByOtherApp();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * True only when the cloud-disk app is on, the file is not already a selected cloud-disk file,
     * and the source type allows it.
     */
    public final boolean canSaveToCloudDisk() {
        if (!FlutterIntentFactory.get().isCloudDiskAppEnabled() || isCloudDiskSelectedFile()) {
            return false;
        }

        // Files from SaaS messages cannot be saved to the cloud disk
        MessageBaseItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
        if (item != null && item.getMessage().isSaasMessage()) {
            return false;
        }

        return isPreviewAllowedType();
    }

    /**
     * Copies the arguments into fields, resolves the mail attachment and cloud-disk file, and sets
     * up the handler, menu and event registration. The last steps run even without arguments.
     */
    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        Bundle bundle = this.getArguments();

        if (bundle != null) {
            conversationId = bundle.getLong("extra_key_conversation_id", 0L);
            messageId = bundle.getLong("extra_key_message_id", 0L);
            messageRemoteId = bundle.getLong("extra_key_message_remote_id", 0L);
            messageSubId = bundle.getLong("extra_key_message_sub_id", 0L);
            senderId = bundle.getLong("extra_key_message_sender_id", 0L);
            fileName = bundle.getString("extra_key_file_name");
            fileSize = bundle.getLong("extra_key_file_size", 0L);
            encryptFileSize = bundle.getLong("extra_key_encrypt_file_size", 0L);
            // A missing or 0 encrypted size falls back to the plain size.
            if (encryptFileSize == 0L) {
                encryptFileSize = fileSize;
            }
            fileTypeIcon = bundle.getInt("extra_key_file_type_resource", 0);
            fileId = bundle.getString("extra_key_file_id");
            // Completion is keyed by fileId until a download changes the key.
            downloadKey = fileId;
            fromType = bundle.getInt("image_message_from_type", 1);
            fileUrl = bundle.getString("extra_key_file_url", null);
            fileUrlReferer = bundle.getString("extra_key_file_url_referer", null);
            aesKey = bundle.getByteArray("extra_key_file_aeskey");
            encryptKey = bundle.getByteArray("extra_key_file_encryptkey");
            randomKey = bundle.getByteArray("extra_key_file_random");
            sessionId = bundle.getByteArray("extra_key_file_sessionid");
            contentType = bundle.getInt("extra_key_msg_type", 0);
            disallowAutoPreview = bundle.getBoolean("extra_key_disallow_auto_preview", disallowAutoPreview);
            allowEdit = bundle.getBoolean("extra_key_allow_edit", allowEdit);
            objectId = bundle.getString("extra_key_object_id");

            // Without an object id, one is read from the stored message's forward info. Any
            // failure, including a missing message, is caught and leaves it empty.
            if (StringUtil.isEmpty(objectId)) {
                try {
                    MessageItem msgItem = MessageManager.getInstance().getMessageItemByRemoteId(conversationId, messageRemoteId, messageId, (int) messageSubId);
                    QyDiskProto.QyFileForwardInfo info = QyDiskProto.QyFileForwardInfo.parseFrom(msgItem.getFileContent().qyFileForwardInfo);
                    objectId = StringUtil.getUTF8String(info.storeInfo.fileId);
                } catch (Exception e) {
                }
            }

            commentCount = bundle.getInt("extra_key_comment_count", 0);
            idcFileState = bundle.getInt("extra_key_file_state", 0);
            fileTips = bundle.getString("extra_key_file_tips");
            openWaterMask = bundle.getBoolean("open_water_mask", false);
            isSecretFile = bundle.getBoolean("is_secret_file", false);
            hidePreviewMenuList = bundle.getStringArray("extra_hide_preview_menu_list");
            showPreviewMenuList = bundle.getStringArray("extra_show_preview_menu_list");
            showOnlinePreview = bundle.getBoolean("extra_show_online_preview", false);
            md5 = bundle.getByteArray("extra_key_file_md5");
            authKey = bundle.getByteArray("extra_key_auth_key");
            senderDevType = bundle.getInt("extra_key_sender_dev_type", 0);

            // An entry that cannot be parsed is logged and leaves cloudEntry null.
            if (bundle.containsKey("extra_key_file_entry")) {
                try {
                    cloudEntry = CloudObjectEntry.parseFrom(bundle.getByteArray("extra_key_file_entry"));
                } catch (Exception e) {
                    DebugLog.print(TAG, "get CloudObjectEntry error");
                }
            }

            mail = (Mail) bundle.getParcelable("extra_key_mail");
            attachmentIndex = bundle.getInt("extra_key_attachment_index");

            // A valid attachment index overrides the name and size; attachments with no numeric
            // size show their text size instead.
            if (mail != null && mail.getInfo() != null && mail.getInfo().attachList != null && mail.getInfo().attachList.length > attachmentIndex) {
                WwMail.MailAttachment attachmentInfo = mail.getInfo().attachList[attachmentIndex];
                if (attachmentInfo != null) {
                    fileName = StringUtil.getUTF8String(attachmentInfo.name);
                    if (attachmentInfo.attachSize > 0L) {
                        fileSize = attachmentInfo.attachSize;
                    } else {
                        fileSizeText = StringUtil.getUTF8String(attachmentInfo.size);
                    }
                    initMailObserver();
                }
            }

            // Only sources 1 and 2 register the related message id with the superclass.
            if (1 == fromType || 2 == fromType) {
                setRelativeMessageID(messageId, (int) messageSubId);
            }

            fileActionType = bundle.getInt("extra_key_file_action_type", 0);
            if (fileActionType == 1) {
                autoSave = true;
            }

            DebugLog.log(3, TAG, "FilePreviewFragmentinitData, mConversationId: " + conversationId +
                ", mMessageRemoteId: " + messageRemoteId + ", mFileId: " + fileId + ", " + contentType + ", " + fileSize + ", " + encryptFileSize +
                ", " + fromType + ", " + fileUrl + ", " + fileName + ", " + conversationId + ", " + idcFileState);

            // For fromType 17 the selected cloud-disk file is taken from FlutterIntentFactory;
            // failures leave it null.
            if (fromType == 17) {
                try {
                    qyDiskFile = FlutterIntentFactory.get().getSelectCloudDiskFile();
                } catch (Exception e) {
                }
            }
        }

        // Favorite state is read for the message id so the menu can offer cancel.
        isFavorite = ChatBriefHelper.get().checkSelectMessageFavoriteState(messageId);
        handler = new Handler(Looper.getMainLooper(), this);
        autoPreviewPending = false;
        dropdownMenu = new DropdownMenu(getActivity(), WwUtil.dip2px(195.0F));
        WwUtil.getEventCenter().register(this, EventNames);
        // Intent flags of 0 count as a fresh launch.
        freshLaunch = myActivity().getIntent().getFlags() == 0;
    }

    /**
     * Sets back, title and more buttons. fromType 13 pages that allow editing and were freshly
     * launched turn the more button into a text action handled in onTopBarViewButtonClicked.
     */
    public final void initTopBar() {
        topBarView.setButton(1, DrawableRes5.md, null);
        topBarView.setButton(2, 0, fileName);
        topBarView.setButtonMiddleEllipsize(2);

        if (!isSecretFile) {
            topBarView.setButton(8, DrawableRes5.td, 0);
        }

        if (fromType == 13 && allowEdit && freshLaunch) {
            topBarView.setButton(8, 0, StringRes10.E8);
        }

        // P2P files and states that forbid more operations keep the more button disabled.
        if (isP2PMessage() || !MessageItem.enableMoreOperation(idcFileState)) {
            topBarView.setButtonEnabled(8, false);
        }

        adjustSystemStatusBar(null, WwUtil.getColor(ColorRes10.R1), Boolean.TRUE);
        topBarView.setOnButtonClickedListener(this);
        topBarView.setBarStyle(2);

        int topbarColor = WwUtil.getColor(ColorRes10.w0);
        topBarView.setButtonColor(2, topbarColor);
        topBarView.setButtonColor(8, topbarColor);
    }

    @Override
    public void initView()
    {
        super.initView();
        this.initTopBar();
        this.initListeners();
        this.updateButton();

        this.fileNameView.setText(this.fileName);

        TextView fileSizeView = this.fileSizeView;
        String sizeText = this.fileSizeText;
        fileSizeView.setText(sizeText == null ? FileUtil.formatSizeWithUnit(this.fileSize) : sizeText);

        this.iconView.setImageResource(this.fileTypeIcon);
        // The gate is created before refreshFileState and refreshView, which call into it through
        // auto-preview and updateViewState.
        this.initDownloadGate();
        this.refreshFileState();
        this.refreshView();
        this.refreshP2PTips();
        this.initExtraViews();
    }

    /**
     * Checks the stored message's current content type (34), unlike isP2PMessage, which checks the
     * type given at launch.
     */
    public final boolean isP2PNow() {
        MessageBaseItem msgItem = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
        int type;
        if (msgItem != null) {
            type = msgItem.getContentType();
        } else {
            type = -1;
        }
        new StringBuilder().append("isP2PNow type: ").append(type);
        return type == 34;
    }

    /**
     * Works out the open type, network and size flags, then auto-opens audio or type-2 files. It
     * redraws unless a preview is pending.
     */
    public final void checkAutoPreview() {
        initPreviewType();
        refreshNetworkState();
        initSizeLimitFlags();
        if (previewType == 1 || previewType == 2) {
            // fromType 12 and 14 never auto-download; they preview only a file already on disk.
            if (fromType != 12 && fromType != 14) {
                autoPreviewIfNeeded(networkState);
            } else {
                refreshAutoPreview();
            }
        }
        if (!autoPreviewPending) {
            refreshView();
        }
    }

    /**
     * True for fromType 17 with both an objectId and a file object.
     */
    public final boolean isCloudDiskSelectedFile() {
        return fromType == 17 && !StringUtil.isEmpty(objectId) && this.qyDiskFile != null;
    }

    /**
     * Audio files are forced to type 1 so they auto-preview.
     */
    public void initPreviewType() {
        if (FileUtil.getFileType(fileName) == FileUtil.FileType.audio) {
            previewType = 1;
        } else {
            previewType = FileDownloadEngine.getInstance().getFileOpenType(fileName);
        }
    }

    /**
     * False when no stored message is found.
     */
    public final boolean isFromQyDiskFileMessage() {
        MessageItem item = MessageManager.getInstance().getMessageItem(conversationId, messageId, (int) messageSubId);
        if (item != null) {
            return item.isFromQyDiskFileMessage();
        }
        return false;
    }

    /**
     * Mail attachments get 10 (2 | 8), over both limits, so they never auto-download. For example,
     * a 30 MiB file with limits of 50 and 20 gets 1 | 8 = 9.
     */
    public final void initSizeLimitFlags() {
        if (mail != null) {
            limitFlags = 10;
        } else {
            // Bytes are divided by 1.048576E06 (1024 × 1024) to compare in MiB; a size equal to
            // the limit counts as within it.
            double fileSizeMB = fileSize / 1.048576E06;
            limitFlags = 0;
            if (Double.compare(fileSizeMB, WwUtil.appService.getWifiAutoDownloadLimit() * 1.0) <= 0) {
                limitFlags |= 1;
            } else {
                limitFlags |= 2;
            }
            if (Double.compare(fileSizeMB, WwUtil.appService.getMobileAutoDownloadLimit() * 1.0) <= 0) {
                limitFlags |= 4;
            } else {
                limitFlags |= 8;
            }
        }
    }

    /**
     * Sources 1, 2 and 7 qualify only while encryption is off; 3, 4, 9, 11 and 13 always qualify.
     */
    public final boolean isPreviewAllowedType() {
        if (fromType == 2 || fromType == 1 || fromType == 7) {
            return !EncryptionChecker.isEnabled();
        }
        return fromType == 3 || fromType == 4 || fromType == 13 || fromType == 9 || fromType == 11;
    }

    /**
     * Handles picker and viewer results by request code. Result -1 (RESULT_OK) is required for
     * every code except 260.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from a viewer started for result 260 closes the page whatever the result.
        if (requestCode == 260) {
            DebugLog.d(TAG, "onActivityResult from previewKnownFileForResult");
            finish();
        }

        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 273:
                if (resultCode != -1) {
                    return;
                }
                if (data != null) {
                    ChatBriefHelper.get().forwardMessage(this.getActivity(), data, true);
                }
                break;

            case 257:
                // A selected cloud-disk file is forwarded by the cloud-disk service. Code -999
                // offers a download first, and other non-zero codes show the returned message.
                if (isCloudDiskSelectedFile()) {
                    QyDiskService.getService().QyDiskReport(4, new String[]{qyDiskFile.getFileId()});
                    FlutterIntentFactory.get().forwardCloudDiskFile(this, qyDiskFile, data, new IQyDiskFile.ResultCallback() {
                        @Override
                        public void onResult(int code, String errorMsg, IQyDiskFile file) {
                            WwLog.logWarnDev(TAG, "forwardCloudDiskFile()->onResult:", code, errorMsg);
                            if (code == -999) {
                                DialogHelper2.showConfirm(getActivity(), WwUtil.getString(StringRes10.Q1), null, WwUtil.getString(StringRes10.Y1), WwUtil.getString(StringRes10.N2), (dialog, which) -> {
                                    if (which == -1) {
                                        refreshNetworkState();
                                        if (networkState != 0) {
                                            startDownload();
                                        } else {
                                            ToastUtil.show(StringRes10.zf, 1);
                                        }
                                    }
                                });
                            } else if (code != 0) {
                                DialogHelper2.showAlert(getActivity(), null, errorMsg, WwUtil.getString(StringRes10.Y3), null);
                            }
                        }
                    });
                    break;
                }
                // Other 257 results go to the shared forward handler with the cached forward
                // items.
                int forwardOpType = ContactChooseService.get().getForwardOpTypeFromIntent(data);
                MessageManager.handleForwardResult(getActivity(), data, MessageCacheManager.getInstance().getForwardItems(), false, forwardOpType);
                break;

            case 258:
                if (data == null) {
                    break;
                }
                ChatBriefHelper.get().forwardMessage(data, true);
                break;
            case 259:
                if (data == null) {
                    break;
                }
                ChatBriefHelper.get().forwardMessage(data, true);
                break;

            case 261:
                if (data == null)
                    break;
                ChatBriefHelper.get().forwardMessage(data);
                break;

            // The mail attachment is sent as a file to the first chosen contact only, using its
            // save path.
            case 262:
                IContactItem[] items = ContactChooseService.get().getSelectedResultFromIntent(data);
                if (items != null && items.length > 0) {
                    String savePath = getMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[this.attachmentIndex]);
                    MessageManager.getInstance().sendFileToConversation(items[0].getItemId(), savePath, false);
                    ToastUtil.showShort(StringRes10.kl);
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes the download button, the comment view and the online-preview button. A download tap
     * clears autoPreviewPending and callbackDone so the user action is treated as new.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes4.R4) {
            this.autoPreviewPending = false;
            this.callbackDone = false;
            this.handleDownloadClick(true);
        } else if (id == IdRes4.U4) {
            this.openComments();
        } else if (id == IdRes4.O4) {
            ClickFilter filter = this.clickFilter;
            // Taps that the filter rejects are only logged.
            if (filter != null && !filter.canClick()) {
                DebugLog.d(TAG, "\u9884\u89c8\u6309\u94ae\u91cd\u590d\u70b9\u51fb");
            } else {
                this.openOnlinePreview();
            }
        }
    }

    /**
     * Uses one margin for landscape (2) and another for portrait (1), and adjusts only the views
     * currently visible.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        DebugLog.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == 2) {
            if (ViewUtil.isVisible(this.iconView)) {
                ((RelativeLayout.LayoutParams) this.iconView.getLayoutParams()).topMargin = WwUtil.getDimensionPixelSize(DimenRes2.z);
            }
            if (ViewUtil.isVisible(this.bottomView)) {
                ((RelativeLayout.LayoutParams) this.bottomView.getLayoutParams()).bottomMargin = WwUtil.getDimensionPixelSize(DimenRes2.z);
            }
        } else if (configuration.orientation == 1) {
            if (ViewUtil.isVisible(this.iconView)) {
                ((RelativeLayout.LayoutParams) this.iconView.getLayoutParams()).topMargin = WwUtil.getDimensionPixelSize(DimenRes2.w);
            }
            if (ViewUtil.isVisible(this.bottomView)) {
                ((RelativeLayout.LayoutParams) this.bottomView.getLayoutParams()).bottomMargin = WwUtil.getDimensionPixelSize(DimenRes2.w);
            }
        }
    }

    /**
     * Stops any unfinished download without notifying the gate, then releases the gate, the mail
     * observer and the event registration before the superclass tears down.
     */
    @Override
    public void onDestroyView() {
        if (getFileState() != 257) {
            this.stopDownload(false);
        }
        this.downloadGate.onDestroyView();

        if (this.mailObserver != null && this.mail != null) {
            this.mail.RemoveObserver(this.mailObserver);
            this.mailObserver = null;
        }

        WwUtil.getEventCenter().unregister(EventNames, this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Updates the file when an update event (id 100 or 116) concerns this conversation; data that
     * is not a positive Long counts as any conversation.
     */
    @Override
    public void onTPFEvent(String eventName, int eventId, int msgId, int convType, Object data) {
        super.onTPFEvent(eventName, eventId, msgId, convType, data);

        if (TextUtils.equals(eventName, "topic_message_list_message_forward")) {
            return;
        }

        if (!TextUtils.equals(eventName, "topic_message_list_update") ||
                (eventId != 100 && eventId != 116)) {
            return;
        }

        long eventConversationId = 0L;
        if (data instanceof Long) {
            eventConversationId = (Long) data;
        }

        if (eventConversationId <= 0L || eventConversationId == conversationId) {
            for (MessageItem item : MessageManager.getInstance().getMessageItems(conversationId)) {
                // A stored item replaces the file only when its remote id matches and both its
                // file state and its file id differ from the current ones.
                if (item.getRemoteId() == messageRemoteId && item.getFileState() != idcFileState && !item.getFileId().equals(fileId)) {
                    idcFileState = item.getFileState();
                    fileId = item.getFileId();
                    DebugLog.log(4, TAG,
                            "update message file state: " + idcFileState + ", " + fileId);
                    refreshView();
                    refreshFileState();
                }
            }
            return;
        }

        DebugLog.d(TAG, "onTPFEvent", "Not current conversation");
    }

    /**
     * Button 8 opens the more menu, except for a fresh editable fromType 13 launch, which asks to
     * delete and returns a deleted edit result with -1. Button 1 publishes the topic event and
     * closes.
     */
    @Override
    public void onTopBarViewButtonClicked(View view, int id) {
        if (id == 8) {
            if (fromType == 13 && freshLaunch) {
                if (allowEdit) {
                    DialogHelper2.showMessageConfirm(getActivity(), null, WwUtil.getString(StringRes10.K3), WwUtil.getString(StringRes10.Y3), WwUtil.getString(StringRes10.N2), (dialog, which) -> {
                        if (which == -1) {
                            Intent data = new Intent();
                            FileDownloadPreviewActivity_EditResult result = new FileDownloadPreviewActivity_EditResult();
                            result.deleted = true;
                            data.putExtra("result_key_edit_result", result);
                            FileDownloadPreviewBaseFragment.this.getActivity().setResult(-1, data);
                            FileDownloadPreviewBaseFragment.this.finish();
                        }
                    });
                    return;
                }
            }
            doMore(view);
        } else if (id == 1) {
            WwUtil.getEventCenter().publish("TOPIC_STATIC_EVENT", 1000, 0, 0, null);
            finish();
        }
    }

    /**
     * The event object form is passed to the dispatcher, which may call the string form above.
     */
    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Archives over 104857600 bytes (100 MiB) are not auto-previewed, and their preview button is
     * disabled.
     */
    public final boolean isLargeCompressedFile() {
        return FileDownloadEngine.isCompressedFile(fileName) && fileSize > 104857600L;
    }

    /**
     * Sets up the state label and starts the first action. Downloadable files begin a share flow
     * (fileActionType 1) or auto-preview; others hide the button.
     */
    public final void refreshFileState() {
        if (!MessageItem.enableDownload(idcFileState)) {
            // 4 is INVISIBLE and 0 is VISIBLE, so the button keeps its space while the state label
            // shows.
            ViewUtil.setVisibility(downloadButton, 4);
            ViewUtil.setVisibility(fileStateView, 0);
        } else {
            ViewUtil.setVisibility(fileStateView, 4);
            if (fileActionType == 1) {
                checkSizeAndDownload();
            } else {
                checkAutoPreview();
            }
        }

        // The transmitting label takes priority over the error label and the tips text.
        if (MessageItem.isInTransmitting(idcFileState)) {
            fileStateView.setText(this.getString(StringRes10.xf));
        } else if (MessageItem.isTransmittingError(idcFileState)) {
            fileStateView.setText(this.getString(StringRes10.Ff));
            fileStateView.setTextColor(WwUtil.getColor(ColorRes10.E));
        } else if (!TextUtils.isEmpty(fileTips)) {
            fileStateView.setText(fileTips);
            fileStateView.setTextColor(WwUtil.getColor(ColorRes10.E));
        }
    }

    /**
     * Wi-Fi gives 1; any other connection gives 2; no connection gives 0.
     */
    public final void refreshNetworkState() {
        if (NetworkUtil.isNetworkConnected()) {
            if (NetworkUtil.isWifi()) {
                networkState = 1;
                return;
            }
            networkState = 2;
            return;
        }
        networkState = 0;
    }

    /**
     * Creates the observer once. It ignores events for other attachments and mirrors
     * callbackCompletion for the downloaded state without the saveOnDone case.
     */
    public final void initMailObserver() {
        if (mailObserver == null) {
            mailObserver = new IMailObserver() {
                @Override
                public void onAttacheDownloadProgressChanged(Mail mail, int index) {
                    if (index != attachmentIndex) {
                        return;
                    }
                    WwMail.MailAttachment info = mail.getInfo().attachList[index];
                    updateViewState(258, (float) info.now / info.total);
                }

                @Override
                public void onAttachmentDownloadStateChanged(Mail mail, int index) {
                    if (index != attachmentIndex) {
                        return;
                    }
                    WwMail.MailAttachment info = mail.getInfo().attachList[index];
                    DebugLog.print("DEBUGTEST", "onAttachmentDownloadStateChanged, state = " + info.downloadState);
                    // State 0 redraws progress and schedules a 258 redraw. State 4 queues the
                    // follow-up action and schedules 257. State 3 shows a toast and 259.
                    if (info.downloadState == 0) {
                        updateViewState(258, (float) info.now / info.total);
                        sendRefreshMessage(500L, 258);
                    } else if (info.downloadState == 4) {
                        if (autoSave) {
                            sendShareToWxMessage(true);
                        } else if (callbackPending) {
                            sendSaveFileMessage();
                        } else {
                            sendPreviewMessage(true);
                        }
                        progressBar.setProgress(100);
                        sendRefreshMessage(500L, 257);
                    } else if (info.downloadState == 3) {
                        ToastUtil.show(StringRes10.if__2, 1);
                        resetViewState(259);
                    }
                }

                @Override
                public void onSendMailProgressChanged(Mail mail) {
                }

                @Override
                public void onSendMailStateChanged(Mail mail, String str, String str2) {
                }
            };
        }
    }

    /**
     * Redraws from the current file state and progress only while the fragment is added.
     */
    @Override
    public void refreshView()
    {
        super.refreshView();
        if (!this.isAdded()) {
            return;
        }

        float fileProgress = this.getDownloadProgress();
        this.updateViewState(this.getFileState(), fileProgress);
    }

    /**
     * Removes any pending redraw first, so only the latest state is applied after the delay.
     */
    public final void sendRefreshMessage(long delay, int state) {
        android.os.Message msg = this.handler.obtainMessage();
        msg.what = 257;
        msg.arg1 = state;
        this.handler.removeMessages(257);
        this.handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Sends the file, then the extra text, to each chosen entry. Type 3 entries use their item id
     * directly; type 1 entries are users, for whom a conversation is created first.
     */
    public final void sendToContacts(IContactItem[] items, SendOptions options, int forwardType) {
        if (items != null && items.length > 0) {
            if (options == null) {
                return;
            }

            List users = new ArrayList<>();
            for (IContactItem item : items) {
                int type = item.getType();
                if (type != 1) {
                    if (type == 3) {
                        MessageHelper.get().sendFileMessage(getActivity(), item.getItemId(), StringUtil.getBytes(fileId), StringUtil.getBytes(fileName), fileSize, options);
                        MessageHelper.get().sendTextualMessage(getActivity(), item.getItemId(), options.getExtraText(), options, null);
                    }
                } else {
                    users.add(item.getUser());
                }
            }

            if (!WwUtil.isEmpty(users)) {
                // Forward types other than 0 and -1 create one conversation per user. Types 0 and
                // -1 create one shared conversation and show a toast.
                if (forwardType != 0 && forwardType != -1) {
                    Iterator iterator = users.iterator();
                    while (iterator.hasNext()) {
                        User[] singleUser = {(User) iterator.next()};
                        ConversationManager.get().createConversation(singleUser, new ICommonConversationOperateCallback() {
                            @Override
                            public void onResult(int code, Conversation conv, String msg) {
                                AppLogger.logInfo(TAG, "users create conv erro:", code, msg);
                                // Codes 0 and 6 both lead to sending when a conversation is
                                // returned; other codes go to the error check.
                                if (code != 0 && code != 6) {
                                    ConversationManager.get().checkConversationErrorCode(getActivity(), code, msg, Boolean.TRUE);
                                } else if (conv != null) {
                                    MessageHelper.get().sendFileMessage(getActivity(), ConversationManager.get().getConvsationId(conv), StringUtil.getBytes(fileId), StringUtil.getBytes(fileName), fileSize, options);
                                    MessageHelper.get().sendTextualMessage(getActivity(), ConversationManager.get().getConvsationId(conv), options.getExtraText(), options, null);
                                }
                            }
                        });
                    }
                } else {
                    User[] usersArray = (User[]) users.toArray(new User[users.size()]);
                    ConversationManager.get().createConversation(usersArray, new ICommonConversationOperateCallback() {
                        @Override
                        public void onResult(int code, Conversation conv, String msg) {
                            AppLogger.logInfo(TAG, "users create conv erro:", code, msg);
                            if (code != 0 && code != 6) {
                                ConversationManager.get().checkConversationErrorCode(getActivity(), code, msg, Boolean.TRUE);
                            } else if (conv != null) {
                                MessageHelper.get().sendFileMessage(getActivity(), ConversationManager.get().getConvsationId(conv), StringUtil.getBytes(fileId), StringUtil.getBytes(fileName), fileSize, options);
                                MessageHelper.get().sendTextualMessage(getActivity(), ConversationManager.get().getConvsationId(conv), options.getExtraText(), options, null);
                                ToastUtil.show(StringRes10.kl, 1);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Any pending save is replaced, and the save runs 500 ms later.
     */
    public final void sendSaveFileMessage() {
        android.os.Message msg = this.handler.obtainMessage();
        msg.what = 260;
        this.handler.removeMessages(260);
        this.handler.sendMessageDelayed(msg, 500L);
    }

    /**
     * force sends at once with arg1 1, so errors are shown; otherwise the preview runs 500 ms
     * later without error toasts.
     */
    public final void sendPreviewMessage(boolean force)
    {
        android.os.Message message = handler.obtainMessage();
        message.what = 256;
        message.arg1 = force ? 1 : 0;
        handler.removeMessages(256);
        handler.sendMessageDelayed(message, force ? 0L : 500L);
    }

    /**
     * Replaces any pending share; force sends at once, otherwise it waits 500 ms.
     */
    public final void sendShareToWxMessage(boolean force)
    {
        android.os.Message message = handler.obtainMessage();
        message.what = 258;
        message.arg1 = force ? 1 : 0;
        handler.removeMessages(258);
        handler.sendMessageDelayed(message, force ? 0L : 500L);
    }

    /**
     * Copies the downloaded file to an external path, keyed by objectId for cloud-disk files, and
     * offers it to other apps. A toast is shown when none accepts it.
     */
    public final void doOpenByOtherApp()
    {
        DebugLog.info(TAG, "doOpenByOtherApp 1");
        String externalPath = FileUtil.copyToExternalPath(getDownloadPath(isCloudDiskFile() ? objectId : fileId, fileName, fileSize));
        FragmentActivity activity = getActivity();
        if (activity != null && !FileDownloadEngine.previewUnknownFile2(activity, externalPath, 0L, 0, 0L)) {
            DebugLog.info(TAG, "doOpenByOtherApp externalPath=" + externalPath);
            ToastUtil.show(StringRes10.yf, 1);
        }
    }

    /**
     * Replaces any pending hand-off and runs it 500 ms later.
     */
    public final void sendOpenByOtherAppMessage()
    {
        android.os.Message message = handler.obtainMessage();
        message.what = 261;
        handler.removeMessages(261);
        handler.sendMessageDelayed(message, 500L);
    }

    /**
     * Finds the local file and previews it. A true second argument marks a user-driven open: it
     * overrides disallowAutoPreview and is needed for type-5 files.
     */
    public final void openFile(boolean showNoFileToast, boolean checkDiskSpace)
    {
        if (!downloadGate.isPreviewReady()) {
            return;
        }
        if (disallowAutoPreview && !checkDiskSpace) {
            return;
        }

        // The progress dialog is skipped only for automatic type-5 opens, which do not preview.
        if (this.previewType != 5 || checkDiskSpace) {
            this.showProgress(WwUtil.getString(StringRes10.rw));
        }
        getFilePathAsync(fileId, fileName, fileSize, new Action1<String>() {
            @Override
            public void call(String filePath)
            {
                FileDownloadPreviewBaseFragment.this.dismissProgress();
                // The path is marked as checked in FileCheckCache before it is previewed.
                FileCheckCache.getInstance().markChecked(filePath, true);
                if (FileDownloadPreviewBaseFragment.this.previewType == 5) {
                    if (checkDiskSpace) {
                        previewFile(filePath, showNoFileToast);
                    }
                } else {
                    previewFile(filePath, showNoFileToast);
                }
            }
        }, false);
    }

    /**
     * Mail attachments are saved from their save path; other files are saved once the async path
     * lookup returns.
     */
    public final void saveFile() {
        Mail mail = this.mail;
        if (mail != null) {
            WwMail.MailAttachment attachment = mail.getInfo().attachList[attachmentIndex];
            if (attachment != null) {
                String attachmentSavePath = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(attachment);
                CollectUrlChecker.get().handleSaveFile((SuperActivity) getActivity(), false, attachmentSavePath);
            }
        } else {
            getFilePathAsync(fileId, fileName, fileSize, path -> handleSaveFile(path), true);
        }
    }

    private void previewNow() {
        openFile(true, true);
    }

    private void handleSaveFile(String path) {
        CollectUrlChecker.get().handleSaveFile((SuperActivity) getActivity(), false, path);
    }

    /**
     * Stops the engine download keyed by fileId and fileUrl for this content type.
     */
    public void cancelDownload(boolean cancelled) {
        FileDownloadEngine.getInstance().stopDownload(fileId, fileUrl, FileTransferEngine.contentTypeToFileType(contentType));
    }

    @Override
    public void onDownloadCancel() {
        stopDownload(true);
    }

    /**
     * Tries the size-qualified name first and, when no file exists there, repeats the lookup with
     * the plain name, passing the callback through.
     */
    public void getFilePathAsync(String id, String name, long size, Action1<String> callback, boolean saveMode) {
        FileDownloadEngine.getDownloadPathAsync(id, FileDownloadEngine.buildFileNameWithSize(name, size), !isCloudDiskFile(), new Action1<String>() {
            @Override
            public void call(String path) {
                if (FileUtil.fileExists(path)) {
                    callback.call(path);
                } else {
                    FileDownloadEngine.getDownloadPathAsync(id, name, !FileDownloadPreviewBaseFragment.this.isCloudDiskFile(), callback, saveMode);
                }
            }
        }, saveMode);
    }

    public String getLocalFilePath() {
        return FileDownloadEngine.findFileWithSize(fileId, fileName, fileSize);
    }

    public final void openForwardSelect(FragmentActivity activity, int requestCode, int forwardMode, long forwardConversationId, long forwardMessageId, String forwardSubId, String extra,
            CharSequence summary) {
        openForwardSelectForResult(activity, requestCode, -1, forwardMode, forwardConversationId, forwardMessageId, forwardSubId, summary);
    }

    public final MailService getMailService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
    }

    public final boolean previewLocalFile(String filePath) {
        return previewKnownFile(filePath, "");
    }

    public final void locateMessage() {
        MessageListActivity.locateMessage(conversationId, messageId, messageRemoteId, false);
    }

    /**
     * A progress of -1 leaves the bar value alone for states other than 258.
     */
    public final void resetViewState(int fileState) {
        updateViewState(fileState, -1.0F);
    }

    public final void saveDownloadedToCloudDisk() {
    }

    /**
     * The gate gets three callbacks: open with a user-driven preview, start a download, and redraw
     * the view.
     */
    public final void initDownloadGate() {
        downloadGate = DownloadGateFactory.create(mRootView, conversationId, messageId, () -> previewNow(), () -> startDownload(), this::refreshView);
    }

    public void initExtraViews() {
        initProgressBar();
    }

    /**
     * Uses the content type given at launch; isP2PNow checks the stored message instead.
     */
    public final boolean isP2PMessage() {
        return this.contentType == 34;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(LayoutRes5.file_download_preview, null);
    }

    /**
     * Empty ids and ids that StringUtil marks invalid both send startDownload to the URL path.
     */
    public final boolean hasValidFileId() {
        return !TextUtils.isEmpty(fileId) && !StringUtil.isInvalidFileId(fileId);
    }

    /**
     * Downloads from fileUrl with its referer and keys. Completion and progress go to the shared
     * callbacks, which accept the URL as an id.
     */
    public void downloadByUrl()
    {
        FileDownloadEngine.getInstance().downloadFileWithProgress(this.fileId,
                           this.fileName,
                           this.fileUrl,
                           null,
                           this.fileUrlReferer,
                           this.encryptFileSize,
                           this.encryptKey,
                           this.randomKey,
                           this.sessionId, "", null, new IFtnDownloadCallback() {
                            @Override
                            public void onResult(int result, String id) {
                                FileDownloadPreviewBaseFragment.this.callbackCompletion(id, result);
                            }
                        }, new FileTransferEngine.ResultListener() {
                                @Override
                                public void onResultReceived(String progressKey,
                                                        String type,
                                                        int current, int total) {
                                    FileDownloadPreviewBaseFragment.this.callbackDownloadProgress(progressKey, current, total);
                                }
                            });
    }

    /**
     * Lets the gate react once the file is on disk; it is called after success and from the button
     * when preview is not ready.
     */
    public void notifyFileReady()
    {
        downloadGate.onFileReady();
    }

    /**
     * Downloads a message file keyed by fileId. Cloud-disk message files are reported after
     * completion, and failures for fromType 3 and 4 skip the success log.
     */
    public void downloadFile()
    {
        FileDownloadEngine.getInstance().downloadFile(fileId, fileName, FileTransferEngine.contentTypeToFileType(contentType), encryptFileSize,
                aesKey, encryptKey, randomKey, sessionId, "", "", new FileTransferEngine.DownloadListener() {
            @Override
            public void onFileDownloaded(String key, int resultCode)
            {
                callbackCompletion(key, resultCode);

                if (isFromQyDiskFileMessage()) {
                    QyDiskService.getService().QyDiskReport(6, new String[]{objectId});
                }

                if (resultCode != 0) {
                    if (fromType == 3 || fromType == 4) {
                        DebugLog.print(TAG, "FILE_LOAD_OR_DOWNLOAD File item error, callback null, and src key", key);
                        return;
                    }
                }

                DebugLog.print(TAG, "FILE_LOAD_OR_DOWNLOAD File item success, callback null, and src key", key);
            }

            @Override
            public void onDownloadProgressChanged(String progressKey, long current, long total)
            {
                callbackDownloadProgress(progressKey, current, total);
            }
        });
    }
}
