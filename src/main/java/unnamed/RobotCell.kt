/*
 * Builds a plain TextView row for a robot profile and sets its text to the robot's name on each
 * bind; the topList flag is only stored and read back.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol

/** A robot's row in the robot guide list: its name; topList marks the robots already in the group. */
class RobotCell(data: RobotProfileProtocol.RobotProfile, private val topList: Boolean) :
    ListCell<RobotProfileProtocol.RobotProfile>(data) {

    fun isTopList(): Boolean = topList

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        // Sizes are in dp scaled by the screen density: at density 3 the row is at least 168 px
        // high with 48 px padding on each side.
        val density = parent.resources.displayMetrics.density
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            minHeight = (56 * density).toInt()
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        (holder.itemView as TextView).text = data.robotName.toText()
    }
}
