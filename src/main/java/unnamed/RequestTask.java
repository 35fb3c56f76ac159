package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One request of a screen: start() runs work() on the main thread; the answer may setDelay() the end (onDone());
 * a cancelled task is dead and its late answers are to be dropped.
 */
public abstract class RequestTask {
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private volatile boolean mDead;
    private final Runnable mDone = new Runnable() {
        @Override
        public void run() {
            if (!mDead) {
                onDone();
            }
        }
    };

    public abstract void work();

    public abstract void onDone();

    public void start() {
        if (mDead) {
            return;
        }
        work();
    }

    public void cancel() {
        mDead = true;
        sMain.removeCallbacks(mDone);
    }

    public boolean isDead() {
        return mDead;
    }

    /** Ends the task (onDone) after ms milliseconds. */
    public void setDelay(int ms) {
        sMain.removeCallbacks(mDone);
        sMain.postDelayed(mDone, ms);
    }
}
