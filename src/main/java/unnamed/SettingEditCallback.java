package unnamed;

import androidx.fragment.app.Fragment;

/** What a settings edit screen asks of its caller: is the text acceptable, and what to do on confirm or cancel. */
public interface SettingEditCallback {
    boolean isValid(String value);

    /** Shown when isValid refused the text. */
    String getInvalidTip();

    void onConfirm(Fragment fragment, String oldValue, String newValue);

    void onCancel(Fragment fragment);
}
