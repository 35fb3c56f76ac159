package com.tencent.wework.qydisk.controller;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageListTopTipBarView;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.model.EmListAdapterMode;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.view.QyDiskFragmentActionBar;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import unnamed.AddActionDialog;
import unnamed.AppConfig;
import unnamed.ChatBriefHelper;
import unnamed.ContactChooseService;
import unnamed.ConversationManager;
import unnamed.Deferred2;
import unnamed.DialogUtil;
import unnamed.DiskListAdapter;
import unnamed.DiskUtils;
import unnamed.DoneCallback;
import unnamed.EncryptionChecker;
import unnamed.FailCallback;
import unnamed.FileCheckDeferred;
import unnamed.MessageItemCallback;
import unnamed.QyDiskFile;
import unnamed.SelectedMessageEntity;
import unnamed.StringChecks;
import unnamed.StringRes2;
import unnamed.ToastUtil;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener {
    
    private static final String TAG = "QyDiskFragment";
    
    public String currentFolderId;
    public QyDiskFile currentFolder;
    public String currentTitle;
    public int sceneType;
    
    public TopBarView topBar;
    public TextView titleView;
    public DropdownMenu dropdownMenu = null;
    public View rootView;
    public LinearLayout containerLayout = null;
    
    public View header;
    public CommonListHeaderTipsView headerTipsView;
    public MessageListTopTipBarView topTipBar;
    public QyDiskFragmentActionBar actionBar;
    public DiskListAdapter fileAdapter;
    
    public AddActionDialog bottomMenu;
    
    public int fragmentType;
    
    public boolean folderLoading = false;
    public boolean hasMore = false;
    public boolean isSortAscending = true;
    public boolean canRename = false;
    public boolean canMove = true;
    public boolean canDownload = false;
    public long lastClickTime = 0L;
    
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
    public QyDiskProto.SpaceItem spaceItem;
    public Map<String, Integer> fileIdSelectionCounts = new HashMap<String, Integer>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SS.report(79505456, "folder_view", 1);
        QyDiskService.getService().addObserver(qyServiceObserver);
    }

    /**
     * Cases that end in break fall through to the super call at the bottom. Cases that return skip
     * it, unless they call super themselves, as 272 to 275 and the default do. In most cases a
     * cancelled result or a failed check therefore never reaches the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WwLog.logAssert(TAG, "onActivityResult()", requestCode, resultCode, data == null);
        switch (requestCode)
        {
            // The forward needs RESULT_OK, a network connection and a current folder. Without a
            // current folder it still breaks and reaches super, while a failed result or network
            // check returns before super.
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
            // Result codes 4 and 2 trigger the space-setting change. The views are refreshed for
            // every result code, cancel included.
            case 259:
                if (resultCode == 4 || resultCode == 2)
                {
                    onSpaceSettingChanged();
                }
                refreshViews();
                break;
            case 258:
                {
                    if (Activity.RESULT_OK != resultCode) {
                        return;
                    }
                    SelectedMessageEntity entity = ChatBriefHelper.get().getSelectedMessageEntity();
                    if (entity != null) {
                        handleUploadFileByMsg(entity.getMessageItem());
                    }
                    break;
                }
            case 260:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                scheduleListUpdate(0L);
                break;
            case 263:
                if (Activity.RESULT_OK == resultCode && data != null) {
                    onFileSelectedFromExplorer3(data);
                    break;
                }
                return;
            case 261:
                if (Activity.RESULT_OK == resultCode)
                {
                    // Scene 4 closes the fragment instead of reloading in place.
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
            case 264:
                if (resultCode == 4) {
                    scheduleListUpdate(0L);
                }
                break;
            case 262:
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                handleFileScanResult2(data);
                break;
            case 265:
                List<QyDiskFile> fileList = QyDiskEngine.getInstance().getFileList();
                boolean isExternal = false;
                // The external-member check runs before the result code is examined. One confirm
                // dialog is shown for each selected contact that has external members, and any
                // such contact stops the forward for the whole selection.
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
                    // Exactly one file forwards the engine's current folder rather than the list
                    // entry. Two or more go through the batch path. An empty or null list forwards
                    // nothing but still reaches super.
                    if (WwUtil.getCollectionSize(fileList) == 1) {
                        handleFileForward(QyDiskEngine.getInstance().getCurrentFolder(), data);
                        break;
                    } else if (WwUtil.getCollectionSize(fileList) > 1) {
                    	handleFileForwardBatch2(fileList, data);
                    }
                    break;
                }
                return;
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
                // The OK result is passed on to the hosting activity before it finishes. Request
                // 275 passes the returned data along as well.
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

    @Override
    public void onBackStackResume() {
        super.onBackStackResume();
        refreshViews();
        handleBack();
        updateTopBarText();

        lastClickTime = 0L;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        WwLog.logInfo(TAG, "onResume()");
        refreshViews();
        // The file list is fetched only once a space item is known, with the flag true for space
        // type 3. The space list is fetched on every resume.
        if (spaceItem != null) {
            QyDiskService.getService().FetchFileList(currentFolderId, spaceItem.type == 3);
        }
        QyDiskService.getService().FetchSpaceList();
    }

    @Override
    public void onTPFEvent(String topic, int eventType, int obj1, int obj2, Object obj3) {
        WwLog.logWarnDev(TAG, "onTPFEvent()", topic, eventType, obj1, obj2);
        super.onTPFEvent(topic, eventType, obj1, obj2, obj3);
        if (TextUtils.equals(topic, "event_topic_qy_disk_list_update"))
        {
            // Event 100 refreshes at once. Events 101 to 103 go through the 500 ms list update, so
            // a burst of them runs one update.
            if (eventType == 100) {
                scheduleRefresh(0);
            }
            else if ((eventType == 102) || (eventType == 101) || (eventType == 103)) {
                scheduleListUpdate(500);
            }
        }
    }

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
        // This does nothing when there is no hosting activity.
        if (getQyDiskActivity() == null) {
            return;
        }
        getQyDiskActivity().setResult(resultCode);
        getQyDiskActivity().finish();
    }

    public final void updateListMode() {
        EmListAdapterMode listAdapterMode = getListAdapterMode();
        // fragmentType 1 overrides whatever mode getListAdapterMode returns.
        if (fragmentType == 1) {
            listAdapterMode = EmListAdapterMode.MULTI_SELECT;
        }
        fileAdapter.setListMode(listAdapterMode);
        refreshViews();
    }

    public final void callbackSelectFile(final QyDiskFile fileItem) {
        if (fileItem == null) {
            return;
        }

        final SuperActivity activity = getQyDiskActivity();
        if (activity == null) {
            return;
        }

        final QyDiskFragmentActivity_Params params = getQyDiskParams();

        // The size limit applies only when params exist and enable checkFileSize. A file of
        // exactly maxFileSize passes.
        if ((params != null) && (params.checkFileSize) && (fileItem.getFileSize() > params.maxFileSize)) {
            DialogUtil.showMessageDialog(getActivity(), null, params.maxFileSizeWarnText, WwUtil.getStringRes(StringRes2.dialogOk), null, null);
            return;
        }

        SelectFileDoneCallback callback = new SelectFileDoneCallback(this, fileItem, activity, params);

        FailCallback<CgiError> fail = new FailCallback<CgiError>() {
            @Override
            public void onFail(CgiError cgiError) {
                String message = WwUtil.getStringRes(StringRes2.selectFileFailed);
                // The error code is appended only outside DEBUG builds, as in "text [-1]". If
                // formatting throws, the plain text is kept.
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

        // Items are built for forwarding only when the feature flag is on, encryption is inactive,
        // params exist and toConversationId is positive. Null params always take the non-forward
        // path.
        QyDiskEngine.buildCloudDiskMessageItem2(activity, fileItem, (AppConfig.isCloudDiskMsgForwardEnabled) && (!EncryptionChecker.isActive()) && params != null && (params.toConversationId > 0L), new MessageItemCallback() {
            @Override
            public void onComplete(int errorCode, String reason, List<IMsgItem> messages) {
                activity.dismissProgress();

                // The deferred settles only once. A callback arriving after it is resolved or
                // rejected is ignored. Progress is dismissed before this check, so it is closed
                // either way.
                if (!deferred.isPending()) {
                    return;
                }

                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "callbackSelectFile interrupt, errcode=", errorCode);
                    deferred.reject(CgiError.serverError(errorCode));
                    return;
                }

                // Only the first built message is passed on. An empty or null list rejects with
                // code 1.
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
     * Any pending 256 is removed first, so calls within the delay collapse into one. For example,
     * three list events 100 ms apart with a 500 ms delay give one handler run, 500 ms after the
     * last event.
     */
    public final void scheduleListUpdate(long delayMillis) {
        mHandler.removeMessages(256);
        mHandler.sendEmptyMessageDelayed(256, delayMillis);
    }

    public final void openSpaceSetting(QyDiskFile spaceFolder) {
        // Only space directories open settings. Their result comes back as request 259.
        if ((spaceFolder == null) || (!spaceFolder.isSpaceDirectory())) {
            return;
        }
        spaceFolder.isManager();

        Intent intent = QyDiskSettingActivity.createIntent(getActivity(), spaceFolder.getDisplayName());
        startActivityForResult(intent, 259);
    }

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
                	for (IMsgItem entity : messageItems) {
                		 ArrayList<String> fileIds = new ArrayList<>(1), fileSizes = new ArrayList<>(1);
                         fileIds.add(DiskUtils.buildFileUri(entity.getContentType(), entity.getFileId(), entity.getName(), entity.getFileSize(), entity.getMd5()));
                         fileSizes.add(String.valueOf(entity.getFileSize()));
                         intent.putExtra("tempFilePaths", fileIds);
                         intent.putExtra("tempFileSizes", fileSizes);
                	}
                    // A failure inside setSelectResult is swallowed, so the activity still
                    // finishes with RESULT_OK and the intent.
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
        // The forward condition matches callbackSelectFile: flag on, encryption inactive, params
        // present, positive toConversationId.
        QyDiskEngine.buildMessageItems(activity, fileItems, (AppConfig.isCloudDiskMsgForwardEnabled) && (!EncryptionChecker.isActive()) && params != null && (params.toConversationId > 0L), new MessageItemCallback() {
            @Override
            public void onComplete(int errorCode, String reason, List<IMsgItem> messages) {
                activity.dismissProgress();

                if (!deferred.isPending()) {
                    return;
                }
                if (errorCode != 0) {
                    WwLog.logWarnDev(TAG, "callbackSelectFileList interrupt, errcode=", errorCode);
                    deferred.reject(CgiError.serverError(errorCode));
                    return;
                }

                // Unlike callbackSelectFile, the whole list is resolved, not just its first item.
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
     * This is the same collapse as scheduleListUpdate, applied to message 257.
     */
    public final void scheduleRefresh(long delayMillis) {
        mHandler.removeMessages(257);
        mHandler.sendEmptyMessageDelayed(257, delayMillis);
    }

    public final void moveFile(final QyDiskFile fileItem) {
        if (fileItem == null) {
            return;
        }
        if (fileItem.isWxDocument()) {
            SS.report(79505456, "wxdoc_move", 1);
        }

        // Moving an item whose parsed folder id equals the transfer station folder asks for
        // confirmation first, but only while the transfer station expiry is on.
        if ((QyDiskService.getService().GetQyDiskTransferStationExpireOpen()) && (StringChecks.parseFolderId(fileItem.getFileItem().fileId).equals(QyDiskService.getService().GetQyDiskTransferStationFolderId()))) {
            DialogUtil.showConfirmDialog(getActivity(), WwUtil.getStringRes(StringRes2.transferStationMoveTitle), WwUtil.getStringRes(StringRes2.transferStationMoveMessage), WwUtil.getStringRes(StringRes2.transferStationMoveConfirm), WwUtil.getStringRes(StringRes2.transferStationMoveCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE. Any other button leaves the file
                    // where it is.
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
     * The same button id acts differently by scene. In scenes 0, 11 and 12, id 8 opens the top
     * menu, 16 starts search and 64 shows sorting. In other scenes, 8 exits, 16 opens the top menu
     * and 64 starts search. A loading state or space type three blocks the menu and sort actions.
     */
    public final void handleTopBarButton(View v, int id) {
        if (id == 8) {
            if ((sceneType != 0) && (sceneType != 11) && (sceneType != 12)) {
                // Scenes 8, 10, 13 and 14 simply close. The remaining ones return RESULT_OK with
                // the exit key set to true.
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
                checkTopMenuAction();
            }

        } else if (id == 16) {
            if ((sceneType == 0) || (sceneType == 11) || (sceneType == 12)) {
                if (!isLoadingState()) {
                    startSearch();
                }
            }
            else if (!isSpaceTypeThree()) {
                checkTopMenuAction();
            }

        } else if (id == 64) {
            if ((sceneType != 0) && (sceneType != 11) && (sceneType != 12)) {
                startSearch();
            }
            else if ((!isLoadingState()) && (!isSpaceTypeThree())) {
                showSortMenu();
            }

        } else if (id == 128) {
            // Space settings open only in scene 12, and only when the current folder is a space
            // folder.
            if ((sceneType == 12) && (isSpaceFolder())) {
                openSpaceSetting(currentFolder);
            }
        }
    }

    /**
     * If multi-select is already on, this returns before toggling, so the given item is not
     * selected. Setting fragmentType to 1 before updateListMode makes the list switch to
     * MULTI_SELECT.
     */
    public void enterMultiSelect(QyDiskFile fileItem) {
        if (fragmentType == 1) {
            return;
        }

        fragmentType = 1;

        updateListMode();
        toggleFileSelection(fileItem);
    }

    public final void handleUploadContinue(final QyDiskFile fileItem) {
        WwLog.logDebug(TAG, "handleUploadContinue()...");

        // fileItem is dereferenced here without a null check. The item is added to the list only
        // on a zero error code with a returned item; failures are only logged.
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

    public void onNewFolderClick(final QyDiskFile fileItem) {
        CustomInputDialog createInputDialog = DialogUtil.showInputDialog(getActivity(), WwUtil.getStringRes(StringRes2.newFolderTitle), WwUtil.getStringRes(StringRes2.newFolderHint), WwUtil.getStringRes(StringRes2.dialogOk), WwUtil.getStringRes(StringRes2.dialogCancel), WwUtil.getStringRes(StringRes2.newFolderDefaultName), 1, new CustomInputDialog.OnInputFinishListener() {
            @Override
            public boolean onInputFinish(boolean cancelled, String input) {
                // Cancel and a blank name return true, just like a successful submit. A network
                // failure, or a name containing a slash or backslash, returns false.
                if ((cancelled) || (StringChecks.isBlank(input))) {
                    return true;
                }

                if (!WeworkUtil.checkNetworkAndWarn(QyDiskFragment.this.getActivity())) {
                    return false;
                }
                if ((input.contains("\\")) || (input.contains("/"))) {
                    DialogUtil.showMessageDialog(QyDiskFragment.this.getContext(), null, WwUtil.getStringRes(StringRes2.folderNameInvalidChars), WwUtil.getStringRes(StringRes2.dialogOk), null, (d, which) -> {});
                    return false;
                }

                // This trims the ends and collapses runs of spaces, so "  new   folder " becomes
                // "new folder". Tabs and other whitespace are kept.
                String name = input.trim().replaceAll(" +", " ");
                String folderId = QyDiskFragment.this.currentFolderId;
                // Outside search the current folder's id is used, so currentFolder must be set
                // there.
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
                            // The result is applied only when the first returned item's parent
                            // matches the folder this request targeted. Otherwise nothing is
                            // appended or selected.
                            if (StringChecks.isSameId(fatherId, validFolderId)) {
                                SS.report(79505456, "add_new_folder_success", 1);
                            } else {
                                return;
                            }

                            List<QyDiskFile> list = new ArrayList<>();
                            for (QyDiskProto.FileItem item : items) {
                                list.add(QyDiskFile.fromFileItem(item));
                            }
                            for (QyDiskFile file : list) {
                                // Only directories are moved and marked selected, but every
                                // returned item is appended.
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

        // Names are capped at 255 characters. Filter codes 1 and 2 show a warning toast; other
        // codes are only logged.
        ViewUtil.setInputFilter(createInputDialog.getInputView(), InputLimitFilterFactory.withListener(new InputLimitFilterFactory.FilterListener() {
            @Override
            public void onFilter(int filterCode) {
                WwLog.logWarnDev(TAG, "mEditText onFilter: ", Integer.valueOf(filterCode));
                if ((filterCode == 1) || (filterCode == 2)) {
                    ToastUtil.showToastResourceWithDuration(StringRes2.inputFilterWarning, 0);
                }
            }
        }).maxLength(255).build());
    }

    public final void handleUploadFileByMsg(final IMsgItem item) {
        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }
        // The key is converted and the file content serialized into the original message, which is
        // then set back on the item, so the save uses the rewritten info.
        item.transferAesKeyToBase64();

        WwMessage.Message message = item.getOriginalMessage().getInfo();

        // Content type 20 is stored as type 15.
        if (item.getContentType() == 20) {
            message.contentType = 15;
        }

        message.content = MessageNano.toByteArray(item.getFileContent());

        item.getMessage().setInfo(message);

        DialogUtil.showProgressDialog(getActivity(), WwUtil.getStringRes(StringRes2.savingProgress));

        QyDiskEngine.getInstance().saveMessageItemToDisk(currentFolder, item, new QyDiskService.IQyDiskFileListCallback() {
            @Override
            public void onResult(int errorCode, String reason, QyDiskProto.FileItem[] fileItems) {
                WwLog.logInfo(TAG, "handleUploadFileByMsg().", "saveToCloudDiskByMsg-->onResult:", Integer.valueOf(errorCode), reason, WwUtil.arrayLength(fileItems));

                DialogUtil.dismissProgressDialog(QyDiskFragment.this.getActivity());

                // Only the first returned file is added to the list. Codes -9021 and -9003 go to
                // the trash error handler. Any other failure, or a success with no files, shows
                // the reason text.
                if ((errorCode == 0) && (WwUtil.arrayLength(fileItems) > 0))
                {
                    getFileAdapter(QyDiskFragment.this).addFile(getSceneType(QyDiskFragment.this), QyDiskFile.fromFileItem(fileItems[0]));
                }
                else if ((errorCode == -9021) || (errorCode == -9003)) {
                    handleTrashError(QyDiskFragment.this, errorCode);
                } else {
                    DialogUtil.showTipDialog(QyDiskFragment.this.getActivity(), reason, null, WwUtil.getStringRes(StringRes2.dialogOk), null);
                }
            }
        });
    }

    public final void handleFileSelect(QyDiskFile fileItem) {
        if (fileItem == null) {
            return;
        }

        // Only scenes 1, 3, 5 and 9 pass the selection to the hook. Other scenes and null items
        // are ignored.
        if ((sceneType == 1) || (sceneType == 3) || (sceneType == 5)
                || (sceneType == 9)) {
            onItemSelectedHook(fileItem);
        }
    }
}
