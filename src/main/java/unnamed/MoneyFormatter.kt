package unnamed

import java.util.Locale

/** An amount of money in yuan as shown: two decimals (19.99). */
object MoneyFormatter {
    @JvmStatic
    fun formatAmount(yuan: Float): String = String.format(Locale.US, "%.2f", yuan)
}
