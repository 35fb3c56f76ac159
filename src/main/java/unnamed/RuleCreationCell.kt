package unnamed

import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil

/**
 * A row of the rule creation page: a line of text that, once given a listener, answers a tap
 * ([onClick]); its position orders the row among the page's presets (-1 for the blank-rule button).
 */
abstract class RuleCreationCell<T>(data: T) : ListCell<T>(data) {
    private var rowPosition = 0
    protected var clickListener: OnTemplateClickListener? = null

    fun setPosition(position: Int) {
        rowPosition = position
    }

    fun getPosition(): Int = rowPosition

    fun setListener(listener: OnTemplateClickListener) {
        clickListener = listener
    }

    abstract fun text(): CharSequence

    open fun onClick(listener: OnTemplateClickListener) {
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val view = TextView(parent.context)
        val pad = WwUtil.dip2px(16f)
        view.setPadding(pad, pad / 2, pad, pad / 2)
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        val view = holder.itemView as TextView
        view.text = text()
        val listener = clickListener
        view.setOnClickListener(if (listener == null) null else ({ onClick(listener) }))
    }
}
