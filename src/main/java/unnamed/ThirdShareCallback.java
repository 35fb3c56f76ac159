package unnamed;

/** Handed along with a third-party share selection to the confirm step. */
public interface ThirdShareCallback {
}
