package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import unnamed.SelectItem
import unnamed.StringRes9

/**
 * A picker of the resignation-inheritance screens: its rows, each with a check box (those picked before are
 * checked), and the confirm button, which hands on the rows checked.
 */
abstract class ResignationInheritanceSelectFragment<T : SelectItem> : CustomerServicePage.PageFragment() {
    private val boxes = ArrayList<Pair<CheckBox, T>>()
    private lateinit var list: LinearLayout

    /** Loads the rows and hands them to show. */
    abstract fun load(show: (List<T>) -> Unit)

    /** The ids of the rows picked before. */
    open fun pickedBefore(): Set<Long> = emptySet()

    /** The rows checked were confirmed. */
    abstract fun onConfirm(activity: Activity, picked: List<T>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val page = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        page.addView(ScrollView(context).apply { addView(list) }, LinearLayout.LayoutParams(-1, 0, 1f))
        page.addView(Button(context).apply {
            text = WwUtil.getStringRes(StringRes9.common_confirm)
            setOnClickListener { onConfirm(requireActivity(), boxes.filter { it.first.isChecked }.map { it.second }) }
        })
        load { rows ->
            if (!isAdded) return@load
            val before = pickedBefore()
            boxes.clear()
            list.removeAllViews()
            for (row in rows) {
                val box = CheckBox(context).apply {
                    text = row.itemTitle
                    isChecked = row.itemId in before
                }
                boxes.add(box to row)
                list.addView(box)
            }
        }
        return page
    }
}
