package unnamed

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.WwUtil

/** Settings put on a row's parts: a text's or a button's, or the row view's own. */
object CellConfigurator {
    /** Runs [action] on [target] (a text, a button or a row's view settings) and gives it back. */
    @JvmStatic
    fun <T> configure(target: T, action: (T) -> Unit): T = target.also(action)

    /** An action run on the row view each time it is bound. */
    @JvmStatic
    fun config(viewData: CellViewData, action: View.() -> Unit) = viewData.config(action)

    /** The detail rows' default look: the cell background and no row click of its own until one is set. */
    @JvmStatic
    fun applyDefaults(cell: CellData) {
        cell.cellViewData.setBackgroundColor(WwUtil.getColorFallback(ColorRes8.cell_bg))
    }
}

/** Actions run on the views a row's parts are bound to. */
object CellBinder {
    /** Shows a loaded account's calendars again from the account that is listed now. */
    fun bind(viewModel: ThirdPartyViewModel.EmailAccountViewModel, source: () -> com.tencent.wework.foundation.model.pb.CalendarCgi.BindThirdCalendarEmail) {
        viewModel.rebind(source())
    }

    /** Shows the cell's data again on its bound row view. */
    @JvmStatic
    fun update(viewData: CellViewData, cell: () -> CellData) {
        (cell() as? BaseCellData)?.refresh() ?: viewData.refresh()
    }

    /** An action run on a text's view each time it is bound. */
    @JvmStatic
    fun bind(options: ButtonOptions, action: (TextView) -> Unit) {
        options.config { action(this) }
    }

    @JvmStatic
    fun bindView(options: ButtonOptions, action: (View) -> Unit) {
        options.config { action(this) }
    }

    /** An action run on the row view each time it is bound. */
    @JvmStatic
    fun bindCell(viewData: CellViewData, action: (View) -> Unit) = viewData.config { action(this) }

    /** The action run when the profile cell is tapped. */
    @JvmStatic
    fun bindAction(data: ContactProfileData, action: () -> Unit) = data.setClickAction(Runnable(action))

    /** Shows the profile data again on the view it is bound to. */
    @JvmStatic
    fun notifyChanged(data: ContactProfileData) = data.notifyChanged()

    /** An action run each time the footer is bound to its view. */
    @JvmStatic
    fun bind(model: FooterCellModel, action: (FooterCellModel) -> Unit) {
        model.onBind = action
    }
}

/** Actions run on the icons beside a text: the pictures in the text view's parent. */
object IconBinder {
    @JvmStatic
    fun bindIcon(options: ButtonOptions, action: (ImageView) -> Unit) {
        options.config {
            val parent = parent as? ViewGroup ?: return@config
            for (i in 0 until parent.childCount) (parent.getChildAt(i) as? ImageView)?.let(action)
        }
    }
}

/** A text of a row with its size, colour, gravity, padding, size, background, margins, click and the [icon] before it. */
open class TextViewData(
    text: CharSequence? = null,
    textSize: Int? = null,
    textColor: Int? = null,
    gravity: Int? = null,
    padding: Rect? = null,
    width: Int? = null,
    height: Int? = null,
    background: Drawable? = null,
    clickListener: View.OnClickListener? = null,
    margin: Rect? = null,
) : ButtonOptions(text = text, textSize = textSize, textColor = textColor, gravity = gravity, padding = padding,
    width = width, height = height, background = background, margin = margin,
    onClick = clickListener?.let { listener -> { view: View -> listener.onClick(view) } }) {
    var icon: Drawable?
        get() = iconDrawable
        set(value) { iconDrawable = value }
}

/** Changes a text's settings and shows them on its bound view. */
fun <T : ButtonOptions> T.applyConfig(block: T.() -> Unit): T = apply {
    block()
    boundView?.let { applyTo(it) }
}

/** A meeting's subject (UTF-8 bytes) as text. */
fun ByteArray.encodeSubject(): String = String(this, Charsets.UTF_8)

/** A meeting detail section's row. */
typealias MeetingInfoCell = CellData

/** The detail rows' default look (see [CellConfigurator.applyDefaults]); gives the row back. */
fun <T : CellData> applyDefaultStyle(cell: T): T = cell.also { CellConfigurator.applyDefaults(it) }
