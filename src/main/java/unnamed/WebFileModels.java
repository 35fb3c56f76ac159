package unnamed;

/** The files a web page hands to the app (chooseMessageFile, uploads …). */
public final class WebFileModels {

    private WebFileModels() {
    }

    /** One file of a page: its local path. */
    public static class FileItem {
        public String path;
    }
}
