/*
 * Builds a bottom-sheet list for choosing a meeting ring range, with options for RingRange
 * ALL_MEMBER, USERS, HOSTNAME and DISABLE, followed by a thin separator and a close button. Each
 * option cell carries a RingRange data value. A tap passes that value to selectCallback, and the
 * window hides only if the callback returns true. The option matching selectIndex shows its check
 * icon. A row listing the ring users appears only when the USERS option is selected.
 */
package com.tencent.wework.enterprise.todo.controller

import android.app.Activity
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import com.tencent.wework.R
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.celldata.ViewCellData
import com.tencent.wework.common.list.datalist.data.ClickableText
import com.tencent.wework.common.list.datalist.data.setCellClickListener
import com.tencent.wework.common.list.datalist.data.setCellDecoration
import com.tencent.wework.common.list.datalist.data.setCellHeight
import com.tencent.wework.common.list.datalist.data.setCellMargins
import com.tencent.wework.common.list.datalist.window.LocalDataListBottomWindow
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.meeting.api.MeetingConfigDefine.RingRange
import unnamed.AccountManager3
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.DrawableParam
import unnamed.RecyclerDivider
import unnamed.RingUser
import unnamed.StringChecks
import unnamed.onBindTextView

/**
 * selectIndex is compared against RingRange data values, not against list positions.
 */
