/*
 * Shows a plain empty-state page built in code from a Param: an icon image, then the title,
 * description and tip texts, top to bottom. The Param arrives through the intent made by
 * obtainIntent or createIntent; without a Param of that type, this page sets no content of its
 * own.
 */
package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServicePage
import kotlinx.parcelize.Parcelize

/** The group deduplication's empty page: its title, icon, description and tip. */
class GroupDeduplicationEmptyGuildActivity : CustomerServicePage() {
    /**
     * The title property's setter is renamed putTitle on the JVM, so it doesn't clash with the
     * explicit setTitle below, which has the same signature.
     */
    @Parcelize
    class Param(@set:JvmName("putTitle") var title: String? = null, var iconRes: Int = 0, var description: String? = null, var tip: String? = null) : Parcelable {
        /** The title, icon, description and tip under the names the group management page sets them by. */
        fun setTitle(value: String?) { title = value }
        fun setIcon(value: Int) { iconRes = value }
        fun setDesc(value: String?) { description = value }
        fun setBottomTips(value: String?) { tip = value }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing param, or one of another type, returns before any view is set here.
        val p = param as? Param ?: return
        val page = android.widget.LinearLayout(this).apply { orientation = android.widget.LinearLayout.VERTICAL }
        page.addView(android.widget.ImageView(this).apply { setImageResource(p.iconRes) })
        // Null texts give empty TextViews, so all three rows are still added and keep their order.
        for (text in listOf(p.title, p.description, p.tip)) page.addView(android.widget.TextView(this).apply { this.text = text })
        setContentView(page)
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context, param: Param, extra: Any?): Intent = CustomerServicePage.intent(context, GroupDeduplicationEmptyGuildActivity::class.java, param)

        /**
         * The same intent as obtainIntent, for callers that use this name.
         */
        @JvmStatic
        fun createIntent(context: Context, param: Param, extra: Any?): Intent = obtainIntent(context, param, extra)
    }
}
