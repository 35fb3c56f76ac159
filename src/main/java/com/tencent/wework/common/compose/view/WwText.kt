package com.tencent.wework.common.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** How the app's texts are changed before they show (a page's language or size check); none by default. */
val LocalWwTextTransform = androidx.compose.runtime.staticCompositionLocalOf<(String) -> String> { { it } }

/** The app's text: [text] in [style] and [color]. */
@Composable
fun WwText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(text = LocalWwTextTransform.current(text), modifier = modifier, color = color, style = style, overflow = overflow, maxLines = maxLines)
}

/** The app's text of a plain string. */
@Composable
fun WwTextString(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(text = text, modifier = modifier, color = color, style = style)
}

/** The app's text of an annotated string, with its inline content (keyed as appendInlineContent names it). */
@Composable
fun WwTextAnnotated(
    text: androidx.compose.ui.text.AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    inlineContent: Map<String, androidx.compose.foundation.text.InlineTextContent> = mapOf(),
    fontSize: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (androidx.compose.ui.text.TextLayoutResult) -> Unit = {},
) {
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, overflow = overflow, maxLines = maxLines,
        inlineContent = inlineContent, onTextLayout = onTextLayout, style = style)
}

/** A picture loaded from url (a local path or an address the image cache knows), the default photo until then. */
@Composable
fun photoImageByUrl(url: String, modifier: Modifier = Modifier) {
    PhotoImage(url = url, modifier = modifier)
}

/** A thin line between parts of a page. */
@Composable
fun WwDivider(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(0.5.dp).background(unnamed.WwTheme.colors.divider))
}

/** The picture a photo state describes (nothing for no state). */
@Composable
fun photoImageData(data: unnamed.PhotoImageState?) {
    PhotoImage(data)
}
