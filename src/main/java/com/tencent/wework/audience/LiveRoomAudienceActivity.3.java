package com.tencent.wework.audience;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.callback.IFuLiDataCallback;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import java.util.ArrayList;
import unnamed.QualityEvent;
import unnamed.CrossRoomManager;
import unnamed.ActivityConfig;
import unnamed.LiveEventKeys;
import unnamed.ToastUtil;
import unnamed.TrtcManager;
import unnamed.ThreadUtil;
import unnamed.BlockEventListener;
import unnamed.ContactSelectListener;
import unnamed.TopBarListener;
import unnamed.LiveInputListener;
import unnamed.ButtonIconRes;
import unnamed.CloudLiveStrings;
import unnamed.FeatureFlags;
import unnamed.ImageLoadListener;
import unnamed.ColorRes7;
import unnamed.CommonDialog;
import unnamed.BroadcastListener;
import unnamed.ClassWordFormatter;
import unnamed.AbilityChecker;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.ViewIdRes;
import unnamed.AccountManager3;
import unnamed.DialogHelper2;

/**
 * Audience-side live room screen. It shows the comment input and barrage, handles link-mic invites
 * and requests through AskMIC, and forwards network quality and orientation changes to its blocks
 * through the block manager.
 */
@ActivityConfig(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView, BroadcastListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener, ImageLoadListener.Callback, TopBarListener, LiveInputListener, ContactSelectListener.OnSwitchListener, BlockEventListener {
    private boolean hasShowEnd;
    private ContactSelectListener switchUtils;
    /**
     * Starts as an empty response rather than null, so sigId can be read for AskMIC requests
     * before a real response is stored.
     */
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();
    /**
     * Both apply-dialog options start out selected.
     */
    private boolean isDisplayMyView = true;
    private boolean isMicEnable = true;
    public int mPageMode = 0;
    public long mConversationId = 0;
    public int mConversationType = 0;
    public long roomId;
    public String userId;
    public boolean isRoleAnchor = false;
    private ImageView mBtnMore;
    private ImageView mCommentEntranceImg;
    public ImageView linkingMic;
    public ImageView linkingMicDisable;
    public ImageView linkMicTxt;
    private TextView mEtFake;
    private EditText mPostEntry;
    private EmojiInputLayout mEmojiInputRootView;
    private LiveAudienceCommentEditor mCommentEditor;
    public CommonDialog applyDialog;

    public final void turnOffMic() {
        // Does nothing unless TrtcManager reports a linked mic, so no off-mic request is sent when
        // there is nothing to turn off.
        if (!TrtcManager.getInstance().isMicLinked) {
            return;
        }
        GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
        req.livingId = roomId;
        // The log below labels op 7 as OFF_MIC.
        req.op = 7;
        req.sdkUserid = mGetNativeLivingUrlRsp.sigId;

        GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
            @Override
            public void onResult(int errCode, int subCode, String errMsg, GroupliveCgi.AskMICRsp askMICRsp) {
                Logger4.log("LiveRoomAudienceActivity", "AskMIC(OFF_MIC)->onResult:", errCode, subCode, errMsg, askMICRsp);
                // Only a successful response clears isMicLinked. On -9000 micStatus is reset to 0
                // but isMicLinked stays as it was.
                if (errCode == 0) {
                    TrtcManager.getInstance().micStatus = askMICRsp.micStatus;
                    TrtcManager.getInstance().isMicLinked = false;
                } else if (errCode == -9000) {
                    TrtcManager.getInstance().micStatus = 0;
                    ToastUtil.showText(errMsg, 0);
                } else {
                    // An empty server message falls back to the generic request-failed text.
                    if (StringUtil.isNullOrEmpty(errMsg)) {
                        ToastUtil.showRes(CloudLiveStrings.requestFailed, 0);
                    } else {
                        ToastUtil.showText(errMsg, 0);
                    }
                }
            }
        });
    }

    public final void setupActionButton() {
        Button linkBtn = (Button) findViewById(ViewIdRes.actionButton);
        // The click listener is attached whether or not the flag hides the button.
        if (FeatureFlags.actionButtonEnabled) {
            linkBtn.setVisibility(View.VISIBLE);
        } else {
            linkBtn.setVisibility(View.GONE);
        }
        linkBtn.setOnClickListener(view -> LiveRoomAudienceActivity.this.showShareModeDialog(view));
    }
    public final void sendComment(CharSequence text) {
        // Null and empty text both return early, so blank comments never reach the service.
        if (text == null) {
            return;
        }

        final String commentText = text.toString();
        if (StringUtil.isNullOrEmpty(commentText)) {
            return;
        }

        GroupLiveService.getGroupLiveService().SendComment(roomId, commentText, new IFuLiDataCallback() {
            @Override
            public void onResult(int errCode, int resultCode, long uniquekey, String errorInfo) {
                Logger4.log("LiveRoomAudienceActivity", "SendComment", errCode, resultCode, errorInfo);
                // resultCode -3 only shows a dialog, with a default text when errorInfo is empty.
                // Every other resultCode echoes the comment locally. errCode only decides whether
                // a toast follows.
                if ((resultCode == -3)) {
                    if (StringUtil.isNullOrEmpty(errorInfo)) {
                        errorInfo = WwUtil.getString(CloudLiveStrings.commentForbiddenDefault);
                    }

                DialogHelper2.showMessage(LiveRoomAudienceActivity.this, errorInfo, null, WwUtil.getString(CloudLiveStrings.commentForbiddenConfirm), null);
            } else {
                // The text is recorded in the sent-comments list before it is drawn.
                LiveRoomAudienceActivity.getSentComments(LiveRoomAudienceActivity.this).add(commentText);
                // With at most 2 barrage items shown, the data is replaced by this single comment
                // and the first-comment-request flag is cleared. For example, 2 shown become 1,
                // while 3 shown become 4 by appending.
                if (LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).getDisplayBarrageCount() <= 2) {
                    LiveRoomAudienceActivity.setFirstCommentRequest(LiveRoomAudienceActivity.this, false);
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setCommentData(new GroupliveCgi.LivingComment[]{LiveRoomAudienceActivity.buildLivingComment(LiveRoomAudienceActivity.this, commentText)});
                } else {
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).appendCommentData(new GroupliveCgi.LivingComment[]{LiveRoomAudienceActivity.buildLivingComment(LiveRoomAudienceActivity.this, commentText)});
                }
                    // Runs on both paths so the new comment is in view.
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setScrollToLast();
                    if (errCode != 0) {
                        ToastUtil.showText(errorInfo, 1);
                    }
                }
            }
        }, 0L);
    }

    @Override
    public void showAlertDialog(String title, String msg, String positiveText, boolean isCancelable) {
        // An empty or null positive label falls back to the default string.
        positiveText = TextUtils.isEmpty(positiveText) ? WwUtil.getString(CloudLiveStrings.alertDefaultPositive) : positiveText;

        // Once hasShowEnd is true, no further alert is shown.
        if (this.hasShowEnd) {
            return;
        }

        DialogHelper2.showDialog(this, null, title, msg, 32767, positiveText, null, false, (dialogInterface, which) -> LiveRoomAudienceActivity.this.onExitDialogClick(isCancelable, dialogInterface, which));
    }

    @Override
    public void onDisconnectOtherRoom(int errCode, String errMsg) {
        Logger4.log("LiveRoomAudienceActivity", "onDisConnectOtherRoom: " + errCode + " - " + errMsg);
        // The cross-room state is reset whatever errCode says.
        CrossRoomManager.getInstance().getCrossRoomState().reset();
    }

    public void initLiveRoom() {
        // This activity is passed as both listeners, so TRTC callbacks such as onNetworkQuality
        // arrive here.
        TrtcManager.getInstance().init(this, userId, isRoleAnchor, this, this);
        // readIntentExtras also sets this, so either call order leaves TrtcManager with the same
        // conversation id.
        TrtcManager.getInstance().setConversationId(mConversationId);
    }

    public void updateLinkMicIcon() {
        if (AbilityChecker.useAltLinkMicStyle(false)) {
            linkingMic.setImageResource(ButtonIconRes.linkMicIcon);
            linkingMicDisable.setImageResource(ButtonIconRes.linkMicIcon);
            linkMicTxt.setImageResource(ButtonIconRes.linkMicIcon);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // Blocks get the raw qualities first, then this screen updates its own tip.
        getBlockManager().dispatch(LiveEventKeys.NETWORK_QUALITY, new QualityEvent(localQuality, remoteQuality));
        updateNetworkQualityTip(localQuality, remoteQuality);
    }

    public final void initCommentView() {
        // Only mEtFake is looked up here. mPostEntry, mCommentEntranceImg, mCommentEditor and
        // mEmojiInputRootView must already be assigned before this runs.
        this.mEtFake = findViewById(ViewIdRes.fakeCommentInput);
        this.mPostEntry.setVisibility(View.GONE);
        // Exactly one of the icon and the fake input is visible. Both open the same editor.
        if (AbilityChecker.useCommentIcon(false)) {
            this.mCommentEntranceImg.setVisibility(View.VISIBLE);
            this.mEtFake.setVisibility(View.GONE);
        } else {
            this.mCommentEntranceImg.setVisibility(View.GONE);
            this.mEtFake.setVisibility(View.VISIBLE);
        }
        this.mEtFake.setHintTextColor(WwUtil.getColor(ColorRes7.hintColor));
        this.mEtFake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomAudienceActivity.showCommentEditor(LiveRoomAudienceActivity.this);
            }
        });
        this.mCommentEntranceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomAudienceActivity.showCommentEditor(LiveRoomAudienceActivity.this);
            }
        });
        this.mCommentEditor.setEditorListener(new LiveAudienceCommentEditor.EditorListener() {
            @Override
            public void requireCompose(CharSequence text) {
                Logger4.log("LiveRoomAudienceActivity", "requireCompose", text);
                // Order matters: the text is posted before resetInput clears the editor, then the
                // panel is hidden and input is marked inactive.
                LiveRoomAudienceActivity.postComment(LiveRoomAudienceActivity.this, text);
                LiveRoomAudienceActivity.getEmojiInputLayout(LiveRoomAudienceActivity.this).resetInput();
                LiveRoomAudienceActivity.getEmojiInputLayout(LiveRoomAudienceActivity.this).hidePanel();
                LiveRoomAudienceActivity.setCommentInputActive(LiveRoomAudienceActivity.this, false);
            }

            @Override
            public void onFocusChange(EditText focusedEditor, boolean isFocusOnMarkTextView) {
            }
        });
        // Binds the emoji panel to the editor's field so picked emoji go into the comment being
        // composed.
        this.mEmojiInputRootView.setInputText(this.mCommentEditor.getEditor());
        this.mEmojiInputRootView.setKeyBordListener(new EmojiInputLayout.KeyboardListener() {
            @Override
            public void onSoftInputStateChange(boolean visible) {
                Logger4.log("LiveRoomAudienceActivity", "onSoftInputStateChange: ", Boolean.valueOf(visible));
                LiveRoomAudienceActivity.setShowNormalKeyboard(LiveRoomAudienceActivity.this, visible);
                LiveRoomAudienceActivity.refreshInputLayout(LiveRoomAudienceActivity.this);
            }

            @Override
            public void onEmojiInputStateChange(boolean visible) {
                Logger4.log("LiveRoomAudienceActivity", "onEmojiInputStateChange: ", Boolean.valueOf(visible));
                LiveRoomAudienceActivity.setShowEmojiPanelKeyboard(LiveRoomAudienceActivity.this, visible);
                LiveRoomAudienceActivity.refreshInputLayout(LiveRoomAudienceActivity.this);
                // When only the emoji panel is up, focus is moved back to the editor so input
                // still lands there.
                if (!LiveRoomAudienceActivity.isNormalKeyboardShown(LiveRoomAudienceActivity.this)) {
                    LiveRoomAudienceActivity.getCommentEditor(LiveRoomAudienceActivity.this).getEditor().requestFocus();
                }
            }
        });
    }

    public final void setViewBackground(boolean selected, View btn) {
        if (selected) {
            btn.setBackground(WwUtil.getDrawable(ButtonIconRes.buttonSelectedBg));
        } else {
            btn.setBackground(WwUtil.getDrawable(ButtonIconRes.buttonNormalBg));
        }
    }

    public final void notifyOrientationChanged() {
        // Only orientation is set; every other Configuration field keeps its default.
        Configuration newConfig = new Configuration();
        if (isScreenPortrait()) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        getBlockManager().dispatch(LiveEventKeys.CONFIGURATION_CHANGED, newConfig);
    }

    public final void setupMoreButton() {
        mBtnMore.setImageResource(ButtonIconRes.moreIcon);
        // Clicking the more button goes to onLinkMicClick.
        mBtnMore.setOnClickListener(view -> LiveRoomAudienceActivity.this.onLinkMicClick(view));
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        this.userId = String.valueOf(AccountManager3.getInstance().getVid());
        // The key spelling "convesation" must match the sender's. Missing extras give 0.
        this.mConversationId = intent.getLongExtra("key_convesation_id", 0);
        this.mConversationType = intent.getIntExtra("key_convesation_type", 0);
        this.roomId = getIntent().getLongExtra("room_id", 0);
        // TrtcManager receives the room id as soon as it is read.
        TrtcManager.getInstance().setRoomId(this.roomId);
        TrtcManager.getInstance().setConversationId(this.mConversationId);
    }

    public final void setScreenOrientation() {
        Logger4.log("LiveRoomAudienceActivity", "setScreenOrientation anchorPlatform", Integer.valueOf(TrtcManager.getInstance().getRoomInfo().anchorPlatform));

        // Page mode 4 returns after the log, with no orientation change and no
        // CONFIGURATION_CHANGED dispatch.
        if (this.mPageMode == 4) {
            return;
        }

        // These two anchorPlatform values force landscape. Any other value keeps the current
        // orientation.
        boolean isLandscapeOrientation = TrtcManager.getInstance().getRoomInfo().anchorPlatform == 65537 || TrtcManager.getInstance().getRoomInfo().anchorPlatform == 65538;
        Configuration newConfig = new Configuration();
        if (isLandscapeOrientation) {
            // switchToLandscape runs only when the screen is still portrait, but the landscape
            // request is always made in this branch.
            if (isScreenPortrait()) {
                this.switchUtils.switchToLandscape();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            syncSwipeState();
            syncPlaybackState();
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;

        } else {
            if (isScreenPortrait()) {
                newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        // Every path past the mode check dispatches the resulting orientation to the blocks.
        getBlockManager().dispatch(LiveEventKeys.CONFIGURATION_CHANGED, newConfig);
    }

    public final boolean isPortrait() {
        // Undefined or square orientations count as not portrait.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public final void showApplyDialog(final boolean forwordVerb) {
        String noteTip;
        String title;
        String trueVerb;
        // forwordVerb picks the note and confirm texts and is also passed on to
        // ApplyMicDialogListener.
        if (forwordVerb) {
            if (AbilityChecker.useFormattedApplyText(false)) {
                noteTip = ClassWordFormatter.format(false, CloudLiveStrings.applyNoteFormat);
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                trueVerb = WwUtil.getString(CloudLiveStrings.applyConfirm);
            } else {
                noteTip = WwUtil.getString(CloudLiveStrings.applyDialogText);
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                trueVerb = WwUtil.getString(CloudLiveStrings.micConfirm);
            }
        } else {
            if (AbilityChecker.useFormattedApplyText(false)) {
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                noteTip = ClassWordFormatter.format(false, CloudLiveStrings.offMicNoteFormat);
                trueVerb = WwUtil.getString(CloudLiveStrings.applyConfirm);
            } else {
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                noteTip = WwUtil.getString(CloudLiveStrings.offMicNote);
                trueVerb = WwUtil.getString(CloudLiveStrings.applyConfirm);
            }
        }
        this.applyDialog = new CommonDialog(this).setup(trueVerb, title, WwUtil.getString(CloudLiveStrings.applyDialogText),
                new ApplyMicDialogListener(this, forwordVerb));
        this.applyDialog.setCancelable(false);
        this.applyDialog.getHeaderView().setVisibility(View.GONE);
        this.applyDialog.getMessageView().setVisibility(View.VISIBLE);
        // Replaces the message given to setup with the note chosen above.
        this.applyDialog.getMessageView().setText(noteTip);
        this.applyDialog.getMessageView().setCompoundDrawables(null, null, null, null);
        this.applyDialog.getDetailView().setVisibility(View.GONE);
        this.applyDialog.getDisplayOption().setVisibility(View.VISIBLE);
        this.applyDialog.getMicOption().setVisibility(View.GONE);
        // Backgrounds reflect the current toggle values, which persist across dialogs because they
        // are fields.
        setViewBackground(this.isDisplayMyView, this.applyDialog.getDisplayButton());
        setViewBackground(this.isMicEnable, this.applyDialog.getMicButton());
        this.applyDialog.getDisplayOption().setOnClickListener(view -> LiveRoomAudienceActivity.this.onToggleDisplayClick(view));
        this.applyDialog.getMicOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomAudienceActivity.setMicEnable(LiveRoomAudienceActivity.this, !LiveRoomAudienceActivity.getMicEnable(LiveRoomAudienceActivity.this));
                LiveRoomAudienceActivity.updateOptionBackground(LiveRoomAudienceActivity.this, LiveRoomAudienceActivity.getMicEnable(LiveRoomAudienceActivity.this), LiveRoomAudienceActivity.this.applyDialog.getMicButton());
            }
        });
        if (AbilityChecker.useAltLinkMicStyle(false)) {
            this.applyDialog.getHintView().setText(WwUtil.getString(CloudLiveStrings.applyDialogHint));
        }
        if (isScreenPortrait()) {
            // 1 and 2 match the Configuration portrait and landscape values.
            this.applyDialog.setOrientation(1);
        } else {
            this.applyDialog.setOrientation(2);
        }
        this.applyDialog.show();
        // Refuses the invitation automatically if the dialog is still open after 20 seconds
        ThreadUtil.runOnMainThreadDelayed(new Runnable() {
            public void run() {
                Logger4.log("LiveRoomAudienceActivity", "run:   ThreadUtils.runOnMainThread");
                // Only a dialog still showing after 20 s triggers the refusal. An answered or
                // dismissed one leaves the timer doing nothing.
                if (LiveRoomAudienceActivity.this.applyDialog.isShowing()) {
                    LiveRoomAudienceActivity.this.applyDialog.dismiss();
                    ToastUtil.showRes(CloudLiveStrings.inviteTimeout, 0);
                    final GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                    req.livingId = LiveRoomAudienceActivity.this.roomId;
                    // The log below labels op 4 as REFUSE_INVITE_MIC.
                    req.op = 4;
                    req.sdkUserid = LiveRoomAudienceActivity.this.mGetNativeLivingUrlRsp.sigId;
                    GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                        @Override
                        public void onResult(int errCode, int subCode, String errMsg, GroupliveCgi.AskMICRsp askMICRsp) {
                            Logger4.log("LiveRoomAudienceActivity", "AskMIC(REFUSE_INVITE_MIC)->onResult:", errCode, subCode, errMsg, askMICRsp);
                            if (errCode == 0) {
                                TrtcManager.getInstance().micStatus = askMICRsp.micStatus;
                            } else if (errCode == -9000) {
                                TrtcManager.getInstance().micStatus = 0;
                                ToastUtil.showText(errMsg, 0);
                            } else {
                                if (StringUtil.isNullOrEmpty(errMsg)) {
                                    ToastUtil.showRes(CloudLiveStrings.requestFailed, 0);
                                } else {
                                    ToastUtil.showText(errMsg, 0);
                                }
                            }
                        }
                    });
                }
            }
        }, 20000L);
    }

    public final void showInviteDialog() {
        // Reassigns applyDialog, so later checks of that field see this invite dialog.
        this.applyDialog = new CommonDialog(this).setup(WwUtil.getString(CloudLiveStrings.micConfirm),
                AbilityChecker.useAltLinkMicStyle(false) ? WwUtil.getString(CloudLiveStrings.inviteTitleAlt) : WwUtil.getString(AbilityChecker.useAltInviteText(false) ? CloudLiveStrings.inviteTitleOther : CloudLiveStrings.inviteTitle),
                WwUtil.getString(CloudLiveStrings.inviteDecline), new CommonDialog.Listener() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                req.livingId = LiveRoomAudienceActivity.this.roomId;
                // Accepting sends op 1. The dialog stays open until the result arrives, then
                // closes on every outcome.
                req.op = 1;
                req.sdkUserid = LiveRoomAudienceActivity.this.mGetNativeLivingUrlRsp.sigId;
                GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                    @Override
                    public void onResult(int errCode, int subCode, String errMsg, GroupliveCgi.AskMICRsp askMICRsp) {
                        Logger4.log("LiveRoomAudienceActivity", "AskMIC()->onResult:", errCode, subCode, errMsg, askMICRsp);
                        if (errCode == 0) {
                            TrtcManager.getInstance().micStatus = askMICRsp.micStatus;
                            dialog.dismiss();
                            ToastUtil.showTip(WwUtil.getString(CloudLiveStrings.inviteAccepted));

                        } else if (errCode == -9000) {
                            TrtcManager.getInstance().micStatus = 0;
                            ToastUtil.showText(errMsg, 0);
                            dialog.dismiss();
                        } else {
                            if (StringUtil.isNullOrEmpty(errMsg)) {
                                ToastUtil.showRes(CloudLiveStrings.requestFailed, 0);
                            } else {
                                ToastUtil.showText(errMsg, 0);
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                // Cancel and close only close the dialog and send no request.
                dialog.cancel();
                dialog.dismiss();
            }

            @Override
            public void onClose(CommonDialog dialog) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        this.applyDialog.getHeaderView().setVisibility(View.GONE);
        this.applyDialog.getMessageView().setVisibility(View.VISIBLE);
        // The formatted texts win whenever either ability check is on. Otherwise useAltInviteText
        // picks between the two plain sets.
        if (AbilityChecker.useAltLinkMicStyle(false) || AbilityChecker.useFormattedInviteText(false)) {
            this.applyDialog.getMessageView().setText(ClassWordFormatter.format(false, CloudLiveStrings.inviteMessageFormat));
            this.applyDialog.getDetailView().setText(WwUtil.formatString(CloudLiveStrings.inviteDetailFormat, ClassWordFormatter.getWord(false), ClassWordFormatter.getWord(false)));
        } else {
            if (AbilityChecker.useAltInviteText(false)) {
                this.applyDialog.getMessageView().setText(WwUtil.getString(CloudLiveStrings.inviteTitleOther));
                this.applyDialog.getDetailView().setText(WwUtil.getString(CloudLiveStrings.inviteDetailFormat));
            } else {
                this.applyDialog.getMessageView().setText(WwUtil.getString(CloudLiveStrings.inviteMessage));
                this.applyDialog.getDetailView().setText(WwUtil.getString(CloudLiveStrings.inviteDetail));
            }
        }
        this.applyDialog.getDetailView().setVisibility(View.VISIBLE);
        this.applyDialog.getMessageView().setCompoundDrawables(null, null, null, null);
        if (isScreenPortrait()) {
            this.applyDialog.setOrientation(1);
        } else {
            this.applyDialog.setOrientation(2);
        }
        this.applyDialog.show();
    }
    }
