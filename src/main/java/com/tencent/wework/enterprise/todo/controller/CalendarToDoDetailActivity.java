package com.tencent.wework.enterprise.todo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.util.Linkify;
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
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.foundation.model.pb.WwTodo.Follower;
import com.tencent.wework.foundation.model.pb.WwTodo.FollowerList;
import com.tencent.wework.foundation.model.pb.WwTodo.TodoDocInfo;
import com.tencent.wework.foundation.model.pb.WwTodo.TodoRecord;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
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

import unnamed.ColorIds;
import unnamed.ContactChooseCallback;
import unnamed.ContactChooseService;
import unnamed.ContactConvertType;
import unnamed.ContactNavigator;
import unnamed.ChooseCallback;
import unnamed.ConfigManager2;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ConversationNameFormatter;
import unnamed.CollectUrlChecker;
import unnamed.ContactSelectItem;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.DialogItem;
import unnamed.DatePickerHelper;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.LayoutIds;
import unnamed.MessageHelper;
import unnamed.SelectResultCallback;
import unnamed.StringResources;
import unnamed.StringUtil2;
import unnamed.TimeFormatUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ToastUtil;
import unnamed.UserService;
import unnamed.ViewIds2;
import unnamed.ViewUtil;
import unnamed.WwLog;
import unnamed.ThemeColorIds;

/**
 * The activity fills the SuperActivity hooks initLayout, bindView, initData and initView. initData
 * needs the views that bindView found, because initAllocatedList and updateBottomDivider use
 * mAllocatedContacts and mBottomDiv, and bindView needs mRootView from initLayout.
 */
public class CalendarToDoDetailActivity extends SuperActivity {
    private static final String TAG = "ToDoDetailActivity";

    private TopBarView mTopBar;
    private View mRootView;
    private View mBottomDiv;
    private RecyclerView mAllocatedContacts;
    private FollowerAdapter mAllcateUserAdapter;
    /**
     * Content dirty flag, set by each text change in the editor. saveIfModified checks content
     * length only when this flag is set, and nothing in this class clears it after a save.
     */
    private boolean mIsModifyedContent = false;
    /**
     * Executor dirty flag. The remove dialog and the contact chooser clear it again only when
     * saveIfModified reports that a request was sent.
     */
    private boolean mIsModifyedUsers = false;
    /**
     * Remind-time dirty flag. setRemindTime sets it and clears it once a silent save has been
     * sent.
     */
    private boolean mIsModifyAlarm = false;
    /**
     * Follows the content editor's focus and is set again by each text change.
     */
    private boolean mIsContentEdit = false;
    private String mCreatorName;
    private String mCreatorHead;
    /**
     * Local id of the source conversation, filled in when the creator's source message resolves;
     * -1 means no conversation was found.
     */
    private long mCanJumpGrpConvId = -1L;
    private int mFromType = 0;
    private TodoRecord mRecord;
    /**
     * Vids of the followers that were not removed when the screen loaded. updateFollowers and the
     * chooser callback compare against this set to decide whether the executors changed.
     */
    private HashSet<Long> mInitAllocatedIds;
    private DropdownMenu mDropdownMenu;
    /**
     * Text of the content at the moment the editable editor was bound.
     */
    private String mOldContent;
    /**
     * Sponsor display name, filled in asynchronously from the doc sponsor lookup. It stays empty
     * until that lookup returns, and the forward title and card title use it.
     */
    private String sponsorName = "";
    /**
     * Holds the User objects for the current executors. Follower rows can only show users found
     * here, and the contact chooser is preselected from it.
     */
    private final ToDoSelectUserHelper mSelectUserHelper = new ToDoSelectUserHelper();
    private DatePickerHelper mDatePickerHelper = null;
    /**
     * Main-looper handler, created at the end of initData. The source-message callback and the
     * delayed finish post UI work to it.
     */
    private Handler mHandler = null;

    /**
     * createIntent
     */
    public static Intent createIntent(Context context, ToDoDetailParam param) {
        // A null param gives an intent with no extra, so parseIntentParam later leaves mRecord
        // null and mFromType 0.
        Intent intent = new Intent();
        intent.setClass(context, CalendarToDoDetailActivity.class);
        if (param != null) {
            intent.putExtra("todo_content_detail_key", param);
        }
        return intent;
    }

    /**
     * onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code that forwardToDo passes to the forward chooser, so only forward
        // results are handled here.
        switch (requestCode) {
            case 1000:
                onForwardResult(resultCode, data);
                break;
        }
    }

    /**
     * bindView
     */
    @Override
    public void bindView() {
        // The views are looked up inside mRootView, so initLayout must have inflated it before
        // this runs.
        mTopBar = (TopBarView) SuperActivity.findViewById(mRootView, ViewIds2.top_bar);
        mAllocatedContacts = (RecyclerView) SuperActivity.findViewById(mRootView, ViewIds2.allocated_contacts);
        mBottomDiv = SuperActivity.findViewById(mRootView, ViewIds2.bottom_divider);
    }

