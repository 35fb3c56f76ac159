/*
 * Builds the bar in code: a weighted inner row holding the text field and a clear button, followed
 * by a right button. Both buttons start hidden and nothing here shows them, so callers use the
 * getters to set their visibility, text and listeners. getBtnRight and getCtvCancel return the
 * same button.
 */
package com.tencent.qqmail.utilities.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * The search bar of the mail screens: the keyword field with its clear button, and a button at its right (cancel).
 */
public class QMSearchBar extends LinearLayout {

    private final LinearLayout searchInputLayout;
    private final EditText searchInput;
    private final ImageButton clearButton;
    private final Button btnRight;

    public QMSearchBar(Context context) {
        this(context, null);
    }

    public QMSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        searchInputLayout = new LinearLayout(context);
        searchInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // Zero width with weight 1 makes the field take all the row width the clear button leaves.
        searchInputLayout.addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearButton = new ImageButton(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setVisibility(GONE);
        // A tap only empties the text. The button's own visibility stays as the caller left it.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        searchInputLayout.addView(clearButton);
        // The inner row also takes weight 1, so it fills whatever width the right button's
        // wrap-content size leaves.
        LayoutParams inputParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        inputParams.leftMargin = 16;
        addView(searchInputLayout, inputParams);
        btnRight = new Button(context);
        btnRight.setVisibility(GONE);
        addView(btnRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the bar as a search being typed: the field takes the keyboard's search key. */
    public void setStateSearch() {
        // Only the IME action changes here. Reacting to the search key needs an editor action
        // listener added through getSearchInput.
        searchInput.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    }

    public void setBtnRight(String text) {
        btnRight.setText(text);
    }

    public EditText getSearchInput() {
        return searchInput;
    }

    public LinearLayout getSearchInputLayout() {
        return searchInputLayout;
    }

    public View getClearButton() {
        return clearButton;
    }

    public Button getBtnRight() {
        return btnRight;
    }

    /** The cancel button at the bar's right (the right button). */
    public Button getCtvCancel() {
        return btnRight;
    }
}
