/*
 * Checks the start sequence run through LaunchManagerV2 and TaskDispatcher. The first test waits
 * for a folder that one start task creates. The second registers the four task groups on a new
 * builder, launches them, and stamps each task's start and end with a shared counter through the
 * listener, then checks that every task started after each dependency that ran had ended. The
 * third adds one task per process kind to a new LaunchManager2 and counts those it keeps pending.
 * Launched work runs partly on the main looper, so the waiting loops idle it.
 */
package com.tencent.wework.launch.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LaunchManager2;
import unnamed.LaunchTask;
import unnamed.LaunchType2;
import unnamed.TaskStage;
import unnamed.TaskType;
import unnamed.TaskDispatcher;
import unnamed.TaskListener;

/**
 * The app's start runs the launch; the launch runs every task LaunchManagerV2 registers, each only after the
 * registered tasks it depends on ended; a process keeps only the tasks meant for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchOrderTest {
    @Test
    public void theAppStartRunsTheLaunchTasks() throws Exception {
        // WwApplication.onCreate (run by Robolectric before each test) launched LaunchManagerV2's tasks; one of them
        // (PreloadModuleTask) makes the folders the app keeps its files in
        File searchLog = new File(RuntimeEnvironment.getApplication().getFilesDir(), "searchlog");
        long deadline = System.currentTimeMillis() + 60000;
        // Polls every 20 ms for up to 60 seconds, idling the main looper each time so start work
        // posted to the main thread gets to run.
        while (!searchLog.isDirectory() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(searchLog.isDirectory());
    }

    @Test
    public void registeredTasksRunInDependencyOrder() throws Exception {
        LaunchManagerV2 manager = LaunchManagerV2.Companion.getInstance();
        TaskDispatcher.TaskBuilder builder = new TaskDispatcher.TaskBuilder();
        manager.registerBackgroundTasks(builder);
        manager.registerEarlyTasks(builder);
        manager.registerPreloadTasks(builder);
        manager.registerMainTasks(builder);

        // A single counter for both starts and ends gives every event a distinct rank: if A ends
        // at tick 5 and B, which depends on A, starts at tick 6, the check 5 < 6 passes.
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

        builder.build().launch(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 60000;
        // Waits on the latch 10 ms at a time for up to 60 seconds, idling the main looper between
        // waits so main-thread tasks run and the launch can finish.
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }

        assertEquals(0, done.getCount());
        assertTrue(started.containsKey("InitContextTask"));
        Set<String> checked = new HashSet<>();
        for (LaunchTask task : tasks.values()) {
            for (String dep : task.getDependencies()) {
                // Dependencies that never ran are skipped, as they have no end stamp to compare
                // against.
                if (ended.containsKey(dep)) {
                    assertTrue(task.getName() + " started before " + dep + " ended",
                            ended.get(dep) < started.get(task.getName()));
                    checked.add(task.getName());
                }
            }
        }
        // The migration's convert step waits for its check-and-prepare step.
        assertTrue(checked.contains("FileMigrationOfConvertTask"));
        // Every task that started must also have ended.
        assertEquals(started.keySet(), ended.keySet());
    }

    /**
     * Test tasks differ only in their process value; the empty anonymous subclass gives each one
     * its own instance with a parallel type and foreground stage.
     */
    private static LaunchTask task(int process) {
        return new LaunchTask(process, TaskType.parallel(), TaskStage.foreground()) {
        };
    }

    @Test
    public void mainProcessKeepsOnlyTasksMeantForIt() {
        LaunchManager2 manager = new LaunchManager2() {
        };
        manager.addTask(task(LaunchType2.allProcesses()));
        manager.addTask(task(LaunchType2.mainProcess()));
        manager.addTask(task(LaunchType2.nonPushProcesses()));
        manager.addTask(task(LaunchType2.pushProcess()));
        manager.addTask(task(LaunchType2.secondaryProcess()));
        // Of the five tasks, one per process kind, the manager must keep exactly three pending.
        assertEquals(3, manager.getPendingTasks().size());
    }
}
