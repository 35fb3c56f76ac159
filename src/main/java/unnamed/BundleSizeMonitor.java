/*
 * Sizes a Bundle by writing it into a pooled Parcel and reading the byte count. It also logs and
 * counts any bundle a caller reports as large.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.tencent.wework.statistics.SS;

/** Measures saved-state bundles (their parcel size), and reports those too large to keep safely. */
public final class BundleSizeMonitor {
    public static final BundleSizeMonitor INSTANCE = new BundleSizeMonitor();

    private BundleSizeMonitor() {
    }

    public int getBundleSize(Bundle bundle) {
        // A null bundle counts as 0 bytes.
        if (bundle == null) {
            return 0;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            // The parcel goes back to the pool even if writeBundle throws.
            parcel.recycle();
        }
    }

    public void reportLargeBundle(Bundle bundle, String owner, String scene, int size) {
        Logger3.logWarnDev("BundleSizeMonitor", owner, scene, size, bundle == null ? null : bundle.keySet());
        // Counted under one key per scene, with the size as the value.
        SS.reportCount(0, "large_bundle_" + scene, size);
    }
}
