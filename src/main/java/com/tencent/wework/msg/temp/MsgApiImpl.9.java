package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.model.pb.Crtxcgi;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.MiniCustomerService;
import com.tencent.wework.foundation.model.pb.VoteProtocol;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.msg.controller.ExpressionPreviewAcitivty;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.controller.funview.interaction.FunViewHandlerHelper;
import com.tencent.wework.msg.model.AddMemberShareMessageHelper;
import com.tencent.wework.msg.model.ChatRecordSaveChatEnterCheckModel;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationMemberManager;
import com.tencent.wework.msg.model.CustomerServiceToolsPanelHelper;
import com.tencent.wework.msg.model.MessageEditBarHelper;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.RichTextMessageItem;
import com.tencent.wework.msg.model.ToolPanelFloatingHelper;
import com.tencent.wework.msg.views.MessageListMarkDownIncomingItemView;
import com.tencent.weworklocal.foundation.callback.CaptchaCallback;
import com.tencent.weworklocal.foundation.callback.DecryptMsgCallback;
import com.tencent.weworklocal.foundation.callback.GetAppDetailListCallback;
import com.tencent.weworklocal.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringsCallback;
import com.tencent.weworklocal.foundation.callback.IProgressCallback;
import com.tencent.weworklocal.foundation.callback.SendCaptchaCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IConversationListObserver;
import com.tencent.wxfun.business.BusinessTreeListener;
import com.tencent.wxfun.business.interaction.IInteractionDataHelper;
import com.tencent.wxfun.json.JSONObject;
import com.tencent.wxfun.platform.view.BaseFunView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

import unnamed.ConversationItem2;
import unnamed.DocPermissionForwardDialogHelper;
import unnamed.FileCheckBuilder;
import unnamed.FileCheckCache;
import unnamed.FileCheckListenerRegistry;
import unnamed.FileCheckResult;
import unnamed.FileCheckRetryCallback;
import unnamed.FileImageShowData;
import unnamed.FeatureFlags2;
import unnamed.ForwardListener;
import unnamed.DrawerManager;
import unnamed.ExpressionConfig;
import unnamed.GlideImageLoader;
import unnamed.ImageDataItem;
import unnamed.ImageDataListBuilder;
import unnamed.ContactNavigator;
import unnamed.CloudFileInfo;
import unnamed.MessageCacheManager;
import unnamed.OpenApiEngine;
import unnamed.SendCallback;
import unnamed.SaasUrlConverter;
import unnamed.MessageItemView;
import unnamed.EnterpriseAppQuery;
import unnamed.VideoShowImageItem;
import unnamed.LinkOpener;
import unnamed.ConversationCacheManager;
import unnamed.ImageShowItem;
import unnamed.CorpAppFilter;
import unnamed.WechatFileHelper;
import unnamed.AppInfoCallback;
import unnamed.ShowImageEntry;
import unnamed.ListUtil;
import unnamed.SightVideoHelper;
import unnamed.WebAppConversationItem;
import unnamed.KeyWordsFilterHelper;
import unnamed.VoiceMessageTransformHelper;
import unnamed.VoiceTransCallback;
import unnamed.UserIdUtil;

/**
 * Implements IMsg by forwarding nearly every call to a message-layer singleton or static helper.
 * Only the image viewer launch and the robot message listener hold logic of their own.
 */
public class MsgApiImpl implements IMsg {


