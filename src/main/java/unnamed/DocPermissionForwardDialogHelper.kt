/*
 * Fills in the share section of a document-forwarding dialog for files, folders and online docs,
 * lets the user pick a share permission, and sends that permission to the doc service for the
 * dialog's recipients. bindView chooses one of three binders from the flags on
 * param.docForwardParams. Each binder fills in title, owner, icon or thumbnail and the current
 * permission label, then wires the permission row to a chooser whose callback writes the picked
 * value back into docForwardParams.authType. sendShareDocRequest reads authType from the same
 * param object, so it sends whatever the binder defaulted or the chooser last set. The singleton
 * also holds selectedAuthType, which the file binder and the doc and folder choosers write and
 * resetSelectedAuth clears, and a thumbnail path that downloads a doc thumbnail into a per-account
 * file cache.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wework.common.controller.FileDownloadEngine
import com.tencent.wework.common.utils.CommonDialogUtil
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.safeimage.ImageParams
import com.tencent.wework.common.utils.safeimage.SafeImageEngine
import com.tencent.wework.common.views.MaskedImageView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.contact.api.IUserManager
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.weworklocal.foundation.model.User
import java.util.Arrays

/**
 * Kotlin object, so its label maps and selectedAuthType are one instance shared by every dialog in
 * the process.
 */
object DocPermissionForwardDialogHelper {

    /**
     * Full label for each auth value, keyed by the same ints held in docForwardParams.authType and
     * allowShareAuthList. Binders and choosers read it with get, which yields null for a value
     * with no entry; for example 1, 2, 4, 5, 200 and 201 have entries but 3 does not.
     */
    val authTypeNames = HashMap<Int, String>()
    /**
     * Read only by bindDocView's fallback. It has three keys, and for key 1 it holds the
     * everyone-can-see string, where authTypeNames holds the allow-download string.
     */
    val authTypeShortNames = HashMap<Int, String>()

    /**
     * Last permission bound or picked; 0 means nothing since the last resetSelectedAuth.
     * bindFileView, applyChosenDocPerm and applyChosenFolderPerm write it, but bindDocView,
     * bindFolderView and applyChosenFilePerm do not. Only this object can write it.
     */
    var selectedAuthType = 0
        private set

    /**
     * Runs once, on first access to the object, so both maps keep the string resources as they
     * resolved at that moment.
     */
    init {
        authTypeNames.put(
                2,
                WwUtil.getStringRes(StringRes.doc_permission_all_members_can_see)
        )
        authTypeNames.put(5, WwUtil.getStringRes(StringRes.doc_permission_group))
        authTypeNames.put(1, WwUtil.getStringRes(StringRes.doc_permission_allow_download))
        authTypeNames.put(
                4,
                WwUtil.getStringRes(StringRes.doc_permission_external_collaboration)
        )
        authTypeNames.put(
                201,
                WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        )
        authTypeNames.put(200, WwUtil.getStringRes(StringRes.doc_permission_notice))

        authTypeShortNames.put(
                2,
                WwUtil.getStringRes(StringRes.doc_permission_all_members_can_see)
        )
        authTypeShortNames.put(
                1,
                WwUtil.getStringRes(StringRes.doc_permission_everyone_can_see)
        )
        authTypeShortNames.put(
                201,
                WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        )
    }

    /**
     * Completion target of fetchDocThumb. A nonzero error or an empty path stops here. Otherwise
     * the file named by path is downloaded, and on completion saveDocThumbToCache registers it
     * under the thumbnail URL plus the current account vid, so each account gets its own cache
     * entry for the same URL.
     */
    fun downloadDocThumb(url: String, error: Int, path: String) {
        if (error != 0 || path.isEmpty()) {
            return
        }
        // Computed before the download starts so the completion lambda can check this path. It
        // comes from the same FileHasher.computeHash(path) value that is passed as the download's
        // second argument.
        val downloadPath = FileTransferEngine.getDownloadPath(
                "",
                FileHasher.computeHash(path)
        )
        // Taken now, not in the callback, so the key uses the vid that was current when the
        // download began.
        val cacheKey = url + AccountManager3.getInstance().currentVid
        FileDownloadEngine.getInstance()
                .downloadFileWithProgress(
                        "",
                        FileHasher.computeHash(path),
                        path + "&wwapp_devid=0x20001",
                        "",
                        "",
                        0L,
                        null,
                        null,
                        null,
                        "",
                        null,
                        { fileMd5, filePath ->
                            saveDocThumbToCache(downloadPath, cacheKey, fileMd5, filePath)
                        },
                        null
                )
    }

