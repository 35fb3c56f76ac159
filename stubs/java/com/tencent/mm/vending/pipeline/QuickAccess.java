/*
 * Stand-in for the mini-program runtime's pipeline (com.tencent.mm.vending.pipeline; no registry serves it): a
 * pipeline started with a value, whose steps run in turn on the calling thread.
 */
package com.tencent.mm.vending.pipeline;

public final class QuickAccess {
    /** One step: the next value from the one before. */
    public interface Step<T, R> {
        R call(T value);
    }

    private static final ThreadLocal<Mario<?>> RUNNING = new ThreadLocal<>();
    private static final ThreadLocal<Boolean> PENDING = new ThreadLocal<>();

    private QuickAccess() {
    }

    /** A pipeline that starts with the value. */
    public static <T> Mario<T> pipeline(T value) {
        Mario<T> start = new Mario<>();
        start.wormhole(value);
        return start;
    }

    /** The handle of the step that is running: its result is then the handle's, not what the step returns. */
    @SuppressWarnings("unchecked")
    public static <T> Mario<T> pending() {
        PENDING.set(Boolean.TRUE);
        Mario<T> running = (Mario<T>) RUNNING.get();
        return running != null ? running : new Mario<T>();
    }

    static <T, R> void run(Mario<R> handle, Step<T, R> step, T value) {
        Mario<?> outer = RUNNING.get();
        Boolean outerPending = PENDING.get();
        RUNNING.set(handle);
        PENDING.set(Boolean.FALSE);
        try {
            R result = step.call(value);
            if (!Boolean.TRUE.equals(PENDING.get())) {
                handle.wormhole(result);
            }
        } catch (RuntimeException e) {
            handle.interrupt(e);
        } finally {
            RUNNING.set(outer);
            PENDING.set(outerPending);
        }
    }
}