    /**
     * Opens the image viewer for a mixed list of images and videos. Entry types: 0 and 4 are
     * encrypted files, 2 is a local video path, 3 and 5 are remote video ids, and any other value
     * is a plain image URL. The items go to the ImageDataListBuilder singleton rather than into
     * the intent, so they must be set before the activity starts.
     */
    @Override
    public void startShowImageControllerForAppstore(Context context, ArrayList<ShowImageEntry> entryArrayList, int forwardInfo, int showIndex, boolean showOriginal) {
        List<ImageDataItem> listShowImgs = new ArrayList<>();
        Intent intentImage = new Intent(context, ShowImageController.class);
        // Starts true. Any video entry turns it off for the whole list, and nothing turns it back
        // on.
        intentImage.putExtra("show_index", true);
        // Starts at 1 and becomes 5 as soon as any video entry is seen. It stays 5 even if images
        // follow.
        int iLaunctActionType = 1;
        // Index labels count only image entries and are 1-based. For entries [image, video, image]
        // the labels are "1" and "2", and the video gets no label.
        int iIndex = 1;
        for (ShowImageEntry entry : entryArrayList) {
            // Types 0 and 4 build the same FileImageShowData, with the AES key and md5 taken from
            // the entry. They differ only in the int passed after the "true" flag.
            if (entry.type == 0) {
                MsgEncryptPack encryptPack = new MsgEncryptPack();
                encryptPack.mAesKey = entry.aesKey;

                FileImageShowData showData = new FileImageShowData(entry.value, null, null, entry.size, 0L, true, 14, encryptPack, UserIdUtil.toBytes(entry.md5), forwardInfo);
                showData.setIndexLabel(iIndex + "");
                listShowImgs.add(showData);
                iIndex++;
            } else if (entry.type == 4) {
                MsgEncryptPack encryptPack = new MsgEncryptPack();
                encryptPack.mAesKey = entry.aesKey;
                FileImageShowData showData = new FileImageShowData(entry.value, null, null, entry.size, 0L, true, 19, encryptPack, UserIdUtil.toBytes(entry.md5), forwardInfo);
                showData.setIndexLabel(iIndex + "");
                listShowImgs.add(showData);
                iIndex++;
            } else if (entry.type == 3) {
                // Several video entries share one intent, so this key ends up holding the value of
                // the last video in the list.
                intentImage.putExtra("video_id", entry.value);
                intentImage.putExtra("show_index", false);
                WwRichmessage.VideoMessage pbVideo = new WwRichmessage.VideoMessage();
                pbVideo.videoId = UserIdUtil.toBytes(entry.value);
                pbVideo.md5 = UserIdUtil.toBytes(entry.md5);
                pbVideo.size = entry.size;


                VideoShowImageItem videoMsgItem = new VideoShowImageItem(pbVideo, forwardInfo, 17);
                videoMsgItem.setTranscodeFlag(showOriginal);
                listShowImgs.add(videoMsgItem);
                iLaunctActionType = 5;
            } else if (entry.type == 2) {
                // The local path is stored under both keys. Like video_id, it is overwritten by
                // any later type 2 entry.
                intentImage.putExtra("video_path", entry.value);
                intentImage.putExtra("image_message_local_url", entry.value);
                intentImage.putExtra("show_index", false);
                // This can return null. In that case no item is added, but the launch type still
                // becomes 5, and every later item sits one position lower than its entry in
                // entryArrayList.
                WwRichmessage.VideoMessage pbVideo = MessageManager.buildVideoMessage(entry.value, entry.md5);
                if (pbVideo != null) {
                    VideoShowImageItem videoMsgItem =
                            new VideoShowImageItem(pbVideo, forwardInfo, 17);
                    videoMsgItem.setTranscodeFlag(showOriginal);
                    listShowImgs.add(videoMsgItem);
                }
                iLaunctActionType = 5;
            } else if (entry.type == 5) {
                intentImage.putExtra("video_id", entry.value);
                intentImage.putExtra("show_index", false);
                WwRichmessage.VideoMessage pbVideo = new WwRichmessage.VideoMessage();
                pbVideo.videoId = UserIdUtil.toBytes(entry.value);
                pbVideo.md5 = UserIdUtil.toBytes(entry.md5);
                pbVideo.size = entry.size;


                VideoShowImageItem videoMsgItem = new VideoShowImageItem(pbVideo, forwardInfo, 5);
                videoMsgItem.setTranscodeFlag(showOriginal);
                listShowImgs.add(videoMsgItem);
                iLaunctActionType = 5;
            } else {
                // Fallback for every other type: the value is treated as an image URL and all size
                // and time fields are 0.
                ImageShowItem item = new ImageShowItem(entry.value, 0L, 0L, 0L, 0L, forwardInfo);
                listShowImgs.add(item);
                item.setIndex(iIndex + "");
                iIndex++;
            }
        }

        // Must run before startActivity, because the viewer reads its items from this singleton
        // and not from the intent.
        ImageDataListBuilder.getInstance().setShowImageList(listShowImgs, iLaunctActionType);
        intentImage.putExtra("launch_action_type", iLaunctActionType);
        intentImage.putExtra("has_top_bar", false);
        intentImage.putExtra("extra_show_long_click_menu", true);
        intentImage.putExtra("popupAnimation", true);
        intentImage.putExtra("image_has_hd", true);
        // This index is applied to listShowImgs, so it lines up with entryArrayList only when no
        // type 2 entry was dropped.
        intentImage.putExtra("image_url_array_init_index", showIndex);
        intentImage.putExtra("image_message_from_type", forwardInfo);
        // Needed because the context may be an Application or Service. Starting an activity from a
        // non-Activity context without a new task is rejected by the framework.
        intentImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentImage.setAction("com.tencent.wework.showImage");
        context.startActivity(intentImage);
    }

