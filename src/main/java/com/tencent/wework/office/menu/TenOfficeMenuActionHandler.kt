/*
 * Routes a document menu command id to a handler for one online document item. The handlers cover
 * favorites, sharing, quick view, permission pages, moving, notify scope, rename, delete, and
 * adding or quitting members. Most handlers call a service with a callback, and that callback
 * turns a result code into a toast or a dialog. Longer flows either chain callbacks (doc info,
 * then disk file info, then a Flutter move page) or run suspend calls inside menuScope coroutines
 * (member list, add, quit, delete). The object keeps no fields, so each call carries the
 * SuperActivity and docItem it needs, and only rename reports back through onFinished.
 */
package com.tencent.wework.office.menu

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.InputLimitFilterFactory
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.dialog.CustomInputDialog
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.contact.api.ICommonSelectCallback
import com.tencent.wework.contact.api.SelectFactoryConstant.IndexDataType
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.office.util.TenOfficeShareHelper
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.statistics.SS
import com.tencent.wework.wedoc.R
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.weworklocal.foundation.model.Message
import kotlinx.coroutines.launch
import unnamed.AccountManager3
import unnamed.ServiceResult
import unnamed.CollectUrlChecker
import unnamed.ContactChooseService
import unnamed.CorpManager
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DocPermissionHelper
import unnamed.DocCollectionHelper
import unnamed.FlutterIntentFactory
import unnamed.MessageHelper
import unnamed.StringChecks
import unnamed.StringUtil2
import unnamed.addDocMember
import unnamed.deleteDoc
import unnamed.getDocMemberList
import unnamed.getDocMemberMaxLimit
import unnamed.getShareAuthAllowOperations
import unnamed.menuScope
import unnamed.quitDocMember
import unnamed.ToastUtil
import unnamed.ViewUtil
import unnamed.WwLog

/**
 * 在线文档菜单操作处理器。
 */
object TenOfficeMenuActionHandler {

    /**
     * 根据菜单命令 ID 分派对应的处理函数。
     */
    fun dispatchMenuAction(
        activity: SuperActivity,
        action: Int,
        docItem: Tcntdoc.QQDocItem,
        onFinished: (Int, Map<String, Any>) -> Unit,
    ) {
        // Action ids that match no branch do nothing. onFinished goes only to the rename handler,
        // which calls it with the same id 11 after a successful rename.
        when (action) {
            20 -> addToFavorites(activity, docItem)
            2 -> TenOfficeShareHelper
                .shareDoc(activity, docItem)
            3 -> shareToWeChat2(activity, docItem)
            27 -> shareDocAsLink(activity, docItem)
            18 -> addQuickView(docItem)
            19 -> removeQuickView(docItem)
            8 -> openDocPermissionSettings(activity, docItem)
            12 -> fetchDocInfoAndOpen(activity, docItem)
            9 -> openDiskFileInFlutter(activity, docItem)
            // Ids 5 and 6 share one path: a permission check that opens the permission settings
            // page when it gets a true answer.
            5, 6 -> openDocPermissionSettingsOrDocMember(
                activity,
                docItem
            )

            // Ids 28 and 29 differ only in the notifyType they send: 28 sends 1 and 29 sends 2.
            28 -> modifyDocNotifyScope(
                docItem,
                1
            )

            29 -> modifyDocNotifyScope(
                docItem,
                2
            )

            11 -> showRenameDialog(
                activity,
                docItem,
                onFinished
            )

            13 -> onRemoveDoc(activity, docItem)
            57 -> onDocAddMember(activity, docItem)
            56 -> onDocQuitMember(activity, docItem)
        }
    }

    /**
     * 显示文档删除确认对话框，确认后执行删除。
     */
    private fun onRemoveDoc(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        // title is raw bytes. A null title becomes an empty string, so the formatted delete tip
        // still gets an argument.
        val title = if (docItem.title == null) "" else String(docItem.title)

        // The lambda receives the pressed button, and onRemoveDocConfirmed acts only on
        // DialogInterface.BUTTON_POSITIVE (-1).
        DialogHelper2.showConfirmDialog(
            activity,
            WwUtil.formatStringRes(R.string.wedoc_delete_tip, title),
            WwUtil.getStringRes(R.string.wedoc_deleted_real),
            WwUtil.getStringRes(R.string.delete),
            WwUtil.getStringRes(R.string.common_cancel),
        ) { di, flag ->
            onRemoveDocConfirmed(docItem, activity, di, flag)
        }
    }

