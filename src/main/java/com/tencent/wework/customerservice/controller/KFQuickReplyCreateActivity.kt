/*
 * Runs a screen for creating one customer-service quick reply: the user types text, may attach
 * items, picks a reply group and saves. Launch parameters fill mReplyType and mReplyGroupInfo,
 * which the initialisation steps then read to set up the group row, the tip line and the save
 * button. The save button is re-checked on every text change and after each group pick. Saving
 * either stores the item under the chosen group, or first creates a default group and then stores
 * the item under the id the server returns. On success the screen sets RESULT_OK, posts a
 * data-changed notice and closes.
 */
package com.tencent.wework.customerservice.controller

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.customerservice.views.WxKfQuickReplyWithAttachmentView
import com.tencent.wework.foundation.model.Message
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.statistics.SS
import com.tencent.wework.ui.tools.InputTextLengthFilter
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import unnamed.AnimIds
import unnamed.AttachmentConverter
import unnamed.AccountManager
import unnamed.ColorRes12
import unnamed.DialogHelper2
import unnamed.DimenIds
import unnamed.LayoutIds7
import unnamed.LengthLimitWatcher
import unnamed.RapidReplyCache
import unnamed.ScreenUtil
import unnamed.StringChecks
import unnamed.StringRes4
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ToastUtil
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog

class KFQuickReplyCreateActivity : SuperActivity() {

    companion object {
        const val TAG = "QuickReplyCreateActivity"
        const val REQUEST_CODE_SELECT_GROUP = 100

        /** 最大文字大小 */
        const val MAX_CONTENT_LENGTH = 500

        /**
         * submitReply rejects trimmed content longer than this and shows a dialog; it never
         * truncates.
         */
        const val LIST_UP_ANIM_DURATION : Int = 200

        const val LIST_DOWN_ANIM_DURATION: Int = 200
    }

    /** 根部容器 */
    private var mRoot: RelativeLayout? = null

    /** 容器 */
    private var mContainer: RelativeLayout? = null

    /** 标题栏 */
    private var mTopBarView: TopBarView? = null

    /** 编辑控件 */
    private var mSendMsgView: WxKfQuickReplyWithAttachmentView? = null

    /** 分组选择栏 */
    private var mGroupItemView: CommonItemView? = null

    /** 提示文字 */
    private var mTipsText: TextView? = null

    /** 当前快捷回复的类型 */
    private var mReplyType: Int = 1

    /** 当前快捷回复的分组信息 */
    private var mReplyGroupInfo: WwCustomer.RapidReplyGroupInfo? = WwCustomer.RapidReplyGroupInfo()

    /** 启动参数 */
    private var mParams: QuickReplyCreateActivity.QuickReplyParams? = null

    /** 更新标签动态栏 */
    fun updateGroupTips() {
        // The tip line shows only for type 0, when the launch group has an id above 0 and a
        // replyType of 2 or 3. In that case mReplyGroupInfo is replaced by the first cached
        // personal group, or by an empty group when there is none. The group row is reset to the
        // "please choose" text. Every other case hides the tip.
        if (mReplyType == 0) {
            val params = mParams
            if (params != null && params.replyGroupInfo.replyGroupid > 0
                && (params.replyGroupInfo.replyType == 2
                        || params.replyGroupInfo.replyType == 3)) {

                ViewUtil.setVisible(mTipsText, true)
                val groupInfo = loadReplyGroupInfo()
                if (groupInfo != null) {
                    mReplyGroupInfo = groupInfo
                } else {
                    mReplyGroupInfo = WwCustomer.RapidReplyGroupInfo()
                }

                mTipsText?.text = WwUtil.formatStringRes(StringRes4.kf_quick_reply_group_tips_5_0_48, StringChecks.bytesToString(params.replyGroupInfo.replyGroupname))

                mGroupItemView!!.setRightText(WwUtil.getStringRes(StringRes4.attendance_please_choose_4_8_26))
            } else {
                ViewUtil.setVisible(mTipsText, false)
            }
        } else {
            ViewUtil.setVisible(mTipsText, false)
        }
    }

