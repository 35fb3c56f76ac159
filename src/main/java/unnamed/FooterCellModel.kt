package unnamed

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

/**
 * The contact card's footer: the main button (its text, whether it shows and can be tapped), the
 * call and work-mate buttons, the blacklist entry and the rights tips, and the listener its
 * buttons report to (button ids 256, 768 and 1536).
 */
class FooterCellModel {
    var clickable = true
    var visibility = View.GONE
    var buttonText: CharSequence = ""
    var subtitleText: CharSequence = ""
    var isHidden = false
    var cellWidth = ViewGroup.LayoutParams.MATCH_PARENT
    var cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    var iconRes = 0
    var backgroundColorRes = 0
    var workMateVisibility = View.GONE
    var workMateText: CharSequence = ""
    var voipIconRes = 0
    var voipVisibility = View.GONE
    var voipText: CharSequence = ""
    var videoEnabled = false
        private set
    var isBlacklisted = false
    var blacklistText: CharSequence = ""
    var blacklistIcon: Drawable? = null
    var rightsTitle: CharSequence = ""
    var rightsContent: CharSequence = ""
    var buttonClickListener: ButtonClickListener? = null
    /** Run each time the footer is bound to its view. */
    var onBind: ((FooterCellModel) -> Unit)? = null

    fun setVideoEnabled(enabled: Boolean) {
        videoEnabled = enabled
    }

    fun describe(): String = "button=$buttonText visible=${visibility == View.VISIBLE} clickable=$clickable"
}
