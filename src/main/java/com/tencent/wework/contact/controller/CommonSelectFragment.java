/*
 * Runs one page of a stack of pickers for members, departments and conversations. initData builds
 * and binds the adapter and the params, initView adds the header, footers and server-search
 * helper, and updateData then either shows search results or lets fixDataSource choose a load.
 * Replies pass through filterContactItems into the adapter by way of applyItems, and callers
 * finish with refreshView, which brings the top bar, empty view, spinner, letter index and count
 * footer in line with the rows. Typing in search mode goes through the TextWatcher of startSearch
 * to a DataSearchHelper, whose batches come back in onDataSearchResult and are merged into
 * dataList until exitSearchMode restores the list. Taps go through onItemClick and
 * handleItemSelect, a chain of limit, permission and login checks that ends in applyItemSelection
 * and the shared SelectListener; whole departments are resolved to user ids and come back through
 * the handler.
 */
package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ListView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentManager;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.CommonListLoadingView;
import com.tencent.wework.common.views.CommonSelectListHeaderView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.contact.model.UserDataHelper;
import com.tencent.weworklocal.foundation.callback.ICheckPartyInUnitCallback;
import com.tencent.weworklocal.foundation.logic.LargeArchService;
import com.tencent.weworklocal.foundation.logic.SyncDepartmentState;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;
import com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver;
import com.tencent.weworklocal.foundation.utils.VidConverter;
import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.foundation.api.model.IConversation;
import com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback;
import com.tencent.weworklocal.foundation.callback.IGetPartyAllVidCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;

import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.wecomponent.MK;
import com.tencent.wework.contact.api.DataSearchParams;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.wework.contact.utils.ChooseContactUtil;
import com.tencent.wework.contact.views.CommonListItemView;
import com.tencent.weworklocal.foundation.callback.IEmergencyIsUserInSendRangeCallBack;
import com.tencent.weworklocal.foundation.logic.EmergencyService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Arrays;
import java.util.Collection;

import rx.Observable;
import rx.Subscriber;

import unnamed.ContactCountHelper;
import unnamed.ConversationItem2;
import unnamed.ListDataSource;
import unnamed.ThreadUtil;
import unnamed.ItemProvider;
import unnamed.SelectionManager;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.ColorResId;
import unnamed.DimenResId;
import unnamed.ColorResIdAlt;
import unnamed.SearchCallback;
import unnamed.SearchDelegate;
import unnamed.StringIds2;
import unnamed.ViewUtil;
import unnamed.SaasUtil;
import unnamed.SaasLoginCallback;
import unnamed.ContactItemHelper;
import unnamed.SaasLoginManager;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.ConversationManager;
import unnamed.AccountManager2;
import unnamed.ContactLoadCallback;
import unnamed.ContactLoader;
import unnamed.ConvSizeComparator;
import unnamed.DebugToggles;
import unnamed.WwConfig;
import unnamed.DepartmentDataCallback;
import unnamed.DepartmentLoader;
import unnamed.EmptyUtil;
import unnamed.EnterpriseInjector;
import unnamed.IdUtil;
import unnamed.ToastUtil;
import unnamed.UserIdDispatcher;
import unnamed.UserMapCallback;
import unnamed.UserService;
import unnamed.CommonSelectSearchAdapter;
import unnamed.CommonSelectSpecialAdapter;
import unnamed.ContactFlagUtil;
import unnamed.ContactItemMapper;
import unnamed.ContactTypeChecker;
import unnamed.ConversationMember;
import unnamed.ItemLongClickListener;
import unnamed.ListCopyUtil;
import unnamed.ListMergeUtil;
import unnamed.ListSizeUtil;
import unnamed.SaasLoginCallbackDefaults;
import unnamed.ViewIds6;
import unnamed.WwLog;
import unnamed.AccountManager3;
import unnamed.AudioManagerHolder;
import unnamed.Callback3;
import unnamed.ClearListeners;
import unnamed.ContactIntents;
import unnamed.FlagUtil;
import unnamed.Logger;
import unnamed.PstnConfig;
import unnamed.StringChecks;
import unnamed.StringIds;
import unnamed.StringRes;
import unnamed.UserAbstract;
import unnamed.ContactHelper;
import unnamed.ContactListUtil;
import unnamed.LayoutIds6;
import unnamed.MeetingSettings;
import unnamed.SpecialItemClickListener;
import unnamed.AppEventReporter;
import unnamed.ClickFilter;
import unnamed.ContactSelectUtil;
import unnamed.DataSource;
import unnamed.GroupMember;
import unnamed.UnitManager;
import unnamed.ContactConfig;
import unnamed.FavoriteDepartmentHelper;
import unnamed.ItemSelectChecker;
import unnamed.SelectLimitAdapter;
import unnamed.StringReplacer;

/**
 * 公共选人界面
 *
 * Acts as its own item-click, top-bar, search, index and selection listener, so all of these
 * callbacks reach the same fragment state.
 *
 * Picker screen for contacts, conversations and departments. The source list is chosen in
 * loadDataByMode from currentType, and the adapter setup is chosen in applyViewOptions from
 * selectParams.
 *
 * Contact picker for one level of the department tree. Opening a department adds a new instance to
 * the same container and hands it this fragment's listener, preselection, disabled ids and params.
 */
