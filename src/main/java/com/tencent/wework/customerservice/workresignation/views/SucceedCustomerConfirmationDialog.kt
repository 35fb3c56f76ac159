/*
 * Shows a dialog confirming a customer handover, with a tips text that the user can switch into an
 * editable box, insert name placeholders into, and then confirm or cancel. When the view is
 * created it loads any wording saved under the current account's key and turns each "#{name}#"
 * token into an image span. If nothing is saved it shows the caller's contentText instead. The
 * edit button first switches to edit mode and sets confirmed, then acts as a clear button. The
 * keyboard listener shows or hides the insert-name bar. Confirm passes the trimmed text to the
 * Callback and saves it under the same key only if edit mode was entered, so the next dialog opens
 * with that wording.
 */
package com.tencent.wework.customerservice.workresignation.views

import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.InputLimitFilterFactory
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.KeyboardListenerRelativeLayout
import com.tencent.wework.common.views.dialog.FullScreenDialogFragment
import com.tencent.wework.customerservice.spam.utils.applyAntiSpam
import com.tencent.wework.statistics.SS

import kotlinx.android.parcel.Parcelize

import unnamed.AccountManager3
import unnamed.ConfigManager2
import unnamed.ColorRes12
import unnamed.DrawableBuilder
import unnamed.DrawableRes6
import unnamed.LayoutIds7
import unnamed.MeetingSettings
import unnamed.StringRes9
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog
import unnamed.getLocalizedString

/**
 * 客服离职，转接成功提示窗口
 *
 * 同时支持编辑状态
 * */
class SucceedCustomerConfirmationDialog() : FullScreenDialogFragment() {
    /**
     * Set by setCallback and cleared in onDetach, so clicks made after detach reach no callback.
     */
    private var callback: Callback? = null

    /**
     * Read on first use from the "arguments" Parcelable that createDialog stores; if the dialog
     * was built without arguments, both texts default to empty strings.
     */
    private val params: Params by lazy {
        arguments?.getParcelable<Params>("arguments") ?: Params()
    }

    /** 提示文本 */
    private lateinit var textTips: TextView

    /** 提示编辑框 */
    private lateinit var tipsEdit: EditText

    /** 确认按钮 */
    private lateinit var positiveButton: TextView

    /** 编辑按钮 */
    private lateinit var editBtn: ImageView

    /**
     * Becomes true only in onEditClick; onPositiveClick saves the wording only when it is true, so
     * confirming without editing leaves the stored text as it was.
     */
    private var confirmed: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds7.dialog_succeed_customer_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<ViewGroup>(ViewIds.dialog_content_layout)

        val metrics = DisplayMetrics()
        // If the dialog has no window yet, setup stops here and no views or listeners are bound.
        val window: Window = dialog?.window ?: return
        window.windowManager.defaultDisplay.getMetrics(metrics)
        // The content width is 82% of the screen width, rounded; for example, a 1080 px wide
        // screen gives round(885.6) = 886 px.
        ViewUtil.setLayoutWidth(container, Math.round(metrics.widthPixels * 0.82).toInt())

        val title = view.findViewById<TextView>(ViewIds.dialog_title)
        confirmed = false

        tipsEdit = view.findViewById<EditText>(ViewIds.view_tips_text)
        textTips = view.findViewById<TextView>(ViewIds.text_tips)
        positiveButton = view.findViewById<TextView>(ViewIds.view_button_positive)
        val negativeButton = view.findViewById<View>(ViewIds.view_button_negative)
        editBtn = view.findViewById<ImageView>(ViewIds.edit_btn)

        title.text = params.titleText

        // This must run after tipsEdit is assigned, because buildTipsContent measures its spans
        // with tipsEdit's paint.
        val content = buildTipsContent(SucceedCustomerConfirmationDialog.loadContent())
        val contentLen: Int = content.length
        // An empty result means no wording was saved for this account, so the caller's contentText
        // is shown instead.
        val isSave = contentLen > 0
        if (isSave) {
            textTips.text = content
        } else {
            textTips.text = params.contentText
        }

        // 离职提交文案限制
        var maxInputLen: Int =
            ConfigManager2.getInstance().getConfigOptionIntValue("onjob_succeed_wording_max_len")
        // A missing or non-positive config value falls back to a limit of 200 for both length and
        // count.
        if (maxInputLen <= 0) {
            maxInputLen = 200 //默认限制200字
        }
        var inputFilter: InputFilter = InputLimitFilterFactory.create {
        }.setMaxLength(maxInputLen).setMaxCount(maxInputLen).build()

