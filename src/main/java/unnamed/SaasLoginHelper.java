package unnamed;

import com.tencent.wework.loginsaas.api.LoginSaasParm;

/** Steps of the SaaS sign-in: the parameters a step got go on to the next one. */
public class SaasLoginHelper {
    public static void onLoginParam(SaasLoginCallback current, LoginSaasParm parm, SaasLoginCallback next) {
        if (next != null) {
            next.onLoginParam(parm, null);
        }
    }
}
