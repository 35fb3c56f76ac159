/*
 * Hands the meeting's SaaS sign-in outcome to the conversation list. One shared instance serves
 * every caller.
 */
package unnamed;

import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.msg.controller.ConversationListFragment;

/** Opens the meeting home once the meeting's SaaS sign-in check has passed. */
public class MeetingLoginCallback implements SaasLoginCallback {
    public static final MeetingLoginCallback INSTANCE = new MeetingLoginCallback();

    @Override
    public void onResult(int error, int reason, String info, LoginSaasParm parm) {
        // The result is passed on unchanged.
        ConversationListFragment.dispatchMeetingLoginResult(error, reason, info, parm);
    }

    @Override
    public void onLoginParam(LoginSaasParm parm, SaasLoginCallback next) {
        // Parameter handling goes to the shared defaults, which get this callback together with
        // the next one.
        SaasLoginCallbackDefaults.handleLoginParm(this, parm, next);
    }
}
