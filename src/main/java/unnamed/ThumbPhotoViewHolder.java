/*
 * Shows one strip thumbnail in an ImageView, cropped to fill it. bindItem loads the item's image
 * address through the file cache, or its key when there is no address. The add button and reset
 * show an icon or nothing instead. currentUrl ties each bind to its load, so a late result shows
 * only if the holder still expects that address.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tencent.wework.enterprise.worklog.controller.PhotoViewHolder;

/** A thumbnail of the strip: the picture of the item's address or path, else its type icon. */
public class ThumbPhotoViewHolder extends PhotoViewHolder {
    private final ImageView imageView;
    private String currentUrl;

    public ThumbPhotoViewHolder(ImageView imageView) {
        super(imageView);
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void bindAddButton(int iconRes, int textRes) {
        currentUrl = null;
        imageView.setImageResource(iconRes);
    }

    @Override
    public void resetView() {
        currentUrl = null;
        imageView.setImageDrawable(null);
    }

    @Override
    public void bindItem(ChatMessageData item) {
        String url = item.getImageUrl() != null ? item.getImageUrl() : item.getKey();
        // Empty values and ones starting with "--fileid--" are not loaded; the item's icon shows
        // instead, if it has one.
        if (StringChecks.isEmpty(url) || url.startsWith("--fileid--")) {
            if (item.getIconRes() != 0) {
                imageView.setImageResource(item.getIconRes());
            }
            return;
        }
        currentUrl = url;
        BitmapDrawable drawable = FileCacheManager2.getInstance().loadDrawable(url, 3, null, new ImageLoadCallback3() {
            @Override
            public void onCallBack(Object key, int mode, BitmapDrawable loaded) {
                // A late answer for an address the holder no longer shows is dropped.
                if (loaded != null && key != null && key.equals(currentUrl)) {
                    imageView.setImageDrawable(loaded);
                }
            }
        });
        // A drawable returned at once shows now; otherwise the icon stands in until the callback
        // may deliver one.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else if (item.getIconRes() != 0) {
            imageView.setImageResource(item.getIconRes());
        }
    }
}
