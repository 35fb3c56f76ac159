package unnamed;

import com.tencent.qqmail.search.viewholder.SearchItemType;

/** Hears a tap on a search result: a row's item (a mail, the state row) or a type's header. */
public interface SearchActionListener {

    void onAction(SearchItemType itemType, Object data);

    void onItemClick(SearchItemType itemType);
}
