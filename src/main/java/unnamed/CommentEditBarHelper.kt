/*
 * Turns an EditText into a comment box with @-mentions: typing "@" in the right context opens a
 * contact selector, and each chosen contact goes in as a raw token (atPrefix, numeric id,
 * atSuffix) that carries an ImageSpan showing the name. A TextWatcher drives it: before a change
 * it records what a deletion touches, and on a change it checks for "@", re-renders every token
 * with applyMentionSpans and trims an orphan prefix. After a change it tells the Listener whether
 * the field is empty. idToNameMap is the shared table that spans and both JSON builders read.
 */
package unnamed

import android.app.Activity
import android.graphics.Paint
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.KeyEvent
import android.widget.EditText

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.callback.ICommonCallback2
import com.tencent.wework.statistics.SS

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

import kotlin.math.abs
import kotlin.math.min

import org.apache.commons.lang3.StringUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the field and the Activity used to open the selector; both are public vars, so reassigning
 * inputEditText after setEditListener leaves the watcher attached to the old field.
 */
class CommentEditBarHelper constructor(activity: Activity, var inputEditText: EditText) {

    companion object {
        /**
         * A mention token is atPrefix + decimal id + atSuffix; extractUserIds strips exactly one
         * character from each end of a match, so both markers are expected to be single
         * characters.
         */
        var atSuffix = MentionMarkers.suffix()

        var atPrefix = MentionMarkers.prefix()

        var startMarker = MentionMarkers.startMarker()

        val spaceMarker = StringUtil.getSpaceMarker()
        /**
         * Only one prefix is listed, so the search loop in applyMentionSpans looks for atPrefix
         * alone.
         */
        val atPrefixes = arrayOf(atPrefix)
    }

    /**
     * Passed as the host to the contact selector in openAtUserSelector.
     */
    var activity = activity
    /** 允许监听 */
    var listening = true

    /** 当前功能是否可用，可控制内部监听逻辑 */
    var enabled = true

    /** 当前功能是否用于自选表，此模块中存在部分差异化逻辑 */
    var sheetMode = false

    /**
     * Set by recordDeleteRange when a deletion starts on a marker; it keeps its previous value
     * when a later deletion matches no case.
     */
    var deleteRange: IntRange? = null

    /** 当前功能是否用于选协作者@人逻辑 */
    var memberSelectorMode = false

    /**
     * Filled with display names for every contact picked in openAtUserSelector; buildAtMentionSpan
     * returns an empty result for ids missing here, and the JSON builders leave such ids out of
     * "persons".
     */
    val idToNameMap = HashMap<Long, String>()

    /**
     * Read only by the JSON builders, which write type 0 for any id with no entry.
     */
    val idToTypeMap = HashMap<Long, Int>()

    /**
     * Set by setEditListener; every callback is skipped while null.
     */
    private var listener: Listener? = null

    /**
     * Sent with each statistics report; empty until setDocId is called.
     */
    private var docId = ""

    /**
     * All three callbacks return at once while enabled is false.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (!enabled) return
            // Trimmed so a field holding only whitespace counts as empty.
            if (inputEditText.text.toString().trim().isEmpty()) {
                listener?.onEditContentEmpty()
            } else {
                listener?.onEditContentAppend()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (!enabled) return
            // Runs before the edit, while the deleted characters are still in s.
            recordDeleteRange(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!enabled) return
            // Order matters: the "@" check sees the raw insert, then spans are rebuilt over the
            // new text, then the orphan-prefix check may rewrite the whole field.
            processAtInput(s, start, before, count)
            applyMentionSpans(s as? Spannable ?: inputEditText.editableText)
            val fieldText = inputEditText.editableText.toString()
            // A mention prefix left without its suffix is cut off together with the character before it
            if (StringUtils.countMatches(fieldText, atPrefix) - StringUtils.countMatches(fieldText, atSuffix) == 1 && !fieldText.endsWith(atSuffix)) {
                // setText re-enters this watcher with the shortened text. Example: "ok " +
                // atPrefix + "12" with no suffix has the prefix at 3, so the field becomes
                // substring(0, 2), "ok", dropping the space too; a prefix at 0 clears the field.
                inputEditText.setText(fieldText.substring(0, (fieldText.lastIndexOf(atPrefix) - 1).coerceAtLeast(0)))
                // Moves the cursor to the end of the shortened text.
                inputEditText.setSelection(inputEditText.editableText.toString().length)
            }
        }
    }

    /**
     * Stores the listener and re-registers the watcher, removing it first so repeated calls never
     * add it twice; when listening is false the watcher stays detached.
     */
    fun setEditListener(listener: Listener) {
        this.listener = listener
        removeListener()
        if (listening) {
            inputEditText.addTextChangedListener(textWatcher)
        }
    }

