package unnamed;

/** Where a contact chooser was opened from (the chooser's scene ids). */
public final class ChooseScene {
    public static final int QY_DISK_ADD_MEMBER = 86;

    private ChooseScene() {
    }
}
