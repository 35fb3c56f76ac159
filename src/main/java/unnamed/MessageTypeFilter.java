package unnamed;

/** Says which message content types a collection entity leaves out. */
public interface MessageTypeFilter {
    boolean shouldFilter(int contentType);
}
