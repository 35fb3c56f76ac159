package unnamed;

import android.view.View;

/** Hears a tap on a link inside a message's text. */
public interface OnMessageLinkClickListener {
    void onLinkClick(View view, String link);
}
