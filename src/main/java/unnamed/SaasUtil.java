package unnamed;

import com.tencent.wework.common.utils.WwUtil;

public class SaasUtil {
    /** The account must sign in to the SaaS deployment before it picks its members. */
    public static boolean isLoginRequired() {
        return WwUtil.appService.needSaasLogin();
    }
}
