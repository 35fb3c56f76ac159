package unnamed;

/** A running download that can be stopped. */
public interface Downloader {
    void abort();
}
