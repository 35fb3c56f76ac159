/*
 * Base row view for one message in a conversation list. It keeps the row's identity fields
 * (conversation and message ids, status, sender, content type), which the list pushes in through
 * the IMessageListItemView setters, and looks up the live message item from MessageManager each
 * time it is needed. The two-argument constructor runs initTypes, inflateContent, onInit,
 * initHandler and initView in that order, so subclasses shape the row through overridable getters
 * for layout ids, click target and widths. Clicks, long clicks and the float menu lead to forward,
 * revoke, favorite, pin, reference and multi-select; most of these start an activity or post an
 * operation code on the shared item-operation event topic, keyed by the context's hash code.
 * Static state shared by all rows holds the maximum bubble width and the set of remote ids waiting
 * for a highlight flash.
 */
package com.tencent.wework.msg.views;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.google.common.primitives.Ints;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.common.controller.CommonAppConvMenuActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.model.CommonFloatMenuHelper;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.model.ViewGroupLayoutHelper;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WindowUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonFloatMenuView;
import com.tencent.wework.common.views.CommonListCheckBox;
import com.tencent.wework.common.views.MessageCommonStateView;
import com.tencent.wework.common.views.MiddleEllipsizeTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.api.ISelectFactory;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.manufacturer.ManufacturerHelper;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.ExternalGroupMessageReceiptDetailActivity;
import com.tencent.wework.msg.controller.GroupRobotDetailActivity;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.MessageReceiptDetailActivity;
import com.tencent.wework.msg.controller.ShowBigTextActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.CorpPermission;
import com.tencent.wework.msg.model.GeneralRedPacketMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.PersonalCardMessageItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.Statistics2;
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.IRevokeMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.logic.FileCheckService;
import com.tencent.weworklocal.foundation.logic.MessageLimitService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IUserObserver;
import com.tencent.weworklocal.msg.api.ICrossDeployUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.AppointmentManager;
import unnamed.BuildFlags;
import unnamed.ByteCipher;
import unnamed.CollectUrlChecker;
import unnamed.ColorRes;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ContactNavigator;
import unnamed.ConversationApiNavigator;
import unnamed.CrashLog;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.DialogItem;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.EditModeHelper;
import unnamed.FavoriteService;
import unnamed.FeatureSwitch2;
import unnamed.FeedbackRoomUtil;
import unnamed.FileCheckCache;
import unnamed.FileCheckCallback;
import unnamed.FileCheckDialogListener;
import unnamed.FileCheckDialogs;
import unnamed.FileCheckListenerRegistry;
import unnamed.FileCheckResult;
import unnamed.FileCheckUtil;
import unnamed.FlutterIntentFactory;
import unnamed.ForwardIntentHelper;
import unnamed.IConversationItem;
import unnamed.IMessageListItemView;
import unnamed.IdRes;
import unnamed.ImageLoader;
import unnamed.LayoutRes;
import unnamed.LinkMessageConverter;
import unnamed.MeetingSettings;
import unnamed.MessageCacheManager;
import unnamed.MessageHelper;
import unnamed.MessageLayoutConfig;
import unnamed.MessageLimitChecker;
import unnamed.MessageLimitDialogListener;
import unnamed.MessageLimitDialogQueue;
import unnamed.MessageListItemUtils;
import unnamed.MessageReviewChecker;
import unnamed.MessageSavedDataDelegate;
import unnamed.NoAbsSwipeLinkMovementMethod;
import unnamed.PreviewTextUtil;
import unnamed.RevokeTypeUtil;
import unnamed.ShareUrlCallback;
import unnamed.StringRes;
import unnamed.StringUtil2;
import unnamed.ToastUtil;
import unnamed.TraceLog;
import unnamed.UserCacheService;
import unnamed.UserLogUtil;
import unnamed.ViewUtil;
import unnamed.WorkMateService;
import unnamed.WwLog;

/**
 * Generic over the concrete item type so getMessageItem returns the subclass's item type.
 * Subclasses must implement getType, and usually override getLayoutResId and
 * getContentLayoutResId, because the constructor inflates through them before any subclass field
 * initializer has run.
 */
