package unnamed;

import android.view.View;

/** Told when a footer button (by its id) is clicked. */
public interface FooterButtonListener {
    void onButtonClicked(View view, int id);
}
