package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * Opens the screen of a presenter entry's request: the system's picker of a video, for the state's request code,
 * over the screen the state was given. The picked video comes back as the media (its key the last part of its
 * address); backing out of the picker is a cancel; a state without a screen is an error (3).
 */
public class ActivityPresenterFactory$ViewFactory
        implements PoolItemHandler<ActivityPresenterFactory.PresenterState, ActivityPresenterFactory.MediaPayload> {
    private final ActivityPresenterFactory factory;

    public ActivityPresenterFactory$ViewFactory(ActivityPresenterFactory factory) {
        this.factory = factory;
    }

    @Override
    public void handle(final ActivityPresenterFactory.PresenterState state,
                       final ResultCallback<ActivityPresenterFactory.MediaPayload> callback) {
        Activity activity = state.activityRef.get();
        if (!(activity instanceof SuperActivity)) {
            callback.onError(3, null);
            return;
        }
        final SuperActivity host = (SuperActivity) activity;
        host.addActivityCallbacks(new ActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != state.requestCode) {
                    return false;
                }
                host.removeActivityCallbacks(this);
                Uri uri = data == null ? null : data.getData();
                if (resultCode != Activity.RESULT_OK || uri == null) {
                    callback.onCancel();
                    return true;
                }
                String key = uri.getLastPathSegment();
                callback.onComplete(new ActivityPresenterFactory.MediaPayload(key == null ? uri.toString() : key, uri.toString()));
                return true;
            }
        });
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        host.startActivityForResult(pick, state.requestCode);
    }
}
