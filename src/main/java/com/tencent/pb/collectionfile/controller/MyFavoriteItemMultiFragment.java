/*
 * Shows a forwarded chat record (a bundle of messages) as a list, with a time-range header, a
 * footer, and a top bar offering forward, favorite and share-as-image. The data comes from one of
 * two sources. For fromType 7 or 8 it is a single message, found by id or taken from
 * MessageHelper's temp slot; for any other fromType it is FavoriteManager's preview entity.
 * initData reads the arguments and runs loadForwardData, which builds the adapter and
 * timeRangeText before initView attaches the header, so that order must hold. initView then sets
 * up the top bar, watermark and decrypt tip, and starts an asynchronous forward check whose result
 * (forwardStatus) gates the menu actions. Sharing snapshots the list through listSnapshotHelper,
 * which reports back via onBitmapCreateCallback; fromType 8 screens stay invisible, share on their
 * first layout, and close.
 */
package com.tencent.pb.collectionfile.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WaterMaskImageView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.CommonResultCallBack;
import com.tencent.weworklocal.foundation.callback.DecryptMsgCallback;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LayoutRes;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.FileTypes;
import unnamed.ViewIdRes;
import unnamed.ForwardMessageListAdapter;
import unnamed.StringRes3;
import unnamed.MessageCallbackListener;
import unnamed.ToastUtil;
import unnamed.ListViewSnapshotHelper;
import unnamed.CollectionEntity;
import unnamed.DimenRes;
import unnamed.MessageHelper;
import unnamed.AudioPlayer;
import unnamed.TpfEvent;
import unnamed.ForwardIntentHelper;
import unnamed.DialogHelper;
import unnamed.SendOptions;
import unnamed.TpfEventDispatcher;
import unnamed.Logger3;
import unnamed.FavoriteManager;
import unnamed.CorpManager;
import unnamed.ViewUtil;
import unnamed.EnterpriseInjector;
import unnamed.ChatBriefHelper;
import unnamed.ConversationManager;
import unnamed.AdapterViewStateListener;

public class MyFavoriteItemMultiFragment extends SuperFragment implements TopBarView.TopBarButtonListener, MessageCallbackListener, AdapterViewStateListener {
    public SuperListView listView = null;
    public View headerView = null;
    public View footerView = null;
    public ForwardMessageListAdapter adapter = null;
    /**
     * Preview entity used only when fromType is neither 7 nor 8; it stays null in the
     * single-message path.
     */
    public CollectionEntity forwardData = null;
    public String timeRangeText = null;
    public TopBarView topBar = null;
    public RelativeLayout decryptTipLayout = null;
    /**
     * Source message for fromType 7 and 8; initMoreMenu may also fill it from the preview entity
     * when it is still null.
     */
    public IMsgItem message = null;
    /**
     * Argument value that selects the data source and menu behaviour. 7 is isSingleSource, 8 is
     * isMultiSource, and 2, 3 and 4 choose the favorite and forward branches.
     */
    public int fromType = 7;
    public long conversationId = 0;
    public long messageId = 0;
    public int messageSubId = 0;
    public DropdownMenu moreMenu = null;
    /**
     * Builds the share bitmap from the list and calls back through onBitmapCreateCallback.
     */
    public ListViewSnapshotHelper listSnapshotHelper;

    public WaterMaskImageView waterMaskView;
    /**
     * Set to false after the first automatic share, so a fromType 8 screen shares only once.
     */
    public boolean pendingShare = true;

    /**
     * Written by resolveTitle; read later by updateHeaderAndFooterStyle and getForwardTitle, so
     * resolveTitle must run first.
     */
    public String title = "";
    /**
     * Set from the conversation's hasSaasUser in loadForwardData; it decides whether messages are
     * transformed and marked as SaaS, here and for request 999.
     */
    public boolean isSaas = false;

    /**
     * The same array is passed to register in initView and to unregister in onDestroyView.
     */
    public String[] observedEvents = new String[]{"topic_message_list_message_forward"};

    // Result of the forward check: 3 allows forwarding and favoriting, 2 disables the more button.
    public int forwardStatus = 2;

    @Override
    public View initLayout(LayoutInflater inflater) {
        super.initLayout(inflater);
        // Inflated with no parent; the superclass is handed this root through mRootView.
        this.mRootView = inflater.inflate(LayoutRes.fragment_my_favorite_item_multi, null);
        return this.mRootView;
    }

