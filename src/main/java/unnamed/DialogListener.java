package unnamed;

/** The listener of a page's long-press menus (phone numbers …): runs the picked item's action. */
public class DialogListener extends DialogItemClickListener {
}
