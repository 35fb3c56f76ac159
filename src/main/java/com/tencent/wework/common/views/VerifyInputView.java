package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A code input: a title, the code field, a message line (red for an error), a resend button that counts down the
 * seconds before a code may be sent again, and the cancel and confirm buttons, which tell the listener.
 */
public class VerifyInputView extends LinearLayout {

    public interface VerifyListener {
        void onVerify(VerifyInputView view, String code, boolean cancelled);

        boolean onResend(VerifyInputView view);
    }

    private final TextView title;
    private final EditText input;
    private final TextView message;
    private final Button resend;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VerifyListener listener;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            showResend();
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public VerifyInputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        message = new TextView(context);
        resend = new Button(context);
        resend.setOnClickListener(v -> {
            if (listener != null && listener.onResend(this)) {
                setMessage("", false);
            }
        });
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onVerify(this, input.getText().toString(), true);
        });
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onVerify(this, input.getText().toString(), false);
        });
        addView(title);
        addView(input);
        addView(message);
        addView(resend);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel);
        buttons.addView(confirm);
        addView(buttons);
        showResend();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setVerifyLisener(VerifyListener listener) {
        this.listener = listener;
    }

    public String getInputText() {
        return input.getText().toString();
    }

    public void setInputText(String text) {
        input.setText(text);
    }

    /** The message line; an error shows in red. */
    public void setMessage(String text, boolean isError) {
        message.setText(text);
        message.setTextColor(isError ? Color.RED : Color.DKGRAY);
    }

    /** Counts down the seconds before a code may be sent again; resend is off until then. */
    public void setResendTime(int seconds) {
        handler.removeCallbacks(tick);
        secondsLeft = Math.max(0, seconds);
        showResend();
        if (secondsLeft > 0) {
            handler.postDelayed(tick, 1000L);
        }
    }

    /** Back to the first state: no message, no countdown. */
    public void resetState() {
        handler.removeCallbacks(tick);
        secondsLeft = 0;
        setMessage("", false);
        showResend();
    }

    private void showResend() {
        resend.setEnabled(secondsLeft <= 0);
        resend.setText(secondsLeft > 0 ? "Resend (" + secondsLeft + "s)" : "Resend");
    }
}
