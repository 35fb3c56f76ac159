// Stands in for the camera-effects SDK's PopularRange (the maker's SDK, not taken from a registry).
package unnamed;

/** A sticker shows only while the popularity score of the face in view lies in min..max. */
public class PopularRange {
    public double min;
    public double max = Double.MAX_VALUE;
    public double value;

    public boolean isInRange() {
        return value >= min && value <= max;
    }

    public boolean isMatched() {
        return isInRange();
    }
}
