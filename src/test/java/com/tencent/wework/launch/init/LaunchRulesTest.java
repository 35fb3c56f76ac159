package com.tencent.wework.launch.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.wework.launch.init.task.file.FileConvertTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConvertTaskListener;
import unnamed.FileWhitelistManager;
import unnamed.LaunchManager2;
import unnamed.LaunchTask;
import unnamed.LaunchType2;
import unnamed.LooperBlockMonitor;
import unnamed.PerformanceSampler;
import unnamed.TaskStage;
import unnamed.TaskType;

/** Rules the launch tasks rest on: which tasks a process keeps, migration version ranges, file conversion, APM figures. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRulesTest {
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
        assertEquals(3, manager.getPendingTasks().size());
    }

    @Test
    public void migrationRangesIncludeTheirStartAndNotTheirEnd() {
        assertTrue(FileWhitelistManager.isVersionInRange("2.4.40000", "2.4.40000", "2.6.20000"));
        assertTrue(FileWhitelistManager.isVersionInRange("2.5.1", "2.4.40000", "2.6.20000"));
        assertFalse(FileWhitelistManager.isVersionInRange("2.6.20000", "2.4.40000", "2.6.20000"));
        assertTrue(FileWhitelistManager.isVersionInRange("2.6.30000", "2.6.20000", "2.6.100000"));
        assertFalse(FileWhitelistManager.isVersionInRange("2.6.100000", "2.6.20000", "2.6.100000"));
        assertFalse(FileWhitelistManager.isVersionInRange("", "2.4.40000", "2.6.20000"));
        assertFalse(FileWhitelistManager.isVersionInRange("2.x", "2.4.40000", "2.6.20000"));
    }

    @Test
    public void convertTaskMovesFilesBackAndCountsTheirBytes() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File source = new File(app.getCacheDir(), "old_2_6_30000");
        File target = new File(app.getCacheDir(), "current");
        new File(source, "filecache/a").mkdirs();
        Files.write(new File(source, "filecache/a/one.bin").toPath(), new byte[10]);
        Files.write(new File(source, "imagecache.bin").toPath(), new byte[5]);
        new File(target, "filecache/a").mkdirs();
        Files.write(new File(target, "filecache/a/one.bin").toPath(), new byte[1]);

        List<Long> progress = new ArrayList<>();
        boolean[] finished = {false};
        FileConvertTask convert = new FileConvertTask(target.getPath(), source.getPath());
        convert.addListener(new ConvertTaskListener() {
            @Override
            public void onFinish(boolean ret) {
                finished[0] = ret;
            }

            @Override
            public void onProgressChange(long current) {
                progress.add(current);
            }
        });
        convert.run();

        assertTrue(finished[0]);
        assertEquals(Arrays.asList(5L), progress);
        assertEquals(5, new File(target, "imagecache.bin").length());
        // A file already at the target stays as it was, and its source copy is kept.
        assertEquals(1, new File(target, "filecache/a/one.bin").length());
        assertTrue(new File(source, "filecache/a/one.bin").exists());
    }

    @Test
    public void sampledWindowGivesMinAverageMax() {
        List<Map<String, Double>> window = new ArrayList<>();
        for (double v : new double[]{2, 4, 9}) {
            Map<String, Double> sample = new HashMap<>();
            sample.put("fdCount", v);
            window.add(sample);
        }
        assertEquals("{\"min\":{\"fdCount\":2.0},\"average\":{\"fdCount\":5.0},\"max\":{\"fdCount\":9.0}}",
                PerformanceSampler.aggregate(window));
    }

    @Test
    public void onlyDispatchesPastTheThresholdAreBlocks() {
        LooperBlockMonitor monitor = new LooperBlockMonitor();
        List<String> heard = new ArrayList<>();
        monitor.addBlockListener((activityName, blockTime, fps, skipFrame) -> heard.add(blockTime + "/" + skipFrame + "/" + fps));
        monitor.start(700);
        monitor.onDispatchEnd(700);
        monitor.onDispatchEnd(800);
        monitor.stop();
        assertEquals(Arrays.asList("800/50/10"), heard);
    }
}