    /**
     * 显示文档重命名对话框：限制名称长度，校验特殊字符后调用远端改名。
     */
    private fun showRenameDialog(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
        onFinished: (Int, Map<String, Any>) -> Unit,
    ) {
        // The decoded original title prefills the dialog and is later compared with the input, so
        // a rename that changes nothing sends no request.
        val originTitle = StringUtil2.utf8String(docItem.title)
        val customInputDialog: CustomInputDialog? = DialogHelper2.showInputDialog(
            activity,
            WwUtil.getStringRes(R.string.cloud_disk_file_list_rename),
            WwUtil.getStringRes(R.string.doc_rename_tip),
            WwUtil.getStringRes(R.string.common_ok),
            WwUtil.getStringRes(R.string.common_cancel),
            WwUtil.getStringRes(R.string.doc_rename_hint),
            originTitle,
            1,
        ) { canceled, input ->
            validateRenameInput(activity, originTitle, docItem, onFinished, canceled, input)
        }
        // The filter is attached only when a dialog came back. It caps input at 255 and passes
        // filter codes to onRenameFilterError, which toasts only for codes 1 and 2.
        if (customInputDialog != null) {
            ViewUtil.addInputFilter(
                customInputDialog.editText,
                InputLimitFilterFactory.create { code: Int ->
                    onRenameFilterError(code)
                }
                    .setMaxLength(255)
                    .build()
            )
        }
    }

    /**
     * 打开文档在 Flutter 企业网盘中定位的页面。
     */
    private fun openDiskFileInFlutter(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        // The doc item is converted into a disk file item, which is serialized as the argument for
        // Flutter page id 1300012.
        val getFakeFileItemFromDocItem =
            TcntDocService2.getService().GetFakeFileItemFromDocItem(docItem)
        val obtainFlutterIntent: Intent? =
            FlutterIntentFactory.getService().obtainFlutterIntent(
                activity,
                1300012,
                MessageNano.toByteArray(getFakeFileItemFromDocItem),
            )
        // When the intent is null, no page opens and the user sees nothing.
        if (obtainFlutterIntent != null) {
            FlutterIntentFactory.getService().startFlutterActivitySafe(activity, obtainFlutterIntent, null)
        }
    }

    /**
     * 打开文档权限设置页面。
     */
    private fun openDocPermissionSettings(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        val diskPermissionParam = FlutterEnterpriseDisk.DiskPermissionParam()
        // type is fixed at 4 for this request. officeType is set only when the URL is non-empty;
        // otherwise it keeps its default.
        diskPermissionParam.type = 4
        val docUrl = String(docItem.url)
        if (docUrl.isNotEmpty()) {
            diskPermissionParam.officeType =
                TcntDocService2.getService().GetTencentOfficeTypeByUrl(docUrl)
        }
        diskPermissionParam.id = StringUtil2.utf8String(docItem.docid)
        // The page id starts at 130008. It becomes 1300024 only when isDocSheetAuthEnabled() is
        // true and doctype is 0 or 1. For example, doctype 1 with the flag on gives 1300024, while
        // doctype 2 keeps 130008.
        var plugin_flutter_doc_auth: Int = 130008
        if (DocPermissionHelper.isDocSheetAuthEnabled()) {
            val docType = docItem.doctype
            if (docType == 0 || docType == 1) {
                plugin_flutter_doc_auth = 1300024
            }
        }
        val obtainFlutterIntent: Intent? =
            FlutterIntentFactory.getService().obtainFlutterIntent(
                activity,
                plugin_flutter_doc_auth,
                MessageNano.toByteArray(diskPermissionParam),
            )
        if (obtainFlutterIntent != null) {
            FlutterIntentFactory.getService().startFlutterActivitySafe(activity, obtainFlutterIntent, null)
        }
    }

    /**
     * 获取文档信息后，在企业网盘中打开移动文件页面。
     */
    private fun fetchDocInfoAndOpen(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        val docId = StringUtil2.utf8String(docItem.docid)
        // This is step one of the move flow: fetch fresh doc info by doc id and hand the result to
        // onDocInfoFetched.
        TcntDocService2.getService().FetchDocInfo(docId) { result, errorMsg, item ->
            onDocInfoFetched(activity, result, errorMsg, item)
        }
    }

