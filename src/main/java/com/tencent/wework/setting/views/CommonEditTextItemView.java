/*
 * Lays out a horizontal row made of a label, a field that takes the remaining width and a clear
 * icon. updateClear recomputes the icon's visibility after every text change and after each setter
 * that changes the clear or edit state. The icon shows only when clearing is enabled and the field
 * is enabled and holds text. Tapping the icon empties the field, and the text watcher then hides
 * the icon.
 */
package com.tencent.wework.setting.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

/** A list row to type a text in: an optional label, the field, and a button that clears it. */
public class CommonEditTextItemView extends LinearLayout {
    private final TextView labelView;
    private final EditText editText;
    private final ImageView clearView;
    /**
     * False by default, so the clear icon stays hidden until setClearEnabled(true) is called.
     */
    private boolean clearEnabled;

    public CommonEditTextItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Converts 16 dp to pixels; e.g. at density 2.0 this gives 32 px at the sides and 16 px at
        // the top and bottom.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        labelView = new TextView(context);
        addView(labelView);
        editText = new EditText(context);
        // Width 0 with weight 1 makes the field take the space left after the label and the icon.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new ImageView(context);
        clearView.setImageResource(R.drawable.cs_edit_clear);
        clearView.setVisibility(GONE);
        clearView.setOnClickListener(v -> editText.setText(""));
        addView(clearView);
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    private void updateClear() {
        // All three conditions must hold; e.g. a disabled field that holds text still hides the
        // icon, so its text cannot be cleared by tapping.
        clearView.setVisibility(clearEnabled && editText.isEnabled() && editText.length() > 0 ? VISIBLE : GONE);
    }

    public void setLabelShow(boolean show) {
        labelView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setContentEditTextHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setClearEnabled(boolean enabled) {
        clearEnabled = enabled;
        updateClear();
    }

    public EditText getContentEditTextView() {
        return editText;
    }

    /** Whether the field takes input, and whether it then takes the focus. */
    public void setEditEnabled(boolean enabled, boolean focusable) {
        editText.setEnabled(enabled);
        // Focus is allowed only when the field is enabled, so a disabled field never takes focus
        // even when focusable is true.
        editText.setFocusable(enabled && focusable);
        editText.setFocusableInTouchMode(enabled && focusable);
        // Recomputed here because the enabled state is part of the icon's condition.
        updateClear();
    }

    public void setContentEditText(CharSequence text) {
        editText.setText(text);
    }

    public String getContentEditText() {
        return editText.getText().toString();
    }
}
