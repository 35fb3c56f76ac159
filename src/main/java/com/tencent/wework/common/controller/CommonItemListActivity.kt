package com.tencent.wework.common.controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import com.tencent.wework.R
import com.tencent.wework.common.views.TopBarView

/**
 * A screen of one list: a top bar over a list view (rows of T from its adapter A), with a bottom bar a screen may
 * fill. The top bar's back button closes the screen.
 */
abstract class CommonItemListActivity<T, A : BaseAdapter> : SuperActivity() {
    private var itemAdapter: A? = null

    /** The screen's log tag. */
    open fun logTag(): String = javaClass.simpleName

    val TAG: String
        get() = logTag()

    val topBar: TopBarView
        get() = findViewById(R.id.common_item_list_top_bar)

    override fun initLayout(inflater: LayoutInflater): View = inflater.inflate(R.layout.common_item_list, null, false)

    override fun initView() {
        super.initView()
        topBar.setOnButtonClickedListener { _, buttonId ->
            if (buttonId == 1) {
                onBackClick()
            }
        }
    }

    fun getListView(): ListView = findViewById(R.id.common_item_list_view)

    /** The bar under the list (hidden until a screen shows it). */
    fun getBottomContainer(): ViewGroup = findViewById(R.id.common_item_list_bottom)

    fun setItemAdapter(adapter: A) {
        itemAdapter = adapter
        getListView().adapter = adapter
    }

    fun getItemAdapter(): A = itemAdapter!!
}
