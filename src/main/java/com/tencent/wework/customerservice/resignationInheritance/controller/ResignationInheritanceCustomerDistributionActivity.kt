/*
 * Runs the screen for handing a resigned member's customers and customer groups over to an
 * inheritor. initData reads the Param and its callback from the intent. initView then loads the
 * resigned users and requests every customer relation and service room those members hold,
 * preselecting all of them into mSelectedCustomerList and mSelectedGroupList. The two card views
 * open selector screens that replace those lists. The bottom button either returns the lists
 * through Param.resultCallback (callback scene) or runs the server flow: check the rooms, pick an
 * inheritor, confirm, send the succeed request, then show a success page or a toast. The totals
 * and the loaded flags are shared between the two request callbacks and finishIfAllDistributed,
 * which decide whether the screen closes at once.
 */
package com.tencent.wework.customerservice.resignationInheritance.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tencent.wecomponent.MK
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.common.controller.AbsIntentParam
import com.tencent.wework.common.controller.CommonSelectGroupEasyListFragment
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.recyclerview.CustomDrawableWithCloseAndBtnWithTxtBtnDialog
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.resignationInheritance.views.CustomerDistributionCardView
import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User
import java.util.UUID
import unnamed.ByteStringUtil
import unnamed.ActivityResultCodec
import unnamed.ChooseCallback
import unnamed.ColorRes6
import unnamed.ContactChooseItem
import unnamed.ContactNavigator
import unnamed.CorpManager
import unnamed.CustomerServiceUtils
import unnamed.DialogHelper2
import unnamed.DrawableRes6
import unnamed.JsCallback
import unnamed.LayoutIds7
import unnamed.SayHiDialogHelper
import unnamed.SelectCallback
import unnamed.SelectExtraData
import unnamed.SelectItem
import unnamed.SelectResultCallback
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ToastUtil
import unnamed.UserService
import unnamed.ViewIds
import unnamed.ViewUtil
import unnamed.WwLog

class ResignationInheritanceCustomerDistributionActivity : WhiteTopBarSuperActivity() {