    private String joinStrWithSpace(String str, String str2) {
        return str + " " + str2;
    }

    private static void notifyMailTips(ICommonTypedResultCallback cb, WwMail.NewMailTips tips) {

        cb.onResult(0, null, tips);
    }



    @Override
    public void AddMemebersMergeWxFriend(List<User> users, List<User> users1, String str, ConversationService.IConversationAddMemberOperateCallback iConversationAddMemberOperateCallback) {
        ConversationMemberManager.getInstance2().addMembersMergeWxFriend(users,users1,str,null,iConversationAddMemberOperateCallback);
    }

    @Override
    public void CancelMessageAlert(Message message, ICancelMessageAlertCallback iCancelMessageAlertCallback) {
        MessageManager.getInstance().cancelMessageAlert(message,iCancelMessageAlertCallback);
    }

    @Override
    public void ChatRecordSaveChatEnterCheckModel_checkForScheme(Activity activity, String str, String str2, String str3) {
        ChatRecordSaveChatEnterCheckModel.companion.checkForScheme(activity,str,str2,str3);
    }

    /**
     * Always decrypts with the favourites session id. Use DecryptMessage_MessageEncryptUtil to
     * supply other key bytes.
     */
    @Override
    public void DecryptMessage(Message message, DecryptMsgCallback decryptMsgCallback) {
        FeatureFlags2.decryptMessage(FeatureFlags2.getFavSessionId(),message,decryptMsgCallback);
    }

    @Override
    public void DecryptMessage_MessageEncryptUtil(byte[] bytes, Message message, DecryptMsgCallback decryptMsgCallback) {
        FeatureFlags2.decryptMessage(bytes,message,decryptMsgCallback);
    }

    @Override
    public void ExpressionPreviewAcitivty_start(Context context, int flag_emotion,String gif_url) {
        ExpressionPreviewAcitivty.start(context,flag_emotion, gif_url);
    }

    @Override
    public void FetchAllCorpAppDetailListFromDBToCache(GetAppDetailListCallback cb) {
        OpenApiEngine.loadAllCorpAppDetailsToCache(cb);
    }

    @Override
    public void FetchNewAllCorpAppDetailListOnlyFromDBToCache(CorpAppFilter enterpriseAppQuery) {
        OpenApiEngine.fetchNewAllCorpAppList(enterpriseAppQuery);
    }

    @Override
    public byte[] GetFavSessionId_MessageEncryptUtil() {
        return  FeatureFlags2.getFavSessionId();
    }

    @Override
    public boolean IsEncryptEnable() {
        return  FeatureFlags2.isEncryptEnable();
    }

    @Override
    public boolean IsEncryptMessage(Message message) {
        return FeatureFlags2.isEncryptMessage(message);
    }

    @Override
    public boolean IsMessageDecryptFail(WwMessage.Message message) {
        return FeatureFlags2.isMessageDecryptFail(message);
    }

    @Override
    public boolean IsMessageDecryptSucc(Message message) {
        return  FeatureFlags2.isMessageDecryptSucc(message);
    }

