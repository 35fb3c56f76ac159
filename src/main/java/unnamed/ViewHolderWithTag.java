package unnamed;

/** A row holder that remembers which row (index) and kind (type) it was made for, so a row is reused only for the same. */
public abstract class ViewHolderWithTag implements ViewHolder2 {
    public int index = -1;
    public int type = -1;

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }
}
