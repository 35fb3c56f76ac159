/*
 * A formatting and insert toolbar for the group notification editor. It inflates its own layout
 * when constructed and wires each button either to the editor web view or to an activity started
 * for a result. The host must call setActivity and setWebView after creating it. Until then, any
 * click that needs either one does nothing, because both are reached through safe calls. Editor
 * state comes in through applyState, which stores it and repaints the bold and list icons. The
 * list popup reads the same stored state when it opens, and both popups blur the web view while
 * shown and refocus it on dismiss.
 */
package com.tencent.wework.msg.groupnotification.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.msg.groupnotification.GroupNotificationWebView
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.api.IOnWeDocSelectResult
import com.tencent.weworklocal.foundation.logic.OpenApiService

import unnamed.AnimRes
import unnamed.ColorRes10
import unnamed.ContactChooseService
import unnamed.CollectUrlChecker
import unnamed.EditorFormatState
import unnamed.FlutterIntentFactory
import unnamed.GroupNotificationCardHelper
import unnamed.IdRes4
import unnamed.LayoutRes5
import unnamed.StringRes10
import unnamed.StringUtil2
import unnamed.ToastUtil
import unnamed.ViewUtil

class GroupNotificationEditToolbar : LinearLayout {

    /**
     * Set by setWebView. It receives formatting commands and inserted document links, and it is
     * blurred and refocused around the popups.
     */
    private var webView: GroupNotificationWebView? = null
    /**
     * Last state passed to applyState. While it is null, no icon shows as selected.
     */
    private var state: EditorFormatState? = null
    private var activity: Activity? = null
    /**
     * Holds the most recently inflated list popup content so applyState can repaint its ordered
     * and bullet icons. It is null until the list menu first opens, and it keeps pointing at that
     * view after the popup is dismissed.
     */
    private var listMenuView: View? = null
    /**
     * Replaced by a freshly inflated view each time the attach menu opens.
     */
    private var attachMenuView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyle, defStyleRes)

    /**
     * Runs for every constructor after the superclass call, so the child views exist before any
     * setter or applyState looks them up.
     */
    init {
        initView()
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setWebView(webView: GroupNotificationWebView) {
        this.webView = webView
    }

    /**
     * Example: a state whose isBold() is true gives the bold icon the selected drawable as its
     * foreground. A null state counts as not bold.
     */
    fun applyState(nextState: EditorFormatState?) {
        state = nextState
        updateFormatIcons(listMenuView)
        // A plain View only accepts a foreground from API 23, so older devices get no selection
        // highlight.
        if (Build.VERSION.SDK_INT >= 23) {
            val boldIcon = findViewById<ImageView>(IdRes4.bold_button)
            if (nextState?.isBold() == true) {
                boldIcon.foreground = WwUtil.getDrawableSafe(ColorRes10.icon_selected)
            } else {
                boldIcon.foreground = WwUtil.getDrawableSafe(ColorRes10.icon_normal)
            }
        }
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes5.group_notification_edit_toolbar, this)
        bindListeners()
    }

    fun bindListeners() {
        // 拦截工具栏空白区域的点击
        findViewById<LinearLayout>(IdRes4.toolbar_layout).setOnClickListener {
        }
        // Opening the list menu highlights the list button. The menu's dismiss listener only
        // refocuses the web view, so the highlight stays until the next applyState repaints it
        // from the state.
        findViewById<ImageView>(IdRes4.list_button).setOnClickListener { view ->
            showListMenu(view)
            if (Build.VERSION.SDK_INT >= 23) {
                view.foreground = WwUtil.getDrawableSafe(ColorRes10.icon_selected)
            }
        }

        bindAlbumClick()
        bindDocButton()
        bindAttachButton()
        bindBoldButton()
        bindAtButton()
        bindHideKeyboard()
    }

    fun bindAlbumClick() {
        // The intent is built once, when listeners are bound, and reused for every album click.
        val intent = Intent().apply {
            setClassName(
                context,
                "com.tencent.wework.msg.controller.CustomAlbumActivity"
            )
            putExtra("extra_key_has_filescan", true)
            putExtra("extra_key_in_conversation", false)
            putExtra("extra_key_has_camera", false)
            putExtra("extra_key_check_network", false)
            putExtra("extra_key_has_video", false)
            putExtra("extra_key_has_filescan", false)
            putExtra("extra_key_select_text", WwUtil.getStringRes(StringRes10.album_select_confirm))
            putExtra("extra_key_compresse_mode", 1)
        }

        findViewById<ImageView>(IdRes4.album_button).setOnClickListener {
            // Request code 17 lets the host activity tell the album result apart from the doc
            // (18), entity file (19) and local file (20) pickers.
            activity?.startActivityForResult(intent, 17)
        }
    }

    fun bindDocButton() {
        // 检测可见性
        val service = OpenApiService.getService()
        // Visibility of the doc entry is read once, at bind time. The picker intent below is built
        // even when the entry is hidden.
        val isVisible = service.isShouldShowApp(11005L)
        ViewUtil.setVisible(findViewById<LinearLayout>(IdRes4.doc_layout), isVisible)
        val intentVideo = CollectUrlChecker.getInstance().getIntent_TcntDocListActivity(
            context,
            true,
            0L,
            object : IOnWeDocSelectResult {
                // Runs when a document is picked. A null message is ignored.
                override fun onSelectResult(activity: Activity?, msg: LinkMessageProto.LinkMessage?) {
                    if (msg != null) {
                        val title = StringUtil2.utf8String(msg.title)
                        val linkUrl = StringUtil2.utf8String(msg.linkUrl)
                        // The link URL decides which extension holds the document details: links
                        // accepted by isTcnt2DocUrl are read from nEWTCNTDOCUMENTMESSAGE, and all
                        // others from mERGEDOCUMENTMESSAGE.
                        val docMsg = msg.getExtension(
                            if (CollectUrlChecker.getInstance().isTcnt2DocUrl(
                                    linkUrl
                                )
                            ) LinkMessageProto.nEWTCNTDOCUMENTMESSAGE else LinkMessageProto.mERGEDOCUMENTMESSAGE
                        )
                        if (docMsg != null) {
                            // The reported value is docType plus one, so docType 0 reports 1.
                            SS.report(
                                79506102,
                                "qnotice_edit_insert_doc",
                                1 + docMsg.docType
                            )
                            webView?.addWeDocLink(
                                linkUrl,
                                title,
                                StringUtil2.utf8String(docMsg.docId.toString())
                            )
                        } else {
                            // A message carrying the vote extension is still inserted, with its
                            // document id taken from a null byte array.
                            if (msg.hasExtension(LinkMessageProto.vOTECRDMESSAGE)) {
                                webView?.addWeDocLink(linkUrl, title, StringUtil2.utf8String(null as ByteArray?))
                            } else {
                                // Any other link kind is rejected with a toast, and nothing is
                                // inserted.
                                ToastUtil.showCenterToast(
                                    WwUtil.getStringRes(StringRes10.doc_link_unsupported)
                                )
                            }
                        }
                    }
                }
            })
        findViewById<ImageView>(IdRes4.doc_button).setOnClickListener {
            activity?.startActivityForResult(intentVideo, 18)
        }
    }

    fun bindAttachButton() {
        val service = OpenApiService.getService()
        // Read once, at bind time. When true, the button opens a popup offering local or entity
        // files; otherwise it goes straight to the system file picker.
        val isVisible = service.isShouldShowApp(11006L)
        if (isVisible) {
            findViewById<ImageView>(IdRes4.attach_button).setOnClickListener { view ->
                showAttachMenu(view)
                if (Build.VERSION.SDK_INT >= 23) {
                    findViewById<ImageView>(IdRes4.attach_button).foreground =
                        WwUtil.getDrawableSafe(
                            ColorRes10.icon_selected
                        )
                }
                webView?.blur()
            }
        } else {
            findViewById<ImageView>(IdRes4.attach_button).setOnClickListener {
                openFilePicker()
            }
        }
    }

    fun openFilePicker() {
        val intent = Intent(
            Intent.ACTION_GET_CONTENT
        )
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "*/*"
        activity?.startActivityForResult(
            intent,
            20
        )
        // Applied right after the launch so the picker uses the custom enter and exit animations
        // instead of the default transition.
        activity?.overridePendingTransition(
            AnimRes.picker_enter,
            AnimRes.picker_exit
        )
    }

    fun bindBoldButton() {
        findViewById<ImageView>(IdRes4.bold_button).setOnClickListener {
            // Only toggles the style in the web view. The bold icon changes when the next state
            // arrives through applyState.
            webView?.toggleFontStyle("bold")
            SS.report(79506102, "qnotice_edit_b", 1)
        }
    }

    fun bindAtButton() {
        findViewById<ImageView>(IdRes4.at_button).setOnClickListener {
            // Passes this toolbar to MemberSelectCallback, together with the remoteId read from
            // the card helper instance.
            ContactChooseService.getInstance().openDocGroupNotificationAtMemberSelect(
                activity,
                null,
                null,
                null,
                GroupNotificationCardHelper.instance.remoteId,
                MemberSelectCallback(
                    this
                )
            )
            SS.report(
                79505456,
                "wxdoc_doc_toolbar_at_click",
                1
            )
        }
    }

    fun bindHideKeyboard() {
        findViewById<ImageView>(IdRes4.hide_keyboard_button).setOnClickListener {
            WwUtil.hideSoftInputSafely(
                activity
            )
        }
    }

    fun showAttachMenu(anchor: View) {
        attachMenuView =
            LayoutInflater.from(context).inflate(LayoutRes5.group_notification_attach_menu, this, false)
        // -2 is WRAP_CONTENT for both width and height. The true flag makes the popup focusable,
        // so it takes focus while shown.
        val popupWindow = PopupWindow(attachMenuView, -2, -2, true)
        // Each option launches its picker and then dismisses the popup, which also fires the
        // dismiss listener set below.
        attachMenuView?.findViewById<FrameLayout>(IdRes4.local_file_layout)?.setOnClickListener {
            openFilePicker()
            popupWindow.dismiss()
        }
        attachMenuView?.findViewById<FrameLayout>(IdRes4.entity_file_layout)?.setOnClickListener {
            activity?.startActivityForResult(
                FlutterIntentFactory.getInstance().obtainIntentForChooseOnlyEntityFile(),
                19
            )
            popupWindow.dismiss()
        }
        popupWindow.isTouchable = true
        // The negative y offset shifts the popup 150dp upward from its default position just below
        // the anchor.
        popupWindow.showAsDropDown(anchor, 0, WwUtil.dpToPxInt(-150f))
        webView?.blur()
        // However the popup closes, this resets the attach icon and returns focus to the web view
        // so typing can continue.
        popupWindow.setOnDismissListener {
            if (Build.VERSION.SDK_INT >= 23) {
                findViewById<ImageView>(IdRes4.attach_button).foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_normal)
            }
            webView?.focus()
        }
    }

    fun showListMenu(anchor: View) {
        listMenuView =
            LayoutInflater.from(context).inflate(LayoutRes5.group_notification_list_menu, this, false)
        val popupWindow = PopupWindow(listMenuView, -2, -2, true)
        // Painted before the popup is shown, so the ordered and bullet icons match the stored
        // state from the start.
        updateFormatIcons(listMenuView)
        listMenuView?.findViewById<ImageView>(IdRes4.ordered_list_button)?.setOnClickListener {
            webView?.setParagraphSpot("ordered")
            SS.report(
                79506102,
                "qnotice_edit_list",
                1
            )
            popupWindow.dismiss()
        }
        listMenuView?.findViewById<ImageView>(IdRes4.bullet_list_button)?.setOnClickListener {
            webView?.setParagraphSpot("bullet")
            SS.report(
                79506102,
                "qnotice_edit_list",
                1
            )
            popupWindow.dismiss()
        }
        popupWindow.isTouchable = true
        // The x offset of -100 is in raw pixels while the y offset is converted from -90dp, so the
        // horizontal shift varies with screen density.
        popupWindow.showAsDropDown(anchor, -100, WwUtil.dpToPxInt(-90f))
        webView?.blur()
        popupWindow.setOnDismissListener {
            webView?.focus()
        }
    }

    /**
     * popup is the list menu content and may be null. In that case only the toolbar's list button
     * is repainted.
     */
    fun updateFormatIcons(popup: View?) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (state?.isListActive() == true) {
                findViewById<ImageView>(IdRes4.list_button).foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_selected)
            } else {
                findViewById<ImageView>(IdRes4.list_button).foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_normal)
            }
            // Example: paragraphSpot "ordered" selects the ordered icon and clears the bullet one.
            // Any other value, or a null state, leaves both popup icons as they are.
            if (state?.paragraphSpot() == "ordered") {
                popup?.findViewById<ImageView>(IdRes4.ordered_list_button)?.foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_selected)
                popup?.findViewById<ImageView>(IdRes4.bullet_list_button)?.foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_normal)
            } else if (state?.paragraphSpot() == "bullet") {
                popup?.findViewById<ImageView>(IdRes4.ordered_list_button)?.foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_normal)
                popup?.findViewById<ImageView>(IdRes4.bullet_list_button)?.foreground =
                    WwUtil.getDrawableSafe(ColorRes10.icon_selected)
            }
        }
    }
}