    /**
     * initData
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // Order matters here: mRecord has to be decoded before loadAllocatedUsers and
        // initAllocatedList read it, and the adapter has to exist before initView builds the
        // dropdown from its follower count.
        parseIntentParam();
        loadAllocatedUsers();
        initAllocatedList();
        initDatePicker();
        updateBottomDivider();
        // The handler is made last. Work that posts to it only starts later, once the adapter
        // builds the header row.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * initLayout
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflated with no parent and set as the content view right here; the method returns null.
        mRootView = inflater.inflate(LayoutIds.calendar_todo_detail, null);
        setContentView(mRootView);
        return null;
    }

    /**
     * initTopBarView
     */
    public final void initTopBarView() {
        // The creator counts as a follower, so the more button shows for the creator and for
        // anyone listed in followerList, including removed entries.
        boolean isCurrentFollower = isCurrentUserFollower();

        mTopBar.setBackgroundColor(WwUtil.getAttrColor(this, ThemeColorIds.top_bar_background));
        mTopBar.setTitleColor(WwUtil.getColor(ColorIds.top_bar_title));
        mTopBar.setButton(1, DrawableIds2.icon_back, 0);
        mTopBar.setLeftButtonBackground(DrawableIds2.top_bar_button_bg);
        mTopBar.setRightButtonBackground(DrawableIds2.top_bar_button_bg);
        // Non-followers get 0 as the more-button icon, and followers get the more icon.
        mTopBar.setButton(8, (!isCurrentFollower) ? 0 : DrawableIds2.icon_more, 0);

        this.adjustSystemStatusBar(null,
                Integer.valueOf(WwUtil.getAttrColor(this, ThemeColorIds.top_bar_background)),
                Boolean.TRUE);

        // The external title appears only for from type 4. Type 1 and every other type get the
        // normal title, so type 0 and type 1 look the same here.
        if (mFromType == 1 || mFromType == 4) {
            if (isFromExternalSource()) {
                mTopBar.setButton(2, 0, StringResources.todo_detail_title_external);
            } else {
                mTopBar.setButton(2, 0, StringResources.todo_detail_title);
            }
        } else {
            mTopBar.setButton(2, 0, StringResources.todo_detail_title);
        }

        // Runs after the line that set the more button, so for external to-dos it clears that
        // button even for followers.
        if (isFromExternalSource()) {
            mTopBar.setButton(8, 0, 0);
        }

        // Button 1 is back, which saves and then finishes. Button 8 opens the dropdown menu.
        mTopBar.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View v, int which) {
                switch (which) {
                    case 1: {
                        onBackButtonPressed();
                        break;
                    }

                    case 8: {
                        onTopBarMoreClicked(v);
                        break;
                    }
                }
            }
        });
    }

    /**
     * initView
     */
    @Override
    public void initView() {
        // The parent's view setup runs before the top bar is styled. initDropdownMenu comes last
        // because it reads the adapter's follower list built in initData.
        super.initView();
        initTopBarView();

        SS.report(78503084, "enter_todo_info", 1);
        initDropdownMenu();
    }

    /**
     * initDropdownMenu
     */
    public final void initDropdownMenu() {
        // Returns before any menu is created, so mDropdownMenu stays null for external to-dos,
        // whose more button the top bar clears.
        if (isFromExternalSource()) {
            return; // 外部显示todo直接返回,不初始化界面.
        }
        // On API 26 and above, every call builds a new DropdownMenu and listener, for example on
        // each showDropdown. Below 26, the first instance is reused and only its items are
        // replaced.
        if (mDropdownMenu == null || WwUtil.getSdkInt() >= 26) {
            int width = getResources().getDimensionPixelSize(DimenIds.DROPDOWN_WIDTH);
            mDropdownMenu = new DropdownMenu(this, width);
            mDropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    WwLog.debug(TAG, "onItemClick", pos, id);
                    // The id is the third ItemData argument given below: 0 means forward and 1
                    // means choose executors.
                    switch ((int) id) {
                        case 0: {
                            forwardToDo();
                            break;
                        }

                        case 1: {
                            chooseExecutors();
                            break;
                        }
                    }
                }
            });
        }

        List<DropdownMenu.ItemData> menuDatas = new ArrayList<>();
        // The forward entry is left out in a personal-mode corp.
        if (!CorpManager.get().isCurrentPersonalModeCorp()) {
            menuDatas.add(new DropdownMenu.ItemData(DrawableIds2.icon_forward,
                    WwUtil.getString(StringResources.todo_menu_forward),
                    0));
        }
        // The executor entry needs at least one follower in the adapter list, and that list
        // already excludes followers with status 8.
        if (mAllcateUserAdapter.followers.size() >= 1) {
            menuDatas.add(new DropdownMenu.ItemData(DrawableIds2.icon_assign,
                    WwUtil.getString(StringResources.todo_menu_executors),
                    1));
        }
        // With no entries, the more button is reset with -1 as its icon. The empty list is still
        // passed to the menu below.
        if (WwUtil.isEmpty(menuDatas)) {
            mTopBar.setButton(8, -1, 0);
        }
        mDropdownMenu.setItems(menuDatas);
    }

    /**
     * onForwardResult
     */
    public final void onForwardResult(int resultCode, Intent data) {
        // A cancelled or failed chooser result ends here with no message.
        if (resultCode != RESULT_OK) {
            return;
        }
        SS.report(78503084, "forward_chat_indeed", 1);
        // The card is built again from the current mRecord instead of reusing the one that
        // forwardToDo stored, so any edits made before forwarding are included.
        IMsgItem forwardMessage = buildTodoCardMessage();
        // The forward op type comes from the chooser's result intent and is passed on with the
        // full intent. The toast shown depends only on the boolean that forwardMessageSingle
        // returns.
        int forwardOpType = ContactChooseService.get().getForwardOpTypeFromIntent(data);
        boolean result = MessageHelper.get().forwardMessageSingle(this, data,
                forwardMessage, false, forwardOpType);
        if (result) {
            ToastUtil.showWithIcon(WwUtil.getString(StringResources.forward_success),
                    DrawableIds2.icon_toast_success);
        } else {
            ToastUtil.showWithIcon(WwUtil.getString(StringResources.forward_failed),
                    DrawableIds2.icon_toast_fail);
        }
    }

    /**
     * parseIntentParam
     */
    public final void parseIntentParam() {
        // A missing extra leaves every field at its default.
        ToDoDetailParam param = (ToDoDetailParam) getIntent().getParcelableExtra("todo_content_detail_key");
        if (param != null) {
            mCreatorName = param.creatorName;
            mCreatorHead = param.creatorHead;
            mFromType = param.fromType;
            // If decoding fails, the error is logged and mRecord stays null. Many later paths then
            // fall back to their null branches, for example isCreator returns false.
            try {
                mRecord = TodoRecord.parseFrom(param.todoRecord);
            } catch (Throwable e) {
                WwLog.error(TAG, e);
            }
        }
    }

    /**
     * loadAllocatedUsers
     */
    public final void loadAllocatedUsers() {
        // The set is created even when there are no followers, so later contains() and size()
        // calls on it are always on an initialised set.
        mInitAllocatedIds = new HashSet<>();
        if (!hasFollowers()) {
            return;
        }

        // The array has one slot per follower, removed ones included. Skipped entries leave the
        // last slots at their default 0. Example: three followers with one at status 8 gives two
        // filled vids and one unused slot.
        long[] ids = new long[mRecord.followerList.followers.length];
        int index = 0;
        // Only a status of exactly 8 is skipped, both from the lookup and from mInitAllocatedIds.
        // A status that combines bit 8 with other bits is kept.
        for (Follower follower : mRecord.followerList.followers) {
            // 已移除的执行者不需要取头像
            if (follower.status == 8) {
                continue;
            }
            ids[index++] = follower.vid;
            mInitAllocatedIds.add(follower.vid);
        }

        // Scene 4 lookup. The callback replaces the helper's whole user list and refreshes the
        // adapter, because bindFollower draws nothing for a vid it cannot find there. On an error
        // or an empty result the existing list is kept.
        UserService.get().getUserByIdWithScene(ids,
                4, 0L,
                new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errCode, User[] mailUser) {
                        if (errCode != 0 || mailUser == null
                                || mailUser.length < 1) {
                            WwLog.error(TAG, "getUserByIdWithScene error", errCode);
                            return;
                        }
                        ArrayList<User> users = new ArrayList<>();
                        // The returned array is copied into the ArrayList type that the helper
                        // stores.
                        for (User user : mailUser) {
                            users.add(user);
                        }
                        mSelectUserHelper.setSelectedUsers(users);
                        if (mAllcateUserAdapter != null) {
                            mAllcateUserAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * initAllocatedList
     */
    public final void initAllocatedList() {
        // The adapter and its sorted follower list are built only once. Later changes reload
        // through loadFollowers directly.
        if (mAllcateUserAdapter == null) {
            mAllcateUserAdapter = new FollowerAdapter();
            mAllcateUserAdapter.loadFollowers(mRecord);
        }
        mAllocatedContacts.setLayoutManager(new LinearLayoutManager(this));
        mAllocatedContacts.setAdapter(mAllcateUserAdapter);
    }

    /**
     * FollowerAdapter
     */
    public class FollowerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Two view types: the header (1) is always position 0, and follower rows (2) map position
         * p to followers.get(p - 1).
         */
        public int viewTypeHeader = 1;
        public int viewTypeFollower = 2;
        public ArrayList<Follower> followers = null;

        /**
         * getItemCount
         */
        @Override
        public int getItemCount() {
            // There is always at least one row, because the detail form is the header and shows
            // even with no followers or before loadFollowers. Example: three followers give four
            // rows.
            if (followers == null) {
                return 1;
            }
            return followers.size() + 1;
        }

        /**
         * getItemViewType
         */
        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header, so every other position is treated as a follower row.
            if (position == 0) {
                return viewTypeHeader;
            }

            return viewTypeFollower;
        }

        /**
         * onBindViewHolder
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is cast to DetailViewHolder and all other positions to
            // FollowerViewHolder, which matches the view types from getItemViewType.
            if (position == 0) {
                bindHeader((DetailViewHolder) holder);
            } else {
                bindFollowerItem((FollowerViewHolder) holder, position);
            }
        }

        /**
         * onCreateViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both layouts are inflated without a parent. The header's constructor binds every
            // section of the form when it is created.
            if (viewType == viewTypeFollower) {
                View view = LayoutInflater.from(CalendarToDoDetailActivity.this).inflate(LayoutIds.todo_detail_follower_item, null);
                return new FollowerViewHolder(view);
            }
            if (viewType == viewTypeHeader) {
                View view = LayoutInflater.from(CalendarToDoDetailActivity.this).inflate(LayoutIds.todo_detail_header, null);
                return new DetailViewHolder(view);
            }
            return null;
        }

        /**
         * bindFollowerItem
         */
        public void bindFollowerItem(FollowerViewHolder holder, int position) {
            // The bounds check lets only positions 1 through followers.size() reach bindFollower.
            // isLast hides the bottom divider on the last row, and isFirst shows a top divider
            // only on row 1 when the viewer is the creator.
            if (position >= 0 && position < followers.size() + 1 && holder != null) {
                if (position > 0 && position < followers.size() + 1) {
                    bindFollower(holder, followers.get(position - 1),
                            position == getItemCount() - 1, position == 1 && isCreator());
                } else {
                    onEmptyFollowerItem();
                }
            }
        }

        /**
         * loadFollowers
         */
        public void loadFollowers(TodoRecord record) {
            // The list is rebuilt from the record on every call, so a null record or a null or
            // empty follower array leaves an empty, non-null list.
            followers = new ArrayList<>();
            if (record == null || record.followerList == null || record.followerList.followers == null
                    || record.followerList.followers.length <= 0) {
                return;
            }

            // Followers are split into three buckets by status bit: bit 4 first, then bit 2, then
            // the rest. A follower with both 4 and 2 set goes into the first bucket.
            ArrayList<Pair<Follower, Integer>> arr4 = new ArrayList<>();
            ArrayList<Pair<Follower, Integer>> arr2 = new ArrayList<>();
            ArrayList<Pair<Follower, Integer>> arrOther = new ArrayList<>();
            // Only a status of exactly 8 is dropped. For example, status 9 (8 | 1) falls into the
            // last bucket and still shows.
            for (int i = 0; i < record.followerList.followers.length; ++i) {
                if (record.followerList.followers[i].status == 8) {
                    continue;
                }
                if ((record.followerList.followers[i].status & 4) > 0) {
                    arr4.add(new Pair<>(record.followerList.followers[i],
                            Integer.valueOf(record.followerList.followers[i].updatetime)));
                } else if ((record.followerList.followers[i].status & 2) > 0) {
                    arr2.add(new Pair<>(record.followerList.followers[i],
                            Integer.valueOf(record.followerList.followers[i].updatetime)));
                } else {
                    arrOther.add(new Pair<>(record.followerList.followers[i],
                            Integer.valueOf(record.followerList.followers[i].updatetime)));
                }
            }

            // 按更新时间倒序
            Comparator<Pair<Follower, Integer>> comparator = new Comparator<Pair<Follower, Integer>>() {
                @Override
                public int compare(Pair<Follower, Integer> o1, Pair<Follower, Integer> o2) {
                    // Sorts by update time, newest first, and equal times compare as 0.
                    // Collections.sort is stable, so ties keep their order from the record.
                    if (o1 == o2 || o1.second.intValue() == o2.second.intValue()) {
                        return 0;
                    }
                    if (o1.second.intValue() > o2.second.intValue()) {
                        return -1;
                    }
                    return 1;
                }
            };
            // Example: statuses and times of 2@5, 4@1, 1@9 and 2@7 end up as 4@1, 2@7, 2@5, 1@9,
            // because bucket order comes before time order.
            Collections.sort(arr4, comparator);
            Collections.sort(arr2, comparator);
            Collections.sort(arrOther, comparator);

            // The buckets are joined in order, and the result is the list that row positions index
            // into.
            for (Pair<Follower, Integer> item : arr4) {
                followers.add(item.first);
            }
            for (Pair<Follower, Integer> item : arr2) {
                followers.add(item.first);
            }
            for (Pair<Follower, Integer> item : arrOther) {
                followers.add(item.first);
            }
        }

        /**
         * bindHeader
         */
        public void bindHeader(DetailViewHolder holder) {
            // refresh re-reads only the executor and remind texts. The other sections are bound
            // once, in the holder's constructor.
            if (holder == null) {
                return;
            }
            holder.refresh();
        }
    }

    /**
     * isCreator
     */
    public final boolean isCreator() {
        // False when mRecord is null. Otherwise it compares the current account vid with the
        // record's creator.
        return mRecord != null && MK.service(IAccount.class).getCurrentVid() == mRecord.creator;
    }

    /**
     * isFromChatMessage
     */
    public final boolean isFromChatMessage() {
        return mRecord != null && mRecord.fromInfo != null && mRecord.fromInfo.msgType == 2;
    }

    public final boolean isFromExternalSource() {
        // From type 4 switches off editing, navigation and the dropdown throughout the screen.
        return mFromType == 4;
    }

    public final boolean hasFollowers() {
        // Counts every entry in the array, including removed ones, so a list made up only of
        // status-8 followers still returns true.
        return mRecord != null && mRecord.followerList != null
                && mRecord.followerList.followers != null
                && mRecord.followerList.followers.length > 0;
    }

    /**
     * DetailViewHolder
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view field is looked up once in the constructor and then kept up to date by the
         * update methods below.
         */
        public View textContainer;
        public MessageItemTextView contentText;
        public EmojiconEditText contentEdit;
        public MessageItemTextView contentHint;
        public View docArea;
        public CommonItemView docItem;
        public View remindArea;
        public CommonItemView remindItem;
        public View editBar;
        public View creatorArea;
        public PhotoImageView creatorAvatar;
        public TextView creatorNameText;
        public CommonItemView executorItem;
        public View executorDivider;
        public View contentEditArea;

        /**
         * DetailViewHolder
         */
        public DetailViewHolder(View view) {
            // A null view leaves every field null and skips all binding.
            super(view);
            if (view == null) {
                return;
            }

            textContainer = view.findViewById(ViewIds2.text_container);

            creatorArea = view.findViewById(ViewIds2.creator_area);
            creatorAvatar = (PhotoImageView) view.findViewById(ViewIds2.creator_avatar);
            creatorNameText = (TextView) view.findViewById(ViewIds2.creator_name);

            contentText = (MessageItemTextView) view.findViewById(ViewIds2.content_text);
            contentEdit = (EmojiconEditText) view.findViewById(ViewIds2.content_edit);
            contentHint = (MessageItemTextView) view.findViewById(ViewIds2.content_hint);
            // 点击呼出输入框
            contentEditArea = view.findViewById(ViewIds2.content_edit_area);

            editBar = view.findViewById(ViewIds2.edit_bar);
            docArea = view.findViewById(ViewIds2.doc_area);
            docItem = (CommonItemView) view.findViewById(ViewIds2.doc_item);
            remindArea = view.findViewById(ViewIds2.remind_area);
            remindItem = (CommonItemView) view.findViewById(ViewIds2.remind_item);
            executorItem = (CommonItemView) view.findViewById(ViewIds2.executor_item);
            // The executor row's own divider is turned off; executorDivider is a separate view.
            executorItem.setDividerVisible(false);
            executorDivider = view.findViewById(ViewIds2.executor_divider);

            // Content goes first, then the source row, then the executor row. After that the
            // remind row is set up and the executor and remind texts are filled in.
            bindContentSection();
            bindDocAndLocateSection();
            bindExecutorSection();

            // This builds a new DatePickerHelper and replaces the one made in initData, so the
            // picker in use is the one created with the header.
            initDatePicker();
            updateDocSection();
            updateExecutorText();
            updateRemindText();
        }

        // 外部todo 的执行者处于状态 1/8/16 时不显示提醒
        public final void updateDocSection() {
            // Controls the remind row, not the document row. Anyone who is not the creator or a
            // listed follower never sees it.
            if (!isCurrentUserFollower()) {
                remindArea.setVisibility(View.GONE);
            } else {
                Follower follower = getCurrentFollower();
                // getCurrentFollower returns null for the creator, so only non-creator followers
                // of an external to-do are checked here. Example: status 9 has bit 1 set and hides
                // the row, while status 2 keeps it.
                if (follower != null && mFromType == 4
                        && ((follower.status & 8) > 0 || (follower.status & 16) > 0
                        || (follower.status & 1) > 0)) {
                    remindArea.setVisibility(View.GONE);
                } else {
                    remindArea.setVisibility(View.VISIBLE);
                    updateRemindText();
                    if (isFromExternalSource()) { // 只看不可以编辑
                        // mRecord is non-null in this branch, because isCurrentUserFollower
                        // returns true only when there is a record. External rows get no arrow and
                        // no click listener, and they disappear when no remind time is set.
                        remindItem.setButtonOne(null);
                        // 外部 todo.remindTimeStamp <=0 直接屏蔽掉 remindtime
                        if (mRecord.remindTimeStamp <= 0) {
                            remindArea.setVisibility(View.GONE);
                        }
                    } else {
                        // Internal rows get an arrow, and tapping them opens the date picker
                        // through onRemindClick.
                        remindItem.setButtonOne(WwUtil.getDrawable(DrawableIds2.icon_arrow_right));
                        remindItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onRemindClick();
                            }
                        });
                    }
                }
            }
        }

        public final void bindExecutorSection() {
            // The row shows for internal to-dos outside a personal-mode corp, or whenever at least
            // one follower has bit 1, 2 or 4 set. Example: an external to-do whose only follower
            // has status 8 hides the row.
            if ((!isFromExternalSource() && !CorpManager.get().isCurrentPersonalModeCorp())
                    || (hasFollowers() && !isFollowerListEmpty(mRecord.followerList))) {
                executorItem.setVisibility(View.VISIBLE);
                mAllocatedContacts.setVisibility(View.VISIBLE);
                executorItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFromExternalSource()) {
                            return;
                        }
                        if ((mRecord == null)) {
                            return;
                        }
                        if (mRecord.todoStatus == 1) {
                            // 弹吐丝
                            ToastUtil.showWithType(WwUtil.getString(StringResources.todo_canceled_tip), 3);
                            return;
                        }
                        if (isCreator()) {
                            onAddExecutorClicked();
                        }
                    }
                });
            } else {
                // Only the item and its divider are hidden here; the follower list keeps whatever
                // visibility it had.
                executorItem.setVisibility(View.GONE);
                executorDivider.setVisibility(View.GONE);
            }
        }

        public final boolean isFollowerListEmpty(FollowerList followerList) {
            // "Empty" means no follower has bit 1, 2 or 4 set. A null list or null array counts as
            // empty, and so does a list with only status 8 or 16 entries.
            if (followerList == null) {
                return true;
            }
            if (followerList.followers != null && followerList.followers.length > 0) {
                boolean yes = false;
                for (Follower follower : followerList.followers) {
                    if ((follower.status & 2) > 0 || (follower.status & 1) > 0
                            || (follower.status & 4) > 0) {
                        yes = true;
                        break;
                    }
                }
                return !yes;
            }
            return true;
        }

        public final void bindContentSection() {
            if (!isCreator() || mRecord.todoStatus == 1) {
                textContainer.setVisibility(View.VISIBLE);
                editBar.setVisibility(View.GONE);

                // 非创建者头像布局
                if (isCreator()) {
                    // A creator who ends up in the read-only branch sees no creator row. Everyone
                    // else sees the passed-in creator name, or the default name string when it is
                    // empty.
                    creatorArea.setVisibility(View.GONE);
                } else {
                    creatorArea.setVisibility(View.VISIBLE);
                    creatorAvatar.setContact(mCreatorHead);
                    creatorNameText.setText(StringUtil.isNullOrEmpty(mCreatorName)
                            ? WwUtil.getString(StringResources.todo_default_creator_name)
                            : mCreatorName);
                }

                // Links, email addresses and phone numbers in the content become clickable.
                contentText.setAutoLinkMaskCompat(Linkify.WEB_URLS
                        | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                // The content bytes are decoded to text, and a null record shows an empty string.
                SpannableStringBuilder contentText = new SpannableStringBuilder(mRecord == null ? "" : StringUtil2.bytesToString(mRecord.content));
                this.contentText.setText(contentText);
                if (mRecord != null && mRecord.fromInfo != null) {
                    WwLog.info(TAG, "initTodoRecord msgType: ", mRecord.fromInfo.msgType, " name: ", StringUtil2.bytesToString(mRecord.fromInfo.name), " sponsorVid: ", mRecord.fromInfo.sponsorVid, " storeid: ", mRecord.storeid, " creator: ", mRecord.creator, " content: ", StringUtil2.bytesToString(mRecord.content));
                }
                // For a chat-sourced to-do with a positive sponsor vid, the sponsor is looked up
                // under scene 25, keyed by the doc id that is decoded from extraBuf.
                if (isFromChatMessage() && mRecord.fromInfo.sponsorVid > 0L) {
                    try {
                        TodoDocInfo todoDocInfo = TodoDocInfo.parseFrom(mRecord.extraBuf);
                        WwLog.info(TAG, "initTodoRecord docId:", StringUtil2.bytesToString(todoDocInfo.docId), " docName: ", StringUtil2.bytesToString(todoDocInfo.docName), " docUrl: ", StringUtil2.bytesToString(todoDocInfo.docUrl), " localId: ", StringUtil2.bytesToString(todoDocInfo.localId));
                        UserService.get().getUserByIdWithScene(new long[]{mRecord.fromInfo.sponsorVid}, new UserSceneType(25, StringUtil2.bytesToString(todoDocInfo.docId)), new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int errorCode, User[] users) {
                                // Only the users array is checked. If it is empty, the creator
                                // name and avatar set above stay in place.
                                if (users == null || users.length < 1) {
                                    return;
                                }
                                // The creator row is replaced with a sponsor label and avatar, and
                                // sponsorName is stored for the forward title and the card title.
                                creatorNameText.setText(WwUtil.formatString(StringResources.todo_from_doc_sponsor, users[0].getDisplayName()));
                                creatorAvatar.setContact(users[0].getRTXAvatarUrl());
                                sponsorName = users[0].getDisplayName();
                            }
                        });
                    } catch (Exception e) {
                        // If extraBuf cannot be decoded, the error is logged and the row keeps the
                        // creator's details.
                        WwLog.error(TAG, e);
                    }
                }
            } else {
                textContainer.setVisibility(View.GONE);
                editBar.setVisibility(View.VISIBLE);

                // Saves the starting text and puts it in the editor. The IME action label is set
                // to "ok".
                mOldContent = StringUtil.fromBytes(mRecord.content);
                contentEdit.setText(mOldContent);
                contentEdit.setImeActionLabel("ok", EditorInfo.IME_ACTION_DONE);
                // External to-dos make the editor non-focusable and show only the hint view. They
                // return before any listener is attached, so the content can never be marked as
                // modified.
                if (isFromExternalSource()) { // 外部任务只能看
                    contentEdit.setFocusable(false);
                    contentEditArea.setVisibility(View.VISIBLE);
                    contentHint.setAutoLinkMaskCompat(Linkify.WEB_URLS
                            | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                    SpannableStringBuilder contentHintText = new SpannableStringBuilder(mRecord == null ? "" : StringUtil2.bytesToString(mRecord.content));
                    contentHint.setText(contentHintText);
                    return;
                }
                // The watcher is attached after setText, so loading the starting text does not
                // mark the content as modified.
                contentEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s == null) {
                            return;
                        }
                        String text = s.toString();
                        if (before == 0 && text != null) {
                            int toIndex = start + count;
                            if (text.length() >= toIndex) {
                                text.substring(start, toIndex).equals("@");
                            }
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each change writes the whole text back into mRecord.content as bytes and
                        // sets the content flag, so going back will validate the content and save
                        // it. The keyboard is then shown again.
                        mIsContentEdit = true;
                        mIsModifyedContent = true;
                        mRecord.content = StringUtil.toBytes(s.toString());
                        focusContentEdit();
                    }
                });

                // Returning false leaves the IME action to the default editor handling.
                contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        return false;
                    }
                });
                // Focus changes update mIsContentEdit and reset the top bar buttons. Gaining focus
                // also opens the soft keyboard.
                contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        mIsContentEdit = hasFocus;
                        refreshTopBarButtons();
                        if (hasFocus) {
                            focusContentEdit();
                        }
                    }
                });

                // The editor starts hidden behind the tappable hint area, and the hint shows the
                // same content with links made clickable.
                contentEdit.setVisibility(View.GONE);
                contentEditArea.setVisibility(View.VISIBLE);

                contentHint.setAutoLinkMaskCompat(Linkify.WEB_URLS
                        | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                SpannableStringBuilder contentHintText = new SpannableStringBuilder(mRecord == null ? "" : StringUtil2.bytesToString(mRecord.content));
                contentHint.setText(contentHintText);
                // Tapping the area or the hint swaps the hint for the editor and requests focus,
                // which fires the focus listener and opens the keyboard.
                View.OnClickListener clickEdit = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentEdit.setVisibility(View.VISIBLE);
                        contentEditArea.setVisibility(View.GONE);
                        contentEdit.requestFocus();
                    }
                };
                contentEditArea.setOnClickListener(clickEdit);
                contentHint.setOnClickListener(clickEdit);
            }
        }

        public final void focusContentEdit() {
            // Does nothing when the editor was never found.
            if (contentEdit != null) {
                WwUtil.showSoftInput(contentEdit);
            }
        }

        public final void bindDocAndLocateSection() {
            // The row starts hidden and is shown only in three cases: a chat-sourced document, a
            // creator with a source message id, or a creator whose createSource is 1.
            docArea.setVisibility(View.GONE);
            if (isFromChatMessage()) {
                docArea.setVisibility(View.VISIBLE);
                docItem.setContentInfo(WwUtil.getString(StringResources.todo_source));
                docItem.setButtonOne(getResources().getDrawable(DrawableIds2.icon_arrow_right));
                try {
                    // If decoding fails, the row stays visible with its label and arrow but has no
                    // document name and no click action.
                    TodoDocInfo docInfo = TodoDocInfo.parseFrom(mRecord.extraBuf);
                    // Replacement characters (U+FFFD) left over from decoding are removed from the
                    // document name, and the name is limited to 200dp.
                    docItem.setButtonTwo(StringUtil2.bytesToString(docInfo.docName).replaceAll("\ufffd", ""));
                    docItem.setButtonTwoMaxWidth(WwUtil.dip2px(200.0F));

                    // The share code is taken from the document URL and passed to the doc service
                    // with null for the other arguments; nothing here uses the result.
                    String shareCode = CollectUrlChecker.get().getTnctDocUtil().getMailDocUrlShareCode(StringUtil2.bytesToString(docInfo.docUrl));
                    TcntDocService2.getService().GetDocFastJumpUrlForPrepareForSaas(null, shareCode, null);
                    docItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String urlStr = StringUtil2.bytesToString(docInfo.docUrl);
                            urlStr = urlStr + "&todoId=" + mRecord.storeid;
                            CollectUrlChecker.get().openDoc(urlStr, 0L, CalendarToDoDetailActivity.this);
                        }
                    });
                } catch (Exception e) {
                    WwLog.info(TAG, e);
                }
            } else if (isCreator()) {
                // A positive msgid means the creator made the to-do from a chat message, so that
                // message is loaded to label the source.
                if (mRecord.msgid > 0L) {
                    docArea.setVisibility(View.VISIBLE);
                    if (isFromExternalSource()) {
                        docItem.setButtonOne(null);
                    } else {
                        docItem.setButtonOne(getResources().getDrawable(DrawableIds2.icon_arrow_right));
                    }
                    try {
                        MessageHelper.get().pickMessage(0L, mRecord.msgid, new IPickMessageCallback() {
                            @Override
                            public void onResult(int errCode, Message msg) {
                                // The result is posted to the main handler before any view is
                                // touched.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the message cannot be loaded, tapping the row shows a
                                        // not-found toast. When the record still has a source
                                        // name, that name is shown as the chat label without an
                                        // arrow.
                                        if (errCode != 0) {
                                            WwLog.error(TAG, "initLocateMsg onResult", errCode);
                                            docItem.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ToastUtil.show(WwUtil.getString(StringResources.message_not_found));
                                                }
                                            });
                                            // Assumes fromInfo.name is non-null whenever fromInfo
                                            // is present.
                                            if (mRecord != null && mRecord.fromInfo != null && mRecord.fromInfo.name.length > 0) {
                                                docItem.setButtonOne(null);
                                                docItem.setContentInfo(WwUtil.getString(StringResources.todo_source_chat));
                                                docItem.setButtonTwoMaxWidth(WwUtil.dip2px(200.0F));
                                                docItem.setButtonTwo(StringUtil.fromBytes(mRecord.fromInfo.name));
                                            }
                                        } else {
                                            // The conversation is found from the loaded message.
                                            // If it is not found locally, the row keeps its label
                                            // and has no click action.
                                            ConversationItem2 item = ConversationManager.get().getConversationItem(ConversationID.fromMessage(msg));

                                            if (item != null) {
                                                // A single chat with oneself (type 1) gets the
                                                // self-chat label. Any other conversation shows its
                                                // display name with the suffix from the name
                                                // formatter.
                                                if (item.getConversationType() == 1 && item.isSelfConversation()) {
                                                    docItem.setContentInfo(WwUtil.getString(StringResources.todo_source));
                                                    docItem.setButtonTwo(WwUtil.getString(StringResources.todo_source_self_chat));
                                                } else {
                                                    docItem.setContentInfo(WwUtil.getString(StringResources.todo_source_chat));
                                                    docItem.setButtonTwoMaxWidth(WwUtil.dip2px(200.0F));
                                                    ConversationNameFormatter.Companion contentHelper = ConversationNameFormatter.Companion;
                                                    String button2Text = contentHelper.format(item.getDisplayName(), contentHelper.getSuffix(item));
                                                    docItem.setButtonTwo(button2Text);
                                                }
                                                // Remembers the conversation's local id once it has
                                                // been found.
                                                mCanJumpGrpConvId = item.getLocalId();
                                                docItem.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // External to-dos never react to a tap.
                                                        if (isFromExternalSource()) {
                                                            return; // 不能跳转
                                                        }
                                                        // A member, or anyone in a conversation that is
                                                        // neither dismissed nor quit, only reports the tap
                                                        // and returns. Only a non-member of a dismissed or
                                                        // quit conversation sees the cannot-open dialog.
                                                        if ((item.isMember() || !(
                                                                item.isDismissed() || item.isQuit()))) {
                                                            SS.report(78503084, "back_to_chat", 1);
                                                            return;
                                                        }
                                                        DialogHelper2.showMessage(CalendarToDoDetailActivity.this,
                                                                null,
                                                                WwUtil.getString(
                                                                        StringResources.todo_cannot_open_chat),
                                                                WwUtil.getString(
                                                                        StringResources.common_ok),
                                                                null);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    } catch (Throwable th) {
                        // An exception thrown while requesting the message is logged, and the row
                        // keeps the arrow set above.
                        WwLog.error(TAG, "initLocateMsg pickmessage err", th.getMessage());
                    }
                } else if (mRecord.createSource == 1L) {
                    // Mobile-created to-dos get a fixed source label with no arrow, and the row is
                    // made non-clickable.
                    docArea.setVisibility(View.VISIBLE);
                    docItem.setContentInfo(WwUtil.getString(StringResources.todo_source));
                    docItem.setButtonTwo(WwUtil.getString(StringResources.todo_source_mobile));
                    docItem.setButtonOne(null);
                    docItem.setClickable(false);
                }
            }
        }

        public void refresh() {
            // Called on every header rebind, for example after notifyDataSetChanged in
            // setRemindTime or after removing an executor.
            updateExecutorText();
            updateRemindText();
        }

        public final void updateRemindText() {
            remindItem.setTitleColor(WwUtil.getColor(ColorIds.remind_title));
            // remindTimeStamp is stored in seconds. It is cast to long before being multiplied by
            // 1000, because a value near 1,700,000,000 times 1000 would overflow an int.
            if (mRecord != null && mRecord.remindTimeStamp > 0) {
                String time = TimeFormatUtil.formatTime((long) mRecord.remindTimeStamp * 1000, false, true, true, false);
                remindItem.setRightText(time);
                remindItem.setTitle(WwUtil.getString(StringResources.todo_remind_title));
            } else {
                // Zero or a negative value clears the right-hand text. The title is the same in
                // both branches.
                remindItem.setRightText("");
                remindItem.setTitle(WwUtil.getString(StringResources.todo_remind_title));
            }
        }

        public final void updateExecutorText() {
            // Assumes the adapter exists, which holds because this header is created by the
            // adapter. The counts use the adapter's list, so removed followers are not counted.
            if (isCreator()) {
                if (isFromExternalSource()) {
                    executorItem.setButtonOne(null);
                } else {
                    executorItem.setButtonOne(getResources().getDrawable(DrawableIds2.icon_arrow_right));
                }
                executorItem.setButtonTwo("");
                // The creator sees the count and the "executors" label when there are followers,
                // and the "add executors" label when there are none.
                if (mAllcateUserAdapter.followers != null && mAllcateUserAdapter.followers.size() > 0) {
                    if (mAllcateUserAdapter.followers.size() > 0) {
                        executorItem.setButtonTwo(WwUtil.formatString(StringResources.todo_executor_count, mAllcateUserAdapter.followers.size()));
                        executorItem.setDividerVisible(false);
                    }
                    executorItem.setContentInfo(WwUtil.getString(StringResources.todo_executors));
                } else {
                    executorItem.setContentInfo(WwUtil.getString(StringResources.todo_add_executors));
                }
            } else {
                // Other viewers see a label with a count suffix added only when there is at least
                // one follower.
                String executorsText = WwUtil.getString(StringResources.todo_executors_viewer);
                if (mAllcateUserAdapter.followers != null && mAllcateUserAdapter.followers.size() > 0) {
                    executorsText += WwUtil.formatString(StringResources.todo_executor_count_suffix, mAllcateUserAdapter.followers.size());
                    executorItem.setDividerVisible(false);
                }
                executorItem.setContentInfo(executorsText);
            }

        }
    }

    /**
     * isRemindSupported
     */
    public final boolean isRemindSupported() {
        // Returns a constant true, and onRemindClick branches on this value.
        return true;
    }

    /**
     * isCurrentUserFollower
     */
    public final boolean isCurrentUserFollower() {
        // The creator always counts. Otherwise any follower entry with the current vid counts,
        // including one with status 8.
        long currentVid = MK.service(IAccount.class).getCurrentVid();
        if (isCreator()) {
            return true;
        }
        if (hasFollowers()) {
            for (Follower follower : mRecord.followerList.followers) {
                if (follower.vid == currentVid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * getCurrentFollower
     */
    public final Follower getCurrentFollower() {
        long currentVid = MK.service(IAccount.class).getCurrentVid();
        // Returns null for the creator, and for a record with no followers or a null record, since
        // hasFollowers checks the record first.
        if (isCreator() || !hasFollowers()) {
            return null;
        }
        // Returns the first entry with the current vid, whatever its status.
        for (Follower follower : mRecord.followerList.followers) {
            if (follower.vid == currentVid) {
                return follower;
            }
        }
        return null;
    }

    /**
     * bindFollower
     */
    public final void bindFollower(FollowerViewHolder holder, Follower follower, boolean isLast, boolean isFirst) {
        // Returns without touching the row until the async lookup has put the user in the helper.
        // The lookup callback then calls notifyDataSetChanged so the row is bound again.
        User user = findCachedUser(follower.vid);
        if (user == null) {
            return;
        }
        holder.avatar.setContact(user.getHeadUrl());
        // The name comes from ConversationManager's temporary wrapper around the user, not from
        // the raw User.
        holder.nameText.setText(ConversationManager.get().getTemp(user).getShowName(true));
        holder.bottomDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.topDivider.setVisibility(isFirst ? View.VISIBLE : View.GONE);

        // Compares the whole status value, so combined bits such as 6 fall to default, and
        // statusText keeps whatever visibility and text it had before.
        switch (follower.status) {
            case 1:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(WwUtil.getString(StringResources.todo_follower_status_assigned));
                break;

            case 2:
                // Status 2 shows no label but keeps the label's space in the layout.
                holder.statusText.setVisibility(View.INVISIBLE);
                break;

            case 4:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(WwUtil.getString(StringResources.todo_follower_status_in_exec));
                break;

            case 8:
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setText(WwUtil.getString(StringResources.todo_follower_status_removed));
                break;

            default:
                break;
        }
    }

    /**
     * onEmptyFollowerItem
     */
    public final void onEmptyFollowerItem() {}

    /**
     * FollowerViewHolder
     */
    public class FollowerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up through SuperActivity.findViewById on the item view. The item view
         * is kept in a field of the same name, which hides the ViewHolder field.
         */
        public PhotoImageView avatar;
        public ConfigurableTextView nameText;
        public ConfigurableTextView statusText;
        public View topDivider;
        public View bottomDivider;
        public View itemView;

        /**
         * FollowerViewHolder
         */
        public FollowerViewHolder(View itemView) {
            // A null item view leaves every field null and registers no listeners.
            super(itemView);
            if (itemView == null) {
                return;
            }

            this.itemView = itemView;
            avatar = (PhotoImageView) SuperActivity.findViewById(itemView, ViewIds2.follower_avatar);
            nameText = (ConfigurableTextView) SuperActivity.findViewById(itemView, ViewIds2.follower_name);
            statusText = (ConfigurableTextView) SuperActivity.findViewById(itemView, ViewIds2.follower_status);
            bottomDivider = SuperActivity.findViewById(itemView, ViewIds2.follower_bottom_divider);
            topDivider = SuperActivity.findViewById(itemView, ViewIds2.follower_top_divider);

            ViewUtil.setClickListener(this.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at tap time. Positions outside 1 through
                    // followers.size() are ignored, and the position is mapped back to
                    // followers.get(pos - 1).
                    int pos = FollowerViewHolder.this.getAdapterPosition();
                    if (mAllcateUserAdapter.followers == null || mAllcateUserAdapter.followers.size() + 1 <= pos || pos < 1) {
                        return;
                    }
                    ArrayList<Follower> followers = mAllcateUserAdapter.followers;
                    // Opens a profile only for users the helper already holds. Navigation errors
                    // are logged and do not reach the caller.
                    long vid = followers.get(pos - 1).vid;
                    User user = findSelectedUser(vid);
                    if (user != null) {
                        try {
                            ContactNavigator.get().startContactDetailActivity(CalendarToDoDetailActivity.this, user,
                                    new UserSceneType(4, 0L));
                        } catch (Throwable e) {
                            WwLog.error(TAG, "navToCustomerServiceProfile err:", e);
                        }
                    }
                }
            });

            // Long-press removal is registered only for the creator of an internal to-do, and only
            // when the holder is created.
            if (isCreator() && !isFromExternalSource()) {
                this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mAllcateUserAdapter.followers == null) {
                            return false;
                        }
                        // The position is passed on unchecked; the dialog checks its range again
                        // when the action is chosen.
                        int pos = getAdapterPosition();
                        CalendarToDoDetailActivity.this.showRemoveExecutorDialog(pos);
                        return true;
                    }
                });
            }
        }
    }

    /**
     * showRemoveExecutorDialog
     */
    public final void showRemoveExecutorDialog(final int pos) {
        // A one-item list dialog. Each click index is passed to the builder, which runs the
        // Runnable stored for that item.
        DialogHelper2.ListBuilder builderlist = new DialogHelper2.ListBuilder();
        builderlist.addItem(WwUtil.getString(StringResources.todo_remove_executor),
                new Runnable() {
                    @Override
                    public void run() {
                        // The range is checked when the action is chosen, because the list may
                        // have changed since the long press.
                        if (pos < 1 || pos >= mAllcateUserAdapter.followers.size() + 1) {
                            return;
                        }
                        // 去掉这个follower
                        Follower follower = mAllcateUserAdapter.followers.get(pos - 1);
                        // The adapter holds the same Follower objects as mRecord.followerList, so
                        // this marks the follower removed inside the record that gets sent.
                        follower.status = 8;
                        SS.report(78503084, "remove_excutor", 1);
                        mIsModifyedUsers = true;
                        // Saves at once. The executor flag is cleared only if a request was sent;
                        // otherwise it stays set for the save that runs on exit.
                        if (saveIfModifiedSilently()) {
                            mIsModifyedUsers = false;
                        }
                        // Reloading drops the status-8 follower from the list and refreshes both
                        // the rows and the header count.
                        mAllcateUserAdapter.loadFollowers(mRecord);
                        mAllcateUserAdapter.notifyDataSetChanged();

                        // 去掉对应user
                        ArrayList<User> users = new ArrayList<>();
                        // excludeUser also stores the filtered list in the helper, so the removed
                        // user disappears from the chooser's preselection.
                        users.addAll(mSelectUserHelper.getSelectedUsers());
                        excludeUser(users, follower.vid);
                    }
                });
        DialogHelper2.showList(this, null,
                builderlist.getItems(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builderlist.performClick(which);
                    }
                });
    }

    /**
     * saveAndFinish
     */
    public final void saveAndFinish() {
        // If a save is sent, a progress dialog shows, and the callback either finishes the screen
        // or stays on failure. If saveIfModified returns false, the screen finishes at once. That
        // covers no changes, and also content that was rejected as empty or too long after its
        // toast or alert.
        if (saveIfModified(new IToDoRecordListCallback() {

            @Override
            public void onResult(int retcode, byte[] data) {
                // On failure the progress dialog is closed and a save-failed toast is shown, and
                // the screen stays open so the user can retry.
                if (retcode != 0) {
                    dismissProgress();
                    WwLog.error(TAG, "OperateTodo err", retcode);
                    ToastUtil.showWithType(WwUtil.getString(StringResources.todo_save_failed),
                            3);
                    return;
                }
                // The returned record data is published on the content-modify topic before the
                // screen closes.
                WwUtil.getEventCenter().publish(
                        "topic_todo_content_modify_right",
                        0, 0, 0, data);
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        CalendarToDoDetailActivity.this.dismissProgress();
                        CalendarToDoDetailActivity.this.finish();
                    }
                };
                // The progress dialog is closed and the activity finished 200 ms later, on the
                // main-looper handler.
                mHandler.postDelayed(run, 200L);
            }
        })) {
            showProgress("", 10, 2000);
        } else {
            finish();
        }
        // The keyboard is hidden in both branches, right after the save has started or after
        // finish was called.
        WwUtil.hideSoftInput(this);
    }

    /**
     * saveIfModifiedSilently
     */
    public final boolean saveIfModifiedSilently() {
        // Passing a null callback means operateTodo only logs a non-zero result. The return value
        // says whether a request was sent.
        return saveIfModified(null);
    }

    /**
     * saveIfModified
     */
    public final boolean saveIfModified(final IToDoRecordListCallback cb) {
        // Validation applies only when the content changed. Failing it returns false and leaves
        // every flag set.
        if (mIsModifyedContent) {
            if (mRecord == null) {
                ToastUtil.showWithType(WwUtil.getString(StringResources.todo_content_empty),
                        3);
                return false;
            }

            if (mRecord.content == null || mRecord.content.length <= 0) {
                ToastUtil.showWithType(WwUtil.getString(StringResources.todo_content_empty),
                        3);
                return false;
            } else {
                String contentStr = StringUtil.fromBytes(mRecord.content);
                // The limit counts String length. Example: 4001 characters shows the too-long
                // alert and sends nothing, while exactly 4000 is accepted.
                if (contentStr != null && contentStr.length() > 4000) {
                    DialogHelper2.showAlert(this, null,
                            WwUtil.formatString(StringResources.todo_content_too_long, 4000),
                            WwUtil.getString(StringResources.common_confirm), null, null);
                    return false;
                }
            }
        }

        // With no flag set, nothing is sent and the result is false.
        if (!mIsModifyedContent && !mIsModifyedUsers && !mIsModifyAlarm) {
            return false;
        }

        // 操作位：4 执行者，2 内容，0x20 提醒，1 始终带上
        int operateType = 0;
        // Example: changed executors and a changed alarm give 4 | 0x20 | 1 = 0x25. Changed content
        // alone gives 2 | 1 = 3.
        if (mIsModifyedUsers) operateType = 4;
        if (mIsModifyedContent) operateType |= 2;
        if (mIsModifyAlarm) operateType |= 0x20;

        operateType |= 1;
        // The flags are not cleared here. Callers that save silently clear their own flag when
        // this method returns true.
        operateTodo(operateType, cb);
        return true;
    }

    /**
     * operateTodo
     */
    public final void operateTodo(final int operateType, final IToDoRecordListCallback callback) {
        (new Runnable() {
            @Override
            public void run() {
                // The Runnable is invoked directly with run(), so the request is issued on the
                // calling thread. The request sends the current mRecord object as it stands,
                // including every in-place change.
                if (callback == null) {
                    IToDoService todoService = getToDoService();
                    todoService.OperateTodo(operateType, mRecord, new IToDoRecordListCallback() {
                                @Override
                                public void onResult(int flag, byte[] data) {
                                    if (flag != 0) {
                                        WwLog.error(TAG, "OperateTodo err", flag);
                                    }
                                }
                    });
                } else {

                    // With a caller callback, the result is passed straight to it and not logged
                    // here.
                    getToDoService().OperateTodo(operateType, mRecord, callback);
                }
            }
        }).run();
    }

    /**
     * forwardToDo
     */
    public final void forwardToDo() {
        // The card is stored as the pending forward message before the chooser opens. The chooser
        // result comes back through onActivityResult with request code 1000.
        IMsgItem msg = buildTodoCardMessage();
        MessageHelper.get().setForwardMessage(msg);
        // The chooser title comes from getForwardTitle, so for chat-sourced to-dos it uses
        // sponsorName as it was at that moment.
        ContactChooseService.get().openSelectForMsgForwardSurpportMulti(this, 1000,
                1, 0L, 0L, null, null, getForwardTitle(), null);
    }

    /**
     * onRemindClick
     */
    public final void onRemindClick() {
        if (isRemindSupported()) {
            // Tells the picker style whether a remind time already exists (a timestamp greater
            // than 0).
            boolean isCancel = mRecord != null && mRecord.remindTimeStamp > 0;
            showDatePicker(isCancel);
        } else {
            String title = null;
            List<DialogItem> buttons = new ArrayList<>();
            buttons.add(new DialogItem(
                    WwUtil.getString(StringResources.todo_remind_pick_time),
                    4));

            DialogHelper2.showCustomList(this, title, buttons, new CustomListDialog.OnListItemClickListener() {
                @Override
                public void onListItemClick(DialogItem item) {
                    switch (item.id) {
                        case 1: {
                            setRemindTime(ConfigManager2.get().getRemindConfigActionTimeInMillis(1));
                            return;
                        }
                        case 2: {
                            setRemindTime(ConfigManager2.get().getRemindConfigActionTimeInMillis(2));
                            return;
                        }
                        case 3: {
                            setRemindTime(ConfigManager2.get().getRemindConfigActionTimeInMillis(3));
                            return;
                        }
                        case 4: {
                            showDatePicker(false);
                            return;
                        }
                        default: {
                            return;
                        }
                    }
                }
            });
        }
    }

    /**
     * showDatePicker
     */
    public final void showDatePicker(boolean isCancel) {
        // From type 1 uses the secondary text colour and 0 as the cancel colour. Other types use
        // the primary text colour and a fixed colour constant.
        Integer contentColor = WwUtil.getColor(mFromType == 1 ? ColorIds.date_picker_text_secondary : ColorIds.date_picker_text_primary);
        Integer cancelColor = (mFromType == 1) ? 0
                : -14865344;
        // Only the helper's remind style is set here. Nothing happens if initDatePicker has not
        // run yet.
        if (mDatePickerHelper != null) {
            mDatePickerHelper.setRemindStyle(isCancel, contentColor, cancelColor, 0);
        }
    }

    /**
     * setRemindTime
     */
    public final void setRemindTime(long time) {
        // Only 0 (clear the reminder) and timestamps that DatePickerHelper accepts get through,
        // and a missing record ends the call.
        if (!DatePickerHelper.isValidTimestamp(time) && time != 0) {
            return;
        }
        if (mRecord == null) {
            return;
        }
        // Milliseconds are converted to whole seconds by integer division. Example: 90,500 ms
        // becomes 90.
        int date = (int) (time / 1000);
        // Choosing the stored value again changes nothing and sends no save.
        if (mRecord.remindTimeStamp == date) {
            return;
        }
        mRecord.remindTimeStamp = date;
        mIsModifyAlarm = true;
        // Saves at once and clears the alarm flag only if a request was sent.
        if (saveIfModifiedSilently()) {
            mIsModifyAlarm = false;
        }
        // Rebinding the header calls refresh, which redraws the remind text from the new
        // timestamp.
        mAllcateUserAdapter.notifyDataSetChanged();
    }

    /**
     * initDatePicker
     */
    public final void initDatePicker() {
        // Each call replaces the helper. Confirming a pick saves its time, choosing a date
        // switches the picker to mode 1, and time changes and cancel are ignored.
        mDatePickerHelper = new DatePickerHelper(this, new DatePickerViewGroup.PickListener() {
            @Override
            public void onSelectDate(int year, int monthOfYear, int dayOfMonth, Calendar cal) {
                mDatePickerHelper.setPickerMode(1);
            }

            @Override
            public void onTimeChanged(int hour, int minute, Calendar cal) {
            }

            @Override
            public void onPickCancle(Calendar cal) {
            }

            @Override
            public void onPickConfirm(Calendar cal) {
                setRemindTime(cal.getTimeInMillis());
            }

        }, new PopupFrame.ActionListener() {
            @Override
            public void onAction(int which) {
                // Action 0 clears the reminder (timestamp 0) and the picker selection. Action 2
                // applies the current selection, and other actions are ignored.
                switch (which) {
                    case 0:
                        setRemindTime(0L);
                        mDatePickerHelper.clearSelection();
                        return;
                    case 2:
                        mDatePickerHelper.applySelection();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    /**
     * onTopBarMoreClicked
     */
    public final void onTopBarMoreClicked(View v) {
        // Kept as a separate step so the top bar's button 8 goes through showDropdown.
        showDropdown(v);
    }

    /**
     * showDropdown
     */
    public final void showDropdown(View anchor) {
        // The buttons are reset and the menu items rebuilt before showing, because the follower
        // count that controls the executor entry may have changed.
        refreshTopBarButtons();
        initDropdownMenu();
        mDropdownMenu.show(anchor);
    }

    /**
     * refreshTopBarButtons
     */
    public final void refreshTopBarButtons() {
        // Unlike initTopBarView, this shows the more icon to every non-external viewer, whether or
        // not they are a follower.
        mTopBar.setButton(1, DrawableIds2.icon_back, 0);
        if (isFromExternalSource()) {
            mTopBar.setButton(8, 0, 0);
            mTopBar.setButton(2, 0, StringResources.todo_detail_title_external);
        } else {
            mTopBar.setButton(8, DrawableIds2.icon_more, 0);
            mTopBar.setButton(2, 0, StringResources.todo_detail_title);
        }
    }

    /**
     * onBackButtonPressed
     */
    public final void onBackButtonPressed() {
        // Back from the top bar follows the same save-then-finish path as onBackClick.
        saveAndFinish();
    }

    /**
     * onAddExecutorClicked
     */
    public final void onAddExecutorClicked() {
        // No listener is passed, so only the follower update and the immediate save happen.
        chooseExecutorsFromContacts(null);
    }

    /**
     * chooseExecutors
     */
    public final void chooseExecutors() {
        // A multi-select chooser with a select-all button, filled from the current executors.
        CommonChooseParams chooseParams = new CommonChooseParams();
        chooseParams.title = WwUtil.getString(StringResources.todo_choose_member_title);
        chooseParams.isMultiSelectMode = true;
        chooseParams.isShowAllSelectBtn = true;
        chooseParams.confirmBtnTextNormal = StringResources.common_ok;
        chooseParams.confirmBtnTextWithCount = StringResources.common_ok_with_count;

        // The chooser is started with startActivity, so its results come only through these
        // callbacks and never through onActivityResult.
        Intent selectFragment = MK.service(ICommonChoose.class).obtainIntent(this, chooseParams, new ChooseCallback<ContactSelectItem>() {
            @Override
            public boolean onSelectResult(Activity activity, boolean isClassicSortMode, boolean isImmediate, List<ContactSelectItem> list) {
                // onSelectResult always returns false.
                WwLog.info(TAG, "onSelectReulst()", isClassicSortMode, isImmediate, WwUtil.sizeOf(list));
                if (WwUtil.sizeOf(list) <= 0) {
                    WwLog.error(TAG, "startGrpConv2 select null item");
                }
                ArrayList<User> users = new ArrayList<>();
                for (ContactSelectItem item : list) {
                    IContactItem contactItem = item.getContactItem();
                    if (contactItem != null && contactItem.getType() == 1) {
                        users.add(contactItem.getUser());
                    }
                }
                WwLog.info(TAG, "startGrpConv2 begin. ", WwUtil.sizeOf(users));
                if (WwUtil.sizeOf(users) > 0) {
                    User[] array = users.toArray(new User[users.size()]);
                }
                return false;
            }

            @Override
            public void loadSelectableItems(ContactSelectItem obj, List<ContactSelectItem> selectedList, List<ContactSelectItem> disableList, int offset, final SelectResultCallback<ContactSelectItem> callback) {
                // The creator gets one vid per listed follower. Others get one extra slot for the
                // creator. Example: three followers for a non-creator gives four slots.
                ArrayList<Follower> list = mAllcateUserAdapter.followers;
                long[] vids = new long[isCreator() ? list.size() : list.size() + 1];
                int pos = 0;
                for (Follower info : list) {
                    vids[pos++] = info.vid;
                }
                // For a chat-sourced to-do the creator is not added, so the extra slot keeps its
                // default 0.
                if (!isCreator() && !isFromChatMessage()) {
                    vids[pos] = mRecord.creator;
                }
                UserService.get().getUserByIdWithScene(vids, 4, 0L, new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errCode, User[] users) {
                        // On an error or an empty lookup the chooser callback is never called.
                        if (errCode != 0 || users == null || users.length < 1) {
                            WwLog.error(TAG, "getUserByIdWithScene startGrpConv error", errCode);
                            return;
                        }
                        ArrayList<User> filteredUsers = new ArrayList<>();
                        for (User user : users) {
                            filteredUsers.add(user);
                        }
                        List<IContactItem> items = ContactNavigator.get().toArray_ContactItem(filteredUsers, ContactConvertType.TO_CONTACT_ITEM);
                        IContactItem[] contactItemsArray = items.toArray(new IContactItem[items.size()]);

                        List<ContactSelectItem> selectItems = new ArrayList<>();
                        for (IContactItem contactItem : contactItemsArray) {
                            ContactSelectItem selectItem = new ContactSelectItem(contactItem);
                            selectItem.setItemType(0);
                            // The current account's own entry is preselected and read-only.
                            if (contactItem.getType() == 1 && contactItem.getItemId() == MK.service(IAccount.class).getVid()) {
                                // 自己默认选中且不可点击
                                selectItem.setSelected(true);
                                selectItem.setReadOnly(true);
                            }
                            selectItems.add(selectItem);
                        }
                        // Items are sorted A to Z and index titles are built from that order
                        // before they are given to the chooser.
                        List<ContactSelectItem> sortedItems = MK.service(ICommonChoose.class).sortByAZComparator(selectItems);
                        List indexTitles = MK.service(ICommonChoose.class).buildIndexTitles(sortedItems);
                        callback.onItemsLoaded(0, obj, sortedItems, null, false, chooseParams.isShowAllSelectBtn, indexTitles);
                    }
                });
            }

            @Override
            public boolean onItemChecked(Activity activity, ContactSelectItem view, boolean isClassicSortMode, List<ContactSelectItem> selectedList, List<ContactSelectItem> disableList) {
                return false;
            }
        });
        startActivity(selectFragment);
    }

    /**
     * chooseExecutorsFromContacts
     */
    public final void chooseExecutorsFromContacts(final ToDoCreateSuperFragment.UserCallback listener) {
        // The contact chooser starts preselected with the users the helper currently holds.
        Intent intent = ContactChooseService.get().obtainIntent(this, buildSelectParams(), new ContactChooseCallback() {

            @Override
            public void onSelectReulst(Activity activity, boolean cancelled, IContactItem[] items) {
                // Cancelling leaves the followers and the flags as they were.
                if (cancelled) {
                    return;
                }
                // Fewer picks than the executors at load time set the flag directly.
                // updateFollowers also detects removals and additions.
                if (items != null && items.length < mInitAllocatedIds.size()) {
                    mIsModifyedUsers = true;
                }
                ArrayList<User> selectedUsers = new ArrayList<>();
                // An empty or null selection clears the helper and leaves selectedUsers empty, so
                // updateFollowers marks every existing follower removed.
                if (items == null || items.length == 0) {
                    mSelectUserHelper.setSelectedUsers(new ArrayList<User>());
                } else {
                    ArrayList<User> selectContactUsers = ContactNavigator.get().toArray_ContactItem(items, ContactConvertType.CONTACT_TO_USER);
                    if (selectContactUsers == null) {
                        mSelectUserHelper.setSelectedUsers(new ArrayList<>());
                    } else {
                        // The current user is removed from the selection, and excludeUser stores
                        // the result in the helper before the listener gets it.
                        selectedUsers = excludeUser(selectContactUsers, MK.service(IAccount.class).getCurrentVid());
                        if (listener != null) {
                            listener.onUsersChosen(selectedUsers);
                        }
                    }
                }
                // The record's follower array is rewritten, then reloaded into the adapter so the
                // rows and the count reflect the choice.
                updateFollowers(selectedUsers);
                mAllcateUserAdapter.loadFollowers(mRecord);
                mAllcateUserAdapter.notifyDataSetChanged();

                // 选完人立刻保存
                if (saveIfModified(new IToDoRecordListCallback() {
                    @Override
                    public void onResult(int retcode, byte[] data) {
                        // The content-modify event is published with whatever data comes back,
                        // whether or not the save succeeded.
                        WwUtil.getEventCenter().publish("topic_todo_content_modify_right",
                                        0, 0, 0, data);
                    }
                })) {
                    // The executor flag is cleared only when the save request was actually sent.
                    mIsModifyedUsers = false;
                }

            }
        });

        startActivity(intent);
    }

    public CommonSelectFragment_CommonSelectParams buildSelectParams() {
        // Preselected users come from the helper, with -1 as the first argument.
        CommonSelectFragment_CommonSelectParams params = ToDoSelectUserHelper.createSelectParams(-1L, mSelectUserHelper.getSelectedUsers());
        // The multi-select view state is set to the ordinal of AlwaysVisible.
        params.multiSelectViewState = SelectFactoryConstant.MultiSelectViewState.AlwaysVisible.ordinal();
        return params;
    }

    /**
     * excludeUser
     */
    public final ArrayList<User> excludeUser(ArrayList<User> selectUsers, long vid) {
        // Returns a new list without any user whose remote id equals vid, and also replaces the
        // helper's selected users with it. Example: users 1, 2, 3 with vid 2 give 1, 3.
        ArrayList<User> prefinalUsers = new ArrayList<>();
        for (User user : selectUsers) {
            if (user.getRemoteId() == vid) {
                continue;
            }
            prefinalUsers.add(user);
        }
        mSelectUserHelper.setSelectedUsers(prefinalUsers);
        return prefinalUsers;
    }

    /**
     * updateFollowers
     */
    public final void updateFollowers(ArrayList<User> prefinalUsers) {
        // Duplicate picks merge into one vid here, and the set ends up holding only the new vids.
        HashSet<Long> allocatedVids = new HashSet<>();
        for (User user : prefinalUsers) {
            allocatedVids.add(user.getRemoteId());
        }
        // Removed followers are collected separately so they can go at the end of the rebuilt
        // array.
        ArrayList<Follower> hasDelFollowers = new ArrayList<>();
        HashMap<Long, Follower> vidToFollowerDict = new HashMap<>();

        Follower[] origFollowers = null;
        // With no record or no array, every picked vid is treated as new.
        if (mRecord != null && mRecord.followerList != null && mRecord.followerList.followers != null) {
            origFollowers = mRecord.followerList.followers;
        }
        if (origFollowers != null) {
            // An existing follower that was not picked is marked 8. One that was picked and had
            // bit 8 set goes back to status 2, and otherwise its status is kept. Example: A(2),
            // B(8) and C(4) with picks {B, D} leave B at 2 and mark A and C as 8.
            for (Follower follower : origFollowers) {
                if (!allocatedVids.contains(follower.vid)) {
                    // 未选中的执行者标记为已移除
                    follower.status = 8;
                    hasDelFollowers.add(follower);
                    mIsModifyedUsers = true;
                    SS.report(78503084, "remove_excutor", 1);
                } else {
                    if ((follower.status & 8) > 0) {
                        follower.status = 2;
                    }
                    vidToFollowerDict.put(follower.vid, follower);
                }
                // Each existing vid is removed from the set, whether it was kept or removed, so
                // only vids with no existing follower are left.
                allocatedVids.remove(follower.vid);
            }
        }
        // 新增的follower
        for (long vid : allocatedVids) {
            // Each new vid becomes a follower with status 2, and updatetime keeps its default.
            Follower follower = new Follower();
            follower.vid = vid;
            follower.status = 2;
            vidToFollowerDict.put(vid, follower);
        }
        if (mRecord != null) {
            if (mRecord.followerList == null) {
                mRecord.followerList = new FollowerList();
            }
            // Kept and new followers come first, in HashMap order, and removed ones last.
            // loadFollowers sorts them again for display. With no record, nothing is stored.
            mRecord.followerList.followers = new Follower[vidToFollowerDict.size() + hasDelFollowers.size()];
            int index = 0;
            for (Follower follower : vidToFollowerDict.values()) {
                mRecord.followerList.followers[index++] = follower;
                // Any kept or new vid that was not in the starting set marks the executors
                // changed. A follower that was removed at load time and is now brought back counts
                // too.
                if (!mInitAllocatedIds.contains(Long.valueOf(follower.vid))) {
                    mIsModifyedUsers = true;
                }
            }
            // Any removal also marks the executors changed, and each removed follower is written
            // back with status 8.
            if (hasDelFollowers.size() > 0) {
                for (Follower follower : hasDelFollowers) {
                    follower.status = 8;
                    mRecord.followerList.followers[index++] = follower;
                }
                mIsModifyedUsers = true;
            }
        }

    }

    public String getForwardTitle() {
        // For chat-sourced to-dos the sponsor name is used, and it is empty until the sponsor
        // lookup returns. Otherwise the passed-in creator name is used.
        if (isFromChatMessage()) {
            return WwUtil.formatString(StringResources.todo_forward_title_from_sponsor, new Object[]{sponsorName});
        }
        return WwUtil.formatString(StringResources.todo_forward_title_from_creator, new Object[]{mCreatorName});
    }

    /**
     * buildTodoCardMessage
     */
    public final IMsgItem buildTodoCardMessage() {
        // The card copies content, creator, storeid and docShareInfo from mRecord. With no record,
        // only the title is set.
        WwTodoMsg.TodoCardMessage card = new WwTodoMsg.TodoCardMessage();
        if (mRecord != null) {
            card.content = mRecord.content;
            card.creator = mRecord.creator;
            card.storeid = mRecord.storeid;
            card.docShareInfo = mRecord.docShareInfo;
        }
        // The title rule matches getForwardTitle, but non-chat to-dos use the card-title string
        // instead of the forward-title string.
        if (isFromChatMessage()) {
            String tmp = WwUtil.formatString(StringResources.todo_forward_title_from_sponsor,
                    this.sponsorName);
            card.title = StringUtil.toBytes(tmp);
        } else {
            card.title = StringUtil.toBytes(WwUtil.formatString(StringResources.todo_card_title_from_creator,
                    new Object[]{mCreatorName}));
        }

        // The card is wrapped as a message of type 70, then turned into the temporary message item
        // that the forward APIs take.
        Message message = MessageHelper.get().buildMessage(
                70, card);
        return MessageHelper.get().buildTemp(message);
    }

    /**
     * findSelectedUser
     */
    public final User findSelectedUser(long vid) {
        // A linear search of the helper's users by remote id. Returns null while the async lookup
        // is still pending.
        List<User> cache = mSelectUserHelper.getSelectedUsers();
        if (cache != null && cache.size() > 0) {
            for (User user : cache) {
                if (user.getRemoteId() == vid) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * findCachedUser
     */
    public final User findCachedUser(long vid) {
        // Runs the same search over the same helper list as findSelectedUser; bindFollower uses it
        // to decide whether a row can be drawn.
        List<User> cache = mSelectUserHelper.getSelectedUsers();
        if (cache != null && cache.size() > 0) {
            for (User user : cache) {
                if (user.getRemoteId() == vid) {
                    return user;
                }
            }
        }
        return null;
    }

    public final IToDoService getToDoService() {
        // Looked up through the current profile on every call, not cached in a field.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetToDoService();
    }

    /**
     * updateBottomDivider
     */
    public final void updateBottomDivider() {
        // The divider is hidden only for an external to-do with no follower entries at all.
        if (isFromExternalSource() && !hasFollowers()) {
            mBottomDiv.setVisibility(View.GONE);
        } else {
            mBottomDiv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // Every TPF event is passed to the dispatcher with this activity as the target.
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * onBackClick
     */
    @Override
    public void onBackClick() {
        saveAndFinish();
    }

    public static class ToDoDetailParam implements Parcelable {
        /**
         * The creator's display name. bindContentSection shows a default string when it is empty,
         * and the non-chat forward and card titles use it.
         */
        public String creatorName;
        public String creatorHead;
        public byte[] todoRecord;
        public int fromType;

        /**
         * Parcelable factory that rebuilds each param with the Parcel constructor below.
         */
        public static final Creator<ToDoDetailParam> CREATOR = new Creator<ToDoDetailParam>() {
            @Override
            public ToDoDetailParam createFromParcel(Parcel in) {
                return new ToDoDetailParam(in);
            }

            @Override
            public ToDoDetailParam[] newArray(int size) {
                return new ToDoDetailParam[size];
            }
        };

        /**
         * The constructor takes the record bytes first, then name, head and type. This differs
         * from the parcel order, so callers should follow this argument list.
         */
        public ToDoDetailParam(byte[] record, String name, String head, int type) {
            todoRecord = record;
            creatorName = name;
            creatorHead = head;
            fromType = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is name, head, record bytes, type. The Parcel constructor must read in
            // exactly this order, or the fields will be mixed up.
            dest.writeString(creatorName);
            dest.writeString(creatorHead);
            dest.writeByteArray(todoRecord);
            dest.writeInt(fromType);
        }

        public ToDoDetailParam(Parcel in) {
            // Reads back in the order writeToParcel wrote. createByteArray restores the record
            // bytes, including a null array.
            creatorName = in.readString();
            creatorHead = in.readString();
            todoRecord = in.createByteArray();
            fromType = in.readInt();
        }
    }
}
