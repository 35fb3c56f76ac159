/*
 * Turns proximity-sensor readings into messages on the "topic_proximity" topic. start registers a
 * listener with the shared ProximitySensor under the key "ProximityEngine", and stop removes it by
 * the same key. Each far reading sends 0 and each near reading sends 1 through the ServiceSender
 * taken at construction. getInstance lazily creates one shared controller.
 */
package com.tencent.wework.voip.model;

import com.tencent.wework.common.utils.WwUtil;

import unnamed.ServiceSender;
import unnamed.WwLog;

public class ProximityController {

    /**
     * Double-checked locking; instance is volatile, so another thread never sees a half-built
     * controller.
     */
    public static ProximityController getInstance() {
        if (instance == null) {
            synchronized (ProximityController.class) {
                if (instance == null) {
                    instance = new ProximityController();
                }
            }
        }
        return instance;
    }

    public boolean enableProximity(boolean enabled) {
        return ProximitySensor.getInstance().enable(enabled);
    }

    public void start() {
        ProximitySensor.getInstance().register("ProximityEngine", proximityListener);
    }

    public void stop() {
        ProximitySensor.getInstance().unregister("ProximityEngine");
    }

    public ProximityController() {
        eventReporter = WwUtil.getSingletonHelper();
    }

    public final ProximitySensor.Listener proximityListener = new ProximitySensor.Listener() {
        @Override
        public void onFar(float f) {
            WwLog.logDebug(ProximityController.TAG, "playengine onFar setSpeakerOn true");
            reportSpeakerState(false);
        }

        @Override
        public void onNear(float f) {
            WwLog.logDebug(ProximityController.TAG, "playengine onNear setSpeakerOn false");
            reportSpeakerState(true);
        }
    };


    public final void reportSpeakerState(boolean isOn) {
        // isOn is sent as 1 or 0 in the first int argument; the other two ints are 0 and the last
        // argument is null.
        eventReporter.send("topic_proximity", isOn ? 1 : 0, 0, 0, null);
    }

    public final ServiceSender eventReporter;

    public static volatile ProximityController instance;
    private static final String TAG = "ProximityEngine";
}
