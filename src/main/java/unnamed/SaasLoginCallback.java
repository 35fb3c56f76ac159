package unnamed;

import com.tencent.wework.loginsaas.api.LoginSaasParm;

/** Answers a SaaS sign-in check; onLoginParam hands the sign-in parameters on to the next step. */
public interface SaasLoginCallback {
    void onResult(int errorCode, int type, String message, LoginSaasParm parm);

    /** Hands the sign-in parameters on to the next step unless the callback does more. */
    default void onLoginParam(LoginSaasParm parm, SaasLoginCallback next) {
        SaasLoginCallbackDefaults.handleLoginParm(this, parm, next);
    }
}
