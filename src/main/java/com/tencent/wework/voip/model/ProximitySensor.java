package com.tencent.wework.voip.model;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.wework.common.utils.WwUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's proximity sensor, shared by tag: each registered listener hears near (something
 * closer than the sensor's range) and far. The sensor is listened to while at least one listener
 * is registered and the sensor is enabled.
 */
public class ProximitySensor implements SensorEventListener {

    public interface Listener {
        void onFar(float distance);

        void onNear(float distance);
    }

    private static volatile ProximitySensor instance;

    private final Map<String, Listener> listeners = new LinkedHashMap<>();
    private boolean enabled = true;
    private boolean listening = false;
    private Boolean lastNear = null;

    public static ProximitySensor getInstance() {
        if (instance == null) {
            synchronized (ProximitySensor.class) {
                if (instance == null) {
                    instance = new ProximitySensor();
                }
            }
        }
        return instance;
    }

    private Sensor sensor(SensorManager sm) {
        return sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    private SensorManager manager() {
        Context context = WwUtil.appContext;
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /** A later registration under the same tag replaces the earlier listener. */
    public synchronized void register(String tag, Listener listener) {
        listeners.put(tag, listener);
        update();
    }

    public synchronized void unregister(String tag) {
        listeners.remove(tag);
        update();
    }

    public synchronized boolean isRegistered(String tag) {
        return listeners.containsKey(tag);
    }

    /** Turns listening on or off for all; answers whether the device has a proximity sensor. */
    public synchronized boolean enable(boolean enable) {
        enabled = enable;
        update();
        return sensor(manager()) != null;
    }

    private void update() {
        SensorManager sm = manager();
        Sensor s = sensor(sm);
        boolean want = enabled && !listeners.isEmpty() && s != null;
        if (want && !listening) {
            listening = sm.registerListener(this, s, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (!want && listening) {
            sm.unregisterListener(this);
            listening = false;
            lastNear = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) {
            return;
        }
        float distance = event.values[0];
        float range = event.sensor != null ? event.sensor.getMaximumRange() : 5f;
        onDistance(distance, range);
    }

    /** A reading below the range (and below 5 cm on sensors reporting a larger range) is near. */
    void onDistance(float distance, float range) {
        boolean near = distance < Math.min(range, 5f);
        Listener[] targets;
        synchronized (this) {
            if (lastNear != null && lastNear == near) {
                return;
            }
            lastNear = near;
            targets = listeners.values().toArray(new Listener[0]);
        }
        for (Listener l : targets) {
            if (near) {
                l.onNear(distance);
            } else {
                l.onFar(distance);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
