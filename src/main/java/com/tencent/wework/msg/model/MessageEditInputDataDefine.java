package com.tencent.wework.msg.model;

/** The data that the message input keeps, as JSON, for a picture between its markers in the text. */
public class MessageEditInputDataDefine {

    /** A picture of the pic-txt input (or an emoji sent as one); gson writes and reads these fields. */
    public static class MessageEditInputImageBaseData {
        /** Key of the message item cached by MessageManager.cacheItem, when the picture came from one. */
        public int hashCode;
        public String srcPath = "";
        public String thumbPath = "";
        public int width;
        public int height;
        public boolean hasSourceImage;
        public String emojiDesc;
        public String emojiUrl;
    }
}
