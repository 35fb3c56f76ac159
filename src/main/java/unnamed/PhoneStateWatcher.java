/*
 * Passes call-state changes from the telephony service to one listener between start and stop, and
 * isStarted tells whether the system listener is attached. start does nothing when the watcher is
 * already started or gets no context.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tells its listener the phone's call state (TelephonyManager.CALL_STATE_*) while started, so a
 * talk can react to a phone call.
 */
public class PhoneStateWatcher {
    public interface Listener {
        void onCallState(int status);
    }

    private Listener listener;
    private TelephonyManager telephony;

    @SuppressWarnings("deprecation")
    private final PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Read once so that clearing the listener between the check and the call cannot leave
            // it null; the phone number is not passed on.
            Listener l = listener;
            if (l != null) {
                l.onCallState(state);
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    public void start(Context context) {
        if (context == null || telephony != null) {
            return;
        }
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            try {
                telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (SecurityException e) {
                telephony = null;
            }
        }
    }

    @SuppressWarnings("deprecation")
    public void stop() {
        if (telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            telephony = null;
        }
    }

    public boolean isStarted() {
        return telephony != null;
    }
}
