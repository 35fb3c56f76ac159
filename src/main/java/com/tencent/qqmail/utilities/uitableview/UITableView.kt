package com.tencent.qqmail.utilities.uitableview

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.CheckTableItem
import unnamed.SettingTable

/** Shows a setting table: its caption over one row a item (the title, and a check mark for a check row). */
class UITableView(context: Context) : LinearLayout(context) {
    private val captionView = TextView(context)
    private var table: SettingTable? = null

    init {
        orientation = VERTICAL
        addView(captionView)
    }

    fun setCaption(resId: Int) = captionView.setText(resId)

    fun setCaption(text: String) {
        captionView.text = text
    }

    fun bind(table: SettingTable) {
        this.table = table
    }

    /** Lays the bound table's rows out. */
    fun render() {
        removeViews(1, childCount - 1)
        for (item in table?.tableItems ?: emptyList<Any>()) {
            if (item !is CheckTableItem) continue
            val row = LinearLayout(context).apply { orientation = HORIZONTAL; setPadding(32, 24, 32, 24) }
            row.addView(TextView(context).apply { text = item.title() }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val check = CheckBox(context).apply { isClickable = false }
            item.attach(check)
            row.addView(check)
            row.setOnClickListener { item.onClick() }
            addView(row)
        }
    }
}
