package unnamed;

import android.app.Activity;

/**
 * How a menu task that picks a file for a message is set up: the screen it works for (and hears results on), the
 * title and size limit of the pick, the request code, whether several files may be picked, and what runs when a
 * picked file is over the limit.
 */
public interface TaskSettings {
    void setActivityRef(WeakActivityRef<Activity> ref);

    void setTitle(String title);

    void setMaxSize(long maxSize);

    void setRequestCode(int requestCode);

    void setFlag(boolean multiFile);

    void setFinishCallback(Runnable finishCallback);

    /** Starts the pick. */
    void start();
}
