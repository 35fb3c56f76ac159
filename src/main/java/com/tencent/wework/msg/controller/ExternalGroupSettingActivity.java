/*
 * Builds the group settings screen for external customer groups on top of GroupSettingActivity,
 * mostly by overriding its hooks. The scroll layout is pulled up under a padded header that holds
 * the group name row and the invite QR row. The scroll offset is tracked so the top bar shows the
 * name and QR button only after the header has almost scrolled away. The auto-reply robot,
 * anti-spam and room template rows are recomputed on resume, on view updates and on robot state
 * changes. Exiting goes through the owner options, then either the admin-transfer picker (request
 * 10000) or GroupSettingEngine's exit call.
 */
package com.tencent.wework.msg.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.ConversationUtil;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IExitConversationCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;

import unnamed.AbilityManager;
import unnamed.AccountManager;
import unnamed.AccountManager2;
import unnamed.ColorRes10;
import unnamed.CrmRoomChecker;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.DimenRes2;
import unnamed.DrawableRes5;
import unnamed.IdRes4;
import unnamed.Logger3;
import unnamed.RobotRoomSettingEngine;
import unnamed.StringReplacer;
import unnamed.StringRes10;
import unnamed.TextStyleHelper;
import unnamed.ToastUtil;
import unnamed.ToggleConfig;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

public class ExternalGroupSettingActivity extends GroupSettingActivity {
    /**
     * Used twice in initScrollLayout: as a negative top margin on the scroll layout and as equal
     * top padding on the header, so the header content keeps its place. It is also the threshold
     * in updateTopBarByScroll.
     */
    private int scrollPadding = WwUtil.getDimensionPixelSize(DimenRes2.v);
    private CommonItemView mAutoReplayRobotItemView;
    private CommonItemView mQrCodeItemView;

    @Override
    public void updateRobotItemState() {
        super.updateRobotItemState();
        updateAutoReplyRobotItem();
        updateRoomTemplateItem();
    }

    /**
     * Last vertical offset passed to onScrollChanged2. It stays 0 until the first scroll, so the
     * top bar is first judged as unscrolled.
     */
    private int nowScrollY = 0;

    @Override
    public boolean isWelcomeEnabled() {
        if (!OpenApiService.getService().isShouldShowAppForSaas(10088L)) {
            Logger3.logWarnDev("ExternalGroupSettingActivity", "isShowGroupWelcomeMsgSetEntrance enableGroupManagement isShouldShowApp crmroom");
            return false;
        } else if (!GroupSettingEngine.getInstance2().isSelfUser()) {
            return false;
        } else {
            boolean isAdmin = AccountManager2.getService().isCurrentUserEnterpriseAdmin() || AbilityManager.getService().isSelfCustomerServer();
            if (!isAdmin) {
                return false;
            }
            ConversationItem item = ConversationEngine.getInstance().getConversationItem(mConversationId);
            if (item == null) {
                return false;
            }
            boolean isExternal = item.getConversation().IsExternalCRMRoomWWA() || item.getConversation().IsExternalCRMRoomWWB();
            if (!isExternal) {
                return false;
            }
            return CrmRoomChecker.isSupported(item);
        }
    }

    @Override
    public void updateTopBarExtra() {
        super.updateTopBarExtra();
        updateTopBarByScroll();
    }

