package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.Spannable;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.controller.PreviewFileParems$Param;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.MessageListActivity_LocatePositionAction;
import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;
import com.tencent.wework.msg.controller.CustomCameraActivity;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.controller.WechatFileDownloadPreviewActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.RichTextMessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.MessageLimitChecker;
import unnamed.ConversationItem;
import unnamed.UserAbstract;
import unnamed.ImageDataFunction;
import unnamed.ConversationOptions;
import unnamed.GroupNotificationCardHelper;
import unnamed.QuoteTextHelper;
import unnamed.SendOptions;
import unnamed.ImageDataListBuilder;
import unnamed.StringRes;
import unnamed.FileCheckUtil;
import unnamed.ImageDataItem;
import unnamed.CrossNetworkLimitManager;
import unnamed.SpecialMessageHelper;

/**
 * Implements IMsg by forwarding each call to MessageItem, MessageManager, the activities and the
 * helper singletons. Only a few methods add logic of their own: the room-notice card, encrypted
 * video size, WeApp lookup, code-message check and forward dialog. Any change to a callee's
 * signature or meaning passes straight through to IMsg callers.
 */
public class MsgApiImpl implements IMsg {

    @Override
    public IMsgItem createItem(IMsgItem imi, WwConversation.Conversation conv, Message msg) {
        // The interface item is converted to MessageItem before it is handed to
        // MessageItem.createItem.
        MessageItem item = MessageItem.safeCast(imi);
        return MessageItem.createItem(item, conv, msg);
    }

    @Override
    public WwMessageLimit.MessageLimitResp doLimitMessageLimit_MessageLimitManager(long cid, IMsgItem imi, IMsgItem fiMsgItem, boolean showTip) {
        // Both the message and the forwarded item are converted before the limit check. The result
        // comes back unchanged from MessageLimitChecker.
        MessageItem msgItem = MessageItem.safeCast(imi);
        MessageItem forwardItem = MessageItem.safeCast(fiMsgItem);
        return MessageLimitChecker.getInstance().doLimit(cid, msgItem, forwardItem, showTip);
    }

    @Override
    public void drawGroupNotificationCard(BaseLinearLayout content, ArrayList<RoomDocNoticeProto.RoomDocNoticeItem> cardItems, Context ct, boolean isSetAction, Long firstConfirmTime, boolean isTypeRoomnotice) {
        // A fresh MessageItem is built on every call only to carry the remote id and flag into
        // drawCard. Nothing stores it or ties it to a conversation.
        MessageItem item = new MessageItem();
        // When isTypeRoomnotice is false, the item keeps its default remote id and flag, and
        // firstConfirmTime is not read.
        if (isTypeRoomnotice) {
            item.setRemoteId(firstConfirmTime);
            // 0x40000000: marks the temporary item as a room notice
            item.setFlag(1073741824);
        }
        // The empty list and map are new on every call, so nothing drawCard puts into them
        // outlives the call.
        GroupNotificationCardHelper.instance.drawCard(content, cardItems, ct, new ArrayList<>(), new HashMap<>(), isSetAction, item);
    }

    @Override
    public void formatExpressionText(Spannable text, float textsize) {
        QuoteTextHelper.formatText(text, textsize);
    }

    @Override
    public boolean forwardImageMessageByLocalPath(Context ctx, User[] toUsers, String imgPath, ICommonConversationOperateCallback rpcCallback) {
        return MessageManager.forwardImageByLocalPath(ctx, toUsers, imgPath, rpcCallback);
    }

    @Override
    public CharSequence generateContent(RoomTipProto.RoomTipsList roomTipsList, long cid) {
        return MessageItem.generateContent(roomTipsList, cid);
    }

    @Override
    public CharSequence generateSummary(LinkMessageProto.LinkMessage linku, boolean parseAsContent) {
        return MessageItem.generateSummary(linku, parseAsContent);
    }

    @Override
    public String getAppInfo(Message message) {
        return MessageItem.getAppInfo(message);
    }

    @Override
    public int getConversationType(WwMessage.Message msg) {
        return MessageItem.getConversationType(msg);
    }

    @Override
    public long getFileEncryptSize(WwRichmessage.VideoMessage video) {
        // A null video reports a size of 0 instead of throwing.
        if (null == video)
            return 0;
        // An encryptSize of 0 means no encrypted size was set, so the plain size is used. For
        // example, encryptSize 0 with size 2048 gives 2048, while encryptSize 2064 gives 2064
        // whatever size holds.
        return video.encryptSize != 0 ? video.encryptSize : video.size;
    }

