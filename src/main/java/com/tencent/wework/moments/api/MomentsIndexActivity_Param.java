package com.tencent.wework.moments.api;

/** How the moments home screen opens: enabled false opens it without its entry step (it only shows the list). */
public class MomentsIndexActivity_Param {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
