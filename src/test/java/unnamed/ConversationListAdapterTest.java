/*
 * Checks the collection list adapter's item and id lookups and its conversation-name lookup. Two
 * group conversations are saved, one named and one not, and a single collection entry with local
 * id 55 is listed. The adapter is then asked about positions in and out of range and about the
 * names of stored, unnamed, unknown and zero ids. Finally it is given a null list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConversationListAdapterTest {
    private static ConversationListAdapter adapter() {
        // The anonymous subclass supplies plain Views and an empty bind, so only the adapter's
        // data handling is exercised.
        return new ConversationListAdapter(RuntimeEnvironment.getApplication()) {
            @Override
            public View newView(int position, ViewGroup parent, int viewType) {
                return new View(RuntimeEnvironment.getApplication());
            }

            @Override
            public void bindView(View view, int position, int viewType) {
            }
        };
    }

    @Test
    public void entriesListByLocalIdAndTheirConversationShowsItsStoredName() {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.id = info.remoteId = 8101L;
        info.type = Conversation.TYPE_GROUP;
        info.name = "Budget";
        Conversation.save(info);
        WwConversation.Conversation unnamed = new WwConversation.Conversation();
        unnamed.id = unnamed.remoteId = 8102L;
        unnamed.type = Conversation.TYPE_GROUP;
        Conversation.save(unnamed);

        ConversationListAdapter adapter = adapter();
        WwCollection.WWCollectionItem stored = new WwCollection.WWCollectionItem();
        stored.localId = 55L;
        // The entry's item id is taken from the stored item's local id, 55.
        CollectionEntity entry = new CollectionEntity(stored, false, false);
        adapter.updateDataList(Arrays.asList(entry));
        assertEquals(1, adapter.getCount());
        assertEquals(55L, adapter.getItemId(0));
        // Position 1 is past the single entry: the item is null and its id 0, with no exception.
        assertNull(adapter.getItem(1));
        assertEquals(0L, adapter.getItemId(1));

        assertEquals("Budget", adapter.getConversationName(8101L));
        // A stored conversation with no name gives an empty string, while an id with no stored
        // conversation, or 0, gives null.
        assertEquals("", adapter.getConversationName(8102L));
        assertNull(adapter.getConversationName(8199L));
        assertNull(adapter.getConversationName(0L));
        // A null list empties the adapter instead of failing.
        adapter.updateDataList(null);
        assertEquals(0, adapter.getCount());
    }
}
