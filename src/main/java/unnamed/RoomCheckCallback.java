package unnamed;

/** Hears whether a user may be messaged: 0 yes, 2 refused, anything else only after the user consents. */
public interface RoomCheckCallback {
    void onResult(int result);
}
