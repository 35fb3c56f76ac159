package unnamed;

/** A card message whose body is JSON: each kind gives its own one-line summary. */
public abstract class AbstractJsonCard {
    public abstract CharSequence getSummary();
}
