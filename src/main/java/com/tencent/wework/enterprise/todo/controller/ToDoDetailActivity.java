/*
 * Shows one to-do record on a screen whose list has a header row (content, source, reminder and
 * follower summary) followed by one row per follower, and sends edits back through the to-do
 * service. initData parses the record from the launching intent into mRecord, looks up follower
 * users into mSelectUserHelper, and builds the adapter and date picker; every view holder then
 * reads mRecord and the activity's modification flags. Edits to content, followers or reminder
 * time set mIsModifyedContent, mIsModifyedUsers or mIsModifyAlarm, and saveChanges turns those
 * flags into an operation bitmask for OperateTodo. mFromType 4 switches the screen to read-only
 * mode, and both the back key and the left top-bar button save before finishing.
 */
package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.tencent.mail.calendar.view.DatePickerViewGroup;
import com.tencent.wecomponent.MK;
import com.tencent.wework.choosecontact.api.CommonChooseParams;
import com.tencent.wework.choosecontact.api.ICommonChoose;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.base.PopupFrame;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.enterprise.api.ToDoDetailParam;
import com.tencent.wework.foundation.model.pb.WwTodo;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.IToDoRecordListCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.IToDoService;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwTodoMsg;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.ChooseCallback;
import unnamed.ColorIds;
import unnamed.ContactChooseCallback;
import unnamed.ContactChooseService;
import unnamed.ContactConvertType;
import unnamed.ContactNavigator;
import unnamed.ContactSelectItem;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CollectUrlChecker;
import unnamed.DatePickerHelper;
import unnamed.DialogHelper2;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.MessageHelper;
import unnamed.SelectResultCallback;
import unnamed.SelectableItem3;
import unnamed.StringResources;
import unnamed.StringUtil2;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.ViewIds;
import unnamed.WwLog;

/**
 * The views that initData uses (mAllocatedContacts, mBottomDiv) come from bindView, which in turn
 * reads mRootView from initLayout, so those hooks must run before initData.
 */
public class ToDoDetailActivity extends SuperActivity {
	private static final String TAG = "ToDoDetailActivity";
	private DropdownMenu mDropdownMenu;
	private RecyclerView mAllocatedContacts;
	private TopBarView mTopBar;
	private View mRootView;
	private FollowerAdapter mAllcateUserAdapter;
	public static final String TODO_CONTENT_DETAIL_KEY = "todo_content_detail_key";
	private View mBottomDiv;
	/**
	 * Holds the resolved User objects for the followers. findUserById and findSelectedUser look
	 * rows up here, so a follower row stays unbound until its user has been loaded.
	 */
	private final ToDoSelectUserHelper mSelectUserHelper;
	private DatePickerHelper mDatePickerHelper;
	/**
	 * Set when the editor text changes. saveChanges only validates content length and emptiness
	 * while this flag is true.
	 */
	private boolean mIsModifyedContent;
	/**
	 * Set by follower add, remove or reselect. Cleared only after a save call has been issued.
	 */
	private boolean mIsModifyedUsers;
	/**
	 * Set by setRemindTimestamp when the stored reminder second changes.
	 */
	private boolean mIsModifyAlarm;
	/**
	 * True while the content editor has focus or after typing. Only written here; the top bar is
	 * refreshed alongside it.
	 */
	private boolean mIsContentEdit;

	private Handler mHandler;
	private WwTodo.TodoRecord mRecord;
	private int mFromType;
	/**
	 * Local id of the source conversation, filled once pickMessage resolves it in bindDocRow;
	 * stays -1 until then.
	 */
	private long mCanJumpGrpConvId;
	private String mCreatorName;
	private String mCreatorHead;
	/**
	 * Snapshot of the record content taken when the creator's editor is bound.
	 */
	private String mOldContent;
	/**
	 * Vids of followers whose status was not exactly 8 when the screen loaded. updateFollowers and
	 * openUserSelectorWith compare against this set to decide whether the follower set changed.
	 */
	private HashSet<Long> mInitAllocatedIds;
	/**
	 * Last contact array returned by the user selector. It is kept even when the selection is
	 * empty.
	 */
	private IContactItem[] mTempSelectItems;
	/**
	 * Display name of the message sponsor. It is filled asynchronously by bindContent's user
	 * lookup and stays empty until that returns, so an early forward formats its title with an
	 * empty name.
	 */
	private String sponsorName;

	public ToDoDetailActivity() {
		mIsModifyedContent = false;
		mIsModifyedUsers = false;
		mIsModifyAlarm = false;
		mIsContentEdit = false;
		mFromType = 0;
		mCanJumpGrpConvId = -1;
		mTempSelectItems = null;
		sponsorName = "";
		mSelectUserHelper = new ToDoSelectUserHelper();
		mDatePickerHelper = null;
		mHandler = null;
	}

	public static Intent createIntent(Context context, ToDoDetailParam todoDetailParam) {
		Intent intent = new Intent();
		intent.setClass(context, ToDoDetailActivity.class);
		if (todoDetailParam != null) {
			intent.putExtra(TODO_CONTENT_DETAIL_KEY, todoDetailParam);
		}
		return intent;
	}


	/**
	 * Preselects the users currently held in mSelectUserHelper, so reopening the selector shows
	 * the present followers ticked, and keeps the multi-select strip visible.
	 */
	public CommonSelectFragment_CommonSelectParams buildSelectParams() {
		CommonSelectFragment_CommonSelectParams params = ToDoSelectUserHelper
				.createSelectParams(-1L, mSelectUserHelper.getSelectedUsers());
		params.multiSelectViewState = SelectFactoryConstant.MultiSelectViewState.AlwaysVisible
				.ordinal();
		return params;
	}


	/**
	 * Uses the sponsor name for records that came from a chat message and the creator name for
	 * everything else. This matches the title choice in buildForwardMessage.
	 */
	public String getForwardTitle() {
		if (isFromChatMessage()) {
			return WwUtil.formatStringRes(StringResources.STR_TITLE_FROM_SPONSOR, sponsorName);
		}
		return WwUtil.formatStringRes(StringResources.STR_FORWARD_TITLE_CREATOR, mCreatorName);
	}

	/**
	 * Resolves the service through the current profile on every call rather than caching it.
	 */
	public final IToDoService getToDoService() {
		return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
				.GetToDoService();
	}

	/**
	 * Adapter whose position 0 is always the detail header and whose positions 1..n map to
	 * followers[position - 1]. For example, 3 followers give 4 items, and position 3 binds
	 * followers.get(2).
	 */
	public class FollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public ArrayList<WwTodo.Follower> followers;
		public int followerViewType;
		public int detailViewType;

		public FollowerAdapter() {
			this.followers = null;
			this.followerViewType = 2;
			this.detailViewType = 1;
		}

		@Override
		public int getItemCount() {
			// Before loadFollowers runs, the list is null but the header row still counts, so the
			// count is 1.
			if (this.followers == null) {
				return 1;
			}
			return this.followers.size() + 1;
		}

		/**
		 * Skips out-of-range positions and the header. The last row hides its divider, and row 1
		 * shows the creator mark only when the current user is the creator. With 2 followers,
		 * position 2 is last (getItemCount 3 minus 1).
		 */
		public void bindFollowerHolder(FollowerViewHolder followerViewHolder, int position) {
			if (position < 0) {
				return;
			}
			if (position >= this.followers.size() + 1) {
				return;
			}
			if (followerViewHolder == null) {
				return;
			}
			if (position == 0 || position >= this.followers.size() + 1) {
				doNothing();
			} else {
				bindFollowerView(followerViewHolder, this.followers.get(position - 1),
						position == getItemCount() - 1, position == 1 && isCreator());
			}
		}

		/**
		 * Rebinding the header only refreshes texts; the full setup ran once in the
		 * DetailViewHolder constructor.
		 */
		public void bindDetailHolder(DetailViewHolder detailViewHolder) {
			if (detailViewHolder == null) {
				return;
			}
			detailViewHolder.refresh();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (position == 0) {
				bindDetailHolder((ToDoDetailActivity.DetailViewHolder) holder);
			} else {
				bindFollowerHolder((ToDoDetailActivity.FollowerViewHolder) holder, position);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == this.followerViewType) {
				View view = LayoutInflater.from(ToDoDetailActivity.this).inflate(
						LayoutIds.LAYOUT_FOLLOWER_ITEM, null);
				return new FollowerViewHolder(view);
			}
			if (viewType == this.detailViewType) {
				View view = LayoutInflater.from(ToDoDetailActivity.this).inflate(
						LayoutIds.LAYOUT_DETAIL_HEADER, null);
				return new DetailViewHolder(view);
			}
			return null;

		}

		@Override
		public int getItemViewType(int position) {
			if (position == 0) {
				return this.detailViewType;
			}
			return this.followerViewType;
		}

