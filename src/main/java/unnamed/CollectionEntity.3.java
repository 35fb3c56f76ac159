package unnamed;

import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IFileDownload;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the parsed content of one collection item: its title, the kept forward messages, the
 * attachments built from them, and favMaps, which maps an old file id, or for type 7 a picture
 * url, to its WWFavMap entry.
 */
public class CollectionEntity implements Entity {

    private static final String TAG = "CollectionEntity";

    /** 标题 */
    public String title;

    /** 消息 */
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages;

    public WwCollection.WWCollectionExtraSearchData searchData;

    public ForwardItem[] attachments;

    /** 收藏和文件id的映射 */
    public HashMap<String, WwCollection.WWFavMap> favMaps;

    /** 位置消息 */
    public WwRichmessage.LocationMessage locationMessage;

    public int count;

    public int filterType;

    // 解析转发消息，并用收藏映射中的新 id 替换文件、图片和视频资源
    public final ForwardMessageProto.ForwardMessages parseForwardMessages(
            final ForwardMessageProto.ForwardMessages forwardMessages, final long ts, boolean bExtraDownload) {

        final ForwardMessageProto.ForwardMessages ret = new ForwardMessageProto.ForwardMessages();
        // Null input or zero messages yields null rather than an empty ForwardMessages. In that
        // case title, this.forwardMessages and attachments are left untouched.
        if (forwardMessages == null || forwardMessages.messages.length <= 0) {
            return null;
        }

        // Overwritten on every call with a non-empty input.
        title = StringUtil.bytesToString(forwardMessages.messageTitle);

        // Created only once, so repeated calls append to the same list and the messages
        // accumulate.
        if (this.forwardMessages == null) {
            this.forwardMessages = new ArrayList<ForwardMessageProto.ForwardMessage>();
        }

        // fmList becomes ret.messages. Each kept input message adds exactly one entry to
        // this.forwardMessages, but the entry in fmList may be the original, a rebuilt copy or a
        // clone.
        final ArrayList<ForwardMessageProto.ForwardMessage> fmList = new ArrayList<ForwardMessageProto.ForwardMessage>();

        //是否是会话记录.
        ret.isHistoryForward = forwardMessages.isHistoryForward;

        for (final ForwardMessageProto.ForwardMessage forwardMessage : forwardMessages.messages) {
            // Since && binds tighter than ||, this reads (1000 <= t <= 9999) || t >= 11000. For
            // example, 1500 and 12000 are dropped here, while 10500 goes on to the allow-list
            // below.
            if (forwardMessage.contenttype >= 1000
                    && forwardMessage.contenttype <= 9999
                    || forwardMessage.contenttype >= 11000) {
                continue;
            }

            // 只处理以下类型
            if (!(forwardMessage.contenttype == 2
                    || forwardMessage.contenttype == 7
                    || forwardMessage.contenttype == 8
                    || forwardMessage.contenttype == 9
                    || forwardMessage.contenttype == 5
                    || forwardMessage.contenttype == 6
                    || forwardMessage.contenttype == 0
                    || forwardMessage.contenttype == 13
                    || forwardMessage.contenttype == 78
                    || forwardMessage.contenttype == 15
                    || forwardMessage.contenttype == 16
                    || forwardMessage.contenttype == 17
                    || forwardMessage.contenttype == 23
                    || forwardMessage.contenttype == 14
                    || forwardMessage.contenttype == 19
                    || forwardMessage.contenttype == 48
                    || forwardMessage.contenttype == 20
                    || forwardMessage.contenttype == 221
                    || forwardMessage.contenttype == 49
                    || forwardMessage.contenttype == 21
                    || forwardMessage.contenttype == 50
                    || forwardMessage.contenttype == 22
                    || forwardMessage.contenttype == 51
                    || forwardMessage.contenttype == 26
                    || forwardMessage.contenttype == 34
                    || forwardMessage.contenttype == 80
                    || forwardMessage.contenttype == 123
                    || forwardMessage.contenttype == 570
                    || forwardMessage.contenttype == 656
                    || MessageHelper.getInstance().isDynamicExpression(forwardMessage.contenttype)
                    || MessageHelper.getInstance().isWechatAppMessage(forwardMessage.contenttype)
                    || MessageHelper.getInstance().isForwardMessage(forwardMessage.contenttype))) {
                continue;
            }

            // 不需要重建的消息直接使用
            if (forwardMessage.contenttype != 8
                    && forwardMessage.contenttype != 9
                    && forwardMessage.contenttype != 5
                    && forwardMessage.contenttype != 7
                    && forwardMessage.contenttype != 15
                    && forwardMessage.contenttype != 16
                    && forwardMessage.contenttype != 17
                    && forwardMessage.contenttype != 23
                    && forwardMessage.contenttype != 14
                    && forwardMessage.contenttype != 19
                    && forwardMessage.contenttype != 48
                    && forwardMessage.contenttype != 20
                    && forwardMessage.contenttype != 221
                    && forwardMessage.contenttype != 49
                    && forwardMessage.contenttype != 22
                    && forwardMessage.contenttype != 51
                    && forwardMessage.contenttype != 21
                    && forwardMessage.contenttype != 50
                    && forwardMessage.contenttype != 26
                    && forwardMessage.contenttype != 34
                    && forwardMessage.contenttype != 123
                    && forwardMessage.contenttype != 570
                    && forwardMessage.contenttype != 656
                    && !MessageHelper.getInstance().isDynamicExpression(forwardMessage.contenttype)
                    && !MessageHelper.getInstance().isWechatAppMessage(forwardMessage.contenttype)
                    && !MessageHelper.getInstance().isForwardMessage(forwardMessage.contenttype)) {
                fmList.add(forwardMessage);
                this.forwardMessages.add(forwardMessage);
                continue;
            }

            // The rebuilt message carries only these header fields plus whatever payload extension
            // the switch sets. The clones made later copy the same fields except conversationId
            // and the source-net extension.
            final ForwardMessageProto.ForwardMessage tempForwardMessage = new ForwardMessageProto.ForwardMessage();

            if (forwardMessage.hasExtension(ForwardMessageProto.fORWARDSOURCENET)) {
                WwRichmessage.MessageSourceNet msgSourceNet = forwardMessage.getExtension(ForwardMessageProto.fORWARDSOURCENET);
                tempForwardMessage.setExtension(ForwardMessageProto.fORWARDSOURCENET, msgSourceNet);
            }

            tempForwardMessage.contenttype = forwardMessage.contenttype;
            tempForwardMessage.uin = forwardMessage.uin;
            tempForwardMessage.time = forwardMessage.time;
            tempForwardMessage.conversationId = forwardMessage.conversationId;
            tempForwardMessage.corpId = forwardMessage.corpId;
            tempForwardMessage.corpName = forwardMessage.corpName;

            // Each rebuilding branch sets this flag to false. At the end of the loop it decides
            // whether this.forwardMessages gets the original message or tempForwardMessage, and
            // together with bExtraDownload it picks the clone path in the file and video branches.
            boolean ignoreFilePassword = true;

            switch (forwardMessage.contenttype) {
                case 4:
                case 36:
                // fmList gets the original here. Because ignoreFilePassword stays true,
                // this.forwardMessages also gets the original when bExtraDownload is set, and
                // otherwise gets tempForwardMessage, which has no payload.
                case 123: {
                    fmList.add(forwardMessage);
                    break;
                }

                // 带文件的消息转成文本
                case 34: {
                    StringBuilder sb = new StringBuilder();
                    final WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    if (fileMessage == null) {
                        sb.append(WwUtil.getStringRes(R.string.file_content_is_invalid));
                    } else {
                        sb.append("[");
                        sb.append(StringUtil.bytesToString(fileMessage.fileName));
                        sb.append("]");
                    }

                    final WwRichmessageBase.RichMessage richMsg = MessageHelper.getInstance().buildTextualMessage(sb);
                    tempForwardMessage.contenttype = 0;
                    tempForwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMsg);
                    fmList.add(tempForwardMessage);
                    ignoreFilePassword = false;
                    break;
                }
                // The content is replaced by the fixed invalid-content string as type 2.
                case 26: {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(WwUtil.getStringRes(R.string.new_content_is_invalid));
                    final WwRichmessageBase.RichMessage richMsg = MessageHelper.getInstance().buildTextualMessage(sb);
                    tempForwardMessage.contenttype = 2;
                    tempForwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMsg);
                    fmList.add(tempForwardMessage);
                    ignoreFilePassword = false;
                    break;
                }

                // Both types end up as 29 and carry the same emotion extension.
                case 29:
                case 104: {
                    tempForwardMessage.setExtension(ForwardMessageProto.eMOTIONMESSAGE,
                            forwardMessage.getExtension(ForwardMessageProto.eMOTIONMESSAGE));
                    tempForwardMessage.contenttype = 29;
                    fmList.add(tempForwardMessage);
                    break;
                }

                case 80: {
                    tempForwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE,
                            forwardMessage.getExtension(ForwardMessageProto.rICHMESSAGE));
                    tempForwardMessage.contenttype = 80;
                    fmList.add(tempForwardMessage);
                    break;
                }

