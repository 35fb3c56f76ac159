package com.tencent.wework.customerservice.views;

import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.api.IMsgItem;

import unnamed.ChatMessageData;

/** The kinds of attachment a group send carries, as its send turns each into a message. */
public final class AttachItems {
    private AttachItems() {
    }

    /** A web page's link: its title, address, picture, description and (once built) its link message. */
    public static class LinkItemData extends ChatMessageData {
        public String title;
        public String linkUrl;
        public String imageUrl;
        public String description;
        public byte[] imageData;
        public LinkMessageProto.LinkMessage linkMessage;

        protected LinkItemData() {
        }

        public LinkItemData(String title, String linkUrl, String imageUrl, String description, byte[] imageData) {
            this.title = title;
            this.linkUrl = linkUrl;
            this.imageUrl = imageUrl;
            this.description = description;
            this.imageData = imageData;
        }

        @Override
        public String getTitle() {
            return title == null ? "" : title;
        }
    }

    /** A mini program's card: the app's data and its link message. */
    public static class AppItemData extends ChatMessageData {
        public CustomerServiceCreateGroupSendMsgActivity_AppDataItem appDataItem;
        public LinkMessageProto.LinkMessage linkMessage;

        public AppItemData(CustomerServiceCreateGroupSendMsgActivity_AppDataItem appDataItem, LinkMessageProto.LinkMessage linkMessage) {
            this.appDataItem = appDataItem;
            this.linkMessage = linkMessage;
        }

        @Override
        public String getTitle() {
            return appDataItem == null || appDataItem.title == null ? "" : appDataItem.title;
        }
    }

    /** A file already uploaded: its id, name, size, key and message type. */
    public static class FileItemData extends ChatMessageData {
        public String fileId;
        public String fileName;
        public long size;
        public byte[] aesKey;
        public int contentType;

        @Override
        public String getTitle() {
            return fileName == null ? "" : fileName;
        }

        @Override
        public long getSize() {
            return size;
        }
    }

    /** A file of a message (picked from the cloud disk): the message, its file's name and size. */
    public static class MessageItemData extends ChatMessageData {
        public IMsgItem messageItem;
        public String fileName;
        public long size;

        public MessageItemData(IMsgItem messageItem) {
            this.messageItem = messageItem;
        }

        @Override
        public String getTitle() {
            return fileName == null ? "" : fileName;
        }

        @Override
        public long getSize() {
            return size;
        }
    }

    /** A local file or picture: its path, name, size, ids, size in pixels; sourceType 1 sends it as a file. */
    public static class LocalFileItemData extends ChatMessageData {
        public String path;
        public String fileName;
        public long size;
        public String fileId;
        public byte[] aesKey;
        public String md5;
        public int width;
        public int height;
        public boolean isHd;
        public int sourceType;

        protected LocalFileItemData() {
        }

        public LocalFileItemData(String path, String fileName, long size, String fileId, byte[] aesKey, String md5) {
            this.path = path;
            this.fileName = fileName;
            this.size = size;
            this.fileId = fileId;
            this.aesKey = aesKey;
            this.md5 = md5;
        }

        @Override
        public String getTitle() {
            return fileName == null ? "" : fileName;
        }

        @Override
        public long getSize() {
            return size;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    /** A video: its file, ids, length in seconds, preview and size in pixels; sourceType 1 sends it as a file. */
    public static class VideoItemData extends ChatMessageData {
        public byte[] aesKey;
        public long size;
        public String path;
        public String videoId;
        public int duration;
        public String previewUrl;
        public String md5;
        public int height;
        public int width;
        public int sourceType;
        public String fileName;

        @Override
        public String getTitle() {
            return fileName == null ? "" : fileName;
        }

        @Override
        public long getSize() {
            return size;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
