/*
 * Lists the customer groups' welcome messages. initLayout delegates to welcomeList, a static
 * helper that takes any activity and title. The helper creates the adapter, asks
 * GroupWelcomeMsgLoader for the messages, and returns a page that holds a RecyclerView bound to
 * that adapter. Rows appear whenever the loader's success callback runs, not when the view is
 * returned.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize
import unnamed.DataItem
import unnamed.GroupWelcomeMsgLoader
import unnamed.ItemModel
import unnamed.StringRes9

/** The customer groups' welcome messages. */
class EnterpriseGrpWelcomeMessageSetActivity : CustomerServicePage() {
    /**
     * Parcelable, so it can travel as an intent extra. fromGuide and scene default to false and 0.
     */
    @Parcelize
    class Param(var fromGuide: Boolean = false, var scene: Int = 0) : Parcelable

    override fun initLayout(inflater: LayoutInflater): View = welcomeList(this, WwUtil.getStringRes(StringRes9.group_welcome_message))

    companion object {
        @JvmStatic
        fun start(context: Context, param: Param) = CustomerServicePage.start(context, CustomerServicePage.intent(context, EnterpriseGrpWelcomeMessageSetActivity::class.java, param))

        /** The page of the welcome messages the engine keeps, under title: a row for each, as GroupWelcomeMsgLoader loads them. */
        @JvmStatic
        fun welcomeList(activity: Activity, title: CharSequence): View {
            val adapter = WelcomeMessageSetAdapter(activity)
            // On success, each loaded entry with a non-null info becomes a WelcomeMsgItem whose
            // second argument is false. Entries without info are dropped, and a null list gives no
            // rows. The failure callback does nothing, so a failed load leaves the list as it was.
            GroupWelcomeMsgLoader.fetchWelcomeMsgs(ItemModel(), { page ->
                adapter.bindData(page.list.orEmpty().mapNotNull { it.info }.map<_, DataItem<*>> { WelcomeMessageSetAdapter.WelcomeMsgItem(it, false) })
                adapter.notifyDataSetChanged()
            }, { _, _ -> })
            return CustomerServicePage.page(activity, title).apply {
                addView(RecyclerView(activity).apply {
                    layoutManager = LinearLayoutManager(activity)
                    this.adapter = adapter
                })
            }
        }
    }
}
