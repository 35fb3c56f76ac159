package unnamed;

/** Holds the injectors the shared views use (sharing). */
public class InjectorRegistrar {
    private static volatile ShareInjector injector;

    public static void setShareInjector(ShareInjector injector) {
        InjectorRegistrar.injector = injector;
    }

    /**
     * The corner radius of an avatar drawn width pixels wide: the design's avatar corner scaled from the
     * design's avatar size (0 for a view not laid out).
     */
    public static float cornerRadiusForWidth(int width) {
        if (width <= 0) {
            return 0f;
        }
        android.content.res.Resources res = com.tencent.wework.common.utils.WwUtil.appContext.getResources();
        float size = res.getDimension(DimenRes.groupAvatarSize);
        return size <= 0f ? 0f : res.getDimension(DimenRes.cornerRadius) * width / size;
    }

    /** Shows the picture of url (a kept or local picture) in view; callback hears it, or null when there is none. */
    public static void loadImage(final android.widget.ImageView view, String url, final ImageLoadCallback3 callback) {
        FileCacheManager2.getInstance().loadImage(url, 0L, null, 0, null, null, null, (key, mode, drawable) -> {
            if (drawable != null && view != null) {
                view.setImageDrawable(drawable);
            }
            if (callback != null) {
                callback.onCallBack(key, mode, drawable);
            }
        });
    }

    /** As loadImage, the placeholder shown until the picture is there. */
    public static void loadImage(android.widget.ImageView view, String url, android.graphics.drawable.Drawable placeholder,
                                 ImageLoadCallback3 callback) {
        if (view != null) {
            view.setImageDrawable(placeholder);
        }
        loadImage(view, url, callback);
    }
}
