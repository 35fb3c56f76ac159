/*
 * Turns the system's phone-state broadcasts into a number, 0, 1 or 2, for one listener while
 * registered. register ties the receiver to a context and unregister releases it; between the two
 * a second register is ignored, so the receiver is never registered twice.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

/** Tells its listener when a phone call rings, is taken or ends (0 idle, 1 ringing, 2 off hook), while registered. */
public class PhoneCallMonitor {
    public interface Listener {
        void onState(int state);
    }

    private Listener listener;
    private Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String s = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // A missing or unknown state maps to 0, as does the idle one.
            int state = TelephonyManager.EXTRA_STATE_RINGING.equals(s) ? 1
                    : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(s) ? 2 : 0;
            // Read once into a local so that clearing the listener between the check and the call
            // cannot leave it null.
            Listener l = listener;
            if (l != null) {
                l.onState(state);
            }
        }
    };

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        if (context == null || this.context != null) {
            return;
        }
        this.context = context;
        context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