    /**
     * To continue it needs a zero result, a non-null item and a non-empty fileId. Otherwise it
     * toasts the server message, or common_not_support when that message is null or empty. For
     * example, result 0 with an empty fileId still stops here.
     */
    private fun onDocInfoFetched(
        activity: SuperActivity,
        result: Int,
        errorMsg: String?,
        item: Tcntdoc.QQDocItem?,
    ) {
        if (result != 0 || item == null || WwUtil.isEmptyBytes(item.fileId)) {
            if (!errorMsg.isNullOrEmpty()) {
                ToastUtil.showCenterToast(errorMsg)
            } else {
                ToastUtil.showCenterToast(
                    WwUtil.getStringRes(R.string.common_not_support)
                )
            }
            return
        }
        val fileId = StringUtil2.utf8String(item.fileId)
        // Step two looks up the disk file by the fetched fileId, passing 0 as the second argument.
        QyDiskService.getService().FetchFileInfo(fileId, 0) { code, msg, rsp ->
            onFileInfoFetchedForMove(result, activity, errorMsg, code, msg, rsp)
        }
    }

    /**
     * Only code, msg and rsp decide the outcome here. On success, the fetched file item becomes
     * the single entry of a move parameter. That parameter sits inside a disk main page parameter
     * with sceneType 8, which is serialized for Flutter page id 130007.
     */
    private fun onFileInfoFetchedForMove(
        result: Int,
        activity: SuperActivity,
        errorMsg: String?,
        code: Int,
        msg: String?,
        rsp: QyDiskProto.FileInfoRsp,
    ) {
        if (code != 0 || rsp.item == null) {
            if (!msg.isNullOrEmpty()) {
                ToastUtil.showCenterToast(msg)
            } else {
                ToastUtil.showCenterToast(
                    WwUtil.getStringRes(R.string.common_not_support)
                )
            }
            return
        }
        val diskMainPageParam = FlutterEnterpriseDisk.DiskMainPageParam()
        diskMainPageParam.sceneType = 8
        val moveParam = FlutterEnterpriseDisk.DiskMoveParam()
        moveParam.fileItems = arrayOf(rsp.item)
        diskMainPageParam.moveParam = moveParam
        WwUtil.startActivitySimple(
            activity,
            FlutterIntentFactory.getService().obtainFlutterIntent(
                activity,
                130007,
                MessageNano.toByteArray(diskMainPageParam),
            ),
        )
    }

    /**
     * 显示添加成员的选人组件，已有成员预先选中。
     */
    private fun onDocAddMember(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        WwLog.i("TenOfficeMenuActionHandler", "onDocAddMember")
        // The click is reported with the doc id as extra before any member lookup starts.
        SS.reportWithExtra(
            79505456,
            "timeline_click_add_member_from_menu",
            1L,
            StringUtil2.utf8String(docItem.docid)
        )
        // This runs in menuScope because getDocMemberList suspends. Each current member's vid is
        // collected so the chooser opens with those people preselected; an empty member list opens
        // it with nothing preselected.
        menuScope.launch {
            val selectedUserIds = ArrayList<Long>()
            val members = getDocMemberList(docItem)
            for (member in members) {
                selectedUserIds.add(member.vid)
            }
            showContactItemChooser(activity, docItem, selectedUserIds)
        }
    }

    /**
     * 退出协同编辑：弹确认框，确认后执行退出。
     */
    private fun onDocQuitMember(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        WwLog.i("TenOfficeMenuActionHandler", "onDocQuitMember")
        // The same string is used both as the title and as the last button label.
        val wedocMemberQuitResId = R.string.wedoc_member_quit
        // The click goes to onQuitMemberConfirmed, which quits only when which is -2
        // (DialogInterface.BUTTON_NEGATIVE) and otherwise dismisses the dialog.
        DialogHelper2.showDialog(
            activity,
            WwUtil.getStringRes(wedocMemberQuitResId),
            WwUtil.getStringRes(R.string.wedoc_member_quit_tips),
            WwUtil.getStringRes(R.string.cancel),
            WwUtil.getStringRes(wedocMemberQuitResId)
        ) { dialog: DialogInterface?, which: Int ->
            onQuitMemberConfirmed(
                docItem,
                activity, dialog, which
            )
        }
    }

