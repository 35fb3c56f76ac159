package unnamed;

/** An entry of a message item's vertical content list, as the list's element type. */
public class VerticalContentItem {
}
