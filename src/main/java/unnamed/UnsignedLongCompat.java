package unnamed;

import java.math.BigInteger;

/** Unsigned 64-bit decimals done with BigInteger: what UnsignedLongParser and Long's own calls fall back to. */
public final class UnsignedLongCompat {

    public static final BigInteger TWO_TO_64 = BigInteger.ONE.shiftLeft(64);

    private UnsignedLongCompat() {
    }

    /** The value of an unsigned decimal (a leading '-' is taken as signed); 0 for text that isn't a number. */
    public static long parse(String text) {
        try {
            return new BigInteger(text.trim()).longValue();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** The value printed as unsigned: -1 gives "18446744073709551615". */
    public static String format(long value) {
        BigInteger big = BigInteger.valueOf(value);
        return (value < 0 ? big.add(TWO_TO_64) : big).toString();
    }
}
