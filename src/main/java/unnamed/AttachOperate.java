package unnamed;

import android.view.View;

/** Set up done on each page of a panel that runs as a window (touch handling of the window …). */
public interface AttachOperate {
    void attach(View view);
}
