package unnamed;

import android.os.Build;

/** The maker of this phone, read from Build. */
public final class DeviceBrand {

    /** Makers whose phones run OPPO's system and push service. */
    private static final String[] OPPO_SERIES = {"oppo", "realme", "oneplus"};

    private DeviceBrand() {
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER) || brand.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        return is("oppo");
    }

    public static boolean isOppoSeries() {
        for (String brand : OPPO_SERIES) {
            if (is(brand)) {
                return true;
            }
        }
        return false;
    }
}
