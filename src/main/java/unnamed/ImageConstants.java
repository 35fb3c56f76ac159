/*
 * Drawable resource ids for the photo views' item background, default contact and image
 * placeholders, and per-type pictures, gathered under short names.
 */
package unnamed;

public final class ImageConstants {
    /**
     * Each value is read from the generated R class, so it follows the resources built with the
     * app.
     */
    public static final int ITEM_BACKGROUND = com.tencent.wework.R.drawable.bottom_dialog_item_background;
    public static final int TYPE_IMAGE = com.tencent.wework.R.drawable.photo_type_image;
    public static final int DEFAULT_CONTACT = com.tencent.wework.R.drawable.photo_default_contact;
    public static final int DEFAULT_IMAGE = com.tencent.wework.R.drawable.photo_default_image;
    public static final int TYPE_FILE_ID = com.tencent.wework.R.drawable.photo_type_file_id;
    public static final int TYPE_THUMB = com.tencent.wework.R.drawable.photo_type_thumb;
    public static final int TYPE_YELLOW = com.tencent.wework.R.drawable.photo_type_yellow;
    public static final int TYPE_URL = com.tencent.wework.R.drawable.photo_type_url;
    public static final int TYPE_RAW = com.tencent.wework.R.drawable.photo_type_raw;
}
