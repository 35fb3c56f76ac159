package unnamed;

import java.util.Locale;

/** Whether an address belongs to the QQ mail domains (qq.com, vip.qq.com, foxmail.com). */
public final class QQMailAddress {
    private QQMailAddress() {
    }

    public static boolean isQQMail(String email) {
        if (email == null) {
            return false;
        }
        String lower = email.trim().toLowerCase(Locale.ROOT);
        return lower.endsWith("@qq.com") || lower.endsWith("@vip.qq.com") || lower.endsWith("@foxmail.com");
    }
}
