/*
 * Shows the current user's to-do records in a RecyclerView as an active list, a footer row and an
 * inactive list, and keeps them in sync with IToDoService. Pages are fetched through
 * GetTodoListCallback. Service observer callbacks then add, update, delete or reload records, and
 * row taps and drags send status and order changes back. The active and inactive lists share
 * storeIdSet, which keeps any storeid from being added twice, and userInfoMap, which caches
 * display names and head URLs for the rows. Every UI refresh goes through the main-looper handler,
 * using message codes 1 to 5. initView uses the views found by bindView, so bindView has to run
 * first.
 */
package com.tencent.wework.enterprise.todo.controller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WWPullActionLayout;
import com.tencent.wework.common.views.WeWorkPullRefreshLayout;
import com.tencent.wework.common.views.WwPullActionView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.view.TodoPullActionView;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IToDoRecordListCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.IToDoService;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IToDoRecordsChangeObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import unnamed.AnimRes;
import unnamed.AttrIds;
import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.EventListener;
import unnamed.LayoutIds;
import unnamed.MessageHelper;
import unnamed.MotionEventUtils;
import unnamed.StatusBarHelper;
import unnamed.StringResources;
import unnamed.StringUtil2;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.VibrateHelper;
import unnamed.ViewIds2;
import unnamed.WwLog;

/**
 * Acts as its own Handler callback, service observer and event listener. The adapter, drag
 * callback and view holders are inner classes that read and change this object's lists and flags
 * directly.
 */
public class TodoListFragment extends SuperFragment implements Handler.Callback, IToDoRecordsChangeObserver, EventListener {
    /**
     * The one event topic registered in onCreate and unregistered in onDestroy. onTPFEvent handles
     * it itself and passes every other topic to the superclass.
     */
    public static final String[] topicNames = {
            "topic_todo_content_modify_right"
    };

    /**
     * Set by checkLoadComplete when the active list (topLoaded) or the inactive list
     * (bottomLoaded) has no more pages. Once both are set, the empty state is recomputed. In load
     * mode, topLoaded also removes the footer row from getItemCount, getItemViewType and
     * getRecordAt. completeRecordAt clears one of them again when it moves a record between the
     * lists.
     */
    public boolean topLoaded = false;
    public boolean bottomLoaded = false;
    /**
     * When false, getHiddenCount returns the inactive list size, so inactive records are appended
     * after the footer row. When true, only the active records and the footer are counted.
     * toggleIncomplete flips this flag, and initCollections resets it to true.
     */
    public boolean showIncomplete = true;
    public boolean finishWithoutAnim = false;
    /**
     * Filled asynchronously by fetchAlarmCount. initMoreMenuOnce adds its second menu item only
     * while this is above zero, so the item appears on the next menu rebuild after the count
     * arrives.
     */
    public int alarmCount = 0;
    /**
     * Comes from the launch intent in loadListParam and stays 0 when no parameter is passed. Value
     * 1 selects the calendar enter and exit animations. Values 1 and 7 count as the bar source, 2
     * is reported separately, and 3 or 5 make shouldCloseOnBack true.
     */
    public int fromType = 0;
    public int statusBarColor = 0;
    /**
     * Set when a pull passes the trigger distance and cleared when it falls back or the layout is
     * reset. Releasing the finger or triggering the action while this is set opens the create
     * page.
     */
    public boolean pullRefreshing = false;

