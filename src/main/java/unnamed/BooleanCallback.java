/*
 * Hands one yes-or-no result back to the caller.
 */
package unnamed;

public interface BooleanCallback {
    void onResult(boolean result);
}
