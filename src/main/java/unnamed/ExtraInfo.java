package unnamed;

/** What a reader of a stored favourite leaves out: messages of the content types it filters. */
public interface ExtraInfo {
    boolean isFiltered(int contentType);
}