    public RecordAdapter adapter;
    public DragCallback dragCallback;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Storeids of every record currently held in either list. addRecords, insertNewRecord and
     * applyRecordList use it to skip duplicates, and the observer callbacks use it to decide
     * between updating and adding. removeRecords frees an id so that it can be added again.
     */
    public HashSet<Long> storeIdSet;
    public View rootView;
    public RecyclerView recyclerView;
    public ArrayList<WwTodo.TodoRecord> activeRecords;
    public ArrayList<WwTodo.TodoRecord> inactiveRecords;
    public EmptyView emptyView;
    public DropdownMenu moreMenu;
    /**
     * Maps a vid to a display name (first) and a head URL (second). initCollections seeds it with
     * the logged-in user, and fetchUsers fills it. Rows fall back to empty text for vids that are
     * not cached yet.
     */
    public HashMap<Long, Pair<String, String>> userInfoMap;
    /**
     * Storeid to record, for reminders that have arrived but are not yet marked operated. Keying
     * by storeid means a record seen twice is stored once. markRemindersOperated sends one request
     * per entry.
     */
    public HashMap<Long, WwTodo.TodoRecord> reminderRecords;
    public WWPullActionLayout topPullLayout;
    public WWPullActionLayout bottomPullLayout;
    public TopBarView topBar;
    public boolean editMode = false;
    /**
     * Bound to the main looper with this fragment as callback, so handleMessage always runs on the
     * UI thread whichever thread posts the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Attached to the hint row's title. Tapping it flips whether the inactive records are listed
     * after the footer.
     */
    public View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleIncomplete();
        }
    };

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            WwTodo.TodoRecord record = getRecordAt(position);
            if (record != null) {
                if ((record.todoStatus & 4) > 0) {
                    ToastUtil.show(WwUtil.getStringRes(StringResources.qc), 3);
                    return;
                }
                if (isFollowerHidden(record)) {
                    ToastUtil.show(WwUtil.getStringRes(StringResources.md), 3);
                    return;
                }
                if (!editMode) {
                    String creatorName = "";
                    String creatorHeadUrl;
                    if (userInfoMap.get(record.creator) != null) {
                        creatorName = userInfoMap.get(record.creator).first;
                        creatorHeadUrl = userInfoMap.get(record.creator).second;
                    } else {
                        creatorHeadUrl = "";
                    }
                    // Replaces the notice status with an empty one before serializing. This
                    // changes the record object held in the list, so the row's notice text and
                    // highlight are gone the next time it is bound.
                    record.noticeStatus = new WwTodo.TodoNoticeStatus();
                    CalendarToDoDetailActivity.ToDoDetailParam param = new CalendarToDoDetailActivity.ToDoDetailParam(MessageNano.toByteArray(record),
                            creatorName, creatorHeadUrl, fromType);
                    Intent intent = CalendarToDoDetailActivity.createIntent(getActivity(), param);
                    startActivity(intent);
                }
            }
        }
    };

    public OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int position) {
            if (!editMode) {
                enterEditMode(position);
                VibrateHelper.instance().vibrate(70L);
                return true;
            }
            try {
                if (viewHolder != null && activeRecords.get(position) != null
                        && activeRecords.get(position).todoStatus != 1) {
                    // Drags are started here by hand, because DragCallback.isLongPressDragEnabled
                    // returns false.
                    itemTouchHelper.startDrag(viewHolder);
                    VibrateHelper.instance().vibrate(70L);
                    return true;
                }
            } catch (Throwable tx) {
                WwLog.logWarnDev("ToDoListActivity", "onItemLongClick", tx.getMessage());
            }
            return false;
        }
    };

    // 编辑模式下点击图标前的回调，默认不处理
    public final void onCreateNoop() {

    }

    /**
     * Generic unchecked cast of findViewById. A wrong target type fails with ClassCastException
     * where the caller assigns the result, not here.
     */
    public static <T> T findViewOf(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    public void loadListParam() {
        TodoListFragment_ToDoListParam listParam = (TodoListFragment_ToDoListParam) getActivity().getIntent().getParcelableExtra("todo_list_key");
        if (listParam != null) {
            try {
                fromType = listParam.fromType;
            } catch (Throwable tr) {
                WwLog.logWarnDev("ToDoListActivity", tr);
            }
        }
    }

    public final void notifyMessageEvent() {
        WwUtil.getEventCenter().sendEvent("wework.msg.event", 22, 0, 0, null);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        this.rootView = inflater.inflate(LayoutIds.todo_list_fragment, null);
        // fromType has to be loaded before isFromCalendar is asked, because the enter animation
        // depends on it.
        loadListParam();
        if(isFromCalendar()){
            overridePendingTransition(AnimRes.todo_enter, AnimRes.todo_hold);
        }

        this.rootView.setBackgroundResource(ColorIds.todo_list_bg);
        return this.rootView;
    }

    @Override
    public void bindView() {
        this.topBar = findViewOf(this.rootView, ViewIds2.nb);
        this.recyclerView = findViewOf(this.rootView, ViewIds2.Ua);
        this.emptyView = findViewOf(this.rootView, ViewIds2.F4);
        this.topPullLayout = findViewOf(this.rootView, ViewIds2.p8);
        this.bottomPullLayout = findViewOf(this.rootView, ViewIds2.q8);
    }

    @Override
    public void initView() {
        // Order matters. The recycler view needs its layout manager and adapter before the drag
        // helper attaches and before reloadRecords starts filling the lists. Both pull layouts
        // start hidden (8 is View.GONE) until updateEmptyState shows one of them.
        super.initView();
        setupTopBar();
        setupRecyclerView();
        setupDragHelper();
        setupTopPull();
        setupBottomPull();
        reloadRecords();
        this.topPullLayout.setVisibility(8);
        this.bottomPullLayout.setVisibility(8);
        notifyMessageEvent();
    }

    /**
     * Rebuilds the dropdown when none exists yet and, on SDK 26 or higher, on every call. Its
     * click handler maps item id 2 to sortTodoList(true) (remind time) and id 3 to
     * sortTodoList(false) (create time). Ids 0 and 1 go to setTopBarState. Items are offered only
     * when the service reports more than one to-do. The returned item count is what
     * refreshMenuButton uses to show or hide the top-bar menu button.
     */
    public final int initMoreMenuOnce() {
        if (getActivity() == null) {
            return 0;
        }
        if (this.moreMenu == null || WwUtil.getSdkVersion() >= 26) {
            this.moreMenu = new DropdownMenu(getActivity(), WwUtil.appContext.getResources().getDimensionPixelSize(DimenIds.todo_dropdown_width));
            this.moreMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    WwLog.logVerbose("ToDoListActivity", "onItemClick", Integer.valueOf(pos), Long.valueOf(id));
                    switch ((int) id) {
                        case 0:
                            setTopBarState(true);
                            return;
                        case 1:
                            setTopBarState(false);
                            return;
                        case 2:
                            sortTodoList(true);
                            return;
                        case 3:
                            sortTodoList(false);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
        List<DropdownMenu.ItemData> menuItems = new ArrayList<>();
        if (hasMultipleTodos()) {
            menuItems.add(new DropdownMenu.ItemData(DrawableIds2.q2, WwUtil.getStringRes(StringResources.zd), 3));
            if (this.alarmCount > 0) {
                menuItems.add(new DropdownMenu.ItemData(DrawableIds2.o2, WwUtil.getStringRes(StringResources.yd), 2));
            }
        }
        hasMoreMenu();
        for (DropdownMenu.ItemData item : menuItems) {
            WwLog.logDebug("ToDoListActivity", "initMoreMenuOnce: ", item.title);
        }
        // An empty item list is not pushed to the menu, so a reused menu keeps the items it had
        // before.
        if (!WwUtil.isCollectionEmpty(menuItems)) {
            this.moreMenu.setItems(menuItems);
        }
        return this.moreMenu.getItemCount();
    }

    /**
     * Rebuilds the items right before showing, so they reflect the current to-do count and alarm
     * count.
     */
    public final void showMoreMenu(View v) {
        initMoreMenuOnce();
        this.moreMenu.show(v);
    }

    public boolean hasMoreMenu() {
        return false;
    }

    /**
     * Asks the service for its count on each call; nothing is cached here.
     */
    public final boolean hasMultipleTodos() {
        return getToDoService().GetToDoCount() > 1;
    }

    public final boolean hasSortMode() {
        return false;
    }

    /**
     * Reports the entry source, sets up the back, create and more buttons and the colours, then
     * fills the title and menu button. hasSortMode returns false, so the else branch is the one
     * that runs. Both branches store the top-bar colour in statusBarColor so the status-bar
     * methods can reapply it later.
     */
    public final void setupTopBar() {
        boolean sortMode = hasSortMode();
        if (isFromBarSource()) {
            SS.report(78503084, "enter_todo_from_bar", 1);
        } else if (this.fromType == 2) {
            SS.report(78503084, "enter_todo_from_me", 1);
        }
        if (sortMode) {
            this.topBar.setButton(1, DrawableIds2.z2, 0);
            this.topBar.setLeftButtonBackground(DrawableIds2.v0);
            this.topBar.setRightButtonBackground(DrawableIds2.v0);
            this.statusBarColor = WwUtil.getColorFallback(ColorIds.topbar_bg_color);
            adjustSystemStatusBar(null, this.statusBarColor, null);
        } else {
            this.topBar.setButton(1, DrawableIds2.A2, 0);
            this.topBar.setLeftButtonBackground(DrawableIds2.v0);
            this.topBar.setRightButtonBackground(DrawableIds2.v0);
            this.statusBarColor = WwUtil.getColorFallback(ColorIds.topbar_bg_color);
            this.topBar.setBackgroundColor(this.statusBarColor);
            adjustSystemStatusBar(null, this.statusBarColor, null);
        }
        this.topBar.setTitleColor(WwUtil.getAppResources().getColor(ColorIds.topbar_title_color));
        this.topBar.setBackgroundColor(WwUtil.getColorFallback(ColorIds.topbar_bg_color));
        this.topBar.setButton(8, DrawableIds2.x2, 0);
        // Both calls query the service and write to topBar, so topBar must already be bound.
        refreshMenuButton();
        updateTitleCount();
        this.topBar.setOnButtonClickedListener(new TopBarView.TopBarButtonListener() {
            @Override
            public void onTopBarViewButtonClicked(View v, int buttonId) {
                // Button ids: 1 is back (leaves edit mode or finishes), 16 is the more menu, and 8
                // is create. updateTitleCount writes the title into slot 2.
                switch (buttonId) {
                    case 1:
                        onBackClick();
                        return;
                    case 16:
                        showMoreMenu(v);
                        return;
                    // Opens the create page in to-do mode with a single-conversation create
                    // parameter that has -1 ids and empty strings. openCreateCalendar opens the
                    // same page without this parameter.
                    case 8:
                        SS.report(78503084, "click_create_button", 1);
                        onCreateNoop();
                        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
                        params.pageMode = "todo_create_page";

                        ToDoCreateFragment_ToDoCreateParam todoParam =
                                new ToDoCreateFragment_ToDoCreateParam(
                                        "", -1L,
                                        null,
                                        -1L, -1L, true, "",
                                        ToDoCreateFragment_ToDoCreateParam.ConvType.Conv_Single, false);

                        params.todoParams = todoParam;
                        Intent intent = CalendarCreateActivity.createIntent(getActivity(), params);
                        startActivity(intent);
                        return;
                    default:
                        return;
                }
            }
        });
    }

    public final boolean isFromBarSource() {
        return this.fromType == 1 || this.fromType == 7;
    }

    /**
     * The load-more listener continues a list from its last record's order and storeid. isFinish
     * true selects inactiveRecords. An empty list sends the cursor 0, 0, the same cursor
     * reloadRecords uses for the first page.
     */
    public final void setupAdapter() {
        this.adapter = createAdapter(this.recyclerView);
        this.adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(boolean isFinish) {
                ArrayList<WwTodo.TodoRecord> list = isFinish ? inactiveRecords : activeRecords;
                WwTodo.TodoRecord lastRecord = list.size() > 0 ? list.get(list.size() - 1) : null;
                fetchTodoList(isFinish, lastRecord != null ? lastRecord.order : 0L, lastRecord != null ? lastRecord.storeid : 0L, true);
            }
        });
    }

    /**
     * The layout manager has to be set before setupAdapter, because the RecordAdapter constructor
     * only attaches its scroll listener when it finds a LinearLayoutManager.
     */
    public final void setupRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setupAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Overridable factory for the adapter. setupAdapter attaches the load-more listener to
     * whatever this returns.
     */
    public RecordAdapter createAdapter(RecyclerView recyclerView) {
        return new RecordAdapter(recyclerView);
    }

    /**
     * Row layout: active records first, then one footer row at index activeRecords.size(), then
     * the inactive records while they are shown. inLoadMode false means the active list is still
     * paging and the footer is a load-more view (type 1). inLoadMode true means the inactive list
     * is next, and the footer is the hint row (type 2) until topLoaded removes it. loadFinished
     * marks the inactive list as exhausted, and loading keeps a second page request from starting
     * while one is in flight.
     */
    public class RecordAdapter extends RecyclerView.Adapter {
        public LoadMoreListener loadMoreListener;
        public boolean hasMore = false;
        public boolean inLoadMode = false;
        public boolean loadFinished = false;
        public RecyclerView recyclerView;
        public boolean loading;

        public RecordAdapter(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.loading = false;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
                this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int total = layoutManager.getItemCount();
                        int lastVisible = layoutManager.findLastVisibleItemPosition();
                        // Fires when the last row becomes visible: with 10 rows and last visible
                        // index 9, 10 <= 10 passes. It sets loading before calling out, so further
                        // scroll events are ignored until clearLoading, resetLoading or
                        // initCollections clears it.
                        if (!RecordAdapter.this.loading && total <= lastVisible + 1) {
                            RecordAdapter.this.hasMore = false;
                            RecordAdapter.this.loading = true;
                            if (RecordAdapter.this.loadMoreListener != null) {
                                // In load mode this pages the inactive list unless loadFinished is
                                // set. In that case loading stays true, so the end of the list
                                // stops asking. Outside load mode it pages the active list.
                                if (RecordAdapter.this.inLoadMode) {
                                    if (!RecordAdapter.this.loadFinished) {
                                        RecordAdapter.this.loadMoreListener.onLoadMore(true);
                                        return;
                                    }
                                    return;
                                }
                                RecordAdapter.this.loadMoreListener.onLoadMore(false);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            try {
                // Example: 3 active and 2 inactive records with showIncomplete false gives 3 + 2 +
                // 1 = 6 rows outside load mode, and 5 in load mode once topLoaded is set. Any
                // exception is logged and reported as 0 rows.
                return !this.inLoadMode ? activeRecords.size() + getHiddenCount() + 1 : topLoaded ? activeRecords.size() + getHiddenCount() : activeRecords.size() + getHiddenCount() + 1;
            } catch (Throwable tx) {
                WwLog.logWarnDev("ToDoListActivity", "getItemCount", tx.getMessage());
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            try {
                // Example with 3 active records: position 3 is type 1 outside load mode and type 2
                // in load mode before topLoaded. Every other position, and position 3 once
                // topLoaded is set in load mode, is a record (type 3).
                if (!inLoadMode) {
                    if (position == activeRecords.size()) {
                        return 1;
                    }
                } else if (position == activeRecords.size() && !topLoaded) {
                    return 2;
                }
                return 3;
            } catch (Throwable tx) {
                WwLog.logWarnDev("ToDoListActivity", "getItemViewType", tx.getMessage());
                return 3;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position >= 0) {
                if (holder == null) {
                    return;
                }
                try {
                    // Footer binding is chosen by inLoadMode rather than by view type. Both bind
                    // helpers check the holder class with instanceof, so a holder of the other
                    // footer type is simply left as it is.
                    if (getItemViewType(position) != 3) {
                        if (inLoadMode) {
                            bindHintViewHolder(holder);
                        } else {
                            bindLoadMore(holder);
                        }
                    } else {
                        bindRecord(holder, position);
                    }
                } catch (Throwable tx) {
                    WwLog.logWarnDev("ToDoListActivity", "onBindViewHolder", tx.getMessage());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Unknown view types, and any failure while inflating, return null after logging.
            try {
                if (viewType == 1) {
                    CollectionFileListLoadMoreView loadMoreView = new CollectionFileListLoadMoreView(getActivity());
                    return new LoadMoreViewHolder(loadMoreView);
                } else if (viewType == 2) {
                    return new HintViewHolder(LayoutInflater.from(getActivity()).inflate(LayoutIds.todo_list_fragment_hint, null), emptyClickListener);
                } else {
                    if (viewType == 3) {
                        return new RecordViewHolder(LayoutInflater.from(getActivity()).inflate(LayoutIds.todo_list_fragment_item, null), itemClickListener, itemLongClickListener);
                    }
                    return null;
                }
            } catch (Throwable tx) {
                WwLog.logWarnDev("ToDoListActivity", "onCreateViewHolder", tx.getMessage());
                return null;
            }
        }

        public void resetLoading() {
            this.hasMore = true;
            this.loading = false;
        }

        /**
         * isFinish true marks the inactive list as exhausted. false switches to load mode, so the
         * footer becomes the hint row and the next scroll pages the inactive list. The refresh is
         * posted 200 ms later, after removing any pending message 1, so a burst of calls triggers
         * one refresh.
         */
        public void requestLoadMore(boolean isFinish) {
            if (isFinish) {
                this.loadFinished = true;
            } else {
                this.inLoadMode = true;
            }
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 200L);
        }

        public void setLoadMoreListener(LoadMoreListener listener) {
            this.loadMoreListener = listener;
        }

        /**
         * Called when a page result arrives, so that the next scroll to the end may request again.
         */
        public void clearLoading() {
            this.loading = false;
        }
    }

    /**
     * Number of inactive rows appended after the footer: 0 while showIncomplete is true, otherwise
     * the whole inactive list.
     */
    public final int getHiddenCount() {
        return this.showIncomplete ? 0 : this.inactiveRecords.size();
    }

    /**
     * Shows the footer's progress state in one of two ways depending on hasMore. The scroll
     * listener sets hasMore to false when it requests a page, and resetLoading sets it back to
     * true. The footer text stays hidden in both cases.
     */
    public final void bindLoadMore(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder moreVH = (LoadMoreViewHolder) viewHolder;
            if (this.adapter.hasMore) {
                moreVH.progressView.setProgress(false, -1);
                moreVH.progressView.setTextVisible(false);
                return;
            }
            moreVH.progressView.setProgress(true, -1);
            moreVH.progressView.setTextVisible(false);
        }
    }

    /**
     * The hint row has two looks, chosen by showIncomplete, each with its own colour, text and
     * icon. Tapping its title flips showIncomplete through emptyClickListener.
     */
    public final void bindHintViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof HintViewHolder) {
            HintViewHolder hintVH = (HintViewHolder) viewHolder;
            if (!this.showIncomplete) {
                hintVH.titleView.setTextColor(WwUtil.getColorFallback(ColorIds.todo_link_color_primary));
                hintVH.titleView.setText(WwUtil.getStringRes(StringResources.Jc));
                hintVH.iconView.setImageDrawable(WwUtil.getDrawableSafe(DrawableIds2.g2));
                return;
            }
            hintVH.titleView.setTextColor(WwUtil.getColorFallback(ColorIds.todo_link_color_secondary));
            hintVH.titleView.setText(WwUtil.getStringRes(StringResources.Kc));
            hintVH.iconView.setImageDrawable(WwUtil.getDrawableSafe(DrawableIds2.h2));
        }
    }

    /**
     * Binds a record row in this order: icon and title, then the notice, follower and remind lines
     * (hidden first, because holders are recycled), then the creator and notice text, the remind
     * time, an asynchronous sponsor lookup for document-sourced records, the icon click handler,
     * and finally the background.
     */
    public final void bindRecord(RecyclerView.ViewHolder viewHolder, final int position) {
        if (!(viewHolder instanceof RecordViewHolder)) {
            return;
        }

        final RecordViewHolder recordVH = (RecordViewHolder) viewHolder;
        WwTodo.TodoRecord record = getRecordAt(position);
        if (recordVH != null && record != null) {
            bindRecordState(recordVH, position);
            recordVH.noticeText.setVisibility(8);
            recordVH.followerText.setVisibility(8);
            recordVH.remindText.setVisibility(8);

            // Rows whose creator is 0 or negative skip the creator, notice, follower and remind
            // lines, which stay hidden.
            if (record.creator > 0) {
                final Pair<String, String> userInfo = userInfoMap.get(record.creator);
                final String creatorText = WwUtil.formatStringRes(StringResources.yc, userInfo == null ? "" : userInfo.first);
                CharSequence summary = buildFollowerSummary(record.followerList);

                final WwTodo.TodoFromInfo fromInfo = record.fromInfo;

                boolean isTodoFromDoc = fromInfo != null && fromInfo.msgType == 2;

                if (record.noticeStatus != null && record.noticeStatus.status > 0
                        && ((record.todoStatus & 1) <= 0 || !isSelfVid(record.creator))) {
                    String notify = getFollowerNotice(record.followerList);
                    Pair<Integer, String> result = buildNoticeText(record.noticeStatus.status, record.noticeStatus, userInfo == null ? "" : (String) userInfo.first, notify, isTodoFromDoc);

                    switch (result.first) {
                        case 0:
                            recordVH.noticeText.setVisibility(0);
                            recordVH.noticeText.setText(creatorText);
                            if (summary != null && summary.length() > 0) {
                                recordVH.followerText.setVisibility(0);
                                recordVH.followerText.setText(summary);
                                break;
                            }
                            break;
                        case 1:
                            recordVH.noticeText.setVisibility(0);
                            recordVH.noticeText.setText(result.second);
                            recordVH.noticeText.setTextColor(WwUtil.getColorFallback(ColorIds.todo_notice_text_color));
                            if (summary != null && summary.length() > 0) {
                                recordVH.followerText.setVisibility(0);
                                recordVH.followerText.setText(summary);
                                break;
                            }
                            break;
                        case 2:
                            recordVH.followerText.setVisibility(0);
                            recordVH.followerText.setText(result.second);
                            recordVH.followerText.setTextColor(WwUtil.getColorFallback(ColorIds.todo_notice_text_color));
                            if (summary != null && summary.length() > 0) {
                                recordVH.noticeText.setVisibility(0);
                                recordVH.noticeText.setText(creatorText);
                                break;
                            }
                            break;
                        case 3:
                            recordVH.noticeText.setVisibility(0);
                            recordVH.noticeText.setText(result.second);
                            recordVH.noticeText.setTextColor(WwUtil.getColorFallback(ColorIds.todo_notice_text_color));
                            break;
                    }
                } else {
                    // Without a notice, the creator line appears only on records created by
                    // someone else, and the follower line only when the summary is not empty.
                    if (!isSelfVid(record.creator)) {
                        recordVH.noticeText.setVisibility(0);
                        recordVH.noticeText.setText(creatorText);
                    }
                    if (summary != null && summary.length() > 0) {
                        recordVH.followerText.setVisibility(0);
                        recordVH.followerText.setText(summary);
                    }
                }
                if (record.remindTimeStamp > 0) {
                    // remindTimeStamp is an int number of seconds. It is widened to long before
                    // multiplying by 1000, because in int arithmetic any value above 2,147,483
                    // would overflow.
                    String timeText = TimeFormatUtil.formatTime(((long) record.remindTimeStamp) * 1000, false, true, true, false);
                    recordVH.remindText.setVisibility(0);
                    recordVH.remindText.setText(WwUtil.formatStringRes(StringResources.Pc, timeText));
                }
            }
            // 文档来源的待办，显示发起人
            WwTodo.TodoFromInfo fromInfo = record.fromInfo;
            // For a record with source message type 2 and a positive sponsor vid, extraBuf is
            // parsed as the document info and the sponsor is looked up with scene 25 and the
            // document id. If parsing fails, the failure is logged and the row keeps the text set
            // above.
            if (fromInfo != null && fromInfo.msgType == 2 && fromInfo.sponsorVid > 0) {
                try {
                    WwTodo.TodoDocInfo docInfo = WwTodo.TodoDocInfo.parseFrom(record.extraBuf);
                    UserService.getInstance().getUserByIdWithScene(new long[]{record.fromInfo.sponsorVid}, new UserSceneType(25, StringUtil2.convertToString(docInfo.docId)), new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int ret, final User[] users) {
                            // The holder may have been rebound to another record by the time the
                            // lookup answers. The callback therefore compares the record at the
                            // holder's current position with the captured one before overwriting
                            // the notice line.
                            if (users == null || users.length < 1 || users[0] == null
                                    || getRecordAt(adjustPosition(recordVH.getAdapterPosition())) != record) {
                                return;
                            }
                            String text = WwUtil.formatStringRes(StringResources.Dc, users[0].getDisplayName());
                            recordVH.noticeText.setVisibility(0);
                            recordVH.noticeText.setText(text);
                        }
                    });
                } catch (Exception ex) {
                    WwLog.logWarnDev("ToDoListActivity", ex);
                }
            }
            // Clears the selected state a recycled holder may still carry. The click handler sets
            // it again right away.
            recordVH.iconView.setSelected(false);
            recordVH.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordVH.iconView.setSelected(true);
                    WwTodo.TodoRecord todoItem;
                    // Outside edit mode a tap toggles completion through completeRecordAt. In edit
                    // mode it removes the record through removeRecordAt. The returned record is
                    // then used to redraw the icon and title at once, without waiting for a
                    // refresh.
                    if (!editMode) {
                        todoItem = completeRecordAt(position);
                    } else {
                        onCreateNoop();
                        todoItem = removeRecordAt(position);
                    }
                    if (todoItem != null) {
                        bindIconAndColor(recordVH, todoItem);
                    }
                }
            });
            // Uses the highlighted background when the record has a positive notice or
            // remindStatus 1, under the same creator and flag-1 condition as the notice branch.
            // Every other row gets the normal background.
            if (((record.noticeStatus != null && record.noticeStatus.status > 0) || record.remindStatus == 1) && ((record.todoStatus & 1) <= 0 || !isSelfVid(record.creator))) {
                recordVH.itemView.setBackgroundResource(DrawableIds2.m2);
            } else {
                recordVH.itemView.setBackgroundResource(DrawableIds2.l2);
            }
        }
    }

    /**
     * Always returns empty text, so notice codes 3, 4, 13 and 14 append nothing after the name.
     */
    public final String getFollowerNotice(WwTodo.FollowerList mentionVid) {
        return "";
    }

    /**
     * Maps a notice status code to a row layout kind and a text. Kind 1 puts the text in the
     * notice line, kind 2 puts it in the follower line, and kind 0 shows the creator line instead.
     * Codes 5, 6, 7, 9, 10 and 11 give 1. Code 8 and unknown codes give 0 with empty text. The
     * rest give 2. isDocumentSource selects the document-source wording for codes 5, 7, 9 and 14.
     */
    public final Pair<Integer, String> buildNoticeText(int status, WwTodo.TodoNoticeStatus noticeStatus, String userName, String followerText, boolean isDocumentSource) {
        int resultType = 2;
        StringBuilder text = new StringBuilder("");
        if (status == 1) {
            // Codes 1, 3, 4, 12, 13 and 14 (outside the document-source case) name
            // noticeStatus.vid[0], so they need at least one vid. The name comes from userInfoMap
            // and is empty until the user is cached.
            Pair<String, String> userInfo = userInfoMap.get(noticeStatus.vid[0]);
            text.append(WwUtil.formatStringRes(StringResources.Xc, userInfo != null ? userInfo.first : ""));
        } else if (status == 2) {
            text.append(WwUtil.getStringRes(StringResources.Yc));
        } else if (status == 3) {
            Pair<String, String> userInfo = userInfoMap.get(noticeStatus.vid[0]);
            text.append(WwUtil.formatStringRes(StringResources.Zc, userInfo != null ? userInfo.first : ""));
            text.append(followerText);
        } else if (status == 4) {
            Pair<String, String> userInfo = userInfoMap.get(noticeStatus.vid[0]);
            text.append(WwUtil.formatStringRes(StringResources.ad, userInfo != null ? userInfo.first : ""));
            text.append(followerText);
        } else if (status == 5) {
            if (isDocumentSource) {
                text.append(WwUtil.getStringRes(StringResources.dd));
            } else {
                text.append(WwUtil.formatStringRes(StringResources.cd, userName));
            }
            resultType = 1;
        } else if (status == 6) {
            text.append(WwUtil.getStringRes(StringResources.ld));
            resultType = 1;
        } else if (status == 7) {
            if (isDocumentSource) {
                text.append(WwUtil.getStringRes(StringResources.hd));
            } else {
                text.append(WwUtil.formatStringRes(StringResources.fd, userName));
            }
            resultType = 1;
        } else if (status == 8) {
            resultType = 0;
        } else if (status == 9) {
            if (isDocumentSource) {
                text.append(WwUtil.getStringRes(StringResources.jd));
            } else {
                text.append(WwUtil.formatStringRes(StringResources.id, userName));
            }
            resultType = 1;
        } else if (status == 10) {
            // Codes 10 and 11 combine the creator name with up to three names from buildVidNames.
            text.append(WwUtil.formatStringRes(StringResources.bd, userName, buildVidNames(noticeStatus)));
            resultType = 1;
        } else if (status == 11) {
            text.append(WwUtil.formatStringRes(StringResources.kd, userName, buildVidNames(noticeStatus)));
            resultType = 1;
        } else if (status == 12) {
            Pair<String, String> userInfo = userInfoMap.get(noticeStatus.vid[0]);
            text.append(WwUtil.formatStringRes(StringResources.ed, userInfo != null ? userInfo.first : ""));
        } else if (status == 13) {
            Pair<String, String> userInfo = userInfoMap.get(noticeStatus.vid[0]);
            text.append(WwUtil.formatStringRes(StringResources.gd, userInfo != null ? userInfo.first : ""));
            text.append(followerText);
        } else if (status == 14) {
            if (isDocumentSource) {
                text.append(WwUtil.getStringRes(StringResources.od));
            } else {
                Pair<String, String> userInfo = userInfoMap.get(noticeStatus.vid[0]);
                text.append(WwUtil.formatStringRes(StringResources.nd, userInfo != null ? userInfo.first : ""));
                text.append(followerText);
            }
        } else {
            resultType = 0;
        }
        return new Pair<>(Integer.valueOf(resultType), text.toString());
    }

    /**
     * True only when the current user is a follower and their follower status has flag 8 or flag
     * 16. Records the user created, and records without a follower entry for the user, give false,
     * because findSelfFollower returns null for them.
     */
    public final boolean isFollowerHidden(WwTodo.TodoRecord record) {
        WwTodo.Follower myVid;
        if (record == null || (myVid = findSelfFollower(record)) == null ||
                ((myVid.status & 8) <= 0 && (myVid.status & 16) <= 0)) {
            return false;
        }
        return true;
    }

    /**
     * Returns null for records the current user created, even if they also appear as a follower.
     * Otherwise it scans the followers and returns the first one whose vid equals the current vid,
     * or null if there is none or the list is null or empty.
     */
    public final WwTodo.Follower findSelfFollower(WwTodo.TodoRecord itemData) {
        if (itemData == null) {
            return null;
        }
        if (isSelfVid(itemData.creator)) {
            return null;
        }
        long myVid = MK.service(IAccount.class).getCurrentVid();
        if (itemData.followerList != null && itemData.followerList.followers != null) {
            WwTodo.Follower[] followerArr = itemData.followerList.followers;

            if (followerArr.length > 0) {
                int length = followerArr.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        return null;
                    }
                    WwTodo.Follower fList = followerArr[i];
                    if (fList.vid == myVid) {
                        return fList;
                    }
                    i++;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the record again by position and, if one is found, only redraws its icon and title.
     */
    public final void bindRecordState(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            WwTodo.TodoRecord record = getRecordAt(position);
            if (record != null) {
                bindIconAndColor(holder, record);
            }
        }
    }

    /**
     * Maps an adapter position to a record. Positions 0 to activeRecords.size()-1 are active
     * records. Position activeRecords.size() is the footer row (load-more or hint) and returns
     * null. Later positions index inactiveRecords shifted back by one. Example: with 3 active and
     * 2 inactive records, positions 0-2 are active, 3 is the footer, and 4 and 5 are
     * inactiveRecords[0] and [1]. In load mode once topLoaded is set there is no footer row, so
     * the inactive records follow the active ones unshifted. Negative or out-of-range positions
     * return null.
     */
    public final WwTodo.TodoRecord getRecordAt(int index) {
        // footer is 1 whenever the adapter is missing, so before setupAdapter runs, the index
        // activeRecords.size() always counts as the footer.
        int footer = this.adapter != null && this.adapter.inLoadMode && this.topLoaded ? 0 : 1;
        if (index < 0) {
            return null;
        }
        if (index >= 0 && index < this.activeRecords.size()) {
            return this.activeRecords.get(index);
        }
        if (index == this.activeRecords.size() && footer == 1) {
            return null;
        }
        if (index < this.inactiveRecords.size() + this.activeRecords.size() + footer) {
            int inactiveIndex = (index - this.activeRecords.size()) - footer;
            if (inactiveIndex < this.inactiveRecords.size()) {
                return this.inactiveRecords.get(inactiveIndex);
            }
            return null;
        }
        return null;
    }

    /**
     * 排序
     *
     * @param isRemindTime true 提醒时间, false: 创建时间
     */
    public final void sortTodoList(boolean isRemindTime) {
        // Replaces the active list with a freshly sorted page and asks the service to store the
        // new order. initCollections only resets the loading flags; the lists it keeps are
        // overwritten when the sorted page arrives. The two service calls are independent, and
        // nothing here orders their results.
        WwTodo.UpDateOrderModel updateOrderModel = new WwTodo.UpDateOrderModel();
        if (isRemindTime) {
            updateOrderModel.bReupdateByRemindTime = true;
        } else {
            updateOrderModel.bReupdateByCreateTime = true;
        }

        IToDoService serviceManager = getToDoService();
        initCollections();
        boolean orderType = !isRemindTime;
        // orderType 1 (create time) or 0 (remind time) is passed along with a fixed page of 30.
        serviceManager.GetTempSortedTodoList(orderType ? 1 : 0, 30, new IToDoRecordListCallback() {
            @Override
            public void onResult(int errCode, byte[] data) {
                if (errCode != 0) {
                    WwLog.logWarnDev("ToDoListActivity", "GetTodoList notfinished", 0, 0, 30);
                    // A failed sorted fetch shows the failure version of the empty view, whatever
                    // the lists contain.
                    updateEmptyState(true);
                    return;
                }
                WwTodo.TodoRecordList recordList = null;
                try {
                    recordList = WwTodo.TodoRecordList.parseFrom(data);
                } catch (Throwable tx) {
                    WwLog.logWarnDev("ToDoListActivity", "GetTodoList parse err", tx.getMessage());
                }
                if (recordList == null) {
                    return;
                }
                // An empty sorted result leaves both lists as they were.
                if (recordList.todoRecord != null && recordList.todoRecord.length > 0) {
                    applyRecordList(recordList);
                }
            }
        });
        serviceManager.UpdateTodoOrder(updateOrderModel, new ICommonCallback() {
            @Override
            public void call(int retCode, long vid, long storeid, byte[] microMsg) {
                if (retCode != 0) {
                    WwLog.logWarnDev("ToDoListActivity", "onMenuSortList err", retCode);
                }
            }
        });
    }

    /**
     * Walks from the application to the current profile on every call. Callers therefore always
     * reach the current profile's service and never hold one of their own.
     */
    public final IToDoService getToDoService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetToDoService();
    }

    /**
     * The cursor (order and storeId) names the last record already held. 0, 0 asks for the first
     * page. Page size and completion handling come from GetTodoListCallback.
     */
    public final void fetchTodoList(boolean isFinished, long order, long storeId, boolean isLoadMore) {
        getToDoService().GetTodoList(isFinished, order, storeId, GetTodoListCallback.PAGE_SIZE, new GetTodoListCallback(this, isFinished, order, storeId, isLoadMore));
    }

    /**
     * Resets the paging flags and the adapter's loading state. Lists and maps are only created
     * when they are null, so existing records and storeIdSet survive: a reload then adds only
     * storeids that are not already present.
     */
    public final void initCollections() {
        this.topLoaded = false;
        this.bottomLoaded = false;
        this.showIncomplete = true;
        if (this.adapter != null) {
            this.adapter.loading = false;
            this.adapter.inLoadMode = false;
            this.adapter.loadFinished = false;
        }
        if (this.activeRecords == null) {
            this.activeRecords = new ArrayList<>();
        }
        if (this.inactiveRecords == null) {
            this.inactiveRecords = new ArrayList<>();
        }
        if (this.userInfoMap == null) {
            this.userInfoMap = new HashMap<>();
            // Seeds the current user's own name and head URL, so their rows need no lookup and the
            // follower fetch skips their vid.
            this.userInfoMap.put(MK.service(IAccount.class).getCurrentVid(), new Pair<>(MK.service(IAccount.class).getLoginUserName(), MK.service(IAccount.class).getLoginUserHeadUrl()));
        }
        if (this.reminderRecords == null) {
            this.reminderRecords = new HashMap<>();
        }
        if (this.storeIdSet == null) {
            this.storeIdSet = new HashSet<>();
        }
    }

    public final void reloadRecords() {
        initCollections();

        // inactive 列表置为false，加载未完成列表数据
        fetchTodoList(false, 0L, 0L, false);
    }

    /**
     * Used for a single newly added record. Its users are requested first, so names can arrive
     * while the row is inserted. A duplicate storeid is ignored. If the current user is already
     * done with it, it goes to the top of the inactive list without a refresh being scheduled.
     * Otherwise it goes to the top of the active list, a refresh is scheduled, and the list
     * scrolls to the top.
     */
    public final void insertNewRecord(WwTodo.TodoRecord todoRecord) {
        if (todoRecord != null && !this.storeIdSet.contains(Long.valueOf(todoRecord.storeid))) {
            fetchFollowerUsers(todoRecord);

            this.storeIdSet.add(Long.valueOf(todoRecord.storeid));
            if (isFollowerDone(todoRecord)) {
                this.inactiveRecords.add(0, todoRecord);
            } else {
                this.activeRecords.add(0, todoRecord);
                scheduleRefresh();
                this.recyclerView.scrollToPosition(0);
            }
        }
    }

    public final boolean shouldFilter(WwTodo.TodoRecord record) {
        if (record == null) {
            return true;
        }
        if (isSelfVid(record.creator)) {
            if ((record.todoStatus & 4) > 0) {
                if (record.noticeStatus == null || record.noticeStatus.status <= 0) {
                    WwLog.logWarnDev("ToDoListActivity", "isToFilterData create by self", Long.valueOf(record.storeid));
                    return true;
                }
                return false;
            }
            return false;
        }
        WwTodo.Follower fSelf = findSelfFollower(record);
        if (fSelf == null) {
            return true;
        }
        if ((fSelf.status & 1) > 0) {
            if (record.noticeStatus != null && record.noticeStatus.status > 0) {
                return false;
            }
            WwLog.logWarnDev("ToDoListActivity", "isToFilterData", Long.valueOf(record.storeid));
            return true;
        }
        return false;
    }

    /**
     * Registers each record whose reminder is due, then marks everything in reminderRecords as
     * operated. That includes entries registered in earlier calls, so each call resends for all of
     * them.
     */
    public final void registerReminders(ArrayList<WwTodo.TodoRecord> itemsDataList) {
        if (itemsDataList != null && itemsDataList.size() > 0) {
            final Iterator<WwTodo.TodoRecord> it = itemsDataList.iterator();
            while (it.hasNext()) {
                addReminderRecord(it.next());
            }
            markRemindersOperated();
        }
    }

    public final void addReminderRecord(WwTodo.TodoRecord record) {
        // Only reminders that have arrived (remindArrived 1) and are not yet operated
        // (remindOperated 0) are kept. A second record with the same storeid replaces the first.
        if (record != null && this.reminderRecords != null && record.remindArrived == 1 && record.remindOperated == 0) {
            this.reminderRecords.put(Long.valueOf(record.storeid), record);
        }
    }

    public final void markRemindersOperated() {
        if (this.reminderRecords != null) {
            for (WwTodo.TodoRecord record : this.reminderRecords.values()) {
                // The request carries a new record holding only the storeid and remindOperated 1.
                // The record in the list is not changed, so it stays in the map and is sent again
                // on later calls.
                WwTodo.TodoRecord markRecord = new WwTodo.TodoRecord();
                markRecord.storeid = record.storeid;
                markRecord.remindOperated = 1;
                getToDoService().OperateTodo(129, markRecord, new IToDoRecordListCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] data) {
                        if (errorCode != 0) {
                            WwLog.logWarnDev("ToDoListActivity", "markTodoRemindOperated err", errorCode);
                        }
                    }
                });
            }
        }
    }

    /**
     * True when the current user's follower status has flag 4. Records the user created always
     * give false, because findSelfFollower returns null for them.
     */
    public final boolean isFollowerDone(final WwTodo.TodoRecord todo) {
        if (todo == null) {
            return false;
        }
        final WwTodo.Follower f = findSelfFollower(todo);
        return f != null && (f.status & 4) > 0;
    }

    public final void applyRecordList(WwTodo.TodoRecordList recordList) {
        if (recordList != null) {
            if (recordList.todoRecord != null && recordList.todoRecord.length > 0) {
                final ArrayList<WwTodo.TodoRecord> data = new ArrayList<>();
                // Every record goes into the new list, whether or not its storeid was known. Only
                // unknown ids are added to storeIdSet.
                for (final WwTodo.TodoRecord todo : recordList.todoRecord) {
                    if (!this.storeIdSet.contains(Long.valueOf(todo.storeid))) {
                        data.add(todo);
                        this.storeIdSet.add(Long.valueOf(todo.storeid));
                        continue;
                    }
                    data.add(todo);
                }
                // Replaces the active list wholesale and keeps the order given by the sorted
                // fetch; sortByOrder is not applied. The inactive list is untouched.
                this.activeRecords = data;
                scheduleRefresh();
                fetchAllFollowerUsers();
            }
        }
    }

    /**
     * isActive true means the active list has no more pages. It sets topLoaded and refreshes at
     * once, so the footer can switch from load-more to the hint row. false sets bottomLoaded. Once
     * both are set, the empty state is recomputed and another refresh is queued.
     */
    public final void checkLoadComplete(boolean isComplete, boolean isActive) {
        if (!isComplete) {
            return;
        }
        if (isActive) {
            this.topLoaded = true;
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessage(1);
        } else {
            this.bottomLoaded = true;
        }
        if (this.topLoaded && this.bottomLoaded) {
            updateEmptyState(false);
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessage(1);
        }
    }

    public final void fetchAlarmCount() {
        getToDoService().GetTodoAlarmCount(new ICommonCallback() {
            @Override
            public void call(int retCode, long alarmCount, long a3, byte[] b) {
                if (retCode != 0) {
                    WwLog.logWarnDev("ToDoListActivity", "prepareAlarmCount ", retCode);
                }
                // The count arrives as the second callback argument and is stored even when
                // retCode reports an error.
                TodoListFragment.this.alarmCount = (int) alarmCount;
            }
        });
    }

    /**
     * Empty lists show the empty view, in its failure version when isLoadFailed is true. With only
     * inactive records, showEmptyView(false) either switches to the list or shows the link that
     * reveals them. Any active record shows the list.
     */
    public void updateEmptyState(boolean isLoadFailed) {
        if (this.activeRecords.size() <= 0 && this.inactiveRecords.size() <= 0) {
            showEmptyView(isLoadFailed);
        } else if (this.activeRecords.size() <= 0 && this.inactiveRecords.size() > 0) {
            showEmptyView(false);
        } else {
            showIncompleteList();
        }
    }

    @Override
    public void restoreStatusBar() {
        // Reapplies the top-bar colour that setupTopBar stored, then lets StatusBarHelper restore
        // its own state.
        adjustSystemStatusBar(null, this.statusBarColor, null);
        StatusBarHelper.resetStatusBar(getActivity());
    }

    @Override
    public void applyStatusBarTheme() {
        adjustSystemStatusBar(null, 0, null);
        StatusBarHelper.setStatusBarColor(getActivity(), this.statusBarColor);
    }

    /**
     * Both pull layouts look up their action view under the same id inside their own layout, so
     * each one animates separately.
     */
    public final void setupTopPull() {
        if (this.topPullLayout != null) {
            this.topPullLayout.setEnableOverPull(true);
            TodoPullActionView actionView = findViewOf(this.topPullLayout, ViewIds2.Za);
            setupPullAction(actionView, this.topPullLayout);
        }
    }

    public final void setupBottomPull() {
        if (this.bottomPullLayout != null) {
            this.bottomPullLayout.setEnableOverPull(true);
            TodoPullActionView actionView = findViewOf(this.bottomPullLayout, ViewIds2.Za);
            setupPullAction(actionView, this.bottomPullLayout);
        }
    }

    public final void setupPullAction(final TodoPullActionView actionView, final WWPullActionLayout pullLayout) {
        if (actionView != null && pullLayout != null) {
            // Keyframes tying the icon size and colour to the pull distance, with sizes converted
            // from dp so they scale with screen density. The circle and the hint text take over at
            // the longer distances.
            actionView.setIconFrames(WwUtil.getDrawableSafe(DrawableIds2.b2), WwUtil.dipToPx(38.0f), Color.parseColor("#a6a6a6"), 0, WwUtil.dipToPx(90.0f), Color.parseColor("#a6a6a6"), 100, WwUtil.dipToPx(92.0f), Color.parseColor("#749BC1"), 100, WwUtil.dipToPx(100.0f), Color.parseColor("#4789D5"), 100, WwUtil.dipToPx(105.0f), Color.parseColor("#1b85d9"), 100);
            actionView.setCircleFrames(WwUtil.getColorFallback(ColorIds.todo_accent_color), WwUtil.dipToPx(92.0f), WwUtil.dipToPx(10.0f), WwUtil.dipToPx(100.0f), 88, WwUtil.dipToPx(10.0f), WwUtil.dipToPx(105.0f), 100, WwUtil.dipToPx(24.0f));
            actionView.setHintText(Color.parseColor("#6f7173"), WwUtil.dipToPx(105.0f), WwUtil.dipToPx(13.0f), WwUtil.getStringRes(StringResources.gc));
            pullLayout.setOnPullListener(new WeWorkPullRefreshLayout.OnPullListener() {
                @Override
                public void onPullDistanceChanged(int distance) {
                    if (actionView != null) {
                        actionView.updatePullDistance(distance);
                    }
                }

                @Override
                public void onPullStateChanged(int i) {

                }

                @Override
                public void onRefresh() {

                }
            });
            pullLayout.setActionListener(new WwPullActionView.ActionListener() {
                @Override
                public void onPullProgress(int distance, int offset, int state) {
                    // The action view always follows the distance. While the distance is below the
                    // offset and the state is 0 or less, pullRefreshing is cleared. Otherwise it
                    // is set, with a single vibration the first time.
                    if (actionView != null) {
                        actionView.updatePullDistance(distance);
                    }
                    if (distance < offset && state <= 0) {
                        TodoListFragment.this.pullRefreshing = false;
                    } else {
                        onPullRefreshed();
                    }
                }

                @Override
                public void onTouchEvent(MotionEvent ev) {
                    if (ev != null && pullRefreshing) {
                        // Action 1 is ACTION_UP. Lifting the finger while armed disables the
                        // layout and opens the create page. resetPullLayout, run from onResume,
                        // enables the layout again.
                        if (1 == MotionEventUtils.getActionMasked(ev)) {
                            pullLayout.setEnabled(false);
                            openCreateCalendar();
                        }
                    }
                }

                @Override
                public void onActionTriggered() {
                    // Same as releasing while armed, plus a request for the layout to go back to
                    // its initial position.
                    if (TodoListFragment.this.pullRefreshing) {
                        pullLayout.setEnabled(false);
                        pullLayout.setResetToInitFlag(true);
                        openCreateCalendar();
                    }
                }

                @Override
                public void onStop() {

                }
            });
        }
    }

    public final void onPullRefreshed() {
        // Vibrates only on the change from not armed to armed, not on every progress event after
        // that.
        if (!this.pullRefreshing) {
            VibrateHelper.instance().vibrate(30L);
        }
        this.pullRefreshing = true;
    }

    public final void openCreateCalendar() {
        // Opens the create page in to-do mode without the to-do create parameter that the top-bar
        // create button passes.
        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
        params.pageMode = "todo_create_page";
        Intent intent = CalendarCreateActivity.createIntent(getActivity(), params);
        startActivity(intent);
    }

    public final void resetPullLayout(WWPullActionLayout layout) {
        // Only a visible layout (0 is View.VISIBLE) is reset. It is re-enabled only outside edit
        // mode, so enterEditMode leaves both pull layouts disabled.
        if (layout != null && layout.getVisibility() == 0) {
            layout.resetPull();
            layout.setEnabled(!this.editMode);
            pullRefreshing = false;
        }
    }

    /**
     * Builds the follower line. Followers whose status is exactly 8 are left out. The rest form
     * three groups: flag 4 (name plus a finish image), flag 2, and all others. Each group is
     * sorted newest updatetime first. Only the first two groups count toward finishCount, and the
     * text is empty when that count is 0. Example: 1 flag-4 follower A and 2 others B and C give
     * finishCount 1, so the text is the prefix plus A. With 2 flag-4 and 2 flag-2 followers,
     * finishCount is 4: the first three names are shown, followed by the count suffix with 4.
     */
    public final CharSequence buildFollowerSummary(WwTodo.FollowerList followerList) {
        if (followerList == null || followerList.followers == null || followerList.followers.length <= 0) {
            return "";
        }

        ArrayList<Pair<String, Integer>> finishedData = new ArrayList<>();
        ArrayList<Pair<String, Integer>> executingData = new ArrayList<>();
        ArrayList<Pair<String, Integer>> completedData = new ArrayList<>();

        for (int i = 0; i < followerList.followers.length; i++) {
            if (followerList.followers[i].status != 8) {
                String userName = getUserName(followerList.followers[i].vid);
                if ((followerList.followers[i].status & 4) > 0) {
                    finishedData.add(new Pair<String, Integer>(userName, followerList.followers[i].updatetime));
                } else if ((followerList.followers[i].status & 2) > 0) {
                    executingData.add(new Pair<String, Integer>(userName, followerList.followers[i].updatetime));
                } else {
                    completedData.add(new Pair<String, Integer>(userName, followerList.followers[i].updatetime));
                }
            }
        }

        Comparator<Pair<String, Integer>> comparator = new Comparator<Pair<String, Integer>>() {
            @Override
            public int compare(Pair<String, Integer> p1, Pair<String, Integer> p2) {
                // Orders by descending updatetime. Equal times compare as 0, so the stable sort
                // keeps them in follower order.
                if (p1 == p2 || p1.second.intValue() == p2.second.intValue()) {
                    return 0;
                }
                return p1.second.intValue() > p2.second.intValue() ? -1 : 1;
            }
        };

        try {
            // A failing sort is ignored and leaves that group in follower order.
            Collections.sort(finishedData, comparator);
        } catch (Throwable tx) {
        }
        try {
            Collections.sort(executingData, comparator);
        } catch (Throwable tx) {
        }
        try {
            Collections.sort(completedData, comparator);
        } catch (Throwable tx) {
        }

        int finishCount = finishedData.size() + executingData.size();
        if (finishCount <= 0) {
            return "";
        }
        ArrayList<CharSequence> finishUserNames = new ArrayList<>();
        Iterator<Pair<String, Integer>> finishedIterator = finishedData.iterator();
        while (finishedIterator.hasNext()) {
            Pair<String, Integer> data = finishedIterator.next();
            SpannableStringBuilder userBuilder = new SpannableStringBuilder((CharSequence) data.first);
            userBuilder.append(StringUtil.imageTextWithAlign(DrawableIds2.i2, "FINISH", 1));
            finishUserNames.add(userBuilder);
        }
        Iterator<Pair<String, Integer>> executingIterator = executingData.iterator();
        while (executingIterator.hasNext()) {
            Pair<String, Integer> data = executingIterator.next();
            SpannableStringBuilder userBuilder = new SpannableStringBuilder((CharSequence) data.first);
            finishUserNames.add(userBuilder);
        }
        Iterator<Pair<String, Integer>> completedIterator = completedData.iterator();
        while (completedIterator.hasNext()) {
            Pair<String, Integer> data = completedIterator.next();
            SpannableStringBuilder userBuilder = new SpannableStringBuilder((CharSequence) data.first);
            finishUserNames.add(userBuilder);
        }
        SpannableStringBuilder spannableStringBuilderAppend = new SpannableStringBuilder();
        spannableStringBuilderAppend.append(WwUtil.getStringRes(StringResources.Nc));

        // The names are taken from the three groups joined in order. When finishCount is 1 or 2,
        // only that many names are shown. When it is 3 or more, three names are shown, and a name
        // from the third group can fill a slot if the first two groups are short.
        switch (finishCount) {
            case 1:
                spannableStringBuilderAppend.append(finishUserNames.get(0));
                break;
            case 2:
                spannableStringBuilderAppend.append(finishUserNames.get(0));
                spannableStringBuilderAppend.append("、");
                spannableStringBuilderAppend.append(finishUserNames.get(1));
                break;
            default:
                spannableStringBuilderAppend.append(finishUserNames.get(0));
                spannableStringBuilderAppend.append("、");
                spannableStringBuilderAppend.append(finishUserNames.get(1));
                spannableStringBuilderAppend.append("、");
                spannableStringBuilderAppend.append(finishUserNames.get(2));
                break;
        }
        if (finishCount > 3) {
            spannableStringBuilderAppend.append(WwUtil.formatStringRes(StringResources.rc, Integer.valueOf(finishCount)));
        }
        spannableStringBuilderAppend.append("");
        return spannableStringBuilderAppend;
    }

    /**
     * Joins up to three cached names for notice codes 10 and 11, using a separate format string
     * for one, two or three vids. More than three vids show the first three with a fourth format.
     * A null or empty list gives empty text.
     */
    public final String buildVidNames(WwTodo.TodoNoticeStatus status) {
        if (status == null || status.vid == null || status.vid.length <= 0) {
            return "";
        }
        if (status.vid.length > 3) {
            return WwUtil.formatStringRes(StringResources.xd, getUserName(status.vid[0]), getUserName(status.vid[1]), getUserName(status.vid[2]));
        }
        if (status.vid.length == 3) {
            return WwUtil.formatStringRes(StringResources.wd, getUserName(status.vid[0]), getUserName(status.vid[1]), getUserName(status.vid[2]));
        }
        if (status.vid.length == 2) {
            return WwUtil.formatStringRes(StringResources.vd, getUserName(status.vid[0]), getUserName(status.vid[1]));
        }
        if (status.vid.length == 1) {
            return WwUtil.formatStringRes(StringResources.mb, getUserName(status.vid[0]));
        }
        return "";
    }

    /**
     * Empty text for vids that are not cached and for cached entries with an empty name. Callers
     * can format the result without null checks.
     */
    public final String getUserName(long vid) {
        Pair<String, String> userInfo = this.userInfoMap.get(Long.valueOf(vid));
        return (userInfo == null || StringUtil.isNullOrEmpty(userInfo.first)) ? "" : userInfo.first;
    }

    public final void bindIconAndColor(RecyclerView.ViewHolder holder, WwTodo.TodoRecord itemData) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordVH = (RecordViewHolder) holder;
            if (itemData == null) {
                return;
            }
            boolean isFinished = isFollowerDone(itemData);
            if (!this.editMode) {
                if (isSelfVid(itemData.creator)) {
                    if ((itemData.todoStatus & 1) > 0) {
                        recordVH.iconView.setImageResource(DrawableIds2.D0);
                    } else {
                        recordVH.iconView.setImageResource(DrawableIds2.C0);
                    }
                } else {
                    if (isFinished) {
                        if (isSelfVid(itemData.creator) || (itemData.todoStatus & 1) <= 0) {
                            recordVH.iconView.setImageResource(DrawableIds2.D0);
                        } else {
                            recordVH.iconView.setImageDrawable(createTintedIcon());
                        }
                    } else if ((itemData.todoStatus & 4) > 0) {
                        recordVH.iconView.setImageResource(DrawableIds2.F0);
                    } else if ((itemData.todoStatus & 1) > 0) {
                        recordVH.iconView.setImageDrawable(createTintedIcon());
                    } else {
                        recordVH.iconView.setImageResource(DrawableIds2.C0);
                    }
                }
            } else {
                recordVH.iconView.setImageResource(DrawableIds2.x1);
            }
            if (isFinished || (itemData.todoStatus & 1) > 0) {
                recordVH.titleText.setTextColor(WwUtil.getThemeColor(getContext(), AttrIds.textColorSecondary));
            } else {
                recordVH.titleText.setTextColor(WwUtil.getColorFallback(ColorIds.todo_title_color));
            }
            recordVH.titleText.setText(StringUtil2.bytesToString(itemData.content));
        }
    }

    public final Drawable createTintedIcon() {
        Drawable d = WwUtil.getDrawableSafe(DrawableIds2.E0);
        d.setTint(WwUtil.getColorFallback(ColorIds.todo_subtext_color));
        return d;
    }

    @Override
    public void OnAddTodoRecords(byte[] rawData) {
        // A null payload or a parse failure leaves the lists, title and empty state unchanged.
        if (rawData == null) {
            return;
        }
        WwTodo.TodoRecordList recordList;
        try {
            recordList = WwTodo.TodoRecordList.parseFrom(rawData);
        } catch (Throwable tx) {
            WwLog.logWarnDev("ToDoListActivity", "OnAddTodoRecords err", tx.getMessage());
            return;
        }
        if (recordList != null && recordList.todoRecord != null && recordList.todoRecord.length > 0) {
            ArrayList<WwTodo.TodoRecord> activeAdd = new ArrayList<>();
            ArrayList<WwTodo.TodoRecord> inactiveAdd = new ArrayList<>();
            for (final WwTodo.TodoRecord itemData : recordList.todoRecord) {
                int todoStatus = itemData.todoStatus;
                if ((todoStatus & 2) > 0 && recordList.todoRecord.length == 1) {
                    insertNewRecord(itemData);
                    return;
                }
                // Sorting rule for the remaining records. A record goes to the active batch when
                // flag 2 is set and the user is not done, or when flag 1 is set together with a
                // positive notice. It goes to the inactive batch when flag 1 is set without a
                // notice, or when flag 2 is set and the user is done. Any other record is skipped,
                // and so is any storeid already held.
                if ((todoStatus & 2) <= 0 || isFollowerDone(itemData)) {
                    if ((todoStatus & 1) <= 0 || itemData.noticeStatus == null || itemData.noticeStatus.status <= 0) {
                        if (((todoStatus & 1) <= 0 && ((todoStatus & 2) <= 0 || !isFollowerDone(itemData)))
                                || this.storeIdSet.contains(Long.valueOf(itemData.storeid))) {
                            continue;
                        }
                        inactiveAdd.add(itemData);
                        continue;
                    }
                }
                Object[] objArr = new Object[3];
                objArr[0] = "OnAddTodoRecords";
                objArr[1] = Integer.valueOf(itemData.todoStatus);
                objArr[2] = itemData.noticeStatus == null ? "noNotice" : Integer.valueOf(itemData.noticeStatus.status);
                WwLog.logWarnDev("ToDoListActivity", objArr);
                if (!this.storeIdSet.contains(Long.valueOf(itemData.storeid))) {
                    activeAdd.add(itemData);
                }
            }
            // addRecords also applies shouldFilter, so a record in either batch can still be
            // dropped there.
            if (activeAdd.size() > 0) {
                addRecords(false, activeAdd);
            }
            if (inactiveAdd.size() > 0) {
                addRecords(true, inactiveAdd);
            }
        }

        // The visible bottom pull layout means the empty view is showing. Once records exist
        // again, the empty state is recomputed so the list replaces it.
        if ((this.activeRecords.size() > 0 || this.inactiveRecords.size() > 0) && this.bottomPullLayout.getVisibility() == 0) {
            updateEmptyState(false);
        }
        updateTitleCount();
    }

    @Override
    public void OnUpdateTodoRecords(byte[] recData) {
        if (recData == null) {
            return;
        }
        WwTodo.TodoRecordList recordList;
        try {
            recordList = WwTodo.TodoRecordList.parseFrom(recData);
        } catch (Throwable tx) {
            WwLog.logWarnDev("ToDoListActivity", "OnAddTodoRecords err", tx.getMessage());
            return;
        }
        if (recordList == null) {
            return;
        }
        ArrayList<WwTodo.TodoRecord> updateList = new ArrayList<>();
        ArrayList<WwTodo.TodoRecord> addList = new ArrayList<>();
        // Records already held are updated in place, and their users are requested again. Unknown
        // records are added to the active list only when they carry a positive notice; all others
        // are ignored.
        for (final WwTodo.TodoRecord itemData : recordList.todoRecord) {
            if (!this.storeIdSet.contains(Long.valueOf(itemData.storeid))) {
                if (itemData.noticeStatus != null && itemData.noticeStatus.status > 0) {
                    WwLog.logWarnDev("ToDoListActivity", "OnUpdateTodoRecords add notice", Integer.valueOf(itemData.noticeStatus.status));
                    addList.add(itemData);
                }
            } else {
                WwLog.logWarnDev("ToDoListActivity", "OnUpdateTodoRecords update", Integer.valueOf(itemData.todoStatus));
                updateList.add(itemData);

                // 处理联系人
                fetchFollowerUsers(itemData);
            }
        }
        boolean isChanged = updateRecords(updateList);
        if (addList.size() > 0) {
            addRecords(false, addList);
        }
        // After an in-place update, both lists are re-sorted, because the order field may have
        // changed. Additions schedule their own refresh inside addRecords.
        if (isChanged) {
            sortByOrder(this.inactiveRecords);
            sortByOrder(this.activeRecords);
            this.handler.sendEmptyMessage(1);
        }
    }

    /**
     * 用新数据更新已加载的记录
     *
     * @return 有记录被更新时返回 true
     */
    public final boolean updateRecords(ArrayList<WwTodo.TodoRecord> itemsList) {
        boolean changed = false;
        if (itemsList == null || itemsList.size() <= 0) {
            return false;
        }
        // Changes the object already held in the list, so rows and maps that point to it see the
        // new values. Storeids that are not held, or that no longer appear in either list, are
        // skipped.
        for (final WwTodo.TodoRecord itemData : itemsList) {
            if (!this.storeIdSet.contains(Long.valueOf(itemData.storeid))) {
                continue;
            }

            final WwTodo.TodoRecord oldRecord = findRecordByStoreId(itemData.storeid);
            if (oldRecord == null) {
                continue;
            }

            // The notice status is copied into a new object with its own vid array. A null
            // incoming notice status leaves the old one in place.
            if (itemData.noticeStatus != null) {
                oldRecord.noticeStatus = new WwTodo.TodoNoticeStatus();
                oldRecord.noticeStatus.status = itemData.noticeStatus.status;
                if (itemData.noticeStatus == null) {
                    oldRecord.noticeStatus = null;
                } else if (itemData.noticeStatus.vid == null) {
                    oldRecord.noticeStatus.vid = null;
                } else {
                    oldRecord.noticeStatus.vid = new long[itemData.noticeStatus.vid.length];
                    if (itemData.noticeStatus.vid.length > 0) {
                        for (int i = 0; i < itemData.noticeStatus.vid.length; i++) {
                            oldRecord.noticeStatus.vid[i] = itemData.noticeStatus.vid[i];
                        }
                    }
                }
            }
            oldRecord.todoStatus = itemData.todoStatus;
            oldRecord.order = itemData.order;
            oldRecord.content = itemData.content;
            oldRecord.followerList = itemData.followerList;
            oldRecord.completed = itemData.completed;
            oldRecord.remindTimeStamp = itemData.remindTimeStamp;
            oldRecord.remindStatus = itemData.remindStatus;
            oldRecord.remindArrived = itemData.remindArrived;
            oldRecord.docShareInfo = itemData.docShareInfo; // 文档分享
            // An update can make a reminder due, so the record is checked against the reminder
            // rule again. Nothing is sent here; markRemindersOperated does that later.
            addReminderRecord(oldRecord);
            changed = true;
        }
        return changed;
    }

    /**
     * Searches the active list before the inactive one and returns the first match. A negative
     * storeid always returns null.
     */
    public final WwTodo.TodoRecord findRecordByStoreId(long storeId) {
        if (storeId < 0) {
            return null;
        }
        ArrayList<WwTodo.TodoRecord> allList = new ArrayList<>();
        allList.addAll(this.activeRecords);
        allList.addAll(this.inactiveRecords);
        Iterator<WwTodo.TodoRecord> it = allList.iterator();
        while (it.hasNext()) {
            WwTodo.TodoRecord itemData = it.next();
            if (itemData.storeid == storeId) {
                return itemData;
            }
        }
        return null;
    }

    /**
     * Debounces notifyDataSetChanged: any number of calls within 100 ms produce one rebind.
     */
    public final void scheduleRefresh() {
        this.handler.removeMessages(5);
        this.handler.sendEmptyMessageDelayed(5, 100L);
    }

    public final void addRecords(final boolean isActiveList, final ArrayList<WwTodo.TodoRecord> items) {
        // A first argument of true targets inactiveRecords and false targets activeRecords;
        // GetTodoListCallback passes its isFinished flag here. The merge happens in a copy that
        // replaces the field only at the end, so the adapter never sees a half-built list.
        final ArrayList<WwTodo.TodoRecord> originList = isActiveList ? this.inactiveRecords : this.activeRecords;
        final ArrayList<WwTodo.TodoRecord> targetList = new ArrayList<>();
        targetList.addAll(originList);
        if (items != null && items.size() > 0) {
            final Iterator<WwTodo.TodoRecord> it = items.iterator();
            while (it.hasNext()) {
                final WwTodo.TodoRecord itemData = it.next();
                // A record is added only if its storeid is new and shouldFilter keeps it. Its
                // storeid is registered only in that case. Reminders are collected only for the
                // active list.
                if (!this.storeIdSet.contains(Long.valueOf(itemData.storeid))) {
                    if (!shouldFilter(itemData)) {
                        targetList.add(itemData);
                        this.storeIdSet.add(Long.valueOf(itemData.storeid));
                        if (!isActiveList) {
                            addReminderRecord(itemData);
                        }
                    }
                }
            }
        }
        // Sorted by descending order before being stored, because pages and pushed records can
        // arrive in any order.
        sortByOrder(targetList);
        if (isActiveList) {
            this.inactiveRecords = targetList;
        } else {
            this.activeRecords = targetList;
        }
        if (!isActiveList) {
            // Runs the reminder pass over the whole new active list, so older active records are
            // included too, before the refresh and the user lookup for every record.
            registerReminders(targetList);
        }
        scheduleRefresh();
        fetchAllFollowerUsers();
    }

    /**
     * Sorts in place by descending order field: orders 5, 9 and 7 become 9, 7, 5. Records with
     * equal orders keep their relative position.
     */
    public final void sortByOrder(ArrayList<WwTodo.TodoRecord> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<WwTodo.TodoRecord>() {
                @Override
                public int compare(WwTodo.TodoRecord p1, WwTodo.TodoRecord p2) {
                    if (p1 == p2 || p1.order == p2.order) {
                        return 0;
                    }
                    return p1.order > p2.order ? -1 : 1;
                }
            });
        }
    }

    @Override
    public void OnDeleteTodoRecords(final byte[] recordListBytes) {
        if (recordListBytes == null) {
            return;
        }
        WwTodo.TodoRecordList pbTodoRecordList;
        try {
            pbTodoRecordList = WwTodo.TodoRecordList.parseFrom(recordListBytes);
        } catch (Throwable tx) {
            WwLog.logWarnDev("ToDoListActivity", "OnAddTodoRecords err", tx.getMessage());
            return;
        }
        if (pbTodoRecordList != null && pbTodoRecordList.todoRecord != null && pbTodoRecordList.todoRecord.length > 0) {
            ArrayList<WwTodo.TodoRecord> removeList = new ArrayList<>();
            ArrayList<WwTodo.TodoRecord> updateList = new ArrayList<>();
            // Only storeids already held are acted on. A deleted record that still carries a
            // positive notice is updated rather than removed, so its row stays with the notice.
            // Every other one is removed and its storeid freed.
            for (final WwTodo.TodoRecord itemData : pbTodoRecordList.todoRecord) {
                if (this.storeIdSet.contains(Long.valueOf(itemData.storeid))) {
                    if (itemData.noticeStatus != null && itemData.noticeStatus.status > 0) {
                        WwLog.logWarnDev("ToDoListActivity", "OnDeleteTodoRecords update notice", Integer.valueOf(itemData.noticeStatus.status));
                        updateList.add(itemData);
                    } else {
                        WwLog.logWarnDev("ToDoListActivity", "OnDeleteTodoRecords remove ", Integer.valueOf(itemData.todoStatus));
                        removeList.add(itemData);
                    }
                }
            }
            if (removeList.size() > 0) {
                removeRecords(removeList);
            }
            if (updateList.size() > 0) {
                updateRecords(updateList);
            }
            // Refreshes immediately, even when nothing in the batch was held.
            this.handler.sendEmptyMessage(1);
        }
    }

    public final void removeRecords(ArrayList<WwTodo.TodoRecord> itemsList) {
        if (itemsList != null && itemsList.size() > 0) {
            final Iterator<WwTodo.TodoRecord> it = itemsList.iterator();
            while (it.hasNext()) {
                final WwTodo.TodoRecord itemData = it.next();
                removeRecordFromLists(itemData);
                // Freeing the storeid lets the same record be added again by a later page or push.
                this.storeIdSet.remove(Long.valueOf(itemData.storeid));
            }
        }
    }

    /**
     * Removes the record only from the lists its status points to: active when bit 2, bit 4 or a
     * notice is set, inactive when bit 1 or bit 4 is set or the user is done. It tries the object
     * itself first, then falls back to a storeid match.
     */
    public final void removeRecordFromLists(WwTodo.TodoRecord record) {
        // The status of the record passed in decides which lists are searched, not the held copy.
        // The object itself is removed first, and a storeid match is tried only when it was not
        // found.
        if ((record.todoStatus & 2) > 0 || (record.todoStatus & 4) > 0 || (record.noticeStatus != null && record.noticeStatus.status > 0)) {
            if (!this.activeRecords.remove(record)) {
                removeRecordByStoreId(this.activeRecords, record);
            }
        }
        if ((record.todoStatus & 1) > 0 || (record.todoStatus & 4) > 0 || isFollowerDone(record)) {
            if (!this.inactiveRecords.remove(record)) {
                removeRecordByStoreId(this.inactiveRecords, record);
            }
        }
    }

    /**
     * Removes the first record with the target's storeid and returns immediately. Continuing the
     * for-each after ArrayList.remove would throw ConcurrentModificationException.
     */
    public final void removeRecordByStoreId(ArrayList<WwTodo.TodoRecord> itemsList, WwTodo.TodoRecord target) {
        if (itemsList != null && itemsList.size() > 0 && target != null) {
            Iterator<WwTodo.TodoRecord> it = itemsList.iterator();
            while (it.hasNext()) {
                WwTodo.TodoRecord itemData = it.next();
                if (itemData.storeid == target.storeid) {
                    itemsList.remove(itemData);
                    return;
                }
            }
        }
    }

    @Override
    public void OnReloadRecords() {
        WwLog.logWarnDev("ToDoListActivity", "GetTodoList OnReloadRecords");
        // A reload keeps the existing records and storeIdSet; see initCollections.
        reloadRecords();
    }

    public final void swapRecords(List<WwTodo.TodoRecord> dataList, int firstIndex, int secondIndex) {
        // Indexes at or past the end are ignored. Callers must pass indexes that are not negative.
        if (firstIndex < dataList.size() && secondIndex < dataList.size()) {
            WwTodo.TodoRecord tmp = dataList.get(firstIndex);
            dataList.set(firstIndex, dataList.get(secondIndex));
            dataList.set(secondIndex, tmp);
        }
    }

    public final void setupDragHelper() {
        this.dragCallback = new DragCallback();
        this.itemTouchHelper = new ItemTouchHelper(this.dragCallback);
        // Manual drags only. Long presses start a drag through itemLongClickListener, because
        // DragCallback turns off long-press dragging.
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    public class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Flags 3 combine ItemTouchHelper.UP (1) and DOWN (2), so rows drag vertically. Swipe
            // is off.
            return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, final RecyclerView.ViewHolder target) {
            int pos1 = adjustPosition(holder.getAdapterPosition());
            int pos2 = adjustPosition(target.getAdapterPosition());
            WwLog.logWarnDev("ToDoListActivity", "onMove 1", Integer.valueOf(pos1), Integer.valueOf(pos2));
            // A move is refused when the target is not an active record, or when the source lies
            // past the footer.
            if (pos1 > activeRecords.size() || pos2 >= activeRecords.size()) {
                return false;
            }
            WwLog.logWarnDev("ToDoListActivity", "onMove 2", Integer.valueOf(pos1), Integer.valueOf(pos2));
            final WwTodo.TodoRecord item = getRecordAt(pos1);
            final ArrayList<WwTodo.TodoRecord> snapshot = new ArrayList<>();
            snapshot.addAll(activeRecords);
            // Adjacent swaps carry the dragged record from pos1 to pos2 and shift the records in
            // between by one. Moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
            if (pos1 < pos2) {
                for (int i = pos1; i < pos2; i++) {
                    swapRecords(activeRecords, i, i + 1);
                }
            } else {
                for (int i = pos1; i > pos2; i--) {
                    swapRecords(activeRecords, i, i - 1);
                }
            }
            int newer;
            int older;
            // The neighbours are read from the snapshot taken before the move. Moving down, prev
            // is snapshot[pos2] and next is snapshot[pos2 + 1]: moving 0 to 2 in [A,B,C,D] gives
            // prev C and next D. Moving up, prev is snapshot[pos2 - 1] and next is snapshot[pos2]:
            // moving 3 to 1 gives prev A and next B.
            if (pos1 < pos2) {
                newer = pos2;
                older = pos2 + 1;
            } else {
                newer = pos2 - 1;
                older = pos2;
            }
            if (item == null) {
                return false;
            }
            // 前后相邻的记录跳过带提醒的记录
            WwTodo.TodoRecord next = null;
            WwTodo.TodoRecord prev = null;
            // Walks prev upward past records with a positive notice. Running past index 0 leaves
            // prev null.
            if (newer >= 0) {
                prev = snapshot.get(newer);
                while (prev.noticeStatus != null && prev.noticeStatus.status > 0) {
                    newer--;
                    if (newer < 0) {
                        prev = null;
                        break;
                    }
                    prev = snapshot.get(newer);
                }
            }
            // Walks next downward past records with a positive notice. Running past the end leaves
            // next null.
            if (older < snapshot.size()) {
                WwTodo.TodoRecord tmp = snapshot.get(older);
                while (true) {
                    if (tmp.noticeStatus != null && tmp.noticeStatus.status > 0) {
                        older++;
                        if (older < snapshot.size()) {
                            tmp = snapshot.get(older);
                            continue;
                        }
                        break;
                    }
                    next = tmp;
                    break;
                }
            }
            // The order update names only the nearest neighbours without a notice. A missing
            // neighbour is sent as order 0 and storeid 0.
            sendOrderUpdate(item, prev, next);
            // The move is reported with the raw adapter positions, because the rows are still laid
            // out by those positions, not by the adjusted ones.
            adapter.notifyItemMoved(holder.getAdapterPosition(), target.getAdapterPosition());
            WwLog.logWarnDev("ToDoListActivity", "onMove 3", Integer.valueOf(pos1), Integer.valueOf(pos2));
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int position) {
            // Any state other than 0 (ACTION_STATE_IDLE) gets the drag background.
            if (position != 0) {
                holder.itemView.setBackgroundResource(DrawableIds2.n2);
            }
            super.onSelectedChanged(holder, position);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
            super.clearView(recyclerView, holder);
            // Restores the normal background after the drag, even on highlighted rows, until the
            // row is bound again.
            holder.itemView.setBackgroundResource(DrawableIds2.l2);
        }
    }

    /**
     * Overridable mapping from adapter position to the index given to getRecordAt. Row clicks,
     * drags and the sponsor callback all go through it. Here it returns the position unchanged.
     */
    public int adjustPosition(int adapterIndex) {
        return adapterIndex;
    }

    public final void sendOrderUpdate(WwTodo.TodoRecord item, WwTodo.TodoRecord prev, WwTodo.TodoRecord next) {
        final WwTodo.UpDateOrderModel orderData = new WwTodo.UpDateOrderModel();
        orderData.prevOrder = prev == null ? 0L : prev.order;
        orderData.prevStoreid = prev == null ? 0L : prev.storeid;
        orderData.nextOrder = next == null ? 0L : next.order;
        orderData.nextStoreid = next == null ? 0L : next.storeid;
        orderData.storeid = item.storeid;
        getToDoService().UpdateTodoOrder(orderData, new ICommonCallback() {
            @Override
            public void call(int errorCode, long i2, long i3, byte[] bArr) {
                if (errorCode != 0) {
                    WwLog.logWarnDev("ToDoListActivity", "UpdateTodoOrder err", errorCode);
                }
            }
        });
    }

    public final void deleteItem(WwTodo.TodoRecord itemData) {
        if (itemData == null) {
            return;
        }
        WwLog.logWarnDev("ToDoListActivity", "deleteItem ", Long.valueOf(itemData.storeid));
        // Removal picks lists by the current status bits, so it runs before the status is
        // rewritten.
        removeRecordFromLists(itemData);
        // & -3 clears value 2 and & -2 clears value 1, then 4 is set. Status 3 becomes 0, then 4.
        // The storeid stays in storeIdSet.
        itemData.todoStatus = (itemData.todoStatus & -3) & -2;
        itemData.todoStatus |= 4;
        scheduleRefresh();
        // Operation 9 carries the whole record with its new status. Failures are only logged; the
        // local removal is not undone.
        sendRecordOperation(9, itemData);
    }

    public final void sendRecordOperation(int opType, WwTodo.TodoRecord item) {
        getToDoService().OperateTodo(opType, item, new IToDoRecordListCallback() {
            @Override
            public void onResult(int retCode, byte[] data) {
                if (retCode != 0) {
                    WwLog.logWarnDev("ToDoListActivity", "notiifyTodoRecordStatusChange err", retCode);
                }
            }
        });
    }

    /**
     * The edit-mode icon action. The creator deletes the record, and anyone else removes
     * themselves as a follower.
     */
    public final WwTodo.TodoRecord removeRecordAt(int index) {
        WwTodo.TodoRecord item = getRecordAt(index);
        if (item == null) {
            return item;
        }
        if (isSelfVid(item.creator)) {
            deleteItem(item);
        } else {
            removeSelfFromFollowers(item);
        }
        return item;
    }

    public final void removeSelfFromFollowers(final WwTodo.TodoRecord itemData) {
        if (itemData == null) {
            return;
        }
        WwTodo.FollowerList followerList = itemData.followerList;
        // Records with no follower list are left untouched: they are not removed locally and
        // nothing is sent.
        if (followerList == null || followerList.followers == null || followerList.followers.length < 1) {
            return;
        }
        WwLog.logWarnDev("ToDoListActivity", "removeSelfItem ", itemData.storeid);
        removeRecordFromLists(itemData);
        this.handler.sendEmptyMessage(1);

        WwTodo.FollowerUpDateStatusModel followerStatusRequest = new WwTodo.FollowerUpDateStatusModel();
        followerStatusRequest.creator = itemData.creator;
        followerStatusRequest.storeid = itemData.storeid;
        if (isFollowerDone(itemData) || (itemData.todoStatus & 1) > 0) {
            followerStatusRequest.opStatus = 16;
        } else {
            followerStatusRequest.opStatus = 1;
        }
        sendFollowerStatus(followerStatusRequest);
    }

    public final void sendFollowerStatus(WwTodo.FollowerUpDateStatusModel status) {
        getToDoService().FlollwerOperStatus(status, new IToDoRecordListCallback() {
            @Override
            public void onResult(int errorCode, byte[] data) {
                if (errorCode != 0) {
                    WwLog.logWarnDev("ToDoListActivity", "notifyTodoReordFollowerChange err", Integer.valueOf(errorCode));
                }
            }
        });
    }

    /**
     * Toggles completion for the user and moves the record to the front of the list it now belongs
     * to. For a record the user created: flag 1 set gives (status & -2) | 2, so 1 becomes 2, and
     * the record goes to the active list. Flag 2 set gives (status & -3) | 1, so 2 becomes 1, and
     * the record goes to the inactive list. Neither flag also ends in the inactive list. The
     * change is sent with operation 9, and the notice is cleared.
     */
    public final WwTodo.TodoRecord completeRecordAt(int pos) {
        final WwTodo.TodoRecord itemData = getRecordAt(pos);
        if (itemData == null) {
            return null;
        }
        boolean needsSort;
        if (isSelfVid(itemData.creator)) {
            if ((itemData.todoStatus & 1) > 0) {
                itemData.todoStatus = (itemData.todoStatus & -2) | 2;
                needsSort = true;
            } else if ((itemData.todoStatus & 2) > 0) {
                itemData.todoStatus = (itemData.todoStatus & -3) | 1;
                needsSort = false;
            } else {
                needsSort = false;
            }
            sendRecordOperation(9, itemData);
            itemData.noticeStatus = new WwTodo.TodoNoticeStatus();
        } else if ((itemData.todoStatus & 1) > 0 || (itemData.todoStatus & 4) > 0) {
            return itemData;
        } else {
            final WwTodo.Follower fself = findSelfFollower(itemData);
            if (fself != null) {
                int opStatus = 2;
                // Follower status 4 becomes 2 and the record moves to the active list. Status 2
                // becomes 4, is reported, and the record moves to the inactive list. Any other
                // status keeps its value, sends opStatus 0, and also moves the record to the
                // inactive list. A record with no follower entry is moved to the inactive list
                // without any request.
                if ((fself.status & 4) > 0) {
                    needsSort = true;
                    fself.status = 2;
                } else if ((fself.status & 2) > 0) {
                    needsSort = false;
                    SS.report(78503084, "excutor_mark_completed", 1);
                    fself.status = 4;
                    opStatus = 4;
                } else {
                    needsSort = false;
                    opStatus = 0;
                }

                WwTodo.FollowerUpDateStatusModel followerStatusRequest = new WwTodo.FollowerUpDateStatusModel();
                followerStatusRequest.creator = itemData.creator;
                followerStatusRequest.storeid = itemData.storeid;
                followerStatusRequest.opStatus = opStatus;
                sendFollowerStatus(followerStatusRequest);
                itemData.noticeStatus = new WwTodo.TodoNoticeStatus();
            } else {
                needsSort = false;
            }
        }
        // Moving into one list clears the loaded flag of the other list, and a list left empty is
        // marked loaded. The list is redrawn only when the message 1 refresh runs 600 ms later.
        if (needsSort) {
            this.activeRecords.remove(itemData);
            this.inactiveRecords.remove(itemData);
            this.activeRecords.add(0, itemData);
            this.bottomLoaded = false;
        } else {
            this.activeRecords.remove(itemData);
            this.inactiveRecords.remove(itemData);
            this.inactiveRecords.add(0, itemData);
            this.topLoaded = false;
        }
        if (this.inactiveRecords.size() <= 0) {
            this.topLoaded = true;
        }
        if (this.activeRecords.size() <= 0) {
            this.bottomLoaded = true;
        }
        this.handler.sendEmptyMessageDelayed(1, 600L);
        return itemData;
    }

    @Override
    public void onBackClick() {
        // In edit mode, back only leaves edit mode; otherwise the page finishes.
        if (!this.editMode) {
            shouldCloseOnBack();
            finish();
            return;
        }
        exitEditMode();
    }

    public final void updateTitleCount() {
        // The title is the base string, plus the formatted service count when it is positive. The
        // hosting CalendarActivity, if that is the host, is asked to refresh its own title too.
        StringBuilder tittle = new StringBuilder(WwUtil.getStringRes(StringResources.Bd));
        int incompleteCount = getToDoService().GetToDoCount();
        if (incompleteCount > 0) {
            tittle.append(" ");
            tittle.append(WwUtil.formatStringRes(StringResources.Vc, Integer.valueOf(incompleteCount)));
        }
        this.topBar.setButton(2, 0, tittle.toString());
        FragmentActivity activity = getActivity();
        if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).updateTodoTitle();
        }
    }

    public final boolean isFromCalendar() {
        return this.fromType == 1;
    }

    public final void enterEditMode(int i) {
        // Swaps the back icon and hides the more and create buttons (-1). The rows are rebound so
        // every icon shows the edit-mode icon, and the pull layouts are reset, which leaves them
        // disabled while editMode is set.
        this.editMode = true;
        this.topBar.setButton(1, DrawableIds2.u2, 0);
        this.topBar.setButton(16, -1, 0);
        this.topBar.setButton(8, -1, 0);
        setEditEnabled(false);
        scheduleRefresh();
        resetPullLayout(this.topPullLayout);
        resetPullLayout(this.bottomPullLayout);
    }

    public final void exitEditMode() {
        // Restores the buttons, with the back icon chosen by entry source, and rebuilds the menu
        // button. The alarm count is fetched again so the menu can offer its second item, and
        // resetting the pull layouts enables them again.
        this.editMode = false;
        this.topBar.setButton(8, DrawableIds2.x2, 0);
        this.topBar.setButton(1, isFromBarSource() ? DrawableIds2.w2 : DrawableIds2.A2, 0);
        refreshMenuButton();
        setEditEnabled(true);
        scheduleRefresh();
        fetchAlarmCount();
        resetPullLayout(this.topPullLayout);
        resetPullLayout(this.bottomPullLayout);
    }

    public final void setEditEnabled(boolean enabled) {
    }

    public final void refreshMenuButton() {
        // The more button (16) is hidden, with 0 as its icon, when the menu has no items or while
        // editing.
        if (initMoreMenuOnce() <= 0 || this.editMode) {
            this.topBar.setButton(16, 0, 0);
            return;
        }
        this.topBar.setButton(16, DrawableIds2.w1, 0);
    }

    public final boolean isSelfVid(long vid) {
        return MK.service(IAccount.class).getCurrentVid() == vid;
    }

    public final void setTopBarState(boolean isTop) {
        if (isTop) {
            SS.report(78503084, "set_top_bar", 1);
        } else {
            SS.report(78503084, "set_not_top_bar", 1);
        }
        // Both choices send the same event; only the reported statistic differs.
        WwUtil.getEventCenter().sendEvent("wework.msg.event", 19, 0, 0, null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 1 refreshes the title, empty state, menu button and view. 2 treats both lists as
        // finished. 3 scrolls down. 4 marks highlights read. 5 rebinds all rows. Returning false
        // lets the Handler fall through to its own handleMessage, which does nothing by default.
        switch (msg.what) {
            case 1:
                updateTitleCount();
                updateEmptyState(false);
                refreshMenuButton();
                refreshView();
                break;
            case 2:
                this.adapter.clearLoading();
                checkLoadComplete(true, true);
                checkLoadComplete(true, false);
                break;
            case 3:
                scrollDown();
                break;
            case 4:
                getToDoService().MarkHighLightRead();
                break;
            case 5:
                this.adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    public final void scrollDown() {
        try {
            // Scrolls 50 dp, so the first inactive rows revealed by toggleIncomplete come into
            // view.
            this.recyclerView.scrollBy(0, WwUtil.dipToPx(50.0f));
        } catch (Throwable tx) {
            WwLog.logWarnDev("ToDoListActivity", "bindToHideFinishOrShow scroll err", tx.getMessage());
        }
    }

    public final void showEmptyView(boolean isLoadFailed) {
        this.emptyView.setDescTextSize(16.0f);
        this.emptyView.setDescColor(WwUtil.getColorFallback(ColorIds.todo_subtext_color));
        // The bottom pull layout is shown first. The early exits below switch to the list layout
        // instead.
        this.bottomPullLayout.setVisibility(0);
        int emptyType = 2;
        // With active records, the list is shown instead and the method returns. With only
        // inactive records, they are revealed in the list when showIncomplete is false; otherwise
        // type 3 shows a link that reveals them. A failed load overrides the type to 4, which
        // shows a retry link. The default type 2 shows only a text and a tinted image.
        if (this.activeRecords.size() > 0 || this.inactiveRecords.size() > 0) {
            if (this.activeRecords.size() > 0) {
                this.bottomPullLayout.setVisibility(8);
                this.topPullLayout.setVisibility(0);
                setEditEnabled(this.editMode ? false : true);
                return;
            } else if (this.inactiveRecords.size() > 0) {
                if (!this.showIncomplete) {
                    showIncompleteList();
                    return;
                }
                emptyType = 3;
            }
        }
        if (isLoadFailed) {
            emptyType = 4;
        }
        int linkRes;
        int textRes = -1;
        int clickType;
        if (emptyType == 1) {
            textRes = StringResources.Fc;
            linkRes = StringResources.Ic;
            clickType = emptyType;
            this.emptyView.setEmptyImage(DrawableIds2.d2);
        } else if (emptyType == 3) {
            linkRes = StringResources.Kc;
            clickType = emptyType;
            this.emptyView.setEmptyImage(DrawableIds2.f2);
        } else if (emptyType == 4) {
            linkRes = StringResources.Oc;
            clickType = emptyType;
            this.emptyView.setEmptyImage(DrawableIds2.c2);
        } else {
            clickType = emptyType;
            textRes = StringResources.Gc;
            linkRes = -1;
            this.emptyView.setEmptyImage(WwUtil.getTintedDrawable(DrawableIds2.c1, WwUtil.getColorFallback(ColorIds.todo_subtext_color)));
        }
        // Only type 2 sets a text here. For types 3 and 4, the description is cleared.
        if (textRes > 0) {
            this.emptyView.setDescTextShow(true);
            this.emptyView.setDescText(WwUtil.getStringRes(textRes));
        } else {
            this.emptyView.setDescText("");
        }
        if (linkRes > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, WwUtil.dipToPx(24.0f));
            final int finalType = clickType;
            this.emptyView.setLinkText(WwUtil.getStringRes(linkRes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 4 retries the load from the first page. Type 3 shows the list and flips
                    // showIncomplete, so the inactive records appear after the footer.
                    if (finalType == 1) {
                        SS.report(78503084, "guide_page_try", 1);
                        onGuideShown();
                        return;
                    } else if (finalType == 4) {
                        reloadRecords();
                        return;
                    } else {
                        showIncompleteList();
                        toggleIncomplete();
                        return;
                    }
                }
            });
            this.emptyView.setLinkTextBackground(DrawableIds2.V1);
            this.emptyView.setLinkTextPadding(WwUtil.dipToPx(26.0f), 0, WwUtil.dipToPx(26.0f), 0);
            if (clickType == 1) {
                this.emptyView.setsLinkTextColor(WwUtil.getColorFallback(ColorIds.todo_link_color_primary));
            } else {
                this.emptyView.setsLinkTextColor(WwUtil.getColorFallback(ColorIds.todo_link_color_secondary));
            }
        } else {
            this.emptyView.hideLinkText();
        }
        // The top pull layout is always hidden while the empty view is shown.
        this.topPullLayout.setVisibility(8);
    }

    public final void onGuideShown() {

    }

    public final void toggleIncomplete() {
        // When showIncomplete becomes false, the inactive records are appended after the footer.
        // If the list can still scroll up, meaning it is not at its top, a 50 dp scroll follows
        // 100 ms later to bring them into view.
        boolean showIncomplete = !this.showIncomplete;
        this.showIncomplete = showIncomplete;
        if (!showIncomplete) {
            SS.report(78503084, "show_imcomplete_todo", 1);
        }
        this.handler.sendEmptyMessage(1);
        try {
            if (!this.showIncomplete && this.recyclerView.canScrollVertically(-1)) {
                this.handler.sendEmptyMessageDelayed(3, 100L);
            }
        } catch (Throwable th) {
        }
    }

    public final void showIncompleteList() {
        // Switches from the empty view to the list. Only the top pull layout stays visible, and it
        // is enabled only outside edit mode.
        this.bottomPullLayout.setVisibility(8);
        this.topPullLayout.setVisibility(0);
        setEditEnabled(this.editMode ? false : true);
        scheduleRefresh();
    }

    /**
     * Holds the record row's views and forwards clicks and long clicks as adjusted positions. Its
     * own itemView field hides the one in RecyclerView.ViewHolder, but both point to the same
     * view.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public View itemView;
        public OnItemClickListener clickListener;
        public OnItemLongClickListener longClickListener;
        public ConfigurableTextView titleText;
        public ConfigurableTextView noticeText;

        public ConfigurableTextView followerText;
        public ConfigurableTextView remindText;
        public ImageView iconView;

        public RecordViewHolder(View view, OnItemClickListener itemClickListener, OnItemLongClickListener longClickListener) {
            super(view);
            // A null view leaves every field null. bindRecord would then fail on the first text
            // view, and the adapter's catch would log it.
            if (view == null) {
                return;
            }
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            this.itemView = view;
            this.clickListener = itemClickListener;
            this.longClickListener = longClickListener;
            this.titleText = findViewOf(view, ViewIds2.La);
            this.noticeText = findViewOf(view, ViewIds2.Ra);
            this.followerText = findViewOf(view, ViewIds2.Ka);
            // The follower summary can be long, so it is cut at the end with an ellipsis.
            this.followerText.setEllipsize(TextUtils.TruncateAt.END);
            this.remindText = findViewOf(view, ViewIds2.Da);
            this.iconView = findViewOf(view, ViewIds2.ab);
        }

        @Override
        public void onClick(View view) {
            WwLog.logWarnDev("ToDoListActivity", "OnClick clicck");
            if (this.clickListener != null) {
                this.clickListener.onItemClick(view, adjustPosition(getAdapterPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            WwLog.logWarnDev("ToDoListActivity", "OnClick cliccklong");
            if (this.longClickListener == null) {
                return false;
            }
            RecyclerView.ViewHolder viewHolder = TodoListFragment.this.recyclerView.getChildViewHolder(view);
            return this.longClickListener.onItemLongClick(viewHolder, adjustPosition(getAdapterPosition()));
        }
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {
        public ConfigurableTextView titleView = null;
        public ImageView iconView = null;

        /**
         * The title's listener flips showIncomplete. The icon is set later by bindHintViewHolder.
         */
        public HintViewHolder(View view, View.OnClickListener listener) {
            super(view);
            this.titleView = findViewOf(view, ViewIds2.a8);
            this.iconView = findViewOf(view, ViewIds2.N9);
            if (listener != null) {
                this.titleView.setOnClickListener(listener);
            }
        }
    }

    /**
     * The position passed in has already been through adjustPosition.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Returning true consumes the long click. The holder is passed so a drag can be started from
     * it.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, int pos);
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public CollectionFileListLoadMoreView progressView;

        public LoadMoreViewHolder(CollectionFileListLoadMoreView view) {
            super(view);
            this.progressView = view;
        }
    }

    public final boolean shouldCloseOnBack() {
        // True only for entry sources 3 and 5.
        return this.fromType == 5 || this.fromType == 3;
    }

    @Override
    public void finish() {
        super.finish();
        // A swipe-back finish uses the hold animation for both directions. Otherwise only a
        // calendar entry plays its own exit animation.
        if (!finishWithoutAnim) {
            if (isFromCalendar()) {
                overridePendingTransition(AnimRes.todo_hold, AnimRes.todo_exit);
            }
        } else {
            int animRes = AnimRes.todo_hold;
            overridePendingTransition(animRes, animRes);
        }
    }

    @Override
    public void onSwipeBackFinish() {
        // Makes the next finish skip the exit animation.
        this.finishWithoutAnim = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer registration and topic subscription made here are removed in onDestroy.
        getToDoService().addObserver(this);
        WwUtil.getEventCenter().register(this, topicNames);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Highlights and pending reminders are marked before the observer is removed.
        getToDoService().MarkHighLightRead();
        markRemindersOperated();
        getToDoService().removeObserver(this);
        WwUtil.getEventCenter().unregister(topicNames, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause clears the service's notices and sends event 20.
        getToDoService().clearAllNotice();
        WwUtil.getEventCenter().sendEvent("wework.msg.event", 20, 0, 0, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queues one refresh 200 ms after resuming. The pull layouts are reset 100 ms after
        // resuming, which enables them again after a pull release disabled them to open the create
        // page.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 200L);
        fetchAlarmCount();
        MessageHelper.getInstance().checkAndInjectCloseButtonWithTopBar_ToolPanel(getActivity(), this.topBar);
        MessageHelper.getInstance().recordDrawerActivityReportId(10050L, getActivity() != null ? getActivity().getTaskId() : 0);
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetPullLayout(topPullLayout);
                resetPullLayout(bottomPullLayout);
            }
        }, 100L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts message 4 so that highlights are marked read from the handler on the main looper.
        this.handler.sendEmptyMessage(4);
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object eventData) {
        if (StringUtil.isEqual(topic, "topic_todo_content_modify_right")) {
            // Only payloads holding exactly one record are applied. The record is updated in place
            // (unknown storeids are skipped by updateRecords), its users are requested again, and
            // the list refreshes.
            if ((eventData != null) && (eventData instanceof byte[])) {
                byte[] recData = (byte[]) eventData;
                WwTodo.TodoRecordList pbTodoRecordList;
                try {
                    pbTodoRecordList = WwTodo.TodoRecordList.parseFrom(recData);
                } catch (Throwable tx) {
                    WwLog.logWarnDev("ToDoListActivity", "OnAddTodoRecords err", tx.getMessage());
                    return;
                }
                if ((pbTodoRecordList != null) && (pbTodoRecordList.todoRecord != null) && (pbTodoRecordList.todoRecord.length == 1)) {
                    ArrayList<WwTodo.TodoRecord> clearList = new ArrayList<>();
                    clearList.add(pbTodoRecordList.todoRecord[0]);
                    updateRecords(clearList);
                    fetchFollowerUsers(pbTodoRecordList.todoRecord[0]);
                    this.handler.sendEmptyMessage(1);
                }
            }
        } else {
            super.onTPFEvent(topic, msgCode, arg1, arg2, eventData);
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // Typed events go to the dispatcher, which calls back into this fragment.
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Requests the follower and creator vids that are not cached yet. The same vid can appear more
     * than once, and an empty request is dropped by fetchUsers.
     */
    public final void fetchFollowerUsers(WwTodo.TodoRecord itemData) {
        if (itemData == null) {
            return;
        }
        if (itemData.followerList != null && itemData.followerList.followers != null) {
            if (itemData.followerList.followers.length <= 0) {
                return;
            }
            ArrayList<Long> vidList = new ArrayList<>();
            WwTodo.Follower[] followerArr = itemData.followerList.followers;

            for (WwTodo.Follower follower : followerArr) {
                if (this.userInfoMap != null && !this.userInfoMap.containsKey(Long.valueOf(follower.vid))) {
                    vidList.add(Long.valueOf(follower.vid));
                }
            }
            if (this.userInfoMap != null && !this.userInfoMap.containsKey(Long.valueOf(itemData.creator))) {
                vidList.add(Long.valueOf(itemData.creator));
            }
            long[] vids = new long[vidList.size()];
            int i = 0;
            Iterator<Long> it = vidList.iterator();
            while (it.hasNext()) {
                long rawVid = it.next().longValue();
                vids[i] = rawVid;
                i++;
            }
            fetchUsers(vids);
        }
    }

    /**
     * Collects uncached follower vids from both lists. Creators other than the current user are
     * added whether or not they are cached, so each call asks for them again. It runs after every
     * page and every add.
     */
    public final void fetchAllFollowerUsers() {
        ArrayList<Long> vidList = new ArrayList<>();
        ArrayList<WwTodo.TodoRecord> allList = new ArrayList<>();
        allList.addAll(this.activeRecords);
        allList.addAll(this.inactiveRecords);
        Iterator<WwTodo.TodoRecord> it = allList.iterator();
        while (it.hasNext()) {
            WwTodo.TodoRecord itemData = it.next();
            if (itemData.followerList != null && itemData.followerList.followers != null && itemData.followerList.followers.length > 0) {
                WwTodo.Follower[] followerArr = itemData.followerList.followers;
                for (WwTodo.Follower follower : followerArr) {
                    if (this.userInfoMap != null && !this.userInfoMap.containsKey(Long.valueOf(follower.vid))) {
                        vidList.add(Long.valueOf(follower.vid));
                    }
                }
            }
            if (!isSelfVid(itemData.creator)) {
                vidList.add(Long.valueOf(itemData.creator));
            }
        }
        long[] vids = new long[vidList.size()];
        int i = 0;
        Iterator<Long> vidIterator = vidList.iterator();
        while (vidIterator.hasNext()) {
            long rawVid = vidIterator.next().longValue();
            vids[i] = rawVid;
            i++;
        }
        fetchUsers(vids);
    }

    public final void fetchUsers(long[] vids) {
        if (vids == null || vids.length <= 0) {
            return;
        }
        // The lookup uses scene 4. Each returned user is cached under their remote id, and a
        // refresh redraws the rows with the names. An error or an empty answer is only logged,
        // leaving those rows with empty names.
        UserService.getInstance().getUserByIdWithScene(vids, 4, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int retCode, User[] usersp) {
                if (retCode != 0 || usersp == null || usersp.length < 1) {
                    WwLog.logWarnDev("ToDoListActivity", "getUserByIdWithScene error", Integer.valueOf(retCode));
                    return;
                }
                for (User userInfo : usersp) {
                    if (userInfo != null) {
                        Pair<String, String> userPair = new Pair<>(userInfo.getDisplayName(), userInfo.getHeadUrl());
                        userInfoMap.put(userInfo.getRemoteId(), userPair);
                    }
                }
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * true asks for the next inactive-list page and false for the next active-list page, matching
     * the list the listener reads its cursor from.
     */
    public interface LoadMoreListener {
        void onLoadMore(boolean inResolvedArea);
    }

    /**
     * Hands one page of the to-do list (unfinished or finished records) to the list. A page shorter
     * than the page size ends that list: the unfinished list's end switches the adapter to load the
     * finished list, the finished list's end stops loading.
     */
    public static class GetTodoListCallback implements IToDoRecordListCallback {
        /**
         * A page shorter than 30 records ends its list. A full page of 30 lets the next scroll ask
         * for more, and a page of 12 ends the list.
         */
        private static final int PAGE_SIZE = 30;
        /**
         * The request's list, cursor and load-more flag are kept so the result and any error log
         * refer to the request that produced them.
         */
        private final TodoListFragment fragment;
        private final boolean isFinished;
        private final long order;
        private final long storeId;
        private final boolean isLoadMore;

        public GetTodoListCallback(TodoListFragment fragment, boolean isFinished, long order, long storeId, boolean isLoadMore) {
            this.fragment = fragment;
            this.isFinished = isFinished;
            this.order = order;
            this.storeId = storeId;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onResult(int retcode, byte[] data) {
            // Ignores results that arrive before initCollections has created the lists.
            if (fragment.activeRecords == null || fragment.inactiveRecords == null) {
                return;
            }
            if (fragment.adapter != null) {
                // Clears the adapter's loading flag before anything else, so the next scroll to
                // the end can start a new request.
                fragment.adapter.clearLoading();
            }
            if (retcode != 0) {
                WwLog.logWarnDev("ToDoListActivity", "GetTodoList err", retcode, isFinished, order, storeId);
                // A failed next page marks its list as finished (an active-list failure sets
                // topLoaded), so paging stops. A failed first page shows the retry empty view
                // instead.
                if (isLoadMore) {
                    fragment.checkLoadComplete(true, !isFinished);
                } else {
                    fragment.updateEmptyState(true);
                }
                return;
            }
            WwTodo.TodoRecord[] records = new WwTodo.TodoRecord[0];
            try {
                WwTodo.TodoRecordList list = WwTodo.TodoRecordList.parseFrom(data);
                if (list.todoRecord != null) {
                    records = list.todoRecord;
                }
            } catch (Throwable e) {
                WwLog.logWarnDev("ToDoListActivity", "GetTodoList parse err", e.getMessage());
                // A parse failure returns without marking the list finished. Since loading is
                // already cleared, the next scroll to the end asks again.
                return;
            }
            // isFinished true lands in inactiveRecords, through addRecords' first parameter.
            fragment.addRecords(isFinished, new ArrayList<>(java.util.Arrays.asList(records)));
            // A short page switches the adapter to the inactive list (active list ended) or stops
            // paging (inactive list ended), then sets the matching loaded flag.
            if (records.length < PAGE_SIZE) {
                if (fragment.adapter != null) {
                    fragment.adapter.requestLoadMore(isFinished);
                }
                fragment.checkLoadComplete(true, !isFinished);
            }
        }
    }
}
