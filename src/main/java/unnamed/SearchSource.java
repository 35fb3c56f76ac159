package unnamed;

/** Where a search result that opens a chat came from (MessageListActivity.startFromUserSearch). */
public class SearchSource {
}
