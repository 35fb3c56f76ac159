/*
 * Unit checks for rules the launch tasks lean on, each test standing alone: version ranges for
 * file migration, FileConvertTask moving a cache tree, PerformanceSampler's aggregation,
 * LooperBlockMonitor's threshold, ConversationService's log request queue and log encryption
 * against the engine store, and a small dispatcher run with the migration's convert step.
 */
package com.tencent.wework.launch.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.launch.init.task.file.FileConvertTask;
import com.tencent.weworklocal.foundation.logic.ConversationService;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.api.WebViewCoreStatus;
import com.tencent.wework.launch.core.XWebCore;

import unnamed.ConvertTaskListener;
import unnamed.FileMigrationConvertTask;
import unnamed.FileMigrationTask;
import unnamed.InitContextTask;
import unnamed.LaunchTask;
import unnamed.TaskDispatcher;
import unnamed.TaskListener;
import unnamed.TaskProcess;
import unnamed.TaskStage;
import unnamed.TaskType;
import unnamed.XWebInitTask;
import unnamed.FileWhitelistManager;
import unnamed.LooperBlockMonitor;
import unnamed.PerformanceSampler;

import pb.AppReport;
import stubs.engine.EngineStore;

/** Rules the launch tasks rest on: migration version ranges, file conversion, APM figures, the log upload's engine calls. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRulesTest {
    @Test
    public void migrationRangesIncludeTheirStartAndNotTheirEnd() {
        // The start is inclusive and the end exclusive, and parts compare as numbers: 2.6.30000
        // lies below 2.6.100000 although as text it would sort after it; an empty or non-numeric
        // version is never in range.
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
        Application app = RuntimeEnvironment.getApplication();
        // The source holds a 10-byte file under filecache/a and a 5-byte imagecache.bin; the
        // target already has a 1-byte file at the same filecache path.
        File source = new File(app.getCacheDir(), "old_2_6_30000");
        File target = new File(app.getCacheDir(), "current");
        new File(source, "filecache/a").mkdirs();
        Files.write(new File(source, "filecache/a/one.bin").toPath(), new byte[10]);
        Files.write(new File(source, "imagecache.bin").toPath(), new byte[5]);
        new File(target, "filecache/a").mkdirs();
        Files.write(new File(target, "filecache/a/one.bin").toPath(), new byte[1]);

        List<Long> progress = new ArrayList<>();
        // A single-element array lets the anonymous listener write a result the test reads
        // afterwards.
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
        // run() is called on the test thread, so the listener has been called by the time it
        // returns.
        convert.run();

        assertTrue(finished[0]);
        // Only the moved file is counted: the 5 bytes of imagecache.bin, in a single progress
        // report; the 10-byte file is not, as its target already exists.
        assertEquals(Arrays.asList(5L), progress);
        assertEquals(5, new File(target, "imagecache.bin").length());
        // A file already at the target stays as it was, and its source copy is kept.
        assertEquals(1, new File(target, "filecache/a/one.bin").length());
        assertTrue(new File(source, "filecache/a/one.bin").exists());
    }

    @Test
    public void sampledWindowGivesMinAverageMax() {
        // Three samples of fdCount, 2, 4 and 9, give min 2, average (2 + 4 + 9) / 3 = 5 and max 9,
        // rendered as JSON with min, average and max in that order.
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
        // start(700) sets the threshold: a dispatch ending at 700 is not past it and is not
        // reported, one at 800 is; each heard line joins block time, skipped frames and fps.
        LooperBlockMonitor monitor = new LooperBlockMonitor();
        List<String> heard = new ArrayList<>();
        monitor.addBlockListener((activityName, blockTime, fps, skipFrame) -> heard.add(blockTime + "/" + skipFrame + "/" + fps));
        monitor.start(700);
        monitor.onDispatchEnd(700);
        monitor.onDispatchEnd(800);
        monitor.stop();
        assertEquals(Arrays.asList("800/50/10"), heard);
    }

    @Test
    public void logRequestsAreHandedOutOldestFirstAndOnce() throws Exception {
        // Cleared so the two requests stored below are the only ones in the log request table.
        EngineStore.get().clear();
        ConversationService service = ConversationService.getService();
        for (int days : new int[]{3, 5}) {
            AppReport.RetrieveLocalLog request = new AppReport.RetrieveLocalLog();
            request.logDayCnt = days;
            // Each request is stored as its serialized bytes under a fresh id, the 3-day one
            // first.
            EngineStore.get().put(ConversationService.TABLE_LOG_REQUEST, EngineStore.get().nextId(), MessageNano.toByteArray(request));
        }
        List<String> answers = new ArrayList<>();
        // Three calls for two stored requests: the first two receive 3 then 5, oldest first, and
        // the third gets ERROR_NOT_FOUND with null data, shown as a dash, so each request is
        // handed out only once.
        for (int i = 0; i < 3; i++) {
            service.SearchLogReport(1L, (errorCode, data) -> {
                try {
                    answers.add(errorCode + ":" + (data == null ? "-" : AppReport.RetrieveLocalLog.parseFrom(data).logDayCnt));
                } catch (Exception e) {
                    answers.add("bad");
                }
            });
        }
        // The answers arrive through the main looper, so it is idled before they are compared.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("0:3", "0:5", ConversationService.ERROR_NOT_FOUND + ":-"), answers);
    }

    @Test
    public void encryptedLogZipDecryptsWithTheKeyItGives() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "log.zip");
        Files.write(zip.toPath(), "log lines".getBytes("UTF-8"));
        String[] path = {null};
        byte[][] key = {null};
        ConversationService.getService().EncryptLogZipFile(zip.getPath(), (errorCode, encryptFilePath, aesKey) -> {
            path[0] = encryptFilePath;
            key[0] = aesKey;
        });
        ShadowLooper.idleMainLooper();
        // The sealed file starts with the 16-byte IV, followed by the AES-CBC, PKCS5-padded
        // ciphertext; decrypting it with the key from the callback must give back the plaintext.
        byte[] sealed = Files.readAllBytes(new File(path[0]).toPath());
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key[0], "AES"),
                new javax.crypto.spec.IvParameterSpec(Arrays.copyOf(sealed, 16)));
        assertEquals("log lines", new String(cipher.doFinal(Arrays.copyOfRange(sealed, 16, sealed.length)), "UTF-8"));
    }

    @Test
    public void launchTasksRunAfterTheirDependenciesAndSetUpWhatTheyOwn() throws Exception {
        List<String> order = java.util.Collections.synchronizedList(new ArrayList<>());
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Built by hand rather than taken from LaunchManagerV2, so its dependencies are set here;
        // two of them are not among the tasks added below, and the launch is still expected to
        // finish.
        FileMigrationConvertTask convert = new FileMigrationConvertTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground());
        // The convert step waits for the check-and-prepare step, as LaunchManagerV2 registers it.
        convert.setDependencies(new ArrayList<>(Arrays.asList("InitJniEnvTask", "InitCryptoTask", "FileMigrationOfCheckAndPrepareTask")));
        // A four-task launch: the file migration's two steps, InitContextTask and XWebInitTask;
        // the latch counts down when the dispatcher calls its callback.
        new TaskDispatcher.TaskBuilder()
                .add(convert)
                .add(new FileMigrationTask(TaskProcess.main(), TaskType.parallel(), TaskStage.foreground()))
                .add(new InitContextTask(TaskProcess.main(), TaskType.serial(), TaskStage.background()))
                .add(new XWebInitTask(TaskProcess.main(), TaskType.parallel(), TaskStage.background()))
                .setListener(new TaskListener() {
                    @Override
                    public void onTaskPrepared(LaunchTask task) {
                    }

                    @Override
                    public void onTaskStart(LaunchTask task) {
                        order.add("start " + task.getName());
                    }

                    @Override
                    public void onTaskEnd(LaunchTask task, long dw, long df) {
                        order.add("end " + task.getName());
                    }
                })
                .addCallback(done::countDown)
                .build().launch(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.await(10, java.util.concurrent.TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, done.getCount());
        assertTrue(order.contains("end FileMigrationOfCheckAndPrepareTask"));
        // The convert step may start only after the check-and-prepare step has ended.
        assertTrue(order.indexOf("end FileMigrationOfCheckAndPrepareTask") < order.indexOf("start FileMigrationOfConvertTask"));
        // After the run, the shared application context in WwUtil is the application the launch
        // was given.
        assertEquals(RuntimeEnvironment.getApplication(), WwUtil.APPLICATION_CONTEXT);
        // No XWeb kernel here: the core's init ends as failed and the web views keep the system WebView.
        assertEquals(WebViewCoreStatus.INIT_FAILED, XWebCore.Companion.getInitStatus());
    }
}
