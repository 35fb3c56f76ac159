package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.drawer.controller.DrawerBottom;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.controller.CustomCameraActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.SettingFontSizeFragment;
import com.tencent.wework.msg.model.AddMemberShareMessageHelper;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.FileMessageItem;
import com.tencent.wework.msg.model.ForwardMessageItem;
import com.tencent.wework.msg.model.ImageMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.LocationMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.QuoteTextMessageItem;
import com.tencent.wework.msg.model.RichTextMessageItem;
import com.tencent.wework.msg.model.ToolPanelFloatingHelper;
import com.tencent.wework.msg.model.VideoMessageItem;
import com.tencent.wework.msg.model.WechatFileMessageItem;
import com.tencent.wework.msg.model.WechatImageMessageItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.MessageListAnnouncementItemView;
import com.tencent.wework.msg.views.MessageListAppAdminIncomingItemView;
import com.tencent.wework.msg.views.MessageListDynamicExpressionContentView;
import com.tencent.wework.msg.views.MessageListFileView;
import com.tencent.wework.msg.views.MessageListIncomingTextItemView;
import com.tencent.wework.msg.views.MessageListInfoItemView;
import com.tencent.wework.msg.views.MessageListLinkContentItemView;
import com.tencent.wework.msg.views.MessageListReferenceContentView;
import com.tencent.wework.msg.views.MessageListSimpleAppAdminIncomingItemView;
import com.tencent.wework.msg.views.MessageListVideoContentView;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import unnamed.MessageLimitChecker;
import unnamed.ConversationItem2;
import unnamed.VideoMessageShowImageData;
import unnamed.ContactInfo;
import unnamed.FileCheckResult;
import unnamed.UserAbstract;
import unnamed.AlbumHelper;
import unnamed.DrawerManager;
import unnamed.OnMessageLinkClickListener;
import unnamed.EncryptHelper;
import unnamed.ExpressionConfig;
import unnamed.DimenRes2;
import unnamed.MessageListAdapter;
import unnamed.PathShowImageData;
import unnamed.ImageUrlHelper;
import unnamed.MsgUiInjector;
import unnamed.AlbumPagerAdapter;
import unnamed.LinkMessageConverter;
import unnamed.MessageItemShowImageData;
import unnamed.FileCardHelper;
import unnamed.TextChangeDispatcher;
import unnamed.ForwardMessageHelper;
import unnamed.MailRecvListAdapterBase;
import unnamed.ImageLoadCallback3;
import unnamed.CustomAlbumEngine;
import unnamed.CollectionUtil;
import unnamed.AlbumSelection;
import unnamed.CommonMemberGridAdapterBase;
import unnamed.FileCheckCache;
import unnamed.InjectorRegistrar;
import unnamed.MailRecvListAdapter;
import unnamed.ConversationOpener;
import unnamed.CommonMemberGridAdapter;
import unnamed.AlbumViewPagerAdapter;
import unnamed.ClipboardHelper;
import unnamed.ImageDataItem;
import unnamed.WxVideoSoLoader;
import unnamed.VoipCardHelper;
import unnamed.AccountManager3;
import unnamed.SimpleOnMessageLinkClickListener;

/**
 * Implementation of IMsg that holds no state of its own. Every method either forwards to a
 * message-module class, returns a fixed value, or does an instanceof test. Changing a return value
 * here changes what every IMsg caller sees.
 */
public class MsgApiImpl implements IMsg {

    /**
     * The vid of whoever is logged in at call time is passed along. The same pair of file ids can
     * therefore resolve to a different path after an account switch.
     */
    @Override
    public String getVideoThumbnailPath(String fileId, String fallbackFileId) {
        return AlbumHelper.getThumbPath(fileId, fallbackFileId, AccountManager3.getInstance().getVid());
    }

    /**
     * The photo key is a literal, while the video key is read from
     * CustomCameraActivity.resultExtra. The literal must be kept equal by hand to the key under
     * which the camera result stores the photo URL.
     */
    @Override
    public String get_CustomCameraActivity_ResultExtra_EXTRA_PHOTO_URL() {
        return "extra_photo_url";
    }

