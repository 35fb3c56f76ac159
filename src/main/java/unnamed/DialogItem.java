package unnamed;

/**
 * One row of a list or menu dialog: its title, the id the listener reads back, an optional icon (a drawable id,
 * 0 for none), an optional action run when it is picked, and an optional text color (0 for the default).
 */
public class DialogItem {
    public String title;
    public int id;
    /** The id, as the sort dialogs read it back. */
    public int mode;
    public int icon;
    public Runnable action;
    public int textColor;

    public DialogItem(String title) {
        this(title, 0, 0, (Runnable) null);
    }

    public DialogItem(String title, int id) {
        this(title, id, 0, (Runnable) null);
    }

    public DialogItem(String title, int id, int icon) {
        this(title, id, icon, (Runnable) null);
    }

    public DialogItem(String title, Runnable action) {
        this(title, 0, 0, action);
    }

    public DialogItem(String title, int id, int icon, Runnable action) {
        this.title = title;
        this.id = id;
        this.mode = id;
        this.icon = icon;
        this.action = action;
    }

    @Override
    public String toString() {
        return title == null ? "" : title;
    }

    /** The icon's tint; null keeps the icon's own colours. */
    public android.content.res.ColorStateList iconTint;

    public DialogItem(String title, int id, int icon, android.content.res.ColorStateList iconTint) {
        this(title, id, icon, (Runnable) null);
        this.iconTint = iconTint;
    }

    public DialogItem(String title, int id, int icon, int textColor) {
        this(title, id, icon, (Runnable) null);
        this.textColor = textColor;
    }

    /** A line under the title; null for none. */
    public String mButtomDescStr;
    /** The row's picture (an address or a resource); "" for none. */
    public Object mPhoto = "";

    /** A second line under the title (a chooser's explanation of the choice). */
    public String subtitle;
    /** The sharing right the item stands for in a rights chooser. */
    public int authValue;

    /** How a share panel shows the item (DropdownMenu.ItemData.ShareDialogShowTypes). */
    public int showType;

    /** A second line under the title (null: none), in its own colour (0: the default). */
    public CharSequence description;
    public int descriptionColor;

    public int getItemId() {
        return id;
    }

    /** The item's value (its id), as the pickers read it. */
    public int getValue() {
        return id;
    }

    /** The id, read as the item's type by the menus that tell their items apart by it. */
    public int getType() {
        return id;
    }

    /** An icon drawn after the title (a drawable id, 0 for none), such as a sort direction's arrow. */
    public int rightIcon;

    public DialogItem(String title, int id, int icon, int textColor, int rightIcon) {
        this(title, id, icon, textColor);
        this.rightIcon = rightIcon;
    }

    /** The id, read as the sort type by the sort dialogs. */
    public int getItemType() {
        return id;
    }
}
