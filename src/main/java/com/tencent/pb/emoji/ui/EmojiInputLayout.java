package com.tencent.pb.emoji.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that keeps an input box company: it notices the soft keyboard coming and going (the layout
 * shrinks by more than a quarter) and owns an emoji panel that the emoji button toggles (a picked emoji goes into
 * the input box at the cursor). Its listener hears both.
 */
public class EmojiInputLayout extends LinearLayout {
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE22", "\uD83D\uDE21",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\u2764\uFE0F", "\uD83C\uDF89", "\uD83D\uDD25"};

    /** Hears the keyboard and the emoji panel showing or hiding. */
    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean show);

        void onEmojiPanelStateChanged(boolean isShow);
    }

    private KeyboardListener mListener;
    private EditText mInputText;
    private View mEmojiPanel;
    private boolean mKeyboardShown;
    private int mFullHeight;

    public EmojiInputLayout(Context context) {
        this(context, null);
    }

    public EmojiInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setKeyBordListener(KeyboardListener listener) {
        mListener = listener;
    }

    /** The input box the emoji panel writes into. */
    public void setInputText(EditText inputText) {
        mInputText = inputText;
    }

    /** The button that toggles the emoji panel. */
    public void setEmojiButton(ImageView emojiButton) {
        if (emojiButton != null) {
            emojiButton.setOnClickListener(v -> setEmojiPanelShown(!isEmojiPanelShown()));
        }
    }

    public boolean isEmojiPanelShown() {
        return mEmojiPanel != null && mEmojiPanel.getVisibility() == VISIBLE;
    }

    public boolean isKeyboardShown() {
        return mKeyboardShown;
    }

    /** Adds the (hidden) emoji panel at the bottom of the layout. */
    public void addEmojiPanel() {
        if (mEmojiPanel != null) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (final String emoji : EMOJIS) {
            TextView cell = new TextView(getContext());
            cell.setText(emoji);
            cell.setTextSize(24);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(16, 16, 16, 16);
            cell.setOnClickListener(v -> insertEmoji(emoji));
            row.addView(cell);
        }
        HorizontalScrollView panel = new HorizontalScrollView(getContext());
        panel.addView(row);
        panel.setVisibility(GONE);
        mEmojiPanel = panel;
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void insertEmoji(String emoji) {
        if (mInputText == null) {
            return;
        }
        int start = Math.max(mInputText.getSelectionStart(), 0);
        int end = Math.max(mInputText.getSelectionEnd(), 0);
        mInputText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private void setEmojiPanelShown(boolean show) {
        if (mEmojiPanel == null || show == isEmojiPanelShown()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show && imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        mEmojiPanel.setVisibility(show ? VISIBLE : GONE);
        if (!show && mInputText != null && imm != null) {
            mInputText.requestFocus();
            imm.showSoftInput(mInputText, 0);
        }
        if (mListener != null) {
            mListener.onEmojiPanelStateChanged(show);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mFullHeight = Math.max(mFullHeight, h);
        boolean shown = mFullHeight > 0 && h < mFullHeight * 3 / 4;
        if (shown != mKeyboardShown) {
            mKeyboardShown = shown;
            if (shown) {
                unnamed.KeyboardUtil.keyboardHeight = mFullHeight - h;
            }
            if (shown && isEmojiPanelShown()) {
                mEmojiPanel.setVisibility(GONE);
                if (mListener != null) {
                    mListener.onEmojiPanelStateChanged(false);
                }
            }
            if (mListener != null) {
                mListener.onKeyboardStateChanged(shown);
            }
        }
    }

    /** Hears the soft keyboard and the emoji panel (the group-send screen's names). */
    public interface OnKeyboardStateListener {
        void onSoftInputStateChange(boolean shown);

        void onEmojiInputStateChange(boolean shown);
    }

    public void setKeyBordListener(final OnKeyboardStateListener listener) {
        setKeyBordListener(listener == null ? null : new KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean show) {
                listener.onSoftInputStateChange(show);
            }

            @Override
            public void onEmojiPanelStateChanged(boolean isShow) {
                listener.onEmojiInputStateChange(isShow);
            }
        });
    }

    /** Hides the emoji panel. */
    public void hidePanel() {
        setEmojiPanelShown(false);
    }

    /** The panel goes back to its start: hidden. */
    public void reset() {
        hidePanel();
    }

    /** The input box is emptied. */
    public void resetInput() {
        if (mInputText != null) {
            mInputText.setText("");
        }
    }
}
