package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.api.ICore;

/** The web-view cores module (ICore), as the module registry hands it out; its implementation is CoreApiImpl. */
public final class CoreManager {
    static {
        MK.registerImplementation(ICore.class, "com.tencent.wework.launch.core.CoreApiImpl");
    }

    private CoreManager() {
    }

    public static ICore get() {
        return MK.service(ICore.class);
    }
}
