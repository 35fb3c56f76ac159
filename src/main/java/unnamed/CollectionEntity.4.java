package unnamed;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.utils.PbConverterToSaasUtilHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectionEntity implements Entity {
    public long conversationId;
    public long senderId;
    public long time;
    public int UserType;
    public WwCollection.WWCollectionContent content;
    /**
     * After parsing, this is the first element of items when items is non-empty.
     */
    public IMsgItem firstItem;
    /**
     * This is the second item of the last accepted content entry, and may be null.
     */
    public IMsgItem fallbackItem;
    public ArrayList<IMsgItem> items;
    public WwRichmessage.VideoMessage videoMessage;
    public WwRichmessage.FileMessage fileMessage;
    public WwRichmessage.LocationMessage locationMessage;
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages;
    /**
     * Keyed by original file ids, urls and "/0" preview urls. Every remapping branch reads it, so
     * it must be set before parsing such entries; otherwise the lookup throws inside that entry's
     * try block.
     */
    public HashMap<String, WwCollection.WWFavMap> favMaps;
    /**
     * This method only ever sets this flag to true and never clears it. Once any entry maps to an
     * encrypted type, it stays true for the whole record and across later calls.
     */
    public boolean encrypted;
    public int saveRet;
    /**
     * parseCollectionContents never changes this field; the file branch uses a local variable of
     * the same name.
     */
    public int state;
    public MessageTypeFilter ext;
    public int localId;


    /**
     * Parses each serialized message in content.contentList, in order. Each entry's mItem goes to
     * items, and firstItem becomes the first of them. The second item of the last accepted entry
     * goes to fallbackItem. mapFileIds and useLocalFile choose whether ids, urls and keys are
     * rewritten from favMaps. sourceId goes to file logging and forward parsing, and userinfos
     * supplies sender names by position. A null content does nothing.
     */
    public final void parseCollectionContents(boolean mapFileIds, boolean useLocalFile, long sourceId, WwCollection.WWCollectionUserBriefInfo userinfos[]) {
        WwCollection.WWCollectionContent favMsgContent = content;
        if (favMsgContent != null) {
            byte contentList[][] = favMsgContent.contentList;
            if (contentList.length > 0) {
                int i = 0;
                for (byte contentBytes[] : contentList) {
                    IMsgItem mItem = null;
                    IMsgItem mSecondItem = null;
                    WwMessage.Message impMessage = null;
                    try {
                        impMessage = PbConverterToSaasUtilHelper.convertPbToSaasForMessage(WwMessage.Message.parseFrom(contentBytes), false);
                    } catch (Exception exception) {
                        Logger3.d("CollectionEntity", "exception e=", exception);
                    }
                    // A null ext means no filtering. Entries that fail to parse or are filtered
                    // out are skipped.
                    if (impMessage != null && (ext == null || !ext.isFiltered(impMessage.contentType))) {
                        int contentType = impMessage.contentType;
                        // Only these content types are parsed; any other type is skipped without
                        // touching fallbackItem. Listed types with no case below fall to default.
                        if (contentType != 2 && contentType != 7 && contentType != 8 && contentType != 9 && contentType != 5 && contentType != 6 && contentType != 0 && contentType != 13 && contentType != 15 && contentType != 16 && contentType != 17 && contentType != 23 && contentType != 4 && contentType != 36 && contentType != 14 && contentType != 19 && contentType != 48 && contentType != 20 && contentType != 49 && contentType != 21 && contentType != 50 && contentType != 22 && contentType != 51 && contentType != 29 && contentType != 102 && contentType != 101 && contentType != 103 && contentType != 80 && contentType != 221 && contentType != 123 && contentType != 570 && contentType != 656) {
                            continue;
                        }
                        // Types the message api reports as new user items get typed items; all
                        // other types are read as rich text.
                        if (MessageHelper.getMsgApi().isNewUserItem(impMessage.contentType)) {
                            switch (contentType) {
                                case 4:
                                case 36:
                                    try {
                                        // Both items come from the same forward list: the second
                                        // gets the list run through parseForwardMessages, the
                                        // first gets it as parsed. If the parse throws,
                                        // mSecondItem is already set without forward messages and
                                        // becomes the fallback while no item is added.
                                        mSecondItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        ForwardMessageProto.ForwardMessages forwardMsgs = ForwardMessageProto.ForwardMessages.parseFrom(impMessage.content);
                                        mSecondItem.setForwardMessages(parseForwardMessages(forwardMsgs, sourceId, useLocalFile));
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setForwardMessages(forwardMsgs);
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 7:
                                case 14:
                                case 19:
                                case 48:
                                case 101:
                                    IMsgItem imageSecondItem = null;
                                    // Type 101 fills both items in advance so the null checks
                                    // below keep them; other types get plain image items.
                                    if (contentType == 101) {
                                        mItem = MessageHelper.getMsgApi().newWechatImageMessageItem();
                                        imageSecondItem = MessageHelper.getMsgApi().newWechatImageMessageItem();
                                    }
                                    try {
                                        WwRichmessage.FileMessage imageMessage = MessageHelper.getMsgApi().parseAsFileMessage(impMessage);
                                        if (mItem == null) {
                                            mItem = MessageHelper.getMsgApi().newImageMessageItem();
                                        }
                                        if (imageSecondItem == null) {
                                            imageSecondItem = MessageHelper.getMsgApi().newImageMessageItem();
                                        }
                                        mItem = MessageHelper.getMsgApi().createBaseItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        // Remapping runs when ids are to be mapped or local files
                                        // are not used. Otherwise the image keeps its original
                                        // ids, url and key.
                                        if (mapFileIds || !useLocalFile) {
                                            // For type 48, each of the three ids is looked up on
                                            // its own and replaced only by a non-empty newMailId.
                                            // The url is cleared and the type forced to 48 even
                                            // when nothing matches.
                                            if (impMessage.contentType == 48) {
                                                WwCollection.WWFavMap targetMap = favMaps.get(StringUtil.bytesToStr(imageMessage.fileId));
                                                WwCollection.WWFavMap targetMap_Mid = favMaps.get(StringUtil.bytesToStr(imageMessage.midThumbnailFileId));
                                                WwCollection.WWFavMap targetMap_Thum = favMaps.get(StringUtil.bytesToStr(imageMessage.thumbnailFileId));
                                                mItem.setContentType(48);
                                                encrypted = true;
                                                Logger3.d("parseMsg", "after targetMap.newPicUrl used kContentImageWWFTNEncrypt");
                                                imageMessage.aesKey = imageMessage.aesKey;
                                                imageMessage.url = new byte[0];
                                                imageMessage.fileName = imageMessage.fileName;
                                                Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 676 size", imageMessage.size);
                                                imageMessage.size = imageMessage.size;
                                                imageMessage.width = imageMessage.width;
                                                imageMessage.height = imageMessage.height;
                                                imageMessage.voiceTime = 0;
                                                imageMessage.fileId = imageMessage.fileId;
                                                if (targetMap != null && targetMap.newMailId != null && targetMap.newMailId.length() > 0) {
                                                    imageMessage.fileId = StringUtil.strToBytes(targetMap.newMailId);
                                                }
                                                imageMessage.thumbnailFileId = imageMessage.thumbnailFileId;
                                                if (targetMap_Thum != null && targetMap_Thum.newMailId != null && targetMap_Thum.newMailId.length() > 0) {
                                                    imageMessage.thumbnailFileId = StringUtil.strToBytes(targetMap_Thum.newMailId);
                                                }
                                                imageMessage.midThumbnailFileId = imageMessage.midThumbnailFileId;
                                                if (targetMap_Mid != null && targetMap_Mid.newMailId != null && targetMap_Mid.newMailId.length() > 0) {
                                                    imageMessage.midThumbnailFileId = StringUtil.strToBytes(targetMap_Mid.newMailId);
                                                }
                                            } else {
                                                WwCollection.WWFavMap targetMap;
                                                // Types 14 and 19 are keyed by fileId; the other
                                                // image types are keyed by url.
                                                if (impMessage.contentType != 14 && impMessage.contentType != 19) {
                                                    targetMap = favMaps.get(StringUtil.bytesToStr(imageMessage.url));
                                                } else {
                                                    targetMap = favMaps.get(StringUtil.bytesToStr(imageMessage.fileId));
                                                }
                                                byte imageAesKey[] = imageMessage.aesKey;
                                                // A non-empty newPicUrl swaps in the mapped key and
                                                // url. A positive msgContentType also overrides the
                                                // item type.
                                                if (targetMap != null && !StringUtil.isEmpty(targetMap.newPicUrl)) {
                                                    imageAesKey = targetMap.aeskey;
                                                    if (targetMap.msgContentType > 0) {
                                                        mItem.setContentType(targetMap.msgContentType);
                                                        encrypted = true;
                                                    }
                                                    Logger3.d("parseMsg", "before targetMap.newPicUrl used baseMsg.contentType: ", impMessage.contentType, targetMap.msgContentType);
                                                    imageMessage.aesKey = imageAesKey;
                                                    imageMessage.url = targetMap.newPicUrl.getBytes();
                                                    imageMessage.fileName = imageMessage.fileName;
                                                    Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 714 size", imageMessage.size);
                                                    imageMessage.size = imageMessage.size;
                                                    imageMessage.width = imageMessage.width;
                                                    imageMessage.height = imageMessage.height;
                                                    imageMessage.voiceTime = 0;
                                                }
                                                // A mapped type of 48 also replaces all three ids
                                                // with the map's full-size, thumbnail and mid ids.
                                                // The key is the mapped one only if newPicUrl was
                                                // non-empty as well; otherwise the original key is
                                                // kept.
                                                if (targetMap != null && targetMap.msgContentType == 48) {
                                                    mItem.setContentType(targetMap.msgContentType);
                                                    encrypted = true;
                                                    Logger3.d("parseMsg", "after targetMap.newPicUrl used", impMessage.contentType);
                                                    imageMessage.aesKey = imageAesKey;
                                                    imageMessage.url = imageMessage.url;
                                                    imageMessage.fileName = imageMessage.fileName;
                                                    Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 730 size", imageMessage.size);
                                                    imageMessage.size = imageMessage.size;
                                                    imageMessage.width = imageMessage.width;
                                                    imageMessage.height = imageMessage.height;
                                                    imageMessage.voiceTime = 0;
                                                    imageMessage.fileId = StringUtil.strToBytes(targetMap.newPicMailIdFULLSIZEIMAGE);
                                                    imageMessage.thumbnailFileId = StringUtil.strToBytes(targetMap.newPicMailIdTHUMBIMAGE);
                                                    imageMessage.midThumbnailFileId = StringUtil.strToBytes(targetMap.newPicMailIdIMAGE);
                                                }
                                            }
                                        }
                                        logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(imageMessage.fileId), StringUtil.bytesToStr(imageMessage.aesKey), StringUtil.bytesToStr(imageMessage.url), sourceId);
                                        mItem.setImageContent(imageMessage);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                        mSecondItem = imageSecondItem;
                                    }
                                    break;

                                case 8:
                                case 15:
                                case 20:
                                case 49:
                                case 102:
                                case 221:
                                    if (contentType == 102) {
                                        mItem = MessageHelper.getMsgApi().newWechatFileMessageItem();
                                        mSecondItem = MessageHelper.getMsgApi().newWechatFileMessageItem();
                                    }
                                    if (mItem == null) {
                                        mItem = MessageHelper.getMsgApi().newFileMessageItem();
                                    }
                                    if (mSecondItem == null) {
                                        mSecondItem = MessageHelper.getMsgApi().newFileMessageItem();
                                    }
                                    try {
                                        WwRichmessage.FileMessage fileMessage2 = MessageHelper.getMsgApi().parseAsFileMessage(impMessage);
                                        mItem = MessageHelper.getMsgApi().createBaseItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        byte fileaeskey[] = fileMessage2.aesKey;
                                        // The download state is queried with the original fileId
                                        // and key, before the favMap remap below. It is 1 only
                                        // when getFileState returns 257. This local shadows the
                                        // field state, which this method leaves unchanged.
                                        int state = FileDownloadManager.getInstance().getFileState(StringUtil.bytesToStr(fileMessage2.fileId), StringUtil.bytesToStr(fileMessage2.fileId), StringUtil.bytesToStr(fileMessage2.fileName), fileMessage2.size, fileMessage2.aesKey) != 257 ? 0 : 1;
                                        //根据fileId找到favMap，再找到newMailId
                                        String realfileid = StringUtil.bytesToStr(fileMessage2.fileId);
                                        WwCollection.WWFavMap fileFavMapMsg = favMaps.get(realfileid);
                                        // The mapped key replaces the original only if it is
                                        // non-empty. The file id is remapped here whatever
                                        // mapFileIds is.
                                        if (fileFavMapMsg != null && !StringUtil.isEmpty(fileFavMapMsg.newMailId)) {
                                            fileaeskey = (fileFavMapMsg.aeskey != null && fileFavMapMsg.aeskey.length != 0) ? fileFavMapMsg.aeskey : fileaeskey;
                                            if (fileFavMapMsg.msgContentType > 0) {
                                                mItem.setContentType(fileFavMapMsg.msgContentType);
                                                encrypted = true;
                                            }
                                            realfileid = fileFavMapMsg.newMailId;
                                        }
                                        // fileMessage and fileMessage2 are one object from here
                                        // on. The id and key written below, and the zeroed width
                                        // and height, are therefore also seen through
                                        // fileMessage2.
                                        fileMessage = fileMessage2;
                                        fileMessage2.fileId = realfileid.getBytes();
                                        fileMessage.aesKey = fileaeskey;
                                        fileMessage.fileName = fileMessage2.fileName;
                                        Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 783 size", fileMessage2.size);
                                        fileMessage.size = fileMessage2.size;
                                        fileMessage.width = 0;
                                        fileMessage.height = 0;
                                        fileMessage.voiceTime = 0;
                                        mSecondItem = MessageHelper.getMsgApi().createBaseItem(mSecondItem, conversationId, impMessage, 0, senderId, time);
                                        // This runs after the favMap override above, so the second
                                        // item carries the same content type as mItem, overridden
                                        // or not.
                                        mSecondItem.setContentType(mItem.getContentType());
                                        mSecondItem.setFileContent(fileMessage);
                                        if (useLocalFile && state == 1) {
                                            mItem.setFileContent(fileMessage2);
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(fileMessage2.fileId), StringUtil.bytesToStr(fileMessage2.aesKey), StringUtil.bytesToStr(fileMessage2.url), sourceId);
                                        } else {
                                            mItem.setFileContent(fileMessage);
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(fileMessage.fileId), StringUtil.bytesToStr(fileMessage.aesKey), StringUtil.bytesToStr(fileMessage.url), sourceId);
                                        }
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 9:
                                case 16:
                                case 21:
                                case 50:
                                    try {
                                        mItem = MessageHelper.getMsgApi().createBaseItem(MessageHelper.getMsgApi().newVoiceMessageItem(), conversationId, impMessage, 0, senderId, time);
                                        WwRichmessage.FileMessage voiceMessage = WwRichmessage.FileMessage.parseFrom(impMessage.content);
                                        String voiceFileId = StringUtil.bytesToStr(voiceMessage.fileId);
                                        byte voiceAesKey[] = voiceMessage.aesKey;
                                        // Unlike the file case, a matched newMailId replaces the
                                        // key even when the map's key is empty. The content type
                                        // override and the encrypted flag apply even when
                                        // mapFileIds is false; only the message's id and key stay
                                        // unmapped then.
                                        if (favMaps.get(voiceFileId) != null && !StringUtil.isEmpty(favMaps.get(voiceFileId).newMailId)) {
                                            voiceAesKey = favMaps.get(voiceFileId).aeskey;
                                            if (favMaps.get(voiceFileId).msgContentType > 0) {
                                                mItem.setContentType(favMaps.get(voiceFileId).msgContentType);
                                                encrypted = true;
                                            }
                                            voiceFileId = favMaps.get(voiceFileId).newMailId;
                                        }
                                        if (mapFileIds) {
                                            voiceMessage.fileId = voiceFileId.getBytes();
                                            voiceMessage.aesKey = voiceAesKey;
                                            voiceMessage.fileName = voiceMessage.fileName;
                                            Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 955 size", voiceMessage.size);
                                            voiceMessage.size = voiceMessage.size;
                                            voiceMessage.width = voiceMessage.width;
                                            voiceMessage.height = voiceMessage.height;
                                            voiceMessage.voiceTime = voiceMessage.voiceTime;
                                        }
                                        mItem.setFileContent(voiceMessage);
                                        logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(voiceMessage.fileId), StringUtil.bytesToStr(voiceMessage.aesKey), "", sourceId);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 5:
                                case 17:
                                case 22:
                                case 23:
                                case 51:
                                case 103:
                                    if (contentType == 103) {
                                        mItem = MessageHelper.getMsgApi().newWechatVideoMessageItem();
                                        mSecondItem = MessageHelper.getMsgApi().newWechatVideoMessageItem();
                                    }
                                    try {
                                        WwRichmessage.VideoMessage videoMessage2 = WwRichmessage.VideoMessage.parseFrom(impMessage.content);
                                        boolean isdowned = false;
                                        String videoNewUrl2 = StringUtil.bytesToStr(videoMessage2.previewImgUrl);
                                        String videoMailId4 = StringUtil.bytesToStr(videoMessage2.videoId);
                                        byte fileaeskey[] = videoMessage2.aesKey;
                                        String videoThumUrl = StringUtil.bytesToStr(videoMessage2.thumbnailFileId);
                                        // Type 103 filled mItem in advance; other types get a
                                        // plain video item.
                                        IMsgItem videoItem = mItem;
                                        if (videoItem == null) {
                                            videoItem = MessageHelper.getMsgApi().newVideoMessageItem();
                                        }
                                        mItem = MessageHelper.getMsgApi().createBaseItem(videoItem, conversationId, impMessage, 0, senderId, time);

                                        // Queried with the original videoId and key before any
                                        // remap. isdowned is true only for state 257. The local
                                        // preview branch runs only when useLocalFile and isdowned
                                        // both hold.
                                        int dlstate = FileDownloadManager.getInstance().getFileState(videoMailId4, videoMailId4, MessageHelper.getMsgApi().getVideoName(videoMailId4), videoMessage2.size, fileaeskey);
                                        isdowned = dlstate == 257 ? true : false;
                                        String smallVideoUrl = videoNewUrl2;
                                        if (!videoNewUrl2.endsWith("/0")) {
                                            smallVideoUrl = videoNewUrl2 + "/0";
                                        }
                                        if (impMessage.contentType == 51) {
                                            WwCollection.WWFavMap targetMap = favMaps.get(StringUtil.bytesToStr(videoMessage2.videoId));
                                            WwCollection.WWFavMap targetMap_Thum = favMaps.get(StringUtil.bytesToStr(videoMessage2.thumbnailFileId));
                                            // Type 51 entries always get an empty key. Each id is
                                            // replaced only by an entry with a non-empty
                                            // newMailId. The content type is forced to 51 whether
                                            // or not any entry exists.
                                            fileaeskey = new byte[0];
                                            if (targetMap != null && targetMap.newMailId != null && targetMap.newMailId.length() > 0) {
                                                videoMailId4 = targetMap.newMailId;
                                            }
                                            if (targetMap_Thum != null && targetMap_Thum.newMailId != null && targetMap_Thum.newMailId.length() > 0) {
                                                videoThumUrl = targetMap_Thum.newMailId;
                                            }
                                            mItem.setContentType(51);
                                            encrypted = true;
                                        } else {
                                            if (impMessage.contentType == 23) {
                                                // Type 23 is remapped only when its entry has both a
                                                // new preview url and a new id. Its key is kept, and
                                                // the content type becomes 5.
                                                if (favMaps.get(videoMailId4) != null && !StringUtil.isEmpty(favMaps.get(videoMailId4).newPicUrl) && !StringUtil.isEmpty(favMaps.get(videoMailId4).newMailId)) {
                                                    videoNewUrl2 = favMaps.get(videoMailId4).newPicUrl;
                                                    videoMailId4 = favMaps.get(videoMailId4).newMailId;
                                                    mItem.setContentType(5);
                                                    encrypted = true;
                                                }
                                            } else {
                                                if (favMaps.get(smallVideoUrl) != null && !StringUtil.isEmpty(favMaps.get(smallVideoUrl).newPicUrl)) {
                                                    videoNewUrl2 = favMaps.get(smallVideoUrl).newPicUrl;
                                                }
                                                if (favMaps.get(videoMailId4) != null && !StringUtil.isEmpty(favMaps.get(videoMailId4).newMailId)) {
                                                    fileaeskey = favMaps.get(videoMailId4).aeskey;
                                                    if (favMaps.get(videoMailId4).msgContentType > 0) {
                                                        mItem.setContentType(favMaps.get(videoMailId4).msgContentType);
                                                        encrypted = true;
                                                    }
                                                    videoMailId4 = favMaps.get(videoMailId4).newMailId;
                                                }
                                            }
                                            // This lookup uses the id after any remap above and
                                            // falls back to the "/0" preview key. A mapped type of
                                            // 51 replaces both the video id and the thumbnail with
                                            // the mapped values.
                                            WwCollection.WWFavMap target = favMaps.get(videoMailId4);
                                            if (target == null) {
                                                target = favMaps.get(smallVideoUrl);
                                            }
                                            if (target != null) {
                                                int msgContentType = target.msgContentType;
                                                if (51 == msgContentType) {
                                                    videoMailId4 = target.newMailId;
                                                    videoThumUrl = target.newPicMailIdTHUMBIMAGE;
                                                    mItem.setContentType(msgContentType);
                                                    this.encrypted = true;
                                                }
                                            }
                                        }
                                        // videoMessage2, the videoMessage field and msgContent in
                                        // the downloaded branch are one object. Later writes to
                                        // any of them change all three.
                                        videoMessage = videoMessage2;
                                        videoMessage.videoId = videoMailId4.getBytes();
                                        videoMessage.aesKey = fileaeskey;
                                        videoMessage.size = videoMessage2.size;
                                        videoMessage.videoWidth = videoMessage2.videoWidth;
                                        videoMessage.videoHeight = videoMessage2.videoHeight;
                                        videoMessage.videoDuration = videoMessage2.videoDuration;
                                        videoMessage.previewImgUrl = StringUtil.strToBytes(videoNewUrl2);
                                        videoMessage.thumbnailFileId = StringUtil.strToBytes(videoThumUrl);
                                        videoMessage.url = videoMessage2.url;
                                        IMsgItem secondVideoItem = mSecondItem;
                                        if (secondVideoItem == null) {
                                            secondVideoItem = MessageHelper.getMsgApi().newVideoMessageItem();
                                        }
                                        mSecondItem = MessageHelper.getMsgApi().createBaseItem(secondVideoItem, conversationId, impMessage, 0, senderId, time);
                                        // This runs after the overrides above, so the second item
                                        // takes mItem's possibly overridden content type.
                                        mSecondItem.setContentType(mItem.getContentType());
                                        mSecondItem.setVideoContent(videoMessage);
                                        if (!useLocalFile || !isdowned) {
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(videoMessage.videoId), StringUtil.bytesToStr(videoMessage.aesKey), StringUtil.bytesToStr(videoMessage.previewImgUrl), sourceId);
                                            mItem.setVideoContent(videoMessage);
                                        } else {
                                            // a downloaded video prefers its local preview file
                                            WwRichmessage.VideoMessage msgContent = videoMessage2;
                                            // The value read here is the preview url already
                                            // written at the assignment block above. The file
                                            // check therefore tests the mapped preview, and the
                                            // mapped url is kept when no such file exists.
                                            String ret = StringUtil.bytesToStr(videoMessage2.previewImgUrl);
                                            if (FileUtil.fileExists(ret)) {
                                                videoNewUrl2 = ret;
                                            }
                                            msgContent.previewImgUrl = StringUtil.encodeBytes(videoNewUrl2);
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(msgContent.videoId), StringUtil.bytesToStr(msgContent.aesKey), videoNewUrl2, sourceId);
                                            mItem.setVideoContent(msgContent);
                                        }
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 6: // '\006'

                                    try {
                                        WwRichmessage.LocationMessage localLocMessage = WwRichmessage.LocationMessage.parseFrom(impMessage.content);
                                        locationMessage = localLocMessage;
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setLocationMessages(locationMessage);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 13:
                                    try {
                                        LinkMessageProto.LinkMessage linkMessage = LinkMessageProto.LinkMessage.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setLinkMessages(linkMessage);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 29:
                                case 104:
                                    try {
                                        WwRichmessage.EmotionMessage emoMsg = MessageHelper.getMsgApi().parseAsEmojiMessage(impMessage);

                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setEmojiContent(emoMsg, true, true);
                                        EmojiInfo emoInfo = mItem.getEmojiInfo();
                                        emoInfo.setFileState(emoMsg.fileState);
                                        String emoUrl = StringUtil.bytesToStr(emoMsg.url);
                                        String fileStringId = StringUtil.bytesToStr(emoMsg.fileId);
                                        String coverUrl = "";

                                        // Remapping runs only when mapFileIds is set. The fileId
                                        // with a non-empty newMailId is tried first, then the url
                                        // with a non-empty newPicUrl. A positive saveRet marks the
                                        // record encrypted, and the field saveRet takes the
                                        // matched entry's value, so the last matched emoji wins.
                                        if (mapFileIds) {
                                            WwCollection.WWFavMap targetMap;
                                            if (favMaps.get(fileStringId) != null && (!StringUtil.isEmpty(favMaps.get(fileStringId).newMailId))) {
                                                emoUrl = favMaps.get(fileStringId).newMailId;
                                                coverUrl = (!StringUtil.isEmpty(favMaps.get(fileStringId).coverPicUrl)) ?
                                                        favMaps.get(fileStringId).coverPicUrl : "";
                                                if (favMaps.get(fileStringId).saveRet > 0) {
                                                    this.encrypted = true;
                                                }
                                                saveRet = favMaps.get(fileStringId).saveRet;
                                            } else if (!StringUtil.isEmpty(emoUrl) && (targetMap = favMaps.get(emoUrl)) != null && !StringUtil.isEmpty(targetMap.newPicUrl)) {
                                                //如果 fileID 匹配结果为空，使用 emoUrl 再匹配一次
                                                coverUrl = (!StringUtil.isEmpty(targetMap.coverPicUrl)) ?
                                                        targetMap.coverPicUrl : "";
                                                if (targetMap.saveRet > 0) {
                                                    this.encrypted = true;
                                                }
                                                saveRet = targetMap.saveRet;
                                                emoUrl = targetMap.newPicUrl;
                                            } else {
                                                Logger3.log(5,
                                                        "CollectionEntity",
                                                        (new StringBuilder()).append("parseMsg collection err, fileId: ").append(fileStringId).append(" previewUrl: ").append(emoUrl).toString());
                                            }
                                            // This is set before emoUrl is reused to hold the
                                            // cover below, so the emoji url is not affected.
                                            emoInfo.setEmoUrl(emoUrl);
                                        }
                                        String staticPreviewUrl = StringUtil.bytesToStr(emoMsg.staticUrl);
                                        String coverUrl3;
                                        // Cover priority is the mapped coverPicUrl, then
                                        // staticUrl, then emoUrl. Example: no mapped cover, an
                                        // empty staticUrl and emoUrl "u" give the cover "u".
                                        if (StringUtil.isEmpty(coverUrl)) {
                                            Logger3.d("CollectionEntity", "parseMsg collection use static url");
                                            coverUrl3 = staticPreviewUrl;
                                            coverUrl = coverUrl3;
                                        }
                                        if (StringUtil.isEmpty(coverUrl)) {
                                            Logger3.d("CollectionEntity", "parseMsg collection use emo url");
                                        } else {
                                            emoUrl = coverUrl;
                                        }
                                        Logger3.d("CollectionEntity", "parseMsg collection coverUrl:", emoUrl);
                                        emoInfo.setCoverUrl(emoUrl);
                                        if (StringUtil.isEmpty(emoInfo.getCoverUrl())) {
                                            Logger3.v("CollectionEntity", "parseMsg collection no cover", emoInfo.getEmoUrl());
                                        }
                                        // This ties the emoji info to this record's localId.
                                        emoInfo.mCollectionId = localId;
                                        mItem.setEmojiInfo(emoInfo);
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;
                                case 570:
                                case 656:
                                    try {
                                        IMsgItem docMsgItem = null;
                                        // The notice is parsed before any item is built. A failure
                                        // here is not logged and leaves both items null, so
                                        // nothing is added and the fallback is null.
                                        RoomDocNoticeProto.RoomDocNotice roomDocNotice = RoomDocNoticeProto.RoomDocNotice.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().newDocNoticeMessageItem();
                                        docMsgItem = MessageHelper.getMsgApi().createCollectionMessageItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        mItem = docMsgItem;
                                        MessageHelper.getMsgApi().setMessageEntity(docMsgItem, roomDocNotice);
                                        mSecondItem = docMsgItem;
                                    } catch (Exception e) {

                                    }
                                    break;
                                case 80:
                                    try {
                                        WwRichmessage.Markdown markdown = WwRichmessage.Markdown.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().newMarkDownMessageItem();
                                        mItem = MessageHelper.getMsgApi().createCollectionMessageItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        MessageHelper.getMsgApi().setMessageEntity(mItem, markdown);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        WwLog.logDebug("CollectionEntity", "exception e=", e);
                                    }
                                    break;
                                case 123:
                                    try {
                                        // As in the forward case above, the second item gets the
                                        // processed list and the first gets it as parsed.
                                        // mSecondItem is assigned before each step, so a later
                                        // failure still leaves a fallback.
                                        IMsgItem oldMultiFwdMsgItem = MessageHelper.getMsgApi().newMultipleMessageItem();
                                        mSecondItem = oldMultiFwdMsgItem;
                                        oldMultiFwdMsgItem = MessageHelper.getMsgApi().createCollectionMessageItem(oldMultiFwdMsgItem,
                                                conversationId, impMessage, 0, senderId, time);
                                        mSecondItem = oldMultiFwdMsgItem;
                                        ForwardMessageProto.ForwardMessages forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(impMessage.content);
                                        ForwardMessageProto.ForwardMessages messages = parseForwardMessages(forwardMessages, sourceId, useLocalFile);
                                        MessageHelper.getMsgApi().setMessageEntity(oldMultiFwdMsgItem, messages);
                                        MessageHelper.getMsgApi().refreshMultipleMessageItemInfo(oldMultiFwdMsgItem);
                                        IMsgItem newMultiFwdMsgItem = MessageHelper.getMsgApi().newMultipleMessageItem();
                                        mItem = newMultiFwdMsgItem;
                                        newMultiFwdMsgItem = MessageHelper.getMsgApi().createCollectionMessageItem(newMultiFwdMsgItem,
                                                conversationId, impMessage, 0, senderId, time);
                                        mItem = newMultiFwdMsgItem;
                                        MessageHelper.getMsgApi().setMessageEntity(newMultiFwdMsgItem, forwardMessages);
                                        MessageHelper.getMsgApi().refreshMultipleMessageItemInfo(newMultiFwdMsgItem);
                                    } catch (Exception e) {
                                        WwLog.logDebug("CollectionEntity", "exception e=", e);
                                    }
                                    break;
                                default:
                                    try {
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    // If createBaseItem throws, mItem stays null, so nothing is
                                    // added and the fallback is null.
                                    if (mItem != null) {
                                        mItem.refreshContent();
                                    }
                                    mSecondItem = mItem;
                                    break;
                            }
                        } else {
                            WwRichmessageBase.RichMessage richMessage = null;
                            try {
                                richMessage = WwRichmessageBase.RichMessage.parseFrom(impMessage.content);
                            } catch (Exception e) {
                                Logger3.d("CollectionEntity", "exception e=", e);
                            }
                            // When this break runs, items already added stay in place and
                            // firstItem is still set below. fallbackItem keeps the previous
                            // entry's value.
                            if (richMessage == null) {
                                // stops parsing the remaining contents
                                break;
                            }
                            mItem = MessageHelper.getMsgApi().newRichTextMessageItem();
                            mItem = MessageHelper.getMsgApi().createBaseItem(mItem, conversationId, impMessage, 0, senderId, time);
                            MessageHelper.getMsgApi().setRichTextMessageItemIsFromMyFavorite(mItem);
                            MessageHelper.getMsgApi().setMessageEntity(mItem, richMessage);
                            mSecondItem = mItem;
                        }

                        // The list is created as soon as an entry passes the filter, even if that
                        // entry yields no item, so items can be non-null and empty. It is never
                        // cleared here, so repeated calls append.
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        if (mItem != null) {
                            // The index i advances only when an item is actually added, so
                            // userinfos pairs with added items in order, not with content entries.
                            // Skipped, filtered or failed entries use up no name. Example: entries
                            // A (parse fails), B and C with names [n0, n1] give B the name n0 and
                            // C the name n1.
                            if (i < WwUtil.getArraySize(userinfos)) {
                                mItem.setSenderName(userinfos[i].userName);
                                i++;
                            }
                            items.add(mItem);
                        }
                        // fallbackItem is overwritten for every entry that passes the filter, with
                        // null too when that entry produced no second item. After the loop it
                        // reflects only the last accepted entry.
                        fallbackItem = mSecondItem;
                    }
                }

                // firstItem is updated only when at least one item exists; otherwise it keeps its
                // earlier value.
                if (items != null && items.size() > 0) {
                    firstItem = items.get(0);
                }
            }
        }
    }
}
