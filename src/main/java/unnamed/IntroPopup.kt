/*
 * Builds and fills the meeting guide popup on top of CommonBottomPopupWindow. initContentView
 * inflates the layout and wires the click and check listeners. updateContentView sets each view's
 * text and visibility from the values given to the constructor. The check box writes its state
 * back into checkBoxItem, so whoever holds that item can read the user's choice from it.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.tencent.wework.common.views.popup.CommonBottomPopupWindow
import com.tencent.wework.meeting.api.IMeeting

/**
 * The meeting's bottom guide popup: an icon, the text, a list of links, an optional check box and up to two
 * buttons. The close button tells onCloseClickListener and closes the popup; a button runs its action and closes
 * it; a link runs its action and leaves the popup open. A missing icon (0), text or button hides its view.
 */
class IntroPopup(
    context: Context,
    private val onCloseClickListener: PopupWindow.OnDismissListener?,
    private val items: List<IMeeting.IndicativeButtonItem>?,
    private val iconResId: Int,
    private val content: CharSequence?,
    private val wButtonItem: IMeeting.WButtonItem?,
    private val textButtonItem: IMeeting.TextButtonItem?,
    private val checkBoxItem: IMeeting.CheckBoxItem?,
) : CommonBottomPopupWindow(context as Activity) {

    /**
     * Set false so a tap outside the popup does not cancel it; it is closed through its own
     * buttons.
     */
    override var touchOutsideToCancel: Boolean = false

    override fun initContentView(): View {
        val view = View.inflate(activity, R.layout.meeting_intro_popup, null)
        // Only the close button calls onCloseClickListener, before hide; the two action buttons
        // call hide without it.
        view.requireViewById<View>(R.id.meeting_intro_popup_close).setOnClickListener {
            onCloseClickListener?.onDismiss()
            hide()
        }
        view.requireViewById<TextView>(R.id.meeting_intro_popup_w_button).setOnClickListener {
            // A null item or a null onClick is skipped, but the popup still hides.
            wButtonItem?.onClick?.invoke()
            hide()
        }
        view.requireViewById<TextView>(R.id.meeting_intro_popup_text_button).setOnClickListener {
            textButtonItem?.onClick?.invoke()
            hide()
        }
        // Each change is written into checkBoxItem, so the item keeps the latest state; with no
        // item the change is dropped.
        view.requireViewById<CheckBox>(R.id.meeting_intro_popup_checkbox).setOnCheckedChangeListener { _, checked ->
            checkBoxItem?.checked = checked
        }
        return view
    }

    override fun updateContentView(contentView: View) {
        val icon = contentView.requireViewById<ImageView>(R.id.meeting_intro_popup_icon)
        // Resource id 0 stands for no icon: the view leaves the layout and no image is set.
        icon.visibility = if (iconResId != 0) View.VISIBLE else View.GONE
        if (iconResId != 0) {
            icon.setImageResource(iconResId)
        }
        contentView.requireViewById<TextView>(R.id.meeting_intro_popup_content).apply {
            text = content
            visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        val list = contentView.requireViewById<LinearLayout>(R.id.meeting_intro_popup_items)
        // Cleared first so that a repeated update does not add the links a second time; a null
        // items list leaves it empty.
        list.removeAllViews()
        items?.forEach { item ->
            list.addView(TextView(activity).apply {
                text = item.title
                setOnClickListener { item.onClick?.invoke() }
            })
        }
        contentView.requireViewById<CheckBox>(R.id.meeting_intro_popup_checkbox).apply {
            visibility = if (checkBoxItem == null) View.GONE else View.VISIBLE
            text = checkBoxItem?.title
            // False unless the item's checked is true; changing isChecked here fires the listener
            // above, which writes the same value back into the item.
            isChecked = checkBoxItem?.checked == true
        }
        contentView.requireViewById<TextView>(R.id.meeting_intro_popup_w_button).apply {
            // A null item hides the button and leaves its text null.
            visibility = if (wButtonItem == null) View.GONE else View.VISIBLE
            text = wButtonItem?.title
        }
        contentView.requireViewById<TextView>(R.id.meeting_intro_popup_text_button).apply {
            visibility = if (textButtonItem == null) View.GONE else View.VISIBLE
            text = textButtonItem?.title
        }
    }
}
