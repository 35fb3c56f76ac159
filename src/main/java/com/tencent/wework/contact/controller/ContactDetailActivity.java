/*
 * Shows one contact's profile page: a brief card at the top, a detail list built by
 * ContactDetailAdapter, and a footer whose message, call, add and accept buttons depend on whether
 * the contact is in the own corp, external, in a corp group, a pending applicant or a colleague.
 * The static start and buildIntent helpers pack ContactDetailActivity_Params and the User into an
 * Intent, or hand off to ContactDetailBaseViewModel when CONTACT_DETAIL_VIEW_MODEL is on, and
 * modifyIntentClass may send that Intent to a different detail activity. initData reads the
 * extras, sets mUserInfo through updateUserInfo and starts async loads. initView returns early
 * without mUserInfo and otherwise builds the top bar, list and footer. Async results (user
 * observers, department chains, the visibility query, activity results) come back through
 * updateUserInfo and refreshView, which re-runs updateData and recomputes isForeigner and
 * mUserContactAttribute before every view updater reads them.
 */
package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.moai.platform.osslog.OSSLOG_UnitOrganization;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.commonFlutter.api.CommonFlutterApi;
import com.tencent.wework.contact.api.BusinessCardItem;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.controller.contactDetail.viewModel.ContactDetailBaseViewModel;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.wework.contact.views.ContactDetailListFooterView;
import com.tencent.wework.contact.views.ContactProfileCardView;
import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Contact;
import com.tencent.wework.foundation.model.pb.FlutterRouter;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IUser;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.meeting.api.ILinkVoIPCreateParam;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl;
import com.tencent.weworklocal.foundation.callback.ICommonResultWithMessageCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback2;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserDepartmentsChainCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;
import com.tencent.weworklocal.foundation.observer.IUserObserver;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import unnamed.AcceptApplicationView;
import unnamed.AcceptApplyCallback;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.AppointmentManager;
import unnamed.AudioManagerHolder;
import unnamed.Callback3;
import unnamed.ChatPermissionCallback;
import unnamed.ChatPermissionHolder;
import unnamed.ClickableLinkSpan;
import unnamed.ColorResId2;
import unnamed.ColorResIdAlt;
import unnamed.CommonCallbacks;
import unnamed.ConfigManager2;
import unnamed.ContactIntents;
import unnamed.ContactNavigator;
import unnamed.ContactSettingHelper;
import unnamed.ConversationHelper;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ConversationNickInfo;
import unnamed.CorpManager;
import unnamed.CrossDeployText;
import unnamed.CustomerManager;
import unnamed.DateUtils;
import unnamed.DefaultCover;
import unnamed.DepartmentChainManager;
import unnamed.DetailListData;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.DialogItem;
import unnamed.DimenResId;
import unnamed.DrawableIds;
import unnamed.EnterpriseInjector;
import unnamed.ExternalContactBase;
import unnamed.FeatureGate;
import unnamed.FeatureSwitch2;
import unnamed.FontShiftUtil;
import unnamed.FooterButtonListener;
import unnamed.FriendsManager;
import unnamed.GroupMember;
import unnamed.InviteCallback;
import unnamed.InviteType;
import unnamed.LayoutIds6;
import unnamed.Logger3;
import unnamed.MailHelper;
import unnamed.MeetingHomeLauncher;
import unnamed.MessageHelper;
import unnamed.MessageListCallback;
import unnamed.MomentsManager;
import unnamed.OtherMemberDeletedChecker;
import unnamed.PrivacySettingHelper;
import unnamed.ProfileConfig;
import unnamed.PstnConfig;
import unnamed.RemoteUserFilter;
import unnamed.Router;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginHelper;
import unnamed.SaasLoginManager;
import unnamed.StringChecks;
import unnamed.StringIds2;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserAbstract;
import unnamed.UserIdDispatcher;
import unnamed.UserService;
import unnamed.ValidityCallback;
import unnamed.ViewIds6;
import unnamed.ViewUtil;
import unnamed.WechatContactManager;
import unnamed.WwLog;

/**
 * Acts as its own listener for top bar buttons, list taps and long presses, dialog dismissal, the
 * accept-application view and invite-name clicks, so each of those arrives at one of the override
 * methods below and reads the same mUserInfo state.
 */
