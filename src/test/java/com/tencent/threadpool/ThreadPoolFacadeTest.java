/*
 * Checks the thread pool facade, which each test initializes with a small config. A named
 * callable's result comes back through its future, and the name then leaves the registry. A
 * delayed named task that is cancelled by name before its delay never runs. A periodic task keeps
 * running until its future is cancelled.
 */
package com.tencent.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TaskFuture;
import unnamed.TaskRegistry;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolFacadeTest {

    @Test
    public void callableResultComesBackAndNamedTaskLeavesRegistry() throws Exception {
        // Each test initializes the facade itself and does not rely on another test having done
        // so.
        ThreadPoolFacade.initialize(null, new ThreadPoolConfig("t", 2, 4, 1000));
        TaskFuture<Integer> f = ThreadPoolFacade.managerInstance.submitNamedCallable(() -> 6 * 7, "answer");
        assertEquals(Integer.valueOf(42), f.get());
        assertTrue(f.isDone());
        // Once the result is back, the name is expected to be gone, so find returns null.
        assertNull(TaskRegistry.find("answer"));
    }

    @Test
    public void delayedNamedTaskCanBeCancelledByNameBeforeItRuns() throws Exception {
        ThreadPoolFacade.initialize(null, new ThreadPoolConfig("t", 2, 4, 1000));
        AtomicInteger runs = new AtomicInteger();
        ThreadPoolFacade.managerInstance.scheduleNamedRunnableDelayed(runs::incrementAndGet, 300, "later");
        // The first cancel finds the pending task, and the second finds nothing left to cancel.
        assertTrue(ThreadPoolFacade.executorInstance.cancelTask("later"));
        assertFalse(ThreadPoolFacade.executorInstance.cancelTask("later"));
        // Waits past the 300 ms delay, so a run that escaped the cancel would have been counted.
        Thread.sleep(500);
        assertEquals(0, runs.get());
    }

    @Test
    public void periodicTaskRepeatsUntilCancelled() throws Exception {
        ThreadPoolFacade.initialize(null, new ThreadPoolConfig("t", 2, 4, 1000));
        CountDownLatch three = new CountDownLatch(3);
        TaskFuture<?> f = ThreadPoolFacade.managerInstance.scheduleRunnableAtFixedRate(three::countDown, 0, 20);
        // Three runs are expected with no initial delay and a 20 ms period. The 60-second wait
        // only puts a limit on a stall.
        assertTrue(three.await(60, TimeUnit.SECONDS));
        f.cancel();
        assertTrue(f.isCancelled());
    }
}
