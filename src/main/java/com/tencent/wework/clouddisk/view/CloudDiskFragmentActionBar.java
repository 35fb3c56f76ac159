package com.tencent.wework.clouddisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.wework.R;

/**
 * The bar under a folder picker's list: a new-folder button and a confirm button. Its listener decides whether a
 * button may be clicked and hears the click.
 */
public class CloudDiskFragmentActionBar extends LinearLayout {
    public static final class ButtonIds {
        public static final int NEW_FOLDER = 0;
        public static final int CONFIRM = 1;

        private ButtonIds() {
        }
    }

    /** Hears the bar's buttons; a click goes through only while its can-click answers true. */
    public abstract static class ActionListener {
        public abstract void onNewFolderClick(CloudDiskFragmentActionBar bar, int key, boolean result);

        public abstract void onConfirmClick(CloudDiskFragmentActionBar bar, int key, boolean result);

        public abstract boolean canClickNewFolder(CloudDiskFragmentActionBar bar, int key, boolean current);

        public abstract boolean canClickConfirm(CloudDiskFragmentActionBar bar, int key, boolean current);
    }

    private final Button[] buttons = new Button[2];
    private ActionListener listener;

    public CloudDiskFragmentActionBar(Context context) {
        this(context, null);
    }

    public CloudDiskFragmentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int[] ids = {R.id.cdisk_action_new_folder, R.id.cdisk_action_confirm};
        for (int i = 0; i < buttons.length; i++) {
            final int key = i;
            buttons[i] = new Button(context);
            buttons[i].setId(ids[i]);
            buttons[i].setOnClickListener(v -> onButtonClick(key));
            addView(buttons[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onButtonClick(int key) {
        if (listener == null) {
            return;
        }
        boolean current = buttons[key].isEnabled();
        if (key == ButtonIds.NEW_FOLDER) {
            if (listener.canClickNewFolder(this, key, current)) {
                listener.onNewFolderClick(this, key, current);
            }
        } else if (listener.canClickConfirm(this, key, current)) {
            listener.onConfirmClick(this, key, current);
        }
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setButtonText(int key, String text) {
        buttons[key].setText(text);
    }

    public void setButtonVisible(int key, boolean visible) {
        buttons[key].setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setButtonEnabled(int key, boolean enabled) {
        buttons[key].setEnabled(enabled);
    }
}
