package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's colours for Compose pages, light and dark. */
class WwColors(
    val bgPrimary: Color,
    val pageBackground: Color,
    val barBackground: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val text3Primary: Color,
    val textDanger: Color,
    val brand: Color,
    val iconSecondary: Color,
    val iconTertiary: Color,
    val divider: Color,
) {
    /** The colour that marks a highlighted word (the brand's). */
    val accent: Color get() = brand

    companion object {
        val light = WwColors(
            bgPrimary = Color.White,
            pageBackground = Color(0xFFF2F2F2),
            barBackground = Color(0xFFF7F7F7),
            textPrimary = Color(0xE6000000),
            textSecondary = Color(0x80000000),
            text3Primary = Color(0x4D000000),
            textDanger = Color(0xFFE34D4D),
            brand = Color(0xFF3370FF),
            iconSecondary = Color(0x80000000),
            iconTertiary = Color(0x4D000000),
            divider = Color(0x1A000000),
        )
        val dark = WwColors(
            bgPrimary = Color(0xFF1F1F1F),
            pageBackground = Color(0xFF111111),
            barBackground = Color(0xFF191919),
            textPrimary = Color(0xE6FFFFFF),
            textSecondary = Color(0x80FFFFFF),
            text3Primary = Color(0x4DFFFFFF),
            textDanger = Color(0xFFF26161),
            brand = Color(0xFF5C8DFF),
            iconSecondary = Color(0x80FFFFFF),
            iconTertiary = Color(0x4DFFFFFF),
            divider = Color(0x1AFFFFFF),
        )

        /** The colours of the mode the app shows now. */
        fun current(): WwColors = if (com.tencent.wework.common.utils.WwUtil.isDarkMode()) dark else light
    }
}

/** The app's text styles for Compose pages. */
object WwTypography {
    val headerTitle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    val cardTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val cardContent = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Medium)
    val title = TextStyle(fontSize = 17.sp)
    val h3 = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium)
    val body = TextStyle(fontSize = 15.sp)
    val action = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val h5 = TextStyle(fontSize = 13.sp)
    val caption = TextStyle(fontSize = 12.sp)
    val subtitle = TextStyle(fontSize = 14.sp)
    val emphasis = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.Medium)
}

/** The theme as the storage pages read it: [value] the colours, [typography] the text styles. */
object WwColorRes {
    val value: WwColors
        get() = WwColors.current()

    val typography = WwTypography
}

/** The theme as the list pages read it: [colors] and [typography]. */
object WwTheme {
    val colors: WwColors
        get() = WwColors.current()

    val typography = WwTypography
}