    fun shareToWeChat2(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        // Delegates to CollectUrlChecker with a fixed third argument of 1.
        CollectUrlChecker.getService()
            .shareToWeChat(activity, docItem, 1)
    }

    fun shareDocAsLink(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        // The link message is built asynchronously, and shareLinkToCloudDisk forwards it only if
        // building succeeded.
        CollectUrlChecker.getService().buildLinkMessage(docItem) { result, message ->
            shareLinkToCloudDisk(activity, result, message)
        }
    }

    private fun shareLinkToCloudDisk(
        activity: SuperActivity,
        result: Int,
        message: LinkMessageProto.LinkMessage?,
    ) {
        // A non-zero result or a null message ends the share silently. On success, the link is
        // wrapped as message type 13, turned into a temporary message and forwarded to the cloud
        // disk.
        if (result == 0 && message != null) {
            val buildMessage: Message = MessageHelper.getService().buildMessage(13, message)
            FlutterIntentFactory.getService().forwardToCloudDisk(
                activity, MessageHelper.getService().buildTemp(buildMessage)
            )
        }
    }

    private fun addToFavorites(
        activity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        val docId = StringUtil2.utf8String(docItem.docid)
        // The favorite is keyed by doc id alone, with fileId passed empty. Only the callback's
        // success flag decides which toast appears.
        DocCollectionHelper.addToCollection(
            fileId = "",
            docId = docId,
            callback = { result, errorMsg, success, z2 ->
                onFavoriteResult(result, errorMsg, success, z2)
            }
        )
    }

    /**
     * 按文档允许的操作为选中的人员添加成员；无权限时弹窗选择编辑/预览权限，最后处理错误码。
     */
    private suspend fun addDocMemberWithPermission(
        docItem: Tcntdoc.QQDocItem,
        vids: LongArray,
        superActivity: SuperActivity,
    ) {
        // Both flags start false, so null or empty allowed-operation data leads straight to a
        // single PreviewOnly add.
        var addWithoutAuth = false
        var canEdit = false
        val allowOperationResp = getShareAuthAllowOperations(docItem)
        if (allowOperationResp.data.isNullOrEmpty()) {
            WwLog.w("TenOfficeMenuActionHandler", "allowOperationResp data is empty")
        } else {
            // Operation 103 or 104 allows a first attempt without auth, and 113 allows offering
            // Edit. For example, data [113] gives addWithoutAuth false and canEdit true, so the
            // add runs once with Edit; data [104] tries None first.
            addWithoutAuth = allowOperationResp.data.contains(103) || allowOperationResp.data.contains(104)
            canEdit = allowOperationResp.data.contains(113)
        }
        var finalResp: ServiceResult<Boolean>
        // Without addWithoutAuth, the auth level is chosen here and the single result goes
        // straight to handleErrorCode.
        if (!addWithoutAuth) {
            val auth = if (canEdit) AddDocMemberAuth.Edit else AddDocMemberAuth.PreviewOnly
            finalResp = addDocMember(docItem, vids, auth)
            handleErrorCode(finalResp, docItem, superActivity)
            return
        }
        finalResp = addDocMember(docItem, vids, AddDocMemberAuth.None)
        // A -110008 result on the None attempt brings up a choice dialog instead of an error
        // toast. Any other code falls through to the handling at the end.
        if (finalResp.code == -110008) {
            WwLog.i("TenOfficeMenuActionHandler", "addDocMember kNoPermissionCode, first dialog")
            // Item ids are AddDocMemberAuth ordinals so the click handler can map a choice back to
            // an auth level. Edit is listed only when canEdit is true; PreviewOnly and Cancel are
            // always listed.
            val items = ArrayList<DialogItem>()
            if (canEdit) {
                items.add(
                    DialogItem(
                        WwUtil.getStringRes(R.string.wedoc_doc_member_add_allow_edit),
                        AddDocMemberAuth.Edit.ordinal
                    )
                )
            }
            items.add(
                DialogItem(
                    WwUtil.getStringRes(R.string.wedoc_doc_member_add_allow_preview),
                    AddDocMemberAuth.PreviewOnly.ordinal
                )
            )
            items.add(
                DialogItem(
                    WwUtil.getStringRes(R.string.wedoc_doc_member_cancel),
                    AddDocMemberAuth.Cancel.ordinal
                )
            )
            // The item click is not a suspend context, so the retry runs in a new menuScope
            // coroutine. Choosing Cancel matches neither branch, so finalResp keeps the first
            // -110008 result and handleErrorCode shows the no-permission toast.
            DialogHelper2.showItemListDialog(
                superActivity,
                WwUtil.getStringRes(R.string.wedoc_doc_member_add_no_permission_member_confirm),
                "",
                2,
                1,
                items,
                { itemData ->
                    menuScope.launch {
                        when (itemData.id) {
                            AddDocMemberAuth.PreviewOnly.ordinal -> finalResp =
                                addDocMember(docItem, vids, AddDocMemberAuth.PreviewOnly)

                            AddDocMemberAuth.Edit.ordinal -> finalResp =
                                addDocMember(docItem, vids, AddDocMemberAuth.Edit)
                        }
                        handleErrorCode(finalResp, docItem, superActivity)
                    }
                },
                null,
            )
            // Returns right after showing the dialog; the retry and its result handling happen
            // later, in the click handler.
            return
        }
        handleErrorCode(finalResp, docItem, superActivity)
    }

