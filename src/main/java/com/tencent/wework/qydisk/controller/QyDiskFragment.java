/*
 * Shows one level of a disk, either the list of spaces or the files of one folder, and runs the
 * file actions offered on it. requestDataFromNetwork2 decides what to fetch. loadData asks the
 * disk service for it. bindDataList orders and marks the rows, hands them to fileAdapter and
 * redraws the bars through refreshViews. Service observer events, tab taps, menu picks and
 * activity results either feed back into that same load path or patch single rows in place.
 * Folders open as child fragments pushed on the back stack, and each child copies this level's
 * mode fields. The observer is added in onActivityCreated and removed in onDestroy.
 */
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
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.content.ClipData;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.widget.AbsListView;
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
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.msg.api.IMsgItem;
import com.google.common.primitives.Ints;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.qydisk.model.EmListAdapterMode;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity;
import com.tencent.wework.statistics.Statistics2;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Arrays;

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
import unnamed.ConversationState;
import unnamed.ContactChooseService;
import unnamed.EncryptionChecker;
import unnamed.ActivityStack;
import unnamed.MessageHelper;
import unnamed.BooleanCallback;
import unnamed.AppConfig;
import unnamed.DiskErrorHandler;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.MessageItemCallback;
import unnamed.AccountManager3;
import unnamed.ChatBriefHelper;
import unnamed.FeatureFlags;
import unnamed.FolderInfo;
import unnamed.WhiteBoardState;
import unnamed.AccountManager;
import unnamed.AccountManager2;
import unnamed.AnimRes;
import unnamed.DiskFeatureFlags;
import unnamed.DrawableRes;
import unnamed.FlutterIntentFactory;
import unnamed.LayoutRes7;
import unnamed.TextUtil;
import unnamed.AudioManagerHolder;
import unnamed.BannerInfo;
import unnamed.Callback3;
import unnamed.ConversationManager;
import unnamed.DiskConfig;
import unnamed.FileDownloadManager;
import unnamed.FileUriUtils;
import unnamed.ForwardSource;
import unnamed.Logger3;
import unnamed.PendingOpenState;
import unnamed.SendOptions;
import unnamed.ThreadUtil;
import unnamed.Deferred2;
import unnamed.DoneCallback;
import unnamed.FailCallback;
import unnamed.FileCheckDeferred;
import unnamed.CollectionItem;
import unnamed.ViewUtil;
import unnamed.Callback22;
import unnamed.IdRes;
import unnamed.RecentFolderStore;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

/**
 * Fragment that lists one folder of a disk space. currentFolderId holds the space id and
 * currentFolder the folder being shown; a null currentFolder means no folder has been entered yet.
 *
 * It drives the top bar, breadcrumb bar, selection state and file actions. It registers for
 * list-update events in initData.
 */
