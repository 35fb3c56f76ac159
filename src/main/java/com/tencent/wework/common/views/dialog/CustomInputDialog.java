package com.tencent.wework.common.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * A dialog with one text field. The listener hears the text when the positive button is taken (canceled false) or
 * the negative one (canceled true); the dialog closes when the listener answers true.
 */
public class CustomInputDialog extends CustomDialog {
    public interface OnInputFinishListener {
        boolean onInputFinish(boolean canceled, String input);
    }

    /** Told of the text when the positive button is taken. */
    public interface OnConfirmListener {
        void onClickConfirmEditDialogBtn(CustomInputDialog dialog, String text);

        void onClickConfirmEditWithoutCorpFilter(CustomInputDialog dialog, String text);
    }

    /** Told of the text when the positive button is taken; the dialog stays open for the listener to close. */
    public interface OnInputConfirmListener {
        void onInputConfirm(String input);
    }

    private final EditText editText;

    public CustomInputDialog(Context context, CharSequence hint, CharSequence text, int inputType) {
        super(context);
        editText = new EditText(context);
        editText.setSingleLine(true);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        editText.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(editText.length());
        }
        setView(editText);
    }

    /** Adds the buttons; taking one hands the text to the listener. */
    public void setButtons(CharSequence positive, CharSequence negative, final OnInputFinishListener listener) {
        if (!TextUtils.isEmpty(positive)) {
            setButton(DialogInterface.BUTTON_POSITIVE, positive, (DialogInterface.OnClickListener) null);
        }
        if (!TextUtils.isEmpty(negative)) {
            setButton(DialogInterface.BUTTON_NEGATIVE, negative, (DialogInterface.OnClickListener) null);
        }
        setOnShowListener(d -> {
            if (getButton(BUTTON_POSITIVE) != null) {
                getButton(BUTTON_POSITIVE).setOnClickListener(v -> finish(false, listener));
            }
            if (getButton(BUTTON_NEGATIVE) != null) {
                getButton(BUTTON_NEGATIVE).setOnClickListener(v -> finish(true, listener));
            }
        });
    }

    private void finish(boolean canceled, OnInputFinishListener listener) {
        if (listener == null || listener.onInputFinish(canceled, getInputText())) {
            dismiss();
        }
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public EditText getInputEditText() {
        return editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /** Hears the text (or the cancel) of an input dialog, and its other buttons; true closes the dialog. */
    public interface InputCallback {
        boolean onInput(boolean isCancel, String text, String userToken);

        boolean onButtonClick(android.view.View btn);
    }
}
