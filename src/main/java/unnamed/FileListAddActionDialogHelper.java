/*
 * Builds the add menu for a disk folder and carries out each choice. updateFromCreateParam sets
 * currentItem as the target, configures the lazily created AddActionDialog and shows it. The
 * dialog's listener sends clicks to online-file creation, the album picker, the new-folder input
 * dialog, or a second menu offering file browser, favorites and scan. Each picker starts an
 * activity for a result, and its handler ends in uploadFile, except favorites, which saves a
 * message item through QyDiskEngine. currentItem must be set through updateFromCreateParam or
 * setCurrentItem before any upload or folder creation, because those calls dereference it.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.ActivityNavigator;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.foundation.common.Check;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.controller.QyDiskEngine;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileListAddActionDialogHelper {

    /**
     * Created once by ensureAddActionDialog and reused, so enable flags and title set on an
     * earlier call persist until overwritten.
     */
    public AddActionDialog addActionDialog;
    public Activity activity;
    /**
     * Target space or folder for uploads, new folders and online files; replaced by
     * updateFromCreateParam and setCurrentItem.
     */
    public QyDiskFile currentItem;

    public FileListAddActionDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first call creates the dialog and attaches the listener; later calls keep both
     * unchanged.
     */
    public final void ensureAddActionDialog() {
        if (addActionDialog == null) {
            addActionDialog = new AddActionDialog(activity);
            addActionDialog.setListener(new AddActionDialog.Listener() {
                @Override
                public void onUploadFileClick() {
                    // Upload does not open a picker directly; it opens the secondary menu built in
                    // showAddActionMenu.
                    SS.report(79506360, "uploadfile_drivemainpage_client", 1);
                    showAddActionMenu();
                }

                @Override
                public void onCreateSheetClick() {
                    // The sheet, slide and doc callbacks differ only in the first argument to
                    // createOnlineFile (1, 2 and 0); each passes the current target as the parent.
                    DriveOperator.createOnlineFile(1, activity, 0, currentItem);
                }

                @Override
                public void onCreateSlideClick() {
                    DriveOperator.createOnlineFile(2, activity, 0, currentItem);
                }

                @Override
                public void onAlbumClick() {
                    SS.report(79505456, "add_from_photos_button", 1);
                    SS.report(79506360, "uploadfile_drivemainpage_client", 1);
                    pickPhotosFromAlbum();
                }

                @Override
                public void onNewFolderClick() {
                    SS.report(79505456, "add_new_folder_button", 1);
                    showNewFolderDialog();
                }

                @Override
                public void onCreateDocClick() {
                    DriveOperator.createOnlineFile(0, activity, 0, currentItem);
                }
            });
        }
    }

    /**
     * A non-null fileItem wins over spaceItem. The folder name from the item's ext info forms the
     * title, the allowed operation list sets the entry flags, and the dialog is shown only while
     * the activity is alive.
     */
    public void updateFromCreateParam(EnterpriseDiskAndDocBridgeApi.FileCreateParam fileCreateParam){
        ensureAddActionDialog();

        if (fileCreateParam.fileItem != null) {
            currentItem = QyDiskFile.fromFileItem(fileCreateParam.fileItem);
        } else {
            currentItem = QyDiskFile.fromSpaceItem(fileCreateParam.spaceItem);
        }

        // If the assertion does not stop execution, the null check below leaves spaceId and
        // folderName empty.
        Check.assertTrue(currentItem != null, "fatherItem MUST BE NOT NULL");

        String spaceId = "";
        String folderName = "";
        if (currentItem != null) {
            spaceId = currentItem.getSpaceId();
            FileInfoItemExt fileInfoItemExt = currentItem.getExtInfo();
            if (fileInfoItemExt != null) {
                folderName = fileInfoItemExt.name;
            }
        }
        String title = "";
        // With no folder name, for example a space item without ext info, the title stays empty
        // rather than being formatted around an empty name.
        if (!StringUtil.isNullOrEmpty(folderName)) {
            title = WwUtil.formatStringRes(StringRes2.uploadToFolderFormat, folderName);
        }
        addActionDialog.setSpaceId(spaceId);
        addActionDialog.setTitle(title);

        // When the list is null, the three enable flags keep whatever the reused dialog already
        // had.
        if(fileCreateParam.allowOperTypeList != null){
            List<Integer> allowOperTypeList = new ArrayList<>();
            // The Longs are converted to Integers so that contains(12) matches, because
            // Long.equals(Integer) is false and a List<Long> would never contain 12.
            for (Long it : fileCreateParam.allowOperTypeList) {
                allowOperTypeList.add(it.intValue());
            }
            addActionDialog.setUploadFileEnabled(allowOperTypeList.contains(12));
            // Create-space also needs sceneType other than 7. For example, a list [11, 12, 13]
            // with sceneType 7 enables upload and folder creation but not space creation.
            addActionDialog.setCreateSpaceEnabled(allowOperTypeList.contains(13) && fileCreateParam.sceneType != 7);
            addActionDialog.setCreateDirEnabled(allowOperTypeList.contains(11));
        }

        // The check comes after configuration, so the dialog's state is updated even when it is
        // not shown.
        if (!WeworkUtil.isActivityAlive(activity)){
            return;
        }
        addActionDialog.show();

    }

    /**
     * File and favorites entries always appear; the scan entry is added only when DiskConfig
     * enables file scanning.
     */
    public void showAddActionMenu() {
        List<DialogItem> items = new ArrayList<DialogItem>();

        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.addFromFile), 1010));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.addFromFavorites), 1007));
        if (DiskConfig.getInstance().isUseFileScan()) {
            items.add(new DialogItem(WwUtil.getStringRes(StringRes2.addFromScan), 1009));
        }

        DialogHelper2.showMenuDialog(activity, "", items, new DialogItemClickListener() {
            @Override
            public void onItemClick(DialogItem item) {
                FileListAddActionDialogHelper.this.onAddActionSelected(item);
            }
        });
    }

    /**
     * The ids match those given in showAddActionMenu; any other id does nothing.
     */
    private void onAddActionSelected(DialogItem item) {
        switch (item.id) {
            case 1010:
                SS.report(79505456, "add_from_file_button", 1);
                pickFileFromExplorer();
                break;

            case 1007:
                SS.report(79505456, "add_from_favorit_button", 1);
                pickFromFavorites();
                break;

            case 1009:
                SS.report(79505456, "add_from_scan_button", 1);
                scanDocument();
                break;
        }
    }

    /**
     * Opens a chooser for any openable content type with single selection; the result goes to
     * onExplorerFileResult.
     */
    public void pickFileFromExplorer() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any Throwable from putExtra is swallowed so the chooser still launches.
        try {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        } catch (Throwable throwable){

        }
        intent.setType("*/*");

        final String title = WwUtil.getStringRes(StringRes2.chooseFile);
        ActivityNavigator.FOR(activity).startActivityForResult(Intent.createChooser(intent, title), FileListAddActionDialogHelper.this::onExplorerFileResult);
    }

    /**
     * Selected paths arrive in onSelect and are posted through ThreadUtil before uploading. The
     * size argument 4194304000L equals the lower size limit checked in onExplorerFileResult.
     */
    public void pickPhotosFromAlbum() {
        CustomAlbumLauncher.launch(activity,
                20,
                2,
                true,
                true,
                false,
                4194304000L,
                false,
                false,
                true,
                WwUtil.getStringRes(StringRes2.fileSizeExceeded),
                WwUtil.getStringRes(StringRes2.upload),
                WwUtil.getStringRes(StringRes2.albumHint),
                new CustomAlbumLauncher.Callback() {
                    @Override
                    public void onSelect(final String[] paths) {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (paths != null && paths.length > 0) {
                                    WwLog.logDebug("FileListAddActionDialogHelper", "onUploadFileToFolderClick path: ", Arrays.toString(paths));
                                    // Each path is uploaded as its own request with an empty name;
                                    // uploadFile drops null or empty paths.
                                    for (int i = 0; i != paths.length; i++) {
                                        uploadFile(paths[i], "");
                                    }
                                } else {
                                    WwLog.logDebug("FileListAddActionDialogHelper", "onUploadFileToFolderClick no path: ", Arrays.toString(paths));
                                }
                            }
                        });
                    }
                });
    }

    public final void pickFromFavorites() {
        // The selection is not read from the returned intent; onFavoriteResult fetches it from the
        // same ChatBriefHelper singleton.
        final Intent intent = ChatBriefHelper.getInstance().obtainIntent_MyFavoriteActivity(activity, 2, false, 0);
        ActivityNavigator.FOR(activity).startActivityForResult(intent, FileListAddActionDialogHelper.this::onFavoriteResult);
    }

    public final void scanDocument() {
        Intent intent = new Intent();
        // The camera activity class and the multi-scan extra key both come from DiskConfig;
        // scanned paths come back to onScanResult.
        intent.setClass(activity, DiskConfig.getInstance().getScanRegionCameraActivityClass());
        intent.putExtra(DiskConfig.getInstance().get_EXTRA_MUTI_SCAN(), true);
        ActivityNavigator.FOR(activity).startActivityForResult(intent, FileListAddActionDialogHelper.this::onScanResult);
    }

    /**
     * fileItem is preferred; when both are null, only an assertion is logged and the previous
     * currentItem stays in place.
     */
    public void setCurrentItem(QyDiskProto.FileItem fileItem, QyDiskProto.SpaceItem spaceItem) {
        if (fileItem != null) {
            currentItem = QyDiskFile.fromFileItem(fileItem);
        } else if (spaceItem != null) {
            currentItem = QyDiskFile.fromSpaceItem(spaceItem);
        } else {
            WwLog.assertion("FileListAddActionDialogHelper", "updateQyDiskFile both fileItem and spaceItem are null!!");
        }
    }

    /**
     * Input callback of the new-folder dialog. It returns false only for a name containing a slash
     * or backslash, after showing an alert; cancel, empty input and valid names return true.
     */
    private boolean validateNewFolderName(boolean bCancelButtonClicked, String userInput) {
        boolean handled = false;

        if (!bCancelButtonClicked) {
            if (!StringChecks.isEmpty(userInput)) {
                if (!userInput.contains("\\") && !userInput.contains("/")) {
                    handled = true;
                    // Trims and collapses runs of spaces, e.g. "  My   Docs " becomes "My Docs".
                    String input = userInput.trim().replaceAll(" +", " ");
                    // Creates the folder inside currentItem's target space and folder; the outcome
                    // arrives in onCreateFolderResult.
                    QyDiskService.getService().CreateFolder(currentItem.getTargetSpace(), currentItem.getTargetFolder(), input, FileListAddActionDialogHelper.this::onCreateFolderResult);
                } else {
                    DialogHelper2.showAlertDialog(activity, null, WwUtil.getStringRes(StringRes2.folderNameInvalid), WwUtil.getStringRes(StringRes2.confirm), null, FileListAddActionDialogHelper::dismissDialog);
                }
            } else {
                handled = true;
            }
        } else {
            handled = true;
        }

        return handled;
    }

    /**
     * No-op button handler for the invalid-name alert.
     */
    public static void dismissDialog(DialogInterface dialog, int button) {
    }

    /**
     * Shows the input dialog prefilled with the default name and attaches a 255-character limit
     * whose filter events go to onEditTextFilter.
     */
    public void showNewFolderDialog() {
        ViewUtil.addInputFilter(DialogHelper2.showInputDialog(activity,
                WwUtil.getStringRes(StringRes2.newFolder),
                WwUtil.getStringRes(StringRes2.newFolderHint),
                WwUtil.getStringRes(StringRes2.confirm),
                WwUtil.getStringRes(StringRes2.cancel),
                WwUtil.getStringRes(StringRes2.newFolderDefaultName),
                1,
                FileListAddActionDialogHelper.this::validateNewFolderName).getInputEditText(),
                InputLimitFilterFactory.create(FileListAddActionDialogHelper::onEditTextFilter).setMaxLength(255).build());
    }

    /**
     * Flags 1 and 2 show the too-long toast; any other flag is only logged.
     */
    public static void onEditTextFilter(int flag) {
        WwLog.logDebug("FileListAddActionDialogHelper", "mEditText onFilter: ", flag);

        if (flag == 1 || flag == 2) {
            ToastUtil.showToastResourceWithDuration(StringRes2.inputTooLong, 0);
        }
    }

    /**
     * Dismisses the progress dialog before reporting; a nonzero errorCode shows errorMsg, zero
     * only records a statistic.
     */
    private void onCreateFolderResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
        WwLog.logDebug("FileListAddActionDialogHelper", "onNewFolderClick CreateDir errorCode=", errorCode);

        DialogHelper2.dismissProgress();
        if (errorCode != 0) {
            DialogHelper2.showMessageDialog(activity, null, errorMsg, WwUtil.getStringRes(StringRes2.confirm), null);
        } else {
            SS.report(79505456, "add_new_folder_success", 1);
        }
    }

    /**
     * A zero retCode with null or empty fileItems also counts as failure; -9101 goes to
     * DiskErrorHandler and other failures show errorMsg in a message dialog.
     */
    private void onUploadFileResult(int retCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
        WwLog.pDev("FileListAddActionDialogHelper", "doUploadFile()", "saveToCloudDiskByPath-->onResult:", fileItems == null, retCode);

        if (retCode != 0 || fileItems == null || fileItems.length == 0) {
            if (retCode == -9101) {
                DiskErrorHandler.handleError(activity, retCode, errorMsg);
            } else {
                DialogHelper2.showMessageDialog(activity, errorMsg, null, WwUtil.getStringRes(StringRes2.confirm), null);
            }
        } else {
            SS.report(79505456, "add_file_success", 1);
        }
    }

    /**
     * Empty paths are ignored; otherwise the file goes to currentItem's target space and folder,
     * so currentItem must be non-null here.
     */
    public final void uploadFile(String filePath, String fileName) {
        if (StringUtil.isNullOrEmpty(filePath)) {
            return;
        }
        QyDiskService.getService().CreateFile(filePath, fileName, currentItem.getTargetSpace(), currentItem.getTargetFolder(), FileListAddActionDialogHelper.this::onUploadFileResult);
    }

    /**
     * Resolves the picked content to a local path, rejects missing or oversized files, and asks
     * for confirmation before uploading.
     */
    private void onExplorerFileResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            WwLog.logDebug("FileListAddActionDialogHelper", "doUploadFileFromExplorer data is null, or resultcode is not ok");
            return;
        }

        Uri uriFile = data.getData();
        // Tries a direct path first; the fallback below runs only when this yields an empty
        // string.
        String filePath = FileUtil.getFilePath(activity, uriFile);
        if (uriFile == null && data.getClipData() == null) {
            return;
        }

        try {
            WwLog.pDev("FileListAddActionDialogHelper", "doUploadFileFromExplorer ", uriFile, filePath);

            // The fallback resolves through ActivityStack: the single URI if present, otherwise
            // only the first ClipData item, so localPaths holds at most one path.
            if (StringUtil.isNullOrEmpty(filePath)) {
                final Uri uri = data.getData();

                ClipData clipData = data.getClipData();
                List<String> localPaths = new ArrayList<>();

                if (uri != null) //单个文件
                {
                    WwLog.pInfo("FileListAddActionDialogHelper", "doUploadFileFromExplorer uriFile", uri);
                    String realPath = ActivityStack.getInstance().getRealSharePath(uri);
                    if (FileUtil.fileExists(realPath)) {
                        localPaths.add(realPath);
                    }
                } else if (clipData != null) //多个文件
                {
                    if (clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null) {
                            final Uri fileUri = item.getUri();
                            if (fileUri != null) {
                                String realPath = ActivityStack.getInstance().getRealSharePath(fileUri);
                                if (!StringUtil.isNullOrEmpty(realPath)) {
                                    if (FileUtil.fileExists(realPath)) {
                                        localPaths.add(realPath);
                                    }
                                }
                            }
                        }
                    }
                }
                filePath = (String) WwUtil.getFirstElement(localPaths);
            }
        } catch (Exception e) {
            // Errors are only logged; filePath keeps whatever value it had, and the existence
            // check below decides what happens.
            WwLog.assertion("FileListAddActionDialogHelper", "doUploadFileFromExplorer Exception. ", e);
        }

        WwLog.pDev("FileListAddActionDialogHelper", "doUploadFileFromExplorer after adapter. ", uriFile, filePath);
        // Size bands: up to 4194304000 bytes goes on to confirmation; 5,000,000,000 bytes shows
        // fileTooLarge; above 41943040000, e.g. 50,000,000,000, shows fileSizeExceeded.
        if (!FileUtil.fileExists(filePath)) {
            ToastUtil.showResourceToast(StringRes2.fileNotFound);
        } else if (FileUtil.getFileLength(filePath) > 4194304000L && FileUtil.getFileLength(filePath) <= 41943040000L) {
            ToastUtil.showResourceToast(StringRes2.fileTooLarge);
        } else if (FileUtil.getFileLength(filePath) > 41943040000L) {
            ToastUtil.showResourceToast(StringRes2.fileSizeExceeded);
        } else {
            String title = WwUtil.formatStringRes(StringRes2.uploadFileConfirmFormat, FileUtil.getFileName(filePath));
            // filePath is reassigned above, so the lambda needs this effectively final copy.
            final String confirmedPath = filePath;
            DialogHelper2.showConfirmDialog(activity,
                    title,
                    null,
                    WwUtil.getStringRes(StringRes2.upload),
                    WwUtil.getStringRes(StringRes2.cancel),
                    (di, buttonIndex) -> onUploadConfirmed(confirmedPath , di, buttonIndex));
        }
    }

    /**
     * Only the positive button uploads, naming the file after the last part of its path.
     */
    private void onUploadConfirmed(String filePath, DialogInterface dialog, int button) {
        final boolean bConfirmButton = (button == DialogInterface.BUTTON_POSITIVE);
        if (bConfirmButton) {
            uploadFile(filePath, FileUtil.getFileName(filePath));
        }
    }

    /**
     * Saves the favorite chosen in the favorites activity to currentItem, showing progress until
     * the disk engine answers.
     */
    private void onFavoriteResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        final CollectionItem item = ChatBriefHelper.getInstance().getSelectedMessageEntity();
        if (item == null) {
            return;
        }

        if (!WeworkUtil.isActivityAlive(activity)){
            return;
        }

        IMsgItem msgItem = item.getMsgItem();

        // The message is rewritten before saving: content type 20 becomes 15, and the content is
        // replaced by the serialized file content and stored back into the item.
        msgItem.transferAesKeyToBase64();
        WwMessage.Message message = msgItem.getOriginalMessage().getInfo();

        if (msgItem.getContentType() == 20) {
            message.contentType = 15;
        }
        message.content = MessageNano.toByteArray(msgItem.getFileContent());
        msgItem.getMessage().setInfo(message);

        // Progress stays up until the callback dismisses it, on success or failure.
        SuperActivity.showProgress(activity, WwUtil.getStringRes(StringRes2.saving));
        QyDiskEngine.getInstance().saveMessageItemToDisk(currentItem, msgItem,
                new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int retCode, String errorMsg, QyDiskProto.FileItem[] fileItems) {
                        WwLog.pDev("FileListAddActionDialogHelper", "handleUploadFileByMsg().",
                                "saveToCloudDiskByMsg-->onResult:", retCode, errorMsg, WwUtil.arrayLength(fileItems));

                        SuperActivity.dismissProgress(activity);
                        // Success needs retCode 0 and at least one returned item; anything else is
                        // reported.
                        if (retCode == 0 && WwUtil.arrayLength(fileItems) > 0) {
                            return;
                        }
                        // These three codes go to DiskErrorHandler; every other failure shows
                        // errorMsg.
                        if (retCode == -9021 || retCode == -9003 || retCode == -9101) {
                            DiskErrorHandler.handleError(activity, retCode, errorMsg);
                        } else {
                            DialogHelper2.showMessageDialog(activity, errorMsg, null, WwUtil.getStringRes(StringRes2.confirm), null);
                        }
                    }
                });
    }

    /**
     * Expects scanned paths under "intent_result_data_key"; a missing or empty list is only
     * logged.
     */
    private void onScanResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            WwLog.logDebug("FileListAddActionDialogHelper", "doUploadFileFromFileScan data is null, or resultcode is not ok");
            return;
        }

        final List<String> pathList = data.getStringArrayListExtra("intent_result_data_key");
        if (pathList != null && pathList.size() > 0) {
            // Posts the uploads through ThreadUtil instead of running them inside the result
            // callback.
            ThreadUtil.post(() -> uploadScannedFiles(pathList));
        } else {
            WwLog.logDebug("FileListAddActionDialogHelper", "doUploadFileFromFileScan path list is null");
        }
    }

    /**
     * Uploads each scanned file separately, named after its path's last part.
     */
    private void uploadScannedFiles(List<String> files) {
        WwLog.logDebug("FileListAddActionDialogHelper", "doUploadFileFromFileScan doUpload", files.size());

        for (int i = 0; i != files.size(); i++) {
            final String filePath = files.get(i);
            final String fileName = FileUtil.getFileName(filePath);
            uploadFile(filePath, fileName);
        }
    }


}
