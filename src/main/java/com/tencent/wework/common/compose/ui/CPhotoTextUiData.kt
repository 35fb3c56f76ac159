/*
 * Holds the state for a photo-and-text row: a 36dp rounded avatar, a left column of three texts
 * and an end-aligned right column of two texts. layoutPhotoTextUi reads these fields and the
 * enabled flag to lay them out, and it changes the row's alignment and the left block's modifier
 * in place. initCompose first sets every text to the theme's text colour, then runs the caller's
 * config, so config can override those colours.
 */
package com.tencent.wework.common.compose.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composable
import com.tencent.wework.common.compose.data.CTextData
import unnamed.Alignment
import unnamed.AppTheme
import unnamed.ColumnLayoutModifier
import unnamed.Dp
import unnamed.Modifier2
import unnamed.PhotoImageState
import unnamed.RowConfig
import unnamed.TextOverflowMode

class CPhotoTextUiData(
    private val config: @Composable (CPhotoTextUiData) -> Unit = {}
) : ComposeUiData() {

    @Composable
    override fun compose() {
        layoutPhotoTextUi(this)
    }

    @Composable
    override fun initCompose() {
        // 文字颜色跟随当前主题。
        leftText1.style = leftText1.style?.copy(color = AppTheme.colors.text)
        // Each line replaces the style with a copy; a null style stays null because of the safe
        // call.
        leftText2.style = leftText2.style?.copy(color = AppTheme.colors.text)
        leftText3.style = leftText3.style?.copy(color = AppTheme.colors.text)
        rightText1.style = rightText1.style?.copy(color = AppTheme.colors.text)
        rightText2.style = rightText2.style?.copy(color = AppTheme.colors.text)
        // Runs after the colour copies, so a colour set in config wins over the theme colour.
        config(this)
    }

    // Full width with wrapped height; layoutPhotoTextUi overwrites its verticalAlignment from
    // enabled on each composition.
    val column = RowConfig(
        modifier = Modifier2
            .fillMaxWidth()
            .wrapContentHeight(),
    )

    // Padding is 16dp left, top and bottom and 0dp right; clip comes after size, so the 36dp
    // square gets 6dp rounded corners.
    private val avatarData = PhotoImageState(
        modifier = Modifier2
            .padding(Dp(16f), Dp(16f), Dp(0f), Dp(16f))
            .size(Dp(36f), Dp(36f))
            .let { it.clip(RoundedCornerShape(Dp(6f))) },
    ).build()

    val avatar: PhotoImageState
        get() = observe(avatarData)

    // layoutPhotoTextUi adds weight(1F) to this block's first modifier so it takes the width left
    // over between the avatar and the right block.
    val leftBlock = ColumnLayoutModifier(
        modifier = Modifier2
            .padding(
                horizontal = Dp(10f),
                vertical = Dp(16f),
            ),
    )

    // Only this text is limited to one line with an ellipsis; the other texts set no line limit
    // here.
    private val leftText1Data = CTextData(
        name = "LeftText1",
        style = AppTheme.textStyles.primary,
        overflow = TextOverflowMode.ellipsis,
        maxLines = 1,
    ).build()

    val leftText1: CTextData
        get() = observe(leftText1Data)

    private val leftText2Data = CTextData(
        name = "LeftText2",
        style = AppTheme.textStyles.secondary,
    ).build()

    val leftText2: CTextData
        get() = observe(leftText2Data)

    private val leftText3Data = CTextData(
        name = "LeftText3",
        style = AppTheme.textStyles.secondary,
    ).build()

    val leftText3: CTextData
        get() = observe(leftText3Data)

    // No start padding; children are aligned to the block's end edge.
    val rightBlock = ColumnLayoutModifier(
        modifier = Modifier2
            .padding(Dp(0f), Dp(16f), Dp(16f), Dp(16f)),
        horizontalAlignment = Alignment.End,
    )

    private val rightText1Data = CTextData(
        name = "RightText1",
        style = AppTheme.textStyles.secondary,
    ).build()

    val rightText1: CTextData
        get() = observe(rightText1Data)

    private val rightText2Data = CTextData(
        name = "RightText2",
        style = AppTheme.textStyles.secondary,
    ).build()

    val rightText2: CTextData
        get() = observe(rightText2Data)

    // Read by layoutPhotoTextUi: true centres the row vertically, false restores the row's
    // remembered original alignment.
    var enabled: Boolean = false
}
