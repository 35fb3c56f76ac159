package unnamed;

/** A list that shows search results and is told to redraw them. */
public interface SearchCallback {
    void notifyDataSetChanged();
}
