/*
 * Lets the user name a customer group and turn the selected group chats into a board card, a group
 * QR code or an admissions code, depending on the scene carried in Param. initData reads the
 * selected groups and Param from the launching intent, and initView builds the top bar, the header
 * for the scene and one of two name inputs: a plain text field or the input form fragment, which
 * reports back through the Host callbacks. The action and send buttons both launch
 * generateQrCodeOrBoardCode on the activity's main scope. That method saves plug info for the
 * chosen group ids, then saves the resulting code image to the gallery, shares it to WeChat or
 * returns it as the activity result. Groups created here through createExternalGroup are appended
 * to mGroupItemList and recorded in mNewGroupSet, so later code generation includes them.
 */
package com.tencent.wework.customerservice.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.rockerhieu.emojicon.EmojiconEditText
import com.tencent.wework.common.controller.AbsIntentParam
import com.tencent.wework.common.controller.CommonEditTextActivity
import com.tencent.wework.common.controller.MultiPhotoImageEngine
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dimenPx
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.statistics.SS
import com.tencent.wework.wxapi.WXSDKEngine
import com.tencent.weworklocal.foundation.callback.GetWxRoomInviteInfoCallback
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.utils.VidConverter
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import java.io.File
import java.util.LinkedHashSet
import unnamed.AbilityManager
import unnamed.AccountManager3
import unnamed.ByteStringUtil
import unnamed.ColorRes12
import unnamed.ConversationManager
import unnamed.CorpManager
import unnamed.CustomerServiceChecker
import unnamed.DialogHelper2
import unnamed.DimenRes
import unnamed.DrawableRes6
import unnamed.FileCacheManager2
import unnamed.LayoutIds7
import unnamed.Logger3
import unnamed.PermissionHelper
import unnamed.ShareService
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.StringUtil2
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.UserService
import unnamed.ViewFinder
import unnamed.ViewIds
import unnamed.WwLog

class GroupBoardDetailNameSettingActivity : SuperActivity(), TopBarView.OnButtonClickedListener, GroupBoardDetailNameSettingFormFragment.Host {
    /**
     * Selected group chats from the launching intent. Their room ids become the group ids sent
     * when a code is generated, and the last entry decides ownership in checkGroupOwner. If the
     * intent carried no list this stays null, and every later add or replace is skipped because
     * each uses a ?. call.
     */
    private var mGroupItemList: ArrayList<CustomerGrpConvData>? = null
    /**
     * Most recent group built by createExternalGroup; it is appended to mGroupItemList only after
     * its avatar has been cached to a local file.
     */
    private var mNewGroupData: CustomerGrpConvData? = null
    private var mParam: Param? = null
    private val TAG: String = "GroupBoardDetailNameSettingActivity"
    /**
     * Room ids of groups created on this screen, kept in insertion order with duplicates ignored.
     * It is only read to count how many of a generated code's groups are new.
     */
    private val mNewGroupSet: MutableSet<Long> = LinkedHashSet()
    /**
     * Lazy, so the fragment is created only when initItemView adds it or generateQrCodeOrBoardCode
     * asks it for plug info. With room templates disabled neither path reaches it, so it is never
     * created.
     */
    private val mInputFormFragment: GroupBoardDetailNameSettingFormFragment by lazy { GroupBoardDetailNameSettingFormFragment() }
    /**
     * Main-thread scope for code generation; it is cancelled in onDestroy so a generation still
     * queued does not run against a finished screen.
     */
    private val scope: CoroutineScope = MainScope() + CoroutineName("GroupBoardDetailNameSettingActivity")

