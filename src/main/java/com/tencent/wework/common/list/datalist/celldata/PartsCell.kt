/*
 * Builds list rows in code from lists of pieces. Each Part makes one plain view in create and
 * fills it in bind. PartsCell lays those views in one LinearLayout, one child per part in list
 * order, and later binds them by index. That only works because getType gives the same value only
 * to rows whose parts, orientation and gravity produce the same children, so a recycled row always
 * has a view of the right kind at each index.
 */
package com.tencent.wework.common.list.datalist.celldata

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.BaseDataCell
import com.tencent.wework.common.utils.dpToPx
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellViewHolder
import unnamed.MsgTextData

/** One piece of a row built in code; rows with the same kinds of pieces in the same order share views. */
sealed class Part {
    /**
     * create runs once per holder, while bind can run many times on a reused view, so bind must
     * reset everything a previous row may have set.
     */
    abstract fun create(context: Context): View
    abstract fun bind(view: View)

    /** A text (hidden when null). */
    class Text(val options: ButtonOptions?) : Part() {
        override fun create(context: Context): View = TextView(context).apply { setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4)) }
        override fun bind(view: View) {
            // Visibility is set on every bind because a recycled view may have been hidden by an
            // earlier row's null text.
            view.visibility = if (options == null) View.GONE else View.VISIBLE
            options?.applyTo(view as TextView)
        }
    }

    /** A message-style text block (hidden when null). */
    class Msg(val data: MsgTextData?) : Part() {
        override fun create(context: Context): View = TextView(context)
        override fun bind(view: View) {
            view.visibility = if (data == null) View.GONE else View.VISIBLE
            data?.applyTo(view as TextView)
        }
    }

    /** A picture; [apply] fills it, a null one hides it. */
    class Image(val apply: ((ImageView) -> Unit)?, val size: Int = dpToPx(40)) : Part() {
        override fun create(context: Context): View = ImageView(context).apply {
            // The size in px is used as both width and height; getType includes it, so a reused
            // view already has this part's size.
            layoutParams = LinearLayout.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        override fun bind(view: View) {
            view.visibility = if (apply == null) View.GONE else View.VISIBLE
            apply?.invoke(view as ImageView)
        }
    }

    /** An input box showing [text]; each change is handed to [onChange]. */
    class Edit(val text: CharSequence?, val hint: CharSequence?, val onChange: ((String) -> Unit)?) : Part() {
        override fun create(context: Context): View = EditText(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        override fun bind(view: View) {
            val edit = view as EditText
            (edit.tag as? TextWatcher)?.let { edit.removeTextChangedListener(it) }
            edit.setText(text)
            edit.hint = hint
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable is reported as an empty string.
                    onChange?.invoke(s?.toString() ?: "")
                }
            }
            edit.addTextChangedListener(watcher)
            edit.tag = watcher
        }
    }

    /** An on/off switch; [onChange] hears each flip. */
    class Toggle(val checked: Boolean, val onChange: ((Boolean) -> Unit)?) : Part() {
        override fun create(context: Context): View = Switch(context)
        override fun bind(view: View) {
            val switch = view as Switch
            // Clearing the listener first keeps the isChecked set below from being reported as a
            // user flip.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = checked
            switch.setOnCheckedChangeListener { _, isChecked -> onChange?.invoke(isChecked) }
        }
    }

    /** Progress out of 100, as a bar or (indeterminate) ring. */
    class Progress(val value: Int?, val bar: Boolean) : Part() {
        override fun create(context: Context): View =
            if (bar) ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                max = 100
            } else ProgressBar(context)
        override fun bind(view: View) {
            val progress = view as ProgressBar
            // A null value spins with no amount; for example, value 40 on a bar shows 40 of its
            // max of 100.
            progress.isIndeterminate = value == null
            value?.let { progress.progress = it }
        }
    }

    /** Empty room of [height] px. */
    class Space(val height: Int) : Part() {
        override fun create(context: Context): View = View(context)
        override fun bind(view: View) {
            // Keeps any layout params the view already has, or starts from 0 by 0 ones, then sets
            // the height and a full width.
            view.layoutParams = (view.layoutParams ?: LinearLayout.LayoutParams(0, 0)).apply { this.height = this@Space.height; width = ViewGroup.LayoutParams.MATCH_PARENT }
        }
    }

    /** A view the data makes itself. */
    class Custom(val factory: (Context) -> View) : Part() {
        override fun create(context: Context): View = android.widget.FrameLayout(context)
        override fun bind(view: View) {
            val frame = view as ViewGroup
            // Old children are removed so the frame holds exactly one view, which the factory
            // makes anew on every bind.
            frame.removeAllViews()
            frame.addView(factory(view.context))
        }
    }
}

/**
 * A row made of [parts] laid out in a line ([orientation]) with [gravity]. The view is built from the
 * first row of its kind and filled from each row's own parts.
 */
open class PartsCell<T : CellData>(
    data: T,
    private val orientation: Int = LinearLayout.HORIZONTAL,
    private val gravity: Int = Gravity.CENTER_VERTICAL,
    private val parts: (T) -> List<Part>,
) : BaseDataCell<T>(data) {

    /**
     * The key is the class name, orientation, gravity and part kinds, such as "Text, Image80,
     * Progresstrue", hashed. Image size and the bar flag are included because create bakes them
     * into the view.
     */
    override fun getType(): Int =
        (javaClass.name + orientation + gravity + parts(data).joinToString {
            when (it) {
                is Part.Progress -> it.javaClass.simpleName + it.bar
                is Part.Image -> it.javaClass.simpleName + it.size
                else -> it.javaClass.simpleName
            }
        }).hashCode()

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = orientation
        row.gravity = gravity
        row.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Children are added in part order, so child index n is the view that onBindViewHolder
        // hands to part n.
        parts(data).forEach { row.addView(it.create(parent.context)) }
        return CellViewHolder(row)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        val row = holder.itemView as ViewGroup
        // payloads are not used, so every bind refills all parts. A part with no child at its
        // index, because the list grew since creation, is skipped.
        parts(data).forEachIndexed { index, part -> row.getChildAt(index)?.let { part.bind(it) } }
    }
}
