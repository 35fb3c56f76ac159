package unnamed;

import android.view.View;

/** Told which of a footer's buttons was tapped; it is the footer view's listener under the cell's name. */
public interface ButtonClickListener extends FooterButtonListener {
    void onButtonClick(View view, int buttonID);

    @Override
    default void onButtonClicked(View view, int id) {
        onButtonClick(view, id);
    }
}
