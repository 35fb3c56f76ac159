package unnamed;

/** Reads the parts of a double's IEEE 754 bits. */
public final class DoubleBitsUtil {
    static final long SIGNIFICAND_MASK = 0x000fffffffffffffL;
    static final long IMPLICIT_BIT = SIGNIFICAND_MASK + 1;

    private DoubleBitsUtil() {
    }

    public static boolean isFinite(double d) {
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    /** The 53-bit significand with its implicit leading bit (subnormals: shifted, without it). */
    public static long getSignificand(double d) {
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d) & SIGNIFICAND_MASK;
        return exponent == Double.MIN_EXPONENT - 1 ? bits << 1 : bits | IMPLICIT_BIT;
    }
}
