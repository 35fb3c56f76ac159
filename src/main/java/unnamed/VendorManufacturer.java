package unnamed;

import android.os.Build;

import com.tencent.wework.manufacturer.Manufacturer;

/**
 * A phone maker with its own push service (Honor, Huawei, Xiaomi): while that push service gave the app a token, the
 * maker's push posts notifications too.
 */
public class VendorManufacturer extends Manufacturer {
    private static final String[] VENDORS = {"honor", "huawei", "xiaomi"};
    private static volatile VendorManufacturer instance;

    private VendorManufacturer(String name) {
        super(name);
    }

    public static boolean isVendor(String name) {
        for (String vendor : VENDORS) {
            if (vendor.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    public static VendorManufacturer getInstance() {
        if (instance == null) {
            synchronized (VendorManufacturer.class) {
                if (instance == null) {
                    instance = new VendorManufacturer(Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);
                }
            }
        }
        return instance;
    }

    /** Whether this phone is such a maker's and its push service is in use. */
    public boolean isActive() {
        return isVendor(getName()) && PushHelper.isPushSupported();
    }

    /** Clears the notifications the maker's push posted. */
    public void clearNotifications() {
        PushHelper.clearMiPushNotification();
    }
}
