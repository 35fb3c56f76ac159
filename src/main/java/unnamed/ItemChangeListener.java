package unnamed;

/** Hears a row of a typed list change its data; the adapters keep it for their rows. */
public interface ItemChangeListener {
}
