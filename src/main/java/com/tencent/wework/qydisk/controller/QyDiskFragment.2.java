package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.ConversationState;
import unnamed.ContactChooseService;
import unnamed.EncryptionChecker;
import unnamed.StringRes2;
import unnamed.QyDiskFile;
import unnamed.ToastUtil;
import unnamed.DiskListAdapter;
import unnamed.ActivityStack;
import unnamed.MessageHelper;
import unnamed.BooleanCallback;
import unnamed.AppConfig;
import unnamed.DiskErrorHandler;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.AddActionDialog;
import unnamed.WwLog;
import unnamed.DrawableRes8;
import unnamed.DialogUtil;
import unnamed.MessageItemCallback;

/**
 * Fragment that lists one folder of a disk space. currentFolderId holds the space id and
 * currentFolder the folder being shown; a null currentFolder means no folder has been entered yet.
 */
public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener {
    public String currentTitle;
    public String fileId;
    public String currentFolderId;
    public QyDiskProto.SpaceItem spaceItem;
    public QyDiskFile currentFolder;
    public QyDiskFile targetFile;
    public String extraText;
    public int sceneType;

    /**
     * 文件列表
     */
    public DiskListAdapter fileAdapter;

    public int fragmentType;

    public View rootView;

    public TopBarView topBarView;

    public SuperListView listView;

    public View loadingView;
    public CommonListHeaderTipsView headerTipsView;
    public EmptyViewStub emptyViewStub;
    public AddActionDialog addActionDialog;
    public TextView tipsTextView;
    public DropdownMenu dropdownMenu = null;
    public LinearLayout containerLayout = null;
    public boolean editMode = false;
    public boolean loading = false;
    public boolean dataLoaded = false;
    public List<String> fileIds = null;
    public View footerEmptyView = null;
    public View headerView = null;
    public boolean isRunning = false;
    public Set<String> selectedIds = new HashSet<>();
    public FileFilterProvider adapterFactory = new FileFilterProvider();
    public Map<String, Integer> fileIdSelectionCounts = new HashMap<>();

    /**
     * True when there is nowhere further up to go. With no folder this is always true. In
     * personal-mode corps a group space also counts as top level, except in scene 4.
     */
    public final boolean isAtTopLevel() {
        if (currentFolder == null) {
            return true;
        }

        if (CorpManager.getInstance().isCurrentPersonalModeCorp() && currentFolder.isGroupSpace()) {
            return (sceneType != 4);
        }

        return false;
    }

    public void updateUploadHint() {
        // The footer is shown only in the loading state, outside personal mode, and only when the
        // adapter already has items. In every other case it is hidden.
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
     * Creates a document (type 1) named from the default new-doc string. At the root the parent id
     * is the space id itself; deeper in, it is the current folder's file id, so currentFolder must
     * be set there.
     */
    public final void createNewDoc() {
        // The progress shown here is expected to be dismissed by the result handler.
        showProgress("");

        QyDiskService.getService().CreateDoc(1,
                WwUtil.getStringRes(StringRes2.newDocName),
                currentFolderId, isRootOrEmptyFolder() ? currentFolderId : currentFolder.getFileId(),
                (int errCode, String cpId1, QyDiskProto.FileItem[] items) -> {
                    onExcelCreated(errCode, cpId1, items);
                });
    }

    /**
     * Goes one level up. At the top level this is a plain back action.
     */
    public final void reloadParentData2() {
        if (isAtTopLevel()) {
            onBackClick();
        } else {
            // In scene 4, a space's root leads back to the space list, unless the activity holds
            // only one space.
            if (currentFolder.isSpaceDirectory() && (sceneType == 4)) {
                // Go back to the space list instead of loading the parent
                if (getActivity() != null && !getQyDiskActivity().isSingleSpace()) {
                    spaceItem = null;
                    currentFolderId = null;
                    updateSpaceFolder(null);
                    return;
                }
            }

            // The parent key is the space id. When the parent id equals it, the parent is the
            // space root, which must be fetched as a space rather than as a file.
            final String spaceId = currentFolder.getParentKey();
            final String targetId = currentFolder.getParentId();

            if (StringUtil.equals(spaceId, targetId)) {
                QyDiskService.getService().GetSpaceById(spaceId, new QyDiskService.IQyDiskSpaceListCallback() {
                    @Override
                    public void onResult(int errorCode, String errorString, QyDiskProto.SpaceItem[] arrayOfSpaceItems) {
                        WwLog.d("QyDiskFragment", "requestDataFromNetwork arrayOfSpaceItems size: " + (arrayOfSpaceItems == null ? 0 : arrayOfSpaceItems.length)
                                + ", errorCode: " + errorCode);

                        // A failed space lookup only logs, so the user stays on the current
                        // folder.
                        if (arrayOfSpaceItems == null
                                || arrayOfSpaceItems.length == 0
                                || (errorCode != 0)) {
                            ToastUtil.logInfo("requestDataFromNetwork getCloudDiskFolderObjectsByFolderId error=" + errorCode);
                            return;
                        }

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
                        // A failed or empty parent lookup falls back to a back action.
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
     * Same as createNewDoc, but with type 0 and the default new-folder name.
     */
    public final void createNewFolder() {
        showProgress("");

        QyDiskService.getService().CreateDoc(0,
                WwUtil.getStringRes(StringRes2.newFolderName),
                currentFolderId, isRootOrEmptyFolder() ? currentFolderId : currentFolder.getFileId(),
                (int errCode, String cpId1, QyDiskProto.FileItem[] items) -> {
                    onWordCreated(errCode, cpId1, items);
                });
    }

    public final void requestData2(long corpId) {
        WwLog.d("QyDiskFragment", "requestData()", corpId);
        loadData(corpId);
    }

    /**
     * Forwards several files at once. A single folder anywhere in the list aborts the whole batch,
     * before anything is stored or sent.
     */
    public final void forwardBatch(final List<QyDiskFile> fileList) {
        WwLog.d("QyDiskFragment", "doBatchForward()", WwUtil.getCollectionSize(fileList));
        SS.reportEvent(79505456, "file_forward_success_multi", 1);
        boolean hasWedriveFileFlag = false;
        List<QyDiskFile> fileList2 = new ArrayList<>();
        for (QyDiskFile f : fileList) {
            if (f.isDirectory()) {
                Toast.makeText(getActivity(), StringRes2.forwardFolderUnsupported, Toast.LENGTH_SHORT).show();
                return;
            }

            // Any non-personal file marks the batch as forwarded from the disk for the extra
            // statistic.
            if (!f.isPersonal() && !f.isDirectory()) {
                hasWedriveFileFlag = true;
            }
            fileList2.add(f);
        }

        // 转发非个人空间中的文件，标识为转发自微盘
        if (hasWedriveFileFlag) {
            SS.reportEvent(79505456, "wedrive_file_forward_ww", 1);
        }

        // 添加转发文件
        QyDiskEngine.getInstance().setFileList(fileList2);

        WwUtil.getStringRes(StringRes2.forwardStarted);
        WwUtil.formatStringRes(StringRes2.forwardCountFormat, WwUtil.getCollectionSize(fileList2));

        showProgress("");

        // The inline-forward flag is on only when forwarding is enabled and encryption is off.
        QyDiskEngine.buildMessageItems(getActivity(), fileList, AppConfig.forwardEnabled && !EncryptionChecker.isEncryptionEnabled(), new MessageItemCallback() {
            @Override
            public void onMessageItems(int errorCode, String errorMsg, List<IMsgItem> messageItems) {
                // Progress is dismissed on every result, but the contact chooser opens only when
                // at least one message item was built. The batch uses request code 265; single
                // forwards use 257.
                dismissProgress();
                if (!WwUtil.isCollectionEmpty(messageItems)) {
                    MessageHelper.getInstance().addForwardMessage(messageItems);
                    CharSequence title = MessageHelper.getInstance().generateForwardMessageSummaryForMulti(
                            MessageHelper.getInstance().filterOneByOneForwardMessageItem(messageItems), false);

                    Intent intent = new Intent();
                    intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);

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

    public final void refreshPath(boolean isJumpForward) {
        // With no folder entered, the list is loaded with an empty file id.
        String curFileId = currentFolder != null ? currentFolder.getFileId() : "";
        loadFileList(currentFolderId, curFileId);
    }

    /**
     * True only when no folder is entered and no fileId was supplied either.
     */
    public final boolean isRootLevel() {
        if (currentFolder == null) {
            if (StringUtil.isEmpty(fileId))
                return true;
        }

        return false;
    }

    /**
     * Loads the current folder through one of three paths, depending on which ids are known.
     */
    public final void requestDataFromNetwork2() {
        boolean isEmpty = fileAdapter.isEmpty();

        // The loading view appears only when the list is empty, so a refresh keeps the old rows
        // visible.
        if (isEmpty) {
            this.loadingView.setVisibility(View.VISIBLE);
        }

        WwLog.warnDev("QyDiskFragment", "requestDataFromNetwork():", isRootOrEmptyFolder(), currentFolderId, fileId);

        // A space id plus a different file id means the fragment was opened on a folder inside a
        // space. The space is fetched first for the top bar, then the folder item if it is still
        // unknown, and only then the list. Errors on either lookup are logged and nothing is
        // loaded.
        if (!StringUtil.isEmpty(currentFolderId)  && !StringUtil.isEmpty(fileId) && !StringUtil.equals(currentFolderId, fileId)) {
            QyDiskService.getService().GetSpaceById(currentFolderId, new QyDiskService.IQyDiskSpaceListCallback() {
                @Override
                public void onResult(int errorCode, String errorString, QyDiskProto.SpaceItem[] arrayOfSpaceItems) {
                    WwLog.d("QyDiskFragment", "requestDataFromNetwork GetSpaceById() ", errorCode, errorString, WwUtil.arrayLength(arrayOfSpaceItems));
                    if (errorCode == 0 && WwUtil.arrayLength(arrayOfSpaceItems) > 0) {
                        spaceItem = arrayOfSpaceItems[0];
                        updateTopBar();
                        if (currentFolder == null) {
                            QyDiskService.getService().GetFileLisByIds(currentFolderId, new String[]{fileId}, new QyDiskService.IQyDiskFileListCallback() {
                                @Override
                                public void onResult(int errorCode, String errorString, QyDiskProto.FileItem[] list) {
                                    WwLog.d("QyDiskFragment", "requestDataFromNetwork()->GetFileLisByIds()->onResult:", errorCode, errorString, WwUtil.arrayLength(list));
                                    if (errorCode == 0 && WwUtil.arrayLength(list) > 0) {
                                        currentFolder = QyDiskFile.fromFileItem(list[0]);
                                        loadFileList(currentFolderId, fileId);
                                    }
                                }
                            });

                        } else {
                            loadFileList(currentFolderId, fileId);
                        }
                    }
                }
            });
        } else {
            // At the root with a known space, the folder is built from the space item. The space
            // id is used both as space and as folder id. Type 3 spaces pass true to FetchFileList.
            if (isRootOrEmptyFolder() && spaceItem != null) {
                WwLog.d("QyDiskFragment", "requestDataFromNetwork to target spaceItem.", StringUtil.asString(spaceItem.spaceId));
                currentFolder = QyDiskFile.fromSpaceItem(spaceItem);
                currentFolderId = StringUtil.asString(spaceItem.spaceId);
                QyDiskService.getService().FetchFileList(currentFolderId, spaceItem.type == 3);
                loadFileList(currentFolderId, currentFolderId);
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

                        spaceItem = arrayOfSpaceItems[0];
                        currentFolder = QyDiskFile.fromSpaceItem(spaceItem);
                        if (spaceItem == null) return;

                        QyDiskService.getService().FetchFileList(currentFolderId, spaceItem.type == 3);
                        loadFileList(currentFolderId, currentFolderId);
                    }
                });
            } else {
                // Otherwise the list loads for the known folder, or with empty ids when there is
                // none.
                if (currentFolder != null)
                    loadFileList(currentFolderId, currentFolder.getFileId());
                else
                    loadFileList("", "");
            }
        }

        // This runs at once with the folder known now; the asynchronous branches above may replace
        // currentFolder afterwards.
        updateFolderState(currentFolder);
    }

    /**
     * Each menu id toggles between a pair of sort types: 1010 switches between 0 and 1, 1011
     * between 2 and 3, and 1012 between 4 and 5. Example: the current type is 2 and id 1011 is
     * chosen, so the new type is 3 with the selected icon.
     */
    public final void changeSortType(int id) {
        // The selection is cleared before resorting.
        selectedIds.clear();

        int oldSortType = QyDiskService.getService().GetSortFileType();

        // 5 is the initial value. Case 1012 relies on it when the current type is already 4.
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

            case 1012:
                // The new type stays at its initial 5 here.
                if (oldSortType == 4) {
                    newSortIcon = DrawableRes8.sortSelectedIcon;
                    newSortLabel = StringRes2.sortOption3AscLabel;
                } else {
                    newSortType = 4;
                    newSortIcon = DrawableRes8.sortNormalIcon;
                    newSortLabel = StringRes2.sortOption3DescLabel;
                }
                break;
            default:
                // An unknown id leaves icon 0, which suppresses the toast below.
                newSortIcon = 0;
                newSortLabel = 0;
                break;
        }
        WwLog.warnDev("QyDiskFragment", "doChangeSort()", oldSortType, newSortType, id);
        // Nothing is stored or reloaded when the type does not change.
        if (oldSortType != newSortType) {
            QyDiskService.getService().SetSortFileType(newSortType);
            if (newSortIcon > 0)
                ToastUtil.showImageToast(WwUtil.getStringRes(newSortLabel), newSortIcon);
            refreshData(0L);
        }
    }

    public void resetAndReload() {
        fragmentType = 0;
        reloadList();
    }

    /**
     * Forwards one file. Null input and folders are rejected before any statistic is reported.
     */
    public final void forwardSingle(QyDiskFile fileItem) {
        WwLog.d("QyDiskFragment", "doSingleForward()");

        if (fileItem == null) {
            return;
        }

        if (fileItem.isDirectory()) {
            Toast.makeText(getActivity(), "暂不支持转发文件夹", Toast.LENGTH_SHORT).show();
            return;
        }

        SS.reportEvent(79505456, "file_forward_success", 1);
        QyDiskEngine.getInstance().setCurrentFolder(fileItem);

        // Non-personal files are turned into message items asynchronously. Personal ones become a
        // doc item that is passed to the chooser directly.
        if (!fileItem.isPersonal()) {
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
                        public void onMessageItems(int errorCode, String errorMsg, List<IMsgItem> messageItems) {
                            WwLog.d("QyDiskFragment", "doSingleForward()->onBuildCloudDiskMessageItem:", errorCode, WwUtil.getCollectionSize(messageItems), fileItem.getShareCorpCount());

                            // Only the first built item is forwarded.
                            if (errorCode == 0 && !WwUtil.isCollectionEmpty(messageItems)) {
                                MessageHelper.getInstance().setForwardMessage(messageItems.get(0));
                                Intent intent = new Intent();
                                intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
                                intent.putExtra("select_extra_key_is_wedrive", true);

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
            Tcntdoc.QQDocItem docItem = DiskErrorHandler.toQQDocItem(fileItem);
            CharSequence title;
            // Doc types 1 and 2 get their own title prefix. Any other type uses the default
            // prefix.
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
            // The doc item travels to the chooser serialized as protobuf bytes under the
            // "QQDocItem" extra.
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

            // The report is sent right after the chooser is opened, not after a forward succeeds.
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
     * Scrolls back to a remembered file. Empty input, no remembered ids, no list view, or a run
     * already pending all return early.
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

        // isRunning limits this to one scheduled restore while it stays set.
        if (isRunning) {
            return;
        }

        isRunning = true;
        // Posted so the selection applies after the list has laid out the new rows.
        listView.post(new Runnable() {
            @Override
            public void run() {
                //Scroll the list back to the previous position
                if (fileIds == null || fileIds.size() <= 0) {
                    return;
                }

                int index = -1;
                // Remembered ids are scanned from last to first, and the first one present in the
                // list wins. Example: with ids [a, b, c] and a list holding only a and b, the list
                // scrolls to b's index.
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
                    QyDiskFragment.getListView(QyDiskFragment.this).setSelection(index);
                }
            }
        });
    }

    /**
     * Uploads a local file into the current folder. An empty path does nothing. The parent id
     * follows the same rule as createNewDoc.
     */
    public final void uploadFile(String filePath, String clientPath) {
        if (StringUtil.isEmpty(filePath)) {
            return;
        }

        QyDiskService.getService().CreateFile(filePath, clientPath, currentFolderId, isRootOrEmptyFolder() ? currentFolderId : currentFolder.getFileId(), new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String errorString, QyDiskProto.FileItem[] list) {
                WwLog.d("QyDiskFragment", "doUploadFile()", "saveToCloudDiskByPath-->onResult:", list == null, errorCode);
                // On an error or an empty result, the server's error string is shown in an alert.
                if (errorCode != 0 || list == null || list.length == 0) {
                    DialogUtil.showAlert(getActivity(), errorString, null, WwUtil.getStringRes(StringRes2.errorMessage), null);
                } else {
                    SS.reportEvent(79505456, "add_file_success", 1);
                    // The new file's id is added to selectedIds before it is put into the adapter.
                    QyDiskFragment.getSelectedIds(QyDiskFragment.this).add(StringUtil.asString(list[0].fileId));
                    QyDiskFragment.getFileAdapter(QyDiskFragment.this).addFile(QyDiskFragment.getSceneType(QyDiskFragment.this), QyDiskFile.fromFileItem(list[0]));

                    // Scene 3 asks whether to leave; confirming sends the task to the back and
                    // closes the fragment. Scene 5 returns RESULT_OK to the caller and closes.
                    // Other scenes stay on the list.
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
                        ToastUtil.showImageToast(WwUtil.getStringRes(StringRes2.uploadSuccessTitle), DrawableRes8.toastSuccessIcon);
                        Intent i = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                }
            }
        });
    }

    public void chooseFileToUpload() {
        // An upload needs a target folder and a network connection.
        if (currentFolder == null) {
            WwLog.warnDev("QyDiskFragment", "doUploadFileFromExplorer to null");
            return;
        }

        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only one file may be picked. A failure while setting the extra is ignored so the picker
        // still opens.
        try {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        } catch (Throwable e) {
        }
        intent.setType("*/*");
        // 263 is the request code for the picked-file result.
        startActivityForResult(Intent.createChooser(intent, WwUtil.getStringRes(StringRes2.chooseFileTitle)), 263);
    }

    /**
     * Hands the built message items to the callback stored in the launching intent. Without an
     * activity or a stored state, nothing is delivered.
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
}
