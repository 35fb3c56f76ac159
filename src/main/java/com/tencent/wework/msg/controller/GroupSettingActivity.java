/*
 * Shows and edits the settings of one conversation: the member grid, the name, remark, notice and
 * welcome message, the pin, mute and save switches, and entries for search, calendar, mail, voice
 * call, robots, QR code, nickname, complaint and exit. initData reads the conversation id from the
 * intent, points the shared GroupSettingEngine singleton at it, and caches the ConversationItem
 * and the sorted member list; the setup methods read those fields and decide each row's visibility
 * from the conversation type, the closed, special and app flags and the caller's admin rights.
 * Later changes come in two ways: bus topics registered in onCreate, and results in
 * onActivityResult. Most of these call asyncRefreshData2, which debounces a message to mHandler
 * that runs updateView. The mute countdown runs on daemon Timer threads whose tasks only post
 * ticks to `handler`, and onDestroy cancels the timers and unregisters the topics.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.meeting.api.ILinkVoIPCreateParam;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.groupnotification.RichGrpNotificationEditActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.KTConversationEngine;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.search.ClassifiedSearchActivity;
import com.tencent.wework.msg.search.SearchCatagoryFragment;
import com.tencent.wework.msg.search.SearchFragment;
import com.tencent.wework.msg.views.GroupMemberInfoView;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICoversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.IExchangeStCallback;
import com.tencent.weworklocal.foundation.callback.IExitConversationCallback;
import com.tencent.weworklocal.foundation.callback.IModifyConversationNameCallback;
import com.tencent.weworklocal.foundation.callback.IRemoveMembersCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessagePermissionCallback;
import com.tencent.weworklocal.foundation.callback.ISetConversationTopCallback;
import com.tencent.weworklocal.foundation.callback.ISetShieldCallback;
import com.tencent.weworklocal.foundation.callback.SetConversationOpenCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.AbilityManager;
import unnamed.AccountManager3;
import unnamed.AppDetailResultCallback;
import unnamed.AppointmentManager;
import unnamed.AudioManagerHolder;
import unnamed.CalendarHelper;
import unnamed.CategoryViewHolder;
import unnamed.ColorRes;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ContactNavigator;
import unnamed.ConvMeetingHelper;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DefaultCover;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.DrawableRes5;
import unnamed.EventBus3;
import unnamed.FeedbackRoomChecker;
import unnamed.FeedbackService;
import unnamed.FileFeatureGate;
import unnamed.FontShiftUtil;
import unnamed.GroupNotificationCardHelper;
import unnamed.GroupSettingFeatureGate;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.MeetingHomeLauncher;
import unnamed.MessageDelegate;
import unnamed.MessageHelper;
import unnamed.MessageParser;
import unnamed.OpenApiEngine;
import unnamed.PstnConfig;
import unnamed.QuoteTextHelper;
import unnamed.RoomApplyManager;
import unnamed.RoomSettingDispatcher;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginCallbackDefaults;
import unnamed.SaasLoginManager;
import unnamed.SearchCategoryAdapter;
import unnamed.SearchCategoryItem;
import unnamed.ShareMessageCallback;
import unnamed.StringReplacer;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.ToastUtil;
import unnamed.ToggleFlags;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserAbstract;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * 群设置界面.
 */
public class GroupSettingActivity extends SuperActivity implements TopBarView.TopBarButtonListener {
    /**
     * Intent extra holding the local conversation id as a long; createIntent writes it and
     * initData reads it, falling back to 0 when it is absent.
     */
    public static final String EXTRA_KEY_CONVERSATION = "extra_key_conversation";
    /**
     * Boolean intent extra read in initData into mConvTypeApp; when true, the name, calendar,
     * voice call, mail, search and exit rows are hidden and canAddMember and canAddMemberFromWx
     * return false.
     */
    public static final String EXTRA_KEY_CONV_TYPE_APP = "extra_key_conv_type_app";

    /**
     * View fields filled by bindView from the layout set in initLayout; they stay null until
     * bindView has run, so no setup method may run before it.
     */
    public View mSearchChatItem;
    public TopBarView mTopBarView = null;
    public ScrollView mScrollView;
    public ViewGroup mHeaderLayout;
    public View mHeaderExtendBackground;
    public View mMemberInfoLayout;
    public LinearLayout mScrollLayout;

    /**
     * Member grid; setupMemberView wires its add, remove, all-members and per-member callbacks,
     * and updateMemberView pushes mSortedMemberList into it.
     */
    public GroupMemberInfoView mMemberView = null;
    private CommonItemView mGroupMgrItemView;
    private CommonItemView mGroupAddMemberFromWx;
    public CommonItemView mGroupRemarkView;
    public CommonItemView mGroupCalendarItem;
    private CommonItemView mGroupMailItem;
    public CommonItemView mNoDisturbView;
    private CommonItemView mVoipCallItem;
    private CommonItemView mSetTopView;
    public CommonItemView mGroupNameView;
    private CommonItemView mConversationBgSetting;
    public CommonItemView mAutoInviteParentsItem;
    private CommonItemView mNickNameItemView;
    private CommonItemView mQrCodeItemView;
    public CommonItemView mRoomTemplateItemView;
    public CommonItemView mRobotItemView;
    public CommonItemView mAntiSpamItemView;
    private CommonItemView mSaveGroupConvView;
    private CommonItemView mThirdPartEncryptItemView;
    private CommonItemView mComplaint;
    public BaseRelativeLayout mGrpWelcomeMessageItemView;

    private TextView mExitTipView;
    private TextView mGroupNotificationItemTitle;
    private TextView mGroupNotificationItemStat;
    private TextView mGroupNOtificationDescTv;
    public TextView mExitText = null;
    private TextView mGrpWelcomeMessageSubTitle;

    /**
     * Local id of the conversation shown, taken from EXTRA_KEY_CONVERSATION; nearly every engine
     * call and request-code handler uses it to address the conversation.
     */
    public long mConversationId;
    private String mGroupName;
    /**
     * Current remark text, starting at "" and set by updateGroupRemarkView or onRemarkResult;
     * onRemarkClicked passes it to the remark editor so the editor opens with the value the row
     * shows.
     */
    private String mGroupRemark = "";
    /**
     * Member count read from the engine in initData and updateView. It sets the top bar title, the
     * 500-member sorting threshold in loadSortedMembers, the exit button's enabled state, the
     * outside-group limit check, and the baseline passed to scheduleMemberCountUpdate after
     * members are added.
     */
    public int mGroupMemberNumber = 0;
    private int mConversationType;
    /**
     * Starting states for the pin, mute and save switches, read once when their rows are built;
     * the switch callbacks later set the switches from the returned conversation, not from these
     * flags.
     */
    private boolean isSetTop = false,
            isNoDistrub = false,

    isGroupConvSaved = false;

    /**
     * Set just before the silent welcome-message insert in autoSetWelcomeMsg, so repeated
     * updateView passes in the same activity instance do not insert it again.
     */
    private boolean mIsWelcomeMsgAutoSetted = false;

    /**
     * Number of users the caller picked for removal in the request 116 result.
     */
    private int mSubMemberCount = 0;
    /**
     * The minute timer ticks every 60 s while more than 120 s of mute remain; the seconds timer
     * ticks every second for the last two minutes. Both are daemon timers whose tasks only post
     * UPDATE_SHIELD_TIME to `handler`, and onDestroy cancels both.
     */
    private Timer mMinuteShieldTimer = null;
    private Timer mSecondsShieldTimer = null;
    private TimerTask mUpdateShieldTimeTask = null;

    /**
     * The same singleton that GroupSettingEngine.getInstance2() returns, cached in initData; the
     * complaint-row check in initItemView reads it through this field.
     */
    private GroupSettingEngine mGroupSettingEngine = null;

    /**
     * Members in display order for the grid. loadSortedMembers fills it only while it is empty, so
     * code that needs a rebuild clears it first and then calls asyncRefreshData2.
     */
    public List<WwConversation.ConvMember> mSortedMemberList = new ArrayList<>();

    private MessageDelegate mConversationMembersListener = null;
    private CommonItemView mAppItem = null;
    /**
     * API user of the conversation set by loadAppData; when it is non-null setupAppItem shows the
     * app row.
     */
    private User mAppUser = null;
    /**
     * App detail set by the fetch callback in loadAppData only when the fetch succeeds, so it
     * stays null until then, and openAppDetail passes whatever is there at click time.
     */
    private WwOpenapi.WSNewCorpAppDetail mAppDetail = null;
    /**
     * Cached conversation item; it may be null when the engine has no item for the id, which is
     * why most helpers below check it first. getConverItem fills it lazily, and getGroupRemarkText
     * and initData overwrite it.
     */
    public ConversationItem mConverItem;

    public View mClearAllMessage;
    private View mGrpWelcomeMessageState;
    private View mGroupNotificationLayout, mGroupNotificationDivider;
    private RecyclerView mSearchChatList;

    /**
     * Copy of EXTRA_KEY_CONV_TYPE_APP, set in initData after the first member view update.
     */
    private boolean mConvTypeApp = false;

