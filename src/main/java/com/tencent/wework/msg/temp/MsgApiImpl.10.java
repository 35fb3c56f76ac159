package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.JumpEmptyActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.controller.TbsClickListenerActivity;
import com.tencent.wework.common.launch.CustomPicCorp_Param;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.foundation.model.pb.Crtxcgi;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.HelpBarParam;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.controller.AlbumPreviewActivity;
import com.tencent.wework.msg.controller.AvatarSelectAlbumActivity;
import com.tencent.wework.msg.controller.CustomAlbumActivity;
import com.tencent.wework.msg.controller.CustomPicCropActivity;
import com.tencent.wework.msg.controller.HelpBarSettingActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.NetworkDetectActivity;
import com.tencent.wework.msg.model.AddMemberShareMessageHelper;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.LocationMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.MultipleMessageItem;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.msg.views.CollectionMultipleMessageView;
import com.tencent.wework.msg.views.floatwindow.floatwindow.EmergencyNotifyLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.IEmergencyNotifyLayout;
import com.tencent.weworklocal.foundation.callback.GetSdkVerifyInfoCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType;
import java.util.Collection;
import java.util.List;

import unnamed.AbilityManager;
import unnamed.AppInfoCallback;
import unnamed.CastUtil;
import unnamed.ClipboardHelper;
import unnamed.ContactInfo;
import unnamed.ConversationFolderHelper;
import unnamed.ConversationItem2;
import unnamed.ConversationNickInfo;
import unnamed.CorpAppDetailCallback;
import unnamed.CorpAppGroupListCallback;
import unnamed.CorpManager;
import unnamed.CrossNetworkLimitManager;
import unnamed.CustomAlbumEngine;
import unnamed.DebugConfig;
import unnamed.DepartmentCache;
import unnamed.DocInfo;
import unnamed.DocPermissionForwardDialogHelper;
import unnamed.EditSpanHost;
import unnamed.ExpressionConfig;
import unnamed.ExpressionSpan;
import unnamed.FeatureFlags2;
import unnamed.FileCheckCache;
import unnamed.FileCheckResult;
import unnamed.FileCheckUtil;
import unnamed.ImageDataListBuilder;
import unnamed.LayoutRes5;
import unnamed.LinkMessageConverter;
import unnamed.MailFileHelper;
import unnamed.MarkdownConfig;
import unnamed.MarkdownListener;
import unnamed.MarkdownUtil;
import unnamed.MessageCacheManager;
import unnamed.OpenApiEngine;
import unnamed.SendOptions;
import unnamed.StorageCleanMockProgressEngine;
import unnamed.StringRes10;
import unnamed.TextChangeDispatcher;
import unnamed.VideoCompressUtil;
import unnamed.WeworkStringUtil;

/**
 * Implements IMsg by handing every call to a static helper or shared instance in the msg module.
 * The class has no fields, so it keeps no state, and each call asks the singleton for its current
 * instance again.
 */
public class MsgApiImpl implements IMsg {

    @Override
    public void fillForwardMessage(ForwardMessageProto.ForwardMessage forwardMessage, ForwardMessageProto.ForwardMessage forwardMessage2) {
        MultipleMessageItem.fillForwardMessage(forwardMessage, forwardMessage2);
    }

    @Override
    public Message fillRealMessage(long id, Message message) {
        return MessageManager.fillRealMessage(id, message);
    }

    @Override
    public List<Crtxcgi.CheckFileStatus> filterCheckResult_FileCheckUtil(Crtxcgi.CheckFileStatus[] checkFileStatusArr, ForwardMessageProto.ForwardMessage... forwardMessageArr) {
        return FileCheckUtil.filterCheckResult(checkFileStatusArr, forwardMessageArr);
    }

    @Override
    public List<? extends ConversationItem2> filterFolder(List<ConversationItem2> list, ConversationID conversationID) {
        // The incoming list is turned into the ConversationItem list form before filtering.
        // Callers pass ConversationItem2 values and get a list typed by the wildcard back.
        return ConversationFolderHelper.filterFolder(ConversationItem.toConversationItemList(list), conversationID);
    }

    @Override
    public List<IMsgItem> filterOneByOneForwardMessageItem(Collection<IMsgItem> collection) {
        // The double cast is unchecked because of erasure. Elements are not checked here, so an
        // IMsgItem that is not a MessageItem only fails later, inside MessageManager, when it is
        // read as one. The raw List return is likewise unchecked.
        return (List) MessageManager.filterOneByOneForwardMessageItem((Collection<MessageItem>) (Collection) collection);
    }

