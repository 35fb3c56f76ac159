/*
 * Tracks which Android task hosts each of five drawer activity classes and brings the stored task
 * back to the front. onActivityOpened and onActivityClosed set and clear each entry's task id
 * under the drawerTasks lock, and hasTask reads them. The singleton listens for login events, and
 * on reason code 1 or 2 it finishes every app task held by a drawer entry and rebuilds the list.
 * Recent ids are kept in MeetingSettings as one '&'-joined string keyed by the current account's
 * vid, newest first and capped at 15.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.drawer.controller.DrawerBottom;
import com.tencent.wework.drawer.controller.DrawerBottom1;
import com.tencent.wework.drawer.controller.DrawerBottom2;
import com.tencent.wework.drawer.controller.DrawerBottom3;
import com.tencent.wework.drawer.controller.DrawerBottom4;
import com.tencent.wework.msg.controller.MessageListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class DrawerManager implements MessageDelegate {
    public static final DrawerManager INSTANCE = new DrawerManager();
    public static final String[] LOGIN_EVENTS = {"weworklocal.login.event"};
    public static final LinkedList<DrawerTask> drawerTasks = new LinkedList<>();
    /**
     * Per activity class, the time that recordActivity puts first in the recent list; classes
     * missing here are not recorded.
     */
    public static final HashMap<Class<? extends Activity>, Long> activityTimes = new HashMap<>();
    /**
     * Maps an id, as put by putRecent, to a task id; removeRecent sets the task ids of finished
     * tasks to 0 instead of removing entries.
     */
    public static DepartmentCache<Integer> recentIds = new DepartmentCache<>();
    public Context context;
    /**
     * Stored task that bringToFront and refresh move forward; recordActivity and recordId act only
     * for this id. currentTaskId is set separately by moveTask and reset to 0 by refresh.
     */
    public int taskId = -1;
    public Bitmap snapshot = null;
    public boolean isMessageList = false;
    public WeakReference<View> rootView = null;
    public List<String> recentList = new ArrayList<>();
    public int currentTaskId = -1;

    static {
        // One entry per drawer class; clearTaskList rebuilds the same five.
        DrawerManager.drawerTasks.add(new DrawerTask(DrawerBottom.class));
        DrawerManager.drawerTasks.add(new DrawerTask(DrawerBottom1.class));
        DrawerManager.drawerTasks.add(new DrawerTask(DrawerBottom2.class));
        DrawerManager.drawerTasks.add(new DrawerTask(DrawerBottom3.class));
        DrawerManager.drawerTasks.add(new DrawerTask(DrawerBottom4.class));
    }

    public DrawerManager() {
        // register for login events
        WwUtil.getSingletonHelper().register(this, DrawerManager.LOGIN_EVENTS);
    }

    /**
     * Linear scan comparing classes by identity; returns the first match, or null for a class that
     * is not tracked.
     */
    public static DrawerTask findDrawer(List<DrawerTask> tasks, Class<? extends Activity> clazz) {
        for (DrawerTask task : tasks) {
            if (task.getActivityClass() == clazz) {
                return task;
            }
        }
        return null;
    }

    /**
     * Returns the activity count of the matching task among those
     * SensitiveInfoHook.getRunningTasks returns for 5; a null context, no match or any thrown
     * error gives 0.
     */
    public static int getTaskActivityCount(Context context, int taskId) {
        List<ActivityManager.RunningTaskInfo> tasks;
        if (context == null) {
            return 0;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            tasks = SensitiveInfoHook.getRunningTasks(activityManager, 5);

            for (ActivityManager.RunningTaskInfo task : tasks) {
                Logger4.debug("DrawerManager", "task id", task.id, taskId);
                if (task.id == taskId) {
                    return task.numActivities;
                }
            }
        } catch (Throwable ignored) {
        }

       return 0;
    }

    /**
     * Moves the stored taskId forward; a null context does nothing.
     */
    public void bringToFront(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(taskId, 0);
        }
    }

    /**
     * Reads the account's list, puts the class's time first and writes the list back. Example:
     * stored "a&b&c" with time b gives b, a, b, c, which the set reduces to "b&a&c".
     */
    public void recordActivity(Class<? extends Activity> clazz, int taskId) {
        if (taskId != this.taskId) {
            return;
        } else {
            recentList.clear();
            String raw = MeetingSettings.getRecentIds(AccountManager3.current().getVid());
            List<String> recentIds =  decodeRecentIds(raw);
            recentList.addAll(recentIds);

            if (activityTimes.containsKey(clazz)) {
                Long time = activityTimes.get(clazz);
                recentList.add(0, String.valueOf(time));
                // keep order, drop duplicates, at most 15 entries
                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();

                for (int i = 0; i < recentList.size(); i++) {
                    linkedHashSet.add(recentList.get(i));
                    if (linkedHashSet.size() >= 15)
                        break;
                }

                raw = encodeRecentIds(new ArrayList<>(linkedHashSet));
                MeetingSettings.setRecentIds(raw, AccountManager3.current().getVid());
            } else {
                return;
            }
        }
    }


    /**
     * Clears the task id of the entry for this class; untracked classes are ignored.
     */
    public void onActivityClosed(Class<? extends Activity> clazz) {
        synchronized (drawerTasks) {
            DrawerTask task = findDrawer(drawerTasks, clazz);
            if (task != null) {
                task.clearTaskId();
            }
        }
    }

    @Override
    public boolean useNewMode()
    {
        return TpfEventDispatcher.useNewMode(this);
    }

    @Override
    public void onTPFEvent(TpfEvent ev) 
    { 
        TpfEventDispatcher.dispatch(this,ev);
    }

    @Override
    public void onTPFEvent(String evType, int reasonCode, int evSubType, int errorCode, Object obj)
    {
        // Reason codes 1 and 2 clear drawer tasks using the last Activity stored in the context
        // field; other codes and event types are ignored.
        if (StringUtil.isEqual(evType, "weworklocal.login.event")) {
            switch (reasonCode) {
                case 1:
                case 2:
                    clearTaskList(context);
                    break;
            }
        }

    }

    /**
     * Records the task that now hosts a tracked drawer class; untracked classes are ignored.
     */
    public void onActivityOpened(Class<? extends Activity> clazz, int taskId) {
        synchronized (drawerTasks) {
            DrawerTask task = findDrawer(drawerTasks, clazz);

            if (task != null) {
                task.setTaskId(taskId);
            }
        }
    }

    /**
     * True when any drawer entry currently holds this task id.
     */
    public boolean hasTask(int taskId) {
        synchronized (drawerTasks) {
            for (DrawerTask task : drawerTasks) {
                if (taskId == task.getTaskId()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The task switch is posted to run 100 ms later, while isMessageList and currentTaskId change
     * at once; a null context skips all three.
     */
    public void moveTask(Context context, int taskId) {
        if (context == null) {
            return;
        }

        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION);
            }
        }, 100L);

        if (context instanceof MessageListActivity) {
            isMessageList = true;
        } else {
            isMessageList = false;
        }

        applyTaskId(taskId);
    }

    public final void resetTaskId() {
        setCurrentTaskId(0);
    }

    /**
     * Order: currentTaskId goes to 0, the stored task moves forward, then the soft keyboard is
     * hidden when context is an Activity.
     */
    public final void refresh() {
        resetTaskId();
        bringToFront(context);
        bringActivityToFront();
    }

    /**
     * Same as recordActivity, but the given id goes first instead of a stored time.
     */
    public void recordId(long id, int taskId) {
        if (taskId != this.taskId) {
            return;
        } else {
            recentList.clear();
            String raw = MeetingSettings.getRecentIds(AccountManager3.current().getVid());
            List<String> recentIds =  decodeRecentIds(raw);
            recentList.addAll(recentIds);

                recentList.add(0, String.valueOf(id));
                // keep order, drop duplicates, at most 15 entries
                LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();

                for (int i = 0; i < recentList.size(); i++) {
                    linkedHashSet.add(recentList.get(i));
                    if (linkedHashSet.size() >= 15)
                        break;
                }

                raw = encodeRecentIds(new ArrayList<>(linkedHashSet));
                MeetingSettings.setRecentIds(raw, AccountManager3.current().getVid());
        }
    }

    public final void bringActivityToFront() {
        Context context = this.context;
        if (context instanceof Activity) {
            WwUtil.hideSoftInputForActivity((Activity)context);
        }
    }

    /**
     * Copies the window's drawing cache into snapshot after freeing the previous one, then turns
     * the cache off. Refresh is scheduled 200 ms later every time, even for a null activity.
     */
    public void captureSnapshot(final Activity clazz) {
        if (clazz != null) {
            View decorView = clazz.getWindow().getDecorView();
            decorView.setDrawingCacheEnabled(true);
            Bitmap bitmap = decorView.getDrawingCache();
            this.snapshot = BitmapUtil.recycle(this.snapshot);
            if (bitmap != null) {
                this.snapshot = ImageUtils.cropBitmap(
                        bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight()
                );
            }

            decorView.setDrawingCacheEnabled(false);
        }

        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                DrawerManager.this.refresh();
            }
        }, 200L);
    }


    /**
     * Joins with '&' and deletes the trailing separator, e.g. ["1", "2"] becomes "1&2"; null or
     * empty input gives an empty string.
     */
    public final String encodeRecentIds(List<String> ids) {
        StringBuilder stringBuilder = new StringBuilder();
        if (ids != null && ids.size() > 0) {
            Iterator iterator = ids.iterator();

            while (iterator.hasNext()) {
                String id = (String) iterator.next();
                stringBuilder.append(id).append("&");
            }

            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        Logger4.debug("DrawerManager", "encodeRecentIds", ids, stringBuilder);
        return stringBuilder.toString();
    }

    /**
     * Inverse of encodeRecentIds; null or empty input gives an empty list, and String.split drops
     * trailing empty pieces, so "1&2&" gives two ids.
     */
    public final List<String> decodeRecentIds(String encoded) {
        List<String> result = new ArrayList<>();
        if (!StringUtil.isNullOrEmpty(encoded)) {
            String[] ids = encoded.split("&");
            Logger4.debug("DrawerManager", "decodeRecentIds", encoded, ids);
            result.addAll(Arrays.asList(ids));
        }

        return result;
    }

    /**
     * 0 marks a cleared entry, so task 0 is skipped; every entry mapped to the given task is set
     * to 0 in place.
     */
    public void removeRecent(int taskId) {
        if (taskId == 0) {
            return;
        }

        for (int i = 0; i < recentIds.size(); i++) {
            int key = recentIds.valueAt(i);
            if (taskId == key) {
                recentIds.setValueAt(i, 0);
            }
        }

    }

    public boolean isCurrentTask(int taskId) {
        return this.currentTaskId == taskId;
    }

    public final void applyTaskId(int taskId) {
        setCurrentTaskId(taskId);
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCurrentTaskId(int taskId) {
        currentTaskId = taskId;
    }

    public void putRecent(int taskId, long id) {
        recentIds.put(id, taskId);
    }

    public View getDecorView2() {
        return rootView != null ? rootView.get() : null;
    }

    /**
     * Each app task held by a drawer entry has its recent entries zeroed and is finished; then
     * drawerTasks is replaced with five fresh entries. An error partway is logged and skips the
     * rest, including the rebuild.
     */
    public void clearTaskList(Context context) {
        if (context == null) {
            Logger4.error("DrawerManager", "clearTaskList error", "context == null");
            return;
        }
        try {
            for (ActivityManager.AppTask task : ((ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks()) {
                if (task != null && task.getTaskInfo() != null && hasTask(task.getTaskInfo().id)) {
                    removeRecent(task.getTaskInfo().id);
                    task.finishAndRemoveTask();
                }
            }
            drawerTasks.clear();
            drawerTasks.add(new DrawerTask(DrawerBottom.class));
            drawerTasks.add(new DrawerTask(DrawerBottom1.class));
            drawerTasks.add(new DrawerTask(DrawerBottom2.class));
            drawerTasks.add(new DrawerTask(DrawerBottom3.class));
            drawerTasks.add(new DrawerTask(DrawerBottom4.class));
        } catch (Throwable t) {
            Logger4.error("DrawerManager", "clearTaskList error", t.getMessage());
        }
    }

    // ---- the message API's call

    public static final class Companion {
        private Companion() {
        }

        /**
         * Back from the first page of a drawer task: the stored (main) task comes to the front again, as refresh
         * brings it; a page of any other task changes nothing.
         */
        public static void preTaskActivityBack(Activity activity) {
            if (activity == null || !activity.isTaskRoot() || !INSTANCE.hasTask(activity.getTaskId())) {
                return;
            }
            // refresh reads the context field for bringToFront and hiding the keyboard, so the
            // activity is stored first.
            INSTANCE.context = activity;
            INSTANCE.refresh();
        }
    }
}
