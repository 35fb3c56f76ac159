package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.primitives.Ints;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.views.MessageListTopTipBarView;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.view.QyDiskFragmentActionBar;
import com.tencent.wework.qydisk.view.QyDiskNavigateBarView;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager3;
import unnamed.AddActionDialog;
import unnamed.ChatBriefHelper;
import unnamed.CorpManager;
import unnamed.DialogItem;
import unnamed.DialogUtil;
import unnamed.DiskErrorHandler;
import unnamed.DiskListAdapter;
import unnamed.FeatureFlags;
import unnamed.FolderInfo;
import unnamed.QyDiskFile;
import unnamed.StringRes2;
import unnamed.StringUtil2;
import unnamed.WhiteBoardState;
import unnamed.WwLog;

public class QyDiskFragment extends SuperFragment implements TopBarView.TopBarButtonListener
{
  public String fileId;
  public String folderName;
  public String spaceId;
  public QyDiskProto.SpaceItem spaceItem;
  public QyDiskFile currentFolder;
  public boolean searchMode;
  public String searchKeyword;
  public int folderMode;
  public DiskListAdapter fileAdapter;
  public int fragmentType;
  public View rootView;
  public TopBarView topBar;
  public MessageListTopTipBarView topTipBar;
  public SuperListView listView;
  public View headerView;
  public CommonListHeaderTipsView headerTipsView;
  public QyDiskFragmentActionBar actionBar;
  public QyDiskNavigateBarView navigateBar;
  public AddActionDialog bottomMenu;
  public View dialogView;
  public ImageView loadingView;
  public TextView titleView;
  public DropdownMenu dropdownMenu = null;
  public boolean docShareAuthEditable = false;
  public boolean fileShareAuthEditable = false;
  public boolean hasMore = false;
  public boolean canShare = false;
  public boolean canRename = false;
  public boolean canMove = true;
  public boolean canDelete = true;
  public boolean canDownload = false;
  public List<String> fileIds = null;
  public View footerView = null;
  public TextView footerTextView = null;
  public UploadProgressReceiver progressReceiver = new UploadProgressReceiver();
  public DiskOpHelper actionCallback = new DiskOpHelper();
  /**
   * Messages 256 and 257 are handled: 256 resets the selection and 257 starts the refreshing
   * indicator. All other codes are ignored.
   */
  public Handler handler = new Handler() {
    @Override public void handleMessage(Message message) {
      int messageWhat = message.what;
      switch (messageWhat) {
        case 256:
          resetSelection(QyDiskFragment.this);
          return;
        case 257:
          setRefreshing(QyDiskFragment.this, true);
          return;
      }
    }
  };
  public Map<String, Integer> fileIdSelectionCounts = new HashMap<>();
  public Map<String, Integer> fileNameSelectionCounts = new HashMap<>();
  public SwitchTab switchTab = null;

