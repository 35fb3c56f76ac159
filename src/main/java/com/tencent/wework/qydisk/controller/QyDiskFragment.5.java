package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AudioManagerHolder;
import unnamed.BannerInfo;
import unnamed.Callback3;
import unnamed.CollectUrlChecker;
import unnamed.ContactChooseService;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DialogUtil;
import unnamed.DiskConfig;
import unnamed.DiskErrorHandler;
import unnamed.DiskListAdapter;
import unnamed.DrawableRes8;
import unnamed.EncryptionChecker;
import unnamed.FileDownloadManager;
import unnamed.FileUriUtils;
import unnamed.ForwardSource;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.PendingOpenState;
import unnamed.QyDiskFile;
import unnamed.SendOptions;
import unnamed.SharePathResolver;
import unnamed.StringChecks;
import unnamed.StringRes2;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.WwLog;

// Part of the QyDisk fragment: it handles picking and forwarding files,
// opening files, binding and refreshing the file list, and the scan and
// explorer result callbacks.
public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarListener {

    public QyDiskProto.SpaceItem spaceItem;
    public int fragmentType;
    public TopBarView topBar;
    public QyDiskFile currentFolder;
    public String fileId;
    public String currentFolderId;
    public View rootView;
    public View loadingView;
    public LinearLayout containerLayout = null;
    public String currentTitle;
    public boolean isFirstLoad = true;

    public boolean isSortAscending = true;
    public DiskListAdapter.Callback adapterCallback;

    public DiskListAdapter fileAdapter;
    public boolean canMove = true;
    public boolean canDelete = true;
    public List<String> fileIds = null;
    public View dialogView;
    public ImageView iconView;
    public TextView titleView;
    public View footerView = null;
    public CommonListHeaderTipsView headerTipsView;
    public boolean hasPendingLoad;

    // 扫描文件
    private final static int REQUEST_CODE_FILE_SCAN = 0x106;

    public View loadingView2;

    public Set<String> selectedIds = new HashSet<String>();

    public FileFilterProvider adapterFactory = new FileFilterProvider();
    public List<QyDiskFile> currentFileList = new ArrayList<QyDiskFile>();

    public static final int MESSAGE_RESET_SELECTION = 0x100;
    public static final int MESSAGE_SET_REFRACHING = 0x101;

    /**
     * The handler resets the selection or turns refreshing on, according to the message code.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
            case MESSAGE_RESET_SELECTION:
                resetSelection(QyDiskFragment.this);
                break;
            case MESSAGE_SET_REFRACHING:
                setRefreshing(QyDiskFragment.this, true);
                break;
            }
        }
    };

    public Map<String, Integer> itemStateMap = new HashMap<>();

    public int selectMode;

    public final void handleFileForward(final QyDiskFile currentFile, final Intent forwardIntent) {
        if (null == currentFile)
            return;
        if (null == forwardIntent)
            return;

        // The report is sent before the doc and non-doc branches, so a forward that is blocked or
        // fails later has still been reported.
        QyDiskService.getService().QyDiskReport(4, new String[] { currentFile.getFileId() });
        if (currentFile.isDoc()) {
            List<IContactItem> contactItemList = ContactChooseService.get().getSelectedResultFromIntent(forwardIntent);
            for (IContactItem item : contactItemList) {
                if (null != item) {
                    // One selected conversation with external members blocks the forward to every
                    // recipient. The return leaves the method before any link message is built.
                    if (ConversationManager.get().hasExtralMember(item.getItemId())) { // 含有对外成员, 不让转发, 提示
                        DialogUtil.showDialog(getActivity(), "", WwUtil.getStringRes(StringRes2.FORWARD_EXTERNAL_MEMBER_TIP), WwUtil.getStringRes(StringRes2.FORWARD_EXTERNAL_MEMBER_BUTTON), null, (dialog, which) -> {
                            dismissDialogOnOk(dialog, which);
                        });
                        return;
                    }
                }
            }
            // 转发文档链接消息
            Tcntdoc.QQDocItem qqdocItem = null;
            try {
                // A parse failure is only logged. The null check below then ends the forward.
                qqdocItem = Tcntdoc.QQDocItem.parseFrom(forwardIntent.getByteArrayExtra("QQDocItem"));
            } catch (Exception e) {
                WwLog.error("QyDiskFragment", e);
            }

            if (null == qqdocItem) {
                WwLog.error("QyDiskFragment", "handleShareByForwardMessage parseFrom intent == null");
                return;
            }

            // The result is ignored. Building the link message does not wait for this call or
            // depend on its outcome.
            QyDiskService.getService().ChangeStorageIdForDownload(currentFile.getFileId(), 1, new ICommonThreeStringCallback() {
                @Override
                public void onResult(int ret, String storagePath, String oldStoreId, String newStoreId) {}
            });
            CollectUrlChecker.get().buildLinkMessage(qqdocItem, new ICommonLinkMessageCallback() {
                @Override
                public void onResult(int ret, LinkMessageProto.LinkMessage linkMessage) {
                    WwLog.info("QyDiskFragment", "handleFileForward buildLinkMessage ", ret);
                    if (ret == 0 && linkMessage != null) {

                        com.tencent.weworklocal.foundation.model.Message tempMessage = MessageHelper.get().buildMessage(13, linkMessage);

                        // 生成临时消息
                        IMsgItem message = MessageHelper.get().buildTemp(tempMessage);
                        // The op type defaults to 0 when the extra is absent.
                        int ftype = forwardIntent == null ? 0 : forwardIntent.getIntExtra("select_extra_key_forward_op_type", 0);
                        // 转发消息
                        boolean forwardRet = MessageHelper.get().forwardMessageSingle(getActivity(), forwardIntent, message, false, ftype);
                        if (forwardRet) {
                            ToastUtil.showWithIcon(WwUtil.getStringRes(StringRes2.FORWARD_SUCCESS), DrawableRes8.ICON_SUCCESS);
                        } else {
                            ToastUtil.showWithIcon(WwUtil.getStringRes(StringRes2.FORWARD_FAILED), DrawableRes8.ICON_FAILED);
                        }
                    } else {
                        ToastUtil.showWithIcon(WwUtil.getStringRes(StringRes2.FORWARD_FAILED), DrawableRes8.ICON_FAILED);
                    }
                }
            });
        } else {
            final SendOptions sendOptions = new SendOptions(MessageHelper.get().parseRichMessage(forwardIntent));
            // Directories, and every file when encryption is off, are forwarded directly.
            // Encrypted files first get a new storage id, and StorageIdForwardCallback continues
            // the forward.
            if (EncryptionChecker.isEnabled() && !currentFile.isDirectory()) {
                // 转文件操作转一下key
                final QyDiskFile file = currentFile;
                QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 2, new StorageIdForwardCallback(this, file, forwardIntent, sendOptions));
            } else {
                QyDiskEngine.getInstance().forwardMessage4(getActivity(), forwardIntent, ForwardSource.QY_DISK, currentFile, new IQyDiskFile.Callback() {
                    @Override
                    public void onResult(int ret, String storagePath, IQyDiskFile outLinkFileId) {
                        WwLog.info("QyDiskFragment", "handleFileForward buildLinkMessage ", ret, storagePath, currentFile.toDebugString2());
                        if (ret != 0) {
                            DialogUtil.showAlert(getActivity(), storagePath, null, WwUtil.getStringRes(StringRes2.DIALOG_CONFIRM), null);
                        } else {
                            QyDiskFragment.this.resetAndReload();
                            ToastUtil.showDone(StringRes2.FORWARD_DONE);
                        }
                    }

                }, sendOptions);
            }
        }
    }

    public final void openFile(QyDiskFile currentFile, boolean forceDownLoad) {
        // Mode 15 is checked first and always ends with a share result. Modes 8, 13 and 14 return
        // the file as a selection without sending the open report.
        if (selectMode == 15) {
            finishWithFileShare(currentFile);
        } else {

            if (selectMode == 8 || selectMode == 13 || selectMode == 14) {

                onFileSelected(currentFile);
                return;
            }

            QyDiskService.getService().QyDiskReport(3, new String[] { currentFile.getFileId() });

            // Image preview is used only when the extension can be previewed and no download is
            // forced. Any other case falls through to the doc or generic preview.
            if (isImageFile(currentFile) && FileDownloadManager.get().isImageTypeCanPreview(FileUtil.getExtension(currentFile.getName())) && !forceDownLoad) {

                DiskErrorHandler.previewImage(this, currentFile, getSelectableFiles(), forceDownLoad, 17, 264, selectMode == 10);
            } else if (currentFile.isDoc()) {
                if (currentFile.isWordDoc()) { // doc

                    if (isSpaceTypeTwo()) {// 我的文件
                        SS.reportCount(79505456, "wxdoc_open_doc_myfile", 1);
                    } else {// 企业共享文件
                        SS.reportCount(79505456, "wxdoc_open_doc_sharedspace", 1);
                    }
                } else {// excel
                    if (isSpaceTypeTwo()) {// 我的文件
                        SS.reportCount(79505456, "wxdoc_open_xls_myfile", 1);
                    } else {// 企业共享文件
                        SS.reportCount(79505456, "wxdoc_open_xls_sharedspace", 1);
                    }
                }
                Tcntdoc.QQDocItem qdocitem = DiskErrorHandler.buildQQDocItem(currentFile);
                // A null docUrl becomes empty before its prefix is rewritten, so replace never
                // sees null.
                final String url = StringChecks.nullToEmpty(currentFile.getFileItem().docUrl).replace("https://doc.weixin.qq.com/tx", "http://203.0.113.10:10216/cgi-bin/");

                CollectUrlChecker.get().openDocFromQYdisk(url, qdocitem, 0, getActivity());
            } else {
                DiskErrorHandler.previewFile(this, currentFile, forceDownLoad, 17, false, 264, selectMode == 10);
            }
        }
    }

    /**
     * 主体刷新
     */
    public final void refreshViews() {
        // A fragment that is not attached has no activity, so the update steps are skipped.
        if (!isAdded())
            return;
        updateTopBar();
        updateTipText();
        updateNavigateBar();
        updateActionBar();
        updateSwitchTab();
        refreshTipView();
        updateUploadHint();
        updateEmptyView();
    }

    /**
     * 初次初始化适配器
     */
    public final void setupAdapter() {
        fileAdapter = new DiskListAdapter(getActivity(), getListAdapterMode(), CorpManager.get().isCurrentPersonalModeCorp());
        // The callback is created once and reused when the adapter is rebuilt.
        if (adapterCallback == null)
            adapterCallback = adapterFactory.createFilter();
        fileAdapter.setCallback(adapterCallback);
        // Every data change in the adapter recomputes permissions.
        fileAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshPermissions(QyDiskFragment.this);
            }
        });
        // Mode 4 gets a copy of the engine's list, so later changes to the engine list do not
        // reach the adapter. A null engine list gives an empty preset.
        if (selectMode == 4) {
            List<QyDiskFile> fileList = new ArrayList<>();
            if (QyDiskEngine.getInstance().getFileList() != null) {
                fileList.addAll(QyDiskEngine.getInstance().getFileList());
            }

            fileAdapter.setPresetFiles(fileList);
        } else {
            fileAdapter.setPresetFiles(null);
        }

        if (selectMode == 10)
        {
            QyDiskFragmentActivity_Params params = getQyDiskParams();
            if (params != null) {
                fileAdapter.setMaxSelectedCount(params.maxSelectedCountLimit);
                if (WwUtil.arrayLength(params.disableFileTypes) > 0)
                    fileAdapter.setDisabledFileTypes(Arrays.asList(params.disableFileTypes));
            } else { // invalid input then allow to send all file.
                fileAdapter.setDisabledFileTypes(null);
            }
        }

        // 选择文件
        fileAdapter.setItemListener(itemListener);
        // In personal mode, operations are off while loading or in a type-two space folder.
        // Otherwise they are off only in mode 4.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            if (isLoadingState() || (isSpaceFolder() && isSpaceTypeTwo())) {
                fileAdapter.setOperationEnabled(false);
            } else {
                fileAdapter.setOperationEnabled(selectMode != 4);
            }
        } else {
            fileAdapter.setOperationEnabled(selectMode != 4);
        }
        // Root or empty folders are not fetched. isSpace is true only for a space item of type 3.
        if (!isRootOrEmptyFolder()) {
            boolean isSpace = spaceItem != null ? (spaceItem.type == 3 ? true : false) : false;
            QyDiskService.getService().FetchFileList(currentFolderId, isSpace);
        }
    }

    public final void handleFileForwardBatch2(final List<QyDiskFile> fileList, Intent forwardIntent) {
        if (null == fileList || null == forwardIntent) {
            return;
        }
        final List<String> fileIds = new ArrayList<>();
        for (QyDiskFile file : fileList) {
            fileIds.add(file.getFileId());
        }
        // The array is sized to the list, so it holds exactly one id per file.
        QyDiskService.getService().QyDiskReport(4, fileIds.toArray(new String[fileIds.size()]));

        final List<QyDiskFile> folderList = new ArrayList<>();
        final List<QyDiskFile> fileOnlyList = new ArrayList<>();
        final List<String> downLoadFileIds = new ArrayList<>();
        final Map<String, QyDiskFile> downLoadFileIdMap = new HashMap<>();
        // Docs have no download id. Only non-doc files are sent for a storage id change. A
        // download id shared by two files keeps the last file in the map.
        for (final QyDiskFile file : fileList) {
            if (file.isDoc()) {
                folderList.add(file);
            } else {
                fileOnlyList.add(file);
                downLoadFileIds.add(file.getDownloadId());
                downLoadFileIdMap.put(file.getDownloadId(), file);
            }
        }

        final SendOptions sendOptions = new SendOptions(MessageHelper.get().parseRichMessage(forwardIntent));
        // Without encryption the whole list, docs included, goes out in one call. A nonzero ret is
        // shown appended to the error prefix.
        if (!EncryptionChecker.isEnabled()) { // 直接发送
            QyDiskEngine.getInstance().forwardFileMessages(getActivity(), forwardIntent, fileList, new Callback3<Integer>() {
                @Override
                public void call(Integer ret) {
                    if (ret != 0) {
                        DialogUtil.showAlert(getActivity(), WwUtil.getStringRes(StringRes2.FORWARD_ERROR_PREFIX) + ret, null, WwUtil.getStringRes(StringRes2.DIALOG_CONFIRM), null);
                    } else {
                        QyDiskFragment.this.resetAndReload();
                        ToastUtil.showDone(StringRes2.FORWARD_DONE);
                    }
                }
            }, sendOptions);

        } else { // 先由后台更换存储 id, 再转发本地文件
            final List<String> downLoadFileIdsFinal = downLoadFileIds;
            final Map<String, QyDiskFile> downLoadFileIdMapFinal = downLoadFileIdMap;
            QyDiskService.getService().ChangeStorageIdsForForward(downLoadFileIds.toArray(new String[WwUtil.getCollectionSize(downLoadFileIds)]), 2, new ICommonStringArrayCallback() {
                @Override
                public void onResult(int ret, String storagePath, String[] newStoreId) {
                    WwLog.info("QyDiskFragment", "handleFileForwardBatch()->ChangeStorageIdsForForward()->onResult ", ret, storagePath, WwUtil.arrayLength(newStoreId), WwUtil.getCollectionSize(downLoadFileIdsFinal));
                    // A nonzero ret or an empty id array ends here without any toast or dialog.
                    if (ret == 0 && WwUtil.arrayLength(newStoreId) > 0) {
                        boolean sendfailed = false;

                        // New store ids are matched to download ids by position, so the callback
                        // array must follow the request order. When the two counts differ, no id
                        // is assigned and no failure is flagged.
                        if (WwUtil.getCollectionSize(downLoadFileIdsFinal) == WwUtil.arrayLength(newStoreId)) {
                            for (int i = 0; i < downLoadFileIdsFinal.size(); i++) {
                                QyDiskFile fileInfo = downLoadFileIdMapFinal.get(downLoadFileIdsFinal.get(i));

                                if (fileInfo != null) {
                                    fileInfo.setStorageId(newStoreId[i]);
                                }
                                // One file left without a valid storage id after reassignment
                                // stops the whole batch. The local forward below is then skipped
                                // and a dialog is shown instead.
                                if (fileInfo != null && (!fileInfo.hasValidStorageId())) {
                                    sendfailed = true;
                                    break;
                                }
                            }
                        }
                        if (sendfailed) {
                            DialogUtil.showDialog(getActivity(), WwUtil.getStringRes(StringRes2.STORAGE_ID_CHANGE_FAILED), null, WwUtil.getStringRes(StringRes2.DIALOG_CONFIRM), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else {
                            List<String> fileLocalPaths = new ArrayList<>();
                            // Local paths are collected from every file in fileList, docs
                            // included, and not only from the files whose storage ids were
                            // changed.
                            for (QyDiskFile file : fileList) { // 获取相应的下载列表
                                fileLocalPaths.add(file.getLocalPath());
                            }

                            QyDiskEngine.getInstance().forwardLocalFiles(getActivity(), forwardIntent, fileLocalPaths, null, null); // 直接转发本地

                            // 重新刷新文件界面
                            QyDiskFragment.this.resetAndReload();
                            ToastUtil.showDone(StringRes2.FORWARD_DONE);
                        }
                    }
                }
            });
        }
    }

    public final void startFileScan() {
        // The network is checked first. An active VoIP call then blocks the scan without opening
        // the camera.
        if (!WeworkUtil.checkNetworkAndWarn(getActivity()))
            return;

        Logger3.verbose("QyDiskFragment", "select filescan");
        if (AudioManagerHolder.get().checkVoip(true))
            return;

        Intent intent = new Intent();
        intent.setClass(getActivity(), DiskConfig.get().getScanRegionCameraActivityClass());

        // 开启单页面多次扫面
        intent.putExtra(DiskConfig.get().get_EXTRA_MUTI_SCAN(), true);

        // The request code marks the result as coming from the scan screen.
        startActivityForResult(intent, REQUEST_CODE_FILE_SCAN);
    }

    public final void updateTopBarText() {
        // The banner is hidden while a load is pending, when there is no disk activity, and when
        // its text is empty.
        if (hasPendingLoad || getQyDiskActivity() == null) {
            dialogView.setVisibility(View.GONE);
            return;
        }

        final BannerInfo barProxy = getQyDiskActivity().getBannerInfo();
        if (null != barProxy && !barProxy.getText().isEmpty()) {
            titleView.setText(barProxy.getText());
            if (barProxy.isActive()) {
                iconView.setImageResource(DrawableRes8.BANNER_ICON_ACTIVE);
            } else {
                iconView.setImageResource(DrawableRes8.BANNER_ICON_INACTIVE);
            }
            dialogView.setVisibility(View.VISIBLE);
        } else {
            dialogView.setVisibility(View.GONE);
        }
    }

    public final void handleFileScanResult2(final Intent data) {
        if (data == null) {
            WwLog.force("QyDiskFragment", "handleFileScanResult data is null");
            return;
        }

        final ArrayList<String> paths = data.getStringArrayListExtra("intent_result_data_key");
        // An empty list ends here, so no task is posted.
        if (paths == null || paths.size() <= 0) {
            WwLog.force(("QyDiskFragment"), "handleFileScanResult path list is null");
            return;
        }
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (paths != null && paths.size() > 0) {
                    WwLog.force("QyDiskFragment", "handleFileScanResult() doUpload", paths.size());
                    for (int i = 0; paths != null && i != paths.size(); i++) {

                        String path = paths.get(i);
                        QyDiskFragment.setSearchHint(QyDiskFragment.this, path, FileUtil.getFileName(path));
                    }
                    QyDiskFragment.getListView(QyDiskFragment.this).setSelection(getSceneType(QyDiskFragment.this));
                } else {
                    WwLog.force("QyDiskFragment", "handleFileScanResult no path: ");
                }
            }
        });
    }

    public final void onFileSelectedFromExplorer3(Intent data) {
        if (null == data)
            return;
        Uri uri = data.getData();
        String path = FileUtil.getPathFromUri(getActivity(), uri);

        if (null == uri)
            return;

        try {
            WwLog.info("QyDiskFragment", "onFileSelectedFromExplorer()  ", uri, path);
            // A missing or unreadable path falls back to the intent's data URI. Only when that URI
            // is null is the first clip item tried. Other clip items are never used.
            if (StringUtil.isEmpty(path) || !FileUtil.isReadableFile(path)) {
                Uri uriFile = data.getData();
                ClipData clipData = data.getClipData();

                List<String> paths = new ArrayList<String>();
                if (uriFile != null) {
                    WwLog.info("QyDiskFragment", "onFileSelectedFromExplorer uriFile", uriFile);
                    String realSharePath = SharePathResolver.get().getRealSharePath(uriFile); // 异常文件路径过滤
                    if (FileUtil.isReadableFile(realSharePath)) {
                        paths.add(realSharePath);
                    }

                } else {
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null) {
                            uriFile = item.getUri();
                            if (uriFile != null) {
                                String realSharePath = SharePathResolver.get().getRealSharePath(uriFile); // 异常文件路径过滤

                                if (!FileUtilLocal.isEmpty(realSharePath) && FileUtil.isReadableFile(realSharePath)) {
                                    paths.add(realSharePath);
                                }
                            }
                        }
                    }
                }
                // The path is replaced only by a resolved readable path. If an exception is
                // thrown, path keeps its earlier value, and the readability check below still
                // decides.
                path = (String) WwUtil.getFirst(paths);
            }
        } catch (Exception e) {
            WwLog.error("QyDiskFragment", "onFileSelectedFromExplorer Exception. ", e);
        }
        WwLog.info("QyDiskFragment", "onFileSelectedFromExplorer()  after adapter. ", uri, path);

        // 判断存在性和可读性
        if (!FileUtil.isReadableFile(path)) {
            ToastUtil.showWarning(StringRes2.FILE_NOT_READABLE);
            return;
        }

        // (不大于4000mb = 4000 * 1024 * 1024)
        if (FileUtil.getFileSize(path) > 4194304000L) {
            ToastUtil.showWarning(StringRes2.FILE_TOO_LARGE);
            return;
        }

        final String selectedPath = path;

        // 弹出确认对话框
        DialogUtil.showDialog(getActivity(), WwUtil.formatStringRes(StringRes2.UPLOAD_CONFIRM_MESSAGE, FileUtil.getFileName(path)), null, WwUtil.getStringRes(StringRes2.UPLOAD_CONFIRM_BUTTON), WwUtil.getStringRes(StringRes2.UPLOAD_CANCEL_BUTTON), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button continues. Cancel or dismiss does nothing.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }

                QyDiskFragment.setSearchHint(QyDiskFragment.this, selectedPath, FileUtil.getFileName(selectedPath));
            }
        });
    }

    public void bindDataList(String targetFolderID, String targetSearchFileId, boolean onNetworkChange, boolean onSearchResult, List<QyDiskFile> list) {
        // A null list is treated as empty so the root adjustments and the empty view still run.
        if (null == list) {
            list = new ArrayList<QyDiskFile>();
        }

        // 企业微盘的特殊处理
        if (adjustRootForCorpDir(list)) {
            return;
        }

        if (adjustRootForShareSpace(list)) {
            return;
        }

        // Binding goes ahead when either id matches. It returns only when the target folder
        // differs from currentFolderId and the target search file also differs from fileId. For
        // example, with folder "A" shown and a result for folder "B" carrying the searched file
        // id, the result is still bound.
        if ((!equalsNullSafe(currentFolderId, targetFolderID)) && (!equalsNullSafe(fileId, targetSearchFileId))) {
            return;
        }

        WwLog.force("QyDiskFragment", "bindDataList onNetworkChange=", onNetworkChange, " onSearchResult=", onSearchResult, " dataList size=", list.size(), " currentFolder=", currentFolder == null ? "null" : currentFolder.toDebugString2());
        loadingView.setVisibility(View.GONE);

        //将保存文档的文件夹固定显示在列表的第一个
        if (isSpaceTypeTwo()) {
            String docFileId = QyDiskService.getService().GetDocForldFileIdOfSavePath();
            if (docFileId != null) {
                int findIndex = -1;

                // When several items match, the last one wins. It is moved to the front: a match
                // at index 3 of [a, b, c, d] gives [d, a, b, c].
                for (int i = 0; i < list.size(); i++) {
                    QyDiskFile fi = list.get(i);
                    if (fi.getFileItem() != null) {
                        if (docFileId.equals(StringChecks.nullToEmpty(fi.getFileItem().fileId))) {
                            findIndex = i;
                        }
                    }
                }

                //找到了，则调整到第一个
                if (findIndex >= 0) {
                    QyDiskFile object = list.remove(findIndex);
                    list.add(0, object);
                }
            }
        }

        // Selected ids, the root flag and the sort support are applied first. filterFileList then
        // runs on that result.
        currentFileList = DiskErrorHandler.filterFiles(list, selectedIds, isRootDir(), supportsSortMode());

        currentFileList = filterFileList(currentFileList);

        // 获取父目录的SpaceType
        if (currentFolder != null) {
            for (QyDiskFile item : currentFileList) {
                item.setSpaceType(currentFolder.getSpaceType());
            }
        }

        // for formBase
        if (currentFileList != null && currentFileList.size() > 0) {
            for (QyDiskFile f : currentFileList) {
                if (f.getFileItem() != null && f.isForm()) {
                    QyDiskProto.FileItem fileItem = f.getFileItem();
                    fileItem.docUrl = fileItem.formUrl;
                }
            }
        }

        markTransferStationFolder(currentFileList);
        fileAdapter.setPendingLoad(hasPendingLoad);
        fileAdapter.setCurrentFolder(currentFolder);
        fileAdapter.setFileIds(fileIds);
        fileAdapter.setData(currentFileList);
        refreshViews();
        onListDataChanged();
        scheduleFolderUpdate();

        // The pending file is opened at most once per fragment, guarded by isFirstLoad. A missing
        // file disables and resets the state and then finishes. A file that cannot be opened
        // disables the state and finishes without resetting it.
        if (selectMode == 1) {
            PendingOpenState openState = PendingOpenState.INSTANCE;
            if (openState.isEnabled() && openState.isReady()) {

                String fileId = openState.getFileId();
                if (fileId != null && isFirstLoad) {
                    QyDiskFile file = fileAdapter.findFile(fileId);

                    if (file != null) { // 文件有可能已经删除
                        if (file.isOpenable()) {
                            isFirstLoad = false;
                            openState.onOpened();
                            openChildItem(file, selectMode, currentFolderId, spaceItem, false, false);
                        } else {
                            openState.setEnabled(false);
                            finish();
                        }
                    } else {
                        openState.setEnabled(false);
                        openState.reset();
                        finish();
                    }
                }

            }
        }
    }

    public final void returnSelectedFile(final IMsgItem message, SuperActivity activity) {
        Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>(1);

        // The single temp path and its size are passed as one-element lists under the
        // tempFilePaths and tempFileSizes keys.
        String path = FileUriUtils.buildTempPath(message.getContentType(), message.getFileId(), message.getName(), message.getFileSize(), message.getMd5());

        paths.add(path);

        ArrayList<String> sizes = new ArrayList<>(1);
        sizes.add(String.valueOf(message.getFileSize()));

        data.putExtra("tempFilePaths", paths);
        data.putExtra("tempFileSizes", sizes);

        // Any failure in setSelectResult is swallowed so the result is still set and the activity
        // still finishes.
        try {
            List<IMsgItem> list = new ArrayList<>();
            list.add(message);
            setSelectResult(list);
        } catch (Throwable np) {
        }

        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public final void handleFileClick(QyDiskFile itemFile) {
        // The clicked item becomes the engine's current folder even when it is a file.
        QyDiskEngine.getInstance().setCurrentFolder(itemFile);
        if (itemFile.isDoc()) { // 文档文件

            QyDiskEngine.getInstance().shareDocLink(getActivity(), itemFile);
        } else { // 非文档文件
            QyDiskEngine.getInstance().copyFileLink(itemFile);
        }
    }

}