        // 初始化内容，转交后文案
        ViewUtil.addInputFilter(tipsEdit, inputFilter)
        // The filter is added before this setText, so it also limits the initial copied text,
        // spans included. The watcher is attached afterwards, so filling the box does not run
        // updateButtonState.
        tipsEdit.setText(textTips.text)
        tipsEdit.addTextChangedListener(textWatcher)

        editBtn.setOnClickListener { onEditClick(it) }

        applyAntiSpam(positiveButton)
        positiveButton.setOnClickListener {
            // content is the text built from the saved wording, or "" when nothing was saved;
            // onPositiveClick compares the final text against it to decide whether to report a
            // wording change.
            onPositiveClick(content, it)
        }

        applyAntiSpam(negativeButton)
        negativeButton.setOnClickListener { onNegativeClick(it) }
        val btnInsert = requireView().findViewById<TextView>(ViewIds.insert_nick_text)
        btnInsert.text = getLocalizedString(StringRes9.insert_nick_label)

        setupViews()
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * Draws the localized nickname label into a bitmap and lays it as an ImageSpan over the
     * literal "#{name}#" (8 characters, hence 0..8). toString() therefore still yields the token,
     * and saved text keeps placeholders. If drawing fails, the plain label is returned, with no
     * token.
     */
    private fun createNickSpan(paint: Paint, color: Int): SpannableString {
        var spannable: SpannableString
        val originColor = paint.color
        val nickResId: Int = StringRes9.nick_placeholder
        try {
            paint.color = color
            val bitmap = ImageUtils.textToBitmap(getLocalizedString(nickResId), paint)
            val drawable = BitmapDrawable(bitmap)
            drawable.setBounds(0, 0, bitmap.width, bitmap.height)
            val imageSpan = ImageSpan(drawable)
            spannable = SpannableString("#{name}#")
            spannable.setSpan(imageSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (t: Throwable) {
            WwLog.logWarnDev(TAG, "getNickSpan error", t.message)
            spannable = SpannableString(getLocalizedString(nickResId))
        } finally {
            // The paint belongs to tipsEdit and also draws its text, so its color is restored
            // whether or not drawing failed.
            paint.color = originColor
        }
        return spannable
    }

    private fun setupViews() {
        val greenDrawable = DrawableBuilder.create()
            .setCornerRadius(WwUtil.dpToPxInt(14f))
            .setSolidColor(WwUtil.getColorFallback(ColorRes12.lastest_focused_color))
            .build()
        val btnInsert: LinearLayout = requireView().findViewById<LinearLayout>(ViewIds.insert_nick_btn)
        btnInsert.background = greenDrawable

        val root =
            requireView().findViewById<KeyboardListenerRelativeLayout>(ViewIds.keyboard_root_layout)
        // The listener only forwards the reported height; onKeyboardStateChanged decides what each
        // value does.
        root.setOnKeyboardStateChangedListener { occupyHeight: Int ->
            onKeyboardStateChanged(
                occupyHeight
            )
        }
    }

    private fun buildTipsContent(keepContent: String?): CharSequence {
        return if (StringUtil.isEmptyString(keepContent)) {
            ""
        } else {
            val tips = SpannableStringBuilder(keepContent)
            var position = 0
            // The loop replaces tokens left to right, each search starting just past the previous
            // token; for "#{name}#, hi #{name}#" it replaces at 0 and then at 13.
            while (tips.indexOf("#{name}#", position) != -1) {
                val end: Int = keepContent!!.indexOf("#{name}#", position)
                tips.replace(
                    end, end + "#{name}#".length,
                    createNickSpan(
                        tipsEdit.paint,
                        WwUtil.getColorFallback(ColorRes12.extpro_txt)
                    )
                )
                // The image span has the same 8-character length as the token, so positions found
                // in keepContent still match positions in tips.
                position = end + "#{name}#".length
            }
            tips
        }
    }

    // 文本变更监听
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Runs after every edit, including clearing and filter-trimmed input, so the button state
        // follows the current text.
        override fun afterTextChanged(s: Editable?) {
            updateButtonState()
        }
    }

    private fun onPositiveClick(keepContent: CharSequence, view: View) {
        // The trimmed text is what the callback receives, what gets compared and what may be
        // saved.
        val content = tipsEdit.text.toString().trim()
        callback?.onConfirm(this, content)
        // When no wording was saved, keepContent is "", so any non-empty confirmed text counts as
        // a change and is reported.
        if (!StringUtil.equalsString(keepContent.toString(), content)) {
            SS.report(
                79505857,
                "on_job_transfer_change_wording",
                1
            )
        }
        if (confirmed) {
            SucceedCustomerConfirmationDialog.saveContent(content)
        }
        WwUtil.hideSoftInputForView(tipsEdit)
    }

    private fun onNegativeClick(view: View) {
        callback?.onCancel(this)
        WwUtil.hideSoftInputForView(tipsEdit)
    }

    private fun onEditClick(view: View) {
        // Entering edit mode is the only step that enables saving on confirm.
        confirmed = true
        ViewUtil.setVisible(textTips, false)
        ViewUtil.setVisible(tipsEdit, true)
        tipsEdit.run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // The cursor is placed at the end so typing continues after the existing wording.
            setSelection(tipsEdit.text.length)
        }
        WwUtil.showSoftInputWithFocus(tipsEdit)
        editBtn.setImageDrawable(WwUtil.getDrawableSafe(DrawableRes6.vector_edit))
        // 进入编辑状态后，按钮改为清空内容
        editBtn.setOnClickListener {
            onClearClick(it)
        }
    }

