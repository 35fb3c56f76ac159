package com.tencent.wework.enterprise.todo.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam;
import com.tencent.wework.enterprise.api.ToDoDetailParam;
import com.tencent.wework.enterprise.api.ToDoListParam;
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
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AnimRes;
import unnamed.AttrIds;
import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.EventListener;
import unnamed.LayoutIds;
import unnamed.MessageHelper;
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

public class ToDoListActivity
extends SuperActivity
implements Handler.Callback, IToDoRecordsChangeObserver, EventListener
{
	private static final String TAG = "ToDoListActivity";
	
	private static final boolean DEBUG_DATA = false;
	
	/**
	 * Empty-page kinds chosen by showEmptyView; the kind decides the image, the description, the
	 * link text and what tapping the link does.
	 */
	private static final int EMPTY_PAGE_TYPE_FIRST_EMPTY = 1;
	private static final int EMPTY_PAGE_TYPE_NORMAL_EMPTY = 2;
	private static final int EMPTY_PAGE_TYPE_TODO_EMPTY = 3;
	private static final int EMPTY_PAGE_TYPE_TODO_ERR = 4;
	
	public static final String TOPIC_TODO_CONTENT_MODIFY_RIGHTNOW = "topic_todo_content_modify_right";
	private static final String[] EVENT_TOPICS = { TOPIC_TODO_CONTENT_MODIFY_RIGHTNOW };
	
	/**
	 * What codes posted to mHandler; REFRESH and NOTIFY_DATA_CHANGED are usually removed before
	 * being sent again, so a burst of changes collapses into one redraw.
	 */
	private static final int MSG_CODE_NOTIFY_DATA_CHANGED = 0x5;
	private static final int MSG_CODE_MARK_HIGHLIGHT_READ = 0x4;
	private static final int MSG_CODE_SCROLL = 0x3;
	private static final int MSG_CODE_STOPLOAD = 0x2;
	private static final int MSG_CODE_REFRESH = 0x1;
	
	private static final int SCROLL_CRITICAL_POINT = 150;
	
	private static final int KDELAY_STOP_LOADING = 30000;
	/**
	 * Page size passed to both GetTodoList and GetTempSortedTodoList.
	 */
	private static final int KLIMIT = 30;
	
	private static final boolean mIsShowProgress = false;
	
	private View mRootView;
	private TopBarView mTopBar;
	private View mCreateTodo;
	private RecyclerView mToDoListView;
	public EmptyView mEmptyView;
	
	public ToDoAdapter mToDoAdapter;
	private ItemTouchHelper mItemTouchHelper;
	private DropdownMenu mDropdownMenu;
	
	private TodoItemTouchCallback mItemTouchCallback;
	
	/**
	 * Created in the constructor on the main looper with this activity as its callback, so every
	 * message runs in handleMessage on the UI thread, including those sent from service callbacks.
	 */
	private Handler mHandler;
	
	/**
	 * Unfinished records shown at the top; onRecordsLoaded and mergeRecords assign a new list
	 * here, so code reads it through getToDoData instead of keeping a reference.
	 */
	private ArrayList<WwTodo.TodoRecord> mToDoData;
	/**
	 * Finished records shown below the extra row; mergeRecords assigns a new list here too.
	 */
	private ArrayList<WwTodo.TodoRecord> mToDoFinishedData;
	/**
	 * Maps a user vid to (display name, head URL); initState seeds the current account and
	 * fetchUserInfo adds users as lookups return.
	 */
	private HashMap<Long, Pair<String,String>> mCreatorMap;
	/**
	 * Records whose reminder arrived but is not yet marked operated, keyed by storeid;
	 * flushAlarmOperated sends each of them to the service.
	 */
	private HashMap<Long, WwTodo.TodoRecord> mToAlarmOperated;
	/**
	 * Storeids of records already placed in either list; add paths use it to skip duplicates,
	 * update paths to ignore records this screen does not show.
	 */
	private HashSet<Long> mCurRecordsIds;
	
	private boolean mIsEdit = false;
	private boolean mIsFinishedEmpty = false;
	private boolean mIsUnFinishedEmpty = false;
	/**
	 * Finished records start hidden; getFinishedCount reports zero of them while this is true.
	 */
	private boolean mIsFinishedFold = true;
	
	private int mAllRemindCount = 0;
	/**
	 * Entry point read from the intent: 1 selects the bar-entry animations and alternative icons,
	 * 1 and 2 are reported on entry, 3 triggers an app interaction, and 3 or 5 count as a special
	 * entry.
	 */
	public int mFromType = 0;
	
	private boolean mSwipeBackFinish = false;
	
	private int mStatBarBgColor = 0;
	
	private View.OnClickListener mHideFinishClickListener;
	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;
	
	/**
	 * The parameter is stored under the key readIntentParam reads back; a null parameter leaves
	 * mFromType at 0.
	 */
	public static Intent createStartIntent(final Context context, final ToDoListParam toDoParamParcel)
	{
		Intent intent = new Intent();
		intent.setClass(context, ToDoListActivity.class);
		
		if (toDoParamParcel != null) {
			intent.putExtra("todo_list_key", toDoParamParcel);
		}
		
		return intent;
	}
	
	public ToDoListActivity()
	{
		mIsEdit = false;
		
		mToDoData = null;
		
		mCreatorMap = null;
		
		mIsFinishedEmpty = false;
		
		mIsUnFinishedEmpty = false;
		
		mIsFinishedFold = true;
		
		mAllRemindCount = 0;
		
		mFromType = 0;
		
		mSwipeBackFinish = false;
		
		mStatBarBgColor = 0;
		
		mHandler = new Handler(Looper.getMainLooper(), this);
		
		// These listeners are built once and handed to every holder the adapter creates, so they
		// read the current lists and edit mode at click time, not at bind time.
		mHideFinishClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				toggleFinishedFold();
			}
		};
		mOnItemClickListener = new OnItemClickListener()
		{
			@Override
			public void onItemClick(final View view, final int index)
			{
				WwTodo.TodoRecord curTodo = getRecordAt(index);
				if (curTodo == null) {
					return;
				}
				
				// Records with status bit 4 only show a toast and do not open.
				if ((curTodo.todoStatus & 4) > 0)
				{
					ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringResources.todo_deleted_tip), 3);
					return;
				}
				
				// Records the viewer was removed from (follower bit 8 or 16) also only show a
				// toast.
				if (isFollowerRemoved(curTodo))
				{
					ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringResources.todo_removed_tip), 3);
					return;
				}
				
				// In edit mode a tap on the row does nothing; only the state icon and dragging act
				// there.
				if (!isEdit())
				{
					String srcstr = "";
					String srcurl = "";
					// Creator name and head URL are passed along when cached; otherwise both stay
					// empty strings.
					if (getCreatorMap().get(curTodo.creator) != null)
					{
						srcstr = getCreatorMap().get(curTodo.creator).first;
						srcurl = getCreatorMap().get(curTodo.creator).second;
					}
					// The notice is replaced by an empty status (status 0) before the record is
					// serialized, so the detail screen and later binds no longer treat it as
					// carrying a notice.
					curTodo.noticeStatus = new WwTodo.TodoNoticeStatus();
					final ToDoDetailParam detailParam = new ToDoDetailParam(MessageNano.toByteArray(curTodo), srcstr, srcurl, mFromType);
					final Intent intent = ToDoDetailActivity.createIntent(ToDoListActivity.this, detailParam);
					startActivity(intent);
				}
			}
		};
		mOnItemLongClickListener = new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(final RecyclerView.ViewHolder vh, final int index)
			{
				// The first long press enters edit mode and consumes the event with a 30 ms
				// vibration; later long presses in edit mode start a drag instead.
				if (!isEdit())
				{
					enterEditMode(index);
					VibrateHelper.instance().vibrate(30L);
					return true;
				}
				else
				{
					// Indexes at or past the unfinished list size, such as the extra row and
					// finished records, are not dragged from here.
					if (getToDoData().size() <= index) {
						return false;
					}
					if (vh == null || getToDoData().get(index) == null) {
						return false;
					}
					
					if (getToDoData().get(index).todoStatus != 1)
					{
						getItemTouchHelper().startDrag(vh);
						VibrateHelper.instance().vibrate(30L);
						return true;
					}
				}
				return false;
			}
		};
	}
	
	@Override
	public void bindView()
	{
		// Looks views up under mRootView, so initLayout must have inflated it first.
		mTopBar = (TopBarView) findViewById(mRootView, ViewIds2.todo_top_bar);
		mCreateTodo = (View) findViewById(mRootView, ViewIds2.todo_create_button);
		mToDoListView = (RecyclerView) findViewById(mRootView, ViewIds2.todo_list_view);
		mEmptyView = (EmptyView) findViewById(mRootView, ViewIds2.todo_empty_view);
	}
	
	public void readIntentParam() {
		// A parameter that fails to read is logged and leaves mFromType unchanged.
		ToDoListParam todoParam = getIntent().getParcelableExtra("todo_list_key");
		if (todoParam != null) {
			try {
				mFromType = todoParam.fromType;
			}
			catch (final Throwable e)
			{
				WwLog.logWarnDev(TAG, e);
			}
		}
	}
	
	@Override
	public View initLayout(final LayoutInflater inflater)
	{
		mRootView = inflater.inflate(LayoutIds.todo_list_layout, null);
		setContentView(mRootView);
		
		readIntentParam();
		
		// Bar entries slide in with their own animation; finish plays the matching exit.
		if (isFromBarEntry()) {
			overridePendingTransition(AnimRes.todo_enter, AnimRes.todo_hold);
		}
		
		mRootView.setBackgroundResource(ColorIds.todo_list_bg);
		
		return null;
	}
	
	public final boolean isFromSpecialEntry() {
		return mFromType == 5 || mFromType == 3;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// Asks the service to mark highlighted records read each time the screen starts; the
		// handler runs it after onStart has returned.
		mHandler.sendEmptyMessage(MSG_CODE_MARK_HIGHLIGHT_READ);
	}
	
	@Override
	public void initView()
	{
		// The top bar and adapter must exist before reloadTodoList, whose callbacks post refreshes
		// that use mToDoAdapter and mTopBar.
		super.initView();
		
		initTopBarView();
		
		initRecyclerView();
		
		initItemTouchHelper();
		
		initCreateButton();
		
		reloadTodoList();
		
		triggerAppInteraction();
		
		// Both the list and the empty view start hidden; the first REFRESH message, through
		// refreshEmptyState, decides which one appears.
		mToDoListView.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.GONE);
		
		reportTodoListShown();
	}
	
	public final boolean isNewThemeEnabled() {
		return false;
	}
	
	public boolean isExtraMenuEnabled() {
		return false;
	}
	
	public final int setupDropdownMenu() {
		// Bar entries (mFromType 1) use the alternative icons and may keep an existing menu.
		boolean isExtraMenuEnabled = mFromType == 1;
		// Below API level 26 an existing menu is reused as it is; from 26 on it is recreated
		// except for a bar entry, and the click listener is set again in both of those cases.
		if (mDropdownMenu == null || WwUtil.getSdkInt() >= 26) {
			if (!isExtraMenuEnabled || mDropdownMenu == null) {
				int xOffset = getResources().getDimensionPixelSize(DimenIds.todo_dropdown_offset);
				mDropdownMenu = new DropdownMenu(this, xOffset);
			}
			mDropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
				{
					WwLog.logVerbose(TAG, "onItemClick", position, id);
					// Item ids map to actions: 0 and 1 publish a top-bar event, 2 sorts by remind
					// time and 3 by create time; only ids 2 and 3 are added below.
					switch ((int) id)
					{
					case 0:
						onMenuSetTopBar(true);
						break;
					case 1:
						onMenuSetTopBar(false);
						break;
					case 2:
						onMenuSortList(true);
						break;
					case 3:
						onMenuSortList(false);
						break;
					default:
						break;
					}
				}
			});
		}
		List<DropdownMenu.ItemData> items = new ArrayList<DropdownMenu.ItemData>();
		
		if (hasMultipleTodos())
		{
			int orderSetIconRes = isExtraMenuEnabled ? DrawableIds2.menu_sort_create_time_alt : DrawableIds2.menu_sort_create_time;
			DropdownMenu.ItemData item = new DropdownMenu.ItemData(orderSetIconRes, WwUtil.getString(StringResources.todo_menu_sort_create_time), 3);
			items.add(item);
			
			if (mAllRemindCount > 0)
			{
				int itemSettingIconRes = isExtraMenuEnabled ? DrawableIds2.menu_sort_remind_time_alt : DrawableIds2.menu_sort_remind_time;
				DropdownMenu.ItemData remindTimeItem = new DropdownMenu.ItemData(itemSettingIconRes, WwUtil.getString(StringResources.todo_menu_sort_remind_time), 2);
				items.add(remindTimeItem);
			}
		}
		
		isExtraMenuEnabled();
		
		// An empty item list leaves the menu's earlier items in place.
		if (!WwUtil.isEmpty(items)) {
			mDropdownMenu.setItems(items);
		}
		
		// updateTopBarButtons shows the more button only when this count is above zero.
		return mDropdownMenu.getItemCount();
	}
	
	public final void initItemTouchHelper() {
		mItemTouchCallback = new TodoItemTouchCallback();
		mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
		
		mItemTouchHelper.attachToRecyclerView(mToDoListView);
	}
	
	private void reloadTodoList() {
		// initState resets flags and creates missing containers but keeps the listed records; the
		// first page then replaces the unfinished list.
		initState();
		
		fetchTodoList(false, 0, 0, false);
	}
	
	/**
	 * Containers are created only when null, so repeated calls reset just the flags and the
	 * adapter's paging state.
	 */
	public final void initState() {
		mIsFinishedEmpty = false;
		mIsUnFinishedEmpty = false;
		
		mIsFinishedFold = true;
		
		if (mToDoAdapter != null) {
			mToDoAdapter.loadingMore = false;
			mToDoAdapter.finishedSection = false;
			mToDoAdapter.unfinishedSection = false;
		}

		if (mToDoData == null) {
			mToDoData = new ArrayList<WwTodo.TodoRecord>();
		}
		
		if (mToDoFinishedData == null) {
			mToDoFinishedData = new ArrayList<WwTodo.TodoRecord>();
		}
		if (mCreatorMap == null)
		{
			mCreatorMap = new HashMap<Long, Pair<String,String> >();
			
			// Seeds the current account so its name and head URL are available without a lookup.
			mCreatorMap.put(MK.service(IAccount.class).getCurrentVid(), new Pair<String, String>(MK.service(IAccount.class).getLoginUserName(), MK.service(IAccount.class).getLoginUserHeadUrl()) );
		}
		
		if (mToAlarmOperated == null) {
			mToAlarmOperated = new HashMap<Long, WwTodo.TodoRecord>();
		}
		
		if (mCurRecordsIds == null) {
			mCurRecordsIds = new HashSet<Long>();
		}
	}
	
	/**
	 * Requests one page of KLIMIT records after the cursor (post_order, stored), which onLoadMore
	 * takes from the last record of the list being paged and which is (0, 0) for a first page.
	 * nofinished true pages the finished list, false the unfinished one; loadmore false marks a
	 * first page, which replaces the unfinished list.
	 */
	public final void fetchTodoList(final boolean nofinished, final long post_order, final long stored, final boolean loadmore)
	{
		getTodoService().GetTodoList(nofinished, post_order, stored, KLIMIT, new IToDoRecordListCallback()
		{
			@Override
			public void onResult(final int retcode, final byte[] byteArray)
			{
				// On failure a further page stops its spinner and marks that list as exhausted; a
				// first page shows the error empty page if nothing is listed yet.
				if (retcode != 0)
				{
					if (loadmore) {
						mToDoAdapter.markLoadComplete();
						checkEmptyState(true, nofinished);
						return;
					}
					
					WwLog.logWarnDev(TAG, "GetTodoList notfinished", retcode, nofinished, KLIMIT);
					
					refreshEmptyState(true);
					return;
				}
				
				WwTodo.TodoRecordList list = null;
				try {
					list = WwTodo.TodoRecordList.parseFrom(byteArray);
				}
				catch (final Throwable e) {
					WwLog.logWarnDev(TAG, "GetTodoList parse err", e.getMessage());
				}
				// An unparseable or empty page leaves the lists unchanged. An empty further page
				// ends the paging of the list it was asked for.
				if (list == null) {
					return;
				}
				
				if (list.todoRecord == null || list.todoRecord.length <= 0) {
					if (loadmore) {
						mToDoAdapter.markLoadComplete();
						// An empty further page sets an adapter flag: after the unfinished list
						// runs dry, paging moves on to the finished list; after the finished list,
						// it stops.
						mToDoAdapter.requestLoadMore(nofinished);
					}
					return;
				}
				
				// A further page joins the list it was asked for; only a first page replaces.
				if (loadmore) {
					// Clears loadingMore so the next scroll to the bottom may ask for another
					// page.
					mToDoAdapter.resetLoading();
					mergeRecords(nofinished, new ArrayList<WwTodo.TodoRecord>(Arrays.asList(list.todoRecord)));
					return;
				}
				
				onRecordsLoaded(list);
			}
		});
	}
	
	/**
	 * Marks one list as exhausted, true marking the finished one, and shows the normal empty page
	 * once both are; the false branch posts no refresh on its own.
	 */
	private void checkEmptyState(final boolean alreadyLoaded, final boolean isNofinished)
	{
		if (!alreadyLoaded) {
			return;
		}
		
		if (isNofinished) {
			mIsFinishedEmpty = true;
			mHandler.removeMessages(MSG_CODE_REFRESH);
			mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
		} else {
			mIsUnFinishedEmpty = true;
		}
		
		if (mIsFinishedEmpty && mIsUnFinishedEmpty)
		{
			showEmptyView(false);
			mHandler.removeMessages(MSG_CODE_REFRESH);
			mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
		}
	}
	
	private void initAdapter()
	{
		mToDoAdapter = createAdapter(mToDoListView);
		// Paging continues from the last record of the list being paged: if the unfinished list
		// ends with order 500 and storeid 42, the next request asks for records after (500, 42);
		// an empty list sends (0, 0).
		mToDoAdapter.setLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(boolean isNofinished)
			{
				ArrayList<WwTodo.TodoRecord> data = isNofinished ? getToDoFinishedData() : getToDoData();
				WwTodo.TodoRecord lastRecord = null;
				if (data.size() > 0) {
					lastRecord = data.get(data.size() - 1);
				}
				fetchTodoList(isNofinished, lastRecord != null ? lastRecord.order : 0, lastRecord != null ? lastRecord.storeid : 0, true);
			}
		});
	}
	
	public ToDoAdapter createAdapter(RecyclerView rv) {
		return new ToDoAdapter(rv);
	}
	
	public interface OnLoadMoreListener
	{
		public void onLoadMore(boolean nofinished);
	}
	
	/**
	 * Row layout: unfinished records at 0 to n-1, one extra row at n, then finished records while
	 * unfolded. The row at n is a load-more footer until finishedSection is set and a fold header
	 * after that; it disappears once the finished list is marked empty.
	 */
	public class ToDoAdapter extends RecyclerView.Adapter
	{
		public OnLoadMoreListener loadMoreListener;
		/**
		 * Set when a page failed or came back empty; bindLoadMore then hides the spinner.
		 */
		public boolean loadComplete = false;
		/**
		 * Set by requestLoadMore(false) after the unfinished list returned an empty page; it moves
		 * paging to the finished list and turns row n into the fold header.
		 */
		public boolean finishedSection = false;
		/**
		 * Set by requestLoadMore(true) after the finished list returned an empty page; the scroll
		 * listener then asks for nothing more.
		 */
		public boolean unfinishedSection = false;
		public RecyclerView recyclerView;
		/**
		 * True from a scroll-triggered request until resetLoading or markLoadComplete, which keeps
		 * one page request in flight at a time.
		 */
		public boolean loadingMore;
		
		public ToDoAdapter(final RecyclerView rv)
		{
			recyclerView = rv;
			loadingMore = false;
			// Paging is wired only for a LinearLayoutManager, which initRecyclerView sets before
			// creating the adapter.
			if (rv.getLayoutManager() instanceof LinearLayoutManager)
			{
				final LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
				{
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy)
					{
						super.onScrolled(recyclerView, dx, dy);
						int totalItemCount = mLinearLayoutManager.getItemCount();
						int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
						// Requests a page only when the last item is visible: with 33 items and
						// last visible position 32, 33 > 33 fails, so a page is requested.
						if (loadingMore || totalItemCount > lastVisibleItem + 1) {
							return;
						}
						
						loadComplete = false;
						loadingMore = true;
						if (loadMoreListener != null)
						{
							if (finishedSection)
							{
								if (!unfinishedSection)
									loadMoreListener.onLoadMore(true);
							}
							else
							{
								loadMoreListener.onLoadMore(false);
							}
						}
					}
				});
			}
		}
		
		@Override
		public int getItemCount()
		{
			try
			{
				if (!finishedSection)
				{
					// Example: 5 unfinished and 4 finished records give 5 + 0 + 1 = 6 rows while
					// folded and 10 while unfolded.
					return getToDoData().size() + getFinishedCount() + 1;
				}
				else if (isFinishedEmpty())
				{
					// Once the finished list is marked empty the fold header row is dropped.
					return getToDoData().size() + getFinishedCount();
				}
				else
				{
					return getToDoData().size() + getFinishedCount() + 1;
				}
			}
			catch (Throwable e)
			{
				WwLog.logWarnDev(TAG, "getItemCount", e.getMessage());
			}
			return 0;
		}
		
		@Override
		public int getItemViewType(int position)
		{
			try {
				if (!finishedSection)
				{
					// Type 1 is the load-more footer, 2 the fold header and 3 a record row; these
					// must match onCreateViewHolder and the bind chosen in onBindViewHolder.
					if (position == getToDoData().size())
						return 1;
				}
					
				if (finishedSection)
				{
					if (position == getToDoData().size() && !isFinishedEmpty())
						return 2;
				}
				
				return 3;
			}
			catch (Throwable e)
			{
				WwLog.logWarnDev(TAG, "getItemViewType", e.getMessage());
			}
			return 3;
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
		{
			if (position < 0) {
				return;
			}
			if (vh == null) {
				return;
			}
			
			try {
				// Row n binds as fold header or footer by the same flag getItemViewType used; each
				// bind method checks the holder type and ignores a mismatch.
				if (position != getToDoData().size())
				{
					bindTodoItem(vh, position);
					return;
				}
				else if (finishedSection)
				{
					bindFoldHeader(vh);
					return;
				}
				else {
					bindLoadMore(vh);
					return;
				}
			}
			catch (Throwable e)
			{
				WwLog.logWarnDev(TAG, "onBindViewHolder", e.getMessage());
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			RecyclerView.ViewHolder vh = null;
			try {
				 // An unknown type leaves vh null.
				 if (viewType == 1)
				{
					CollectionFileListLoadMoreView v = new CollectionFileListLoadMoreView(ToDoListActivity.this);
					vh = new LoadMoreViewHolder(v);
				}
				else if (viewType == 2)
				{
					View v = LayoutInflater.from(ToDoListActivity.this).inflate(LayoutIds.todo_fold_header, null);
					vh = new FoldViewHolder(v, getHideFinishClickListener());
				}
				else if (viewType == 3)
				{
					View v = LayoutInflater.from(ToDoListActivity.this).inflate(LayoutIds.todo_list_item, null);
					vh = new TodoViewHolder(v, getOnItemClickListener(), getOnItemLongClickListener());
				}
				return vh;
			}
			catch (Throwable e)
			{
				WwLog.logWarnDev(TAG, "onCreateViewHolder", e.getMessage());
			}
			return vh;
		}
		
		/**
		 * Used when a page failed or came back empty; also clears loadingMore so a later scroll
		 * can ask again.
		 */
		public void markLoadComplete()
		{
			loadComplete = true;
			loadingMore = false;
		}
		
		/**
		 * Called with the flag the empty page was fetched with: true after the finished list runs
		 * dry, false after the unfinished one. The refresh waits 200 ms and replaces any pending
		 * one.
		 */
		public void requestLoadMore(final boolean noFinished) 
		{
			if (noFinished) {
				unfinishedSection = true;
			} else {
				finishedSection = true;
			}
			getHandler().removeMessages(MSG_CODE_REFRESH);
			getHandler().sendEmptyMessageDelayed(MSG_CODE_REFRESH, 200);
		}
		
		public void setLoadMoreListener(OnLoadMoreListener listener)
		{
			loadMoreListener = listener;
		}
		
		public void resetLoading()
		{
			loadingMore = false;
		}
	}
	
	/**
	 * Both listeners receive the adapter position through convertPosition, which returns it
	 * unchanged, so the index is a getRecordAt index.
	 */
	public class TodoViewHolder
	extends RecyclerView.ViewHolder
	implements View.OnClickListener, View.OnLongClickListener
	{
		public View rootView;
		public ConfigurableTextView titleView;
		public ConfigurableTextView subtitleView;
		public ConfigurableTextView statusView;
		public ConfigurableTextView remindView;
		public ImageView stateIcon;
		public OnItemClickListener clickListener;
		public OnItemLongClickListener longClickListener;
		
		public TodoViewHolder(View itemView, OnItemClickListener clickListener, OnItemLongClickListener longClickListener)
		{
			super(itemView);
			// A null item view leaves every field null.
			if (itemView == null)
				return;
			
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
			this.rootView = itemView;
			this.clickListener = clickListener;
			this.longClickListener = longClickListener;
			
			titleView = (ConfigurableTextView) findViewById(itemView, ViewIds2.todo_item_title);
			statusView = (ConfigurableTextView) findViewById(itemView, ViewIds2.todo_item_status);
			subtitleView = (ConfigurableTextView) findViewById(itemView, ViewIds2.todo_item_subtitle);
			subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			remindView = (ConfigurableTextView) findViewById(itemView, ViewIds2.todo_item_remind);
			stateIcon = (ImageView) findViewById(itemView, ViewIds2.todo_item_state_icon);
		}
		
		@Override
		public void onClick(final View view)
		{
			WwLog.logWarnDev(TAG, "OnClick clicck");
			if (clickListener != null) {
				clickListener.onItemClick(view, convertPosition(getAdapterPosition()));
			}
		}

		@Override
		public boolean onLongClick(final View view) {
			WwLog.logWarnDev(TAG, "OnClick cliccklong");
			if (longClickListener == null) {
				return false;
			}
			
			// Looks the holder up from the clicked view so the long-click listener can pass it to
			// ItemTouchHelper.startDrag.
			RecyclerView.ViewHolder vh = getToDoListView().getChildViewHolder(view);
			
			return longClickListener.onItemLongClick(vh, convertPosition(getAdapterPosition()));
		}
	}
	
	private RecyclerView getToDoListView()
	{
		return mToDoListView;
	}
	
	public int convertPosition(final int position) {
		return position;
	}
	
	/**
	 * Reports the choice and publishes event 19 on the app event center; the list itself is not
	 * changed here.
	 */
	public final void onMenuSetTopBar(final boolean settop)
	{
		if (settop)
		{
			SS.report(78503084, "set_top_bar", 1);
		}
		else
		{
			SS.report(78503084, "set_not_top_bar", 1);
		}
		WwUtil.getEventCenter().publish("wework.msg.event", 19, 0, 0, null);
	}
	
	/**
	 * Sorting is requested twice: GetTempSortedTodoList returns a sorted first page that replaces
	 * the unfinished list, and UpdateTodoOrder asks the service to keep the order by the chosen
	 * flag. true sorts by remind time with computed type 0, false by create time with type 1.
	 */
	public final void onMenuSortList(final boolean remindByDesc)
	{
		WwTodo.UpDateOrderModel model = new WwTodo.UpDateOrderModel();
		if (remindByDesc)
		{
			model.bReupdateByRemindTime = true;
		}
		else
		{
			model.bReupdateByCreateTime = true;
		}
		IToDoService service = getTodoService();
		// Flags and sections restart before the new first page arrives.
		initState();
		final int computed_type = !remindByDesc ? 1 : 0;
		service.GetTempSortedTodoList(computed_type, KLIMIT, new IToDoRecordListCallback()
		{
			@Override
			public void onResult(final int retcode, final byte[] byteArray)
			{
				if (retcode != 0)
				{
					WwLog.logWarnDev(TAG, "GetTodoList notfinished", 0, 0, KLIMIT);
					refreshEmptyState(true);
					return;
				}
				
				WwTodo.TodoRecordList list = null;
				
				try {
					list = WwTodo.TodoRecordList.parseFrom(byteArray);
				}
				catch (final Throwable e) {
					WwLog.logWarnDev(TAG, "GetTodoList parse err", e.getMessage());
				}
				
				if (list == null) {
					return;
				}
				
				// An empty sorted page leaves the current list as it is.
				if (list.todoRecord == null || list.todoRecord.length <= 0) {
					return;
				}
				
				onRecordsLoaded(list);
			}
		});
		service.UpdateTodoOrder(model, new ICommonCallback()
		{
			@Override
			public void call(final int retcode, final long n, final long n2, final byte[] array)
			{
				if (retcode != 0) {
					WwLog.logWarnDev(TAG, "onMenuSortList err", retcode);
				}
			}
		});
	}
	
	/**
	 * Places curTodo between two neighbours by sending their order and storeid; a missing
	 * neighbour is sent as 0 for both, which covers drops at either end.
	 */
	public final void updateTodoOrder(WwTodo.TodoRecord curTodo, final WwTodo.TodoRecord prevTodo, final WwTodo.TodoRecord nextTodo) {
		WwTodo.UpDateOrderModel model = new WwTodo.UpDateOrderModel();
		model.prevOrder = prevTodo == null ? 0 : prevTodo.order;
		model.prevStoreid = prevTodo == null ? 0 : prevTodo.storeid;
		model.nextOrder = nextTodo == null ? 0 : nextTodo.order;
		model.nextStoreid = nextTodo == null ? 0 : nextTodo.storeid;
		model.storeid = curTodo.storeid;
		
		getTodoService().UpdateTodoOrder(model, new ICommonCallback() {
			@Override
			public void call(int retcode, long n, long n2, byte[] byteArray) {
				if (retcode != 0) {
					WwLog.logWarnDev(TAG, "UpdateTodoOrder err", retcode);
				}
			}
		});
	}
	
	/**
	 * Own records (creator is the viewer) are deleted; for others the viewer only leaves. The
	 * record is returned so the caller can rebind its icon, or null for a non-record row.
	 */
	public final WwTodo.TodoRecord deleteOrRemoveItem(final int index)
	{
		WwTodo.TodoRecord curTodo = getRecordAt(index);
		if (curTodo == null) {
			return curTodo;
		}
		
		if (isSelfVid(curTodo.creator))
		{
			deleteRecord(curTodo);
		}
		else
		{
			removeSelfFromRecord(curTodo);
		}
		return curTodo;
	}
	
	public final void triggerPlaceholder() {
		placeholderAction();
	}
	
	public final void placeholderAction()
	{
	}
	
	private void showDropdownMenu(View view)
	{
		setupDropdownMenu();
		mDropdownMenu.show(view);
	}
	
	@Override
	public void onBackClick()
	{
		if (!mIsEdit) {
			isFromSpecialEntry();
			finish();
		} else {
			exitEditMode();
		}
	}
	
	/**
	 * Restores the back icon and create button, rebinds rows with their normal icons and reloads
	 * the alarm count the dropdown menu reads.
	 */
	private void exitEditMode()
	{
		mIsEdit = false;
		int backRes = mFromType == 1 ? DrawableIds2.topbar_back_alt : DrawableIds2.topbar_back;
		mTopBar.setButton(1, backRes, 0);
		
		updateTopBarButtons();
		
		mCreateTodo.setVisibility(View.VISIBLE);
		scheduleRefresh();
		
		fetchAlarmCount();
	}
	
	/**
	 * Three cases: nothing listed shows the empty page (error or normal), only finished records
	 * lets showEmptyView choose by fold state, and any unfinished record shows the list.
	 */
	public void refreshEmptyState(final boolean isError)
	{
		int count_unfinished = getToDoData().size();
		int count_finished = getToDoFinishedData().size();
		if (count_unfinished <= 0 && count_finished <= 0)
		{
			showEmptyView(isError);
			return;
		}
		if (count_unfinished <= 0 && count_finished > 0)
		{
			showEmptyView(false);
			return;
		}
		showTodoList();
	}
	
	public final void showTodoList() {
		mEmptyView.setVisibility(View.GONE);
		mToDoListView.setVisibility(View.VISIBLE);
		// The create button is hidden in edit mode.
		mCreateTodo.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
		
		scheduleRefresh();
	}
	
	public final void initRecyclerView()
	{
		// The layout manager is set before initAdapter, because the adapter attaches its paging
		// scroll listener only to a LinearLayoutManager.
		mToDoListView.setLayoutManager(new LinearLayoutManager(this));
		
		initAdapter();
		
		mToDoListView.setAdapter(mToDoAdapter);
	}
	
	// Positions: unfinished records, one header or footer row, then finished records.
	public final WwTodo.TodoRecord getRecordAt(final int index)
	{
		// Example with 3 unfinished and 2 finished: indexes 0 to 2 give unfinished records, 3
		// gives null, 4 and 5 give finished records 0 and 1, 6 gives null. The fold state is not
		// checked here; while folded the adapter has no rows past 3.
		if (index < 0) {
			return null;
		}
		if (index >= 0 && index < getToDoData().size()) {
			return getToDoData().get(index);
		}
		if (index == getToDoData().size()) {
			return null;
		}
		if (index < getToDoData().size() + getToDoFinishedData().size() + 1)
		{
			final int offset = index - getToDoData().size() - 1;
			if (offset < getToDoFinishedData().size()) {
				return getToDoFinishedData().get(offset);
			}
		}
		
		return null;
	}
	
	public final void initCreateButton()
	{
		this.mCreateTodo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				SS.report(78503084, "click_create_button", 1);
				ToDoListActivity.this.placeholderAction();
				// The create screen opens with empty text, ids of -1 and a single-conversation
				// type.
				final ToDoCreateFragment_ToDoCreateParam ddParam = new ToDoCreateFragment_ToDoCreateParam("", -1L, null, -1L, -1L, true, "", ToDoCreateFragment_ToDoCreateParam.ConvType.Conv_Single, false);
				final Intent ddLaunchIntent = ToDoCreateActivity.createStartIntent(ToDoListActivity.this, ddParam);
				ToDoListActivity.this.startActivity(ddLaunchIntent);
			}
		});
	}
	
	/**
	 * Unfolded shows the hide text in the primary color with the expanded arrow; folded shows the
	 * show text in the secondary color with the collapsed arrow.
	 */
	public final void bindFoldHeader(final RecyclerView.ViewHolder vh)
	{
		if (!(vh instanceof FoldViewHolder)) {
			return;
		}
		
		final FoldViewHolder tvh = (FoldViewHolder)vh;
		
		if (!mIsFinishedFold)
		{
			tvh.foldText.setTextColor(WwUtil.getColor(ColorIds.todo_link_color_primary));
			tvh.foldText.setText(WwUtil.getString(StringResources.todo_hide_finished));
			tvh.foldIcon.setImageDrawable(WwUtil.getDrawable(DrawableIds2.todo_fold_arrow_expanded));
		}
		else
		{
			tvh.foldText.setTextColor(WwUtil.getColor(ColorIds.todo_link_color_secondary));
			tvh.foldText.setText(WwUtil.getString(StringResources.todo_show_finished));
			tvh.foldIcon.setImageDrawable(WwUtil.getDrawable(DrawableIds2.todo_fold_arrow_collapsed));
		}
	}
	
	/**
	 * Number of finished rows in the adapter: zero while folded, the whole list otherwise.
	 */
	public final int getFinishedCount()
	{
		if (mIsFinishedFold) {
			return 0;
		}
		return getToDoFinishedData().size();
	}
	
	public class FoldViewHolder
	extends RecyclerView.ViewHolder
	{
		public ConfigurableTextView foldText = null;
		public ImageView foldIcon = null;
		
		public FoldViewHolder(View itemView, View.OnClickListener clickListener)
		{
			super(itemView);
			this.foldText = (ConfigurableTextView) findViewById(itemView, ViewIds2.todo_fold_text);
			this.foldIcon = (ImageView) findViewById(itemView, ViewIds2.todo_fold_icon);
			
			// Only the text is clickable; the click toggles the fold through
			// mHideFinishClickListener.
			if (clickListener != null)
			{
				this.foldText.setOnClickListener(clickListener);
			}
		}
	}
	
	public class LoadMoreViewHolder
	extends RecyclerView.ViewHolder
	{
		public CollectionFileListLoadMoreView loadMoreView;
		
		public LoadMoreViewHolder(CollectionFileListLoadMoreView loadMoreView)
		{
			super(loadMoreView);
			this.loadMoreView = loadMoreView;
		}
	}

	/**
	 * The pressed index is not used; every row is rebound through scheduleRefresh so state icons
	 * become delete icons, and the more button is cleared.
	 */
	public final void enterEditMode(final int index) {
		mIsEdit = true;
		
		if (mFromType == 1) {
			mTopBar.setButton(1, DrawableIds2.topbar_exit_edit_alt, 0);
		} else {
			mTopBar.setButton(1, DrawableIds2.topbar_exit_edit, 0);
		}
		
		mTopBar.setButton(8, -1, 0);
		
		mCreateTodo.setVisibility(View.GONE);
		
		scheduleRefresh();
	}
	
	private void initTopBarView()
	{
		// isNewThemeEnabled returns false, so the else branch below sets the icons, colors and
		// status bar.
		boolean extraSetting = isNewThemeEnabled();
		
		if (mFromType == 1) {
			SS.report(78503084, "enter_todo_from_bar", 1);
		} else if (mFromType == 2) {
			SS.report(78503084, "enter_todo_from_me", 1);
		}
		
		if (extraSetting)
		{
			mTopBar.setButton(1, WwUtil.getTintedDrawable(DrawableIds2.topbar_back_alt, WwUtil.getAttrColor(this, AttrIds.topbar_icon_tint)), "", "", 0);
			mTopBar.setTitleColor(WwUtil.getResources().getColor(ColorIds.topbar_title_color_alt));
			mTopBar.setLeftButtonBackground(DrawableIds2.topbar_button_bg_alt);
			mTopBar.setRightButtonBackground(DrawableIds2.topbar_button_bg_alt);
			mStatBarBgColor = WwUtil.getAttrColor(this, AttrIds.topbar_bg_alt);
			mTopBar.setBackgroundColor(mStatBarBgColor);
			
			adjustSystemStatusBar(null, mStatBarBgColor, Boolean.TRUE);
		}
		else
		{
			mTopBar.setButton(1, DrawableIds2.topbar_back, 0);
			mTopBar.setTitleColor(WwUtil.getResources().getColor(ColorIds.topbar_title_color));
			mTopBar.setLeftButtonBackground(DrawableIds2.topbar_button_bg);
			mTopBar.setRightButtonBackground(DrawableIds2.topbar_button_bg);
			mStatBarBgColor = WwUtil.getColor(ColorIds.topbar_bg_color);
			mTopBar.setBackgroundColor(mStatBarBgColor);
			
			adjustSystemStatusBar(null, mStatBarBgColor);
		}
		// Both need the top bar set up; updateTopBarButtons also builds the dropdown menu.
		updateTopBarButtons();
		refreshTopBarCount();
		
		mTopBar.setOnButtonClickedListener(new TopBarView.TopBarButtonListener()
		{
			@Override
			public void onTopBarViewButtonClicked(View view, int buttonId)
			{
				// Button 1 is the left back or exit-edit button, 8 the more button.
				switch (buttonId)
				{
				case 1:
					onBackClick();
					break;
				case 8:
					showDropdownMenu(view);
					break;
				}
			}
		});
	}
	
	/**
	 * Copies server changes into the listed instance found by storeid, so the lists keep the same
	 * objects and only fields change. Records not in mCurRecordsIds or not found in either list
	 * are skipped. Returns true if at least one record was updated.
	 */
	public final boolean updateRecords(final ArrayList<WwTodo.TodoRecord> records)
	{
		boolean bNeedFlushToDoData = false;
		if (records == null || records.size() <= 0) {
			return bNeedFlushToDoData;
		}
		
		for (final WwTodo.TodoRecord item : records)
		{
			if (!getCurRecordsIds().contains(item.storeid)) {
				continue;
			}
			
			WwTodo.TodoRecord curTodo = findRecordById(item.storeid);
			
			if (curTodo == null) {
				continue;
			}
			
			if (item.noticeStatus != null)
			{
				// The notice is rebuilt as a new object and its vid array copied element by
				// element, not shared with the incoming record.
				curTodo.noticeStatus = new WwTodo.TodoNoticeStatus();
				curTodo.noticeStatus.status = item.noticeStatus.status;
				if (item.noticeStatus == null) {
					curTodo.noticeStatus = null;
				} 
				else if (item.noticeStatus.vid == null)
				{
					curTodo.noticeStatus.vid = null;
				}
				else
				{
					curTodo.noticeStatus.vid = new long[item.noticeStatus.vid.length];
					if (item.noticeStatus.vid.length > 0)
					{
						for (int i = 0; i < item.noticeStatus.vid.length; ++i) {
							curTodo.noticeStatus.vid[i] = item.noticeStatus.vid[i];
						}
					}
				}
			}
			
			curTodo.todoStatus = item.todoStatus;
			curTodo.order = item.order;
			curTodo.content = item.content;
			curTodo.followerList = item.followerList;
			
			curTodo.completed = item.completed;
			curTodo.remindTimeStamp = item.remindTimeStamp;
			curTodo.remindStatus = item.remindStatus;
			curTodo.remindArrived = item.remindArrived;
			
			curTodo.docShareInfo = item.docShareInfo;
			
			// An updated record whose reminder arrived is queued to be marked operated.
			cacheAlarmRecord(curTodo);
			
			bNeedFlushToDoData = true;
		}
		return bNeedFlushToDoData;
	}
	
	/**
	 * Replaces only the unfinished list with the page as given, records already tracked included;
	 * new storeids are added to mCurRecordsIds. The finished list is left alone.
	 */
	public final void onRecordsLoaded(final WwTodo.TodoRecordList list)
	{
		if (list == null)
		{
			return;
		}
		
		if (list.todoRecord == null || list.todoRecord.length <= 0) {
			return;
		}
		
		ArrayList<WwTodo.TodoRecord> newRecords = new ArrayList<WwTodo.TodoRecord>();
		
		for (final WwTodo.TodoRecord record : list.todoRecord)
		{
			if (!getCurRecordsIds().contains(record.storeid))
			{
				newRecords.add(record);
				getCurRecordsIds().add(record.storeid);
			}
			else
			{
				newRecords.add(record);
			}
		}
		
		// A new list instance is assigned, so any reference to the old one no longer shows on
		// screen.
		mToDoData = newRecords;
		
		scheduleRefresh();
		
		// Names of new creators and followers are fetched after the refresh is scheduled; rows
		// show empty names until fetchUserInfo posts another refresh.
		fetchMissingUsers();
	}
	
	/**
	 * Waits 100 ms and drops any pending request, so several changes in a row cause one
	 * notifyDataSetChanged.
	 */
	public final void scheduleRefresh()
	{
		getHandler().removeMessages(MSG_CODE_NOTIFY_DATA_CHANGED);
		getHandler().sendEmptyMessageDelayed(MSG_CODE_NOTIFY_DATA_CHANGED, 100);
	}
	
	/**
	 * Binds icon and title through bindTodoRecord, then the status, subtitle and remind rows, the
	 * state icon's click action and the background. The three text rows are hidden first so a
	 * recycled holder does not keep text from its previous record.
	 */
	public final void bindTodoItem(final RecyclerView.ViewHolder holder, final int index)
	{
		if (!(holder instanceof TodoViewHolder)) {
			return;
		}
		
		bindTodoRecord(holder, index);
		
		final TodoViewHolder vh = (TodoViewHolder)holder;
		final WwTodo.TodoRecord curTodo = getRecordAt(index);
		
		if (vh == null || curTodo == null) {
			return;
		}
		
		vh.statusView.setVisibility(View.GONE);
		vh.subtitleView.setVisibility(View.GONE);
		vh.remindView.setVisibility(View.GONE);
		
		// Records whose creator is not above zero show only icon and title.
		if (curTodo.creator > 0)
		{
			Pair<String,String> creatorPair = mCreatorMap.get(curTodo.creator);
			String creatorNameStatus = WwUtil.formatString(StringResources.todo_creator_format, creatorPair != null ? creatorPair.first : "");
			
			CharSequence summary = buildFollowerSummary(curTodo.followerList);
			
			int todoRecordNoticeType = 0;
			
			// A notice is shown unless the record is the viewer's own and has status bit 1.
			if (curTodo.noticeStatus != null && curTodo.noticeStatus.status > 0
					&& ((curTodo.todoStatus & 1) <= 0 || !isSelfVid(curTodo.creator)) )
			{
				// noticeNames is what getFollowerSummary returns, which is an empty string.
				String noticeNames = getFollowerSummary(curTodo.followerList);
				Pair<Integer, String> typeText = buildNoticeText(curTodo.noticeStatus.status, curTodo.noticeStatus, creatorPair != null ? creatorPair.first : "", noticeNames);
				todoRecordNoticeType = typeText.first;
				int todoDelType = 0;
				// Type 0 shows the creator line and follower summary as for a record without a
				// notice, except that the creator line also appears for own records.
				if (todoRecordNoticeType == todoDelType) {
					vh.statusView.setVisibility(View.VISIBLE);
					vh.statusView.setText(creatorNameStatus);
					if (summary != null && summary.length() > 0)
					{
						vh.subtitleView.setVisibility(View.VISIBLE);
						vh.subtitleView.setText(summary);
					}
				} else {
					int todoUpdateType = 1;
					// Type 1 puts the notice in the status row in the notice color, with the
					// follower summary below it.
					if (todoRecordNoticeType == todoUpdateType) {
						vh.statusView.setVisibility(View.VISIBLE);
						vh.statusView.setText(typeText.second);
						vh.statusView.setTextColor(WwUtil.getColor(ColorIds.todo_notice_text_color));
						if (summary != null && summary.length() > 0)
						{
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText(summary);
						}
					} else {
						int todoUpdateType2 = 2;
						// Type 2 puts the notice in the subtitle row; the creator line shows only
						// when a follower summary exists, and that summary itself is not shown.
						if (todoRecordNoticeType == todoUpdateType2) {
							vh.subtitleView.setVisibility(View.VISIBLE);
							vh.subtitleView.setText(typeText.second);
							vh.subtitleView.setTextColor(WwUtil.getColor(ColorIds.todo_notice_text_color));
							if (summary != null && summary.length() > 0)
							{
								vh.statusView.setVisibility(View.VISIBLE);
								vh.statusView.setText(creatorNameStatus);
							}
						} else {
							int todoUpdateType3 = 3;
							if (todoRecordNoticeType == todoUpdateType3) {
								vh.statusView.setVisibility(View.VISIBLE);
								vh.statusView.setText(typeText.second);
								vh.statusView.setTextColor(WwUtil.getColor(ColorIds.todo_notice_text_color));
							}
						}
					}
				}
			} else {
				// Without a notice the creator line appears only for records made by someone else.
				if (!isSelfVid(curTodo.creator)) {
					vh.statusView.setVisibility(View.VISIBLE);
					vh.statusView.setText(creatorNameStatus);
				}
				
				if (summary != null && summary.length() > 0)
				{
					vh.subtitleView.setVisibility(View.VISIBLE);
					vh.subtitleView.setText(summary);
				}
			}
			
			if (curTodo.remindTimeStamp > 0)
			{
				// remindTimeStamp is in seconds and is multiplied by 1000 for the millisecond time
				// formatter.
				final String manyDaysAgo = TimeFormatUtil.formatTime(1000L * curTodo.remindTimeStamp, false, true, true, false);
				final String strArray = WwUtil.formatString(StringResources.todo_remind_time_format, manyDaysAgo);
				vh.remindView.setVisibility(View.VISIBLE);
				vh.remindView.setText(strArray);
			}
		}
		
		// Todos created from a shared document show who shared it.
		if (curTodo.fromInfo != null && curTodo.fromInfo.msgType == 2 && curTodo.fromInfo.sponsorVid > 0) {
			// The sponsor name arrives asynchronously and then overwrites this holder's status
			// row; a parse failure of extraBuf is only logged.
			try {
				WwTodo.TodoDocInfo todoDocInfo = WwTodo.TodoDocInfo.parseFrom(curTodo.extraBuf);
				UserService.getInstance().getUserByIdWithScene(new long[]{curTodo.fromInfo.sponsorVid}, new UserSceneType(25, StringUtil2.encode(todoDocInfo.docId)), new IGetUserByIdCallback() {
					@Override
					public void onResult(int status, User[] ret) {
						if (ret == null || ret.length < 1 || ret[0] == null) {
							return;
						}
						String sponsorName = WwUtil.formatString(StringResources.todo_doc_sponsor_format, ret[0].getDisplayName());
						vh.statusView.setVisibility(View.VISIBLE);
						vh.statusView.setText(sponsorName);
					}
				});
			} catch (Exception e) {
				WwLog.logWarnDev(TAG, e);
			}
		}
		
		// The icon is unselected on every bind; a tap selects it until the next bind.
		vh.stateIcon.setSelected(false);
		
		vh.stateIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				vh.stateIcon.setSelected(true);

				WwTodo.TodoRecord record = null;
				// index is the row index captured at bind time; outside edit mode the tap toggles
				// completion, in edit mode it deletes or leaves the record.
				if (!ToDoListActivity.this.isEdit()) {
					record = ToDoListActivity.this.toggleCompleteStatus(index);
				} else {
					ToDoListActivity.this.placeholderAction();
					record = ToDoListActivity.this.deleteOrRemoveItem(index);
				}
				
				if (record != null) {
					bindItemIcon(vh, record);
				}
			}
		});
		
		// Rows with a notice or remindStatus 1 get the highlight background, except the viewer's
		// own records with status bit 1.
		if ((curTodo.noticeStatus != null && curTodo.noticeStatus.status > 0) || curTodo.remindStatus == 1) {
			if ((curTodo.todoStatus & 1) <= 0 || !isSelfVid(curTodo.creator)) {
				vh.rootView.setBackgroundResource(DrawableIds2.todo_item_bg_highlight);
			} else {
				vh.rootView.setBackgroundResource(DrawableIds2.todo_item_bg);
			}
			
		} else {
			vh.rootView.setBackgroundResource(DrawableIds2.todo_item_bg);
		}
	}
	
	public final boolean isSelfVid(long vid) {
		return MK.service(IAccount.class).getCurrentVid() == vid;
	}
	
	public final String getFollowerSummary(final WwTodo.FollowerList followerList)
	{
		return "";
	}
	
	/**
	 * Builds the follower line: followers with status exactly 8 are skipped, the rest are grouped
	 * into completed (bit 4), bit 2 and others, each group sorted newest update first, completed
	 * names getting a done mark. Example: A (status 4, time 10), B (status 2, time 20) and C
	 * (status 0) give total 2 and the prefix followed by A with its mark, then B.
	 */
	public final CharSequence buildFollowerSummary(final WwTodo.FollowerList followerList)
	{
		if (followerList == null || followerList.followers == null || followerList.followers.length <= 0)
		{
			return "";
		}
		
		ArrayList<Pair<String, Integer>> vName = new ArrayList<Pair<String, Integer>>();
		ArrayList<Pair<String, Integer>> vName2 = new ArrayList<Pair<String, Integer>>();
		ArrayList<Pair<String, Integer>> vName3 = new ArrayList<Pair<String, Integer>>();
		
		for (int i = 0; i < followerList.followers.length; ++i)
		{
			if (followerList.followers[i].status == 8) {
				continue;
			}
			
			String userName = getUserName(followerList.followers[i].vid);
			
			if ((followerList.followers[i].status & 4) > 0)
			{
				vName.add(new Pair<String, Integer>(userName, followerList.followers[i].updatetime));
			}
			else if ((followerList.followers[i].status & 2) > 0)
			{
				vName2.add(new Pair<String, Integer>(userName, followerList.followers[i].updatetime));
			}
			else
			{
				vName3.add(new Pair<String, Integer>(userName, followerList.followers[i].updatetime));
			}
		}

		// newest update first
		Comparator<Pair<String, Integer> > comparator = new Comparator<Pair<String, Integer> >()
		{
			@Override
			public int compare(final Pair<String, Integer> p1, final Pair<String, Integer> p2)
			{
				if (p1 == p2 || p1.second.intValue() == p2.second.intValue()) {
					return 0;
				}
				if (p1.second.intValue() > p2.second.intValue()) {
					return -1;
				}
				return 1;
			}
		};
		
		try {
			Collections.sort(vName, comparator);
		} catch (Throwable e) {
		}
		try {
			Collections.sort(vName2, comparator);
		} catch (Throwable e) {
		}
		try {
			Collections.sort(vName3, comparator);
		} catch (Throwable e) {
		}
		
		// Only the first two groups count; when both are empty no line is built even if the third
		// group has names.
		int total = vName.size() + vName2.size();

		if (total <= 0) {
			return "";
		}
		
		ArrayList<CharSequence> vUserName = new ArrayList<CharSequence>();
		
		for (final Pair<String, Integer> item : vName) {
			SpannableStringBuilder text = new SpannableStringBuilder(item.first);
			text.append(StringUtil.imageTextWithAlign(DrawableIds2.todo_follower_done_mark, "FINISH", 1));
			vUserName.add(text);
		}
		
		for (final Pair<String, Integer> item : vName2) {
			vUserName.add(new SpannableStringBuilder(item.first));
		}
		
		for (final Pair<String, Integer> item : vName3) {
			vUserName.add(new SpannableStringBuilder(item.first));
		}

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(WwUtil.getString(StringResources.todo_follower_prefix));
		
		// The default case covers totals above 3 and shows the first three names, followed by the
		// count text added below.
		switch (total) {
			default: {
				builder.append(vUserName.get(0));
				builder.append("、");
				builder.append(vUserName.get(1));
				builder.append("、");
				builder.append(vUserName.get(2));
				break;
			}
			case 3: {
				builder.append(vUserName.get(0));
				builder.append("、");
				builder.append(vUserName.get(1));
				builder.append("、");
				builder.append(vUserName.get(2));
				break;
			}
			case 2: {
				builder.append(vUserName.get(0));
				builder.append("、");
				builder.append(vUserName.get(1));
				break;
			}
			case 1: {
				builder.append(vUserName.get(0));
				break;
			}
		}
		
		if (total > 3) {
			String countText = WwUtil.formatString(StringResources.todo_follower_count_format, total);
			builder.append(countText);
		}
		
		builder.append("");
		
		return builder;
	}

	/**
	 * Lists the notice's vids as names: one, two and three vids each use their own format, more
	 * than three show the first three with the longer format. A null or empty vid array gives an
	 * empty string.
	 */
	public final String buildNoticeNames(final WwTodo.TodoNoticeStatus noticeStatus)
	{
		if (noticeStatus == null || noticeStatus.vid == null)
		{
			return "";
		}
		
		if (noticeStatus.vid.length <= 0) {
			return "";
		}
		
		if (noticeStatus.vid.length > 3) {
			return WwUtil.formatString(StringResources.todo_names_more_format, getUserName(noticeStatus.vid[0]), getUserName(noticeStatus.vid[1]), getUserName(noticeStatus.vid[2]));
		}
		
		if (noticeStatus.vid.length == 3) {
			return WwUtil.formatString(StringResources.todo_names_three_format, getUserName(noticeStatus.vid[0]), getUserName(noticeStatus.vid[1]), getUserName(noticeStatus.vid[2]));
		}
		
		if (noticeStatus.vid.length == 2) {
			return WwUtil.formatString(StringResources.todo_names_two_format, getUserName(noticeStatus.vid[0]), getUserName(noticeStatus.vid[1]));
		}
		
		if (noticeStatus.vid.length == 1) {
			return WwUtil.formatString(StringResources.todo_names_one_format, getUserName(noticeStatus.vid[0]));
		}

		return "";
	}
	
	/**
	 * Reads the cache only; an uncached or nameless vid gives an empty string until fetchUserInfo
	 * adds it.
	 */
	public final String getUserName(final long vid)
	{
		Pair<String, String> creatorVid = mCreatorMap.get(vid);
		if (creatorVid == null || StringUtil.isEmpty(creatorVid.first)) {
			return "";
		}
		return creatorVid.first;
	}
	
	// Returns the row the notice is shown in (0: none, 1: status row, 2: subtitle row) and its text.
	public final Pair<Integer, String> buildNoticeText(final int status, final WwTodo.TodoNoticeStatus noticeStatus, final String srcName, final String dstName)
	{
		// Statuses 1 to 4 and 12 to 14 keep the default row 2; 1, 3, 4, 12, 13 and 14 read vid[0]
		// of the notice, so they expect a non-empty vid array.
		int type = 2;
		StringBuilder stringBuilder = new StringBuilder("");
		
		if (status == 1)
		{
			Pair<String, String> creatorPair = mCreatorMap.get(noticeStatus.vid[0]);
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_1, creatorPair != null ? creatorPair.first : ""));
		}
		else if (status == 2)
		{
			stringBuilder.append(WwUtil.getString(StringResources.todo_notice_status_2));
		}
		else if (status == 3)
		{
			Pair<String, String> creatorPair = mCreatorMap.get(noticeStatus.vid[0]);
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_3, creatorPair != null ? creatorPair.first : ""));
			stringBuilder.append(dstName);
		}
		else if (status == 4)
		{
			Pair<String, String> creatorPair = mCreatorMap.get(noticeStatus.vid[0]);
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_4, creatorPair != null ? creatorPair.first : ""));
			stringBuilder.append(dstName);
		}
		else if (status == 5)
		{
			// Statuses 5, 7 and 9 name srcName, the creator name the caller passes.
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_5, srcName));
			type = 1;
		}
		else if (status == 6)
		{
			stringBuilder.append(WwUtil.getString(StringResources.todo_notice_status_6));
			type = 1;
		}
		else if (status == 7)
		{
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_7, srcName));
			type = 1;
		}
		else if (status == 8)
		{
			// Status 8, like any unknown status, gives row 0 with empty text.
			type = 0;
		}
		else if (status == 9)
		{
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_9, srcName));
			type = 1;
		}
		else if (status == 10)
		{
			// Statuses 10 and 11 also list the notice vids through buildNoticeNames.
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_10, srcName, buildNoticeNames(noticeStatus)));
			type = 1;
		}
		else if (status == 11)
		{
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_11, srcName, buildNoticeNames(noticeStatus)));
			type = 1;
		}
		else if (status == 12)
		{
			Pair<String, String> creatorPair = mCreatorMap.get(noticeStatus.vid[0]);
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_12, creatorPair != null ? creatorPair.first : ""));
		}
		else if (status == 13)
		{
			Pair<String, String> creatorPair = mCreatorMap.get(noticeStatus.vid[0]);
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_13, creatorPair != null ? creatorPair.first : ""));
			stringBuilder.append(dstName);
		}
		else if (status == 14)
		{
			Pair<String, String> creatorPair = mCreatorMap.get(noticeStatus.vid[0]);
			stringBuilder.append(WwUtil.formatString(StringResources.todo_notice_status_14, creatorPair != null ? creatorPair.first : ""));
			stringBuilder.append(dstName);
		}
		else
		{
			type = 0;
		}
		
		return new Pair<Integer, String>(type, stringBuilder.toString());
	}
	
	/**
	 * Picks the state icon and title color. Edit mode always shows the delete icon. Own records
	 * show done or undone by status bit 1. For others, the viewer's own completion shows done,
	 * gray when the record has bit 1; otherwise bit 4 shows disabled, bit 1 gray done and anything
	 * else undone.
	 */
	public final void bindItemIcon(RecyclerView.ViewHolder holder, WwTodo.TodoRecord curTodo) {
		if (!(holder instanceof TodoViewHolder)) {
			return;
		}
		
		TodoViewHolder vh = (TodoViewHolder)holder;
		
		if (curTodo == null) {
			return;
		}
		
		boolean isCompleted = isFollowerCompleted(curTodo);
		
		if (!mIsEdit) {
			if (isSelfVid(curTodo.creator)) {
				if ((curTodo.todoStatus & 1) > 0) {
					vh.stateIcon.setImageResource(DrawableIds2.todo_state_done);
				} else {
					vh.stateIcon.setImageResource(DrawableIds2.todo_state_undone);
				}
			} else {
				if (isCompleted) {
					if (!isSelfVid(curTodo.creator) && (curTodo.todoStatus & 1) > 0) {
						vh.stateIcon.setImageResource(DrawableIds2.todo_state_done_gray);
					} else {
						vh.stateIcon.setImageResource(DrawableIds2.todo_state_done);
					}
				} else {
					if ((curTodo.todoStatus & 4) > 0) {
						vh.stateIcon.setImageResource(DrawableIds2.todo_state_disabled);
					} else if ((curTodo.todoStatus & 1) > 0) {
						vh.stateIcon.setImageResource(DrawableIds2.todo_state_done_gray);
					} else {
						vh.stateIcon.setImageResource(DrawableIds2.todo_state_undone);
					}
				}
			}
		} else {
			vh.stateIcon.setImageResource(DrawableIds2.todo_state_delete);
		}
		
		// The title takes the done color when the viewer completed it or the record has bit 1.
		if (isCompleted || (curTodo.todoStatus & 1) > 0) {
			vh.titleView.setTextColor(WwUtil.getAttrColor(this, AttrIds.todo_title_text_color_done));
		} else {
			vh.titleView.setTextColor(WwUtil.getAttrColor(this, AttrIds.todo_title_text_color));
		}
		// content holds bytes and is turned into the title text.
		vh.titleView.setText(StringUtil.bytesToString(curTodo.content));
	}
	
	public final void bindTodoRecord(RecyclerView.ViewHolder holder, final int index)
	{
		if (!(holder instanceof TodoViewHolder)) {
			return;
		}
		
		WwTodo.TodoRecord curTodo = getRecordAt(index);

		if (curTodo == null) {
			return;
		}

		bindItemIcon(holder, curTodo);
	}
	
	/**
	 * True when the viewer follows someone else's record with follower status bit 4; own records
	 * always give false because getCurrentFollower returns null for them.
	 */
	public final boolean isFollowerCompleted(WwTodo.TodoRecord curTodo) {
		if (curTodo == null) {
			return false;
		}
		
		WwTodo.Follower follower = getCurrentFollower(curTodo);
		if (follower == null) {
			return false;
		}
		
		return (follower.status & 4) > 0;
	}
	
	/**
	 * True for follower status bit 8 or bit 16 (0x10).
	 */
	public final boolean isFollowerRemoved(WwTodo.TodoRecord curTodo) {
		if (curTodo == null) {
			return false;
		}
		
		WwTodo.Follower follower = getCurrentFollower(curTodo);
		if (follower == null) {
			return false;
		}
		
		return (follower.status & 8) > 0 || (follower.status & 0x10) > 0;
	}
	
	/**
	 * Finds the viewer's entry in the follower list of a record created by someone else; returns
	 * null for own records and when the viewer is not listed.
	 */
	public final WwTodo.Follower getCurrentFollower(WwTodo.TodoRecord curTodo) {
		if (curTodo == null) {
			return null;
		}
		
		if (!isSelfVid(curTodo.creator)) {
			long curSelfVid = MK.service(IAccount.class).getCurrentVid();
			if (curTodo.followerList != null
					&& curTodo.followerList.followers != null
					&& curTodo.followerList.followers.length > 0) {
				for (WwTodo.Follower follower : curTodo.followerList.followers) {
					if (follower.vid == curSelfVid) {
						return follower;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Queues every record whose reminder arrived unoperated, then sends the whole queue, records
	 * queued earlier included.
	 */
	public final void updateAlarmRecords(ArrayList<WwTodo.TodoRecord> data) {
		if (data != null && data.size() > 0) {
			for (WwTodo.TodoRecord record : data) {
				cacheAlarmRecord(record);
			}
			
			flushAlarmOperated();
		}
	}
	
	@Override
	public void updateStatusBarForSwipe() {
		// Clears the activity's status-bar color, then paints the helper background with the top
		// bar color kept in mStatBarBgColor.
		adjustSystemStatusBar(null, 0);
		StatusBarHelper.setStatusBarBackgroundColor(this, mStatBarBgColor);
	}
	
	@Override
	public void finish()
	{
		// The transition is set after super.finish: a swipe-back finish holds both screens, a bar
		// entry slides out.
		super.finish();
		
		if (mSwipeBackFinish) {
			overridePendingTransition(AnimRes.todo_hold, AnimRes.todo_hold);
		} else {
			if (isFromBarEntry()) {
				overridePendingTransition(AnimRes.todo_hold, AnimRes.todo_exit);
			}
		}
	}
	
	/**
	 * The footer spins while a page may still come; once loadComplete is set it shows neither
	 * spinner nor text.
	 */
	public final void bindLoadMore(RecyclerView.ViewHolder holder)
	{
		if (!(holder instanceof LoadMoreViewHolder)) {
			return;
		}
		
		LoadMoreViewHolder vh = (LoadMoreViewHolder)holder;
		
		if (mToDoAdapter.loadComplete)
		{
			vh.loadMoreView.setProgress(false, -1);
			vh.loadMoreView.setTextVisible(false);
		}
		else
		{
			vh.loadMoreView.setProgress(true, -1);
			vh.loadMoreView.setTextVisible(false);
		}
	}
	
	/**
	 * Sends the model's opStatus for the viewer on the record; a failure is only logged.
	 */
	public final void notifyTodoReordFollowerChange(WwTodo.FollowerUpDateStatusModel model) {
		getTodoService().FlollwerOperStatus(model, new IToDoRecordListCallback() {
			@Override
			public void onResult(int retcode, byte[] byteArray) {
				if (retcode != 0) {
					WwLog.logWarnDev(TAG, "notifyTodoReordFollowerChange err", retcode);
				}
			}
		});
	}
	
	/**
	 * Allows vertical drag only; onMove reorders the unfinished list locally and reports the new
	 * neighbours to the service at each step.
	 */
	public class TodoItemTouchCallback
	extends ItemTouchHelper.Callback
	{
		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			// While held (any state but idle, 0) the row gets the dragging background without
			// tint; clearView restores the tint and normal background on release.
			if (viewHolder != null) {
				viewHolder.itemView.setBackgroundTintList(null);
				if (actionState != 0) {
					viewHolder.itemView.setBackgroundResource(DrawableIds2.todo_item_bg_dragging);
				}
			}

			super.onSelectedChanged(viewHolder, actionState);
		}

		@Override
		public boolean isLongPressDragEnabled() {
			return true;
		}

		// drag up and down, no swipe
		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
		}

		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			
			viewHolder.itemView.setBackgroundTintList(ColorStateList.valueOf(WwUtil.getColor(ColorIds.todo_item_drag_tint)));
			viewHolder.itemView.setBackgroundResource(DrawableIds2.todo_item_bg);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
			final int fromPosition = convertPosition(source.getAdapterPosition());
			final int toPosition = convertPosition(target.getAdapterPosition());
			WwLog.logWarnDev(TAG, "onMove 1", fromPosition, toPosition);
			// Rows past the extra row cannot move and nothing can be dropped on or below it, so
			// finished records stay put and unfinished ones stay above the row.
			if (fromPosition > getToDoData().size()) {
				return false;
			}
			if (toPosition >= getToDoData().size()) {
				return false;
			}
			WwLog.logWarnDev(TAG, "onMove 2", fromPosition, toPosition);
			
			WwTodo.TodoRecord curTodo = getRecordAt(fromPosition);
			
			// The order before the move is copied first, because the swaps below change
			// getToDoData in place.
			ArrayList<WwTodo.TodoRecord> records = new ArrayList<WwTodo.TodoRecord>();
			records.addAll(getToDoData());
			// Bubbles the record one slot at a time: from 1 to 3 in [A, B, C, D, E] gives [A, C,
			// D, B, E].
			if (fromPosition < toPosition) {
				for (int index = fromPosition; index < toPosition; ++index) {
					swapItems(getToDoData(), index, index + 1);
				}
			} else {
				for (int index = fromPosition; index > toPosition; --index) {
					swapItems(getToDoData(), index, index - 1);
				}
			}

			WwTodo.TodoRecord nextTodo = null;
			WwTodo.TodoRecord prevTodo = null;
			// Moving down, old index toPosition holds the record now just above; moving up, it is
			// toPosition - 1. From 1 to 3 that gives D with E next; from 3 to 1, giving [A, D, B,
			// C, E], it gives A with B next.
			final int prevPos = fromPosition < toPosition ? toPosition : toPosition - 1;
			final int nextPos = prevPos + 1;
			
			if (curTodo == null) {
				return false;
			}

			// neighbours are looked up in the order before the move, skipping records with notices
			for (int index = prevPos; index >= 0 && index < records.size(); --index) {
				WwTodo.TodoRecord listTodo = records.get(index);
				
				if (listTodo.noticeStatus == null || listTodo.noticeStatus.status <= 0) {
					prevTodo = listTodo;
					break;
				}
			}
			
			for (int index = nextPos; index < records.size(); ++index) {
				WwTodo.TodoRecord listTodo = records.get(index);
				
				if (listTodo.noticeStatus == null || listTodo.noticeStatus.status <= 0) {
					nextTodo = listTodo;
					break;
				}
			}
			
			// Each onMove call sends one order update, so a long drag sends one per step.
			updateTodoOrder(curTodo, prevTodo, nextTodo);
			// The row moves without a full rebind; convertPosition returns its argument, so
			// adapter and list positions agree.
			mToDoAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
			WwLog.logWarnDev(TAG, "onMove 3", fromPosition, toPosition);

			return true;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		}

    }

	public HashMap<Long, Pair<String, String> > getCreatorMap() {
		return mCreatorMap;
	}

	public HashSet<Long> getCurRecordsIds() {
		return mCurRecordsIds;
	}

	public View.OnClickListener getHideFinishClickListener() {
		return mHideFinishClickListener;
	}

	public OnItemClickListener getOnItemClickListener() {
		return mOnItemClickListener;
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return mOnItemLongClickListener;
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	public ItemTouchHelper getItemTouchHelper() {
		return mItemTouchHelper;
	}
	
	public ArrayList<WwTodo.TodoRecord> getToDoData() {
		return mToDoData;
	}
	
	public ArrayList<WwTodo.TodoRecord> getToDoFinishedData() {
		return mToDoFinishedData;
	}
	
	public boolean isFinishedEmpty() {
		return mIsFinishedEmpty;
	}
	
	public boolean isEdit() {
		return mIsEdit;
	}
	
	public void setAllRemindCount(int allRemindCount) {
		mAllRemindCount = allRemindCount;
	}
	
	/**
	 * Indexes at or past the list size are ignored and nothing is swapped.
	 */
	public final void swapItems(final List<WwTodo.TodoRecord> records, final int src, final int tar) {
		if (src >= records.size() || tar >= records.size()) {
			return;
		}
		
		final WwTodo.TodoRecord source = records.get(src);
		
		records.set(src, records.get(tar));
		records.set(tar, source);
	}
	
	/**
	 * Handles the content-modify topic by updating one record in place and loading its follower
	 * names; anything but a byte array with exactly one record is dropped. Other topics go to the
	 * superclass.
	 */
	@Override
	public void onTPFEvent(String topic, int arg1, int arg2, int arg3, Object obj)
	{
		if (StringUtil.isEqual(topic, "topic_todo_content_modify_right")) {
			byte[] recBytes;
			if (obj == null || !(obj instanceof byte[])) {
				return;
			}
			
			recBytes = (byte[])obj;
			
			WwTodo.TodoRecordList list = null;
			
			try {
				list = WwTodo.TodoRecordList.parseFrom(recBytes);
			}
			catch (final Throwable e) {
				WwLog.logWarnDev(TAG, "OnAddTodoRecords err", e.getMessage());
			}
			
			if (list == null) {
				return;
			}

			if (list.todoRecord == null) {
				return;
			}
			if (list.todoRecord.length != 1) {
				return;
			}
			
			ArrayList<WwTodo.TodoRecord> datas = new ArrayList<WwTodo.TodoRecord>();
			datas.add(list.todoRecord[0]);

			// updateRecords skips records this screen does not list, so an event for an unknown
			// record only triggers the name lookup and the refresh.
			updateRecords(datas);
			
			fetchFollowerUsers(list.todoRecord[0]);
			
			mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
			
			return;
		}
		super.onTPFEvent(topic, arg1, arg2, arg3, obj);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_CODE_NOTIFY_DATA_CHANGED:
			mToDoAdapter.notifyDataSetChanged();
			return false;
		case MSG_CODE_MARK_HIGHLIGHT_READ:
			getTodoService().MarkHighLightRead();
			return false;
		case MSG_CODE_SCROLL:
			scrollListForFold();
			return false;
		// STOPLOAD stops the spinner and marks both lists as exhausted, which ends in
		// showEmptyView choosing between the normal empty page and the list.
		case MSG_CODE_STOPLOAD:
			mToDoAdapter.resetLoading();
			checkEmptyState(true, true);
			checkEmptyState(true, false);
			return false;
		// REFRESH redraws the title count, empty state, top bar buttons and the rest of the view
		// in that order; refreshEmptyState ends in scheduleRefresh when the list is shown.
		case MSG_CODE_REFRESH:
			refreshTopBarCount();
			refreshEmptyState(false);
			updateTopBarButtons();
			refreshView();
		}
		return false;
	}
	
	/**
	 * Calling setupDropdownMenu rebuilds the menu items each time, so the more button follows the
	 * current counts; edit mode or an empty menu sets icon 0.
	 */
	public final void updateTopBarButtons() {
		int iconRes = 0;
		if (setupDropdownMenu() > 0 && !mIsEdit) {
			iconRes = DrawableIds2.topbar_more;
			if (isNewThemeEnabled() && !WwUtil.isDarkMode()) {
				iconRes = DrawableIds2.topbar_more_alt;
			}
			
			mTopBar.setButton(8, iconRes, 0);
		} else {
			mTopBar.setButton(8, iconRes, 0);
		}
	}
	
	/**
	 * The service count is appended to the title only when above zero.
	 */
	public final void refreshTopBarCount() {
		StringBuilder sb = new StringBuilder(WwUtil.getString(StringResources.todo_title));
		
		int count = getTodoService().GetToDoCount();
		if (count > 0) {
			sb.append(" ");
			sb.append(WwUtil.formatString(StringResources.todo_count_format, count));
		} 
		
		mTopBar.setButton(2, 0, sb.toString());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Refreshes 200 ms after resume, replacing any pending refresh, and reloads the alarm
		// count.
		mHandler.removeMessages(MSG_CODE_REFRESH);
		mHandler.sendEmptyMessageDelayed(MSG_CODE_REFRESH, 200);
		
		fetchAlarmCount();
	}
	
	/**
	 * The count is stored even when the call failed; the dropdown menu reads it the next time it
	 * is built.
	 */
	public final void fetchAlarmCount() {
		getTodoService().GetTodoAlarmCount(new ICommonCallback() {
			@Override
			public void call(int retcode, long count, long n2, byte[] byteArray) {
				if (retcode != 0) {
					WwLog.logWarnDev(TAG, "prepareAlarmCount ", retcode);
				}
				setAllRemindCount((int) count);
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Leaving the screen clears all notices in the service and publishes event 20; the records
		// here keep their notice fields.
		getTodoService().clearAllNotice();
		WwUtil.getEventCenter().publish("wework.msg.event", 20, 0, 0, null);
	}
	
	/**
	 * Reads the service count, not the local lists.
	 */
	public final boolean hasMultipleTodos()
	{
		return getTodoService().GetToDoCount() > 1;
	}
	
	private boolean isFromBarEntry() {
		return mFromType == 1;
	}
	
	public final void reportTodoListShown() {
		WwUtil.getEventCenter().publish("wework.msg.event", 22, 0, 0, null);
	}
	
	public final void triggerAppInteraction() {
		// Only entries with mFromType 3 report the app interaction.
		if (mFromType == 3) {
			ActivityStack.getInstance().handleAppInteraction(this, 103, null);
		}
	}

	@Override
	public void onNetworkRestored()
	{
		adjustSystemStatusBar(null, mStatBarBgColor);
		StatusBarHelper.resetStatusBar(this);
	}

	@Override
	public void onSwipeBackEnabled() {
		mSwipeBackFinish = true;
	}
	
	@Override
	public void onTPFEvent(TpfEvent event) {
		TpfEventDispatcher.dispatch(this, event);
	}

	/**
	 * Resets flags and fetches the first unfinished page, which replaces the unfinished list, as
	 * reloadTodoList does.
	 */
	@Override
	public void OnReloadRecords() {
		WwLog.logWarnDev(TAG, "GetTodoList OnReloadRecords");
		initState();
		fetchTodoList(false, 0, 0, false);
	}
	
	@Override
	public void onDestroy() {
		// Marks highlights read, sends pending reminder marks and removes the observer and topic
		// added in onCreate.
		super.onDestroy();
		getTodoService().MarkHighLightRead();
		flushAlarmOperated();
		getTodoService().removeObserver(this);
		WwUtil.getEventCenter().unsubscribe(EVENT_TOPICS, this);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTodoService().addObserver(this);
		WwUtil.getEventCenter().subscribe(this, EVENT_TOPICS);
		MessageHelper.getInstance().recordDrawerActivityReportId(10050L, this.getTaskId());
	}
	
	/**
	 * Resolves the service through the current profile on every call.
	 */
	private IToDoService getTodoService() {
		return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetToDoService();
	}

	/**
	 * Handles only records this screen lists: those still carrying a notice are updated in place,
	 * the rest leave both lists and mCurRecordsIds.
	 */
	@Override
	public void OnDeleteTodoRecords(final byte[] byteArray) {
		if (byteArray == null) {
			return;
		}
		
		WwTodo.TodoRecordList list = null;
		
		try {
			list = WwTodo.TodoRecordList.parseFrom(byteArray);
		}
		catch (final Throwable e) {
			WwLog.logWarnDev(TAG, "OnAddTodoRecords err", e.getMessage());
		}
		
		if (list == null) {
			return;
		}

		if (list.todoRecord == null || list.todoRecord.length <= 0) {
			return;
		}
		
		ArrayList<WwTodo.TodoRecord> removeList = new ArrayList<WwTodo.TodoRecord>();
		ArrayList<WwTodo.TodoRecord> noticeList = new ArrayList<WwTodo.TodoRecord>();
		
		for (final WwTodo.TodoRecord record : list.todoRecord) {
			if (mCurRecordsIds.contains(record.storeid)) {
				// a deleted record that still carries a notice is kept and updated instead
				if (record.noticeStatus != null && record.noticeStatus.status > 0) {
					WwLog.logWarnDev(TAG, "OnDeleteTodoRecords update notice", record.noticeStatus.status);
					noticeList.add(record);
				} else {
					WwLog.logWarnDev(TAG, "OnDeleteTodoRecords remove ", record.todoStatus);
					removeList.add(record);
				}
			}
		}
		
		if (removeList.size() > 0) {
			removeRecords(removeList);
		}
		
		if (noticeList.size() > 0) {
			updateRecords(noticeList);
		}
		
		// A refresh is posted even when no listed record matched.
		mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
	}

	public final void removeRecords(ArrayList<WwTodo.TodoRecord> removeList) {
		if (removeList != null && removeList.size() > 0) {
			for (WwTodo.TodoRecord delete : removeList) {
				removeRecordFromLists(delete);
				
				// Dropping the storeid lets the same record be added again by later pages or
				// observer events.
				getCurRecordsIds().remove(delete.storeid);
			}
		}
	}

	// The record may be another instance than the listed one, so fall back to matching by storeid.
	public final void removeRecordFromLists(WwTodo.TodoRecord delete) {
		// The list is chosen from the status. Bit 2 or a notice means the unfinished list, and bit
		// 1 or the viewer's completion means the finished list. Bit 4 (deleted) or a record matching
		// both is removed from both, and one matching neither from neither.
		if ((delete.todoStatus & 2) > 0 || (delete.todoStatus & 4) > 0 || (delete.noticeStatus != null && delete.noticeStatus.status > 0)) {
			if (!getToDoData().remove(delete)) {
				removeRecordFromList(getToDoData(), delete);
			}
		}
		if ((delete.todoStatus & 1) > 0 || (delete.todoStatus & 4) > 0 || isFollowerCompleted(delete)) {
			if (!getToDoFinishedData().remove(delete)) {
				removeRecordFromList(getToDoFinishedData(), delete);
			}
		}
	}
	
	/**
	 * The lists are searched with the status as it was; then bits 1 and 2 are cleared and bit 4
	 * set, so status 2 (binary 010) becomes 4 (100) and status 3 also becomes 4. Operation 9 sends
	 * the changed record; its storeid stays in mCurRecordsIds.
	 */
	public final void deleteRecord(WwTodo.TodoRecord record) {
		if (record == null) {
			return;
		}
		
		WwLog.logWarnDev(TAG, "deleteItem ", record.storeid);
		removeRecordFromLists(record);
		record.todoStatus = record.todoStatus & ~2 & ~1 | 4;
		scheduleRefresh();
		operateTodoRecord(9, record);
	}
	
	/**
	 * Leaving needs at least one follower on the record; otherwise nothing happens. The row is
	 * removed locally before the service answers. opStatus is 1 while both the viewer's part and
	 * the record are unfinished, and 16 otherwise.
	 */
	public final void removeSelfFromRecord(WwTodo.TodoRecord record) {
		if (record == null) {
			return;
		}
		
		if (record.followerList != null && record.followerList.followers != null && record.followerList.followers.length >= 1) {
			WwLog.logWarnDev(TAG, "removeSelfItem ", record.storeid);
			removeRecordFromLists(record);
			mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
			
			WwTodo.FollowerUpDateStatusModel model = new WwTodo.FollowerUpDateStatusModel();
			model.creator = record.creator;
			model.storeid = record.storeid;
			if (!isFollowerCompleted(record) && (record.todoStatus & 1) <= 0) {
				model.opStatus = 1;
			} else {
				model.opStatus = 16;
			}
			notifyTodoReordFollowerChange(model);
		}
	}

	/**
	 * A lone record with status bit 2 goes straight to addNewRecord and returns, skipping the
	 * empty-state and title updates below. Otherwise untracked records are sorted: bit 1 without
	 * notice goes to finished; bit 1 with a notice, or bit 2 not completed by the viewer, goes to
	 * unfinished; bit 2 completed by the viewer goes to finished; a status with neither bit 1 nor
	 * bit 2 is dropped.
	 */
	@Override
	public void OnAddTodoRecords(final byte[] byteArray) {
		if (byteArray == null) {
			return;
		}
		
		WwTodo.TodoRecordList list = null;
		
		try {
			list = WwTodo.TodoRecordList.parseFrom(byteArray);
		}
		catch (final Throwable e) {
			WwLog.logWarnDev(TAG, "OnAddTodoRecords err", e.getMessage());
			// A parse failure returns before the title count is refreshed.
			return;
		}
		
		if (list != null && list.todoRecord != null && list.todoRecord.length > 0) {
			ArrayList<WwTodo.TodoRecord> unfinishedRecords = new ArrayList<WwTodo.TodoRecord>();
			ArrayList<WwTodo.TodoRecord> finishedRecords = new ArrayList<WwTodo.TodoRecord>();
			
			for (final WwTodo.TodoRecord record : list.todoRecord) {
				if ((record.todoStatus & 2) > 0 && list.todoRecord.length == 1) {
					addNewRecord(record);
					return;
				}
				
				if ((record.todoStatus & 2) <= 0 || isFollowerCompleted(record)) {
					boolean finishedWithNotice = (record.todoStatus & 1) > 0 && record.noticeStatus != null && record.noticeStatus.status > 0;
					if (!finishedWithNotice) {
						if (((record.todoStatus & 1) > 0 || ((record.todoStatus & 2) > 0 && isFollowerCompleted(record)))
								&& !mCurRecordsIds.contains(record.storeid)) {
							finishedRecords.add(record);
						}
						continue;
					}
				}
				
				WwLog.logWarnDev(TAG, "OnAddTodoRecords", record.todoStatus, record.noticeStatus == null ? "noNotice" : record.noticeStatus.status);
				
				if (!mCurRecordsIds.contains(record.storeid)) {
					unfinishedRecords.add(record);
				}
			}
			
			// mergeRecords still applies shouldFilter and sorts by order, so new records need not
			// end up at the top.
			if (unfinishedRecords.size() > 0) {
				mergeRecords(false, unfinishedRecords);
			} 
			
			if (finishedRecords.size() > 0) {
				mergeRecords(true, finishedRecords);
			}
		}
		
		// The empty page is checked again only when it is showing and a list now has records.
		if ((getToDoData().size() > 0 || getToDoFinishedData().size() > 0) && mEmptyView.getVisibility() == View.VISIBLE) {
			refreshEmptyState(false);
		}
		
		refreshTopBarCount();
	}
	
	/**
	 * Takes untracked records only. A record the viewer completed goes to the top of the finished
	 * list with no refresh here; anything else goes to the top of the unfinished list, which is
	 * redrawn and scrolled to row 0. Unlike mergeRecords it skips shouldFilter and sorting.
	 */
	public final void addNewRecord(WwTodo.TodoRecord record) {
		if (record != null && !mCurRecordsIds.contains(record.storeid)) {
			
			fetchFollowerUsers(record);
			
			getCurRecordsIds().add(record.storeid);
			if (isFollowerCompleted(record)) {
				getToDoFinishedData().add(0, record);
			} else {
				getToDoData().add(0, record);
				
				scheduleRefresh();
				getToDoListView().scrollToPosition(0);
			}
		}
	}
	
	/**
	 * Tracked records are updated in place and their follower names fetched; untracked records
	 * carrying a notice are merged into the unfinished list; other untracked records are ignored.
	 * After any in-place update both lists are sorted by order and refreshed.
	 */
	@Override
	public void OnUpdateTodoRecords(final byte[] byteArray) {
		if (byteArray == null) {
			return;
		}
		
		WwTodo.TodoRecordList list = null;
		
		try {
			list = WwTodo.TodoRecordList.parseFrom(byteArray);
		}
		catch (final Throwable e) {
			WwLog.logWarnDev(TAG, "OnAddTodoRecords err", e.getMessage());
		}
		
		if (list == null) {
			return;
		}
		
		ArrayList<WwTodo.TodoRecord> records = new ArrayList<WwTodo.TodoRecord>();
		ArrayList<WwTodo.TodoRecord> noticeList = new ArrayList<WwTodo.TodoRecord>();
		
		for (final WwTodo.TodoRecord item : list.todoRecord) {
			if (!mCurRecordsIds.contains(item.storeid)) {
				if (item.noticeStatus != null && item.noticeStatus.status > 0)
				{
					WwLog.logWarnDev(TAG, "OnUpdateTodoRecords add notice", item.noticeStatus.status);
					noticeList.add(item);
				}
				continue;
			}

			WwLog.logWarnDev(TAG, "OnUpdateTodoRecords update", item.todoStatus);
			
			records.add(item);
			
			fetchFollowerUsers(item);
		}
		
		boolean bNeedFlushToDoData = false;
		
		bNeedFlushToDoData = updateRecords(records);
		
		if (noticeList.size() > 0)
		{
			mergeRecords(false, noticeList);
		}
		
		if (bNeedFlushToDoData) {
			sortByOrder(getToDoFinishedData());
			sortByOrder(getToDoData());
			
			mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
		}
	}

	/**
	 * Removes the first record with the same storeid; the loop stops right after the removal,
	 * because continuing a for-each over an ArrayList after remove throws
	 * ConcurrentModificationException.
	 */
	public final void removeRecordFromList(ArrayList<WwTodo.TodoRecord> list, final WwTodo.TodoRecord delete) {
		if (list == null || list.size() <= 0) {
			return;
		}
		if (delete == null) {
			return;
		}
		
		for (final WwTodo.TodoRecord record : list) {
			if (record.storeid == delete.storeid) {
				list.remove(record);
				break;
			}
		}
	}
	
	// highest order first
	public final void sortByOrder(ArrayList<WwTodo.TodoRecord> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		
		// Collections.sort is stable, so records with equal order keep their relative positions.
		Collections.sort(list, new Comparator<WwTodo.TodoRecord>() {
			@Override
			public int compare(WwTodo.TodoRecord r1, WwTodo.TodoRecord r2) {
				if (r1 == r2 || r1.order == r2.order) {
					return 0;
				}
				if (r1.order > r2.order) {
					return -1;
				}
				return 1;
			}
		});
	}
	
	/**
	 * Searches a copy of the unfinished list followed by the finished list and returns the first
	 * match; a negative id returns null.
	 */
	public final WwTodo.TodoRecord findRecordById(long storeid) {
		if (storeid < 0) {
			return null;
		}
		
		ArrayList<WwTodo.TodoRecord> recs = new ArrayList<WwTodo.TodoRecord>();
		recs.addAll(getToDoData());
		recs.addAll(getToDoFinishedData());
		for (WwTodo.TodoRecord record : recs) {
			if (record.storeid == storeid) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Collects every follower vid missing from mCreatorMap and the creator of every record not
	 * made by the viewer, cached or not, then asks fetchUserInfo; a vid may appear more than once,
	 * and an empty collection sends no request.
	 */
	public final void fetchMissingUsers() {
		ArrayList<Long> missedVids = new ArrayList<Long>();
		
		long[] SearchVidList = null;
		
		ArrayList<WwTodo.TodoRecord> recs = new ArrayList<WwTodo.TodoRecord>();
		recs.addAll(getToDoData());
		recs.addAll(getToDoFinishedData());

		for (final WwTodo.TodoRecord record : recs) {
			if (record.followerList != null && record.followerList.followers != null && record.followerList.followers.length > 0) {
				for (final WwTodo.Follower follower : record.followerList.followers) {
					if (mCreatorMap == null || mCreatorMap.containsKey(follower.vid)) {
						continue;
					}
					missedVids.add(follower.vid);
				}
			}
			
			if (isSelfVid(record.creator)) {
				continue;
			}
			
			missedVids.add(record.creator);
		}
		
		SearchVidList = new long[missedVids.size()];
		int i = 0;
		for (final long vid : missedVids) {
			SearchVidList[i] = vid;
			++i;
		}
		
		fetchUserInfo(SearchVidList);
	}
	
	/**
	 * true merges into the finished list, false into the unfinished one. Records not yet tracked
	 * and not rejected by shouldFilter are added to a copy of the current list and tracked, and
	 * the copy is sorted by order and assigned back.
	 */
	public final void mergeRecords(boolean nofinished, ArrayList<WwTodo.TodoRecord> recList) {
		ArrayList<WwTodo.TodoRecord> localdata = nofinished ? getToDoFinishedData() : getToDoData();
		ArrayList<WwTodo.TodoRecord> list = new ArrayList<WwTodo.TodoRecord>();
		list.addAll(localdata);
		if (recList != null && recList.size() > 0) {
			for (WwTodo.TodoRecord record : recList) {
				if (!mCurRecordsIds.contains(record.storeid) && !shouldFilter(record)) {
					list.add(record);
					getCurRecordsIds().add(record.storeid);
					
					if (!nofinished) {
						cacheAlarmRecord(record);
					}
				}
			}
		}
		sortByOrder(list);
		if (nofinished) {
			mToDoFinishedData = list;
		} else {
			mToDoData = list;
		}
		
		// For the unfinished list every record is checked for an arrived reminder and the whole
		// queue is sent, not only the new records.
		if (!nofinished) {
			updateAlarmRecords(list);	
		} 
		
		scheduleRefresh();
		
		fetchMissingUsers();
	}
	
	/**
	 * Decides what mergeRecords leaves out: own records with bit 4 and no notice, others' records
	 * where the viewer is not a follower, and those where the viewer's follower status has bit 1
	 * and there is no notice. Null counts as left out.
	 */
	public final boolean shouldFilter(WwTodo.TodoRecord record) {
		if (record == null) {
			return true;
		}
		
		if (isSelfVid(record.creator)) {
			if ((record.todoStatus & 4) > 0 && (record.noticeStatus == null || record.noticeStatus.status <= 0)) {
				WwLog.logWarnDev(TAG, "isToFilterData create by self", record.storeid);
				return true;
			}
		} else {
			WwTodo.Follower follower = getCurrentFollower(record);
			
			if (follower == null) {
				return true;
			}
			
			if ((follower.status & 1) > 0 && (record.noticeStatus == null || record.noticeStatus.status <= 0)) {
				WwLog.logWarnDev(TAG, "isToFilterData", record.storeid);
				return true;
			}
		}

		return false;
	}

	/**
	 * Looks users up with scene type 4; on success stores each display name and head URL by remote
	 * id and posts a refresh so rows show the names. An error or empty result is only logged.
	 */
	public final void fetchUserInfo(long[] SearchVidList) {
		if (SearchVidList != null && SearchVidList.length > 0) {
			UserService.getInstance().getUserByIdWithScene(SearchVidList, 4, 0L, new IGetUserByIdCallback() {

				@Override
				public void onResult(int errCode, User[] results) {
					if (errCode != 0 || results == null || results.length < 1) {
						WwLog.logWarnDev(TAG, "getUserByIdWithScene error", errCode);
						return;
					}
					for (final User user : results) {
						if (user == null) {
							continue;
						}
						Pair<String, String> node = new Pair<String, String>(user.getDisplayName(), user.getHeadUrl());
						mCreatorMap.put(user.getRemoteId(), node);
					}
					
					mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
				}
			});
		}
	}
	
	/**
	 * Sends operation 129 for each queued record with a new record carrying only its storeid and
	 * remindOperated 1. The queue is not cleared, so each call sends every record queued so far.
	 */
	public final void flushAlarmOperated() {
		if (mToAlarmOperated == null) {
			return;
		}
		
		final Collection<WwTodo.TodoRecord> vals = mToAlarmOperated.values();
		for (WwTodo.TodoRecord record : vals) {
			WwTodo.TodoRecord alarm = new WwTodo.TodoRecord();
			alarm.storeid = record.storeid;
			alarm.remindOperated = 1;
			getTodoService().OperateTodo(129, alarm, new IToDoRecordListCallback() {
				@Override
				public void onResult(int retcode, byte[] byteArray) {
					if (retcode != 0) {
						WwLog.logWarnDev(TAG, "markTodoRemindOperated err", retcode);
					}
				}
			});
		}
	}
	
	/**
	 * Queues only records with remindArrived 1 and remindOperated 0; keying by storeid keeps one
	 * entry per record, the latest instance replacing earlier ones.
	 */
	public final void cacheAlarmRecord(WwTodo.TodoRecord record) {
		if (record != null && mToAlarmOperated != null && record.remindArrived == 1 && record.remindOperated == 0) {
			mToAlarmOperated.put(record.storeid, record);
		}
	}

	public final void scrollListForFold() {
		try {
			// Scrolls 50 dp down once the finished section has been unfolded.
			mToDoListView.scrollBy(0, WwUtil.dip2px(50.0F));
		} catch (Throwable e) {
			WwLog.logWarnDev(TAG, "bindToHideFinishOrShow scroll err", e.getMessage());
		}
	}
	
	/**
	 * Own records swap status bits 1 and 2 and send operation 9: status 2 becomes 1 and moves to
	 * the finished list, status 1 becomes 2 and moves back. For others, a record with bit 1 or 4
	 * is returned unchanged; otherwise the viewer's follower status flips between 4 and 2 and is
	 * sent with that opStatus, or 0 when it was neither.
	 */
	public final WwTodo.TodoRecord toggleCompleteStatus(int index) {
		WwTodo.TodoRecord curTodo = getRecordAt(index);
		
		if (curTodo == null) {
			return null;
		}
		
		// true when the record goes back to the unfinished list
		boolean position_change = false;
		if (isSelfVid(curTodo.creator)) {
			if ((curTodo.todoStatus & 1) > 0) {
				curTodo.todoStatus &= ~1;
				curTodo.todoStatus |= 2;
				position_change = true;
			} else if ((curTodo.todoStatus & 2) > 0) {
				curTodo.todoStatus &= ~2;
				curTodo.todoStatus |= 1;
			}
			
			operateTodoRecord(9, curTodo);
			
			// The notice is cleared locally once the toggle was sent.
			curTodo.noticeStatus = new WwTodo.TodoNoticeStatus();
		} else {
			if ((curTodo.todoStatus & 1) > 0) {
				return curTodo;
			} else if ((curTodo.todoStatus & 4) > 0) {
				return curTodo;
			} else {
				WwTodo.Follower self = getCurrentFollower(curTodo);
				
				if (self != null) {
					int operateStatus = 2;
					if ((self.status & 4) > 0) {
						self.status = 2;
						position_change = true;
					} else if ((self.status & 2) > 0) {
						SS.report(78503084, "excutor_mark_completed", 1);
						self.status = 4;
						operateStatus = 4;
					} else {
						operateStatus = 0;
					}
					
					WwTodo.FollowerUpDateStatusModel model = new WwTodo.FollowerUpDateStatusModel();
					model.creator = curTodo.creator;
					model.storeid = curTodo.storeid;
					model.opStatus = operateStatus;
					
					notifyTodoReordFollowerChange(model);
					
					curTodo.noticeStatus = new WwTodo.TodoNoticeStatus();
				}
			}
		}

		// The record leaves both lists and goes to the top of the one it now belongs to; both
		// empty flags are then recomputed from the list sizes.
		if (position_change) {
			mToDoData.remove(curTodo);
			mToDoFinishedData.remove(curTodo);
			mToDoData.add(0, curTodo);
			mIsUnFinishedEmpty = false;
		} else {
			mToDoData.remove(curTodo);
			mToDoFinishedData.remove(curTodo);
			mToDoFinishedData.add(0, curTodo);
			mIsFinishedEmpty = false;
		}
		
		if (mToDoFinishedData.size() <= 0) {
			mIsFinishedEmpty = true;
		}
		if (mToDoData.size() <= 0) {
			mIsUnFinishedEmpty = true;
		}
		
		// The refresh waits 600 ms and, unlike most sends here, does not remove a pending one.
		mHandler.sendEmptyMessageDelayed(MSG_CODE_REFRESH, 600);
		
		return curTodo;
	}

	public final void operateTodoRecord(int operation, WwTodo.TodoRecord curTodo) {
		getTodoService().OperateTodo(operation, curTodo, new IToDoRecordListCallback() {
			@Override
			public void onResult(int retcode, byte[] byteArray) {
				if (retcode != 0) {
					WwLog.logWarnDev(TAG, "notiifyTodoRecordStatusChange err", retcode);
				}
			}
		});
	}
	
	/**
	 * Shows the list rather than a page when unfinished records exist, or when only finished
	 * records exist and they are unfolded. Folded with only finished records, the page offers the
	 * show-finished link; isError replaces either empty kind with the retry page.
	 */
	public final void showEmptyView(final boolean isError)
	{
		mEmptyView.setVisibility(View.VISIBLE);
		int type = EMPTY_PAGE_TYPE_NORMAL_EMPTY;
		if (getToDoData().size() > 0 || getToDoFinishedData().size() > 0) {
			if (getToDoData().size() > 0) {
				mEmptyView.setVisibility(View.GONE);
				mToDoListView.setVisibility(View.VISIBLE);
				mCreateTodo.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
				return;
			}
			if (getToDoFinishedData().size() > 0) {
				if (!mIsFinishedFold) {
					showTodoList();
					return;
				}
				type = EMPTY_PAGE_TYPE_TODO_EMPTY;
			}
		}
		
		if (isError) {
			type = EMPTY_PAGE_TYPE_TODO_ERR;
		}
		
		int resId = -1;
		int btnImageId = -1;
		int btnId = -1;
		// The normal page has a description and no link; the finished-only and error pages have a
		// link and no description.
		if (type == EMPTY_PAGE_TYPE_FIRST_EMPTY) {
			btnImageId = DrawableIds2.todo_empty_first;
			resId = StringResources.todo_empty_first_desc;
			btnId = StringResources.todo_empty_first_link;
		} else if (type == EMPTY_PAGE_TYPE_TODO_EMPTY) {
			btnImageId = DrawableIds2.todo_empty_finished_only;
			resId = -1;
			btnId = StringResources.todo_show_finished;
		} else if (type != EMPTY_PAGE_TYPE_TODO_ERR) {
			btnImageId = DrawableIds2.todo_empty_normal;
			resId = StringResources.todo_empty_desc;
			btnId = -1;
		} else {
			btnImageId = DrawableIds2.todo_empty_error;
			resId = -1;
			btnId = StringResources.todo_empty_retry;
		}
		
		mEmptyView.setEmptyImage(getResources().getDrawable(btnImageId));
		
		// Resource ids above zero mean a text is set; -1 hides the description or the link.
		if (resId > 0) {
			mEmptyView.setDescTextShow(true);
			mEmptyView.setDescText(WwUtil.getString(resId));
		} else {
			mEmptyView.setDescText("");
		}
		
		if (btnId > 0) {
			RelativeLayout.LayoutParams linkLp = new RelativeLayout.LayoutParams(-2, WwUtil.dip2px(24.0F));
			
			final int actionType = type;
			
			mEmptyView.setLinkText(WwUtil.getString(btnId), new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					if (actionType == EMPTY_PAGE_TYPE_FIRST_EMPTY)
					{
						SS.report(78503084, "guide_page_try", 1);
						ToDoListActivity.this.triggerPlaceholder();
					}
					else if (actionType == EMPTY_PAGE_TYPE_TODO_ERR)
					{
						// The retry link reloads the first page; the finished-only link shows the
						// list and unfolds the finished records.
						reloadTodoList(); 
					}
					else
					{
						ToDoListActivity.this.showTodoList();
						toggleFinishedFold();
					}
				}
			});
			mEmptyView.setLinkTextBackground(DrawableIds2.todo_empty_link_bg);
			
			mEmptyView.setLinkTextPadding(WwUtil.dip2px(26.0F), 0, WwUtil.dip2px(26.0F), 0);
			
			if (type == EMPTY_PAGE_TYPE_FIRST_EMPTY) {
				mEmptyView.setsLinkTextColor(WwUtil.getColor(ColorIds.todo_link_color_primary));
			} else {
				mEmptyView.setsLinkTextColor(WwUtil.getColor(ColorIds.todo_link_color_secondary));
			}
		} else {
			mEmptyView.hideLinkText();
		}
		mToDoListView.setVisibility(View.GONE);
	}

	/**
	 * Flips the fold and refreshes at once. canScrollVertically(-1) is true when content lies
	 * above, so when unfolding a list not at its top it also scrolls 50 dp after 100 ms.
	 */
	public final void toggleFinishedFold()
	{
		mIsFinishedFold = !mIsFinishedFold;
		if (!mIsFinishedFold) {
			SS.report(78503084, "show_imcomplete_todo", 1);
		}
		
		mHandler.sendEmptyMessage(MSG_CODE_REFRESH);
		
		try {
			if (!mIsFinishedFold && mToDoListView.canScrollVertically(-1)) {
				mHandler.sendEmptyMessageDelayed(MSG_CODE_SCROLL, 100);
			}
		} catch (Throwable e) {
			
		}
	}
	
	/**
	 * Looks up the record's uncached followers and its creator if uncached; a record without
	 * followers sends nothing, not even the creator.
	 */
	public final void fetchFollowerUsers(WwTodo.TodoRecord record) {
		if (record == null) {
			return;
		}
		
		if (record.followerList != null && record.followerList.followers != null && record.followerList.followers.length > 0) {
			ArrayList<Long> SearchVidList = new ArrayList<Long>();
			
			for (final WwTodo.Follower follower : record.followerList.followers) {
				if (mCreatorMap == null || mCreatorMap.containsKey(follower.vid)) {
					continue;
				}
				SearchVidList.add(follower.vid);
			}
			if (mCreatorMap != null && !mCreatorMap.containsKey(record.creator)) {
				SearchVidList.add(record.creator);
			}
			
			long[] queryVids = new long[SearchVidList.size()];
			int i = 0;
			for (final long vid : SearchVidList) {
				queryVids[i] = vid;
				++i;
			}
			
			fetchUserInfo(queryVids);
		}
	}
	
	/**
	 * Returns true when the long press was consumed.
	 */
	public static interface OnItemLongClickListener
	{
		public abstract boolean onItemLongClick(RecyclerView.ViewHolder vh, int position);
	}

	public static interface OnItemClickListener
	{
		void onItemClick(final View view, final int position);
	}
	
}