@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener,
        TopBarView.TopBarButtonListener, TopBarView.OnDoubleClickedListener, ItemSelectChecker, ItemLongClickListener,
        TopBarView.SearchKeyListener,
        SearchCallback,
        SearchDelegate.Listener, View.OnClickListener, CommonSelectAdapter.SelectionListener {

    /**
     * Static, so every instance of this fragment shares one search key. clearSelectionFlag
     * compares against it, and search results are matched against it.
     */
    public static String searchKey;
    public ListDataSource listDataSource;
    public ListDataSource searchListDataSource;
    public ArrayList<String> extraKeys;
    public SearchCallback searchCallback;
    /**
     * Keyword of the last text change in search mode, stored by onKeywordChanged even when it
     * equals the current key and no new search starts.
     */
    public String pendingQuery;
    public int pendingQueryType;
    /**
     * Root row of a multi-root or group-corp list, taken from the first row of the top-level
     * reply. getTargetDepartmentId returns 0 while this row wraps currentDepartment, so searches
     * on that root page are not scoped to a department.
     */
    public ContactItem currentItem;
    public long lastLoadTime;
    public boolean hasStarted = false;
    /**
     * Follows the page's type and search state: setCurrentType sets its type, startSearch and
     * exitSearchMode switch its searching flags, onSelectResult feeds it result intents, and with
     * useSelectionManager the adapter reads row types from it.
     */
    public SelectionManager selectionManager = new SelectionManager();
    /**
     * Always 200 once constructed; the index listener built in the constructor waits the same 200
     * ms, as a literal, before it runs refreshTask.
     */
    public final int delayMillis;
    /**
     * Index titles last built by updateIndexTitles. updateIndexView shows the letter index only
     * while this array is non-empty and no search runs; titles from an earlier call stay here
     * until they are rebuilt.
     */
    public String[] extraNames = null;
    public SuperListView listView = null;
    public ContactIndexTitleView indexTitleView = null;
    public CommonSelectAdapter adapter = null;
    public Department currentDepartment = null;//当前所属部门
    /**
     * True on a top-level page: setCurrentDepartment sets it when the department is null or its
     * parent remote id is 0. A new page with this set goes on the back stack under the root tag,
     * and getTargetDepartmentId returns 0 for it.
     */
    public boolean hasPendingLoad = false;
    public TopBarView topBar = null;
    public String title = null;
    /**
     * Container that opened pages replace. Children inherit it through setSelectMode, and onCreate
     * falls back to this fragment's own container id while it is still 0.
     */
    public int fragmentContainerId = 0;
    /**
     * Handed unchanged to every page opened from this one, so picks on any page of the stack reach
     * the same receiver.
     */
    public SelectListener selectListener = null;
    /**
     * Told of params after a change of choice mode or multiSelectState, on every resume, and of
     * the picks a sub-picker returns. openDepartment passes it on only to pages of department
     * codes.
     */
    public SelectCallback callback = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public SelectOptions selectOptions = null;
    public int searchOffset = 0;
    public boolean searchKeyChanged = false;
    /**
     * Rows preset through filterDisplayItems. When non-empty, fixDataSource shows them in place of
     * any load; an empty list lets the normal load run, and for scene 109 that empty list is shown
     * as is.
     */
    public List<ContactItem> selectedItems = null;
    /**
     * Rows shown while searching: onDataSearchResult rebuilds it on every batch and
     * refreshDataList hands it to the adapter. startSearch and an empty key clear it.
     */
    public List<ContactItem> dataList = new ArrayList(10);
    /**
     * True while the top bar is in search mode, between startSearch and exitSearchMode. While set,
     * updateData shows dataList instead of loading, department replies are dropped or rerun as
     * searches, and the letter index stays hidden.
     */
    public boolean inEditMode = false;
    public UserDataHelper userDataHelper = null;
    public EmptyView emptyView = null;
    public List<ContactItem> candidateItems = null;
    public long[] excludedIds = null;
    public long[] presetIds = null;
    public String[] presetNames = null;
    /**
     * Topics registered in initView and unregistered in onDestroy; onTPFEvent reacts to code 111
     * on the first topic and code 129 on the second.
     */
    public String[] eventTopics = {"event_topic_department_updata", "event_topic_conversation_list_updata"};
    public TextView hintView = null;
    public boolean footerAdded = false;
    /**
     * Count footer built once by addLoadingFooter inside its own container. resetSearchView hides
     * it and shows loadMoreView, updateContactCount does the reverse, so after either call only
     * one of the two shows.
     */
    public TextView bottomText = null;
    public CommonSelectListHeaderView headerView = null;
    public CollectionFileListLoadMoreView loadMoreView = null;
    public LinearLayout bottomBar = null;
    public TextView confirmView = null;
    public SuperActivity activity = null;
    /**
     * Set while a first page is requested, and after a listed reply true only when it held 3000
     * rows or more. With inEditMode false it lets an over-scroll fetch the next page; isShowingAll
     * returns its negation.
     */
    public boolean isLoading = false;
    /**
     * Guards paging: set before a page request and cleared once a reply is handled or rejected, so
     * an over-scroll cannot start a second request meanwhile.
     */
    public boolean isBusy = false;
    /**
     * Entry mode of this page; it picks the data source, the search path, the top bar and the
     * empty text. Set it through setCurrentType so selectParams and selectionManager follow.
     */
    public int currentType = 0;
    /**
     * 会话id
     */
    public long conversationId = 0;

    /**
     * 是否第一次加载
     */
    public boolean isFirstLoad = false;
    public ImageView headerImage = null;
    /**
     * Top-level roots after the first one in a multi-root or group-corp reply. The adapter shows
     * them through setMoreItems, and with isCachedItemsLast applyItems moves them to the end of
     * whatever list it shows.
     */
    public List<ContactItem> cachedItems = new ArrayList();
    public UnitGroupService unitGroupService = new UnitGroupService();
    /**
     * Set in initData from the scene-option config and selectScene. When true, applyItems sets the
     * adapter's extra flag from the unit groups of allItems, and search results are merged with
     * those unit groups.
     */
    public boolean hasInitialized = false;
    public boolean hasPendingUpdate = false;
    /**
     * Member count of the conversation a type -3 page was opened for, stored by setMaxSelect.
     */
    public int loadedCount = 0;
    /**
     * Spinner footer added in addLoadingFooter. updateSearchLoading hides it on every refresh and
     * shows it again only while a search for a non-empty key is pending; showLoading shows it on
     * retry.
     */
    public CommonListLoadingView loadingView = null;

    /**
     * 监听部门变化的观察者
     */
    public IDepartmentServiceObserver departmentObserver = new IDepartmentServiceObserver() {
        public void OnSyncStateChanged(SyncDepartmentState oldState, SyncDepartmentState newState) {
            Logger3.info("CommonSelectFragment", "deptSyncState", oldState.state, newState.state,
                    newState.now, newState.total);

            // Reacts only on a page showing a department while large-arch is on; the unit check
            // runs on a worker thread, not in the observer callback.
            if (WwUtil.appService.isLargeArch() && currentDepartment != null) {
                ThreadUtil.runOnWorker(() -> this.checkUnit(newState, oldState));
            }
        }

        private void checkUnit(SyncDepartmentState newState, SyncDepartmentState oldState) {
            LargeArchService.getLargeArchService().CheckPartyidInUnitid(currentDepartment.getRemoteId(),
                    newState.unit_id,
                    new ICheckPartyInUnitCallback() {
                        @Override
                        public void onResult(int errorCode, boolean allow) {
                            Logger3.log(4, "CommonSelectFragment",
                                "OnSyncStateChanged, remoteId: " + currentDepartment.getRemoteId()
                                        + ", errorCode: " + errorCode + ", allow: " + allow);
                            if (!allow) {
                                return;
                            }

                            // State 3 reloads the first page of the department; other states
                            // change nothing.
                            if (newState.state == 3) {
                                loadDepartmentData(true);
                            } else if (oldState.state == 3) {
                            }
                        }
                    });
        }

        public void OnSyncStateTempChanged(SyncDepartmentState newState, SyncDepartmentState oldState) {
        }

        public void OnUserPropertyChanged(long userVid) {
        }
    };
    /**
     * True from the moment a new keyword starts a search until its first result batch arrives in
     * onDataSearchResult. Meanwhile the spinner stays visible and canShowBottomBar keeps the bar
     * hidden.
     */
    public boolean isDepartmentPending = false;
    /**
     * Created empty here. loadFavoriteDepartments shows it, and applyCachedItems puts it into the
     * adapter when the large-arch check reports a change.
     */
    public List<ContactItem> allDepartmentItems = new ArrayList();
    public IContactServiceObserver contactObserver = new IContactServiceObserver() {
        public void OnExtraContactListChanged() {
        }

        public void OnExtraContactChanged(User user) {
        }

        public void OnExtraContactDeleted(long[] jArr) {
        }

        public void OnApplyUnReadCountChanged(int unReadCount) {
        }

        public void OnContactListUnradCountChanged(int externalContactCount, int privateOrganizeCount, int incomingRequestCount) {
        }

        // Reloads only when the sync succeeded and its type equals this page's entry mode.
        public void OnSyncContactFinish(int type, boolean success) {
            Logger3.v("CommonSelectFragment", "contactObserver->OnSyncContactFinish()", type, success);
            if (success && currentType == type) {
                refreshMatchedList(CommonSelectFragment.this);
            }
        }
    };
    /**
     * Favourite users added by loadFavoriteUsers2 in default sort order. For entry mode 100 the
     * search looks for the keyword only within this list.
     */
    public List<ContactItem> recentItems = new ArrayList();
    public Runnable pendingTask = null;
    public int loadVersion = 0;
    /**
     * Returned by shouldRefreshActivityData. selectUsersByIds clears it after each bulk pick;
     * while it is false a code-129 conversation event does not ask the activity to refresh.
     */
    public boolean needRefresh = false;
    /**
     * Set by the over-scroll handler before it loads more conversations on a type -3 page; while
     * true, further over-scrolls do not start another fetch.
     */
    public boolean viewReady = false;
    /**
     * Accepts null entries and internal conversations that are neither dissolved nor system ones
     * and are group, single or folder chats. Conversation searches install it on searchHelper
     * before searching.
     */
    public DataSearchHelper.ConversationFilter conversationFilter = new DataSearchHelper.ConversationFilter() {
        @Override
        public boolean accept(ConversationItem2 conversation) {
            return conversation == null || !conversation.isExternal() && !conversation.isDissolved()
                    && !conversation.isSystem()
                    && (conversation.isGroupChat(true) || conversation.isSingleChat() || conversation.isFolder());
        }
    };
    /**
     * User results merged over the batches of the current search. A new keyword clears it, and
     * each batch replaces it with a copy of the merged list.
     */
    public List<ContactItem> pendingSearchResults = new ArrayList();
    /**
     * Conversation results merged over the batches of the current search and sorted by
     * ConversationManager. Cleared together with pendingSearchResults, and by loadFavoriteUsers2.
     */
    public List<ContactItem> convResults = new ArrayList();
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                List<ContactItem> data = (List) msg.obj;

                boolean finished = msg.arg1 == 1;

                if (data == null) {

                    return;
                }

                if (selectListener != null) {
                    selectListener.onItemsLoaded(data, finished);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                refreshView();
                if (inEditMode) {
                    exitSearchMode();
                }
            }
        }
    };
    public ContactIndexTitleView.OnIndexTouchListener indexTitleListener = new ContactIndexTitleView.OnIndexTouchListener() {
        public void onTouchUp() {
            setIndexVisible(CommonSelectFragment.this, false);
            CommonSelectFragment.this.handler.removeCallbacks(CommonSelectFragment.this.refreshTask);

            CommonSelectFragment.this.handler.postDelayed(CommonSelectFragment.this.refreshTask, delayMillis);
        }

        public void onTouchDown() {
            CommonSelectFragment.this.handler.removeCallbacks(CommonSelectFragment.this.refreshTask);
            setIndexVisible(CommonSelectFragment.this, true);
        }

        public void onIndexSelected(int pos, String key) {
            // '%' scrolls to its section without entering search mode; any other letter first
            // switches the top bar into search mode through prepareSearch.
            if ("%".equals(key)) {
                applySearchText("%");
            } else {
                prepareSearch();
                applySearchText(key);
            }
        }
    };

    /**
     * Hides the header. It is posted 200 ms after an index touch ends and cancelled on the next
     * touch down. Holds an implicit reference to the enclosing fragment for as long as it is queued.
     */
    public final class RefreshRunnable implements Runnable {
        public RefreshRunnable() {
        }

        @Override
        public void run() {
            CommonSelectFragment.this.hideHeader();
        }
    }

    public RefreshRunnable refreshTask = new RefreshRunnable();
    /**
     * Names of the departments above this page: the opening page's path plus that page's
     * department name. getDepartmentIndex looks up currentDepartment's name here to place the
     * insert position.
     */
    public ArrayList<String> departmentPath;
    /**
     * Given to the adapter as page number when department rows load, and shown as a count in the
     * title of a conversation page with useAltTitle.
     */
    public int mSelectedCount;
    /**
     * Scope id for searches and for the server-search helper. setCurrentDepartment sets it from
     * getTargetDepartmentId and setLastUpdate overwrites it; openDepartment calls setLastUpdate
     * after setCurrentDepartment, so an opened page holds the id of the row it was opened from.
     */
    public long departmentId;
    /**
     * Options handed to the adapter as sharedParams. navigateToDepartment gives the new page this
     * same object while openDepartment gives it a clone, so only the first path lets a child's
     * changes reach this page.
     */
    public SelectOptions filter = null;
    /**
     * Set by callers that want the list back at its top; refreshAndReset scrolls to position 0
     * once and clears it.
     */
    public boolean needsReload = false;
    public DataSearchHelper searchHelper = null;
    /**
     * Preselected rows, preselected ids and disabled ids from setPreselected, passed unchanged to
     * every page this one opens and to the adapter in bindAdapter.
     */
    public List<ContactItem> preselectedItems = null;
    public long[] preselectedIds = null;
    public long[] disabledIds = null;
    /**
     * When non-null, canLoadMore turns paging off and canSelectMore answers true for every select
     * type it checks.
     */
    public String[] filterIds = null;
    public TextView headerText = null;
    public boolean indexVisible = false;
    /**
     * Set by openDepartment: true when the opening page had it or the new department is a root. It
     * turns on the adapter's guidance filter, hides the count footer, attaches the department to
     * shown rows and makes hasNonGuidanceItems inspect the rows.
     */
    public boolean allowSelect;
    public int lastMode;
    /**
     * Rows last given to the adapter by applyItems, after filtering, or replaced through
     * setSourceList. hasSelectableItems, hasNonGuidanceItems and the unit-group merge read it.
     */
    public List<ContactItem> allItems;
    public Runnable pendingRunnable;
    public boolean confirming;
    public DepartmentDataCallback mDepartmentLoadCallback;
    public DepartmentDataCallback mDataSource;
    public boolean mHasPendingRefresh = false;
    public boolean mPageOpened = false;
    public int mFlags = 0;
    public boolean mShouldCreateConversation = false;
    /**
     * Mail addresses to look users up by; while set, loadDataByMode lists those users instead of
     * the normal source unless mailLoadMode is 1.
     */
    public String[] mShareMail = null;
    public boolean mShowSelectAll;
    public ImageView mCameraView;
    public List<ContactItem> mItemList;
    public int mSelectMode;
    public int mCurrentPage;
    public ItemLongClickListener longClickListener;
    /**
     * Select-all state: true when checkSelectedState found every row of the page selected.
     * updateSelectAllState picks the checked or unchecked icon of button 64 from it.
     */
    public boolean hasLoadedOnce;
    /**
     * Bit 1 is set by updateFlags when the keyword being searched still equals searchKey and
     * cleared when it does not; startSearch resets every bit.
     */
    public int flags = 0;
    public int mMode;
    /**
     * Created in initView. canShowSearchBar, canShowSearchResults and the search paths call it
     * without a null check, so they must run after initView.
     */
    public ServerSearchHelper mServerSearchHelper = null;
    public boolean mIsSearching;
    /**
     * List that exitSearchMode passes to applyItems to restore the page after a search.
     */
    public List<ContactItem> mRawDataList;
    /**
     * All-selected state that onConfirmClick inverts when it toggles a whole department.
     */
    public boolean mIsAllSelected;

    public DataSource dataSource;
    /**
     * Decides isItemSelectable(item, depId, itemId). A true answer means the owner handled the
     * tap: handleItemSelect stops there, and isItemSelectable(item, allowDisabled) treats the row
     * as not selectable. Without an owner the answer is false.
     */
    public ItemSelectChecker owner;
    /**
     * Title of a conversation page; showTopBar uses it for select type 9999 with useAltTitle on
     * type -3 pages.
     */
    public String searchKeyword;
    /**
     * Insert position handed down from the opening page by setDisplayMode; getInsertPosition falls
     * back to it plus one when this department is not on the path.
     */
    public int displayMode;
    public DataSearchHelper.ConversationFilter searchFilter;

    public static class SelectOptions implements Cloneable {
        /**
         * Evaluated per instance at creation, so the default is the negation of the large-arch
         * check at that moment.
         */
        public boolean enableSync = !WwUtil.appService.isLargeArch();

        /** The check state queryCheckStateAsync stored last. */
        public boolean checked;

        /**
         * Shallow copy through Object.clone. The class implements Cloneable, so the catch is not
         * reached in practice; if it were, fresh defaults would be returned.
         */
        public SelectOptions clone() {
            try {
                return (SelectOptions) super.clone();
            } catch (CloneNotSupportedException e1) {
                Logger3.logThrowable(4, "CommonSelectFragment", "clone", e1);
                return new SelectOptions();
            }
        }
    }

    public interface SelectCallback {
        /**
         * Receives the picks of a sub-picker started from this page, with isSelected telling
         * whether it confirmed.
         */
        void onSelectionChanged(boolean isSelected, ContactItem selectedItem [] );

        /**
         * Receives the params after this page changes multiSelectEnabled, choice mode or
         * multiSelectState, and on every resume.
         */
        void onParamsChanged( CommonSelectFragment_CommonSelectParams commonSelectParams);
    }

    public interface SelectListener {
        /**
         * One row changed, with its new selected state and the page it changed on.
         */
        void onItemToggled(CommonSelectFragment fragment, ContactItem items, boolean isSelected);

        /**
         * Many rows changed at once. In every call from this class the second argument is the new
         * selected state of the whole list, not a loading flag.
         */
        void onItemsLoaded(List<ContactItem> list, boolean finished);
    }

    public final class LoadRunnable implements Runnable {
        public LoadRunnable() {}

        @Override
        public void run() {
            // Requests the first page again, but only on a top-level page, through onPendingLoad.
            CommonSelectFragment.this.onPendingLoad();
        }
    }

    /**
     * The contacts tab of the main screen (WwMainActivity places it with Fragment.instantiate): the
     * whole directory, the main screen its host.
     */
    public CommonSelectFragment() {
        // Chains to the one-argument constructor with no activity; onAttach fills it in once the
        // host is known.
        this((SuperActivity) null);
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        // With loadAllContacts, fixDataSource loads even though no department is set, giving the
        // top level of the directory.
        params.loadAllContacts = true;
        params.title = WwUtil.getStringRes(StringIds2.contactTitle);
        this.selectParams = params;
        // The directory picks nothing: a member tapped here (or on a department page it opens) shows the member's card.
        this.owner = (item, depId, itemId) -> {
            // False lets normal tap handling go on, so department rows still open their pages;
            // only member rows with a user, while attached, open the card.
            if (item.mType != 1 || item.getUser() == null || getActivity() == null) {
                return false;
            }
            ContactDetailActivity.startForUser(getActivity(), item.getUser(), currentDepartment == null ? -1L : currentDepartment.getRemoteId());
            return true;
        };
    }

    public CommonSelectFragment(SuperActivity activity) {
        // Field initializers run before this body, so each value assigned here is the one a
        // constructed instance starts with.
        this.delayMillis = 200;
        this.extraNames = null;
        this.bottomText = null;
        this.headerView = null;
        this.loadMoreView = null;
        this.bottomBar = null;
        this.confirmView = null;
        this.activity = null;
        this.isLoading = false;
        this.isBusy = false;
        this.currentType = 0;
        this.conversationId = 0;
        this.isFirstLoad = false;
        this.headerImage = null;
        this.cachedItems = new ArrayList();
        this.unitGroupService = new UnitGroupService();
        this.hasInitialized = false;
        this.callback = null;
        this.allowSelect = false;
        this.lastMode = 0;
        this.loadingView = null;
        this.departmentObserver = new IDepartmentServiceObserver() {
            @Override
            public void OnUserPropertyChanged(long userVid) {
            }

            @Override
            public void OnSyncStateChanged(SyncDepartmentState oldState, SyncDepartmentState newState) {
                Logger3.info("CommonSelectFragment", "deptSyncState", Integer.valueOf(oldState.state), Integer.valueOf(newState.state), Long.valueOf(newState.now), Long.valueOf(newState.total));
                // Reacts only on a page showing a department while the large-arch feature is on;
                // the unit check is posted through ThreadUtil rather than run inside the observer
                // callback.
                if (WwUtil.appService.isLargeArchEnabled() && CommonSelectFragment.this.currentDepartment != null) {
                    ThreadUtil.post(() -> checkPartyInUnit(newState, oldState));
                }
            }

            @Override
            public void OnSyncStateTempChanged(SyncDepartmentState oldState, SyncDepartmentState newState) {
            }

            private void checkPartyInUnit(SyncDepartmentState newState, SyncDepartmentState oldState) {
                // Asks whether currentDepartment lies inside the unit whose sync state changed;
                // currentDepartment is read again here, after the post.
                LargeArchService.getLargeArchService().CheckPartyidInUnitid(CommonSelectFragment.this.currentDepartment.getRemoteId(), newState.unit_id, new ICheckPartyInUnitCallback() {
                    @Override
                    public void onResult(int errCode, boolean isIn) {
                        Logger3.log(4, "CommonSelectFragment", "OnSyncStateChanged, remoteId: " + CommonSelectFragment.this.currentDepartment.getRemoteId() + ", errorCode: " + errCode + ", allow: " + isIn);
                        // Only a department inside that unit reloads, and only when the new state
                        // is 3; it then requests its first page again.
                        if (isIn) {
                            if (newState.state == 3) {
                                CommonSelectFragment.this.loadDepartmentData(true);
                            } else {
                                int i = oldState.state;
                            }
                        }
                    }
                });
            }
        };
        this.isDepartmentPending = false;
        this.allItems = new ArrayList();
        this.contactObserver = new IContactServiceObserver() {
            @Override
            public void OnApplyUnReadCountChanged(int unreadCount) {
            }

            @Override
            public void OnSyncContactFinish(int type, boolean Isvalid) {
                Logger3.debug("CommonSelectFragment", "contactObserver->OnSyncContactFinish()", Integer.valueOf(type), Boolean.valueOf(Isvalid));
                // Reloads only when the sync succeeded and its type equals this page's entry mode;
                // reloadData re-applies params and runs updateData.
                if (Isvalid && CommonSelectFragment.this.currentType == type) {
                    CommonSelectFragment.refreshMatchedList(CommonSelectFragment.this);
                }
            }

            @Override
            public void OnContactListUnradCountChanged(int externalContactCount, int privateOrganizeCount, int incomingRequestCount) {
            }

            @Override
            public void OnExtraContactListChanged() {
            }

            @Override
            public void OnExtraContactChanged(User oldUser) {
            }

            @Override
            public void OnExtraContactDeleted(long[] deletedUserVids) {
            }
        };
        this.allDepartmentItems = new ArrayList();
        this.pendingRunnable = null;
        this.displayMode = 0;
        this.hasLoadedOnce = false;
        this.confirming = false;
        this.searchFilter = new DataSearchHelper.ConversationFilter() {
            @Override
            public boolean accept(ConversationItem2 converstion) {
                // Keeps null entries; rejects dismissed, hidden and system conversations and any
                // that is neither a group, a single nor a folder chat.
                return converstion == null || !(converstion.isDismissed() || converstion.isHidden() || converstion.isSystemConversation() || (!converstion.isGroupChat(true) && !converstion.isSingleChat() && !converstion.isFolder()));
            }
        };
        this.pendingSearchResults = new ArrayList();
        this.convResults = new ArrayList();
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only code 100 is handled: selectUsersByIds sends the resolved user rows here, so
                // the listener and views are updated on this handler's looper, the looper of the
                // thread that built the fragment.
                if (msg.what == 100) {
                    List<ContactItem> result_list = (List) msg.obj;
                    // arg1 carries the select flag of selectUsersByIds, 1 to select and 0 to
                    // unselect, and is passed on as the listener's second argument.
                    boolean from_server = msg.arg1 == 1;
                    if (result_list != null) {
                        if (CommonSelectFragment.this.selectListener != null) {
                            CommonSelectFragment.this.selectListener.onItemsLoaded(result_list, from_server);
                        }
                        if (CommonSelectFragment.this.adapter != null) {
                            CommonSelectFragment.this.adapter.notifyDataSetChanged();
                        }
                        CommonSelectFragment.this.refreshView();
                        // A bulk pick made from search results ends the search and restores the
                        // full list.
                        if (CommonSelectFragment.this.inEditMode) {
                            CommonSelectFragment.this.exitSearchMode();
                        }
                    }
                }
            }
        };
        this.indexTitleListener = new ContactIndexTitleView.OnIndexTouchListener() {
            @Override
            public void onTouchDown() {
                // A new touch cancels a pending hide, so the letter stays up while the finger is
                // on the index.
                CommonSelectFragment.this.handler.removeCallbacks(CommonSelectFragment.this.refreshTask);
                CommonSelectFragment.setIndexVisible(CommonSelectFragment.this, true);
            }

            @Override
            public void onTouchUp() {
                CommonSelectFragment.setIndexVisible(CommonSelectFragment.this, false);
                CommonSelectFragment.this.handler.removeCallbacks(CommonSelectFragment.this.refreshTask);
                // Hides the letter again 200 ms after the finger lifts, unless another touch comes
                // first and cancels it.
                CommonSelectFragment.this.handler.postDelayed(CommonSelectFragment.this.refreshTask, 200);
            }

            @Override
            public void onIndexSelected(int index, String letter) {
                // '%' scrolls without entering search mode; any other letter first switches the
                // top bar into search mode through prepareSearch, then scrolls to its section.
                if ("%".equals(letter)) {
                    CommonSelectFragment.this.applySearchText("%");
                    return;
                }
                CommonSelectFragment.this.prepareSearch();
                CommonSelectFragment.this.applySearchText(letter);
            }
        };
        this.refreshTask = new RefreshRunnable();
        // Replaces the null set earlier in this body; a null argument is filled in later by
        // onAttach.
        this.activity = activity;
    }

    /**
     * Emits once the list is ready to be handled. With convertVid it collects the member rows
     * (type 1 with a user), converts them through VidConverter and emits when the conversion
     * answers; otherwise it emits at once. The emitted value is null and ignored: only the
     * emission matters.
     */
    private void convertUsersIfNeeded(List list, Subscriber subscriber) {
        if (selectParams.convertVid) {
            List users = new ArrayList<>();
            for (IContactItem item : (List<IContactItem>) list) {
                if (item.getType() == 1 && item.getUser() != null) {
                    users.add(item.getUser());
                }
            }
            VidConverter.convertVidToSaasForUsers(User.convertList2Array(users),
                    converted -> emitConvertedUsers(subscriber, converted));
        } else {
            subscriber.onNext(null);
        }
    }

    /**
     * Chooses how the adapter judges 'all selected': select flag 128 counts disabled rows of types
     * 1 and 2 too, a department-only picker without allowDisabled asks about every row, and
     * otherwise only enabled rows of types 1 and 2 count.
     */
    private boolean isCurrentListAllSelected() {
        boolean withFlag = hasFlag(selectParams.selectFlags, 128);
        Integer userType = 1;
        Integer departmentType = 2;
        if (withFlag) {
            Set<Integer> types = new HashSet<>();
            types.add(departmentType);
            types.add(userType);
            return adapter.isAllSelectedIncludingDisabled(types);
        }
        if (isDepartmentOnlyMode() && !selectParams.allowDisabled) {
            return adapter.isAllSelected();
        }
        Set<Integer> types = new HashSet<>();
        types.add(departmentType);
        types.add(userType);
        return adapter.isAllChecked(types);
    }

    /**
     * Holds the reply until convertUsersIfNeeded emits, then hands it to
     * onGetContactAndDepartments; with convertVid on, that can happen after this method has
     * returned.
     */
    private void onContactsLoaded(int errorCode, Department department, List list, long[] ids) {
        Observable.<Void>create(subscriber -> this.convertUsersIfNeeded(list, subscriber))
                .doOnNext(result -> this.onGetContactAndDepartments(System.currentTimeMillis(), errorCode, department, list, ids))
                .subscribe();
    }

    // Returns true when the key is the same as the current one.
    private boolean updateSearchKey(String key) {
        // Case-insensitive: 'Ann' after 'ann' counts as unchanged and starts no new search. A null
        // key never matches, so it always resets the search state.
        if (key != null && key.equalsIgnoreCase(searchKey)) {
            return true;
        }
        // searchKey is static, so this changes the key that every page of the picker compares
        // against.
        searchKey = key;
        if (adapter != null) {
            adapter.setSearchKey(key);
        }
        searchKeyChanged = true;
        // A new key restarts server-result paging from offset 0.
        searchOffset = 0;
        // An empty key shows no results: the pending flag is cleared and the search list emptied
        // and redrawn at once.
        if (StringUtil.isEmptyText(searchKey)) {
            isDepartmentPending = false;
            Logger3.v("CommonSelectFragment", "invalid params", selectParams);
            dataList.clear();
            updateData();
            refreshView();
        }
        return false;
    }

    /**
     * Handles the first-page reply of loadDepartmentData. A reply arriving during a search is not
     * listed; the search is rerun instead. Otherwise it is applied only while it still belongs to
     * the page's department.
     */
    private void onGetContactAndDepartments(long startTime, int errorCode, Department department, List list,
            long[] ids) {
        Logger3.info("CommonSelectFragment", "loadDataNoneSerachModeSub", "onGetContactAndDepartments", "cost",
                System.currentTimeMillis() - startTime, errorCode);
        // Result 10509 goes to onContactLoadRejected, which clears isBusy and shows the
        // limited-display empty view.
        if (errorCode == 10509) {
            onContactLoadRejected();
            return;
        }
        isBusy = false;
        if (inEditMode) {
            refreshSearchList();
            return;
        }
        // Compared by reference: a reply for a department the page has already left no longer
        // matches and is ignored.
        if (department == currentDepartment) {
            if (department != null) {
                department.forceRefreshInfo();
            }
            IContactItem firstItem;
            boolean entered;
            // At the top level, a reply of exactly one department row is entered instead of
            // listed; updateData then loads that department's own rows.
            if (currentDepartment == null && list != null && list.size() == 1
                    && (firstItem = (IContactItem) list.get(0)).getDepartment() != null) {
                setCurrentDepartment(firstItem.getDepartment());
                updateData();
                entered = true;
            } else {
                entered = false;
            }
            // With several roots at the top level, the first row becomes the page's root item and
            // the rest go to cachedItems; the second raw row is given the other-units group title.
            if (!entered && WwUtil.appService.isMultiRootEnabled() && currentDepartment == null && list != null
                    && !list.isEmpty()) {
                IContactItem rootItem = (IContactItem) list.get(0);
                currentItem = ContactItem.fromContactItem((IContactItem) list.get(0));
                cachedItems.clear();
                for (int index = 1; index < list.size(); index++) {
                    cachedItems.add(ContactItem.fromContactItem((IContactItem) list.get(index)));
                    if (index == 1) {
                        ((IContactItem) list.get(index)).setGroupTitle(
                                WwUtil.getStringRes(StringIds2.other_units_title));
                    }
                }
                // If the root row carries a department, the page enters it just as in the
                // single-root case and nothing is listed.
                if (rootItem.getDepartment() != null) {
                    setCurrentDepartment(rootItem.getDepartment());
                    updateData();
                    entered = true;
                }
            }
            if (!entered) {
                // Example: a reply of 3000 rows or more leaves isLoading true, so over-scrolling
                // fetches the next page; a reply of 2999 rows turns paging off.
                isLoading = list != null && list.size() >= 3000;
                ArrayList<ContactItem> items = new ArrayList<>();
                // The adapter's getFixedItems rows come first, then the reply's rows converted to
                // ContactItem.
                items.addAll(adapter.getFixedItems());
                items.addAll(ContactItem.fromContactItems(list));
                applyItems(items);
                updateListState();
                adapter.notifyDataSetChanged();
                refreshView();
            }
        }
    }

    /**
     * Emits the department's user count. Without large-arch the cached info count is emitted at
     * once; with it, ContactCountHelper receives the subscriber and the cached count and emits in
     * its place.
     */
    public static void loadDepartmentUserCount(ContactItem item, Subscriber subscriber) {
        int userCount = item.getDepartment().getInfo().userCount;
        if (WwUtil.appService.isLargeArch()) {
            ContactCountHelper.loadUserCount(subscriber, item.getDepartment(), userCount);
        } else {
            subscriber.onNext(userCount);
        }
    }

    private void onDepartmentUserCount(boolean selected, ContactItem item, Integer userCount) {
        int limit = WwUtil.appService.getDepartmentSelectLimit();
        // A limit of 0 from the service falls back to 50. Example with limit 0: selecting a
        // department of 80 members asks for confirmation first, one of 30 is selected at once, and
        // an already selected department is unselected at once whatever its size.
        int threshold = limit == 0 ? 50 : limit;
        if (userCount.intValue() > threshold && !selected) {
            showRemoveConfirm(item);
        } else {
            selectDepartment(item, !selected);
        }
    }

    /**
     * Only the change flag is read: on a change the filtered rows are re-applied with notify.
     */
    private void applyFilteredItems(List list, Boolean isChanged, Boolean allow) {
        if (isChanged) {
            adapter.updateDataListWithNotify(list, true);
        }
    }

    /**
     * Same as loadDepartmentUserCount for currentDepartment, which must be non-null;
     * updateContactCount checks that before it calls.
     */
    private void loadCurrentDepartmentUserCount(Subscriber subscriber) {
        int userCount = currentDepartment.getInfo().userCount;
        if (WwUtil.appService.isLargeArch()) {
            ContactCountHelper.loadUserCount(subscriber, currentDepartment, userCount);
        } else {
            subscriber.onNext(userCount);
        }
    }

    private void addListHeader() {
        CommonSelectListHeaderView view = headerView = new CommonSelectListHeaderView(getActivity());
        ViewUtil.addHeaderView(listView, view, -1, WwUtil.getDimensionPixelSize(ColorResId.header_height));
        headerView.setMainText(WwUtil.getStringRes(StringIds2.header_main_text));
        headerView.setCallback(new CommonSelectListHeaderView.Callback() {
            @Override
            public void onClose() {
                CommonSelectFragment fragment = CommonSelectFragment.this;
                // Closing removes the header from the list for the life of this view.
                fragment.listView.removeHeaderView(fragment.headerView);
            }
        });
    }

    /**
     * A count of 0 hides the footer (8 is View.GONE); any other count is shown with the formatted
     * text.
     */
    private void updateBottomCount(Integer count) {
        if (count.intValue() == 0) {
            bottomText.setVisibility(8);
        } else {
            bottomText.setVisibility(0);
            bottomText.setText(WwUtil.formatStringRes(StringIds2.contact_count_format, count));
        }
    }

    /**
     * Builds the count footer once, then shows it and hides the load-more view. Each call also
     * adds a further loading footer below it.
     */
    private void addLoadingFooter() {
        if (bottomText == null) {
            bottomText = new ConfigurableTextView(getActivity());
            bottomText.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            bottomText.setGravity(17);
            bottomText.setPadding(0, WwUtil.dipToPx(15.0F), 0, WwUtil.dipToPx(15.0F));
            bottomText.setTextColor(WwUtil.getColor(ColorResIdAlt.footer_text_color));
            bottomText.setTextSize(0, WwUtil.getDimensionPixelSize(ColorResId.footer_text_size));
            LinearLayout container = new LinearLayout(getActivity());
            container.addView(bottomText);
            // Added as a non-selectable footer (isSelectable false), so taps on the container do
            // not reach onItemClick.
            listView.addFooterView(container, null, false);
            bottomText.setVisibility(8);
        }
        if (listView != null) {
            bottomText.setBackgroundResource(DimenResId.footer_background);
            bottomText.setVisibility(0);
        }
        if (loadMoreView != null) {
            loadMoreView.setVisibility(8);
        }
        // The spinner sits below the count footer; updateSearchLoading decides its visibility from
        // then on.
        loadingView = new CommonListLoadingView(getActivity());
        loadingView.setThickDivVisible(false);
        loadingView.setLoadingTips(WwUtil.getStringRes(StringIds2.loading_tips));
        loadingView.setLoadingTipsVisible(true);
        listView.addFooterView(loadingView);
    }

    /**
     * Without permission the select-all button (64) is removed; with it, the icon follows
     * hasLoadedOnce.
     */
    private void updateSelectAllButton(Boolean changed, Boolean allowed) {
        Logger3.info("CommonSelectFragment", "updateTopBarForSelectAll updateTopBar isChanged:",
                changed, ", allow:", allowed, currentDepartment == null ? "curDept is null" :
                        "getRemoteId:" + currentDepartment.getRemoteId() + "name:" + currentDepartment.getInfo().name);

        if (!allowed) {
            topBar.setButton(64, 0, null);
        } else {
            updateSelectAllState();
        }
    }

    private void clearSearchKeyIfSearching() {
        if (inEditMode) {
            topBar.clearSearchKey();
        }
    }

    /**
     * Flag 1 is POP_BACK_STACK_INCLUSIVE. With a root-tagged entry, everything from it upward is
     * popped.
     */
    private void popToRootFragment() {
        if (getFragmentManager().findFragmentByTag("contact_department_root_tag") != null) {
            getFragmentManager().popBackStackImmediate("contact_department_root_tag", 1);
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(1);
            getFragmentManager().popBackStackImmediate(entry.getId(), 1);
        }
    }

    /**
     * The limit in the message is read from MessageHelper when the dialog is built.
     */
    public static void showGroupAdminLimitDialog(Context context) {
        DialogHelper.showAlert(context, null,
                WwUtil.formatStringRes(StringIds2.group_admin_limit_format,
                        MessageHelper.getInstance().getGroupAdminCountLimit()),
                WwUtil.getStringRes(StringIds2.dialog_ok), null);
    }

    /**
     * Switches the footer to load-more mode: hides the count and shows the load-more spinner,
     * creating it inside a non-selectable container on first use.
     */
    private void resetSearchView() {
        if (bottomText != null) {
            bottomText.setVisibility(8);
        }

        if (loadMoreView == null) {
            loadMoreView = new CollectionFileListLoadMoreView(getActivity());
            loadMoreView.setTextSize(0, WwUtil.getDimensionPixelSize(ColorResId.load_more_text_size));
            loadMoreView.setTextContent(StringIds2.load_more_text);
            loadMoreView.setBackgroundResource(DimenResId.load_more_background);

            LinearLayout container = new LinearLayout(getActivity());
            container.addView(loadMoreView);
            listView.addFooterView(container, (Object) null, false);
        }

        loadMoreView.setProgress(true);
        loadMoreView.setVisibility(0);
    }

    /**
     * With more than one back stack entry only this page is popped, and a switchable multi-select
     * reverts to single select.
     */
    private void exitPage() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
            resetJumpState();
            return;
        }
        // On the last page the activity finishes, after a report when it was opened from the chat
        // list.
        if (ContactSelectIntentUtil.isFromChatList(getActivity().getIntent())) {
            StatisticsUtil.report(78502618, "cancel_from_chatlist", 1);
        }
        getActivity().finish();
    }

    /**
     * Returns 0, meaning no department scope, on a top-level page, without a department, when the
     * parent id is 0 or less, or when the root item wraps this department. Example: a department
     * with remote id 42 and parent 7 gives 42; the same department shown as the root item gives 0.
     */
    private long getTargetDepartmentId() {
        long parentDeptId = currentDepartment == null ? -1 : currentDepartment.getInfo().parentDepartmentRemoteId;

        if (hasPendingLoad || currentDepartment == null || parentDeptId <= 0
                || (currentItem != null ? currentItem.mDepartment : null) == currentDepartment) {
            return 0;
        }

        return currentDepartment.getRemoteId();
    }

    /**
     * Decides what a refresh outside search shows: preset rows if any, nothing new for certain
     * scenes, the empty preset list for scene 109, or a fresh load.
     */
    private void fixDataSource() {
        if (adapter == null) {
            return;
        }

        // Drops any update the adapter still has queued before the list is replaced.
        adapter.cancelPendingUpdate();

        if (selectedItems != null && !selectedItems.isEmpty()) {
            Logger3.info("CommonSelectFragment", "fix dataSource Model", selectedItems.size());
            List<ContactItem> filtered = filterContactItems(selectedItems);
            // In large-arch mode the filtered rows are also re-applied with notify whenever the
            // permission check reports a change.
            if (WwUtil.appService.isLargeArch()) {
                updateLargeArchAllowSelectAll((isChanged, allow) -> {
                    applyFilteredItems(filtered, isChanged, allow);
                });
            }
            adapter.updateDataListWithNotify(filtered, false);
            adapter.setCurrentDepartment(currentDepartment);
            adapter.setInsertPosition(getInsertPosition());
            updateListState();
            adapter.notifyDataSetChanged();
            return;
        }
        
        // For these scenes a refresh loads nothing unless the page is one of the lists 997, 998 or
        // 999; rows already shown stay.
        if (selectParams.scene == 102 || selectParams.scene == 103 || selectParams.scene == 105
                || selectParams.scene == 110 || selectParams.scene == 116 || selectParams.scene == 118
                || selectParams.scene == 119 || selectParams.scene == 120 || selectParams.scene == 2001
                || selectParams.scene == 2002) {
            if (currentType != 997 && currentType != 998 && currentType != 999) {
                return;
            }
        }

        // Reached only with an empty selectedItems, since a non-empty one returned above; scene
        // 109 then shows that empty list.
        if (selectedItems != null && selectParams.scene == 109) {
            Logger3.d("CommonSelectFragment", "fix red env dataSource Model", selectedItems.size());
            applyItems(selectedItems);
            adapter.setInsertPosition(getInsertPosition());
            updateListState();
            adapter.notifyDataSetChanged();
            return;
        }

        // Without loadAllContacts, a page with no department has nothing to load.
        if (!selectParams.loadAllContacts && !hasDepartment()) {
            return;
        }
        
        loadDataNoneSearchMode();
    }

    /** Loads the list outside search: the department's members page by page, or the list of the entry mode. */
    public void loadDataNoneSearchMode() {
        // Pages that can page mark themselves busy and request the first page; all others load
        // their whole list through loadDataByMode.
        if (canLoadMore()) {
            isBusy = true;
            loadDepartmentData(true);
        } else {
            loadDataByMode();
        }
    }

    /**
     * Search mode shows dataList as it is, with the narrow right padding.
     */
    private void refreshDataList() {
        adapter.updateDataList(dataList);
        adapter.setWideRightPadding(false);
    }

    /**
     * Only the change flag is read: on a change allDepartmentItems replaces the adapter's rows.
     */
    private void applyCachedItems(Boolean isChanged, Boolean allow) {
        if (isChanged) {
            adapter.updateDataListWithNotify(allDepartmentItems, false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the replies of loadDepartmentData(false), the next-page requests, with the request
     * time for the cost log.
     */
    private void onContactsLoaded2(long startTime, int result, Department parent, List<IContactItem> data, long[] ids) {

        Logger3.info("CommonSelectFragment", "loadDataNoneSerachModeSub", "onGetContactAndDepartments", "isFirst cost", System.currentTimeMillis() - startTime, result, parent, (data == null ? "null" : data.size()), (ids == null) ? "null" : ids.length);

        // Result 10509 only refreshes the search state; isBusy and the first-load flag stay as
        // they are.
        if (result == 10509) {
            refreshSearchState();
            return;
        }

        // Any other reply ends the first-load state, even an empty one.
        isFirstLoad = false;

        // A reply with no department, no rows and no ids shows the retry placeholder; tapping it
        // requests the first page again.
        if (parent == null && data == null && ids == null) {
            showEmptyPlaceholder();
            return;
        }

        isBusy = false;

        // Replies arriving during a search are dropped.
        if (inEditMode) {
            return;
        }

        // Compared by reference, so a reply for a department the page has left is ignored.
        if (parent == currentDepartment) {
            if (parent != null) {
                parent.forceRefreshInfo();
            }

            boolean scrollToPosition = false;
            // With autoEnterSingleDepartment, a single top-level department is entered directly.
            if ((selectParams.autoEnterSingleDepartment && currentDepartment == null) && (data != null && data.size() == 1)) {
                IContactItem cur = data.get(0);
                if (cur.getDepartment() != null) {
                    setCurrentDepartment(cur.getDepartment());
                    updateData();
                    scrollToPosition = true;
                }
            }

            // Group-corp mode at the top level: the first row becomes the root item and the other
            // roots are cached, skipping cross-deploy nodes when hideCrossDeployNodes is set.
            if (!scrollToPosition && (WwUtil.appService.isGroupCorpMode() || WwUtil.appService.getGroupCorpId() != 0) && currentDepartment == null && data != null && !data.isEmpty()) {
                IContactItem cur = data.get(0);
                if (!selectParams.autoEnterSingleDepartment) {
                    // Without auto-enter the root row is titled with its department's name.
                    cur.setTitle(data.get(0).getDepartment().getName());
                }
                currentItem = ContactItem.fromContactItem(data.get(0));
                cachedItems.clear();

                for (int i = 1; i < data.size(); i++) {
                    IContactItem contactItem = data.get(i);
                    ContactItem fromContactItem = ContactItem.fromContactItem(contactItem);

                    // 如果配置了不显示跨部署测部门 并且是跨部署测部门，不把他加入到cachedItems
                    if (selectParams.hideCrossDeployNodes && (fromContactItem.mDepartment.isCrossDeployNode() || fromContactItem.mDepartment.isCrossDeployRootNode())) {
                        Logger3.info("CommonSelectFragment", "过滤跨部署节点", fromContactItem.mDepartment.toString());
                        continue;
                    }

                    ContactItem cachedItem = ContactItem.fromContactItem(data.get(i));
                    cachedItems.add(cachedItem);
                }

                // With auto-enter, the first root's department is entered after the other roots
                // are cached.
                if (selectParams.autoEnterSingleDepartment && cur.getDepartment() != null) {
                    setCurrentDepartment(cur.getDepartment());
                    updateData();
                    scrollToPosition = true;
                }
            }

            // The cached roots reach the adapter even when the list below is not shown.
            adapter.setMoreItems(cachedItems);

            if (!scrollToPosition) {

                List<ContactItem> lastList = new ArrayList<>();

                lastList.addAll(ContactItem.fromContactItems(data));

                // 如果有缓存数据，把缓存数据添加到末尾
                if ((WwUtil.appService.isGroupCorpMode() || WwUtil.appService.getGroupCorpId() != 0) && hasPendingLoad) {
                    if (cachedItems != null) {
                        // removeAll relies on ContactItem equality, so roots already in the reply
                        // are not listed twice.
                        lastList.removeAll(cachedItems);  // 去掉重复的
                        lastList.addAll(cachedItems); // 添加到末尾
                    }
                }

                showContactList(lastList);
            }
        }
    }

    /**
     * Reverts a switchable multi-select in choice mode 1 to single select when leaving a page that
     * is not a department page, and tells the callback of the new params.
     */
    public final void resetJumpState() {
        if (selectParams.multiSelectEnabled && selectParams.choiceMode == 1 && selectParams.canSwitchChoiceMode
                && !isDepartmentCode(currentType)) {
            selectParams.multiSelectEnabled = false;
            selectParams.choiceMode = 0;
            if (this.callback != null) {
                this.callback.onParamsChanged(selectParams);
            }
        }
    }

    public final void refreshAndReset() {
        refreshView();
        if (needsReload) {
            needsReload = false;
            scrollToPosition(0);
        }
    }

    public boolean checkCanSelect(ContactItem contactItem, List<ContactItem> existsItems, boolean isItemChecked) {
        // 是否不是多选框模式
        if (selectParams.choiceMode != 1) {
            // Only choice mode 1 is limited; every other mode allows the pick.
            return true;
        }

        // 是否被禁用了
        if (isItemDisabled(contactItem)) {
            return false;
        }

        // Example: with 9 rows already picked and isItemChecked true, the pick is refused with the
        // limit dialog; with 8 it goes through. Unpicking is refused only for disabled rows.
        if (existsItems != null && existsItems.size() >= 9 && isItemChecked) {
            DialogHelper.showDialog(getActivity(),
                    null, WwUtil.getString(
                            StringIds2.selectLimitTip),
                    WwUtil.getString(StringIds2.confirm),
                    null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * Drops null entries and department rows (type 2); a null or empty input gives a new empty
     * list, never the input itself.
     */
    public final List<ContactItem> filterValidItems(List<ContactItem> items) {
        List<ContactItem> result = new ArrayList<>();
        if (items == null || items.size() == 0) {
            return result;
        }

        for (ContactItem item : items) {
            if (item == null || item.mType == 2) {
                continue;
            }
            result.add(item);
        }

        return result;
    }

    public void applySearchText(String key) {
        if (this.listView == null) {
            return;
        }
        // Does nothing before the list view exists, and the header letter is not updated for '%'.
        if (headerText != null && !"%".equals(key)) {
            headerText.setText(key);
        }
        // Scrolls to the section position the adapter finds for the key.
        scrollToPosition(adapter.findSectionPosition(key));
    }

    /**
     * Stores the value in filter.checked and passes it back twice through the callback, before
     * returning. filter must be set, which setUpParams ensures; pages given the same object by
     * navigateToDepartment see the value too.
     */
    public final void queryCheckStateAsync(boolean okMethod, Callback2<Boolean, Boolean> callback) {
        filter.checked = okMethod;
        if (null != callback) {
            callback.onResult(okMethod, filter.checked);
        }
    }

    public final void openSelectWithLogin(ContactItem item) {
        // A disabled external selection with a tip shows the tip and stops.
        if (selectParams.externalSelectDisabled && selectParams.externalSelectDisabledTip != null) {
            DialogHelper.showDialog(getContext(),
                    null, selectParams.externalSelectDisabledTip,
                    WwUtil.getString(StringIds2.ok),
                    null, null);
            return;
        }

        // The sub-page opens from the SaaS login callback, after a successful check, with a clone
        // of the params titled by the customer-service setting.
        if (WwUtil.appService.needSaasLogin()) {
            SaasLoginManager.get().checkSaasLoginWithSence(getActivity(),
                    getItemType(item), new SaasLoginCallback() {
                        @Override
                        public void onResult(int resultCode, int extraCode,
                                             String resultString,
                                             LoginSaasParm params) {
                            if (resultCode != 0) {
                                return;
                            }
                            CommonSelectFragment_CommonSelectParams newParams = CommonSelectFragment.this.selectParams.clone();
                            if (!DebugToggles.isNotSpecialVersion() && ConfigManager2.get().canStartCustomerService()) {
                                newParams.title = WwUtil.getString(StringIds2.customerServiceTitle);
                            } else {
                                newParams.title = WwUtil.getString(StringIds2.serviceTitle);
                            }
                            CommonSelectFragment fragment = CommonSelectFragment.this;
                            // Entry mode 21 opens list 998, any other opens list 999.
                            if (fragment.currentType == 21) {
                                fragment.openDepartmentWithParams(null, 998, newParams);
                            } else {
                                fragment.openDepartmentWithParams(null, 999, newParams);
                            }
                        }
                    });
        }
    }

    /**
     * Uses the page's own conversationId when useCurrentConversation is set and it is non-zero,
     * otherwise the params' id; action 100 is reported only when that conversation is known.
     */
    public final void loadDepartmentList() {
        ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem((!selectParams.useCurrentConversation || this.conversationId == 0) ?
                selectParams.conversationId : this.conversationId);

        if (conversationItem2 != null) {
            searchHelper.reportSearchAction(searchKey, conversationItem2.getConversationInfo(), 100);
        }
    }

    /**
     * Answers whether everything on the page is already selected by asking the hosting
     * CommonSelectActivity; any other host, or an empty list, gives false.
     */
    public final boolean checkSelectedState() {
        if (getActivity() instanceof CommonSelectActivity) {
            // Types 4 and 19 check every row id as one set.
            if (currentType != 4
                    && currentType != 19) {
                // Type 18 skips locked rows and row -200047; the -200032 row of subtype 9 stands
                // for the selected ids of set 19.
                if (currentType == 18) {
                    List<ContactItem> items = adapter.getDataList();
                    HashSet<Long> ids = new HashSet<>();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ContactItem item = items.get(i);
                            if (adapter.isLocked(item)) continue;
                            if (item.getItemId() == -200047L) continue;
                            if (item.getItemId() == -200032L && item.getSubType() == 9) {
                                Set<Long> upIds = ContactItemHelper.getSelectedIds(19);
                                if (WwUtil.getCollectionSize(upIds) > 0) {
                                    ids.addAll(upIds);
                                }
                            } else {
                                ids.add(item.getItemId());
                            }
                        }
                        return checkSelectedSet(ids);
                    }
                } else if (currentType != 7) {
                    // Other types ask the activity whether currentDepartment as a whole is
                    // selected.
                    CommonSelectActivity selectActivity = (CommonSelectActivity) getActivity();
                    if (selectActivity != null) {
                        return selectActivity.isDepartmentSelected(currentDepartment);
                    } else {
                        Logger3.log(4,
                                "CommonSelectFragment", "checkDepartmentSelectedState , selectActivity is null  ");
                    }

                } else {
                    // Type 7 checks the row ids with isIdSetSelected instead of isSetSelected.
                    List<ContactItem> items = adapter.getDataList();
                    HashSet<Long> ids = new HashSet<>();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            ContactItem item = items.get(i);
                            ids.add(item.getItemId());
                        }
                        return checkIdsSelected(ids);
                    }
                }
            } else {
                List<ContactItem> items = adapter.getDataList();
                HashSet<Long> ids = new HashSet<>();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        ContactItem item = items.get(i);
                        ids.add(item.getItemId());
                    }
                    return checkSelectedSet(ids);
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as loadDepartmentList, reporting action 117.
     */
    public final void reportConversationAction() {
        ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem((!selectParams.useCurrentConversation || this.conversationId == 0) ?
                selectParams.conversationId : this.conversationId);

        if (conversationItem2 != null) {
            searchHelper.reportSearchAction(searchKey, conversationItem2.getConversationInfo(), 117);
        }
    }

    /**
     * Handles taps on entry rows and special rows: true means the tap was consumed, false that it
     * is an ordinary row. Each branch opens a sub-page, a sub-picker or a dialog.
     */
    public final boolean handleSpecialItemClick2(final ContactItem item) {
        if (item == null) {
            return false;
        }

        Logger3.d("CommonSelectFragment", "handleSpecialItemClick() type", item.mType,
                "itemId", item.getItemId());

        if (ContactItemHelper.isCreateChatEntry(item)) {
            if (ContactRouter.isForwardIntent(getActivity().getIntent())) {
                StatisticsUtil.report(78502618, "forward_to_newchat", 1);
            }

            // A negative conversation id in the params falls back to fallbackConversationId.
            long conversationID = selectParams.conversationId < 0 ? selectParams.fallbackConversationId :
                    selectParams.conversationId;
            // A result-flag value with bit 4 set is replaced by 6 as a whole; other values pass
            // unchanged.
            ContactRouter.startDepartmentSelect(getActivity(),
                    2008,
                    ((this.selectParams.resultFlags
                            & 4) != 0)
                            ? 6 : this.selectParams.resultFlags,
                    conversationID, this.selectParams);

        } else if (ContactItemHelper.isPublicAccountEntry(item)) { // 选择公共号
            // Public-account entry: builds params for a multi-select of public accounts, carrying
            // the activity's tips and confirm type and the rows already picked, and starts it for
            // request 2010.
            Intent intent = null;
            if (getActivity().getIntent() == null) {
                intent = new Intent(getActivity(), CommonSelectActivity.class);
            } else {
                CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
                intent = getActivity().getIntent();
                String selectTipTitle = intent.getStringExtra("extra_key_select_tips_title");
                String selectTips = intent.getStringExtra("extra_key_select_tips");
                int confirmType = intent.getIntExtra("extra_key_select_confirm_type", -1);

                if (selectTipTitle != null) {
                    params.selectTipsTitle = selectTipTitle;
                }

                if (selectTips != null) {
                    params.selectTips = selectTips;
                }

                params.selectConfirmType = confirmType;

                params.showSelectGuide = true;
                params.multiSelectEnabled = true;
                params.action = 100;
                params.pageTitle = WwUtil.getString(StringIds2.selectPublicAccountTitle);
                params.choiceMode = selectParams.choiceMode;
                params.canSwitchChoiceMode = false;
                params.listMode = 10;
                params.publicAccountMode = true;

                List<ContactItem> selectedUserList = adapter.getSelectedItems();
                List<Long> conversationIdList = new ArrayList<>();
                //记录已经选择的成员和群
                if (null != selectedUserList && selectedUserList.size() > 0) {
                    // Collects ids of the rows already picked, skipping duplicates: member-like
                    // types keep their item id, conversations (type 3) their conversation's remote
                    // id when known.
                    for (ContactItem selectedItem : selectedUserList) {
                        if (conversationIdList.contains(selectedItem.getItemId())) {
                            continue;
                        }

                        switch (selectedItem.mType) {
                            case 1:
                            case 8:
                            case 5:
                            case 9:
                                conversationIdList.add(selectedItem.getItemId());
                                break;
                            case 3:
                                //群就取到remoteid
                                long conversationId = selectedItem.getItemId();
                                ConversationItem2 con = ConversationManager.get().getConversationItem(conversationId);
                                if (con != null) {
                                    conversationIdList.add(con.getRemoteId());
                                }
                                break;
                            default:
                                break;

                        }
                    }

                    long[] array = new long[conversationIdList.size()];
                    int index = 0;
                    for (Long chatId : conversationIdList) {
                        array[index++] = chatId;
                    }
                    params.selectedRemoteIds = array;

                    // The picked rows also go over as selectedItems of the new params.
                    params.selectedItems = (IContactItem[]) selectedUserList.toArray(new ContactItem[selectedUserList.size()]);
                }

                Intent reqIntent = ContactRouter.buildSelectIntent(getActivity(), params,
                        new ContactRouter.SelectResultCallback() {
                            @Override
                            public void onSelectResult(Activity activity, boolean ok, final ContactItem[] selected) {
                                Logger3.v("CommonSelectFragment", "handleSpecialItemClick() isCreateSelectFromSysContact ", (selected != null ? selected.length : 0));
                                if (CommonSelectFragment.this.callback != null) {
                                    CommonSelectFragment.this.callback.onSelectionChanged(ok, selected);
                                }
                            }
                        }, intent);
                getActivity().startActivityForResult(reqIntent, 2010);
            }
        } else if (ContactItemHelper.isDepartmentEntry(item)) {
            // 部门
            if ((item.getItemId() == -200002L)) {
                // -200002 clears otherEnterpriseMode and opens the top level as a type 0 page.
                selectParams.otherEnterpriseMode = false;
                openDepartment(null, 0);
            } else if ((item.getItemId() == -200007L)) {
                // With external selection disabled, the params' tip or the default tip is shown
                // and the tap consumed.
                if (this.selectParams.externalSelectDisabled) {
                    if (this.selectParams.externalSelectDisabledTip != null) {
                        DialogHelper.showDialog(getContext(),
                                null, selectParams.externalSelectDisabledTip,
                                WwUtil.getString(StringIds2.ok),
                                null, null);
                        return true;
                    } else {
                        DialogHelper.showDialog(getContext(),
                                null, WwUtil.getString(StringIds2.externalSelectDisabledTip),
                                WwUtil.getString(StringIds2.ok),
                                null, null);
                        return true;
                    }
                }
                // After a successful SaaS login the friend contacts are synced and the type 4 page
                // opened; exceptions from either are swallowed.
                SaasLoginManager.get().checkSaasLoginWithSence(getContext(), getItemType(item), new SaasLoginCallback() {
                    @Override
                    public void onResult(int resultCode, int ext1, String ext2, LoginSaasParm params) {
                        if (resultCode != 0) {
                            return;
                        }
                        try {
                            CorpManager.get().syncFriendContactList();
                            CommonSelectFragment.this.openDepartment(null, 4);
                        } catch (Exception e) {
                        }
                    }

                });
            } else if (item.getItemId() == -200009L) {
                openDepartment(null, 7);
            } else if (item.getItemId() == -1998L) {

                // -1998 opens the type 100 page directly, or after a successful login when one is
                // required.
                if (SaasUtil.isLoginRequired()) {
                    SaasLoginManager.get().checkSaasLoginWithSence(getActivity(),
                            getItemType(item), new SaasLoginCallback() {
                                @Override
                                public void onResult(int resultCode, int ext, String ext2, LoginSaasParm params) {
                                    if (resultCode != 0) {
                                        return;
                                    }
                                    CommonSelectFragment.this.openDepartment(null, 100);
                                }

                            });
                } else {
                    openDepartment(null, 100);
                }
            } else if (item.getItemId() == -200015L) {
                ensureSaasLoginThenOpen();
            } else if (item.getItemId() == -200039L) {
                // The tap is consumed without opening anything when the corp check forbids
                // entering.
                if (CorpManager.get().isForbiddenToEnterDepartmentForNotCorpAuthed(getActivity())) {
                    return true;
                }
                Department[] departments = CorpGroupService.getService().GetCachedGroupRootList();
                // With exactly one cached group root, that root is set on this page and opened as
                // a type 0 page; otherwise the roots are listed on a type -8 page.
                if (WwUtil.arrayLength(departments) == 1) {
                    Department department = departments[0];
                    setCurrentDepartment(departments[0]);
                    openDepartmentWith(department, 0, item.getItemId());
                } else {
                    openDepartmentWith(null, -8, item.getItemId());
                }
            } else if (item.getItemId() == -200037L) {
                // -200037 switches to other-enterprise mode and opens type 21.
                selectParams.otherEnterpriseMode = true;
                openDepartmentWith(null, 21, item.getItemId());
            } else if (item.getItemId() == -200031L) {
                // Unlike -200007, a disabled external selection stops here only when a tip is set.
                if (this.selectParams.externalSelectDisabled) {
                    if (this.selectParams.externalSelectDisabledTip != null) {
                        DialogHelper.showDialog(getContext(),
                                null, selectParams.externalSelectDisabledTip,
                                WwUtil.getString(StringIds2.ok),
                                null, null);
                        return true;
                    }
                }

                if (this.selectParams.scene == 100) {
                    ((SS.Reporter) null).report("oldstartchat_click_showmyclient");
                }

                // Opens type 18 after a successful login; exceptions are swallowed.
                SaasLoginManager.get().checkSaasLoginWithSence(getContext(), getItemType(item), new SaasLoginCallback() {
                    @Override
                    public void onResult(int resultCode, int ext1, String ext2, LoginSaasParm params) {
                        if (resultCode != 0) {
                            return;
                        }
                        try {
                            CommonSelectFragment.this.openDepartmentWith(null, 18, item.getItemId());
                        } catch (Exception e) {
                        }
                    }

                });
            }
        } else if (item.getItemId() == -200032L) {
            // Only subtype 9 opens the type 19 page; other subtypes are still reported as
            // consumed.
            if (item.getSubType() == 9) {
                openDepartmentWith(null, 19, item.getItemId());
            }
        } else if (ContactItemHelper.isSpecialItem(item, -200005)) {
            Logger3.v(
                    "CommonSelectFragment", "onItemClick WXEntryActivity.isSuccessFlag=", WXEntryActivity.isSuccessFlag,
                    ", set wait");
            // -2 marks a share as pending; checkWxShareResult reads the flag and resets it to -1.
            WXEntryActivity.isSuccessFlag = -2;
            dispatchSpecialItemClick(item.getItemId());
        } else if (ContactItemHelper.isSelectAllEntry(item)) {
            // Select-all entry: every row of the list flips.
            toggleAllSelection(item);
        } else if (ContactItemHelper.isToggleEntry(item)) {
            // Toggle entry: reported to the listener as selected.
            if (selectListener != null) {
                selectListener.onItemToggled(this, item, true);
            }
        } else if (ContactItemHelper.isSpecialItem(item, -200010)) {
            WXEntryActivity.isSuccessFlag = -2;
            ConversationManager.get().inviteMemberFromWx((SuperActivity) getActivity(), 0L);
        } else if (item.isCustomerServiceEntry()) { // 选择客服
            openCustomerServiceSelect();
        } else if (item.isAllMembersEntry()) { // 选择全部成员
            openAllMembersPicker();
        } else if (ContactItemHelper.isSpecialItem(item, -200014)) {
            // -200014 is consumed with no action.
            return true;
        } else {
            // Anything else is an ordinary row for the caller to handle.
            return false;
        }
        return true;
    }

    /**
     * Reports 108 when the switch is on and 109 when it is off, for the params' conversation only.
     */
    public final void reportConversationClick(boolean isSwitchOn) {

        ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem(selectParams.conversationId);

        if (conversationItem2 != null) {
            searchHelper.reportSearchAction(searchKey, conversationItem2.getConversationInfo(), isSwitchOn ? 108 : 109);
        }

    }

    public final boolean checkSelectedSet(HashSet<Long> ids) {
        if (getActivity() instanceof CommonSelectActivity) {
            return ((CommonSelectActivity) getActivity()).isSetSelected(ids);
        } else {
            return false;
        }
    }

    /**
     * Installs the adapter and gives it the unit-group service, department and preset rows;
     * setUpParams and the rest of the class use the field set here.
     */
    public final void bindAdapter(CommonSelectAdapter adapter) {
        this.adapter = adapter;
        // Row headers are hidden when the params' conversation is muted.
        adapter.setHideHeaders(CommonSelectFragment.this.isConversationMuted());
        this.adapter.setGroupService(unitGroupService);
        this.adapter.setDepartment(currentDepartment);
        this.adapter.setPresetItems(preselectedItems, preselectedIds, disabledIds);
        if (selectParams != null) {
            this.adapter.setDeptTreeEnabled(selectParams.deptTreeEnabled);
        }
    }

    public final boolean hasNonGuidanceItems() {
        // Always true while allowSelect is off.
        if (!allowSelect) {
            return true;
        }
        // True as soon as one row is a member, or a department that is neither a guidance unit nor
        // a guidance path. Rows of only guidance departments, or no rows, give false, and then no
        // select-all button is offered.
        for (ContactItem item : allItems) {
            if (item.getType() == 2) {
                if ((item.getDepartment().getNodeType() == Department.NodeType.GuidanceUnit
                        || item.getDepartment().getNodeType() == Department.NodeType.GuidancePath)) {
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs bindView to have run; the empty view, bottom bar and header image hide together.
     */
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
    }

    public final boolean checkIdsSelected(HashSet<Long> ids) {
        if (getActivity() instanceof CommonSelectActivity) {
            return ((CommonSelectActivity) getActivity()).isIdSetSelected(ids);
        } else {
            return false;
        }
    }

    public void setCurrentDepartment(Department department) {
        currentDepartment = department;
        // A null department or a parent remote id of 0 marks a top-level page.
        hasPendingLoad = department == null || 0 == department.getInfo().parentDepartmentRemoteId;
        if (adapter != null) {
            adapter.setDepartment(department);
        }
        // Must follow the line above, since getTargetDepartmentId reads hasPendingLoad.
        this.departmentId = getTargetDepartmentId();
    }

    public final void checkWxShareResult() {
        try {
            // -1 means no share is pending.
            if (WXEntryActivity.isSuccessFlag == -1) {
                return;
            }

            Logger3.v("CommonSelectFragment",
                    "checkWxShareResult WXEntryActivity.isSuccessFlag=", WXEntryActivity.isSuccessFlag);
            // A pending invite conversation is opened and the page finished; a flag of 0 finishes
            // it as well.
            Conversation sInviteConv = ConversationManager.get().sInviteConv();
            if (sInviteConv != null) {
                MessageHelper.get().startActivityByConversation_MessageListActivity(
                        ConversationManager.get().getLocalId(sInviteConv.getInfo()), true);
                finish();
            }

            if (WXEntryActivity.isSuccessFlag == 0) {
                finish();
            }
        } finally {
            // The finally block resets the flag to -1 on every path, the early return included.
            WXEntryActivity.isSuccessFlag = -1;
        }
    }

    /**
     * Sets selectedItems and never leaves it null: a null input gives a new empty list. Non-null
     * inputs are assigned as the same reference, not copied, so later changes to the caller's list
     * show up here.
     */
    public void filterDisplayItems(List<ContactItem> items) {
        if (items == null) {
            selectedItems = new ArrayList<>();
            return;
        }
        // Conversation-member pages keep only rows that are members, plus system and virtual ids.
        if (isConversationMemberMode()) {
            List<IContactItem> conversationMemberList = ConversationManager.getInstance().getConversationMemberList();
            // Without a member list nothing can be checked, so every row is kept.
            if (conversationMemberList == null) {
                selectedItems = items;
                return;
            }
            selectedItems = new ArrayList<>();
            for (ContactItem item : items) {
                // special ids are always kept, others only when they are members of the conversation
                if (!IdUtil.isSystemId(item.getItemId()) && !IdUtil.isVirtualId(item.getItemId())
                        && !conversationMemberList.contains(item)) {
                    continue;
                }
                selectedItems.add(item);
            }
            // If no row survives but some were given, the unfiltered list is used. Example: 3
            // rows, none a member, gives the 3 rows back.
            if (selectedItems.size() == 0 && items.size() > 0) {
                selectedItems = items;
            }
        } else {
            selectedItems = items;
        }
    }

    /**
     * The arrays are stored as given, not copied. isAllSelected reads preselectedIds later,
     * so changes the caller makes afterwards are seen there.
     */
    public void setPreselected(List<ContactItem> contactItems, long[] contacts, long[] selectAllDepIds) {
        preselectedItems = contactItems;
        preselectedIds = contacts;
        disabledIds = selectAllDepIds;
    }

    public void applyViewOptions() {
        // A fresh adapter on every call; bindAdapter at the end makes it the field.
        CommonSelectAdapter adapter = createAdapter();
        adapter.setGuidanceFilter(allowSelect);
        // Contact watermark on department pages outside party mode.
        if (CorpManager.getInstance().isContactWatermarkEnabled() && hasDepartment() && !isPartyMode2()) {
            adapter.setWatermarkVisible(true);
            listView.setWaterMask(EnterpriseInjector.getWaterMark());
        }
        if (selectParams != null) {
            int selectType = selectParams.selectType;
            // Chat watermark for select types 100 and 102.
            if ((selectType == 102 || selectType == 100) && CorpManager.getInstance().isChatWatermarkEnabled()) {
                adapter.setWatermarkVisible(true);
                listView.setWaterMask(EnterpriseInjector.getWaterMark());
            }
        }
        // With the toggle on and multi-select, check-box taps reach onClick and selection changes
        // reach onSelectionChanged.
        if (WwConfig.toggle27 && isSelectable2()) {
            adapter.setCheckClickListener(this);
            adapter.setSelectionListener(this);
        }
        adapter.setEntryMode(currentType);
        if (selectParams != null && !selectParams.showCorpName) {
            adapter.corpNameVisible = false;
        }
        // Department rows get check boxes only when select-all is allowed.
        adapter.setDeptSelectable(canSelectAll());
        bindAdapter(adapter);
        // This reads the field adapter, not the local adapter, so it depends on what bindAdapter
        // left there. Keep it after that call.
        if (selectParams != null && selectParams.useSelectionManager) {
            adapter.itemTypeProvider = selectionManager;
        }
    }

    /**
     * Picks the data source. A mail share list comes first unless mailLoadMode is 1, and that
     * check reads selectParams, so selectParams must be set whenever mShareMail is. Each entry mode below
     * returns early. Party mode and entry mode 7 fall through to the matched-contact list and
     * observer registration.
     */
    public void loadDataByMode() {
        if (mShareMail != null && selectParams.mailLoadMode != 1) {
            loadUsersByMail();
            return;
        }
        if (!isPartyMode2()) {
            int entryMode = currentType;
            if (entryMode != 7) {
                if (entryMode == 100) {
                    loadFavoriteUsers2();
                    return;
                }
                if (entryMode == 101) {
                    List collectionConvList = ConversationManager.getInstance().getCollectionConvList();
                    // With filter flags including 2, only entries whose conversation is a
                    // ConversationItem2 that is not archived are kept.
                    if (hasAllFlags(selectParams.filterFlags, 2)) {
                        List outList = new ArrayList<>();
                        for (IContactItem item : (List<IContactItem>) collectionConvList) {
                            ConversationItem2 convItem = null;
                            if (item.getConvItem() instanceof ConversationItem2) {
                                convItem = (ConversationItem2) item.getConvItem();
                            }
                            if (convItem != null && !convItem.isArchived()) {
                                outList.add(item);
                            }
                        }
                        collectionConvList = outList;
                    }
                    // The comparator is given the list size before sorting.
                    ConvSizeComparator comparator = new ConvSizeComparator();
                    comparator.setSize(collectionConvList.size());
                    Collections.sort(collectionConvList, comparator);
                    showContactList(ContactItem.fromConversations(collectionConvList));
                    return;
                }
                if (entryMode == 21) {
                    // Entry mode 21 drops invalid and disabled rows, muted conversations when
                    // filter bit 4 is set, and conversation 11002 unless allowSystemConv. Example:
                    // filterFlags 4 gives (4 >> 2) & 1 = 1, so muted ones go.
                    ContactLoader.loadByParams(selectParams, new ContactLoadCallback() {
                        @Override
                        public void onLoaded(int loadedMode, List<IContactItem> rawItems, List<String> unusedList) {
                            List selectableItems = new ArrayList<>();
                            for (IContactItem item : rawItems) {
                                if (item.isInvalid() || item.isDisabled()) {
                                    continue;
                                }
                                ConversationItem2 convItem = null;
                                if (item.getConvItem() instanceof ConversationItem2) {
                                    convItem = (ConversationItem2) item.getConvItem();
                                }
                                if ((CommonSelectFragment.this.selectParams.filterFlags >> 2 & 1) == 1 && convItem != null && convItem.isMuted()
                                        || !CommonSelectFragment.this.selectParams.allowSystemConv && convItem != null
                                        && convItem.getRemoteId() == 11002L) {
                                    continue;
                                }
                                selectableItems.add(ContactItem.copyItem(item));
                            }
                            CommonSelectFragment.this.applyItems(selectableItems);
                            CommonSelectFragment.this.refreshList();
                            CommonSelectFragment.this.adapter.notifyDataSetChanged();
                            CommonSelectFragment.this.refreshView();
                        }
                    });
                    return;
                }
                if (entryMode == -3) {
                    // With useCurrentConversation the fragment's own conversationId is used,
                    // otherwise the id from the params. The two flags passed to the loader are
                    // always opposite.
                    long convId = selectParams.useCurrentConversation ? conversationId : selectParams.conversationId;
                    ConversationManager.getInstance().prepareAllUsersOnce(new ConversationID(convId));
                    boolean useCurrent = selectParams.useCurrentConversation;
                    ContactLoader.loadByIds(convId, !useCurrent, useCurrent, true, new ContactLoadCallback() {
                        @Override
                        public void onLoaded(int loadedMode, List<IContactItem> rawItems, List<String> memberIds) {
                            // Each row must carry a user; its remote id is collected for the
                            // lookup.
                            long[] vids = new long[rawItems.size()];
                            Iterator<IContactItem> iterator = rawItems.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                vids[index] = iterator.next().getUser().getRemoteId();
                                index++;
                            }
                            // Rows the lookup resolved get the fresh user, the rest keep theirs;
                            // the list is applied even when the lookup reported an error.
                            UserIdDispatcher.dispatch(vids, new UserMapCallback() {
                                @Override
                                public void onResult(int error, Map<Long, User> result) {
                                    if (result != null) {
                                        for (IContactItem item : rawItems) {
                                            User resultUser = result.get(item.getUser().getRemoteId());
                                            if (resultUser != null) {
                                                item.setUser(resultUser);
                                            }
                                        }
                                    }
                                    CommonSelectFragment.this.applyItems(ContactItem.fromConversations(rawItems));
                                    CommonSelectFragment.this.refreshList();
                                    CommonSelectFragment.this.adapter.notifyDataSetChanged();
                                    CommonSelectFragment.this.refreshView();
                                }
                            });
                        }
                    });
                    return;
                }
                // Entry modes 999, 997 and 998 show conversation lists kept by
                // ConversationManager.
                if (entryMode == 999) {
                    showContactList(ContactItem.fromConversations(ConversationManager.getInstance().getExternalConversationList()));
                    return;
                }
                if (entryMode == 997) {
                    showContactList(ContactItem.fromConversations(ConversationManager.getInstance().getCrossConversationList()));
                    return;
                }
                if (entryMode == 998) {
                    showContactList(ContactItem.fromConversations(ConversationManager.getInstance().getExternalGroupConversationList()));
                    return;
                }
                // Created once and reused on later loads. Results are applied only when the
                // department they belong to is still currentDepartment, so a late reply for a
                // department the user already left is ignored.
                if (mDataSource == null) {
                    mDataSource = new DepartmentDataCallback() {
                        @Override
                        public void onDepartmentLoaded(int entryModeAndFlags, Department department, List<IContactItem> rawItems, long[] deptIds) {
                            if (department == CommonSelectFragment.this.currentDepartment) {
                                if (department != null) {
                                    department.forceRefreshInfo();
                                }
                                boolean selectDepartmentHandled = false;
                                IContactItem contactItem;
                                // a single department at the top level is entered directly
                                if (CommonSelectFragment.this.selectParams.autoEnterSingleDepartment
                                        && CommonSelectFragment.this.currentDepartment == null
                                        && rawItems != null && rawItems.size() == 1
                                        && (contactItem = rawItems.get(0)).getDepartment() != null) {
                                    CommonSelectFragment.this.setCurrentDepartment(contactItem.getDepartment());
                                    CommonSelectFragment.this.updateData();
                                    selectDepartmentHandled = true;
                                }
                                if (!selectDepartmentHandled) {
                                    CommonSelectFragment.this.applyItems(ContactItem.fromConversations(rawItems));
                                    CommonSelectFragment.this.refreshList();
                                    CommonSelectFragment.this.adapter.setPageNum(CommonSelectFragment.this.mSelectedCount);
                                    CommonSelectFragment.this.adapter.notifyDataSetChanged();
                                    CommonSelectFragment.this.refreshView();
                                }
                            }
                        }
                    };
                }
                // Any other entry mode loads currentDepartment through the shared callback.
                DepartmentLoader.loadDepartment(currentDepartment, mDataSource);
                return;
            }
        }
        // Party mode and entry mode 7 request the first page of the department instead.
        loadMatchedContactList2();
        if (AccountManager2.isLoggedIn()) {
            // Removing first keeps the observer registered at most once however often this runs.
            ContactService.getService().removeContactServiceObserver(contactObserver);
            ContactService.getService().addContactServiceObserver(contactObserver);
        }
    }

    public void clearSelectionFlag(String oldKey, int mask) {
        // Exact comparison, unlike the case-insensitive one of updateSearchKey. Example: flags 3
        // and mask 1 give 2 when oldKey equals searchKey, and stay 3 otherwise.
        if (oldKey != null && oldKey.equals(searchKey)) {
            mFlags &= ~mask;
        }
    }

    public final void showExternalContactWarning(ContactItem item, DialogInterface.OnClickListener clickListener) {
        // Only with a non-empty addOutFriendWarning and an out-friend or external row; otherwise
        // it only logs and clickListener is not called.
        if (!StringUtil.isEmptyString(selectParams.addOutFriendWarning) && isItemSelectableInfo(item)) {
            String message = selectParams.addOutFriendWarning;
            // External rows and outsiders get fixed texts instead of the params' warning.
            if (item.isExternalItem()) {
                message = WwUtil.getStringRes(StringIds2.externalContactWarning);
            } else if (item.isOutsider()) {
                message = WwUtil.getStringRes(StringIds2.outsiderWarning);
            }
            // Without confirmOutFriendWarning the warning is shown with no listener, so the
            // caller's pick does not go on.
            if (!selectParams.confirmOutFriendWarning) {
                DialogHelper.showWarningDialog(getContext(), null, message, WwUtil.getStringRes(StringIds2.confirmText), null);
            } else if (this instanceof CreateConversationSelectFragment && ConversationManager.getInstance().isExternal(item.getUser())) {
                if (clickListener != null) {
                    clickListener.onClick(null, -1);
                }
            } else {
                DialogHelper.showConfirmDialog(getContext(), null, message, WwUtil.getStringRes(StringIds2.confirmText),
                        WwUtil.getStringRes(StringIds2.cancelText), clickListener);
            }
            return;
        }
        Logger3.logInfo("CommonSelectFragment", "not external contact or no addOutFriendWarning");
    }

    public void loadDepartmentData(boolean isFirst) {
        // The first page starts after id 0; later pages after the largest head id shown, see
        // getMaxHeadId.
        long afterId = isFirst ? 0L : getMaxHeadId();
        long requestTime = System.currentTimeMillis();
        Logger3.logInfo("CommonSelectFragment", "loadDataNoneSerachModeSub", "isFirst", isFirst, "mCurrentDept", currentDepartment);
        if (isFirst) {
            // isLoading stays true until a listed reply sets it from its size.
            isLoading = true;
            if (mDepartmentLoadCallback == null) {
                mDepartmentLoadCallback = (mode, dept, items, ids) -> onGetContactAndDepartments(requestTime, mode, dept, items, ids);
            }
            // The first page goes through onContactsLoaded, which may convert users before
            // handling.
            DepartmentLoader.loadDepartmentWithTimeout(currentDepartment,
                    (mode, dept, items, ids) -> onContactsLoaded(mode, dept, items, ids), afterId, 3000, isShowingAll());
        } else {
            // Later pages go straight to onContactsLoaded2 with the request time for the cost log.
            DepartmentLoader.loadDepartmentPaged(currentDepartment,
                    (mode, dept, items, ids) -> onContactsLoaded2(requestTime, mode, dept, items, ids), afterId, 3000);
        }
    }

    public final void openConversation(ContactItem item) {
        // The conversation's users are prepared before its member page opens.
        ConversationManager.getInstance().prepareAllUsersOnce(new ConversationID(item.getItemId()));
        StringBuffer buffer = new StringBuffer();
        ConversationItem2 mConvsationItem = item.mConvsationItem;
        int memberCount;
        if (mConvsationItem != null) {
            memberCount = mConvsationItem.getMemberCount();
            // An unnamed conversation is titled with the default name.
            if (item.mConvsationItem.isUnnamed()) {
                buffer.append(WwUtil.getStringRes(StringIds2.defaultConversationName));
            } else {
                buffer.append(item.mConvsationItem.getName());
            }
        } else {
            // Without conversation data the page gets an empty title and a member count of 0.
            memberCount = 0;
        }
        openDepartmentWithTag(null, -3, item.getItemId(), buffer.toString(), memberCount);
        Logger3.logLevel(4, "CommonSelectFragment", "openDepartment");
    }

    public final boolean isAllSelected() {
        List<ContactItem> list = adapter.getDataList();
        // Needs preselected ids; without them the answer is false. Every row id must be among
        // them: ids {1, 2, 3} with rows 1 and 3 give true, rows 1 and 4 give false, and an empty
        // list gives true.
        if (list != null && preselectedIds != null) {
            Set set = new HashSet<>();
            long[] preselectedUserIds = preselectedIds;
            for (long userId : preselectedUserIds) {
                set.add(userId);
            }
            for (ContactItem item : list) {
                if (!set.contains(item.getItemId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final void loadUsersByMail() {
        String[] mails = mShareMail;
        // Does nothing for a null or empty address list.
        if (mails != null && mails.length > 0) {
            showProgress("");
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService()
                    .GetUserByMailAddress(mShareMail, new IGetUserByIdCallback() {
                @Override
                public void onResult(int error, User[] users) {
                    if (users != null && users.length > 0) {
                        List<ContactItem> contactItems = new ArrayList<>();
                        for (User user : users) {
                            contactItems.add(new ContactItem(1, user, false));
                        }
                        // After applyItems filters the rows, the adapter's list is read back and a
                        // header row with its count is put first. Example: 3 users passing the
                        // filter give a header showing 3, then the 3 rows.
                        CommonSelectFragment.this.applyItems(contactItems);
                        CommonSelectFragment.this.refreshList();
                        contactItems.clear();
                        contactItems.addAll(CommonSelectFragment.this.adapter.getDataList());
                        if (contactItems.size() > 0) {
                            contactItems.add(0, new ContactItem(200003, 2,
                                    WwUtil.formatStringRes(StringIds2.memberCountHeader, Integer.valueOf(contactItems.size()))));
                            // allItems then includes the header row.
                            CommonSelectFragment.setSourceList(CommonSelectFragment.this, contactItems);
                            CommonSelectFragment.this.adapter.updateDataListWithNotify(contactItems, false);
                        }
                        CommonSelectFragment.this.adapter.notifyDataSetChanged();
                        CommonSelectFragment.this.refreshView();
                        CommonSelectFragment.this.dismissProgress();
                        return;
                    }
                    // No user found, or an error: the empty view says so. The progress is
                    // dismissed on both paths.
                    CommonSelectFragment.this.emptyView.setDescText(WwUtil.getStringRes(StringIds2.noUserFound));
                    CommonSelectFragment.this.emptyView.setEmptyImage(WwUtil.getDrawableSafe(DimenResId.emptyIcon));
                    CommonSelectFragment.this.emptyView.setVisibility(View.VISIBLE);
                    CommonSelectFragment.this.dismissProgress();
                }
            });
        }
    }

    public final void clearSelectionState() {
        mHasPendingRefresh = false;
        ViewUtil.hideView(loadMoreView);
        // Code 129 on the conversation topic comes back to onTPFEvent.
        WwUtil.getSingletonHelper().sendEvent("event_topic_conversation_list_updata", 129, 0, 0, null);
    }

    public final void loadMoreConversations() {
        // Search mode fetches more SaaS conversations, otherwise more of all conversations; both
        // end in clearSelectionState.
        if (isSearchMode()) {
            ConversationManager.getInstance().getMoreSaasConversaiton(new IFetchSessionListCallback() {
                @Override
                public void onResult() {
                    CommonSelectFragment.clearSelection(CommonSelectFragment.this);
                }
            });
        } else {
            ConversationManager.getInstance().getMoreConversaiton(-1, new IFetchSessionListCallback() {
                @Override
                public void onResult() {
                    CommonSelectFragment.clearSelection(CommonSelectFragment.this);
                }
            });
        }
    }

    public final void onDepartmentItemSelected(ContactItem contactItem, boolean select) {
        Logger3.logDebug("CommonSelectFragment", "doDepartmentItemSelected()", contactItem == null, select);
        if (contactItem == null) {
            return;
        }
        // The row's item id is taken as the department's remote id.
        onDepartmentSelectedById(contactItem.getItemId(), select);
    }

    public final void loadFavoriteUsers2() {
        convResults.clear();
        // Feature off, or no favourites saved, shows the departments list instead.
        if (!WwUtil.appService.isFeatureEnabled()) {
            loadFavoriteDepartments();
            return;
        }
        long[] favoriteCollectList = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                .getFavoriteCollectList();
        if (EmptyUtil.isEmpty(favoriteCollectList)) {
            loadFavoriteDepartments();
            return;
        }
        UserService.getInstance().getUserByIdWithScene(favoriteCollectList, 12, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int error, User[] users) {
                try {
                    ArrayList favoriteList = new ArrayList<>();
                    if (users != null) {
                        ConversationManager conversation = ConversationManager.getInstance();
                        CommonSelectFragment_CommonSelectParams params = CommonSelectFragment.this.selectParams;
                        long conversationId = params.conversationId;
                        // With a non-zero conversation id in the params the source conversation is
                        // looked up; otherwise id 0 itself.
                        ConversationItem2 convItem = conversation.getConversationItem(
                                conversationId != 0L ? params.sourceConversationId : conversationId);
                        boolean isTopConv = convItem != null && convItem.isTop();
                        // Out friends are wanted only when filter bit 2 is clear, allowOutFriend
                        // is set, the conversation is not on top, and externals are allowed or the
                        // picker is not internal-only.
                        boolean needOutsider = (params.filterFlags & 2) == 0 && params.allowOutFriend && !isTopConv
                                && (params.allowExternal || !params.isInternalOnly);
                        for (User user : users) {
                            // Internal users are always kept; an out friend only when needOutsider
                            // holds and the corp shows out friends.
                            if (needOutsider && CorpManager.getInstance().isShowOutFriend() || !user.isOutFriend()) {
                                favoriteList.add(new ContactItem(1, user, false, true));
                            }
                        }
                    }
                    ContactManager.sortDefault(favoriteList);
                    CommonSelectFragment.this.recentItems.addAll(favoriteList);
                    CommonSelectFragment.refreshContent(CommonSelectFragment.this);
                } catch (Throwable e) {
                    Logger3.logWarn("CommonSelectFragment", "GetUserById: ", e);
                }
            }
        });
    }

    public final void onDepartmentSelectedById(long deptId, boolean select) {
        Logger3.logDebug("CommonSelectFragment", "doDepartmentItemSelectedById()", deptId, select);
        // Ids of 0 or less are ignored.
        if (deptId <= 0L) {
            return;
        }
        UserInfoModel.removeUserFlag(deptId);
        // Resolves the department to all its user ids, then selects or unselects them as one
        // batch.
        UserInfoModel.fetchDeptAllVid(deptId, new IGetPartyAllVidCallback() {
            @Override
            public void onResult(int error, long[] vids) {
                CommonSelectFragment.this.selectUsersByIds(vids, select);
            }
        });
    }

    public final void openCollectionList() {
        openSubPage(null, 101, selectParams.clone());
    }

    public void selectUsersByIds(long[] vids, boolean select) {
        // Select type 124 filters the ids, and only when selecting.
        long[] userIds = select && 124 == selectParams.selectType ? adapter.filterIds(vids) : vids;
        // A true answer from the adapter's check stops the pick with the limit toast; unpicking
        // skips the check.
        if (select && adapter.canSelectMore(selectParams.selectType, userIds == null ? new long[0] : userIds)) {
            int selectType = selectParams.selectType;
            // These select types also report a count when the limit is reached.
            if (104 == selectType || 107 == selectType || 110 == selectType || 100 == selectType || 1000 == selectType) {
                StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_MULTI_OTHER_OVERLIMIT, 1);
            }
            ToastUtil.showCenterToastWithDuration(getLimitTip(1), 3);
            return;
        }
        // No ids at all: a toast is shown instead.
        if (userIds != null && userIds.length > 0) {
            UserService.getInstance().getUserByIdWithScene(userIds, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int error, User[] users) {
                    // A lookup error is logged and nothing changes.
                    if (error != 0) {
                        Logger3.logWarn("CommonSelectFragment", "doDepartmentItemSelected() -> GetUserById -> onResult()", error);
                        return;
                    }
                    List<ContactItem> list = new ArrayList<>();
                    StringBuilder builder = new StringBuilder();
                    for (User user : users) {
                        ContactItem item = new ContactItem(1, user, false);
                        boolean isValid = CommonSelectFragment.this.isContactItemValid(item, false);
                        boolean canDirectChat = ContactManager.getChatPermissionChecked(user, !CommonSelectFragment.this.selectParams.directChatOnly)
                                == IContactManager.ChatPermissionCheckResult.DirectChat;
                        // Valid rows are kept and the names of the rest collected for the message;
                        // canDirectChat is only logged.
                        if (isValid) {
                            list.add(item);
                        } else {
                            Logger3.logWarn("CommonSelectFragment",
                                    "doDepartmentItemSelectedById \u65e0\u6cd5\u5168\u9009\u9009\u4e2d",
                                    user.toStringVidName(), "isContactItemValid", isValid, "canDirectChat", canDirectChat);
                            builder.append(user.getName()).append(',');
                        }
                    }
                    // The message shows only when no row is valid; the trailing comma is cut, so
                    // 'Ann,Bob,' becomes 'Ann,Bob'.
                    if (list.size() == 0 && builder.length() > 0) {
                        StringBuilder names = new StringBuilder(builder.substring(0, builder.length() - 1));
                        String message = String.format(WwUtil.getStringRes(CommonSelectFragment.this.selectParams.directChatOnly
                                ? StringIds2.cannotSelectDirectChatTip : StringIds2.cannotSelectTip), names.toString());
                        DialogHelper.showWarningDialog(CommonSelectFragment.this.getActivity(), null, message,
                                WwUtil.getStringRes(StringIds2.confirmText), null);
                        return;
                    }
                    // The hosting limit check may refuse the whole batch.
                    if (CommonSelectFragment.this.isOverSelectLimit(list, 2)) {
                        return;
                    }
                    // Where select-all applies, the select-all button flips its state.
                    if (CommonSelectFragment.shouldToggleSelectAll(CommonSelectFragment.this)) {
                        CommonSelectFragment fragment = CommonSelectFragment.this;
                        CommonSelectFragment.setSelectAllChecked(fragment, !CommonSelectFragment.isSelectAllChecked(fragment));
                    }
                    CommonSelectFragment.setSelectionDirty(CommonSelectFragment.this, false);
                    // The result goes to the handler as code 100 with the select flag in arg1.
                    Message message = new Message();
                    message.what = 100;
                    message.obj = list;
                    message.arg1 = select ? 1 : 0;
                    CommonSelectFragment.this.handler.sendMessage(message);
                }
            });
        } else {
            ToastUtil.showCenterToastWithDuration("\u5f53\u524d\u90e8\u95e8\u65e0\u6210\u5458", 2000);
        }
    }

    public final boolean isCheckboxVisible() {
        // Without multiSelect there are never check boxes.
        if (!this.selectParams.multiSelect) {
            return false;
        }
        // Select type 9999 outside the legacy layout uses checkboxVisible for raw users, checkable
        // group members, select mode 2, and type -3 pages with conversations.
        if (this.selectParams.selectType == 9999 && !WwUtil.config.isLegacyLayout()) {
            if (this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.RawUsers.ordinal()) {
                return this.selectParams.checkboxVisible;
            }
            if (this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.GroupMember.ordinal() && this.selectParams.groupMemberCheckable) {
                return this.selectParams.checkboxVisible;
            }
            if (this.selectParams.selectMode == 2) {
                return this.selectParams.checkboxVisible;
            }
            if (this.currentType == -3 && this.selectParams.includeConversations) {
                return this.selectParams.checkboxVisible;
            }
        }
        if (this.selectParams.selectType == 110 || this.selectParams.selectType == 111 || this.selectParams.selectType == 112) {
            return this.selectParams.checkboxVisible;
        }
        if (this.currentType == -3 && this.selectParams.includeConversations) {
            return this.selectParams.checkboxVisible;
        }
        // 105: visible unless filter flag 32 is set or the page is single-select.
        if (this.selectParams.selectType == 105) {
            return !ContactFlagUtil.hasFlag(this.selectParams.filterType, 32) && !isSingleMode();
        }
        // 117: visible from the second back stack entry on, so not on the first page of the
        // picker.
        if (this.selectParams.selectType == 117) {
            if (isSingleMode()) {
                return false;
            }
            if (getFragmentManager() == null) {
                return false;
            }
            return getFragmentManager().getBackStackEntryCount() >= 2;
        }
        // 126: always visible on type -3 pages, elsewhere unless filter flag 16 is set; every
        // other select type shows none.
        if (this.selectParams.selectType != 126) {
            return false;
        }
        if (this.currentType == -3) {
            return true;
        }
        return !ContactFlagUtil.hasFlag(this.selectParams.filterType, 16);
    }

    public final void ensureSaasLoginThenOpen() {
        // When the cloud conditions hold and SaaS is not really logged in, a login is asked for
        // first; either way the picker is then cancelled.
        if (WwUtil.config.isCloudEnabled() && CorpManager.getInstance().isCloudServiceOpenOutContact() && ProfileSettings.getService().hasSaasCollectConversation() && !SaasLoginManager.getInstance().isSaasRealLogin()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(this.activity, 1001, new SaasLoginCallback() {
                @Override
                public void onResult(int result, int type, String message, LoginSaasParm loginSaasParm) {
                    if (result != 0) {
                        return;
                    }
                    CommonSelectFragment.onCancelSelect(CommonSelectFragment.this);
                }

                @Override
                public void onLoginParam(LoginSaasParm loginSaasParm, SaasLoginCallback saasLoginCallback) {
                    SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, saasLoginCallback);
                }
            });
            return;
        }
        cancelSelect();
    }

    public final boolean selectOutFriendHistory(boolean selected) {
        WwLog.logDebug("CommonSelectFragment", "doOutFriendHistoryItemSelected()", selected);
        Set<Long> set = ContactFlagUtil.getIdSet(19);
        // An empty set 19 is reported as not handled.
        if (WwUtil.getCollectionSize(set) <= 0) {
            return false;
        }
        selectUsersByIds(WwUtil.toLongArray(set), selected);
        return true;
    }

    public final boolean isUnselectableItem(ContactItem contactItem) {
        // Special rows, external users, cross-corp and disabled rows, and four special ids cannot
        // be picked.
        return contactItem.isSpecial() || ConversationManager.getInstance().isExternal(contactItem.getUser()) || contactItem.isCrossCorp() || contactItem.isDisabled() || contactItem.getItemId() == -200049L || contactItem.getItemId() == -200030L || contactItem.getItemId() == -200031L || contactItem.getItemId() == -200007L;
    }

    public boolean canSelectMore() {
        // While searching with check boxes, nothing more can be selected.
        if (isItemSelectableEditing()) {
            return false;
        }
        if (this.selectParams.selectType == 110 || this.selectParams.selectType == 107 || this.selectParams.selectType == 116 || this.selectParams.selectType == 103) {
            return true;
        }
        // Types other than 118, 119, 2001 and 120 depend only on filterIds; those four also allow
        // it with 20 rows or more. Example: 25 rows give true, 19 rows only with filterIds.
        if (this.selectParams.selectType != 118 && this.selectParams.selectType != 119 && this.selectParams.selectType != 2001 && this.selectParams.selectType != 120) {
            return this.filterIds != null;
        }
        return WwUtil.getCollectionSize(this.adapter.getDataList()) >= 20 || this.filterIds != null;
    }

    public final void selectAllDisplayed(boolean selected) {
        List<ContactItem> items = this.adapter.getDataList();
        if (items == null || items.size() <= 0) {
            return;
        }
        // Collects every row id, header rows included, and picks them as one batch.
        long[] ids = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = items.get(i).getItemId();
        }
        selectUsersByIds(ids, selected);
    }

    public boolean canShowSearchBar() {
        if (currentType == 100) {
            return false;
        }
        if (currentType == -3 || currentType == 21) {
            return false;
        }
        if (selectParams.selectType == 118) {
            return false;
        }
        if (selectParams.selectType == 110) {
            return false;
        }
        // Other pages defer to the server-search helper, so this must not run before initView.
        return this.mServerSearchHelper.isSearchBarEnabled();
    }

    public final void applyItemSelection(Integer position, boolean checked, ContactItem contactItem) {
        // checked is the state before the tap, so the row takes its inverse.
        this.adapter.setPositionChecked(position, !checked);
        if (this.selectListener != null) {
            this.selectListener.onItemToggled(this, contactItem, !checked);
        }
        // A pick made in search mode ends the search and restores the list.
        if (this.inEditMode) {
            exitSearchMode();
        }
        if (isSearchEnabled()) {
            clearSearchKeyIfSearching();
        }
    }

    public boolean canShowSearchResults() {
        if (currentType == 100) {
            return false;
        }
        if (currentType == -3 || currentType == 21) {
            return false;
        }
        if (this.selectParams.selectType == 118) {
            return false;
        }
        if (this.selectParams.selectType == 110) {
            return false;
        }
        // Otherwise the server-search helper decides; it exists only after initView.
        return this.mServerSearchHelper.isSearchResultEnabled();
    }

    public void showEmptyView(int imageId, String desc) {
        // Shown only while the adapter has no rows; with any row this call does nothing.
        if (this.adapter.getCount() <= 0) {
            Logger3.logDebug("CommonSelectFragment", "doUpdateEmptyView");
            this.emptyView.setDescText(desc);
            this.emptyView.setEmptyImage(WwUtil.getDrawable(imageId));
            this.emptyView.setVisibility(0);
        }
    }

    public boolean canConfirm() {
        boolean canSelectMore = canSelectMore();
        // Select type 116 also needs 20 rows: with 10 rows the answer is false even when
        // canSelectMore is true.
        return (canSelectMore && this.selectParams.selectType == 116 && WwUtil.getCollectionSize(this.adapter.getDataList()) < 20) ? false : canSelectMore;
    }

    public void setCurrentType(int type) {
        this.currentType = type;
        if (this.selectParams != null) {
            // The params object is shared with pages opened through openDepartment, so its
            // currentType is that of the page that set it last.
            this.selectParams.currentType = type;
        }
        // selectionManager follows the type on every change.
        this.selectionManager.setType(type);
    }

    public final void selectAllLoaded(boolean selected) {
        List<ContactItem> items = this.adapter.getDataList();
        if (items == null || items.size() <= 0) {
            return;
        }
        // Same batch as selectAllDisplayed, over every row id.
        long[] ids = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = items.get(i).getItemId();
        }
        selectUsersByIds(ids, selected);
    }

    public void setFilterTags(List<String> list) {
        // A null list leaves the current path untouched; otherwise the path is replaced by a copy.
        if (list != null) {
            if (this.departmentPath == null) {
                this.departmentPath = new ArrayList<>();
            }
            this.departmentPath.clear();
            this.departmentPath.addAll(list);
        }
    }

    public final List<ContactItem> retainOriginalItems(List<ContactItem> list) {
        // Keeps rows equal to a preset row; without presets the input list itself is returned.
        if (this.selectedItems != null) {
            Set selectedSet = new HashSet<>(this.selectedItems);
            List<ContactItem> retained = new ArrayList<>(list.size());
            for (ContactItem contactItem : list) {
                if (selectedSet.contains(contactItem)) {
                    retained.add(contactItem);
                }
            }
            return retained;
        }
        return list;
    }

    public final boolean canShowBottomBar() {
        // Hidden during the first load, during a search and while search results are pending.
        if (this.isFirstLoad || this.inEditMode || this.isDepartmentPending) {
            return false;
        }
        // Excluded select types and 115 never show it, nor does party mode.
        if (ContactTypeChecker.isExcludedType(this.selectParams.selectType) || this.selectParams.selectType == 115) {
            return false;
        }
        return !isPartyMode();
    }

    public final void applyItems(List<ContactItem> list) {
        new StringBuilder().append("filterAndUpdateAdapter, forceHideGroupConversationFolder: ").append(this.selectParams.forceHideGroupConversationFolder);
        // Rows -200037 are removed when the folder must be hidden.
        if (this.selectParams.forceHideGroupConversationFolder) {
            ArrayList<ContactItem> visibleItems = new ArrayList<>();
            for (ContactItem contactItem : list) {
                if (contactItem.getItemId() != -200037L) {
                    visibleItems.add(contactItem);
                }
            }
            list = visibleItems;
        }
        // Cached items are moved to the end of the list
        if (WwUtil.config.isCachedItemsLast() && this.cachedItems != null && !this.cachedItems.isEmpty()) {
            list.removeAll(this.cachedItems);
            list.addAll(this.cachedItems);
        }
        // Filtered rows become allItems, the source for select-all checks.
        this.allItems = filterContactItems(list);
        if (this.hasInitialized) {
            this.adapter.setExtraFlag(this.unitGroupService.hasUnitGroups(this.allItems));
        }
        // In the legacy layout a permission change can later replace the rows with
        // allDepartmentItems.
        if (WwUtil.config.isLegacyLayout()) {
            updateLargeArchAllowSelectAll((first, second) -> applyCachedItems(first, second));
        }
        this.adapter.updateDataListWithNotify(this.allItems, false);
        // The select-all state is computed until it is first found true.
        if (!this.hasLoadedOnce) {
            this.hasLoadedOnce = checkSelectedState();
        }
    }

    public CommonSelectAdapter createAdapter() {
        if (this.selectParams == null) {
            return new CommonSelectAdapter(getActivity());
        }
        // Select type 100 gets the special adapter, 2100 the search adapter, anything else the
        // base one.
        if (this.selectParams.selectType == 100) {
            return new CommonSelectSpecialAdapter(getActivity());
        }
        if (this.selectParams.selectType == 2100) {
            return new CommonSelectSearchAdapter(getActivity());
        }
        return new CommonSelectAdapter(getActivity());
    }

    public void setUpParams() {
        if (this.selectParams != null) {
            // Needs the adapter, so applyViewOptions must have run.
            this.adapter.setSelectState(this.selectParams.multiSelect, this.selectParams.selectType, this.selectParams.filterType);
            this.title = this.selectParams.title;
            Logger3.logInfo("CommonSelectFragment", "setUpParams, title: " + this.title + ", " + this.selectParams.title);
        } else {
            // Without params: a multi-select contact picker with the default title.
            this.selectParams = new CommonSelectFragment_CommonSelectParams();
            this.selectParams.title = WwUtil.getString(StringIds2.select_contact_title);
            this.selectParams.multiSelect = true;
            this.title = WwUtil.getString(StringIds2.select_contact_title);
            Logger3.logInfo("CommonSelectFragment", "setUpParams, title: " + this.title);
            this.adapter.setSelectState(true, this.selectParams.selectType, this.selectParams.filterType);
        }
        // Shared options are created once and kept across reloads.
        if (this.filter == null) {
            this.filter = new SelectOptions();
        }
        // The page's own conversation id is given as data version, the params' id as conversation
        // id.
        this.adapter.setDataVersion(this.conversationId);
        this.adapter.setConversationId(this.selectParams.conversationId);
        this.adapter.selectParams = this.selectParams;
        this.adapter.sharedParams = this.filter;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        if (this.longClickListener != null) {
            return this.longClickListener.onItemLongClick(view, position);
        }
        return false;
    }

    public final boolean isValidGroupManagerItem(ContactItem contactItem) {
        User user = contactItem.getUser();
        boolean valid = true;
        // Rows without a user are dropped.
        if (user == null) {
            Logger3.logVerbose("CommonSelectFragment", "isFilterGroupManagerItemValid user is null, filter it");
            return false;
        }
        // 120 drops sub-admins of the current group.
        if (this.selectParams.selectType == 120) {
            valid = !MessageHelper.getInstance().isGroupSubAdmin(user.getRemoteId());
        } else if (this.selectParams.selectType == 116) {
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(MessageHelper.getInstance().getConversationId());
            Set hashSet = new HashSet<>();
            for (ConversationMember member : conversationItem.getMembers()) {
                hashSet.add(member.getRemoteId());
            }
            hashSet.add(conversationItem.getCreatorId());
            if (conversationItem.isAdminRestricted() && hashSet.contains(user.getRemoteId())) {
                valid = false;
            }
            // The current user can never be picked
            if (user.getRemoteId() == AccountManager2.getCurrentRemoteId() || user.getSaasVid() == AccountManager2.getCurrentSaasVid()) {
                return false;
            }
        }
        return valid;
    }

    @Override
    public void onDataSearchResult(List<ContactItem> allList, List<ContactItem> userList, List<ContactItem> convList, List<ContactItem> chatHisList, List<ContactItem> appList, int resultFrom, boolean isFinished, int type) {
        StringBuffer buffer = new StringBuffer().append("userList: ").append(WwUtil.getCollectionSize(userList)).append(", convList: ").append(WwUtil.getCollectionSize(convList)).append(", chatHisList: ").append(WwUtil.getCollectionSize(chatHisList)).append(", appList: ").append(WwUtil.getCollectionSize(appList));
        Object[] objArr = new Object[8];
        objArr[0] = "onDataSearchResultCallback result: ";
        objArr[1] = buffer.toString();
        objArr[2] = ", resultFrom: ";
        objArr[3] = resultFrom;
        objArr[4] = ", isFinished: ";
        objArr[5] = isFinished;
        objArr[6] = ", type: ";
        objArr[7] = type;
        Logger3.logArray("CommonSelectFragment", objArr);
        // A batch arrived, so the pending flag behind the spinner ends.
        this.isDepartmentPending = false;
        // Select type 102 drops department rows and nulls from the user results.
        List<ContactItem> users = this.selectParams.selectType == 102 ? filterValidItems(userList) : userList;
        List<ContactItem> processedUsers = this.userDataHelper.processSearchResult(users, resultFrom, isFinished, type, canShowSearchResults());
        // Search results arrive in batches and are merged with earlier ones
        List<ContactItem> mergedUsers = ContactItem.fromRawList(ListMergeUtil.merge(ContactItem.toRawList(this.pendingSearchResults), ContactItem.toRawList(processedUsers)));
        List<ContactItem> mergedConvs = ContactItem.fromRawList(ListMergeUtil.merge(ContactItem.toRawList(this.convResults), ContactItem.toRawList(convList)));
        // Merged conversations are re-sorted on every batch.
        ConversationManager.getInstance().sortConvList(mergedConvs);
        // Copies are stored, so later batches merge against this state.
        this.pendingSearchResults = ListCopyUtil.copy(mergedUsers);
        this.convResults = ListCopyUtil.copy(mergedConvs);
        this.dataList.clear();
        // Bit 1 of mFlags is cleared when the helper's key equals the current one.
        clearSelectionFlag(this.searchHelper.getSearchKey(), 1);
        String key = searchKey;
        // A batch for an older key is stored but not shown.
        if (key != null && key.equalsIgnoreCase(this.searchHelper.getSearchKey())) {
            List<ContactItem> userResults = filterByFlags(filterSearchItems(mergedUsers));
            List<ContactItem> convResultsFiltered = filterConversations(mergedConvs);
            boolean expand = this.selectParams.expandSearchResult;
            // Select types 102 and 126 list members under per-kind headers and conversations under
            // one header.
            if (this.selectParams.selectType == 102) {
                addSearchResults(userResults, -1001);
                addSearchResults(convResultsFiltered, -1002);
            } else if (this.selectParams.selectType == 126) {
                addSearchResults(userResults, -1001);
                addSearchResults(convResultsFiltered, -1002);
            } else {
                // The legacy layout always expands the results.
                if (WwUtil.config.isLegacyLayout()) {
                    expand = true;
                }
                // Conversation results come first on type 21 conversation pages and on type 101.
                if (this.currentType == 21 && this.selectParams.includeConversations || this.currentType == 101) {
                    addSearchResults(convResultsFiltered, -1002);
                }
                // 118 keeps only rows that were preset.
                List<ContactItem> shownUsers = this.selectParams.selectType == 118 ? retainOriginalItems(userResults) : userResults;
                this.dataList.addAll(ContactItemMapper.toDisplayItems(shownUsers));
            }
            // With scene options, results are merged with the unit groups of allItems.
            if (this.hasInitialized) {
                this.dataList = ContactItem.fromRawList(this.unitGroupService.mergeUnitGroups(this.dataList, this.allItems));
            }
            fixSearchResultHeader();
            updateData();
            refreshAndReset();
            // The server search is posted after 200 ms when nothing was found locally, 500 ms
            // otherwise.
            this.mServerSearchHelper.postRefresh("onDataSearchResultCallback", ListSizeUtil.size(this.dataList) == 0 ? 200L : 500L, false, expand);
            return;
        }
        updateData();
        refreshView();
    }

    public List<ContactItem> filterContactItems(List<ContactItem> list) {
        List<ContactItem> filtered = new ArrayList<>(20);
        // Null gives a new empty list.
        if (list == null) {
            return filtered;
        }
        // With hideCrossCorp, a list of only cross-corp rows gives an empty list at once.
        if (this.selectParams.hideCrossCorp) {
            List<ContactItem> sameCorpItems = new ArrayList<>(list.size());
            for (ContactItem contactItem : list) {
                if (!contactItem.isCrossCorp()) {
                    sameCorpItems.add(contactItem);
                }
            }
            if (sameCorpItems.isEmpty()) {
                return sameCorpItems;
            }
            list = sameCorpItems;
        }
        // Under limited display only group-manager validity counts, and filterType is ignored.
        if (isRestricted()) {
            for (ContactItem contactItem : list) {
                if (isValidGroupManagerItem(contactItem)) {
                    filtered.add(contactItem);
                }
            }
            return filtered;
        }
        int filterType = this.selectParams.filterType;
        // filterType 0 returns the list itself, not a copy.
        if (filterType == 0) {
            return list;
        }
        Logger3.logDebug("CommonSelectFragment", "filterContactItems, filterType:", filterType);
        // Other filter types keep valid rows, disabled ones too, that the owner does not
        // intercept.
        for (ContactItem contactItem : list) {
            if (isItemSelectable(contactItem, true)) {
                filtered.add(contactItem);
            }
        }
        return filtered;
    }

    public void goBack() {
        if (this.inEditMode) {
            exitSearchMode();
        } else {
            exitPage();
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        // The rest of the class uses these views without null checks.
        this.topBar = (TopBarView) this.mRootView.findViewById(ViewIds6.top_bar);
        this.topBar.setOnButtonClickedListener(this);
        this.topBar.setOnDoubleClickedListener(this);
        this.listView = (SuperListView) this.mRootView.findViewById(ViewIds6.list_view);
        this.emptyView = (EmptyView) this.mRootView.findViewById(ViewIds6.empty_view);
        this.indexTitleView = (ContactIndexTitleView) this.mRootView.findViewById(ViewIds6.index_title_view);
        this.headerText = (TextView) this.mRootView.findViewById(ViewIds6.header_text);
        this.bottomBar = (LinearLayout) this.mRootView.findViewById(ViewIds6.bottom_bar);
        this.headerImage = (ImageView) this.mRootView.findViewById(ViewIds6.header_image);
        this.confirmView = (TextView) this.mRootView.findViewById(ViewIds6.confirm_view);
    }

    public final void toggleOption() {
        CommonSelectFragment_CommonSelectParams params = this.selectParams;
        // State -1 means the switch is off.
        if (params.multiSelectState == -1) {
            return;
        }
        if (params.multiSelectState == 0) {
            params.multiSelectState = 1;
            params.multiSelect = true;
        } else {
            params.multiSelectState = 0;
            params.multiSelect = false;
        }
        if (this.callback != null) {
            this.callback.onParamsChanged(params);
        }
        // Reloads with the new multiSelect setting.
        reloadData();
    }

    public final void showRemoveConfirm(ContactItem contactItem) {
        DialogHelper.showConfirmDialog(getActivity(), null, WwUtil.getString(StringIds2.remove_confirm_message), WwUtil.getString(StringIds2.confirm), WwUtil.getString(StringIds2.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only the positive button (-1) selects the row; cancel leaves it as it was.
                if (which == -1) {
                    CommonSelectFragment.updateItemState(CommonSelectFragment.this, contactItem, true);
                }
            }
        });
    }

    public final void toggleAllSelection(ContactItem contactItem) {
        // Every row, headers included, takes the opposite of the tapped row's state; header rows
        // (type 4) are not reported to the listener.
        boolean checked = this.adapter.isItemChecked(contactItem);
        List<ContactItem> items = this.adapter.getDataList();
        List<ContactItem> notifiedItems = new ArrayList<>();
        for (ContactItem item : items) {
            this.adapter.setItemSelected(item, !checked);
            if (item.mType != 4) {
                notifiedItems.add(item);
            }
        }
        if (this.selectListener != null) {
            this.selectListener.onItemsLoaded(notifiedItems, !checked);
        }
        this.adapter.notifyDataSetChanged();
    }

    public void showHeaderTextIfIndexed() {
        // The letter header shows only while the index is visible (0 is View.VISIBLE).
        if (this.indexTitleView.getVisibility() != 0) {
            return;
        }
        if (this.headerText != null) {
            this.headerText.setVisibility(0);
        }
    }

    public final List<ContactItem> filterConversations(List<ContactItem> list) {
        // A null or empty list gives null, not an empty list; addSearchResults turns that into an
        // empty list.
        if (list != null && list.size() > 0) {
            List<ContactItem> kept = new ArrayList<>();
            for (ContactItem contactItem : list) {
                // Rows that are not conversations pass unchanged.
                if (contactItem.getData() != null && contactItem.getData() instanceof ConversationItem2) {
                    ConversationItem2 conversationItem = (ConversationItem2) contactItem.getData();
                    // Dismissed conversations always go, cross-corp ones only with hideCrossCorp.
                    if (conversationItem.isDismissed() || (conversationItem.isCrossCorp() || conversationItem.isCrossCorpGroup()) && this.selectParams.hideCrossCorp) {
                        continue;
                    }
                    // External conversations go when filterExternalConversation is set and
                    // allowExternalConversation is not.
                    if (conversationItem.isExternal() && !this.selectParams.allowExternalConversation && this.selectParams.filterExternalConversation) {
                        continue;
                    }
                    if (!isItemSelectable(contactItem, true)) {
                        continue;
                    }
                }
                kept.add(contactItem);
            }
            return kept;
        }
        return null;
    }

    public final void handleItemSelect(ContactItem contactItem, int position, long id) {
        Logger.log(4, "CommonSelectFragment", "onItemClick2 start");
        // Header rows do nothing.
        if (contactItem == null || contactItem.isListHeaderContact()) {
            Logger.log(4, "CommonSelectFragment", "isListHeaderContact");
            return;
        }
        // Each check below that matches ends the tap with a log or a message; their order decides
        // which message wins.
        if (checkSelectionAllowed(WwUtil.wrapInList(contactItem), contactItem.mType)) {
            Logger.log(4, "CommonSelectFragment", "handleContactItemPreSelected");
        } else if (contactItem.getUser() != null && contactItem.getUser().isOutFriend() && !CorpManager.get().isCloudServiceOpenOutContact() && !contactItem.getUser().isGroupCorpFriend() && !isOuterMode()) {
            Logger.log(4, "CommonSelectFragment", "isOutFriend");
        } else if (this.adapter.isPositionLocked(position) && contactItem.mType != 2 && !contactItem.isEntryItem()) {
            if (!this.selectParams.hideFixedItemTip && (this.selectParams.selectType == 108 || this.selectParams.selectType == 124)) {
                ToastUtil.show(StringRes.text_toast_item_fixed, 0);
            }
            Logger.log(4, "CommonSelectFragment", "isItemSelectedFixed & CONTACT_TYPE_DEPARTMENT");
        } else if (isItemSelectable(contactItem, position, id)) {
            Logger.log(4, "CommonSelectFragment", "onInterruptItemClick");
        } else {
            Logger.info("CommonSelectFragment", "type", contactItem.mType, "itemId", contactItem.getItemId());
            // Entry rows open their picker, after a login when one is needed.
            if (contactItem.isEntryItem()) {
                openSelectWithLogin(contactItem);
                return;
            }
            // Conversation mode opens a conversation's member page; when the conversation needs a
            // SaaS login, a successful login selects it instead.
            if (this.selectParams.conversationMode && contactItem.mType == 3) {
                if (contactItem.getData() == null || !(contactItem.getData() instanceof ConversationItem2) || !((ConversationItem2) contactItem.getData()).needsSaasLogin()) {
                    openConversation(contactItem);
                } else {
                    SaasLoginManager.get().checkSaasLoginWithSence(getActivity(), getItemType(contactItem), new SaasLoginCallback() {
                        @Override
                        public void onResult(int result, int code, String message, LoginSaasParm loginSaasParm) {
                            if (result == 0) {
                                CommonSelectFragment.selectItem(CommonSelectFragment.this, contactItem);
                            }
                        }

                        @Override
                        public void onLoginParam(LoginSaasParm loginSaasParm, SaasLoginCallback loginSaasCallback) {
                            SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, loginSaasCallback);
                        }
                    });
                }
                return;
            } else if (contactItem.mType == 2) {
                // Departments open as pages; the keyboard is hidden first in search mode.
                if (this.inEditMode) {
                    WwUtil.hideSoftInputForActivity(getActivity());
                }
                // A department the rules let the account see is opened as a page of its own.
                this.adapter.checkItemSelectable(contactItem, allowed -> {
                    if (allowed) {
                        openDepartmentWith(contactItem.getDepartment(), 0, contactItem.getItemId());
                    }
                });
            } else if (handleSpecialItemClick2(contactItem)) {
                Logger.log(4, "CommonSelectFragment", "handleSpecialItemClick");
            } else {
                // isItemSelected is the state before the tap.
                final boolean isItemSelected = this.adapter.isItemSelected(position);
                // Choice mode 1 limits; see checkCanSelect.
                if (!checkCanSelect(contactItem, this.adapter.getSelectedItems(), !isItemSelected)) {
                    Logger.log(4, "CommonSelectFragment", "checkAddMultiForwardValid");
                    return;
                } else if (this.adapter.canSelectAny(this.selectParams.selectType) && !isItemSelected) {
                    if (104 == this.selectParams.selectType || 107 == this.selectParams.selectType || 110 == this.selectParams.selectType || 100 == this.selectParams.selectType || 1000 == this.selectParams.selectType) {
                        StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_MULTI_OTHER_OVERLIMIT, 1);
                    }
                    if (2001 == this.selectParams.selectType) {
                        showGroupAdminLimitDialog(getContext());
                    } else {
                        ToastUtil.showWithType(getSelectedCountTitle(contactItem.mType), 3);
                    }
                    Logger.log(4, "CommonSelectFragment", "isExceedMaxSelect");
                    return;
                } else if ((107 == this.selectParams.selectType || (104 == this.selectParams.selectType && isMultiPstnCall())) && !isItemSelected) {
                    User user = contactItem.getUser();
                    if (user == null) {
                        if (PstnConfig.get().toastPstnPermLimitForMulti(getActivity())) {
                            return;
                        }
                    } else {
                        UserAbstract temp = ConversationManager.get().getTemp(user);
                        // Users with a hidden number or VoIP only are refused with an explanation.
                        if (temp.isNumberHidden() || temp.isVoipOnly()) {
                            DialogHelper.showAlert(getActivity(), null, WwUtil.getStringRes((!temp.isVoipOnly()) ? StringRes.pstn_call_limit_content_with_label : StringRes.pstn_call_limit_content_with_label_for_voip), WwUtil.getStringRes(StringRes.open_supper_vip_via_minip_label), null, null);
                            return;
                        }
                        // Users that need a mobile must have one that the blank-number filter does
                        // not reject.
                        if (!temp.canCallWithoutMobile()) {
                            if (StringChecks.isEmpty(contactItem.getMobile())) {
                                ToastUtil.show(StringRes.text_toast_no_mobile_pstn, 0);
                                return;
                            } else if (PstnContactSelectAdapter.BLANK_PHONE_FILTER.accept(contactItem)) {
                                ToastUtil.show(StringRes.text_toast_blank_phone, 0);
                                return;
                            }
                        }
                    }
                } else if (104 == this.selectParams.selectType && !isItemSelected) {
                    UserAbstract tempUser = ConversationManager.get().getTemp(contactItem.getUser());
                    if (tempUser.isNumberHidden()) {
                        AudioManagerHolder.get().pstnToVoipCallHideNumberForUser(getActivity(), tempUser.getUser(), new Callback3<Boolean>() {
                            @Override
                            public void call(Boolean bool) {
                                if (bool) {
                                    CommonSelectFragment.this.finish();
                                }
                            }
                        });
                        return;
                    } else if (!tempUser.canCallWithoutMobile() && StringChecks.isEmpty(contactItem.getMobile())) {
                        ToastUtil.show(StringRes.text_toast_no_mobile, 0);
                        return;
                    }
                }
                // Stays true only when the params' conversation exists and skipsSaasLogin.
                boolean skipSaasLogin = true;
                if (this.selectParams == null || this.selectParams.conversationId <= 0 || ConversationManager.get().getConversationItem(this.selectParams.conversationId) == null || !ConversationManager.get().getConversationItem(this.selectParams.conversationId).skipsSaasLogin()) {
                    skipSaasLogin = false;
                }
                // Out friends need a SaaS login first unless the conversation skips it.
                if (contactItem.isOutFriend() && !skipSaasLogin) {
                    SaasLoginManager.get().checkSaasLoginWithSence(getActivity(), getItemType(contactItem), new SaasLoginCallback() {
                        @Override
                        public void onResult(int result, int code, String message, LoginSaasParm loginSaasParm) {
                            if (result == 0) {
                                CommonSelectFragment.onItemStateChanged(CommonSelectFragment.this, position, isItemSelected, contactItem);
                            }
                        }

                        @Override
                        public void onLoginParam(LoginSaasParm loginSaasParm, SaasLoginCallback loginSaasCallback) {
                            SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, loginSaasCallback);
                        }
                    });
                } else {
                    onItemSelected(position, isItemSelected, contactItem);
                }
            }
            Logger.log(4, "CommonSelectFragment", "onItemClick end");
        }
    }

    public final List<ContactItem> filterDepartmentItems(List<ContactItem> list) {
        ArrayList kept = new ArrayList();
        if (list != null && list.size() > 0) {
            for (ContactItem contactItem : list) {
                // Kept unless a department row with a cross-deploy department while
                // excludeCrossDeploy is set.
                if (contactItem == null || contactItem.mType != 2 || !this.selectParams.excludeCrossDeploy || contactItem.mDepartment == null || !contactItem.mDepartment.isCrossDeployNode()) {
                    kept.add(contactItem);
                }
            }
        }
        return kept;
    }

    public final boolean isMessageSendInvalid(ContactItem contactItem) {
        if (contactItem == null) {
            return true;
        }
        // Only conversations are checked; null counts as invalid.
        if (contactItem.mType == 3) {
            long itemId = contactItem.getItemId();
            if (!MessageHelper.get().checkMessageSendValidity(getActivity(), itemId)) {
                return true;
            }
        }
        return false;
    }

    public void showBottomBar() {
        this.bottomBar.setVisibility(0);
        this.headerImage.setVisibility(0);
        this.confirmView.setVisibility(8);
    }

    public List<ContactItem> filterSelectableItems(List<ContactItem> list) {
        boolean crossDeployConversation;
        ContactItem itemToRemove = null;
        // For the listed select types the logged-in account's own row is removed; for 9999 with
        // option flag 128, the self contact. Only the first match goes, and the list passed in is
        // changed.
        if (list == null || !(this.selectParams.selectType == 103 || this.selectParams.selectType == 105 || this.selectParams.selectType == 107 || this.selectParams.selectType == 116 || this.selectParams.selectType == 118 || this.selectParams.selectType == 119 || this.selectParams.selectType == 120 || this.selectParams.selectType == 109 || this.selectParams.selectType == 2001 || this.selectParams.selectType == 2002)) {
            if (list != null && this.selectParams.selectType == 9999 && FlagUtil.hasFlag(this.selectParams.optionFlags, 128)) {
                Iterator<ContactItem> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ContactItem next = it.next();
                        if (ContactIntents.isSelfContact(next)) {
                            itemToRemove = next;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        } else {
            Iterator<ContactItem> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    ContactItem next = it.next();
                    if (AccountManager3.get().isLoginContact(next)) {
                        itemToRemove = next;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (itemToRemove != null) {
            list.remove(itemToRemove);
        }
        // Looked up once; the role and membership checks below read it.
        ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(this.selectParams.conversationId);
        ArrayList passed = new ArrayList();
        if (list != null) {
            for (ContactItem item : list) {
                // A row passes when other corps are allowed, it has no user, the user is of the
                // current enterprise, or the cloud is open outside types 100 and 102.
                if (this.selectParams.allowOtherCorpUsers || item.mUser == null || AccountManager3.get().isCurrentEnterpriseUser(item.mUser) || (isCloudContactOpen() && !(this.selectParams.selectType == 102 || this.selectParams.selectType == 100))) {
                    // Select type 9999 also accepts group members, allowed other corps, and
                    // group-corp or circle-corp friends with allowCorpFriends.
                    if (this.selectParams.selectType != 9999 || this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.GroupMember.ordinal() || this.selectParams.allowOtherCorpUsers || item.getUser() == null || MK.service(IAccount.class).isCurrentEnterpriseUser(item.getUser()) || (this.selectParams.allowCorpFriends && item.getUser() != null && (item.getUser().isGroupCorpFriend() || item.getUser().isCircleCorpFriend()))) {
                        // With the group-admin filter, 2001 and 2002 drop out friends and robots.
                        if (!WwUtil.config.isGroupAdminFilterEnabled() || ((this.selectParams.selectType != 2001 && this.selectParams.selectType != 2002) || (!item.getUser().isOutFriend() && !item.getUser().isGroupRobot()))) {
                            // With a known conversation: 2001 drops sub-admins and robots, 2002
                            // keeps only sub-admins, 118 drops owner and sub-admins, 116 the
                            // owner, 120 sub-admins; all five need the user to be a member.
                            if (conversationItem == null || ((this.selectParams.selectType != 2001 && this.selectParams.selectType != 2002 && this.selectParams.selectType != 118 && this.selectParams.selectType != 120 && this.selectParams.selectType != 116) || ((this.selectParams.selectType != 2001 || !conversationItem.isGroupSubAdmin(item.getUser().getRemoteId())) && ((this.selectParams.selectType != 2001 || !item.getUser().isGroupRobot()) && ((this.selectParams.selectType != 2002 || conversationItem.isGroupSubAdmin(item.getUser().getRemoteId())) && ((this.selectParams.selectType != 118 || (conversationItem.getOwnerId() != item.getUser().getRemoteId() && !conversationItem.isGroupSubAdmin(item.getUser().getRemoteId()))) && ((this.selectParams.selectType != 116 || conversationItem.getOwnerId() != item.getUser().getRemoteId()) && ((this.selectParams.selectType != 120 || !conversationItem.isGroupSubAdmin(item.getUser().getRemoteId())) && conversationItem.containsMember(item.getUser().getRemoteId()))))))))) {
                                if (conversationItem != null) {
                                    crossDeployConversation = conversationItem.isCrossDeploy();
                                } else {
                                    crossDeployConversation = false;
                                }
                                // Cross-deploy conversations and users are dropped only with
                                // excludeCrossDeploy.
                                if (!crossDeployConversation || !this.selectParams.excludeCrossDeploy) {
                                    User user = item.mUser;
                                    if (user == null || !user.isCrossDeployUser() || !this.selectParams.excludeCrossDeploy) {
                                        passed.add(item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return filterContactItems(passed);
    }

    public void startSearch() {
        this.selectionManager.setSearching(true);
        if (isOuterMode()) {
            StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.ADD_CONTACT_SEARCH_CLICK, 1);
        }
        this.inEditMode = true;
        this.adapter.setRestrictDepartments(true);
        // The static key is reset so the first keyword typed counts as new.
        searchKey = null;
        this.flags = 0;
        int searchHint = StringIds.defaultSearchHint;
        // Select type 109 uses the alternate hint.
        if (this.selectParams.selectType == 109) {
            searchHint = StringIds.alternateSearchHint;
        }
        this.topBar.setSearchMode(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit of the search field.
                String keyword = editable.toString();
                boolean checkSearchAllowed = CommonSelectFragment.checkSearchAllowed(CommonSelectFragment.this, keyword);
                CommonSelectFragment.this.onKeywordChanged(keyword);
                // An unchanged key starts nothing new.
                if (checkSearchAllowed) {
                    return;
                }
                // A new key resets the server search, pending results and user helper and shows
                // the spinner before the request.
                CommonSelectFragment.this.mServerSearchHelper.reset();
                CommonSelectFragment.this.isDepartmentPending = true;
                CommonSelectFragment.this.pendingSearchResults.clear();
                CommonSelectFragment.this.convResults.clear();
                CommonSelectFragment.this.userDataHelper.clear();
                CommonSelectFragment.this.refreshView();
                DataSearchParams dataSearchParams = new DataSearchParams();
                if (CommonSelectFragment.this.selectParams.refreshSaasUser) {
                    dataSearchParams.setRefreshSaasUser(true);
                }
                // Searches are scoped to departmentId.
                dataSearchParams.setDeptId(CommonSelectFragment.this.departmentId);
                // First the select type picks the request.
                switch (CommonSelectFragment.this.selectParams.selectType) {
                    case 102:
                        CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.this.conversationFilter);
                        CommonSelectFragment.this.searchHelper.search(keyword, 102);
                        break;
                    // 103 only redraws the top bar here.
                    case 103:
                        CommonSelectFragment.updateTopBar(CommonSelectFragment.this);
                        break;
                    // These types request the department's first page instead of searching by key.
                    case 105:
                    case 107:
                    case 109:
                    case 116:
                    case 118:
                    case 2001:
                    case 2002:
                        CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        break;
                    // 110 reloads and returns before the entry-mode requests below.
                    case 110:
                        CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        CommonSelectFragment.this.isDepartmentPending = true;
                        CommonSelectFragment.this.pendingSearchResults.clear();
                        CommonSelectFragment.this.convResults.clear();
                        CommonSelectFragment.this.refreshView();
                        return;
                    // 119 shows the list view, 120 hides it.
                    case 119:
                        CommonSelectFragment.setSearchVisible(CommonSelectFragment.this, true);
                        break;
                    case 120:
                        CommonSelectFragment.setSearchVisible(CommonSelectFragment.this, false);
                        break;
                    case 129:
                        CommonSelectFragment.this.searchHelper.search(keyword, 111);
                        break;
                    case 126:
                        // 126 reads option flags in order: none gives search type 103, flag 16
                        // gives 104, flag 8 gives 112; anything else falls through to the 9999
                        // rules.
                        if (CommonSelectFragment.this.selectParams.optionFlags == 0) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            CommonSelectFragment.this.searchHelper.search(keyword, 103);
                            break;
                        }
                        if (FlagUtil.hasFlag(CommonSelectFragment.this.selectParams.optionFlags, 16)) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            CommonSelectFragment.this.searchHelper.search(keyword, 104);
                            break;
                        }
                        if (FlagUtil.hasFlag(CommonSelectFragment.this.selectParams.optionFlags, 8)) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            CommonSelectFragment.this.searchHelper.search(keyword, 112);
                            break;
                        }
                        // otherwise searched by the current type and index data type below
                    case 9999: {
                        int type = CommonSelectFragment.this.currentType;
                        // Entry mode 100 searches the favourites in memory.
                        if (type == 100) {
                            CommonSelectFragment.this.searchHelper.searchInItems(keyword, CommonSelectFragment.this.recentItems);
                        } else if (type == 21 && CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.this.conversationFilter);
                            CommonSelectFragment.this.searchHelper.search(keyword, 121);
                        } else if (type == -3 && CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        } else if (type == -9) {
                            CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                        } else if (CommonSelectFragment.useExtendedSearch(CommonSelectFragment.this)) {
                            CommonSelectFragment.this.searchHelper.search(keyword, 111);
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.WechatFriend.ordinal()) {
                            CommonSelectFragment.this.searchHelper.search(keyword, 113);
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.GroupMember.ordinal()) {
                            if (CommonSelectFragment.this.selectParams.searchGroupMembers) {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                CommonSelectFragment.this.searchHelper.search(keyword, 104);
                            } else {
                                CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                            }
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.RawUsers.ordinal()) {
                            int searchType = CommonSelectFragment.this.selectParams.searchType;
                            if (searchType != 100 && searchType != 104) {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                CommonSelectFragment.this.searchHelper.search(keyword, CommonSelectFragment.this.selectParams.searchType);
                            } else {
                                CommonSelectFragment.this.searchHelper.searchRawUsers(CommonSelectFragment.searchKey, ContactItem.fromRawUsers(CommonSelectFragment.this.selectParams.rawUsers));
                            }
                        } else if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.Conversation.ordinal()) {
                            CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.this.conversationFilter);
                            CommonSelectFragment.this.searchHelper.search(keyword, 121);
                        } else {
                            // Recent contacts with recent search enabled use the conversation
                            // filter and the params' search type.
                            if (CommonSelectFragment.this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.RecentContact.ordinal()
                                    && CommonSelectFragment.this.selectParams.recentSearchEnabled && !CommonSelectFragment.this.selectParams.disableRecentSearch) {
                                CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.this.conversationFilter);
                                CommonSelectFragment.this.searchHelper.search(keyword, CommonSelectFragment.this.selectParams.searchType);
                                break;
                            }
                            // Option flag 64 uses search type 118 when the params ask for it,
                            // otherwise 103, both scoped.
                            if (FlagUtil.hasFlag(CommonSelectFragment.this.selectParams.optionFlags, 64)) {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                int searchType = CommonSelectFragment.this.selectParams.searchType;
                                if (searchType == 118) {
                                    CommonSelectFragment.this.searchHelper.searchWithParams(keyword, searchType, dataSearchParams);
                                } else {
                                    CommonSelectFragment.this.searchHelper.searchWithParams(keyword, 103, dataSearchParams);
                                }
                            } else {
                                CommonSelectFragment.this.updateFlags(keyword, 1);
                                CommonSelectFragment.this.searchHelper.searchWithParams(keyword, CommonSelectFragment.this.selectParams.searchType, dataSearchParams);
                            }
                        }
                        break;
                    }
                    default:
                        // Other select types: entry mode 100 in memory; pages that are not -3, 21
                        // or 101 search locally with scope 1, otherwise on the server, forced and
                        // scoped.
                        if (CommonSelectFragment.this.currentType == 100) {
                            CommonSelectFragment.this.searchHelper.searchInItems(keyword, CommonSelectFragment.this.recentItems);
                            break;
                        } else if (CommonSelectFragment.this.currentType != -3 && CommonSelectFragment.this.currentType != 21 && CommonSelectFragment.this.currentType != 101) {
                            CommonSelectFragment.this.updateFlags(keyword, 1);
                            if (CommonSelectFragment.this.selectParams.searchScope == 1) {
                                CommonSelectFragment.this.searchHelper.searchLocal(keyword, 120, false, true);
                                break;
                            } else {
                                DataSearchParams forceParams = new DataSearchParams();
                                forceParams.setForceSearch(true);
                                forceParams.setDeptId(CommonSelectFragment.this.departmentId);
                                CommonSelectFragment.this.searchHelper.searchWithParams(keyword, 103, forceParams);
                                break;
                            }
                        }
                        break;
                }
                // Then the entry mode may add its own request, in addition to the one above: a
                // type -3 conversation page reloads, a type 21 conversation page searches 122, and
                // type 101 searches locally.
                switch (CommonSelectFragment.this.currentType) {
                    case -3:
                        if (CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.loadDepartments(CommonSelectFragment.this);
                            return;
                        }
                        return;
                    case 21:
                        if (CommonSelectFragment.this.selectParams.conversationMode) {
                            CommonSelectFragment.this.searchHelper.setSearchFilter(CommonSelectFragment.this.conversationFilter);
                            CommonSelectFragment.this.searchHelper.search(keyword, 122);
                            return;
                        }
                        return;
                    case 101:
                        CommonSelectFragment.this.searchHelper.searchLocal(CommonSelectFragment.searchKey, 110, false, true);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        }, "", StringRes.text_common_search, searchHint);
        if (this.topBar.getSearchView() != null) {
            this.topBar.getSearchView().setOnClearClickListener(ClearListeners.DEFAULT);
        }
        // Starts clean: key cleared, rows emptied, top bar and views redrawn.
        this.topBar.clearSearchKey();
        this.dataList.clear();
        showTopBar();
        updateData();
        refreshView();
        // inEditMode is true here, so selectionManager knows the search is on.
        this.selectionManager.setSearching(this.inEditMode);
    }

    public void showEmptyPlaceholder() {
        bottomBar.setVisibility(View.GONE);
        headerImage.setVisibility(View.GONE);
        confirmView.setVisibility(View.VISIBLE);
    }

    public boolean canLoadMore() {
        // Only pages without filterIds outside party mode and the listed entry modes fetch by
        // page; the others load their whole list at once.
        return filterIds == null
                && !isPartyMode()
                && currentType != 7
                && currentType != 100
                && currentType != -3
                && currentType != 21
                && currentType != 101
                && currentType != 997
                && currentType != 999
                && currentType != 998;
    }

    // Moves a header that ended up at the bottom of the list back to the top.
    public final void fixSearchResultHeader() {
        // Only the last row is checked, and at most one header moves.
        if (dataList != null && dataList.size() > 0 && dataList.get(0).mType != 4) {
            Logger3.log("CommonSelectFragment",
                    "fixSearchResultListHeaderInBottom \u5217\u8868\u7b2c\u4e00\u4e2a\u5143\u7d20\u7adf\u7136\u4e0d\u662f HEADER");
            if (dataList.get(dataList.size() - 1).mType == 4) {
                ContactItem header = dataList.remove(dataList.size() - 1);
                dataList.add(0, header);
                Logger3.log("CommonSelectFragment",
                        "fixSearchResultListHeaderInBottom \u51fa\u73b0\u4e86header\u5728\u5217\u8868\u5e95\u90e8\u7684\u95ee\u9898\uff0cfix");
            }
        }
    }

    public boolean isConversationLimited() {
        ConversationItem2 conversationItem;
        if (selectParams != null) {
            conversationItem = ConversationManager.getInstance().getConversationItem(selectParams.conversationId);
        } else {
            conversationItem = null;
        }
        if (conversationItem == null) {
            return false;
        }
        // Scene 103 defers to the app config for limited conversations; other scenes take the
        // conversation's own flag.
        if (conversationItem.isLimited() && selectParams.selectScene == 103) {
            return WwUtil.appConfig.isConversationLimitSupported();
        }
        return conversationItem.isLimited();
    }

    public void exitSearchMode() {
        selectionManager.setSearchMode(false);
        // Outside search mode nothing else happens.
        if (!inEditMode) {
            return;
        }
        searchHelper.exitSearch();
        inEditMode = false;
        adapter.setSearchMode(false);
        topBar.setNoneSearchMode();
        // The footer returns to load-more mode and the keyboard is hidden.
        resetSearchView();
        WwUtil.hideSoftInputForActivity(getActivity());
        // Restores the list kept from before the search.
        applyItems(mRawDataList);
        updateData();
        refreshView();
        scrollToPosition(0);
        // inEditMode is false here. The selection manager is switched off both at the top, even
        // when not in search mode, and again after the list is restored.
        selectionManager.setSearchMode(inEditMode);
    }

    public final void showContactList(List<ContactItem> list) {
        // isLoading is true only for lists of 3000 items or more. list must not be null, since
        // addAll throws NullPointerException on it.
        isLoading = list != null && list.size() >= 3000;
        ArrayList<ContactItem> items = new ArrayList<>();
        items.addAll(list);
        if (allowSelect) {
            // The department is attached to the rows of the original list; the copy above holds
            // the same row objects.
            ContactListUtil.attachDepartment(list, currentDepartment);
        }
        applyItems(items);
        updateListState();
        adapter.notifyDataSetChanged();
        refreshView();
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // Creates and binds the adapter before anything else uses it.
        applyViewOptions();

        searchHelper = new DataSearchHelper(this);
        userDataHelper = new UserDataHelper(getActivity(), UserDataHelper.SearchType.SELECT);

        // Parameters must be set up before selectParams is read below.
        setUpParams();
        // Scene options apply only when the config enables them and selectScene is one of the
        // listed scenes.
        hasInitialized = WwUtil.appConfig.isSceneOptionEnabled() && ((selectParams.selectScene == 2001
                || selectParams.selectScene == 2002 || selectParams.selectScene == 116
                || selectParams.selectScene == 110 || selectParams.selectScene == 105
                || selectParams.selectScene == 118 || selectParams.selectScene == 119
                || selectParams.selectScene == 120 || selectParams.selectScene == 9999));
        adapter.setSceneOptionEnabled(hasInitialized);
        Logger3.logValues("CommonSelectFragment", "initData", "selectScene", selectParams.selectScene, "outFriendType",
                currentType);
        // The first refresh, which may start the first load.
        updateData();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        super.initLayout(inflater);
        mRootView = inflater.inflate(LayoutIds6.commonSelectFragment, null);
        return mRootView;
    }

    @Override
    public void initView() {
        super.initView();

        // Header and footers are added before setAdapter, which older platform versions require.
        addListHeader();
        addLoadingFooter();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setHideInuputOntouch(true);
        indexTitleView.setOnIndexTouchLisener(indexTitleListener);
        indexTitleView.setIndexTitles(extraNames);
        // Any touch on the root hides the keyboard without consuming the event.
        mRootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WwUtil.hideSoftInputForView(v);
                return false;
            }
        });
        listView.setOnOverScrolledListener(new SuperListView.OnOverScrolledListener() {
            @Override
            public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // Load the next page of the list
                if (isSmallListLoadableOf(CommonSelectFragment.this) && canLoadMore()) {
                    CommonSelectFragment fragment = CommonSelectFragment.this;
                    // isBusy stops a second request while one is out.
                    if (!fragment.isBusy) {
                        fragment.isBusy = true;
                        resetSearchState(fragment);
                        fragment.loadDepartmentData(false);
                        return;
                    }
                }

                // Load more conversations when scrolling up
                if (isSpecialModeOf(CommonSelectFragment.this)
                        && !isReady(CommonSelectFragment.this)
                        && listView.getScrollDirection() == 2
                        && ConversationManager.getInstance().hasMoreConversation(isSearchModeOf(CommonSelectFragment.this))) {
                    CommonSelectFragment.setReady(CommonSelectFragment.this, true);
                    resetSearchState(CommonSelectFragment.this);
                    resetList(CommonSelectFragment.this);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button shows the spinner and requests the first page again.
                showLoading();
                loadDepartmentData(true);
            }
        });

        // Scene 109 recolours the top bar, status bar, back button, title and check boxes.
        if (selectParams.selectScene == 109) {
            int color = ColorResIdAlt.topBarBackground;
            topBar.setBackgroundColor(WwUtil.getColorFallback(color));
            adjustSystemStatusBar(null, WwUtil.getColorFallback(color), null);
            topBar.setLeftButtonBackground(DimenResId.topBarBackButton);
            topBar.setTitleColor(WwUtil.getAppResources().getColor(ColorResIdAlt.topBarTitle));
            adapter.setCheckedResOverride(DimenResId.checkboxLight);
        }

        WwUtil.getSingletonHelper().register(this, eventTopics);

        // Runs before mServerSearchHelper exists, which works only because no search is active
        // yet.
        refreshView();

        selectionManager.attachListView(listView);

        // The helper asks this page whether server search may run, how many rows there are,
        // whether the bar shows, the scope id and the key.
        mServerSearchHelper = new ServerSearchHelper(searchHelper, listView, new ServerSearchHelper.SearchCallback() {
            @Override
            public boolean isServerSearchEnabled() {
                return CommonSelectFragment.this.canServerSearch();
            }

            @Override
            public int getItemCount() {
                return CommonSelectFragment.getItemCount(CommonSelectFragment.this);
            }

            @Override
            public boolean isSearchBarShown() {
                return CommonSelectFragment.this.canShowSearchBar();
            }

            @Override
            public long getFilterId() {
                return CommonSelectFragment.this.departmentId;
            }

            @Override
            public String getSearchKey() {
                return CommonSelectFragment.searchKey;
            }
        }, false);

        if (WwUtil.appConfig.isDepartmentObserverEnabled()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().AddObserver(departmentObserver);
        }
    }

    public void scrollToPosition(int position) {
        ListView listView = this.listView;
        if (listView == null) {
            return;
        }
        listView.setSelection(position);
    }

    public void onConfirmClick() {
        int index = 0;
        // With check boxes, the button selects or clears all member and department rows.
        if (isCheckboxVisible()) {
            // unSelect is true when no row is left to pick, and then types 1 and 2 are all
            // cleared. Otherwise they are all selected, and a false return from that shows the
            // count toast.
            boolean unSelect = !hasSelectableItems();
            Set<Integer> types = new HashSet<>();
            types.add(2);
            types.add(1);
            if (unSelect) {
                adapter.setAllItemsSelected(types, false, selectListener);
            } else if (!adapter.setAllItemsSelected(types, true, selectListener)) {
                ToastUtil.showCenterToastWithDuration(getSelectedCountTitle(1), 0);
            }
            return;
        }
        // Otherwise the entry mode decides what the button toggles.
        int type = currentType;
        if (type != 4 && type != 19) {
            if (type == 18) {
                List<ContactItem> allItems = adapter.getDataList();
                HashSet<Long> allSelectedItemIds = new HashSet<>();
                if (allItems != null && allItems.size() > 0) {
                    for (int i = 0; i < allItems.size(); i++) {
                        ContactItem item = allItems.get(i);
                        // Locked rows and row -200047 are skipped; the -200032 row of subtype 9
                        // stands for the selected ids of set 19.
                        if (!adapter.isLocked(item) && item.getItemId() != -200047L) {
                            if (item.getItemId() == -200032L && item.getSubType() == 9) {
                                Set<Long> parentIds = ContactHelper.getSelectedIds(19);
                                if (WwUtil.getCollectionSize(parentIds) > 0) {
                                    allSelectedItemIds.addAll(parentIds);
                                }
                            } else {
                                allSelectedItemIds.add(item.getItemId());
                            }
                        }
                    }
                    if (WwUtil.getCollectionSize(allSelectedItemIds) > 0) {
                        // If all are selected they are unselected, otherwise selected, as one
                        // batch.
                        boolean isAllChecked = checkSelectedSet(allSelectedItemIds);
                        long[] ids = new long[allSelectedItemIds.size()];
                        Iterator<Long> iterator = allSelectedItemIds.iterator();
                        while (iterator.hasNext()) {
                            ids[index] = iterator.next();
                            index++;
                        }
                        selectUsersByIds(ids, !isAllChecked);
                    }
                }
            } else if (type == 7) {
                List<ContactItem> items = adapter.getDataList();
                HashSet<Long> allItemIds = new HashSet<>();
                if (items != null && items.size() > 0) {
                    for (; index < items.size(); index++) {
                        allItemIds.add(items.get(index).getItemId());
                    }
                    // Type 7 selects every row unless all already are, then unselects them.
                    selectAllLoaded(!checkIdsSelected(allItemIds));
                }
            } else {
                boolean isAllSelected = mIsAllSelected;
                // Other types need a department.
                if (currentDepartment == null) {
                    return;
                }
                confirming = true;
                boolean hasSelected = !hasSelectableItems();
                // The flag is read before confirming is set, so the toggle inverts the state as
                // it was at the click. Each raw item that carries a department has its users
                // fetched before the current department is toggled by remote id.
                if (canSelectAll() && selectParams.departmentAsConversation) {
                    for (ContactItem contactItem : allItems) {
                        if (contactItem.mDepartment != null) {
                            UserInfoModel.fetchDeptAllVid(contactItem.getItemId(), null);
                        }
                    }
                    // Toggles the current department by its remote id through
                    // onDepartmentSelectedById.
                    onDepartmentSelectedById(currentDepartment.getInfo().remoteId, !isAllSelected);
                } else if (hasSelected) {
                    // No selectable row left: clear all; otherwise select all, with a toast when
                    // the limit refuses.
                    adapter.setAllItemsSelected(null, false, selectListener);
                } else if (!adapter.setAllItemsSelected(null, true, selectListener)) {
                    ToastUtil.showCenterToastWithDuration(getSelectedCountTitle(1), 0);
                }
            }
        } else {
            // Types 4 and 19 toggle every row id as one batch.
            List<ContactItem> contactList = adapter.getDataList();
            HashSet<Long> itemIds = new HashSet<>();
            if (contactList != null && contactList.size() > 0) {
                for (; index < contactList.size(); index++) {
                    itemIds.add(contactList.get(index).getItemId());
                }
                selectAllDisplayed(!checkSelectedSet(itemIds));
            }
        }
    }

    public final boolean isSpecialItemSelected(ContactItem item, int type) {
        if (item == null) {
            return false;
        }
        // Only the -200032 row of subtype 9 in a CommonSelectActivity can count as selected; state
        // 1 means selected.
        if (item.getItemId() != -200032L || item.getSubType() != 9 || !(getActivity() instanceof CommonSelectActivity)) {
            return false;
        }
        return ((CommonSelectActivity) getActivity()).getItemSelectState(item) == 1;
    }

    public final void onItemChanged(Integer position) {
        ContactItem item = (ContactItem) adapter.getItem(position);
        // Disabled rows ignore check-box taps.
        if (item == null || item.isDisabled()) {
            return;
        }
        Logger3.logAtLevel(3, "CommonSelectFragment", "itemType", item.mType, "itemId", item.getItemId(),
                "onSingleItemSelected position", position);
        // Scene 123 refuses external users.
        if (selectParams.selectScene == 123 && ConversationManager.getInstance().isExternal(item.getUser())) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.externalForbiddenTitle),
                    WwUtil.getStringRes(StringIds2.externalForbiddenMessage), null);
            return;
        }
        // With an external warning text, external users go through the dialog; the positive button
        // goes on, any other closes the picker with result 0 (RESULT_CANCELED).
        if (!StringUtil.isNullOrEmpty(selectParams.externalWarningText)
                && ConversationManager.getInstance().isExternal(item.getUser())) {
            showExternalContactWarning(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == -1) {
                        CommonSelectFragment.onSingleItemSelectedOf(CommonSelectFragment.this, position, item);
                    } else {
                        CommonSelectFragment.this.getActivity().setResult(0);
                        CommonSelectFragment.this.finish();
                    }
                }
            });
            return;
        }

        onSingleItemSelected(position, item);
    }

    public final void onSingleItemSelected(Integer itemPosition, ContactItem item) {
        boolean selected = adapter.isItemSelected(itemPosition);

        // Choice mode 1 limits apply first.
        if (!checkCanSelect(item, adapter.getSelectedItems(), !selected)) {
            return;
        }

        // canSelectAny true means the limit is reached; only new picks are refused.
        if (!selected && adapter.canSelectAny(selectParams.selectScene)) {
            if (2001 == selectParams.selectScene) {
                showGroupAdminLimitDialog(getContext());
            } else {
                ToastUtil.showCenterToastWithDuration(getSelectedCountTitle(item.mType), 3);
            }
            return;
        }

        if (item.mType == 2) {
            // With department-as-conversation, the first selection ever shows the guide and a
            // confirmation; later ones confirm large departments by size, see
            // onDepartmentUserCount; unselecting goes at once.
            if (canSelectAll() && selectParams.departmentAsConversation) {
                if (MeetingSettings.getInstance().getPreferences().getBoolean("key_depratment_conversation_guide_shown", false)) {
                    CommonSelectFragment fragment = this;
                    Observable.create((Observable.OnSubscribe<Integer>) subscriber ->
                            CommonSelectFragment.loadDepartmentUserCount(item, subscriber)
                    ).doOnNext(selectedCount -> fragment.onDepartmentUserCount(selected, item, selectedCount))
                            .subscribe();
                } else if (selected) {
                    onDepartmentItemSelected(item, false);
                } else {
                    onDepartmentGuideShown(item);
                }
            } else {
                // Otherwise the department row just flips and the listener hears of it.
                adapter.setPositionChecked(itemPosition, !selected);

                if (selectListener != null) {
                    selectListener.onItemToggled(this, item, !selected);
                }
            }
        } else if (item.mType != 1 && item.mType != 3) {
            // Other rows that are neither members nor conversations: select-all, the out-friend
            // history row, or other special rows.
            if (ContactHelper.isSelectAllItem(item)) {
                toggleAllSelection(item);
            } else if (item.mType == 4) {
                if (item.getItemId() == -200032L && item.getSubType() == 9) {
                    selectOutFriendHistory(!isSpecialItemSelected(item, 19));
                    return;
                }
                handleSpecialItemClick2(item);
            }
        } else {
            // Members and conversations face the limit check, then out friends need a SaaS login.
            if (checkSelectionAllowed(WwUtil.wrapInList(item), item.mType)) {
                return;
            }
            if (item.mType == 1 && item.isOutFriend()) {
                SaasLoginManager.getInstance().checkSaasLoginWithSence(getActivity(), getItemType(item), new SaasLoginCallback() {
                    @Override
                    public void onResult(int resultCode, int errorCode, String errorMsg, LoginSaasParm loginSaasParm) {
                        if (resultCode != 0) {
                            return;
                        }
                        CommonSelectFragment.onItemStateChangedOf(CommonSelectFragment.this, itemPosition, selected, item);
                    }
                });
            } else {
                onItemStateChanged(itemPosition, selected, item);
            }
        }
    }

    public final long getMaxHeadId() {
        // Works on a copy of the adapter's list.
        List<ContactItem> dataList = new ArrayList<>();
        dataList.addAll(adapter.getDataList());
        long maxId = 0L;
        if (adapter != null) {
            for (ContactItem item : dataList) {
                // The largest head id among member rows; 0 when there are none, which makes the
                // next request start from 0.
                if (item.mType == 1) {
                    long headId = item.getUserProfile().headID;
                    if (headId > maxId) {
                        maxId = headId;
                    }
                }
            }
        }
        return maxId;
    }

    public void dispatchSpecialItemClick(long itemId) {
        // The listener travels in the activity's intent; a true answer finishes the page.
        SpecialItemClickListener listener = (SpecialItemClickListener) PendingMethod.getExtra(getActivity().getIntent(),
                "select_extra_key_on_special_item_click_listener");
        if (listener != null && listener.onSpecialItemClick(getActivity(), itemId)) {
            finish();
        }
    }

    public void updateContactCount() {
        View loadMoreView = this.loadMoreView;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }

        // First shows the count footer in place of load-more, then decides whether it stays.
        if (bottomText != null) {
            bottomText.setBackgroundResource(DimenResId.contactCountBackground);
            bottomText.setVisibility(View.VISIBLE);
        }

        if (bottomText == null) {
            return;
        }

        // With counts hidden, departments that are not cross-deploy nodes show none.
        if (CorpManager.getInstance().isHideContactCount()) {
            if (currentDepartment != null && !currentDepartment.isCrossDeployNode()) {
                bottomText.setVisibility(View.GONE);
                return;
            }
        }

        // allowSelect pages never show the count.
        if (allowSelect) {
            bottomText.setVisibility(View.GONE);
            return;
        }

        boolean flag = ContactHelper.hasFlag(selectParams.selectFlags, 8);
        // A count shows only outside search, on a department page with rows, outside scene 114 and
        // without select flag 8.
        if (!inEditMode && currentDepartment != null && currentDepartment.getInfo() != null
                && adapter.getCount() > 0
                && selectParams.selectScene != 114 && !flag) {
            // Select flag 1 shows an empty text.
            if (hasAllFlags(selectParams.selectFlags, 1)) {
                bottomText.setText("");
            } else {
                CommonSelectFragment fragment = this;
                // Otherwise the count is loaded, possibly after this method returns.
                Observable.create((Observable.OnSubscribe<Integer>) subscriber -> fragment.loadCurrentDepartmentUserCount(subscriber))
                        .doOnNext((Integer count) -> fragment.updateBottomCount(count)).subscribe();
            }

            ContactListBaseAdapter adapter = this.adapter;
            // Over 5000 member rows a hint is appended, with room for a second line.
            if (adapter != null
                    && adapter.getUserItems() != null
                    && adapter.getUserItems().size() > 5000) {
                StringBuilder text = new StringBuilder().append(bottomText.getText())
                        .append(WwUtil.getStringRes(StringIds2.tooManyMembersHint));
                bottomText.setMaxLines(2);
                bottomText.setText(text);
            }
            bottomText.setVisibility(View.VISIBLE);
            return;
        }
        bottomText.setVisibility(View.GONE);
    }

    public void updateEmptyView() {
        List<ContactItem> dataList = adapter.getDataList();

        // Rows shown outside search: no empty view.
        if (!inEditMode && dataList != null && dataList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            return;
        }
        // Empty actions apply outside search after the first load, or in search with a key, no
        // rows, a back stack and no search running.
        boolean isEmptyActionAllowed = !inEditMode && !isFirstLoad
                || inEditMode && !StringUtil.isNullOrEmpty(searchKey) && isItemsEmpty() && canGoBack() && !mIsSearching;

        Logger3.debug("CommonSelectFragment", "updateEmptyView mInSearchModel = " + inEditMode
                + ", mSearchKey = " + searchKey
                + ", isSearchResultEmpty= " + isItemsEmpty()
                + ", isLastSearchResp = " + canGoBack()
                + ", mIsSearching = " + mIsSearching
                + ", mServerSearchHelper.isAllFinished() = "
                + (mServerSearchHelper == null ? " --" : (Object) Boolean.valueOf(mServerSearchHelper.isAllFinished()))
                + ", shouldShowEmptyView=" + isEmptyActionAllowed);

        if (inEditMode && !StringUtil.isNullOrEmpty(searchKey) && isItemsEmpty() && canGoBack() && !mIsSearching) {
            // Rows still visible win over the no-result message.
            if (adapter.hasVisibleItems()) {
                emptyView.setVisibility(View.GONE);
                return;
            }
            // Show "no result" only once the server search has finished without anything to search
            Boolean[] retValue = mServerSearchHelper.checkNeedSearch("onDataSearchResultCallback", 100L, false, false);
            boolean needUserSearch = retValue[0];
            boolean needDepartmentSearch = retValue[1];
            Logger3.debug("CommonSelectFragment", "updateEmptyView needSearchUser=" + needUserSearch
                    + "\uff0c needSearchDepartment=" + needDepartmentSearch
                    + "\uff0c mServerSearchHelper.isAllFinished()= " + mServerSearchHelper.isAllFinished());
            if (needUserSearch || needDepartmentSearch || !mServerSearchHelper.isAllFinished()) {
                emptyView.setVisibility(View.GONE);
                return;
            }
            showEmptyView(DimenResId.emptySearchIcon, WwUtil.getStringRes(StringIds2.noSearchResult));
        } else {
            hideEmptyView2();
        }

        // Conversation pages -200035 and -200039 with group access forbidden show that message.
        if ((conversationId == -200035L || conversationId == -200039L) && !inEditMode) {
            if (currentDepartment != null && currentDepartment.getInfo().isGroupForbidAccess) {
                showEmptyView(DimenResId.forbidAccessIcon, WwUtil.getStringRes(StringIds2.groupForbidAccess));
                return;
            }
        }

        // Then scene-specific messages; showEmptyView still does nothing while rows exist.
        int scene = selectParams.selectScene;
        if (scene == 105 && isEmptyActionAllowed) {
            showEmptyView(DimenResId.emptyChannelIcon, WwUtil.getStringRes(StringIds2.emptyRelatedChannel));
        } else if (scene == 9999) {
            if (inEditMode && (StringUtil.isNullOrEmpty(searchKey) || !isItemsEmpty() || !canGoBack())) {
                emptyView.setVisibility(View.GONE);
            } else {
                boolean shown = false;
                // Scene 9999 uses the params' text and icon when both are given; the out-friend
                // message on type 21 is shown after it.
                if (!StringUtil.isNullOrEmpty(selectParams.emptyText) && selectParams.emptyIcon > 0) {
                    showEmptyView(selectParams.emptyIcon, selectParams.emptyText);
                    shown = true;
                }

                if (selectParams.showOutFriendEmpty && currentType == 21) {
                    showEmptyView(DimenResId.emptyOutFriendIcon, WwUtil.getStringRes(StringIds2.emptyOutFriend));
                    shown = true;
                }

                if (!shown && DepartmentService.getDepartmentService().IsLimitDisplayOrganization() && canShowBottomBar()) {
                    showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.limitDisplayOrganization));
                }
            }
        } else if (selectParams.showOutFriendEmpty && currentType == 21 && isEmptyActionAllowed) {
            showEmptyView(DimenResId.emptyOutFriendIcon, WwUtil.getStringRes(StringIds2.emptyOutFriend));
        } else if (isPartyMode()
                && (!inEditMode || (!StringUtil.isNullOrEmpty(searchKey) && isItemsEmpty() && canGoBack()))
                && !isFirstLoad && !mIsSearching) {
            showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.emptyParty));
        } else if (DepartmentService.getDepartmentService().IsLimitDisplayOrganization() && canShowBottomBar()) {
            showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.limitDisplayOrganization));
        } else {
            int memberScene = selectParams.selectScene;
            // Member scenes 100, 112, 115 and 125 show the no-members text outside search after
            // the first load; otherwise only scene 2001 has a text.
            if (memberScene != 100 && memberScene != 112 && memberScene != 115 && memberScene != 125
                    || inEditMode && (StringUtil.isNullOrEmpty(searchKey) || !isItemsEmpty() || !canGoBack())
                    || isFirstLoad || inEditMode) {
                if (selectParams.selectScene == 2001 && isEmptyActionAllowed) {
                    showEmptyView(0, WwUtil.getStringRes(StringIds2.emptyGroupAdmin));
                }
            } else {
                showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.emptyMembers));
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        ContactListBaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Distance of the current department from the end of its logic user department path, or -1.
    public final int getLogicDepartmentLevel() {
        Map<Long, List<Department>> logicUserDeptMapCache = CorpManager.getInstance().getLogicUserDeptMapCache(false);
        int level = -1;
        // Several users can match; the last one iterated decides. Example: a path of 4 with the
        // department at index 1 gives 3.
        for (Long userId : logicUserDeptMapCache.keySet()) {
            List<Department> departments = logicUserDeptMapCache.get(userId);
            int indexOf = departments.indexOf(currentDepartment);
            if (indexOf >= 0) {
                level = departments.size() - indexOf;
            }
        }
        return level;
    }

    public void onSelectResult(Intent intent) {
        selectionManager.updateFromIntent(intent);
        onSelectionUpdated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 45321 with RESULT_OK (-1) updates the selection.
        if (requestCode != 100 && requestCode == 45321 && resultCode == -1) {
            onSelectResult(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are ignored.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // The check box carries its row position as its tag.
        if (view.getId() == CommonListItemView.CHECK_BOX_VIEW_ID && view.getTag() != null) {
            onItemCheckClicked((Integer) view.getTag());
        }
    }

    @Override
    public void onConfigChanged() {
        ContactListBaseAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        Logger3.warn("CommonSelectFragment", "onDestroy reset NULL WXEntryActivity.isSuccessFlag=",
                WXEntryActivity.isSuccessFlag);
        // Clears any share flag left pending.
        WXEntryActivity.isSuccessFlag = -1;
        WwUtil.getEventCenter().unregister(eventTopics, this);
        DataSearchHelper helper = searchHelper;
        if (helper != null) {
            helper.release();
        }
        // Forward pickers reset the forward helper.
        if (isForwardMode()) {
            MessageHelper.getInstance().forwardHelperReset();
        }
        unitGroupService.cancel();
        super.onDestroy();
        // The contact observer goes after super.onDestroy, and only when logged in.
        if (AccountManager2.isLoggedIn()) {
            ContactService.getService().removeContactServiceObserver(contactObserver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // UserInfoModel is released only for selectType 126, and the department observer is
        // removed only when the app config enabled it.
        if (126 == selectParams.selectType) {
            UserInfoModel.release();
        }
        if (WwUtil.appConfig.isDepartmentObserverEnabled()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService()
                    .RemoveObserver(departmentObserver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer id is handled before any row lookup.
        if (id == -200047L) {
            onFooterItemClicked();
            return;
        }
        Logger3.log(4, "CommonSelectFragment", "onItemClick start");
        // List positions count header views; adapter positions do not.
        int itemPosition = position - this.listView.getHeaderViewsCount();
        ContactItem item = (ContactItem) adapter.getItem(itemPosition);
        // Select type 123 refuses external users.
        if (selectParams.selectType == 123 && ConversationManager.getInstance().isExternal(item.getUser())) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.externalUserNotSupported),
                    WwUtil.getStringRes(StringIds2.confirmButton), null);
            return;
        }
        if (!StringUtil.isEmpty(selectParams.confirmMessage) && needsItemConfirm(item)) {
            showItemConfirmDialog(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button goes on with the selection, any other choice closes the picker.
                    if (which == -1) {
                        CommonSelectFragment.access(CommonSelectFragment.this, item, itemPosition, id);
                    } else {
                        CommonSelectFragment.this.getActivity().setResult(0);
                        CommonSelectFragment.this.finish();
                    }
                }
            });
            return;
        }
        // Without a confirm message the tap goes straight to the selection chain.
        handleItemSelect(item, itemPosition, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows and the confirm count are redrawn in case picks changed on another page.
        adapter.notifyDataSetChanged();
        updateSelectedCountView();
        refreshSelectionState();
        SelectCallback callback = this.callback;
        if (callback != null) {
            callback.onParamsChanged(selectParams);
        }
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object data) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, data);
        if (TextUtils.equals(topic, "event_topic_department_updata")) {
            // Code 111 on the department topic redraws the rows.
            if (msgCode == 111) {
                Logger3.debug("CommonSelectFragment", "onTPFEvent", "EVENT_MSGCODE_FULL_DEPARTMENT_CACHE_UPDATE");
                ContactListBaseAdapter currentAdapter = adapter;
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }
        } else if (TextUtils.equals(topic, "event_topic_conversation_list_updata")) {
            // Code 129: select type 102 in a CommonSelectActivity refreshes the activity while
            // needRefresh is set; a type 21 page updates its data.
            if (msgCode == 129) {
                CommonSelectFragment_CommonSelectParams params = selectParams;
                if (params != null && params.selectType == 102 && getActivity() instanceof CommonSelectActivity
                        && shouldRefreshActivityData()) {
                    ((CommonSelectActivity) getActivity()).refreshData();
                } else if (currentType == 21) {
                    updateData();
                }
            }
        } else if (TextUtils.equals(topic, "topic_refresh_search_result")) {
            // This topic only redraws.
            refreshView();
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        // A subclass may take the click first.
        if (interceptTopBarClick(view, buttonId)) {
            return;
        }
        // Button 1 goes back, 16 starts search, 64 toggles multi-select and 128 confirms.
        if (buttonId != 1) {
            if (buttonId != 8) {
                if (buttonId != 16) {
                    if (buttonId != 64) {
                        if (buttonId == 128) {
                            onConfirmButtonClicked();
                        }
                    } else {
                        onSecondRightButtonClicked();
                    }
                } else {
                    onRightButtonClicked();
                }
            } else {
                // Button 8 depends on selectType: 104, 126 and 108 close at once, 102 and a multi-select
                // picker (whose button 8 is the counting confirm button) confirm the selection, and all
                // others go back.
                int selectType = selectParams.selectType;
                if (104 == selectType) {
                    finish();
                } else if (126 != selectType && 108 != selectType) {
                    if (102 == selectType || isMultiSelect()) {
                        onConfirmButtonClicked();
                    } else {
                        onBackButtonClicked();
                    }
                } else {
                    finish();
                }
            }
        } else {
            onLeftButtonClicked();
        }
    }

    @Override
    public void onTopResume() {
        // Redraws the top bar and rows and the bottom bar when allowed.
        updateTopBar();
        ContactListBaseAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
        refreshBottomBar();
    }

    public String getMaxSelectTip() {
        try {
            // Precedence: the activity's limitTipText, the select-all tip, scene 1's tip, the
            // activity's maxSelectCount, then the type's default limit. A host that is not a
            // CommonSelectActivity throws ClassCastException, which the empty catch ignores.
            CommonSelectActivity activity = (CommonSelectActivity) getActivity();
            if (activity != null && !StringChecks.isEmpty(activity.mSelectParams.limitTipText)) {
                return activity.mSelectParams.limitTipText;
            }
        } catch (Exception e) {}
        if (ContactSelectUtil.isSelectAllType(selectParams.selectType)) {
            CommonSelectFragment_CommonSelectParams params = selectParams;
            return getString(params.isSelectAllMembers ? StringIds2.selectAllLimitTip : StringIds2.memberLimitTip,
                    Integer.valueOf(CommonSelectAdapter.maxCountForMode(params.selectType, true)));
        }
        if (selectParams.scene == 1) {
            return getString(StringIds2.singleSceneTip);
        }
        try {
            CommonSelectActivity activity = (CommonSelectActivity) getActivity();
            if (activity != null) {
                int maxCount = activity.mSelectParams.maxSelectCount;
                if (maxCount > 0) {
                    return getString(StringIds2.maxSelectTip, Integer.valueOf(maxCount));
                }
            }
        } catch (Exception e) {}
        return getString(StringIds2.maxSelectTip, Integer.valueOf(ContactSelectUtil.getMaxSelectCount(selectParams.selectType, true)));
    }

    public boolean canSelectAll() {
        CommonSelectFragment_CommonSelectParams params = selectParams;
        boolean result = true;
        if (params == null) {
            return true;
        }
        int policy = params.selectAllPolicy;
        // Policy 2 never allows it, policy 1 always does.
        if (policy == 2) {
            return false;
        }
        if (policy == 1) {
            return true;
        }
        int selectType = params.selectType;
        if (selectType == 117) {
            return false;
        }
        // 126 allows it only with multi-select and select flag 32 or 16; every other type except
        // 117 allows it.
        return selectType == 126 && (!params.isMultiSelect || !hasAllFlags(params.selectFlags, 32)
                && !hasAllFlags(selectParams.selectFlags, 16)) ? false : result;
    }

    public void updateIndexTitles() {
        boolean sortEnabled = isSortEnabled();
        boolean hasTitles = false;
        // Sorting and letter titles apply only for sort types other than 0, 2 and 3.
        if (sortEnabled) {
            if (isConversationOrder()) {
                adapter.sortByConversation();
            } else {
                adapter.sortByAZ();
            }
            if (isIndexEnabled()) {
                ArrayList list;
                if (isConversationOrder()) {
                    list = ContactSelectUtil.buildConversationIndexTitles(adapter.getDataList(), selectParams.conversationId);
                } else {
                    list = ContactSelectUtil.buildIndexTitles(adapter.getDataList());
                }
                if (list != null) {
                    String[] titles = extraNames = (String[]) list.toArray(new String[0]);
                    adapter.setIndexTitles(titles);
                }
            }
        }
        // This subclass builds titles from its rows from the first member on.
        if (this instanceof CustomerServiceRuleMemberSelectList2Fragment) {
            List<ContactItem> list = adapter.getDataList();
            // Index titles start at the first member entry; without one the whole list is used.
            int start = 0;
            while (true) {
                if (start >= list.size()) {
                    start = 0;
                    break;
                }
                if (list.get(start).getType() == 1) {
                    break;
                }
                start++;
            }
            List<ContactItem> memberItems = list.subList(start, list.size());
            List titleList = null;
            if (WwUtil.getSize(memberItems) > 0) {
                titleList = ContactSelectUtil.buildTypeIndexTitles(memberItems);
            }
            if (titleList != null) {
                String[] titles = extraNames = (String[]) titleList.toArray(new String[0]);
                adapter.setIndexTitles(titles);
            }
        }
        CommonSelectAdapter currentAdapter = adapter;
        String[] titles = extraNames;
        // hasTitles stays false, so the index shows exactly when extraNames is non-empty, which
        // may still hold titles from an earlier call.
        currentAdapter.setShowIndex(titles != null && titles.length > 0 ? true : hasTitles);
    }

    public void updateIndexView() {
        View indexView = this.indexTitleView;
        if (indexView == null) {
            return;
        }
        String[] titles = extraNames;
        // The letter index hides during a search.
        if (titles != null && titles.length > 0 && !inEditMode) {
            Logger3.info("CommonSelectFragment", "updateIndexView mIndexTitles=" + Arrays.toString(extraNames));
            this.indexTitleView.setTitles(extraNames);
            this.indexTitleView.setVisibility(0);
        } else {
            indexView.setVisibility(8);
        }
    }

    public String getMaxSelectTipForType(int selectMode) {
        if (isSelectAllTitleMode()) {
            return getString(StringIds2.memberLimitTip, Integer.valueOf(CommonSelectAdapter.maxCountForMode(selectParams.selectType, true)));
        }
        if (selectParams.scene == 1) {
            return getString(StringIds2.singleSceneTip);
        }
        // A missing activity or another host throws, and the catch falls to the type's default
        // limit.
        try {
            CommonSelectActivity activity = (CommonSelectActivity) getActivity();
            if (!StringChecks.isEmpty(activity.mSelectParams.limitTipText)) {
                return activity.mSelectParams.limitTipText;
            }
            CommonSelectFragment_CommonSelectParams mSelectParams = activity.mSelectParams;
            if (mSelectParams.selectType == 126) {
                return getMaxSelectTipForMixed(activity, selectMode);
            }
            int maxCount = mSelectParams.maxSelectCount;
            if (maxCount > 0) {
                return getString(StringIds2.maxSelectTip, Integer.valueOf(maxCount));
            }
        } catch (Exception e) {}
        return getString(StringIds2.maxSelectTip, Integer.valueOf(CommonSelectAdapter.maxCountForMode(selectParams.selectType, true)));
    }

    public final boolean isForwardMode() {
        CommonSelectFragment_CommonSelectParams params = selectParams;
        boolean result = true;
        boolean forward;
        if (params != null) {
            forward = params.forwardMode;
            int selectType = params.selectType;
            // 102 and 130 ignore forwardMode: only scenes 0 and -1 count as forwarding.
            if (selectType == 102 || selectType == 130) {
                int scene = params.scene;
                if (scene == 0 || scene == -1) {
                    forward = true;
                } else {
                    forward = false;
                }
            }
        } else {
            forward = false;
        }
        // True also while a contact is being chosen through ChooseContactUtil.
        return !forward && !ChooseContactUtil.Companion.isChoosingContact() ? false : result;
    }

    public final void onUserOrConversationItemClick(Integer position, boolean selected, ContactItem item) {
        if (item == null) {
            Logger3.log(6, "CommonSelectFragment", "onUserOrConversationItemClick item is null position " + position);
            return;
        }
        CommonSelectFragment_CommonSelectParams params = selectParams;
        // needWeixinCheck is 0 only for a new group (id -1) without forceCreateGroup while this
        // row is the only pick: none picked yet, or one picked and this row selected.
        int needWeixinCheck = (params.conversationId == -1L ? 1 : 0) != 0 && !params.forceCreateGroup
                && (adapter.getSelectedItems().size() == 1 && selected || adapter.getSelectedItems().size() == 0) ? 0 : 1;
        int type;
        int weixinRestricted;
        // weixinRestricted is set when the config disallows such users, outside select types 125,
        // 110, 111 and 112.
        if (!WwUtil.config.isWeixinUserSelectAllowed() && (type = selectParams.selectType) != 125 && type != 110
                && type != 111 && type != 112) {
            weixinRestricted = 1;
        } else {
            weixinRestricted = 0;
        }
        int selectType = selectParams.selectType;
        if ((selectType == 110 || selectType == 111 || selectType == 112 || weixinRestricted != 0) && needWeixinCheck != 0) {
            Iterator<ContactItem> iterator = adapter.getSelectedItems().iterator();
            int hasWeixinUser;
            while (true) {
                if (!iterator.hasNext()) {
                    hasWeixinUser = 0;
                    break;
                }
                ContactItem selectedItem = iterator.next();
                if (selectedItem.getUser() != null && selectedItem.getUser().isWeixinXidUser()) {
                    hasWeixinUser = 1;
                    break;
                }
            }
            // A row for which isWeixinXidUser holds, picked or tapped, stops the tap unless
            // allowWeixinUser; the message depends on weixinRestricted.
            if ((hasWeixinUser != 0 || item.getUser() != null && item.getUser().isWeixinXidUser()) && !selectParams.allowWeixinUser) {
                if (weixinRestricted != 0) {
                    DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.weixinUserNotAllowedTip),
                            WwUtil.getStringRes(StringIds2.confirmButton), null);
                } else {
                    DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.weixinUserNotAllowedInGroupTip),
                            WwUtil.getStringRes(StringIds2.acknowledgeButton), null);
                }
                return;
            }
        }
        // requireAddedContact refuses such users not yet added as contacts.
        if (selectParams.requireAddedContact && item.getUser() != null && item.getUser().isWeixinXidUser()
                && !ContactService.getService().IsContactAdded(item.getUser().getRemoteId())) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.weixinContactNotAddedTip),
                    WwUtil.getStringRes(StringIds2.confirmButton), null);
            return;
        }
        CommonSelectFragment_CommonSelectParams currentParams = selectParams;
        // Select type 102: onlyInternal refuses external conversations and out friends,
        // onlyExternal refuses internal members and conversations.
        if (currentParams.selectType == 102) {
            if (currentParams.onlyInternal && (item.getItemData() instanceof ConversationItem2
                    && ((ConversationItem2) item.getItemData()).isExternal() || item.isOutFriend())) {
                String defaultTip = WwUtil.getStringRes(StringIds2.outerChatNotAllowedTip);
                String message = item.isOuterUser() ? !StringUtil.isEmpty(selectParams.externalForbidTip)
                        ? selectParams.externalForbidTip : WwUtil.getStringRes(StringIds2.outerFriendNotAllowedTip) : defaultTip;
                DialogHelper.showTitledAlert(getContext(), null, message, WwUtil.getStringRes(StringIds2.gotItButton), null, null);
                return;
            }
            if (selectParams.onlyExternal && (item.mType == 1 && !item.isOutFriend()
                    || item.mType == 3 && item.getItemData() != null && item.getItemData() instanceof ConversationItem2
                    && !((ConversationItem2) item.getItemData()).isExternal())) {
                DialogHelper.showTitledAlert(getContext(), null, WwUtil.getStringRes(StringIds2.innerChatNotAllowedTip),
                        WwUtil.getStringRes(StringIds2.gotItButton), null, null);
                return;
            }
        }
        int inSameConversation;
        // When the corp disallows out friends, a user from another corp is refused unless already
        // a member of the params' conversation, matched by SaaS vid against either id.
        if (!CorpManager.getInstance().isCorpAllowOutFriend() && item.getUser() != null && !item.getUser().isLoginSameCorp()) {
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(selectParams.conversationId);
            int found;
            search: {
                if (conversationItem != null) {
                    for (GroupMember member : conversationItem.getMembers()) {
                        long saasVid = member.getUser().getSaasVid();
                        if (saasVid != item.getUser().getRemoteId() && item.getUser().getSaasVid() != saasVid) {
                            continue;
                        }
                        found = 1;
                        break search;
                    }
                }
                found = 0;
            }
            if (found != 0) {
                inSameConversation = 1;
            } else {
                inSameConversation = 0;
            }
        } else {
            inSameConversation = 0;
        }
        if (inSameConversation == 0 && !CorpManager.getInstance().isCorpAllowOutFriend() && item.getUser() != null
                && !item.getUser().isLoginSameCorp()) {
            DialogHelper.showTitledAlert(getContext(), WwUtil.getStringRes(StringIds2.outerFriendDisabledTitle), null,
                    WwUtil.getStringRes(StringIds2.confirmButton), null, null);
            return;
        }
        // Member rows outside select type 1129 face the chat permission check: select flag 1 skips
        // the apply dialog in the first branch and the denial in the second.
        if (item.mType == 1 && selectParams.selectType != 1129) {
            if (isApplyChatForAll()) {
                if (ContactManager.checkChatPermission(item.getUser()) == IContactManager.ChatPermissionCheckResult.RequestChatApply
                        && !hasAllFlags(selectParams.selectFlags, 1)) {
                    ContactDetailActivity.showChatApplyDialog(getActivity(), false, item.getItemId());
                    Logger3.log(4, "CommonSelectFragment", "showChatApplyDialog isApplychatForAlll");
                    return;
                }
            } else if (!WwUtil.config.isChatPermissionCheckSkipped()) {
                IContactManager.ChatPermissionCheckResult result = ContactManager.checkChatPermission(item.getUser());
                if (result == IContactManager.ChatPermissionCheckResult.Deny && !hasAllFlags(selectParams.selectFlags, 1)) {
                    String message = String.format(getString(StringIds2.chatDeniedFormat), item.getUser().getName());
                    DialogHelper.showAlert(getActivity(), null, message, WwUtil.getStringRes(StringIds2.confirmButton), null);
                    return;
                }
                if (result == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                    ContactDetailActivity.showChatApplyDialog(getActivity(), false, item.getUser().getRemoteId());
                    Logger3.log(4, "CommonSelectFragment", "showChatApplyDialog");
                    return;
                }
            }
        }
        // requireAddedContact refuses internal conversations that are not single chats.
        if (item.mType == 3 && selectParams.requireAddedContact && item.getItemData() != null
                && item.getItemData() instanceof ConversationItem2 && !((ConversationItem2) item.getItemData()).isExternal()
                && !((ConversationItem2) item.getItemData()).isSingleChat()) {
            DialogHelper.showTitledAlert(getContext(), WwUtil.getStringRes(StringIds2.conversationNotAllowedTitle), null,
                    WwUtil.getStringRes(StringIds2.confirmButton), null, null);
            return;
        }
        // Single chats of type 102 with requireAddedContact, then all single chats of type 102,
        // may need a chat apply for the other user.
        if (item.mType == 3) {
            CommonSelectFragment_CommonSelectParams checkParams = selectParams;
            if (checkParams.requireAddedContact && checkParams.selectType == 102) {
                ConversationItem2 mConvsationItem = item.mConvsationItem;
                if (mConvsationItem != null && mConvsationItem.isSingleChat()) {
                    User otherUser = ConversationManager.getInstance().getOtherUser(item.mConvsationItem);
                    if (!WwUtil.config.isChatPermissionCheckSkipped() && ContactManager.getChatPermissionWithArch(otherUser, false, true)
                            == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                        ContactDetailActivity.showChatApplyDialog(getActivity(), false, otherUser.getRemoteId());
                        return;
                    }
                }
            }
        }
        if (item.mType == 3 && selectParams.selectType == 102) {
            ConversationItem2 mConvsationItem = item.mConvsationItem;
            if (mConvsationItem != null && mConvsationItem.isSingleChat()) {
                User otherUser = ConversationManager.getInstance().getOtherUser(item.mConvsationItem);
                if (!WwUtil.config.isChatPermissionCheckSkipped() && ContactManager.getChatPermissionWithArch(otherUser, true, false)
                        == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                    ContactDetailActivity.showChatApplyDialog(getActivity(), false, otherUser.getRemoteId());
                    return;
                }
            }
        }
        // With app 10077 present and checkEmergencyRange, a new member pick must pass the range
        // check; SaaS-only users are refused at once.
        if (AppEventReporter.getInstance().getAppInfo(10077L) != null && item.mType == 1 && selectParams.checkEmergencyRange
                && !adapter.isItemChecked(item)) {
            if (item.getUser().isOnlySaasUser()) {
                String message = String.format(getString(StringIds2.notInEmergencyRangeFormat), item.getUser().getName());
                DialogHelper.showAlert(getActivity(), null, message, WwUtil.getStringRes(StringIds2.confirmButton), null);
                return;
            }
            // The selection only goes on once the user is confirmed to be in the send range.
            EmergencyService.getService().IsUserInSendRange(item.getUser(), new IEmergencyIsUserInSendRangeCallBack() {
                @Override
                public void onResult(int errorCode, boolean inRange) {
                    if (inRange) {
                        CommonSelectFragment.access(CommonSelectFragment.this, position, selected, item);
                    } else {
                        String message = String.format(CommonSelectFragment.this.getString(StringIds2.notInEmergencyRangeFormat),
                                item.getUser().getName());
                        DialogHelper.showAlert(CommonSelectFragment.this.getActivity(), null, message,
                                WwUtil.getStringRes(StringIds2.confirmButton), null);
                    }
                }
            });
            return;
        }
        // Every check passed: the row flips.
        applyItemSelection(position, selected, item);
    }

    public final void updateLargeArchAllowSelectAll(Callback2<Boolean, Boolean> callback) {
        // Outside large-arch, or without select-all, the answer is true at once.
        if (WwUtil.config.isLargeArch() && canSelectAll()) {
            Department department = currentDepartment;
            // No department: false at once.
            if (department == null) {
                Logger3.warn("CommonSelectFragment", "updateLargeArchAllowSelectAll mCurrentDept is null");
                queryCheckStateAsync(false, callback);
                return;
            }
            Logger3.info("CommonSelectFragment", "updateLargeArchAllowSelectAll mCurrentDept ", department);
            UnitManager.getInstance().checkPartyInUnit(department.getRemoteId(), new ICheckPartyInUnitCallback() {
                @Override
                public void onResult(int errorCode, boolean allow) {
                    Logger3.info("CommonSelectFragment",
                            "updateLargeArchAllowSelectAll checkPartyInUnit, departmentRemoteId: " + department.getRemoteId()
                            + ", name: " + department.getName() + ", allow: " + allow + ", errorCode: " + errorCode
                            + ", mSelectParams: " + CommonSelectFragment.this.selectParams + ", this: " + this);
                    // Any error counts as not allowed.
                    if (errorCode == 0) {
                        CommonSelectFragment.this.queryCheckStateAsync(allow, callback);
                        return;
                    }
                    CommonSelectFragment.this.queryCheckStateAsync(false, callback);
                }
            });
            return;
        }
        queryCheckStateAsync(true, callback);
    }

    public final String getMaxSelectTipForMixed(CommonSelectActivity activity, int selectMode) {
        List<ContactItem> list = activity.getSelectedItems();
        int hasMember;
        int hasParty;
        // Mode 1 starts as members, mode 2 as parties or members by select flag 32, other modes as
        // neither; the current picks add the other kinds.
        if (selectMode != 1) {
            if (selectMode != 2) {
                hasMember = 0;
                hasParty = 0;
            } else if (!ContactSelectUtil.hasFlag(selectParams.selectFlags, 32)) {
                hasMember = 0;
                hasParty = 1;
            } else {
                hasMember = 1;
                hasParty = 0;
            }
        } else {
            hasMember = 1;
            hasParty = 0;
        }
        for (ContactItem item : list) {
            if (hasMember != 0 && hasParty != 0) {
                break;
            }
            int type = item.getType();
            if (type != 1) {
                if (type != 2) {
                    continue;
                }
                hasParty = 1;
                continue;
            }
            hasMember = 1;
        }
        // Example: mode 1 with a department picked gives the member-and-party tip; a limit of 0 or
        // less becomes 2000.
        int maxCount = activity.mSelectParams.maxSelectCount;
        if (maxCount <= 0) {
            maxCount = 2000;
        }
        if (hasMember != 0 && hasParty != 0) {
            return getString(StringIds2.maxSelectMemberAndPartyTip, Integer.valueOf(maxCount));
        }
        if (hasMember != 0) {
            return getString(StringIds2.maxSelectMemberTip, Integer.valueOf(maxCount));
        }
        if (hasParty != 0) {
            return getString(StringIds2.maxSelectPartyTip, Integer.valueOf(maxCount));
        }
        return getString(StringIds2.maxSelectTip, Integer.valueOf(maxCount));
    }

    public final void openAllMembersPicker() {
        CommonSelectFragment_CommonSelectParams params = selectParams.clone();
        // All members are listed on page 997 with select type 100.
        params.selectType = 100;
        params.title = WwUtil.getStringRes(StringIds2.allMembersTitle);
        openDepartmentWithParams(null, 997, params);
    }

    public void refreshSearchState() {
        int sel_mode = this.selectParams.type;
        // Only params type 100 and 125 are handled.
        if (sel_mode != 100 && sel_mode != 125) {
            return;
        }
        // In search, only a key with no rows on a page with a back stack goes on.
        if (this.inEditMode && (StringUtil.isBlank(searchKey) || !isItemsEmpty() || !canGoBack())) {
            return;
        }
        // First load with no rows: in search the empty view hides, otherwise a server search
        // starts.
        if (this.isFirstLoad && this.allItems.size() <= 0) {
            if (this.inEditMode) {
                hideEmptyView();
                return;
            } else {
                startServerSearch();
                return;
            }
        }
        hideEmptyView();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Views are touched only while attached.
        if (isAdded()) {
            showTopBar();
            updateEmptyView();
            refreshSearchState();
            updateSearchLoading();
            updateIndexView();
            updateContactCount();
        }
    }

    public final void updateSearchLoading() {
        FrameLayout frameLayout = this.loadingView;
        if (frameLayout == null) {
            Logger3.debug("CommonSelectFragment", "updateSearchLoading mSearchLoading is null!");
            return;
        }
        // Hidden by default; shown again only while searching for a non-empty key.
        frameLayout.setVisibility(8);
        if (this.inEditMode && !TextUtils.isEmpty(searchKey)) {
            if (this.isDepartmentPending || this.mServerSearchHelper.isServerSearching()) {
                this.loadingView.setVisibility(0);
                Logger3.info("CommonSelectFragment", "updateSearchLoading mIsSearching", Boolean.valueOf(this.isDepartmentPending), "serverSearching", Boolean.valueOf(this.mServerSearchHelper.isServerSearching()));
                return;
            }
            // Otherwise shown while the helper still needs a user or department server search.
            Boolean[] need_search_array = this.mServerSearchHelper.checkNeedServerSearch("CommonSelectFragment.updateSearchLoading", 100L, false, false);
            if (need_search_array[0].booleanValue() || need_search_array[1].booleanValue()) {
                Logger3.info("CommonSelectFragment", "updateSearchLoading need post server search, need_search_user", need_search_array[0], "need_search_dept", need_search_array[1]);
                this.loadingView.setVisibility(0);
            } else if (this.adapter.isEmpty() && !this.adapter.isLoadingMore()) {
                Logger3.info("CommonSelectFragment", "updateSearchLoading search result empty");
            }
        }
    }

    public final int getItemType(ContactItem item) {
        int type = 1000;
        // Row -1998 always gets the default 1000.
        if (item.getItemId() == -1998) {
            return 1000;
        }
        // Tagged rows: out friends, external users, rows -200007 and -200031, and external group
        // conversations.
        boolean hasTag = (item.isOutFriend() || item.isExternalUser()) || item.getItemId() == -200007 || item.getItemId() == -200031 || ((item.mType == 3 && (item.getItemData() instanceof ConversationItem2) && ((ConversationItem2) item.getItemData()).isExternalGroup()));
        int mode = this.selectParams.type;
        // Types 110 to 112 use 105 or 106, or 1105 or 1106 without multi-select; customItemLayout
        // uses 203 or 202, or 1203 or 1202. Example: type 111, multi-select, tagged row gives 105.
        if (mode == 112 || mode == 111 || mode == 110) {
            type = this.selectParams.multiSelectEnabled ? hasTag ? 105 : 106 : hasTag ? 1105 : 1106;
        } else if (this.selectParams.customItemLayout) {
            type = this.selectParams.multiSelectEnabled ? hasTag ? 203 : 202 : hasTag ? 1203 : 1202;
        }
        return type;
    }

    public void reloadData() {
        setUpParams();
        updateData();
    }

    public void showTopBar() {
        // Search mode leaves the search bar untouched.
        if (this.inEditMode) {
            return;
        }
        this.topBar.setButton(1, DimenResId.topbarLeftIcon, null);
        // The search button only on pages that are neither department codes nor the lists 997 to
        // 999.
        if (!isDepartmentCode(this.currentType) && !isLimitCode(this.currentType)) {
            this.topBar.setButton(16, DimenResId.topbarRightIcon, null);
        }
        boolean skip_update = false;
        // Type 117 keeps its title on top-level pages; otherwise a department's name replaces the
        // title.
        if (this.selectParams.type == 117) {
            if (this.hasPendingLoad && !StringChecks.isEmpty(this.title)) {
                skip_update = true;
            }
        } else if (this.selectParams.type == 9999 && this.currentType == 21) {
            this.title = WwUtil.getStringRes(this.selectParams.useAltTitle ? StringIds2.titleType21Alt : StringIds2.titleType21);
        }
        if (!skip_update && this.currentDepartment != null && !TextUtils.isEmpty(this.currentDepartment.getInfo().name)) {
            this.title = this.currentDepartment.getInfo().name;
        }
        int leftButtonIcon = -1;
        if (this.currentDepartment != null) {
            leftButtonIcon = DimenResId.topbarBackIcon;
        }
        // Without a title, entry modes 4, 8, 18 and 19 get fixed ones.
        if (this.title == null) {
            int i = this.currentType;
            if (4 == i) {
                this.title = WwUtil.getStringRes(StringIds2.titleType4);
            } else if (8 == i) {
                this.title = WwUtil.getStringRes(StringIds2.titleType8);
            } else if (18 == i) {
                this.title = StringReplacer.getLocalizedString(StringIds2.titleType18);
            } else if (19 == i) {
                this.title = WwUtil.getStringRes(StringIds2.titleType19);
            }
        }
        if (this.selectParams.type == 9999 && this.currentType == -3 && this.selectParams.useAltTitle) {
            this.title = this.searchKeyword;
            this.topBar.setButton(2, -1, this.searchKeyword, this.adapter.getCount() > 0 ? WwUtil.formatStringRes(StringIds2.titleCountFormat, Integer.valueOf(this.adapter.getCount())) : "");
        } else {
            this.topBar.setButton(2, -1, this.title);
        }
        // Later calls for buttons 2 and 8 replace earlier ones, so the last call below decides
        // what shows.
        this.topBar.setButton(2, -1, this.title);
        // Type 109 gets its own icons; others the select-all handling and, off the top level,
        // button 8.
        if (109 == this.selectParams.type) {
            this.topBar.setButton(1, DimenResId.topbarLeftIconAlt, null);
            this.topBar.setButton(16, DimenResId.topbarRightIconAlt, null);
            this.topBar.setRightButtonBackground(DimenResId.topbarRightBackground);
        } else {
            updateTopBarForSelectAll(leftButtonIcon);
            if ((104 != this.selectParams.type || !this.hasPendingLoad) && !this.hasPendingLoad) {
                this.topBar.setButton(8, leftButtonIcon, -1);
            }
        }
        if (this.currentType == 21) {
            this.title = WwUtil.getStringRes(this.selectParams.useAltTitle ? StringIds2.titleType21Alt : StringIds2.titleType21);
            if (this.selectParams.hideSelectAll) {
                this.topBar.setButton(64, 0, null);
            }
        }
        if (this.selectParams.type == 9999 && this.currentType == -3 && this.selectParams.useAltTitle) {
            this.title = this.searchKeyword;
            this.topBar.setButton(2, -1, this.searchKeyword, this.mSelectedCount > 0 ? WwUtil.formatStringRes(StringIds2.titleCountFormat, Integer.valueOf(this.mSelectedCount)) : "");
        } else {
            this.topBar.setButton(2, -1, this.title);
        }
        // Button 8 at the end: a back icon for single select, no icon otherwise.
        if (isSingleMode()) {
            this.topBar.setButton(8, DimenResId.topbarBackIcon, -1);
        } else {
            this.topBar.setButton(8, 0, -1);
        }
        updateLeftButton();
        updateSelectedCountButton();
    }

    @Override
    public void updateData() {
        // Search shows dataList; otherwise fixDataSource decides what to load.
        if (this.inEditMode) {
            refreshDataList();
        } else {
            fixDataSource();
        }
    }

    public boolean isCheckable() {
        // Type -5 pages are never checkable.
        if (this.currentType == -5) {
            return false;
        }
        return this.selectParams.checkable;
    }

    public void updateSelectedCountButton() {
        if (!isMultiSelect()) {
            return;
        }
        // The confirm button shows the pick count and is disabled with no picks.
        int size = this.adapter.getSelectedItems().size();
        if (size > 0) {
            this.topBar.setButtonEnabled(8, true);
            this.topBar.setButton(8, 0, getString(StringIds2.confirmWithCount, Integer.valueOf(size)));
            return;
        }
        this.topBar.setButtonEnabled(8, false);
        this.topBar.setButton(8, 0, StringIds2.confirm);
    }

    public final int getInsertPosition() {
        int selfIndex = getDepartmentIndex();
        // Example: own department at path index 2 gives 3; not on the path with displayMode 2
        // gives 3, with displayMode 0 gives 0.
        if (selfIndex < 0) {
            int i = this.displayMode;
            if (i > 0) {
                return 1 + i;
            }
            return 0;
        }
        return selfIndex + 1;
    }

    public final void updateTopBarForSelectAll(int leftButtonIcon) {
        if (isCheckboxVisible()) {
            // With check boxes: all selected removes the button, selectable rows show it checked,
            // otherwise unchecked.
            if (isAllSelected()) {
                this.topBar.setButton(64, 0, null);
                return;
            } else if (hasSelectableItems()) {
                this.topBar.setButton(64, DimenResId.selectAllChecked, null);
                return;
            } else {
                this.topBar.setButton(64, DimenResId.selectAllUnchecked, null);
                return;
            }
        }
        if (isSimpleTopBar()) {
            this.topBar.setButton(8, leftButtonIcon, -1);
            return;
        }
        int type = this.selectParams.type;
        boolean visible = type == 100 || type == 1000 || type == 124 || type == 110 || type == 112 || type == 111
                || type == 126 || type == 9999;
        boolean wholeStaffConversation = ConversationManager.getInstance().isWholeStaffConversation(this.selectParams.conversationId);
        // Select-all for department pages of the listed types, not on the whole-staff
        // conversation's type 4, not when multi-select opens first, not on list 998.
        if (this.selectParams.isSelectable && hasDepartment() && ContactConfig.canSelectAll && visible
                && (!wholeStaffConversation || this.currentType != 4) && !needOpenMultiSelect() && this.currentType != 998) {
            // Pages of only guidance departments get no button.
            if (!hasNonGuidanceItems()) {
                return;
            }
            // The checked state is recomputed before the button is set.
            this.hasLoadedOnce = checkSelectedState();
            if (WwUtil.appService.isLargeArchEnabled()) {
                updateLargeArchAllowSelectAll((selected, enabled) -> updateSelectAllButton(selected, enabled));
            } else {
                Logger3.info("CommonSelectFragment", "updateTopBarForSelectAll selectDeparmentChildren", Boolean.valueOf(canSelectAll()), "mCurrentDept", Boolean.valueOf(this.currentDepartment == null));
                updateSelectAllState();
            }
            return;
        }
        if (this.currentType == 21 && this.selectParams.hideSelectAll) {
            this.topBar.setButton(64, 0, null);
        }
    }

    @Override
    public boolean isItemSelectable(ContactItem item, int depId, long itemId) {
        ItemSelectChecker selectableProvider = this.owner;
        if (selectableProvider != null) {
            return selectableProvider.isItemSelectable(item, depId, itemId);
        }
        return false;
    }

    public final void loadFavoriteDepartments() {
        // Limited display on the favourites page, the feature off, or no favourites shows the
        // departments unsorted; otherwise they are sorted by favourites and shown from the
        // callback.
        if (currentType == 100 && DepartmentService.getDepartmentService().IsLimitDisplayOrganization()) {
            showContactList(allDepartmentItems);
        } else if (!WwUtil.appService.isFavoriteDepartmentEnabled()) {
            showContactList(allDepartmentItems);
        } else {
            long[] favorite_ids = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getFavoriteDepartments();
            if (EmptyUtil.isEmpty(favorite_ids)) {
                showContactList(allDepartmentItems);
            } else {
                FavoriteDepartmentHelper.getInstance().sortByFavorites(allDepartmentItems, favorite_ids, new FavoriteDepartmentHelper.Callback() {
                    @Override
                    public void onResult(List<ContactItem> list) {
                        CommonSelectFragment.showContacts(CommonSelectFragment.this, list);
                    }
                });
            }
        }
    }

    public final void navigateToDepartment(Department dept, ItemSelectChecker selectable_provider, int type, long new_id) {
        String tag;
        CommonSelectFragment fragment = createNew();
        // Unlike openDepartment, the options object is shared, not cloned, and the type and row id
        // are set after the params.
        fragment.setOwner(selectable_provider);
        fragment.setCurrentDepartment(dept);
        fragment.setSelectMode(this.fragmentContainerId);
        fragment.setSelectListener(this.selectListener);
        fragment.setPreselected(this.preselectedItems, this.preselectedIds, this.disabledIds);
        fragment.setParams(this.selectParams);
        fragment.setFilter(this.filter);
        fragment.setCurrentType(type);
        fragment.setLastUpdate(new_id);
        List<String> departments = new ArrayList<>();
        if (this.departmentPath != null) {
            departments.addAll(this.departmentPath);
        }
        // The path grows by this page's department name.
        if (this.currentDepartment != null && this.currentDepartment.getInfo() != null) {
            departments.add(UserIdDispatcher.buildDepartmentName(this.currentDepartment));
        }
        Logger3.debug("CommonSelectFragment", "navDepartment departmentPath", departments);
        fragment.setFilterTags(departments);
        fragment.setDisplayMode(getInsertPosition());
        // Top-level children go under the root tag.
        if (fragment.hasPendingLoad) {
            tag = "contact_department_root_tag";
        } else {
            tag = null;
        }
        addFragment(fragment, tag, this.fragmentContainerId);
    }

    public final void updateLeftButton() {
        // Only select type 102 without rightButtonHidden: state 0 shows one icon, -1 none, any
        // other the alternate icon.
        if (this.selectParams.type == 102 && !this.selectParams.rightButtonHidden) {
            int state = this.selectParams.rightButtonState;
            if (state == 0) {
                this.topBar.setButton(8, DimenResId.memberButtonIcon, null);
            } else if (state == -1) {
                this.topBar.setButton(8, -1, null);
            } else {
                this.topBar.setButton(8, DimenResId.memberButtonIconAlt, null);
            }
        }
    }

    public void updateFlags(String filter_key, int flag) {
        // Example: flag 1 with flags 2 gives 3 when the key still matches and 2 when not; the
        // comparison is exact.
        if (filter_key == null || !filter_key.equals(searchKey)) {
            this.flags &= ~flag;
        } else {
            this.flags |= flag;
        }
    }

    public boolean checkSelectionAllowed(Collection<ContactItem> new_items, int new_count) {
        // True when the new picks go over a limit: the adapter's own is checked first, else that of
        // the hosting CommonSelectActivity (no such host: no limit).
        CommonSelectAdapter commonSelectAdapter = this.adapter;
        if (commonSelectAdapter instanceof SelectLimitAdapter) {
            return ((SelectLimitAdapter) commonSelectAdapter).isOverSelectLimit(getActivity(), new_items);
        }
        if (!(getActivity() instanceof CommonSelectActivity)) {
            return false;
        }
        return ((CommonSelectActivity) getActivity()).checkSelectLimit(new_items, new_count, false);
    }

    public final void openDepartment(Department department, ItemSelectChecker owner, int type, CommonSelectFragment_CommonSelectParams params, long last_update, String search_keyword, int selection_limit) {
        // A department is preloaded and cached before its page exists.
        if (department != null) {
            UserInfoModel.preloadDepartmentInfo(department.getRemoteId(), null);
            UserInfoModel.cacheDepartment(department);
        }
        CommonSelectFragment dep_fragment = createNew();
        dep_fragment.setOwner(owner);
        dep_fragment.setCurrentDepartment(department);
        dep_fragment.setCurrentType(type);
        dep_fragment.setSelectMode(this.fragmentContainerId);
        dep_fragment.setSelectListener(this.selectListener);
        dep_fragment.setPreselected(this.preselectedItems, this.preselectedIds, this.disabledIds);
        dep_fragment.setParams(params);
        // The child gets a clone of the options, so its changes do not reach this page.
        dep_fragment.setFilter(copyOptions(this.filter));
        dep_fragment.setSearchKeyword(search_keyword);
        dep_fragment.setLastUpdate(last_update);
        dep_fragment.setMaxSelect(selection_limit);
        // Select-all handling carries over, and starts at a root department.
        dep_fragment.setSelectAll(this.allowSelect || isRootDepartment(department));
        // Only department-code pages get the callback.
        if (isDepartmentCode(type)) {
            dep_fragment.setCallback(this.callback);
        }
        String tag = null;
        // Top-level children go under the root tag that popToRootFragment pops to.
        if (dep_fragment.hasPendingLoad) {
            tag = "contact_department_root_tag";
        }
        getActivity();
        if (getFragmentManager() != null) {
            addFragment(dep_fragment, tag, this.fragmentContainerId);
        } else {
            Logger3.error("CommonSelectFragment", "openDepartment getFragmentManager() == null");
        }
    }

    public final void updateSelectAllState() {
        if (this.hasLoadedOnce) {
            this.topBar.setButton(64, DimenResId.selectAllChecked, null);
        } else {
            this.topBar.setButton(64, DimenResId.selectAllUnchecked, null);
        }
    }

    public void addSearchResults(List<ContactItem> result_list, int bold_prefix_size) {
        List<ContactItem> list = filterContactItems(result_list);
        List<ContactItem> tempList = new ArrayList<>();
        // Any header id other than -1001 adds one header row, then the rows, when any pass the
        // filter.
        if (bold_prefix_size != -1001) {
            if (list != null && list.size() > 0) {
                this.dataList.add(new ContactItem(bold_prefix_size, 0));
                new StringBuilder().append("addSearchResultList 添加了 header: ").append(bold_prefix_size);
                this.dataList.addAll(list);
            }
            return;
        }
        // -1001 puts a member header before the first member and a department header (-1005)
        // before the first department, in list order. Example: [member, department, member] gives
        // [header, member, header, department, member].
        if (list != null && list.size() > 0) {
            boolean add_email_header = true;
            boolean add_phone_header = true;
            for (ContactItem item : list) {
                if (item.mType == 1 && add_email_header) {
                    tempList.add(new ContactItem(-1001, 5));
                    add_email_header = false;
                }
                if (item.mType == 2 && add_phone_header) {
                    tempList.add(new ContactItem(-1005, 0));
                    add_phone_header = false;
                }
                tempList.add(item);
            }
        }
        this.dataList.addAll(tempList);
    }

    public final void onDepartmentGuideShown(ContactItem item) {
        // The guide counts as shown from the first time, so later picks take the size check.
        MeetingSettings.getInstance().getPreferences().putBoolean("key_depratment_conversation_guide_shown", true);
        showRemoveConfirm(item);
    }

    public final void openCustomerServiceSelect() {
        CommonSelectFragment_CommonSelectParams param = this.selectParams.clone();
        param.type = 100;
        // The customer-service title only in the special version with the service able to start.
        if (DebugToggles.isNotSpecialVersion() || !ConfigManager2.getInstance().canStartCustomerService()) {
            param.title = WwUtil.getStringRes(StringIds2.contactTitle);
        } else {
            param.title = WwUtil.getStringRes(StringIds2.customerServiceTitle);
        }
        openDepartmentWithParams(null, 999, param);
    }

    // ---- members the pieces of this class call (joined here) ----

    public static void refreshMatchedList(CommonSelectFragment fragment) {
        // Re-applies params and refreshes the data.
        fragment.reloadData();
    }

    /** Shows the index letter over the list while the index is touched; hides it when the touch ends. */
    public static void setIndexVisible(CommonSelectFragment fragment, boolean visible) {
        fragment.indexVisible = visible;
        if (fragment.headerText != null) {
            fragment.headerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void hideHeader() {
        setIndexVisible(this, false);
    }

    /**
     * Any of the bits: flags 6 and flag 2 give true.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    /**
     * All of the bits: flags 6 and mask 2 give true, mask 3 gives false.
     */
    public static boolean hasAllFlags(int flags, int mask) {
        return (flags & mask) == mask;
    }

    /** Departments only: the picker picks departments (select type 118/119, or filter flag 16). */
    public final boolean isDepartmentOnlyMode() {
        return selectParams != null && (selectParams.selectType == 118 || selectParams.selectType == 119 || hasFlag(selectParams.filterType, 16));
    }

    /** The server refused the load (10509: the organisation is hidden from the account). */
    public final void onContactLoadRejected() {
        isBusy = false;
        showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.limitDisplayOrganization));
    }

    public final void refreshSearchList() {
        // Reruns the search with the current key when there is one.
        if (searchKey != null && searchHelper != null) {
            searchHelper.search(searchKey, selectParams.searchType);
        }
        refreshView();
    }

    /** Brings the index, the empty view and the select-all button in line with the list. */
    public final void updateListState() {
        updateIndexTitles();
        updateEmptyView();
        updateSelectedCountButton();
    }

    /** Selects or unselects a whole department (its members through the activity). */
    public final void selectDepartment(ContactItem item, boolean select) {
        onDepartmentItemSelected(item, select);
        onSelectionUpdated();
    }

    public final boolean hasDepartment() {
        return currentDepartment != null;
    }

    /** Codes of the department pages (0 a department, -8 units, 18/19 upper departments, 21 external groups). */
    public static boolean isDepartmentCode(int type) {
        return type == 0 || type == -8 || type == 18 || type == 19 || type == 21;
    }

    /** Codes of the pages that show a limited list (997–999: all members, customer service, public accounts). */
    public static boolean isLimitCode(int type) {
        return type == 997 || type == 998 || type == 999;
    }

    public final boolean isItemDisabled(ContactItem item) {
        // Null and disabled rows count as disabled; a CommonSelectActivity host may disable more.
        if (item == null || item.isDisabled()) return true;
        return getActivity() instanceof CommonSelectActivity && ((CommonSelectActivity) getActivity()).isItemDisabled(item);
    }

    public final void openDepartmentWithParams(Department department, int type, CommonSelectFragment_CommonSelectParams params) {
        // Opens a page with params of its own, owned by this page.
        openDepartment(department, this, type, params, 0, null, 0);
    }

    public final void openDepartmentWith(Department department, int type, long itemId) {
        // Keeps this page's params and passes the row id.
        openDepartment(department, this, type, selectParams, itemId, null, 0);
    }

    /** Opens a page of the members of a conversation (its name as the page's title, memberCount the limit). */
    public final void openDepartmentWithTag(Department department, int type, long itemId, String tag, int memberCount) {
        openDepartment(department, this, type, selectParams, itemId, tag, memberCount);
    }

    public final void openSubPage(Department department, int type, CommonSelectFragment_CommonSelectParams params) {
        openDepartment(department, this, type, params, 0, null, 0);
    }

    /** The page lists a conversation's members (type 4). */
    public final boolean isConversationMemberMode() {
        return currentType == 4 && conversationId != 0;
    }

    /** The page lists departments (party mode: select type 118, or a department page). */
    public final boolean isPartyMode() {
        return isDepartmentOnlyMode() || isDepartmentCode(currentType) && currentDepartment != null;
    }

    public final boolean isPartyMode2() {
        return isPartyMode();
    }

    /** The page picks several rows (its adapter tells it of each pick, for the counting OK). */
    public final boolean isSelectable2() {
        return isMultiSelect();
    }

    /** Shows the members the search matched in the current department. */
    public final void loadMatchedContactList2() {
        loadDepartmentData(true);
    }

    /** An external or out-of-corp row (the warning of addOutFriendWarning applies). */
    public final boolean isItemSelectableInfo(ContactItem item) {
        return item != null && (item.isOutFriend() || item.isExternalUser());
    }

    /** The page shows all members, not a page of them. */
    public final boolean isShowingAll() {
        return !isLoading;
    }

    public static void setSourceList(CommonSelectFragment fragment, List<ContactItem> list) {
        // Null gives a new empty list.
        fragment.allItems = list == null ? new ArrayList<>() : list;
    }

    public final boolean isSearchMode() {
        return inEditMode;
    }

    public static void clearSelection(CommonSelectFragment fragment) {
        fragment.clearSelectionState();
    }

    public static void refreshContent(CommonSelectFragment fragment) {
        fragment.refreshView();
    }

    /** The limit toast for a kind of pick (1 members, 2 departments). */
    public final String getLimitTip(int kind) {
        return getMaxSelectTipForType(kind);
    }

    public static boolean shouldToggleSelectAll(CommonSelectFragment fragment) {
        return fragment.canSelectAll();
    }

    public static boolean isSelectAllChecked(CommonSelectFragment fragment) {
        return fragment.hasLoadedOnce;
    }

    public static void setSelectAllChecked(CommonSelectFragment fragment, boolean checked) {
        // Sets the state and updates the select-all icon at once.
        fragment.hasLoadedOnce = checked;
        fragment.updateSelectAllState();
    }

    public static void setSelectionDirty(CommonSelectFragment fragment, boolean dirty) {
        fragment.needRefresh = dirty;
    }

    /** One pick at a time (no multi-select, outside the multi-checkbox choice mode 1). */
    public final boolean isSingleMode() {
        return selectParams != null && selectParams.choiceMode != 1 && !selectParams.multiSelect;
    }

    public static void onCancelSelect(CommonSelectFragment fragment) {
        fragment.cancelSelect();
    }

    /** Leaves the picker without a pick. */
    public final void cancelSelect() {
        // Ends the picker with RESULT_CANCELED; nothing happens while detached.
        if (getActivity() != null) {
            getActivity().setResult(android.app.Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    /** While searching, rows can be picked only when the search shows check boxes. */
    public final boolean isItemSelectableEditing() {
        return inEditMode && isCheckboxVisible();
    }

    public final boolean isSearchEnabled() {
        // Null params allow search; a negative searchScope turns it off.
        return selectParams == null || selectParams.searchScope >= 0;
    }

    /** The search results the page keeps (members; departments only in party mode). */
    public final List<ContactItem> filterSearchItems(List<ContactItem> items) {
        List<ContactItem> out = new ArrayList<>();
        // Null gives an empty list.
        if (items == null) return out;
        for (ContactItem item : items) {
            if (item == null) continue;
            if (item.mType == 2 && !isPartyMode()) continue;
            out.add(item);
        }
        return out;
    }

    /** Search results of the flags' kinds only (filter flag 2: no external contacts). */
    public final List<ContactItem> filterByFlags(List<ContactItem> items) {
        // Filter flag 2 drops outer users; without it the input is returned itself.
        if (!hasFlag(selectParams.filterFlags, 2)) return items;
        List<ContactItem> out = new ArrayList<>();
        for (ContactItem item : items) {
            if (!item.isOuterUser()) out.add(item);
        }
        return out;
    }

    /** The account may not see the organisation (limited display). */
    public final boolean isRestricted() {
        return DepartmentService.getDepartmentService().IsLimitDisplayOrganization();
    }

    public static void updateItemState(CommonSelectFragment fragment, ContactItem item, boolean selected) {
        // Marks the row and updates the count and rows.
        fragment.adapter.setItemSelected(item, selected);
        fragment.onSelectionUpdated();
    }

    /** The picker picks from the external contacts (type 21, or the out-friend list). */
    public final boolean isOuterMode() {
        return currentType == 21;
    }

    public static void selectItem(CommonSelectFragment fragment, ContactItem item) {
        updateItemState(fragment, item, true);
    }

    /** The toast of the limit of the kind (1 members, 2 departments, 3 conversations). */
    public final String getSelectedCountTitle(int type) {
        // Any kind other than 2 uses the member tip.
        return getMaxSelectTipForType(type == 2 ? 2 : 1);
    }

    /** A phone call with more than one callee. */
    public final boolean isMultiPstnCall() {
        return selectParams != null && selectParams.multiSelect;
    }

    public static void onItemStateChanged(CommonSelectFragment fragment, int position, boolean selected, ContactItem item) {
        fragment.onItemSelected(position, selected, item);
    }

    /** A row was ticked or unticked: the adapter and the activity's selection follow. */
    public final void onItemSelected(int position, boolean selected, ContactItem item) {
        applyItemSelection(position, selected, item);
    }

    public final void onItemStateChanged(Integer position, boolean selected, ContactItem item) {
        // A null position becomes -1.
        onItemSelected(position == null ? -1 : position, selected, item);
    }

    public static void onItemStateChangedOf(CommonSelectFragment fragment, Integer position, boolean selected, ContactItem item) {
        fragment.onItemStateChanged(position, selected, item);
    }

    public static void onSingleItemSelectedOf(CommonSelectFragment fragment, Integer position, ContactItem item) {
        fragment.onSingleItemSelected(position, item);
    }

    /** The corp keeps its directory in the cloud (members of other corps may be picked). */
    public final boolean isCloudContactOpen() {
        return CorpManager.get().isCloudServiceOpenOutContact();
    }

    /** True when the keyword must not start a search (the same keyword as now). */
    public static boolean checkSearchAllowed(CommonSelectFragment fragment, String keyword) {
        return fragment.updateSearchKey(keyword);
    }

    public final void onKeywordChanged(String keyword) {
        pendingQuery = keyword;
    }

    public static void updateTopBar(CommonSelectFragment fragment) {
        fragment.showTopBar();
    }

    public final void updateTopBar() {
        showTopBar();
    }

    /** Searches the departments' members for the keyword. */
    public static void loadDepartments(CommonSelectFragment fragment) {
        fragment.loadDepartmentData(true);
    }

    public static void setSearchVisible(CommonSelectFragment fragment, boolean visible) {
        if (fragment.listView != null) fragment.listView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The search covers more than the directory (option flag 32). */
    public static boolean useExtendedSearch(CommonSelectFragment fragment) {
        return hasFlag(fragment.selectParams.optionFlags, 32);
    }

    public static void setReady(CommonSelectFragment fragment, boolean ready) {
        fragment.viewReady = ready;
    }

    public static boolean isReady(CommonSelectFragment fragment) {
        return fragment.viewReady;
    }

    public static int getItemCount(CommonSelectFragment fragment) {
        // 0 without an adapter.
        return fragment.adapter == null ? 0 : fragment.adapter.getCount();
    }

    /** Some row of the list can still be picked. */
    public final boolean hasSelectableItems() {
        // No rows, nothing selectable.
        if (allItems == null) return false;
        for (ContactItem item : allItems) {
            // Members and departments that are unchecked and enabled count.
            if ((item.mType == 1 || item.mType == 2) && !adapter.isItemChecked(item) && !isItemDisabled(item)) return true;
        }
        return false;
    }

    public final boolean isItemsEmpty() {
        return adapter == null || adapter.getCount() == 0;
    }

    /** The page can go back (it is not the picker's first page). */
    public final boolean canGoBack() {
        // Any back stack entry counts.
        return getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0;
    }

    public void hideEmptyView2() {
        hideEmptyView();
    }

    /** The selection changed: the count on the confirm button and the activity's data follow. */
    public final void onSelectionUpdated() {
        updateSelectedCountView();
        refreshSelectionState();
    }

    public final void onItemCheckClicked(Integer position) {
        onItemChanged(position);
    }

    /** The footer row (load more) was clicked. */
    public final void onFooterItemClicked() {
        // Requests the next page after the largest head id.
        loadDepartmentData(false);
    }

    /** A row asks to be confirmed before it is picked: a member of another corp. */
    public final boolean needsItemConfirm(ContactItem item) {
        return item != null && item.isExternalUser();
    }

    public final void showItemConfirmDialog(ContactItem item, DialogInterface.OnClickListener listener) {
        DialogHelper.showConfirmDialog(getActivity(), null, selectParams.confirmMessage, WwUtil.getString(StringIds2.confirm),
                WwUtil.getString(StringIds2.cancel), listener);
    }

    public static void access(CommonSelectFragment fragment, ContactItem item, int position, long id) {
        // Lets the confirm dialog resume the tap where it paused.
        fragment.handleItemSelect(item, position, id);
    }

    public static void access(CommonSelectFragment fragment, Integer position, boolean selected, ContactItem item) {
        // Lets the range check resume the pick where it paused.
        fragment.applyItemSelection(position, selected, item);
    }

    public final void updateSelectedCountView() {
        updateSelectedCountButton();
    }

    public final void refreshSelectionState() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** The activity reloads its data when the page comes back (select types that change the directory). */
    public final boolean shouldRefreshActivityData() {
        return needRefresh;
    }

    /** A sub-class may take a top bar click itself. */
    public boolean interceptTopBarClick(View view, int buttonId) {
        // Default: no interception.
        return false;
    }

    /** Done: the activity answers the page that asked with the picks. */
    public void onConfirmButtonClicked() {
        // Only a CommonSelectActivity host confirms; other hosts ignore the button.
        if (getActivity() instanceof CommonSelectActivity) {
            ((CommonSelectActivity) getActivity()).confirmSelection();
        }
    }

    public void onSecondRightButtonClicked() {
        toggleOption();
    }

    public void onRightButtonClicked() {
        startSearch();
    }

    public void onBackButtonClicked() {
        goBack();
    }

    public void onLeftButtonClicked() {
        goBack();
    }

    public final void refreshBottomBar() {
        if (canShowBottomBar()) showBottomBar();
    }

    /** The list is sorted A-Z here unless it keeps an order of its own (by type 2, by time 3). */
    public final boolean isSortEnabled() {
        // Sort types 0, 2 and 3 keep their own order.
        return adapter != null && adapter.getSortType() != 0 && adapter.getSortType() != 2 && adapter.getSortType() != 3;
    }

    /** Conversations are listed in their order (no letters). */
    public final boolean isConversationOrder() {
        return selectParams != null && selectParams.conversationMode;
    }

    public final boolean isIndexEnabled() {
        return !inEditMode && !isConversationOrder();
    }

    /** The limit tip counts members and departments together. */
    public final boolean isSelectAllTitleMode() {
        return selectParams != null && selectParams.isSelectAllMembers;
    }

    /** Chatting with everyone picked needs no apply (the corp allows it). */
    public final boolean isApplyChatForAll() {
        return selectParams != null && hasFlag(selectParams.selectFlags, 64);
    }

    public final void startServerSearch() {
        if (mServerSearchHelper != null) mServerSearchHelper.postRefresh("startServerSearch", 0L, true, false);
    }

    public final void clearCache() {
        // Clears the cached roots and both merged result lists.
        cachedItems.clear();
        pendingSearchResults.clear();
        convResults.clear();
    }

    public final boolean isMultiSelect() {
        return selectParams != null && selectParams.multiSelect;
    }

    /** The position of the account's own department in the path (-1 when it is not on it). */
    public final int getDepartmentIndex() {
        // Matched by name, so of two departments with one name the first on the path is found.
        return departmentPath == null || currentDepartment == null ? -1 : departmentPath.indexOf(currentDepartment.getName());
    }

    public final boolean isSimpleTopBar() {
        return selectParams != null && selectParams.publicAccountMode;
    }

    /** The page opens in multi-select before a pick (multi-select state 1). */
    public final boolean needOpenMultiSelect() {
        return selectParams != null && selectParams.multiSelectState == 1;
    }

    public static void showContacts(CommonSelectFragment fragment, List<ContactItem> list) {
        fragment.showContactList(list);
    }

    /** A new page of the same kind (sub-classes open pages of their own kind). */
    public CommonSelectFragment createNew() {
        return new CommonSelectFragment(activity);
    }

    public final void setOwner(ItemSelectChecker owner) {
        this.owner = owner;
    }

    /** The container the pages of the picker go into. */
    public final void setSelectMode(int containerId) {
        this.fragmentContainerId = containerId;
    }

    public final void setSelectListener(SelectListener listener) {
        this.selectListener = listener;
    }

    public final void setParams(CommonSelectFragment_CommonSelectParams params) {
        this.selectParams = params;
    }

    public final void setFilter(SelectOptions filter) {
        this.filter = filter;
    }

    public final void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /** The id of the row the page was opened from. */
    public final void setLastUpdate(long id) {
        this.departmentId = id;
    }

    public final void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public final void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    public final void setMaxSelect(int count) {
        this.loadedCount = count;
    }

    public final void setSelectAll(boolean allow) {
        this.allowSelect = allow;
    }

    public static SelectOptions copyOptions(SelectOptions options) {
        return options == null ? new SelectOptions() : options.clone();
    }

    public static boolean isRootDepartment(Department department) {
        return department != null && department.getInfo() != null && (department.getInfo().parentDepartmentRemoteId == 0 || department.getInfo().parentDepartmentRemoteId == department.getRemoteId());
    }

    /** Adds the page to the activity's container, on the back stack. */
    public final void addFragment(CommonSelectFragment fragment, String tag, int containerId) {
        getFragmentManager().beginTransaction().replace(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    public final void prepareSearch() {
        if (!inEditMode) startSearch();
    }

    public final void onPendingLoad() {
        if (hasPendingLoad) loadDepartmentData(true);
    }

    public final boolean isContactItemValid(ContactItem item, boolean allowDisabled) {
        return item != null && !item.isInvalid() && (allowDisabled || !item.isDisabled());
    }

    public final boolean isOverSelectLimit(List<ContactItem> list, int kind) {
        return checkSelectionAllowed(list, list == null ? 0 : list.size());
    }

    public static boolean isSmallListLoadableOf(CommonSelectFragment fragment) {
        return fragment.isLoading && !fragment.inEditMode;
    }

    public static boolean isSpecialModeOf(CommonSelectFragment fragment) {
        return fragment.currentType == -3;
    }

    public static boolean isSearchModeOf(CommonSelectFragment fragment) {
        return fragment.inEditMode;
    }

    public static void resetList(CommonSelectFragment fragment) {
        fragment.loadMoreConversations();
    }

    public static void resetSearchState(CommonSelectFragment fragment) {
        fragment.searchOffset = 0;
    }

    public final void showLoading() {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
    }

    public final boolean canServerSearch() {
        return inEditMode && !StringUtil.isNullOrEmpty(searchKey);
    }

    public final String getSearchKeyword() {
        return searchKeyword;
    }

    public final void refreshList() {
        refreshView();
    }

    /** Answers with two values. */
    public interface Callback2<A, B> {
        void onResult(A first, B second);
    }

    /** The picker's own selection changed (the adapter tells it). */
    @Override
    public void onSelectionChanged() {
        onSelectionUpdated();
    }

    /** The users of the list, as the SaaS deployment knows them, are in: the list goes on. */
    private void emitConvertedUsers(Subscriber subscriber, User[] converted) {
        subscriber.onNext(null);
    }

    public final void openDepartment(Department department, int type) {
        openDepartment(department, this, type, selectParams, 0, null, 0);
    }

    /** The conversation the picker was opened on is muted (its rows show no heads). */
    public final boolean isConversationMuted() {
        ConversationItem2 item = ConversationManager.get().getConversationItem(selectParams.conversationId);
        return item != null && item.isMuted();
    }

    /** The row can be picked on this page (allowDisabled: a disabled row counts too). */
    public final boolean isItemSelectable(ContactItem item, boolean allowDisabled) {
        return isContactItemValid(item, allowDisabled) && !isItemSelectable(item, 0, item.getItemId());
    }

    /** A double tap on the top bar brings the list back to its top. */
    @Override
    public void onTopBarDoubleClicked() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** A page placed by its host (a tab) takes the host as its activity and its container for the pages it opens. */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity == null && context instanceof SuperActivity) {
            activity = (SuperActivity) context;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fragmentContainerId == 0) {
            fragmentContainerId = getId();
        }
    }

    /** A page of the picker with the asker's params (sub-classes fix their own list kind on top). */
    public CommonSelectFragment(SuperActivity activity, CommonSelectFragment_CommonSelectParams params) {
        this(activity);
        this.selectParams = params;
    }
}
