package unnamed;

/** Where temporary copies of files go. */
public class TempFileManager {

    public static final TempFileManager instance = new TempFileManager();

    /** The temporary images folder inside the given folder. */
    public String getTempImagePath(String dir) {
        String base = dir == null ? "" : dir;
        return (base.endsWith("/") || base.isEmpty() ? base : base + "/") + "temp/";
    }
}
