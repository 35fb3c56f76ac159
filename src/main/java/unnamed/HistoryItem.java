package unnamed;

/** One page of a web view's back/forward history. */
public class HistoryItem {
    private final String url;
    private final String title;

    public HistoryItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