    @Override
    public void bindView() {
        super.bindView();
        this.listView = (SuperListView) this.mRootView.findViewById(ViewIdRes.list_view);
        // Header and footer are only created here. attachHeader and attachFooter add them in
        // initView, once timeRangeText is known.
        this.headerView = MessageHelper.getInstance().new_MessageCombinationListHeaderView(getActivity());
        this.footerView = MessageHelper.getInstance().new_MessageCombinationListFooterView(getActivity());
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        Bundle b = getArguments();
        // Without arguments the ids stay 0 and fromType stays 7, so loadForwardData falls back to
        // the temp message item.
        if (b != null) {
            this.conversationId = b.getLong("image_conversation_id", 0L);
            this.messageId = b.getLong("image_message_id", 0L);
            // The sub id arrives as a long but is kept as an int, and is used as such in every
            // lookup.
            this.messageSubId = (int) b.getLong("image_message_subid", 0L);
            this.fromType = b.getInt("image_message_from_type", 7);
            Logger3.log(4, "MyFavoriteItemMultiFragment", "mConversationId: " + this.conversationId + ", mMessageId: " + this.messageId + ", mMessageSubId: " + this.messageSubId + ", mFromType: " + this.fromType);
        }
        this.listSnapshotHelper = (ListViewSnapshotHelper) MessageHelper.getInstance().new_ListViewSnapshotHelper();
        // Must run before initView, which uses the adapter, timeRangeText, message and forwardData
        // that this fills.
        loadForwardData();
        setRelativeMessageID(this.messageId, this.messageSubId);
    }

    @Override
    public void initView() {
        super.initView();
        this.listView.setAdapterViewStateListener(this);
        // Header and footer go on before the adapter is set; the header's text is the
        // timeRangeText computed in initData.
        attachHeader();
        attachFooter();
        this.listView.setAdapter(this.adapter);
        String titleText = resolveTitle();
        this.topBar = (TopBarView) this.mRootView.findViewById(ViewIdRes.top_bar);
        this.topBar.setButton(1, FileTypes.icon_back, 0);
        // Sets button 8 for the current source. In a fromType 8 screen it also switches to capture
        // style and hides the root view.
        refreshTopBar();
        this.topBar.setButton(2, 0, titleText);
        this.topBar.setOnButtonClickedListener(this);
        // fromType 7 asks the loaded message. Every other type asks the preview entity's first
        // item, which is null for fromType 8, so the check is false there.
        boolean isHisFwd = (isSingleSource() && this.message != null) ? this.message.isHistoryForwarMessages()
                : (forwardData != null && forwardData.firstItem != null && forwardData.firstItem.isHistoryForwarMessages());
        int right_btn_txt = isHisFwd ? StringRes3.history_chat_records_title : StringRes3.chat_records_title;
        this.topBar.setButton(48, 0, right_btn_txt);
        applyWatermark();
        // Runs after refreshTopBar so that, when decryption has failed, it can clear button 8 that
        // refreshTopBar just set.
        setupDecryptButton();
        // Asynchronous. Until its callback arrives, forwardStatus keeps its initial 2, so the
        // forward and favorite menu items show the not-exist dialog.
        queryForwardStatus();
        WwUtil.getEventCenter().register(this, observedEvents);
    }

    /**
     * Picks the screen title through a chain of fallbacks and caches it in title. Outside fromType
     * 7 and 8 it tries the entity title, then the conversation's name (looked up by local id, then
     * by remote id), then its collection names. Inside them it tries the message's forward title,
     * then its extra content as text. Any empty result ends at the default chat-record string.
     */
    public final String resolveTitle() {
        String title2 = null;
        if (!isSingleOrMultiSource()) {
            title2 = this.forwardData != null ? this.forwardData.title : null;
            if (StringUtil.isBlank(title2) && this.forwardData != null) {
                // The entity's conversationId is tried first as a local conversation id, then as a
                // remote one.
                ConversationItem2 c = ConversationManager.getInstance().getConversationItem(this.forwardData.conversationId);
                if (c == null) {
                    c = ConversationManager.getInstance().getConversationItemByRemoteId(this.forwardData.conversationId);
                }
                if (!(c == null || c.getConversation() == null || c.getConversation().getInfo() == null)) {
                    title2 = c.getConversation().getInfo().name;
                    if (StringUtil.isBlank(title2)) {
                        title2 = ConversationManager.getInstance().getCollectionNames(c);
                    }
                }
            }
        } else if (this.message != null) {
            title2 = this.message.getForwardMessageTitle();
            if (TextUtils.isEmpty(title2)) {
                title2 = StringUtil.toText(this.message.getExtraContent()).toString();
            }
        }
        if (StringUtil.isEmpty(title2)) {
            title2 = getString(StringRes3.default_chat_record_title);
        }
        this.title = title2;
        return title2;
    }

