package unnamed;

/** One title/description block of a template card, shown one under the other. */
public class VerticalContentInfo {
    public String title;
    public String desc;
}