		/**
		 * Rebuilds the list from the record's follower array. Entries with status exactly 8 are
		 * skipped; the rest are grouped into status bit 4, then bit 2, then others, each newest
		 * updatetime first. Example: 4@10, 2@30, 6@5, 1@20 and 8@40 give [4@10, 6@5, 2@30, 1@20].
		 * A status of 12 contains bit 4, so it lands in the first group.
		 */
		public void loadFollowers(WwTodo.TodoRecord todoRecord) {
			// The list is reset before the early return, so later size() calls see an empty list
			// rather than null for a record without followers.
			this.followers = new ArrayList<>();
			if (todoRecord.followerList == null || todoRecord.followerList.followers == null
					|| todoRecord.followerList.followers.length <= 0)
				return;
			ArrayList<Pair<WwTodo.Follower, Integer>> haveTransaction = new ArrayList<>();
			ArrayList<Pair<WwTodo.Follower, Integer>> haveModified = new ArrayList<>();
			ArrayList<Pair<WwTodo.Follower, Integer>> noActed = new ArrayList<>();

			for (int index = 0; index < todoRecord.followerList.followers.length; index++) {
				if (todoRecord.followerList.followers[index].status == 8)
					continue;
				if ((todoRecord.followerList.followers[index].status & 4) > 0) {
					haveTransaction.add(new Pair<WwTodo.Follower, Integer>(
							todoRecord.followerList.followers[index],
							todoRecord.followerList.followers[index].updatetime));
				} else if ((todoRecord.followerList.followers[index].status & 2) > 0) {
					haveModified.add(new Pair<>(todoRecord.followerList.followers[index],
							todoRecord.followerList.followers[index].updatetime));
				} else {
					noActed.add(new Pair<>(todoRecord.followerList.followers[index],
							todoRecord.followerList.followers[index].updatetime));
				}
			}
			// newest update first
			Comparator<Pair<WwTodo.Follower, Integer>> comparator = new Comparator<Pair<WwTodo.Follower, Integer>>() {
				@Override
				public int compare(Pair<WwTodo.Follower, Integer> lhs,
				                   Pair<WwTodo.Follower, Integer> rhs) {
					// Larger updatetime sorts first. Collections.sort is stable, so followers with
					// equal times keep their array order.
					if (lhs == rhs || lhs.second.intValue() == rhs.second.intValue())
						return 0;

					if (lhs.second.intValue() > rhs.second.intValue())
						return -1;
					return 1;

				}
			};
			// The groups are sorted separately so the bit-4 group always precedes bit 2 regardless
			// of times.
			Collections.sort(haveTransaction, comparator);
			Collections.sort(haveModified, comparator);
			Collections.sort(noActed, comparator);
			// The Follower objects added here are the same instances as in mRecord.followerList,
			// so changing their status here changes the record.
			for (Pair<WwTodo.Follower, Integer> pair : haveTransaction) {
				this.followers.add(pair.first);
			}
			for (Pair<WwTodo.Follower, Integer> pair : haveModified) {
				this.followers.add(pair.first);
			}
			for (Pair<WwTodo.Follower, Integer> pair : noActed) {
				this.followers.add(pair.first);
			}
		}

	}


	/**
	 * Header row. Its constructor does all wiring once from mRecord and the activity's state;
	 * later rebinds only call refresh.
	 */
	public class DetailViewHolder extends RecyclerView.ViewHolder {
		public View contentContainer;
		public View creatorRow;
		public PhotoImageView creatorAvatar;
		public TextView creatorName;
		public MessageItemTextView contentText;
		public EmojiconEditText contentEditor;
		public MessageItemTextView contentPreview;
		public View editContainer;
		public View editHint;
		public View docRow;
		public CommonItemView docItem;
		public View remindRow;
		public CommonItemView remindItem;
		public CommonItemView executorItem;
		public View divider;

		public DetailViewHolder(View view) {
			super(view);
			if (view == null) {
				return;
			}
			contentContainer = view.findViewById(ViewIds.VIEW_DETAIL_EDIT_ROW);
			creatorRow = view.findViewById(ViewIds.VIEW_DETAIL_CREATOR_ROW);
			creatorAvatar = (PhotoImageView) view
					.findViewById(ViewIds.VIEW_DETAIL_CREATOR_AVATAR);
			creatorName = (TextView) view.findViewById(ViewIds.VIEW_DETAIL_CREATOR_NAME);
			contentText = (MessageItemTextView) view.findViewById(ViewIds.VIEW_DETAIL_CONTENT);
			contentEditor = (EmojiconEditText) view.findViewById(ViewIds.VIEW_DETAIL_EDITOR);
			contentPreview = (MessageItemTextView) view
					.findViewById(ViewIds.VIEW_DETAIL_CONTENT_EDIT);
			editHint = view.findViewById(ViewIds.VIEW_DETAIL_EDIT_HINT);
			editContainer = view.findViewById(ViewIds.VIEW_DETAIL_EDIT_CONTAINER);
			docRow = view.findViewById(ViewIds.VIEW_DETAIL_DOC_CONTAINER);
			docItem = (CommonItemView) view.findViewById(ViewIds.VIEW_DETAIL_DOC_ITEM);
			remindRow = view.findViewById(ViewIds.VIEW_DETAIL_REMIND_CONTAINER);
			remindItem = (CommonItemView) view.findViewById(ViewIds.VIEW_DETAIL_REMIND_ITEM);
			executorItem = (CommonItemView) view.findViewById(ViewIds.VIEW_DETAIL_EXECUTOR_ITEM);
			// The executor row never shows CommonItemView's own arrow; a right-arrow drawable is
			// set as button one instead when editable.
			executorItem.setArrowVisible(false);
			divider = view.findViewById(ViewIds.VIEW_DETAIL_DIVIDER);
			// These calls read mRecord and mAllcateUserAdapter.followers. Both are already set,
			// because the holder is created by that adapter after initData has parsed the record.
			bindContent();
			bindDocRow();
			refreshExecutorRow();
			// Creates a new DatePickerHelper in place of the one built in initData, so the
			// header's helper is the one later calls use.
			setupDatePicker();
			refreshRemindRow();
			refreshExecutorText();
			refreshRemindText();
		}

		/**
		 * Hidden for users who are neither the creator nor in the follower array. In read-only
		 * mode it is also hidden when the current follower has bit 0x08, 0x10 or 0x01, or when no
		 * reminder is set. Otherwise the row opens the date picker when clicked.
		 */
		public final void refreshRemindRow() {
			if (!ToDoDetailActivity.this.isCurrentUserFollower()) {
				remindRow.setVisibility(View.GONE);
			} else {
				WwTodo.Follower follower = ToDoDetailActivity.this.getCurrentFollower();
				// getCurrentFollower returns null for the creator, so the creator never takes this
				// hiding branch.
				if (follower != null
						&& mFromType == 4
						&& ((follower.status & 0x08) > 0
						|| (follower.status & 0x10) > 0
						|| (follower.status & 0x01) > 0)) {
					remindRow.setVisibility(View.GONE);
					return;
				}
				remindRow.setVisibility(View.VISIBLE);
				refreshRemindText();
				// Read-only rows show the reminder text without the arrow and without a click
				// listener.
				if (isReadOnlyMode()) {
					remindItem.setButtonOne(null);
					if (mRecord.remindTimeStamp <= 0) {
						remindRow.setVisibility(View.GONE);
					}
				} else {
					remindItem.setButtonOne(WwUtil
							.getDrawableSafe(DrawableIds.DRAWABLE_ARROW_RIGHT));
					remindItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToDoDetailActivity.this.onRemindClicked();
						}
					});
				}
			}
		}

		public final void refreshExecutorRow() {
			if (isReadOnlyMode() && (mRecord.followerList == null
					|| mRecord.followerList.followers == null || mRecord.followerList.followers.length <= 0
					|| hasNoActiveFollowers(mRecord.followerList))) {
				executorItem.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
				return;
			}
			executorItem.setVisibility(View.VISIBLE);
			// Also makes the activity's follower list visible, since this holder lives inside it.
			mAllocatedContacts.setVisibility(View.VISIBLE);
			executorItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isReadOnlyMode()) {
						return;
					}
					if (mRecord.todoStatus == 1) {
						ToastUtil.showCenterToastWithDuration(
								WwUtil.getStringRes(StringResources.STR_TODO_FINISHED),
								3);
					} else if (isCreator()) {
						openUserSelector();
					}
				}
			});

		}

		public final void bindContent() {
			if (!ToDoDetailActivity.this.isCreator() || mRecord.todoStatus == 1) {
				contentContainer.setVisibility(View.VISIBLE);
				editContainer.setVisibility(View.GONE);
				if (!ToDoDetailActivity.this.isCreator()) {
					creatorRow.setVisibility(View.VISIBLE);
					creatorAvatar.setContact(mCreatorHead);
					creatorName.setText(StringUtil.isBlank(mCreatorName)
							? WwUtil.getStringRes(StringResources.STR_UNKNOWN_NAME)
							: mCreatorName);
				} else {
					creatorRow.setVisibility(View.GONE);
				}
				contentText.setAutoLinkMaskCompat(7);
				contentText.setText(new SpannableStringBuilder(StringUtil.bytesToString(mRecord.content)));
				// For chat-sourced records with a sponsor, extraBuf is parsed as doc info and the
				// sponsor is looked up. On success the creator row shows the sponsor and
				// sponsorName is filled; a parse failure is only logged, and the creator values
				// stay.
				if (ToDoDetailActivity.this.isFromChatMessage()
						&& mRecord.fromInfo.sponsorVid > 0L) {
					try {
						WwTodo.TodoDocInfo docInfo = WwTodo.TodoDocInfo
								.parseFrom(mRecord.extraBuf);
						WwLog.logDebug(ToDoDetailActivity.TAG, "initTodoRecord docId:",
								StringUtil2.safeString(docInfo.docId),
								" docName: ", StringUtil2.safeString(docInfo.docName),
								" docUrl: ", StringUtil2.safeString(docInfo.docUrl),
								" localId: ",
								StringUtil2.safeString(docInfo.localId));
						UserService.getInstance()
								.getUserByIdWithScene(new long[]{mRecord.fromInfo.sponsorVid},
										new UserSceneType(25, StringUtil2.safeString(docInfo.docId)),
										new IGetUserByIdCallback() {
									@Override
									public void onResult(int errorCode, User[] items) {
										// A failed or empty lookup leaves the creator name and
										// avatar as set above.
										if (errorCode != 0 || items == null || items.length < 1) {
											return;
										}
										creatorName.setText(WwUtil.formatStringRes(
												StringResources.STR_SPONSOR_FORMAT,
												items[0].getDisplayName()));
										creatorAvatar.setContact(items[0]
												.getRTXAvatarUrl());
										sponsorName = items[0].getDisplayName();
									}
								});
					} catch (Exception e) {
						WwLog.logWarnDev(ToDoDetailActivity.TAG, e);
					}
				}
			} else {
				// Editable branch: the record content is shown in a preview, and the editor is
				// revealed on tap.
				mOldContent = StringUtil.bytesToString(mRecord.content);
				contentContainer.setVisibility(View.GONE);
				editContainer.setVisibility(View.VISIBLE);
				contentEditor.setImeActionLabel("ok", EditorInfo.IME_ACTION_DONE);
				// Read-only creators get a non-focusable editor and only the preview; no listeners
				// are attached.
				if (isReadOnlyMode()) {
					contentEditor.setFocusable(false);
					editHint.setVisibility(View.VISIBLE);
					contentPreview.setAutoLinkMaskCompat(7);
					SpannableStringBuilder text1 = new SpannableStringBuilder(StringUtil.bytesToString(mRecord.content));
					contentPreview.setText(text1);
				} else {
					// Every edit is copied back into mRecord.content, so saveChanges validates and
					// sends the current text without reading the view.
					contentEditor.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence, int start, int count,
						                              int after) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							mRecord.content = StringUtil.toBytes(editable.toString());
							mIsContentEdit = true;
							mIsModifyedContent = true;
							showEditorKeyboard();
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int start,
						                          int before, int count) {
							int end;
							if (charSequence == null) {
								return;
							}
							String textString = charSequence.toString();
							// typing "@" opens the user selector and inserts the chosen names
							if (before == 0 && textString != null) {
								int len = textString.length();
								if (len >= (end = start + count)) {
									if (textString.substring(start, end).equals("@")) {
										openUserSelectorWith(new ToDoCreateSuperFragment.UserCallback() {
											@Override
											public void onUsersChosen(
													ArrayList<User> selectedUsers) {
												// Works on the text captured when "@" was typed. It
												// appends " @Name" for each chosen user not already
												// mentioned and replaces that "@" (index
												// start+count-1). Example: "hi @Ann @" with Ann and
												// Bob chosen skips Ann and yields "hi @Ann  @Bob".
												StringBuffer strBuffer = new StringBuffer(
														textString);
												StringBuffer newBuffer = new StringBuffer();
												for (int j = 0; j < selectedUsers
														.size(); j++) {
													User user = selectedUsers.get(j);
													if (!textString.trim()
															.contains("@" + user
																	.getDisplayName(
																			"", true,
																			StringResources.STR_DISPLAY_NAME_TYPE,
																			false, false))) {
														newBuffer.append(" @" + user
																.getDisplayName("",
																		true,
																		StringResources.STR_DISPLAY_NAME_TYPE,
																		false,
																		false));
													}
												}
												strBuffer.replace(
														start + count - 1,
														start + count,
														newBuffer.toString());
												// setText replaces the whole text, so onTextChanged
												// sees before equal to the old length rather than 0
												// and the selector is not reopened.
												contentEditor.setText(strBuffer);
												contentEditor.setSelection(
														contentEditor.getText().length());
											}
										});
									}
								}
							}
						}
					});
					// Returning false leaves IME action handling to the default behaviour.
					contentEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							return false;
						}
					});
					// Focus drives mIsContentEdit and the top-bar buttons, and gaining focus
					// raises the keyboard.
					contentEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View view, boolean hasFocus) {
							mIsContentEdit = hasFocus;
							ToDoDetailActivity.this.updateTopBarButtons();
							if (hasFocus) {
								showEditorKeyboard();
							}
						}
					});
					// The editor starts hidden. Tapping the hint or preview reveals it and
					// requests focus, which triggers the focus listener above and shows the
					// keyboard.
					contentEditor.setVisibility(View.GONE);
					editHint.setVisibility(View.VISIBLE);
					contentPreview.setAutoLinkMaskCompat(7);
					SpannableStringBuilder text = new SpannableStringBuilder(StringUtil.bytesToString(mRecord.content));
					contentPreview.setText(text);
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							contentEditor.setVisibility(View.VISIBLE);
							editHint.setVisibility(View.GONE);
							contentEditor.requestFocus();
						}
					};
					editHint.setOnClickListener(listener);
					contentPreview.setOnClickListener(listener);
				}
			}
		}

		/**
		 * Starts hidden, then picks one source: doc info for chat-sourced records, else for
		 * creators either the originating message (msgid > 0) or a static label when createSource
		 * is 1. Non-creators on other records keep the row hidden.
		 */
		public final void bindDocRow() {
			docRow.setVisibility(View.GONE);
			if (ToDoDetailActivity.this.isFromChatMessage()) {

				docRow.setVisibility(View.VISIBLE);
				docItem.setContentInfo(WwUtil
						.getStringRes(StringResources.STR_SOURCE_LABEL));
				docItem.setButtonOne(
						getResources().getDrawable(DrawableIds.DRAWABLE_ARROW_RIGHT));
				try {
					final WwTodo.TodoDocInfo docInfo = WwTodo.TodoDocInfo
							.parseFrom(mRecord.extraBuf);
					// Removes U+FFFD replacement characters from the document name before display,
					// and caps its width at 200 dp.
					docItem.setButtonTwo(
							StringUtil2.safeString(docInfo.docName).replaceAll("\ufffd", ""));

					docItem.setButtonTwoMaxWidth(WwUtil.dpToPxInt(200.0F));
					// Derives the share code from the doc URL and asks the doc service to prepare
					// its jump URL ahead of the click.
					final String shareCode = CollectUrlChecker.getInstance().getTnctDocUtil()
							.getMailDocUrlShareCode(StringUtil2.safeString(docInfo.docUrl));
					TcntDocService2.getService().GetDocFastJumpUrlForPrepareForSaas(null,
							shareCode, null);
					docItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String activeDocUrl = StringUtil2.safeString(docInfo.docUrl)
									+ "&todoId=" + mRecord.storeid;
							CollectUrlChecker.getInstance().openDoc(activeDocUrl, 0L,
									ToDoDetailActivity.this);
						}
					});
				} catch (Exception e) {
					WwLog.logDebug(ToDoDetailActivity.TAG, e);
				}
			} else if (ToDoDetailActivity.this.isCreator()) {
				// The message lookup result is posted through mHandler to the main looper, so the
				// views are updated on the main thread. mHandler is created in initData.
				if (mRecord.msgid > 0L) {
					docRow.setVisibility(View.VISIBLE);
					if (isReadOnlyMode()) {
						docItem.setButtonOne(null);
					} else {
						docItem.setButtonOne(
								getResources().getDrawable(DrawableIds.DRAWABLE_ARROW_RIGHT));
					}
					try {
						MessageHelper.getInstance().pickMessage(0L, mRecord.msgid,
								new IPickMessageCallback() {
									@Override
									public void onResult(final int errorCode,
									                     final Message item) {
										mHandler.post(new Runnable() {
													@Override
													public void run() {
														// If the message cannot be fetched, the row falls
														// back to the record's fromInfo name when present,
														// without an arrow or click action.
														if (errorCode != 0) {
															WwLog.logWarnDev(
																	ToDoDetailActivity.TAG,
																	"initLocateMsg onResult",
																	errorCode);
															if (mRecord.fromInfo != null
																	&& mRecord.fromInfo.name
																	.length > 0) {
																docItem.setButtonOne(null);
																docItem.setContentInfo(
																		WwUtil.getStringRes(
																				StringResources.STR_SOURCE_CHAT));
																docItem.setButtonTwoMaxWidth(
																		WwUtil.dpToPxInt(
																				200.0F));
																docItem.setButtonTwo(
																		StringUtil.bytesToString(
																				mRecord.fromInfo.name));
															}
															return;
														}
														final ConversationItem2 conversationItem = ConversationManager
																.getInstance()
																.getConversationItemByRemoteId(
																		item.getInfo().conversationId);
														if (conversationItem != null) {
															// A local-only conversation of type 1 shows a
															// generic group label; any other conversation shows
															// its title.
															if (conversationItem.getConversationType() == 1
																	&& conversationItem.isLocalOnly()) {
																docItem.setContentInfo(WwUtil.getStringRes(
																		StringResources.STR_SOURCE_LABEL));
																docItem.setButtonTwo(WwUtil.getStringRes(
																		StringResources.STR_GROUP_CHAT));
															} else {
																docItem.setContentInfo(WwUtil.getStringRes(
																		StringResources.STR_SOURCE_CHAT));
																docItem.setButtonTwoMaxWidth(WwUtil.dpToPxInt(200.0F));
																docItem.setButtonTwo(
																		conversationItem.getTitle());
															}
															mCanJumpGrpConvId = conversationItem
																	.getLocalId();

															docItem.setOnClickListener(
																	new View.OnClickListener() {
																		@Override
																		public void onClick(
																				View v) {
																			if (ToDoDetailActivity.this
																					.isReadOnlyMode()) {
																				return;
																			}
																			// A conversation the user has quit or been kicked
																			// from, but that is not dissolved, shows a confirm
																			// dialog instead of reporting the back_to_chat
																			// statistic. Read-only mode ignores the click.
																			if (!conversationItem
																					.isDissolved()
																					&& (conversationItem
																					.isQuit()
																					|| conversationItem
																					.isKicked())) {
																				DialogHelper2
																						.showConfirmDialog(
																								ToDoDetailActivity.this,
																								null,
																								WwUtil.getStringRes(
																										StringResources.STR_LEAVE_GROUP_CONFIRM),
																								WwUtil.getStringRes(
																										StringResources.STR_CONFIRM),
																								null);
																				return;
																			}
																			SS.report(
																					78503084,
																					"back_to_chat",
																					1);

																		}
																	});
														}
													}
												});
									}
								});
					} catch (Throwable e) {
						WwLog.logWarnDev(ToDoDetailActivity.TAG,
								"initLocateMsg pickmessage err", e.getMessage());
					}
				} else if (mRecord.createSource == 1L) {
					docRow.setVisibility(View.VISIBLE);
					docItem.setContentInfo(
							WwUtil.getStringRes(StringResources.STR_SOURCE_LABEL));
					docItem.setButtonTwo(
							WwUtil.getStringRes(StringResources.STR_SOURCE_CREATED));
					docItem.setButtonOne(null);
					docItem.setClickable(false);
				}
			}
		}

		/**
		 * Returns true for a null or empty list, or when no follower has status bit 0x01, 0x02 or
		 * 0x04. For example, all followers at status 8 give true, while a single status 12 gives
		 * false because of bit 4.
		 */
		public final boolean hasNoActiveFollowers(WwTodo.FollowerList followerList) {
			if (followerList == null) {
				return true;
			}
			if (followerList.followers == null || followerList.followers.length <= 0) {
				return true;
			}
			boolean hasStuff = false;
			for (WwTodo.Follower follower : followerList.followers) {
				if ((follower.status & 0x02) > 0 || (follower.status & 0x01) > 0
						|| (follower.status & 0x04) > 0) {
					hasStuff = true;
					break;
				}
			}
			return !hasStuff;

		}

		public final void showEditorKeyboard() {
			if (contentEditor != null) {
				WwUtil.showSoftInputWithFocus(contentEditor);
			}
		}

		/**
		 * Called from bindDetailHolder on every rebind, so follower count and reminder text follow
		 * notifyDataSetChanged.
		 */
		public void refresh() {
			refreshExecutorText();
			refreshRemindText();
		}

		/**
		 * remindTimeStamp is stored in seconds and converted to milliseconds for formatting (60
		 * becomes 60000 ms). Zero or negative values show no right text.
		 */
		public final void refreshRemindText() {
			remindItem.setTitleColor(WwUtil.getColorFallback(ColorIds.TODO_SUBTEXT));
			if (mRecord.remindTimeStamp > 0) {
				String formatString = TimeFormatUtil.formatTimestamp(
						mRecord.remindTimeStamp * 1000L, false, true, true, false);
				remindItem.setRightText(formatString);
				remindItem
						.setTitle(WwUtil.getStringRes(StringResources.STR_REMIND_TITLE));
			} else {
				remindItem.setRightText("");
				remindItem
						.setTitle(WwUtil.getStringRes(StringResources.STR_REMIND_TITLE));
			}
		}

		/**
		 * The count comes from the adapter list, which already excludes status-8 followers. Three
		 * active followers show the count format with 3. Creators additionally get the arrow
		 * unless in read-only mode, and see a "no follower" text when the list is empty.
		 */
		public final void refreshExecutorText() {
			if (isCreator()) {
				if (isReadOnlyMode()) {
					executorItem.setButtonOne(null);
				} else {
					executorItem.setButtonOne(
							getResources().getDrawable(DrawableIds.DRAWABLE_ARROW_RIGHT));
				}
				executorItem.setButtonTwo("");
				if (mAllcateUserAdapter.followers != null
						&& mAllcateUserAdapter.followers.size() > 0) {
					if (mAllcateUserAdapter.followers.size() > 0) {
						executorItem.setButtonTwo(
								WwUtil.formatStringRes(
										StringResources.STR_FOLLOWER_COUNT,
										Integer.valueOf(mAllcateUserAdapter.followers.size())));
						executorItem.setArrowVisible(false);
					}
					executorItem.setContentInfo(
							WwUtil.getStringRes(StringResources.STR_FOLLOWER_CONTENT));
				} else {
					executorItem.setContentInfo(
							WwUtil.getStringRes(StringResources.STR_NO_FOLLOWER));
				}
			} else {
				String followerTitle = WwUtil
						.getStringRes(StringResources.STR_FOLLOWER_LABEL);
				if (mAllcateUserAdapter.followers != null
						&& mAllcateUserAdapter.followers.size() > 0) {
					followerTitle = followerTitle + WwUtil.formatStringRes(
							StringResources.STR_FOLLOWER_COUNT_FORMAT,
							mAllcateUserAdapter.followers.size());
					executorItem.setArrowVisible(false);
				}
				executorItem.setContentInfo(followerTitle);
			}
		}
	}

	/**
	 * Follower row. The click opens the contact page of the follower's loaded user; the long-click
	 * remove action is attached only for an editable creator. Both read the position at event time
	 * through getAdapterPosition.
	 */
	public class FollowerViewHolder extends RecyclerView.ViewHolder {
		public PhotoImageView avatar;
		public View bottomDivider;
		public ConfigurableTextView nameText;
		public ConfigurableTextView statusText;
		public View creatorMark;
		public View rootView;

		public FollowerViewHolder(View view) {
			super(view);
			if (view == null) {
				return;
			}
			rootView = view;
			avatar = (PhotoImageView) SuperActivity.findViewById(view, ViewIds.VIEW_FOLLOWER_AVATAR);
			nameText = (ConfigurableTextView) SuperActivity.findViewById(view, ViewIds.VIEW_FOLLOWER_NAME);
			statusText = (ConfigurableTextView) SuperActivity.findViewById(view, ViewIds.VIEW_FOLLOWER_STATUS);
			bottomDivider = SuperActivity.findViewById(view, ViewIds.VIEW_FOLLOWER_BOTTOM_LINE);
			creatorMark = SuperActivity.findViewById(view, ViewIds.VIEW_FOLLOWER_TOP_LINE);
			rootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int position = getAdapterPosition();
					// Ignores the header (position 0) and positions past the list; position p maps
					// to followers[p - 1].
					if (mAllcateUserAdapter.followers == null
							|| mAllcateUserAdapter.followers.size() + 1 <= position
							|| position < 1)
						return;
					long vid = mAllcateUserAdapter.followers.get(position - 1).vid;
					User user;
					if ((user = findSelectedUser(vid)) != null) {
						try {
							UserSceneType scene = new UserSceneType(4, 0L);
							ContactNavigator.getInstance().startContactDetailActivity(ToDoDetailActivity.this, user,
									scene);
						} catch (Throwable e) {
							WwLog.logWarnDev(ToDoDetailActivity.TAG, "navToCustomerServiceProfile err:", e);
						}
					}

				}
			});
			// Decided once at creation. mFromType is only set in parseIntentParam, and the creator
			// is fixed by the record.
			if (ToDoDetailActivity.this.isCreator() && !ToDoDetailActivity.this.isReadOnlyMode()) {
				rootView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (mAllcateUserAdapter.followers == null) {
							return false;
						}
						int position = getAdapterPosition();
						// The position is passed as is; the dialog's action re-checks it against
						// the current list before removing.
						ToDoDetailActivity.this.showRemoveFollowerDialog(position);
						return true;
					}
				});
			}
		}
	}

	@Override
	public void bindView() {
		// Looks the views up in mRootView, so initLayout must have inflated it first.
		mTopBar = (TopBarView) SuperActivity.findViewById(mRootView, ViewIds.VIEW_TOP_BAR);
		mAllocatedContacts = (RecyclerView) SuperActivity.findViewById(mRootView, ViewIds.VIEW_ALLOCATED_LIST);
		mBottomDiv = SuperActivity.findViewById(mRootView, ViewIds.VIEW_BOTTOM_DIV);
	}

	/**
	 * parseIntentParam runs first because every later step reads mRecord. loadFollowerUsers may
	 * call back before or after the adapter exists, and checks for null before notifying it.
	 */
	@Override
	public void initData(Context context, AttributeSet attrs) {
		super.initData(context, attrs);
		parseIntentParam();
		loadFollowerUsers();
		setupFollowerList();
		setupDatePicker();
		updateBottomDivVisibility();
		// Main-thread handler used by bindDocRow's message callback and by saveAndExit's delayed
		// finish.
		mHandler = new Handler(Looper.getMainLooper());
		MessageHelper.getInstance().recordDrawerActivityReportId(10050L, getTaskId());
	}

	@Override
	public View initLayout(LayoutInflater inflater) {
		// The layout is set directly on the activity, and null is returned to the base class.
		mRootView = inflater.inflate(LayoutIds.LAYOUT_TODO_DETAIL, null);
		setContentView(mRootView);
		return null;
	}

	/**
	 * mFromType 1 or 4 gets white icons on the accent colour; other types get normal icons. Button
	 * 8 shows an add icon only for followers or the creator, and read-only mode hides it and
	 * labels button 2 with the view string. The listener routes button 1 to saving and exiting and
	 * button 8 to the dropdown.
	 */
	public final void initTopBarView() {
		boolean isShowBtnTwo = isCurrentUserFollower();
		if (mFromType == 1 || mFromType == 4) {
			mTopBar.setButton(1,
					DrawableIds.DRAWABLE_BACK_WHITE, 0);
			mTopBar.setTitleColor(WwUtil.getAppResources().getColor(ColorIds.TODO_TITLE_LIGHT));
			mTopBar.setLeftButtonBackground(DrawableIds.DRAWABLE_BUTTON_BG_WHITE);
			mTopBar.setRightButtonBackground(DrawableIds.DRAWABLE_BUTTON_BG_WHITE);
			mTopBar.setBackgroundColor(WwUtil.getColorFallback(ColorIds.TODO_ACCENT));
			if (isReadOnlyMode()) {
				mTopBar.setButton(2, 0,
						StringResources.STR_ACTION_VIEW);
			} else {
				mTopBar.setButton(2, 0,
						StringResources.STR_SAVE);
			}
			mTopBar.setButton(8,
					!isShowBtnTwo ? 0 : DrawableIds.DRAWABLE_ADD_WHITE, 0);
			adjustSystemStatusBar(null, Integer.valueOf(WwUtil
					.getColorFallback(ColorIds.TODO_ACCENT)));
		} else {
			mTopBar.setButton(1,
					DrawableIds.DRAWABLE_BACK_NORMAL, 0);
			mTopBar.setTitleColor(WwUtil.getAppResources().getColor(ColorIds.TODO_TITLE));
			mTopBar.setLeftButtonBackground(DrawableIds.DRAWABLE_BUTTON_BG_NORMAL);
			mTopBar.setRightButtonBackground(DrawableIds.DRAWABLE_BUTTON_BG_NORMAL);
			mTopBar.setButton(8,
					!isShowBtnTwo ? 0 : DrawableIds.DRAWABLE_ADD_NORMAL, 0);
			mTopBar.setButton(2, 0, StringResources.STR_SAVE);
			mTopBar.setBackgroundColor(WwUtil.getColorFallback(ColorIds.TODO_BACKGROUND));

		}
		if (isReadOnlyMode()) {
			mTopBar.setButton(8, 0, 0);
		}
		mTopBar.setOnButtonClickedListener(new TopBarView.TopBarButtonListener() {
			@Override
			public void onTopBarViewButtonClicked(View btn, int id) {
				if (id == 1) {
					onLeftButton();
				} else if (id == 8) {
					onMoreButtonClicked(btn);
				}
			}
		});
	}


	@Override
	public void initView() {
		super.initView();
		// The top bar depends on mRecord and mFromType, so it is set up after initData has parsed
		// them.
		initTopBarView();
		SS.report(78503084, "enter_todo_info", 1);
	}

	/**
	 * Does nothing in read-only mode. On SDK 26 and above the menu is rebuilt each time; otherwise
	 * it is created once and reused. Item id 0 opens the forward selector and id 1 opens
	 * showUserChooser. The second item is listed only when at least one follower remains, and
	 * mFromType 1 uses white icons.
	 */
	public final void showDropdownMenu() {
		if (isReadOnlyMode()) {
			return;
		}
		int type = mFromType == 1 ? 1 : 0;
		if (mDropdownMenu == null || WwUtil.getSdkVersion() >= 26) {
			int width = getResources().getDimensionPixelSize(DimenIds.DROPDOWN_WIDTH);
			mDropdownMenu = new DropdownMenu(this, width);

			mDropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					WwLog.logVerbose(TAG, "onItemClick", Integer.valueOf(position), Long.valueOf(id));
					switch ((int) id) {
						case 0:
							openForwardSelector();
							return;
						case 1:
							showUserChooser();
							return;
					}
				}
			});


		}
		List<DropdownMenu.ItemData> itemList = new ArrayList<>();
		itemList.add(new DropdownMenu.ItemData(
				type != 0 ? DrawableIds.DRAWABLE_MENU_MODIFY_WHITE
						: DrawableIds.DRAWABLE_MENU_MODIFY, WwUtil
				.getStringRes(StringResources.STR_MENU_MODIFY), 0));
		if (mAllcateUserAdapter.followers.size() >= 1) {
			itemList.add(new DropdownMenu.ItemData(
					type != 0 ? DrawableIds.DRAWABLE_MENU_DELETE_WHITE
							: DrawableIds.DRAWABLE_MENU_DELETE, WwUtil
					.getStringRes(StringResources.STR_MENU_DELETE), 1));
		}
		mDropdownMenu.setItems(itemList);
	}

	/**
	 * Opens a multi-select chooser whose selectable items are the current followers plus, for
	 * non-creators, the creator. The current account is preselected and locked.
	 */
	public final void showUserChooser() {

		CommonChooseParams params = new CommonChooseParams();
		params.title = WwUtil.getStringRes(StringResources.STR_CHOOSE_EXECUTOR_TITLE);
		params.isMultiSelectMode = true;
		params.isShowAllSelectBtn = true;
		params.confirmBtnTextNormal = StringResources.STR_CONFIRM;
		params.confirmBtnTextWithCount = StringResources.STR_CONFIRM_WITH_COUNT;
		Intent intent = MK.service(ICommonChoose.class).obtainIntent(this, params,
				new ChooseCallback<ContactSelectItem>() {
					@Override
					public boolean onSelectResult(Activity activity, boolean isConfirm,
					                              boolean isImmediate, List<ContactSelectItem> selected) {
						WwLog.logDebug(ToDoDetailActivity.TAG, "onSelectReulst()", new Object[]{Boolean.valueOf(isConfirm),
								Boolean.valueOf(isImmediate),
								Integer.valueOf(WwUtil.getCollectionSize(selected))});


						if (WwUtil.getCollectionSize(selected) <= 0) {
							WwLog.logWarnDev(TAG, "startGrpConv2 select null item", new Object[0]);
						}
						List<User> userList = new ArrayList<>();
						for (ContactSelectItem contactSelectItem : selected) {
							IContactItem item = contactSelectItem.getContactItem();
							if (item != null && item.getType() == 1) {
								userList.add(item.getUser());
							}
						}
						WwLog.logDebug(ToDoDetailActivity.TAG, "startGrpConv2 begin. ", new Object[]{Integer.valueOf(WwUtil.getCollectionSize(userList))});
						if (WwUtil.getCollectionSize(userList) > 0) {
							User[] selectedArray = userList
									.toArray(new User[userList.size()]);
						}
						return false;
					}


					@Override
					public void loadSelectableItems(ContactSelectItem viewer,
					                                List<ContactSelectItem> selected, List<ContactSelectItem> unselectable, int offset,
					                                SelectResultCallback<ContactSelectItem> callback) {
						ArrayList<WwTodo.Follower> followers = mAllcateUserAdapter.followers;
						// Creators get one slot per follower; others get one extra slot for the
						// creator. Example: 2 followers and a non-creator give ids [f1, f2,
						// creator]. For chat-sourced records the extra slot stays 0.
						int flength = isCreator() ? followers.size() : followers.size() + 1;
						long[] ids = new long[flength];
						int i = 0;
						for (WwTodo.Follower follower : followers) {
							ids[i] = follower.vid;
							i++;
						}

						if (!isCreator() && !isFromChatMessage()) {
							ids[i] = mRecord.creator;
						}
						UserService.getInstance()
								.getUserByIdWithScene(ids, 4, 0L, new IGetUserByIdCallback() {
									@Override
									public void onResult(int errorCode, User[] items) {
										if (errorCode != 0 || items == null || items.length < 1) {
											WwLog.logWarnDev(ToDoDetailActivity.TAG, "getUserByIdWithScene startGrpConv error", new Object[]{
													Integer.valueOf(errorCode)});

											return;
										}
										List<User> selectable = new ArrayList<>();
										for (User user : items) {
											selectable.add(user);
										}
										List<IContactItem> iContactItemList = ContactNavigator
												.getInstance().toArray_ContactItem(selectable,
														ContactConvertType.USER_TO_CONTACT);
										IContactItem[] contactArray = new IContactItem[iContactItemList
												.size()];
										iContactItemList.toArray(contactArray);
										List<SelectableItem3> sources = new ArrayList<>();
										for (IContactItem iContactItem : contactArray) {
											SelectableItem3 selectableItem = new ContactSelectItem(
													iContactItem);
											selectableItem.setItemType(0);
											// the current account is always selected and cannot be removed
											if (iContactItem.getType() == 1
													&& iContactItem
													.getItemId() == MK.service(IAccount.class)
													.getVid()) {
												selectableItem.setSelected(true);
												selectableItem.setReadOnly(true);
											}
											sources.add(selectableItem);
										}
										// Items are sorted A to Z and index titles are built from
										// that same sorted list, so the side index lines up with
										// the rows.
										List<SelectableItem3> sortedArray = MK.service(ICommonChoose.class)
												.sortByAZComparator(sources);
										List<String> titles = MK.service(ICommonChoose.class)
												.buildIndexTitles(sortedArray);
										callback.onItemsLoaded(0, viewer, sortedArray,
												null, false, params.isShowAllSelectBtn,
												titles);
									}
								});
					}

					@Override
					public boolean onItemChecked(Activity activity, ContactSelectItem item, boolean checked,
					                             List<ContactSelectItem> selected, List<ContactSelectItem> unselectable) {
						return false;
					}
				});

		startActivity(intent);
	}


	/**
	 * Merges a selection into mRecord.followerList. Followers not chosen get status 8 and go to
	 * the end; chosen followers carrying bit 8 are revived to 2; new users are added with status
	 * 2. Example: current A(4) and B(2), choosing B and C gives [B, C] in map order, then A at
	 * status 8.
	 */
	public final void updateFollowers(ArrayList<User> users) {
		HashSet<Long> all = new HashSet<>();
		for (User user : users) {
			all.add(user.getRemoteId());
		}

		ArrayList<WwTodo.Follower> removeFollowers = new ArrayList<>();
		HashMap<Long, WwTodo.Follower> maps = new HashMap<>();
		WwTodo.Follower[] currentFollowers = null;

		if (mRecord != null && mRecord.followerList != null) {
			currentFollowers = mRecord.followerList.followers;
		}
		if (currentFollowers != null) {
			for (WwTodo.Follower follower : currentFollowers) {
				if (!all.contains(Long.valueOf(follower.vid))) {
					follower.status = 8;
					removeFollowers.add(follower);
					mIsModifyedUsers = true;
					SS.report(78503084, "remove_excutor", 1);
				} else {
					if ((follower.status & 0x8) > 0) {
						follower.status = 2;
					}

					maps.put(Long.valueOf(follower.vid), follower);
				}

				// Removing every existing vid leaves only newly chosen users in the set for the
				// loop below.
				all.remove(Long.valueOf(follower.vid));
			}
		}

		for (Long k : all) {
			WwTodo.Follower f = new WwTodo.Follower();
			f.vid = k.longValue();
			f.status = 2;
			maps.put(k, f);
		}
		int i = 0;
		if (mRecord.followerList == null) {
			mRecord.followerList = new WwTodo.FollowerList();
		}
		// The order of kept and new followers follows HashMap iteration; loadFollowers re-sorts
		// them for display anyway.
		mRecord.followerList.followers = new WwTodo.Follower[maps.size() + removeFollowers.size()];
		for (WwTodo.Follower follower : maps.values()) {
			mRecord.followerList.followers[i++] = follower;
			// Any kept or new follower missing from the initial set marks the follower set as
			// modified.
			if (!mInitAllocatedIds.contains(Long.valueOf(follower.vid))) {
				mIsModifyedUsers = true;
			}
		}

		if (removeFollowers.size() > 0) {
			for (WwTodo.Follower follower : removeFollowers) {
				follower.status = 8;
				mRecord.followerList.followers[i++] = follower;
			}
			mIsModifyedUsers = true;
		}
	}

	/**
	 * Records the vids of non-removed followers and looks up their users. The vid array is sized
	 * to the full follower count, so removed entries leave trailing zeros: three followers with
	 * one at status 8 give [a, b, 0].
	 */
	public final void loadFollowerUsers() {
		mInitAllocatedIds = new HashSet<>();
		if (mRecord.followerList == null ||
				mRecord.followerList.followers == null ||
				mRecord.followerList.followers.length <= 0) {
			return;
		}
		long[] followerVids = new long[mRecord.followerList.followers.length];
		int i = 0;
		for (WwTodo.Follower follower : mRecord.followerList.followers) {
			if (follower.status == 8) {
				continue;
			}
			followerVids[i] = follower.vid;
			mInitAllocatedIds.add(Long.valueOf(followerVids[i]));
			i++;
		}
		UserService.getInstance().getUserByIdWithScene(followerVids, 4, 0L, new IGetUserByIdCallback() {
			@Override
			public void onResult(int sError, User[] sUsers) {
				if (sError != 0 || sUsers == null || sUsers.length < 1) {
					WwLog.logWarnDev(ToDoDetailActivity.TAG, "getUserByIdWithScene error", new Object[]{Integer.valueOf(sError)});
					return;
				}
				ArrayList<User> all = new ArrayList<>();
				for (User user : sUsers) {
					all.add(user);
				}
				// Replacing the selected users lets bindFollowerView find each user, since rows
				// bind nothing until a user is available.
				mSelectUserHelper.setSelectedUsers(all);
				if (mAllcateUserAdapter != null) {
					mAllcateUserAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 is the one openForwardSelector passes to the forward chooser.
		if (1000 == requestCode) {
			onForwardResult(resultCode, data);
		}
	}


	/**
	 * In read-only mode button 8 is hidden, so only mFromType 1 reaches the white add icon here.
	 */
	public final void updateTopBarButtons() {
		mTopBar.setButton(1,
				(mFromType != 1 && mFromType != 4)
						? DrawableIds.DRAWABLE_BACK_NORMAL
						: DrawableIds.DRAWABLE_BACK_WHITE, 0);
		if (isReadOnlyMode()) {
			mTopBar.setButton(8, 0, 0);
			mTopBar.setButton(2, 0,
					StringResources.STR_ACTION_VIEW);
		} else {
			mTopBar.setButton(8,
					(mFromType == 1)
							? DrawableIds.DRAWABLE_ADD_WHITE
							: DrawableIds.DRAWABLE_ADD_NORMAL, 0);
			mTopBar.setButton(2, 0, StringResources.STR_SAVE);
		}
	}

	public final boolean isCreator() {
		return MK.service(IAccount.class)
				.getCurrentVid() == mRecord.creator;
	}

	/**
	 * Besides returning the filtered list, it stores that list as the helper's selected users.
	 */
	public final ArrayList<User> excludeUserById(ArrayList<User> srcUser, long id) {
		ArrayList<User> results = new ArrayList<>();
		for (User item : srcUser) {
			if (item.getRemoteId() != id) {
				results.add(item);
			}
		}
		mSelectUserHelper.setSelectedUsers(results);
		return results;
	}

	/**
	 * Only -1 (Activity.RESULT_OK) forwards. A fresh card message is built and a toast reports
	 * whether forwarding succeeded.
	 */
	public final void onForwardResult(int resultCode, Intent data) {
		switch (resultCode) {
			case -1:
				SS.report(78503084, "forward_chat_indeed", 1);
				IMsgItem msgItem = buildForwardMessage();
				int forwardOpType = ContactChooseService.getInstance()
						.getForwardOpTypeFromIntent(data);
				boolean result = MessageHelper.getInstance()
						.forwardMessageSingle(this, data,
								msgItem, false, forwardOpType);

				if (result) {
					ToastUtil.showImageToast(WwUtil.getStringRes(
							StringResources.STR_FORWARD_SUCCESS),
							DrawableIds.DRAWABLE_TOAST_SUCCESS);
				} else {
					ToastUtil.showImageToast(WwUtil.getStringRes(StringResources.STR_FORWARD_FAILED),
							DrawableIds.DRAWABLE_TOAST_FAIL);
				}
				break;
		}
	}

	/**
	 * The confirmed action marks the follower at adapter position p (followers[p - 1]) with status
	 * 8. Because that object is shared with mRecord, saving sends the removal; the list is then
	 * reloaded without the follower, and the user is dropped from the selection.
	 */
	public final void showRemoveFollowerDialog(final int position) {
		final DialogHelper2.ActionSheetBuilder dialogBuilder = new DialogHelper2.ActionSheetBuilder();
		dialogBuilder.addAction(WwUtil.getStringRes(StringResources.STR_REMOVE_EXECUTOR_CONFIRM), new Runnable() {
			@Override
			public void run() {
				if (position >= 1 && position < mAllcateUserAdapter.followers.size() + 1) {
					WwTodo.Follower follower = mAllcateUserAdapter.followers.get(position - 1);
					follower.status = 8;
					SS.report(78503084, "remove_excutor", 1);
					mIsModifyedUsers = true;
					// saveSilently returns true as soon as OperateTodo is issued, so the flag is
					// cleared without waiting for a server result.
					if (saveSilently()) {
						mIsModifyedUsers = false;
					}

					mAllcateUserAdapter.loadFollowers(mRecord);
					mAllcateUserAdapter.notifyDataSetChanged();
					ArrayList<User> selectedUsers = new ArrayList<>();
					selectedUsers.addAll(mSelectUserHelper.getSelectedUsers());
					excludeUserById(selectedUsers, follower.vid);
				}
			}
		});
		DialogHelper2.showListDialog(this, null, dialogBuilder.getItems(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int ret) {
				dialogBuilder.onItemClick(ret);
			}
		});
	}

	public final void openForwardSelector() {
		// The message is stored before the chooser opens; onActivityResult later builds its own
		// copy for the actual forward.
		MessageHelper.getInstance().setForwardMessage(buildForwardMessage());
		ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(this, 1000, 1, 0L, 0L,
				null, null, getForwardTitle(), null);
	}

	public final void setupFollowerList() {
		// The adapter is created and loaded only once; a repeated call just reattaches it with a
		// new layout manager.
		if (mAllcateUserAdapter == null) {
			mAllcateUserAdapter = new FollowerAdapter();
			mAllcateUserAdapter.loadFollowers(mRecord);
		}
		mAllocatedContacts.setLayoutManager(new LinearLayoutManager(this));
		mAllocatedContacts.setAdapter(mAllcateUserAdapter);
	}


	/**
	 * Returns null for the creator or when the current vid is not in the array. Followers at
	 * status 8 are still matched.
	 */
	public final WwTodo.Follower getCurrentFollower() {
		long myVid = MK.service(IAccount.class).getCurrentVid();
		if (isCreator()) {
			return null;
		}
		if (mRecord != null && mRecord.followerList != null
				&& mRecord.followerList.followers != null
				&& mRecord.followerList.followers.length > 0) {
			for (WwTodo.Follower follower : mRecord.followerList.followers) {
				if (follower.vid == myVid) {
					return follower;
				}
			}
		}

		return null;
	}

	/**
	 * The creator always counts. Any array entry, including status-8 ones, also counts.
	 */
	public final boolean isCurrentUserFollower() {
		long myVid = MK.service(IAccount.class).getCurrentVid();
		if (isCreator()) {
			return true;
		}
		if (mRecord != null && mRecord.followerList != null
				&& mRecord.followerList.followers != null
				&& mRecord.followerList.followers.length > 0) {
			for (WwTodo.Follower follower : mRecord.followerList.followers) {
				if (follower.vid == myVid) {
					return true;
				}
			}
		}

		return false;
	}

	public final void bindFollowerView(FollowerViewHolder holder, WwTodo.Follower follower, boolean isLast,
	                                   boolean showCreatorMark) {
		// Rows bind nothing until the follower's user has been loaded into mSelectUserHelper.
		User user = findUserById(follower.vid);
		if (user == null) {
			return;
		}
		holder.avatar.setContact(user.getHeadUrl());
		holder.nameText.setText(ConversationManager.getInstance().getTemp(user).getShowName(true));
		holder.bottomDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
		holder.creatorMark.setVisibility(showCreatorMark ? View.VISIBLE : View.GONE);
		// Only exact values 1, 2, 4 and 8 are matched. Combined bit values such as 6 hit no case,
		// so statusText keeps the visibility and text it already had.
		switch (follower.status) {
			case 1:
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(WwUtil.getStringRes(StringResources.STR_STATUS_NEW));
				break;
			case 2:
				holder.statusText.setVisibility(View.INVISIBLE);
				break;
			case 4:
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(WwUtil.getStringRes(StringResources.STR_STATUS_DONE));
				break;
			case 8:
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText(WwUtil.getStringRes(StringResources.STR_STATUS_REMOVED));
				break;
		}
	}

	public final User findSelectedUser(long vid) {
		List<User> users = mSelectUserHelper.getSelectedUsers();
		if (users != null && users.size() > 0) {
			for (User item : users) {
				if (item.getRemoteId() == vid) {
					return item;
				}
			}
		}
		return null;
	}

	public final boolean isFromChatMessage() {
		// A fromInfo msgType of 2 marks chat-sourced records, which switches the title, source row
		// and forward title to sponsor-based text.
		return (mRecord != null && mRecord.fromInfo != null && mRecord.fromInfo.msgType == 2);
	}

	public final User findUserById(long id) {
		List<User> users = mSelectUserHelper.getSelectedUsers();
		if (users != null && users.size() > 0) {
			for (User item : users) {
				if (item.getRemoteId() == id) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * On a parse failure the exception is logged and mRecord keeps its previous value.
	 */
	public final void parseIntentParam() {
		Intent intent = getIntent();
		ToDoDetailParam detailParam = (ToDoDetailParam) intent
				.getParcelableExtra("todo_content_detail_key");
		mCreatorName = detailParam.creatorName;
		mCreatorHead = detailParam.creatorHead;
		mFromType = detailParam.fromType;
		try {
			mRecord = WwTodo.TodoRecord.parseFrom(detailParam.todoRecord);
		} catch (Throwable e) {
			WwLog.logWarnDev(TAG, e);
		}
	}

	public final boolean isReadOnlyMode() {
		// Mode 4 is the only read-only value, and it is fixed for the activity's lifetime.
		return mFromType == 4;
	}

	public final void updateBottomDivVisibility() {
		// Only read-only mode hides the divider, and only when there are no followers at all;
		// editable screens always show it.
		if (isReadOnlyMode()) {
			if (mRecord.followerList == null) {
				mBottomDiv.setVisibility(View.GONE);
				return;
			}
			if (mRecord.followerList.followers == null ||
					mRecord.followerList.followers.length <= 0) {
				mBottomDiv.setVisibility(View.GONE);
				return;
			}
		}
		mBottomDiv.setVisibility(View.VISIBLE);
	}

	/**
	 * Picking a date switches the helper to mode 1, and confirming stores the time. Popup action 0
	 * clears the reminder and selection, and action 2 applies the current selection.
	 */
	public final void setupDatePicker() {
		mDatePickerHelper = new DatePickerHelper(this,
				new DatePickerViewGroup.PickListener() {
					@Override
					public void onTimeChanged(int hour, int minute,
					                          Calendar cldr) {

					}

					@Override
					public void onSelectDate(int year, int monthOfYear,
					                         int dayOfMonth, Calendar cldr) {
						mDatePickerHelper.setPickerMode(1);
					}

					@Override
					public void onPickConfirm(Calendar cldr) {
						setRemindTimestamp(cldr.getTimeInMillis());
					}

					@Override
					public void onPickCancle(Calendar cldr) {
					}
				}, new PopupFrame.ActionListener() {
			@Override
			public void onAction(int actionType) {
				switch (actionType) {
					case 0:
						setRemindTimestamp(0L);
						mDatePickerHelper.clearSelection();
						return;
					case 2:
						mDatePickerHelper.applySelection();
						return;
				}
			}
		});
	}

	public final void doNothing() {
	}

	public final void onRemindClicked() {
		if (canSetRemind()) {
			// The picker is asked to show only when a reminder is already set.
			updateDatePicker((mRecord.remindTimeStamp > 0));
		}
	}

	public final void updateDatePicker(boolean needShow) {

		Integer mainColor = WwUtil.getColorFallback(
				(mFromType == 1)
						? ColorIds.TODO_ACCENT
						: ColorIds.TODO_BACKGROUND);

		Integer secondColor = (mFromType == 1)
				? Integer.valueOf(0)
				: Integer.valueOf(-14865344);

		if (mDatePickerHelper != null) {
			mDatePickerHelper.setRemindStyle(needShow, mainColor, secondColor, 0);
		}
	}

	/**
	 * Accepts 0, which clears the reminder, or a timestamp the helper considers valid.
	 * Milliseconds are truncated to whole seconds, so 90500 becomes 90, and an unchanged second
	 * does nothing. A change is saved at once and the header is refreshed through the adapter.
	 */
	public final void setRemindTimestamp(long timestamp) {
		if (!DatePickerHelper.isValidTimestamp(timestamp) && timestamp != 0L) {
			return;
		}
		int oldTime = mRecord.remindTimeStamp;
		int newTime = (int) (timestamp / 1000L);
		if (oldTime == newTime) {
			return;
		}
		mRecord.remindTimeStamp = newTime;
		mIsModifyAlarm = true;
		if (saveSilently()) {
			mIsModifyAlarm = false;
		}

		mAllcateUserAdapter.notifyDataSetChanged();
	}

	/**
	 * Always allows editing the reminder; onRemindClicked's check therefore never blocks.
	 */
	public final boolean canSetRemind() {
		return true;
	}

	public final boolean saveSilently() {
		return saveChanges((IToDoRecordListCallback) null);
	}

	/**
	 * Content checks run only when content changed: empty content shows a toast and a text over
	 * 4000 characters shows an alert, both returning false. With no flags set it also returns
	 * false. Otherwise the flags build the mask: users 0x04, content 0x02, alarm 0x20, always 0x01
	 * (content plus alarm gives 0x23). The flags are not reset here; callers clear them.
	 */
	public final boolean saveChanges(IToDoRecordListCallback callback) {

		if (mIsModifyedContent) {
			byte[] content = mRecord.content;
			if (content == null || content.length <= 0) {
				ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringResources.STR_CONTENT_EMPTY),
						3);
				return false;
			}
			String cstr = StringUtil.bytesToString(content);
			int contentLimit = 4000;
			if (cstr != null && cstr.length() > contentLimit) {

				DialogHelper2.showAlertDialog(this, null,
						WwUtil.formatStringRes(StringResources.STR_CONTENT_TOO_LONG, contentLimit),
						WwUtil.getStringRes(StringResources.STR_DIALOG_OK), null, null);
				return false;
			}
		}
		if (!(mIsModifyedContent || mIsModifyedUsers || mIsModifyAlarm)) {
			return false;
		}
		int flag = 0;
		if (mIsModifyedUsers) {
			flag |= 0x04;
		}
		if (mIsModifyedContent) {
			flag |= 0x02;
		}
		if (mIsModifyAlarm) {
			flag |= 0x20;
		}
		flag |= 0x01;
		operateTodo(flag, callback);
		return true;
	}

	public final void operateTodo(final int operate, final IToDoRecordListCallback callback) {
		// The runnable is invoked directly, so OperateTodo is called on the caller's thread. A
		// null callback is replaced by one that only logs errors.
		new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					getToDoService().OperateTodo(operate, mRecord, new IToDoRecordListCallback() {
						@Override
						public void onResult(int errorCode, byte[] record) {
							if (errorCode != 0) {
								WwLog.logWarnDev(ToDoDetailActivity.TAG, "OperateTodo err", new Object[]{Integer.valueOf(errorCode)});
							}
						}
					});
				} else {
					getToDoService().OperateTodo(operate, mRecord, callback);
				}
			}
		}.run();
	}

	public final void onLeftButton() {
		saveAndExit();
	}

	public final void onMoreButtonClicked(View btn) {
		showDropdownAt(btn);
	}

	/**
	 * Rebuilds the items before showing the menu under the anchor.
	 */
	public final void showDropdownAt(View anchor) {
		showDropdownMenu();
		mDropdownMenu.showAsDropDown(anchor);
	}

	public final void openUserSelector() {
		openUserSelectorWith(null);
	}

	/**
	 * Cancelling changes nothing. A selection smaller than the initial follower set marks users
	 * modified; the current account is removed from the chosen users before they reach the
	 * optional callback. The followers are merged, the list reloaded and the change saved; the
	 * save callback broadcasts the returned record.
	 */
	public final void openUserSelectorWith(final ToDoCreateSuperFragment.UserCallback userCallback) {
		startActivity(ContactChooseService.getInstance().obtainIntent(this, buildSelectParams(),
				new ContactChooseCallback() {
					@Override
					public void onSelectReulst(Activity activity, boolean isCanceled, IContactItem[] items) {
						if (isCanceled) {
							return;
						}
						mTempSelectItems = items;
						if (items != null && items.length < mInitAllocatedIds.size()) {
							mIsModifyedUsers = true;
						}
						ArrayList<User> users = new ArrayList<>();
						// A null or empty selection clears the helper's users, and updateFollowers
						// then marks every current follower with status 8.
						if (items != null && items.length != 0) {
							ArrayList<User> converted = ContactNavigator.getInstance()
									.toArray_ContactItem(items, ContactConvertType.CONTACT_TO_USER);
							if (converted == null) {
								mSelectUserHelper.setSelectedUsers(new ArrayList<>());
							} else {
								users = excludeUserById(converted,
										MK.service(IAccount.class).getCurrentVid());
								if (userCallback != null) {
									userCallback.onUsersChosen(users);
								}
							}
						} else {
							mSelectUserHelper.setSelectedUsers(new ArrayList<>());
						}
						updateFollowers(users);
						mAllcateUserAdapter.loadFollowers(mRecord);
						mAllcateUserAdapter.notifyDataSetChanged();
						if (saveChanges(new IToDoRecordListCallback() {
							@Override
							public void onResult(int errorCode, byte[] record) {
								WwUtil.getSingletonHelper().sendTopicEvent(
										"topic_todo_content_modify_right", 0, 0,
										0, record);
							}
						})) {
							mIsModifyedUsers = false;
						}
					}
				}));
	}

	/**
	 * When a save is issued, a progress indicator shows. On success the record is broadcast and
	 * the activity finishes 200 ms later; on failure progress is dismissed, a toast shows and the
	 * activity stays open. If saveChanges returns false, whether nothing changed or validation
	 * stopped it, the activity finishes at once.
	 */
	public final void saveAndExit() {
		if (saveChanges(new IToDoRecordListCallback() {
			@Override
			public void onResult(final int errorCode, final byte[] record) {
				if (errorCode != 0) {
					dismissProgress();
					WwLog.logWarnDev(ToDoDetailActivity.TAG, "OperateTodo err", new Object[]{Integer.valueOf(errorCode)});
					ToastUtil.showCenterToastWithDuration(
							WwUtil.getStringRes(StringResources.STR_SAVE_FAILED), 3);
				} else {
					WwUtil.getSingletonHelper().sendTopicEvent(
							"topic_todo_content_modify_right", 0, 0,
							0, record);

					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							ToDoDetailActivity.this.finish();
						}
					};
					mHandler.postDelayed(runnable, 200L);
				}
			}
		})) {
			showProgress("", 10, 2000);
		} else {
			finish();
		}
		// Runs in both branches so the keyboard is hidden whether the activity stays open or
		// finishes.
		WwUtil.hideSoftInputForActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onTPFEvent(TpfEvent evt) {
		// TPF events are handed to the dispatcher with this activity as the receiver.
		TpfEventDispatcher.dispatch(this, evt);
	}

	@Override
	public void onBackClick() {
		saveAndExit();
	}

	/**
	 * Copies content, creator, storeid and docShareInfo into a card message; these stay unset if
	 * mRecord is null. The title uses the sponsor name for chat-sourced records and the creator
	 * name otherwise.
	 */
	public final IMsgItem buildForwardMessage() {
		WwTodoMsg.TodoCardMessage content = new WwTodoMsg.TodoCardMessage();
		if (mRecord != null) {
			content.content = mRecord.content;
			content.creator = mRecord.creator;
			content.storeid = mRecord.storeid;
			content.docShareInfo = mRecord.docShareInfo;
		}
		if (isFromChatMessage()) {
			content.title = StringUtil.toTitleText(WwUtil.formatStringRes(StringResources.STR_TITLE_FROM_SPONSOR, sponsorName));
		} else {
			content.title = StringUtil.toTitleText(WwUtil.formatStringRes(StringResources.STR_TITLE_FROM_CREATOR, mCreatorName));
		}
		Message msg = MessageHelper.getInstance().buildMessage(70, content);
		return MessageHelper.getInstance().buildTemp(msg);
	}
}
