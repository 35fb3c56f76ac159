/*
 * Builds a confirm dialog entirely in code each time it is shown. The setters only store the
 * title, the body layout, the item to send and the two buttons, and show() reads them to build a
 * vertical layout of title, body and a button row. refreshContent then fills the body from the
 * link item or the text item. For that reason, the setters must run before show(), and a later
 * change to the item needs a call to refreshContent to appear.
 */
package com.tencent.wework.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LinkSendItem;
import unnamed.TextMessageSummary;

/**
 * A send-confirm dialog: the title, a body (the layout given, or the item to send as text), and a confirm and a
 * cancel button. The body is drawn by refreshContent when the dialog shows; subclasses draw their own.
 */
public class CustomInfoDialog extends Dialog {
    /**
     * This stays null until the first show(), and every show() replaces it with a new view;
     * subclasses override refreshContent to fill it.
     */
    public View contentView;
    private int mLayoutRes;
    private CharSequence mTitle;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;
    private LinkSendItem mLinkItem;
    private TextMessageSummary mTextItem;

    public CustomInfoDialog(Context context) {
        super(context);
    }

    public void setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public void setLinkItem(LinkSendItem item) {
        mLinkItem = item;
    }

    public void setTextItem(TextMessageSummary item) {
        mTextItem = item;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is kept because show() draws it as a TextView of its own in the layout.
        mTitle = title;
        super.setTitle(title);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
    }

    /** Draws the body: the link card's title and subtitle, or the text to send. */
    public void refreshContent() {
        // Only a plain TextView body is filled; before the first show() this field is null, and an
        // inflated layout whose root is not a TextView is left to subclasses.
        if (!(contentView instanceof TextView)) {
            return;
        }
        CharSequence shown = "";
        if (mLinkItem != null) {
            // The link item wins over the text item. With an empty subtitle only the title shows;
            // otherwise the title and subtitle appear on two lines, as in "title\nsubtitle".
            shown = TextUtils.isEmpty(mLinkItem.subtitle) ? mLinkItem.title : TextUtils.concat(mLinkItem.title, "\n", mLinkItem.subtitle);
        } else if (mTextItem != null) {
            shown = mTextItem.text;
        }
        ((TextView) contentView).setText(shown);
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(getContext());
            title.setText(mTitle);
            root.addView(title);
        }
        // When no layout resource is set (0), a plain TextView becomes the body, which
        // refreshContent then fills.
        contentView = mLayoutRes != 0 ? LayoutInflater.from(getContext()).inflate(mLayoutRes, root, false) : new TextView(getContext());
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The negative button is added first, so it sits to the left of the positive button; a
        // button with empty text is left out.
        addButton(buttons, mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
        addButton(buttons, mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The body is filled after setContentView and before super.show(), so the dialog appears
        // with its text already in place.
        refreshContent();
        super.show();
    }

    private void addButton(LinearLayout row, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        // The listener hears the click first, with this dialog and the BUTTON_* constant; the
        // dialog is dismissed afterwards, even when no listener was given.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(CustomInfoDialog.this, which);
            }
            dismiss();
        });
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }
}
