package unnamed;

/** A list cell that names its data by an id, so a refreshed list can tell the same row again. */
public interface DiffIdProvider {
    String getDiffId();
}
