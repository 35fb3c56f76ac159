package com.tencent.wework.common.model;

/** How a screen is started: with the screen's own opening animation, and as a new task. */
public class ActivityStartParam {
    public final boolean withAnimation;
    public final boolean newTask;

    public ActivityStartParam(boolean withAnimation, boolean newTask) {
        this.withAnimation = withAnimation;
        this.newTask = newTask;
    }
}
