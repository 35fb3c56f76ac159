package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where callers stage the viewer's items before they start it: the image viewer reads the list
 * kept for its launch type (1 a list handed in, 2 a conversation's images, 4 a forwarded record,
 * 5 videos), since the items do not travel in the intent.
 */
public class ImageDataListBuilder {
    private static ImageDataListBuilder instance;

    private final Map<Integer, List<ImageDataItem>> lists = new HashMap<>();
    private Intent backupIntent;

    public static synchronized ImageDataListBuilder getInstance() {
        if (instance == null) {
            instance = new ImageDataListBuilder();
        }
        return instance;
    }

    /** Drops every staged list. */
    public static synchronized void init() {
        getInstance().lists.clear();
    }

    /** The items staged for a launch type; an empty list when none were. */
    public synchronized List<ImageDataItem> getImageList(int launchActionType) {
        List<ImageDataItem> list = lists.get(launchActionType);
        return list == null ? new ArrayList<ImageDataItem>() : list;
    }

    public synchronized void setDataList(List<ImageDataItem> list, int launchActionType) {
        lists.put(launchActionType, list == null ? new ArrayList<ImageDataItem>() : new ArrayList<>(list));
    }

    /** A list handed in by another module (launch type 1). */
    public void setDataList(List<ImageDataItem> list) {
        setDataList(list, 1);
    }

    public void setFileImageList(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    /** Video pages (launch type 5). */
    public void setVideoImageList(List<ImageDataItem> list) {
        setDataList(list, 5);
    }

    public void setImageData(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    public void setShowImageList(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    /** A conversation's images (launch type 2). */
    public void updateList(List<ImageDataItem> list) {
        setDataList(list, 2);
    }

    public void update(List<ImageDataItem> list, int launchActionType) {
        setDataList(list, launchActionType);
    }

    /** Keeps the intent a viewer was started with, to start it again later. */
    public synchronized void backupIntent(Intent intent) {
        backupIntent = intent == null ? null : new Intent(intent);
    }

    public synchronized Intent getBackUpIntent() {
        return backupIntent;
    }

    // ---- the pages the message module's API (MsgApiImpl) builds from messages, file ids and addresses ----

    /** An image (or picture file) of a file message: its file ids, sizes and the keys it is fetched with. */
    private static FileImageShowData fromFileMessage(com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file,
            int contentType, int sourceType) {
        com.tencent.wework.msg.api.MsgEncryptPack pack = new com.tencent.wework.msg.api.MsgEncryptPack();
        pack.mAesKey = BytesUtil.getString(file.aesKey);
        pack.mEncryptKey = file.encryptKey;
        pack.mRandomKey = file.randomKey;
        pack.mSessionId = file.sessionId;
        return new FileImageShowData(BytesUtil.getString(file.fileId), file.midThumbnailFileId, BytesUtil.getString(file.thumbnailFileId),
                file.size, com.tencent.wework.msg.model.MessageItem.getFileEncryptSize(file), file.isHd, contentType, pack, file.md5, sourceType);
    }

    /** Pictures known by file id only (a record's image ids); sourceType says where they are shown from. */
    public static List<ImageDataItem> fromFileIds(List<String> fileIds, int sourceType, int createTime, int senderId) {
        List<ImageDataItem> items = new ArrayList<>();
        if (fileIds != null) {
            for (String fileId : fileIds) {
                if (fileId != null && !fileId.isEmpty()) {
                    items.add(new FileImageShowData(fileId, "", "", 0L, 0L, false, 14, null, null, sourceType));
                }
            }
        }
        return items;
    }

    public static List<ImageDataItem> fromFileMessages(List<com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage> files,
            int sourceType, int createTime, int senderId) {
        List<ImageDataItem> items = new ArrayList<>();
        if (files != null) {
            for (com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file : files) {
                if (file != null) {
                    items.add(fromFileMessage(file, 14, sourceType));
                }
            }
        }
        return items;
    }

    public static List<ImageDataItem> fromVideos(List<com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage> videos, int sourceType) {
        List<ImageDataItem> items = new ArrayList<>();
        if (videos != null) {
            for (com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage video : videos) {
                if (video != null) {
                    items.add(new VideoShowImageItem(video, sourceType, 5));
                }
            }
        }
        return items;
    }

    /** Pictures at web addresses (a page's or a card's images). */
    public static List<ImageDataItem> fromWebUrls(List<String> urls, int createTime, int senderId) {
        List<ImageDataItem> items = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (url != null && !url.isEmpty()) {
                    items.add(new UrlImageShowData(url, 0L, 0L, 0L, 0L, 11));
                }
            }
        }
        return items;
    }

    /**
     * The pages of a forwarded record's messages: its images (file message of an image type) and videos, in
     * order; ids (when given, one per message) are the messages' ids in the record.
     */
    public static List<ImageDataItem> buildImageDataList(List<Long> ids, List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> messages, int sourceType) {
        List<ImageDataItem> items = new ArrayList<>();
        if (messages == null) {
            return items;
        }
        for (int i = 0; i < messages.size(); i++) {
            ImageDataItem item = pageOf(messages.get(i), sourceType);
            if (item != null) {
                if (ids != null && i < ids.size() && ids.get(i) != null) {
                    item.messageId = ids.get(i);
                }
                items.add(item);
            }
        }
        return items;
    }

    /** The record's file messages whose file is a picture, as pages. */
    public static List<ImageDataItem> buildShowImageDataFiles(List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> messages, int sourceType) {
        List<ImageDataItem> items = new ArrayList<>();
        if (messages != null) {
            for (com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage m : messages) {
                if (m != null && com.tencent.wework.msg.model.MessageItem.isFileMessage(m.contenttype)) {
                    com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file = m.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.fILEMESSAGE);
                    if (com.tencent.wework.msg.model.MessageItem.isImageMessage(file)) {
                        items.add(fromFileMessage(file, m.contenttype, sourceType));
                    }
                }
            }
        }
        return items;
    }

