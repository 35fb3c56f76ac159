package unnamed

import androidx.compose.foundation.shape.CircleShape as RoundShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString

/** The text the app's annotated texts take (styled runs and inline-content marks). */
typealias TextInput = AnnotatedString

/** Inline content of an annotated text, keyed as appendInlineContent names it. */
typealias InlineTextContent = androidx.compose.foundation.text.InlineTextContent

/** The round clip of avatars. */
val CircleShape = RoundShape

/** A drawable resource as a painter. */
@Composable
fun painterRes(id: Int): Painter = painterResource(id)
