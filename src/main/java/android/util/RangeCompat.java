package android.util;

/**
 * A closed range [lower, upper] that can grow to take in a value (android.util.Range is immutable;
 * the selection bars widen a range of removed positions as they meet neighbours).
 */
public final class RangeCompat<T extends Comparable<? super T>> {
    private T lower;
    private T upper;

    public RangeCompat(T lower, T upper) {
        if (lower == null || upper == null) throw new NullPointerException("lower/upper");
        if (lower.compareTo(upper) > 0) throw new IllegalArgumentException("lower must be <= upper");
        this.lower = lower;
        this.upper = upper;
    }

    public static <T extends Comparable<? super T>> RangeCompat<T> create(T lower, T upper) {
        return new RangeCompat<>(lower, upper);
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }

    public boolean contains(T value) {
        return value != null && value.compareTo(lower) >= 0 && value.compareTo(upper) <= 0;
    }

    /** Widens the range so it holds the value. */
    public void extendSelf(T value) {
        if (value.compareTo(lower) < 0) lower = value;
        if (value.compareTo(upper) > 0) upper = value;
    }

    @Override
    public String toString() {
        return "[" + lower + ", " + upper + "]";
    }

    /** True when the other range lies wholly inside this one. */
    public boolean contains(RangeCompat<T> range) {
        return range.lower.compareTo(lower) >= 0 && range.upper.compareTo(upper) <= 0;
    }

    /** The common part of both ranges; disjoint ranges have none (IllegalArgumentException). */
    public RangeCompat<T> intersect(RangeCompat<T> range) {
        T l = range.lower.compareTo(lower) > 0 ? range.lower : lower;
        T u = range.upper.compareTo(upper) < 0 ? range.upper : upper;
        return new RangeCompat<>(l, u);
    }

    /** The smallest range holding both ranges. */
    public RangeCompat<T> extend(RangeCompat<T> range) {
        T l = range.lower.compareTo(lower) < 0 ? range.lower : lower;
        T u = range.upper.compareTo(upper) > 0 ? range.upper : upper;
        return new RangeCompat<>(l, u);
    }
}
