package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Spannable;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.foundation.api.model.IUser;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.ConversationUtil;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.MessageListImageBaseItemView;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;

import java.util.ArrayList;
import java.util.List;
import unnamed.VideoDataItem;
import unnamed.ChatPickParam;
import unnamed.UserPickParam;
import unnamed.ExpressionConfig;
import unnamed.EditSpanHost;
import unnamed.MessageHelper;
import unnamed.SendOptions;
import unnamed.FileUrlSource;
import unnamed.Logger3;
import unnamed.ImageDataListBuilder;
import unnamed.ImageFileId;
import unnamed.ImageDataItem;
import unnamed.WwLog;

/**
 * Implements IMsg by handing each call to MessageItem, MessageManager, MessageListActivity,
 * ShowImageController or CommonImagePagerActivity. Along the way it adapts IMsgItem arguments to
 * MessageItem, mostly through safeCast.
 */
public class MsgApiImpl implements IMsg {
    @Override
    public IMsgItem buildTemp(Long conversationId, int messageId, byte[] messageNonUserData) {
        return MessageItem.buildTemp(conversationId, messageId, messageNonUserData);
    }

    @Override
    public IMsgItem buildTemp(int messageId, byte[] messageNonUserData) {
        return MessageItem.buildTemp(messageId, messageNonUserData);
    }

    @Override
    public IMsgItem buildTemp(WwMessage.Message message) {
        return MessageItem.buildTemp(message);
    }

    @Override
    public void sendMessage(Context context, Long conversationId, Message msg, SendOptions options, ISendMessageCallback callback) {
        // A null msg always ends the call, but checkSelfExit is asked only when a context is
        // given, so a null context skips that check and goes on to the conversation lookup. On
        // either early return the callback is never called, so a caller waiting on it gets no
        // result.
        if (msg == null || (context != null && checkSelfExit(context, conversationId))) {
            WwLog.log("MsgApiImpl", "sendMessage", "null");
            return;
        }
        final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        // An unknown conversationId also returns without calling the callback. The send goes out
        // only through the conversation held by the engine's item, not through the raw id.
        if (conversationItem == null) {
            WwLog.log("MsgApiImpl", "sendMessage", "conversation is nul");
            return;
        }
        MessageManager.sendMessage(context, conversationItem.getConversation(), msg, options, callback);
    }

    @Override
    public void sendMessage(Context context, User[] users, MessageNano messageNano, int msgType, SendOptions options, ISendMessageCallback callback) {
        MessageManager.mergeForwardToUsers(context, users, messageNano, msgType, options, callback);
    }

    @Override
    public void sendMessage(Conversation conversationIds, MessageNano messageNano, int msgType, SendOptions options, ISendMessageCallback callback) {
        MessageManager.sendNanoMessage(conversationIds, messageNano, msgType, options, callback);
    }

    @Override
    public void sendMessage(Conversation conversationIds, MessageNano messageNano, int msgType, ISendMessageCallback callback) {
        // This overload is the one above with null options.
        MessageManager.sendNanoMessage(conversationIds, messageNano, msgType, null, callback);
    }

    @Override
    public boolean sendFileMessage(long conversationIdSource, String filePath, boolean isImg) {
        return MessageManager.getInstance().sendFile(conversationIdSource, filePath, isImg);
    }

    @Override
    public boolean sendFileMessage(long conversationIdSource, byte[] data, byte[] fingerPrint, long isImg) {
        return MessageManager.getInstance().sendFileMessageBytes(conversationIdSource, data, fingerPrint, isImg);
    }

    @Override
    public boolean sendFileMessage(Context context, long conversationId, byte[] data, byte[] sesstionId, byte[] randKey, long fileDataSize, SendOptions options) {
        return MessageManager.getInstance().sendFileWithAesKey(context, conversationId, data, sesstionId, randKey, fileDataSize, options);
    }

    @Override
    public boolean sendFileMessage(Context context, long conversationId, byte[] data, byte[] sesstionId, long fileDataSize, SendOptions options) {
        return MessageManager.getInstance().sendFileBytes(context, conversationId, data, sesstionId, fileDataSize, options);
    }

    @Override
    public boolean sendFileMessage(Context context, long conVerSationId, Message message, String fileData, String aesKey, SendOptions options) {
        return MessageManager.getInstance().sendMessageWithFile(context, conVerSationId, message, fileData, aesKey, options);
    }

