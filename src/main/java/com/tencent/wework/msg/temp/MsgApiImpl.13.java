package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.CommonAppConvMenuActivity;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.Crtxcgi;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.Sharecodeinfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.controller.AnnouncementSettingActivity;
import com.tencent.wework.msg.controller.CommonAppConversationDetailActivity;
import com.tencent.wework.msg.controller.ConversationListActivity;
import com.tencent.wework.msg.controller.CustomDynamicExpressionDisplayActivity;
import com.tencent.wework.msg.controller.GroupRobotAssistantSettingTipsActivity;
import com.tencent.wework.msg.controller.HelpBarAddEditActivity;
import com.tencent.wework.msg.controller.MailMessageListActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.MessageListInputDialogHelperActivity;
import com.tencent.wework.msg.controller.QrScanResultActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MultipleMessageItem;
import com.tencent.wework.msg.model.ToolPanelFloatingHelper;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.msg.utils.IDialogDelegate;
import com.tencent.wework.msg.views.MessageListLinkBaseItemView;
import com.tencent.weworklocal.foundation.callback.CommonResultCallBack;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.callback.SetConversationOpenCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IConversationListObserver;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;

import conv_proto.ConvProto;
import java.util.List;

import unnamed.OpenApiEngine;
import unnamed.ConversationDraftCache;
import unnamed.MessageLimitChecker;
import unnamed.ConversationItem2;
import unnamed.FileCheckResult;
import unnamed.DocPermissionForwardDialogHelper;
import unnamed.FunViewManager;
import unnamed.CalendarMeetingParam;
import unnamed.ForwardListener;
import unnamed.UserService;
import unnamed.DrawerManager;
import unnamed.SearchSource;
import unnamed.ExpressionConfig;
import unnamed.ForwardDialogCallback;
import unnamed.MailFileCardHelper;
import unnamed.DebugSettings;
import unnamed.TextChangeDispatcher;
import unnamed.FileCheckDialogs;
import unnamed.AuditManager;
import unnamed.WwlMessageUtils;
import unnamed.StorageCleanMockProgressEngine;
import unnamed.SendOptions;
import unnamed.DebugHelper;
import unnamed.MessageLimitListener;
import unnamed.FileCheckRetryCallback;
import unnamed.Logger3;
import unnamed.ImageDataListBuilder;
import unnamed.FileCheckCache;
import unnamed.FileCheckUtil;
import unnamed.ClipboardHelper;
import unnamed.ImageDataItem;
import unnamed.FeatureFlags2;
import unnamed.KeyWordsFilterHelper;
import unnamed.MessageCacheManager;
import unnamed.VideoCompressHelper;
import unnamed.ChatBriefHelper;

/**
 * Implements IMsg by forwarding each call to the message module's singletons, static helpers and
 * activities. It keeps no state of its own. Several methods cast IMsgItem straight to MessageItem
 * or MultipleMessageItem, so only those implementations may be passed there. Any other type throws
 * ClassCastException.
 */
public class MsgApiImpl implements IMsg {

    @Override
    public void previewCharRecordFromMixedView(Activity activity, IMsgItem iMsgItem) {
        ChatBriefHelper.getInstance().startChatRecordDetailActivity(activity, iMsgItem);
    }

    @Override
    public void previewLinkMessageFromMixedView(Activity activity, IMsgItem iMsgItem) {
        // null is passed as the third argument to openLinkPreview, and the item is converted with
        // WwUtil.cast.
        MessageListLinkBaseItemView.openLinkPreview(activity, (LinkMessageItem) WwUtil.cast(iMsgItem), null);
    }

    @Override
    public boolean previewMailAttachment(Activity activity, Mail mail, int i, String str, boolean z) {
        return FileDownloadEngine.previewMailAttachment(activity, mail, i, str, z);
    }

    @Override
    public void previewMessageItem_CustomerServiceCreateGroupSendMsgActivity(Context context, IMsgItem iMsgItem, boolean z) {
    }

