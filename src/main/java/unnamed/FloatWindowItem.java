/*
 * Plain data holder: itemId, itemType and type are fixed at construction, while url, title, bitmap
 * and iconPath can be changed later.
 */
package unnamed;

import android.graphics.Bitmap;

/** One page kept in the float window: saved as JSON (the icon as a file path, not the bitmap). */
public class FloatWindowItem {
    private String url;
    private String title;
    /**
     * transient keeps the bitmap out of the saved form, so a loaded item has no bitmap until
     * setBitmap is called.
     */
    private transient Bitmap bitmap;
    private final long itemId;
    private final int itemType;
    private final int type;
    /**
     * Not set by the constructor; null until setIconPath.
     */
    private String iconPath;

    public FloatWindowItem(String url, String title, Bitmap bitmap, long itemId, long itemType, int type) {
        this.url = url;
        this.title = title;
        this.bitmap = bitmap;
        this.itemId = itemId;
        // itemType arrives as a long and is cast to int, keeping only the low 32 bits: 4294967297L
        // becomes 1.
        this.itemType = (int) itemType;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
