package unnamed;

import oicq.wlogin_sdk.request.WtloginHelper;

/** The app's QQ sign-in (wtlogin) helper, kept by the engine application. */
public final class WtloginService {
    private static final WtloginService INSTANCE = new WtloginService();

    public static WtloginService get() {
        return INSTANCE;
    }

    public WtloginHelper GetWtloginHelper() {
        return com.tencent.weworklocal.foundation.logic.Application.getInstance().GetWtloginHelper();
    }
}
