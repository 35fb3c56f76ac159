package unnamed;

/** Geodesy helpers. */
public final class Utils {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private Utils() {
    }

    /** Great-circle distance in metres between two points given in degrees (haversine). */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
