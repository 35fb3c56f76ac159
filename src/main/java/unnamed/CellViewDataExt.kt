package unnamed

import android.view.View

/** Runs [action] on the row view each time it is bound. */
fun CellViewData.doOnViewBind(action: (View) -> Unit) {
    bindActions.add(CellViewData.ViewAction { action(it) })
}
