package unnamed;

/** Holds the injectors the shared views use (sharing). */
public class InjectorRegistrar {
    private static volatile ShareInjector injector;

    public static void setShareInjector(ShareInjector injector) {
        InjectorRegistrar.injector = injector;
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
}
