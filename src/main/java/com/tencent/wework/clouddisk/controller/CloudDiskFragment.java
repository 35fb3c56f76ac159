/*
 * Shows one folder of a cloud disk as a list, lets the user browse into sub-folders, open or
 * download files, search, create folders, upload, rename and delete, and in mode 1 pick a folder
 * for the hosting activity. Data comes from CloudDiskService: requestDataFromDb and
 * requestDataFromNetwork fetch the folder's children and funnel them through bindDataList into the
 * CloudDiskAdapter. The fragment also observes the service, so change, upload-progress and
 * upload-end events update the same adapter. The shared state is currentEntry (null at top level),
 * the search flag and keyword, and the activity's PickState, which every fragment in the stack
 * reads and writes. Service callbacks reach private state through the static accessors at the end
 * of the class.
 */
package com.tencent.wework.clouddisk.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.clouddisk.model.CloudDiskAdapter;
import com.tencent.wework.clouddisk.model.CloudDiskFile;
import com.tencent.wework.clouddisk.view.CloudDiskFragmentActionBar;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;
import com.tencent.weworklocal.foundation.observer.ICloudDiskLogicServiceObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppBuildConfig;
import unnamed.Callback22;
import unnamed.CloudDiskDefines;
import unnamed.CloudDiskManager;
import unnamed.CloudDiskStringIds;
import unnamed.CloudDiskUtil;
import unnamed.CloudObjectEntry;
import unnamed.ColorIds2;
import unnamed.ColorResources;
import unnamed.ContactChooseService;
import unnamed.ConversationListProvider;
import unnamed.DialogHelper;
import unnamed.FileDownloadManager;
import unnamed.LayoutIds3;
import unnamed.Logger3;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds4;
import unnamed.ViewUtil;

/**
 * Each instance is pushed onto the activity's fragment stack by openFolder, one per opened folder,
 * and keeps its own adapter while sharing the activity's PickState.
 */
