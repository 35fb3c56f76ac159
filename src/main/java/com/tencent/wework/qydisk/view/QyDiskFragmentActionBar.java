package com.tencent.wework.qydisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/** The bar under the disk list: its buttons (members, confirm here, forward …) tell the listener which was tapped. */
public class QyDiskFragmentActionBar extends LinearLayout {
    /** The bar's actions. */
    public static final class Actions {
        public static final int SHOW_MEMBERS = 1;
        public static final int CONFIRM_HERE = 2;
        public static final int FORWARD = 3;

        private Actions() {
        }
    }

    public interface OnActionClickListener {
        void onActionClick(QyDiskFragmentActionBar bar, int actionId);
    }

    /** What the bar tells of beside a tap: that it was shown or hidden. */
    public interface ActionListener {
        void onShown(boolean shown);
    }

    private OnActionClickListener mListener;

    public QyDiskFragmentActionBar(Context context) {
        this(context, null);
    }

    public QyDiskFragmentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one button for each action given, with its text. */
    public void setActions(int[] actionIds, CharSequence[] texts) {
        removeAllViews();
        for (int i = 0; i < actionIds.length; i++) {
            final int id = actionIds[i];
            Button button = new Button(getContext());
            button.setText(texts[i]);
            button.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onActionClick(this, id);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }
}
