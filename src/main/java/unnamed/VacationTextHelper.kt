package unnamed

import android.view.View
import android.widget.TextView

/** The holiday label under a day: shown with its text, hidden when the day has none. */
object VacationTextHelper {
    @JvmStatic
    fun bindText(view: TextView?, text: String?) {
        view ?: return
        view.text = text ?: ""
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
