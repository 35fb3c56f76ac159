package unnamed;

/** Codes of mini programs: the scanner reports them as "WX_CODE" (ScanHelper.getScanType gives them type 3). */
public final class AppBrandScanUtil {
    private AppBrandScanUtil() {
    }

    public static boolean isAppBrandScanType(String scanResourceType) {
        return ScanHelper.getScanType(scanResourceType) == 3;
    }
}
