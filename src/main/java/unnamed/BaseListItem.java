package unnamed;

/** A row of a list screen; selected state for the lists that let rows be picked. */
public class BaseListItem {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