    /**
     * Handles the contact picker's result for each request code. 101, 102 and 103 are handed to
     * helper forwarders. 999 forwards the helper's stored forward message to each picked contact,
     * batched or one by one according to the forward op type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IMsgItem forwardMessage;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                int op = ContactChooseService.getInstance().getForwardOpTypeFromIntent(data);
                // When either id is missing, the message cannot be found by id, so the loaded
                // message is passed directly. Otherwise no item list is passed.
                if (this.conversationId <= 0 || this.messageId <= 0) {
                    List<IMsgItem> items = new ArrayList<>();
                    items.add(this.message);
                    MessageHelper.getInstance().forwardMessage(getActivity(), data, items, false, op);
                    return;
                }
                MessageHelper.getInstance().forwardMessage(getActivity(), data, null, false, op);
                return;
            }
            case 102:
                if (data != null) {
                    ChatBriefHelper.getInstance().forwardMessage(getActivity(), data, false);
                    return;
                }
                return;
            case 103:
                if (data != null) {
                    ChatBriefHelper.getInstance().forwardMessage(getActivity(), data, false);
                    return;
                }
                return;
            case 999:
                // Only this case falls through to the per-contact forwarding below; every other
                // request code returns inside the switch.
                IMsgItem message2 = MessageHelper.getInstance().getForwardMessage();
                if (this.isSaas) {
                    MessageHelper.getInstance().transformSaasMessage_WwlMessageUtils(message2);
                    message2.markIsSaas(true);
                }
                forwardMessage = message2;
                break;
            default:
                return;
        }
        IContactItem[] items2 = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        int op2 = ContactChooseService.getInstance().getForwardOpTypeFromIntent(data);
        // A cancelled or empty pick logs and stops before any send options are built.
        if (items2 == null || items2.length < 1) {
            Logger3.error("MyFavoriteItemMultiFragment", "doForward null or empty items");
            return;
        }
        List<User> users = new ArrayList<>();
        SendOptions sendOptions = MessageHelper.getInstance().generateSendExtraInfo(data);
        // Type 1 items are gathered as users to send together below. Type 3 items are forwarded
        // one at a time by item id, and any other type is ignored.
        for (IContactItem iitem : items2) {
            switch (iitem.getType()) {
                case 1:
                    users.add(iitem.getUser());
                    break;
                case 3:
                    MessageHelper.getInstance().forwardMessage_MessageManager(getActivity(), iitem.getItemId(), forwardMessage, -1, sendOptions, null);
                    break;
            }
        }
        if (!WwUtil.isEmpty(users)) {
            // Op type 0 or -1 sends one batched forward to all users. Any other op sends one
            // forward per user, so 3 users with op 1 make 3 calls.
            if (op2 == 0 || op2 == -1) {
                MessageHelper.getInstance().forwardMessage(getActivity(), (User[]) users.toArray(new User[users.size()]), forwardMessage, sendOptions);
                return;
            }
            for (User user : users) {
                MessageHelper.getInstance().forwardMessage(getActivity(), new User[]{user}, forwardMessage, sendOptions);
            }
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View v, int iButtonID) {
        switch (iButtonID) {
            case 1:
                goBack();
                return;
            case 8:
                // In a fromType 8 screen button 8 is the share button set by refreshTopBar;
                // elsewhere it opens the more menu.
                if (isMultiSource()) {
                    shareToWechat();
                    return;
                } else {
                    showMoreMenu(v);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Switches the header and footer to capture style, wires the snapshot helper into the
     * adapter's item rendering, and starts the snapshot; onBitmapCreateCallback undoes the wiring.
     * The statistics report is sent on every call, even after a caught failure, and its key
     * depends on the source.
     */
    public final void shareToWechat() {
        try {
            updateHeaderAndFooterStyle(true);
            this.listSnapshotHelper.setBitmapCreateCallback(this);
            this.adapter.setItemViewProcessListener(this.listSnapshotHelper);
            if (!isMultiSource()) {
                // No progress dialog for fromType 8, whose root view is invisible.
                showProgress(WwUtil.getString(StringRes3.generating_share_image));
            }
            this.listSnapshotHelper.startSnapshot(this.listView);
        } catch (OutOfMemoryError e) {
            if (isMultiSource()) {
                finish();
            }
            ToastUtil.showToast(StringRes3.share_image_out_of_memory);
        } catch (Throwable e2) {
            if (isMultiSource()) {
                finish();
            }
            Logger3.error("MyFavoriteItemMultiFragment", "doWechatShare", e2);
            ToastUtil.showToast(StringRes3.share_image_failed);
        }
        if (isMultiSource()) {
            StatisticsUtil.report(78502564, "share_chat_wx");
        } else {
            StatisticsUtil.report(78502564, "share_chat_wx_1");
        }
    }

