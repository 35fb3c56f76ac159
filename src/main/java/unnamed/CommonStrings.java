package unnamed;

/** Strings the menu tasks share. */
public final class CommonStrings {
    public static final int file_too_large = com.tencent.wework.R.string.cdisk_file_too_large;

    private CommonStrings() {
    }
}
