/*
 * updateData replaces the whole list and redraws. Each row's left text takes the remaining width
 * and the right text its own. A recycled row keeps its two text views and only gets new text.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine

/** The rows of a mass message's send states: each customer's name, and "Sent" once the message reached them. */
class MassMessageAdapter(private val context: Context) : BaseAdapter() {
    private val items = ArrayList<MassMessageItem>()

    fun updateData(list: List<MassMessageItem>?) {
        items.clear()
        // A null list leaves the adapter empty.
        items.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): MassMessageItem = items[position]

    override fun getItemId(position: Int): Long = items[position].sendData.detailid

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused only when it is a LinearLayout; its children 0 and 1 are taken
        // to be the two text views built here.
        val row = convertView as? LinearLayout ?: LinearLayout(context).apply {
            addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context))
        }
        val item = items[position]
        (row.getChildAt(0) as TextView).text = EnterpriseCustomerManageEngine.getInstance().getCustomerDisplayName(item.key)
        (row.getChildAt(1) as TextView).text = WwUtil.getStringRes(if (item.status == 2) R.string.need_confirm_row_sent else R.string.need_confirm_row_unsent)
        return row
    }
}
