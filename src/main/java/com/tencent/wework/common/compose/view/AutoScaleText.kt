/*
 * Draws one unwrapped line of text and shrinks its font until the text fits its width or reaches
 * the minimum size. Each layout callback that reports width overflow lowers the size state, which
 * lays the text out again. This repeats until the text fits or the minimum is reached. The settled
 * size goes into the shared cache, so later compositions of the same text, style and range start
 * there. A draw flag hides the intermediate sizes unless the scale animation is requested.
 */
package com.tencent.wework.common.compose.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import unnamed.SizeLimitedLruCache

/**
 * Shared by all callers and keyed by text, style, starting size and minimum, so the same text
 * reuses a size only in the same style and size range, whatever its width.
 */
val sizeCache = SizeLimitedLruCache<String, TextUnit>(2) { _, _ -> 1 }

@Composable
fun AutoScaleText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    minFontSize: TextUnit = 8.sp,
    maxFontSize: TextUnit = style.fontSize,
    showScaleAnim: Boolean = true
) {

    // 控制有变异，控制起始字体
    val layoutDirection = LocalLayoutDirection.current
    // An unspecified maxFontSize falls back to the style's resolved default font size.
    val startFontSize = maxFontSize.takeOrElse { resolveDefaults(style, layoutDirection).fontSize }
    val cacheKey = "$text|${style.copy(fontSize = startFontSize)}|$minFontSize"
    // The state is rebuilt only when the text changes, and starts from the cached size if there is
    // one.
    val fontSize = remember(text) {
        mutableStateOf(
            sizeCache.get(cacheKey) ?: startFontSize
        )
    }

    // 控制绘制，避免闪动
    var drawContent by remember {
        // It stays false while the size is still shrinking, so no half-fitted frame is drawn.
        mutableStateOf(false)
    }

    BasicText(
        text = AnnotatedString(text),
        modifier = modifier.drawWithContent {
            // With showScaleAnim each shrinking step is drawn; otherwise only a settled size is
            // drawn.
            if (showScaleAnim || drawContent) {
                drawContent()
            }
        },
        style = style.copy(
            fontSize = fontSize.value
        ),
        onTextLayout = { result ->
            if (result.didOverflowWidth) {
                // Each overflowing pass multiplies the size by 0.9, so 20sp becomes 18sp and then
                // 16.2sp.
                if (fontSize.value > minFontSize) {
                    // 缩小 10%
                    fontSize.value = (fontSize.value.value * 0.9).sp

                    drawContent = false
                } else {
                    // 不能再缩小了，显示吧
                    sizeCache.put(cacheKey, fontSize.value)

                    // At the minimum the text is drawn while still overflowing, since wrapping is
                    // off and only one line is allowed.
                    drawContent = true
                }
            } else {

                sizeCache.put(cacheKey, fontSize.value)

                drawContent = true
            }
        },
        softWrap = false,
        maxLines = 1
    )

}

@Preview
@Composable
fun CustomTextPreview() {
    // In a 150dp box, a 20sp sentence this long shows the shrinking stop at or near the 10sp
    // minimum.
    Box(
        modifier = Modifier.size(150.dp),
        contentAlignment = Alignment.Center
    ) {

        AutoScaleText(
            text = "This is a long text that will be truncated with a custom ellipsis.",
            style = TextStyle(
                fontSize = 20.sp
            ),
            minFontSize = 10.sp
        )
    }
}