    @Override
    public boolean MessageEditBarHelper_escapeText(Editable editable) {
        return MessageEditBarHelper.companion.escapeText(editable);
    }

    @Override
    public boolean MessageEditBarHelper_formatImage(Spannable spannable) {
        return MessageEditBarHelper.companion.formatImage(spannable);
    }

    @Override
    public Message MessageManager_buildImageMessage(String str) {
        return null;
    }

    @Override
    public void SendCaptcha(SendCaptchaCallback sendCaptchaCallback) {
           FeatureFlags2.sendCaptcha(sendCaptchaCallback);
    }

    @Override
    public boolean SightVideoJava_isLoadedSo() {
        return SightVideoHelper.isLoadedSo();
    }

    @Override
    public void TranslateVoiceText(String str, byte[] bytes, long j, VoiceTransCallback voiceTransCallback) {
       VoiceMessageTransformHelper.requestVoiceText(str,bytes,j,voiceTransCallback);
    }

    @Override
    public void VerifyCaptcha(String str, CaptchaCallback captchaCallback) {
         FeatureFlags2.verifyCaptcha(str,captchaCallback);
    }

    @Override
    public void addAutoRecycleListener_FileCheckListenerManager(FileCheckRetryCallback fileCheckRetryCallback) {
        FileCheckListenerRegistry.getInstance().addListener(fileCheckRetryCallback);
    }

    @Override
    public void addConversationListObserver(IConversationListObserver iConversationListObserver) {
        ConversationEngine.getInstance().addConversationListObserver(iConversationListObserver);
    }

    @Override
    public void addForwardMessage(Collection<IMsgItem> collection) {
       MessageCacheManager.getInstance().addMessages(collection);
    }

    @Override
    public void addSendMessageDelegate(int i, ForwardListener forwardListener) {
         MessageManager.addSendDelegate(i,forwardListener);
    }

    @Override
    public void backupIntent_ShowImageEngine(Intent intent) {
        ImageDataListBuilder.getInstance().backupIntent(intent);
    }

    @Override
    public long bannerTypeToBusinissIdOrAppId_CustomerServiceToolsPanelHelper(int i) {
        return CustomerServiceToolsPanelHelper.companion.getBusinessId(i);
    }

    @Override
    public WwRichmessage.AppCardMessage buildAppCardMessage(int type, CharSequence jumpLink, CharSequence title, CharSequence imageLink, String text) {
        return MessageManager.buildAppCardMessage(type, jumpLink, title, imageLink, text);
    }

