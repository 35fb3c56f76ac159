/*
 * Holds a list row's text as Compose state, so setText or a new style redraws any row that
 * rendered it. The name is shown until setText replaces it, and build returns this same object.
 */
package com.tencent.wework.common.compose.data

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.tencent.wework.common.compose.view.WwText

/** A text of a list row: [name] is shown until a text is set. */
class CTextData(
    name: String,
    style: TextStyle? = null,
    val overflow: TextOverflow = TextOverflow.Clip,
    val maxLines: Int = Int.MAX_VALUE,
) {
    private var shown by mutableStateOf(name)

    var style by mutableStateOf(style)

    fun setText(text: String) {
        shown = text
    }

    fun build(): CTextData = this

    @Composable
    fun render(modifier: Modifier = Modifier) {
        // A null style falls back to the surrounding text style.
        WwText(shown, modifier, style = style ?: LocalTextStyle.current, overflow = overflow, maxLines = maxLines)
    }
}
