package unnamed;

/** Something that gives the text of a message: its full content and its one-line summary. */
public interface MessageContentProvider {
    CharSequence getContent();

    CharSequence getSummary();
}
