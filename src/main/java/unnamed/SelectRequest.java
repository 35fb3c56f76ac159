package unnamed;

import com.tencent.pb.collectionfile.api.FilteredListFragment_SelectForResultBundle;

/**
 * A favourites list opened to pick: the ids already picked, the titles, an extra key/value handed back with the
 * result, the pick's options (bundle) and who hears the result (listener).
 */
public class SelectRequest {
    public int[] ids;
    public String title;
    public String subtitle;
    public String extraKey;
    public String extraValue;
    public FilteredListFragment_SelectForResultBundle bundle;
    public ConversationListProvider<Long> listener;
}
