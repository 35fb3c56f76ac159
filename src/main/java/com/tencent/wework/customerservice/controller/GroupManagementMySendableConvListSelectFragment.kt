/*
 * Lets the member tick customer groups among their external group conversations and, when the
 * feature switch is on, type keywords, then returns both to the opener. start and startWithSource
 * both end in createIntent, which puts the tip, title, empty wording and excluded ids as extras;
 * start then adds the joined keywords. onCreateView reads those extras back under the same private
 * keys and builds one checkbox per remaining conversation into boxes. confirm reads boxes and
 * keywords to build the result.
 */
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
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import unnamed.ConversationManager
import unnamed.FeatureSwitch4

/**
 * Picks customer groups among the member's external group conversations (those already picked left out), and,
 * where the switch is on, words that group names hold; hands them back to the page that opened it.
 */
class GroupManagementMySendableConvListSelectFragment : Fragment() {
    /**
     * Pairs each conversation's itemId with its checkbox, in display order. confirm reads this
     * list, so it must be filled before confirm runs.
     */
    val boxes = ArrayList<Pair<Long, CheckBox>>()
    /**
     * Set in onCreateView and read by confirm, so confirm works only after the view is built.
     */
    lateinit var keywords: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        // Ids in the excluded extra are left out of the list, and a missing extra excludes
        // nothing. The set keeps each membership check constant time.
        val excluded = args.getLongArray(KEY_EXCLUDED)?.toSet() ?: emptySet()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(context).apply { text = args.getString(KEY_TITLE) })
        root.addView(TextView(context).apply { text = args.getString(KEY_TIP) })
        keywords = EditText(context).apply {
            // Hidden while the switch is off, but its text, prefilled from the keywords extra, is
            // still returned by confirm.
            visibility = if (FeatureSwitch4.isEnabled()) View.VISIBLE else View.GONE
            setText(args.getString(KEY_KEYWORDS))
        }
        root.addView(keywords)
        ConversationManager.get().getExternalGroupConversationList()
            .filter { it.itemId !in excluded }
            .forEach { item ->
                val box = CheckBox(context).apply { text = item.title }
                boxes.add(item.itemId to box)
                root.addView(box)
            }
        // The empty wording shows only when no conversation is left after the exclusion, for
        // example when every id is excluded.
        if (boxes.isEmpty()) root.addView(TextView(context).apply { text = args.getString(KEY_EMPTY) })
        root.addView(Button(context).apply {
            text = "OK"
            setOnClickListener { confirm() }
        })
        return root
    }

    fun confirm() {
        // Keeps the ids of the checked boxes in display order. With none ticked, the result
        // carries an empty array, not null.
        val picked = boxes.filter { it.second.isChecked }.map { it.first }.toLongArray()
        // Keywords are trimmed, so input of spaces alone comes back as an empty string.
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
        private const val KEY_KEYWORDS = "keywords"

        /** Opens the picker for a result; the words of the keyword list given fill its keyword box. */
        @JvmStatic
        fun start(
            activity: Activity, requestCode: Int, selected: List<Long>, multiPage: Boolean, topTip: String, maxCount: Int,
            title: String, emptyWording: String, emptyWordingSearch: String, excludedRoomIds: List<Long>, scene: Int,
            keywordList: WwCrmRoom.CRMRoomFilterKeywordList?
        ) {
            val intent = createIntent(activity, selected, multiPage, topTip, maxCount, title, emptyWording, emptyWordingSearch, excludedRoomIds, scene)
            // Each keyword's bytes are decoded with the default charset and joined by spaces, so
            // [ab, cd] gives "ab cd". A null list leaves the extra null and the keyword box empty.
            val words = keywordList?.keywordList?.joinToString(" ") { String(it) }
            // The result comes back to activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent.putExtra(KEY_KEYWORDS, words), requestCode)
        }

        /** As [start], from the page named by source and sourceName. */
        @JvmStatic
        fun startWithSource(
            activity: Activity, requestCode: Int, selected: List<Long>, multiPage: Boolean, topTip: String, maxCount: Int,
            title: String, emptyWording: String, emptyWordingSearch: String, excludedRoomIds: List<Long>, scene: Int,
            keywordList: WwCrmRoom.CRMRoomFilterKeywordList?, source: Int, sourceName: String, from: String?, showKeywords: Boolean?
        ) = start(activity, requestCode, selected, multiPage, topTip, maxCount, title, emptyWording, emptyWordingSearch, excludedRoomIds, scene, keywordList)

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
