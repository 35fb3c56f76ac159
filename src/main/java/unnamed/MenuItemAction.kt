package unnamed

import android.app.Activity

/** What a menu screen runs when one of its items is picked (the item's id), given the menu screen. */
abstract class MenuItemAction {
    open fun onMenuItemClick(originActivity: Activity, itemId: Int) {
        onItemSelected(originActivity, itemId)
    }

    /** Told the menu screen once it shows. */
    open fun onMenuShown(activity: Activity) {
    }

    /** The picked item, for menus that name it so. */
    open fun onItemSelected(activity: Activity, itemId: Int) {
    }
}