    @Override
    public String get_CustomCameraActivity_ResultExtra_EXTRA_VIDEO_URL() {
        return CustomCameraActivity.resultExtra.videoUrl;
    }

    /**
     * Literal intent-extra key. Whoever writes the selected album URI must use exactly this
     * string, or the reader gets nothing.
     */
    @Override
    public String get_EXTRA_KEY_ALBUM_SELECT_URI_AvatarSelectAlbumActivity() {
        return "extra_key_album_select_uri";
    }

    /**
     * Fixed value 3, independent of any other constant in this class.
     */
    @Override
    public int get_FORWARD_DEEPTH() {
        return 3;
    }

    @Override
    public int get_LARGE_VERTIAL_MARGIIN() {
        return MessageListAdapter.LARGE_VERTICAL_MARGIN;
    }

    /**
     * Literal tag string. Code looking the tag up must use the same spelling.
     */
    @Override
    public String get_TAG_FileMsgSizeAssigned() {
        return "FileMsgSizeAssigned";
    }

    @Override
    public String get_TEMP_IMAGE_CACHE_ROOT_PATH_CustomAlbumEngine() {
        return CustomAlbumEngine.cacheRoot;
    }

    /**
     * Pairs with the topic from get_ToolPanelFloatingHelper_eventTopic. Senders and listeners must
     * agree on both the topic string and this code. The value 3 here has no tie to the 3 returned
     * by get_FORWARD_DEEPTH.
     */
    @Override
    public int get_ToolPanelFloatingHelper_eventCodePreBackToMsg() {
        return 3;
    }

    /**
     * The topic is a literal and must match exactly, case included, on both sides of the event.
     */
    @Override
    public String get_ToolPanelFloatingHelper_eventTopic() {
        return "MessageListToolPanel";
    }

    @Override
    public int get_message_item_image_content_max_width_ResId() {
        return DimenRes2.messageItemImageContentMaxWidth;
    }

    /**
     * ConversationItem2 is converted with ConversationItem.toConversation before opening. The
     * opener never sees the ConversationItem2 itself.
     */
    @Override
    public void handleConvOpen(Fragment owner, ConversationItem2 inConv, Message msg, boolean needTop) {
        ConversationOpener.open(owner, ConversationItem.toConversation(inConv), msg, needTop);
    }

    /**
     * Same conversion as handleConvOpen. The emergency prompt is set on the converted conversation
     * through the shared ConversationEngine instance.
     */
    @Override
    public void handleEmergencyPrompt(ConversationItem2 inConv) {
        ConversationEngine.getInstance().setEmergencyPrompt(ConversationItem.toConversation(inConv));
    }

    @Override
    public void handleGoBackground_ClipboardHelper(boolean background) {
        ClipboardHelper.getInstance().onBackground(background);
    }

    @Override
    public boolean handleTouchEvent(View view, MotionEvent motionEvent) {
        return TextChangeDispatcher.instance.dispatchTouch(view, motionEvent);
    }

    @Override
    public boolean handleWechatChannels(Context context, LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.handleChannels(context, linkMessage);
    }

    @Override
    public boolean hasChanged_AddMemberShareMessageHelper() {
        return AddMemberShareMessageHelper.instance.getInstance().hasChanged();
    }

    @Override
    public boolean hasWholeStaffConversation() {
        return ConversationEngine.getInstance().hasWholeStaff();
    }

    @Override
    public void hideFloatingView_ToolPanelFloatingHelper(boolean animate) {
        ToolPanelFloatingHelper.instance.getInstance().hideFloatingView(animate);
    }

    @Override
    public void imageAsyncLoad(ImageView imageView, String url, ImageLoadCallback3 callback) {
        InjectorRegistrar.loadImage(imageView, url, callback);
    }

    @Override
    public boolean inTaskList(int taskId) {
        return DrawerManager.INSTANCE.hasTask(taskId);
    }