    @Override
    public int getFlag(WwMessage.Message msg) {
        return MessageItem.getFlag(msg);
    }

    @Override
    public String getForwardMessageTitle(String itemTitle, String itemContent) {
        return MessageItem.getForwardMessageTitle(itemTitle, itemContent);
    }

    @Override
    public String getImageMessageMD5(Message message) {
        return MessageItem.getImageMessageMD5(message);
    }

    @Override
    public long getMessageFlag(WwMessage.Message msg) {
        return MessageItem.getMessageFlag(msg);
    }

    @Override
    public MessageID getMessageID(Message msg) {
        return MessageItem.getMessageID(msg);
    }

    @Override
    public long getMessageId(WwMessage.Message msg) {
        return MessageItem.getMessageId(msg);
    }

    @Override
    public IMsgItem getMessageItem(long cID, long mID, int subID) {
        return MessageManager.getInstance().getMessageItem(cID, mID, subID);
    }

    @Override
    public List<IMsgItem> getMessageList(long cID) {
        // The manager returns MessageItem objects, and these are converted back to the IMsgItem
        // interface for callers.
        return MessageItem.safeCastListInterface(MessageManager.getInstance().getMessageList(cID));
    }

    @Override
    public long getMessageRemoteId(WwMessage.Message msg) {
        return MessageItem.getMessageRemoteId(msg);
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet(WwMessage.Message msg) {
        return MessageItem.getMessageSourceNet(msg);
    }

    @Override
    public int getMessageSourceNetStatus(WwMessage.Message msg) {
        return MessageItem.getMessageSourceNetStatus(msg);
    }

    @Override
    public int getMessageType(Message message) {
        return MessageItem.getMessageType(message);
    }

    @Override
    public byte[] getOriginalContent(Message message) {
        return MessageItem.getOriginalContent(message);
    }

    @Override
    public String getPathFromGlideCache(String url) {
        return MessageItem.getPathFromGlideCache(url);
    }

    @Override
    public int getSendTime(WwMessage.Message msg) {
        return MessageItem.getSendTime(msg);
    }

    @Override
    public long getSenderId(WwMessage.Message msg) {
        return MessageItem.getSenderId(msg);
    }

    @Override
    public Intent getStartIntent_MessageListActivity(long cID, long mID, boolean fnotify, boolean fsearch) {
        return MessageListActivity.getStartIntent(cID, mID, fnotify, fsearch);
    }

    @Override
    public UserAbstract getUser(long conversationId, long userId, boolean isDeleted, IGetUserByIdCallback rpcCallback) {
        return ConversationEngine.getInstance().getUser(conversationId, userId, isDeleted, rpcCallback);
    }

    @Override
    public WeAppMessageProto.WeAppMessage getWeAppMessage(IMsgItem item) {
        // Returns null unless the item is a MessageItem whose entity is a LinkMessage. Null, other
        // IMsgItem types and non-link entities all give null.
        if(item instanceof MessageItem){
            MessageItem item2 = (MessageItem)item;
            if(item2.getMessageEntity() instanceof LinkMessageProto.LinkMessage){
                // Hands the link entity to the LinkMessage overload. This method only narrows the
                // type.
                return getWeAppMessage((LinkMessageProto.LinkMessage)item2.getMessageEntity());
            }
        }
        return null;
    }

    @Override
    public boolean hasClock(WwMessage.Message msg) {
        return MessageItem.hasClock(msg);
    }

    @Override
    public boolean hasForceReceipt(WwMessage.Message msg) {
        return MessageItem.hasForceReceipt(msg);
    }

    @Override
    public boolean hasReceiption(int f) {
        return MessageItem.hasReceiption(f);
    }

    @Override
    public ResourceBaseKey initResourceKey(Mail mail, int ntype) {
        // The concrete ResourceKey is returned through its base type ResourceBaseKey.
        return new ResourceKey(mail, ntype);
    }

    @Override
    public boolean isAnnounce(WwMessage.Message msg) {
        return MessageItem.isAnnounce(msg);
    }

    @Override
    public boolean isAnonymousMessage(WwMessage.Message msg) {
        return MessageItem.isAnonymousMessage(msg);
    }

    @Override
    public boolean isAppAdmin(WwMessage.Message msg) {
        return MessageItem.isAppAdmin(msg);
    }

    @Override
    public boolean isAppConversation(Message msg) {
        return MessageItem.isAppConversation(msg);
    }

    @Override
    public boolean isApply(WwMessage.Message msg) {
        return MessageItem.isApply(msg);
    }

    @Override
    public boolean isAvailable(WwMessage.Message msg) {
        return MessageItem.isAvailable(msg);
    }

    @Override
    public boolean isCalendarSchedule(WwMessage.Message msg) {
        return MessageItem.isCalendarSchedule(msg);
    }

    @Override
    public boolean isClockReminder(WwMessage.Message msg) {
        return MessageItem.isClockReminder(msg);
    }

    @Override
    public boolean isCloseCloudServiceOpenTips(WwMessage.Message msg) {
        return MessageItem.isCloseCloudServiceOpenTips(msg);
    }

    @Override
    public boolean isCodeMessage(IMsgItem item) {
        // A null item is not a code message.
        if (null != item) {
            // Only rich-text items are examined. Every other item type returns false.
            if (item instanceof RichTextMessageItem) {
                MessageItem richItem = (RichTextMessageItem) item;
                // The entity of a RichTextMessageItem is cast to RichMessage. Any other entity
                // type would throw ClassCastException here.
                WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) richItem.getMessageEntity();
                // Only a rich message with exactly one part can count as code. Zero parts or
                // several parts return false.
                if (richMessage.messages.length == 1) {
                    // The entity is read and cast again here. It is the same object as richMessage
                    // above, so the two must stay in step.
                    return MessageItem.isCodeMessage(((WwRichmessageBase.RichMessage) richItem.getMessageEntity()).messages[0]);
                }
            }
        }
        return false;
    }

