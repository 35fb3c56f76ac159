/*
 * Binds one disk-search result row for a file, and handles both live files and files whose
 * delOriSpaceId marks them as deleted from a space. bindData fills the header, name and
 * description lines, then sets up the thumbnail, the row click and the more-action button. For
 * live files the updater's user is fetched once and cached on the item. For deleted files the row
 * shows the original space name and the remaining time, and space auth 1 hides the actions. Row
 * clicks branch on the host activity's sceneType: scenes 8 and 10 go to openFile, which checks the
 * size limit and builds a message item through a Deferred, and other scenes preview, open or show
 * the file.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.wework.common.build.BuildConfig
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.weworklocal.foundation.logic.QyDiskService

/**
 * The host activity must be an EnterpriseDiskSearchActivity, because bindData and openFile both
 * cast to it.
 */
class EnterpriseDiskSearchFileViewHolder(parent: ViewGroup) : ActivityViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes7.search_result_file_view_layout, parent, false)) {
    private val tag = "EnterpriseDiskSearchResultFileViewHolder";
    /**
     * Holds the item most recently bound, so an asynchronous user lookup can tell whether this row
     * has since been rebound to other data.
     */
    private var boundData: ChatItemData? = null
    override fun bindData(data: ChatItemData) {
        boundData = data
        // Data of any other type is still recorded in boundData, but the views keep whatever the
        // previous bind left in them.
        if(data !is DiskSearchFileItem){
            return;
        }
        val searchActivity = (activity as EnterpriseDiskSearchActivity);
        if (data.isShowHeader) {
            itemView.findViewById<LinearLayout>(IdRes.header_layout).visibility = View.VISIBLE;
            itemView.findViewById<ConfigurableTextView>(IdRes.header_title_tv).visibility = View.VISIBLE;
            itemView.findViewById<ConfigurableTextView>(IdRes.header_title_tv).text = WwUtil.getStringRes(StringRes2.search_result_file_section_title);
        } else {
            itemView.findViewById<LinearLayout>(IdRes.header_layout).visibility = View.GONE;
        }
        itemView.findViewById<TextView>(IdRes.file_name_tv).text = StringChecks.bytesToString(data.fileItem!!.name);
        // An empty delOriSpaceId means a live file; a non-empty one means the file was deleted
        // from that space, and the row shows recycle details instead of size and time.
        val delOriSpaceId = StringChecks.bytesToString(data.fileItem!!.delOriSpaceId);
        if (StringUtil.isEmpty(delOriSpaceId)) {
            itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).visibility = View.VISIBLE
            itemView.findViewById<View>(IdRes.no_auth_view).visibility = View.GONE
            // The user is fetched only when not yet cached on the item, so later binds of the same
            // item format it right away.
            if (data.user == null) {
                UserService.get().getUserByIdWithScene(longArrayOf(data.fileItem!!.updateVid), 4, 0L) { errcode, users ->
                    if (errcode != 0 || users == null) {
                        return@getUserByIdWithScene;
                    }
                    // An empty user list leaves the description text unchanged.
                    if (users.size < 1) {
                        return@getUserByIdWithScene;
                    }
                    data.user = users[0];
                    // The user is cached on the item even when the row now shows other data; only
                    // the view update is skipped, so a stale callback cannot overwrite another
                    // item's text.
                    if (boundData !== data) {
                        return@getUserByIdWithScene;
                    }
                    itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).text = SpanFormatter.formatUser(
                            data.user!!, 0, 0
                    )
                }
            } else {
                itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).text = SpanFormatter.formatUser(
                    data.user!!, 0, 0
                );
            }
            // Files created by an admin or by the system show the administrator name in the size
            // line instead of a byte size.
            if (DiskErrorHandler.isAdminCreated(data.fileItem) || DiskErrorHandler.isSystemCreated(data.fileItem)) {
                itemView.findViewById<EmojiconTextView>(IdRes.file_size_tv).setText(WwUtil.formatStringRes(StringRes2.file_size_desc, FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes2.admin_name))));
            } else {
                itemView.findViewById<EmojiconTextView>(IdRes.file_size_tv).setText(WwUtil.formatStringRes(StringRes2.file_size_desc, FileUtil.formatSizeWithUnit(data.fileItem!!.size)));
            }
            // mtime is in seconds and is converted to milliseconds, e.g. 1,700,000,000 becomes
            // 1,700,000,000,000.
            val formatStrTime = TimeFormatUtil2.formatTime(data.fileItem!!.mtime * 1000L, false, true);
            // When the formatted time is empty, the time view is not updated.
            if (!StringUtil.isEmpty(formatStrTime)) {
                itemView.findViewById<TextView>(IdRes.file_time_tv).setText(WwUtil.formatStringRes(StringRes2.update_time_desc, formatStrTime));
            }
        } else {
            var remainTimeSPaces = "";
            // delRemainTime is also in seconds, e.g. 86,400 becomes 86,400,000 ms; only a positive
            // value produces expire-days text, so zero or negative leaves it empty.
            val deliveryMillis = data.fileItem.delRemainTime * 1000L
            if (deliveryMillis > 0) {
                remainTimeSPaces = DiskErrorHandler.getExpireDays(deliveryMillis);
            }
            val cname = QyDiskService.getService().GetSpaceNameById(delOriSpaceId);
            val sAuth = QyDiskService.getService().GetSpaceAuthById(delOriSpaceId);
            // The description is hidden only when both the space name and the remaining-time text
            // are empty.
            if (StringUtil.isEmpty(cname) && StringUtil.isEmpty(remainTimeSPaces)) {
                itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).visibility = View.GONE;
            } else {
                // Auth value 1 selects the limited description format, and below it hides the
                // more-action button and shows the no-auth view.
                if (sAuth == 1) {
                    itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).setText(WwUtil.formatStringRes(StringRes2.recycle_file_desc_limited, cname, remainTimeSPaces))
                } else {
                    itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).setText(WwUtil.formatStringRes(StringRes2.recycle_file_desc, cname, remainTimeSPaces))
                }
                itemView.findViewById<EmojiconTextView>(IdRes.file_desc_tv).visibility = View.VISIBLE
            }

            if(sAuth == 1) {
                itemView.findViewById<ImageView>(IdRes.more_action_iv).visibility = View.GONE;
                itemView.findViewById<View>(IdRes.no_auth_view).visibility = View.VISIBLE
            }else{
                itemView.findViewById<View>(IdRes.no_auth_view).visibility = View.GONE
                itemView.findViewById<ImageView>(IdRes.more_action_iv).visibility = View.VISIBLE;
            }
        }
        itemView.findViewById<View>(IdRes.info_layout).visibility = View.VISIBLE;

        val largeIcon: PhotoImageView = itemView.findViewById(IdRes.PhotoView);
        val thumbMaskIv: ImageView = itemView.findViewById(IdRes.thumb_mask_iv);
        loadThumbnail(data, largeIcon, thumbMaskIv);
        // The listener captures delOriSpaceId from this bind but reads the space auth again on
        // each click, so the auth check uses the value current at click time.
        this.itemView.setOnClickListener { v: View? ->
            if(!StringUtil.isEmpty(delOriSpaceId)){
                if(QyDiskService.getService().GetSpaceAuthById(delOriSpaceId) != 1){
                    val file = QyDiskFile.fromFile(data.fileItem);
                    EnterpriseDiskFileOptHelper.checkShareAuth(file, this.activity);
                }
            }else{
                // Scenes 8 and 10 pass the file to openFile instead of previewing it.
                if(searchActivity.sceneType == 8 || searchActivity.sceneType == 10){
                    val file = QyDiskFile.fromFile(data.fileItem);
                    openFile(file);
                }else {
                    QyDiskService.getService().QyDiskReport(3, null);
                    val fileName = StringUtil.nullToEmpty(StringChecks.bytesToString(data.fileItem!!.name));
                    val file = QyDiskFile.fromFile(data.fileItem);
                    // An image preview needs both an image file name and a previewable extension;
                    // otherwise doc files open through their docUrl and all other files go to
                    // showFileSimple.
                    if (FileUtil.isImageFile(StringUtil.nullToEmpty(fileName)) && FileDownloadManager.get().isImageTypeCanPreview(
                            FileUtil.getFileExtension(file.fileName)
                        )
                    ) {
                        DiskErrorHandler.showImageSimple(
                            this.activity,
                            file,
                            listOf(file),
                            false,
                            17,
                            259
                        );
                    } else if ((file.isDoc)) {
                        CollectUrlChecker.get().openDoc(StringChecks.bytesToString(file.fileItem.docUrl), 0L, searchActivity);
                    } else {
                        DiskErrorHandler.showFileSimple(this.activity, file, false, 17, true, 259);
                    }
                }
            }
        }
        // Button visibility is set again here: deleted files show it unless auth is 1, and live
        // files show it only in scene 0; only a visible button gets a click listener.
        if(!StringUtil.isEmpty(delOriSpaceId)){
            if(QyDiskService.getService().GetSpaceAuthById(delOriSpaceId) != 1){
                itemView.findViewById<ImageView>(IdRes.more_action_iv).visibility = View.VISIBLE;
                setupActionButton(data);
            }else{
                itemView.findViewById<ImageView>(IdRes.more_action_iv).visibility = View.GONE;
            }
        }else{
            if(searchActivity.sceneType == 0){
                itemView.findViewById<ImageView>(IdRes.more_action_iv).visibility = View.VISIBLE;
                setupActionButton(data);
            }else{
                itemView.findViewById<ImageView>(IdRes.more_action_iv).visibility = View.GONE;
            }
        }
    }

    /**
     * Deleted files and non-image files get the static type icon and a hidden mask; only live
     * image files load a real thumbnail, and that path leaves the mask's visibility as it was.
     */
    fun loadThumbnail( data: DiskSearchFileItem, leftLargeIcon: PhotoImageView, thumbMaskIv: ImageView) {
        val fileName = StringChecks.bytesToString(data.fileItem!!.name);
        if( WwUtil.byteArrayLength(data.fileItem!!.delOriSpaceId) > 0 || !FileUtil.isImageFile(StringUtil.nullToEmpty(fileName))) {
            leftLargeIcon.setImageResource(QyDiskFile.fromFile(data.fileItem).iconRes);
            thumbMaskIv.visibility = View.GONE;
        }else{
            QyDiskUtil.loadThumbnail(QyDiskFile.fromFile(data.fileItem), leftLargeIcon);
        }
    }

    /**
     * The size limit applies only when params exist and checkFileSize is set; e.g. with
     * maxFileSize 10 MB, a 12 MB file shows the warning text and nothing is built.
     */
    fun openFile(file: QyDiskFile) {
        val searchActivity = activity as EnterpriseDiskSearchActivity
        val selectParams = searchActivity.params;
        if (selectParams != null && selectParams.checkFileSize && file.getFileSize() > selectParams.maxFileSize) {
            DialogHelper2.showDialog(searchActivity, null, selectParams.maxFileSizeWarnText, WwUtil.getStringRes(StringRes2.dialog_confirm), null, null);
            return
        }
        val deferred = Deferred<IMsgItem>()
        deferred.done { }.fail { e ->
            var errorTips: String = WwUtil.getStringRes(StringRes2.send_file_failed)
            // Builds other than publish builds append the error code, e.g. "message [5]".
            if (!BuildConfig.isPublish) {
                try {
                    errorTips = java.lang.String.format("%1\$s [%2\$d]", errorTips, e!!.errcode)
                } catch (unused: Exception) {
                }
            }
            DialogHelper2.showDialog(
                searchActivity,
                null,
                errorTips,
                WwUtil.getStringRes(StringRes2.dialog_confirm),
                null,
                null
            )
        }
        // Conversation sending is requested only when the build flag is on, encryption is off and
        // the params name a positive toConversationId; missing params count as 0.
        QyDiskEngine.buildCloudDiskMessageItem2(
            this.activity, file,
            BuildConfig.conversationFileSendEnabled && !EncryptionChecker.isEnabled() && (selectParams?.toConversationId ?: 0L) > 0L
        ) { errCode, messageList, messageItemList ->
            if (!deferred.isPending()) {
                return@buildCloudDiskMessageItem2
            }
            if (errCode != 0) {
                WwLog.logWarnDev(tag, "callbackSelectFile interrupt, errcode=", errCode)
                deferred.reject(CgiError.serverError(errCode))
                return@buildCloudDiskMessageItem2
            }
            if (messageItemList == null || messageItemList.isEmpty()) {
                WwLog.logWarnDev(tag, "callbackSelectFile interrupt, empty messageItemList")
                // An empty result is rejected with code 1, which makes the fail handler show the
                // error dialog.
                deferred.reject(CgiError.makeExcept(1, "empty messageItemList"))
                return@buildCloudDiskMessageItem2
            }
            // Only the first built message item is passed on.
            deferred.resolve(messageItemList[0] as IMsgItem)
        };
    }

    /**
     * Setting the listener replaces any earlier one on the button, so the button always acts on
     * the item bound most recently.
     */
    fun setupActionButton(data: DiskSearchFileItem) {
        itemView.findViewById<ImageView>(IdRes.more_action_iv).setOnClickListener { v ->
            val file = QyDiskFile.fromFile(data.fileItem);

            EnterpriseDiskFileOptHelper.checkShareAuth(file, this.activity);
        }
    }
}
