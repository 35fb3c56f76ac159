/*
 * Lays out two single-line texts in a Row so that the left one is cut short with an ellipsis while
 * the right one keeps its full width, giving a break in the middle of the combined text. The left
 * text's layout callback finds where its last visible glyph ends and stores that distance in a
 * remembered dp state. The right text reads this state as a horizontal offset, so each new left
 * layout can recompose and move it. A String overload wraps plain strings and forwards to the
 * AnnotatedString version.
 */
package com.tencent.wework.common.compose.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.tencent.wework.common.compose.util.annotateWithStyle
import com.tencent.wework.common.compose.util.toAnnotatedString

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * 中间省略号文本
 */
@Composable
internal fun MidEllipsisText(
    leftText: AnnotatedString,
    rightText: AnnotatedString,
    modifier: Modifier = Modifier,
    leftModifier: Modifier = Modifier,
    rightModifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurface,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    alignByBaseline: Boolean = false,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Written only by the left text's layout callback and read by the right text's modifier;
        // it starts at 0 and keeps its last value until a later layout sets it again.
        var rightOffset by remember { mutableStateOf(0.dp) }
        val density = LocalDensity.current.density

        // A weighted child with fill = false is measured after the unweighted right text, so it
        // gets only the space left over and is the one that ellipsizes.
        var textLeftModifier = leftModifier.weight(
            1f,
            fill = false,
        )
        if (alignByBaseline) {
            //对齐text baseLine
            textLeftModifier = textLeftModifier.alignByBaseline()
        }

        WwTextAnnotated(
            leftText,
            modifier = textLeftModifier,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = { textLayoutResult ->
                val isEllipsized = textLayoutResult.isLineEllipsized(0)
                val textWidth = textLayoutResult.size.width
                if (isEllipsized) {
                    // Stays an empty rect if the very first character already has zero width, and
                    // then the offset is not updated.
                    var rightEndOffset = Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    // 遍历左侧文本的字符，直到 p() 为 0
                    for (i in 0 until leftText.length) {
                        val bounds = textLayoutResult.getBoundingBox(i)
                        if (bounds.width == 0.0f) {
                            break
                        }
                        rightEndOffset = bounds
                    }
                    if (rightEndOffset.width > 0) {
                        // 一个 px 数值 不用转化为 dp, 直接除以density 即可得到对应的 dp数
                        val length = (rightEndOffset.right - textWidth) / density
                        rightOffset = length.dp
                    }
                } else {
                    //没有超出界限
                    rightOffset = 0.dp
                }
            },
            style = style
        )

        // An offset only moves the drawn text after layout, so the Row's measured sizes stay the
        // same.
        var textModifier = rightModifier.offset(x = rightOffset)
        if (alignByBaseline) {
            //对齐text baseLine
            textModifier = textModifier.alignByBaseline()
        }
        WwTextAnnotated(rightText,
            modifier = textModifier,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style)
    }
}

/**
 * 中间省略号文本
 */
@Composable
fun MidEllipsisText(
    leftText: String,
    rightText: String,
    modifier: Modifier = Modifier,
    leftModifier: Modifier = Modifier,
    rightModifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    alignByBaseline: Boolean = false,
) {
    // Color is always passed, so Color.Unspecified replaces the onSurface default of the other
    // overload.
    MidEllipsisText(
        leftText = leftText.let { AnnotatedString(text = it) },
        rightText = rightText.let { AnnotatedString(text = it) },
        modifier = modifier,
        leftModifier = leftModifier,
        rightModifier = rightModifier,
        color = color,
        fontSize = fontSize,
        style = style,
        alignByBaseline = alignByBaseline
    )
}

@Preview
@Composable
internal fun MidEllipsisTextPreview() {
    // Sample left text with no extra styling.
    var leftText = "\u5f20\u4e09\u674e\u56db\u738bCDE".let {
        it.toAnnotatedString()
    }
    var rightText = "@\u5fae\u4fe1".let {
        val fontSize = 15.sp
        val watermarkColor = MaterialTheme.colorScheme.outline

        // The right text gets the outline colour at 15sp, so the preview shows a differently
        // styled suffix next to the truncated left text.
        it.annotateWithStyle(SpanStyle(color = watermarkColor, fontSize = fontSize))
    }
    MidEllipsisText(
        leftText = leftText,
        rightText = rightText,
        style = MaterialTheme.typography.bodyLarge
    )
}
