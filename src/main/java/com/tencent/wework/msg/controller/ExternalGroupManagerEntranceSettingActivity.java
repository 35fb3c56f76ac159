/*
 * Builds and runs the settings page for one external customer group opened from a group-management
 * entrance. The page covers the name and QR header, owner and creation time, member grid, notice,
 * welcome message, robot, auto-reply, anti-spam and group-manager rows. initData reads the
 * conversation id, ticket and serialized service-room data from the intent, points the shared
 * GroupSettingEngine singleton at that conversation, and caches the item, sorted member list and
 * group name; initView then builds every row from that cached state. Edits are launched with
 * startActivityForResult and resolved by request code in onActivityResult, while subscribed topic
 * events and the handler's delayed message 100 trigger coalesced reloads through updateView. A
 * reload refetches members only after mSortedMemberList has been cleared, because
 * loadSortedMemberList reuses a non-empty cache.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.views.GroupMemberInfoView;
import com.tencent.wework.setting.views.CommonItemTextView;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.callback.IModifyConversationNameCallback;
import com.tencent.weworklocal.foundation.callback.IRemoveMembersCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import unnamed.AbilityManager;
import unnamed.AccountManager3;
import unnamed.ContactChooseService;
import unnamed.ContactInfo;
import unnamed.ContactNavigator;
import unnamed.ContactSelectCallback;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.EventBus3;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.Pair2;
import unnamed.R;
import unnamed.RobotRoomSettingEngine;
import unnamed.ShareMessageCallback;
import unnamed.StringReplacer;
import unnamed.StringUtil2;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.TypeUtil;
import unnamed.UiModeUtil;
import unnamed.UserService;
import unnamed.ViewUtil;

/**
 * Activity behind the group-management settings page; it implements the top bar listener so that
 * button id 1, set up as the back icon in initTopBar, closes the page. SuperActivity drives
 * initLayout, bindView, initData and initView; initData fills mConverItem and the member cache,
 * which the setup methods called from initView then read, each treating a null item as a default
 * case.
 */
public class ExternalGroupManagerEntranceSettingActivity extends SuperActivity implements TopBarView.TopBarButtonListener {
    /**
     * Intent extra keys. buildLaunchIntent and initData write and read the same key strings as
     * literals rather than through these constants, so editing a constant here alone changes
     * neither side.
     */
    public static final String EXTRA_KEY_CONVERSATION = "extra_key_conversation";
    public static final String EXTRA_KEY_CONV_IS_EXTER_EX_MANAGER = "extra_key_conv_is_exter_ex_manager";
    public static final String EXTRA_KEY_CONV_TYPE_APP = "extra_key_conv_type_app";
    public static final String EXTRA_KEY_CONV_IS_EXTER_EX_TICKET_FOR_QRCODE = "extra_key_conv_is_exter_ex_ticket_for_qrcode";
    public static final String EXTRA_KEY_FROM_GROUP_MANAGER_SERVICE_ROOM_DATA = "extra_key_from_group_manager_service_room_data";


    /**
     * Log tag, also read by the anonymous callbacks through the outer instance.
     */
    public final String TAG = "ExternalGroupManagerEntranceSettingActivity";
    public GroupMemberInfoView mMemberView;
    public CommonItemView mGroupMgrItemView;
    public TopBarView mTopBarView;

    public CommonItemView mSetTopView;
    public CommonItemView mGroupMailItem;
    public CommonItemView mSaveGroupConvView;
    public CommonItemView mNoDisturbView;
    public CommonItemView mRobotItemView;
    public CommonItemView mNickNameItemView;

    private TextView mGroupNotificationItemTitle;
    private TextView mGroupNotificationItemStat;
    public TextView mGroupNOtificationDescTv;
    public CommonItemView mVoipCallItem;
    public View mGroupNotificationLayout;
    private CommonItemView mSearchChatItem;
    public CommonItemView mGroupNameView;
    public CommonItemView mGroupRobotItemView;
    public ScrollView mScrollView;
    public ViewGroup mHeaderLayout;
    public CommonItemView mConversationBgSetting;
    private CommonItemView mClearAllMessage;
    public LinearLayout mScrollLayout;
    private int mConversationType;
    /**
     * Local conversation id from the intent, 0 when the extra is absent; every engine lookup on
     * this page is keyed by it rather than by the cached item.
     */
    public long mConversationId;
    /**
     * Member count captured just before an add request; postAddMemberToast later compares the real
     * count against it. It also steers loadSortedMemberList, which sorts only below 500.
     */
    private int mGroupMemberNumber = 0;

    public CommonItemView mAutoReplyItemView;
    public CommonItemView mRoomTemplateItemView;
    public CommonItemView mCustomerServiceEntryView;
    private CommonItemView mGroupAddMemberFromWx;
    public CommonItemView mAntiSpamItemView;
    public CommonItemView mReceiptReadStateItem;
    public CommonItemTextView mReceiptReadStateInfo;
    private String mGroupName;
    /**
     * True when the logged-in vid matches the creator vid of the cached item; a missing item
     * counts as creator vid 0.
     */
    private boolean isCreator;
    /**
     * Ticket forwarded to the QR, name, notice and group-manager screens; when it is empty,
     * modifyGroupName2 renames without it.
     */
    private String mTicketForQRCode = "";
    public ConstraintLayout mGrpWelcomeMessageItemView;
    private View mGrpWelcomeMessageState, mEnterGrpContainer, mEnterGrp, mMemberInfoLayout;
    private CommonItemView mQrCodeItemView;
    private TextView mGrpWelcomeMessageSubTitle, mExitTipView;
    /**
     * Room data parsed from the intent bytes; it stays null if parsing threw, and then
     * CRM_ROOM_UPDATE code 1 reloads from local state instead of refetching the room.
     */
    private WwCrmRoom.ServiceRoomData mServiceRoomData;

    /**
     * Builds the launch intent: a null context falls back to the application context, and the
     * conversation extra is the engine's local id for the given conversation. When the engine has
     * no item, the extra is left out and initData reads 0L. The ticket and raw room bytes are
     * stored as extras for initData.
     */
    public static Intent buildLaunchIntent(Context context, Class<? extends ExternalGroupManagerEntranceSettingActivity> clazz, Conversation conversation, String ticket, byte[] serviceRoomData) {
        if (context == null) {
            context = WwUtil.appContext;
        }
        Intent intent = new Intent(context, clazz);
        ConversationItem item = ConversationEngine.getInstance().getItemByConversation(conversation);
        intent.setClass(context, ExternalGroupManagerEntranceSettingActivity.class);
        intent.putExtra("extra_key_conv_is_exter_ex_manager", true);
        if (item != null) {
            intent.putExtra("extra_key_conversation", item.getLocalId());
        }
        intent.putExtra("extra_key_conv_is_exter_ex_ticket_for_qrcode", ticket);
        intent.putExtra("extra_key_from_group_manager_service_room_data", serviceRoomData);
        intent.addFlags(67108864);
        return intent;
    }

    /**
     * Empty hook run just before the group manager screen is started; subclasses may override it.
     */
    public void onMemberSelectStart() {
    }


