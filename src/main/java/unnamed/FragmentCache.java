package unnamed;

import androidx.fragment.app.Fragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/** Web pages kept alive under their url while they float (minimised) so they can be shown again as they were. */
public final class FragmentCache {
    private static final FragmentCache INSTANCE = new FragmentCache();
    private final Map<String, SoftReference<? extends Fragment>> cache = new HashMap<>();

    public static FragmentCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String url, SoftReference<? extends Fragment> fragment) {
        if (url != null) {
            cache.put(url, fragment);
        }
    }

    public synchronized SoftReference<? extends Fragment> get(String url) {
        return url == null ? null : cache.get(url);
    }

    /** The kept page, dropping its entry when the system has reclaimed it. */
    public synchronized Fragment getFragment(String url) {
        SoftReference<? extends Fragment> ref = get(url);
        Fragment fragment = ref == null ? null : ref.get();
        if (ref != null && fragment == null) {
            cache.remove(url);
        }
        return fragment;
    }

    public Fragment find(String url) {
        return getFragment(url);
    }

    public synchronized Fragment remove(String url) {
        SoftReference<? extends Fragment> ref = cache.remove(url);
        return ref == null ? null : ref.get();
    }

    /** The kept reference of the page under url, typed as the caller's page class. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Fragment> SoftReference<T> getFragmentRef(String url) {
        return (SoftReference<T>) get(url);
    }

    /** The decor view of the top screen's window (the web module keeps it for the cached pages). */
    public static android.view.ViewParent windowDecorView;

    /** Keeps the page of an app (by its open id). */
    public void save(String key, java.lang.ref.SoftReference<? extends Fragment> fragment) {
        put(key, fragment);
    }

    /** Drops the page kept for key; autoClear also drops its window (no page of it is kept). */
    public void remove(String key, boolean autoClear) {
        remove(key);
        if (autoClear) {
            windowDecorView = null;
        }
    }
}
