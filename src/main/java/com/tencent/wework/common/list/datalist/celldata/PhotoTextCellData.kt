/*
 * Models a list row that pairs a picture with up to three stacked middle texts and two right-hand
 * texts, plus flags that choose which parts are centred vertically, and builds nine sample rows.
 * Every instance gets a 16 dp divider in init; the constructor that takes isShowBottomLine runs
 * after init and can then drop it. demos() resets a shared counter and fills the array in index
 * order. It wires the last row's right text so that each click raises that counter and rebuilds
 * the first middle text with that many coloured tag spans through addTag.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.view.View
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.list.datalist.data.withPadding
import com.tencent.wework.common.list.datalist.data.withPaddingF
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.utils.getDrawable2
import kotlin.random.Random
import unnamed.ButtonOptions
import unnamed.ColorRes4
import unnamed.DrawableIds
import unnamed.ListItemData
import unnamed.RecyclerDivider
import unnamed.SpanTextUtil
import unnamed.TagSpanFactory
import unnamed.TextDataUtil
import unnamed.ToastUtil

/**
 * The two "CenterVertical" defaults are worked out from the other arguments. For example, row "1"
 * has no midText2, so isMid1CenterVertical is true; row "2" has one, so it is false. Likewise,
 * isRightText1CenterVertical is true only while rightText2 is null, unless the caller sets it, as
 * row "4" does.
 */
