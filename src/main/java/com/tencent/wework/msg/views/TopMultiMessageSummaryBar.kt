/*
 * A top bar that shows several folded message summaries one at a time in a ViewFlipper, with a
 * column of indicator segments marking which page is visible. setBanners stores the list, and
 * initBarView inflates one row per item and fills it through the setMulti* methods, which write
 * into whichever row's views the fields were last pointed at. A vertical fling posts message 2 or
 * 3 to a main-looper handler, which calls flipTo; flipTo copies the flipper's displayed child into
 * currentDisplay and recolours the indicators. Taps on the whole bar and on the current row go to
 * OnViewClickListener, with a flag that is true when more than one item is held.
 */
package com.tencent.wework.msg.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.AlphaImageView
import com.tencent.wework.common.views.BaseRelativeLayout
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.msg.model.MessageItem

import unnamed.AnimRes
import unnamed.ColorRes
import unnamed.DrawableRes
import unnamed.IdRes
import unnamed.LayoutRes
import unnamed.Logger
import unnamed.MessageListItemUtils
import unnamed.StringUtil
import unnamed.TextChangeDispatcher
import unnamed.ViewUtil
import kotlin.math.abs

class TopMultiMessageSummaryBar : BaseRelativeLayout {
    // 单个消息回调
    var onViewClickListener: OnViewClickListener? = null
    /**
     * Public to read but set only inside; after initBarView it refers to the file icon of the last
     * inflated row, not the visible one.
     */
    var fileIconView: PhotoImageView? = null
        private set
    private var authorView: TextView? = null
    private var contentIconView: PhotoImageView? = null
    private var contentTextView: MessageItemTextView? = null
    private var overlapIconView: ImageView? = null

    /**
     * Index of the flipper child on screen. initPageClick resets it to 0 and flipTo updates it,
     * and it picks both the clicked item and the highlighted indicator.
     */
    private var currentDisplay: Int = 0

    /**
     * Assigning this directly rebuilds no views; only setBanners calls initBarView.
     */
    var itemDataList: List<MultiMessageBarItemData>? = null
    private val defaultMaxCount: Int = 50

    /**
     * Handler.Callback returning false lets the Handler's own handleMessage run after
     * handleMessage below.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg -> handleMessage(msg) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Both callers pass isExpand as itemDataList.size > 1, so a single item reports false.
     */
    interface OnViewClickListener {
        fun onViewClicked(v: View, isExpand: Boolean)

        fun onItemClicked(item: MultiMessageBarItemData, isExpand: Boolean);
    }

    companion object {
        private const val TAG: String = "TopMultiMessageSummaryBar"
    }

    override fun inflateContent(inflater: LayoutInflater): View {
        // Passing this as the root attaches the summary layout directly into the bar.
        return inflate(context, LayoutRes.multi_message_bar_summary_layout, this)
    }

