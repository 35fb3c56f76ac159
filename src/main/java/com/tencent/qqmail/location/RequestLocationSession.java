/*
 * Runs one location request through TencentLocationManager and reports a single result once the
 * reported accuracy stops changing or enough updates have come in. startLocationUpdates resets the
 * counters, registers the shared listener on a looper and sets requesting. The listener counts
 * each update and compares its accuracy with the previous one. When it finishes, it unregisters
 * itself, resets the counters and hands that update to the callback. The counters, the requesting
 * flag and lastLocation are plain unsynchronized fields shared by the listener and the start and
 * stop methods.
 */
package com.tencent.qqmail.location;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.tencent.map.geolocation.sapp.TencentLocation;
import com.tencent.map.geolocation.sapp.TencentLocationListener;
import com.tencent.map.geolocation.sapp.TencentLocationManager;
import com.tencent.map.geolocation.sapp.TencentLocationRequest;
import com.tencent.qqmail.utilities.log.QMLog;

import unnamed.Utils;

/**
 * 请求自身位置，定位精度稳定或回调次数达到上限后结束
 */
public class RequestLocationSession {

    private static final String TAG = "RequestLocationSession";

    public TencentLocationManager locationManager;
    public boolean requesting = false;
    public LocationCallback callback = null;

    // 当前估计精度刷新的信息
    public float lastAccuracy = -1;
    /**
     * lastAccuracy stays -1 until the first update of a request arrives. stableTimes counts
     * consecutive updates whose accuracy equals lastAccuracy exactly, and two such repeats end the
     * request.
     */
    public int stableTimes = 0;
    /**
     * Counts every update since the last start, including those with a non-zero error; the tenth
     * ends the request even if accuracy never settles.
     */
    public int callbackTimes = 0;

    // 最后一次定位的原始信息
    public TencentLocation lastLocation = null;

    public TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
            ++callbackTimes;
            float newAccuracy = tencentLocation.getAccuracy();

            double distance;
            // lastLocation is never cleared by start or by finishing, so the first update of a new
            // request is measured against the previous request's last fix; -1 means there was no
            // fix at all. The distance is only logged.
            if (getLastLocation() == null) {
                distance = -1.0;
            } else {
                distance = Utils.distanceBetween(getLastLocation().getLatitude(), getLastLocation().getLongitude(),
                        tencentLocation.getLatitude(), tencentLocation.getLongitude());
            }

            lastLocation = tencentLocation;
            QMLog.log(error == TencentLocation.ERROR_OK ?
                            Log.INFO : Log.WARN,
                    TAG,
                    "onLocationChanged, error: " + error +
                            ", location: " + AbstractVoipSdkApi.formatLocation(tencentLocation) +
                            ", distance: " + distance +
                            ", newAccuracy: " + newAccuracy +
                            ", lastAccuracy: " + getLastAccuracy() +
                            ", stableTimes: " + getStableTimes() +
                            ", callbackTimes: " + getCallbackTimes());

            // 处理结果
            if (getLastAccuracy() == -1) {
                // 首次更新
                lastAccuracy = newAccuracy;
            } else if (newAccuracy == getLastAccuracy()) {
                // 定位精度未变化
                ++stableTimes;
            } else {
                // Any change in accuracy restarts the streak. Example: accuracies 30, 30, 25, 25,
                // 25 give stableTimes 0, 1, 0, 1, 2, so the fifth update ends the request.
                lastAccuracy = newAccuracy;
                stableTimes = 0;
            }

            // 判断是否结束
            if (stableTimes >= 2 || callbackTimes >= 10) {
                // Finishing unregisters this listener, which is the listener field. Resetting
                // lastAccuracy to -1 makes the next request treat its first update as a first
                // update again.
                getLocationManager().removeUpdates(this);
                setRequesting(false);
                stableTimes = 0;
                callbackTimes = 0;
                lastAccuracy = -1;
                // With no callback (never given, or cleared by stop) the request still finishes,
                // just without a report. Otherwise the callback gets this final update with its
                // own error and reason, whether or not it succeeded.
                if (getCallback() != null) {
                    getCallback().onLocationResult(tencentLocation, error, reason);
                }
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            QMLog.log(Log.INFO,
                    TAG,
                    "onStatusUpdate, name: " + s +
                            ", status: (" + i + ", " + describeStatus(i) + ")" +
                            ", desc: " + s1);
        }
    };

    public RequestLocationSession(Context context) {
        locationManager = TencentLocationManager.getInstance(context);
    }

    /**
     * Unregisters the listener and drops the callback. The counters and the requesting flag are
     * left as they are; the next start resets them.
     */
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
        callback = null;
    }

    /**
     * Updates are delivered on the calling thread's looper; Looper.myLooper() returns null on a
     * thread that has none.
     */
    public void requestSelfLocation(LocationCallback cb) {
        startLocationUpdates(cb, Looper.myLooper());
    }

    public void startLocationUpdates(LocationCallback cb, Looper looper) {
        QMLog.log(Log.INFO, TAG, "requestSelfLocation");
        this.callback = cb;

        // The counters restart here, so a request made while another is running begins a fresh
        // stability count.
        lastAccuracy = -1;
        stableTimes = 0;
        callbackTimes = 0;

        TencentLocationRequest request = TencentLocationRequest.create();
        request.setRequestLevel(4);
        request.setInterval(10);
        request.setAllowCache(true);

        // Removes the earlier registration of the shared listener before registering it again on
        // the new looper.
        if (requesting) {
            locationManager.removeUpdates(listener);
            requesting = false;
        }
        int error = locationManager.requestLocationUpdates(
                request,
                listener,
                looper);
        requesting = true;
        // requesting is set before the result is checked. Any non-zero return rolls it back and
        // unregisters the listener.
        if (error != 0) {
            QMLog.log(Log.WARN, TAG, "requestLocationUpdates error: " + error);
            locationManager.removeUpdates(listener);
            requesting = false;
        }
    }

    /**
     * Turns onStatusUpdate codes into names, used only in the log; any other code gives "Unknown".
     */
    public final String describeStatus(int status) {
        switch (status) {
            case 1:
                return "STATUS_ENABLED";
            case 0:
                return "STATUS_DISABLED";
            case 2:
                return "STATUS_DENIED";
            case 3:
                return "STATUS_GPS_AVAILABEL";
            case 4:
                return "STATUS_GPS_UNAVAILABLE";
            case 5:
                return "STATUS_LOCATION_SWITCH_OFF";
        }
        return "Unknown";
    }

    // Getter
    private int getStableTimes() {
        return stableTimes;
    }

    private LocationCallback getCallback() {
        return callback;
    }

    private int getCallbackTimes() {
        return callbackTimes;
    }

    private float getLastAccuracy() {
        return lastAccuracy;
    }

    private TencentLocation getLastLocation() {
        return lastLocation;
    }

    private TencentLocationManager getLocationManager() {
        return locationManager;
    }

    // Setter
    private void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * 定位结果回调
     */
    public interface LocationCallback {
        void onLocationResult(TencentLocation location, int error, String reason);
    }

}
