package unnamed;

/** The share link of a document: result 0 when it came, with its title, summary and thumbnail url. */
public interface ShareUrlCallback {
    void onGetShareUrl(int result, String shareUrl, String shareTitle, String shareSummary, String thumbUrl);
}
