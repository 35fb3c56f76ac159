package com.tencent.wework.qydisk.controller;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.views.MessageListTopTipBarView;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.proto.QyDiskWhiteBoardProto;
import com.tencent.wework.qydisk.view.QyDiskFragmentActionBar;
import com.tencent.wework.qydisk.view.QyDiskNavigateBarView;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.observer.IQyServiceObserver;
import com.tencent.weworklocal.foundation.observer.IQyServiceObserverPbConvertWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AddActionDialog;
import unnamed.CollectUrlChecker;
import unnamed.DialogItem;
import unnamed.DialogUtil;
import unnamed.DiskListAdapter;
import unnamed.DrawableRes8;
import unnamed.OpenShareExternalHelper;
import unnamed.QyDiskFile;
import unnamed.StringChecks;
import unnamed.StringRes2;
import unnamed.ToastUtil;
import unnamed.WhiteBoardInfo;
import unnamed.WwLog;

public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener {
    /**
     * Topics this fragment listens to, so only list-update events reach it.
     */
    public static final String[] EVENT_TOPICS = {"event_topic_qy_disk_list_update"};

    public String displayName;
    public String fileId;
    public String extra;
    public String currentFolderId;
    public QyDiskProto.SpaceItem spaceItem;
    public QyDiskFile currentFolder;
    public String currentTag;
    public int listMode;
    public DiskListAdapter.Callback adapterCallback;
    public DiskListAdapter fileAdapter;
    public int fragmentType;

    public DropdownMenu dropdownMenu = null;
    public LinearLayout containerLayout = null;
    public CommonListHeaderTipsView headerTipsView; //提示占位视图
    public TopBarView topBar;
    public MessageListTopTipBarView topTipBar;
    public TextView titleView;
    public ImageView iconView;
    public EmptyViewStub emptyView;
    public SuperListView listView;
    public QyDiskFragmentActionBar actionBar;
    public QyDiskNavigateBarView navigateBar;
    public View rootView;
    public View headerContainer;
    public View loadingView;
    public View bottomBar;
    public View titleContainer;
    public AddActionDialog bottomMenu;


    public boolean folderLoading = false;
    public boolean hasPendingLoad;

    public boolean isBatchMode = false;


    public boolean hasMore = false;
    public boolean isFirstLoad = true;
    public boolean hasMoreData = false;

    public QyDiskFile lastFolder;
    public List<QyDiskFile> fileList = new ArrayList<>();
    public boolean isSortAscending = true;
    public boolean isSearchMode = false;
    public boolean isEditMode = false;
    public boolean showTopTip = true;
    public boolean needReload = true;
    public boolean headerTipsShown = false;
    public List<String> fileIds = null;

    /**
     * Builds a fragment that browses a folder inside a space. It stores the arguments and loads
     * nothing here.
     */
    public static QyDiskFragment newWithSpaceItem(QyDiskProto.SpaceItem spaceItem, QyDiskFile folder, boolean hasMoreData, int viewMode, String currentFolderId) {
        final QyDiskFragment fragment = new QyDiskFragment();
        fragment.spaceItem = spaceItem;
        fragment.currentFolder = folder;
        fragment.listMode = viewMode;
        fragment.currentFolderId = currentFolderId;
        fragment.hasMoreData = hasMoreData;
        return fragment;
    }

    /**
     * 加载指定fileId数组的文件列表
     * */
    public static QyDiskFragment newWithFileIds(String currentFolderId, String fileId, List<String> fileIds, String extra, int viewMode) {
        final QyDiskFragment fragment = new QyDiskFragment();
        fragment.listMode = viewMode;
        fragment.currentFolderId = currentFolderId;
        fragment.fileId = fileId;
        fragment.fileIds = fileIds;
        fragment.extra = extra;
        return fragment;
    }

    /**
     * A nonzero errCode, a null result or an empty result all show the error dialog. Only the
     * first returned item is opened. The progress indicator is dismissed on both paths.
     */
    private void onExcelCreated(int errCode, String errMsg, QyDiskProto.FileItem[] fileList) {
        WwLog.logDebug("QyDiskFragment", "createExcel()", errCode, errMsg);
        if (errCode != 0 || fileList == null || fileList.length <= 0) {
            QyDiskFragment.this.showErrorDialog(getActivity(), errMsg);
        } else {
            final String url = StringChecks.normalizeUrl(fileList[0].docUrl);
            CollectUrlChecker.getInstance().openDoc(url, 0L, getActivity());
        }
        dismissProgress();
    }

    private void onWhiteBoardStateResult(int errCode, String errMsg, boolean ok) {
        // The result is dropped when the fragment has no QyDisk activity, for example after
        // detaching, and the top bar then keeps its old text.
        if (errCode == 0 && getQyDiskActivity() != null) {
            getQyDiskActivity().setWhiteBoardState(ok);
            updateTopBarText();
        }
    }

    /**
     * Same rules as onExcelCreated: on failure show the error dialog, on success open only the
     * first item, and always dismiss progress.
     */
    private void onWordCreated(int errCode, String errMsg, QyDiskProto.FileItem[] fileList) {
        WwLog.logDebug("QyDiskFragment", "createWord()", errCode, errMsg);
        if (errCode != 0 || fileList == null || fileList.length <= 0) {
            QyDiskFragment.this.showErrorDialog(getActivity(), errMsg);
        } else {
            final String url = StringChecks.normalizeUrl(fileList[0].docUrl);
            CollectUrlChecker.getInstance().openDoc(url, 0L, getActivity());
        }
        dismissProgress();
    }

    private void onWhiteBoardLoaded(int resultCode, String errMsg, QyDiskWhiteBoardProto.GetWhiteBoardRsp rsp) {
        if (resultCode == 0 && rsp != null) {
            // new String(byte[]) decodes the content with the platform default charset.
            WhiteBoardInfo wbInfo = new WhiteBoardInfo(new String(rsp.content), rsp.vid, rsp.time);
            if (getQyDiskActivity() != null) {
                getQyDiskActivity().setWhiteBoardInfo(wbInfo);
                updateTopBarText();
            }
        }
    }

    private void onWechatShareResult(QyDiskFile file, int resultCode, String errMsg) {
        WwLog.logDebug("QyDiskFragment", "onWechatShare()", resultCode, errMsg);
        // The report goes out before the result is checked, so it is sent for every outcome,
        // failures included.
        QyDiskService.getService().QyDiskReport(11, new String[]{file.getFileId()});

        // -101 falls back to opening the file, 0 opens the external share, and any other code does
        // nothing after the report.
        if (resultCode == -101) {
            openFile(file, true);
        } else if (resultCode == 0) {
            OpenShareExternalHelper.openShareExternal(getActivity(), file);
        }
    }

    /**
     * The branches are tried in order and only the first match runs. A folder without permission
     * asks for confirmation before going back. A pending tagged load is cleared. A loading state
     * restarts from the first page. Otherwise the folder update is scheduled and data is requested
     * again from offset 0.
     */
    public final void handleBack() {
        if (QyDiskFragment.this.currentFolder != null
                && !QyDiskFragment.this.currentFolder.isSpecialSpace()
                && QyDiskFragment.this.currentFolder.checkNoPermission()) {
            DialogUtil.showConfirmDialog(
                    getActivity(),
                    null,
                    WwUtil.getStringRes(StringRes2.FOLDER_NO_PERMISSION),
                    WwUtil.getStringRes(StringRes2.CONFIRM),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QyDiskFragment.this.performBackClick();
                        }
                    });
        } else if (QyDiskFragment.this.hasPendingLoad && !StringUtil.isEmpty(currentTag)) {
            clearPendingLoad();
        } else if (QyDiskFragment.this.isLoadingState()) {
            QyDiskFragment.this.loadFirstPage();
        } else {
            QyDiskFragment.this.scheduleFolderUpdate();
            if (QyDiskFragment.this.spaceItem != null
                    && QyDiskFragment.this.spaceItem.type == 3) {
                QyDiskFragment.this.requestData2(0L);
            } else {
                if (currentFileList != null ) {
                    int size = currentFileList.size();
                }
                QyDiskFragment.this.requestData2(0L);
            }
        }
    }

    /**
     * 选中项中没有上传中止、失败或完成状态的文件，且当前目录可编辑时返回 true
     */
    public final boolean isSelectionReady() {
        DiskListAdapter adapter = this.fileAdapter;
        if (adapter == null) {
            return false;
        }
        List<QyDiskFile> selectedItems = adapter.getSelectedItems();
        if (WwUtil.sizeOf(selectedItems) <= 0) {
            return false;
        }
        // Any selected file in the aborted, failed or done upload state makes the whole selection
        // not ready.
        for (QyDiskFile selected : selectedItems) {
            if (!selected.isUploadAborted() && !selected.isUploadFailed() && !selected.isUploadDone()) {
                continue;
            }
            return false;
        }
        if (QyDiskFragment.this.currentFolder != null && QyDiskFragment.this.currentFolder.isEditable()) {
            return true;
        }
        return false;
    }

    public void showSortDialog() {
        new CustomDialog.Builder();
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.SORT_OPTION_1010), 1010, getSortIconRes(1010)));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.SORT_OPTION_1011), 1011, getSortIconRes(1011)));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.SORT_OPTION_1012), 1012, getSortIconRes(1012)));
        DialogUtil.showListDialog(getActivity(), WwUtil.getStringRes(StringRes2.SORT_DIALOG_TITLE), items, true,
                getSortFileTypeValue(), DrawableRes8.DIALOG_ITEM_SELECTED, new CustomListDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                QyDiskFragment.updateSortOrder(QyDiskFragment.this, item.id);
            }
        });
    }

    /**
     * Unlike isSelectionReady, this ignores upload state. It only needs an editable current folder
     * and at least one selected item.
     */
    public final boolean hasSelection() {
        if (fileAdapter == null) {
            return false;
        }
        if (QyDiskFragment.this.currentFolder != null
                && QyDiskFragment.this.currentFolder.isEditable()
                && WwUtil.sizeOf(fileAdapter.getSelectedItems()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * 标记中转站文件夹下的文件，以及作为中转站文件夹的子项
     */
    public final void markTransferStationFolder(List<QyDiskFile> fileList) {
        QyDiskFile qyDiskFile;

        if (fileList == null) {
            return;
        }
        if (fileList.size() == 0) {
            return;
        }

        // This does nothing unless the transfer-station expiry switch is on and a non-blank
        // station folder id is configured.
        if (!QyDiskService.getService().GetQyDiskTransferStationExpireOpen()) {
            return;
        }

        String transferStationFolderId = QyDiskService.getService().GetQyDiskTransferStationFolderId();
        if (StringChecks.isBlank(transferStationFolderId)) {
            return;
        }

        // With a non-empty fragment list, the folder compared is currentFolder when the list holds
        // one entry, otherwise the entry at index 1. On a match every non-null incoming item gets
        // pendingSync.
        if (this.fileList != null && this.fileList.size() > 0) {
            if (this.fileList.size() == 1) {
                qyDiskFile = this.currentFolder;
            } else {
                qyDiskFile = this.fileList.get(1);
            }

            String parentFolder = qyDiskFile.getFileId();
            if (StringChecks.isBlank(parentFolder)) {
                return;
            }

            if (parentFolder.equals(transferStationFolderId)) {
                WwLog.logInfo("QyDiskFragment", "current dir is transfer folder!");
                for (QyDiskFile t : fileList) {
                    if (t != null) {
                        t.pendingSync = true;
                    }
                }
            }
        } else {
            // With an empty fragment list, only the first incoming item whose id equals the
            // station id is locked, and the scan then stops.
            String parentFolder;
            int size = fileList.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                qyDiskFile = (QyDiskFile) fileList.get(i);
                if (qyDiskFile != null) {
                    parentFolder = qyDiskFile.getFileId();
                    if (!StringChecks.isBlank(parentFolder) && parentFolder.equals(transferStationFolderId)) {
                        WwLog.logInfo("QyDiskFragment", "current dir is transfer sub folder");
                        qyDiskFile.isLocked = true;
                        break;
                    }
                }

                i++;
            }
        }
    }

    public final void updateHeaderTips() {
        if (headerTipsView == null) {
            return;
        }
        String hint = getEmptySearchHint();
        if (!StringUtil.isEmpty(hint)) {
            headerTipsView.setText(hint);
            // 0 and 8 are View.VISIBLE and View.GONE. headerTipsShown mirrors which one was set.
            headerTipsView.setVisibility(0);
            headerTipsShown = true;
        } else {
            headerTipsView.setVisibility(8);
            headerTipsShown = false;
        }
    }

    public ActionBarHandler actionCallback = new ActionBarHandler();

    public QyDiskFragmentActionBar.ActionListener actionBarListener = null;

    public Set<String> selectedIds = new HashSet<>();

    public boolean isDialogShown = false;

    /**
     * The wrapper receives the service callbacks, and this observer handles them. Empty overrides
     * ignore those events.
     */
    public IQyServiceObserver qyServiceObserver = new IQyServiceObserverPbConvertWrapper(new IQyServiceObserver() {
        @Override
        public void OnFileCreated(String parentId, byte[] fileBiStream) {
            WwLog.logDebug("QyDiskFragment", "OnFileCreated fatherId: " + parentId);
            try {
                // A stream that fails to parse is only logged, and the list is left as it was.
                QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(fileBiStream);
                // Only files already in the adapter are touched. New ids arriving here are not
                // added.
                QyDiskFile file = getFileAdapter(QyDiskFragment.this).findItem(StringUtil.getString(fileItem.fileId));
                if (file != null) {
                    if (file.isUploadAborted()) {
                        getSelectedIds(QyDiskFragment.this).add(file.getId());
                    }
                    // Progress is reset with the server size only while nothing has been uploaded,
                    // so a running upload is not moved back to zero.
                    if (file.uploadedSize <= 0L) {
                        file.updateProgress(0.0F, 0L, fileItem.size);
                    }
                }
            } catch (Exception e) {
                WwLog.logException("QyDiskFragment", "OnFileCreated", e);
            }
        }

        @Override
        public void OnFileListChanged(String currentFolderId, String extra) {
            WwLog.logDebug("QyDiskFragment", "OnFileListChanged: ", QyDiskFragment.this.currentFolderId, currentFolderId, QyDiskFragment.this.fileId, QyDiskFragment.this.currentFolder != null ? QyDiskFragment.this.currentFolder.getId() : "null");
            // Changes for other folders are ignored. The id passed on is the open folder's id, or
            // the fileId given at creation when no folder is set.
            if (StringUtil.isEqual(currentFolderId, QyDiskFragment.this.currentFolderId)) {
                String fileId = null;
                if (QyDiskFragment.this.currentFolder != null) {
                    fileId = QyDiskFragment.this.currentFolder.getId();
                } else {
                    fileId = QyDiskFragment.this.fileId;
                }
                QyDiskFragment.this.onFileListChanged(currentFolderId, fileId);
            }
        }
        @Override
        public void OnSpaceInfoChanged(String spaceId) {
            WwLog.logDebug("QyDiskFragment", "OnSpaceInfoChanged: ", QyDiskFragment.this.isTrashMode(QyDiskFragment.this), spaceId);
            // Space events only update counters while trash mode is on. Outside trash they are
            // ignored.
            if (QyDiskFragment.this.isTrashMode(QyDiskFragment.this)) {
                setTotalSize(QyDiskFragment.this, 100L);
            }
        }
        @Override
        public void OnSpaceListChanged() {
            WwLog.logDebug("QyDiskFragment", "OnSpaceListChanged", QyDiskFragment.this.isTrashMode(QyDiskFragment.this));
            if (QyDiskFragment.this.isTrashMode(QyDiskFragment.this)) {
                setLastOffset(QyDiskFragment.this, 0L);
            }
        }

        @Override
        public void OnUpLoadFinish(String fileId, int errorCode, String errorMsg, byte[] fileStream) {
            WwLog.logDebug("QyDiskFragment", "OnUpLoadFinish fileId: " + fileId + " errorcode: " + errorCode, errorMsg);
            getFileAdapter(QyDiskFragment.this).findItem(fileId);
            // On success the entry for fileId is replaced with the item parsed from the stream.
            if (errorCode == 0) {
                try {
                    QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(fileStream);
                    WwLog.logDebug("QyDiskFragment", "OnUpLoadFinish fileId: " + fileId + " errorcode: " + errorCode, fileItem.fileStatus);
                    invokeUpdateFolderName(QyDiskFragment.this, fileId, QyDiskFile.fromFileItem(fileItem));
                } catch (Exception e) {
                    WwLog.logException("QyDiskFragment", "OnUpLoadFinish() parse Exception.", e);
                }
            } else {
                // These two codes go to the trash error handler. For other failures the server
                // message is shown as a toast, unless it is empty.
                if (errorCode == -9021 || errorCode == -9003) {
                    QyDiskFragment.handleTrashError(QyDiskFragment.this, errorCode);
                } else if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.showToastText(errorMsg);
                }
                // Even after a failure the returned item is parsed and added, so the file stays
                // listed with its failed state.
                try {
                    QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(fileStream);
                    invokeAddFolderFile(QyDiskFragment.this, QyDiskFile.fromFileItem(fileItem));
                } catch (Exception e) {
                    WwLog.logException("QyDiskFragment", "OnUpLoadFinish() parse Exception.", e);
                }
            }
        }
        @Override
        public void OnUpLoadProgress(String fileId, long uploadedSize, long totalSize) {
            WwLog.debugLog("QyDiskFragment", "OnUpLoadProgress fileId: " + fileId + " total: " + totalSize + " current: " + uploadedSize);
            QyDiskFile file = getFileAdapter(QyDiskFragment.this).findItem(fileId);
            // Float division: 512 of 2048 bytes gives 0.25. A totalSize of 0 yields NaN or
            // Infinity rather than throwing.
            float progress2 = (float) uploadedSize * 1.0f / totalSize;
            // Progress only moves forward, so a late or reordered event cannot move the bar back.
            if (file != null && (file.uploadedSize < uploadedSize || file.progress < progress2)) {
                file.updateProgress(progress2, uploadedSize, totalSize);
            }
        }

        @Override
        public void OnTocImportNotify() {
        }

        @Override
        public void OnCooperationDocConversationNewMessageReceived(byte[] bArr, String str) {
        }
        @Override
        public void OnWeDocUpdated() {
        }
    });

    public View footerEmptyView = null;
    public View footerView = null;
    public TextView footerTextView = null;


    /**
     * Reapplies folder, id filter and list to the adapter, then refreshes the search UI. Meant to
     * be posted after data changes.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            getFileAdapter(QyDiskFragment.this).setCurrentFolder(QyDiskFragment.this.currentFolder);
            getFileAdapter(QyDiskFragment.this).setFileIds(QyDiskFragment.this.fileIds);
            getFileAdapter(QyDiskFragment.this).setFileList(getSelectedItems(QyDiskFragment.this));
            setSelectedItems(QyDiskFragment.this, getSelectedItems(QyDiskFragment.this));
            updateSearchUI(QyDiskFragment.this);
        }
    };


    public boolean isRunning = false;

    public int pageIndex = 0;
    public long clickIntervalMs = 1000L;
    public long lastClickTime = 0L;

    public SwitchTab tabSwitch = null;
    public SwitchTab.TabListener tabListener = new SwitchTab.TabListener() {

        @Override
        public void onTabChanged(int oldIndex, int newIndex) {
            WwLog.logDebug("QyDiskFragment", "onTabChanged", oldIndex, newIndex);
            // Index 0 refreshes the file list, 1 resets the folder counts and 2 refreshes the list
            // view. Other indexes do nothing.
            switch (newIndex) {
                case 0:
                    QyDiskFragment.invokeRefreshFileList(QyDiskFragment.this);
                    break;
                case 1:
                    QyDiskFragment.invokeResetFolderCounts(QyDiskFragment.this);
                    break;
                case 2:
                    QyDiskFragment.refreshListView(QyDiskFragment.this);
                    break;
            }
        }

        @Override
        public void onTabRepeatedTaped(int nowIndex) {
            WwLog.logDebug("QyDiskFragment", "onTabRepeatedTaped", nowIndex);
            switch (nowIndex) {
                case 0:
                    QyDiskFragment.invokeRefreshFileList(QyDiskFragment.this);
                    break;
                case 1:
                    QyDiskFragment.invokeResetFolderCounts(QyDiskFragment.this);
                    break;
                case 2:
                    QyDiskFragment.refreshListView(QyDiskFragment.this);
                    break;
            }
        }

        @Override
        public void onTabDoubleTaped(int nowIndex) {
            WwLog.logDebug("QyDiskFragment", "onTabDoubleTaped", nowIndex);
        }
    };

    public DiskListAdapter.ItemListener itemListener = new DiskListAdapter.ItemListener() {
        @Override
        public void onItemSelect(QyDiskFile file) {
            QyDiskFragment.updateFileItem(QyDiskFragment.this, file);
        }

        @Override
        public void onMoreClick(QyDiskFile file) {
            if (file == null) {
                return;
            }
            // In a space of type 3 the more button runs the delete check instead of the file menu.
            if (QyDiskFragment.this.spaceItem != null && QyDiskFragment.this.spaceItem.type == 3) {
                QyDiskFragment.runCheckDelete(QyDiskFragment.this, file);
            } else if (file.isSpaceDirectory()) {
                QyDiskFragment.addFileItem(QyDiskFragment.this, file);
            } else {
                SS.reportEvent(79505456, "file_menu_show_list", 1);
                // An aborted upload gets the pause handling and never reaches the copy menu. The
                // report event is sent either way.
                if (file.isUploadAborted()) {
                    QyDiskFragment.runUploadPause(QyDiskFragment.this, file);
                    return;
                }
                QyDiskFragment.runCopyFile(QyDiskFragment.this, file, true, false);
            }
        }

        @Override
        public void onItemLongClick(QyDiskFile file) {
            if (file == null) {
                return;
            }
            // Long press only acts in fragmentType 0. List mode 4 and space directories are
            // ignored.
            if (QyDiskFragment.this.fragmentType != 0) {
            } else if (QyDiskFragment.this.spaceItem != null && QyDiskFragment.this.spaceItem.type == 3) {
                QyDiskFragment.runCheckDelete(QyDiskFragment.this, file);
            } else if (QyDiskFragment.this.listMode == 4) {
            } else if (file.isSpaceDirectory()) {
            } else {
                // A file that is not in an aborted, failed or done upload state opens the copy
                // menu. One in those states opens its detail.
                if (!file.isUploadAborted() && !file.isUploadFailed() && !file.isUploadDone()) {
                    QyDiskFragment.runCopyFile(QyDiskFragment.this, file, true, true);
                } else {
                    QyDiskFragment.openFileDetail(QyDiskFragment.this, file);
                }
            }
        }
        @Override
        public void onItemClick(QyDiskFile file) {
            if (file == null) {
                return;
            }
            // fragmentType 1 is a picker: a click toggles the item. Other nonzero types ignore
            // clicks.
            if (QyDiskFragment.this.fragmentType == 1) {
                QyDiskFragment.updateFileItem(QyDiskFragment.this, file);
            } else if (QyDiskFragment.this.fragmentType != 0) {
            } else {
                // In list modes 1, 3, 5 and 9 only directories react to a click.
                if ((QyDiskFragment.this.listMode != 1 &&
                        QyDiskFragment.this.listMode != 3 &&
                        5 != QyDiskFragment.this.listMode &&
                        QyDiskFragment.this.listMode != 9) ||
                        file.isDirectory()
                    ) {
                    if (QyDiskFragment.this.spaceItem != null && QyDiskFragment.this.spaceItem.type == 3) {
                        // In a type 3 space the menu opens only when the item's origin space
                        // grants auth type 2 or 3. Items with no origin id do nothing.
                        if (!StringUtil.isEmpty(file.getDeleteOriginSpaceId())) {
                            int authType = QyDiskService.getService().GetSpaceAuthById(file.getDeleteOriginSpaceId());
                            if (authType == 3 || authType == 2) {
                                onMoreClick(file);
                            }
                        }
                    } else if (!file.checkNoPermission()) {
                        if (file.isDirectory()) {
                            QyDiskFile currentDir;
                            if (QyDiskFragment.this.listMode == 4 &&
                                    (currentDir = QyDiskEngine.getInstance().getCurrentFolder()) != null &&
                                    file.getId().equals(currentDir.getId())) {
                                // 与当前所在目录相同时不再打开
                            } else if (hasPendingLoadOf(QyDiskFragment.this)) {
                                QyDiskFragment.this.openChildItem(file, QyDiskFragment.this.listMode, file.getParentId(), QyDiskFragment.this.spaceItem, true, true);
                            } else {
                                QyDiskFragment.this.openChildItem(file, QyDiskFragment.this.listMode, QyDiskFragment.this.currentFolderId, QyDiskFragment.this.spaceItem, hasMoreDataOf(QyDiskFragment.this), true);
                            }
                        } else if (file.isUploadAborted() || file.isUploadFailed() || file.isUploadDone()) {
                            WwLog.logWarnDev("QyDiskFragment", "onItemClick ignore upload file: ", file.toDebugString2());
                            QyDiskFragment.openFileDetail(QyDiskFragment.this, file);
                        } else if (file.getFileItem() == null) {
                            return;
                        } else {
                            QyDiskFragment.setItemSelected(QyDiskFragment.this, file, false);
                        }
                    } else {
                        DialogUtil.showConfirmDialog(
                                QyDiskFragment.this.getActivity(),
                                null,
                                WwUtil.getStringRes(StringRes2.ITEM_NO_PERMISSION),
                                WwUtil.getStringRes(StringRes2.CONFIRM),
                                null,
                                null);
                    }
                }
            }
        }
    };

    public FileFilterProvider headerProvider = new FileFilterProvider();
    public List<QyDiskFile> currentFileList = new ArrayList<>();
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Acts only when the text really changed, so setting the same text again does not
            // refresh the title.
            if (!StringUtil.isSameText(getSearchText(QyDiskFragment.this), s.toString())) {
                QyDiskFragment.setSearchText(QyDiskFragment.this, s.toString());
                QyDiskFragment.refreshTitle(QyDiskFragment.this);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 256 resets the selection and 257 turns on the refreshing indicator. Any other
                // message is ignored.
                case 256:
                    resetSelection(QyDiskFragment.this);
                    break;
                case 257:
                    setRefreshing(QyDiskFragment.this, true);
                    break;
                default:
                    break;
            }
        }
    };

    public long lastRequestTime = 0L;

    public Map<String, Integer> fileIdSelectionCounts = new HashMap<>();
    public Map<String, Integer> fileNameSelectionCounts = new HashMap<>();


    public SwitchTab secondTabSwitch = null;
}