    /**
     * Null or empty text is ignored; otherwise the text goes in at the selection end, keeping its
     * spans.
     */
    fun insertText(text: CharSequence?) {
        if (!TextUtils.isEmpty(text)) {
            val selection = inputEditText.selectionEnd
            val inserted = inputEditText.editableText?.insert(selection, text)
            // Rebuilds the text by hand when the field has no Editable to insert into.
            if (inserted == null) {
                val currentText = inputEditText.text
                val sb = SpannableStringBuilder()
                sb.append(currentText.subSequence(0, selection))
                sb.append(text)
                sb.append(currentText.subSequence(selection, currentText.length))
                val lengthBefore = inputEditText.length()
                inputEditText.setText(sb)
                val lengthAfter = inputEditText.length()
                WwLog.logVerbose("CommentsEditBarHelper", "addText", "selection", selection, "text.length()", text?.length, "mInputET.length()", inputEditText.length(), "mInputET.getSelectionEnd()", inputEditText.selectionEnd)
                // The cursor moves by the change in length. Example: selection 4, length 10 before
                // and 13 after gives 4 + 3 = 7, capped at the new length.
                inputEditText.setSelection(min(selection + abs(lengthAfter - lengthBefore), inputEditText.length()))
                WwLog.devLog("CommentsEditBarHelper", "content ", inputEditText.text.toString())
            }
        }
    }

    /**
     * Collects every mention id in originContent, in order and with repeats, and hands them to
     * getUserByIdWithScene; UserResolveCallback receives both the caller's callback and this
     * helper.
     */
    fun resolveUsers(
        originContent: CharSequence,
        callback: ICommonCallback2
    ) {
        val longIds = extractUserIds(originContent).toLongArray()
        ImProxy.getUserService().getUserByIdWithScene(longIds, 3, 0L, UserResolveCallback(callback, this))
    }

    /**
     * Builds {"content":{"persons":[...],"comments":text},"option":...} with org.json. A person is
     * added for each occurrence of an id that has a name in idToNameMap, so an id mentioned twice
     * appears twice; "comments" is the raw field text, tokens included.
     */
    fun buildCommentsJson(originParam: String): JSONObject {
        val result = JSONObject()
        val content = JSONObject()
        val persons = JSONArray()

        extractUserIds(inputEditText.text).forEach { vid ->
            if (idToNameMap.containsKey(vid)) {
                val person = JSONObject()
                person.put("vid", vid.toString())
                person.put("name", idToNameMap[vid])
                person.put("type", idToTypeMap[vid] ?: 0)
                person.put("idType", idTypeOf(vid))

                persons.put(person)
            }
        }
        content.put("persons", persons)
        content.put("comments", inputEditText.text.toString())
        result.put("content", content)

        // If originParam is not valid JSON the exception is swallowed and "option" is left out; a
        // missing "option" gives null from optJSONObject, and org.json's put with a null value
        // stores no key.
        try {
            val oriJSON = JSONObject(originParam)
            result.put("option", oriJSON.optJSONObject("option"))
        } catch (e: Exception) {
        }

        WwLog.devLog("CommentsEditBarHelper", "buildCommentsResponseJson ", result.toString())
        return result
    }

    /**
     * Same shape as buildCommentsJson, built with Gson.
     */
    fun buildCommentsJsonObject(originParam: String): JsonObject {
        val result = JsonObject()
        val content = JsonObject()
        val persons = JsonArray()
        val parser = JsonParser()

        extractUserIds(inputEditText.text).forEach { vid ->
            if (idToNameMap.containsKey(vid)) {
                val person = JsonObject()
                person.addProperty("vid", vid.toString())
                person.addProperty("name", idToNameMap[vid])
                person.addProperty("type", idToTypeMap[vid] ?: 0)
                person.addProperty("idType", idTypeOf(vid))

                persons.add(person)
            }
        }
        content.add("persons", persons)
        content.addProperty("comments", inputEditText.text.toString())
        result.add("content", content)

        // Unlike the org.json version, a non-empty but malformed originParam, or one whose root is
        // not an object, throws here; a missing "option" is added as JSON null.
        if (!TextUtils.isEmpty(originParam)) {
            val tmpObj = parser.parse(originParam).asJsonObject
            result.add("option", tmpObj.getAsJsonObject("option"))
        }

        WwLog.devLog("CommentsEditBarHelper", "buildCommentsResponseJson ", result.toString())
        return result
    }

