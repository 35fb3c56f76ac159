/*
 * Receives an outcome: a numeric result code and a message.
 */
package unnamed;

public interface OnResultCallback {
    void onResult(int resultCode, String message);
}
