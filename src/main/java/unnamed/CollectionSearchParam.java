package unnamed;

/** A search among the favourites: the words, and the content type to keep (-1 for all). */
public class CollectionSearchParam {
    public String keyword = "";
    public int contentType = -1;
}
