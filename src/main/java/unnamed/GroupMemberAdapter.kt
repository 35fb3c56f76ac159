/*
 * Feeds a grid of group member cells from a list that updateData replaces whole. Each cell is a
 * vertical LinearLayout built in code with three children in a fixed order (avatar, name, label),
 * and getView reads them back by index, so createCell and getView must keep that order. A recycled
 * convertView is reused only when it is a LinearLayout; otherwise a new cell is built.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.PhotoImageView

/** The group member grid's cells: avatar (or button icon), name and label. */
class GroupMemberAdapter(private val context: Context) : BaseAdapter() {
    private val items: MutableList<GroupMemberItem> = ArrayList()

    fun updateData(data: List<GroupMemberItem>) {
        // The caller's list is copied rather than kept, so later changes to data do not show until
        // the next updateData.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): GroupMemberItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell = convertView as? LinearLayout ?: createCell()
        val item = items[position]
        val avatar = cell.getChildAt(0) as PhotoImageView
        val name = cell.getChildAt(1) as TextView
        val label = cell.getChildAt(2) as TextView
        // A non-zero iconRes marks a button cell and wins over avatarUrl; a null avatarUrl is
        // passed on as an empty address.
        if (item.iconRes != 0) {
            avatar.setImageResource(item.iconRes)
        } else {
            avatar.setImage(item.avatarUrl ?: "")
        }
        name.text = item.name
        label.text = item.label.text
        // With an empty label, INVISIBLE keeps the line's height when reserveLabelSpace is set, so
        // the cells line up; GONE drops the line.
        label.visibility = when {
            !TextUtils.isEmpty(item.label.text) -> View.VISIBLE
            item.reserveLabelSpace -> View.INVISIBLE
            else -> View.GONE
        }
        // The listener is set on every bind, so a recycled cell never keeps the previous item's
        // callback; with a null callback the tap does nothing.
        cell.setOnClickListener { item.avatarCallback?.invoke() }
        return cell
    }

    private fun createCell(): LinearLayout {
        val cell = LinearLayout(context)
        cell.orientation = LinearLayout.VERTICAL
        cell.gravity = Gravity.CENTER_HORIZONTAL
        val size = WwUtil.dip2px(48f)
        val avatar = PhotoImageView(context)
        avatar.scaleType = ImageView.ScaleType.CENTER_CROP
        cell.addView(avatar, LinearLayout.LayoutParams(size, size))
        val name = TextView(context)
        name.setSingleLine()
        name.ellipsize = TextUtils.TruncateAt.END
        name.gravity = Gravity.CENTER
        cell.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val label = TextView(context)
        label.setSingleLine()
        label.gravity = Gravity.CENTER
        cell.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return cell
    }
}
