package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.List;

/** Answers the external contacts met in the member's group chats. */
public interface GroupOutContactListCallback {
    void onResult(int code, List<IContactItem> contacts, List<String> errorMessages);
}
