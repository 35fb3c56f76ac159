package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The theme of the list data: its text styles and colours. */
object AppTheme {
    val textStyles = AppTextStyles

    val colors = AppColors
}

object AppTextStyles {
    val title = WwTypography.title
    val primary = TextStyle(fontSize = 16.sp)
    val secondary = TextStyle(fontSize = 13.sp)
}

object AppColors {
    /** The text colour of the mode the app shows now. */
    val text: Color
        get() = WwColors.current().textPrimary

    /** The mini-program profile page's service phone number. */
    @JvmField
    val phone_number_text = com.tencent.wework.R.color.wxa_profile_phone_number_text
}