class MeetingRingRangeDataListBottomWindow(
    activity: Activity,
    private val selectIndex: Int,
    private val ringUserList: ArrayList<RingUser>,
    private val selectCallback: ((index: Int) -> Boolean)?
) : LocalDataListBottomWindow(activity) {

    private val padding = Rect(
        dpToPx(36),
        dpToPx(36),
        dpToPx(36),
        dpToPx(36),
    )

    init {
        setContentBgColor(getColor2(R.color.bottom_window_background))
    }

    /**
     * Always returns seven entries, because the ring-user row becomes a zero-height placeholder
     * when hidden. That row's index is EXTRA_RING_USER_RANGE.data, so tapping it reports that
     * value rather than USERS.
     */
    override fun initCellDataList(): MutableList<CellData> {
        val list = ArrayList<CellData>()
        list.addAll(
            listOf(
                createCellData(
                    WwUtil.getStringRes(R.string.meeting_config_remind_all),
                    RingRange.ALL_MEMBER.data
                ),
                createCellData(
                    WwUtil.getStringRes(R.string.meeting_config_remind_user),
                    RingRange.USERS.data
                ),
                createCellData(
                    buildRingUserNames(),
                    RingRange.EXTRA_RING_USER_RANGE.data,
                    cellVisible = selectIndex == RingRange.USERS.data,
                    leftResId = R.drawable.ring_user_icon,
                    rightResId = R.drawable.ring_user_arrow,
                    rightImgVisible = true,
                    omit = getOmitText(),
                    leftImgTintColor = R.color.ring_user_left_icon_tint,
                    rightImgTintColor = R.color.ring_user_right_icon_tint
                ),
                createCellData(
                    WwUtil.getStringRes(R.string.meeting_config_remind_hostman),
                    RingRange.HOSTNAME.data
                ),
                createCellData(
                    WwUtil.getStringRes(R.string.meeting_config_remind_disable),
                    RingRange.DISABLE.data,
                ),
                ViewCellData(
                    ClickableText(
                        width = -1,
                        height = dpToPx(4),
                        backgroundColor = getColor2(R.color.cell_separator_background)
                    )
                ),
                TextCellData(
                    ButtonOptions(
                        getString3(R.string.bottom_window_close),
                        textSize = 17,
                        textColor = getColor2(R.color.close_button_text),
                        gravity = 17,
                        width = -1,
                        height = dpToPx(60),
                        onClickCallback = { hide() }
                    )
                )
            )
        )
        return list
    }


    /**
     * Returns a suffix only for two or more users; for example, three users give "..." followed by
     * the count string formatted with 3. Otherwise it returns null, and the row shows the names
     * alone.
     */
    fun getOmitText(): String? {
        return if (ringUserList.size >= 2) "..." + WwUtil.formatStringRes(
            R.string.meeting_config_remind_user_count,
            ringUserList.size
        ) else null
    }

    /**
     * A hidden cell becomes an empty ViewCellData of height 0. A visible cell wraps an
     * image-text-image cell with margins, a divider, a click handler and an 80dp height. The cell
     * data stores text.toString(), which drops spans, but the onBindTextView callback sets the
     * TextView from the original CharSequence, so the coloured corp text is kept.
     */
    fun createCellData(
        text: CharSequence,
        index: Int,
        cellVisible: Boolean = true,
        leftResId: Int = 0,
        rightResId: Int = R.drawable.cell_check_icon,
        rightImgVisible: Boolean = false,
        omit: String? = null,
        leftImgTintColor: Int? = null,
        rightImgTintColor: Int? = null
    ): CellData = if (cellVisible) {
        // The left icon shows only for a positive resource id. The right icon shows when this
        // cell's index equals selectIndex or when rightImgVisible is set, which keeps the
        // ring-user arrow always visible. Tints are resolved through getColor2 only when a colour
        // id is given.
        setCellHeight<CellData>(
            setCellClickListener(setCellDecoration(
                setCellMargins(
                    item = ImgPhotoTextImgCellData(
                        text = text.toString(),
                        leftImgCellImgData = DrawableParam(
                            drawableResId = leftResId,
                            tintColor = leftImgTintColor?.run { getColor2(this) },
                            margins = Rect(0, 0, dpToPx(10), 0),
                            padding = Rect(0, 0, 0, 0),
                            visibility = if (leftResId > 0) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        ),
                        textImgCellTextData = ButtonOptions(
                            text = text,
                            textSize = 17,
                            margins = Rect(0, 0, 0, 0)
                        ).onBindTextView { textView ->
                            // show the omitted-count suffix after the names
                            textView.text = if (omit.isNullOrEmpty()) text else TextUtils.concat(text, omit)
                        },
                        rightImgCellImgData = DrawableParam(
                            drawableResId = rightResId,
                            tintColor = rightImgTintColor?.run { getColor2(this) },
                            padding = Rect(0, 0, 0, 0),
                            visibility = if (selectIndex == index || rightImgVisible) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        ),
                    ),
                    margins = Rect(
                        dpToPx(20), dpToPx(18),
                        dpToPx(20), dpToPx(18),
                    )
                ),
                decoration = RecyclerDivider.createWithMargins(20, 20)), onClickCallback = {
                if (selectCallback?.invoke(index) == true) {
                    // A null callback, or one that returns false, leaves the window open.
                    hide()
                }
            }
            ),
            height = dpToPx(80)
        )
    } else {
        // Keeps a slot in the list so the positions of later entries stay the same when the
        // ring-user row is hidden.
        ViewCellData(
            data = ClickableText(height = 0)
        )
    }

    /**
     * Joins display names with a separator and skips every user after index 8, so at most nine
     * names appear. For example, 12 users give nine names, and getOmitText adds the count of 12.
     * An empty list gives an empty string.
     */
    fun buildRingUserNames(): CharSequence {
        if (ringUserList.isEmpty()) return ""
        return ringUserList.foldIndexed(
            initial = SpannableStringBuilder()
        ) { index, builder, ringUser ->
            if (index > 8) return@foldIndexed builder
            if (index > 0) {
                builder.append("\u3001")
            }
            builder.append(ringUser.displayName)
            // For a user from another corp with a non-empty corpName, the fold's next accumulator
            // is the value returned by StringChecks.getColoredSpannableString. That call receives
            // the builder, the outer-name suffix joined with the corp name, and the suffix colour.
            // The fold's type requires this value to be a SpannableStringBuilder.
            if (ringUser.user.corpId != AccountManager3.currentUser().corpId) {
                if (ringUser.corpName.isNotEmpty()) {
                    StringChecks.getColoredSpannableString(builder, TextUtils.concat(
                        WwUtil.getStringRes(R.string.outer_name_suffix),
                        ringUser.corpName
                    ), WwUtil.getColorFallback(R.color.outer_name_suffix_color), 1f)
                } else builder
            } else builder
        }
    }
}