    @Override
    public boolean forwardMessage(Context context, User[] users, IMsgItem item, SendOptions options, ISendMessageCallback callback) {
        // This is a plain cast, unlike the safeCast used by the other forward overloads. An
        // IMsgItem that is not a MessageItem throws ClassCastException here.
        return MessageManager.getInstance().forwardToUsers(context, users, (MessageItem) item, options, callback);
    }

    @Override
    public boolean forwardMessage(Context context, User[] users, IMsgItem item, ISendMessageCallback callback) {
        // This overload forwards with null options to the overload that takes SendOptions.
        return forwardMessage(context, users, item, null, callback);
    }

    @Override
    public boolean forwardMessage(Context context, User[] users, List<IMsgItem> itemList, SendOptions options) {
        // The raw List cast checks nothing. Elements are handed on as they are, and a
        // non-MessageItem element only fails where the callee treats it as a MessageItem.
        return MessageManager.getInstance().forwardItemsToUsers(context, users, (List) itemList, options);
    }

    @Override
    public boolean forwardMessage(Activity activity, User[] users, IMsgItem item, SendOptions options) {
        // safeCast adapts the IMsgItem for MessageManager. This is the same conversion used by the
        // other Activity-based forward overloads.
        return MessageManager.getInstance().forwardItemWithOp(activity, users, MessageItem.safeCast(item), options);
    }

    @Override
    public boolean forwardMessage(Activity activity, long cid, IMsgItem item, SendOptions options) {
        return MessageManager.getInstance().forwardItem(activity, cid, MessageItem.safeCast(item), options);
    }

    @Override
    public boolean forwardMessage(Activity activity, User[] users, IMsgItem item) {
        return MessageManager.getInstance().forwardItemToUsers(activity, users, MessageItem.safeCast(item));
    }

    @Override
    public boolean forwardMessage(Activity activity, Intent pendingIntent, IMsgItem item) {
        return MessageManager.forwardSingleItem(activity, pendingIntent, MessageItem.safeCast(item));
    }

