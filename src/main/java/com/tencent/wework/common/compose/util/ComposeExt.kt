/*
 * Compose helpers for click feedback, styled text, resource lookup, font offset and measuring.
 * MeasureCompose subcomposes a probe to learn its size, then composes and places only the content.
 * ListCell.compose hosts a list cell's view holder in an AndroidView, and BaseCellData.compose
 * first maps data to such a cell. offsetFontTopPadding feeds a text size through getLevelTextSize
 * and then the fontTopPadding table.
 */
package com.tencent.wework.common.compose.util

import android.annotation.SuppressLint
import android.widget.FrameLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.tencent.wework.common.compose.view.getLevelTextSize
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.list.datalist.data.BaseCellData
import unnamed.CellData
import unnamed.DebugUtil
import unnamed.ListCell

/**
 * A 6 dp rounded-corner shape shared as a constant.
 */
val LocalDefaultSpacing =
    RoundedCornerShape(6.dp)

@Composable
fun MeasureCompose(
    sizeProbe: @Composable () -> Unit,
    content: @Composable (size: DpSize) -> Unit
) {
    // sizeProbe is measured only to learn its size and is never placed; only content is laid out.
    SubcomposeLayout { constraints ->
        // 测量sizeProbe
        val probePlaceable =
            subcompose("obj", sizeProbe)[0].measure(
                Constraints()
            )
        // The probe was measured with empty Constraints(), which are unbounded, so this is its
        // natural size; e.g. 100×40 px at density 2.0 gives 50×20 dp. The [0] index requires
        // sizeProbe to emit at least one layout.
        val size =
            DpSize(probePlaceable.width.toDp(), probePlaceable.height.toDp())

        // 根据sizeProbe的区域，测量content
        val contentPlaceable =
            subcompose("content") {
                // content receives sizeProbe's size in Dp, but is measured under the parent's
                // constraints.
                content(size)
            }.firstOrNull()?.measure(
                constraints
            )

        // If content emits nothing, this layout is 0×0.
        layout(contentPlaceable?.width ?: 0, contentPlaceable?.height ?: 0) {
            contentPlaceable?.place(0, 0)
        }
    }
}

@Composable
fun Modifier.alphaClick(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier {
    // Remembered so the pressed state tracks one source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading .value here recomposes this modifier whenever the pressed state flips.
    val isPressed = interactionSource.collectIsPressedAsState().value
    // Pressed or disabled gives 0.4 opacity; with indication null below, this dimming is the only
    // press feedback.
    val alpha = remember(isPressed, enabled) {
        if (isPressed || !enabled) 0.4f else 1.0f
    }
    return this.alpha(alpha).clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = onClick
    )
}

@Composable
fun Modifier.rippleClick(
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier {
    // Same contract as alphaClick, but feedback comes from a ripple instead of alpha.
    return clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = rememberRipple(),
        enabled = enabled,
        onClickLabel = label,
        role = role,
        onClick = onClick
    )
}

fun String.toAnnotatedString(): AnnotatedString {
    return AnnotatedString(this)
}

/**
 * The whole string gets one span covering every character.
 */
fun String.annotateWithStyle(style: SpanStyle): AnnotatedString =
    buildAnnotatedString {
        withStyle(style) {
            append(this@annotateWithStyle)
        }
    }

/**
 * Only color and fontSize are set; other span attributes stay unspecified.
 */
fun String.annotated(fontSize: TextUnit, color: Color): AnnotatedString =
    buildAnnotatedString {
        withStyle(SpanStyle(color = color, fontSize = fontSize)) {
            append(this@annotated)
        }
    }

/**
 * Thin composable wrappers like this one only forward to the Compose resource lookups.
 */
@Composable
fun color(id: Int): Color {
    return colorResource(id = id)
}

@Composable
fun ListCell<*>.compose(modifier: Modifier = Modifier.fillMaxWidth()) {
    val context = LocalContext.current
    // The factory runs once per view: the holder is created with a FrameLayout parent and bound
    // there; update is a no-op, so no later rebinding happens.
    AndroidView(factory = {
        FrameLayout(context).let { view ->
            this@compose.createViewHolder(view).let {
                this@compose.bindViewHolder(it)
                it.itemView
            }
        }
    }, modifier = modifier, update = {})
}

@Composable
fun BaseCellData.compose(
    modifier: Modifier = Modifier.fillMaxWidth(),
    cellTransfer: (BaseCellData) -> BaseDataCell<out CellData>? = { CommonCellDataMap.instance.createCell(this) },
) {
    // By default the CommonCellDataMap singleton chooses the cell for this data.
    val itemCell = cellTransfer(this)
    if (itemCell == null) {
        // A missing cell throws only in debug builds; otherwise nothing is drawn.
        if (DebugUtil.isDebug()) {
            throw RuntimeException("cell is null! plz set cellTransfer!")
        }
    } else {
        itemCell.compose(modifier)
    }
}

@Composable
fun dimen(id: Int): Dp {
    return dimensionResource(id = id)
}

@SuppressLint("ComposableModifierFactory")
@Composable
fun Modifier.doIf(condition: Boolean, content: @Composable Modifier.() -> Modifier): Modifier {
    // content runs on this receiver, so its result extends the existing chain.
    return if (condition) content() else this
}

@Composable
fun format(id: Int, vararg args: Any?): String {
    // The resource text is used as a String.format pattern with args.
    return stringResource(id = id).format(*args)
}

fun fontTopPadding(textSize: TextUnit): Dp {
    // Sizes not in sp, such as em or unspecified, get no offset.
    if (!textSize.isSp) {
        return 0.dp
    }
    // Ranges are closed and checked in order; e.g. 16 sp gives -5 dp, while 11.5 sp or 50 sp match
    // no range and give 0 dp.
    return when (textSize.value) {
        in 7f..11f -> -3.dp
        in 12f..14f -> -4.dp
        in 15f..17f -> -5.dp
        in 18f..19f -> -6.dp
        in 20f..22f -> -7.dp
        in 23f..25f -> -8.dp
        in 26f..29f -> -9.dp
        in 30f..32f -> -10.dp
        in 33f..34f -> -11.dp
        in 35f..37f -> -12.dp
        in 38f..40f -> -13.dp
        in 41f..43f -> -14.dp
        in 44f..46f -> -15.dp
        in 47f..49f -> -16.dp
        else -> 0.dp
    }
}

fun MutableState<DpSize>.setDpState(value: DpSize) {
    this.value = value
}

/**
 * composed defers the lookup to composition of each modified element.
 */
fun Modifier.offsetFontTopPadding(textSize: TextUnit): Modifier {
    return composed {
        // The table sees the result of getLevelTextSize(null), not textSize itself; the negative
        // offset moves the content upward.
        offset(y = fontTopPadding(textSize.getLevelTextSize(null)))
    }
}

@Composable
fun painter(id: Int): Painter {
    return painterResource(id = id)
}

@Composable
fun string(id: Int): String {
    return stringResource(id = id)
}
