package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A live's mic dialog: a header with the title, a message, a detail line, a hint, the two options a viewer picks
 * before going on the mic (show my picture, open my mic) and the confirm, cancel and close buttons, which go to its
 * listener. Portrait shows it at the bottom, landscape in the middle.
 */
public class CommonDialog extends Dialog {
    /** Hears the dialog's buttons. */
    public interface Listener {
        void onConfirm(CommonDialog dialog);

        void onCancel(CommonDialog dialog);

        void onClose(CommonDialog dialog);
    }

    private final LinearLayout contentView;
    private final TextView headerView;
    private final TextView messageView;
    private final TextView detailView;
    private final TextView hintView;
    private final FrameLayout displayOption;
    private final ImageView displayButton;
    private final FrameLayout micOption;
    private final ImageView micButton;
    private final Button confirmButton;
    private final Button cancelButton;
    private final TextView closeButton;
    private Listener listener;
    private boolean completed;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        closeButton = text(context);
        closeButton.setText("\u00d7");
        closeButton.setGravity(Gravity.END);
        headerView = text(context);
        messageView = text(context);
        detailView = text(context);
        hintView = text(context);
        displayOption = new FrameLayout(context);
        displayButton = new ImageView(context);
        displayOption.addView(displayButton);
        contentView.addView(displayOption);
        micOption = new FrameLayout(context);
        micButton = new ImageView(context);
        micOption.addView(micButton);
        contentView.addView(micOption);
        confirmButton = new Button(context);
        cancelButton = new Button(context);
        contentView.addView(confirmButton);
        contentView.addView(cancelButton);
        setContentView(contentView);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm(this);
        });
        cancelButton.setOnClickListener(v -> {
            if (listener != null) listener.onCancel(this);
        });
        closeButton.setOnClickListener(v -> {
            if (listener != null) listener.onClose(this);
        });
    }

    private TextView text(Context context) {
        TextView view = new TextView(context);
        contentView.addView(view);
        return view;
    }

    /** The confirm button's text, the title, the cancel button's text (none: no cancel button) and the listener. */
    public CommonDialog setup(String confirmText, String title, String cancelText, Listener listener) {
        confirmButton.setText(confirmText);
        headerView.setText(title);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(cancelText == null || cancelText.isEmpty() ? View.GONE : View.VISIBLE);
        this.listener = listener;
        return this;
    }

    /** The request the dialog asked for is done. */
    public void complete() {
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** Configuration.ORIENTATION_PORTRAIT puts the dialog at the bottom, landscape in the middle. */
    public void setOrientation(int orientation) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(orientation == Configuration.ORIENTATION_LANDSCAPE ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    /** The screen turned while the dialog is up. */
    public void updateOrientation(int orientation) {
        setOrientation(orientation);
    }

    public LinearLayout getContentView() {
        return contentView;
    }

    public TextView getHeaderView() {
        return headerView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getDetailView() {
        return detailView;
    }

    public TextView getHintView() {
        return hintView;
    }

    public FrameLayout getDisplayOption() {
        return displayOption;
    }

    public ImageView getDisplayButton() {
        return displayButton;
    }

    public FrameLayout getMicOption() {
        return micOption;
    }

    public ImageView getMicButton() {
        return micButton;
    }
}
