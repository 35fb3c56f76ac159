package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.wework.msg.controller.ConversationListFragmentV2;
import com.tencent.wework.msg.controller.CustomCameraActivity;
import com.tencent.wework.msg.controller.ExternalGroupManagerActivity;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MarkDownMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.WechatVideoMessageItem;
import com.tencent.wework.msg.views.HScrollExpressionPanel;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import unnamed.AccountManager3;
import unnamed.ActivityResultCodec;
import unnamed.AppOpenManager;
import unnamed.BytesUtil;
import unnamed.ConfigManager2;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DefaultSmileyCreator;
import unnamed.DisplayUtils;
import unnamed.ExpressionConfig;
import unnamed.FeatureSwitch2;
import unnamed.FileCheckBuilder;
import unnamed.FileImageShowData;
import unnamed.ImageDataItem;
import unnamed.ImageDataListBuilder;
import unnamed.ImageShowParam;
import unnamed.Logger3;
import unnamed.MessageFragmentListener;
import unnamed.SmileyCreator;
import unnamed.StringRes10;
import unnamed.WwLog;

/**
 * Bridges the IMsg interface to MessageItem and the message controllers. Most predicates delegate
 * to static MessageItem checks, and the remaining methods build dialog params or Intents.
 */
public class MsgApiImpl implements IMsg
{
  @Override
  public boolean hasForceReceipt(int msgType)
  {
    return MessageItem.hasForceReceipt(msgType);
  }
  
  /**
   * The cast assumes a MessageItem. Any other IMsgItem implementation throws ClassCastException
   * here, unlike the instanceof-guarded methods below.
   */
  @Override
  public boolean hasReceiption(IMsgItem msgItem)
  {
    return ((MessageItem)msgItem).hasReceiption();
  }
  
  /**
   * The panel is set up only when the view is an HScrollExpressionPanel and the activity is a
   * MessageFragmentListener. In every other case the call does nothing.
   */
  @Override
  public void initExpressionPanel_CloudDiskCommentActivity(View contentView, Activity activity)
  {
    if ((contentView instanceof HScrollExpressionPanel) && (activity instanceof MessageFragmentListener))
    {
      HScrollExpressionPanel expressionPanel = (HScrollExpressionPanel)contentView;
      // The panel spans the full screen width, with the column count taken from ExpressionConfig.
      expressionPanel.initByItemHeight(99, ExpressionConfig.columnCount, 100, DisplayUtils.getScreenWidth(), 0);
      SmileyCreator smileyCreator = new DefaultSmileyCreator();
      expressionPanel.setSmileyCreator(smileyCreator);
      smileyCreator.init();
      expressionPanel.setOnExpressionSelectedListener((MessageFragmentListener)activity);
    }
  }
  
  /**
   * Encryption fields are copied field by field into a new MsgEncryptPack. The AES key and the
   * three file ids are converted from bytes with BytesUtil.getString, while the other keys pass
   * through unchanged.
   */
  @Override
  public ImageDataItem initFileIdShowImageData(WwRichmessage.FileMessage fileMessage, int originalMode)
  {
    MsgEncryptPack encryptPack = new MsgEncryptPack();
    encryptPack.mAesKey = BytesUtil.getString(fileMessage.aesKey);
    encryptPack.mEncryptKey = fileMessage.encryptKey;
    encryptPack.mRandomKey = fileMessage.randomKey;
    encryptPack.mSessionId = fileMessage.sessionId;
    FileImageShowData fileData = new FileImageShowData(BytesUtil.getString(fileMessage.fileId), BytesUtil.getString(fileMessage.thumbnailFileId), BytesUtil.getString(fileMessage.midThumbnailFileId), fileMessage.size, MessageItem.getFileEncryptSize(fileMessage), fileMessage.isHd, originalMode, encryptPack, fileMessage.md5, 13);
    return fileData;
  }
  
  @Override
  public ResourceBaseKey initResourceKey(int messageType, CharSequence value)
  {
    return new ResourceKey(messageType, value);
  }
  