    // 多条消息在折叠的时候，顶部条
    data class MultiMessageBarItemData constructor(
        var title: String,
        var content: CharSequence,
        var type: Int = 0,
        var icon: String? = null,
        var iconTintColor: Int? = null,
        var contentIcon: Int? = null,
        var contentIconTintColor: Int? = null,
        var item: MessageItem<*>? = null
    ) {
        // what a bar row (TopMultiMessageBarItemView) reads
        fun getAuthor(): CharSequence? = title

        fun getContentText(): CharSequence? = content

        fun getFileIconUrl(): String? = icon

        /**
         * The property contentIcon already compiles to a JVM getter named getContentIcon, so this
         * function needs another JVM name to avoid a signature clash.
         */
        @JvmName("contentIconOfRow")
        fun getContentIcon(): Int? = contentIcon

        fun getContentIconTint(): Int? = contentIconTintColor

        val messageItem: MessageItem<*>?
            get() = item
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initPageClick() {
        // The flipper has just been refilled and starts on its first child, so the index restarts
        // at 0.
        currentDisplay = 0

        val barItem = findViewById<RelativeLayout>(IdRes.bar_content_layout)

        barItem.setOnClickListener {
            handleItemClick(it)
        }

        // A vertical fling on the content moves to the next (up) or previous (down) page.
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Flings that are more horizontal than vertical are not consumed, e.g. vx=800,
                // vy=-300 returns false.
                if (abs(velocityY) <= abs(velocityX)) {
                    return false
                }
                // Negative velocityY is an upward fling and posts 2 (next page); a downward fling
                // posts 3 (previous page).
                handler.sendEmptyMessage(if (velocityY < 0) 2 else 3)
                return true
            }
        })
        // Returning the detector's result leaves unconsumed events to the layout's own touch
        // handling, so the click listener above still sees taps.
        barItem.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    private fun handleBarClick(view: View) {
        // Nothing is reported while no list has been set.
        if (itemDataList != null) {
            val size = (itemDataList ?: return).size
            val listener = onViewClickListener
            listener?.onViewClicked(view, size > 1)
        }
    }

    private fun handleItemClick(view: View) {
        // The bound check keeps currentDisplay from indexing past a list that has since been
        // replaced by a shorter one.
        if (itemDataList != null && currentDisplay < (itemDataList ?: return).size) {
            val size = (itemDataList ?: return).size
            val item = (itemDataList ?: return)[currentDisplay]
            val listener = onViewClickListener
            listener?.onItemClicked(item, size > 1)
        }
    }

    /**
     * Only codes 2 and 3 are acted on; any other code falls through and is ignored.
     */
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> {
                // 滚动到下一页
                flipTo(true)
            }

            3 -> {
                // 滚动到上一页
                flipTo(false)
            }
        }


        return false
    }

    // 刷新滚动条样式
    private fun refreshScrollBar() {
        Logger.logDebug(TAG, "refreshScrollBar() currentDisplay = $currentDisplay")
        if (itemDataList != null && (itemDataList ?: return).isEmpty()) {
            return
        }
        val max = itemDataList!!.size
        for (i in 0 until max) {
            val linearLayout = findViewById<LinearLayout>(IdRes.scroll_bar_container) ?: continue
            // A missing child is skipped, so a container with fewer segments than items does not
            // fail.
            val viewItem = linearLayout.getChildAt(i) ?: continue
            val shape = GradientDrawable()
            if (currentDisplay == i) {
                shape.setColor(WwUtil.getColorFallback(ColorRes.indicator_selected))
            } else {
                shape.setColor(WwUtil.getColorFallback(ColorRes.indicator_normal))
            }

            // Radius is in pixels, not dp.
            shape.cornerRadius = 3f
            viewItem.background = shape
        }
    }

    private fun flipTo(next: Boolean) {
        // With fewer than two items there is nothing to flip to, so flings do nothing.
        if (itemDataList != null && (itemDataList ?: return).size >= 2) {
            if (next) {
                // Animations are set before showNext so the slide direction matches the fling;
                // ViewFlipper wraps around, so next from index 2 of 3 shows index 0.
                findViewById<ViewFlipper>(IdRes.message_flipper)!!.setInAnimation(context, AnimRes.next_in)
                findViewById<ViewFlipper>(IdRes.message_flipper)!!.setOutAnimation(context, AnimRes.next_out)
                findViewById<ViewFlipper>(IdRes.message_flipper)!!.showNext()
            } else {
                findViewById<ViewFlipper>(IdRes.message_flipper)!!.setInAnimation(context, AnimRes.previous_in)
                findViewById<ViewFlipper>(IdRes.message_flipper)!!.setOutAnimation(context, AnimRes.previous_out)
                findViewById<ViewFlipper>(IdRes.message_flipper)?.showPrevious()
            }

            // Reading the index back from the flipper keeps it correct across wrap-around without
            // computing it here.
            currentDisplay = findViewById<ViewFlipper>(IdRes.message_flipper)!!.displayedChild
            refreshScrollBar()
            Logger.devLog(TAG, "next = $next,currentDisplay=$currentDisplay")
        }
    }

