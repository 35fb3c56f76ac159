package com.tencent.wework.launch.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LaunchTask;
import unnamed.TaskDispatcher;
import unnamed.TaskListener;

/** The launch runs every task LaunchManagerV2 registers, each only after the registered tasks it depends on ended. */
@RunWith(RobolectricTestRunner.class)
public class LaunchOrderTest {
    @Test
    public void registeredTasksRunInDependencyOrder() throws Exception {
        LaunchManagerV2 manager = LaunchManagerV2.Companion.getInstance();
        TaskDispatcher.TaskBuilder builder = new TaskDispatcher.TaskBuilder();
        manager.registerBackgroundTasks(builder);
        manager.registerEarlyTasks(builder);
        manager.registerPreloadTasks(builder);
        manager.registerMainTasks(builder);

        AtomicInteger clock = new AtomicInteger();
        Map<String, Integer> started = new HashMap<>();
        Map<String, Integer> ended = new HashMap<>();
        Map<String, LaunchTask> tasks = new HashMap<>();
        CountDownLatch done = new CountDownLatch(1);
        builder.setListener(new TaskListener() {
            @Override
            public void onTaskPrepared(LaunchTask task) {
            }

            @Override
            public synchronized void onTaskStart(LaunchTask task) {
                started.put(task.getName(), clock.incrementAndGet());
                tasks.put(task.getName(), task);
            }

            @Override
            public synchronized void onTaskEnd(LaunchTask task, long dw, long df) {
                ended.put(task.getName(), clock.incrementAndGet());
            }
        }).addCallback(done::countDown);

        builder.build().launch(ApplicationProvider.<Application>getApplicationContext());
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }

        assertEquals(0, done.getCount());
        assertTrue(started.containsKey("InitContextTask"));
        Set<String> checked = new HashSet<>();
        for (LaunchTask task : tasks.values()) {
            for (String dep : task.getDependencies()) {
                if (ended.containsKey(dep)) {
                    assertTrue(task.getName() + " started before " + dep + " ended",
                            ended.get(dep) < started.get(task.getName()));
                    checked.add(task.getName());
                }
            }
        }
        // The migration's convert step waits for its check-and-prepare step.
        assertTrue(checked.contains("FileMigrationOfConvertTask"));
        assertEquals(started.keySet(), ended.keySet());
    }
}
