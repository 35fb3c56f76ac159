package unnamed;

/** Where a document shared into a meeting comes from, as the call engine hands it on: its pages' pictures and links. */
public class ShareDocSource {
    public final byte[] picsInfo;
    public final byte[] urlList;

    public ShareDocSource(byte[] picsInfo, byte[] urlList) {
        this.picsInfo = picsInfo;
        this.urlList = urlList;
        String[] urls = urlList == null || urlList.length == 0 ? new String[0]
                : new String(urlList, java.nio.charset.StandardCharsets.UTF_8).trim().split("\n");
        String base = urls.length == 0 ? "" : urls[0].substring(0, urls[0].lastIndexOf('/') + 1);
        for (String url : urls) {
            if (!url.startsWith(base)) {
                base = "";
            }
        }
        this.basePath = base;
        this.files = toFiles(base, urls);
        this.count = files.length;
    }

    /** The pages: count of them, each a file whose picture is at basePath followed by its name. */
    public final int count;
    public final String basePath;
    public final ShareDocFile[] files;

    /** The pages at basePath, one name a page, in order. */
    public ShareDocSource(String basePath, String... names) {
        this.picsInfo = null;
        this.basePath = basePath == null ? "" : basePath;
        StringBuilder urls = new StringBuilder();
        for (String name : names) {
            urls.append(this.basePath).append(name).append('\n');
        }
        this.urlList = urls.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        this.files = toFiles("", names);
        this.count = files.length;
    }

    private static ShareDocFile[] toFiles(String base, String[] urls) {
        ShareDocFile[] files = new ShareDocFile[urls.length];
        for (int i = 0; i < urls.length; i++) {
            files[i] = new ShareDocFile();
            files[i].name = urls[i].substring(base.length());
            files[i].page = i;
        }
        return files;
    }
}
