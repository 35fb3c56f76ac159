// Stands in for the camera-effects SDK's curve mapping (the maker's SDK, not taken from a registry).
package unnamed;

import android.util.Pair;

import java.util.List;

public final class CurveMapper {
    private CurveMapper() {
    }

    /**
     * The curve's value at x (points (x, y) in rising x, linear between them, held flat past the ends); with no
     * points, x - min times scale.
     */
    public static double map(int min, int x, List<Pair<Float, Double>> curve, double scale) {
        if (curve == null || curve.isEmpty()) {
            return (x - min) * scale;
        }
        Pair<Float, Double> first = curve.get(0);
        if (x <= first.first) {
            return first.second;
        }
        for (int i = 1; i < curve.size(); i++) {
            Pair<Float, Double> a = curve.get(i - 1);
            Pair<Float, Double> b = curve.get(i);
            if (x <= b.first) {
                double t = (x - a.first) / (double) (b.first - a.first);
                return a.second + t * (b.second - a.second);
            }
        }
        return curve.get(curve.size() - 1).second;
    }
}
