package unnamed

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.popup.CommonBottomPopupWindow
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.statistics.SS

/**
 * The link in the meeting free-version text: a tap opens the configured introduction page
 * ("meeting_free_status_jump_url"), reports the scene and closes the window that holds the text.
 * While pressed (LinkTouchMovementMethod) it takes pressedColor.
 */
class SceneClickSpan(
    private val scene: String,
    private val window: CommonBottomPopupWindow?,
    private val normalColor: Int,
    private val pressedColor: Int,
) : ClickableSpan() {

    var isPressed: Boolean = false

    override fun onClick(widget: View) {
        val jumpUrl = ConfigManager2.getInstance().getConfigOption("meeting_free_status_jump_url") ?: ""
        val params = JsWebLauncher.LaunchParams().apply {
            url = jumpUrl
        }
        UrlRouter.instance.open(WwUtil.appContext, params, -1, false)
        SS.report(79506198, "nmeeting_free_ss_click", 1L, scene)
        window?.hide()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedColor else normalColor
        ds.isUnderlineText = false
    }
}
