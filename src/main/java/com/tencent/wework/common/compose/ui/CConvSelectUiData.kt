/*
 * Describes one selectable conversation row: a full-width row holding a leading icon, a 48dp
 * avatar, a one-line title and a trailing icon. Each part is built once as a private value and
 * handed out through a getter that passes it to observe. compose() hands the whole object to
 * renderConvSelectUi, while initCompose() runs the caller's config lambda on it so callers can
 * adjust the parts there. The alias methods return the same objects as the properties, so changes
 * made through either reach the same state.
 */
package com.tencent.wework.common.compose.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import com.tencent.wework.common.compose.data.CTextData
import unnamed.Alignment
import unnamed.AppTheme
import unnamed.AvatarData
import unnamed.Dp
import unnamed.DrawableIds
import unnamed.IconData
import unnamed.Modifier2
import unnamed.RowConfig
import unnamed.TextOverflowMode

/**
 * 会话选择数据。
 */
class CConvSelectUiData(
    private val config: @Composable (CConvSelectUiData) -> Unit = {}
) : ComposeUiData() {
    @Composable
    override fun compose() {
        renderConvSelectUi(this)
    }

    @Composable
    override fun initCompose() {
        // The config lambda defaults to empty, so without one the row keeps the values set below.
        config(this)
    }

    // Despite its name this is a row: 16dp side and 12dp top and bottom padding, 12dp gaps between
    // children, children centred vertically.
    val column = RowConfig(
        modifier = Modifier2
            .fillMaxWidth()
            .padding(
                horizontal = Dp(16f),
                vertical = Dp(12f),
            ),
        horizontalArrangement = Arrangement.spacedBy(Dp(12f)),
        verticalAlignment = Alignment.CenterVertically,
    )

    // Built once per instance; the getter below returns this same object each time, passed through
    // observe.
    private val leadingIconData = IconData(
        iconResId = DrawableIds.selectLeadingIcon,
        modifier = Modifier2.width(Dp(20f)),
    ).build()

    val leadingIcon: IconData
        get() = observe(leadingIconData)

    private val avatarData = AvatarData(
        modifier = Modifier2.size(Dp(48f), Dp(48f)),
    ).build()

    val avatar: AvatarData
        get() = observe(avatarData)

    // The title is one line and is cut with an ellipsis when too long.
    private val titleTextData = CTextData(
        name = "Demo",
        style = AppTheme.textStyles.title,
        overflow = TextOverflowMode.ellipsis,
        maxLines = 1,
    ).build()

    val titleText: CTextData
        get() = observe(titleTextData)

    private val trailingIconData = IconData(
        iconResId = DrawableIds.selectTrailingIcon,
        modifier = Modifier2.width(Dp(20f)),
    ).build()

    val trailingIcon: IconData
        get() = observe(trailingIconData)

    // The parts under the names the pages use.
    fun selectIcon(): IconData = leadingIcon

    fun avatar(): AvatarData = avatar

    fun title(): CTextData = titleText

    // infoIcon returns the same object as trailingIcon; no copy is made.
    fun infoIcon(): IconData = trailingIcon

    fun container(): RowConfig = column
}