    /**
     * 根据添加成员的结果码提示用户，外部成员超限时弹窗显示上限。
     */
    private suspend fun handleErrorCode(
        finalResp: ServiceResult<Boolean>?,
        docItem: Tcntdoc.QQDocItem,
        superActivity: SuperActivity,
    ) {
        // A null response gives a null code, which lands in else.
        when (finalResp?.code) {
            0 -> {
                WwLog.i("TenOfficeMenuActionHandler", "addDocMember OK")
                ToastUtil.showCenterToast(WwUtil.getStringRes(R.string.common_has_add))
            }

            -110008 -> {
                WwLog.i("TenOfficeMenuActionHandler", "addDocMember kNoPermissionCode")
                ToastUtil.showCenterToast(WwUtil.getStringRes(R.string.wedoc_doc_member_no_permission))
            }

            -110009 -> {
                // For both limit codes the current limits are fetched again, so the dialog shows
                // the actual number: extMemberLimit for -110009 and extEditCollabLimit for -9411.
                WwLog.i("TenOfficeMenuActionHandler", "addDocMember kExtMemberLimit")
                val limitResp = getDocMemberMaxLimit(docItem)
                DialogHelper2.showDialog(
                    superActivity,
                    WwUtil.formatStringRes(
                        R.string.wedoc_collaborator_other_corp_member_limit,
                        limitResp.data.extMemberLimit
                    ),
                    null,
                    WwUtil.getStringRes(R.string.common_sure),
                    null,
                    null
                )
            }

            -9411 -> {
                WwLog.i("TenOfficeMenuActionHandler", "addDocMember kExtEditMemberLimit")
                val limitResp = getDocMemberMaxLimit(docItem)
                DialogHelper2.showDialog(
                    superActivity,
                    WwUtil.formatStringRes(
                        R.string.wedoc_collaborator_other_corp_edit_member_limit,
                        limitResp.data.extEditCollabLimit
                    ),
                    null,
                    WwUtil.getStringRes(R.string.common_sure),
                    null,
                    null
                )
            }

            else -> {
                WwLog.i("TenOfficeMenuActionHandler", "addDocMember common error")
                ToastUtil.showCenterToast(WwUtil.getStringRes(R.string.common_add_failed))
            }
        }
    }

    private suspend fun quitDocMemberFlow(
        docItem: Tcntdoc.QQDocItem,
        activity: SuperActivity,
    ) {
        // Called only from onQuitMemberConfirmed inside a menuScope coroutine; this suspends until
        // quitDocMember returns.
        quitDocMember(docItem)
    }

    private fun onQuitMemberConfirmed(
        docItem: Tcntdoc.QQDocItem,
        activity: SuperActivity,
        dialog: DialogInterface?,
        whichButton: Int,
    ) {
        // Only the negative button (-2) quits. The reports count the exit, plus a per-type event
        // for doctype 0 or 1, before the quit coroutine starts.
        if (whichButton == -2) {
            SS.report(79505456, "timeline_menu_exit", 1)
            val docType = docItem.doctype
            if (docType == 0) {
                SS.report(79505456, "timeline_menu_exit_doc", 1)
            } else if (docType == 1) {
                SS.report(79505456, "timeline_menu_exit_sheet", 1)
            }
            menuScope.launch {
                quitDocMemberFlow(docItem, activity)
            }
        } else if (dialog != null) dialog.dismiss()
    }

