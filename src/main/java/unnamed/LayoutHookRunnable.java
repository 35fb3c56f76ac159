package unnamed;

/**
 * The re-hook task of the latest hooked view tree, run again through the same debounce as a
 * layout change (cancel the pending run, run 200 ms later).
 */
public class LayoutHookRunnable implements Runnable {
    public final Runnable task;

    public LayoutHookRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        ThreadUtil.removeCallbacks(task);
        ThreadUtil.postDelayed(task, 200);
    }
}
