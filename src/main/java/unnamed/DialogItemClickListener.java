package unnamed;

/** Runs the action of the menu item the user picked. */
public class DialogItemClickListener {

    public void onItemClick(DialogItem item) {
        if (item != null && item.action != null) {
            item.action.run();
        }
    }
}
