package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** The forward targets a check refused: dismissed or muted groups, users who left the corp. */
public class ForwardCheckResult {
    public final List<Conversation> refusedConversations = new ArrayList<>();
    public final List<User> refusedUsers = new ArrayList<>();

    public boolean isPassed() {
        return refusedConversations.isEmpty() && refusedUsers.isEmpty();
    }
}
