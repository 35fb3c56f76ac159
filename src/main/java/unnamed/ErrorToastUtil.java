package unnamed;

import android.content.Context;

import com.tencent.weworklocal.foundation.model.User;

/** The red-envelope screens' error toasts, and the name a person is shown by there. */
public final class ErrorToastUtil {
    private ErrorToastUtil() {
    }

    /** The person's display name; "" for none. */
    public static String getDisplayName(User user) {
        if (user == null) {
            return "";
        }
        String name = user.getDisplayName();
        return name == null ? "" : name;
    }

    /** The request failed without a message of its own. */
    public static void showDefaultError(Context context) {
        ToastUtil.showErrorToast(context.getString(com.tencent.wework.R.string.red_envelope_error_default));
    }

    public static void showErrorMessage(Context context, String message) {
        ToastUtil.showErrorToast(message);
    }
}
