/*
 * Rounds a double to a long under any RoundingMode. roundIntermediate brings the value to a double
 * that a truncating long cast turns into the right result, and roundToLong checks the range before
 * that cast.
 */
package unnamed;

import java.math.RoundingMode;

public final class DoubleMathUtil {
    // 0!, 16!, 32!, ..., 160!
    public static final double[] THRESHOLDS = {1.0d, 2.0922789888E13d, 2.631308369336935E35d, 1.2413915592536073E61d, 1.2688693218588417E89d, 7.156945704626381E118d, 9.916779348709496E149d, 1.974506857221074E182d, 3.856204823625804E215d, 5.5502938327393044E249d, 4.7147236359920616E284d};
    public static final double LN_2 = Math.log(2.0d);

    public static boolean isMathematicalInteger(double d) {
        // Zero is handled apart because its significand has no set bits. Otherwise the lowest set
        // bit must sit at or above the binary point; 1.5 fails because it has exponent 0 and a bit
        // one place below.
        return DoubleBitsUtil.isFinite(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(DoubleBitsUtil.getSignificand(d)) <= Math.getExponent(d));
    }

    public static double roundIntermediate(double d, RoundingMode roundingMode) {
        double d2;
        if (!DoubleBitsUtil.isFinite(d)) {
            throw new ArithmeticException("input is infinite or NaN");
        }
        switch (roundingMode) {
            case UNNECESSARY:
                MathChecks.checkRoundingUnnecessary(isMathematicalInteger(d));
                return d;
            case FLOOR:
                if (d >= 0.0d || isMathematicalInteger(d)) {
                    return d;
                }
                // Truncation moves negatives toward zero, so one is subtracted: -2.5 becomes -2,
                // then -3.
                return ((long) d) - 1;
            case CEILING:
                if (d <= 0.0d || isMathematicalInteger(d)) {
                    return d;
                }
                return ((long) d) + 1;
            case DOWN:
                // Returns d unchanged, relying on the cast in roundToLong to truncate toward zero.
                break;
            case UP:
                if (isMathematicalInteger(d)) {
                    return d;
                }
                return ((long) d) + (d > 0.0d ? 1 : -1);
            case HALF_EVEN:
                return Math.rint(d);
            case HALF_UP:
                double rint = Math.rint(d);
                if (Math.abs(d - rint) == 0.5d) {
                    // A tie moves half a unit away from zero: 2.5 becomes 3.0.
                    d2 = d + Math.copySign(0.5d, d);
                } else {
                    d2 = rint;
                }
                return d2;
            case HALF_DOWN:
                double rint2 = Math.rint(d);
                // A tie returns d itself, so 2.5 stays 2.5 and the later cast truncates it to 2.
                return Math.abs(d - rint2) == 0.5d ? d : rint2;
            default:
                throw new AssertionError();
        }
        return d;
    }

    public static long roundToLong(double d, RoundingMode roundingMode) {
        double roundIntermediate = roundIntermediate(d, roundingMode);
        // Rejects values below -2^63 or at or above 2^63 before the cast.
        MathChecks.checkInRange((-9.223372036854776E18d) - roundIntermediate < 1.0d & roundIntermediate < 9.223372036854776E18d, d, roundingMode);
        return (long) roundIntermediate;
    }
}
