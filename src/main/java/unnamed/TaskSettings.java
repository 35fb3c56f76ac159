package unnamed;

import android.app.Activity;

import com.tencent.wework.msg.api.IMsgItem;

/**
 * Picks a file from the cloud disk for a group send, within a size limit. The cloud disk's file picker is
 * not among the screens here, so a started pick answers an error (code 1).
 */
public class TaskSettings extends PoolItem<TaskSettings, IMsgItem> {
    public long sizeLimit;
    public String limitWording;
    public WeakRef<? extends Activity> activity;
    public Runnable onOversize;

    public void setSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public void setLimitWording(String limitWording) {
        this.limitWording = limitWording;
    }

    public void setActivity(WeakRef<? extends Activity> activity) {
        this.activity = activity;
    }

    public void setOnOversize(Runnable onOversize) {
        this.onOversize = onOversize;
    }

    @Override
    public void start() {
        TaskCallback<IMsgItem> cb = getCallback() != null ? getCallback() : new TaskCallback<IMsgItem>() { };
        cb.onStart();
        cb.onError(1, null);
    }
}
