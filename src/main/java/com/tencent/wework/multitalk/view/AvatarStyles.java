package com.tencent.wework.multitalk.view;

/** The avatar styles of the call's layouts. */
public final class AvatarStyles {
    private static final AvatarStyle.Config DEFAULT = new AvatarStyle.Config(64, false);

    private AvatarStyles() {
    }

    /** The grid's style: a square avatar of 64dp. */
    public static AvatarStyle.Config getDefault() {
        return DEFAULT;
    }
}
