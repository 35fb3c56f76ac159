package com.tencent.wework.common.controller.base;

import android.app.Activity;

import unnamed.ActivityLifecycleTracker;

/** The started activities of each task, in order, as the lifecycle tracker sees them. */
public final class ActivityBackStack {

    private ActivityBackStack() {
    }

    /** Finishes every activity of the task taskId that is of the class type (or a subclass of it). */
    public static void removeActivities(int taskId, Class<? extends Activity> type) {
        for (Activity activity : ActivityLifecycleTracker.createdActivities()) {
            if (activity.getTaskId() == taskId && type.isInstance(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
