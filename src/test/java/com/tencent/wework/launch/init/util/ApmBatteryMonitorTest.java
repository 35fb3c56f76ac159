/*
 * Starts the APM through ApmStarter and drives its battery monitor with ACTION_BATTERY_CHANGED
 * broadcasts, reading the result from AppContext.INSTANCE. Turning the monitor off by config is
 * followed by polling until no BatteryChangeReceiver is registered, after which a further
 * broadcast must leave the stored level unchanged.
 */
package com.tencent.wework.launch.init.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApmConfig;
import unnamed.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ApmBatteryMonitorTest {
    /**
     * Sends one battery broadcast with level, scale and plug state, then idles the main looper so
     * registered receivers handle it before the caller asserts.
     */
    private static void battery(Application app, int level, int scale, int plugged) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        ShadowLooper.idleMainLooper();
    }

    /** The APM start turns the battery monitor on; it hears the level, and stops hearing once a config turns it off. */
    @Test
    public void apmStartWatchesTheBatteryUntilTurnedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApmStarter.initApm(app);
        ApmStarter.start();

        // Level 30 on a scale of 60 is stored as 50, a percentage; a USB plug counts as charging.
        battery(app, 30, 60, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(50, AppContext.INSTANCE.getBatteryLevel());
        assertTrue(AppContext.INSTANCE.getBatteryCharging());

        AppContext.INSTANCE.updateConfig(new ApmConfig.Builder().setEnableBatteryMonitor(false).build());
        // The receiver may be unregistered after the config call returns, so the registered
        // receivers are polled every 10 ms, for up to a minute, until none is a
        // BatteryChangeReceiver.
        long end = System.currentTimeMillis() + 60000;
        while (!org.robolectric.Shadows.shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof com.tencent.wework.apm.sample.battery.BatteryChangeReceiver)
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        battery(app, 10, 100, 0);
        // With the receiver gone, the 10 of 100 reading is not heard and the level stays 50.
        assertEquals(50, AppContext.INSTANCE.getBatteryLevel());
    }
}
