package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/**
 * Whether a user is a work mate of the account: a member of another corp the account also belongs
 * to (a corp the account knows, not the current one).
 */
public class WorkMateChecker {
    private static final WorkMateChecker INSTANCE = new WorkMateChecker();

    public static WorkMateChecker service() {
        return INSTANCE;
    }

    public boolean isWorkMate(User user) {
        if (user == null || user.getInfo() == null || ConversationManager.get().isSelf(user)) {
            return false;
        }
        long corpId = user.getCorpId();
        return !CorpManager.get().isSelfCorp(corpId)
                && stubs.engine.EngineStore.get().find(CorpManager.TABLE, corpId) != null;
    }
}
