package unnamed;

import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;

/** The network a message goes out on, as stamped into its source-net extra: -1 none, 0 WiFi, else the mobile kind. */
public class NetStatusManager {
    private static final NetStatusManager sInstance = new NetStatusManager();

    public static NetStatusManager getInstance() {
        return sInstance;
    }

    public int getNetStatus() {
        return NetworkUtil.getNetworkType(WwUtil.appContext);
    }
}
