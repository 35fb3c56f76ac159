/*
 * Computes a compass heading from the accelerometer and magnetic field sensors and passes it to
 * listeners. Adding a standing listener or a one-shot request through the shared instance starts
 * both sensors. Each sensor event stores its latest reading; once both readings exist, it turns
 * them into a heading, calls the standing listeners and pending one-shots, then drops the
 * one-shots. updateRunning stops the sensors when both lists are empty.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's compass: the heading (0-360 degrees from north, clockwise) worked out from the
 * accelerometer and the magnetic field sensor, handed to the listeners with the magnetic sensor's accuracy.
 * The sensors run only while someone listens.
 */
public class CompassSensor implements SensorEventListener {

    public interface Listener {
        void onDirection(float direction, int accuracy);
    }

    private static final CompassSensor instance = new CompassSensor();

    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Requests that get only the next heading. A listener added here twice is called twice.
     */
    private final List<Listener> oneShot = new ArrayList<>();
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    /**
     * Stays unreliable until the magnetic sensor reports an accuracy, and keeps the last reported
     * value across stops.
     */
    private int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;
    private boolean running;

    public static CompassSensor getInstance() {
        return instance;
    }

    private static SensorManager sensorManager() {
        return (SensorManager) WwUtil.appContext.getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean isSupported() {
        SensorManager manager = sensorManager();
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
                && manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
    }

    public synchronized void addListener(Listener listener) {
        // Null and duplicate listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        updateRunning();
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
        updateRunning();
    }

    /** Hands the next heading to listener once. */
    public synchronized void requestDirection(Listener listener) {
        oneShot.add(listener);
        updateRunning();
    }

    /**
     * Registers or unregisters only when the wanted state changes, and every caller holds the
     * instance lock. Stopping clears both have-flags, so a later start waits for fresh readings
     * instead of mixing in old ones.
     */
    private void updateRunning() {
        boolean wanted = !listeners.isEmpty() || !oneShot.isEmpty();
        if (wanted == running) {
            return;
        }
        SensorManager manager = sensorManager();
        if (wanted) {
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        } else {
            manager.unregisterListener(this);
            hasGravity = false;
            hasGeomagnetic = false;
        }
        running = wanted;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        if (!hasGravity || !hasGeomagnetic) {
            return;
        }
        float[] rotation = new float[9];
        // If no rotation can be built from these readings, the event is dropped and the one-shots
        // keep waiting.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotation, orientation);
        // The azimuth comes in radians from -π to π. Adding 360 and taking the remainder maps it
        // into 0-360: -90° gives 270 and 45° gives 45.
        float direction = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        List<Listener> targets;
        // Listeners are copied under the lock and called outside it, so a listener may add or
        // remove itself. Clearing the one-shots may stop the sensors here.
        synchronized (this) {
            targets = new ArrayList<>(listeners);
            targets.addAll(oneShot);
            oneShot.clear();
            updateRunning();
        }
        for (Listener listener : targets) {
            listener.onDirection(direction, accuracy);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.accuracy = accuracy;
        }
    }
}
