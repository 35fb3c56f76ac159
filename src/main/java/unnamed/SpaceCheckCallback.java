package unnamed;

/** Whether a cloud-disk space was found, and its id. */
public interface SpaceCheckCallback {
    void onResult(boolean found, String spaceId);
}
