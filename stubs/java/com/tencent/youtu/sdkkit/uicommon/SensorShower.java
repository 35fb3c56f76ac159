/* Stand-in for the face SDK's light meter: hands on the light sensor's readings while started. */
package com.tencent.youtu.sdkkit.uicommon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class SensorShower implements SensorEventListener {
    public interface OnGetValue {
        void onGetValue(float value);
    }

    private static final SensorShower INSTANCE = new SensorShower();
    private SensorManager sensorManager;
    private OnGetValue callback;

    public static SensorShower getInstance() {
        return INSTANCE;
    }

    /** A device without a light sensor gives no readings. */
    public void start(Context context, OnGetValue onGetValue) {
        stop();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (light != null) {
            callback = onGetValue;
            sensorManager.registerListener(this, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        callback = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback != null) {
            callback.onGetValue(event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
