/*
 * Hosts a web-based editor for a group conversation's notice. The activity loads an HTML editor
 * from assets into a GroupNotificationWebView, fills it with the stored notice, and moves through
 * three top-bar modes (preview, view with an Edit button, compose with a Publish button) each time
 * the right-hand button is tapped. currentMode, isEditMode, isContentChange and roomNotice are
 * shared state, read by the mode switcher, the sender header and the back handler. Attachments
 * come back through onActivityResult: images are uploaded and inserted as JSON, drive items are
 * inserted as links or forwarded file cards, and picked local files are uploaded in a coroutine
 * and saved to a security folder before insertion. Publishing reads the editor's JSON content,
 * asks for confirmation when it is empty, and sends it through GroupSettingEngine; success closes
 * the screen.
 */
package com.tencent.wework.msg.groupnotification

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.BitmapUtil
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.FileUtilLocal
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.KeyboardListenerRelativeLayout
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto
import com.tencent.wework.msg.MediaSendData
import com.tencent.wework.msg.groupnotification.view.GroupNotificationEditToolbar
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.GroupSettingEngine
import com.tencent.wework.msg.model.MessageManager
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback
import com.tencent.weworklocal.foundation.logic.DepartmentService
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.model.Conversation

import java.util.ArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

import unnamed.GroupNotificationCardHelper
import unnamed.ActivityStack
import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.DrawableRes5
import unnamed.EditorFormatState
import unnamed.FlutterIntentFactory
import unnamed.IdRes4
import unnamed.LayoutRes5
import unnamed.StringRes10
import unnamed.StringUtil2
import unnamed.TemplateUtil
import unnamed.TimeFormatUtil2
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.UserService
import unnamed.WebCallbackListener
import unnamed.WwLog
import unnamed.Base64Util

/**
 * Receives the top-bar clicks, the web view's UI-state events and its web callbacks, so editor
 * changes and formatting states arrive in onDocContentChange and onToolbarStateChange.
 */
