package unnamed;

/** Where a contact chooser was opened from. */
public enum ChooseScene {
    QY_DISK_ADD_MEMBER
}