    /**
     * Subscribes to TOPICS before loading so that topic events reach onTPFEvent.
     * loadConversationData must run before the creator check, because it is what sets mConverItem;
     * super.initData is called last, after all fields are set.
     */
    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        WwUtil.getSingletonHelper().subscribe(this, TOPICS);
        mConversationType = GroupSettingEngine.getInstance2().getConversationType();
        Intent intent = getIntent();
        if (intent != null) {
            this.mConversationId = getIntent().getLongExtra("extra_key_conversation", 0L);
            loadConversationData();
            mTicketForQRCode = getIntent().getStringExtra("extra_key_conv_is_exter_ex_ticket_for_qrcode");
            try {
                // Any Throwable from parsing the room bytes is only logged, leaving
                // mServiceRoomData null.
                this.mServiceRoomData = WwCrmRoom.ServiceRoomData.parseFrom(getIntent().getByteArrayExtra("extra_key_from_group_manager_service_room_data"));
            } catch (Throwable th) {
                Logger3.logWarnDev(TAG, "rawServiceRoomData parse err", th.getMessage());
            }
        }
        // Pushes the member cache built by loadConversationData into the grid.
        refreshMembers();
        boolean creator = false;
        long currentVid = AccountManager3.get().getCurrentVid();
        ConversationItem conversationItem = this.mConverItem;
        // With no cached item the creator vid is taken as 0, so isCreator is then true only if the
        // current vid is also 0.
        if ((conversationItem != null ? conversationItem.getCreatorVid() : 0L) == currentVid) {
            creator = true;
        }
        this.isCreator = creator;
        super.initData(context, attributeSet);
    }

    @Override
    public void initView() {
        // Rows are built in a fixed order from the cached state; refreshConversation runs last and
        // asks the engine to sync the conversation after everything has been drawn.
        setupEnterGroupItem();
        setupOwnerItem();
        setupCreateTimeItem();
        initTopBar();
        setupMemberView();
        setupNotificationItem();
        setupWelcomeMsgItem();
        setupGroupManageItem();
        setupAntiSpamItem();
        setupRoomTemplateItem();
        setupAutoReplyItem();
        setupRobotItem();
        refreshNickNameOnInit();
        refreshWelcomeAndGroupItems();
        setupMemberViewPlaceholderHook();
        onMemberInfoUpdated();
        refreshConversation();
    }

    public final void setupEnterGroupItem() {
        // The enter-group row is shown only while the engine reports this conversation available.
        if (isConversationAvailable()) {
            mEnterGrpContainer.setVisibility(View.VISIBLE);
            mEnterGrp.setOnClickListener((view) -> {
                onEnterGroupClicked();
            });
        } else {
            mEnterGrpContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the conversation by the cached item's remote id and opens it in the callback. finish
     * runs straight away without waiting for that callback, so the callback uses the static
     * openConversationAfterCreate, which needs no activity state. With no cached item nothing is
     * fetched, but the page still closes.
     */
    public void onEnterGroupClicked() {
        if (mConverItem != null) {
            ConversationEngine.getInstance().fetchConversation(new ConversationID(1, 0L, mConverItem.getRemoteId()), ((errorCode, conversation) -> {
                openConversationAfterCreate(errorCode, conversation);
            }));
        }
        finish();
    }

    /**
     * Picks the QR row description from the room kind: WWA or WWB rooms get the big-room or
     * corp-room text depending on IsBigExternalCRMRoom, WX rooms get the wechat text, and any
     * other room, or a missing item or conversation, gets the default text. The text may wrap to
     * two lines, with right padding kept for the QR icon.
     */
    public final void setupQrCodeItem() {
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        int dimensionPixelSize = WwUtil.getDimensionPixelSize3(R.dimen.qr_code_content_padding);
        getQrCodeItem(true).getContentInfoTv().setPadding(0, 0, dimensionPixelSize, 0);
        getQrCodeItem(true).getContentInfoTv().setSingleLine(false);
        getQrCodeItem(true).getContentInfoTv().setMaxLines(2);
        if (!(item == null || item.getConversation() == null)) {
            Conversation conversation = item.getConversation();
            if (conversation.IsExternalCRMRoomWWA() || conversation.IsExternalCRMRoomWWB()) {

                if (conversation.IsBigExternalCRMRoom()) {
                    getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(R.string.big_room_desc));
                } else {
                    getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(R.string.corp_room_desc));
                }
            } else if (conversation.IsExternalCRMRoomWX()) {
                getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(R.string.wechat_room_desc));
            } else {
                getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(R.string.room_default_desc));
            }
        } else {
            getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(R.string.room_default_desc));
        }
        // One-shot pre-draw listener that unregisters itself before doing anything else. Once the
        // text is laid out, a description wrapping past one line makes the row taller, using
        // qr_code_item_height. Returning false cancels the pending frame, so the next draw uses
        // the new height.
        getQrCodeItem(true).getContentInfoTv().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ExternalGroupManagerEntranceSettingActivity.this.getQrCodeItem(true).getContentInfoTv().getViewTreeObserver().removeOnPreDrawListener(this);
                if (ExternalGroupManagerEntranceSettingActivity.this.getQrCodeItem(true).getContentInfoTv().getLineCount() > 1) {
                    ViewGroup.LayoutParams layoutParams = ExternalGroupManagerEntranceSettingActivity.this.getQrCodeItem(true).getLayoutParams();
                    layoutParams.height = WwUtil.getDimensionPixelSize3(R.dimen.qr_code_item_height);
                    ExternalGroupManagerEntranceSettingActivity.this.getQrCodeItem(true).setLayoutParams(layoutParams);
                }
                return false;
            }
        });
    }

    /**
     * With reload false, a cached view is returned when one exists; with reload true,
     * inflateViewStub under header_container is called again on every call. Every caller here
     * passes true.
     */
    public final CommonItemView getQrCodeItem(boolean reload) {
        if (this.mQrCodeItemView == null || reload) {
            this.mQrCodeItemView = (CommonItemView) ViewUtil.inflateViewStub(findViewById(R.id.header_container), R.id.qr_code_stub, R.id.qr_code_item);
        }
        return this.mQrCodeItemView;
    }

    /**
     * Sets the description first, then the header styling: the right text shows the QR icon and
     * opens the QR screen, and both dividers and the right icon are turned off so the row blends
     * into the header background.
     */
    public final void setupQrCodeRightItem() {
        setupQrCodeItem();
        getQrCodeItem(true).setRightTextDrawable(R.drawable.icon_qr_code, false);
        getQrCodeItem(true).setContentInfoMarignRightText();
        getQrCodeItem(true).getRightTextView().setOnClickListener((view) -> {
            onRightTextClicked(view);
        });
        getQrCodeItem(true).setContentTextSize(WwUtil.getDimensionPixelSize3(R.dimen.qr_code_text_size));
        getQrCodeItem(true).setContentTextColor(WwUtil.getColorFallback(R.color.group_header_text));
        getQrCodeItem(true).setBackgroundColor(WwUtil.getColorFallback(R.color.group_header_bg));
        getQrCodeItem(true).setRightIconType(0);
        getQrCodeItem(true).setBottomDividerVisible(false);
        getQrCodeItem(true).setDividersVisible(false, true);

    }

    /**
     * Three gates must all pass. The app must be shown for the SaaS id, the user must be a group
     * admin, an enterprise admin or a self-rule group owner, and the conversation must be a WWA
     * CRM room. Any Throwable during the room lookup, such as a null conversation, counts as not a
     * CRM room. setupWelcomeMsgItem, refreshWelcomeAndGroupItems and isAutoReplyEnabled all depend
     * on this result.
     */
    public boolean isWelcomeMsgEnabledCheck() {
        if (!OpenApiService.getService().isShouldShowAppForSaas(10088L)) {
            Logger3.logWarnDev(TAG, "isShowGroupWelcomeMsgSetEntrance enableGroupManagement isShouldShowApp crmroom");
            return false;
        }
        boolean isCurrentEnterpriseAdmin = CorpManager.get().isCurrentEnterpriseAdmin();
        boolean isSelfRuleGroupOwner = AbilityManager.get().isSelfRuleGroupOwner();
        boolean hasPermission = MessageHelper.get().isGroupAdmin() || isCurrentEnterpriseAdmin || isSelfRuleGroupOwner;
        boolean isCrmRoom;
        try {
            ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
            isCrmRoom = item != null && item.getConversation().IsExternalCRMRoomWWA();
        } catch (Throwable th) {
            Logger3.logWarnDev(TAG, "isShowGroupWelcomeMsgSetEntrance", th.getMessage());
            isCrmRoom = false;
        }
        return isCrmRoom && hasPermission;
    }


    /**
     * Always two rows; isLargeScreen chooses six columns instead of five.
     */
    public final void updateMemberLineColumn() {
        if (isLargeScreen()) {
            this.mMemberView.setLineAndColumn(2, 6);
        } else {
            this.mMemberView.setLineAndColumn(2, 5);
        }
    }

    private void onRightTextClicked(View view) {
        openGroupQrCode();
    }


    /**
     * Reports the click, then opens the QR screen flagged as coming from this entrance and
     * carrying the ticket.
     */
    public void openGroupQrCode() {
        SS.reportEvent(79503205, "customer_group_app_profile_qr", 1);
        Intent intent = ExternalGroupQrCodeActivity.createIntent(this.mConversationId);
        intent.putExtra("from_group_manager_entrance_setting", true);
        intent.putExtra("from_group_manager_ticket_for_qr_code", this.mTicketForQRCode);
        WwUtil.startActivityDefault(intent);
    }

    /**
     * Two guards can block editing with an info dialog naming the creator. With a limit L, in a
     * managed room whose name edit is closed, a non-creator in a group of L+1 members gets the
     * managed-room dialog. In a non-managed room, a non-creator above L gets the plain owner-only
     * dialog. Otherwise the editor opens with request code 2. A muted group is given an empty
     * starting name, because mGroupName then holds the muted placeholder from getGroupNameText
     * rather than a real name.
     */
    public final void onGroupNameEditClicked() {
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        if (!(item == null || !item.isManagedRoom() || item.isNameEditOpen() || MK.service(IAccount.class).getCurrentVid() == item.getCreatorVid())) {
            if (item.getMemberCount() > ConversationEngine.getNameEditMemberLimit()) {
                DialogHelper2.showMessage(this, null, WwUtil.formatStringRes(R.string.name_edit_owner_only_managed, ConversationEngine.getInstance().getCreatorName(item.getCreatorVid(), this.mConversationId)), WwUtil.getStringRes(R.string.dialog_confirm_alt), null);
                return;
            }
        }
        if (!(item == null || item.isManagedRoom() || MK.service(IAccount.class).getCurrentVid() == item.getCreatorVid())) {
            if (item.getMemberCount() > ConversationEngine.getNameEditMemberLimit()) {
                DialogHelper2.showMessage(this, null, WwUtil.formatStringRes(R.string.name_edit_owner_only, ConversationEngine.getInstance().getCreatorName(item.getCreatorVid(), this.mConversationId)), WwUtil.getStringRes(R.string.dialog_confirm_alt), null);
                return;
            }
        }
        Intent intent = new Intent(this, GroupNameEditActivity.class);
        intent.putExtra("popupAnimation", true);
        intent.putExtra("extra_key_group_name", GroupSettingEngine.getInstance2().checkGroupMuted() ? "" : this.mGroupName);
        intent.putExtra("extra_key_is_from_enterprise_grp_manage", true);
        intent.putExtra("extra_key_is_grp_manage_ticket", mTicketForQRCode);
        startActivityForResult(intent, 2);
    }

    /**
     * setConversation runs first so that the engine's member list and name calls read this
     * conversation; the member count is stored before loadSortedMemberList, which uses it to
     * decide whether to sort.
     */
    public void loadConversationData() {
        GroupSettingEngine.getInstance2().setConversation(this.mConversationId);
        this.mGroupMemberNumber = ConversationEngine.getInstance().getMemberCount(this.mConversationId);
        loadSortedMemberList();


        this.mGroupName = getGroupNameText();
        this.mConverItem = ConversationEngine.getInstance().getItemById(this.mConversationId);
    }

    /**
     * Member cache shared by the grid, the all-member tip and the refresh logic; clearing it makes
     * the next loadSortedMemberList refetch.
     */
    public List<WwConversation.ConvMember> mSortedMemberList = new ArrayList<>();

    /**
     * Refetches only when the cache is null or empty, so a reload must clear it first. For
     * example, 499 members are sorted by pinyin, while 500 keep the engine's order.
     */
    public void loadSortedMemberList() {
        List<WwConversation.ConvMember> sortedMemberList = this.mSortedMemberList;
        if (sortedMemberList == null || sortedMemberList.size() <= 0) {
            // small groups get a sorted copy, large ones keep the engine's order
            if (this.mGroupMemberNumber < 500) {
                this.mSortedMemberList = GroupSettingEngine.sortMembersByPinyin(GroupSettingEngine.getInstance2().getMemberList(), false);
            } else {
                this.mSortedMemberList = GroupSettingEngine.getInstance2().getMemberList();
            }
        }
    }


    /**
     * Updates only the grid's list; unlike refreshMemberList it leaves the all-member tip text
     * unchanged.
     */
    public void refreshMembers() {
        this.mMemberView.updateMemberList(this.mSortedMemberList);
    }

    /**
     * Auto-reply needs both the welcome-message gate and the robot engine's availability check.
     */
    public boolean isAutoReplyEnabled(){
        return isWelcomeMsgEnabledCheck() && RobotRoomSettingEngine.Companion.isAutoReplyAvailable();
    }

    /**
     * Can only make the welcome item visible and never hides it; hiding is left to
     * setupWelcomeMsgItem.
     */
    public void refreshWelcomeAndGroupItems() {
        boolean isShowGroupWelcomeMsgSetEntrance = isWelcomeMsgEnabledCheck();
        canManageGroupMembers();
        if (isShowGroupWelcomeMsgSetEntrance) {
            ViewUtil.setVisibility(mGrpWelcomeMessageItemView, View.VISIBLE);
        }

    }

    public void initTopBar() {
        // Button 1 is the back icon handled in onTopBarViewButtonClicked.
        this.mTopBarView.setButton(1, R.drawable.icon_back, 0);
        this.mTopBarView.setOnButtonClickedListener(this);
        // The scroll layout is pulled up by scrollPadding while the header gets the same amount of
        // top padding, so the header content keeps its place while the scroll area starts
        // scrollPadding higher. updateTopBarByScroll measures against this same padding.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mScrollLayout.getLayoutParams();
        layoutParams.topMargin = -this.scrollPadding;
        this.mScrollLayout.setLayoutParams(layoutParams);
        this.mHeaderLayout.setPadding(0, this.scrollPadding, 0, 0);
        // Every scroll records the offset and reevaluates whether the top bar shows the title.
        this.mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            this.nowScrollY = this.mScrollView.getScrollY();
            updateTopBarByScroll();
        });
        // The name and QR header rows are built here, so initTopBar must run before anything that
        // reads those rows.
        setupGroupNameItem();
        setupQrCodeRightItem();
    }

    /**
     * Shown only when canManageGroupMembers allows it. A click runs the onMemberSelectStart hook,
     * then opens the manager screen with request code 8; a result code of 1 from there closes this
     * page.
     */
    public final void setupGroupManageItem() {
        if (canManageGroupMembers()) {
            this.mGroupMgrItemView.setVisibility(View.VISIBLE);
            this.mGroupMgrItemView.setContentInfo(WwUtil.getStringRes(R.string.group_manager_title));
            this.mGroupMgrItemView.setRightArrowVisible(true);
            this.mGroupMgrItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ExternalGroupManagerEntranceSettingActivity.this.onMemberSelectStart();
                    ExternalGroupManagerEntranceSettingActivity.this.startActivityForResult(ExternalGroupManagerEntranceSettingActivity.this.createGroupManagerIntent(), 8);
                }
            });
            this.mGroupMgrItemView.setVisibility(View.VISIBLE);
            return;
        }
        this.mGroupMgrItemView.setVisibility(View.GONE);
    }

    /**
     * Instance wrapper over the static permission check for this page's conversation.
     */
    public boolean canManageGroupMembers() {
        return canManageConversation(this.mConversationId);
    }

    /**
     * Checks run in order: an invalid room is refused outright; a managed room is allowed for a
     * group admin or the group owner; a non-managed room is allowed for a group admin only.
     * Anything else, including a missing item, falls back to the engine's hasManagePermission. For
     * example, the owner of a non-managed room who is not an admin reaches the fallback.
     */
    public static boolean canManageConversation(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().getItemById(conversationId);
        if (item != null) {
            if (item.isInvalid()) {
                return false;
            }
            if (item.isManagedRoom() && (MessageHelper.get().isGroupAdmin() || GroupSettingEngine.getInstance2().isGroupOwner())) {
                return true;
            }
            if (!item.isManagedRoom() && MessageHelper.get().isGroupAdmin()) {
                return true;
            }
        }
        return GroupSettingEngine.getInstance2().hasManagePermission();
    }


    /**
     * Intent for the group manager screen, carrying the conversation id and ticket; the anti-spam
     * entry also passes it to its helper.
     */
    public Intent createGroupManagerIntent() {
        Intent intent = new Intent();
        intent.setClass(this, ExternalGroupManagerActivity.class);
        intent.putExtra("conversation_id", new ConversationID(this.mConversationId));
        intent.putExtra("isfrom_group_manage_entrance", true);
        intent.putExtra("isfrom_group_manage_ticket", this.mTicketForQRCode);
        return intent;
    }

    /**
     * The title gets an inline robot icon; a click only reports the external-bot count, and
     * refreshRobotItem decides whether the row is visible.
     */
    public void setupRobotItem() {
        this.mGroupRobotItemView.setRightArrowVisible(true);
        SpannableStringBuilder title = ViewUtil.buildIconText(WwUtil.getStringRes(R.string.group_robot_title), R.drawable.icon_group_robot, false);
        this.mGroupRobotItemView.setContentInfo(title);
        this.mGroupRobotItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalGroupManagerEntranceSettingActivity.this.reportExternalBotClick();
            }
        });
        refreshRobotItem();
    }


    public CommonItemView findGroupNameItem(){
        return (CommonItemView) findViewById(R.id.group_name_item);
    }

    /**
     * A tap either opens the editor or, for an unavailable conversation, shows an info dialog. The
     * name text is capped at the screen width minus 100 dp, for example 1080 px at density 3
     * leaves 1080 - 300 = 780 px. The empty button-two text keeps the right side clear.
     */
    public final void setupGroupNameItem() {
        this.mGroupNameView.setContentInfo(getGroupNameText());
        this.mGroupNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExternalGroupManagerEntranceSettingActivity.this.isConversationAvailable()) {
                    ExternalGroupManagerEntranceSettingActivity.this.onGroupNameEditClicked();
                } else {
                    DialogHelper2.showMessage(ExternalGroupManagerEntranceSettingActivity.this, null, WwUtil.getStringRes(R.string.name_edit_unavailable), WwUtil.getStringRes(R.string.dialog_confirm), null);
                }
            }
        });
        this.mGroupNameView.getContentInfoTv().setMaxWidth(WwUtil.getScreenWidth() - WwUtil.dpToPxInt(100.0f));
        this.mGroupNameView.setBackgroundColor(WwUtil.getColorFallback(R.color.group_header_bg));
        this.mGroupNameView.setContentTextColor(WwUtil.getColorFallback(R.color.group_header_text));
        this.mGroupNameView.setContentTextSize(WwUtil.getDimensionPixelSize3(R.dimen.group_name_text_size));
        this.mGroupNameView.setContentInfoIcon(R.drawable.icon_group_name);
        this.mGroupNameView.setButtonTwo("");
    }

    /**
     * Opens the nickname editor with request code 10, prefilled with the current display name; a
     * successful result refreshes the nickname row.
     */
    public final void openNickNameEdit() {
        Logger3.logDebug(TAG, "onModifyNickName");
        GroupNickNameEditActivity.Param param = new GroupNickNameEditActivity.Param();
        param.mConversationID = new ConversationID(this.mConversationId);
        param.setNickName(getConversationDisplayName());
        GroupNickNameEditActivity.startForResult(this, 10, createNickNameEditIntent(param));
    }

    /**
     * The logged-in user's display name inside this conversation, or an empty string when the
     * engine has no contact info for them.
     */
    public final String getConversationDisplayName() {
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(MK.service(IAccount.class).getLoginUserId());
        return StringUtil2.nullToEmpty(contactInfo != null ? contactInfo.getDisplayNameInConversation(new ConversationID(this.mConversationId), false) : "");
    }

    /**
     * When the view is fetched again, it is given a 150 dp button cap and a click listener that
     * checks the conversation is operable before opening the editor. Reloading therefore replaces
     * that listener each time.
     */
    public final CommonItemView getNickNameItem(boolean reload) {
        if (this.mNickNameItemView == null || reload) {
            this.mNickNameItemView = (CommonItemView) ViewUtil.inflateViewStub(findViewById(R.id.header_container), R.id.nick_name_stub, R.id.nick_name_item);
            this.mNickNameItemView.setButtonTwoMaxWidth(WwUtil.dpToPxInt(150.0f));
            this.mNickNameItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ConversationEngine.checkConversationOperable(ExternalGroupManagerEntranceSettingActivity.this, new ConversationID(ExternalGroupManagerEntranceSettingActivity.this.mConversationId), WwUtil.getStringRes(R.string.nick_name_check_tip))) {
                        ExternalGroupManagerEntranceSettingActivity.this.openNickNameEdit();
                    }
                }
            });
            this.mNickNameItemView.setTopDividerVisible(false);
        }
        return this.mNickNameItemView;
    }

    /**
     * Returns false, leaving the row untouched, when the conversation is unavailable or is not an
     * external group; otherwise it fills the title and name and returns true. The 235 dp cap set
     * here overrides the 150 dp set at lookup; the final call passes false to reuse the view just
     * fetched.
     */
    public boolean refreshNickNameItem() {
        if (!isConversationAvailable()) {
            return false;
        }
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        boolean refreshed = true;
        if (item == null || !item.isExternalGroup()) {
            refreshed = false;
        }
        if (refreshed) {
            Logger3.logDebug(TAG, "refreshNickNameItem");
            getNickNameItem(true).setContentInfo(WwUtil.getStringRes(R.string.nick_name_title));
            getNickNameItem(true).setButtonTwo(getConversationDisplayName());
            getNickNameItem(true).setButtonTwoMaxWidth(WwUtil.dpToPxInt(235.0f));
            getNickNameItem(false).setRightIconType(1);
        }
        return refreshed;
    }

    /**
     * Education-industry corps get a different title; visibility and rule text come from
     * updateAntiSpamVisibility.
     */
    public void setupAntiSpamItem() {
        if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            this.mAntiSpamItemView.setContentInfo(WwUtil.getStringRes(R.string.anti_spam_title_education));
        } else {
            this.mAntiSpamItemView.setContentInfo(WwUtil.getStringRes(R.string.anti_spam_title));
        }
        this.mAntiSpamItemView.setRightArrowVisible(true);
        this.mAntiSpamItemView.setOnClickListener((view) -> {
            openAntiSpamRuleSetting(view);
        });
        updateAntiSpamVisibility();
    }

    /**
     * Static bridge used by the handler's message 102 to show the toast.
     */
    public static void onAddMemberToastStatic(ExternalGroupManagerEntranceSettingActivity activity, Integer memberCount) {
        activity.showAddMemberToast(memberCount);
    }

    /**
     * Static bridge used by the add-member callback to schedule the toast.
     */
    public static void postAddMemberToastStatic(ExternalGroupManagerEntranceSettingActivity activity, int memberCount) {
        activity.postAddMemberToast(memberCount);
    }

    /**
     * Member list intent for the engine's current conversation in mode 2; showAllMemberList starts
     * it with request code 5.
     */
    public Intent createGroupMemberIntent() {
        Intent intent = GroupMemberActivity.createIntent(this, GroupSettingEngine.getInstance2().getConversationId(), 2);
        intent.setClass(this, GroupMemberActivity.class);
        return intent;
    }

    /**
     * Two checks, either of which can stop the flow: the engine's add permission, then an auth
     * check with its own tip; only then does the contact picker open.
     */
    public void addMemberIfAllowed() {
        if (!ConversationEngine.getInstance().checkAddMemberAllowed(this, this.mConversationId)) {
            return;
        }
        if (GroupSettingEngine.getInstance2().checkAuthWithText(this, R.string.add_member_auth_tip)) {
            openGroupMemberSelect();
        }
    }

    /**
     * Hook for refreshRobotItem; returning false hides the robot row for an external group that
     * has no robots yet.
     */
    public boolean shouldShowRobotItem() {
        return false;
    }

    /**
     * Converts the pixel width to dp, rounded. For example, 1284 px at density 3 gives 428 + 0.5,
     * which counts as large; 1440 px at density 3.5 gives about 411.9, which does not.
     */
    public final boolean isLargeScreen() {
        return (((float) WwUtil.getScreenWidth()) / WwUtil.getDensity()) + 0.5f >= 428.0f;
    }

    /**
     * Sets the title immediately, then loads the creator asynchronously. The owner name and the
     * click that opens the contact card are set only on success; a nonzero error is logged and
     * leaves the row without a name. CRM_ROOM_UPDATE code 3 runs this again.
     */
    public final void setupOwnerItem() {
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        final CommonItemView commonItemView = (CommonItemView) findViewById(R.id.group_owner_item);
        commonItemView.setTitle(WwUtil.getStringRes(R.string.group_owner_title));
        commonItemView.getContentTitleTv().setTextColor(WwUtil.getThemeColor(this, R.attr.item_title_color));
        if (item != null) {
            UserService.get().getUserByIdWithScene(item.getCreatorVid(), 24, 0L, new IGetUserCallback() {
                @Override
                public void onResult(int errorCode, final User user) {
                    if (errorCode != 0) {
                        Logger3.logWarnDev(ExternalGroupManagerEntranceSettingActivity.this.TAG, errorCode);
                        return;
                    }
                    commonItemView.setRightText(user.getDisplayName());
                    commonItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExternalGroupManagerEntranceSettingActivity.this.openContactDetail(user);
                        }
                    });
                }
            });
        }
    }

    /**
     * Three routes, all opened with friend type 102. If the room is missing, the user is not
     * external, or the room is not a wechat room, the default detail page opens with no class
     * override. An external group uses the external-group detail class, and any other wechat room
     * uses the external contact class, both with scene 127.
     */
    public void openContactDetail(User user) {
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        ContactDetailActivity_Params contactDetailActivity_Params = new ContactDetailActivity_Params();
        contactDetailActivity_Params.conversationId = this.mConversationId;
        contactDetailActivity_Params.isFromWechatRecommemdation = false;
        contactDetailActivity_Params.fromGroupManagement = true;
        if (item == null || !ContactInfo.isExternalUser(user) || !item.isWechatRoom()) {
            ContactNavigator.get().startByFriendType_ContactDetailActivity(this, user, new FriendAddType(102), -1, null, new UserSceneType(this.mConversationId), contactDetailActivity_Params);
        } else if (item.isExternalGroup()) {
            ContactNavigator.get().startByFriendType_ContactDetailActivity(this, user, new FriendAddType(102), 127, ContactNavigator.get().getClassExternalGroupContactDetailActivity(), new UserSceneType(this.mConversationId), contactDetailActivity_Params);
        } else {
            ContactNavigator.get().startByFriendType_ContactDetailActivity(this, user, new FriendAddType(102), 127, ContactNavigator.get().getClassExternalContactDetailActivity(), new UserSceneType(this.mConversationId), contactDetailActivity_Params);
        }
    }

    /**
     * Empty hook; the template row is otherwise handled only through RoomTemplateHelper in
     * onActivityResult.
     */
    public final void setupRoomTemplateItem() {
    }

    /**
     * The prefix is joined to the time by three spaces. Creation time is in seconds, so it is
     * widened to long before multiplying by 1000; int multiplication would overflow for any
     * current time, such as 1,700,000,000 × 1000. With no item the row keeps its layout defaults.
     */
    public final void setupCreateTimeItem() {
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        CommonItemView commonItemView = (CommonItemView) findViewById(R.id.create_time_item);
        StringBuilder sb = new StringBuilder(WwUtil.getStringRes(R.string.create_time_prefix));
        sb.append("   ");
        if (item != null) {
            commonItemView.setTitle(sb.append(TimeFormatUtil.formatDateTime(((long) item.getCreateTime()) * 1000)).toString());
            commonItemView.getContentTitleTv().setTextColor(WwUtil.getThemeColor(this, R.attr.item_title_color));
            commonItemView.setRightIconType(0);
        }
    }

    /**
     * A null or empty notice becomes an empty string before updateNotificationDesc decides between
     * the placeholder and the text.
     */
    public final void setupNotificationItem() {
        this.mGroupNotificationItemTitle.setText(WwUtil.getStringRes(R.string.group_notification_title));
        this.mGroupNotificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalGroupManagerEntranceSettingActivity.this.openNotificationEdit();
            }
        });
        CharSequence noticeContent = GroupSettingEngine.getInstance2().getNoticeContent();
        String notice = noticeContent != null && noticeContent.length() > 0 ? noticeContent.toString() : "";
        updateNotificationDesc(notice);
    }

    /**
     * When the engine hides notices, only the description is hidden and the method returns early,
     * leaving the layout's visibility unchanged. A blank notice shows the placeholder; otherwise
     * the text is shown. In both of those cases the layout is made visible.
     */
    public final void updateNotificationDesc(String notice) {
        if (ConversationEngine.getInstance().isNoticeHidden(this.mConversationId)) {
            this.mGroupNOtificationDescTv.setVisibility(View.GONE);
            return;
        }
        if (StringUtil.isBlank(notice)) {
            this.mGroupNotificationItemStat.setVisibility(View.VISIBLE);
            this.mGroupNOtificationDescTv.setVisibility(View.GONE);
        } else {
            this.mGroupNotificationItemStat.setVisibility(View.GONE);
            this.mGroupNOtificationDescTv.setText(notice);
            this.mGroupNOtificationDescTv.setVisibility(View.VISIBLE);
        }
        this.mGroupNotificationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True for a group admin or the group owner; used to gate member removal.
     */
    public boolean isAdminOrOwner() {
        return MessageHelper.get().isGroupAdmin() || GroupSettingEngine.getInstance2().isGroupOwner();
    }

    /**
     * Editing the notice follows the same rule as managing members.
     */
    public boolean canEditNotification() {
        return canManageGroupMembers();
    }

    public final boolean hasGroupNotification() {
        CharSequence noticeContent = GroupSettingEngine.getInstance2().getNoticeContent();
        return noticeContent != null && noticeContent.length() > 0;
    }

    public Intent createNickNameEditIntent(GroupNickNameEditActivity.Param param) {
        return GroupNickNameEditActivity.createIntent(this, param);
    }

    /**
     * Request code 7 in both launching cases. An editor gets the editable screen with the entrance
     * flag and ticket. A non-editor with no notice gets an info dialog and no screen. A non-editor
     * with a notice opens it read-only, without the ticket.
     */
    public final void openNotificationEdit() {
        Intent intent = GroupNotificationEditActivity.createIntent(this, this.mConversationId);
        if (canEditNotification()) {
            intent.putExtra("extra_key_can_edit_notification", true);
            intent.putExtra("extra_key_is_from_enterprise_grp_manage", true);
            intent.putExtra("extra_key_enterprise_grp_manage_ticket", this.mTicketForQRCode);
            startActivityForResult(intent, 7);
        } else if (!hasGroupNotification()) {
            DialogHelper2.showMessageWithListener(this, null, WwUtil.getStringRes(R.string.notification_empty_tip), WwUtil.getStringRes(R.string.dialog_confirm), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
        } else {
            intent.putExtra("extra_key_can_edit_notification", false);
            startActivityForResult(intent, 7);
        }
    }

    /**
     * The whole member block is hidden when canShowMemberInfo refuses. Otherwise the add and
     * remove buttons follow the permission checks, the creator is marked when known, and the
     * callbacks return Kotlin Unit as null.
     */
    public void setupMemberView() {
        if (!canShowMemberInfo()) {
            mMemberInfoLayout.setVisibility(View.GONE);
            return;
        }

        this.mMemberView.setCanAddMem(canAddMember());
        this.mMemberView.setCanSubMem(canRemoveMember());
        if (this.mConverItem != null) {
            this.mMemberView.setCreatorId(this.mConverItem.getCreatorVid());
        }
        this.mMemberView.setConversationId(this.mConversationId);
        updateMemberLineColumn();
        this.mMemberView.setOnAddClick(() -> requestAddMember());
        this.mMemberView.setOnSubClick(() -> requestRemoveMember());
        this.mMemberView.setOnMemClick(user -> onMemberClicked(user));
        this.mMemberView.setOnAllMemberClick(() -> showAllMemberList());
        refreshMemberList();
    }

    /**
     * Returns early if the grid was never bound. The tip count is the size of the cached list, not
     * the engine count; for example, 37 cached members show 37 even if the engine reports more.
     */
    public void refreshMemberList() {
        GroupMemberInfoView memberView = this.mMemberView;
        if (memberView == null) {
            return;
        }
        memberView.setAllMemberTips(new Pair<>(WwUtil.getStringRes(R.string.all_member_title), WwUtil.formatStringRes(R.string.all_member_count_format, this.mSortedMemberList.size())));
        this.mMemberView.updateMemberList(this.mSortedMemberList);
    }

    /**
     * Empty hook run before the all-member list opens.
     */
    public void onAllMemberOpened() {
    }

    /**
     * Only adds the arrow to the customer service entry.
     */
    public final void setupMemberViewPlaceholderHook() {
        this.mCustomerServiceEntryView.setRightArrowVisible(true);
    }

    /**
     * Opens the detail page with friend type 102 and no detail-class override, scoped to this
     * conversation.
     */
    public final void showContactDetail(User user) {
        ContactNavigator.get().startByFriendType_ContactDetailActivity(this, user, 102, -1, false, new UserSceneType(this.mConversationId));
    }

    /**
     * Returns null as Unit because the grid takes Kotlin function callbacks.
     */
    private Unit onMemberClicked(User user) {
        showContactDetail(user);
        return null;
    }

    /**
     * Requires the remove-auth check. The picker is pointed at the remove activity class and uses
     * request code 116, whose result calls removeMembers.
     */
    private Unit requestRemoveMember() {
        if (GroupSettingEngine.getInstance2().checkAuthWithText(this, R.string.remove_member_auth_tip)) {
            Intent removeIntent = ContactChooseService.get().obtainIntentGroupSettingRemove(this, GroupSettingEngine.getInstance2().getConversationId(), 20);
            removeIntent.setClass(this, ContactNavigator.get().getClassGroupMemberRemoveActivity());
            startActivityForResult(removeIntent, 116);
        }
        return null;
    }

    /**
     * The operable check shows its own tip when it fails; only then is the add flow attempted.
     */
    private Unit requestAddMember() {
        if (ConversationEngine.checkConversationOperable(this, new ConversationID(this.mConversationId), WwUtil.getStringRes(R.string.add_member_check_tip))) {
            addMemberIfAllowed();
        }
        return null;
    }

    /**
     * Only conversation type 1 opens the list; the click is reported twice and the list uses
     * request code 5.
     */
    private Unit showAllMemberList() {
        if (GroupSettingEngine.getInstance2().getConversationType() == 1) {
            SS.reportEvent(78502618, "check_memberlist", 1);
            SS.reportEvent(79503205, "customer_group_app_profile_member", 1);
            onAllMemberOpened();
            startActivityForResult(createGroupMemberIntent(), 5);
        }
        return null;
    }

    /**
     * Refused when the room is read-only or forbids adding members; otherwise the engine's
     * availability decides.
     */
    public final boolean canAddMember() {
        if (!isConvItemS0() && !isConvItemE6()) {
            return isConversationAvailable();
        }
        return false;
    }

    /**
     * Adding must be allowed, the user must be an admin or owner, and the conversation type must
     * be 1.
     */
    public final boolean canRemoveMember() {
        return canAddMember() && isAdminOrOwner() && GroupSettingEngine.getInstance2().getConversationType() == 1;
    }

    /**
     * Read-only flag of the cached item; false when there is no item.
     */
    public final boolean isConvItemS0() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return false;
        }
        return conversationItem.isReadOnly();
    }

    /**
     * Localized text shown in place of message content type 11.
     */
    public static String getPlaceholderMessageText() {
        return StringReplacer.getLocalizedString(R.string.message_special_desc);
    }

    /**
     * Previews at most the first two welcome items, joined with no separator; for example, a text
     * item then an image gives the text followed by the image description, and a third item is
     * ignored. Null items are skipped, and an empty or missing list gives an empty preview.
     */
    public final CharSequence buildWelcomeMsgPreview() {
        WwCustomer.WelcomMsgDataInfo welcomeMsgInfo = getWelcomeMsgInfo();
        if (welcomeMsgInfo != null && welcomeMsgInfo.data != null && welcomeMsgInfo.data.items.length != 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (welcomeMsgInfo.data.items[0] != null) {
                spannableStringBuilder.append(buildMessageText(MessageHelper.get().buildTemp(welcomeMsgInfo.data.items[0].contentType, welcomeMsgInfo.data.items[0].content)));
            }
            if (welcomeMsgInfo.data.items.length > 1 && welcomeMsgInfo.data.items[1] != null) {
                spannableStringBuilder.append(buildMessageText(MessageHelper.get().buildTemp(welcomeMsgInfo.data.items[1].contentType, welcomeMsgInfo.data.items[1].content)));
            }
            return spannableStringBuilder;
        }
        return "";
    }

    public final void reportExternalBotClick() {
        if (isExternalOrWechatConv()) {
            SS.reportCount(SS.EmCountReportItem.EXTERNAL_BOT_LIST, 1);
        }
    }

    /**
     * Hands the click to the anti-spam helper together with the group manager intent.
     */
    private void openAntiSpamRuleSetting(View view) {
        GroupAntiSpamRuleHelper.INSTANCE.onAntiSpamModuleEntryClicked(this, this.createGroupManagerIntent(), this.mConversationId);
    }

    /**
     * Mode 2 decides visibility, and the helper then loads the rule info into the row whether or
     * not it is shown.
     */
    public final void updateAntiSpamVisibility() {
        GroupAntiSpamRuleHelper groupAntiSpamRuleHelper = GroupAntiSpamRuleHelper.INSTANCE;
        boolean shouldApply = groupAntiSpamRuleHelper.shouldApplyAntiSpam(this.mConversationId, 2);
        this.mAntiSpamItemView.setVisibility(shouldApply ? 0 : View.GONE);
        groupAntiSpamRuleHelper.loadAntiSpamRuleInfo(this.mAntiSpamItemView, this.mConversationId);
    }

    /**
     * A muted group shows a fixed placeholder instead of its real name, and mGroupName stores
     * whichever text this returns.
     */
    public String getGroupNameText() {
        return GroupSettingEngine.getInstance2().checkGroupMuted() ? WwUtil.getStringRes(R.string.group_name_muted) : GroupSettingEngine.getInstance2().getConversationName();
    }

    /**
     * Turns a message item into plain preview text. For rich text, each part of the normalized
     * message is read: types 0 and 3 are parsed as text, type 5 as an at-message, type 11 becomes
     * the placeholder, and other types add nothing. A link gives the mini-program or link
     * description, and an image gives the image description. Anything else, including a rich item
     * whose entity is not a RichMessage, gives an empty string.
     */
    public final String buildMessageText(IMsgItem iMsgItem) {
        WwRichmessageBase.RichMessage richMessage;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (MessageHelper.get().isInstanceOfRichTxtMessageItem(iMsgItem)) {
            if (iMsgItem.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
                WwRichmessageBase.RichMessage normalizeMessage = MessageHelper.get().normalizeMessage((WwRichmessageBase.RichMessage) iMsgItem.getMessageEntity());
                int index = 0;
                while (index < normalizeMessage.messages.length) {
                    WwRichmessageBase.Message message = normalizeMessage.messages[index];
                    int contentType = message.contentType;
                    if (contentType == 0 || contentType == 3) {
                        richMessage = normalizeMessage;
                        spannableStringBuilder.append(MessageHelper.get().parseAsTextMessageForMessageContent(message));
                    } else if (contentType != 5) {
                        richMessage = normalizeMessage;
                        if (contentType == 11) {
                            spannableStringBuilder.append(getPlaceholderMessageText());
                        }
                    } else {
                        richMessage = normalizeMessage;
                        WwRichmessage.AtMessage atMessage = null;
                        // A parse failure leaves the at-message null, and parseAtMessage is still
                        // called with it.
                        try {
                            atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
                        } catch (Exception ignored) {
                        }
                        spannableStringBuilder.append(MessageHelper.get().parseAtMessage(atMessage, null));
                    }
                    index++;
                    normalizeMessage = richMessage;
                }
                return spannableStringBuilder.toString();
            }
        } else if (MessageHelper.get().isInstanceOfLinkMessageItem(iMsgItem)) {
            LinkMessageProto.LinkMessage linkMessage = TypeUtil.castOrNull(iMsgItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
            if (linkMessage == null) {
                return "";
            }
            if (MessageHelper.get().isWeiXinAppMsg(linkMessage)) {
                return WwUtil.getStringRes(R.string.weixin_app_msg_desc);
            }
            return WwUtil.getStringRes(R.string.link_msg_desc);
        } else if (MessageHelper.get().isInstanceOfImageItem(iMsgItem)) {
            return WwUtil.getStringRes(R.string.image_msg_desc);
        }
        return "";
    }

    /**
     * Publishes CRM_ROOM_UPDATE with code 2, carrying the remote id and new name for other
     * subscribers; onTPFEvent here takes no action for code 2. It then reevaluates the top bar,
     * which may show the name.
     */
    public final void updateGroupNameDisplay(String name) {
        this.mGroupNameView.setContentInfo(name);
        if (this.mConverItem != null) {
            WwUtil.getSingletonHelper().publish("CRM_ROOM_UPDATE", 2, 0, 0, new Pair2<>(this.mConverItem.getRemoteId(), name));
        }
        updateTopBarByScroll();
    }

    /**
     * Clears the name row's right text and widens its cap to 210 dp.
     */
    public final void resetGroupNameButton() {
        this.mGroupNameView.setButtonTwo("");
        this.mGroupNameView.setButtonTwoMaxWidth(WwUtil.dpToPxInt(210.0f));
    }

    /**
     * The name row stays visible but loses its arrow.
     */
    public final void showGroupNameItem() {
        this.mGroupNameView.setVisibility(View.VISIBLE);
        this.mGroupNameView.setRightArrowVisible(false);
    }

    /**
     * True for an enterprise admin or self-rule owner who is not a group admin; such users are
     * shown a tip naming the creator instead of the welcome editor.
     */
    public final boolean canEditWelcomeMsg() {
        boolean isCurrentEnterpriseAdmin = CorpManager.get().isCurrentEnterpriseAdmin();
        boolean isSelfRuleGroupOwner = AbilityManager.get().isSelfRuleGroupOwner();
        return (isCurrentEnterpriseAdmin || isSelfRuleGroupOwner) && !MessageHelper.get().isGroupAdmin();
    }

    /**
     * Treats every missing level, whether info, data or items, and an empty item array as empty.
     */
    public final boolean isWelcomeMsgEmpty() {
        WwCustomer.WelcomMsgDataInfo welcomeMsgInfo = getWelcomeMsgInfo();
        if (welcomeMsgInfo == null) {
            return true;
        }
        WwCustomer.WelcomeMsgDataV2List welcomeMsgDataV2List = welcomeMsgInfo.data;
        if (welcomeMsgDataV2List == null) {
            return true;
        }
        WwCustomer.WelcomeMsgDataV2[] welcomeMsgDataV2Arr = welcomeMsgDataV2List.items;
        if (welcomeMsgDataV2Arr == null) {
            return true;
        }
        if (welcomeMsgDataV2Arr.length <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Parses the welcome bytes from the conversation extras; any Throwable, including a missing
     * item, is logged and gives null.
     */
    public final WwCustomer.WelcomMsgDataInfo getWelcomeMsgInfo() {
        WwCustomer.WelcomMsgDataInfo welcomMsgDataInfo = null;
        try {
            welcomMsgDataInfo = WwCustomer.WelcomMsgDataInfo.parseFrom(this.mConverItem.getConversation().getConvExtra().welcomeMessage);
            return welcomMsgDataInfo;
        } catch (Throwable th) {
            Logger3.logWarnDev(TAG, "getWelcomeMsg", th.getMessage());
            return welcomMsgDataInfo;
        }
    }

    /**
     * The row is hidden when there is no item, when the login user is an inner customer server,
     * when the engine does not support group robots, or when an external group has no robots and
     * shouldShowRobotItem is false. It is also hidden while the corp has robots switched off.
     * Otherwise it shows the robot count or a none text. The first two early returns skip
     * refreshAutoReplyItem; the other paths all reach it.
     */
    public final void refreshRobotItem() {
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        if (item == null) {
            this.mGroupRobotItemView.setVisibility(View.GONE);
            return;
        }
        User loginUser = MK.service(IAccount.class).getLoginUser();
        if (loginUser != null && loginUser.isInnerCustomerServer()) {
            this.mGroupRobotItemView.setVisibility(View.GONE);
            return;
        }
        List<User> groupRobotUsers = GroupSettingEngine.getInstance2().getGroupRobotUsers();
        if (!ConversationEngine.getInstance().isGroupRobotSupported(this.mConversationId) || (item.isExternalGroup() && groupRobotUsers.size() <= 0 && !shouldShowRobotItem())) {
            this.mGroupRobotItemView.setVisibility(View.GONE);
        } else if (!CorpManager.get().isGroupRobotOpen()) {
            this.mGroupRobotItemView.setVisibility(View.GONE);
        } else {
            this.mGroupRobotItemView.setRightText(groupRobotUsers.size() > 0 ? WwUtil.formatStringRes(R.string.robot_count_format, Integer.valueOf(groupRobotUsers.size())) : WwUtil.getStringRes(R.string.robot_none));
            this.mGroupRobotItemView.setVisibility(View.VISIBLE);
        }
        refreshAutoReplyItem();
    }

    /**
     * The on or off text follows the engine's starred flag. When the row is shown, the nearest
     * visible row above it gets a bottom divider.
     */
    public final void refreshAutoReplyItem() {
        if (isAutoReplyEnabled()) {
            ViewUtil.setVisible(this.mAutoReplyItemView, true);
            String rightText;
            if (GroupSettingEngine.getInstance2().isStarred()) {
                rightText = WwUtil.getStringRes(R.string.auto_reply_right_text_on);
            } else {
                rightText = WwUtil.getStringRes(R.string.auto_reply_right_text_off);
            }
            this.mAutoReplyItemView.setRightText(rightText);
            ExternalGroupManagerEntranceSettingActivity.updatePreviousItemDivider(this.mAutoReplyItemView);
            return;
        }
        ViewUtil.setVisible(this.mAutoReplyItemView, false);
    }

    /**
     * A click sends a customer server, or anyone in a group whose creator vid is not external, to
     * the robot assistant settings. Otherwise it opens the enterprise auto-reply screen with
     * request code 12, and an OK result refreshes the robot and auto-reply rows.
     */
    public final void setupAutoReplyItem() {
        if (isAutoReplyEnabled()) {
            this.mAutoReplyItemView.setVisibility(View.VISIBLE);
            this.mAutoReplyItemView.setContentInfo(WwUtil.getStringRes(R.string.auto_reply_title));
            this.mAutoReplyItemView.setRightArrowVisible(true);
            this.mAutoReplyItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AbilityManager.get().isSelfCustomerServer() || !ContactInfo.isExternalVid(ExternalGroupManagerEntranceSettingActivity.this.mConverItem.getCreatorVid())) {
                        WwUtil.startActivitySimple(ExternalGroupManagerEntranceSettingActivity.this, new Intent(ExternalGroupManagerEntranceSettingActivity.this, GroupRobotAssistantSettingActivity.class));
                        return;
                    }
                    AbilityManager.get().startEnterpriseAutoReplyWwbActivity(ExternalGroupManagerEntranceSettingActivity.this, 12, ExternalGroupManagerEntranceSettingActivity.this.mConversationId);
                }
            });
            return;
        }
        this.mAutoReplyItemView.setVisibility(View.GONE);
    }

    /**
     * Debounces the success toast: any pending message 102 is dropped and a new one fires after
     * 2500 ms with the count taken before the add. Two adds within 2.5 s therefore give one toast.
     */
    public final void postAddMemberToast(int memberCount) {
        Logger3.logDebug(this.TAG, "showAddMemberToast", "memberCount", Integer.valueOf(memberCount));
        this.mHandler.removeMessages(102);
        Message obtainMessage = this.mHandler.obtainMessage();
        obtainMessage.what = 102;
        obtainMessage.obj = Integer.valueOf(memberCount);
        this.mHandler.sendMessageDelayed(obtainMessage, 2500);
    }

    /**
     * Shows success if no earlier count was given or the real count has grown; for example, 10
     * before and 12 now shows the toast, while 10 and 10 shows nothing.
     */
    public final void showAddMemberToast(Integer memberCount) {
        int count = ConversationEngine.getInstance().getRealMemberCount(this.mConversationId);
        Logger3.logDebug(this.TAG, "doShowAddMemberToast", "memberCount", memberCount, "count", Integer.valueOf(count));
        if (memberCount == null || count > memberCount.intValue()) {
            ToastUtil.show(R.string.add_member_success, 1);
        }
    }

    /**
     * Empty hook run after initView and on event code 102.
     */
    public void onMemberInfoUpdated() {
    }

    /**
     * Hidden for conversation type 4, when the engine hides the member list, when the item hides
     * members, or when isWelcomeMsgEntranceShown is true; that last check is also true when there
     * is no cached item.
     */
    public final boolean canShowMemberInfo() {
        return GroupSettingEngine.getInstance2().getConversationType() != 4 && !ConversationEngine.getInstance().isMemberListHidden(this.mConversationId) && !isConvItemQ4() && !isWelcomeMsgEntranceShown();
    }

    /**
     * Asks the engine to sync the cached conversation; with no item nothing is requested.
     */
    public final void refreshConversation() {
        if (this.mConverItem != null) {
            ConversationEngine.getInstance().syncConversation(this.mConverItem.getConversationId());
        }
    }

    /**
     * Shows the item only when the welcome gate passes, with either the empty-state marker or a
     * preview. Each call sets a new click listener, replacing the old one; updateView and
     * CRM_ROOM_UPDATE code 4 both call it again.
     */
    public void setupWelcomeMsgItem() {
        boolean isShowGroupWelcomeMsgSetEntrance = isWelcomeMsgEnabledCheck();
        if (isShowGroupWelcomeMsgSetEntrance) {
            mGrpWelcomeMessageItemView.setVisibility(View.VISIBLE);
            if (isWelcomeMsgEmpty()) {
                this.mGrpWelcomeMessageState.setVisibility(View.VISIBLE);
                this.mGrpWelcomeMessageSubTitle.setVisibility(View.GONE);
            } else {
                this.mGrpWelcomeMessageState.setVisibility(View.GONE);
                this.mGrpWelcomeMessageSubTitle.setVisibility(View.VISIBLE);
                this.mGrpWelcomeMessageSubTitle.setText(buildWelcomeMsgPreview());
            }
            this.mGrpWelcomeMessageItemView.setOnClickListener((v) -> {
                // Users allowed by canEditWelcomeMsg get a tip naming the creator and no editor;
                // everyone else opens the confirm screen with request code 11 and the parsed
                // welcome info, provided the conversation is present.
                if (canEditWelcomeMsg()) {
                    DialogHelper2.showMessageWithListener(ExternalGroupManagerEntranceSettingActivity.this, null, WwUtil.formatStringRes(R.string.welcome_msg_creator_tip, ConversationEngine.getInstance().getCreatorName(ExternalGroupManagerEntranceSettingActivity.this.mConverItem.getCreatorVid(), this.mConversationId)), WwUtil.getStringRes(R.string.dialog_confirm), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    });
                    return;
                }
                if (ExternalGroupManagerEntranceSettingActivity.this.mConverItem.getConversation() != null) {
                    AbilityManager.get().startEnterpriseGrpWelcomeMsgConfirmActivity(ExternalGroupManagerEntranceSettingActivity.this, 11, ExternalGroupManagerEntranceSettingActivity.this.mConverItem.getId(), getWelcomeMsgInfo());
                }
            });
        } else {
            mGrpWelcomeMessageItemView.setVisibility(View.GONE);
        }

    }

    /**
     * True when there is no cached item or the item is invalid; canShowMemberInfo uses it to hide
     * the member block.
     */
    public boolean isWelcomeMsgEntranceShown() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return true;
        }
        return conversationItem.isInvalid();
    }

    /**
     * Inner-room flag of the cached item, false without an item; it restricts outside contacts in
     * openGroupMemberSelect.
     */
    public final boolean isWelcomeMsgEntranceShown2() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return false;
        }
        return conversationItem.isInnerRoom();
    }

    /**
     * Clears the title, subtitle and right button shown while the header is scrolled away.
     */
    public final void resetTopBarButtons() {
        this.mTopBarView.setButton(2, 0, "");
        this.mTopBarView.setSubTitleButton(0, "");
        this.mTopBarView.setButton(8, 0, 0);
    }

    /**
     * Shows the group name, or a muted title, and a QR button that opens the QR screen; only
     * external groups also get a subtitle.
     */
    public final void updateTopBarButtons() {
        this.mTopBarView.setButton(2, 0, GroupSettingEngine.getInstance2().checkGroupMuted() ? WwUtil.getStringRes(R.string.top_bar_muted_title) : getGroupNameText());
        this.mTopBarView.setButton(8, R.drawable.icon_qr_code, 0);
        this.mTopBarView.getButton(8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExternalGroupManagerEntranceSettingActivity.this.openGroupQrCode();
            }
        });
        ConversationItem item = ConversationEngine.getInstance().getItemById(this.mConversationId);
        if (item != null && item.isExternalGroup()) {
            updateTopBarSubTitle(item);
        }
    }

    // the top bar shows the group title once the header has scrolled out of view
    public final void updateTopBarByScroll() {
        // A height of 0 means the header has not been laid out yet, so the bar is reset. For
        // example, with a 600 px header and 100 px padding, a scroll of 550 leaves 50 < 100 and
        // the title is shown, while a scroll of 400 leaves 200 and the bar is reset.
        if (mHeaderLayout.getHeight() != 0 && mHeaderLayout.getHeight() - this.nowScrollY < this.scrollPadding) {
            updateTopBarButtons();
        } else {
            resetTopBarButtons();
        }

    }

    /**
     * Chooses the subtitle like setupQrCodeItem, except that there is no big-room case and the
     * default text is the subtitle variant.
     */
    public final void updateTopBarSubTitle(ConversationItem conversationItem) {
        if (conversationItem == null || conversationItem.getConversation() == null) {
            this.mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(R.string.room_default_subtitle));
            return;
        }
        Conversation conversation = conversationItem.getConversation();
        if (conversation.IsExternalCRMRoomWWA() || conversation.IsExternalCRMRoomWWB()) {
            this.mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(R.string.corp_room_desc));
        } else if (conversation.IsExternalCRMRoomWX()) {
            this.mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(R.string.wechat_room_desc));
        } else {
            this.mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(R.string.room_default_subtitle));
        }
    }

    /**
     * Internal-only flag of the cached item, false without an item; it turns off outside contacts
     * in the picker.
     */
    public final boolean isConvItemQ5() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return false;
        }
        return conversationItem.isInternalOnly();
    }

    /**
     * Member-hidden flag, false without an item; it hides the member block.
     */
    public final boolean isConvItemQ4() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return false;
        }
        return conversationItem.isMemberHidden();
    }

    /**
     * Add-forbidden flag, false without an item; it blocks canAddMember.
     */
    public final boolean isConvItemE6() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return false;
        }
        return conversationItem.isAddMemberForbidden();
    }

    /**
     * External-add-forbidden flag, false without an item; it turns off outside contacts in the
     * picker.
     */
    public final boolean isConvItemF2() {
        ConversationItem conversationItem = this.mConverItem;
        if (conversationItem == null) {
            return false;
        }
        return conversationItem.isExternalAddForbidden();
    }

    /**
     * Asks the engine every time rather than reading the cached item.
     */
    public final boolean isConversationAvailable() {
        return ConversationEngine.getInstance().isConversationAvailable(this.mConversationId);
    }

    /**
     * True for an external group or a wechat room; it gates the bot report and relaxes the
     * inner-room rule for outside contacts.
     */
    public final boolean isExternalOrWechatConv() {
        ConversationItem conversationItem = this.mConverItem;
        boolean result = false;
        if (conversationItem == null) {
            return false;
        }
        if (conversationItem.isExternalGroup() || this.mConverItem.isWechatRoom()) {
            result = true;
        }
        return result;
    }

    /**
     * Walks back through earlier siblings within the same parent and gives a bottom divider to the
     * first visible CommonItemView whose divider level is below 2. The walk ends without changes
     * when the index goes below zero, and a view with no ViewGroup parent is ignored.
     */
    public static void updatePreviousItemDivider(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) WwUtil.castTo(parent);
            int indexOfChild = viewGroup.indexOfChild(view);
            View childAt;
            do {
                indexOfChild--;
                if (indexOfChild < Math.max(0, indexOfChild - 3)) {
                    return;
                }
                childAt = viewGroup.getChildAt(indexOfChild);
            } while (!(childAt instanceof CommonItemView) || !ViewUtil.isVisible(childAt) || ViewUtil.getDividerLevel(childAt, 1) >= 2);
            ((CommonItemView) WwUtil.castTo(childAt)).setBottomDividerType(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The template helper sees every result first, whatever the request code.
        RoomTemplateHelper.INSTANCE.handleActivityResult(requestCode, resultCode, intent);
        // Dispatch by request code: 2 rename, 100 add members, 116 remove members, 7 notice, 8
        // manager (result 1 closes the page), 10 nickname, 11 welcome (no action), 12 auto-reply.
        // Any other code refreshes the anti-spam row. The early returns in the 100 and 116
        // branches skip super.onActivityResult.
        if (requestCode != 2) {
            if (requestCode != 100) {
                if (requestCode != 116) {
                    if (requestCode == 7) {
                        if (resultCode == -1) {
                            updateNotificationDesc(intent.getStringExtra("extra_key_group_notification"));
                        }
                    } else if (requestCode == 8) {
                        if (resultCode == 1) {
                            finish();
                        }
                    } else if (requestCode == 10) {
                        if (resultCode == -1) {
                            refreshNickNameItem();
                        }
                    } else if (requestCode != 11) {
                        if (requestCode != 12) {
                            updateAntiSpamVisibility();
                            onExtraRefresh();
                        } else if (resultCode == -1) {
                            refreshRobotItem();
                        }
                    }
                } else if (intent != null) {
                    // Removal needs a network: without one, a toast is shown and nothing is
                    // removed.
                    if (!NetworkUtil.isNetworkConnected()) {
                        ToastUtil.show(R.string.remove_member_network_error, 2);
                        return;
                    }
                    IContactItem[] selectedResultFromIntent = ContactChooseService.get().getSelectedResultFromIntent(intent);
                    if (selectedResultFromIntent != null) {
                        ArrayList<User> removedUsers = new ArrayList<>();
                        for (IContactItem contactItem : selectedResultFromIntent) {
                            removedUsers.add(contactItem.getUser());
                        }
                        // The result arrives in onRemoveMembersResult; the anti-spam refresh runs
                        // without waiting for it.
                        GroupSettingEngine.getInstance2().removeMembers(removedUsers, this.removeMembersCallback);
                        updateAntiSpamVisibility();
                        onExtraRefresh();
                    }
                }
            } else if (intent != null) {
                IContactItem[] selectedContacts = ContactChooseService.get().getSelectedResultFromIntent(intent);
                // An empty or absent selection ends the flow with no change.
                if (WwUtil.isEmptyArray(selectedContacts)) {
                    return;
                }
                final ArrayList selectedUsers = new ArrayList<>();
                final ArrayList<User> wechatUsers = new ArrayList<>();
                for (IContactItem contactItem : selectedContacts) {
                    selectedUsers.add(contactItem.getUser());
                }
                Logger3.logWarnDev(this.TAG, "onActivityResult ", Integer.valueOf(GroupSettingEngine.getInstance2().getConversationType()), Integer.valueOf(selectedUsers.size()), Integer.valueOf(WwUtil.getCollectionSize(wechatUsers)));
                // Without invite confirmation, checkMemberInviteConfirm may take over and end the
                // flow; otherwise the current count is saved before adding so the toast can detect
                // growth. With invite confirmation, a share message is sent instead, and result
                // codes 0 or 6 set result 1 and close this page.
                if (!GroupSettingEngine.needInviteConfirm(GroupSettingEngine.getInstance2().getConversationId(), selectedUsers)) {
                    if (GroupSettingEngine.getInstance2().checkMemberInviteConfirm(this, selectedContacts)) {
                        return;
                    }
                    this.mGroupMemberNumber = ConversationEngine.getInstance().getMemberCount(this.mConversationId);
                    GroupSettingEngine.getInstance2().addMembersMergeWxFriend(selectedUsers, wechatUsers, "", GroupSettingEngine.fetchShareMessageData(), new ConversationService.IConversationAddMemberOperateCallback() {
                        @Override
                        public void onResult(int errorCode, Conversation conversation, String errorMsg, RoomTipProto.MultiRoomTipsList multiRoomTipsList, User[] failedUsers) {
                            Logger3.logAssert(ExternalGroupManagerEntranceSettingActivity.this.TAG, "add member err ", Integer.valueOf(errorCode), errorMsg);
                            // On success the toast is scheduled and CRM_ROOM_UPDATE code 1 is
                            // published, which onTPFEvent here turns into a member reload.
                            if (errorCode == 0) {
                                ExternalGroupManagerEntranceSettingActivity.postAddMemberToastStatic(ExternalGroupManagerEntranceSettingActivity.this, ExternalGroupManagerEntranceSettingActivity.this.mGroupMemberNumber);
                                WwUtil.getSingletonHelper().publish("CRM_ROOM_UPDATE", 1, 0, 0, null);
                            } else if (!NetworkUtil.isNetworkConnected()) {
                                ToastUtil.show(R.string.network_error, 1);
                            } else {
                                // Error code 1 with no message gets a default text; each failed
                                // user becomes a wechat or plain contact item so the error handler
                                // can list them.
                                if (errorCode == 1 && TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = WwUtil.getStringRes(R.string.add_member_default_error);
                                }
                                List contactItems = new ArrayList<>();
                                if (WwUtil.getArraySize(failedUsers) > 0) {
                                    for (User user : failedUsers) {
                                        if (user.hasWechatInfo()) {
                                            contactItems.add(ContactNavigator.get().initWechatFriendItem(1, user, false));
                                        } else {
                                            contactItems.add(ContactNavigator.get().initContactItem(1, user, false));
                                        }
                                    }
                                }
                                ConversationEngine.handleErrorCode(ExternalGroupManagerEntranceSettingActivity.this, errorCode, errorMsg, Boolean.FALSE, selectedUsers, conversation, (IContactItem[]) contactItems.toArray(new IContactItem[WwUtil.getCollectionSize(contactItems)]), multiRoomTipsList);
                            }
                        }
                    });
                } else if (WwUtil.getCollectionSize(wechatUsers) <= 0) {
                    GroupSettingEngine.getInstance2().shareMessageToMembers(selectedUsers, this.mConversationId, GroupSettingEngine.fetchShareMessageData(), new ShareMessageCallback() {
                        @Override
                        public void onResult(int errorCode, String errorMsg) {
                            Logger3.logDebug(ExternalGroupManagerEntranceSettingActivity.this.TAG, "GcreateGroupConversation() onResult errorCode: ", Integer.valueOf(errorCode));
                            if (errorCode == 0 || errorCode == 6) {
                                ExternalGroupManagerEntranceSettingActivity.this.setResult(1);
                                ExternalGroupManagerEntranceSettingActivity.this.finish();
                            } else if (ConversationEngine.handleErrorCode(ExternalGroupManagerEntranceSettingActivity.this, errorCode, errorMsg, Boolean.TRUE, selectedUsers)) {
                                Logger3.logAssert(ExternalGroupManagerEntranceSettingActivity.this.TAG, "GcreateGroupConversation() create group err " + errorCode);
                                if (!NetworkUtil.isNetworkConnected()) {
                                    ToastUtil.show(R.string.network_error, 1);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            if (intent != null) {
                // Request 2 renames using the returned name when data came back; a reload is
                // scheduled either way.
                modifyGroupName2(intent.getStringExtra("name"));
            }
            postRefreshDelayed(500);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * An empty ticket uses the plain rename call; otherwise the ticketed call is used. Both report
     * through onModifyGroupNameResult.
     */
    public final void modifyGroupName2(String name) {
        if (StringUtil.isEmpty(this.mTicketForQRCode)) {
            GroupSettingEngine.getInstance2().modifyConversationName(name, new IModifyConversationNameCallback() {
                @Override
                public void onResult(int errorCode, Conversation conversation, String errorMsg) {
                    ExternalGroupManagerEntranceSettingActivity.this.onModifyGroupNameResult(errorCode, conversation, errorMsg);
                }
            });
            return;
        }
        GroupSettingEngine.getInstance2().modifyConversationNameWithTicket(name, new IModifyConversationNameCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errorMsg) {
                ExternalGroupManagerEntranceSettingActivity.this.onModifyGroupNameResult(errorCode, conversation, errorMsg);
            }
        }, this.mTicketForQRCode);
    }

    /**
     * When the shared error handler does not handle the code: 5101 shows the server message or a
     * default, another nonzero code shows a network toast if offline, and 48 shows a limit dialog.
     * Other codes are only logged. Whatever the outcome, the shown name is then replaced with the
     * name inside the returned conversation.
     */
    public final void onModifyGroupNameResult(int errorCode, Conversation conversation, String errorMsg) {
        Logger3.logDebug(this.TAG, "modifyGroupName()-->onResult:", Integer.valueOf(errorCode));
        ConversationEngine.getInstance();
        if (!ConversationEngine.handleErrorCode(this, errorCode, errorMsg, Boolean.FALSE)) {
            if (errorCode == 5101) {
                DialogHelper2.showMessage(this, null, TextUtils.isEmpty(errorMsg) ? WwUtil.getStringRes(R.string.modify_name_default_error) : errorMsg, WwUtil.getStringRes(R.string.dialog_confirm), null);
            } else if (errorCode != 0) {
                Logger3.logAssert(this.TAG, "modify name err " + errorCode);
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.show(R.string.network_error, 1);
                } else if (48 == errorCode) {
                    DialogHelper2.showMessage(this, null, TextUtils.isEmpty(errorMsg) ? WwUtil.getStringRes(R.string.modify_name_limit_error) : errorMsg, WwUtil.getStringRes(R.string.dialog_confirm_alt), null);
                }
            }
        }
        String name = conversation.getInfo().name;
        this.mGroupName = name;
        updateGroupNameDisplay(name);
    }

    /**
     * Unsubscribes, drops all pending handler messages so that no delayed reload or toast runs on
     * a destroyed page, and resets the engine's member cache.
     */
    @Override
    public void onDestroy() {
        WwUtil.getSingletonHelper().unsubscribe(this.TOPICS, this);
        this.mHandler.removeCallbacksAndMessages(null);
        GroupSettingEngine.getInstance2().resetMemberCache();
        super.onDestroy();
    }

    /**
     * For conversation updates, code 102 runs the member-info hook, 104 and 116 clear the cache
     * and reload, and 256 refreshes from the cache or schedules a reload when it is empty. A
     * conversation-background change closes the page, a remark change reloads, and CRM_ROOM_UPDATE
     * handles codes 1, 3 and 4. Any Throwable is logged and swallowed.
     */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object data) {
        Logger3.logInfo("CustomerServiceLog", "update event topic=" + topic + " msgCode=" + msgCode);
        try {
            if (TextUtils.equals(topic, "event_topic_conversation_updata")) {
                Logger3.logTrace(TAG, "onTPFEvent topic", topic, "msgCode", msgCode);
                if (msgCode != 102) {
                    if (msgCode != 104 && msgCode != 116) {
                        if (msgCode == 256) {
                            List<WwConversation.ConvMember> sortedMemberList = this.mSortedMemberList;
                            if (sortedMemberList != null && sortedMemberList.size() > 0) {
                                refreshMemberList();
                            } else {
                                postRefreshDelayed(500);
                            }
                        }
                    } else {
                        this.mSortedMemberList.clear();
                        postRefreshDelayed(500);
                    }
                } else {
                    onMemberInfoUpdated();
                }
            } else if (topic.equals("topic_set_conv_bg_success")) {
                finish();
            } else if (topic.equals("has_changed_remark")) {
                this.mSortedMemberList.clear();
                postRefreshDelayed(500);
            } else if (topic.equals("CRM_ROOM_UPDATE")) {
                if (msgCode == 1) {
                    if (mServiceRoomData != null) {
                        // With room data, the room is refetched and the cached item updated before
                        // the reload; a nonzero error or missing item leaves the page as it is.
                        AbilityManager.get().FetchConversationByRoomInfo(mServiceRoomData, new ICreateConversationCallback() {
                            @Override
                            public void onResult(int errorCode, Conversation conversation) {
                                if (errorCode == 0) {
                                    ConversationItem item = ConversationEngine.getInstance().getItemById(ExternalGroupManagerEntranceSettingActivity.this.mConversationId);
                                    if (item != null) {
                                        item.updateConversation(conversation);
                                        ExternalGroupManagerEntranceSettingActivity.this.mSortedMemberList.clear();
                                        ExternalGroupManagerEntranceSettingActivity.this.postRefreshDelayed(500);
                                    }
                                }
                            }
                        });
                    } else {
                        this.mSortedMemberList.clear();
                        postRefreshDelayed(500);
                    }
                } else if (msgCode == 3) {
                    setupOwnerItem();
                    setupGroupManageItem();
                } else if (msgCode == 4) {
                    setupWelcomeMsgItem();
                }
            }
        } catch (Throwable th) {
            Logger3.logWarnDev(TAG, "onTPFEvent throwable", topic, msgCode, th.getMessage());
        }
    }

    /**
     * Only button 1, the back icon, is handled.
     */
    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (buttonId == 1) {
            doBackClicked();
        }
    }

    public final void doBackClicked() {
        finish();
    }

    /**
     * Sets the content view itself and returns null.
     */
    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        setContentView(R.layout.activity_external_group_manager_entrance_setting);
        return null;
    }

    @Override
    public void bindView() {
        this.mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.mScrollLayout = (LinearLayout) findViewById(R.id.scroll_layout);
        this.mTopBarView = (TopBarView) findViewById(R.id.top_bar);
        // The header stub is inflated with getHeaderLayoutId, which subclasses may override.
        this.mHeaderLayout = (ViewGroup) ViewUtil.inflateViewStubWithLayout(findViewById(R.id.header_container), R.id.header_stub, R.id.header_inflated, getHeaderLayoutId());
        this.mMemberView = (GroupMemberInfoView) findViewById(R.id.member_info_view);
        this.mGroupAddMemberFromWx = (CommonItemView) findViewById(R.id.group_add_member_from_wx);
        this.mGroupNameView = findGroupNameItem();
        this.mGroupMgrItemView = (CommonItemView) findViewById(R.id.group_manager_item);
        this.mAntiSpamItemView = (CommonItemView) findViewById(R.id.anti_spam_item);

        this.mRoomTemplateItemView = (CommonItemView) findViewById(R.id.room_template_item);
        this.mAutoReplyItemView = (CommonItemView) findViewById(R.id.auto_reply_item);
        this.mGroupRobotItemView = (CommonItemView) findViewById(R.id.group_robot_item);
        this.mGroupNotificationItemTitle = (TextView) findViewById(R.id.group_notification_title);
        this.mGroupNotificationItemStat = (TextView) findViewById(R.id.group_notification_stat);
        this.mGroupNOtificationDescTv = (TextView) findViewById(R.id.group_notification_desc);
        this.mGroupNotificationLayout = findViewById(R.id.group_notification_layout);
        this.mSetTopView = (CommonItemView) findViewById(R.id.set_top_item);
        this.mNoDisturbView = (CommonItemView) findViewById(R.id.no_disturb_item);
        this.mSaveGroupConvView = (CommonItemView) findViewById(R.id.save_group_conv_item);
        this.mGroupMailItem = (CommonItemView) findViewById(R.id.group_mail_item);
        this.mVoipCallItem = (CommonItemView) findViewById(R.id.voip_call_item);
        this.mSearchChatItem = (CommonItemView) findViewById(R.id.search_chat_item);
        this.mConversationBgSetting = (CommonItemView) findViewById(R.id.conversation_bg_setting);
        this.mClearAllMessage = (CommonItemView) findViewById(R.id.clear_all_message);
        this.mRobotItemView = (CommonItemView) findViewById(R.id.robot_item);
        this.mEnterGrpContainer=findViewById(R.id.enter_group_container);
        this.mEnterGrp=findViewById(R.id.enter_group);
        this.mGrpWelcomeMessageItemView = (ConstraintLayout) findViewById(R.id.welcome_message_item);
        this.mGrpWelcomeMessageSubTitle = (TextView) findViewById(R.id.welcome_message_subtitle);
        this.mGrpWelcomeMessageState = findViewById(R.id.welcome_message_state);
        ((ImageView) findViewById(R.id.welcome_message_state_icon)).setImageDrawable(WwUtil.getDrawableWithDefaultTint(R.drawable.icon_welcome_state, WwUtil.getThemeColor(this, R.attr.welcome_state_tint)));
        this.mCustomerServiceEntryView = (CommonItemView) findViewById(R.id.customer_service_entry);
        this.mMemberInfoLayout=findViewById(R.id.member_info_layout);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Header layout inflated into the stub by bindView.
     */
    public int getHeaderLayoutId() {
        return R.layout.external_group_setting_header;
    }

    /**
     * Empty hook run after anti-spam refreshes.
     */
    public final void onExtraRefresh() {
    }

    public final void refreshNickNameOnInit() {
        refreshNickNameItem();
    }

    /**
     * Typed events are routed through the dispatcher; the string-topic overload above holds this
     * page's handling.
     */
    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    /**
     * Coalesces reloads: a pending message 100 is removed before scheduling, so several events
     * inside the delay window lead to a single updateView, timed from the last event.
     */
    public final void postRefreshDelayed(int delayMillis) {
        Logger3.debugLog(this.TAG, "asyncRefreshData()");
        this.mHandler.removeMessages(100);
        this.mHandler.sendEmptyMessageDelayed(100, (long) delayMillis);
    }

    /**
     * Full reload run by message 100. It re-points the engine at this conversation and sets the
     * add and remove permissions, then rebuilds the member cache when it is empty. After that it
     * refreshes the title, name row, top bar, robot, anti-spam and welcome rows. The more button
     * is hidden in simple mode.
     */
    public void updateView() {
        GroupSettingEngine.getInstance2().setConversation(this.mConversationId);
        ConversationEngine.getInstance().getMemberCount(this.mConversationId);
        this.mGroupMemberNumber = 0;
        GroupMemberInfoView memberView = this.mMemberView;
        if (memberView != null) {
            memberView.setCanAddMem(canAddMember());
            this.mMemberView.setCanSubMem(canRemoveMember());
        }
        loadSortedMemberList();
        this.mGroupName = getGroupNameText();
        refreshMemberList();
        Logger3.logDebug(TAG, "updateView", "mGroupName", this.mGroupName, "mGroupMemberNumber", Integer.valueOf(this.mGroupMemberNumber));
        this.mTopBarView.setButton(2, 0, GroupSettingEngine.getInstance2().getConversationType() == 1 ? String.format(WwUtil.getStringRes(R.string.member_count_title_format), "" + this.mGroupMemberNumber) : WwUtil.getStringRes(R.string.group_setting_title));
        if (!UiModeUtil.isSimpleMode()) {
            this.mTopBarView.setButton(8, R.drawable.icon_more, 0);
        } else {
            this.mTopBarView.setButton(8, 0, 0);
        }
        resetGroupNameButton();
        showGroupNameItem();
        updateTopBarByScroll();
        refreshRobotItem();
        updateAntiSpamVisibility();
        onExtraRefresh();
        setupWelcomeMsgItem();
        onMemberInfoUpdated();
    }

    /**
     * Cached item set by loadConversationData; many checks read this copy instead of asking the
     * engine again.
     */
    public ConversationItem mConverItem;
    /**
     * Forwards the removal result to onRemoveMembersResult.
     */
    private IRemoveMembersCallback removeMembersCallback = new IRemoveMembersCallback() {
        @Override
        public final void onResult(int errorCode, Conversation conversation, String errorMsg) {
            ExternalGroupManagerEntranceSettingActivity.this.onRemoveMembersResult(errorCode, conversation, errorMsg);
        }
    };
    /**
     * Last scroll offset seen by the scroll listener.
     */
    private int nowScrollY = 0;
    /**
     * Top bar overlap: used both for the layout shift in initTopBar and for the title threshold in
     * updateTopBarByScroll.
     */
    private int scrollPadding = WwUtil.getDimensionPixelSize3(R.dimen.top_bar_scroll_padding);

    /**
     * Topics subscribed in initData and unsubscribed in onDestroy.
     */
    private String[] TOPICS = {"event_topic_conversation_updata", "topic_set_conv_bg_success", "event_topic_conversation_member_updata", "has_changed_remark", "CRM_ROOM_UPDATE"};

    /**
     * Splits picked contacts into wechat and plain users, keeping every item that has a user. If
     * the plain users need no invite confirmation, the confirmation check is run on all kept
     * items. It returns false in every case.
     */
    private ContactSelectCallback mAddMemberToConversationCallback = new ContactSelectCallback() {
        @Override
        public boolean onSelectResult(Activity activity, boolean cancelled, boolean option, IContactItem[] items, Intent intent) {
            Logger3.logDebug("ExternalGroupManagerEntranceSettingActivity", "mAddMemberToConversationCallback()->onSelectResult:", cancelled, option, WwUtil.arrayLength(items));
            if (!cancelled && WwUtil.arrayLength(items) > 0) {
                ArrayList<User> users = new ArrayList<>();
                ArrayList wechatUsers = new ArrayList<>();
                List contactItems = new ArrayList<>();
                for (IContactItem item : items) {
                    if (item.getUser() != null) {
                        if (item.getUser().hasWechatInfo()) {
                            wechatUsers.add(item.getUser());
                        } else {
                            users.add(item.getUser());
                        }
                        contactItems.add(item);
                    }
                }
                Logger3.logWarnDev("ExternalGroupManagerEntranceSettingActivity", "mAddMemberToConversationCallback ", GroupSettingEngine.getInstance2().getConversationType(), users.size(), WwUtil.getCollectionSize(wechatUsers));
                if (!GroupSettingEngine.needInviteConfirm(GroupSettingEngine.getInstance2().getConversationId(), users)) {
                    GroupSettingEngine.getInstance2().checkMemberInviteConfirm(ExternalGroupManagerEntranceSettingActivity.this, (IContactItem[]) contactItems.toArray(new IContactItem[WwUtil.getCollectionSize(contactItems)]));
                }
            }
            return false;
        }
    };

    /**
     * Message 100 runs updateView, 101 closes the page, and 102 shows the add-member toast; other
     * codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    ExternalGroupManagerEntranceSettingActivity.this.updateView();
                    break;
                case 101:
                    ExternalGroupManagerEntranceSettingActivity.this.finish();
                    break;
                case 102: {
                    Object payload = message.obj;
                    // A missing or non-Integer payload becomes null, and showAddMemberToast then
                    // always shows the success toast.
                    Integer memberCount = payload instanceof Integer ? (Integer) payload : null;
                    ExternalGroupManagerEntranceSettingActivity.onAddMemberToastStatic(ExternalGroupManagerEntranceSettingActivity.this, memberCount);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * On failure the error is logged and handed to the shared handler. On success a toast is
     * shown, CRM_ROOM_UPDATE code 1 triggers a reload here, and conversation update code 105 is
     * posted, for which onTPFEvent here has no branch.
     */
    private void onRemoveMembersResult(int errorCode, Conversation conversation, String errorMsg) {
        if (errorCode != 0) {
            Logger3.logAssert(this.TAG, "delete member err " + errorCode);
            ConversationEngine.getInstance();
            ConversationEngine.handleErrorCode(this, errorCode, errorMsg, Boolean.FALSE);
        } else {
            ToastUtil.show(R.string.remove_member_success, 1);
            WwUtil.getSingletonHelper().publish("CRM_ROOM_UPDATE", 1, 0, 0, null);
            EventBus3.getInstance().post("event_topic_conversation_updata", 105, 0, 0, null);
            SS.reportEvent(78502618, "remove_member", 1);
        }
    }

    /**
     * Opens the picker with request code 100. Outside contacts are allowed only when the room is
     * not internal-only, does not forbid external adds, is either not an inner room or is external
     * or wechat, is not restricted for outside friends, and the corp allows them.
     */
    public void openGroupMemberSelect() {
        boolean isMyCustomerStat;
        if (CustomerServiceToolService.getService().GetMyCustomerStat() == 2) {
            isMyCustomerStat = true;
        } else {
            isMyCustomerStat = false;
        }
        if (CorpManager.get().isShowOutFriend()) {
            if (isMyCustomerStat) {
                ((SS.Tracker) null).track("oldstartchat_open_showmyclient");
            } else {
                ((SS.Tracker) null).track("oldstartchat_open_showexternal");
            }
        }
        boolean outFriendRestricted = ConversationEngine.getInstance().isOutFriendRestricted(this.mConversationId);
        Logger3.logDebug(this.TAG, "doGroupAddMemberItemClicked()", Boolean.valueOf(isMyCustomerStat), Boolean.valueOf(outFriendRestricted));
        ContactChooseService.get().openGroupSettingSelect(this, 100, GroupSettingEngine.getInstance2().getConversationId(), !isConvItemQ5() && !isConvItemF2() && (!isWelcomeMsgEntranceShown2() || isExternalOrWechatConv()) && !outFriendRestricted && CorpManager.get().isCorpAllowOutFriend(), true);
    }

    /**
     * Opens the message list only for error code 0 with a conversation; it reads no activity
     * state, so it still works after the page has closed.
     */
    public static void openConversationAfterCreate(int errorCode, Conversation conversation) {
        if (errorCode == 0 && conversation != null) {
            MessageListActivity.startConversation(conversation.getInfo().id, 0L, 0L, true);
        }
    }
}