    @Override
    public WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudFileInfo cloudFileInfo, String attachmentId, long spaceId) {
        return MessageManager.buildCloudDiskFileMessage(cloudFileInfo, attachmentId, spaceId);
    }

    @Override
    public LinkMessageProto.LinkMessage buildCollectionLinkMsg(VoteProtocol.WWVoteCardMsg wwVoteCardMsg, String url) {
        return MessageManager.buildCollectionLinkMsg(wwVoteCardMsg, url);
    }

    @Override
    public List<HashMap<String, String>> buildDoubtDialogContent_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.buildVirusDlpTips(checkFileStatuses);
    }

    @Override
    public String buildDoubtTitle_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.getVirusErrorText(checkFileStatuses);
    }

    @Override
    public HashMap<String, String> buildForbiddenDialogContent_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.buildStatusErrorMap(checkFileStatuses);
    }

    @Override
    public String buildForbiddenTitle_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.getDlpErrorText(checkFileStatuses);
    }

    @Override
    public Message buildForwardMessage(List<ForwardMessageProto.ForwardMessage> forwardMessageList, String title, boolean forFavorites) {
        return MessageManager.buildForwardMessage(forwardMessageList,title,forFavorites);
    }

    @Override
    public Message buildForwardMessageItem(List<IMsgItem> forwardItemList, String title, boolean is2Person, boolean forFavorites) {
        return MessageManager.buildMergedMessage(ListUtil.castList(forwardItemList, MessageItem.class), title);
    }

    @Override
    public LinkMessageProto.LinkMessage buildLinkMessage(String title, String content, String extra, String link, byte[] image) {
        return MessageManager.buildLinkMessage(title, content, extra,link,image);
    }

    /**
     * Only the context is used. The result is always the incoming markdown view, whatever the
     * conversation or message.
     */
    @Override
    public MessageItemView buildMarkDownMessageItemView(Context context, ConversationItem2 conversationItem, IMsgItem msgItem) {
        return new MessageListMarkDownIncomingItemView(context);
    }

    @Override
    public Message buildMessage(int baseMessageID, MessageNano pbMessage) {
        return MessageManager.buildMessage(baseMessageID, pbMessage);
    }

    @Override
    public IMsgItem buildMessageItemForCollection(long time, MessageNano messageNano) {
        return MessageItem.buildMessageItemForCollection(time,messageNano);
    }

    /**
     * The returned listener holds the helper passed in here. Every click goes through it, not
     * through any conversation context.
     */
    @Override
    public BusinessTreeListener buildRobotMsgInteractionListener(final IInteractionDataHelper iInteractionDataHelper) {
        return new BusinessTreeListener() {
            @Override
            public void onActionClicked(OnClickType onClickType, JSONObject jsonObject, BaseFunView baseFunView) {
                // Clicks without "interaction_type" are ignored. When it is present, its value is
                // copied into "type" on the caller's own JSONObject, replacing any existing
                // "type". A value that is not an int becomes -1.
                if(jsonObject.has("interaction_type")){
                    jsonObject.put("type",jsonObject.optInt("interaction_type",-1));
                    FunViewHandlerHelper.companion.handleInteraction(null,jsonObject,baseFunView,null,iInteractionDataHelper,null);
                }
            }

            @Override
            public void onAtPersonClicked(OnClickType onClickType, String s, BaseFunView baseFunView) {
                // The payload must be a numeric user id. A parse failure, or any error opening the
                // contact page, is swallowed, so the click does nothing.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // There is no activity argument here, so the current top activity hosts
                        // the contact page.
                        ContactNavigator.getInstance().startContactDetailActivity(WwUtil.getTopActivity(),
                                4, 0, Long.parseLong(s));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onLinkClicked(OnClickType onClickType, String s, BaseFunView baseFunView) {
                // Null or empty links are ignored. Any other string goes to LinkOpener unchecked.
                if (!TextUtils.isEmpty(s)) {
                    new LinkOpener(null).openLink(s);
                }
            }
        };
    }

    @Override
    public LinkMessageProto.LinkMessage buildSaasLinkMessage(String title, String content, String extra, String link, byte[] image) {
        return ModelConverterUtil.mergeFrom(new LinkMessageProto.LinkMessage(),MessageManager.buildLinkMessage(title, content, extra,link,image));
    }

    @Override
    public WwRichmessage.VideoMessage buildVideoMessage(String thumbUrl, String videoPath) {
        return MessageManager.buildVideoMessage(thumbUrl, videoPath);
    }

    @Override
    public ConversationItem2 buildWebAppConversationItem(long businesseId, long appId, int appType) {
        return new WebAppConversationItem(businesseId,appId,appType);
    }

    /**
     * The flag switches conversation caching on or off. Clearing what is already cached is done
     * separately by clearCacheConversation.
     */
    @Override
    public void cacheConversation(boolean pin) {
        ConversationCacheManager.getInstance().setEnabled(pin);
    }

    @Override
    public boolean canAutoShowDialog_FileCheckManager(FileCheckResult fileCheckResult) {
        return FileCheckCache.getInstance().canAutoShow(fileCheckResult);
    }

    @Override
    public boolean canSetEnterpriseMessageReceiveType() {
        return OpenApiEngine.hasEnterpriseTips();
    }

    @Override
    public void changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(Activity activity, boolean z) {
         ToolPanelFloatingHelper.companion.getInstance().onForegroundChanged(activity,z);
    }

    /**
     * Performs the same call as checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper. Both
     * names are kept because both are declared by IMsg.
     */
    @Override
    public void checkAndInjectCloseButtonOnTopBar_ToolPanel(Activity activity) {
        ToolPanelFloatingHelper.companion.getInstance().injectCloseButton(activity);
    }

    @Override
    public void checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(Activity activity) {
         ToolPanelFloatingHelper.companion.getInstance().injectCloseButton(activity);
    }

    @Override
    public void checkAndInjectCloseButtonWithTopBar_ToolPanel(Activity activity, TopBarView view) {
        ToolPanelFloatingHelper.companion.getInstance().injectCloseButtonWithTopBar(activity, view);
    }

    @Override
    public void checkAndRecordDrawerActivity_DrawerManager(Class<? extends Activity> activityClass, int str) {
        DrawerManager.INSTANCE.recordActivity(activityClass, str);
    }

    @Override
    public void checkFileStatus(Activity act, IMsgItem msg, ICommonResultCallback callback) {
        // The item must be a MessageItem. Any other IMsgItem implementation throws
        // ClassCastException here.
        WechatFileHelper.checkFileStatus(act,(MessageItem)msg,callback);
    }

    @Override
    public boolean checkInviteMemberForExternalConversation(Context context, long vid, Collection<User> userCollection, ICommonResultCallback callback) {
        return ConversationMemberManager.checkInviteMemberForExternalConversation(context,vid,userCollection,callback);
    }

    @Override
    public String checkMemberRestrictionForCreateWechatInterflowGroup(Context context, int userCorpId) {
        return WechatFileHelper.getCreateGroupRestriction(context,userCorpId);
    }

    @Override
    public String checkMemberRestrictionForInviteWechatInterflowGroup(Context context, ConversationID conversationId, int userCorpId) {
        return WechatFileHelper.getInviteRestriction(context, conversationId, userCorpId);
    }

    @Override
    public boolean checkMessageSendValidity(Context context, long vid) {
        return MessageManager.checkMessageSendValidity(context,vid);
    }

    @Override
    public boolean checkSelfExit(Context context, long wechatConversationId) {
        return MessageManager.checkSelfExit(context,wechatConversationId);
    }

    @Override
    public boolean checkShareHistoryMessages(Context context, List<IMsgItem> iMsgItemList, ICommonResultCallback iCommonResultCallback) {
        // Goes through safeCastList, unlike checkFileStatus, which casts directly.
        return MessageManager.checkShareHistoryMessages(context, MessageItem.safeCastList(iMsgItemList),iCommonResultCallback);
    }

    @Override
    public void check_KeyWordsFilterHelper(ConversationID conversationID, String str, int i, ICommonStringsCallback iCommonStringsCallback, String str2, String str3) {
       KeyWordsFilterHelper.getInstance().checkKeyWords(conversationID,str,i,iCommonStringsCallback,str2,str3);
    }

    @Override
    public void check_MessageForwardHelper(Context context, Collection<User> collection, Collection<Conversation> collection2, boolean z, SendCallback sendCallback) {
        MessageCacheManager.getInstance().checkMessageForward(context,collection,collection2,z,sendCallback);
    }

    @Override
    public void clearAllTransform_VoiceMessageTransformHelper() {
         VoiceMessageTransformHelper.getInstance().clearAllTransform();
    }

    @Override
    public void clearCache() {
       MessageManager.getInstance().clearCache();
    }

    @Override
    public void clearCacheConversation() {
          ConversationCacheManager.getInstance().clear();
    }

    @Override
    public void clearCache_ExpressionManager() {
        ExpressionConfig.clearCache();
    }

    @Override
    public void clearList_AddMemberShareMessageHelper() {
       AddMemberShareMessageHelper.companion.getInstance().clearList();
    }

    @Override
    public void clearSelctedAuthType() {
         DocPermissionForwardDialogHelper.instance.resetSelectedAuth();
    }

    @Override
    public void clear_AddMemberShareMessageHelper() {
        AddMemberShareMessageHelper.companion.getInstance().clear();
    }

    @Override
    public List<ImageDataItem> convertFileIdToShowImageData(List<String> list, int forWardinfo, int messageCreateTime, int senderId) {
        return ImageDataListBuilder.fromFileIds(list,forWardinfo,messageCreateTime,senderId);
    }

    @Override
    public List<ImageDataItem> convertFileMessageToShowImageData(List<WwRichmessage.FileMessage> list, int forWardinfo, int messageCreateTime, int senderId) {
        return ImageDataListBuilder.fromFileMessages(list,forWardinfo,messageCreateTime,senderId);
    }

    @Override
    public Observable<String> convertLocalUrlToSaasUrl(String str) {
       return SaasUrlConverter.toSaasUrl(str);
    }

    @Override
    public String convertToCH_ExpressionManager(String str) {
        return ExpressionConfig.toCh(str);
    }

    @Override
    public List<ImageDataItem> convertVideoToShowImageData(List<WwRichmessage.VideoMessage> list, int forwardinfo) {
        return ImageDataListBuilder.fromVideos(list,forwardinfo);
    }

    @Override
    public List<ImageDataItem> convertWebUrlToShowImageData(List<String> list, int messageCreateTime, int senderId) {
        return ImageDataListBuilder.fromWebUrls(list,messageCreateTime,senderId);
    }

    @Override
    public String copyFileToTempFileCache(String str) {
       return FileDownloadEngine.copyDataPathToTemp(str);
    }

    @Override
    public IMsgItem createCloudDiskMessageItem(WwRichmessage.FileMessage fileMessage, int type) {
         return MessageItem.createCloudDiskMessageItem(fileMessage,type);
    }

    @Override
    public IMsgItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage fileMessage, int type) {
        return MessageItem.createCloudDiskMessageItemNew(fileMessage,type);
    }

    @Override
    public IMsgItem createEmotionMessageItem(WwRichmessage.EmotionMessage msg) {
        return MessageItem.createEmotionMessageItem(msg);
    }

    @Override
    public IMsgItem createLocationMessageBaseItemForForward(WwRichmessage.LocationMessage msg) {
        return MessageItem.createLocationMessageBaseItemForForward(msg);
    }

    @Override
    public IMsgItem createRichTextMessageItem(Message message) {
        // Wraps the message in a fresh RichTextMessageItem with a null second argument. Every call
        // returns a new item.
        return MessageItem.createItem(new RichTextMessageItem(), null, message);
    }

    @Override
    public boolean deleteGlideCacheByUrl_GlideImgLoader(String str) {
        return GlideImageLoader.deleteCachedFileSafely(str);
    }

    @Override
    public boolean deleteMessage(Context context, Conversation conversation, Message message, ICommonResultCallback iCommonResultCallback) {
        return MessageManager.getInstance().sendMessageInConversation(context,conversation,message,iCommonResultCallback);
    }

    @Override
    public void downloadWechatImage(int orgMessageType, String conversationId, String msgId, String md5, long filesize, String chatId, String aesKey, IProgressCallback progressCallback, ICommonResultCallback resultCallback) {
        WechatFileHelper.downloadWechatImage(orgMessageType,conversationId,msgId,md5,filesize,chatId,aesKey,progressCallback,resultCallback);
    }

    @Override
    public boolean enableDownload(int wechatConversationId) {
        return MessageItem.enableDownload(wechatConversationId);
    }

    @Override
    public void fetchAllNewCorpAppDetailListFromDBToCache(EnterpriseAppQuery enterpriseAppQuery) {
         OpenApiEngine.fetchEnterpriseAppListFromDb(enterpriseAppQuery);
    }

    @Override
    public void fetchAppInfoByAppId(long appId, AppInfoCallback cb) {
        OpenApiEngine.fetchAppInfoByAppId(appId,cb);
    }

    @Override
    public void fetchWxKfServiceHistory(MiniCustomerService.GetWxKfServiceHistoryReq req, ICommonPbParsedDataCallback<MiniCustomerService.GetWxKfServiceHistoryRsp> cb) {
        
    }

    @Override
    public Message fillConversationIdRealMessage(long businessId, Message message) {
        return MessageManager.withConversationId(businessId,message);
    }
}