    /**
     * When offline it toasts and returns before calling the engine, so successCallback is never
     * invoked in that case.
     */
    public final void exitConversation(final ISuccessCallback successCallback) {
        Logger3.logDebug("ExternalGroupSettingActivity", "doExitConversation");
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 2);
            return;
        }
        GroupSettingEngine.getInstance2().exitConversation(new IExitConversationCallback() {
            @Override
            public void onResult(int errCode, Conversation conversation, String text) {
                Logger3.logDebug("ExternalGroupSettingActivity", "doExitConversation", "onExitConversation", errCode, ConversationItem.toLogString(conversation));
                // The result code 1 is set before finish() so the caller receives it.
                // successCallback may be null.
                if (errCode == 0) {
                    ExternalGroupSettingActivity.this.setResult(1);
                    ISuccessCallback iSuccessCallback = successCallback;
                    if (iSuccessCallback != null) {
                        iSuccessCallback.onResult(errCode);
                    }
                    ExternalGroupSettingActivity.this.finish();
                } else if (10507 == errCode) {
                    DialogHelper.showAlert(ExternalGroupSettingActivity.this, null, text, WwUtil.getStringRes(StringRes10.Y3), null);
                } else {
                    Logger3.logAssert("ExternalGroupSettingActivity", "doExitConversation", "exit conv err " + errCode);
                    // Connectivity is checked again at callback time to choose which toast to
                    // show.
                    if (NetworkUtil.isNetworkConnected()) {
                        ToastUtil.showToastResourceWithDuration(StringRes10.B5, 1);
                    } else {
                        ToastUtil.showToastResourceWithDuration(StringRes10.Oz, 1);
                    }
                    ExternalGroupSettingActivity.this.finish();
                }
            }
        });
    }

    @Override
    public Intent createManagerIntent() {
        Intent intent = super.createManagerIntent();
        intent.setClass(this, ExternalGroupManagerActivity.class);
        return intent;
    }

    /**
     * Counterpart of setTopBarButtons: blanks title button 2, the subtitle and button 8.
     */
    public final void clearTopBarButtons() {
        mTopBarView.setButton(2, 0, "");
        mTopBarView.setSubTitleButton(0, "");
        mTopBarView.setButton(8, 0, 0);
    }

    @Override
    public String getGroupDisplayName() {
        if (GroupSettingEngine.getInstance2().checkGroupMuted()) {
            return WwUtil.getStringRes(StringRes10.Ce);
        }
        return GroupSettingEngine.getInstance2().getConversationName();
    }

    /**
     * The max width leaves room for the trailing icon. For example, a 1080 px screen and a 96 px
     * dimension give 984 px. The icon is set last because it depends on the mute state.
     */
    public void initGroupNameView() {
        mGroupNameView.setContentInfo(getGroupDisplayName());
        int iconWidth = WwUtil.getDimensionPixelSize(DimenRes2.K);
        mGroupNameView.getContentInfoTv().setMaxWidth(WwUtil.getScreenWidth() - iconWidth);
        mGroupNameView.setBackgroundColor(WwUtil.getColorFallback(ColorRes10.G1));
        mGroupNameView.setContentTextColor(WwUtil.getColorFallback(ColorRes10.I1));
        mGroupNameView.setContentTextSize(WwUtil.getDimensionPixelSize(DimenRes2.B));
        mGroupNameView.setRightIconType(0);
        mGroupNameView.setButtonTwoVisible(false);
        mGroupNameView.setButtonTwo("");
        updateGroupNameIcon();
    }

    /**
     * Every setter goes through getQrCodeItem(true), so the field is re-fetched before each one.
     * The row's own click is cleared and only the right text opens the invite QR. Any Throwable is
     * caught and ignored, so the row may be only partly styled.
     */
    public final void initQrCodeItem() {
        try {
            updateQrCodeItemInfo();
            getQrCodeItem(true).setRightTextDrawable(DrawableRes5.t5, false);
            getQrCodeItem(true).setContentInfoMarignRightText();
            getQrCodeItem(true).setOnClickListener(null);
            getQrCodeItem(true).getRightTextView().setOnClickListener((v) -> {
               onRightTextClick(v);
            });
            getQrCodeItem(true).setContentTextSize(WwUtil.getDimensionPixelSize(DimenRes2.y));
            getQrCodeItem(true).setContentTextColor(WwUtil.getColorFallback(ColorRes10.I1));
            getQrCodeItem(true).setBackgroundColor(WwUtil.getColorFallback(ColorRes10.G1));
            getQrCodeItem(true).setRightIconType(0);
            getQrCodeItem(true).setDividerVisible(false);
        } catch (Throwable th) {
        }
    }

    @Override
    public boolean isRobotListRedirected(Intent intent) {
        boolean canShowRobot = canShowRobotEntry();
        if (canShowRobot) {
            intent.setClass(this, GroupRobotAssistantListActivity.class);
        }
        return canShowRobot;
    }

    private static final String TAG = "ExternalGroupSettingActivity";

    /**
     * A WWB room with the user as customer server gets a confirm dialog. Its positive button
     * (which == -1) opens the manager with request 8. A user who is not customer server goes to
     * the enterprise auto-reply page with request 12. A customer server in a non-WWB room gets
     * nothing. A null item lands in the catch and is logged.
     */
    public void handleAutoReplyClick() {
        try {
            boolean isWWB = ConversationEngine.getInstance().getConversationItem(mConversationId).getConversation().IsExternalCRMRoomWWB() && AbilityManager.getService().isSelfCustomerServer();
            if (isWWB) {
                DialogHelper2.showConfirm(this, null, StringReplacer.getLocalizedString(StringRes10.Vd), WwUtil.getStringRes(StringRes10.Wd), WwUtil.getStringRes(StringRes10.N2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == -1) {
                            startActivityForResult(createManagerIntent(), 8);
                        }
                    }
                });
            } else if (!AbilityManager.getService().isSelfCustomerServer()) {
                AbilityManager.getService().startEnterpriseAutoReplyWwbActivity(this, 12, mConversationId);
            }
        } catch (Throwable e) {
            Logger3.logWarnDev(TAG, "onAutoReplyItemClickInWWB", e.getMessage());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initScrollLayout();
    }

    public final void updateAntiSpamItem() {
        // Hidden whenever isNotSpecialVersion is true. The other two row updaters use the same
        // gate.
        if (ToggleConfig.isNotSpecialVersion()) {
            ViewUtil.setVisible(mAntiSpamItemView, false);
            return;
        }
        GroupAntiSpamRuleHelper antiSpamItemHelper = GroupAntiSpamRuleHelper.INSTANCE;
        // Visibility comes from the helper with mode 1. The label depends on whether the corp is
        // in the education industry. The view is then handed to the helper to load the rule info.
        boolean shouldShow = antiSpamItemHelper.shouldApplyAntiSpam(mConversationId, 1);
        mAntiSpamItemView.setVisibility(shouldShow ? View.VISIBLE: View.GONE);
        if (AccountManager.getService().isCurrentCorpEducationIndustry()) {
            mAntiSpamItemView.setContentInfo(WwUtil.getStringRes(StringRes10.d0));
        } else {
            mAntiSpamItemView.setContentInfo(WwUtil.getStringRes(StringRes10.c0));
        }
        antiSpamItemHelper.loadAntiSpamRuleInfo(mAntiSpamItemView,mConversationId);
    }

    /**
     * Returns whether the row ends up visible. The stub is inflated only while the field is null.
     * If the inflated view is not a CommonItemView, the field stays null and inflation is tried
     * again on the next call.
     */
    public final boolean updateAutoReplyRobotItem() {
        if (ToggleConfig.isNotSpecialVersion()) {
            ViewUtil.setVisible(mAutoReplayRobotItemView, false);
            return false;
        }
        if (RobotRoomSettingEngine.Companion.isCrmRoomWithRobotEnabled(ConversationID.getRemoteId(mConversationId))) {
            if (mAutoReplayRobotItemView == null) {
                View view = ViewUtil.inflateStub(mScrollLayout, IdRes4.xn, IdRes4.j0);
                if (view instanceof CommonItemView) {
                    mAutoReplayRobotItemView = (CommonItemView) WwUtil.cast(view);
                    mAutoReplayRobotItemView.setContentInfo(WwUtil.getStringRes(StringRes10.dk));
                    mAutoReplayRobotItemView.setRightIconType(1);
                    mAutoReplayRobotItemView.setDividerVisible(false);
                    mAutoReplayRobotItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConversationUtil.logAutoReplyClick("entrance");
                            // When the robot assistant is enabled, its settings page opens with
                            // request 12. Otherwise the WWB and customer-server checks in
                            // handleAutoReplyClick decide.
                            if (GroupSettingEngine.getInstance2().isRobotAssistantEnabled()) {
                                Intent intent = new Intent(ExternalGroupSettingActivity.this, GroupRobotAssistantSettingActivity.class);
                                WwUtil.startActivityForResultSafely(ExternalGroupSettingActivity.this, 12, intent);
                            }else{
                                handleAutoReplyClick();
                            }
                        }
                    });
                }
            }
            ViewUtil.setVisible(mAutoReplayRobotItemView, true);
        }else{
        ViewUtil.setVisible(mAutoReplayRobotItemView, false);
    }
    // Visibility is read back from the view rather than taken from the branch above, so the right
    // text and the previous divider are only touched when the row is really shown.
    boolean visible = ViewUtil.isVisible(mAutoReplayRobotItemView);
        if (visible) {
            // The right text depends only on GroupSettingEngine's isExternal flag.
            String text = GroupSettingEngine.getInstance2().isExternal() ? WwUtil.getStringRes(StringRes10.nz) : WwUtil.getStringRes(StringRes10.W0);
            mAutoReplayRobotItemView.setRightText(text);
            GroupSettingActivity.adjustPreviousItemDivider(mAutoReplayRobotItemView);
        }
        return visible;
}

    @Override
    public CommonItemView getQrCodeItem(boolean forceReGet) {
        if (mQrCodeItemView == null || forceReGet) {
            View qrCodeView = ViewUtil.inflateStub(findViewById(IdRes4.e7), IdRes4.In, IdRes4.Q6);
            mQrCodeItemView = (CommonItemView) qrCodeView;
            mQrCodeItemView.setDividerVisible(false);
        }
        return mQrCodeItemView;
    }

    @Override
    public void setupAntiSpamItem() {
        super.setupAntiSpamItem();
        updateAntiSpamItem();
    }

    public final void updateRoomTemplateItem() {
        if (ToggleConfig.isNotSpecialVersion()) {
            ViewUtil.setVisible(mRoomTemplateItemView, false);
            return;
        }
        // Apart from the version gate, visibility is decided entirely by RoomTemplateHelper.
        ViewUtil.setVisible(mRoomTemplateItemView, RoomTemplateHelper.INSTANCE.canShow(mConversationId));
    }

    @Override
    public void setGroupNameRight(String name) {
        mGroupNameView.setContentInfo(name);
        updateGroupNameIcon();
        updateTopBarByScroll();
    }

    /**
     * Buttons are set only when the header has a height and its remaining visible part (height
     * minus scrollY) is below scrollPadding. With a height of 400 and padding of 60, scrollY 300
     * leaves 100, so the buttons are cleared. scrollY 350 leaves 50, so they are set. A height of
     * 0 before layout always clears them.
     */
    public void updateTopBarByScroll() {
        if (!(mHeaderLayout.getHeight() == 0 || mHeaderLayout.getHeight() - nowScrollY >= scrollPadding)) {
            setTopBarButtons();
        } else {
            clearTopBarButtons();
        }
    }

    /**
     * The cast needs the scroll layout's parent to be a FrameLayout. It runs only once, from
     * initView.
     */
    public void initScrollLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollLayout.getLayoutParams();
        params.topMargin = -scrollPadding;
        mScrollLayout.setLayoutParams(params);
        mHeaderLayout.setPadding(0, scrollPadding, 0, 0);
        initGroupNameView();
        initQrCodeItem();
        ViewUtil.show(mHeaderExtendBackground);
    }

    /**
     * Null item or conversation gives Qj. WWA or WWB gives Tj for a big room and Sj otherwise. WX
     * gives Uj. Anything else gives Qj. Text may wrap to two lines.
     */
    public final void updateQrCodeItemInfo() {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(mConversationId);
        int rightPadding = WwUtil.getDimensionPixelSize(DimenRes2.I);
        getQrCodeItem(true).getContentInfoTv().setPadding(0, 0, rightPadding, 0);
        getQrCodeItem(true).getContentInfoTv().setSingleLine(false);
        getQrCodeItem(true).getContentInfoTv().setMaxLines(2);
        if (item == null || item.getConversation() == null) {
            getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.Qj));
            return;
        }
        Conversation conversationWrap = item.getConversation();
        if (conversationWrap.IsExternalCRMRoomWWA() || conversationWrap.IsExternalCRMRoomWWB()) {
            if (conversationWrap.IsBigExternalCRMRoom()) {
                getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.Tj));
            } else {
                getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.Sj));
            }
        } else if (conversationWrap.IsExternalCRMRoomWX()) {
            getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.Uj));
        } else {
            getQrCodeItem(true).setContentInfo(WwUtil.getStringRes(StringRes10.Qj));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                if (resultCode != 2) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                } else {
                    exitConversation(new ISuccessCallback() {
                        @Override
                        public void onResult(int errCode) {

                        }
                    });
                    return;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAutoReplyRobotItem();
        updateAntiSpamItem();
        updateWelcomeMessageItem();
    }

    /**
     * Uses the same mapping as updateQrCodeItemInfo but has no big-room case, and its fallback is
     * t3.
     */
    public void updateSubTitleButton(ConversationItem conversationItem) {
        if (conversationItem == null || conversationItem.getConversation() == null) {
            mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(StringRes10.t3));
            return;
        }
        Conversation conversationWrap = conversationItem.getConversation();
        if (conversationWrap.IsExternalCRMRoomWWA() || conversationWrap.IsExternalCRMRoomWWB()) {
            mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(StringRes10.Sj));
        } else if (conversationWrap.IsExternalCRMRoomWX()) {
            mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(StringRes10.Uj));
        } else {
            mTopBarView.setSubTitleButton(0, WwUtil.getStringRes(StringRes10.t3));
        }
    }

    /**
     * When muted, the title uses D3, not the Ce string from getGroupDisplayName. The subtitle is
     * only updated for SaaS external items.
     */
    public void setTopBarButtons() {
        mTopBarView.setButton(2, 0, GroupSettingEngine.getInstance2().checkGroupMuted() ? WwUtil.getStringRes(StringRes10.D3) : getGroupDisplayName());
        mTopBarView.setButton(8, DrawableRes5.t5, 0);
        mTopBarView.getButton(8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInviteQrCodeClicked();
            }
        });
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if (item != null && item.isSaasExternal()) {
            updateSubTitleButton(item);
        }
    }

    @Override
    public void onGroupNameClicked() {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(mConversationId);
        if (item == null) {
            super.onGroupNameClicked();
            return;
        }
        boolean isNotSelf = !GroupSettingEngine.getInstance2().isSelfUser();
        boolean hasOwner = item.hasOwner();
        boolean isAdmin = item.isExteralAdminEnabled();
        boolean isValid = item.getMemberCountRaw() > ConversationEngine.getLargeGroupThreshold();
        if (isValid && ((isAdmin && !hasOwner && isNotSelf) || (!isAdmin && isNotSelf))) {
            String content = WwUtil.formatStringRes(isAdmin ? StringRes10.oe : StringRes10.ne, ConversationEngine.getInstance().getMemberDisplayName(item.getCreatorId(), mConversationId));
            DialogHelper2.showAlert(this, null, content, WwUtil.getStringRes(StringRes10.Y3), null);
        } else {
            super.onGroupNameClicked();
        }
    }

    /**
     * Mute state picks both the drawable and the mode value passed to TextStyleHelper.
     */
    public void updateGroupNameIcon() {
        if (GroupSettingEngine.getInstance2().checkGroupMuted()) {
            TextStyleHelper.setDrawable(mGroupNameView.getContentInfoTv(), DrawableRes5.j5, 0);
        } else {
            TextStyleHelper.setDrawable(mGroupNameView.getContentInfoTv(), DrawableRes5.i5, 2);
        }
    }

    @Override
    public void onScrollChanged2(View view, int l, int t, int oldl, int oldt) {
        super.onScrollChanged2(view, l, t, oldl, oldt);
        nowScrollY = t;
        updateTopBarByScroll();
    }

    @Override
    public void updateView() {
        super.updateView();
        if (!isSomeOptionOff()) {
            mGroupNameView.setButtonTwo("");
            mGroupNameView.setButtonTwoVisible(false);
        }
        updateAutoReplyRobotItem();
        updateAntiSpamItem();
    }

    private void onRightTextClick(View v) {
        onInviteQrCodeClicked();
    }

    @Override
    public void onCrmWelcomeMessageClicked() {
        try {
            SS.report(79505667, "group_welcome_tag", 1);
            boolean isWWB = ConversationEngine.getInstance().getConversationItem(mConversationId).getConversation().IsExternalCRMRoomWWB() && AbilityManager.getService().isSelfCustomerServer();
            if (isWWB) {
                DialogHelper2.showConfirm(this, null, StringReplacer.getLocalizedString(StringRes10.Xd), WwUtil.getStringRes(StringRes10.Wd), WwUtil.getStringRes(StringRes10.N2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == -1) {
                            startActivityForResult(createManagerIntent(), 8);
                        }
                    }
                });
                return;
            } else {
                AbilityManager.getService().startEnterpriseGrpWelcomeMsgConfirmActivity(this, 11, mConversationId, getWelcomeMsgInfo());
                return;
            }
        } catch (Throwable th) {
            Logger3.logWarnDev(TAG, "onGrpWelcomeMessaegItemClick", th.getMessage());
            return;
        }

    }

    @Override
    public void updateMemberViewLayout() {
        if (isWideScreen()) {
            mMemberView.setLineAndColumn(2, 6);
        } else {
            mMemberView.setLineAndColumn(2, 5);
        }
    }

    @Override
    public boolean canShowRobotEntry() {
        return false;
    }

    @Override
    public void updateMemberView() {
        super.updateMemberView();
    }

    @Override
    public void openQrCodeNew() {
        ExternalGroupQrCodeActivity.launch(mConversationId);
    }

    /**
     * Returns the base class name, skipping the muted replacement.
     */
    public final String getBaseGroupName() {
        return super.getGroupDisplayName();
    }

    @Override
    public CommonItemView findGroupNameView() {
        return (CommonItemView) findViewById(IdRes4.u6);
    }

    /**
     * Updates only through the base class, skipping this class's icon and top bar refresh.
     */
    public final void setBaseGroupName(String groupName) {
        super.setGroupNameRight(groupName);
    }

    @Override
    public void onExitClicked() {
        GroupSettingEngine.getInstance2().showOwnerOptions(this, new ICommonResultCallback() {
            @Override
            public void onResult(int errCode) {
                if (errCode != 0) {
                    GroupSettingEngine.openGroupMemberPicker(ExternalGroupSettingActivity.this, GroupAdminTransformWithExitActivity.class, 10000);
                } else {
                    ExternalGroupSettingActivity.this.exitConversation();
                }
            }
        });
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }
}
