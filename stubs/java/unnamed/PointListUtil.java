// Stands in for the camera-effects SDK's point list helper (the maker's SDK, not taken from a registry).
package unnamed;

import java.util.List;

public final class PointListUtil {
    private PointListUtil() {
    }

    public static boolean isEmpty(List<?> points) {
        return points == null || points.isEmpty();
    }
}
