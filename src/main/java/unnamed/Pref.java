package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The app's stored preferences of the signed-in user ("user_info"). */
public class Pref {
    /** The account name last signed in with; "" when none is stored. */
    public static String getAccount() {
        Context context = WwUtil.appContext;
        if (context == null) {
            return "";
        }
        String account = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("account", "");
        return account == null ? "" : account;
    }

    private static final Pref INSTANCE = new Pref();

    public static Pref getInstance() {
        return INSTANCE;
    }

    /** The stored preferences file ("user_info"). */
    public android.content.SharedPreferences getPreferences() {
        return WwUtil.appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }
}