    /**
     * The AlbumSelection list goes through a raw List cast. The adapter receives the caller's list
     * object without a copy being made here.
     */
    @Override
    public AlbumPagerAdapter initAlbumViewPagerAdapter(Activity activity, ArrayList<AlbumSelection> arrayList) {
        return new AlbumViewPagerAdapter((Context) activity, (List) arrayList);
    }

    @Override
    public CommonMemberGridAdapterBase initCommonMemberGridAdapter(Activity activity) {
        return new CommonMemberGridAdapter(activity);
    }

    @Override
    public void initDocSpanEdit(EditText editText, int spanType) {
        TextChangeDispatcher.instance.initSpanEdit(editText, spanType);
    }

    @Override
    public MailRecvListAdapterBase initMailRecvListAdapter(Context context, long mailId) {
        return new MailRecvListAdapter(context, mailId);
    }

    /**
     * The IMsgItem is cast to MessageItem before the image data is built. Passing any other
     * implementation throws ClassCastException.
     */
    @Override
    public ImageDataItem initMessageItemShowImageData(IMsgItem iMsgItem, int width, int height) {
        return new MessageItemShowImageData((MessageItem) iMsgItem, width, height);
    }

    @Override
    public View initMessageListAnnouncementItemView(Context context) {
        return new MessageListAnnouncementItemView(context);
    }

    @Override
    public View initMessageListDynamicExpressionContentView(Context context) {
        return new MessageListDynamicExpressionContentView(context);
    }

    @Override
    public View initMessageListFileView(Context context) {
        return new MessageListFileView(context);
    }

    @Override
    public View initMessageListIncomingTextItemView(Context context) {
        return new MessageListIncomingTextItemView(context);
    }

    @Override
    public View initMessageListInfoItemView(Context context) {
        return new MessageListInfoItemView(context);
    }

    @Override
    public View initMessageListLinkContentItemView(Context context) {
        return new MessageListLinkContentItemView(context);
    }

    @Override
    public View initMessageListReferenceContentView(Context context) {
        return new MessageListReferenceContentView(context);
    }

    @Override
    public View initMessageListSimpleAppAdminIncomingItemView(Context context) {
        return new MessageListSimpleAppAdminIncomingItemView(context);
    }

    @Override
    public IMsgItem initMsgItem() {
        return new MessageItem();
    }

    @Override
    public ImageDataItem initPathShowImageData(String path, long first, long second, long third, long fourth, int mode) {
        return new PathShowImageData(path, first, second, third, fourth, mode);
    }

    @Override
    public SuperFragment initSettingFontSizeFragment() {
        return new SettingFontSizeFragment();
    }

    @Override
    public OnMessageLinkClickListener initSimpleOnMessageLinkClickListener(Activity activity) {
        return new SimpleOnMessageLinkClickListener(activity);
    }

    @Override
    public UserAbstract initUserAbstract() {
        return new ContactInfo();
    }

    @Override
    public ImageDataItem initVideoMessageShowImageData(WwRichmessage.VideoMessage videoMessage, int width, int height) {
        return new VideoMessageShowImageData(videoMessage, width, height);
    }

    /**
     * Returns the loader's result, so a false value reaches the caller directly.
     */
    @Override
    public boolean initWXVideoSoLib() {
        return WxVideoSoLoader.load();
    }

    @Override
    public void init_AddMemberShareMessageHelper(ConversationID conversationID) {
        AddMemberShareMessageHelper.instance.getInstance().init(conversationID);
    }

    @Override
    public void injectMsgUI() {
        MsgUiInjector.instance.inject();
    }

    @Override
    public boolean isAppBrandMessage(LinkMessageProto.LinkMessage linkMessage) {
        return MessageItem.isAppBrandMessage(linkMessage);
    }

    /**
     * Uses LinkMessageConverter.isAppBrand. isAppBrandMessage above goes through MessageItem
     * instead, and the two may disagree.
     */
    @Override
    public boolean isAppBrandSubType(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isAppBrand(linkMessage);
    }

