package unnamed;

/** What the screen of an image pager hands its adapter to hear of its pages (setCallback, clearCallback). */
public interface AdapterCallback {
}