    @Override
    public boolean isColleagueBBS(WwMessage.Message msg) {
        return MessageItem.isColleagueBBS(msg);
    }

    @Override
    public boolean isExpired(WwMessage.Message msg) {
        return MessageItem.isExpired(msg);
    }

    @Override
    public boolean isFileMessage(WwRichmessage.FileMessage file) {
        return MessageItem.isFileMessage(file);
    }

    @Override
    public boolean isHadBurn(int f) {
        return MessageItem.isHadBurn(f);
    }

    @Override
    public boolean isHistoryForwardMessages(ForwardMessageProto.ForwardMessages forwardMessages) {
        return MessageItem.isHistoryForwardMessages(forwardMessages);
    }

    @Override
    public boolean isImageMessage(WwRichmessage.FileMessage file) {
        return MessageItem.isImageMessage(file);
    }

    @Override
    public boolean isMail(WwMessage.Message msg) {
        return MessageItem.isMail(msg);
    }

    @Override
    public boolean isNewUserItem(WwMessage.Message msg) {
        return MessageItem.isNewUserItem(msg);
    }

    @Override
    public boolean isOutFileSendFail(int f) {
        return MessageItem.isOutFileSendFail(f);
    }

    @Override
    public boolean isOutgoing(WwMessage.Message msg) {
        return MessageItem.isOutgoing(msg);
    }

    @Override
    public boolean isPVMergeReminder(WwMessage.Message msg) {
        return MessageItem.isPVMergeReminder(msg);
    }

    @Override
    public boolean isPstn(WwMessage.Message msg) {
        return MessageItem.isPstn(msg);
    }

    @Override
    public boolean isReadBurnReading(int f) {
        return MessageItem.isReadBurnReading(f);
    }

    @Override
    public boolean isReceiptionAcked(WwMessage.Message msg) {
        return MessageItem.isReceiptionAcked(msg);
    }

    @Override
    public boolean isRedEnvelopeMsg(WwMessage.Message msg) {
        return MessageItem.isRedEnvelopeMsg(msg);
    }

    @Override
    public boolean isRevokeNotrace(Message msg) {
        return MessageItem.isRevokeNotrace(msg);
    }

    @Override
    public boolean isRevoked(Message msg) {
        return MessageItem.isRevoked(msg);
    }

    @Override
    public boolean isRevokedByAck(Message msg) {
        return MessageItem.isRevokedByAck(msg);
    }

    @Override
    public boolean isRoomApplyMessage(int f) {
        return MessageItem.isRoomApplyMessage(f);
    }

