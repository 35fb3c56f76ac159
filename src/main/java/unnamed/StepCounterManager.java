/*
 * Answers a step-count query through a callback, either at once with an error code or later from
 * the first step-counter sensor event. The shared instance holds no fields; the day's baseline
 * lives in the "step_counter" preferences, which every query reads and writes. Each query
 * registers its own listener and removes it after one reading.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.TimeZone;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The device's step counter: one reading of the sensor's steps since boot, minus the count kept at the
 * day's first reading (so: steps today). Answers 1 without a step sensor, 2 without the
 * activity-recognition permission.
 */
public final class StepCounterManager {
    private static final StepCounterManager INSTANCE = new StepCounterManager();

    public static StepCounterManager getInstance() {
        return INSTANCE;
    }

    public void queryStepCount(final StepCountCallback callback) {
        Context context = WwUtil.appContext;
        final SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service is answered the same way as a missing sensor.
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            callback.onResult(1, 0);
            return;
        }
        // The runtime permission is checked only from API 29; older devices go straight to reading
        // the sensor.
        if (Build.VERSION.SDK_INT >= 29 && context.checkSelfPermission("android.permission.ACTIVITY_RECOGNITION") != PackageManager.PERMISSION_GRANTED) {
            callback.onResult(2, 0);
            return;
        }
        sm.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Unregistered on the first event, so each query answers exactly once.
                sm.unregisterListener(this);
                callback.onResult(0, stepsToday((long) event.values[0]));
            }

            @Override
            public void onAccuracyChanged(Sensor s, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    static int stepsToday(long sinceBoot) {
        android.content.SharedPreferences prefs = WwUtil.appContext.getSharedPreferences("step_counter", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // Whole days since the epoch in local time, including the daylight-saving offset, so the
        // day changes at local midnight.
        long day = (now + TimeZone.getDefault().getOffset(now)) / 86_400_000L;
        long base = prefs.getLong("base", -1);
        // The baseline resets to the current reading on a new day, when none is stored, or when
        // the reading is below it; base 10000 with reading 12500 gives 2500, and reading 300
        // resets the base and gives 0.
        if (prefs.getLong("day", -1) != day || base < 0 || base > sinceBoot) {
            base = sinceBoot;
            prefs.edit().putLong("day", day).putLong("base", base).apply();
        }
        return (int) (sinceBoot - base);
    }
}
