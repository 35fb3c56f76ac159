package unnamed;

import java.io.File;

/** Where the mail module's report logs are kept: the app's files directory, "mail_log/wecube". */
public final class AppConfig3 {
    private static final AppConfig3 INSTANCE = new AppConfig3();

    public static AppConfig3 getInstance() {
        return INSTANCE;
    }

    public String getLogFilePrefix() {
        return com.tencent.wework.common.utils.WwUtil.appContext.getFilesDir().getAbsolutePath() + File.separator + "mail_log" + File.separator + "wecube";
    }
}