    /**
     * A null items list becomes an empty list rather than null. Each element goes through
     * safeCast, so the forwarded list has the same size and order as the input.
     */
    @Override
    public boolean forwardMessage(Activity activity, Intent pendingIntent, List<IMsgItem> items, boolean sort, int msgType) {
        List<MessageItem> itemList = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                itemList.add(MessageItem.safeCast(items.get(i)));
            }
        }
        MessageManager.getInstance();
        return MessageManager.forwardMessages(activity, pendingIntent, itemList, sort, msgType);
    }

    @Override
    public boolean forwardMessage(Activity activity, Intent pendingIntent) {
        return MessageManager.startForward(activity, pendingIntent);
    }

    @Override
    public void forwardMessage(Context context, Message msg, int conversationType, String name) {
        // The three trailing arguments before the option are always null here. The option is null
        // as well, which makes this the no-option form of the overload below.
        ConversationUtil.i(context, msg, conversationType, name, null, null, null);
    }

    @Override
    public void forwardMessage(Context context, Message msg, int conversationType, String name, SelectFactoryConstant.ForwardParam option) {
        // Same as the overload above, except the forward option is passed through.
        ConversationUtil.i(context, msg, conversationType, name, null, null, option);
    }

    @Override
    public boolean sendTextualMessage(long cid, WwRichmessageBase.RichMessage textualMessage, SendOptions options, ISendMessageCallback callback) {
        return MessageManager.sendTextualMessage(cid, textualMessage, options, callback);

    }

    @Override
    public boolean sendImageMessage(long cid, String filePath, SendOptions options) {
        return MessageManager.getInstance().sendMessageWithOp(cid, filePath, options);
    }

    /**
     * videoMessage must be non-null because its size and keys are read while building the intent.
     * The shared image data list is replaced by a one-element list holding only this video. That
     * replacement happens before the intent is built and started.
     */
    @Override
    public void previewVideoForCollection(Context context, WwRichmessage.VideoMessage videoMessage, int fromType, int peerType, boolean isCollect, String cid, String collectId, String uniqueKey, String duration, byte[] authData, boolean unused, int callerId) {
        List<ImageDataItem> videoDataItems = new ArrayList<>();
        VideoDataItem videoDataItem = new VideoDataItem(videoMessage, fromType, peerType);
        videoDataItem.setCollect(isCollect);
        videoDataItems.add(videoDataItem);
        ImageDataListBuilder.getInstance().setDataList(videoDataItems);
        Intent intent = ShowImageController.obtainVideoPreviewIntent(context, cid, collectId, uniqueKey, duration, videoMessage.size,
                MessageItem.getFileEncryptSize(videoMessage), authData, peerType, fromType,
                videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId,
                unused);
        // A callerId of zero or below starts the preview with a plain startActivity on the given
        // context. Only a positive callerId goes through WwUtil.startActivityForResult.
        if (callerId > 0) {
            // started for a result, so it must not run in a new task
            intent.setFlags(intent.getFlags() & (~Intent.FLAG_ACTIVITY_NEW_TASK));
            WwUtil.startActivityForResult(context, callerId, intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User[] users, UserPickParam userPickParam, int type) {
        return MessageListActivity.startByUser(users, userPickParam, type);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User user, ChatPickParam chatPickParam, boolean isNewChat, int type, boolean needJump) {
        return MessageListActivity.startByUser(user, chatPickParam, isNewChat, type, needJump);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(String tips, User[] users, long cid, ChatPickParam chatPickParam, int type) {
        return MessageListActivity.startByUser(tips, users, cid, chatPickParam, type);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(Context activity, String tips, User[] users, long cid, ChatPickParam chatPickParam, int type) {
        return MessageListActivity.startByUser(tips, users, cid, chatPickParam, type);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User[] users, String tips, String from, UserPickParam userPickParam, int type) {
        return MessageListActivity.startByUser(users, tips, from, userPickParam, type);
    }

    /**
     * users must be non-null because its length sizes the copy. The result keeps the same length
     * and index order. Any entry that is not a local User is logged by remote id and left as null
     * at its index, so MessageListActivity.startByUser can receive an array containing null slots.
     */
    @Override
    public boolean startActivityByUser_MessageListActivity(Context activity, String tips, IUser[] users, long cid, UserPickParam userPickParam, int type) {
        User[] newUsers = new User[users.length];
        for (int i = 0; i < users.length; i++) {
            if (users[i] instanceof User) {
                newUsers[i] = (User) users[i];
            } else {
                Logger3.log("MsgApiImpl", "startActivityByUser_MessageListActivity cast IUser to local have saas data",
                        users[i].getRemoteId());
            }
        }
        return MessageListActivity.startByUser(activity, tips, newUsers, cid, userPickParam, type);
    }

    @Override
    public void startActivityByConversation_MessageListActivity(long cvid, boolean isFlash) {
        MessageListActivity.startByConversation(cvid, isFlash);
    }

    @Override
    public void startActivityById_MessageListActivity(Context context, long cvid, long fromMessageId, Message messageCondition, boolean from, boolean isOrigWindow, boolean reverse, boolean byOrder, boolean pvFlag, Integer pvPhysicSelfResourceId, Integer pvPhysicOtherResource) {
        MessageListActivity.startById(context, cvid, fromMessageId, messageCondition, from, isOrigWindow, reverse, byOrder, pvFlag, pvPhysicSelfResourceId, pvPhysicOtherResource);
    }

    @Override
    public boolean isRevoked(int conversationStatus) {
        return MessageItem.isRevoked(conversationStatus);
    }

    @Override
    public boolean isRevokedByAck(int conversationStatus) {
        return MessageItem.isRevokedByAck(conversationStatus);
    }

    @Override
    public boolean isRevokeNotrace(int conversationStatus) {
        return MessageItem.isRevokeNotrace(conversationStatus);
    }

    @Override
    public boolean isReceiptionAcked(int conversationStatus) {
        return MessageItem.isReceiptionAcked(conversationStatus);
    }

    @Override
    public boolean isRedEnvelopeMsg(int conversationStatus) {
        return MessageItem.isRedEnvelopeMsg(conversationStatus);
    }

    @Override
    public boolean isExpired(Message message) {
        return MessageItem.isExpired(message);
    }

    @Override
    public boolean isAnnounce(int msgType, long conversationId) {

        return MessageItem.isAnnounce(msgType, conversationId);
    }

    @Override
    public boolean isMarkDownMessage(int msgType) {
        return MessageItem.isMarkDownMessage(msgType);
    }

    @Override
    public boolean isPVMergeReminder(int msgType) {
        return MessageItem.isPVMergeReminder(msgType);
    }

    @Override
    public boolean isAppConversation(WwMessage.Message message) {
        return MessageItem.isAppConversation(message);
    }

    @Override
    public boolean isDocMsg(IMsgItem messageItem) {
        // A null item is never a document. A non-null item needs a link message, and it counts as
        // a document if that message carries any of the three document extensions or the helper
        // marks it as a collection message.
        if (messageItem == null) return false;

        return messageItem.getLinkMessage() != null && (
                messageItem.getLinkMessage().hasExtension(LinkMessageProto.nEWTCNTDOCUMENTMESSAGE)
                        || messageItem.getLinkMessage().hasExtension(LinkMessageProto.mAILTCNTDOCUMENTMESSAGE)
                        || messageItem.getLinkMessage().hasExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE)
                        || MessageHelper.getInstance().isCollectionMsg(messageItem.getLinkMessage()));
    }

    @Override
    public int getFlag(Message msg) {
        return MessageItem.getFlag(msg);
    }

    @Override
    public WwRichmessageBase.RichMessage parseRichMessage(byte[] rawData) {
        return MessageManager.parseRichMessage(rawData);
    }

    @Override
    public CharSequence parseRichMessage(long cid, WwRichmessageBase.RichMessage message, Paint paint, boolean withClickAction) {
        return MessageItem.parseRichMessage(cid, message, paint, withClickAction);
    }

    @Override
    public String getPathFromGlideCache(FileUrlSource model) {
        return MessageItem.getPathFromGlideCache(model);
    }

    @Override
    public String getPathFromGlideCache(ImageFileId imageFileId) {
        return MessageItem.getPathFromGlideCache(imageFileId);
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet(Message msg) {
        return MessageItem.getMessageSourceNet(msg);
    }

    @Override
    public int getMessageSourceNetStatus(ForwardMessageProto.ForwardMessage msg) {
        return MessageItem.getMessageSourceNetStatus(msg);
    }

    @Override
    public boolean hasReceiption(WwMessage.Message message) {
        return MessageItem.hasReceiption(message);
    }

    @Override
    public boolean isImageMessage(WwMessage.Message message) {
        return MessageItem.isImageMessage(message);
    }

    @Override
    public boolean isImageMessage(Message message) {
        return MessageItem.isImageMessage(message);
    }

    @Override
    public boolean isVoiceMessage(WwRichmessage.FileMessage message) {
        return MessageItem.isVoiceMessage(message);
    }

    @Override
    public boolean isOutgoing(Message message) {
        return MessageItem.isOutgoing(message);
    }

    @Override
    public boolean isAvailable(Message message) {
        return MessageItem.isAvailable(message);
    }

    @Override
    public boolean isClockReminder(Message message) {
        return MessageItem.isClockReminder(message);
    }

    @Override
    public CharSequence generateContent(WwRichmessage.ClockArriveMessage message) {
        return MessageItem.generateContent(message);
    }

    @Override
    public CharSequence generateSummary(WwRichmessage.ClockArriveMessage message) {
        return MessageItem.generateSummary(message);
    }

    @Override
    public void formatExpressionText(EditSpanHost editText, Spannable text) {
        MessageManager.applyEmojiSpans(editText, text);
    }

    /**
     * text must be non-null. It is flattened with toString before formatting, so spans already on
     * the input are not passed to ExpressionConfig.formatText.
     */
    @Override
    public CharSequence formatExpressionText(CharSequence text) {
        return ExpressionConfig.formatText(text.toString());
    }

    @Override
    public boolean isWeAppMessage(int msgType) {
        return MessageItem.isWeAppMessage(msgType);
    }

    @Override
    public IMsgItem getMessageItem(long conversationId, long messageId, long clientId, int rnState) {
        return MessageManager.getInstance().getMessageItem(conversationId, messageId, clientId, rnState);
    }

    @Override
    public CharSequence generateSummary(RoomTipProto.RoomTipsList roomTips, long cid) {
        return MessageItem.generateSummary(roomTips, cid);
    }

    /**
     * The items are copied into a new ArrayList. The caller therefore always gets its own mutable
     * List typed as IMsgItem, separate from whatever MessageItem.build returns.
     */
    @Override
    public List<IMsgItem> build(IMsgItem lastItem, WwConversation.Conversation conversation, Message msg) {
        final List<IMsgItem> items = new ArrayList<>();
        items.addAll(MessageItem.build(MessageItem.safeCast(lastItem), conversation, msg));
        return items;
    }

    /**
     * pb is converted twice, once per helper. The file-based list is pushed with 4 first, then the
     * image-based list with 2. Each call gets its own converted list, so the two helpers never
     * share one.
     */
    @Override
    public void globalUpdateImageDataList(List<ForwardMessageProto.ForwardMessage> pb, int type) {
        List<ImageDataItem> itemList = MessageHelper.getInstance().revertForwardMessageToShowImageDataFile(WwUtil.convertList(pb), type);
        MessageHelper.getInstance().updateImageDataList(itemList, 4);
        List<ImageDataItem> itemList2 = MessageHelper.getInstance().revertForwardMessageToShowImageDataImage(WwUtil.convertList(pb), type);
        MessageHelper.getInstance().updateImageDataList(itemList2, 2);
    }

    @Override
    public Point updateScaledImageSize(int size, int size2) {
        return MessageListImageBaseItemView.updateScaledImageSize(size, size2);
    }

    @Override
    public Intent obtainIntent_ShowImageByImageFileId(String peerId, String name, String authData, long cid, long msgId, String u, boolean sign, long doomTs, long packId, int msgType, int msgStatus, byte[] encryptKey, byte[] randKey, byte[] sessionId, byte[] fingerPrint, int contentLength) {
        // The final argument is always true here. Callers of this method cannot choose it.
        return ShowImageController.obtainIntentByImageFileId(peerId, name, authData, cid, msgId, u, sign, doomTs, packId, msgType, msgStatus, encryptKey, randKey, sessionId, fingerPrint, contentLength, true);
    }

    @Override
    public boolean startActivityByImagePath(String[] imageDataList, int startIndex) {
        return ShowImageController.startByImagePath(imageDataList, startIndex);
    }

    @Override
    public boolean startActivityByImagePath(String[] imageDataList, String[] thumbnailDataList, int startIndex, int listType, boolean retry) {
        return ShowImageController.startByImagePath(imageDataList, thumbnailDataList, startIndex, listType, retry);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple, boolean forForward) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, imageEncryptPackList, type, isGroup, needSimpleDialog, canSaveSimple, forForward);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, boolean needSimpleDialog, Bundle bundle) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, imageEncryptPackList, type, isGroup, needSimpleDialog, bundle);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, Bundle bundle) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, imageEncryptPackList, type, isGroup, bundle);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple, boolean forForward) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, type, isGroup, needSimpleDialog, canSaveSimple, forForward);

    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, type, isGroup, needSimpleDialog, canSaveSimple);
    }

    @Override
    public IMsgItem createItem(IMsgItem old, WwConversation.Conversation conversation, Message msg, int notifyFlag, byte[] nonUserData) {
        // The old item is adapted with safeCast before MessageItem builds the replacement.
        return MessageItem.createItem(MessageItem.safeCast(old), conversation, msg, notifyFlag, nonUserData);
    }

    @Override
    public IMsgItem createBaseItem(IMsgItem old, int rnState, long conversationId, Message msg, int noJump) {
        return MessageItem.createBaseItem(MessageItem.safeCast(old), rnState, conversationId, msg, noJump);
    }

    @Override
    public IMsgItem createBaseItem(IMsgItem old, long packetId, WwMessage.Message msg, int rnState, long localId, long originId) {
        return MessageItem.createBaseItem(MessageItem.safeCast(old), packetId, msg, rnState, localId, originId);
    }

    @Override
    public IMsgItem newMessageItem(IMsgItem old) {
        // The new item is constructed from the old one after safeCast. It is a new MessageItem
        // instance, not the same object passed in.
        return new MessageItem<>(MessageItem.safeCast(old));
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(String jsonMessage, String title, String desc, String imageURL) {
        return MessageItem.transformMessage(jsonMessage, title, desc, imageURL);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(byte[] data, byte[] icon, byte[] ip, byte[] brief) {
        return MessageItem.transformMessage(data, icon, ip, brief);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(byte[] data, byte[] icon, byte[] ip) {
        return MessageItem.transformMessage(data, icon, ip);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwRichmessage.NewsMsg data, long cid) {
        return MessageItem.transformMessage(data, cid);
    }

    @Override
    public LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.Card card) {
        return MessageItem.transformMessage(card);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwLocalRichMesage.TemplateCard templateCard, long cid) {
        return MessageItem.transformMessage(templateCard, cid);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwRichmessage.API_TextCard card) {
        return MessageItem.transformMessage(card);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwRichmessage.Card message, long userCid) {
        return MessageItem.transformMessage(message, userCid);
    }
}
