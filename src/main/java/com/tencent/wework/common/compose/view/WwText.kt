package com.tencent.wework.common.compose.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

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
    Text(text = text, modifier = modifier, color = color, style = style, overflow = overflow, maxLines = maxLines)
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

/** A picture loaded from url (a local path or an address the image cache knows); a grey square until it has loaded. */
@Composable
fun photoImageByUrl(url: String, modifier: Modifier = Modifier) {
    var loaded by androidx.compose.runtime.remember(url) {
        androidx.compose.runtime.mutableStateOf<androidx.compose.ui.graphics.painter.Painter?>(null)
    }
    androidx.compose.runtime.LaunchedEffect(url) {
        val drawable = unnamed.FileCacheManager2.getInstance().loadBitmap(url, 0, null, null)
        drawable?.bitmap?.let {
            loaded = androidx.compose.ui.graphics.painter.BitmapPainter(it.asImageBitmap())
        }
    }
    androidx.compose.foundation.Image(
        painter = loaded ?: androidx.compose.ui.res.painterResource(unnamed.DrawableIds.photoByUrlDefault),
        contentDescription = null,
        modifier = modifier,
        contentScale = androidx.compose.ui.layout.ContentScale.Crop,
    )
}

/** A thin line between parts of a page. */
@Composable
fun WwDivider(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().height(0.5.dp).background(unnamed.WwTheme.colors.divider))
}
