package com.tencent.wework.launch.init.task.file;

/** Where a file iterator task stands. */
public enum TaskState {
    INIT,
    RUNNING,
    END,
    ERROR
}