    private fun onFavoriteResult(
        result: Int,
        errorMsg: String?,
        success: Boolean,
        z2: Boolean,
    ) {
        // Only success picks between the success toast and the generic failure toast; result,
        // errorMsg and z2 do not change it.
        if (success) {
            ToastUtil.showCenterToast(
                WwUtil.getStringRes(R.string.favorite_suc)
            )
        } else {
            ToastUtil.showCenterToast(
                WwUtil.getStringRes(R.string.favorite_fail_comm)
            )
        }
    }

    private fun addQuickView(docItem: Tcntdoc.QQDocItem) {
        // Adds one quick view entry keyed by the doc id, passing the false flag through to the
        // service.
        QyDiskService.getService().AddQuickViewFile(
            arrayOf(StringUtil2.utf8String(docItem.docid)),
            false,
        ) { result, arg1, arg2, payload -> onQuickViewAdded(result, arg1, arg2, payload) }
    }

    private fun onQuickViewAdded(
        result: Int,
        arg1: Long,
        arg2: Long,
        payload: Array<QyDiskProto.FileItem>?,
    ) {
        // -36008 is the only code with its own message (the add limit); every other non-zero
        // result gets the generic error toast.
        when (result) {
            0 -> ToastUtil.showToastResourceWithDuration(
                R.string.tcnt_quick_view_add_success, 0
            )

            -36008 -> ToastUtil.showToastResourceWithDuration(
                R.string.tcnt_quick_view_add_limit, 0
            )

            else -> ToastUtil.showToastResourceWithDuration(
                R.string.tcnt_quick_view_add_error, 0
            )
        }
    }

    private fun removeQuickView(docItem: Tcntdoc.QQDocItem) {
        // Removes the quick view entry using the same doc id key that addQuickView uses.
        QyDiskService.getService().RemoveQuickViewFile(
            arrayOf(StringUtil2.utf8String(docItem.docid)),
            false,
        ) { result, arg1, arg2, payload -> onQuickViewRemoved(result, arg1, arg2, payload) }
    }

    private fun onQuickViewRemoved(
        result: Int,
        arg1: Long,
        arg2: Long,
        payload: Array<QyDiskProto.FileItem>?,
    ) {
        // Any non-zero result is reported as a generic removal error.
        if (result == 0) {
            ToastUtil.showToastResourceWithDuration(
                R.string.tcnt_quick_view_remove_success, 0
            )
        } else {
            ToastUtil.showToastResourceWithDuration(
                R.string.tcnt_quick_view_remove_error, 0
            )
        }
    }

    private fun openDocPermissionSettingsOrDocMember(
        activity: Activity,
        docItem: Tcntdoc.QQDocItem,
    ) {
        val docId = StringUtil2.utf8String(docItem.docid)
        val docShareCode = StringUtil2.utf8String(docItem.docShareCode)
        // checkPermission receives whether the user is the creator, plus the decoded id and share
        // code. The callback object carries the doc item and activity so it can act on the answer.
        DocPermissionHelper.checkPermission(
            docItem.iscreator,
            docId,
            docShareCode,
            PermissionCallback(docItem, activity)
        )
    }

    private fun modifyDocNotifyScope(
        docItem: Tcntdoc.QQDocItem,
        notifyType: Int,
    ) {
        // The request identifies the doc by its share code bytes and the caller by the current
        // account's corp id and vid.
        val req = Tcntdoc.SetNotifyScopeReq()
        req.scode = docItem.docShareCode
        req.corpid = AccountManager3.getService().getCorpId()
        req.vid = AccountManager3.getService().getVid()
        req.notifyType = notifyType

        TcntDocService2.getService().ModifyDocNotifyScope(req,
            { result: Int, errorMsg: String?, rsp: Tcntdoc.SetNotifyScopeRsp? ->
                onNotifyScopeModified(result, errorMsg, rsp)
            })
    }

