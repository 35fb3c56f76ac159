package unnamed;

/** Resources the login module's models read. */
public class AppResources {
    /** "name(other name)": the display name with the second name in brackets. */
    public static final int nameFormat = com.tencent.wework.R.string.contact_name_format;
}
