/*
 * Implements the disk-module interface IQyDisk by handing almost every call to a shared singleton
 * such as QyDiskEngine, QyDiskService, QyDiskLauncher, DiskErrorHandler, DiskPermissionChecker or
 * SharePackageHelper, so the class keeps no state of its own beyond a static log tag. Its own
 * logic is small: argument guards, boxing int arrays for the permission checker, building protobuf
 * parameter messages for Flutter pages, and branching on asynchronous service results. Share links
 * take the longest path: jumpToDiskByUrl rewrites the domain, isQyDiskUrl classifies it,
 * LocateFileByShareLink resolves it, and the response picks a licence intercept page, a native
 * space or folder screen, or a web view. Selection state (current folder, file list, message item)
 * is held by QyDiskEngine and read, written and cleared through paired methods here.
 */
package com.tencent.wework.qydisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.launch.ActivityNavigator;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.office.api.ITencentOffice;
import com.tencent.wework.qydisk.api.DiskPreviewParam;
import com.tencent.wework.qydisk.api.DiskQuickPermissionSelectParam;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.IQyDiskMenuHelper;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.api.QyDiskType;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.controller.PersonalQyDiskListActivity;
import com.tencent.wework.qydisk.controller.PersonalQyDiskListFragment;
import com.tencent.wework.qydisk.controller.QyDiskEngine;
import com.tencent.wework.qydisk.controller.QyDiskFileAuthApplyActivity;
import com.tencent.wework.qydisk.controller.QyDiskFragmentActivity;
import com.tencent.wework.qydisk.controller.QyDiskSettingActivity;
import com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageActivity;
import com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageFragment;
import com.tencent.wework.qydisk.flutter.DiskApiImpl;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.util.QyDiskMoreMenuHelper;
import com.tencent.wework.tcntdoc2.proto.DocCommentDefProto;
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult;
import com.tencent.weworklocal.foundation.callback.Callback2;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback3;
import com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityInterceptor;
import unnamed.AppContext;
import unnamed.AppLogger;
import unnamed.CollectUrlChecker;
import unnamed.FlutterIntentFactory;
import unnamed.ConversationState;
import unnamed.DiskErrorHandler;
import unnamed.DiskFileSelectOptions;
import unnamed.DiskPermissionCallback;
import unnamed.DiskPermissionChecker;
import unnamed.DocCopyLinkSnackBar;
import unnamed.FileCommentView;
import unnamed.FileDownloadManager;
import unnamed.FileOperPermission;
import unnamed.FileOperPermissionCallback;
import unnamed.ImageMessageInfo;
import unnamed.MessageHelper;
import unnamed.MessageItemCallback;
import unnamed.OpenShareExternalHelper;
import unnamed.PermissionSelectOptions;
import unnamed.QyDiskFile;
import unnamed.QyDiskMenuSwitchHub;
import unnamed.QyDiskMenuSwitchListener;
import unnamed.QyDiskPermissionUtil;
import unnamed.ResultCallback2;
import unnamed.SendOptions;
import unnamed.SharePackageHelper;
import unnamed.SpaceCheckCallback;
import unnamed.SpanFormatter;
import unnamed.StringChecks;
import unnamed.StringRes;
import unnamed.TencentOfficeWordParam;
import unnamed.ThumbDownloadCallback;
import unnamed.ToastUtil;
import unnamed.WedriveSelectCallback;
import unnamed.WwLog;

/**
 * Every instance forwards to the same singletons and holds no fields, so separate instances behave
 * identically and can be created freely.
 */
public class QyDiskApiImpl implements IQyDisk {
    /**
     * Public, static and non-final, so any code may reassign it; getTag reads the current value at
     * call time, which is what the anonymous callbacks below use when they log.
     */
    public static String logTag = "QyDiskApiImpl";

    public static String getTag() {
        return logTag;
    }

    /**
     * Web-view fallback used by jumpToDiskByUrl when a link is not a disk link or cannot be opened
     * natively; the URL goes into JsWebLauncher launch parameters and the built intent is started
     * from the given context.
     */
    private void jumpToWeb(Context context, String url) {
        JsWebLauncher.LaunchParams params = new JsWebLauncher.LaunchParams();
        params.url = url;
        WwUtil.startActivitySimple(context, JsWebLauncher.buildIntent(context, params));
    }