    @Override
    public void formatExpressionText_WeworkStringUtil(Spannable spannable, float size, EditSpanHost editSpanHost) {
        WeworkStringUtil.formatExpressionText(spannable, size, editSpanHost);
    }

    @Override
    public CharSequence formatLocalMessageSummary(CharSequence charSequence, String str) {
        return MessageItem.formatLocalMessageSummary(charSequence, str);
    }

    @Override
    public CharSequence formatMessageTitle(CharSequence charSequence, long id, long id2, String str, int value, int value2) {
        return MessageItem.formatMessageTitle(charSequence, id, id2, str, value, value2);
    }

    @Override
    public boolean forwardFileMessageByLocalPath(Context context, User[] userArr, List<String> list, SendOptions sendOptions, ICommonConversationOperateCallback iCommonConversationOperateCallback) {
        return MessageManager.forwardFileMessageByLocalPath(context, userArr, list, sendOptions, iCommonConversationOperateCallback);
    }

    @Override
    public void forwardHelperReset() {
        // Clears the forward cache that getForwardMessage, getForwardMessageItemList and
        // getForwardMessageList read from.
        MessageCacheManager.getInstance().reset();
    }

    @Override
    public boolean forwardMessageSingle(Activity activity, Intent intent, IMsgItem iMsgItem, boolean flag, int value) {
        return MessageManager.forwardMessageSingle(activity, intent, iMsgItem, flag, value);
    }

    @Override
    public boolean forwardMessage_MessageManager(Context context, long id, IMsgItem iMsgItem, long id2, SendOptions sendOptions, ISendMessageCallback iSendMessageCallback) {
        // Every forward through this entry point runs prepareForwardMessage first. Keep it ahead
        // of forwardMessage so the send sees the prepared state.
        MessageManager.prepareForwardMessage();
        return MessageManager.forwardMessage(context, id, iMsgItem, id2, sendOptions, iSendMessageCallback);
    }

    @Override
    public Spanned fromMarkdown(String str, TextView textView, Html.ImageGetter imageGetter, MarkdownConfig markdownConfig, MarkdownListener markdownListener) {
        return MarkdownUtil.fromMarkdown(str, textView, imageGetter, markdownConfig, markdownListener);
    }

    @Override
    public CharSequence generateClockArriveMessageContent(long value) {
        return MessageItem.generateClockArriveMessageContent(value);
    }

    @Override
    public CharSequence generateConversationDraft(WwMessage.Message message, Paint paint) {
        return MessageItem.generateConversationDraft(message, paint);
    }

    @Override
    public WwMessage.ExtraQuoteMessage generateConversationDraftQuoteMsg(WwMessage.Message message) {
        return MessageItem.generateConversationDraftQuoteMsg(message);
    }

