package com.tencent.wework.enterprise.todo.qymail.cells

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.R
import com.tencent.wework.foundation.model.pb.CalendarCgi.QYTKSpecialPwdItem
import unnamed.CellViewHolder
import unnamed.ListCell

/** The tip under the only special password while it has no remark: give it one to tell where it is used. */
class QyMailShortCutConfigAuthCodeCell(item: QYTKSpecialPwdItem) : ListCell<QYTKSpecialPwdItem>(item) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            val pad = (parent.resources.displayMetrics.density * 16).toInt()
            setPadding(pad, pad / 2, pad, pad / 2)
            setText(R.string.qymail_special_pwd_remark_tip)
        }
        return CellViewHolder(view)
    }
}
