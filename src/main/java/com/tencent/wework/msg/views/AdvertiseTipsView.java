package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/** Tips bar that tells of new features; the list hides it once the tip has been seen. */
public class AdvertiseTipsView extends WordingBarView {
    public AdvertiseTipsView(Context context) {
        this(context, null);
    }

    public AdvertiseTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_advertise_tips_wording, R.color.msg_banner_info_bg, R.color.msg_banner_info_text);
        setVisibility(GONE);
    }

    public void setTipsVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isTipsVisible() {
        return getVisibility() == VISIBLE;
    }

    public void updateVisibility(boolean visible) {
        setTipsVisible(visible);
    }
}