public class CloudDiskFragment extends SuperFragment implements
        TopBarView.OnButtonClickedListener,
        ICloudDiskLogicServiceObserver,
        CloudDiskAdapter.OnItemActionListener {

    /**
     * Set only by newInstanceForIds; together with ownerId it forms the object id while
     * currentEntry is still null, and both must be non-empty for isRootFolder to be true.
     */
    public String folderObjectId;
    public String folderTitle;
    public String ownerId;
    /**
     * Parent id reported by the last folder listing; getCurrentObjectId copies it into every id it
     * builds once it is non-null.
     */
    public String parentObjectId;
    /**
     * Value 1 switches to folder picking: SELECT_DIR adapter mode, the accept filter, the action
     * bar and a done button, and item taps select instead of open.
     */
    public int mode;
    /**
     * Folder being shown; null means top level. For a root folder it starts null and is filled
     * when the server lookup in requestDataFromNetwork finds a matching entry.
     */
    public CloudDiskFile currentEntry;

    public ListView listView;
    public EmptyView emptyView;
    /**
     * Loading hint shown by requestDataFromNetwork while the adapter is empty, and hidden again by
     * bindDataList whenever it binds a list.
     */
    public View emptyHintView;
    /**
     * Built lazily by initDropdownMenuOnce on the first menu tap and reused afterwards.
     */
    public DropdownMenu dropdownMenu = null;

    public CloudDiskAdapter adapter;
    public TopBarView topBar;
    /**
     * Inner instance, so the listener it builds reads this fragment's mode and PickState.
     */
    public ActionBarListenerFactory actionBarFactory = new ActionBarListenerFactory();
    public CloudDiskFragmentActionBar.ActionListener actionBarListener = null;

    /**
     * Holds the earliest uptime at which openFolder accepts the next tap, not the time of the last
     * tap; 0 lets the next tap through.
     */
    public long lastClickTime = 0L;
    public static long clickIntervalMillis = 1000L;

    public AdapterFilterFactory filterFactory = new AdapterFilterFactory();
    /**
     * Cached so a rebuilt adapter keeps the same filter; stays null outside mode 1 because the
     * factory returns null there.
     */
    public CloudDiskAdapter.ItemFilter adapterFilter;

    /**
     * While true, requestDataFromDb does nothing, back leaves search instead of the fragment, and
     * the empty view shows search texts.
     */
    public boolean isSearching;
    public String searchKeyword;

    /**
     * Receives results of searchByKeyWord requests started by searchWatcher; a result is bound
     * only if it still matches both the current keyword and the current folder.
     */
    public CloudDiskService.IOnSearchCallback searchCallback = new CloudDiskService.IOnSearchCallback() {
        @Override
        public void onSearchResult(String objectId, String keyword, int result, CloudObjectEntry[] srcList) {
            // results for an outdated keyword or another folder are dropped
            String compareKeyword = getSearchKeyword(CloudDiskFragment.this);
            // Drops stale replies: if the user types "a" then "ab", the reply for "a" arrives with
            // keyword "a" while searchKeyword is "ab", so it is ignored.
            if (!StringChecks.isEqual(compareKeyword, keyword)) {
                Logger3.v(
                        "CloudDiskFragment", "onSearchResult ignore diff keyword:",
                        getSearchKeyword(CloudDiskFragment.this), keyword);
                return;
            }

            // A reply for another folder, for example after the object id changed because
            // currentEntry or parentObjectId was updated, is ignored too.
            String compareObjectId = getObjectIdOf(CloudDiskFragment.this).objectId;
            if (!StringChecks.isEqual(compareObjectId, objectId)) {
                Logger3.v(
                        "CloudDiskFragment", "onSearchResult ignore diff objectid:", compareObjectId, objectId);
                return;
            }

            Logger3.v("CloudDiskFragment", "onSearchResult objectid=", objectId,
                    " keyword=", keyword, " errorcode=", result, " size=", srcList == null ? 0 : srcList.length);

            // Passed as a search result, so an empty or null list still clears the adapter and
            // shows the no-result view.
            invokeBindDataList(CloudDiskFragment.this, false, true, CloudDiskUtil.toFileList(srcList));
        }
    };

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Fires a new search on every edit; the keyword is stored before the request so that
        // searchCallback compares replies against the latest text.
        @Override
        public void afterTextChanged(Editable s) {
            setSearchKeyword(CloudDiskFragment.this, s.toString());
            CloudDiskService.getService().searchByKeyWord(
                    getObjectIdOf(CloudDiskFragment.this),
                    getSearchKeyword(CloudDiskFragment.this),
                    CloudDiskFragment.this.searchCallback);
        }
    };

    /**
     * Used by openFolder to push a child folder; passing the mode on keeps pick mode for the whole
     * stack.
     */
    public static CloudDiskFragment newInstanceForEntry(CloudDiskFile entry, int mode) {
        CloudDiskFragment fragment = new CloudDiskFragment();
        fragment.currentEntry = entry;
        fragment.mode = mode;

        return fragment;
    }

    /**
     * Entry point that identifies a folder by ids only; currentEntry stays null until
     * requestDataFromNetwork resolves it.
     */
    public static CloudDiskFragment newInstanceForIds(String objectId, String ownerId, String title, int mode) {
        CloudDiskFragment fragment = new CloudDiskFragment();
        fragment.folderObjectId = objectId;
        fragment.ownerId = ownerId;
        fragment.folderTitle = title;
        fragment.mode = mode;

        return fragment;
    }

    /**
     * Completion handler for renaming a list item; on success it only redraws the list, since the
     * item object was changed in place. It reports true whatever the error code.
     */
    private boolean onFileOpDone(ICloudDiskFile impl, Integer errorCode) {
        if (errorCode.intValue() == 0) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Rebuilds both bars, reloads from the server, then leaves if the folder has lost permission.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshAll();
        requestDataFromNetwork();

        checkParentExists();
    }

    /**
     * Runs when this fragment is back on top after a child is popped; the list is refetched
     * because the child may have changed this folder.
     */
    @Override
    public void onBackStackResume() {
        super.onBackStackResume();

        refreshAll();
        requestDataFromNetwork();

        checkParentExists();

        // Clears the tap throttle so the first tap after returning is never swallowed.
        lastClickTime = 0L;

        if (isSearching) {
            topBar.requestSearchBarFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the addObserver from onActivityCreated so service events stop reaching a
        // destroyed fragment.
        CloudDiskService.getService().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any cancelled or failed result is dropped before reaching the
        // super class.
        if (resultCode != -1) {
            return;
        }
        // 257 is the request code forwardEntryToChat passes to the contact chooser, and the entry
        // to send was parked in CloudDiskEngine before that chooser opened.
        if (requestCode == 257 && CloudDiskEngine.getInstance().getPendingForwardEntry() != null) {
            CloudDiskEngine.getInstance().forwardToSelected(getActivity(), data,
                    CloudDiskEngine.getInstance().getPendingForwardEntry());
            ToastUtil.showToastThrottled(CloudDiskStringIds.forward_success);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDelete() {
        // empty
    }

    /**
     * Service change event; only a change to the shown folder triggers a reload, and it is marked
     * as a notify so an empty list still clears the view.
     */
    @Override
    public void onChange(String objectId) {
        String compareObjectId = getCurrentObjectId().objectId;
        Logger3.v("CloudDiskFragment", "onChange currObjectId=", compareObjectId,
                "objectId=", objectId);
        if (StringChecks.isEqual(compareObjectId, objectId)) {
            requestDataFromDb(true);
        }
    }

    /**
     * Upload start for an item: only items whose parent is the shown folder and only uploads reset
     * their progress to zero of total.
     */
    @Override
    public void onLoadStart(CloudObjectEntry entry, long total, boolean isUpload) {
        if (entry == null) {
            Logger3.v("CloudDiskFragment", "onLoadStart null, total=", total, " isUpload=", isUpload);
            return;
        }

        // Top level has no folder entry, so load events are not shown there.
        final CloudDiskFile currentEntry = getCurrentEntry(this);
        if (currentEntry == null) {
            return;
        }
        if (!StringChecks.isEqual(entry.parentId, currentEntry.entry.objectId)) {
            return;
        }
        Logger3.v("CloudDiskFragment", "onLoadStart objectId=", entry.objectId, " total=", total,
                " isUpload=", isUpload);
        if (isUpload) {
            // The item may not be in the list, for example when another folder is shown or the
            // list was filtered, so a null lookup is skipped.
            CloudDiskFile file = getAdapter(CloudDiskFragment.this).findByObjectId(entry.objectId);
            if (file != null) {
                file.setProgress(0f, 0L, total);
            }
        }
    }

    /**
     * Progress event, filtered the same way as onLoadStart: same parent folder and upload only;
     * index and total are stored with the fraction.
     */
    @Override
    public void onLoadProgress(String objectId, String parentObjectId, float progress,
                               long index, long total, boolean isUpload) {
        final CloudDiskFile currentEntry = getCurrentEntry(this);
        if (currentEntry == null) {
            return;
        }
        if (!StringChecks.isEqual(parentObjectId, currentEntry.entry.objectId)) {
            return;
        }
        Logger3.v("CloudDiskFragment", "onLoadProgress objectId=", objectId, " progress=",
                progress, " isUpload=", isUpload);
        if (isUpload) {
            CloudDiskFile file = getAdapter(CloudDiskFragment.this).findByObjectId(objectId);
            if (file != null) {
                file.setProgress(progress, index, total);
            }
        }
    }

    /**
     * Upload end: replaces the local placeholder item with the server's version of the entry; both
     * entries are needed, so a null one only logs.
     */
    @Override
    public void onLoadEnd(CloudObjectEntry local, boolean isSuc, CloudObjectEntry server, boolean isUpload) {
        if (local == null || server == null) {
            boolean isLocalNull = local == null;
            boolean isServerNull = server == null;
            Logger3.v("CloudDiskFragment", "onLoadEnd localEntry=[null]?", isLocalNull, " isSucc=", isSuc,
                    " srvEntry=[null]?", isServerNull, " isUpload=", isUpload);
            return;
        }

        final CloudDiskFile serverFile = CloudDiskFile.fromEntry(server);
        // A non-zero item count on the server entry is handed to the engine's error handling; this
        // runs before the folder check, so it applies to any folder.
        int count = serverFile.getItemCount();
        if (count != 0) {
            CloudDiskEngine.getInstance().handleError(this, count, "", 3);
        }

        // Local variable shadows the field, but both come from the same field via getCurrentEntry.
        CloudDiskFile currentEntry = getCurrentEntry(this);

        if (currentEntry == null) {
            return;
        }
        if (!StringChecks.isEqual(local.parentId, currentEntry.entry.objectId)) {
            return;
        }

        Logger3.v("CloudDiskFragment", "onLoadEnd", local.objectId, " >> ", server.objectId, " isSucc=", isSuc,
                " isUpload=", isUpload);

        // The old item's local path and name are read before replaceItem, and the local copy is
        // registered in the download disk cache under the server's objectId.
        final CloudDiskFile oldFile = adapter.findByObjectId(local.objectId);
        if (oldFile != null && oldFile.hasLocalFile()) {
            FileDownloadManager.get().addFileToDiskCache(server.objectId, oldFile.getName(), oldFile.getLocalPath());
        }

        // oldFile may be null when the placeholder is not in this list; what replaceItem does then
        // is up to the adapter.
        adapter.replaceItem(oldFile, serverFile);
    }

    /**
     * Requires listView from findViews, so it must run after onCreateView; it builds the adapter
     * in the mode-derived layout, installs the pick filter, and starts a server load.
     */
    public final void initAdapter() {
        adapter = new CloudDiskAdapter(getListAdapterMode());
        if (adapterFilter == null) {
            adapterFilter = filterFactory.createFilter();
        }
        adapter.setItemFilter(adapterFilter);
        // Every data change in the adapter refreshes the empty view, so inserts and removals from
        // callbacks keep it in step without extra calls.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                invokeRefreshEmpty(CloudDiskFragment.this);
            }
        });

        listView.setAdapter(adapter);
        adapter.setOnItemActionListener(this);

        requestDataFromNetwork();
    }

    /**
     * Registers for service events before the adapter exists; events that arrive early reach
     * handlers that read adapter, which initAdapter sets right after.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CloudDiskService.getService().addObserver(this);

        initAdapter();
        initView();
    }

    /**
     * Single path by which listings reach the adapter. An empty plain listing is ignored, so a
     * blank cache read does not wipe shown items, while notify and search results always replace
     * the list.
     */
    public final void bindDataList(boolean isFromNetworkChange, boolean isFromSearchResult,
                                   List<CloudDiskFile> dataList) {

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        final int size = dataList.size();
        Logger3.v("CloudDiskFragment", "bindDataList onNetworkChange=", isFromNetworkChange,
                " onSearchResult=", isFromSearchResult, " dataList size=", size);
        // Example: a cache read returning zero items with both flags false returns here and leaves
        // the loading hint and old items as they are; enterSearchMode passes null with
        // isFromSearchResult true, which becomes an empty list and clears the adapter.
        if (!(isFromNetworkChange || isFromSearchResult) && size <= 0) {
            return;
        }

        emptyHintView.setVisibility(View.GONE);

        // children inherit the permissions of the opened folder
        if (currentEntry != null) {
            // Without an opened folder, the items keep whatever permissions they arrived with.
            for (CloudDiskFile file : dataList) {
                file.setPermissions(currentEntry.getPermissionBits());
            }
        }

        adapter.setData(dataList);
        // Called directly because the empty view depends on isSearching and searchKeyword, not
        // only on the adapter data.
        refreshEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views are looked up right away so later steps can use
        // them.
        View view = inflater.inflate(LayoutIds3.cloud_disk_fragment, null);
        findViews(view);
        return view;
    }

    /**
     * Always consumes the key; onBackClick decides between leaving search and leaving the
     * fragment.
     */
    @Override
    public boolean handleBackKeyClicked() {
        onBackClick();
        return true;
    }

    /**
     * Looks up the four views every other method uses; the loading view is stored as
     * emptyHintView.
     */
    public final void findViews(View view) {
        topBar = (TopBarView) view.findViewById(ViewIds4.top_bar);
        listView = (ListView) view.findViewById(ViewIds4.list_view);
        emptyView = (EmptyView) view.findViewById(ViewIds4.empty_view);
        emptyHintView = view.findViewById(ViewIds4.loading_view);
    }

    @Override
    public void onBackClick() {
        if (isSearching) {
            exitSearchMode();
        } else {
            super.onBackClick();
        }
    }

    /**
     * Rebuilds the top bar from current state; it is rerun when search ends and when the root
     * folder's entry is resolved, because the title and enabled buttons depend on currentEntry.
     */
    public final void refreshTopBar() {
        topBar.setButton(1, ColorResources.ic_back, null);

        if (!isSearching) {
            topBar.setButton(2, -1, getTitle());

            // Debug-only aid outside published builds: a long press on the title toasts the
            // folder's unique key and copies it to the clipboard with the title as label.
            if (!AppBuildConfig.isPublish && AppBuildConfig.toggle23) {
                View view = topBar.getButton(2);
                if (view != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            String title = getTitleOf(CloudDiskFragment.this);
                            String objectId = getCurrentEntry(CloudDiskFragment.this) == null
                                    ? "[null]"
                                    : getCurrentEntry(CloudDiskFragment.this).getUniqueKey();
                            ToastUtil.showCenterToastWithDuration(objectId, 0);

                            WwUtil.copyToClipboard(title, objectId);
                            return false;
                        }
                    });
                }
            }
        }

        // isRootFolder is true only while the root's entry is not yet resolved, so search and the
        // add button stay disabled until requestDataFromNetwork sets currentEntry.
        boolean isRoot = isRootFolder();
        if (!isSearching) {
            topBar.setButton(16,
                    ColorResources.ic_search, null);
            topBar.setButtonEnabled(16, !isRoot);
        }

        if (!isSearching) {
            // In pick mode button 8 is a done button that finishes the activity; otherwise it
            // appears only when canAddFile allows it.
            if (mode == 1) {
                topBar.setButton(8, ColorResources.ic_done, 0);
            } else if (canAddFile()) {
                // The more icon opens the dropdown menu; the folder icon creates a folder
                // directly, matching the branch in onTopBarViewButtonClicked.
                boolean supportNew = canShowMenu();
                topBar.setButton(8,
                        supportNew ? ColorResources.ic_more : ColorResources.ic_new_folder, 0);
                topBar.setButtonEnabled(8, !isRoot);
            }
        }

        topBar.setOnButtonClickedListener(this);
    }

    /**
     * Records a picked folder in both the adapter and the activity's PickState, so the choice
     * survives moving between fragments, and enables confirm.
     */
    public final void selectEntry(CloudDiskFile entry) {
        adapter.setSelectedItem(entry);

        getPickState().selectedEntry = entry;

        final CloudDiskFragmentActionBar actionBar = getCloudDiskActivity().getActionBarView();
        if (actionBar != null) {
            actionBar.setButtonEnabled(CloudDiskFragmentActionBar.ButtonIds.CONFIRM, true);
        }
    }

    /**
     * Only in pick mode is the action bar shown; the listener is created once and then reused.
     */
    public final void refreshActionBar() {
        final CloudDiskFragmentActionBar actionBar = getCloudDiskActivity().getActionBarView();
        if (actionBar == null) {
            return;
        }

        if (actionBarListener == null) {
            actionBarListener = ActionBarListenerFactory.getListener(actionBarFactory);
        }

        if (mode == 1) {
            // The PickState selection may belong to another fragment's list; if this list does not
            // hold it, the highlight is cleared and confirm disabled.
            final boolean valid = adapter.contains(getPickState().selectedEntry);
            if (valid) {
                adapter.setSelectedItem(getPickState().selectedEntry);
            } else {
                adapter.setSelectedItem(null);
            }

            int action = CloudDiskFragmentActionBar.ButtonIds.NEW_FOLDER;
            actionBar.setButtonText(action, WwUtil.getStringRes(CloudDiskStringIds.new_folder));
            // New-folder is hidden at top level, where currentEntry is null and there is no parent
            // for the new folder.
            actionBar.setButtonVisible(action, !isTopLevel());

            action = CloudDiskFragmentActionBar.ButtonIds.CONFIRM;
            actionBar.setButtonText(action, WwUtil.getStringRes(CloudDiskStringIds.select_confirm));
            actionBar.setButtonEnabled(action, valid);

            actionBar.setActionListener(actionBarListener);
            actionBar.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    public final void refreshAll() {
        refreshTopBar();
        refreshActionBar();
    }

    /**
     * Only shows or hides the empty view and sets its texts; items themselves are shown by the
     * list.
     */
    public final void refreshEmptyView() {
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);

            if (isSearching) {
                updateEmptyViewForSearch();
            } else {
                updateEmptyViewForFolder();
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks among three empty states: top level in pick mode, top level otherwise with a link to
     * create the first folder, and an empty sub-folder.
     */
    public final void updateEmptyViewForFolder() {
        if (isTopLevel()) {
            if (mode == 1) {
                // In pick mode an empty list may be caused by the filter; if items were filtered
                // out the text says none can be selected instead of saying there are no folders.
                if (!adapter.hasFilteredOutItems()) {
                    emptyView.setEmptyImage(null);
                    emptyView.setDescText(WwUtil.getStringRes(CloudDiskStringIds.empty_no_folder));
                    emptyView.hideLinkText();
                } else {
                    emptyView.setEmptyImage(null);
                    emptyView.setDescText(WwUtil.getStringRes(CloudDiskStringIds.empty_no_selectable));
                    emptyView.hideLinkText();
                }
            } else {
                emptyView.setEmptyImage(WwUtil.getDrawableSafe(ColorResources.img_empty_root));
                emptyView.setDescText(WwUtil.getStringRes(CloudDiskStringIds.empty_root));
                emptyView.setsLinkTextColor(WwUtil.getColorFallback(ColorIds2.link_text));
                emptyView.setLinkTextPadding(WwUtil.dpToPxInt(20.0F),
                        WwUtil.dpToPxInt(8.0F),
                        WwUtil.dpToPxInt(20.0F),
                        WwUtil.dpToPxInt(8.0F));
                emptyView.setLinkTextBackground(ColorResources.bg_link_text);
                emptyView.setLinkText(
                        WwUtil.getStringRes(CloudDiskStringIds.create_first_folder),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The link creates a folder; at top level createNewFolder starts
                                // the multi-step create activity.
                                invokeNewFolder(CloudDiskFragment.this);
                            }
                        });
            }
        } else {
            emptyView.setEmptyImage(WwUtil.getDrawableSafe(ColorResources.img_empty_folder));
            emptyView.setDescText(WwUtil.getStringRes(CloudDiskStringIds.empty_folder));
        }
    }

    public final void updateEmptyViewForSearch() {
        emptyView.setEmptyImage(null);
        emptyView.hideLinkText();

        // An empty keyword, as right after enterSearchMode, shows a blank view instead of a
        // no-result message.
        if (!StringChecks.isEmpty(searchKeyword)) {
            emptyView.setEmptyImage(WwUtil.getDrawableSafe(ColorResources.img_empty_search));
            emptyView.setDescText(WwUtil.getStringRes(CloudDiskStringIds.search_no_result));
        } else {
            emptyView.setEmptyImage(null);
            emptyView.setDescText("");
        }
    }

    /**
     * Button ids match those set in refreshTopBar: 16 is search, 8 is done or add, 1 is back.
     */
    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        switch (buttonId) {
            case 16:
                enterSearchMode();
                break;

            case 8:
                // Mirrors the icon choice in refreshTopBar: done in pick mode, dropdown menu when
                // canShowMenu holds, else a direct new-folder dialog.
                if (mode == 1) {
                    finish();
                } else {
                    if (canShowMenu()) {
                        showDropdownMenu(view);
                    } else {
                        createNewFolder();
                    }
                }
                break;

            case 1:
                onBackClick();
                break;
        }
    }

    /**
     * The item list is rebuilt on every tap, so permissions checked at show time always reflect
     * the current folder entry.
     */
    public final void showDropdownMenu(View view) {
        initDropdownMenuOnce();
        dropdownMenu.show(view);
    }

    /**
     * The click listener is attached only once, while the item list below is recomputed on each
     * call.
     */
    public final void initDropdownMenuOnce() {
        if (dropdownMenu == null) {
            dropdownMenu = new DropdownMenu(getActivity());
            dropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id is the last value given to each ItemData built below: 1000 new
                    // folder, 1001 upload, 1002 permission group, 1003 rename, 1004 delete.
                    switch ((int) id) {
                        case 1000:
                            invokeNewFolder(CloudDiskFragment.this);
                            break;
                        case 1001:
                            invokeUploadFiles(CloudDiskFragment.this);
                            break;
                        case 1002:
                            invokePermGroup(CloudDiskFragment.this);
                            break;
                        case 1003: {
                            // Rename and delete act on the shown folder itself, which is absent at
                            // the top level or before the root lookup finishes.
                            if (getCurrentEntry(CloudDiskFragment.this) != null) {
                                getCurrentEntry(CloudDiskFragment.this).showRenameDialog(getCloudDiskActivity(),
                                        (impl, errorCode) -> handleFileOpDone(impl, errorCode));
                            }
                            break;
                        }

                        case 1004:
                            if (getCurrentEntry(CloudDiskFragment.this) != null) {
                                getCurrentEntry(CloudDiskFragment.this).delete(
                                        CloudDiskFragment.this, new Callback22<CloudDiskFile, Boolean>() {
                                            @Override
                                            public boolean call(CloudDiskFile o1, Boolean o2) {
                                                // Unconfirmed deletion keeps the fragment; a
                                                // confirmed one pops it, since the folder it shows
                                                // is gone.
                                                if (!o2) {
                                                    return false;
                                                }

                                                CloudDiskFragment.this.onBackClick();
                                                return true;
                                            }
                                        });
                            }
                            break;
                    }
                }

                // Rename of the shown folder: the new name is copied into currentEntry and the top
                // bar is rebuilt so the title changes.
                private boolean handleFileOpDone(ICloudDiskFile impl, Integer errorCode) {
                    if (errorCode.intValue() != 0) {
                        return false;
                    }
                    getCurrentEntry(CloudDiskFragment.this).syncFromDiskFile(impl);
                    invokeRefreshTopBar(CloudDiskFragment.this);
                    return true;
                }
            });
        }

        final List<DropdownMenu.ItemData> dataList = new ArrayList<>();
        // Each item has its own permission check on currentEntry; with no entry every check is
        // false and the list is empty.
        if (canEditCurrent()) {
            dataList.add(new DropdownMenu.ItemData(ColorResources.ic_new_folder,
                    WwUtil.getStringRes(CloudDiskStringIds.new_folder), 1000));
        }
        if (canShareCurrent()) {
            dataList.add(new DropdownMenu.ItemData(ColorResources.ic_upload,
                    WwUtil.getStringRes(CloudDiskStringIds.upload_file), 1001));
        }
        // Shared folders always offer the permission group; canMoveCurrent decides between the
        // manage and view icon and label.
        if (isSharedFolder()) {
            dataList.add(new DropdownMenu.ItemData(
                    canMoveCurrent() ? ColorResources.ic_perm_manage : ColorResources.ic_perm_view,
                    WwUtil.getStringRes(canMoveCurrent()
                            ? CloudDiskStringIds.perm_group_manage
                            : CloudDiskStringIds.perm_group_view), 1002));
        }
        {
            // Shared folders gate rename and delete on canMoveCurrent, other folders on
            // canEditCurrent; both items are added together.
            boolean canDel = isSharedFolder() ? canMoveCurrent() : canEditCurrent();
            if (canDel) {
                dataList.add(new DropdownMenu.ItemData(ColorResources.ic_rename,
                        WwUtil.getStringRes(CloudDiskStringIds.rename), 1003));
                dataList.add(new DropdownMenu.ItemData(ColorResources.ic_delete,
                        WwUtil.getStringRes(CloudDiskStringIds.delete), 1004));
            }
        }

        dropdownMenu.setItems(dataList);
    }

    /**
     * True once a folder entry is known, or for a root folder still waiting for its entry, where
     * button 8 is then shown disabled.
     */
    public final boolean canShowMenu() {
        return currentEntry != null || isRootFolder();
    }

    /**
     * Pushes a new fragment for the entry with the same mode.
     */
    public final void openFolder(CloudDiskFile entry) {
        // ignore repeated taps within clickIntervalMillis
        long curr = SystemClock.uptimeMillis();
        // Throttle example: a tap at uptime 5000 sets lastClickTime to 6000; a tap at 5500 is
        // ignored, and one at 6000 passes because the test is strictly less.
        if (curr < lastClickTime) {
            return;
        }
        lastClickTime = curr + clickIntervalMillis;

        // Dropping search focus before the push keeps the keyboard from staying over the child
        // fragment.
        topBar.clearSearchBarFocus();

        getCloudDiskActivity().addFragment(
                CloudDiskFragment.newInstanceForEntry(entry, mode), ViewIds4.fragment_container);
    }

    /**
     * Top level means no folder entry; a root folder counts as top level until its entry is
     * resolved.
     */
    public final boolean isTopLevel() {
        return currentEntry == null;
    }

    /**
     * The permission group screen opens editable, with the manage title, only when canMoveCurrent
     * is true; otherwise it is read-only with the view title.
     */
    public final void openPermGroup() {
        final boolean canEdit = canMoveCurrent();
        startActivity(CloudDiskPermGroupActivity.createIntent(currentEntry,
                WwUtil.getStringRes(canEdit ? CloudDiskStringIds.perm_group_manage : CloudDiskStringIds.perm_group_view),
                canEdit));
    }

    /**
     * At top level, creation goes through a separate activity seeded with this fragment's object
     * id; inside a folder, a name dialog creates a sub-folder directly.
     */
    public final void createNewFolder() {
        if (isTopLevel()) {
            AbstractVoipSdkApi.CreateSession.init();
            AbstractVoipSdkApi.CreateSession.current.rootObjectId = getCurrentObjectId();
            startActivity(CloudDiskCreateStep1Activity.createIntent(
                    getActivity(), new ConversationListProvider<CloudDiskFile>() {
                        @Override
                        public void onResult(CloudDiskFile result) {
                            // The created entry is opened, or selected in pick mode, through
                            // handleEntryClick.
                            invokeEntryClick(CloudDiskFragment.this, result);
                        }

                        @Override
                        public void onFail() {
                            ToastUtil.showImageToast(
                                    WwUtil.getStringRes(CloudDiskStringIds.create_failed),
                                    ColorResources.ic_toast_error);
                        }
                    }));
            return;
        }

        // The dialog's edit text gets a filter limiting names to 40 characters and removing emoji;
        // filter types 1 and 2 show the invalid-name toast.
        ViewUtil.setInputFilter(
                DialogHelper.showInputDialog(
                        getCloudDiskActivity(),
                        WwUtil.getStringRes(CloudDiskStringIds.new_folder),
                        WwUtil.getStringRes(CloudDiskStringIds.new_folder_hint),
                        WwUtil.getStringRes(CloudDiskStringIds.ok),
                        WwUtil.getStringRes(CloudDiskStringIds.cancel),
                        WwUtil.getStringRes(CloudDiskStringIds.new_folder_default),
                        1,
                        new CustomInputDialog.OnInputFinishListener() {
                            @Override
                            public boolean onInputFinish(boolean canceled, String input) {
                                // Cancel and empty input both close without a request; only
                                // non-empty text reaches the service.
                                if (canceled) {
                                    return true;
                                }

                                if (!StringChecks.isEmpty(input)) {
                                    // The new folder uses the current folder's objectId and
                                    // spaceId and inherits its folderAttr.
                                    CloudDiskService.getService().createCloudDiskFolder(
                                            CloudDiskManager.get().objectIdFrom(
                                                    getCurrentEntry(CloudDiskFragment.this).entry.objectId,
                                                    getCurrentEntry(CloudDiskFragment.this).entry.spaceId),
                                            input, getCurrentEntry(CloudDiskFragment.this).entry.folderAttr,
                                            new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                                                @Override
                                                public void onOpCloudObjectEntryList(
                                                        int errorCode, CloudDiskDefines.EntryList result) {
                                                    Logger3.v("CloudDiskFragment",
                                                            "onNewFolderClick onOpCloudObjectEntryList errorCode=", errorCode);
                                                    if (errorCode != 0) {
                                                        CloudDiskEngine.getInstance().handleError(
                                                                CloudDiskFragment.this, errorCode, "", 5);
                                                        return;
                                                    }

                                                    // The reply is applied only if it belongs to the
                                                    // folder shown now and holds entries; otherwise the
                                                    // list will pick it up on the next load.
                                                    if (result == null
                                                            || !StringChecks.isEqual(result.parentObjectId,
                                                            getCurrentEntry(CloudDiskFragment.this).entry.objectId)
                                                            || result.entries.length == 0) {
                                                        return;
                                                    }

                                                    final List<CloudDiskFile> dataList = new ArrayList<>();
                                                    for (CloudObjectEntry entry : result.entries) {
                                                        dataList.add(CloudDiskFile.fromEntry(entry));
                                                    }

                                                    // New folders are placed at the top of the list.
                                                    getAdapter(CloudDiskFragment.this).insertItems(0, dataList);

                                                    for (CloudDiskFile file : dataList) {
                                                        // Only corp-space entries are opened, or selected in
                                                        // pick mode; other new entries just stay in the
                                                        // list.
                                                        if (file == null || !file.isCorpSpace()) {
                                                            continue;
                                                        }

                                                        invokeEntryClick(CloudDiskFragment.this, file);
                                                    }
                                                }
                                            });
                                }
                                return true;
                            }
                        })
                        .getEditText(),
                InputLimitFilterFactory.create(
                        new InputLimitFilterFactory.OnFilterListener() {
                            @Override
                            public void onFilter(int filterType) {
                                Logger3.v("CloudDiskFragment", "mEditText onFilter: ", filterType);
                                if (filterType == 1 || filterType == 2) {
                                    ToastUtil.showToastResourceWithDuration(CloudDiskStringIds.name_invalid,
                                            0);
                                }
                            }
                        })
                        .maxLength(40)
                        .filterEmoji()
                        .build()
        );
    }

    /**
     * Opens the album picker for the shown folder and uploads each chosen path as its own request;
     * needs currentEntry, so it does nothing at top level.
     */
    public final void uploadFilesToFolder() {
        if (currentEntry == null) {
            Logger3.v("CloudDiskFragment", "onUploadFileToFolderClick to null");
            return;
        }

        CustomAlbumLauncher.launch(getActivity(), 9, 2,
                true, true, false, 9L, false, false, true,
                WwUtil.getStringRes(CloudDiskStringIds.upload_title),
                WwUtil.getStringRes(CloudDiskStringIds.upload_button),
                WwUtil.getStringRes(CloudDiskStringIds.upload_tip),
                new CustomAlbumLauncher.Callback() {
                    @Override
                    public void onSelect(final String[] paths) {
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty selection only logs; no request is sent.
                                if (paths == null || paths.length <= 0) {
                                    Logger3.v("CloudDiskFragment",
                                            "onUploadFileToFolderClick no path: ", Arrays.toString(paths));
                                    return;
                                }

                                Logger3.v("CloudDiskFragment",
                                        "onUploadFileToFolderClick path: ", Arrays.toString(paths));
                                // Each path gets its own callback; every successful upload inserts
                                // its first returned entry at the adapter's file insert position.
                                for (int i = 0; i != paths.length; ++i) {
                                    CloudDiskService.getService().uploadFileToFolder(
                                            getCurrentEntry(CloudDiskFragment.this).entry, paths[i],
                                            new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                                        @Override
                                        public void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
                                            if (errorCode != 0) {
                                                CloudDiskEngine.getInstance().handleError(
                                                        CloudDiskFragment.this, errorCode, "", 3);
                                                return;
                                            }

                                            CloudObjectEntry entry = null;
                                            if (result != null && result.entries != null && result.entries.length > 0) {
                                                entry = result.entries[0];
                                            }
                                            if (entry == null) {
                                                Logger3.v("CloudDiskFragment", "onUploadFileToFolderClick errorCode=",
                                                        errorCode, result == null ? "null" : result.parentObjectId);
                                                return;
                                            }

                                            Logger3.v("CloudDiskFragment", "onUploadFileToFolderClick parentobjectid=",
                                                    result.parentObjectId,
                                                    " size=", result.entries.length, " [0]=", entry.objectId);

                                            getAdapter(CloudDiskFragment.this).insertItem(
                                                    getAdapter(CloudDiskFragment.this).getFileInsertPosition(),
                                                    CloudDiskFile.fromEntry(entry));
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Top level and shared folders always allow adding; other folders allow it unless the entry
     * has no permission or only partial access.
     */
    public final boolean canAddFile() {
        if (isTopLevel()) {
            return true;
        }
        if (isSharedFolder()) {
            return true;
        }
        if (currentEntry == null
                || currentEntry.hasNoPerm()
                || currentEntry.isPartialAccess()) {
            return false;
        }

        return true;
    }

    /**
     * Reads the folder listing with the false flag, whereas requestDataFromNetwork passes true.
     * byNotify marks a service change event: an empty result then still clears the list, and no
     * server fallback runs.
     */
    public final void requestDataFromDb(final boolean byNotify) {
        // Skipped during search so a cache read cannot replace the search results shown.
        if (isSearching) {
            Logger3.v("CloudDiskFragment", "requestDataFromDb onNetworkChange=", byNotify, " mIsSearch=",
                    isSearching);
            return;
        }

        CloudDiskService.getService()
                .getCloudDiskFolderObjectsByFolderId(
                        getCurrentObjectId(), false,
                        6,
                        new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                            @Override
                            public void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
                                if (errorCode != 0) {
                                    ToastUtil.logInfo("onChange bindDataList error=" + errorCode);
                                    return;
                                }

                                // The parent id from the reply is stored first, so ids built from
                                // here on carry it.
                                setParentObjectId(CloudDiskFragment.this, result.parentObjectId);
                                invokeBindDataList(CloudDiskFragment.this, byNotify, false,
                                        CloudDiskUtil.toFileList(result.entries));

                                // nothing cached locally yet: fall back to the server
                                if (!byNotify) {
                                    // Fallback: a cache read that leaves the adapter empty
                                    // triggers a server request, as after exitSearchMode on a
                                    // folder with nothing cached.
                                    if (getAdapter(CloudDiskFragment.this).isEmpty()) {
                                        invokeRequestData(CloudDiskFragment.this);
                                    }
                                }
                            }
                        });
    }

    /**
     * Shows the loading hint only if there is nothing to show, then loads. A root folder known
     * only by ids needs two steps: resolve its entry, then list its children.
     */
    public final void requestDataFromNetwork() {
        if (adapter.isEmpty()) {
            emptyHintView.setVisibility(View.VISIBLE);
        }

        if (isRootFolder()) {
            // resolve the folder entry first, then load its children
            CloudDiskService.getService().syncGetObjectInfoByObjectId(
                    getCurrentObjectId(), true,
                    new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                        @Override
                        public void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
                            if (errorCode != 0) {
                                ToastUtil.logInfo("requestDataFromNetwork syncGetObjectInfoByObjectId error=" + errorCode);
                                CloudDiskEngine.getInstance().handleError(
                                        CloudDiskFragment.this, errorCode, "", 1);
                                return;
                            }

                            // An empty lookup result stops here, so currentEntry stays null and
                            // the children are not requested.
                            List<CloudDiskFile> dataList = CloudDiskUtil.toFileList(result.entries);
                            if (dataList.isEmpty()) {
                                return;
                            }

                            for (final CloudDiskFile file : dataList) {
                                // The entry whose objectId equals the value from getFolderId,
                                // which returns ownerId, becomes currentEntry; with no match
                                // currentEntry stays null.
                                if (StringChecks.isEqual(file.entry.objectId, getFolderId(CloudDiskFragment.this))) {
                                    setCurrentEntry(CloudDiskFragment.this, file);
                                    break;
                                }
                            }

                            Logger3.v("CloudDiskFragment", "requestDataFromNetwork syncGetObjectInfoByObjectId mCurrFolder=",
                                    getCurrentEntry(CloudDiskFragment.this) == null
                                            ? "[null]"
                                            : getCurrentEntry(CloudDiskFragment.this).getUniqueKey());

                            // Resolving the entry changes the title and enables the search and add
                            // buttons, so the top bar is rebuilt.
                            if (getCurrentEntry(CloudDiskFragment.this) != null) {
                                invokeRefreshTopBar(CloudDiskFragment.this);
                            }

                            // Object id is rebuilt after currentEntry may have changed, so a
                            // resolved entry's objectId and spaceId are used.
                            CloudDiskService.getService().getCloudDiskFolderObjectsByFolderId(
                                    getObjectIdOf(CloudDiskFragment.this), true, 6,
                                    new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                                        @Override
                                        public void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
                                            if (errorCode != 0) {
                                                ToastUtil.logInfo("requestDataFromNetwork getCloudDiskFolderObjectsByFolderId error=" + errorCode);
                                                return;
                                            }

                                            setParentObjectId(CloudDiskFragment.this, result.parentObjectId);
                                            invokeBindDataList(CloudDiskFragment.this, false, false,
                                                    CloudDiskUtil.toFileList(result.entries));
                                        }
                                    });
                        }
                    });
        } else {
            CloudDiskService.getService().getCloudDiskFolderObjectsByFolderId(
                    getCurrentObjectId(), true, 6,
                    new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                        @Override
                        public void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
                            if (errorCode != 0) {
                                ToastUtil.logInfo("requestDataFromNetwork getCloudDiskFolderObjectsByFolderId error=" + errorCode);
                                return;
                            }

                            setParentObjectId(CloudDiskFragment.this, result.parentObjectId);
                            invokeBindDataList(CloudDiskFragment.this, false, false,
                                    CloudDiskUtil.toFileList(result.entries));
                        }
                    });
        }
    }

    /**
     * True only while no entry is known and both ids from newInstanceForIds are non-empty; it
     * turns false as soon as the root's entry is resolved.
     */
    public final boolean isRootFolder() {
        return currentEntry == null
                && !StringChecks.isEmpty(ownerId)
                && !StringChecks.isEmpty(folderObjectId);
    }

    /**
     * Shared means the shown folder entry reports isCorpDir; top level is never shared.
     */
    public final boolean isSharedFolder() {
        if (currentEntry == null) {
            return false;
        }
        return currentEntry.isCorpDir();
    }

    /**
     * Tap on a list item: no-permission items show a dialog, corp-space items open as folders,
     * items that are folders, external or recycled are not opened, and other files open the
     * download screen.
     */
    @Override
    public void onItemClick(final CloudDiskFile file) {
        if (file == null) {
            return;
        }

        if (file.hasNoPerm()) {
            DialogHelper.showMessageDialog(getActivity(),
                    null,
                    WwUtil.getStringRes(CloudDiskStringIds.file_no_permission),
                    WwUtil.getStringRes(CloudDiskStringIds.ok),
                    null,
                    null);
            return;
        }

        // Corp-space items open in every mode; in pick mode the child fragment keeps mode 1.
        if (file.isCorpSpace()) {
            openFolder(file);
        } else {
            if (file.isFolder() || file.isExternal() || file.isRecycled()) {
                Logger3.v("CloudDiskFragment", "onItemClick ignore upload file: ", file.getUniqueKey());

                // Only external items get a prompt, offering to upload the file again into the
                // shown folder.
                if (file.isExternal()) {
                    DialogHelper.showMessageDialog(getActivity(), null,
                            WwUtil.formatStringRes(CloudDiskStringIds.reupload_prompt,
                                    file.getName()),
                            WwUtil.getStringRes(CloudDiskStringIds.ok),
                            WwUtil.getStringRes(CloudDiskStringIds.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        CloudDiskService.getService().reuploadFileToFolder(
                                                getCurrentEntry(CloudDiskFragment.this).entry, file.entry,
                                                new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                                                    @Override
                                                    public void onOpCloudObjectEntryList(int errorCode,
                                                                                         CloudDiskDefines.EntryList result) {
                                                        CloudObjectEntry entry = null;
                                                        if (result != null && result.entries != null
                                                                && result.entries.length > 0) {
                                                            entry = result.entries[0];
                                                        }
                                                        // Without an entry in the reply nothing changes;
                                                        // otherwise the tapped item is replaced by the
                                                        // returned entry.
                                                        if (entry == null) {
                                                            Logger3.v("CloudDiskFragment",
                                                                    "onItemClick reuploadFileToFolder onOpCloudObjectEntryList errorCode=",
                                                                    errorCode, result == null ? "null" : result.parentObjectId);
                                                            return;
                                                        }

                                                        Logger3.v("CloudDiskFragment",
                                                                "onItemClick reuploadFileToFolder onOpCloudObjectEntryList parentobjectid=",
                                                                result.parentObjectId,
                                                                " size=", result.entries.length, " [0]=", entry.objectId);

                                                        getAdapter(CloudDiskFragment.this).replaceItem(file,
                                                                CloudDiskFile.fromEntry(entry));
                                                    }
                                                });
                                    }
                                }
                            });
                }
                return;
            }

            // A file without entry data has no key or size for the download screen, so the tap is
            // ignored.
            if (file.entry == null) {
                return;
            }

            IFileDownload download = FileDownloadManager.get();
            // The download intent receives fileSize twice, plus the object id, space id, icon and
            // the entry.
            final Intent intent = download.obtainCloudDiskFileDownloadIntent(getActivity(),
                    StringUtil.toStringSafe(file.entry.fileKey), file.getName(),
                    file.entry.fileSize, file.entry.fileSize, file.entry.objectId, file.getSpaceId(),
                    file.getIconResource(), file.entry);

            WwUtil.startActivitySimple(getActivity(), intent);
        }
    }

    /**
     * Shared by new-folder results: in pick mode the entry is selected, otherwise it is opened.
     */
    public final void handleEntryClick(CloudDiskFile file) {
        if (file == null) {
            return;
        }

        if (mode != 1) {
            openFolder(file);
        } else {
            selectEntry(file);
        }
    }

    /**
     * Selection only exists in pick mode; other modes ignore it.
     */
    @Override
    public void onItemSelect(CloudDiskFile file) {
        if (1 != mode) {
            return;
        }
        selectEntry(file);
    }

    /**
     * Items that are folders, external or recycled get only a delete item; all others get the menu
     * from buildItemMenu, which may be empty.
     */
    @Override
    public void onItemLongClick(final CloudDiskFile file) {
        CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();

        boolean isValid = file.isFolder() || file.isExternal() || file.isRecycled();
        if (!isValid) {
            buildItemMenu(file, builder);
        } else {
            builder.addItem(WwUtil.getStringRes(CloudDiskStringIds.delete), new Runnable() {
                @Override
                public void run() {
                    file.delete(CloudDiskFragment.this, new Callback22<CloudDiskFile, Boolean>() {
                        @Override
                        public boolean call(CloudDiskFile o1, Boolean confirmed) {
                            // The item leaves the list only after a confirmed delete.
                            if (confirmed) {
                                getAdapter(CloudDiskFragment.this).removeItem(file);
                            }
                            return true;
                        }
                    });
                }
            });
        }

        // When no item applies, no dialog is shown.
        if (builder.getItems().size() <= 0) {
            return;
        }

        DialogHelper.showMenuDialog(getActivity(), null, builder);
    }

    /**
     * Adds forward, share and comment for items outside corp space, then rename and delete when
     * allowed, then a debug copy item outside published builds.
     */
    public final void buildItemMenu(final CloudDiskFile file, CustomDialog.MenuBuilder out) {
        if (!file.isCorpSpace()) {
            out.addItem(WwUtil.getStringRes(CloudDiskStringIds.forward), new Runnable() {
                @Override
                public void run() {
                    invokeForward(CloudDiskFragment.this, file.entry);
                }
            });
        }

        if (!file.isCorpSpace()) {
            out.addItem(WwUtil.getStringRes(CloudDiskStringIds.share), new Runnable() {
                @Override
                public void run() {
                    CloudDiskEngine.getInstance().shareEntry(file.entry);
                }
            });
        }

        if (!file.isCorpSpace()) {
            out.addItem(WwUtil.getStringRes(CloudDiskStringIds.comment), new Runnable() {
                @Override
                public void run() {
                    startActivity(CloudDiskCommentActivity.createIntent(getActivity(),
                            file.entry.objectId));
                }
            });
        }

        // rename and delete are not offered while picking from the top level
        boolean canMove = file.isLocked();
        // Example: at top level in pick mode canRename is false even for a locked item; in any
        // other case it equals file.isLocked().
        boolean canRename = isTopLevel() && 1 == mode
                ? false
                : canMove;
        if (canRename) {
            out.addItem(WwUtil.getStringRes(CloudDiskStringIds.rename), () -> selectEntryWithFileOp(file));

            out.addItem(WwUtil.getStringRes(CloudDiskStringIds.delete), new Runnable() {
                @Override
                public void run() {
                    file.delete(CloudDiskFragment.this, new Callback22<CloudDiskFile, Boolean>() {
                        @Override
                        public boolean call(CloudDiskFile first, Boolean confirmed) {
                            if (confirmed) {
                                getAdapter(CloudDiskFragment.this).removeItem(file);
                            }
                            return true;
                        }
                    });
                }
            });
        }

        if (!AppBuildConfig.isPublish && AppBuildConfig.toggle23) {
            out.addItem(WwUtil.getStringRes(CloudDiskStringIds.copy_info), new Runnable() {
                @Override
                public void run() {
                    // Toasts the item's unique key and copies it, labelled with the item name.
                    String copy = file.getUniqueKey();
                    ToastUtil.showCenterToastWithDuration(copy, 0);
                    WwUtil.copyToClipboard(file.getName(), copy);
                }
            });
        }
    }

    /**
     * The entry is parked in CloudDiskEngine because the chooser result only comes back later
     * through onActivityResult with request code 257.
     */
    public final void forwardEntryToChat(CloudObjectEntry entry) {
        CloudDiskEngine.getInstance().setPendingForwardEntry(entry);
        ContactChooseService.get().openSelectForMsgForward(getActivity(), 257, 0L, 0L, null);
    }

    /**
     * Rename of a list item; the result goes to onFileOpDone, which redraws the list.
     */
    private void selectEntryWithFileOp(CloudDiskFile file) {
        file.showRenameDialog(getCloudDiskActivity(), (impl, errorCode) -> onFileOpDone(impl, errorCode));
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Builds the id used for every request: defaultObjectId when nothing is known, the two ids
     * from newInstanceForIds for a root folder, or the entry's objectId and spaceId. The saved
     * parent id is copied into the result when known.
     */
    public final CloudDiskDefines.ObjectId getCurrentObjectId() {
        CloudDiskDefines.ObjectId entry;
        if (currentEntry == null) {
            if (StringChecks.isEmpty(ownerId) || StringChecks.isEmpty(folderObjectId)) {
                entry = CloudDiskUtil.defaultObjectId();
            } else {
                entry = CloudDiskManager.get().objectIdFrom(ownerId, folderObjectId);
            }
        } else {
            entry = CloudDiskManager.get().objectIdFrom(
                    currentEntry.entry.objectId, currentEntry.entry.spaceId);
        }

        if (parentObjectId != null) {
            entry.parentObjectId = parentObjectId;
        }
        return entry;
    }

    /**
     * Title comes from the entry name, then the title from newInstanceForIds, then a default
     * string.
     */
    public final String getTitle() {
        if (currentEntry != null) {
            return currentEntry.getName();
        }
        if (!StringChecks.isEmpty(folderTitle)) {
            return folderTitle;
        }
        return WwUtil.getStringRes(CloudDiskStringIds.default_title);
    }

    /**
     * With no folder entry every permission check here is false.
     */
    public final boolean canEditCurrent() {
        if (currentEntry == null) {
            return false;
        }

        return currentEntry.isLocked();
    }

    public final boolean canMoveCurrent() {
        if (currentEntry == null) {
            return false;
        }

        return currentEntry.isSpecialFolder();
    }

    public final boolean canShareCurrent() {
        if (currentEntry == null) {
            return false;
        }

        return currentEntry.isDownloadable();
    }

    /**
     * Casts without a check, so the fragment must be hosted by CloudDiskFragmentActivity.
     */
    public CloudDiskFragmentActivity getCloudDiskActivity() {
        return (CloudDiskFragmentActivity) getActivity();
    }

    public final CloudDiskFragmentActivity.PickState getPickState() {
        return getCloudDiskActivity().getPickState();
    }

    /**
     * Run on each resume: a folder that has lost permission shows a dialog whose button leaves the
     * fragment.
     */
    public final void checkParentExists() {
        if (currentEntry != null && currentEntry.hasNoPerm()) {
            DialogHelper.showMessageDialog(getActivity(), null,
                    WwUtil.getStringRes(CloudDiskStringIds.folder_no_permission),
                    WwUtil.getStringRes(CloudDiskStringIds.ok),
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CloudDiskFragment.this.onBackClick();
                        }
                    });
        }
    }

    /**
     * Pick mode uses the SELECT_DIR list layout, every other mode NORMAL.
     */
    public final CloudDiskAdapter.EmListAdapterMode getListAdapterMode() {
        if (mode != 1) {
            return CloudDiskAdapter.EmListAdapterMode.NORMAL;
        }
        return CloudDiskAdapter.EmListAdapterMode.SELECT_DIR;
    }

    /**
     * Yields the action bar listener for pick mode, or null in other modes.
     */
    public class ActionBarListenerFactory {
        public final CloudDiskFragmentActionBar.ActionListener createSelectListener() {
            if (getMode(CloudDiskFragment.this) != 1) {
                return null;
            }
            return newListener();
        }

        public static CloudDiskFragmentActionBar.ActionListener getListener(ActionBarListenerFactory factory) {
            return factory.createSelectListener();
        }

        public final CloudDiskFragmentActionBar.ActionListener newListener() {
            return new SelectActionListener(this);
        }

        private class SelectActionListener extends CloudDiskFragmentActionBar.ActionListener {
            final ActionBarListenerFactory factory;

            SelectActionListener(ActionBarListenerFactory factory) {
                this.factory = factory;
            }

            @Override
            public void onNewFolderClick(CloudDiskFragmentActionBar bar, int key, boolean result) {
                // Both buttons copy the pick state's selectedEntry into a result field and finish
                // the activity; here it becomes the parent for a new folder.
                CloudDiskFragment.this.getPickState().newFolderParent =
                        getActivityActionBar(CloudDiskFragment.this).selectedEntry;

                getCloudDiskActivity().finish();
            }

            @Override
            public void onConfirmClick(CloudDiskFragmentActionBar bar, int key, boolean result) {
                // The confirmed folder is the entry set by selectEntry, which may come from any
                // fragment in the stack.
                CloudDiskFragment.this.getPickState().confirmedFolder =
                        getActivityActionBar(CloudDiskFragment.this).selectedEntry;

                getCloudDiskActivity().finish();
            }

            @Override
            public boolean canClickNewFolder(CloudDiskFragmentActionBar bar, int key, boolean current) {
                return true;
            }

            @Override
            public boolean canClickConfirm(CloudDiskFragmentActionBar bar, int key, boolean current) {
                // Confirm is clickable exactly when the bar reports it enabled, which
                // refreshActionBar ties to a valid selection.
                return current;
            }
        }
    }

    /**
     * Builds the pick-mode list filter; other modes get null, so no filter is applied.
     */
    public class AdapterFilterFactory {
        public CloudDiskAdapter.ItemFilter createFilter() {
            if (getMode(CloudDiskFragment.this) != 1) {
                return null;
            }
            return buildFilter();
        }

        public final CloudDiskAdapter.ItemFilter buildFilter() {
            return new CloudDiskAdapter.ItemFilter() {
                @Override
                public boolean accept(CloudDiskFile file) {
                    // Only corp-space entries with full access are selectable, so in pick mode
                    // plain files and restricted folders are hidden.
                    if (file == null) {
                        return false;
                    }

                    if (!file.isCorpSpace()) {
                        return false;
                    }
                    if (file.hasNoPerm() || file.isPartialAccess()) {
                        return false;
                    }

                    return true;
                }
            };
        }
    }

    /**
     * Static bridges so callbacks and inner classes reach private-state methods and fields by
     * passing the fragment.
     */
    public static void invokeNewFolder(CloudDiskFragment fragment) {
        fragment.createNewFolder();
    }

    public static void invokeEntryClick(CloudDiskFragment fragment, CloudDiskFile entry) {
        fragment.handleEntryClick(entry);
    }

    public static void invokeUploadFiles(CloudDiskFragment fragment) {
        fragment.uploadFilesToFolder();
    }

    public static void invokeRequestData(CloudDiskFragment fragment) {
        fragment.requestDataFromNetwork();
    }

    public static void invokeRefreshEmpty(CloudDiskFragment fragment) {
        fragment.refreshEmptyView();
    }

    public static void invokeRefreshTopBar(CloudDiskFragment fragment) {
        fragment.refreshTopBar();
    }

    public static CloudDiskFile getCurrentEntry(CloudDiskFragment fragment) {
        return fragment.currentEntry;
    }

    public static CloudDiskAdapter getAdapter(CloudDiskFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns ownerId; requestDataFromNetwork compares it with entry object ids to find the root
     * folder.
     */
    public static String getFolderId(CloudDiskFragment fragment) {
        return fragment.ownerId;
    }

    public static int getMode(CloudDiskFragment fragment) {
        return fragment.mode;
    }

    public static String getSearchKeyword(CloudDiskFragment fragment) {
        return fragment.searchKeyword;
    }

    public static void setCurrentEntry(CloudDiskFragment fragment, CloudDiskFile file) {
        fragment.currentEntry = file;
    }

    public static void setParentObjectId(CloudDiskFragment fragment, String parentObjectId) {
        fragment.parentObjectId = parentObjectId;
    }

    public static void setSearchKeyword(CloudDiskFragment fragment, String keyword) {
        fragment.searchKeyword = keyword;
    }

    public static void invokeBindDataList(CloudDiskFragment fragment, boolean isFromNetworkChange,
                                          boolean isFromSearchResult, List<CloudDiskFile> dataList) {
        fragment.bindDataList(isFromNetworkChange, isFromSearchResult, dataList);
    }

    /**
     * Returns the activity's PickState, read by the action listener when a button is pressed.
     */
    public static CloudDiskFragmentActivity.PickState getActivityActionBar(CloudDiskFragment fragment) {
        return fragment.getPickState();
    }

    public static String getTitleOf(CloudDiskFragment fragment) {
        return fragment.getTitle();
    }

    public static void invokeForward(CloudDiskFragment fragment, CloudObjectEntry entry) {
        fragment.forwardEntryToChat(entry);
    }

    public static CloudDiskDefines.ObjectId getObjectIdOf(CloudDiskFragment fragment) {
        return fragment.getCurrentObjectId();
    }

    public static void invokePermGroup(CloudDiskFragment fragment) {
        fragment.openPermGroup();
    }

    /**
     * Starts search with an empty keyword; the watcher fires searches as text changes, and the
     * empty search-result bind clears the list right away.
     */
    public final void enterSearchMode() {
        if (isSearching) {
            return;
        }

        isSearching = true;
        searchKeyword = "";

        topBar.setSearchMode(searchWatcher, "", CloudDiskStringIds.search_hint);

        bindDataList(false, true, null);
    }

    /**
     * Ends search and restores the normal top bar and action bar; the folder is reloaded from the
     * cache, which falls back to the server if the list is still empty.
     */
    public final void exitSearchMode() {
        if (!isSearching) {
            return;
        }

        isSearching = false;
        searchKeyword = "";

        topBar.setNoneSearchMode();
        refreshAll();

        requestDataFromDb(false);
    }
}