                // The bytes payload is carried over and the original type is kept.
                case 570:
                case 656: {
                    final WwRichmessage.BytesMessage bytesMessage = forwardMessage.getExtension(ForwardMessageProto.bYTEMESSAGES);
                    tempForwardMessage.contenttype = forwardMessage.contenttype;
                    tempForwardMessage.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                    fmList.add(tempForwardMessage);
                    break;
                }

                case 9:
                case 16:
                case 21:
                case 50: {
                    // The fields below are written on the file message object returned by
                    // getExtension.
                    WwRichmessage.FileMessage tempFilemsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    final String oldFileId = StringUtil.bytesToString(tempFilemsg.fileId);

                    // favMaps must be set before any file, picture or video type reaches the
                    // switch. A null map throws NullPointerException here.
                    final WwCollection.WWFavMap favMap = favMaps.get(oldFileId);

                    String newMailId = oldFileId;

                    // Only a non-empty newMailId triggers remapping. A msgContentType of 0 or
                    // below keeps the original type.
                    if (favMap != null && !StringUtil.isNullOrEmpty(favMap.newMailId)) {
                        if (favMap.msgContentType > 0) {
                            tempForwardMessage.contenttype = favMap.msgContentType;
                        }
                        newMailId = favMap.newMailId;
                    }

                    // The id and the key are swapped together, so the new id is never paired with
                    // the old key.
                    if (favMap != null && !StringUtil.isNullOrEmpty(favMap.newMailId)) {
                        tempFilemsg.fileId = newMailId.getBytes();
                        tempFilemsg.aesKey = favMap.aeskey;
                        tempFilemsg.fileName = tempFilemsg.fileName;
                        Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1420 size", tempFilemsg.size);
                        tempFilemsg.size = tempFilemsg.size;
                        tempFilemsg.width = tempFilemsg.width;
                        tempFilemsg.height = tempFilemsg.height;
                        tempFilemsg.voiceTime = tempFilemsg.voiceTime;
                    }

                    // ignoreFilePassword is always false here, so this.forwardMessages gets the
                    // rebuilt message.
                    tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempFilemsg);
                    ignoreFilePassword = false;
                    fmList.add(tempForwardMessage);

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempFilemsg.fileId),
                            StringUtil.bytesToString(tempFilemsg.aesKey),
                            StringUtil.bytesToString(tempFilemsg.url),
                            ts);
                    break;
                }

                case 8:
                case 15:
                case 20:
                case 49:
                case 221: {
                    WwRichmessage.FileMessage tempfilemsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    final String oldFileId = StringUtil.bytesToString(tempfilemsg.fileId);

                    String newMailId = oldFileId;
                    byte[] newAesKey = tempfilemsg.aesKey;

                    final WwCollection.WWFavMap favMap = favMaps.get(oldFileId);
                    // 本地文件状态不是 257 时，改用收藏映射中的新 id
                    if (FileDownloadManager.getInstance().getFileState(oldFileId, oldFileId, StringUtil.bytesToString(tempfilemsg.fileName), tempfilemsg.size, tempfilemsg.aesKey) != 257
                            && favMap != null && !StringUtil.isNullOrEmpty(favMap.newMailId)) {
                        if (favMap.msgContentType > 0) {
                            tempForwardMessage.contenttype = favMap.msgContentType;
                        }
                        newMailId = favMap.newMailId;
                        newAesKey = favMap.aeskey;
                        ignoreFilePassword = false;
                    } else {
                        ignoreFilePassword = true;
                    }

                    // On this path fmList gets a clone carrying the unchanged file message, and
                    // this.forwardMessages gets the original message.
                    if (bExtraDownload && ignoreFilePassword) {
                        ForwardMessageProto.ForwardMessage clone = new ForwardMessageProto.ForwardMessage();
                        clone.contenttype = forwardMessage.contenttype;
                        clone.uin = forwardMessage.uin;
                        clone.time = forwardMessage.time;
                        clone.corpId = forwardMessage.corpId;
                        clone.corpName = forwardMessage.corpName;

                        clone.setExtension(ForwardMessageProto.fILEMESSAGE, tempfilemsg);
                        fmList.add(clone);

                        tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempfilemsg);
                    } else {
                        // The key and the id come from the same source, either both old or both
                        // from the mapping.
                        tempfilemsg.aesKey = newAesKey;
                        tempfilemsg.fileId = newMailId.getBytes();
                        tempfilemsg.fileName = tempfilemsg.fileName;
                        Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1292 size", tempfilemsg.size);
                        tempfilemsg.size = tempfilemsg.size;

                        tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempfilemsg);
                        fmList.add(tempForwardMessage);
                    }

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempfilemsg.fileId),
                            StringUtil.bytesToString(tempfilemsg.aesKey),
                            StringUtil.bytesToString(tempfilemsg.url),
                            ts);
                    break;
                }

                case 7:
                case 14:
                case 19:
                case 48: {
                    final WwRichmessage.FileMessage tempFilemsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    String picUrl = StringUtil.bytesToString(tempFilemsg.url);
                    // Normalizes the url to end in "/0". For example, "abc" becomes "abc/0" and
                    // "abc/0" is left as is. For type 7 the normalized url is the favMaps key.
                    final String url = picUrl.endsWith("/0") ? picUrl : picUrl + "/0";

                    // For type 48, the file, mid-thumbnail and thumbnail ids are each looked up
                    // and replaced on their own. The url is cleared to empty bytes, and the type
                    // stays 48.
                    if (forwardMessage.contenttype == 48) {
                        final WwCollection.WWFavMap fileFavMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.fileId));
                        final WwCollection.WWFavMap midFavMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.midThumbnailFileId));
                        final WwCollection.WWFavMap thumbFavMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.thumbnailFileId));

                        tempFilemsg.url = new byte[0];
                        tempFilemsg.aesKey = tempFilemsg.aesKey;
                        tempFilemsg.fileName = tempFilemsg.fileName;
                        Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1333 size", tempFilemsg.size);
                        tempFilemsg.size = tempFilemsg.size;
                        tempFilemsg.width = tempFilemsg.width;
                        tempFilemsg.height = tempFilemsg.height;
                        tempFilemsg.voiceTime = tempFilemsg.voiceTime;
                        tempFilemsg.fileId = tempFilemsg.fileId;
                        if (fileFavMap != null && fileFavMap.newMailId != null && fileFavMap.newMailId.length() > 0) {
                            tempFilemsg.fileId = StringUtil.stringToBytes(fileFavMap.newMailId);
                        }
                        tempFilemsg.midThumbnailFileId = tempFilemsg.midThumbnailFileId;
                        if (midFavMap != null && midFavMap.newMailId != null && midFavMap.newMailId.length() > 0) {
                            tempFilemsg.midThumbnailFileId = StringUtil.stringToBytes(midFavMap.newMailId);
                        }
                        tempFilemsg.thumbnailFileId = tempFilemsg.thumbnailFileId;
                        if (thumbFavMap != null && thumbFavMap.newMailId != null && thumbFavMap.newMailId.length() > 0) {
                            tempFilemsg.thumbnailFileId = StringUtil.stringToBytes(thumbFavMap.newMailId);
                        }
                        tempForwardMessage.contenttype = 48;
                    } else {
                        WwCollection.WWFavMap favMap;
                        // Type 7 is looked up by the normalized url, while 14 and 19 are looked up
                        // by file id.
                        if (forwardMessage.contenttype != 14 && forwardMessage.contenttype != 19) {
                            favMap = favMaps.get(url);
                        } else {
                            favMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.fileId));
                        }

                        // Without bExtraDownload, any found mapping applies. With it, only a
                        // mapping with a non-empty newPicUrl applies.
                        if (favMap != null && (!bExtraDownload || !StringUtil.isNullOrEmpty(favMap.newPicUrl))) {
                            picUrl = favMap.newPicUrl;
                            tempFilemsg.url = picUrl.getBytes();
                            tempFilemsg.aesKey = favMap.aeskey;
                            tempFilemsg.fileName = tempFilemsg.fileName;
                            Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1367 size", tempFilemsg.size);
                            tempFilemsg.size = tempFilemsg.size;
                            tempFilemsg.width = tempFilemsg.width;
                            tempFilemsg.height = tempFilemsg.height;
                            tempFilemsg.voiceTime = tempFilemsg.voiceTime;

                            if (favMap.msgContentType > 0) {
                                tempForwardMessage.contenttype = favMap.msgContentType;
                            }
                        }

                        // This runs after the block above, so picUrl may already be newPicUrl. The
                        // three ids are then taken from the full-size, image and thumbnail fields.
                        if (favMap != null && favMap.msgContentType == 48) {
                            tempFilemsg.url = picUrl.getBytes();
                            tempFilemsg.aesKey = favMap.aeskey;
                            tempFilemsg.fileName = tempFilemsg.fileName;
                            Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1381 size", tempFilemsg.size);
                            tempFilemsg.size = tempFilemsg.size;
                            tempFilemsg.width = tempFilemsg.width;
                            tempFilemsg.height = tempFilemsg.height;
                            tempFilemsg.voiceTime = tempFilemsg.voiceTime;
                            tempFilemsg.fileId = StringUtil.stringToBytes(favMap.newPicMailIdFULLSIZEIMAGE);
                            tempFilemsg.midThumbnailFileId = StringUtil.stringToBytes(favMap.newPicMailIdIMAGE);
                            tempFilemsg.thumbnailFileId = StringUtil.stringToBytes(favMap.newPicMailIdTHUMBIMAGE);

                            if (favMap.msgContentType > 0) {
                                tempForwardMessage.contenttype = favMap.msgContentType;
                            }
                        }
                    }

                    tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempFilemsg);
                    fmList.add(tempForwardMessage);
                    // This is always false here, so this.forwardMessages gets the rebuilt message.
                    ignoreFilePassword = false;

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempFilemsg.fileId),
                            StringUtil.bytesToString(tempFilemsg.aesKey),
                            StringUtil.bytesToString(tempFilemsg.url),
                            ts);
                    break;
                }

                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                case 103: {
                    final WwRichmessage.VideoMessage tempFileMessage = forwardMessage.getExtension(ForwardMessageProto.vIDEOMESSAGE);

                    final String oldVideoId = StringUtil.bytesToString(tempFileMessage.videoId);
                    final String oldPoster = StringUtil.bytesToString(tempFileMessage.thumbnailFileId);
                    final String oldPreviewImgUrl = StringUtil.bytesToString(tempFileMessage.previewImgUrl);
                    final byte[] oldAesKey = tempFileMessage.aesKey;

                    // 获取对应收藏新的ID
                    WwCollection.WWFavMap videoidfavMap = favMaps.get(oldVideoId);
                    // The preview mapping is keyed by the old preview image url.
                    WwCollection.WWFavMap picfavMap = favMaps.get(oldPreviewImgUrl);

                    String newVideoId = oldVideoId;
                    String newPoster = oldPoster;
                    byte[] newAesKey = oldAesKey;

                    IFileDownload fileDownload = FileDownloadManager.getInstance();
                    int fileState = fileDownload.getFileState(oldVideoId, oldVideoId, oldVideoId, tempFileMessage.size, oldAesKey);
                    // A file state of 257 skips all remapping. The old video id, poster and key
                    // stay, and ignoreFilePassword stays true. The size and key passed here are
                    // the old ones, and the old video id is also passed as the file name.
                    if (fileState != 257) {
                        // For type 51 the video id and poster are remapped separately. The key is
                        // kept and the type stays 51.
                        if (forwardMessage.contenttype == 51) {
                            // 获取对应收藏新的ID
                            final WwCollection.WWFavMap spidfavMap = favMaps.get(StringUtil.bytesToString(tempFileMessage.videoId));
                            final WwCollection.WWFavMap postfavMap = favMaps.get(StringUtil.bytesToString(tempFileMessage.thumbnailFileId));

                            tempForwardMessage.contenttype = 51;

                            if (spidfavMap != null && spidfavMap.newMailId != null && spidfavMap.newMailId.length() > 0) {
                                newVideoId = spidfavMap.newMailId;
                            }
                            if (postfavMap != null && postfavMap.newMailId != null && postfavMap.newMailId.length() > 0) {
                                newPoster = postfavMap.newMailId;
                            }
                            ignoreFilePassword = false;
                        } else {
                            // For type 23 the id is replaced and the type becomes 5 only when the
                            // entry has both newPicUrl and newMailId. picfavMap then points to
                            // that same entry. The flag goes to false even without a mapping.
                            if (forwardMessage.contenttype == 23) {
                                if (favMaps.get(oldVideoId) != null
                                        && !StringUtil.isNullOrEmpty(favMaps.get(oldVideoId).newPicUrl)
                                        && !StringUtil.isNullOrEmpty(favMaps.get(oldVideoId).newMailId)) {
                                    videoidfavMap = favMaps.get(oldVideoId);
                                    picfavMap = favMaps.get(oldVideoId);
                                    newVideoId = videoidfavMap.newMailId;
                                    tempForwardMessage.contenttype = 5;
                                }
                                ignoreFilePassword = false;
                            } else if (videoidfavMap != null && !StringUtil.isNullOrEmpty(videoidfavMap.newMailId)) {
                                newAesKey = videoidfavMap.aeskey;
                                if (videoidfavMap.msgContentType > 0) {
                                    tempForwardMessage.contenttype = videoidfavMap.msgContentType;
                                }
                                newVideoId = videoidfavMap.newMailId;
                                ignoreFilePassword = false;
                            }

                            // If there is no video-id mapping, the preview-url mapping is used
                            // instead. A msgContentType of 51 then overrides the earlier choices,
                            // taking the id from newMailId and the poster from
                            // newPicMailIdTHUMBIMAGE. This also runs after the type 23 branch.
                            WwCollection.WWFavMap favMap = videoidfavMap != null ? videoidfavMap : picfavMap;
                            if (favMap != null && favMap.msgContentType == 51) {
                                tempForwardMessage.contenttype = favMap.msgContentType;
                                newVideoId = favMap.newMailId;
                                newPoster = favMap.newPicMailIdTHUMBIMAGE;
                                ignoreFilePassword = false;
                            }
                        }
                    }

                    if (bExtraDownload && ignoreFilePassword) {
                        // 填充视频资源
                        final ForwardMessageProto.ForwardMessage clone = new ForwardMessageProto.ForwardMessage();
                        clone.contenttype = forwardMessage.contenttype;
                        clone.uin = forwardMessage.uin;
                        clone.time = forwardMessage.time;
                        clone.corpId = forwardMessage.corpId;
                        clone.corpName = forwardMessage.corpName;

                        clone.setExtension(ForwardMessageProto.vIDEOMESSAGE, tempFileMessage);
                        tempForwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, tempFileMessage);

                        fmList.add(clone);
                    } else {
                        // The remapped id, key, preview url and poster are written onto the file
                        // message object before it is attached.
                        tempFileMessage.videoId = newVideoId.getBytes();
                        tempFileMessage.size = tempFileMessage.size;

                        tempFileMessage.aesKey = newAesKey;
                        tempFileMessage.videoWidth = tempFileMessage.videoWidth;
                        tempFileMessage.videoHeight = tempFileMessage.videoHeight;
                        tempFileMessage.videoDuration = tempFileMessage.videoDuration;
                        // Without a preview mapping that has a newPicUrl, the preview url is
                        // cleared to empty bytes rather than keeping the old one.
                        tempFileMessage.previewImgUrl = picfavMap != null && picfavMap.newPicUrl != null ? picfavMap.newPicUrl.getBytes() : WireFormatNano.EMPTY_BYTES;
                        tempFileMessage.url = tempFileMessage.url;
                        tempFileMessage.thumbnailFileId = StringUtil.stringToBytes(newPoster);
                        tempForwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, tempFileMessage);
                        fmList.add(tempForwardMessage);
                    }

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempFileMessage.videoId),
                            StringUtil.bytesToString(tempFileMessage.aesKey),
                            StringUtil.bytesToString(tempFileMessage.previewImgUrl),
                            ts);
                    break;
                }

                default:
                    break;
            }

            // The original message is stored only when it was not rebuilt under bExtraDownload.
            // Otherwise the rebuilt message is stored, including for the default branch.
            if (bExtraDownload && ignoreFilePassword) {
                this.forwardMessages.add(forwardMessage);
            } else {
                this.forwardMessages.add(tempForwardMessage);
            }
        }

        // An empty fmList leaves ret.messages at its default, but ret is still returned non-null.
        if (fmList.size() > 0) {
            ret.messages = new ForwardMessageProto.ForwardMessage[fmList.size()];
            ret.messages = fmList.toArray(ret.messages);
        }

        // Attachments are built from the full input array, including messages skipped above, not
        // from fmList.
        this.attachments = buildForwardItems(forwardMessages.messages, searchData);

        return ret;
    }
}
