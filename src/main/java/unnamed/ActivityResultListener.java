package unnamed;

import android.content.Intent;

/** Hears a screen's activity results (registered with an ActivityObservable); true when it took the result. */
public interface ActivityResultListener {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
