package unnamed;

/** An extra entry shown with a call (its kind and text). */
public class ExtraItem {
    public int type;
    public String text;
}
