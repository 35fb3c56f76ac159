/*
 * Shows one mail conversation's messages in a list with the newest at the bottom, loads older
 * pages when the user scrolls to the top, and mirrors mail sync state in the top bar.
 * setConversationId must run before initData, because initData builds the adapter from
 * conversationId. initView then wires the list and either loads pages until there are 20 rows or
 * jumps to the bottom. Delayed work goes through a main-looper handler keyed by what codes 16, 17
 * and 18. Event topics refresh the adapter, while refreshSyncState and mailServiceObserver feed
 * each other to keep the spinner, title and observer registration current.
 */
package com.tencent.wework.msg.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.MessageListLoadMoreView;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.MailFolder;
import com.tencent.weworklocal.foundation.observer.IMailServiceObserver;

import unnamed.ActivityStack;
import unnamed.BusinessNameProvider;
import unnamed.CalendarHelper;
import unnamed.DialogHelper;
import unnamed.DrawableRes5;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger;
import unnamed.ColorRes10;
import unnamed.ReadMailCallback;
import unnamed.RefreshCallback;
import unnamed.StringRes10;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ThreadUtil;
import unnamed.ThreadUtil2;
import unnamed.ToastUtil;
import unnamed.ViewUtil;
import unnamed.AccountManager3;

public class MailMessageListFragment extends SuperFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Handler.Callback, SuperListView.OnOverScrolledListener, TopBarView.TopBarButtonListener {
	/**
	 * Registered in initData and unregistered in onDestroy; each topic is handled by a branch of
	 * onTPFEvent(String, ...).
	 */
	public static final String[] MAIL_LIST_TOPICS;
	public final String tag = "MailMessageList";
	public SuperListView listView = null;
	public MailMessageListAdapter adapter = null;
	public MessageListLoadMoreView loadMoreView = null;
	/**
	 * Stays -1 until setConversationId; the adapter keeps the value it had when initData ran.
	 */
	public long conversationId = -1;
	/**
	 * Main-looper handler with this fragment as callback: what 16 hides the load-more header, 17
	 * clears conversation caches, 18 scrolls to the bottom.
	 */
	public Handler handler = null;
	public boolean canLoadMore = true;
	public SwitchTab switchTab = null;
	public TopBarView topBarView = null;
	public View emptyView = null;

	/**
	 * Set false once scrolling leaves the idle state; refreshMailList reads it to choose between
	 * jumping to the bottom and keeping the user's place.
	 */
	public boolean isScrollIdle = true;
	public boolean isFromConvList;

	static {
		List<Object> topics = new ArrayList<Object>();

		topics.add("topic_message_list_update");
		topics.add("event_topic_conversation_updata");
		topics.add("event_topic_mail_black_list_update");

		MAIL_LIST_TOPICS = (String[]) topics.toArray(new String[topics.size()]);
	}

