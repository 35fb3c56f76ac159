package unnamed;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

/** What kind of app a corp app is, read from its flags: system 0x40, third party 0x20, WeChat 0x800; others are custom. */
public class CorpAppTypeUtil {
    public static boolean isSystem(WwOpenapi.WSNewCorpAppDetail app) {
        return app != null && WwUtil.hasFlag(app.appFlag, 0x00000040);
    }

    public static boolean isThirdParty(WwOpenapi.WSNewCorpAppDetail app) {
        return app != null && WwUtil.hasFlag(app.appFlag, 0x00000020);
    }

    public static boolean isWeiXinApp(WwOpenapi.WSNewCorpAppDetail app) {
        return app != null && WwUtil.hasFlag(app.appFlag, 0x00000800);
    }

    /** A third-party app that is not a WeChat one. */
    public static boolean isThirdPartyApp(WwOpenapi.WSNewCorpAppDetail app) {
        return isThirdParty(app) && !isWeiXinApp(app);
    }

    public static boolean isCustom(WwOpenapi.WSNewCorpAppDetail app) {
        return app != null && !isSystem(app) && !isThirdParty(app);
    }
}
