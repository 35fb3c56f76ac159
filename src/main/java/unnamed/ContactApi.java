package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** The contacts module's lists that the customer engine asks for. */
public final class ContactApi {
    private static final ContactApi INSTANCE = new ContactApi();

    public static ContactApi get() {
        return INSTANCE;
    }

    /** The external users (of another corp) who are members of the kept group chats, each once, as contact rows. */
    public void getGroupOutContactList(int scene, GroupOutContactListCallback callback) {
        Set<Long> seen = new LinkedHashSet<>();
        List<IContactItem> items = new ArrayList<>();
        for (WwConversation.Conversation conv : EngineStore.get().<WwConversation.Conversation>list(Conversation.TABLE)) {
            for (WwConversation.ConvMember member : conv.members == null ? new WwConversation.ConvMember[0] : conv.members) {
                User user = User.find(member.userRemoteId);
                if (user != null && !user.isLoginSameCorp() && seen.add(member.userRemoteId)) {
                    items.add(new ContactItem(1, user, false));
                }
            }
        }
        Engine.post(() -> callback.onResult(0, items, new ArrayList<>()));
    }
}
