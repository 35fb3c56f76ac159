/*
 * Stand-in for the mini-program SDK's result host (its screens take a callback per request code and hand it the
 * result); none of its screens is in this build, so the pages' hosts are the app's own (ActivityObservable).
 */
package com.tencent.mm.api;

import android.content.Intent;

public interface ActivityTransitionUtil {
    interface IOnActivityResultCallback {
        void onActivityResult(ActivityTransitionUtil activity, int requestCode, int resultCode, Intent data);
    }

    /** callback hears the result of requestCode. */
    void pendingActivityResult(int requestCode, IOnActivityResultCallback callback);

    /** callback no longer hears requestCode's result. */
    void resolveActivityResult(IOnActivityResultCallback callback, int requestCode);
}
