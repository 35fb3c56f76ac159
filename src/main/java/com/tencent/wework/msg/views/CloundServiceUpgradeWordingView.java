/*
 * A notice bar with fixed wording and the info banner's background and text colours.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wework.R;

/** Notice bar of the conversation list; its text is R.string.msg_cloud_service_upgrade_wording. */
public class CloundServiceUpgradeWordingView extends WordingBarView {
    /**
     * Passes null attributes on, so a bar built in code and one inflated from a layout are set up
     * the same way.
     */
    public CloundServiceUpgradeWordingView(Context context) {
        this(context, null);
    }

    public CloundServiceUpgradeWordingView(Context context, AttributeSet attrs) {
        super(context, attrs, R.string.msg_cloud_service_upgrade_wording, R.color.msg_banner_info_bg, R.color.msg_banner_info_text);
    }
}
