/*
 * Wraps a message item as chat message data. The base class reads the title, file size and image
 * address directly from the item. The three subclasses add nothing but their type, so other code
 * can tell images, videos and files apart by class.
 */
package com.tencent.wework.customerservice.views;

import com.tencent.wework.msg.api.IMsgItem;

import unnamed.ChatMessageData;
import unnamed.StringChecks;

/** A message's attachment as a reply row shows it: its title, size and picture address, by the message's kind. */
public final class MessageDataTypes {
    private MessageDataTypes() {
    }

    public static class MessageData extends ChatMessageData {
        /**
         * Every getter reads through this item, so it must not be null.
         */
        public final IMsgItem msgItem;

        public MessageData(IMsgItem msgItem) {
            this.msgItem = msgItem;
        }

        @Override
        public String getTitle() {
            return StringChecks.getString(msgItem.getTitle());
        }

        @Override
        public long getFileSize() {
            return msgItem.getFileSize();
        }

        @Override
        public String getImageUrl() {
            return msgItem.getUrl();
        }
    }

    public static class ImageData extends MessageData {
        public ImageData(IMsgItem msgItem) {
            super(msgItem);
        }
    }

    public static class VideoData extends MessageData {
        public VideoData(IMsgItem msgItem) {
            super(msgItem);
        }
    }

    public static class FileData extends MessageData {
        public FileData(IMsgItem msgItem) {
            super(msgItem);
        }
    }
}