    private fun onNotifyScopeModified(
        result: Int,
        errorMsg: String?,
        rsp: Tcntdoc.SetNotifyScopeRsp?,
    ) {
        // Only result decides the toast; errorMsg and rsp are not shown to the user.
        if (result != 0) {
            ToastUtil.showCenterToastWithDuration(
                WwUtil.getStringRes(R.string.common_set_failed), 0
            )
        } else {
            ToastUtil.showCenterToastWithDuration(
                WwUtil.getStringRes(R.string.common_set_success), 0
            )
        }
    }

    /**
     * 执行删除文档。
     */
    private suspend fun removeDocFlow(
        docItem: Tcntdoc.QQDocItem,
        activity: SuperActivity,
    ) {
        // Called from onRemoveDocConfirmed inside menuScope, after the progress dialog has been
        // shown.
        deleteDoc(docItem)
    }

    /**
     * 校验新名称并执行重命名，成功后回调 onFinished。
     */
    private fun validateRenameInput(
        activity: SuperActivity,
        originTitle: String,
        docItem: Tcntdoc.QQDocItem,
        onFinished: (Int, Map<String, Any>) -> Unit,
        canceled: Boolean,
        newName: String,
    ): Boolean {
        // Backslash and slash are rejected before anything else, even when canceled is true. The
        // error dialog's button only closes it, and the method returns false.
        if (newName.contains("\\") || newName.contains("/")) {
            DialogHelper2.showConfirmDialog(
                activity,
                null,
                WwUtil.getStringRes(R.string.doc_name_special_char_error_msg),
                WwUtil.getStringRes(R.string.common_ok),
                null,
            ) { dialog: DialogInterface?, which: Int ->
                onNameErrorDismissed(
                    dialog,
                    which
                )
            }
            return false
        }
        // The rename runs only for confirmed input that differs from originTitle. Unchanged or
        // canceled input returns true without sending a request.
        if (!canceled && !StringChecks.isEqual(
                newName,
                originTitle
            )
        ) {
            // With no network, the user is warned and true is returned without renaming.
            if (!WeworkUtil.checkNetworkAndWarn(activity)) {
                return true
            }
            val docIdStr = StringUtil2.utf8String(docItem.docid)
            val docShareCode = StringUtil2.utf8String(docItem.docShareCode)
            WwLog.i(
                "TenOfficeMenuActionHandler",
                "rename doc: ",
                newName,
                docIdStr,
                docShareCode,
            )
            // The result goes to onDocRenamed, which reports back to the caller only on success.
            QyDiskService.getService().ChangeDocTitle(
                newName,
                docIdStr,
                docShareCode,
            ) { result, errorMsg -> onDocRenamed(onFinished, newName, result, errorMsg) }
        }
        return true
    }

    /**
     * 名称输入超出限制时提示。
     */
    private fun onRenameFilterError(code: Int) {
        // Every filter code is logged, but only codes 1 and 2 produce the name-length toast.
        WwLog.logWarnDev("TenOfficeMenuActionHandler", "mEditText onFilter: ", code)
        if (code == 1 || code == 2) {
            ToastUtil.showToastResourceWithDuration(R.string.doc_name_limit, 0)
        }
    }

    private fun onDocRenamed(
        onFinished: (Int, Map<String, Any>) -> Unit,
        newName: String,
        result: Int,
        errorMsg: String?,
    ) {
        if (result == 0) {
            ToastUtil.showCenterToast(
                WwUtil.getStringRes(R.string.common_modify_success)
            )
            // On success it passes id 11, which matches the rename menu action, and the new name
            // under the key name, so the caller can update its view.
            onFinished(
                11,
                mapOf<String, Any>("name" to newName),
            )
        } else {
            // On failure it shows the server message, falling back to common_modify_failed when
            // that message is null or empty.
            if (errorMsg == null || errorMsg.isEmpty()) {
                ToastUtil.showCenterToast(
                    WwUtil.getStringRes(R.string.common_modify_failed)
                )
            } else {
                ToastUtil.showCenterToast(errorMsg)
            }
        }
    }

    /**
     * Serves only as the button callback for the special-character error dialog.
     */
    private fun onNameErrorDismissed(dialog: DialogInterface?, which: Int) {
        // 无需额外操作
    }