    /**
     * Set only in initData; initView and every later method read it, so initData must run first.
     */
    private lateinit var mParam: Param
    /**
     * Seeded from Param.customerCount and replaced by the fetched relation count once
     * requestCustomerRelations succeeds; it is compared with selection sizes to decide "all
     * selected".
     */
    private var mCustomerTotalCnt: Int = 0
    /**
     * Seeded from Param.roomCount and replaced by the fetched room count once requestServiceRooms
     * succeeds; it is the group counterpart of mCustomerTotalCnt.
     */
    private var mGroupTotalCnt: Int = 0
    /**
     * Filled by the user lookup in loadResignedUsers; getResignedUserNames joins these names for
     * the confirm dialog, and it stays empty until that lookup answers.
     */
    private var mResignedUsers: Array<User> = emptyArray()
    /**
     * The customers that will be handed over: all fetched relations at first, then whatever the
     * customer selector returns. It is sent in the succeed request and passed to the result
     * callback.
     */
    private var mSelectedCustomerList: List<WwCustomer.CustomerRelationInfo> = mutableListOf()
    /**
     * The rooms that will be handed over: all fetched rooms at first, then whatever the group
     * selector returns. Their roomid values feed the wait-inherit check.
     */
    private var mSelectedGroupList: List<WwCrmRoom.ServiceRoomData> = mutableListOf()
    /**
     * Set true after the relation request answers, whether or not it succeeded, so
     * finishIfAllDistributed knows the customer count is final.
     */
    private var mCustomerLoaded: Boolean = false
    /**
     * Set true after the room request answers, whatever the result code; it is the room
     * counterpart of mCustomerLoaded.
     */
    private var mGroupLoaded: Boolean = false

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        // The callback object cannot travel inside the parcelled Param, so createIntent encodes it
        // under EXTRA_KEY_SELECTED_CALLBACK and it is reattached here after parsing.
        intent?.let { intentSafe ->
            mParam = AbsIntentParam.parse(intentSafe) as Param
            mParam.resultCallback = PendingMethod.getExtra(intentSafe, EXTRA_KEY_SELECTED_CALLBACK) as? ResultCallback
        }
        // These totals label the cards in setupCardViews before the fetches in initView replace
        // them.
        mCustomerTotalCnt = mParam.customerCount
        mGroupTotalCnt = mParam.roomCount
    }

    override fun initView() {
        super.initView()
        loadResignedUsers()
        setupCardViews()
        findViewById<ConfigurableTextView>(ViewIds.confirm_button).apply {
            // The callback scene only returns the selection, so the button reads as a confirm; the
            // other scenes start choosing an inheritor.
            text = if (mParam.sence == SceneType.getCallbackScene()) {
                StringReplacer.getLocalizedString(StringRes9.confirm_selection)
            } else {
                StringReplacer.getLocalizedString(StringRes9.choose_inheritor)
            }
            setOnClickListener { onBottomButtonClick(it) }
        }
        // The two list requests run in parallel, and each callback calls finishIfAllDistributed
        // and updateConfirmButtonState. The call just below disables the button until one of the
        // lists has items.
        requestCustomerRelations()
        requestServiceRooms()
        updateConfirmButtonState()
        // The list loaded here goes to onCustomerServerListLoaded, which has an empty body, so the
        // response changes nothing on screen.
        CustomerServiceToolService.getService().RequestCustomerServerList { ids, extraIds ->
            onCustomerServerListLoaded(ids, extraIds)
        }
    }

    private fun loadResignedUsers() {
        // Looks up the resigned members by id, sets the title from them, adds their avatars and
        // keeps them for the confirm dialog. Nothing happens when the lookup returns null.
        UserService.getUserManager().getUserByIdWithScene(
            mParam.resignedMemberIds,
            UserSceneType(22, 0L)
        ) { code, users ->
            if (users != null) {
                // In the card scene the title depends only on the first user's gender: 1 picks the
                // male string and any other value the female one. Other scenes use the first name
                // plus a count when there is more than one user, e.g. 3 users gives the
                // multiple-user string with users[0]'s name and 3.
                if (mParam.sence == SceneType.getCardScene()) {
                    if (users[0].gender == 1) {
                        findViewById<ConfigurableTextView>(ViewIds.resigned_title_text)
                            .setText(StringReplacer.getLocalizedString(StringRes9.distribute_title_male))
                    } else {
                        findViewById<ConfigurableTextView>(ViewIds.resigned_title_text)
                            .setText(StringReplacer.getLocalizedString(StringRes9.distribute_title_female))
                    }
                } else if (users.size > 1) {
                    findViewById<ConfigurableTextView>(ViewIds.resigned_title_text)
                        .setText(
                            StringReplacer.getLocalizedString(
                                StringRes9.distribute_title_multiple_users,
                                users[0].displayName,
                                users.size
                            )
                        )
                } else {
                    findViewById<ConfigurableTextView>(ViewIds.resigned_title_text)
                        .setText(
                            StringReplacer.getLocalizedString(
                                StringRes9.distribute_title_single_user,
                                users[0].displayName
                            )
                        )
                }
                showResignedUsers(users)
                // Stored after the views are built; getResignedUserNames reads this array, not the
                // views.
                mResignedUsers = users
            }
        }
    }

    /**
     * Adds one 30dp avatar per user to the avatar row, each with a 10dp left margin. In the card
     * scene it also appends the first user's name as a 16sp label, and returns early if there is
     * no first user.
     */
    private fun showResignedUsers(users: Array<User>?) {
        users?.forEach { user ->
            val photoView = PhotoImageView(this)
            photoView.setContact(user.headUrl)
            findViewById<LinearLayout>(ViewIds.resigned_avatar_layout).addView(photoView)
            // The layout params are only adjusted after addView, because the view gets its params
            // object from the LinearLayout when it is added.
            photoView.layoutParams.apply {
                width = WwUtil.dpToPxInt(30f)
                height = WwUtil.dpToPxInt(30f)
            }
            ViewUtil.setMarginLeft(photoView, WwUtil.dpToPxInt(10f))
        }
        if (mParam.sence == SceneType.getCardScene()) {
            val user = users?.firstOrNull() ?: return
            val textView = ConfigurableTextView(this)
            textView.text = WwUtil.formatStringRes(StringRes9.resigned_user_name_label, user.displayName)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            textView.setTextColor(WwUtil.getThemeColor(this, ColorRes6.text_primary))
            findViewById<LinearLayout>(ViewIds.resigned_avatar_layout).addView(textView)
            ViewUtil.setMarginLeft(textView, WwUtil.dpToPxInt(5f))
            ViewUtil.setMarginTop(textView, WwUtil.dpToPxInt(3f))
        }
    }

    /**
     * Sets the static text, icon and click handler of both cards, and their count labels from the
     * Param totals. The request callbacks later overwrite these counts with the fetched ones.
     */
    private fun setupCardViews() {
        findViewById<CustomerDistributionCardView>(ViewIds.customer_card_view).apply {
            title = StringReplacer.getLocalizedString(StringRes9.resignation_distribute_select_customer)
            content1 = StringReplacer.getLocalizedString(StringRes9.common_customer)
            icon = DrawableRes6.icon_customer_card
            setClickListener { onCustomerCardClick(it) }
        }
        val cardView = findViewById<CustomerDistributionCardView>(ViewIds.customer_card_view)
        // A positive total shows the "all" count string, e.g. 12 gives the all-count text with 12.
        // Zero falls back to the selected-count string with 0.
        if (mCustomerTotalCnt > 0) {
            cardView.count = WwUtil.formatStringRes(StringRes9.customer_all_count, mCustomerTotalCnt)
        } else {
            cardView.count = WwUtil.formatStringRes(StringRes9.customer_selected_count, mCustomerTotalCnt)
        }
        findViewById<CustomerDistributionCardView>(ViewIds.group_card_view).apply {
            title = StringReplacer.getLocalizedString(StringRes9.resignation_distribute_select_customer_group)
            icon = DrawableRes6.icon_group_card
            content1 = StringReplacer.getLocalizedString(StringRes9.common_customer_group)
            setClickListener { onGroupCardClick(it) }
        }
        val groupCardView = findViewById<CustomerDistributionCardView>(ViewIds.group_card_view)
        if (mGroupTotalCnt > 0) {
            groupCardView.count = WwUtil.formatStringRes(StringRes9.group_all_count, mGroupTotalCnt)
        } else {
            groupCardView.count = WwUtil.formatStringRes(StringRes9.group_selected_count, mGroupTotalCnt)
        }
    }

    /**
     * The click handlers ignore the clicked view; they only open the matching selector.
     */
    private fun onCustomerCardClick(view: View) {
        openSelectCustomer()
    }

    private fun onGroupCardClick(view: View) {
        openGroupSelector()
    }

    /**
     * The callback scene hands the selection straight back; the other scenes must first check the
     * chosen rooms with the server.
     */
    private fun onBottomButtonClick(view: View) {
        if (mParam.sence == SceneType.getCallbackScene()) {
            finishWithSelection()
        } else {
            checkWaitInheritRooms()
        }
    }

    /**
     * Collects the selected room ids and asks the server which can be inherited now and which are
     * still waiting. With no rooms selected it skips the request and opens the chooser with an
     * empty array.
     */
    private fun checkWaitInheritRooms() {
        val roomIds = mSelectedGroupList.map { it.roomid }.toLongArray()
        if (roomIds.isNotEmpty()) {
            CrmRoomService.getService().CheckWaitInheritCRMRoom(
                roomIds,
                0
            ) { code, msg, canInheritedRoomIds, waitInheritRoomIds ->
                response(roomIds, code, msg, canInheritedRoomIds, waitInheritRoomIds)
            }
        } else {
            openContactChooser(roomIds)
        }
    }

    /**
     * Handles the wait-inherit check. A nonzero code is only logged and ends the flow. No waiting
     * rooms opens the chooser with the inheritable ids. Otherwise a dialog explains the waiting
     * rooms before continuing.
     */
    private fun response(
        checkedRoomIdArray: LongArray,
        code: Int,
        msg: String?,
        canInheritedRoomIds: LongArray,
        waitInheritRoomIds: LongArray?
    ) {
        WwLog.logWarnDev(TAG, "CheckWaitInheritCRMRoom", code)
        if (code != 0) return
        if (waitInheritRoomIds == null || waitInheritRoomIds.isEmpty()) {
            openContactChooser(canInheritedRoomIds)
            return
        }
        // checkWaitInheritRooms only sends the request with a non-empty array, so this return
        // guards the message counts below.
        if (checkedRoomIdArray.isEmpty()) return

        // Only some of the checked rooms are still waiting to be inherited
        val hasSuccess = checkedRoomIdArray.size != waitInheritRoomIds.size
        // For example, 5 checked with 2 waiting takes the partial tip (5, 2) and its button text.
        // 3 checked with 3 waiting takes the all-waiting tip (3).
        val message = if (hasSuccess) {
            StringReplacer.getLocalizedString(
                StringRes9.wait_inherit_room_part_tip,
                checkedRoomIdArray.size,
                waitInheritRoomIds.size
            )
        } else {
            StringReplacer.getLocalizedString(
                StringRes9.wait_inherit_room_all_tip,
                checkedRoomIdArray.size
            )
        }
        val buttonText = WwUtil.getStringRes(
            if (hasSuccess) StringRes9.wait_inherit_room_part_btn else StringRes9.wait_inherit_room_all_btn
        )
        val icon = WwUtil.getDrawableSafe(DrawableRes6.dialog_room_icon)
        // The skip text is only set in the partial case; the all-waiting case passes an empty
        // string for that button.
        val gotItText = if (hasSuccess) WwUtil.getStringRes(StringRes9.wait_inherit_room_skip_btn) else ""

        CustomDrawableWithCloseAndBtnWithTxtBtnDialog.show(
            this,
            "",
            message,
            "",
            "",
            "",
            buttonText,
            icon,
            null,
            null,
            { dialog, which ->
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    // The neutral button continues with every checked room, waiting ones included.
                    openContactChooser(checkedRoomIdArray)
                }
            },
            true,
            gotItText,
            { openContactChooser(canInheritedRoomIds) }
        )
    }

    /**
     * Builds a single-select inheritor chooser with search and an always-enabled confirm button,
     * scoped by the default owner admin group. groupIds is captured so the rooms reach the confirm
     * step. Choosing happens in onItemClick, not on confirm.
     */
    private fun openContactChooser(groupIds: LongArray) {
        val defaultOwner = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()
        val params = CommonChooseParams().apply {
            title = WwUtil.getStringRes(StringRes9.choose_inheritor)
            isMultiSelectMode = false
            isShowAllSelectBtn = false
            mIsSupportSearch = true
            confirmBtnTextNormal = StringRes9.common_confirm
            confirmBtnTextWithCount = StringRes9.common_confirm_with_count
            isConfirmBtnAlwaysEnabled = true
            multiSelectViewState = 2
        }
        val dataProvider = ContactNavigator.getInstance()
            .initCustomerServiceScopeChooseDataProvider(
                this,
                ContactItemChooseDataProvider_Params().apply {
                    this.chooseParams = params
                },
                2000,
                defaultOwner,
                false,
                false,
                object : ChooseCallback<ContactChooseItem> {
                    override fun onItemClick(
                        activity: Activity?,
                        selectedItem: ContactChooseItem?,
                        selected: Boolean,
                        currSelectedList: List<ContactChooseItem>?,
                        prepareSelectList: List<ContactChooseItem>?
                    ): Boolean {
                        // A missing contact makes the elvis fall back to true, so only a user
                        // known to be inactive gets the notice instead of the confirm dialog.
                        val contact = (selectedItem?.getItemData() as? IContactItem)?.user
                        if (contact?.isUserActivated() ?: true) {
                            showDistributeConfirm(activity, selectedItem!!, groupIds)
                        } else {
                            // Personal-mode corps get their own wording for the inactive-user
                            // notice.
                            val notice = if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                                WwUtil.getStringRes(StringRes9.inactive_user_personal_tip)
                            } else {
                                WwUtil.getStringRes(StringRes9.inactive_user_tip)
                            }
                            DialogHelper2.showAlertDialog(
                                activity,
                                null,
                                notice,
                                WwUtil.getStringRes(StringRes9.common_confirm),
                                null
                            )
                        }
                        // The confirm dialog drives the rest of the flow, and this callback always
                        // returns false.
                        return false
                    }

                    override fun onFinish(
                        selectActivity: Activity?,
                        canceled: Boolean,
                        checked: Boolean,
                        contactItems: List<ContactChooseItem>
                    ): Boolean {
                        // Reports true unless the chooser was canceled.
                        return !canceled
                    }

                    // Left empty, so the chooser's data comes only from the data provider built
                    // above.
                    override fun onLoadData(
                        item: ContactChooseItem?,
                        currPageDataList: List<ContactChooseItem>?,
                        currSelectedList: List<ContactChooseItem>?,
                        loadType: Int,
                        callback: SelectResultCallback<ContactChooseItem>?
                    ) {
                    }

                    override fun onItemLongClick(
                        activity: Activity?,
                        selectItem: ContactChooseItem?
                    ): Boolean = false
                }
            )
        WwUtil.startActivitySimple(
            this,
            MK.service(ICommonChoose::class.java).obtainIntent(
                this,
                params,
                dataProvider
            )
        )
    }

    /**
     * Asks the user to confirm handing the resigned users' customers to the picked contact. The
     * message carries the joined resigned names and the inheritor's name. On the positive button
     * it starts the distribution and finishes the chooser activity passed in, which returns to
     * this screen.
     */
    private fun showDistributeConfirm(
        activity: Activity?,
        contact: ContactChooseItem,
        groupIds: LongArray
    ) {
        val contactItem = contact.getItemData() as IContactItem
        val contactName = contactItem.user.displayName
        StringReplacer.getLocalizedString(
            StringRes9.distribute_confirm_title,
            getResignedUserNames()
        )
        // Int.MAX_VALUE is passed as is and three true flags follow; only the listener's positive
        // branch does anything.
        DialogHelper2.showDialog(
            activity,
            null,
            "",
            StringReplacer.getLocalizedString(
                StringRes9.distribute_confirm_message,
                getResignedUserNames(),
                contactName
            ),
            Int.MAX_VALUE,
            getString3(StringRes9.distribute_confirm_button),
            getString3(StringRes9.common_cancel),
            true,
            true,
            true,
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    distributeContact(contact, groupIds)
                    dialog?.dismiss()
                    activity?.finish()
                }
            },
            null
        )
    }

    /**
     * Joins the display names with "、", e.g. users A and B give "A、B". With no users loaded it
     * returns "".
     */
    private fun getResignedUserNames(): String {
        var result = ""
        mResignedUsers.forEach { user ->
            if (result.isNotEmpty()) result += "、"
            result += user.displayName
        }
        return result
    }

    /**
     * Only when the card scene sends everything does it first fetch the home page info to pass
     * dismissCnt on. Everything here means the customer selection size equals the customer total
     * and groupIds size equals the group total. Any other case, or a missing response, uses -1.
     */
    private fun distributeContact(contact: ContactChooseItem, groupIds: LongArray) {
        // groupIds may be just the inheritable subset from the wait-inherit check, so it can be
        // shorter than mSelectedGroupList and fail this size test.
        if (mSelectedCustomerList.size == mCustomerTotalCnt &&
            groupIds.size == mGroupTotalCnt &&
            mParam.sence == SceneType.getCardScene()
        ) {
            val request = CustomerCgi.SucceedHomePageReq().apply {
                groupId = CustomerServiceUtils.getCurrentOwnerId()
            }
            CustomerServiceToolService.getService().GetLZJCSucceedHomePageInfo(request) { code, msg, rsp ->
                operCustomerSucceed(contact, groupIds, rsp?.dismissCnt ?: -1, false)
            }
        } else {
            operCustomerSucceed(contact, groupIds, -1, false)
        }
    }

    /**
     * Sends the succeed request with the picked inheritor's vid, each selected customer with its
     * original owner, and groupIds. Code 0 refreshes listeners and reports the selection. Code 226
     * asks again and resends with confirmOper true. Any other code shows the message, or a generic
     * toast when there is none.
     */
    private fun operCustomerSucceed(
        contact: ContactChooseItem,
        groupIds: LongArray,
        allDismissCount: Int,
        isSecondConfirm: Boolean
    ) {
        val request = CustomerCgi.OperCustomerRoomSucceedReq().apply {
            toSucceedVid = contact.getVid()
            customerList = mSelectedCustomerList.map { customer ->
                CustomerCgi.SingleCustomerData().apply {
                    customerId = customer.customerId
                    originalOwnerVid = customer.followVid
                }
            }.toTypedArray()
            this.roomids = groupIds
            // Each call, including the resend after code 226, gets a fresh random UUID string.
            this.appinfo = UUID.randomUUID().toString()
            confirmOper = isSecondConfirm
        }
        // Compares what is actually sent with the fetched totals. For example, 10 of 10 customers
        // and 2 of 3 rooms give false, so the card scene shows a toast instead of the success
        // page.
        val hasAllData = request.customerList.size == mCustomerTotalCnt &&
            request.roomids.size == mGroupTotalCnt
        WwLog.logInfo(TAG, "OperCustomerSucceedNew", request, hasAllData)
        CustomerServiceToolService.getService().OperCustomerSucceedNew(request) { code, msg, rsp ->
            when (code) {
                0 -> {
                    // Publishes the refresh message through the singleton helper with zero
                    // arguments, so other screens listening for SayHiDialogHelper.MSG_REFRESH can
                    // update.
                    WwUtil.getSingletonHelper().publish(
                        SayHiDialogHelper.MSG_REFRESH, 0, 0, 0, null
                    )
                    mParam.resultCallback?.applySelection(
                        mSelectedCustomerList,
                        mSelectedGroupList
                    )
                    // The card scene opens the success page only when everything was sent and
                    // otherwise just toasts. The workspace scene always opens it. Other scenes get
                    // no UI here beyond the callback above.
                    if (mParam.sence == SceneType.getCardScene()) {
                        if (hasAllData) {
                            openSuccessPage(allDismissCount)
                        } else {
                            ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes9.distribute_success_toast))
                        }
                        // The count reported is the number of resigned members, not the number of
                        // customers handed over.
                        SS.reportCount(
                            79503294,
                            "independent_quit_corp_distribution_by_card",
                            mParam.resignedMemberIds.size
                        )
                    } else if (mParam.sence == SceneType.getWorkspaceScene()) {
                        openSuccessPage(allDismissCount)
                        SS.reportCount(
                            79503294,
                            "independent_quit_corp_distribution_by_workspace",
                            mParam.resignedMemberIds.size
                        )
                    }
                }
                226 -> {
                    DialogHelper2.showConfirmDialog(
                        this,
                        "",
                        if (msg.isNullOrBlank()) {
                            WwUtil.getStringRes(StringRes9.common_operation_failed)
                        } else {
                            msg
                        },
                        WwUtil.getStringRes(StringRes9.common_confirm),
                        WwUtil.getStringRes(StringRes9.common_cancel),
                        DialogInterface.OnClickListener { dialog, which ->
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Resends the same customers, rooms and dismiss count, with
                                // isSecondConfirm set to true.
                                operCustomerSucceed(contact, groupIds, allDismissCount, true)
                            }
                        }
                    )
                }
                else -> {
                    if (!StringUtil.isNullOrEmpty(msg)) {
                        DialogHelper2.showAlertDialog(
                            this,
                            "",
                            msg,
                            WwUtil.getStringRes(StringRes9.error_dialog_button),
                            null
                        )
                    } else {
                        ToastUtil.showCenterToast(getString3(StringRes9.common_operation_failed))
                    }
                }
            }
        }
    }

    /**
     * Opens the success page with the current scene and a count one less than received, e.g. 5
     * becomes 4. It then finishes this screen so back does not return to the distribution form.
     */
    private fun openSuccessPage(allDismissCount: Int) {
        WwUtil.startActivitySimple(
            this,
            ResignationInheritanceDistributionSuccessActivity.createIntent(
                this,
                ResignationInheritanceDistributionSuccessActivity.Param().apply {
                    scene = mParam.sence
                    dismissCount = allDismissCount - 1
                }
            )
        )
        finish()
    }

    /**
     * Opens the customer selector for the resigned members. getItems seeds it with the current
     * selection, and onSelectResult replaces that selection, relabels the card and re-evaluates
     * the button.
     */
    private fun openSelectCustomer() {
        WwUtil.startActivitySimple(
            this,
            ResignationInheritanceSelectCustomerFragment.createIntent(
                this,
                mParam.resignedMemberIds,
                object : SelectCallback() {
                    override fun getItems(): List<SelectItem> {
                        val customers = mSelectedCustomerList.map {
                            ResignationInheritanceSelectCustomerFragment.CustomerData(it)
                        }
                        return customers.toList()
                    }

                    override fun onSelectResult(
                        activity: Activity,
                        canceled: Boolean,
                        selectedItemList: List<SelectItem>?,
                        data: SelectExtraData
                    ): Boolean {
                        if (canceled) {
                            return false
                        }
                        // The selector is finished here, not by its own code, whenever the result
                        // was not canceled.
                        activity.finish()
                        // A null list leaves the previous selection untouched but still closes the
                        // selector.
                        if (selectedItemList != null) {
                            mSelectedCustomerList = selectedItemList.map {
                                (it as ResignationInheritanceSelectCustomerFragment.CustomerData).customerInfo
                            }.toMutableList()
                            refreshCustomerCard(
                                tagStr = if (data is ResignationInheritanceSelectCustomerFragment.TagSelectData) {
                                    data.tagStr ?: ""
                                } else {
                                    ""
                                },
                                selectAll = mSelectedCustomerList.size == mCustomerTotalCnt
                            )
                            updateConfirmButtonState()
                        }
                        return false
                    }
                }
            )
        )
    }

    /**
     * Opens the group selector in the same way as openSelectCustomer. The selection is mapped
     * through ConversationData, and the filter keywords come back through
     * CommonSelectGroupEasyListFragment.FilterData.
     */
    private fun openGroupSelector() {
        WwUtil.startActivitySimple(
            this,
            ResignationInheritanceSelectGroupFragment.createIntent(
                this,
                mParam.resignedMemberIds,
                object : SelectCallback() {
                    override fun getItems(): List<SelectItem> {
                        return mSelectedGroupList.map {
                            ResignationInheritanceSelectGroupFragment.ConversationData(it)
                        }.toList()
                    }

                    override fun onSelectResult(
                        activity: Activity,
                        canceled: Boolean,
                        selectedItemList: List<SelectItem>?,
                        data: SelectExtraData
                    ): Boolean {
                        if (canceled) {
                            return false
                        }
                        activity.finish()
                        if (selectedItemList != null) {
                            mSelectedGroupList = selectedItemList.map {
                                (it as ResignationInheritanceSelectGroupFragment.ConversationData).roomData
                            }.toMutableList()
                            refreshGroupCard(
                                keywordList = if (data is CommonSelectGroupEasyListFragment.FilterData) {
                                    data.keywordList
                                        ?: WwCrmRoom.CRMRoomFilterKeywordList()
                                } else {
                                    WwCrmRoom.CRMRoomFilterKeywordList()
                                },
                                selectAll = mSelectedGroupList.size == mGroupTotalCnt
                            )
                            updateConfirmButtonState()
                        }
                        return false
                    }
                }
            )
        )
    }

    /**
     * Hands back the current lists without any server call; a missing callback just closes the
     * screen.
     */
    private fun finishWithSelection() {
        mParam.resultCallback?.applySelection(
            mSelectedCustomerList,
            mSelectedGroupList
        )
        finish()
    }

    /**
     * Without group right 32 the customer card is hidden and no request is sent. mCustomerLoaded
     * then stays false, so finishIfAllDistributed can never close the screen.
     */
    private fun requestCustomerRelations() {
        if (!EnterpriseCustomerManageEngine.hasDefaultGroupRight(32)) {
            ViewUtil.setVisible(findViewById<CustomerDistributionCardView>(ViewIds.customer_card_view), false)
            return
        }
        val request = CustomerCgi.GetCustmerRelationInfoReq().apply {
            // Asks for relation type 2 of the resigned members under the current owner, in batches
            // of up to 1000.
            this.custmerRelationType = 2
            this.groupId = CustomerServiceUtils.getCurrentOwnerId()
            this.range = WwCustomer.KFMemInfo().apply {
                vids = mParam.resignedMemberIds
            }
            this.batchlimit = 1000
        }
        WwLog.logInfo(TAG, "FullGetCustmerRelationInfo", request)
        // Each of the two requests shows its own progress dialog and dismisses it in its own
        // callback, whatever the result code.
        DialogHelper2.showProgress(this, "", 1000L)
        CustomerServiceToolService.getService().FullGetCustmerRelationInfo(request) { code, msg, rsp ->
            DialogHelper2.dismissProgress(this)
            if (code == 0) {
                WwLog.logInfo(TAG, "FullGetCustmerRelationInfo result", rsp.total)
                val customerRelations = rsp.customerRelationindexList
                // The total becomes the number of relations actually returned, not rsp.total, and
                // all of them become the initial selection.
                mCustomerTotalCnt = customerRelations.size
                mSelectedCustomerList = customerRelations.toMutableList()
            }
            // The loaded flag is set even on failure. In that case the Param-based total and
            // selection remain, and the card is relabeled from them.
            mCustomerLoaded = true
            val cardView = findViewById<CustomerDistributionCardView>(ViewIds.customer_card_view)
            if (mCustomerTotalCnt > 0) {
                cardView.count = WwUtil.formatStringRes(StringRes9.customer_all_count, mCustomerTotalCnt)
            } else {
                cardView.count = WwUtil.formatStringRes(StringRes9.customer_selected_count, mCustomerTotalCnt)
            }
            finishIfAllDistributed()
            updateConfirmButtonState()
        }
    }

    /**
     * Without group right 512 the group card is hidden and no request is sent, leaving
     * mGroupLoaded false for good.
     */
    private fun requestServiceRooms() {
        if (!EnterpriseCustomerManageEngine.hasDefaultGroupRight(512)) {
            ViewUtil.setVisible(findViewById<CustomerDistributionCardView>(ViewIds.group_card_view), false)
            return
        }
        val request = WwCrmRoom.GetServiceRoomByPageReq().apply {
            // Requests type-3 service rooms of the resigned members under the current owner, in
            // batches of up to 500.
            this.type = 3
            this.groupId = CustomerServiceUtils.getCurrentOwnerId()
            this.range = WwCustomer.KFMemInfo().apply {
                vids = mParam.resignedMemberIds
            }
            this.batchlimit = 500
        }
        WwLog.logInfo(TAG, "FullGetServiceRoom", request)
        DialogHelper2.showProgress(this, "", 1000L)
        CustomerServiceToolService.getService().FullGetServiceRoom(request) { code, msg, rsp ->
            DialogHelper2.dismissProgress(this)
            if (code == 0) {
                WwLog.logInfo(TAG, "FullGetServiceRoom result", rsp.totalCount)
                val roomData = rsp.roomdata
                // A response without room data sets the total to 0 and clears the selection.
                mGroupTotalCnt = roomData?.datas?.size ?: 0
                mSelectedGroupList = roomData?.datas?.toMutableList() ?: mutableListOf()
            }
            mGroupLoaded = true
            val cardView = findViewById<CustomerDistributionCardView>(ViewIds.group_card_view)
            if (mGroupTotalCnt > 0) {
                cardView.count = WwUtil.formatStringRes(StringRes9.group_all_count, mGroupTotalCnt)
            } else {
                cardView.count = WwUtil.formatStringRes(StringRes9.group_selected_count, mGroupTotalCnt)
            }
            finishIfAllDistributed()
            updateConfirmButtonState()
        }
    }

    /**
     * Relabels the customer card after a selection. Selecting all shows the all-count and no
     * second line. A partial selection shows the selected count and the tag text, only when tags
     * exist and at least one customer is chosen.
     */
    private fun refreshCustomerCard(tagStr: String, selectAll: Boolean) {
        val cardView = findViewById<CustomerDistributionCardView>(ViewIds.customer_card_view)
        if (selectAll) {
            cardView.content1 = StringReplacer.getLocalizedString(StringRes9.common_customer)
            cardView.content2 = ""
            cardView.count = WwUtil.formatStringRes(StringRes9.customer_all_count, mSelectedCustomerList.size)
        } else {
            cardView.content1 = StringReplacer.getLocalizedString(StringRes9.common_customer)
            if (tagStr.isNotEmpty() && mSelectedCustomerList.size > 0) {
                cardView.content2 = tagStr
            } else {
                cardView.content2 = ""
            }
            cardView.count = WwUtil.formatStringRes(StringRes9.customer_selected_count, mSelectedCustomerList.size)
        }
    }

    /**
     * The group version of refreshCustomerCard. A partial selection with keywords shows them
     * decoded from bytes and joined with "、", e.g. two keywords "a" and "b" give "a、b".
     */
    private fun refreshGroupCard(
        keywordList: WwCrmRoom.CRMRoomFilterKeywordList,
        selectAll: Boolean
    ) {
        val cardView = findViewById<CustomerDistributionCardView>(ViewIds.group_card_view)
        if (selectAll) {
            cardView.content1 = StringReplacer.getLocalizedString(StringRes9.common_customer_group)
            cardView.content2 = ""
            cardView.count = WwUtil.formatStringRes(StringRes9.group_all_count, mSelectedGroupList.size)
        } else {
            cardView.content1 = StringReplacer.getLocalizedString(StringRes9.common_customer_group)
            if (keywordList.keywordList.isNotEmpty() && mSelectedGroupList.size > 0) {
                var text = ""
                keywordList.keywordList.forEach { keyword ->
                    if (text.isNotEmpty()) {
                        text += "、"
                    }
                    text += ByteStringUtil.bytesToString(keyword)
                }
                cardView.content2 = text
            } else {
                cardView.content2 = ""
            }
            cardView.count = WwUtil.formatStringRes(StringRes9.group_selected_count, mSelectedGroupList.size)
        }
    }

    /**
     * The button is enabled when at least one customer or one room is selected, e.g. 0 customers
     * and 1 room enables it.
     */
    private fun updateConfirmButtonState() {
        val enabled = !WwUtil.isCollectionEmpty(mSelectedCustomerList) ||
            !WwUtil.isCollectionEmpty(mSelectedGroupList)
        findViewById<ConfigurableTextView>(ViewIds.confirm_button).isEnabled = enabled
    }

    /**
     * Only in the card scene, and only once both lists have loaded and both totals are 0, does it
     * replace this screen with the success page showing the done text. The scene is not set there,
     * so it keeps Param's default.
     */
    private fun finishIfAllDistributed() {
        val allDistributed = mCustomerLoaded &&
            mGroupLoaded &&
            mCustomerTotalCnt == 0 &&
            mGroupTotalCnt == 0
        if (mParam.sence == SceneType.getCardScene() && allDistributed) {
            val param = ResignationInheritanceDistributionSuccessActivity.Param().apply {
                doneText = WwUtil.getStringRes(StringRes9.resignation_distribute_success_done)
            }
            // Unlike openSuccessPage this starts the page without passing this activity, then
            // finishes this screen.
            WwUtil.startActivityDefault(
                ResignationInheritanceDistributionSuccessActivity.createIntent(this, param)
            )
            finish()
        }
    }

    override fun getTopBar(): TopBarView {
        return findViewById(ViewIds.top_bar_view)
    }

    /**
     * The layout is set directly here, and null is returned instead of an inflated view.
     */
    override fun initLayout(inflater: LayoutInflater?): View? {
        setContentView(LayoutIds7.activity_customer_distribution)
        return null
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    private fun onCustomerServerListLoaded(
        ids: LongArray?,
        extraIds: LongArray?
    ) {
    }

    /**
     * Subclasses receive the selection through applySelection (by default told as a result with no data); the
     * generic JS callback entry point does nothing.
     */
    abstract class ResultCallback : JsCallback {
        /**
         * Called from finishWithSelection in the callback scene and after a successful succeed
         * request in the other scenes. Overrides receive the lists as they stood at that moment.
         */
        open fun applySelection(
            selectedCustomerList: List<WwCustomer.CustomerRelationInfo>,
            selectedGroupList: List<WwCrmRoom.ServiceRoomData>
        ) = onResult(null)

        /** The handover was left. */
        open fun onCancel() {
        }

        /** The handover was made (bundle: what it hands back, null for nothing). */
        open fun onResult(bundle: android.os.Bundle?) {
        }

        override fun onCallback(activity: Activity, vararg args: Any?) {
        }
    }

    /**
     * Carries the scene, the resigned member ids and the initial totals between screens. The
     * callback is left out of the parcel and travels in its own extra.
     */
    class Param() : AbsIntentParam() {
        /**
         * The workspace scene is the default when the opener sets none.
         */
        var sence: Int = SceneType.getWorkspaceScene()
        var resignedMemberIds: LongArray = longArrayOf()
        var customerCount: Int = 0
        var roomCount: Int = 0
        var resultCallback: ResultCallback? = null

        /** The scene, under the name the screens that open this one set it by. */
        var scene: Int
            get() = sence
            set(value) { sence = value }

        /**
         * Reads the fields in the same order writeToParcel writes them, so both must change
         * together. A null id array becomes an empty one.
         */
        constructor(parcel: Parcel) : this() {
            sence = parcel.readInt()
            resignedMemberIds = parcel.createLongArray() ?: longArrayOf()
            customerCount = parcel.readInt()
            roomCount = parcel.readInt()
        }

        /**
         * resultCallback is not written, so a Param rebuilt from a parcel has a null callback
         * until initData reattaches it from the intent extra.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(sence)
            parcel.writeLongArray(resignedMemberIds)
            parcel.writeInt(customerCount)
            parcel.writeInt(roomCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The three scenes this screen branches on. They decide the button text, the title wording,
     * whether the server flow runs and which success handling follows.
     */
    object SceneType {
        @JvmField
        val SCENE_WORKSPACE = 1

        @JvmField
        val SCENE_CALLBACK = 2

        @JvmField
        val SCENE_CARD = 3

        fun getWorkspaceScene() = SCENE_WORKSPACE

        fun getCallbackScene() = SCENE_CALLBACK

        fun getCardScene() = SCENE_CARD
    }

    companion object {
        private const val TAG = "ResignationInheritanceCustomerDistributionActivity"
        const val EXTRA_KEY_SELECTED_CALLBACK = "extra_key_selected_callback"

        /**
         * Builds the launch intent. A callback present on the param is encoded into its own extra
         * first, then the param itself is written by putIntent.
         */
        @JvmStatic
        fun createIntent(context: Context?, param: Param): Intent {
            val intent = Intent(context, ResignationInheritanceCustomerDistributionActivity::class.java)
            param.resultCallback?.let {
                intent.putExtra(EXTRA_KEY_SELECTED_CALLBACK, ActivityResultCodec.encode(it))
            }
            param.putIntent(intent)
            return intent
        }
    }
}
