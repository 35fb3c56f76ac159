package unnamed;

/** Told which item of a menu dialog was picked (its id), or that the dialog was dismissed. */
public interface MenuItemListener {
    void onItemSelected(int id);

    void onCancel();
}