  public final void showFileMenu(QyDiskFile fileItem, boolean withTitle, boolean flag1, boolean showExtra) {
    if (fileItem == null) {
      return;
    } else if (fileItem.isSpaceDirectory()) {
      return;
    }

    String title = withTitle ? fileItem.getName() : null;
    List<DialogItem> menuItems = new ArrayList<>();

    // No menu is shown for an item whose upload was aborted, failed or is done.
    boolean stateDisabled = fileItem.isUploadAborted() || fileItem.isUploadFailed() || fileItem.isUploadDone();
    if (stateDisabled) {
      return;
    }

    if (isLoadingState()) {
      // In loading state these folder modes clear showExtra, which removes rename, move and delete
      // from the menu.
      if (1 == folderMode || 3 == folderMode || 5 == folderMode || 9 == folderMode) {
        showExtra = false;
      }
    }

    // Entries appear in the order they are added. The ids here are local to this dialog and are
    // mapped back to actions in the click listener below.
    menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_forward), 1003));

    if (fileItem.isDoc()) {
      if (fileItem.isLinkShared()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_share_link_enabled), 1013));
      } else {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_share_link), 1013));
      }
      // A doc gets the permission entry when its shareCode is non-null but blank after trimming.
      // Otherwise it gets the entry only when doc share auth is editable and no link share is
      // active.
      if (fileItem.getFileItem().shareCode != null && StringUtil2.trim(fileItem.getFileItem().shareCode).isEmpty()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_permission), 1014));
      } else if (docShareAuthEditable && !fileItem.isLinkShared()) {
        menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_permission), 1014));
      }
    } else {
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

    boolean allowPreview = fileItem.isPreviewable()
        && canShowActionBar()
        && fragmentType == 0
        && (folderMode == 0 || folderMode == 11 || folderMode == 12);

    if (allowPreview) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_quick_access), 1011));
    }

    if (fileItem.isDownloaded() && fileItem.isImage() && !StringUtil.isNullOrEmpty(fileItem.getLocalPath())) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_save_to_album), 1010));
    }

    if (showExtra) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_delete), 1002));
    }

    if (!FeatureFlags.isRelease && FeatureFlags.debugMenuEnabled) {
      menuItems.add(new DialogItem(WwUtil.getStringRes(StringRes2.menu_debug_info), 1008));
    }

    if (menuItems.size() <= 0) {
      return;
    }

    DialogUtil.showListDialog(getActivity(), title, "", 2, 1, menuItems, new CustomListDialog.OnItemClickListener() {
      @Override public void onListItemClick(DialogItem item) {
        switch (item.id) {
          case 1002:
            deleteFile(QyDiskFragment.this, fileItem);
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
            moveFile(QyDiskFragment.this, fileItem);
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

  public final void openMyFavorites() {
    // Request code 258 identifies the favorites result when it comes back to this fragment.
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

  public final void showContextMenu(QyDiskFile fileItem, boolean isFolderFlag, boolean isEditable) {
    QyDiskProto.ShareAuthMgrReq request = new QyDiskProto.ShareAuthMgrReq();
    request.type = 1;
    request.corpId = AccountManager3.get().getCorpId();
    request.vid = AccountManager3.get().getVid();
    // fileItem is dereferenced with no null check, so callers must pass a non-null item. A doc is
    // identified by docId and needs getFileItem(); any other item is identified by the bytes of
    // its file id.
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
              public void onResult(int i, String str, byte[] bArr) {
                boolean contains;
                try {
                  QyDiskProto.ShareAuthMgrRsp rsp = QyDiskProto.ShareAuthMgrRsp.parseFrom(bArr);
                  if (fileItem.isDoc()) {
                    setDocShareAuthEditable(QyDiskFragment.this, rsp.enableModifyShareAuth);
                  } else {
                    setFileShareAuthEditable(QyDiskFragment.this, rsp.enableModifyShareAuth);
                  }
                  // allowOperations containing 42 becomes the last argument of the menu builders.
                  // If parsing fails, the catch sets it to false, and the share-auth flags keep
                  // their previous values because they are only set after a successful parse.
                  contains = Ints.asList(rsp.allowOperations).contains(42);
                } catch (Exception e) {
                  WwLog.error("QyDiskFragment", "showContextMenu ShareAuthOp", e);
                  contains = false;
                }
                WwLog.debug("QyDiskFragment", "showContextMenu ShareAuthOp", i, isShareAuthEditable(QyDiskFragment.this));
                // Directories get the folder menu, which does not take isFolderFlag; only the file
                // menu receives it.
                if (fileItem.isDirectory()) {
                  showFolderMenuWithAuth(QyDiskFragment.this, fileItem, isEditable, contains);
                  return;
                }
                showFileMenuWithAuth(QyDiskFragment.this, fileItem, isFolderFlag, isEditable, contains);
              }
            });
  }

  public final void markWhiteBoardRead() {
    if (getQyDiskActivity() == null) {
      return;
    }
    if (getQyDiskActivity().getWhiteBoardState() == null) {
      return;
    }
    WhiteBoardState whiteboardModel = getQyDiskActivity().getWhiteBoardState();
    QyDiskFile folder = currentFolder;
    if (folder != null && !folder.canShare()) {
      currentFolder.isManager();
    }
    // The read record is sent to the service only when the state is unread. Local state is marked
    // read either way, then the top bar text is refreshed.
    if (!whiteboardModel.isRead()) {
      QyDiskService.getService().SetWhiteBoardReadRecord(this.spaceId);
    }
    whiteboardModel.setRead(true);
    updateTopBarText();
  }

  public final void showDirectoryMenu(QyDiskFile fileItem, boolean withTitle, boolean showShare) {
    if (fileItem == null) {
      return;
    }

    List<DialogItem> menuItems = new ArrayList<>();

    // Ids in this menu differ from those in showFileMenu: 1002 means folder permission here, and
    // 1004 deletes.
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

    String folderPath = "";
    // A location subtitle is shown only for a space directory whose FolderInfo has a non-empty
    // path.
    if (fileItem.isSpaceDirectory()) {
      FolderInfo spaceFolder = fileItem.getFolderInfo();
      if (spaceFolder != null) {
        folderPath = spaceFolder.path;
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
            deleteFile(QyDiskFragment.this, fileItem);
            break;
          case 1008:
            moveFile(QyDiskFragment.this, fileItem);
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

  public final void fetchSpaceWhiteBoard() {
    if (spaceId == null) {
      WwLog.error("QyDiskFragment", "fetchSpaceWhiteBoard, mSpaceId is null");
      return;
    }
    QyDiskFragment fragment = this;
    // The two requests are independent, so their callbacks may arrive in either order.
    QyDiskService.getService().GetWhiteBoardContent(spaceId, true,
        (status, msg, result) -> fragment.onWhiteBoardLoaded(status, msg, result));
    QyDiskService.getService().GetWhiteBoardReadRecord(spaceId,
        (status, msg, isRead) -> fragment.onWhiteBoardStateResult(status, msg, isRead));
  }

  public final void showTrashMenu(QyDiskFile fileItem) {
    if (fileItem == null) {
      return;
    }

    // The show metric is reported before the dialog opens, whichever action is then picked.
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

  public void updateFolderPermissions() {
    QyDiskFile folder = this.currentFolder;
    if (folder == null) {
      return;
    }
    // If there is no current folder, the previous flags are kept. canMove is reset to true on
    // every call.
    this.canDelete = folder.isManager();
    this.canShare = this.currentFolder.canShare();
    this.canRename = this.currentFolder.canRename();
    this.canMove = true;
  }

  public void updateSpaceUsage() {
    String stats;
    if (isSpaceTypeTwo() && isSpaceFolder()) {
      if (!CorpManager.get().isCurrentPersonalModeCorp()) {
        return;
      }
      // The getters' results are multiplied by 1024 before formatting, and the 1024L literal makes
      // the product a long, so large values cannot overflow int; for example, 2048 becomes
      // 2097152. A total of zero or less shows the used figure alone.
      long totalSpace = QyDiskService.getService().GetSpaceTotal() * 1024L;
      long usedSpace = QyDiskService.getService().GetSelfSpaceUse() * 1024L;
      if (totalSpace > 0L) {
        stats = WwUtil.formatStringRes(StringRes2.space_usage_with_total, DiskErrorHandler.formatSize(usedSpace), DiskErrorHandler.formatTotalSize(totalSpace));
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


  public void loadData(String spaceId, String folderId) {
    WwLog.info("QyDiskFragment", "loadData()", spaceId, folderId);
    // With no space id and no folder id, the space list is loaded instead of a file list. Its
    // callback binds whatever arrives, without checking the code.
    if (StringUtil.isNullOrEmpty(spaceId) && StringUtil.isNullOrEmpty(folderId)) {
      QyDiskEngine.getInstance().loadSpaceList(new QyDiskService.IQyDiskSpaceListCallback() {
        @Override
        public void onResult(int code, String errMsg, QyDiskProto.SpaceItem[] spaces) {

          WwLog.info("QyDiskFragment", "loadData->loadZoneList()->onResult:", code, ", arrayOfSpaceItems size: ", WwUtil.arrayLength(spaces));

          bindDataList(spaceId, folderId, false, false, DiskErrorHandler.fromSpaceItems(spaces));
        }
      });
    } else {
      QyDiskService.getService().GetFileList(spaceId, folderId, new QyDiskService.IQyDiskFileListCallback() {
        @Override
        public void onResult(int code, String errMsg, QyDiskProto.FileItem[] files) {

          // The loaded flag is set before the result is checked, so it is set even when the
          // request fails.
          setFileListLoaded(QyDiskFragment.this, true);

          WwLog.info("QyDiskFragment", "loadData() GetFileList()->onResult:", code, WwUtil.arrayLength(files));

          // Only a successful, non-null result is bound. An empty array still binds an empty list
          // but leaves the parent folder id unchanged.
          if (code == 0 && files != null) {
            if (files.length > 0) {
              // The parent id is taken from the first item's fatherId, so all items are assumed to
              // share one parent.
              setParentFolderId(QyDiskFragment.this, String.valueOf(files[0].fatherId));
            }

            List<QyDiskFile> fileList = DiskErrorHandler.fromFileItems(files);
            bindDataList(spaceId, folderId, false, false, fileList);

            // This runs after bindDataList, so the folder callback sees the list already bound.
            onFolderLoaded(QyDiskFragment.this, currentFolder);
          }
        }
      });
    }
  }

  public final void showAddMenu() {
    // The metric is reported before the space check, so the tap is counted even when no menu
    // follows.
    if (isSpaceTypeTwo()) {
      SS.report(79505456, "mydrive_add_button", 1);
    } else {
      SS.report(79505456, "space_add_button", 1);
    }

    QyDiskProto.SpaceItem space = this.spaceItem;
    // With no space item, or a space of type 3, nothing can be added here.
    if (space == null || space.type == 3) {
      return;
    }

    // Folder mode 1 skips the dialog and goes straight to creating a folder in the current folder.
    if (folderMode == 1) {
      SS.report(79505456, "add_new_folder_button", 1);
      createFolder(currentFolder);
      return;
    }
    // The dialog and its listener are created once and reused, so title, subtitle and limited mode
    // must be reset on every show.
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
    // Only these folder modes get the full add dialog; every other mode gets limited mode.
    if (folderMode == 0 || folderMode == 11 || folderMode == 12 || folderMode == 2) {
      bottomMenu.setLimitedMode(false);
    } else {
      bottomMenu.setLimitedMode(true);
    }

    bottomMenu.show();
  }

  public final void forceRefreshSearchResult() {
    WwLog.info("QyDiskFragment", "forceRefreshSearchResult()", this.searchMode, this.searchKeyword);

    if (!this.searchMode || StringUtil.isNullOrEmpty(this.searchKeyword)) {
      return;
    }

    // The search is scoped to the current folder, or to the whole space when there is none.
    String parentFileId = this.currentFolder != null ? this.currentFolder.getFileId() : null;

    QyDiskService.getService().SearchFile(this.spaceId, parentFileId, this.searchKeyword, new QyDiskService.IQyDiskFileSearchListCallback() {
      @Override
      public void onResult(int code, String errMsg, QyDiskProto.FileItem[] files, QyDiskProto.SpaceItem[] spaces) {
        WwLog.info("QyDiskFragment", "forceRefreshSearchResult()", code, errMsg, WwUtil.arrayLength(files), WwUtil.getArraySize(spaces));

        // A non-zero code leaves the current results in place. On success, spaces are listed
        // before files.
        if (code == 0) {
          List<QyDiskFile> results = new ArrayList<>();

          int spaceCount = WwUtil.getArraySize(spaces);
          if (spaceCount > 0) {
            results.addAll(DiskErrorHandler.fromSpaceItems(spaces));
          }

          int fileCount = WwUtil.getArraySize(files);
          if (fileCount > 0) {
            results.addAll(DiskErrorHandler.fromFileItems(files));
          }

          showSearchResult(QyDiskFragment.this, false, true, results);
        }
      }
    });
  }

  public final void showAddFileMenu() {
    List<DialogItem> items = new ArrayList<>();
    items.add(new DialogItem(WwUtil.getStringRes(StringRes2.add_from_album), 1));
    items.add(new DialogItem(WwUtil.getStringRes(StringRes2.add_from_favorites), 2));
    // Ids 1 and 2 are local to this menu and unrelated to the disk menu ids.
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

  public final void forceRefreshFragmentData(QyDiskFile folder) {
    // fileId and fileIds are cleared so the reload is driven by the new folder alone.
    this.currentFolder = folder;
    WwLog.info("QyDiskFragment", "forceResfreshFragmentData() mCurrFolder==", folder == null ? "null" : folder.getName());
    this.fileId = null;
    this.folderName = folder == null ? null : folder.getName();
    this.fileIds = null;
    // The new adapter is attached to the list view before loading starts, so loaded data binds
    // into it.
    setupAdapter();
    this.listView.setAdapter(this.fileAdapter);
    if (isLoadingState()) {
      loadFirstPage();
    } else {
      requestData2(50L);
    }
  }
}
