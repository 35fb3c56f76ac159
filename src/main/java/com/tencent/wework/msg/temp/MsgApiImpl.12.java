package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.controller.MeetingAppIntroActivity;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.api.model.IConversation;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.controller.AvatarSelectAlbumActivity;
import com.tencent.wework.msg.controller.ChooseFileFragment;
import com.tencent.wework.msg.controller.CustomCameraActivity;
import com.tencent.wework.msg.controller.CustomCameraActivity2;
import com.tencent.wework.msg.controller.CustomerMemberDeDuplicationGroupDetailActivity;
import com.tencent.wework.msg.controller.CutVideoActivity;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.GroupMemberActivity;
import com.tencent.wework.msg.controller.GroupSavedListActivity;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.msg.controller.MessageListAddMemberShareMessageSelectActivity;
import com.tencent.wework.msg.controller.NoNetworkTipsActivity;
import com.tencent.wework.msg.controller.SensitiveWordsConfigGuideActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.controller.ShowMultiHeadActivity;
import com.tencent.wework.msg.controller.funview.FunViewDataAnalysis;
import com.tencent.wework.msg.groupnotification.RichGrpNotificationPreviewActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.FileMessageItem;
import com.tencent.wework.msg.model.ForwardMessageItem;
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.ImageMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.LocationMessageItem;
import com.tencent.wework.msg.model.MarkDownMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MultipleMessageItem;
import com.tencent.wework.msg.model.RichTextMessageItem;
import com.tencent.wework.msg.model.ToolPanelFloatingHelper;
import com.tencent.wework.msg.model.VideoMessageItem;
import com.tencent.wework.msg.model.VoiceMessageItem;
import com.tencent.wework.msg.model.WechatFileMessageItem;
import com.tencent.wework.msg.model.WechatImageMessageItem;
import com.tencent.wework.msg.model.WechatVideoMessageItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.msg.views.MessageCombinationListFooterView;
import com.tencent.wework.msg.views.MessageCombinationListHeaderView;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import unnamed.ConversationItem2;
import unnamed.TencentMeetingManager;
import unnamed.DrawerManager;
import unnamed.ShowMultiHeadParam;
import unnamed.IListViewSnapshotHelper;
import unnamed.CloudDiskHelperMessage;
import unnamed.CrossNetworkLimitManager;
import unnamed.ListViewSnapshotHelper;
import unnamed.WechatSupportHelper;
import unnamed.FileCheckBuilder;
import unnamed.LinkMessageConverter;
import unnamed.TencentDocumentHelper;
import unnamed.MeetingCardSendingState;
import unnamed.ImageDataItem;
import unnamed.ChatBriefHelper;

/**
 * Implements IMsg by handing every call to a class in the message module. It holds no fields of
 * its own, so one instance can be shared freely. Callers depend only on IMsg and never on the
 * concrete classes named here.
 */
public class MsgApiImpl implements IMsg {

    @Override
    public boolean isWechatGroupSupported() {
        return WechatSupportHelper.isGroupSupported();
    }
    @Override
    public boolean isWechatID(String str) {
        return WechatSupportHelper.isWechatId(str);
    }
    @Override
    public boolean isWechatUrl(String url) {
        return WechatSupportHelper.isWechatUrl(url);
    }

    @Override
    public boolean isWechatAddMemberV3Enable() {
        return WechatSupportHelper.isAddMemberV3Enabled();
    }

    /**
     * Decides per forwarded message. Callers with several messages must ask once for each.
     */
    @Override
    public boolean needLimit_CrossNetworkLimitManager(ForwardMessageProto.ForwardMessage forwardMessage) {
        return CrossNetworkLimitManager.getInstance().needLimit(forwardMessage);
    }