    private static final String TAG = "GroupSettingActivity";
    /**
     * What values for `handler`: a mute-countdown tick from the timer tasks, and the delayed check
     * that shows the add-member toast.
     */
    private static final int UPDATE_SHIELD_TIME = 0;
    private static final int SHOW_ADD_MEMBER_TOAST = 1;
    /**
     * Topics registered in onCreate and unregistered in onDestroy with this same array; onTPFEvent
     * handles each of them.
     */
    private String[] TOPICS = {"event_topic_conversation_updata", "topic_set_conv_bg_success",
            "event_topic_conversation_member_updata", "has_changed_remark"};
    /**
     * Handler for screen refresh and delayed close: what 100 runs updateView (posted by
     * asyncRefreshData2) and what 101 finishes the activity (posted by scheduleFinish).
     * setAppItemIcon also posts a delayed Runnable through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    updateView();
                    break;
                case 101:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One listener shared by many rows; it dispatches by comparing the clicked view with each row
     * field, so a row only reacts if it was given this listener and matches one of the branches.
     */
    private View.OnClickListener mItemViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mGroupNameView) {
                onGroupNameClicked();
            } else if (v == mExitText) {
                // For a restricted conversation when the caller is an enterprise admin, the exit
                // button toggles the whole-staff conversation instead of leaving. disband is true
                // when the caller does not own the conversation, and it picks both the dialog
                // texts and the value sent to the engine.
                if (isWholeStaffConvAdmin()) {
                    final boolean disband = !ConversationEngine.getInstance().isOwnerConversation(mConversationId);
                    DialogHelper.showDialogWithListener(GroupSettingActivity.this,
                            null,
                            WwUtil.getStringRes(disband ? StringRes10.Sk : StringRes10.Dk),
                            WwUtil.getStringRes(disband ? StringRes10.a4 : StringRes10.T2),
                            WwUtil.getStringRes(StringRes10.N2),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the positive button acts; any other button closes the
                                    // dialog without a call.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ConversationEngine.getInstance().setWholeStaffConversationEnabled(disband, new SetConversationOpenCallback() {
                                            @Override
                                            public void onResult(int errorCode) {
                                                Logger3.logWithArgs(4, TAG, "setWholeStaffConversationEnabled", "onResult", errorCode);
                                                // Error 10506 opens the token verification dialog; 0
                                                // sets result 1 and closes the screen; any other
                                                // code shows a toast only when the network is down,
                                                // so a failure with a working network shows nothing
                                                // here.
                                                switch (errorCode) {
                                                    case 10506:
                                                        AccountManager3.getInstance().showTokenVerifyDialog_TokenVerifyJumper(GroupSettingActivity.this);
                                                        break;
                                                    case 0:
                                                        setResult(1);
                                                        finish();
                                                        break;
                                                    default:
                                                        if (!NetworkUtil.isNetworkConnected()) {
                                                            ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                                                        }
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                } else {
                    onExitClicked();
                }
            } else if (v == mGroupMailItem) {
                openGroupMail();
            } else if (v == mVoipCallItem) {
                // Voice call in an external conversation needs two corp settings; each failing
                // check shows its own dialog and stops before any call is set up.
                if (ConversationEngine.getInstance().isExternalConversation(mConversationId) && !CorpManager.getInstance().isCloudServiceOpenOutContact()) {
                    DialogHelper.showDialogWithListener(GroupSettingActivity.this, WwUtil.getStringRes(StringRes10.cB),
                            null, WwUtil.getStringRes(StringRes10.Y3), null, null);
                    return;
                }
                if (ConversationEngine.getInstance().isExternalConversation(mConversationId) && !CorpManager.getInstance().isCorpAllowOutFriend()) {
                    DialogHelper.showDialogWithListener(GroupSettingActivity.this, WwUtil.getStringRes(StringRes10.eB),
                            null, WwUtil.getStringRes(StringRes10.Y3), null, null);
                    return;
                }

                // When SaaS login is required, the call starts only from the login callback and
                // only when errorType is 0; any other errorType ends the flow silently.
                if (WwUtil.featureSwitch.isSaasLoginRequired()) {
                    SaasLoginManager.getInstance().checkSaasLoginWithSence(GroupSettingActivity.this, 100, new SaasLoginCallback() {
                        @Override
                        public void onResult(int errorType, int errorCode, String errorMsg, LoginSaasParm loginParm) {
                            if (errorType != 0) {
                                return;
                            }
                            startVoipCallGroupMembers();
                        }

                        @Override
                        public void onLoginParam(LoginSaasParm loginParm, SaasLoginCallback callback) {
                            SaasLoginCallbackDefaults.handleLoginParm(this, loginParm, callback);
                        }
                    });
                } else {
                    startVoipCallGroupMembers();
                }
            } else if (v == mSearchChatItem) {
                SS.reportEvent(79505685, "click_search_chat_history", 1);
                //聊天记录会话范围限定
                ClassifiedSearchActivity.Param param = new ClassifiedSearchActivity.Param();
                param.setConversationId(mConversationId);
                // Group mode is on only for conversation type 1, the type for which
                // setupMemberView opens the full member list.
                param.setGroupMode(GroupSettingEngine.getInstance2().getConversationType() == 1);
                startActivity(ClassifiedSearchActivity.Companion.createIntent(GroupSettingActivity.this, param));
            } else if (v == mConversationBgSetting) {
                startActivity(ConversationBackgroundSettingEntryActivity.createIntent(GroupSettingActivity.this, 1, mConversationId));
            } else if (v == mGroupMgrItemView) {
                // Request 8: a result code of 1 from the manager screen closes this screen in
                // onActivityResult.
                startActivityForResult(createManagerIntent(), 8);
            } else if (v == mGroupNotificationLayout) {
                openGroupNotificationEdit();
            } else if (v == mRobotItemView) {
                openRobotList();
            } else if (v == mGroupCalendarItem) {
                onCalendarClicked();
            } else if (v == mGroupRemarkView) {
                onRemarkClicked();
            }
        }
    };

    /**
     * Handler for mute ticks and the add-member toast. The timer tasks run on Timer threads and
     * only post here, so updateNoDisturbCountdown runs on this handler's looper and can touch
     * views.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SHIELD_TIME:
                    updateNoDisturbCountdown();
                    break;
                case SHOW_ADD_MEMBER_TOAST:
                    // The payload is the boxed baseline count from scheduleMemberCountUpdate;
                    // anything else becomes null, and handleMemberCountTip then always shows the
                    // toast.
                    Object payload = msg.obj;
                    Integer memberCount = null;
                    if (payload instanceof Integer) {
                        memberCount = (Integer) payload;
                    }
                    handleMemberCountTip(memberCount);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Result of removing members. On success it shows a toast and posts two events; the
     * event_topic_conversation_updata type 105 post comes back to this activity's onTPFEvent,
     * which schedules a possible close and then rebuilds the member list.
     */
    private IRemoveMembersCallback removeMembersCallback = new IRemoveMembersCallback() {
        @Override
        public void onResult(int errorCode, Conversation conv, String errorMsg) {
            if (errorCode != 0) {
                Logger3.logError(TAG, "delete member err " + errorCode);
                ConversationEngine.getInstance().handleConvError(GroupSettingActivity.this, errorCode, errorMsg, Boolean.FALSE);
            } else {
                ToastUtil.showToastResourceWithDuration(StringRes10.Fk, 1);
                WwUtil.getSingletonHelper().postEvent("CRM_ROOM_UPDATE", 1, 0, 0, null);
                EventBus3.getInstance().post("event_topic_conversation_updata", 105, 0, 0, null);
                SS.reportEvent(78502618, "remove_member", 1);
            }
        }
    };

    /**
     * Builds the settings intent with the id extra and FLAG_ACTIVITY_CLEAR_TOP. A null context
     * falls back to the app context. The target class is the one passed in unless the engine knows
     * the conversation and it is an external room; then it becomes NewFeedbackGroupSettingActivity
     * for new-feedback rooms and ExternalGroupSettingActivity otherwise. Example: an external room
     * that is not new-feedback opens ExternalGroupSettingActivity even when superClass is this
     * class.
     */
    static public Intent createIntent(Context context, Class<? extends GroupSettingActivity> superClass, long conversationId) {
        if (context == null) context = WwUtil.appContext;
        Intent it = new Intent(context, superClass);
        it.putExtra(GroupSettingActivity.EXTRA_KEY_CONVERSATION, conversationId);
        ConversationItem ci = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (null != ci) {
            if (ci.isExternalRoom()) {
                if (ci.isNewFeedback()) {
                    it.setClass(context, NewFeedbackGroupSettingActivity.class);
                } else {
                    it.setClass(context, ExternalGroupSettingActivity.class);
                }
            }
        }
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return it;
    }

    /**
     * Entry point with this class as the default target; createIntent may still swap it for an
     * external subclass.
     */
    static public Intent createIntentForConv(Context context, long conversationId) {
        return createIntent(context, GroupSettingActivity.class, conversationId);
    }

    /**
     * Empty hook called at the end of initTopView and from updateView; subclasses can override it
     * to add top bar content.
     */
    public void updateTopBarExtra() {

    }

    /**
     * Gives a bottom divider of type 1 to the nearest visible CommonItemView among up to three
     * earlier siblings whose ViewUtil.getDividerType(view, 1) value is below 2. Example: item at
     * index 5 checks indexes 4, 3 and 2 and stops at the first match; an item at index 1 checks
     * only index 0. A null item, or one whose parent is not a ViewGroup, leaves everything
     * unchanged.
     */
    public static void adjustPreviousItemDivider(View item) {
        if (item == null) {
            return;
        }
        ViewParent parent = item.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup container = WwUtil.castTo(parent);
            int index = container.indexOfChild(item);
            // 最多向前查找三个兄弟节点
            int startIndex = Math.max(0, index - 3);
            while (--index >= startIndex) {
                View view = container.getChildAt(index);
                if (view instanceof CommonItemView && ViewUtil.isViewVisible(view) && ViewUtil.getDividerType(view, 1) < 2) {
                    CommonItemView previous = WwUtil.castTo(view);
                    previous.setBottomDividerType(1);
                    break;
                }
            }
        }
    }

    /**
     * Exchanges the login ticket, then opens a web page whose query string carries the ticket, the
     * vid, the corp id, the app version and the platform. The error code is not checked; the page
     * opens only when the callback gives non-null login keys.
     */
    public final void openThirdPartEncryptWebView() {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().ExchangeSt(new IExchangeStCallback() {
            @Override
            public void onResult(int errorCode, WwLoginKeys.LoginKeys loginKeys, Common.UserInfo userInfo) {
                if (null != loginKeys) {
                    String thirdPartEncryptWebViewUrl = WwUtil.normalizeUrl("http://open.example/wwopen/info/3rd_encrypt?&st=" + StringUtil.fromBytes(loginKeys.st) + ",&vid=" + AccountManager3.getInstance().getVid() + "&corpid=" + AccountManager3.getInstance().getCorpId() + "&version=" + WwUtil.getFullVersionString() + "&platform=android");
                    FeedbackService.getInstance().startWebActivityForCommon_JsWebActivity(GroupSettingActivity.this, WwUtil.getStringRes(StringRes10.km), thirdPartEncryptWebViewUrl);
                }
            }
        });
    }

    /**
     * On API 23 and above the view's own scroll listener passes real old and new positions. Below
     * that, the tree observer gives no positions, so the current scrollY is read and passed with
     * zeros for the others, and a scroll back to 0 is not forwarded.
     */
    public void setupScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onScrollChanged2(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        } else {
            mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    final int scrollY = mScrollView.getScrollY();
                    if (scrollY != 0) {
                        onScrollChanged2(null, 0, scrollY, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Empty hook that gets every forwarded scroll change; subclasses override it to react to
     * scrolling.
     */
    public void onScrollChanged2(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    /**
     * Fills the horizontal category strip below the search row with three entries, files, pictures
     * and links, each a (tab type, (icon, title)) pair. Each cell gets an equal share of the
     * screen width less 24 dp, and a click reports the category and opens the search scoped to
     * this conversation.
     */
    public final void setupSearchChatList() {
        SearchCategoryAdapter adapter = new SearchCategoryAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSearchChatList.setLayoutManager(layoutManager);
        mSearchChatList.setAdapter(adapter);

        ArrayList<SearchCategoryItem> categoryItems = new ArrayList<>();

        List<Pair<Integer, Pair<Integer, Integer>>> item = new ArrayList<Pair<Integer, Pair<Integer, Integer>>>() {{
            add(new Pair<Integer, Pair<Integer, Integer>>(SearchFragment.Companion.getFilesTabType(), new Pair<>(DrawableRes5.N5, StringRes10.ru)));
            add(new Pair<Integer, Pair<Integer, Integer>>(SearchFragment.Companion.getPicsTabType(), new Pair<>(DrawableRes5.P5, StringRes10.su)));
            add(new Pair<Integer, Pair<Integer, Integer>>(SearchFragment.Companion.getLinksTabType(), new Pair<>(DrawableRes5.O5, StringRes10.uu)));
        }};
        // Example: a 1080 px wide screen at density 3 gives 24 dp = 72 px, so each of the three
        // cells gets (1080 - 72) / 3 = 336 px.
        int width = (WwUtil.getScreenWidth() - WwUtil.dpToPxInt(24.0F)) / item.size();
        for (Pair<Integer, Pair<Integer, Integer>> p : item) {
            SearchCategoryItem categoryItem = new SearchCategoryItem(p) {
                @Override
                public void bindViewHolder(CategoryViewHolder holder,
                                           SearchCategoryItem previous,
                                           SearchCategoryItem current,
                                           SearchCategoryItem next) {
                    TextView title = (TextView) holder.itemView.findViewById(IdRes4.uk);
                    ImageView image = (ImageView) holder.itemView.findViewById(IdRes4.V7);
                    View bg = holder.itemView.findViewById(IdRes4.Uo);

                    // `data` is the pair handed to the SearchCategoryItem constructor, so first is
                    // the tab type and second holds the icon and title resource ids.
                    @SuppressWarnings("unchecked")
                    final Pair<Integer, Pair<Integer, Integer>> pairData = (Pair<Integer, Pair<Integer, Integer>>) this.data;
                    title.setText(pairData.second.second);
                    image.setImageResource(pairData.second.first);
                    bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pictures open the media category page directly and return; every
                            // other type goes on to the generic search page with the tab type set.
                            if (pairData.first == SearchFragment.Companion.getPicsTabType()) {
                                SS.reportEvent(79505685, "click_pics_n_videos", 1);
                                SearchCatagoryFragment.Companion.openCategory(GroupSettingActivity.this, mConversationId);
                                return;
                            }

                            if (pairData.first == SearchFragment.Companion.getMiniProgramTabType()) {
                                SS.reportEvent(79505685, "click_mini_programs", 1);
                            }

                            if (pairData.first == SearchFragment.Companion.getToolsTabType()) {
                                SS.reportEvent(79505685, "click_group_tools", 1);
                            }

                            if (pairData.first == SearchFragment.Companion.getLinksTabType()) {
                                SS.reportEvent(79505685, "click_links", 1);
                            }

                            if (pairData.first == SearchFragment.Companion.getFilesTabType()) {
                                SS.reportEvent(79505685, "click_files", 1);
                            }

                            //聊天记录会话范围限定
                            ClassifiedSearchActivity.Param param = new ClassifiedSearchActivity.Param();
                            param.setConversationId(mConversationId);
                            param.setGroupMode(GroupSettingEngine.getInstance2().getConversationType() == 1);
                            param.setType(pairData.first);
                            startActivity(ClassifiedSearchActivity.Companion.createIntent(GroupSettingActivity.this, param));
                        }
                    });

                    // The fixed width set here replaces the width from the inflated layout, so
                    // cells keep the share computed above whatever the layout declares.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    marginLayoutParams.width = width;
                    holder.itemView.setLayoutParams(marginLayoutParams);
                }

                @Override
                public CategoryViewHolder createViewHolder(ViewGroup parent, int type) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes5.y1, parent, false);
                    return new CategoryViewHolder(view, type);
                }
            };

            categoryItems.add(categoryItem);
        }

        adapter.bindData(categoryItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up every row view by id. The group name row goes through findGroupNameView so a
     * subclass can supply a different view, and one icon is tinted with the theme color here
     * because no later setup touches it.
     */
    @Override
    public void bindView() {
        mScrollView = findViewById(IdRes4.Fj);
        mTopBarView = findViewById(IdRes4.Gl);
        mScrollLayout = findViewById(IdRes4.bj);
        mHeaderLayout = findViewById(IdRes4.o7);
        mHeaderExtendBackground = findViewById(IdRes4.n7);
        mMemberInfoLayout = findViewById(IdRes4.Ca);
        mMemberView = findViewById(IdRes4.Da);
        mGroupAddMemberFromWx = findViewById(IdRes4.H5);
        mGroupRemarkView = findViewById(IdRes4.U6);
        mGroupNameView = findGroupNameView();
        mGroupMgrItemView = findViewById(IdRes4.Y5);
        mGrpWelcomeMessageItemView = findViewById(IdRes4.g7);
        mGrpWelcomeMessageSubTitle = (TextView) findViewById(IdRes4.Em);
        mGrpWelcomeMessageState = findViewById(IdRes4.Oo);
        ImageView commonImageView = findViewById(IdRes4.No);
        commonImageView.setImageDrawable(WwUtil.getDrawableWithDefaultTint(DrawableRes5.rc, WwUtil.getThemeColor(this, ColorRes.b)));
        mGroupNotificationItemTitle = findViewById(IdRes4.H6);
        mGroupNotificationItemStat = findViewById(IdRes4.E6);
        mGroupNOtificationDescTv = findViewById(IdRes4.sm);
        mGroupNotificationLayout = findViewById(IdRes4.K6);
        mGroupNotificationDivider = findViewById(IdRes4.B6);
        mSetTopView = findViewById(IdRes4.Aj);
        mNoDisturbView = findViewById(IdRes4.Sf);
        mSaveGroupConvView = findViewById(IdRes4.N5);
        mThirdPartEncryptItemView = findViewById(IdRes4.Vk);
        mExitText = findViewById(IdRes4.Dj);
        mExitTipView = findViewById(IdRes4.Ic);
        mGroupMailItem = findViewById(IdRes4.X5);
        mVoipCallItem = findViewById(IdRes4.sn);
        mGroupCalendarItem = findViewById(IdRes4.J5);
        mSearchChatItem = findViewById(IdRes4.dj);
        mSearchChatList = findViewById(IdRes4.fj);
        mConversationBgSetting = findViewById(IdRes4.t2);
        mClearAllMessage = findViewById(IdRes4.u2);
        mAppItem = findViewById(IdRes4.R6);
        mRobotItemView = findViewById(IdRes4.Ni);
        mAntiSpamItemView = findViewById(IdRes4.H);
        mRoomTemplateItemView = findViewById(IdRes4.Vi);
        mAutoInviteParentsItem= findViewById(IdRes4.I5);
        mComplaint = findViewById(IdRes4.h2);
    }

    /**
     * Returns the cached item, fetching it from the engine only while the cache is null; a null
     * result is not cached, so later calls try again.
     */
    public final ConversationItem getConverItem() {
        if (mConverItem != null) {
            return mConverItem;
        }
        mConverItem = ConversationEngine.getInstance().getConversationItem(mConversationId);
        return mConverItem;
    }

    /**
     * Checks run in order: an existing notice, or being group admin, allows editing at once. A
     * managed group shows a message dialog and refuses, a sub-admin gets a dialog whose button
     * does nothing and is refused, and anyone else is allowed. Example: no notice, not admin,
     * managed group leads to a dialog and false.
     */
    public final boolean checkEditPermission(Context context,
                                        String noAuthTitle, String noAuthMessage) {
        if (hasGroupNotice()) {
            return true;
        }

        if (MessageHelper.getInstance().isGroupAdmin()) {
            return true;
        }

        if (GroupSettingEngine.getInstance2().isManagedGroup()) {
            DialogHelper.showMessageDialog(context, null, noAuthTitle, noAuthMessage, "");
            return false;
        }

        if (GroupSettingEngine.getInstance2().isSubAdmin()) {
            DialogHelper.showDialogWithListener(context, null, noAuthTitle, noAuthMessage, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            return false;
        }

        return true;
    }

    /**
     * True when the engine's notice content is non-null and has at least one character.
     */
    public final boolean hasGroupNotice() {
        CharSequence noticeContent = GroupSettingEngine.getInstance2().getNoticeContent();
        return noticeContent != null && noticeContent.length() > 0;
    }

    /**
     * checkAdminExit answers 1 when the caller must first hand over admin; that opens a member
     * picker with request 10000, and onActivityResult runs exitConversation only when that picker
     * returns 2. Any other answer exits at once.
     */
    public void onExitClicked() {
        GroupSettingEngine.getInstance2().checkAdminExit(GroupSettingActivity.this, new ICommonResultCallback() {
            @Override
            public void onResult(int result) {
                if (result != 1) {
                    exitConversation();
                } else {
                    GroupSettingEngine.openGroupMemberPicker(GroupSettingActivity.this, InternalGroupAdminTransformWithExitActivity.class, 10000);
                }
            }
        });
    }

    /**
     * Returns false here, which makes updateWelcomeMessageItem hide the welcome row; subclasses
     * override it to show the row.
     */
    public boolean isWelcomeEnabled() {
        return false;
    }

    /**
     * True only when the member grid holds a single user who is an outside friend; a missing grid
     * or user counts as false.
     */
    public final boolean isGroupMemberOutFriend() {
        if (mMemberView != null) {
            User singleUser = mMemberView.getSingleUser();
            if (singleUser != null && singleUser.isOutFriend()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the welcome message stored in the conversation's request extras. Any Throwable, such
     * as a null item or unparsable bytes, is logged and gives null, and callers such as
     * isWelcomeMsgEmpty treat null as no message.
     */
    public WwCustomer.WelcomMsgDataInfo getWelcomeMsgInfo() {
        WwCustomer.WelcomMsgDataInfo welcomeMsgInfo = null;
        try {
            welcomeMsgInfo = WwCustomer.WelcomMsgDataInfo.parseFrom(mConverItem.getConversation().requestInfo().extras.welcomeMessage);
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "getWelcomeMsg", e.getMessage());
        }
        return welcomeMsgInfo;
    }

    /**
     * Button 1 is the back icon and button 8 the QR entry; onTopBarViewButtonClicked matches these
     * ids. The title shows the member count only for type 1; other types get a fixed title.
     */
    public final void initTopView() {
        mTopBarView.setButton(1, DrawableRes5.od, 0);

        mTopBarView.setButton(2, 0,
                GroupSettingEngine.getInstance2().getConversationType() == 1 ?
                        String.format(WwUtil.getStringRes(StringRes10.k6), "" + mGroupMemberNumber) :
                        WwUtil.getStringRes(StringRes10.l6));

        mTopBarView.setButton(8, 0, 0);

        updateTopBarExtra();

        mTopBarView.setOnButtonClickedListener(this);
    }

    /**
     * Sets the "all members" caption, whose count comes from the sorted list size rather than
     * mGroupMemberNumber, then hands the list to the grid; nothing happens before the grid is
     * bound.
     */
    public void updateMemberView() {
        if (mMemberView == null)
            return;
        mMemberView.setAllMemberTips(new kotlin.Pair<>(WwUtil.getStringRes(StringRes10.eh),
                WwUtil.formatStringRes(StringRes10.e4, mSortedMemberList.size())));
        mMemberView.updateMemberList(mSortedMemberList);
    }

    /**
     * Removing needs everything that adding needs, plus remove permission and a type 1
     * conversation.
     */
    public boolean canRemoveMember() {
        return canAddMember() && hasRemovePermission() && GroupSettingEngine.getInstance2().getConversationType() == 1;
    }

    /**
     * Shows the plain name at once. When there is an icon address, the text is replaced 500 ms
     * later with a rounded image span of that icon, drawn with the ImageUtils normal prefix, a
     * quarter of ViewUtil.getWidthDpx() and 15 dp, followed by the name.
     */
    public final void setAppItemIcon(CharSequence sequence, String url) {
        mAppItem.setRightText(sequence);
        Logger3.logDebug(TAG, "iconUrl-->: " + url);
        if (!StringUtil.isEmpty(url)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int screenWidth = ViewUtil.getWidthDpx();
                    SpannableStringBuilder text = new SpannableStringBuilder();
                    text.append(ImageUtils.getRoundImageSpanTextSimple(
                            ImageUtils.URL_PRIFIX_NORMAL + url,
                            screenWidth / 4,
                            WwUtil.dpToPxInt(15.0F),
                            sequence, ""));
                    mAppItem.setRightText(text);
                }
            }, 500L);
        }
    }

    /**
     * All conditions must hold; any single one, such as type 4, a closed conversation or a failed
     * access check, turns off the add button in the grid.
     */
    public boolean canAddMember() {
        return canAddMemberFlag()
                && !mConvTypeApp
                && GroupSettingEngine.getInstance2().getConversationType() != 4
                && !isConvSpecialFlag()
                && !isRecallRoom()
                && GroupSettingEngine.getInstance2().canManageGroup()
                && ConversationEngine.checkConvAccess(this, mConversationId, "")
                && !isSpecialConv()
                && !ConversationEngine.getInstance().isClosedConv(mConversationId);
    }

    public final boolean isRecallRoom() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isRecallRoom();
    }

    /**
     * Returns ConversationItem.isMemberCacheAll; a true value hides the mail and voice call rows
     * and blocks adding members.
     */
    public final boolean isConvSpecialFlag() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isMemberCacheAll();
    }

    /**
     * Group admins may always remove; others only when the engine says member removal is allowed.
     */
    public boolean hasRemovePermission() {
        return MessageHelper.getInstance().isGroupAdmin() || GroupSettingEngine.getInstance2().isMemberRemoveAllowed();
    }

    /**
     * Returns true here; subclasses override it to switch off adding members.
     */
    public boolean canAddMemberFlag() {
        return true;
    }

    /**
     * Returns false here; subclasses can override it.
     */
    public boolean isReadOnlyMode() {
        return false;
    }

    /**
     * Builds every settings row once. Each switch callback resets its switch from the conversation
     * the engine returns, so a failed request shows the real state again. The update calls at the
     * end run after the row-specific code, so their visibility choices win; for example,
     * hideItemsForClosedConv runs after updateGroupNameItem and hides the name row of a closed
     * conversation.
     */
    public void initItemView() {

        mSetTopView.setContentInfo(WwUtil.getStringRes(StringRes10.F6));

        // Starting pin state; a null item counts as not pinned.
        isSetTop = mConverItem != null && mConverItem.getConversation().getInfo().isStickied;
        mSetTopView.setAccessoryChecked(isSetTop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tap shows a toast and sends nothing, and the switch keeps
                // its state.
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 2);
                    return;
                }
                // Sends the opposite of the switch's current state, so each tap asks to flip it.
                GroupSettingEngine.getInstance2().setTop(!mSetTopView
                        .isChecked(), new ISetConversationTopCallback() {
                    @Override
                    public void onResult(int errorcode, Conversation conversation) {
                        if (errorcode != 0) {
                            if (!NetworkUtil.isNetworkConnected()) {
                                ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                            }
                        }
                        // The switch follows the returned conversation's pinned flag, whether the
                        // call failed or not.
                        boolean isStickied = conversation.getInfo().isStickied;
                        mSetTopView.setChecked(isStickied);
                    }
                });
            }
        });
        mNoDisturbView.setContentInfo(WwUtil.getStringRes(StringRes10.x6));

        // The mute switch starts from isStarred; updateNoDisturbCountdown later adds the remaining
        // time as right text.
        isNoDistrub = GroupSettingEngine.getInstance2().isStarred();
        mNoDisturbView.setAccessoryChecked(isNoDistrub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 2);
                    return;
                }
                GroupSettingEngine.getInstance2().setShield(!mNoDisturbView
                        .isChecked(), new ISetShieldCallback() {
                    @Override
                    public void onResult(int errorcode, Conversation conversation) {
                        if (errorcode != 0) {
                            if (!NetworkUtil.isNetworkConnected()) {
                                ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                            }
                        }
                        // After unmuting the countdown text is cleared; while muted the text stays
                        // until the next countdown update.
                        boolean mute = conversation.getIsInactive();
                        mNoDisturbView.setChecked(mute);
                        if (!mute) {
                            mNoDisturbView.setRightText("");
                        }
                    }
                });
            }
        });

        // Same logic as updateThirdPartEncryptItem, which runs again further down.
        if (isThirdPartEncryptEnabled()) {
            mThirdPartEncryptItemView.setContentInfo(WwUtil.getStringRes(StringRes10.jm));
            mThirdPartEncryptItemView.setArrowVisible(true);
            mThirdPartEncryptItemView.setVisibility(View.VISIBLE);
            mThirdPartEncryptItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openThirdPartEncryptWebView();
                }
            });
        } else {
            mThirdPartEncryptItemView.setVisibility(View.GONE);
        }

        mGroupNameView.setContentInfo(WwUtil.getStringRes(StringRes10.s6));
        setupGroupNameItem();

        // Calendar row: canShowCalendar needs the calendar and free/busy switches on, a non-SaaS
        // conversation without external members, and the group not disabled.
        if (canShowCalendar()) {
            mGroupCalendarItem.setVisibility(View.VISIBLE);
            mGroupCalendarItem.setContentInfo(WwUtil.getStringRes(StringRes10.Bk));
            mGroupCalendarItem.setOnClickListener(mItemViewClickListener);
            mGroupCalendarItem.setArrowVisible(true);
        } else {
            mGroupCalendarItem.setVisibility(View.GONE);
        }

        // Voice call row: an external conversation, a conversation disabled for groups, or
        // notifications being off all hide it on top of canShowVoip.
        if (canShowVoip() && !ConversationEngine.getInstance().isExternalConversation(mConversationId)
                && !ConversationEngine.getInstance().isDisabledForGroup(mConversationId)
                && WwUtil.isNotifyEnabled()) {
            mVoipCallItem.setContentInfo(WwUtil.getStringRes(StringRes10.LA));
            mVoipCallItem.setOnClickListener(mItemViewClickListener);
            mVoipCallItem.setArrowVisible(true);
            mVoipCallItem.setVisibility(View.VISIBLE);
        } else {
            mVoipCallItem.setVisibility(View.GONE);
        }

        mGroupMailItem.setContentInfo(WwUtil.getStringRes(StringRes10.Rm));
        mGroupMailItem.setOnClickListener(mItemViewClickListener);
        mGroupMailItem.setArrowVisible(true);
        // The mail row is always configured, but shows only for a collectable conversation that is
        // not type 4, has no member-cache flag and supports mail.
        if (ConversationEngine.getInstance().isCollectable(mConversationId)
                && GroupSettingEngine.getInstance2().getConversationType() != 4
                && !isConvSpecialFlag() && isMailEnabled()) {
            mGroupMailItem.setVisibility(View.VISIBLE);
        } else {
            mGroupMailItem.setVisibility(View.GONE);
        }


        mSearchChatItem.setOnClickListener(mItemViewClickListener);

        setupSearchChatList();

        // Types 4 and 0 have no exit button; type 0 is the single-user case that setupMemberView
        // opens as a contact, and the mail, voice call and calendar rows are hidden for it as
        // well.
        if (GroupSettingEngine.getInstance2().getConversationType() != 4
                && GroupSettingEngine.getInstance2().getConversationType() != 0) {
            mExitText.setVisibility(View.VISIBLE);
        } else {
            mExitText.setVisibility(View.GONE);
            mGroupMailItem.setVisibility(View.GONE);
            mVoipCallItem.setVisibility(View.GONE);
            mGroupCalendarItem.setVisibility(View.GONE);
        }
        mExitText.setOnClickListener(mItemViewClickListener);
        // The exit button is disabled for an empty member count unless the conversation is
        // restricted, in which case it toggles the whole-staff conversation instead.
        mExitText.setEnabled(hasMemberCount());

        mConversationBgSetting.setContentInfo(getString(StringRes10.v5));
        mConversationBgSetting.setOnClickListener(mItemViewClickListener);
        mConversationBgSetting.setArrowVisible(true);
        mConversationBgSetting.setVisibility(View.VISIBLE);

        // An app conversation hides these rows after they were set up above, so this wins over the
        // earlier branches.
        if (mConvTypeApp) {
            mGroupNameView.setVisibility(View.GONE);
            mGroupCalendarItem.setVisibility(View.GONE);
            mVoipCallItem.setVisibility(View.GONE);
            mGroupMailItem.setVisibility(View.GONE);
            mSearchChatItem.setVisibility(View.GONE);
            mExitText.setVisibility(View.GONE);
        }
        // Despite the field name, the click asks to clear the conversation's messages via
        // confirmLeaveGroup.
        mClearAllMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeaveGroup();
            }
        });

        // The complaint row only gets a click handler and highlight in high-contrast mode for an
        // internal group or internal personal chat; otherwise it keeps its layout defaults.
        if (WwUtil.isHighContrast && (mGroupSettingEngine.isInternalGroup() || mGroupSettingEngine.isInternalPersonalChat())) {
            mComplaint.setOnClickListener(view -> onComplaintClicked(view));
            mComplaint.setArrowVisible(true);
            ViewUtil.highlightView(mComplaint);
        }

        updateThirdPartEncryptItem();

        updateAddMemberFromWxItem();

        updateGroupNameItem();

        updateGroupRemarkAndNotice();

        updateGroupRemarkView();

        updateTencentItemVisibility();

        hideItemsForClosedConv();

        updateSaveConvItem();

        setupRobotItem();

        updateNickNameItem();

        updateRobotItemState();

        updateWelcomeMessageItem();

        // The nickname row calls getNickNameItem(true) several times below; each call repeats the
        // stub lookup and its width and title setup.
        getNickNameItem(true).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In an internal conversation with a name, editing is refused with a dialog:
                // admins get one text, others a text naming the sender, worded for special-mode
                // corps. In every other case the editor opens.
                if (!ConversationEngine.getInstance().isExternalConversation(mConversationId) && mConverItem != null && !mConverItem.isNameEmpty()) {
                    String tips = null;
                    if (MessageHelper.getInstance().isGroupAdmin()) {
                        tips = WwUtil.getStringRes(StringRes10.Hi);
                    } else {
                        int describeRes = GroupSettingEngine.getInstance2().isCorpWithSpecialMode() ? StringRes10.yh : StringRes10.xh;
                        tips = WwUtil.formatStringRes(describeRes, GroupSettingEngine.getInstance2().getSenderName());
                    }
                    DialogHelper.showDialogWithListener(GroupSettingActivity.this, null, tips, WwUtil.getStringRes(StringRes10.z2),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    return;
                }
                openNickNameEdit();
            }
        });

        // The nickname row is hidden when the feature gate is off or the conversation cannot be
        // collected.
        if (!GroupSettingFeatureGate.isEnabled() || !ConversationEngine.getInstance().isCollectable(mConversationId)) {
            ViewUtil.setViewVisibility(getNickNameItem(true), View.GONE);
        }

        // A visible nickname row shows the notice divider and gets a top divider of type 1 so it
        // is separated from the row above.
        if(ViewUtil.isViewVisible(getNickNameItem(true))) {
            ViewUtil.showView(mGroupNotificationDivider);
            getNickNameItem(true).setTopDividerType(1);
        }

        setupAntiSpamItem();
        setupRoomTemplateItem();
        setupQrCodeItem();
        updateQrCodeVisibility();
    }

    /**
     * The anti-spam row opens GroupAntiSpamRuleHelper with the manager intent and the conversation
     * id.
     */
    public void setupAntiSpamItem() {
        mAntiSpamItemView.setContentInfo(WwUtil.getStringRes(StringRes10.c0));
        mAntiSpamItemView.setArrowVisible(true);
        mAntiSpamItemView.setOnClickListener(view -> openAntiSpamRule(view));
    }

    /**
     * The template row has no arrow but still opens the template screen on click.
     */
    public void setupRoomTemplateItem() {
        mRoomTemplateItemView.setContentInfo(WwUtil.getStringRes(StringRes10.Sx));
        mRoomTemplateItemView.setArrowVisible(false);
        mRoomTemplateItemView.setOnClickListener(view -> openRoomTemplate(view));
    }

    private void openAntiSpamRule(View view) {
        GroupAntiSpamRuleHelper.INSTANCE.onAntiSpamModuleEntryClicked(this, createManagerIntent(), mConversationId);
    }

    private void openRoomTemplate(View view) {
        RoomTemplateHelper.INSTANCE.openRoomTemplate(this, mConversationId, createManagerIntent());
    }

    /**
     * Fetches the app item data for the app id 1999000 and hands the result to openComplaintEntry.
     */
    private void onComplaintClicked(View view) {
        OpenApiEngine.fetchAppItemData(1999000L, data -> openComplaintEntry(data));
    }

    /**
     * Logs the payload, does nothing for null, and otherwise sets enterPath to 100 before opening
     * the app item.
     */
    private void openComplaintEntry(AppItemData itemData) {
        Logger3.logPayload(TAG, "投诉入口", itemData);
        if (itemData == null) return;
        itemData.enterPath = 100;
        OpenApiEngine.onAppItemClick(this, itemData);
    }

    /**
     * The QR row's right text is clickable on its own and starts the same invite flow as the row.
     */
    private void onQrCodeTextClicked(View view) {
        onInviteQrCodeClicked();
    }

    /**
     * Opens the app detail page with the detail fetched by loadAppData, which is null when the
     * fetch failed or has not finished yet.
     */
    public final void openAppDetail() {
        OpenApiEngine.openAppDetail(this, mAppDetail, mConversationId);
    }

    /**
     * Builds the save-to-contacts switch. A tap without a network shows a toast and sends nothing.
     * Otherwise the opposite state is requested, and on success the switch follows
     * keyExtras.isCollected from the returned conversation, treating a missing info or keyExtras
     * as not saved. On failure the switch is left as the tap left it.
     */
    public final void updateSaveConvItem() {
        mSaveGroupConvView.setContentInfo(WwUtil.getStringRes(StringRes10.qk));
        isGroupConvSaved = GroupSettingEngine.getInstance2().isCollected();
        mSaveGroupConvView.setAccessoryChecked(isGroupConvSaved, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 2);
                    return;
                }
                ConversationEngine ce = ConversationEngine.getInstance();
                ce.setConversationCollected(mConversationId, !mSaveGroupConvView.isChecked(),
                        new ICommonConversationOperateCallback() {
                            @Override
                            public void onResult(int errorCode, Conversation conversation, String errMsg) {
                                if (errorCode != 0 || conversation == null) {
                                    if (!NetworkUtil.isNetworkConnected()) {
                                        ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                                    }
                                } else {
                                    boolean isCollected = false;
                                    WwConversation.Conversation info = conversation.getInfo();
                                    if (null != info) {
                                        WwConversation.KeyExtras keyExtras = info.keyExtras;
                                        if (null != keyExtras) {
                                            isCollected = keyExtras.isCollected;
                                        }
                                    }
                                    mSaveGroupConvView.setChecked(isCollected);
                                }

                            }
                        });
            }
        });

        // Visibility is decided after the listener is set, so a hidden row keeps a working
        // listener.
        if (ConversationEngine.getInstance().isCollectable(mConversationId)) {
            mSaveGroupConvView.setVisibility(View.VISIBLE);
        } else {
            mSaveGroupConvView.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden in non-special versions; otherwise only external rooms get the robot entry with its
     * icon title, and updateRobotItemState later decides its final visibility and text.
     */
    public void setupRobotItem() {
        if (ToggleFlags.isNotSpecialVersion()) {
            ViewUtil.setViewVisibleFlag(mRobotItemView, false);
            return;
        }
        ConversationItem ci = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if (null != ci && ci.isExternalRoom()) {
            mRobotItemView.setArrowVisible(true);
            SpannableStringBuilder text = ViewUtil.buildIconSpan(WwUtil.getStringRes(StringRes10.gi), DrawableRes5.J5, false);
            mRobotItemView.setContentInfo(text);
            mRobotItemView.setOnClickListener(mItemViewClickListener);
        } else {
            mRobotItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Only external conversations that are not normal groups are limited. Example: if
     * getMemberLimit returned 500, a group with 500 members is too large and 499 is not. A null
     * mConverItem gives false because isExternalConv returns false first.
     */
    public final boolean isOutGroupTooLarge() {
        // 群人数有阈值限制
        return isExternalConv() && !mConverItem.isNormalGroup()
                && mGroupMemberNumber >= ConversationEngine.getMemberLimit(ConversationID.fromLong(mConversationId));
    }

    /**
     * Checks access and chat-record rules, then asks for confirmation; startGroupVoip runs only
     * from the confirm callback.
     */
    public final void startVoipCallGroupMembers() {
        if (!ConversationEngine.checkConvAccess(this, mConversationId, WwUtil.getStringRes(StringRes10.vt))) {
            return;
        }
        if (!MessageManager.checkChatRecordChatEnable(this, ConversationEngine.getInstance().getConversationItem(mConversationId))) {
            Logger3.logVerbose(TAG, "onVoipCallGroupMembers", "checkChatRecordChatEnable false");
            return;
        }
        MeetingHomeLauncher.getInstance().showEnterVoipConfirmDialog(this, null, 3L, () -> startGroupVoip());
    }

    /**
     * Three paths. With the iLink upgrade and card sending on, an invite of type 4 starts with the
     * remote id when the item exists. With the upgrade on but no card, the member picker opens
     * with request 9. Without the upgrade, the audio lock is taken with mode 5 for a meeting
     * conversation or 1 otherwise, and then the picker opens.
     */
    private void startGroupVoip() {
        if (ConfigManager2.getInstance().iLinkVoIPUpgradeEnable()) {
            if (ConfigManager2.getInstance().isVoipUpgradeSendCard()) {
                ILinkVoIPCreateParam param = new ILinkVoIPCreateParam();
                param.inviteType = 4;
                if (ConversationEngine.getInstance().getConversationItem(mConversationId) != null) {
                    param.convId = ConversationEngine.getInstance().getConversationItem(mConversationId).getRemoteId();
                }
                MeetingHomeLauncher.getInstance().startILinkVoIP(param);
            } else {
                boolean tencentMeeting = ConvMeetingHelper.getInstance().isConvTencentMeeting(mConversationId);
                ContactChooseService.getInstance().openSelectForGroupVoip(this, 9, mConversationId, false, false, tencentMeeting);
            }
        } else {
            boolean tencentMeeting = ConvMeetingHelper.getInstance().isConvTencentMeeting(mConversationId);
            AudioManagerHolder.getInstance().acquireLocked(tencentMeeting ? 5 : 1);
            ContactChooseService.getInstance().openSelectForGroupVoip(this, 9, mConversationId, false, false, tencentMeeting);
        }
    }

    /**
     * Debounces the add-member toast: any pending check is dropped, and one second later
     * handleMemberCountTip compares the engine's count with this baseline. Example: baseline 8,
     * engine reports 10 after the add, so the toast shows; if it still reports 8 no toast is
     * shown.
     */
    public final void scheduleMemberCountUpdate(int memberCount) {
        handler.removeMessages(SHOW_ADD_MEMBER_TOAST);
        Message msg = handler.obtainMessage();
        msg.what = SHOW_ADD_MEMBER_TOAST;
        msg.obj = memberCount;
        handler.sendMessageDelayed(msg, 1000L);
    }

    /**
     * True when the caller is an enterprise admin or a rule group owner but not this group's
     * admin; the welcome row then shows a dialog instead of the editor.
     */
    public final boolean isRuleOwnerOnly() {
        boolean currentEnterpriseAdmin = CorpManager.getInstance().isCurrentEnterpriseAdmin();
        boolean selfRuleGroupOwner = AbilityManager.getInstance().isSelfRuleGroupOwner();
        return (currentEnterpriseAdmin || selfRuleGroupOwner) && !MessageHelper.getInstance().isGroupAdmin();
    }

    /**
     * Request 3; onActivityResult passes the picked contacts to sendMailToMembers.
     */
    public final void openGroupMail() {
        ContactChooseService.getInstance().openSelectForGroupMail(this, 3, mConversationId);
    }

    /**
     * Builds the list only when it is null or empty. Below 500 members it is sorted, manually when
     * the engine says so and otherwise by pinyin, with the SaaS flag taken as true when the item
     * is null. At 500 or more the engine order is kept. Example: 499 members are sorted, 500 are
     * not.
     */
    public final void loadSortedMembers() {
        if ((mSortedMemberList == null || mSortedMemberList.size() <= 0)) {
            if (mGroupMemberNumber < 500) {
                if (GroupSettingEngine.getInstance2().isManualSort2()) {
                    mSortedMemberList = GroupSettingEngine.sortMembersByManual(GroupSettingEngine.getInstance2().getMemberList());
                } else {
                    mSortedMemberList = GroupSettingEngine.sortMembersByPinyin(
                            GroupSettingEngine.getInstance2().getMemberList(),
                            mConverItem == null ? true : mConverItem.isSaasConversation());
                }
            } else {
                mSortedMemberList = GroupSettingEngine.getInstance2().getMemberList();
            }
        }
    }

    public final boolean isExternalRoomOrHasExternalMember() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isExternalRoom() || mConverItem.hasExternalMember();
    }

    /**
     * Calendar needs both calendar and free/busy enabled, a non-SaaS conversation without external
     * members, and the group not disabled; a null item hides it.
     */
    public boolean canShowCalendar() {
        if (mConverItem == null) {
            return false;
        }
        boolean isCalendarEnable = ConfigManager2.getInstance().calendarEnabled() && ConfigManager2.getInstance().freeBusyEnabled();
        return isCalendarEnable && !mConverItem.isSaasConversation() && !mConverItem.hasExternalMember()
                && !ConversationEngine.getInstance().isDisabledForGroup(mConversationId);
    }

    /**
     * Voice call is off for type 4, for the member-cache flag, and when the financial voice switch
     * is closed for this internal or external conversation.
     */
    public boolean canShowVoip() {
        return GroupSettingEngine.getInstance2().getConversationType() != 4 && !isConvSpecialFlag()
                && !FileFeatureGate.getInstance().isFinancialVoipClose(ConversationEngine.getInstance().isExternalConversation(mConversationId));
    }

    public final boolean isSelectRestricted() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isSelectRestricted();
    }

    /**
     * Only SaaS external groups get the tip under the exit button; it is a learn-more text with a
     * movement method so its link part can be tapped, and it stays hidden otherwise.
     */
    public final void setupExitTip() {
        if (null != mConverItem && mConverItem.isSaasExternal() && mConverItem.isGroupOrSaas()) {
            mExitTipView.setText(ContactNavigator.getInstance().getCrossDeployGroupConvLearnMoreStr_CrossDeployUtil());
            mExitTipView.setVisibility(View.VISIBLE);
            mExitTipView.setGravity(Gravity.CENTER_HORIZONTAL);
            mExitTipView.setMovementMethod(DefaultCover.getInstance());
        }
    }

    /**
     * Manager screen intent carrying the conversation as a ConversationID; also passed to the
     * anti-spam and template helpers.
     */
    public Intent createManagerIntent() {
        Intent it = GroupManagerActivity.obtainIntent(this);
        it.putExtra("conversation_id", new ConversationID(mConversationId));
        return it;
    }

    /**
     * With init true the stub is looked up again on every call, and the width limits and plain
     * title are applied again; with false it reuses the stored view once one exists.
     */
    public final CommonItemView getNickNameItem(boolean init) {
        if (null == mNickNameItemView || init) {
            mNickNameItemView = (CommonItemView) ViewUtil.inflateStub(findViewById(IdRes4.e7), IdRes4.Gn, IdRes4.A6);
            mNickNameItemView.setButtonTwoMaxWidth(WwUtil.dpToPxInt(150.0F));
            mNickNameItemView.setBoldTitle(false);
            updateFontScale();
        }
        return mNickNameItemView;
    }

    /**
     * At font level 6 or above the right text is capped at 120 dp instead of 150 dp so the larger
     * title keeps room.
     */
    private void updateFontScale() {
        if (FontShiftUtil.getInstance().getLevel() >= 6){
            mNickNameItemView.setButtonTwoMaxWidth(WwUtil.dpToPxInt(120.0F));
        }
    }

    /**
     * The row title, the caller's display name in this conversation, a width cap and the icon
     * type.
     */
    public final void updateNickNameItem() {
        getNickNameItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.me));
        getNickNameItem(true).setRightText(getMemberNickName());

        getNickNameItem(true).setButtonTwoMaxWidth(WwUtil.dpToPxInt(235.0F));
        getNickNameItem(true).setRightIconType(1);
    }

    /**
     * The caller's display name as shown in this conversation, trimmed; an unknown login user
     * gives "".
     */
    public final String getMemberNickName() {
        UserAbstract loginUser = ConversationManager.getInstance().getUser(AccountManager3.getInstance().getLoginUserId());
        String name = loginUser != null ? loginUser.getDisplayName(new ConversationID(mConversationId), false) : "";
        return StringUtil2.trimToEmpty(name);
    }

    /**
     * Same reuse rule as getNickNameItem: true always re-inflates from the stub.
     */
    public CommonItemView getQrCodeItem(boolean init) {
        if (null == mQrCodeItemView || init) {
            mQrCodeItemView = (CommonItemView) ViewUtil.inflateStub(findViewById(IdRes4.e7), IdRes4.Hn, IdRes4.P6);
            mQrCodeItemView.setBoldTitle(false);
        }
        return mQrCodeItemView;
    }

    /**
     * Any Throwable while building the row is swallowed, so a failure part way leaves the row
     * partly set up without stopping initItemView.
     */
    public final void setupQrCodeItem() {
        try {
            getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.Qj));
            getQrCodeItem(true).setRightTextDrawable(DrawableRes5.s5, false);
            getQrCodeItem(true).setRightIconType(1);
            getQrCodeItem(true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInviteQrCodeClicked();
                }
            });
            getQrCodeItem(true).getRightTextView().setOnClickListener(v -> onQrCodeTextClicked(v));
            getQrCodeItem(true).setSwitchVisible(false);

            // The divider depends on whether the notice layout is visible when this runs, so this
            // must run after updateGroupRemarkAndNotice has set that layout.
            getQrCodeItem(true).setDividerState(true, !ViewUtil.isViewVisible(mGroupNotificationLayout));
        } catch (Throwable t) {
        }
    }

    /**
     * Corps in personal mode first clear the mode on the item. Then manager rights are checked,
     * and the QR page opens only after the send-permission check returns 0; any other code goes to
     * handleAuthError.
     */
    public void onInviteQrCodeClicked() {
        if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
            mConverItem.clearPersonalMode();
        }
        if (GroupSettingEngine.getInstance2().checkManagerAuth(GroupSettingActivity.this)) {
            ConversationEngine.checkSendPermission(new ISendMessagePermissionCallback() {
                @Override
                public void onResult(int errorCode, String errMsg) {
                    if (errorCode == 0) {
                        openQrCodeNew();
                    } else {
                        ConversationEngine.handleAuthError(GroupSettingActivity.this, null);
                    }
                }
            });
        }
    }

    /**
     * Opens the newer QR screen; the top bar button opens GroupQrCodeAvtivity instead.
     */
    public void openQrCodeNew() {
        GroupQrCodeNewActivity.openQrCode(mConversationId);
    }

    /**
     * Empty when the info, its data, or the item array is missing, or the array has no entries.
     */
    public final boolean isWelcomeMsgEmpty() {
        WwCustomer.WelcomMsgDataInfo welcomMsg = getWelcomeMsgInfo();
        if (null == welcomMsg) {
            return true;
        }
        WwCustomer.WelcomeMsgDataV2List data = welcomMsg.data;
        if (data == null) {
            return true;
        }
        WwCustomer.WelcomeMsgDataV2[] items = data.items;
        if (items == null) {
            return true;
        }
        return items.length <= 0;
    }

    /**
     * A closed conversation hides every row that would act on it; this runs after the rows were
     * shown so it wins.
     */
    public final void hideItemsForClosedConv() {
        if (!ConversationEngine.getInstance().isClosedConv(mConversationId)) {
            return;
        }
        mGroupAddMemberFromWx.setVisibility(View.GONE);
        mGroupNameView.setVisibility(View.GONE);
        mVoipCallItem.setVisibility(View.GONE);
        mGroupMailItem.setVisibility(View.GONE);
        mGroupCalendarItem.setVisibility(View.GONE);
        mSearchChatItem.setVisibility(View.GONE);
        mConversationBgSetting.setVisibility(View.GONE);
        mExitText.setVisibility(View.GONE);
    }

    /**
     * The remark text is only read when the engine knows the conversation; otherwise the previous
     * text stays.
     */
    public void updateGroupRemarkView() {
        if (ConversationEngine.getInstance().getConversationItem(mConversationId) != null) {
            mGroupRemark = getGroupRemarkText();
            mGroupRemarkView.setRightExText(mGroupRemark);
        }
    }

    /**
     * A muted group shows a fixed label instead of its name; the name and remark editors get "" in
     * that case.
     */
    public String getGroupDisplayName() {
        return GroupSettingEngine.getInstance2().checkGroupMuted() ? WwUtil.getStringRes(StringRes10.U4) : GroupSettingEngine.getInstance2().getConversationName();
    }

    /**
     * Also refreshes mConverItem from the engine before reading the quoted remark, so a null item
     * here replaces a cached one.
     */
    public String getGroupRemarkText() {
        mConverItem = ConversationEngine.getInstance().getConversationItem(mConversationId);
        return QuoteTextHelper.getQuoteText(mConverItem);
    }

    /**
     * Personal, special, closed and app conversations get no manager row and no notice description
     * and return early. Otherwise the remark and notice rows get their listeners, and the manager
     * row shows only for group admins, with sub-admins also needing the feature switch. The notice
     * text is the plain content, replaced by a summary of the new-style notice items when the
     * conversation uses the new notice.
     */
    public final void updateGroupRemarkAndNotice() {
        if (mConvTypeApp || ConversationEngine.getInstance().isPersonalConv(mConversationId)
                || ConversationEngine.getInstance().isSpecialConversation(ConversationID.fromLong(mConversationId))
                || ConversationEngine.getInstance().isClosedConv(mConversationId)
        ) {
            mGroupMgrItemView.setVisibility(View.GONE);
            mGroupNOtificationDescTv.setVisibility(View.GONE);
            return;
        }
        mGroupRemarkView.setTitle(WwUtil.getStringRes(StringRes10.Vj));
        mGroupRemarkView.setOnClickListener(mItemViewClickListener);

        if (ToggleFlags.groupManagerEnabled
                && MessageHelper.getInstance().isGroupAdmin()
                && (!GroupSettingEngine.getInstance2().isSubAdmin()
                || GroupSettingEngine.getInstance2().isSubAdmin() && WwUtil.featureSwitch.isGroupManagerForSubAdminEnabled())) {
            mGroupMgrItemView.setContentInfo(WwUtil.getStringRes(StringRes10.dh));
            mGroupMgrItemView.setArrowVisible(true);
            mGroupMgrItemView.setOnClickListener(mItemViewClickListener);
            mGroupMgrItemView.setVisibility(View.VISIBLE);
        } else {
            mGroupMgrItemView.setVisibility(View.GONE);
        }

        mGroupNotificationItemTitle.setText(WwUtil.getStringRes(StringRes10.Ij));
        mGroupNotificationItemTitle.setMaxWidth(WwUtil.dpToPxInt(260.0F));
        mGroupNotificationLayout.setOnClickListener(mItemViewClickListener);

        CharSequence groupNotification = GroupSettingEngine.getInstance2().getNoticeContent();
        RoomDocNoticeProto.RoomDocNotice noticeData = GroupSettingEngine.getInstance2().getNewNotice();
        if((noticeData != null) && isGroupNoticeNew()) {
            groupNotification = GroupNotificationCardHelper.INSTANCE.buildSummary(noticeData.items);
        }

        // A null or empty notice becomes "", which updateGroupNotice shows as the empty-state
        // label.
        String notifyText = (groupNotification != null && groupNotification.length() > 0) ? (groupNotification.toString()) : "";
        updateGroupNotice(notifyText);
    }

    /**
     * Hidden for app conversations, types 4 and 0, and closed conversations; otherwise shown, and
     * tappable with an arrow only for callers who can manage the group and pass the access check.
     * Special conversations then override this with a corp check on CorpManager, so they show or
     * hide the row whatever the branch above chose.
     */
    public final void updateGroupNameItem() {
        if (mConvTypeApp || GroupSettingEngine.getInstance2().getConversationType() == 4
                || GroupSettingEngine.getInstance2().getConversationType() == 0
                || ConversationEngine.getInstance().isClosedConv(mConversationId)
        ) {
            mGroupNameView.setVisibility(View.GONE);
        } else {
            mGroupNameView.setVisibility(View.VISIBLE);
            mGroupNameView.setIndicatorVisible(false);
            if (GroupSettingEngine.getInstance2().canManageGroup()
                    && ConversationEngine.checkConvAccess(this, mConversationId, "")) {
                mGroupNameView.setArrowVisible(true);
                mGroupNameView.setOnClickListener(mItemViewClickListener);
            } else {
                mGroupNameView.setArrowVisible(false);
                mGroupNameView.setOnClickListener(null);
            }
        }

        if (isSpecialConv()) {
            if (CorpManager.getInstance().isTencent()) {
                mGroupNameView.setVisibility(View.VISIBLE);
            } else {
                mGroupNameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getLastMessageId is used here as the mute end in seconds. If it has passed and the
     * conversation is not starred, the switch is turned off and both timers stop. If it lies
     * ahead, the remaining time is shown in minutes above 60 s and in seconds otherwise. Example:
     * 150 s left shows 2 minutes, 45 s shows 45 seconds. An end in the past on a starred
     * conversation only clears the text.
     */
    public final void updateNoDisturbCountdown() {
        String shieldStatus = "";
        long endTime = GroupSettingEngine.getInstance2().getLastMessageId();
        long now = System.currentTimeMillis() / 1000L;
        if ((endTime < now && !GroupSettingEngine.getInstance2().isStarred())) {
            mNoDisturbView.setChecked(false);

            if (mMinuteShieldTimer != null) {
                mMinuteShieldTimer.cancel();
                mMinuteShieldTimer = null;
            }
            if (mSecondsShieldTimer != null) {
                mSecondsShieldTimer.cancel();
                mSecondsShieldTimer = null;
            }

        } else if (endTime >= now) {
            // Integer division rounds down, so 119 s left still shows 1 minute.
            long delta = endTime - now;
            if (delta > 60L) {
                shieldStatus = String.format(WwUtil.getStringRes(StringRes10.Hx),
                        delta / 60L);
            } else {
                shieldStatus = String.format(WwUtil.getStringRes(StringRes10.Ix),
                        delta);
            }

            // Two minutes or less: the minute timer is stopped and a seconds timer is started
            // once, with a new task, since a task can be scheduled only once.
            if (delta <= 120L) {
                // At two minutes or less the minute timer stops and, if no seconds timer exists
                // yet, one is started with a fresh task after a one-second delay. Example: 100 s
                // left shows "1" minute and starts the seconds timer.
                if (mMinuteShieldTimer != null) {
                    mMinuteShieldTimer.cancel();
                    mMinuteShieldTimer = null;
                }
                if (mSecondsShieldTimer == null) {
                    mSecondsShieldTimer = new Timer(true);
                    mUpdateShieldTimeTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = UPDATE_SHIELD_TIME;
                            handler.sendMessage(msg);
                        }
                    };
                    try {
                        mSecondsShieldTimer.schedule(mUpdateShieldTimeTask, 1000L,
                                1000L);
                    } catch (Throwable e) {
                        Logger3.logException(5, TAG, "schedule: ",e);
                    }
                }

            }
        }
        mNoDisturbView.setRightText(shieldStatus);

    }

    /**
     * An end of -1 stops both timers. An end equal to now starts nothing. Otherwise a fresh task
     * is made and scheduled with no delay: the minute timer when more than 120 s remain, the
     * seconds timer otherwise. An end already in the past also starts the seconds timer, and the
     * first tick's updateNoDisturbCountdown cancels it if the conversation is not starred.
     */
    public final void updateShieldTimer() {
        long endTime = GroupSettingEngine.getInstance2().getLastMessageId();
        if (endTime == -1L) {
            if (mMinuteShieldTimer != null) {
                mMinuteShieldTimer.cancel();
                mMinuteShieldTimer = null;
            }
            if (mSecondsShieldTimer != null) {
                mSecondsShieldTimer.cancel();
                mSecondsShieldTimer = null;
            }
            return;
        }

        long now = System.currentTimeMillis() / 1000L;
        if (endTime == now) {
            return;
        }
        // A new TimerTask each time, since a task can be scheduled only once; it only posts a
        // tick to handler.
        mUpdateShieldTimeTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = UPDATE_SHIELD_TIME;
                handler.sendMessage(msg);
            }
        };
        if (endTime - now > 120L) {
            mMinuteShieldTimer = new Timer(true);
            mMinuteShieldTimer.schedule(mUpdateShieldTimeTask, 0L, 60000L);
        } else {
            mSecondsShieldTimer = new Timer(true);
            mSecondsShieldTimer.schedule(mUpdateShieldTimeTask, 0L, 1000L);
        }
    }

    /**
     * The engine is a shared singleton, so setConversation must come before the member count, name
     * and member list reads. The item is cached before loadSortedMembers, which reads its SaaS
     * flag. A stale conversation is refreshed from the server in the background, and the local
     * copy is refreshed only on success. The base class initData runs last, after the fields are
     * filled.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        mGroupSettingEngine = GroupSettingEngine.getInstance2();
        mConversationType = GroupSettingEngine.getInstance2().getConversationType();
        if (getIntent() != null) {
            mConversationId = getIntent().getLongExtra(EXTRA_KEY_CONVERSATION, 0L);
            GroupSettingEngine.getInstance2().setConversation(mConversationId);
            mGroupMemberNumber = GroupSettingEngine.getInstance2().getMemberCount();
            mGroupName = getGroupDisplayName();
            mConverItem = ConversationEngine.getInstance().getConversationItem(mConversationId);
            loadSortedMembers();
        }
        updateMemberView();
        mConvTypeApp = getIntent().getBooleanExtra(EXTRA_KEY_CONV_TYPE_APP, false);


        if (ConversationEngine.getInstance().needsSvrUpdate(mConversationId)
                && mConverItem != null) {
            Application.getInstance().GetProfileManager()
                    .GetCurrentProfile()
                    .getServiceManager()
                    .GetConversationService()
                    .UpdateConversationsFromSvr(mConverItem.getConversation(), new ICoversationOperateCallback() {
                        @Override
                        public void onResult(int errCode, Conversation conversation) {
                            if (errCode == 0) {
                                // 更新成功
                                ConversationEngine.getInstance().refreshConversation(mConversationId);
                            }
                        }
                    });
        }
        loadAppData();
        super.initData(context, attrs);
    }

    /**
     * Returns true for the base class's orientation handling.
     */
    @Override
    public boolean isOrientationUser() {
        return true;
    }

    /**
     * Order matters. setupMemberView and initItemView read the fields initData filled,
     * setupQrCodeItem inside initItemView reads the notice layout visibility set just before it,
     * and updateShieldTimer starts the countdown after the mute switch exists.
     */
    @Override
    public void initView() {
        setupScrollListener();
        initTopView();
        setupMemberView();
        initItemView();
        setupExitText();
        setupExitTip();
        updateShieldTimer();
        setupAppItem();
    }

    /**
     * With an API user the row shows the app name and, after 500 ms, its icon, and a tap opens the
     * app detail; without one the row is hidden.
     */
    public final void setupAppItem() {
        if (mAppUser != null) {
            mAppItem.setVisibility(View.VISIBLE);
            mAppItem.setContentInfo(WwUtil.getStringRes(StringRes10.zk));
            mAppItem.setArrowVisible(true);
            mAppItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppDetail();
                }
            });
            mAppItem.setRightTextColorToDefault();
            mAppItem.setSwitchVisible(true);
            mAppItem.setButtonTwoMaxWidth(WwUtil.dpToPxInt(200.0F));
            setAppItemIcon(mAppUser.getDisplayName(), mAppUser.getHeadUrl());
        } else {
            mAppItem.setVisibility(View.GONE);
        }
    }

    /**
     * A whole-staff admin sees a text that depends on ownership, matching the two dialogs in the
     * exit click; everyone else sees the normal exit text.
     */
    public final void setupExitText() {
        if (isWholeStaffConvAdmin()) {
            int exitRes = ConversationEngine.getInstance().isOwnerConversation(mConversationId) ? StringRes10.w5 : StringRes10.C6;
            mExitText.setText(WwUtil.getStringRes(exitRes));
        } else {
            mExitText.setText(WwUtil.getStringRes(StringRes10.A5));
        }
    }

    /**
     * Runs from mHandler after asyncRefreshData2's delay, so it first returns if the activity is
     * already destroyed. It points the shared engine at this conversation again before reading
     * counts, rebuilds the member list if it was cleared, and refreshes the rows whose content can
     * change; rows that only depend on fixed flags are left as initItemView set them.
     */
    public void updateView() {
        if (isDestroyed()) {
            return;
        }
        if (mMemberView != null) {
            mMemberView.setCanAddMem(canAddMember());
            mMemberView.setCanSubMem(canRemoveMember());
        }
        GroupSettingEngine.getInstance2().setConversation(mConversationId);
        mGroupMemberNumber = GroupSettingEngine.getInstance2().getMemberCount();
        loadSortedMembers();
        mGroupName = getGroupDisplayName();
        setGroupNameText();
        mMemberView.updateMemberList(mSortedMemberList);
        updateMemberView();
        mTopBarView.setButton(2, 0,
                GroupSettingEngine.getInstance2().getConversationType() == 1 ?
                        String.format(WwUtil.getStringRes(StringRes10.k6), "" + mGroupMemberNumber) :
                        WwUtil.getStringRes(StringRes10.l6));
        mTopBarView.setButton(8, 0, 0);
        mExitText.setEnabled(hasMemberCount());
        updateAddMemberFromWxItem();
        updateGroupNameItem();
        updateGroupRemarkAndNotice();
        updateGroupRemarkView();
        updateWelcomeMessageItem();
        updateNickNameItem();
        updateTopBarExtra();
        updateRobotItemState();
        updateQrCodeVisibility();
    }

    /**
     * Lets the name wrap to two lines with an end ellipsis and a 6 dp gap on its left, then writes
     * the cached name.
     */
    public final void setupGroupNameItem() {
        if (mGroupNameView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mGroupNameView.getRightTextExWarp().getLayoutParams();
        marginLayoutParams.leftMargin = WwUtil.dpToPxInt(6.0F);
        mGroupNameView.setRightTextEllipsize(TextUtils.TruncateAt.END);
        mGroupNameView.setRightTextExWarpAutoToLeft();
        mGroupNameView.setRightTextSingleLine(false);
        mGroupNameView.getRightTextView().setMaxLines(2);
        setGroupNameText();
    }

    /**
     * The auth check gets a message worded for special-mode corps or not; on success the editor
     * opens with request 2 and the current name, or "" for a muted group.
     */
    public void onGroupNameClicked() {
        if (GroupSettingEngine.getInstance2().checkModifyGroupNameAuth(this,
                GroupSettingEngine.getInstance2().isCorpWithSpecialMode() ? StringRes10.Gi : StringRes10.Fi)) {
            Intent intent = new Intent(this, GroupNameEditActivity.class);
            intent.putExtra("popupAnimation", true);
            intent.putExtra("extra_key_group_name", GroupSettingEngine.getInstance2().checkGroupMuted() ? "" : mGroupName);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * After manager auth, the send-permission check decides: 0 opens the member picker with
     * request 100, 10506 opens token verification, and any other code is reported as error 29 with
     * the message returned.
     */
    public final void checkPermissionAndSelectMembers() {

        if (GroupSettingEngine.getInstance2().checkManagerAuth(GroupSettingActivity.this)) {
            ConversationEngine.checkSendPermission(new ISendMessagePermissionCallback() {
                @Override
                public void onResult(int errorCode, String errMsg) {
                    if (errorCode == 0) {
                        ContactChooseService.getInstance().openGroupSettingSelect(
                                GroupSettingActivity.this,
                                100,
                                GroupSettingEngine.getInstance2().getConversationId(),
                                !isSelectRestricted(), true);
                    } else if (errorCode == 10506) {
                        AccountManager3.getInstance().showTokenVerifyDialog_TokenVerifyJumper(GroupSettingActivity.this);
                    } else {
                        ConversationEngine.handleConvError(GroupSettingActivity.this, 29,
                                errMsg, Boolean.FALSE, null);

                    }
                }
            });
        }

    }

    /**
     * Each request code matches a screen opened above. Except for request 10000 with a result code
     * other than 2, which calls super and returns, every path reaches the single call to super at
     * the end, so super sees each result once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                if (data != null) {
                    // The rename is sent only when the editor returned data. Even after an error
                    // the callback reads the name back from the returned conversation, so the row
                    // shows the name that conversation reports. A refresh is scheduled 500 ms
                    // later whether or not a rename was sent.
                    String name = data.getStringExtra("name");
                    GroupSettingEngine.getInstance2().modifyConversationName(name, new IModifyConversationNameCallback() {
                        @Override
                        public void onResult(int errorCode, Conversation conversation, String errorMsg) {
                            if (errorCode == 10506) {
                                AccountManager3.getInstance().showTokenVerifyDialog_TokenVerifyJumper(GroupSettingActivity.this);
                                return;
                            }

                            if (errorCode != 0) {
                                Logger3.logObject(6, TAG, "modify name err " + errorCode);
                                if (!NetworkUtil.isNetworkConnected()) {
                                    ToastUtil.showToastResourceWithDuration(
                                            StringRes10.Oz, 1);

                                } else {
                                    ToastUtil.showToastResourceWithDuration(StringRes10.Ei, 1);
                                }
                            }
                            mGroupName = conversation.getInfo().name;
                            setGroupNameRight(mGroupName);
                        }
                    });
                }
                asyncRefreshData2(500);
                break;
            case 3:
                sendMailToMembers(data);
                break;
            case 4:
                // A non-zero result code means contacts were picked for the multi-party phone
                // call.
                if (resultCode != 0) {
                    openMultiPstnCall(data);
                }
                break;
            case 5:
                // Result code 1 from the member list or the manager screen closes this screen too.
                if (resultCode == 1) {
                    finish();
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    updateGroupNotice(data.getStringExtra("extra_key_group_notification"));
                }
                break;
            case 8:
                if (resultCode == 1) {
                    finish();
                }
                break;
            case 9:
                // Voice-call picker results go to RoomSettingDispatcher; a zero result code passes
                // null data.
                RoomSettingDispatcher.INSTANCE.dispatchResult(this, resultCode != 0 ? data : null, mConversationId);
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    updateNickNameItem();
                }
                break;
            case 13:
                if (resultCode != 0) {
                    onRemarkResult(data);
                }
                break;
            case 100:
                if (data != null) {
                    // For SaaS conversations that are not normal groups, a local join-request
                    // message is sent before the selection is checked.
                    ConversationItem ci = ConversationEngine.getInstance().getConversationItem(mConversationId);
                    if (ci != null && ci.isSaasConversation() && !ci.isNormalGroup()) {
                        RoomApplyManager.getInstance().sendLocalRoomApplyMessage(data, ci.getConversation());
                    }
                    final IContactItem[] contactItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                    // Nothing is invited when the selection is empty and the picker reports no
                    // member with chat permission.
                    if (WwUtil.isArrayEmpty(contactItems) && !ContactChooseService.getInstance().isHasChatPermissionMember()) {
                        return;
                    }
                    // SaaS conversations refuse cross-deploy users, and SaaS external
                    // conversations refuse SaaS-only users; the first such user shows the toast
                    // and the whole invite is dropped.
                    if (ci != null && ci.isSaasConversation()) {
                        for (IContactItem contactItem : contactItems) {
                            if (contactItem.getUser() != null && contactItem.getUser().isCrossDeployUser()) {
                                ToastUtil.showToast("\u8de8\u90e8\u7f72\u5916\u8054\u9694\u79bb\u5c4f\u853d\uff0c\u540e\u7eed\u5b8c\u5584\uff0cby mikeli");
                                return;
                            }
                        }
                    } else if (ci != null && ci.isSaasExternal()) {
                        for (IContactItem contactItem : contactItems) {
                            if (contactItem.getUser() != null && contactItem.getUser().isOnlySaasUser()) {
                                ToastUtil.showToast("\u8de8\u90e8\u7f72\u5916\u8054\u9694\u79bb\u5c4f\u853d\uff0c\u540e\u7eed\u5b8c\u5584\uff0cby mikeli");
                                return;
                            }
                        }
                    }
                    // Contacts without a User are skipped, so inviteMembers can be shorter than
                    // contactItems.
                    final ArrayList<User> inviteMembers = new ArrayList<>();
                    for (IContactItem contactItem : contactItems) {
                        if (contactItem != null && contactItem.getUser() != null) {
                            inviteMembers.add(contactItem.getUser());
                        }
                    }
                    long conversationId = GroupSettingEngine.getInstance2().getConversationId();
                    // Members that are apps or share-only take the share-message path below
                    // instead of a direct add.
                    if (!GroupSettingEngine.hasAppMember(conversationId, inviteMembers)
                            && !GroupSettingEngine.hasShareOnlyMember(conversationId, inviteMembers)) {
                        if (WwUtil.featureSwitch.isInviteExtrasEnabled()) {
                            GroupSettingEngine.getInstance2().parseInviteExtras(data);
                        }
                        // When the add limit check handles the selection itself it returns true
                        // and nothing more is done here.
                        if (GroupSettingEngine.getInstance2().checkAddMemberLimit(this, contactItems)) {
                            return;
                        }
                        if (!GroupSettingEngine.hasAppMember(mConversationId, inviteMembers)
                                && !GroupSettingEngine.hasShareOnlyMember(mConversationId, inviteMembers)) {
                            showProgress(getString(StringRes10.tk));
                            // Two callbacks, for a plain result and for one that carries room
                            // tips; both dismiss the progress dialog, and on success both sync the
                            // conversation, ask the server for a fresh copy when a profile exists,
                            // and schedule the member-count toast against the count from before
                            // the add.
                            GroupSettingEngine.getInstance2().addMembersNoConfirmEx(inviteMembers, GroupSettingEngine.fetchShareMessageData(),
                                    new ICommonConversationOperateCallback() {
                                        @Override
                                        public void onResult(int errorCode, Conversation conversation, String errorMsg) {
                                            dismissProgress();
                                            Logger3.logWithArgs(4, TAG, "add member err ", errorCode, errorMsg);
                                            if (errorCode != 0) {
                                                if (!NetworkUtil.isNetworkConnected()) {
                                                    ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                                                } else {
                                                    ConversationEngine.handleConvError(GroupSettingActivity.this, errorCode, errorMsg,
                                                            Boolean.FALSE, inviteMembers, conversation, contactItems);
                                                }
                                            } else {
                                                KTConversationEngine.syncConversation(conversation, null);
                                                if (AccountManager3.getInstance().isProfileExist()) {
                                                    Application.getInstance().GetProfileManager()
                                                            .GetCurrentProfile().getServiceManager()
                                                            .GetConversationService()
                                                            .UpdateConversationsFromSvr(conversation, new ICoversationOperateCallback() {
                                                                @Override
                                                                public void onResult(int errCode, Conversation conv) {
                                                                }
                                                            });
                                                }
                                                scheduleMemberCountUpdate(mGroupMemberNumber);
                                            }
                                        }
                                    }, new ConversationService.IConversationAddMemberOperateCallback() {
                                        @Override
                                        public void onResult(int errorCode, Conversation conversation, String errorMsg,
                                                             RoomTipProto.MultiRoomTipsList tipsList, User[] users) {
                                            dismissProgress();
                                            Logger3.logWithArgs(4, TAG, "add member err ", errorCode, errorMsg);
                                            if (errorCode != 0) {
                                                if (!NetworkUtil.isNetworkConnected()) {
                                                    ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                                                } else {
                                                    ConversationEngine.handleConvError(GroupSettingActivity.this, errorCode, errorMsg,
                                                            Boolean.FALSE, inviteMembers, conversation, contactItems, tipsList);
                                                }
                                            } else {
                                                if (AccountManager3.getInstance().isProfileExist()) {
                                                    Application.getInstance().GetProfileManager()
                                                            .GetCurrentProfile().getServiceManager()
                                                            .GetConversationService()
                                                            .UpdateConversationsFromSvr(conversation, new ICoversationOperateCallback() {
                                                                @Override
                                                                public void onResult(int errCode, Conversation conv) {
                                                                }
                                                            });
                                                }
                                                KTConversationEngine.syncConversation(conversation, null);
                                                scheduleMemberCountUpdate(mGroupMemberNumber);
                                            }
                                        }
                                    });
                        }
                    } else {
                        showProgress(getString(StringRes10.tk));
                        shareMessageToMembers(inviteMembers);
                    }
                }
                break;
            case 116:
                if (data != null) {
                    // Removal needs a network; without one a toast is shown and nothing is sent.
                    if (!NetworkUtil.isNetworkConnected()) {
                        ToastUtil.showToastResourceWithDuration(StringRes10.uh, 2);
                        return;
                    }
                    IContactItem[] contactItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
                    if (contactItems != null) {
                        ArrayList<User> users = new ArrayList<>();
                        for (IContactItem pair : contactItems) {
                            users.add(pair.getUser());
                        }
                        mSubMemberCount = users.size();
                        GroupSettingEngine.getInstance2().removeMembers(users, removeMembersCallback);
                    }
                }
                break;
            case 10000:
                // The admin-transfer picker returns 2 when the caller may now leave; any other
                // code only goes to super.
                if (resultCode != 2) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                } else {
                    exitConversation();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A missing remark becomes "". The row's visibility follows the remark feature switch and the
     * SaaS-external flag, the new text is shown at once, and the change is sent to the engine with
     * only its result logged.
     */
    public final void onRemarkResult(Intent data) {
        mGroupRemark = data.getStringExtra("remark");
        if (TextUtils.isEmpty(mGroupRemark)) mGroupRemark = "";

        if (WwUtil.featureSwitch.isGroupRemarkEnabled() && mConverItem!=null && !mConverItem.isSaasExternal()) {
            mGroupRemarkView.setVisibility(View.VISIBLE);
        } else {
            mGroupRemarkView.setVisibility(View.GONE);
        }
        mGroupRemarkView.setRightExText(mGroupRemark);
        ConversationItem ci = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if (null != ci) {
            ConversationEngine.modifyConversationRemark(ci.getConversation(), mGroupRemark, new ICommonConversationOperateCallback() {
                @Override
                public void onResult(int errorCode, Conversation conversation, String errMsg) {
                    WwLog.logInfo(TAG, "modifyConversationNameRemark errorCode", errorCode, "errMsg", errMsg);
                }
            });
        }
    }

    /**
     * When the caller can no longer see the members, for example after being removed, the screen
     * closes after 600 ms; removing any pending close first keeps a burst of events to one close.
     */
    public void scheduleFinish() {
        ConversationItem ci = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if (ci != null && !ci.isMemberVisible()) {
            mHandler.removeMessages(101);
            mHandler.sendEmptyMessageDelayed(101, 600L);
        }
    }

    /**
     * Needs a network. Success sets result 1 and closes; error 10507 shows the returned message in
     * a dialog and keeps the screen; any other error shows a toast and still closes the screen.
     */
    public final void exitConversation() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 2);
            return;
        }
        GroupSettingEngine.getInstance2().exitConversation(new IExitConversationCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errorMsg) {
                Logger3.logObject(4, TAG, "onExitConversation errorCode:" + errorCode + ",id:" +
                        ConversationItem.conversationIdOf(conversation));
                if (errorCode == 0) {
                    setResult(1);
                    finish();
                } else if (10507 == errorCode) {
                    DialogHelper.showMessageDialog(GroupSettingActivity.this, null, errorMsg, WwUtil.getStringRes(StringRes10.Y3), null);
                } else {
                    Logger3.logError(TAG, "exit conv err " + errorCode);
                    ToastUtil.showToastResourceWithDuration(StringRes10.vh, 2);
                    finish();
                }
            }
        });
    }

    /**
     * Rooms with external members report a count before opening. A subclass redirect, or at least
     * one robot, opens the robot list; with no robots the guide page opens instead.
     */
    public final void openRobotList() {
        if (isExternalRoomOrHasExternalMember()) {
            SS.reportCount(SS.EmCountReportItem.EXTERNAL_BOT_LIST, 1);
        }
        List<User> robots = GroupSettingEngine.getInstance2().getGroupRobots();
        Intent intent = GroupRobotListActivity.obtainIntent(this, mConversationId);
        if (isRobotListRedirected(intent)) {
            startActivity(intent);
        } else if (robots.size() > 0) {

            startActivity(intent);
        } else {
            GroupRobotGuideActivity.Param param = new GroupRobotGuideActivity.Param();
            param.conversationId = mConversationId;
            GroupRobotGuideActivity.start(this, param);
        }
    }

    /**
     * Returns false here; a subclass returns true to always open the robot list intent.
     */
    public boolean isRobotListRedirected(Intent intent) {
        return false;
    }

    /**
     * Confirmation for the clear-all-messages row; only the positive button goes on to
     * leaveGroupConv.
     */
    public final void confirmLeaveGroup() {
        DialogHelper.showDialogWithListener(GroupSettingActivity.this,
                null,
                WwUtil.getStringRes(StringRes10.Ck),
                WwUtil.getStringRes(StringRes10.Y3),
                WwUtil.getStringRes(StringRes10.N2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            leaveGroupConv();
                        }
                    }
                });
    }

    /**
     * Clears the cached conversation's messages through MessageManager.
     */
    public final void leaveGroupConv() {
        MessageManager.getInstance().clearConversationMessages(this, mConverItem, null);
    }

    /**
     * Shows the toast when no baseline was given or the engine now reports more members than the
     * baseline.
     */
    public final void handleMemberCountTip(Integer count) {
        if (count == null || GroupSettingEngine.getInstance2().getMemberCount() > count.intValue()) {
            ToastUtil.showToastResourceWithDuration(StringRes10.e, 1);
        }
    }

    /**
     * Uses the saved calendar members when there are any, keeping only those still in the group.
     * Otherwise groups of up to ten members use everyone, and larger groups use only the caller.
     * Example: saved {1, 2, 9} with members {1, 2, 3} opens {1, 2}; saved ids that are all gone
     * open an empty array.
     */
    public void onCalendarClicked() {
        List<WwConversation.ConvMember> memberList = GroupSettingEngine.getInstance2().getMemberList();
        HashSet<Long> remoteVids = new HashSet<>();
        if (memberList != null) {
            for (WwConversation.ConvMember convMember : memberList) {
                remoteVids.add(convMember.userRemoteId);
            }
        }
        long[] vids = AppointmentManager.getInstance().getGroupCalendarSetVids(mConversationId);
        if (vids != null && vids.length > 0) {
            List<Long> vidList = new ArrayList<>();
            for (int i = 0; i < vids.length; i++) {
                if (remoteVids.contains(vids[i])) {
                    vidList.add(vids[i]);
                }
            }
            long[] groupCalendarSetVids = new long[vidList.size()];
            for (int i = 0; i < vidList.size(); i++) {
                groupCalendarSetVids[i] = vidList.get(i);
            }
            openCalendarForMembers(groupCalendarSetVids);
        } else if (memberList != null && memberList.size() <= 10) {
            long[] groupCalendarSetVids = new long[memberList.size()];
            for (int i = 0; i < memberList.size(); i++) {
                groupCalendarSetVids[i] = memberList.get(i).userRemoteId;
            }
            openCalendarForMembers(groupCalendarSetVids);
        } else {
            openCalendarForMembers(new long[]{AccountManager3.getInstance().getCurrentVid()});
        }
    }

    /**
     * Opens the remark editor with request 13, passing the name ("" for a muted group) and the
     * current remark.
     */
    public void onRemarkClicked() {
        WwUtil.startActivityForResultSafely(GroupSettingActivity.this,
                13,
                GroupRemarkEditFragment.Companion.createIntent(this, GroupSettingEngine.getInstance2().checkGroupMuted() ? "" : GroupSettingEngine.getInstance2().getConversationName(), mGroupRemark));
    }

    /**
     * Special conversations keep the name row only when a CorpManager corp check passes, and
     * always lose the calendar, voice call, mail and exit rows.
     */
    public final void updateTencentItemVisibility() {
        if (!isSpecialConv()) {
            return;
        }
        if (CorpManager.getInstance().isTencent()) {
            mGroupNameView.setVisibility(View.VISIBLE);
        } else {
            mGroupNameView.setVisibility(View.GONE);
        }
        mGroupCalendarItem.setVisibility(View.GONE);
        mVoipCallItem.setVisibility(View.GONE);
        mGroupMailItem.setVisibility(View.GONE);
        mExitText.setVisibility(View.GONE);
    }

    /**
     * Shows the encryption row with its web entry when isThirdPartEncryptEnabled is true, and
     * hides it otherwise.
     */
    public final void updateThirdPartEncryptItem() {
        if (isThirdPartEncryptEnabled()) {
            mThirdPartEncryptItemView.setContentInfo(WwUtil.getStringRes(StringRes10.jm));
            mThirdPartEncryptItemView.setArrowVisible(true);
            mThirdPartEncryptItemView.setVisibility(View.VISIBLE);
            mThirdPartEncryptItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openThirdPartEncryptWebView();
                }
            });
        } else {
            mThirdPartEncryptItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Final, so no subclass can change it; both places that build the encryption row branch on it.
     */
    public final boolean isThirdPartEncryptEnabled() {
        return false;
    }

    /**
     * Builds parallel lists of display names and addresses. Contacts without a user or display
     * name are skipped, the business mail is preferred, then extraText, then the plain email, and
     * a contact with no address is skipped so the two lists stay aligned. Example: A has a
     * business mail, B only an email, C neither, which gives names [A, B] and the two matching
     * addresses. Mail opens only when at least one address was found.
     */
    public final void sendMailToMembers(Intent data) {
        if (data == null) {
            return;
        }
        IContactItem[] contactItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        List<String> toValue = new ArrayList<>();
        List<String> remoteId = new ArrayList<>();
        for (IContactItem contactItem : contactItems) {
            if (contactItem.getUser() == null) {
                continue;
            }
            UserInfoModel user = UserInfoModel.createUserInfo(contactItem.getUser(), null);
            String bizMail = user.bizMail;
            String extMail = user.extraText;
            if (StringUtil.isEmpty(extMail)) {
                extMail = user.email;
            }
            if (StringUtil.isEmpty(user.getDisplayNameDefault(false))) {
                continue;
            }
            if (!StringUtil.isEmpty(bizMail)) {
                remoteId.add(bizMail);
            } else if (!StringUtil.isEmpty(extMail)) {
                remoteId.add(extMail);
            } else {
                continue;
            }
            toValue.add(user.getDisplayNameDefault(false));
        }
        if (toValue.size() > 0) {
            SS.reportStat(80001091, "send_email_to_group_mumber", 1L);
            if(!FileFeatureGate.getInstance().isLocalMailProtocolAccountExist()) {
                SS.reportStat(80001091, "add_address_by_group", 1L);
            }
            CalendarHelper.getInstance().sendMail(this, null, null, toValue, remoteId, null, null);
        }
    }

    /**
     * Works only with the multi-PSTN switch on and data present, passing the picked contacts and
     * this conversation as the scene.
     */
    public final void openMultiPstnCall(Intent data) {
        if (PstnConfig.getInstance().isMultiPstnEnabled() && data != null) {
            IContactItem[] contactItems = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
            PstnConfig.getInstance().openMultiPstnCallActivity(this, contactItems, 1, new UserSceneType(mConversationId));
        }
    }

    /**
     * Saves the member set so the next calendar click reuses it, then opens the free/busy page and
     * reports the count.
     */
    public final void openCalendarForMembers(long[] arrvids) {
        AppointmentManager.getInstance().setGroupCalendarSetVids(mConversationId, arrvids);
        WwUtil.startActivitySimple(this, AppointmentManager.getInstance().obtainIntent_AppointmentIndividualFreeBusyActivity(this, arrvids, mConversationId));
        SS.reportCount(SS.EmCountReportItem.CALVIEW_GROUP, 1);
    }

    public final boolean isExternalConv() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isExternal();
    }

    /**
     * True only for an internal room whose extras say it uses the new notice; any exception while
     * reading, such as null extras, counts as false.
     */
    public final boolean isGroupNoticeNew() {
        boolean isNew = false;
        try {
            if (mConverItem != null && !mConverItem.isExternalRoom()
                    && mConverItem.getConversation().getInfo().extras.isUsedNewNotice) {
                isNew = true;
            }
        } catch (Exception e) {
        }
        return isNew;
    }

    /**
     * For internal rooms, the rich editor is used when the room already uses the new notice or the
     * gray switch enables it; external rooms and read errors use the plain editor.
     */
    public final boolean isRichNoticeEnabled() {
        boolean enabled = false;
        try {
            if (mConverItem != null && !mConverItem.isExternalRoom()) {
                if (!mConverItem.getConversation().getInfo().extras.isUsedNewNotice
                        && !GraySwtichKeys.isGroupNoticeEnable()) {
                    return enabled;
                }
                enabled = true;
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    /**
     * Checks run in order: access, then a forbidden edit for non-admins who can see member info,
     * then a forbidden edit for anyone, then checkEditPermission. Each failure shows its dialog
     * and stops. The rich editor opens without a result; the plain editor uses request 7, whose
     * result text updateGroupNotice shows.
     */
    public void openGroupNotificationEdit() {
        if (!ConversationEngine.checkConvAccess(this, mConversationId, WwUtil.getStringRes(StringRes10.vt))) {
            return;
        }
        if (!MessageHelper.getInstance().isGroupAdmin() && GroupSettingEngine.getInstance2().canShowMemberInfo() &&
                GroupSettingEngine.getInstance2().isNoticeEditForbidden()) {
            DialogHelper.showMessageDialog(GroupSettingActivity.this, null, WwUtil.getStringRes(GroupSettingEngine.getInstance2().isCorpWithSpecialMode() ? StringRes10.Li : StringRes10.Ki), WwUtil.getStringRes(StringRes10.T2), "");
            return;
        }

        if (GroupSettingEngine.getInstance2().isNoticeEditForbidden()) {
            DialogHelper.showMessageDialog(GroupSettingActivity.this, null, WwUtil.getStringRes(GroupSettingEngine.getInstance2().isCorpWithSpecialMode() ? StringRes10.Ni : StringRes10.Mi), WwUtil.getStringRes(StringRes10.T2), "");
            return;
        }
        if (!checkEditPermission(GroupSettingActivity.this,
                WwUtil.formatStringRes(GroupSettingEngine.getInstance2().isCorpWithSpecialMode() ? StringRes10.Ti : StringRes10.Si, GroupSettingEngine.getInstance2().getSenderName()),
                WwUtil.getStringRes(StringRes10.M4))) {
            return;
        }
        if (isRichNoticeEnabled()) {
            WwUtil.startActivitySimple(GroupSettingActivity.this, RichGrpNotificationEditActivity.Companion.createIntent(
                    GroupSettingActivity.this, mConversationId));
        } else {
            startActivityForResult(GroupNotificationEditActivity.obtainIntent(
                    GroupSettingActivity.this, mConversationId),
                    7);
        }
    }

    /**
     * Hidden in non-special versions. Otherwise the final visibility comes from isWelcomeEnabled.
     * CRM rooms show a hint when empty and open their own editor. Other rooms show the empty
     * state, or insert the message once via autoSetWelcomeMsg and show a two-item preview, and on
     * click either explain that only the rule owner may edit or open the confirm page with request
     * 11.
     */
    public void updateWelcomeMessageItem() {
        if (ToggleFlags.isNotSpecialVersion()) {
            ViewUtil.setViewVisibleFlag(mGrpWelcomeMessageItemView, false);
            return;
        }
        if (mConvTypeApp || ConversationEngine.getInstance().isPersonalConv(mConversationId)
                || ConversationEngine.getInstance().isSpecialConversation(ConversationID.fromLong(mConversationId))
                || ConversationEngine.getInstance().isClosedConv(mConversationId)) {
            mGrpWelcomeMessageItemView.setVisibility(View.GONE);
        }

        if (isWelcomeEnabled()) {
            mGrpWelcomeMessageItemView.setVisibility(View.VISIBLE);
            if (mConverItem.getConversation().IsExternalCRMRoomWWB()) {
                if (isWelcomeMsgEmpty()) {
                    mGrpWelcomeMessageState.setVisibility(View.VISIBLE);
                    mGrpWelcomeMessageSubTitle.setText(StringRes10.V3);
                }
                mGrpWelcomeMessageItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCrmWelcomeMessageClicked();
                    }
                });
            } else {
                if (isWelcomeMsgEmpty()) {
                    mGrpWelcomeMessageState.setVisibility(View.VISIBLE);
                    mGrpWelcomeMessageSubTitle.setVisibility(View.GONE);
                } else {
                    autoSetWelcomeMsg();
                    mGrpWelcomeMessageState.setVisibility(View.GONE);
                    mGrpWelcomeMessageSubTitle.setVisibility(View.VISIBLE);
                    mGrpWelcomeMessageSubTitle.setText(buildWelcomeMsgText());
                }

                mGrpWelcomeMessageItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isRuleOwnerOnly()) {
                            DialogHelper2.showDialogWithListener(GroupSettingActivity.this, null,
                                    WwUtil.formatStringRes(StringRes10.pd, ConversationEngine.getInstance().getEnterpriseGroupName(
                                            mConverItem.getCreatorId(), mConversationId)),
                                    WwUtil.getStringRes(StringRes10.z2),
                                    null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        } else if (mConverItem.getConversation() != null) {
                            ((SS.ClickReporter) null).reportClick("group_wlcm_msg_back_click");

                            WwCustomer.WelcomMsgDataInfo welcomeMsgInfo = getWelcomeMsgInfo();
                            if (welcomeMsgInfo != null) {
                                Logger3.logDebug(TAG, "startEnterpriseGrpWelcomeMsgConfirmActivity ", welcomeMsgInfo.id, welcomeMsgInfo.type);
                            }
                            ICustomerService service = MK.service(ICustomerService.class);
                            service.startEnterpriseGrpWelcomeMsgConfirmActivity(GroupSettingActivity.this, 11, mConverItem.getId(), welcomeMsgInfo);
                        }
                    }
                });
            }
        } else {
            mGrpWelcomeMessageItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Only group admins, and only when the parsed info has no id yet; the flag is set before the
     * insert so later refreshes in this activity do not repeat it.
     */
    public final void autoSetWelcomeMsg() {
        if (mConverItem != null && mConverItem.getConversation() != null && !mIsWelcomeMsgAutoSetted) {
            if (!MessageHelper.getInstance().isGroupAdmin()) {
                return;
            }
            WwCustomer.WelcomMsgDataInfo welcomeMsgInfo = getWelcomeMsgInfo();
            if (null == welcomeMsgInfo) {
                return;
            }
            if (welcomeMsgInfo.id > 0L) { // 已自动插入
                return;
            }
            mIsWelcomeMsgAutoSetted = true;
            AbilityManager.getInstance().doInsertWelcomeMsgAndAttachRoomSilent(
                    mConverItem.getConversation(), welcomeMsgInfo);
        }
    }

    /**
     * Overridable lookup, so a subclass layout can give the name row a different id.
     */
    public CommonItemView findGroupNameView() {
        return findViewById(IdRes4.s6);
    }

    public final void setGroupNameText() {
        mGroupNameView.setRightText(mGroupName);
    }

    /**
     * Writes a name and resets the right text color; used after a rename result.
     */
    public void setGroupNameRight(String groupNameRecord) {
        mGroupNameView.setRightText(groupNameRecord);
        mGroupNameView.setRightTextColorToDefault();
    }

    public final boolean isSpecialConv() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isSpecialRoom();
    }

    /**
     * Personal conversations hide the description and return before the layout is shown. Otherwise
     * a blank notice shows the empty label, and any other text fills the description. The remark
     * row's visibility is set here as well.
     */
    public final void updateGroupNotice(String groupNotification) {
        if (ConversationEngine.getInstance().isPersonalConv(mConversationId)) {
            mGroupNOtificationDescTv.setVisibility(View.GONE);
            return;
        }
        if (StringUtil.isBlank(groupNotification)) {
            mGroupNotificationItemStat.setVisibility(View.VISIBLE);
            mGroupNOtificationDescTv.setVisibility(View.GONE);
        } else {
            mGroupNotificationItemStat.setVisibility(View.GONE);
            mGroupNOtificationDescTv.setText(groupNotification);
            mGroupNOtificationDescTv.setVisibility(View.VISIBLE);
        }
        mGroupNotificationLayout.setVisibility(View.VISIBLE);

        if (WwUtil.featureSwitch.isGroupRemarkEnabled() && mConverItem!=null && !mConverItem.isSaasExternal()) {
            mGroupRemarkView.setVisibility(View.VISIBLE);
        } else {
            mGroupRemarkView.setVisibility(View.GONE);
        }
    }

    /**
     * A restricted conversation counts as having members even when the count is 0, so its exit
     * button stays enabled.
     */
    public final boolean hasMemberCount() {
        return this.mGroupMemberNumber > 0
                || ConversationEngine.getInstance().isRestrictedConv(mConversationId);
    }

    /**
     * True only for a restricted conversation viewed by an enterprise admin; this drives the exit
     * text and the exit click.
     */
    public final boolean isWholeStaffConvAdmin() {
        return ConversationEngine.getInstance().isRestrictedConv(mConversationId)
                && CorpManager.getInstance().isCurrentEnterpriseAdmin();
    }

    public final boolean isMailEnabled() {
        if (mConverItem == null) {
            return false;
        }
        return mConverItem.isMailSupported();
    }

    /**
     * The member grid is hidden for app conversations, type 4, closed and special conversations.
     */
    public final boolean isMemberInfoVisible() {
        return !mConvTypeApp && GroupSettingEngine.getInstance2().getConversationType() != 4
                && !ConversationEngine.getInstance().isClosedConv(mConversationId) && !isSpecialConv();
    }

    /**
     * Screen width in dp, rounded, compared with 428. Example: 1080 px at density 2.625 gives
     * 411.4 + 0.5 = 411.9, so not wide; 1440 px at density 3 gives 480.5, so wide.
     */
    public boolean isWideScreen() {
        return WwUtil.getScreenWidth() / WwUtil.getDensity() + 0.5F >= 428.0F;
    }

    /**
     * Wide screens get setLineAndColumn(3, 6), others (4, 5).
     */
    public void updateMemberViewLayout() {
        if (isWideScreen()) {
            mMemberView.setLineAndColumn(3, 6);
        } else {
            mMemberView.setLineAndColumn(4, 5);
        }
    }

    /**
     * Hides the whole member area when isMemberInfoVisible is false. Otherwise it sets the add and
     * remove buttons, the creator and conversation id, and the callbacks. The all-members click
     * opens the single user's contact page for type 0 and the member list with request 5 for type
     * 1. The remove click opens the removal picker with request 116 once the auth check passes. A
     * member click with a null user is ignored.
     */
    public final void setupMemberView() {
        if (!isMemberInfoVisible()) {
            mMemberInfoLayout.setVisibility(View.GONE);
            return;
        }
        mMemberView.setCanAddMem(canAddMember());
        mMemberView.setCanSubMem(canRemoveMember());
        if (mConverItem != null) {
            mMemberView.setCreatorId(mConverItem.getCreatorId());
        }
        mMemberView.setConversationId(mConversationId);
        updateMemberViewLayout();
        mMemberView.setOnAddClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onAddMemberClicked();
                return null;
            }
        });
        mMemberView.setOnAllMemberClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                int type = GroupSettingEngine.getInstance2().getConversationType();
                if (type == 0) {
                    User singleUser = mMemberView.getSingleUser();
                    ContactNavigator.getInstance().startByFriendType_ContactDetailActivity(GroupSettingActivity.this, singleUser, 102, -1,
                            false, new UserSceneType(mConversationId));
                } else if (type == 1) {
                    startActivityForResult(GroupMemberActivity.obtainIntent(GroupSettingActivity.this,
                            GroupSettingEngine.getInstance2().getConversationId(), 0), 5);
                }
                return null;
            }
        });
        mMemberView.setOnSubClick(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (GroupSettingEngine.getInstance2().checkAuthWithText(GroupSettingActivity.this, StringRes10.Xi)) {
                    Intent intent = ContactChooseService.getInstance()
                            .obtainIntentGroupSettingRemove(GroupSettingActivity.this,
                                    GroupSettingEngine.getInstance2().getConversationId(), 20);
                    intent.setClass(GroupSettingActivity.this, ContactNavigator.getInstance().getClassGroupMemberRemoveActivity());
                    intent.putExtra("select_extra_key_filter_cross_deploy_data", false);
                    startActivityForResult(intent, 116);
                }
                return null;
            }
        });
        mMemberView.setOnMemClick(new Function1<User, Unit>() {
            @Override
            public Unit invoke(User user) {
                if (user == null) {
                    return null;
                }
                openMemberDetail(user);
                return null;
            }
        });
        updateMemberView();
    }

    /**
     * Opens the nickname editor with request 10 and the current nickname; a RESULT_OK result
     * refreshes the row.
     */
    public final void openNickNameEdit() {
        GroupNickNameEditActivity.Param param = new GroupNickNameEditActivity.Param();
        param.mConversationID = new ConversationID(mConversationId);
        param.setNickName(getMemberNickName());
        GroupNickNameEditActivity.startForResult(this, 10, obtainNickNameIntent(param));
    }

    /**
     * Overridable so a subclass can send the editor parameters to a different intent.
     */
    public Intent obtainNickNameIntent(GroupNickNameEditActivity.Param param) {
        return GroupNickNameEditActivity.obtainIntent(this, param);
    }

    /**
     * Topics are registered after the base class has created the activity and removed again in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WwUtil.getSingletonHelper().registerTopics(this, TOPICS);
    }

    /**
     * Unregisters the topics, clears the engine's member cache and cancels both timers before the
     * base class tears down, so no tick is posted after this point.
     */
    @Override
    public void onDestroy() {
        WwUtil.getSingletonHelper().unregisterTopics(TOPICS, this);
        GroupSettingEngine.getInstance2().resetMemberCache();
        if (mMinuteShieldTimer != null) {
            mMinuteShieldTimer.cancel();
            mMinuteShieldTimer = null;
        }
        if (mSecondsShieldTimer != null) {
            mSecondsShieldTimer.cancel();
            mSecondsShieldTimer = null;
        }

        super.onDestroy();
    }

    /**
     * Debounces refreshes: any pending refresh is dropped and one is posted after the delay.
     * Example: three events within 500 ms lead to one updateView, 500 ms after the last.
     */
    public final void asyncRefreshData2(int delayMillis) {
        Logger3.logDebug(TAG, "asyncRefreshData()");
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, delayMillis);
    }


    /**
     * Points the engine at this conversation, resyncs the mute switch, starts the timer only when
     * none is running so resumes do not stack timers, and refreshes the countdown text. Any
     * exception is logged and the rest of the refresh is skipped.
     */
    public final void onRefresh() {
        try {
            GroupSettingEngine.getInstance2().setConversation(mConversationId);
            mNoDisturbView.setChecked(GroupSettingEngine.getInstance2().isStarred());
            if (mMinuteShieldTimer == null && mSecondsShieldTimer == null) {
                updateShieldTimer();
            }
            updateNoDisturbCountdown();
            updateThirdPartEncryptItem();
        } catch (Exception e) {
            Logger3.logException(5, TAG, "onRefresh err: ",e);
        }
    }


    /**
     * Every resume resyncs mute state and the countdown, covering changes made while the screen
     * was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Handles conversation updates by type. 256 and 102 redraw from the cached list or refresh
     * when it is empty; 102 also closes for a restricted conversation that is still restricted and
     * ignores events about another conversation. 105 may schedule a close and falls through to 104
     * and 116, which clear the list and refresh. A background change closes the screen, and a
     * remark change rebuilds the list.
     */
    @Override
    public void onTPFEvent(String topic, int type, int arg2, int arg3, Object pObj) {
        if (TextUtils.equals(topic, "event_topic_conversation_updata")) {
            ToastUtil.showDebugToast("member update " + type, 1);
            switch (type) {
                case 256:
                    if (mSortedMemberList != null && mSortedMemberList.size() > 0) {
                        mMemberView.updateMemberList(mSortedMemberList);
                        updateMemberView();
                    } else {
                        asyncRefreshData2(500);
                    }
                    onMemberUpdateHook();
                    break;
                case 105:
                    scheduleFinish();
                    // 继续刷新成员列表
                case 104:
                case 116:
                    mSortedMemberList.clear();
                    asyncRefreshData2(500);
                    break;
                case 102:
                    if (ConversationEngine.getInstance().isRestrictedConv(mConversationId) && !ConversationEngine.getInstance().isRestrictionCleared()) {
                        doBackClicked();
                    } else {
                        if (pObj instanceof Conversation) {
                            Conversation conv = (Conversation) pObj;
                            if (conv.getInfo() != null && conv.getInfo().remoteId != mConversationId) {
                                return;
                            }
                        }
                        if (mSortedMemberList != null && mSortedMemberList.size() > 0) {
                            mMemberView.updateMemberList(mSortedMemberList);
                            updateMemberView();
                        } else {
                            asyncRefreshData2(500);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (topic.equals("topic_set_conv_bg_success")) {
            finish();
        } else if (topic.equals("has_changed_remark")) {
            mSortedMemberList.clear();
            asyncRefreshData2(500);
        } else if (topic.equals("CRM_ROOM_UPDATE") && type == 4) {
            updateWelcomeMessageItem();
        }
    }

    /**
     * Typed events go to TpfEventDispatcher, which routes them separately from the topic-based
     * overload above.
     */
    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void onMemberUpdateHook() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void updateData() {

    }

    /**
     * Sets the layout directly and returns null, so the base class gets no view back from this
     * method.
     */
    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(LayoutRes5.w1);
        return null;
    }

    /**
     * Button 1 closes the screen. Button 8 opens the QR screen after manager auth and a
     * send-permission result of 0, otherwise it goes to handleAuthError. Other ids are ignored.
     */
    @Override
    public void onTopBarViewButtonClicked(View v, int buttonId) {
        switch (buttonId) {
            case 1: {
                doBackClicked();
                break;
            }
            case 8: {
                if (GroupSettingEngine.getInstance2().checkManagerAuth(GroupSettingActivity.this)) {
                    ConversationEngine.checkSendPermission(new ISendMessagePermissionCallback() {
                        @Override
                        public void onResult(int errorCode, String errMsg) {
                            if (errorCode == 0) {
                                GroupQrCodeAvtivity.openQrCode(mConversationId);
                            } else {
                                ConversationEngine.handleAuthError(GroupSettingActivity.this, null);
                            }
                        }
                    });
                }
                break;
            }
        }
    }

    public final void doBackClicked() {
        finish();
    }

    /**
     * For a personal chat with an outside friend, the two corp settings are checked first, each
     * with its own dialog. Then groups at the outside member limit are refused. Only after that do
     * the permission checks and the picker run.
     */
    public final void onAddMemberClicked() {
        if (isGroupMemberOutFriend() && ConversationEngine.getInstance().isPersonalConv(mConversationId)) {
            if (!CorpManager.getInstance().isCloudServiceOpenOutContact()) {
                DialogHelper.showDialogWithListener(GroupSettingActivity.this,
                        null,
                        WwUtil.getStringRes(StringRes10.Fh),
                        WwUtil.getStringRes(StringRes10.Y3),
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                return;
            } else {
                if (!CorpManager.getInstance().isCorpAllowOutFriend()) {
                    DialogHelper.showDialogWithListener(GroupSettingActivity.this, null,
                            WwUtil.getStringRes(StringRes10.eB), WwUtil.getStringRes(StringRes10.Y3),
                            null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            });
                    return;
                }
            }
        }

        if (isOutGroupTooLarge()) {
            DialogHelper.showDialogWithListener(this,
                    null,
                    WwUtil.getStringRes(StringRes10.Td),
                    WwUtil.getStringRes(StringRes10.Y3),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            return;
        }
        checkPermissionAndSelectMembers();
    }

    /**
     * New-feedback rooms open the feedback contact page for feedback-room users; everyone else
     * opens the normal contact detail with request 102.
     */
    public void openMemberDetail(User mem) {
        if (getConverItem() != null && getConverItem().isNewFeedback() && FeedbackRoomChecker.isFeedbackRoomUser(mem)) {
            ContactNavigator.getInstance().startActivity_FeedbackRoomContactDetailViewModel(
                    GroupSettingActivity.this, mem);
            return;
        }
        ContactNavigator.getInstance().startByFriendType_ContactDetailActivity(
                GroupSettingActivity.this, mem,
                102, -1, false, new UserSceneType(mConversationId));
    }

    /**
     * Joins the digests of the first two welcome items, skipping null ones; a missing info,
     * missing data or empty item list gives "".
     */
    public final CharSequence buildWelcomeMsgText() {
        WwCustomer.WelcomMsgDataInfo info = getWelcomeMsgInfo();
        if (info == null || info.data == null || info.data.items.length == 0) {
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (info.data.items[0] != null) {
            WwCustomer.WelcomeMsgDataV2 first = info.data.items[0];
            sb.append(getMessageDigest(MessageHelper.getInstance().buildTemp(first.contentType, first.content)));
        }
        if (info.data.items.length > 1 && info.data.items[1] != null) {
            WwCustomer.WelcomeMsgDataV2 second = info.data.items[1];
            sb.append(getMessageDigest(MessageHelper.getInstance().buildTemp(second.contentType, second.content)));
        }

        return sb;
    }

    /**
     * Rich text is walked piece by piece: content types 0 and 3 as text, 5 as a parsed mention
     * (null when parsing fails), 11 as the all-members label; other pieces add nothing. Links,
     * images and content types 20 or 221 map to fixed labels, and anything else gives "".
     */
    public final String getMessageDigest(IMsgItem item) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (MessageHelper.getInstance().isInstanceOfRichTxtMessageItem(item)) {
            if (item.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
                WwRichmessageBase.RichMessage msg = MessageHelper.getInstance()
                        .normalizeMessage((WwRichmessageBase.RichMessage) item.getMessageEntity());
                for (int i = 0; i < msg.messages.length; i++) {
                    WwRichmessageBase.Message iMsg = msg.messages[i];
                    switch (iMsg.contentType) {
                        case 0:
                        case 3:
                            sb.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(iMsg));
                            break;
                        case 5:
                            WwRichmessage.AtMessage mMessage = null;
                            try {
                                mMessage = WwRichmessage.AtMessage.parseFrom(iMsg.data);
                            } catch (Exception e) {
                            }
                            sb.append(MessageHelper.getInstance().parseAtMessage(mMessage, null));
                            break;
                        case 11:
                            sb.append(getAllMembersLabel());
                            break;
                        default:
                            break;
                    }
                }
                return sb.toString();
            }
        } else if (MessageHelper.getInstance().isInstanceOfLinkMessageItem(item)) {
            LinkMessageProto.LinkMessage linkMsg = MessageParser.parseMessage(item.getMessageEntity(), LinkMessageProto.LinkMessage.class);
            if (linkMsg == null) {
                return "";
            }
            if (MessageHelper.getInstance().isWeiXinAppMsg(linkMsg)) {
                return WwUtil.getStringRes(StringRes10.zd);
            } else {
                return WwUtil.getStringRes(StringRes10.Cd);
            }
        } else if (MessageHelper.getInstance().isInstanceOfImageItem(item)) {
            return WwUtil.getStringRes(StringRes10.Bd);
        } else if (item.getContentType() == 20 || item.getContentType() == 221) {
            return WwUtil.getStringRes(StringRes10.Ad);
        } else if (item.getContentType() == 20) {
            return WwUtil.getStringRes(StringRes10.Ed);
        }
        return "";
    }


    /**
     * Localized label for an all-members mention, used by getMessageDigest.
     */
    public static String getAllMembersLabel() {
        return StringReplacer.getLocalizedString(StringRes10.Dd);
    }

    /**
     * Sends a share message instead of adding members directly. Error codes 0 and 6 both count as
     * done and close with result 1. For other codes handleConvError decides; when it returns true,
     * the server message is shown, or a network toast when there is no message and the network is
     * down.
     */
    public final void shareMessageToMembers(final ArrayList<User> inviteMembers) {
        GroupSettingEngine.getInstance2().shareMessageToMembers(inviteMembers,
                mConversationId, GroupSettingEngine.fetchShareMessageData(),
                new ShareMessageCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg) {
                        dismissProgress();
                        Logger3.logWithArgs(4, TAG,
                                "GroupSettingEngine.getInstance() onResult errorCode: ", errorCode);
                        if (errorCode == 0 || errorCode == 6) {
                            setResult(1);
                            finish();
                        } else {
                            if (ConversationEngine.handleConvError(
                                    GroupSettingActivity.this, errorCode, errorMsg, Boolean.TRUE, inviteMembers)) {
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtil.showCenterToastWithDuration(errorMsg, 1);
                                } else {
                                    if (!NetworkUtil.isNetworkConnected()) {
                                        ToastUtil.showToastResourceWithDuration(
                                                StringRes10.Oz, 1);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reads the conversation's API user and fetches its app detail in the background; a failure is
     * only logged and leaves mAppDetail null.
     */
    public final void loadAppData() {
        if (mConverItem == null) {
            return;
        }
        mAppUser = mConverItem.getApiUser();
        if (mAppUser != null) {
            OpenApiEngine.fetchOneCorpAppDetailByAppId(mAppUser.getRemoteId(), new AppDetailResultCallback() {
                @Override
                public void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail appDetail) {
                    if (errorCode != 0) {
                        Logger3.logObject(4, TAG,
                                "initAppData errorCode:" + errorCode + ", appId:" +
                                        mAppUser.getRemoteId());
                    } else {
                        mAppDetail = appDetail;
                    }
                }
            });
        }
    }

    /**
     * When adding members needs confirmation a message dialog explains that and stops. Otherwise
     * manager auth and a send-permission result of 0 open the add-from-outside flow with the
     * remote id, and any other code is reported as error 29.
     */
    public final void onAddMemberFromWx() {
        if (GroupSettingEngine.getInstance2().isAddMemberNeedConfirm()) {
            int messageId = GroupSettingEngine.getInstance2().isCorpWithSpecialMode() ? StringRes10.xk : StringRes10.wk;
            DialogHelper.showMessageDialog(GroupSettingActivity.this, null,
                    WwUtil.getStringRes(messageId),
                    WwUtil.getStringRes(StringRes10.z2), "");
            return;
        }
        if (GroupSettingEngine.getInstance2().checkManagerAuth(GroupSettingActivity.this)) {
            ConversationEngine.checkSendPermission(new ISendMessagePermissionCallback() {
                @Override
                public void onResult(int errorCode, String errMsg) {
                    if (errorCode == 0) {
                        ConversationEngine.getInstance().openWxAddMember(GroupSettingActivity.this, mConverItem.getRemoteId());
                    } else {
                        ConversationEngine.handleConvError(GroupSettingActivity.this,
                                29, errMsg,
                                Boolean.FALSE, null);
                    }
                }
            });
        }
    }

    /**
     * Normal groups, public accounts and SaaS external conversations hide the QR row and drop the
     * name row's bottom divider; other conversations show it with a type 1 divider. An unknown
     * conversation changes nothing.
     */
    public void updateQrCodeVisibility() {
        ConversationItem ci = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if (ci != null) {
            if (ci.isNormalGroup() || ci.isPublicAccount() || ci.isSaasExternal()) {
                getQrCodeItem(true).setVisibility(View.GONE);
                mGroupNameView.setBottomDividerType(0);
            } else {
                getQrCodeItem(true).setVisibility(View.VISIBLE);
                mGroupNameView.setBottomDividerType(1);
            }
        }
    }

    /**
     * Scales the icon to 55 dp and writes image span, a space and the app name as the right text.
     * A null drawable does nothing, and any Throwable is swallowed.
     */
    public final void refreshAppItem(BitmapDrawable drawable, CharSequence appName) {
        if (drawable == null) {
            return;
        }
        try {
            Logger3.logVerbose(TAG, "refreshGroupAppItem has",
                    drawable.getIntrinsicHeight(),
                    drawable.getIntrinsicWidth());
            Bitmap bitmap = ImageUtils.scaleBitmapBy(drawable.getBitmap(), WwUtil.dpToPxInt(55.0F));
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(StringUtil.toImageSpan(bitmap, "APPHEADICON", 0));
            text.append(" ");
            text.append(appName);

            mAppItem.setRightText(text);
            if (drawable.getBitmap() != bitmap) {
                bitmap.isRecycled();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Hidden in non-special versions, for non-external rooms, and for inner customer-service
     * users. External rooms show it only when collectable, when a robot exists or
     * canShowRobotEntry allows it, and when group robots are open for the corp; the text is the
     * robot count or a fixed label for none.
     */
    public void updateRobotItemState() {
        if (ToggleFlags.isNotSpecialVersion()) {
            ViewUtil.setViewVisibleFlag(mRobotItemView, false);
            return;
        }
        final ConversationItem ci = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if ((null != ci) && ci.isExternalRoom()) {
            User loginUser = MK.service(IAccount.class).getLoginUser();
            if (loginUser != null && loginUser.isInnerCustomerServer()) {
                mRobotItemView.setVisibility(View.GONE);
                return;
            }
            List<User> robots = GroupSettingEngine.getInstance2().getGroupRobots();
            if (ConversationEngine.getInstance().isCollectable(mConversationId)
                    && (!ci.isExternalRoom() || robots.size() > 0 || canShowRobotEntry())
                    && CorpManager.getInstance().isGroupRobotOpen()) {
                String rightText = robots.size() > 0 ? WwUtil.formatStringRes(StringRes10.a5, robots.size()) : WwUtil.getStringRes(StringRes10.Ii);
                mRobotItemView.setRightText(rightText);
                mRobotItemView.setVisibility(View.VISIBLE);
            } else {
                mRobotItemView.setVisibility(View.GONE);
            }
        } else {
            mRobotItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false here; subclasses return true to show the robot entry even with no robots.
     */
    public boolean canShowRobotEntry() {
        return false;
    }

    /**
     * The row is shown and wired only when canAddMemberFromWx allows it, and hidden otherwise.
     */
    public final void updateAddMemberFromWxItem() {
        if (canAddMemberFromWx()) {
            mGroupAddMemberFromWx.setBlackTitleWithIcon(WwUtil.getStringRes(StringRes10.vk), DrawableRes5.w5);
            mGroupAddMemberFromWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddMemberFromWx();
                }
            });
            mGroupAddMemberFromWx.setVisibility(View.VISIBLE);
        } else {
            mGroupAddMemberFromWx.setVisibility(View.GONE);
        }
    }

    /**
     * New-feedback rooms never allow it. Otherwise it needs the feature on, a type 1 conversation
     * that is not restricted, special, app or closed, and a caller who can manage the group.
     */
    public final boolean canAddMemberFromWx() {
        if (getConverItem() != null && getConverItem().isNewFeedback()) {
            return false;
        }
        return ConversationEngine.isConvFeatureOn()
                && GroupSettingEngine.getInstance2().getConversationType() == 1
                && !ConversationEngine.getInstance().isRestrictedConv(mConversationId)
                && !isSpecialConv() && GroupSettingEngine.getInstance2().canManageGroup()
                && !mConvTypeApp && !ConversationEngine.getInstance().isClosedConv(mConversationId);
    }

    /**
     * Empty hook for the CRM welcome row click; subclasses override it.
     */
    public void onCrmWelcomeMessageClicked() {
    }

    /** Some of the group's options are switched off for its members: only its managers may change it. */
    public boolean isSomeOptionOff() {
        return GroupSettingEngine.getInstance2().isManagedGroup();
    }

    /** The settings of the conversation (MsgApiImpl's obtainGroupSettingActivityIntent). */
    public static Intent obtainIntent(Context context, long conversationId) {
        // Both static helpers go through createIntentForConv, so createIntent's swap to the
        // external classes applies to them as well.
        return createIntentForConv(context, conversationId);
    }

    /** The settings of the conversation (a message's sender row opens them). */
    public static Intent createIntent(Context context, long conversationId) {
        return createIntentForConv(context, conversationId);
    }
}
