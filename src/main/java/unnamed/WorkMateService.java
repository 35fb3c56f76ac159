package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** Who counts as a workmate: a user of the signed-in account's own corp (not the account itself). */
public final class WorkMateService {
    private static final WorkMateService INSTANCE = new WorkMateService();

    public static WorkMateService get() {
        return INSTANCE;
    }

    public boolean isWorkMate(User user) {
        return user != null && !ConversationManager.get().isSelf(user) && CorpManager.get().isSelfCorp(user.getCorpId());
    }
}
