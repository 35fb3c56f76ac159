package unnamed;

import android.app.Activity;

/** One drawer slot: the bottom activity class of a task and the id of the task it runs in (-1: none). */
public class DrawerTask {
    private final Class<? extends Activity> activityClass;
    private int taskId = -1;

    public DrawerTask(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /** The slot's task is gone. */
    public void clearTaskId() {
        taskId = -1;
    }
}
