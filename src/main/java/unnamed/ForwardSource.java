package unnamed;

/** Where a forwarded disk file comes from: from the disk, it goes out as the disk's file card. */
public final class ForwardSource {
    private ForwardSource() {
    }

    public static final boolean QY_DISK = true;
}