    /**
     * Both collections go to ForwardDialogUtil together, so the answer covers the users and the
     * conversations as one set.
     */
    @Override
    public boolean needShowExternalShareTips(Collection<User> collection, Collection<Conversation> collection2) {
        return ForwardDialogUtil.needShowExternalShareTips(collection, collection2);
    }

    /**
     * The three checks below take the same conversationId and toUsers pair. Each is its own call
     * into GroupSettingEngine, and none depends on the result of another.
     */
    @Override
    public boolean needCreateNewConversation(long conversationId, Collection<User> toUsers) {
        return GroupSettingEngine.needCreateNewConversation(conversationId, toUsers);
    }

    @Override
    public boolean needCreateExternalConversation(long conversationId, Collection<User> toUsers) {
        return GroupSettingEngine.needCreateExternalConversation(conversationId, toUsers);
    }

    @Override
    public boolean needCheckAndCreateCrossDeployConversation(long conversationId, Collection<User> toUsers) {
        return GroupSettingEngine.needCheckAndCreateCrossDeployConversation(conversationId, toUsers);
    }

    /**
     * Marks by messageId alone. markVoiceMsgRead below also needs networkId and voiceStatus.
     */
    @Override
    public void markRead(long messageId) {
        MessageManager.getInstance().markRead(messageId);
    }

    @Override
    public void markVoiceMsgRead(long networkId, long messageId, int voiceStatus) {
        MessageManager.getInstance().markVoiceMsgRead(networkId, messageId, voiceStatus);
    }

    @Override
    public boolean isWholeStaffConversationEnabled() {
        return ConversationEngine.getInstance().isWholeStaffConversationEnabled();
    }

    /**
     * Reads state held by MeetingCardSendingState, so the answer can change between calls. Read it
     * again rather than caching it.
     */
    @Override
    public boolean isTencentMeetingCardSendingStatus() {
        return MeetingCardSendingState.isSending();
    }

    /**
     * Each factory below creates a new instance on every call, so no two callers ever share an
     * item. The declared type is IMsgItem, so callers needing the concrete class must cast.
     */
    @Override
    public IMsgItem newDocNoticeMessageItem() {
        return new GroupNotificationCardMessageItem();
    }
    @Override
    public IMsgItem newRichTextMessageItem() {
        return new RichTextMessageItem();
    }
    @Override
    public IMsgItem newVoiceMessageItem() {
        return new VoiceMessageItem();
    }
    @Override
    public IMsgItem newImageMessageItem() {
        return new ImageMessageItem();
    }
    @Override
    public IMsgItem newVideoMessageItem() {
        return new VideoMessageItem();
    }
    @Override
    public IMsgItem newMarkDownMessageItem() {
        return new MarkDownMessageItem();
    }
    @Override
    public IMsgItem newLocationMessageItem() {
        return new LocationMessageItem();
    }
    @Override
    public IMsgItem newLinkMessageItem() {
        return new LinkMessageItem();
    }
    @Override
    public IMsgItem newFileMessageItem() {
        return new FileMessageItem();
    }
    @Override
    public IMsgItem newForwardMessageItem() {
        return new ForwardMessageItem();
    }

    @Override
    public IMsgItem newMultipleMessageItem() {
        return new MultipleMessageItem();
    }

    @Override
    public IMsgItem newWechatImageMessageItem() {
        return new WechatImageMessageItem();
    }

    @Override
    public IMsgItem newWechatFileMessageItem() {
        return new WechatFileMessageItem();
    }

    @Override
    public IMsgItem newWechatVideoMessageItem() {
        return new WechatVideoMessageItem();
    }

    /**
     * A new view per call with the given activity as its Context. Holding it after that activity
     * is destroyed keeps the activity in memory.
     */
    @Override
    public View new_MessageCombinationListHeaderView(Activity activity) {
        return new MessageCombinationListHeaderView(activity);
    }

    /**
     * Same rule as the header view: new per call and tied to the activity passed in.
     */
    @Override
    public View new_MessageCombinationListFooterView(Activity activity) {
        return new MessageCombinationListFooterView(activity);
    }