    @Override
    public String priseSpanToText(CharSequence charSequence) {
        // toString() turns the converted text into a plain String, so any spans in the result are
        // dropped.
        return TextChangeDispatcher.Companion.spanToText(charSequence).toString();
    }

    @Override
    public void queryCheckResult_FileCheckManager(FileCheckResult fileCheckResult, boolean z, final FileCheckRetryCallback fileCheckRetryCallback) {
        FileCheckCache.getInstance().queryCheckResult(fileCheckResult, z, fileCheckRetryCallback);
    }

    @Override
    public void queryMessageManagerTypeNeedParentMessage_FileCheckUtil(long j, CommonResultCallBack commonResultCallBack, IMsgItem... iMsgItemArr) {
        // Varargs arrive as an empty array, never null, when no items are passed. The items are
        // converted with safeCastArray before the check.
        FileCheckUtil.checkFilesByConversationId(j, commonResultCallBack, MessageItem.safeCastArray(iMsgItemArr));
    }

    @Override
    public void queryMessageManagerType_FileCheckUtil(long conversationId, CommonResultCallBack commonResultCallBack, IMsgItem... iMsgItemArr) {
        // Same conversion as the variant above, but the check goes through checkFiles rather than
        // the by-conversation check.
        FileCheckUtil.checkFiles(conversationId, commonResultCallBack, MessageItem.safeCastArray(iMsgItemArr));
    }

    @Override
    public byte[] reBuildForwardMessageWithContent(IMsgItem iMsgItem, byte[] bArr, ConversationItem2 conversationItem2) {
        // Both the item and the conversation are converted to the module's own types before the
        // content bytes are rebuilt.
        return MessageItem.reBuildForwardMessageWithContent(MessageItem.safeCast(iMsgItem), bArr, ConversationItem.fromItem2(conversationItem2));
    }

    @Override
    public List<String> recentStaticExpressionNames() {
        return ExpressionConfig.getInstance().getStaticExpressionNames();
    }

    @Override
    public void recordCurrentViewForwardMessageId_FileCheckUtil(long j) {
        FileCheckUtil.setMessageId(j);
    }

    @Override
    public void recordDrawerActivityReportId(long j, int i) {
        DrawerManager.INSTANCE.recordId(j, i);
    }

    @Override
    public void recordMainTaskId_DrawerManager(int i) {
        DrawerManager.INSTANCE.setTaskId(i);
    }

    @Override
    public void refreshBadge() {
        ConversationEngine.getInstance().refreshBadgeCount();
    }

    @Override
    public void refreshCachedMessage() {
        MessageManager.getInstance().refreshCachedMessages();
    }

    @Override
    public void refreshFunViewTree(String str) {
        FunViewManager.INSTANCE.refreshTree(str);
    }

    @Override
    public void refreshMessageContent(long j) {
        MessageManager.getInstance().refreshMessageContent(j);
    }

    /**
     * Direct cast: the item must be a MessageItem. Null fails when refreshContent() is called on
     * it.
     */
    @Override
    public void refreshMessageItemContent(IMsgItem iMsgItem) {
        ((MessageItem) iMsgItem).refreshContent();
    }

    /**
     * The item must be a MultipleMessageItem, not just any MessageItem, or the cast throws.
     */
    @Override
    public void refreshMultipleMessageItemInfo(IMsgItem iMsgItem) {
        ((MultipleMessageItem) iMsgItem).refreshContent();
    }

