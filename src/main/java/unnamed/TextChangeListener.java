package unnamed;

/** Hears the text typed into a row of a typed list; the adapters keep it for their rows. */
public interface TextChangeListener {
}
