package unnamed;

/** A web page picked as a link: its address, title, description and picture. */
public class WebLinkItem {
    public String url;
    public String title;
    public String description;
    public String imageUrl;
}