    /**
     * Returns a fresh helper each time rather than a shared one.
     */
    @Override
    public IListViewSnapshotHelper new_ListViewSnapshotHelper() {
        return new ListViewSnapshotHelper();
    }

    @Override
    public void moveBindTaskToFront_ToolPanelFloatingHelper(Context context) {
        ToolPanelFloatingHelper.Companion.getInstance().moveBindTaskToFront(context);
    }

    @Override
    public Parcelable makeForwardParam_SendLocalImage(String f, List<ConversationItem2> li, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5) {
        return null;
    }
    @Override
    public Parcelable makeForwardParam_SendLocalImage(String f, Object[] arr, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5) {
        return null;
    }
    @Override
    public Parcelable makeForwardParam_SendLocalImage(String f, ConversationID cid, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5) {
        return null;
    }

    @Override
    public WwRichmessageBase.RichMessage normalizeMessage(WwRichmessageBase.RichMessage m) {
        return MessageItem.normalizeMessage(m);
    }
    @Override
    public boolean isWechatAppMessage(int type) {
        return MessageItem.isWechatAppMessage(type);
    }
    @Override
    public boolean isWechatFile(int type) {
        return MessageItem.isWechatFile(type);
    }
    @Override
    public boolean isWechatImage(int messageType) {
        return MessageItem.isWechatImage(messageType);
    }
    @Override
    public boolean isTextMessageSupportIntentSpan(WwMessage.Message message) {
        return MessageItem.isTextMessageSupportIntentSpan(message);
    }
    @Override
    public boolean isVideoMessage(int type) {
        return MessageItem.isVideoMessage(type);
    }
    @Override
    public boolean isWeiXinAppMsg(LinkMessageProto.LinkMessage linkMessage) {
        return MessageItem.isWeiXinAppMsg(linkMessage);
    }
    @Override
    public boolean isSupportTencentMeeting() {
        return TencentMeetingManager.Companion.isSupportTencentMeeting();
    }

