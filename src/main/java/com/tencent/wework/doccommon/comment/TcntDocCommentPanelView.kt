package com.tencent.wework.doccommon.comment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.rockerhieu.emojicon.EmojiconEditText
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.doccommon.comment.cell.TcntDocBaseCommentCell
import com.tencent.wework.doccommon.comment.model.CommentType
import com.tencent.wework.setting.views.CommonItemButton

import unnamed.ActionItem
import unnamed.BaseCell
import unnamed.CommentCellListener
import unnamed.CommentData
import unnamed.CommentEditBarHelper
import unnamed.CommentParser
import unnamed.CommentStatReporter
import unnamed.CommentTypes
import unnamed.CommentWebListener
import unnamed.CommonResources
import unnamed.DialogHelper2
import unnamed.Dimens
import unnamed.Drawables
import unnamed.Ids
import unnamed.Layouts
import unnamed.LogUtil
import unnamed.ProfileNavigator
import unnamed.StringUtil
import unnamed.Strings
import unnamed.TcntDocMainCommentCell
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.ViewUtil

/**
 * Acts as the cells' callback target, the click handler for the send button and container, and the
 * edit bar listener. The context must be an Activity because init casts it when it creates
 * CommentEditBarHelper.
 */
class TcntDocCommentPanelView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    LinearLayout(context, attributeSet),
    CommentCellListener,
    View.OnClickListener,
    CommentEditBarHelper.Listener {

    companion object {
        /**
         * Drag-to-dismiss threshold in pixels: half of the screen height left after the status bar
         * and share button heights are taken away. It is computed once, when the companion is
         * first loaded. Example: screen 2000, status bar 80, button 120 gives (2000 - 80 - 120) /
         * 2 = 900.
         */
        private val dialogHelperTrans =
            (WwUtil.getScreenHeight() - WwUtil.getStatusBarHeight() - WwUtil.getDimensionPixelSize(Dimens.wedoc_share_button_height)) / 2
        /**
         * Draft text shared by every panel through the companion. onKeyboardStateChanged saves it
         * when the keyboard hides and puts it back into an empty input when the keyboard shows.
         * Sending and resetWedocCommentInputText clear it.
         */
        private var wedocCommentInputText = ""

        /**
         * onKeyboardStateChanged turns its Int into a Byte before it compares against these
         * values, so only the low eight bits of the state count.
         */
        private const val KEYBOARD_STATE_SHOW: Byte = -3
        private const val KEYBOARD_STATE_HIDE: Byte = -2

        fun resetWedocCommentInputText() {
            wedocCommentInputText = ""
        }

    }

    /**
     * Archive flags taken from the latest anchor event in version 1.0. They are copied onto each
     * comment parsed later by NativeAddComment and NativeEditComment.
     */
    data class ArchivePermission(val canArchived: Boolean, val canUnarchived: Boolean)

    /**
     * When true, refreshCommentCount recounts the comments and rewrites the header;
     * setShouldUpdateCountBySelf also passes it to the adapter.
     */
    var shouldUpdateCount = false

    /**
     * Read only by the non-1.0 action sheet, where it decides whether an archivable comment gets
     * the archive action.
     */
    var hasEditPermission = false

    private lateinit var edit_input_container: View
    private lateinit var edit_input: EmojiconEditText
    private lateinit var edit_send: CommonItemButton
    private lateinit var comment_empty_container: View
    private lateinit var comment_container: View

    private lateinit var comment_header: TextView
    private lateinit var comment_content: RecyclerView
    private lateinit var comment_list_container: View
    lateinit var edit_bar_helper: CommentEditBarHelper
    private lateinit var comment_empty_image: ImageView
    private lateinit var comment_empty_text: TextView
    private lateinit var comment_adapter: TcntDocCommentAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Consulted only when version is "1.0"; in any other version isEditable returns true whatever
     * this holds.
     */
    private var editable = false
    /**
     * Filled from the parsed init data. The value "1.0" switches liking, the permission checks and
     * the action sheet over to per-comment flags.
     */
    private var version = ""
    private var commentType: CommentType = CommentType.Word
    private var archivePermission: ArchivePermission? = null
    /**
     * True when show received an anchorId. In this mode the list is hidden, the input stays
     * visible, and both a send and a keyboard hide close the panel.
     */
    private var anchorMode = false
    private var webEventListener: CommentWebListener? = null
    /**
     * Cell captured by the edit action, so the send handler can update its data in place.
     */
    private var replyViewHolder: TcntDocBaseCommentCell? = null

    /**
     * show applies the opaque color to the status bar and the end of hidePanel applies the
     * translucent one; both are chosen in init.
     */
    private var statusTranslucentColor = 0
    private var statusOpaqueColor = 0
    private var docId = ""
    private var selfOpenId = ""
    /**
     * Anchor id for the next send. The action sheet or show sets it, and a keyboard hide resets it
     * to empty unless suppressInput is set.
     */
    private var toDocId = ""
    private var toCommentId = ""
    /**
     * 0 makes send call docAddComment and 1 makes it call docEditComment. The action sheet sets
     * it, and a keyboard hide resets it to 0.
     */
    private var replyType = 0
    /**
     * Header prefix: the parsed tips title followed by a space, set only when that title is
     * non-empty.
     */
    private var guideTitle = ""

    private val onTouchListener: TouchDragListener = TouchDragListener()

    /**
     * Handles two views: a click on comment_container closes the panel, and the send button
     * submits the input. Sending happens only with an Activity context. The draft is cleared right
     * away, so the next keyboard show does not put sent text back.
     */
    override fun onClick(v: View?) {
        if (v?.id == Ids.comment_container) {
            hidePanel()
        } else if (v?.id == Ids.tcnt_comments_send) {
            val activity = context
            if (activity is Activity) {
                // Built before the input is cleared further down, so it captures the text as
                // typed.
                val inputJson = this.edit_bar_helper.buildCommentsJsonObject("")
                wedocCommentInputText = ""
                if (replyType == 0) {
                    val reply = toDocId == ""
                    webEventListener?.docAddComment(toDocId, toCommentId, inputJson, reply)
                    if (anchorMode && commentType == CommentType.Excel) {
                        ToastUtil.showToastResourceWithDuration(Strings.publish_comment_and_report, 0)
                        CommentStatReporter.report(
                            CommentReportAction.CommentPublish,
                            commentType,
                            true
                        )
                    }
                } else if (replyType == 1) {
                    val cell = replyViewHolder
                    if (cell != null) {
                        val comment = cell.getData()
                        comment.updateContent(inputJson)
                        cell.updateData(comment)
                    }
                    webEventListener?.docEditComment(toDocId, toCommentId, inputJson)
                }
                edit_input.setText("")
                // In anchor mode the list is hidden, so a send closes the whole panel. Otherwise
                // only the keyboard is dismissed and the list stays open.
                if (anchorMode) {
                    hidePanel()
                } else {
                    WwUtil.hideSoftInputForView(edit_input)
                }
            }
        }
    }

    /**
     * Inside the app in portrait, a like tap only dismisses the keyboard. onQuoteClick,
     * onExpandRepliesClick and onAvatarClick start with the same guard. onMoreActionClick applies
     * it in any orientation.
     */
    override fun onLikeClick(cell: TcntDocBaseCommentCell) {
        val isVertical =
            (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        if (WwUtil.isInsideApp && isVertical) {
            WwUtil.hideSoftInputForView(edit_input)
            return
        }

        CommentStatReporter.report(CommentReportAction.LikeClick, commentType)
        val comment = cell.getData()
        // Version 1.0 forwards the like only when the comment's canLike flag allows it; other
        // versions forward every like.
        if (version == "1.0") {
            if (comment.canLike()) {
                webEventListener?.docLikeComment(comment.likeStatus(), comment.anchorId(), comment.commentId())
            }
        } else {
            webEventListener?.docLikeComment(comment.likeStatus(), comment.anchorId(), comment.commentId())
        }
    }

    /**
     * In archive lists a quote tap opens the action sheet instead and no anchor is activated.
     * Otherwise the panel starts closing, and then the listener is asked to activate the comment's
     * anchor.
     */
    override fun onQuoteClick(cell: TcntDocBaseCommentCell) {
        val isVertical =
            (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        if (WwUtil.isInsideApp && isVertical) {
            WwUtil.hideSoftInputForView(edit_input)
            return
        }

        if (CommentTypes.isArchiveType(commentType)) {
            onMoreActionClick(cell)
            return
        } else {
            hidePanel()
        }
        CommentStatReporter.report(CommentReportAction.QuoteClick, commentType)
        webEventListener?.docActiveAnchor(cell.getData().anchorId())
    }

    /**
     * Builds the actions allowed for the tapped comment and shows them as a sheet, reporting the
     * display first. An empty list shows and reports nothing. The chosen item goes to
     * handleActionItem together with the same comment and cell.
     */
    override fun onMoreActionClick(cell: TcntDocBaseCommentCell) {
        if (WwUtil.isInsideApp) {
            WwUtil.hideSoftInputForView(edit_input)
            return
        }

        val comment = cell.getData()
        val itemList: List<ActionItem> = buildActionItems(comment)

        if (itemList.isEmpty()) {
            return
        }
        CommentStatReporter.report(CommentReportAction.ActionSheetShow, commentType)

        DialogHelper2.showActionSheet(
            context,
            null,
            itemList,
            { item ->
                handleActionItem(comment, cell, item)
            },
            { dialog ->
            }
        )
    }

    /**
     * Inserts the comment's replies right after its row and marks the comment expanded. A cell the
     * adapter cannot find (position -1) is left untouched. The cast requires the cell to be a
     * TcntDocMainCommentCell. Only expansions flagged as user-driven are reported.
     */
    override fun onExpandRepliesClick(cell: TcntDocBaseCommentCell, isFromUser: Boolean) {
        if (WwUtil.isInsideApp && context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            WwUtil.hideSoftInputForView(edit_input)
            return
        }

        val pos = this.comment_adapter.positionOf(cell)
        if (pos > -1) {
            cell.getData().setExpanded(true)
            this.comment_adapter.insertReplies(pos, cell.getData().replies())
            (cell as TcntDocMainCommentCell).onRepliesExpanded()
        }
        if (isFromUser) {
            CommentStatReporter.report(CommentReportAction.MoreCommentClick, commentType)
        }
    }

    /**
     * Opens the comment author's profile, passing the author vid converted with toLong.
     */
    override fun onAvatarClick(cell: TcntDocBaseCommentCell) {
        if (WwUtil.isInsideApp && context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            WwUtil.hideSoftInputForView(this.edit_input)
            return
        }
        ProfileNavigator.openProfile(context, cell.getData().authorVid().toLong())
    }

    /**
     * Each time the panel becomes visible inside an Activity, it registers itself again as the
     * edit bar's listener.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            val activity = context
            if (activity is Activity) {
                this.edit_bar_helper.setEditListener(this)
            }
        }
    }

    /**
     * Drag-to-dismiss for the header. While the finger moves down, the container follows it; on
     * release the panel closes or the container springs back. A startMoveY of -1 means there is no
     * origin yet, so a MOVE without an earlier DOWN takes its own position as the origin.
     */
    inner class TouchDragListener() : View.OnTouchListener {
        private var startMoveY = -1
        private var firstMove = true

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startMoveY = event.rawY.toInt()
                    firstMove = true
                }
                MotionEvent.ACTION_UP -> {
                    val diffY = event.rawY.toInt() - startMoveY
                    startMoveY = -1
                    // Example: with a threshold of 900, releasing 950 pixels below the start
                    // closes the panel, while releasing 400 below animates the offset back to 0
                    // over 200 ms.
                    if (diffY >= dialogHelperTrans) {
                        hidePanel()
                    } else {
                        val rollbackAnim = ObjectAnimator.ofFloat(
                            comment_container,
                            "translationY",
                            comment_container.translationY, 0f
                        )
                        rollbackAnim.interpolator = AccelerateInterpolator()
                        rollbackAnim.duration = 200
                        rollbackAnim.start()
                    }
                    // Also removes any touch listener from the list, such as the keyboard-dismiss
                    // one added when the keyboard showed.
                    comment_content.setOnTouchListener(null)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (startMoveY < 0) {
                        startMoveY = event.rawY.toInt()
                        firstMove = true
                    }
                    val diffY = event.rawY.toInt() - startMoveY
                    // Upward movement leaves the container where it is, so it never rises above
                    // its resting place. The first downward move of a gesture hides the keyboard
                    // once.
                    if (diffY > 0) {
                        if (firstMove) {
                            firstMove = false
                            WwUtil.hideSoftInputForView(edit_input)
                        }
                        comment_container.translationY = diffY.toFloat()
                    }
                }
            }

            // Consumes every event, so the header receives the whole gesture.
            return true
        }
    }

    /**
     * Keeps the panel flag and the adapter's copy in step. The adapter exists only after init has
     * run.
     */
    fun setShouldUpdateCountBySelf(should: Boolean) {
        shouldUpdateCount = should
        comment_adapter.setShouldUpdateCountBySelf(should)
    }

    /**
     * Archive lists show a fixed archived title with no count. Other types show the label, with
     * the count in parentheses only when it is positive. Example: guideTitle "Tips " and count 3
     * give "Tips " + label + " (3)", while count 0 drops the parentheses.
     */
    private fun updateTitle(commentCount: Int) {
        if (CommentTypes.isArchiveType(commentType)) {
            if (commentType == CommentType.Excel) {
                comment_header.text = guideTitle + WwUtil.getString(Strings.excel_archived_title)
            } else {
                comment_header.text = guideTitle + WwUtil.getString(Strings.archived_title)
            }
            return
        }

        val commentLabel = if (commentType == CommentType.Excel) {
            WwUtil.getString(Strings.comment_for_cell)
        } else {
            WwUtil.getString(Strings.comment)
        }

        comment_header.text = if (commentCount > 0) {
            "$guideTitle$commentLabel ($commentCount)"
        } else {
            "$guideTitle$commentLabel"
        }
    }

    /**
     * Set by onBeforeAtUserInsert and cleared by resumeInput. While it is set, a keyboard hide
     * keeps the reply target and the input text, and does not close the panel.
     */
    private var suppressInput = false
    /**
     * True while the hide animation runs, so a second hidePanel call returns without starting
     * another.
     */
    private var animating = false

    /**
     * Runs 100 ms after a mention insert; it ends the suppression and brings focus and the
     * keyboard back to the input.
     */
    private fun resumeInput() {
        suppressInput = false
        WwUtil.showSoftInputWithFocus(edit_input)
    }


    /**
     * Commenting needs a non-archive type and both permission checks. For Excel this reduces to
     * version 1.0 with editable true. For other types it means any version other than 1.0, or
     * editable true.
     */
    fun canComment(): Boolean {
        return !CommentTypes.isArchiveType(commentType) && isEditAllowed() && isEditable()
    }

    /**
     * On show, an empty input gets the saved draft back, or the draft is dropped when a non-Excel
     * reply target is set. The list also gets a touch listener that hides the keyboard, and the
     * send button appears. On hide, the draft is saved under the matching condition. Unless
     * suppressInput is set, the target is cleared, the input emptied and, in anchor mode, the
     * panel closed.
     */
    fun onKeyboardStateChanged(state: Int) {
        val byteState = state.toByte()

        if (byteState == KEYBOARD_STATE_SHOW) {
            val text = edit_input.getText()
            if (text == null || text.length == 0) {
                if (toDocId != "" && commentType != CommentType.Excel) {
                    wedocCommentInputText = ""
                } else {
                    edit_input.setText(wedocCommentInputText)
                    edit_input.setSelection(edit_input.getText().length)
                    if (wedocCommentInputText.length > 0) {
                        setInputVisible(true)
                    }
                }
            }

            CommentStatReporter.report(CommentReportAction.CommentKeyboardShow, commentType)
            comment_content.setOnTouchListener(this::onTouchInput)
            edit_send.setVisibility(View.VISIBLE)
        } else if (byteState == KEYBOARD_STATE_HIDE) {
            comment_content.setOnTouchListener(null)
            comment_adapter.onKeyboardHidden()
            if (toDocId == "" || commentType == CommentType.Excel) {
                wedocCommentInputText = edit_input.text.toString()
            }
            if (!suppressInput) {
                toDocId = ""
                replyType = 0
                edit_input.setText("")
                setInputVisible(false)
                if (anchorMode) {
                    hidePanel()
                }
            }
            edit_send.setVisibility(View.GONE)
            edit_input.requestLayout()
            updateInputHint()
        }
    }

    /**
     * The list consumes the touch exactly when hideSoftInputForView returns true.
     */
    private fun onTouchInput(v: View, event: MotionEvent): Boolean {
        return WwUtil.hideSoftInputForView(edit_input)
    }

    fun isEditable(): Boolean {
        if (version == "1.0") {
            return editable
        } else {
            return true
        }
    }

    /**
     * True for every non-Excel type. Excel passes only in version 1.0 with editable true; for
     * example, Excel in version "2.0" is refused.
     */
    fun isEditAllowed(): Boolean {
        return commentType != CommentType.Excel || commentType == CommentType.Excel && version == "1.0" && editable
    }

    /**
     * One call stores the document id here, in CommentData's static state and in the edit bar
     * helper, so all three stay in step.
     */
    fun bindDocument(documentId: String, openId: String = "") {
        docId = documentId
        CommentData.setDocId(documentId)
        selfOpenId = openId
        edit_bar_helper.setDocId(documentId)
    }

    /**
     * Parses the init payload, replaces the adapter's comments, then refreshes the header, the
     * counts, the empty view and the input visibility. The self open id is set on the shared cell
     * class before the list is redrawn. An empty tips title leaves the previous guideTitle as it
     * was.
     */
    fun setData(data: String, openId: String = "") {
        val resultData = CommentParser.parseInit(data, openId)
        TcntDocBaseCommentCell.setSelfOpenId(openId)
        version = resultData.version()
        editable = resultData.editable()
        comment_adapter.setComments(resultData.comments())
        val tipsTitle = resultData.tipsTitle()
        tipsTitle.length.takeIf { it > 0 }?.let {
            guideTitle = "$tipsTitle "
        }
        updateCounts(resultData.totalCount(), resultData.globalCount(), resultData.inlineCount())
        comment_adapter.notifyDataSetChanged()
        updateEmptyState()
        // The input area is shown when commenting is allowed, or always in anchor mode.
        ViewUtil.setVisible(edit_input_container, canComment() || anchorMode)
    }

    /**
     * Applies events keyed by type. Events that lack their expected keys are ignored or logged,
     * and unknown types are logged with their payload.
     */
    fun notifyCommentAction(type: String, json: JsonObject) {
        when (type) {
            "NativeEditCommentContent" -> {
                if (json.has("commentId")) {
                    val commentId = json.get("commentId").asString
                    val cell = comment_adapter.findCell(commentId)
                    if (cell != null) {
                        CommentParser.updateContent(cell.getData(), json)
                        cell.updateData(cell.getData())
                    }
                }
            }
            "NativeError" -> {
                if (json.has("errMessage")) {
                    val errMessage: String? = json.get("errMessage").asString
                    if (!errMessage.isNullOrEmpty()) {
                        ToastUtil.showToastWithDuration(errMessage, 0)
                    }
                }
            }
            "NativeAddCommentAnchor" -> {
                // Stores the anchor's list index in the adapter's map. In version 1.0 the anchor's
                // archive flags, false when absent, replace archivePermission for every comment
                // parsed later.
                if (json.has("index") && json.has("anchor")) {
                    val index = json.get("index").asInt
                    val anchor = json.get("anchor").asJsonObject
                    val anchorId = anchor.get("anchorId").asString
                    comment_adapter.anchorIndexMap().put(anchorId, index)
                    if (version == "1.0") {
                        val canArchived =
                            if (anchor.has("isCanArchived")) anchor.get("isCanArchived").asBoolean else false
                        val canUnarchived =
                            if (anchor.has("isCanUnArchived")) anchor.get("isCanUnArchived").asBoolean else false
                        archivePermission = ArchivePermission(canArchived, canUnarchived)
                    }
                } else {
                    LogUtil.log("TcntDocCommentListView", "NATIVE_ADD_ANCHOR: missing index or anchor")
                }
            }
            "NativeDeleteComment" -> {
                // The row was already removed when the delete was confirmed in the action sheet,
                // so here only the empty view and the count are refreshed.
                updateEmptyState()
                refreshCommentCount()
            }
            "NativeUnArchiveComment" -> {
                ToastUtil.showToastResourceWithDuration(Strings.unarchive_success, 0)
                refreshCommentCount()
            }
            "NativeArchiveComment" -> {
                ToastUtil.showToastResourceWithDuration(Strings.archive_success, 0)
                refreshCommentCount()
            }
            "NativeLikeComment" -> {
                if (json.has("commentId")) {
                    val commentId = json.get("commentId").asString
                    val cell = comment_adapter.findCell(commentId)
                    if (cell != null) {
                        CommentParser.updateLike(cell.getData(), json)
                        cell.refreshLikeView()
                    }
                }
            }
            "NativeAddComment" -> {
                // The new comment takes the last anchor's archive flags and is added through the
                // adapter. The list then jumps to the position the adapter returns, with no flash
                // highlight.
                val comment = CommentParser.parseComment(json, selfOpenId)
                archivePermission?.let {
                    comment.setCanArchive(it.canArchived)
                    comment.setCanUnArchive(it.canUnarchived)
                }
                scrollToItem(comment_adapter.addComment(comment), false)
                updateEmptyState()
                refreshCommentCount()
            }
            "NativeEditComment" -> {
                val comment = CommentParser.parseComment(json, selfOpenId)
                archivePermission?.let {
                    comment.setCanArchive(it.canArchived)
                    comment.setCanUnArchive(it.canUnarchived)
                }
                // Only a comment the adapter actually replaced, shown by a non-null result, is
                // reported as published.
                val updated = comment_adapter.updateComment(comment)
                if (updated != null) {
                    CommentStatReporter.report(CommentReportAction.CommentPublish, commentType, updated.isAnchorComment())
                }
            }
            else -> {
                LogUtil.log("TcntDocCommentListView", "notifyCommentAction: undefined type", type, json)
            }
        }
    }

    /**
     * Counts each top-level comment plus its replies, and does nothing when shouldUpdateCount is
     * false. Example: two comments with 3 and 0 replies give (3 + 1) + (0 + 1) = 5.
     */
    fun refreshCommentCount() {
        if (shouldUpdateCount) {
            var count = 0
            for (comment in comment_adapter.comments()) {
                count = count + comment.replies().size + 1
            }
            updateTitle(count)
            comment_adapter.notifyDataSetChanged()
        }
    }

    /**
     * Makes the panel visible, records the type in the panel and the adapter, and slides and fades
     * the container in over 200 ms. A non-null anchorId turns on anchor mode: the list is hidden,
     * the keyboard opens and sends go to that anchor. The empty-state art, the archive header, the
     * hint and the list's top margin follow the type and the orientation.
     */
    fun show(
        type: CommentType = CommentType.Word,
        forceComment: Boolean = false,
        anchorId: String? = null,
    ) {
        this.visibility = View.VISIBLE
        commentType = type
        comment_adapter.setCommentType(commentType)
        // Reset because an earlier drag or hide leaves the container shifted down.
        comment_container.translationY = 0f
        comment_container.visibility = View.VISIBLE

        (context as? SuperActivity)?.adjustSystemStatusBar(
            null,
            Integer.valueOf(statusOpaqueColor)
        )

        // The slide starts at the screen height minus the share button height and ends at 0.
        val transValue = WwUtil.getScreenHeight().toFloat() - WwUtil.getDimensionPixelSize(Dimens.wedoc_share_button_height)
        val anim = ObjectAnimator.ofFloat(comment_container, "translationY", transValue, 0f)
        val alphaAnim = ObjectAnimator.ofFloat(comment_container, "alpha", 0f, 1f)

        val set = AnimatorSet()
        set.playTogether(anim, alphaAnim)
        set.interpolator = DecelerateInterpolator()
        set.duration = 200
        set.start()

        anchorMode = anchorId != null
        ViewUtil.setVisible(comment_list_container, !anchorMode)

        // canComment reads the commentType set above, so this check must come after that
        // assignment.
        if (anchorMode || (canComment() && forceComment)) {
            edit_input.requestFocus()
            WwUtil.showSoftInputForViewFocus(edit_input, false)
        }
        if (forceComment) {
            toDocId = ""
        }

        if (anchorId != null) {
            toDocId = anchorId
        }

        ViewUtil.setVisible(edit_input_container, canComment() || anchorMode)

        when (type) {
            CommentType.WordArchive, CommentType.ExcelArchive -> {
                comment_empty_image.setImageResource(Drawables.wedoc_comment_archived_list_empty)
                comment_empty_text.text = WwUtil.getString(Strings.empty_archived_list)
                comment_header.text = WwUtil.getString(Strings.archived_title)
            }
            CommentType.Excel -> {
                comment_empty_image.setImageResource(Drawables.wedoc_comment_sheet_list_empty)
                comment_empty_text.text = WwUtil.getString(Strings.empty_excel_list)
            }
            CommentType.Word -> {
                comment_empty_image.setImageResource(Drawables.wedoc_comment_sheet_list_empty)
                comment_empty_text.text = WwUtil.getString(Strings.empty_word_list)
            }
            CommentType.File -> {
                edit_input.setHint(Strings.wedoc_file_comment_input_hint)
                comment_empty_image.setImageResource(CommonResources.delete_delete)
                comment_empty_text.text = WwUtil.getString(Strings.no_file_comment)
            }
            else -> {
            }
        }
        updateInputHint()
        // Landscape leaves 40 dp above the list and portrait 120 dp. The margin is set only when
        // the list container has RelativeLayout params.
        val height = if (context.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ) 40f else 120f
        val layoutParams = this.comment_list_container.layoutParams as? RelativeLayout.LayoutParams

        if (layoutParams != null) {
            layoutParams.topMargin = WwUtil.dip2px(height)
            this.comment_list_container.layoutParams = layoutParams
        }
    }

    /**
     * Hides the keyboard, then slides the container down by its own height and fades it out over
     * 200 ms. Only when the animation ends are the container and the panel set to GONE, the
     * listener notified and the translucent status bar color restored.
     */
    fun hidePanel() {
        if (animating) {
            return
        }
        WwUtil.hideSoftInputForView(edit_input)
        val set = AnimatorSet()
        val anim = ObjectAnimator.ofFloat(
            comment_container, "translationY", comment_container.translationY,
            comment_container.height.toFloat()
        )
        val alphaAnim = ObjectAnimator.ofFloat(comment_container, "alpha", 1f, 0f)

        set.setDuration(200L)
        set.playTogether(anim, alphaAnim)
        set.interpolator = AccelerateInterpolator()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animation: Animator) {
                animating = false
                comment_container.visibility = View.GONE
                this@TcntDocCommentPanelView.visibility = View.GONE

                webEventListener?.onPanelHidden()

                val act: SuperActivity? = (context as? SuperActivity)
                act?.adjustSystemStatusBar(null, Integer.valueOf(statusTranslucentColor))
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        set.start()
    }

    /**
     * Changes the input container's visibility only when isEditAllowed is false; when editing is
     * allowed the call has no effect.
     */
    private fun setInputVisible(visible: Boolean) {
        if (!isEditAllowed()) {
            ViewUtil.setVisible(edit_input_container, visible)
        }
    }

    /**
     * The header uses the first count. The second and third go to the adapter's global and inline
     * counts, and the list is redrawn only when either of them differs.
     */
    private fun updateCounts(
        commentCount: Int,
        archiveCount: Int,
        cellsCommentCount: Int,
    ) {
        updateTitle(commentCount)
        if (this.comment_adapter.globalCount() != archiveCount || this.comment_adapter.inlineCount() != cellsCommentCount) {
            this.comment_adapter.setGlobalCount(archiveCount)
            this.comment_adapter.setInlineCount(cellsCommentCount)
            comment_adapter.notifyDataSetChanged()
        }
    }

    /**
     * Archive types and any other type keep whatever hint the input already has, such as the reply
     * hint.
     */
    fun updateInputHint() {
        when (commentType) {
            CommentType.Excel -> edit_input.setHint(Strings.excel_comment_input_hint)
            CommentType.Word -> edit_input.setHint(Strings.word_comment_input_hint)
            CommentType.File -> edit_input.setHint(Strings.wedoc_file_comment_input_hint)
            else -> {
            }
        }
    }

    /**
     * Based on the adapter's top-level comment list only.
     */
    private fun updateEmptyState() {
        if (comment_adapter.comments().isEmpty()) {
            comment_empty_container.visibility = View.VISIBLE
        } else {
            comment_empty_container.visibility = View.GONE
        }
    }

    // Action ids: 1 reply, 2 edit, 3 archive, 4 delete, 5 unarchive, 6 locate
    private fun buildActionItems(comment: CommentData): List<ActionItem> {
        // Version 1.0 relies on per-comment permission flags. Other versions work from ownership,
        // the archive type and hasEditPermission, and add action 6 for File comments that have a
        // region. Example: a non-1.0 Word list, the user's own archivable comment and
        // hasEditPermission true give reply, edit, archive and delete.
        val actions = ArrayList<ActionItem>()

        if (version == "1.0") {
            if (CommentTypes.isArchiveType(commentType)) {
                if (comment.canUnArchive()) {
                    actions.add(
                        ActionItem(
                            WwUtil.getString(Strings.unarchive),
                            5
                        )
                    )
                }
            } else {
                if (comment.canReply()) {
                    actions.add(ActionItem(WwUtil.getString(Strings.reply), 1))
                }
                if (comment.canEdit()) {
                    actions.add(ActionItem(WwUtil.getString(Strings.edit), 2))
                }
                if (comment.canArchive()) {
                    actions.add(
                        ActionItem(
                            WwUtil.getString(Strings.archive),
                            3
                        )
                    )
                }
                if (comment.canDelete()) {
                    actions.add(ActionItem(WwUtil.getString(Strings.delete), 4))
                }
            }
        } else {
            if (!CommentTypes.isArchiveType(commentType)) {
                actions.add(ActionItem(WwUtil.getString(Strings.reply), 1))
                if (comment.isMine()) {
                    actions.add(ActionItem(WwUtil.getString(Strings.edit), 2))
                }
            }
            if (CommentTypes.isArchiveType(commentType)) {
                actions.add(
                    ActionItem(
                        WwUtil.getString(Strings.unarchive),
                        5
                    )
                )
            } else if (hasEditPermission && comment.isArchivable()) {
                actions.add(ActionItem(WwUtil.getString(Strings.archive), 3))
            }
            if (comment.isMine() && !CommentTypes.isArchiveType(commentType)) {
                actions.add(ActionItem(WwUtil.getString(Strings.delete), 4))
            }
            if (commentType == CommentType.File && !StringUtil.isEmpty(comment.region())) {
                actions.add(
                    ActionItem(
                        WwUtil.getString(Strings.wedoc_download_content),
                        6
                    )
                )
            }
        }

        return actions
    }

    private fun handleActionItem(comment: CommentData, cell: TcntDocBaseCommentCell, item: ActionItem) {
        when (item.actionId) {
            // Reply targets the comment's anchor and id with replyType 0 and shows the reply hint.
            // The cell is scrolled to the top 250 ms after the keyboard is requested.
            1 -> {
                setInputVisible(true)
                edit_input.setText("")
                edit_input.setHint(Strings.wedoc_comment_reply_hint)
                toDocId = comment.anchorId()
                toCommentId = comment.commentId()
                replyType = 0

                WwUtil.showSoftInputWithFocus(edit_input)
                ThreadUtil.runOnUiThreadDelayed({
                    scrollCellIntoView(cell)
                }, 250L)

                CommentStatReporter.report(CommentReportAction.ReplyClick, commentType)
            }
            // Edit keeps the cell for the send handler with replyType 1. The old content fills the
            // input only when the helper's resolveUsers callback runs, and only with an Activity
            // context.
            2 -> {
                setInputVisible(true)
                edit_input.setText("")
                toDocId = comment.anchorId()
                toCommentId = comment.commentId()
                replyType = 1
                replyViewHolder = cell

                if (getContext() is Activity) {
                    val oldCommentContent: String = comment.content()

                    edit_bar_helper.resolveUsers(oldCommentContent) { start: Int, count: Int ->
                        replaceEditContent(oldCommentContent, start, count)
                    }
                }

                ThreadUtil.runOnUiThreadDelayed({ scrollCellIntoViewAfterEdit(cell) }, 250L)
                CommentStatReporter.report(CommentReportAction.EditClick, commentType)
            }
            // The adapter removes the row locally before the listener is told. The count is
            // refreshed later by the NativeArchiveComment event.
            3 -> {
                comment_adapter.archiveCell(cell)
                webEventListener?.docArchiveComment(comment.anchorId())
                CommentStatReporter.report(CommentReportAction.ArchiveClick, commentType)
                updateEmptyState()
            }
            // The row is removed and the listener notified only on the positive button; the
            // negative button just dismisses the dialog.
            4 -> {
                DialogHelper2.showConfirmDialog(
                    getContext(), null,
                    WwUtil.getString(Strings.wedoc_delete_reply_confirm), WwUtil.getString(Strings.delete),
                    WwUtil.getString(Strings.wedoc_cancel)
                ) { dialog: DialogInterface, which: Int ->
                    when (which) {
                        DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                        DialogInterface.BUTTON_POSITIVE -> {
                            comment_adapter.removeCell(cell)
                            webEventListener?.docDeleteComment(
                                comment.anchorId(),
                                comment.commentId()
                            )
                            updateEmptyState()
                            CommentStatReporter.report(
                                CommentReportAction.DeleteClick, commentType
                            )
                        }

                        else -> {

                        }
                    }
                }
            }
            // Unarchiving is reported with the same ArchiveClick action as archiving.
            5 -> {
                comment_adapter.unArchiveCell(cell)
                webEventListener?.docUnArchiveComment(comment.anchorId())
                CommentStatReporter.report(CommentReportAction.ArchiveClick, commentType)
                updateEmptyState()
            }
            6 -> {
                // A null comment id is passed as an empty string.
                webEventListener?.jumpToRegion(comment.commentId() ?: "")
            }
        }
    }

    /**
     * Negative positions are ignored, which is how scrollToComment's -1 for no match ends. The
     * list scrolls to the row and then pins it to the top with offset 0. The flash is posted 1 ms
     * later to the UI thread.
     */
    fun scrollToItem(pos: Int, highLight: Boolean = true) {
        if (pos >= 0) {
            comment_content.scrollToPosition(pos)
            layoutManager.scrollToPositionWithOffset(pos, 0)
            if (highLight) {
                ThreadUtil.runOnUiThreadDelayed({ flashCommentItem(pos) }, 1L)
            }
        }
    }

    /**
     * Finds the main cell for the anchor, then matches the comment id against that cell or one of
     * its replies. Replies follow their main row once expanded, so a reply's row is anchorIndex +
     * replyIndex + 1. Example: anchor at row 4 and the reply at index 2 give row 7. A toast
     * appears only when both ids were non-empty and nothing matched.
     */
    fun scrollToComment(anchorId: String?, commentId: String?) {
        var targetIndex = -1
        if (anchorId != null) {
            var anchorIndex = -1
            for ((index: Int, bc) in comment_adapter.cells().withIndex()) {
                if (bc is TcntDocMainCommentCell && anchorId == bc.getData().anchorId()) {
                    anchorIndex = index
                    break
                }
            }
            if (anchorIndex > -1) {
                val senior = this.comment_adapter.cells()[anchorIndex] as TcntDocMainCommentCell
                val anchorComment = senior.getData()
                if (anchorComment.commentId() == commentId) {
                    targetIndex = anchorIndex
                } else if (commentId != null) {
                    var commentIndex = -1
                    for ((replyIndex: Int, reply) in anchorComment.replies().withIndex()) {
                        if (reply.commentId() == commentId) {
                            commentIndex = replyIndex
                            break
                        }
                    }

                    if (commentIndex > -1) {
                        if (!anchorComment.isExpanded()) {
                            onExpandRepliesClick(senior)
                        }
                        targetIndex = anchorIndex + commentIndex + 1
                    }
                }
            }
        }
        if (targetIndex < 0 && !TextUtils.isEmpty(anchorId) && !TextUtils.isEmpty(commentId)) {
            ToastUtil.showToastResourceWithDuration(Strings.wedoc_comment_not_found, 0)
        }

        scrollToItem(targetIndex)
    }

    /**
     * Does nothing when the cell has no bound view holder. Otherwise the adapter is prepared and
     * the cell's current row is pinned to the top.
     */
    private fun scrollCellIntoView(cell: TcntDocBaseCommentCell) {
        val holder = cell.getViewHolder()
        if (holder != null) {
            comment_adapter.prepareForScroll()
            layoutManager.scrollToPositionWithOffset(
                holder.getAdapterPosition(),
                0
            )
        }
    }

    /**
     * Puts the old text into the input with every U+FFFD character removed and the cursor at the
     * end, then focuses the input and shows the keyboard.
     */
    private fun replaceEditContent(target: String, s: Int, e: Int) {
        edit_input.setText(target.replace("\uFFFD", ""))
        edit_input.setSelection(edit_input.getText().length)
        WwUtil.showSoftInputWithFocus(edit_input)
    }

    /**
     * Same steps as scrollCellIntoView, used after the edit content has been requested.
     */
    private fun scrollCellIntoViewAfterEdit(cell: TcntDocBaseCommentCell) {
        val holder = cell.getViewHolder()
        if (holder != null) {
            comment_adapter.prepareForScroll()
            layoutManager.scrollToPositionWithOffset(
                holder.getAdapterPosition(),
                0
            )
        }
    }

    /**
     * Gives the row's view a highlight background and starts fading it one second later. Indexes
     * out of range, and rows without a bound holder or view, are skipped.
     */
    private fun flashCommentItem(index: Int) {
        val commentCell = this.comment_adapter.cells().getOrNull(index) as BaseCell?
        if (commentCell != null) {
            val holder: RecyclerView.ViewHolder? = commentCell.getViewHolder()
            if (holder != null) {
                val view: View? = holder.itemView
                if (view != null) {
                    view.setBackgroundResource(CommonResources.new_common_bg_cl1)
                    view.postDelayed(
                        { startFlash(view) },
                        1000L
                    )
                }
            }
        }
    }

    /**
     * Animates from the highlight color to 0, which is fully transparent, over 300 ms.
     */
    private fun startFlash(view: View) {
        val flashAnim = ValueAnimator.ofArgb(WwUtil.getColor(CommonResources.new_common_bg_cl1), 0)
        flashAnim.addUpdateListener { it -> onFlashUpdate(view, it) }
        flashAnim.setDuration(300L)
        flashAnim.start()
    }

    /**
     * At the final value 0, the default background drawable replaces the plain color.
     */
    private fun onFlashUpdate(view: View, it: ValueAnimator) {
        val result: Int = it.getAnimatedValue() as Int
        view.setBackgroundColor(result)
        if (result == 0) {
            view.setBackgroundResource(Drawables.wedoc_shape_default_bg)
        }
    }

    fun enableCollaboratorSelect(isEnableSelectCollaborator: Boolean) {
        edit_bar_helper.setMemberSelectorEnabled(isEnableSelectCollaborator)
    }

    fun dismissAtPanel() {
        edit_bar_helper.release()
    }

    /**
     * Reopens the keyboard 100 ms after a mention insert; onBeforeAtUserInsert has set
     * suppressInput before it.
     */
    override fun onAfterAtUserInsert() {
        postDelayed({ resumeInput() }, 100L)
    }

    override fun onBeforeAtUserInsert() {
        suppressInput = true
    }

    /**
     * The send button is enabled only while the edit bar reports content.
     */
    override fun onEditContentAppend() {
        edit_send.setEnabled(true)
    }

    override fun onEditContentEmpty() {
        edit_send.setEnabled(false)
    }

    /**
     * Inflates the layout and looks up the views, then creates the adapter and the layout manager
     * and wires the listeners. The edit bar helper is created last with the context cast to
     * Activity, so building the panel with any other context throws ClassCastException.
     */
    init {
        val tintColorRes = CommonResources.panda_comment_tint
        statusTranslucentColor = WwUtil.getColor(tintColorRes)
        // In dark theme the tint color serves as both the opaque and the translucent status bar
        // color.
        statusOpaqueColor =
            WwUtil.getColor(if (!WwUtil.isDarkTheme()) CommonResources.status_bar_dialog_tint else tintColorRes)
        version = ""
        LayoutInflater.from(context).inflate(Layouts.wedoc_comment_cell, this)
        this.comment_header = findViewById<View>(Ids.comment_list_title) as TextView
        this.comment_content = findViewById<View>(Ids.comment_list) as RecyclerView
        this.edit_input_container = findViewById(Ids.comment_input_container)
        this.edit_input = findViewById<View>(Ids.tcnt_doc_comments_edit) as EmojiconEditText
        this.edit_send = findViewById<View>(Ids.tcnt_comments_send) as CommonItemButton
        this.comment_empty_container = findViewById<View>(Ids.empty_container) as View
        this.comment_container = findViewById<View>(Ids.comment_container) as View

        this.comment_list_container = findViewById<View>(Ids.recyclerview_container) as View
        comment_empty_image =
            findViewById<View>(Ids.iv_empty_comment) as ImageView
        comment_empty_text = findViewById<View>(Ids.tcnt_doc_empty_commentTv) as TextView
        // The send button starts disabled until onEditContentAppend enables it.
        edit_send.setButtonState(false, false)
        comment_adapter = TcntDocCommentAdapter(this)
        comment_content.setAdapter(comment_adapter)
        layoutManager = object : LinearLayoutManager(context) {}
        comment_content.setLayoutManager(layoutManager)
        edit_send.setOnClickListener(this)
        comment_container.setOnClickListener(this)
        // Swallow clicks on the input area
        edit_input_container.setOnClickListener { }
        // Only the header carries the drag-to-dismiss gesture.
        comment_header.setOnTouchListener(onTouchListener)

        edit_bar_helper = CommentEditBarHelper(context as Activity, edit_input)
    }

    /**
     * Until a listener is set, sends and actions still update the local list but nothing is
     * forwarded.
     */
    fun setWebListener(listener: CommentWebListener) {
        webEventListener = listener
    }
}
