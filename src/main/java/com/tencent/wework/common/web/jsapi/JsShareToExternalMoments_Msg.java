package com.tencent.wework.common.web.jsapi;

/**
 * One piece of what a page posts to moments: its type (1 text, 2 image, 3 video, 4 link), its content (the text,
 * or the image's FileMessage, the VideoMessage, the LinkMessage) and, for a video, whether it must be cut first.
 */
public class JsShareToExternalMoments_Msg {
    private int type;
    private Object content;
    private boolean needToCut;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setNeedToCut(boolean needToCut) {
        this.needToCut = needToCut;
    }

    public boolean isNeedCutVideo() {
        return needToCut;
    }
}
