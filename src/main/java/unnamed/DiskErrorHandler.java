/*
 * Static helpers for the disk screens. They build intents for permission selection, downloads,
 * image and web pages; open files after a permission check; format sizes and expiry times; sort
 * file and member lists; and show error dialogs. The open paths share one shape: a recent-preview
 * report, then a store-id lookup through QyDiskService (ChangeStorageIdForDownload online,
 * GetLocalStoreIdByFileId offline), then caching that id on the file and starting an intent for a
 * result. Several helpers write shared QyDiskEngine state (current folder, space list, file list)
 * just before a screen starts. Service results arrive in callbacks, so these methods return before
 * anything opens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.qydisk.QyDiskLauncher;
import com.tencent.wework.qydisk.api.DiskPreviewParam;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.controller.QyDiskEngine;
import com.tencent.wework.qydisk.controller.QyDiskFileAuthApplyActivity;
import com.tencent.wework.qydisk.controller.QyDiskNoPreviewPermissionActivity;
import com.tencent.wework.qydisk.controller.zone.QyDiskPermissionSelectActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.DiskRpcServiceGrpcKt;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.Statistics2;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import io.grpc.Status;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds no instance state; its only fields are the shared number formats below, set once in the
 * static initializer and read by the size formatters.
 */
public class DiskErrorHandler {

    /**
     * integerFormat, megabyteFormat and plainFormat print no fraction digits; gigabyteFormat and
     * terabyteFormat print at most one. So 1.5 MB prints as "2" but 1.5 GB as "1.5". The fields
     * are public and not final, so reassigning one changes every later size text.
     */
    public static DecimalFormat integerFormat;
    public static DecimalFormat megabyteFormat;
    public static DecimalFormat gigabyteFormat;
    public static DecimalFormat terabyteFormat;
    public static DecimalFormat plainFormat;

    static {
        integerFormat = new DecimalFormat("####");
        megabyteFormat = new DecimalFormat("####");
        gigabyteFormat = new DecimalFormat("####.#");
        terabyteFormat = new DecimalFormat("####.#");
        plainFormat = new DecimalFormat("####");
    }

    public static Intent createPermissionSelectIntent(Context context, int requestCode, int[] authTypes, String titleFormat, boolean isFolder, int selectType, boolean isStartEdit, int selfAuth, PermissionSelectOptions options
    )
    {
        // The title is titleFormat placed into the select-title resource format; the same raw
        // titleFormat is also passed on to the Param at the end.
        String title = WwUtil.getFormatString(StringRes2.SELECT_TITLE_FORMAT, titleFormat);
        ArrayList<Integer> authTypeList = new ArrayList();
        // Auth type 4 is dropped from the choices first, and authTypes is rebuilt at the new
        // length, so the title and description arrays below match it. Example: {1, 4, 2} becomes
        // {1, 2}.
        for (int authType : authTypes) {
            if (authType != 4) {
                authTypeList.add(Integer.valueOf(authType));
            }
        }
        // The parameter is reassigned to a fresh array, so the caller's array is not modified.
        authTypes = new int[authTypeList.size()];
        for (int index = 0; index < authTypeList.size(); index++) {
            authTypes[index] = authTypeList.get(index).intValue();
        }
        int[] titleResIdArr = new int[authTypes.length];
        int[] descResIdArr = new int[authTypes.length];
        // Builds two arrays parallel to authTypes: entry i holds the title and description string
        // ids for authTypes[i], so the page can draw row i from all three arrays.
        for (int index = 0; index < titleResIdArr.length; index++) {
            switch (authTypes[index]) {
                case 1:
                    // Type 1 shows the special strings when the caller's own auth is 3, and the
                    // primary strings otherwise. Example: authTypes {1, 2} with selfAuth 3 gives
                    // titles {PERM_TITLE_SPECIAL, PERM_TITLE_SECONDARY}.
                    if (selfAuth == 3) {
                        titleResIdArr[index] = StringRes2.PERM_TITLE_SPECIAL;
                        descResIdArr[index] = StringRes2.PERM_DESC_SPECIAL;
                        break;
                    } else {
                        titleResIdArr[index] = StringRes2.PERM_TITLE_PRIMARY;
                        descResIdArr[index] = StringRes2.PERM_DESC_PRIMARY;
                        break;
                    }
                case 2:
                    titleResIdArr[index] = StringRes2.PERM_TITLE_SECONDARY;
                    descResIdArr[index] = StringRes2.PERM_DESC_SECONDARY;
                    break;
                case 3:
                    titleResIdArr[index] = StringRes2.PERM_TITLE_TERTIARY;
                    descResIdArr[index] = StringRes2.PERM_DESC_TERTIARY;
                    break;
                case 4:
                    titleResIdArr[index] = StringRes2.PERM_TITLE_SPECIAL;
                    descResIdArr[index] = StringRes2.PERM_DESC_SPECIAL;
                    break;
                case 5:
                    titleResIdArr[index] = StringRes2.PERM_TITLE_FIFTH;
                    descResIdArr[index] = StringRes2.PERM_DESC_FIFTH;
                    break;
                case 6:
                    titleResIdArr[index] = StringRes2.PERM_TITLE_SIXTH;
                    descResIdArr[index] = StringRes2.PERM_DESC_SIXTH;
                    break;
                // An unknown type is logged as a developer warning and shown with the secondary
                // strings, so every entry of both arrays gets a string id.
                default:
                    WwLog.logWarnDev("QyDiskUtil", "getSelectionPermissionIntent", Integer.valueOf(authTypes[index]));
                    titleResIdArr[index] = StringRes2.PERM_TITLE_SECONDARY;
                    descResIdArr[index] = StringRes2.PERM_DESC_SECONDARY;
                    break;
            }
        }
        // The filtered authTypes, not the caller's array, go into the Param together with the two
        // parallel id arrays.
        return QyDiskPermissionSelectActivity.obtainIntent(new QyDiskPermissionSelectActivity.Param(title, requestCode, selectType, selfAuth, authTypes, titleResIdArr, descResIdArr, titleFormat, isFolder, false, isStartEdit, null), context, options);
    }

    public static String formatExpireTime
            (boolean hasExpireTime, long startTimeMillis, long currentTimeMillis, long remain
            ) {
        // Checks run in order: no expiry at all, then a non-positive remaining time, then a
        // deadline already past. Each returns a fixed label before any date math.
        if (!hasExpireTime) {
            return WwUtil.getString(StringRes2.EXPIRE_NEVER);
        }
        if (remain <= 0) {
            return WwUtil.getString(StringRes2.EXPIRE_EXPIRED);
        }
        // remain is a duration in milliseconds added to the start time. Example: start 1,000,000,
        // remain 500, current 1,000,600 gives deadline 1,000,500, which is before now, so the
        // expired label.
        long deadlineMillis = startTimeMillis + remain;
        if (deadlineMillis < currentTimeMillis) {
            return WwUtil.getString(StringRes2.EXPIRE_EXPIRED);
        }
        // Day boundaries are UTC+8 midnights from getDayStart. tomorrowStart closes today,
        // dayAfterTomorrowStart closes tomorrow and threeDaysEnd closes the day after; each is
        // 86,400,000 ms after the previous one.
        long todayStart = getDayStart(currentTimeMillis);
        long tomorrowStart = 86400000 + todayStart;
        long dayAfterTomorrowStart = 86400000 + tomorrowStart;
        long threeDaysEnd = 86400000 + dayAfterTomorrowStart;
        Calendar.getInstance().setTimeInMillis(deadlineMillis);
        String result;
        if (deadlineMillis <= threeDaysEnd) {
            // Deadlines within the three days get a day label plus a clock time. The bounds are
            // inclusive, so a deadline exactly at tomorrowStart still gets the first-day label.
            String dayLabel = deadlineMillis <= tomorrowStart ? WwUtil.getString(StringRes2.EXPIRE_WITHIN_DAY1)
                    : deadlineMillis <= dayAfterTomorrowStart ? WwUtil.getString(StringRes2.EXPIRE_WITHIN_DAY2)
                    : deadlineMillis <= threeDaysEnd ? WwUtil.getString(StringRes2.EXPIRE_WITHIN_DAY3)
                    : "";
            // The HH:mm clock time is formatted in the device's default time zone, as
            // SimpleDateFormat does when no zone is set.
            String timeStr = new SimpleDateFormat("HH:mm").format(new Date(deadlineMillis));
            result = WwUtil.getFormatString(StringRes2.EXPIRE_TIME_FORMAT, dayLabel, timeStr);
        } else {
            // Later deadlines show a whole day count: the full days past threeDaysEnd, rounded
            // down, plus 3. Example: a deadline 4.5 days after todayStart is 1.5 days past
            // threeDaysEnd, giving 1 + 3 = 4 days.
            int days = ((int) ((deadlineMillis - threeDaysEnd) / 86400000)) + 3;
            result = WwUtil.getFormatString(StringRes2.EXPIRE_DAYS_FORMAT, days);
        }
        return result;
    }

