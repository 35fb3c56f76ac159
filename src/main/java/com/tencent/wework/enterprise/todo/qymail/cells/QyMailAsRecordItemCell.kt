/*
 * Builds the list row for one special password. createViewHolder makes a plain, padded, full-width
 * TextView, and onBindViewHolder fills its text from the cell's item each time the row is bound.
 */
package com.tencent.wework.enterprise.todo.qymail.cells

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.R
import com.tencent.wework.foundation.model.pb.CalendarCgi.QYTKSpecialPwdItem
import unnamed.CellViewHolder
import unnamed.ListCell
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One special password of the corp mail account: its remark, or when it was made while it has none. */
class QyMailAsRecordItemCell(item: QYTKSpecialPwdItem) : ListCell<QYTKSpecialPwdItem>(item) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            // 16 dp is turned into pixels by the screen density and truncated; at density 2.75
            // that gives 44 pixels on every side.
            val pad = (parent.resources.displayMetrics.density * 16).toInt()
            setPadding(pad, pad, pad, pad)
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        val view = holder.itemView as TextView
        // ifEmpty runs the block only when the remark is empty, so a remark made only of spaces is
        // shown as it is.
        view.text = data.remark.ifEmpty {
            // createTime is multiplied by 1000 because Date takes milliseconds, so 1700000000
            // becomes 1700000000000; the text follows the device's time zone and locale.
            val made = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(data.createTime * 1000))
            view.context.getString(R.string.qymail_special_pwd_made, made)
        }
    }
}
