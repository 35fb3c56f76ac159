package com.tencent.wework.customerservice.recommendMiniCustomerService

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import com.tencent.wework.customerservice.controller.CustomerServicePage
import unnamed.ConversationListProvider

/** Picks among mini customer services (their ids); the ids picked go to the provider the page was opened with. */
class MiniCustomerSelectViewModel : ViewModel() {
    private class Pick(val ids: LongArray, val provider: ConversationListProvider<LongArray>?)

    /** The picking page: a box for each service; OK hands on those checked. */
    class Page : CustomerServicePage() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val pick = param as? Pick ?: return
            val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            val boxes = pick.ids.map { id -> CheckBox(this).apply { text = id.toString(); page.addView(this) } to id }
            page.addView(Button(this).apply {
                setText(android.R.string.ok)
                setOnClickListener {
                    pick.provider?.onResult(boxes.filter { it.first.isChecked }.map { it.second }.toLongArray())
                    finish()
                }
            })
            setContentView(page)
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, ids: LongArray?, provider: ConversationListProvider<LongArray>?) =
            CustomerServicePage.start(activity, CustomerServicePage.intent(activity, Page::class.java, Pick(ids ?: LongArray(0), provider)))
    }
}