    @Override
    public boolean isRoomChangeTips(int f) {
        return MessageItem.isRoomChangeTips(f);
    }

    @Override
    public boolean isRoomNoticeTips(WwMessage.Message msg) {
        return MessageItem.isRoomNoticeTips(msg);
    }

    @Override
    public boolean isSetTopRoomMsg(int f) {
        return MessageItem.isSetTopRoomMsg(f);
    }

    @Override
    public boolean isTextControl(WwMessage.Message msg) {
        return MessageItem.isTextControl(msg);
    }

    @Override
    public boolean isTextMessage(WwMessage.Message msg) {
        return MessageItem.isTextMessage(msg);
    }

    @Override
    public boolean isUserItem(int f) {
        return MessageItem.isUserItem(f);
    }

    @Override
    public boolean isVoiceMessage(Message message) {
        return MessageItem.isVoiceMessage(message);
    }

    @Override
    public boolean isWechatVideo(int f) {
        return MessageItem.isWechatVideo(f);
    }

    @Override
    public boolean isWxTimeLine(WwMessage.Message msg) {
        return MessageItem.isWxTimeLine(msg);
    }

    /**
     * Builds the confirmation dialog parameters for forwarding a mini-program card to one
     * conversation. The result is returned as Parcelable so it can travel in an Intent or Bundle.
     * conv is dereferenced at once, so it must not be null.
     */
    @Override
    public Parcelable makeForwardParam_SendMessageToConvIPC(ConversationItem conv, String title, String url, long size, boolean isBatch) {
        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        param.setTitle(WwUtil.getStringRes(StringRes.forward_dialog_title));

        // Photo, member photos and photo type together let the dialog draw a single or composite
        // avatar for the target conversation.
        CommonDialogUtil.Param.PhotoImageKeys photoImageKeys = new CommonDialogUtil.Param.PhotoImageKeys(conv.getPhotoUrl(), conv.getMemberPhotoUrls(), conv.getPhotoType());
        // The conversation id and display name go with the photo entry, so the dialog can label
        // the target.
        photoImageKeys.setConversationID(conv.getConversationId());
        photoImageKeys.setDesc(conv.getName());
        param.addPhotoImage(photoImageKeys);

        param.setWxaTitle(title);
        param.setWxaThumbUrl(url);
        param.setWxaThumbSize(size);
        // The Wxa flag is always set here. The title, thumb URL and thumb size above are the
        // fields that go with it.
        param.setWxa(true);
        // isBatch is passed straight to setNeedAppendText.
        param.setNeedAppendText(isBatch);
        // The OK and cancel labels are read from string resources on each call.
        param.setOkText(WwUtil.getStringRes(StringRes.dialog_ok));
        param.setCancelText(WwUtil.getStringRes(StringRes.dialog_cancel));

        return param;
    }

    @Override
    public IMsgItem newMessageItem(int f) {
        // The item's concrete type is chosen by SpecialMessageHelper from the flag f.
        return SpecialMessageHelper.createMessageItem(f);
    }

    @Override
    public Intent obtainFaceRecognitionIntent(Context ctx, boolean isFrontCamera, boolean keepScreenOn) {
        return CustomCameraActivity.obtainFaceRecognitionIntent(ctx, isFrontCamera, keepScreenOn);
    }

    @Override
    public Intent obtainIntentByImageFileIds(String[] ids, int index, String activityTitle, ImageDataFunction<ImageDataItem, Activity> loadingDrawable, boolean hideDownloadButton) {
        return ShowImageController.obtainIntentByImageFileIds(ids, index, activityTitle, loadingDrawable, hideDownloadButton);
    }

    @Override
    public Intent obtainIntentByImageMsgId(IMsgItem item, int index) {
        // The conversation id, message id and sub id all come from the same item. A fixed 0L is
        // passed between the message id and the sub id.
        return ShowImageController.obtainIntentByImageMsgId(MessageItem.safeCast(item).getConversationId(), MessageItem.safeCast(item).getId(), 0L, MessageItem.safeCast(item).getSubId(), index);
    }

    @Override
    public void openPreviewByFileCheck_FileCheckUtil(long cID, IMsgItem item, IMsgItem item2, Runnable r) {
        // The IMsg name says "open preview", but this method only calls checkBeforeSend with both
        // converted items and the runnable. Whether and when r runs is decided there.
        FileCheckUtil.checkBeforeSend(cID, MessageItem.safeCast(item), MessageItem.safeCast(item2), r);
    }

