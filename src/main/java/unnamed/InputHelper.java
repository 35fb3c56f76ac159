package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import stubs.engine.EngineStore;

/** The input fields of the mail sign-in: the address with its clear button, the password with its show toggle. */
public final class InputHelper {
    private InputHelper() {
    }

    /** The address field: focus changes go to the listener (and taking it to the callback); the button clears it and shows while it holds text. */
    public static void setupAccountInput(final EditText input, final Button clear, final FocusChangeListener focus, final TextFocusCallback callback) {
        input.setOnFocusChangeListener((v, hasFocus) -> {
            focus.onChange(hasFocus);
            if (hasFocus) {
                callback.onFocused(input);
            }
        });
        clear.setOnClickListener(v -> input.setText(""));
        clear.setVisibility(input.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(s.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        });
    }

    /** The password field: hidden, and the toggle shows or hides what is typed. */
    public static void setupPasswordInput(final EditText input, final ImageButton toggle) {
        final int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        input.setInputType(hidden);
        toggle.setOnClickListener(v -> {
            boolean shown = input.getInputType() != hidden;
            input.setInputType(shown ? hidden : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            toggle.setSelected(!shown);
            input.setSelection(input.length());
        });
    }

    /** False, with the message shown, when the field is empty. */
    public static boolean checkInput(Context context, EditText input, String emptyMessage) {
        if (getInputText(input).isEmpty()) {
            Toast.makeText(context, emptyMessage, Toast.LENGTH_SHORT).show();
            input.requestFocus();
            return false;
        }
        return true;
    }

    public static String getInputText(EditText input) {
        return input.getText().toString().trim();
    }

    /** Keeps the address last signed in with (setting "mail.lastLoginAccount"). */
    public static void saveLoginAccount(String email) {
        EngineStore.get().putSetting("mail.lastLoginAccount", email == null ? "" : email);
    }
}
