package com.tencent.wework.qydisk.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.views.MessageListTopTipBarView;
import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.qydisk.view.QyDiskFragmentActionBar;
import com.tencent.wework.qydisk.view.QyDiskNavigateBarView;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.AccountManager;
import unnamed.AccountManager2;
import unnamed.AddActionDialog;
import unnamed.AnimRes;
import unnamed.DialogUtil;
import unnamed.DiskFeatureFlags;
import unnamed.DiskFileItem;
import unnamed.DiskListAdapter;
import unnamed.DrawableRes;
import unnamed.FlutterIntentFactory;
import unnamed.LayoutRes7;
import unnamed.StringRes2;
import unnamed.TextUtil;
import unnamed.WwLog;

/**
 * Fragment that lists one disk space or folder. It drives the top bar, breadcrumb bar, selection
 * state and file actions. It registers for list-update events in initData.
 */
public class QyDiskFragment extends SuperFragment
        implements TopBarView.TopBarButtonListener {
    /**
     * Event topics registered with the event center in initData.
     */
    public static final String[] eventTopics = {"event_topic_qy_disk_list_update"};

    public String fileId;
    public String extra;
    public QyDiskProto.SpaceItem spaceItem;
    public int spaceType;
    public int fragmentType;
    public DiskFileItem currentFolder;
    public String currentFolderId;
    public String currentTag;
    public boolean hasPendingLoad;
    public DiskListAdapter fileAdapter;
    public QyDiskNavigateBarView navigateBar;
    public QyDiskFragmentActionBar actionBar;
    public TopBarView topBar;
    public MessageListTopTipBarView topTipBar;
    public CommonListHeaderTipsView headerTipsView;
    public View dialogView;
    public View loadingView;
    public AddActionDialog bottomMenu;
    public DropdownMenu dropdownMenu = null;
    public EmptyViewStub emptyView;
    public View rootView;
    public boolean hasMoreData = false;
    public List<DiskFileItem> fileList = new ArrayList<>();
    public boolean canShare = false;
    public boolean canRename = false;
    public boolean canDelete = true;
    public boolean canDownload = false;
    /**
     * Ids that are treated as selected. It is seeded from uploadPreOrderIds in initData, and
     * replaceFileInList carries membership over to a replacement id.
     */
    public Set<String> selectedIds = new HashSet<>();
    /**
     * Counts the directories currently selected through toggleFileSelection. A value of 0 means no
     * directory is selected.
     */
    public int pageIndex = 0;
    public SwitchTab tabSwitch = null;
    public FileFilterProvider adapterFactory = new FileFilterProvider();
    public List<DiskFileItem> currentFileList = new ArrayList<>();
    public Map<String, Integer> fileIdSelectionCounts = new HashMap<>();

    /**
     * Returns the chosen file to the calling activity as RESULT_OK and finishes it. A doc finishes
     * at once and sends its docId as "fileId". Any other file first asks the service for a forward
     * link, and the activity finishes only inside the callback. With no usable link info it only
     * logs and the activity stays open.
     */
    public final void finishWithFileShare(final DiskFileItem shareFileItem) {
        if (shareFileItem == null) {
            return;
        }
        if (shareFileItem.isDoc()) {
            Intent data = new Intent();
            data.putExtra("fileShareUrl", StringUtil.safeString(shareFileItem.getInfo().docUrl));
            data.putExtra("fileName", StringUtil.safeString(shareFileItem.getInfo().name));
            data.putExtra("fileId", StringUtil.safeString(shareFileItem.getInfo().docId));
            data.putExtra("spaceId", StringUtil.safeString(shareFileItem.getInfo().spaceId));
            data.putExtra("isDoc", true);

            QyDiskFragment.this.getActivity().setResult(Activity.RESULT_OK, data);
            QyDiskFragment.this.getActivity().finish();
        } else {
            QyDiskService.getService().FileCardForward(true, new String[]{shareFileItem.getId()}, new QyDiskService.IQyDiskForwardItemListCallback() {

                @Override
                public void onResult(int errorCode, String errorMsg, QyDiskProto.QyFileForwardInfo[] linkInfos) {
                    WwLog.logDebug("QyDiskFragment", "onChooseFileForWeDoc() FileCardForward()->onResult: ", errorCode, errorMsg, WwUtil.lengthOf(linkInfos));

                    // One id is requested, so only the first link info is read.
                    if (linkInfos.length == 0 || linkInfos[0] == null) {
                        WwLog.logDebug("QyDiskFragment", "onChooseFileForWeDoc() FileCardForward()->onResult, illegal data");
                    } else {
                        String shareUrl = StringUtil.safeString(linkInfos[0].linkInfo.url);
                        String fileName = StringUtil.safeString(shareFileItem.getInfo().name);
                        String fileId = StringUtil.safeString(shareFileItem.getInfo().fileId);
                        String spaceId = StringUtil.safeString(shareFileItem.getInfo().spaceId);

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
     * Returns a new list of items that are selectable and not docs. The list is empty when there
     * are no current files.
     */
    public final List<DiskFileItem> getSelectableFiles() {
        List<DiskFileItem> files = new ArrayList<>();
        if (WwUtil.sizeOf(QyDiskFragment.this.currentFileList) > 0) {
            for (DiskFileItem fileItem : currentFileList) {
                if (fileItem.isSelectable() && !fileItem.isDoc()) {
                    files.add(fileItem);
                }
            }
        }
        return files;
    }

    /**
     * Maps a top bar button code (8, 16, 64, 128) to an icon resource. 0 means no icon. Space
     * types 0, 11 and 12 take the second branch of each case.
     */
    public final int getTopBarButtonResId(int buttonCode) {
        int resId = 0;
        switch (buttonCode) {
            case 8:
                // For other space types, button 8 shows the disk chooser only for types 1, 4, 8,
                // 10, 13 and 14, and only when isSpaceTypeTwo is false.
                if (spaceType != 0 && spaceType != 11 && spaceType != 12) {
                    if (!isSpaceTypeTwo()) {
                        if (spaceType == 4 || spaceType == 8 || spaceType == 13 || spaceType == 14
                                || spaceType == 10 || spaceType == 1) {
                            return DrawableRes.topbarFileChooseDisk;
                        }
                    }
                    return 0;
                }
                if (!isSpaceTypeTwo() && !isSpaceTypeThree() && spaceItem != null) {
                    // Personal-mode and internet-industry corps get the upload icon instead of
                    // create-doc or choose.
                    if (!AccountManager.getInstance().isCurrentPersonalModeCorp()
                            && !AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                        if (QyDiskFragment.this.currentFolder != null && !QyDiskFragment.this.canShare) {
                            return DrawableRes.topbarDiskCreateDoc;
                        }
                        return DrawableRes.topbarFileChoose;
                    }
                    return DrawableRes.topbarUpload;
                }
                // Falls through to resId, which is 0.
                break;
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
            case 64:
                if (spaceType != 0 && spaceType != 11 && spaceType != 12) {
                    return DrawableRes.topbarFileSearch;
                }
                if (!isSpaceTypeTwo() && !isSpaceTypeThree()) {
                    return DrawableRes.topbarMultiSelect;
                }
                return 0;
            case 128:
                // Button 128 exists only for space type 12, and shows "more" only while loading.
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
     * Reads the selection state before flipping it, so that pageIndex moves in the right
     * direction. The tab alpha, switch tab and action bar are refreshed after the flip.
     */
    public final void toggleFileSelection(DiskFileItem item) {
        boolean isSelected = fileAdapter.isSelected(item);
        if (item.isDirectory()) {
            // Example: select two folders, then deselect one. pageIndex goes 1, 2, 1, so the first
            // tab stays at 0.4 alpha.
            pageIndex += isSelected ? -1 : 1;
        }

        // the first tab is dimmed while any directory is selected
        ((View) tabSwitch.getTabView(0)).setAlpha(pageIndex == 0 ? 1.0f : 0.4f);

        fileAdapter.setSelected(item, !isSelected);

        updateSwitchTab();

        updateActionBar();
    }

    /**
     * Top-level folders (level 1) are named by space kind. Deeper folders take the first true flag
     * in the order canDelete, canShare, canRename, and otherwise fall back to shareTitle.
     * canDelete starts true, so with default flags deeper folders get personalTitle.
     */
    public final CharSequence getSubTitleText() {
        if (QyDiskFragment.this.currentFolder == null) {
            return "";
        }
        if (QyDiskFragment.this.currentFolder.getLevel() == 1) {
            if (QyDiskFragment.this.currentFolder.isPersonalSpace()) {
                return WwUtil.getString(StringRes2.personalTitle);
            }
            if (QyDiskFragment.this.currentFolder.isCorpSpace()) {
                return WwUtil.getString(StringRes2.corpTitle);
            }
            if (QyDiskFragment.this.currentFolder.isShareSpace()) {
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

    public final void updateFileInList(DiskFileItem item) {
        // A null item or an empty list returns without a reload.
        if (item == null || WwUtil.sizeOf(currentFileList) <= 0) return;
        boolean isChanged = false;
        for (DiskFileItem fileItem : currentFileList) {
            // Ids compare case-insensitively, and every matching entry is merged, not just the
            // first.
            if (fileItem.getId().equalsIgnoreCase(item.getId())) {
                if (fileItem.getInfo().fileStatus == 1000 &&
                        item.getInfo().fileStatus == 1001) {
                    // keep status 1000 when the incoming item reports 1001
                    item.getInfo().fileStatus = 1000;
                }
                fileItem.mergeFrom(item);
                isChanged = true;
            }
        }

        // A single reload after the loop, and only if at least one entry matched.
        if (isChanged) {
            reloadFolderList(false, false, currentFileList);
        }
    }

    /**
     * Builds the breadcrumb trail: ancestors from fileList, then the current folder marked as
     * current, then a root label at index 0. It is hidden while a search is pending and for space
     * type 4.
     */
    public void updateNavigateBar() {
        if (hasPendingLoad || spaceType == 4) {
            navigateBar.setVisibility(View.GONE);
            return;
        }
        if (AccountManager.getInstance().isCurrentPersonalModeCorp()
                || AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
            // In personal-mode and internet-industry corps there is no trail with no folder or at
            // the corp root or zone.
            if (currentFolder == null || (currentFolder != null && (currentFolder.isCorpRoot() || currentFolder.isCorpZone()))) {
                navigateBar.setVisibility(View.GONE);
                return;
            }
        }
        if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
            // Personal mode also hides the trail at the share root when at most one back stack
            // entry exists.
            if (getBackStackCount() <= 1 && (currentFolder == null || (currentFolder != null && currentFolder.isShareRoot()))) {
                navigateBar.setVisibility(View.GONE);
                return;
            }
        }

        List<QyDiskNavigateBarView.NavItem> tmpList = new ArrayList<>();

        DiskFileItem fakeCorpItem = null;
        for (int index = 0; index < fileList.size(); index++) {
            DiskFileItem fakeFolder = fileList.get(index);

            // root-level items are not added here; they become the root label below
            if (AccountManager.getInstance().isCurrentPersonalModeCorp()) {
                if (fakeFolder.isCorpRoot() || fakeFolder.isShareRoot()) {
                    fakeCorpItem = fakeFolder;
                    continue;
                }
            } else if (AccountManager.getInstance().isCurrentCorpInternetIndustry()) {
                if (fakeFolder.isCorpRoot()) {
                    fakeCorpItem = fakeFolder;
                    continue;
                }
            }

            tmpList.add(new QyDiskNavigateBarView.NavItem(fakeFolder.getId(), fakeFolder.getName(), false));
        }
        if (currentFolder != null) {
            tmpList.add(new QyDiskNavigateBarView.NavItem(currentFolder.getId(), currentFolder.getName(), true));
        }

        // 添加一个根级名称用于返回到顶部
        if ((getQyDiskActivity() != null && getQyDiskActivity().isSearchMode()) || hasMoreData) {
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

            if (DiskFileItem.sEnabled) {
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
                // Clicking the current crumb does nothing.
                if (navItem.isCurrent()) return;
                setSearchKeyword(QyDiskFragment.this, navItem.getKey());
            }
        });
        navigateBar.setVisibility(View.VISIBLE);
    }

    /**
     * Title precedence: current folder name, then a non-empty extra, then the personal name in
     * personal mode, then the default root name.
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
     * Merges item into every entry whose id matches sourceFileId, ignoring case. If the old id was
     * selected, the new id is added too. The old id stays in selectedIds.
     */
    public final void replaceFileInList(String sourceFileId, DiskFileItem item) {
        if (item == null || WwUtil.sizeOf(currentFileList) <= 0) return;

        if (selectedIds.contains(sourceFileId)) {
            selectedIds.add(item.getId());
        }
        boolean isChanged = false;
        for (DiskFileItem fileItem : currentFileList) {
            if (fileItem.getId().equalsIgnoreCase(sourceFileId)) {
                fileItem.mergeFrom(item);
                isChanged = true;
            }
        }

        if (isChanged) {
            reloadFolderList(false, false, currentFileList);
        }
    }

    public void updateTopBar() {
        if (isSpecialPageType()) {
            updateTopBarSearchMode();
        } else {
            updateTopBarNormalMode();
        }

        // The listener is set again on every update, after the buttons are configured.
        topBar.setOnButtonClickedListener(QyDiskFragment.this);
    }

    public final void updateTopBarNormalMode() {
        this.topBar.setButton(1, DrawableRes.topbarBack, null);
        if (this.hasPendingLoad) {
            // 搜索模式
            this.topBar.setSearchMode(this.searchWatcher, this.currentTag, StringRes2.searchHint);
        } else if (this.fragmentType == 1) {
            // Fragment type 1 sets all four action buttons to -1.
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

            // Space types 1, 3, 4, 5 and 9 show the empty subtitle instead of the computed one.
            if (this.spaceType == 1 || this.spaceType == 3
                    || this.spaceType == 4 || this.spaceType == 5 || this.spaceType == 9) {
                this.topBar.setSubTitleButton(0, WwUtil.getString(StringRes2.emptySubTitle));
            } else if (!isSpaceTypeThree() && !isSpaceFolder()) {
                this.topBar.setSubTitleButton(0, getSubTitleText());
            }
        }
    }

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
     * Checks the network before deleting. On success it reloads, reports the statistic and removes
     * the item from the adapter. On failure it shows the server message.
     */
    public final void deleteFile(final DiskFileItem file) {
        if (file == null) {
            return;
        }

        if (!WeworkUtil.checkNetworkAndWarn(getActivity())) {
            return;
        }

        file.deleteByFragment(this, new IQyDiskFile.Callback() {
            @Override
            public void onDeleteResult(int code, String message, IQyDiskFile iQyDiskFile) {
                if (code != 0) {
                    showErrorToast(QyDiskFragment.this, getActivity(), message);
                } else {
                    resetAndReload();
                    SS.report(79505456, "file_delete_success", 1);
                    getFileAdapter(QyDiskFragment.this).removeItem(file);
                }
            }
        });
    }

    /**
     * Registration and preselection happen before setupAdapter, and the adapter exists before
     * loadData starts.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        WwUtil.getEventCenter().register(this, eventTopics);
        QyDiskFragmentActivity_Params params = getQyDiskParams();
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
        // Inflated without a parent. The returned view becomes the fragment's root.
        this.rootView = inflater.inflate(LayoutRes7.qyDiskFragmentLayout, null);
        return this.rootView;
    }

    @Override
    public void initView() {
        super.initView();
        setupViews();

        dialogView.setOnClickListener(QyDiskFragment.this::onNewFolderClick);
    }

    /**
     * Applies only when isSpaceTypeTwo holds and the space type is 11 or 13. The first corp root
     * in fileItems becomes the current folder, and its first page is loaded. Returns true only
     * when that load was started.
     */
    public boolean adjustRootForCorpDir(List<DiskFileItem> fileItems) {
        if (!isSpaceTypeTwo()) {
            return false;
        }
        if (this.spaceType != 11 && this.spaceType != 13) {
            return false;
        }
        DiskFileItem corpItem = null;
        for (DiskFileItem fileItem : fileItems) {
            if (fileItem.isCorpRoot()) {
                corpItem = fileItem;
                this.currentFolder = corpItem;
                this.fileId = corpItem.getId();
                this.spaceItem = corpItem.getSpaceItem();
                this.currentFolderId = corpItem.getFolderId();
                loadFirstPage();
                return true;
            }
        }
        return false;
    }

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
     * The default tag is the class's toString plus the back stack count. For example, with 2
     * entries it is "class <name>_2". Animations are set only when the back stack is non-empty or
     * the activity is a root activity. The enter animation is set only when the animation flag is
     * true.
     */
    public void pushFragment(final SuperFragment fragment, String tag, int id, boolean animation) {
        int backStackCount = getFragmentManager().getBackStackEntryCount();
        if (tag == null) {
            tag = fragment.getClass().toString() + "_" + backStackCount;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ftrans = fm.beginTransaction();
        if (backStackCount != 0 || ((SuperActivity) getActivity()).isRootActvity()) {
            ftrans.setCustomAnimations(animation ? AnimRes.enterAnim : 0, AnimRes.exitAnim, AnimRes.popEnterAnim, AnimRes.popExitAnim);
        }
        ftrans.add(id, fragment, tag);
        ftrans.addToBackStack(tag);
        try {
            // If commit throws, the fragment is not added and the caller is not told.
            ftrans.commit();
        } catch (Throwable t) {
            // commit failures are ignored
        }
    }

    /**
     * When prepend is true, the new items go in front of the existing ones. Otherwise the passed
     * list itself becomes currentFileList, so later changes to it by the caller show here. A null
     * list counts as empty.
     */
    public final void setFileList(List<DiskFileItem> list, boolean prepend) {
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
     * Applies only when isSpaceTypeTwo holds and the space type is 12 or 14. A share root is taken
     * as the root, with the last one winning. A share folder ends the scan and wins when
     * enterShareRoot is on. When the flag is off, any share folder makes this return false, even
     * if a share root was found.
     */
    public final boolean adjustRootForShareSpace(List<DiskFileItem> itemList) {
        if (!isSpaceTypeTwo()) {
            return false;
        }
        if (spaceType != 12 && spaceType != 14) {
            return false;
        }
        DiskFileItem rootItem = null;
        boolean needIgnoreRootDir = false;

        // a share root is entered; share folders are only entered when the flag is on
        for (DiskFileItem fileItem : itemList) {
            if (fileItem.isShareRoot()) {
                rootItem = fileItem;
            } else if (fileItem.isShareFolder()) {
                if (DiskFeatureFlags.enterShareRoot) {
                    needIgnoreRootDir = false;
                    rootItem = fileItem;
                    break;
                }
                needIgnoreRootDir = true;
            }
        }

        WwLog.logDebug("QyDiskFragment", "adjustRootDirAsWholeShareSpace()", needIgnoreRootDir, rootItem);

        if (needIgnoreRootDir || rootItem == null) {
            return false;
        }
        currentFolder = rootItem;
        this.fileId = currentFolder.getId();
        this.spaceItem = currentFolder.getSpaceItem();
        this.currentFolderId = currentFolder.getFolderId();
        loadFirstPage();

        return true;
    }

    /**
     * The progress dialog is shown before the request and hidden on every result. A blank error
     * message is replaced by the generic unknown-error text. On success the total count is reset
     * to 0.
     */
    public final void deleteFiles(List<DiskFileItem> itemList) {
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
                            StringUtil.isBlankString(errorMsg) ? WwUtil.getString(StringRes2.unknownError) : errorMsg);
                } else {
                    resetAndReload();
                    setTotalCount(QyDiskFragment.this, 0L);
                }
            }

        });
    }

    /**
     * Does nothing when the tip bar or current folder is null, so the bar keeps its previous
     * visibility. Only shared folders show the tip.
     */
    public final void updateTipText() {
        if (topTipBar != null && currentFolder != null) {
            if (currentFolder.isShared()) {
                String tipText = WwUtil.getString(StringRes2.defaultTip);
                // A non-zero corp id other than the current account's shows that corp's name, if
                // it is non-empty. Otherwise a positive share count is shown, and with neither the
                // default tip remains.
                if (AccountManager2.getInstance().getCorpId() != currentFolder.getCorpId() && currentFolder.getCorpId() != 0L) {
                    String corpName = AccountManager.getInstance().getMaskedCorpName(currentFolder.getCorpId(), false, "");
                    if (!StringUtil.isEmptyString(corpName)) {
                        tipText = WwUtil.formatString(StringRes2.corpNameTip, corpName);
                    }
                } else {
                    int count = currentFolder.getShareCount();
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
}
