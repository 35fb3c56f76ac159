package unnamed;

/** A tab of a SwitchTab (a view), told its place in the row. */
public interface TabItem {
    void setTabIndex(int index);

    int getTabIndex();
}
