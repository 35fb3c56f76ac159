/*
 * Gives the drawable ids used by the Compose list rows names that the row code refers to in one
 * place.
 */
package unnamed;

/** Icons of the Compose list rows. */
public final class IconIds {
    public static final int checkbox_checked = com.tencent.wework.R.drawable.ic_gotchat_checkbox;
    public static final int checkbox_unchecked = com.tencent.wework.R.drawable.ic_gotchat_uncheck;
    public static final int icon_info = com.tencent.wework.R.drawable.s7c_icon_info;
    public static final int crossDeployBadge = com.tencent.wework.R.drawable.cd_authed_domain_icon;
}