    /** The record's image and video messages, as pages. */
    public static List<ImageDataItem> buildShowImageDataImages(List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> messages, int sourceType) {
        return buildImageDataList(null, messages, sourceType);
    }

    private static ImageDataItem pageOf(com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage m, int sourceType) {
        if (m == null) {
            return null;
        }
        if (com.tencent.wework.msg.model.MessageItem.isImageMessage(m.contenttype)) {
            com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file = m.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.fILEMESSAGE);
            return file == null ? null : fromFileMessage(file, m.contenttype, sourceType);
        }
        if (com.tencent.wework.msg.model.MessageItem.isVideoMessage(m.contenttype)) {
            com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage video = m.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.vIDEOMESSAGE);
            return video == null ? null : new VideoShowImageItem(video, sourceType, m.contenttype);
        }
        return null;
    }

    /**
     * The viewer's pages for message items (their pictures and videos, in order; other items are left
     * out), for where the viewer is opened from and its launch type.
     */
    public static List<ImageDataItem> buildList(List<com.tencent.wework.msg.api.IMsgItem> items, int fromType, int launchActionType) {
        List<ImageDataItem> pages = new ArrayList<>();
        if (items == null) {
            return pages;
        }
        for (com.tencent.wework.msg.api.IMsgItem item : items) {
            com.tencent.wework.msg.model.MessageItem message = com.tencent.wework.msg.model.MessageItem.safeCast(item);
            if (message == null) {
                continue;
            }
            if (message.isVideoViewType() && message.getVideoMessage() != null) {
                pages.add(new VideoShowImageItem(message.getVideoMessage(), fromType, message.getContentType()));
            } else if (message.isImageViewType()) {
                pages.add(new MessageItemShowImageData(message, 0, 0));
            }
        }
        return pages;
    }
}
