/*
 * Turns a shared Uri into a local file path. A null Uri gives null. A Uri with no scheme or a file
 * scheme gives its own path. A content Uri is copied into copyDir under its display name, and the
 * copy's path is returned. Any other scheme, or a missing context or directory, gives null.
 * IOExceptions from the copy reach the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a shared Uri into a local file path: a file Uri as it is, a content Uri copied into a directory. */
public class UriPathResolver {
    public static String resolvePath(Context context, Uri uri, String copyDir) throws IOException {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || context == null || TextUtils.isEmpty(copyDir)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // Falls back to the Uri's last path segment, and then to a time-stamped name, so the copy
        // always gets some file name.
        String name = displayName(resolver, uri);
        if (TextUtils.isEmpty(name)) {
            name = "share_" + System.currentTimeMillis();
        }
        File dir = new File(copyDir);
        // A directory that neither exists nor can be created gives null before anything is opened.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // getName() keeps only the last part of the name, so "../x/a.jpg" is written as "a.jpg"
        // inside dir. An existing file with that name is overwritten.
        File target = new File(dir, new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return target.getPath();
    }

    /**
     * A failing query is logged rather than thrown. That case, a null cursor or an empty cursor
     * all fall back to the last path segment, which can itself be null.
     */
    private static String displayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            WwLog.warn("UriPathResolver", "no display name for " + uri);
        }
        return uri.getLastPathSegment();
    }
}
