package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.spam.group.entity.SelectionResponseData
import unnamed.ConversationManager
import unnamed.FeatureSwitch4

/**
 * Picks customer groups among the member's external group conversations (those already picked left out), and,
 * where the switch is on, words that group names hold; hands them back to the page that opened it.
 */
class GroupManagementMySendableConvListSelectFragment : Fragment() {
    val boxes = ArrayList<Pair<Long, CheckBox>>()
    lateinit var keywords: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val excluded = args.getLongArray(KEY_EXCLUDED)?.toSet() ?: emptySet()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(context).apply { text = args.getString(KEY_TITLE) })
        root.addView(TextView(context).apply { text = args.getString(KEY_TIP) })
        keywords = EditText(context).apply { visibility = if (FeatureSwitch4.isEnabled()) View.VISIBLE else View.GONE }
        root.addView(keywords)
        ConversationManager.get().getExternalGroupConversationList()
            .filter { it.itemId !in excluded }
            .forEach { item ->
                val box = CheckBox(context).apply { text = item.title }
                boxes.add(item.itemId to box)
                root.addView(box)
            }
        if (boxes.isEmpty()) root.addView(TextView(context).apply { text = args.getString(KEY_EMPTY) })
        root.addView(Button(context).apply {
            text = "OK"
            setOnClickListener { confirm() }
        })
        return root
    }

    fun confirm() {
        val picked = boxes.filter { it.second.isChecked }.map { it.first }.toLongArray()
        requireActivity().setResult(Activity.RESULT_OK, Intent()
            .putExtra(SelectionResponseData.KEY_KEYWORDS, keywords.text.toString().trim())
            .putExtra(SelectionResponseData.KEY_ROOM_IDS, picked))
        requireActivity().finish()
    }

    companion object {
        private const val KEY_TIP = "top_tip"
        private const val KEY_TITLE = "title"
        private const val KEY_EMPTY = "empty_wording"
        private const val KEY_EXCLUDED = "excluded_room_ids"

        /** The picker's intent: its tip, title and empty wording, and the groups already picked (shown no more). */
        @JvmStatic
        fun createIntent(
            context: Context, selected: List<Long>, multiPage: Boolean, topTip: String, maxCount: Int, title: String,
            emptyWording: String, emptyWordingSearch: String, excludedRoomIds: List<Long>, scene: Int
        ): Intent = BaseContentActivity.obtainFragmentIntent(context, GroupManagementMySendableConvListSelectFragment::class.java.name) {
            it.putExtra(KEY_TIP, topTip)
            it.putExtra(KEY_TITLE, title)
            it.putExtra(KEY_EMPTY, emptyWording)
            it.putExtra(KEY_EXCLUDED, excludedRoomIds.toLongArray())
        }
    }
}