    /**
     * Called by the snapshot helper when the bitmap is ready. It restores normal styling and
     * detaches both listeners first, so a later share starts clean. An empty file name means no
     * image was made. A fromType 8 screen closes on every outcome: after success, after the empty
     * case, or when the failure dialog's button is pressed.
     */
    @Override
    public void onBitmapCreateCallback(String bitmapFileName) {
        Logger3.debug("MyFavoriteItemMultiFragment", "onBitmapCreateCallback", bitmapFileName);
        updateHeaderAndFooterStyle(false);
        dismissProgress();
        this.listSnapshotHelper.setBitmapCreateCallback(null);
        this.adapter.setItemViewProcessListener(null);
        if (!TextUtils.isEmpty(bitmapFileName)) {
            // A false return from the share SDK is shown as a failure dialog.
            if (!WXSDKEngine.getInstance().shareImageFileToScene(getActivity(), bitmapFileName, null, null, false, null)) {
                DialogHelper.showDialog(getActivity(), null, WwUtil.getString(StringRes3.wechat_share_failed), WwUtil.getString(StringRes3.dialog_ok), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (MyFavoriteItemMultiFragment.this.isMultiSource()) {
                            MyFavoriteItemMultiFragment.this.finish();
                        }
                    }
                });
            } else if (isMultiSource()) {
                finish();
            }
        } else if (isMultiSource()) {
            finish();
        }
    }

    /**
     * Sets button 8 to a text share button for fromType 8 and to the more icon otherwise. Also
     * called after a successful decryption to bring back the button that setupDecryptButton
     * cleared.
     */
    public final void refreshTopBar() {
        if (isMultiSource()) {
            this.topBar.setButton(8, 0, StringRes3.share);
            updateHeaderAndFooterStyle(true);
            // 4 is the platform's INVISIBLE value: the view keeps its layout, so the list can
            // still lay out and be snapshotted without being seen.
            ViewUtil.setViewVisibility(getRootView(), 4);
            return;
        }
        this.topBar.setButton(8, FileTypes.icon_more, 0);
    }

    /**
     * Asks the helper whether the record's files can be forwarded and stores the result code in
     * forwardStatus. Without a message (neither message nor the entity's first item) it returns
     * early, so forwardStatus stays 2.
     */
    public final void queryForwardStatus() {
        long targetConversationId = this.conversationId;
        // With no conversation id from the arguments, the current conversation is used, but only
        // when a forward message is being viewed.
        if (targetConversationId == 0 && MessageHelper.getInstance().getCurrentViewForwardMessageId_FileCheckUtil() != 0) {
            targetConversationId = ConversationManager.getInstance().getCurrentConversationId();
        }
        IMsgItem msgItem = this.message;
        if (msgItem == null) {
            if (this.forwardData == null) {
                return;
            }
            msgItem = this.forwardData.firstItem;
            if (msgItem == null) {
                return;
            }
        }
        MessageHelper.getInstance().queryMessageManagerTypeNeedParentMessage_FileCheckUtil(targetConversationId, new CommonResultCallBack() {
            @Override
            public void onResult(int resultCode) {
                MyFavoriteItemMultiFragment.this.forwardStatus = resultCode;
                // Any result other than 2 enables button 8. The menu actions themselves still
                // require exactly 3.
                MyFavoriteItemMultiFragment.this.topBar.setButtonEnabled(8, resultCode != 2);
            }
        }, msgItem);
    }

    /**
     * true gives the capture style used while snapshotting and false the normal style; the cached
     * title and the corp short name are passed in.
     */
    public final void updateHeaderAndFooterStyle(boolean isWechatCapture) {
        MessageHelper.getInstance().setMessageCombinationListHeaderAndFooterStyle(
                this.message, this.headerView, this.footerView, isWechatCapture, this.title, CorpManager.getInstance().getCurrentCorpShortName());
    }

    public final void applyWatermark() {
        // Only fromType 7 and 4 get a watermark, and only when the corp setting enables chat
        // watermarks.
        if ((7 == this.fromType || 4 == this.fromType) && CorpManager.getInstance().isChatWatermarkEnabled()) {
            getWaterMaskView(true).setWaterMaskSeq(EnterpriseInjector.getWaterMaskSeq());
            getWaterMaskView(true).bringToFront();
        }
    }

    /**
     * Inflates the watermark stub once and caches the view. With create false it returns null
     * until the view exists.
     */
    public final WaterMaskImageView getWaterMaskView(boolean create) {
        if (this.waterMaskView == null && create) {
            this.waterMaskView = (WaterMaskImageView) ViewUtil.inflateStub(this.mRootView, ViewIdRes.water_mask_stub, ViewIdRes.water_mask_view);
        }
        return this.waterMaskView;
    }

    public final void setupDecryptButton() {
        this.decryptTipLayout = (RelativeLayout) this.mRootView.findViewById(ViewIdRes.decrypt_tip_layout);
        // The tip shows only when the preview entity is encrypted and its decryption failed. Every
        // other case, fromType 7 and 8 included, hides it (8 is the platform's GONE value).
        if (this.forwardData == null || !this.forwardData.isEncrypted() || !this.forwardData.isEncryptFail()) {
            this.decryptTipLayout.setVisibility(8);
            return;
        }
        this.decryptTipLayout.setVisibility(0);
        // Clears button 8 while the content is still undecrypted.
        this.topBar.setButton(8, 0, 0);
        this.mRootView.findViewById(ViewIdRes.decrypt_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyFavoriteItemMultiFragment.this.forwardData.firstItem == null) {
                    Logger3.warn("MyFavoriteItemMultiFragment", "mData.mMsgItem == null");
                    return;
                }
                // Decrypts the entity's first item through the favorites session. On result 0 the
                // tip is hidden and button 8 is brought back.
                MessageHelper.getInstance().DecryptMessage_MessageEncryptUtil(MessageHelper.getInstance().GetFavSessionId_MessageEncryptUtil(), MyFavoriteItemMultiFragment.this.forwardData.firstItem.getOriginalMessage(), new DecryptMsgCallback() {
                    @Override
                    public void onResult(int result, Message message) {
                        Logger3.debug("MyFavoriteItemMultiFragment", "DecryptMessage", result);
                        if (result == 0) {
                            MyFavoriteItemMultiFragment.this.decryptTipLayout.setVisibility(8);
                            MyFavoriteItemMultiFragment.this.refreshTopBar();
                        }
                    }
                });
            }
        });
    }

    public final void showMoreMenu(View v) {
        initMoreMenu();
        if (this.moreMenu != null) {
            this.moreMenu.show(v);
        }
    }

    /**
     * Built only once and cached in moreMenu, so the items, and the isCollectData captured here,
     * reflect state when the menu is first opened. The click handler keeps using that captured
     * flag later. Item ids are 0 for forward, 1 for favorite and 2 for share.
     */
    public final void initMoreMenu() {
        if (this.moreMenu == null) {
            this.moreMenu = new DropdownMenu(getActivity());
            List<DropdownMenu.ItemData> items = new ArrayList<>();
            boolean isCollectData = FavoriteManager.getInstance().isPreviewFavorited(0L);
            items.add(new DropdownMenu.ItemData(FileTypes.icon_forward, WwUtil.getString(StringRes3.menu_forward), 0));
            if (this.message == null) {
                CollectionEntity entity = FavoriteManager.getInstance().getPreviewEntity();
                if (entity != null) {
                    this.message = entity.firstItem;
                }
            }
            // No favorite item for a missing, SaaS or cross message.
            if (!(this.message == null || this.message.isSaas() || this.message.isCross())) {
                if (this.fromType == 4) {
                    items.add(new DropdownMenu.ItemData(FileTypes.icon_favorite, WwUtil.getString(StringRes3.menu_cancel_favorite), 1));
                } else if (this.fromType == 3 && isCollectData) {
                    items.add(new DropdownMenu.ItemData(FileTypes.icon_favorite, WwUtil.getString(StringRes3.menu_cancel_favorite), 1));
                } else {
                    items.add(new DropdownMenu.ItemData(FileTypes.icon_favorite, WwUtil.getString(StringRes3.menu_favorite), 1));
                }
            }
            // Share is offered only for fromType 7 or 8, when the SDK can share, the corp allows
            // it, and the record has no contacts that must be filtered out.
            if (WXSDKEngine.getInstance().isWechatShareAvailable() && isSingleOrMultiSource() && CorpManager.getInstance().isSecureAllowShareToWx() && !needsContactFilter()) {
                items.add(new DropdownMenu.ItemData(FileTypes.icon_share_wechat, WwUtil.getString(StringRes3.menu_share_to_wechat), 2));
            }
            this.moreMenu.setItems(items);
            this.moreMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    switch ((int) id) {
                        case 0:
                            // Forward requires forwardStatus 3, the value queryForwardStatus
                            // stores when forwarding is allowed.
                            if (MyFavoriteItemMultiFragment.this.forwardStatus != 3) {
                                MessageHelper.getInstance().showFileNotExistDialog_FileCheckDialogManager(WwUtil.getString(StringRes3.file_not_exist_cannot_forward));
                                return;
                            } else if (MyFavoriteItemMultiFragment.this.isMultiSource()) {
                                MyFavoriteItemMultiFragment.this.shareToWechat();
                                return;
                            } else if (MyFavoriteItemMultiFragment.this.fromType == 3 || MyFavoriteItemMultiFragment.this.fromType == 2) {
                                // fromType 2 and 3 use the simple picker with request 102, which
                                // onActivityResult passes to ChatBriefHelper.
                                ContactChooseService.getInstance().openSelectForMsgForward(MyFavoriteItemMultiFragment.this.getActivity(), 102, 1, 0L, 0L, null, "", "", null, 1);
                                return;
                            } else {
                                Intent intent = new Intent();
                                // When contacts must be filtered, the picker shows a tip that
                                // depends on whether the conversation is external, and is flagged
                                // as a drive-style selection.
                                if (MyFavoriteItemMultiFragment.this.needsContactFilter()) {
                                    if (ConversationManager.getInstance().isExternal(MyFavoriteItemMultiFragment.this.conversationId)) {
                                        intent.putExtra("select_extra_key_show_tips_external_forward_to_inner_folder", true);
                                    } else {
                                        intent.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
                                    }
                                    intent.putExtra("select_extra_key_is_wedrive", true);
                                }
                                if (MyFavoriteItemMultiFragment.this.fromType == 4) {
                                    if (!(MyFavoriteItemMultiFragment.this.forwardData == null || MyFavoriteItemMultiFragment.this.forwardData.firstItem == null)) {
                                        intent.putExtra("select_extra_key_forward_summary", MessageHelper.getInstance().getForwardSummary(MyFavoriteItemMultiFragment.this.forwardData.firstItem));
                                        ForwardIntentHelper.getInstance().modifySelectIntentForCollectionMessageForward(MyFavoriteItemMultiFragment.this.forwardData.firstItem.getContentType(), intent);
                                    }
                                    // fromType 4 uses request 103, adding a summary and
                                    // content-type settings when the entity has a first item.
                                    // Other types use request 101 with the forward title.
                                    ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(MyFavoriteItemMultiFragment.this.getActivity(), 103, 1, MyFavoriteItemMultiFragment.this.conversationId, MyFavoriteItemMultiFragment.this.messageId, String.valueOf(MyFavoriteItemMultiFragment.this.messageSubId), "", "", intent, 1);
                                    return;
                                }
                                ForwardIntentHelper.getInstance().modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(MyFavoriteItemMultiFragment.this.conversationId, intent);
                                ContactChooseService.getInstance().openSelectForMsgForwardSurpportMulti(MyFavoriteItemMultiFragment.this.getActivity(), 101, 1, MyFavoriteItemMultiFragment.this.conversationId, MyFavoriteItemMultiFragment.this.messageId, String.valueOf(MyFavoriteItemMultiFragment.this.messageSubId), "", MyFavoriteItemMultiFragment.this.getForwardTitle(), intent, 1);
                                return;
                            }
                        case 1:
                            if (MyFavoriteItemMultiFragment.this.forwardStatus != 3) {
                                MessageHelper.getInstance().showFileNotExistDialog_FileCheckDialogManager(WwUtil.getString(StringRes3.file_not_exist_cannot_favorite));
                                return;
                            }
                            CollectionEntity entity;
                            if (!(MyFavoriteItemMultiFragment.this.fromType == 3 || MyFavoriteItemMultiFragment.this.fromType == 2)) {
                                if (MyFavoriteItemMultiFragment.this.fromType == 4) {
                                    entity = FavoriteManager.getInstance().getPreviewEntity();
                                    // fromType 4 cancels by the entity's original message ids and
                                    // closes the activity; with no entity it does nothing.
                                    if (entity != null) {
                                        FavoriteManager.getInstance().cancelFavoriteByMessageId2(entity.origMsgIds);
                                        MyFavoriteItemMultiFragment.this.getActivity().finish();
                                        return;
                                    }
                                    return;
                                }
                                IMsgItem targetMessage = MessageHelper.getInstance().getMessageItem(MyFavoriteItemMultiFragment.this.conversationId, MyFavoriteItemMultiFragment.this.messageId, MyFavoriteItemMultiFragment.this.messageSubId);
                                // A fromType 7 message from the temp slot lacks an id, so the
                                // lookup fails and the loaded message is used instead.
                                if (7 == MyFavoriteItemMultiFragment.this.fromType && targetMessage == null && (MyFavoriteItemMultiFragment.this.conversationId < 1 || MyFavoriteItemMultiFragment.this.messageId < 1)) {
                                    targetMessage = MyFavoriteItemMultiFragment.this.message;
                                }
                                if (!(targetMessage == null || targetMessage.getForwardMessages() == null)) {
                                    // Favorites only a message that has forward messages. The
                                    // toast below is shown either way.
                                    CollectionEntity e = new CollectionEntity(targetMessage, MyFavoriteItemMultiFragment.this.conversationId, targetMessage.getRemoteId());
                                    FavoriteManager.getInstance().addEntityFavorite(e, 0, MyFavoriteItemMultiFragment.this.getActivity());
                                }
                                ToastUtil.showTypedToast(StringRes3.favorite_done, 3);
                                return;
                            }
                            entity = FavoriteManager.getInstance().getPreviewEntity();
                            if (entity != null) {
                                // fromType 2 and 3 toggle using the flag captured when the menu
                                // was built: cancel by local id (closing only for fromType 3), or
                                // add with mode 1.
                                if (isCollectData) {
                                    FavoriteManager.getInstance().cancelFavoriteByLocalId2(entity.localId);
                                    if (MyFavoriteItemMultiFragment.this.fromType == 3) {
                                        MyFavoriteItemMultiFragment.this.getActivity().finish();
                                        return;
                                    }
                                    return;
                                }
                                FavoriteManager.getInstance().addEntityFavorite(entity, 1, MyFavoriteItemMultiFragment.this.getActivity());
                                return;
                            }
                            return;
                        case 2:
                            // Opens a new chat-record screen with fromType 8. It takes the
                            // serialized forward messages from the temp slot, loads them, stays
                            // invisible, and shares on first layout through onAdapterViewLayout.
                            Intent intent2 = new Intent(MyFavoriteItemMultiFragment.this.getContext(), ChatRecordDetailActivity.class);
                            intent2.putExtra("image_message_from_type", 8);
                            MessageHelper.getInstance().setTempMessageItem(MessageHelper.getInstance().buildTemp(Long.valueOf(MyFavoriteItemMultiFragment.this.message.getConversationId()), 4, MessageNano.toByteArray(MyFavoriteItemMultiFragment.this.message.getForwardMessages())));
                            MyFavoriteItemMultiFragment.this.startActivity(intent2);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    /**
     * Picker title: the forward prefix plus the helper's title built from the cached title. The
     * history flag is false when there is no message.
     */
    public String getForwardTitle() {
        boolean isHistoryRecord;
        if (this.message != null) {
            isHistoryRecord = this.message.isHistoryForwarMessages();
        } else {
            isHistoryRecord = false;
        }
        return WwUtil.getString(StringRes3.forward_title_prefix) + MessageHelper.getInstance().getForwardMessageTitle(this.title, isHistoryRecord);
    }

    /**
     * false when there is no message or it has no forward messages; otherwise the helper decides
     * from the forward messages.
     */
    public final boolean needsContactFilter() {
        if (this.message == null || this.message.getForwardMessages() == null) {
            return false;
        }
        return MessageHelper.getInstance().isMergeForwardMessagesNeedFilterOutContact(this.message.getForwardMessages());
    }

    public final void goBack() {
        super.onBackClick();
    }

    /**
     * Fills message or forwardData, the adapter and timeRangeText. When no usable source is found
     * it calls finish and returns, leaving the adapter unset.
     */
    public final void loadForwardData() {
        List<ForwardMessageProto.ForwardMessage> list;
        IMsgItem sourceMessage;
        long maxTime = 0;
        if (this.fromType == 7 || this.fromType == 8) {
            // The id lookup is used only for fromType 7 with both ids positive. fromType 8, or
            // missing ids, take the temp message item.
            if (7 != this.fromType || this.conversationId <= 0 || this.messageId <= 0) {
                this.message = MessageHelper.getInstance().getTempMessageItem();
            } else {
                this.message = MessageHelper.getInstance().getMessageItem(this.conversationId, this.messageId, this.messageSubId);
            }
            if (this.message == null || this.message.getForwardMessages() == null) {
                finish();
                return;
            }
            ConversationItem2 tempConv = ConversationManager.getInstance().getConversationItem(this.message.getConversationId());
            if (tempConv != null) {
                this.isSaas = tempConv.hasSaasUser();
            }
            if (this.isSaas) {
                MessageHelper.getInstance().transformSaasMessage_WwlMessageUtils(this.message);
                this.message.markIsSaas(true);
            }
            ForwardMessageProto.ForwardMessages f_msg = this.message.getForwardMessages();
            // The forward tree is trimmed to the helper's depth limit before the adapter gets it;
            // the preview path trims with the same limit.
            MessageHelper.getInstance().trimForwardMessage(f_msg, MessageHelper.getInstance().get_FORWARD_DEEPTH());
            this.adapter = new ForwardMessageListAdapter(getActivity());
            list = Arrays.asList(f_msg.messages);
            this.adapter.setData(list, this.fromType);
            sourceMessage = this.message;
        } else {
            this.forwardData = FavoriteManager.getInstance().getPreviewEntity();
            if (this.forwardData == null) {
                finish();
                return;
            }
            this.adapter = new ForwardMessageListAdapter(getActivity());
            ArrayList<ForwardMessageProto.ForwardMessage> firstList = this.forwardData.forwardMessages;
            MessageHelper.getInstance().trimForwardMessage_MessageManager(firstList, MessageHelper.getInstance().get_FORWARD_DEEPTH(), MessageHelper.getInstance().get_FORWARD_DEEPTH());
            list = this.forwardData.forwardMessages;
            this.adapter.setData(list, this.fromType);
            sourceMessage = this.forwardData.firstItem;
        }
        // Gives the adapter the id fields of the message that contains the record; skipped when
        // the entity has no first item.
        if (sourceMessage != null) {
            this.adapter.setParentMessage(sourceMessage.getConversationId(), sourceMessage.getLocalId(), sourceMessage.getRemoteId(), sourceMessage.getSubId(), sourceMessage.getSenderId());
        }
        // An empty list leaves timeRangeText null for attachHeader.
        if (!WwUtil.isEmpty(list)) {
            // Times are seconds and are scaled to milliseconds for DateFormat; a time of 90
            // becomes 90000.
            long min = Long.MAX_VALUE;
            for (ForwardMessageProto.ForwardMessage f : list) {
                min = Math.min(min, f.time);
                maxTime = Math.max(maxTime, f.time);
            }
            String timeMin = DateFormat.format(WwUtil.getString(StringRes3.record_date_format), min * 1000).toString();
            String timeMax = DateFormat.format(WwUtil.getString(StringRes3.record_date_format), maxTime * 1000).toString();
            // If the earliest and latest times format to the same string, only one date is shown;
            // otherwise both go into the range format.
            if (TextUtils.equals(timeMin, timeMax)) {
                this.timeRangeText = timeMin;
            } else {
                this.timeRangeText = WwUtil.formatString(StringRes3.record_date_range_format, timeMin, timeMax);
            }
        }
    }

    public void attachFooter() {
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values, giving full width and
        // content height.
        ViewUtil.applyListLayoutParams(this.listView, this.footerView, -1, -2);
        this.footerView.setPadding(0, WwUtil.getDimensionPixelSize(DimenRes.list_footer_padding_top), 0, WwUtil.getDimensionPixelSize(DimenRes.list_footer_padding_bottom));
        this.listView.addFooterView(this.footerView);
    }

    public void attachHeader() {
        ViewUtil.applyListLayoutParams(this.listView, this.headerView, -1, -2);
        this.headerView.setPadding(0, WwUtil.getDimensionPixelSize(DimenRes.list_header_padding_top), 0, WwUtil.getDimensionPixelSize(DimenRes.list_header_padding_bottom));
        // Fills the header with the time range that loadForwardData computed.
        MessageHelper.getInstance().setMessageCombinationListHeaderViewContent(this.headerView, this.timeRangeText);
        this.listView.addHeaderView(this.headerView);
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // Routes the event object to this fragment's event handlers.
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onTPFEvent(String notification, int what, int wparam, int lparam, Object object) {
        super.onTPFEvent(notification, what, wparam, lparam, object);
        TextUtils.equals(notification, "topic_message_list_message_forward");
    }

    /**
     * fromType 7 is the single-message source loaded by id or from the temp slot.
     */
    public final boolean isSingleSource() {
        return this.fromType == 7;
    }

    /**
     * fromType 8 is the invisible share-only screen started from the share menu item.
     */
    public final boolean isMultiSource() {
        return this.fromType == 8;
    }

    public final boolean isSingleOrMultiSource() {
        return isSingleSource() || isMultiSource();
    }

    @Override
    public boolean onAdapterStateEvent(int what, int param) {
        return false;
    }

    @Override
    public void onAdapterViewStateChanged(boolean fromItem, int state) {
    }

    @Override
    public void onAdapterViewDetached() {
    }

    // In share mode the snapshot is taken once, as soon as the list reports it is ready.
    @Override
    public void onAdapterViewLayout() {
        // The flag is cleared after the call, so later layout passes, including those during the
        // snapshot, do not start another share.
        if (this.pendingShare && isMultiSource()) {
            shareToWechat();
            this.pendingShare = false;
        }
    }

    @Override
    public void onAdapterViewAttached() {
    }

    @Override
    public void doWhenMessageRevoked(long messageId) {
        super.doWhenMessageRevoked(messageId);
        // A revoked message leaves nothing to show, so the screen closes.
        finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AudioPlayer.getInstance().stopPlay();
        // Unregisters with the same observedEvents array registered in initView.
        WwUtil.getEventCenter().unregister(this.observedEvents, this);
    }
}
