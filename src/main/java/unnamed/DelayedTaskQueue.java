/*
 * Keeps at most one Task2 per string key in the shared tasks map. schedule stores the Runnable as
 * that task's pending job, replacing one not yet started, and hands the task to
 * BackgroundExecutor.runDelayed with 100L. run takes the job, runs it, then drops the map entry
 * unless a new job arrived meanwhile. Both paths lock the class before the task.
 */
package unnamed;

import java.util.HashMap;

public class DelayedTaskQueue {
    public static HashMap<String, Task2> tasks;

    public static synchronized void schedule(final String key, final Runnable runnable) {
        Task2 submit = DelayedTaskQueue.tasks.get(key);
        if (submit == null) {
            submit = new Task2(key);
            DelayedTaskQueue.tasks.put(key, submit);
        }
        Task2.submit(submit, runnable);
    }

    public static HashMap getTasks() {
        return DelayedTaskQueue.tasks;
    }

    static {
        DelayedTaskQueue.tasks = new HashMap<String, Task2>();
    }

    public static class Task2 implements Runnable {
        public volatile String key;
        public volatile Runnable r;

        public Task2(final String key) {
            this.key = key;
        }

        public static void submit(final Task2 task2, final Runnable runnable) {
            task2.postDelayed(runnable);
        }

        public final synchronized void postDelayed(final Runnable r) {
            this.r = r;
            BackgroundExecutor.runDelayed(this, 100L);
        }

        @Override
        public void run() {
            // Swapping r out under the task lock lets each stored job run at most once, even when
            // several delayed runs of this task were posted.
            Runnable r;
            synchronized (this) {
                r = this.r;
                this.r = null;
            }
            if (r != null) {
                r.run();
            }
            synchronized (DelayedTaskQueue.class) {
                synchronized (this) {
                    if (this.r == null) {
                        DelayedTaskQueue.getTasks().remove(this.key);
                    }
                }
            }
        }
    }
}
