package unnamed;

/** A running request that can be stopped. */
public interface Abortable {
    void abort();
}
