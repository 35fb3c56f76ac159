package com.tencent.wework.common.compose.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.composed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/** A string resource, read in composition. */
@Composable
fun getString(id: Int): String = string(id)

/** A string resource formatted with args, read in composition. */
@Composable
fun formatString(id: Int, vararg args: Any?): String = format(id, *args)

/** A dimension resource in dp. */
@Composable
fun getDimen(id: Int): Dp = dimen(id)

/** A drawable resource as a painter. */
@Composable
fun rememberWwRes(id: Int): Painter = painter(id)

/** Clickable with the app's usual feedback. */
fun Modifier.wwClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** A colour resource, read in composition. */
@Composable
fun colorRes(id: Int): androidx.compose.ui.graphics.Color = color(id)

/** A string resource, read in composition. */
@Composable
fun stringRes(id: Int): String = string(id)

/** A string resource formatted with args, read in composition. */
@Composable
fun formatStringRes(id: Int, vararg args: Any?): String = format(id, *args)

/** Clickable while enabled. */
fun Modifier.clickableEnabled(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, onClick = onClick)

/** The whole area takes the click. */
fun Modifier.clickableArea(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/** An empty page: its text in the middle of the room given. */
@Composable
fun com.tencent.wework.common.list.datalist.empty.EmptyViewStyle.EmptyView(modifier: Modifier = Modifier) {
    androidx.compose.foundation.layout.Box(modifier, contentAlignment = androidx.compose.ui.Alignment.Center) {
        com.tencent.wework.common.compose.view.WwText(text, color = unnamed.WwTheme.colors.textSecondary,
            style = unnamed.WwTheme.typography.body)
    }
}

/** modifier with block applied when condition holds. */
fun applyIf(modifier: Modifier, condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) modifier.block() else modifier

/** At least [height] high, the height given in text units (so it grows with the font scale). */
fun Modifier.heightSp(height: androidx.compose.ui.unit.TextUnit): Modifier = composed {
    heightIn(min = with(androidx.compose.ui.platform.LocalDensity.current) { height.toDp() })
}
