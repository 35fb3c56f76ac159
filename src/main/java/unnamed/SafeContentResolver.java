package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/** Content queries that a missing permission or provider turns into null rather than an exception. */
public final class SafeContentResolver {
    private SafeContentResolver() {
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        try {
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (SecurityException | IllegalArgumentException e) {
            WwLog.warn("SafeContentResolver", "query", uri, e);
            return null;
        }
    }
}
