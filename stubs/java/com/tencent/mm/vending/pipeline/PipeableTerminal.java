/*
 * Stand-in for the mini-program runtime's pipeline end (com.tencent.mm.vending.pipeline; no registry serves it): the
 * callbacks for its result or its interruption; it ends once, and a callback added after the end is told at once.
 */
package com.tencent.mm.vending.pipeline;

import java.util.ArrayList;
import java.util.List;

public class PipeableTerminal<T> {
    public interface Terminate<T> {
        void onTerminate(T result);
    }

    public interface Interrupt {
        void onInterrupt(Object position);
    }

    private boolean terminated;
    private T result;
    private boolean interrupted;
    private Object position;
    private final List<Terminate<T>> terminates = new ArrayList<>();
    private final List<Interrupt> interrupts = new ArrayList<>();

    public PipeableTerminal<T> onTerminate(Terminate<T> callback) {
        boolean now;
        synchronized (this) {
            now = terminated;
            if (!now && callback != null) terminates.add(callback);
        }
        if (now && callback != null) callback.onTerminate(result);
        return this;
    }

    public PipeableTerminal<T> onInterrupt(Interrupt callback) {
        boolean now;
        synchronized (this) {
            now = interrupted;
            if (!now && callback != null) interrupts.add(callback);
        }
        if (now && callback != null) callback.onInterrupt(position);
        return this;
    }

    /** Interrupts the pipeline once, at the position given, unless it has ended. */
    public void interrupt(Object where) {
        List<Interrupt> told;
        synchronized (this) {
            if (interrupted || terminated) return;
            interrupted = true;
            position = where;
            told = new ArrayList<>(interrupts);
        }
        for (Interrupt callback : told) callback.onInterrupt(where);
    }

    /** Ends the pipeline once with its result, unless it was interrupted. */
    protected void terminate(T value) {
        List<Terminate<T>> told;
        synchronized (this) {
            if (interrupted || terminated) return;
            terminated = true;
            result = value;
            told = new ArrayList<>(terminates);
        }
        for (Terminate<T> callback : told) callback.onTerminate(value);
    }
}