public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener {
    /**
     * Holds the same list-update topic as eventTopics, which is the array initData registers.
     * onTPFEvent matches the topic by its string, not by this array.
     */
    public static final String[] EVENT_TOPICS = {"event_topic_qy_disk_list_update"};

    public String displayName;
    /**
     * Id of the folder to show when it is known only by id. newWithFileIds sets it,
     * requestDataFromNetwork2 fetches that folder by it, and bindDataList still accepts a result
     * whose folder id equals it. forceRefreshFragmentData clears it.
     */
    public String fileId;
    /**
     * Title fallback: getTitle returns it when currentFolder is null and the text is not empty.
     */
    public String extra;
    /**
     * When this is null or empty and currentFolder is null, requestDataFromNetwork2 loads the
     * space list. OnFileListChanged and onFileListChanged only react to events that name this id.
     */
    public String currentFolderId;
    /**
     * The space being shown, and its type changes behavior. Type 3 swaps the file menus for the
     * restore and delete-forever menu and passes true to FetchFileList. Type 2 pins the saved-doc
     * folder first and allows the root redirects in adjustRootForCorpDir and
     * adjustRootForShareSpace.
     */
    public QyDiskProto.SpaceItem spaceItem;
    public QyDiskFile currentFolder;
    /**
     * Search text placed in the top bar's search box while hasPendingLoad is set. clearPendingLoad
     * empties it, and handleBack only leaves the search when it is non-empty.
     */
    public String currentTag;
    /**
     * Passed to every child folder. In onItemClick, modes 1, 3, 5 and 9 let only directories react
     * to taps, and mode 4 skips reopening the folder the engine holds as current. onItemLongClick
     * does nothing in mode 4.
     */
    public int listMode;
    /**
     * Row filter handed to each new adapter. The first setupAdapter call creates it and later
     * calls reuse it. It stays null unless pageType is 8, 10, 13 or 14.
     */
    public DiskListAdapter.Callback adapterCallback;
    /**
     * 文件列表
     */
    public DiskListAdapter fileAdapter;
    /**
     * 0 is normal browsing. 1 is multi-select, where taps toggle rows and the top bar hides its
     * action buttons. Any other value makes onItemClick and onItemLongClick do nothing.
     * openChildItem copies it to child folders.
     */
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
    public LinearLayout headerContainer = null;
    public View loadingView;
    public View bottomBar;
    public View titleContainer;
    /**
     * The add dialog. showAddMenu builds it on its first call and reuses it afterwards; only the
     * title, subtitle and limited mode are refreshed before each show.
     */
    public AddActionDialog bottomMenu;


    public boolean folderLoading = false;
    /**
     * Marks this level as showing search. The top bar then shows a search box and the trail is
     * hidden. A tapped folder opens with the file's own parent id. handleBack leaves the search
     * when currentTag is non-empty.
     */
    public boolean hasPendingLoad;

    /**
     * Batch selection flag, set by setEditMode. Either this flag or fragmentType 1 picks the
     * MULTI_SELECT adapter mode and lets the bottom action bar show.
     */
    public boolean isBatchMode = false;


    public boolean hasMore = false;
    /**
     * Lets bindDataList auto-open the PendingOpenState file only once. It turns false only when
     * that file is actually opened, so a bind that finds nothing to open leaves it true.
     */
    public boolean isFirstLoad = true;
    /**
     * True for a folder opened from search, or from a level below one. openChildItem passes it
     * down as the child's flag, and updateNavigateBar then starts the trail with the search root
     * label instead of the disk root.
     */
    public boolean hasMoreData = false;

    public QyDiskFile lastFolder;
    /**
     * Ancestor folders of the current one, which assignFileList stores without copying.
     * updateNavigateBar builds the trail from them. markTransferStationFolder reads the second
     * entry as the parent. handleSaveToHere records every entry as a recent folder.
     */
    public List<QyDiskFile> fileList = new ArrayList<>();
    public boolean isSortAscending = true;
    /**
     * Hides the tab switch while set, and counts as search for isSearchScene, which in turn picks
     * the parent id for new folders.
     */
    public boolean isSearchMode = false;
    public boolean isEditMode = false;
    public boolean showTopTip = true;
    public boolean needReload = true;
    public boolean headerTipsShown = false;
    /**
     * Ids of the files to show, set by newWithFileIds and handed to the adapter on every bind.
     * restoreScrollPosition scrolls to the last of them found among the rows.
     * forceRefreshFragmentData clears it.
     */
    public List<String> fileIds = null;

    /**
     * Builds a child level for a folder. Only the listed fields are set here, so callers such as
     * openChildItem copy the mode fields (fragmentType, selectMode, sceneType, spaceType,
     * pageType) afterwards; otherwise they stay 0.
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
        // spaceItem and currentFolder stay null. When the two ids differ, the first
        // requestDataFromNetwork2 therefore fetches the space by currentFolderId, then the folder
        // by fileId, and only then lists it.
        final QyDiskFragment fragment = new QyDiskFragment();
        fragment.listMode = viewMode;
        fragment.currentFolderId = currentFolderId;
        fragment.fileId = fileId;
        fragment.fileIds = fileIds;
        fragment.extra = extra;
        return fragment;
    }

    /**
     * Result of the sheet creation started by createNewDoc; it runs on the service callback.
     */
    private void onExcelCreated(int errCode, String errMsg, QyDiskProto.FileItem[] fileList) {
        WwLog.logDebug("QyDiskFragment", "createExcel()", errCode, errMsg);
        // Any non-zero error code, or a success that returns no items, shows the server's message
        // in an alert instead of opening anything.
        if (errCode != 0 || fileList == null || fileList.length <= 0) {
            QyDiskFragment.this.showErrorDialog(getActivity(), errMsg);
        } else {
            // Only the first returned item is used. It goes in front of the rows via setFileList,
            // which rebinds the whole list through bindDataList, and then its document URL is
            // normalized and opened.
            invokeAppendFileList(this, new ArrayList<>(Arrays.asList(QyDiskFile.fromFileItem(fileList[0]))), true);
            final String url = StringChecks.normalizeUrl(fileList[0].docUrl);
            CollectUrlChecker.getInstance().openDoc(url, 0L, getActivity());
        }
        // The progress shown in createNewDoc is dismissed on both the error and the success path.
        dismissProgress();
    }

    /**
     * Read-record result requested by fetchSpaceWhiteBoard. Errors are ignored, and so is a host
     * that is not the disk activity. Otherwise the read state is stored on the activity and the
     * banner is redrawn.
     */
    private void onWhiteBoardStateResult(int errCode, String errMsg, boolean ok) {
        if (errCode == 0 && getQyDiskActivity() != null) {
            getQyDiskActivity().setWhiteBoardState(ok);
            updateTopBarText();
        }
    }

    /**
     * Same handling as onExcelCreated, for the type 0 document that createNewFolder creates.
     */
    private void onWordCreated(int errCode, String errMsg, QyDiskProto.FileItem[] fileList) {
        WwLog.logDebug("QyDiskFragment", "createWord()", errCode, errMsg);
        if (errCode != 0 || fileList == null || fileList.length <= 0) {
            QyDiskFragment.this.showErrorDialog(getActivity(), errMsg);
        } else {
            invokeAppendFileList(this, new ArrayList<>(Arrays.asList(QyDiskFile.fromFileItem(fileList[0]))), true);
            final String url = StringChecks.normalizeUrl(fileList[0].docUrl);
            CollectUrlChecker.getInstance().openDoc(url, 0L, getActivity());
        }
        dismissProgress();
    }

    /**
     * White-board content requested by fetchSpaceWhiteBoard. Only a successful, non-null reply
     * reaches the host activity; failures leave the banner unchanged.
     */
    private void onWhiteBoardLoaded(int resultCode, String errMsg, QyDiskWhiteBoardProto.GetWhiteBoardRsp rsp) {
        if (resultCode == 0 && rsp != null) {
            // The content bytes are decoded with the platform's default charset, which is what new
            // String(byte[]) uses.
            WhiteBoardInfo wbInfo = new WhiteBoardInfo(new String(rsp.content), rsp.vid, rsp.time);
            if (getQyDiskActivity() != null) {
                getQyDiskActivity().setWhiteBoardInfo(wbInfo);
                updateTopBarText();
            }
        }
    }

    /**
     * Result of the external share started by openFileWithResult. Every result is first reported
     * with code 11 and this file's id, whatever the outcome.
     */
    private void onWechatShareResult(QyDiskFile file, int resultCode, String errMsg) {
        WwLog.logDebug("QyDiskFragment", "onWechatShare()", resultCode, errMsg);
        QyDiskService.getService().QyDiskReport(11, new String[]{file.getFileId()});

        // Result -101 falls back to opening the file with a forced download, and 0 opens the
        // external share. Any other result stops after the report with nothing shown.
        if (resultCode == -101) {
            openFile(file, true);
        } else if (resultCode == 0) {
            OpenShareExternalHelper.openShareExternal(getActivity(), file);
        }
    }

    /**
     * Runs from initData and from onBackStackResume to decide what this level does when it is
     * entered or returned to. The checks are ordered: a folder without permission wins over
     * search, search wins over the root level, and only a plain folder falls through to the
     * delayed selection reset and reload.
     */
    public final void handleBack() {
        // A normal folder the account no longer has permission for shows a notice. Its confirm
        // button pops this level through performBackClick.
        if (QyDiskFragment.this.currentFolder != null
                && !QyDiskFragment.this.currentFolder.isSpecialSpace()
                && QyDiskFragment.this.currentFolder.hasNoPermission()) {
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
            // A search left open with text in it is closed, which also redraws the views, instead
            // of reloading the list.
            clearPendingLoad();
        } else if (QyDiskFragment.this.isLoadingState()) {
            // At the root level, meaning no folder and no fileId yet, the first page is requested.
            QyDiskFragment.this.loadFirstPage();
        } else {
            // Queues message 256 in 500 ms, which clears the selection shortly after the reload
            // below has started.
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
        // Fails first when there is no adapter or nothing is selected.
        DiskListAdapter adapter = this.fileAdapter;
        if (adapter == null) {
            return false;
        }
        List<QyDiskFile> selectedItems = adapter.getSelectedItems();
        if (WwUtil.sizeOf(selectedItems) <= 0) {
            return false;
        }
        // Any selected row that is upload-aborted, upload-failed or upload-done makes the whole
        // selection not ready; the loop stops at the first such row.
        for (QyDiskFile selected : selectedItems) {
            if (!selected.isUploadAborted() && !selected.isUploadFailed() && !selected.isUploadDone()) {
                continue;
            }
            return false;
        }
        // Even a clean selection needs an editable current folder, and a null folder gives false.
        if (QyDiskFragment.this.currentFolder != null && QyDiskFragment.this.currentFolder.isEditableAuth()) {
            return true;
        }
        return false;
    }

    /**
     * Lists the three sort choices, ids 1010 to 1012, each with a tick icon from getSortIconRes.
     * The choice goes to changeSortType, which may flip the order of a choice that is already
     * active rather than keep it.
     */
    public void showSortDialog() {
        new CustomDialog.Builder();
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.SORT_OPTION_1010), 1010, getSortIconRes(1010)));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.SORT_OPTION_1011), 1011, getSortIconRes(1011)));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes2.SORT_OPTION_1012), 1012, getSortIconRes(1012)));
        // getSortFileTypeValue marks the option matching the service's current sort type as
        // selected in the dialog.
        DialogUtil.showListDialog(getActivity(), WwUtil.getStringRes(StringRes2.SORT_DIALOG_TITLE), items, true,
                getSortFileTypeValue(), DrawableRes8.DIALOG_ITEM_SELECTED, new CustomListDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                QyDiskFragment.updateSortOrder(QyDiskFragment.this, item.id);
            }
        });
    }

    /**
     * True only with an adapter, an editable current folder and at least one selected row. Unlike
     * isSelectionReady, upload states are not checked here.
     */
    public final boolean hasSelection() {
        if (fileAdapter == null) {
            return false;
        }
        if (QyDiskFragment.this.currentFolder != null
                && QyDiskFragment.this.currentFolder.isEditableAuth()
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

        // Needs a non-empty list, the transfer-station expire flag switched on, and a non-blank
        // station folder id. Without any of these the rows are left unmarked.
        if (fileList == null) {
            return;
        }
        if (fileList.size() == 0) {
            return;
        }

        if (!QyDiskService.getService().GetQyDiskTransferStationExpireOpen()) {
            return;
        }

        String transferStationFolderId = QyDiskService.getService().GetQyDiskTransferStationFolderId();
        if (StringChecks.isBlank(transferStationFolderId)) {
            return;
        }

        // With an ancestor trail, the parent is the current folder when the trail has one entry,
        // and the trail's second entry when it has more.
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

            // If that parent is the station folder, every non-null row gets pendingSync. For
            // example, trail [A, B] where B's file id equals the station id flags all rows of this
            // list.
            if (parentFolder.equals(transferStationFolderId)) {
                WwLog.logInfo("QyDiskFragment", "current dir is transfer folder!");
                for (QyDiskFile t : fileList) {
                    if (t != null) {
                        t.pendingSync = true;
                    }
                }
            }
        } else {
            // Without a trail the rows themselves are scanned. The first row whose file id equals
            // the station id gets isLocked and the scan stops, so at most one row is locked per
            // call.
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

    /**
     * Shows the header tip row with the text from getEmptySearchHint and records in
     * headerTipsShown whether it is visible.
     */
    public final void updateHeaderTips() {
        if (headerTipsView == null) {
            return;
        }
        String hint = getEmptySearchHint();
        if (!StringUtil.isEmpty(hint)) {
            headerTipsView.setText(hint);
            // The visibility values 0 and 8 are View.VISIBLE and View.GONE.
            headerTipsView.setVisibility(0);
            headerTipsShown = true;
        } else {
            headerTipsView.setVisibility(8);
            headerTipsShown = false;
        }
    }

    /**
     * Builds the bottom action bar's listener from pageType; updateActionBar asks it for a fresh
     * listener each time it runs.
     */
    public ActionBarHandler actionCallback = new ActionBarHandler();

    public QyDiskFragmentActionBar.ActionListener actionBarListener = null;

    /**
     * Ids passed to sortFiles on every bind. initData seeds them from the host's
     * uploadPreOrderIds, new uploads and new folders add to them, and replaceFileInList carries a
     * selected id over to the file's new id. changeSortType and clearSelection empty the set.
     */
    public Set<String> selectedIds = new HashSet<>();

    public boolean isDialogShown = false;

    /**
     * Disk service events for this level, wrapped by IQyServiceObserverPbConvertWrapper. The
     * wrapper is added in onActivityCreated and removed in onDestroy. Most handlers only touch
     * rows the adapter currently holds, so events for rows of other folders have no effect.
     */
    public IQyServiceObserver qyServiceObserver = new IQyServiceObserverPbConvertWrapper(new IQyServiceObserver() {
        // A file was created on the server. If its row is shown, an aborted upload has its id
        // added to selectedIds, and a row with no uploaded bytes yet gets its progress reset to 0
        // of the reported size. Parse errors are only logged.
        @Override
        public void OnFileCreated(String parentId, byte[] fileBiStream) {
            WwLog.logDebug("QyDiskFragment", "OnFileCreated fatherId: " + parentId);
            try {
                QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(fileBiStream);
                QyDiskFile file = accessFileAdapter(QyDiskFragment.this).findItem(StringUtil.getString(fileItem.fileId));
                if (file != null) {
                    if (file.isUploadAborted()) {
                        getSelectedIds(QyDiskFragment.this).add(file.getId());
                    }
                    if (file.uploadedSize <= 0L) {
                        file.updateProgress(0.0F, 0L, fileItem.size);
                    }
                }
            } catch (Exception e) {
                WwLog.logException("QyDiskFragment", "OnFileCreated", e);
            }
        }

        // Reloads only when the event names the space being shown. The folder id handed on is the
        // current folder's id, or fileId before a folder is loaded, but onFileListChanged compares
        // only the space id, so any change in this space reloads.
        @Override
        public void OnFileListChanged(String currentFolderId, String extra) {
            WwLog.logDebug("QyDiskFragment", "OnFileListChanged: ", QyDiskFragment.this.currentFolderId, currentFolderId, QyDiskFragment.this.fileId, QyDiskFragment.this.currentFolder != null ? QyDiskFragment.this.currentFolder.getId() : "null");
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
        // Only a type 3 space reacts to space info changes, by storing 100 in totalSize.
        @Override
        public void OnSpaceInfoChanged(String spaceId) {
            WwLog.logDebug("QyDiskFragment", "OnSpaceInfoChanged: ", QyDiskFragment.this.isSpaceTypeThree(), spaceId);
            if (QyDiskFragment.this.isSpaceTypeThree()) {
                setTotalSize(QyDiskFragment.this, 100L);
            }
        }
        // Only a type 3 space reacts to space list changes, by resetting lastOffset to 0.
        @Override
        public void OnSpaceListChanged() {
            WwLog.logDebug("QyDiskFragment", "OnSpaceListChanged", QyDiskFragment.this.isSpaceTypeThree());
            if (QyDiskFragment.this.isSpaceTypeThree()) {
                setLastOffset(QyDiskFragment.this, 0L);
            }
        }

        // End of the upload for the row with the given id. On success the parsed item replaces
        // that row through replaceFileInList, which also carries its selection over to the new id.
        @Override
        public void OnUpLoadFinish(String fileId, int errorCode, String errorMsg, byte[] fileStream) {
            WwLog.logDebug("QyDiskFragment", "OnUpLoadFinish fileId: " + fileId + " errorcode: " + errorCode, errorMsg);
            accessFileAdapter(QyDiskFragment.this).findItem(fileId);
            if (errorCode == 0) {
                try {
                    QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(fileStream);
                    WwLog.logDebug("QyDiskFragment", "OnUpLoadFinish fileId: " + fileId + " errorcode: " + errorCode, fileItem.fileStatus);
                    invokeUpdateFolderName(QyDiskFragment.this, fileId, QyDiskFile.fromFileItem(fileItem));
                } catch (Exception e) {
                    WwLog.logException("QyDiskFragment", "OnUpLoadFinish() parse Exception.", e);
                }
            } else {
                // Errors -9021 and -9003 get the error-code dialog. Any other error shows its
                // message as a toast when the message is not empty.
                if (errorCode == -9021 || errorCode == -9003) {
                    QyDiskFragment.handleTrashError(QyDiskFragment.this, errorCode);
                } else if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.showToastText(errorMsg);
                }
                // On failure the item carried in the stream is still added to the adapter through
                // addFile. A stream that fails to parse is only logged.
                try {
                    QyDiskProto.FileItem fileItem = QyDiskProto.FileItem.parseFrom(fileStream);
                    invokeAddFolderFile(QyDiskFragment.this, QyDiskFile.fromFileItem(fileItem));
                } catch (Exception e) {
                    WwLog.logException("QyDiskFragment", "OnUpLoadFinish() parse Exception.", e);
                }
            }
        }
        // Progress for an upload row, given as bytes uploaded and total bytes. Example: 512 of
        // 2048 bytes gives a ratio of 0.25.
        @Override
        public void OnUpLoadProgress(String fileId, long uploadedSize, long totalSize) {
            WwLog.debugLog("QyDiskFragment", "OnUpLoadProgress fileId: " + fileId + " total: " + totalSize + " current: " + uploadedSize);
            QyDiskFile file = accessFileAdapter(QyDiskFragment.this).findItem(fileId);
            // This is float division, so a total of 0 gives Infinity or NaN rather than throwing,
            // and NaN compares false in the test below.
            float progress2 = (float) uploadedSize * 1.0f / totalSize;
            // The row only moves forward. An event is applied when its byte count or its ratio
            // exceeds the stored one, so a late event carrying smaller values cannot move the bar
            // back.
            if (file != null && (file.uploadedSize < uploadedSize || file.progress < progress2)) {
                file.updateProgress(progress2, uploadedSize, totalSize);
            }
        }

        @Override
        public void OnTocImportNotify() {
        }

        @Override
        public void OnCooperationDocConversationNewMessageReceived(byte[] messageListNotifyData, String corpId) {
        }
        @Override
        public void OnWeDocUpdated() {
        }
    });

    public View footerEmptyView = null;
    public View footerView = null;
    public TextView footerTextView = null;


    /**
     * Rebinds the adapter from its own selected rows: the list becomes the selected files, those
     * files are selected again, and the views refresh.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            accessFileAdapter(QyDiskFragment.this).setCurrentFolder(QyDiskFragment.this.currentFolder);
            accessFileAdapter(QyDiskFragment.this).setFileIds(QyDiskFragment.this.fileIds);
            accessFileAdapter(QyDiskFragment.this).setFileList(getSelectedItems(QyDiskFragment.this));
            setSelectedItems(QyDiskFragment.this, getSelectedItems(QyDiskFragment.this));
            updateSearchUI(QyDiskFragment.this);
        }
    };


    /**
     * Set by the first restoreScrollPosition call that gets past its checks, and not cleared
     * again, so the scroll restore is scheduled at most once per fragment.
     */
    public boolean isRunning = false;

    /**
     * Count of selected directories, moved by one on each toggleFileSelection call. The first tab
     * is dimmed while the count is not 0.
     */
    public int pageIndex = 0;
    public long clickIntervalMs = 1000L;
    /**
     * Time of the last click; onBackStackResume resets it to 0.
     */
    public long lastClickTime = 0L;

    public SwitchTab tabSwitch = null;
    /**
     * Tab 0 reloads from the network, tab 1 clears both selection-count maps, and tab 2 redraws
     * the rows. A repeated tap does the same as a change to that tab, and a double tap is only
     * logged.
     */
    public SwitchTab.OnTabChangeListener tabListener = new SwitchTab.OnTabChangeListener() {

        @Override
        public void onTabChanged(int oldIndex, int newIndex) {
            WwLog.logDebug("QyDiskFragment", "onTabChanged", oldIndex, newIndex);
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

    /**
     * Row events from the adapter. Which handler applies depends on fragmentType, listMode and the
     * space type, so the same tap can toggle a row, open it, show a menu, or do nothing.
     */
    public DiskListAdapter.ItemListener itemListener = new DiskListAdapter.ItemListener() {
        // A row's select box toggles that row through toggleFileSelection, which also keeps the
        // directory count and the bars up to date.
        @Override
        public void onItemSelect(QyDiskFile file) {
            QyDiskFragment.updateFileItem(QyDiskFragment.this, file);
        }

        // More button. In a type 3 space it shows the restore and delete-forever menu. On a space
        // top it opens the space settings. Otherwise it reports the event and then either pauses
        // an aborted upload or asks the server for permissions before showing the file menu.
        @Override
        public void onMoreClick(QyDiskFile file) {
            if (file == null) {
                return;
            }
            if (QyDiskFragment.this.spaceItem != null && QyDiskFragment.this.spaceItem.type == 3) {
                QyDiskFragment.runCheckDelete(QyDiskFragment.this, file);
            } else if (file.isSpaceDirectory()) {
                QyDiskFragment.addFileItem(QyDiskFragment.this, file);
            } else {
                SS.reportEvent(79505456, "file_menu_show_list", 1);
                if (file.isUploadAborted()) {
                    QyDiskFragment.runUploadPause(QyDiskFragment.this, file);
                    return;
                }
                // fromMore is true and fromLongClick is false; showContextMenu passes these on as
                // withTitle and flag1, so files then get their name as the menu title.
                QyDiskFragment.runCopyFile(QyDiskFragment.this, file, true, false);
            }
        }

        // A long press acts only when fragmentType is 0. listMode 4 and space tops do nothing, and
        // type 3 spaces get the restore and delete-forever menu.
        @Override
        public void onItemLongClick(QyDiskFile file) {
            if (file == null) {
                return;
            }
            if (QyDiskFragment.this.fragmentType != 0) {
            } else if (QyDiskFragment.this.spaceItem != null && QyDiskFragment.this.spaceItem.type == 3) {
                QyDiskFragment.runCheckDelete(QyDiskFragment.this, file);
            } else if (QyDiskFragment.this.listMode == 4) {
            } else if (file.isSpaceDirectory()) {
            } else {
                // Rows not in an upload state get the permission-checked menu with both flags
                // true. Rows that are aborted, failed or done go to openFileDetail instead.
                if (!file.isUploadAborted() && !file.isUploadFailed() && !file.isUploadDone()) {
                    QyDiskFragment.runCopyFile(QyDiskFragment.this, file, true, true);
                } else {
                    QyDiskFragment.accessOpenFileDetail(QyDiskFragment.this, file);
                }
            }
        }
        // A tap on a row; null rows are ignored.
        @Override
        public void onItemClick(QyDiskFile file) {
            if (file == null) {
                return;
            }
            // In multi-select the tap toggles the row. Any other non-zero fragmentType ignores the
            // tap entirely.
            if (QyDiskFragment.this.fragmentType == 1) {
                QyDiskFragment.updateFileItem(QyDiskFragment.this, file);
            } else if (QyDiskFragment.this.fragmentType != 0) {
            } else {
                // In modes 1, 3, 5 and 9 only directories go on. For example, a plain file tapped
                // in mode 3 does nothing.
                if ((QyDiskFragment.this.listMode != 1 &&
                        QyDiskFragment.this.listMode != 3 &&
                        5 != QyDiskFragment.this.listMode &&
                        QyDiskFragment.this.listMode != 9) ||
                        file.isDirectory()
                    ) {
                    // In a type 3 space, a row whose original space id is known acts like its more
                    // button, but only when the account's auth on that original space is 2 or 3.
                    if (QyDiskFragment.this.spaceItem != null && QyDiskFragment.this.spaceItem.type == 3) {
                        if (!StringUtil.isEmpty(file.getDeleteOriginSpaceId())) {
                            int authType = QyDiskService.getService().GetSpaceAuthById(file.getDeleteOriginSpaceId());
                            if (authType == 3 || authType == 2) {
                                onMoreClick(file);
                            }
                        }
                    } else if (!file.hasNoPermission()) {
                        // Directories open as a child level. Non-directories are opened, sent to
                        // openFileDetail, or ignored, by the checks below.
                        if (file.isDirectory()) {
                            QyDiskFile currentDir;
                            // Mode 4 does not reopen the folder the engine holds as current;
                            // tapping it does nothing.
                            if (QyDiskFragment.this.listMode == 4 &&
                                    (currentDir = QyDiskEngine.getInstance().getCurrentFolder()) != null &&
                                    file.getId().equals(currentDir.getId())) {
                                // 与当前所在目录相同时不再打开
                            } else if (hasPendingLoadOf(QyDiskFragment.this)) {
                                // In search the child gets the file's parent id where the space id
                                // would go, and it is marked as opened from search.
                                QyDiskFragment.this.openChildItem(file, QyDiskFragment.this.listMode, file.getParentId(), QyDiskFragment.this.spaceItem, true, true);
                            } else {
                                // Otherwise the child keeps this level's space id and inherits
                                // hasMoreData, so a level opened from search keeps that mark
                                // further down.
                                QyDiskFragment.this.openChildItem(file, QyDiskFragment.this.listMode, QyDiskFragment.this.currentFolderId, QyDiskFragment.this.spaceItem, hasMoreDataOf(QyDiskFragment.this), true);
                            }
                        } else if (file.isUploadAborted() || file.isUploadFailed() || file.isUploadDone()) {
                            // Upload-state rows go to openFileDetail instead of opening.
                            WwLog.logWarnDev("QyDiskFragment", "onItemClick ignore upload file: ", file.toDebugString2());
                            QyDiskFragment.accessOpenFileDetail(QyDiskFragment.this, file);
                        } else if (file.getFileItem() == null) {
                            // A row without a FileItem cannot be opened, so the tap is ignored.
                            return;
                        } else {
                            // Other files open without forcing a download, so images may use the
                            // viewer.
                            QyDiskFragment.setItemSelected(QyDiskFragment.this, file, false);
                        }
                    } else {
                        // A row without permission only shows a notice; the notice's button has no
                        // action.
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
    /**
     * Rows as last bound. bindDataList replaces it with the ordered result, while updateFileInList
     * and replaceFileInList edit it in place and then rebind it.
     */
    public List<QyDiskFile> currentFileList = new ArrayList<>();
    /**
     * Search box watcher. It stores the text only when it differs from searchText, then redraws
     * the white-board banner through refreshTitle. No search request is sent from here.
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtil.equalsNullSafe(accessSearchText(QyDiskFragment.this), s.toString())) {
                QyDiskFragment.setSearchText(QyDiskFragment.this, s.toString());
                QyDiskFragment.refreshTitle(QyDiskFragment.this);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };
    /**
     * Handles the same message codes as mHandler, but scheduleListUpdate and scheduleRefresh post
     * to mHandler.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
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

    /**
     * Keyed by store id; before each multi-forward fileIdSelectionCounts gets 0 for every file.
     * Both maps are cleared by tab 1 and at the start of each multi-forward.
     */
    public Map<String, Integer> fileIdSelectionCounts = new HashMap<>();
    public Map<String, Integer> fileNameSelectionCounts = new HashMap<>();


    public SwitchTab secondTabSwitch = null;

    public String currentTitle;
    public QyDiskFile targetFile;
    public String extraText;
    /**
     * Scene the disk screen runs in. After an upload, scene 3 asks whether to leave and scene 5
     * returns RESULT_OK. Scene 4 changes search and back handling. It also decides the top-bar
     * click actions and is copied to child levels.
     */
    public int sceneType;

    /**
     * Alias of topBar, set in setupViews; enterSearchMode and exitSearchMode use this name.
     */
    public TopBarView topBarView;
    public EmptyViewStub emptyViewStub;
    public AddActionDialog addActionDialog;
    public TextView tipsTextView;
    public boolean editMode = false;
    /**
     * Set true by message 257 (scheduleRefresh) and cleared by onLoadFinished.
     */
    public boolean loading = false;
    public boolean dataLoaded = false;
    public View headerView = null;
    /**
     * Source of the adapter's row filter in setupAdapter.
     */
    public FileFilterProvider adapterFactory = new FileFilterProvider();
  public String folderName;
  public boolean searchMode;
  /**
   * Keyword forceRefreshSearchResult searches for. onSearchTextChanged sets it, and so do taps on
   * the trail, which store the tapped entry's key here.
   */
  public String searchKeyword;
  /**
   * Gates menu entries. At the root level, modes 1, 3, 5 and 9 drop rename, move and delete. Quick
   * access needs 0, 11 or 12. Mode 1 makes the add button open the new-folder input directly.
   */
  public int folderMode;
  /**
   * White-board banner. updateTopBarText shows it only when there is banner text, and initView
   * makes a tap on it open the new-folder input.
   */
  public View dialogView;
  /**
   * Set from the share-auth reply for docs and for files respectively. When set, the menus add
   * their permission entry.
   */
  public boolean docShareAuthEditable = false;
  public boolean fileShareAuthEditable = false;
  /**
   * Set by updateFolderPermissions, and by showContextMenu(item) from the allowed operations.
   * canShare also decides whether the top bar's add icon is the create-doc one.
   */
  public boolean canShare = false;
  public boolean canRename = false;
  public boolean canMove = true;
  public boolean canDelete = true;
  public boolean canDownload = false;
  public UploadProgressReceiver progressReceiver = new UploadProgressReceiver();
  public SwitchTab switchTab = null;

    /**
     * Topics initData registers this fragment for; onTPFEvent handles this topic.
     */
    public static final String[] eventTopics = {"event_topic_qy_disk_list_update"};
    /**
     * Picks the top-bar icons in getTopBarButtonResId. Type 4 hides the trail and makes Back go up
     * in place at the first level. It is copied to child levels.
     */
    public int spaceType;

    // 扫描文件
    private final static int REQUEST_CODE_FILE_SCAN = 0x106;

    public View loadingView2;

    /**
     * Message codes 0x100 (256) and 0x101 (257): the what values mHandler switches on.
     */
    public static final int MESSAGE_RESET_SELECTION = 0x100;
    public static final int MESSAGE_SET_REFRACHING = 0x101;

    public Map<String, Integer> itemStateMap = new HashMap<>();

    /**
     * How the screen was opened for picking. 15 returns a share result; 8, 13 and 14 return the
     * picked file; 10 caps the selection and flags the viewers; 4 preloads the engine's file list
     * and turns row actions off; 1 allows the pending auto-open.
     */
    public int selectMode;

    
    private static final String TAG = "QyDiskFragment";
    
    public View header;
    
    // Receives the delayed messages posted by scheduleListUpdate (256) and scheduleRefresh (257)
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    QyDiskFragment.resetSelection(QyDiskFragment.this);
                    break;
                case 257:
                    QyDiskFragment.setRefreshing(QyDiskFragment.this, true);
                    break;
                default:
                	break;
            }
        }
    };


    public String locateFileId;
    /**
     * fatherId of the first file of the last successful load.
     */
    public String parentFolderId;
    /**
     * 是否处于搜索模式
     */
    public boolean inSearchMode;
    /**
     * Current search text; exitSearchMode and enterSearchMode reset it to empty.
     */
    public String searchText;
    public DiskListAdapter listAdapter;
    public MessageListTopTipBarView topTipBarView;
    public QyDiskNavigateBarView navigateBarView;
    public boolean loadingMore = false;
    public boolean loadFinished = false;
    /**
     * Set from the allowed operations in showContextMenu(item).
     */
    public boolean canAdd = false;
    public boolean canCopy = true;
    public boolean needRefresh = false;
    public View emptyFooterView = null;
    public View hintFooterView = null;
    public TextView hintTextView = null;
    public Set<String> selectedFileIds = new HashSet<>();
    public List<QyDiskFile> pendingFiles = new ArrayList<>();
    public long lastSearchTime = 0L;
    public int pageType;
    public View folderLoadingView;
    /**
     * Sum of totalSize over the files in the current multi-forward; it is rebuilt from 0 each
     * time.
     */
    public long forwardSize = 0L;

    /**
     * Decides whether Back closes this level or goes up in place (reloadParentData2 uses it).
     */
    public final boolean isAtTopLevel() {
        if (currentFolder == null) {
            return true;
        }

        // In personal-mode corps a group space counts as the top level, except in scene 4.
        if (CorpManager.getInstance().isCurrentPersonalModeCorp() && currentFolder.isGroupSpace()) {
            return (sceneType != 4);
        }

        return false;
    }

    /**
     * The empty footer shows only at the root level, outside personal mode, and when the adapter
     * has at least one row; in every other case it is hidden.
     */
    public void updateUploadHint() {
        if (footerEmptyView != null) {
            if (isLoadingState()) {
                if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                    footerEmptyView.setVisibility(View.GONE);
                } else {
                    if (fileAdapter != null && fileAdapter.getCount() > 0) {
                        footerEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        footerEmptyView.setVisibility(View.GONE);
                    }
                }
            } else {
                footerEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a sheet (type 1) named as the create menu's sheet item. At the root the parent id
     * is the space id itself; deeper in, it is the current folder's file id, so currentFolder must
     * be set there.
     */
    public final void createNewDoc() {
        // The progress shown here is dismissed in onExcelCreated, whatever the result.
        showProgress("");

        QyDiskService.getService().CreateDoc(1,
                unnamed.DocOpenRouter.createName(1),
                currentFolderId, isRootOrEmptyFolder() ? currentFolderId : currentFolder.getFileId(),
                (int errCode, String cpId1, QyDiskProto.FileItem[] items) -> {
                    onExcelCreated(errCode, cpId1, items);
                });
    }

    /**
     * Goes up one level inside this same fragment instead of popping it, then loads the parent's
     * rows.
     */
    public final void reloadParentData2() {
        if (isAtTopLevel()) {
            onBackClick();
        } else {
            // A space top in scene 4, under a host that holds several spaces, goes back to the
            // space list instead. The space and its id are cleared and the space list loads.
            if (currentFolder.isSpaceDirectory() && (sceneType == 4)) {
                // Go back to the space list instead of loading the parent
                if (getActivity() != null && !getQyDiskActivity().isSingleSpace()) {
                    spaceItem = null;
                    currentFolderId = null;
                    updateSpaceFolder(null);
                    return;
                }
            }

            // A parent id equal to the space id means the parent is the space's top level, so the
            // space itself is fetched instead of a folder.
            final String spaceId = currentFolder.getSpaceId();
            final String targetId = currentFolder.getParentId();

            if (StringUtil.equals(spaceId, targetId)) {
                QyDiskService.getService().GetSpaceById(spaceId, new QyDiskService.IQyDiskSpaceListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorString, QyDiskProto.SpaceItem[] arrayOfSpaceItems) {
                        WwLog.d("QyDiskFragment", "requestDataFromNetwork arrayOfSpaceItems size: " + (arrayOfSpaceItems == null ? 0 : arrayOfSpaceItems.length)
                                + ", errorCode: " + errorCode);

                        // A failed or empty space lookup is only logged, and the level stays as it
                        // was.
                        if (arrayOfSpaceItems == null
                                || arrayOfSpaceItems.length == 0
                                || (errorCode != 0)) {
                            ToastUtil.logInfo("requestDataFromNetwork getCloudDiskFolderObjectsByFolderId error=" + errorCode);
                            return;
                        }

                        // The fetched space becomes both spaceItem and the folder shown.
                        spaceItem = arrayOfSpaceItems[0];
                        currentFolder = QyDiskFile.fromSpaceItem(spaceItem);
                        QyDiskFragment.onFolderEntered(QyDiskFragment.this, currentFolder);
                    }
                });
            }  else {
                QyDiskService.getService().GetFileLisByIds(spaceId, new String[]{targetId}, new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorString, QyDiskProto.FileItem[] list) {
                        WwLog.d("QyDiskFragment", "reloadParentData()->GetFileList-->onResult():", errorCode, WwUtil.arrayLength(list), spaceId, targetId);
                        // On this path a failed or empty lookup falls back to onBackClick.
                        if (errorCode != 0) {
                            onBackClick();
                            return;
                        }

                        if (WwUtil.arrayLength(list) <= 0) {
                            onBackClick();
                            return;
                        }

                        QyDiskFile parentFile = QyDiskFile.fromFileItem(list[0]);
                        QyDiskFragment.onFolderEntered(QyDiskFragment.this, parentFile);
                    }
                });
            }
        }
    }

    /**
     * Same as createNewDoc, but a document (type 0) named as the create menu's document item.
     */
    public final void createNewFolder() {
        // The progress shown here is dismissed in onWordCreated.
        showProgress("");

        QyDiskService.getService().CreateDoc(0,
                unnamed.DocOpenRouter.createName(0),
                currentFolderId, isRootOrEmptyFolder() ? currentFolderId : currentFolder.getFileId(),
                (int errCode, String cpId1, QyDiskProto.FileItem[] items) -> {
                    onWordCreated(errCode, cpId1, items);
                });
    }

    /**
     * The argument is only logged. loadData(long) ignores it, so every offset variant reloads the
     * whole folder through requestDataFromNetwork2.
     */
    public final void requestData2(long corpId) {
        WwLog.d("QyDiskFragment", "requestData()", corpId);
        loadData(corpId);
    }

    /**
     * Forwards several files: builds message items and opens the contact picker with request 265,
     * whose result reads the engine's file list back.
     */
    public final void forwardBatch(final List<QyDiskFile> fileList) {
        WwLog.d("QyDiskFragment", "doBatchForward()", WwUtil.getCollectionSize(fileList));
        SS.reportEvent(79505456, "file_forward_success_multi", 1);
        boolean hasWedriveFileFlag = false;
        List<QyDiskFile> filesToForward = new ArrayList<>();
        // A single directory in the list stops the whole forward with a toast, before any report
        // or engine change.
        for (QyDiskFile f : fileList) {
            if (f.isDirectory()) {
                Toast.makeText(getActivity(), StringRes2.forwardFolderUnsupported, Toast.LENGTH_SHORT).show();
                return;
            }

            if (!f.isPersonalSpace() && !f.isDirectory()) {
                hasWedriveFileFlag = true;
            }
            filesToForward.add(f);
        }

        // 转发非个人空间中的文件，标识为转发自微盘
        if (hasWedriveFileFlag) {
            SS.reportEvent(79505456, "wedrive_file_forward_ww", 1);
        }

        // 添加转发文件
        QyDiskEngine.getInstance().setFileList(filesToForward);

        WwUtil.getStringRes(StringRes2.forwardStarted);
        WwUtil.formatStringRes(StringRes2.forwardCountFormat, WwUtil.getCollectionSize(filesToForward));

        showProgress("");

        // The engine's file list is set first because onActivityResult 265 uses its size to choose
        // single or batch forwarding. The flag passed here is forwardEnabled combined with
        // encryption being off.
        QyDiskEngine.buildCloudDiskMessageItems(getActivity(), fileList, AppConfig.forwardEnabled && !EncryptionChecker.isEncryptionEnabled(), new MessageItemCallback() {
            @Override
            public void onBuildResult(int errorCode, String errorMsg, List<IMsgItem> messageItems) {
                dismissProgress();
                // With no items, this ends once the progress is dismissed; the error code is not
                // read.
                if (!WwUtil.isCollectionEmpty(messageItems)) {
                    MessageHelper.getInstance().addForwardMessage(messageItems);
                    CharSequence title = MessageHelper.getInstance().generateForwardMessageSummaryForMulti(
                            MessageHelper.getInstance().filterOneByOneForwardMessageItem(messageItems), false);

                    Intent intent = new Intent();
                    intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);

                    // Request 265 brings the picked contacts back to onActivityResult.
                    ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(
                            QyDiskFragment.this,
                            265,
                            1,
                            0L,
                            0L,
                            "",
                            null,
                            title,
                            intent);
                }
            }
        });
    }

    /**
     * Reloads the folder shown; at the space-list level the folder id passed is empty.
     */
    public final void refreshPath(boolean isJumpForward) {
        String curFileId = currentFolder != null ? currentFolder.getFileId() : "";
        loadData(currentFolderId, curFileId);
    }

    /**
     * True only when there is no folder and no fileId, before anything has been chosen;
     * isLoadingState is this same test.
     */
    public final boolean isRootLevel() {
        if (currentFolder == null) {
            if (StringUtil.isEmpty(fileId))
                return true;
        }

        return false;
    }

    public final void requestDataFromNetwork2() {
        boolean isEmpty = fileAdapter.isEmpty();

        // Reads fileAdapter, so setupAdapter must have run first. The loading view shows only
        // while there are no rows, and bindDataList hides it.
        if (isEmpty) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

        WwLog.warnDev("QyDiskFragment", "requestDataFromNetwork():", isRootOrEmptyFolder(), currentFolderId, fileId);

        // A space id plus a different fileId: the space is fetched first and then, if needed, the
        // folder by id. Example: newWithFileIds with space s1 and file f9 fetches s1, then f9 as
        // currentFolder, then loads (s1, f9).
        if (!StringUtil.isEmpty(currentFolderId)  && !StringUtil.isEmpty(fileId) && !StringUtil.equals(currentFolderId, fileId)) {
            QyDiskService.getService().GetSpaceById(currentFolderId, new QyDiskService.IQyDiskSpaceListCallback() {
                @Override
                public void onResult(int errorCode, String errorString, QyDiskProto.SpaceItem[] arrayOfSpaceItems) {
                    WwLog.d("QyDiskFragment", "requestDataFromNetwork GetSpaceById() ", errorCode, errorString, WwUtil.arrayLength(arrayOfSpaceItems));
                    if (errorCode == 0 && WwUtil.arrayLength(arrayOfSpaceItems) > 0) {
                        spaceItem = arrayOfSpaceItems[0];
                        updateTopBar();
                        // The folder is fetched only while currentFolder is null; later calls
                        // reuse it.
                        if (currentFolder == null) {
                            QyDiskService.getService().GetFileLisByIds(currentFolderId, new String[]{fileId}, new QyDiskService.IQyDiskFileListCallback() {
                                @Override
                                public void onResult(int errorCode, String errorString, QyDiskProto.FileItem[] list) {
                                    WwLog.d("QyDiskFragment", "requestDataFromNetwork()->GetFileLisByIds()->onResult:", errorCode, errorString, WwUtil.arrayLength(list));
                                    if (errorCode == 0 && WwUtil.arrayLength(list) > 0) {
                                        currentFolder = QyDiskFile.fromFileItem(list[0]);
                                        loadData(currentFolderId, fileId);
                                    }
                                }
                            });

                        } else {
                            loadData(currentFolderId, fileId);
                        }
                    }
                }
            });
        } else {
            // At a space's top with the space known, the space itself becomes the folder and its
            // id is passed as both arguments of loadData.
            if (isRootOrEmptyFolder() && spaceItem != null) {
                WwLog.d("QyDiskFragment", "requestDataFromNetwork to target spaceItem.", StringUtil.asString(spaceItem.spaceId));
                currentFolder = QyDiskFile.fromSpaceItem(spaceItem);
                currentFolderId = StringUtil.asString(spaceItem.spaceId);
                // FetchFileList receives true for type 3 spaces.
                QyDiskService.getService().FetchFileList(currentFolderId, spaceItem.type == 3);
                loadData(currentFolderId, currentFolderId);
            } else if (isRootOrEmptyFolder() && !StringUtil.isEmpty(currentFolderId)) {
                // 先更新已拉取到的spaceItem
                QyDiskService.getService().GetSpaceById(currentFolderId, new QyDiskService.IQyDiskSpaceListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorString, QyDiskProto.SpaceItem[] arrayOfSpaceItems) {
                        WwLog.d("QyDiskFragment", "requestDataFromNetwork arrayOfSpaceItems size: " + (arrayOfSpaceItems == null ? 0 : arrayOfSpaceItems.length)
                                + ", errorCode: " + errorCode);

                        if (arrayOfSpaceItems == null
                                || arrayOfSpaceItems.length == 0
                                || (errorCode != 0)) {
                            return;
                        }

                        // Only the space id was known here, so the space had to be fetched first;
                        // a failed fetch leaves the level unchanged.
                        spaceItem = arrayOfSpaceItems[0];
                        currentFolder = QyDiskFile.fromSpaceItem(spaceItem);
                        if (spaceItem == null) return;

                        QyDiskService.getService().FetchFileList(currentFolderId, spaceItem.type == 3);
                        loadData(currentFolderId, currentFolderId);
                    }
                });
            } else {
                // Otherwise the folder shown is loaded, or the space list when there is no folder.
                if (currentFolder != null)
                    loadData(currentFolderId, currentFolder.getFileId());
                else
                    loadData("", "");
            }
        }

        // Runs right away, before any of the asynchronous results above, using the folder known at
        // the time of the call.
        updateFolderState(currentFolder);
    }

    /**
     * Each option toggles within its own pair of sort types. Example: with type 0, choosing 1010
     * sets 1 with the selected icon; choosing it again sets 0 with the normal icon.
     */
    public final void changeSortType(int id) {
        selectedIds.clear();

        int oldSortType = QyDiskService.getService().GetSortFileType();

        // 5 is the fallback value. It applies to option 1012 when the type is already 4, and to
        // any unknown id.
        int newSortType = 5;
        int newSortIcon;
        int newSortLabel;
        switch (id) {
            case 1010: {
                if (oldSortType == 0) {
                    newSortType = 1;
                    newSortIcon = DrawableRes8.sortSelectedIcon;
                    newSortLabel = StringRes2.sortOption1AscLabel;
                } else {
                    newSortType = 0;
                    newSortIcon = DrawableRes8.sortNormalIcon;
                    newSortLabel = StringRes2.sortOption1DescLabel;
                }
            }
            break;

            case 1011: {
                if (oldSortType == 2) {
                    newSortType = 3;
                    newSortIcon = DrawableRes8.sortSelectedIcon;
                    newSortLabel = StringRes2.sortOption2AscLabel;
                } else {
                    newSortType = 2;
                    newSortIcon = DrawableRes8.sortNormalIcon;
                    newSortLabel = StringRes2.sortOption2DescLabel;
                }
            }
            break;

            // Option 1012 moves type 4 to 5 and any other type to 4.
            case 1012:
                if (oldSortType == 4) {
                    newSortIcon = DrawableRes8.sortSelectedIcon;
                    newSortLabel = StringRes2.sortOption3AscLabel;
                } else {
                    newSortType = 4;
                    newSortIcon = DrawableRes8.sortNormalIcon;
                    newSortLabel = StringRes2.sortOption3DescLabel;
                }
                break;
            // Unknown ids leave both icon and label at 0, so no toast is shown even when the type
            // changes.
            default:
                newSortIcon = 0;
                newSortLabel = 0;
                break;
        }
        WwLog.warnDev("QyDiskFragment", "doChangeSort()", oldSortType, newSortType, id);
        // Nothing is stored or reloaded when the type stays the same.
        if (oldSortType != newSortType) {
            QyDiskService.getService().SetSortFileType(newSortType);
            if (newSortIcon > 0)
                ToastUtil.showImageToast(WwUtil.getStringRes(newSortLabel), newSortIcon);
            requestData2(0L);
        }
    }

    /**
     * Leaves multi-select by setting fragmentType to 0, then reloads from the network.
     */
    public void resetAndReload() {
        fragmentType = 0;
        reloadList();
    }

    /**
     * Forwards one file. The engine's current folder is set to it so that onActivityResult 257 and
     * 265 can find the file again.
     */
    public final void forwardSingle(QyDiskFile fileItem) {
        WwLog.d("QyDiskFragment", "doSingleForward()");

        if (fileItem == null) {
            return;
        }

        // Directories are refused with a toast before anything else happens.
        if (fileItem.isDirectory()) {
            Toast.makeText(getActivity(), "暂不支持转发文件夹", Toast.LENGTH_SHORT).show();
            return;
        }

        SS.reportEvent(79505456, "file_forward_success", 1);
        QyDiskEngine.getInstance().setCurrentFolder(fileItem);

        // Files outside the personal space get a message item built first. The picker opens only
        // when building succeeds with at least one item.
        if (!fileItem.isPersonalSpace()) {
            if (fileItem.isDirectory()) {
                SS.reportEvent(79505456, "wedrive_folder_forward_ww", 1);
            } else {
                SS.reportEvent(79505456, "wedrive_file_forward_ww", 1);
            }

            SS.reportEvent(79505456, "wxdoc_forward_more", 1);

            String title;
            if (fileItem.isDirectory()) {
                title = WwUtil.formatStringRes(StringRes2.forwardPrefixFormat,
                        WwUtil.getStringRes(StringRes2.folderLabel)) + fileItem.getName();
            } else {
                title = WwUtil.formatStringRes(StringRes2.forwardPrefixFormat,
                        WwUtil.getStringRes(StringRes2.fileLabel)) + fileItem.getName();
            }


            QyDiskEngine.buildCloudDiskMessageItem2(getActivity(), fileItem, AppConfig.forwardEnabled && !EncryptionChecker.isEncryptionEnabled(),
                    new MessageItemCallback() {
                        @Override
                        public void onBuildResult(int errorCode, String errorMsg, List<IMsgItem> messageItems) {
                            WwLog.d("QyDiskFragment", "doSingleForward()->onBuildCloudDiskMessageItem:", errorCode, WwUtil.getCollectionSize(messageItems), fileItem.getShareCorpCount());

                            if (errorCode == 0 && !WwUtil.isCollectionEmpty(messageItems)) {
                                MessageHelper.getInstance().setForwardMessage(messageItems.get(0));
                                Intent intent = new Intent();
                                intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
                                intent.putExtra("select_extra_key_is_wedrive", true);

                                // Request 257 returns to onActivityResult, which forwards the
                                // engine's current file and then goes back.
                                ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(
                                        QyDiskFragment.this,
                                        257,
                                        1,
                                        0L,
                                        0L,
                                        "",
                                        null,
                                        title,
                                        intent);
                            }
                        }
                    });
        } else {
            // Personal-space files skip the build. The doc item is serialized into the intent
            // under QQDocItem, where handleFileForward parses it back.
            Tcntdoc.QQDocItem docItem = DiskErrorHandler.getDocItem(fileItem);
            CharSequence title;
            // The title prefix depends on whether doctype is 1, 2 or anything else.
            switch (docItem.doctype) {
                case 1:
                    title = TextUtils.concat(WwUtil.getStringRes(StringRes2.labelDocType1), StringUtil.asText(docItem.title));
                    break;
                case 2:
                    title = TextUtils.concat(WwUtil.getStringRes(StringRes2.labelDocType2), StringUtil.asText(docItem.title));
                    break;
                default:
                    title = TextUtils.concat(WwUtil.getStringRes(StringRes2.labelDocTypeDefault), StringUtil.asText(docItem.title));
                    break;
            }

            Intent intent = new Intent();
            intent.putExtra("QQDocItem", MessageNano.toByteArray(docItem));
            intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            intent.putExtra("select_extra_key_is_wedrive", true);

            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(
                    QyDiskFragment.this,
                    257,
                    1,
                    0L,
                    0L,
                    null,
                    null,
                    title.toString(),
                    intent);

            // Needs the file's FileItem for its doc id.
            QyDiskService.getService().DocReport(7, new String[]{StringUtil2.normalize(fileItem.getFileItem().docId)});
        }
    }

    public final boolean isSpaceFolder() {
        if (currentFolder == null) {
            return false;
        }

        return currentFolder.isSpaceDirectory();
    }

    /**
     * Scrolls the list to the last id of fileIds that is present among the rows.
     */
    public final void restoreScrollPosition(final List<QyDiskFile> fileList) {
        if (fileList == null) return;

        if (fileList.size() <= 0) {
            return;
        }

        if (fileIds == null || fileIds.size() <= 0) {
            return;
        }

        if (listView == null) {
            return;
        }

        // Runs at most once per fragment, guarded by isRunning.
        if (isRunning) {
            return;
        }

        isRunning = true;
        // Posted to the list so it runs after the pending layout pass. fileIds is checked again
        // because forceRefreshFragmentData may clear it in between.
        listView.post(new Runnable() {
            @Override
            public void run() {
                //Scroll the list back to the previous position
                if (fileIds == null || fileIds.size() <= 0) {
                    return;
                }

                int index = -1;
                // Ids are tried from last to first and the first match ends the search. Example:
                // fileIds [a, b, c] over rows [x, b, a] skips c, finds b, and selects row 1.
                for (int i = fileIds.size() - 1; i >= 0; --i) {
                    String fileId = fileIds.get(i);
                    for (int j = 0; j < fileList.size(); ++j) {
                        if (StringUtil.equals(fileId, fileList.get(j).getFileId())) {
                            index = j;
                            break;
                        }
                    }

                    if (index >= 0)
                        break;
                }
                if (index >= 0) {
                    QyDiskFragment.accessListView(QyDiskFragment.this).setSelection(index);
                }
            }
        });
    }

    /**
     * Uploads a local file into the folder shown; empty paths are ignored.
     */
    public final void uploadFile(String filePath, String clientPath) {
        if (StringUtil.isEmpty(filePath)) {
            return;
        }

        // The parent is the space id at the root or a space top, and the current folder's file id
        // anywhere else.
        QyDiskService.getService().CreateFile(filePath, clientPath, currentFolderId, isRootOrEmptyFolder() ? currentFolderId : currentFolder.getFileId(), new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorString, QyDiskProto.FileItem[] list) {
                WwLog.d("QyDiskFragment", "doUploadFile()", "saveToCloudDiskByPath-->onResult:", list == null, errorCode);
                if (errorCode != 0 || list == null || list.length == 0) {
                    DialogUtil.showAlert(getActivity(), errorString, null, WwUtil.getStringRes(StringRes2.errorMessage), null);
                } else {
                    SS.reportEvent(79505456, "add_file_success", 1);
                    // The new row's id is added to selectedIds before the row is added.
                    QyDiskFragment.getSelectedIds(QyDiskFragment.this).add(StringUtil.asString(list[0].fileId));
                    QyDiskFragment.accessFileAdapter(QyDiskFragment.this).addFile(QyDiskFragment.getSceneType(QyDiskFragment.this), QyDiskFile.fromFileItem(list[0]));

                    // Scene 3 asks whether to leave. A yes moves the task to the back and finishes
                    // this level.
                    if (sceneType == 3) {
                        ActivityStack.getInstance().showForceCloseAppDialog(getActivity(), WwUtil.getStringRes(StringRes2.uploadSuccessTitle), false, new BooleanCallback() {
                            @Override
                            public void onResult(boolean ok) {
                                if (ok) {
                                    getActivity().moveTaskToBack(true);
                                    finish();
                                }
                            }
                        });
                    } else if (sceneType == 5) {
                        // Scene 5 returns RESULT_OK to the caller and finishes.
                        ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.uploadSuccessTitle), DrawableRes8.toastSuccessIcon);
                        Intent i = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Opens the system content picker for one file of any type; the result comes back as request
     * 263. A folder and a network connection are both needed.
     */
    public void chooseFileToUpload() {
        if (currentFolder == null) {
            WwLog.warnDev("QyDiskFragment", "doUploadFileFromExplorer to null");
            return;
        }

        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }

        // Only openable content is offered, any MIME type, one file at a time.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        } catch (Throwable e) {
        }
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, WwUtil.getStringRes(StringRes2.chooseFileTitle)), 263);
    }

    /**
     * Hands the picked messages to the ConversationState stored in the host intent under
     * extra_select_future_result. Without the activity or without that extra, nothing happens.
     */
    public void setSelectResult(List<IMsgItem> messageItems) {
        Activity activity = myActivity();
        WwLog.d("QyDiskFragment", "setSelectFutureResult()", activity == null, WwUtil.getCollectionSize(messageItems));
        if (activity == null) {
            return;
        }

        ConversationState state = (ConversationState) PendingMethod.getExtra(activity.getIntent(), "extra_select_future_result");
        if (state != null) {
            state.onCallback(activity, messageItems.toArray(new Object[WwUtil.getCollectionSize(messageItems)]));
        }
    }

  /**
   * Builds the file menu, adding entries by file kind and permission, then dispatches picks by id.
   * withTitle shows the file name as title; showExtra adds rename, move and delete.
   */
  public final void showFileMenu(QyDiskFile fileItem, boolean withTitle, boolean flag1, boolean showExtra) {
    if (fileItem == null) {
      return;
    } else if (fileItem.isSpaceDirectory()) {
      return;
    }

    String title = withTitle ? fileItem.getName() : null;
    List<DialogItem> menuItems = new ArrayList<>();

    // Space tops and upload-state files get no menu.
    boolean stateDisabled = fileItem.isUploadAborted() || fileItem.isUploadFailed() || fileItem.isUploadDone();
    if (stateDisabled) {
      return;
    }

    // At the root level, folderMode 1, 3, 5 and 9 drop the extra entries.
    if (isLoadingState()) {
      if (1 == folderMode || 3 == folderMode || 5 == folderMode || 9 == folderMode) {
        showExtra = false;
      }
    }

    menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_forward), 1003));

    // Docs: the link entry's text depends on whether the link is shared. The permission entry
    // shows for a non-null blank share code, or when doc share auth is editable and the link is
    // not shared.
    if (fileItem.isDoc()) {
      if (fileItem.isLinkShared()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_share_link_enabled), 1013));
      } else {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_share_link), 1013));
      }
      if (fileItem.getFileItem().shareCode != null && StringUtil2.trim(StringUtil.asString(fileItem.getFileItem().shareCode)).isEmpty()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_permission), 1014));
      } else if (docShareAuthEditable && !fileItem.isLinkShared()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_permission), 1014));
      }
    } else {
      // Other files: the external share entry (1007) only when the corp allows it, then the link
      // entry, and permission when file share auth is editable.
      if (CorpManager.get().isSecureAllowShareToWx()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_share_to_wechat), 1007));
      }
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_share_link), 1013));
      if (fileShareAuthEditable) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_permission), 1014));
      }
    }

    if (!fileItem.isDirectory()) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_download), 1004));
    }

    if (showExtra) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_rename), 1006));
      if (!fileItem.isDirectory() && canShowTopBar()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_move), 1009));
      }
    }

    // Quick access needs a previewable file, canShowActionBar, fragmentType 0, and folderMode 0,
    // 11 or 12.
    boolean allowPreview = fileItem.isPreviewable()
        && canShowActionBar()
        && fragmentType == 0
        && (folderMode == 0 || folderMode == 11 || folderMode == 12);

    if (allowPreview) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_quick_access), 1011));
    }

    // Save to album needs a downloaded image with a non-empty download path.
    if (fileItem.isDownloaded() && fileItem.isImageFile() && !StringUtil.isNullOrEmpty(fileItem.getDownloadPath())) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_save_to_album), 1010));
    }

    if (showExtra) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_delete), 1002));
    }

    // The debug info entry appears only in non-release builds with the debug menu switched on.
    if (!FeatureFlags.isRelease && FeatureFlags.debugMenuEnabled) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_debug_info), 1008));
    }

    if (menuItems.size() <= 0) {
      return;
    }

    DialogUtil.showListDialog(getActivity(), title, "", 2, 1, menuItems, new CustomListDialog.OnItemClickListener() {
      @Override public void onListItemClick(DialogItem item) {
        // Picks are routed to actions by the ids added above.
        switch (item.id) {
          case 1002:
            deleteFile(fileItem);
            break;
          case 1003:
            forwardFile(QyDiskFragment.this, fileItem);
            break;
          case 1004:
            downloadFile(QyDiskFragment.this, fileItem);
            break;
          case 1006:
            renameFile(QyDiskFragment.this, fileItem);
            break;
          case 1007:
            shareToWechat(QyDiskFragment.this, fileItem);
            break;
          case 1009:
            moveFile(fileItem);
            break;
          case 1011:
            addToQuickAccess(fileItem);
            break;
          case 1013:
            shareFileLink(QyDiskFragment.this, fileItem);
            break;
          case 1014:
            QyDiskEngine.getInstance().openPermissionManage(getActivity(), fileItem);
            break;
          default:
            break;
        }
      }
    }, null);
  }

  /**
   * Opens the favorites picker with request 258; onActivityResult saves the picked message into
   * the folder.
   */
  public final void openMyFavorites() {
    startActivityForResult(
        ChatBriefHelper.get().obtainIntent_MyFavoriteActivity(
            getActivity(),
            2,
            false,
            0L
        ),
        258);
  }

  public final void showAlert(Activity activity, String message) {
    DialogUtil.showAlertDialog(activity, null, message, WwUtil.getStringRes(StringRes2.common_ok), null);
  }

  /**
   * Asks the server (share-auth type 1) what the account may do with the file, using the doc id
   * for docs and the file id bytes otherwise, and then shows the folder or the file menu.
   */
  public final void showContextMenu(QyDiskFile fileItem, boolean isFolderFlag, boolean isEditable) {
    QyDiskProto.ShareAuthMgrReq request = new QyDiskProto.ShareAuthMgrReq();
    request.type = 1;
    request.corpId = AccountManager3.get().getCorpId();
    request.vid = AccountManager3.get().getVid();
    if (fileItem.isDoc()) {
      if (fileItem.getFileItem() == null) {
        WwLog.warn("QyDiskFragment", "showContextMenu doc type get file item is null");
        return;
      }
      request.docId = fileItem.getFileItem().docId;
    } else {
      request.fileId = fileItem.getFileId().getBytes();
    }

    QyDiskService.getService()
        .ShareAuthOp(
            request,
            new ICommonResultDataISBsCallback() {
              @Override
              public void onResult(int errCode, String errMsg, byte[] data) {
                boolean contains;
                // The error code is not checked. Empty or unparseable data falls into the catch,
                // which turns the menu's extra entries off.
                try {
                  QyDiskProto.ShareAuthMgrRsp rsp = QyDiskProto.ShareAuthMgrRsp.parseFrom(data);
                  if (fileItem.isDoc()) {
                    setDocShareAuthEditable(QyDiskFragment.this, rsp.enableModifyShareAuth);
                  } else {
                    setFileShareAuthEditable(QyDiskFragment.this, rsp.enableModifyShareAuth);
                  }
                  // contains says whether the allowed operations include 42. It becomes showShare
                  // for folders and showExtra for files.
                  contains = Ints.asList(rsp.allowOperations).contains(42);
                } catch (Exception e) {
                  WwLog.error("QyDiskFragment", "showContextMenu ShareAuthOp", e);
                  contains = false;
                }
                WwLog.debug("QyDiskFragment", "showContextMenu ShareAuthOp", errCode, isShareAuthEditable(QyDiskFragment.this));
                // Parameter mapping: folders get isEditable as withTitle; files get isFolderFlag
                // as withTitle and isEditable as flag1.
                if (fileItem.isDirectory()) {
                  showFolderMenuWithAuth(QyDiskFragment.this, fileItem, isEditable, contains);
                  return;
                }
                showFileMenuWithAuth(QyDiskFragment.this, fileItem, isFolderFlag, isEditable, contains);
              }
            });
  }

  /**
   * Marks the white board as read and redraws the banner.
   */
  public final void markWhiteBoardRead() {
    if (getQyDiskActivity() == null) {
      return;
    }
    if (getQyDiskActivity().getWhiteBoardState() == null) {
      return;
    }
    WhiteBoardState whiteboardModel = getQyDiskActivity().getWhiteBoardState();
    QyDiskFile folder = currentFolder;
    if (folder != null && !folder.isEditableAuth()) {
      currentFolder.isManager();
    }
    // The server record is sent only when the local state is still unread; the local state is set
    // to read in every case.
    if (!whiteboardModel.isRead()) {
      QyDiskService.getService().SetWhiteBoardReadRecord(currentFolderId);
    }
    whiteboardModel.setRead(true);
    updateTopBarText();
  }

  /**
   * Folder menu. Permission appears when file share auth is editable. Rename, delete and move
   * appear when showShare is set. Quick access follows the same rules as for files.
   */
  public final void showDirectoryMenu(QyDiskFile fileItem, boolean withTitle, boolean showShare) {
    if (fileItem == null) {
      return;
    }

    List<DialogItem> menuItems = new ArrayList<>();

    if (fileItem.isDirectory()) {
      if (fileShareAuthEditable) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_folder_permission), 1002));
      }

      if (showShare) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_rename), 1003));
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_delete_folder), 1004));

        if (canShowTopBar()) {
          menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_move), 1008));
        }
      }

      // Quick access needs fragmentType 0, folderMode 0, 11 or 12, and canShowActionBar.
      boolean allowPreview = fragmentType == 0
          && (folderMode == 0 || folderMode == 11 || folderMode == 12)
          && canShowActionBar();

      if (allowPreview) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_quick_access), 1017));
      }

    } else if (showShare) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_rename), 1003));
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_remove), 1004));
    }

    if (menuItems.size() <= 0) {
      return;
    }

    // For a space top, the subtitle shows the owner auth's sortName as its location.
    String folderPath = "";
    if (fileItem.isSpaceDirectory()) {
      FolderInfo spaceFolder = fileItem.getOwnerAuth();
      if (spaceFolder != null) {
        folderPath = spaceFolder.sortName;
      }
    }

    String title = fileItem.getName();

    String subtitle = "";
    if (!StringUtil.isNullOrEmpty(folderPath)) {
      subtitle = WwUtil.formatStringRes(StringRes2.subtitle_location, folderPath);
    }

    DialogUtil.showListDialog(getActivity(), title, subtitle, 2, 1, menuItems, new CustomListDialog.OnItemClickListener() {
      @Override public void onListItemClick(DialogItem item) {
        switch (item.id) {
          case 1000:
            createFolder(fileItem);
            break;
          case 1001:
            updateEmptyState(QyDiskFragment.this);
            break;
          case 1002:
            QyDiskEngine.getInstance().openPermissionManage(getActivity(), fileItem);
            break;
          case 1003:
            renameFile(QyDiskFragment.this, fileItem);
            break;
          case 1004:
            deleteFile(fileItem);
            break;
          case 1008:
            moveFile(fileItem);
            break;
          case 1017:
            addToQuickAccess(fileItem);
            break;
          case 1018:
            forwardFile(QyDiskFragment.this, fileItem);
            break;
          case 1019:
            shareToWechat(QyDiskFragment.this, fileItem);
            break;
          case 1020:
            shareFileLink(QyDiskFragment.this, fileItem);
            break;
          case 1021:
            leaveSpace(QyDiskFragment.this);
            break;
          default:
            break;
        }
      }
    }, null);
  }

  /**
   * Starts two independent requests. Each result redraws the banner as it arrives, in either
   * order.
   */
  public final void fetchSpaceWhiteBoard() {
    if (currentFolderId == null) {
      WwLog.error("QyDiskFragment", "fetchSpaceWhiteBoard, mSpaceId is null");
      return;
    }
    QyDiskFragment fragment = this;
    QyDiskService.getService().GetWhiteBoardContent(currentFolderId, true,
        (status, msg, result) -> fragment.onWhiteBoardLoaded(status, msg, result));
    QyDiskService.getService().GetWhiteBoardReadRecord(currentFolderId,
        (status, msg, isRead) -> fragment.onWhiteBoardStateResult(status, msg, isRead));
  }

  /**
   * Trash menu: restore (1016) and delete forever (1015).
   */
  public final void showTrashMenu(QyDiskFile fileItem) {
    if (fileItem == null) {
      return;
    }

    SS.report(79505456, "trash_menu_show", 1);

    List<DialogItem> items = new ArrayList<>();
    items.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_restore), 1016));
    items.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_delete_forever), 1015));

    if (items.size() <= 0) {
      return;
    }

    DialogUtil.showListDialog(getActivity(), WwUtil.getStringRes(StringRes2.trash_menu_title), "", 2, 1, items, new CustomListDialog.OnItemClickListener() {
      @Override
      public void onListItemClick(DialogItem item) {
        switch (item.id) {
          case 1015:
            runDeleteFromTrash(QyDiskFragment.this, fileItem);
            break;
          case 1016:
            runRecoverFromTrash(QyDiskFragment.this, fileItem);
            break;
        }
      }
    }, null);
  }

  /**
   * Permission flags for the folder shown: delete needs manager, share and rename need edit auth,
   * and move is allowed. This runs after each load and on every adapter change.
   */
  public void updateFolderPermissions() {
    QyDiskFile folder = this.currentFolder;
    if (folder == null) {
      return;
    }
    this.canDelete = folder.isManager();
    this.canShare = this.currentFolder.isEditableAuth();
    this.canRename = this.currentFolder.isEditableAuth();
    this.canMove = true;
  }

  /**
   * Usage text for a type 2 space's top level. Both values are multiplied by 1024 before
   * formatting, and a total of 0 or less shows the usage alone.
   */
  public void updateSpaceUsage() {
    String stats;
    if (isSpaceTypeTwo() && isSpaceFolder()) {
      if (!CorpManager.get().isCurrentPersonalModeCorp()) {
        return;
      }
      long totalSpace = QyDiskService.getService().GetSpaceTotal() * 1024L;
      long usedSpace = QyDiskService.getService().GetSelfSpaceUse() * 1024L;
      if (totalSpace > 0L) {
        stats = WwUtil.formatStringRes(StringRes2.space_usage_with_total, DiskErrorHandler.formatSize(usedSpace), DiskErrorHandler.formatSize(totalSpace));
      } else {
        stats = WwUtil.formatStringRes(StringRes2.space_usage, DiskErrorHandler.formatSize(usedSpace));
      }
      if (!CorpManager.get().isCurrentPersonalModeCorp()) {
        footerTextView.setText(stats);
        footerTextView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
      }
    }
  }


  /**
   * Fetches rows. Both ids empty loads the space list through the engine; otherwise the folder's
   * files come from the service. Results go through bindDataList, which drops them if this level
   * has since moved elsewhere.
   */
  public void loadData(String spaceId, String folderId) {
    WwLog.info("QyDiskFragment", "loadData()", spaceId, folderId);
    if (StringUtil.isNullOrEmpty(spaceId) && StringUtil.isNullOrEmpty(folderId)) {
      QyDiskEngine.getInstance().loadSpaceList(new QyDiskService.IQyDiskSpaceListCallback() {
        @Override
        public void onResult(int code, String errMsg, QyDiskProto.SpaceItem[] spaces) {

          WwLog.info("QyDiskFragment", "loadData->loadZoneList()->onResult:", code, ", arrayOfSpaceItems size: ", WwUtil.arrayLength(spaces));

          bindDataList(spaceId, folderId, false, false, DiskErrorHandler.toSpaceFiles(spaces));
        }
      });
    } else {
      QyDiskService.getService().GetFileList(spaceId, folderId, new QyDiskService.IQyDiskFileListCallback() {
        @Override
        public void onResult(int code, String errMsg, QyDiskProto.FileItem[] files) {

          // Marked loaded before the code is checked, so a failed call can still let the empty
          // view show.
          setFileListLoaded(QyDiskFragment.this, true);

          WwLog.info("QyDiskFragment", "loadData() GetFileList()->onResult:", code, WwUtil.arrayLength(files));

          // A failed call leaves the current rows in place.
          if (code == 0 && files != null) {
            if (files.length > 0) {
              setParentFolderId(QyDiskFragment.this, String.valueOf(files[0].fatherId));
            }

            List<QyDiskFile> fileList = DiskErrorHandler.toDiskFiles(files);
            bindDataList(spaceId, folderId, false, false, fileList);

            // Permissions and views refresh after the rows are bound.
            onFolderLoaded(QyDiskFragment.this, currentFolder);
          }
        }
      });
    }
  }

  /**
   * Shows the add dialog. A missing space or a type 3 space stops right after the report.
   */
  public final void showAddMenu() {
    if (isSpaceTypeTwo()) {
      SS.report(79505456, "mydrive_add_button", 1);
    } else {
      SS.report(79505456, "space_add_button", 1);
    }

    QyDiskProto.SpaceItem space = this.spaceItem;
    if (space == null || space.type == 3) {
      return;
    }

    // folderMode 1 skips the dialog and opens the new-folder input.
    if (folderMode == 1) {
      SS.report(79505456, "add_new_folder_button", 1);
      createFolder(currentFolder);
      return;
    }
    if (bottomMenu == null) {
      bottomMenu = new AddActionDialog(getActivity());
      bottomMenu.setListener(new AddActionDialog.Listener() {
        @Override
        public void onMoreClick() {
          showMoreCreateOptions(QyDiskFragment.this);
        }

        @Override
        public void onCreateSheetClick() {
          if (isMyDriveMode(QyDiskFragment.this)) {
            SS.report(79505456, "wxdoc_new_xls_myfile", 1);
          } else {
            SS.report(79505456, "wxdoc_new_xls_sharedspace", 1);
          }
          // The sheet button goes to createNewDoc (type 1) and the document button to
          // createNewFolder (type 0). Real folders come only from onNewFolderClick.
          createSheet(QyDiskFragment.this);
        }

        @Override
        public void onOtherClick() {
        }

        @Override
        public void onAlbumClick() {
          SS.report(79505456, "add_from_photos_button", 1);
          pickFromAlbum();
        }

        @Override
        public void onNewFolderClick() {
          SS.report(79505456, "add_new_folder_button", 1);
          createFolder(currentFolder);
        }

        @Override
        public void onCreateDocClick() {
          if (isMyDriveMode(QyDiskFragment.this)) {
            SS.report(79505456, "wxdoc_new_doc_myfile", 1);
          } else {
            SS.report(79505456, "wxdoc_new_doc_sharedspace", 1);
          }
          createDocument(QyDiskFragment.this);
        }
      });
    }
    QyDiskFile folder = this.currentFolder;
    String text = folder != null ? folder.getName() : "";
    String subtitle = !StringUtil.isNullOrEmpty("") ? WwUtil.formatStringRes(StringRes2.subtitle_location, "") : "";
    bottomMenu.setTitle(text);
    bottomMenu.setSubtitle(subtitle);
    // Full mode for folderMode 0, 11, 12 and 2; limited mode otherwise.
    if (folderMode == 0 || folderMode == 11 || folderMode == 12 || folderMode == 2) {
      bottomMenu.setLimitedMode(false);
    } else {
      bottomMenu.setLimitedMode(true);
    }

    bottomMenu.show();
  }

  /**
   * Reruns the current search under the folder shown. Nothing happens outside search mode or with
   * an empty keyword.
   */
  public final void forceRefreshSearchResult() {
    WwLog.info("QyDiskFragment", "forceRefreshSearchResult()", this.searchMode, this.searchKeyword);

    if (!this.searchMode || StringUtil.isNullOrEmpty(this.searchKeyword)) {
      return;
    }

    String parentFileId = this.currentFolder != null ? this.currentFolder.getFileId() : null;

    QyDiskService.getService().SearchFile(this.currentFolderId, parentFileId, this.searchKeyword, new QyDiskService.IQyDiskFileSearchListCallback() {
      @Override
      public void onResult(int code, String errMsg, QyDiskProto.FileItem[] files, QyDiskProto.SpaceItem[] spaces) {
        WwLog.info("QyDiskFragment", "forceRefreshSearchResult()", code, errMsg, WwUtil.arrayLength(files), WwUtil.getArraySize(spaces));

        if (code == 0) {
          List<QyDiskFile> results = new ArrayList<>();

          // Spaces come first, then files, and the list then goes through bindDataList like a
          // normal load.
          int spaceCount = WwUtil.getArraySize(spaces);
          if (spaceCount > 0) {
            results.addAll(DiskErrorHandler.toSpaceFiles(spaces));
          }

          int fileCount = WwUtil.getArraySize(files);
          if (fileCount > 0) {
            results.addAll(DiskErrorHandler.toDiskFiles(files));
          }

          showSearchResult(QyDiskFragment.this, false, true, results);
        }
      }
    });
  }

  /**
   * Two sources. Album reaches chooseFileToUpload and the system picker (request 263); favorites
   * uses request 258.
   */
  public final void showAddFileMenu() {
    List<DialogItem> items = new ArrayList<>();
    items.add(new DialogItem(WwUtil.getStringRes(StringRes2.add_from_album), 1));
    items.add(new DialogItem(WwUtil.getStringRes(StringRes2.add_from_favorites), 2));
    DialogUtil.showMenuDialog(getActivity(), null, items, new CustomListDialog.OnItemClickListener() {
      @Override
      public void onListItemClick(DialogItem item) {
        switch (item.id) {
          case 1:
            QyDiskFragment.this.pickFromAlbum();
            return;
          case 2:
            addFromFavorites(QyDiskFragment.this);
            return;
          default:
        }
      }
    });
  }

  /**
   * Switches this level to another folder in place: the ids and the id list are cleared, a fresh
   * adapter (dropping the selection) is set on the list, and the level reloads.
   */
  public final void forceRefreshFragmentData(QyDiskFile folder) {
    this.currentFolder = folder;
    WwLog.info("QyDiskFragment", "forceResfreshFragmentData() mCurrFolder==", folder == null ? "null" : folder.getName());
    this.fileId = null;
    this.folderName = folder == null ? null : folder.getName();
    this.fileIds = null;
    setupAdapter();
    this.listView.setAdapter(this.fileAdapter);
    if (isLoadingState()) {
      loadFirstPage();
    } else {
      // The 50 is only logged; the load is the same as from 0.
      requestData2(50L);
    }
  }

    /**
     * Returns a picked file to the caller (selectMode 15) as the fileShareUrl, fileName, fileId,
     * spaceId and isDoc extras.
     */
    public final void finishWithFileShare(final QyDiskFile shareFileItem) {
        if (shareFileItem == null) {
            return;
        }
        // Docs use their own URL and doc id right away.
        if (shareFileItem.isDoc()) {
            Intent data = new Intent();
            data.putExtra("fileShareUrl", StringUtil.safeString(shareFileItem.getFileItem().docUrl));
            data.putExtra("fileName", StringUtil.safeString(shareFileItem.getFileItem().name));
            data.putExtra("fileId", StringUtil.safeString(shareFileItem.getFileItem().docId));
            data.putExtra("spaceId", StringUtil.safeString(shareFileItem.getFileItem().spaceId));
            data.putExtra("isDoc", true);

            QyDiskFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
            QyDiskFragment.this.getActivity().finish();
        } else {
            // Other files first need a forward link from FileCardForward. The screen closes only
            // when the reply carries one.
            QyDiskService.getService().FileCardForward(true, new String[]{shareFileItem.getId()}, new QyDiskService.IQyDiskForwardItemListCallback() {

                @Override
                public void onResult(int errorCode, String errorMsg, QyDiskProto.QyFileForwardInfo[] linkInfos) {
                    WwLog.logDebug("QyDiskFragment", "onChooseFileForWeDoc() FileCardForward()->onResult: ", errorCode, errorMsg, WwUtil.lengthOf(linkInfos));

                    if (linkInfos.length == 0 || linkInfos[0] == null) {
                        WwLog.logDebug("QyDiskFragment", "onChooseFileForWeDoc() FileCardForward()->onResult, illegal data");
                    } else {
                        String shareUrl = StringUtil.safeString(linkInfos[0].linkInfo.url);
                        String fileName = StringUtil.safeString(shareFileItem.getFileItem().name);
                        String fileId = StringUtil.safeString(shareFileItem.getFileItem().fileId);
                        String spaceId = StringUtil.safeString(shareFileItem.getFileItem().spaceId);

                        Intent data = new Intent();
                        data.putExtra("fileShareUrl", shareUrl);
                        data.putExtra("fileName", fileName);
                        data.putExtra("fileId", fileId);
                        data.putExtra("spaceId", spaceId);
                        data.putExtra("isDoc", false);

                        QyDiskFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
                        QyDiskFragment.this.getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Rows handed to the image viewer together with the tapped image: rows the adapter does not
     * disable and that are not docs.
     */
    public final List<QyDiskFile> getSelectableFiles() {
        List<QyDiskFile> files = new ArrayList<>();
        if (WwUtil.sizeOf(QyDiskFragment.this.currentFileList) > 0) {
            for (QyDiskFile fileItem : currentFileList) {
                if (!fileAdapter.isDisabled(fileItem) && !fileItem.isDoc()) {
                    files.add(fileItem);
                }
            }
        }
        return files;
    }

    /**
     * Icon for top-bar button 8, 16, 64 or 128, chosen from spaceType, the space type and the corp
     * mode; 0 where no case picks one. Clicks on the same buttons are routed by sceneType in
     * handleTopBarButton.
     */
    public final int getTopBarButtonResId(int buttonCode) {
        int resId = 0;
        switch (buttonCode) {
            // Button 8 outside spaceTypes 0, 11 and 12 is the choose-disk icon for types 1, 4, 8,
            // 10, 13 and 14, unless the space is type 2.
            case 8:
                if (spaceType != 0 && spaceType != 11 && spaceType != 12) {
                    if (!isSpaceTypeTwo()) {
                        if (spaceType == 4 || spaceType == 8 || spaceType == 13 || spaceType == 14
                                || spaceType == 10 || spaceType == 1) {
                            return DrawableRes.topbarFileChooseDisk;
                        }
                    }
                    return 0;
                }
                // Inside those types, normal corps get the create-doc icon when a folder is shown
                // without share permission, and the file-choose icon otherwise; personal or
                // internet corps get upload. Example: spaceType 0, normal corp, folder shown and
                // canShare false gives topbarDiskCreateDoc.
                if (!isSpaceTypeTwo() && !isSpaceTypeThree() && spaceItem != null) {
                    if (!AccountManager.getInstance().isCurrentPersonalModeCorp()
                            && !AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                        if (QyDiskFragment.this.currentFolder != null && !QyDiskFragment.this.canShare) {
                            return DrawableRes.topbarDiskCreateDoc;
                        }
                        return DrawableRes.topbarFileChoose;
                    }
                    return DrawableRes.topbarUpload;
                }
                break;
            // Button 16 swaps roles. Outside 0, 11 and 12 it carries the upload and create icons;
            // inside them it shows the search icon unless the space is type 2.
            case 16:
                if (spaceType != 0 && spaceType != 11 && spaceType != 12) {
                    if (!isSpaceTypeThree() && spaceItem != null) {
                        if (!AccountManager.getInstance().isCurrentPersonalModeCorp()
                                && !AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                            if (QyDiskFragment.this.currentFolder != null && !QyDiskFragment.this.canShare) {
                                return DrawableRes.topbarDiskCreateDoc;
                            }
                            return DrawableRes.topbarFileChoose;
                        }
                        return DrawableRes.topbarUpload;
                    }
                    return 0;
                }
                if (!isSpaceTypeTwo()) {
                    return DrawableRes.topbarFileSearch;
                }
                break;
            // Button 64 is search outside 0, 11 and 12, and multi-select inside them for spaces
            // other than types 2 and 3.
            case 64:
                if (spaceType != 0 && spaceType != 11 && spaceType != 12) {
                    return DrawableRes.topbarFileSearch;
                }
                if (!isSpaceTypeTwo() && !isSpaceTypeThree()) {
                    return DrawableRes.topbarMultiSelect;
                }
                return 0;
            // Button 128 shows the more icon only for spaceType 12 at the root level.
            case 128:
                if (spaceType != 12) {
                    return 0;
                }
                if (isLoadingState()) {
                    return DrawableRes.topbarMore;
                }
                break;
        }
        return resId;
    }

    /**
     * Flips a row's selection and updates the directory count and the bars.
     */
    public final void toggleFileSelection(QyDiskFile item) {
        boolean isSelected = fileAdapter.isSelected(item);
        if (item.isDirectory()) {
            // The count is moved using the state before the flip. Example: selecting two folders
            // gives 2 and dims tab 0 to 0.4; unselecting both brings it back to 1.0.
            pageIndex += isSelected ? -1 : 1;
        }

        // the first tab is dimmed while any directory is selected
        if (tabSwitch != null) ((View) tabSwitch.getTabView(0)).setAlpha(pageIndex == 0 ? 1.0f : 0.4f);

        fileAdapter.setSelected(item, !isSelected);

        updateSwitchTab();

        updateActionBar();
    }

    /**
     * Subtitle. A space top names its kind. Below a space top, the first true flag of canDelete,
     * canShare and canRename picks the label, with the share title as fallback.
     */
    public final CharSequence getSubTitleText() {
        if (QyDiskFragment.this.currentFolder == null) {
            return "";
        }
        if (QyDiskFragment.this.currentFolder.isSpaceDirectory()) {
            if (QyDiskFragment.this.currentFolder.isPersonalSpace()) {
                return WwUtil.getString(StringRes2.personalTitle);
            }
            if (QyDiskFragment.this.currentFolder.isTeamSpace()) {
                return WwUtil.getString(StringRes2.corpTitle);
            }
            if (QyDiskFragment.this.currentFolder.isExternalSpace()) {
                return WwUtil.getString(StringRes2.shareTitle);
            }
            return WwUtil.getString(StringRes2.groupTitle);
        } else if (canDelete) {
            return WwUtil.getString(StringRes2.personalTitle);
        } else if (canShare) {
            return WwUtil.getString(StringRes2.groupTitle);
        } else if (canRename) {
            return WwUtil.getString(StringRes2.corpTitle);
        }
        return WwUtil.getString(StringRes2.shareTitle);
    }

    /**
     * Copies a changed item into every row with the same id, compared ignoring case, and rebinds
     * when any row matched.
     */
    public final void updateFileInList(QyDiskFile item) {
        if (item == null || WwUtil.sizeOf(currentFileList) <= 0) return;
        boolean isChanged = false;
        for (QyDiskFile fileItem : currentFileList) {
            if (fileItem.getId().equalsIgnoreCase(item.getId())) {
                if (fileItem.getFileItem().fileStatus == 1000 &&
                        item.getFileItem().fileStatus == 1001) {
                    // keep status 1000 when the incoming item reports 1001
                    item.getFileItem().fileStatus = 1000;
                }
                // copyFrom runs after the status tweak, so the incoming item itself is changed as
                // well.
                fileItem.copyFrom(item);
                isChanged = true;
            }
        }

        if (isChanged) {
            reloadFolderList(false, false, currentFileList);
        }
    }

    /**
     * Builds the breadcrumb trail from fileList plus the current folder, with a root entry in
     * front, or hides the bar.
     */
    public void updateNavigateBar() {
        // Hidden in search and for spaceType 4. Personal and internet corps hide it at space
        // level, and personal corps also at the first level.
        if (hasPendingLoad || spaceType == 4) {
            navigateBar.setVisibility(View.GONE);
            return;
        }
        if (AccountManager.getInstance().isCurrentPersonalModeCorp()
                || AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
            if (currentFolder == null || (currentFolder != null && (currentFolder.isSpaceDirectory() || currentFolder.isSpecialSpace()))) {
                navigateBar.setVisibility(View.GONE);
                return;
            }
        }
        if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
            if (getBackStackCount() <= 1 && (currentFolder == null || (currentFolder != null && currentFolder.isSpaceDirectory()))) {
                navigateBar.setVisibility(View.GONE);
                return;
            }
        }

        List<QyDiskNavigateBarView.NavItem> tmpList = new ArrayList<>();

        QyDiskFile fakeCorpItem = null;
        // In personal or internet corps, space entries are not listed; the last one seen becomes
        // the root entry instead.
        for (int index = 0; index < fileList.size(); index++) {
            QyDiskFile fakeFolder = fileList.get(index);

            // root-level items are not added here; they become the root label below
            if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
                if (fakeFolder.isSpaceDirectory() || fakeFolder.isSpaceDirectory()) {
                    fakeCorpItem = fakeFolder;
                    continue;
                }
            } else if (AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                if (fakeFolder.isSpaceDirectory()) {
                    fakeCorpItem = fakeFolder;
                    continue;
                }
            }

            tmpList.add(new QyDiskNavigateBarView.NavItem(fakeFolder.getId(), fakeFolder.getName(), false));
        }
        // The current folder is the last entry and the only one marked current.
        if (currentFolder != null) {
            tmpList.add(new QyDiskNavigateBarView.NavItem(currentFolder.getId(), currentFolder.getName(), true));
        }

        // 添加一个根级名称用于返回到顶部
        if ((getQyDiskActivity() != null && getQyDiskActivity().isSearchMode()) || hasMoreData) {
            // Search, and levels opened from search, start the trail with the search root key.
            tmpList.add(0, new QyDiskNavigateBarView.NavItem("search_root_disk", WwUtil.getString(StringRes2.searchRootName), false));
        } else if ((AccountManager.getInstance().isCurrentPersonalModeCorp()
                || AccountManager.getInstance().isCurrentCorpInternetIndustry())
                && fakeCorpItem != null) {
            String name = FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(WwUtil.getString(StringRes2.defaultRootName));
            if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
                name = WwUtil.getString(StringRes2.personalName);
            } else if (AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                name = WwUtil.getString(StringRes2.corpName);
            }

            // With the global flag, the root entry uses the space's id with the mode name;
            // otherwise the key is root_disk with the space's own name.
            if (QyDiskFile.globalFlag) {
                tmpList.add(0, new QyDiskNavigateBarView.NavItem(fakeCorpItem.getId(), name, false));
            } else {
                tmpList.add(0, new QyDiskNavigateBarView.NavItem("root_disk", fakeCorpItem.getName(), false));
            }
        } else {
            String name = FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(WwUtil.getString(StringRes2.defaultRootName));
            if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
                name = WwUtil.getString(StringRes2.personalName);
            } else if (AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                name = WwUtil.getString(StringRes2.corpName);
            }
            tmpList.add(0, new QyDiskNavigateBarView.NavItem("root_disk", name, false));
        }

        navigateBar.setBavLabelList(tmpList);
        navigateBar.setOnInnerClickListener(new QyDiskNavigateBarView.OnInnerClickListener() {
            @Override
            public void onInnerClick(View view, QyDiskNavigateBarView.NavItem navItem) {
                // A tap on the current entry does nothing. Other entries go to setSearchKeyword,
                // which pops the back stack.
                if (navItem.isCurrent()) return;
                setSearchKeyword(QyDiskFragment.this, navItem.getKey());
            }
        });
        navigateBar.setVisibility(View.VISIBLE);
    }

    /**
     * Title: the folder name, then extra, then the personal-mode name or the default root name
     * passed through ReplaceNameWithAdministrator.
     */
    public final String getTitle() {
        if (currentFolder != null) {
            return currentFolder.getName();
        }

        if (!TextUtil.isEmpty(extra)) {
            return extra;
        }

        if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
            return WwUtil.getString(StringRes2.personalName);
        }
        return FlutterIntentFactory.getInstance().ReplaceNameWithAdministrator(WwUtil.getString(StringRes2.defaultRootName));
    }

    /**
     * Replaces the row that had sourceFileId (compared ignoring case) with the new item, as when a
     * finished upload gets its final id.
     */
    public final void replaceFileInList(String sourceFileId, QyDiskFile item) {
        if (item == null || WwUtil.sizeOf(currentFileList) <= 0) return;

        // If the old id was selected, the new id is selected too; the old id stays in the set.
        if (selectedIds.contains(sourceFileId)) {
            selectedIds.add(item.getId());
        }
        boolean isChanged = false;
        for (QyDiskFile fileItem : currentFileList) {
            if (fileItem.getId().equalsIgnoreCase(sourceFileId)) {
                fileItem.copyFrom(item);
                isChanged = true;
            }
        }

        if (isChanged) {
            reloadFolderList(false, false, currentFileList);
        }
    }

    /**
     * Special page types (8, 10, 13, 14) use the search-mode layout. The click listener is set
     * again on each call.
     */
    public void updateTopBar() {
        if (isSpecialPageType()) {
            updateTopBarSearchMode();
        } else {
            updateTopBarNormalMode();
        }

        topBar.setOnButtonClickedListener(QyDiskFragment.this);
    }

    /**
     * Back is set first in every case. Search shows the search box, multi-select hides the four
     * action buttons (-1 resource), and otherwise the title, icons and subtitle are set.
     */
    public final void updateTopBarNormalMode() {
        this.topBar.setButton(1, DrawableRes.topbarBack, null);
        if (this.hasPendingLoad) {
            // 搜索模式
            this.topBar.setSearchMode(this.searchWatcher, this.currentTag, StringRes2.searchHint);
        } else if (this.fragmentType == 1) {
            this.topBar.setButton(128, -1, null);
            this.topBar.setButton(8, -1, null);
            this.topBar.setButton(16, -1, null);
            this.topBar.setButton(64, -1, null);
        } else {
            this.topBar.setButton(2, -1, getTitle());
            this.topBar.setButton(64, getTopBarButtonResId(64), null);
            this.topBar.setButtonEnabled(64, true);
            this.topBar.setButton(16, getTopBarButtonResId(16), 0);
            this.topBar.setButtonEnabled(16, true);
            this.topBar.setButton(8, getTopBarButtonResId(8), 0);
            this.topBar.setButton(128, getTopBarButtonResId(128), 0);

            // spaceTypes 1, 3, 4, 5 and 9 get the empty subtitle. Other spaces below the top get
            // the permission subtitle; type 3 spaces and space tops get none.
            if (this.spaceType == 1 || this.spaceType == 3
                    || this.spaceType == 4 || this.spaceType == 5 || this.spaceType == 9) {
                this.topBar.setSubTitleButton(0, WwUtil.getString(StringRes2.emptySubTitle));
            } else if (!isSpaceTypeThree() && !isSpaceFolder()) {
                this.topBar.setSubTitleButton(0, getSubTitleText());
            }
        }
    }

    /**
     * Layout for special page types: a search box in search, otherwise the title with a fixed
     * subtitle and buttons 64 and 8.
     */
    public final void updateTopBarSearchMode() {
        if (hasPendingLoad) {
            this.topBar.setButton(1, DrawableRes.topbarBack, null);
            this.topBar.setButton(2, 0, null);
            // 搜索模式
            this.topBar.setSearchMode(this.searchWatcher, this.currentTag, StringRes2.searchHint);
        } else {
            this.topBar.setButton(1, DrawableRes.topbarBack, null);
            // 标题
            this.topBar.setButton(2, -1, getTitle());
            this.topBar.setSubTitleButton(0, WwUtil.getString(StringRes2.subTitleAction));
            this.topBar.setButton(64, getTopBarButtonResId(64), 0);
            this.topBar.setButton(8, getTopBarButtonResId(8), 0);
        }
    }

    /**
     * Deletes one file after a network check. On success the list reloads and the row is also
     * removed locally.
     */
    public final void deleteFile(final QyDiskFile file) {
        if (file == null) {
            return;
        }

        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }

        file.deleteByFragment(this, new IQyDiskFile.Callback() {
            @Override
            public void onResult(int code, String message, IQyDiskFile iQyDiskFile) {
                if (code != 0) {
                    showErrorToast(QyDiskFragment.this, getActivity(), message);
                } else {
                    resetAndReload();
                    SS.report(79505456, "file_delete_success", 1);
                    accessFileAdapter(QyDiskFragment.this).removeItem(file);
                }
            }
        });
    }

    /**
     * Registration, the selection seed, the adapter, then loading. setupAdapter must come before
     * handleBack and loadData because both read fileAdapter.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        WwUtil.getEventCenter().register(this, eventTopics);
        QyDiskFragmentActivity_Params params = getQyDiskParams();
        // Ids the host passes in uploadPreOrderIds start in selectedIds, so sortFiles sees them on
        // the first bind.
        if (params != null && WwUtil.lengthOf(params.uploadPreOrderIds) > 0) {
            for (String id : params.uploadPreOrderIds) {
                selectedIds.add(id);
            }
        }
        setupAdapter();
        handleBack();
        loadData();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        super.initLayout(inflater);
        // Inflated without a parent view; the container attaches it.
        this.rootView = inflater.inflate(LayoutRes7.qyDiskFragmentLayout, null);
        return this.rootView;
    }

    @Override
    public void initView() {
        super.initView();
        setupViews();

        // The white-board banner opens the new-folder input for the current folder.
        dialogView.setOnClickListener(v -> onNewFolderClick(currentFolder));
    }

    /**
     * For type 2 spaces with spaceType 11 or 13, the first space-top row becomes the folder shown
     * and is loaded at once. bindDataList then stops, so the space list is not drawn. Returns
     * false when there is no such row.
     */
    public boolean adjustRootForCorpDir(List<QyDiskFile> fileItems) {
        if (!isSpaceTypeTwo()) {
            return false;
        }
        if (this.spaceType != 11 && this.spaceType != 13) {
            return false;
        }
        QyDiskFile corpItem = null;
        for (QyDiskFile fileItem : fileItems) {
            if (fileItem.isSpaceDirectory()) {
                corpItem = fileItem;
                this.currentFolder = corpItem;
                this.fileId = corpItem.getId();
                this.spaceItem = corpItem.getSpaceItem();
                this.currentFolderId = corpItem.getId();
                loadFirstPage();
                return true;
            }
        }
        return false;
    }

    /**
     * Back priority: leave search, leave multi-select, go up in place for spaceType 4 at the first
     * level, otherwise normal back.
     */
    public final void handleBackPress() {
        if (hasPendingLoad) {
            exitSearchMode();
        } else if (fragmentType == 1) {
            resetAndReload();
        } else if (spaceType == 4 && !needPerformBack2()) {
            reloadParentData2();
        } else {
            onBackClick();
        }
    }

    /**
     * Adds a child level on top of this one on the back stack.
     */
    public void pushFragment(final SuperFragment fragment, String tag, int id, boolean animation) {
        int backStackCount = getFragmentManager().getBackStackEntryCount();
        // A null tag becomes the class name plus the back stack depth.
        if (tag == null) {
            tag = fragment.getClass().toString() + "_" + backStackCount;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ftrans = fm.beginTransaction();
        // Animations are set only when something is already stacked or the host is a root
        // activity.
        if (backStackCount != 0 || ((SuperActivity) getActivity()).isRootActvity()) {
            ftrans.setCustomAnimations(animation ? AnimRes.enterAnim : 0, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
        }
        // add, rather than replace, keeps this level's view in the container under the child.
        ftrans.add(id, fragment, tag);
        ftrans.addToBackStack(tag);
        // commit throws IllegalStateException once the host has saved its state. That is swallowed
        // here, and the level is not shown.
        try {
            ftrans.commit();
        } catch (Throwable t) {
            // commit failures are ignored
        }
    }

    /**
     * prepend puts the given rows in front of the current ones; otherwise they replace them.
     * Either way the whole list is rebound through bindDataList.
     */
    public final void setFileList(List<QyDiskFile> list, boolean prepend) {
        if (currentFileList == null) {
            currentFileList = new ArrayList<>();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        if (prepend) {
            currentFileList.addAll(0, list);
        } else {
            currentFileList = list;
        }
        reloadFolderList(false, false, currentFileList);
    }

    /**
     * For type 2 spaces with spaceType 12 or 14, makes the space top, or with enterShareRoot on
     * the first external row, the folder shown and loads it.
     */
    public final boolean adjustRootForShareSpace(List<QyDiskFile> itemList) {
        if (!isSpaceTypeTwo()) {
            return false;
        }
        if (spaceType != 12 && spaceType != 14) {
            return false;
        }
        QyDiskFile rootItem = null;
        boolean needIgnoreRootDir = false;

        // a share root is entered; share folders are only entered when the flag is on
        for (QyDiskFile fileItem : itemList) {
            // Example: rows [space S, external E] with the flag off: E sets the ignore flag, so
            // nothing is adjusted. With the flag on, E is taken at once.
            if (fileItem.isSpaceDirectory()) {
                rootItem = fileItem;
            } else if (fileItem.isExternal()) {
                if (DiskFeatureFlags.enterShareRoot) {
                    needIgnoreRootDir = false;
                    rootItem = fileItem;
                    break;
                }
                needIgnoreRootDir = true;
            }
        }

        WwLog.logDebug("QyDiskFragment", "adjustRootDirAsWholeShareSpace()", needIgnoreRootDir, rootItem);

        // With no candidate, or with an external row seen while the flag is off, the list is kept
        // as it is.
        if (needIgnoreRootDir || rootItem == null) {
            return false;
        }
        currentFolder = rootItem;
        this.fileId = currentFolder.getId();
        this.spaceItem = currentFolder.getSpaceItem();
        this.currentFolderId = currentFolder.getId();
        loadFirstPage();

        return true;
    }

    /**
     * Batch delete through the engine. Success reloads the list and sets totalCount to 0.
     */
    public final void deleteFiles(List<QyDiskFile> itemList) {
        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }
        DialogUtil.showProgress(getActivity(), WwUtil.getString(StringRes2.uploadingTip));
        QyDiskEngine.getInstance().deleteFiles(itemList, new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] items) {
                DialogUtil.hideProgress(getActivity());

                WwLog.logWarnDev("QyDiskFragment", errorCode, errorMsg, WwUtil.lengthOf(items));
                if (errorCode != 0) {
                    showErrorToast(QyDiskFragment.this, getActivity(),
                            StringUtil.isBlank(errorMsg) ? WwUtil.getString(StringRes2.unknownError) : errorMsg);
                } else {
                    resetAndReload();
                    setTotalCount(QyDiskFragment.this, 0L);
                }
            }

        });
    }

    /**
     * Tip over external folders. A folder from another corp shows that corp's masked name; an own
     * folder shows its share count when above 0; otherwise the default tip shows.
     */
    public final void updateTipText() {
        if (topTipBar != null && currentFolder != null) {
            if (currentFolder.isExternal()) {
                String tipText = WwUtil.getString(StringRes2.defaultTip);
                // A create corp id of 0 counts as the account's own corp.
                if (AccountManager2.getInstance().getCorpId() != currentFolder.getCreateCorpId() && currentFolder.getCreateCorpId() != 0L) {
                    String corpName = CorpManager.getInstance().getMaskedCorpName(currentFolder.getCreateCorpId(), false, "");
                    if (!StringUtil.isEmptyString(corpName)) {
                        tipText = WwUtil.formatString(StringRes2.corpNameTip, corpName);
                    }
                } else {
                    int count = currentFolder.getShareCorpCount();
                    if (count > 0) {
                        tipText = WwUtil.formatString(StringRes2.shareCountTip, count);
                    }
                }

                topTipBar.setText(tipText);
                topTipBar.setVisibility(View.VISIBLE);
            } else {
                topTipBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards one file to the contacts in the picker's intent. Docs become a link message. Other
     * files are forwarded directly, or under encryption after a storage id change.
     */
    public final void handleFileForward(final QyDiskFile currentFile, final Intent forwardIntent) {
        if (null == currentFile)
            return;
        if (null == forwardIntent)
            return;

        QyDiskService.getService().QyDiskReport(4, new String[] { currentFile.getFileId() });
        if (currentFile.isDoc()) {
            // Any picked contact with external members stops the forward with a notice.
            List<IContactItem> contactItemList = Arrays.asList(ContactChooseService.get().getSelectedResultFromIntent(forwardIntent));
            for (IContactItem item : contactItemList) {
                if (null != item) {
                    if (ConversationManager.get().hasExtralMember(item.getItemId())) { // 含有对外成员, 不让转发, 提示
                        DialogUtil.showDialog(getActivity(), "", WwUtil.getStringRes(StringRes2.FORWARD_EXTERNAL_MEMBER_TIP), WwUtil.getStringRes(StringRes2.FORWARD_EXTERNAL_MEMBER_BUTTON), null, (dialog, which) -> {
                            onConfirmDialogClick(dialog, which);
                        });
                        return;
                    }
                }
            }
            // 转发文档链接消息
            Tcntdoc.QQDocItem qqdocItem = null;
            // The doc item was put in the intent by forwardSingle's personal-space branch; without
            // it nothing is sent.
            try {
                qqdocItem = Tcntdoc.QQDocItem.parseFrom(forwardIntent.getByteArrayExtra("QQDocItem"));
            } catch (Exception e) {
                WwLog.error("QyDiskFragment", e);
            }

            if (null == qqdocItem) {
                WwLog.error("QyDiskFragment", "handleShareByForwardMessage parseFrom intent == null");
                return;
            }

            // Storage id change with mode 1; its result is not waited for.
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
                        // The op type defaults to 0 when the intent carries none.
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
            // Encrypted files that are not directories first get a new storage id through
            // StorageIdForwardCallback.
            if (EncryptionChecker.isEnabled() && !currentFile.isDirectory()) {
                // 转文件操作转一下key
                final QyDiskFile file = currentFile;
                QyDiskService.getService().ChangeStorageIdForDownload(file.getFileId(), 2, new StorageIdForwardCallback(this, file, forwardIntent, sendOptions));
            } else {
                // Plain forward. Success reloads and shows a toast; failure shows an alert with
                // the returned text.
                QyDiskEngine.getInstance().forwardFile(getActivity(), forwardIntent, ForwardSource.QY_DISK, currentFile, new IQyDiskFile.Callback() {
                    @Override
                    public void onResult(int ret, String storagePath, IQyDiskFile outLinkFileId) {
                        WwLog.info("QyDiskFragment", "handleFileForward buildLinkMessage ", ret, storagePath, currentFile.toDebugString2());
                        if (ret != 0) {
                            DialogUtil.showAlert(getActivity(), storagePath, null, WwUtil.getStringRes(StringRes2.DIALOG_CONFIRM), null);
                        } else {
                            QyDiskFragment.this.resetAndReload();
                            ToastUtil.showDone(WwUtil.getStringRes(StringRes2.FORWARD_DONE));
                        }
                    }

                }, sendOptions);
            }
        }
    }

    /**
     * Opens a file according to selectMode and the file's kind.
     */
    public final void openFile(QyDiskFile currentFile, boolean forceDownLoad) {
        // 15 returns the file as a share result. 8, 13 and 14 return it as the picked file without
        // opening it.
        if (selectMode == 15) {
            finishWithFileShare(currentFile);
        } else {

            if (selectMode == 8 || selectMode == 13 || selectMode == 14) {

                onFileSelected(currentFile);
                return;
            }

            QyDiskService.getService().QyDiskReport(3, new String[] { currentFile.getFileId() });

            // Previewable images open in the viewer (request 264) unless a download is forced.
            // Docs open by URL. Everything else goes to the file screen, also with request 264.
            if (isImageFile(currentFile) && FileDownloadManager.get().isImageTypeCanPreview(FileUtil.getExtension(currentFile.getName())) && !forceDownLoad) {

                DiskErrorHandler.showImageFromFragment(this, currentFile, getSelectableFiles(), forceDownLoad, 17, 264, selectMode == 10);
            } else if (currentFile.isDoc()) {
                if (currentFile.isDoc()) { // doc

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
                Tcntdoc.QQDocItem qdocitem = DiskErrorHandler.getDocItem(currentFile);
                // A null docUrl becomes empty, so the opener never
                // sees null.
                final String url = StringChecks.nullToEmpty(currentFile.getFileItem().docUrl);

                CollectUrlChecker.get().openDocFromQYdisk(url, qdocitem, 0, getActivity());
            } else {
                DiskErrorHandler.showFileFromFragment(this, currentFile, forceDownLoad, 17, false, 264, selectMode == 10);
            }
        }
    }

    /**
     * 主体刷新
     */
    public final void refreshViews() {
        // Skipped while not attached, because the bars need the activity and its resources.
        if (!isAdded())
            return;
        // Redraws each part in turn from the current state: top bar, tip, trail, action bar, tabs,
        // header tip, upload hint and empty view.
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
        // A new adapter on every call, so any selection held by the old one is lost.
        fileAdapter = new DiskListAdapter(getActivity(), getListAdapterMode(), CorpManager.get().isCurrentPersonalModeCorp());
        // The filter is created once and reused by later adapters.
        if (adapterCallback == null)
            adapterCallback = adapterFactory.createFilter();
        fileAdapter.setCallback(adapterCallback);
        // Every data change recomputes the folder permissions.
        fileAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshPermissions(QyDiskFragment.this);
            }
        });
        // selectMode 4 shows a copy of the engine's file list as preset files.
        if (selectMode == 4) {
            List<QyDiskFile> fileList = new ArrayList<>();
            if (QyDiskEngine.getInstance().getFileList() != null) {
                fileList.addAll(QyDiskEngine.getInstance().getFileList());
            }

            fileAdapter.setPresetFiles(fileList);
        } else {
            fileAdapter.setPresetFiles(null);
        }

        // selectMode 10 takes its limits from the host params. Without params, no file types are
        // disabled.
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
        // Row actions are off for selectMode 4, and in personal mode also at the root level or at
        // a type 2 space top.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            if (isLoadingState() || (isSpaceFolder() && isSpaceTypeTwo())) {
                fileAdapter.setOperationEnabled(false);
            } else {
                fileAdapter.setOperationEnabled(selectMode != 4);
            }
        } else {
            fileAdapter.setOperationEnabled(selectMode != 4);
        }
        // Below the root, the service is asked to fetch the folder's list.
        if (!isRootOrEmptyFolder()) {
            boolean isSpace = spaceItem != null ? (spaceItem.type == 3 ? true : false) : false;
            QyDiskService.getService().FetchFileList(currentFolderId, isSpace);
        }
    }

    /**
     * Forwards several files. All ids are first reported with code 4; the files are then sent
     * directly, or under encryption after new storage ids for the non-doc files.
     */
    public final void handleFileForwardBatch2(final List<QyDiskFile> fileList, Intent forwardIntent) {
        if (null == fileList || null == forwardIntent) {
            return;
        }
        final List<String> fileIds = new ArrayList<>();
        for (QyDiskFile file : fileList) {
            fileIds.add(file.getFileId());
        }
        QyDiskService.getService().QyDiskReport(4, fileIds.toArray(new String[fileIds.size()]));

        final List<QyDiskFile> folderList = new ArrayList<>();
        final List<QyDiskFile> fileOnlyList = new ArrayList<>();
        final List<String> downLoadFileIds = new ArrayList<>();
        final Map<String, QyDiskFile> downLoadFileIdMap = new HashMap<>();
        // Docs and other files are split. Only the other files need store ids, mapped from store
        // id to file.
        for (final QyDiskFile file : fileList) {
            if (file.isDoc()) {
                folderList.add(file);
            } else {
                fileOnlyList.add(file);
                downLoadFileIds.add(file.getStoreId());
                downLoadFileIdMap.put(file.getStoreId(), file);
            }
        }

        final SendOptions sendOptions = new SendOptions(MessageHelper.get().parseRichMessage(forwardIntent));
        // Without encryption the engine forwards the whole list, and success reloads.
        if (!EncryptionChecker.isEnabled()) { // 直接发送
            QyDiskEngine.getInstance().forwardFileMessages(getActivity(), forwardIntent, fileList, new Callback3<Integer>() {
                @Override
                public void call(Integer ret) {
                    if (ret != 0) {
                        DialogUtil.showAlert(getActivity(), WwUtil.getStringRes(StringRes2.FORWARD_ERROR_PREFIX) + ret, null, WwUtil.getStringRes(StringRes2.DIALOG_CONFIRM), null);
                    } else {
                        QyDiskFragment.this.resetAndReload();
                        ToastUtil.showDone(WwUtil.getStringRes(StringRes2.FORWARD_DONE));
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
                    if (ret == 0 && WwUtil.arrayLength(newStoreId) > 0) {
                        boolean sendfailed = false;

                        // New ids are applied in order only when the reply has exactly one id per
                        // requested file.
                        if (WwUtil.getCollectionSize(downLoadFileIdsFinal) == WwUtil.arrayLength(newStoreId)) {
                            for (int i = 0; i < downLoadFileIdsFinal.size(); i++) {
                                QyDiskFile fileInfo = downLoadFileIdMapFinal.get(downLoadFileIdsFinal.get(i));

                                if (fileInfo != null) {
                                    fileInfo.setStoreIdCache(newStoreId[i]);
                                }
                                // A file left with an empty store id makes the whole batch fail
                                // with a dialog.
                                if (fileInfo != null && StringUtil.isEmpty(fileInfo.getStoreId())) {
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
                            // Otherwise the local download path of every file is forwarded, docs
                            // included.
                            List<String> fileLocalPaths = new ArrayList<>();
                            for (QyDiskFile file : fileList) { // 获取相应的下载列表
                                fileLocalPaths.add(file.getDownloadPath());
                            }

                            QyDiskEngine.getInstance().forwardLocalFiles(getActivity(), forwardIntent, fileLocalPaths, null, null); // 直接转发本地

                            // 重新刷新文件界面
                            QyDiskFragment.this.resetAndReload();
                            ToastUtil.showDone(WwUtil.getStringRes(StringRes2.FORWARD_DONE));
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the scan camera for several pages with request 0x106, which is 262, after the network
     * check. It does not start when AudioManagerHolder's checkVoip(true) returns true.
     */
    public final void startFileScan() {
        if (!WeworkUtil.checkNetworkAndWarn(getActivity()))
            return;

        Logger3.verbose("QyDiskFragment", "select filescan");
        if (AudioManagerHolder.get().checkVoip(true))
            return;

        Intent intent = new Intent();
        intent.setClass(getActivity(), DiskConfig.get().getScanRegionCameraActivityClass());

        // 开启单页面多次扫面
        intent.putExtra(DiskConfig.get().get_EXTRA_MUTI_SCAN(), true);

        startActivityForResult(intent, REQUEST_CODE_FILE_SCAN);
    }

    /**
     * Shows the white-board banner with its text and its active or inactive icon. It is hidden in
     * search, outside the disk host, or when there is no text.
     */
    public final void updateTopBarText() {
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

    /**
     * Uploads every scanned path into the folder shown, from a runnable posted through ThreadUtil.
     */
    public final void handleFileScanResult2(final Intent data) {
        if (data == null) {
            WwLog.force("QyDiskFragment", "handleFileScanResult data is null");
            return;
        }

        final ArrayList<String> paths = data.getStringArrayListExtra("intent_result_data_key");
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
                    QyDiskFragment.accessListView(QyDiskFragment.this).setSelection(getSceneType(QyDiskFragment.this));
                } else {
                    WwLog.force("QyDiskFragment", "handleFileScanResult no path: ");
                }
            }
        });
    }

    /**
     * Turns the picker's result into a readable local path, checks it, then asks before uploading.
     */
    public final void onFileSelectedFromExplorer3(Intent data) {
        if (null == data)
            return;
        Uri uri = data.getData();
        String path = FileUtil.getPathFromUri(getActivity(), uri);

        if (null == uri)
            return;

        try {
            WwLog.info("QyDiskFragment", "onFileSelectedFromExplorer()  ", uri, path);
            // When the direct path is missing or unreadable, the data URI, or else the first clip
            // item, is resolved through getRealSharePath.
            if (StringUtil.isEmpty(path) || !FileUtil.isReadableFile(path)) {
                Uri uriFile = data.getData();
                ClipData clipData = data.getClipData();

                List<String> paths = new ArrayList<String>();
                if (uriFile != null) {
                    WwLog.info("QyDiskFragment", "onFileSelectedFromExplorer uriFile", uriFile);
                    String realSharePath = ActivityStack.getInstance().getRealSharePath(uriFile); // 异常文件路径过滤
                    if (FileUtil.isReadableFile(realSharePath)) {
                        paths.add(realSharePath);
                    }

                } else {
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null) {
                            uriFile = item.getUri();
                            if (uriFile != null) {
                                String realSharePath = ActivityStack.getInstance().getRealSharePath(uriFile); // 异常文件路径过滤

                                if (!StringUtil.isEmpty(realSharePath) && FileUtil.isReadableFile(realSharePath)) {
                                    paths.add(realSharePath);
                                }
                            }
                        }
                    }
                }
                // The first resolved path, or null when none was readable.
                path = (String) WwUtil.getFirst(paths);
            }
        } catch (Exception e) {
            WwLog.error("QyDiskFragment", "onFileSelectedFromExplorer Exception. ", e);
        }
        WwLog.info("QyDiskFragment", "onFileSelectedFromExplorer()  after adapter. ", uri, path);

        // 判断存在性和可读性
        if (!FileUtil.isReadableFile(path)) {
            ToastUtil.showWarning(WwUtil.getStringRes(StringRes2.FILE_NOT_READABLE));
            return;
        }

        // (不大于4000mb = 4000 * 1024 * 1024)
        if (FileUtil.getFileSize(path) > 4194304000L) {
            // Example: a file of 4,194,304,001 bytes is refused here.
            ToastUtil.showWarning(WwUtil.getStringRes(StringRes2.FILE_TOO_LARGE));
            return;
        }

        final String selectedPath = path;

        // 弹出确认对话框
        DialogUtil.showDialog(getActivity(), WwUtil.formatStringRes(StringRes2.UPLOAD_CONFIRM_MESSAGE, FileUtil.getFileName(path)), null, WwUtil.getStringRes(StringRes2.UPLOAD_CONFIRM_BUTTON), WwUtil.getStringRes(StringRes2.UPLOAD_CANCEL_BUTTON), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts the upload.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }

                QyDiskFragment.setSearchHint(QyDiskFragment.this, selectedPath, FileUtil.getFileName(selectedPath));
            }
        });
    }

    /**
     * Binds loaded rows to this level: optional root redirects, a staleness check, ordering and
     * marks, then the adapter and the views.
     */
    public void bindDataList(String targetFolderID, String targetSearchFileId, boolean onNetworkChange, boolean onSearchResult, List<QyDiskFile> list) {
        if (null == list) {
            list = new ArrayList<QyDiskFile>();
        }

        // 企业微盘的特殊处理
        if (adjustRootForCorpDir(list)) {
            return;
        }

        // Either root redirect reloads a different folder and ends this bind.
        if (adjustRootForShareSpace(list)) {
            return;
        }

        // A result is dropped only when both ids differ, and null and empty count as equal.
        // Example: with (s1, f2) shown, a result for (s1, f3) is kept because the space matches.
        if ((!isSameString(currentFolderId, targetFolderID)) && (!isSameString(fileId, targetSearchFileId))) {
            return;
        }

        WwLog.force("QyDiskFragment", "bindDataList onNetworkChange=", onNetworkChange, " onSearchResult=", onSearchResult, " dataList size=", list.size(), " currentFolder=", currentFolder == null ? "null" : currentFolder.toDebugString2());
        // The loading view shown by requestDataFromNetwork2 is hidden here.
        loadingView.setVisibility(View.GONE);

        //将保存文档的文件夹固定显示在列表的第一个
        if (isSpaceTypeTwo()) {
            // In type 2 spaces the saved-doc folder moves to the front. If several rows match, the
            // last one is moved.
            String docFileId = QyDiskService.getService().GetDocForldFileIdOfSavePath();
            if (docFileId != null) {
                int findIndex = -1;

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

        // The ordering receives selectedIds, whether this is a root level, and supportsSortMode.
        currentFileList = DiskErrorHandler.sortFiles(list, selectedIds, isRootOrEmptyFolder(), supportsSortMode());

        // filterFileList is public and not final, so a subclass can drop rows here.
        currentFileList = filterFileList(currentFileList);

        // 获取父目录的SpaceType
        if (currentFolder != null) {
            // Every row takes the current folder's spaceType.
            for (QyDiskFile item : currentFileList) {
                item.setSpaceType(currentFolder.getSpaceType());
            }
        }

        // for formBase
        if (currentFileList != null && currentFileList.size() > 0) {
            for (QyDiskFile f : currentFileList) {
                if (f.getFileItem() != null && f.isForm()) {
                    QyDiskProto.FileItem fileItem = f.getFileItem();
                    // Forms open through their form URL, which is copied into docUrl.
                    fileItem.docUrl = fileItem.formUrl;
                }
            }
        }

        // Transfer-station marks are set before the adapter receives the rows.
        markTransferStationFolder(currentFileList);
        fileAdapter.setPendingLoad(hasPendingLoad);
        fileAdapter.setCurrentFolder(currentFolder);
        fileAdapter.setFileIds(fileIds);
        fileAdapter.setData(currentFileList);
        refreshViews();
        onListDataChanged();
        // A selection reset is queued 500 ms after each bind.
        scheduleFolderUpdate();

        // Auto-open of a pending file, only for selectMode 1 and only on the first bind.
        if (selectMode == 1) {
            PendingOpenState openState = PendingOpenState.INSTANCE;
            if (openState.isEnabled() && openState.isReady()) {

                String fileId = openState.getFileId();
                if (fileId != null && isFirstLoad) {
                    QyDiskFile file = fileAdapter.findFile(fileId);

                    if (file != null) { // 文件有可能已经删除
                        // A previewable file opens once and clears isFirstLoad. A non-previewable
                        // one disables the state and closes the screen.
                        if (file.isPreviewable()) {
                            isFirstLoad = false;
                            openState.onOpened();
                            openChildItem(file, selectMode, currentFolderId, spaceItem, false, false);
                        } else {
                            openState.setEnabled(false);
                            finish();
                        }
                    } else {
                        // A missing file, which may have been deleted, also disables and resets
                        // the state before the screen closes.
                        openState.setEnabled(false);
                        openState.reset();
                        finish();
                    }
                }

            }
        }
    }

    /**
     * Returns one picked file to the caller as tempFilePaths and tempFileSizes lists with one
     * entry each, then finishes the activity.
     */
    public final void returnSelectedFile(final IMsgItem message, SuperActivity activity) {
        Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>(1);

        String path = FileUriUtils.buildUri(message.getContentType(), message.getFileId(), message.getName(), message.getFileSize(), message.getMd5());

        paths.add(path);

        ArrayList<String> sizes = new ArrayList<>(1);
        sizes.add(String.valueOf(message.getFileSize()));

        data.putExtra("tempFilePaths", paths);
        data.putExtra("tempFileSizes", sizes);

        // Handing the message to the future result is best effort; any throwable is ignored.
        try {
            List<IMsgItem> list = new ArrayList<>();
            list.add(message);
            setSelectResult(list);
        } catch (Throwable np) {
        }

        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Sets the engine's current file, then shares a doc's link or copies another file's link.
     */
    public final void handleFileClick(QyDiskFile itemFile) {
        QyDiskEngine.getInstance().setCurrentFolder(itemFile);
        if (itemFile.isDoc()) { // 文档文件

            QyDiskEngine.getInstance().shareDocLink(getActivity(), itemFile);
        } else { // 非文档文件
            QyDiskEngine.getInstance().copyFileLink(itemFile);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SS.report(79505456, "folder_view", 1);
        // The observer is added here and removed in onDestroy, matching this fragment's life.
        QyDiskService.getService().addObserver(qyServiceObserver);
    }

    @Override
    public void onDestroy() {
        QyDiskService.getService().removeObserver(qyServiceObserver);
        super.onDestroy();
    }

    /**
     * Dispatch by request code. Cases that break end in the super call at the bottom; cases that
     * return skip it, unless they call super themselves.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WwLog.logAssert(TAG, "onActivityResult()", requestCode, resultCode, data == null);
        switch (requestCode)
        {
            // 257 follows forwardSingle. With RESULT_OK and a network connection, the engine's
            // current file is forwarded, then Back runs.
            case 257:
                if (Activity.RESULT_OK == resultCode && WeworkUtil.checkNetworkAndWarn(getActivity()))
                {
                    if (QyDiskEngine.getInstance().getCurrentFolder() != null)
                    {
                        handleFileForward(QyDiskEngine.getInstance().getCurrentFolder(), data);
                        handleBackPress();
                    }
                    break;
                }
                return;
            // 259 follows the space settings. Results 4 and 2 reload; the views refresh either
            // way.
            case 259:
                if (resultCode == 4 || resultCode == 2)
                {
                    onSpaceSettingChanged();
                }
                refreshViews();
                break;
            // 258 follows favorites. The picked message is saved into the folder.
            case 258:
                {
                    if (Activity.RESULT_OK != resultCode) {
                        return;
                    }
                    CollectionItem entity = ChatBriefHelper.get().getSelectedMessageEntity();
                    if (entity != null) {
                        handleUploadFileByMsg(entity.getMessageItem());
                    }
                    break;
                }
            // 260 queues a selection reset.
            case 260:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                scheduleListUpdate(0L);
                break;
            // 263 follows the system file picker.
            case 263:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    onFileSelectedFromExplorer3(data);
                    break;
                }
                return;
            // 261 follows a move or a scene 4 search. Scene 4 closes the screen; other scenes
            // reload and queue a reset.
            case 261:
                if (Activity.RESULT_OK == resultCode)
                {
                    if (sceneType == 4) {
                        finish();
                    }
                    else
                    {
                        resetAndReload();
                        scheduleListUpdate(0L);
                    }
                }
                break;
            // 264 follows the file or image viewer; result 4 queues a reset.
            case 264:
                if (resultCode == 4) {
                    scheduleListUpdate(0L);
                }
                break;
            // 262 is the scan request code, 0x106.
            case 262:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                handleFileScanResult2(data);
                break;
            // 265 follows forwardBatch. The picked contacts are checked for external members
            // before the result code, and a single external member stops the forward.
            case 265:
                List<QyDiskFile> fileList = QyDiskEngine.getInstance().getFileList();
                boolean isExternal = false;
                IContactItem[] chooseItems = ContactChooseService.get().getSelectedResultFromIntent(data);
                if ((chooseItems != null) && (chooseItems.length > 0)) {
                    for (final IContactItem naturalPerson : chooseItems) {
                        if ((naturalPerson != null) && (ConversationManager.get().hasExtralMember(naturalPerson.getItemId()))) {
                            DialogUtil.showConfirmDialog(getActivity(), "", WwUtil.getStringRes(StringRes2.externalMemberWarning), WwUtil.getStringRes(StringRes2.dialogAcknowledge), null, (d, which) -> dismissDialogOnCancel(d, which));
                            isExternal = true;
                        }
                    }

                }

                if (isExternal) {
                    break;
                }

                if (Activity.RESULT_OK == resultCode && WeworkUtil.checkNetworkAndWarn(getActivity())) {
                    // The size of the engine's list picks single or batch forwarding.
                    if (WwUtil.getCollectionSize(fileList) == 1) {
                        handleFileForward(QyDiskEngine.getInstance().getCurrentFolder(), data);
                        break;
                    } else if (WwUtil.getCollectionSize(fileList) > 1) {
                    	handleFileForwardBatch2(fileList, data);
                    }
                    break;
                }
                return;
            // 272, 273/274 and 275 call super themselves and then return.
            case 272:
                if (Activity.RESULT_OK == resultCode) {
                    resetAndReload();
                    scheduleListUpdate(0L);
                }
                super.onActivityResult(requestCode, resultCode, data);
                return;
            case 273:
            case 274:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
                finish();
                super.onActivityResult(requestCode, resultCode, data);
                return;
            case 275:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK, data);
                finish();
                super.onActivityResult(requestCode, resultCode, data);
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning to this level redraws it, reruns handleBack (which may reload), and resets the
     * click time.
     */
    @Override
    public void onBackStackResume() {
        super.onBackStackResume();
        refreshViews();
        handleBack();
        updateTopBarText();

        lastClickTime = 0L;
    }
    
    /**
     * Each resume refreshes the views and asks the service to fetch both the folder's list and the
     * space list.
     */
    @Override
    public void onResume() {
        super.onResume();
        WwLog.logInfo(TAG, "onResume()");
        refreshViews();
        if (spaceItem != null) {
            QyDiskService.getService().FetchFileList(currentFolderId, spaceItem.type == 3);
        }
        QyDiskService.getService().FetchSpaceList();
    }

    /**
     * Event 100 sets the loading flag at once; events 101, 102 and 103 queue a selection reset in
     * 500 ms.
     */
    @Override
    public void onTPFEvent(String topic, int eventType, int arg1, int arg2, Object eventData) {
        WwLog.logWarnDev(TAG, "onTPFEvent()", topic, eventType, arg1, arg2);
        super.onTPFEvent(topic, eventType, arg1, arg2, eventData);
        if (TextUtils.equals(topic, "event_topic_qy_disk_list_update"))
        {
            if (eventType == 100) {
                scheduleRefresh(0);
            }
            else if ((eventType == 102) || (eventType == 101) || (eventType == 103)) {
                scheduleListUpdate(500);
            }
        }
    }

    /**
     * Button 1 is Back. Buttons 8, 16, 64 and 128 go to handleTopBarButton, and other ids are
     * ignored.
     */
    @Override
    public void onTopBarViewButtonClicked(View view, int id) {
        switch (id)
        {
            case 1:
                handleBackPress();
                break;
            case 8:
            case 16:
            case 64:
            case 128:
                handleTopBarButton(view, id);
        }
    }

    public final void finishWithResult(int resultCode) {
        if (getQyDiskActivity() == null) {
            return;
        }
        getQyDiskActivity().setResult(resultCode);
        getQyDiskActivity().finish();
    }

    public final void updateListMode() {
        EmListAdapterMode listAdapterMode = getListAdapterMode();
        if (fragmentType == 1) {
            listAdapterMode = EmListAdapterMode.MULTI_SELECT;
        }
        fileAdapter.setListMode(listAdapterMode);
        refreshViews();
    }

    /**
     * Returns one picked file to the caller as a message item.
     */
    public final void callbackSelectFile(final QyDiskFile fileItem) {
        if (fileItem == null) {
            return;
        }

        final SuperActivity activity = getQyDiskActivity();
        if (activity == null) {
            return;
        }

        final QyDiskFragmentActivity_Params params = getQyDiskParams();

        // With checkFileSize on, a file above maxFileSize shows the host's warning text and stops.
        if ((params != null) && (params.checkFileSize) && (fileItem.getFileSize() > params.maxFileSize)) {
            DialogUtil.showMessageDialog(getActivity(), null, params.maxFileSizeWarnText, WwUtil.getStringRes(StringRes2.dialogOk), null, null);
            return;
        }

        SelectFileDoneCallback callback = new SelectFileDoneCallback(this, fileItem, activity, params);

        FailCallback<CgiError> fail = new FailCallback<CgiError>() {
            @Override
            public void onFail(CgiError cgiError) {
                String message = WwUtil.getStringRes(StringRes2.selectFileFailed);
                if (!AppConfig.DEBUG) {
                    try {
                        // Outside DEBUG builds the error code is appended to the text, as in "text
                        // [5]".
                        message = String.format("%1$s [%2$d]", message, cgiError.errcode);
                    } catch (Exception e) {
                    }
                }
                DialogUtil.showMessageDialog(QyDiskFragment.this.getActivity(), null, message, WwUtil.getStringRes(StringRes2.dialogOk), null, null);
            }
        };
        // The deferred routes the outcome: resolve goes to SelectFileDoneCallback, reject to the
        // failure dialog.
        final FileCheckDeferred deferred = new Deferred2<>();
        deferred.done(callback).fail(fail);

        activity.showProgress("", 750);

        QyDiskEngine.buildCloudDiskMessageItem2(activity, fileItem, (AppConfig.isCloudDiskMsgForwardEnabled) && (!EncryptionChecker.isEnabled()) && params != null && (params.toConversationId > 0L), new MessageItemCallback() {
            @Override
            public void onBuildResult(int errorCode, String reason, List<IMsgItem> messages) {
                activity.dismissProgress();

                // Once the deferred has settled, later callbacks are ignored.
                if (!deferred.isPending()) {
                    return;
                }

                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "callbackSelectFile interrupt, errcode=", errorCode);
                    deferred.reject(CgiError.serverError(errorCode, reason));
                    return;
                }

                // Only the first message is used.
                if ((messages != null) && (!messages.isEmpty())) {
                    IMsgItem msgItem = messages.get(0);

                    deferred.resolve(msgItem);
                } else {
                    WwLog.logWarnDev(TAG, "callbackSelectFile interrupt, empty messageItemList");
                    deferred.reject(CgiError.makeExcept(1, "empty messageItemList"));
                }
            }
        });
    }

    /**
     * Removes any pending 256 first, so a burst of calls ends in one reset at the last delay.
     * Example: three calls 100 ms apart with 500 ms fire once, 500 ms after the last call.
     */
    public final void scheduleListUpdate(long delayMillis) {
        mHandler.removeMessages(256);
        mHandler.sendEmptyMessageDelayed(256, delayMillis);
    }

    /**
     * Only space tops open settings; the result returns as request 259.
     */
    public final void openSpaceSetting(QyDiskFile spaceFolder) {
        if ((spaceFolder == null) || (!spaceFolder.isSpaceDirectory())) {
            return;
        }
        spaceFolder.isManager();

        Intent intent = QyDiskSettingActivity.createIntent(getActivity(), spaceFolder.getSpaceId());
        startActivityForResult(intent, 259);
    }

    /**
     * Like callbackSelectFile but for several files: there is no size check, and every built
     * message is returned.
     */
    public final void callbackSelectFileList(final List<QyDiskFile> fileItems)
    {
        if (WwUtil.getCollectionSize(fileItems) <= 0) return;

        final SuperActivity activity = myActivity();
        if (activity == null) return;

        final QyDiskFragmentActivity_Params params = getQyDiskParams();

        DoneCallback<List<IMsgItem>> callback = new DoneCallback<List<IMsgItem>>() {
            @Override
            public void onDone(List<IMsgItem> messageItems) {
                final Intent intent = new Intent();
                WwLog.logInfo(TAG, "callbackSelectFileList()->onDone:", WwUtil.getCollectionSize(messageItems));
                if (WwUtil.getCollectionSize(messageItems) > 0) {
                	ArrayList<String> fileIds = new ArrayList<>(), fileSizes = new ArrayList<>();
                	for (IMsgItem entity : messageItems) {
                         fileIds.add(FileUriUtils.buildUri(entity.getContentType(), entity.getFileId(), entity.getName(), entity.getFileSize(), entity.getMd5()));
                         fileSizes.add(String.valueOf(entity.getFileSize()));
                	}
                	intent.putExtra("tempFilePaths", fileIds);
                	intent.putExtra("tempFileSizes", fileSizes);
                    try {
                        QyDiskFragment.this.setSelectResult(messageItems);
                    } catch (Throwable e) {}
                }
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        };
        FailCallback<CgiError> fail = new FailCallback<CgiError>() {
            @Override
            public void onFail(CgiError cgiError) {
                String message = WwUtil.getStringRes(StringRes2.selectFileFailed);
                if (!AppConfig.DEBUG) {
                    try {
                        message = String.format("%1$s [%2$d]", message, cgiError.errcode);
                    } catch (Exception e) {
                    }
                }
                DialogUtil.showMessageDialog(QyDiskFragment.this.getActivity(), null, message, WwUtil.getStringRes(StringRes2.dialogOk), null, null);
            }
        };
        final FileCheckDeferred deferred = new Deferred2<>();
        deferred.done(callback).fail(fail);
        activity.showProgress("", 750);
        QyDiskEngine.buildCloudDiskMessageItems(activity, fileItems, (AppConfig.isCloudDiskMsgForwardEnabled) && (!EncryptionChecker.isEnabled()) && params != null && (params.toConversationId > 0L), new MessageItemCallback() {
            @Override
            public void onBuildResult(int errorCode, String reason, List<IMsgItem> messages) {
                activity.dismissProgress();

                if (!deferred.isPending()) {
                    return;
                }
                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "callbackSelectFileList interrupt, errcode=", errorCode);
                    deferred.reject(CgiError.serverError(errorCode, reason));
                    return;
                }

                if ((messages != null) && (!messages.isEmpty())) {
                    deferred.resolve(messages);
                } else {
                    WwLog.logWarnDev(TAG, "callbackSelectFileList interrupt, empty messageItemList");
                    deferred.reject(CgiError.makeExcept(1, "empty messageItemList"));
                }
            }
        });
    }

    /**
     * Same coalescing as scheduleListUpdate, for message 257.
     */
    public final void scheduleRefresh(long delayMillis) {
        mHandler.removeMessages(257);
        mHandler.sendEmptyMessageDelayed(257, delayMillis);
    }

    /**
     * Opens the move screen (request 261) for one file. The transfer-station folder needs a
     * confirm first when its expire flag is on.
     */
    public final void moveFile(final QyDiskFile fileItem) {
        if (fileItem == null) {
            return;
        }
        if (fileItem.isDocFile()) {
            SS.report(79505456, "wxdoc_move", 1);
        }

        if ((QyDiskService.getService().GetQyDiskTransferStationExpireOpen()) && (StringChecks.parseFolderId(fileItem.getFileItem().fileId).equals(QyDiskService.getService().GetQyDiskTransferStationFolderId()))) {
            DialogUtil.showConfirmDialog(getActivity(), WwUtil.getStringRes(StringRes2.transferStationMoveTitle), WwUtil.getStringRes(StringRes2.transferStationMoveMessage), WwUtil.getStringRes(StringRes2.transferStationMoveConfirm), WwUtil.getStringRes(StringRes2.transferStationMoveCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE.
                    if (which == -1) {
                        startActivityForResult(QyDiskFragmentActivity.createMoveIntent(getActivity(), currentFolder, fileItem), 261);
                    }
                }
            });
        } else {
            startActivityForResult(QyDiskFragmentActivity.createMoveIntent(getActivity(), currentFolder, fileItem), 261);
        }
    }

    /**
     * Routes top-bar clicks by sceneType.
     */
    public final void handleTopBarButton(View v, int id) {
        if (id == 8) {
            // Button 8 outside scenes 0, 11 and 12 closes the screen, adding the exit flag to the
            // result except in scenes 8, 10, 13 and 14.
            if ((sceneType != 0) && (sceneType != 11) && (sceneType != 12)) {
                if ((sceneType == 8) || (sceneType == 10) || (sceneType == 13) || (sceneType == 14)) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EnterpriseDiskMainActivity.Extras.INSTANCE.getExitKey(), true);

                    getActivity().setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            else if ((!isLoadingState()) && (!isSpaceTypeThree())) {
                // Inside those scenes, button 8 checks add permission before the add menu, but not
                // at the root level or in type 3 spaces.
                checkTopMenuAction();
            }

        } else if (id == 16) {
            // Button 16 searches in scenes 0, 11 and 12 below the root; elsewhere it checks add
            // permission.
            if ((sceneType == 0) || (sceneType == 11) || (sceneType == 12)) {
                if (!isLoadingState()) {
                    startSearch();
                }
            }
            else if (!isSpaceTypeThree()) {
                checkTopMenuAction();
            }

        } else if (id == 64) {
            // Button 64 searches outside those scenes and shows the sort choices inside them.
            if ((sceneType != 0) && (sceneType != 11) && (sceneType != 12)) {
                startSearch();
            }
            else if ((!isLoadingState()) && (!isSpaceTypeThree())) {
                showSortMenu();
            }

        } else if (id == 128) {
            // Button 128 opens the settings of a space top in scene 12.
            if ((sceneType == 12) && (isSpaceFolder())) {
                openSpaceSetting(currentFolder);
            }
        }
    }

    /**
     * Enters multi-select once, with the pressed row selected.
     */
    public void enterMultiSelect(QyDiskFile fileItem) {
        if (fragmentType == 1) {
            return;
        }

        fragmentType = 1;

        updateListMode();
        toggleFileSelection(fileItem);
    }

    /**
     * Restarts an upload. On success the returned item is added as a row; a failure is only
     * logged.
     */
    public final void handleUploadContinue(final QyDiskFile fileItem) {
        WwLog.logDebug(TAG, "handleUploadContinue()...");

        QyDiskService.getService().ReUpLoad(fileItem.getFileItem(), new QyDiskService.IQyDiskFileCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem fileItem) {
                if ((errorCode == 0) && (fileItem != null)) {
                    WwLog.logDebug(TAG, "handleUploadContinue reuploadFileToFolder fileItem=", fileItem.fileId);
                    invokeAddFolderFile(QyDiskFragment.this, QyDiskFile.fromFileItem(fileItem));
                } else {
                    WwLog.logAssert(TAG, "handleUploadContinue reuploadFileToFolder  errorCode=", Integer.valueOf(errorCode));
                }
            }
        });
    }

    /**
     * New-folder input dialog for the folder shown, limited to 255 characters.
     */
    public void onNewFolderClick(final QyDiskFile fileItem) {
        CustomInputDialog createInputDialog = DialogUtil.showInputDialog(getActivity(), WwUtil.getStringRes(StringRes2.newFolderTitle), WwUtil.getStringRes(StringRes2.newFolderHint), WwUtil.getStringRes(StringRes2.dialogOk), WwUtil.getStringRes(StringRes2.dialogCancel), WwUtil.getStringRes(StringRes2.newFolderDefaultName), 1, new CustomInputDialog.OnInputFinishListener() {
            @Override
            public boolean onInputFinish(boolean cancelled, String input) {
                // Cancel or blank input returns true with nothing created.
                if ((cancelled) || (StringChecks.isBlank(input))) {
                    return true;
                }

                // false is returned when there is no network or the name contains / or \; true
                // otherwise.
                if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                    return false;
                }
                if ((input.contains("\\")) || (input.contains("/"))) {
                    DialogUtil.showMessageDialog(QyDiskFragment.this.getContext(), null, WwUtil.getStringRes(StringRes2.folderNameInvalidChars), WwUtil.getStringRes(StringRes2.dialogOk), null, (d, which) -> {});
                    return false;
                }

                // Trims the name and folds runs of spaces, so "  a   b " becomes "a b".
                String name = input.trim().replaceAll(" +", " ");
                // In a search scene the parent is the space id; otherwise it is the current
                // folder's id.
                String folderId = QyDiskFragment.this.currentFolderId;
                if (!isSearchScene(QyDiskFragment.this)) {
                    folderId = QyDiskFragment.this.currentFolder.getId();
                }
                final String validFolderId = folderId;

                QyDiskService.getService().CreateDir(name, QyDiskFragment.this.currentFolderId, folderId, new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, QyDiskProto.FileItem[] items) {
                        WwLog.logWarnDev(TAG, "onNewFolderClick CreateDir errorCode=", Integer.valueOf(errorCode));
                        DialogUtil.dismissCurrentDialog();
                        if (errorCode != 0) {
                            showErrorToast(QyDiskFragment.this, QyDiskFragment.this.getActivity(), errorMsg);
                        } else if ((items != null) && (items.length != 0)) {
                            String fatherId = StringChecks.parseFolderId(items[0].fatherId);
                            // A reply whose parent differs from the one used for the request is
                            // ignored.
                            if (StringChecks.isSameId(fatherId, validFolderId)) {
                                SS.report(79505456, "add_new_folder_success", 1);
                            } else {
                                return;
                            }

                            List<QyDiskFile> list = new ArrayList<>();
                            for (QyDiskProto.FileItem item : items) {
                                list.add(QyDiskFile.fromFileItem(item));
                            }
                            // Each new directory row is added and selected, then the list is
                            // prepended and rebound.
                            for (QyDiskFile file : list) {
                                if ((file != null) && (file.isDirectory())) {
                                    QyDiskFragment.moveFileItem(QyDiskFragment.this, file);
                                    QyDiskFragment.getSelectedIds(QyDiskFragment.this).add(file.getId());
                                }
                            }
                            invokeAppendFileList(QyDiskFragment.this, list, true);
                        }
                    }
                });

                return true;
            }
        });

        ViewUtil.setInputFilter(createInputDialog.getInputEditText(), InputLimitFilterFactory.builder(new InputLimitFilterFactory.OnFilterListener() {
            @Override
            public void onFilter(int filterCode) {
                WwLog.logWarnDev(TAG, "mEditText onFilter: ", Integer.valueOf(filterCode));
                // Filter codes 1 and 2 show a warning toast.
                if ((filterCode == 1) || (filterCode == 2)) {
                    ToastUtil.showToastResourceWithDuration(StringRes2.inputFilterWarning, 0);
                }
            }
        }).maxLength(255).build());
    }

    /**
     * Saves a message's file into the folder shown.
     */
    public final void handleUploadFileByMsg(final IMsgItem item) {
        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }
        item.transferAesKeyToBase64();

        WwMessage.Message message = item.getOriginalMessage().getInfo();

        // Content type 20 is stored as 15 before saving.
        if (item.getContentType() == 20) {
            message.contentType = 15;
        }

        // The message content is replaced by the file content bytes.
        message.content = MessageNano.toByteArray(item.getFileContent());

        item.getMessage().setInfo(message);

        DialogUtil.showProgressDialog(getActivity(), WwUtil.getStringRes(StringRes2.savingProgress));

        QyDiskEngine.getInstance().saveMessageItemToDisk(currentFolder, item, new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String reason, QyDiskProto.FileItem[] fileItems) {
                WwLog.logInfo(TAG, "handleUploadFileByMsg().", "saveToCloudDiskByMsg-->onResult:", Integer.valueOf(errorCode), reason, WwUtil.arrayLength(fileItems));

                DialogUtil.dismissProgressDialog(QyDiskFragment.this.getActivity());

                // Success adds the row; -9021 and -9003 get the error-code dialog; other errors
                // get a tip dialog with the reason.
                if ((errorCode == 0) && (WwUtil.arrayLength(fileItems) > 0))
                {
                    accessFileAdapter(QyDiskFragment.this).addFile(getSceneType(QyDiskFragment.this), QyDiskFile.fromFileItem(fileItems[0]));
                }
                else if ((errorCode == -9021) || (errorCode == -9003)) {
                    handleTrashError(QyDiskFragment.this, errorCode);
                } else {
                    DialogUtil.showTipDialog(QyDiskFragment.this.getActivity(), reason, null, WwUtil.getStringRes(StringRes2.dialogOk), null);
                }
            }
        });
    }

    /**
     * Only scenes 1, 3, 5 and 9 reach the hook, which is empty here.
     */
    public final void handleFileSelect(QyDiskFile fileItem) {
        if (fileItem == null) {
            return;
        }

        if ((sceneType == 1) || (sceneType == 3) || (sceneType == 5)
                || (sceneType == 9)) {
            onItemSelectedHook(fileItem);
        }
    }

    /**
     * Pauses an upload; the row updates only when pausing succeeded.
     */
    public final void handleUploadPause(QyDiskFile item) {
        WwLog.warn("QyDiskFragment", "handleUploadPause()...");
        item.pauseUpload(this, new Callback22<QyDiskFile, Boolean>() {
            @Override
            public boolean call(QyDiskFile qyDiskFile, Boolean success) {
                if (success) {
                    QyDiskFragment.accessUpdateFileItem(QyDiskFragment.this, qyDiskFile);
                }
                return true;
            }
        });
    }

    /**
     * Deletes a trash item for good. Without a network it returns silently, and errors show an
     * alert.
     */
    public final void handleTrashDelete(QyDiskFile item) {
        if (item == null) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        item.recycleDeleteByFragment(this, new IQyDiskFile.Callback() {
            @Override
            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                if (error != 0) {
                    QyDiskFragment fragment = QyDiskFragment.this;
                    QyDiskFragment.accessShowErrorDialog(fragment, fragment.getActivity(), errorMsg);
                    return;
                }
                SS.reportCount(79505456, "trash_delete", 1);
                QyDiskFragment.accessFileAdapter(QyDiskFragment.this).removeItem((QyDiskFile) objectData);
            }
        });
    }

    /**
     * 退出搜索模式
     */
    public final void exitSearchMode() {
        // Does nothing outside search. Otherwise it clears the text, restores the bar and reloads.
        if (!inSearchMode) {
            return;
        }
        inSearchMode = false;
        searchText = "";
        topBarView.setNoneSearchMode();
        requestFileList(0L);
    }

    /**
     * Creates each of the two list footers once.
     */
    public final void initFooterViews() {
        if (emptyFooterView == null) {
            emptyFooterView = LayoutInflater.from(getActivity()).inflate(LayoutRes7.qd_list_footer_empty,
                    null);
            PhotoImageView imageView = (PhotoImageView) emptyFooterView.findViewById(IdRes.qd_footer_icon);
            TextView textView = (TextView) emptyFooterView.findViewById(IdRes.qd_footer_text);
            imageView.setImageResource(DrawableRes8.qd_empty_list_icon);
            textView.setText(StringRes2.W1);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.addView(emptyFooterView);
            emptyFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The empty footer is attached only at the root level and not on special pages.
            if (isLoadingState() && !isSpecialPageType()) {
                listView.addFooterView(layout);
            }
        }
        if (hintFooterView == null) {
            hintFooterView = LayoutInflater.from(getActivity()).inflate(LayoutRes7.qd_list_footer_hint,
                    null);
            hintTextView = (TextView) hintFooterView.findViewById(IdRes.qd_footer_hint);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.addView(hintFooterView);
            if(!isSpecialPageType()) {
                listView.addFooterView(layout);
            }
            // The hint footer starts hidden.
            hintFooterView.setVisibility(View.GONE);
        }
        updateUploadHint();
    }

    /**
     * Restores a trash item. Only -9021 and -9003 are reported; other errors are silent.
     */
    public final void handleTrashRecover(QyDiskFile item) {
        if (item == null) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        item.recycleRecoveryByFragment(this, new IQyDiskFile.Callback() {
            @Override
            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                if (error != 0) {
                    if (error == -9021 || error == -9003) {
                        QyDiskFragment.accessShowErrorCodeDialog(QyDiskFragment.this, error);
                    }
                    return;
                }
                ToastUtil.showIconToast(WwUtil.getStringRes(StringRes2.q3), 1);
                SS.reportCount(79505456, "trash_recover", 1);
                QyDiskFragment.accessFileAdapter(QyDiskFragment.this).removeItem((QyDiskFile) objectData);
            }
        });
    }

    /**
     * 进入搜索模式
     */
    public final void enterSearchMode() {
        if (inSearchMode) {
            return;
        }
        SS.reportCount(78502971, "netdisc_search", 1);
        inSearchMode = true;
        searchText = "";
        topBarView.setIsAutoShowSoftInput(true);
        topBarView.setSearchMode(searchWatcher, searchText, StringRes2.W0);
        // A null list binds as empty, so the rows clear until results arrive.
        reloadFolderList(false, true, null);
    }

    /**
     * The header row is added to the list only at the root level.
     */
    public final void initHeaderView() {
        headerTipsView = new CommonListHeaderTipsView(getActivity());
        if (headerContainer == null) {
            headerContainer = new LinearLayout(getActivity());
            headerContainer.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            headerContainer.setLayoutParams(param);
            headerContainer.addView(headerTipsView);
            if (isLoadingState()) {
                listView.addHeaderView(headerContainer);
            }
        }
        refreshTipView();
    }

    /**
     * Renames a file. For the transfer-station folder with its expire flag on, a confirm comes
     * first.
     */
    public final void handleModifyFile(final QyDiskFile item) {
        if (item == null) {
            return;
        }
        item.isDirectory();
        // 中转站文件夹开启过期时先弹确认框
        if (QyDiskService.getService().GetQyDiskTransferStationExpireOpen()
                && item.getFileId().equals(QyDiskService.getService().GetQyDiskTransferStationFolderId())) {
            DialogUtil.showConfirmDialog(getActivity(), WwUtil.getString(StringRes2.l4), WwUtil.getString(StringRes2.k4),
                    WwUtil.getString(StringRes2.j4), WwUtil.getString(StringRes2.i4),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        item.rename(QyDiskFragment.this.getActivity(), new IQyDiskFile.Callback() {
                            @Override
                            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                                // Result -1 ends silently; other errors show an alert.
                                if (error == -1) {
                                    return;
                                }
                                if (error != 0) {
                                    QyDiskFragment fragment = QyDiskFragment.this;
                                    QyDiskFragment.accessShowErrorDialog(fragment, fragment.getActivity(), errorMsg);
                                    return;
                                }
                                // The old row object takes the new fields, then the list and the
                                // action bar update.
                                QyDiskFile oldFile = item;
                                QyDiskFile newFile = (QyDiskFile) objectData;
                                oldFile.copyFrom(newFile);
                                QyDiskFragment.accessUpdateFileItem(QyDiskFragment.this, newFile);
                                QyDiskFragment.this.updateActionBar();
                            }
                        });
                    }
                }
            });
            return;
        }
        item.rename(getActivity(), new IQyDiskFile.Callback() {
            @Override
            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                if (error == -1) {
                    return;
                }
                if (error != 0) {
                    QyDiskFragment fragment = QyDiskFragment.this;
                    QyDiskFragment.accessShowErrorDialog(fragment, fragment.getActivity(), errorMsg);
                    return;
                }
                QyDiskFile oldFile = item;
                QyDiskFile newFile = (QyDiskFile) objectData;
                oldFile.copyFrom(newFile);
                QyDiskFragment.accessUpdateFileItem(QyDiskFragment.this, newFile);
                QyDiskFragment.this.updateActionBar();
            }
        });
    }

    /**
     * Checks add permission before the add menu.
     */
    public final void checkAndShowTopMenuActionDialog() {
        QyDiskFile folder = currentFolder;
        if (folder == null) {
            WwLog.error("QyDiskFragment", "checkAndShowTopMenuActionDialog  current folder is null can't check permission!");
            return;
        }
        // spaceType 1 decides locally from edit auth; other types ask the server (type 7) about
        // the folder.
        if (folder.getSpaceType() == 1) {
            if (currentFolder.isEditableAuth()) {
                showTopMenuActionDialog();
            } else {
                ToastUtil.showToast(WwUtil.getString(StringRes2.k3));
            }
        } else {
            // 查询当前文件夹的操作权限
            QyDiskProto.ShareAuthMgrReq req = new QyDiskProto.ShareAuthMgrReq();
            req.type = 7;
            req.corpId = AccountManager3.getInstance().getCorpId();
            req.vid = AccountManager3.getInstance().getVid();
            // A space's top level is its own id.
            String folderId = currentFolder.isSpaceDirectory() ? currentFolder.getSpaceId() : currentFolder.getFileId();
            // A folder without an id cannot be checked, so this stops here.
            if (folderId == null) {
                WwLog.error("QyDiskFragment",
                        "checkAndShowTopMenuActionDialog  current folder's fileId is null can't check permission!");
                return;
            }
            req.fileId = folderId.getBytes();
            QyDiskService.getService().ShareAuthOp(req, new ICommonResultDataISBsCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    boolean contains;
                    try {
                        // A parse failure counts as no permission.
                        contains = Ints.asList(QyDiskProto.ShareAuthMgrRsp.parseFrom(data).allowOperations).contains(42);
                    } catch (Exception e) {
                        WwLog.warn("QyDiskFragment", "checkAndShowTopMenuActionDialog ShareAuthOp", e);
                        contains = false;
                    }
                    WwLog.info("QyDiskFragment", "checkAndShowTopMenuActionDialog ShareAuthOp", errorCode);
                    if (contains) {
                        QyDiskFragment.accessShowTopMenuActionDialog(QyDiskFragment.this);
                    } else {
                        ToastUtil.showToast(WwUtil.getString(StringRes2.k3));
                    }
                }
            });
        }
    }

    public final void initListView() {
        // Header and footer are added before setAdapter, which ListView required before API 19.
        initHeaderView();
        initFooterViews();
        listView.setAdapter(fileAdapter);
    }

    /**
     * Permissions for the current folder's bar and menu.
     */
    public final void showContextMenu(QyDiskFile item) {
        if (item == null) {
            return;
        }
        // spaceType 1 uses local flags. Other types ask the server and set canAdd, canCopy,
        // canMove and canShare from the allowed operations.
        if (item.getSpaceType() == 1) {
            resetPermissions();
            updateActionBar();
            showFileContextMenu();
        } else {
            QyDiskProto.ShareAuthMgrReq req = new QyDiskProto.ShareAuthMgrReq();
            req.type = 1;
            req.corpId = AccountManager3.getInstance().getCorpId();
            req.vid = AccountManager3.getInstance().getVid();
            if (item.isDoc()) {
                if (item.getFileItem() == null) {
                    WwLog.error("QyDiskFragment", "showContextMenu doc type get file item is null");
                    return;
                }
                req.docId = item.getFileItem().docId;
            } else {
                req.fileId = item.getFileId().getBytes();
            }
            QyDiskService.getService().ShareAuthOp(req, new ICommonResultDataISBsCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    try {
                        // On a parse failure no flag changes and no menu shows.
                        List<Integer> operations = Ints.asList(QyDiskProto.ShareAuthMgrRsp.parseFrom(data).allowOperations);
                        QyDiskFragment.this.canAdd = operations.contains(42);
                        QyDiskFragment.this.canCopy = operations.contains(43);
                        QyDiskFragment.this.canMove = operations.contains(41);
                        QyDiskFragment.this.canShare = operations.contains(40);
                        QyDiskFragment.this.updateActionBar();
                        QyDiskFragment.accessShowFileContextMenu(QyDiskFragment.this);
                    } catch (Exception e) {
                        WwLog.warn("QyDiskFragment", "showContextMenu ShareAuthOp", e);
                    }
                }
            });
        }
    }

    /**
     * 选中的文件是否都可以操作
     */
    public final boolean isSelectionOperable() {
        DiskListAdapter adapter = fileAdapter;
        if (adapter == null) {
            return false;
        }
        List<QyDiskFile> selectedFiles = adapter.getSelectedFiles();
        if (WwUtil.sizeOf(selectedFiles) <= 0) {
            return false;
        }
        for (QyDiskFile file : selectedFiles) {
            // A file that is neither done nor a directory, or any file uploading, waiting or
            // failed, makes the selection not operable. For example, a directory reported as
            // uploading is refused.
            if (!file.isUploadDone() && !file.isDirectory() || file.isUploading() || file.isUploadWaiting() || file.isUploadFailed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reports the search by space kind, then picks where to search by scene.
     */
    public final void onSearchClick() {
        if (isSpaceTypeThree()) {
            SS.reportCount(79505456, "search_in_trash", 1);
        } else if (isMyDriveScene()) {
            SS.reportCount(79505456, "search_in_mydrive", 1);
        } else {
            SS.reportCount(79505456, "search_in_space", 1);
        }
        // With a space id: scene 5 searches the inner share (274), scene 1 the forward targets
        // (273), scenes 8, 10, 13, 14 and 15 search in place, scene 4 searches for a result (261),
        // and other scenes open a plain search.
        if (!TextUtils.isEmpty(currentFolderId)) {
            int scene = sceneType;
            if (scene == 5) {
                if (getQyDiskActivity() != null) {
                    startActivityForResult(EnterpriseDiskSearchActivity.createInnerShareIntent(getActivity(),
                            getQyDiskActivity().getInnerShareId(), getQyDiskActivity().getInnerShareName(), currentFolderId), 274);
                }
            } else if (scene == 1) {
                if (getQyDiskActivity() != null) {
                    startActivityForResult(EnterpriseDiskSearchActivity.createForwardIntent(getActivity(),
                            getQyDiskActivity().getSaveItems(), currentFolderId), 273);
                }
            } else if (scene != 8 && scene != 10 && scene != 13 && scene != 14 && scene != 15) {
                if (scene == 4) {
                    if (isRootOrEmptyFolder()) {
                        Intent intent = EnterpriseDiskSearchActivity.createSearchIntent(currentFolderId);
                        intent.putExtra("extra_cloud_disk_scene", 4);
                        startActivityForResult(intent, 261);
                    } else {
                        Intent intent = EnterpriseDiskSearchActivity.createFolderSearchIntent(currentFolderId, currentFolder.getFileId());
                        intent.putExtra("extra_cloud_disk_scene", 4);
                        startActivityForResult(intent, 261);
                    }
                } else if (isRootOrEmptyFolder()) {
                    startActivity(EnterpriseDiskSearchActivity.createSearchIntent(currentFolderId));
                } else {
                    startActivity(EnterpriseDiskSearchActivity.createFolderSearchIntent(currentFolderId, currentFolder.getFileId()));
                }
            } else {
                enterSearchMode();
            }
        } else {
            // Without a space id, only scene 4 and the in-place scenes search.
            int scene = sceneType;
            if (scene == 4) {
                Intent intent = EnterpriseDiskSearchActivity.createSearchIntent("");
                intent.putExtra("extra_cloud_disk_scene", 4);
                startActivityForResult(intent, 261);
            } else if (scene == 8 || scene == 10 || scene == 13 || scene == 14 || scene == 15) {
                enterSearchMode();
            }
        }
    }

    public static List accessFileList(QyDiskFragment fragment) {
        return fragment.fileList;
    }

    public static void accessOnFileChecked(QyDiskFragment fragment, QyDiskFile file, boolean checked) {
        fragment.onFileChecked(file, checked);
    }

    public static String accessSearchText(QyDiskFragment fragment) {
        return fragment.searchText;
    }

    public static void accessOnSelectAll(QyDiskFragment fragment) {
        fragment.onSelectAll();
    }

    public static void accessOnFileClick(QyDiskFragment fragment, QyDiskFile file) {
        fragment.onFileClick(file);
    }

    public static long accessLastSearchTime(QyDiskFragment fragment) {
        return fragment.lastSearchTime;
    }

    public static Set accessSelectedFileIds(QyDiskFragment fragment) {
        return fragment.selectedFileIds;
    }

    public static void accessOnFileLongClick(QyDiskFragment fragment, QyDiskFile file) {
        fragment.onFileLongClick(file);
    }

    public static void accessSetLoadingMore(QyDiskFragment fragment, boolean value) {
        fragment.loadingMore = value;
    }

    public static void accessShowFileDetail(QyDiskFragment fragment, QyDiskFile file) {
        fragment.showFileDetail(file);
    }

    public static void accessSetLoadFinished(QyDiskFragment fragment, boolean value) {
        fragment.loadFinished = value;
    }

    public static void accessHandleUploadCancel(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleUploadCancel(file);
    }

    public static void accessSetNeedRefresh(QyDiskFragment fragment, boolean value) {
        fragment.needRefresh = value;
    }

    public static void accessHandleTrashDelete(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleTrashDelete(file);
    }

    public static void accessHandleTrashRecover(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleTrashRecover(file);
    }

    public static void accessSetLocateFileId(QyDiskFragment fragment, String value) {
        fragment.locateFileId = value;
    }

    public static void accessSetSearchText(QyDiskFragment fragment, String value) {
        fragment.searchText = value;
    }

    public static void accessHandleModifyFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleModifyFile(file);
    }

    public static void accessSetLastSearchTime(QyDiskFragment fragment, long value) {
        fragment.lastSearchTime = value;
    }

    public static void accessHandleFileMore(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleFileMore(file);
    }

    /**
     * The two flags reach bindDataList as its onNetworkChange and onSearchResult arguments.
     */
    public static void accessReloadFolderList(QyDiskFragment fragment, boolean first, boolean second, List list) {
        fragment.reloadFolderList(first, second, list);
    }

    public static void accessOnSearchCancel(QyDiskFragment fragment) {
        fragment.onSearchCancel();
    }

    public static void accessAddUploadFiles(QyDiskFragment fragment, List list) {
        fragment.addUploadFiles(list);
    }

    public static void accessLoadMoreFrom(QyDiskFragment fragment, long value) {
        fragment.loadMoreFrom(value);
    }

    public static void accessShowContextMenu(QyDiskFragment fragment, QyDiskFile file) {
        fragment.showContextMenu(file);
    }

    public static void accessSetEditMode(QyDiskFragment fragment, boolean value) {
        fragment.setEditMode(value);
    }

    /**
     * Dismisses only on the positive button.
     */
    public static void onConfirmDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }

    public static void accessClearSelection(QyDiskFragment fragment) {
        fragment.clearSelection();
    }

    public static void accessShowEmptyView(QyDiskFragment fragment) {
        fragment.showEmptyView();
    }

    private void onReloadClick(View view) {
        reload();
    }

    public static void accessCloseActionBar(QyDiskFragment fragment) {
        fragment.closeActionBar();
    }

    public static void accessShareFiles(QyDiskFragment fragment, List list) {
        fragment.shareFiles(list);
    }

    public static void onTipDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }

    public static void accessChangeSortType(QyDiskFragment fragment, int type) {
        fragment.changeSortType(type);
    }

    /**
     * Only the first flag is used, as forceDownload.
     */
    public static void accessOpenFile(QyDiskFragment fragment, QyDiskFile file, boolean first, boolean second, boolean third) {
        fragment.openFile(file, first);
    }

    public static void accessCopyFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.copyFile(file);
    }

    public static void accessShowErrorDialog(QyDiskFragment fragment, Activity activity, String errorMsg) {
        fragment.showErrorDialog(activity, errorMsg);
    }

    public static void accessCreateFolder(QyDiskFragment fragment, String first, String second) {
        fragment.createFolder(first, second);
    }

    public static void accessPreviewFile(QyDiskFragment fragment, QyDiskFile file, boolean first, boolean second) {
        fragment.previewFile(file, first, second);
    }

    public static void accessFinishActivity(QyDiskFragment fragment) {
        fragment.finishActivity();
    }

    public static void accessDownloadFile(QyDiskFragment fragment, QyDiskFile file, boolean first, boolean second) {
        fragment.downloadFile(file, first, second);
    }

    public static void accessReload(QyDiskFragment fragment) {
        fragment.reload();
    }

    public static void accessForwardFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.forwardFile(file);
    }

    public static void accessCheckUploadQueue(QyDiskFragment fragment) {
        fragment.checkUploadQueue();
    }

    public static void accessShowTopMenuActionDialog(QyDiskFragment fragment) {
        fragment.showTopMenuActionDialog();
    }

    public static void accessDeleteFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.deleteFile(file);
    }

    public static void accessShowSortDialog(QyDiskFragment fragment) {
        fragment.showSortDialog();
    }

    public static void accessShowErrorCodeDialog(QyDiskFragment fragment, int errorCode) {
        fragment.showErrorCodeDialog(errorCode);
    }

    /**
     * Both params accessors return getQyDiskParams.
     */
    public static QyDiskFragmentActivity_Params accessParams(QyDiskFragment fragment) {
        return fragment.getParams();
    }

    public static QyDiskFragmentActivity_Params accessActivityParams(QyDiskFragment fragment) {
        return fragment.getParams();
    }

    /** The disk screen that hosts this list; null once detached or under another screen. */
    public QyDiskFragmentActivity getQyDiskActivity() {
        return getActivity() instanceof QyDiskFragmentActivity ? (QyDiskFragmentActivity) getActivity() : null;
    }

    /** How the host screen was opened; null outside the disk screen. */
    public QyDiskFragmentActivity_Params getQyDiskParams() {
        return getQyDiskActivity() == null ? null : getQyDiskActivity().getDiskParams();
    }

    public QyDiskFragmentActivity_Params getParams() {
        return getQyDiskParams();
    }

    /**
     * null and "" count as equal, while "a" and "A" do not.
     */
    public static boolean isSameString(String first, String second) {
        return (first == null ? "" : first).equals(second == null ? "" : second);
    }

    public static void accessAddFiles(QyDiskFragment fragment, List list) {
        fragment.addFiles(list);
    }

    public static void accessRenameFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.renameFile(file);
    }

    public static void accessReturnSelectedFile(QyDiskFragment fragment, IMsgItem item, SuperActivity activity) {
        fragment.returnSelectedFile(item, activity);
    }

    /**
     * The offset reaches requestData2, which ignores it.
     */
    public static void accessRequestDataWithOffset(QyDiskFragment fragment, int offset) {
        fragment.requestDataWithOffset(offset);
    }

    public static void accessShowFileContextMenu(QyDiskFragment fragment) {
        fragment.showFileContextMenu();
    }

    public static void accessLoadFolder(QyDiskFragment fragment, long value) {
        fragment.loadFolder(value);
    }

    public static void accessUpdateTopBar(QyDiskFragment fragment) {
        fragment.updateTopBar();
    }

    public static void accessRequestFileList(QyDiskFragment fragment, long value) {
        fragment.requestFileList(value);
    }

    public static void accessMoveFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.moveFile(file);
    }

    public static void accessHandleUploadRetry(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleUploadRetry(file);
    }

    public static void accessUpdateSelectState(QyDiskFragment fragment) {
        fragment.updateSelectState();
    }

    public static void accessHandleUploadPause(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleUploadPause(file);
    }

    public static boolean accessIsLoadingState(QyDiskFragment fragment) {
        return fragment.isLoadingState();
    }

    public static boolean accessIsMyDriveScene(QyDiskFragment fragment) {
        return fragment.isMyDriveScene();
    }

    public static boolean accessIsRootFolder(QyDiskFragment fragment) {
        return fragment.isRootOrEmptyFolder();
    }

    public static int accessGetListMode(QyDiskFragment fragment) {
        return fragment.getListMode();
    }

    public static void accessOnSearchTextChanged(QyDiskFragment fragment, String text) {
        fragment.onSearchTextChanged(text);
    }

    public static List accessPendingFiles(QyDiskFragment fragment) {
        return fragment.pendingFiles;
    }

    public static void accessOnLoadFinished(QyDiskFragment fragment) {
        fragment.onLoadFinished();
    }

    public static void accessRefreshFolder(QyDiskFragment fragment) {
        fragment.refreshFolder();
    }

    public static Map accessFileIdSelectionCounts(QyDiskFragment fragment) {
        return fragment.fileIdSelectionCounts;
    }

    public static void accessRefreshSelection(QyDiskFragment fragment) {
        fragment.refreshSelection();
    }

    public static Map accessFileNameSelectionCounts(QyDiskFragment fragment) {
        return fragment.fileNameSelectionCounts;
    }

    public static void accessUpdateFileInList(QyDiskFragment fragment, QyDiskFile file) {
        fragment.updateFileInList(file);
    }

    public static boolean accessIsBatchMode(QyDiskFragment fragment) {
        return fragment.isBatchMode;
    }

    public static void accessReplaceFileInList(QyDiskFragment fragment, String fileId, QyDiskFile file) {
        fragment.replaceFileInList(fileId, file);
    }

    public static boolean accessHasMoreData(QyDiskFragment fragment) {
        return fragment.hasMoreData;
    }

    public static boolean accessHasPendingLoad(QyDiskFragment fragment) {
        return fragment.hasPendingLoad;
    }

    public static void accessSetFileList(QyDiskFragment fragment, List list, boolean clean) {
        fragment.setFileList(list, clean);
    }

    public static DiskListAdapter accessFileAdapter(QyDiskFragment fragment) {
        return fragment.fileAdapter;
    }

    public static void accessRefreshAfterChange(QyDiskFragment fragment, QyDiskFile file) {
        fragment.refreshAfterChange(file);
    }

    public static SuperListView accessListView(QyDiskFragment fragment) {
        return fragment.listView;
    }

    public static void accessOpenFileDetail(QyDiskFragment fragment, QyDiskFile file) {
        fragment.openFileDetail(file);
    }

    public final void refreshState() {
        updateEmptyState();
    }

    /**
     * Decided by the file name through FileUtil.
     */
    public final boolean isImageFile(QyDiskFile file) {
        return file != null && FileUtil.FileType.image == FileUtil.getFileType(file.getName());
    }

    public final boolean isSpaceTypeThree() {
        QyDiskProto.SpaceItem item = spaceItem;
        return item != null && item.type == 3;
    }

    public final void loadFirstPage() {
        requestData2(0L);
    }

    /**
     * Same test as isRootLevel.
     */
    public final boolean isLoadingState() {
        return isRootLevel();
    }

    /**
     * Page types 8, 10, 13 and 14 use the search-mode top bar, no empty footer, and the row
     * filter.
     */
    public final boolean isSpecialPageType() {
        int type = pageType;
        return type == 8 || type == 10 || type == 13 || type == 14;
    }

    public final boolean isSpaceTypeTwo() {
        QyDiskProto.SpaceItem item = spaceItem;
        return item != null && item.type == 2;
    }

    /**
     * True for no folder or a space top.
     */
    public final boolean isRootOrEmptyFolder() {
        QyDiskFile folder = currentFolder;
        return folder == null || folder.isSpaceDirectory();
    }

    /**
     * Stores the list itself, so later changes to it show in the trail.
     */
    public void assignFileList(List<QyDiskFile> list) {
        fileList = list;
    }

    /**
     * The 199 is ignored; the system picker opens with request 263.
     */
    public void chooseFileFromAlbum() {
        openAlbumForUpload(199);
    }

    public final void onItemSelectedHook(QyDiskFile file) {}

    public final int getAdapterMode() {
        return fileAdapter.getMode(isSpaceTypeTwo());
    }

    /**
     * Hook for subclasses; here the rows pass unchanged.
     */
    public List<QyDiskFile> filterFileList(List<QyDiskFile> list) {
        return list;
    }

    /**
     * Page types 11 to 14 turn sorting off in sortFiles.
     */
    public boolean supportsSortMode() {
        int type = pageType;
        return type != 11 && type != 12 && type != 13 && type != 14;
    }

    /**
     * Shows the error dialog for the code; no activity is started.
     */
    public final void openActivityForResult(int val) {
        DiskErrorHandler.showErrorDialogForCode(getActivity(), val);
    }

    public final String getEmptySearchHint() {
        return "";
    }

    @Override
    public TopBarView getTopBar() {
        return super.getTopBar();
    }

    // Maps the service's sort setting to the list's sort type.
    public final int getSortFileTypeValue() {
        // Types 0 and 1 give 1010, 2 and 3 give 1011, 4 and 5 give 1012; anything else gives 0, so
        // no option is ticked.
        int sortType = QyDiskService.getService().GetSortFileType();
        if (sortType != 0 && sortType != 1) {
            if (sortType != 2 && sortType != 3) {
                if (sortType != 4 && sortType != 5) {
                    return 0;
                }
                return 1012;
            }
            return 1011;
        }
        return 1010;
    }

    /**
     * Returning true consumes the key.
     */
    @Override
    public boolean handleBackKeyClicked() {
        handleBackPress();
        return true;
    }

    /**
     * Adds the file to the collection; only a success redraws the rows.
     */
    public final void openFileDetail(QyDiskFile file) {
        QyDiskEngine.getInstance().addToCollection(getActivity(), file, new ICommonStringCallback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                if (errCode == 0) {
                    QyDiskFragment.accessFileAdapter(QyDiskFragment.this).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Events are dispatched by TpfEventDispatcher.
     */
    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void reloadFolderList(boolean clear, boolean forceScrollToBottom, List<QyDiskFile> fileList) {
        bindDataList(currentFolderId, fileId, clear, forceScrollToBottom, fileList);
    }

    /**
     * Both hooks return true here; a subclass can turn the menu entries they gate off.
     */
    public boolean canShowActionBar() {
        return true;
    }

    public boolean canShowTopBar() {
        return true;
    }

    /**
     * The share result goes to onWechatShareResult.
     */
    public final void openFileWithResult(QyDiskFile file) {
        QyDiskFragment fragment = this;
        QyDiskEngine.getInstance().shareToWechat(getActivity(), file, false,
                (resultCode, errorMessage) -> fragment.onWechatShareResult(file, resultCode, errorMessage));
    }

    /**
     * Row filters for the picking pages.
     */
    public class FileFilterProvider {
        /**
         * Only page types 8, 10, 13 and 14 get a filter; other types get null.
         */
        public DiskListAdapter.FileFilter createFilter() {
            int type = QyDiskFragment.this.pageType;
            if (type != 8 && type != 10 && type != 13 && type != 14) {
                return null;
            }
            return createFileFilter();
        }

        public final DiskListAdapter.FileFilter createFileFilter() {
            return new DiskListAdapter.FileFilter() {
                @Override
                public boolean isFiltered(QyDiskFile file) {
                    // A return of true means the row is filtered.
                    boolean filtered = true;
                    if (file == null) {
                        return true;
                    }
                    // Directories pass, and files not reported as uploading are filtered.
                    if (file.isDirectory()) {
                        return false;
                    }
                    if (!file.isUploading()) {
                        return true;
                    }
                    QyDiskFragmentActivity_Params params = QyDiskFragment.accessActivityParams(QyDiskFragment.this);
                    // onlyEntityFile filters doc files.
                    if (params != null && params.onlyEntityFile && file.isDocFile()) {
                        return true;
                    }
                    if (params != null && params.filterSupportFileType != null) {
                        Set<String> supportedTypes = new HashSet<>();
                        if (!StringChecks.isEmpty(params.filterSupportFileType)) {
                            // The type list is split on "/", and an extension in it, lowercased,
                            // passes. Example: "pdf/docx" lets "A.PDF" through, but "PDF/docx"
                            // does not, since the list entries are not lowercased.
                            String[] types = params.filterSupportFileType.split("/");
                            for (String type : types) {
                                supportedTypes.add(type);
                            }
                        }
                        // An empty type list filters every file that reaches it, and so does a
                        // file without an extension.
                        return !StringUtil.isEmpty(file.getExtension(false))
                                && supportedTypes.contains(file.getExtension(false).toLowerCase()) ? false : filtered;
                    }
                    // Without a type list, every remaining file passes.
                    return false;
                }
            };
        }
    }

    /**
     * Bottom action bar logic, chosen by page type.
     */
    public class ActionBarHandler {
        /**
         * Page types 1, 3, 4, 5 and 9 confirm here, type 10 forwards the multi-choice, and other
         * types have no bar.
         */
        public final QyDiskFragmentActionBar.OnActionClickListener createActionListener() {
            int type = QyDiskFragment.this.pageType;
            if (type != 1 && type != 3 && type != 4 && type != 5 && type != 9) {
                if (type != 10) {
                    return null;
                }
                return createMultiChooseListener();
            }
            return createNavigateListener();
        }

        /**
         * Moves the engine's files into the folder shown. A failure shows an alert; a success
         * reloads.
         */
        public final void doBatchMoveToHere(List<QyDiskFile> selected) {
            if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                return;
            }
            if (QyDiskFragment.this.currentFolder != null && !WwUtil.isListEmpty(selected)) {
                if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                    return;
                }
                DialogUtil.showProgress(QyDiskFragment.this.getActivity(), WwUtil.getString(StringRes2.loading));
                WwLog.logDebug("QyDiskFragment", "doBatchMoveToHere()-->mCurrFolder: ", QyDiskFragment.this.currentFolder.getName(),
                        QyDiskFragment.this.currentFolder.getId());
                QyDiskEngine.getInstance().moveFiles(QyDiskFragment.this.currentFolder, selected, new Callback22<Integer, String>() {
                    @Override
                    public boolean call(Integer resultCode, String resultMessage) {
                        WwLog.logWarnDev("QyDiskFragment", "doBatchMoveToHere()->onResult:", resultCode, resultMessage);
                        DialogUtil.dismissProgress(QyDiskFragment.this.getActivity());
                        if (resultCode.intValue() != 0) {
                            String message = StringUtil.isEmpty(resultMessage) ? WwUtil.getString(StringRes2.operation_failed) : resultMessage;
                            DialogUtil.showAlert(QyDiskFragment.this.getActivity(), null, message, WwUtil.getString(StringRes2.confirm), null);
                            return false;
                        }
                        Statistics2.report(79505456, "file_move_success_multi", 1);
                        QyDiskFragment.accessReloadList(QyDiskFragment.this, -1);
                        return true;
                    }
                });
            }
        }

        /**
         * Moves one file, with a success toast; there is no network check here.
         */
        public final void doSingleMoveToHere(QyDiskFile file) {
            if (file != null && QyDiskFragment.this.currentFolder != null) {
                List<QyDiskFile> selected = new ArrayList<>();
                selected.add(file);
                DialogUtil.showProgress(QyDiskFragment.this.getActivity(), WwUtil.getString(StringRes2.loading));
                WwLog.logDebug("QyDiskFragment", "doSingleMoveToHere()-->mCurrFolder: ", QyDiskFragment.this.currentFolder.getName(),
                        QyDiskFragment.this.currentFolder.getId(), QyDiskFragment.this.getActivity());
                QyDiskEngine.getInstance().moveFiles(QyDiskFragment.this.currentFolder, selected, new Callback22<Integer, String>() {
                    @Override
                    public boolean call(Integer resultCode, String resultMessage) {
                        WwLog.logWarnDev("QyDiskFragment", "doBatchMoveToHere()->onResult:", resultCode, resultMessage,
                                QyDiskFragment.this.getActivity());
                        DialogUtil.dismissProgress(QyDiskFragment.this.getActivity());
                        if (resultCode.intValue() != 0) {
                            String message = StringUtil.isEmpty(resultMessage) ? WwUtil.getString(StringRes2.operation_failed) : resultMessage;
                            DialogUtil.showAlert(QyDiskFragment.this.getActivity(), null, message, WwUtil.getString(StringRes2.confirm), null);
                        } else {
                            Statistics2.report(79505456, "file_move_success", 1);
                            ToastUtil.showImageToast(WwUtil.getString(StringRes2.move_success), DrawableRes8.icon_success);
                            QyDiskFragment.accessReloadList(QyDiskFragment.this, -1);
                        }
                        return true;
                    }
                });
            }
        }

        /**
         * The size of the engine's list decides single or batch moving; an empty list does
         * nothing.
         */
        public final void handleMoveToHere() {
            if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                return;
            }
            List<QyDiskFile> selected = QyDiskEngine.getInstance().getFileList();
            if (WwUtil.listSize(selected) == 1) {
                doSingleMoveToHere(selected.get(0));
            } else if (WwUtil.listSize(selected) > 1) {
                doBatchMoveToHere(selected);
            }
        }

        /**
         * Saves the host's inner share into the folder shown via accessShareToHere.
         */
        public final void handleInnerShareToHere() {
            if (QyDiskFragment.this.getQyDiskActivity() != null) {
                WwLog.logDebug("QyDiskFragment", "handleInnerShareToHere()", QyDiskFragment.this.getQyDiskActivity().getInnerShareName(),
                        QyDiskFragment.this.getQyDiskActivity().getInnerShareId());
                QyDiskFragment fragment = QyDiskFragment.this;
                QyDiskFragment.accessShareToHere(fragment, fragment.getQyDiskActivity().getInnerShareId(),
                        QyDiskFragment.this.getQyDiskActivity().getInnerShareName());
            }
        }

        /**
         * Saves the host's items into the folder shown.
         */
        public final void handleSaveToHere() {
            if (QyDiskFragment.this.getQyDiskActivity() == null) {
                return;
            }
            try {
                Statistics2.report(79505456, "forward_to_drive_save_click", 1);
                if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                    return;
                }
                WwLog.logWarnDev("QyDiskFragment", "handleSaveToHere()");
                DialogUtil.showProgress(QyDiskFragment.this.getActivity(), WwUtil.getString(StringRes2.loading));
                QyDiskEngine engine = QyDiskEngine.getInstance();
                QyDiskFragment fragment = QyDiskFragment.this;
                engine.saveBytesToFile(fragment.currentFolder, fragment.getQyDiskActivity().getSaveItems(), new QyDiskService.IQyDiskFileListCallback() {
                    @Override
                    public void onResult(int resultCode, String resultMessage, QyDiskProto.FileItem[] items) {
                        DialogUtil.dismissProgress(QyDiskFragment.this.getActivity());
                        if (resultCode != 0) {
                            // -9021 and -9003 get the error-code dialog; other codes get an alert.
                            if (resultCode != -9021 && resultCode != -9003) {
                                ActionBarHandler.accessShowErrorToast(ActionBarHandler.this, resultCode, resultMessage,
                                        WwUtil.getString(StringRes2.operation_failed));
                            } else {
                                QyDiskFragment.accessHandleTrashError(QyDiskFragment.this, resultCode);
                            }
                            return;
                        }
                        // The trail and the folder shown are recorded as recent folders.
                        ArrayList<String> folders = new ArrayList<>();
                        for (QyDiskFile file : (List<QyDiskFile>) QyDiskFragment.accessFileList(QyDiskFragment.this)) {
                            folders.add(file.getId());
                        }
                        QyDiskFile folder = QyDiskFragment.this.currentFolder;
                        if (folder != null) {
                            folders.add(folder.getId());
                        }
                        RecentFolderStore.INSTANCE.addFolders(folders);
                        String savedFileId = items != null && items.length != 0 ? StringUtil2.bytesToString(items[0].fileId) : "";
                        QyDiskFragmentActivity_Params params = QyDiskFragment.accessActivityParams(QyDiskFragment.this);
                        WwLog.logWarnDev("QyDiskFragment", "handleSaveToHere()",
                                params == null ? "null" : Integer.valueOf(params.extraFlag));
                        // extraFlag 1 adds an extra report carrying the saved file's id.
                        if (params != null && params.extraFlag == 1) {
                            Statistics2.report(79505437, "wedrive_web_save_to", 1);
                            try {
                                QyDiskService.getService().QyDiskReport(10, new String[]{savedFileId});
                            } catch (Throwable ignored) {}
                        }
                        ToastUtil.showImageToast(WwUtil.getString(StringRes2.save_success), DrawableRes8.icon_success);
                        Statistics2.report(79505456, "forward_to_drive_success", 1);
                        Intent resultIntent = new Intent();
                        // -1 is Activity.RESULT_OK.
                        QyDiskFragment.this.getActivity().setResult(-1, resultIntent);
                        QyDiskFragment.this.finish();
                    }
                });
            } catch (Exception e) {
                // Exceptions while starting the call show a generic alert.
                WwLog.logWarnDev("QyDiskFragment", "buildForSelectDirForward onActionBarClick err: ", e);
                showErrorToast(-1, "", WwUtil.getString(StringRes2.operation_failed));
            }
        }

        /**
         * Bottom bar tap: checks add permission, then acts by page type.
         */
        public final void onBottomActionBarClick(int actionId) {
            QyDiskFile folder = QyDiskFragment.this.currentFolder;
            if (folder == null) {
                WwLog.logAssert("QyDiskFragment", "onBottomActionBarClick current folder is null");
                return;
            }
            // Item kind 1 uses edit auth; other kinds ask the server (type 7).
            if (folder.getItemKind() == 1) {
                if (QyDiskFragment.this.currentFolder.isEditableAuth()) {
                    if (actionId == QyDiskFragmentActionBar.Actions.SHOW_MEMBERS) {
                        QyDiskFragment fragment = QyDiskFragment.this;
                        fragment.showSharePeople(fragment.currentFolder);
                    } else if (actionId == QyDiskFragmentActionBar.Actions.CONFIRM_HERE) {
                        // 1 saves, 4 moves and 5 inner-shares; 3 and 9 call empty handlers.
                        int type = QyDiskFragment.this.pageType;
                        if (type == 1) {
                            handleSaveToHere();
                        } else if (type == 3) {
                            onSharePlaceholder();
                        } else if (type == 4) {
                            handleMoveToHere();
                        } else if (type == 5) {
                            handleInnerShareToHere();
                        } else if (type == 9) {
                            onUploadPlaceholder();
                        }
                    }
                } else {
                    ToastUtil.showCenterToast(WwUtil.getString(StringRes2.no_permission));
                }
            } else {
                // Ask the server whether the current user may add files to this folder.
                QyDiskProto.ShareAuthMgrReq req = new QyDiskProto.ShareAuthMgrReq();
                req.type = 7;
                req.corpId = AccountManager3.getInstance().getCorpId();
                req.vid = AccountManager3.getInstance().getVid();
                if (QyDiskFragment.this.currentFolder.getFileId() == null) {
                    WwLog.logAssert("QyDiskFragment",
                            "onBottomActionBarClick  current folder's fileId is null can't check permission!");
                    return;
                }
                req.fileId = QyDiskFragment.this.currentFolder.getFileId().getBytes();
                QyDiskService.getService().ShareAuthOp(req, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(int res, String errMsg, byte[] data) {
                        boolean hasPermission;
                        try {
                            hasPermission = Ints.asList(QyDiskProto.ShareAuthMgrRsp.parseFrom(data).allowOperations).contains(42);
                        } catch (Exception e) {
                            WwLog.logWarnDev("QyDiskFragment", "onBottomActionBarClick ShareAuthOp", e);
                            hasPermission = false;
                        }
                        WwLog.logInfo("QyDiskFragment", "onBottomActionBarClick ShareAuthOp", res);
                        if (hasPermission) {
                            int clickedId = actionId;
                            if (clickedId == QyDiskFragmentActionBar.Actions.SHOW_MEMBERS) {
                                QyDiskFragment fragment = QyDiskFragment.this;
                                fragment.showSharePeople(fragment.currentFolder);
                            } else if (clickedId == QyDiskFragmentActionBar.Actions.CONFIRM_HERE) {
                                ActionBarHandler handler = ActionBarHandler.this;
                                int type = handler.getOuterFragment().pageType;
                                if (type == 1) {
                                    ActionBarHandler.accessHandleSaveToHere(handler);
                                } else if (type == 3) {
                                    ActionBarHandler.accessOnSharePlaceholder(handler);
                                } else if (type == 4) {
                                    ActionBarHandler.accessHandleMoveToHere(handler);
                                } else if (type == 5) {
                                    ActionBarHandler.accessHandleInnerShareToHere(handler);
                                } else if (type == 9) {
                                    ActionBarHandler.accessOnUploadPlaceholder(handler);
                                }
                            }
                        } else {
                            ToastUtil.showCenterToast(WwUtil.getString(StringRes2.no_permission));
                        }
                    }
                });
            }
        }

        public final void showErrorToast(int resultCode, String resultMessage, String errorMessage) {
            String message = StringUtil.isEmpty(resultMessage) ? errorMessage : resultMessage;
            DialogUtil.showAlert(QyDiskFragment.this.getActivity(), null, message, WwUtil.getString(StringRes2.confirm), null);
        }

        public static QyDiskFragmentActionBar.OnActionClickListener accessCreateActionListener(ActionBarHandler handler) {
            return handler.createActionListener();
        }

        public static void accessHandleMoveToHere(ActionBarHandler handler) {
            handler.handleMoveToHere();
        }

        public static void accessHandleInnerShareToHere(ActionBarHandler handler) {
            handler.handleInnerShareToHere();
        }

        public static void accessHandleSaveToHere(ActionBarHandler handler) {
            handler.handleSaveToHere();
        }

        public static void accessOnUploadPlaceholder(ActionBarHandler handler) {
            handler.onUploadPlaceholder();
        }

        public static void accessOnSharePlaceholder(ActionBarHandler handler) {
            handler.onSharePlaceholder();
        }

        public static void accessOnBottomActionBarClick(ActionBarHandler handler, int actionId) {
            handler.onBottomActionBarClick(actionId);
        }

        public static void accessShowErrorToast(ActionBarHandler handler, int resultCode, String resultMessage, String errorMessage) {
            handler.showErrorToast(resultCode, resultMessage, errorMessage);
        }

        /**
         * Forwarding from the multi-choice page.
         */
        public final QyDiskFragmentActionBar.OnActionClickListener createMultiChooseListener() {
            return new QyDiskFragmentActionBar.OnActionClickListener() {
                @Override
                public void onActionClick(QyDiskFragmentActionBar bar, int actionId) {
                    if (actionId == QyDiskFragmentActionBar.Actions.FORWARD) {
                        List<QyDiskFile> selected = new ArrayList<>();
                        List<String> fileIds = new ArrayList<>();
                        for (QyDiskFile file : QyDiskFragment.accessFileAdapter(QyDiskFragment.this).getSelectedFiles()) {
                            selected.add(file);
                            fileIds.add(file.getFileId());
                        }
                        QyDiskService.getService()
                                .ChangeStorageIdsForForward(WwUtil.toStringArray(fileIds), 3, new ICommonStringArrayCallback() {
                            @Override
                            public void onResult(int resultCode, String resultMessage, String[] storeIds) {
                                WwLog.logWarnDev("QyDiskFragment",
                                        "buildForMultiChooseFile()->ChangeStorageIdsForForward()->onResult:", resultCode, resultMessage,
                                        WwUtil.listSize(fileIds), WwUtil.arrayLength(storeIds), WwUtil.arrayLength(storeIds) > 0 ? storeIds[0] : "null");
                                // New store ids are applied in order only when the counts match;
                                // otherwise a toast shows.
                                if (resultCode == 0 && WwUtil.listSize(selected) == WwUtil.arrayLength(storeIds)) {
                                    for (int index = 0; index < selected.size(); index++) {
                                        selected.get(index).setStoreIdCache(storeIds[index]);
                                    }
                                    QyDiskFragment.accessFileIdSelectionCounts(QyDiskFragment.this).clear();
                                    QyDiskFragment.accessFileNameSelectionCounts(QyDiskFragment.this).clear();
                                    QyDiskFragment.accessSetForwardSize(QyDiskFragment.this, 0L);
                                    List<QyDiskFile> forwardList = new ArrayList<>();
                                    for (QyDiskFile file : selected) {
                                        QyDiskFragment fragment = QyDiskFragment.this;
                                        // forwardSize sums totalSize; for example, files of 10 and
                                        // 20 give 30.
                                        QyDiskFragment.accessSetForwardSize(fragment, QyDiskFragment.accessForwardSize(fragment) + file.totalSize);
                                        file.prepareForForward();
                                        QyDiskFragment.accessFileIdSelectionCounts(QyDiskFragment.this).put(file.getStoreId(), 0);
                                        forwardList.add(file);
                                    }
                                    if (forwardList.size() > 0) {
                                        QyDiskFragment.accessForwardFiles(QyDiskFragment.this, selected);
                                    }
                                } else {
                                    ToastUtil.showToastText(WwUtil.getString(StringRes2.forward_prepare_failed));
                                }
                            }
                        });
                    }
                }
            };
        }

        public final QyDiskFragmentActionBar.OnActionClickListener createNavigateListener() {
            return new QyDiskFragmentActionBar.OnActionClickListener() {
                @Override
                public void onActionClick(QyDiskFragmentActionBar bar, int actionId) {
                    ActionBarHandler.accessOnBottomActionBarClick(ActionBarHandler.this, actionId);
                }
            };
        }

        // No action is taken for this page type.
        public final void onUploadPlaceholder() {}

        // No action is taken for this page type.
        public final void onSharePlaceholder() {}

        /**
         * Gives the static accessors the outer fragment.
         */
        final QyDiskFragment getOuterFragment() {
            return QyDiskFragment.this;
        }
    }

    // ---- What the list's handlers, menus and bars call it by ----

    public long totalSize;
    /**
     * Set to 0 after a batch delete.
     */
    public long totalCount;
    public long lastOffset;
    /**
     * Gates the empty view. Set when a folder load returns or when showEmptyView runs.
     */
    public boolean fileListLoaded;

    public static long accessForwardSize(QyDiskFragment fragment) {
        return fragment.forwardSize;
    }

    public static void accessSetForwardSize(QyDiskFragment fragment, long size) {
        fragment.forwardSize = size;
    }

    public static void accessForwardFiles(QyDiskFragment fragment, List<QyDiskFile> files) {
        fragment.forwardBatch(files);
    }

    /**
     * position is ignored; reloadList reloads everything.
     */
    public static void accessReloadList(QyDiskFragment fragment, int position) {
        fragment.reloadList();
    }

    public static void accessUpdateFileItem(QyDiskFragment fragment, QyDiskFile file) {
        fragment.updateFileInList(file);
    }

    public static void accessHandleTrashError(QyDiskFragment fragment, int errorCode) {
        handleTrashError(fragment, errorCode);
    }

    /** A trash action the server refused: its error, told in a dialog. */
    public static void handleTrashError(QyDiskFragment fragment, int errorCode) {
        fragment.showErrorCodeDialog(errorCode);
    }

    /** A row's select box: the row is picked or dropped. */
    public static void updateFileItem(QyDiskFragment fragment, QyDiskFile file) {
        fragment.toggleFileSelection(file);
    }

    /** The more button of a space: its settings. */
    public static void addFileItem(QyDiskFragment fragment, QyDiskFile file) {
        fragment.openSpaceSetting(file);
    }

    /** The more button in the trash: restore or delete for ever. */
    public static void runCheckDelete(QyDiskFragment fragment, QyDiskFile file) {
        fragment.showTrashMenu(file);
    }

    public static void runUploadPause(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleUploadPause(file);
    }

    /** The more button (or a long press) of a file: its menu. */
    public static void runCopyFile(QyDiskFragment fragment, QyDiskFile file, boolean fromMore, boolean fromLongClick) {
        fragment.showContextMenu(file, fromMore, fromLongClick);
    }

    /** A tapped file opens (its download screen, an image's viewer or a document). */
    public static void setItemSelected(QyDiskFragment fragment, QyDiskFile file, boolean forceDownload) {
        fragment.openFile(file, forceDownload);
    }

    public static void setSearchText(QyDiskFragment fragment, String text) {
        fragment.searchText = text;
    }

    public static void refreshTitle(QyDiskFragment fragment) {
        fragment.updateTopBarText();
    }

    /** Drops the whole selection. */
    public static void resetSelection(QyDiskFragment fragment) {
        fragment.clearSelection();
    }

    /**
     * Only the flag changes; no view is touched.
     */
    public static void setRefreshing(QyDiskFragment fragment, boolean refreshing) {
        fragment.loading = refreshing;
    }

    public static void invokeRefreshFileList(QyDiskFragment fragment) {
        fragment.requestDataFromNetwork2();
    }

    public static void invokeResetFolderCounts(QyDiskFragment fragment) {
        fragment.fileIdSelectionCounts.clear();
        fragment.fileNameSelectionCounts.clear();
    }

    public static void refreshListView(QyDiskFragment fragment) {
        fragment.fileAdapter.notifyDataSetChanged();
    }

    /** The list moves into a folder (a space's top when it is a space) and loads it. */
    public static void onFolderEntered(QyDiskFragment fragment, QyDiskFile folder) {
        // The load starts before refreshViews, which draws with the old rows until the result is
        // bound.
        fragment.currentFolder = folder;
        // A space top is loaded by its space id, other folders by their file id.
        fragment.loadData(fragment.currentFolderId, folder.isSpaceDirectory() ? folder.getSpaceId() : folder.getFileId());
        fragment.refreshViews();
    }

    public static Set<String> getSelectedIds(QyDiskFragment fragment) {
        return fragment.selectedIds;
    }

    public static int getSceneType(QyDiskFragment fragment) {
        return fragment.sceneType;
    }

    /**
     * Adds a row through the adapter, with the scene type.
     */
    public static void moveFileItem(QyDiskFragment fragment, QyDiskFile file) {
        fragment.fileAdapter.addFile(fragment.sceneType, file);
    }

    public static boolean isMyDriveMode(QyDiskFragment fragment) {
        return fragment.isMyDriveScene();
    }

    /** The list shows the account's personal space. */
    public final boolean isMyDriveScene() {
        return currentFolder != null && currentFolder.isPersonalSpace();
    }

    /** The picked-up sort option shows ticked. */
    public final int getSortIconRes(int sortType) {
        return sortType == getSortFileTypeValue() ? DrawableRes8.sortSelectedIcon : DrawableRes8.sortNormalIcon;
    }

    public static void updateSortOrder(QyDiskFragment fragment, int sortType) {
        fragment.changeSortType(sortType);
    }

    /**
     * Multi-select when fragmentType is 1 or batch mode is on.
     */
    public final EmListAdapterMode getListAdapterMode() {
        return fragmentType == 1 || isBatchMode ? EmListAdapterMode.MULTI_SELECT : EmListAdapterMode.NORMAL;
    }

    public final int getListMode() {
        return listMode;
    }

    /**
     * 0 when not attached, since getParentFragmentManager throws then.
     */
    public final int getBackStackCount() {
        return isAdded() ? getParentFragmentManager().getBackStackEntryCount() : 0;
    }

    /** A folder opened over the list goes back to the list under it. */
    public final boolean needPerformBack2() {
        return getBackStackCount() > 0;
    }

    public final void performBackClick() {
        onBackClick();
    }

    /** A level opened over the list goes back to the level under it; the first level closes the screen. */
    @Override
    public void onBackClick() {
        if (needPerformBack2()) {
            getParentFragmentManager().popBackStack();
        } else {
            super.onBackClick();
        }
    }

    /** Leaves the search the list was in. */
    public final void clearPendingLoad() {
        hasPendingLoad = false;
        currentTag = "";
        refreshViews();
    }

    /**
     * Selection reset delayed by 500 ms.
     */
    public final void scheduleFolderUpdate() {
        scheduleListUpdate(500L);
    }

    public final void onListDataChanged() {
        updateEmptyView();
    }

    public final void updateEmptyState() {
        updateEmptyView();
    }

    public static void updateEmptyState(QyDiskFragment fragment) {
        fragment.updateEmptyView();
    }

    /** An empty list shows the empty view, once it has loaded. */
    public final void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // Needs both no rows and a finished load, so the empty view does not flash before the
        // first result.
        emptyView.setVisibility(fileAdapter.isEmpty() && fileListLoaded ? View.VISIBLE : View.GONE);
    }

    public final void refreshTipView() {
        updateHeaderTips();
    }

    /** The bar under the list: while picking or in the batch mode, with the actions of the page. */
    public final void updateActionBar() {
        if (actionBar == null) {
            return;
        }
        // Recreated each time so it follows the current pageType.
        QyDiskFragmentActionBar.OnActionClickListener listener = actionCallback.createActionListener();
        actionBar.setOnActionClickListener(listener);
        actionBar.setVisibility(listener != null && (isBatchMode || fragmentType == 1) ? View.VISIBLE : View.GONE);
    }

    public final void updateSwitchTab() {
        if (tabSwitch != null) {
            tabSwitch.setVisibility(isSearchMode ? View.GONE : View.VISIBLE);
        }
    }

    /** Binds the views of the list's layout. */
    public final void setupViews() {
        // Each alias is set alongside its view.
        topBar = (TopBarView) rootView.findViewById(com.tencent.wework.R.id.qd_top_bar);
        setTopBar(topBar);
        topBarView = topBar;
        topTipBar = (MessageListTopTipBarView) rootView.findViewById(com.tencent.wework.R.id.qd_top_tip_bar);
        topTipBarView = topTipBar;
        dialogView = rootView.findViewById(com.tencent.wework.R.id.qd_white_board);
        titleView = (TextView) rootView.findViewById(com.tencent.wework.R.id.qd_white_board_title);
        iconView = (ImageView) rootView.findViewById(com.tencent.wework.R.id.qd_white_board_icon);
        navigateBar = (QyDiskNavigateBarView) rootView.findViewById(com.tencent.wework.R.id.qd_navigate_bar);
        navigateBarView = navigateBar;
        listView = (SuperListView) rootView.findViewById(com.tencent.wework.R.id.qd_list_view);
        emptyView = (EmptyViewStub) rootView.findViewById(com.tencent.wework.R.id.qd_empty_view);
        emptyViewStub = emptyView;
        loadingView = rootView.findViewById(com.tencent.wework.R.id.qd_loading);
        actionBar = (QyDiskFragmentActionBar) rootView.findViewById(com.tencent.wework.R.id.qd_action_bar);
        bottomBar = actionBar;
        initListView();
        // refreshViews needs the adapter, so it waits until setupAdapter has run.
        if (fileAdapter != null) {
            refreshViews();
        }
    }

    /** The views are bound before initData starts the load that fills them. */
    @Override
    public void bindView() {
        super.bindView();
        setupViews();
    }

    public final void showErrorDialog(Activity activity, String message) {
        showAlert(activity, message);
    }

    /** The engine tells that a folder's files changed: the folder shown loads again. */
    public final void onFileListChanged(String spaceId, String folderId) {
        // Any change in this space reloads.
        if (isSameString(spaceId, currentFolderId)) {
            requestDataFromNetwork2();
        }
    }

    /**
     * reload, reloadList, refreshFolder and onSpaceSettingChanged all run the same full load.
     */
    public final void reload() {
        requestDataFromNetwork2();
    }

    public final void reloadList() {
        requestDataFromNetwork2();
    }

    public final void refreshFolder() {
        requestDataFromNetwork2();
    }

    public final void onSpaceSettingChanged() {
        requestDataFromNetwork2();
    }

    /**
     * All offset variants below end in requestData2, which ignores the offset.
     */
    public final void requestFileList(long offset) {
        requestData2(offset);
    }

    public final void loadFolder(long offset) {
        requestData2(offset);
    }

    public final void loadMoreFrom(long offset) {
        requestData2(offset);
    }

    public final void requestDataWithOffset(int offset) {
        requestData2(offset);
    }

    public final void onFileSelected(QyDiskFile file) {
        callbackSelectFile(file);
    }

    public final void onLoadFinished() {
        loadFinished = true;
        loading = false;
        updateEmptyView();
    }

    /** A folder opens over the list, in a list of its own; a file opens. */
    public final void openChildItem(QyDiskFile file, int mode, String folderId, QyDiskProto.SpaceItem space, boolean fromSearch, boolean animation) {
        // Files open in place instead of as a child level.
        if (!file.isDirectory()) {
            openFile(file, false);
            return;
        }
        // A space opened from the space list is the child's own space.
        QyDiskFragment child = newWithSpaceItem(file.isSpaceDirectory() ? file.getSpaceItem() : space, file, fromSearch, mode, folderId);
        // Mode fields are copied so the child behaves like this level.
        child.fragmentType = fragmentType;
        child.selectMode = selectMode;
        child.sceneType = sceneType;
        child.spaceType = spaceType;
        child.pageType = pageType;
        // The child goes into the same container as this level, with a generated tag.
        pushFragment(child, null, ((View) rootView.getParent()).getId(), animation);
    }

    public final void onFileClick(QyDiskFile file) {
        handleFileClick(file);
    }

    public final void onFileLongClick(QyDiskFile file) {
        showContextMenu(file);
    }

    public final void onFileChecked(QyDiskFile file, boolean checked) {
        fileAdapter.setSelected(file, checked);
        updateTopBarText();
    }

    /** Picks every row (as far as the most that may be picked). */
    public final void onSelectAll() {
        for (int i = 0; i < fileAdapter.getCount(); i++) {
            fileAdapter.setSelected(fileAdapter.getItem(i), true);
        }
        updateTopBarText();
    }

    public final void clearSelection() {
        for (QyDiskFile file : fileAdapter.getSelectedFiles()) {
            fileAdapter.setSelected(file, false);
        }
        selectedIds.clear();
        refreshViews();
    }

    public final void refreshSelection() {
        fileAdapter.notifyDataSetChanged();
        updateTopBarText();
    }

    public final void updateSelectState() {
        refreshSelection();
    }

    /**
     * Batch mode and edit mode change together.
     */
    public final void setEditMode(boolean edit) {
        editMode = edit;
        isBatchMode = edit;
        updateListMode();
    }

    public final void closeActionBar() {
        setEditMode(false);
    }

    /**
     * Also becomes the keyword forceRefreshSearchResult uses.
     */
    public final void onSearchTextChanged(String text) {
        searchText = text;
        searchKeyword = text;
    }

    public final void onSearchCancel() {
        exitSearchMode();
    }

    /**
     * Forces the loaded flag so the empty view can show.
     */
    public final void showEmptyView() {
        fileListLoaded = true;
        updateEmptyView();
    }

    public final void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public final void showErrorCodeDialog(int errorCode) {
        DiskErrorHandler.handleError(getActivity(), errorCode, "");
    }

    public final void showFileDetail(QyDiskFile file) {
        openFileDetail(file);
    }

    public final void handleFileMore(QyDiskFile file) {
        showContextMenu(file);
    }

    public final void refreshAfterChange(QyDiskFile file) {
        updateFileInList(file);
    }

    public final void forwardFile(QyDiskFile file) {
        forwardSingle(file);
    }

    public final void renameFile(QyDiskFile file) {
        handleModifyFile(file);
    }

    /**
     * Creates a type 0 document through createNewFolder.
     */
    public final void createFolder(String spaceId, String folderId) {
        createNewFolder();
    }

    public final void handleUploadRetry(QyDiskFile file) {
        handleUploadContinue(file);
    }

    /**
     * Removes the row only when cancelling succeeded.
     */
    public final void handleUploadCancel(QyDiskFile file) {
        file.cancelUploadByFragment(this, (f, ok) -> {
            if (ok) {
                fileAdapter.removeItem(f);
            }
        });
    }

    /** Uploads the local files (their paths) into the folder shown. */
    public final void addUploadFiles(List<String> paths) {
        for (String path : paths) {
            uploadFile(path, path);
        }
    }

    public final void addFiles(List<QyDiskFile> files) {
        for (QyDiskFile file : files) {
            fileAdapter.addFile(sceneType, file);
        }
    }

    public final void checkUploadQueue() {
        updateUploadHint();
    }

    public final void previewFile(QyDiskFile file, boolean forceDownload, boolean fromSearch) {
        openFile(file, forceDownload);
    }

    /**
     * Forces the download path of openFile.
     */
    public final void downloadFile(QyDiskFile file, boolean open, boolean silent) {
        openFile(file, true);
    }

    /**
     * Opens the move screen.
     */
    public final void copyFile(QyDiskFile file) {
        moveFile(file);
    }

    public final void shareFiles(List<QyDiskFile> files) {
        forwardBatch(files);
    }

    public final void showFileContextMenu() {
        if (currentFolder != null) {
            showContextMenu(currentFolder);
        }
    }

    public final void checkTopMenuAction() {
        checkAndShowTopMenuActionDialog();
    }

    public final void showTopMenuActionDialog() {
        showAddMenu();
    }

    public static void setTotalSize(QyDiskFragment fragment, long size) {
        fragment.totalSize = size;
    }

    public static void setTotalCount(QyDiskFragment fragment, long count) {
        fragment.totalCount = count;
    }

    public static void setLastOffset(QyDiskFragment fragment, long offset) {
        fragment.lastOffset = offset;
    }

    public static void setFileListLoaded(QyDiskFragment fragment, boolean loaded) {
        fragment.fileListLoaded = loaded;
    }

    public static void setParentFolderId(QyDiskFragment fragment, String folderId) {
        fragment.parentFolderId = folderId;
    }

    public static void setDocShareAuthEditable(QyDiskFragment fragment, boolean editable) {
        fragment.docShareAuthEditable = editable;
    }

    public static void setFileShareAuthEditable(QyDiskFragment fragment, boolean editable) {
        fragment.fileShareAuthEditable = editable;
    }

    /**
     * True when either doc or file share auth is editable.
     */
    public static boolean isShareAuthEditable(QyDiskFragment fragment) {
        return fragment.docShareAuthEditable || fragment.fileShareAuthEditable;
    }

    public static boolean hasPendingLoadOf(QyDiskFragment fragment) {
        return fragment.hasPendingLoad;
    }

    public static boolean hasMoreDataOf(QyDiskFragment fragment) {
        return fragment.hasMoreData;
    }

    /**
     * Search from the top bar or from the isSearchMode flag.
     */
    public static boolean isSearchScene(QyDiskFragment fragment) {
        return fragment.hasPendingLoad || fragment.isSearchMode;
    }

    /** An uploaded file takes the place of its row (by the id it had while uploading). */
    public static void invokeUpdateFolderName(QyDiskFragment fragment, String fileId, QyDiskFile file) {
        fragment.replaceFileInList(fileId, file);
    }

    public static void invokeAddFolderFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.fileAdapter.addFile(fragment.sceneType, file);
    }

    public static void invokeAppendFileList(QyDiskFragment fragment, List<QyDiskFile> files, boolean prepend) {
        fragment.setFileList(files, prepend);
    }

    public static List<QyDiskFile> getSelectedItems(QyDiskFragment fragment) {
        return fragment.fileAdapter.getSelectedFiles();
    }

    public static void updateSearchUI(QyDiskFragment fragment) {
        fragment.refreshViews();
    }

    /** A folder's list has loaded: what the account may do in it. */
    public static void onFolderLoaded(QyDiskFragment fragment, QyDiskFile folder) {
        fragment.updateFolderPermissions();
        fragment.refreshViews();
    }

    public static void refreshPermissions(QyDiskFragment fragment) {
        fragment.updateFolderPermissions();
    }

    public final void resetPermissions() {
        updateFolderPermissions();
    }

    public final void updateFolderState(QyDiskFile folder) {
        updateFolderPermissions();
        refreshViews();
    }

    /** Back to the space list: the list loads the account's spaces. */
    public final void updateSpaceFolder(QyDiskFile folder) {
        currentFolder = folder;
        loadData("", "");
    }

    /**
     * withTitle and showShare come from showContextMenu's parameter mapping.
     */
    public static void showFolderMenuWithAuth(QyDiskFragment fragment, QyDiskFile file, boolean withTitle, boolean showShare) {
        fragment.showDirectoryMenu(file, withTitle, showShare);
    }

    public static void showFileMenuWithAuth(QyDiskFragment fragment, QyDiskFile file, boolean withTitle, boolean flag, boolean showExtra) {
        fragment.showFileMenu(file, withTitle, flag, showExtra);
    }

    /** Search results take the list's place. */
    public static void showSearchResult(QyDiskFragment fragment, boolean onNetworkChange, boolean onSearchResult, List<QyDiskFile> results) {
        // Goes through bindDataList's staleness check with the current ids.
        fragment.bindDataList(fragment.currentFolderId, fragment.fileId, onNetworkChange, onSearchResult, results);
    }

    /** A scanned file is uploaded into the folder shown. */
    public static void setSearchHint(QyDiskFragment fragment, String path, String name) {
        fragment.uploadFile(path, path);
    }

    /** A tap on the trail goes back to that folder. */
    public static void setSearchKeyword(QyDiskFragment fragment, String key) {
        // Stores the key, then pops the back stack.
        fragment.searchKeyword = key;
        FragmentManager fm = fragment.getParentFragmentManager();
        // popBackStack(key, 0) stops at the entry tagged with the key, which stays on the stack.
        if (fm.findFragmentByTag(key) != null) {
            fm.popBackStack(key, 0);
        } else if (fragment.getBackStackCount() > 0) {
            // Otherwise POP_BACK_STACK_INCLUSIVE with a null name pops every level above the
            // first.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Falls back to the generic failure text when the message is empty.
     */
    public static void showErrorToast(QyDiskFragment fragment, Activity activity, String message) {
        ToastUtil.showToast(StringUtil.isEmpty(message) ? WwUtil.getString(StringRes2.operation_failed) : message);
    }

    public static void forwardFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.forwardSingle(file);
    }

    public static void downloadFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.openFile(file, true);
    }

    public static void renameFile(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleModifyFile(file);
    }

    public static void shareToWechat(QyDiskFragment fragment, QyDiskFile file) {
        fragment.openFileWithResult(file);
    }

    public static void runDeleteFromTrash(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleTrashDelete(file);
    }

    public static void runRecoverFromTrash(QyDiskFragment fragment, QyDiskFile file) {
        fragment.handleTrashRecover(file);
    }

    /**
     * Document button: creates type 0 through createNewFolder.
     */
    public static void createDocument(QyDiskFragment fragment) {
        fragment.createNewFolder();
    }

    /**
     * Sheet button: creates type 1 through createNewDoc.
     */
    public static void createSheet(QyDiskFragment fragment) {
        fragment.createNewDoc();
    }

    public static void showMoreCreateOptions(QyDiskFragment fragment) {
        fragment.showAddFileMenu();
    }

    /** Keeps the folder among those offered first. */
    public final void addToQuickAccess(QyDiskFile file) {
        // Adds the folder id to RecentFolderStore and shows the save toast.
        RecentFolderStore.INSTANCE.addFolders(Arrays.asList(file.getId()));
        ToastUtil.showImageToast(WwUtil.getString(StringRes2.save_success), DrawableRes8.icon_success);
    }

    public static void shareFileLink(QyDiskFragment fragment, QyDiskFile file) {
        QyDiskEngine.shareDocLink(fragment.getActivity(), file);
    }

    /** The account leaves the space: its right on it goes, and the list goes back to the spaces. */
    public static void leaveSpace(QyDiskFragment fragment) {
        // Without a space nothing happens.
        if (fragment.spaceItem == null) {
            return;
        }
        // Sets the account's member auth on the space to 0, then clears the ids and loads the
        // space list.
        QyDiskService.getService().setMemberAuth(fragment.spaceItem, AccountManager2.getVid(), 0);
        fragment.spaceItem = null;
        fragment.currentFolderId = null;
        fragment.updateSpaceFolder(null);
    }

    /** A share into this disk: its files are saved to the folder shown. */
    public static void accessShareToHere(QyDiskFragment fragment, String shareId, String shareName) {
        QyDiskService.getService().GetFileListByIdMaybeSync(fragment.currentFolderId, shareId, (code, msg, items) -> {
            // A failed lookup, or one with no items, shows the message and stops.
            if (code != 0 || items.length == 0) {
                showErrorToast(fragment, fragment.getActivity(), msg);
                return;
            }
            // Moves the share (mode 2) into the folder shown or the space top; any result reloads
            // the list.
            QyDiskService.getService().MoveFileList(2, new String[]{shareId}, fragment.isRootOrEmptyFolder() ? fragment.currentFolderId : fragment.currentFolder.getFileId(),
                    (c, m, moved) -> fragment.reloadList());
        });
    }

    /** The members of the folder's space. */
    public final void showSharePeople(QyDiskFile folder) {
        if (folder != null) {
            openSpaceSetting(folder);
        }
    }

    public static void addFromFavorites(QyDiskFragment fragment) {
        fragment.openMyFavorites();
    }

    public final void pickFromAlbum() {
        chooseFileFromAlbum();
    }

    public final void createFolder(QyDiskFile folder) {
        onNewFolderClick(folder);
    }

    public final void startSearch() {
        onSearchClick();
    }

    public final void showSortMenu() {
        showSortDialog();
    }

    /**
     * -2 is DialogInterface.BUTTON_NEGATIVE; other buttons leave the dialog open.
     */
    public final void dismissDialogOnCancel(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        }
    }

    public final void loadData() {
        requestDataFromNetwork2();
    }

    /**
     * corpId is ignored.
     */
    public final void loadData(long corpId) {
        requestDataFromNetwork2();
    }

    /** Picks the files given again (after the list was rebuilt from them). */
    public static void setSelectedItems(QyDiskFragment fragment, List<QyDiskFile> files) {
        // Each given file is selected again in the adapter.
        for (QyDiskFile file : files) {
            fragment.fileAdapter.setSelected(file, true);
        }
    }

    /**
     * requestCode is ignored; the system picker opens.
     */
    public final void openAlbumForUpload(int requestCode) {
        chooseFileToUpload();
    }

    /** A picked disk file, once its message is built: the list hands it back to the screen that asked for it. */
    public static class SelectFileDoneCallback implements DoneCallback<IMsgItem> {
        private final QyDiskFragment mFragment;
        private final QyDiskFile mFile;
        private final SuperActivity mActivity;
        private final QyDiskFragmentActivity_Params mParams;

        public SelectFileDoneCallback(QyDiskFragment fragment, QyDiskFile file, SuperActivity activity, QyDiskFragmentActivity_Params params) {
            mFragment = fragment;
            mFile = file;
            mActivity = activity;
            mParams = params;
        }

        /**
         * Returns the message as the picked file and closes the activity.
         */
        @Override
        public void onDone(IMsgItem message) {
            mFragment.returnSelectedFile(message, mActivity);
        }
    }

    /**
     * An encrypted disk file gets a new storage id before it is forwarded; with it the forward goes on to the contacts
     * the picker's intent holds, and the list reloads once it is sent.
     */
    public static class StorageIdForwardCallback implements ICommonThreeStringCallback {
        private final QyDiskFragment mFragment;
        private final QyDiskFile mFile;
        private final Intent mForwardIntent;
        private final SendOptions mSendOptions;

        public StorageIdForwardCallback(QyDiskFragment fragment, QyDiskFile file, Intent forwardIntent, SendOptions sendOptions) {
            mFragment = fragment;
            mFile = file;
            mForwardIntent = forwardIntent;
            mSendOptions = sendOptions;
        }

        /**
         * A failure, or a fragment no longer attached, ends with a failure toast.
         */
        @Override
        public void onResult(int resultCode, String errMsg, String newStoreId, String param3) {
            if (resultCode != 0 || mFragment.getActivity() == null) {
                ToastUtil.showWithIcon(WwUtil.getStringRes(StringRes2.FORWARD_FAILED), DrawableRes8.ICON_FAILED);
                return;
            }
            // The third string argument becomes the file's cached store id before the forward.
            mFile.setStoreIdCache(newStoreId);
            // Success shows a toast and reloads the list.
            QyDiskEngine.getInstance().forwardFile(mFragment.getActivity(), mForwardIntent, ForwardSource.QY_DISK, mFile, (code, msg, f) -> {
                if (code != 0) {
                    ToastUtil.showWithIcon(WwUtil.getStringRes(StringRes2.FORWARD_FAILED), DrawableRes8.ICON_FAILED);
                } else {
                    ToastUtil.showDone(WwUtil.getStringRes(StringRes2.FORWARD_DONE));
                    mFragment.resetAndReload();
                }
            }, mSendOptions);
        }
    }
}
