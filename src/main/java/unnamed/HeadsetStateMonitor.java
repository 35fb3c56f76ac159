package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.wework.common.utils.WwUtil;

/** Whether a wired headset is plugged in, followed from the system's headset broadcasts while started. */
public class HeadsetStateMonitor {
    private static final HeadsetStateMonitor INSTANCE = new HeadsetStateMonitor();
    private volatile boolean headsetOn;
    private boolean started;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            headsetOn = intent.getIntExtra("state", 0) == 1;
        }
    };

    public static HeadsetStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (started || WwUtil.appContext == null) {
            return;
        }
        Intent sticky = WwUtil.appContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        headsetOn = sticky != null && sticky.getIntExtra("state", 0) == 1;
        started = true;
    }

    public synchronized void stop() {
        if (started) {
            WwUtil.appContext.unregisterReceiver(receiver);
            started = false;
        }
    }

    public boolean isHeadsetOn() {
        return headsetOn;
    }
}
