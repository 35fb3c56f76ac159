package com.tencent.wework.qydisk.controller;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.common.primitives.Ints;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.views.MessageListTopTipBarView;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.view.QyDiskFragmentActionBar;
import com.tencent.wework.qydisk.view.QyDiskNavigateBarView;
import com.tencent.wework.statistics.Statistics2;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.Callback22;
import unnamed.RecentFolderStore;
import unnamed.StringRes2;
import unnamed.QyDiskFile;
import unnamed.ToastUtil;
import unnamed.DiskListAdapter;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.DiskErrorHandler;
import unnamed.StringUtil2;
import unnamed.AddActionDialog;
import unnamed.WwLog;
import unnamed.DrawableRes8;
import unnamed.StringChecks;
import unnamed.DialogUtil;
import unnamed.AccountManager3;

public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener {

    public String fileId;
    public String currentFolderId;
    public QyDiskProto.SpaceItem spaceItem;
    public QyDiskFile currentFolder;
    public boolean hasPendingLoad;
    public int pageType;
    public DiskListAdapter fileAdapter;
    public View rootView;
    public TopBarView topBar;
    public MessageListTopTipBarView topTipBar;
    public SuperListView listView;
    public View folderLoadingView;
    public CommonListHeaderTipsView headerTipsView;
    public EmptyViewStub emptyView;
    public View loadingView;
    public View bottomBar;
    public QyDiskFragmentActionBar actionBar;
    public QyDiskNavigateBarView navigateBar;
    public AddActionDialog bottomMenu;
    public ImageView iconView;
    public DropdownMenu dropdownMenu = null;
    public LinearLayout containerLayout = null;
    public boolean folderLoading = false;
    public boolean isBatchMode = false;
    public boolean hasMoreData = false;
    public List<QyDiskFile> fileList = new ArrayList<>();
    public boolean canShare = false;
    public boolean canDelete = true;
    public View footerView = null;
    public ActionBarHandler actionCallback = new ActionBarHandler();
    /**
     * Total of totalSize over the last forwarded selection.
     */
    public long forwardSize = 0L;
    public FileFilterProvider adapterFactory = new FileFilterProvider();
    /**
     * Filled with getLocalKey() values during forwarding. Cleared together with
     * fileNameSelectionCounts before each forward.
     */
    public Map<String, Integer> fileIdSelectionCounts = new HashMap<>();
    public Map<String, Integer> fileNameSelectionCounts = new HashMap<>();

    /**
     * The static access methods below let inner handlers and callbacks reach fragment members.
     * Each only forwards to the member it names.
     */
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

    public final boolean isImageFile(QyDiskFile file) {
        return file != null && FileUtil.FileType.image == FileUtil.getFileType(file.getName());
    }

    /**
     * False when there is no space item.
     */
    public final boolean isSpaceTypeThree() {
        QyDiskProto.SpaceItem item = spaceItem;
        return item != null && item.type == 3;
    }

    public final void loadFirstPage() {
        requestData(0L);
    }

    /**
     * Gives the same answer as isRootLevel(); no loading flag is read.
     */
    public final boolean isLoadingState() {
        return isRootLevel();
    }

    /**
     * Same type set as FileFilterProvider.createFilter.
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
     * No folder counts the same as the root.
     */
    public final boolean isRootOrEmptyFolder() {
        QyDiskFile folder = currentFolder;
        return folder == null || folder.isRoot();
    }

    /**
     * Keeps the caller's list itself, so later changes by either side are shared.
     */
    public void assignFileList(List<QyDiskFile> list) {
        fileList = list;
    }

    public void chooseFileFromAlbum() {
        openAlbumForUpload(199);
    }

    public final void onItemSelectedHook(QyDiskFile file) {}

    public final int getAdapterMode() {
        return fileAdapter.getMode(isSpaceTypeTwo());
    }

    /**
     * Returns the list unchanged; an override can narrow it.
     */
    public List<QyDiskFile> filterFileList(List<QyDiskFile> list) {
        return list;
    }

    /**
     * Types 11 to 14 have no sort; 13 and 14 are also special page types.
     */
    public boolean supportsSortMode() {
        int type = pageType;
        return type != 11 && type != 12 && type != 13 && type != 14;
    }

    /**
     * Hands val to DiskErrorHandler.handleError with the host activity.
     */
    public final void openActivityForResult(int val) {
        DiskErrorHandler.handleError(getActivity(), val);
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
        int sortType = QyDiskService.getService().GetSortFileType();
        // Service values map in pairs: 0 or 1 to 1010, 2 or 3 to 1011, 4 or 5 to 1012. Anything
        // else, including negatives, gives 0.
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

    @Override
    public boolean handleBackKeyClicked() {
        handleBackPress();
        return true;
    }

    public final void openFileDetail(QyDiskFile file) {
        // Only a zero errCode redraws the list. Other results produce no message here.
        QyDiskEngine.getInstance().addToCollection(getActivity(), file, new ICommonStringCallback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                if (errCode == 0) {
                    QyDiskFragment.accessFileAdapter(QyDiskFragment.this).notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void reloadFolderList(boolean clear, boolean forceScrollToBottom, List<QyDiskFile> fileList) {
        bindDataList(currentFolderId, fileId, clear, forceScrollToBottom, fileList);
    }

    public boolean canShowActionBar() {
        return true;
    }

    public boolean canShowTopBar() {
        return true;
    }

    public final void openFileWithResult(QyDiskFile file) {
        QyDiskFragment fragment = this;
        // The result is handed to onWechatShareResult with the same file.
        QyDiskEngine.getInstance().forwardFileToWechat(getActivity(), file,
                (resultCode, errorMessage) -> fragment.onWechatShareResult(file, resultCode, errorMessage));
    }

    public class FileFilterProvider {
        /**
         * Only page types 8, 10, 13 and 14 get a filter, the same set as isSpecialPageType; keep
         * them in step. Others get null.
         */
        public DiskListAdapter.FileFilter createFilter() {
            int type = QyDiskFragment.this.pageType;
            if (type != 8 && type != 10 && type != 13 && type != 14) {
                return null;
            }
            return createFileFilter();
        }

        /**
         * Outcomes of isFiltered: null gives true, a directory always false, a file that is not
         * uploading true. onlyEntityFile with a virtual file gives true. With a type list, false
         * only when the lowercased extension is in it, otherwise true. With no params or no list,
         * false.
         */
        public final DiskListAdapter.FileFilter createFileFilter() {
            return new DiskListAdapter.FileFilter() {
                @Override
                public boolean isFiltered(QyDiskFile file) {
                    boolean filtered = true;
                    if (file == null) {
                        return true;
                    }
                    if (file.isDirectory()) {
                        return false;
                    }
                    if (!file.isUploading()) {
                        return true;
                    }
                    QyDiskFragmentActivity_Params params = QyDiskFragment.accessActivityParams(QyDiskFragment.this);
                    if (params != null && params.onlyEntityFile && file.isVirtualFile()) {
                        return true;
                    }
                    if (params != null && params.filterSupportFileType != null) {
                        Set<String> supportedTypes = new HashSet<>();
                        if (!StringChecks.isEmpty(params.filterSupportFileType)) {
                            // The list is slash separated, e.g. "pdf/docx". Entries are not
                            // lowercased while the extension is, so entries need to be lowercase
                            // to match. A non-null but empty list leaves the set empty, so every
                            // such file gives true.
                            String[] types = params.filterSupportFileType.split("/");
                            for (String type : types) {
                                supportedTypes.add(type);
                            }
                        }
                        return !StringUtil.isEmpty(file.getExtension(false))
                                && supportedTypes.contains(file.getExtension(false).toLowerCase()) ? false : filtered;
                    }
                    return false;
                }
            };
        }
    }

    public class ActionBarHandler {
        /**
         * Types 1, 3, 4, 5 and 9 route to the bottom action bar handler, 10 to multi-choose
         * forwarding. Every other type gets null.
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

        public final void doBatchMoveToHere(List<QyDiskFile> selected) {
            // Network is checked here and again inside. With no current folder or an empty
            // selection nothing is shown and nothing is sent.
            if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                return;
            }
            if (QyDiskFragment.this.currentFolder != null && !WwUtil.isListEmpty(selected)) {
                if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                    return;
                }
                DialogUtil.showProgress(QyDiskFragment.this.getActivity(), WwUtil.getString(StringRes2.loading));
                WwLog.logDebug("QyDiskFragment", "doBatchMoveToHere()-->mCurrFolder: ", QyDiskFragment.this.currentFolder.getName(),
                        QyDiskFragment.this.currentFolder.getPathId());
                QyDiskEngine.getInstance().moveFiles(QyDiskFragment.this.currentFolder, selected, new Callback22<Integer, String>() {
                    @Override
                    public boolean call(Integer resultCode, String resultMessage) {
                        WwLog.logWarnDev("QyDiskFragment", "doBatchMoveToHere()->onResult:", resultCode, resultMessage);
                        DialogUtil.dismissProgress(QyDiskFragment.this.getActivity());
                        if (resultCode.intValue() != 0) {
                            String message = StringUtil.isEmpty(resultMessage) ? WwUtil.getString(StringRes2.operation_failed) : resultMessage;
                            DialogUtil.showAlert(QyDiskFragment.this.getActivity(), null, message, WwUtil.getString(StringRes2.confirm), null);
                            // Failure returns false and success true. Unlike the single move,
                            // batch success shows no toast.
                            return false;
                        }
                        Statistics2.report(79505456, "file_move_success_multi", 1);
                        // -1 is passed on to the list reload after any successful move.
                        QyDiskFragment.accessReloadList(QyDiskFragment.this, -1);
                        return true;
                    }
                });
            }
        }

        /**
         * No network check here; handleMoveToHere checks before calling. The callback always
         * returns true, and only success shows a toast and reloads.
         */
        public final void doSingleMoveToHere(QyDiskFile file) {
            if (file != null && QyDiskFragment.this.currentFolder != null) {
                List<QyDiskFile> selected = new ArrayList<>();
                selected.add(file);
                DialogUtil.showProgress(QyDiskFragment.this.getActivity(), WwUtil.getString(StringRes2.loading));
                WwLog.logDebug("QyDiskFragment", "doSingleMoveToHere()-->mCurrFolder: ", QyDiskFragment.this.currentFolder.getName(),
                        QyDiskFragment.this.currentFolder.getPathId(), QyDiskFragment.this.getActivity());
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

        public final void handleMoveToHere() {
            if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                return;
            }
            // The selection comes from the engine, not the adapter. Zero items do nothing, one
            // takes the single path, more take the batch path.
            List<QyDiskFile> selected = QyDiskEngine.getInstance().getFileList();
            if (WwUtil.listSize(selected) == 1) {
                doSingleMoveToHere(selected.get(0));
            } else if (WwUtil.listSize(selected) > 1) {
                doBatchMoveToHere(selected);
            }
        }

        /**
         * Does nothing unless the host is the disk activity; the share id and name come from it.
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

        public final void handleSaveToHere() {
            if (QyDiskFragment.this.getQyDiskActivity() == null) {
                return;
            }
            try {
                // The click is counted before the network check, so it is reported even when
                // offline.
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
                            // These two codes go to the trash error handler. Every other failure
                            // shows an alert with the server message, or the generic text when
                            // that is empty.
                            if (resultCode != -9021 && resultCode != -9003) {
                                ActionBarHandler.accessShowErrorToast(ActionBarHandler.this, resultCode, resultMessage,
                                        WwUtil.getString(StringRes2.operation_failed));
                            } else {
                                QyDiskFragment.accessHandleTrashError(QyDiskFragment.this, resultCode);
                            }
                            return;
                        }
                        // Path ids of every entry now listed, followed by the current folder's,
                        // are recorded as recent folders.
                        ArrayList<String> folders = new ArrayList<>();
                        for (QyDiskFile file : (List<QyDiskFile>) QyDiskFragment.accessFileList(QyDiskFragment.this)) {
                            folders.add(file.getPathId());
                        }
                        QyDiskFile folder = QyDiskFragment.this.currentFolder;
                        if (folder != null) {
                            folders.add(folder.getPathId());
                        }
                        RecentFolderStore.INSTANCE.addFolders(folders);
                        // The first returned file id feeds the report below. With no items it is
                        // the empty string.
                        String savedFileId = items != null && items.length != 0 ? StringUtil2.bytesToString(items[0].fileId) : "";
                        QyDiskFragmentActivity_Params params = QyDiskFragment.accessActivityParams(QyDiskFragment.this);
                        WwLog.logWarnDev("QyDiskFragment", "handleSaveToHere()",
                                params == null ? "null" : Integer.valueOf(params.extraFlag));
                        if (params != null && params.extraFlag == 1) {
                            Statistics2.report(79505437, "wedrive_web_save_to", 1);
                            // A failing report is swallowed so the success toast, result and
                            // finish still happen.
                            try {
                                QyDiskService.getService().QyDiskReport(10, new String[]{savedFileId});
                            } catch (Throwable ignored) {}
                        }
                        ToastUtil.showImageToast(WwUtil.getString(StringRes2.save_success), DrawableRes8.icon_success);
                        Statistics2.report(79505456, "forward_to_drive_success", 1);
                        Intent resultIntent = new Intent();
                        // -1 is Activity.RESULT_OK. The caller gets an empty intent and this
                        // screen closes.
                        QyDiskFragment.this.getActivity().setResult(-1, resultIntent);
                        QyDiskFragment.this.finish();
                    }
                });
            } catch (Exception e) {
                WwLog.logWarnDev("QyDiskFragment", "buildForSelectDirForward onActionBarClick err: ", e);
                showErrorToast(-1, "", WwUtil.getString(StringRes2.operation_failed));
            }
        }

        /**
         * With no current folder nothing happens beyond an assert log. Kind 1 folders are checked
         * with the local write flag. All others wait for the server check below, and nothing runs
         * until it answers.
         */
        public final void onBottomActionBarClick(int actionId) {
            QyDiskFile folder = QyDiskFragment.this.currentFolder;
            if (folder == null) {
                WwLog.logAssert("QyDiskFragment", "onBottomActionBarClick current folder is null");
                return;
            }
            if (folder.getItemKind() == 1) {
                if (QyDiskFragment.this.currentFolder.hasWritePermission()) {
                    if (actionId == QyDiskFragmentActionBar.Actions.SHOW_MEMBERS) {
                        QyDiskFragment fragment = QyDiskFragment.this;
                        fragment.showSharePeople(fragment.currentFolder);
                    } else if (actionId == QyDiskFragmentActionBar.Actions.CONFIRM_HERE) {
                        // This page-type dispatch is repeated in the server callback below; both
                        // must list the same types.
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
                // Without a file id there is nothing to ask about, so the click is dropped.
                if (QyDiskFragment.this.currentFolder.getFileId() == null) {
                    WwLog.logAssert("QyDiskFragment",
                            "onBottomActionBarClick  current folder's fileId is null can't check permission!");
                    return;
                }
                req.fileId = QyDiskFragment.this.currentFolder.getFileId().getBytes();
                QyDiskService.getService().ShareAuthOp(req, new ICommonResultDataISBsCallback() {
                    @Override
                    public void onResult(int res, String str, byte[] data) {
                        boolean hasPermission;
                        try {
                            // Permission rests only on whether the parsed allowOperations contains
                            // 42. The res code is only logged, and any parse failure, including
                            // null data, counts as no permission.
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
                                // pageType is read when the server answers, not when the button
                                // was pressed.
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

        /**
         * Despite the name this shows an alert dialog. resultCode is ignored, and resultMessage
         * wins unless it is empty.
         */
        public final void showErrorToast(int resultCode, String resultMessage, String errorMessage) {
            String message = StringUtil.isEmpty(resultMessage) ? errorMessage : resultMessage;
            DialogUtil.showAlert(QyDiskFragment.this.getActivity(), null, message, WwUtil.getString(StringRes2.confirm), null);
        }

        /**
         * These static forwards let the anonymous listeners and callbacks call back into this
         * handler.
         */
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

        public final QyDiskFragmentActionBar.OnActionClickListener createMultiChooseListener() {
            return new QyDiskFragmentActionBar.OnActionClickListener() {
                @Override
                public void onActionClick(QyDiskFragmentActionBar bar, int actionId) {
                    // Only FORWARD is handled; other action ids are ignored.
                    if (actionId == QyDiskFragmentActionBar.Actions.FORWARD) {
                        List<QyDiskFile> selected = new ArrayList<>();
                        List<String> fileIds = new ArrayList<>();
                        // Ids are collected in the adapter's selection order, which fixes the
                        // pairing with the returned storage ids.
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
                                // Storage ids are matched to files by position, storeIds[i] to
                                // selected[i], so the counts must be equal. Any mismatch or
                                // non-zero result only shows the prepare-failed toast.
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
                                        // forwardSize is reset to 0 just above and then summed
                                        // over the selection. For example, files of 100 and 250
                                        // bytes leave 350.
                                        QyDiskFragment.accessSetForwardSize(fragment, QyDiskFragment.accessForwardSize(fragment) + file.totalSize);
                                        file.prepareForForward();
                                        // The key written here is getLocalKey(), not the file id.
                                        // Every forwarded file starts at 0 after the maps were
                                        // cleared.
                                        QyDiskFragment.accessFileIdSelectionCounts(QyDiskFragment.this).put(file.getLocalKey(), 0);
                                        forwardList.add(file);
                                    }
                                    if (forwardList.size() <= 0) {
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

        /**
         * Every action id goes to onBottomActionBarClick, which filters by id itself.
         */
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
         * Lets the anonymous server callback read the current page type.
         */
        final QyDiskFragment getOuterFragment() {
            return QyDiskFragment.this;
        }
    }
}
