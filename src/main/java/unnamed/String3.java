/*
 * Gives the favourite feature's string names to the app's fav_ string resource ids, so callers use
 * these names while the texts stay in the app's resources.
 */
package unnamed;

/** Strings of favouriting a message (FavoriteManager). */
public final class String3 {
    public static final int favorite_add_success = com.tencent.wework.R.string.fav_added;
    public static final int favorite_first_tip_confirm = com.tencent.wework.R.string.fav_first_tip_confirm;
    public static final int favorite_first_tip_content = com.tencent.wework.R.string.fav_first_tip_content;
    public static final int favorite_first_tip_content_alt = com.tencent.wework.R.string.fav_first_tip_content_alt;
    public static final int favorite_first_tip_title = com.tencent.wework.R.string.fav_first_tip_title;
    public static final int favorite_no_space = com.tencent.wework.R.string.fav_no_space;
    public static final int favorite_voice_placeholder = com.tencent.wework.R.string.fav_voice_placeholder;
}