    public static List<QyDiskFile> sortFiles(List<QyDiskFile> items, Set<String> disabledIds, boolean includeRecycle, boolean includeGroupSpaces
            ) {
        // Returns a new list and leaves the input unchanged; null or empty input gives an empty
        // list.
        List<QyDiskFile> sorted = new ArrayList<>();
        if (items != null && items.size() > 0) {
            List<QyDiskFile> groupSpaces = new ArrayList<>();
            List<QyDiskFile> spaceTops = new ArrayList<>();
            List<QyDiskFile> spaceFolders = new ArrayList<>();
            List<QyDiskFile> disabledFolders = new ArrayList<>();
            List<QyDiskFile> normalFolders = new ArrayList<>();
            List<QyDiskFile> disabledFiles = new ArrayList<>();
            List<QyDiskFile> normalFiles = new ArrayList<>();
            List<QyDiskFile> recycleItems = new ArrayList<>();

            // The tests run in this order and each item lands in exactly one bucket, so a group
            // space is never also filed as a folder or file. Within every bucket the input order
            // is kept.
            for (QyDiskFile item : items) {
                if (item.isGroupSpace()) {
                    groupSpaces.add(item);
                } else if (item.isSpecialSpace()) {
                    recycleItems.add(item);
                } else if (item.isSpaceTop()) {
                    spaceTops.add(item);
                } else if (item.isSpaceDirectory()) {
                    spaceFolders.add(item);
                } else if (item.isDirectory()) {
                    // A folder or file whose id is in disabledIds goes to the disabled bucket; a
                    // null disabledIds leaves everything enabled.
                    if (disabledIds != null && disabledIds.contains(item.getId())) {
                        disabledFolders.add(item);
                    } else {
                        normalFolders.add(item);
                    }
                } else {
                    if (disabledIds != null && disabledIds.contains(item.getId())) {
                        disabledFiles.add(item);
                    } else {
                        normalFiles.add(item);
                    }
                }
            }

            // Output order: group spaces, space tops, space folders, disabled folders, other
            // folders, disabled files, other files, then the special-space items. When its flag is
            // false, a group or special-space item is left out entirely rather than moved
            // elsewhere.
            if (includeGroupSpaces) {
                sorted.addAll(groupSpaces);
            }
            sorted.addAll(spaceTops);
            sorted.addAll(spaceFolders);
            sorted.addAll(disabledFolders);
            sorted.addAll(normalFolders);
            sorted.addAll(disabledFiles);
            sorted.addAll(normalFiles);
            if (includeRecycle) {
                sorted.addAll(recycleItems);
            }
        }
        return sorted;
    }

    public static Intent createDownloadIntent(Activity activity, String storeId, String fileName, long size1, long size2, String suffix, int downloadType, int fileKind, QyDiskFile file, int sessionId, int type, boolean noCache, boolean isPublic) {
        // Writes the file into QyDiskEngine's shared current-folder slot before the intent is
        // built, so that state changes even if the intent is never started. The bytes from
        // file.getBytes() travel with the intent.
        QyDiskEngine.getInstance().setCurrentFolder(file);
        byte[] bytes = file.getBytes();
        return FileDownloadManager.getInstance().obtainCloudDiskFileDownloadIntent(activity, storeId, fileName, size1, size2, suffix, downloadType, fileKind, sessionId, type, noCache, isPublic, bytes);
    }

    public static Intent createDownloadIntentWithPath(Activity activity, String storeId, String fileName, long size1, long size2, String suffix, int downloadType, int fileKind, QyDiskFile file, int sessionId, int type, boolean noCache, boolean isPublic, String path) {
        // Same as createDownloadIntent, except that the extra path goes to the download manager
        // overload that accepts it.
        QyDiskEngine.getInstance().setCurrentFolder(file);
        byte[] bytes = file.getBytes();
        return FileDownloadManager.getInstance().obtainCloudDiskFileDownloadIntent(activity, storeId, fileName, size1, size2, suffix, downloadType, fileKind, sessionId, type, noCache, isPublic, bytes, path);
    }

    public static Intent createImageIntent(Activity activity, String storeId, String fileName, String suffix, long size1, int downloadType, QyDiskFile file, int fileKind, int sessionId, boolean isPublic) {
        // Sets the engine's current folder like the download builders, but passes no file bytes to
        // the image intent.
        QyDiskEngine.getInstance().setCurrentFolder(file);
        return FileDownloadManager.getInstance().obtainCloudDiskImageFileIntent(activity, storeId, fileName, suffix, size1, downloadType, fileKind, sessionId, isPublic);
    }

    public static Intent createDiskPermissionIntent(Context context, int itemType, int selectedAuth, int selfAuth, String username, boolean showCancelButton, boolean showRemoteButton) {
        // The options are packed into a nano protobuf message, and its MessageNano.toByteArray
        // bytes are passed to buildIntentDefault.
        FlutterEnterpriseDisk.DiskPermissionSelectParam param = new FlutterEnterpriseDisk.DiskPermissionSelectParam();
        param.itemType = itemType;
        param.selectedAuth = selectedAuth;
        param.selfAuth = selfAuth;
        param.username = username;
        param.showCancelButton = showCancelButton;
        param.showRemoteButton = showRemoteButton;
        // hideTranferManager is always true, whatever the caller passes.
        param.hideTranferManager = true;
        return QyDiskFlutterActivity.Companion.buildIntentDefault(context, 130009, MessageNano.toByteArray(param));
    }

    public static void openSpaceSelect(Activity activity, int requestCode, QyDiskFile currentFile, ArrayList<FolderInfo> selectedItems, CommonChooseParams param, ContactItemChooseDataProvider_Params provider) {
        // Both the current folder and the full selected list are stored in QyDiskEngine before the
        // chooser opens; the chooser itself receives only remote ids.
        QyDiskEngine.getInstance().setCurrentFolder(currentFile);
        QyDiskEngine.getInstance().setSpaceList(selectedItems);
        List<Long> userIds = new ArrayList<>();
        List<Long> departmentIds = new ArrayList<>();
        // An item that carries both a user and a department adds to both lists; an item with
        // neither adds nothing. Example: two user items and one department item give two user ids
        // and one department id.
        for (FolderInfo item : selectedItems) {
            User user = item.user;
            if (user != null) {
                userIds.add(Long.valueOf(user.getRemoteId()));
            }
            Department department = item.department;
            if (department != null) {
                departmentIds.add(Long.valueOf(department.getRemoteId()));
            }
        }
        ContactChooseService.getInstance().openWedriveSpaceSelectWithParam(activity, requestCode, userIds, departmentIds, param, provider);
    }

    public static void previewQyDiskFileForFileId
            (final Activity activity, String fileId, final DiskPreviewParam diskPreviewParam) {
        // A missing id or a null preview param stops here with only a log entry, and the caller
        // learns nothing either way.
        if (StringChecks.isEmpty(fileId)) {
            WwLog.logError("QyDiskUtil", "previewQyDiskFileForMail file id is null!");
            return;
        }
        if (diskPreviewParam == null) {
            WwLog.logError("QyDiskUtil", "previewQyDiskFileForFileId param is null!");
            return;
        }
        // The request carries the current account's vid and corp id, plus a one-element array with
        // the id's bytes in the platform default charset.
        DiskRpcServiceGrpcKt.DiskRpcServiceCallBackStub stub = new DiskRpcServiceGrpcKt.DiskRpcServiceCallBackStub(new GrpcChannel());
        QyDiskProto.FileForwardReq req = new QyDiskProto.FileForwardReq();
        req.vid = AccountManager3.getInstance().getVid();
        req.corpId = AccountManager3.getInstance().getCorpId();
        req.fileIds = new byte[][]{fileId.getBytes()};
        stub.fetchForwardFileInfo(req, new ForwardInfoCallback<QyDiskProto.FileForwardRsp>() {
            @Override
            public void onResult(int code, QyDiskProto.FileForwardRsp rsp, String errMsg, Status status) {
                // Any failure (non-OK gRPC status, non-zero code, null response or null item
                // array) is only logged: nothing opens and the user sees no message.
                if (status != Status.OK || code != 0 || rsp == null || rsp.item == null) {
                    WwLog.logError("QyDiskUtil", "previewQyDiskFileForMail fetchForwardFileInfo error error code " + code + " error msg: " + errMsg);
                } else if (rsp.item.length > 0) {
                    QyDiskProto.ForwardItem forwardItem = rsp.item[0];
                    QyDiskProto.FileItem fileItem = new QyDiskProto.FileItem();
                    fileItem.fileId = forwardItem.fileId;
                    fileItem.storeId = forwardItem.wwStoreId;
                    fileItem.size = forwardItem.fileSize;
                    fileItem.name = forwardItem.fileName;
                    fileItem.fileType = 2;
                    DiskErrorHandler.checkPermissionAndOpenExternal(activity, fileItem, diskPreviewParam);
                } else {
                    WwLog.logError("QyDiskUtil", "previewQyDiskFileForMail fetchForwardFileInfo length is 0 ");
                }
            }
        });
    }

