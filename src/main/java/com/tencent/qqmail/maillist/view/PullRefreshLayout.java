/*
 * Subclasses WWPullRefreshLayout unchanged; its one constructor passes the context straight to the
 * parent.
 */
package com.tencent.qqmail.maillist.view;

import android.content.Context;

import com.tencent.wework.common.views.WWPullRefreshLayout;

/** The mail list's pull-to-refresh frame. */
public class PullRefreshLayout extends WWPullRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }
}
