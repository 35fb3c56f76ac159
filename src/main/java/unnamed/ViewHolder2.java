package unnamed;

/** A list row's holder: shows the item of its row. */
public interface ViewHolder2 {
    void bindData(int position, Object item);
}
