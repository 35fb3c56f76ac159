package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.List;

/** A search over the contacts, conversations, chat history and apps. */
public interface SearchDelegate {
    /** Gets a search's results (resultFrom: local or server; isFinished: no more to come). */
    interface Listener {
        void onDataSearchResult(List<ContactItem> allList, List<ContactItem> userList, List<ContactItem> convList,
                                List<ContactItem> chatHisList, List<ContactItem> appList, int resultFrom, boolean isFinished, int type);
    }
}
