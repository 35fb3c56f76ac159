/*
 * Shows emoji reactions for a comment as a horizontal row of cells inside a popup.
 * createPopupWindow or showInWeb builds the view, and setData parses the payload into users,
 * emotions and the selected key, then rebuilds the cells. A click on a cell toggles a single
 * selection, adjusts the counts, updates the current user's entry in emotionUsers, notifies the
 * listener and plays a short wobble. When the wobble ends, the popup closes unless keepOpen is
 * set. While the animation runs, the animating flag blocks further clicks.
 */
package com.tencent.wework.doccommon.comment.emoji

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.ActionListAdapter
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.dialog.WwBasePopWindow
import com.tencent.wework.doccommon.comment.CommentReportAction
import com.tencent.wework.doccommon.comment.model.CommentType
import com.tencent.wework.doccommon.comment.model.EmotionUser
import unnamed.AccountManager3
import unnamed.CommentStatReporter
import unnamed.EmotionActionListener
import unnamed.EmotionCell
import unnamed.EmotionItemData
import unnamed.EmotionPayload
import unnamed.Layouts
import unnamed.R
import unnamed.WwLog

class TcntDocEmotionActionView @JvmOverloads constructor(
    context: Context,
    private val listener: EmotionActionListener,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), EmotionCell.Listener {

    init {
        // Property initializers and init blocks run in declaration order, so this inflate must
        // stay above actionList; otherwise findViewById finds nothing and the !! throws.
        LayoutInflater.from(context).inflate(Layouts.emotionActionView, this)
    }

    var popupWindow: PopupWindow? = null
    /**
     * True only while actionAnim is running; onCellClick ignores clicks during that time.
     */
    private var animating = false
    /**
     * Read once when the animation ends: if true, the popup stays open and the flag is reset,
     * otherwise the popup is dismissed.
     */
    private var keepOpen = false
    /**
     * Rebuilt by setData; onCellClick walks it to recompute every cell's selected state.
     */
    private val items = arrayListOf<EmotionCell>()

    private val actionList = findViewById<RecyclerView>(R.id.emotion_action_list)!!
    private val adapter = ActionListAdapter()
    private val layoutManager = LinearLayoutManager(context)

    /**
     * Created on first use and then reused by every click, so one listener instance drives
     * animating and the dismissal.
     */
    private val actionAnim: Animation by lazy {
        getActionAnimation()
    }

    private var commentType = CommentType.Word
    private var emotionUsers = ArrayList<EmotionUser>()
    private var emotionData = ArrayList<EmotionItemData>()
    private var selectedKey = ""

    init {
        layoutManager.orientation = RecyclerView.HORIZONTAL
        actionList.adapter = adapter
        actionList.layoutManager = layoutManager
        actionList.addItemDecoration(EmotionItemDecoration())
    }

    private fun getActionAnimation(): Animation {
        // Rotates about the view's center; CycleInterpolator(1f) swings the angle 0 → 15° → 0 →
        // -15° → 0 over 300 ms, giving a single wobble.
        val animation = RotateAnimation(0f, 15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = CycleInterpolator(1f)
        animation.repeatCount = 0
        animation.duration = 300
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animation) {
                animating = false
                if (keepOpen) {
                    keepOpen = false
                } else {
                    popupWindow?.dismiss()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        return animation
    }

    override fun onCellClick(view: View, data: EmotionItemData) {
        if (animating) {
            return
        }

        // Clicking the selected cell clears the key; clicking another cell moves the selection.
        // Example: with "a" selected, a click on "b" makes "a" drop to unselected (count-1) and
        // "b" become selected (count+1).
        selectedKey = if (data.selected) "" else data.key
        items.forEach { item ->
            val selectOrigin = item.data.selected
            item.data.selected = item.data.key == selectedKey
            // Only cells whose state changed get a count adjustment and a redraw, which is at most
            // two per click.
            if (item.data.selected != selectOrigin) {
                if (item.data.selected) {
                    item.data.count++
                } else {
                    item.data.count--
                }
                // If data is the clicked cell's own item.data, this loop has already flipped it,
                // so the later checks of data.selected see the new state.
                item.updateData(item.data)
            }
        }

        val vid = AccountManager3.get().currentVid
        // Removes any earlier reaction by the current user first, so each vid appears at most once
        // and a fresh selection goes to the front.
        emotionUsers.removeAll { it.vid == vid }
        if (data.selected) {
            val userName = AccountManager3.get().loginUserName
            val corpBig = AccountManager3.get().corpId
            val gid = AccountManager3.get().loginUserHeadUrl ?: ""
            emotionUsers.add(0, EmotionUser(vid, userName, "", corpBig, gid, data.key))
        }

        listener.onEmotionSelected(view, data)
        // The animation's end handler closes the popup, so every accepted click dismisses it
        // unless keepOpen is set.
        view.startAnimation(actionAnim)

        if (data.selected) {
            CommentStatReporter.report(CommentReportAction.BubbleEmotionPublish, commentType, data.key)
        } else {
            CommentStatReporter.report(CommentReportAction.BubbleEmotionCancel, commentType, data.key)
        }
    }

    override fun onCountClick(view: View, data: EmotionItemData) {
        // Passes the locally updated list, so the user list reflects toggles made in this popup.
        TcntDocEmotionUserListActivity.start(view.context, emotionUsers)
    }

    fun setData(data: String, commentType: CommentType) {
        EmotionPayload.Parsed.parse(data).let {
            emotionUsers = it.users
            emotionData = it.emotions
            selectedKey = it.selectedKey
        }

        // True when no emotion has a positive count, including an empty list; each cell then
        // receives false for its second argument.
        val showShortText = emotionData.all { it.count <= 0 }

        items.clear()
        this.commentType = commentType
        emotionData.forEach { data ->
            data.selected = (data.key == selectedKey)
            items.add(EmotionCell(data, !showShortText, this))
        }
        adapter.setItems(items)

        if (selectedKey == "") {
        } else {
        }
    }

    companion object {
        private val ITEM_WIDTH = WwUtil.dpToPxInt(42f)
        private val BUTTON_WIDTH = WwUtil.dpToPxInt(78f)
        /**
         * Computed once, when the companion is first used. Example at 2 px per dp on a 1080 px
         * screen: (1080 − 84·7 − 156) / 7 / 2 = 336 / 7 / 2 = 24 px, using integer division.
         */
        val itemSpacing = (WwUtil.getScreenWidth() - ITEM_WIDTH * 7 - BUTTON_WIDTH) / 7 / 2

        fun createPopupWindow(context: Context, data: String, commentType: CommentType, listener: EmotionActionListener): PopupWindow {
            val view = TcntDocEmotionActionView(context, listener)
            view.setData(data, commentType)

            return WwBasePopWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                // Back-reference needed by the animation's end handler to dismiss this window.
                view.popupWindow = it
                it.isFocusable = true
                // Transparent background, set together with outside-touchable.
                it.setBackgroundDrawable(ColorDrawable(0))
                it.isTouchable = true
                it.isOutsideTouchable = true
                it.animationStyle = android.R.style.Animation_Dialog
            }
        }

        fun showInWeb(anchorView: View, dpY: Int, data: String, commentType: CommentType, listener: EmotionActionListener) {
            val window = createPopupWindow(anchorView.context, data, commentType, listener)
            // dpY is converted to px and used as the offset from the bottom edge; exceptions from
            // showAtLocation are caught and ignored, and the log line runs either way.
            val locationY = WwUtil.dpToPxInt(dpY.toFloat())
            try {
                window.showAtLocation(anchorView, Gravity.BOTTOM, 0, locationY)
            } catch (e: Exception) {
            }
            WwLog.logDebug("TcntDocEmotionActionView", "showInWeb: locationY: $locationY, data: $data")
        }
    }
}
