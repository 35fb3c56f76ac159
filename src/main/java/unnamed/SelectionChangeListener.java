package unnamed;

/** Told when a page of the image pager is selected or unselected. */
public interface SelectionChangeListener {
    void onSelectionChanged();
}
