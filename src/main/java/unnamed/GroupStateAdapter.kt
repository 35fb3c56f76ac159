/*
 * Shows colleagues' customer-group trends as two-line cards. bindData replaces the list,
 * onCreateViewHolder builds a card of two TextViews in code, and onBindViewHolder fills the first
 * with the room name and the second with the owner name and member count through a format string.
 * Item decodes the trend's fields again on each read.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.weworklocal.foundation.model.User
import java.nio.charset.StandardCharsets

/** The group page's latest customer groups of colleagues: each card names the group, its owner and its members. */
class GroupStateAdapter(private val context: Context?) : RecyclerView.Adapter<GroupStateAdapter.Holder>() {
    /** One group of a colleague, as the engine's trend list gives it. */
    class Item(val trend: WwCrmRoom.ServiceRoomColleagueTrend) {
        /**
         * roomname holds UTF-8 bytes, and a null array gives an empty name; the owner name is
         * likewise empty when User.find finds no user.
         */
        val roomName: String get() = trend.roomname?.let { String(it, StandardCharsets.UTF_8) } ?: ""
        val ownerName: String get() = User.find(trend.ownerVid)?.getDisplayName() ?: ""
    }

    class Holder(card: LinearLayout) : RecyclerView.ViewHolder(card) {
        val title = card.getChildAt(0) as TextView
        val detail = card.getChildAt(1) as TextView
    }

    private val items = mutableListOf<Item>()

    /**
     * bindData does not notify the adapter, so the caller must call a notify method before the new
     * items show.
     */
    fun bindData(data: List<Item>) {
        items.clear()
        items.addAll(data)
    }

    fun getItem(position: Int): Item = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The parent's context is used when the constructor got none.
        val c = context ?: parent.context
        val card = LinearLayout(c)
        card.orientation = LinearLayout.VERTICAL
        card.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        card.addView(TextView(c))
        card.addView(TextView(c))
        return Holder(card)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.roomName
        holder.detail.text = WwUtil.getStringResFormat(StringRes9.group_state_item_format, item.ownerName, item.trend.memberCount)
    }
}
