/*
 * Runs a mass-send compose screen that works in one of four modes, numbered 0 to 3 in selectType.
 * The modes are titled by the personal-customer, corporate-customer, personal-group and
 * corporate-group resources. initData reads the optional combine parameter. initView then derives
 * customerType and customerFilterType from it, and updateData turns those two values into
 * selectType before updateView redraws the screen. Almost every base-class hook overridden here
 * branches on selectType. Recipient pickers are started with request code 5, and the range they
 * return is stored in mSelectedKFMemInfo, mSelectedCustomers or mConversationItemList. doSubmit
 * checks keywords or sendable counts before a confirm dialog whose positive button calls
 * confirmSend.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwLinkify
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.customerservice.api.CreateSendCombineMassMsgActivity_Param
import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer_keys
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param
import com.tencent.wework.customerservice.api.CustomerTagItem
import com.tencent.wework.customerservice.api.EnterpriseCustomerGrpConvFilterActivity_Param
import com.tencent.wework.customerservice.api.EnterpriseCustomerSelectListActivity_Param
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.customerservice.views.AttachmentAdapter
import com.tencent.wework.foundation.logic.Application
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.logic.UserLabelService
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.wework.foundation.model.pb.WwUserLabel
import com.tencent.wework.login.api.UserInfoModel
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.statistics.SS
import com.tencent.wework.statistics.Statistics2
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.Message
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.utils.VidConverter

import java.util.ArrayList
import java.util.HashSet

import kotlin.jvm.JvmStatic

import unnamed.AccountManager
import unnamed.AccountUtil
import unnamed.AdminSelectService
import unnamed.AnimRes
import unnamed.AttachItemConverter
import unnamed.AttachMenu
import unnamed.ChatMessageData
import unnamed.ColorRes12
import unnamed.ColorRes6
import unnamed.ConversationItem2
import unnamed.ConversationManager
import unnamed.CustomerSearchItem
import unnamed.CustomerServerGroupManagerHelper
import unnamed.CustomerServiceChecker
import unnamed.CustomerTagManageHelper
import unnamed.DefaultCover
import unnamed.DialogHelper2
import unnamed.DrawableIds
import unnamed.LinkStyle
import unnamed.Logger3
import unnamed.MaterialData
import unnamed.MessageManager
import unnamed.ResultHolder
import unnamed.StatusBarUtil
import unnamed.StringRes4
import unnamed.StringResolver
import unnamed.TextUtil
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.UserService

class CreateSendCombineMassMsgActivity : CustomerServiceCreateGroupSendMsgActivity() {
    private val TAG = "CreateSendCombineMassMsgActivity"
    private val REQUEST_CODE_SELECT_CUSTOMER = 1

    /**
     * Current send mode, 0 to 3, which nearly every override switches on. updateData recomputes it
     * from customerType and customerFilterType: users with filter 0 give 0, users with filter 1
     * give 1, groups with filter 0 give 2, and groups with filter 1 give 3.
     */
    private var selectType = 3

    /**
     * Either SELECT_TYPE_USER or SELECT_TYPE_GROUP. It is set from the combine parameter in
     * initView or by onSelectTypeChanged, and it decides which picker onCustomerSelectionChanged
     * opens and which half of the mode table updateData uses.
     */
    private var customerType = SELECT_TYPE_USER

    /**
     * Fallback for the "select_send_type" extra when a range result does not carry it. Both
     * restricted picker paths reset it to 0 before launching.
     */
    private var mDefaultFilterCustomerType = 0
    /**
     * Second axis of the mode, 0 or 1, sent to the filter activities as "select_send_type" and
     * read back from their result in onSelectRangeResult.
     */
    private var customerFilterType = 0

    /**
     * Label items handed to the customer filter as "select_label_range". They are replaced either
     * by that filter's result or by loadLabelFullInfo when a saved range is restored.
     */
    private var mTagSelectResult: ArrayList<CustomerTagItem>? = null

    /**
     * Round-tripped as "select_mine" through both filter activities, so a reopened filter starts
     * with the previous choice.
     */
    private var mIsMyCustomer = false

    /**
     * Round-tripped as "adjust_send_range" through the filters, and copied into the request's
     * extInfo.bAllowSelect by sendCreateGroupRequest.
     */
    private var mIsAgreeAdjustMemberSendRange = false
    /**
     * Parsed in initData from the "create_send_combine_param" extra. It is null when the screen is
     * started through buildDefaultIntent, and in that case initView skips the whole mode setup.
     */
    private var mCreateSendCombineParam: CreateSendCombineMassMsgActivity_Param? = null

    /**
     * Stays true until the first range comes back from an unrestricted picker, and is sent to the
     * pickers as "init_select".
     */
    private var isInitState = true

    /**
     * Chats picked in modes 2 and 3. The list is rebuilt from the "key_select_ids_done" ids of a
     * result, and its remote ids are sent back to the pickers as the preselection.
     */
    private var mConversationItemList = ArrayList<ConversationItem2>()

    /**
     * Reset to an empty list by updateData in mode 3; nothing else shown here reads it.
     */
    private var mSelectContactItems: List<IContactItem>? = null

    /**
     * Built in initData. doSubmit posts it with a 2000 ms delay, so the progress indicator appears
     * only when a count request takes longer than two seconds; the request callback cancels it.
     */
    private var mShowProgressRunable: Runnable? = null

    /**
     * Owner filter of the group picker, read from "extra_key_owner_type" with default 1. A value
     * of 0 is replaced by 1 before the picker is launched. In mode 3 it decides
     * hasSelectedCustomers and buildGroupSendMode's convAllSelect.
     */
    private var mOwnerType = 0
    private var isFromSchema = false
    /**
     * Id of the material last applied from the material library, sent as extInfo.materialId; it
     * stays 0 until a material is chosen.
     */
    private var mMaterialVoId: Long = 0

    /**
     * Reports which attachment kinds went out, choosing the statistics keys by mode. Each kind has
     * its own boolean, so it is reported at most once per send: two links and one file give one h5
     * report and one pic report. Mode 0 also reports the customer count through
     * reportSalesClickCount, and mode 2 reports chat totals through reportGroupSalesClick.
     */
    override fun onSendSuccess() {
        val selectResult: List<ChatMessageData> = mSendMsgView.multiAttachList
        when (selectType) {
            0 -> {
                var h5 = true
                var pic = true
                var video = true
                var miniProgram = true
                // The else-if chain tests the item's type first. Once a kind's flag is false,
                // later items of that kind match no branch and are skipped.
                for (item in selectResult) {
                    if (item is AttachmentAdapter.LinkItem && h5) {
                        h5 = false
                        Statistics2.reportKv(79503294, "staff_mass_send_h5", 1)
                    } else if (item is AttachmentAdapter.FileItem && pic) {
                        pic = false
                        Statistics2.reportKv(79503294, "staff_mass_send_pic", 1)
                    } else if (item is AttachmentAdapter.MediaItem && video) {
                        video = false
                        Statistics2.reportKv(79503294, "staff_mass_send_video", 1)
                    } else if (item is AttachmentAdapter.MiniAppItem && miniProgram) {
                        miniProgram = false
                        Statistics2.reportKv(79503294, "staff_mass_send_miniprg", 1)
                    }
                }
                // getCollectionSize is used for the customer count, which is then reported to the
                // live-sales counter when fromScene is 3.
                val customerSize = WwUtil.getCollectionSize(mSelectedCustomers)
                reportSalesClickCount(customerSize)
            }
            1 -> {
                var h5 = true
                var pic = true
                var video = true
                var miniProgram = true
                for (item in selectResult) {
                    if (item is AttachmentAdapter.LinkItem && h5) {
                        h5 = false
                        Statistics2.reportKv(79503294, "corp_mass_send_h5", 1)
                    } else if (item is AttachmentAdapter.FileItem && pic) {
                        pic = false
                        Statistics2.reportKv(79503294, "corp_mass_send_pic", 1)
                    } else if (item is AttachmentAdapter.MediaItem && video) {
                        video = false
                        Statistics2.reportKv(79503294, "corp_mass_send_video", 1)
                    } else if (item is AttachmentAdapter.MiniAppItem && miniProgram) {
                        miniProgram = false
                        Statistics2.reportKv(79503294, "corp_mass_send_miniprg", 1)
                    }
                }
            }
            2 -> {
                var h5 = true
                var pic = true
                var video = true
                var miniProgram = true
                for (item in selectResult) {
                    if (item is AttachmentAdapter.LinkItem && h5) {
                        h5 = false
                        Statistics2.reportKv(79503294, "corp_mass_send_h5", 1)
                    } else if (item is AttachmentAdapter.FileItem && pic) {
                        pic = false
                        Statistics2.reportKv(79503294, "corp_mass_send_pic", 1)
                    } else if (item is AttachmentAdapter.MediaItem && video) {
                        video = false
                        Statistics2.reportKv(79503294, "corp_mass_send_video", 1)
                    } else if (item is AttachmentAdapter.MiniAppItem && miniProgram) {
                        miniProgram = false
                        Statistics2.reportKv(79503294, "corp_mass_send_miniprg", 1)
                    }
                }
                // Splits the picked chats by isGroupChat. For example, three chats of which two
                // are group chats give totals of 3, 1 and 2.
                var groupCount = 0
                var singleCount = 0
                for (info in mConversationItemList) {
                    if (info.isGroupChat()) {
                        groupCount++
                    } else {
                        singleCount++
                    }
                }
                reportGroupSalesClick(
                    WwUtil.getCollectionSize(mConversationItemList),
                    singleCount,
                    groupCount
                )
            }
            3 -> {
                // Mode 3 also reports how many keywords the selected range holds, but only when a
                // range exists.
                if (mSelectedKFMemInfo != null) {
                    Statistics2.reportKv(
                        79503294,
                        "group_mass_send_contain_select_name",
                        mSelectedKFMemInfo.keywords.size
                    )
                }
                var h5 = true
                var pic = true
                var video = true
                var miniProgram = true
                for (item in selectResult) {
                    if (item is AttachmentAdapter.LinkItem && h5) {
                        h5 = false
                        Statistics2.reportKv(79503294, "corp_group_mass_send_h5", 1)
                    } else if (item is AttachmentAdapter.FileItem && pic) {
                        pic = false
                        Statistics2.reportKv(79503294, "corp_group_mass_send_pic", 1)
                    } else if (item is AttachmentAdapter.MediaItem && video) {
                        video = false
                        Statistics2.reportKv(79503294, "corp_group_mass_send_video", 1)
                    } else if (item is AttachmentAdapter.MiniAppItem && miniProgram) {
                        miniProgram = false
                        Statistics2.reportKv(79503294, "corp_group_mass_send_miniprg", 1)
                    }
                }
            }
        }
    }

    /**
     * Both checks must pass: the self-rule group owner check and the default-group right for this
     * code. Together with isCurrentEnterpriseAdmin, it decides whether a user gets the full group
     * filter or the restricted chat picker.
     */
    fun hasGroupMassPermission(): Boolean {
        return EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && EnterpriseCustomerManageEngine.hasDefaultGroupRight(
            65536
        )
    }

    /**
     * Same rule as hasGroupMassPermission but with a different right code. It gates the customer
     * filter in onCustomerSelectionChanged and the customer branch of onSelectRangeResult.
     */
    fun hasPersonalMassPermission(): Boolean {
        return EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && EnterpriseCustomerManageEngine.hasDefaultGroupRight(
            64
        )
    }

    /**
     * The group modes, 2 and 3, report conversation type 1 to the base class; modes 0 and 1 keep
     * the base value.
     */
    override fun getConversationType(): Int {
        return if (selectType == 2 || selectType == 3) 1 else super.getConversationType()
    }

    /**
     * Group modes show the "select group" hint on the right of the selector; customer modes keep
     * the base hint.
     */
    override fun getRightTextHint(): String? {
        return if (selectType == 2 || selectType == 3) StringResolver.getLocalizedString(
            StringRes4.select_group_hint
        ) else super.getRightTextHint()
    }

    /**
     * Maps the attachment menu an item came from to a statistics key: person keys in modes 0 and
     * 1, group keys in modes 2 and 3. WeDisk and WeDiskSpace share one key. Any other menu id or
     * mode returns the empty string.
     */
    override fun getInnerMenuReport(menuId: Int): String {
        var reportStr = ""
        if (selectType == 0 || selectType == 1) {
            if (AttachMenu.Local.id == menuId) {
                reportStr = "send2_person_file_from_local"
            } else if (AttachMenu.Favorite.id == menuId) {
                reportStr = "send2_person_file_from_favor"
            } else if (AttachMenu.WeDisk.id == menuId || AttachMenu.WeDiskSpace.id == menuId) {
                reportStr = "send2_person_file_from_wedisk"
            }
        } else if (selectType == 2 || selectType == 3) {
            if (AttachMenu.Local.id == menuId) {
                reportStr = "send2_group_file_from_local"
            } else if (AttachMenu.Favorite.id == menuId) {
                reportStr = "send2_group_file_from_favor"
            } else if (AttachMenu.WeDisk.id == menuId || AttachMenu.WeDiskSpace.id == menuId) {
                reportStr = "send2_group_file_from_wedisk"
            }
        }
        return reportStr
    }

    /**
     * Only mode 3 replaces the left label; every other mode keeps the base text.
     */
    override fun getLeftText(): String? {
        return if (selectType == 3) WwUtil.getStringRes(StringRes4.corp_group_send_left_text) else super.getLeftText()
    }

    /**
     * Gives the raw range bytes that onSelectRangeResult parses into KFMemInfo. Mode 0 yields
     * null. Mode 1 reads "select_follower_range", the key onCustomerSelectionChanged sends. Modes
     * 2 and 3 defer to the base class.
     */
    override fun getSelectRange(activityResult: Intent?): ByteArray? {
        var data: ByteArray? = null
        when (selectType) {
            0 -> {
            }
            1 -> data = if (activityResult == null) null else activityResult.getByteArrayExtra("select_follower_range")
            else -> data = super.getSelectRange(activityResult)
        }
        return data
    }

    /**
     * Acts only in modes 1 and 3; other modes show nothing. In mode 1 the title depends on the
     * schedule. A timed send uses confirm title 2, and when createFromType is 5 the button also
     * reads "save changes". A timer message whose timestamp is 0 uses the no-time title.
     * Everything else uses title 3.
     */
    fun showSendConfirmDialog(desc: String) {
        when (selectType) {
            1 -> {
                var buttonTitle = WwUtil.getStringRes(StringRes4.send_now)
                val hint: String
                if (isTimedSend()) {
                    hint = StringResolver.getLocalizedString(StringRes4.customer_send_corp_confirm_title2)
                    if (mParam.createFromType == 5) {
                        buttonTitle = WwUtil.getStringRes(StringRes4.save_changes)
                    }
                } else if (mEditMessageIsTimerMsg && mSendTimeStamps == 0L) {
                    hint = StringResolver.getLocalizedString(StringRes4.customer_msg_no_time_dialog_title1)
                } else {
                    hint = StringResolver.getLocalizedString(StringRes4.customer_send_corp_confirm_title3)
                }
                DialogHelper2.showDialog(
                    this,
                    hint,
                    desc,
                    buttonTitle,
                    WwUtil.getStringRes(StringRes4.cancel),
                    object :
                        DialogInterface.OnClickListener {
                        override fun onClick(theDialog: DialogInterface?, type: Int) {
                            // A type of -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm
                            // button calls confirmSend; cancelling does nothing further.
                            if (type == -1) {
                                confirmSend()
                            }
                        }

                    })
            }
            3 -> {
                val confirmTitle = WwUtil.getStringRes(StringRes4.send_now)
                val dialogTitle = StringResolver.getLocalizedString(StringRes4.group_send_corp_confirm_title)
                val cancelTitle = WwUtil.getStringRes(StringRes4.cancel)
                DialogHelper2.showDialog(this, dialogTitle, desc, confirmTitle, cancelTitle, object :
                    DialogInterface.OnClickListener {
                    override fun onClick(theDialog: DialogInterface?, type: Int) {
                        if (type == -1) {
                            confirmSend()
                        }
                    }

                })
            }
        }
    }

    /**
     * Opens the list screen for the current mode, always with a default Param. Modes 0 to 3 map to
     * the personal-customer, enterprise-customer, personal-group and enterprise-group list
     * activities.
     */
    override fun onSelectCustomer() {
        var intent = Intent()
        when (selectType) {
            0 -> intent =
                CustomerServicePersonalMassMessageListActivity.obtainIntent(this, CustomerServiceGroupSendListBaseActivity.Param())
            1 -> intent = CustomerServiceEnterpriseMassMessageListActivity.obtainIntent(this, CustomerServiceGroupSendListBaseActivity.Param())
            2 -> intent = GroupManagementPersonalMassMessageListActivity.obtainIntent(this, CustomerServiceGroupSendListBaseActivity.Param())
            3 -> {
                intent = GroupManagementEnterpriseMassMessageListActivity.obtainIntent(this, CustomerServiceGroupSendListBaseActivity.Param())
            }
        }
        WwUtil.startActivity(this, intent)
    }

    /**
     * Opens the recipient picker for customerType with request code 5. A user who is neither admin
     * nor holding the matching right gets a restricted picker, and only while the customer
     * statistics check is active. Everyone else gets the full filter, which is seeded with the
     * current range, tags, flags and init state so it reopens where it was left.
     */
    override fun onCustomerSelectionChanged() {
        if (customerType == SELECT_TYPE_USER) {
            if (!AccountManager.getService().isCurrentEnterpriseAdmin && !hasPersonalMassPermission()) {
                if (CustomerServiceChecker.isCustomerStatActive()) {
                    Statistics2.reportCount(SS.EmCountReportItem.MASS_MSG_ASSIS_CHOOSE_CUSTOMER_EXP, 1)
                    mDefaultFilterCustomerType = 0
                    val intent = MyEnterpriseCustomerListActivity.obtainIntent(
                        this,
                        MyEnterpriseCustomerSelectListActivity::class.java
                    )
                    val param = EnterpriseCustomerSelectListActivity_Param()
                    // Preselects the customers that are already chosen, so the restricted list
                    // opens with them ticked.
                    param.setSelectedKeys(getSelectedCustomerKeys())
                    param.mIsCustomerMassSendMsg = true
                    intent.putExtra("extra_key_param", param)
                    WwUtil.startActivityForResult(this, 5, intent)
                }
            } else {
                val intent = AllMassMsgSendCustomerFilterActivity.obtainIntent(this)
                intent.putExtra("init_select", isInitState)
                intent.putExtra("select_all", mIsSelectAll)
                intent.putExtra(
                    "select_follower_range",
                    if (mSelectedKFMemInfo == null) ByteArray(0) else MessageNano.toByteArray(
                        mSelectedKFMemInfo
                    )
                )
                intent.putParcelableArrayListExtra("select_label_range", mTagSelectResult)
                val savedFilter = customerFilterType
                intent.putExtra("select_send_type", savedFilter)
                // The selected customer keys travel through ResultHolder rather than the intent.
                // onSelectRangeResult reads them back under the same "select_customer_range" key.
                ResultHolder.holder.put("select_customer_range", getSelectedCustomerKeys())
                intent.putExtra("select_mine", mIsMyCustomer)
                intent.putExtra("adjust_send_range", mIsAgreeAdjustMemberSendRange)
                WwUtil.startActivityForResult(this, 5, intent)
            }
        } else if (customerType == SELECT_TYPE_GROUP) {
            if (!AccountManager.getService().isCurrentEnterpriseAdmin && !hasGroupMassPermission()) {
                if (CustomerServiceChecker.isCustomerStatActive()) {
                    Statistics2.reportCount(
                        SS.EmCountReportItem.MASS_MSG_ASSIS_CHOSSE_GROUP_EXP,
                        1
                    )
                    mDefaultFilterCustomerType = 0
                    // Remote ids of the chats already picked, which the restricted chat picker
                    // uses as its preselection.
                    val ids = ArrayList<Long>()
                    for (item in mConversationItemList) {
                        ids.add(item.remoteId)
                    }
                    // Starts the restricted chat picker with request code 5 and those ids; the
                    // remaining arguments are fixed literals.
                    GroupManagementMySendableConvListSelectFragment.start(
                        this,
                        5,
                        ids,
                        false,
                        "",
                        0,
                        "",
                        "",
                        "",
                        arrayListOf(),
                        1,
                        null
                    )
                }
            } else {
                // The group filter is configured to hide the "my" owner filter, show the owner
                // filter, and start from the current KFMemInfo with scene 2.
                val groupSelectParam = EnterpriseCustomerGrpConvFilterActivity_Param()
                groupSelectParam.hideOwnerMyFilter = true
                groupSelectParam.selectResult = mSelectedKFMemInfo
                groupSelectParam.showOwnerFilter = true
                groupSelectParam.fromScene = 2
                // The picker never receives owner type 0: a fresh screen with 0 sends 1, while a
                // stored 2 is sent as 2.
                if (mOwnerType == 0) {
                    groupSelectParam.ownerType = 1
                } else {
                    groupSelectParam.ownerType = mOwnerType
                }

                val ids = ArrayList<Long>()
                for (item in mConversationItemList) {
                    ids.add(item.remoteId)
                }
                val intent = AllMassMsgSendGroupFilterActivity.obtainIntent(
                    this,
                    groupSelectParam
                )
                intent.putExtra("select_send_type", customerFilterType)
                intent.putExtra("select_mine", mIsMyCustomer)
                intent.putExtra("adjust_send_range", mIsAgreeAdjustMemberSendRange)

                intent.putExtra("init_select", isInitState)
                intent.putExtra("select_all", mIsSelectAll)
                intent.putExtra("key_select_ids_done", WwUtil.toLongArray(ids))
                WwUtil.startActivityForResult(this, 5, intent)
            }
        }
    }

    /**
     * An empty wording falls back to the mode's default tip. Modes 1 and 3 format theirs with the
     * engine's corporate customer or group send limit. An unknown mode ends with an empty tip.
     */
    fun setBottomTipWording(wording: String) {
        var copyWording = wording
        if (StringUtil.isEmpty(copyWording)) {
            copyWording = when (selectType) {
                0 -> StringResolver.getLocalizedString(StringRes4.personal_customer_send_bottom_tip)
                1 -> StringResolver.getLocalizedString(
                    StringRes4.corp_customer_send_bottom_tip,
                    EnterpriseCustomerManageEngine.getInstance().getCorpCustomerSendLimit()
                )
                2 -> StringResolver.getLocalizedString(StringRes4.personal_group_send_bottom_tip)
                3 -> StringResolver.getLocalizedString(
                    StringRes4.corp_group_send_bottom_tip,
                    EnterpriseCustomerManageEngine.getInstance().getCorpGroupSendLimit()
                )
                else -> ""
            }
        }
        mBottomTipText.text = copyWording
    }

    /**
     * Users restricted by isAdminRestricted get the contact-admin dialog instead of the base
     * send-type behaviour.
     */
    override fun onSendTypeClick() {
        if (isAdminRestricted()) {
            showAdminAuthDialog()
        } else {
            super.onSendTypeClick()
        }
    }

    /**
     * Formats the engine's limit wording with its limit count. An empty wording clears the bottom
     * tip instead of showing an unformatted string.
     */
    fun updateBottomTipWithCount() {
        val totalSelectCount = EnterpriseCustomerManageEngine.getInstance().getSendLimitCount()
        val wording = EnterpriseCustomerManageEngine.getInstance().getSendLimitWording()
        if (StringUtil.isEmpty(wording)) {
            mBottomTipText.text = ""
        } else {
            mBottomTipText.text = WwUtil.formatText(wording, *arrayOf(totalSelectCount))
        }
    }

    /**
     * Decides whether the confirm step has recipients. Mode 1 counts select-all as a selection
     * even with an empty range. Mode 2 needs a non-empty range. Mode 3 accepts an empty range when
     * the owner type is not 0: empty info with owner 1 gives true, and empty info with owner 0
     * gives false.
     */
    override fun hasSelectedCustomers(): Boolean {
        return when (selectType) {
            0 -> super.hasSelectedCustomers()
            1 -> if (EnterpriseCustomerManageEngine.isEmptyKfMemInfo(mSelectedKFMemInfo) && !mIsSelectAll) false else true
            2 -> if (EnterpriseCustomerManageEngine.isEmptyKfMemInfo(mSelectedKFMemInfo)) false else true
            3 -> if (EnterpriseCustomerManageEngine.isEmptyKfMemInfo(
                    mSelectedKFMemInfo
                ) && mOwnerType == 0
            ) false else true
            else -> super.hasSelectedCustomers()
        }
    }

    /**
     * customerCount only matters in modes 1 and 3, where 0 shows a single-button "no sendable"
     * dialog with no listener and any other value defers to showSendConfirmDialog. Modes 0 and 2
     * always show a confirm dialog. In mode 0 the schedule picks the title, and createFromType 5
     * turns the button into "save changes".
     */
    fun showSendConfirm(customerCount: Int) {
        when (selectType) {
            0 -> {
                var sendConfirmText = StringResolver.getLocalizedString(StringRes4.send_confirm)
                val okText: String
                if (isTimedSend()) {
                    if (mParam.createFromType == 5) {
                        okText = StringResolver.getLocalizedString(StringRes4.customer_personal_confirm_title_timer2)
                        sendConfirmText = WwUtil.getStringRes(StringRes4.save_changes)
                    } else {
                        okText = StringResolver.getLocalizedString(StringRes4.customer_personal_confirm_title_timer1)
                    }
                } else if (mEditMessageIsTimerMsg && mSendTimeStamps == 0L) {
                    okText = StringResolver.getLocalizedString(StringRes4.customer_msg_no_time_dialog_title2)
                } else {
                    okText = WwUtil.getStringRes(StringRes4.customer_send_person_confirm_title)
                }
                val dialog = DialogHelper2.showDialog(
                    this,
                    okText,
                    "",
                    sendConfirmText,
                    WwUtil.getStringRes(StringRes4.cancel),
                    object :
                        DialogInterface.OnClickListener {
                        override fun onClick(theDialog: DialogInterface?, type: Int) {
                            if (type == -1) {
                                confirmSend()
                            }
                        }
                    })
                // The positive button is recoloured only when showDialog returned a dialog.
                if (dialog != null) {
                    dialog.setPositiveButtonTextColor(WwUtil.getColorFallback(ColorRes12.dialog_confirm_color))
                }
            }
            1 -> {
                if (customerCount == 0) {
                    val title = StringResolver.getLocalizedString(StringRes4.no_sendable_customer)
                    val okName = WwUtil.getStringRes(StringRes4.got_it)
                    DialogHelper2.showDialog(this, title, "", okName, null, null)
                } else {
                    showSendConfirmDialog("")
                }
            }
            2 -> {
                val confirmTitle = WwUtil.getStringRes(StringRes4.send_confirm)
                val okName = WwUtil.getStringRes(StringRes4.customer_send_person_confirm_title)
                val cancelTitle = WwUtil.getStringRes(StringRes4.cancel)
                val dialog = DialogHelper2.showDialog(this, okName, "", confirmTitle, cancelTitle, object :
                    DialogInterface.OnClickListener {
                    override fun onClick(theDialog: DialogInterface?, type: Int) {
                        if (type == -1) {
                            confirmSend()
                        }
                    }
                })
                if (dialog != null) {
                    dialog.setPositiveButtonTextColor(WwUtil.getColorFallback(ColorRes12.dialog_confirm_color))
                }
            }
            3 -> {
                if (customerCount == 0) {
                    val title = StringResolver.getLocalizedString(StringRes4.no_sendable_group)
                    val okName = WwUtil.getStringRes(StringRes4.got_it)
                    DialogHelper2.showDialog(this, title, "", okName, null, null)
                } else {
                    showSendConfirmDialog("")
                }
            }
        }
    }

    /**
     * Offers to contact an admin. The positive button opens the admin list with scene 3. The safe
     * cast passes null when this activity is not a SuperActivity.
     */
    fun showAdminAuthDialog() {
        val title = StringResolver.getLocalizedString(StringRes4.dedup_no_auth_empty_bottom_tips)
        val okText = StringResolver.getLocalizedString(StringRes4.contact_admin)
        val cancelText = WwUtil.getStringRes(StringRes4.cancel)
        val dialog = DialogHelper2.showDialog(this, title, "", okText, cancelText, object :
            DialogInterface.OnClickListener {
            override fun onClick(theDialog: DialogInterface?, type: Int) {
                if (type == -1) {
                    AdminSelectService.get().openSelectAdminList(
                        this@CreateSendCombineMassMsgActivity as? SuperActivity,
                        3,
                        ""
                    )
                }
            }
        })
        if (dialog != null) {
            dialog.setPositiveButtonTextColor(WwUtil.getColorFallback(ColorRes12.dialog_confirm_color))
        }
    }

    /**
     * Restores the recipients of a saved send model, so nothing happens without one. Mode 0
     * filters the saved customer pairs through loadGroupSendMode, fetches those customers and
     * refills mSelectedCustomers. Mode 1 narrows a non-empty saved range through loadDataList,
     * then loads users and labels before dismissing progress; an empty saved range means
     * select-all. Other modes restore nothing here.
     */
    override fun loadExtraData() {
        when (selectType) {
            0 -> {
                val message = mParam.listData.sendmodel
                if (message != null && message.sendlist != null) {
                    loadGroupSendMode(object : SendListCallback {
                        override fun onResult(ret: List<WwCustomer.CustomerPair>) {
                            // Starts from an empty key set and fills it from the matched pairs.
                            // fetchCustomers runs first, so findCustomer can resolve each key
                            // inside its callback.
                            val keys =
                                CustomerManageDefine_Customer_keys(null as Collection<CustomerManageDefine_Key>?)
                            for (ck in ret) {
                                keys.add(CustomerManageDefine_Key(ck.customerId, ck.vid))
                            }
                            EnterpriseCustomerManageEngine.getInstance().fetchCustomers(keys) { _ ->
                                mSelectedCustomers.clear()
                                for (key in keys.keys) {
                                    val item =
                                        EnterpriseCustomerManageEngine.getInstance()
                                            .findCustomer(key)
                                    mSelectedCustomers.add(item)
                                }
                                updateSelectCustomerView()
                                updateConfirmBtnStatus()
                            }
                        }
                    })
                }
            }
            1 -> {
                val sendModel = mParam.listData.sendmodel ?: return
                if (!EnterpriseCustomerManageEngine.isEmptyKfMemInfo(sendModel.range)) {
                    showProgress("")
                    // Set to false before the asynchronous chain runs. The right text below
                    // therefore shows "filtered" at once, without waiting for the range to load.
                    mIsSelectAll = false
                    loadDataList(sendModel.range, object : MemInfoCallback {
                        override fun onMemInfoReady(memInfo: WwCustomer.KFMemInfo?) {
                            mSelectedKFMemInfo = memInfo
                            if (mSelectedKFMemInfo != null) {
                                // Users of the range's vids are requested with scene 4. The
                                // returned users are not stored; their arrival only starts the
                                // label lookup.
                                UserService.getUserManager()
                                    .getUserByIdWithScene(
                                        mSelectedKFMemInfo.vids,
                                        4,
                                        0L
                                    ) { errorCode, users ->
                                        onUsersLoaded(
                                            memInfo,
                                            this@CreateSendCombineMassMsgActivity,
                                            errorCode,
                                            users
                                        )
                                    }
                            } else {
                                dismissProgress()
                                updateConfirmBtnStatus()
                            }
                        }

                        fun onUsersLoaded(
                            info: WwCustomer.KFMemInfo?,
                            activity: CreateSendCombineMassMsgActivity,
                            errorCode: Int,
                            users: Array<out User>?
                        ) {
                            if (info != null) {
                                // Loads full label info for the range into mTagSelectResult.
                                // Progress is dismissed and the confirm button refreshed only
                                // after that lookup reports back.
                                activity.loadLabelFullInfo(
                                    info,
                                    ICommonResultCallback { resultCode -> onLabelsLoaded(activity, resultCode) })
                            }
                        }

                        fun onLabelsLoaded(
                            activity: CreateSendCombineMassMsgActivity,
                            errorCode: Int
                        ) {
                            activity.dismissProgress()
                            activity.updateConfirmBtnStatus()
                        }
                    })
                } else {
                    mIsSelectAll = true
                }
                if (mIsSelectAll) {
                    mSelectCustomerView.setRightText(
                        StringResolver.getLocalizedString(
                            StringRes4.all_customers_selected
                        )
                    )
                } else {
                    mSelectCustomerView.setRightText(
                        StringResolver.getLocalizedString(
                            StringRes4.filtered_customers_selected
                        )
                    )
                }
            }
        }
    }

    /**
     * Writes the recipient summary on the selector, and only for modes 0 and 2. One customer shows
     * just its name. Three customers, the first named A, give the summary resource with A and 3,
     * using the students wording in education corps. Chats follow the same rule with the groups
     * summary. An empty selection clears the text.
     */
    fun updateSelectCustomerView() {
        var wording: String
        when (selectType) {
            0 -> {
                val customer = WwUtil.getFirstElement(mSelectedCustomers)
                if (customer != null) {
                    wording = if (mSelectedCustomers.size > 1) {
                        val selResId = if (AccountManager.getService().isCurrentCorpEducationIndustry) StringRes4.students_selected_summary else StringRes4.customers_selected_summary
                        StringResolver.getLocalizedString(
                            selResId,
                            StringUtil.toString(customer.name),
                            mSelectedCustomers.size
                        )
                    } else {
                        StringUtil.toString(customer.name)
                    }
                    mSelectCustomerView.setRightText(wording)
                } else {
                    mSelectCustomerView.setRightText("")
                }
                Logger3.info(
                    TAG,
                    "updateSelectCustomerView mSelectedCustomers size",
                    mSelectedCustomers.size
                )
            }
            2 -> {
                val info = WwUtil.getFirstElement(mConversationItemList)
                if (info != null) {
                    // Chats flagged to use a default name are shown as "unnamed group" instead of
                    // their stored name.
                    wording = if (info.useDefaultName()) {
                        WwUtil.getStringRes(StringRes4.unnamed_group)
                    } else {
                        info.name
                    }
                    if (mConversationItemList.size > 1) {
                        wording = StringResolver.getLocalizedString(
                            StringRes4.groups_selected_summary,
                            wording,
                            mConversationItemList.size
                        )
                    }
                    mSelectCustomerView.setRightText(wording)
                } else {
                    mSelectCustomerView.setRightText("")
                }

                Logger3.info(
                    TAG,
                    "updateSelectCustomerView mSelectedCustomers size",
                    mConversationItemList.size
                )
            }
        }
    }

    /**
     * Copies a material from the library into the editor: its text, message item and id, plus its
     * attachments when there are any. A null material changes nothing. A null attachment list
     * keeps whatever is attached now.
     */
    fun applyMaterialData(materialData: MaterialData?) {
        if (materialData != null) {
            val oMaterial = materialData.listItem
            mOriginalContent = oMaterial.content
            mSendMsgView.getContentEdit().setText(mOriginalContent)
            mMessageItem = oMaterial.messageItem
            mMaterialVoId = materialData.material.id
            var attachList: List<IMsgItem>? = oMaterial.attachments
            if (attachList != null) {
                // An empty list is turned into null so the conversion branch skips it; the empty
                // case is handled after this block.
                if (attachList.size <= 0) {
                    attachList = null
                }
                if (attachList != null) {
                    val attachItemList: List<ChatMessageData> = AttachItemConverter.convert(attachList)
                    mSendMsgView.setAttachList(attachItemList)
                    mSendMsgView.refreshAttachCount(this, mSendMsgView.attachSelectCount)
                }
            }
            // Only an attachment list that is present but empty clears the attachments
            val currentAttachList: List<IMsgItem>? = oMaterial.attachments
            if (currentAttachList != null && currentAttachList.isEmpty()) {
                mSendMsgView.setAttachList(null)
                mSendMsgView.refreshAttachCount(this, 0)
            }
        }
    }

    /**
     * Collects the distinct label ids of every item, so items [1,2] and [2,3] ask for {1,2,3}. It
     * then reads their cached full info and converts it into tag items for mTagSelectResult. An
     * error or empty data leaves mTagSelectResult unchanged, and a parse failure stores an empty
     * list. The callback receives 0 in every case.
     */
    fun loadLabelFullInfo(memInfo: WwCustomer.KFMemInfo, callback: ICommonResultCallback) {
        val labels: MutableSet<Long> = HashSet()
        val itemInfos = memInfo.itemlist
        for (item in itemInfos) {
            for (labelId in item.labelid) {
                labels.add(labelId)
            }
        }
        UserLabelService.getService().GetCacheLabelFullInfoById(
            WwUtil.toLongArray(labels)
        ) { nErrCode, nRetSize, nCurrSize, data ->
            Logger3.info(TAG, "GetCacheLabelFullInfoById", nErrCode)
            if (nErrCode == 0 && !WwUtil.isEmptyBytes(data)) {
                val tagList = ArrayList<CustomerTagItem>()
                try {
                    val fullInfoList = WwUserLabel.WWContactCustomerLabelFullInfoList.parseFrom(data)
                    if (fullInfoList?.fullinfoList != null) {
                        for (info in fullInfoList.fullinfoList) {
                            tagList.add(CustomerTagManageHelper.toTagItem(info))
                        }
                    }
                } catch (e: InvalidProtocolBufferNanoException) {
                }
                mTagSelectResult = tagList
            }
            callback.onResult(0)
        }
    }

    /**
     * Without a parameter the screen counts as a group send. Otherwise modes 0 and 2 return false
     * and every other mode returns true.
     */
    override fun isGroupSendType(): Boolean {
        return if (mParam == null) {
            true
        } else when (selectType) {
            0, 2 -> false
            else -> true
        }
    }

    /**
     * Closes with a slide-down animation, the reverse of the slide-up started in initUI.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(AnimRes.stay, AnimRes.slide_out_bottom)
    }

    /**
     * Acts only when fromScene is 3, where it sends a live-click report of type 7 with the given
     * total for the current livingId. Scene 2 and all other scenes send nothing.
     */
    fun reportSalesClickCount(totalCount: Int) {
        when (mParam.fromScene) {
            2 -> {
            }
            3 -> {
                Logger3.info(
                    TAG,
                    "doBusinessReport()",
                    totalCount
                )
                val req = GroupliveCgi.NativeSalesReportClickCntReq()
                req.livingid = mParam.livingId
                req.reporttype = 7
                req.reportCnt = totalCount
                GroupLiveService.getGroupLiveService().ReportGroupLiveClick(req)
            }
            else -> {
            }
        }
    }

    override fun isAtAllEnabled(): Boolean {
        return when (selectType) {
            0 -> super.isAtAllEnabled()
            1 -> super.isAtAllEnabled()
            2, 3 -> AccountManager.getService().isEduTrainCorp
            else -> super.isAtAllEnabled()
        }
    }

    /**
     * Acts only when fromScene is 3, where it sends a live-click report of type 8. The reported
     * count is groupCount; the total and personal counts are only logged.
     */
    fun reportGroupSalesClick(
        totalCount: Int,
        personalCount: Int,
        groupCount: Int
    ) {
        when (mParam.fromScene) {
            2 -> {
            }
            3 -> {
                Logger3.info(
                    TAG,
                    "doBusinessReport()",
                    totalCount,
                    personalCount,
                    groupCount
                )
                val req = GroupliveCgi.NativeSalesReportClickCntReq()
                req.livingid = mParam.livingId
                req.reporttype = 8
                req.reportCnt = groupCount
                GroupLiveService.getGroupLiveService().ReportGroupLiveClick(req)
            }
            else -> {
            }
        }
    }

    /**
     * Keeps the saved pairs that match a search result on both customerId and followVid, in saved
     * order and at most once each. For example, saved (1,A),(2,B) with only (2,B) found gives
     * [(2,B)]. On an error or empty results it falls back to the whole saved list, or to an empty
     * list when there is no send model.
     */
    fun loadGroupSendMode(callback: SendListCallback) {
        EnterpriseCustomerManageEngine.getInstance().searchAllCustomers { nErrCode, nRetSize, hint, customers, nCurrSize ->
            if (nErrCode == 0 && !WwUtil.isEmptyList(customers)) {
                val matchedPairs = ArrayList<WwCustomer.CustomerPair>()
                val sendlist = mParam.listData.sendmodel.sendlist
                for (customerPair in sendlist) {
                    for (searchItem in customers as List<CustomerSearchItem>) {
                        val info = searchItem.relationInfo
                        if (info != null && info.customerId == customerPair.customerId && info.followVid == customerPair.vid) {
                            matchedPairs.add(customerPair)
                            break
                        }
                    }
                }
                callback.onResult(matchedPairs)
            } else {
                val sendmodel = mParam.listData.sendmodel
                if (sendmodel != null) {
                    callback.onResult(WwUtil.arrayToList(sendmodel.sendlist))
                } else {
                    callback.onResult(ArrayList())
                }
            }
        }
    }

    /**
     * Receives the customer pairs chosen by loadGroupSendMode.
     */
    interface SendListCallback {
        fun onResult(ret: List<WwCustomer.CustomerPair>)
    }

    /**
     * Prepares the delayed progress runnable, then reads the optional combine parameter and
     * records whether the screen was opened from a schema message. initView relies on this
     * parameter being read here first.
     */
    override fun initData(c: Context, attrs: AttributeSet?) {
        super.initData(c, attrs)
        mShowProgressRunable = Runnable {
            showProgress("")
        }
        val intent = getIntent()
        val combineParam = if (intent == null) null else intent.getParcelableExtra<CreateSendCombineMassMsgActivity_Param>(
            "create_send_combine_param"
        )
        mCreateSendCombineParam = combineParam
        if (combineParam != null) {
            isFromSchema =
                combineParam.fromMsg == CreateSendCombineMassMsgActivity_Param.FROM_SCHEMA_MSG
        }
    }

    /**
     * Sets the top bar style, title and close button. It then tints the status bar to the bar's
     * own colour when its background is a ColorDrawable, and to the fallback top-bar colour
     * otherwise.
     */
    override fun initTopBar() {
        super.initTopBar()
        mTopbarView.setBarStyle(6)
        mTopbarView.setButton(16, 0, 0)
        mTopbarView.setButton(
            2,
            0,
            StringResolver.getLocalizedString(StringRes4.mass_send_title)
        )
        mTopbarView.setButton(
            1,
            DrawableIds.topbar_close, 0
        )

        val bg: Drawable? = mTopbarView.getBackground()
        val backgroundColor = if (bg is ColorDrawable) {
            bg.getColor()
        } else {
            WwUtil.getColorFallback(ColorRes12.topbar_background)
        }
        adjustSystemStatusBar(null, backgroundColor, true)
    }

    /**
     * Starts the screen on the send-type choice: the customer selector stays hidden until
     * updateView swaps the two layouts. The material tip opens the library and applies what is
     * picked. The tip is hidden again when the server switch reports success with status 1.
     */
    override fun initUI() {
        super.initUI()
        mSendMsgView.setNeedReport(true)
        overridePendingTransition(AnimRes.slide_in_bottom, AnimRes.stay)
        mSelectCustomerView.setVisibility(View.GONE)
        mSelectSendTypeLayout.setVisibility(View.VISIBLE)
        mSelectMaterialTips.setVisibility(View.VISIBLE)
        mSelectMaterialTips.setOnClickListener { view: View ->
            WwUtil.startActivity(
                this,
                SelectMaterialLibraryFloatActivity.obtainIntent(this) { materialData ->
                    applyMaterialData(materialData)
                })
        }
        mSendMsgView.getContentEdit().setHint(getTipText())
        mSendMsgView.setImageUploadType(3)
        CustomerServiceToolService.getService()
            .GetGroupSendMaterialSwitchState { errorCode, s, rsp ->
                if (errorCode == 0 && rsp.status == 1) {
                    mSelectMaterialTips.setVisibility(View.GONE)
                }
            }
    }

    /**
     * Sets up the tips and, when a combine parameter exists, the send mode. Without that
     * parameter, selectType keeps its start value and the type chooser stays visible. The bottom
     * limit tip is filled asynchronously once the CRM config reports an open new limit.
     */
    override fun initView() {
        super.initView()
        Statistics2.reportCount(
            SS.EmCountReportItem.MASS_MSG_ASSIS_ADD_GROUP_MESS_EXP,
            1
        )
        mSelectSendTypeText.text = StringResolver.getLocalizedString(StringRes4.select_send_type)
        StatusBarUtil.setVisible(mTipsText, false)
        StatusBarUtil.setVisible(mBottomTipText, true)
        EnterpriseCustomerManageEngine.getInstance().getCrmConfig { errorCode, s, rsp ->
            if (errorCode == 0 && rsp != null) {
                val newGroupSendLimit = rsp.newGroupSendLimit
                if (newGroupSendLimit != null && newGroupSendLimit.bOpen) {
                    updateBottomTipWithCount()
                }
            }
        }
        mSenderTips.text = StringResolver.getLocalizedString(StringRes4.corp_sender_tips)
        mSenderTips.setMaxWidth(WwUtil.dpToPxInt(160.0f))

        val combineParam = mCreateSendCombineParam
        if (combineParam != null) {
            // Maps the caller's request to this screen's axes. sendType 2 gives filter 0 and
            // anything else gives filter 1; selectType 1 means users and anything else means
            // groups. For example, sendType 2 with selectType 1 ends in mode 0.
            customerFilterType =
                if (combineParam.sendType == 2) 0 else 1
            customerType =
                if (combineParam.selectType == 1) SELECT_TYPE_USER else SELECT_TYPE_GROUP
            // updateData must run before updateView, because updateView reads the selectType that
            // updateData computes.
            updateData()
            updateView()
            updateSelectCustomerView()
            refreshConfirmStatus()
        }
        // Restricted users see a tip whose link span runs from the button keyword to the end of
        // the label. Tapping the span opens the contact-admin dialog.
        if (isAdminRestricted()) {
            StatusBarUtil.setVisible(mContactAdminTipText, true)
            val retainAccessLabel = WwUtil.getStringRes(StringRes4.dedup_no_auth_empty_bottom_tips)
            val textToSpan = SpannableString(retainAccessLabel)
            val keyword = WwUtil.getStringRes(StringRes4.product_album_no_permission_btn)
            val keywordIndex = retainAccessLabel.indexOf(keyword, 0, false)
            val linkSpan = WwLinkify.setSpanWithActionNoUnderline(
                textToSpan,
                keywordIndex,
                retainAccessLabel.length,
                WwUtil.getColorFallback(ColorRes12.link_text),
                LinkStyle.NORMAL
            ) { view: View -> showAdminAuthDialog() }
            mContactAdminTipText.setText(linkSpan)
            mContactAdminTipText.setMovementMethod(DefaultCover.getInstance())
        } else {
            StatusBarUtil.setVisible(mContactAdminTipText, false)
        }
    }

    /**
     * Narrows a saved range in two asynchronous steps. loadServiceGroupRange first limits its
     * departments to the service group. loadLabelForMemInfo then drops labels that no longer
     * exist, before b receives the result. A null range is passed straight through.
     */
    fun loadDataList(
        memInfo: WwCustomer.KFMemInfo?,
        b: MemInfoCallback
    ) {
        if (memInfo == null) {
            b.onMemInfoReady(memInfo)
        } else {
            loadServiceGroupRange(
                memInfo,
                object : MemInfoCallback {
                    override fun onMemInfoReady(memInfo: WwCustomer.KFMemInfo?) {
                        if (memInfo != null) {
                            loadLabelForMemInfo(
                                memInfo,
                                object : MemInfoCallback {
                                    override fun onMemInfoReady(memInfo: WwCustomer.KFMemInfo?) {
                                        b.onMemInfoReady(memInfo)
                                    }
                                })
                        }
                    }
                })
        }
    }

    /**
     * Checks the message before confirming. Modes 0 and 2 run a keyword check, with scenes 3 and
     * 4; a non-zero result shows nothing more. Mode 0 then asks the server which customers can
     * receive it, and mode 2 confirms with the chat count. Modes 1 and 3 fetch a sendable count
     * for the range before confirming.
     */
    override fun doSubmit() {
        when (selectType) {
            0 -> MessageManager.getInstance().check_KeyWordsFilterHelper(
                null,
                mSendMsgView.getContentEdit().getText().toString(),
                3,
                { nErrCode, words ->
                    if (nErrCode == 0) {
                        submitCombineSend()
                    }
                }, "", "")
            1 -> {
                // When createFromType is 5 the stored item's id is sent with the count request;
                // otherwise 0 is sent.
                val finalSavedId = if (mParam.createFromType == 5) mParam.listData.id else 0L
                ThreadUtil.postDelayed(mShowProgressRunable, 2000L)
                EnterpriseCustomerManageEngine.getInstance()
                    .fetchCorpSendableCustomerCount(
                        mSelectedKFMemInfo,
                        (mSendTimeStamps / 1000L).toInt(),
                        finalSavedId
                    ) { errorCode, sendableCount ->
                        dismissProgress()
                        ThreadUtil.cancel(mShowProgressRunable)
                        // Error -24001037 goes straight to the confirm dialog without a count. Any
                        // other non-zero error passes 0, which shows the "no sendable customer"
                        // dialog. Success passes the returned count.
                        if (errorCode != -24001037) {
                            if (errorCode != 0) {
                                showSendConfirm(0)
                            } else {
                                showSendConfirm(sendableCount)
                            }
                        } else {
                            showSendConfirmDialog("")
                        }
                    }
            }
            2 -> MessageManager.getInstance().check_KeyWordsFilterHelper(
                null,
                mSendMsgView.getContentEdit().getText().toString(),
                4,
                { nErrCode, words ->
                    if (nErrCode == 0) {
                        showSendConfirm(mConversationItemList.size)
                    }
                }, "", "")
            3 -> {
                ThreadUtil.postDelayed(mShowProgressRunable, 2000L)
                // The range's vids are converted and reordered in place before the group count
                // request. The corp id is the current corp for admins and the customer corp id
                // otherwise, and it is also converted before sending.
                VidConverter.convertVidsToSaas(mSelectedKFMemInfo.vids) { map ->
                    val selectedMemInfo = mSelectedKFMemInfo
                    selectedMemInfo.vids = VidConverter.getSortedArray(selectedMemInfo.vids, map)
                    val corpId = if (AccountManager.getService().isCurrentEnterpriseAdmin) AccountManager.getService().currentCorpId
                    else EnterpriseCustomerManageEngine.getCustomerCorpId()
                    CustomerServiceToolService.getService()
                        .FetchMassSendableCustomerGroupCount(
                            VidConverter.INSTANCE.convertCorpIdToSaas(corpId),
                            mSelectedKFMemInfo,
                            0,
                            0L
                        ) { errorCode, sendableCount, i2 ->
                            dismissProgress()
                            ThreadUtil.cancel(mShowProgressRunable)
                            if (errorCode != -24001037) {
                                if (errorCode != 0) {
                                    showSendConfirm(0)
                                } else {
                                    showSendConfirm(sendableCount)
                                }
                            } else {
                                showSendConfirmDialog("")
                            }
                        }
                }
            }
        }
    }

    /**
     * Keeps only the label ids that still exist in the corp label groups, and drops items left
     * with none. For example, item [5,9] with only 9 known becomes [9], and item [7] with 7
     * unknown disappears. Only label ids are copied into the new items. The itemlist is replaced
     * in place, and an empty list skips the fetch.
     */
    fun loadLabelForMemInfo(
        memInfo: WwCustomer.KFMemInfo,
        callback: MemInfoCallback
    ) {
        if (!WwUtil.isEmptyArray(memInfo.itemlist)) {
            CustomerTagManageHelper.getInstance()
                .getCorpLabelGroups { tagGrpList ->
                    val labelItems = ArrayList<WwCustomer.labelItem>()
                    for (item in memInfo.itemlist) {
                        val validLabelIds = ArrayList<Long>()
                        for (labelId in item.labelid) {
                            if (containsLabelId(labelId, tagGrpList)) {
                                validLabelIds.add(labelId)
                            }
                        }
                        if (!WwUtil.isEmptyList(validLabelIds)) {
                            val newItem = WwCustomer.labelItem()
                            newItem.labelid = WwUtil.toLongArray(validLabelIds)
                            labelItems.add(newItem)
                        }
                    }
                    memInfo.itemlist = labelItems.toTypedArray()
                    callback.onMemInfoReady(memInfo)
                }
        } else {
            callback.onMemInfoReady(memInfo)
        }
    }

    /**
     * Attaches the adjust-range flag and the material id as extInfo before the base class sends
     * the request. A null request is passed on without them.
     */
    override fun sendCreateGroupRequest(req: WwCustomer.CreateGroupMsgReq?, saveList: List<Message>) {
        val info = WwCustomer.CreateGroupMsgExtInfo()
        info.bAllowSelect = mIsAgreeAdjustMemberSendRange
        info.materialId = mMaterialVoId
        if (req != null) {
            req.extInfo = info
        }
        super.sendCreateGroupRequest(req, saveList)
    }

    /**
     * Narrows only a range that names people or departments; an empty one goes straight to the
     * callback. A service group with a positive groupId is used as it is. Otherwise a group is
     * built from the customer server list. Both paths resolve the group's members before
     * refreshServiceGroupData runs.
     */
    fun loadServiceGroupRange(
        memInfo: WwCustomer.KFMemInfo,
        callback: MemInfoCallback
    ) {
        if (!WwUtil.isEmptyLongArray(memInfo.vids) || !WwUtil.isEmptyLongArray(
                memInfo.partyids
            )
        ) {
            val serviceGroupData = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()
            if (serviceGroupData == null || serviceGroupData.groupId <= 0L) {
                CustomerServiceToolService.getService().GetCustomerServerList { vids, partyIds ->
                    Logger3.info(
                        TAG,
                        "loadDataList()-->GetCustomerServerList():",
                        WwUtil.arrayToString(vids),
                        WwUtil.arrayToString(partyIds)
                    )
                    val groupData = WwCustomer.ServiceGroupData()
                    val people = WwCustomer.ServiceGroupData.ServicePeople()
                    groupData.servicePeople = people
                    people.vids = vids
                    people.partyIds = partyIds
                    CustomerServerGroupManagerHelper.getInstance()
                        .resolveServiceGroupMembers(groupData) { data ->
                            Logger3.info(
                                TAG,
                                "loadDataList()-->GetCustomerServerList()-->refreshServiceGroupData():",
                                if (data != null) data.groupId else "null",
                                if (data != null) data.groupName else "null"
                            )
                            refreshServiceGroupData(memInfo, groupData, callback)
                        }
                }
            } else {
                CustomerServerGroupManagerHelper.getInstance()
                    .resolveServiceGroupMembers(serviceGroupData) { data ->
                        Logger3.info(
                            TAG,
                            "loadDataList()-->refreshServiceGroupData():",
                            serviceGroupData.groupId,
                            serviceGroupData.groupName
                        )
                        refreshServiceGroupData(memInfo, serviceGroupData, callback)
                    }
            }
        } else {
            callback.onMemInfoReady(memInfo)
        }
    }

    /**
     * After base handling, a picker started with code 5 that returned RESULT_OK (-1) triggers
     * updateView, so titles and tips follow the new mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == -1) {
            updateView()
        }
    }

    /**
     * Applies a picker result. The filter type comes first, because updateData recomputes the mode
     * from it before the branches below read selectType. Customer modes fill mSelectedKFMemInfo
     * and mSelectedCustomers. Group modes fill mConversationItemList and the range.
     */
    override fun onSelectRangeResult(data: Intent) {
        customerFilterType = data.getIntExtra("select_send_type", mDefaultFilterCustomerType)
        updateData()
        when (selectType) {
            0, 1 -> {
                if (!AccountManager.getService().isCurrentEnterpriseAdmin && !hasPersonalMassPermission()) {
                    if (CustomerServiceChecker.isCustomerStatActive()) {
                        // The restricted picker hands its keys back through
                        // ResultHolder.getInstance() under "select_result". The full filter uses
                        // holder and "select_customer_range" instead.
                        val mSelectedCustomerVids = ResultHolder.getInstance().get("select_result") as Parcelable?
                        Logger3.info(
                            TAG,
                            "onSelectCustomerResult data is null",
                            mSelectedCustomerVids == null
                        )
                        mSelectedCustomers.clear()
                        val adminSelectData = getSelectRange(data)
                        try {
                            // When the bytes cannot be parsed, the range becomes an empty
                            // KFMemInfo, so later code still has an object to read.
                            mSelectedKFMemInfo = WwCustomer.KFMemInfo.parseFrom(adminSelectData)
                        } catch (e: Exception) {
                            mSelectedKFMemInfo = WwCustomer.KFMemInfo()
                            Logger3.info(
                                TAG,
                                "onSelectCustomerResult e",
                                e
                            )
                        }
                        // Only a result of the keys type fills the list; keys that findCustomer
                        // cannot resolve are skipped.
                        if (mSelectedCustomerVids is CustomerManageDefine_Customer_keys) {
                            val selectedCustomerKeys: CustomerManageDefine_Customer_keys = WwUtil.castTo(
                                mSelectedCustomerVids
                            )
                            for (key in selectedCustomerKeys.keys) {
                                val privateCustomerItem = EnterpriseCustomerManageEngine.getInstance()
                                    .findCustomer(key)
                                if (privateCustomerItem != null) {
                                    mSelectedCustomers.add(privateCustomerItem)
                                }
                            }
                            updateSelectCustomerView()
                        }
                    }
                } else {
                    // Marks that the full filter has answered at least once, so it is reopened
                    // with "init_select" false.
                    isInitState = false
                    mSelectCustomerView.setRightText("")
                    val adminSelectData = getSelectRange(data)
                    try {
                        mSelectedKFMemInfo = WwCustomer.KFMemInfo.parseFrom(adminSelectData)
                    } catch (e: Exception) {
                        mSelectedKFMemInfo =
                            WwCustomer.KFMemInfo()
                        Logger3.info(
                            TAG,
                            "onSelectCustomerResult e",
                            e
                        )
                    }
                    // These extras are the same ones onCustomerSelectionChanged sent, so the next
                    // launch reproduces this state.
                    mIsSelectAll = data.getBooleanExtra("select_all", false)
                    mTagSelectResult = data.getParcelableArrayListExtra("select_label_range")
                    mIsMyCustomer =
                        data.getBooleanExtra("select_mine", mIsMyCustomer)
                    mIsAgreeAdjustMemberSendRange =
                        data.getBooleanExtra("adjust_send_range", mIsAgreeAdjustMemberSendRange)
                    val it =
                        ResultHolder.holder.get("select_customer_range") as ArrayList<CustomerManageDefine_Key>?
                    Logger3.info(
                        TAG,
                        "onSelectCustomerResult data is null",
                        it == null
                    )
                    mSelectedCustomers.clear()
                    if (it != null) {
                        for (key in it) {
                            val item =
                                EnterpriseCustomerManageEngine.getInstance().findCustomer(key)
                            if (item != null) {
                                Logger3.debug(
                                    TAG,
                                    "onSelectCustomerResult mSelectedCustomers add :",
                                    item.id
                                )
                                mSelectedCustomers.add(item)
                            }
                        }
                    }
                    Logger3.debug(
                        TAG,
                        "onSelectCustomerResult mSelectedCustomers.size",
                        mSelectedCustomers.size
                    )
                    // In mode 1 this all/filtered text remains on the selector. In mode 0,
                    // updateSelectCustomerView below replaces it with the customer summary.
                    if (mIsSelectAll) {
                        mSelectCustomerView.setRightText(
                            StringResolver.getLocalizedString(
                                StringRes4.select_all_customers
                            )
                        )
                    } else {
                        mSelectCustomerView.setRightText(
                            StringResolver.getLocalizedString(
                                StringRes4.filtered_customers_selected
                            )
                        )
                    }
                    updateSelectCustomerView()
                    updateConfirmBtnStatus()
                }
            }
            2, 3 -> {
                if (!AccountManager.getService().isCurrentEnterpriseAdmin && !hasGroupMassPermission()) {
                    if (CustomerServiceChecker.isCustomerStatActive()) {
                        // The chosen chat ids become both the conversation list and the range's
                        // roomids. A range is created first if none exists.
                        val ids =
                            WwUtil.toLongList(data.getLongArrayExtra("key_select_ids_done"))
                        mConversationItemList.clear()
                        for (curId in ids) {
                            mConversationItemList.add(
                                ConversationManager.get()
                                    .getConversationItemByRemoteId(curId!!)
                            )
                        }
                        if (mSelectedKFMemInfo == null) {
                            mSelectedKFMemInfo = WwCustomer.KFMemInfo()
                        }
                        mSelectedKFMemInfo.roomids = WwUtil.toLongArray(ids)
                        updateSelectCustomerView()
                    }
                } else {
                    isInitState = false
                    mSelectCustomerView.setRightText("")
                    val ids = WwUtil.toLongList(data.getLongArrayExtra("key_select_ids_done"))
                    mConversationItemList.clear()
                    for (curId in ids) {
                        mConversationItemList.add(
                            ConversationManager.get()
                                .getConversationItemByRemoteId(curId!!)
                        )
                    }
                    val srcFilter =
                        data.getByteArrayExtra("extra_key_filter_result")
                    // A result without an owner type counts as owner type 1.
                    mOwnerType = data.getIntExtra("extra_key_owner_type", 1)
                    if (srcFilter != null) {
                        // A parse failure keeps the previous range; the null check below still
                        // guarantees an object.
                        try {
                            mSelectedKFMemInfo = WwCustomer.KFMemInfo.parseFrom(srcFilter)
                        } catch (ignored: Exception) {
                        }
                    }
                    if (mSelectedKFMemInfo == null) {
                        mSelectedKFMemInfo = WwCustomer.KFMemInfo()
                    }
                    mIsSelectAll = data.getBooleanExtra("select_all", false)
                    mIsMyCustomer =
                        data.getBooleanExtra("select_mine", mIsMyCustomer)
                    mIsAgreeAdjustMemberSendRange =
                        data.getBooleanExtra("adjust_send_range", mIsAgreeAdjustMemberSendRange)
                    // Owner type 0 shows "no group selected" in the disabled colour. Otherwise the
                    // text is all or filtered groups in the primary text colour. In mode 2 the
                    // chat summary from updateSelectCustomerView then overwrites this text.
                    if (mOwnerType == 0) {
                        mSelectCustomerView.setRightText(
                            StringResolver.getLocalizedString(
                                StringRes4.no_group_selected
                            )
                        )
                        mSelectCustomerView.setRightTextColor(
                            WwUtil.getColorFallback(
                                ColorRes12.disabled_text
                            )
                        )
                    } else {
                        if (mIsSelectAll) {
                            mSelectCustomerView.setRightText(
                                StringResolver.getLocalizedString(
                                    StringRes4.all_groups_selected
                                )
                            )
                        } else {
                            mSelectCustomerView.setRightText(
                                StringResolver.getLocalizedString(
                                    StringRes4.filtered_groups_selected
                                )
                            )
                        }
                        mSelectCustomerView.setRightTextColor(
                            WwUtil.getThemeColor(
                                this, ColorRes6.primary_text_attr
                            )
                        )
                    }
                    updateSelectCustomerView()
                    updateConfirmBtnStatus()
                }
            }
        }
    }

    /**
     * Limits the range's departments to those of the service group, so partyids [10,20] against
     * group [20,30] become [20]. The vid set collects every member of the group's departments plus
     * the range's own vids. Since those vids are in the set, each of them finds a match and the
     * vid list keeps its contents and order. A group without servicePeople returns the range
     * unchanged.
     */
    fun refreshServiceGroupData(
        memInfo: WwCustomer.KFMemInfo,
        parentServiceGroup: WwCustomer.ServiceGroupData,
        callback: MemInfoCallback
    ) {
        if (parentServiceGroup.servicePeople == null) {
            callback.onMemInfoReady(memInfo)
        } else {
            val serviceManByVidSet = HashSet<Long?>()
            for (dpId in parentServiceGroup.servicePeople.partyIds) {
                serviceManByVidSet.addAll(WwUtil.toLongList(UserInfoModel.getFullUserIdsByDeptId(dpId)))
            }
            serviceManByVidSet.addAll(WwUtil.toLongList(memInfo.vids))
            val newServiceManVidsList = ArrayList<Long>()
            for (vid in memInfo.vids) {
                for (st in serviceManByVidSet) {
                    if (st != null && vid == st) {
                        newServiceManVidsList.add(vid)
                        break
                    }
                }
            }
            val newServiceManDepartmentList = ArrayList<Long>()
            for (dpId in memInfo.partyids) {
                for (groupDpId in parentServiceGroup.servicePeople.partyIds) {
                    if (dpId == groupDpId) {
                        newServiceManDepartmentList.add(dpId)
                        break
                    }
                }
            }
            memInfo.vids = WwUtil.toLongArray(newServiceManVidsList)
            memInfo.partyids = WwUtil.toLongArray(newServiceManDepartmentList)
            callback.onMemInfoReady(memInfo)
        }
    }

    /**
     * Linear search over every tag of every group, returning true at the first tag whose id
     * matches.
     */
    fun containsLabelId(
        labelId: Long,
        proLabelGroupItemList: ArrayList<CustomerCorpTagGroupItem>
    ): Boolean {
        for (group in proLabelGroupItemList) {
            for (tagItem in group.mTagItemList) {
                if (labelId == tagItem.id) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Records the chosen recipient kind and opens its picker at once, so choosing a type leads
     * straight into selection.
     */
    override fun onSelectTypeChanged(type: Int) {
        super.onSelectTypeChanged(type)
        customerType = type
        onCustomerSelectionChanged()
    }

    /**
     * Sends the remote ids of selected customers that have a contact user, and the server returns
     * those that can receive. The selection is then replaced by the returned ids, keyed with the
     * login vid. A corp that disallows outside friends gets an info dialog instead of the confirm
     * dialog. An empty answer shows "no sendable customer", and a request error shows a toast.
     */
    fun submitCombineSend() {
        val finalSavedId = if (mParam.createFromType == 5) mParam.listData.id else 0L
        val customerIdList = ArrayList<Long>()
        for (customer in mSelectedCustomers) {
            if (customer.contactUser != null) {
                customerIdList.add(customer.contactUser.remoteId)
            }
        }
        EnterpriseCustomerManageEngine.getInstance()
            .queryCustomerCanGroupSend(
                (mSendTimeStamps / 1000L).toInt(),
                WwUtil.toLongArray(customerIdList),
                finalSavedId
            ) { errorCode, rsp ->
                if (errorCode == 0) {
                    if (rsp != null && rsp.customeridlist.size > 0) {
                        Logger3.warn(TAG, "FetchPersonalSendableCustomerCount", rsp.customeridlist.size)
                        mSelectedCustomers.clear()
                        for (customerId in rsp.customeridlist) {
                            val key = CustomerManageDefine_Key(customerId, AccountUtil.getLoginVid())
                            val customer = EnterpriseCustomerManageEngine.getInstance().findCustomer(key)
                            mSelectedCustomers.add(customer)
                        }
                        if (!AccountManager.getService().isCorpAllowOutFriend) {
                            DialogHelper2.showDialog(
                                this,
                                WwUtil.getStringRes(StringRes4.mass_send_not_allow_out_friend),
                                "",
                                WwUtil.getStringRes(StringRes4.confirm_ok),
                                null,
                                null
                            )
                        } else {
                            showSendConfirm(rsp.customeridlist.size)
                        }
                    } else {
                        DialogHelper2.showDialog(
                            this,
                            StringResolver.getLocalizedString(StringRes4.no_sendable_customer),
                            "",
                            WwUtil.getStringRes(StringRes4.got_it),
                            null,
                            null
                        )
                    }
                } else {
                    ToastUtil.show(StringRes4.request_failed, 0)
                }
            }
    }

    /**
     * After the base update, derives selectType from the two axes; a filter value other than 0 or
     * 1 leaves it unchanged. Each mode then prepares its own data. In mode 3 the range is reset to
     * empty every time this runs, including at the start of onSelectRangeResult, before the new
     * range is parsed.
     */
    override fun updateData() {
        super.updateData()
        if (customerType == SELECT_TYPE_USER) {
            when (customerFilterType) {
                0 -> selectType = 0
                1 -> selectType = 1
            }
        } else if (customerType == SELECT_TYPE_GROUP) {
            when (customerFilterType) {
                0 -> selectType = 2
                1 -> selectType = 3
            }
        }
        when (selectType) {
            2 -> {
                // Mode 2 stores the sort setting of the sendable-conversation list: not ascending,
                // sort type 1.
                val sortConfig = GroupManagementMySendableConvListFragment.Companion
                sortConfig.saveSortAsc(false)
                sortConfig.saveSortType(1)
            }
            1 -> {
                UserInfoModel.updateFullDepartmentCache2(null) { }
                CustomerServiceToolService.getService()
                    .FetchFilterLabelIdsByScene(2)
            }
            0 -> CustomerServiceToolService.getService()
                .FetchFilterLabelIdsByScene(4)
            3 -> {
                mSelectedKFMemInfo = WwCustomer.KFMemInfo()
                mSelectContactItems = ArrayList()
                UserInfoModel.updateFullDepartmentCache2(null) { }
            }
        }
    }

    /**
     * Only mode 3 sets convAllSelect, and only when the owner type is 1; all other modes use the
     * base mode as it is.
     */
    override fun buildGroupSendMode(): WwCustomer.GroupSendMode {
        if (selectType == 3) {
            val mode = super.buildGroupSendMode()
            mode.convAllSelect = mOwnerType == 1
            return mode
        }
        return super.buildGroupSendMode()
    }

    /**
     * Redraws the screen for selectType. It rebuilds the selector and reloads the list data when
     * createFromType is 5. It sets the title and replaces the type chooser with the recipient
     * selector. It also sets the bottom tip, the sender tip and, in modes 1 and 3, the confirm
     * button text.
     */
    fun updateView() {
        initSelectCustomerView()
        if (mParam.createFromType == 5) {
            loadGroupSendListData()
        }
        val topTitle = when (selectType) {
            0 -> StringResolver.getLocalizedString(StringRes4.personal_customer_mass_send_title)
            1 -> StringResolver.getLocalizedString(StringRes4.corp_customer_mass_send_title)
            2 -> StringResolver.getLocalizedString(StringRes4.personal_group_mass_send_title)
            3 -> StringResolver.getLocalizedString(StringRes4.corp_group_mass_send_title)
            else -> ""
        }
        mTopbarView.setButton(2, 0, topTitle)
        mSelectSendTypeLayout.setVisibility(View.GONE)
        mSelectCustomerView.setVisibility(View.VISIBLE)
        val bottomTip = when (selectType) {
            0 -> {
                EnterpriseCustomerManageEngine.getInstance()
                    .getPersonalGroupSendTips()
            }
            1 -> EnterpriseCustomerManageEngine.getInstance()
                .getCorpGroupSendTips()
            2 -> {
                EnterpriseCustomerManageEngine.getInstance()
                    .getPersonalRoomSendTips()
            }
            3 -> {
                EnterpriseCustomerManageEngine.getInstance()
                    .getCorpRoomSendTips()
            }
            else -> ""
        }
        setBottomTipWording(bottomTip)
        // The engine tip shown above is replaced once the CRM config arrives. An open new limit
        // first sets the room wording. Mode 0 or 2 then takes its person or room group-send
        // wording, and mode 1 or 3 its single or room limit wording.
        EnterpriseCustomerManageEngine.getInstance().getCrmConfig { errorCode, s, rsp ->
            if (errorCode == 0 && rsp != null) {
                val newGroupSendLimit = rsp.newGroupSendLimit
                if (newGroupSendLimit != null && newGroupSendLimit.bOpen) {
                    setBottomTipWording(TextUtil.newUTF8String(newGroupSendLimit.roomGroupSendCreateWording))
                    when (selectType) {
                        0 -> if (errorCode == 0) {
                            val personGroupSend = rsp.personGroupSend
                            if (personGroupSend != null) {
                                setBottomTipWording(TextUtil.newUTF8String(personGroupSend.groupsendWording))
                            }
                        }
                        1 -> if (errorCode == 0) {
                            val singleLimit = rsp.newGroupSendLimit
                            if (singleLimit != null && singleLimit.bOpen) {
                                setBottomTipWording(TextUtil.newUTF8String(singleLimit.singleGroupSendCreateWording))
                            }
                        }
                        2 -> if (errorCode == 0) {
                            val roomGroupSend = rsp.roomGroupSend
                            if (roomGroupSend != null) {
                                setBottomTipWording(TextUtil.newUTF8String(roomGroupSend.groupsendWording))
                            }
                        }
                        3 -> if (errorCode == 0) {
                            val roomLimit = rsp.newGroupSendLimit
                            if (roomLimit != null && roomLimit.bOpen) {
                                setBottomTipWording(TextUtil.newUTF8String(roomLimit.roomGroupSendCreateWording))
                            }
                        }
                    }
                }
            }
        }
        // Personal modes, 0 and 2, show the personal sender tip; corporate modes, 1 and 3, show
        // the corporate one.
        when (selectType) {
            0 -> {
                mSenderTips.setVisibility(View.VISIBLE)
                mSenderTips.setText(WwUtil.getStringRes(StringRes4.personal_sender_tips))
            }
            1 -> {
                mSenderTips.setVisibility(View.VISIBLE)
                mSenderTips.setText(WwUtil.getStringRes(StringRes4.corp_sender_tips))
            }
            2 -> {
                mSenderTips.setVisibility(View.VISIBLE)
                mSenderTips.setText(WwUtil.getStringRes(StringRes4.personal_sender_tips))
            }
            3 -> {
                mSenderTips.setVisibility(View.VISIBLE)
                mSenderTips.setText(WwUtil.getStringRes(StringRes4.corp_sender_tips))
            }
        }
        when (selectType) {
            1 -> mConfirmBtn.setText(StringResolver.getLocalizedString(StringRes4.corp_customer_send_confirm))
            3 -> mConfirmBtn.setText(StringResolver.getLocalizedString(StringRes4.corp_group_send_confirm))
        }
    }

    /**
     * Restricted means none of the three holds: enterprise admin, self-rule group owner, or active
     * customer statistics. A true result switches on the contact-admin tip and dialog.
     */
    fun isAdminRestricted(): Boolean {
        return !AccountManager.getService().isCurrentEnterpriseAdmin && !EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2() && !CustomerServiceChecker.isCustomerStatActive()
    }

    companion object {
        /**
         * Picks the editor hint by corp industry, checking type 5, then type 8, then the special
         * industry, and falls back to the default hint.
         */
        fun getTipText(): String {
            var strId = StringRes4.content_hint_default
            if (AccountManager.getService()
                    .checkCurrentCorpIndustryType(5)
            ) {
                strId = StringRes4.content_hint_industry_type5
            } else if (AccountManager.getService()
                    .checkCurrentCorpIndustryType(8)
            ) {
                strId = StringRes4.content_hint_industry_type8
            } else if (isSpecialIndustry()) {
                strId = StringRes4.content_hint_special_industry
            }
            val tip = WwUtil.getStringRes(strId)
            return tip
        }

        fun isSpecialIndustry(): Boolean {
            val curProfile = Application.getInstance().GetProfileManager().GetCurrentProfile()
            // A missing profile, corp info or industry info yields 0, which never matches.
            val info = curProfile?.corpInfo?.industryInfo?.id ?: 0
            return info == 1004001
        }

        /**
         * Builds the screen through the base class's obtainIntent with a default parameter and no
         * combine extra, so initView skips mode setup.
         */
        @JvmStatic
        fun buildDefaultIntent(context: Context): Intent {
            val intent = CustomerServiceCreateGroupSendMsgActivity.obtainIntent(
                context,
                CreateSendCombineMassMsgActivity::class.java,
                CustomerServiceCreateGroupSendMsgActivity_Param()
            )
            return intent
        }

        /**
         * Same as buildDefaultIntent, but also adds the combine parameter that initData reads.
         */
        @JvmStatic
        fun obtainIntent(context: Context, combineParam: CreateSendCombineMassMsgActivity_Param?): Intent {
            val intent = CustomerServiceCreateGroupSendMsgActivity.obtainIntent(
                context,
                CreateSendCombineMassMsgActivity::class.java,
                CustomerServiceCreateGroupSendMsgActivity_Param()
            )
            intent.putExtra("create_send_combine_param", combineParam)
            return intent
        }

        /**
         * Builds a plain explicit intent, not through the base obtainIntent. The "param" extra is
         * added only when a create parameter is given, and the combine parameter is always put,
         * even when null.
         */
        @JvmStatic
        fun buildCombineIntentWithCreate(context: Context, combineParam: CreateSendCombineMassMsgActivity_Param?, createParam: CustomerServiceCreateGroupSendMsgActivity_Param?): Intent {
            val intent = Intent()
            intent.setClass(context, CreateSendCombineMassMsgActivity::class.java)
            intent.putExtra("create_send_combine_param", combineParam)
            if (createParam != null) {
                intent.putExtra("param", createParam)
            }
            return intent
        }

        /**
         * Does nothing when the context is null; otherwise it starts the screen for a result with
         * the combined intent.
         */
        @JvmStatic
        fun startForResult(
            context: Context?,
            requestCode: Int,
            combineParam: CreateSendCombineMassMsgActivity_Param?,
            createParam: CustomerServiceCreateGroupSendMsgActivity_Param?
        ) {
            if (combineParam == null) {
                CreateSendCombineMassMsgActivity_Param()
            }
            if (context != null) {
                WwUtil.startActivityForResult(
                    context,
                    requestCode,
                    buildCombineIntentWithCreate(context, combineParam, createParam)
                )
            }
        }
    }

    /**
     * Receives a range after one narrowing step; loadDataList chains these callbacks.
     */
    interface MemInfoCallback {
        fun onMemInfoReady(memInfo: WwCustomer.KFMemInfo?)
    }
}
