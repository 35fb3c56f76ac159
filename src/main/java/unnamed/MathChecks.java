/*
 * Callers pass the result of their own check; a true condition returns at once, and a false one
 * throws with a message.
 */
package unnamed;

import java.math.RoundingMode;

/** Throws ArithmeticException when a rounding step fails its condition. */
public final class MathChecks {
    private MathChecks() {
    }

    public static void checkRoundingUnnecessary(boolean condition) {
        if (!condition) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static void checkInRange(boolean condition, double input, RoundingMode mode) {
        // For input 1e20 and mode DOWN the message ends "input 1.0E20 and rounding mode DOWN".
        if (!condition) {
            throw new ArithmeticException("rounded value is out of range for input " + input + " and rounding mode " + mode);
        }
    }
}
