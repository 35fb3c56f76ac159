package unnamed;

/** A row of a list screen (the storage lists' rows build on it). */
public class BaseListItem {
}
