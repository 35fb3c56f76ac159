/*
 * Builds a one-line field and a send button in a horizontal row. The button and the keyboard's
 * send action both go through send(), which passes the text on only when it isn't blank and a
 * listener is set. Focus gained in the field is reported to the same listener, always with false
 * as the second argument.
 */
package com.tencent.wework.audience.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The audience's comment box: its field and a send button; sending hands the text (not blank) to the listener. */
public class LiveAudienceCommentEditor extends LinearLayout {
    /** Hears the viewer send a comment, and the focus move in the box. */
    public interface EditorListener {
        /**
         * Receives the typed text untrimmed, as a String.
         */
        void requireCompose(CharSequence text);

        void onFocusChange(EditText focusedEditor, boolean isFocusOnMarkTextView);
    }

    private final EditText editor;
    private final Button sendButton;
    private EditorListener listener;

    public LiveAudienceCommentEditor(Context context) {
        this(context, null);
    }

    public LiveAudienceCommentEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editor = new EditText(context);
        editor.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editor.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the room the button leaves.
        addView(editor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText(com.tencent.wework.R.string.live_comment_send);
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(v -> send());
        // Returning true consumes the send action; any other action falls through to the default
        // handling.
        editor.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus is reported; losing it is not.
            if (listener != null && hasFocus) listener.onFocusChange(editor, false);
        });
    }

    public void setEditorListener(EditorListener listener) {
        this.listener = listener;
    }

    public EditText getEditor() {
        return editor;
    }

    /** The text typed so far. */
    public CharSequence getInput() {
        return editor.getText();
    }

    private void send() {
        CharSequence text = editor.getText();
        // Text of only spaces counts as empty, so "   " is dropped. The field is not cleared after
        // sending.
        if (TextUtils.isEmpty(text == null ? null : text.toString().trim()) || listener == null) return;
        listener.requireCompose(text.toString());
    }
}
