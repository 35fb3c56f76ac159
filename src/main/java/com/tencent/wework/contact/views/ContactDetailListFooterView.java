/*
 * Stacks its children top to bottom in constructor order: a centre tip, a column of three hidden
 * buttons, a rights tip, an auth text and a gender tip. Button ids map to array slots by dividing
 * by 256. Each click is passed with its id to whatever listener is set at that moment, so
 * setListener may come before or after the buttons are shown. A text line shows only when it gets
 * non-empty text, and a shown centre tip hides the whole button column.
 */
package com.tencent.wework.contact.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.FooterButtonListener;

/**
 * The contact detail screen's footer: buttons by id (256 main action, 512 call, 768 work mate),
 * a centre tip (blacklist …), a rights tip, an auth text and a gender tip.
 */
public class ContactDetailListFooterView extends LinearLayout {
    /** The footer's button ids. */
    public static final class ButtonID {
        /**
         * Multiples of 256, so getButton can find the slot as id / 256 - 1.
         */
        public static final int BUTTON1 = 256;
        public static final int BUTTON2 = 512;
        public static final int BUTTON3 = 768;

        private ButtonID() {
        }
    }

    private final TextView mCenterTip;
    private final LinearLayout mButtons;
    private final TextView mRightsTip;
    private final TextView mAuthText;
    private final TextView mGenderTip;
    private final Button[] mButtonViews = new Button[3];
    private FooterButtonListener mListener;

    public ContactDetailListFooterView(Context context) {
        this(context, null);
    }

    public ContactDetailListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // text() adds the view at once, so this tip sits above the button column added next.
        mCenterTip = text(context);
        mButtons = new LinearLayout(context);
        mButtons.setOrientation(VERTICAL);
        addView(mButtons);
        int[] ids = {ButtonID.BUTTON1, ButtonID.BUTTON2, ButtonID.BUTTON3};
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            Button b = new Button(context);
            b.setVisibility(GONE);
            // The field is read at click time, not captured, so clicks do nothing while no
            // listener is set.
            b.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onButtonClicked(v, id);
                }
            });
            mButtonViews[i] = b;
            mButtons.addView(b);
        }
        mRightsTip = text(context);
        mAuthText = text(context);
        mGenderTip = text(context);
    }

    private TextView text(Context context) {
        TextView tv = new TextView(context);
        tv.setVisibility(GONE);
        addView(tv);
        return tv;
    }

    private static void setLine(TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** The button of id (256, 512 or 768); null for another id. */
    public Button getButton(int id) {
        // Integer division: 512 gives slot 1 and 300 gives slot 0, so any id from 256 to 511 finds
        // the first button. 0 gives -1 and 1024 gives 3, and both return null.
        int index = id / 256 - 1;
        return index >= 0 && index < mButtonViews.length ? mButtonViews[index] : null;
    }

    public void setListener(FooterButtonListener listener) {
        mListener = listener;
    }

    public void setButtonText(int id, CharSequence text, int visibility) {
        Button b = getButton(id);
        if (b != null) {
            b.setText(text);
            b.setVisibility(visibility);
        }
    }

    public void setButtonEnable(int id, boolean enable) {
        Button b = getButton(id);
        if (b != null) {
            b.setEnabled(enable);
        }
    }

    public void setButtomBackground(int id, int resId) {
        Button b = getButton(id);
        if (b != null) {
            b.setBackgroundResource(resId);
        }
    }

    /** The call button (512). */
    public void setCallButtonVisible(boolean visible) {
        // The fixed id 512 always maps to slot 1, so this lookup cannot return null.
        getButton(ButtonID.BUTTON2).setVisibility(visible ? VISIBLE : GONE);
    }

    /** A tip in the middle (the blacklist note …) with its icon; the buttons hide while it shows. */
    public void setCenterTip(boolean show, CharSequence text, Drawable icon) {
        // When hidden, the empty string makes setLine clear the old text and hide the line, and
        // the icon is cleared too.
        setLine(mCenterTip, show ? text : "");
        mCenterTip.setCompoundDrawablesRelativeWithIntrinsicBounds(show ? icon : null, null, null, null);
        mButtons.setVisibility(show ? GONE : VISIBLE);
    }

    public void setRightsTip(CharSequence text) {
        setLine(mRightsTip, text);
    }

    public void setAuthText(CharSequence text) {
        setLine(mAuthText, text);
    }

    public void showGenderTip(boolean show, boolean female) {
        // Female or male sign; without show the line is emptied and hidden.
        setLine(mGenderTip, show ? (female ? "\u2640" : "\u2642") : "");
    }
}