    @Override
    public void refreshSpecialUserByIdWithScene() {
        // Both remote ids are refreshed in one request. Results are handled only in the callback,
        // so this method returns before any user or conversation changes.
        long[] jArr = {1688850522843493L, 1688852792312821L};
        UserService.getInstance().refreshSpecialUserByIdWithScene(jArr, 11, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] array) {
                // A nonzero error code or an empty result array leaves every cached user and
                // conversation as it was; nothing is partially applied.
                if (errorCode != 0 || WwUtil.isEmptyArray(array)) {
                    return;
                }
                for (User user : array) {
                    Logger3.DEBUG("MsgApiImpl", "refreshSpecialUsers errorCode", errorCode, "id", user.getRemoteId(), "name", user.getName(), "eng", user.getEnglishName(), "real", user.getRealName(), "remark", user.getColleagueRealRemark());
                    // The engine's user entry is replaced first and keyed by the user's remote id,
                    // before the matching conversation is looked up.
                    ConversationEngine.getInstance().updateUser(user, user.getRemoteId());
                    // A conversation is updated only if one is already cached under the id built
                    // from this user's remote id. If the lookup returns null, only the user record
                    // changes.
                    ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(ConversationID.create(0, 0L, user.getRemoteId()));
                    if (conversationItem != null) {
                        // The name is set after update(), so whatever update() derives from the
                        // conversation, the name that stays is the freshly fetched user name.
                        conversationItem.update(conversationItem.getConversation());
                        conversationItem.setName(user.getName());
                    }
                }
            }
        });
    }

    @Override
    public void registerClipEvents_ClipboardHelper() {
        // Pairs with unregisterClipEvents(). Both act on the single ClipboardHelper instance.
        ClipboardHelper.getInstance().register();
    }

    @Override
    public void registerListener_MessageLimitListenerManager(MessageLimitListener messageLimitListener) {
        // The listener is kept by ConversationDraftCache. Remove it through
        // unRegisterListener_MessageLimitListenerManager on the same instance so it does not stay
        // registered.
        ConversationDraftCache.getInstance().addListener(messageLimitListener);
    }

    @Override
    public long remoteIdToLocalId(long j) {
        return ConversationEngine.getInstance().convertToLocalId(j);
    }

    @Override
    public void removeConversationListObserver(IConversationListObserver iConversationListObserver) {
        ConversationEngine.getInstance().removeObserver(iConversationListObserver);
    }

    @Override
    public void removeFunViewDataObserver(String str) {
        FunViewManager.INSTANCE.removeDataObserver(str);
    }

    @Override
    public void removeSendMessageDelegate(int i, ForwardListener forwardListener) {
        // Removal matches on both the int and the listener. Pass the same pair that was used when
        // adding.
        MessageManager.removeListener(i, forwardListener);
    }

    @Override
    public void remove_StorageCleanMockProgressEngine() {
        // Releases the singleton engine. trigger_StorageCleanMockProgressEngine acts on the same
        // getInstance() result.
        StorageCleanMockProgressEngine.getInstance().release();
    }

    @Override
    public CharSequence replaceLinkHtmlByIntentSpan(CharSequence charSequence, boolean z) {
        return MessageItem.replaceLinkHtmlByIntentSpan(charSequence, z);
    }

    @Override
    public void reportSendFileInMail_AuditManager(String str, List<String> list) {
        AuditManager.reportSendFile(str, list);
    }

    @Override
    public List<ImageDataItem> revertForwardMessageToShowImageDataFile(List<ForwardMessageProto.ForwardMessage> list, int i) {
        // init() runs before every build, so a call never builds on what an earlier call left in
        // the builder. Keep init() first.
        ImageDataListBuilder.init();
        return ImageDataListBuilder.buildShowImageDataFiles(list, i);
    }

    @Override
    public List<ImageDataItem> revertForwardMessageToShowImageDataImage(List<ForwardMessageProto.ForwardMessage> list, int i) {
        // Same order as the file variant: init() first, then the image list is built from the same
        // list and int.
        ImageDataListBuilder.init();
        return ImageDataListBuilder.buildShowImageDataImages(list, i);
    }

    @Override
    public boolean sIsMixedMessageItem(IMsgItem iMsgItem) {
        // The cast lets null through unchanged, so the static check receives null rather than this
        // method throwing.
        return MessageItem.sIsMixedMessageItem((MessageItem) iMsgItem);
    }

    @Override
    public void saveLogPath() {
        FileCheckUtil.loadSharedItemId();
    }

    @Override
    public boolean sendChatApplyMessage2(long j, CharSequence charSequence) {
        return MessageManager.getInstance().sendChatApplyMessage(j, charSequence);
    }

    @Override
    public boolean sendCollectionMessage(Context context, long j, RTXReplaceProtocol.CollectDetail collectDetail) {
        return MessageManager.getInstance().sendCollectCard(context, j, collectDetail);
    }

    @Override
    public boolean sendCollectionOpMessage(Context context, long j, RTXReplaceProtocol.CollectDetail collectDetail, long j2) {
        return MessageManager.getInstance().sendCollectOpAck(context, j, collectDetail, j2);
    }

    @Override
    public boolean sendImageMessage(Context context, long j, String str, SendOptions sendOptions) {
        return false;
    }

    @Override
    public void sendMessageSerial(Context context, Conversation conversation, Message message, ISendMessageCallback iSendMessageCallback) {
        MessageManager.sendMessageSerial(context, conversation, message, iSendMessageCallback);
    }

    @Override
    public boolean sendTextualMessageSerial(long conversationId, WwRichmessageBase.RichMessage richMessage, SendOptions sendOptions, ISendMessageCallback iSendMessageCallback) {
        return MessageManager.sendRichMessage(conversationId, richMessage, sendOptions, iSendMessageCallback);
    }

    @Override
    public void setConversation(long j) {
        // Uses getInstance2(), not getInstance(). The conversation is set on that instance.
        GroupSettingEngine.getInstance2().setConversation(j);
    }

    @Override
    public void setConversationInitializing(boolean z) {
        ConversationEngine.getInstance().setInitializing(z);
    }

    @Override
    public void setDebugForceReadState(boolean z) {
        // Writes a static field directly. The value is process-wide and every later reader in this
        // process sees it.
        DebugSettings.forceReadState = z;
    }

    @Override
    public void setDebugVideoNotCompress(boolean z) {
        // Process-wide static flag, read by whoever checks DebugSettings.videoNotCompress after
        // this call.
        DebugSettings.videoNotCompress = z;
    }

    @Override
    public void setDetial_EnterpriseCustomerMassMessageDetialHeaderView(IMsgItem iMsgItem, View view, View view2, View view3, View view4, int i, int i2, int i3) {
    }

    @Override
    public void setDocThumb(PhotoImageView photoImageView, WwRichmessage.TcntDocumentMessage tcntDocumentMessage) {
        DocPermissionForwardDialogHelper.INSTANCE.loadDocThumbFromMessage(photoImageView, tcntDocumentMessage);
    }

    @Override
    public void setEncryptLocalSwitch(boolean z) {
        FeatureFlags2.setEncryptLocal(z);
    }

    @Override
    public void setForceThirdEncryptFalied(boolean z) {
        FeatureFlags2.setForceThirdEncryptFailed(z);
    }

    @Override
    public void setForwardMessage(IMsgItem iMsgItem) {
        // The item goes through safeCast rather than a direct cast before it is stored as the
        // forward message.
        MessageCacheManager.getInstance().setForward(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public void setIsFromDebug_DebugHelper(boolean z) {
        // Process-wide static flag on DebugHelper. It stays set until changed again.
        DebugHelper.isFromDebug = z;
    }

    @Override
    public void setIsSupportForwardMessageMergeForward(boolean z) {
        // Sets a static field on MessageManager, so the value applies to every caller in the
        // process.
        MessageManager.forwardEnabled = z;
    }

    @Override
    public void setMailFileCardViewData(View view, int i, WwRichmessage.FileMessage fileMessage) {
        // null is passed as the last argument to bind.
        MailFileCardHelper.bind(view, i, fileMessage, null);
    }

    @Override
    public void setMessage(IMsgItem iMsgItem, Message message) {
        // Unlike the other setters here, a null item or message is ignored and nothing is changed.
        if (iMsgItem == null || message == null) {
            return;
        }
        ((MessageItem) iMsgItem).setMessage(message);
    }

    /**
     * Direct cast: a non-MessageItem throws ClassCastException, and a null item throws
     * NullPointerException when the method is called on it.
     */
    @Override
    public void setMessageEntity(IMsgItem iMsgItem, MessageNano messageNano) {
        ((MessageItem) iMsgItem).setMessageEntity(messageNano);
    }

    @Override
    public void setMessageItemSenderName(IMsgItem iMsgItem, String str) {
        ((MessageItem) iMsgItem).setSenderName(str);
    }

    @Override
    public void setShowMessageLimitDialogActivity_MessageLimitManager(Activity activity) {
        MessageLimitChecker.getInstance().showLimitDialog(activity);
    }

    @Override
    public void setTempImportantMsgUnreadCount(boolean z) {
        ConversationEngine.getInstance().setTempImportantUnread(z);
    }

    /**
     * Null passes the cast and is handed on as the current item.
     */
    @Override
    public void setTempMessageItem(IMsgItem iMsgItem) {
        MessageManager.setCurrentMessageItem((MessageItem) iMsgItem);
    }

    @Override
    public void setUserCommonApp(int i, long[] jArr, ICommonResultDataISBsCallback iCommonResultDataISBsCallback) {
        OpenApiEngine.setUserCommonApps(i, jArr, iCommonResultDataISBsCallback);
    }

    @Override
    public void setVideoContent(IMsgItem iMsgItem, WwRichmessage.VideoMessage videoMessage) {
        ((MessageItem) iMsgItem).setVideoContent(videoMessage);
    }

    @Override
    public void setWholeStaffConversationEnabled(boolean z, SetConversationOpenCallback setConversationOpenCallback) {
        ConversationEngine.getInstance().setWholeStaffEnabled(z, setConversationOpenCallback);
    }

    @Override
    public boolean shouldShowVerifyPage() {
        return FeatureFlags2.shouldShowVerify();
    }

    @Override
    public void showCustomerAttributionBoardIntroducePage(Context context, long j) {
    }

    @Override
    public void showFileNotExistDialog_FileCheckDialogManager(String str) {
        FileCheckDialogs.showFileNotExist(str);
    }

    @Override
    public void showFloatingView_ToolPanelFloatingHelper(boolean z) {
        ToolPanelFloatingHelper.Companion.getInstance().setFloatingVisible(z);
    }

    /**
     * The Parcelable must be a CommonDialogUtil.Param. Any other Parcelable throws
     * ClassCastException before the dialog starts.
     */
    @Override
    public void showForwardDialog(Activity activity, Parcelable parcelable, ForwardDialogCallback forwardDialogCallback) {
        ForwardDialogUtil.startForwardDialog(activity, (CommonDialogUtil.Param) parcelable, forwardDialogCallback);
    }

    /**
     * Same cast rule as showForwardDialog. This overload takes a Context, so the caller need not
     * hold an Activity.
     */
    @Override
    public void showForwardDialogUtil(Context context, Parcelable parcelable, ForwardDialogCallback forwardDialogCallback) {
        ForwardDialogUtil.startForwardDialog(context, (CommonDialogUtil.Param) parcelable, forwardDialogCallback);
    }

    @Override
    public void showMessageDeletedPrompt(Context context) {
        MessageManager.showNoticeDialog(context);
    }

    @Override
    public void showMessageNotifation(Intent intent, String str, CharSequence charSequence, CharSequence charSequence2, List<String> list, long j, int i, long j2, boolean z, boolean z2) {
        ConversationEngine.getInstance().showNotification(intent, str, charSequence, charSequence2, list, j, i, j2, z, z2);
    }

    @Override
    public void showNeedDownloadDialog_FileCheckDialogManager(String str, Runnable runnable) {
        FileCheckDialogs.showNeedDownload(str, runnable);
    }

    @Override
    public void startActivityByAudioId_ShowImageController(String str, String str2, String str3, String str4, long j, long j2, byte[] bArr, int i, int i2, byte[] bArr2, byte[] bArr3, byte[] bArr4) {
        ShowImageController.openByAudioId(str, str2, str3, str4, j, j2, bArr, i, i2, bArr2, bArr3, bArr4);
    }

    /**
     * Goes through startNotClearTop, so the start differs from a clear-top start of
     * MessageListActivity.
     */
    @Override
    public void startActivityByConversationNotClearTop_MessageListActivity(long j, int i, boolean z, boolean z2) {
        MessageListActivity.startNotClearTop(j, i, z, z2);
    }

    @Override
    public void startActivityByImageFileId_ShowImageController(String str, String str2, String str3, long j, long j2, byte[] bArr, boolean z, long j3, long j4, int i, int i2, byte[] bArr2, byte[] bArr3, byte[] bArr4, int i3, boolean z2) {
        ShowImageController.openByImageFileId(str, str2, str3, j, j2, bArr, z, j3, j4, i, i2, bArr2, bArr3, bArr4, i3, z2);
    }

    @Override
    public void startActivityByImageMsgId_ShowImageController(long j, long j2, long j3, long j4, int i) {
        ShowImageController.openByImageMsgId(j, j2, j3, j4, i);
    }

    @Override
    public void startActivityByImagePath_ShowImageController(String str, long j, long j2, long j3, int i) {
        ShowImageController.openByImagePath(str, j, j2, j3, i);
    }

    @Override
    public void startActivityByUserFromSearch_MessageListActivity(User user, SearchSource searchSource, boolean z, int i) {
        MessageListActivity.startFromUserSearch(user, searchSource, z, i);
    }

    @Override
    public boolean startActivityByUserWithCalendarOrMeeting_MessageListActivity(Context context, User[] userArr, String title, String shoutText, ConvProto.RoomExtInfo roomExtInfo, boolean forInviteRooms, CalendarMeetingParam calendarMeetingParam, int inviteFrom) {
        // The parameter order differs from the callee's: title and shoutText come before the users
        // there, and 0L, null and 0 fill the slots this interface does not expose. Keep this
        // mapping in step if either signature changes.
        return MessageListActivity.startWithCalendarOrMeeting(context, title, shoutText, userArr, 0L, null, 0, roomExtInfo, forInviteRooms, calendarMeetingParam, inviteFrom);
    }

    @Override
    public void startActivityForResult_CommonAppConvMenuActivity(Activity activity, long j, int i) {
        CommonAppConvMenuActivity.startForResult(activity, j, i);
    }

    @Override
    public void startActivityFromJsApi_ShowImageController(String[] strArr, String[] strArr2, String str, int i, int i2, boolean z) {
        ShowImageController.openFromJsApi(strArr, strArr2, str, i, i2, z);
    }

    @Override
    public void startActivity_CommonAppConvMenuActivity(Activity activity, long j) {
        CommonAppConvMenuActivity.start(activity, j);
    }

    @Override
    public void startAnnouncementSettingActivity(Context context, long j) {
        AnnouncementSettingActivity.start(context, j);
    }

    @Override
    public void startCommonAppConversationDetailActivity(Context context, long j) {
        // null is passed as the second argument to createIntent. Only the context and the id are
        // supplied.
        WwUtil.startActivitySimple(context, CommonAppConversationDetailActivity.createIntent(context, null, j));
    }

    @Override
    public void startConversationListActivity(Context context, ConversationID conversationID) {
        ConversationListActivity.start(context, conversationID);
    }

    @Override
    public void startFeedbackConversation_MessageListActivity() {
        MessageListActivity.startFeedback();
    }

    @Override
    public void startGroupRobotAssistantSettingTipsActivity() {
    }

    @Override
    public void startGroupRobotAssistantSettingTipsActivity(Context context) {
        GroupRobotAssistantSettingTipsActivity.start(context);
    }

    @Override
    public void startHelpBarAddEditActivityFromList(HelpBarAddEditLinkData helpBarAddEditLinkData) {
        HelpBarAddEditActivity.start(helpBarAddEditLinkData);
    }

    @Override
    public void startMailMessageListActivity() {
        MailMessageListActivity.start();
    }

    @Override
    public void startMessageListInputDialogHelperActivity(Context context, IDialogDelegate iDialogDelegate) {
        MessageListInputDialogHelperActivity.Companion.start(context, iDialogDelegate);
    }

    @Override
    public void startMyCustomerServiceConversation(int i) {
    }

    @Override
    public void startQrScanResultActivity(Context context, String str) {
        QrScanResultActivity.start(context, str);
    }

    @Override
    public void startVipMemberInfoActivity(Activity activity, User user, long j, UserSceneType userSceneType) {
    }

    @Override
    public void startVipMemberInfoActivity(Context context, User user) {
    }

    @Override
    public void start_CustomDynamicExpressionDisplayActivity(Activity activity, int i) {
        CustomDynamicExpressionDisplayActivity.start(activity, i);
    }

    @Override
    public String toFileidURI(String str) {
        return CommonImagePagerActivity.buildFileIdUri(str);
    }

    @Override
    public String toTrimFileidURI(String str) {
        return null;
    }

    @Override
    public SpannableStringBuilder transShareDocInfoToSpan(String str, Sharecodeinfo.DocShareInfo[] docShareInfoArr) {
        return TextChangeDispatcher.Companion.transShareDocInfoToSpan(str, docShareInfoArr);
    }

    @Override
    public int transformImageMessageType(WwRichmessage.FileMessage fileMessage) {
        return MessageManager.getFileSendType(fileMessage);
    }

    @Override
    public IMsgItem transformSaasMessage_WwlMessageUtils(IMsgItem iMsgItem) {
        // The item goes through safeCast before transforming. The result is returned as IMsgItem.
        return WwlMessageUtils.transformSaas(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public void trigger_StorageCleanMockProgressEngine(long j) {
        // Works on the same singleton that remove_StorageCleanMockProgressEngine releases.
        StorageCleanMockProgressEngine.getInstance().trigger(j);
    }

    @Override
    public void trimForwardMessage_MessageManager(List<ForwardMessageProto.ForwardMessage> list, int i, int i2) {
        MessageManager.processForwardMessages(list, i, i2);
    }

    @Override
    public void unRegisterListener_MessageLimitListenerManager(MessageLimitListener messageLimitListener) {
        // Removes a listener added through registerListener_MessageLimitListenerManager. Both go
        // to the same cache instance.
        ConversationDraftCache.getInstance().removeListener(messageLimitListener);
    }

    @Override
    public void unregisterClipEvents() {
        // Undoes registerClipEvents_ClipboardHelper() on the same ClipboardHelper instance.
        ClipboardHelper.getInstance().unregister();
    }

    @Override
    public void updateCheckState_FileCheckManager(FileCheckResult fileCheckResult, int i, Crtxcgi.CheckFileStatus[] checkFileStatusArr, boolean z) {
        FileCheckCache.getInstance().updateCheckState(fileCheckResult, i, checkFileStatusArr, z);
    }

    @Override
    public void updateDocThumb(String str) {
        DocPermissionForwardDialogHelper.INSTANCE.fetchDocThumb(str);
    }

    @Override
    public void updateKeyWords_KeyWordsFilterHelper() {
        KeyWordsFilterHelper.getInstance().updateKeyWords();
    }

    /**
     * The item must be a MessageItem. All three values go to updateTimeDesc in the order given.
     */
    @Override
    public void updateTimeDesc(IMsgItem iMsgItem, long j, boolean z, boolean z2) {
        ((MessageItem) iMsgItem).updateTimeDesc(j, z, z2);
    }

    @Override
    public boolean videoCompress_compressing(String str, String str2) {
        return VideoCompressHelper.isCompressing(str, str2);
    }

    @Override
    public String videoCompress_getCompressVideoPath(String str) {
        return VideoCompressHelper.getCompressVideoPath(str);
    }

    @Override
    public boolean videoCompress_needCompress(long j) {
        return VideoCompressHelper.needCompress(j);
    }
}
