/*
 * Stand-in for the mini-program runtime's pipeline end (com.tencent.mm.vending.pipeline; no registry serves it): the
 * callbacks for its result or its interruption; the stand-in's pipelines only end interrupted (see GetWxaQRCodeInfo).
 */
package com.tencent.mm.vending.pipeline;

public class PipeableTerminal<T> {
    public interface Terminate<T> {
        void onTerminate(T result);
    }

    public interface Interrupt {
        void onInterrupt(Object position);
    }

    private boolean interrupted;
    private Object position;
    private Interrupt interrupt;

    public synchronized PipeableTerminal<T> onTerminate(Terminate<T> callback) {
        return this;
    }

    public synchronized PipeableTerminal<T> onInterrupt(Interrupt callback) {
        interrupt = callback;
        if (interrupted && callback != null) {
            callback.onInterrupt(position);
        }
        return this;
    }

    /** Interrupts the pipeline once, at the position given. */
    public synchronized void interrupt(Object where) {
        if (interrupted) return;
        interrupted = true;
        position = where;
        if (interrupt != null) interrupt.onInterrupt(where);
    }
}
