package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.utils.WwUtil;

/** Mail to a contact: hands the address to a mail app. */
public class MailHelper {
    private static final MailHelper INSTANCE = new MailHelper();

    public static MailHelper get() {
        return INSTANCE;
    }

    /** Writes a mail to the address (named name); an empty address does nothing. */
    public void checkAndSendMail(Context context, String name, String address) {
        if (StringUtil2.isEmpty(address)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address.trim()));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(WwUtil.getString(StringIds2.notAvailable));
        }
    }
}
