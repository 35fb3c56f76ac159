package unnamed;

/**
 * A row of a typed list: the row's view type and the data it shows.
 */
public class DataItem<T> {
    public int type;
    private T data;
    private boolean selected;

    public DataItem() {
    }

    public DataItem(int type) {
        this.type = type;
    }

    public DataItem(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /** Whether the row is chosen in a list that picks rows. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