public abstract class MessageListBaseItemView<T extends MessageItem>
        extends RelativeLayout
        implements IMessageListItemView, View.OnClickListener, View.OnLongClickListener, Handler.Callback {

    private static final String TAG = "MessageListBaseItemView";

    /**
     * Read once when the class loads. MIN_LIMIT_WIDTH reuses it as the threshold above which
     * limitViewWidth rewrites an explicit width.
     */
    public static final int AVATAR_SIZE = WwUtil.getDimensionPixelSize(DimenRes.avatar_size);
    /**
     * Shared by every row and read through getMaxWidth. computeMaxWidth assigns it as a side
     * effect, so onConfigurationChanged refreshes it for all rows at once.
     */
    public static int sMaxWidth = computeMaxWidth();
    public static final int MIN_LIMIT_WIDTH = MessageListBaseItemView.AVATAR_SIZE;
    /**
     * Consulted only by startHighlightAnimation: a pending translation highlight survives there
     * only while this flag is also true.
     */
    public static boolean sTranslateHighlightEnabled = false;
    /**
     * Remote ids whose rows should flash once they are bound. The set stays null until the first
     * addClockAnimationId, and each id is removed by the row that starts its animation, so a flash
     * plays once per add.
     */
    public static HashSet<Long> sClockAnimationIds = null;

    public FileCheckDialogListener mFileCheckDialogListener;
    public MessageLimitDialogListener mMessageLimitDialogListener;
    public boolean mExtraFlag;
    /**
     * Created lazily by getHighlightAnimator(true). Later calls reuse the same animator and its
     * listeners.
     */
    public ValueAnimator mHighlightAnimator;
    /**
     * Cached by getHighlightView. Once a view is found it is kept for the life of this row; while
     * the lookup finds nothing it stays null and the search repeats on the next call.
     */
    public View mHighlightView;
    /**
     * Main-looper handler with this view as its callback. It carries message 101 (delayed sending
     * state, see scheduleSendingState) and message 100 (the loading timeout, see setLoading). It
     * is null until initHandler runs in the constructor.
     */
    public Handler mHandler;
    public MessageSavedDataDelegate mSavedDataDelegate;
    public View mContentView;
    public boolean mLocationMine;
    public boolean mLocationLoadingOther;
    public boolean mLocationCenter;
    /**
     * Display order of the float menu, filled by initTypes. buildMoreMenu walks this array and
     * shows only the codes that getMoreOperationTypes also allows.
     */
    public int[] mMoreOperationTypes;
    public MessageListItemViewBottomBar mBottomBar;
    /**
     * Last background resource applied to the background view. onSetBackground compares against it
     * to skip redundant setBackgroundResource calls.
     */
    public int mBackgroundResId;
    /**
     * Added to getMaxWidth in updateWidthLimit before the global message maximum caps the sum.
     */
    public int mMarginOffset;
    /**
     * Fallback item supplied by setMessageItem or bindItem. getMessageItem returns it only when
     * both MessageManager lookups come back null.
     */
    public MessageItem mMessageItemCache;
    /**
     * Remote id whose highlight last started. onSetBackground cancels a running flash when the row
     * has been rebound to a message with a different remote id.
     */
    public long mHighlightId;
    /**
     * Both encryption flags are copied from the item in setEncryptState; a null item leaves their
     * previous values.
     */
    public boolean mIsEncrypted;
    public boolean mIsDecryptSucceeded;
    /**
     * File-check callback of the current checkMessageLimitAndRevoke run. A new run unregisters the
     * old callback before creating its own, so at most one stays registered from this row.
     */
    public FileCheckCallback mRevokeListener;
    /**
     * Avatar corner radius in pixels. The two-argument constructor replaces this default with a
     * dimension resource, except in the layout editor's edit mode.
     */
    public int mCornerRadius = 5;
    public PhotoImageView mPhotoImageView = null;
    public View mNewMessagePivotStub = null;
    public TextView mExtraTextView = null;
    public CommonListCheckBox mCheckBox = null;
    public MessageListInfoItemView mInfoItemView = null;
    public TextView mTitleTextView = null;
    public MiddleEllipsizeTextView mNewTitleView = null;
    public MessageCommonStateView mCommonStateView = null;
    public MessageListItemHeaderView mHeaderView = null;
    /**
     * Local ids currently on screen, supplied by setDisplayedMessage and tested by isDisplayed.
     */
    public Collection<Long> mDisplayedMessageIds = null;
    /**
     * The six id fields are always written together by setIds. getMessageID builds a MessageID
     * from them, not from the item.
     */
    public long mConvLocalId = 0L;
    public long mLocalId = 0L;
    public int mSubId = 0;
    public long mRemoteId = 0L;
    public long mExtraId = 0L;
    public long mConvRemoteId = 0L;
    /**
     * Status codes as this class tests them: 1 is sending, 2 is sent and 3 is failed (see
     * isSending, isSent and isFailedStatus).
     */
    public int mStatus = 0;
    /**
     * -1 until setContentType runs. getContentTypeSafely asks the item only when this is 0, so the
     * -1 default is returned as it is.
     */
    public int mContentType = -1;
    public User mUser = null;
    public boolean mIsEditMode = false;
    public boolean mHasClickListener = false;
    public boolean mEnableLongClick = true;
    /**
     * Branch key in navigateToProfile: 3 opens an app conversation menu, 4 does nothing, and any
     * other value takes the profile path.
     */
    public int mMessageItemType = -1;
    /**
     * Send time from setTime(long, long). getSendElapseTime measures from it, which drives the
     * revoke time limits.
     */
    public long mFirstTime = 0L;
    public long mSecondTime = 0L;
    /**
     * Sender id; isLoginUserFlag tests it to tell the user's own messages from others'.
     */
    public long mSenderId = 0L;
    public int mExtraContentType = -1;
    public int mConvType = 0;
    public boolean mHasPendingState = false;
    /**
     * Holds the moreMenuEnabledMask passed to setExtraState. isMoreMenuEnabled and setEditMode
     * pass it to MessageItem.enableDownload.
     */
    public int mExtraStateValue = 0;
    /**
     * When registered as a user observer, it swaps in the updated user so later profile navigation
     * and the at-user operation see the fresh user.
     */
    public IUserObserver mUserObserver = new IUserObserver() {
        @Override
        public void onOnlineStatusChange(User user, int status) {
            WwLog.debug(TAG, "onOnlineStatusChange", UserLogUtil.toLogString(user), status);
            mUser = user;
        }

        @Override
        public void onPropertyChanged(User user) {
            WwLog.debug(TAG, "onPropertyChanged", UserLogUtil.toLogString(user));
            mUser = user;
        }
    };
    /**
     * When true, the flash goes to getTranslateHighlightView if a subclass provides one, and to
     * the usual highlight view otherwise.
     */
    public boolean mHighlightTranslation = false;

    /**
     * Delegates to the two-argument constructor, so the whole inflate and init sequence has
     * already run when the root id is assigned.
     */
    public MessageListBaseItemView(final Context context) {
        this(context, null);
        setId(IdRes.message_list_item_root);
    }

    /**
     * Callback of the forbidden check started in onClickCheckAndSelect. When the selection is
     * forbidden a tip dialog opens on the first activity of the stack and the selection is left
     * unchanged.
     */
    private void handleSelectResult(Boolean forbidden) {
        if (forbidden) {
            DialogHelper.showMessageDialog(ActivityStack.get().getFirstActivity(),
                    WwUtil.getString(StringRes.multi_select_forbidden_tip), null, WwUtil.getString(StringRes.ok), null);
        } else {
            // The checked state is read before the toggle, so this flips it. Selecting inflates
            // the check box if needed, but setItemSelected(false) never inflates one.
            setItemSelected(!isCheckedSelected());
            // isCheckedSelected is read again after the toggle, so operation 102 carries the new
            // state as 1 or 0, along with the context hash and this message's local and sub ids.
            WwUtil.getEventBus().post("event_topic_message_item_operation", 102, isCheckedSelected() ? 1 : 0,
                    getContext().hashCode(), new MessageID(mLocalId, mSubId));
        }
    }

    /**
     * Same pattern as handleSelectResult for resend. A forbidden resend shows a tip; otherwise
     * MessageManager resends by conversation, local and sub id.
     */
    private void handleResendResult(Boolean forbidden) {
        if (forbidden) {
            DialogHelper.showMessageDialog(ActivityStack.get().getFirstActivity(),
                    WwUtil.getString(StringRes.resend_forbidden_tip), null, WwUtil.getString(StringRes.ok), null);
        } else {
            MessageManager.getInstance().resend(getContext(), mConvLocalId, mLocalId, mSubId);
        }
    }

    /**
     * Result callback of GetMessageWithAppInfo from showMoreMenuDefault. The returned message is
     * stored on the item before getDebugInfo runs, so the item's toString in the debug page
     * reflects it.
     */
    private void showDebugInfo(int errorCode, Message message) {
        getMessageItem().setOriginalMessage(message);
        new StringBuilder().append("showDebugInfo():").append(getDebugInfo());
        ConfigManager2.get().startDebugInfoActivity(getContext(), getDebugInfo());
    }

    /**
     * Requires loaded user info; a user without info is never treated as a conversation-API user.
     */
    private boolean isConversationApiUser() {
        return mUser != null && mUser.getInfo() != null && mUser.isConversationApi();
    }

    /**
     * False while the set has not been created yet.
     */
    public static boolean isClockAnimationId(long id) {
        return ((null != sClockAnimationIds) && sClockAnimationIds.contains(id));
    }

    /**
     * Reads and clears both one-time preference flags on every call, then returns the one matching
     * isExternal. Example: a first call with isExternal false returns true and also clears the
     * external flag, so a later call with isExternal true returns false.
     */
    public static boolean shouldShowRevokeTip(boolean isExternal) {
        boolean show = MeetingSettings.getInstance().getPreferences().getBoolean("first_tip_revoke", true);
        if (show) {
            MeetingSettings.getInstance().getPreferences().putBoolean("first_tip_revoke", false);
        }

        boolean showExternal = MeetingSettings.getInstance().getPreferences().getBoolean("first_tip_revoke_external", true);
        if (showExternal) {
            MeetingSettings.getInstance().getPreferences().putBoolean("first_tip_revoke_external", false);
        }
        return isExternal ? showExternal : show;
    }

    /**
     * A hidden or never-inflated check box counts as unselected; getCheckBox(false) never inflates
     * it.
     */
    private final boolean isCheckedSelected() {
        CommonListCheckBox checkBox = getCheckBox(false);
        if (!ViewUtil.isVisible(checkBox)) {
            return false;
        }
        return checkBox.isChecked();
    }

    /**
     * Foldables use the current window width; other devices use the shorter screen side, so the
     * result does not change on rotation. 64% of that width is clamped between 205 dp and 274 dp.
     * Example at 3 px per dp: the bounds are 615 and 822 px, a 1080 px side gives 691, and a 1440
     * px side gives 922, which is clamped to 822.
     */
    public static int computeMaxWidth() {
        float width = ManufacturerHelper.INSTANCE.getManufacturer().isFoldable()
                ? WindowUtil.getWindowWidth()
                : Math.min(WwUtil.getScreenWidth(), WwUtil.getScreenHeight());
        // The assignment also runs from the static initializer of sMaxWidth, so the first value
        // exists before any row is built.
        return sMaxWidth = Math.max(WwUtil.dpToPx(205.0F), Math.min(WwUtil.dpToPx(274.0F), Math.round(width * 0.64F)));
    }

    public static void removeClockAnimationId(long id) {
        // Logs whether the id was queued before removing it.
        WwLog.debug(TAG, "removeIdFromClockAnimationIdSet()", isClockAnimationId(id), id);

        if (null != sClockAnimationIds) {
            sClockAnimationIds.remove(id);
        }
    }

    /**
     * Posts operation 100 with the caller's operation code in the third slot and the raw data
     * array as payload.
     */
    public static void sendItemOperation(Object[] data, int operation) {
        WwUtil.getEventBus().post("event_topic_message_item_operation", 100, 0, operation, data);
    }

    /**
     * Same as sendItemOperation, but the payload is the id as a decimal string.
     */
    public static void sendItemOperationWithId(long id, int operation) {
        WwUtil.getEventBus().post("event_topic_message_item_operation", 100, 0, operation, String.valueOf(id));
    }

    /**
     * The item is resolved with sub id, and the forbidden check runs asynchronously;
     * handleSelectResult toggles the selection only when it is allowed.
     */
    private void onClickCheckAndSelect() {
        MessageManager.checkForbidden(MessageManager.getInstance().getMessageItem(mConvLocalId, mLocalId, mSubId))
                .doOnNext(this::handleSelectResult)
                .subscribe();
    }

    /**
     * Lazily creates the set; adding an id that is already queued has no further effect.
     */
    public static void addClockAnimationId(long id) {
        if (null == sClockAnimationIds) {
            sClockAnimationIds = new HashSet<>();
        }
        sClockAnimationIds.add(id);

        WwLog.debug(TAG, "addClockAnimation()", id);
    }

    /**
     * Shrinks the view (its layout width, minimum width and width limit) to fit into maxWidth.
     * Returns true when one of these widths ends up matching the limit.
     */
    public static boolean limitViewWidth(View view, int maxWidth, boolean minWidth) {
        // A null view or a limit below 1 leaves everything unchanged and reports false.
        if (null == view || maxWidth < 1) {
            return false;
        }

        // The effective limit never exceeds the global message maximum, whatever the caller
        // passes.
        int limit = Math.min(maxWidth, WwUtil.getMessageMaxWidth());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Horizontal padding as the sum of the two sides that ViewUtil.getPadding returns for
        // indices 0 and 2. In minWidth mode widths are compared with this padding added.
        int paddingLeftRight = ViewUtil.getPadding(view, 0) + ViewUtil.getPadding(view, 2);
        boolean widthMatched = false;
        if (null != lp) {
            // minWidth mode only shrinks. Example: limit 600, padding 40 and lp.width 700 give 700
            // + 40 > 600, so lp.width becomes 560 and widthMatched is true because 560 + 40 ==
            // 600. Negative widths (match or wrap) plus padding seldom exceed the limit, so they
            // are usually left alone.
            if (minWidth) {
                if (lp.width + paddingLeftRight > limit) {
                    lp.width = limit - paddingLeftRight;
                    view.setLayoutParams(lp);
                }
                widthMatched = (lp.width + paddingLeftRight) == limit;
            } else {
                // Other mode snaps any explicit width above MIN_LIMIT_WIDTH to the limit, growing
                // it as well as shrinking it. Example: lp.width 300 with limit 600 becomes 600;
                // negative widths are skipped here.
                if (lp.width > MIN_LIMIT_WIDTH) {
                    lp.width = limit;
                    view.setLayoutParams(lp);
                }
                widthMatched = lp.width == limit;
            }
        }

        boolean result;
        // Minimum width follows the same two rules as the layout width. Without this, a large
        // minimum width would keep the view wider than the new limit.
        if (minWidth) {
            if (view.getMinimumWidth() + paddingLeftRight > limit) {
                view.setMinimumWidth(limit - paddingLeftRight);
            }
            result = widthMatched || ((view.getMinimumWidth() + paddingLeftRight) == limit);
        } else {
            if (view.getMinimumWidth() > MIN_LIMIT_WIDTH) {
                view.setMinimumWidth(limit);
            }
            result = widthMatched || (view.getMinimumWidth() == limit);
        }

        // A WidthLimitLayout also carries its own limit, rewritten in both modes whenever it
        // exceeds MIN_LIMIT_WIDTH.
        if (view instanceof ViewGroupLayoutHelper.WidthLimitLayout) {
            ViewGroupLayoutHelper.WidthLimitLayout limitLayout =
                    (ViewGroupLayoutHelper.WidthLimitLayout) WwUtil.castTo(view);
            if (limitLayout.getWidthLimit() > MIN_LIMIT_WIDTH) {
                limitLayout.setWidthLimit(limit);
            }
            result = result || (limitLayout.getWidthLimit() == limit);
        }
        // Last resort in non-min mode, when nothing matched the limit: a wrap or match width
        // (negative) or a large explicit width is forced to the limit and true is returned.
        // Example: lp.width -2 with limit 600 becomes a fixed 600.
        if (!minWidth && !result && null != lp) {
            int width = lp.width;
            if ((width > MIN_LIMIT_WIDTH || width < 0) && width != limit) {
                lp.width = limit;
                view.setLayoutParams(lp);
                return true;
            }
        }
        return result;
    }

    /**
     * A subclass with a positive getFixedWidth and WidthLimitLayout content only sets that limit.
     * Otherwise the general path runs only for text and card layouts hosted directly in
     * MessageListActivity, when the feature switch is on and the max width is positive.
     */
    public final void updateWidthLimit() {
        int widthLimit = getFixedWidth();
        View contentView = mContentView;

        if ((contentView instanceof ViewGroupLayoutHelper.WidthLimitLayout) && widthLimit > 0) {
            ((ViewGroupLayoutHelper.WidthLimitLayout) contentView).setWidthLimit(widthLimit);
        } else if (MessageLayoutConfig.isWidthLimitEnabled() && getMaxWidth() > 0 && (null != getContentView())
                && ((ViewIds.LAYOUT_TYPE_TEXT == getLayoutResId()) || (ViewIds.LAYOUT_TYPE_CARD == getLayoutResId()))
                && (getContext() instanceof MessageListActivity)) {
            // Example: max width 691, margin offset 20 and global maximum 700 give a limit of
            // min(711, 700) = 700.
            int limit = Math.min(getMaxWidth() + getMarginOffset(), WwUtil.getMessageMaxWidth());

            if (getContentView() instanceof ViewGroup) {
                // At most the first three children are tried in min mode, stopping at the first
                // one whose width ends up equal to the limit.
                for (int i = 0; i < Math.min(((ViewGroup) getContentView()).getChildCount(), 3); ++i) {
                    if (limitViewWidth(((ViewGroup) getContentView()).getChildAt(i), limit, true)) {
                        break;
                    }
                }
            }
            // Before the first measure pass getMeasuredWidth is 0, so with a positive limit the
            // content view itself is also adjusted in non-min mode.
            if (getContentView().getMeasuredWidth() != limit) {
                limitViewWidth(getContentView(), limit, false);
            }
        }
    }

    /**
     * Posts operation 114 for this message; onUnpinClick uses it. Nothing is posted when the item
     * cannot be resolved.
     */
    public void reportMessageOperation114() {
        MessageBaseItem messageItem = getMessageItem();
        if (null != messageItem) {
            WwUtil.getEventBus().post("event_topic_message_item_operation", 114, 0, getContext().hashCode(),
                    messageItem.getMessageID());
        }
    }

    /**
     * The sender counts as a member either by their own id or by the local vid that the department
     * cache maps it to. Only then is the at operation posted; otherwise the member list is
     * refreshed and a not-a-member tip is shown.
     */
    public final void atUser() {
        final ConversationItem conversation = getConversationItem();
        // The cache lookup returns a map keyed by the ids passed in, so get(mSenderId) yields null
        // when the sender has no mapped local vid.
        Long localVid = DepartmentService.getDepartmentService()
                .GetCacheLocalVidBySaasVid(new long[]{mSenderId})
                .get(mSenderId);
        if (null != conversation
                && (conversation.containsMember(mSenderId) || (null != localVid && conversation.containsMember(localVid)))) {
            reportAtUserOperation();
        } else {
            WwLog.log(4, TAG, "atUser, convItem: " + (null == conversation ? "null" : conversation) + ", mSenderId: " + mSenderId);
            if (null != conversation) {
                conversation.refreshMembers();
            }
            DialogHelper.showMessageDialog(getContext(), null, WwUtil.getString(StringRes.at_user_not_member_tip),
                    WwUtil.getString(StringRes.ok), null);
        }
    }

    /**
     * Only managed rooms are restricted. There personal-card and general red-packet items are
     * never editable, and other items need a corp admin, super admin or a conversation admin;
     * outside managed rooms it is always true.
     */
    public final boolean canManagerEditMessage() {
        if (ConversationEngine.getInstance().isManagedRoom(mConvLocalId)) {
            if (getMessageItem() instanceof PersonalCardMessageItem) {
                return false;
            }
            if (getMessageItem() instanceof GeneralRedPacketMessageItem) {
                return false;
            }
            return CorpPermission.getInstance().isCorpAdmin()
                    || CorpPermission.getInstance().isSuperAdmin()
                    || getConversationItem().isAdmin();
        }
        return true;
    }

    /**
     * With force the bottom-bar stub is inflated once and cached. Without force the result is null
     * until some forced call has inflated it.
     */
    public final MessageListItemViewBottomBar getBottomBar(boolean force) {
        if ((null == mBottomBar) && force) {
            mBottomBar = (MessageListItemViewBottomBar) ViewUtil.inflateStub(this, IdRes.bottom_bar_stub, IdRes.bottom_bar);
        }
        return mBottomBar;
    }

    /**
     * Gates both the pin or unpin menu entry and the extra 127 entry that buildMoreMenu appends
     * beside reference.
     */
    public boolean canShowAction() {
        return isEditable() && !isSharedHistory() && isPinSupported()
                && ConversationEngine.getInstance().isInteractive(mConvLocalId)
                && canManagerEditMessage();
    }

    /**
     * force both inflates on first use and makes the box visible. A call without force neither
     * inflates nor changes visibility, and may return null.
     */
    public final CommonListCheckBox getCheckBox(boolean force) {
        if ((null == mCheckBox) && force) {
            mCheckBox = (CommonListCheckBox) ViewUtil.inflateStub(this, IdRes.check_box_stub, IdRes.check_box);
        }

        if (force) {
            ViewUtil.show(mCheckBox);
        }
        return mCheckBox;
    }

    /**
     * Only types 0 and 5, and only when the calendar is enabled and the conversation is neither
     * external nor cross-corp. An unknown conversation does not block it.
     */
    public boolean canCreateCalendar() {
        if (!ConfigManager2.get().calendarEnabled()) {
            return false;
        }

        ConversationItem convItem = getConversationItem();
        if (null != convItem && (convItem.isExternal() || convItem.isCrossCorp())) {
            return false;
        }

        int type = getType();
        if (type == 0) {
            return true;
        }
        return type == 5;
    }

    /**
     * Same lazy stub pattern as getCheckBox, for the send-state view.
     */
    public final MessageCommonStateView getStateView(boolean force) {
        if ((null == mCommonStateView) && force) {
            mCommonStateView = (MessageCommonStateView) ViewUtil.inflateStub(this, IdRes.state_view_stub, IdRes.state_view);
        }

        if (force) {
            ViewUtil.show(mCommonStateView);
        }
        return mCommonStateView;
    }

    /**
     * The first matching branch wins, in this order: app conversation menu for item type 3,
     * nothing for type 4, then group robot detail, conversation-API profile, the special user's
     * group settings, and finally the contact profile when the message is not anonymous.
     */
    public void navigateToProfile() {
        ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(mConvLocalId);
        int messageType = mMessageItemType;
        // Only the two conversation remote ids checked here open the app menu; type-3 items in any
        // other conversation do nothing.
        if (messageType == 3) {
            if (null != convItem && convItem.getRemoteId() == 10011L) {
                CommonAppConvMenuActivity.start((Activity) getContext(), 10011L);
            } else if (null != convItem && convItem.getRemoteId() == 10017L) {
                CommonAppConvMenuActivity.start((Activity) getContext(), 10017L);
            }
        } else if (messageType != 4) {
            if (isGroupRobotConv()) {
                GroupRobotDetailActivity.Param param = new GroupRobotDetailActivity.Param();
                param.conversationId = mConvLocalId;
                param.robotProfile = mUser.getRobotProfile();
                GroupRobotDetailActivity.start(getContext(), param);
            } else if (isConversationApiUser()) {
                ConversationApiNavigator.startProfile(getActivity(), getMessageItem().getSenderId(), mConvLocalId);
            } else if (isSpecialGroupSetting()) {
                ((Activity) getContext()).startActivityForResult(GroupSettingActivity.createIntent(getContext(), mConvLocalId), 100);
            } else if (isNavigateProfileAllowed()) {
                // In a restricted conversation, for a message not sent by the user, operation 105
                // is posted instead of opening a profile.
                if (isGroupSettingShown()) {
                    reportOperation105();
                } else {
                    // Statistics are reported only when the opened profile is not the user's own.
                    if (!UserCacheService.get().getTemp(mUser).isSelf()) {
                        StatisticsUtil.report(78502618, "enter_profile_conversation", 1);
                    }

                    // Workmates go to the friend-type contact detail with this conversation as the
                    // scene.
                    if (WorkMateService.get().isWorkMate(mUser)) {
                        ContactNavigator.get().startByFriendType_ContactDetailActivity(getContext(),
                                mUser,
                                6,
                                127,
                                false,
                                new UserSceneType(mConvLocalId)
                        );
                    } else {
                        User user = mUser;
                        // A null user only ends this last branch; the workmate branch above
                        // already ran without this check.
                        if (user == null) {
                            WwLog.info(TAG, "navToUserProfile mUser==null");
                            return;
                        }

                        // With SaaS enabled and a linked corp, the cached corp user replaces the
                        // row's user when the cache has one for that remote id.
                        if (WwUtil.config.isSaasEnabled() && CorpPermission.getInstance().isLinkedCorp()) {
                            User corpUser = UserCacheService.get().getUser(user.getRemoteId()).getUser();
                            if (corpUser != null) {
                                user = corpUser;
                            }
                        }

                        // Feedback-room robots get their own detail page instead of the general
                        // contact detail.
                        if (getConversationItem() != null
                                && getConversationItem().isFeedbackRoom()
                                && FeedbackRoomUtil.isFeedbackRobot(user)) {
                            ContactNavigator.get().startActivity_FeedbackRoomContactDetailViewModel(getContext(), user);
                        } else {
                            ContactDetailActivity_Params contactDetailActivity_params = new ContactDetailActivity_Params();
                            contactDetailActivity_params.conversationId = mConvLocalId;
                            // Scene 26 is used for group corp friends and 11 for everyone else,
                            // both tied to this conversation.
                            contactDetailActivity_params.userSceneType = new UserSceneType(user.isGroupCorpFriend() ? 26 : 11, mConvLocalId);
                            contactDetailActivity_params.friendAddType = new FriendAddType(102);

                            // External conversations replace the target activity class with the
                            // external group or external single contact detail, chosen by the
                            // conversation kind.
                            if (convItem.isExternal()) {
                                contactDetailActivity_params.cls = convItem.isExternalGroup() ?
                                        ContactNavigator.get().getClassExternalGroupContactDetailActivity() :
                                        ContactNavigator.get().getClassExternalContactDetailActivity();
                            }

                            ContactNavigator.get().start_ContactDetailActivity(getContext(), user, 127, contactDetailActivity_params);
                        }
                    }
                }
            }
        }
    }

    public final MessageListItemHeaderView getHeaderView(boolean force) {
        if ((null == mHeaderView) && force) {
            // Inflates the header stub once with force and then only toggles its visibility.
            mHeaderView = (MessageListItemHeaderView) ViewUtil.inflateStub(this, IdRes.header_view, ViewIds.HEADER_VIEW);
        }

        if (force) {
            ViewUtil.show(mHeaderView);
        }
        return mHeaderView;
    }

    /**
     * Posts operation 101. When multi-select is supported: flag 1 sends the context hash with this
     * message's MessageID, flag 2 sends the hash with no id, and any other flag sends id 0 with no
     * id. When it is not supported, the hash and a null id are always sent. Example:
     * setMultiSelectFlag(false) on a supported row posts (101, 0, 0, null).
     */
    public final void sendOperationWithType(int multiSelectFlag) {
        int id = getContext().hashCode();
        MessageID messageID = null;
        if (isMultiSelectSupported()) {
            if (multiSelectFlag == 1) {
                messageID = new MessageID(mLocalId, mSubId);
            } else if (multiSelectFlag != 2) {
                messageID = null;
                id = 0;
            }
        }
        WwUtil.getEventBus().post("event_topic_message_item_operation", 101, multiSelectFlag, id, messageID);
    }

    /**
     * Copy needs a resolvable item that is not limited across networks.
     */
    public boolean canCopy() {
        if (getMessageItem() == null) {
            return false;
        }
        return !isCrossNetworkLimitedMessage();
    }

    public final MessageListInfoItemView getInfoItemView(boolean force) {
        if ((null == mInfoItemView) && force) {
            // The info view is part of the inflated layout and is looked up by id, not inflated
            // from a stub.
            mInfoItemView = (MessageListInfoItemView) findViewById(ViewIds.INFO_VIEW);
        }
        return mInfoItemView;
    }

    /**
     * Animates an int between the two colors through ArgbEvaluator, so each channel blends
     * separately. It lasts 250 ms, repeats 5 times in mode 2 (reverse), making 6 passes or 1.5 s,
     * and ends back at the start value; the listeners then clear the tint anyway.
     */
    public final ValueAnimator getHighlightAnimator(boolean create) {
        if (mHighlightAnimator == null && create) {
            mHighlightAnimator = ObjectAnimator.ofInt(new int[]{16777215, WwUtil.getColor(ColorRes.highlight_color)});
            mHighlightAnimator.setEvaluator(new ArgbEvaluator());
            mHighlightAnimator.setDuration(250L);
            mHighlightAnimator.setRepeatCount(5);
            mHighlightAnimator.setRepeatMode(2);
            mHighlightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mHighlightAnimator.addListener(new Animator.AnimatorListener() {
                // Collects the same view set as the update listener and clears each
                // Highlightable's color with null. It runs on both cancel and end, so a cancelled
                // flash never leaves a view tinted.
                private void resetHighlight() {
                    TraceLog.info(TAG, "obtainHighlightAinimator reset mHighlightId", mHighlightId, "mRemoteId", mRemoteId);
                    // A set removes duplicates when getHighlightViews already contains the
                    // highlight view.
                    Set<View> views = new HashSet<>(WwUtil.emptyIfNull(getHighlightViews()));
                    if (mHighlightTranslation) {
                        if (getTranslateHighlightView() != null) {
                            views.add(getTranslateHighlightView());
                        } else if (getHighlightView() != null) {
                            views.add(getHighlightView());
                        }
                    } else if (getHighlightView() != null) {
                        views.add(getHighlightView());
                    }
                    for (View view : views) {
                        if (view instanceof ViewGroupLayoutHelper.Highlightable) {
                            ((ViewGroupLayoutHelper.Highlightable) view).setHighlightColor(null);
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    resetHighlight();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    resetHighlight();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    WwLog.debug(TAG, "obtainHighlightAinimator onAnimationStart");
                }
            });
            // The animator has no target object; every frame this listener pushes the animated
            // color to each Highlightable view.
            mHighlightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // The views are collected again on each frame, so a view resolved partway
                    // through the animation still receives the later frames.
                    Set<View> views = new HashSet<>(WwUtil.emptyIfNull(getHighlightViews()));
                    if (mHighlightTranslation) {
                        if (getTranslateHighlightView() != null) {
                            views.add(getTranslateHighlightView());
                        } else if (getHighlightView() != null) {
                            views.add(getHighlightView());
                        }
                    } else if (getHighlightView() != null) {
                        views.add(getHighlightView());
                    }
                    for (View view : views) {
                        if (animator != null && view instanceof ViewGroupLayoutHelper.Highlightable) {
                            TraceLog.debug(TAG, "obtainHighlightAinimator onAnimationUpdate", animator.getAnimatedValue());
                            ((ViewGroupLayoutHelper.Highlightable) view)
                                    .setHighlightColor((Integer) WwUtil.castTo(animator.getAnimatedValue()));
                        }
                    }
                }
            });
        }
        return mHighlightAnimator;
    }

    /**
     * With no item the message counts as not expired. Otherwise it must be neither expired nor
     * read-burn.
     */
    public boolean isNotExpired() {
        T item = getMessageItem();
        return item == null || !item.isExpired() && !item.isReadBurn();
    }

    public boolean hasTranslation() {
        if (getMessageItem() != null && getMessageItem().getMessage() != null) {
            // requestInfo is called on the message before its extra is read for the
            // showTranslation flag.
            getMessageItem().getMessage().requestInfo();
            if (getMessageItem().getMessageExtra() != null && getMessageItem().getMessageExtra().showTranslation) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a live conversation that is not dismissed, not banned and not restricted, and that is
     * either writable or lets the user speak; a message whose server send failed is never
     * editable.
     */
    public final boolean isEditable() {
        final ConversationItem convItem = getConversationItem();
        boolean result = (null != convItem) && !convItem.isDismissed() && (!convItem.isReadOnly() || convItem.canSpeak())
                && !convItem.isBanned() && !convItem.isRestricted();
        return result && !isServerSendFailed();
    }

    /**
     * The row layout is inflated into this view, then the content stub inside it is replaced by
     * the subclass content layout. A layout id of 0 inflates nothing, returns null and leaves
     * mContentView null.
     */
    public View inflateContent(LayoutInflater inflater) {
        View root = null;
        if (getLayoutResId() > 0) {
            root = inflater.inflate(getLayoutResId(), this);
        }

        if (null != root && getContentLayoutResId() > 0) {
            mContentView = ViewUtil.inflateStubLayout(root, ViewIds.CONTENT_VIEW, ViewIds.FOOTER_VIEW, getContentLayoutResId());
            // Applied right after inflation so the limit is in place before the first measure.
            updateWidthLimit();
        }
        return root;
    }

    /**
     * All conditions must hold: within the revoke time limit, a conversation that is not
     * restricted, no forbidden flag, not a chat-apply item, conversation type not 4, status 2
     * (sent), no server send failure, a revokable type, and not shared history.
     */
    public final boolean canRevoke(boolean revokedByAdmin) {
        int type = getType();
        WwLog.debug(TAG, "[revoke_debug] canRevoke", mFirstTime, type, mConvType, mStatus, revokedByAdmin, isLoginUserFlag());
        return !isSendExpired(ConversationEngine.getInstance().isExternalConversation(mConvLocalId))
                && !hasTopMessage()
                && !MessageManager.isForbidden(null, mConvLocalId)
                && !getMessageItem().isChatApplyMessageItem()
                && mConvType != 4
                && mStatus == 2
                && !isServerSendFailed()
                && isRevokeable(revokedByAdmin)
                && !isSharedHistory();
    }

    /**
     * Listeners go on getClickTarget, the content view by default; with no target none are set.
     */
    public void initView() {
        View target = getClickTarget();
        if (target != null) {
            if (isClickEnabled()) {
                target.setOnClickListener(this);
            }
            if (isLongClickEnabled()) {
                target.setOnLongClickListener(this);
            }
        }
        if (getContentView() != null) {
            ViewGroup.LayoutParams layoutParams = getContentView().getLayoutParams();
            if (layoutParams == null) {
                // When the content has no params yet, list params of match width and wrap height
                // are created; the width is then overwritten by isFullWidth.
                layoutParams = new AbsListView.LayoutParams(-1, -2);
            }
            layoutParams.width = isFullWidth() ? -1 : -2;
            getContentView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Only others' messages in group conversations. The owner may revoke anyone's message, while
     * an admin may not revoke the owner's. canRevoke(true) lets isRevokeable accept incoming
     * messages.
     */
    public final boolean canAdminRevoke() {
        final ConversationItem convItem = getConversationItem();
        return !isLoginUserFlag()
                && null != convItem
                && convItem.isGroup()
                && (convItem.isOwner() || (convItem.isAdmin() && convItem.getOwnerId() != mSenderId))
                && canRevoke(true);
    }

    public final boolean isAnonymous() {
        T item = getMessageItem();
        return item != null && item.isAnonymousMessage();
    }

    /**
     * One-shot: the id leaves the queue before the animation starts, so rebinding the same message
     * does not flash it again. The assignment inside the log call records mHighlightId.
     */
    public void onHighlightAnimationRequired() {
        if (isClockAnimationId(mRemoteId)) {
            removeClockAnimationId(mRemoteId);
            WwLog.debug(TAG, "onHighlightAnimationRequired startAnimation mRemoteId", mHighlightId = mRemoteId);
            getHighlightAnimator(true).start();
        }
    }

    /**
     * Read-burn items and secret or cross-corp conversations never allow favorites.
     */
    public final boolean canFavorite() {
        T item = getMessageItem();
        if (null == item) {
            return false;
        }
        if (item.isReadBurn()) {
            return false;
        }

        ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(item.getConversationId());
        if ((null != convItem) && (convItem.isSecret() || convItem.isCrossCorp())) {
            return false;
        }
        int type = getType();
        // The first group of types, and own items marked favoritable, are allowed only once sent
        // (status 2). Example: type 1 while sending gives false.
        if (type == 1 || type == 10 || type == 115 || type == 119 || type == 118 || type == 2 || type == 0 || type == 3
                || type == 12 || type == 15 || type == 17 || type == 35 || type == 37 || type == 58 || type == 67
                || type == 176 || type == 162 || type == 104 || (item.isCanFavorite() && isLoginUserFlag())) {
            return mStatus == 2;
        }

        // The second group, and favoritable items from others, are allowed whatever the status.
        // Example: type 6 gives true even while sending.
        return type == 6 || type == 11 || type == 7 || type == 5 || type == 9 || type == 13 || type == 14
                || type == 18 || type == 45 || type == 44 || type == 36 || type == 38 || type == 55 || type == 57
                || type == 66 || type == 177 || type == 163 || type == 116 || type == 120 || type == 117
                || type == 103 || (item.isCanFavorite() && !isLoginUserFlag());
    }

    public final void startHighlightAnimation(boolean highlight) {
        if (isClockAnimationId(mRemoteId)) {
            removeClockAnimationId(mRemoteId);
            // A pending translation highlight stays only while the global switch is on; otherwise
            // the flash goes to the usual highlight view.
            mHighlightTranslation = mHighlightTranslation && sTranslateHighlightEnabled;
            WwLog.debug(TAG, "onHighlightAnimationRequired startAnimation mRemoteId", mHighlightId = mRemoteId);
            getHighlightAnimator(true).start();
        }
    }

    public boolean isExternalGroupConversation() {
        ConversationItem convItem = getConversationItem();
        if (convItem != null) {
            return convItem.isExternalGroup();
        }
        return false;
    }

    /**
     * The message is marked as long-pressed before the menu opens. The return value tells the
     * caller whether the long click was consumed.
     */
    public boolean onLongClickSelect() {
        logDebugLabel();
        MessageManager.markLongPressed(mLocalId, mSubId);
        openMoreMenu();
        return isMoreMenuEnabled();
    }

    /**
     * The first revoke of each kind shows a confirmation tip; later revokes run the action at once
     * (see shouldShowRevokeTip).
     */
    public void confirmRevoke(final Runnable action) {
        final boolean isExternal = ConversationEngine.getInstance().isExternalConversation(mConvLocalId);

        if (shouldShowRevokeTip(isExternal)) {
            long interval = getMaxRevokeNewIntervalForMinute();
            // External conversations use fixed text. Otherwise the configured limit is shown in
            // minutes below 60 and in whole hours from 60 on, using integer division. Example: 90
            // minutes shows as 1 hour.
            String tip = isExternal ?
                    WwUtil.getString(StringRes.revoke_first_tip_external) :
                    interval < 60L ?
                            WwUtil.formatString(StringRes.revoke_first_tip_minutes, Long.valueOf(interval)) :
                            WwUtil.formatString(StringRes.revoke_first_tip_hours, Long.valueOf(interval / 60L));
            DialogHelper.showConfirmDialog(
                    getContext(),
                    null,
                    tip,
                    WwUtil.getString(StringRes.revoke_confirm),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // -1 is the positive button, so dismissing or any other button skips
                            // the revoke.
                            if (which == -1) {
                                action.run();
                            }
                        }
                    }
            );
        } else {
            action.run();
        }
    }

    public boolean isFileSecret() {
        T messageItem = getMessageItem();
        // With no item the message counts as not file-secret.
        return (null != messageItem) ? messageItem.isFileSecret() : false;
    }

    /**
     * Nothing opens once every recipient has read the message.
     */
    public final void onReceiptDetailClicked(long remoteId) {
        if (getMessageItem().isReceiptAllRead()) {
            return;
        }
        WwLog.debug(TAG, "onReceiptDetailClicked", remoteId, mLocalId);
        ConversationItem convItem = getConversationItem();
        Intent intent = new Intent();
        intent.putExtra("extra_key_message_remote_id", remoteId);
        intent.putExtra("extra_key_conversation_id", mConvLocalId);
        intent.putExtra("extra_key_message_sub_id", mSubId);
        // Quoting from the receipt page is allowed only when the row is editable and the reference
        // operation 108 is among its allowed types.
        intent.putExtra("extra_key_can_reference", isEditable() && WwUtil.containsInt(getMoreOperationTypes(), 108));
        // External groups get their own receipt activity; both start through
        // MessageReceiptDetailActivity.start with request code 142.
        if (convItem != null && convItem.isExternalGroup()) {
            intent.setClass(getContext(), ExternalGroupMessageReceiptDetailActivity.class);
        } else {
            intent.setClass(getContext(), MessageReceiptDetailActivity.class);
        }
        MessageReceiptDetailActivity.start(getContext(), intent, 142);
    }

    /**
     * Clears the check result of an existing listener; it never creates a listener.
     */
    public void dismissMessageLimitDialog() {
        MessageLimitDialogListener listener = mMessageLimitDialogListener;
        if (listener == null) {
            return;
        }

        listener.setCheckResult(null);
    }

    public final boolean isGroupRobotConv() {
        return mUser != null && mUser.getInfo() != null && mUser.isGroupRobot();
    }

    /**
     * Types 340 and 341; setEditMode notifies EditModeHelper for them.
     */
    public final boolean isTodoType() {
        return getType() == 340 || getType() == 341;
    }

    /**
     * Only a failed message (status 3) can be resent; the forbidden check then runs
     * asynchronously, and handleResendResult either resends or shows a tip.
     */
    public final void resendMessage() {
        if (3 != mStatus) {
            return;
        }

        WwLog.debug(TAG, "resendMessage", mConvLocalId, mLocalId, mLocalId);

        MessageManager.checkForbidden(getMessageItem())
                .doOnNext(this::handleResendResult)
                .subscribe();
    }

    /**
     * Runs when the list reapplies the background. A flash belonging to a different remote id is
     * cancelled, so a recycled row does not keep flashing.
     */
    @Override
    public void onSetBackground() {
        long highlightId = mHighlightId;
        if (highlightId > 0L && highlightId != mRemoteId && null != getHighlightAnimator(false)) {
            WwLog.debug(TAG, "onSetBackground mHighlightId", mHighlightId, "mRemoteId", mRemoteId);
            getHighlightAnimator(false).cancel();
        }

        // The background view is updated only when the resource id changed. The base
        // getBackgroundResourceId returns the stored id, so only subclasses that override it
        // change the background here.
        if (null != getBackgroundView() && getBackgroundResourceId() != mBackgroundResId) {
            getBackgroundView().setBackgroundResource(getBackgroundResourceId());
        }
        mBackgroundResId = getBackgroundResourceId();

        T messageItem = getMessageItem();
        if (null != messageItem) {
            // The row itself always takes the item's own background resource.
            setBackgroundResource(messageItem.getBackgroundResource());
        }
    }

    public final void logDebugLabel() {
        // Only in non-release builds with the debug label switch on; it copies the item's toString
        // to the clipboard.
        if (!BuildFlags.isRelease && BuildFlags.isDebugLabelEnabled) {
            T item = getMessageItem();
            if (item != null) {
                WwUtil.copyToClipboard("message_debug_label", item.toString());
                ToastUtil.showResourceToast(StringRes.debug_label_copied);
            }
        }
    }

    public boolean isMessageLimited() {
        WwMessageLimit.MessageLimitResp resp = MessageLimitChecker.getInstance().check(getConversationItem(), null, getMessageItem(), false);
        // Passes false as the final flag of the check, unlike checkMessageLimitAndRevoke, which
        // passes true.
        return MessageLimitService.getService().isLimitOrDoubleConfig(resp.code);
    }

    public final void showDeleteDialog() {
        StatisticsUtil.report(78502618, "delete_right_mouse", 1);
        // Deletes only on the positive button (-1).
        MessageManager.showDeleteDialog(getContext(), 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (which == -1) {
                    deleteMessage();
                }
            }
        });
    }

    /**
     * Items that need no file check get an empty response and any shown limit dialog is cleared.
     * Otherwise a limited or double-config response queues the limit dialog with a fresh check
     * result, and any other response clears it; the response is returned in every case.
     */
    public WwMessageLimit.MessageLimitResp checkMessageLimitAndGet2() {
        T messageItem = getMessageItem();
        if (!FileCheckCache.needsCheck(messageItem)) {
            dismissMessageLimitDialog();
            return MessageLimitChecker.emptyResponse();
        }

        WwMessageLimit.MessageLimitResp resp = MessageLimitChecker.getInstance().check(getConversationItem(), null, messageItem, false);
        if (MessageLimitService.getService().isLimitOrDoubleConfig(resp.code)) {
            MessageLimitDialogListener listener = getMessageLimitDialogListener();
            listener.setCheckResult(new FileCheckResult(getMessageID().getLocalId(), "",
                    FileCheckService.getService().isMessageForward(mContentType), FileCheckCache.needsCheck(messageItem)));
            MessageLimitDialogQueue.getInstance().show(listener);
        } else {
            dismissMessageLimitDialog();
        }
        return resp;
    }

    /**
     * 0 means not yet known, so the item is asked instead. Any exception, for example a missing
     * item, yields 0, and the -1 default is returned unchanged.
     */
    public int getContentTypeSafely() {
        int contentType = mContentType;
        if (contentType != 0) {
            return contentType;
        }
        int result = 0;
        try {
            result = getMessageItem().getContentType();
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Class name and item dump on separate lines, or an empty string with no item.
     */
    public String getDebugInfo() {
        T messageItem = getMessageItem();
        if (null != messageItem) {
            return getClass().getSimpleName() + StringUtil.getLineSeparator() + messageItem.toString();
        }
        return "";
    }

    public final String getDebugString() {
        // Looks the item up by remote id, unlike getMessageItem, and prints the short form of
        // toString.
        MessageItem item = MessageManager.getInstance().findMessageItemByRemoteId(mConvLocalId, mRemoteId, mLocalId, mSubId);
        return item == null ? "" : item.toString(false);
    }

    /**
     * Lazily created for the current activity and reused for later file-check toasts.
     */
    public FileCheckDialogListener getFileCheckDialogListener() {
        if (mFileCheckDialogListener == null) {
            mFileCheckDialogListener = new FileCheckDialogHandler(getActivity());
        }
        return mFileCheckDialogListener;
    }

    /**
     * Resolved only when the content is a WidthLimitLayout. Clip type 0 rules out the content
     * itself, and the first child that is a clipped WidthLimitLayout covering more than 90% of
     * both dimensions is chosen. Example: content 600x200 and child 560x190 give 0.93 and 0.95, so
     * the child is chosen.
     */
    public View getHighlightView() {
        if (mHighlightView == null && getContentView() instanceof ViewGroupLayoutHelper.WidthLimitLayout) {
            View view;
            if (((ViewGroupLayoutHelper.WidthLimitLayout) getContentView()).getClipType() == 0) {
                view = null;
            } else {
                view = getContentView();
            }
            mHighlightView = view;
            if (view == null && getContentView() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) WwUtil.castTo(getContentView());
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ViewGroupLayoutHelper.WidthLimitLayout
                            && ((ViewGroupLayoutHelper.WidthLimitLayout) child).getClipType() != 0
                            && child.getMeasuredWidth() * 1.0F / getContentView().getMeasuredWidth() > 0.9F
                            && child.getMeasuredHeight() * 1.0F / getContentView().getMeasuredHeight() > 0.9F) {
                        mHighlightView = child;
                        break;
                    }
                }
            }
        }
        return mHighlightView;
    }

    /** The vid of the message's sender; 0 without a message. */
    public long getSenderVid() {
        MessageItem item = getMessageItem();
        return item == null ? 0L : item.getSenderId();
    }

    public final Message getMessage() {
        MessageBaseItem item = getMessageItem();
        return (null != item) ? item.getMessage() : null;
    }

    public int getMessageContentType() {
        MessageBaseItem messageItem = getMessageItem();
        if (messageItem == null) {
            return 0;
        }
        return messageItem.getContentType();
    }

    /**
     * A new MessageID each call, built from the fields set by setIds and setConvType.
     */
    public final MessageID getMessageID() {
        MessageID messageID = new MessageID();
        messageID.setConversationLocalId(mConvLocalId);
        messageID.setConversationRemoteId(mConvRemoteId);
        messageID.setConversationType(mConvType);
        messageID.setLocalId(mLocalId);
        messageID.setRemoteId(mRemoteId);
        messageID.setSubId(mSubId);
        return messageID;
    }

    /**
     * Lookup order: by conversation and local id, then with the sub id as well, then the cached
     * item. Any exception is swallowed and yields null; the result is cast unchecked to T.
     */
    public final T getMessageItem() {
        MessageItem item = null;
        try {
            item = MessageManager.getInstance().findMessageItem(mConvLocalId, mLocalId);
            if (null == item) {
                item = MessageManager.getInstance().getMessageItem(mConvLocalId, mLocalId, mSubId);
            }
            if (null == item) {
                item = (MessageItem) WwUtil.castTo(mMessageItemCache);
            }
        } catch (Exception e) {
        }
        return (T) item;
    }

    public MessageLimitDialogListener getMessageLimitDialogListener() {
        if (mMessageLimitDialogListener == null) {
            // After the user confirms, the limit is checked again through FileCheckCache with the
            // flag true, and the message is resent only when that check passes.
            mMessageLimitDialogListener = new MessageLimitDialogListener(getActivity()) {
                @Override
                public void onContinue() {
                    FileCheckCache.getInstance().checkLimit(
                            getConversationItem().getConversation(),
                            getMessage().getInfo(),
                            true,
                            getConversationItem().isExternal(),
                            new FileCheckCallback() {
                                @Override
                                public void onResult(boolean passed) {
                                    if (passed) {
                                        MessageManager.getInstance().resend(getContext(), mConvLocalId, mLocalId, mSubId);
                                    }
                                }
                            });
                }

                @Override
                public void onRetry() {
                    // Retry repeats exactly what continue does.
                    onContinue();
                }
            };
        }
        return mMessageLimitDialogListener;
    }

    public final CharSequence getMessageSendFailedDesc() {
        return StringUtil.withIcon(DrawableRes.icon_send_failed, WwUtil.getString(StringRes.message_send_failed));
    }

    /**
     * The base allows delete (109) and multi-select (999), plus revoke (105) for the user's own
     * messages; subclasses add more. The set's order does not matter, because buildMoreMenu orders
     * entries by mMoreOperationTypes.
     */
    public int[] getMoreOperationTypes() {
        Set<Integer> types = new HashSet<>();
        types.add(109);
        types.add(999);

        if (isLoginUserFlag()) {
            types.add(105);
        }

        return WwUtil.toIntArray(types);
    }

    public final MiddleEllipsizeTextView getNewTitleView() {
        if (null == mNewTitleView) {
            // Cached only when the view is a MiddleEllipsizeTextView; otherwise the lookup repeats
            // on each call.
            View view = findViewById(ViewIds.NEW_TITLE_VIEW);
            if (view instanceof MiddleEllipsizeTextView) {
                mNewTitleView = (MiddleEllipsizeTextView) view;
            }
        }
        return mNewTitleView;
    }

    public final PhotoImageView getPhotoImageView() {
        if (null == mPhotoImageView) {
            mPhotoImageView = (PhotoImageView) findViewById(ViewIds.PHOTO_VIEW);
        }
        return mPhotoImageView;
    }

    public final TextView getTitleView() {
        if (null == mTitleTextView) {
            // Reads the same view id as getNewTitleView but caches it as a plain TextView, for the
            // single-argument setTitle.
            View view = findViewById(ViewIds.NEW_TITLE_VIEW);
            if (view instanceof TextView) {
                mTitleTextView = (TextView) view;
            }
        }
        return mTitleTextView;
    }

    public final long getUserId() {
        // 0 when there is no user or the user has no loaded info.
        return mUser != null && mUser.getInfo() != null ? mUser.getInfo().remoteId : 0L;
    }

    public final void dismissProgress2() {
        Context context = getContext();
        if (context instanceof SuperActivity) {
            ((SuperActivity) context).dismissProgress();
        }
    }

    public boolean hasTopMessage() {
        ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(mConvLocalId);
        // True exactly when the conversation is restricted; an unknown conversation gives false.
        return null != convItem ? convItem.isRestricted() : false;
    }

    public boolean setTextItemSupportSpanClick(final MessageItemTextView messageTextView) {
        if (null == messageTextView) {
            return false;
        }
        // Spans in the text become clickable through a link movement method that ignores the
        // list's swipe.
        messageTextView.setMovementMethod(NoAbsSwipeLinkMovementMethod.getInstance());
        messageTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // During an in-text selection a long press only reports the selection change and
                // is consumed; otherwise it opens the menu like any other long press.
                boolean inSelecting = NoAbsSwipeLinkMovementMethod.getInstance().isSelecting();
                WwLog.debug("setMessageTextItemSupportSpanClick", inSelecting);
                if (!inSelecting) {
                    return onLongClickSelect();
                }
                onSelectionChanged();
                return true;
            }
        });
        return true;
    }

    @Override
    public void setEncryptState(final ConversationItem conversation, final MessageItem item) {
        if (null == item) {
            return;
        }

        // Copies the two flags from the item as it is right now; the values are not kept in sync
        // later.
        mIsEncrypted = item.isEncryptMessage();
        mIsDecryptSucceeded = item.isMessageDecryptSucc();
    }

    /**
     * Posts operation 109 for this message; onPinClick uses it.
     */
    public void sendPinOperation() {
        MessageBaseItem messageItem = getMessageItem();
        if (null != messageItem) {
            WwUtil.getEventBus().post("event_topic_message_item_operation", 109, 0, getContext().hashCode(),
                    messageItem.getMessageID());
        }
    }

    public final void showSendFailedState() {
        // A pending delayed sending state (message 101) is dropped first so it cannot replace the
        // failed state.
        mHandler.removeMessages(101);
        // Clicking the failed state is handled by onClick and falls through to onClickOther.
        getStateView(true).setOnClickListener(this);
        getStateView(true).setState(MessageCommonStateView.CommonState.COMMON_STATE_SEND_FAILED);
    }

    public final void hideSendFailedState() {
        mHandler.removeMessages(101);
        // Only touches a state view that is already visible, so a row that never showed a state
        // does not inflate one.
        if (ViewUtil.isVisible(getStateView(false))) {
            getStateView(true).setOnClickListener(null);
            getStateView(true).setState(MessageCommonStateView.CommonState.COMMON_STATE_SEND_OK);
        }
    }

    public final void reportAtUserOperation() {
        // Reads mUser's info without a check; atUser calls this only after confirming membership.
        WwUtil.getEventBus().post("event_topic_message_item_operation", 100, 0, getContext().hashCode(),
                String.valueOf(mUser.getInfo().remoteId));
    }

    public boolean canClickPhoto() {
        // Photos in app and robot conversations, and on anonymous messages, are not clickable.
        return !ConversationEngine.getInstance().isAppConversation(mConvLocalId) && !isAnonymous()
                && !ConversationEngine.getInstance().isRobotConversation(mConvLocalId);
    }

    public final void scheduleSendingState() {
        MessageBaseItem messageItem = getMessageItem();
        // Only for an item in the sending state (1), and only when no delay is already pending.
        // The failed state is hidden, then message 101 is posted after 600 ms.
        if (messageItem != null && messageItem.getStatus() == 1 && !mHandler.hasMessages(101)) {
            hideSendFailedState();
            mHandler.sendEmptyMessageDelayed(101, 600L);
        }
    }

    /**
     * Opens calendar creation prefilled from this message. Any Throwable is swallowed, so a
     * failure anywhere in the build leaves the screen unchanged.
     */
    public void createTodoFromMessage() {
        Statistics2.report(78502618, "todo_right_mouse", 1);
        try {
            IConversationItem conversation = ConversationEngine.getInstance().getConversationItem(mConvLocalId);
            String name = conversation.getName();
            List<Object> users = new ArrayList<>();
            // Members exclude app and group-robot entries, are sorted by the conversation, and
            // skip inner customer-service ids.
            WwConversation.ConvMember[] members = conversation.getConversation().getMembersFilterAppAndGroupRobot();
            if (members != null) {
                conversation.sortMembers(conversation.getConversation(), members);
                for (WwConversation.ConvMember member : members) {
                    if (!User.isInnerCustomerServer(member.userRemoteId)) {
                        users.add(ConversationEngine.getInstance().getMember(conversation.getConversation(), member.userRemoteId));
                    }
                }
            }

            // Conversation type 1 maps to a room; any other type is treated as a single chat.
            ToDoCreateFragment_ToDoCreateParam.ConvType convType = conversation.getConversationType() == 1 ?
                    ToDoCreateFragment_ToDoCreateParam.ConvType.Conv_Room :
                    ToDoCreateFragment_ToDoCreateParam.ConvType.Conv_Single;
            CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
            params.pageMode = "calendar_create_page";
            params.calendarParams = new CalendarCreateFragment_Params(null, false, new Date().getTime(), true,
                    getOnCalendarAddSubject(), 1);

            if (null != getMessageItem() && null != getMessageItem().getMessageID()) {
                params.todoParams = new ToDoCreateFragment_ToDoCreateParam(
                        getOnCalendarAddSubject(),
                        getMessageItem().getMessageID().getRemoteId(),
                        null,
                        getMessageItem().getMessageID().getConversationLocalId(),
                        -1L,
                        false,
                        name,
                        convType,
                        false
                );
            }

            AppointmentManager.get().start_CalendarCreateActivity(getContext(), params);
        } catch (Throwable e) {
        }
    }

    public final boolean isRevokeable(boolean revokedByAdmin) {
        // Types on the fixed list can be revoked no matter who sent them or their status.
        int type = getType();
        //能撤回的类型
        boolean canRevoke = (15 == type) || (1 == getType()) || (2 == getType()) || (getType() == 0)
                || (10 == getType()) || (3 == getType()) || (12 == getType()) || (17 == getType())
                || (49 == getType()) || (94 == getType()) || (34 == getType()) || (58 == getType())
                || (92 == getType()) || (104 == getType()) || (105 == getType()) || (86 == getType())
                || (135 == getType()) || (140 == getType()) || (143 == getType()) || (147 == getType())
                || (151 == getType()) || (162 == getType()) || (174 == getType()) || (67 == getType())
                || (234 == getType()) || (197 == getType()) || (224 == getType());

        if (!canRevoke) {
            T item = getMessageItem();
            // Any other type needs a sent item (status 2) that is outgoing or is being revoked by
            // an admin. Content types 13, 78 and 513 pass at once; the rest go to the
            // revokable-type registries. Example: an admin revoke of a received text message of an
            // unlisted type passes through isTextMessage.
            if (null != item && (revokedByAdmin || item.isOutgoing()) && (item.getStatus() == 2)) {
                int contentType = item.getContentType();
                if (contentType == 13 || contentType == 78 || contentType == 513) {
                    return true;
                }
                int itemContentType = item.getContentType();
                return RevokeTypeUtil.isRevokable(itemContentType)
                        || MessageItem.revokeTypeRegistry.types.indexOfKey(itemContentType) > -1
                        || MessageItem.isSupportUserItem(itemContentType)
                        || MessageItem.isTextMessage(itemContentType);
            }
        }
        return canRevoke;
    }

    /**
     * External conversations have a fixed limit of 120; others use the configured minutes times
     * 60, so the elapsed time is in that same unit. Example: a configured limit of 2 minutes also
     * gives 120.
     */
    public boolean isSendExpired(boolean isExternal) {
        long elapsedTime = getSendElapseTime();
        if (isExternal) {
            return elapsedTime > 120L;
        }
        return elapsedTime > getMaxRevokeNewIntervalForMinute() * 60L;
    }

    public void showMoreMenu(CommonFloatMenuHelper.MenuListener listener) {
        // The base isSupportMoreMenu returns false, so here only the debug label and the
        // long-press mark happen. Subclasses that return true get the float menu.
        if (isSupportMoreMenu()) {
            buildMoreMenu(listener);
            return;
        }
        logDebugLabel();
        MessageManager.markLongPressed(mLocalId, mSubId);
    }

    public final void deleteMessage() {
        final boolean hasClockFlag = null != getMessageItem() && getMessageItem().hasClock();
        if (hasClockFlag) {
            MessageManager.getInstance().cancelClock(getMessage(), null);
        }
        MessageManager.getInstance().deleteMessage(getContext(), getConversationItem(), getMessageItem());
    }

    public final boolean isSpecialGroupSetting() {
        return mUser != null && mUser.getInfo() != null && mUser.getInfo().remoteId == 1688852792312821L;
    }

    /**
     * The allowed set is the intersection of getMoreOperationTypes with mMoreOperationTypes, in
     * the latter's order. Allowed codes with no case here, such as 113 or 114, add nothing.
     */
    public final void buildMoreMenu(CommonFloatMenuHelper.MenuListener listener) {
        if (!isMoreMenuEnabled()) {
            return;
        }

        logDebugLabel();
        MessageManager.markLongPressed(mLocalId, mSubId);
        int[] menuTypes = getMoreOperationTypes();
        // 127 (pin) is appended only where reference (108) is allowed and canShowAction holds.
        if (Ints.contains(menuTypes, 108) && canShowAction()) {
            menuTypes = Ints.concat(menuTypes, new int[]{127});
        }
        final DialogHelper2.MenuBuilder menuBuilder = new DialogHelper2.MenuBuilder();
        for (int type : mMoreOperationTypes) {
            if (Ints.contains(menuTypes, type)) {
                switch (type) {
                    case 100:
                        if (canCopy()) {
                            menuBuilder.addItem(DrawableRes.menu_copy, WwUtil.getString(StringRes.copy), this::onCopyClick);
                        }
                        break;
                    case 101:
                        if (isNotExpired()) {
                            menuBuilder.addItem(DrawableRes.menu_forward, WwUtil.getString(StringRes.forward), this::onForwardClick);
                        }
                        break;
                    case 102:
                        if (canFavorite()) {
                            menuBuilder.addItem(DrawableRes.menu_favorite, WwUtil.getString(StringRes.favorite), this::favoriteMessage);
                        }
                        break;
                    case 105:
                        // Revoke (105) and delete (109) are mutually exclusive, because canDelete
                        // is defined as not canRevokeOwn.
                        if (canRevokeOwn()) {
                            menuBuilder.addItem(DrawableRes.menu_revoke, WwUtil.getString(StringRes.revoke), this::revokeMessage);
                        }
                        break;
                    case 106:
                    case 107:
                        // Both codes lead to addTodoMenu, which adds translate or hide-translation
                        // entries only when a subclass enables canTranslate.
                        addTodoMenu(menuBuilder);
                        break;
                    case 108:
                        if (isEditable()) {
                            Pair pair = MessageListItemUtils.getReferenceMenuItem(false);
                            menuBuilder.addItem((Integer) pair.getFirst(), (String) pair.getSecond(), this::onReferenceClick);
                        }
                        break;
                    case 109:
                        if (canDelete()) {
                            menuBuilder.addItem(DrawableRes.menu_delete, WwUtil.getString(StringRes.delete), this::onDeleteClick);
                        }
                        break;
                    case 111:
                        if (canForwardToDisk()) {
                            menuBuilder.addItem(DrawableRes.menu_cloud_disk, WwUtil.getString(StringRes.save_to_cloud_disk), this::onForwardToDiskClick);
                        }
                        break;
                    case 112:
                        if (canCollect()) {
                            menuBuilder.addItem(DrawableRes.menu_collect, WwUtil.getString(StringRes.collect), this::onCollectClick);
                        }
                        break;
                    case 122:
                        menuBuilder.addItem(DrawableRes.menu_share, WwUtil.getString(StringRes.share), new Runnable() {
                            @Override
                            public void run() {
                                onShareClick();
                            }
                        });
                        break;
                    case 125:
                        if (canCreateCalendar()) {
                            menuBuilder.addItem(DrawableRes.menu_calendar, getCalendarString(), this::onCalendarClick);
                        }
                        break;
                    case 127:
                        addPinMenu(menuBuilder);
                        break;
                    case 999:
                        if (canMultiSelect()) {
                            menuBuilder.addItem(DrawableRes.menu_multi_select, getMultiSelectString(), this::onMultiSelectClick);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Admin revoke of others' messages is added after the loop, so it always comes last.
        addRecallMenu(menuBuilder, menuTypes);

        // The menu is anchored on the click target, or on the row when there is none.
        showFloatMenu(getClickTarget() == null ? this : getClickTarget(), menuBuilder, listener);
    }

    @Override
    public void onClick(final View view) {
        new StringBuilder().append("className: ").append(getClass().getSimpleName()).append(" onClick, msgId: ").append(mLocalId);

        // The row itself receives clicks only while setEditMode has installed this listener, so
        // there a click toggles selection.
        if (view == this) {
            onClickCheckAndSelect();
        } else if (getClickTarget() == view) {
            // A content click first runs the review check. A pass calls onLoadingEnd and a failure
            // calls onReviewResultFailed; both are subclass hooks.
            MessageReviewChecker.getInstance().check(getContext(), getMessageItem(), 0, this::handleFileCheckResult);
        } else if (view.getId() == ViewIds.PHOTO_VIEW) {
            navigateToProfile();
        } else {
            onClickOther(view);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The shared width is recomputed before this row's limits are applied again.
        computeMaxWidth();
        updateWidthLimit();
    }

    @Override
    public boolean onLongClick(final View view) {
        new StringBuilder().append(getClass().getSimpleName()).append("onLongClick");

        boolean result = false;
        // The click target, the content view and the message text open the menu when long click is
        // enabled. The photo posts an at-user operation, and any other view returns false.
        if (getClickTarget() != view && ViewIds.FOOTER_VIEW != view.getId() && IdRes.message_text != view.getId()) {
            if (view.getId() == ViewIds.PHOTO_VIEW) {
                atUser();
                result = true;
            }
        } else if (isLongClickEnabled()) {
            result = onLongClickSelect();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // super still runs so pressed states update, but whether the event is consumed follows
        // isInterceptTouch.
        super.onTouchEvent(event);
        return isInterceptTouch();
    }

    /**
     * Casts the context to Activity, so the row must be hosted in one.
     */
    public void favoriteMessage() {
        FavoriteService.get().addSingleFavoriteItem(mConvLocalId, mLocalId, mSubId, (Activity) getContext());
    }

    /**
     * Posts operation 106 for this message; onReferenceClick uses it.
     */
    public void sendReferenceOperation() {
        MessageBaseItem messageItem = getMessageItem();
        if (null != messageItem) {
            WwUtil.getEventBus().post("event_topic_message_item_operation", 106, 0, getContext().hashCode(),
                    messageItem.getMessageID());
        }
    }

    public final boolean showFloatMenu(View anchor, DialogHelper2.MenuBuilder menuBuilder, CommonFloatMenuHelper.MenuListener listener) {
        ConversationItem convItem = getConversationItem();
        DialogHelper2.MenuBuilder filteredBuilder;
        if (convItem != null) {
            // Entries are filtered by conversation kind and item before display, so a menu can end
            // up empty.
            filteredBuilder = MessageListItemUtils.filterMenu(menuBuilder, convItem.getConversationKind(), getMessageItem());
        } else {
            filteredBuilder = menuBuilder;
        }
        // Nothing is shown when the list is empty or no float menu helper is current; the return
        // value reports entries, not whether anything was shown.
        boolean hasItems = filteredBuilder != null && !filteredBuilder.getTitles().isEmpty();
        CommonFloatMenuHelper helper = (CommonFloatMenuHelper) CommonFloatMenuHelper.holder.getCurrent().get();
        if (hasItems && helper != null) {
            // The debug entry is added only for debug builds or developer mode.
            if (WwUtil.isDebug || FeatureSwitch2.devMode.get().booleanValue()) {
                filteredBuilder.addTextItem(WwUtil.getString(StringRes.debug_info), this::showMoreMenuDefault);
            }
            helper.setOnItemClickListener(new CommonFloatMenuView.Companion.OnItemClickListener() {
                @Override
                public boolean onItemClick(int position, CommonFloatMenuView.Companion.MenuItem item) {
                    if (item instanceof FloatMenuItem) {
                        Runnable action = ((FloatMenuItem) item).action;
                        if (action != null) {
                            action.run();
                            // After an entry's action, onSelectionChanged lets text rows end their
                            // selection.
                            onSelectionChanged();
                        }
                    }
                    return true;
                }
            });
            List<CommonFloatMenuView.Companion.MenuItem> items = new ArrayList<>();
            int index = 0;
            for (String title : filteredBuilder.getTitles()) {
                // conversation 10230 does not offer forwarding
                if (mConvRemoteId != 10230L || !title.equals(WwUtil.getString(StringRes.forward))) {
                    FloatMenuItem item = new FloatMenuItem();
                    item.setIcon("", filteredBuilder.getIcon(index));
                    item.setTitle(title);
                    item.setEnabled(true);
                    item.action = filteredBuilder.getAction(index);
                    items.add(item);
                }
                index++;
            }
            // The message id goes to the helper so it knows which message the menu belongs to.
            helper.setMessageId(getMessageID());
            helper.show(anchor, items, 0, listener);
        }
        return hasItems;
    }

    /**
     * Needs an item with an original message; otherwise only a log line is written.
     */
    public final void revokeMessage() {
        final MessageItem messageItem = MessageManager.getInstance().getMessageItem(mConvLocalId, mLocalId, mSubId);
        if (null != messageItem && null != messageItem.getOriginalMessage()) {
            final boolean isExternal = ConversationEngine.getInstance().isExternalConversation(mConvLocalId);
            final long time = getMaxRevokeNewIntervalForMinute();

            // Once the limit has passed, a tip gives the limit in minutes below 60 and in hours
            // from 60 on, or fixed text for external conversations, and nothing is revoked.
            if (isSendExpired(isExternal)) {
                String tip = isExternal ?
                        WwUtil.getString(StringRes.revoke_expired_external) : (time < 60L ?
                        WwUtil.formatString(StringRes.revoke_expired_minutes, Long.valueOf(time)) :
                        WwUtil.formatString(StringRes.revoke_expired_hours, Long.valueOf(time / 60L)));
                DialogHelper.showMessageDialog(
                        getContext(),
                        null,
                        tip,
                        WwUtil.getString(StringRes.ok),
                        null
                );
                return;
            }
            // The first revoke of each kind asks for confirmation; later ones revoke straight
            // away.
            confirmRevoke(() -> revokeMessageItemNow(messageItem));
            return;
        }
        WwLog.info(TAG, "doRevoke");
    }

    public final void showProgress2(String text) {
        Context context = getContext();
        if (context instanceof SuperActivity) {
            ((SuperActivity) context).showProgress(text);
        }
    }

    /**
     * Operation 102 on the revoke topic is posted right after the request, and 103 when the result
     * arrives, whatever the error code. A non-zero code also shows a failure toast, after the
     * caller's callback has run.
     */
    public final void revokeMessageItem(final MessageItem messageItem, final IRevokeMessageCallback callback) {
        MessageManager.getInstance().revokeMessage(messageItem.getOriginalMessage(), new IRevokeMessageCallback() {
            @Override
            public void onResult(int errorCode, Message msg) {
                if (null != callback) {
                    callback.onResult(errorCode, msg);
                }

                if (errorCode != 0) {
                    ToastUtil.showResourceToast(StringRes.revoke_failed);
                }
                WwUtil.getEventBus().post("topic_message_list_message_revoke", 103, 0, 0, null);
            }
        });
        WwUtil.getEventBus().post("topic_message_list_message_revoke", 102, 0, 0, null);
    }

    public final boolean isServerSendFailed() {
        MessageBaseItem item = getMessageItem();
        return null != item ? item.isServerSendFailed() : false;
    }

    public final void showProgressWithMax(String text, int max) {
        Context context = getContext();
        if (context instanceof SuperActivity) {
            ((SuperActivity) context).showProgress(text, max);
        }
    }

    /**
     * 1 shows sending, 3 shows failed and makes the state clickable, and any other status hides an
     * existing state view without inflating one.
     */
    public final void setCommonStatus(final int status) {
        switch (status) {
            case 1:
                getStateView(true).setState(MessageCommonStateView.CommonState.COMMON_STATE_SENDING);
                break;

            case 3:
                getStateView(true).setState(MessageCommonStateView.CommonState.COMMON_STATE_SEND_FAILED);
                getStateView(true).setOnClickListener(this);
                break;

            default:
                ViewUtil.hide(getStateView(false));
                break;
        }
    }

    @Override
    public void setEditMode(final boolean isEdit, int durationOfHide) {
        if (isTodoType()) {
            EditModeHelper.onEditModeChanged(durationOfHide);
        }

        // Edit mode applies only to sent or failed messages whose menu mask allows it; anything
        // else leaves the row out of edit mode.
        mIsEditMode = isEdit && (isSent() || isFailedStatus()) && MessageItem.enableDownload(mExtraStateValue);
        if (mIsEditMode && isMultiSelectSupported()) {
            ViewUtil.show(getCheckBox(true));
            // The row's own click listener turns on touch interception (see isInterceptTouch), so
            // taps toggle the check box instead of reaching the content.
            setOnClickListener(this);
        } else {
            ViewUtil.hide(getCheckBox(false));
            // Clearing the listener also clears mHasClickListener through the override below, so
            // children get touches again.
            setOnClickListener(null);
        }
    }

    @Override
    public void setExtraState(int stateType, final CharSequence stateDesc, boolean pendingState, boolean showMask, final CharSequence textDesc, int clockAnimationId, final Message message, boolean showSendRate, boolean showAvCalling, final int statusMask, long clockAnimationRemoteId, boolean favoriteStatus, final int showMoreMenuFlag, final boolean deliveredToday, final int moreMenuEnabledMask, final boolean avPagerVisible, final boolean avPagerChecked) {
        // Only the pending flag and the menu mask are kept; the other arguments are not stored.
        mHasPendingState = pendingState;
        mExtraStateValue = moreMenuEnabledMask;
    }

    @Override
    public void setIds(final long convLocalId, final long convRemoteId, final long localId, final int subId, final long remoteId, final long extraId) {
        mConvLocalId = convLocalId;
        mLocalId = localId;
        mSubId = subId;
        mRemoteId = remoteId;
        mExtraId = extraId;
        mConvRemoteId = convRemoteId;
    }

    @Override
    public void setImageResource(int resId) {
        // A resource id of 0 or less, or a missing photo view, leaves the photo unchanged.
        if (getPhotoImageView() != null && resId > 0) {
            getPhotoImageView().setRoundedCornerMode(true, mCornerRadius);
            getPhotoImageView().setOnClickListener(this);
            getPhotoImageView().setImageResource(resId);
        }
    }

    @Override
    public final void setItemSelected(boolean selected) {
        // Selecting inflates and shows the check box; deselecting leaves a missing box alone.
        CommonListCheckBox checkBox = getCheckBox(selected);
        if (!ViewUtil.isVisible(checkBox)) {
            return;
        }
        checkBox.setChecked(selected);
    }

    public final void setLoading(boolean loading) {
        if (getContext() instanceof SuperActivity) {
            SuperActivity activity = (SuperActivity) getContext();
            if (loading) {
                activity.showProgress(WwUtil.getString(StringRes.loading));
                // Schedules message 100 after 60 seconds; clearing the loading state removes it
                // before dismissing the progress.
                mHandler.sendEmptyMessageDelayed(100, 60000L);
            } else {
                mHandler.removeMessages(100);
                activity.dismissProgress();
            }
        }
    }

    @Override
    public void setLocationState(final boolean isMyLocation, final boolean loadingLocation, final boolean centerLocation) {
        mLocationMine = isMyLocation;
        mLocationLoadingOther = loadingLocation;
        mLocationCenter = centerLocation;
    }

    @Override
    public void setNewMessagePivot(boolean show) {
        // The pivot stub is inflated the first time it is shown; later calls only toggle its
        // visibility.
        if ((null == mNewMessagePivotStub) && show) {
            ViewStub newMessagePivotStub = (ViewStub) findViewById(IdRes.new_message_pivot_stub);
            if (null != newMessagePivotStub) {
                mNewMessagePivotStub = newMessagePivotStub.inflate();
            }
        }
        ViewUtil.setVisibility(mNewMessagePivotStub, show ? View.VISIBLE : View.GONE);

        if (show) {
            // Showing the pivot also forces the header visible and its new-message separator on;
            // hiding only turns off the separator of an existing header.
            ViewUtil.show(getHeaderView(true));
            if (ViewUtil.isVisible(getHeaderView(false))) {
                getHeaderView(true).setNewMessageSeperatorVisible(true);
            }
        } else if (null != getHeaderView(false)) {
            getHeaderView(false).setNewMessageSeperatorVisible(false);
        }
    }

    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        // Recorded so isInterceptTouch knows whether the row itself takes clicks.
        mHasClickListener = (null != listener);
        super.setOnClickListener(listener);
    }

    @Override
    public void setPhotoImage(final String headUrl, int defaultPhotoResId) {
        if (getPhotoImageView() != null) {
            getPhotoImageView().setRoundedCornerMode(true, mCornerRadius);

            // The click mask and listener follow canClickPhoto, and the long-click listener
            // follows canLongClickPhoto, so an @ is possible only where the photo is interactive.
            if (canClickPhoto()) {
                getPhotoImageView().setOnClickListener(this);
                getPhotoImageView().setDefaultClickedMask(true);
            } else {
                getPhotoImageView().setOnClickListener(null);
                getPhotoImageView().setDefaultClickedMask(false);
            }

            if (canLongClickPhoto()) {
                getPhotoImageView().setOnLongClickListener(this);
            } else {
                getPhotoImageView().setOnLongClickListener(null);
            }

            // A default resource below 1 falls back to the generic avatar.
            getPhotoImageView().setContact(headUrl, (defaultPhotoResId < 1) ? PhotoImageView.DEFAULT_AVATAR : defaultPhotoResId);
        }
    }

    @Override
    public void setSourceApp(final WwMessage.ExtraSourceApp srcApp, final long sourceId) {
        String appId = srcApp == null ? "" : srcApp.appid;

        // Types 253 and 254 leave the bottom bar untouched. For others the first matching source
        // wins: a remote app icon, the local assistant, content type 221 for the administrator,
        // then the two security source ids; otherwise the bar is hidden.
        int type = getType();
        if (type != 253 && type != 254) {
            if (null != srcApp && !TextUtils.isEmpty(srcApp.iconurl) && ViewUtil.setVisible(getBottomBar(true), true)) {
                // The local id is captured so an icon that arrives after the row was recycled to
                // another message is dropped.
                final long localId = mLocalId;
                ImageLoader.get().loadDrawable(getContext(), srcApp.iconurl, -1, 3,
                        new MainThreadRequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReadyAtMainThread(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, boolean isFirstResource) {
                                if ((localId == mLocalId) && (null != resource)) {
                                    getBottomBar(true).setContent(resource, srcApp.name);
                                }
                                return false;
                            }
                        });
            } else if (TextUtils.equals(appId, "YOUR_LOCAL_ASSISTANT_APP_ID") && ViewUtil.setVisible(getBottomBar(true), true)) {
                getBottomBar(true).setContent(DrawableRes.icon_local_assistant, WwUtil.getString(StringRes.local_assistant));
            } else if (mContentType == 221 && ViewUtil.setVisible(getBottomBar(true), true)) {
                getBottomBar(true).setContent(DrawableRes.icon_admin,
                        FlutterIntentFactory.get().ReplaceNameWithAdministrator(getContext().getString(StringRes.administrator)));
            } else if (isSecureMessageFlag() && (65538L == sourceId || 65537L == sourceId) && ViewUtil.setVisible(getBottomBar(true), true)) {
                getBottomBar(true).setContent(DrawableRes.icon_security, WwUtil.getString(StringRes.security_assistant));
            } else {
                ViewUtil.hide(getBottomBar(false));
            }
        }
    }

    @Override
    public void setStatus(int status) {
        mStatus = status;
        // A new status removes the state click; setCommonStatus and showSendFailedState add it
        // back for failures.
        if (null != getStateView(false)) {
            getStateView(false).setOnClickListener(null);
        }
    }

    @Override
    public void setTime(final String time) {
        // An empty time only clears the text of an existing header, without inflating one.
        if (TextUtils.isEmpty(time)) {
            if (null != getHeaderView(false)) {
                getHeaderView(false).setTimeDescription(time);
            }
        } else {
            ViewUtil.show(getHeaderView(true));
            if (ViewUtil.isVisible(getHeaderView(false))) {
                getHeaderView(true).setTimeDescription(time);
            }
        }
    }

    public void setTitle(CharSequence title, CharSequence remarkName, int textType, boolean rightAlign, int titleColorResId) {
        // Hidden titles (own messages, non-text layouts) and empty titles hide the title view.
        if (!isTitleVisible() || TextUtils.isEmpty(title)) {
            ViewUtil.hide(getNewTitleView());
            return;
        }

        if (ViewUtil.setVisible(getNewTitleView(), true)) {
            // Type 1 shows title and remark, with the right text colored when a color is given.
            // Other types make the right color match the left and pass 0 to setText.
            if (textType == 1) {
                getNewTitleView().setText(title, StringUtil.nullToEmpty(remarkName), rightAlign);
                if (titleColorResId > 0) {
                    getNewTitleView().setRightTextColor(WwUtil.getColor(titleColorResId));
                }
            } else {
                getNewTitleView().setRightTextColor(getNewTitleView().getLeftTextColor());
                getNewTitleView().setText(title, 0, remarkName);
            }
        }
    }

    @Override
    public void setTitleSuffixIcon(int extraDrawableRes) {
        if (ViewUtil.isVisible(getNewTitleView())) {
            getNewTitleView().setRightRightDrawable(extraDrawableRes);
        }
    }

    @Override
    public void setUser(User user) {
        // The same instance is not reassigned.
        if (mUser == user) {
            return;
        }
        mUser = user;
    }

    public boolean isSharedHistory() {
        T messageItem = getMessageItem();
        // False with no item.
        return null != messageItem && messageItem.isSharedHistoryMessage();
    }

    public final void showRevokeMemberDialog() {
        List<DialogItem> items = new ArrayList<>();
        DialogItem revokeItem = new DialogItem(WwUtil.getString(StringRes.revoke_member_message), 0);
        // The hint under the revoke entry shows only until this dialog has been opened once.
        if (MeetingSettings.getInstance().getPreferences().getBoolean("first_revoke_member_s_message", true)) {
            long interval = getMaxRevokeNewIntervalForMinute();
            revokeItem.description = interval < 60L ?
                    WwUtil.formatString(StringRes.revoke_member_hint_minutes, Long.valueOf(interval)) :
                    WwUtil.formatString(StringRes.revoke_member_hint_hours, Long.valueOf(interval / 60L));
            revokeItem.descriptionColor = WwUtil.getColor(ColorRes.hint_text_color);
        }
        items.add(revokeItem);

        DialogHelper2.showListDialog(getContext(),
                        items,
                        1,
                        false,
                        WwUtil.getString(StringRes.revoke_member_message_title),
                        2,
                        new CustomListDialog.OnListItemClickListener() {
                            @Override
                            public void onListItemClick(DialogItem item) {
                                // Item id 0 is the revoke entry; any other id counts as cancel.
                                if (item.id != 0) {
                                    Statistics2.reportRealtime(78502974, "toolbar_more_recall_member_mes_cancel", 1);
                                } else {
                                    Statistics2.reportRealtime(78502974, "toolbar_more_recall_member_mes_recall", 1);
                                    ConversationItem convItem = getConversationItem();
                                    if (null != convItem) {
                                        if (convItem.isOwner()) {
                                            Statistics2.reportRealtime(78502974, "toolbar_more_recall_member_mes_recall_owner", 1);
                                        } else if (convItem.isAdmin()) {
                                            Statistics2.reportRealtime(78502974, "toolbar_more_recall_member_mes_recall_admin", 1);
                                        }
                                    }

                                    // The admin revoke is sent only when the account is ready;
                                    // progress is shown for the request and dismissed in its
                                    // callback.
                                    if (AccountManager2.isReady()) {
                                        WwLog.debug(TAG, "showRevokeByAdmin ManagerRevokeMessage", getMessageID());
                                        SuperActivity.showProgress(getContext(), "");
                                        ConversationService.getService()
                                                .ManagerRevokeMessage(getMessage(), new IRevokeMessageCallback() {
                                                    @Override
                                                    public void onResult(int errorCode, Message message) {
                                                        SuperActivity.dismissProgress(getContext());
                                                        WwLog.debug(TAG, "showRevokeByAdmin ManagerRevokeMessage onResult errorCode", errorCode);
                                                    }
                                                });
                                    }
                                }
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        Statistics2.reportRealtime(78502974, "toolbar_more_recall_member_mes_cancel", 1);
                    }
                });

        // The first-time flag is cleared when the dialog opens, whatever the user then picks.
        MeetingSettings.getInstance().getPreferences().putBoolean("first_revoke_member_s_message", false);
    }

    /**
     * Runs for a failed message after the sensitive-word check. A limited response stops silently.
     * When no forward file check is needed, the resend-or-delete dialog opens directly; otherwise
     * a file check runs first and opens it on a pass.
     */
    public final void checkMessageLimitAndRevoke(final MessageItem messageItem) {
        WwMessageLimit.MessageLimitResp resp = MessageLimitChecker.getInstance().check(getConversationItem(), null, messageItem, true);

        if (MessageLimitService.getService().isLimitOrDoubleConfig(resp.code)) {
            return;
        }

        if (!FileCheckUtil.needsForwardCheck(mConvLocalId, null, FileCheckCache.needsCheck(messageItem), getConversationItem().isExternal(), messageItem)) {
            showSendFailedDialog(messageItem);
            return;
        }

        FileCheckResult fileCheckResult = FileCheckCache.createResult(mLocalId, "", true);
        // Marked as a forward when the row's content type is a forwarded-messages type.
        fileCheckResult.isForwardMessage = FileCheckService.getService().isMessageForward(mContentType);
        if (mRevokeListener != null) {
            // The previous callback is unregistered so an old check can no longer open a dialog
            // for this row.
            FileCheckListenerRegistry.getInstance().unregister(mRevokeListener);
            mRevokeListener = null;
        }
        if (mRevokeListener == null) {
            mRevokeListener = new FileCheckCallback() {
                @Override
                public void onResult(boolean passed) {
                    // The callback unregisters itself on its first result, so it fires once.
                    FileCheckListenerRegistry.getInstance().unregister(this);
                    if (passed) {
                        showSendFailedDialog(messageItem);
                    }
                }

                @Override
                public void onToast(int toastId) {
                    FileCheckDialogs.showToastDialog(checkResult, true, toastId, getFileCheckDialogListener());
                }
            };
            mRevokeListener.setCheckResult(fileCheckResult);
        }
        // The check result is attached to the callback before the check starts, so onToast can use
        // it.
        FileCheckCache.getInstance().check(fileCheckResult, true, mRevokeListener);
    }

    public final void addReferenceMenu(DialogHelper2.MenuBuilder menuBuilder) {
        if (isEditable()) {
            menuBuilder.addItem(DrawableRes.menu_reference, WwUtil.getString(StringRes.reference), this::sendReferenceOperation);
        }
    }

    public final void checkSensitiveWords() {
        // Nothing happens while the message is still sending.
        if (isSending()) {
            return;
        }
        final T msg = getMessageItem();
        if (null == msg) {
            return;
        }

        final Message message = msg.getMessage();
        if (null != message) {
            // A sensitive match shows a tip with contact text that depends on private deployment
            // and stops there; otherwise the flow continues to the limit check.
            ConversationEngine.getService().CheckMessageMatchSensitiveWords(message.getInfo(),
                    new ICommonBooleanCallback() {
                        @Override
                        public void onResult(boolean sensitive) {
                            if (sensitive) {
                                DialogHelper.showMessageDialog(
                                        getContext(),
                                        null,
                                        WwUtil.formatString(
                                                StringRes.sensitive_words_tip,
                                                WwUtil.getString(WwUtil.isPrivateDeploy ?
                                                        StringRes.sensitive_words_contact_private_deploy :
                                                        StringRes.sensitive_words_contact)
                                        ),
                                        WwUtil.getString(StringRes.got_it),
                                        null
                                );
                            } else {
                                checkMessageLimitAndRevoke(msg);
                            }
                        }
                    });
        } else {
            // Without a Message object the sensitive-word check is skipped.
            checkMessageLimitAndRevoke(msg);
        }
    }

    public final void showSendFailedDialog(MessageItem messageItem) {
        if (null == messageItem) {
            return;
        }

        // An expired message cannot be resent, so only a delete confirmation is offered, worded
        // for image, video, forwarded or plain file messages.
        if (messageItem.isExpired()) {
            String fileTips = WwUtil.getString(StringRes.file_expired);
            if (messageItem.isImageMessage()) {
                fileTips = WwUtil.getString(StringRes.image_expired);
            } else if (messageItem.isVideoMessage()) {
                fileTips = WwUtil.getString(StringRes.video_expired);
            } else if (messageItem.isForwardMessage()) {
                fileTips = WwUtil.getString(StringRes.forward_message_expired);
            }
            DialogHelper.showConfirmDialog(
                    getContext(),
                    null,
                    TextUtils.concat(fileTips, WwUtil.getString(StringRes.expired_resend_suffix)),
                    WwUtil.getString(StringRes.delete),
                    WwUtil.getString(StringRes.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Deletes only on the positive button (-1).
                            if (which == -1) {
                                MessageManager.getInstance().deleteFailedMessage(mConvLocalId, mLocalId);
                            }
                        }
                    }
            );
        } else {
            // Encrypted sends that failed get their own resend label and dialog title.
            final boolean encryptSendFailed = messageItem.isEncryptMessageSendFail();
            final DialogHelper2.MenuBuilder menuBuilder = new DialogHelper2.MenuBuilder();
            menuBuilder.addTextItem(WwUtil.getString(encryptSendFailed ?
                            StringRes.encrypt_resend :
                            StringRes.resend),
                    new Runnable() {
                        @Override
                        public void run() {
                            resendMessage();
                        }
                    });
            menuBuilder.addItem(DrawableRes.menu_delete,
                    WwUtil.getString(StringRes.delete),
                    new Runnable() {
                        @Override
                        public void run() {
                            MessageManager.getInstance().deleteFailedMessage(mConvLocalId, mLocalId);
                        }
                    });
            DialogHelper.showListDialog(
                    getContext(),
                    encryptSendFailed ? WwUtil.getString(StringRes.encrypt_send_failed_title) : null,
                    menuBuilder.getTitles(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Positions follow the order items were added: 0 resends and 1
                            // deletes.
                            menuBuilder.perform(which);
                        }
                    }
            );
        }
    }

    public final void addRecallMenu(DialogHelper2.MenuBuilder builder, int[] operationTypes) {
        WwLog.debug(TAG, "[revoke_debug]", getClass().getSimpleName(), WwUtil.config.isManagerRevokeEnabled(), StringUtil.arrayToString(operationTypes));
        // Needs manager revoke enabled in the config, an internal and not cross-corp conversation,
        // 105 allowed or no list given, and canAdminRevoke. Passing null, as addRecallMenuDefault
        // does, skips the 105 check.
        if (WwUtil.config.isManagerRevokeEnabled()
                && !getConversationItem().isExternal() && !getConversationItem().isCrossCorp()
                && (operationTypes == null || WwUtil.containsInt(operationTypes, 105))
                && canAdminRevoke()) {
            WwLog.debug(TAG, "[revoke_debug]", getClass().getSimpleName(), "add\uff01");
            // The entry opens showRevokeMemberDialog rather than revoking at once.
            builder.addItem(DrawableRes.menu_revoke,
                    WwUtil.getString(StringRes.revoke),
                    new Runnable() {
                        @Override
                        public void run() {
                            Statistics2.reportRealtime(78502974, "toolbar_more_recall_member_mes_click", 1);
                            showRevokeMemberDialog();
                        }
                    });
        }
    }

    /**
     * Fills the selector intent with extras for the content type and starts a contact selector for
     * result under requestCode. Document, cloud-disk folder and tracked-file messages first fetch
     * forward parameters asynchronously and return early; the rest start the selector at the end.
     */
    public final void forwardMessage(final long subIndex, final int requestCode, MessageItem msg, Intent spIntent) {
        // A caller's intent is reused, so its extras are kept and extended.
        final Intent intent = (null == spIntent) ? new Intent() : spIntent;
        Bundle bundle = new Bundle();
        // The sub index (-1 for the whole message) is wrapped in the saved-data bundle.
        bundle.putLong("select_extra_key_select_sub_index", subIndex);
        intent.putExtra("select_extra_key_key_saved_data", bundle);

        final int contentType = getContentTypeSafely();
        final T messageItem = getMessageItem();

        // Content type 7 forwards by URL. Types 14, 19 and 48 forward by file id joined to the
        // encoded AES key with a comma, plus size and file encryption keys.
        if ((contentType == 7 || contentType == 14 || contentType == 19 || contentType == 48) && (null != messageItem)) {
            if (contentType == 7) {
                intent.putExtra("select_extra_key_forward_single_pic_msg_url", messageItem.getUrl());
            } else {
                String url = messageItem.getFileId() + "," + StringUtil.bytesToString(ByteCipher.encode(messageItem.getmAesKey(), 2));
                intent.putExtra("select_extra_key_forward_single_pic_msg_size", messageItem.getFileSize());
                intent.putExtra("select_extra_key_forward_single_pic_msg_url", url);
                intent.putExtra("select_extra_key_forward_single_pic_encrypt_enkey", messageItem.getFileEncryptKey());
                intent.putExtra("select_extra_key_forward_single_pic_encrypt_randomkey", messageItem.getFileRandomKey());
                intent.putExtra("select_extra_key_forward_single_pic_encrypt_sessionid", messageItem.getFileSessionId());
            }
        }

        // Link messages that parse as a WeAppMessage carry thumb data. SaaS items send the string
        // AES key as bytes and other items the local thumb key.
        if (contentType == 78) {
            WeAppMessageProto.WeAppMessage weAppMessage = LinkMessageConverter.parseWeAppMessage(messageItem.getLinkMessage());
            if (null != weAppMessage) {
                intent.putExtra("select_extra_key_forward_wxa_thumb_url", weAppMessage.thumbUrl);
                intent.putExtra("select_extra_key_forward_wxa_thumb_file_id", weAppMessage.thumbFileId);
                intent.putExtra("select_extra_key_forward_wxa_thumb_size", weAppMessage.thumbSize);
                intent.putExtra("select_extra_key_forward_wxa_thumb_aes_key",
                        messageItem.isSaas() ? weAppMessage.thumbAESKey.getBytes() : weAppMessage.localThumbAESKey);
                intent.putExtra("select_extra_key_forward_wxa_title", weAppMessage.appName);
                intent.putExtra("select_extra_key_forward_is_wxa", true);
                intent.putExtra("select_extra_key_forward_is_saas", messageItem.isSaas());
            }
        }

        // Content type 570 is flagged as a drive item with the external-folder tip shown.
        if (contentType == 570) {
            intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            intent.putExtra("select_extra_key_is_wedrive", true);
        }

        // An explicit message wins over the row's item; the chosen message is prepared in the
        // cache before forwarding.
        final MessageItem selectedMsg = (null == msg) ? getMessageItem() : msg;
        MessageCacheManager.getInstance().prepareForward(selectedMsg);
        final CharSequence forwardSummary = null != selectedMsg ? selectedMsg.getBaseForwardSummary() : "";
        // An empty summary is replaced by one generated from the row's item.
        final CharSequence baseForwardSummary = TextUtils.isEmpty(forwardSummary) ?
                MessageItem.generateForwardSingleMessageSummaryForMulti(mConvLocalId, getMessageItem()) :
                forwardSummary;
        WwLog.debug(TAG, "summary: ", baseForwardSummary);

        if (selectedMsg instanceof LinkMessageItem) {
            final LinkMessageProto.LinkMessage linkMessage = ((LinkMessageItem) selectedMsg).getMessageEntity();
            // Document links on the fast-authorization path get doc-permission forwarding. A
            // message without a thumb first fetches a share URL, then the forward parameters, and
            // only then starts the selector.
            if (LinkMessageConverter.isDocLink(linkMessage) || LinkMessageConverter.isTcntDocLink(linkMessage)) {
                final WwRichmessage.TcntDocumentMessage docMsg = LinkMessageConverter.isDocLink(linkMessage)
                        ? LinkMessageConverter.parseDocMessage(linkMessage)
                        : LinkMessageConverter.parseTcntDocMessage(linkMessage);

                if (null != docMsg && CollectUrlChecker.get().shouldFastAuthorization(docMsg.docType, StringUtil2.toStr(linkMessage.linkUrl))) {
                    if (docMsg.isThumbMsg != 1) {
                        // Whether the user created the document changes how the share URL is
                        // requested.
                        boolean isDocCreator = docMsg.creatorId == AccountManager3.get().getCurrentVid();
                        final String docId = StringUtil2.toStr(docMsg.docId);
                        String shareCode = StringUtil2.toStr(docMsg.docShareCode);

                        CollectUrlChecker.get().getShareUrl(isDocCreator, docId, shareCode, new ShareUrlCallback() {
                            @Override
                            public void onGetShareUrl(final int result, final String shareUrl, final String shareTitle, final String shareSummary, final String thumbUrl) {
                                final DocForwardParams forwardParam = new DocForwardParams();
                                forwardParam.docCreatorVid = docMsg.creatorId;
                                forwardParam.docId = docId;
                                forwardParam.docTitle = StringUtil2.toStr(docMsg.title);
                                forwardParam.thumbUrl = thumbUrl;
                                forwardParam.docType = docMsg.docType;

                                CollectUrlChecker.get().getDocForwardParams(forwardParam, new IOnDocForwardParamsReady() {
                                    @Override
                                    public void onReady(DocForwardParams readyParams) {
                                        // On success (result 0) the parsed document message is
                                        // marked as a thumb message and given the thumb URL before
                                        // the selector starts.
                                        if (result == 0) {
                                            docMsg.isThumbMsg = 1;
                                            docMsg.docThumbUrl = StringUtil.stringToBytes(thumbUrl);
                                        }

                                        ISelectFactory factory = ContactChooseService.get();
                                        Intent transferIntent = factory.obtainSelectForDocPermissionMsgForward(
                                                getActivity(), 1, 102, "", mConvLocalId, mLocalId,
                                                String.valueOf(mSubId), "", "", intent, 0, readyParams);
                                        ((Activity) getContext()).startActivityForResult(transferIntent, requestCode);
                                    }
                                });
                                Statistics2.report(78502618, "forward_press", 1);
                            }
                        });
                        return;
                    }

                    // The message already has a thumb, so its stored thumb URL is used directly.
                    final String docId = StringUtil2.toStr(docMsg.docId);
                    StringUtil2.toStr(docMsg.docShareCode);
                    final DocForwardParams forwardParam = new DocForwardParams();
                    forwardParam.docCreatorVid = docMsg.creatorId;
                    forwardParam.docId = docId;
                    forwardParam.docTitle = StringUtil2.toStr(docMsg.title);
                    forwardParam.thumbUrl = StringUtil2.toStr(docMsg.docThumbUrl);
                    forwardParam.docType = docMsg.docType;

                    CollectUrlChecker.get().getDocForwardParams(forwardParam, new IOnDocForwardParamsReady() {
                        @Override
                        public void onReady(DocForwardParams readyParams) {
                            ISelectFactory factory = ContactChooseService.get();
                            Intent transferIntent = factory.obtainSelectForDocPermissionMsgForward(
                                    getActivity(), 1, 102, "", mConvLocalId, mLocalId,
                                    String.valueOf(mSubId), "", "", intent, 0, readyParams);
                            ((Activity) getContext()).startActivityForResult(transferIntent, requestCode);
                        }
                    });
                    return;
                }
            }

            // Collection links are flagged as drive items with the external-folder tip.
            if (MessageHelper.get().isCollectionMsg(linkMessage)) {
                intent.putExtra("select_extra_key_is_wedrive", true);
                intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            }
        }

        if (selectedMsg != null && FileCheckService.getService().isMessageForward(selectedMsg.getContentType())) {
            ForwardMessageProto.ForwardMessages messages = null;
            try {
                // If parsing fails, messages stays null and that null goes to the contact-filter
                // check.
                messages = ForwardMessageProto.ForwardMessages.parseFrom(selectedMsg.getMessage().getInfo().content);
            } catch (InvalidProtocolBufferNanoException e) {
                WwLog.debug(TAG, "forwardMessage error", e);
            }
            if (MessageHelper.get().isMergeForwardMessagesNeedFilterOutContact(messages)) {
                intent.putExtra("select_extra_key_is_wedrive", true);
                intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            }
        }

        ICrossDeployUtil crossDeployUtil = ForwardIntentHelper.get();
        long conversationId = selectedMsg.getConversationID().getLocalId();
        int selectedContentType = selectedMsg.getContentType();
        // The cross-deploy helper may adjust the intent for the chosen message's conversation and
        // content type.
        crossDeployUtil.modifySelectIntentForMessageForward(conversationId, selectedMsg, selectedContentType, intent);

        if (WwUtil.config.isQyDiskEnabled() && messageItem instanceof LinkMessageItem) {
            LinkMessageItem linkItem = (LinkMessageItem) messageItem;
            // Cloud-disk folder links forward as a folder with doc permission. A parse failure
            // only logs and still returns without starting a selector.
            if (LinkMessageConverter.isQyDiskFileLink(linkItem.getMessageEntity())) {
                WwRichmessage.QyDiskFileMessage qyDiskFileMsg = linkItem.getMessageEntity()
                        .getExtension(LinkMessageProto.qYDISKFILEMESSAGE);
                try {
                    QyDiskProto.FileItem folderFile = QyDiskProto.FileItem.parseFrom(qyDiskFileMsg.fileItem);
                    DocForwardParams forwardParam = new DocForwardParams();
                    forwardParam.fileId = StringUtil2.toStr(folderFile.fileId);
                    forwardParam.docTitle = StringUtil2.toStr(folderFile.name);
                    forwardParam.docCreatorVid = folderFile.createrVid;
                    forwardParam.isFolder = true;

                    CollectUrlChecker.get().getDocForwardParams(forwardParam, new IOnDocForwardParamsReady() {
                        @Override
                        public void onReady(DocForwardParams readyParams) {
                            intent.putExtra("select_extra_key_forward_is_doc_permission", true);
                            intent.putExtra("select_extra_key_forward_doc_permission_msg", readyParams);
                            ISelectFactory factory = ContactChooseService.get();
                            Intent forwardResultIntent = factory.obtainSelectForMsgForward((Activity) getContext(), 1,
                                    mConvLocalId, mLocalId, String.valueOf(mSubId), "", baseForwardSummary, intent, 0, 0);
                            ((Activity) getContext()).startActivityForResult(forwardResultIntent, requestCode);
                        }
                    });
                } catch (InvalidProtocolBufferNanoException e) {
                    CrashLog.error(TAG, "forward folder parse fileitem error");
                }
                return;
            }
        }

        // Files are forwarded with doc permission when file tracing is supported, and cloud-disk
        // files when the cloud disk is enabled. The creator is set to the current user.
        if ((MessageHelper.get().isSupportFileTracing() && MessageItem.isFileMessage(getContentTypeSafely()))
                || (WwUtil.config.isQyDiskEnabled() && MessageHelper.get().isQyDiskFile(getContentTypeSafely()))) {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(selectedMsg.getMessageInfo());
            DocForwardParams forwardParam = new DocForwardParams();
            forwardParam.docId = "";
            forwardParam.docCreatorVid = AccountManager3.get().getCurrentVid();
            forwardParam.docTitle = StringUtil.bytesToString(fileMessage.fileName);
            forwardParam.thumbUrl = "";
            forwardParam.isFile = true;
            // Only cloud-disk files carry a file id, decoded as UTF-8 from the file message's
            // extra bytes.
            if (MessageHelper.get().isQyDiskFile(getContentTypeSafely())) {
                WwLog.info(TAG, "ww306_support_file_tracing fileId",
                        forwardParam.fileId = StringUtil.decodeUtf8(fileMessage.extra));
            }

            CollectUrlChecker.get().getDocForwardParams(forwardParam, new IOnDocForwardParamsReady() {
                @Override
                public void onReady(DocForwardParams readyParams) {
                    intent.putExtra("select_extra_key_forward_is_doc_permission", true);
                    intent.putExtra("select_extra_key_forward_doc_permission_msg", readyParams);
                    ISelectFactory factory = ContactChooseService.get();
                    Intent forwardResultIntent = factory.obtainSelectForMsgForward((Activity) getContext(), 1,
                            mConvLocalId, mLocalId, String.valueOf(mSubId), "", baseForwardSummary, intent, 0, 0);
                    ((Activity) getContext()).startActivityForResult(forwardResultIntent, requestCode);
                }
            });
            return;
        }

        // Content type 594 limits the selector to one filter type, keeps the outside-friend header
        // and adds tips for external folders and feedback rooms.
        if (selectedMsg.getContentType() == 594) {
            intent.putExtra("extra_key_item_filter_type", 64);
            intent.putExtra("select_extra_key_corp_only_mode_hide_out_friend_header", false);
            intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
            intent.putExtra("select_extra_key_intercept_click_out_friend_folder_tips", WwUtil.getString(StringRes.forward_wiki_external_folder_tip));
            intent.putExtra("select_extra_key_intercept_click_feedback_room_for_voip_tips", WwUtil.getString(StringRes.forward_wiki_feedback_room_tip));
        }

        // The default path starts the selector right away with the summary computed above.
        Intent forwardResultIntent = ContactChooseService.get()
                .obtainSelectForMsgForward((Activity) getContext(), 1, mConvLocalId, mLocalId,
                        String.valueOf(mSubId), "", baseForwardSummary, intent, 0, 0);
        ((Activity) getContext()).startActivityForResult(forwardResultIntent, requestCode);
    }

    public final void reportOperation105() {
        // Posts operation 105 with no payload; navigateToProfile uses it for restricted
        // conversations.
        WwUtil.getEventBus().post("event_topic_message_item_operation", 105, 0, getContext().hashCode(), null);
    }

    public final void addPinMenu(DialogHelper2.MenuBuilder menuBuilder) {
        // Adds nothing unless pin is enabled in the config and canShowAction holds; the entry pins
        // or unpins depending on whether this message is already pinned.
        if (!WwUtil.config.isPinMessageEnabled()) {
            return;
        }
        if (canShowAction()) {
            if (!hasPinnedMessage()) {
                menuBuilder.addItem(DrawableRes.menu_pin, WwUtil.getString(StringRes.pin_message), this::onPinClick);
            } else {
                menuBuilder.addItem(DrawableRes.menu_unpin, WwUtil.getString(StringRes.unpin_message), this::onUnpinClick);
            }
        }
    }

    public final void addTodoMenu(DialogHelper2.MenuBuilder menuBuilder) {
        // The base canTranslate returns false, so these entries appear only in subclasses that
        // enable it and only when translation is enabled in the config. The label follows
        // hasTranslation.
        if (canTranslate() && WwUtil.config.isTranslateEnabled()) {
            if (hasTranslation()) {
                menuBuilder.addItem(DrawableRes.menu_hide_translation,
                        WwUtil.getString(StringRes.hide_translation),
                        new Runnable() {
                            @Override
                            public void run() {
                                onHideTranslationClick();
                            }
                        });
            } else {
                menuBuilder.addItem(DrawableRes.menu_translate,
                        WwUtil.getString(StringRes.translate),
                        new Runnable() {
                            @Override
                            public void run() {
                                onTranslateClick();
                            }
                        });
            }
        }
    }

    /**
     * Order matters: types first, then inflation (which calls subclass getters before subclass
     * fields are set), the onInit hook, the handler, and finally listener binding on the inflated
     * click target. mHandler is still null during inflateContent and onInit.
     */
    public MessageListBaseItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the default radius of 5 is kept and no resource is read.
        if (!isInEditMode()) {
            mCornerRadius = WwUtil.getDimensionPixelSize(DimenRes.avatar_corner_radius);
        }

        initTypes();
        inflateContent(LayoutInflater.from(context));
        onInit();
        initHandler(context, attrs);
        initView();
    }

    @Override
    public void setTime(long sendTime, long lastTime) {
        // The send time drives revoke expiry; the second value is only stored.
        mFirstTime = sendTime;
        mSecondTime = lastTime;
    }

    @Override
    public void setTitle(CharSequence title, CharSequence remarkName, boolean rightAlign, int titleColorResId) {
        setTitle(title, remarkName, 1, rightAlign, titleColorResId);
    }

    public void setTitle(CharSequence title) {
        // The single-argument form uses the plain title view; the others use the ellipsizing view.
        if (!isTitleVisible() || TextUtils.isEmpty(title)) {
            ViewUtil.hide(getTitleView());
            return;
        }
        if (ViewUtil.setVisible(getTitleView(), true)) {
            getTitleView().setText(title);
        }
    }

    public void setTitle(CharSequence title, CharSequence remarkName) {
        if (!isTitleVisible() || TextUtils.isEmpty(title)) {
            ViewUtil.hide(getNewTitleView());
            return;
        }

        if (ViewUtil.setVisible(getNewTitleView(), true)) {
            getNewTitleView().setText(title, StringUtil.nullToEmpty(remarkName));
        }
    }

    private void handleFileCheckResult(boolean passed, String toast) {
        // The toast text is not used; only the pass or fail result picks the hook.
        if (!passed) {
            onReviewResultFailed();
        } else {
            onLoadingEnd();
        }
    }

    /** What a click on the content does once its review check passes (a card row opens what it shows). */
    public void onLoadingEnd() {
    }

    public static final boolean isCrossNetworkLimited(final MessageItem item) {
        return MessageItem.isCrossNetworkLimited(item);
    }

    private static String getCalendarString() {
        return WwUtil.getString(StringRes.calendar);
    }

    public static String getMultiSelectString() {
        return WwUtil.getString(StringRes.multi_select);
    }

    private static String getTodoString() {
        return WwUtil.getString(StringRes.todo);
    }

    private void revokeMessageItemNow(final MessageItem message) {
        // No callback is passed, so only the toast and the bus events report the result.
        revokeMessageItem(message, null);
    }

    public void onInit() {
    }

    public boolean isPinSupported() {
        return true;
    }

    public final void setMultiSelectFlag(final boolean flag) {
        // true sends flag 1 (select this message) and false sends flag 0.
        sendOperationWithType(flag ? 1 : 0);
    }

    public final boolean canDelete() {
        // Delete shows exactly when revoking one's own message is not allowed.
        return !canRevokeOwn();
    }

    public final boolean hasPinnedMessage() {
        // Asks the conversation service for a top message matching this message; a non-null answer
        // means it is pinned.
        return ConversationService.getService().GetTopMessageByModelMessage(getConversationItem().getConversation(), getMessage())
                != null;
    }

    public boolean canCollect() {
        return false;
    }

    public final boolean isDisplayed() {
        // Tests whether this local id is in the displayed set given by setDisplayedMessage.
        return WwUtil.containsLong(mDisplayedMessageIds, mLocalId);
    }

    public void onPinClick() {
        sendPinOperation();
    }

    public boolean isTitleVisible() {
        // Titles appear only on others' messages in the text layout.
        return !isLoginUserFlag() && getLayoutResId() == ViewIds.LAYOUT_TYPE_TEXT;
    }

    public void onCalendarClick() {
        createTodoFromMessage();
    }

    public boolean canMultiSelect() {
        return true;
    }

    public boolean onClickOther(View view) {
        return false;
    }

    public final boolean isNavigateProfileAllowed() {
        return !isAnonymous();
    }

    public void initHandler(final Context context, final AttributeSet attrs) {
        // Messages 100 and 101 go through handleMessage on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    public void onCopyClick() {
        copyMessageAction();
    }

    public void onDeleteClick() {
        showDeleteDialog();
    }

    public final boolean canRevokeOwn() {
        // false means revoking as the sender, so isRevokeable accepts other types only for
        // outgoing messages.
        return canRevoke(false);
    }

    public final void initTypes() {
        // This array fixes the display order of the float menu; buildMoreMenu does not use the
        // order of getMoreOperationTypes.
        mMoreOperationTypes = new int[]{100, 113, 110, 122, 101, 108, 102, 111, 112, 105, 999, 114, 127, 106, 120, 107, 109, 115, 125};
    }

    public void onCollectClick() {
    }

    public void onForwardClick() {
        forwardCurrentMessage();
    }

    public boolean canForwardToDisk() {
        return FlutterIntentFactory.get().isCanForwardToCloudDisk(getMessageItem()) && !isCrossNetworkLimitedMessage();
    }

    public boolean isMoreMenuEnabled() {
        // Debug builds and developer mode show the menu whatever the mask says.
        return MessageItem.enableDownload(mExtraStateValue) || WwUtil.isDebug || FeatureSwitch2.devMode.get().booleanValue();
    }

    public void onReviewResultFailed() {
    }

    public boolean canTranslate() {
        return false;
    }

    public final boolean isRobotConv() {
        return ConversationEngine.getInstance().isRobotConversation(mConvLocalId);
    }

    public void onMultiSelectClick() {
        setMultiSelectFlag(true);
    }

    public void onReferenceClick() {
        sendReferenceOperation();
    }

    public void onSelectionChanged() {
    }

    public void onForwardToDiskClick() {
    }

    public View getClickTarget() {
        // Subclasses may return another view or null; null disables the content listeners in
        // initView.
        return getContentView();
    }

    public final boolean isClickableFlag() {
        return false;
    }

    public void onHideTranslationClick() {
    }

    public final boolean isInterceptTouch() {
        // In edit mode, with long click disabled, or while the row has its own click listener, the
        // row takes touches itself through onInterceptTouchEvent.
        return mIsEditMode || !mEnableLongClick || mHasClickListener;
    }

    public void onShareClick() {
    }

    public int getLayoutResId() {
        return 0;
    }

    public void onTranslateClick() {
    }

    public int getContentLayoutResId() {
        return 0;
    }

    public void onUnpinClick() {
        reportMessageOperation114();
    }

    public final View getContentView() {
        return mContentView;
    }

    public boolean isLocationMine() {
        return mLocationMine;
    }

    public void showBigText(Context context, MessageID messageId, CharSequence text) {
        ShowBigTextActivity.start(context, text, -1, messageId, canFavorite());
    }

    @Override
    public void onItemBound(final ConversationItem convItem, final MessageItem msgItem) {
    }

    public int getMaxWidth() {
        return sMaxWidth;
    }

    public boolean isLocationOther() {
        return mLocationLoadingOther;
    }

    public int getMarginOffset() {
        return mMarginOffset;
    }

    public boolean isLocationCenter() {
        return mLocationCenter;
    }

    public int getFixedWidth() {
        return 0;
    }

    public boolean isFullWidth() {
        return false;
    }

    public final boolean isCrossNetworkLimitedMessage() {
        return MessageItem.isCrossNetworkLimited(getMessageItem());
    }

    public Activity getActivity() {
        // A context that is not an Activity makes the cast throw, which is caught and gives null.
        try {
            return (Activity) getContext();
        } catch (Throwable e) {
            return null;
        }
    }

    public int getBackgroundResourceId() {
        // Returns the stored id, so in the base onSetBackground leaves it unchanged.
        return mBackgroundResId;
    }

    public View getBackgroundView() {
        return null;
    }

    public final ConversationItem getConversationItem() {
        return ConversationEngine.getInstance().getConversationItem(mConvLocalId);
    }

    public List<View> getHighlightViews() {
        return new ArrayList<>();
    }

    public long getMaxRevokeNewIntervalForMinute() {
        // The configured revoke limit in minutes; the revoke tips and isSendExpired use it.
        return WwUtil.config.getMaxRevokeMinutes();
    }

    public String getOnCalendarAddSubject() {
        return PreviewTextUtil.INSTANCE.stripFormat(getMessageItem().getPreviewContent()).toString();
    }

    public final Object getSavedData() {
        // Saved data is keyed by local id; setMessageSavedDataDelegate must have run before this
        // and setSavedData.
        return mSavedDataDelegate.get(mLocalId);
    }

    public final long getSendElapseTime() {
        // The absolute value keeps the elapsed time positive even when the server clock is behind
        // the send time.
        return Math.abs(ConversationEngine.getServerTime() - mFirstTime);
    }

    public View getTranslateHighlightView() {
        return null;
    }

    @Override
    public abstract int getType();

    @Override
    public boolean handleMessage(final android.os.Message msg) {
        int what = msg.what;
        return false;
    }

    public boolean isGroupSettingShown() {
        // Restricted conversation and a message not sent by the user.
        return hasTopMessage() && !isLoginUserFlag();
    }

    public final boolean isLoginUserFlag() {
        // Compares the sender id with the logged-in user through MessageItem.
        return MessageItem.isLoginUser(mSenderId);
    }

    public boolean canLongClickPhoto() {
        // Long click on a photo needs another sender, an interactive conversation, and a clickable
        // photo or a robot conversation.
        return !isLoginUserFlag() && ConversationEngine.getInstance().isInteractive(mConvLocalId)
                && (isRobotConv() || canClickPhoto());
    }

    public void showMoreMenuDefault() {
        // The message is fetched with app info asynchronously before the debug page opens.
        ConversationService.getService().GetMessageWithAppInfo(getMessage(), this::showDebugInfo);
    }

    public void openMoreMenu() {
        showMoreMenu(null);
    }

    public void copyMessageAction() {
        StatisticsUtil.report(78502618, "copy_right_mouse", 1);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // When intercepting, children never see the gesture and onTouchEvent decides the result.
        return isInterceptTouch() || super.onInterceptTouchEvent(ev);
    }

    public final boolean isFailedStatus() {
        // Status 3 (failed); setEditMode lets failed messages enter edit mode too.
        return 3 == mStatus;
    }

    public final boolean showMenu(View anchor, DialogHelper2.MenuBuilder menuBuilder) {
        return showFloatMenu(anchor, menuBuilder, null);
    }

    public final boolean isSending() {
        return 1 == mStatus;
    }

    public boolean isSent() {
        return 2 == mStatus;
    }

    @Override
    public void setContentType(int contentType) {
        mContentType = contentType;
    }

    @Override
    public void setConvType(int convType) {
        mConvType = convType;
    }

    @Override
    public void setDisplayedMessage(Collection<Long> displayedIds) {
        mDisplayedMessageIds = displayedIds;
    }

    @Override
    public void setEnableLongClick(boolean enabled) {
        mEnableLongClick = enabled;
    }

    @Override
    public void setExtraContentType(int type) {
        mExtraContentType = type;
    }

    public final void setMessageItem(MessageItem item) {
        mMessageItemCache = item;
    }

    public void setMessageSavedDataDelegate(final MessageSavedDataDelegate delegate) {
        mSavedDataDelegate = delegate;
    }

    @Override
    public void setMessagetType(final int type) {
        mMessageItemType = type;
    }

    public final void setSavedData(final Object data) {
        mSavedDataDelegate.put(mLocalId, data);
    }

    @Override
    public void setSenderId(long senderId) {
        mSenderId = senderId;
    }

    public void setVoiceUnRead(boolean unRead) {
    }

    public final void forwardCurrentMessage() {
        // Sub index -1 forwards the whole message, under request code 102.
        forwardMessageWithOp(-1L, 102, getMessageItem());
    }

    public boolean isSupportMoreMenu() {
        return false;
    }

    public final void forwardSubMessage(long subIndex) {
        forwardMessageWithOp(subIndex, 102, getMessageItem());
    }

    public boolean isSecureMessageFlag() {
        return true;
    }

    public final void addRecallMenuDefault(DialogHelper2.MenuBuilder menuBuilder) {
        addRecallMenu(menuBuilder, null);
    }

    public final void forwardMessageWithOp(long subIndex, int requestCode, MessageItem item) {
        forwardMessage(subIndex, requestCode, item, null);
    }

    public boolean isMultiSelectSupported() {
        // The user's own messages are eligible only once sent, and a server send failure or an
        // item that disallows it rules the message out.
        return !isServerSendFailed() && (!isLoginUserFlag() || isSent()) && (null != getMessageItem())
                && getMessageItem().isSupportMultiSelect();
    }

    public boolean isClickEnabled() {
        // Regular clicks use the same flag as long clicks, so setEnableLongClick(false) turns off
        // both.
        return mEnableLongClick;
    }

    public final void forwardMessageWithIntent(Intent intent) {
        forwardMessage(-1L, 102, getMessageItem(), intent);
    }

    public boolean isLongClickEnabled() {
        return mEnableLongClick;
    }

    public void reportCollectOperation() {
        StatisticsUtil.report(78502618, "collect_right_mouse", 1);
    }

    /**
     * Menu item that also carries the Runnable run by showFloatMenu's click listener.
     */
    public static class FloatMenuItem extends CommonFloatMenuView.Companion.MenuItem {
        public Runnable action;

        public FloatMenuItem() {
        }
    }

    /**
     * CONTENT_VIEW is the stub id, and FOOTER_VIEW is the id the inflated content gets in
     * inflateContent.
     */
    public interface ViewIds {
        int PHOTO_VIEW = IdRes.photo;
        int INFO_VIEW = IdRes.info_view;
        int STATE_VIEW = IdRes.state_view;
        int NEW_TITLE_VIEW = IdRes.title_view;
        int HEADER_VIEW = IdRes.header_view;
        int CONTENT_VIEW = IdRes.content_stub;
        int FOOTER_VIEW = IdRes.content_view;
        int LAYOUT_TYPE_TEXT = LayoutRes.message_item_text;
        int LAYOUT_TYPE_CARD = LayoutRes.message_item_card;
        int LAYOUT_TYPE_OTHER = LayoutRes.message_item_other;
    }

    // ---- members the card rows override (MessageListGroupNotificationBaseItemView)

    /** The list binds a row through here: the item becomes the row's item, then the row's onItemBound. */
    public void bindItem(ConversationItem convItem, MessageItem msgItem) {
        // A null item keeps the previously cached one, but onItemBound still runs.
        if (msgItem != null) {
            setMessageItem(msgItem);
        }
        onItemBound(convItem, msgItem);
    }

    /** The row's content view (null before its content layout is inflated). */
    public View contentView() {
        // Same value as getContentView, also available to card rows.
        return getContentView();
    }

    /** Whether the row's text can be selected in place. */
    public boolean isSelectable() {
        return false;
    }

    /** The row leaves the screen (to be bound again later). */
    public void onRecycle() {
    }

    public boolean isNotExternalConversation() {
        // True also when the conversation cannot be resolved.
        return !isExternalGroupConversation();
    }

    /** Whether the row can be swiped (to quote it). */
    public boolean isSwipeable() {
        return false;
    }

    /** Copies the row's summary; a row with a summary of its own says so. */
    public void logSummaryAndReport() {
    }

    /** The widest the row's content may be drawn (px). */
    public int getContentMaxWidth() {
        // Defaults to the shared max width that computeMaxWidth derives.
        return getMaxWidth();
    }

    // Touch and gestures on the content: a row consumes none by default.

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    public boolean onDown(MotionEvent event) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
        return false;
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onFling(MotionEvent first, MotionEvent event, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }

    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }
}
