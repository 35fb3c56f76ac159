/*
 * Holds one dialog button's text, style, background and listener, and turns them into a TextView
 * in buildActionView. The TextView is sized with LinearLayout params and kept in actionView. A tap
 * on the enabled view passes the dialog and the index the caller supplied to the ActionListener.
 */
package com.tencent.qqmail.qmui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorRes5;
import unnamed.DimenRes;

/**
 * One button of a QMUIDialog. Style 0 is the negative (plain) look, 1 the positive look and 2 the
 * destructive look; a non-zero background resource replaces the default background.
 */
public class QMUIDialogAction {

    public static final int ACTION_PROP_NEGATIVE = 0;
    public static final int ACTION_PROP_POSITIVE = 1;
    /**
     * Style 2 takes the destructive text colour in buildActionView; any value other than 1 or 2
     * falls back to the negative colour.
     */
    public static final int ACTION_PROP_NEUTRAL = 2;

    public final Context context;
    public final int id;
    public final String text;
    public final int backgroundRes;
    public final int actionStyle;
    public final ActionListener listener;
    /**
     * Each buildActionView call replaces this with the view it built; it is null before the first
     * call.
     */
    public TextView actionView;

    public QMUIDialogAction(Context context, int id, String text, int backgroundRes, int actionStyle, ActionListener listener) {
        this.context = context;
        this.id = id;
        this.text = text;
        this.backgroundRes = backgroundRes;
        this.actionStyle = actionStyle;
        this.listener = listener;
    }

    /** The view of this action; a tap hands the dialog and this action's index to the listener. */
    public View buildActionView(Context context, final QMUIDialog dialog, final int index, boolean hasLeftMargin) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        // The same horizontal-padding dimension pads all four sides and is also the left margin
        // set below.
        int pad = context.getResources().getDimensionPixelSize(DimenRes.dialog_action_padding_horizontal);
        button.setPadding(pad, pad, pad, pad);
        // Unit 0 means pixels, matching the pixel size read from the dimension.
        button.setTextSize(0, context.getResources().getDimensionPixelSize(DimenRes.dialog_content_text_size));
        int color = actionStyle == ACTION_PROP_POSITIVE ? ColorRes5.dialog_action_positive_text
                : actionStyle == ACTION_PROP_NEUTRAL ? ColorRes5.dialog_action_destructive_text
                : ColorRes5.dialog_action_negative_text;
        button.setTextColor(context.getResources().getColor(color));
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        }
        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        if (hasLeftMargin) {
            lp.leftMargin = pad;
        }
        button.setLayoutParams(lp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view ignores taps even though it is clickable.
                if (listener != null && v.isEnabled()) {
                    listener.onClick(dialog, index);
                }
            }
        });
        actionView = button;
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
