package unnamed

import java.util.Locale

/** Money amounts as the live's statistics show them: two decimals ("123.45"). */
object AmountFormatter {
    @JvmStatic
    fun format(amount: Float): String = String.format(Locale.ROOT, "%.2f", amount)
}