    /**
     * fileMd5 acts as a status code here: 0 together with a non-empty file at downloadPath counts
     * as success and puts the file in the cache. A 0 with a 0-byte file, or any nonzero value such
     * as 5, only logs the failure with that value.
     */
    private fun saveDocThumbToCache(
            downloadPath: String,
            cacheKey: String,
            fileMd5: Int,
            filePath: String
    ) {
        if (fileMd5 == 0 && FileUtil.getFileLength(downloadPath) != 0L) {
            FileCacheManager2.getInstance()
                    .put(downloadPath, cacheKey, false)
            WwLog.logDebug(
                    "DocPermissionForwardDialogHelper",
                    "update doc thumb successfully"
            )
        } else {
            WwLog.logDebug(
                    "DocPermissionForwardDialogHelper",
                    "update doc thumb failed, errorCode: ",
                    fileMd5
            )
        }
    }

    /**
     * Completion of the DocThumbFetcher call in bindDocView. On errorCode 0 the fetched path gets
     * the wwapp_devid parameter through UrlHelper and is handed to the view. Any other code leaves
     * docThumb showing what it had.
     */
    private fun setDocThumbImage(docThumb: PhotoImageView, errorCode: Int, thumbPath: String) {
        if (errorCode == 0) {
            docThumb.setImage(
                    UrlHelper.parse(thumbPath).appendParam("wwapp_devid", "0x20001").toString(),
                    null
            )
        }
    }

    /**
     * Permission chooser for the online-doc layout, opened from bindDocView's permission row. It
     * offers up to three entries in the order 2, 1, 201, each only if allowShareAuthList contains
     * it. An empty list gives the chooser no items.
     */
    private fun showFilePermChooser(
            param: CommonDialogUtil.Param,
            activity: Activity,
            applyPermType: TextView,
            v: View
    ) {
        val items = ArrayList<DialogItem>()
        val allAuth = DialogItem(
                WwUtil.getStringRes(StringRes.doc_permission_all_members_can_see)
        )
        allAuth.subtitle = WwUtil.getStringRes(StringRes.doc_permission_hint_all_can_see)
        allAuth.authValue = 2
        if (param.docForwardParams.allowShareAuthList.contains(2)) {
            items.add(allAuth)
        }

        val everyoneAuther = DialogItem(
                WwUtil.getStringRes(StringRes.doc_permission_everyone_can_see)
        )
        everyoneAuther.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_file_hint_everyone_can_see
        )
        everyoneAuther.authValue = 1
        if (param.docForwardParams.allowShareAuthList.contains(1)) {
            items.add(everyoneAuther)
        }

        val someoneAuther = DialogItem(
                WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        )
        someoneAuther.subtitle =
            WwUtil.getStringRes(StringRes.doc_permission_hint_someone_can_see)
        someoneAuther.authValue = 201
        if (param.docForwardParams.allowShareAuthList.contains(201)) {
            items.add(someoneAuther)
        }

