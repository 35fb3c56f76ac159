/*
 * Shows a titled list of people and answers with the vids still on it. The Param travels through
 * CustomerServicePage.intent and is read back with paramOf in onCreate. updateList then rebuilds
 * every row and sets the activity result again, so the result always matches what is shown when
 * the page closes.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.contact.api.IContactItem
import unnamed.PeopleDisplayListListener

/**
 * A list of people under a title. Where editing is on, a person can be taken off the list; the page answers the
 * vids of those who remain.
 */
class CommonPeopleDisplayListActivity : SuperActivity() {
    class Param {
        @JvmField var topBarTitle: String? = null
        @JvmField var contactItemList: List<IContactItem>? = null
        @JvmField var needAddEntry = false
        @JvmField var editBtnEnable = false
        @JvmField var addEntryText: String? = null
        @JvmField var listener: PeopleDisplayListListener? = null
        @JvmField var listTopTitle: String? = null
    }

    /**
     * Replaced in onCreate before any row is built.
     */
    private var param = Param()
    private val people = ArrayList<IContactItem>()
    private lateinit var rows: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing parameter, or one of another type, falls back to a default Param, so the list
        // is empty and editing is off.
        param = CustomerServicePage.paramOf(intent) as? Param ?: Param()
        title = param.topBarTitle
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TextView(this).apply { text = param.listTopTitle })
        rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(rows)
        setContentView(page)
        updateList(param.contactItemList ?: emptyList())
    }

    /** Shows these people instead. */
    fun updateList(list: List<IContactItem>) {
        people.clear()
        people.addAll(list)
        rows.removeAllViews()
        for (item in people) {
            val row = LinearLayout(this)
            row.addView(TextView(this).apply { text = item.title })
            if (param.editBtnEnable) {
                row.addView(Button(this).apply {
                    text = "-"
                    // Removal compares by identity, so only this very item goes even if another
                    // equals it, and the whole list is rebuilt through updateList.
                    setOnClickListener { updateList(people.filter { it !== item }) }
                })
            }
            rows.addView(row)
        }
        // Each item's itemId is taken as its vid; e.g. three people with one removed answer two
        // vids.
        setResult(Activity.RESULT_OK, Intent().putExtra(KEY_REMAIN_VIDS, people.map { it.itemId }.toLongArray()))
    }

    companion object {
        private const val KEY_REMAIN_VIDS = "remain_vids"

        @JvmStatic
        fun obtainIntent(activity: Activity, param: Param): Intent =
            CustomerServicePage.intent(activity, CommonPeopleDisplayListActivity::class.java, param)

        /** The vids of the people left on the list (none where the page gave no answer). */
        @JvmStatic
        fun parseRemainVids(intent: Intent?): LongArray = intent?.getLongArrayExtra(KEY_REMAIN_VIDS) ?: LongArray(0)
    }
}