    private fun onRemoveDocConfirmed(
        docItem: Tcntdoc.QQDocItem,
        activity: SuperActivity,
        di: DialogInterface?,
        whichButton: Int,
    ) {
        // Only DialogInterface.BUTTON_POSITIVE (-1) deletes; other buttons do nothing here. The
        // reports count the delete and, for doctype 0 or 1, a per-type event.
        if (whichButton == -1) {
            SS.report(79505456, "timeline_menu_delete", 1)
            val docType = docItem.doctype
            if (docType == 0) {
                SS.report(79505456, "timeline_menu_delete_doc", 1)
            } else if (docType == 1) {
                SS.report(79505456, "timeline_menu_delete_sheet", 1)
            }
            // The progress dialog and the deletion start only after the network check passes.
            // Without network the reports have already been sent, but nothing is deleted.
            if (WeworkUtil.checkNetworkAndWarn(activity)) {
                DialogHelper2.showProgress(
                    activity,
                    WwUtil.getStringRes(R.string.wedoc_delete_loading)
                )
                menuScope.launch {
                    removeDocFlow(docItem, activity)
                }
            }
        }
    }

    /**
     * 打开选人组件，选中人员后添加为文档成员。
     */
    private fun showContactItemChooser(
        superActivity: SuperActivity,
        docItem: Tcntdoc.QQDocItem,
        selectedUserIds: List<Long>,
    ) {
        // Allows multi-select of up to 300 people, and the same 300 is formatted into the limit
        // tip. Existing members arrive preselected and stay selectable.
        val params = CommonSelectFragment_CommonSelectParams()
        params.bizType = 126
        params.showSelectAll = false
        params.title = WwUtil.getStringRes(R.string.cloud_disk_select_title)
        params.selectMode = 2
        params.showDepartment = false
        params.showExternalContact = true
        params.indexDataType = IndexDataType.RecentContact.ordinal
        params.selectedIds = selectedUserIds.toLongArray()
        params.showGroup = true
        params.showSearch = true
        params.showOtherCorp = true
        params.showRecent = true
        params.showSelf = true
        params.maxSelectCount = 300
        params.maxSelectTip = WwUtil.formatStringRes(R.string.cloud_disk_select_limit, 300)
        params.scene = 118
        params.flags = 1024
        params.disableSelected = false
        params.keepSelected = true
        params.showConfirm = true
        params.singleChoice = false
        params.useNewStyle = true
        // In personal-mode corps the corp tab is hidden and scene 118 becomes 103; showOtherCorp
        // is already true.
        if (CorpManager.getService().isCurrentPersonalModeCorp()) {
            params.showOtherCorp = true
            params.showCorpTab = false
            params.scene = 103
        }
        // The selected vids start the permission-aware add flow in menuScope.
        params.callback = object : ICommonSelectCallback {
            override fun onSelectReulst(vids: LongArray) {
                menuScope.launch {
                    addDocMemberWithPermission(docItem, vids, superActivity)
                }
            }
        }
        val intent = ContactChooseService.getService().obtainIntent(superActivity, params)
        // This extra flag is added to the intent after ContactChooseService builds it.
        intent.putExtra("select_extra_key_is_wedrive", true)
        WwUtil.startActivitySimple(superActivity, intent)
    }

    /**
     * Holds the doc and activity until the asynchronous permission answer arrives. Because the
     * activity is typed Activity, each true answer also checks that it is a SuperActivity before
     * opening the settings page.
     */
    private class PermissionCallback(
        private val docItem: Tcntdoc.QQDocItem,
        private val activity: Activity,
    ) : DocPermissionHelper.Callback {
        override fun onPlainPermission(bool: Boolean?) {
            // Both permission callbacks behave the same way: only an explicit true opens the page,
            // while false or null does nothing.
            if (bool == true && activity is SuperActivity) {
                openDocPermissionSettings(activity, docItem)
            }
        }

        override fun onPlainOperationPermission(bool: Boolean?) {
            if (bool == true && activity is SuperActivity) {
                openDocPermissionSettings(activity, docItem)
            }
        }

        override fun onFail(code: Int, message: String?) {
            // Every failure shows the generic open-failed toast; code and message are not shown to
            // the user.
            ToastUtil.showToastResourceWithDuration(R.string.common_open_failed, 0)
        }
    }
}