    /**
     * A negative id or an id with no entry in idToNameMap yields an empty builder. With a null
     * paint the result is the text formatted by at_name_format; with a paint that text is drawn to
     * a bitmap and the builder is replaced by the raw token carrying an ImageSpan over its full
     * length, so the field keeps the id while showing the name.
     */
    fun buildAtMentionSpan(usrId: Long, name: String, paint: Paint?): CharSequence {
        val ssb = SpannableStringBuilder()
        if (usrId < 0L) {
            return ssb
        }

        val tmpName = idToNameMap[usrId]
        if (TextUtils.isEmpty(tmpName)) {
            WwLog.logWarnDev("CommentsEditBarHelper", "formatAtMessageForEdit", "usrId", usrId, paint == null)
            return ssb
        }

        ssb.append(WwUtil.formatStringRes(StringRes.at_name_format, tmpName))
        if (paint != null) {
            val bitmap = ImageUtils.textToBitmap(ssb.toString(), paint)
            val imageSpan = ImageSpan(WwUtil.appContext, bitmap)
            // Cleared so the span covers only the token, not the display text.
            ssb.clear()
            ssb.append(atPrefix).append(usrId.toString()).append(atSuffix)
            ssb.setSpan(imageSpan, 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        WwLog.logVerbose("CommentsEditBarHelper", "formatAtMessageForEdit", ssb)
        return ssb
    }

    /**
     * Removes every ImageSpan from cs, then walks it left to right, pairing each atPrefix with the
     * next atSuffix and re-spanning that token through replaceMentionWithSpan. A non-Spannable
     * input is left untouched and an empty SpannableString is returned instead.
     */
    fun applyMentionSpans(cs: CharSequence?): Spannable {
        if (cs !is Spannable) return SpannableString("")
        StringUtil.removeSpans(cs, ImageSpan::class.java)
        var lastAtIndex = 0
        var lastRightAtIndex = 0

        while (WwUtil.isInRange(0, cs.length, lastAtIndex)
                && WwUtil.isInRange(0, cs.length, lastRightAtIndex)) {
            var atIndex: Int = -1
            for (atPrefix in atPrefixes) {
                val tmpIndex = TextUtils.indexOf(cs, atPrefix, lastRightAtIndex, cs.length)
                if (tmpIndex > -1 && (atIndex < 0 || tmpIndex < atIndex)) atIndex = tmpIndex
            }
            lastAtIndex = atIndex
            if (WwUtil.isInRange(0, cs.length, lastAtIndex)) {
                // Searched from the prefix itself, so the suffix found is the first at or after
                // it.
                lastRightAtIndex = TextUtils.indexOf(cs, atSuffix, lastAtIndex, cs.length)
                if (lastRightAtIndex > lastAtIndex) {
                    // Moves past the suffix so the span end is exclusive and the next search
                    // starts after this token. Example: prefix at 3 and suffix at 8 give a span
                    // over 3..9 and the next search from 9.
                    lastRightAtIndex++
                    replaceMentionWithSpan(cs, lastAtIndex, lastRightAtIndex)
                }
            }
        }
        return cs
    }

    /**
     * Draws displayString to a bitmap with the field's paint and spans it over start..end. Returns
     * false for empty text or out-of-range bounds; a failure while drawing or spanning is
     * swallowed and still returns true. The color is written into the field's own Paint and stays
     * set there; a null spanColorRes uses the current text color.
     */
    fun insertMentionSpan(spannable: Spannable, start: Int, end: Int, displayString: CharSequence?, spanColorRes: Int?): Boolean {
        if (TextUtils.isEmpty(spannable)
                || TextUtils.isEmpty(displayString)
                || !WwUtil.isInRange(0, spannable.length, start)
                || !WwUtil.isInRange(0, spannable.length, end)) {
            return false
        }
        val paint = inputEditText.paint
        paint.color = spanColorRes?.let { WwUtil.getColorFallback(it) } ?: inputEditText.currentTextColor
        try {
            val iconSpan = ImageSpan(inputEditText.context, ImageUtils.textToBitmap(StringUtil.toStringNotNull(displayString), paint))
            spannable.setSpan(iconSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } catch (e: Throwable) {
        }
        return true
    }

    /**
     * Clears image spans in start..end first so a token never carries two.
     */
    fun replaceMentionWithSpan(cs: CharSequence?, start: Int, end: Int): Boolean {
        if (!WwUtil.isInRange(0, StringUtil.getLength(cs), start)
                || !WwUtil.isInRange(0, StringUtil.getLength(cs), end)
                || cs !is Spannable) return false

        cs.getSpans(start, end, ImageSpan::class.java).forEach { cs.removeSpan(it) }
        var displayName: String? = null

        // Only a range that begins with atPrefix gets a name; otherwise displayName stays null and
        // insertMentionSpan returns false.
        if (TextUtils.indexOf(cs, atPrefix, start) == start) {
            // end is exclusive, so start + 1 until end - 1 is the text between the two markers.
            val vid = WwUtil.parseLong(StringUtil.toStringNotNull(cs.subSequence(start + 1, end - 1)))
            displayName = StringUtil.toStringNotNull(buildAtMentionSpan(vid, "", null))
            // Before layout the measured width is 0, so 220dp is used instead; the name is
            // ellipsized to that width less both paddings and 20dp. Example: width 600, paddings
            // of 24 and 20dp as 60 px leave 492 px.
            val maxWidth = inputEditText.measuredWidth.let { if (it < 1) WwUtil.dpToPxInt(220f) else it }
            displayName = StringUtil.toStringNotNull(TextEllipsizer.ellipsize(displayName, maxWidth - inputEditText.paddingLeft - inputEditText.paddingRight - WwUtil.dpToPxInt(20f), inputEditText.paint, 1, "...", "", null))
        }
        return insertMentionSpan(cs, start, end, displayName, null)
    }

    /**
     * Returns each id in text order, repeats included. The markers are pasted into the regex
     * unquoted, so they are read as regex syntax, and the non-greedy group pairs each prefix with
     * the nearest following suffix. A match whose inner text is not a number makes toLong throw
     * NumberFormatException.
     */
    fun extractUserIds(originContent: CharSequence): ArrayList<Long> {
        val persons = ArrayList<Long>()
        val p = Pattern.compile("$atPrefix(.*?)$atSuffix")
        val m = p.matcher(originContent)
        while (m.find()) {
            val vid = m.group().subSequence(1, m.group().length - 1).toString()
                    .toLong()
            persons.add(vid)
            WwLog.logDebug(
                "CommentsEditBarHelper",
                "get vid in content: ",
                vid
            )
        }
        return persons
    }

    /**
     * Reports the selector view first, even when the sheet-mode guard then stops. After
     * onBeforeAtUserInsert the selector opens; onAfterAtUserInsert follows both a cancel and a
     * selection.
     */
    fun openAtUserSelector() {
        reportSelectorView()
        // In sheet mode a field starting with "=" opens no selector.
        if (sheetMode && inputEditText.text.toString().startsWith("=")) {
            return
        }
        listener?.onBeforeAtUserInsert()

        ContactChooseProxy.getContactChooseService().openNewConversationSelectWithCallback(activity, 117,
            ConversationProxy.getConversationManager().isOpenWxRoomInvite,
            object : ContactChooseCallback {
            override fun onSelectReulst(activity: Activity?, canceled: Boolean, contactItems: Array<IContactItem>?) {
                if (canceled || contactItems == null) {
                    JsonArray()

                    listener?.onAfterAtUserInsert()
                } else {
                    // The delete key press removes the character before the cursor, which is the
                    // "@" when typing it opened the selector.
                    simulateDeleteKey()
                    // All names are stored before any span is built, because buildAtMentionSpan
                    // reads them from idToNameMap.
                    for (item in contactItems) {
                        idToNameMap[item.getUser().remoteId] =
                            item.getUser().getDisplayName("", true, StringRes.contact_concate_name)
                    }
                    for (item in contactItems) {
                        val vid = item.getUser().remoteId
                        val name = item.getUser().getDisplayName("", true, StringRes.contact_concate_name)
                        val mentionSpan = buildAtMentionSpan(vid, name, inputEditText.paint)
                        // While enabled, each insert fires the text watcher, which re-renders
                        // every token.
                        insertText(mentionSpan)
                    }

                    listener?.onAfterAtUserInsert()
                }
            }
        })
    }

    /**
     * Acts only on a pure deletion (count > 0, after == 0) that starts after index 0 and lies
     * inside the text. Deleting a startMarker right after a spaceMarker records start-1..start;
     * deleting an atSuffix, or a spaceMarker right after one, records from the last startMarker at
     * or before start up to start. Example: startMarker at 5 and atSuffix at 9 deleted gives 5..9.
     */
    private fun recordDeleteRange(s: CharSequence?, start: Int, count: Int, after: Int) {
        (s as? Editable)?.takeIf {
            start > 0 && count > 0 && after == 0 && start in 0..it.length - 1 && start + count in 0..it.length
        }?.let { content ->
            val deleteRange = content.subSequence(start, start + count)
            (deleteRange.takeIf { it.isNotEmpty() })?.let {
                WwLog.devLog("CommentsEditBarHelper", "onBeforeTextChanged subSequence length", deleteRange.length, "prefix", deleteRange[0], "suffix", deleteRange[deleteRange.length - 1], deleteRange)
            }
            if (content[start].toString() == startMarker && content[start - 1].toString() == spaceMarker) {
                this@CommentEditBarHelper.deleteRange = IntRange(start - 1, start)
            } else if (content[start].toString() == atSuffix || (content[start].toString() == spaceMarker && content[start - 1].toString() == atSuffix)) {
                val lastMarkerIndex = content.lastIndexOf(startMarker, start)
                if (lastMarkerIndex > 0) {
                    this@CommentEditBarHelper.deleteRange = IntRange(lastMarkerIndex, start)
                } else if (lastMarkerIndex > -1) {
                    this@CommentEditBarHelper.deleteRange = IntRange(lastMarkerIndex, start)
                }
            }
            WwLog.devLog("CommentsEditBarHelper", "onBeforeTextChanged deleteRange", this@CommentEditBarHelper.deleteRange)
        }
    }

    /**
     * Sends two reports each time, one naming sheet or doc comments and one naming the member or
     * plain selector, each tagged with docId.
     */
    private fun reportSelectorView() {
        if (sheetMode) {
            if (sheetMode) {
                SS.report(79505456, "timeline_at_sheet_comment", 0L, docId)
            }
        } else {
            SS.report(79505456, "timeline_at_doc_comment", 0L, docId)
        }

        if (memberSelectorMode) {
            SS.report(79505456, "timeline_at_member_selector_view", 0L, docId)
        } else {
            SS.report(79505456, "timeline_at_selector_view", 0L, docId)
        }
    }

    /**
     * kw is the text just inserted; only an insert of exactly "@" counts, and only when the text
     * getLastSequence returns for start is neither alphanumeric nor a special character by
     * StringUtil's tests.
     */
    private fun processAtInput(s: CharSequence, start: Int, before: Int, count: Int) {
        val kw = s.subSequence(start, start + count)
        val lastSequence = StringUtil.getLastSequence(s, start, 1)
        WwLog.devLog("CommentsEditBarHelper", "processAtText", "lastSequence", lastSequence)
        if (TextUtils.equals(kw, "@") && !StringUtil.isAlphanumeric(StringUtil.toStringNotNull(lastSequence)) && !StringUtil.isSpecialChar(lastSequence)) {
            if (sheetMode) {
                // Sheet mode also counts the "@" entry.
                SS.reportCount(79505456, "xls_enterat_m", 1)
            }
            openAtUserSelector()
        }
    }

    /**
     * Also called by setEditListener and release; afterwards the field edits freely without
     * mention handling.
     */
    fun removeListener() {
        inputEditText.removeTextChangedListener(textWatcher)
    }

    fun setDocId(docId: String) {
        this.docId = docId
    }

    /**
     * Detaches the watcher only; the listener and name maps are kept.
     */
    fun release() {
        removeListener()
    }

    /**
     * Chooses which selector report reportSelectorView sends.
     */
    fun setMemberSelectorEnabled(isEnableSelectCollaborator: Boolean) {
        memberSelectorMode = isEnableSelectCollaborator
    }

    // The id type is encoded in the bits above bit 48
    fun idTypeOf(id: Long): Int {
        // The arithmetic shift keeps the sign, so negative ids never match. Example: (0x1C shl 48)
        // + 42 shifts to 0x1C and gives 1; 123456 shifts to 0 and gives 0.
        return when (id shr 48) {
            0x1CL -> 1
            0x6FL -> 2
            else -> 0
        }
    }

    // Sends a delete key press to the input field
    private fun simulateDeleteKey(): Boolean {
        // Returns what onKeyDown returns; only the down event is sent.
        return inputEditText.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
    }

    /**
     * Callbacks fired by the watcher (empty or not) and around contact selection.
     */
    interface Listener {
        fun onBeforeAtUserInsert()
        fun onAfterAtUserInsert()
        fun onEditContentEmpty()
        fun onEditContentAppend()
    }
}
