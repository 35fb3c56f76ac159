package unnamed;

import com.tencent.wework.loginsaas.api.LoginSaasParm;

/** What a SaaS sign-in callback does with the sign-in parameters unless it does more: hands them on to the next step. */
public class SaasLoginCallbackDefaults {
    public static void handleLoginParm(SaasLoginCallback self, LoginSaasParm parm, SaasLoginCallback next) {
        if (next != null && next != self) {
            next.onLoginParam(parm, null);
        }
    }
}
