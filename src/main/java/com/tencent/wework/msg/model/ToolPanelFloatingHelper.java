package com.tencent.wework.msg.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.utils.WwUtil;

/**
 * The chat's tools panel shrunk to a floating button while its page (a tool opened from the panel) is on top:
 * the page's top bar gets a close button that goes back to the chat (event "MessageListToolPanel", code 3, before
 * the page closes); the chat's task is the one the panel was opened from. The floating button hides while the app
 * is in the background and comes back with it.
 */
public class ToolPanelFloatingHelper {
    public static final String EVENT_TOPIC = "MessageListToolPanel";
    public static final int EVENT_PRE_BACK_TO_MSG = 3;

    public static final Companion Companion = new Companion();

    private static final ToolPanelFloatingHelper INSTANCE = new ToolPanelFloatingHelper();

    public static final class Companion {
        private Companion() {
        }

        public ToolPanelFloatingHelper getInstance() {
            return INSTANCE;
        }
    }

    private boolean floatingVisible;
    private boolean hiddenInBackground;
    private int bindTaskId = -1;

    public synchronized boolean isFloatingVisible() {
        return floatingVisible;
    }

    public synchronized void setFloatingVisible(boolean visible) {
        floatingVisible = visible;
        hiddenInBackground = false;
    }

    public synchronized void hideFloatingView(boolean animate) {
        floatingVisible = false;
        hiddenInBackground = false;
    }

    public synchronized void onForegroundChanged(Activity activity, boolean foreground) {
        if (!foreground && floatingVisible) {
            floatingVisible = false;
            hiddenInBackground = true;
        } else if (foreground && hiddenInBackground) {
            floatingVisible = true;
            hiddenInBackground = false;
        }
    }

    /** The close button on the screen's own top bar while the panel floats (a screen without one gets none). */
    public void injectCloseButton(Activity activity) {
        View bar = activity == null || !isFloatingVisible() ? null : findTopBar(activity.getWindow().getDecorView());
        if (bar instanceof TopBarView) {
            injectCloseButtonWithTopBar(activity, (TopBarView) bar);
        }
    }

    public void injectCloseButtonWithTopBar(final Activity activity, TopBarView topBar) {
        if (activity == null || topBar == null) {
            return;
        }
        synchronized (this) {
            bindTaskId = activity.getTaskId();
        }
        topBar.setButton(TopBarView.BUTTON_RIGHT, 0, com.tencent.wework.R.string.tool_panel_close);
        topBar.getButton(TopBarView.BUTTON_RIGHT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WwUtil.getEventCenter().sendEvent(EVENT_TOPIC, EVENT_PRE_BACK_TO_MSG, 0, 0, null);
                activity.finish();
            }
        });
    }

    /** Brings the chat's task (the one the panel's page was opened from) to the front. */
    public void moveBindTaskToFront(Context context) {
        int taskId;
        synchronized (this) {
            taskId = bindTaskId;
        }
        if (context == null || taskId < 0) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.moveTaskToFront(taskId, 0);
        }
    }

    private static View findTopBar(View view) {
        if (view instanceof TopBarView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findTopBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
