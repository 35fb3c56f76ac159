package com.tencent.wework.msg;

import java.io.Serializable;

/** A picked picture or video handed back to the sender: its kind (3: an expression), its file and its thumbnail file. */
public class MediaSendData implements Serializable {
    public final int type;
    public final String path;
    public final String thumbPath;

    public MediaSendData(int type, String path, String thumbPath) {
        this.type = type;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    /** The original (full-size) picture is sent, not a compressed copy. */
    public boolean hd;

    public int getType() {
        return type;
    }

    public String getContentPath() {
        return path;
    }

    /** The file as picked (not a compressed copy); whether it is still to be compressed before sending. */
    public boolean origin;
    public boolean needCompress;

    public MediaSendData(int type, String path, String thumbPath, boolean hd, boolean origin) {
        this(type, path, thumbPath);
        this.hd = hd;
        this.origin = origin;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }
}