open class PhotoTextCellData(
    dataId: String,
    open val photo: ListItemData? = null,
    open val midText1: ButtonOptions? = null,
    open val midText2: ButtonOptions? = null,
    open val midText3: ButtonOptions? = null,
    open val rightText1: ButtonOptions? = null,
    open val rightText2: ButtonOptions? = null,
    open val isPhotoCenterVertical: Boolean = false,
    open val isMid1CenterVertical: Boolean = midText2 == null,
    open val isRightText1CenterVertical: Boolean = rightText2 == null,
    open val isRightText1And2CenterVertical: Boolean = false
) : BaseCellData(dataId) {
    /** A picture and one text; without [isShowBottomLine] the row draws no divider. */
    constructor(dataId: String, photo: unnamed.PhotoData, midText: ButtonOptions?, isShowBottomLine: Boolean) :
        this(dataId, photo.toListItemData(), midText) {
        // This body runs after the primary constructor and init, so clearing here removes the 16
        // dp divider that init just set; with isShowBottomLine true, that divider stays.
        if (!isShowBottomLine) cellStyle.setDivider(null)
    }

    /** A picture with one text at its right. */
    constructor(dataId: String, leftImageData: ListItemData?, rightTextData: ButtonOptions?) :
        this(dataId, photo = leftImageData, midText1 = rightTextData)

    /**
     * init runs for every constructor path, so each row starts with this divider and only code
     * that runs afterwards can replace or clear it.
     */
    init {
        cellStyle.setDivider(RecyclerDivider.create(dpToPx(16)))
    }

    /**
     * The companion holds the sample builder, the tag helper and the click handlers, shared by all
     * instances.
     */
    companion object {
        /**
         * This is shared, mutable state: demos() sets it to 1 and each AddTag click raises it by
         * one before it is used as the tag count. Calling demos() again also resets the count seen
         * by rows built earlier.
         */
        var demoCounter: Int = 1

        /**
         * Builds tagCount tag spans labelled TAG0, TAG1, … with random opaque colours and fixed
         * padding, then sets textData's span text to oriContent followed by one space per tag. For
         * example, tagCount 3 gives TAG0..TAG2, while 0 leaves just oriContent.
         */
        private fun addTag(textData: ButtonOptions, oriContent: String, tagCount: Int) {
            val tagSpans = ArrayList<ReplacementSpan>()
            // A tagCount of zero or less makes an empty range, so no tags are built.
            // Random.nextInt(255) returns 0..254, so no colour channel reaches 255.
            tagSpans.addAll((0 until tagCount).map { index ->
                TagSpanFactory.create(
                    "TAG$index",
                    9f,
                    Color.argb(
                        255,
                        Random.nextInt(255),
                        Random.nextInt(255),
                        Random.nextInt(255)
                    ),
                    Rect().withPaddingF(4f, 1.5f, 4f, 1.5f),
                    Rect().withPadding(4, 0, 0, 0),
                    Color.argb(
                        255,
                        Random.nextInt(255),
                        Random.nextInt(255),
                        Random.nextInt(255)
                    ),
                    WwUtil.dp2px(4f)
                )
            })
            // Each tag span is appended after the original content
            SpanTextUtil.setSpanText(textData) {
                // The string is rebuilt from oriContent rather than from textData's current text,
                // so tags from an earlier call are not carried into it.
                SpannableStringBuilder(oriContent).apply {
                    tagSpans.forEach { span ->
                        val start = length
                        // Each tag occupies exactly one appended space. For example, with
                        // "MidText1" (8 chars) and 3 tags, the spans cover 8..9, 9..10 and 10..11.
                        append(" ")
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a tag out
                        // of that tag's span.
                        setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }

        /**
         * Returns nine rows; every slot is assigned below, so no entry stays null despite the
         * nullable element type. The counter is reset first, so the AddTag button always starts
         * from 1.
         */
        fun demos(): Array<BaseCellData?> {
            demoCounter = 1
            // Indices 0..8 are filled in order and each dataId is its index plus one.
            return arrayOfNulls<BaseCellData?>(9).apply {
                val bigPhotoId = DrawableIds.demoPhoto
                // These sizes are shared by every row except row "1", which uses 20 for its only
                // text.
                val bigText = 16
                val smlText = 12
                val smlColor = ColorRes4.smallText

                // In row "1", both the photo and midText1 are clickable through the handlers at
                // the bottom; with no midText2, the text is centred by default.
                this[0] = PhotoTextCellData(
                    "1",
                    photo = ListItemData(
                        imgId = bigPhotoId,
                        onClick = ::onPhotoClick
                    ),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = 20,
                        onClick = ::onMidTextClick
                    ),
                )
                // Row "2" passes a drawable loaded at build time instead of an image id, and its
                // midText2 turns off centring of midText1.
                this[1] = PhotoTextCellData(
                    "2",
                    photo = ListItemData(drawable = getDrawable2(bigPhotoId)),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ),
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                )
                // Row "3" has rightText1 without rightText2, so rightText1 is centred by default.
                this[2] = PhotoTextCellData(
                    "3",
                    photo = ListItemData(
                        imgId = bigPhotoId
                    ),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ),
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText1 = ButtonOptions(
                        text = "RightText1",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                )
                // Row "4" matches row "3" except that rightText1 centring is forced off.
                this[3] = PhotoTextCellData(
                    dataId = "4",
                    photo = ListItemData(imgId = bigPhotoId),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ),
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText1 = ButtonOptions(
                        text = "RightText1",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    isRightText1CenterVertical = false,
                )
                // Row "5" sets only rightText2 and leaves rightText1 null.
                this[4] = PhotoTextCellData(
                    dataId = "5",
                    photo = ListItemData(imgId = bigPhotoId),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ),
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText2 = ButtonOptions(
                        text = "RightText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                )
                // With both right texts set, isRightText1CenterVertical defaults to false here.
                this[5] = PhotoTextCellData(
                    dataId = "6",
                    photo = ListItemData(imgId = bigPhotoId),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ),
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText1 = ButtonOptions(
                        text = "RightText1",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText2 = ButtonOptions(
                        text = "RightText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                )
                // Row "7" fills all five text slots.
                this[6] = PhotoTextCellData(
                    dataId = "7",
                    photo = ListItemData(imgId = bigPhotoId),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ),
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    midText3 = ButtonOptions(
                        text = "MidText3",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText1 = ButtonOptions(
                        text = "RightText1",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText2 = ButtonOptions(
                        text = "RightText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                )
                // Row "8" attaches three tags to midText1 at build time and centres the photo
                // vertically.
                this[7] = PhotoTextCellData(
                    dataId = "8",
                    photo = ListItemData(imgId = bigPhotoId),
                    midText1 = ButtonOptions(
                        text = "MidText1",
                        textSize = bigText
                    ).apply { addTag(this, "MidText1", 3) },
                    midText2 = ButtonOptions(
                        text = "MidText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    midText3 = ButtonOptions(
                        text = "MidText3",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText1 = ButtonOptions(
                        text = "RightText1",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText2 = ButtonOptions(
                        text = "RightText2",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    isPhotoCenterVertical = true,
                )
                // Row "9" uses long middle texts with one tag on midText1, and turns rightText1
                // into the AddTag button wired below.
                this[8] = PhotoTextCellData(
                    dataId = "9",
                    photo = ListItemData(imgId = bigPhotoId),
                    midText1 = ButtonOptions(
                        text = "MidText1\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f",
                        textSize = bigText
                    ).apply {
                        // The content passed here must match midText1's text, since addTag sets
                        // the span text from this string.
                        addTag(
                            this,
                            "MidText1\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f",
                            1
                        )
                    },
                    midText2 = ButtonOptions(
                        text = "MidText2\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    midText3 = ButtonOptions(
                        text = "MidText3",
                        textSize = smlText,
                        textColor = getColor2(smlColor),
                    ),
                    rightText1 = ButtonOptions(
                        text = "AddTag",
                        textSize = smlText,
                        textColor = getColor2(ColorRes4.tagText),
                        padding = Rect().withPadding(8, 4, 8, 4),
                    ).apply {
                        // setPureTextBgColor is given the tag background drawable, not a colour
                        // value.
                        setPureTextBgColor(getDrawable2(DrawableIds.tagBackground))
                    },
                    isPhotoCenterVertical = true,
                ).apply {
                    // The handler is attached inside apply because it needs this row's own
                    // midText1. The first click after demos() moves the counter from 1 to 2 and
                    // rebuilds with 2 tags; the next click uses 3, and so on.
                    rightText1?.onClick = {
                        demoCounter++
                        midText1?.let { text ->
                            TextDataUtil.update(text) {
                                // Each rebuild starts again from the plain text and the current
                                // counter, and runs inside TextDataUtil.update.
                                addTag(
                                    text,
                                    "MidText1\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f\u957f",
                                    demoCounter
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Row "1" uses this as the photo's click callback; it logs a fixed message through
         * ToastUtil.logWarn.
         */
        private fun onPhotoClick(v: View) {
            ToastUtil.logWarn("点击头像")
        }

        /**
         * Row "1" uses this as midText1's click callback, logging a fixed message the same way.
         */
        private fun onMidTextClick(v: View) {
            ToastUtil.logWarn(" 点击文本")
        }
    }
}