    @Override
    public WwRichmessage.AppCardMessage parseAsAppCardMessage(WwMessage.Message message) {
        return MessageItem.parseAsAppCardMessage(message);
    }

    @Override
    public ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(Message msg) {
        return MessageItem.parseAsExtraMessageLink(msg);
    }

    @Override
    public WwRichmessage.API_MeetingCard parseAsMeetingCard(WwMessage.Message msg) {
        return MessageItem.parseAsMeetingCard(msg);
    }

    @Override
    public WwRichmessage.NewsMsg parseAsNewsMsg(byte[] msg) {
        return MessageItem.parseAsNewsMsg(msg);
    }

    @Override
    public WwRichmessage.API_RichMsg parseAsRichMessage(WwMessage.Message msg) {
        return MessageItem.parseAsRichMessage(msg);
    }

    @Override
    public String parseAsStringMessage(WwMessage.Message msg) {
        return MessageItem.parseAsStringMessage(msg);
    }

    @Override
    public WwRichmessage.API_TextCard parseAsTextCard(WwMessage.Message msg) {
        return MessageItem.parseAsTextCard(msg);
    }

    @Override
    public CharSequence parseAtMessage(ConversationID conversationId, WwRichmessage.AtMessage atMessage, Paint textPaint) {
        return MessageItem.parseAtMessage(conversationId, atMessage, textPaint);
    }

    @Override
    public CharSequence parseRichMessage(long conversationId, WwRichmessageBase.RichMessage richMessage, Paint textPaint) {
        return MessageItem.parseRichMessage(conversationId, richMessage, textPaint);
    }

    @Override
    public boolean sendImageMessage(long cID, String localPath) {
        return MessageManager.getInstance().sendImageMessage(cID, localPath);
    }

    @Override
    public void sendMessage(Context ctx, Conversation conversation, Message message, SendOptions area, ISendMessageCallback rpcCallback) {
        MessageManager.sendMessage(ctx, conversation, message, area, rpcCallback);
    }

    @Override
    public boolean sendTextualMessage(Context ctx, long conversationId, WwRichmessageBase.RichMessage message, SendOptions area, ISendMessageCallback rpcCallback) {
        return MessageManager.sendRichTextMessage(ctx, conversationId, message, area, rpcCallback);
    }

    @Override
    public void startActivityByConversation_MessageListActivity(long conversationId, int openType, boolean openKeyboard) {
        MessageListActivity.startByConversation(conversationId, openType, openKeyboard);
    }

    @Override
    public void startActivityByIdWithoutClearTop_MessageListActivity(long conversationId, long messageId, long subId, int msgType, boolean isFromSearch) {
        MessageListActivity.startByIdWithoutClearTop(conversationId, messageId, subId, msgType, isFromSearch);
    }

    @Override
    public void startActivityById_MessageListActivity(Context ctx, long conversationId, long conversationLocalId, Message message, boolean fnotify, boolean fsearch, boolean rollback, boolean enableProtect, Integer mtype, Integer locFlag) {
        MessageListActivity.startById(ctx, conversationId, conversationLocalId, message, fnotify, fsearch, rollback, enableProtect, mtype, locFlag);
    }