    @Override
    public boolean isApplyComm(WwMessage.Message message) {
        return MessageItem.isApplyComm(message);
    }

    @Override
    public boolean isAtMeIncentiveRedEnvelope(WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent) {
        return MessageItem.isAtMeIncentiveRedEnvelope(hongBaoMsgContent);
    }

    @Override
    public boolean isAtMeIncentiveRedEnvelopeMsg(WwMessage.Message message) {
        return MessageItem.isAtMeIncentiveRedEnvelopeMsg(message);
    }

    /**
     * The result is both returned directly and reported through a callback. The callback is handed
     * to MessageManager unchanged.
     */
    @Override
    public boolean isB2BServiceToolPanelSurpport(long id, ICommonBooleanCallback iCommonBooleanCallback) {
        return MessageManager.getInstance().canShareMessage(id, iCommonBooleanCallback);
    }

    /**
     * Only files that MessageManager.isSmallGifFile accepts can be sent as a GIF emoji.
     */
    @Override
    public boolean isCanGifPicEmojiSend(String path) {
        return MessageManager.isSmallGifFile(path);
    }

    @Override
    public boolean isCard(Message message) {
        return MessageItem.isCard(message);
    }

    @Override
    public boolean isChatApplyMessage(int type) {
        return MessageItem.isChatApplyMessage(type);
    }

    @Override
    public boolean isChatDenyMessage(int type) {
        return MessageItem.isChatDenyMessage(type);
    }

    /**
     * True if either collection check matches. The media check runs only when the link check is
     * false.
     */
    @Override
    public boolean isCollectionMsg(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isCollectionLink(linkMessage) || LinkMessageConverter.isCollectionMedia(linkMessage);
    }

    @Override
    public boolean isContentType(Message message, int type) {
        return MessageItem.isContentType(message, type);
    }

    @Override
    public boolean isConversationInitializing() {
        return ConversationEngine.getInstance().isInitializing();
    }

