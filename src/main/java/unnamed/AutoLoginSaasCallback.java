package unnamed;

import com.tencent.wework.loginsaas.api.LoginSaasParm;

/** The answer to an automatic cloud-service (saas) login: error codes, message and the login parameters. */
public interface AutoLoginSaasCallback {
    void onResult(int errCode, int subErrCode, String msg, LoginSaasParm parm);
}
