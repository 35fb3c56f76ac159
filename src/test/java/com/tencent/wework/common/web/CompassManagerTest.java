/*
 * Runs the getCompass JS API against a test page that records answers and extra data. The first
 * run has no sensors; the second adds an accelerometer and a magnetometer to the shadow sensor
 * manager. Each run gets its own callback id, "1" and then "2", and the answers and extras are
 * read back by index in order of arrival.
 */
package com.tencent.wework.common.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiWifiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassManagerTest {

    @Test
    public void getCompassAnswersTheHeadingOrSaysThereIsNoCompass() {
        JsApiWifiTest.Page page = new JsApiWifiTest.Page();
        new CompassManager.GetCompassJsApi(page).run(page, "1", null);
        // With no sensors registered, the API fails at once with a fixed message.
        assertEquals("getCompass:fail_This device has no compass", page.answers.get(0));

        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accel);
        sensors.addSensor(magnet);
        new CompassManager.GetCompassJsApi(page).run(page, "2", null);
        // Draining the looper lets the API register its sensor listeners before any events are
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        // lying flat, the magnetic field pointing east of the top edge: heading 270 (the top points west)
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[]{0f, 0f, 9.8f}).build(), accel);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnet, new float[]{30f, 0f, -40f}).build(), magnet);
        assertEquals("getCompass:ok", page.answers.get(1));
        // The heading is checked to within half a degree.
        assertEquals(270f, (Float) page.exts.get(1).get("direction"), 0.5f);
        // one reading asked for: the sensors are off again
        assertEquals(false, sensors.hasListener(unnamed.CompassSensor.getInstance()));
    }
}