    companion object {
        const val EXTRA_KEY_SAVE_PICTURE_PATH = "extra_key_save_picture_path"
        const val EXTRA_KEY_SELECT_GROUP_CONV_DATA = "extra_key_select_group_conv_data"

        // Scene values compared with Param.scene. Each setup method and each generation branch
        // acts only for its own scene, so a Param with scene 0 matches none of them.
        @JvmField
        var SCENE_BOARD = 1

        @JvmField
        var SCENE_QRCODE = 2

        @JvmField
        var SCENE_ADMISSIONS = 3
        // Request codes that onActivityResult tells apart to decide which extras to read from the
        // returned intent.
        private val REQUEST_NEW_GROUP_NAME = 1
        private val REQUEST_SELECT_GROUP = 2
        private val REQUEST_SELECT_GROUP_EDIT = 3

        @JvmStatic
        fun createIntent(activity: Activity, param: Param, mGroupItemList: ArrayList<CustomerGrpConvData>): Intent {
            val activityIntent = Intent(activity, GroupBoardDetailNameSettingActivity::class.java)
            param.putIntent(activityIntent)
            activityIntent.putParcelableArrayListExtra(EXTRA_KEY_SELECT_GROUP_CONV_DATA, mGroupItemList)
            return activityIntent
        }

        // Chooses between the plain name field and the input form fragment. initItemView and
        // generateQrCodeOrBoardCode both ask it, so the input that is shown is the one read when
        // plug info is built.
        private fun isRoomTemplateDisabled(): Boolean {
            return AbilityManager.getInstance().disableRoomTemplate()
        }
    }

    /**
     * Falls back to an empty Param when the intent carries none. That default has scene 0, so no
     * header is set up and generating a code ends in the failure toast through Result(-1, null).
     */
    override fun initData(context: Context?, attr: AttributeSet?) {
        super.initData(context, attr)
        val intent = getIntent()
        mGroupItemList = intent?.getParcelableArrayListExtra(EXTRA_KEY_SELECT_GROUP_CONV_DATA)
        mParam = AbsIntentParam.fromIntent(getIntent()) as Param?
        if (mParam == null) {
            mParam = Param()
        }
    }

    /**
     * Runs after initData, because the top bar title and every scene setup read mParam.
     */
    override fun initView() {
        super.initView()
        initTopBarView()
        initItemView()
        updateView()
    }