    /**
     * The exit transition is set after super.finish so that it applies to this close. Open dialogs
     * are dismissed so none outlives the activity.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(AnimIds.hold, AnimIds.close_exit_anim)
        DialogHelper2.dismissAll()
    }

    override fun onBackClick() {
        handleFinish()
    }

    /**
     * The view fields stay null until this runs. Methods that use mGroupItemView!! depend on it
     * having run first.
     */
    override fun bindView() {
        super.bindView()

        mRoot = findViewById(ViewIds.root_view)
        mContainer = findViewById(ViewIds.container)
        mTopBarView = findViewById(ViewIds.top_bar_view)
        mSendMsgView = findViewById(ViewIds.send_msg_view)
        mGroupItemView = findViewById(ViewIds.group_item_view)
        mTipsText = findViewById(ViewIds.tips_text)
    }

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)

        // Fills mParams, mReplyType and mReplyGroupInfo, which updateGroupTips, updateGroupName
        // and initGroupNameView read.
        loadParams()
        SS.report(SS.EmCountReportItem.FASTREPLY_ADD_ADMIN, 1)
    }

    override fun initLayout(inflater: LayoutInflater?): View? {
        setContentView(LayoutIds7.activity_kf_quick_reply_create)
        return null
    }

    /**
     * Order matters. updateGroupTips may replace mReplyGroupInfo before updateGroupName reads it.
     * initGroupNameView then overrides the row's listener and text in default-group mode.
     * updateContentView("") fires the text watcher, so the save button starts disabled.
     */
    override fun initView() {
        super.initView()

        overridePendingTransition(AnimIds.open_enter_anim, AnimIds.hold)

        initTopBarView()
        initSendMsgView()
        initGroupItemView()
        updateGroupTips()
        updateGroupName()
        initGroupNameView()
        updateContentView("")
    }

    /** 初始化topbar */
    fun initTopBarView() {
        // Tints the status bar to match the top bar's background.
        adjustSystemStatusBar(null, WwUtil.getColorFallback(ColorRes12.top_bar_background), true)

        mTopBarView?.apply {
            setBackgroundColor(WwUtil.getColorFallback(ColorRes12.top_bar_background))
            setButton(1, 0, StringRes4.top_bar_cancel)
            // Slot 80 gets the title text and has no branch in the click listener below.
            setButton(80, 0, StringRes4.quick_reply_title)
            setButton(32, 0, StringRes4.save)
            setOnButtonClickedListener(TopBarView.OnButtonClickedListener { _, buttonId ->
                when (buttonId) {
                    // Cancel asks for confirmation only when isInputEmpty is false, that is when
                    // there is text or at least one attachment.
                    1 -> {
                        // 有输入内容时确认是否放弃
                        if (!isInputEmpty()) {
                            showDiscardDialog()
                        } else {
                            cancelCreate()
                        }
                    }
                    32 -> {
                        // 提交快捷回复
                        submitReply()
                    }
                }
            })
        }
    }

    /** 按钮状态更新 */
    fun updateSubmitState() {
        // 内容为空或者分组为空时，置灰提交按钮
        val enable = if (StringUtil.isTrimEmpty(getContentText())) {
            // 内容
            false
        } else {
            // With non-blank text, save is enabled if a real group is chosen (id above 0) or if
            // the default group will be created during submit. Example: text "hi", group id 0 and
            // not default mode gives a disabled button. Attachments alone never enable it.
            mReplyGroupInfo!!.replyGroupid > 0 || mParams?.isCreateDefaultGroup == true
        }
        mTopBarView?.setButtonEnabled(32, enable)
    }

    /** 是否输入内容为空 */
    fun isInputEmpty(): Boolean {
        // A null attachment list counts as no attachments, because the `!= true` check treats it
        // that way.
        return StringUtil.trimText(getContentText()).toString().isBlank() && mSendMsgView?.multiAttachList?.isNotEmpty() != true
    }

    /** 初始化动态内容区域 */
    @SuppressLint("ClickableViewAccessibility")
    fun initSendMsgView() {
        // The trailing lambda re-checks the save button whenever the view calls it.
        mSendMsgView?.setup(this, true, true) {
            updateSubmitState()
        }

        // 编辑框的输入限制
        mSendMsgView?.contentEdit?.apply {
            // afterTextChanged is overridden so every edit re-evaluates the save button.
            addTextChangedListener(object : LengthLimitWatcher(4000, this) {
                override fun afterTextChanged(s: Editable) {
                    updateSubmitState()
                }
            })
        }

        mSendMsgView?.contentEdit?.setCursorVisible(false)
        // Returns false so the touch is not consumed and the EditText still handles it normally.
        mSendMsgView?.contentEdit?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mSendMsgView?.contentEdit?.setCursorVisible(true)
            }
            false
        }

        // Usable height is the screen height minus the status bar and the cutout.
        val screenHeight = WwUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(this) - WwUtil.getScreenCutoutHeight(this)
        // （屏幕高度-状态栏-底部安全区-输入区高度）
        val maxHeightContainer = screenHeight - WwUtil.getDimensionPixelSize3(DimenIds.input_panel_height)
        // (再减去标题、分割线、附件区等周围控件的高度)
        val maxDescriptionHeight = maxHeightContainer - WwUtil.getDimensionPixelSize3(DimenIds.title_height) - WwUtil.getDimensionPixelSize3(DimenIds.divider_height) - WwUtil.getDimensionPixelSize3(DimenIds.attachment_area_height) - WwUtil.getDimensionPixelSize3(DimenIds.group_item_height) - WwUtil.getDimensionPixelSize3(DimenIds.tips_height) - WwUtil.getDimensionPixelSize3(DimenIds.content_margin_top) - WwUtil.getDimensionPixelSize3(DimenIds.content_margin_bottom) - WwUtil.getDimensionPixelSize3(DimenIds.title_height) - WwUtil.getDimensionPixelSize3(DimenIds.bottom_padding) - WwUtil.dpToPxInt(32f) - WwUtil.dpToPxInt(32f) * 2

        // Caps the editor's height at the usable height minus the input panel and every
        // surrounding control's height. title_height is deducted twice, and 32dp is deducted three
        // times in total.
        mSendMsgView?.contentEdit?.setMaxHeight(
            maxDescriptionHeight
        )

        mSendMsgView?.contentEdit?.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            isCursorVisible = true
        }
        // Focus is requested before showing the keyboard so the input goes to the content editor.
        mSendMsgView?.contentEdit?.requestFocus()
        WwUtil.showSoftInputWithFocus(mSendMsgView?.contentEdit)
        mSendMsgView?.setImageUploadType(3)
    }

    /** 更新快捷回复分组名称信息 */
    fun updateGroupName() {
        // With no real group (id 0 or below), the row's right text is left as it was, so the hint
        // or earlier text stays.
        if (mReplyGroupInfo!!.replyGroupid > 0) {
            mGroupItemView!!.setRightText(StringChecks.bytesToString(mReplyGroupInfo!!.replyGroupname))
        }
    }

    /** 初始化分组的 */
    fun initGroupNameView() {
        // 当是进行默认分组的，需要变更style
        val params = mParams
        // In default-group mode the row is not clickable, so the group cannot be changed here. Its
        // right text becomes the name that submitReply sends when it creates the group.
        if (params != null && params.isCreateDefaultGroup) {
            mGroupItemView!!.setOnClickListener(null)
            mGroupItemView!!.setRightIconType(0)

            // 要进行替换的标题
            if (mReplyType == 1) {
                // Admins see the "create group" text instead of the owner's default group name.
                if (AccountManager.getInstance().isCurrentEnterpriseAdmin) {
                    // 客服管理员，需要显示添加分组
                    mGroupItemView!!.setRightText(WwUtil.getStringRes(StringRes4.kf_quick_reply_group_create_5_0_43))
                } else {
                    // 显示默认分组
                    val ownGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()

                    // When the service returns no owner group, the right text is not changed.
                    if (ownGroup != null) {
                        var groupName = ownGroup.groupName

                        // 过长需要进行特殊处理
                        try {
                            // The formatted label is limited to 24 counted units by shortening
                            // only the group name. Example: label length 30 and name length 10
                            // give an excess of 6, so the name is cut to 4. If measuring or
                            // truncating throws, the untruncated name is used.
                            val groupNameLength = InputTextLengthFilter.countLength(WwUtil.formatStringRes(StringRes4.kf_quick_reply_current_group_5_0_45, groupName))

                            if (groupNameLength > 24) {
                                groupName = StringUtil.truncate(groupName, InputTextLengthFilter.countLength(groupName) - (groupNameLength - 24))
                            }
                        } catch (e: Exception) {}

                        mGroupItemView!!.setRightText(WwUtil.formatStringRes(StringRes4.kf_quick_reply_current_group_5_0_45, groupName))
                    }
                }
            } else {
                // 显示常用语分组
                mGroupItemView!!.setRightText(WwUtil.getStringRes(StringRes4.kf_quick_reply_current_item_group_5_0_49))
            }
        }
    }

    /** 初始化分组item */
    fun initGroupItemView() {
        mGroupItemView?.setBlackTitle(WwUtil.getStringRes(StringRes4.kf_quick_reply_group_name_5_0_43))

        mGroupItemView?.setOnClickListener {
            // Opens group selection with the current group and type. The chosen group comes back
            // in onActivityResult under REQUEST_CODE_SELECT_GROUP.
            QuickReplyGroupFragment.startWithSelectMode(this, mReplyGroupInfo, mReplyType, REQUEST_CODE_SELECT_GROUP, getGroupFragmentClass())
        }
        mGroupItemView?.setContentHint(WwUtil.getStringRes(StringRes4.attendance_please_choose_4_8_26))
    }



    /** 初始化快捷回复内容区域 */
    fun updateContentView(content: String) {
        WwLog.logDebug(TAG, "updateContentView", content)

        val sendMsgView = this.mSendMsgView ?: return

        // setText fires the text watcher, so the save state follows the new content. The cursor is
        // then placed at the end.
        sendMsgView.contentEdit.setText(content, TextView.BufferType.EDITABLE)
        sendMsgView.contentEdit.setSelection(content.length)
        // The hint shows only while the content is empty.
        sendMsgView.contentEdit.setHint(if (StringUtil.isEmpty(content)) WwUtil.getStringRes(StringRes4.content_hint) else "")
    }

    /** 分发 TPF 事件 */
    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /** 加载 Intent 传递的参数 */
    fun loadParams() {
        val intent = this.intent
        if (intent != null) {
            // If the extra is absent, mParams stays null and the defaults remain: type 1 and an
            // empty group.
            mParams = intent.getParcelableExtra("extra_key_intent_data_params")
        }

        mParams?.apply {
            mReplyType = replyType
            // mReplyGroupInfo now refers to the params' own group object.
            mReplyGroupInfo = replyGroupInfo
        }
    }

    /** 加载分组信息 */
    fun loadReplyGroupInfo(): WwCustomer.RapidReplyGroupInfo? {
        val dataList = RapidReplyCache.getKfPersonalGroups()
        // Callers treat a null result as "no personal group".
        return WwUtil.getFirst(dataList)
    }

    /** 展示放弃创建窗口 */
    fun showDiscardDialog() {
        // Only the positive (discard) button closes the screen. The other button just dismisses
        // the dialog.
        DialogHelper2.showConfirmDialog(this, null, WwUtil.getStringRes(StringRes4.discard_edit_confirm),
                WwUtil.getStringRes(StringRes4.cancel), WwUtil.getStringRes(StringRes4.discard)) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                cancelCreate()
            }
        }
    }

    /** 退出当前页面 */
    fun cancelCreate() {
        // Hides the keyboard by layout before handleFinish, which hides it again for the activity.
        WwUtil.hideSoftInputByLayout(this)
        handleFinish()
    }

    /** 获取当前用户输入的文本内容 */
    fun getContentText(): String {
        // Returns "" when the view or its text is missing, so callers never see null.
        return mSendMsgView?.contentEdit?.text?.toString() ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful group-selection result with data is handled.
        if (requestCode == REQUEST_CODE_SELECT_GROUP && resultCode == RESULT_OK && data != null) {
            try {
                val group = WwCustomer.RapidReplyGroupInfo.parseFrom(data.getByteArrayExtra("group_info"))

                // A real group hides the tip. The group is stored even when its id is 0, and in
                // that case the save button turns disabled unless default-group mode is on.
                if (group != null && group.replyGroupid > 0) {
                    ViewUtil.setVisible(mTipsText, false)
                }
                mReplyGroupInfo = group
                updateGroupName()
                updateSubmitState()
            } catch (e: Throwable) {
                // Any parse failure is logged and leaves the current group and button state
                // unchanged.
                WwLog.logAssert(TAG, "onActivityResult ", e)
            }
        }
    }

    /** 处理完成 */
    fun handleFinish() {
        WwUtil.hideSoftInputForActivity(this)
        finish()
    }

    fun getGroupFragmentClass(): Class<out SuperFragment> {
        return KFQuickReplyGroupFragment::class.java
    }

    /** 提交快捷回复 */
    fun submitReply() {
        if (NetworkUtil.isNetworkConnected()) {
            // Trims every character at or below a space, which covers control characters as well
            // as blanks.
            val content = getContentText().trim { it <= ' ' }

            if (StringUtil.isEmpty(content)) {
                ToastUtil.showResourceToast(StringRes4.content_empty_tip)
                return
            }

            if (content.length > MAX_CONTENT_LENGTH) {
                DialogHelper2.showMessageDialog(this, null, WwUtil.formatStringRes(StringRes4.content_length_exceeded, MAX_CONTENT_LENGTH), WwUtil.getStringRes(StringRes4.dialog_ok), null, null)
                return
            }

            // 正式执行发送操作
            showProgress("")

            // 获取到附件，需要进行一次转换
            var attachmentData: WwCustomer.AttachmentData? = null
            // Of the converted attachment messages, only the first one's contentType and content
            // are sent. An empty conversion sends no attachment.
            mSendMsgView?.multiAttachList?.apply {
                val messages: List<Message>? = AttachmentConverter.toMessages(this)

                if (messages != null) {
                    val finalMessageList = if (messages.isNullOrEmpty()) null else messages
                    if (finalMessageList != null) {
                        val info = finalMessageList[0].info
                        attachmentData = WwCustomer.AttachmentData()
                        attachmentData?.contentType = info.contentType
                        attachmentData?.content = info.content
                    }
                }
            }

            // 查看当前是否为默认分组
            val params = mParams
            // In default-group mode the group is created first. Its server-assigned id then
            // becomes the item's group id.
            if (params != null && params.isCreateDefaultGroup) {
                // 需要进行默认分组的创建
                val req = WwCustomer.OpRapidReplyGroupReq()
                req.opType = 1

                val groupInfo = WwCustomer.RapidReplyGroupInfo()

                groupInfo.businessGroupid = RapidReplyCache.getFetchLimit(mReplyType, params.isWxkf)
                // The group name is taken from the row's visible right text, so it is the label
                // set in initGroupNameView, truncation included.
                groupInfo.replyGroupname = StringUtil.getUtf8Bytes(mGroupItemView!!.rightTextView.text.toString())
                groupInfo.replyType = RapidReplyCache.resolveReplyType(mReplyType)
                groupInfo.flags = 1.toUInt().toInt()

                req.info = arrayOf(groupInfo)

                sendGroupRequest(req) { errorCode, errorMsg, rsp ->
                    if (errorCode != 0
                            || rsp == null || rsp.info.isEmpty()) {
                        dismissProgress()
                        // 显示失败，请重试
                        if (StringUtil.isEmpty(errorMsg)) {
                            ToastUtil.showResourceToast(StringRes4.operation_failed)
                        } else {
                            ToastUtil.showToastText(errorMsg)
                        }
                    } else {
                        // 创建成功
                        saveReplyItem(content, rsp.info[0].replyGroupid, attachmentData)
                    }
                }
            } else {
                // 直接在当前分组下创建
                saveReplyItem(content, mReplyGroupInfo!!.replyGroupid, attachmentData)
            }
        } else {
            // 显示网络未连接
            ToastUtil.showToastResourceWithDuration(StringRes4.network_unavailable, 0)
        }
    }

    /** 保存快捷回复项 */
    fun saveReplyItem(content: String, groupId: Long, attachmentData: WwCustomer.AttachmentData?) {
        // 创建快捷回复项
        val replyItemInfo = WwCustomer.RapidReplyItem()
        // With no launch params, isWxkf defaults to true.
        replyItemInfo.businessGroupid = RapidReplyCache.getFetchLimit(mReplyType, mParams?.isWxkf ?: true)
        replyItemInfo.replyGroupid = groupId
        // The trimmed text is sent as bytes. A group-creation or item request uses opType 1 in
        // both calls.
        replyItemInfo.content = StringChecks.stringToBytes(content)
        replyItemInfo.attachment = attachmentData

        val replyItemReq = WwCustomer.OpRapidReplyItemReq()
        replyItemReq.item = arrayOf(replyItemInfo)
        replyItemReq.opType = 1

        WwLog.logInfo(TAG, "OpRapidReplyItem", replyItemReq)

        sendItemRequest(replyItemReq) { errorCode, errorMsg, rsp ->

            dismissProgress()

            if (errorCode != 0) {
                // 显示失败，请重试
                if (StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.showResourceToast(StringRes4.operation_failed)
                } else {
                    ToastUtil.showToastText(errorMsg)
                }
            } else {
                // 上报创建快捷动态
                SS.report(SS.EmCountReportItem.FASTREPLY_ADD, 1)
                // Passes mReplyGroupInfo, the group held by this screen, along with the change
                // notice.
                WwUtil.getDataNotifier().notifyChanged("quick_reply", 101, 0, 0, mReplyGroupInfo)
                // 成功之后直接结束
                setResult(RESULT_OK)
                handleFinish()
            }
        }
    }

    /** 发送组请求 */
    fun sendGroupRequest(req: WwCustomer.OpRapidReplyGroupReq?, callback: CustomerServiceToolService.OpRapidReplyGroupCallback?) {
        // Forwards the service result unchanged. A null callback means the result is dropped.
        CustomerServiceToolService.getService().KFOpRapidReplyGroup(req, object : CustomerServiceToolService.OpRapidReplyGroupCallback {
            override fun onResult(errorCode: Int, errorMsg: String?, rsp: WwCustomer.OpRapidReplyGroupRsp?) {
                callback?.onResult(errorCode, errorMsg, rsp)
            }
        })
    }

    /** 发送快捷回复项请求 */
    fun sendItemRequest(req: WwCustomer.OpRapidReplyItemReq?, callback: CustomerServiceToolService.OpRapidReplyItemCallback?) {
        // Forwards the item result to the caller's callback in the same way as sendGroupRequest.
        CustomerServiceToolService.getService().KFOpRapidReplyItem(req, object : CustomerServiceToolService.OpRapidReplyItemCallback {
            override fun onResult(errorCode: Int, errorMsg: String?, rsp: WwCustomer.OpRapidReplyItemRsp?) {
                callback?.onResult(errorCode, errorMsg, rsp)
            }
        })
    }
}
