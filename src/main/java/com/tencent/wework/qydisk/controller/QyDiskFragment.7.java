package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.primitives.Ints;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.NetworkCheckUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageListTopTipBarView;
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.view.QyDiskFragmentActionBar;
import com.tencent.wework.qydisk.view.QyDiskNavigateBarView;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import unnamed.Callback22;
import unnamed.DiskListAdapter;
import unnamed.IdRes;
import unnamed.QyDiskFile;
import unnamed.StringRes2;
import unnamed.ToastUtil;
import unnamed.AddActionDialog;
import unnamed.WwLog;
import unnamed.DrawableRes8;
import unnamed.LayoutRes7;
import unnamed.DialogUtil;
import unnamed.AccountManager3;

public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener {

    public String locateFileId;
    public String parentFolderId;
    public String spaceId;
    public QyDiskFile currentFolder;
    /**
     * 是否处于搜索模式
     */
    public boolean inSearchMode;
    public String searchText;
    public int sceneType;
    public DiskListAdapter listAdapter;
    public View rootView;
    public TopBarView topBarView;
    public MessageListTopTipBarView topTipBarView;
    public SuperListView listView;
    public CommonListHeaderTipsView headerTipsView;
    public QyDiskFragmentActionBar actionBar;
    public QyDiskNavigateBarView navigateBarView;
    public AddActionDialog addActionDialog;
    public DropdownMenu dropdownMenu = null;
    public LinearLayout headerContainer = null;
    public boolean loadingMore = false;
    public boolean loadFinished = false;
    public List<QyDiskFile> fileList = new ArrayList<>();
    public boolean canAdd = false;
    public boolean canMove = false;
    /**
     * canShare and canCopy start as true, and the others start as false. showContextMenu
     * overwrites all four for spaces other than type 1.
     */
    public boolean canShare = true;
    public boolean canCopy = true;
    public boolean canRename = false;
    public boolean needRefresh = false;
    public View emptyFooterView = null;
    public View hintFooterView = null;
    public TextView hintTextView = null;
    public Set<String> selectedFileIds = new HashSet<>();
    public List<QyDiskFile> pendingFiles = new ArrayList<>();
    public long lastSearchTime = 0L;

    public final void handleUploadPause(QyDiskFile item) {
        WwLog.warn("QyDiskFragment", "handleUploadPause()...");
        item.pauseUpload(this, new Callback22<QyDiskFile, Boolean>() {
            @Override
            public boolean call(QyDiskFile qyDiskFile, Boolean success) {
                // The row is refreshed only when the pause succeeded.
                if (success) {
                    QyDiskFragment.accessUpdateFileItem(QyDiskFragment.this, qyDiskFile);
                }
                return true;
            }
        });
    }

    public final void handleTrashDelete(QyDiskFile item) {
        if (item == null) {
            return;
        }
        // With no network, the request is never sent.
        if (!NetworkCheckUtil.checkNetwork(getActivity())) {
            return;
        }
        item.deleteFromTrash(this, new IQyDiskFile.Callback() {
            @Override
            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                // On failure the row stays and the server message is shown. On success the row for
                // the returned object is removed.
                if (error != 0) {
                    QyDiskFragment fragment = QyDiskFragment.this;
                    QyDiskFragment.accessShowErrorDialog(fragment, fragment.getActivity(), errorMsg);
                    return;
                }
                SS.reportCount(79505456, "trash_delete", 1);
                QyDiskFragment.accessListAdapter(QyDiskFragment.this).removeFile((QyDiskFile) objectData);
            }
        });
    }

    /**
     * 退出搜索模式
     */
    public final void exitSearchMode() {
        // Leaving search mode when not in it is a no-op, so the normal list is not reloaded twice.
        if (!inSearchMode) {
            return;
        }
        inSearchMode = false;
        // The query is cleared before the top bar switches back and the list reloads from offset
        // 0.
        searchText = "";
        topBarView.setNoneSearchMode();
        requestFileList(0L);
    }

    public final void initFooterViews() {
        // Each footer is built only once. Whether it is attached to the list is decided on that
        // first call alone, because later calls skip this block and only refresh the upload hint.
        if (emptyFooterView == null) {
            emptyFooterView = LayoutInflater.from(getActivity()).inflate(LayoutRes7.v,
                    null);
            PhotoImageView imageView = (PhotoImageView) emptyFooterView.findViewById(IdRes.a);
            TextView textView = (TextView) emptyFooterView.findViewById(IdRes.x2);
            imageView.setImageResource(DrawableRes8.e);
            textView.setText(StringRes2.W1);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.addView(emptyFooterView);
            // Setting a listener makes the footer clickable, so a tap on it is consumed here and
            // does nothing.
            emptyFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // The empty footer is attached only in loading state and not on special page types.
            if (isLoadingState() && !isSpecialPageType()) {
                listView.addFooterView(layout);
            }
        }
        if (hintFooterView == null) {
            hintFooterView = LayoutInflater.from(getActivity()).inflate(LayoutRes7.A,
                    null);
            hintTextView = (TextView) hintFooterView.findViewById(IdRes.e);

            LinearLayout layout = new LinearLayout(getActivity());
            layout.addView(hintFooterView);
            // The hint footer is attached on every page type except the special ones.
            if(!isSpecialPageType()) {
                listView.addFooterView(layout);
            }
            // The hint starts hidden. updateUploadHint below runs on every call.
            hintFooterView.setVisibility(View.GONE);
        }
        updateUploadHint();
    }

    public final void handleTrashRecover(QyDiskFile item) {
        if (item == null) {
            return;
        }
        if (!NetworkCheckUtil.checkNetwork(getActivity())) {
            return;
        }
        item.recoverFromTrash(this, new IQyDiskFile.Callback() {
            @Override
            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                if (error != 0) {
                    // Only these two error codes get a dialog. All other failures return with no
                    // feedback.
                    if (error == -9021 || error == -9003) {
                        QyDiskFragment.accessShowErrorCodeDialog(QyDiskFragment.this, error);
                    }
                    return;
                }
                ToastUtil.showIconToast(StringRes2.q3, 1);
                SS.reportCount(79505456, "trash_recover", 1);
                // The recovered item is dropped from this list after the toast and the count
                // report.
                QyDiskFragment.accessListAdapter(QyDiskFragment.this).removeFile((QyDiskFile) objectData);
            }
        });
    }

    /**
     * 进入搜索模式
     */
    public final void enterSearchMode() {
        // Entering search mode twice is a no-op, so the count is not reported twice and the list
        // is not reloaded twice.
        if (inSearchMode) {
            return;
        }
        SS.reportCount(78502971, "netdisc_search", 1);
        inSearchMode = true;
        // The query is cleared first because it is passed as the search box's initial text just
        // below.
        searchText = "";
        topBarView.setIsAutoShowSoftInput(true);
        topBarView.setSearchMode(searchWatcher, searchText, StringRes2.W0);
        reloadFolderList(false, true, null);
    }

    public final void initHeaderView() {
        headerTipsView = new CommonListHeaderTipsView(getActivity());
        // The container is created and attached at most once, and only if the list is in loading
        // state at that moment. refreshTipView runs on every call.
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
                        item.modify(QyDiskFragment.this.getActivity(), new IQyDiskFile.Callback() {
                            @Override
                            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                                // Error -1 ends quietly with no dialog. Every other non-zero error
                                // shows errorMsg.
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
                                // The old object is updated in place before the row is refreshed,
                                // so anything still holding the old reference sees the new data.
                                oldFile.updateFrom(newFile);
                                QyDiskFragment.accessUpdateFileItem(QyDiskFragment.this, newFile);
                                QyDiskFragment.this.updateActionBar();
                            }
                        });
                    }
                }
            });
            // Returning here keeps the confirmed path from falling through to the unconfirmed
            // modify below.
            return;
        }
        item.modify(getActivity(), new IQyDiskFile.Callback() {
            @Override
            public void onResult(int error, String errorMsg, IQyDiskFile objectData) {
                // Error -1 ends quietly with no dialog. Every other non-zero error shows errorMsg.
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
                // The old object is updated in place before the row is refreshed, so anything
                // still holding the old reference sees the new data.
                oldFile.updateFrom(newFile);
                QyDiskFragment.accessUpdateFileItem(QyDiskFragment.this, newFile);
                QyDiskFragment.this.updateActionBar();
            }
        });
    }

    public final void checkAndShowTopMenuActionDialog() {
        QyDiskFile folder = currentFolder;
        // Without a current folder no permission can be checked, so the tap does nothing visible
        // beyond the log.
        if (folder == null) {
            WwLog.error("QyDiskFragment", "checkAndShowTopMenuActionDialog  current folder is null can't check permission!");
            return;
        }
        // Space type 1 checks add permission on the folder object itself. Other spaces ask the
        // server with request type 7.
        if (folder.getSpaceType() == 1) {
            if (currentFolder.hasAddPermission()) {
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
            if (currentFolder.getFileId() == null) {
                WwLog.error("QyDiskFragment",
                        "checkAndShowTopMenuActionDialog  current folder's fileId is null can't check permission!");
                return;
            }
            // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
            req.fileId = currentFolder.getFileId().getBytes();
            QyDiskService.getService().ShareAuthOp(req, new ICommonResultDataISBsCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    boolean contains;
                    try {
                        // If parsing fails, the result is "not allowed" and the user gets the
                        // no-permission toast. errorCode is only logged, so a response that parses
                        // is used whatever its code. Only operation 42 opens the add menu.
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

    /**
     * Header and footers are added before setAdapter. On older Android versions, adding them after
     * the adapter is set throws IllegalStateException.
     */
    public final void initListView() {
        initHeaderView();
        initFooterViews();
        listView.setAdapter(listAdapter);
    }

    public final void showContextMenu(QyDiskFile item) {
        if (item == null) {
            return;
        }
        if (item.getSpaceType() == 1) {
            // Space type 1 uses the locally reset permissions and sends no server query.
            resetPermissions();
            updateActionBar();
            showFileContextMenu();
        } else {
            QyDiskProto.ShareAuthMgrReq req = new QyDiskProto.ShareAuthMgrReq();
            req.type = 1;
            req.corpId = AccountManager3.getInstance().getCorpId();
            req.vid = AccountManager3.getInstance().getVid();
            // Doc items are identified by docId and everything else by fileId. A doc with no doc
            // item aborts with only a log line.
            if (item.isDoc()) {
                if (item.getDocItem() == null) {
                    WwLog.error("QyDiskFragment", "showContextMenu doc type get file item is null");
                    return;
                }
                req.docId = item.getDocItem().docId;
            } else {
                req.fileId = item.getFileId().getBytes();
            }
            QyDiskService.getService().ShareAuthOp(req, new ICommonResultDataISBsCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, byte[] data) {
                    try {
                        // If parsing fails, the four can* flags keep their earlier values and no
                        // menu opens. The failure is only logged.
                        List<Integer> operations = Ints.asList(QyDiskProto.ShareAuthMgrRsp.parseFrom(data).allowOperations);
                        // All four flags are overwritten from the server's allowed operations
                        // before the action bar is rebuilt. canRename is not touched on this path.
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
        DiskListAdapter adapter = listAdapter;
        if (adapter == null) {
            return false;
        }
        List<QyDiskFile> selectedFiles = adapter.getSelectedFiles();
        // With no selected files there is nothing to operate on, so the answer is false rather
        // than a vacuous true.
        if (WwUtil.sizeOf(selectedFiles) <= 0) {
            return false;
        }
        for (QyDiskFile file : selectedFiles) {
            // && binds tighter than ||, so this reads as (neither a saved file nor a directory) OR
            // transferring OR pending OR failed. Any one such file makes the whole selection
            // inoperable.
            if (!file.isSavedFile() && !file.isDirectory() || file.isTransferring() || file.isPending() || file.isFailed()) {
                return false;
            }
        }
        return true;
    }

    public final void onSearchClick() {
        // Stats are reported before any branch, even when no search ends up opening.
        if (isTrashScene()) {
            SS.reportCount(79505456, "search_in_trash", 1);
        } else if (isMyDriveScene()) {
            SS.reportCount(79505456, "search_in_mydrive", 1);
        } else {
            SS.reportCount(79505456, "search_in_space", 1);
        }
        // With a spaceId, scenes 5 and 1 open a result-returning search for the space or the
        // share. Scenes 8, 10, 13, 14 and 15 search in place. Scene 4 opens a result-returning
        // search with request code 261. All other scenes open a plain search.
        if (!TextUtils.isEmpty(spaceId)) {
            int scene = sceneType;
            if (scene == 5) {
                // Without the host activity the tap is silently ignored.
                if (getQyDiskActivity() != null) {
                    startActivityForResult(EnterpriseDiskSearchActivity.buildSpaceSearchIntent(getActivity(),
                            getQyDiskActivity().getSpaceInfo(), getQyDiskActivity().getSpaceName(), spaceId), 274);
                }
            } else if (scene == 1) {
                if (getQyDiskActivity() != null) {
                    startActivityForResult(EnterpriseDiskSearchActivity.buildShareSearchIntent(getActivity(),
                            getQyDiskActivity().getShareInfo(), spaceId), 273);
                }
            } else if (scene != 8 && scene != 10 && scene != 13 && scene != 14 && scene != 15) {
                if (scene == 4) {
                    // At the root the whole space is searched. Below the root the search is
                    // limited to the current folder's id.
                    if (isRootFolder()) {
                        Intent intent = EnterpriseDiskSearchActivity.Companion.buildSearchIntent(spaceId);
                        intent.putExtra("extra_cloud_disk_scene", 4);
                        startActivityForResult(intent, 261);
                    } else {
                        Intent intent = EnterpriseDiskSearchActivity.Companion.buildFolderSearchIntent(spaceId, currentFolder.getFileId());
                        intent.putExtra("extra_cloud_disk_scene", 4);
                        startActivityForResult(intent, 261);
                    }
                } else if (isRootFolder()) {
                    startActivity(EnterpriseDiskSearchActivity.Companion.buildSearchIntent(spaceId));
                } else {
                    startActivity(EnterpriseDiskSearchActivity.Companion.buildFolderSearchIntent(spaceId, currentFolder.getFileId()));
                }
            } else {
                enterSearchMode();
            }
        } else {
            // Without a spaceId only scene 4 and the in-place scenes react. Any other scene does
            // nothing beyond the stats report.
            int scene = sceneType;
            if (scene == 4) {
                Intent intent = EnterpriseDiskSearchActivity.Companion.buildSearchIntent("");
                intent.putExtra("extra_cloud_disk_scene", 4);
                startActivityForResult(intent, 261);
            } else if (scene == 8 || scene == 10 || scene == 13 || scene == 14 || scene == 15) {
                enterSearchMode();
            }
        }
    }

    /**
     * These static pass-throughs read, write or call the named member of the given fragment and
     * add no checks of their own.
     */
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
     * Only the positive button dismisses the dialog here. Other buttons are left to the dialog's
     * default handling.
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

    /**
     * Only the positive button dismisses the dialog here. Other buttons are left to the dialog's
     * default handling.
     */
    public static void onTipDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }

    public static void accessChangeSortType(QyDiskFragment fragment, int type) {
        fragment.changeSortType(type);
    }

    public static void accessOpenFile(QyDiskFragment fragment, QyDiskFile file, boolean first, boolean second, boolean third) {
        fragment.openFile(file, first, second, third);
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

    public static QyDiskFragmentActivity_Params accessParams(QyDiskFragment fragment) {
        return fragment.getParams();
    }

    /**
     * Null is treated as an empty string. For example, isSameString(null, "") is true and
     * isSameString(null, "a") is false.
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
        return fragment.isRootFolder();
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
}