// 设置折叠的条目内容

    /**
     * Sets the content of the given child view.
     * @param child : View -> child view
     * @param itemData : MultiMessageBarItemData -> item(top bar) to set
     * @return View
     */
    private fun bindChildView(child: View, itemData: MultiMessageBarItemData?): View {
        // The setters below write into the view fields, not into child; this only fills child
        // because initBarView points the fields at child's views just before calling.
        Logger.logDebug(TAG, "setContentForChildView(),author=" + itemData?.title + " content=" + itemData?.content?.toString())

        if (itemData != null) {
            setMultiTopMessageAuthor(itemData.title)
            setMultiContentTextMsg(itemData.content)
            if (itemData.icon != null) {
                // resId 0 means only the URL decides whether the file icon is shown.
                setMultiTopMessageFileIcon(itemData.icon, 0)
            }

            if (itemData.contentIcon != null) {
                setMultiTopMessageContentIcon(
                    (itemData.contentIcon ?: return child),
                    itemData.contentIconTintColor)
            }

            if (itemData.item != null) { // 如果有消息内容

                val item = itemData.item ?: return child
                MessageListItemUtils.bindFileIcon(item, context, fileIconView, contentIconView, overlapIconView)

                val item2 = itemData.item ?: return child
                // Runs after the file icon is bound because setOverlapIcon checks whether
                // fileIconView is visible.
                setOverlapIcon(item2.isVideoMessage)

            }
        }


        return child
    }

    // 初始化消息条
    fun setBanners(listMessage: List<MultiMessageBarItemData>) {
        Logger.logDebug(TAG, "setBanners() listMessage size=" + listMessage.size)
        // An empty list is ignored, leaving the previous list and views on screen.
        if (listMessage.isEmpty()) {
            return
        }

        itemDataList = listMessage
        initBarView()
    }

    // The setMultiContentTextMsg set content text,that will be shown in top bar.
    fun setMultiContentTextMsg(text: CharSequence): Unit {
        val content = contentTextView
        if (content != null) {
            content.setNeedForceEventToParent(true)
            // The shown text is the converted form, but visibility is decided from the text as
            // passed in.
            content.text = TextChangeDispatcher.convertText(text)
            if (StringUtil.isEmptyText(text)) {
                content.visibility = View.GONE
            } else {
                content.visibility = View.VISIBLE
            }
        }
    }

    // The setMultiTopMessageAuthor set author to bar in top bar.
    fun setMultiTopMessageAuthor(text: CharSequence?): Unit {
        val author = authorView
        if (author != null) {
            author.text = text
            if (StringUtil.isEmptyText(text)) {
                author.visibility = View.GONE
            } else {
                author.visibility = View.VISIBLE
            }
        }
    }

    // The setMultiTopMessageContentIcon set icon,that will be shown in top bar.
    fun setMultiTopMessageContentIcon(resId: Int, tintColor: Int?): Unit {
        val contentIcon = contentIconView
        if (contentIcon != null) {
            // A non-positive resource id hides the icon; a null tint clears any tint so the
            // drawable keeps its own colours.
            if (resId > 0) {
                ViewUtil.setVisible(contentIcon)
                if (tintColor == null) {
                    contentIcon.imageTintList = null
                } else {
                    contentIcon.imageTintList = ColorStateList.valueOf(tintColor)
                }

                contentIcon.setImageResource(resId)
            } else {
                contentIcon.visibility = View.GONE
            }
        }
    }

    // The setMultiTopMessageFileIcon set icon,that will be shown in top bar.
    fun setMultiTopMessageFileIcon(url: String?, resId: Int) {
        val fileIcon = fileIconView
        if (fileIcon != null) {
            // Hidden only when there is neither a URL nor a positive resource id; otherwise both
            // are handed to setContact.
            if (StringUtil.isEmptyString(url) && resId <= 0) {
                fileIcon.visibility = View.GONE
            } else {
                fileIcon.setContact(url, resId)
                fileIcon.visibility = View.VISIBLE
            }
        }
    }

    // 更新多条消息一些组件的显示
    fun setOverlapIcon(isVideoMessage: Boolean) {
        // The overlay appears only for video messages whose file icon is currently visible.
        if (isVideoMessage && ViewUtil.isVisible(fileIconView)) {
            val overlapIcon = overlapIconView
            if (overlapIcon != null) {
                overlapIcon.visibility = View.VISIBLE
            }
        } else {
            val overlapIcon = overlapIconView
            if (overlapIcon != null) {
                overlapIcon.visibility = View.GONE
            }
        }

    }

    // Builds the bar views from itemDataList.
    private fun initBarView() {
        Logger.logDebug(TAG, "initBarView itemDataList size=" + itemDataList?.size)

        if (itemDataList != null) {
            val item = findViewById<RelativeLayout>(IdRes.bar_layout)
            // A tap anywhere on the bar layout reports through handleBarClick; the content layout
            // has its own item listener.
            item.setOnClickListener {
                handleBarClick(it)
            }

            // Clearing first stops a repeated setBanners from appending a second set of rows.
            findViewById<ViewFlipper>(IdRes.message_flipper)!!.removeAllViews()
            for (elem in itemDataList ?: return) {
                val data = elem

                // Inflating with a null parent drops the layout's root params, so match-width,
                // wrap-height params are set by hand.
                val view = LayoutInflater.from(context).inflate(LayoutRes.multi_message_bar_item_layout, null)
                val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER
                view.setLayoutParams(params)
                // This sets the bar's own gravity, not the row's, and is repeated on every pass.
                gravity = Gravity.CENTER

                // The fields are pointed at this row's views so bindChildView fills this row.
                fileIconView = view.findViewById(IdRes.file_icon)
                authorView = view.findViewById(IdRes.author_text)
                contentIconView = view.findViewById(IdRes.content_icon)
                contentTextView = view.findViewById(IdRes.content_text)
                overlapIconView = view.findViewById(IdRes.overlap_icon)
                findViewById<ViewFlipper>(IdRes.message_flipper)!!.addView(bindChildView(view, data))
            }

            // The expand icon shows the single-item drawable for one item and the multiple-item
            // drawable otherwise.
            if (itemDataList != null && (itemDataList ?: return).size == 1) {
                val screenIcon = WwUtil.getDrawableSafe(DrawableRes.bar_icon_single)
                findViewById<AlphaImageView>(IdRes.expand_icon)!!.setImageDrawable(screenIcon)
            } else {
                val unScreenIcon = WwUtil.getDrawableSafe(DrawableRes.bar_icon_multiple)
                findViewById<AlphaImageView>(IdRes.expand_icon)!!.setImageDrawable(unScreenIcon)
            }

            // initPageClick resets currentDisplay to 0 before the indicators are built, so the
            // first segment starts selected.
            initPageClick()
            rebuildScrollBar()
        }
    }

    // Removes all indicator views and rebuilds the scroll bar.
    private fun rebuildScrollBar() {
        if (itemDataList != null && (itemDataList ?: return).isEmpty()) {
            return
        }

        findViewById<LinearLayout>(IdRes.scroll_bar_container)!!.removeAllViews()

        val max = itemDataList!!.size
        for (i in 0 until max) {
            val viewItem = View(context)
            val viewItemParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0, 1F)

            if (i != 0) {
                viewItemParams.setMargins(0, WwUtil.dpToPxInt(3.0f), 0, 0)
            }

            viewItem.setLayoutParams(viewItemParams)

            val shape = GradientDrawable()
            if (currentDisplay == i) {
                shape.setColor(WwUtil.getColorFallback(ColorRes.indicator_selected))
            } else {
                shape.setColor(WwUtil.getColorFallback(ColorRes.indicator_normal))
            }

            shape.cornerRadius = 3f
            viewItem.background = shape

            findViewById<LinearLayout>(IdRes.scroll_bar_container)!!.addView(viewItem)
        }
    }
}
