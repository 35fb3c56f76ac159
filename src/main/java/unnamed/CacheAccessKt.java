package unnamed;

import android.content.Context;

import kotlin.jvm.JvmName;
import kotlin.jvm.JvmStatic;

public final class CacheAccessKt {
    static {
        // Touches the companion so PageCache is initialized together with this class.
        PageCache.Companion companion = PageCache.instance;
    }

    /**
     * Static entry point for Java callers; every call goes through the shared PageCache companion.
     */
    @JvmStatic
    @JvmName(name = "getOrCreate")
    public static final PageCache getOrCreate(Context context) {
        return PageCache.instance.getOrCreate(context);
    }
}
