/*
 * Gathers string resource ids into one class of int constants, so the scan code can name them
 * without reaching into the app's R class itself.
 */
package unnamed;

/** String resource ids of the app module that the scan code reads (the R values). */
public final class AppStrings {
    /**
     * Private and empty, because the class only holds constants and is never instantiated.
     */
    private AppStrings() {
    }

    public static final int confirm = com.tencent.wework.R.string.confirm;
    public static final int contact_code_error_10501 = com.tencent.wework.R.string.contact_code_error_10501;
    public static final int contact_code_error_10502 = com.tencent.wework.R.string.contact_code_error_10502;
    public static final int contact_code_error_10504 = com.tencent.wework.R.string.contact_code_error_10504;
    public static final int out_contact_scan_forbidden = com.tencent.wework.R.string.out_contact_scan_forbidden;
    public static final int app_brand_unsupported = com.tencent.wework.R.string.app_brand_unsupported;
    public static final int zip_app_not_found = com.tencent.wework.R.string.zip_app_not_found;
    /**
     * From here on, the constant names leave out the resource's wxa_profile_ prefix, so search the
     * resources by the name after the equals sign.
     */
    public static final int add_app_admin = com.tencent.wework.R.string.wxa_profile_add_app_admin;
    public static final int add_app_member = com.tencent.wework.R.string.wxa_profile_add_app_member;
    public static final int network_error = com.tencent.wework.R.string.wxa_profile_network_error;
    public static final int get_app_info_fail = com.tencent.wework.R.string.wxa_profile_get_app_info_fail;
}
