/*
 * Stand-in for the mini-program runtime's pipeline (com.tencent.mm.vending.pipeline; no registry serves it): the
 * handle of a pipeline step that ends later: the step's result is what wormhole gives, or the pipeline is interrupted.
 */
package com.tencent.mm.vending.pipeline;

public class Mario<T> extends PipeableTerminal<T> {
    /** Ends the pipeline with the result. */
    public void wormhole(T result) {
        terminate(result);
    }

    /** Runs the next step on this pipeline's result once it has one; a step that asks for QuickAccess.pending ends when its handle does. */
    public <R> Mario<R> next(final QuickAccess.Step<T, R> step) {
        final Mario<R> next = new Mario<>();
        onTerminate(new Terminate<T>() {
            @Override
            public void onTerminate(T result) {
                QuickAccess.run(next, step, result);
            }
        });
        onInterrupt(new Interrupt() {
            @Override
            public void onInterrupt(Object position) {
                next.interrupt(position);
            }
        });
        return next;
    }
}