    private fun onClearClick(view: View) {
        tipsEdit.setText("")
    }

    /** 软键盘状态改变 */
    private fun onKeyboardStateChanged(occupyHeight: Int) {
        // -3 shows the insert-name bar and binds its click handler; -2 hides the bar; any other
        // value changes nothing.
        when (occupyHeight) {
            -3 -> {
                requireView().findViewById<RelativeLayout>(ViewIds.insert_nick_layout).visibility = View.VISIBLE
                val btnInsert = requireView().findViewById<LinearLayout>(ViewIds.insert_nick_btn)
                btnInsert.setOnClickListener { onInsertNickClick(it) }
            }
            -2 -> {
                requireView().findViewById<RelativeLayout>(ViewIds.insert_nick_layout).visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun onInsertNickClick(view: View) {
        insertNickView()
    }

    private fun updateButtonState() {
        // Text made only of whitespace disables confirm and hides the edit/clear button.
        val enable = !(tipsEdit.text.toString().trim().isBlank())
        positiveButton.isEnabled = enable
        ViewUtil.setVisible(editBtn, enable)
    }

    private fun insertNickView() {
        SS.report(
            79505857,
            "on_duty_transfer_change_wording_autoname",
            1
        )
        try {
            // The watcher is detached while inserting, so updateButtonState is called once
            // explicitly after this edit.
            tipsEdit.removeTextChangedListener(textWatcher)
            val index = tipsEdit.selectionStart
            val span = createNickSpan(
                tipsEdit.paint,
                WwUtil.getColorFallback(ColorRes12.extpro_txt)
            )
            val editable = tipsEdit.editableText
            // selectionStart is -1 when there is no cursor, and equals the length when the cursor
            // is at the end; both cases append.
            if (index >= 0 && index < editable.length) {
                editable.insert(index, span)
            } else {
                editable.append(span)
            }
            // The watcher is attached again before the explicit update, so later typing is tracked
            // again.
            tipsEdit.addTextChangedListener(textWatcher)
            updateButtonState()
        } catch (t: Throwable) {
            // Any failure is only logged. If it happens after the watcher was removed, the watcher
            // stays off until the view is created again.
            WwLog.logWarnDev(TAG, "insertNickView", t.message)
        }

    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }


    /**
     * 参数
     */
    @Parcelize
    data class Params(
        val titleText: String = "",
        val contentText: String = ""
    ) : Parcelable

    /**
     * 回调
     */
    interface Callback {
        fun onConfirm(dlg: SucceedCustomerConfirmationDialog, keepContent: String)
        fun onCancel(dlg: SucceedCustomerConfirmationDialog)
    }

    companion object {
        const val TAG = "SucceedCustomerConfirmationDialog"
        /**
         * The Params go into the arguments Bundle, so they are rebuilt when the fragment is
         * recreated. The callback must still be set separately with setCallback.
         */
        fun createDialog(params: Params): SucceedCustomerConfirmationDialog = SucceedCustomerConfirmationDialog().apply {
            arguments = Bundle().apply { putParcelable("arguments", params) }
        }

        fun saveContent(content: String)
        {
            // The key includes the current account's vid, so each account keeps its own wording,
            // which loadContent reads back with the same key.
            val vid = "inherit_dialog_content_key" + AccountManager3.getInstance().currentVid
            MeetingSettings.getInstance().getCommonConfig().putString(vid, content)
        }

        fun loadContent(): String {
            val vid = "inherit_dialog_content_key" + AccountManager3.getInstance().currentVid
            // Returns "" when nothing is saved for this account, which makes onViewCreated fall
            // back to contentText.
            return MeetingSettings.getInstance().getCommonConfig().getString(vid, "")
        }
    }
}
