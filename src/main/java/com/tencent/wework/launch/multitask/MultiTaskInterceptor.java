package com.tencent.wework.launch.multitask;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Screens of the app may run in tasks of their own beside the main screen's task. A start of the main screen from such
 * a side task would open a second main screen there: it is blocked, and the main screen's task comes to the front
 * instead. An intent with {@link #EXTRA_NEVER} set is let through.
 */
public final class MultiTaskInterceptor {
    public static final String EXTRA_NEVER = "com.tencent.wework.launch.multitask.interceptor.never";
    private static final String MAIN_ACTIVITY = "com.tencent.wework.launch.WwMainActivity";

    private MultiTaskInterceptor() {
    }

    /** A start that was stopped; {@link #result} is what the caller gets back: cancelled, no data. */
    public static class InterruptedException extends Exception {
        public final Instrumentation.ActivityResult result = new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);

        public InterruptedException(String message) {
            super(message);
        }
    }

    public static MultiTaskState getState(Context context) {
        int callerTaskId = context instanceof Activity ? ((Activity) context).getTaskId() : -1;
        return new MultiTaskState(callerTaskId, findMainTaskId(context));
    }

    private static int findMainTaskId(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return -1;
        }
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            ComponentName base = info.baseActivity != null ? info.baseActivity
                    : info.baseIntent != null ? info.baseIntent.getComponent() : null;
            if (base != null && MAIN_ACTIVITY.equals(base.getClassName())) {
                return info.taskId;
            }
        }
        return -1;
    }

    public static boolean shouldBlock(MultiTaskState state, Context context, Intent intent) {
        if (intent.getBooleanExtra(EXTRA_NEVER, false)) {
            return false;
        }
        ComponentName component = intent.getComponent();
        return component != null && MAIN_ACTIVITY.equals(component.getClassName()) && state.isInSideTask();
    }

    /** Brings the main screen's task to the front in place of the start; true when it did. */
    public static boolean shouldRedirect(MultiTaskState state, Context context, Intent intent) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || state.mainTaskId == -1) {
            return false;
        }
        am.moveTaskToFront(state.mainTaskId, 0);
        return true;
    }
}
