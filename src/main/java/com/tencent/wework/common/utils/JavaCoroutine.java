package com.tencent.wework.common.utils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/** Kotlin coroutines for Java callers. */
public final class JavaCoroutine {
    private JavaCoroutine() {
    }

    /** Runs the block on the IO dispatcher (a launched coroutine; the caller does not wait). */
    public static void launch(Runnable block) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            block.run();
            return kotlin.Unit.INSTANCE;
        });
    }
}
