/*
 * Stand-in for the face SDK's licence check. A licence is a text file that names the app's package; it comes from
 * the app's assets or, for the online licence, from the cache file a licence server once filled. No licence server
 * can be reached here, so only a cached online licence counts. No licence: a non-zero code.
 */
package com.tencent.youtu.liveness;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class YTCommonInterface {
    /** No licence file. */
    public static final int ERROR_NO_LICENCE = 3004;
    /** The licence is for another app. */
    public static final int ERROR_WRONG_PACKAGE = 3005;

    private YTCommonInterface() {
    }

    public static int initAuthByAssets(String assetName, String packageKey) {
        Context context = application();
        if (context == null) {
            return ERROR_NO_LICENCE;
        }
        try (InputStream in = context.getAssets().open(assetName)) {
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            return check(context, new String(data, 0, Math.max(read, 0), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return ERROR_NO_LICENCE;
        }
    }

    public static int initAuthOnlineWithCache(Context context, String url, String cacheFile, String licenceId,
            String licenceKey, boolean refresh) {
        File cache = new File(cacheFile);
        if (!cache.isFile()) {
            return ERROR_NO_LICENCE;
        }
        try {
            String text = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
            return text.contains(licenceId) ? check(context, text) : ERROR_WRONG_PACKAGE;
        } catch (Exception e) {
            return ERROR_NO_LICENCE;
        }
    }

    private static int check(Context context, String licence) {
        return licence.contains(context.getPackageName()) ? 0 : ERROR_WRONG_PACKAGE;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
