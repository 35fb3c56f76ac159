/*
 * Extends the expression preview, which may come from a chat message: the top bar gets a more menu
 * instead of send, offering forward and sometimes add to favorites. Forward opens the contact
 * picker with the message's IDs; the picker's reply arrives in onActivityResult and is passed to
 * forwardMessages. Adding uploads the EmojiInfo to the collection and waits for onResult. During
 * an add, a progress dialog and a 60-second timeout message on the main-thread handler run
 * together, and whichever of onResult or the timeout comes first clears both. A preset-group
 * expression also gets a footer with the group's name and icon, and the banner button opens its
 * share page.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.ExpressionBannerView;
import com.tencent.wework.msg.views.ExpressionPreviewFooterView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes10;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.DrawableRes5;
import unnamed.AddEmojiCallback;
import unnamed.EmojiManager;
import unnamed.ExpressionConfig;
import unnamed.FeedbackService;
import unnamed.ForwardIntentHelper;
import unnamed.IdRes4;
import unnamed.Logger3;
import unnamed.StringRes10;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

public class ExpressionPreviewPopularizationFragment extends ExpressionPreviewFragment implements ExpressionBannerView.BannerListener, AddEmojiCallback, Handler.Callback,
        AdapterView.OnItemClickListener {

    /**
     * The what value of the message sent by showLoading(true) and consumed in handleMessage.
     */
    private static final int MTID_ADD_TIMEOUT = 100;
    public static final String TAG = ExpressionPreviewPopularizationFragment.class.getSimpleName();
    public ExpressionPreviewFooterView footerView;
    /**
     * Set in initView; non-null only for a preset-group expression, and it gates the footer and
     * the banner button.
     */
    public WwCollection.EmotionGroupInfo emotionGroupInfo = null;
    public Handler handler;
    public DropdownMenu dropdownMenu;
    public MessageID messageId;

    @Override
    public void onResult(boolean success, int type, EmojiInfo emoji) {
        // This also removes the pending timeout message, so the timeout toast does not follow this
        // result.
        this.showLoading(false);
        if (success) {
            ToastUtil.showToastResource(StringRes10.expression_add_success);
            WwUtil.getSingletonHelper().postEvent("event_topic_expression_update", 100, 0, 0, null);
        }
        else {
            ToastUtil.showImageToast(WwUtil.getStringRes(StringRes10.expression_add_failed), DrawableRes5.icon_toast_fail);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handle = false;
        int what = message.what;
        // Only the add timeout is handled; other messages return false.
        if (what == MTID_ADD_TIMEOUT) {
            this.showLoading(false);
            ToastUtil.showImageToast(WwUtil.getStringRes(StringRes10.expression_add_failed), DrawableRes5.icon_toast_fail);
            handle = true;
        }
        return handle;
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        messageId = (MessageID) this.getArguments().getParcelable("extra_key_message_id");
        // No message id gives a null previewMessage; otherwise it is looked up by conversation and
        // local id.
        previewMessage = messageId == null ? null
                : com.tencent.wework.msg.model.MessageManager.getInstance().getMessageItem(messageId.getConversationLocalId(), messageId.getLocalId());
        // Created in initData because showLoading needs it for the timeout; handleMessage runs on
        // the main thread.
        handler = new Handler(Looper.getMainLooper(), this);
        Logger3.debug(TAG, "initData", "mMessageID", messageId);
    }

    @Override
    public void initTopBar() {
        // Replaces the parent's setup without calling it, so there is no send button (type 32);
        // button type 8 opens the more menu.
        topBarView.setOnButtonClickedListener(this);
        topBarView.setDefaultStyle(WwUtil.getStringRes(StringRes10.expression_popularization_title));
        topBarView.setButton(8, DrawableRes5.icon_topbar_more, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // The assignment inside the condition keeps the group info for the footer and the banner
        // button.
        boolean isPopularization = (emotionGroupInfo = EmojiManager.getCollectionManager().getPresetGroupInfo(emojiInfo)) != null;
        // Only a preset-group expression makes getFooterView look up the footer; otherwise it may
        // return null before any lookup.
        ViewUtil.setViewVisibility(this.getFooterView(isPopularization), isPopularization);
        // getFooterView(false) never searches; it reuses the view cached by the line above.
        if (ViewUtil.isViewVisible(this.getFooterView(false)) && this.emotionGroupInfo != null) {
            String groupIconFileId = StringUtil.nonNullString(emotionGroupInfo.groupiconUrl);
            String title = StringUtil.nonNullString(emotionGroupInfo.promotionname);
            Logger3.debug(TAG, "initView", title, groupIconFileId);
            this.getFooterView(false).setTitle(title);
            this.getFooterView(false).setImageByFileId(groupIconFileId);
        }
    }

    public final void addSaveItem(List<DropdownMenu.ItemData> data) {
        // Appended at position 1 after forward, matching case 1 in onItemClick; dispatch goes by
        // position, since both items pass 0 as the first argument.
        data.add(new DropdownMenu.ItemData(0, WwUtil.getStringRes(StringRes10.expression_add_to_favorites)));
    }

    public final void uploadEmoji() {
        // All three checks must pass; otherwise nothing happens and no loading is shown.
        if (emojiInfo != null && ExpressionConfig.canSendEmoji(getActivity()) && ExpressionConfig.isSizeAllowed(getActivity(), emojiInfo.getSize())) {
            this.showLoading(true);
            EmojiManager.getCollectionManager().addEmojiInfoToCollect(this.emojiInfo, this);
        }
    }

    public final void forwardEmoji() {
        // Without a source message nothing is forwarded, though the forward item is still listed.
        if (this.messageId != null) {
            String userInput = "";
            EmojiInfo emojiInfo = this.emojiInfo;
            // userInput stays empty without an EmojiInfo; an empty name uses the default name in
            // the same format.
            if (emojiInfo != null) {
                String emojiName = emojiInfo.getName();
                if (TextUtils.isEmpty(emojiName)) {
                    userInput = WwUtil.formatStringRes(StringRes10.expression_forward_format, WwUtil.getStringRes(StringRes10.expression_default_name));
                }
                else {
                    userInput = WwUtil.formatStringRes(StringRes10.expression_forward_format, emojiName);
                }
            }

            Intent intent = new Intent();
            ForwardIntentHelper.getInstance()
                    .modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(this.messageId.getConversationLocalId(), intent);
            // Request code 102; the picker's reply comes back through onActivityResult.
            ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(getActivity(), 102,
                    1, this.messageId.getConversationLocalId(), this.messageId.getLocalId(),
                    String.valueOf(this.messageId.getSubId()), null, userInput, intent);
        }
    }

    public final ExpressionPreviewFooterView getFooterView(boolean forceCreate) {
        // The footer is looked up only when forceCreate is true and nothing is cached yet;
        // otherwise the cached view or null is returned.
        if (this.footerView == null && forceCreate) {
            this.footerView = (ExpressionPreviewFooterView) ViewUtil.findViewWithFallback(mRootView, IdRes4.footer_container, IdRes4.footer_view);
        }
        return this.footerView;
    }

    public final boolean isConversationValid() {
        // Needs a non-null messageId; showMoreMenu calls it only after that check.
        ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItem(this.messageId.getConversationID());
        return conversationItem2 != null && conversationItem2.isValidConversation();
    }

    /** The message the previewed expression was taken from (null when opened without one). */
    public com.tencent.wework.msg.model.MessageItem previewMessage;

    /** Forwards the previewed expression to what the picker answered with (data). */
    public boolean onForward(Intent data) {
        return handleForwardResult(data);
    }

    public boolean handleForwardResult(Intent data) {
        // The op type read from the picker's intent is passed to forwardMessages.
        int opType = ContactChooseService.getInstance().getForwardOpTypeFromIntent(data);
        return MessageManager.forwardMessages(this.getActivity(), data, null, false, opType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request or result code, goes to onForward; the toast shows
        // only when that returns true.
        boolean succeed = onForward(data);
        if (succeed) {
            ToastUtil.showToastThrottled(StringRes10.forward_success);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View target, int pos, long id) {
        // Positions follow showMoreMenu: 0 is forward, 1 is add to favorites when listed.
        switch (pos) {
            case 0:
                forwardEmoji();
                break;
            case 1:
                uploadEmoji();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View targetView, int buttonType) {
        switch (buttonType) {
            case 1:
                finish();
                break;
            case 8:
                showMoreMenu(targetView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBannerRightButtonClick() {
        // Only a preset-group expression has a share page to open.
        if (this.emotionGroupInfo == null) {
            return;
        }
        Logger3.debug(TAG, "onExpressionBannerViewRightButtonClick", this.emotionGroupInfo.h5Shareurl);
        FeedbackService.getInstance().startWebActivity("", StringUtil.nonNullString(this.emotionGroupInfo.h5Shareurl));
    }

    public final void showLoading(boolean show) {
        // Hosts that are not a SuperActivity get neither a dialog nor the timeout.
        if (getActivity() instanceof SuperActivity) {
            SuperActivity superActivity = (SuperActivity) this.getActivity();
            if (show) {
                superActivity.showProgress(WwUtil.getStringRes(StringRes10.expression_adding));
                // After 60 seconds without onResult, handleMessage hides the dialog and shows the
                // failure toast.
                this.handler.sendEmptyMessageDelayed(MTID_ADD_TIMEOUT, 60000);
            }
            else {
                this.handler.removeMessages(MTID_ADD_TIMEOUT);
                superActivity.dismissProgress();
            }
        }
    }

    public final void showMoreMenu(View targetView) {
        // A fresh list each time, so the menu follows the current cache and conversation state.
        List<DropdownMenu.ItemData> data = new ArrayList<DropdownMenu.ItemData>();
        if (this.dropdownMenu == null) {
            this.dropdownMenu = new DropdownMenu(this.getActivity());
        }
        data.add(new DropdownMenu.ItemData(0, WwUtil.getStringRes(StringRes10.expression_forward)));
        // Save is offered only when the emoji is not in the custom collection and there is no
        // source message or its conversation is invalid; short-circuiting keeps
        // isConversationValid from seeing a null messageId.
        if (!EmojiManager.getCollectionManager().isCustomEmojiCached(this.emojiInfo) && (this.messageId == null || !this.isConversationValid())) {
            this.addSaveItem(data);
        }
        else if (data.size() > 1) {
            data.remove(1);
        }
        this.dropdownMenu.setItems(data);
        this.dropdownMenu.setOnItemClickListener(this);
        this.dropdownMenu.show(targetView);
    }

    @Override
    public int getBackgroundResId() {
        return ColorRes10.expression_popularization_bg;
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }
}
