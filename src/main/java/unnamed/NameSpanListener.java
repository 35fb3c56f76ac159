package unnamed;

/** Told about the name spans (mentions) built for a conversation's text. */
public interface NameSpanListener {
}