    /**
     * safeCast is used instead of a direct cast, so the check leaves the conversion of
     * non-MessageItem items to MessageItem.safeCast.
     */
    @Override
    public boolean isCrossNetworkLimited(IMsgItem iMsgItem) {
        return MessageItem.isCrossNetworkLimited(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public boolean isCurrentDrawerTask_DrawerManager(int taskId) {
        return DrawerManager.INSTANCE.isCurrentTask(taskId);
    }

    @Override
    public boolean isCustomExpression(WwRichmessage.EmotionMessage emotionMessage) {
        return MessageItem.isCustomExpression(emotionMessage);
    }

    /**
     * Uses isDocumentLink. isDocumentMessage below calls isDocumentLinkMsg, a separate converter
     * check.
     */
    @Override
    public boolean isDocument(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isDocumentLink(linkMessage);
    }

    @Override
    public boolean isDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isDocumentLinkMsg(linkMessage);
    }

    /**
     * Plain instanceof, so a null argument gives false.
     */
    @Override
    public boolean isDrawerBottom(Object obj) {
        return obj instanceof DrawerBottom;
    }

    @Override
    public boolean isDynamicExpression(int type) {
        return MessageItem.isDynamicExpression(type);
    }

    /**
     * The external conversation list is read from the shared ConversationEngine at call time. A
     * null list is passed to CollectionUtil.isEmpty as is.
     */
    @Override
    public boolean isEmptyExternalConversationItems() {
        return CollectionUtil.isEmpty(ConversationEngine.getInstance().getExternalItems());
    }

    /**
     * The item must really be a QuoteTextMessageItem. Any other IMsgItem throws
     * ClassCastException, and a null item throws NullPointerException. Callers should check
     * isInstanceOfQuoteTextMessageItem first.
     */
    @Override
    public boolean isEmptyReplyMsg(IMsgItem iMsgItem) {
        return ((QuoteTextMessageItem) iMsgItem).isEmptyReplyMsg();
    }

    /**
     * Plain cast, unlike the safeCast used by isCrossNetworkLimited and isSupportMergeForward. Any
     * IMsgItem that is not a MessageItem throws ClassCastException here.
     */
    @Override
    public boolean isEncryptFail(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isEncryptFail();
    }

    /**
     * Same precondition as isEncryptFail: the item must be a MessageItem, or the cast throws.
     */
    @Override
    public boolean isEncryptMessage(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isEncryptMessage();
    }

    @Override
    public boolean isExpiredImageUrl(String url) {
        return ImageUrlHelper.isExpired(url);
    }

    @Override
    public boolean isExternalOpenApiConv(ForwardMessageProto.ForwardMessage forwardMessage) {
        return ForwardMessageHelper.isExternalOpenApi(forwardMessage);
    }

    @Override
    public boolean isFileIdModePic(int type) {
        return MessageItem.isFileIdModePic(type);
    }

    @Override
    public boolean isFileIdModeVideoThumbnailPic(int type) {
        return MessageItem.isFileIdModeVideoThumbnailPic(type);
    }

    /**
     * The result comes back as an Observable rather than a plain boolean. A true value means the
     * file message is treated as invalid or expired.
     */
    @Override
    public Observable<Boolean> isFileMessageInValid_MessageManager(IMsgItem iMsgItem) {
        return MessageManager.checkFileExpired(MessageItem.safeCast(iMsgItem));
    }

    /**
     * The direct cast requires a MessageItem. Only isCrossNetworkLimited,
     * isFileMessageInValid_MessageManager and the two forward checks go through safeCast.
     */
    @Override
    public boolean isFileViewType(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isFileViewType();
    }

    @Override
    public boolean isForwardMessage(int type) {
        return MessageItem.isForwardMessage(type);
    }

    @Override
    public boolean isFromColleagueBbs(LinkMessageProto.LinkMessage linkMessage) {
        return MessageItem.isFromColleagueBbs(linkMessage);
    }

    @Override
    public boolean isFtnPic(int type) {
        return MessageItem.isFtnPic(type);
    }

    @Override
    public boolean isFtnVideoThumbnailPic(int type) {
        return MessageItem.isFtnVideoThumbnailPic(type);
    }

    /**
     * Takes no conversation argument. The answer reflects whatever conversation
     * GroupSettingEngine.getInstance2() currently holds.
     */
    @Override
    public boolean isGroupAdmin() {
        return GroupSettingEngine.getInstance2().isGroupManager();
    }

    @Override
    public boolean isGroupNotice(WwMessage.Message message) {
        return MessageItem.isGroupNotice(message);
    }

    /**
     * Reads from the same GroupSettingEngine instance as isGroupAdmin, so both refer to the same
     * current group.
     */
    @Override
    public boolean isGroupSubAdmin(long vid) {
        return GroupSettingEngine.getInstance2().isSubAdminMember(vid);
    }

    /**
     * Direct cast. A non-MessageItem argument throws ClassCastException.
     */
    @Override
    public boolean isHistoryForwarMessages(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isHistoryForwarMessages();
    }

    @Override
    public boolean isHomePage(String url, String homeUrl) {
        return LinkMessageConverter.isHomePageUrl(url, homeUrl);
    }

    @Override
    public boolean isILinkMeetingVoipCardSendingStatus() {
        return VoipCardHelper.isSendingStatus();
    }

    /**
     * Direct cast. A non-MessageItem argument throws ClassCastException.
     */
    @Override
    public boolean isImageViewType(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isImageViewType();
    }

    /**
     * Despite the name, this is not an instanceof test. Any item whose getEmojiInfo() is non-null
     * counts as a dynamic expression, whatever its class. A null item throws NullPointerException.
     */
    @Override
    public boolean isInstanceOfDynamicExpressionMessageItem(IMsgItem iMsgItem) {
        return iMsgItem.getEmojiInfo() != null;
    }

    @Override
    public boolean isInstanceOfFileMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof FileMessageItem;
    }