    @Override
    public WwMessage.ExtraContent generateExtraContentFromMessage(IMsgItem iMsgItem) {
        // The item goes through MessageItem.safeCast rather than a direct cast, unlike the plain
        // getters further down.
        return MessageItem.generateExtraContentFromMessage(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public CharSequence generateForwardContent(long id, ForwardMessageProto.ForwardMessage forwardMessage, boolean flag) {
        return MessageItem.generateForwardContent(id, forwardMessage, flag);
    }

    @Override
    public CharSequence generateForwardMessageSummaryForMulti(List<IMsgItem> list, boolean flag) {
        return MessageItem.generateForwardMessageSummaryForMulti((List) list, flag);
    }

    @Override
    public CharSequence generateForwardSingleMessageSummaryForMulti(long id, IMsgItem iMsgItem) {
        return MessageItem.generateForwardSingleMessageSummaryForMulti(id, MessageItem.safeCast(iMsgItem));
    }

    @Override
    public CharSequence generateMessageContent(WwRichmessage.ClockMessage clockMessage) {
        return MessageItem.generateMessageContent(clockMessage);
    }

    @Override
    public CharSequence generateMessageSummary(long id, WwMessage.Message message, boolean flag, String str) {
        return MessageItem.generateMessageSummary(id, message, flag, str);
    }

    @Override
    public CharSequence generateRichMessageSummary(long id, WwRichmessageBase.RichMessage richMessage) {
        return MessageItem.generateRichMessageSummary(id, richMessage);
    }

    @Override
    public SendOptions generateSendExtraInfo(Intent intent) {
        return MessageManager.generateSendExtraInfo(intent);
    }

    @Override
    public CharSequence generateSingleForwardMessageSummaryForMulti(IMsgItem iMsgItem) {
        return MessageItem.generateSingleForwardMessageSummaryForMulti(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public Intent generateWxKfQuickReplyForwardIntent(long id, WwCustomer.AttachmentData attachmentData, CharSequence charSequence) {
        // Always returns null here, so callers must handle a missing intent.
        return null;
    }

    @Override
    public Class getAlbumPreviewActivityClass() {
        // Returns the class object only, so callers can build an Intent without referring to the
        // controller class themselves.
        return AlbumPreviewActivity.class;
    }

    @Override
    public String getAnnouncePushTips(Message message) {
        return MessageItem.getAnnouncePushTips(message);
    }

    @Override
    public WwOpenapi.WSNewCorpAppDetail getAppDetailInfoFromCache(long appId) {
        return OpenApiEngine.getAppDetailInfoFromCache(appId);
    }

    @Override
    public void getAppInfoFromNative(long appId, AppInfoCallback appInfoCallback) {
        OpenApiEngine.getAppInfoFromNative(appId, appInfoCallback);
    }

    @Override
    public Class getAvatarSelectAlbumActivityClass() {
        return AvatarSelectAlbumActivity.class;
    }

    @Override
    public Intent getBackUpIntent_ShowImageEngine() {
        return ImageDataListBuilder.getInstance().getBackUpIntent();
    }

    @Override
    public WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        return OpenApiEngine.getCachedOneCorpAppDetail(appId);
    }

    @Override
    public int getCheckResultCode_FileCheckManager(FileCheckResult fileCheckResult) {
        // Reads from the shared FileCheckCache instance using a key from
        // getTaskKey_FileCheckManager.
        return FileCheckCache.getInstance().getCheckResultCode(fileCheckResult);
    }

    @Override
    public Crtxcgi.CheckFileStatus[] getCheckResult_FileCheckManager(FileCheckResult fileCheckResult) {
        return FileCheckCache.getInstance().getCheckResult(fileCheckResult);
    }

    @Override
    public ClipData getClipData() {
        return ClipboardHelper.getInstance().getClipData();
    }

    @Override
    public String getClipDisableWords() {
        return ClipboardHelper.getInstance().getClipDisableWords();
    }

    @Override
    public int getCollectionCardIcon(String str) {
        return LinkMessageConverter.getCollectionCardIcon(str);
    }

    @Override
    public View getCollectionMultipleMessageView(Context context) {
        // Builds a new view on every call; nothing is cached or reused.
        return new CollectionMultipleMessageView(context);
    }

    @Override
    public String getCompressVideoPath() {
        return VideoCompressUtil.getCompressVideoPath();
    }

    @Override
    public long getConversationId() {
        // This and the other group getters read the shared GroupSettingEngine instance. They
        // describe whichever conversation that engine currently holds, not one chosen by the
        // caller.
        return GroupSettingEngine.getInstance2().getConversationId();
    }

    @Override
    public ConversationItem2 getConversationItem(int value, long id) {
        return ConversationEngine.getInstance().getConversationItem(value, id);
    }

    @Override
    public ConversationItem2 getConversationItemByRemoteId(long remoteId) {
        return ConversationEngine.getInstance().getConversationItemByRemoteId(remoteId);
    }

    @Override
    public int getConversationListFragmentLayoutId() {
        return LayoutRes5.conversation_list_fragment;
    }

    @Override
    public List<WwConversation.ConvMember> getConversationMembers() {
        // Members of the conversation held by GroupSettingEngine, the same one getConversationId
        // reports.
        return GroupSettingEngine.getInstance2().getMemberList();
    }

    @Override
    public long getConversationRemoteId(WwMessage.Message message) {
        return MessageItem.getConversationRemoteId(message);
    }

    @Override
    public User getConversationUserById(long id) {
        return GroupSettingEngine.getInstance2().getUserById(id);
    }

    @Override
    public void getCorpAppGroupList(CorpAppGroupListCallback corpAppGroupListCallback) {
        OpenApiEngine.getCorpAppGroupList(corpAppGroupListCallback);
    }

    @Override
    public int getCount_AddMemberShareMessageHelper() {
        return AddMemberShareMessageHelper.Companion.getInstance().getCount();
    }

    @Override
    public int getCurrentNetType_CrossNetworkLimitManager() {
        return CrossNetworkLimitManager.getInstance().getCurrentNetType();
    }

    @Override
    public long getCurrentViewForwardMessageId_FileCheckUtil() {
        return FileCheckUtil.getCurrentViewForwardMessageId();
    }

    @Override
    public Class getCustomAlbumActivityClass() {
        return CustomAlbumActivity.class;
    }

    @Override
    public Intent getCustomPicCropIntent(Context context, CustomPicCorp_Param customPicCorp_Param) {
        return CustomPicCropActivity.getStartIntent(context, customPicCorp_Param);
    }

    @Override
    public Boolean getDebugForceReadState() {
        return DebugConfig.forceReadState;
    }

    @Override
    public String getDisplayName_UserAbstract(User user) {
        // A ContactInfo wrapper is built from the user on each call, only to read the display
        // name.
        return ContactInfo.fromUser(user).getDisplayName();
    }

    @Override
    public DocInfo getDocInfoFromSpan(CharSequence charSequence) {
        TextChangeDispatcher.INSTANCE.getDocInfoFromSpan(charSequence);
        return null;
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getDocMsg(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getDocMsg(linkMessage);
    }

    @Override
    public IEmergencyNotifyLayout getEmergencyNotifyLayout() {
        return EmergencyNotifyLayout.getInstance();
    }

    @Override
    public EmojiInfo getEmojiInfo(IMsgItem iMsgItem) {
        // This goes through the interface method, so unlike the neighbouring getters it works for
        // any IMsgItem implementation. A null item still throws.
        return iMsgItem.getEmojiInfo();
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMsg(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getEmotionMsg();
    }

    @Override
    public ExpressionSpan getExpressionSpan(CharSequence charSequence, int value) {
        return ExpressionConfig.getInstance().getExpressionSpan(charSequence, value);
    }

    @Override
    public byte[] getFakeCollectionMsgAppinfo(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getFakeCollectionMsgAppinfo();
    }

    @Override
    public String getFeedUrl(Team.FeedInfo feedInfo) {
        return MessageManager.getFeedUrl(feedInfo);
    }

    @Override
    public int getFileCheckTypeByMergeMessageLimit_FileCheckManager(int value, boolean flag, boolean flag2) {
        return FileCheckCache.getInstance().getFileCheckTypeByMergeMessageLimit(value, flag, flag2);
    }

    @Override
    public ConversationNickInfo<String, byte[]> getFileIdAndAesKey(String str) {
        // Parses the string into a pair holding the file id as a String and the AES key as bytes.
        return ForwardDialogUtil.parseFileIdAndAesKey(str);
    }

    @Override
    public String getFileMsgLocalPath(WwRichmessage.FileMessage fileMessage, int value, boolean flag) {
        return MessageManager.getFileMsgLocalPath(fileMessage, value, flag);
    }

    @Override
    public long getFileSize_FileCheckUtil(WwRichmessage.FileMessage fileMessage) {
        return FileCheckUtil.getFileSize(fileMessage);
    }

    @Override
    public String getFileTypeStr(IMsgItem iMsgItem) {
        return MessageItem.getFileTypeStr(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public IMsgItem getForwardMessage() {
        return MessageCacheManager.getInstance().getForwardMessage();
    }

    @Override
    public List<IMsgItem> getForwardMessageItemList() {
        // Raw cast of the cached list. The element type is not checked, so whatever the cache
        // holds is handed out as IMsgItem.
        return (List) MessageCacheManager.getInstance().getForwardMessageItemList();
    }

    @Override
    public List<Message> getForwardMessageList() {
        return MessageCacheManager.getInstance().getForwardMessageList();
    }

    @Override
    public String getForwardMessageName(long id, ForwardMessageProto.ForwardMessage forwardMessage) {
        return MessageItem.getForwardMessageName(id, forwardMessage);
    }

    @Override
    public ResourceBaseKey getForwardSummary(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getForwardSummary();
    }

    @Override
    public long getFromCorp(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getFromCorp();
    }

    @Override
    public int getGroupAdminCountLimit() {
        // Static on GroupSettingEngine, so unlike the other group getters it does not depend on
        // the loaded conversation.
        return GroupSettingEngine.getRoomAdminLimit();
    }

    @Override
    public DepartmentCache<WwConversation.ConvMember> getGroupAdminMembers() {
        return GroupSettingEngine.getInstance2().getAdminMap();
    }

    @Override
    public long getGroupConversationCreatorId() {
        return GroupSettingEngine.getInstance2().getOwnerVid();
    }

    @Override
    public int getGroupMemberMaxLimit() {
        return GroupSettingEngine.getInstance2().getUnsetId();
    }

    @Override
    public boolean getIsSupportForwardMessageMergeForward() {
        return MessageManager.forwardEnabled;
    }

    @Override
    public Class getJumpEmptyActivityClass() {
        return JumpEmptyActivity.class;
    }

    @Override
    public LocationDataItem getLocationDataItem(IMsgItem iMsgItem) {
        // The item must be a LocationMessageItem, not just any MessageItem, or the cast throws
        // ClassCastException.
        return ((LocationMessageItem) iMsgItem).getLocationDataItem();
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getMailDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getMailDocumentMessage(linkMessage);
    }

    @Override
    public int getMailFileCardLayout() {
        return LayoutRes5.mail_file_card;
    }

    @Override
    public String getMailFileCardSummary(WwRichmessage.FileMessage fileMessage) {
        return MailFileHelper.getFileCardSummary(fileMessage, "");
    }

    @Override
    public int getMarkdownDefaultColor() {
        return MarkdownUtil.getDefaultColor();
    }

    @Override
    public SuperFragment getMedicalNewNotificationFragment() {
        return AbilityManager.getInstance().initMedicalNewNotificationFragment();
    }

    @Override
    public int getMemberCount_ConversationItem(Conversation conversation) {
        return ConversationItem.getMemberCount(conversation);
    }

    @Override
    public int getMemberNumber() {
        return GroupSettingEngine.getInstance2().getMemberCount();
    }

    @Override
    public String getMergeForwardMessageName(long id) {
        return MessageManager.getMergeForwardMessageName(id);
    }

    @Override
    public Message getMessage(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getMessage();
    }

    @Override
    public MessageNano getMessageEntity(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getMessageEntity();
    }

    @Override
    public WwMessage.MessageExtras getMessageExtra(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getMessageExtra();
    }

    @Override
    public Class getMessageListActivityClass() {
        return MessageListActivity.class;
    }

    @Override
    public int getMsgContentType(LinkMessageProto.LinkMessage linkMessage) {
        // Ignores the link message and always returns 13, whatever its content.
        return 13;
    }

    @Override
    public Class getNetworkDetectActivityClass() {
        return NetworkDetectActivity.class;
    }

    @Override
    public void getOneCorpAppDetailByAppId(long appId, CorpAppDetailCallback corpAppDetailCallback) {
        OpenApiEngine.getOneCorpAppDetailByAppId(appId, corpAppDetailCallback);
    }

    @Override
    public int getOpenApiReportUtil_WORKBENCH_TYPE_H5() {
        // Fixed constant 1; the input-free getter is all the caller gets for this workbench type.
        return 1;
    }

    @Override
    public int getOpenApiReportUtil_WORKBENCH_TYPE_ORIGIN() {
        // Fixed constant 0, distinct from the H5 value returned above.
        return 0;
    }

    @Override
    public String getPathFromGlideCacheByPath(String str) {
        return MessageItem.getPathFromGlideCacheByPath(str);
    }

    @Override
    public String getPhotoUrl_UserAbstract(User user) {
        // Same per-call ContactInfo wrapper as getDisplayName_UserAbstract, read for the photo
        // URL.
        return ContactInfo.fromUser(user).getPhotoUrl();
    }

    @Override
    public String getPstnCardNoticeDescription(WwMessage.Message message) {
        return MessageItem.getPstnCardNoticeDescription(message);
    }

    @Override
    public int getResId_common_leave_message() {
        return StringRes10.common_leave_message;
    }

    @Override
    public int getResourceId_message_att_video_live() {
        return StringRes10.message_att_video_live;
    }

    @Override
    public void getSdkVerifyInfo(GetSdkVerifyInfoCallback getSdkVerifyInfoCallback) {
        FeatureFlags2.getSdkVerifyInfo(getSdkVerifyInfoCallback);
    }

    @Override
    public int getSelctedAuthType() {
        return DocPermissionForwardDialogHelper.instance.getSelectedAuthType();
    }

    @Override
    public AddMemberShareMessageHelperDefine$SelectType getSelectType_AddMemberShareMessageHelper() {
        // Passes null as the argument to getSelectType; the result depends only on the helper's
        // own state.
        return AddMemberShareMessageHelper.Companion.getInstance().getSelectType(null);
    }

    @Override
    public long getSeqence(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getSeqence();
    }

    @Override
    public List<ConversationItem2> getSortedConversationList() {
        // The engine's list is handed to CastUtil with ConversationItem2 as the target element
        // type before it reaches callers.
        return CastUtil.castList(ConversationEngine.getInstance().getSortedConversationList(), ConversationItem2.class);
    }

    @Override
    public List<IMsgItem> getSortedList_AddMemberShareMessageHelper() {
        return CastUtil.cast(AddMemberShareMessageHelper.Companion.getInstance().getSortedList(), List.class);
    }

    @Override
    public Intent getStartIntent(long id, long id2, long id3, Message message, boolean flag, boolean flag2, boolean flag3, int value, boolean flag4) {
        return MessageListActivity.getStartIntent(id, id2, id3, message, flag, flag2, flag3, value, flag4);
    }

    @Override
    public Intent getStartIntent_B2BHelpBarSettingActivity(Context context, int value, HelpBarParam helpBarParam) {
        // Always returns null in this implementation; callers must not start an activity from the
        // result without a null check.
        return null;
    }

    @Override
    public Intent getStartIntent_CustomerServiceHelpBarSettingActivity(Context context, int value, HelpBarParam helpBarParam) {
        // Always returns null in this implementation, as for the B2B help bar setting intent.
        return null;
    }

    @Override
    public Intent getStartIntent_HelpBarSettingActivity(int value) {
        return HelpBarSettingActivity.getStartIntent(value);
    }

    @Override
    public int getStatus(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getStatus();
    }

    @Override
    public float getStorageCleanMockProgress_StorageCleanMockProgressEngine() {
        return StorageCleanMockProgressEngine.getInstance().getMockProgress();
    }

    @Override
    public IMsgItem getSubMessageItem(long id, long id2, long id3) {
        return MultipleMessageItem.getSubMessageItem(id, id2, id3);
    }

    @Override
    public FileCheckResult getTaskKey_FileCheckManager(long id, String str, boolean flag) {
        // Static helper on FileCheckCache, unlike the instance-based file check getters above. It
        // builds the key that getCheckResult_FileCheckManager and
        // getCheckResultCode_FileCheckManager look up.
        return FileCheckCache.getTaskKey(id, str, flag);
    }

    @Override
    public Class<? extends Activity> getTbsClickListenerActivityClass() {
        return TbsClickListenerActivity.class;
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getTcnt2DocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getTcnt2DocumentMessage(linkMessage);
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getTcntDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getTcntDocumentMessage(linkMessage);
    }

    @Override
    public String getTempCompressImg(String str, int value, boolean flag, int value2) {
        // Returns the path produced by compressImageIfNeeded; its name says it may skip
        // compression.
        return CustomAlbumEngine.compressImageIfNeeded(str, value, flag, value2);
    }

    @Override
    public String getTempImagePath(String str) {
        // Builds a compress path from the given name, distinct from the cache path built by
        // getTempImagePathByName.
        return CustomAlbumEngine.buildCompressPath(str);
    }

    @Override
    public String getTempImagePathByName(String str) {
        // Builds a cache path from the given name, distinct from the compress path built by
        // getTempImagePath.
        return CustomAlbumEngine.buildCachePath(str);
    }

    @Override
    public IMsgItem getTempMessageItem() {
        return MessageManager.getTempMessageItem();
    }

    @Override
    public String getTextWatermark() {
        return CorpManager.getInstance().getTextWatermark();
    }

    @Override
    public String getTimeDesc(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getTimeDesc();
    }

    @Override
    public int getUnreadMsgCount() {
        return ConversationEngine.getInstance().getUnreadMsgCount();
    }

    @Override
    public String getUrlHost(String str) {
        return TextChangeDispatcher.INSTANCE.getUrlHost(str);
    }

    @Override
    public String[] getVideoMsgLocalPath(WwRichmessage.VideoMessage videoMessage, int value) {
        return MessageManager.getVideoMsgLocalPath(videoMessage, value);
    }

    @Override
    public String getVideoName(String str) {
        return MessageItem.getVideoName(str);
    }

}
