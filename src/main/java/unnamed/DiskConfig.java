package unnamed;

import android.os.StatFs;

import com.tencent.wework.common.utils.WwUtil;

/**
 * While the app is in front, the free storage is checked every minute; below 100 MB the low-storage event is
 * published once (GlobalEventHelper shows the dialog), until the space is back.
 */
public final class DiskConfig {
    private static final long LOW_BYTES = 100L * 1024 * 1024;
    private static final long PERIOD_MS = 60_000L;
    private static final DiskConfig INSTANCE = new DiskConfig();
    private boolean running;
    private boolean warned;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            long free = new StatFs(WwUtil.appContext.getFilesDir().getPath()).getAvailableBytes();
            if (free < LOW_BYTES && !warned) {
                warned = true;
                WwUtil.getSingletonHelper().publish(ConfigManager2.get().get_LEFT_AVAILABLE_STORE_EVENT(), 0, 0, 0, free);
            } else if (free >= LOW_BYTES) {
                warned = false;
            }
            if (running) {
                ThreadUtil2.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public static DiskConfig get() {
        return INSTANCE;
    }

    public static DiskConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the disk offers adding a document by scanning it (setting "disk.fileScan"). */
    public boolean isUseFileScan() {
        return stubs.engine.EngineStore.get().getBool("disk.fileScan", false);
    }

    /** The camera screen a scan takes its pages with. */
    public Class<?> getScanRegionCameraActivityClass() {
        return com.tencent.wework.msg.controller.CustomCameraActivity.class;
    }

    /** The extra that asks the scan for several pages. */
    public String get_EXTRA_MUTI_SCAN() {
        return "extra_muti_scan";
    }

    public void startMonitor() {
        if (!running) {
            running = true;
            ThreadUtil2.postDelayed(check, 0);
        }
    }

    public void stopMonitor() {
        running = false;
        ThreadUtil2.removeCallbacks(check);
    }
}
