/*
 * Base RecyclerView holder that carries an Activity, which must be assigned before it is read,
 * plus a bind hook that does nothing unless overridden.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    lateinit var activity: Activity

    open fun bindData(data: ChatItemData) {
    }
}
