package unnamed;

/**
 * One row a chooser offers: its row type, whether it is chosen, and whether the user may change
 * that. The chooser sorts and indexes rows by getIndexName.
 */
public class SelectableItem3 {
    private int itemType;
    private boolean selected;
    private boolean readOnly;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /** The name the chooser sorts and indexes by. */
    public String getIndexName() {
        return "";
    }
}