    @Override
    public boolean isInstanceOfForwardMessage(IMsgItem iMsgItem) {
        return iMsgItem instanceof ForwardMessageItem;
    }

    @Override
    public boolean isInstanceOfImageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof ImageMessageItem;
    }

    @Override
    public boolean isInstanceOfLinkMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof LinkMessageItem;
    }

    @Override
    public boolean isInstanceOfLocationMessageIem(IMsgItem iMsgItem) {
        return iMsgItem instanceof LocationMessageItem;
    }

    @Override
    public boolean isInstanceOfMessageListDynamicExpressionContentView(View view) {
        return view instanceof MessageListDynamicExpressionContentView;
    }

    @Override
    public boolean isInstanceOfMessageListFileView(View view) {
        return view instanceof MessageListFileView;
    }

    @Override
    public boolean isInstanceOfMessageListLinkContentItemView(View view) {
        return view instanceof MessageListLinkContentItemView;
    }

    @Override
    public boolean isInstanceOfMessageListReferenceContentView(View view) {
        return view instanceof MessageListReferenceContentView;
    }

    @Override
    public boolean isInstanceOfMessageListVideContentView(View view) {
        return view instanceof MessageListVideoContentView;
    }

    @Override
    public boolean isInstanceOfQuoteTextMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof QuoteTextMessageItem;
    }

    @Override
    public boolean isInstanceOfRichTxtMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof RichTextMessageItem;
    }

    @Override
    public boolean isInstanceOfVideoMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof VideoMessageItem;
    }

    @Override
    public boolean isInstanceOfWechatFileMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof WechatFileMessageItem;
    }

    @Override
    public boolean isInstanceOfWechatImageMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof WechatImageMessageItem;
    }

    @Override
    public boolean isLimitActionByMessageLimit_MessageLimitManager(IMsgItem iMsgItem, boolean notify) {
        return MessageLimitChecker.getInstance().isLimitAction(iMsgItem, notify);
    }

    @Override
    public boolean isLink(int type) {
        return MessageItem.isLink(type);
    }

    @Override
    public boolean isLocalDynamicExpression(EmojiInfo emojiInfo) {
        return ExpressionConfig.getInstance().isLocalDynamic(emojiInfo);
    }

    @Override
    public boolean isLocation(int type) {
        return MessageItem.isLocation(type);
    }

    @Override
    public boolean isLoginUser(long vid) {
        return MessageItem.isLoginUser(vid);
    }

    @Override
    public boolean isMailDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isMailDocument(linkMessage);
    }

    /**
     * Only the single type code 80 counts. No MessageItem helper is consulted, so a change to
     * markdown type codes elsewhere will not reach this check.
     */
    @Override
    public boolean isMarkDown(int type) {
        return type == 80;
    }

    @Override
    public boolean isMeetingMissCall(Message message) {
        return MessageItem.isMeetingMissCall(message);
    }

    @Override
    public boolean isMeetingMsg(int type) {
        return MessageItem.isMeetingMsg(type);
    }

    @Override
    public boolean isMergedDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isMergedDocument(linkMessage);
    }

    /**
     * Plain instanceof, so a null context gives false.
     */
    @Override
    public boolean isMessageListActivity(Context context) {
        return context instanceof MessageListActivity;
    }

    @Override
    public boolean isMessageListAppAdminIncomingItemView(View view) {
        return view instanceof MessageListAppAdminIncomingItemView;
    }

    @Override
    public boolean isMessageListIncomingTextItemView(View view) {
        return view instanceof MessageListIncomingTextItemView;
    }

    /**
     * Always false. Nothing is consulted.
     */
    @Override
    public boolean isMiniServiceManagableForMember() {
        return false;
    }

    @Override
    public boolean isMultiPVMergeMsg(WwMessage.Message message) {
        return MessageItem.isMultiPVMergeMsg(message);
    }

    @Override
    public boolean isOpenEncrypt() {
        return EncryptHelper.isEnabled();
    }

    @Override
    public boolean isOtherCorpMsg(WwMessage.Message message) {
        return MessageItem.isOtherCorpMsg(message);
    }

    @Override
    public boolean isP2PImage(int type) {
        return MessageItem.isP2PImage(type);
    }

    @Override
    public boolean isPass_MessageLimitManager(FileCheckResult fileCheckResult) {
        return MessageLimitChecker.getInstance().isPass(fileCheckResult);
    }

    @Override
    public boolean isPersonalCard(Message message) {
        return MessageItem.isPersonalCard(message);
    }

    @Override
    public boolean isPersonalCardMessage(int type) {
        return MessageItem.isPersonalCardMessage(type);
    }

    @Override
    public boolean isPicTxtMessage(int type) {
        return MessageItem.isPicTxtMessage(type);
    }

    @Override
    public boolean isQyDiskFile(int type) {
        return MessageItem.isQyDiskFile(type);
    }

    @Override
    public boolean isReceiptModeStartMessage(int type) {
        return MessageItem.isReceiptModeStartMessage(type);
    }

    @Override
    public boolean isReceiption(int type) {
        return MessageItem.isReceiption(type);
    }

    /**
     * Delegates to isSecretFileMessageItemByType. isSecretFileType below uses the different helper
     * isSecretFileMessage, so the two must not be swapped.
     */
    @Override
    public boolean isSecretFileMessageItemByType(int type) {
        return MessageItem.isSecretFileMessageItemByType(type);
    }

    /**
     * Uses isSecretFileMessage, not the ...ItemByType variant above.
     */
    @Override
    public boolean isSecretFileType(int type) {
        return MessageItem.isSecretFileMessage(type);
    }

    /**
     * Always false, and the item argument is ignored. Secret images are classified only through
     * isSecretImageType.
     */
    @Override
    public boolean isSecretImageItem(IMsgItem iMsgItem) {
        return false;
    }

    @Override
    public boolean isSecretImageType(int type) {
        return MessageItem.isSecretImageMessage(type);
    }

    @Override
    public boolean isSecretVideoType(int type) {
        return MessageItem.isSecretVideoMessage(type);
    }

    /**
     * Always false. Nothing is consulted.
     */
    @Override
    public boolean isSelfKf_MiniCustomerServiceManager() {
        return false;
    }

    @Override
    public boolean isSelfMessage(Message[] messages) {
        return MessageItem.isSelfMessage(messages);
    }

    @Override
    public boolean isSelfSend(WwMessage.Message message) {
        return MessageItem.isSelfSend(message);
    }

    @Override
    public boolean isSend_FileCheckManager(IMsgItem iMsgItem) {
        return FileCheckCache.isSend(iMsgItem);
    }

    @Override
    public boolean isServiceNotification(int type, long senderId) {
        return MessageItem.isServiceNotification(type, senderId);
    }

    @Override
    public boolean isSpecialWechatGroupSupported() {
        return ImageUrlHelper.isSpecialWechatGroupSupported();
    }

    @Override
    public boolean isStudentGroupConversation(long conversationId) {
        return ConversationEngine.getInstance().isStudentGroup(conversationId);
    }

    /**
     * Always false. Nothing is consulted.
     */
    @Override
    public boolean isSupportAddFromWechatEntry() {
        return false;
    }

    @Override
    public boolean isSupportMailCardStyle(WwRichmessage.FileMessage fileMessage) {
        return FileCardHelper.isSupportMailCard(fileMessage);
    }

    @Override
    public boolean isSupportMergeForward(IMsgItem iMsgItem) {
        return MessageItem.isSupportMergeForward(MessageItem.safeCast(iMsgItem));
    }

    /**
     * Uses safeCast like isSupportMergeForward, so both forward checks receive the item after
     * MessageItem.safeCast.
     */
    @Override
    public boolean isSupportOneByOneForward(IMsgItem iMsgItem) {
        return MessageItem.isSupportOneByOneForward(MessageItem.safeCast(iMsgItem));
    }
}
