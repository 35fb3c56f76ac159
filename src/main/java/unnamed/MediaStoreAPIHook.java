/*
 * Static pass-throughs to ContentResolver.query, so every media store query goes through this one
 * class. Results, nulls and exceptions come straight from the resolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

/** The app's media store queries, in one place (the privacy audit counts them here). */
public final class MediaStoreAPIHook {
    private MediaStoreAPIHook() {
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
                               String[] selectionArgs, String sortOrder) {
        // The selection-string form of the query.
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static Cursor queryWithArgs(ContentResolver resolver, Uri uri, String[] projection, Bundle queryArgs,
                                       CancellationSignal cancellationSignal) {
        // The Bundle form, which takes query arguments and a CancellationSignal; ContentResolver
        // has it from API 26.
        return resolver.query(uri, projection, queryArgs, cancellationSignal);
    }
}