open class RichGrpNotificationEditActivity : SuperActivity(), TopBarView.TopBarButtonListener,
    GroupNotificationWebView.UiStateListener, WebCallbackListener {

    /**
     * Main-thread scope for the upload coroutines that changeToFileTask starts; it is cancelled in
     * onDestroy together with the activity.
     */
    private val scope: CoroutineScope = MainScope() + CoroutineName("RichGrpNotificationEditActivity")
    /**
     * Set from the intent in initData and 0 when the extra is missing; that value is then passed
     * unchanged to the engines and to the file-share checks.
     */
    private var conversationId: Long = 0L
    /**
     * Turns true on the first edit report and is never reset here, so after any edit doBack always
     * asks before discarding.
     */
    private var isContentChange = false
    /**
     * Latest notice for the conversation, read once in initData; its buffer, senderVid and time
     * feed loadNotice, onLogicReady and updateSenderInfo.
     */
    private var roomNotice: RoomDocNoticeProto.RoomDocNotice? = null
    /**
     * Starts at PREVIEW_MODE's value and changes only in setEditorMode, where each known mode's
     * branch records itself after reconfiguring the top bar.
     */
    private var currentMode = 1
    /**
     * True when the loaded notice has no content, meaning a new notice is being written;
     * initEditorMode reads it to pick the starting mode.
     */
    private var isEditMode = false

    companion object {
        const val TAG = "RichGrpNotificationEditActivity"

        /**
         * Listed in the order the right-hand button walks through them: preview, showing content
         * behind an Edit button, and composing with a Publish button.
         */
        const val PREVIEW_MODE = 1
        const val SHOW_EDIT_MODE = 2
        const val SHOW_POST_MODE = 3

        /**
         * Request codes that onActivityResult matches to route picker results to their handlers.
         */
        const val REQUEST_CODE_ATTACH_IMAGE = 17
        const val REQUEST_CODE_ATTACH_WEDOC = 18
        const val REQUEST_CODE_ATTACH_WEDRIVE = 19
        const val REQUEST_CODE_FILE_SELECT = 20
        const val EXTRA_KEY_CONVERSATION = "EXTRA_KEY_CONVERSATION"
        const val EXTRA_KEY_FORCE_PREVIEW = "EXTRA_KEY_FORCE_PREVIEW"
        const val EXTRA_KEY_ORIGIN_DATA = "EXTRA_KEY_ORIGIN_DATA"
        /**
         * Asset path read by buildEditorHtml, which fills the page's placeholders before the page
         * is loaded.
         */
        const val HTML_SOURCE = "announcementEditor/production.html"

        /**
         * Puts only the conversation id into the intent; initData reads it back with a default of
         * 0.
         */
        fun createIntent(context: Context, conversationId: Long): Intent {
            return Intent().apply {
                setClass(context, RichGrpNotificationEditActivity::class.java)
                putExtra(EXTRA_KEY_CONVERSATION, conversationId)
            }
        }
    }

    /**
     * Sets the layout through setContentView instead of returning an inflated view.
     */
    override fun initLayout(inflater: LayoutInflater?): View? {
        setContentView(LayoutRes5.activity_grp_notification_editor)
        return null
    }

    /**
     * Binds the activity to its conversation and then starts loading the editor page. The engine's
     * conversation is set before getNewNotice, so the notice that is read belongs to this
     * conversation.
     */
    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        intent.apply {
            conversationId = getLongExtra(EXTRA_KEY_CONVERSATION, 0L)
        }
        GroupNotificationCardHelper.instance.remoteId = conversationId
        GroupSettingEngine.getInstance2().setConversation(conversationId)
        roomNotice = GroupSettingEngine.getInstance2().getNewNotice()
        findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).apply {
            setUiStateListener(this@RichGrpNotificationEditActivity)
            setGroupNotiListener(this@RichGrpNotificationEditActivity)
            // The HTML is built from the asset with its placeholders replaced, and it is loaded
            // with no base URL and no history URL.
            loadDataWithBaseURL(null, buildEditorHtml(HTML_SOURCE), "text/html", "UTF-8", null)
        }
    }

    /**
     * Sets the starting mode and the sender header, then wires the keyboard root, the toolbar and
     * the web view. The toolbar is given the same web view instance that the activity looks up.
     */
    override fun initView() {
        super.initView()
        initEditorMode()
        updateSenderInfo()

        // Keyboard state changes toggle the formatting toolbar through onKeyboardStateChanged.
        findViewById<KeyboardListenerRelativeLayout>(IdRes4.keyboard_root).apply {
            setOnKeyboardStateChangedListener { state ->
                onKeyboardStateChanged(this@RichGrpNotificationEditActivity, state)
            }
        }
        findViewById<GroupNotificationEditToolbar>(IdRes4.div_editor_toolbar).apply {
            setActivity(this@RichGrpNotificationEditActivity)
        }
        findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).apply {
            setActivity(this@RichGrpNotificationEditActivity)
        }
        findViewById<GroupNotificationEditToolbar>(IdRes4.div_editor_toolbar).apply {
            setWebView(
                this@RichGrpNotificationEditActivity.findViewById<GroupNotificationWebView>(
                    IdRes4.div_grp_notification_webview
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WwLog.logDebug(TAG, "onActivityResult, request code: ", requestCode)
        // Dispatches on request code alone; resultCode reaches only file selection, which logs and
        // drops anything but RESULT_OK.
        when (requestCode) {
            REQUEST_CODE_ATTACH_IMAGE -> handleInsertImage(data)
            REQUEST_CODE_ATTACH_WEDRIVE -> handleWeDriveAttach(data)
            REQUEST_CODE_FILE_SELECT -> handleFileSelect(data, resultCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any upload coroutine still running, and the soft keyboard is
        // hidden as the screen goes away.
        scope.cancel()
        WwUtil.hideSoftInput(this)
    }

    /**
     * Loads the notice into the editor, then enables button 128, which SHOW_EDIT_MODE leaves
     * disabled. In compose mode with an empty notice, the editor is focused after 50 ms and the
     * keyboard opens after 150 ms, so focus lands before the keyboard appears;
     * WwUtil.skipAutoShowKeyboard suppresses both steps.
     */
    override fun onLogicReady() {
        WwLog.logDebug(TAG, "onLogicReady")
        loadNotice()
        findViewById<TopBarView>(IdRes4.top_bar).apply { setButtonEnabled(128, true) }
        if (currentMode == SHOW_POST_MODE && !WwUtil.skipAutoShowKeyboard) {
            val roomDocContent = StringUtil2.utf8String(roomNotice?.buffer)
            if (roomDocContent.isEmpty()) {
                ThreadUtil.postDelayed({
                    findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).focus()
                }, 50)
                ThreadUtil.postDelayed({ WwUtil.showSoftInput(this@RichGrpNotificationEditActivity) }, 150)
            }
        }
    }

    /**
     * Button 1 goes back. Button 128 moves the modes forward: PREVIEW to SHOW_EDIT, SHOW_EDIT to
     * SHOW_POST, and in SHOW_POST it publishes. The sender header is refreshed afterwards because
     * its visibility depends on the new mode.
     */
    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        when (buttonID) {
            1 -> doBack()
            128 -> {
                when (currentMode) {
                    PREVIEW_MODE -> {
                        setEditorMode(SHOW_EDIT_MODE)
                    }

                    SHOW_EDIT_MODE -> {
                        setEditorMode(SHOW_POST_MODE)
                        findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)?.setPreviewMode(false)
                    }

                    SHOW_POST_MODE -> {
                        requestNotificationContent()
                    }
                }
                updateSenderInfo()
            }
        }
    }

    override fun onBackClick() {
        doBack()
    }

    /**
     * Picks the notice source by the conversation's isUsedNewNotice flag. The new format decodes
     * roomNotice's buffer as UTF-8 for the editor; the old one passes the raw notice text. Either
     * way, isEditMode ends up true exactly when that content is empty, so an empty buffer means a
     * new notice is being written.
     */
    open fun loadNotice() {
        val isUsedNewNotice: Boolean =
            ConversationEngine.getInstance().getConversationItem(conversationId).getConversation()
                .info.extras.isUsedNewNotice
        val roomDocContent: String
        isEditMode = if (isUsedNewNotice) {
            roomDocContent = StringUtil2.utf8String(roomNotice?.buffer)
            findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)
                .setGroupNotication(roomDocContent)
            roomDocContent.isEmpty()
        } else {
            val rawContent: CharSequence =
                GroupSettingEngine.getInstance2().getNoticeContent()
            findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)
                .setGroupNoticationRaw(rawContent.toString())
            rawContent.isEmpty()
        }
        if (isEditMode) {
            SS.reportCount(
                79506102,
                "qnotice_enter_new", 1
            )
        }
    }

    /**
     * Registers the top-bar listener, then picks the start mode; isAdmin() xor true is simply
     * !isAdmin(). Non-admins get PREVIEW_MODE when isManualSort2 is true, and otherwise
     * SHOW_EDIT_MODE with existing content or SHOW_POST_MODE with none. Admins skip the
     * isManualSort2 check. Example: a non-admin with isManualSort2 false and isEditMode false
     * starts in SHOW_EDIT_MODE. isEditMode is read as it stands when this runs.
     */
    open fun initEditorMode() {
        findViewById<TopBarView>(IdRes4.top_bar)
            .setOnButtonClickedListener(this)
        setEditorMode(
            if (isAdmin() xor true) {
                when {
                    GroupSettingEngine.getInstance2().isManualSort2() -> PREVIEW_MODE
                    isEditMode xor true -> SHOW_EDIT_MODE
                    else -> SHOW_POST_MODE
                }
            } else if (isEditMode) {
                SHOW_POST_MODE
            } else {
                SHOW_EDIT_MODE
            }
        )
    }

    /**
     * Reconfigures the top bar and the web view's preview flag for a mode, then records the mode
     * in currentMode; unknown values change nothing. All modes keep the back button (1) and the
     * title (2) and differ only in button 128: blank in preview, a disabled Edit label, or an
     * enabled Publish label.
     */
    fun setEditorMode(mode: Int) {
        WwLog.logDebug(TAG, "current mode $mode")
        when (mode) {
            PREVIEW_MODE -> {
                findViewById<TopBarView>(IdRes4.top_bar).apply {
                    setButton(
                        1,
                        DrawableRes5.topbar_back_bg, 0
                    )
                    setButton(
                        2,
                        0, StringRes10.grp_notification_title
                    )
                    // No icon and no text on button 128 while previewing.
                    setButton(
                        128,
                        0, 0
                    )
                }
                findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)?.setPreviewMode(
                    true
                )
                currentMode = PREVIEW_MODE
            }

            SHOW_EDIT_MODE -> {
                findViewById<TopBarView>(IdRes4.top_bar).apply {
                    setButton(
                        1,
                        DrawableRes5.topbar_back_bg, 0
                    )
                    setButton(
                        2,
                        0, StringRes10.grp_notification_title
                    )
                    setButton(
                        128,
                        0, StringRes10.edit
                    )
                    // Stays disabled until something calls setButtonEnabled(128, true), as
                    // onLogicReady does.
                    setButtonEnabled(128, false)
                }
                findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)?.setPreviewMode(
                    true
                )
                currentMode = SHOW_EDIT_MODE
                SS.reportCount(
                    79506102,
                    "qnotice_detail_edit", 1
                )
            }

            SHOW_POST_MODE -> {
                findViewById<TopBarView>(IdRes4.top_bar).apply {
                    setButton(
                        1,
                        DrawableRes5.topbar_back_bg, 0
                    )
                    setButton(
                        2,
                        0, StringRes10.grp_notification_title
                    )
                    setButton(128, 0, StringRes10.publish)
                    setButtonEnabled(128, true)
                }
                findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)?.setPreviewMode(
                    false
                )
                currentMode = SHOW_POST_MODE
                // Content is requested right after switching, so onWebContentLoaded can focus the
                // editor when there is something to edit.
                findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)
                    .getNotificationContent { content -> onWebContentLoaded(this, content) }
            }

            else -> {}
        }
    }

    /**
     * True for group managers and sub-admins; it drives the start mode and the admin/member split
     * after a successful send.
     */
    fun isAdmin(): Boolean {
        return (GroupSettingEngine.getInstance2().isGroupManager()
                || GroupSettingEngine.getInstance2().isSubAdmin())
    }

    /**
     * The only outside setter of isEditMode; it affects the mode initEditorMode picks only when
     * called before it.
     */
    fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
    }

    /**
     * The author, avatar and creation time are shown only in SHOW_EDIT_MODE and PREVIEW_MODE. The
     * lookup uses roomNotice's senderVid, or 0 when there is no notice, and a non-zero error code
     * hides the header again.
     */
    fun updateSenderInfo() {
        if (currentMode == SHOW_EDIT_MODE || currentMode == PREVIEW_MODE) {
            findViewById<RelativeLayout>(IdRes4.div_sender_info)
                .setVisibility(View.VISIBLE)
            UserService.getUserManager().getUserByIdWithScene(roomNotice?.senderVid ?: 0L, 3, 0L) { errorCode, user ->
                if (errorCode == 0) {
                    findViewById<PhotoImageView>(IdRes4.photo_grp_notification_author)
                        .setContact(user.rtxAvatarUrl)
                    findViewById<ConfigurableTextView>(IdRes4.div_grp_notification_author_name)
                        .text = user.displayName
                    val createTime =
                        findViewById<ConfigurableTextView>(IdRes4.div_grp_created_date)
                    // roomNotice.time is scaled by 1000 before formatting; for example, 1500
                    // becomes 1500000.
                    createTime.text = TimeFormatUtil2.formatTime(
                        roomNotice?.time!! * 1000L, false, true
                    )
                } else {
                    findViewById<RelativeLayout>(IdRes4.div_sender_info)
                        .setVisibility(View.GONE)
                }
            }
        } else {
            findViewById<RelativeLayout>(IdRes4.div_sender_info)
                .setVisibility(View.GONE)
        }
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * Called by the editor on edits; it only sets the flag that doBack checks.
     */
    override fun onDocContentChange() {
        WwLog.logDebug(TAG, "onDocContentChange")
        isContentChange = true
    }

    // 点击回退按钮时触发
    fun doBack() {
        // With unsaved changes the user must confirm. The negative button only closes the dialog,
        // and the positive one hides the keyboard and finishes without saving anything.
        if (isContentChange) {
            DialogHelper2.showConfirmDialog(
                this@RichGrpNotificationEditActivity, "", WwUtil.getString(StringRes10.discard_changes_tip),
                WwUtil.getString(StringRes10.confirm), WwUtil.getString(StringRes10.cancel)
            ) { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // keep editing
                    dialogInterface.dismiss()
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    // discard
                    WwUtil.hideSoftInput(this@RichGrpNotificationEditActivity)
                    finish()
                }
            }
        } else {
            WwUtil.hideSoftInput(this@RichGrpNotificationEditActivity)
            finish()
        }
    }

    /**
     * Passes the editor's current formatting state to the toolbar, which applies it through
     * applyState.
     */
    override fun onToolbarStateChange(state: EditorFormatState?) {
        WwLog.devLog(
            TAG,
            "onToolbarStateChangeListener ", state.toString()
        )
        findViewById<GroupNotificationEditToolbar>(IdRes4.div_editor_toolbar)
            .applyState(state)
    }

    /**
     * Reads the asset into a StringBuilder and fills three placeholders. Each replaces only the
     * first occurrence and is skipped when absent. Example: with locale country TW, $language$
     * becomes zh_HK, and with US it becomes en.
     */
    fun buildEditorHtml(htmlSource: String?): String {
        val html = StringBuilder().append(TemplateUtil.loadAssetText(this, htmlSource))
        run {
            // $platform$ is always replaced with the fixed value 2.
            val marker = "\$platform\$"
            val pos = html.indexOf(marker)
            if (pos != -1) {
                html.replace(pos, pos + marker.length, "2")
            }
        }

        run {
            val marker = "\$language\$"
            val pos = html.indexOf(marker)
            WwLog.logDebug("log", "lanuague:", resources.configuration.locale.country)
            if (pos != -1) {
                if (resources.configuration.locale.country == "CN") {
                    html.replace(pos, pos + marker.length, "zh")
                } else if (resources.configuration.locale.country == "TW") {
                    html.replace(pos, pos + marker.length, "zh_HK")
                } else {
                    html.replace(pos, pos + marker.length, "en")
                }
            }
        }

        run {
            // $tdocenabled$ becomes 1 or 0, following ActivityStack's isEnableTencentOfficeMode.
            val marker = "\$tdocenabled\$"
            val pos = html.indexOf(marker)
            if (pos != -1) {
                html.replace(
                    pos, pos + marker.length,
                    if (ActivityStack.getInstance()
                            .isEnableTencentOfficeMode()
                    ) "1" else "0"
                )
            }
        }

        return html.toString()
    }

    /**
     * Inserts picked images into the editor, doing nothing when file sharing is banned for the
     * conversation. Only items of type 3 are handled, and each existing file is decoded first so
     * its pixel size is known before the size check.
     */
    fun handleInsertImage(data: Intent?) {
        if (MessageManager.checkFileShareBan(this, conversationId, null))
            return
        if (data != null) {
            val mediaList = data.getSerializableExtra(
                "album_extra_key_extra_data"
            ) as List<MediaSendData>
            for (item in mediaList) {
                if (item.type == 3) {
                    if (FileUtil.fileExists(item.contentPath)) {
                        val image: Bitmap = BitmapUtil.decodeFile(item.contentPath, 1, 1F)
                        val width = image.width
                        val height = image.height
                        // 20971520 bytes is 20 × 1024 × 1024, matching the 20M shown in the
                        // message. An oversize file shows an alert and breaks the loop, so later
                        // items in the same pick are not inserted either.
                        if (FileUtil.getFileLength(item.contentPath) > 20971520L) {
                            val errMsg = WwUtil.getFormattedString(
                                StringRes10.image_size_exceed_tip, "20M"
                            )
                            DialogHelper2.showAlertDialog(
                                this@RichGrpNotificationEditActivity,
                                "", errMsg, WwUtil.getString(StringRes10.confirm), null
                            )
                            dismissProgress()
                            break
                        } else {
                            try {
                                // Each image is uploaded on its own; a failed upload returns from
                                // the callback, and that image is skipped without any message.
                                DepartmentService.getDepartmentService().uploadImage(
                                    item.contentPath
                                ) { errorCode: Int, fileUrl: String? ->
                                    if (errorCode == 0) {
                                        WwLog.logDebug(
                                            TAG,
                                            "upload img success: ", fileUrl
                                        )
                                    } else {
                                        return@uploadImage
                                    }
                                    // Builds one JSON object per image in key order; an 800×600
                                    // picture gives {"url":"<uploaded
                                    // url>","width":800,"height":600,"scale":1}, which is sent to
                                    // the web view as a one-item list.
                                    val imgInfo: MutableMap<Any, Any?> =
                                        LinkedHashMap()
                                    imgInfo["url"] = fileUrl
                                    imgInfo["width"] = width
                                    imgInfo["height"] = height
                                    imgInfo["scale"] = 1
                                    val jsonString =
                                        Gson().toJson(imgInfo)
                                    val list = java.util.ArrayList<String>()
                                    list.add(jsonString)
                                    findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)
                                        .insertImageUrl(list)
                                    SS.reportCount(79506102, "qnotice_edit_insert_pic", 1)
                                }
                            } catch (e: Exception) {
                                // Exceptions from the upload call are logged, and the loop
                                // continues with the next item.
                                WwLog.logWarnDev(TAG, "insert image error:", e)
                            }
                        }
                    } else {
                        // A missing file gets a short toast and is skipped.
                        ToastUtil.showWithLength("file not exist", 1)
                        WwLog.logDebug(
                            TAG, "onActivityResult", "TYPE_IMAGE",
                            "file not exist", item.contentPath
                        )
                    }
                }
            }
        } else {
            WwLog.logDebug(TAG, "handleInsertImage, data is null")
        }
    }

    /**
     * Handles a drive pick from the intent extras. A missing extras bundle makes requireNotNull
     * throw, and the catch below logs it. Missing strings default to empty, and the size defaults
     * to "0".
     */
    fun handleWeDriveAttach(data: Intent?) {
        if (MessageManager.checkFileShareBan(this, conversationId, null)) return
        data?.let {
            try {
                val bundle = requireNotNull(it.extras)

                val fileShareUrl: String = bundle.getString("fileShareUrl") ?: ""
                val fileName: String = bundle.getString("fileName") ?: ""
                val fileId: String = bundle.getString("fileId") ?: ""
                val spaceId: String = bundle.getString("spaceId") ?: ""
                val isDoc: Boolean = bundle.getBoolean("isDoc", false)
                val storeId: String = bundle.getString("storeId") ?: ""
                val fileSize = bundle.getString("fileSize") ?: "0"

                WwLog.logDebug(
                    TAG,
                    "handleAttachWeDrive fileShareUrl=$fileShareUrl, fileName=$fileName, isDoc=$isDoc, storeId=$storeId, fileSize=$fileSize"
                )

                // Documents are inserted as a link straight away; only the number passed with the
                // count differs: 1 for a share URL containing word, 2 for excel and 3 otherwise.
                if (isDoc) {
                    if (fileShareUrl.contains("word")) {
                        SS.reportCount(
                            79506102,
                            "qnotice_edit_insert_doc", 1
                        )
                    } else if (fileShareUrl.contains("excel")) {
                        SS.reportCount(
                            79506102,
                            "qnotice_edit_insert_doc", 2
                        )
                    } else {
                        SS.reportCount(
                            79506102,
                            "qnotice_edit_insert_doc", 3
                        )
                    }
                    findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview)
                        .addWeDocLink(fileShareUrl, fileName, fileId)
                } else {
                    // Other files are first forwarded as a file card by id. Only the first
                    // returned info is used, and nothing is inserted when no infos come back. The
                    // inserted size comes from storeInfo, not from the fileSize extra. The whole
                    // info is serialized and Base64-encoded and passed alongside the decoded
                    // fields and the encryption key.
                    QyDiskService.getService().FileCardForward(true, arrayOf(fileId)) {
                            errorCode: Int, errMsg: String?, infos: Array<QyDiskProto.QyFileForwardInfo?>? ->
                        val info: QyDiskProto.QyFileForwardInfo? = infos?.firstOrNull()
                        WwLog.logDebug(
                            TAG, "handleAttachWeDrive FileCardForward",
                            errorCode, errMsg, infos?.size ?: 0
                        )
                        info?.let {
                            val shareUrl: String = StringUtil2.utf8String(it.linkInfo.url)
                            val name: String = StringUtil2.utf8String(it.linkInfo.title)
                            val id: String = StringUtil2.utf8String(it.storeInfo.fileId)
                            val store: String = StringUtil2.utf8String(it.storeInfo.storeId)
                            val aesKey: String = StringUtil2.utf8String(it.storeInfo.encryKey)
                            val size: String = it.storeInfo.size.toString()
                            SS.reportCount(
                                79506102,
                                "qnotice_edit_insert_drive", 1
                            )

                            findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).insertWeDriveFileWithKey(
                                shareUrl, name, id, spaceId, size, store,
                                Base64Util.encode(MessageNano.toByteArray(it)),
                                aesKey
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                WwLog.logWarnDev(TAG, "handleAttachWeDrive error:", e)
            }
        }
    }

    fun handleFileSelect(data: Intent?, resultCode: Int) {
        if (MessageManager.checkFileShareBan(this, conversationId, null)) return
        // The handling is posted instead of run inline, so it happens after onActivityResult has
        // returned.
        ThreadUtil.post { onFileSendSelected(resultCode, data, this) }
    }

    /**
     * Runs for keyboard state -2, while showToolbar runs for -3.
     */
    fun hideToolbar() {
        findViewById<GroupNotificationEditToolbar>(IdRes4.div_editor_toolbar)
            .visibility = View.GONE
    }

    fun showToolbar() {
        findViewById<GroupNotificationEditToolbar>(IdRes4.div_editor_toolbar)
            .visibility = View.VISIBLE
    }

    /**
     * Asks the web view for its content as JSON with the string fields data and plainText. If
     * either is empty the user must confirm: the positive button sends anyway, and the negative
     * one only dismisses. Example: {"data":"<p></p>","plainText":""} triggers the dialog because
     * plainText is empty.
     */
    fun requestNotificationContent() {
        findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).getNotificationContent { data ->
            val jsonObject = JsonParser().parse(data).asJsonObject
            val contentString = jsonObject.get("data").asString
            val plainText = jsonObject.get("plainText").asString
            WwLog.devLog(
                TAG, "getNotificationContent ", contentString,
                "plainText ", plainText
            )
            if (contentString.isEmpty() || plainText.isEmpty()) {
                DialogHelper2.showConfirmDialog(
                    this@RichGrpNotificationEditActivity, "",
                    WwUtil.getString(StringRes10.empty_notification_tip), WwUtil.getString(StringRes10.confirm),
                    WwUtil.getString(StringRes10.cancel_send)
                ) { dialogInterface, which ->
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        dialogInterface.dismiss()
                    } else if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialogInterface.dismiss()
                        sendNotification(contentString, plainText)
                    }
                }
            } else {
                sendNotification(contentString, plainText)
            }
        }
    }

    /**
     * Uploads a local file in the activity scope and then hands the result to changeToQyDiskFile.
     * When the upload fails, the callback gets the upload's error code. When the upload succeeds
     * but changeToQyDiskFile returns false, the callback gets that same code, 0, with no data.
     * Otherwise changeToQyDiskFile reports later.
     */
    fun changeToFileTask(path: String, isImage: Boolean, cb: ICommonResultDataISBsCallback?) {
        WwLog.logDebug(TAG, "changeToFileTask()", isImage, path)
        scope.launch(Dispatchers.Main) {
            val response = startFtnFileUploadJob(scope, path, Media.MEDIA_TYPE_NORMALFILE)
            if (response.errorCode == 0) {
                if (!changeToQyDiskFile(
                        response.fileid,
                        response.aeskey,
                        response.md5,
                        path,
                        false,
                        cb
                    )
                ) {
                    WwLog.logDebug(TAG, "setupNormalFileMessageBody: fail to update file info")
                    cb?.onResult(response.errorCode, null, null)
                }
            } else {
                cb?.onResult(response.errorCode, null, null)
            }
        }
    }

    /**
     * errorCode 0 means the upload succeeded; the other fields come from the upload output and may
     * be null.
     */
    data class UploadResponse(val errorCode: Int, val fileid: String?, val aeskey: String?,
                              val md5: String?)

    /**
     * Returns false without calling the callback when file security is off, leaving the report to
     * the caller. Otherwise it starts saving the uploaded file, named after the local path, to the
     * security folder and returns true at once; the result arrives later in the request's
     * callback.
     */
    private fun changeToQyDiskFile(
        fileid: String?, aeskey: String?, md5: String?, filepath: String?,
        isMedia: Boolean, callback: ICommonResultDataISBsCallback?
    ): Boolean {
        if (!QyDiskService.getService().IsFileSecurityEnable()) {
            return false
        }
        WwLog.logDebug(
            TAG,
            "changeToQyDiskFile", fileid, filepath, isMedia
        )
        val fileName: String = FileUtil.getFileName(filepath)
        val _nFileSize = FileUtil.getFileLength(filepath).toString()
        SS.reportCount(
            79506103,
            "number_im_bmwj", 1
        )
        FlutterIntentFactory.getInstance().saveFtnFileToSecurityFolder(
            listOf(Pair(fileid, fileName)),
            401
        ) { errorCode: Int, errMsg: String?, infos: Array<QyDiskProto.QyFileForwardInfo?>? ->
            val info: QyDiskProto.QyFileForwardInfo? = infos?.firstOrNull()
            if (info != null) {
                val shareUrl: String = StringUtil2.utf8String(info.linkInfo.url)
                val name: String = StringUtil2.utf8String(info.linkInfo.title)
                val id: String = StringUtil2.utf8String(info.storeInfo.fileId)
                val store: String = StringUtil2.utf8String(info.storeInfo.storeId)
                val size: String = info.storeInfo.size.toString()
                WwLog.logDebug(
                    TAG,
                    "changeToQyDiskFile saveFtnFileToSecurityFolder fileShareUrl=$shareUrl, fileName=$name, isDoc=false, storeId=$store, fileSize=$size"
                )
                findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).insertWeDriveFile(
                    shareUrl, name, id, "", size, store,
                    Base64Util.encode(MessageNano.toByteArray(info))
                )
            }
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.show(errMsg)
            }
            callback?.onResult(errorCode, errMsg, null)
        }
        return true
    }

    /**
     * Wraps a blocking upload so the caller can suspend on it. A child coroutine in the given
     * scope runs the upload on Dispatchers.IO, then resumes the caller with its UploadResponse.
     */
    suspend fun startFtnFileUploadJob(
        scope: CoroutineScope, filePath: String?,
        fileType: Int
    ): UploadResponse = suspendCoroutine { continuation ->
        scope.launch(Dispatchers.Main) {
            // the upload itself runs off the main thread
            val response = withContext(Dispatchers.IO) {
                // Starts as the unknown error and becomes 0 only when uploadImageAlt returns 0.
                var errCode: Int = UIConstant.FTN_ERROR_CODE_UNKNOWN
                // If there is no upload handle, whether the result or its pointer is null, an
                // unknown-error response with no fields comes back.
                val handle = MsgForwardUtil.uploadFileBegin(fileType, SS.getSessionId(), false, false)
                    ?.pointer
                    ?: return@withContext UploadResponse(errCode, null, null, null)
                val inParam = CtrlMsgProto.FileNativeUpInfo()
                val outParam = CtrlMsgProto.FileNativeUpInfo()
                inParam.localPath = filePath
                val ret = UploadUtil.uploadImageAlt(handle, inParam, outParam)
                WwLog.logDebug(TAG, "UploadUtil.uploadImageAlt ret=", ret)
                if (ret == 0) {
                    errCode = 0
                    WwLog.logDebug(TAG, "UploadUtil.uploadImageAlt outParam=", outParam.strFileId, ",md5=",
                        outParam.strMd5)
                }
                // On failure the output fields are still returned, together with the unknown error
                // code.
                UploadResponse(errCode, outParam.strFileId, outParam.strAesKey,
                    outParam.strMd5)
            }
            continuation.resume(response)
        }
    }

    data class CommonByteArrayResponse(val errorCode: Int, val errorMsg: String?,
                                       val data: ByteArray?)

    /**
     * Compares the low byte of the state, so -3 shows the toolbar, -2 hides it and other values
     * are ignored. Because of the byte conversion, 253 also matches -3.
     */
    private fun onKeyboardStateChanged(activity: RichGrpNotificationEditActivity, state: Int) {
        when (state.toByte()) {
            (-3).toByte() -> activity.showToolbar()
            (-2).toByte() -> activity.hideToolbar()
        }
    }

    /**
     * On success it hides the keyboard, closes the editor and splits the follow-up count between
     * admin and member. On failure it toasts the UTF-8 text of repData when present, or a generic
     * send-failed message otherwise.
     */
    private fun onNewNotificationSent(activity: RichGrpNotificationEditActivity, errorCode: Int, conversation: Conversation?, repData: ByteArray?) {
        WwLog.logDebug(
            TAG,
            "setNewGroupNotification errorCode ",
            errorCode
        )
        if (errorCode == 0) {
            WwUtil.hideSoftInput(activity)
            activity.finish()
            SS.reportCount(
                79506102,
                "qnotice_send", 1
            )
            if (activity.isAdmin()) {
                SS.reportCount(
                    79506102,
                    "qnotice_send_admin", 1
                )
            } else {
                SS.reportCount(
                    79506102,
                    "qnotice_send_member", 1
                )
            }
        } else {
            if (errorCode != 0 && repData != null && repData.isNotEmpty()) {
                val errMsg: String = StringUtil2.utf8String(repData)
                ToastUtil.show(errMsg)
            } else if (errorCode != 0) {
                ToastUtil.show(WwUtil.getString(StringRes10.send_notification_failed))
            }
        }
    }

    /**
     * Acts only when the editor returned content: it refreshes at 30 ms, focuses at 50 ms and
     * opens the keyboard at 100 ms, so the steps run in that order.
     */
    private fun onWebContentLoaded(activity: RichGrpNotificationEditActivity, data: String) {
        if (data.isNotEmpty()) {
            ThreadUtil.postDelayed({ activity.findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).refresh() }, 30)
            ThreadUtil.postDelayed({ activity.findViewById<GroupNotificationWebView>(IdRes4.div_grp_notification_webview).focus() }, 50)
            ThreadUtil.postDelayed({ WwUtil.showSoftInput(activity) }, 100)
        }
    }

    /**
     * Sends both the editor's content and its plain text; the result comes back in
     * onNewNotificationSent.
     */
    fun sendNotification(contentString: String, plainText: String) {
        GroupSettingEngine.getInstance2().setNewGroupNotification2(
            contentString, plainText, false
        ) { errorCode: Int, conv: Conversation?, repData: ByteArray? -> onNewNotificationSent(this, errorCode, conv, repData) }
    }

    private fun onFileSendSelected(resultCode: Int, intent: Intent?, activity: RichGrpNotificationEditActivity) {
        // Only RESULT_OK with a non-null intent is processed; the intent's URI is resolved to a
        // path through ActivityStack and kept only if that file exists.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (intent != null) {
                    try {
                        val tmpFilePathList: ArrayList<String>
                        val fileUri: Uri? = intent.data
                        tmpFilePathList =
                            ArrayList<String>()
                        if (fileUri != null) {
                            // 第三方的文件分享，解析出文件的正确路径
                            val realPath = ActivityStack.getInstance().getRealSharePath(fileUri)
                            if (FileUtil.fileExists(realPath)) {
                                tmpFilePathList.add(realPath)
                            }
                        }
                        // No usable path ends with a failure toast.
                        if (tmpFilePathList.size < 1) {
                            ToastUtil.showRes(StringRes10.select_file_failed)
                        } else {
                            // The limit is the corp's maximum transfer size after clamping; a
                            // larger file gets a message with the formatted limit and is not sent.
                            var maxTransferFileSize: Long = CorpManager.getInstance().currentCorpInfo.maxTransferFileSize
                            maxTransferFileSize = FileUtilLocal.clampLength(maxTransferFileSize)

                            if (FileUtil.getFileLength(tmpFilePathList[0]) > maxTransferFileSize) {
                                val errMsg = String.format(
                                    WwUtil.getString(StringRes10.select_file_send_max_size),
                                    FileUtilLocal.formatFileSize(maxTransferFileSize)
                                )
                                ToastUtil.showMessage(errMsg)
                            } else {
                                // A progress indicator is shown before the upload starts, and
                                // FileSendCallback receives the final result.
                                activity.showProgress("")
                                activity.changeToFileTask(tmpFilePathList[0], false,
                                    FileSendCallback(activity))
                            }
                        }
                    } catch (e: Throwable) {
                        // Any Throwable raised while resolving or checking the file is logged
                        // here, so it does not escape the posted task.
                        WwLog.logWarnDev(TAG, "onFileSelected err", e)
                    }
                }
            }

            else -> {
                WwLog.logWarnDev(TAG, "onFileSendSelect err", resultCode)
            }
        }
    }
}
