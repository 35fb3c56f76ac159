/*
 * Carries a conversation item, its message and a root flag through a SaaS sign-in check. Once the
 * check ends, it hands the outcome with them to the conversation list's dispatcher.
 */
package unnamed;

import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.weworklocal.foundation.model.Message;

/** Opens an app conversation once its SaaS sign-in check has passed. */
public class OpenConversationCallback implements SaasLoginCallback {
    private final IConversationItem item;
    private final Message message;
    private final boolean isRoot;

    public OpenConversationCallback(IConversationItem item, Message message, boolean isRoot) {
        this.item = item;
        this.message = message;
        this.isRoot = isRoot;
    }

    @Override
    public void onResult(int error, int reason, String info, LoginSaasParm parm) {
        // Every outcome, including errors, goes to the dispatcher together with the stored item,
        // message and root flag.
        ConversationListFragment.dispatchAppConvLoginResult(item, message, isRoot, error, reason, info, parm);
    }

    @Override
    public void onLoginParam(LoginSaasParm parm, SaasLoginCallback next) {
        // Login parameters go to the shared default handling, with this callback and the next one
        // passed along.
        SaasLoginCallbackDefaults.handleLoginParm(this, parm, next);
    }
}
