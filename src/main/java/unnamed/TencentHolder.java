package unnamed;

import com.tencent.tauth.Tencent;
import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/** Keeps the one QQ sign-in SDK entry of the app, made on first use for the app id in setting "qq.appid". */
public final class TencentHolder {
    private static final TencentHolder INSTANCE = new TencentHolder();

    private Tencent tencent;

    public static TencentHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Tencent getTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance(EngineStore.get().getSetting("qq.appid", ""), WwUtil.appContext);
        }
        return tencent;
    }
}