	/**
	 * Runs through handler message 17, one second after initView and after each matching
	 * list-update event.
	 */
	public final void clearConversationCaches() {
		ConversationEngine.getInstance().clearMessageCache(this.conversationId);
		ConversationEngine.getInstance().clearItemCache(this.conversationId);
		ConversationEngine.getInstance().clearInfoCache(this.conversationId);
		ConversationEngine.getInstance().clearExtraCache(this.conversationId);

		MessageManager.getInstance().clearMessageList(this.conversationId);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 16:
			this.hideLoadMoreView();
			break;
		case 17:
			this.clearConversationCaches();
			break;
		case 18:
			this.scrollToBottom();
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Only acts while the adapter reports more data. Clearing what 16 before resending leaves one
	 * pending 5000 ms timeout, which hides the spinner if the load callback has not already
	 * removed it.
	 */
	public final void loadMoreMails() {
		if (this.adapter.hasMore()) {
			this.loadMoreView.setProgress(true);
			this.handler.removeMessages(16);
			this.handler.sendEmptyMessageDelayed(16, 5000);
			this.refreshMailList();
		}
	}

	@Override
	public View initLayout(LayoutInflater inflater) {
		this.mRootView = inflater.inflate(LayoutRes5.m_msg_list_layout, null);
		return this.mRootView;
	}

	@Override
	public void bindView() {
		this.listView = (SuperListView) this.mRootView.findViewById(IdRes4.conv_list_view);

		this.loadMoreView = new MessageListLoadMoreView(this.getActivity());

		ViewUtil.setLayoutParams(this.listView, this.loadMoreView, -1, -2);

		this.topBarView = (TopBarView) this.mRootView.findViewById(IdRes4.topbar);
		this.topBarView.setOnButtonClickedListener(this);
		// Button ids 1 (back) and 8 (settings) are the ones matched in onTopBarViewButtonClicked.
		this.topBarView.setButton(1, DrawableRes5.ic_nav_back, null);
		this.topBarView.setButton(8, DrawableRes5.ic_nav_setting, null);
		this.topBarView.setCustomColorAndStatusBar(this.getActivity(), WwUtil.getColor(ColorRes10.top_bar_background));
		this.emptyView = this.mRootView.findViewById(IdRes4.msg_list_empty);
		this.emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CalendarHelper.get().checkMailSatusAndJump(MailMessageListFragment.this.getActivity(),
						false,
						1);
			}
		});
		this.refreshSubTitle();
	}

	@Override
	public void initData(Context context, AttributeSet attrs) {
		super.initData(context, attrs);

		// Requires an arguments bundle; getArguments() can return null, and the call would then
		// throw.
		this.isFromConvList = this.getArguments().getBoolean("extra_key_is_from_conv_list", false);

		this.handler = new Handler(Looper.getMainLooper(), this);
		this.adapter = new MailMessageListAdapter(context, this.conversationId);

		// hasActiveSyncMail becomes true only when this check passes and the conversation found
		// for 10004L has at least one message. It later lengthens the sync delay to 5000 ms and
		// suppresses the top bar spinner.
		if (AccountManager3.get().isActiveSyncMail()) {
			ConversationItem cItem = ConversationEngine.getInstance().getConversationByBusinessId(10004L);

			if (cItem != null) {
				if (cItem.getMessageCount() > 0) {
					hasActiveSyncMail = true;
				}
			}
		}

		WwUtil.getEventCenter().register(this, MAIL_LIST_TOPICS);
	}

	@Override
	public void initView() {
		super.initView();
		this.loadMoreView.setMinimumHeight(0);
		this.loadMoreView.setVisible(false);
		// Because the load-more view is a header, list positions are offset by getHeaderViewsCount
		// in the click handlers.
		this.listView.addHeaderView(this.loadMoreView);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.listView.setOnItemLongClickListener(this);
		this.listView.setOnOverScrolledListener(this);
		this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with position 0 (the header) visible, older mails are
				// requested; an empty list returns early.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getCount() <= 0) {
						return;
					}

					if (view.getFirstVisiblePosition() == 0) {
						if (MailMessageListFragment.this.canLoadMore) {
							MailMessageListFragment.this.loadMoreMails();
						}
					}
				} else {
					isScrollIdle = false;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		this.handler.sendEmptyMessageDelayed(17, 1000);

		// Under 20 rows, refreshMailList keeps loading until 20 rows exist or no more remain, and
		// checks the auth error in its callback. Otherwise the rows are shown at once, so this
		// branch scrolls and runs the check itself.
		if (this.adapter.getCount() < 20) {
			this.refreshMailList();
		} else {
			this.scrollToBottom();
			checkMailAuthError();
		}

		CalendarHelper.get().checkCalenderAuth();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK: request 2 continues to compose, and request 3 continues to
		// settings, after a successful result.
		if (requestCode == 2 && resultCode == -1) {
			CalendarHelper.get().startComposeMailActivity(this.getActivity(), null);
		}
		if (requestCode == 3 && resultCode == -1) {
			CalendarHelper.get().startMailSettinsActivity(this.getActivity(), conversationId);
		}
	}

	@Override
	public void onTopBarViewButtonClicked(View v, int id) {
		if (id == 1) {
			ActivityStack.get().isNeedOpenNotificationPage_WeworkUtil(getContext(), conversationId, isFromConvList);
			this.finish();
		}

		if (id == 8) {
			CalendarHelper.get().startMailSettinsActivity(this.getActivity(), conversationId);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		// Converts the list position to an adapter index, e.g. with one header, position 3 becomes
		// item 2; a tap on the header gives a negative index and is ignored.
		position -= this.listView.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		MessageItem messageItem = (MessageItem) this.adapter.getItem(position);

		CalendarHelper.get().startReadMailActivity(messageItem.getMail(), messageItem.getId(), new ReadMailCallback() {
			@Override
			public void onReadResult(String nickName, String address) {
				// After the read screen reports back, the toast reflects whether the sender's
				// address is now blacklisted, and the list is reloaded.
				if (CalendarHelper.get().isBlackList(address)) {
					ToastUtil.show(WwUtil.getString(StringRes10.mail_black_list_added), DrawableRes5.ic_toast_marked);
				} else {
					ToastUtil.show(WwUtil.getString(StringRes10.mail_black_list_removed), DrawableRes5.ic_toast_marked);
				}

				adapter.refresh();
			}
		});
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final CustomDialog.MenuItems items = new CustomDialog.MenuItems();
		// The adapter index is computed when the menu item runs, by subtracting the header count
		// from the long-pressed position.
		items.addItem(WwUtil.getString(StringRes10.mail_delete), new Runnable() {
			public void run() {
				StatisticsUtil.report(78502205, "DeleteMail", 1);

				int pos = position - MailMessageListFragment.this.listView.getHeaderViewsCount();

				MessageItem messageItem = (MessageItem) adapter.getItem(pos);
				if (messageItem != null) {
					// The mail service deletes the mail only when this check passes; the message
					// is still removed from the conversation found for 10004L.
					if (AccountManager3.get().isCorpMailAvailabel()) {
						Application.getInstance()
								.GetProfileManager()
								.GetCurrentProfile()
								.getServiceManager()
								.GetMailService()
								.DeleteMails(
										new String[] { StringUtil.asString(messageItem.getMail().mailid) },
										null);
					}

					ConversationItem cItem = ConversationEngine.getInstance().getConversationByBusinessId(10004L);
					if (cItem != null) {
						Conversation conversation = cItem.getConversation();

						Application.getInstance()
								.GetProfileManager()
								.GetCurrentProfile()
								.getServiceManager()
								.GetConversationService()
								.DeleteMsg(conversation, messageItem.getOriginalMessage());

					} else {
						Logger.error("MailMessageList", "delete email fail messageitem = null。message id = " + messageItem.getId());
					}

				} else {
					Logger.error("MailMessageList", "delete email fail conversationItem = null。");
				}
			}
		});

		DialogHelper.showMenu(this.getActivity(), null, items);

		// Returning true consumes the long press so no item click follows it.
		return true;
	}

	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		// Shows the header on overscroll only while older mails remain.
		this.loadMoreView.setVisible(this.adapter.hasMore());
	}

	@Override
	public void onResume() {
		super.onResume();
		// force is true here, so refreshSyncState takes its observer-registration branch and
		// re-adds the observer even when the protocol check fails.
		refreshSyncState(syncState, true);
		topBarView.setCustomColorAndStatusBar(this.getActivity(), WwUtil.getColor(ColorRes10.top_bar_background));
		this.refreshSubTitle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WwUtil.getEventCenter().unregister(MAIL_LIST_TOPICS, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the sync observer when the view goes away; onDestroy separately unregisters the
		// event topics.
		if (this.mailServiceObserver != null) {
			Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().RemoveObserver(mailServiceObserver);
			this.mailServiceObserver = null;
		}
	}

	public final void refreshMailList() {
		// Captured before loading so the callback can tell how many rows were prepended.
		final int prevCount = adapter.getCount();

		adapter.loadMore(new RefreshCallback() {
			@Override
			public void onLoaded() {
				handler.removeMessages(16);

				hideLoadMoreView();

				// Otherwise the view keeps its place. E.g. first visible 0, prevCount 20, 35 rows
				// after loading: scrollToPosition(15) keeps the previously top row in view.
				if (isScrollIdle) {
					scrollToBottom();
				} else {
					int first = listView.getFirstVisiblePosition();
					scrollToPosition(first + (adapter.getCount() - prevCount));
				}

				// Chains page loads until at least 20 rows exist or the adapter has no more.
				if (adapter.hasMore() && adapter.getCount() < 20) {
					refreshMailList();
				}

				checkMailAuthError();
			}
		});
	}

	/**
	 * Debounced: repeated calls within 200 ms collapse into one scroll through what 18.
	 */
	public final void scheduleScrollToBottom() {
		this.handler.removeMessages(18);
		this.handler.sendEmptyMessageDelayed(18, 200);
	}

	@SuppressLint("NewApi")
	public final void scrollToPosition(int pos) {
		if (this.listView != null && this.listView.getAdapter() != null) {
			this.handler.removeMessages(18);

			// Clamps to the last row index including headers, e.g. 10 items plus 1 header gives at
			// most 10. The max with 0 covers an empty list, and a result of 0 causes no scroll.
			pos = Math.min(pos, Math.max(adapter.getCount() - 1 + this.listView.getHeaderViewsCount(), 0));

			if (pos > 0) {
				Logger.debug("MailMessageList", "doScrolTo", pos);
				listView.setSelectionFromTop(pos, 0);
			}
		} else {
			Logger.warn("MailMessageList", "doScrolTo", this.listView, this.listView.getAdapter());
		}
	}

	public final void scrollToBottom() {
		// Integer.MAX_VALUE is clamped by scrollToPosition to the last row.
		this.scrollToPosition(Integer.MAX_VALUE);
	}

	@Override
	public void onTPFEvent(String topic, int eventType, int arg1, int arg2, Object arg3) {
		super.onTPFEvent(topic, eventType, arg1, arg2, arg3);

		Logger.info("MailMessageList", "onTPFEvent", topic, eventType);

		if (TextUtils.equals(topic, "topic_message_list_update")) {
			// Type 100 carries an optional Long conversation id in arg3. Updates for another
			// conversation are ignored, but a null or 0 id applies to all.
			if (eventType == 100) {
				if (arg3 != null) {
					long cid = (Long) arg3;
					if (cid != 0 && cid != ConversationEngine.getInstance().getCurrentConversationId()) {
						return;
					}
				}

				// Measured before refresh so auto-scroll happens only if the user was already at
				// the bottom.
				boolean wherePositionInTheBottom = (this.listView.getLastVisiblePosition() == this.listView.getCount() - 1);

				this.adapter.refresh();
				this.handler.sendEmptyMessageDelayed(17, 1000);

				if (wherePositionInTheBottom) {
					scheduleScrollToBottom();
				}
			}
		} else if (TextUtils.equals(topic, "event_topic_conversation_updata")) {
			if (eventType == 107) {
				// Re-applies the current syncState, re-evaluating observer registration and the
				// top bar without a new state.
				onSyncStateChanged(syncState);
			}
		} else if (TextUtils.equals(topic, "event_topic_mail_black_list_update")) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Looks at the last (newest) adapter row. When no row or no modify-mail payload comes back, or
	 * its type is outside the listed set, the helper is asked to add a mail auth error message;
	 * listed types skip it.
	 */
	public final void checkMailAuthError() {
		Logger.info("MailMessageList", "checkAndAddErrMessage");

		CalendarHelper.get().checkAndClearMailProfile();

		MessageItem messageItem = ((MessageItem) adapter.getItem(adapter.getCount() - 1));
		
		if (messageItem == null) {
			CalendarHelper.get().checkAddMailAuthErrorMessage();
			return;
		}

		WwRichmessage.ModifyEmailMessage modMsg = messageItem.getModMail();

		if (modMsg == null) {
			CalendarHelper.get().checkAddMailAuthErrorMessage();
			return;
		}

		switch (modMsg.type) {
		case 4:
		case 5:
		case 2:
		case 3:
		case 7:
		case 1:
		case 9:
			break;

		default:
			CalendarHelper.get().checkAddMailAuthErrorMessage();
			break;
		}
	}

	public boolean hasActiveSyncMail = false;

	/**
	 * syncState 1 means a sync is running and -1 means idle. syncButtonState is 1 when sync mail
	 * is configured, 0 when not, and -1 before the first refresh.
	 */
	public int syncState = -1;
	public int syncButtonState = -1;

	public final void onSyncStateChanged(int state) {
		this.refreshSyncState(state, false);
	}

	public final String getSyncTitle() {
		String sysTitle = WwUtil.getString(StringRes10.mail_title);
		return BusinessNameProvider.get().getNameByBusinessId(10004L, sysTitle);
	}

	/**
	 * Computes the button state from the sync-mail configuration. When configured, not forced and
	 * not syncing, it stops observing and treats the state as -1. Otherwise it adds the observer
	 * for non-corp accounts with protocol type 1, 3 or 4, and else removes it unless forced.
	 */
	public final void refreshSyncState(int state, boolean force) {

		boolean isConfigSyncMail = ConversationEngine.getInstance().isSyncMailConfigured(this.conversationId);
		int buttonState = isConfigSyncMail ? 1 : 0;

		if (buttonState == 1 && force == false && state != 1) {
			Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().RemoveObserver(mailServiceObserver);
			state = -1;
		} else {
			MailConfig.MailConfigInfo protocInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetProtocolInfo();

			if (!AccountManager3.get().isCorpMail() && protocInfo != null && (protocInfo.type == 3 || protocInfo.type == 1
					|| protocInfo.type == 4)) {
				Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().AddObserver(mailServiceObserver);
			} else {
				if (force == false) {
					Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().RemoveObserver(mailServiceObserver);
				} else {
					Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().AddObserver(mailServiceObserver);
				}
			}

			// syncButtonState starts at -1, so the first call through this branch always posts
			// syncMailsTask, after 5000 ms if hasActiveSyncMail is set and 100 ms otherwise.
			if (syncButtonState != buttonState) {
				syncButtonState = buttonState;

				ThreadUtil2.postDelayed(syncMailsTask, this.hasActiveSyncMail ? 5000 : 100);
			}
		}

		// state 1 means a sync is running
		if (state == 1) {
			// The 30 s timeout is armed only on the transition into state 1; hideLoadingTask then
			// forces state -1, ending the spinner.
			if (this.syncState != state) {
				ThreadUtil2.removeCallbacks(hideLoadingTask);
				ThreadUtil.postDelayed(hideLoadingTask, 30 * 1000);
			}

			if (!this.hasActiveSyncMail) {
				this.topBarView.showLoadingView();
			}

			this.topBarView.setButton(2, -1, getSyncTitle());
		} else {
			ThreadUtil2.removeCallbacks(hideLoadingTask);

			this.topBarView.hideLoadingView();

			this.topBarView.setButton(2, -1, getSyncTitle());
		}

		// The live-sync icon appears only when sync mail is configured; 0 clears it.
		this.topBarView.setButtonExtraDrawable(2, buttonState == 1 ? DrawableRes5.sync_live_icon : 0);

		this.syncState = state;
		this.syncButtonState = buttonState;
	}

	/**
	 * Posted by refreshSyncState when the button state changes; asks the mail service to sync with
	 * argument 1.
	 */
	public final Runnable syncMailsTask = new Runnable() {

		@Override
		public void run() {
			Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().SyncMails(1);
		}
	};

	@Override
	public void onTPFEvent(TpfEvent event) {
		TpfEventDispatcher.dispatch(this, event);
	}

	@Override
	public void refreshView() {
		super.refreshView();
	}

	@Override
	public void updateData() {
		this.adapter.refresh();
	}

	/**
	 * Must be called before initData, which hands this id to the adapter.
	 */
	public void setConversationId(long cid) {
		this.conversationId = cid;
	}

	public final void hideLoadMoreView() {
		this.loadMoreView.setVisible(false);
	}

	/**
	 * Timeout fallback for a sync that never reports completion.
	 */
	public Runnable hideLoadingTask = new Runnable() {

		@Override
		public void run() {
			onSyncStateChanged(-1);
		}
	};

	/**
	 * Only the sync-state callback acts; the folder and send callbacks are ignored.
	 */
	public IMailServiceObserver mailServiceObserver = new IMailServiceObserver() {

		@Override
		public void onNotifySyncStateChanged(int state) {
			onSyncStateChanged(state);
		}

		@Override
		public void onNotifyUpdateFolders(MailFolder[] folders) {
		}

		@Override
		public void onNotifySendMail(Mail mail) {
		}

		@Override
		public void onNotifyAddFolders(MailFolder[] folders) {
		}

		@Override
		public void onNotifyDeleteFolders(MailFolder[] folders) {
		}
	};

	/**
	 * The subtitle and button 48 are shown only when the login user has a non-empty mail account;
	 * otherwise the top bar is left as it was.
	 */
	public final void refreshSubTitle() {

		String subTitle = "";

		UserInfoModel userInfo = null;

		userInfo = AccountManager3.get().getLoginUserInfo(null);

		if (userInfo != null) {
			subTitle = userInfo.mailAccount;
		}

		if (!StringUtil.isEmpty(subTitle)) {
			this.topBarView.getButton(48).setVisibility(View.VISIBLE);
			this.topBarView.setSubTitleButton(0, subTitle);
		}
	}
}