    override fun initLayout(inflater: LayoutInflater?): View? {
        // The layout is set on the activity directly rather than returned as a view.
        setContentView(LayoutIds7.activity_group_board_detail_name_setting)
        return null
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.handle(this, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onTopBarViewButtonClicked(topBarView: View?, buttonID: Int) {
        // Button 1 is the one given the back icon in initTopBarView, so tapping it closes the
        // screen.
        if (buttonID == 1) {
            finish()
        }
    }

    fun initTopBarView() {
        adjustSystemStatusBar(null, WwUtil.getColor(ColorRes12.top_bar_bg), true)
        val viewId = ViewIds.top_bar_view
        findViewById<TopBarView>(viewId).setWhiteStyle(false)
        findViewById<TopBarView>(viewId).setButton(1, DrawableRes6.top_bar_back, 0)
        val topBarView = findViewById<TopBarView>(viewId)
        // An empty title is shown when no Param is present.
        val title = mParam?.title ?: ""
        topBarView.setButton(2, 0, title)
        findViewById<TopBarView>(viewId).setOnButtonClickedListener(this)
    }

    fun initItemView() {
        setupQrcodeViews()
        setupBoardViews()
        setupAdmissionsViews()
        // Both buttons end in generateQrCodeOrBoardCode. The action button passes false, which
        // saves the code or returns it; send passes true, which shares it to WeChat.
        findViewById<Button>(ViewIds.btn_action).setOnClickListener { onActionBtnClicked() }
        findViewById<ConfigurableTextView>(ViewIds.btn_send).setOnClickListener { onSendRequested() }
        // Mirrors the trimmed plain field into the preview name. In fragment mode
        // onGroupNameChanged writes the same preview view instead.
        findViewById<EmojiconEditText>(ViewIds.group_name_edit_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val groupNameView = findViewById<ConfigurableTextView>(ViewIds.tv_group_name)
                groupNameView?.setText(s.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // With room templates disabled, the fragment container is hidden and the plain name field,
        // its tips row and the divider are shown. The method returns before the fragment is added.
        if (isRoomTemplateDisabled()) {
            val flFormFragment = findViewById<FrameLayout>(ViewIds.view_container_input_form)
            ViewFinder.gone(flFormFragment)
            val nameTipsLayout = findViewById<RelativeLayout>(ViewIds.view_title_board_name_tips)
            ViewFinder.visible(nameTipsLayout)
            val emojiconEditText = findViewById<EmojiconEditText>(ViewIds.group_name_edit_text)
            ViewFinder.visible(emojiconEditText)
            val view = findViewById<View>(ViewIds.view_divider_line)
            ViewFinder.visible(view)
            return
        }
        addFragment(mInputFormFragment, ViewIds.view_container_input_form, "GroupBoardDetailNameSettingFormFragment")
    }

    fun setupQrcodeViews() {
        val mParam = this.mParam
        // Only the QR scene configures this header. Each setup method returns early for other
        // scenes, so at most one of the three applies.
        if (mParam == null || mParam.scene != SCENE_QRCODE) {
            return
        }
        val drawableId = DrawableRes6.quick_group_qrcode_banner
        findViewById<ImageView>(ViewIds.iv_quick_group).setImageResource(drawableId)
        findViewById<ConfigurableTextView>(ViewIds.tv_title_tip).setText(WwUtil.getString(StringRes9.group_qrcode_tip))
        // 0 is View.VISIBLE. The group names row is shown only in plain-name mode.
        findViewById<RelativeLayout>(ViewIds.re_quick_group_container).visibility = 0
        if (isRoomTemplateDisabled()) {
            findViewById<ConfigurableTextView>(ViewIds.tv_group_names).visibility = 0
        }
        findViewById<TextView>(ViewIds.tv_tips).setText(StringRes9.qrcode_bubble_tip)
        // Tapping the tip icon shows the bubble and hides it again after 2000 ms. Any exception
        // thrown by the delayed hide is swallowed.
        findViewById<ImageView>(ViewIds.iv_tip_icon).setOnClickListener {
            setBoardTipVisible(true)
            // hide the bubble again after a short delay
            ThreadUtil.postDelayed({
                try {
                    setBoardTipVisible(false)
                } catch (e: Exception) {
                }
            }, 2000L)
        }
    }

    fun setupBoardViews() {
        val mParam = this.mParam
        if (mParam == null || mParam.scene != SCENE_BOARD) {
            return
        }
        // Corps in the gov industry get a different tip text and title background; the industry
        // check is made once for each.
        findViewById<ConfigurableTextView>(ViewIds.tv_title_tip).setText(
            if (CorpManager.getInstance().isCurrentCorpGovIndustry()) WwUtil.getString(StringRes9.gov_board_tip) else WwUtil.getString(StringRes9.board_tip)
        )
        if (CorpManager.getInstance().isCurrentCorpGovIndustry()) {
            findViewById<RelativeLayout>(ViewIds.re_board_title).setBackgroundResource(DrawableRes6.gov_board_title_bg)
        }
        findViewById<RelativeLayout>(ViewIds.re_board_title).visibility = 0
        findViewById<TextView>(ViewIds.tv_tips).setText(StringReplacer.getText(StringRes9.board_bubble_tip))
        findViewById<ImageView>(ViewIds.iv_tip_icon).setOnClickListener {
            setBoardTipVisible(true)
            // hide the bubble again after a short delay
            ThreadUtil.postDelayed({
                try {
                    setBoardTipVisible(false)
                } catch (e: Exception) {
                }
            }, 2000L)
        }
    }

    /**
     * Admissions reuses the QR banner and tip text but hides group names (8 is View.GONE), the tip
     * icon and the send button (4 is View.INVISIBLE, which keeps their space), and relabels the
     * action button. The send path therefore cannot be reached by tapping in this scene.
     */
    fun setupAdmissionsViews() {
        val mParam = this.mParam
        if (mParam == null || mParam.scene != SCENE_ADMISSIONS) {
            return
        }
        val drawableId = DrawableRes6.quick_group_qrcode_banner
        findViewById<ImageView>(ViewIds.iv_quick_group).setImageResource(drawableId)
        findViewById<ConfigurableTextView>(ViewIds.tv_title_tip).setText(WwUtil.getString(StringRes9.group_qrcode_tip))
        findViewById<RelativeLayout>(ViewIds.re_quick_group_container).visibility = 0
        findViewById<ConfigurableTextView>(ViewIds.tv_group_names).visibility = 8
        findViewById<ImageView>(ViewIds.iv_tip_icon).visibility = 4
        findViewById<Button>(ViewIds.btn_action).setText(WwUtil.getString(StringRes9.admissions_confirm))
        findViewById<ConfigurableTextView>(ViewIds.btn_send).visibility = 4
    }

    /**
     * Shows or hides the bubble. When shown, it is placed from the tip icon's on-screen bounds; if
     * those bounds are empty it returns and leaves the bubble at its earlier offset.
     */
    fun setBoardTipVisible(visible: Boolean) {
        findViewById<TextView>(ViewIds.tv_tips).visibility = if (visible) 0 else 4
        val tipsView = findViewById<TextView>(ViewIds.tv_tips)
        if (tipsView.visibility == 0) {
            val iconRect = Rect()
            val tipIcon = findViewById<ImageView>(ViewIds.iv_tip_icon)
            tipIcon.getGlobalVisibleRect(iconRect)
            if (iconRect.isEmpty) {
                return
            }
            // place the bubble centered above the tip icon
            val tipGlobalX = Math.min(iconRect.left, WwUtil.getScreenWidth() / 2) - tipsView.width / 2 + tipIcon.width / 2
            val tipGlobalY = (iconRect.top - tipsView.height - WwUtil.getStatusBarHeight()).toFloat() - dimenPx(DimenRes.tip_margin)
            tipsView.translationX = tipGlobalX.toFloat()
            tipsView.translationY = tipGlobalY
        }
    }

    /**
     * Only logs the formatted enterprise name; an absent enterprise formats an empty name.
     */
    fun logEnterpriseName() {
        val enterprise = AccountManager3.getInstance().getCurrentEnterpriseEntity()
        val subType = WwUtil.getFormattedString(StringRes9.enterprise_name_format, if (enterprise == null) "" else enterprise.getInfo().corpFullName)
        WwLog.info(TAG, "CustomerServiceContactStaffPluginActivity.updateView_card", "mainType", "", "subType", subType)
    }

    /**
     * Called after the group list changes; in this code it only logs the enterprise name.
     */
    fun updateView() {
        logEnterpriseName()
    }

    fun onActionBtnClicked() {
        // No coroutine is started while offline. sendToWeChat makes the same check, after first
        // checking that WeChat is installed.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showRes(StringRes9.network_error, 0)
            return
        }
        scope.launch { generateQrCodeOrBoardCode(false) }
    }

    fun onSendRequested() {
        sendToWeChat()
    }

    fun sendToWeChat() {
        if (!WXSDKEngine.getInstance().isWXAppInstalled()) {
            DialogHelper2.showAlert(this, null, WwUtil.getString(StringRes9.wechat_not_installed), WwUtil.getString(StringRes9.i_know), null, null, null)
            return
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showRes(StringRes9.network_error, 0)
            return
        }
        scope.launch { generateQrCodeOrBoardCode(true) }
    }

    /**
     * Reports the event, saves to the gallery and recycles the bitmap, so the bitmap must not be
     * used afterwards. It sets RESULT_OK (-1) and finishes whether or not the save succeeded.
     */
    private fun onCardSaved(bitmap: Bitmap?) {
        SS.report(79505658, "card_download", 1)
        val result = ImageUtils.saveToGallery(bitmap)
        bitmap?.recycle()
        if (result.success) {
            ToastUtil.showWithIcon(WwUtil.getString(StringRes9.save_success), DrawableRes6.icon_success)
        } else {
            ToastUtil.showWithIcon(WwUtil.getString(StringRes9.save_failed), DrawableRes6.icon_fail)
        }
        setResult(-1)
        finish()
    }

    /**
     * Same as onCardSaved apart from the reported event key.
     */
    private fun onQrSaved(bitmap: Bitmap?) {
        SS.report(79505658, "qr_download", 1)
        val result = ImageUtils.saveToGallery(bitmap)
        bitmap?.recycle()
        if (result.success) {
            ToastUtil.showWithIcon(WwUtil.getString(StringRes9.save_success), DrawableRes6.icon_success)
        } else {
            ToastUtil.showWithIcon(WwUtil.getString(StringRes9.save_failed), DrawableRes6.icon_fail)
        }
        setResult(-1)
        finish()
    }

    /**
     * When requestStoragePermission returns true the card is saved at once. Otherwise saving waits
     * for the callback, and a denial shows a toast and leaves the screen open.
     */
    private fun checkCardSavePermission(bitmap: Bitmap?) {
        if (PermissionHelper.requestStoragePermission(this, object : PermissionHelper.Callback {
                override fun call(permit: Boolean) {
                    if (permit) {
                        onCardSaved(bitmap)
                    } else {
                        ToastUtil.showText(WwUtil.getString(StringRes9.storage_permission_denied), 1)
                    }
                }
            })) {
            onCardSaved(bitmap)
        }
    }

    private fun checkQrSavePermission(bitmap: Bitmap?) {
        if (PermissionHelper.requestStoragePermission(this, object : PermissionHelper.Callback {
                override fun call(permit: Boolean) {
                    if (permit) {
                        onQrSaved(bitmap)
                    } else {
                        ToastUtil.showText(WwUtil.getString(StringRes9.storage_permission_denied), 1)
                    }
                }
            })) {
            onQrSaved(bitmap)
        }
    }

    /**
     * Shares the image, then recycles it. Success is reported only when shareImage returns true,
     * but the screen sets RESULT_OK and finishes either way.
     */
    private fun sendCardToWeChat(bitmap: Bitmap?) {
        val ret = WXSDKEngine.getInstance().shareImage(this, bitmap, "", "", false, null)
        bitmap?.recycle()
        if (ret) {
            SS.report(79505658, "card_send_wechat_suc", 1)
        }
        setResult(-1)
        finish()
    }

    private fun sendQrToWeChat(bitmap: Bitmap?) {
        val ret = WXSDKEngine.getInstance().shareImage(this, bitmap, "", "", false, null)
        bitmap?.recycle()
        if (ret) {
            SS.report(79505658, "qr_send_wechat_suc", 1)
        }
        setResult(-1)
        finish()
    }

    /**
     * Trimmed content of the plain field. In plain-name mode it becomes bornRoomname in the plug
     * info.
     */
    fun getGroupNameText(): CharSequence {
        val editable = findViewById<EmojiconEditText>(ViewIds.group_name_edit_text).text
        return editable.trim()
    }

    /**
     * Reports an ownership code for the last selected group. Example: if the creator id of that
     * conversation equals the current vid converted to SaaS form, the result is 10; otherwise it
     * is 12 when CustomerServiceChecker is enabled, and 0 if not.
     */
    override fun checkGroupOwner(callback: GroupBoardDetailNameSettingFormFragment.OwnerCallback) {
        val groupItemList = mGroupItemList
        if (groupItemList != null && !groupItemList.isEmpty()) {
            val remoteId = groupItemList.last().getRoomId()
            // May be null when the conversation is not cached locally. The check below then cannot
            // return 10.
            val conversationItem = ConversationManager.getInstance().getConversationItemByRemoteId(remoteId)
            if (conversationItem == null) {
                Logger3.debug(TAG, "conversationItem is null")
            } else {
                Logger3.debug(TAG, "createId: ", conversationItem.getCreatorId(), "vid: ", AccountManager3.getInstance().getCurrentVid())
            }
            var ret = 0
            // The callback is answered from inside the conversion callback, not by this method's
            // return.
            VidConverter.convertVidToSaas(AccountManager3.getInstance().getCurrentVid()) { vid ->
                if (conversationItem != null) {
                    Logger3.debug(TAG, "createId: ", conversationItem.getCreatorId(), "convert vid: ", vid)
                }
                ret = if (conversationItem != null && conversationItem.getCreatorId() == vid) {
                    10
                } else if (CustomerServiceChecker.isEnabled()) {
                    12
                } else {
                    0
                }
                callback.onResult(ret)
            }
            return
        }
        // A null or empty selection answers 10 at once, without any vid conversion.
        callback.onResult(10)
    }

    /**
     * Creates an external group with the given owner and shows progress until the server replies.
     * On success it builds a ServiceRoomData from the returned conversation and caches the avatar
     * locally, then adds the group to the selection.
     */
    fun createExternalGroup(name: String, groupOwnerVid: Long, avatar: String) {
        showProgress(WwUtil.getString(StringRes9.loading))
        WwLog.important(TAG, "createOneExternalGroup,groupName:", "$name,groupOwnerVid:", groupOwnerVid, ",ownerAvatar:", avatar)
        ConversationManager.getInstance().createOneExternalGroup(name, groupOwnerVid, object : GetWxRoomInviteInfoCallback {
            override fun onResult(errorCode: Int, contentString: String?, titleString: String?, inviteUrl: String?, imgUrl: String?, errorText: String?, conv: Conversation?) {
                WwLog.info(TAG, "createOneExternalGroup,errorCode:" + errorCode + ",errorText:" + errorText + ",conv:" + conv + ",title_string:" + titleString + ",content_string:" + contentString + ",img_url:" + imgUrl)
                dismissProgress()
                // These two error codes open dedicated limit dialogs. Any other failure shows
                // errorText, or a generic message when errorText is empty.
                if (errorCode == 218) {
                    ConversationManager.getInstance().showCrmRoomLimitDialog(this@GroupBoardDetailNameSettingActivity, errorText)
                } else if (errorCode == 221) {
                    ConversationManager.getInstance().showCorpMaxExternalRoomLimitDialog(this@GroupBoardDetailNameSettingActivity, errorText)
                } else if (errorCode == 0 && conv != null) {
                    val newRoom = WwCrmRoom.ServiceRoomData()
                    newRoom.roomid = conv.getInfo().remoteId
                    newRoom.roomname = StringUtil2.toBytes(name)
                    newRoom.roomurl = StringUtil2.toBytes(avatar)
                    newRoom.memberCount = conv.getMemberCount()
                    newRoom.ownerVid = conv.getInfo().creatorId
                    mNewGroupData = CustomerGrpConvData(newRoom, CustomerGrpConvData.ViewType.DEFAULT)
                    val avatarList: MutableList<String> = ArrayList()
                    avatarList.add(avatar)
                    // Loads the remote avatar, writes it to a cache file named by the current time
                    // in milliseconds and points roomurl at that local path. Errors are only
                    // logged.
                    MultiPhotoImageEngine.getInstance().loadBitmaps(avatarList) { _, bitmap ->
                        try {
                            val avatarPath = File(cacheDir, "" + System.currentTimeMillis()).path
                            FileUtil.saveBitmap(bitmap, avatarPath)
                            newRoom.roomurl = StringUtil2.toBytes(avatarPath)
                            val newGroupData = mNewGroupData
                            if (newGroupData != null) {
                                mGroupItemList?.add(newGroupData)
                            }
                            // The room id is recorded even when mGroupItemList is null, but only
                            // list members reach generated codes.
                            mNewGroupSet.add(newRoom.roomid)
                            // Refreshes the view once the creator's user record has been fetched.
                            UserService.getInstance().getUserByIdWithScene(conv.getInfo().creatorId, 4, 0L) { _, _ ->
                                updateView()
                            }
                        } catch (e: Exception) {
                            WwLog.warn(TAG, "createExternalGroup", e)
                        }
                    }
                } else {
                    ToastUtil.showShort(if (TextUtils.isEmpty(errorText)) WwUtil.getString(StringRes9.create_group_failed) else errorText)
                }
            }
        })
    }

    /**
     * Saves the plug info for every selected room id under the type for the current scene, then
     * acts on the response: board and QR scenes load the code image and save or share it, while
     * admissions returns the code in the result intent.
     */
    suspend fun generateQrCodeOrBoardCode(forWeChat: Boolean) {
        val list = mGroupItemList
        // An empty list returns before any progress is shown. A null list goes on with no group
        // ids.
        if (list != null && list.isEmpty()) {
            return
        }
        val groupIds: MutableList<Long> = ArrayList()
        val list2 = mGroupItemList
        if (list2 != null) {
            for (item in list2) {
                groupIds.add(item.getRoomId())
            }
        }
        val plugInfo: WwCustomer.MiniAppPlugInfo
        // The plug info source follows the same switch as initItemView: in plain-name mode it
        // holds only the field's text as UTF-8 with deriveRoomType 0; otherwise the form fragment
        // builds it.
        if (isRoomTemplateDisabled()) {
            plugInfo = WwCustomer.MiniAppPlugInfo()
            plugInfo.deriveRoomType = 0
            plugInfo.bornRoomname = getGroupNameText().toString().toByteArray(Charsets.UTF_8)
        } else {
            plugInfo = mInputFormFragment.buildPlugInfo()
        }
        // Built first and invoked once at the end with the save result. It dismisses the progress
        // shown further down.
        val callback = object : ICommonResultDataCallback {
            override fun onResult(errorCode: Int, data: ByteArray?) {
                dismissProgress()
                WwLog.info(TAG, "generateQrCodeOrBoardCode,errorCode:", errorCode, ",scene:", getParam()?.scene, ",route:", getParam()?.route)
                // On a nonzero error code the toast is shown and the screen stays open.
                if (errorCode != 0) {
                    ToastUtil.showRes(StringRes9.generate_code_failed, 0)
                    return
                }
                try {
                    val rsp = CustomerCgi.SaveMiniAppPlugInfoRsp.parseFrom(data)
                    WwLog.info(TAG, "generateQrCodeOrBoardCode,plugid:", rsp.plugid, ",ctcode:", rsp.ctcode, forWeChat)
                    // Board and QR scenes load the image for ctcode. If the drawable is null
                    // nothing else happens and the screen stays open.
                    if (getParam()?.scene == SCENE_BOARD) {
                        FileCacheManager2.getInstance().loadQrCode(rsp.ctcode, 3, null) { _, _, drawable: BitmapDrawable? ->
                            WwLog.info(TAG, "generateQrCodeOrBoardCode callback", ",bitmapDrawable:", drawable)
                            if (drawable != null) {
                                if (forWeChat) {
                                    sendCardToWeChat(drawable.bitmap)
                                } else {
                                    checkCardSavePermission(drawable.bitmap)
                                }
                            }
                        }
                    } else if (getParam()?.scene == SCENE_QRCODE) {
                        FileCacheManager2.getInstance().loadQrCode(rsp.ctcode, 3, null) { _, _, drawable: BitmapDrawable? ->
                            WwLog.info(TAG, "generateQrCodeOrBoardCode callback", ",bitmapDrawable:", drawable)
                            if (drawable != null) {
                                if (forWeChat) {
                                    sendQrToWeChat(drawable.bitmap)
                                } else {
                                    checkQrSavePermission(drawable.bitmap)
                                }
                            }
                        }
                    } else if (getParam()?.scene == SCENE_ADMISSIONS) {
                        // Admissions stores ctcode in this activity's own intent and returns that
                        // intent with RESULT_OK.
                        getIntent().putExtra(EXTRA_KEY_SAVE_PICTURE_PATH, rsp.ctcode)
                        val activity: Activity = this@GroupBoardDetailNameSettingActivity
                        activity.setResult(-1, activity.getIntent())
                        finish()
                    }
                    // Example: group ids [5, 7, 9] with mNewGroupSet {7} gives 1 new group out of
                    // 3, which is only logged.
                    val newGroupCount = groupIds.count { mNewGroupSet.contains(it) }
                    WwLog.info(TAG, "generateQrCodeOrBoardCode,新群聊数目:", newGroupCount, ",群聊总数目:", groupIds.size)
                } catch (e: Exception) {
                    ToastUtil.showRes(StringRes9.generate_code_failed, 0)
                    WwLog.error(TAG, "generateQrCodeOrBoardCode error", e)
                }
            }
        }
        showProgress(WwUtil.getString(StringRes9.loading))
        val result: ShareService.Result
        // Type passed per scene: board 10, or 13 for corps in the gov industry; QR 1; admissions
        // 6. Any other scene skips the save and gets errorCode -1.
        if (mParam?.scene == SCENE_BOARD) {
            if (forWeChat) {
                SS.report(79505658, "card_send_wechat", 1)
            }
            if (!CorpManager.getInstance().isCurrentCorpGovIndustry()) {
                result = ShareService.saveBoardPlugInfo(groupIds, 10, plugInfo)
            } else {
                val roomName = ByteStringUtil.toUtf8String(plugInfo.bornRoomname)
                // Reports an extra event when the board was opened from the gov guide route and a
                // room name was entered.
                if (mParam?.route == "route_from_gov_guide" && !StringUtil.isEmpty(roomName)) {
                    SS.report(79505943, "gov_groupQR_learn_more_edit_name", 1)
                }
                result = ShareService.saveBoardPlugInfo(groupIds, 13, plugInfo)
            }
        } else if (mParam?.scene == SCENE_QRCODE) {
            if (forWeChat) {
                SS.report(79505658, "qr_send_wechat", 1)
            }
            result = ShareService.saveQrPlugInfo(groupIds, 1, plugInfo)
        } else if (mParam?.scene == SCENE_ADMISSIONS) {
            result = ShareService.saveQrPlugInfo(groupIds, 6, plugInfo)
        } else {
            result = ShareService.Result(-1, null)
        }
        // The response is serialized back to bytes because the callback parses it again as
        // SaveMiniAppPlugInfoRsp; a null response passes null data.
        callback.onResult(result.errorCode, result.response?.let { MessageNano.toByteArray(it) })
    }

    fun getParam(): Param? {
        return mParam
    }

    /**
     * An empty name shows the default group name. A name of only spaces passes the length check
     * and shows blank after trimming.
     */
    override fun onGroupNameChanged(groupName: String) {
        if (groupName.length > 0) {
            findViewById<ConfigurableTextView>(ViewIds.tv_group_name).setText(groupName.trim())
            return
        }
        findViewById<ConfigurableTextView>(ViewIds.tv_group_name).setText(WwUtil.getString(StringRes9.default_group_name))
    }

    /**
     * Driven by the form fragment. Both buttons follow its state, and the send button is also
     * dimmed to 0.4 alpha when disabled.
     */
    override fun onInputStateChanged(enableBtn: Boolean) {
        findViewById<Button>(ViewIds.btn_action).isEnabled = enableBtn
        val sendId = ViewIds.btn_send
        findViewById<ConfigurableTextView>(sendId).isEnabled = enableBtn
        findViewById<ConfigurableTextView>(sendId).alpha = if (enableBtn) 1.0f else 0.4f
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The returned intent is required here, since data!! throws on null. The owner defaults to
        // the current vid and the avatar to "" before the group is created.
        if (requestCode == REQUEST_NEW_GROUP_NAME) {
            if (resultCode == -1) {
                val groupName = CommonEditTextActivity.getResultContent(data)
                val owner = data!!.getLongExtra("vid", AccountManager3.getInstance().getVid())
                val avatar = data.getStringExtra("avatar") ?: ""
                updateView()
                createExternalGroup(groupName, owner, avatar)
            }
        } else if (requestCode == REQUEST_SELECT_GROUP) {
            // Replaces the selection in place with the returned groups, or with none if the extra
            // is absent. Nothing changes when mGroupItemList is null.
            if (resultCode == -1 && data != null) {
                val list: ArrayList<CustomerGrpConvData> = data.getParcelableArrayListExtra("key_select_ids_done") ?: ArrayList()
                mGroupItemList?.clear()
                mGroupItemList?.addAll(list)
                updateView()
            }
        } else if (requestCode == REQUEST_SELECT_GROUP_EDIT && resultCode == -1 && data != null) {
            val list: ArrayList<CustomerGrpConvData> = data.getParcelableArrayListExtra("key_data") ?: ArrayList()
            mGroupItemList?.clear()
            mGroupItemList?.addAll(list)
            updateView()
        }
    }

    /**
     * Launch options: the top bar title, the entry route checked for the gov guide event, and the
     * scene that picks the header and the save call.
     */
    class Param() : AbsIntentParam() {
        var title: String = ""
        var route: String = ""
        var scene: Int = 0

        /**
         * The read order must match writeToParcel: scene, then title, then route. Missing strings
         * become "".
         */
        constructor(parcel: Parcel) : this() {
            scene = parcel.readInt()
            title = parcel.readString() ?: ""
            route = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(scene)
            parcel.writeString(title)
            parcel.writeString(route)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable creator used to rebuild Param from a parcel through the parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }
}
