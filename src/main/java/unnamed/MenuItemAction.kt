package unnamed

import android.app.Activity

/** What a menu screen runs when one of its items is picked (the item's id), given the menu screen. */
abstract class MenuItemAction {
    abstract fun onMenuItemClick(originActivity: Activity, itemId: Int)

    /** Told the menu screen once it shows. */
    open fun onMenuShown(activity: Activity) {
    }
}
