package com.tencent.qqmail.activity.setting.tableactivity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.qqmail.QMBaseActivity
import unnamed.TableActionItem

/**
 * A screen of sections of rows, one action a row: a subclass builds them in buildTestItems or initTableItems, and a tap on a row runs
 * its action.
 */
open class BaseTableActivity : QMBaseActivity() {

    private lateinit var table: LinearLayout

    inner class Section(title: String) {
        init {
            table.addView(TextView(this@BaseTableActivity).apply { text = title })
        }

        fun addItem(item: TableActionItem): Section {
            table.addView(TextView(this@BaseTableActivity).apply {
                text = item.title
                setPadding(32, 24, 32, 24)
                setOnClickListener { item.listener.onClick() }
            })
            return this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        table = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(table) })
        buildTestItems()
        initTableItems()
    }

    open fun buildTestItems() {
    }

    open fun initTableItems() {
    }

    fun addSection(title: String): Section = Section(title)

    fun centerInit(title: String): Section = Section(title)
}