    public static List<FolderInfo> sortFolderItems(List<FolderInfo> fileInfos) {
        // Returns a new list: pinned items first, then department items, then the rest, each group
        // in input order. A pinned department stays with the pinned items because isPinned is
        // tested first. Null or empty input gives an empty list.
        List<FolderInfo> sorted = new ArrayList<>();
        if (fileInfos != null && fileInfos.size() > 0) {
            List<FolderInfo> pinnedItems = new ArrayList<>();
            List<FolderInfo> disabledItems = new ArrayList<>();
            List<FolderInfo> normalItems = new ArrayList<>();
            for (FolderInfo fileInfo : fileInfos) {
                if (fileInfo.isPinned()) {
                    pinnedItems.add(fileInfo);
                } else if (fileInfo.isDepartment()) {
                    disabledItems.add(fileInfo);
                } else {
                    normalItems.add(fileInfo);
                }
            }
            sorted.addAll(pinnedItems);
            sorted.addAll(disabledItems);
            sorted.addAll(normalItems);
        }
        return sorted;
    }

    public static void showBlockDialog(final Context context, final int errorCode, final String content) {
        // The dialog attaches to WwUtil's top activity, not to the given context; the context is
        // used only afterwards to start the follow-up page.
        DialogHelper2.showConfirmDialog(WwUtil.getTopActivity(), WwUtil.getString(StringRes2.BLOCK_DIALOG_TITLE), WwUtil.getString(StringRes2.BLOCK_DIALOG_MESSAGE), WwUtil.getString(StringRes2.BLOCK_DIALOG_BUTTON), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button opens the
                // page. A null context makes that button do nothing.
                if (which == -1 && context != null) {
                    // The error code and message reach the page as the serialized bytes of a
                    // DiskBlockPageInputParam.
                    FlutterEnterpriseDisk.DiskBlockPageInputParam param = new FlutterEnterpriseDisk.DiskBlockPageInputParam();
                    param.errorCode = errorCode;
                    param.content = content;
                    context.startActivity(QyDiskFlutterActivity.Companion.buildIntentDefault(context, 1300020, MessageNano.toByteArray(param)));
                }
            }
        });
    }

    public static void showErrorMessageDialog
            (Activity activity, int errorCode, String errorMsg, String defaultMsg) {
        // Shows defaultMsg when the server message is null or empty.
        DialogHelper2.showAlertDialog(activity, null, StringUtil.isEmpty(errorMsg) ? defaultMsg : errorMsg, WwUtil.getString(StringRes2.BUTTON_OK), null);
    }

    public static void showFile(final Activity activity, final QyDiskFile file, final boolean is1v1, final int messageSource, final boolean forceNoCache, final int resultRequestCode, final boolean isShare, final FileCardInfo cardInfo) {
        // A null activity or file does nothing at all. Otherwise the recent-preview report goes
        // out first and its result is only logged, so the open goes ahead whether or not the
        // report succeeds.
        if (activity != null) {
            if (file != null) {
                QyDiskService.getService().ReportRecentPreviewFileRecords(new String[]{file.getFileId()}, 1, new ICommonStringCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        WwLog.logInfo("QyDiskUtil", "showFile()->ReportRecentPreviewFileRecords->onResult:", Integer.valueOf(errCode), errMsg, file.getFileId());
                    }
                });
                // Online, the service is asked for a download store id with 2 as its second
                // argument; offline, the id comes from the local record. Both branches return
                // right after scheduling, so the activity starts only from a callback.
                if (NetworkUtil.isNetworkConnected()) {
                    QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 2, new ICommonThreeStringCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg, String storeId, String noPermissionFileId) {
                            WwLog.logWarnDev("QyDiskUtil", "showFile()->ChangeStorageIdForDownload()->onResult:", Integer.valueOf(errCode), errMsg, storeId, noPermissionFileId);
                            if (errCode == 0) {
                                // The store id is cached on the file before the intent is built.
                                // The intent is started for a result with resultRequestCode, and
                                // is1v1 becomes the int 1 or 0.
                                file.setStoreIdCache(storeId);
                                Intent intent = DiskErrorHandler.createDownloadIntent(activity, storeId, file.getFileName(), file.getFileSize(), file.getFileSize(), file.getFileDir(), 0, file.getFileKind(), file, messageSource, is1v1 ? 1 : 0, forceNoCache, isShare);
                                WwUtil.startActivityForResult(activity, resultRequestCode, intent);
                                return;
                            }
                            // On failure the server message is shown, or, when it is empty, the
                            // error prefix followed by the code. Example: code -5 with no message
                            // shows the prefix plus "-5".
                            DialogHelper2.showAlertDialog(activity, null, StringUtil.isEmpty(errMsg) ? WwUtil.getString(StringRes2.ERROR_PREFIX) + errCode : errMsg, WwUtil.getString(StringRes2.BUTTON_OK), null);
                        }
                    });
                    return;
                } else {
                    QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {
                        @Override
                        public void onResult(int errCode, String storeId) {
                            WwLog.logWarnDev("QyDiskUtil", "showFile()->GetLocalStoreIdByFileId()->onResult:", Integer.valueOf(errCode), storeId);
                            // An empty local store id means the file cannot be opened offline;
                            // only the error dialog is shown.
                            if (StringUtil.isEmpty(storeId)) {
                                DialogHelper2.showAlertDialog(activity, null, WwUtil.getString(StringRes2.NO_STORE_ID_ERROR), WwUtil.getString(StringRes2.BUTTON_OK), null);
                                return;
                            }
                            file.setStoreIdCache(storeId);
                            // Unlike the online branch, this one passes false for the public flag
                            // instead of isShare.
                            Intent intent = createDownloadIntent(activity, file.getFileId(), file.getFileName(), file.getFileSize(), file.getFileSize(), file.getFileDir(), 0, file.getFileKind(), file, messageSource, is1v1 ? 1 : 0, forceNoCache, false);
                            WwUtil.startActivityForResult(activity, resultRequestCode, intent);
                        }
                    });
                    return;
                }
            }
        }
    }

    public static void showFileFromFragment(final SuperFragment fragment, final QyDiskFile file, final boolean is1v1, final int messageSource, final boolean forceNoCache, final int resultRequestCode, final boolean isShare) {
        // Mirrors showFile for a fragment. The online lookup passes 3 as its second argument,
        // results return to the fragment through startFragmentForResult, and dialogs use the
        // fragment's activity.
        if (fragment != null) {
            if (file != null) {
                QyDiskService.getService().ReportRecentPreviewFileRecords(new String[]{file.getFileId()}, 1, new ICommonStringCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        WwLog.logInfo("QyDiskUtil", "showFile()->ReportRecentPreviewFileRecords->onResult:", Integer.valueOf(errCode), errMsg, file.getFileId());
                    }
                });
                if (NetworkUtil.isNetworkConnected()) {
                    QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 3, new ICommonThreeStringCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg, String storeId, String noPermissionFileId) {
                            WwLog.logWarnDev("QyDiskUtil", "showFile()->ChangeStorageIdForDownload()->onResult:", Integer.valueOf(errCode), errMsg, storeId, noPermissionFileId);
                            if (errCode == 0) {
                                file.setStoreIdCache(storeId);
                                // The online branch uses the path overload, passing the file
                                // item's id bytes converted to a string.
                                Intent intent = createDownloadIntentWithPath(fragment.getActivity(), storeId, file.getFileName(), file.getFileSize(), file.getFileSize(), file.getFileDir(), 0, file.getFileKind(), file, messageSource, is1v1 ? 1 : 0, forceNoCache, isShare, StringUtil.bytesToString(file.getFileItem().fileId));
                                WwUtil.startFragmentForResult(fragment, resultRequestCode, intent);
                                return;
                            }
                            DialogHelper2.showAlertDialog(fragment.getActivity(), null, StringUtil.isEmpty(errMsg) ? WwUtil.getString(StringRes2.ERROR_PREFIX) + errCode : errMsg, WwUtil.getString(StringRes2.BUTTON_OK), null);
                        }
                    });
                    return;
                } else {
                    QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {
                        @Override
                        public void onResult(int errCode, String storeId) {
                            WwLog.logWarnDev("QyDiskUtil", "showFile()->GetLocalStoreIdByFileId()->onResult:", Integer.valueOf(errCode), storeId);
                            // As in showFile, an empty offline store id shows only the error
                            // dialog.
                            if (StringUtil.isEmpty(storeId)) {
                                DialogHelper2.showAlertDialog(fragment.getActivity(), null, WwUtil.getString(StringRes2.NO_STORE_ID_ERROR), WwUtil.getString(StringRes2.BUTTON_OK), null);
                                return;
                            }
                            file.setStoreIdCache(storeId);
                            Intent intent = createDownloadIntent(fragment.getActivity(), file.getFileId(), file.getFileName(), file.getFileSize(), file.getFileSize(), file.getFileDir(), 0, file.getFileKind(), file, messageSource, is1v1 ? 1 : 0, forceNoCache, isShare);
                            WwUtil.startFragmentForResult(fragment, resultRequestCode, intent);
                        }
                    });
                    return;
                }
            }
        }
    }

    public static FileCardInfo toCardInfo(QyDiskProto.WWKFileLogicCardMsg logicMsg) {
        // A null message gives null. The group and comment ids are converted from bytes to
        // strings, and the two flags are copied as they are.
        if (logicMsg == null) {
            return null;
        }
        String groupId = StringChecks.fromBytes(logicMsg.groupId);
        String commentId = StringChecks.fromBytes(logicMsg.commentId);
        boolean showComment = logicMsg.showComment;
        boolean showEmojiDetail = logicMsg.showEmojiDetail;
        return new FileCardInfo(showComment, showEmojiDetail, groupId, commentId);
    }

    public static QyDiskFile toDiskFile(QyDiskProto.WWKFileLogicCardMsg logicMsg) {
        if (logicMsg == null) {
            return null;
        }
        // Builds a minimal FileItem marked fileType 2 with only id, name, store id and size set;
        // every other field keeps its protobuf default.
        QyDiskProto.FileItem matchFileItem = new QyDiskProto.FileItem();
        matchFileItem.fileType = 2;
        matchFileItem.fileId = logicMsg.fileId;
        matchFileItem.name = logicMsg.fileName;
        matchFileItem.storeId = logicMsg.fileStoreId;
        matchFileItem.size = logicMsg.fileSize;
        return QyDiskFile.fromFileItem(matchFileItem);
    }

    public static void showImage(final Activity activity, final QyDiskFile file, final List<QyDiskFile> fileList, final boolean is1v1, final int messageSource, final int resultRequestCode, final boolean isShare) {
        // A null activity, a null file or an empty file list does nothing. The same
        // report-then-lookup order as showFile applies; the online result goes to
        // ImageStoreIdCallback along with the list, file and request code.
        if (activity != null) {
            if (WwUtil.getSize(fileList) > 0) {
                if (file != null) {
                    QyDiskService.getService().ReportRecentPreviewFileRecords(new String[]{file.getFileId()}, 1, new ICommonStringCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg) {
                            WwLog.logInfo("QyDiskUtil", "showImage()->ReportRecentPreviewFileRecords->onResult:", Integer.valueOf(errCode), errMsg, file.getFileId());
                        }
                    });
                    if (NetworkUtil.isNetworkConnected()) {
                        QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 3, new ImageStoreIdCallback(fileList, file, activity, messageSource, is1v1, isShare, resultRequestCode));
                        return;
                    } else {
                        QyDiskService.getService().GetLocalStoreIdByFileId(file.getFileId(), new ICommonStringCallback() {
                            @Override
                            public void onResult(int errCode, String storeId) {
                                WwLog.logWarnDev("QyDiskUtil", "showImage()->GetLocalStoreIdByFileId()->onResult:", Integer.valueOf(errCode), storeId);
                                if (StringUtil.isEmpty(storeId)) {
                                    DialogHelper2.showAlertDialog(activity, null, WwUtil.getString(StringRes2.NO_STORE_ID_ERROR), WwUtil.getString(StringRes2.BUTTON_OK), null);
                                    return;
                                }
                                // Narrows the viewer list to the one entry of fileList whose id
                                // matches the file, and caches the store id on both that entry and
                                // the file. If no entry matches, the engine gets an empty list.
                                List<QyDiskFile> filteredList = new ArrayList<>();
                                for (int index = 0; index < fileList.size(); index++) {
                                    QyDiskFile tempFile = fileList.get(index);
                                    if (StringUtil.isEqual(file.getFileId(), tempFile.getFileId())) {
                                        tempFile.setStoreIdCache(storeId);
                                        file.setStoreIdCache(storeId);
                                        filteredList.add(tempFile);
                                        break;
                                    }
                                }
                                // QyDiskEngine's shared file list is replaced before the image
                                // intent is built; createImageIntent then also sets the current
                                // folder.
                                QyDiskEngine.getInstance().setFileList(filteredList);
                                // The local download path is looked up by directory, name and
                                // size, and the image intent is built with download type 4.
                                String localPath = FileDownloadManager.getInstance().getDownloadFilePath(file.getFileDir(), file.getFileName(), file.getFileSize());
                                Intent intent = createImageIntent(activity, file.getFileId(), localPath, file.getFileId(), file.getFileSize(), 4, file, messageSource, is1v1 ? 1 : 0, isShare);
                                WwUtil.startActivityForResult(activity, resultRequestCode, intent);
                            }
                        });
                        return;
                    }
                }
            }
        }
    }

    /**
     * Applies the current corp's default apps in list order, so a later app works on text an
     * earlier one already changed. Apps 10081, 11006 and 10079 apply only when the 280 doc flag is
     * off; 11005 applies only when it is on. With corp language 2 the English literal is replaced.
     * A null corp config returns text unchanged. A null text throws NullPointerException as soon as
     * any app applies.
     */
    public static String replaceAppName(String text) {
        // The corp config is read from the current profile on each call; nothing is cached between
        // calls.
        Corpinfo.CorpConfig corpInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
        if (corpInfo == null) {
            WwLog.logWarnDev("QyDiskUtil", "ReplaceNameWithAdministrator CorpInfo null");
            return text;
        }
        // The doc flag is read once per call and picks which doc app takes part: 10079 when it is
        // off, 11005 when it is on.
        boolean enable280TxDoc = TcntDocService2.getService().is280TxDocEnabled();
        // Apps run in the config's order, and each replace works on text already changed by
        // earlier apps. A business id not listed below is skipped; a business id listed twice is
        // applied twice.
        for (Corpinfo.DefaultApplication app : corpInfo.defaultApp) {
            int bizId = app.businessId;
            String appName;
            if (bizId == 10081) {
                if (!enable280TxDoc) {
                    appName = app.appName;
                    if (corpInfo.language == 2) {
                        text = text.replace("WeDrive", appName);
                    } else {
                        // For other languages only one of the two forms is replaced: the first
                        // literal if it occurs, otherwise the second. A text holding both keeps
                        // the second form unchanged.
                        if (text.indexOf("\u5fae\u76d8") >= 0) {
                            text = text.replace("\u5fae\u76d8", appName);
                        } else {
                            text = text.replace("\u5fae\u76e4", appName);
                        }
                    }
                }
            }else {
                // 11006 follows exactly the same rules as 10081.
                if (bizId == 11006) {
                    if (!enable280TxDoc) {
                        appName = app.appName;
                        if (corpInfo.language == 2) {
                            text = text.replace("WeDrive", appName);
                        } else if (text.indexOf("\u5fae\u76d8") >= 0) {
                            text = text.replace("\u5fae\u76d8", appName);
                        } else {
                            text = text.replace("\u5fae\u76e4", appName);
                        }
                    }
                }else {
                    if (bizId == 10079) {
                        if (!enable280TxDoc) {
                            appName = app.appName;
                            if (corpInfo.language == 2) {
                                text = text.replace("WeDoc", appName);
                            } else {
                                // The three-character literals end with the two-character ones, so
                                // they are tried first. Testing the short form first would replace
                                // only the tail and leave the leading character. Only the first
                                // form found in this order is replaced.
                                if (text.indexOf("\u5fae\u6587\u6863") >= 0) {
                                    text = text.replace("\u5fae\u6587\u6863", appName);
                                } else {
                                    if (text.indexOf("\u5fae\u6587\u6a94") >= 0) {
                                        text = text.replace("\u5fae\u6587\u6a94", appName);
                                    } else {
                                        if (text.indexOf("\u6587\u6863") >= 0) {
                                            text = text.replace("\u6587\u6863", appName);
                                        } else {
                                            text = text.replace("\u6587\u6a94", appName);
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        // 11005 is the only app that applies when the doc flag is on, and it uses
                        // the same replacement order as 10079.
                        if (bizId == 11005) {
                            if (enable280TxDoc) {
                                appName = app.appName;
                                if (corpInfo.language == 2) {
                                    text = text.replace("WeDoc", appName);
                                } else {
                                    if (text.indexOf("\u5fae\u6587\u6863") >= 0) {
                                        text = text.replace("\u5fae\u6587\u6863", appName);
                                    } else {
                                        if (text.indexOf("\u5fae\u6587\u6a94") >= 0) {
                                            text = text.replace("\u5fae\u6587\u6a94", appName);
                                        } else {
                                            if (text.indexOf("\u6587\u6863") >= 0) {
                                                text = text.replace("\u6587\u6863", appName);
                                            } else {
                                                text = text.replace("\u6587\u6a94", appName);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return text;
    }

    public static void showErrorDialogForCode(Activity activity, int errorCode) {
        // -9101 is tested before the admin check, so every user sees its own title and message.
        // Other codes split by role: -9021 gets a role-specific message, any other code the role's
        // default text. Admins get a confirm button, everyone else a close button.
        String message;
        if (errorCode == -9101) {
            DialogHelper2.showAlertDialog(activity, WwUtil.getString(StringRes2.ERROR_TITLE_9101), WwUtil.getString(StringRes2.ERROR_MSG_9101), WwUtil.getString(StringRes2.BUTTON_CONFIRM), null);
        } else if (isEnterpriseAdmin()) {
            message = WwUtil.getString(errorCode == -9021 ? StringRes2.ADMIN_ERROR_9021_ADMIN : StringRes2.ERROR_DEFAULT_ADMIN);
            DialogHelper2.showAlertDialog(activity, null, message, WwUtil.getString(StringRes2.BUTTON_CONFIRM), null);
        } else {
            message = WwUtil.getString(errorCode == -9021 ? StringRes2.ERROR_9021_USER : StringRes2.ERROR_DEFAULT_USER);
            DialogHelper2.showAlertDialog(activity, null, message, WwUtil.getString(StringRes2.BUTTON_CLOSE), null);
        }
    }

    public static List<QyDiskFile> toDiskFiles(QyDiskProto.FileItem[] items) {
        // A null array gives an empty list; otherwise each item is converted in order, one output
        // entry per input entry.
        if (items == null) {
            return new ArrayList(0);
        }
        List<QyDiskFile> fileList = new ArrayList(0);
        for (QyDiskProto.FileItem item : items) {
            fileList.add(QyDiskFile.fromFileItem(item));
        }
        return fileList;
    }

    public static List<FolderInfo> sortDiskSelectItems(List<FolderInfo> items) {
        // Sorts the given list in place and returns that same list object; a list of size 0 comes
        // back untouched.
        if (WwUtil.getSize(items) > 0) {
            Collections.sort(items, new Comparator<FolderInfo>() {
                @Override
                public int compare(FolderInfo itemA, FolderInfo itemB) {
                    // Departments come before users. Two items of the same kind, and items that
                    // are neither, fall through to the name rules.
                    if (itemA.isDepartment() && itemB.isUser()) {
                        return -1;
                    }
                    if (itemA.isUser() && itemB.isDepartment()) {
                        return 1;
                    }
                    // Each comparison computes both pinyin keys from sortName again. Items whose
                    // key is null or empty sort after every item that has a key, and two keyless
                    // items compare equal.
                    String pinyinA = getPinyinKey(itemA.sortName);
                    String pinyinB = getPinyinKey(itemB.sortName);
                    if (StringUtil.isEmpty(pinyinA) && !StringUtil.isEmpty(pinyinB)) {
                        return 1;
                    }
                    if (!StringUtil.isEmpty(pinyinA) && StringUtil.isEmpty(pinyinB)) {
                        return -1;
                    }
                    if (StringUtil.isEmpty(pinyinA) && StringUtil.isEmpty(pinyinB)) {
                        return 0;
                    }
                    // Keys that start with a letter, as StringUtil.isLetter judges, come before
                    // keys that start with anything else. The full upper-case keys are then
                    // compared with String.compareTo. Example: "ZHANG" sorts before "3D" even
                    // though '3' is the smaller char.
                    char firstCharA = (pinyinA == null || pinyinA.length() <= 0) ? ' ' : pinyinA.charAt(0);
                    char firstCharB = (pinyinB == null || pinyinB.length() <= 0) ? ' ' : pinyinB.charAt(0);
                    if (StringUtil.isLetter(firstCharA) && !StringUtil.isLetter(firstCharB)) {
                        return -1;
                    }
                    if (!StringUtil.isLetter(firstCharA) && StringUtil.isLetter(firstCharB)) {
                        return 1;
                    }
                    return pinyinA.compareTo(pinyinB);
                }
            });
        }
        return items;
    }

    public static List<QyDiskFile> toSpaceFiles(QyDiskProto.SpaceItem[] items) {
        // Same shape as toDiskFiles, converting space items through QyDiskFile.fromSpaceItem.
        if (items == null) {
            return new ArrayList(0);
        }
        List<QyDiskFile> fileList = new ArrayList(0);
        for (QyDiskProto.SpaceItem item : items) {
            fileList.add(QyDiskFile.fromSpaceItem(item));
        }
        return fileList;
    }

    public static void startShareDetail(Activity activity, String shareUrl) {
        // The raw URL is logged before StringUtil.formatUrl rewrites it.
        WwLog.logDebug("QyDiskUtil", "startShareDetailActivity: ", shareUrl);
        shareUrl = StringUtil.formatUrl(shareUrl);
        JsWebLauncher.Builder builder = new JsWebLauncher.Builder();
        builder.url = shareUrl;
        builder.layout = 0;
        builder.showTitle = true;
        builder.enableCache = false;
        builder.orientation = 0;
        // The page opens with a title, caching off and orientation 0; the extra added next hides
        // the more menu.
        Intent intent = JsWebLauncher.createIntent(activity, builder);
        intent.putExtra("extra_key_hide_more", true);
        WwUtil.startActivityFrom(activity, intent);
    }

    public static void checkPermissionAndOpen(final Activity activity, final QyDiskFile file, List<QyDiskFile> fileList, final int requestCode, final boolean is1v1, final boolean forceNoCache, final FileCardInfo cardInfo) {
        // A null file stops here with a log. The download statistic is reported before the file
        // kind is known, so it also counts docs.
        if (file == null) {
            WwLog.logError("QyDiskUtil", "checkPermissionAndOpenQydiskFile file is null!");
            return;
        }
        Statistics2.report(79506360, "downloadfile_drive_client", 1);
        // Docs skip both the permission check and the preview report. They open through the doc
        // URL, or the form URL when the file is a form, together with the doc item from the doc
        // service.
        if (file.isDoc()) {
            String url;
            Tcntdoc.QQDocItem docItem = getDocItem(file);
            url = StringChecks.fromBytes(file.getFileItem().docUrl);
            if (file.isForm()) {
                url = StringChecks.fromBytes(file.getFileItem().formUrl);
            }
            WwLog.logWarnDev("QyDiskUtil", "checkPermissionAndOpenQyDiskFile file is doc and openDocFromQYdisk, url is: " + url);
            CollectUrlChecker.getInstance().openDocFromQYdisk(url, docItem, 0L, activity);
            return;
        }
        List<QyDiskFile> openList;
        // The image viewer gets the caller's list when it is non-empty, otherwise a one-item list
        // holding this file.
        if (fileList != null && fileList.size() != 0) {
            openList = fileList;
        } else {
            openList = new ArrayList<>();
            openList.add(file);
        }
        // The checker is created with empty strings and run on the file id. canPreview is read
        // from this same checker inside the callback, so it must be the instance that ran the
        // check.
        final FileOperPermission checker = QyDiskEngine.getInstance().createDownloadTask("", "", "", "");
        final List<QyDiskFile> imageList = openList;
        checker.checkPermission(file.getFileId(), "", "", "", new FileOperPermissionCallback() {
            @Override
            public void onCheckResult(boolean success, int errorCode, String errorMsg, int authLevel) {
                // Only failures with an upload error code (-20099 to -20090) stop at the block
                // dialog; other failures still go through the authLevel checks below.
                if (!success) {
                    if (DiskErrorHandler.isUploadErrorCode(errorCode)) {
                        showBlockDialog(activity, errorCode, errorMsg);
                        return;
                    }
                }
                // Decision order: auth level 255 opens the access-request page; no preview right
                // opens the no-preview page; an image whose extension the download manager can
                // preview opens the viewer; anything else opens as a file.
                if (authLevel == 255) {
                    WwLog.logWarnDev("QyDiskUtil", "checkPermissionAndOpenQyDiskFile no auth");
                    WwUtil.startActivity(QyDiskFileAuthApplyActivity.obtainIntent(activity, file.getFileDir(), file.getFileName(), file.getFileSize(), null));
                } else if (!checker.canPreview()) {
                    WwLog.logWarnDev("QyDiskUtil", "checkPermissionAndOpenQyDiskFile no preview auth");
                    openNoPreviewPermission(activity, file);
                } else if (FileUtil.isImageFile(StringUtil.nullToEmpty(file.getFileName())) && FileDownloadManager.getInstance().isImageTypeCanPreview(FileUtil.getExtension(file.getFileName()))) {
                    WwLog.logWarnDev("QyDiskUtil", "checkPermissionAndOpenQyDiskFile file is image and showImage");
                    // Both viewers get message source 17; files always open with forceNoCache true
                    // and isShare false, with the card info passed along.
                    showImageSimple(activity, file, imageList, is1v1, 17, requestCode);
                } else {
                    WwLog.logWarnDev("QyDiskUtil", "checkPermissionAndOpenQyDiskFile file is normal file and showFile");
                    showFile(activity, file, is1v1, 17, true, requestCode, false, cardInfo);
                }
            }
        });
    }

    public static void checkPermissionAndOpenExternal(final Activity activity, final QyDiskProto.FileItem fileItem, final DiskPreviewParam param) {
        // Only param is checked. The file info fetch then runs, and the preview opens after it
        // whether the fetch succeeded or failed.
        if (param == null) {
            WwLog.logError("QyDiskUtil", "checkPermissionAndOpenQyDiskFile param is null!");
            return;
        }
        QyDiskService.getService().FetchFileInfo(StringChecks.fromBytes(fileItem.fileId), 0, new QyDiskService.FetchFileInfoCallback() {
            @Override
            public void onResult(int code, String msg, QyDiskProto.FileInfoRsp result) {
                if (code == 0 && result != null) {
                    // On success the creator's vid is written into the caller's own fileItem
                    // object before that object is converted to a QyDiskFile.
                    if (result.item != null) {
                        fileItem.createrVid = result.item.createrVid;
                    }
                } else {
                    WwLog.logError("QyDiskUtil", "checkPermissionAndOpenQyDiskFileExternal FetchFileInfo error code " + code + " msg " + msg);
                }
                QyDiskFile qyDiskFile = QyDiskFile.fromFileItem(fileItem);
                DiskErrorHandler.openPreview(activity, qyDiskFile, param);
            }
        });
    }

    public static boolean checkWxInstalled(Activity activity) {
        // When the app is missing, the HTML resource text is shown through the SDK engine, and the
        // same flag is returned.
        boolean installed = WXSDKEngine.getInstance().isWxInstalled();
        if (!installed) {
            Spanned spanned = Html.fromHtml(WwUtil.getString(StringRes2.WECHAT_NOT_INSTALLED));
            WXSDKEngine.getInstance().showMessage(activity, spanned);
        }
        return installed;
    }

    public static void createTencentOffice(int spaceType, String parentFolderId, String fileName, QyDiskService.CreateDocCallback callback) {
        // The space type is turned into an index and a title by the two lookup tables below. An
        // unknown type gives index -1 and an empty title, which are passed on unchanged.
        int spaceTypeIndex = getSpaceTypeIndex(spaceType);
        String spaceTitle = getSpaceTitle(spaceType);
        QyDiskService.getService().CreateTencentOffice(spaceTitle, spaceTypeIndex, parentFolderId, fileName, callback);
    }

    public static void createTencentWord(final TencentOfficeWordParam param) {
        // Uses space type 5, which is index 0, with an empty parent folder id and file name.
        final int spaceTypeIndex = getSpaceTypeIndex(5);
        final String spaceTitle = getSpaceTitle(5);
        QyDiskService.getService().CreateTencentOffice(spaceTitle, spaceTypeIndex, "", "", new ICommonPbDataCallback() {
            @Override
            public void onResult(int errCode, String errMsg, byte[] data) {
                if (errCode == 0) {
                    QyDiskProto.CreateDocRsp createDocRsp = null;
                    // A response that fails to parse is logged and leaves createDocRsp null, yet
                    // the callback still reports code 0, so the listener must handle a null
                    // response on success. Error results always carry an empty message rather than
                    // errMsg.
                    try {
                        createDocRsp = QyDiskProto.CreateDocRsp.parseFrom(data);
                    } catch (Exception e) {
                        WwLog.logError("QyDiskUtil", "createTencentWord exception e ", e.toString());
                    }
                    // With a null param the result is dropped silently.
                    if (param != null) {
                        param.onCreateResult(0, "", createDocRsp);
                    }
                } else if (param != null) {
                    param.onCreateResult(errCode, "", null);
                }
            }
        });
    }

    public static String formatSizeText(double size, boolean useSpan, StringBuilder unitBuilder) {
        // Thresholds are powers of 1024: 1024^4, 1024^3, 1024^2 and 1024. A negative or NaN size
        // matches none of them and returns the zero-bytes text with an empty unit.
        String sizeText = StringResolver.getString(StringRes2.UNIT_BYTES_ZERO);
        String unit = "";
        if (size >= 1.099511627776E12d) {
            sizeText = terabyteFormat.format(size / 1.099511627776E12d);
            unit = "TB";
        } else if (size >= 1.073741824E9d) {
            sizeText = gigabyteFormat.format(size / 1.073741824E9d);
            unit = "GB";
        } else if (size >= 1048576.0d) {
            sizeText = megabyteFormat.format(size / 1048576.0d);
            unit = "MB";
        } else if (size >= 1024.0d) {
            // KB uses integerFormat, so 1536 bytes (1.5 KB) rounds half-even to "2". GB and TB
            // keep one decimal, so 1,610,612,736 bytes gives "1.5".
            sizeText = integerFormat.format(size / 1024.0d);
            unit = "KB";
        } else if (size >= 0.0d) {
            sizeText = integerFormat.format(size);
            unit = "B";
        }
        // The unit is appended to the caller's builder whether or not useSpan is set, so the
        // caller can show it apart from the number.
        if (unitBuilder != null) {
            unitBuilder.append(unit);
        }
        // With useSpan the number and unit are joined, as in "2KB"; without it only the number is
        // returned.
        if (useSpan) {
            return SpannedHelper.asString(TextUtils.concat(sizeText, unit));
        }
        return sizeText;
    }

    public static String formatSize(double size) {
        // Like formatSizeText, but every unit uses plainFormat with no decimals and the unit is
        // always appended: 1.5 GB gives "2GB".
        String sizeText = StringResolver.getString(StringRes2.UNIT_BYTES_ZERO);
        String unit = "";
        if (size >= 1.099511627776E12d) {
            sizeText = plainFormat.format(size / 1.099511627776E12d);
            unit = "TB";
        } else if (size >= 1.073741824E9d) {
            sizeText = plainFormat.format(size / 1.073741824E9d);
            unit = "GB";
        } else if (size >= 1048576.0d) {
            sizeText = plainFormat.format(size / 1048576.0d);
            unit = "MB";
        } else if (size >= 1024.0d) {
            sizeText = plainFormat.format(size / 1024.0d);
            unit = "KB";
        } else if (size >= 0.0d) {
            sizeText = plainFormat.format(size);
            unit = "B";
        }
        return SpannedHelper.asString(TextUtils.concat(sizeText, unit));
    }

    public static void forwardCloudDiskFile(SuperFragment fragment, final QyDiskFile file, final Intent intent, final IQyDiskFile.Callback callback) {
        // A null file or intent, or a directory, forwards nothing and never calls the callback.
        // Send options come from the intent's rich message plus its message-source extra.
        if (file != null && intent != null) {
            if (!file.isDirectory()) {
                final SendOptions sendOptions = new SendOptions(MessageHelper.getInstance().parseRichMessage(intent));
                sendOptions.readExtra(intent, "select_extra_key_message_source_type");
                // When EncryptionChecker is off, the engine forwards the file directly; otherwise
                // a download store id is fetched first.
                if (!EncryptionChecker.isEnabled()) {
                    QyDiskEngine.getInstance().forwardFile(fragment.getActivity(), intent, WwConfig.toggle135, file, callback, sendOptions);
                } else {
                    QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 2, new ICommonThreeStringCallback() {
                        @Override
                        public void onResult(int errCode, String errMsg, String storeId, String noPermissionFileId) {
                            WwLog.logWarnDev("QyDiskUtil", "forwardCloudDiskFile()->ChangeStorageIdForDownload()->onResult:", Integer.valueOf(errCode), errMsg, storeId, noPermissionFileId);
                            // A failed lookup or an empty store id ends with no callback; a file
                            // not yet downloaded reports -999.
                            if (errCode == 0 && !StringUtil.isEmpty(storeId)) {
                                file.setStoreIdCache(storeId);
                                // A downloaded file with a non-empty description is forwarded as a
                                // local file list holding that description, then success is
                                // reported and a toast shown. An empty description ends with no
                                // callback.
                                if (file.isDownloaded()) {
                                    if (!StringUtil.isEmpty(file.getDescription())) {
                                        List<String> files = new ArrayList();
                                        files.add(file.getDescription());
                                        QyDiskEngine.getInstance().forwardLocalFiles(fragment.getActivity(), intent, files, sendOptions, null);
                                        callback.onResult(0, "", file);
                                        ToastUtil.showRes(StringRes2.FORWARD_SUCCESS, 1);
                                        return;
                                    }
                                    return;
                                }
                                callback.onResult(-999, "", file);
                            }
                        }
                    });
                }
            }
        }
    }

    public static QyDiskProto.FileItem forwardInfoToFileItem(QyDiskProto.QyFileForwardInfo info) {
        // A null info or store info gives null. Otherwise the id, store id, size, name, md5 and
        // thumbnail URL are copied, and the item is marked fileType 2 like the other converters.
        if (info == null || info.storeInfo == null) {
            WwLog.logError("QyDiskUtil", "forwardInfoToFileItem forward info is null");
            return null;
        }
        QyDiskProto.FileItem item = new QyDiskProto.FileItem();
        item.fileType = 2;
        item.fileId = info.storeInfo.fileId;
        item.storeId = info.storeInfo.storeId;
        item.size = info.storeInfo.size;
        item.name = info.storeInfo.name;
        item.md5 = info.storeInfo.md5;
        item.thumbUrl = info.storeInfo.thumbUrl;
        return item;
    }

    public static String toPinyinUpper(String chinese) {
        // PinYinMatch fills the AtomicReference as an out parameter; if it stays empty the result
        // is null. Upper-casing uses the default locale.
        AtomicReference<String> pinyinRef = new AtomicReference();
        PinYinMatch.getPinyin(chinese, pinyinRef);
        return pinyinRef.get() != null ? pinyinRef.get().toUpperCase() : null;
    }

    public static String getSpaceTitle(int spaceType) {
        // Its cases match getSpaceTypeIndex, so a type has a title exactly when it has an index;
        // unknown types give an empty string.
        switch (spaceType) {
            case 5:
                return WwUtil.getString(StringRes2.TITLE_TYPE_5);
            case 6:
                return WwUtil.getString(StringRes2.TITLE_TYPE_6);
            case 7:
                return WwUtil.getString(StringRes2.TITLE_TYPE_7);
            case 8:
                return WwUtil.getString(StringRes2.TITLE_TYPE_8);
            case 11:
                return WwUtil.getString(StringRes2.TITLE_TYPE_11);
            case 12:
                return WwUtil.getString(StringRes2.TITLE_TYPE_12);
            default:
                return "";
        }
    }

    public static String getFileExtension(boolean includeDot, QyDiskProto.FileItem item) {
        // The extension is the text after the last dot; a null name counts as empty. Examples:
        // "a.tar.gz" gives ".gz" or "gz"; "report." and "readme" give ""; ".bashrc" gives the
        // whole name, with or without its dot.
        String fileName = StringUtil.nullToEmpty(StringChecks.fromBytes(item.name));
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex >= 0 && dotIndex + 1 < fileName.length()) {
            return includeDot ? fileName.substring(dotIndex) : fileName.substring(dotIndex + 1);
        } else {
            return "";
        }
    }

    public static String getExpireDays(long remain) {
        long daysLeft;
        // remain is in milliseconds; it is divided down to whole days and one is added. Example:
        // 90,000,000 ms divides down to 1 and shows 2 days, and exactly 86,400,000 ms also shows
        // 2. A non-positive remain shows 1.
        if (remain > 0) {
            daysLeft = 1 + ((((remain / 60) / 60) / 24) / 1000);
        } else {
            daysLeft = 1;
        }
        return WwUtil.getFormatString(StringRes2.EXPIRE_DAYS_LEFT, daysLeft);
    }

    // Start of the day in UTC+8
    public static long getDayStart(long currentTimeMillis) {
        // Adds 8 hours (28,800,000 ms) before taking the remainder of a day, so the result is the
        // latest UTC+8 midnight at or before the time. Example: 0 gives -28,800,000, which is
        // 16:00 UTC of the previous day.
        return currentTimeMillis - ((currentTimeMillis + 28800000) % 86400000);
    }

    public static void openNoPreviewPermission(Activity activity, QyDiskFile file) {
        // The page receives only the file name.
        WwUtil.startActivity(QyDiskNoPreviewPermissionActivity.obtainIntent(activity, file.getFileName()));
    }

    /** Opens a disk file by its id, after the permission check; an unknown id opens nothing. */
    public static void previewFileById(Activity activity, String fileId, DiskPreviewParam param) {
        QyDiskProto.FileItem item = QyDiskService.getService().GetFileByIdFromCache(fileId);
        if (item != null) {
            checkPermissionAndOpenExternal(activity, item, param);
        }
    }

    public static void openPreview(Activity activity, QyDiskFile file, DiskPreviewParam param) {
    }

    public static boolean isEnterpriseAdmin() {
        // Asks the IAccount service found through ServiceLocator on every call; nothing is cached
        // here.
        return ServiceLocator.service(IAccount.class).isCurrentUserEnterpriseAdmin();
    }

    public static boolean isPreviewType(QyDiskProto.FileItem fileItem) {
        // The type sets below overlap: 30 is both preview and video, 13 and 23 are both media and
        // document, and 31 is both video and document. Code that tests these in sequence decides
        // the result by its order.
        if (fileItem.fileType == 10 || fileItem.fileType == 20 || fileItem.fileType == 50 || fileItem.fileType == 11 || fileItem.fileType == 21 || fileItem.fileType == 51 || fileItem.fileType == 52 || fileItem.fileType == 53 || fileItem.fileType == 54 || fileItem.fileType == 55 || fileItem.fileType == 30) {
            return true;
        }
        return false;
    }

    public static boolean isSupportedType(QyDiskProto.FileItem fileItem) {
        // True for types 10, 12, 20 and 22 from isOfficeType, and 11, 13, 21 and 23 from
        // isMediaType.
        return isOfficeType(fileItem) || isMediaType(fileItem) ;
    }

    public static boolean isVideoType(QyDiskProto.FileItem fileItem) {
        if (fileItem.fileType == 30 || fileItem.fileType == 31) {
            return true;
        }
        return false;
    }

    public static boolean isMediaType(QyDiskProto.FileItem fileItem) {
        if (fileItem.fileType == 11 || fileItem.fileType == 13 || fileItem.fileType == 21 || fileItem.fileType == 23) {
            return true;
        }
        return false;
    }

    public static boolean isDocumentType(QyDiskProto.FileItem fileItem) {
        if (fileItem.fileType == 22 || fileItem.fileType == 12 || fileItem.fileType == 60 || fileItem.fileType == 13 || fileItem.fileType == 23 || fileItem.fileType == 61 || fileItem.fileType == 62 || fileItem.fileType == 63 || fileItem.fileType == 64 || fileItem.fileType == 65 || fileItem.fileType == 31) {
            return true;
        }
        return false;
    }

    public static boolean isOfficeType(QyDiskProto.FileItem fileItem) {
        if (fileItem.fileType == 10 || fileItem.fileType == 20 || fileItem.fileType == 22 || fileItem.fileType == 12) {
            return true;
        }
        return false;
    }

    public static boolean isUploadErrorCode(int errorCode) {
        // An inclusive range of ten codes; checkPermissionAndOpen uses it to choose the block
        // dialog over the normal open flow.
        return errorCode >= -20099 && errorCode <= -20090;
    }

    public static void jumpToMySpace() {
        // The space list is loaded first, so the personal space read afterwards comes from the
        // fresh load. If there is none, nothing happens and no message is shown. The folder opens
        // on the top activity.
        QyDiskEngine.getInstance().loadSpaceList(new QyDiskService.IQyDiskSpaceListCallback() {
            @Override
            public void onResult(int errCode, String errMsg, QyDiskProto.SpaceItem[] data) {
                if (errCode == 0) {
                    if (QyDiskEngine.getInstance().getPersonalSpace() != null) {
                        QyDiskLauncher.INSTANCE.jumpToFlutterFolderWithFather(WwUtil.getTopActivity(), QyDiskEngine.getInstance().getPersonalSpace().getSpaceId(), "");
                    }
                } else {
                    WwLog.logError("QyDiskUtil", "jump to flutter my space error code: $errorCode, msg: $errorMsg");
                    // A failed load shows a toast with the load-error text.
                    ToastUtil.showError(WwUtil.getString(StringRes2.LOAD_SPACE_ERROR));
                }
            }
        });
    }

    public static void showDisabledToast(SuperActivity activity, String authStatus) {
        String hint = "\u7ba1\u7406\u5458\u5df2\u4e0b\u7ebf";
        ToastUtil.showText(hint);
    }

    public static void showFileSimple(Activity activity, QyDiskFile file, boolean is1v1, int messageSource, boolean forceNoCache, int resultRequestCode) {
        // Same as showFile with isShare false and no card info.
        showFile(activity, file, is1v1, messageSource, forceNoCache, resultRequestCode, false, null);
    }

    public static String getPinyinKey(String name) {
        return toPinyinUpper(name);
    }

    public static void showImageSimple(Activity activity, QyDiskFile file, List<QyDiskFile> fileList, boolean is1v1, int messageSource, int resultRequestCode) {
        // Same as showImage with isShare false.
        showImage(activity, file, fileList, is1v1, messageSource, resultRequestCode, false);
    }

    public static String replaceAppNameByRes(int resId) {
        // Runs the app-name replacement on the resolved string resource.
        return replaceAppName(WwUtil.getString(resId));
    }

    public static void showImageFromFragment(SuperFragment fragment, QyDiskFile file, List<QyDiskFile> fileList, boolean is1v1, int messageSource, int resultRequestCode, boolean isShare) {
        // A null fragment does nothing. Otherwise the fragment's activity is used, so results
        // return to the activity rather than the fragment, unlike showFileFromFragment.
        if (fragment != null) {
            showImage(fragment.getActivity(), file, fileList, is1v1, messageSource, resultRequestCode, isShare);
        }
    }

    public static Tcntdoc.QQDocItem getDocItem(QyDiskFile file) {
        return TcntDocService2.getService().GetDocItemFromFileItem(file.getFileItem());
    }

    public static void setDefaultImage(QyDiskFile file, PhotoImageView imageView) {
        imageView.setImageResource(DrawableRes8.defaultFileIcon);
    }

    public static String formatSizeDefault(double size) {
        // useSpan is true, so the text carries its unit, as in "2KB".
        return formatSizeWithOption(size, true);
    }

    public static String formatSizeWithOption(double size, boolean useSpan) {
        // No unit builder is passed, so the unit appears only when useSpan is true.
        return formatSizeText(size, useSpan, null);
    }

    public static int getSpaceTypeIndex(int spaceType) {
        // The index is the type's position in the order 5, 6, 7, 8, 11, 12; any other type gives
        // -1.
        switch (spaceType) {
            case 5:
                return 0;
            case 6:
                return 1;
            case 7:
                return 2;
            case 8:
                return 3;
            case 11:
                return 4;
            case 12:
                return 5;
            default:
                return -1;
        }
    }

    public static Intent createDiskPermissionIntentSimple(Context context, int type, int selectedPermission, int fileAuth, String fileId, boolean isMultiSelect) {
        // Always passes false for showRemoteButton; the other arguments go through in order.
        return createDiskPermissionIntent(context, type, selectedPermission, fileAuth, fileId, isMultiSelect, false);
    }

    /** The error codes that have their own display (no right, the space full, the file blocked). */
    public static boolean isHandledError(int errorCode) {
        // showErrorDialogForCode has no branch of its own for -9003, so that code gets the role's
        // default text there.
        return errorCode == -9101 || errorCode == -9021 || errorCode == -9003;
    }

    public static void handleError(Context context, int errorCode, String errorMsg) {
        // A context that is not an Activity falls back to WwUtil's top activity.
        showErrorDialogForCode(context instanceof Activity ? (Activity) context : WwUtil.getTopActivity(), errorCode);
    }

    /** The server's message when it sent one, else the default text. */
    public static void showErrorDialog(Activity activity, int errorCode, String errorMsg, String defaultMsg) {
        // Logs the code and message as a developer warning before the alert.
        WwLog.logWarnDev("QyDiskUtil", "showErrorDialog", errorCode, errorMsg);
        DialogHelper.showAlertDialog(activity, null, StringUtil.isEmpty(errorMsg) ? defaultMsg : errorMsg,
                WwUtil.getString(StringRes2.BUTTON_OK), null);
    }

    /** Deleting it takes it from others too: it lies in a space other than the account's personal one. */
    public static boolean needsDeleteWarning(QyDiskProto.FileItem item) {
        // The space is looked up in the service's cache by the item's space id. A null item, or a
        // space missing from the cache, gives false and so no warning.
        QyDiskProto.SpaceItem space = item == null ? null : QyDiskService.getService().GetSpaceByIdFromCache(item.spaceId);
        return space != null && space.type != 1;
    }

    /** A file of the account's own space: it goes to the recycle bin. */
    public static boolean needsDeleteNotice(QyDiskProto.FileItem item) {
        // A null item or fileType 1 gives false. Otherwise an item gets the notice exactly when it
        // gets no warning, so the two never both hold.
        return item != null && item.fileType != 1 && !needsDeleteWarning(item);
    }

    /** Shows a message of the disk's page with an OK button. */
    public static void showMessage(Activity activity, String message) {
        DialogHelper2.showAlertDialog(activity, null, message, WwUtil.getString(StringRes2.BUTTON_OK), null);
    }

    /** Sends the text to each of the corp's admins, in the single chat with each (made when there is none). */
    public static void sendMessageToAdmin(Activity activity, String content) {
        Corpinfo.CorpConfig corp = CorpManager.get().getCurrentCorpInfo();
        // No corp info or empty content sends nothing.
        if (corp == null || TextUtils.isEmpty(content)) {
            return;
        }
        // Each admin is handled on its own: an unknown vid is skipped, an existing single chat is
        // reused, and a chat that cannot be created is skipped without ending the loop. A vid
        // listed twice gets the message twice.
        for (long vid : corp.adminVids) {
            User admin = User.find(vid);
            if (admin == null) {
                continue;
            }
            com.tencent.weworklocal.foundation.model.Conversation conv = ConversationManager.get().findSingleConversation(vid);
            if (conv == null) {
                conv = ConversationManager.get().createConversationNow(new User[]{admin}, "");
            }
            if (conv != null) {
                com.tencent.wework.msg.model.MessageManager.sendTextMessage(activity, conv.getLocalId(), content, false);
            }
        }
    }

    /** The members with the pinned first, then the managers, then by name. */
    public static java.util.List<FolderInfo> sortMembers(java.util.List<FolderInfo> members) {
        // Sorts a copy, so the caller's list keeps its order. Collections.sort is stable, so
        // members equal on all three keys keep their input order.
        java.util.List<FolderInfo> out = new java.util.ArrayList<>(members);
        // Pinned beats unpinned, then admin beats non-admin, then sortName in String.compareTo
        // order. Example: an unpinned admin "B" comes before an unpinned member "A".
        java.util.Collections.sort(out, (a, b) -> a.isPinned() != b.isPinned() ? (a.isPinned() ? -1 : 1)
                : a.isAdmin() != b.isAdmin() ? (a.isAdmin() ? -1 : 1) : a.sortName.compareTo(b.sortName));
        return out;
    }

    /** The chooser of a space's new members, its present members and departments shown as chosen; requestCode answers. */
    public static void openAddMemberChooser(android.app.Activity activity, int requestCode, QyDiskFile folder,
            java.util.List<FolderInfo> members, com.tencent.wework.choosecontact.api.CommonChooseParams params,
            com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params provider) {
        java.util.List<Long> userIds = new java.util.ArrayList<>();
        java.util.List<Long> departmentIds = new java.util.ArrayList<>();
        // A member goes to the department list when isDepartment is true and to the user list
        // otherwise, keyed by its member id. Unlike openSpaceSelect, no engine state is written
        // first.
        for (FolderInfo info : members) (info.isDepartment() ? departmentIds : userIds).add(info.getMember().id);
        ContactChooseService.get().openWedriveSpaceSelectWithParam(activity, requestCode, userIds, departmentIds, params, provider);
    }

    /** The file was made by one of the corp's administrators (its creator is among the corp's admins). */
    public static boolean isAdminCreated(QyDiskProto.FileItem item) {
        Corpinfo.CorpConfig corp = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
        // A null item, corp or admin list gives false. Otherwise each admin vid is compared with
        // the item's creator vid, which checkPermissionAndOpenExternal fills in for external
        // previews.
        if (item == null || corp == null || corp.adminVids == null) {
            return false;
        }
        for (long vid : corp.adminVids) {
            if (vid == item.createrVid) {
                return true;
            }
        }
        return false;
    }

    /** The file was made by the disk itself, not by a member: it has no creator. */
    public static boolean isSystemCreated(QyDiskProto.FileItem item) {
        // A null item gives false; a creator vid of 0 counts as made by the system.
        return item != null && item.createrVid == 0L;
    }
}
