package com.tencent.wework.launch.multitask;

/** Where an activity start comes from: the task of the caller and the task the main screen runs in (-1: none). */
public final class MultiTaskState {
    public final int callerTaskId;
    public final int mainTaskId;

    public MultiTaskState(int callerTaskId, int mainTaskId) {
        this.callerTaskId = callerTaskId;
        this.mainTaskId = mainTaskId;
    }

    /** The caller runs in a task of its own, beside the main screen's task. */
    public boolean isInSideTask() {
        return callerTaskId != -1 && mainTaskId != -1 && callerTaskId != mainTaskId;
    }
}
