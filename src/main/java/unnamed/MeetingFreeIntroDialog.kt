/*
 * Static entry points show meeting popups and dialogs. There is a bottom intro popup, an
 * AlertDialog built from optional action items, a one-button info alert, and a bottom popup whose
 * text is assembled from config wordings plus a styled link. The two popup entry points build
 * their window at once but post show() to run 300 ms later through ThreadUtil. FreeIntroDialog
 * fills its view in initContentView by calling buildMessage, which uses colorizeText to put spans
 * on the link text. Its jump button reads a URL from config, opens it, reports a click statistic
 * with the scene, and hides the popup.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getStringRes
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.popup.CommonBottomPopupWindow
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.meeting.api.IMeeting
import com.tencent.wework.statistics.SS

/**
 * 免费版引导弹窗
 */
class MeetingFreeIntroDialog {

    companion object {

        /**
         * 显示会议功能引导底部浮层
         */
        @JvmStatic
        fun showIntroPopup(
            context: Context,
            iconResId: Int,
            content: CharSequence?,
            indicativeButtonItems: List<IMeeting.IndicativeButtonItem>?,
            wButtonItem: IMeeting.WButtonItem?,
            textButtonItem: IMeeting.TextButtonItem?,
            checkboxItem: IMeeting.CheckBoxItem?,
            onCloseClickListener: PopupWindow.OnDismissListener?,
            onDismissListener: PopupWindow.OnDismissListener?,
        ) {
            // The popup is constructed right away, with onCloseClickListener as its second
            // constructor argument; only its showing is delayed.
            IntroPopup(
                context,
                onCloseClickListener,
                indicativeButtonItems,
                iconResId,
                content,
                wButtonItem,
                textButtonItem,
                checkboxItem,
            ).apply {
                // A null onDismissListener leaves the popup's dismiss listener unset rather than
                // clearing it.
                onDismissListener?.let { onDismiss ->
                    setOnDismissListener(onDismiss)
                }
                ThreadUtil.postDelayed(
                    {
                        show()
                    },
                    300L
                )
            }
        }


        /**
         * A business alert: its title, a line a button of [list], and its main, second and cancel actions; the two
         * listeners hear it close.
         */
        @JvmStatic
        fun show(context: Context, dialogType: Int, title: CharSequence?, list: List<IMeeting.DialogButton>?,
                 action: IMeeting.PrimaryAction?, secondaryAction: IMeeting.SecondaryAction?, cancelAction: IMeeting.CancelAction?,
                 listener: PopupWindow.OnDismissListener?, listener2: PopupWindow.OnDismissListener?) {
            // A null list is treated like an empty one, so the dialog gets no item list at all.
            val buttons = list.orEmpty()
            val builder = android.app.AlertDialog.Builder(context).setTitle(title)
            if (buttons.isNotEmpty()) {
                // A null item title shows as an empty row. The click index maps straight back into
                // buttons, so row order is list order. An item with a null onClick does nothing
                // beyond the dialog's own dismissal.
                builder.setItems(buttons.map { it.title ?: "" }.toTypedArray()) { _, which -> buttons[which].onClick?.invoke() }
            }
            // Each button is added only when its action is non-null: primary becomes positive,
            // secondary becomes neutral, and cancel becomes negative.
            action?.let { a -> builder.setPositiveButton(a.title) { _, _ -> a.onClick?.invoke() } }
            secondaryAction?.let { a -> builder.setNeutralButton(a.title) { _, _ -> a.onClick?.invoke() } }
            cancelAction?.let { a -> builder.setNegativeButton(a.title) { _, _ -> a.onClick?.invoke() } }
            // Both listeners hang off the dialog's single dismiss callback, listener before
            // listener2. It fires whatever closes the dialog, including button and item taps.
            builder.setOnDismissListener {
                listener?.onDismiss()
                listener2?.onDismiss()
            }
            builder.show()
        }

        /**
         * 弹出提示对话框
         */
        @JvmStatic
        fun showInfoDialog(context: Context) {
            DialogHelper.showAlert(
                context,
                null,
                WwUtil.getString(R.string.meeting_free_info_content),
                WwUtil.getString(R.string.info_dialog_button),
                null
            )
        }

        /**
         * 展示免费版本引导弹窗
         */
        @JvmStatic
        fun showIntroDelayed(context: Context, scene: String) {
            // context must be an Activity, because FreeIntroDialog casts it for its superclass;
            // any other Context throws ClassCastException here, before anything is posted.
            FreeIntroDialog(context, scene).apply {
                ThreadUtil.postDelayed(
                    {
                        show()
                    },
                    300L
                )
            }
        }

        /**
         * 构建引导弹窗文本
         */
        private fun buildMessage(
            window: CommonBottomPopupWindow,
            scene: String,
        ): CharSequence {
            // The text is wording 1, a blank line, wording 2, a blank line, then wording 3. The
            // link follows with no separator, then the suffix. A missing config key becomes an
            // empty string but its separators stay, so with only wording 2 set the text starts
            // with two newlines.
            return SpannableStringBuilder().apply {
                val item1 = ConfigManager.getInstance().getConfigOption("meeting_free_status_wording_1")
                    ?: ""
                val item2 = ConfigManager.getInstance().getConfigOption("meeting_free_status_wording_2")
                    ?: ""
                val item3 = ConfigManager.getInstance().getConfigOption("meeting_free_status_wording_3")
                    ?: ""

                append(item1)
                append("\n\n")
                append(item2)
                append("\n\n")
                append(item3)
                append(
                    colorizeText(
                        window,
                        scene,
                        getStringRes(R.string.meeting_free_status_link),
                        WwUtil.getColor(R.color.link_text),
                    )
                )
                append(getStringRes(R.string.meeting_free_status_suffix))
            }
        }


        /**
         * Returns a new builder each call. A null or empty text gives an empty builder with no
         * spans, so buildMessage then appends nothing for the link.
         */
        private fun colorizeText(
            window: CommonBottomPopupWindow,
            scene: String,
            text: CharSequence?,
            color: Int
        ) = SpannableStringBuilder().apply {
            if (!TextUtils.isEmpty(text)) {
                // start is always 0 here because the builder is fresh, so every span covers
                // exactly the link text.
                val start = length
                append(text)
                // The spans are EXCLUSIVE_EXCLUSIVE, so the suffix that buildMessage appends after
                // the link does not inherit the colour or the click handling.
                setSpan(
                    ForegroundColorSpan(color),
                    start,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A relative size of 1.0 keeps the link at the surrounding text size.
                setSpan(
                    RelativeSizeSpan(1.0f),
                    start,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The click span gets the scene and this popup window. Both colour arguments are
                // the same link colour.
                setSpan(
                    SceneClickSpan(
                        scene,
                        window,
                        WwUtil.getColor(R.color.link_text),
                        WwUtil.getColor(R.color.link_text)
                    ),
                    start,
                    this.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        /**
         * 免费版介绍底部弹窗
         */
        private class FreeIntroDialog(
            private val context: Context,
            private val scene: String,
        ) : CommonBottomPopupWindow(context as Activity) {

            override var touchOutsideToCancel: Boolean = true

            /**
             * The content view is built from the layout each time this runs. Every lookup is
             * null-safe, so a layout without one of these ids simply skips that step.
             */
            override fun initContentView(): View {
                val view = View.inflate(context, R.layout.meeting_free_introduce_dialog, null)
                // The message is built with this popup as its window, so the link span inside it
                // is tied to this instance.
                view.findViewById<ConfigurableTextView>(R.id.meeting_free_introduce_dialog_content)?.text =
                    buildMessage(this, scene)
                view.findViewById<ConfigurableTextView>(R.id.meeting_free_introduce_dialog_content)?.movementMethod =
                    LinkTouchMovementMethod.getInstance()
                view.findViewById<FrameLayout>(R.id.meeting_free_introduce_dialog_close)?.let {
                    ClickHelper.setOnClick(it) {
                        onCloseClicked(this)
                    }
                }
                view.findViewById<ConfigurableTextView>(R.id.meeting_free_introduce_dialog_btn)?.let {
                    ClickHelper.setOnClick(it) {
                        onJumpClicked(scene, this)
                    }
                }
                return view
            }

            /**
             * Left empty: the content is fixed when initContentView runs and is not refreshed
             * here.
             */
            override fun updateContentView(contentView: View) {
            }

            private fun onCloseClicked(dialog: FreeIntroDialog) = dialog.hide()

            /**
             * Opens the configured URL, then reports the click, then hides the popup. A missing
             * config key yields an empty URL that is still passed to the router.
             */
            private fun onJumpClicked(scene: String, dialog: FreeIntroDialog) {
                val jumpUrl =
                    ConfigManager.getInstance().getConfigOption("meeting_free_status_jump_url") ?: ""
                val clientConfig = JsWebLauncher.LaunchParams().apply {
                    url = jumpUrl
                    launchFlag = false
                }
                // Opens with the application context rather than the popup's Activity.
                UrlRouter.instance.open(WwUtil.appContext, clientConfig, -1, false)
                // Reports one click event, carrying this popup's scene.
                SS.report(
                    79506198,
                    "nmeeting_free_ss_click",
                    1L,
                    scene
                )
                dialog.hide()
            }

        }
    }
}