  /**
   * The answer follows the current switch. While the new list is enabled, a
   * ConversationListFragment returns false, and while it is disabled, a ConversationListFragmentV2
   * returns false.
   */
  @Override
  public boolean instanceofConversationListFragment(Fragment fragment)
  {
    if (isSupportNewConversationListFragment())
    {
      if ((fragment instanceof ConversationListFragmentV2)) {
        return true;
      }
      return false;
    }
    if ((fragment instanceof ConversationListFragment)) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isAnnounce(Message msg)
  {
    return MessageItem.isAnnounce(msg);
  }
  
  @Override
  public boolean isAnonymousMessage(Message msg)
  {
    return MessageItem.isAnonymousMessage(msg);
  }
  
  @Override
  public boolean isAppAdmin(Message msg)
  {
    return MessageItem.isAppAdmin(msg);
  }
  
  @Override
  public boolean isAppConversation(int convType)
  {
    return MessageItem.isAppConversation(convType);
  }
  
  @Override
  public boolean isApply(Message msg)
  {
    return MessageItem.isApply(msg);
  }
  
  @Override
  public boolean isAvailable(int type)
  {
    return MessageItem.isAvailable(type);
  }
  
  @Override
  public boolean isCalendarSchedule(Message msg)
  {
    return MessageItem.isCalendarSchedule(msg);
  }
  
  @Override
  public boolean isClockReminder(int convType)
  {
    return MessageItem.isClockReminder(convType);
  }
  
  @Override
  public boolean isCloseCloudServiceOpenTips(int msgType)
  {
    return MessageItem.isCloseCloudServiceOpenTips(msgType);
  }
  
  @Override
  public boolean isCodeMessage(WwRichmessageBase.Message message)
  {
    return MessageItem.isCodeMessage(message);
  }
  
  @Override
  public boolean isColleagueBBS(Message msg)
  {
    return MessageItem.isColleagueBBS(msg);
  }
  
  /**
   * True if any of the four document checks matches. Later checks are skipped once one returns
   * true.
   */
  @Override
  public boolean isDocMsg(LinkMessageProto.LinkMessage linkMessage)
  {
    return (isTcnt2DocumentMessage(linkMessage)) || (isTcntDocMessage(linkMessage)) || (isMailDocumentMessage(linkMessage)) || (isMergedDocumentMessage(linkMessage));
  }
  
  @Override
  public boolean isExpired(long expired)
  {
    return MessageItem.isExpired(expired);
  }
  
  @Override
  public boolean isFileMessage(int messageType)
  {
    return MessageItem.isFileMessage(messageType);
  }
  
  @Override
  public boolean isHadBurn(WwMessage.Message message)
  {
    return MessageItem.isHadBurn(message);
  }
  
  @Override
  public boolean isHistoryForwardMessages(WwMessage.Message message)
  {
    return MessageItem.isHistoryForwardMessages(message);
  }
  
  @Override
  public boolean isImageMessage(int convType)
  {
    return MessageItem.isImageMessage(convType);
  }
  
  @Override
  public boolean isMail(Message msg)
  {
    return MessageItem.isMail(msg);
  }
  
  /**
   * Any IMsgItem that is not a MessageItem is reported as not markdown.
   */
  @Override
  public boolean isMarkDownMessage(IMsgItem msgItem)
  {
    if ((msgItem instanceof MessageItem)) {
      return ((MessageItem)msgItem).isMarkDownMessage();
    }
    return false;
  }
  
  @Override
  public boolean isMergeForwardMessagesNeedFilterOutContact(ForwardMessageProto.ForwardMessages messages)
  {
    // The three collectors share one list and stop at the first that adds anything. The list
    // starts empty and a collector that finds nothing leaves it empty, so each size check reflects
    // only that collector. Reordering changes which collectors run, not the result.
    List<ForwardMessageProto.ForwardMessage> forwardMessageList = new LinkedList<>();
    FileCheckBuilder.collectContactMessages(messages, forwardMessageList, 3);
    if (forwardMessageList.size() > 0) {
      return true;
    }
    FileCheckBuilder.collectContactLinkMessages(messages, forwardMessageList, 3);
    if (forwardMessageList.size() > 0) {
      return true;
    }
    FileCheckBuilder.collectContactMergedMessages(messages, forwardMessageList, 3);
    if (forwardMessageList.size() > 0) {
      return true;
    }
    return false;
  }
  
  /**
   * Checks run cheapest-veto first, and each one can only veto. A logged-in user with a non-empty
   * country code other than "86" never sees the entry. A missing user model or an empty code
   * passes this check.
   */
  @Override
  public boolean isMsgPanelHasRedEnvelopeEntry(ConversationItem2 item2)
  {
    UserInfoModel model = AccountManager3.get().getLoginUserInfo();
    if ((model != null) && (!StringUtil.isEmpty(model.getCountryCode())) && (!"86".equals(model.getCountryCode()))) {
      return false;
    }
    // Outside the Tencent corp, the current corp must exist and have hasHongbao set. Tencent skips
    // this check entirely.
    if ((!CorpManager.get().isTencent()) && ((CorpManager.get().getCurrentCorpInfo() == null) || (!CorpManager.get().getCurrentCorpInfo().hasHongbao))) {
      return false;
    }
    // The corp option must parse to a non-zero int. A missing, empty or non-numeric value is
    // logged and treated as 0, which hides the entry.
    String option = ConfigManager2.get().getCorpConfigOption("enable_wwwx_hongbao");
    int enabled;
    try
    {
      enabled = Integer.parseInt(option);
    }
    catch (Exception e)
    {
      WwLog.error("MsgApiImpl", "checkRedPackageInExternal", e.getMessage());
      enabled = 0;
    }
    if (enabled == 0) {
      return false;
    }
    // This reads the current corp info again, after the option check, so the corp must also carry
    // bEnableWwwxHongbao.
    if (!CorpManager.get().getCurrentCorpInfo().bEnableWwwxHongbao) {
      return false;
    }
    // With no conversation, the corp-level checks alone decide, and the answer is yes.
    if (item2 == null) {
      return true;
    }
    // One-to-one conversations need nothing more. Group or SaaS conversations also need bit 4 set
    // in the conversation's new flag.
    if (!item2.isGroupOrSaas()) {
      return true;
    }
    if (!WwUtil.hasFlag(4L, getConvNewFlag(item2))) {
      return false;
    }
    return true;
  }
  
  @Override
  public boolean isNewUserItem(int msgType)
  {
    return MessageItem.isNewUserItem(msgType);
  }
  
  @Override
  public boolean isOutFileSendFail(WwMessage.Message message)
  {
    return MessageItem.isOutFileSendFail(message);
  }
  
  @Override
  public boolean isOutgoing(long flags)
  {
    return MessageItem.isOutgoing(flags);
  }
  
  @Override
  public boolean isPVMergeReminder(Message msg)
  {
    return MessageItem.isPVMergeReminder(msg);
  }
  
  @Override
  public boolean isPstn(Message msg)
  {
    return MessageItem.isPstn(msg);
  }
  
  @Override
  public boolean isReadBurnReading(WwMessage.Message message)
  {
    return MessageItem.isReadBurnReading(message);
  }
  
  @Override
  public boolean isReceiptionAcked(Message msg)
  {
    return MessageItem.isReceiptionAcked(msg);
  }
  
  @Override
  public boolean isRedEnvelopeMsg(Message msg)
  {
    return MessageItem.isRedEnvelopeMsg(msg);
  }
  
  @Override
  public boolean isRevokeNotrace(WwMessage.Message message)
  {
    return MessageItem.isRevokeNotrace(message);
  }
  
  @Override
  public boolean isRevoked(WwMessage.Message message)
  {
    return MessageItem.isRevoked(message);
  }
  
  @Override
  public boolean isRevokedByAck(WwMessage.Message message)
  {
    return MessageItem.isRevokedByAck(message);
  }
  
  @Override
  public boolean isRoomApplyMessage(WwMessage.Message message)
  {
    return MessageItem.isRoomApplyMessage(message);
  }
  
  @Override
  public boolean isRoomChangeTips(WwMessage.Message message)
  {
    return MessageItem.isRoomChangeTips(message);
  }
  
  @Override
  public boolean isRoomNoticeTips(int msgType)
  {
    return MessageItem.isRoomNoticeTips(msgType);
  }
  
  @Override
  public boolean isSetTopRoomMsg(WwMessage.Message message)
  {
    return MessageItem.isSetTopRoomMsg(message);
  }
  
  /**
   * The result needs both appService values and isShouldShowApp to be true. wedriveIsOpen is only
   * written to the log, and it does not affect the return value.
   */
  @Override
  public boolean isSupportFileTracing()
  {
    boolean wedriveIsOpen = AppOpenManager.get().IsAppOpened(11006L);
    boolean isShouldShowApp = OpenApiService.getService().isShouldShowApp(11006L);
    // The log labels appear in a different order from the values next to them. Read each label as
    // naming the value that follows it.
    Logger3.v("MsgApiImpl", new Object[] { "ww306_support_file_tracing ", Boolean.valueOf(WwUtil.appService.getDeviceGuid()), "isDiskfileTracing", Boolean.valueOf(WwUtil.appService.getAppInstallTimes()), "wedriveIsOpen", Boolean.valueOf(wedriveIsOpen), "isShouldShowApp", Boolean.valueOf(isShouldShowApp) });
    if ((WwUtil.appService.getDeviceGuid()) && (WwUtil.appService.getAppInstallTimes()) && (isShouldShowApp)) {
      return true;
    }
    return false;
  }
  
  /**
   * The new list is used only when the feature switch is on and the corp value
   * "disable_new_conversation_list" is 0 or below. For example, a corp value of 1 turns it off
   * even with the switch on.
   */
  @Override
  public boolean isSupportNewConversationListFragment()
  {
    int disableNewConversationList = ConfigManager2.get().getCorpInfoIntValue("disable_new_conversation_list");
    boolean enableFeature = FeatureSwitch2.NEW_CONVERSATION_LIST.get().booleanValue();
    if ((!enableFeature) || (disableNewConversationList > 0)) {
      return false;
    }
    return true;
  }
  
  @Override
  public boolean isTextControl(int msgType)
  {
    return MessageItem.isTextControl(msgType);
  }
  
  @Override
  public boolean isTextMessage(int convType)
  {
    return MessageItem.isTextMessage(convType);
  }
  
  @Override
  public boolean isUserItem(Message msg)
  {
    return MessageItem.isUserItem(msg);
  }
  
  @Override
  public boolean isVoiceMessage(int convType)
  {
    return MessageItem.isVoiceMessage(convType);
  }
  
  /**
   * Any Throwable raised while reading the message or its info is swallowed and reported as false.
   * A MessageItem with no message also returns false.
   */
  @Override
  public boolean isWeAppMessage(IMsgItem msgItem)
  {
    try
    {
      if (((msgItem instanceof MessageItem)) && (((MessageItem)msgItem).getMessage() != null) && (((MessageItem)msgItem).getMessage().getInfo().contentType == 78)) {
        return true;
      }
    }
    catch (Throwable e) {}
    return false;
  }
  
  /**
   * Both the content type and the concrete class must match. A WechatVideoMessageItem whose
   * content type is not a WeChat video still returns false.
   */
  public boolean isWechatVideo(IMsgItem msgItem)
  {
    if ((MessageItem.isWechatVideo(msgItem.getContentType())) && ((msgItem instanceof WechatVideoMessageItem))) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isWxTimeLine(Message msg)
  {
    return MessageItem.isWxTimeLine(msg);
  }
  
  /**
   * Any IMsgItem that is not a MessageItem is reported as having no HD version.
   */
  @Override
  public boolean ismIsHasHd(IMsgItem msgItem)
  {
    if ((msgItem instanceof MessageItem)) {
      return ((MessageItem)msgItem).ismIsHasHd();
    }
    return false;
  }
  
  /**
   * An unknown conversation id returns a Param with no title, text or buttons set. It is not null.
   */
  @Override
  public Parcelable makeForwardParam(String title, ConversationID conversationId, String textInfo, String inputText, String inputHint, String okText, String cancelText)
  {
    ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem(conversationId);
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    if (conversationItem2 == null) {
      return param;
    }
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys();
    List<String> photoUrlList = WwUtil.toStringList(conversationItem2.getPhotoUrlList());
    // Each photo URL becomes a ResourceKey of message type 1, with a null URL turned into "". The
    // conversation's group-or-SaaS state is passed with every key.
    for (String each : photoUrlList)
    {
      ResourceKey resourceKey = new ResourceKey();
      resourceKey.mValue = StringUtil.nullToEmpty(each);
      resourceKey.mMessageType = 1;
      keys.addKey(resourceKey, conversationItem2.isGroupOrSaas());
    }
    keys.setDesc(conversationItem2.getName());
    param.addPhotoImage(keys);
    param.setTitle(title);
    param.setTextInfo(textInfo);
    param.setInputText(inputText);
    param.setInputHint(inputHint);
    param.setOkText(okText);
    param.setCancelText(cancelText);
    return param;
  }
  
  /**
   * The single result text is wrapped in a one-item list for buildForwardText. The avatar block is
   * added only when the conversation id is found.
   */
  @Override
  public Parcelable makeForwardParam_RemotePullTask(long conversationId, String resultText)
  {
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(hintStr);
    ArrayList<String> forwardMsg = new ArrayList<>();
    forwardMsg.add(resultText);
    param.setTextInfo(MessageListFragment.buildForwardText(forwardMsg));
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    ConversationItem conversation = ConversationEngine.getInstance().getConversationById(conversationId);
    if (conversation != null)
    {
      CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conversation.getPhotoUrlList(), conversation.isGroupOrSaas(), conversation.getConversationType());
      keys.setDesc(conversation.getName());
      param.addPhotoImage(keys);
    }
    return param;
  }
  
  /**
   * Delegates to the overload with false as the final flag.
   */
  @Override
  public Parcelable makeForwardParam_SendMessageToConvIPC(ConversationItem2 item2, String icon, String url, long conversationId)
  {
    return makeForwardParam_SendMessageToConvIPC(item2, icon, url, conversationId, false);
  }
  
  @Override
  public Parcelable makeForwardParam_openEnterpriseChatId(ConversationItem2 conv, String title, String thumbUrl, boolean miniProgramNickName, String description)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conv.getPhotoUrlList(), conv.isGroupOrSaas(), conv.getConversationType());
    keys.setConversationID(conv.getConversationId());
    keys.setDesc(conv.getName());
    param.addPhotoImage(keys);
    String prefix = WwUtil.getString(StringRes10.link_prefix);
    // The link prefix is added at most once. For example, "Doc" becomes prefix + "Doc", while a
    // title that already starts with the prefix is kept as is.
    if ((title == null) || (!title.startsWith(prefix))) {
      title = prefix + title;
    }
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    param.setTitle(hintStr);
    param.setTextInfo(title);
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    param.setWxaThumbUrl(thumbUrl);
    param.setWxa(miniProgramNickName);
    param.setWxaTitle(description);
    param.setNeedAppendText(false);
    return param;
  }
  
  /**
   * Avatar keys are built with the group flag fixed at false, whatever the conversation type.
   */
  @Override
  public Parcelable makeFowardParam_AppStore(List<String> avatarUrls, int conversationType, String desc, String resultText)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(WwUtil.getString(StringRes10.forward_title));
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(avatarUrls, false, conversationType);
    keys.setDesc(desc);
    param.addPhotoImage(keys);
    param.setTextInfo(resultText);
    param.setNeedAppendText(true);
    param.setOkText(WwUtil.getString(StringRes10.forward_ok));
    param.setCancelText(WwUtil.getString(StringRes10.forward_cancel));
    return param;
  }
  
  /**
   * Same layout as the app store variant, except that the caller supplies the title.
   */
  @Override
  public Parcelable makeFowardParam_FaceRecord(List<String> avatarUrls, int conversationType, String title, String desc, String resultText)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(title);
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(avatarUrls, false, conversationType);
    keys.setDesc(desc);
    param.addPhotoImage(keys);
    param.setTextInfo(resultText);
    param.setNeedAppendText(true);
    param.setOkText(WwUtil.getString(StringRes10.forward_ok));
    param.setCancelText(WwUtil.getString(StringRes10.forward_cancel));
    return param;
  }
  
  /**
   * The title count is the sum of both arrays. For example, 2 selected users and 3 chat users give
   * 5. Both arrays must be non-null.
   */
  @Override
  public Parcelable makeFowardParam_JSUpdataChat(User[] usersResult, User[] chatUsersResult, ConversationItem2 conversation)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(WwUtil.getFormatString(StringRes10.selected_users_title, usersResult.length + chatUsersResult.length));
    // Selected users come first, followed by chat users. Duplicates across the two arrays are
    // kept.
    List<User> users = WwUtil.arrayToList(usersResult);
    users.addAll(WwUtil.arrayToList(chatUsersResult));
    param.users = ((User[])users.toArray(new User[0]));
    if (conversation != null) {
      param.userTips = conversation.getUserTips();
    }
    // A missing conversation or empty tips falls back to the default text. Whichever text remains
    // is then wrapped by the user_tips_format string.
    if (TextUtils.isEmpty(param.userTips)) {
      param.userTips = WwUtil.getString(StringRes10.default_user_tips);
    }
    param.userTips = WwUtil.getFormatString(StringRes10.user_tips_format, param.userTips);
    param.setNeedAppendText(false);
    param.setOkText(WwUtil.getString(StringRes10.confirm_ok));
    param.setCancelText(WwUtil.getString(StringRes10.confirm_cancel));
    return param;
  }
  
  @Override
  public Parcelable makeParam_doSendMsgWithChatId_1(String defText, ConversationItem2 conv, LinkMessageProto.LinkMessage message)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conv.getPhotoUrlList(), conv.isGroupOrSaas(), conv.getConversationType());
    keys.setConversationID(conv.getConversationId());
    keys.setDesc(conv.getName());
    param.addPhotoImage(keys);
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    param.setTitle(hintStr);
    param.setTextInfo(defText);
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    param.setWxaThumbUrl(StringUtil.decodeUtf8(message.imageUrl));
    param.setWxa(false);
    param.setWxaTitle(StringUtil.decodeUtf8(message.title));
    param.setNeedAppendText(false);
    return param;
  }
  
  /**
   * A non-Param object is returned unchanged. A Param is modified in place, so the caller's object
   * is the one returned, with its title, text, buttons and mini-program fields overwritten.
   */
  @Override
  public Parcelable makeParam_doSendMsgWithChatId_2(String resultSummary, Parcelable parcelable, LinkMessageProto.LinkMessage message)
  {
    if (!(parcelable instanceof CommonDialogUtil.Param)) {
      return parcelable;
    }
    CommonDialogUtil.Param param = (CommonDialogUtil.Param)parcelable;
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    param.setTitle(hintStr);
    param.setTextInfo(resultSummary);
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    param.setWxaThumbUrl(StringUtil.decodeUtf8(message.imageUrl));
    param.setWxa(false);
    param.setWxaTitle(StringUtil.decodeUtf8(message.title));
    param.setNeedAppendText(false);
    return param;
  }
  
  @Override
  public IMsgItem newMarkDownMessageItemWithExtendData(WwOpenapi.SectionsEvent.ExtendData extendData)
  {
    MarkDownMessageItem markDownMessageItem = new MarkDownMessageItem();
    markDownMessageItem.setExtendData(extendData);
    return markDownMessageItem;
  }
  
  @Override
  public IMsgItem newMessageItem()
  {
    return new MessageItem<>();
  }
  
  /**
   * The raw id is wrapped in a ConversationID before it is stored under "conversation_id".
   */
  @Override
  public Intent obtainExternalGroupManagerActivityIntent(Activity curActivity, long conversationId)
  {
    Intent intent = new Intent();
    intent.setClass(curActivity, ExternalGroupManagerActivity.class);
    intent.putExtra("conversation_id", new ConversationID(conversationId));
    return intent;
  }
  
  @Override
  public Intent obtainFaceRecognitionIntent(Context context, boolean bGroupOrSaas, long conversationId, long messageId, int status)
  {
    return CustomCameraActivity.obtainIntent(context, bGroupOrSaas, conversationId, messageId, status);
  }
  
  @Override
  public Intent obtainIntentByImageFileIds(String[] imageFileIds, int curIndex, boolean isSupportSendMsg)
  {
    return ShowImageController.obtainIntentByFileIds(imageFileIds, curIndex, isSupportSendMsg);
  }
  
  @Override
  public Intent obtainIntentByImageMsgId(long convId, long serverIds, long localId, long entryMsgServerId, int entryMsgId)
  {
    return ShowImageController.obtainIntentByMsgId(convId, serverIds, localId, entryMsgServerId, entryMsgId);
  }
  
  /**
   * The image list travels through the ImageDataListBuilder singleton, not through the Intent. It
   * is stored when the Intent is built, keyed by the launch action type.
   */
  @Override
  public Intent obtainIntentByParam(Context context, ImageShowParam showParam)
  {
    Intent intentImageController = new Intent(context, ShowImageController.class);
    intentImageController.putExtra("popupAnimation", showParam.popupAnimation);
    intentImageController.putExtra("launch_action_type", showParam.launchActionType);
    intentImageController.putExtra("image_message_from_type", showParam.imageMessageFromType);
    intentImageController.putExtra("OFF_SCREEN_PAGE_LIMIT", showParam.offScreenPageLimit);
    intentImageController.putExtra("original_file_name", showParam.originalFileName);
    intentImageController.putExtra("OFF_SCREEN_PAGE_LIMIT", showParam.offScreenPageLimit);
    intentImageController.putExtra("has_top_bar", showParam.hasTopBar);
    intentImageController.putExtra("animate_type", showParam.animateType);
    intentImageController.putExtra("water_mask", showParam.waterMask);
    intentImageController.putExtra("show_index", showParam.showIndex);
    intentImageController.putExtra("video_show_delete_btn", showParam.videoShowDeleteBtn);
    intentImageController.putExtra("video_show_delete_confirm_dialog", showParam.videoShowDeleteConfirmDialog);
    intentImageController.putExtra("hide_cloud_disk_file_desc_tips", showParam.hideCloudDiskFileDescTips);
    intentImageController.putExtra("bottom_btn_title", showParam.bottomBtnTitle);
    intentImageController.putExtra("extra_show_long_click_menu", showParam.showLongClickMenu);
    // The callback is stored as the value ActivityResultCodec.encode returns, not as the object
    // itself.
    intentImageController.putExtra("bottom_btn_action_callback", ActivityResultCodec.encode(showParam.bottomBtnActionCallback));
    intentImageController.putExtra("extra_nav_to_edit", showParam.navToEdit);
    intentImageController.putExtra("image_message_action_type", showParam.imageMessageActionType);
    intentImageController.putExtra("image_url_array_init_index", showParam.imageUrlArrayInitIndex);
    ImageDataListBuilder.getInstance().setImageData(showParam.imageDataList, showParam.launchActionType);
    return intentImageController;
  }
}
