package unnamed;

/** An image given by its address: its name (the address's last segment), address, local copy (if any) and size. */
public class UrlImageResult {
    public String name;
    public String url;
    public String localPath;
    public String size = "";
}
