/*
 * Hands inserts, updates and deletes unchanged to the app's ContentResolver, which routes each by
 * its URI to the provider that owns it, returning the provider's answer.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/** The phone's calendar store (its content provider) as the calendar writes to it. */
public class CalendarProvider {
    private final ContentResolver resolver;

    public CalendarProvider(Context context) {
        this.resolver = context.getContentResolver();
    }

    public Uri insert(Uri uri, ContentValues values) {
        return resolver.insert(uri, values);
    }

    /**
     * Returns how many rows changed; where, with ? placeholders filled from args, picks them.
     */
    public int update(Uri uri, ContentValues values, String where, String[] args) {
        return resolver.update(uri, values, where, args);
    }

    public int delete(Uri uri, String where, String[] args) {
        return resolver.delete(uri, where, args);
    }
}
