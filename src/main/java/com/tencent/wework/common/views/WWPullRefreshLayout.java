/*
 * Pull-to-refresh layout with no behaviour of its own: both constructors pass straight to
 * WeWorkPullRefreshLayout, which supplies all pulling and refreshing.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-to-refresh layout of the board lists. */
public class WWPullRefreshLayout extends WeWorkPullRefreshLayout {
    public WWPullRefreshLayout(Context context) {
        super(context);
    }

    public WWPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
