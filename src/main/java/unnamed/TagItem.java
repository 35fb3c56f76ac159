package unnamed;

/** One tag that a filter may choose, by its name. */
public class TagItem {
    public final String name;

    public TagItem(String name) {
        this.name = name;
    }
}
