package com.tencent.wework.common.utils.safeimage;

/**
 * What SafeImageEngine shows: an image address and the drawable shown until (or instead, when it fails) it loads.
 */
public class ImageParams {
    public final String url;
    public final int placeholder;

    private ImageParams(Builder builder) {
        this.url = builder.url;
        this.placeholder = builder.placeholder;
    }

    public static class Builder {
        private String url;
        private int placeholder;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageParams build() {
            return new ImageParams(this);
        }
    }

    /** How an image the user may not see is replaced: a tiny or middle tag, or the default card (with or without its arrow). */
    public enum NoPermissionStyle {
        TINY(1), MIDDLE(2), DEFAULT(3), DEFAULT_NO_ARROW(4);

        public final int type;

        NoPermissionStyle(int type) {
            this.type = type;
        }
    }
}
