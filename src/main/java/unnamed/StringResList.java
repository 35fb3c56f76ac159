package unnamed;

/** Strings of the documents home page's new-document calls (R.string). */
public final class StringResList {
    private StringResList() {
    }

    public static final int import_url_error = com.tencent.wework.R.string.hp_import_url_error;
    public static final int create_office_error = com.tencent.wework.R.string.hp_create_office_error;
}