    @Override
    public boolean isSystemItem(int messageType) {
        return MessageItem.isSystemItem(messageType);
    }
    @Override
    public boolean isSystemAddMemberMessage(int messageType) {
        return MessageItem.isSystemAddMemberMessage(messageType);
    }
    @Override
    public boolean isTcnt2DocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isTcnt2DocumentMessage(linkMessage);
    }
    @Override
    public boolean isTcntDocMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isTcntDocMessage(linkMessage);
    }
    @Override
    public boolean isTcntDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isTcntDocumentMessage(linkMessage);
    }

    @Override
    public WwRichmessage.RTXNotifyMessage parseAsRTXNotifyMessage(WwMessage.Message message) {
        return MessageItem.parseAsRTXNotifyMessage(message);
    }

    @Override
    public WwRichmessage.ClockMessage parseAsClockMessage(WwRichmessageBase.Message message) {
        return MessageItem.parseAsClockMessage(message);
    }

    @Override
    public WwRichmessage.ClockArriveMessage parseAsClockArriveMessage(WwMessage.Message message) {
        return MessageItem.parseAsClockArriveMessage(message);
    }

    @Override
    public WwMessage.ExtraClockMessage parseAsExtraClockMessage(WwMessage.Message message) {
        return MessageItem.parseAsExtraClockMessage(message);
    }

    @Override
    public WwRichmessage.FileMessage parseAsFileMessage(WwMessage.Message message) {
        return MessageItem.parseAsFileMessage(message);
    }

    @Override
    public WwRichmessage.CloudServiceOpenTips parseAsCloudServiceOpenTips(WwMessage.Message message) {
        return MessageItem.parseAsCloudServiceOpenTips(message);
    }

    @Override
    public ForwardMessageProto.ForwardMessages parseAsForwardMessages(WwMessage.Message message) {
        return MessageItem.parseAsForwardMessages(message);
    }

    @Override
    public TeamCommon.ApplicationRecord parseAsApplicationRecord(WwRichmessage.InviteMessage message) {
        return MessageItem.parseAsApplicationRecord(message);
    }

    @Override
    public WwRichmessage.OutFileSendFailMsg parseAsOutFileSendFailMessage(WwMessage.Message message) {
        return MessageItem.parseAsOutFileSendFailMessage(message);
    }

    /**
     * Reads results back from an intent, typically the one delivered to onActivityResult. It does
     * not start anything.
     */
    @Override
    public String[] obtainPostEditImagePaths_CommonImagePagerActivity(Intent intent) {
        return CommonImagePagerActivity.obtainPostEditImagePaths(intent);
    }
    /**
     * Like the method above, this only reads results out of an intent that has come back.
     */
    @Override
    public List<String> obtainSelectedImagePathList(Intent intent) {
        return CustomAlbumLauncher.obtainSelectedImagePathList(intent);
    }

    /**
     * toString() turns the helper's CharSequence into a plain String, so any spans it carried are
     * dropped before the caller sees them. A null result from the helper would throw a
     * NullPointerException here.
     */
    @Override
    public CharSequence parseAsTextMessageForMessageContent(WwRichmessageBase.Message message) {
        return MessageItem.parseAsTextMessageForMessageContent(message).toString();
    }
    /**
     * Unlike the method above, this returns the helper's CharSequence as it is, with no conversion
     * to String.
     */
    @Override
    public CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(WwRichmessageBase.Message message, AtomicReference<String> s, WwMessage.ExtraContent extraContent) {
        return MessageItem.parseAsTextMessageForMessageContentWithOrignalvalue(message, s, extraContent);
    }

    @Override
    public Intent obtainIntent_GroupSavedListActivity(Activity activity) {
        return GroupSavedListActivity.obtainIntent(activity);
    }

    @Override
    public Intent obtainIntent_MeetingAppIntroActivity(Context context, long conversationId) {
        return MeetingAppIntroActivity.obtainIntent(context, conversationId);
    }

    /**
     * Forwards the app-background event. Nothing else here reacts to it.
     */
    @Override
    public void onAppEnterBackground() {
        FunViewDataAnalysis.Companion.getInstance().onAppEnterBackground();
    }

    @Override
    public WwMessage.ExtraQuoteMessage parseAsExtraQuoteMessage(WwMessage.Message m) {
        return MessageItem.parseAsExtraQuoteMessage(m);
    }

    @Override
    public WwRichmessage.LocationMessage parseAsLocationMessages(WwMessage.Message message) {
        return MessageItem.parseAsLocationMessages(message);
    }

    @Override
    public String parseAsTextMessageForHighLight(Message message, String str) {
        return MessageItem.parseAsTextMessageForHighLight(message, str);
    }

    @Override
    public WwRichmessage.ChatApplicationMsg parseChatApplicationMsg(WwMessage.Message m) {
        return MessageItem.parseChatApplicationMsg(m);
    }

    @Override
    public RoomTipProto.RoomTipsList parseAsRoomChangeTipsMessage(WwMessage.Message m) {
        return MessageItem.parseAsRoomChangeTipsMessage(m);
    }

    @Override
    public Intent obtainGroupSettingActivityIntent(Context context, long convId) {
        return GroupSettingActivity.obtainIntent(context, convId);
    }

    /**
     * convId is a boxed Long and is handed on untouched, so a null is not unboxed here.
     * ChooseFileFragment alone decides what a null id means.
     */
    @Override
    public Intent obtainIntent_ChooseFileFragment(Context context, Long convId, int flag) {
        return ChooseFileFragment.obtainIntent(context, convId, flag);
    }

    /**
     * The intent comes from CustomCameraActivity2. obtainWxappIntent_CustomCameraActivity below
     * goes through CustomCameraActivity instead; the two share only the parameter type.
     */
    @Override
    public Intent obtainIntent_CustomCameraActivity(Context context, CustomCameraActivity_Param param) {
        return CustomCameraActivity2.obtainIntent(context, param);
    }

    /**
     * A bare explicit intent with no extras. If context is not an Activity, the caller must add
     * FLAG_ACTIVITY_NEW_TASK before starting it, as Android requires for any activity started from
     * a non-Activity context.
     */
    @Override
    public Intent obtainIntent_AvatarSelectAlbumActivity(Context context) {
        return new Intent(context, AvatarSelectAlbumActivity.class);
    }

    @Override
    public Intent obtainIntent_MessageListAddMemberShareMessageActivity(Context context, ConversationID conversationID, Message message) {
        return MessageListAddMemberShareMessageSelectActivity.Companion.obtainIntent(context, conversationID, message);
    }
    /**
     * Bare explicit intent with no extras. The same FLAG_ACTIVITY_NEW_TASK rule applies when
     * context is not an Activity.
     */
    @Override
    public Intent obtainIntent_SensitiveWordsConfigGuideActivity(Context context) {
        return new Intent(context, SensitiveWordsConfigGuideActivity.class);
    }

    @Override
    public WwRichmessage.EmotionMessage parseAsEmojiMessage(WwMessage.Message m) {
        return MessageItem.parseAsEmojiMessage(m);
    }

    /**
     * This takes raw bytes. parsePersonalCardMessage below takes a whole WwMessage.Message and
     * returns the same type, so callers holding the message should use that one.
     */
    @Override
    public WwRichmessage.PersonalCard parseAsPersonalCardMessage(byte[] b) {
        return MessageItem.parseAsPersonalCardMessage(b);
    }

    @Override
    public Intent obtainIntent_ShowMultiHeadActivity(Context context, ShowMultiHeadParam dialogParam) {
        return ShowMultiHeadActivity.obtainIntent(context, dialogParam);
    }

    @Override
    public WwRichmessage.VideoMessage parseAsVideoMessage(WwMessage.Message m) {
        return MessageItem.parseAsVideoMessage(m);
    }

    @Override
    public Intent obtainIntentForChatRecordDetailActivity(Activity activity) {
        return ChatBriefHelper.getInstance().obtainIntent_ChatRecordDetailActivity(activity);
    }

    /**
     * The trailing false is fixed, so every intent built through this interface gets the same
     * value for that last argument. The other arguments are forwarded in declaration order, so
     * keep both lists aligned if either signature changes.
     */
    @Override
    public Intent obtainVideoIntent_ShowImageController(Context context, String fileId, String path, String roomId,
                                                        String message, long width, long height, byte[] extras, int msgId, int duration,
                                                        byte[] data, byte[] message2, byte[] message3) {
        return ShowImageController.obtainVideoIntent(context, fileId, path, roomId, message, width, height, extras, msgId, duration, data, message2, message3, false);
    }

    @Override
    public Intent obtainIntentByImagePathOrVideoId(List<ImageDataItem> imageDataItems, int startIndex, int select) {
        return ShowImageController.obtainIntentByImagePathOrVideoId(imageDataItems, startIndex, select);
    }

    @Override
    public Intent obtainIntentByImagePath(String[] strings, int startIndex, int select) {
        return ShowImageController.obtainIntentByImagePath(strings, startIndex, select);
    }

    @Override
    public Intent obtainIntentByImageFileIdData(List<ImageDataItem> imageDataItems, int startIndex) {
        return ShowImageController.obtainIntentByImageFileIdData(imageDataItems, startIndex);
    }

    /**
     * Returns nothing, unlike the other ShowImageController delegates here. Any effect happens
     * inside the helper using the given context.
     */
    @Override
    public void obtainIntentForSetting_ShowImageController(Context context, String gid, String title) {
        ShowImageController.obtainIntentForSetting(context, gid, title);
    }

    @Override
    public Intent obtainCloudDiskImageFileIntent(Activity activity, String fileId, String fid, String did, long messageId, int width, int height,
                                                 int mtime, boolean r) {
        return ShowImageController.obtainCloudDiskImageFileIntent(activity, fileId, fid, did, messageId, width, height, mtime, r);
    }

    /**
     * All twenty arguments are passed through in the same order. A reordering on either side that
     * keeps the types compatible, such as swapping two longs, would compile and silently mix up
     * the values.
     */
    @Override
    public void openPreview_FileDownloadPreviewActivity(Activity activity, long conversationId, long messageId, long remoteMessageId, long senderId, int messageType, String fileName, long fileSize,
                                                        long sendTime, String fileId, int fileType, byte[] aesKey, int encryptType, byte[] md5, byte[] sha1, byte[] extra, WwRichmessage.FileMessage fileMessage,
                                                        int scene, boolean isOut, boolean hasReaded) {
        FileDownloadPreviewActivity.openPreview(activity, conversationId, messageId, remoteMessageId, senderId, messageType, fileName, fileSize, sendTime, fileId, fileType, aesKey, encryptType, md5, sha1, extra, fileMessage, scene, isOut, hasReaded);
    }

    @Override
    public String parseTencentDocumentUrl(String linkType, String linkUrl, String coverUrl) {
        return TencentDocumentHelper.parseTencentDocumentUrl(linkType, linkUrl, coverUrl);
    }

    @Override
    public Intent obtainIntent_CutVideoActivity(Context context, CustomCameraActivity_Param param) {
        return CutVideoActivity.Companion.obtainIntent(context, param);
    }

    @Override
    public Intent obtainIntent_PreviewVideoActivity(Context context, CustomCameraActivity_Param param) {
        return null;
    }

    /**
     * Forwards all three arguments unchanged. The list and the int go to FileCheckBuilder exactly
     * as received.
     */
    @Override
    public void pickGroupNoticeMessageFromForward_FileCheckBuilder(ForwardMessageProto.ForwardMessages forwardMessages,
                                                                   List<ForwardMessageProto.ForwardMessage> bList, int d) {
        FileCheckBuilder.pickGroupNoticeMessageFromForward(forwardMessages, bList, d);
    }

    /**
     * Same pass-through shape as the group-notice variant above, with the file messages as the
     * source.
     */
    @Override
    public void pickFileMessageFromForward_FileCheckBuilder(ForwardMessageProto.ForwardMessages file, List<ForwardMessageProto.ForwardMessage> pickedList, int c) {
        FileCheckBuilder.pickFileMessageFromForward(file, pickedList, c);
    }

    /**
     * Bare explicit intent with no extras. The same FLAG_ACTIVITY_NEW_TASK rule applies when
     * context is not an Activity.
     */
    @Override
    public Intent obtainIntent_NoNetworkTipsActivity(Context context) {
        return new Intent(context, NoNetworkTipsActivity.class);
    }

    /**
     * Builds its intent through CustomCameraActivity, not CustomCameraActivity2 as
     * obtainIntent_CustomCameraActivity does.
     */
    @Override
    public Intent obtainWxappIntent_CustomCameraActivity(Context context, CustomCameraActivity_Param param) {
        return CustomCameraActivity.obtainWxappIntent(context, param);
    }

    @Override
    public AdminMessageProto.AdminMessage parseAsAdminMessage(WwMessage.Message message) {
        return MessageItem.parseAsAdminMessage(message);
    }

    /**
     * aLong is boxed and passed through as is. A null is never unboxed in this method.
     */
    @Override
    public Intent obtainIntent_RichGrpNotificationPreviewActivity(Context context, Long aLong, String str) {
        return RichGrpNotificationPreviewActivity.Companion.obtainIntent(context, aLong, str);
    }

    @Override
    public Intent obtainIntent_GroupMemberActivity(Context context, long conversationId, int source) {
        return GroupMemberActivity.obtainIntent(context, conversationId, source);
    }

    @Override
    public WwPvmerge.PVMergeMultiConvMsg parsePVMergeMultiConvMessage(WwMessage.Message msg) {
        return MessageItem.parsePVMergeMultiConvMessage(msg);
    }

    @Override
    public WwPvmerge.PVMergeSingleConvMsg parsePVMergeSingleConvMessage(WwMessage.Message msg) {
        return MessageItem.parsePVMergeSingleConvMessage(msg);
    }

    /**
     * Message-level counterpart of parseAsPersonalCardMessage(byte[]).
     */
    @Override
    public WwRichmessage.PersonalCard parsePersonalCardMessage(WwMessage.Message msg) {
        return MessageItem.parsePersonalCardMessage(msg);
    }

    /**
     * Reads a result out of an intent that has come back; it does not start the camera.
     */
    @Override
    public String parsePhotoUrlFromIntent_CustomCameraActivity(Intent intent) {
        return CustomCameraActivity.parsePhotoUrlFromIntent(intent);
    }

    @Override
    public WwRichmessage.AtMessage parseAsAtMessage(WwRichmessageBase.Message message) {
        return MessageItem.parseAsAtMessage(message);
    }

    /**
     * conversationId is passed along with the tips list, so the same list can yield different text
     * for different conversations.
     */
    @Override
    public String parseMultiRoomTipsToErrorMsg(RoomTipProto.MultiRoomTipsList multiRoomTipsList, long conversationId) {
        return GroupSettingEngine.parseMultiRoomTipsToErrorMsg(multiRoomTipsList, conversationId);
    }

    /**
     * Unlike obtainIntent_AvatarSelectAlbumActivity above, this intent is built by
     * AvatarSelectAlbumActivity itself and may carry extras.
     */
    @Override
    public Intent obtainUpLoadIdIntent_AvatarSelectAlbumActivity(Context context) {
        return AvatarSelectAlbumActivity.obtainUpLoadIdIntent(context);
    }

    @Override
    public CloudDiskHelperMessage parseCloudDiskHelperAppMsg(WwMessage.Message m) {
        return MessageItem.parseCloudDiskHelperAppMsg(m);
    }

    /**
     * Returns nothing; the outcome reaches the caller only through callback.
     */
    @Override
    public void pickMessage(long convId, long messageId, IPickMessageCallback callback) {
        MessageManager.pickMessage(convId, messageId, callback);
    }

    /**
     * wrappedConversationUid is handed on as a separate string alongside conversation and is not
     * derived from it here. The caller must keep the two consistent.
     */
    @Override
    public Intent obtainIntentForConvData_CustomerMemberDeDuplicationGroupDetailActivity(
            Context context, Conversation conversation, String wrappedConversationUid,
            WwCrmRoom.RoomData roomData) {
        return CustomerMemberDeDuplicationGroupDetailActivity.obtainIntent(context, conversation, wrappedConversationUid, roomData);
    }

    /**
     * Takes the activity whose task is about to be left. Call it before the back navigation, not
     * after.
     */
    @Override
    public void preTaskActivityBack_DrawerManager(Activity activity) {
        DrawerManager.Companion.preTaskActivityBack(activity);
    }

    /**
     * The array cast checks the runtime type of the array itself, not its elements. arr must have
     * been created as IContactItem[] or as an array of a subtype. Otherwise a ClassCastException
     * is thrown, even when every element is an IContactItem. A null arr passes the cast unchanged.
     */
    @Override
    public void onForward(Activity activity, Object[] arr, int d, ICommonTypedResultCallback<IConversation> iCommonTypedResultCallback) {
        MessageManager.forward(activity, (IContactItem[]) arr, d, iCommonTypedResultCallback);
    }
}
