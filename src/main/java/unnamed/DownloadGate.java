package unnamed;

/**
 * What stands between a file screen and its download/preview: the gate may take over the download,
 * the view or the top bar (true: handled), and tells when the file may be previewed.
 */
public interface DownloadGate {
    boolean isPreviewReady();

    boolean handleDownload();

    boolean handleRefreshView();

    boolean handleTopBarState();

    void onFileReady();

    void onDownloadCancelled();

    void onDestroyView();
}
