package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

/** Asks for Android permissions of a screen: the answer is whether every one asked for is granted. */
public final class PermissionRequester {

    private final Activity activity;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