    /**
     * No callback is passed, so the caller learns nothing about success or failure here; use the
     * overload taking ICommonStringCallback to observe the result.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void FetchSpaceList() {
        QyDiskService.getService().FetchSpaceList();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void FetchSpaceList(ICommonStringCallback callback) {
        QyDiskService.getService().FetchSpaceList(callback);
    }

    /**
     * Both overloads only delegate to FlutterIntentFactory, one for a string name and one for an
     * int value; no conversion happens in this class.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public String ReplaceNameWithAdministrator(String name) {
        return FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(name);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public String ReplaceNameWithAdministrator(int value) {
        return FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(value);
    }

    /**
     * Builds a message item from a file message without going through a conversation: the proto is
     * wrapped in a bare WwMessage.Message with the caller's content type and turned into a
     * temporary item by MessageHelper.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public IMsgItem buildFileMessageItem(String conversationKey, WwRichmessage.FileMessage fileMessage, int contentType) {
        WwMessage.Message message = new WwMessage.Message();
        // toByteArray serialises the proto at this moment, so later edits to fileMessage do not
        // reach the built item.
        message.content = MessageNano.toByteArray(fileMessage);
        message.contentType = contentType;
        // NewMessage creates the wrapper and setInfo attaches the proto built above; the wrapper
        // is what buildTemp consumes.
        Message newMessage = Message.NewMessage();
        newMessage.setInfo(message);
        return MessageHelper.get().buildTemp(newMessage);
    }

    /**
     * A null or empty auth list returns false without consulting DiskPermissionChecker, so an
     * empty list never grants download. Example: new int[]{3, 5} becomes the list [3, 5] in the
     * same order and the checker decides.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkHasDownloadPermission(int[] authList) {
        if (authList == null || authList.length == 0) {
            return false;
        }
        // The checker takes a list, so each int is boxed into a raw ArrayList; order and
        // duplicates are kept as given.
        ArrayList boxedAuths = new ArrayList();
        for (int auth : authList) {
            boxedAuths.add(Integer.valueOf(auth));
        }
        return DiskPermissionChecker.INSTANCE.hasDownloadPermission(boxedAuths);
    }

    /**
     * Same guard and boxing as checkHasDownloadPermission; only the checker method differs, here
     * the manage-share test.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkHasManageSharePermission(int[] authList) {
        if (authList == null || authList.length == 0) {
            return false;
        }
        ArrayList boxedAuths = new ArrayList();
        for (int auth : authList) {
            boxedAuths.add(Integer.valueOf(auth));
        }
        return DiskPermissionChecker.INSTANCE.hasManageSharePermission(boxedAuths);
    }

    /**
     * Same pattern again for preview: null or empty input is false, anything else is boxed and
     * passed to hasPreviewPermission.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkHasPreviewPermission(int[] authList) {
        if (authList == null || authList.length == 0) {
            return false;
        }
        ArrayList boxedAuths = new ArrayList();
        for (int auth : authList) {
            boxedAuths.add(Integer.valueOf(auth));
        }
        return DiskPermissionChecker.INSTANCE.hasPreviewPermission(boxedAuths);
    }

    /**
     * Share variant of the same guard-and-box sequence; an empty array gives false even if the
     * checker would accept an empty list.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkHasSharePermission(int[] authList) {
        if (authList == null || authList.length == 0) {
            return false;
        }
        ArrayList boxedAuths = new ArrayList();
        for (int auth : authList) {
            boxedAuths.add(Integer.valueOf(auth));
        }
        return DiskPermissionChecker.INSTANCE.hasSharePermission(boxedAuths);
    }

    /**
     * Share-to-other-app variant; like its siblings it never reaches the checker for null or empty
     * input.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkHasShareToOtherAppPermission(int[] authList) {
        if (authList == null || authList.length == 0) {
            return false;
        }
        ArrayList boxedAuths = new ArrayList();
        for (int auth : authList) {
            boxedAuths.add(Integer.valueOf(auth));
        }
        return DiskPermissionChecker.INSTANCE.hasShareToOtherAppPermission(boxedAuths);
    }

    /**
     * Fetches a download URL for the file message and uses the result as a permission check. On
     * failure a centre toast is shown first, and the caller's callback is still invoked with the
     * same code, message and response, so callers must test errorCode themselves.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void checkPermission(WwRichmessage.FileMessage fileMessage, final QyDiskService.IQyGetFtnDownUrlCallback iQyGetFtnDownUrlCallback) {
        QyDiskEngine.getInstance().getFtnDownloadUrl(fileMessage, new QyDiskService.IQyGetFtnDownUrlCallback() {
            @Override // com.tencent.weworklocal.foundation.logic.QyDiskService.IQyGetFtnDownUrlCallback
            public void onResult(int errorCode, String errorMsg, QyDiskProto.QyGetFtnDownUrlRsp qyGetFtnDownUrlRsp) {
                if (errorCode != 0) {
                    // The code -9010 gets its own message string; every other nonzero code shares
                    // the generic download-URL error text, and zero shows no toast.
                    if (errorCode == -9010) {
                        ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes.download_url_error_9010));
                    } else {
                        ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes.download_url_error));
                    }
                }
                // Runs on success and failure alike, after any toast; with a null outer callback
                // the call only shows the toast.
                QyDiskService.IQyGetFtnDownUrlCallback outerCallback = iQyGetFtnDownUrlCallback;
                if (outerCallback != null) {
                    outerCallback.onResult(errorCode, errorMsg, qyGetFtnDownUrlRsp);
                }
            }
        });
    }

    /**
     * Converts the proto to QyDiskFile and calls DiskErrorHandler with null for the two extra
     * arguments, passing the request code and the two display flags through unchanged.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void checkPermissionAndOpenQyDiskFile(Activity activity, QyDiskProto.FileItem fileItem, int requestCode, boolean showToWx, boolean hideDesc) {
        DiskErrorHandler.checkPermissionAndOpen(activity, QyDiskFile.fromFileItem(fileItem), null, requestCode, showToWx, hideDesc, null);
    }

    /**
     * Unlike the overload above, the raw FileItem and the whole DiskPreviewParam go to the
     * external-open path without conversion.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void checkPermissionAndOpenQyDiskFile(Activity activity, QyDiskProto.FileItem fileItem, DiskPreviewParam diskPreviewParam) {
        DiskErrorHandler.checkPermissionAndOpenExternal(activity, fileItem, diskPreviewParam);
    }

    /**
     * Packs the loose arguments into a DiskPreviewParam with sceneType fixed at 2 and reuses the
     * parameter-based overload, so both entry points share the same validation.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void checkPermissionAndOpenQyFileForwardInfo(Activity activity, QyDiskProto.QyFileForwardInfo qyFileForwardInfo, int requestCode, boolean showToWx, boolean hideDesc) {
        DiskPreviewParam diskPreviewParam = new DiskPreviewParam();
        diskPreviewParam.requestCode = requestCode;
        diskPreviewParam.showToWx = showToWx;
        diskPreviewParam.hideDesc = hideDesc;
        diskPreviewParam.sceneType = 2;
        checkPermissionAndOpenQyFileForwardInfo(activity, qyFileForwardInfo, diskPreviewParam);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void checkPermissionAndOpenQyFileForwardInfo(Activity activity, QyDiskProto.QyFileForwardInfo qyFileForwardInfo, DiskPreviewParam diskPreviewParam) {
        // Returns silently when the info or its storeInfo is missing; the caller gets no callback
        // or toast in that case.
        if (qyFileForwardInfo == null || qyFileForwardInfo.storeInfo == null) {
            return;
        }
        // A fileId that converts to an empty string also ends the call silently, before any
        // conversion is attempted.
        if (StringChecks.isEmpty(StringChecks.toStringOrEmpty(qyFileForwardInfo.storeInfo.fileId))) {
            return;
        }
        // forwardInfoToFileItem (DiskErrorHandler) rebuilds a FileItem from the forward info,
        // which then takes the external-open overload of checkPermissionAndOpenQyDiskFile.
        checkPermissionAndOpenQyDiskFile(activity, forwardInfoToFileItem(qyFileForwardInfo), diskPreviewParam);
    }

    /**
     * Login and permission lookup for the message is done by the engine; the result arrives only
     * through the callback.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void checkQyFilePermissonInfoByMessageItem(IMsgItem iMsgItem, ICommonLoginCallback iCommonLoginCallback) {
        QyDiskEngine.getInstance().checkLoginForMessage(iMsgItem, iCommonLoginCallback);
    }

    /**
     * Single-value counterparts of the array checks; a primitive auth needs no null or empty guard
     * and goes straight to DiskPermissionChecker.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkAuthHasPreviewPermission(int auth) {
        return DiskPermissionChecker.INSTANCE.authHasPreviewPermission(auth);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkAuthHasDownloadPermission(int auth) {
        return DiskPermissionChecker.INSTANCE.authHasDownloadPermission(auth);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean checkAuthIsCustom(int auth) {
        return DiskPermissionChecker.INSTANCE.isCustomAuth(auth);
    }

    /**
     * Resets the engine singleton as a whole; clearSelectCloudDiskFileList below makes the
     * narrower clearFileList call instead.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void clearCache() {
        QyDiskEngine.getInstance().reset();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void clearCommentEditCache() {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void clearSelectCloudDiskFileList() {
        QyDiskEngine.getInstance().clearFileList();
    }

    /**
     * Looks the space up by id and reports true when at least one SpaceItem comes back. errorCode
     * is not consulted, so a failed lookup that returns no items reads as not found. The queried
     * spaceId is echoed so one callback can tell several queries apart.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void containSpace(final String spaceId, final SpaceCheckCallback spaceCheckCallback) {
        QyDiskService.getService().GetSpaceById(spaceId, new QyDiskService.IQyDiskSpaceListCallback() {
            @Override // com.tencent.weworklocal.foundation.logic.QyDiskService.IQyDiskSpaceListCallback
            public void onResult(int errorCode, String errorMsg, QyDiskProto.SpaceItem[] spaceItems) {
                // A null callback makes the lookup run with its result discarded.
                if (spaceCheckCallback == null) {
                    return;
                }
                // Example: one returned item gives onResult(true, spaceId); an empty array gives
                // onResult(false, spaceId).
                if (WwUtil.getArrayLength(spaceItems) > 0) {
                    spaceCheckCallback.onResult(true, spaceId);
                } else {
                    spaceCheckCallback.onResult(false, spaceId);
                }
            }
        });
    }

    /**
     * The document SDK is initialised with the application object on every call, before the home
     * page intent is built.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_QyDiskHomePageActivity(Context context) {
        ITencentOffice.Companion.get().initTencentDocSDK(WwUtil.APPLICATION);
        return QyDiskHomePageActivity.Companion.obtainIntent(context);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_PersonalQyDiskListActivity(Activity activity, int type, int requestCode, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params, ConversationState conversationState) {
        return null;
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_ShareSpaceActivity(Activity activity, int requestCode, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params, ConversationState conversationState) {
        return null;
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void start_ShareSpaceActivity(Activity activity, int requestCode, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params, ConversationState conversationState) {
    }

    /**
     * Starts the list activity directly through its static helper with all five arguments passed
     * through.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void start_PersonalQyDiskListActivity(Activity activity, int type, int requestCode, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params, ConversationState conversationState) {
        PersonalQyDiskListActivity.start(activity, type, requestCode, qyDiskFragmentActivity_Params, conversationState);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_QyDiskCapacitySettingActivity(Context context) {
        return null;
    }

    /**
     * Builds the apply-for-access screen intent from the file id, store id, owner id and the
     * apply-permission info.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_QyDiskFileAuthApplyActivity(Activity activity, String fileId, String storeId, long ownerId, QyDiskProto.QyFileApplyPermissionInfo applyPermissionInfo) {
        return QyDiskFileAuthApplyActivity.obtainIntent(activity, fileId, storeId, ownerId, applyPermissionInfo);
    }

    /**
     * Kept for older callers and routed to the launcher's default selector intent; the overload
     * below adds a maxCount limit.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    @Deprecated
    public Intent obtainIntentForResult_QyDiskFragmentActivity(int requestType, ConversationState conversationState, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params) {
        return QyDiskLauncher.INSTANCE.createDiskSelectorIntentDefault(requestType, qyDiskFragmentActivity_Params, conversationState);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForResult_QyDiskFragmentActivity(int requestType, ConversationState conversationState, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params, int maxCount) {
        return QyDiskLauncher.INSTANCE.createDiskSelectorIntent(requestType, qyDiskFragmentActivity_Params, conversationState, maxCount);
    }

    /**
     * File messages are rebuilt as a temporary item of type 15 from their file content before
     * forwarding; every other message kind is forwarded as it is. The returned boolean is whatever
     * the engine reports.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean forwardToCloudDisk(Activity activity, IMsgItem iMsgItem) {
        if (iMsgItem.isFileMessage()) {
            return QyDiskEngine.getInstance().forwardMessageToDisk(activity, MessageHelper.get().buildTemp(15, iMsgItem.getFileContent()));
        }
        return QyDiskEngine.getInstance().forwardMessageToDisk(activity, iMsgItem);
    }

    /**
     * When is280TxDocEnabled is true the file is forwarded at once and the engine's result
     * returned. Otherwise the file id first goes through ChangeStorageIdsForForward and the
     * forward happens in its callback, so this path returns true immediately, before the outcome
     * is known, and reports failure only as a toast.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean forwardToCloudDisk(final Activity activity, final QyDiskProto.FileItem fileItem, final QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params) {
        if (TcntDocService2.getService().is280TxDocEnabled()) {
            return QyDiskEngine.getInstance().forwardMessageToCloudDisk(activity, QyDiskEngine.getInstance().buildMessageItem(fileItem), qyDiskFragmentActivity_Params, fileItem);
        }
        QyDiskService.getService().ChangeStorageIdsForForward(new String[]{StringUtil.bytesToString(fileItem.fileId)}, new ICommonStringArrayCallback() {
            @Override // com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback
            public void onResult(int errorCode, String errorMsg, String[] storageIds) {
                // Failure is a nonzero code or an empty storage id array; on success the same
                // fileItem is built into a message item and forwarded exactly as in the direct
                // path.
                if (errorCode != 0 || storageIds.length == 0) {
                    ToastUtil.showCenterToast("内部错误");
                } else {
                    QyDiskEngine.getInstance().forwardMessageToCloudDisk(activity, QyDiskEngine.getInstance().buildMessageItem(fileItem), qyDiskFragmentActivity_Params, fileItem);
                }
            }
        });
        return true;
    }

    /**
     * Local-file overload that hands the path and display name to the engine's save flow from the
     * given activity; the boolean comes from saveLocalFile.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean forwardToCloudDisk(Activity activity, String filePath, String fileName) {
        return QyDiskEngine.getInstance().saveLocalFile(activity, filePath, fileName);
    }

    /**
     * Same as the overload above but routed to saveLocalFileWithResult, letting the caller pass
     * showResult through.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean forwardToCloudDisk(Activity activity, String filePath, String fileName, Boolean showResult) {
        return QyDiskEngine.getInstance().saveLocalFileWithResult(activity, filePath, fileName, showResult);
    }

    /**
     * Needs no Activity: uploads the local file through the engine and reports only through
     * SaveCallback, besides the boolean returned now.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean forwardToCloudDisk(String filePath, String fileName, IQyDiskFile.SaveCallback saveCallback) {
        return QyDiskEngine.getInstance().uploadLocalFileToDisk(filePath, fileName, saveCallback);
    }

    /**
     * Forwards a message picked by conversation and message id; no result is returned, the engine
     * drives the rest.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void forwardToCloudDisk(Activity activity, long conversationId, long messageId) {
        QyDiskEngine.getInstance().forwardPickMessage(activity, conversationId, messageId);
    }

    /**
     * Permission is obtained through the engine's createDownloadTask with the four ids; the
     * overload below adds a FileOperPermissionCallback listener.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public FileOperPermission getFileOperPermission(String fileId, String storeId, String spaceId, String docId) {
        return QyDiskEngine.getInstance().createDownloadTask(fileId, storeId, spaceId, docId);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public FileOperPermission getFileOperPermission(String fileId, String storeId, String spaceId, String docId, FileOperPermissionCallback fileOperPermissionCallback) {
        return QyDiskEngine.getInstance().createDownloadTaskWithListener(fileId, storeId, spaceId, docId, fileOperPermissionCallback);
    }

    /**
     * The cast requires the engine's QyDiskFile implementation; any other IQyDiskFile
     * implementation throws ClassCastException here.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void getFileShareUrl(IQyDiskFile iQyDiskFile) {
        QyDiskEngine.getInstance().copyFileLink((QyDiskFile) iQyDiskFile);
    }

    /**
     * A null fileItem is ignored and the callback never fires, so callers waiting on it must not
     * rely on a reply in that case.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void getFileShareUrl(QyDiskProto.FileItem fileItem, ICommonStringCallback iCommonStringCallback) {
        if (fileItem != null) {
            QyDiskEngine.getInstance().fetchPackageShareUrl(QyDiskFile.fromFileItem(fileItem), iCommonStringCallback);
        }
    }

    /**
     * Link lookup by ids; the sibling below looks the link up by path within the same store.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void getFileShareUrlByFileIdAndStoreId(String fileId, String storeId) {
        QyDiskEngine.getInstance().fetchFileLink(fileId, storeId);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void getFileShareUrlByPathAndStoreId(String path, String storeId) {
        QyDiskEngine.getInstance().copyFileLinkByPath(path, storeId);
    }

    /**
     * Rejects the call only when both ids are null, answering -103 with "params error" if a
     * callback was given; one non-null id is enough to proceed to validateFileDocument.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void getDocContentPermission(String fileId, String docId, ICommonStringCallback iCommonStringCallback) {
        if (fileId == null && docId == null) {
            AppLogger.logError(logTag, "getDocContentPermission fileid or docId is null");
            // Without a callback the rejection is only logged, so the caller sees nothing.
            if (iCommonStringCallback != null) {
                iCommonStringCallback.onResult(-103, "params error");
                return;
            }
            return;
        }
        QyDiskPermissionUtil.INSTANCE.validateFileDocument(fileId, docId, iCommonStringCallback);
    }

    /**
     * Opens the engine's apply page for a file the user cannot access, with isForward passed
     * through.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void goQyDiskFileNoAuth(Activity activity, WwRichmessage.FileMessage fileMessage, boolean isForward) {
        QyDiskEngine.getInstance().openApplyPage(activity, fileMessage, isForward);
    }

    /**
     * Both fragment factories return a new instance on each call; callers own the fragment and its
     * lifecycle.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Fragment initPersonalRecentFragment() {
        return new PersonalQyDiskListFragment();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Fragment initQyDiskHomePageFragment() {
        return new QyDiskHomePageFragment();
    }

    /**
     * Pure query; the engine decides which message kinds qualify for forwarding.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isCanForwardToCloudDisk(IMsgItem iMsgItem) {
        return QyDiskEngine.getInstance().canForwardMessage(iMsgItem);
    }

    /**
     * Reads the cached enterprise-disk setting and reports false while none is available.
     * Otherwise the result is true only when bit 1024 of opflag is clear: opflag 1024 or 1025
     * gives false, opflag 0 or 2048 gives true.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isDocAuthorized() {
        QyDiskProto.GetEnterpriseDiskSettingResp settingResp = QyDiskService.getService().GetEnterpriseDiskSettingResp();
        return settingResp != null && (settingResp.opflag & 1024) <= 0;
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isDocEnabled() {
        return QyDiskEngine.getInstance().isDocEnabled();
    }

    /**
     * Reflects whether the document office feature is enabled, not any disk setting.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isEnableQyDiskHomeFragment() {
        return ITencentOffice.Companion.get().isTencentOfficeEnabled();
    }

    /**
     * Same rule as isDocAuthorized with bit 2048: opflag 2048 gives false, 1024 gives true, and a
     * missing setting gives false. jumpToDiskByUrl uses this to choose the licence intercept page.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isQyDiskAuthorized() {
        QyDiskProto.GetEnterpriseDiskSettingResp settingResp = QyDiskService.getService().GetEnterpriseDiskSettingResp();
        return settingResp != null && (settingResp.opflag & 2048) <= 0;
    }

    /**
     * Static engine check; isCloudDiskAppEnabled below performs the same check.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isQyDiskEnabled() {
        return QyDiskEngine.isQyDiskAppEnabled2();
    }

    /**
     * The domain is rewritten first; the URL is then accepted if it contains "/s?k=" anywhere,
     * starts with the app's configured share prefix, or starts with a fixed drive share prefix,
     * and rejected otherwise. Example: a rewritten URL containing "/s?k=abc" returns true at the
     * first test without either prefix being checked.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isQyDiskUrl(String url) {
        // contains is called on the rewritten value directly, so the rewrite must return a
        // non-null string for any input passed here.
        String newUrl = TcntDocService2.getService().GetUrlReplaceOldDomain(url);
        WwLog.logDebug(logTag, "isQyDiskUrl oldUrl: " + url + ", newUrl: " + newUrl);
        if (!newUrl.contains("/s?k=")) {
            if (!newUrl.startsWith(AppContext.INSTANCE.getShareUrlPrefix())) {
                if (!newUrl.startsWith("https://drive.weixin.qq.com/s?k")) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Selecting disk files is offered only when the engine reports the disk ready.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isSelectFileSupport() {
        return QyDiskEngine.isQyDiskReady();
    }

    /**
     * Opens a link in the best available place. Non-disk links go straight to the web view; disk
     * links are resolved by the service and the choice is made in its asynchronous callback, so
     * this method returns before any screen opens.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToDiskByUrl(final Context context, String url) {
        // The rewritten URL is what gets classified, resolved and, on every fallback, loaded in
        // the web view.
        final String newUrl = TcntDocService2.getService().GetUrlReplaceOldDomain(url);
        WwLog.logDebug(logTag, "jumpToDiskByUrl oldUrl: " + url + ", newUrl: " + newUrl);
        if (isQyDiskUrl(newUrl)) {
            QyDiskService.getService().LocateFileByShareLink(newUrl, new QyDiskService.LocateFileByShareLinkCallback() {
                @Override // com.tencent.weworklocal.foundation.logic.QyDiskService.LocateFileByShareLinkCallback
                public void onResult(int errorCode, String errorMsg, QyDiskProto.LocateFileByShareLinkResp locateFileByShareLinkResp) {
                    String tag = QyDiskApiImpl.getTag();
                    // The response's fields are read whatever errorCode is, so this path expects
                    // the service to deliver a response object on every result.
                    WwLog.logDebug(tag, "errorCode:" + errorCode + "|errorMsg:" + errorMsg + "|hasPermission:" + locateFileByShareLinkResp.hasPermission);
                    // Byte-string ids become strings, empty when absent, so the emptiness tests
                    // below work on plain strings.
                    String fileId = StringChecks.toStringOrEmpty(locateFileByShareLinkResp.fileId);
                    String fatherId = StringChecks.toStringOrEmpty(locateFileByShareLinkResp.fatherId);
                    String spaceId = StringChecks.toStringOrEmpty(locateFileByShareLinkResp.spaceId);
                    String tag2 = QyDiskApiImpl.getTag();
                    WwLog.logDebug(tag2, "fileId:" + fileId + "|fatherId:" + fatherId + "|spaceId:" + spaceId);
                    // The licence check comes before the permission check: an unauthorised disk
                    // always shows the intercept page, with showType 1 when typeV2 is 2 and 0
                    // otherwise.
                    if (!QyDiskApiImpl.this.isQyDiskAuthorized()) {
                        QyDiskApiImpl.this.jumpToUnauthorizedPage(context, locateFileByShareLinkResp.typeV2 == 2 ? 1 : 0);
                        return;
                    }
                    // Native navigation needs both hasPermission and a non-empty space id;
                    // otherwise control falls through to the web view with the rewritten URL.
                    if (locateFileByShareLinkResp.hasPermission && !StringChecks.isEmpty(spaceId)) {
                        int typeV2 = locateFileByShareLinkResp.typeV2;
                        // typeV2 2 opens the space root by id; any other value opens fatherId's
                        // folder. Example: typeV2 1, fileId "f1", fatherId "d1" opens folder d1
                        // with f1 highlighted; an empty fileId yields an empty highlight list.
                        if (typeV2 == 2) {
                            QyDiskLauncher.INSTANCE.jumpToSpace(context, spaceId);
                            return;
                        } else if (1 == typeV2 && !fileId.isEmpty()) {
                            ArrayList highlightIds = new ArrayList();
                            if (!TextUtils.isEmpty(fileId)) {
                                highlightIds.add(fileId);
                            }
                            QyDiskLauncher.INSTANCE.jumpToFolder(context, spaceId, fatherId, highlightIds);
                            return;
                        } else {
                            ArrayList highlightIds = new ArrayList();
                            if (!TextUtils.isEmpty(fileId)) {
                                highlightIds.add(fileId);
                            }
                            QyDiskLauncher.INSTANCE.jumpToFolder(context, spaceId, fatherId, highlightIds);
                            return;
                        }
                    }
                    QyDiskApiImpl.this.jumpToWeb(context, newUrl);
                }
            });
        } else {
            jumpToWeb(context, newUrl);
        }
    }

    /**
     * Quick-view navigation helpers: these three methods forward their ids to QyDiskLauncher
     * unchanged.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToDiskSelectorFromQuickView(Context context, String spaceId, String fatherId, int requestCode) {
        QyDiskLauncher.INSTANCE.jumpToDiskSelectorFromQuickView(context, spaceId, fatherId, requestCode);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToFolder(Context context, String spaceId, String fatherId, List<String> list) {
        QyDiskLauncher.INSTANCE.jumpToFolder(context, spaceId, fatherId, list);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToFolderFromQuickView(Context context, String spaceId, String fatherId) {
        QyDiskLauncher.INSTANCE.jumpToFolderFromQuickView(context, spaceId, fatherId);
    }

    /**
     * A null activity is ignored. Otherwise the error code and text are serialised into a
     * DiskBlockPageInputParam and handed to the Flutter host activity as page 1300020, started
     * from the caller's activity.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToQydiskIPLimitPage(Activity activity, int errorCode, String content) {
        if (activity != null) {
            FlutterEnterpriseDisk.DiskBlockPageInputParam diskBlockPageInputParam = new FlutterEnterpriseDisk.DiskBlockPageInputParam();
            diskBlockPageInputParam.errorCode = errorCode;
            diskBlockPageInputParam.content = content;
            activity.startActivity(QyDiskFlutterActivity.Companion.buildIntentDefault(activity, 1300020, MessageNano.toByteArray(diskBlockPageInputParam)));
        }
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToQydiskFromCard(Activity activity, String url) {
        QyDiskEngine.getInstance().jumpToQydiskFromCard(activity, url);
    }

    /**
     * Same Flutter-page pattern with page 1300099, but started through
     * WwUtil.startActivityDefault; the context here is used only to build the intent.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void jumpToUnauthorizedPage(Context context, int showType) {
        FlutterEnterpriseDisk.DiskLicenseInterceptPageShowParam diskLicenseInterceptPageShowParam = new FlutterEnterpriseDisk.DiskLicenseInterceptPageShowParam();
        diskLicenseInterceptPageShowParam.showType = showType;
        WwUtil.startActivityDefault(QyDiskFlutterActivity.Companion.buildIntentDefault(context, 1300099, MessageNano.toByteArray(diskLicenseInterceptPageShowParam)));
    }

    /**
     * The result callback receives an Integer from the engine; the boolean returned now is the
     * engine's own return value.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean addCloudDiksFileToCollection(Activity activity, IQyDiskFile iQyDiskFile, ResultCallback2<Integer> resultCallback2) {
        return QyDiskEngine.getInstance().addDiskFileToFavorites(activity, iQyDiskFile, resultCallback2);
    }

    /**
     * The cast requires a QyDiskFile; needShareUrl and the callback are passed through to the
     * static engine builder.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void buildCloudDiskMessageItem(Activity activity, IQyDiskFile iQyDiskFile, boolean needShareUrl, MessageItemCallback messageItemCallback) {
        QyDiskEngine.buildCloudDiskMessageItem2(activity, (QyDiskFile) iQyDiskFile, needShareUrl, messageItemCallback);
    }

    /**
     * Shared by checkPermissionAndOpenQyFileForwardInfo, so any change to the conversion in
     * DiskErrorHandler affects both public entry points.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public QyDiskProto.FileItem forwardInfoToFileItem(QyDiskProto.QyFileForwardInfo qyFileForwardInfo) {
        return DiskErrorHandler.forwardInfoToFileItem(qyFileForwardInfo);
    }

    /**
     * Returns the QyDiskFile implementation, which is the type the casting methods in this class
     * require.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public IQyDiskFile buildFromFile(QyDiskProto.FileItem fileItem) {
        return QyDiskFile.fromFileItem(fileItem);
    }

    /**
     * Casts to QyDiskFile and lets DiskErrorHandler run the forward with the fragment, intent and
     * callback.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void forwardCloudDiskFile(SuperFragment superFragment, IQyDiskFile iQyDiskFile, Intent intent, IQyDiskFile.ForwardCallback forwardCallback) {
        DiskErrorHandler.forwardCloudDiskFile(superFragment, (QyDiskFile) iQyDiskFile, intent, forwardCallback);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void forwardMessage(Activity activity, Intent intent, boolean isMulti, IQyDiskFile iQyDiskFile, IQyDiskFile.ForwardCallback forwardCallback, SendOptions sendOptions) {
    }

    /**
     * Saves a document message to the disk; completion is reported through SaveCallback, with the
     * engine's boolean returned now.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean forwardDocMsgToCloudDisk(IMsgItem iMsgItem, IQyDiskFile.SaveCallback saveCallback) {
        return QyDiskEngine.getInstance().forwardDocMsgToCloudDisk(iMsgItem, saveCallback);
    }

    /**
     * A new menu helper is created per call and bound to the given activity and listener; nothing
     * is cached here.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public IQyDiskMenuHelper createMenuHelper(Activity activity, IQyDiskMenuHelper.MenuListener menuListener) {
        return new QyDiskMoreMenuHelper(activity, menuListener);
    }

    /**
     * Formatting is delegated to the shared SpanFormatter; the varargs are passed through as
     * given.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public CharSequence getFormattedUserName(User user, int nameType, int maxLength, Object... args) {
        return SpanFormatter.instance.formatUserName(user, nameType, maxLength, args);
    }

    /**
     * Class accessors let callers build intents without depending on the activity types directly.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Class<? extends Activity> getQyDiskMainActivityClass() {
        return EnterpriseDiskMainActivity.class;
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Class getQyDiskSettingActivityClass() {
        return QyDiskSettingActivity.class;
    }

    /**
     * Selection getters: these three methods read the engine's current folder, file list and
     * message item, which the setters and clearSelectCloudDiskFileList below change.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public IQyDiskFile getSelectCloudDiskFile() {
        return QyDiskEngine.getInstance().getCurrentFolder();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public List<IQyDiskFile> getSelectCloudDiskFileList() {
        // The double cast re-types the list and copies nothing, so the caller receives whatever
        // list object the engine returned.
        return (List<IQyDiskFile>) (List) QyDiskEngine.getInstance().getFileList();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public IMsgItem getSelectMessageItem() {
        return QyDiskEngine.getInstance().getMsgItem();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public String getShareUrlWithHost(String fileId, String shareKey, QyDiskType qyDiskType) {
        return SpanFormatter.instance.getShareUrlWithHost(fileId, shareKey, qyDiskType);
    }

    /**
     * Returns a new empty array on each call, so callers can iterate the result without a null
     * check.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public QyDiskProto.SystemAuthConfig[] getSystemAuthConfig() {
        return new QyDiskProto.SystemAuthConfig[0];
    }

    /**
     * The getInstance result is discarded; the answer comes from the same static check as
     * isQyDiskEnabled.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public boolean isCloudDiskAppEnabled() {
        QyDiskEngine.getInstance();
        return QyDiskEngine.isQyDiskAppEnabled2();
    }

    /**
     * Builds an image-viewer entry for a disk file: sourceType 17 with fromQyDisk set and the file
     * object kept in diskFile. The cast requires a QyDiskFile.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public ImageMessageInfo newQyDiskShowImageData(IQyDiskFile iQyDiskFile, int position, int total) {
        QyDiskFile qyDiskFile = (QyDiskFile) iQyDiskFile;
        ImageMessageInfo imageMessageInfo = new ImageMessageInfo();
        imageMessageInfo.sourceType = 17;
        imageMessageInfo.fileType = qyDiskFile.getFileItem().fileType;
        imageMessageInfo.fileKey = qyDiskFile.getEncryptKey();
        // The name bytes are decoded once to test for a video extension and again below for
        // fileName; both read the same field.
        imageMessageInfo.isVideo = FileUtil.isVideoFile(StringUtil.bytesToString(qyDiskFile.getFileItem().name));
        imageMessageInfo.fileSize = iQyDiskFile.getFileSize();
        imageMessageInfo.downloadUrl = iQyDiskFile.getDownloadUrl();
        imageMessageInfo.fileName = StringUtil.bytesToString(qyDiskFile.getFileItem().name);
        imageMessageInfo.fromQyDisk = true;
        imageMessageInfo.diskFile = qyDiskFile;
        // Must run after downloadUrl and fileName are assigned, because the local path is
        // generated from those two values.
        imageMessageInfo.localPath = FileDownloadManager.get().generateDownloadFilePath(imageMessageInfo.downloadUrl, imageMessageInfo.fileName, false);
        return imageMessageInfo;
    }

    /**
     * Returns a new DiskApiImpl bound to the given activity, typed as Object.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Object newDiskPigeonImplInstance(SuperActivity superActivity) {
        return new DiskApiImpl(superActivity);
    }

    /**
     * Chain of selector overloads: a missing interceptor becomes null and forMail defaults to
     * false, all ending in createSelectorIntent.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainDiskSelectorIntent(Context context, FlutterEnterpriseDisk.DiskSelectParam diskSelectParam, ConversationState conversationState) {
        return QyDiskLauncher.INSTANCE.createSelectorIntent(context, diskSelectParam, conversationState, null, false);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainDiskSelectorIntent(Context context, FlutterEnterpriseDisk.DiskSelectParam diskSelectParam, ConversationState conversationState, ActivityInterceptor activityInterceptor) {
        return QyDiskLauncher.INSTANCE.createSelectorIntent(context, diskSelectParam, conversationState, activityInterceptor, false);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainDiskSelectorIntent(Context context, FlutterEnterpriseDisk.DiskSelectParam diskSelectParam, ConversationState conversationState, ActivityInterceptor activityInterceptor, boolean forMail) {
        return QyDiskLauncher.INSTANCE.createSelectorIntent(context, diskSelectParam, conversationState, activityInterceptor, forMail);
    }

    /**
     * Variant that takes DiskFileSelectOptions and goes to createSelectorIntentWithTech instead of
     * createSelectorIntent.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainDiskFileSelectorIntent(Context context, FlutterEnterpriseDisk.DiskSelectParam diskSelectParam, DiskFileSelectOptions diskFileSelectOptions, ActivityInterceptor activityInterceptor, boolean forMail) {
        return QyDiskLauncher.INSTANCE.createSelectorIntentWithTech(context, diskSelectParam, diskFileSelectOptions, activityInterceptor, forMail);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainFlutterIntent(Activity activity, int pageId, byte[] data) {
        return QyDiskFlutterActivity.Companion.buildIntentDefault(activity, pageId, data);
    }

    /**
     * newTask chooses the new-task intent builder; false falls back to the default builder of the
     * overload above.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainFlutterIntent(Activity activity, int pageId, byte[] data, boolean newTask) {
        return newTask ? QyDiskFlutterActivity.Companion.obtainIntentInNewTask(activity, pageId, data) : obtainFlutterIntent(activity, pageId, data);
    }

    /**
     * The permission-select intent is built by DiskErrorHandler from the auth type, file type,
     * request code, file id and folder flag.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainFlutterIntentForPermissionSelect(Context context, int authType, int fileType, int requestCode, String fileId, boolean isFolder) {
        return DiskErrorHandler.createDiskPermissionIntentSimple(context, authType, fileType, requestCode, fileId, isFolder);
    }

    /**
     * Two main-screen intents: the first asks for the native screen explicitly, the second uses
     * the activity's default intent.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_NativeMainActivity() {
        return EnterpriseDiskMainActivity.Companion.obtainNativeIntent();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_EnterpriseDiskMainActivity() {
        return EnterpriseDiskMainActivity.obtainIntent();
    }

    /**
     * The selector's result is delivered through IOnWeDocSelectResult as passed to the launcher.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntent_TencentOfficeSingleSelect(Context context, boolean onlyBDomain, long conversationId, boolean showCreate, IOnWeDocSelectResult iOnWeDocSelectResult) {
        return QyDiskLauncher.INSTANCE.createTencentOfficeSelectIntent(context, onlyBDomain, conversationId, showCreate, iOnWeDocSelectResult);
    }

    /**
     * The no-argument form uses the launcher's entity-file intent; the overload below opens the
     * fragment activity with request type 16 and the given data.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForAddQuickView() {
        return QyDiskLauncher.INSTANCE.createEntityFileIntent();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForAddQuickView(byte[] data, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params) {
        return QyDiskFragmentActivity.obtainIntentWithData(16, data, qyDiskFragmentActivity_Params);
    }

    /**
     * Picker intent builders: these five methods differ only in which QyDiskLauncher factory they
     * call.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForChooseFileSimpleInfo(Context context) {
        return QyDiskLauncher.INSTANCE.createSingleFileSelectIntent(context);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForChooseOfficeSimpleInfo(Context context) {
        return QyDiskLauncher.INSTANCE.createWeDocSelectIntent(context);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForChooseOnlyEntityFile() {
        return QyDiskLauncher.INSTANCE.createFileSelectWithoutDocIntent();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForFlutterOfficeChooseOffice(Context context) {
        return QyDiskLauncher.INSTANCE.createWeDocJournalSelectIntent(context);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForFlutterOfficeChooseWeDriveFile(Context context) {
        return QyDiskLauncher.INSTANCE.createFileAndJournalSelectIntent(context);
    }

    /**
     * Request type 15 with the given space and folder and a null fourth argument; the quick-view
     * folder jump below uses request type 0 with the same layout.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForForwardByQuickView(QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params, String spaceId, String fatherId) {
        return QyDiskFragmentActivity.obtainIntent(15, spaceId, fatherId, null, qyDiskFragmentActivity_Params);
    }

    /**
     * The fifth argument is fixed to false here; all other values go through to DiskErrorHandler
     * unchanged.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentForPermissionSelect(Context context, int authType, int[] authList, String fileId, int requestCode, boolean isFolder, int sceneType, PermissionSelectOptions permissionSelectOptions) {
        return DiskErrorHandler.createPermissionSelectIntent(context, authType, authList, fileId, false, requestCode, isFolder, sceneType, permissionSelectOptions);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainIntentJumpToFolderByDocQuickView(String spaceId, String fatherId, QyDiskFragmentActivity_Params qyDiskFragmentActivity_Params) {
        return QyDiskFragmentActivity.obtainIntent(0, spaceId, fatherId, null, qyDiskFragmentActivity_Params);
    }

    /**
     * Casts the file to QyDiskFile before handing the move request to the launcher.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainMoveIntent_MainActivity(Activity activity, String spaceId, String fatherId, String fileId, IQyDiskFile iQyDiskFile) {
        return QyDiskLauncher.INSTANCE.createMoveIntent(activity, spaceId, fatherId, fileId, (QyDiskFile) iQyDiskFile);
    }

    /**
     * maxCount, allowDoc and the options go to the launcher's multi-select factory as given.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainMultiSelectorDiskFileWithDocIntent(Context context, int maxCount, boolean allowDoc, DiskFileSelectOptions diskFileSelectOptions) {
        return QyDiskLauncher.INSTANCE.createMultiSelectIntent(context, maxCount, allowDoc, diskFileSelectOptions);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainSelectSpaceOrDirIntent(Context context) {
        return QyDiskLauncher.INSTANCE.createFolderSelectIntent(context);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainSingleSelectIntentForTencentOfficeWordAndExcelAndSlideOnlyBDomain(Context context, ActivityInterceptor activityInterceptor) {
        return null;
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainWeDriveFlutterMainPage() {
        return QyDiskLauncher.INSTANCE.createDiskMainIntent();
    }

    /**
     * Mail document picker: one item of type "wedoc", no confirm button, interceptSelect on, with
     * a fresh ConversationState and forMail true, routed through the five-argument
     * obtainDiskSelectorIntent.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainWeDocSelectorIntentForMail(Context context, ActivityInterceptor activityInterceptor) {
        FlutterEnterpriseDisk.DiskSelectParam diskSelectParam = new FlutterEnterpriseDisk.DiskSelectParam();
        diskSelectParam.interceptSelect = true;
        diskSelectParam.maxSelectCount = 1;
        diskSelectParam.showConfirm = false;
        diskSelectParam.allowItemTypes = new String[]{"wedoc"};
        return obtainDiskSelectorIntent(context, diskSelectParam, new ConversationState(), activityInterceptor, true);
    }

    /**
     * Despite the name, the launcher's form-select factory builds this intent.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public Intent obtainWeDriveSelectorIntentForMail(Context context) {
        return QyDiskLauncher.INSTANCE.createFormSelectIntent(context);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void onFileFavorite(Activity activity, IQyDiskFile iQyDiskFile, ICommonStringCallback iCommonStringCallback) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void openSelectAdminList(SuperActivity superActivity, boolean multiSelect) {
    }

    /**
     * Setting prefetch is owned by the settings activity's static helper, not by the engine.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void preFetchEnterpriseDiskSetting() {
        QyDiskSettingActivity.preFetchSetting();
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void previewQyDiskFile(IQyDiskFile iQyDiskFile, boolean showShare, boolean showForward, boolean showDownload, int requestCode, boolean fromMessage, int sceneType, boolean hideDesc, boolean showToWx) {
    }

    /**
     * Previews by file id alone; DiskErrorHandler resolves the file and applies the preview
     * parameters.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void previewQyDiskFileForFileId(Activity activity, String fileId, DiskPreviewParam diskPreviewParam) {
        DiskErrorHandler.previewFileById(activity, fileId, diskPreviewParam);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void saveFileToMySpaceByFileItem(Activity activity, QyDiskProto.FileItem fileItem) {
        QyDiskEngine.getInstance().saveFileItemToDisk(activity, fileItem);
    }

    /**
     * Convenience overload with showToast true and overwrite false; the overload below exposes
     * both flags.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void saveFtnFileToSecurityFolder(List<Pair<String, String>> list, int scene, ICommonPbParsedDataCallback<QyDiskProto.QyFileForwardInfo[]> iCommonPbParsedDataCallback) {
        QyDiskEngine.getInstance().saveFtnFilesToSecurityFolder(list, scene, true, false, iCommonPbParsedDataCallback);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void saveFtnFileToSecurityFolder(List<Pair<String, String>> list, int scene, boolean showToast, boolean overwrite, ICommonPbParsedDataCallback<QyDiskProto.QyFileForwardInfo[]> iCommonPbParsedDataCallback) {
        QyDiskEngine.getInstance().saveFtnFilesToSecurityFolder(list, scene, showToast, overwrite, iCommonPbParsedDataCallback);
    }

    /**
     * Selection helpers backed by SharePackageHelper; note selectWedriveDoc maps to
     * selectWedocDoc, while the other two keep their names.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void selectWedriveDir(Activity activity, ICommonStringArrayCallback iCommonStringArrayCallback) {
        SharePackageHelper.INSTANCE.selectWedriveDir(activity, iCommonStringArrayCallback);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void selectWedriveDoc(Activity activity, int maxCount, WedriveSelectCallback wedriveSelectCallback) {
        SharePackageHelper.INSTANCE.selectWedocDoc(activity, maxCount, wedriveSelectCallback);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void selectWedriveFile(Activity activity, int maxCount, WedriveSelectCallback wedriveSelectCallback) {
        SharePackageHelper.INSTANCE.selectWedriveFile(activity, maxCount, wedriveSelectCallback);
    }

    /**
     * Message composition and sending are done by DiskErrorHandler with the given activity and
     * text.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void sendMessageToAdmin(SuperActivity superActivity, String content) {
        DiskErrorHandler.sendMessageToAdmin(superActivity, content);
    }

    /**
     * The id is stored as the engine's override file id.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void setLongFileId(String fileId) {
        QyDiskEngine.getInstance().setOverrideFileId(fileId);
    }

    /**
     * Setter paired with getSelectCloudDiskFile; the cast requires a QyDiskFile.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void setSelectCloudDiskFile(IQyDiskFile iQyDiskFile) {
        QyDiskEngine.getInstance().setCurrentFolder((QyDiskFile) iQyDiskFile);
    }

    /**
     * Objects that are not IMsgItem, including null, are ignored without error and the engine's
     * message item is left untouched by this call.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void setSelectMessageItem(Object item) {
        if (item instanceof IMsgItem) {
            QyDiskEngine.getInstance().setMsgItem((IMsgItem) item);
        }
    }

    /**
     * The quick permission picker and its callback are handled by QyDiskPermissionUtil.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void showAndSelectDiskQuickPermission(Activity activity, DiskQuickPermissionSelectParam diskQuickPermissionSelectParam, DiskPermissionCallback diskPermissionCallback) {
        QyDiskPermissionUtil.INSTANCE.showPermissionSelect(activity, diskQuickPermissionSelectParam, diskPermissionCallback);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void showDocCopyLinkSnackBar(Activity activity, Tcntdoc.QQDocItem qQDocItem) {
        DocCopyLinkSnackBar.Companion.show(activity, qQDocItem);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void showEmojiAction(View view, int x, int y, String emoji, Callback2<String, String> callback2) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void showEmojiDetailList(Activity activity, String commentId) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void startFileCommentActivity(Activity activity, DocCommentDefProto.CommentList commentList, DocCommentDefProto.EmojiFileCommentList emojiFileCommentList, String fileId, String docId, boolean editable, String title, String url) {
    }

    /**
     * Starts the Flutter intent through the host activity's companion helper, which receives the
     * result callback.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void startFlutterActivitySafe(Context context, Intent intent, ActivityNavigator.ActivityResultCallback activityResultCallback) {
        QyDiskFlutterActivity.Companion.startActivitySafe(context, intent, activityResultCallback);
    }

    /**
     * With native permission management on, a supplied file opens directly; with a null file its
     * info is fetched by fileId first. With native management off, the request goes to
     * CollectUrlChecker, the only path that uses ownerId and scene.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void startQyDiskPermissionManagePage(final Activity activity, String fileId, long ownerId, int scene, IQyDiskFile iQyDiskFile) {
        if (QyDiskLauncher.INSTANCE.isNativePermissionManageEnabled()) {
            if (iQyDiskFile == null) {
                // The second argument 0 is passed as given; the page opens only from the callback,
                // after the fetch completes.
                QyDiskService.getService().FetchFileInfo(fileId, 0, new QyDiskService.FetchFileInfoCallback() {
                    @Override // com.tencent.weworklocal.foundation.logic.QyDiskService.FetchFileInfoCallback
                    public void onResult(int errorCode, String errorMsg, QyDiskProto.FileInfoRsp fileInfoRsp) {
                        // Success needs a zero code, a response and a non-null item; any other
                        // outcome logs the failure and shows a fetch-failed toast.
                        if (errorCode == 0 && fileInfoRsp != null) {
                            QyDiskProto.FileItem fileItem = fileInfoRsp.item;
                            if (fileItem != null) {
                                QyDiskFile qyDiskFile = QyDiskFile.fromFileItem(fileItem);
                                QyDiskEngine.getInstance().openPermissionManage(activity, qyDiskFile);
                                return;
                            }
                        }
                        WwLog.logFailure(QyDiskApiImpl.getTag(), "openPermission, fetchFileInfo", errorCode, errorMsg);
                        ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes.fetch_file_info_failed));
                    }
                });
            } else {
                QyDiskEngine.getInstance().openPermissionManage(activity, (QyDiskFile) iQyDiskFile);
            }
        } else {
            CollectUrlChecker.get().startQyDiskPermissionManagePage(activity, fileId, ownerId, scene);
        }
    }

    /**
     * Null listeners are ignored; unsubscribe must receive the same instance passed to subscribe.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void subscribeQyDiskMenuSwitch(QyDiskMenuSwitchListener qyDiskMenuSwitchListener) {
        if (qyDiskMenuSwitchListener != null) {
            QyDiskMenuSwitchHub.INSTANCE.subscribe(qyDiskMenuSwitchListener);
        }
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void unsubscribeQyDiskMenuSwitch(QyDiskMenuSwitchListener qyDiskMenuSwitchListener) {
        if (qyDiskMenuSwitchListener != null) {
            QyDiskMenuSwitchHub.INSTANCE.unsubscribe(qyDiskMenuSwitchListener);
        }
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public FileCommentView createFileCommentView(Activity activity, boolean darkMode) {
        return null;
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void createAndOpenDocForB2B(Activity activity) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void createDocFromTemplate(int templateType, Activity activity, long conversationId, IQyDiskFile iQyDiskFile) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void createSpaceFromB2B(Context context, ICommonBooleanCallback2 iCommonBooleanCallback2) {
    }

    /**
     * Document creation is delegated entirely to DiskErrorHandler with the parameter object.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void createTencentOfficeWord(TencentOfficeWordParam tencentOfficeWordParam) {
        DiskErrorHandler.createTencentWord(tencentOfficeWordParam);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void doWechatShare(Activity activity, IQyDiskFile iQyDiskFile, boolean toMoments) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void doWechatShareByQyDiskFileMessage(Activity activity, IMsgItem iMsgItem) {
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void downloadThumbImage(IQyDiskFile iQyDiskFile, ThumbDownloadCallback thumbDownloadCallback) {
    }

    /**
     * All flags and the data bytes go to OpenShareExternalHelper; the result arrives through the
     * three-value boolean callback.
     */
    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public void enableOpenShareExternal(Activity activity, boolean enable, boolean isSpace, byte[] data, boolean fromSetting, ICommonBooleanCallback3 iCommonBooleanCallback3) {
        OpenShareExternalHelper.enableOpenShareExternal(activity, enable, isSpace, data, fromSetting, iCommonBooleanCallback3);
    }

    @Override // com.tencent.wework.qydisk.api.IQyDisk
    public SuperFragment initShareSpaceFragment() {
        return null;
    }
}
