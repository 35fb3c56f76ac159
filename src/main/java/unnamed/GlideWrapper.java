package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry to Glide with the app's request types (as Glide's generated entry class): the request
 * manager of a context or view, and the Glide instance.
 */
public final class GlideWrapper {

    private GlideWrapper() {
    }

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager with(View view) {
        return (ImageRequestManager) Glide.with(view);
    }
}
