package com.tencent.qqmail.activity.setting.tableactivity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.utilities.uitableview.UITableView
import unnamed.SettingTable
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

    /** Where the screen's setting tables go. */
    inner class SettingView {
        fun addTableView(view: UITableView) {
            table.addView(view)
        }
    }

    val mSettingView: SettingView
        get() = SettingView()

    private val tables = ArrayList<SettingTable>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        table = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(table) })
        buildTestItems()
        initTableItems()
        initDataSource()
    }

    /** Reads what the screen shows (a subclass may build its tables once it arrives). */
    open fun initDataSource() {
    }

    fun createTable(caption: String): SettingTable = SettingTable(caption).also { tables.add(it) }

    fun indexOfTable(table: SettingTable): Int = tables.indexOf(table)

    open fun buildTestItems() {
    }

    open fun initTableItems() {
    }

    fun addSection(title: String): Section = Section(title)

    fun centerInit(title: String): Section = Section(title)
}
