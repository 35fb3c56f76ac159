package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestListener;

/** Icons of other apps (shown on what they share): fetched ahead into the image cache. */
public class IconLoader {
    private static final IconLoader INSTANCE = new IconLoader();

    private GlideImageLoader loader;

    public static IconLoader getInstance() {
        return INSTANCE;
    }

    /** Fetches the icon at the address into the cache; source tells the log who asked. */
    public void preload(Context context, String url, int placeholderId, int source, RequestListener<Drawable> listener) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (loader == null) {
            loader = new GlideImageLoader();
        }
        Logger3.d("IconLoader", "preload", source, url);
        loader.preloadUrl(context, url, listener);
    }
}
