package unnamed;

import java.util.ArrayDeque;

/**
 * Undo/redo history of the paint pad. Each step holds how to undo and how to redo it; recording
 * a new step drops the redo steps.
 */
public final class HistoryRecorder {
    public static final class Step {
        public final Runnable undo;
        public final Runnable redo;

        public Step(Runnable undo, Runnable redo) {
            this.undo = undo;
            this.redo = redo;
        }
    }

    public static final ArrayDeque<Step> undoSteps = new ArrayDeque<>();
    public static final ArrayDeque<Step> redoSteps = new ArrayDeque<>();

    private HistoryRecorder() {
    }

    public static synchronized void record(Runnable undo, Runnable redo) {
        undoSteps.push(new Step(undo, redo));
        redoSteps.clear();
    }

    public static synchronized boolean undo() {
        Step step = undoSteps.poll();
        if (step == null) {
            return false;
        }
        step.undo.run();
        redoSteps.push(step);
        return true;
    }

    public static synchronized boolean redo() {
        Step step = redoSteps.poll();
        if (step == null) {
            return false;
        }
        step.redo.run();
        undoSteps.push(step);
        return true;
    }

    public static synchronized void clear() {
        undoSteps.clear();
        redoSteps.clear();
    }
}
