package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** What the audio classes reach of the app: its context and their log. */
public class AppContextHolder {

    public static Context getContext() {
        return WwUtil.appContext;
    }

    /** Where the audio classes write a tagged log line. */
    public interface AudioLogger {
        void log(String tag, String msg);
    }
}
