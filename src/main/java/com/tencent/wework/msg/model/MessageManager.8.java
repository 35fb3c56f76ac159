package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import com.bumptech.glide.signature.EmptySignature;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageListPicTxtEditHelper;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import unnamed.AccountManager2;
import unnamed.ByteCipher;
import unnamed.EmotionCollectionManager;
import unnamed.EventReportEngine;
import unnamed.FileCacheManager;
import unnamed.FileCacheManager2;
import unnamed.FileCheckUtil;
import unnamed.GlideImageLoader;
import unnamed.Logger3;
import unnamed.MessageDelegate;
import unnamed.PlaceholderSpan;
import unnamed.SendOptions;
import unnamed.StatisticsReporter;
import unnamed.StringRes10;
import unnamed.ToastUtil;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";
    public static MessageManager instance;

    public static void setFileMessageUrl(Message message, final String url) {
        WwRichmessage.FileMessage content = MessageItem.parseAsFileMessage(message.requestInfo());
        // Messages that do not parse as file messages are ignored.
        if (content == null) {
            return;
        }
        downloadFile(content, url);
    }

    public static void updateFileMsgPath(WwRichmessage.FileMessage fileMsg, int type) {
        if (fileMsg == null) {
            return;
        }

        try {
            String path = "";
            //判断type是否是7
            boolean hasUrlError = false;
            // For type 7 the path is rewritten only when the fileId is empty and the url field
            // holds a URL.
            if (type == 7) {
                String fileId = StringUtil.decodeBytes(fileMsg.fileId);
                String url = StringUtil.decodeBytes(fileMsg.url);
                hasUrlError = TextUtils.isEmpty(fileId) && StringUtil.isUrl(url);
            }

            //非图片类型或者图片类型url丢失的情况，重新设置url
            if (type != 7 || hasUrlError) {
                path = getFileMsgLocalPath(fileMsg, type, false);
                if (!TextUtils.isEmpty(path)) {
                    //微信消息url为路径
                    if (!MessageItem.isWechatImage(type) && !MessageItem.isWechatFile(type)) {
                        // WeChat image and file types keep their url field. All other types get
                        // the local path written into it.
                        fileMsg.url = path.getBytes();
                    }
                    if (MessageItem.isImageMessage(type)) {
                        updateFileMessagePath(fileMsg, type, path);
                    }
                }
            }
            Logger3.info(TAG, "updateFileMsgPath path: ", path, " fileMsg.url: ", StringUtil.bytesToString(fileMsg.url),
                    FileUtil.isFileExist(StringUtil.bytesToString(fileMsg.url)), " type: ", type);
        } catch (Throwable t) {
            Logger3.warn(TAG, "updateFileMsgPath contentType: ", type, t);
        }
    }

    public static MessageItem emptyItem = new MessageItem<>();

    /**
     * The instance is created once, on first call; synchronized keeps concurrent first calls from
     * creating two.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public interface SendResultCallback {
        void onComplete(boolean isSuccess, Message msg);
    }

    /**
     * 将图文混排编辑窗口的输入的富文本字符串对象转换为富文本消息对象,使用特殊字符作为消息分割
     */
    public static Message buildPicTxtMessage(ConversationID conversationId, CharSequence edittext, boolean withDelivery) {

        CharSequence editableText = StringUtil.nonNullText(edittext);
        List listPicTxtItems = new ArrayList<>();
        Message messageWrapper = null;
        if (null != conversationId) {
            // Fast path: no image marker and no delivery produce a single text item, with no
            // splitting.
            if (!withDelivery && TextUtils.indexOf(editableText, "\ufff5") < 0) {
                MessageBaseItem textMessage = buildTempMessageItem(conversationId, editableText, false, false);
                if (textMessage != null) {
                    messageWrapper = textMessage.getMessage();
                    listPicTxtItems.add(textMessage);
                }
            } else {
                int end;
                // 按图片标记逐段切分, 每段的文字和图片分别生成消息
                for (; !StringUtil.isEmptyText(editableText); editableText = editableText.subSequence(Math.min(end,
                        editableText.length()), editableText.length())) {
                    int start = TextUtils.indexOf(editableText, "\ufff5");
                    // The close marker is searched from the open marker onward. Math.max keeps the
                    // index at 0 when there is no opener. A lone U+FFF0 without a U+FFF5 before it
                    // therefore gives start -1, and the whole rest is treated as plain text.
                    end = TextUtils.indexOf(editableText, "\ufff0", Math.max(0, start));

                    Logger3.debug(TAG, "buildPicTxtMessage start", start, "end", end);
                    if (start < 0 || end < 0) {
                        start = editableText.length();
                        end = editableText.length();
                    }

                    CharSequence srcText = editableText.subSequence(0, start);

                    MessageBaseItem textMessage = buildTempMessageItem(conversationId, srcText,
                            !(WwUtil.getLastElement(listPicTxtItems) instanceof RichTextMessageItem), !TextUtils.isEmpty(srcText) && start < editableText.length());
                    if (textMessage != null) {
                        listPicTxtItems.add(textMessage);
                        messageWrapper = textMessage.getMessage();
                    }

                    // At least one character must sit between the markers. An empty pair yields
                    // text only and no image item.
                    if (end - start > 1) {
                        start++;
                        String imageJson = TextUtils.substring(editableText, start, end);
                        MessageEditInputDataDefine.MessageEditInputImageBaseData inputImageBaseData = EventReportEngine.getJson().parseObject(imageJson.toString(), MessageEditInputDataDefine.MessageEditInputImageBaseData.class);
                        Logger3.debug(TAG, "buildPicTxtMessage imageJson", imageJson);
                        if (inputImageBaseData != null) {

                            // An item already cached under the segment's hashCode is reused as it
                            // is. The conversation fields are not reassigned for it.
                            MessageBaseItem messageItem = getInstance().getCachedItem(inputImageBaseData.hashCode);
                            Logger3.debug(TAG, "buildPicTxtMessage inputImageBaseData", inputImageBaseData, "copied item", messageItem);
                            if (messageItem != null) {
                                listPicTxtItems.add(messageItem);
                            } else {
                                MessageListPicTxtEditHelper.Companion companion = MessageListPicTxtEditHelper.Companion;
                                MessageListPicTxtEditHelper picTxtEditHelper;
                                EmojiInfo emojiInfo;
                                WwRichmessage.EmotionMessage emotionMessage;
                                // A cached emoji from the current edit helper is tried first. Next
                                // comes a source file with nonzero length. If neither is present,
                                // the image segment is dropped and only the log shows it.
                                if (companion.getCurrent() != null
                                        && (picTxtEditHelper = (MessageListPicTxtEditHelper) companion.getCurrent().get()) != null
                                        && (emojiInfo = picTxtEditHelper.getCachedEmoji(inputImageBaseData.emojiUrl)) != null
                                        && (emotionMessage = EmotionCollectionManager.buildEmotionMessage(emojiInfo)) != null) {
                                    WwMessage.Message info = new WwMessage.Message();
                                    info.contentType = 29;
                                    info.content = MessageNano.toByteArray(emotionMessage);
                                    info.sender = AccountManager2.getCurrentUserId();
                                    info.convType = conversationId.getConvType();
                                    info.conversationId = conversationId.getConversationId();
                                    messageItem = MessageItem.buildTemp(Long.valueOf(conversationId.getLocalId()), info);
                                    messageWrapper = messageItem.getMessage();
                                    listPicTxtItems.add(messageItem);
                                } else if (FileUtil.getFileLength(inputImageBaseData.srcPath) > 0L) {
                                    WwMessage.Message info = MessageManager.buildImageMessage(inputImageBaseData.srcPath, inputImageBaseData.hasSourceImage).getInfo();
                                    info.sender = AccountManager2.getCurrentUserId();
                                    info.convType = conversationId.getConvType();
                                    info.conversationId = conversationId.getConversationId();
                                    messageItem = MessageItem.buildTemp(Long.valueOf(conversationId.getLocalId()), info);
                                    messageWrapper = messageItem.getMessage();
                                    listPicTxtItems.add(messageItem);
                                }
                                Logger3.debug(TAG, "buildPicTxtMessage messageItem", messageItem);
                            }
                        }
                    }
                    // Moves past the closing U+FFF0 so the next slice starts after it. With no
                    // markers, end becomes length + 1, and the Math.min in the loop header clamps
                    // it to length, leaving empty text.
                    end++;
                }
            }
        }

        int itemCount = listPicTxtItems.size();
        // 元素足够时合并为图文混排消息发送
        if (withDelivery ? itemCount > 0 : itemCount > 1) {
            messageWrapper = buildForwardMessageItems(listPicTxtItems, "", 0L, WwUtil.wrapInList(29));
            if (messageWrapper != null) {
                WwMessage.Message info = messageWrapper.getInfo();
                if (info != null) {
                    info.contentType = 123;
                    messageWrapper.setInfo(info);
                }
            }
        }

        return messageWrapper;
    }

    public static boolean sendTextualMessage(long conversationId, CharSequence requestMessage, final boolean needCheckMpLink, SendOptions sendOptions) {
        StatisticsReporter.beginEvent("send_txt_wifi");
        Logger3.info(TAG, "sendTextualMessage", conversationId);
        // Input that is empty after trimming returns false before the timing event is ended.
        requestMessage = StringUtil.trimText(requestMessage);
        if (TextUtils.isEmpty(requestMessage)) {
            return false;
        }

        if (sendOptions == null) {
            sendOptions = new SendOptions();
        }

        WwRichmessageBase.RichMessage richMessage = buildRichMessage(requestMessage, sendOptions);
        if (isEmptyTextualRichmessage(richMessage)) {
            ToastUtil.show(StringRes10.msg_content_empty);
            return false;
        }
        richMessage.needCheckMpLink = true;

        if (needCheckMpLink) {
            sendOptions.setCheckLink(true);
        }
        return sendRichTextMessage(conversationId, richMessage, sendOptions, new ISendMessageCallback() {
            @Override
            public void onResult(int statusRet, Conversation conversation, Message message) {
                // Closes the timing event opened at the start of sendTextualMessage.
                StatisticsReporter.endEvent("send_txt_wifi");
                Logger3.info(MessageManager.getTag(), "sendTextualMessage", "onResult", statusRet, MessageItem.getMessageId(message), MessageItem.getMessageRemoteId(message));
            }

            @Override
            public void onProgress(Message msg, long bytesSent, long totalBytes) {
            }
        });
    }

    /**
     * @param forceOriginalImage 是否加载原图显示
     */
    public static String getFileMsgLocalPath(WwRichmessage.FileMessage fileMsg, int type, boolean forceOriginalImage) {
        String path = "";
        if (fileMsg == null) {
            return "";
        }

        try {
            String fileId = StringUtil.bytesToString(fileMsg.fileId);
            String midThumbnailFileId = StringUtil.bytesToString(fileMsg.midThumbnailFileId);
            String thumbnailFileId = StringUtil.bytesToString(fileMsg.thumbnailFileId);
            String url = StringUtil.bytesToString(fileMsg.url);

            Logger3.log(4, TAG, "getFileMsgLocalPath, contentType: " + type + ", fileId: " + fileId + ", url: " + url);
            // An existing non-empty file at the url field always wins over every cache lookup.
            if (FileUtil.isFileExist(url) && FileUtil.getFileLength(url) > 0) {
                //优先查找url保存的路径
                path = url;
            } else {
                String foundPath;
                if (MessageItem.isFtnPic(type)) {
                    String picUrl = FileCacheManager2.getInstance().getCachedPath(fileId, 0, true);
                    if (!TextUtils.isEmpty(picUrl) && FileUtil.getFileLength(picUrl) > 0) {
                        path = picUrl;
                    } else {
                        picUrl = FileCacheManager2.getInstance().getCachedPath(midThumbnailFileId, 0, true);
                        if (!TextUtils.isEmpty(picUrl) && FileUtil.getFileLength(picUrl) > 0) {
                            path = picUrl;
                        } else if (forceOriginalImage) {
                            picUrl = FileCacheManager2.getInstance().getCachedPath(thumbnailFileId, 0, true);
                            if (!TextUtils.isEmpty(picUrl) && FileUtil.getFileLength(picUrl) > 0) {
                                path = picUrl;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                    // 缓存中没有时从Glide缓存取, 再依次解密
                    path = MessageItem.getPathFromGlideCache(fileId, midThumbnailFileId, thumbnailFileId);
                    // A Glide path with no content is returned as it is, which may be empty.
                    if (FileUtil.getFileLength(path) <= 0) {
                        return path;
                    }
                    // Three decrypt passes are chained, each one taking the previous output path
                    // as its input.
                    path = WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), FileUtil.getFileName(path), path);
                    path = WwFileCrypto.decryptFileToDir("cps_video", FileUtil.getFileName(path), path);
                    foundPath = WwFileCrypto.decryptFileToDir("voicemsg", FileUtil.getFileName(path), path);
                } else if (MessageItem.isWechatImage(type)) {
                    String ldurl = FileCacheManager.getInstance().getLocalPath(url);
                    if (!TextUtils.isEmpty(ldurl) && FileUtil.getFileLength(ldurl) > 0) {
                        return ldurl;
                    }
                    if (!forceOriginalImage) {
                        return path;
                    }
                    //强制显示原图
                    foundPath = FileCacheManager.getInstance().getLocalPath(StringUtil.bytesToString(fileMsg.wechatCdnLdUrl));
                    if (TextUtils.isEmpty(foundPath) || FileUtil.getFileLength(foundPath) <= 0) {
                        return path;
                    }
                } else if (MessageItem.isImageMessage(type)) {
                    String picId = fileId;
                    // For type 7 the url, not the fileId, is the cache key, and the lookup is done
                    // without encryption.
                    if (7 == type) {
                        picId = url;
                    }

                    boolean needEncript = 7 != type;

                    // 依次按不同缓存类型查找
                    String inMsgImgPath = FileCacheManager2.getInstance().getCachedPath(picId, 3, needEncript);
                    if (!TextUtils.isEmpty(inMsgImgPath) && FileUtil.getFileLength(inMsgImgPath) > 0) {
                        return inMsgImgPath;
                    }
                    inMsgImgPath = FileCacheManager2.getInstance().getCachedPath(picId, 2, needEncript);
                    // Only for type 7, when level 2 has no file, the Glide cache entry is
                    // decrypted into the image cache directory under picId.
                    if (!needEncript && !FileUtil.isFileExist(inMsgImgPath)) {
                        String cachePath = GlideImageLoader.getCachedPathByKey(picId, EmptySignature.obtain());
                        String inMsgImgDecryPath = WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), picId, cachePath);

                        if (!TextUtils.isEmpty(inMsgImgDecryPath) && FileUtil.getFileLength(inMsgImgDecryPath) > 0) {
                            inMsgImgPath = inMsgImgDecryPath;
                        }
                    }

                    if (!TextUtils.isEmpty(inMsgImgPath) && FileUtil.getFileLength(inMsgImgPath) > 0) {
                        return inMsgImgPath;
                    }
                    if (!forceOriginalImage) {
                        return path;
                    }
                    //强制显示原图
                    inMsgImgPath = FileCacheManager2.getInstance().getCachedPath(picId, 4, needEncript);
                    if (!TextUtils.isEmpty(inMsgImgPath) && FileUtil.getFileLength(inMsgImgPath) > 0) {
                        return inMsgImgPath;
                    }
                    foundPath = FileCacheManager2.getInstance().getCachedPath(picId, 1, needEncript);
                    if (TextUtils.isEmpty(foundPath) || FileUtil.getFileLength(foundPath) <= 0) {
                        return path;
                    }
                } else if (MessageItem.isWechatFile(type)) {
                    String wechatFilePath = FileDownloadEngine.getFilePath(url, StringUtil.bytesToString(fileMsg.fileName));
                    // The local WeChat file counts only when its length equals the declared
                    // fileMsg.size exactly.
                    if (FileUtil.getFileLength(wechatFilePath) <= 0 || fileMsg.size != FileUtil.getFileLength(wechatFilePath)) {
                        return path;
                    }
                    return wechatFilePath;
                } else if (MessageItem.isFileMessage(type)) {
                    foundPath = FileDownloadEngine.getDownloadFilePath(fileId, StringUtil.bytesToString(fileMsg.fileName), true);
                    if (!FileUtil.isFileExist(foundPath) || new File(foundPath).length() <= 0) {
                        return path;
                    }
                } else if (MessageItem.isVoiceMessage(type)) {
                    foundPath = FileDownloadEngine.getFilePath(fileId, fileId);
                    if (!FileUtil.isFileExist(foundPath) || new File(foundPath).length() <= 0) {
                        return path;
                    }
                } else {
                    return path;
                }
                // Reached only from branches that assigned foundPath. Every other branch returns
                // earlier.
                path = foundPath;
            }
        } catch (Throwable t) {
            Logger3.warn(TAG, "getFileMsgLocalPath contentType: ", type, t);
        }
        return path;
    }


    public static String getWechatSphCoverUrl(WwRichmessage.WechatSphFeedMessage sphFeedMessage) {
        // coverUrl is preferred; thumbUrl is used when it is null or empty.
        return !StringUtil.isNullOrEmpty(sphFeedMessage.coverUrl) ? sphFeedMessage.coverUrl : sphFeedMessage.thumbUrl;
    }

    /**
     * 发送ProtoBuffer类型消息
     * protoBufMessage 原始的富文本内容
     * message Message
     */
    public static void sendProtoMessage(int msgType, final MessageNano protoBufMessage, Context context, Conversation conversation, SendOptions sendOptions, ISendMessageCallback sendMessageCallback, int conversationId, String startTime, String endTime) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = msgType;
        info.content = MessageNano.toByteArray(protoBufMessage);

        Message message = Message.NewMessage();
        message.setInfo(info);
        sendMessage(context, conversation, message, sendOptions, sendMessageCallback);
    }

    public static WwRichmessage.FileMessage buildFileMessage(String fileId, String url, String fileName, long size, byte[] aesKey) {
        // Returns null when the fileId is null or empty, so callers must check the result.
        if (StringUtil.isNullOrEmpty(fileId)) {
            return null;
        }

        WwRichmessage.FileMessage fileMsg = new WwRichmessage.FileMessage();
        fileMsg.fileId = StringUtil.toBytes(fileId);
        fileMsg.fileName = StringUtil.getBytes(fileName);
        // The url is stored in the extra field, not in url.
        fileMsg.extra = StringUtil.getBytes(url);
        fileMsg.size = size;

        // Only a 16-byte key is passed through ByteCipher.encode. Keys of any other length, and
        // null, are stored unchanged.
        if (null != aesKey && aesKey.length == 16) {
            aesKey = ByteCipher.encode(aesKey, 2);
        }

        fileMsg.aesKey = aesKey;
        return fileMsg;
    }

    public static WwRichmessage.TextMessage buildTextMessage(String text) {
        WwRichmessage.TextMessage textMsg = new WwRichmessage.TextMessage();
        textMsg.content = StringUtil.getBytes(text);
        return textMsg;
    }

    public static Message setMessageConversationId(long conversationId, Message message) {
        if (message != null && message.getInfo() != null) {
            WwMessage.Message info = message.getInfo();
            info.conversationId = conversationId;
            message.setInfo(info);
        }
        return message;
    }

    public static WwRichmessageBase.RichMessage buildRichMessage(CharSequence requestMessage, SendOptions sendOptions) {
        // Null, not an empty RichMessage, is returned for empty input.
        if (android.text.TextUtils.isEmpty(requestMessage)) {
            return null;
        }

        // The header and signature are appended, and their flags set, only when sendOptions is
        // given. Callers that pass null get the text unchanged.
        if (null != sendOptions && isTextEmpty(requestMessage)) {
            requestMessage = appendHeader(requestMessage);
            sendOptions.setCheckLink(true);
        }

        if (null != sendOptions && isSignatureEmpty(requestMessage)) {
            requestMessage = appendSignature(requestMessage);
            sendOptions.setHasSignature(true);
        }

        WwRichmessageBase.RichMessage richText = new WwRichmessageBase.RichMessage();
        SpannableStringBuilder editable = SpannableStringBuilder.valueOf(requestMessage);
        DynamicDrawableSpan[] dynamicDrawableSpans = editable.getSpans(0, editable.length(), DynamicDrawableSpan.class);
        List<WwRichmessageBase.Message> listMessages = new ArrayList<>();

        int count = 0;
        int lastSpanEndIndex = 0;
        DynamicDrawableSpan[] spans = StringUtil.getOrderedSpans(editable);
        count = null == spans ? 0 : spans.length;

        for (int i = 0; i < count; ++i) {
            /**
             * 1.对于PlaceholderSpan对象,不需要做任何处理
             * 2.对于含有数据样式的,需要具体判断
             * 3.对于普通的文字段,直接作为字符串插入
             */
            if (spans[i] instanceof PlaceholderSpan) {
                continue;
            }

            int start = editable.getSpanStart(spans[i]);
            int end = editable.getSpanEnd(spans[i]);

            if (end <= start) {
                continue;
            }

            CharSequence plainString = null;
            // Gap text is taken only when this span starts after the previous span's end.
            // Overlapping or adjacent spans produce no gap text.
            if (lastSpanEndIndex >= start || start > editable.length()) {
                // 不用处理
            } else {
                plainString = editable.subSequence(lastSpanEndIndex, start);
            }

            // Updated even when no gap text was emitted, so every later gap is measured from the
            // latest span end.
            lastSpanEndIndex = end;

            if (null != plainString && plainString.length() > 0) {
                WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                textMessage.content = plainString.toString().getBytes();
                WwRichmessageBase.Message message = new WwRichmessageBase.Message();
                message.contentType = 0;
                message.data = MessageNano.toByteArray(textMessage);
                listMessages.add(message);
            }

            CharSequence richString;
            if (start >= end || end > editable.length()) {
                richString = "";
            } else {
                richString = editable.subSequence(start, end);
            }

            WwRichmessageBase.Message message = new WwRichmessageBase.Message();

            String nickNameString = String.valueOf(richString);

            // The nick placeholder becomes contentType 11 with no data payload.
            if (nickNameString.equals(RichTextMessageItem.getNickSpanConstStr())) {
                message.contentType = 11;
                listMessages.add(message);
            } else
            if (nickNameString.startsWith("\ufff3") && nickNameString.length() > 2) {
                String uin = nickNameString.substring(1, nickNameString.length() - 1);
                Logger3.info(TAG, "buildTextualMessage", 5, nickNameString, uin);
                if (StringUtil.isNumber(uin)) {
                    long iUin = Long.valueOf(uin);
                    String barName = ConversationEngine.getInstance().getUserName(iUin, 0L, true);
                    WwRichmessage.AtMessage atMessage = new WwRichmessage.AtMessage();
                    atMessage.uin = iUin;
                    // A trailing space is appended to the looked-up name before it is encoded.
                    atMessage.name = (barName + " ").getBytes();
                    message.contentType = 5;
                    message.data = MessageNano.toByteArray(atMessage);
                    listMessages.add(message);
                }
            } else {
                // Any span text starting with "[" is sent as contentType 3 with the raw text.
                if (nickNameString.startsWith("[")) //TODO: 暂时用这样判断（表情）
                {
                    WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                    textMessage.content = nickNameString.getBytes();
                    message.contentType = 3;
                    message.data = MessageNano.toByteArray(textMessage);

                    Logger3.info(TAG, "buildTextualMessage", 3, nickNameString);
                } else if (nickNameString.startsWith("\ufff4") && nickNameString.length() > 2) {
                    // The wrapped digits become the send timestamp, but only when sendOptions is
                    // non-null.
                    String time = nickNameString.substring(1, nickNameString.length() - 1);
                    if (android.text.TextUtils.isDigitsOnly(time)) {
                        int second = Integer.valueOf(time);
                        if (null != sendOptions) {
                            sendOptions.setTimestamp(second);
                        }
                    }

                    Logger3.info(TAG, "buildTextualMessage", "timestamp", time);
                } else {
                    WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                    textMessage.content = nickNameString.getBytes();
                    message.contentType = 0;
                    message.data = MessageNano.toByteArray(textMessage);

                    Logger3.info(TAG, "buildTextualMessage", 0, nickNameString);
                }

                listMessages.add(message);
            }
        }


        CharSequence lastString = null;
        // Whatever text follows the last span is appended as a final contentType 0 piece.
        if (lastSpanEndIndex >= editable.length()) {
        } else {
            lastString = editable.subSequence(lastSpanEndIndex, editable.length());
        }

        if (null != lastString && lastString.length() > 0) {
            WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
            textMessage.content = lastString.toString().getBytes();
            WwRichmessageBase.Message message = new WwRichmessageBase.Message();
            message.contentType = 0;
            message.data = MessageNano.toByteArray(textMessage);
            listMessages.add(message);
        }

        richText.messages = new WwRichmessageBase.Message[listMessages.size()];
        listMessages.toArray(richText.messages);

        return richText;
    }

    public static void updateSendOptionsSourceType(IMsgItem msgItem, SendOptions sendOptions) {
        if (msgItem != null && msgItem.getMessage() != null && sendOptions != null) {
            if (msgItem.isSaas()) {
                sendOptions.sourceType = 2;
            }
            // Checked after the SaaS case, so an outer conversation's sourceType 1 overrides 2.
            ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(msgItem.getMessage().getInfo().conversationId);
            if (conversationItem != null && conversationItem.isOuterConversation()) {
                sendOptions.sourceType = 1;
            }
        }
    }

    public static WwRichmessage.VideoMessage buildVideoMessage(String url, String previewImageUrl) {
        Logger3.info(TAG, "buildVideoMessage", url);

        // The path may be replaced by a decrypted cache copy. All later fields describe that copy.
        url = WwFileCrypto.decryptToCache(url, url);
        File videoFile = new File(url);
        if (!videoFile.exists()) {
            Logger3.error(TAG, "video file is not exists.", url);
            return null;
        }

        long fileSize = videoFile.length();
        int duration = 0, width = 0, height = 0, rotate = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            // Duration metadata is in milliseconds and is truncated to seconds, e.g. 12345 becomes
            // 12. Any missing key makes parseInt throw, and the method returns null.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            Logger3.error(TAG, "retrieve video information failed. ", url, e.getMessage());
            return null;
        } finally {
            try {
                // Release runs on both success and failure; any error from it is ignored.
                retriever.release();
            } catch (Throwable t) {
            }
        }

        // Swaps the dimensions so they match the displayed orientation, e.g. 1920x1080 at rotation
        // 90 becomes 1080x1920.
        if (90 == rotate || 270 == rotate) {
            int temp;
            temp = width;
            width = height;
            height = temp;
        }

        WwRichmessage.VideoMessage videoMessage = new WwRichmessage.VideoMessage();
        videoMessage.url = url.getBytes(); /// 视频本地路径
        videoMessage.size = fileSize; //未加密原始视频的大小
        videoMessage.videoWidth = width;
        videoMessage.videoHeight = height;
        videoMessage.videoDuration = duration;
        videoMessage.previewImgUrl = previewImageUrl.getBytes(); // 视频封面的本地路径
        videoMessage.encryptSize = fileSize; // 未加密原始视频的大小

        videoMessage.rawUrl = url.getBytes();
        return videoMessage;
    }

    /**
     * @param video 视频
     */
    public static void prepareMessageForUpload(Message requestMessage, boolean video, SendResultCallback sendResultCallback) {
        WwMessage.Message info = requestMessage.getInfo();
        // The callback is called exactly once on every path: false on a parse or check failure,
        // true after the content is rewritten.
        if (video) {
            WwRichmessage.VideoMessage videoInfo = MessageItem.parseAsVideoMessage(requestMessage.getInfo());
            if (videoInfo == null) {
                sendResultCallback.onComplete(false, requestMessage);
                return;
            } else {
                //校验
                if (!FileCheckUtil.checkVideoMessage(videoInfo)) {
                    //videoMessage 校验失败
                    sendResultCallback.onComplete(false, requestMessage);
                    return;
                }

                videoInfo.originFileId = StringUtil.decodeBytes(videoInfo.videoId);
                // The url bytes are decoded and re-encoded, and the result replaces the original
                // bytes.
                videoInfo.url = StringUtil.decodeBytes(videoInfo.url).getBytes();
                info.content = MessageNano.toByteArray(videoInfo);
            }
        } else {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(requestMessage.getInfo());
            if (fileMessage == null) {
                sendResultCallback.onComplete(false, requestMessage);
                return;
            } else {
                //校验
                if (!FileCheckUtil.checkFileMessage(requestMessage)) {
                    sendResultCallback.onComplete(false, requestMessage);
                    return;
                }
                fileMessage.originFileId = StringUtil.decodeBytes(fileMessage.fileId);
                // The url is replaced with the download path derived from the fileId and fileName.
                fileMessage.url = FileDownloadEngine.getDownloadPath(StringUtil.decodeBytes(fileMessage.fileId), StringUtil.decodeBytes(fileMessage.fileName), true).getBytes();
                info.content = MessageNano.toByteArray(fileMessage);
            }
        }

        // Must follow the content rewrite so that the message carries the updated bytes.
        requestMessage.setInfo(info);
        sendResultCallback.onComplete(true, requestMessage);
    }

}