public class ContactDetailActivity extends SuperActivity implements
        TopBarView.TopBarButtonListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        DialogInterface.OnDismissListener,
        AcceptApplyCallback,
        View.OnClickListener {

    /**
     * ADD_NEW_CONTACT, ADD_EXIST_CONTACT, EDIT_CURRENT_CONTACT and DO_MORE_CLICK_SAVE_CONTACT are
     * public and are not read by the code in this class.
     */
    public static final int ADD_EXIST_CONTACT = 2;
    public static final int ADD_NEW_CONTACT = 1;
    /**
     * These two values match the mode argument of checkChatPermission: runWithChatPermission
     * passes 1 for messaging and onCallButtonClicked passes 2 for calls; the code passes the
     * literals rather than these names.
     */
    private static final int CLICK_SEND_MESSAGE = 1;
    private static final int CLICK_VOIP_CALL = 2;
    public static final int DO_MORE_CLICK_SAVE_CONTACT = 0;
    public static final int EDIT_CURRENT_CONTACT = 3;
    private static final String TAG = "ContactDetailActivity";
    /**
     * The values from 1 to 7 equal the literal ids that initDropdownMenuOnce puts in
     * DropdownMenu.ItemData and switches on: 1 save to phone, 2 edit member, 3 toggle star, 4
     * friend-add verification, 5 and 6 send the card, 7 delete.
     */
    public static final int mAddToFriend = 4;
    public static final int mDeleteOut = 7;
    public static final int mEditContact = 2;
    public static final int mSavePic = 1;
    public static final int mSendViaWw = 6;
    public static final int mSendViaWx = 5;
    public static final int mSetImportant = 3;

    /**
     * Registered on the event bus in bindView and unregistered in onDestroy; onTPFEvent reacts to
     * the first with msgCode 1 and to the second with msgCode 100.
     */
    private static final String[] TOPICS = new String[] {
            "event_data_changed",
            "event_topic_corp_name_update"
    };

    private boolean isIgnoreObserve;
    private AcceptApplicationView mAcceptApplicationView;
    /**
     * Taken from the launch user in initData; configAddingSource replaces it with the current
     * user's value for SaaS-only users, and a null value hides the adding-source row.
     */
    private WwUser.AddFriendSourceInfo mAddFriendSourceInfo;
    public CommonItemView mAddingSource;
    public ImageView mBottomSeeWxIconView;
    public View mBottomSeeWxLayout;
    public TextView mBottomSeeWxTv;
    public ContactProfileCardView mBriefInfoCardView;
    /**
     * Customer add time in seconds captured at launch; updateCustomRecord falls back to it when
     * the refreshed user reports zero or less.
     */
    private int mCustomAddTime;
    /**
     * Collects capability flags (can edit, delete, add tag, star, favorite and so on) filled by
     * initDropdownMenuOnce and handed to ContactDetailSettingActivity.start from doMore.
     */
    public ContactDetailSettingActivity.DataHolder mDataHolder;
    public FriendAddType mFriendAddType;
    public ConversationID mFromConvID;
    /**
     * Temporary User holding the info the page was opened with; fillUserInfoExtras merges it into
     * every new model and openCustomerTagSetting passes it along. It stays null when the launch
     * user had no info.
     */
    private User mOldUser;
    private PrivacySettingHelper mPrivacySettingHelper;
    private RelativeLayout mRLyContain;
    public CommonItemView mRecord1;
    public CommonItemView mRecord2;
    public String mSearchKey;
    public ContactSettingHelper mSettingHelper;
    private TextView mTxtCrossDeployLearnMore;
    public UserSceneType mUserSceneType;
    /**
     * Set by updateSummaryView only when the main unit has a non-empty party name; onUnitClick
     * opens the organization page only when this unit is a main unit with a nonzero partyid.
     */
    private Common.GovUnitInfo unitInfo;
    public ContactDetailListFooterView mFooterView = null;
    public TopBarView mTopBarView = null;
    private SuperListView mDetailListView = null;
    public ContactDetailAdapter mDetailListAdapter = null;
    private ProgressBar mProgress = null;
    private View mBottomLinkLayout = null;
    private TextView mInviteName = null;
    private TextView mInviteName2 = null;
    private TextView mInviteNameDesc = null;
    /**
     * -1 when the intent carries no dept id; updateUserInfo copies it into every model, and
     * getDeptDisplayName and the settings and edit screens receive it.
     */
    public long mDeptId = -1L;
    /**
     * -1 until loadUserInfo resolves it through ConversationManager.getUserId; isSelfProfile, the
     * limit-mobile checks and configAddingSource compare against it.
     */
    public long mUserId = -1L;
    /**
     * Starts as the raw extras attribute from getContactAttribute; updateData may rewrite it to 1
     * or 4. The footer button 256 text in updateFooterButton and its click handling in
     * initFooterView both switch on it, with cases 0, 1, 2, 3, 4 and 100.
     */
    public int mUserContactAttribute = 0;
    private boolean isForeigner = false;
    /**
     * Once checkUserValidity has returned false, checkValidity stops checking so its finish
     * callback is armed only once.
     */
    private boolean mIsValid = true;
    /**
     * Mirrors mFriendAddType.mType after initData; isFromScan tests it for 103 and several name,
     * footer and stranger checks test it for 1 to 5 and 113.
     */
    private int mFriendTypeCome = -1;
    public int mFromPage = 0;
    public int mSearchType = 0;
    private int mAppSchemeType = 0;
    public UserInfoModel mUserInfo = null;
    private UserInfoModel mSelfUserInfo = null;
    /**
     * Pending pass-apply result kept while the accept-application view is on screen;
     * onFriendsAddCancel replays it through onPassApplyResult and clears it, and onAcceptApply
     * clears it before a new request.
     */
    private Integer mOnPassApplyFriendAddErrorCode = null;
    private String mOnPassApplyFriendAddErrorMsg = null;
    public Contact.OperateExtraParam mOperateExtraParam = null;
    /**
     * Set by updateData when the raw attribute is 100 and the user is a colleague; footer button
     * 768 then reads accept instead of add and accepts the application on click.
     */
    private boolean isWorkMateApply = false;
    public boolean mIsFromWechatRecommemdation = false;
    public boolean mIsLimitSeeMobile = false;
    public boolean mHasClickLimitMobile = false;
    public boolean mIsShowLimitMobileDialog = false;
    public String mShowLimitMobileErrorMsg = "";
    /**
     * Department name lists kept for corp-group and group-corp membership; combineDeptInfoList
     * joins them, corp-group entries first, before each full list bind.
     */
    public List<UserInfoModel.DepartNameInfo> mCircleCorpDeptInfoList
            = new ArrayList<UserInfoModel.DepartNameInfo>(2);
    public List<UserInfoModel.DepartNameInfo> mGroupCorpDeptInfoList
            = new ArrayList<UserInfoModel.DepartNameInfo>(2);
    /**
     * Replaced in initData by the parcel under extra_key_intent_data_params, or by a fresh
     * instance when absent; forceShowLimitMobile on it is also written by onSeeLimitMobile.
     */
    public ContactDetailActivity_Params mParams = new ContactDetailActivity_Params();
    /**
     * Built on the first onMoreClicked; only used when ProfileConfig.USE_DROPDOWN_MENU is on.
     */
    private DropdownMenu mDropdownMenu = null;
    /**
     * Recomputed by refreshDepartmentHidden; when true the footer shows a send-message button, the
     * gender tip is hidden, the more button is removed and refreshListAdapter binds a null model.
     */
    private boolean mIsDepartmentHidden = false;
    /**
     * Only updateFooterButton assigns it, and only to true, so once set the first footer button
     * stays hidden for the rest of this activity.
     */
    private boolean isNotChain = false;

    /**
     * Added in initData when logged in and removed in onDestroy under the same check; only a
     * manual sync finish triggers updateData, the other callbacks do nothing.
     */
    private IContactServiceObserver mContactServiceObserver = new IContactServiceObserver() {
        @Override
        public void OnSyncContactFinish(int errorCode, boolean isManual) {
            WwLog.debug(TAG, "mContactServiceObserver->OnSyncContactFinish()", errorCode, isManual);
            if (isManual) {
                updateData();
            }
        }

        @Override
        public void OnApplyUnReadCountChanged(int count) {

        }

        @Override
        public void OnContactListUnradCountChanged(int externalContactCount, int privateOrganizeCount, int incomingRequestCount) {

        }

        @Override
        public void OnExtraContactChanged(User user) {

        }

        @Override
        public void OnExtraContactDeleted(long[] remoteIds) {

        }

        @Override
        public void OnExtraContactListChanged() {

        }
    };

    /**
     * Cached result of the old chat-permission check, refreshed in loadUserInfo and onResume;
     * outside the gov edition a Deny makes refreshListAdapter bind the list without the detail
     * rows.
     */
    private IContactManager.ChatPermissionCheckResult mChatPermission = null;

    /**
     * On a property change the model from UserInfoModel.obtain is applied at once, and the
     * listener passed to obtain applies the later update and refreshes the whole page.
     */
    private IUserObserver mUserObserver = new IUserObserver() {
        @Override
        public void onPropertyChanged(User user) {
            WwLog.debug(TAG, "onPropertyChanged", user != null ? user.getInfo() : "null");
            // Both the returned model and the one in the listener go through updateUserInfo, so
            // cached data is shown first and the updated data replaces it when the listener fires.
            updateUserInfo(UserInfoModel.obtain(user, new UserInfoModel.UserInfoUpdateListener() {
                @Override
                public void onUserInfoUpdate(User user, UserInfoModel userInfo) {
                    updateUserInfo(userInfo, "onPropertyChanged.onUserInfoUpdate");
                    setPrivacyPolicyRefresh(true);
                    ContactDetailActivity.this.refreshView();
                }
            }), "onPropertyChanged");
            setPrivacyPolicyRefresh(true);
        }

        @Override
        public void onOnlineStatusChange(User user, int status) {

        }
    };

    /**
     * Click handlers for the brief card; avatar, name, job, alias and external-name taps do
     * nothing here.
     */
    public ContactProfileCardView.ItemClickListener mBriefInfoCardItemClickListener = new ContactProfileCardView.ItemClickListener() {
        @Override
        public void onCalendarClick(View view) {
            // Free/busy is requested for the contact and the current account; when viewing one's
            // own profile the vid is listed once, e.g. viewing 42 as vid 7 gives {42, 7}, viewing
            // 7 as 7 gives {7}.
            long[] vids = mUserId == AccountManager3.get().getCurrentVid()
                    ? new long[]{mUserId}
                    : new long[]{mUserId, AccountManager3.get().getCurrentVid()};
            Intent intent = AppointmentManager.get().obtainIntent_AppointmentIndividualFreeBusyActivity(
                    ContactDetailActivity.this, vids, mUserId);
            WwUtil.startActivity(ContactDetailActivity.this, intent);
            SS.report(SS.EmCountReportItem.CALVIEW_PROFILE, 1);
        }

        @Override
        public void onUnitClick(View view) {
            if (mUserInfo == null) {
                return;
            }
            OSSLOG_UnitOrganization.Companion.unitClick().report();
            // An internal contact shown outside an external view opens the organization page only
            // when unitInfo is a main unit with a nonzero partyid, and returns either way, so the
            // external-info path below is reached only for foreigners or external views.
            if (!isForeigner) {
                if (!ConversationHelper.isExternalView(mUserInfo, mFromConvID)) {
                    if (unitInfo != null && unitInfo.isMainUnit && unitInfo.partyid != 0L) {
                        JsWebLauncher.open(ContactDetailActivity.this, WwUtil.getString(StringIds2.unitOrganization),
                                WwUtil.toIdString(unitInfo.partyid), 0);
                    }
                    return;
                }
            }
            // Xid users and contacts that isOutFriendOrUnknown reports as not yet resolved get no
            // external info page.
            if (User.isWeixinXidUser(mUserInfo.getRemoteId())) {
                return;
            }
            if (isOutFriendOrUnknown()) {
                return;
            }
            CorpManager.get().startForDisplayExternalInfo(ContactDetailActivity.this, mUserInfo.user);
        }

        @Override
        public void onAvatarClick(View view) {

        }

        @Override
        public void onNameClick(View view) {

        }

        @Override
        public void onJobClick(View view) {

        }

        @Override
        public void onAliasClick(View view) {

        }

        @Override
        public void onExternalNameClick(View view) {

        }
    };

    /**
     * The network visibility answer is cached here; until a successful query names this user,
     * isUserHiddenByNetwork stays true and refreshDepartmentHidden keeps issuing the query.
     */
    private boolean hasGetUserHiddenByNetwork = false;
    private boolean isUserHiddenByNetwork = true;

    /**
     * Sizes a ListView to its full content: each row is built with a null convertView, measured
     * with UNSPECIFIED specs and summed, then the height is set to that sum plus one divider
     * between each pair of rows, e.g. 3 rows of 48px and a 1px divider give 144 + 2 = 146px. The
     * layout params are written only when their height differs from the bare sum of rows.
     */
    public static void fitListViewHeight(ListView lv_list) {
        ListAdapter listAdapter = lv_list.getAdapter();
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, lv_list);
            int currHeight;
            if (listItem != null) {
                listItem.measure(
                        View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                        ),
                        View.MeasureSpec.makeMeasureSpec(
                                0,
                                View.MeasureSpec.UNSPECIFIED
                        )
                );
                currHeight = listItem.getMeasuredHeight();
            } else {
                currHeight = 0;
            }
            totalHeight += currHeight;
            Logger3.trace("HEIGHT" + i, "currHeight: ", currHeight, "total:", String.valueOf(totalHeight));
        }

        ViewGroup.LayoutParams params = lv_list.getLayoutParams();
        if (params.height != totalHeight) {
            params.height = totalHeight + (lv_list.getDividerHeight() * (listAdapter.getCount() - 1));
            lv_list.setLayoutParams(params);
            Logger3.warn(TAG, "ContactDetailActivity.getTotalHeightofListView", "!!!!!!!! height changed! setLayoutParams !!!!!!!!");
        }
    }

    /**
     * False when the result intent has no DataHolder; otherwise reports whether the settings
     * screen changed anything, which onActivityResult uses to reload the user.
     */
    public static boolean hasModification(Intent intent) {
        ContactDetailSettingActivity.DataHolder holder = ContactDetailActivity.getDataHolder(intent);
        return holder != null ? holder.mHasModification : false;
    }

    /**
     * Only the positive button acts: it starts ChatApplyActivity with request code 5, passing true
     * as the last argument when the dialog was not opened from a scan.
     */
    public static void showChatApplyDialog(final Context context, final boolean forScan, final long remoteId) {
        DialogHelper.showConfirm(
                context,
                WwUtil.getString(StringIds2.chatApplyAction),
                WwUtil.getString(StringIds2.chatApplyMessage),
                WwUtil.getString(StringIds2.chatApplyAction),
                WwUtil.getString(StringIds2.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            WwUtil.startActivityForResult(
                                    context,
                                    5,
                                    ChatApplyActivity.obtainIntent(
                                            context,
                                            remoteId,
                                            !forScan));
                        }
                    }
                }
        );
    }

    /**
     * False for a null user or when corp groups are off, so CorpGroupService is asked only when
     * grouping applies.
     */
    public static boolean isUserInCircleCorp(User user) {
        if (user != null && AccountManager2.isCorpGroupEnabled()) {
            final boolean isUserInCircleCorp
                    = CorpGroupService.getService().IsExistInGroup(user);

            WwLog.debug(TAG, "isCurrentUserCircleCorpUser()", user.getRemoteId(), isUserInCircleCorp);

            return isUserInCircleCorp;
        }
        return false;
    }

    /**
     * Wraps the int add type in FriendAddType and resolves the user by id; updateGroupRecord uses
     * it with scene 1 and add type 102 to open an inviter's profile.
     */
    public static void startWithFriendAddType(Context context, int scheme, long id, long remoteId, int friendAddType) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.friendAddType = new FriendAddType(friendAddType);
        ContactDetailActivity.startById(context, scheme, id, remoteId, param);
    }

    @Deprecated
    public static void startWithBusinessCard(Context context, int requestCode, User user, long deptId, boolean clearAnimation, boolean showCardInfo, BusinessCardItem cardItem, UserSceneType userSceneType, ContactDetailActivity_Params params) {
        WwLog.debug(TAG, "start 3");
        if (params == null) {
            params = new ContactDetailActivity_Params();
        }
        params.userSceneType = userSceneType;
        params.deptId = deptId;
        params.showCardInfo = showCardInfo;
        params.cardItem = cardItem;
        params.clearAnimation = clearAnimation;
        WwLog.debug(TAG, "obtainIntent 4");
        ContactDetailActivity.startWithParams(context, requestCode, user, params);
    }

    /**
     * Every other start helper ends here; with CONTACT_DETAIL_VIEW_MODEL on, the view model starts
     * the page and buildIntent is not used.
     */
    public static void startWithParams(Context context, int requestCode, User user, ContactDetailActivity_Params params) {
        WwLog.debug(TAG, "start final");
        if (FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL.get().booleanValue()) {
            ContactDetailBaseViewModel.start(context, requestCode, user, params);
        } else {
            WwUtil.startActivityForResult(context, requestCode, ContactDetailActivity.buildIntent(context, user, params));
        }
    }

    @Deprecated
    public static void startForUser(Context context, User user, long deptId) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        // Group-corp friends get scene type 26 and everyone else 11, both with id 0.
        param.userSceneType = new UserSceneType(user.isGroupCorpFriend() ? 26 : 11, 0L);
        param.deptId = deptId;
        ContactDetailActivity.startWithParams(context, -1, user, param);
    }

    @Deprecated
    public static void startWithDeptAndScene(Context context, User user, long deptId, UserSceneType sceneType) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = sceneType;
        param.deptId = deptId;
        ContactDetailActivity.startWithParams(context, -1, user, param);
    }

    @Deprecated
    public static void startWithScene(Context context, User user, UserSceneType userSceneType) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = userSceneType;
        ContactDetailActivity.startWithParams(context, -1, user, param);
    }

    /**
     * Starts the page for a scheme link. A null user does nothing; a null context falls back to
     * the app context; from an Activity, a user whose corp is not an outer friend must also pass
     * checkUserValidity.
     */
    public static void startWithScheme(Context context, User user, int addType, int appSchemeType) {
        if (user == null) {
            return;
        }
        if (context == null) {
            context = WwUtil.appContext;
        } else if (context instanceof Activity && user.getInfo() != null
                && !CorpManager.get().isOuterFriend(user.getInfo().corpid)
                && !FriendsManager.get().checkUserValidity(context, user, null)) {
            return;
        }
        // For appSchemeType 1 the contact is added directly: addContactDirectly is set on the info
        // only around the OperateContact call and set back to false right after the call returns,
        // before its callback, so later readers of this user see it false.
        if (user.getInfo() != null && appSchemeType == 1) {
            WwUser.User info = user.getInfo();
            info.addContactDirectly = true;
            user.setInfo(info);
            ContactService.getService().OperateContact(1, "", user, new ICommonStringCallback() {
                @Override
                public void onResult(int errorCode, String message) {
                    WwLog.debug(TAG, "OPERATE_TYPE_ADD for weixin card", errorCode);
                }
            });
            info.addContactDirectly = false;
            user.setInfo(info);
        }
        if (FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL.get().booleanValue()) {
            ContactDetailActivity_Params params = new ContactDetailActivity_Params();
            params.friendAddType = new FriendAddType(addType);
            params.appSchemeType = appSchemeType;
            ContactDetailBaseViewModel.start(context, -1, user, params);
            return;
        }
        // This path builds its own intent without the params parcel or dept id, so initData falls
        // back to a fresh ContactDetailActivity_Params and dept id -1.
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("extra_key_user_info", user);
        intent.putExtra("extra_key_add_friend_type", new FriendAddType(addType));
        intent.putExtra("extra_key_friend_come_type", addType);
        intent.putExtra("extra_key_scheme_type", appSchemeType);
        WwUtil.startActivity(context, intent);
    }

    @Deprecated
    public static void startWithAddType(Context context, User user, int addType) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = new UserSceneType(11, 0L);
        param.friendAddType = new FriendAddType(addType);
        ContactDetailActivity.startWithParams(context, -1, user, param);
    }

    @Deprecated
    public static void startWithRecommend(Context context, User user, int addType, int requestCode, boolean isFromWechatRecommemdation, UserSceneType userSceneType) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = userSceneType;
        param.friendAddType = new FriendAddType(addType);
        param.isFromWechatRecommemdation = isFromWechatRecommemdation;
        ContactDetailActivity.startWithParams(context, requestCode, user, param);
    }

    @Deprecated
    public static void startWithRecommendClass(Context context, User user, int addType, int requestCode, boolean isFromWechatRecommemdation, Class<?> entryClass, UserSceneType userSceneType) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = userSceneType;
        param.friendAddType = new FriendAddType(addType);
        param.cls = entryClass;
        param.isFromWechatRecommemdation = isFromWechatRecommemdation;
        ContactDetailActivity.startWithParams(context, requestCode, user, param);
    }

    @Deprecated
    public static void startWithTypeAndClass(Context context, User user, FriendAddType friendAddType, int requestCode, Class<?> entryClass, UserSceneType userSceneType, ContactDetailActivity_Params params) {
        if (params == null) {
            params = new ContactDetailActivity_Params();
        }
        params.userSceneType = userSceneType;
        params.friendAddType = friendAddType;
        params.cls = entryClass;

        ContactDetailActivity.startWithParams(context, requestCode, user, params);
    }

    /**
     * Offers a single copy item; the copied text is the view's text trimmed, and false is returned
     * so the long click is reported as not consumed.
     */
    private boolean showCopyTextMenu(final View view) {
        WwLog.info(TAG, "ContactDetailActivity.onLongClick", "");
        final TextView textView = (TextView) view;
        List<DialogItem> items = new ArrayList<DialogItem>();
        items.add(new DialogItem(WwUtil.getString(StringIds2.copy), InviteType.copy));
        DialogHelper.showList(
                this,
                null,
                items,
                new CustomListDialog.ListItemClickListener() {
                    @Override
                    public void onListItemClick(DialogItem item) {
                        if (item == null) {
                            return;
                        }
                        if (item.id == InviteType.copy) {
                            String copiedText = StringUtil.toStringSafe(textView.getText()).trim();
                            WwLog.debug(
                                    TAG,
                                    "ContactDetailActivity.onLongClick \u590d\u5236",
                                    "[",
                                    copiedText,
                                    "]",
                                    copiedText.length());
                            WwUtil.copyToClipboard("copy", copiedText);
                            ToastUtil.show(WwUtil.getString(StringIds2.copied), 1);
                        }
                    }
                });

        return false;
    }

    @Deprecated
    public static void startWithSearchKey(Context context, User user, FriendAddType friendAddType, int requestCode, Class<?> entryClass, UserSceneType userSceneType, ContactDetailActivity_Params params, String searchKey) {
        if (params == null) {
            params = new ContactDetailActivity_Params();
        }
        params.userSceneType = userSceneType;
        params.friendAddType = friendAddType;
        params.cls = entryClass;
        params.searchKey = searchKey;

        ContactDetailActivity.startWithParams(context, requestCode, user, params);
    }

    /**
     * Last step of the loadUserInfo(true) chain (department check, then onDepartmentInfoChecked,
     * then this): applies the loaded model, hides the progress bar, and for a scanned contact with
     * a hidden department updates the footer again.
     */
    private void onUserInfoLoaded(User user, UserInfoModel userInfoModel) {
        WwLog.debug(TAG, "initData", "onUserInfoUpdate", "mUserInfo", mUserInfo, "deptId", mDeptId);

        updateUserInfo(userInfoModel, "initUserDetail CheckDownloadDepartmentInfoInUserProfile getUserInfoFromUser callback");
        this.mProgress.setVisibility(View.GONE);

        if (this.isFromScan() && this.mIsDepartmentHidden) {
            this.updateFooterButton();
        }
    }

    @Deprecated
    public static void startWithSearchType(Context context, User user, int addType, int searchType, UserSceneType userSceneType, Class<?> entryClass) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = userSceneType;
        param.friendAddType = new FriendAddType(addType);
        param.searchType = searchType;
        param.cls = entryClass;
        ContactDetailActivity.startWithParams(context, -1, user, param);
    }

    @Deprecated
    public static void startWithSearchCard(Context context, User user, int addType, int searchType, UserSceneType userSceneType, boolean showCardInfo, BusinessCardItem cardItem) {
        ContactDetailActivity_Params param = new ContactDetailActivity_Params();
        param.userSceneType = userSceneType;
        param.friendAddType = new FriendAddType(addType);
        param.searchType = searchType;
        param.showCardInfo = showCardInfo;
        param.cardItem = cardItem;
        ContactDetailActivity.startWithParams(context, -1, user, param);
    }

    /**
     * A nonzero code changes nothing, so refreshDepartmentHidden will ask again next time. On
     * success the answer is recorded, and the user counts as visible only when the first returned
     * vid equals their remoteId, e.g. querying 500 and getting [500] sets showInnerOnly(false),
     * while an empty array leaves it true.
     */
    private void onHiddenByNetworkResult(final int code, final long[] vids) {
        if (code == 0) {
            this.hasGetUserHiddenByNetwork = true;
            if (vids != null && vids.length > 0 && vids[0] == this.mUserInfo.user.getInfo().remoteId) {
                this.isUserHiddenByNetwork = false;
            }
            this.mDetailListAdapter.setShowCorpOnly(true);
            this.mDetailListAdapter.setShowInnerOnly(this.isUserHiddenByNetwork);
            this.refreshListAdapter();
        }
    }

    /**
     * With the view-model switch on, only the add type number (0 when absent) is forwarded.
     * Otherwise the user is looked up only when a profile exists; a valid user opens with a scene
     * built from scheme and id, an invalid one shows a not-found toast, and a nonzero errorCode
     * does nothing.
     */
    public static void startById(final Context context, final int scheme, final long id, long remoteId, ContactDetailActivity_Params params) {
        WwLog.debug(TAG, "start by id");
        ContactDetailActivity_Params paramsTmp = params == null ? new ContactDetailActivity_Params() : params;

        if (FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL.get().booleanValue()) {
            ContactDetailBaseViewModel.startById(context, -1, scheme, id, remoteId, paramsTmp.friendAddType != null ? paramsTmp.friendAddType.mType : 0);
            return;
        }
        if (MK.service(IAccount.class).isProfileExist()) {
            final ContactDetailActivity_Params param = paramsTmp;
            UserService.get().getUserByIdWithScene(
                    remoteId, scheme, id,
                    new IGetUserCallback() {
                        @Override
                        public void onResult(int errorCode,
                                             User user) {
                            if (0 == errorCode) {
                                if (user != null && user.getInfo() != null && user.getInfo().isValid) {
                                    param.userSceneType = new UserSceneType(scheme, id);
                                    ContactDetailActivity.startWithParams(
                                            context, -1, user, param);
                                } else {
                                    ToastUtil.showRes(
                                            StringIds2.userNotFound,
                                            0);
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * The verified icon depends only on isCorpAuth(briefInfo); any other result clears the right
     * drawable.
     */
    private void onCorpBriefInfoLoaded(final int errorCode, final GrandLogin.CorpBriefInfo briefInfo) {
        if (CorpManager.get().isCorpAuth(briefInfo)) {
            mBriefInfoCardView.setUnitRightDrawable(DrawableIds.corpVerified);
        } else {
            mBriefInfoCardView.setUnitRightDrawable(0);
        }
    }

    /**
     * Chooses which detail activity the intent targets. An explicit cls is applied first; unless
     * its superclass is ExternalContactBase, the user then decides. A real user (nonzero remoteId,
     * not Xid) who is an out-friend keeps the class, or gets GroupAppExternalContactDetailActivity
     * from group management; the current account gets ExternalGroupContactDetailActivity in an
     * external group conversation; everyone else gets this class, overriding cls. E.g. cls null,
     * user 42 not self: ContactDetailActivity.
     */
    public static void modifyIntentClass(Context context, Intent intent, User user, Class<?> cls, ContactDetailActivity_Params params) {
        if (null == intent) {
            return;
        }
        if (null != cls) {
            intent.setClass(context, cls);
        }

        if (null != user && (null == cls || !WwUtil.isSameClass(WwUtil.getSuperclassOf(cls), ExternalContactBase.class))) {
            if (0 != user.getRemoteId() && !user.isWeixinXidUser()) {
                if (user.isOutFriend()) {
                    if (null != params && params.fromGroupManagement) {
                        intent.setClass(context, GroupAppExternalContactDetailActivity.class);
                    }
                    return;
                }

                if (AccountManager2.getCurrentVid() == user.getRemoteId()) {
                    ConversationItem2 convItem = null;

                    if (null != params) {
                        convItem = ConversationManager.get().getConversationItem(params.conversationId);
                    }
                    if (null != convItem && convItem.isExternalGroup()) {
                        intent.setClass(context, ExternalGroupContactDetailActivity.class);
                    } else {
                        intent.setClass(context, ContactDetailActivity.class);
                    }
                } else {
                    intent.setClass(context, ContactDetailActivity.class);
                }
            } else {
                if (null != params && params.fromGroupManagement) {
                    intent.setClass(context, GroupAppExternalWechatContactDetailActivity.class);
                } else if (!WwUtil.isSameClass(WwUtil.getTopClassOf(cls), ExternalWechatContactDetailActivity.class)) {
                    // keep an explicitly passed wechat detail class
                    intent.setClass(context, ExternalWechatContactDetailActivity.class);
                }
            }
        }
        WwLog.debug(TAG, "modifyIntentClass cls", null == cls ? "(null)" : cls.getSimpleName(), "getComponent", intent.getComponent() != null ? intent.getComponent().getClassName() : "(null)");
    }

    @Deprecated
    public static Intent buildIntentWithDept(Context context, User user, long deptId, UserSceneType userSceneType) {
        ContactDetailActivity_Params params = new ContactDetailActivity_Params();
        params.userSceneType = userSceneType;
        params.deptId = deptId;
        return ContactDetailActivity.buildIntent(context, user, params);
    }

    @Deprecated
    public static Intent buildIntentWithAnimation(Context context, User user, long deptId, boolean clearAnimation, UserSceneType userSceneType) {
        ContactDetailActivity_Params params = new ContactDetailActivity_Params();
        params.userSceneType = userSceneType;
        params.deptId = deptId;
        params.clearAnimation = clearAnimation;
        return ContactDetailActivity.buildIntent(context, user, params);
    }

    /**
     * Returns null when the user is null, when from an Activity a non-external-corp user fails
     * checkUserValidity, or when offline; a null context uses the app context. With the view-model
     * switch on, the view model builds the intent instead.
     */
    public static Intent buildIntent(Context context, User user, ContactDetailActivity_Params params) {
        if (FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL.get().booleanValue()) {
            return ContactDetailBaseViewModel.obtainIntent(context, user, params);
        }

        WwLog.debug(TAG, "obtainIntent final");

        if (null == user) {
            return null;
        }
        if (null == context) {
            context = WwUtil.appContext;
        } else if (context instanceof Activity) {
            if (null != user.getInfo()
                    && ! CorpManager.get().isExternalContact(
                            user.getInfo().corpid)) {
                if (! FriendsManager.get().checkUserValidity(
                        context, user, null)) {
                    return null;
                }
            }
        }
        if (ActivityStack.get().checkOffline(context, StringIds2.offlineTip)) {
            return null;
        }
        if (params == null) {
            params = new ContactDetailActivity_Params();
        }

        final Intent intent = new Intent(context, ContactDetailActivity.class);

        // Each extra is read back by initData under the same key; extra_key_friend_come_type is -1
        // when no add type is given, matching initData's default.
        intent.putExtra("extra_key_user_info", user);
        intent.putExtra("extra_scheme_jump_host", params.userSceneType);
        intent.putExtra("extra_key_add_friend_type", params.friendAddType);
        intent.putExtra("extra_key_friend_come_type", params.friendAddType != null ? params.friendAddType.mType : -1);
        intent.putExtra("extra_key_intent_data_params", params);
        intent.putExtra("extra_key_dept_id", params.deptId);
        intent.putExtra("popupAnimation", params.clearAnimation);
        intent.putExtra("extra_key_is_from_wechat_recommend", params.isFromWechatRecommemdation);
        intent.putExtra("extra_key_search_mode", params.searchType);
        intent.putExtra("extra_key_is_ignore_observer", params.isIgnoreObserver);
        intent.putExtra("extra_user_search_key", params.searchKey);

        // Also stores the user in the static User cache, which initData reads when
        // extra_key_user_info is missing.
        ContactDetailActivity.putCacheUser(intent, user);

        // A conversation scene with a positive id fills params.conversationId, which
        // modifyIntentClass reads to decide whether the current account opens in an external group
        // view.
        if (params.userSceneType != null
                && params.userSceneType.isFromConversation()
                && params.userSceneType.getId() > 0L) {
            params.conversationId = params.userSceneType.getId();
        }
        // the add contact page keeps the class it passed in
        if (params.fromPage != 1 || null == params.cls) {
            ContactDetailActivity.modifyIntentClass(
                    context, intent, user, params.cls, params);
        }

        return intent;
    }

    @Deprecated
    public static Intent buildIntentWithType(Context context, User user, ContactDetailActivity_Params params, UserSceneType userSceneType, FriendAddType friendAddType) {
        if (params == null) {
            params = new ContactDetailActivity_Params();
        }
        params.userSceneType = userSceneType;
        params.friendAddType = friendAddType;
        return ContactDetailActivity.buildIntent(context, user, params);
    }

    @Deprecated
    public static Intent buildIntentWithClass(Context context, User user, ContactDetailActivity_Params params, UserSceneType userSceneType, FriendAddType friendAddType, Class<?> entryClass, boolean clearAnimation) {
        if (params == null) {
            params = new ContactDetailActivity_Params();
        }
        params.userSceneType = userSceneType;
        params.friendAddType = friendAddType;
        params.cls = entryClass;
        params.clearAnimation = clearAnimation;
        return ContactDetailActivity.buildIntent(context, user, params);
    }

    /**
     * Empty string while no model is loaded, so the card's image setter never receives null from
     * here.
     */
    public String getAvatarUrl() {
        return mUserInfo != null ? mUserInfo.headUrl : "";
    }

    /**
     * Clears the star before finishing with result code 1; in onActivityResult, result 1 for
     * request 4 leads here as well, so a chain of detail pages closes in turn.
     */
    public final void finishWithResult() {
        setImportantContact(false);
        this.setResult(1);
        this.finish();
    }

    /**
     * Central entry for every new model. fillUserInfoExtras adds room info; a null model stops
     * here and leaves mUserInfo null. The cached UserAbstract's department list replaces the
     * model's, the dept id is set, and an empty ticket triggers RefreshExtraUserInfo.
     * updateDeptChains then starts an async fetch that ends in refreshView.
     */
    public final void updateUserInfo(UserInfoModel userInfoModel, String from) {
        WwLog.info(TAG, "updateUserInfo start", "from", from, "info", userInfoModel, "mUserInfo", mUserInfo);
        mUserInfo = this.fillUserInfoExtras(userInfoModel);
        if (mUserInfo == null) {
            return;
        }
        UserAbstract redTemp = ConversationManager.get().getUserAbstractFromCache(mUserInfo.getRemoteId());

        if (redTemp != null
                && redTemp.getUser() != null
                && redTemp.getUser().getInfo() != null) {
            if (mUserInfo.user != null
                    && mUserInfo.user.getInfo() != null) {
                mUserInfo.user.getInfo().userDeptInfoList = redTemp.getUser().getInfo().userDeptInfoList;
            }
        }
        mUserInfo.setDeptId(mDeptId);
        if (mUserInfo.user != null && mUserInfo.user.getInfo() != null
                && mUserInfo.user.getInfo().ticket.length == 0) {
            mUserInfo.user = ContactService.getService().RefreshExtraUserInfo(mUserInfo.user);
        }
        this.refreshUserExtras();
        this.updateDeptChains(from + " updateUserInfo");
        WwLog.info(TAG, "updateUserInfo end", "from", from, "info", userInfoModel, "mUserInfo", mUserInfo);
    }

    public String getFormattedUserId(String userId) {
        String formatted;
        if (UserInfoModel.isSingleCorp()) {
            formatted = WwUtil.formatString(StringIds2.userIdFormat, userId);
        } else {
            // Multi-corp setups prefix the corp name for mUserInfo.userId, using 0 when there is no
            // user.
            long vid = mUserInfo == null ? 0L : mUserInfo.userId;
            formatted = WwUtil.formatString(StringIds2.userIdWithCorpFormat, UserInfoModel.getCorpNameByVid(vid), userId);
        }
        return formatted;
    }

    /**
     * With SaaS login required, the login check runs first and only errorCode 0 continues to the
     * cloud-service and out-friend checks; without it only the out-friend check runs, with a
     * different dialog. Both paths then use permission mode 2 before startVoipCall, which repeats
     * these checks.
     */
    public final void onCallButtonClicked() {
        if (WwUtil.appService.isSaasLoginRequired()) {
            SaasLoginManager.get().checkSaasLoginWithSence(this, 100, new SaasLoginCallback() {
                @Override
                public void onResult(int errorCode, int type, String message, LoginSaasParm parm) {
                    if (errorCode != 0) {
                        return;
                    }
                    if (isForeigner && !CorpManager.get().isCloudServiceOpenOutContact()) {
                        showCloudForeignDialog();
                        return;
                    }
                    if (isForeigner && !CorpManager.get().isCorpAllowOutFriend()) {
                        showOutFriendNotAllowed();
                        return;
                    }
                    checkChatPermission(new Runnable() {
                        @Override
                        public void run() {
                            startVoipCall();
                        }
                    }, 2);
                }

                @Override
                public void onLoginParam(LoginSaasParm parm, SaasLoginCallback next) {
                    SaasLoginHelper.onLoginParam(this, parm, next);
                }
            });
        } else {
            if (isForeigner && !CorpManager.get().isCorpAllowOutFriend()) {
                showForeignerNotAllowed();
                return;
            }
            checkChatPermission(new Runnable() {
                @Override
                public void run() {
                    startVoipCall();
                }
            }, 2);
        }
    }

    /**
     * The menu object is created once, but initDropdownMenuOnce rebuilds its items on every call
     * so star text and flags match the current state.
     */
    public void onMoreClicked(View view) {
        this.initDropdownMenuOnce();
        this.doMore(view);
    }

    /**
     * Errors go to FriendsManager with the current user; success reloads the self user first, then
     * refreshes the page once that reload calls back.
     */
    public final void onPassApplyResult(int errorCode, String errorMsg) {
        if (errorCode != 0) {
            FriendsManager.get().onPassApplyFriendAddException(
                    this,
                    errorCode,
                    errorMsg,
                    mUserInfo.user);
        } else {
            refreshSelfInfo(new Runnable() {
                @Override
                public void run() {
                    ContactDetailActivity.this.refreshView();
                }
            });
        }
    }

    /**
     * Clears any stale deferred result so onFriendsAddCancel only replays the outcome of this
     * request.
     */
    @Override
    public void onAcceptApply() {
        mOnPassApplyFriendAddErrorCode = null;
        passFriendApply(mUserInfo.user);
    }

    public String getAddFriendDesc() {
        return ContactDetailAdapter.getRealNameShow(
                isForeigner, mUserInfo, mFromPage, isFromSearch());
    }

    /**
     * Launches the app page named by the username, appId and pagePath bytes of the item; items
     * without attrInfo or appInfo are only logged.
     */
    public final void onSeeExternalApp(DetailListData item) {
        AppletAttrProto.AttrInfo info = item.attrInfo;
        if (info != null && info.appInfo != null) {
            Router.get()
                    .obtain(
                            StringUtil.bytesToString(item.attrInfo.appInfo.username),
                            StringUtil.bytesToString(item.attrInfo.appInfo.appId))
                    .enterPath(StringUtil.bytesToString(item.attrInfo.appInfo.pagePath))
                    .visitScene(1120)
                    .fromScene(IdKey_78503230.FromScene.PROFILE)
                    .withReport(Router.get().createReport().fromScene(9))
                    .launch(this);
            return;
        }
        Logger3.error(TAG, "onSeeExternalApp info == null");
    }

    /**
     * Nothing opens unless the finder exists with a non-empty finderId; its id, image and nick
     * name are copied into the route object.
     */
    public final void openWxFinderFeeds() {
        Common.AccountWxFinder finder = mUserInfo.getWxFinder();
        if (finder != null) {
            byte[] finderId = finder.finderId;
            if (finderId != null && finderId.length > 0) {
                WwLog.debug(TAG, "goILinkFeedsListPage");
                FlutterRouter.WxFinderBaseFinder baseFinder = new FlutterRouter.WxFinderBaseFinder();
                baseFinder.finderId = finder.finderId;
                baseFinder.image = finder.image;
                baseFinder.nickName = finder.nickName;
                CommonFlutterApi.Companion.get().startWxfinderDynamicShowActivity(this, baseFinder);
            }
        }
    }

    /**
     * Opens urlInfo.url in the common web page titled with urlInfo.name; a missing attrInfo or
     * urlInfo is only logged.
     */
    public final void onSeeExternalUrl(DetailListData item) {
        AppletAttrProto.AttrInfo info = item.attrInfo;
        if (info != null) {
            AppletAttrProto.UrlInfo urlInfo = info.urlInfo;
            if (urlInfo != null) {
                String url = StringUtil.bytesToString(urlInfo.url);
                String name = StringUtil.bytesToString(item.attrInfo.urlInfo.name);
                AccountManager3.get().startWebActivityForCommon(this, name, url);
                return;
            }
        }
        WwLog.log(6, TAG, "onSeeExternalUrl info == null");
    }

    /**
     * Request code 6 brings the result back to onActivityResult, which reloads the user; the fifth
     * argument is true only when the contact came with add type 113.
     */
    public void openCustomerTagSetting() {
        try {
            CustomerManager.get().start_CustomerTagMarkSettingActivity(
                    this,
                    6,
                    mUserInfo.user,
                    false,
                    mFriendTypeCome == 113,
                    mOldUser);
        } catch (Throwable e) {
        }
    }

    /**
     * Without network a dialog is shown and nothing is fetched. Error codes 0 and 50 both reveal
     * the number: the adapter switches to revealed mode, the model's mobile is set, and
     * forceShowLimitMobile keeps it across later binds and for fillLimitMobile. Code 50 also shows
     * clientInfo in a dialog.
     */
    public void onSeeLimitMobile(final DetailListData data) {
        if (!NetworkUtil.isNetworkConnected()) {
            DialogHelper.showConfirm(this, WwUtil.getString(StringIds2.noNetwork), null, WwUtil.getString(StringIds2.confirm),
                    null, null);
            return;
        }
        showProgress(WwUtil.getString(StringIds2.loading), 400);

        if (mUserInfo == null) {
            WwLog.warn(TAG, "onSeeLimitMobile", "mUserInfo == null");
            return;
        }

        UserIdDispatcher.getUserFieldByField(mUserInfo.getRemoteId(), 4, 1, new IGetUserByIdCallback2() {
            @Override
            public void onResult(int errorCode, String clientInfo, User[] users) {
                dismissProgress();
                WwLog.info(TAG, "onSeeLimitMobile->getUserFieldByField", errorCode, users != null);
                if (errorCode == 0 && users != null && users.length > 0 && users[0] != null) {
                    mDetailListAdapter.setLimitMobile(true, true);
                    mUserInfo.mobile = users[0].getMobilePhone();
                    mParams.forceShowLimitMobile = users[0].getMobilePhone();
                    mDetailListAdapter.setUserInfo(mUserInfo, isFromSearch(), !isFilteredUser());
                    WwLog.info(TAG, "onSeeLimitMobile->getUserFieldByField userMobile = " + users[0].getMobilePhone());
                } else if (errorCode == 50 && users != null && users.length > 0 && users[0] != null) {
                    mDetailListAdapter.setLimitMobile(true, true);
                    mUserInfo.mobile = users[0].getMobilePhone();
                    mParams.forceShowLimitMobile = users[0].getMobilePhone();
                    mDetailListAdapter.setUserInfo(mUserInfo, isFromSearch(), !isFilteredUser());
                    WwLog.info(TAG, "onSeeLimitMobile->getUserFieldByField userMobile = " + users[0].getMobilePhone());
                    showLimitMobileMessage(clientInfo);
                }
            }
        });
    }

    /**
     * Users who still need the welcome page see it first; others go straight to the moments index.
     */
    public final void openMomentsPage() {
        if (MomentsManager.get().isNeedToEnterWelcomePage()) {
            MomentsManager.get().startMomentsWelcomeActivity(this);
        } else {
            WwUtil.startActivity(this, MomentsManager.get().obtainIntent_MomentsIndexActivity(this));
        }
    }

    /**
     * A null argument toggles the star; a non-null one changes it only when it differs, e.g. star
     * on and false clears it, star on and true does nothing.
     */
    public final void updateContactStar(Boolean isImportant) {
        boolean hasUserStar = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                .isContactStar(UserInfoModel.remoteIdOf(mUserInfo));
        if (isImportant == null || hasUserStar != isImportant.booleanValue()) {
            setImportantContact(!hasUserStar);
        }
    }

    /**
     * Index 0 opens the single inviter when getInviterId is positive; otherwise the index selects
     * from getInviterIds, ignoring out-of-range indexes and ids of zero or less. Each found user
     * opens with dept id -1.
     */
    public final void onInvitorNameClicked(int index) {
        if (mUserInfo != null) {
            if (index == 0 && mUserInfo.getInviterId() > 0L) {
                final long inviter = mUserInfo.getInviterId();
                UserService.get().getUserByIdWithScene(
                        new long[]{inviter},
                        4,
                        0L,
                        new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int errorCode, User[] users) {
                                if (errorCode == 0 && users != null && users.length > 0) {
                                    ContactDetailActivity.startForUser(ContactDetailActivity.this, users[0], -1L);
                                }
                            }
                        }
                );
            } else {
                final List<Long> inviterList = mUserInfo.getInviterIds();
                mUserInfo.hasMoreInviters();
                WwLog.debug(TAG, "handleInvitorNameClicked()", inviterList == null ? "null" : Integer.valueOf(inviterList.size()));
                if (inviterList != null && inviterList.size() > 0 && inviterList.size() > index) {
                    final long remoteId = inviterList.get(index).longValue();
                    if (remoteId > 0L) {
                        UserService.get().getUserByIdWithScene(
                                new long[] {remoteId},
                                4,
                                0L,
                                new IGetUserByIdCallback() {
                                    @Override
                                    public void onResult(int errorCode, User[] users) {
                                        if (errorCode == 0 && users.length > 0) {
                                            ContactDetailActivity.startForUser(ContactDetailActivity.this, users[0], -1L);
                                        }
                                    }
                                }
                        );
                    }
                }
            }
        }
    }

    /**
     * Applies the star and favorite choices the settings screen returned; a null field in the
     * DataHolder means that choice is left unchanged.
     */
    public final void handleSettingResult(Intent data) {
        if (data == null) {
            return;
        }
        final ContactDetailSettingActivity.DataHolder holder = ContactDetailActivity.getDataHolder(data);
        if (holder != null) {
            if (holder.mIsVip != null) {
                this.updateContactStar(holder.mIsVip);
            }
        }
        if (holder != null && holder.mIsFavorite != null) {
            FriendsManager.get().setFavoriteContact(mUserInfo, holder.mIsFavorite);
        }
    }

    /**
     * Footer ids are 256 for the main button, 512 for call and 768 for the colleague add or accept
     * button.
     */
    public final void initFooterView() {
        mFooterView = (ContactDetailListFooterView) findViewById(ViewIds6.footer);
        mFooterView.setListener(new FooterButtonListener() {
            @Override
            public void onButtonClicked(View view, int id) {
                switch (id) {
                    case 256:
                        // Filtered users and corp-group users always get the send-message action,
                        // whatever mUserContactAttribute says.
                        if (isFilteredUser() || isCircleCorpUser()) {
                            sendMessage();
                        } else {
                            switch (mUserContactAttribute) {
                                case 0:
                                    // Attribute 0 runs only the permission check, which may show a
                                    // deny or apply dialog; the runnable itself just logs.
                                    runWithChatPermission(new Runnable() {
                                        @Override
                                        public void run() {
                                            WwLog.debug(
                                                    TAG,
                                                    "onButtonClicked",
                                                    "ContactDetailListFooterView.ButtonID.BUTTON1",
                                                    "mUserContactAttribute is CA_Unknown after CheckChatPermission");
                                        }
                                    });
                                    break;
                                case 1:
                                case 3:
                                    continueUserOperation();
                                    break;
                                case 2:
                                    if (null == mUserInfo) {
                                        return;
                                    }
                                    inviteFriendFromWx(mUserInfo.user);
                                    break;
                                case 4:
                                    sendMessage();
                                    break;
                                case 100:
                                    acceptFriendApply();
                                    break;
                                default:
                                    WwLog.debug(
                                            TAG,
                                            "onButtonClicked",
                                            "ContactDetailListFooterView.ButtonID.BUTTON1",
                                            "Unknown mUserContactAttribute");
                                    break;
                            }
                        }
                        break;
                    case 512:
                        onCallButtonClicked();
                        break;
                    case 768:
                        if (isWorkMateApply) {
                            acceptFriendApply();
                        } else {
                            continueUserOperation();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The settings screen receives the revealed number only when the mobile is limited and
     * onSeeLimitMobile has already fetched it.
     */
    public void fillLimitMobile(ContactDetailSettingActivity.Param param) {
        if (param == null) {
            return;
        }
        if (mIsLimitSeeMobile && ! StringUtil.isEmpty(mParams.forceShowLimitMobile)) {
            param.mLimitMobile = mParams.forceShowLimitMobile;
        }
    }

    /**
     * Long-pressing any text on the card offers to copy it through showCopyTextMenu.
     */
    public final void initBriefInfoCard() {
        mBriefInfoCardView = (ContactProfileCardView) findViewById(ViewIds6.briefCard);
        mBriefInfoCardView.setClickListener(mBriefInfoCardItemClickListener);
        mBriefInfoCardView.setAllTextOnLongClickListener(view -> showCopyTextMenu(view));
    }

    /**
     * Refreshes corp brief info only for added foreign contacts; the result arrives through other
     * listeners.
     */
    public final void refreshCorpBriefInfo() {
        if (isForeigner && isFriendAdded() && mUserInfo != null) {
            CorpManager.get().refreshCorpBriefInfoList(new long[]{UserInfoModel.corpIdOf(mUserInfo.user)});
        }
    }

    /**
     * Starts from isFromSearch; opened from page 1 for a foreigner, it becomes true when from
     * search or when the user is not a corp friend, e.g. a foreign non-friend not from search
     * gives true.
     */
    public boolean shouldShowAddFriend() {
        boolean showAdd = isFromSearch();
        if (mFromPage == 1 && isForeigner && mUserInfo != null) {
            if (showAdd || !CorpManager.get().isFriend(mUserInfo.getRemoteId())) {
                showAdd = true;
            } else {
                showAdd = false;
            }
        }
        return showAdd;
    }

    /**
     * The watermark applies only when the corp enables it and the contact belongs to the own corp.
     */
    public final boolean hasWaterMask() {
        boolean isCorpWaterMask = CorpManager.get().isContactWatermarkEnabled();

        WwLog.debug(TAG, "hasWaterMask", "isContactWatermarkEnabled", isCorpWaterMask);

        return isCorpWaterMask
                && mUserInfo != null
                && CorpManager.get().isSelfCorp(mUserInfo.getCorpId());
    }

    /**
     * refreshDepartmentHidden is called for its update of mIsDepartmentHidden before the page
     * refresh reads it.
     */
    public final void refreshChatRights() {
        WwLog.debug(TAG, "refreshChatRights", "mIsDepartmentHidden", refreshDepartmentHidden());
        refreshView();
    }

    /**
     * Skipped on one's own profile; the message waits 200 ms on the main thread before showing.
     */
    public final void showLimitMobileDialog() {
        if (mIsShowLimitMobileDialog
                && !ConversationManager.get().isSelf(mUserId)) {
            ThreadUtil.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            showLimitMobileMessage(mShowLimitMobileErrorMsg);
                        }
                    },
                    200L
            );
        }
    }

    /**
     * Footer parts are updated in a fixed order; configListFooterRightsInfoTips recomputes
     * mIsDepartmentHidden, which later calls in updateData read.
     */
    public void updateViews() {
        updateFooterButton();
        updateInviteButton();
        updateWorkMateButton();
        updateFooterRights();
        configListFooterRightsInfoTips();
        updateFooterAuth();
    }

    /**
     * Foreigners and users already found invalid are skipped; an invalid user makes FriendsManager
     * run the callback that finishes this page.
     */
    public final void checkValidity() {
        if (mUserInfo != null && mUserInfo.user != null) {
            if (isForeigner) {
                return;
            }
            if (!mIsValid) {
                return;
            }
            mIsValid = FriendsManager.get().checkUserValidity(this, mUserInfo.user, new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Builds the adapter once; later calls return at once, so rebinding goes through
     * refreshListAdapter. Action 107 opens the remark editor with request code 3, 118 the tag
     * settings, 119 the colleague remark editor; other actions do nothing.
     */
    public final void initDetailListView() {
        if (mUserInfo == null) {
            WwLog.debug(TAG, "initDetailListView", "null data");
            return;
        }

        if (mDetailListAdapter != null) {
            return;
        }

        mDetailListAdapter = this.createAdapter();
        mDetailListView.setOnItemClickListener(this);
        mDetailListView.setOnItemLongClickListener(this);
        mDetailListView.setAdapter(mDetailListAdapter);
        mDetailListAdapter.setItemListener(new ContactDetailAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int listItemType, int actionId, int position) {
                if (107 == actionId) {
                    Intent intent = ContactRemarkEditActivity.obtainIntent(
                            ContactDetailActivity.this,
                            mUserInfo.user,
                            mFriendTypeCome,
                            isFromSearch(),
                            false,
                            shouldShowAddFriend() && !isCircleCorpUser(),
                            mUserInfo.mobile,
                            false,
                            false
                    );

                    WwUtil.startActivityForResult(ContactDetailActivity.this, 3, intent);

                } else if (118 == actionId) {
                    openCustomerTagSetting();

                } else if (117 != actionId && 119 == actionId) {
                    ContactRemarkColleagueEditActivity.start(
                            ContactDetailActivity.this,
                            mUserInfo.user,
                            3
                    );
                }
            }
        });
    }

    /**
     * Foreigners are blocked when the corp disallows outside friends; colleague contacts are
     * counted in statistics before the permission check opens the chat.
     */
    public final void sendMessage() {
        if (isForeigner && !CorpManager.get().isCorpAllowOutFriend()) {
            showForeignerNotAllowed();
            return;
        }
        if (mUserInfo != null && FriendsManager.get().isWorkMate(mUserInfo.user)) {
            StatisticsUtil.reportKv(78502730, "ExternalContact_myColleague_send", 1);
        }
        runWithChatPermission(new Runnable() {
            @Override
            public void run() {
                openMessageList();
            }
        });
    }

    /**
     * Returns a new list each call with corp-group departments before group-corp ones, e.g. 1 + 2
     * entries give 3 in that order.
     */
    public final List<UserInfoModel.DepartNameInfo> combineDeptInfoList() {
        List<UserInfoModel.DepartNameInfo> departNameInfoList
                = new ArrayList<UserInfoModel.DepartNameInfo>();
        if (WwUtil.sizeOf(mCircleCorpDeptInfoList) > 0) {
            departNameInfoList.addAll(mCircleCorpDeptInfoList);
        }
        if (WwUtil.sizeOf(mGroupCorpDeptInfoList) > 0) {
            departNameInfoList.addAll(mGroupCorpDeptInfoList);
        }

        WwLog.debug(
                TAG,
                "combineCircleAndCorpDeptList()",
                WwUtil.sizeOf(mCircleCorpDeptInfoList),
                WwUtil.sizeOf(mGroupCorpDeptInfoList));

        return departNameInfoList;
    }

    /**
     * Fills the card for a foreign contact not in a corp group; each step reads mUserInfo and the
     * stranger checks on its own.
     */
    public final void configForeignerSummary() {
        configUnitName();
        configName();
        configExternalName();
        configNickName();
        configJob();
        configAdditionalMsg();
        configFootText();
    }

    /**
     * The page refreshes only when FriendsManager reports the setting changed; the add or remove
     * statistic is reported either way.
     */
    public final void setImportantContact(final boolean isImportant) {
        if (FriendsManager.get().setImportantContact(UserInfoModel.remoteIdOf(mUserInfo), isImportant)) {
            refreshView();
            this.refreshListAdapter();
        }

        if (isImportant) {
            StatisticsUtil.reportKv(78502137, "add_keyman", 1);
        } else {
            StatisticsUtil.reportKv(78502137, "del_keyman", 1);
        }
    }

    /**
     * The apply message shows only for a contact not yet added, not a not-added stranger, and
     * whose contact type is not 4; all other cases clear it.
     */
    public final void configFootText() {
        if (mUserInfo == null) {
            return;
        }
        if (isFriendAdded()) {
            mBriefInfoCardView.setFootText("");
        } else if (!isNotAddedStranger() && mUserInfo.getContactType() != 4) {
            mBriefInfoCardView.setFootText(mUserInfo.user.getApplyContent());
        } else {
            mBriefInfoCardView.setFootText("");
        }
    }

    /**
     * Always refreshes mUserId, the limit-mobile flag, the permission cache and extra user info;
     * with reload true it also starts the department download, which ends in onUserInfoLoaded.
     */
    public final void loadUserInfo(boolean reload) {
        if (null == mUserInfo) {
            return;
        }

        final User user = mUserInfo.user;

        mUserId = ConversationManager.get().getUserId(user);

        // Mobile is limited only for others, when no number was revealed, and when the user's
        // filter mode is on.
        mIsLimitSeeMobile = (!ConversationManager.get().isSelf(mUserId) && StringUtil.isEmpty(mParams.forceShowLimitMobile) && isMobileFilterOn(user));

        // One's own profile and users outside corp groups get their mobile filter reset.
        if (ConversationManager.get().isSelf(mUserId) || !isUserInCircleCorp(user)) {
            UserInfoModel.resetMobileFilter(user, false, true);
        }

        mChatPermission = ContactManager.checkChatPermissionById(mUserId);
        WwLog.log(4, TAG, "initData mUserId:" + mUserId);

        mUserInfo.user = ContactService.getService().RefreshExtraUserInfo(mUserInfo.user);

        if (!reload) {
            return;
        }

        DepartmentService.getDepartmentService().CheckDownloadDepartmentInfoInUserProfile(
                this.mUserInfo.getRemoteId(), errorCode -> onDepartmentInfoChecked(user, errorCode), true);
    }

    /**
     * Title width scales with font size and is chosen by whether content is empty, e.g. scale 1.3
     * with an 80px dimen gives 104px; content gets 30dp right padding and a movement method so
     * spans in it stay clickable.
     */
    public final void setRecordItem(CommonItemView cItemView, String title, CharSequence contentText, boolean topDivider, Boolean bottomDivider) {
        cItemView.setVisibility(View.VISIBLE);
        cItemView.setTitleColor(WwUtil.getThemeColor(this, ColorResId2.recordText));
        cItemView.setTitle(title);
        cItemView.setTitleVisible(true);
        cItemView.setTitleWidth((int) (FontShiftUtil.getInstance().getFontScale() * WwUtil.getDimen(TextUtils.isEmpty(contentText) ? DimenResId.titleWidthEmpty : DimenResId.titleWidthNormal)));
        cItemView.getContentInfoTv().setPadding(0, 0, WwUtil.dp2px(30.0F), 0);
        cItemView.setContentInfo(contentText);
        cItemView.getContentInfoTv().setMovementMethod(DefaultCover.getInstance());
        cItemView.setContentTextColor(WwUtil.getThemeColor(this, ColorResId2.recordText));
        cItemView.setTopDividerType(0);
        cItemView.setBottomDividerStyle(true, bottomDivider);
        cItemView.setTopDividerVisible(topDivider);
    }

    /**
     * Assumes mUserInfo is set; initView checks that before calling this.
     */
    public final void initWaterMask() {
        boolean hasCorpWaterMask = CorpManager.get().isContactWatermarkEnabled();

        WwLog.debug(TAG, "initWaterMask", "isContactWatermarkEnabled", hasCorpWaterMask);

        if (hasCorpWaterMask && CorpManager.get().isSelfCorp(mUserInfo.getCorpId())) {
            mDetailListView.setWaterMask(EnterpriseInjector.getWaterMark());
            mBriefInfoCardView.setWaterMask(EnterpriseInjector.getWaterMark());
        }
    }

    /**
     * Title width depends on content: empty content uses the empty width; a custom-layout adapter
     * uses the normal or wide width by isCompactTitle; otherwise the default width. Each is scaled
     * by the font scale.
     */
    public final void setDetailItem(
            CommonItemView commonItemView, String leftText, String rightText, int rightResId, boolean topDivider, Boolean bottomDivider, boolean listRight) {
        commonItemView.setVisibility(View.VISIBLE);

        commonItemView.setTitleColor(WwUtil.getThemeColor(this, ColorResId2.detailText));
        commonItemView.setTitle(leftText);
        commonItemView.setTitleVisible(true);

        final float fontScale = FontShiftUtil.getInstance().getFontScale();

        if (TextUtils.isEmpty(rightText)) {
            commonItemView.setTitleWidth((int) (fontScale * WwUtil.getDimen(DimenResId.titleWidthEmpty)));
        } else if (mDetailListAdapter != null && mDetailListAdapter.isCustomLayout()) {
            if (mDetailListAdapter.isCompactTitle()) {
                commonItemView.setTitleWidth((int) (fontScale * WwUtil.getDimen(DimenResId.titleWidthNormal)));
            } else {
                commonItemView.setTitleWidth((int) (fontScale * WwUtil.getDimen(DimenResId.titleWidthWide)));
            }
        } else {
            commonItemView.setTitleWidth((int) (fontScale * WwUtil.getDimen(DimenResId.titleWidthDefault)));
        }
        commonItemView.getContentInfoTv().setPadding(0, 0, WwUtil.dp2px(30.0F), 0);

        // A positive resource id renders the text with that image through WechatContactManager;
        // zero or less shows the plain text.
        if (rightResId > 0) {
            commonItemView.setContentInfo(
                    WechatContactManager.get().getTextImage(rightText, rightResId));
        } else {
            commonItemView.setContentInfo(rightText);
        }

        commonItemView.setContentTextColor(WwUtil.getThemeColor(this, ColorResId2.detailText));
        commonItemView.setBottomDividerStyle(
                listRight,
                bottomDivider
        );
        commonItemView.setTopDividerVisible(topDivider);
    }

    public final void showForeignerNotAllowed() {
        DialogHelper.showConfirm(
                this,
                WwUtil.getString(StringIds2.foreignerNotAllowed),
                null,
                WwUtil.getString(StringIds2.confirm),
                null,
                null
        );
    }

    /**
     * When the masked short name is still empty, the full name is fetched first and showUnitName
     * runs only if that fetch returns 0.
     */
    public void configUnitName() {
        if (mUserInfo == null) {
            return;
        }
        if (StringUtil.isEmpty(CorpManager.get().getMaskedCorpShortName(mUserInfo.user))) {
            CorpManager.get().getMaskedCorpName(mUserInfo.user, false, "", new CommonCallbacks.Callback() {
                @Override
                public void commonCallback(int errorCode, int arg1, int arg2, String message, Object data) {
                    if (errorCode == 0) {
                        showUnitName();
                    }
                }
            });
            return;
        }
        showUnitName();
    }

    /**
     * Added friends give false. For add type 1, attribute 100 gives false and contact types 1 and
     * 2 request the corp brief info before returning; of the remaining contact types only 0 gives
     * true. Other add types give true only for 2, 3 and 4.
     */
    public boolean isOutFriendOrUnknown() {
        if (isFriendAdded()) {
            return false;
        }
        if (mFriendTypeCome == 1) {
            if (getContactAttribute() == 100) {
                return false;
            }
            if (mUserInfo.getContactType() == 2 || mUserInfo.getContactType() == 1) {
                CorpManager.get().getBriefCorpInfo(mUserInfo.getCorpId());
                return StringUtil.isEmpty("");
            }
            if (mUserInfo.getContactType() == 4 || mUserInfo.getContactType() != 0) {
                return false;
            }
        } else if (mFriendTypeCome != 4 && mFriendTypeCome != 3 && mFriendTypeCome != 2) {
            return false;
        }
        return true;
    }

    /**
     * Waits one pressed-state duration before collapsing the expanded list and rebinding, so the
     * tap's pressed state can finish first.
     */
    public final void scheduleRefresh() {
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDetailListAdapter.setExpanded(false);
                refreshListAdapter();
            }
        }, ViewConfiguration.getPressedStateDuration());
    }

    public final void updateUnitRightIcon() {
        if (CorpManager.get().isOutUserCorpInfoVerifyed(mUserInfo.getCorpId())) {
            mBriefInfoCardView.setUnitRightDrawable(DrawableIds.corpVerified);
        } else {
            mBriefInfoCardView.setUnitRightDrawable(0);
        }
    }

    /**
     * Same test as the static isUserInCircleCorp but on the current model, with false while no
     * model is loaded.
     */
    public boolean isCircleCorpUser() {
        if (mUserInfo != null && AccountManager2.isCorpGroupEnabled()) {
            boolean inGroup = CorpGroupService.getService().IsExistInGroup(mUserInfo.user);
            Logger3.info(TAG, "isCurrentUserCircleCorpUser()", mUserInfo.getRemoteId(), inGroup);
            return inGroup;
        }
        return false;
    }

    /**
     * Shows a dialog for open-voip codes 6, 7 and 9, and offers the chat-apply dialog for 8; 0 and
     * other codes show nothing.
     */
    public final void showOpenVoipDialog() {
        if (mUserInfo != null && null != mParams
                && 0 != mParams.openVoipCodeType) {
            WwLog.info(TAG, "[OpenVoip] showOpenVoipDialog openVoipCodeType", mParams.openVoipCodeType);
            switch (mParams.openVoipCodeType) {
                case 6:
                    DialogHelper.showAlert(
                            this,
                            null,
                            getString(StringIds2.voipInvalidUser),
                            getString(StringIds2.confirm),
                            null
                    );
                    break;
                case 7:
                    DialogHelper.showAlert(
                            this,
                            null,
                            String.format(getString(StringIds2.voipUnauthorized),
                                    mUserInfo.user.getName()),
                            getString(StringIds2.confirm),
                            null
                    );
                    break;
                case 8:
                    ContactDetailActivity.showChatApplyDialog(
                            this,
                            isFromScan(),
                            mUserInfo.user.getRemoteId());
                    break;
                case 9:
                    DialogHelper.showAlert(
                            this,
                            null,
                            getString(StringIds2.voipQrcodeInvalid),
                            getString(StringIds2.confirm),
                            null
                    );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created once and added in a full-size FrameLayout placed below the footer, with the text
     * pinned to the bottom and centered horizontally.
     */
    public final void initCrossDeployLearnMore() {
        if (null == mTxtCrossDeployLearnMore) {
            mTxtCrossDeployLearnMore
                    = new ConfigurableTextView(this);
            mTxtCrossDeployLearnMore.setMovementMethod(DefaultCover.getInstance());
            mTxtCrossDeployLearnMore.setTextColor(
                    WwUtil.getColor(ColorResIdAlt.learnMoreText));
            FrameLayout layout = new FrameLayout(this);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.BELOW, ViewIds6.footer);
            rlp.topMargin = WwUtil.getDimen(DimenResId.learnMoreTopMargin);
            mRLyContain.addView(layout, rlp);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mTxtCrossDeployLearnMore.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(mTxtCrossDeployLearnMore, lp);
        }
    }

    /**
     * Falls back to the default limit-mobile text when the server message is empty.
     */
    public final void showLimitMobileMessage(String message) {
        DialogHelper.showConfirm(
                this,
                StringUtil.isEmpty(message) ? WwUtil.getString(StringIds2.limitMobileDefault) : message,
                null,
                WwUtil.getString(StringIds2.limitMobileConfirm),
                null,
                null
        );
    }

    /**
     * Extra text shows only for contacts that are not not-added strangers and have non-empty
     * extraText.
     */
    public final void configAdditionalMsg() {
        if (isNotAddedStranger()) {
            mBriefInfoCardView.setAdditionalMsg("");
        } else if (mUserInfo != null && mUserInfo.user != null
                && !TextUtils.isEmpty(mUserInfo.extraText)) {
            mBriefInfoCardView.setAdditionalMsg(mUserInfo.extraText);
        } else {
            mBriefInfoCardView.setAdditionalMsg("");
        }
    }

    /**
     * True only when the current account serves customers and the contact is one of its customers.
     */
    public boolean isCustomerServiceContact() {
        return mUserInfo != null
                && mUserInfo.user != null
                && CustomerManager.get().isSelfCustomerServer()
                && ContactService.getService().IsCustomer(mUserInfo.user);
    }

    public final void showCloudForeignDialog() {
        DialogHelper.showConfirm(
                this,
                WwUtil.getString(StringIds2.cloudServiceClosed),
                null,
                WwUtil.getString(StringIds2.confirm),
                null,
                null
        );
    }

    /**
     * The field is cleared first so a label from an earlier model does not remain when the
     * conditions below no longer hold.
     */
    public final void configExternalName() {
        if (mUserInfo == null) {
            return;
        }
        mBriefInfoCardView.setExternalName("");
        if (!isNotAddedStranger() && isForeigner
                && !FriendsManager.get().isWorkMate(mUserInfo.user)
                && !mUserInfo.isRealNameHidden()
                && (UserInfoModel.realNameOf(mUserInfo.user).length() != 0 || mUserInfo.user.isNickAvailable())) {
            String label = WwUtil.getString(StringIds2.externalNameLabel);
            // Xid users get the Wx name label instead of the external name label.
            String user = mUserInfo.user.isWeixinXidUser() ? WwUtil.getString(StringIds2.wechatNameLabel) : label;
            mBriefInfoCardView.setExternalName(mUserInfo.user.getUserRealName(), user);
        }
    }

    public final void showOutFriendNotAllowed() {
        DialogHelper.showConfirm(
                this,
                WwUtil.getString(StringIds2.outContactClosed),
                null,
                WwUtil.getString(StringIds2.confirm),
                null,
                null
        );
    }

    /**
     * Nothing is set for strangers or when info item 2097152 is hidden. The gov edition uses the
     * gov job; otherwise a hidden party shows only getPosition, and a visible one prefers
     * getAllJob, e.g. all-job empty and position Engineer gives Engineer.
     */
    public final void configJob() {
        if (mUserInfo != null && mUserInfo.user != null && !isNotAddedStranger()
                && !mUserInfo.user.isInfoItemHide(2097152)) {
            String position = mUserInfo.user.getAllJob();
            String tmp = mUserInfo.getPosition(-1L, true);
            if (WwUtil.appService.isGovEdition() && mUserInfo.isGovUser()) {
                mBriefInfoCardView.setJob(mUserInfo.getGovJob(-1L));
            } else {
                if (TextUtils.isEmpty(position) && TextUtils.isEmpty(tmp)) {
                    WwLog.log(
                            4,
                            TAG,
                            "configJob, job is empty, user remoteId: " + mUserInfo.user.getRemoteId());
                }
                boolean isJobHide = ConversationHelper.isPartyHidden(mUserInfo, mFromConvID);
                if (TextUtils.isEmpty(tmp)) {
                    tmp = "";
                }
                if (isJobHide) {
                    mBriefInfoCardView.setJob(tmp);
                } else {
                    mBriefInfoCardView.setJob(TextUtils.isEmpty(position) ? tmp : position);
                }
            }
        }
    }

    /**
     * Contacts from other corps are never treated as department-hidden. For the own corp, a cached
     * network answer replaces the local hidden flag; before that, each call starts another query
     * whose result only affects later calls. Hidden is false when display is unrestricted and the
     * user is not hidden, or on the gov edition when the user is hidden, and true otherwise.
     */
    public boolean refreshDepartmentHidden() {
        if (mUserInfo != null) {
            if (!CorpManager.get().isSelfCorp(mUserInfo.getCorpId())) {
                mIsDepartmentHidden = false;
            } else {
                mUserInfo.prepareDepartments();

                ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();

                boolean IsLimitDisplayOrganization = DepartmentService.getDepartmentService().IsLimitDisplayOrganization();
                boolean IsUserHiddenInArch = DepartmentService.getDepartmentService().IsUserHiddenInArch(mUserInfo.user);
                boolean isContactFavorite = profileSettings.isContactFavorite(mUserInfo.user.getRemoteId());

                if (hasGetUserHiddenByNetwork) {
                    IsUserHiddenInArch = isUserHiddenByNetwork;
                } else {
                    ContactManager.queryUserVisibility(new long[]{mUserInfo.user.getInfo().remoteId}, (code, ids) -> onHiddenByNetworkResult(code, ids));
                }
                WwLog.debug(TAG, "refreshChatRights, ", "IsLimitDisplayOrganization:",
                        IsLimitDisplayOrganization,
                        "IsUserHiddenInArch", IsUserHiddenInArch,
                        "hasGetUserHiddenByNetwork", hasGetUserHiddenByNetwork,
                        "isUserHiddenByNetwork", isUserHiddenByNetwork,
                        "isContactFavorite", isContactFavorite,
                        "refreshChatRights departments size", mUserInfo.getDepartmentCount());
                if (!DepartmentService.getDepartmentService().IsLimitDisplayOrganization() && !IsUserHiddenInArch) {
                    mIsDepartmentHidden = false;
                } else if (WwUtil.appService.isGovEdition() && IsUserHiddenInArch) {
                    mIsDepartmentHidden = false;
                } else {
                    mIsDepartmentHidden = true;
                }
            }
            WwLog.logArgs(4, TAG, "refreshChatRights", "mIsDepartmentHidden", mIsDepartmentHidden);
        }
        return mIsDepartmentHidden;
    }

    /**
     * Cross-deploy users get the learn-more text under the footer; others have the auth text
     * cleared.
     */
    public void updateFooterAuth() {
        if (mFooterView == null) {
            return;
        }

        if (mUserInfo != null && mUserInfo.user.isCrossDeployUser()) {
            initCrossDeployLearnMore();
            this.mTxtCrossDeployLearnMore.setText(CrossDeployText.getLearnMoreText());
        } else {
            mFooterView.setAuthText("");
        }
    }

    /**
     * Any Throwable, including one from a null mUserInfo, counts as not added.
     */
    public final boolean isFriendAdded() {
        try {
            if (ContactService.getService().IsContactAdded(mUserInfo.user.getRemoteId())) {
                return true;
            }
        } catch (Throwable e) {
            WwLog.warn(TAG, "isFriend: ", e);
        }
        return false;
    }

    /**
     * Button 256 text by attribute: 1 or 3 add contact, 2 invite, 4 send message (deleted users
     * get their own text), 100 accept, others empty and hidden. Corp-group users always get send
     * message and stay visible; with the department hidden it is send message too. Page 5 or
     * isNotChain hides it in every case.
     */
    public void updateFooterButton() {
        if (mUserInfo == null) {
            return;
        }
        if (mFooterView == null) {
            return;
        }
        String btn1Text;
        boolean btnVisibility = true;

        if (!mIsDepartmentHidden) {
            boolean visible;
            switch (mUserContactAttribute) {
                case 1:
                case 3:
                    btn1Text = WwUtil.getString(StringIds2.addContact);
                    if (isFooterButtonDisabled()) {
                        mFooterView.setButtonEnable(256, false);
                    }
                    // Opened from page 2, a user who is neither a friend nor another contact hides
                    // the button and sets isNotChain for good.
                    if (mParams.fromPage != 2 || ContactNavigator.get().isFriendOrOtherContact(mUserInfo.user)) {
                        visible = true;
                    } else {
                        isNotChain = true;
                        visible = false;
                    }
                    break;
                case 2:
                    btn1Text = WwUtil.getString(StringIds2.inviteFromWechat);
                    visible = true;
                    break;
                case 4:
                    btn1Text = ConversationManager.get().isUserDeleted(mUserInfo.attr)
                            ? WwUtil.getString(StringIds2.sendMessageToDeleted)
                            : WwUtil.getString(StringIds2.sendMessage);
                    visible = true;
                    break;
                case 100:
                    btn1Text = WwUtil.getString(StringIds2.acceptApply);
                    visible = true;
                    break;
                default:
                    btn1Text = "";
                    visible = false;
                    break;
            }
            if (isCircleCorpUser()) {
                btn1Text = WwUtil.getString(StringIds2.sendMessage);
            } else {
                btnVisibility = visible;
            }
        } else {
            btn1Text = WwUtil.getString(StringIds2.sendMessage);
        }
        if (isNotChainOrFromPage5()) {
            btnVisibility = false;
        }
        mFooterView.setButtonText(
                256,
                btn1Text,
                btnVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The call button shows only when voip is enabled, the contact is not oneself, operations are
     * not hidden, the contact is chattable (attribute 4 or corp group), not deleted, not
     * cross-deploy, not blacklisted and financial voip is open.
     */
    public void updateInviteButton() {
        if (mUserInfo == null) {
            return;
        }
        if (mFooterView == null) {
            return;
        }
        mFooterView.setButtomBackground(512, DrawableIds.footerButtonBg);

        boolean enableCall = WwUtil.isVoipEnabled();
        boolean visiable = enableCall
                && mUserInfo != null
                && AccountManager2.getRealVid() != mUserInfo.userId
                && !isOperationHidden()
                && (mUserContactAttribute == 4 || isCircleCorpUser())
                && !ConversationManager.get().isUserDeleted(mUserInfo.attr)
                && !mUserInfo.user.isCrossDeployUser()
                && !ContactService.getService().IsContactInBlackList(mUserInfo.getRemoteId())
                && !ActivityStack.get().isFinancialVoipClose(isForeigner);

        this.mFooterView.setButtonText(
                512,
                WwUtil.getString(StringIds2.voipCall),
                visiable ? View.VISIBLE : View.GONE);
        this.mFooterView.setCallButtonVisible(visiable);
    }

    /**
     * Binds every view, wires the invite names to onClick, builds the card and footer, and
     * subscribes to TOPICS; onDestroy unsubscribes.
     */
    @Override
    public void bindView() {
        mTopBarView = (TopBarView) findViewById(ViewIds6.topBar);
        mDetailListView = (SuperListView) findViewById(ViewIds6.detailList);
        mProgress = (ProgressBar) findViewById(ViewIds6.progress);
        mBottomLinkLayout = findViewById(ViewIds6.bottomLink);
        mInviteName = (TextView) findViewById(ViewIds6.inviteName);
        mInviteName2 = (TextView) findViewById(ViewIds6.inviteName2);
        mInviteNameDesc = (TextView) findViewById(ViewIds6.inviteNameDesc);
        mInviteName.setOnClickListener(this);
        mInviteName2.setOnClickListener(this);
        mBottomSeeWxLayout = findViewById(ViewIds6.bottomSeeWx);
        mBottomSeeWxTv = (TextView) findViewById(ViewIds6.bottomSeeWxText);
        mBottomSeeWxIconView = (ImageView) findViewById(ViewIds6.bottomSeeWxIcon);
        mRLyContain = (RelativeLayout) findViewById(ViewIds6.container);
        mRecord1 = (CommonItemView) findViewById(ViewIds6.record1);
        mRecord2 = (CommonItemView) findViewById(ViewIds6.record2);
        mAddingSource = (CommonItemView) findViewById(ViewIds6.addingSource);

        initBriefInfoCard();
        initFooterView();

        WwUtil.getEventBus().register(this, TOPICS);
    }

    /**
     * Only colleague contacts see button 768, reading accept when isWorkMateApply and add
     * otherwise.
     */
    public void updateWorkMateButton() {
        if (mUserInfo == null) {
            return;
        }
        if (mFooterView == null) {
            return;
        }
        mFooterView.setButtomBackground(768, DrawableIds.footerButtonBg);
        if (mUserInfo != null && FriendsManager.get().isWorkMate(mUserInfo.user)) {
            mFooterView.setButtonText(
                    768,
                    WwUtil.getString(
                            isWorkMateApply
                            ?   StringIds2.acceptApply
                            :   StringIds2.addContact
                    ),
                    View.VISIBLE);
        } else {
            mFooterView.setButtonText(
                    768,
                    WwUtil.getString(StringIds2.addContact),
                    View.GONE);
        }
    }

    /**
     * The gender tip shows for attribute 1 with add type 2, 3 or 4, or for attribute 3 with add
     * type 1 and contact type 1 or 2; its second argument is true when gender is 2.
     */
    public void updateFooterRights() {
        if (null == mUserInfo) {
            return;
        }
        if (mFooterView == null) {
            return;
        }
        if (mIsDepartmentHidden) {
            mFooterView.showGenderTip(false, false);
        } else if (mUserContactAttribute == 1) {
            if (mFriendTypeCome != 2
                    && mFriendTypeCome != 3
                    && mFriendTypeCome != 4) {
                mFooterView.showGenderTip(false, false);
            } else {
                mFooterView.showGenderTip(true, 2 == mUserInfo.gender);
            }
        } else if (mUserContactAttribute == 3) {
            if (mFriendTypeCome == 1
                    && (mUserInfo.getContactType() == 1 || mUserInfo.getContactType() == 2)) {
                mFooterView.showGenderTip(true, 2 == mUserInfo.gender);
            } else {
                mFooterView.showGenderTip(false, false);
            }
        } else {
            mFooterView.showGenderTip(false, false);
        }
    }

    /**
     * True only for a customer-serving account whose contact is blacklisted.
     */
    public boolean isCustomerInBlackList() {
        return mUserInfo != null
                && mUserInfo.user != null
                && CustomerManager.get().isSelfCustomerServer()
                && ContactService.getService().IsContactInBlackList(mUserInfo.user.getRemoteId());
    }

    /**
     * onBeforeFinish is empty here and can be overridden to run before the page closes.
     */
    public final void doBackClicked() {
        onBeforeFinish();
        finish();
    }

    /**
     * Without the dropdown, settings open with request code 4 and their result is handled in
     * onActivityResult; the ban-join and white-list switches show when params ask for them or the
     * contact is a customer-service contact, an education Wx user or a blacklisted customer. With
     * the dropdown, an empty menu is not shown.
     */
    public void doMore(View view) {
        if (!ProfileConfig.USE_DROPDOWN_MENU) {
            if (this.mUserInfo != null) {
                ContactDetailSettingActivity.Param param = new ContactDetailSettingActivity.Param();
                param.isNeedToDisplayBanJoinCustomerGroup = mParams.isNeedToDisplayBanJoinCustomerGroup
                        || isCustomerServiceContact() || isEducationWxUser() || isCustomerInBlackList();
                param.isNeedToDisplayWhiteListSwitch = mParams.isNeedToDisplayWhiteListSwitch
                        || isCustomerServiceContact() || isEducationWxUser() || isCustomerInBlackList();
                ContactDetailSettingActivity.start(this, mDeptId, mUserInfo.user, mDataHolder, 4, mUserSceneType,
                        mUserInfo.mobile, param);
            }
        } else if (mDropdownMenu.getItemCount() > 0) {
            mDropdownMenu.show(view);
        }
    }

    /**
     * refreshDepartmentHidden here also updates mIsDepartmentHidden and may start the visibility
     * query.
     */
    public final void configListFooterRightsInfoTips() {
        if (mFooterView == null) {
            return;
        }
        boolean departmentHidden = refreshDepartmentHidden();
        WwLog.log(4, TAG,
                "configListFooterRightsInfoTips, mIsDepartmentHidden: " + departmentHidden + "\uff0c isFromScan: " + isFromScan());
        if (mUserInfo != null && mUserInfo.user != null && departmentHidden) {
            mFooterView.setRightsTip("");
        } else {
            mFooterView.setRightsTip("");
        }
    }

    /**
     * No model or an added friend gives false. Add type 1 gives true for contact types 0, 1 and 2
     * unless the attribute is 100; other add types give true only for 2, 3 and 4.
     */
    public boolean isNotAddedStranger() {
        if (mUserInfo == null) {
            return false;
        }
        if (isFriendAdded()) {
            return false;
        }
        if (mFriendTypeCome == 1) {
            return getContactAttribute() != 100
                    && (mUserInfo.getContactType() == 2 || mUserInfo.getContactType() == 1
                    || mUserInfo.getContactType() != 4 && mUserInfo.getContactType() == 0);
        }
        return mFriendTypeCome == 2 || mFriendTypeCome == 3 || mFriendTypeCome == 4;
    }

    /**
     * Shows the group nickname from mFromConvID with its label; an empty nickname clears the
     * field.
     */
    public void configNickName() {
        final String remark =
                mUserInfo != null && mUserInfo.user != null
                ? ConversationManager.get().getConversationNickName(
                    mUserInfo.userId, mFromConvID) : "";
        String groupRemarkName;
        if ( ! TextUtils.isEmpty(remark)) {
            groupRemarkName = TextUtils.concat(WwUtil.formatString(StringIds2.nicknameFormat, WwUtil.getString(StringIds2.groupNickname), remark))
                    .toString();
        } else {
            groupRemarkName = remark;
        }
        mBriefInfoCardView.setNickName(groupRemarkName);
    }

    /**
     * SaaS-only non-friends with attribute 1 or 3 have operations hidden; otherwise info item
     * 4194304 decides.
     */
    public final boolean isOperationHidden() {
        if (mUserInfo != null && mUserInfo.user != null) {
            if (mUserInfo.user.isOnlySaasUser()
                    && !ContactNavigator.get().isFriendOrOtherContact(mUserInfo.user)) {
                if (this.mUserContactAttribute == 3 || this.mUserContactAttribute == 1) {
                    return true;
                }
            }
            return mUserInfo.user.isInfoItemHide(4194304);
        }
        return false;
    }

    /**
     * A colleague remark makes the alias the Chinese name, or both names in the order set by
     * English-name mode when the nickname is not blank and the real name need not show. Without a
     * remark the alias is the other-language name, empty when the nickname is blank or the user is
     * outside the own corp (or must show the real name). E.g. remark set, English name Tom,
     * Chinese name Li, English mode gives Tom, Li in the alias format.
     */
    public final void configAliasName() {
        if (mUserInfo == null || mUserInfo.user == null || mBriefInfoCardView == null) {
            return;
        }

        final String realName = mUserInfo.user.getDisplayName();
        final String aliasName = mUserInfo.user.getColleagueRealRemark();
        WwLog.info(TAG, "configSecretInfo userInfo attr:", mUserInfo.attr);
        String displayName;

        if (!TextUtils.isEmpty(aliasName)) {
            if (!ConversationManager.get().isNickNameBlank(mUserInfo.attr) && !mUserInfo.user.isNeedShowRealName()) {
                if (StringUtil.isEmpty(mUserInfo.englishName)) {
                    displayName = mUserInfo.zhName;
                } else if (ConfigManager2.get().isEngNameMode()) {
                    displayName = WwUtil.formatString(StringIds2.aliasFormat, new Object[] {mUserInfo.englishName, mUserInfo.zhName});
                } else {
                    displayName = WwUtil.formatString(StringIds2.aliasFormat, new Object[] {mUserInfo.zhName, mUserInfo.englishName});
                }
            } else {
                displayName = mUserInfo.zhName;
            }
        } else {
            boolean isForUnderSaasUser;
            if (mUserInfo.user.getInfo() != null && ! mUserInfo.user.isOnlySaasUser()) {
                isForUnderSaasUser = ! CorpManager.get().isSelfCorp(mUserInfo.user.getCorpId());
            } else {
                isForUnderSaasUser = mUserInfo.user.isNeedShowRealName();
            }

            if (!ConversationManager.get().isNickNameBlank(mUserInfo.attr) && !isForUnderSaasUser) {
                displayName = ConfigManager2.get().isEngNameMode() ? mUserInfo.zhName : mUserInfo.englishName;
            } else {
                displayName = "";
            }
        }

        // the alias only needs the second name when both name variants are configured
        boolean isNotConfigEngMode = TextUtils.isEmpty(ConfigManager2.get().isEngNameMode() ? mUserInfo.englishName : mUserInfo.zhName);

        // An alias equal to the display name is dropped when the name for the current mode is
        // empty.
        if (displayName.equals(realName) && isNotConfigEngMode) {
            displayName = "";
        }

        mBriefInfoCardView.setAlias(displayName);
    }

    /**
     * Added contacts show the display name with favorite state. Non-added, non-colleague contacts
     * not of type 5 show: from search the English name if a nick exists; add types other than 2
     * and 3 the stranger name for contact types 1 and 2; page 1 the display name; otherwise the
     * stranger name.
     */
    public void configName() {
        if (mUserInfo == null) {
            return;
        }
        if (ContactService.getService().IsContactAdded(mUserInfo.user.getRemoteId())) {
            mBriefInfoCardView.setName(getUserDisplayName());
            mBriefInfoCardView.setGender(2 == mUserInfo.gender);
            mBriefInfoCardView.setFavorite(
                    Application
                            .getInstance()
                            .GetProfileManager()
                            .GetCurrentProfile()
                            .getSettings()
                            .isContactFavorite(mUserInfo.userId));
        } else if (mFriendTypeCome != 5
                   && !FriendsManager.get().isWorkMate(mUserInfo.user)) {
            if (isFromSearch()) {
                if (mUserInfo != null && mUserInfo.user != null
                        && mUserInfo.user.isNickAvailable()) {
                    mBriefInfoCardView.setName(mUserInfo.user.getEnglishName());
                } else {
                    mBriefInfoCardView.setName(getUserDisplayName());
                }
            } else if (mFriendTypeCome != 2 && mFriendTypeCome != 3) {
                if (mUserInfo.getContactType() == 2) {
                    mBriefInfoCardView.setName(mUserInfo.getStrangerName());
                } else if (mUserInfo.getContactType() == 1) {
                    mBriefInfoCardView.setName(mUserInfo.getStrangerName());
                } else if (mUserInfo.getContactType() == 3) {
                    mBriefInfoCardView.setName(getUserDisplayName());
                } else {
                    mBriefInfoCardView.setName(getUserDisplayName());
                }
            } else if (mFromPage == 1) {
                mBriefInfoCardView.setName(getUserDisplayName());
            } else if (mUserInfo.getAttribute() == 100) {
                mBriefInfoCardView.setName(mUserInfo.getStrangerName());
            } else {
                mBriefInfoCardView.setName(mUserInfo.getStrangerName());
            }
        } else {
            mBriefInfoCardView.setName(getUserDisplayName());
        }

        mBriefInfoCardView.setGender(2 == mUserInfo.gender);

        mBriefInfoCardView.refreshLayout();
    }

    /**
     * True only in an education-industry corp for a contact whose SaaS vid is an Xid.
     */
    public boolean isEducationWxUser() {
        return mUserInfo != null
                && mUserInfo.user != null
                && CorpManager.get().isCurrentCorpEducationIndustry()
                && User.isWeixinXidUser(mUserInfo.user.getSaasVid());
    }

    /**
     * Add types 1 to 3 are counted; the verify page opens only once the self user is loaded.
     */
    public final void continueUserOperation() {
        WwLog.debug(TAG, "continueUserOperation()", mUserContactAttribute, mSelfUserInfo.user == null);
        if (mFriendTypeCome == 1 || mFriendTypeCome == 2 || mFriendTypeCome == 3) {
            StatisticsUtil.reportKv(78502730, "ExternalContact_new_profile_add", 1);
        }
        if (mSelfUserInfo.user == null) {
            return;
        }
        startFriendAddVerify(mUserInfo.user);
    }

    /**
     * Reads every launch extra into fields, builds the first model from the passed or cached user,
     * normalizes the scene type, starts the async scene-aware load and registers the contact
     * service observer. Extras missing from the intent fall back to -1, 0, false or a fresh params
     * object.
     */
    @Override
    public void initData(Context context, AttributeSet attributeSet) {

        WwLog.debug(TAG, "initData");

        mSelfUserInfo = AccountManager3.get().getLoginUserInfo(null);

        mDataHolder = new ContactDetailSettingActivity.DataHolder();
        mSettingHelper = new ContactSettingHelper();

        Intent intent = this.getIntent();
        if (null != intent) {
            mParams = intent.getParcelableExtra("extra_key_intent_data_params");
            if (mParams == null) {
                mParams = new ContactDetailActivity_Params();
            }
            // A positive conversation id from params sets mFromConvID; the explicit conversation
            // extra and the scene type read below can replace it.
            if (mParams.conversationId > 0L) {
                mFromConvID = new ConversationID(mParams.conversationId);
                WwLog.debug(TAG, "initData mFromConvID", mFromConvID);
            }

            mDeptId = intent.getLongExtra("extra_key_dept_id", -1L);
            mSearchKey = intent.getStringExtra("extra_user_search_key");
            mFromPage = mParams.fromPage;
            // Initial guess from corp security mode; loadUserInfo and refreshListAdapter recompute
            // it from the user's own filter flag.
            mIsLimitSeeMobile
                    = (StringUtil.isEmpty(mParams.forceShowLimitMobile) && CorpManager.get().isMobileSecurityMode());
            mIsShowLimitMobileDialog = mParams.isShowLimitSeeMobileDialog;
            mShowLimitMobileErrorMsg = mParams.mShowLimitMobileErrorMsg;
            mOperateExtraParam = mParams.operateExtraParam;
            // Callers that put only the int add type get a FriendAddType built from it, and
            // mFriendTypeCome is always taken from mFriendAddType afterwards.
            mFriendAddType = intent.getParcelableExtra("extra_key_add_friend_type");
            if (mFriendAddType == null) {
                mFriendTypeCome = intent.getIntExtra("extra_key_friend_come_type", -1);
                mFriendAddType = new FriendAddType(mFriendTypeCome);
            }
            mFriendTypeCome = mFriendAddType.mType;

            mSearchType = intent.getIntExtra("extra_key_search_mode", 0);

            mAppSchemeType = intent.getIntExtra("extra_key_scheme_type", 0);

            mIsFromWechatRecommemdation = intent.getBooleanExtra("extra_key_is_from_wechat_recommend", mIsFromWechatRecommemdation);

            // With no parcelable user, the static cache filled by putCacheUser is read through
            // getCacheUserCopy.
            Object userToken = intent.getParcelableExtra("extra_key_user_info");
            if (userToken == null) {
                userToken = getCacheUserCopy(User.getCacheUser());
            }

            mUserSceneType = (UserSceneType) intent.getSerializableExtra("extra_scheme_jump_host");

            isIgnoreObserve = intent.getBooleanExtra("extra_key_is_ignore_observer", false);

            Parcelable convId = getIntent().getParcelableExtra("extra_key_from_conversation_id");
            if (convId instanceof ConversationID) {
                mFromConvID = (ConversationID) WwUtil.cast(convId);
                WwLog.debug(TAG, "initData mFromConvID", mFromConvID);
            }

            if (userToken instanceof User) {
                User user = (User) userToken;

                // Builds a model straight from the passed user so views can bind before the async
                // load below returns.
                updateUserInfo(UserInfoModel.fromUser(user), "initData");

                this.loadUserInfo(false); // 获取用户数据

                if (user.getInfo() != null) {
                    // Keeps a temporary user with the launch info for fillUserInfoExtras and the
                    // tag settings page.
                    this.mOldUser = User.getTemp();
                    this.mOldUser.setInfo(user.getInfo());
                }
                mCustomAddTime = user.getCustomerAddTime();
                mAddFriendSourceInfo = user.getExtraAddFriendSourceInfo();
                // Registers the vid type, 1 for SaaS-only users and 0 otherwise.
                CloudServiceUtil.setVidType(user.getRemoteId(), user.isOnlySaasUser() ? 1 : 0);
                // Contacts from another person's Wx contact list reset the scene to 0. A
                // conversation scene with a nonzero id sets mFromConvID and is replaced by the
                // user's own scene type, or converted when none exists. Otherwise the user's own
                // scene type is used when available.
                if (mUserSceneType != null) {
                    if (CorpManager.get().isFromOthersWechatContact(user.getCorpId())) {
                        mUserSceneType = new UserSceneType(0, 0L);
                    } else if (mUserSceneType.isFromConversation()
                            && (!new ConversationID(0L).equals(ConversationID.fromSceneType(mUserSceneType)))) {
                        mFromConvID = ConversationID.fromSceneType(mUserSceneType);
                        UserSceneType newUserSceneType = UserIdDispatcher.getUserSceneType(user, null);
                        if (newUserSceneType != null) {
                            mUserSceneType = newUserSceneType;
                        } else {
                            mUserSceneType = UserIdDispatcher.convertSceneType(mUserSceneType);
                        }
                    } else {
                        UserSceneType newUserSceneType = UserIdDispatcher.getUserSceneType(user, null);
                        if (newUserSceneType != null) {
                            mUserSceneType = newUserSceneType;
                        }
                    }
                }

                UserInfoModel.obtainWithScene(
                        user,
                        new UserInfoModel.UserInfoUpdateListener() {
                            @Override
                            public void onUserInfoUpdate(User user, UserInfoModel userInfo) {
                                // A successful load reapplies the model, reloads departments,
                                // recomputes the attribute and updates the conversation caches; a
                                // load without user data is only logged.
                                if (userInfo != null && userInfo.user != null) {
                                    updateUserInfo(userInfo, "initData getUserInfoFromUser onUserInfoUpdate");
                                    ContactDetailActivity.this.loadUserInfo(true); // 获取用户数据
                                    mUserContactAttribute = ContactDetailActivity.this.getContactAttribute();

                                    ConversationManager.get().updateUserCache(userInfo.user, userInfo.getRemoteId());
                                    MessageHelper.get().refreshMessageContent(ConversationManager.get().getCurrentConversationId());
                                    return;
                                }
                                WwLog.log(4, TAG,
                                        "getUserInfoFromUser Failed; mUserId: " + ContactDetailActivity.this.mUserId
                                                + " userSceneType: " + mUserSceneType);
                            }
                        },
                        mUserSceneType);
            }

            WwLog.logArgs(4,
                    TAG,
                    "initData, mUserInfo:" + mUserInfo +
                        ",deptId:" + mDeptId + ",mUserSceneType:", mUserSceneType);
        }

        // Computed from whatever model exists now; 0 when no user was found.
        mUserContactAttribute = this.getContactAttribute();

        WwLog.debug(TAG, "user attribute ", mUserContactAttribute);

        if (AccountManager2.isLogined()) {
            ContactService.getService().addContactServiceObserver(mContactServiceObserver);
        }
    }

    /**
     * The click listener is attached once; the items and mDataHolder flags are rebuilt on every
     * call, so they reflect the current star, blacklist and permission state.
     */
    public final void initDropdownMenuOnce() {
        if (mDropdownMenu == null) {
            mDropdownMenu = new DropdownMenu(WwUtil.appContext, WwUtil.dp2px(220.0F));
            mDropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WwLog.verbose(TAG, "onItemClick", position);
                    switch ((int) id) {
                        case 1:
                            mSettingHelper.addToPhone(ContactDetailActivity.this, mUserInfo);
                            break;
                        case 2:
                            ContactSettingHelper.editContact(
                                    ContactDetailActivity.this,
                                    mUserInfo,
                                    0, mDeptId, mUserSceneType
                            );
                            break;
                        case 3:
                            updateContactStar(null);
                            break;
                        case 4:
                            startFriendAddVerify(mUserInfo.user);
                            break;
                        case 5:
                            ContactSettingHelper.sendViaWechat(ContactDetailActivity.this, mUserInfo);
                            break;
                        case 6:
                            ContactSettingHelper.sendViaWework(ContactDetailActivity.this, mUserInfo, mDeptId);
                            break;
                        case 7:
                            // Colleagues are removed with type 8 and others with type 4 when they
                            // are corp friends; non-friends are removed as department members, and
                            // the page finishes only on error code 0.
                            int typeToDelete = (FriendsManager.get().isWorkMate(mUserInfo.userId, mUserSceneType) ? 8 : 4);
                            if (CorpManager.get().isFriend(mUserInfo.userId)) {
                                ContactSettingHelper.deleteContact(
                                        ContactDetailActivity.this,
                                        typeToDelete,
                                        mUserInfo,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                finishWithResult();
                                            }
                                        }
                                );
                                break;
                            }
                            WwUser.User u = new WwUser.User();
                            u.remoteId = mUserInfo.userId;
                            DepartmentService.getDepartmentService().managerMember(
                                    2,
                                    u,
                                    false,
                                    new ICommonResultWithMessageCallback() {
                                        @Override
                                        public void onResult(int errorCode, String message) {
                                            WwLog.debug(TAG, "doDeleteMember() --> onResut():", errorCode);
                                            DialogHelper.dismissProgress(ContactDetailActivity.this);
                                            if (errorCode == 0) {
                                                finishWithResult();
                                            }
                                        }
                                    }
                            );
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        List<DropdownMenu.ItemData> items = new ArrayList<>();
        if (mUserInfo == null) {
            return;
        }
        // Foreign non-group contacts can be sent by either route; for the own corp the Wx route
        // needs isCorpAllowOutFriend, and the description flag requires the same corp or a corp
        // group plus the feature gate.
        if (isForeigner && ! isCircleCorpUser()) {
            items.add(new DropdownMenu.ItemData(DrawableIds.menuSendWework, WwUtil.getString(StringIds2.sendViaWework), 6));
            items.add(new DropdownMenu.ItemData(DrawableIds.menuSendWechat, WwUtil.getString(StringIds2.sendViaWechat), 5));
            mDataHolder.mCanAddDescription = !FriendsManager.get().isWorkMate(mUserInfo.user);
            mDataHolder.mCanRecommendToWechat = mDataHolder.mCanRecommendToContact = Boolean.TRUE;
        } else {
            if (CorpManager.get().isCorpAllowOutFriend()) {
                items.add(new DropdownMenu.ItemData(DrawableIds.menuSendWechat, WwUtil.getString(StringIds2.sendViaWechat), 5));
                mDataHolder.mCanRecommendToWechat = Boolean.TRUE;
            }
            mDataHolder.mCanRecommendToContact = Boolean.TRUE;
            mDataHolder.mCanAddDescription = (!mUserInfo.isOuter() && isSameCorp(mUserInfo.user) || isCircleCorpUser()) && FeatureGate.isEnabled();
        }

        // Tags apply only to foreign non-group contacts when the corp or the person has tags.
        mDataHolder.mCanAddTag = isForeigner && !isCircleCorpUser() && (CustomerManager.get().hasCorpTag() || CustomerManager.get().hasPersonTag());

        mDataHolder.isFromSearchAdd = isFromSearch();
        mDataHolder.mFriendTypeCome = mFriendTypeCome;

        // The star item's text follows the current state, and mIsVip records it for the settings
        // screen.
        long remoteId = UserInfoModel.remoteIdOf(mUserInfo);
        boolean isImportant = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(remoteId);
        int resourceId = isImportant ? StringIds2.unsetImportant : StringIds2.setImportant;
        items.add(new DropdownMenu.ItemData(DrawableIds.menuStar, WwUtil.getString(resourceId), 3));
        mDataHolder.mIsVip = isImportant;
        mDataHolder.mIsInBlackList = ContactService.getService().IsContactInBlackList(mUserInfo.userId);

        // Save to phone is offered only when the phone is visible, the organization is
        // unrestricted and the department is not hidden.
        if (!ConversationManager.get().getTemp(mUserInfo.user).isPhoneHidden()
                && !DepartmentService.getDepartmentService().IsLimitDisplayOrganization()
                && !mIsDepartmentHidden) {
            items.add(new DropdownMenu.ItemData(DrawableIds.menuSaveToPhone, WwUtil.getString(StringIds2.saveToPhone), 1));
            mDataHolder.mCanAddToPhone = Boolean.TRUE;
        }

        boolean isFavorite = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactFavorite(remoteId);
        mDataHolder.mIsFavorite = isFavorite;

        // Foreign non-group contacts other than oneself get a delete item. In app-created
        // unlicensed corps, creators and admins can also delete through the settings screen, which
        // reads mCanDelete, without a menu item here.
        if (isForeigner && !isCircleCorpUser()
                && AccountManager2.getCurrentVid() != mUserInfo.user.getRemoteId()) {
            items.add(new DropdownMenu.ItemData(DrawableIds.menuDelete, WwUtil.getString(StringIds2.deleteContact), 7));
            mDataHolder.mCanDelete = Boolean.TRUE;
        } else if (CorpManager.get().isCurrentCorpCreatedFromApp() && !CorpManager.get().isCurrentCorpAuthLicence()
                   && !isCircleCorpUser()
                   && AccountManager2.getCurrentVid() != mUserInfo.user.getRemoteId()
                   && (AccountManager3.get().isCurrentUserEnterpriseCreator()
                        || AccountManager3.get().isCurrentUserEnterpriseAdmin()
                        || CorpManager.get().getCurrentRealCorpCreatorVid() == AccountManager2.getRealVid())) {
            mDataHolder.mCanDelete = Boolean.TRUE;
        }

        WwLog.debug(TAG, "isCurrentCorpCreatedFromApp:", CorpManager.get().isCurrentCorpCreatedFromApp(),
                "isCurrentCorpAuthLicence:", CorpManager.get().isCurrentCorpAuthLicence(),
                "isSelf:", AccountManager2.getCurrentVid() == mUserInfo.user.getRemoteId(),
                "isAdmin:", AccountManager3.get().isCurrentUserEnterpriseAdmin(),
                "isForeigner", isForeigner);

        // Admins may edit non-foreign members when the corp is not app-created, is licensed, or
        // the member is oneself.
        if ((!CorpManager.get().isCurrentCorpCreatedFromApp() || CorpManager.get().isCurrentCorpAuthLicence()
                || AccountManager2.getCurrentVid() == mUserInfo.user.getRemoteId())
                && AccountManager3.get().isCurrentUserEnterpriseAdmin()
                && ! isForeigner) {
            items.add(new DropdownMenu.ItemData(DrawableIds.menuEdit, WwUtil.getString(StringIds2.editMember), 2));
            mDataHolder.mCanEdit = Boolean.TRUE;
        }

        mDropdownMenu.setItems(items);
    }

    /**
     * Button 1 is back and 8 is more; the more icon is removed when operations are hidden, and
     * configTopBar can add changes after these.
     */
    public void initTopView() {
        this.mTopBarView.setButton(1, DrawableIds.back, null);
        if (isTopButtonVisible()) {
            this.mTopBarView.setButton(8, DrawableIds.more, 0);
        } else {
            this.mTopBarView.setButton(8, 0, 0);
        }
        this.mTopBarView.setOnButtonClickedListener(this);
        this.configTopBar(mTopBarView);
    }

    /**
     * Needs mUserInfo; the list must exist before updateViews and the watermark, and the dialogs
     * and customer rows come last.
     */
    @Override
    public void initView() {
        if (mUserInfo == null) {
            WwLog.error(TAG, "initView mUserInfo == null");
            return;
        }
        this.initTopView();
        this.initDetailListView();
        this.updateViews();
        this.initWaterMask();
        this.showLimitMobileDialog();
        this.showOpenVoipDialog();
        this.updateCustomRecord();
        this.configAddingSource();
    }

    /**
     * Without the new permission flag the check is synchronous: null aborts, Deny shows a dialog,
     * RequestChatApply shows the apply dialog, anything else runs the runnable. With it, mode 2
     * waits for the async result (1 apply, 2 deny, else run), and mode 1 runs the runnable at
     * once.
     */
    public final void checkChatPermission(final Runnable runnable, int mode) {
        if (!WwUtil.appService.isNewChatPermissionEnabled()) {
            IContactManager.ChatPermissionCheckResult chatPermissionCheckResult
                    = ContactManager.checkChatPermission(mUserInfo.user);
            if (chatPermissionCheckResult == null) {
                return;
            }
            if (chatPermissionCheckResult == IContactManager.ChatPermissionCheckResult.Deny) {
                DialogHelper.showAlert(
                        this,
                        null,
                        WwUtil.formatString(StringIds2.chatDenied, mUserInfo.user.getDisplayName()),
                        WwUtil.getString(StringIds2.confirm),
                        null
                );
                return;
            }
            if (chatPermissionCheckResult == IContactManager.ChatPermissionCheckResult.RequestChatApply) {
                ChatPermissionHolder.get().showMessageApplyDialog(this, mUserInfo.getRemoteId());
                return;
            }
            if (null != runnable) {
                runnable.run();
            }
        } else if (mode == 2) {
            ChatPermissionHolder.get().doCheckWw270(mUserInfo.user, 3, new ChatPermissionCallback() {
                @Override
                public void onResult(int result) {
                    if (result == 1) {
                        ChatPermissionHolder.get().showMessageApplyDialog(ContactDetailActivity.this, mUserInfo.getRemoteId());
                    } else if (result == 2) {
                        ChatPermissionHolder.get().showMessageDenyDialog(ContactDetailActivity.this, mUserInfo.getRemoteId());
                    } else if (null != runnable) {
                        runnable.run();
                    }
                }
            });
        } else if (null != runnable) {
            runnable.run();
        }
    }

    /**
     * Replays a pass-apply result that was deferred while the accept view was open.
     */
    @Override
    public void onFriendsAddCancel() {
        WwLog.debug(TAG, "onFriendsAddCancel", "mOnPassApplyFriendAddErrorCode", mOnPassApplyFriendAddErrorCode, mOnPassApplyFriendAddErrorMsg);
        if (mOnPassApplyFriendAddErrorCode != null) {
            int errorCode = mOnPassApplyFriendAddErrorCode;
            mOnPassApplyFriendAddErrorCode = null;
            onPassApplyResult(errorCode, mOnPassApplyFriendAddErrorMsg);
        }
    }

    /**
     * Pending contacts get the placeholder unit style. For others the arrow follows isForeigner
     * only when arrowFixed ends at 0: not added, not add type 5, not a colleague, and from search,
     * from add type 2 or 3, or of a contact type other than 3. Otherwise the arrow stays as it
     * was.
     */
    public void showUnitName() {
        if (mUserInfo == null) {
            return;
        }
        if (isOutFriendOrUnknown()) {
            mBriefInfoCardView.setUnitName(WwUtil.getString(StringIds2.pendingUnitName));
            mBriefInfoCardView.setUnitNameStyle(15.0F, WwUtil.getColor(ColorResIdAlt.pendingUnitText));
            mBriefInfoCardView.setUnitLeftDrawable(DrawableIds.pendingUnitIcon);
            mBriefInfoCardView.setUnitArrowVisibility(false);
        } else {
            boolean added = ContactService.getService().IsContactAdded(mUserInfo.user.getRemoteId());
            int arrowFixed = 1;
            int addedOrColleague = !added && this.mFriendTypeCome != 5 && !FriendsManager.get().isWorkMate(mUserInfo.user) ? 0 : 1;
            if (!ContactService.getService().IsContactAdded(mUserInfo.user.getRemoteId()) && this.mFriendTypeCome != 5
                    && !FriendsManager.get().isWorkMate(mUserInfo.user)) {
                if (!isFromSearch()) {
                    if (mFriendTypeCome != 2 && mFriendTypeCome != 3) {
                        if (mUserInfo.getContactType() != 3) {
                            arrowFixed = addedOrColleague;
                        }
                    } else {
                        arrowFixed = 0;
                    }
                } else {
                    arrowFixed = 0;
                }
            }
            String maskedCorpShortName = CorpManager.get().getMaskedCorpShortName(mUserInfo.user);
            mBriefInfoCardView.setUnitName(maskedCorpShortName);
            mBriefInfoCardView.setUnitNameStyle(16.0F, WwUtil.getColor(ColorResIdAlt.unitNameText));
            mBriefInfoCardView.setUnitLeftDrawable(0);
            if (arrowFixed == 0) {
                mBriefInfoCardView.setUnitArrowVisibility(isForeigner);
            }
            updateUnitRightIcon();
        }
    }

    /**
     * Validity, outside-friend validity, the corp setting and network are checked in turn, each
     * stopping the flow; after that, error 10506 shows token verification and 0 creates and shows
     * the accept view.
     */
    public final void acceptFriendApply() {
        if (mUserInfo == null) {
            return;
        }
        if (!FriendsManager.get().checkUserValidity(this, mUserInfo.user, null)) {
            return;
        }
        if (!FriendsManager.get().checkOutFriendValidity(this, mUserInfo.user, null)) {
            return;
        }
        if (!CorpManager.get().isCorpAllowOutFriend()) {
            ToastUtil.showRes(StringIds2.corpNotAllowOutFriend, 1);
            return;
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showRes(StringIds2.noNetwork, 0);
            return;
        }
        FriendsManager.get().checkAcceptApplicationValidity(this, mUserInfo.user, new ValidityCallback() {
            @Override
            public void onResult(int errorCode) {
                if (errorCode != 0) {
                    if (errorCode == 10506) {
                        AccountManager3.get().showTokenVerifyDialog_TokenVerifyJumper(ContactDetailActivity.this);
                    }
                } else {
                    getAcceptApplicationView(true).show();
                }
            }
        });
    }

    /**
     * Does nothing when logged out. While the accept view is visible the result is stored for
     * onFriendsAddCancel; otherwise it is handled at once.
     */
    public final void passFriendApply(final User user) {
        if (AccountManager2.isLogined()) {
            ContactService.getService().OperateContact(
                    2,
                    "",
                    user,
                    new ICommonStringCallback() {
                        @Override
                        public void onResult(int errorCode, String errorMsg) {
                            boolean isShowingAcceptApplicationView;
                            if (getAcceptApplicationView(false) != null
                                    && ViewUtil.isVisible(getAcceptApplicationView(false).getView())) {
                                isShowingAcceptApplicationView = true;
                            } else {
                                isShowingAcceptApplicationView = false;
                            }
                            WwLog.debug(TAG, "doPassFriendApply()->onResult:",
                                    errorCode,
                                    isShowingAcceptApplicationView);
                            if (isShowingAcceptApplicationView) {
                                // the result is handled when the accept view is closed
                                mOnPassApplyFriendAddErrorCode = errorCode;
                                mOnPassApplyFriendAddErrorMsg = errorMsg;
                            } else {
                                onPassApplyResult(errorCode, errorMsg);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Resets the card's unit area to the default left icon with no arrow and no right icon.
     */
    public final void clearUnitDrawables() {
        mBriefInfoCardView.setUnitArrowVisibility(false);
        mBriefInfoCardView.setUnitLeftDrawable(DrawableIds.unitLeftIcon);
        mBriefInfoCardView.setUnitRightDrawable(0);
    }

    /**
     * Opens the chat with this user; the result callback is empty.
     */
    public final void openMessageList() {
        if (mUserInfo == null) {
            return;
        }
        MessageHelper.get().startActivityByUser_MessageListActivity(
                mUserInfo.user,
                new MessageListCallback() {
                    @Override
                    public void onResult(int errorCode, String conversationId) {

                    }
                },
                true,
                1,
                false);
    }

    /**
     * 203 shows the permission dialog, preferring the server's message over the default text; 204
     * shows the removed dialog for mUserId; 0 toasts success and refreshes once the self user
     * reloads; other results do nothing.
     */
    private void handleFriendVerifyResult(Intent data) {
        final int result = FriendsManager.get().parseVerifyResult(data);
        WwLog.debug(TAG, "onActivityResult", "REQUEST_CODE_FROM_ADD_VERIFY", result);
        switch (result) {
            case 203:
                final String tipStr = WwUtil.getString(StringIds2.addPermissionDenied);
                String finalStr;
                if (!StringUtil.isEmpty(FriendsManager.get().parseVerifyResultErrorMsg(data))) {
                    finalStr = FriendsManager.get().parseVerifyResultErrorMsg(data);
                } else {
                    finalStr = tipStr;
                }
                FriendsManager.get().showOtherSideAddPermissionDialog(
                        ContactDetailActivity.this,
                        finalStr
                );
                break;
            case 204:
                FriendsManager.get().showOtherSideRemovedDialog(
                        ContactDetailActivity.this,
                        mUserId
                );
                break;
            case 0:
                ToastUtil.showInfo(StringIds2.addSuccess);
                this.refreshSelfInfo(new Runnable() {
                    @Override
                    public void run() {
                        ContactDetailActivity.this.refreshView();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Request 0 with result 1 may finish; 1 with OK and data handles verification; 10001 reloads
     * the self user, then continues adding; 3 with -1 and 6 reload the contact; 4 finishes on
     * result 1, or applies settings on result 2 and finishes or reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WwLog.debug(TAG, "onActivityResult", "requestCode", requestCode, "resultCode", resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == 1) {
            if (ContactSettingHelper.shouldFinish(data)) {
                finish();
            }
        } else if (1 == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            handleFriendVerifyResult(data);
        } else if (10001 == requestCode) {
            if (data != null) {
                refreshSelfInfo(new Runnable() {
                    @Override
                    public void run() {
                        continueUserOperation();
                    }
                });
            }
        } else if (3 == requestCode) {
            if (resultCode == -1) {
                this.forceRefreshUserInfo();
            }
        } else if (4 == requestCode) {
            if (resultCode != 1) {
                if (resultCode == 2) {
                    handleSettingResult(data);
                    if (shouldFinishAfterSettings(data)) {
                        finish();
                    } else if (hasModification(data)) {
                        this.forceRefreshUserInfo();
                    }
                }
            } else {
                finishWithResult();
            }
        } else if (5 != requestCode && 6 == requestCode) {
            this.forceRefreshUserInfo();
        }
    }

    /**
     * An open accept view closes first, so back only leaves the page once it is hidden.
     */
    @Override
    public void onBackClick() {
        if (getAcceptApplicationView(false) != null && ViewUtil.isVisible(getAcceptApplicationView(false).getView())) {
            getAcceptApplicationView(false).close();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds6.inviteName) {
            this.onInvitorNameClicked(0);
        } else if (v.getId() == ViewIds6.inviteName2) {
            this.onInvitorNameClicked(1);
        }
    }

    /**
     * Tears down what bindView and initData set up, with the same logged-in check as registration.
     */
    @Override
    public void onDestroy() {
        setPrivacyPolicyRefresh(false);
        WwUtil.getEventBus().unregister(TOPICS, this);
        if (AccountManager2.isLogined()) {
            ContactService.getService().removeContactServiceObserver(mContactServiceObserver);
        }
        super.onDestroy();
    }

    /**
     * Positions include list headers, so they are shifted first, e.g. one header and position 3
     * give adapter item 2; taps on headers are only logged.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int adapterPos = position - mDetailListView.getHeaderViewsCount();
        if (adapterPos >= 0 && adapterPos < this.mDetailListAdapter.getCount()) {
            Object listItemData = mDetailListAdapter.getItem(adapterPos);
            if (!(listItemData instanceof DetailListData)) {
                WwLog.warn(TAG, "onItemClick", "invalid data", (null == listItemData) ? "null" : listItemData.getClass().getSimpleName());
                return;
            }
            if (null == mUserInfo) {
                WwLog.warn(TAG, "onItemClick", "mUserInfo == null");
                return;
            }
            final DetailListData detailListItemData = (DetailListData) listItemData;

            switch (detailListItemData.subType) {
                case 100:
                    // Rows with neither copy value nor content, or marked not clickable, do
                    // nothing.
                    if (StringChecks.isEmpty(detailListItemData.copyValue)
                            && StringChecks.isEmpty(detailListItemData.content)
                            || !detailListItemData.clickable) {
                        return;
                    }
                    final ContactIntents.ContactActionDialog contactActionDialog = new ContactIntents.ContactActionDialog(mUserSceneType);
                    contactActionDialog.setContactInfo(this.mUserInfo);
                    contactActionDialog.setDialogType(2);
                    // Single-PSTN setups offer operations 6 and 5, others only 5.
                    if (PstnConfig.get().isSinglePstnEnabled()) {
                        contactActionDialog.setOperationTypes(new int[] {6, 5});
                    } else {
                        contactActionDialog.setOperationTypes(new int[] {5});
                    }
                    // A copy value gets a titled dialog whose dismissal refreshes the page through
                    // onDismiss; content alone gets a plain dialog.
                    if (!TextUtils.isEmpty(detailListItemData.copyValue)) {
                        contactActionDialog.setTitle(getFormattedUserId(detailListItemData.copyValue));
                        contactActionDialog.setPhoneNumber(detailListItemData.copyValue);
                        ContactIntents.createListDialog(this, contactActionDialog).setOnDismissListener(this);
                        mSettingHelper.setForeground(this.mUserInfo, false);
                        return;
                    }
                    contactActionDialog.setPhoneNumber(detailListItemData.content);
                    ContactIntents.showListDialog(this, contactActionDialog);
                    return;

                case 101:
                    // Restricted organizations and unauthorized corp-group users cannot open the
                    // department list.
                    if (DepartmentService.getDepartmentService().IsLimitDisplayOrganization()) {
                        return;
                    }
                    if (CorpGroupService.getService().IsExistInGroup(this.mUserInfo.user)
                            && CorpManager.get().isForbiddenToEnterDepartmentForNotCorpAuthed(this)) {
                        return;
                    }
                    ContactListActivity.start(this, detailListItemData.department);
                    return;

                case 102:
                case 1001:
                    MailHelper.get().checkAndSendMail(
                            this,
                            this.mUserInfo.getDisplayName(false),
                            detailListItemData.content
                    );
                    break;

                case 105:
                    StatisticsUtil.reportKv(
                            78502730,
                            "ExternalContact_profile_qyData",
                            1
                    );
                    CorpManager.get().startEnterpriseInfoActivity(this, this.mUserInfo.user);
                    break;

                case 107:
                    ContactRemarkEditActivity.start(
                            this,
                            mUserInfo.user,
                            mFriendTypeCome,
                            isFromSearch(),
                            false,
                            shouldShowAddFriend(),
                            3
                    );
                    break;

                case 113:
                    onSeeExternalUrl(detailListItemData);
                    return;

                case 114:
                    onSeeExternalApp(detailListItemData);
                    return;

                case 115:
                    onSeeLimitMobile(detailListItemData);
                    return;

                case 118:
                    openCustomerTagSetting();
                    break;

                case 119:
                    ContactRemarkColleagueEditActivity.start(this, mUserInfo.user, 3);
                    break;

                case 125:
                    openMomentsPage();
                    break;

                case 126:
                    openWxFinderFeeds();
                    break;

                case 259:
                    scheduleRefresh();
                    break;

                case 1000:
                    long remoteId = detailListItemData.user.getRemoteId();
                    JsWebLauncher.open(this, WwUtil.getString(StringIds2.unitOrganization), WwUtil.toIdString(remoteId), 0);
                    OSSLOG_UnitOrganization.Companion.unitClick().report();
                    break;

                default:
                    return;
            }
            return;
        }
        WwLog.debug(TAG, "onItemClick", "header can not clicked");
    }

    /**
     * Subtypes 102, 106 and 1001 offer a copy of non-empty content other than the empty-value
     * placeholder; 100 offers operation 7 for the copy value or content. Any other valid row
     * returns true without a dialog.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int adapterPos = position - mDetailListView.getHeaderViewsCount();
        if (adapterPos >= 0 && adapterPos < mDetailListAdapter.getCount()) {
            Object listItemData = mDetailListAdapter.getItem(adapterPos);
            if (!(listItemData instanceof DetailListData)) {
                WwLog.warn(TAG, "onItemClick", "invalid data", listItemData == null ? "null" : listItemData.getClass().getSimpleName());
                return false;
            }
            final DetailListData data = (DetailListData) listItemData;
            int itemType = data.subType;
            if (itemType != 100) {
                if (itemType == 102 || itemType == 106 || itemType == 1001) {
                    if (StringChecks.isEmpty(data.content) || data.content.equals(WwUtil.getString(StringIds2.emptyValue))) {
                        return false;
                    }
                    List<DialogItem> items = new ArrayList<>();
                    items.add(new DialogItem(WwUtil.getString(StringIds2.copy), InviteType.copy));
                    DialogHelper.showList(this, null, items, new CustomListDialog.ListItemClickListener() {
                        @Override
                        public void onListItemClick(DialogItem item) {
                            if (item == null) {
                                return;
                            }
                            if (item.id == InviteType.copy) {
                                WwUtil.copyToClipboard(data.title, data.content);
                                ToastUtil.show(WwUtil.getString(StringIds2.copied), 1);
                            }
                        }
                    });
                }
            } else {
                if (StringChecks.isEmpty(data.copyValue) && StringChecks.isEmpty(data.content)) {
                    return false;
                }
                ContactIntents.ContactActionDialog contactActionDialog = new ContactIntents.ContactActionDialog(mUserSceneType);
                contactActionDialog.setContactInfo(mUserInfo);
                contactActionDialog.setOperationTypes(new int[]{7});
                if (!TextUtils.isEmpty(data.copyValue)) {
                    contactActionDialog.setPhoneNumber(data.copyValue);
                } else {
                    contactActionDialog.setPhoneNumber(data.content);
                }
                ContactIntents.showListDialog(this, contactActionDialog);
            }
            return true;
        }
        WwLog.debug(TAG, "onItemClick", "header can not clicked");
        return false;
    }

    /**
     * The invite-sent toast shows only when the flag is 0, and the flag is reset to -1 so it shows
     * once; inviteFriendFromWx sets it to -2.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mUserInfo != null) {
            mChatPermission = ContactManager.checkChatPermission(mUserInfo.user);
        }
        mSettingHelper.setForeground(this.mUserInfo, true);
        refreshAcceptApplicationView();
        refreshChatRights();
        if (WXEntryActivity.isSuccessFlag == 0) {
            ToastUtil.showWithIcon(WwUtil.getString(StringIds2.inviteSent), DrawableIds.toastSuccess);
        }
        WXEntryActivity.isSuccessFlag = -1;
        AccountManager3.get().getLoginUserInfo(new UserInfoModel.UserInfoUpdateListener() {
            @Override
            public void onUserInfoUpdate(User user, UserInfoModel userInfo) {

            }
        }, true);
    }

    /**
     * Data-change code 1 redraws the card; corp-name code 100 rebinds the list rows; other events
     * pass only to the superclass.
     */
    @Override
    public void onTPFEvent(String event, int msgCode, int i, int i1, Object o) {
        super.onTPFEvent(event, msgCode, i, i1, o);
        WwLog.debug(TAG, "onTPFEvent", "topic", event, "msgCode", msgCode);
        if (event.equals("event_data_changed") && msgCode == 1) {
            updateSummaryView();
        } else if (TextUtils.equals("event_topic_corp_name_update", event) && msgCode == 100) {
            if (mDetailListAdapter != null) {
                mDetailListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Button 1 goes back and 8 opens more; other ids are ignored.
     */
    @Override
    public void onTopBarViewButtonClicked(View topBarView, int buttonId) {
        if (buttonId != 1) {
            if (buttonId == 8) {
                onMoreClicked(topBarView);
            }
        } else {
            doBackClicked();
        }
    }

    /**
     * For an internal contact the corp id of the cached user decides foreignness; if that lookup
     * throws, the deleted-member check is skipped. A deleted member that the checker handles stops
     * the call. Cloud service, outside friends, an interrupting state and closed financial voip
     * each stop it too; otherwise a voice or video menu is shown.
     */
    public final void startVoipCall() {
        boolean foreigner = this.isForeigner;
        checkDeleted:
        {
            if (!foreigner) {
                UserAbstract temp;
                try {
                    temp = ConversationManager.get().getTemp(mUserInfo.user);
                    foreigner = temp.getCorpId() != AccountManager2.getCorpId();
                } catch (Exception e) {
                    break checkDeleted;
                }
                try {
                    OtherMemberDeletedChecker checker = AudioManagerHolder.get().buildOnCheckOtherMemberDeletedCallback(this, 0);
                    if (temp.isDeleted() && checker.check(temp, foreigner)) {
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }

        if (foreigner && !CorpManager.get().isCloudServiceOpenOutContact()) {
            showCloudForeignDialog();
            return;
        }

        if (foreigner && !CorpManager.get().isCorpAllowOutFriend()) {
            showOutFriendNotAllowed();
            return;
        }

        if (AudioManagerHolder.get().shouldExceptionInterruptOutCall(this)) {
            return;
        }
        if (ActivityStack.get().isFinancialVoipClose(foreigner)) {
            DialogHelper2.showConfirm(
                this,
                WwUtil.getString(StringIds2.financialVoipClosed),
                null,
                WwUtil.getString(StringIds2.confirm),
                null,
                null
            );
            return;
        }

        CustomListDialog.ListItemClickListener listener
                = new CustomListDialog.ListItemClickListener() {
                    @Override
                    public void onListItemClick(final DialogItem dialogItem) {
                        if (dialogItem == null) {
                            return;
                        }

                        // Every item other than voice counts as video, so iLink gets invite type 1
                        // for video and 2 for voice.
                        final boolean isVideo = dialogItem.id != InviteType.voiceCall;

                        StatisticsUtil.reportCount(
                                StatisticsUtil.EmCountReportItem.SIGLE_PROFILE_FIRST_VOIP_CLICK, 1);

                        // Participants are always the self vid followed by the contact's vid.
                        final List<Long> mMembersParams = new ArrayList<Long>();
                        mMembersParams.add(Long.valueOf(AccountManager2.getSelfVid()));
                        mMembersParams.add(Long.valueOf(mUserInfo.userId));

                        boolean isWxUser = User.isWeixinXidUser(mUserInfo.userId);
                        boolean iLinkVoIPEnable = ConfigManager2.get().iLinkVoIPUpgradeEnable();

                        WwLog.warn(
                                TAG,
                                "mUserInfo.mId is",
                                mUserInfo.userId,
                                "isWxUser",
                                mUserInfo.user.isWeixinXidUser());

                        // Non-Xid users use iLink when its upgrade is on; otherwise the call needs
                        // the audio lock, type 2 for Xid users and 1 for others, and no call
                        // starts when it is not acquired.
                        if (! isWxUser && iLinkVoIPEnable) {
                            ILinkVoIPCreateParam param
                                    = new ILinkVoIPCreateParam();
                            param.inviteType = isVideo ? 1 : 2;
                            param.vids = CollectionsKt.toLongArray(mMembersParams);
                            MeetingHomeLauncher.get().startILinkVoIP(param);
                        } else if (AudioManagerHolder.get().acquireLocked(isWxUser ? 2 : 1)) {
                            AudioManagerHolder.get().outCall(
                                    ContactDetailActivity.this,
                                    99L,
                                    AudioManagerHolder.get().genInviteType(
                                            false,
                                            isVideo,
                                            VoipUtil_EmRemoteCtrl.NO),
                                    false,
                                    mMembersParams);
                        }
                    }
                };

        List<DialogItem> mMenuItems = new ArrayList<DialogItem>();

        mMenuItems.add(new DialogItem(
                WwUtil.getString(StringIds2.voiceCall),
                InviteType.voiceCall,
                DrawableIds.voiceCallIcon,
                ColorStateList.valueOf(
                        WwUtil.getColor(
                                ColorResIdAlt.callIconTint))));

        // Voice is always offered; video only when financial video is open.
        if (!ActivityStack.get()
                .isFinancialVoipVideoClose(foreigner)) {
            mMenuItems.add(new DialogItem(
                    WwUtil.getString(StringIds2.videoCall),
                    InviteType.videoCall,
                    DrawableIds.videoCallIcon,
                    ColorStateList.valueOf(
                            WwUtil.getColor(
                                    ColorResIdAlt.callIconTint))));
        }

        DialogHelper.showMenu(
                this,
                null,
                true,
                mMenuItems,
                listener);
    }

    /**
     * Shows the blacklist tip only when the footer and a real remoteId exist; the first argument
     * decides its visibility.
     */
    public void configBlacklistTip() {
        if (mFooterView != null && mUserInfo != null && mUserInfo.getRemoteId() != 0L) {
            boolean userInBlackList = ContactService.getService().IsContactInBlackList(mUserInfo.getRemoteId());
            mFooterView.setCenterTip(userInBlackList, WwUtil.getString(StringIds2.inBlackList), WwUtil.getDrawable(DrawableIds.blacklistIcon));
        }
    }

    /**
     * Merges launch info from mOldUser, then sets addContactRoomId from a scene of type 1 with a
     * positive id, or else from the remote id of the group chat in mFromConvID; a null model is
     * returned unchanged.
     */
    public UserInfoModel fillUserInfoExtras(UserInfoModel userInfoModel) {
        if (userInfoModel != null) {
            MK.service(IUser.class).fillUserInfo(mOldUser, userInfoModel.user);
            if (userInfoModel.user != null) {
                WwUser.User info = userInfoModel.user.getInfo();
                if (info != null) {
                    if (mUserSceneType != null && 1 == mUserSceneType.getSceneType() && mUserSceneType.getId() > 0L) {
                        info.addContactRoomId = mUserSceneType.getId();
                        WwLog.debug(TAG, "fillUserInfo UserSceneType addContactRoomId", info.addContactRoomId);
                    } else {
                        ConversationItem2 conv = ConversationManager.get().getConversationItem(mFromConvID);
                        if (conv != null && conv.isGroupChat()) {
                            info.addContactRoomId = conv.getRemoteId();
                            WwLog.debug(TAG, "fillUserInfo conversationItem addContactRoomId", info.addContactRoomId);
                        }
                    }
                }
                userInfoModel.user.setInfo(info);
            }
        }
        return userInfoModel;
    }

    /**
     * Reloads the self user only while the accept view exists, then posts it to that view through
     * a Handler created in the callback.
     */
    public final void refreshAcceptApplicationView() {
        if (mAcceptApplicationView != null) {
            AccountManager3.get().getLoginUserInfo(new UserInfoModel.UserInfoUpdateListener() {
                @Override
                public void onUserInfoUpdate(User user, UserInfoModel userInfo) {
                    if (mAcceptApplicationView != null) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mAcceptApplicationView.setSelfUserInfo(userInfo);
                            }
                        });
                    }
                }
            }, true);
        }
    }

    /**
     * Does nothing, and never runs the runnable, when the self user is missing; otherwise reloads
     * with scene 7 and runs the runnable after storing the result.
     */
    public final void refreshSelfInfo(final Runnable runnable) {
        if (mSelfUserInfo != null && mSelfUserInfo.user != null) {
            UserInfoModel.obtainWithScene(
                    mSelfUserInfo.user, new UserInfoModel.UserInfoUpdateListener() {
                        @Override
                        public void onUserInfoUpdate(User user, UserInfoModel userInfo) {
                            mSelfUserInfo = userInfo;
                            if (mSelfUserInfo != null) {
                                WwLog.warn(TAG, "forceRefreshSelfUserInfo()", mSelfUserInfo);
                            }
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    },
                    new UserSceneType(7, 0L));
        }
    }

    /**
     * Only customer-service staff see the source, never for corp-group users. The flag is 0 when
     * added for SaaS, 2 for a customer-service contact, otherwise 1; an empty text hides the row.
     */
    public void configAddingSource() {
        if (! CustomerServiceToolService.getService().isCustomerServiceStaff()) {
            return;
        }

        if (isCircleCorpUser()) {
            return;
        }

        if (mAddingSource == null) {
            return;
        }

        if (mUserInfo.user != null && mUserInfo.user.isOnlySaasUser() && mUserInfo.user.getExtraAddFriendSourceInfo() != null) {
            mAddFriendSourceInfo = mUserInfo.user.getExtraAddFriendSourceInfo();
        }

        if (mAddFriendSourceInfo == null) {
            Logger3.info(TAG, "getExtraAddFriendSourceInfo == null");
            return;
        }

        int negtive = 0;
        if (!ContactService.getService().IsContactAddedForSaas(mUserId)) {
            negtive = isCustomerServiceContact() ? 2 : 1;
        }

        mAddingSource.setContentInfoMaxLine(3);

        ContactManager.getAddFriendSourceText(
                mAddFriendSourceInfo,
                mUserInfo.user,
                negtive,
                new Callback3<String>() {

                    @Override
                    public void call(String s) {
                        if (StringUtil.isEmpty(s)) {
                            mAddingSource.setVisibility(View.GONE);
                        } else {
                            mAddingSource.setVisibility(View.VISIBLE);
                            setDetailItem(
                                    mAddingSource,
                                    WwUtil.getString(StringIds2.addingSource),
                                    s,
                                    0,
                                    false,
                                    Boolean.TRUE, false);
                            mAddingSource.getContentInfoTv().setPadding(
                                    mAddingSource.getContentInfoTv().getPaddingLeft(),
                                    WwUtil.dp2px(10.0F),
                                    mAddingSource.getContentInfoTv().getPaddingRight(),
                                    WwUtil.dp2px(10.0F)
                            );

                            ViewGroup.LayoutParams layoutParams = mAddingSource.getContentLayout().getLayoutParams();
                            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            mAddingSource.getContentLayout().setLayoutParams(layoutParams);

                            ViewGroup.LayoutParams titleParams = mAddingSource.getTitleView().getLayoutParams();
                            titleParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            mAddingSource.getTitleView().setLayoutParams(titleParams);
                        }
                    }
                }
        );
    }

    /**
     * Recomputes state and rebinds every view, then refreshes the top bar title and buttons.
     */
    @Override
    public void refreshView() {
        this.updateData();
        this.updateTopBar();
    }

    /**
     * Refreshes extra info, applies the immediately returned model, then applies the later one and
     * refreshes the page.
     */
    public final void forceRefreshUserInfo() {
        if (mUserInfo != null && mUserInfo.user != null) {
            mUserInfo.user = ContactService.getService().RefreshExtraUserInfo(mUserInfo.user);
            updateUserInfo(UserInfoModel.obtainWithScene(
                    mUserInfo.user, new UserInfoModel.UserInfoUpdateListener() {
                        @Override
                        public void onUserInfoUpdate(User user, UserInfoModel userInfo) {
                            updateUserInfo(userInfo, "forceRefreshUserInfo.onUserInfoUpdate");
                            setPrivacyPolicyRefresh(true);
                            ContactDetailActivity.this.refreshView();
                        }
                    },
                    mUserSceneType), "forceRefreshUserInfo");
        }
    }

    /**
     * The extra operate param is serialized with protobuf nano into the bundle; the source flag is
     * 2 for recommendations and 0 otherwise.
     */
    public void startFriendAddVerify(User user) {
        Bundle bundle = new Bundle();
        if (mOperateExtraParam != null) {
            bundle.putByteArray("extra_key_operate_extra_param", MessageNano.toByteArray(mOperateExtraParam));
        }
        FriendsManager.get().startFriendAddVerifyActivity(this, user, mFriendAddType, mSearchType, 1,
                mIsFromWechatRecommemdation ? 2 : 0, bundle);
    }

    /**
     * Rows show only when mFromConvID has a member entry for this user; join time is seconds, e.g.
     * 1000 becomes 1,000,000 ms, and join scenes 1, 2 and 3 map to invitation, QR code and
     * approval texts.
     */
    public void updateGroupRecord() {
        ConversationItem2 tmpConv = ConversationManager.get().getConversationItem(this.mFromConvID);
        if (tmpConv != null) {
            final GroupMember member = tmpConv.getMember(mUserInfo.getRemoteId());
            if (member != null) {
                ViewUtil.setVisible(mRecord1, true);
                ViewUtil.setVisible(mRecord2, true);

                String mRecord1TxtParam = DateUtils.format("yyyy-MM-dd HH:mm", member.getJoinTime() * 1000L);

                String mRecord2TxtParam = member.getJoinScene() == 1 ? WwUtil.getString(StringIds2.joinByInvitation)
                        : member.getJoinScene() == 2 ? WwUtil.getString(StringIds2.joinByQrcode)
                        : member.getJoinScene() == 3 ? WwUtil.getString(StringIds2.joinByApproval) : "";

                this.setRecordItem(mRecord1, WwUtil.getString(StringIds2.joinTimeTitle), mRecord1TxtParam, true, Boolean.FALSE);
                this.setRecordItem(mRecord2, WwUtil.getString(StringIds2.joinWayTitle), mRecord2TxtParam, false, Boolean.TRUE);

                final long inviterId = member.getInviterId();

                UserService.get().getUserByIdWithScene(
                        inviterId,
                        999,
                        0L,
                        new IGetUserCallback() {
                            @Override
                            public void onResult(int errorCode, final User user) {
                                if (errorCode == 0 && user != null) {
                                    final ConversationNickInfo nickinfo = ConversationManager.get().getConversationNickNameWithType(inviterId, mFromConvID);
                                    Object nickType;
                                    String inviterName;
                                    // The group nickname is used unless its type is 1, in which
                                    // case it is left empty for getDisplayName.
                                    if (nickinfo != null && (nickType = nickinfo.type) != null && ((Integer) nickType).intValue() != 1) {
                                        inviterName = ConversationManager.get().getConversationNickName(inviterId, mFromConvID);
                                    } else {
                                        inviterName = "";
                                    }

                                    String tmp = user.getDisplayName(inviterName, false, 0, true);
                                    String part1Str;
                                    String part2Str;
                                    if (member.getJoinScene() == 3) {
                                        part1Str = WwUtil.getString(StringIds2.approverPrefix);
                                        part2Str = WwUtil.getString(StringIds2.approverSuffix);
                                    } else {
                                        part1Str = WwUtil.getString(StringIds2.inviterPrefix);
                                        part2Str = WwUtil.getString(StringIds2.inviterSuffix);
                                    }
                                    // The clickable span covers only the inviter name, e.g. a
                                    // 11-char prefix and name Ann span 11 to 14; tapping opens
                                    // that inviter's profile with add type 102.
                                    SpannableStringBuilder builder = new SpannableStringBuilder(part1Str + tmp);
                                    int inviterStartIndex = part1Str.length();
                                    int inviterEndIndex = tmp.length() + inviterStartIndex;
                                    builder.setSpan(new ClickableLinkSpan(WwUtil.getColor(ColorResIdAlt.linkNormal), WwUtil.getColor(ColorResIdAlt.linkPressed), 0, 0) {
                                        @Override
                                        public void onLinkClick(View widget) {
                                            SS.reportImmediately(SS.EmCountReportItem.CUSTOMER_GROUP_MEMBER_PROFILE_INVITER, 1);
                                            ContactDetailActivity.startWithFriendAddType(
                                                    ContactDetailActivity.this,
                                                    1,
                                                    mFromConvID.getId(),
                                                    user.getRemoteId(),
                                                    102
                                            );
                                        }
                                    }, inviterStartIndex, inviterEndIndex, 17);
                                    builder.append(part2Str);
                                    ContactDetailActivity.this.setRecordItem(mRecord2, WwUtil.getString(StringIds2.joinWayTitle), builder, false, Boolean.TRUE);
                                }
                            }
                        }
                );
                return;
            }
        }
        ViewUtil.setVisible(mRecord1, false);
        ViewUtil.setVisible(mRecord2, false);
    }

    /**
     * Only page 4 finishes after settings, and only when the contact was not blacklisted; a
     * missing holder keeps the page open.
     */
    public final boolean shouldFinishAfterSettings(Intent data) {
        if (this.mFromPage == 4) {
            final ContactDetailSettingActivity.DataHolder holder = ContactDetailActivity.getDataHolder(data);
            if (holder != null) {
                return ! holder.mIsInBlackList;
            }
        }
        return false;
    }

    /**
     * Needs an internal, non-cross-deploy contact with calendar and free/busy enabled.
     */
    public boolean canShowCalendar() {
        return ! isForeigner
                && ConfigManager2.get().calendarEnabled()
                && ConfigManager2.get().freeBusyEnabled()
                && ! mUserInfo.user.isCrossDeployUser();
    }

    /**
     * Shows add time and adding source for SaaS-only customer-service contacts of staff, using the
     * launch time when the current one is zero or less; int seconds times 1000L is a long, so it
     * cannot overflow. Other contacts hide both rows.
     */
    public void updateCustomRecord() {
        if (! CustomerServiceToolService.getService().isCustomerServiceStaff()) {
            return;
        }

        if (isCircleCorpUser()) {
            return;
        }

        if (mRecord1 == null || mRecord2 == null) {
            return;
        }

        if (isCustomerServiceContact() && mUserInfo.user.isOnlySaasUser()
                && (mUserInfo.user.getCustomerAddTime() > 0 || mCustomAddTime > 0)) {
            int addTimeInEpochSeconds = mUserInfo.user.getCustomerAddTime();
            if (addTimeInEpochSeconds <= 0) {
                addTimeInEpochSeconds = mCustomAddTime;
            }

            if (mUserInfo.user.getOpvid() <= 0L) {
                setDetailItem(
                        mRecord1,
                        WwUtil.getString(StringIds2.addTime),
                        DateUtils.formatDate(addTimeInEpochSeconds * 1000L),
                        0,
                        true,
                        Boolean.TRUE,
                        true
                );
            } else {
                setDetailItem(
                        mRecord1,
                        WwUtil.getString(StringIds2.addTime),
                        DateUtils.formatDate(addTimeInEpochSeconds * 1000L),
                        0,
                        true, Boolean.FALSE, true);

                // The operator is the first returned user with a non-empty display name, possibly
                // null, and the row is set on the main thread.
                UserService.get().getUserByIdWithScene(
                        new long[] {mUserInfo.user.getOpvid()},
                        UserService.get().analysisSceneType(mUserInfo.user),
                        new IGetUserByIdCallback() {
                            @Override
                            public void onResult(int errorCode, User[] users) {
                                if (errorCode != 0) {
                                    new StringBuilder().append("updateCustomRecord getUserByIdWithScene errorCode: ")
                                            .append(errorCode)
                                            .append(" mUserInfo.mUser.getOpvid(): ")
                                            .append(mUserInfo.user.getOpvid());
                                    return;
                                }
                                if (users != null && users.length != 0) {
                                    User mDepartUser = null;
                                    for (User user1 : users) {
                                        if (user1 != null
                                                && !TextUtils.isEmpty(user1.getDisplayName(false))) {
                                            mDepartUser = user1;
                                            break;
                                        }
                                    }
                                    final User finalUser = mDepartUser;

                                    ThreadUtil.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setDetailItem(
                                                    mRecord2,
                                                    WwUtil.getString(StringIds2.addingSource),
                                                    ContactDetailAdapter.getOperatorDisplayName(finalUser, mUserInfo),
                                                    0,
                                                    false,
                                                    Boolean.TRUE, true);
                                        }
                                    });
                                    return;
                                }
                                new StringBuilder()
                                        .append("updateCustomRecord getUserByIdWithScene users is null mUserInfo.mUser.getOpvid() ")
                                        .append(mUserInfo.user.getOpvid());
                            }
                        });
            }
        } else {
            mRecord1.setVisibility(View.GONE);
            mRecord2.setVisibility(View.GONE);
        }
    }

    /**
     * With create false it returns null until the view has been created once; creation inflates
     * the stub and hands it this page, the self user and the contact.
     */
    public final AcceptApplicationView getAcceptApplicationView(boolean create) {
        if (mAcceptApplicationView == null && create) {
            mAcceptApplicationView = (AcceptApplicationView) ViewUtil.inflateStub(getWindow().getDecorView(),
                    ViewIds6.acceptApplicationStub, ViewIds6.acceptApplication);
            mAcceptApplicationView.setCallback(this);
            mAcceptApplicationView.setSelfUserInfo(AccountManager3.get().getLoginUserInfo(null));
            mAcceptApplicationView.setUserInfo(mUserInfo);
        }
        return mAcceptApplicationView;
    }

    /**
     * Department chains arrive async; on success they are applied on the main thread, creating the
     * adapter first if needed, and then refreshView runs.
     */
    public final void updateDeptChains(String from) {
        if (null == mUserInfo) {
            return;
        }
        WwLog.log(4, TAG, "updateDeptChains at " + from);

        DepartmentChainManager.getInstance().getUserDepartmentsChain(mUserInfo.user,
                new IGetUserDepartmentsChainCallback() {
                    private void applyDepartments(Department[][] departments) {
                        if (null == mDetailListAdapter) {
                            initDetailListView();
                        }
                        mDetailListAdapter.setDepartmentChains(departments);
                        refreshView();
                    }

                    @Override
                    public void onResult(final int errorCode, final Department[][] departments) {
                        if (0 == errorCode) {
                            ThreadUtil.post(() -> applyDepartments(departments));
                        }
                    }
                });
    }

    /**
     * Rebuilds state, then every view in order. A foreign contact not added, not a blacklist-added
     * contact, not a colleague and not oneself is coerced to attribute 1 from 0, 2, 101, deleted
     * users (unless 100) or 4; everyone else becomes 4 and isWorkMateApply is recomputed.
     */
    @Override
    public void updateData() {
        if (AccountManager2.isLogined()) {
            if (mUserInfo != null && mUserInfo.user != null && mUserInfo.user.getInfo() != null) {
                boolean self = ConversationManager.get().isSelf(mUserInfo.user);
                isForeigner = !self && !CorpManager.get().isSelfCorp(mUserInfo.user.getInfo().corpid);
                if (isForeigner
                        && !ContactService.getService().IsContactAdded(mUserInfo.user.getInfo().remoteId)
                        && (!ContactService.getService().IsContactInBlackList(mUserInfo.user.getInfo().remoteId)
                        || !ContactService.getService().IsBlackListContactAdded(mUserInfo.user.getInfo().remoteId))
                        && !FriendsManager.get().isWorkMate(mUserInfo.user)
                        && AccountManager2.getCurrentVid() != mUserInfo.user.getRemoteId()) {
                    if (mUserContactAttribute == 0) {
                        mUserContactAttribute = 1;
                    } else if (ConversationManager.get().isUserDeleted(mUserInfo.attr) && mUserContactAttribute != 100) {
                        mUserContactAttribute = 1;
                    } else if (!ContactService.getService().IsContactAdded(mUserInfo.user.getInfo().remoteId)
                            && mUserContactAttribute == 4) {
                        mUserContactAttribute = 1;
                    } else if (mUserContactAttribute == 101) {
                        mUserContactAttribute = 1;
                    } else if (mUserContactAttribute == 2) {
                        mUserContactAttribute = 1;
                    }
                } else {
                    isWorkMateApply = (getContactAttribute() == 100 && FriendsManager.get().isWorkMate(mUserInfo.user));
                    mUserContactAttribute = 4;
                }
            }
        }
        refreshListAdapter();
        updateViews();
        initTopView();
        updateSummaryView();
        refreshUserExtras();
        checkValidity();
        refreshCorpBriefInfo();
        configBlacklistTip();
        updateCustomRecord();
        configAddingSource();
    }

    /**
     * Returns the user's display name, or an empty string without a model, normalized by
     * StringUtil2.
     */
    public String getNickDisplayName() {
        String userNickAfterRemarkName = mUserInfo != null && mUserInfo.user != null ? mUserInfo.user.getDisplayName() : "";
        return StringUtil2.normalize(userNickAfterRemarkName);
    }

    /**
     * Outside the gov edition, users hidden in the architecture or with Deny permission bind
     * without detail rows. Otherwise the mobile limit is recomputed, and a visible department gets
     * search info, the add description, combined departments and any revealed mobile, while a
     * hidden one binds null.
     */
    public void refreshListAdapter() {
        if (mDetailListAdapter == null) {
            return;
        }

        if (!WwUtil.appService.isGovEdition()) {
            if (DepartmentService.getDepartmentService().IsUserHiddenInArch(mUserInfo.user)) {
                mDetailListAdapter.setUserInfo(mUserInfo, isFromSearch(), false);
                return;
            }

            if (mChatPermission == IContactManager.ChatPermissionCheckResult.Deny) {
                mDetailListAdapter.setUserInfo(mUserInfo, isFromSearch(), false);
                return;
            }
        }

        boolean isLimitSeeMobile = (!ConversationManager.get().isSelf(mUserId)
                && StringUtil.isEmpty(mParams.forceShowLimitMobile) && isMobileFilterOn(mUserInfo.user));
        mIsLimitSeeMobile = isLimitSeeMobile;
        mDetailListAdapter.setLimitMobile(isLimitSeeMobile, mHasClickLimitMobile);

        if (mDetailListAdapter instanceof ContactDetailTagAdapter) {
            ((ContactDetailTagAdapter) mDetailListAdapter).setDeptDisplayName(getDeptDisplayName());
        }

        if (mUserInfo != null && mUserInfo.user != null && !refreshDepartmentHidden()) {
            mDetailListAdapter.setSearchInfo(
                    mFriendTypeCome,
                    this.mSearchType,
                    mSearchKey);
            mDetailListAdapter.setAddFriendDesc(
                    getAddFriendDesc());
            mUserInfo.setDeptInfoList(combineDeptInfoList());

            if (!StringUtil.isEmpty(mParams.forceShowLimitMobile)) {
                mUserInfo.mobile = mParams.forceShowLimitMobile;
            }

            mDetailListAdapter.setUserInfo(mUserInfo, isFromSearch(), !isFilteredUser());
        } else {
            mDetailListAdapter.setUserInfo(null, isFromSearch(), false);
        }
    }

    /**
     * Hidden parties get the tag adapter with the department display name; both adapters receive
     * the watermark flag and the add description.
     */
    public ContactDetailAdapter createAdapter() {
        ContactDetailAdapter mAdapter;
        if (ConversationHelper.isPartyHidden(mUserInfo, mFromConvID)) {
            ContactDetailTagAdapter tagAdapter = new ContactDetailTagAdapter(this, hasWaterMask());
            mAdapter = tagAdapter;
            tagAdapter.setDeptDisplayName(getDeptDisplayName());
            mAdapter.setAddFriendDesc(getAddFriendDesc());
        } else {
            mAdapter = new ContactDetailAdapter(this, hasWaterMask());
            mAdapter.setAddFriendDesc(getAddFriendDesc());
        }

        return mAdapter;
    }

    /**
     * Display name without the remark, normalized, or empty without a model.
     */
    public String getUserDisplayName() {
        return StringUtil2.normalize(mUserInfo != null ? mUserInfo.getDisplayName(false) : "");
    }

    /**
     * Foreign non-group contacts use configForeignerSummary. Others take the name from the alias
     * (falling back to the Chinese name) when the party is hidden, and from the display name
     * otherwise.
     */
    public void updateSummaryView() {
        if (mUserInfo == null) {
            WwLog.debug(TAG, "updateSummaryView", "null data");
            return;
        }
        boolean isPeerCorpForeign = ConversationManager.get().isForeigner(mUserInfo);

        WwLog.debug(TAG, "updateSummaryView()", isPeerCorpForeign, isUserInCircleCorp(mUserInfo.user));

        mBriefInfoCardView.setPhotoImage(getAvatarUrl());
        boolean isImportant = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isContactStar(UserInfoModel.remoteIdOf(mUserInfo));
        mBriefInfoCardView.setStar(isImportant);
        if (!mUserInfo.isAvatarHidden() && !mUserInfo.user.isCrossDeployUser()) {
            if (mUserInfo.isActive()) {
                mBriefInfoCardView.setPhotoImageState(1);
            }
        } else {
            mBriefInfoCardView.setPhotoImageState(-1);
        }

        if (mUserInfo.user != null && mUserInfo.user.getInfo() != null) {
            if (isPeerCorpForeign && !isUserInCircleCorp(mUserInfo.user)) {
                configForeignerSummary();
            } else {
                boolean hideDepartment = isUnitPartyHidden();

                String userAlias = getAddFriendDesc();
                if (StringUtil.isBlank(userAlias)) {
                    userAlias = mUserInfo.zhName;
                }
                String name = hideDepartment
                        ? userAlias
                        : getNickDisplayName();
                mBriefInfoCardView.setName(name);
                mBriefInfoCardView.setIsOtherCrossDeploy(mUserInfo.user.isCrossDeployUser());
                mBriefInfoCardView.setUnitArrowVisibility(! mUserInfo.user.isCrossDeployUser());
                mBriefInfoCardView.setGender(2 == mUserInfo.gender);
                mBriefInfoCardView.setFavorite(
                        Application
                                .getInstance()
                                .GetProfileManager()
                                .GetCurrentProfile()
                                .getSettings().isContactFavorite(mUserInfo.userId));

                configNickName();

                if (hideDepartment) {
                    if (mPrivacySettingHelper == null) {
                        mPrivacySettingHelper = ConfigManager2.get().initPrivacySettingHelper();
                    }
                    if (mPrivacySettingHelper.isJobVisible()) {
                        configJob();
                    }
                } else {
                    if (!mIsDepartmentHidden) {
                        configAliasName();
                    }

                    configExternalName();

                    configJob();
                }

                Common.GovUnitInfo unit = mUserInfo.user.getMainUnitInfo();
                String corpName = AccountManager3.get().getExternalCorpName(mUserInfo);
                String corpDeployedName = mUserInfo.user.getCrossDeployCorpName();

                // Unit name priority: external corp name when the party is hidden, then the
                // cross-deploy corp name, then the main unit's party name, otherwise null.
                if (!corpName.isEmpty() && hideDepartment) {
                    mBriefInfoCardView.setUnitName(corpName);
                } else if (!corpDeployedName.isEmpty() && mUserInfo.user.isCrossDeployUser()) {
                    mBriefInfoCardView.setUnitName(corpDeployedName);
                } else if (null != unit) {
                    byte[] partyName = unit.partyName;
                    if (partyName != null && partyName.length != 0) {
                        this.unitInfo = unit;
                        String unitName = new String(partyName);
                        mBriefInfoCardView.setUnitName(unitName);
                    } else {
                        mBriefInfoCardView.setUnitName(null);
                    }
                } else {
                    mBriefInfoCardView.setUnitName(null);
                }

                if (hideDepartment) {
                    updateUnitRightIcon();
                    CorpManager.get().forceGetCorpBriefInfo(mUserInfo.getCorpId(), (i, b) -> onCorpBriefInfoLoaded(i, b));
                }
            }
        }

        if (ConversationManager.get().isUserDeleted(mUserInfo.attr)) {
            mBriefInfoCardView.setDeparture(true);
        }

        if (isFromSearch()) {
            mBriefInfoCardView.setName(WwUtil.formatSearchName(mBriefInfoCardView.getName()));
        }

        mBriefInfoCardView.refreshLayout();

        mBriefInfoCardView.setCalendarView(canShowCalendar());
    }

    /**
     * Reads the raw extras attribute; 0 when the model, user, info or extras is missing.
     */
    public int getContactAttribute() {
        if (mUserInfo != null && mUserInfo.user != null && mUserInfo.user.getInfo() != null) {
            WwUser.UserExtras extras = mUserInfo.user.getInfo().extras;
            if (extras != null) {
                return extras.attribute;
            }
        }
        return 0;
    }

    /**
     * Customer-service contacts get the customer title; hidden departments and one's own profile
     * lose the more button.
     */
    public void updateTopBar() {
        if (mTopBarView != null) {
            this.mTopBarView.setButton(
                    2,
                    0,
                    WwUtil.getString(
                            isCustomerServiceContact()
                    ? StringIds2.customerProfile
                    : StringIds2.profileTitle));
            if (refreshDepartmentHidden()) {
                mTopBarView.setButton(8, 0, 0);
            } else if (isSelfProfile()) {
                mTopBarView.setButton(8, 0, 0);
            } else if (isTopButtonVisible()) {
                mTopBarView.setButton(8, DrawableIds.more, 0);
            }
            configTopBar(mTopBarView);
        }
    }

    /**
     * Null for a null intent; otherwise the DataHolder the settings screen stored, or null when
     * absent.
     */
    public static ContactDetailSettingActivity.DataHolder getDataHolder(Intent intent) {
        if (intent == null) {
            return null;
        }
        return (ContactDetailSettingActivity.DataHolder) intent.getSerializableExtra("extra_key_result_data_holder");
    }

    public static void startByRemoteId(Context context, int scheme, int id, long remoteId) {
        ContactDetailActivity.startById(context, scheme, id, remoteId, null);
    }

    /**
     * The model reloads whatever errorCode the department check returned.
     */
    private void onDepartmentInfoChecked(User user, int errorCode) {
        UserInfoModel.loadWithScene(user, (user1, userInfo) -> onUserInfoLoaded(user1, userInfo), mUserSceneType, true);
    }

    public static void modifyIntentClass(Context context, Intent intent, User user, Class<?> cls) {
        ContactDetailActivity.modifyIntentClass(context, intent, user, cls, null);
    }

    @Deprecated
    public static void start(Context context, User user) {
        ContactDetailActivity.startWithParams(context, -1, user, null);
    }

    /**
     * Stores the user in the static User cache that initData reads when the intent has no
     * parcelable user.
     */
    public static void putCacheUser(Intent intent, User user) {
        User.setCacheUser(user);
    }

    /**
     * Empty here; subclasses can override it to act before the page closes.
     */
    public void onBeforeFinish() {

    }

    /**
     * Empty here; subclasses can override it to adjust the top bar after the default buttons are
     * set.
     */
    public void configTopBar(TopBarView topBarView) {

    }

    /**
     * Empty without a model; otherwise the department name for mDeptId.
     */
    public String getDeptDisplayName() {
        return mUserInfo == null ? "" : mUserInfo.getDeptName(mDeptId);
    }

    public boolean isTopButtonVisible() {
        return !isOperationHidden();
    }

    /**
     * Success sets the shared flag to -2, which is not the 0 that onResume toasts on.
     */
    public final void inviteFriendFromWx(User user) {
        if (user == null) {
            return;
        }
        FriendsManager.get().InviteFriendFromWx(this, new InviteCallback() {
            @Override
            public void onResult(int errorCode, Object o) {
                if (errorCode == 0) {
                    WXEntryActivity.isSuccessFlag = -2;
                }
            }
        });
    }

    public final void setPrivacyPolicyRefresh(boolean change) {

    }

    /**
     * False here, so button 256 stays enabled; subclasses may override it.
     */
    public boolean isFooterButtonDisabled() {
        return false;
    }

    /**
     * Any exception, including a missing model, counts as not filtered.
     */
    public boolean isFilteredUser() {
        try {
            return RemoteUserFilter.contains(mUserInfo.user.getRemoteId());
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isNotChainOrFromPage5() {
        return mFromPage == 5 || isNotChain;
    }

    public final boolean isFromScan() {
        return mFriendTypeCome == 103;
    }

    /**
     * Needs a positive search type or add type 4, and then attribute 1, e.g. search type 2 with
     * attribute 4 gives false.
     */
    public boolean isFromSearch() {
        if (mSearchType <= 0) {
            if (mFriendAddType == null || mFriendAddType.mType != 4) {
                return false;
            }
        }
        return mUserContactAttribute == 1;
    }

    @Override
    public void onSelfInfoChanged() {
        refreshAcceptApplicationView();
    }

    public boolean isSameCorp(User user) {
        return null != user ? ConversationManager.get().isSameCorp(user) : false;
    }

    public boolean isUnitPartyHidden() {
        return ConversationHelper.isPartyHidden(mUserInfo, mFromConvID);
    }

    /**
     * The layout is set here and null is returned.
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(LayoutIds6.contactDetail);
        return null;
    }

    public final void runWithChatPermission(Runnable runnable) {
        checkChatPermission(runnable, 1);
    }

    public final boolean isMobileFilterOn(User user) {
        if (null == user) {
            return false;
        }
        return user.isUserMobileFilterModeOn();
    }

    /**
     * Fires after the copy-value contact dialog closes and refreshes the whole page.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        refreshView();
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Compares the account vid with mUserId, which stays -1 until loadUserInfo runs.
     */
    public boolean isSelfProfile() {
        return AccountManager3.get().getVid() == mUserId;
    }

    /**
     * Returns the same instance; subclasses can override it to copy the cached user.
     */
    public User getCacheUserCopy(User user) {
        return user;
    }

    public final void refreshUserExtras() {

    }

    public void adjustListHeight() {
        fitListViewHeight(mDetailListView);
    }

    /** A tap on a customer tag opens the tag settings. */
    public void onCustomerTagClick() {
        openCustomerTagSetting();
    }

    /** The rows changed height (the tags wrapped): the list is fitted again. */
    public void refreshContactList() {
        // Fitting needs both the adapter and the list, so before initDetailListView creates the
        // adapter this does nothing.
        if (mDetailListAdapter != null && mDetailListView != null) {
            adjustListHeight();
        }
    }
}
