/*
 * Turns proximity readings into screen-off and screen-on calls on a ScreenGuardCallback, but only
 * while guarding is set. start registers this object with the shared ProximitySensor under the
 * given tag, or "ScreenGuard" when the tag is empty. stop must pass the same tag to unregister,
 * and it also clears guarding. Readings are posted to a Handler, which checks guarding and the
 * callback when the message is handled, not when the reading arrives.
 */
package com.tencent.wework.voip.model;

import android.os.Handler;
import android.os.Message;

import unnamed.StringChecks;
import unnamed.WwLog;

public class ScreenGuard
        implements ProximitySensor.Listener {

    public boolean guarding = false;
    public ScreenGuardCallback callback = null;

    public ScreenGuard(ScreenGuardCallback c) {
        callback = c;
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds this
     * ScreenGuard.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reading queued before setGuarding(false) or stop is dropped here, because guarding
            // is read when the message is delivered.
            if ( !guarding || callback == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SCREEN_ON:
                    callback.onGuardChanged( false);
                    break;
                case MSG_SCREEN_OFF:
                    callback.onGuardChanged( true);
                    break;
            }
        }
    };

    @Override
    public void onFar(float v) {
        WwLog.logDebug("ScreenGuard", "onFar", v);
        // Far posts MSG_SCREEN_ON, which leads to onGuardChanged(false); near below leads to
        // onGuardChanged(true).
        this.handler.sendEmptyMessage(MSG_SCREEN_ON);
    }

    @Override
    public void onNear(float v) {
        WwLog.logDebug("ScreenGuard", "onNear", v);
        this.handler.sendEmptyMessage(MSG_SCREEN_OFF);
    }


    public void start(String tag) {
        WwLog.logDebug("ScreenGuard", "onStart", "tag", tag);
        ProximitySensor.getInstance().register(StringChecks.isEmpty(tag) ? "ScreenGuard" : tag, this);
    }

    public void stop(String tag) {
        WwLog.logDebug("ScreenGuard", "onStop", "tag", tag);
        ProximitySensor.getInstance().unregister(StringChecks.isEmpty(tag) ? "ScreenGuard" : tag);
        guarding = false;
    }

    public void setGuarding(boolean guarding) {
        this.guarding = guarding;
    }

    private static final int MSG_SCREEN_ON = 0;
    private static final int MSG_SCREEN_OFF = 1;

    public interface ScreenGuardCallback {
        void onGuardChanged( boolean isOff);
    }
}
