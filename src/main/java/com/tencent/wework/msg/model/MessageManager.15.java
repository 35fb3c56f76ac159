package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.IBurnMessagesCallback;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonMapCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.IRevokeMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import unnamed.AppBridge;
import unnamed.ColorRes10;
import unnamed.DepartmentCache;
import unnamed.DialogHelper;
import unnamed.FileCacheManager;
import unnamed.Logger3;
import unnamed.MessageDelegate;
import unnamed.MessageLoadCallback;
import unnamed.Pair2;
import unnamed.SendCallback;
import unnamed.SendErrorTips;
import unnamed.SendOptions;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
  public static String TAG = "MessageManager";

  public static MessageManager instance;

  public static String currentKey = "";

  public static int unreadCount = 0;

  public static HashSet<String> pendingKeys = null;

  /**
   * Resolved once, when the class is initialised. It does not follow later resource or locale
   * changes.
   */
  public static String defaultTitle = WwUtil.getString(StringRes10.defaultTitleText);

  public static boolean forwardEnabled = true;

  public HashMap<MessageID, Object> messageExtras;

  public Pair2<ConversationID, MessageItem> conversationItem;

  public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;

  /**
   * Callbacks are held weakly, so this map alone does not keep a sender's callback alive. An entry
   * can yield null once the callback is otherwise unreachable.
   */
  public HashMap<MessageID, WeakReference<ISendMessageCallback>> sendCallbacks;

  public DepartmentCache<TransferProgress> fileUploadTracker = null;

  public Message pendingMessage = null;

  public long lastMarkTime = Long.MIN_VALUE;

  /**
   * Keyed by each item's hashCode, so two items with equal hash codes overwrite each other.
   */
  public SparseArray<MessageItem> itemCache = new SparseArray<MessageItem>();

  public final String[] configPackages = {"com.wework.config"};

  public final int mode;

  public Map<Long, Boolean> conversationFlags;

  /**
   * Emits exactly one Boolean and then completes on every path. It emits true only when the
   * service reports the file as expired and the message still can't be used locally. The expired
   * path answers from the service callback, not on the subscribing thread.
   */
  public static Observable<Boolean> observeFileExpired(final MessageItem messageItem) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(final Subscriber<? super Boolean> subscriber) {
        // A null item, or an item without a message, counts as not expired.
        MessageBaseItem baseItem = messageItem;
        final Message info = baseItem != null ? baseItem.getMessage() : null;
        if (info == null) {
          subscriber.onNext(Boolean.FALSE);
          subscriber.onCompleted();
          return;
        }
        // Only file, image and video messages can expire; every other content type emits false
        // without asking the service.
        if (!MessageItem.isFileMessage(info.getInfo().contentType)
            && !MessageItem.isImageMessage(info.getInfo())
            && !MessageItem.isVideoMessage(info.getInfo().contentType)) {
          subscriber.onNext(Boolean.FALSE);
          subscriber.onCompleted();
          return;
        }
        // The service is queried only when the message is neither a usable file nor a valid video.
        // Otherwise the code falls through to emit false.
        if (!MessageManager.isUsableFileMessage(info) && !MessageManager.isValidVideoMessage(info)) {
          String fileId;
          String imageFileId;
          boolean isImage;
          String thumbnailFileId;
          String midThumbnailFileId;
          boolean isVideo;
          if (MessageItem.isFileMessage(info.getInfo().contentType)) {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(info.getInfo());
            // For content type 102 the url field is used as the id instead of fileId. A message
            // that fails to parse gives an empty id.
            fileId = fileMessage != null
                ? (102 == info.getInfo().contentType ? StringUtil.toStringOrEmpty(fileMessage.url) : StringUtil.toStringOrEmpty(fileMessage.fileId))
                : "";
            imageFileId = "";
            midThumbnailFileId = "";
            thumbnailFileId = "";
            isVideo = false;
            isImage = false;
          } else if (MessageItem.isImageMessage(info.getInfo())) {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(info.getInfo());
            // An image that fails to parse leaves all three ids empty and isImage false. It is
            // then checked through the single, empty file id.
            if (fileMessage != null) {
              imageFileId = StringUtil.toStringOrEmpty(fileMessage.fileId);
              midThumbnailFileId = StringUtil.toStringOrEmpty(fileMessage.midThumbnailFileId);
              thumbnailFileId = StringUtil.toStringOrEmpty(fileMessage.thumbnailFileId);
              int contentType = info.getInfo().contentType;
              isImage = true;
            } else {
              thumbnailFileId = "";
              imageFileId = "";
              midThumbnailFileId = "";
              isImage = false;
            }
            isVideo = false;
            fileId = "";
          } else {
            WwRichmessage.VideoMessage videoMessage;
            // A video that fails to parse is checked with an empty id and isVideo false. Usability
            // then falls back to the file test.
            if (MessageItem.isVideoMessage(info.getInfo().contentType)
                && (videoMessage = MessageItem.parseAsVideoMessage(info.getInfo())) != null) {
              fileId = StringUtil.toStringOrEmpty(videoMessage.videoId);
              imageFileId = "";
              midThumbnailFileId = "";
              thumbnailFileId = "";
              isVideo = true;
            } else {
              fileId = "";
              imageFileId = "";
              midThumbnailFileId = "";
              thumbnailFileId = "";
              isVideo = false;
            }
            isImage = false;
          }
          // Both arrays are built, but only one is passed, chosen by isImage.
          String[] fileIds = {fileId};
          String[] imageFileIds = {imageFileId, midThumbnailFileId, thumbnailFileId};
          ConversationService service = ConversationService.getService();

          final String finalFileId = fileId;
          final boolean finalIsVideo = isVideo;
          final boolean finalIsImage = isImage;
          final String finalImageFileId = imageFileId;
          final String finalMidThumbnailFileId = midThumbnailFileId;
          final String finalThumbnailFileId = thumbnailFileId;

          // images are checked by their three file ids, files and videos by one
          service.CheckFileExpired(
              isImage ? imageFileIds : fileIds,
              true,
              new ICommonMapCallback() {
                @Override
                public void onResult(int errcode, HashMap statuses) {
                  // An id missing from the status map counts as not expired.
                  Boolean isExpiredFlag = (Boolean) statuses.get(finalFileId);
                  boolean isExpired = isExpiredFlag != null ? isExpiredFlag.booleanValue() : false;
                  // Usability is tested again when the result arrives, so a message that became
                  // usable meanwhile is not reported as expired.
                  boolean isUsable = finalIsVideo
                      ? MessageManager.isValidVideoMessage(info)
                      : MessageManager.isUsableFileMessage(info);
                  // Images are judged from the statuses of all three ids by sendExternalMessage.
                  // The single-id lookup above only applies to files and videos.
                  boolean shouldExpire = finalIsImage
                      ? MessageManager.sendExternalMessage(finalImageFileId, finalMidThumbnailFileId, finalThumbnailFileId, statuses, info.getInfo().contentType)
                      : isExpired;
                  if (shouldExpire && !isUsable) {
                    subscriber.onNext(Boolean.TRUE);
                  } else {
                    subscriber.onNext(Boolean.FALSE);
                  }
                  subscriber.onCompleted();
                }
              }
          );
          return;
        }
        // Locally usable files and videos are never sent to the service.
        subscriber.onNext(Boolean.FALSE);
        subscriber.onCompleted();
      }
    });
  }

  public static void showNoticeDialog(Context context) {
    DialogHelper.showAlert(context, null, WwUtil.getString(StringRes10.noticeDialogMessage), WwUtil.getString(StringRes10.dialogConfirmText), null);
  }

  public static Message createMergedMessage(List<MessageItem> messages, String title) {
    return createMergedMessageAt(messages, title, 0L);
  }

  public static String getCurrentKey() {
    return currentKey;
  }

  public static boolean hasMessages(Collection<MessageItem> items) {
    return countForwardable(items) > 0;
  }

  public static void showWarningDialog(Context context) {
    DialogHelper.showAlert(context, null, WwUtil.getString(StringRes10.warningDialogMessage), WwUtil.getString(StringRes10.dialogConfirmText), null);
  }

  public static Message createMergedMessageAt(List<MessageItem> messages, String title, long time) {
    return createMergedMessageWithExtra(messages, title, time, null);
  }

  public static int getUnreadCount() {
    return unreadCount;
  }

  /**
   * forwardEnabled gates every type, so when it is false nothing is forwardable.
   */
  public static boolean canForwardType(int i) {
    return forwardEnabled && MessageItem.isForwardMessage(i);
  }

  /**
   * Any Throwable from showing the toast is swallowed, so this call never throws.
   */
  public static void showNoticeToast(Context context) {
    try {
      ToastUtil.showResToast(StringRes10.noticeToastMessage);
    } catch (Throwable e) {
    }
  }

  public static ISendMessageCallback getSendCallbackProxy(MessageManager manager) {
    return manager.sendCallbackProxy;
  }

  public static HashMap getSendCallbacks(MessageManager manager) {
    return manager.sendCallbacks;
  }

  public static boolean hasMessageInfo(Message message) {
    return message != null && message.getInfo() != null;
  }

  // files under 28 MB without flag bit 1 get type 7, the others type 8
  public static int getFileSendType(WwRichmessage.FileMessage fileMessage) {
    return fileMessage.size < 29360128L && !WwUtil.hasFlag(fileMessage.flags, 1) ? 7 : 8;
  }

  public static void requestRestoreFile(MessageManager manager, String key) {
    manager.restoreFile(key);
  }

  public static void sendForwardMessages(ForwardMessageProto.ForwardMessages pb, int targetConversationId) {
    expandForwardMessages(pb, targetConversationId, targetConversationId);
  }

  public static void sendBatchItems(MessageManager manager, ConversationItem conversationItem, int start, int count, Message[] messages, MessageLoadCallback loadCallback, Object callbackData, long startMessageId, long endMessageId) {
    manager.handleLoadedMessages(conversationItem, start, count, messages, loadCallback, callbackData, startMessageId, endMessageId);
  }

  public static void sendItemBatch(MessageManager manager, ConversationItem conversationItem, long startMessageId, long conversationId, int batchSize, MessageLoadCallback loadCallback, Object callbackData) {
    manager.loadNewerMessages(conversationItem, startMessageId, conversationId, batchSize, loadCallback, callbackData);
  }

  public static void removeMessage(MessageManager manager, long conversationId, int subId) {
    manager.notifyMessageForward(conversationId, subId);
  }

  /**
   * message and options go to SingleSendCallback, while messageToSend is the one handed to
   * SendMessage.
   */
  public static void sendMessageChecked(Conversation conversation, ISendMessageCallback callback, Message message, SendOptions options,
      ISendMessageCallback resultCallback, Message messageToSend) {
    getConversationService2().SendMessage(conversation, messageToSend, new SingleSendCallback(callback, message, conversation, options, resultCallback));
  }

  public static void resetExtras(MessageManager manager, long id, long itemIdentifier, int subId) {
    manager.notifyMessageResend(id, itemIdentifier, subId);
  }

  /**
   * messageToSend is what goes out, while the sensitive-word check and the log in onBeforeNet use
   * message. Callers may pass two different objects.
   */
  public static void doSendMessage(final Conversation conversation, final ISendMessageCallback callback, final Message message, Message messageToSend) {
    getConversationService2().SendMessage(conversation, messageToSend, new ILocalSendMessageCallback() {
      @Override
      public void onProgress(Message progressMessage, long uploaded, long total) {
        ISendMessageCallback sendCallback = callback;
        if (sendCallback != null) {
          sendCallback.onProgress(progressMessage, uploaded, total);
        }
      }

      @Override
      public void onBeforeNet(final int errcode, final Conversation netConversation, Message netMessage, final CommonNativeCallback nativeCallback) {
        Logger3.info(MessageManager.getTag(), "onBeforeNet, errorCode: " + errcode + ", message: " + String.valueOf(message));
        // Every branch below answers nativeCallback exactly once. A branch that returned without
        // calling it would leave the native send waiting.
        MessageManager.getConversationService().CheckMessageMatchSensitiveWords(message.getInfo(), new ICommonBooleanCallback() {
          @Override
          public void onResult(boolean matched) {
            Logger3.info(MessageManager.getTag(), "checkMessageMatchSensitiveWords : ", matched, " callback null ? ", nativeCallback == null);
            if (matched) {
              // A matched message is answered with 1. After a 500 delay a local message is added
              // to the conversation.
              nativeCallback.callBack(1, null);
              ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                  MessageManager.getConversationService().addLocalMessage(conversation, MessageManager.createNewMessage());
                }
              }, 500L);
            } else {
              // checkLocalMessageRule is evaluated anew for each test. Result 1 adds an empty
              // local message and result 2 adds a text template; both answer 1.
              if (AppBridge.getInstance().checkLocalMessageRule(netConversation, 2) == 1) {
                MessageManager.getConversationService().addLocalMessage(conversation, MessageManager.createEmptyMessage());
                nativeCallback.callBack(1, null);
                return;
              }
              if (AppBridge.getInstance().checkLocalMessageRule(netConversation, 2) == 2) {
                MessageManager.getConversationService().addLocalMessage(conversation, MessageManager.createTextTemplate());
                nativeCallback.callBack(1, null);
                return;
              }
              // With no match and no local rule hit, the native side receives the errcode it
              // passed in.
              nativeCallback.callBack(errcode, null);
            }
          }
        });
      }

      @Override
      public void onResult(int errcode, Conversation resultConversation, Message resultMessage) {
        Logger3.info(MessageManager.getTag(), "doSendMessage()->onResult:"
            , errcode
            , "ConversationID", ConversationID.from(resultConversation)
            , "Message"
        );
        // Any failure in requestInfo is swallowed, so the toasts and the caller's callback still
        // run.
        if (resultMessage != null) {
          try {
            resultMessage.requestInfo();
          } catch (Throwable e) {
          }
        }
        // The blocked or rejected toast is shown before the caller's callback runs.
        if (errcode == 27) {
          ToastUtil.showTextToast(SendErrorTips.getBlockedTip());
        } else if (errcode == 28) {
          ToastUtil.showTextToast(SendErrorTips.getRejectedTip());
        }

        ISendMessageCallback sendCallback = callback;
        if (sendCallback != null) {
          sendCallback.onResult(errcode, resultConversation, resultMessage);
        }

        // counts messages sent to the customer-service account
        if (resultConversation != null && resultConversation.getInfo() != null
            && resultConversation.getInfo().remoteId == 1688850522843493L) {
          SS.reportCount(SS.EmCountReportItem.KEFUMSG_VID, 1);
        }
        // Runs last, after the caller's callback and the count report, for every errcode.
        MessageManager.onSendResult(errcode);
      }
    });
  }

  public static void dispatchMessageUpdate(MessageManager manager, Message message) {
    manager.onMessageUpdated(message);
  }

  /**
   * count only sizes the array for toArray. If it is smaller than messages.size() a new array is
   * allocated; if larger, the slots past the list stay null.
   */
  public static void sendMessagesSerial(Conversation conversation, int count, ISendMessageCallback callback, List messages) {
    getConversationService2().SendMessagesSerial(conversation, (Message[]) messages.toArray(new Message[count]),
        new BatchSendCallback(callback, conversation));
  }

  public static void downloadFile(WwRichmessage.FileMessage fileMsg, String path) {
    FileDownloadEngine.download(StringUtil.toUtf8String(fileMsg.fileId), StringUtil.toUtf8String(fileMsg.fileName), path);
  }

  public static void expireMessage(MessageManager manager, Message msg, String key) {
    manager.onMessageKeyExpired(msg, key);
  }

  /**
   * Sends one message through the serial API, with the same callback split as sendMessageChecked.
   */
  public static void sendMessageSerial(Conversation conversation, ISendMessageCallback callback, Message message, SendOptions options,
      ISendMessageCallback resultCallback, Message messageToSend) {
    getConversationService2().SendMessagesSerial(conversation, new Message[]{messageToSend},
        new SerialSendCallback(callback, message, conversation, options, resultCallback));
  }

  public static String getTag() {
    return TAG;
  }

  public static void setCurrentKey(String key) {
    currentKey = key;
  }

  public static void requestFileExpiryCheck(Message info, Conversation conversation, SendOptions options, SendResultCallback callback) {
    checkFileExpiry(info, conversation, options, callback);
  }

  public static WwRichmessageBase.RichMessage toRichMessage(CharSequence text) {
    return createRichMessage(text, null);
  }

  public static void notifyConversationMessages(Collection conversationMessages, SendCallback sendCallback) {
    callbackConversationMessages(conversationMessages, sendCallback);
  }

  public static void onSendResult(int result) {
    notifySendResult(result);
  }

  public static void saveFileToCache(WwRichmessage.FileMessage fileMsg, String path) {
    FileCacheManager.getInstance().cacheImageFiles(path, StringUtil.toUtf8String(fileMsg.fileId), StringUtil.toUtf8String(fileMsg.midThumbnailFileId),
        StringUtil.toUtf8String(fileMsg.thumbnailFileId));
  }

  public static void requestClearOriginFileId(Message info, boolean decrypt, SendResultCallback callback) {
    clearOriginFileId(info, decrypt, callback);
  }

  /**
   * Both callers of getMessageItemBySub pass the conversation's local id first and the message's
   * local id second.
   */
  public MessageItem getMessageItem(long conversationId, long messageId) {
    return getMessageItemBySub(conversationId, messageId, 0);
  }

  public boolean mergeForwardMessage(final Activity activity, final User[] members, final List<MessageItem> messages, final SendOptions sendOptions) {
    if (members == null) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
      @Override
      public void onResult(int errcode, Conversation conversation, String err) {
        Logger3.info(MessageManager.getTag(), "mergeForwardMessage", "onResult", errcode);

        // errcode 6 is handled like 0, provided a conversation with info came back. Any other
        // outcome goes to handleCreateError.
        boolean ignoreError = errcode == 0 || errcode == 6;

        if (ignoreError && conversation != null && conversation.getInfo() != null) {
          MessageManager.this.forwardMergeToConversation(activity, conversation.getInfo().id, messages, sendOptions);
        } else {
          ConversationEngine.handleCreateError(activity, errcode, err, Boolean.TRUE, members);
        }
      }
    });
    // true only means the create request was issued. The forward itself happens later in the
    // callback. false is returned only for a null member array.
    return true;
  }

  public MessageItem getMessageItemBySub(long messageId, long conversationId, int msgType) {
    return getMessageItemInternal(messageId, 0L, conversationId, msgType);
  }

  public void startReadBurn(Message message, int burnType, ICommonResultCallback callback) {
    getConversationService2().NewReadBurnMessage(message, burnType, callback);
  }

  public final boolean sendFileMessageWithOptions(long conversationId, WwRichmessage.FileMessage fileMessage, int contentType, SendOptions options, ISendMessageCallback callback) {
    return sendFileMessage(conversationId, fileMessage, contentType, 0, options, callback);
  }

  public final boolean sendFileMessageDefault(long conversationId, WwRichmessage.FileMessage fileMessage, int contentType, ISendMessageCallback callback) {
    return sendFileMessage(conversationId, fileMessage, contentType, 0, null, callback);
  }

  /**
   * Calling this with a null item, or a conversationItem without a conversation, throws. It is
   * true only for a non-SaaS message in a SaaS conversation.
   */
  public final boolean isSaasMismatch(MessageItem item, ConversationItem conversationItem) {
    return item.getMessage() != null && !item.getMessage().isSaasMessage() && conversationItem.getConversation().isSaasConversation();
  }

  public boolean forwardItem(Activity activity, long conversationId, MessageItem msgItem, SendOptions forwardOptions) {
    return forwardItemToConversation(activity, conversationId, msgItem, -1L, forwardOptions);
  }

  /**
   * Maps 35, 38, 601, 31 and 33 to 13, and 45 to 2. It maps 80, 533, 37, 63, 64 and 32 to 0. Every
   * other code is returned unchanged.
   */
  public final int mapErrorCode(int code) {
    if (code != 35) {
      if (code == 45) {
        code = 2;
        return code;
      }
      if (code == 80 || code == 533) {
        code = 0;
        return code;
      }
      if (code != 601) {
        if (code == 37) {
          code = 0;
          return code;
        }
        if (code != 38) {
          if (code == 63 || code == 64) {
            code = 0;
            return code;
          }
          switch (code) {
            case 31:
            case 33:
              break;
            case 32:
              code = 0;
              return code;
            default:
              return code;
          }
        }
      }
    }
    code = 13;
    return code;
  }

  /**
   * A null item stores nothing and returns 0. Otherwise the item's hashCode is both the key and
   * the return value, for later lookup with getCachedItem.
   */
  public int cacheItem(MessageItem item) {
    int hashCode;
    if (item != null) {
      SparseArray<MessageItem> cache = itemCache;
      hashCode = item.hashCode();
      cache.put(hashCode, item);
    } else {
      hashCode = 0;
    }
    return hashCode;
  }

  public boolean forwardMessageToUsers(final Activity activity, final User[] members, final long conversationId, final long id, final int subId, final long targetConversationId, final SendOptions forwardOptions) {
    if (members == null) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
      @Override
      public void onResult(int errcode, Conversation conversation, String s) {
        Logger3.info(MessageManager.getTag(), "forwardMessage", errcode, "member count", ConversationItem.getMemberCount(conversation), "errMsg", s);

        // Same rule as in mergeForwardMessage: 0 or 6 with a usable conversation forwards,
        // anything else reports the create error.
        boolean ignoreError = errcode == 0 || errcode == 6;

        if (ignoreError && conversation != null && conversation.getInfo() != null) {
          MessageManager.this.forwardMessageItem(activity, conversation.getInfo().id, conversationId, id, subId, targetConversationId, forwardOptions);
        } else {
          ConversationEngine.handleCreateError(activity, errcode, s, Boolean.TRUE, members);
        }
      }
    });
    return true;
  }

  public boolean forwardItemToUsers(Activity activity, User[] recepients, final MessageItem item) {
    return forwardItemWithOp(activity, recepients, item, null);
  }

  public boolean forwardItemWithOp(Activity activity, User[] recepients, final MessageItem item, SendOptions forwardOptions) {
    return forwardItemToMembers(activity, recepients, item, forwardOptions, null);
  }

  /**
   * True when any message for the conversation is currently loaded, since it only counts the list
   * from getLoadedMessages.
   */
  public boolean hasUnread(long conversationId) {
    return countMessages(conversationId) > 0;
  }

  public boolean forwardItemToConversation(Context context, long conversationId, MessageItem srcMessage, long targetConversationId, SendOptions opt) {
    return forwardMessage(context, conversationId, srcMessage, targetConversationId, opt, null);
  }

  public boolean forwardItemToMembers(final Context ctx, final User[] members, final MessageItem msgItem, final SendOptions forwardOptions, final ISendMessageCallback sndCallback) {
    if (members == null) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
      @Override
      public void onResult(int errcode, Conversation conversation, String errMsg) {
        Logger3.info(MessageManager.getTag(), "forwardMessage", errcode, "member count", ConversationItem.getMemberCount(conversation), "errMsg", errMsg);

        boolean ignoreError = errcode == 0 || errcode == 6;

        if (ignoreError && conversation != null && conversation.getInfo() != null) {
          MessageManager.this.forwardMessage(ctx, conversation.getInfo().id, msgItem, -1L, forwardOptions, sndCallback);
        } else {
          // The failure toast appears only when handleCreateError returns true.
          if (ConversationEngine.handleCreateError(ctx, errcode, errMsg, Boolean.TRUE, members)) {
            ToastUtil.showResToast(StringRes10.forwardFailedToast);
          }
        }
      }
    });
    return true;
  }

  @Override
  public MessageItem findMessageItem(MessageID id) {
    // A null id gives null. Otherwise the id's conversation local id, local id and sub id are
    // passed on.
    return id != null ? getMessageItemBySub(id.getConversationLocalId(), id.getLocalId(), id.getSubId()) : null;
  }

  /**
   * Deletes the single item through deleteMessageItems, with no result callback.
   */
  public boolean sendItemInConversation(final Context context, final ConversationItem conversationItem, final MessageItem messageItem) {
    return deleteMessageItems(context, conversationItem, WwUtil.wrapInList(messageItem), null);
  }

  /**
   * Deletes the single message through deleteMessages.
   */
  public boolean sendMessageInConversation(final Context context, final Conversation conversation, final Message message, final ICommonResultCallback iCommonResultCallback) {
    return deleteMessages(context, conversation, WwUtil.wrapInList(message), iCommonResultCallback);
  }

  /**
   * Looks the message up by local id alone; the other part of the id is 0.
   */
  public boolean removeMessageByLocalId(long conversationId, long localId) {
    MessageID messageId = new MessageID(localId, 0);
    return deleteMessage(conversationId, messageId);
  }

  /**
   * Looks the message up by the second id part alone, with the first and last parts 0.
   */
  public boolean removeMessageBySubId(long conversationId, long subId) {
    MessageID messageId = new MessageID(0L, subId, 0);
    return deleteMessage(conversationId, messageId);
  }

  /**
   * The revoke runs on whatever GetMessageWithAppInfo returned, whatever its errcode. The caller's
   * callback may be null and is then skipped.
   */
  public void revokeMessage(Message message, final IRevokeMessageCallback callback) {
    getConversationService2().GetMessageWithAppInfo(message, new IPickMessageCallback() {
      @Override
      public void onResult(int errcode, Message pickedMessage) {
        Logger3.debug(MessageManager.getTag(), "doRevoke()-->GetMessageWithAppInfo():", errcode,
            pickedMessage != null && pickedMessage.getInfo() != null ? StringUtil.toUtf8String(pickedMessage.getInfo().appinfo)
            : "null");
        MessageManager.getConversationService().RevokeMessage(pickedMessage, new IRevokeMessageCallback() {
          @Override
          public void onResult(int result, Message revokedMessage) {
            Logger3.info(MessageManager.getTag(), "doRevoke", "onResult", result, MessageItem.getMessageId(revokedMessage));
            IRevokeMessageCallback revokeCallback = callback;
            if (revokeCallback != null) {
              revokeCallback.onResult(result, revokedMessage);
            }
          }
        });
      }
    });
  }

  public int countMessages(long id) {
    return WwUtil.getCollectionSize(getLoadedMessages(id));
  }

  @Override
  public void onTPFEvent(TpfEvent event) {
    TpfEventDispatcher.onTPFEvent(this, event);
  }

  /**
   * Returns null for a key that was never cached.
   */
  public MessageItem getCachedItem(int id) {
    return this.itemCache.get(id);
  }

  /**
   * Created lazily as an empty pair, so callers never receive null.
   */
  public final Pair2<ConversationID, MessageItem> getItemMap() {
    if (conversationItem == null) {
      conversationItem = new Pair2<ConversationID, MessageItem>(null, null);
    }
    return conversationItem;
  }

  public boolean sendText(long conversationId, String text) {
    return sendTextWithType(conversationId, text, 0);
  }

  public boolean sendTextWithType(long conversationId, String text, int type) {
    return sendTextWithCallback(conversationId, text, type, null);
  }

  @Override
  public boolean useNewMode() {
    return TpfEventDispatcher.useNewMode(this);
  }

  public List<MessageItem> getMessageList2(long conversationId) {
    return getMessageItems(conversationId, 0L, false);
  }

  /**
   * conversationId is captured for the delayed run, and markRead uses it once the delay has
   * passed.
   */
  public void markReadDelay(final long conversationId, int delay) {
    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        Logger3.info(MessageManager.getTag(), "markReadDelay");
        MessageManager.this.markRead(conversationId);
      }
    }, delay);
  }

  public boolean sendTextWithCallback(long conversationId, String text, int type, ISendMessageCallback callback) {
    return sendTextMessage(conversationId, text, type, 0, null, callback);
  }

  public boolean sendTextWithOptions(long conversationId, String text, SendOptions options) {
    return sendTextMessage(conversationId, text, 0, 0, options, null);
  }

  public boolean forwardMergeToConversation(Activity activity, long conversationId, List<MessageItem> messages, SendOptions forwardOptions) {
    return forwardMergedMessage(activity, conversationId, messages, true, null, forwardOptions);
  }

  public void clearBurnMessages(long conversationId, IBurnMessagesCallback callback) {
  }

  public interface EmojiCallback {
    void onEmojiInfo(EmojiInfo emojiInfo);

    void onText(String str, int i, int i2);
  }

  /**
   * Link span for an apply entry. A click opens the apply dialog for applyId.
   */
  public static class MessageApplySpan extends ClickableSpan {
    public long applyId;
    public Context context;
    public String text;

    public MessageApplySpan(String text, long applyId, Context context) {
      this.applyId = applyId;
      this.context = context;
      this.text = text;
    }

    @Override
    public void onClick(View widget) {
      // Clicks are ignored unless the stored context is an Activity.
      Context ctx = this.context;
      if (ctx != null && ctx instanceof Activity) {
        AppBridge.getInstance().showMessageApplyDialog(this.context, this.applyId);
      }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(WwUtil.getColorFallback(ColorRes10.applyLinkColor));
      // Drawn in the apply link colour with no underline, whatever the surrounding text style.
      ds.setUnderlineText(false);
    }
  }

  public interface SendResultCallback {
    void onResult(boolean result, Message lMessage);
  }

  /**
   * done and total are set by the constructor. progress stays 0 until setProgress, and is never
   * worked out from done and total here.
   */
  public static class TransferProgress {
    public float progress = 0.0F;
    public long localId;
    public long done;
    public long total;

    public TransferProgress(long localId, long done, long total) {
      this.localId = localId;
      this.done = done;
      this.total = total;
    }

    public long getTotal() {
      return this.total;
    }

    public float getProgress() {
      return this.progress;
    }

    public long getLocalId() {
      return this.localId;
    }

    public long getDone() {
      return this.done;
    }

    public void setProgress(float progress) {
      this.progress = progress;
    }

    public void setLocalId(long localId) {
      this.localId = localId;
    }

    public void setDone(long done) {
      this.done = done;
    }

    @Override
    public String toString() {
      // Values appear in the order total, localId, done, progress.
      return StringUtil.joinValues(this.total, this.localId, this.done, this.progress);
    }
  }
}
