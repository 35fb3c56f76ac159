/*
 * Shows up to six member avatars plus a trailing add-member tile as a grid of square
 * PhotoImageView children. updateMembers adds or removes children until there is one per member
 * plus one, binds each avatar, and turns the last child into the add button that fires
 * onAddClickCallback. onMeasure derives the square cell size from the available width and stores
 * it in cellSize, which onLayout then uses to place each child, so measuring must happen before
 * layout.
 */
package com.tencent.wework.multitalk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.weworklocal.foundation.model.User
import unnamed.ColorRes
import unnamed.DrawableRes2

/**
 * 音视频通话邀请成员的View
 */
class VoipInviteMemberGridView : FrameLayout {

    /**
     * Seven columns hold six members plus the add tile, so the usual grid is a single row; any
     * further child wraps to the next row through i / columns.
     */
    private val columns = 7

    private val maxMembers = 6

    /**
     * Pixel gap used both between columns and between rows.
     */
    private val spacing = 12.dpToPx()

    /**
     * Written by onMeasure and read by onLayout; it stays zero until the first measure pass.
     */
    private var cellSize = 0

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var viewCache = mutableMapOf<Int, View>()

    private var members = mutableListOf<User>()

    var onAddClickCallback: (() -> Unit)? = null

    fun updateMembers(users: List<User>) {
        members.clear()

        // Longer lists are cut to their first maxMembers users; the items are then copied into
        // members by addAll, so later changes to users do not touch this view.
        val tempList = if (users.size > maxMembers) {
            users.subList(0, maxMembers)
        } else {
            users
        }
        members.addAll(tempList)

        // +1 是“添加成员”View
        val targetCount = members.size + 1
        // Existing children are reused and only the difference is created or dropped. Example:
        // with 3 members the target is 4, so 6 existing children lose 2.
        if (childCount < targetCount) {
            for (i in 0 until (targetCount - childCount)) {
                val inflatedView = PhotoImageView(context)
                addView(inflatedView)
            }
        } else if (childCount > targetCount) {
            for (i in 0 until (childCount - targetCount)) {
                // Removal is always from index 0; the children that remain are all rebound below,
                // so which ones go does not matter.
                removeViewAt(0)
            }
        }

        // Member tiles take indices 0 to members.size - 1, which leaves the last index for the add
        // tile.
        if (childCount > 1) {
            // 最后一个是“添加成员”
            members.forEachIndexed { index, it ->
                (getChildAt(index) as PhotoImageView).setContact(it.getRTXAvatarUrl())
                (getChildAt(index) as PhotoImageView).setOnClickListener {
                    onItemClick(it)
                }
            }
        }

        // 设置最后一个“添加成员”图标
        (getChildAt(childCount - 1) as PhotoImageView).run {
            // The add icon is tinted with the add-member tint colour before it is shown.
            val drawable = ImageUtils.tintDrawable(
                WwUtil.getDrawableSafe(DrawableRes2.addMemberIcon),
                WwUtil.getColorFallback(ColorRes.addMemberIconTint)
            )
            setImageDrawable(drawable)

            // The click is forwarded to onAddClickCallback; when no callback is set, nothing
            // happens.
            setOnClickListener {
                onAddButtonClick(this@VoipInviteMemberGridView, it)
            }
        }
    }

    private fun onItemClick(view: View) {

    }

    private fun onAddButtonClick(view: VoipInviteMemberGridView, v: View) {
        view.onAddClickCallback?.invoke()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Example: with cellSize 72 and spacing 36, child 3 sits at row 0, col 3, left = 3 * 108 =
        // 324, spanning 324 to 396.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val row = i / columns
            val col = i % columns

            val left = col * (cellSize + spacing)
            val top = row * (cellSize + spacing)
            val right = left + cellSize
            val bottom = top + cellSize

            child.layout(left, top, right, bottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Six gaps are shared among seven cells. Example: width 720 and spacing 36 give (720 -
        // 216) / 7 = 72.
        cellSize = (width - (columns - 1) * spacing) / columns

        val childSize = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY)

        for (i in 0 until childCount) {
            getChildAt(i).measure(childSize, childSize)
        }

        // 计算总高度
        val rows = (childCount - 1) / columns + 1
        // Rows are rounded up from the child count: 7 children give 1 row and a height of
        // cellSize, while 8 give 2 rows and a height of 2 * cellSize + spacing.
        val height = rows * cellSize + (rows - 1) * spacing

        setMeasuredDimension(width, height)
    }
}
