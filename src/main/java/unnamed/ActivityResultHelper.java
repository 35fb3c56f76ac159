/*
 * Launches an activity for a result from any FragmentActivity through a view-less fragment. The
 * fragment carries the intent and callback, starts the launch in its onCreate, and passes the
 * matching result to the callback before removing itself. Both fields are set before the add
 * transaction commits, so they are in place when onCreate runs.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Starts an activity for a result from any FragmentActivity and hands the result to a callback (through a view-less fragment). */
public final class ActivityResultHelper {
    private static final String TAG = "ActivityResultHelper";
    private static final int REQUEST_CODE = 0x5a1;

    private ActivityResultHelper() {
    }

    public static void startForResult(FragmentActivity activity, Intent intent, WidgetLaunchCallback.OnActivityResult callback) {
        ResultFragment fragment = new ResultFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        WidgetLaunchCallback.OnActivityResult callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A non-null savedInstanceState means the fragment was recreated after a state
            // restore. Launching again then would open a second activity, and the plain fields are
            // null after recreation anyway.
            if (intent != null && savedInstanceState == null) {
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Other request codes are ignored and leave the fragment attached.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
