package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.IJsonData;
import com.tencent.wework.common.web.JSAPISendMessageDefine$MsgTypeMiniApp;
import com.tencent.wework.common.web.JSAPISendMessageDefine$MsgTypeNews;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.api.model.IConversation;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.msg.api.MessageKey$EventObj$JSEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import unnamed.AppPathHelper;
import unnamed.Callback3;
import unnamed.ChatBriefHelper;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.CorpManager;
import unnamed.FeatureFlags2;
import unnamed.FileCacheManager2;
import unnamed.FileTransferEngine;
import unnamed.ForwardListener;
import unnamed.Logger3;
import unnamed.MessageDelegate;
import unnamed.MessageHelper;
import unnamed.Pair2;
import unnamed.SendOptions;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.ToastUtil;

@SuppressLint({"NewApi"})
public class MessageManager
  extends KTMessageManager
  implements MessageDelegate, Handler.Callback
{
  // Shared item reused by obtainMessageItem
  public static MessageItem emptyItem;
  public Pair2<ConversationID, MessageItem> conversationItem;
  public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<>();
  public static String TAG = "MessageManager";
  public final int sendType;
  
  static {
    // Created once for the whole class; obtainMessageItem mutates this same instance on every
    // call.
    emptyItem = new MessageItem();
  }
  
  // true only means the conversation request was started; the image is sent later, inside the
  // callback. cb is called for every result, including failures.
  public static boolean forwardImageByLocalPath(final Context paramContext, final User[] paramArrayOfUser, final String localPath, final ICommonConversationOperateCallback cb)
  {
    Logger3.log(TAG, "forwardImageMessageByLocalPath()", WwUtil.getArraySize(paramArrayOfUser), localPath);
    if ((WwUtil.isEmptyArray(paramArrayOfUser)) || (StringUtil.isEmpty(localPath))) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(paramArrayOfUser, new ICommonConversationOperateCallback()
    {
      @Override
      public void onResult(int paramAnonymousInt, Conversation paramAnonymousConversation, String paramAnonymousString)
      {
        Logger3.v(MessageManager.group(), "users create conv erro:", paramAnonymousInt);
        // Code 6 is treated as success, the same as 0.
        if ((paramAnonymousInt != 0) && (paramAnonymousInt != 6))
        {
          MessageManager.group();
          new StringBuilder().append("forwardImageMessageByLocalPath() new conv err ").append(paramAnonymousInt);
          ToastUtil.showToastResourceWithDuration(StringRes10.convCreateFailed, 1);
        }
        else if (paramAnonymousConversation != null)
        {
          MessageManager.getInstance().sendMessageWithDefault(ConversationItem.getConversationId(paramAnonymousConversation), localPath);
        }
        if (cb != null) {
          cb.onResult(paramAnonymousInt, paramAnonymousConversation, paramAnonymousString);
        }
      }
    });
    return true;
  }
  
  // paramICommonStringCallback must be non-null; every failure reports (-1, ""). An empty
  // current_appid resolves the path with resolvePath, otherwise with resolveAppPath. Only the
  // mini-app and news payload types are forwarded.
  public static void forwardJsMessage(Context paramContext, ConversationItem paramConversationItem, IJsonData paramIJsonData, MessageKey$EventObj$JSEvent paramJSEvent, ICommonStringCallback paramICommonStringCallback)
  {
    if (paramJSEvent == null)
    {
      paramICommonStringCallback.onResult(-1, "");
      return;
    }
    String str2 = paramJSEvent.inputs.getString("current_appid");
    String str1 = paramJSEvent.inputs.getString("current_app_path");
    long l2 = paramJSEvent.inputs.getLong("bind_corpid");
    long l1 = paramJSEvent.inputs.getLong("corp_appid");
    int i = 0;
    String resolvedUrl;
    if (StringUtil.isEmpty(str2))
    {
      resolvedUrl = AppPathHelper.INSTANCE.resolvePath(str1);
      if (!StringUtil.isEmpty(resolvedUrl)) {
        i = 1;
      }
    }
    else
    {
      resolvedUrl = AppPathHelper.INSTANCE.resolveAppPath(str1);
      if (!StringUtil.isEmpty(resolvedUrl)) {
        i = 1;
      }
    }
    if (i != 0)
    {
      if ((paramIJsonData instanceof JSAPISendMessageDefine$MsgTypeMiniApp))
      {
        JSAPISendMessageDefine$MsgTypeMiniApp miniApp = (JSAPISendMessageDefine$MsgTypeMiniApp)WwUtil.castTo(paramIJsonData);
        requestShareKey(resolvedUrl, str1, str2, miniApp.page, miniApp.appid, paramConversationItem, l2, l1, paramICommonStringCallback);
      }
      else if ((paramIJsonData instanceof JSAPISendMessageDefine$MsgTypeNews))
      {
        requestShareKey(resolvedUrl, str1, str2, ((JSAPISendMessageDefine$MsgTypeNews)WwUtil.castTo(paramIJsonData)).link, "", paramConversationItem, l2, l1, paramICommonStringCallback);
      }
      else
      {
        paramICommonStringCallback.onResult(-1, "");
      }
    }
    else
    {
      paramICommonStringCallback.onResult(-1, "");
    }
  }
  
  public static Intent buildForwardSelectIntent(Activity paramActivity, CommonSelectFragment_CommonSelectParams paramCommonSelectParams, Intent paramIntent, boolean paramBoolean)
  {
    // When share-restricted files are involved and the security setting forbids sharing, the
    // picker is limited to internal targets with no external, WeChat, other-app or save-to-disk
    // options.
    if ((paramBoolean) && (QyDiskService.getService().IsFileSecurityDisableShare()))
    {
      paramCommonSelectParams.securityRestricted = true;
      paramCommonSelectParams.allowExternal = false;
      paramCommonSelectParams.allowWechat = false;
      paramCommonSelectParams.allowOtherApp = false;
      paramCommonSelectParams.internalOnly = true;
      paramCommonSelectParams.allowSaveToDisk = false;
    }
    return ContactChooseService.get().obtainSelectForMsgForward(paramActivity, paramCommonSelectParams, paramIntent);
  }
  
  // null or empty input gives 0.
  public static int countForwardable(Collection<MessageItem> paramCollection)
  {
    int i = 0;
    if (WwUtil.isCollectionEmpty(paramCollection)) {
      return 0;
    }
    for (MessageItem localMessageItem : paramCollection)
    {
      if (localMessageItem.isSupportForward()) {
        i++;
      }
    }
    return i;
  }
  
  // Conversations (type 3) are reported to cb at once. Users (type 1) get new conversations: one
  // shared conversation when converType is 0 or -1, otherwise one per user, with cb called once
  // for each that is created. Result code 6 is handled like 0. A null conversation on success
  // gives no callback.
  public static void forwardToContacts(final Activity activity, IContactItem[] paramItems, int converType, final ICommonTypedResultCallback<IConversation> cb)
  {
    if ((paramItems != null) && (paramItems.length > 0))
    {
      List<User> localArrayList = new ArrayList<>();
      for (IContactItem localIContactItem : paramItems)
      {
        int k = localIContactItem.getType();
        if (k != 1)
        {
          if (k == 3) {
            cb.onResult(0, "", ((ConversationItem2)localIContactItem.getData()).getConversation());
          }
        }
        else {
          localArrayList.add(localIContactItem.getUser());
        }
      }
      if (WwUtil.isCollectionEmpty(localArrayList)) {
        return;
      }
      // Each user gets its own single-member array, so each createConversation request is separate
      // and may complete in any order.
      if ((converType != 0) && (converType != -1))
      {
        Iterator<User> iterator = localArrayList.iterator();
        while (iterator.hasNext())
        {
          User[] arrayOfUser = { iterator.next() };
          ConversationEngine.getInstance().createConversation(arrayOfUser, new ICommonConversationOperateCallback()
          {
            @Override
            public void onResult(int paramAnonymousInt, Conversation paramAnonymousConversation, String paramAnonymousString)
            {
              Logger3.v(MessageManager.group(), "onForward users create conv erro:", paramAnonymousInt, paramAnonymousString);
              if ((paramAnonymousInt != 0) && (paramAnonymousInt != 6))
              {
                ConversationEngine.getInstance();
                ConversationEngine.showCreateConversationError(activity, paramAnonymousInt, paramAnonymousString, Boolean.TRUE);
              }
              else if (paramAnonymousConversation != null)
              {
                cb.onResult(0, paramAnonymousString, paramAnonymousConversation);
              }
            }
          });
        }
      }
      else
      {
        User[] arrayOfUser = localArrayList.toArray(new User[localArrayList.size()]);
        ConversationEngine.getInstance().createConversation(arrayOfUser, new ICommonConversationOperateCallback()
        {
          @Override
          public void onResult(int paramAnonymousInt, Conversation paramAnonymousConversation, String paramAnonymousString)
          {
            Logger3.v(MessageManager.group(), "onForward users create conv erro:", paramAnonymousInt, paramAnonymousString);
            if ((paramAnonymousInt != 0) && (paramAnonymousInt != 6))
            {
              ConversationEngine.getInstance();
              ConversationEngine.showCreateConversationError(activity, paramAnonymousInt, paramAnonymousString, Boolean.TRUE);
            }
            else if (paramAnonymousConversation != null)
            {
              cb.onResult(0, paramAnonymousString, paramAnonymousConversation);
            }
          }
        });
      }
    }
  }
  
  // Returns null, not str, when sub does not occur in str.
  public static CharSequence removeSubsequence(CharSequence str, CharSequence sub)
  {
    if (containsText(str, sub)) {
      return TextUtils.replace(str, new String[] { sub.toString() }, new CharSequence[] { "" });
    }
    return null;
  }
  
  // null or empty input gives 0.
  public static int countMergeForwardable(Collection<MessageItem> paramCollection)
  {
    int i = 0;
    if (WwUtil.isCollectionEmpty(paramCollection)) {
      return 0;
    }
    for (MessageItem localMessageItem : paramCollection)
    {
      if (localMessageItem.isSupportMergeForward()) {
        i++;
      }
    }
    return i;
  }
  
  // Returns null when the extra is absent or cannot be parsed. A null intent also ends in null,
  // because the exception is caught.
  public static WwRichmessageBase.RichMessage parseRichMessageExtra(Intent paramIntent)
  {
    WwRichmessageBase.RichMessage richMessage = null;
    try
    {
      byte[] bytes = paramIntent.getByteArrayExtra("select_extra_key_forward_input_text");
      if (bytes == null) {
        return null;
      }
      richMessage = WwRichmessageBase.RichMessage.parseFrom(bytes);
    }
    catch (Exception e) {}
    return richMessage;
  }
  
  public static void sendMessageSerial(Context paramContext, Conversation paramConversation, Message paramMessage, ISendMessageCallback paramISendMessageCallback)
  {
    // The message is queued through the sending cache, not sent directly.
    Logger3.logInfo(TAG, "sendMessageSerial conversation", ConversationID.o(paramConversation), "message", MessageID.getMessageID(paramMessage));
    getInstance().addSendingCache(paramContext, paramConversation, paramMessage, paramISendMessageCallback);
  }
  
  // Returns the single shared emptyItem with its ids overwritten, not a new item. Each call
  // changes what earlier callers hold, so use the result at once and do not store it.
  public static MessageItem obtainMessageItem(long paramLong1, long paramLong2, int paramInt)
  {
    emptyItem.setRemoteId(paramLong1);
    emptyItem.setLocalId(paramLong2);
    emptyItem.setSubId(paramInt);
    return emptyItem;
  }
  
  // null or empty input and parse failures all give null.
  public static WwRichmessageBase.RichMessage parseRichMessage(byte[] paramArrayOfByte)
  {
    WwRichmessageBase.RichMessage richMessage = null;
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length >= 1))
    {
      try
      {
        richMessage = WwRichmessageBase.RichMessage.parseFrom(paramArrayOfByte);
      }
      catch (Exception e) {}
    }
    return richMessage;
  }
  
  // The corp must support either continuous-receipt mode, and the conversation must also support
  // it.
  public static boolean isContinuousReceiptSupported(long paramLong)
  {
    return ((CorpManager.get().isSupportMixContinuousReceipt()) || (CorpManager.get().isSupportAttachmentContinuousReceipt())) && (ConversationEngine.supportsContinuousReceipt(paramLong));
  }
  
  // paramBoolean picks the video payload; otherwise the file payload. The callback always runs
  // synchronously with true. Content is only re-serialized when an originFileId is actually set.
  public static void clearOriginFileId(Message paramMessage, boolean paramBoolean, SendResultCallback paramSendResultCallback)
  {
    WwMessage.Message localMessage = paramMessage.getInfo();
    if (paramBoolean)
    {
      WwRichmessage.VideoMessage videoMessage = MessageItem.parseAsVideoMessage(paramMessage.getInfo());
      if ((videoMessage == null) || (StringUtil.isEmpty(videoMessage.originFileId)))
      {
        paramSendResultCallback.onComplete(true, paramMessage);
        return;
      }
      videoMessage.originFileId = "";
      localMessage.content = MessageNano.toByteArray(videoMessage);
    }
    else
    {
      WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(paramMessage.getInfo());
      if ((fileMessage == null) || (StringUtil.isEmpty(fileMessage.originFileId)))
      {
        paramSendResultCallback.onComplete(true, paramMessage);
        return;
      }
      fileMessage.originFileId = "";
      localMessage.content = MessageNano.toByteArray(fileMessage);
    }
    paramMessage.setInfo(localMessage);
    paramSendResultCallback.onComplete(true, paramMessage);
  }
  
  // A null item gives a null list, which forwardMessages treats as "forward by the ids in the
  // intent".
  public static boolean forwardSingleItem(Activity paramActivity, Intent paramIntent, MessageItem paramMessageItem)
  {
    List<MessageItem> localList = null;
    if (paramMessageItem != null)
    {
      localList = new ArrayList<>();
      localList.add(paramMessageItem);
    }
    return forwardMessages(paramActivity, paramIntent, localList, false, -1);
  }
  
  // Builds a contentType 0 message whose content is the serialized rich message. Returns null only
  // for a null rich message.
  public static Message buildTextualMessage(WwRichmessageBase.RichMessage paramRichMessage, SendOptions paramSendOptions)
  {
    if (paramRichMessage == null) {
      return null;
    }
    WwMessage.Message localMessage = new WwMessage.Message();
    if ((paramSendOptions != null) && (paramSendOptions.needFlag2())) {
      localMessage.flag |= 0x2;
    }
    localMessage.contentType = 0;
    localMessage.content = MessageNano.toByteArray(paramRichMessage);
    Message message = Message.NewMessage();
    if (paramSendOptions != null)
    {
      if (paramSendOptions.getClockTime() > 0L)
      {
        // A clock time sets 0x80 and clears 0x40, since 0xFFFFFFBF is ~0x40.
        localMessage.flag |= 0x80;
        localMessage.flag &= 0xFFFFFFBF;
        localMessage.extraContent = buildExtraClockContent(buildClockMessage(paramSendOptions.getClockTime()));
      }
      if (paramSendOptions.needFlag800()) {
        localMessage.flag |= 0x800;
      }
      if (paramSendOptions.hasQuote())
      {
        localMessage.flag |= 0x200;
        // Later steps replace extraContent, so the order here decides what survives: clock first,
        // then quote, then meeting.
        localMessage.extraContent = setExtraQuote(localMessage, paramSendOptions.getQuoteMessage());
        if (paramSendOptions.hasMeeting()) {
          localMessage.extraContent = attachMeetingExtra(localMessage, paramSendOptions.getMeetingMsg());
        }
      }
      if (paramSendOptions.hasMeeting()) {
        localMessage.extraContent = attachMeetingExtra(localMessage, paramSendOptions.getMeetingMsg());
      }
    }
    Logger3.log(TAG, "sendTextualMessage", paramSendOptions);
    message.setInfo(localMessage);
    return message;
  }
  
  // Without a callback, a default one only logs non-zero result codes.
  public static void pickMessage(long paramLong1, long paramLong2, IPickMessageCallback paramIPickMessageCallback)
  {
    IPickMessageCallback localObject = paramIPickMessageCallback;
    if (paramIPickMessageCallback == null) {
      localObject = new IPickMessageCallback()
      {
        @Override
        public void onResult(int paramAnonymousInt, Message paramAnonymousMessage)
        {
          if (paramAnonymousInt != 0) {
            Logger3.v(MessageManager.group(), "pickMessage", paramAnonymousInt);
          }
        }
      };
    }
    getConversationService2().PickMessage(paramLong2, localObject, false);
  }
  
  // Listeners are grouped by content type, and each listener is added only once per type, by
  // equals(). Exceptions are swallowed, so a failed add leaves no trace.
  public static void addForwardListener(int paramInt, ForwardListener paramForwardListener)
  {
    try
    {
      List<ForwardListener> localList = contentTypeHandlers.get(paramInt);
      if (localList == null)
      {
        localList = new ArrayList<>();
        contentTypeHandlers.put(paramInt, localList);
      }
      if (!localList.contains(paramForwardListener)) {
        localList.add(paramForwardListener);
      }
    }
    catch (Exception e) {}
  }
  
  // Returns { local video path, local thumbnail path }, each "" when not found locally
  public static String[] getVideoLocalPaths(WwRichmessage.VideoMessage paramVideoMessage, int paramInt)
  {
    if (paramVideoMessage == null) {
      return null;
    }
    String[] arrayOfString = new String[2];
    try
    {
      StringUtil.bytesToString(paramVideoMessage.videoId);
      StringUtil.bytesToString(paramVideoMessage.thumbnailFileId);
      String videoPath = StringUtil.bytesToString(paramVideoMessage.url);
      boolean bool = FileUtil.exists(videoPath);
      String thumbPath = "";
      // The url field is first tried as a local file. Empty files count as missing everywhere in
      // this method.
      if ((!bool) || (FileUtil.getFileSize(videoPath) <= 0L))
      {
        if (MessageItem.isVideoMessage(paramInt))
        {
          videoPath = FileDownloadEngine.getDownloadedFilePath(StringUtil.bytesToString(paramVideoMessage.videoId), MessageItem.getVideoName(StringUtil.bytesToString(paramVideoMessage.videoId)), true);
          if ((!FileUtil.exists(videoPath)) || (FileUtil.getFileSize(videoPath) <= 0L))
          {
            byte[] fileId;
            // Content type 103 keys the transfer download by url; other video types key it by
            // videoId.
            if (paramInt == 103) {
              fileId = paramVideoMessage.url;
            } else {
              fileId = paramVideoMessage.videoId;
            }
            videoPath = FileTransferEngine.getDownloadedPath(StringUtil.bytesToString(fileId), MessageItem.getVideoName(StringUtil.bytesToString(fileId)), false, true);
            if ((!FileUtil.exists(videoPath)) || (FileUtil.getFileSize(videoPath) <= 0L)) {
              videoPath = "";
            }
          }
        }
        else
        {
          videoPath = "";
        }
      }
      // Thumbnail lookup tries the preview file itself first, then a cache entry chosen by content
      // type.
      String previewPath = StringUtil.bytesToString(paramVideoMessage.previewImgUrl);
      if ((FileUtil.exists(previewPath)) && (FileUtil.getFileSize(previewPath) > 0L))
      {
        thumbPath = previewPath;
      }
      else
      {
        String cachePath;
        if (MessageItem.isFtnVideoThumbnailPic(paramInt))
        {
          cachePath = FileCacheManager2.getInstance().getImageCachePath(StringUtil.bytesToString(paramVideoMessage.thumbnailFileId), 0, true);
          if ((FileUtil.exists(cachePath)) && (FileUtil.getFileSize(cachePath) > 0L)) {
            thumbPath = cachePath;
          }
        }
        else if (paramInt == 23)
        {
          cachePath = FileCacheManager2.getInstance().getImageCachePath(StringUtil.bytesToString(paramVideoMessage.videoId), 1, true);
          if ((FileUtil.exists(cachePath)) && (FileUtil.getFileSize(cachePath) > 0L)) {
            thumbPath = cachePath;
          }
        }
        else if (MessageItem.isVideoMessage(paramInt))
        {
          cachePath = FileCacheManager2.getInstance().getImageCachePath(StringUtil.bytesToString(paramVideoMessage.previewImgUrl), 1, false);
          if ((FileUtil.exists(cachePath)) && (FileUtil.getFileSize(cachePath) > 0L)) {
            thumbPath = cachePath;
          }
        }
      }
      // If the preview file is missing, an existing Glide cache file replaces any thumbnail found
      // above. Here only existence is checked, not size.
      if ((!FileUtil.exists(previewPath)) || (FileUtil.getFileSize(previewPath) <= 0L))
      {
        String glidePath = MessageItem.getPathFromGlideCache(StringUtil.decodeBytes(paramVideoMessage.previewImgUrl));
        if (FileUtil.exists(glidePath)) {
          thumbPath = glidePath;
        }
      }
      arrayOfString[0] = videoPath;
      arrayOfString[1] = thumbPath;
    }
    catch (Throwable paramThrowable)
    {
      Logger3.v(TAG, "getVideoMsgLocalPath contentType: ", paramInt, paramThrowable);
    }
    return arrayOfString;
  }
  
  // paramInt == 1 hands the list to forwardMessageList before paramIntent is checked, so that path
  // runs even with a null intent. paramBoolean selects merge-forward, which sends the items
  // combined into one message.
  public static boolean forwardMessages(Activity activity, Intent paramIntent, List<MessageItem> paramList, boolean paramBoolean, int paramInt)
  {
    boolean bool2 = true;
    if (paramInt == 1) {
      return forwardMessageList(activity, paramIntent, paramList, paramBoolean);
    }
    if (paramIntent == null)
    {
      Logger3.v(TAG, "forwardMessage", null);
      return false;
    }
    SendOptions sendOptions = buildSendExtraInfo(paramIntent);
    IContactItem[] selectedItems = ContactChooseService.get().getSelectedResultFromIntent(paramIntent);
    long l1 = paramIntent.getLongExtra("extra_key_extra_data_long1", 0L);
    long l2 = paramIntent.getLongExtra("extra_key_extra_data_long2", 0L);
    String str = paramIntent.getStringExtra("extra_key_extra_data_str");
    Bundle localBundle = paramIntent.getBundleExtra("select_extra_key_key_saved_data");
    // -1 means no sub-index was saved; it is passed on unchanged to the single-item and by-id
    // forwards.
    long l3 = localBundle != null ? localBundle.getLong("select_extra_key_select_sub_index", -1L) : -1L;
    int intValue;
    // A missing or non-numeric string gives 0, so "12" becomes 12 and "abc" becomes 0.
    if ((str != null) && (StringUtil.isNumeric(str))) {
      intValue = Integer.valueOf(str);
    } else {
      intValue = 0;
    }
    List<User> userList = new ArrayList<>(selectedItems.length);
    int length = selectedItems.length;
    List<MessageItem> list = paramList;
    boolean bool1 = false;
    // Conversation entries (type 3) are forwarded one by one as they are met. Users (type 1) are
    // only collected here and forwarded together after the loop. Other types are ignored.
    for (int i = 0; i < length; i++)
    {
      IContactItem localIContactItem = selectedItems[i];
      int type = localIContactItem.getType();
      if (type != 1)
      {
        if (type == 3)
        {
          if (!isMessageSendValid(activity, localIContactItem.getItemId())) {
            // Returns at the first invalid conversation, even if earlier conversations in the
            // array were already forwarded.
            return false;
          }
          // With no ids in the intent and no items, this falls back to the image last recorded by
          // showImageMessage.
          if ((l1 == 0L) && (l2 == 0L) && (WwUtil.isCollectionEmpty(list)) && (ChatBriefHelper.get().getSelectedImageItem() != null))
          {
            list = new ArrayList<>();
            list.add((MessageItem)ChatBriefHelper.get().getSelectedImageItem());
          }
          if (WwUtil.isCollectionEmpty(list))
          {
            // An empty list means forwarding by the ids and index taken from the intent extras.
            bool1 = getInstance().forwardMessageItem(activity, localIContactItem.getItemId(), l1, l2, intValue, l3, sendOptions);
          }
          else if (paramBoolean)
          {
            bool1 = getInstance().mergeForwardToConversation(activity, localIContactItem.getItemId(), list, sendOptions);
          }
          else if (list.size() == 1)
          {
            ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(localIContactItem.getItemId());
            if (FeatureFlags2.isEnabled()) {
              // The current bool1 is passed in, so the result already reached for earlier
              // conversations carries into this call.
              bool1 = getInstance().forwardMessagesWithConfirm(activity, list, conversation, localIContactItem, bool1, l3, sendOptions);
            } else {
              bool1 = getInstance().forwardItemToConversation(activity, localIContactItem.getItemId(), list.get(0), l3, sendOptions);
            }
          }
          else
          {
            ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(localIContactItem.getItemId());
            if (FeatureFlags2.isEnabled())
            {
              bool1 = getInstance().forwardMessagesWithConfirm(activity, list, conversation, localIContactItem, bool1, -1L, sendOptions);
            }
            else
            {
              // The typed text is sent once after the items, not with each of them
              WwRichmessageBase.RichMessage localRichMessage = sendOptions.getRichMessage();
              sendOptions.setRichMessage(null);
              // bool1 becomes true once any item is forwarded to any conversation, and stays true
              // after later failures.
              for (MessageItem messageItem : list)
              {
                if ((!getInstance().forwardItem(activity, localIContactItem.getItemId(), messageItem, sendOptions)) && (!bool1))
                {
                  bool1 = false;
                  continue;
                }
                bool1 = true;
              }
              if (localRichMessage != null) {
                sendTextualMessage(localIContactItem.getItemId(), localRichMessage, sendOptions, null);
              }
            }
          }
        }
      }
      else
      {
        userList.add(localIContactItem.getUser());
      }
    }
    if (!userList.isEmpty())
    {
      User[] users = userList.toArray(new User[userList.size()]);
      if (WwUtil.isCollectionEmpty(list))
      {
        if ((!bool1) && (!getInstance().forwardMessageToUsers(activity, users, l1, l2, intValue, l3, sendOptions))) {
          bool2 = false;
        }
      }
      else
      {
        if (!paramBoolean) {
          // Plain forwarding to users returns its own result, ignoring what the conversation
          // forwards returned.
          return getInstance().forwardMessage(activity, users, list, sendOptions);
        }
        if ((!bool1) && (!getInstance().mergeForwardMessage(activity, users, list, sendOptions))) {
          bool2 = false;
        }
      }
      // When users were selected, the result is false only if a user forward was attempted and
      // failed.
      bool1 = bool2;
    }
    return bool1;
  }
  
  // Only image items whose entity is a FileMessage are opened. Returns false otherwise.
  public static boolean showImageMessage(Context paramContext, MessageItem paramMessageItem1, MessageItem paramMessageItem2)
  {
    if ((paramMessageItem2 instanceof ImageMessageItem))
    {
      MessageNano localObject = paramMessageItem2.getMessageEntity();
      if ((localObject instanceof WwRichmessage.FileMessage))
      {
        WwRichmessage.FileMessage fileMessage = (WwRichmessage.FileMessage)localObject;
        // Recorded so forwardMessages can fall back to this image when it is given neither ids nor
        // items.
        ChatBriefHelper.get().setSelectedImageItem(paramMessageItem2);
        Intent intent = MessageHelper.get().obtainIntent_ShowImageByImageFileId2(StringUtil2.fromBytes(fileMessage.fileId), StringUtil2.fromBytes(fileMessage.midThumbnailFileId), StringUtil2.fromBytes(fileMessage.thumbnailFileId), fileMessage.size, MessageHelper.get().getFileEncryptSize(fileMessage), fileMessage.aesKey, fileMessage.isHd, 0L, 0L, 0, 7, fileMessage.encryptKey, fileMessage.randomKey, fileMessage.sessionId, fileMessage.md5, paramMessageItem2.getContentType(), false, StringUtil2.fromBytes(fileMessage.url));
        MultipleMessageItem multipleItem;
        if ((paramMessageItem1 instanceof MultipleMessageItem)) {
          multipleItem = (MultipleMessageItem)paramMessageItem1;
        } else {
          multipleItem = null;
        }
        if (multipleItem != null)
        {
          ForwardMessageProto.ForwardMessages forwardMessages = multipleItem.getMessageEntity();
          if (forwardMessages != null)
          {
            // Inside a merged message, the ids of all child items are passed so the image viewer
            // can page through them.
            ArrayList<Long> localArrayList = new ArrayList<>();
            for (MessageItem item : multipleItem.getMessageItemList()) {
              localArrayList.add(item.getId());
            }
            MessageHelper.get().globalUpdateImageDataList(localArrayList, WwUtil.arrayToList(forwardMessages.messages), 7);
          }
        }
        WwUtil.startActivitySimple(paramContext, intent);
        return true;
      }
    }
    return false;
  }
  
  // false for a null message or an unknown conversation. true only means the message was handed to
  // sendMessage, not that it was delivered.
  public static boolean sendTextualMessage(long paramLong, WwRichmessageBase.RichMessage paramRichMessage, SendOptions paramSendOptions, ISendMessageCallback paramISendMessageCallback)
  {
    if (paramRichMessage == null) {
      return false;
    }
    ConversationItem localConversationItem = ConversationEngine.getInstance().getConversationItem(paramLong);
    if (localConversationItem == null)
    {
      Logger3.v(TAG, "sendTextualMessage", "conversation is nul");
      return false;
    }
    Message message = buildTextualMessage(paramRichMessage, paramSendOptions);
    if (message == null) {
      return false;
    }
    sendMessage(localConversationItem.getConversation(), message, paramSendOptions, paramISendMessageCallback);
    return true;
  }
  
  // Deep copy made by serializing and re-parsing the message. Returns null if that fails.
  public static WwMessage.Message copyMessage(WwMessage.Message paramMessage)
  {
    try
    {
      return WwMessage.Message.parseFrom(MessageNano.toByteArray(paramMessage));
    }
    catch (Throwable paramThrowable)
    {
      Logger3.log(TAG, paramThrowable.toString());
      return null;
    }
  }
  
  public static boolean sendTextWithMeeting(long conversationId, CharSequence text, boolean fromUser, WwMessage.ExtraMeetingMsg meeting, Callback3<Integer> callback)
  {
    Logger3.d(TAG, "doSendTextualMessage", conversationId);
    // Blank or whitespace-only text is rejected only when a callback is given, and the callback
    // receives -1. With a null callback the text is passed on to sendTextContent.
    if ((TextUtils.isEmpty(StringUtil.trim(text))) && (callback != null))
    {
      callback.call(-1);
      return false;
    }
    SendOptions sendOptions = new SendOptions();
    if (meeting != null)
    {
      sendOptions.setHasMeeting(true);
      sendOptions.setMeetingMsg(meeting);
    }
    return sendTextContent(conversationId, text, fromUser, sendOptions);
  }

  public interface SendResultCallback
  {
    void onComplete(boolean b, Message message);
  }
}