    @Override
    public void startActivityByImagePath(String path) {
        // Every caller gets the same fixed second and third arguments. Only the path varies.
        ShowImageController.startByImagePath(path, "", true);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User user, ConversationOptions conversationOptions, boolean highLightAtMessage, int openMode) {
        return MessageListActivity.startByUser(user, conversationOptions, highLightAtMessage, openMode);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity2(User[] user, ConversationOptions conversationOptions, int openMode) {
        return MessageListActivity.startByUsers(user, conversationOptions, openMode);
    }

    @Override
    public void startActivityByVideoId_ShowImageController(String videoId, String videoName, String thumb, long messageId, long conversationId, byte[] encryptkeyThumb, int thumbWidth, int thumbHeight, byte[] encryptkeyDoc, byte[] encryptIV, byte[] fileName, boolean showSaveImageSection, boolean canRotate) {
        // An empty string is inserted after thumb. All other arguments pass through in order.
        ShowImageController.startByVideoId(videoId, videoName, thumb, "", messageId, conversationId, encryptkeyThumb, thumbWidth, thumbHeight, encryptkeyDoc, encryptIV, fileName, showSaveImageSection, canRotate);
    }

    @Override
    public void startActivityByVideoPath_ShowImageController(String localPath, String thumb, long cid, long mid, int subId, boolean hideDownload, long encryptSize, long encryptType, PreviewFileParems$Param extra) {
        ShowImageController.startByVideoPath(localPath, thumb, cid, mid, subId, hideDownload, encryptSize, encryptType, extra);
    }

    @Override
    public void startActivityByWechatData_ShowImageController(WechatImageData imgData, WechatVideoData vdata, String thumb, String videoImgUrl, String videoUrl, String encryptv6, long messageId, long conversationId, byte[] key, int encryptSize, int encryptType, byte[] iv, byte[] fileName, byte[] extra, boolean showSaveImageSection) {
        ShowImageController.startByWechatData(imgData, vdata, thumb, videoImgUrl, videoUrl, encryptv6, messageId, conversationId, key, encryptSize, encryptType, iv, fileName, extra, showSaveImageSection);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int pos, String[] url, ImageEncryptPack[] pack, int sourceType, boolean showSaveToAlbumSection, boolean hideDownloadButton, boolean rotateScreen) {
        // A trailing true is always added, so callers cannot choose that last argument.
        return CommonImagePagerActivity.start(activity, pos, url, pack, sourceType, showSaveToAlbumSection, hideDownloadButton, rotateScreen, true);
    }

    @Override
    public void startMessageListActivityByIdWithoutClearTop(long cID, long mID, long fileMsgID, boolean includeReference, MessageListActivity_LocatePositionAction locatePositionAction) {
        MessageListActivity.startByIdWithoutClearTopAndLocate(cID, mID, fileMsgID, includeReference, locatePositionAction);
    }

    @Override
    public void startWechatFileDownloadPreviewActivityFromCollection_WechatFileDownloadPreviewActivity(IMsgItem item, Activity ctx, int rc, Intent transferIntent) {
        // The item is converted to MessageItem before the preview activity receives it.
        WechatFileDownloadPreviewActivity.startFromCollection(MessageItem.safeCast(item), ctx, rc, transferIntent);
    }

    @Override
    public void start_FileDownloadPreviewActivity(Activity a, long conversationId, long messageId, long fileSize, long fileType, int isReference, String fileId, long encryptSize, long encryptVersion, String fileSha, int safeCheck, byte[] safeCheckData, int safeCheckDataSize, byte[] safeCheckKey, byte[] fileKey, byte[] fileIV, byte[] fileAES, boolean hideSaveButton, Intent transferIntent) {
        FileDownloadPreviewActivity.start(a, conversationId, messageId, fileSize, fileType, isReference, fileId, encryptSize, encryptVersion, fileSha, safeCheck, safeCheckData, safeCheckDataSize, safeCheckKey, fileKey, fileIV, fileAES, hideSaveButton, transferIntent);
    }

    @Override
    public LinkMessageProto.LinkMessage[] transformMessage(WwLocalRichMesage.TemplateCard card) {
        return MessageItem.transformMessage(card);
    }

    @Override
    public void trimForwardMessage(ForwardMessageProto.ForwardMessages msg, int scene) {
        // Despite the IMsg name "trim", this hands the whole set to
        // MessageManager.sendForwardMessages with the given scene.
        MessageManager.sendForwardMessages(msg, scene);
    }

    @Override
    public void updateImageDataList(List<ImageDataItem> list, int getImageListSize) {
        // getImageListSize is passed unchanged to the shared ImageDataListBuilder instance, which
        // updates its state from the list.
        ImageDataListBuilder.getInstance().update(list, getImageListSize);
    }

    @Override
    public IMsgItem buildTemp(Long conversationId, WwMessage.Message message) {
        // conversationId is a boxed Long and is passed to buildTemp without any null check here.
        return MessageItem.buildTemp(conversationId, message);
    }

    @Override
    public boolean check_CrossNetworkLimitManager(Context context, ForwardMessageProto.ForwardMessage forwardMessage) {
        // The cross-network check result is returned as is, and the context is passed along for
        // whatever the manager does with it.
        return CrossNetworkLimitManager.getInstance().check(context, forwardMessage);
    }

}
