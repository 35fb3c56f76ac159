package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import stubs.engine.EngineStore;

/** The mail plugin's entry points. */
public final class MailPluginManager2 {
    private static final MailPluginManager2 INSTANCE = new MailPluginManager2();

    public static MailPluginManager2 get() {
        return INSTANCE;
    }

    /** Opens the mail file (.eml) at path in a mail reader; false when none answers. */
    public boolean startReadMailActivity(Context context, String path, boolean editable) {
        if (!FileUtil.isFileExist(path)) {
            return false;
        }
        Intent intent = FileUtil.getViewIntent(path, "message/rfc822");
        intent.putExtra("extra_mail_editable", editable);
        return WwUtil.startActivitySafely(context, -1, intent, true);
    }

    private MailPluginManager2() {
    }

    public boolean isLocalMailProtocolAccountExist(long vid, long corpId) {
        return !EngineStore.get().getSetting("mail.protocolAccount." + vid + "." + corpId, "").isEmpty();
    }}
