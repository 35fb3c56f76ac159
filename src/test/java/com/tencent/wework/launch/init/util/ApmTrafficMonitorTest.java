package com.tencent.wework.launch.init.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ApmTrafficMonitorTest {
    private static boolean logged(List<String> logs, String start) {
        return logs.stream().anyMatch(l -> l.startsWith(start));
    }

    /** The APM start samples the traffic; leaving the app opens a new window, and coming back logs what the stay cost. */
    @Test
    public void apmStartSamplesTrafficAndReportsTheBackgroundStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmStarter.initApm(app);
        List<String> logs = new CopyOnWriteArrayList<>();
        AppContext.INSTANCE.setLogListener(logs::add);
        ApmStarter.start();
        assertNotNull(AppContext.INSTANCE.getTrafficMonitor());
        long end = System.currentTimeMillis() + 10000;
        while (!logged(logs, "app background = false, traffic: total rx") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(logs.toString(), logged(logs, "app background = false, traffic: total rx"));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        assertTrue(logs.toString(), logged(logs, "clear deltaTrafficData"));
        screen.start();
        assertTrue(logs.toString(), logged(logs, "last background battery cost info: backgroundTime: 0 min"));
    }
}
