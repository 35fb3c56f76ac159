package com.tencent.wework.msg.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.tencent.pb.emoji.storage.EmojiInfo
import com.tencent.wework.common.encript.WwFileCrypto
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.FileUtilLocal
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableEditText
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.views.MessageEditBar
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.min
import unnamed.AtListener
import unnamed.BitmapSpan2
import unnamed.ColorRes10
import unnamed.DimenRes2
import unnamed.DrawableRes5
import unnamed.EditSpanHost
import unnamed.EmojiSpan
import unnamed.FileCacheManager2
import unnamed.FileTransferEngine
import unnamed.ImageCacheUtil
import unnamed.InputImageData
import unnamed.EventReportEngine
import unnamed.OpenApiEngine
import unnamed.SpanRecycler
import unnamed.StringRes10
import unnamed.TextChangeDispatcher
import unnamed.TextEllipsizer
import unnamed.TimeFormatUtil
import unnamed.WwLog

/**
 * Constructing a helper attaches it as a watcher on inputView and makes it the instance
 * recordNameVid writes to. A non-null textCallback replaces parseSpanMarkers on every edit.
 * supportOriginalImage picks between keeping image markers as bitmap spans and replacing them with
 * plain text.
 */
class MessageEditBarHelper(
    convId: ConversationID?,
    private val inputView: TextView,
    private val textCallback: Companion.TextCallback? = null,
    private val supportOriginalImage: Boolean = false
) : TextWatcher {

    private var conversationId: ConversationID? = convId

    private var barCallback: MessageEditBar.MessageEditBarListener? = null

    /**
     * Set by computeDeleteRange before an edit, then used and reset to null by refactorImageString
     * in the same edit; first is the start and last the exclusive end passed to Editable.delete.
     */
    private var deleteRange: IntRange? = null

    private var atListener: AtListener? = null

    init {
        // Each new helper overwrites this reference, so recordNameVid only reaches the most
        // recently created helper, and none once it has been collected.
        instanceRef = WeakReference(this)
        inputView.addTextChangedListener(this)
    }

    /**
     * Inserts at the selection end. When the view has an Editable buffer, the insert happens in
     * place and the watcher chain runs on it. Otherwise the whole text is rebuilt around the
     * insertion point.
     */
    fun insertText(newText: CharSequence?) {
        if (newText == null || TextUtils.isEmpty(newText)) {
            return
        }

        val selection = inputView.selectionEnd
        var editable = inputView.editableText
        // Editable.insert returns the buffer, so the let yields true whenever editableText exists;
        // the rebuild runs only when the view has no editable buffer.
        if (editable?.insert(selection, newText)?.let { true } == null) {
            val sourceCS = inputView.text

            val resultSB = SpannableStringBuilder()
            resultSB.append(sourceCS.subSequence(0, selection))
            resultSB.append(newText)
            resultSB.append(sourceCS.subSequence(selection, sourceCS.length))

            // setText runs this helper's watcher, which may add or remove line separators, so the
            // caret moves by the measured change in length rather than by newText.length.
            val lenBefore = inputView.length()
            inputView.setText(resultSB)

            val lenAfter = inputView.length()

            WwLog.logVerbose(
                TAG, "addText", "selection", selection, "text.length()",
                newText.length, "mInputET.length()", inputView.length(), "mInputET.getSelectionEnd()",
                inputView.selectionEnd
            )

            // Example: with the caret at 5 and the length growing from 10 to 14, the caret lands
            // at 9, clamped to the new length.
            val newSelection = selection + abs(lenAfter - lenBefore)
            (inputView as? EditText)?.apply { setSelection(min(newSelection, length())) }
        }
    }

    /**
     * Runs while onTextChanged has detached this watcher, so the edits made below (trimming,
     * separator inserts, marker deletions) do not re-enter it. The @ check sees the raw change
     * first; span work and image cleanup follow; callbacks come last and so see the final text.
     */
    fun handleTextChange(s: CharSequence, start: Int, before: Int, count: Int) {
        processAtText(s = s, start = start, before = before, count = count)

        // A non-spannable s falls back to the view's own buffer, which is the text the later steps
        // modify.
        val editable: Spannable = s as? Spannable ?: inputView.editableText
        // run returns Unit when textCallback is set, so the elvis branch, and with it marker
        // parsing, runs only when there is no textCallback.
        textCallback?.run { onTextUpdated(s) } ?: let { parseSpanMarkers(editable) }
        refreshSpans(editable)

        // This step can insert or delete line separators and remove a pending deleteRange, so the
        // callbacks below observe the text after that cleanup.
        refactorImageString(editable, start, count)

        barCallback?.onInputChanged()

        if (TextUtils.isEmpty(s)) {
            barCallback?.onInputCleared()
        }

        // An unset conversation is reported with id 0.
        TextChangeDispatcher.dispatch(s, start, before, count, conversationId?.getId() ?: 0L, this)
    }

    /**
     * Only a ConfigurableEditText receives emoji spans; any other view is left untouched here.
     */
    fun refreshSpans(editable: Spannable) {
        (inputView as? ConfigurableEditText)?.run {
            MessageManager.applyEmojiSpans(this as EditSpanHost, editable)
        }
    }

    fun parseSpanMarkers(inputET: CharSequence): Spannable {
        val editable = inputET as? Spannable ?: return SpannableString("")

        StringUtil.removeAllSpans(editable, EmojiSpan::class.java)

        // trimText deletes every character in front of the first marker it finds, so the positions
        // below refer to the shortened text.
        trimText(editable)

        var i = 0
        var j = 0
        while (WwUtil.isInRange(0, editable.length.toLong(), i.toLong()) && WwUtil.isInRange(
                0,
                editable.length.toLong(),
                j.toLong()
            )
        ) {
            var pos = -1
            // Of all placeholder characters, keeps the smallest index found at or after j.
            for (ph in MessageManager.placeholderChars
                .indices) {
                val index =
                    TextUtils.indexOf(editable, MessageManager.placeholderChars[ph], j, editable.length)
                if (index > -1 && (pos < 0 || index < pos)) {
                    pos = index
                }
            }

            i = pos

            if (WwUtil.isInRange(0, editable.length.toLong(), i.toLong())) {
                j = TextUtils.indexOf(editable, "\uFFF0", i, editable.length)

                if (j > i) {
                    j++
                    applySpanAt(inputET, i, j)
                }
            }
        }

        return editable
    }

    /**
     * Draws descCS as a bitmap with the view's paint and covers [start, end) with an EmojiSpan of
     * it. Returns false for empty text, an empty description or an out-of-range position. Returns
     * true once drawing has been attempted, even when the bitmap step throws.
     */
    fun setDisplaySpan(
        editable: Spannable,
        start: Int,
        end: Int,
        descCS: CharSequence?,
        bgColor: Int?
    ): Boolean {
        if (TextUtils.isEmpty(editable) || TextUtils.isEmpty(descCS)) {
            return false
        }

        if (!WwUtil.isInRange(0, editable.length.toLong(), start.toLong()) || !WwUtil.isInRange(
                0,
                editable.length.toLong(),
                end.toLong()
            )
        ) {
            return false
        }

        val p = inputView.paint
        // The colour is set on the view's own paint object, so it stays set after this call
        // returns.
        if (bgColor == null) {
            p.color = inputView.currentTextColor
        } else {
            // A given bgColor is resolved through WwUtil.getColorFallback and used as the paint
            // colour; null means the view's current text colour.
            p.color = WwUtil.getColorFallback(bgColor)
        }

        try {
            val desc = StringUtil.safeToString(descCS)
            val sb = ImageUtils.textToBitmap(desc, p)
            editable.apply {
                val span = EmojiSpan(inputView.context, sb)
                setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } catch (ignored: Throwable) {
        }
        return true
    }

    fun applySpanAt(editable: CharSequence, start: Int, end: Int): Boolean {
        if (!WwUtil.isInRange(0, StringUtil.getLength(editable).toLong(), start.toLong()) || !WwUtil.isInRange(
                0,
                StringUtil.getLength(editable).toLong(),
                end.toLong()
            )
        ) {
            return false
        }

        if (editable is Spannable) {
            editable.getSpans(start, end, EmojiSpan::class.java).forEach { editable.removeSpan(it) }
            SpanRecycler.instance.recycle(editable)

            val disposedText: String?
            val disposedBgClr: Int?

            // Each marker char at the start selects the text shown in place of the marked range
            when {
                // indexOf from start equals start only when the character at start is this marker.
                // The payload is parsed as a long and turned into @ text for the current
                // conversation.
                TextUtils.indexOf(editable, "\uFFF3", start) == start -> {
                    val atPerson: String = StringUtil.safeToString(
                        MessageManager.formatAtMessageForEdit(
                            WwUtil.parseLongSafe(StringUtil.safeToString(editable.subSequence(start + 1, end - 1))),
                            conversationId,
                            null
                        )
                    )

                    // Before layout the measured width is 0, so 220dp stands in. The ellipsis
                    // width is that width minus both paddings and 20dp. Example: 720px with 24px
                    // paddings and 20dp=60px gives 612px for one line.
                    val contentWidth =
                        inputView.measuredWidth.takeIf { it >= 1 } ?: WwUtil.dpToPxInt(220f)

                    disposedText = StringUtil.safeToString(
                        TextEllipsizer.ellipsize(
                            atPerson,
                            contentWidth - inputView.paddingLeft - inputView.paddingRight - WwUtil.dpToPxInt(
                                20f
                            ),
                            inputView.paint,
                            1,
                            "...",
                            "",
                            null
                        )
                    )

                    disposedBgClr = null
                }
                // The payload is a seconds value; formatTime turns it into milliseconds before
                // formatting.
                TextUtils.indexOf(editable, "\uFFF4", start) == start -> {
                    val timeStamp = WwUtil.parseLongSafe(
                        StringUtil.safeToString(editable.subSequence(start + 1, end - 1))
                    )
                    disposedText = formatTime(timeStamp)
                    disposedBgClr = null
                }
                // Only this marker gets the highlight colour; the other cases draw in the view's
                // text colour.
                TextUtils.indexOf(editable, "\uFFF1", start) == start -> {
                    disposedText = MessageManager.defaultTitle
                    disposedBgClr = ColorRes10.highlight
                }
                TextUtils.indexOf(
                    editable,
                    "\uFFF2",
                    start
                ) == start -> {
                    disposedText = MessageManager.defaultTitle2
                    disposedBgClr = null
                }
                else -> {
                    // With no description, setDisplaySpan returns false, but the old spans in the
                    // range have already been removed.
                    disposedText = null
                    disposedBgClr = null
                }
            }

            return setDisplaySpan(editable, start, end, disposedText, disposedBgClr)
        }

        return false
    }

    fun countImages(): Int {
        var res = 0
        getInputText().forEachIndexed { _, char ->
            if (char.toString() == "\uFFF5") {
                res++
            }
        }
        return res
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        WwLog.devLog(TAG, "beforeTextChanged start", start, "count", count, "after", after, "s.length", s?.length)

        // Detaching around the work keeps any text change made inside from calling this watcher
        // again; the listener is re-added at once.
        inputView.removeTextChangedListener(this)
        computeDeleteRange(s, start, count, after)
        inputView.addTextChangedListener(this)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        WwLog.devLog(TAG, "onTextChanged start", start, "before", before, "count", count, "s.length", s?.length)

        inputView.removeTextChangedListener(this)
        // A null sequence is handled as empty text.
        handleTextChange(s = s ?: "", start = start, before = before, count = count)
        inputView.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Acts only on a pure deletion (count > 0, after == 0) that does not start at index 0 and lies
     * inside the text. Indices refer to the text before the deletion; refactorImageString applies
     * them to the text after it.
     */
    fun computeDeleteRange(s: CharSequence?, start: Int, count: Int, after: Int) {
        (s as? Editable)?.takeIf { start > 0 && count > 0 && after == 0 && start in 0 until it.length && (start + count) in 0..it.length }
            ?.run {
                val subSequence = subSequence(start, count + start).let {
                    if (it.isNotEmpty()) {
                        it
                    } else {
                        null
                    }
                }

                subSequence?.apply {
                    WwLog.devLog(TAG, "onBeforeTextChanged subSequence length", length, "prefix", this[0], "suffix", this[length - 1], this)
                }

                when {
                    this[start].toString() == "\uFFF5" && this[start - 1].toString() == lineSeparator -> deleteRange = IntRange(start - 1, start)
                    this[start].toString() == "\uFFF0" || this[start].toString() == lineSeparator && this[start - 1].toString() == "\uFFF0" -> {
                        val pos = lastIndexOf("\uFFF5", start)
                        when {
                            pos > -1 -> {
                                // The range runs from the opening marker, including one at index 0.
                                pos.takeIf { it >= 0 }?.let {
                                    deleteRange =
                                        IntRange(it, start)
                                }
                            }
                        }
                    }
                }
                WwLog.devLog(TAG, "onBeforeTextChanged deleteRange", deleteRange)
            }
    }

    /**
     * Treats an inserted "@" as an @ trigger only when the character before it is neither a letter
     * or digit nor a special character as StringUtil judges them. So typing "@" right after "a"
     * triggers nothing. The bar callback is told before atListener.
     */
    fun processAtText(s: CharSequence, start: Int, before: Int, count: Int) {
        val changedText = s.subSequence(start, start + count)

        val lastSeq = StringUtil.getPrecedingText(s, start, 1)

        WwLog.devLog(TAG, "processAtText", "lastSequence", lastSeq)

        val lastIsAt: Boolean = StringUtil.isLetterOrDigit(StringUtil.safeToString(lastSeq))
        val lastIsEnter: Boolean = StringUtil.isSpecialChar(lastSeq)
        if (TextUtils.equals(changedText, "@") && !lastIsAt && !lastIsEnter) {
            barCallback?.onAtInput()
            atListener?.onAtTyped(s, start, before, count)
        }
    }

    /**
     * The first vid stored under a name is kept; later calls with the same name are ignored.
     */
    private fun putNameVid(name: String, vid: Long) {
        if (!nameVidMap.containsKey(name)) {
            nameVidMap[name] = vid
        }
    }

    /**
     * With supportOriginalImage, after an insert it keeps image markers on their own lines.
     * Otherwise it applies the pending deleteRange. Then it clears deleteRange and rebuilds all
     * image spans; the result says whether any span was set. Without supportOriginalImage, markers
     * are replaced by text through escapeText. A pure deletion reports count 0, so only the
     * deleteRange path acts on it.
     */
    fun refactorImageString(text: Spannable?, start: Int, count: Int): Boolean {
        var res = false
        if (supportOriginalImage) {
            if (text != null) {
                // Keeps a line separator on both sides of every image marker
                val refactored: Editable? = (text as? Editable)?.takeIf { start >= 0 && start < it.length && count > 0 }
                    ?.let {
                        WwLog.devLog(TAG, "refactorImageString editable[start]", it[start])

                        if (start > 0 && it[start - 1].toString() == "\uFFF0" &&
                            it.lastIndexOf("\uFFF5", start) > -1 &&
                            it[start].toString() != lineSeparator
                        ) {
                            val targetEndPos = (start + count).takeIf { pos ->
                                pos < it.length && it[pos].toString() == lineSeparator
                            }

                            targetEndPos?.let { p ->
                                it.delete(p, p + lineSeparator.length)
                            }

                            it.insert(start, lineSeparator)
                        } else if (it[start].toString() == "\uFFF5") {
                            val prevPos = start - 1
                            if (prevPos in 0 until it.length && it[prevPos].toString() != lineSeparator) {
                                it.insert(start, lineSeparator)
                            }

                            val endMarkerIdx = it.indexOf("\uFFF0", start)

                            if (endMarkerIdx == it.length - 1 || (endMarkerIdx < it.length - 1 && it[endMarkerIdx + 1].toString() != lineSeparator)) {
                                it.insert(endMarkerIdx + 1, lineSeparator)
                            } else {
                                null
                            }
                        } else {
                            // Text inserted just before an image marker gets a separator at its
                            // end. A separator right before the inserted text is then deleted,
                            // which moves the text up onto the previous line.
                            val end = start + count

                            if (end < it.length && it[end].toString() == "\uFFF5" &&
                                it.subSequence(start, end).toString().endsWith(lineSeparator).not()
                            ) {
                                it.insert(end, lineSeparator)

                                val prevLineEndIdx = start - 1
                                if (prevLineEndIdx in 0 until it.length && it[prevLineEndIdx].toString() == lineSeparator) {
                                    it.delete(prevLineEndIdx, prevLineEndIdx + lineSeparator.length)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }

                // refactored is non-null when the chosen branch ended in a separator insert or
                // delete. Only when it is null does the pending deleteRange get applied.
                if (refactored == null) {
                    deleteRange?.takeIf {
                        // The range is checked against the text as it is now, after the deletion,
                        // since its indices were taken before the deletion.
                        !it.isEmpty() && it.first >= 0 && it.last <= text.length
                    }?.apply {
                        (text as? Editable)?.delete(
                            first,
                            last
                        )
                    }
                }

                // Cleared on every edit, so a recorded range is applied at most once.
                deleteRange = null
                res = formatImageSpans(text = text)
            }
        } else {
            (text as? Editable)?.let {
                res = escapeText(text = it)
            }
        }

        return res
    }

    /**
     * Valid means 1 to maxLength characters as StringUtil.countChars counts them; empty input
     * fails.
     */
    fun checkLength(maxLength: Int): Boolean {
        return isTextLengthValid(getInputText(), maxLength)
    }

    fun handleBackspace() {
        sendBackspace()
    }

    fun getConversationId(): ConversationID? {
        return conversationId
    }

    fun getInputText(): Editable {
        return inputView.editableText ?: SpannableStringBuilder()
    }

    /**
     * Sends the view a synthetic key-down for KEYCODE_DEL, so it deletes as a hardware backspace
     * would; the result is whether the view handled it.
     */
    fun sendBackspace(): Boolean {
        return inputView.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(0, KeyEvent.KEYCODE_DEL))
    }

    fun hideSoftKeyboard() {
        WwUtil.hideSoftInputForView(inputView)
    }

    fun showSoftKeyboard() {
        WwUtil.showSoftInputWithFocus(inputView)
    }

    fun requestInputFocus() {
        inputView.requestFocus()
    }

    fun setAtListener(listener: AtListener?) {
        this.atListener = listener
    }

    fun setConversationId(convId: ConversationID) {
        conversationId = convId
    }

    fun setBarCallback(l: MessageEditBar.MessageEditBarListener?) {
        barCallback = l
    }

    /**
     * Assigning text runs the watcher chain, so markers in the new text are parsed and normalised
     * as in any other edit.
     */
    fun setInputText(text: CharSequence?) {
        inputView.text = text
    }

    companion object {
        private const val TAG = "MessageEditBarHelper"

        interface TextCallback {
            fun onTextUpdated(cs: CharSequence?)
        }

        interface ImageDataCallback {
            fun onImageData(image: InputImageData?)
        }

        /**
         * A null name yields the thumbnail directory itself.
         */
        private fun makeThumbPath(thumbName: String?): String {
            val _thumb = thumbName ?: ""
            return thumbDir + _thumb
        }

        /**
         * Records the source's pixel size and names its thumbnail by the MD5 of the file bytes
         * under thumbDir. A thumbnail already on disk is reused; otherwise one is scaled from
         * tempThumb, or from the source when tempThumb is empty, and saved. imageSpan stays null
         * for a null or empty source file. The pic_selected drawable is used when no bitmap can be
         * decoded, and thumbPath is set only when a bitmap exists.
         */
        fun buildImageData(
            srcPath: String?,
            hasSourceImage: Boolean = false,
            tempThumb: String = ""
        ): InputImageData {
            val data = InputImageData()
            data.baseData.srcPath = srcPath ?: ""
            data.baseData.hasSourceImage = hasSourceImage

            data.imageSpan = srcPath?.takeIf { FileUtil.getFileLength(it) > 0L }?.let { src ->
                ImageUtils.getBitmapSizeFromFile(src)?.let {
                    data.baseData.width = it.x
                    data.baseData.height = it.y

                    WwLog.devLog(TAG, "buildImageData", "size", "(${data.baseData.width}, ${data.baseData.height})", "srcPath", src)
                }

                // The whole file is read to hash it, so files with identical content share one
                // thumbnail. A null hash gives the bare directory as the path.
                val fileName = FileUtil.md5OfBytes(FileUtil.readFileBytes(File(src))) ?: ""
                val thumbPath: String = makeThumbPath(fileName)
                val thumbFileSize = FileUtil.getFileLength(thumbPath)
                WwLog.devLog(TAG, "buildImageData thumbSize", thumbFileSize, "thumbPath", thumbPath)

                if (thumbFileSize < 1L) {
                    // No cached thumbnail yet: scale the source (or the given temp thumb) and store it
                    val tempThumbSize = FileUtil.getFileLength(tempThumb)
                    WwLog.devLog(TAG, "buildImageData tempThumb size", tempThumbSize)
                    val filePath = if (tempThumbSize > 0L) tempThumb else src

                    val bitmap = ImageUtils.getBitmap(filePath, thumbSize, null)
                    if (bitmap != null) {
                        val type = ImageUtils.detectImageFormat(filePath, false) ?: ""
                        // PNG only when the detected format contains "png" in any case, otherwise
                        // JPEG. The quality of 50 below affects JPEG only, since PNG is lossless.
                        val format = if (type.contains("png", true)) {
                            Bitmap.CompressFormat.PNG
                        } else {
                            Bitmap.CompressFormat.JPEG
                        }
                        data.baseData.thumbPath = thumbPath
                        ImageUtils.saveBitmapToDisk(bitmap, format, 50, thumbPath)
                        WwLog.devLog(TAG, "buildImageData thumbSize", FileUtil.getFileLength(thumbPath), "format", format)
                        BitmapSpan2(WwUtil.appContext, bitmap, 1)
                    } else {
                        BitmapSpan2(WwUtil.appContext, DrawableRes5.pic_selected, 1)
                    }
                } else {
                    // A cached thumbnail that fails to decode, or throws, falls back to the
                    // placeholder drawable.
                    val bitmap: Bitmap? = try {
                        BitmapFactory.decodeFile(thumbPath, BitmapFactory.Options())
                    } catch (e: Exception) {
                        null
                    }
                    if (bitmap != null) {
                        data.baseData.thumbPath = thumbPath
                        BitmapSpan2(WwUtil.appContext, bitmap, 1)
                    } else {
                        BitmapSpan2(WwUtil.appContext, DrawableRes5.pic_selected, 1)
                    }
                }
            }
            return data
        }

        /**
         * Produces image data sized from the emoji's static bitmap and hands it to callback, not
         * as a return value. If no bitmap is ready, a second getStaticBitmap call delivers it
         * later through its own lambda. A recycled bitmap is replaced by the pic_selected
         * drawable. With a null callback nothing is delivered, and with a null emojiInfo nothing
         * happens.
         */
        fun buildImageDataFromEmoji(
            context: Context?,
            emojiInfo: EmojiInfo?,
            callback: ImageDataCallback?
        ) {
            val createData: (Bitmap) -> InputImageData = { bitmap ->
                InputImageData().apply {
                    baseData.width = bitmap.width
                    baseData.height = bitmap.height
                    imageSpan = BitmapSpan2(WwUtil.appContext, bitmap, 1)
                }
            }

            val staticBitmap = emojiInfo?.getStaticBitmap(context, false, null, true, true)
            if (staticBitmap == null) {
                emojiInfo?.getStaticBitmap(context, false, { _, bitmap ->
                    WwLog.devLog(TAG, "buildImageData getStaticBitmap is null", bitmap == null)
                    if (callback != null) {
                        callback.onImageData(
                            createData(
                                bitmap ?: ImageUtils.drawableToBitmap(
                                    WwUtil.getDrawableSafe(
                                        DrawableRes5.pic_selected
                                    ))))
                    }
                }, false, true)
            } else if (!staticBitmap.isRecycled) {
                callback?.onImageData(createData(staticBitmap))
            } else if (callback != null) {
                callback.onImageData(
                    createData(
                        ImageUtils.drawableToBitmap(
                            WwUtil.getDrawableSafe(
                                DrawableRes5.pic_selected
                            ))))
            }
        }

        /**
         * Finds a local thumbnail and source file for a message image and returns null when
         * neither exists. For remote items the key is the URL if it is HTTP, else the fileId. Each
         * lookup tries FileCacheManager2 first, then decrypts a matching ImageCacheUtil cache
         * file. For reblogged, referenced or local images, url and then fileId are used directly
         * as file paths.
         */
        fun buildImageBaseData(
            imageItem: ImageMessageItem?,
            isReblogOrReferOrImgFromLocal: Boolean = false
        ): MessageEditInputDataDefine.MessageEditInputImageBaseData? {
            if (imageItem != null) {
                var ftnThumbPath = ""
                var srcPath = ""

                if (!isReblogOrReferOrImgFromLocal) {
                    val key = if (WwUtil.isHttpUrl(imageItem.url)) imageItem.url else imageItem.fileId
                    WwLog.devLog(TAG, "buildImageBaseData key", key)

                    // Thumbnail candidates are tried in this type order; the first non-empty file
                    // wins.
                    for (type in intArrayOf(1, 4)) {
                        var currentPath = FileCacheManager2.getInstance().getLocalPath(key, type, true)
                        var size = FileUtil.getFileLength(currentPath)
                        if (size == 0L) {
                            currentPath = ImageCacheUtil.getCacheFile(key, type)?.takeIf {
                                it.exists()
                            }?.let {
                                // The decrypted copy's path becomes the candidate; a missing cache
                                // file gives "" and thus size 0.
                                WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), key, it.absolutePath)
                            } ?: ""
                            size = FileUtil.getFileLength(currentPath)
                        }

                        WwLog.devLog(TAG, "buildImageBaseData thumbSize", size, "thumbPath", currentPath)

                        if (size > 0L) {
                            ftnThumbPath = currentPath
                            break
                        }
                    }

                    // If no thumbnail was found under the main key, the item's thumbnailFileId is
                    // tried: first its download path, then an encrypted cache entry whose type
                    // depends on MessageItem.isFtnPic.
                    if (ftnThumbPath.isEmpty()) {
                        val thumbKey = imageItem.thumbnailFileId
                        ftnThumbPath = FileTransferEngine.getDownloadFilePath(
                            thumbKey,
                            thumbKey,
                            false,
                            true
                        )

                        if (!FileUtil.fileExists(ftnThumbPath)) {
                            val type = if (MessageItem.isFtnPic(imageItem.contentType)) 0 else 3
                            ftnThumbPath = ImageCacheUtil.getCacheFile(thumbKey, type)?.takeIf {
                                it.exists()
                            }?.let {
                                WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), thumbKey, it.absolutePath)
                            } ?: ""
                        }
                    }

                    // Source candidates are tried in this order; the first non-empty file wins.
                    for (type in intArrayOf(3, 2, 0)) {
                        var currentPath = FileCacheManager2.getInstance().getLocalPath(key, type, true)
                        var size = FileUtil.getFileLength(currentPath)
                        if (size == 0L) {
                            currentPath = ImageCacheUtil.getCacheFile(key, type)?.takeIf {
                                it.exists()
                            }?.let {
                                WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), key, it.absolutePath)
                            } ?: ""
                            size = FileUtil.getFileLength(currentPath)
                        }

                        WwLog.devLog(TAG, "buildImageBaseData src size", size, "srcPath", currentPath)

                        if (size > 0L) {
                            srcPath = currentPath
                            break
                        }
                    }
                } else {
                    var path = imageItem.url
                    var size = FileUtil.getFileLength(path)
                    if (size < 1L) {
                        path = imageItem.fileId
                        size = FileUtil.getFileLength(path)
                    }
                    if (size > 0L) {
                        srcPath = path
                    }
                    WwLog.devLog(TAG, "buildImageBaseData path size", size, "path", path)
                }

                // Falls back to the thumbnail when no source file is available
                val resultPath = if (FileUtil.getFileLength(srcPath) < 1L) ftnThumbPath else srcPath

                if (!resultPath.isBlank()) {
                    return MessageEditInputDataDefine.MessageEditInputImageBaseData().also {
                        it.hashCode = imageItem.hashCode()
                        it.srcPath = resultPath
                        it.thumbPath = ftnThumbPath
                        it.width = imageItem.picWidth
                        it.height = imageItem.picHeight
                    }
                }
            }

            return null
        }

        fun buildImageString(
            srcPath: String?,
            hasSourceImage: Boolean = false,
            tempThumb: String = ""
        ): String {
            return formatImageString(
                inputImageData = buildImageData(
                    srcPath = srcPath,
                    hasSourceImage = hasSourceImage,
                    tempThumb = tempThumb
                ))
        }

        private fun trimText(cs: CharSequence?) {
            if (!TextUtils.isEmpty(cs) && cs is Editable) {
                val markers = arrayOf("\uFFF1", "\uFFF4", "\uFFF2")
                var start = -1
                for (marker in markers) {
                    start = TextUtils.indexOf(cs, marker)
                    if (start >= 0) {
                        break
                    }
                }

                if (start > 0) {
                    cs.delete(0, start)
                }

                WwLog.devLog(TAG, "trimText", cs::class.java.simpleName, "index", start, "dest length", StringUtil.getLength(cs))
            }
        }

        fun isTextLengthValid(text: CharSequence?, maxLength: Int): Boolean {
            val length = StringUtil.countChars(text)
            WwLog.logDebug(TAG, "checkEditTextLength", length)
            return length in 1..maxLength
        }

        /**
         * The timestamp arrives in seconds and is multiplied by 1000 into milliseconds, then
         * placed into the message_time_format string.
         */
        private fun formatTime(timestamp: Long): String {
            val s = WwUtil.formatStringRes(
                StringRes10.message_time_format, TimeFormatUtil.formatTimestamp(
                    timestamp * 1000L, false, true
                ))
            return s
        }

        /**
         * Serialises only baseData, so decoding the marker later recovers paths and sizes but not
         * the span; null data gives "".
         */
        fun formatImageString(inputImageData: InputImageData?): String {
            if (inputImageData != null) {
                val json = EventReportEngine.getJson().toJson(inputImageData.baseData)
                WwLog.devLog(TAG, "formatImageString json", json)
                return "\uFFF5" + json + "\uFFF0"
            }
            return ""
        }

        fun formatImageSpans(text: Spannable?): Boolean {
            var res = false
            text?.run {
                StringUtil.removeAllSpans(this, BitmapSpan2::class.java)

                var i = 0
                while (i < length) {
                    val start = TextUtils.indexOf(this, "\uFFF5", i, length)
                    // Both searches begin at the same i, so start and i are the next opener and
                    // the next closer from that point.
                    i = TextUtils.indexOf(this, "\uFFF0", i, length)
                    val s: String? = toString().takeIf {
                        // Needs at least one character between the markers and both indices inside
                        // the text; otherwise this pair is skipped.
                        i - start > 1 && start in 0 until (it.length) && i in 0 until (it.length)
                    }

                    if (s != null) {
                        val key = s.substring(start + 1, i)
                        WwLog.devLog(TAG, "formatImage", key)
                        val baseData =
                            EventReportEngine.getJson().parseObject(
                                key,
                                MessageEditInputDataDefine.MessageEditInputImageBaseData::class.java
                            )

                        if (baseData != null) {
                            try {
                                val data = buildImageData(srcPath = baseData.srcPath)
                                    .takeIf { it.imageSpan != null }

                                if (data != null) {
                                    setSpan(
                                        data.imageSpan,
                                        start,
                                        i + 1,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                    res = true
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    // No closer left (i == -1) ends the loop; otherwise the search resumes just
                    // past the closer.
                    if (i < 0) {
                        i = length
                        continue
                    }
                    i++
                }
            }

            return res
        }

        /**
         * Set by every helper's init block; calling recordNameVid before any helper exists throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instanceRef: WeakReference<MessageEditBarHelper>

        /**
         * A null name is stored under "".
         */
        @JvmStatic
        fun recordNameVid(name: String?, vid: Long) {
            instanceRef.get()?.putNameVid(name ?: "", vid)
        }

        fun escapeText(text: Editable?): Boolean {
            if (text != null) {
                try {
                    var replaced = false
                    var sPos = 0
                    var ePos = 0
                    // Finds the next opener from sPos, then the first closer after that opener.
                    val move = {
                        sPos = text.indexOf("\uFFF5", sPos)
                        ePos = text.indexOf("\uFFF0", sPos)
                    }

                    move()

                    // Replaces every image marker range with a readable description
                    while (sPos in 0 until ePos) {
                        var content = WwUtil.getStringRes(StringRes10.image_placeholder)
                        if (sPos + 1 < ePos) {
                            val data = EventReportEngine.getJson().parseObject(
                                text.subSequence(sPos + 1, ePos).toString(),
                                MessageEditInputDataDefine.MessageEditInputImageBaseData::class.java
                            )
                            if (data != null && !TextUtils.isEmpty(data.emojiDesc)) {
                                content = WwUtil.formatStringRes(StringRes10.emoji_desc_format, data.emojiDesc)
                            }
                        }

                        text.replace(sPos, ePos + 1, content)

                        move()

                        replaced = true
                    }

                    return replaced
                } catch (e: Exception) {
                    WwLog.logWarnDev(TAG, "escapeText e", e)
                }
            }
            return false
        }

        private val thumbDir =
            FileUtil.CachePaths.tempImageCachePath + "pictxtthumb" + File.separator

        /**
         * Target pixel size passed to ImageUtils.getBitmap when a thumbnail is scaled.
         */
        private val thumbSize = WwUtil.getDimensionPixelSize(DimenRes2.thumb_size)

        /**
         * Compared one character at a time against the text and inserted or deleted with its own
         * length.
         */
        private val lineSeparator: String = StringUtil.getLineSeparator()
    }

    private val nameVidMap = mutableMapOf<String, Long>()

    // ---- the pic-txt editor's calls (MessageListPicTxtEditHelper) ----

    private var listener: MessageEditBar.Listener? = null

    /** True while the emoji panel stands in place of the keyboard. */
    private var emojiPanelShown = false

    private val countHelper = CountHelper()

    /** The listener hears when the input gains focus, empties, asks for the keyboard or switches panels. */
    fun setListener(l: MessageEditBar.Listener?) {
        // Also replaces the view's focus change listener; only gaining focus is reported. An
        // EditText input is handed to the new listener at once.
        listener = l
        inputView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener?.onInputFocused()
            }
        }
        (inputView as? EditText)?.let { l?.onEditTextAttached(it) }
    }

    fun getCountHelper(): CountHelper = countHelper

    /** Shows (or hides) the keyboard; with focus true the input takes the focus first. */
    fun showKeyboard(show: Boolean, focus: Boolean) {
        // Focus is taken before the keyboard opens so the keyboard opens for this input.
        if (focus) {
            requestInputFocus()
        }
        if (show) {
            // Opening the keyboard clears the emoji flag, so the next toggle opens the panel.
            emojiPanelShown = false
            showSoftKeyboard()
        } else {
            hideSoftKeyboard()
        }
        listener?.onKeyboardRequested(show)
    }

    /** Keyboard to emoji panel and back. */
    fun toggleEmojiPanel() {
        // The flag is flipped first: true hides the keyboard to make room for the panel, and false
        // brings the keyboard back.
        emojiPanelShown = !emojiPanelShown
        if (emojiPanelShown) {
            hideSoftKeyboard()
        } else {
            showSoftKeyboard()
        }
        listener?.onPanelChanged()
    }

    /** Neither keyboard nor emoji panel stays open. */
    fun collapsePanel() {
        // Clearing the flag means a later toggle opens the emoji panel again.
        emojiPanelShown = false
        hideSoftKeyboard()
        listener?.onPanelChanged()
    }

    /** Back from the album: the screen behind the editor takes its chat background again. */
    fun onAlbumClosed() {
        listener?.onRestoreBackground()
    }

    /** The input's counts: characters and pictures. */
    inner class CountHelper {
        var textLength = 0
            private set
        var imageCount = 0
            private set

        /** Recounts the input; an empty input is told to the listener. */
        fun update() {
            // The values only change when update is called; they are not recomputed as the text
            // changes.
            textLength = StringUtil.countChars(getInputText())
            imageCount = countImages()
            // The listener hears onInputCleared on every update while the input is empty, not only
            // when it becomes empty.
            if (textLength == 0) {
                listener?.onInputCleared()
            }
        }
    }
}
