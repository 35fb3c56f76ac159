package com.tencent.wework.voip.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call screen guard turns the screen off when the proximity sensor reads near, and only while guarding. */
@RunWith(RobolectricTestRunner.class)
public class ScreenGuardTest {
    @Test
    public void nearAndFarReachCallbackOnlyWhileGuarding() {
        List<Boolean> offs = new ArrayList<>();
        ScreenGuard guard = new ScreenGuard(offs::add);
        guard.start("");
        ProximitySensor sensor = ProximitySensor.getInstance();

        sensor.onDistance(0f, 5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, offs.size());

        guard.setGuarding(true);
        sensor.onDistance(5f, 5f);
        sensor.onDistance(1f, 5f);
        // a repeated near reading is not told again
        sensor.onDistance(0.5f, 5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, true), offs);

        guard.stop("");
        sensor.onDistance(5f, 5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, offs.size());
    }
}
