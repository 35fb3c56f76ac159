package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * One task of the pool: what to run, after which delay, under which name, and for a periodic
 * task its period (fixed rate or fixed delay). The dispatcher fills in the future it runs under.
 */
public class ThreadPoolTask<T> implements TaskFuture<T> {

    public final Callable<T> callable;
    public final long delayMs;
    public final String name;
    public final long periodMs;
    public final boolean fixedRate;

    private volatile Future<?> future;
    private volatile FutureTask<T> once;
    private volatile boolean cancelled;

    public ThreadPoolTask(Callable<T> callable, long delayMs, String name, long periodMs, boolean fixedRate) {
        this.callable = callable;
        this.delayMs = Math.max(0L, delayMs);
        this.name = name;
        this.periodMs = periodMs;
        this.fixedRate = fixedRate;
    }

    public boolean isPeriodic() {
        return periodMs > 0;
    }

    /**
     * The body that one run executes; a one-shot task keeps its result for get().
     */
    public Runnable body() {
        if (isPeriodic()) {
            return new Runnable() {
                @Override
                public void run() {
                    try {
                        callable.call();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            };
        }
        // A named task leaves the registry as its result is set, before anyone waiting on get()
        // wakes up.
        once = new FutureTask<T>(callable) {
            @Override
            protected void set(T value) {
                leaveRegistry();
                super.set(value);
            }

            @Override
            protected void setException(Throwable t) {
                leaveRegistry();
                super.setException(t);
            }
        };
        return once;
    }

    private void leaveRegistry() {
        if (name != null) {
            TaskRegistry.remove(name, this);
        }
    }

    public void attach(Future<?> future) {
        this.future = future;
        if (cancelled) {
            future.cancel(false);
        }
    }

    @Override
    public boolean cancel() {
        cancelled = true;
        Future<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
        FutureTask<T> o = once;
        if (o != null) {
            o.cancel(false);
        }
        if (name != null) {
            TaskRegistry.remove(name, this);
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        if (cancelled) {
            return true;
        }
        FutureTask<T> o = once;
        return o != null && o.isDone();
    }

    @Override
    public T get() {
        FutureTask<T> o = once;
        if (o == null || cancelled) {
            return null;
        }
        try {
            return o.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } catch (CancellationException e) {
            return null;
        } catch (ExecutionException e) {
            Logger3.warn("ThreadPoolTask", "task failed", name, e.getCause());
            return null;
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
