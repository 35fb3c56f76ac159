package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/** Opens a link of the app's own schemes with the screen of this app that the manifest declares for it. */
public final class SchemeRouter {
    public static final SchemeRouter INSTANCE = new SchemeRouter();

    private SchemeRouter() {
    }

    public boolean handle(Context context, Uri uri) {
        return handle(context, uri, 0);
    }

    /** requestCode > 0 (from an activity) waits for the screen's result. */
    public boolean handle(Context context, Uri uri, int requestCode) {
        if (context == null || uri == null || uri.getScheme() == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        if (found == null || found.isEmpty()) {
            Logger3.info("SchemeRouter", "no screen for", uri.getScheme());
            return false;
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return true;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
