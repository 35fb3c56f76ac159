// Stands in for the camera-effects SDK's sample histogram (the maker's SDK, not taken from a registry).
package unnamed;

/** Counts samples of 0..maxValue into size bins. */
public class SampleHistogram {
    public final int maxValue;
    public final int size;
    public final double[] values;
    public double total;

    public SampleHistogram(int maxValue, int size) {
        this.maxValue = maxValue;
        this.size = size;
        this.values = new double[size];
    }

    public void add(int sample) {
        int bin = Math.max(0, Math.min(size - 1, sample * size / Math.max(maxValue, 1)));
        values[bin]++;
        total++;
    }
}
