package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** Where the app keeps its files on the phone. */
public interface AppDirService {
    String getDataDir();

    /** The app's own data folder. */
    class Impl implements AppDirService {
        @Override
        public String getDataDir() {
            return WwUtil.appContext.getApplicationInfo().dataDir;
        }
    }
}