        // Reported each time this chooser is opened, before it is shown.
        SS.report(
            79505673,
            "fq_bg_doc",
            1
        )
        // The current authType is passed along with the filtered items. The pick callback goes to
        // applyChosenFilePerm with the chosen item.
        DialogHelper2.showAuthChooser(
            activity,
            items,
            false,
            param.docForwardParams.authType,
            -1,
            1,
            WwUtil.getStringRes(StringRes.doc_permission_hint_only_can_set),
            1
        ) { item ->
            applyChosenFilePerm(param, applyPermType, item)
        }
    }

    /**
     * Stores the picked value in authType and sets the label from fixed string resources, not from
     * the maps. 1 and 2 get their own labels and any other value, 201 for example, shows
     * someone-can-see. selectedAuthType is left as it was, unlike in the other two apply methods.
     */
    private fun applyChosenFilePerm(
        param: CommonDialogUtil.Param,
        applyPermType: TextView,
        item: DialogItem
    ) {
        // Reported on every pick, before authType changes.
        SS.report(79505673, "xg_fq_set", 1)
        param.docForwardParams.authType = item.authValue
        when (item.authValue) {
            1 -> applyPermType.text = WwUtil.getStringRes(StringRes.doc_permission_everyone_can_see)
            2 -> applyPermType.text = WwUtil.getStringRes(StringRes.doc_permission_all_members_can_see)
            else -> applyPermType.text = WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        }
    }

    /**
     * Chooser for the file layout, opened by bindFileView. It has at most two entries, 1 and 201,
     * each shown only if allowShareAuthList holds it. Entry 1 takes its title from authTypeNames,
     * so it reads as the allow-download label.
     */
    private fun showDocPermChooser(
            param: CommonDialogUtil.Param,
            activity: Activity,
            applyPermType: TextView,
            v: View
    ) {
        val items = ArrayList<DialogItem>()
        val everyoneAuther = DialogItem(authTypeNames.get(1))
        everyoneAuther.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_hint_everyone_can_see
        )
        everyoneAuther.authValue = 1
        if (param.docForwardParams.allowShareAuthList.contains(1)) {
            items.add(everyoneAuther)
        }

        val someoneAuther = DialogItem(
                WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        )
        someoneAuther.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_hint_someone_can_see
        )
        someoneAuther.authValue = 201
        if (param.docForwardParams.allowShareAuthList.contains(201)) {
            items.add(someoneAuther)
        }
        DialogHelper2.showAuthChooser(
                activity,
                items,
                false,
                param.docForwardParams.authType,
                -1,
                1,
                WwUtil.getStringRes(StringRes.doc_permission_hint_only_can_set),
                1
        ) { item ->
            applyChosenDocPerm(param, applyPermType, item)
        }
    }

    /**
     * Any value other than 1 is labeled with the 201 text. For example, picking 201 sets authType
     * and selectedAuthType to 201 and the label to authTypeNames[201].
     */
    private fun applyChosenDocPerm(
            param: CommonDialogUtil.Param,
            applyPermType: TextView,
            item: DialogItem
    ) {
        param.docForwardParams.authType = item.authValue
        if (param.docForwardParams.authType == 1) {
            applyPermType.text = authTypeNames.get(1)
        } else {
            applyPermType.text = authTypeNames.get(201)
        }
        selectedAuthType = item.authValue
    }

    /**
     * Completion of the folder owner lookup. A null user passes null as the name argument to the
     * owner format string.
     */
    private fun setOwnerName(title: TextView, errorCode: Int, user: User?) {
        title.text = WwUtil.formatStringRes(
                StringRes.doc_permission_owner,
                user?.displayName
        )
    }

    /**
     * Chooser for the folder layout, opened by bindFolderView. It has up to four entries in the
     * order 2, 5, 1, 201, each filtered by allowShareAuthList. The first three take their titles
     * from authTypeNames.
     */
    private fun showFolderPermChooser(
        param: CommonDialogUtil.Param,
        activity: Activity,
        applyPermType: TextView,
        v: View
    ) {
        val items = ArrayList<DialogItem>()

        val containsAuther = DialogItem(authTypeNames.get(2))
        containsAuther.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_hint_all_can_see_contains
        )
        containsAuther.authValue = 2
        if (param.docForwardParams.allowShareAuthList.contains(2)) {
            items.add(containsAuther)
        }

        val everyoneAuther = DialogItem(authTypeNames.get(5))
        everyoneAuther.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_hint_people_can_see_folder
        )
        everyoneAuther.authValue = 5
        if (param.docForwardParams.allowShareAuthList.contains(5)) {
            items.add(everyoneAuther)
        }

        val someoneAuther = DialogItem(authTypeNames.get(1))
        someoneAuther.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_hint_everyone_can_see
        )
        someoneAuther.authValue = 1
        if (param.docForwardParams.allowShareAuthList.contains(1)) {
            items.add(someoneAuther)
        }
        val someoneAuther2 = DialogItem(
                WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        )
        someoneAuther2.subtitle = WwUtil.getStringRes(
                StringRes.doc_permission_hint_someone_can_see
        )
        someoneAuther2.authValue = 201
        if (param.docForwardParams.allowShareAuthList.contains(201)) {
            items.add(someoneAuther2)
        }
        DialogHelper2.showAuthChooser(
            activity,
            items,
            false,
            param.docForwardParams.authType,
            -1,
            1,
            WwUtil.getStringRes(StringRes.doc_permission_hint_only_can_set),
            1
        ) { item ->
            applyChosenFolderPerm(param, applyPermType, item)
        }
    }

    /**
     * Values 1, 2 and 5 get their own authTypeNames labels. Every other value, 201 included, gets
     * the 201 label. The pick is also copied into selectedAuthType.
     */
    private fun applyChosenFolderPerm(
            param: CommonDialogUtil.Param,
            applyPermType: TextView,
            item: DialogItem
    ) {
        param.docForwardParams.authType = item.authValue
        when (item.authValue) {
            1 -> applyPermType.text = authTypeNames.get(1)
            2 -> applyPermType.text = authTypeNames.get(2)
            5 -> applyPermType.text = authTypeNames.get(5)
            else -> applyPermType.text = authTypeNames.get(201)
        }
        selectedAuthType = item.authValue
    }

    /**
     * Decodes the message's docThumbUrl bytes as UTF-8 and loads that URL into imageView through
     * FileCacheManager. A null imageView makes the call do nothing visible.
     */
    fun loadDocThumbFromMessage(
            imageView: PhotoImageView?,
            tcntDocumentMessage: WwRichmessage.TcntDocumentMessage
    ) {
        val gotoUrl = StringUtil.utf8String(tcntDocumentMessage.docThumbUrl)
        val vid = AccountManager3.getInstance().currentVid

        val domain = Uri.parse(gotoUrl).host
        if (imageView != null) {
            FileCacheManager.getInstance().loadImage(imageView.context, gotoUrl, imageView)
        }
    }

    /**
     * Public entry point that refreshes a thumbnail into the file cache. The fetch result goes to
     * downloadDocThumb together with the original URL, which becomes part of the cache key.
     */
    fun fetchDocThumb(thumbUrl: String) {
        val domain = Uri.parse(thumbUrl).host
        // Only thumbnails hosted on the doc service are refreshed into the cache
        if (domain == "doc.weixin.qq.com") {
            DocThumbFetcher.fetch(
                thumbUrl,
                AccountManager3.getInstance().loginUserId
            ) { error, path ->
                downloadDocThumb(thumbUrl, error, path)
            }
        }
    }

    /**
     * Binds the online-doc layout. Every lookup uses !! and runs before the null check, so the
     * layout must contain each of these ids even when param carries no doc data. The owner text
     * comes straight from docAuthor, with no user lookup, unlike the file and folder binders.
     */
    private fun bindDocView(viewGroup: View, param: CommonDialogUtil.Param?, activity: Activity) {
        val title = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemTitle)!!
        val subTitle = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemSubTitle)!!
        val docType = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemDocTypeText)!!
        val docIcon = viewGroup.findViewById<ImageView>(IdRes.ForwardDocItemDocTypeIcon)!!
        val docThumb = viewGroup.findViewById<PhotoImageView>(IdRes.ForwardDocItemDocPreview)!!
        val applyPermType =
            viewGroup.findViewById<TextView>(IdRes.ForwardDocItemPermissionValue)!!
        val choseDocPermLayout =
            viewGroup.findViewById<RelativeLayout>(IdRes.ForwardDocItemPermission)!!
        val divider = viewGroup.findViewById<View>(IdRes.ForwardDialogPermissionsChoserDivisor)!!
        if (param?.docForwardParams == null) {
            return
        }
        title.text = param.docForwardParams.docTitle
        subTitle.text = WwUtil.formatStringRes(
                StringRes.doc_permission_owner,
                param.docForwardParams.docAuthor
        )

        // The type icon is chosen from docType through CollectUrlChecker.
        docIcon.setImageDrawable(
                WwUtil.getDrawableSafe(
                        CollectUrlChecker.getInstance().getDocTypeIcon(param.docForwardParams.docType)
                )
        )

        // The result goes to setDocThumbImage, which only updates the preview on success, so a
        // failed fetch leaves the preview's current image.
        val maybeDocThumbUrl = param.docForwardParams.thumbUrl
        DocThumbFetcher.fetch(
            maybeDocThumbUrl,
            AccountManager3.getInstance().loginUserId
        ) { err, path ->
            setDocThumbImage(
                docThumb,
                err,
                path
            )
        }

        // The label switches to the group wording only when there is exactly one recipient and
        // that recipient is a group. Two groups, or one person, give the plain send-to text. The
        // first element is cast to PhotoImageKeys.
        if (param.photoImages.size == 1 && (param.photoImages[0] as CommonDialogUtil.Param.PhotoImageKeys).isGroup) {
            docType.text = WwUtil.getStringRes(StringRes.doc_permission_send_to_group)
        } else {
            docType.text = WwUtil.getStringRes(StringRes.doc_permission_send_to)
        }

        // A stored authType is shown only if it is also in allowShareAuthList. Otherwise authType
        // becomes the first allowed value and the label names it. For example, with allowed
        // [201, 1] and authType 2, authType turns into 201 and the label reads someone-can-see. A
        // value without a short name, or an empty list, which leaves authType as it was, keeps
        // the everyone-can-see label.
        if (param.docForwardParams.allowShareAuthList.contains(2) && param.docForwardParams.authType == 2) {
            applyPermType.text =
                WwUtil.getStringRes(StringRes.doc_permission_all_members_can_see)
        } else if (param.docForwardParams.allowShareAuthList.contains(1) && param.docForwardParams.authType == 1) {
            applyPermType.text =
                WwUtil.getStringRes(StringRes.doc_permission_everyone_can_see)
        } else if (param.docForwardParams.allowShareAuthList.contains(201) && param.docForwardParams.authType == 201) {
            applyPermType.text =
                WwUtil.getStringRes(StringRes.doc_permission_someone_can_see)
        } else {
            applyPermType.text = WwUtil.getStringRes(StringRes.doc_permission_everyone_can_see)
            if (param.docForwardParams.allowShareAuthList.isNotEmpty()) {
                param.docForwardParams.authType = param.docForwardParams.allowShareAuthList[0]
                applyPermType.text = authTypeShortNames[param.docForwardParams.authType] ?: applyPermType.text
            }
        }

        // Without hasAuthAbility the permission row and its divider are hidden, but the click
        // listener below is still attached to the hidden row.
        if (!param.docForwardParams.hasAuthAbility) {
            choseDocPermLayout.visibility = View.GONE
            divider.visibility = View.GONE
        }
        WwLog.logDebug(
            "DocPermissionForwardDialogHelper",
            "hasAuthAbility " + param.docForwardParams.hasAuthAbility + ", allowShareAuthList: " + param.docForwardParams.allowShareAuthList
        )
        // The listener captures this param and label, so a pick changes the same docForwardParams
        // that sendShareDocRequest later reads.
        choseDocPermLayout.setOnClickListener {
            showFilePermChooser(
                param,
                activity,
                applyPermType,
                it
            )
        }
    }

    /**
     * Entry point for the dialog. isFile is tested first, so a param with both isFile and isFolder
     * true binds as a file. The doc binder needs isFile false and isFolder not true. A null param
     * or a null docForwardParams matches no branch, and nothing is bound.
     */
    fun bindView(view: View, param: CommonDialogUtil.Param?, activity: Activity) {
        if (param?.docForwardParams?.isFile == true) {
            bindFileView(view, param, activity)
        } else if (param?.docForwardParams?.isFolder == true) {
            bindFolderView(view, param, activity)
        } else if (param?.docForwardParams?.isFile == false) {
            bindDocView(view, param, activity)
        }
    }

    /**
     * Binds the file layout. As in bindDocView, the !! lookups run before the null check, and
     * arrow is the only view allowed to be missing. The owner name arrives later through an
     * asynchronous user lookup that fills subTitle via UserNameCallback.
     */
    private fun bindFileView(viewGroup: View, param: CommonDialogUtil.Param?, activity: Activity) {
        val title = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemTitle)!!
        val subTitle = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemSubTitle)!!
        val docType = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemDocTypeText)!!
        val docIcon = viewGroup.findViewById<MaskedImageView>(IdRes.ForwardDocItemDocTypeIcon)!!
        val docThumb = viewGroup.findViewById<PhotoImageView>(IdRes.ForwardDocItemDocPreview)!!
        val applyPermType =
            viewGroup.findViewById<TextView>(IdRes.ForwardDocItemPermissionValue)!!
        val choseDocPermLayout =
            viewGroup.findViewById<RelativeLayout>(IdRes.ForwardDocItemPermission)!!
        val titleLayout =
            viewGroup.findViewById<RelativeLayout>(IdRes.ForwardDocItemLayout)!!
        val arrow = viewGroup.findViewById<View>(IdRes.ForwardArrow)
        val divider = viewGroup.findViewById<View>(IdRes.ForwardDialogPermissionsChoserDivisor)!!
        if (param?.docForwardParams == null) {
            return
        }
        title.text = param.docForwardParams.docTitle

        val manager: IUserManager = UserService.getInstance()
        manager.getUserByIdWithScene(
            param.docForwardParams.docCreatorVid.toLong(),
            999,
            0L,
            UserNameCallback(subTitle)
        )
        // Image and video files that have a thumbnail URL hide the title row entirely. Other files
        // keep the row and get an icon.
        if ((FileUtil.isImageFile(param.docForwardParams.docTitle) || FileUtil.isVideoFile(
                param.docForwardParams.docTitle
            ))
            && param.docForwardParams.thumbUrl != null && param.docForwardParams.thumbUrl.isNotEmpty()
        ) {
            AppLogger.logDebug(
                "DocPermissionForwardDialogHelper", "thumbUrl:" + param.docForwardParams.thumbUrl + ", " +
                        "titleLayout:" + "GONE"
            )
            titleLayout.visibility = View.GONE
        } else {
            // docType 3 takes its icon by index. Any other type gets a large icon chosen from
            // docTitle.
            if (param.docForwardParams.docType == 3) {
                docIcon.setImageDrawable(
                    WwUtil.getDrawableSafe(
                        WeworkUtil.getIconForIndex(
                            param.docForwardParams.docType
                        )
                    )
                )
            } else {
                docIcon.setImageDrawable(
                    WwUtil.getDrawableSafe(
                        WeworkUtil.getFileLargeIcon(param.docForwardParams.docTitle)
                    )
                )
            }
        }

        docType.text = WwUtil.getStringRes(StringRes.doc_permission_send_to)

        // Same validate-or-default step as in bindDocView, but only 1 and 201 are accepted. For
        // example, allowed [1, 201] with authType 2 sets authType to 1. The text set in these
        // branches is replaced by the authTypeNames lookup near the end of this method.
        if (param.docForwardParams.allowShareAuthList.contains(1) && param.docForwardParams.authType == 1) {
            applyPermType.text = authTypeNames.get(1)
        } else if (param.docForwardParams.allowShareAuthList.contains(201) && param.docForwardParams.authType == 201) {
            applyPermType.text = authTypeNames.get(201)
        } else {
            applyPermType.text = authTypeNames.get(1)
            if (param.docForwardParams.allowShareAuthList.isNotEmpty()) {
                param.docForwardParams.authType = param.docForwardParams.allowShareAuthList[0]
            }
        }

        if (!param.docForwardParams.hasAuthAbility) {
            choseDocPermLayout.visibility = View.GONE
            divider.visibility = View.GONE
            // The arrow is recolored only for image or video files when the permission row is
            // hidden.
            if ((FileUtil.isImageFile(param.docForwardParams.docTitle) || FileUtil.isVideoFile(
                    param.docForwardParams.docTitle
                ))
                && arrow != null
            ) {
                arrow.setBackgroundColor(
                    WwUtil.getColorFallback(
                        ColorRes.lightly_gray2_line
                    )
                )
            }
        }

        // The placeholder is picked from two flags, dark mode and whether docTitle is a video,
        // which gives four drawables.
        val errorRes: Int = if (WwUtil.isDarkMode()) {
            if (FileUtil.isVideoFile(param.docForwardParams.docTitle)) {
                R.drawable.bg_forward_image_error_v_night
            } else {
                R.drawable.bg_forward_image_error_night
            }
        } else {
            if (FileUtil.isVideoFile(param.docForwardParams.docTitle)) {
                R.drawable.bg_forward_image_error_v
            } else {
                R.drawable.bg_forward_picture_error
            }
        }
        // With no thumbnail URL, image and video files hide the preview and show the title row
        // again, and other files just hide the preview.
        if (param.docForwardParams.thumbUrl == null || param.docForwardParams.thumbUrl.isEmpty()) {
            if (FileUtil.isImageFile(param.docForwardParams.docTitle) || FileUtil.isVideoFile(
                    param.docForwardParams.docTitle
                )
            ) {
                if (param.docForwardParams.thumbUrl.isNullOrEmpty()) {
                    AppLogger.logDebug(
                        "DocPermissionForwardDialogHelper", "thumbUrl:" + param.docForwardParams.thumbUrl + ", " +
                                "titleLayout:" + "VISIBLE,docThumb:GONE"
                    )
                    docThumb.visibility = View.GONE
                    titleLayout.visibility = View.VISIBLE
                } else {
                    docThumb.setImageDrawable(WwUtil.getDrawableSafe(errorRes))
                }
            } else {
                docThumb.visibility = View.GONE
            }
        } else {
            // docType 3 wraps the URL in a TcntDocumentMessage so that loadDocThumbFromMessage
            // loads it via FileCacheManager. Other types load through SafeImageEngine with
            // errorRes as the placeholder.
            if (param.docForwardParams.docType == 3) {
                val docMsgThumb = WwRichmessage.TcntDocumentMessage()
                docMsgThumb.docThumbUrl = param.docForwardParams.thumbUrl.toByteArray()
                loadDocThumbFromMessage(docThumb, docMsgThumb)
            } else {
                val params = ImageParams.Builder()
                params.setUrl(param.docForwardParams.thumbUrl)
                params.setPlaceholder(errorRes)
                SafeImageEngine.displayImage(docThumb, params.build())
                docThumb.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
        // The final label and selectedAuthType both come from authType after any defaulting above.
        // An authType missing from authTypeNames makes this a null lookup.
        applyPermType.text = authTypeNames.get(param.docForwardParams.authType)
        selectedAuthType = param.docForwardParams.authType
        AppLogger.logDebug(
            "DocPermissionForwardDialogHelper", "permission info, selectedAuth " + param.docForwardParams.authType + ", shareAuth " + Arrays.toString(
                param.docForwardParams.allowShareAuthList
            ) + ", selfAuth " + param.docForwardParams.selfAuth + ", " +
                    "selctedAuthType " + selectedAuthType
        )
        // Opens the two-entry chooser. A pick updates authType, this label and selectedAuthType.
        choseDocPermLayout.setOnClickListener {
            showDocPermChooser(
                param,
                activity,
                applyPermType,
                it
            )
        }
    }

    /**
     * Binds the folder layout. The preview is hidden before the null check, so it stays hidden
     * even when nothing else is bound. Unlike the other binders, authType is shown as stored, with
     * no check against allowShareAuthList and no default, and selectedAuthType is not set until
     * the user picks a value.
     */
    private fun bindFolderView(viewGroup: View, param: CommonDialogUtil.Param?, activity: Activity) {
        val title = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemTitle)!!
        val subTitle = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemSubTitle)!!
        val docType = viewGroup.findViewById<TextView>(IdRes.ForwardDocItemDocTypeText)!!
        val docIcon = viewGroup.findViewById<MaskedImageView>(IdRes.ForwardDocItemDocTypeIcon)!!
        val docThumb = viewGroup.findViewById<ImageView>(IdRes.ForwardDocItemDocPreview)!!
        val applyPermType =
            viewGroup.findViewById<TextView>(IdRes.ForwardDocItemPermissionValue)!!
        val choseDocPermLayout =
            viewGroup.findViewById<RelativeLayout>(IdRes.ForwardDocItemPermission)!!
        val titleLayout =
            viewGroup.findViewById<RelativeLayout>(IdRes.ForwardDocItemLayout)!!
        val arrow = viewGroup.findViewById<View>(IdRes.ForwardArrow)
        val divider = viewGroup.findViewById<View>(IdRes.ForwardDialogPermissionsChoserDivisor)!!
        docThumb.visibility = View.GONE
        if (param?.docForwardParams == null) {
            return
        }
        title.text = param.docForwardParams.docTitle
        val manager: IUserManager = UserService.getInstance()
        // The owner name arrives asynchronously and is set through setOwnerName.
        manager.getUserByIdWithScene(
            param.docForwardParams.docCreatorVid.toLong(),
            999,
            0L
        ) { errorCode, user ->
            setOwnerName(
                subTitle,
                errorCode,
                user
            )
        }
        docIcon.setImageDrawable(
            WwUtil.getDrawableSafe(R.drawable.icon_file_bg_folder)
        )

        docType.text = WwUtil.getStringRes(StringRes.doc_permission_send_to)

        if (!param.docForwardParams.hasAuthAbility
        ) {
            choseDocPermLayout.visibility = View.GONE
            divider.visibility = View.GONE
            if ((FileUtil.isImageFile(param.docForwardParams.docTitle) || FileUtil.isVideoFile(
                    param.docForwardParams.docTitle
                ))
                && arrow != null
            ) {
                arrow.setBackgroundColor(
                    WwUtil.getColorFallback(
                        ColorRes.lightly_gray2_line
                    )
                )
            }
        }

        applyPermType.text = authTypeNames.get(param.docForwardParams.authType)

        AppLogger.logDebug(
            "DocPermissionForwardDialogHelper", "initFolderForwardDialog permission info, selectedAuth " + param.docForwardParams.authType + ", " +
            "shareAuth " + Arrays.toString(
                param.docForwardParams.allowShareAuthList
            ) + ", selfAuth " + param.docForwardParams.selfAuth
        )

        // Opens the four-entry folder chooser with this param and label.
        choseDocPermLayout.setOnClickListener {
            showFolderPermChooser(
                param,
                activity,
                applyPermType,
                it
            )
        }
    }

    /**
     * Sends a request only when isDocPermissionMsg is true; otherwise the call does nothing.
     * Recipients are sorted into four lists. For a recipient with a conversation ID: a group goes
     * to rooms, a Weixin xid goes to xids, an external contact goes to userIdList, and anyone else
     * goes to chatIdList. For a recipient without one, each key's vid goes to xids, to chatIdList
     * if its corp matches the current account's corp, or else to userIdList.
     */
    fun sendShareDocRequest(params: CommonDialogUtil.Param) {
        // Four recipient buckets. The request below maps them to fields whose names differ from
        // these.
        val chatIdList = ArrayList<Long>()
        val userIdList = ArrayList<Long>()
        val externalUserIdList = ArrayList<Long>()
        val roomIdList = ArrayList<Long>()
        WwLog.logDebug(
                "DocPermissionForwardDialogHelper",
                "ww306_support_file_tracing setDocPermissionFromForwardDialog  authType :" + params.docForwardParams.authType
        )
        if (params.isDocPermissionMsg) {
            for (photoImageKeys in params.photoImages) {
                val convId = photoImageKeys.conversationID
                if (convId != null) {
                    if (photoImageKeys.isGroup) {
                        roomIdList.add(convId.id)
                        continue
                    }
                    // Looked up before the xid check, and it may be null. A null contact skips the
                    // external branch and lands in chatIdList.
                    val contactInfo = ConversationEngine.getInstance().getContactInfo(convId.id)
                    if (User.isWeixinXidUser(convId.id)) {
                        externalUserIdList.add(convId.id)
                        continue
                    }
                    if (contactInfo != null && contactInfo.isExternal) {
                        userIdList.add(convId.id)
                        continue
                    }
                    chatIdList.add(convId.id)
                    continue
                }
                // Reached only for recipients without a conversation ID. One recipient may
                // contribute several vids, and each vid is sorted on its own.
                for (resKey in photoImageKeys.keys) {
                    val vid = resKey.mVid
                    if (User.isWeixinXidUser(vid)) {
                        externalUserIdList.add(vid)
                        continue
                    }
                    // The corp is compared for each key separately. No list is deduplicated, so a
                    // vid reached twice is sent twice.
                    if (resKey.mCorpId == AccountManager3.getInstance().corpId) {
                        chatIdList.add(vid)
                        continue
                    }
                    userIdList.add(vid)
                }
            }
            // Bucket names and request fields cross over: chatIdList fills vidList,
            // externalUserIdList fills xidList, and userIdList fills externalVidList. autoSetAuth
            // is always false, and auth is whatever authType holds at this moment. docIdList and
            // fileIdList each get at most one entry, and only when the matching id is non-null.
            val req = Tcntdoc.ShareQQDocInRoomReq().apply {
                this.auth = params.docForwardParams.authType
                this.autoSetAuth = false
                this.roomidList = roomIdList.toLongArray()
                this.vidList = chatIdList.toLongArray()
                this.xidList = externalUserIdList.toLongArray()
                this.externalVidList = userIdList.toLongArray()
                if (params.docForwardParams.docId != null) {
                    this.docIdList = arrayOf(params.docForwardParams.docId.toByteArray())
                }
                if (params.docForwardParams.fileId != null) {
                    this.fileIdList = arrayOf(params.docForwardParams.fileId.toByteArray())
                }
            }
            WwLog.logDebug(
                "DocPermissionForwardDialogHelper", "ww306_support_file_tracing setDocPermissionFromForwardDialog ShareQQDocInRoom req:" + req
            )
            // The request runs asynchronously. Its result only reaches onShareDocResult, and the
            // dialog's views are not touched.
            TcntDocService2.getService().ShareQQDocInRoom(req) { error, msg, response ->
                onShareDocResult(
                    error,
                    msg,
                    response
                )
            }
        }
    }

    /**
     * Only logs the error code, the message and the response, which may be null.
     */
    private fun onShareDocResult(
            error: Int,
            msg: String,
            response: Tcntdoc.ShareQQDocInRoomRsp?
    ) {
        WwLog.logDebug(
                "DocPermissionForwardDialogHelper",
                "ww306_support_file_tracing",
                error,
                msg,
                response
        )
    }

    /**
     * Sets selectedAuthType back to 0, the value it has before any bind or pick.
     */
    fun resetSelectedAuth() {
        selectedAuthType = 0
    }
}
