package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.model.User;
import java.util.function.Consumer;

/**
 * The name of a member of a corp on the other deployment: the row first shows the title it has;
 * when the store knows the member under another name, the row is told that name.
 */
public class CrossDeployNameResolver {
    public static void resolve(boolean refreshable, ContactItem item, CharSequence shownTitle, Consumer<String> onName) {
        if (!refreshable || item == null || item.getUser() == null) return;
        User stored = User.find(item.getUser().getRemoteId());
        String name = stored == null ? null : stored.getDisplayName();
        if (name != null && !name.isEmpty() && !name.contentEquals(shownTitle == null ? "" : shownTitle)) {
            onName.accept(name);
        }
    }
}
