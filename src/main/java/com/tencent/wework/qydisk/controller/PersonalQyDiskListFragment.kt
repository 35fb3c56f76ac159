/*
 * Shows the personal disk list: createCells turns PersonalDiskData into an entry row and a
 * recent-browse heading (unless onlyRecentList is set), followed by one row per file that passes
 * filterFiles. Tapping a row opens it through openFile. A long press or the more icon first sends
 * a share-permission request in requestShareAuth, and the async answer builds the action menu in
 * showFileMenu, whose choices onFileMenuItemClick routes. Forwarding spans two calls:
 * doSingleForward2 stores the file in QyDiskController and opens a contact chooser, and
 * onActivityResult later passes that stored file and the chooser result to handleFileForward2.
 * Album and file-picker uploads both end in createFileInSpace, whose callback collects new file
 * ids in uploadPreOrderIds. The integer mode chooses between browse and select navigation and
 * gates several SS.report calls, while the observer added in initData and removed in onDetach
 * reloads the list on document updates.
 */
package com.tencent.wework.qydisk.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.google.protobuf.nano.MessageNano
import com.rockerhieu.emojicon.EmojiconTextView
import com.tencent.wework.common.launch.CustomAlbumLauncher
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.ActivityStateUtil
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.InputFilterBuilder
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.qydisk.EnterpriseDiskSearchActivity
import com.tencent.wework.qydisk.api.IQyDiskFile
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import com.tencent.weworklocal.foundation.observer.IQyServiceObserver
import unnamed.AccountManager3
import unnamed.CellViewHolder
import unnamed.ColorRes11
import unnamed.ContactChooseService
import unnamed.ConversationManager
import unnamed.ConversationState
import unnamed.CorpManager
import unnamed.CreateFileCond
import unnamed.DialogItem
import unnamed.DialogUtil
import unnamed.DiskErrorHandler
import unnamed.CollectUrlChecker as DocOpener
import unnamed.DrawableRes8
import unnamed.DriveOperator
import unnamed.EncryptionChecker
import unnamed.FeatureFlags
import unnamed.FileDownloadManager
import unnamed.FlutterIntentFactory
import unnamed.IdRes
import unnamed.LayoutRes7
import unnamed.ListCell
import unnamed.MessageHelper
import unnamed.PersonalDiskData
import unnamed.PersonalDiskParam
import unnamed.PersonalDiskViewModel
import unnamed.QyDiskFile
import unnamed.SendOptions
import unnamed.StringChecks
import unnamed.StringRes2
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.ViewUtil
import unnamed.WwLog
import unnamed.utf8String

class PersonalQyDiskListFragment : EasyListFragment<PersonalDiskParam, PersonalDiskData>(), TopBarView.TopBarButtonListener {

    /**
     * Tag passed as the first argument of every WwLog call in this class.
     */
    val logTag = "PersonalQyDiskListFragment"
    /**
     * Built in initView from the host activity and wired in setupNewItemMenu; the add button shows
     * it. It is null until initView runs, so the ?. calls on it do nothing before then.
     */
    private var newItemMenu: DriveOperator? = null
    /**
     * Passed as the space argument to DriveOperator.create when a sheet, form or document is
     * created from the new-item menu; its default is 0.
     */
    var spaceId = 0L
    /**
     * A value of 8 makes openFile run only the size check instead of opening the file; it is also
     * handed to the search screen's select intent.
     */
    var entrance = 0
    /**
     * Current folder handed on to the select and search intents; this class only passes it along.
     */
    var folder: ConversationState? = null
    /**
     * Optional launch parameters. filterFiles and checkFileSizeLimit read them, they are forwarded
     * to other screens, and handleAutoJumpAfterFileUploaded creates them when null so it can store
     * uploaded ids.
     */
    var params: QyDiskFragmentActivity_Params? = null
    /**
     * Limits the doc_tab_view_all report in createCells to the first data set the fragment
     * receives.
     */
    private var hasReportedDocTabView = false
    /**
     * Written from the share-permission response for documents and read by showFileMenu to decide
     * whether a non-owner gets the share-permission item; it keeps the value from the most recent
     * document response.
     */
    private var enableModifyShareAuth = false
    /**
     * Read from the arguments in onCreate. When true, createCells leaves out the entry and heading
     * rows, and initTopBar hides the top bar and the template banner.
     */
    private var onlyRecentList = false
    /**
     * Guards handleAutoJumpAfterFileUploaded so that only the first created file after a reset
     * copies the collected ids into params; onFileSelectedFromExplorer2 clears it before each
     * confirmed upload.
     */
    var autoJumpHandled = false
    /**
     * Screen mode, default 3. Modes 2 and 4 switch the entry rows and folder creation to select
     * intents started for a result. Modes 1 and 3 show the more icon on file rows. Mode 3 alone
     * pads the top bar under the status bar and sends the tab-specific reports.
     */
    var mode = 3
    /**
     * Unfiltered file count from the latest createCells call, reported with a cap of 10 by
     * onResume and onHiddenChanged. It starts at 1, so in mode 3 a resume before any data arrives
     * still reports a count of 1.
     */
    private var docCount = 1
    /**
     * Registered with the disk service in initData and removed in onDetach. Every callback is
     * empty except OnWeDocUpdated, which reloads the list.
     */
    private val serviceObserver = object : IQyServiceObserver {
        override fun OnSpaceListChanged() {}
        override fun OnSpaceInfoChanged(spaceId: String?) {}
        override fun OnFileListChanged(spaceId: String?, fileId: String?) {}
        override fun OnUpLoadFinish(fileId: String?, errorcode: Int, errorMsg: String?, fileItemData: ByteArray?) {}
        override fun OnUpLoadProgress(fileId: String?, current: Long, total: Long) {}
        override fun OnFileCreated(fatherId: String?, fileItemData: ByteArray?) {}
        override fun OnTocImportNotify() {}
        override fun OnWeDocUpdated() {
            WwLog.info(logTag, "OnWeDocUpdated")
            onDataRefresh()
        }

        override fun OnCooperationDocConversationNewMessageReceived(docInfoData: ByteArray?, conversationInfoJsonString: String?) {}
    }
    /**
     * Ids of files created by uploads, kept in insertion order with duplicates dropped;
     * handleAutoJumpAfterFileUploaded copies a snapshot of them into params.
     */
    val uploadPreOrderIds: MutableSet<String> = LinkedHashSet()

    /**
     * Called by createFileInSpace with the new file's id. Because it is an inner class, it adds
     * the id to this fragment's uploadPreOrderIds before attempting the auto-jump step.
     */
    inner class CreateFileCallback : CreateFileCond<String> {
        override fun call(fileId: String) {
            uploadPreOrderIds.add(fileId)
            handleAutoJumpAfterFileUploaded()
        }
    }

    /**
     * Receives the album picker result. Only status 1 uploads anything, and each selected path
     * becomes its own createFileInSpace call, named after the path's file name, with a fresh
     * callback.
     */
    inner class AlbumCallback : CustomAlbumLauncher.OnSelectImgCallback {
        override fun onSelectImg(status: Int, paths: List<String>) {
            if (status == 1) {
                for (path in paths) {
                    val name = FileUtil.getFileName(path)
                    createFileInSpace(path, name, CreateFileCallback())
                }
            }
        }
    }

    /**
     * Ids of the file menu entries built in showFileMenu and dispatched in onFileMenuItemClick.
     * The labels attached to them differ from the constant names: OPEN_ACTION carries the share
     * item, DOWNLOAD_ACTION the share-permission item and EDIT_ACTION the rename item.
     */
    object MenuActionCodes {
        const val REMOVE_ACTION = 1002
        const val FORWARD_ACTION = 1003
        const val CREATE_LINK_ACTION = 1004
        const val EDIT_ACTION = 1006
        const val WECHAT_ACTION = 1007
        const val OPEN_IN_APP_ACTION = 1008
        const val SHARE_FRIEND_ACTION = 1009
        const val RENAME_ACTION = 1010
        const val DETAILS_ACTION = 1011
        const val COPY_ACTION = 1012
        const val OPEN_ACTION = 1013
        const val DOWNLOAD_ACTION = 1014
    }

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. openFilePicker uses
     * REQUEST_WECHAT, and openFile hands REQUEST_REFRESH to the file and image viewers.
     */
    object RequestCodes {
        const val REQUEST_SELECT_FOLDER = 276
        const val REQUEST_REFRESH = 264
        const val REQUEST_FORWARD = 257
        const val REQUEST_EDIT = 262
        const val REQUEST_WECHAT = 263
        const val REQUEST_SHARE = 258
    }

    /**
     * Row payload for FileCell, wrapping one disk file.
     */
    data class QyDiskFileItemData(
        val qyFile: QyDiskFile
    )

    /**
     * Row for one file. Both bind overloads go through bindItemView, so payloads are never used
     * and every bind resets the whole row.
     */
    inner class FileCell(file: QyDiskFileItemData) : ListCell<QyDiskFileItemData>(file) {
        fun bindItemView(itemView: View) {
            val contentView = itemView.findViewById<TextView>(IdRes.file_name)
            contentView.text = data.qyFile.getName()

            val iconView = itemView.findViewById<ImageView>(IdRes.file_more)
            iconView.setImageResource(DrawableRes8.icon_more)
            // Contact info loads asynchronously; its callback only redraws the row through
            // postInvalidate.
            data.qyFile.fetchContactInfo { itemView.postInvalidate() }

            // The thumbnail, description, separator and extra views are always hidden in this row.
            val thumbnailView = itemView.findViewById<EmojiconTextView>(IdRes.file_emoji_info)
            thumbnailView.visibility = View.GONE

            val descriptionView = itemView.findViewById<TextView>(IdRes.file_description)
            descriptionView.visibility = View.GONE

            val separatorView = itemView.findViewById<TextView>(IdRes.file_separator)
            separatorView.visibility = View.GONE

            // The time label is written only when getTimeText returns non-empty text, formatted
            // through the time_format string.
            val timeText = data.qyFile.getTimeText(true)
            if (!StringUtil.isEmpty(timeText)) {
                itemView.findViewById<TextView>(IdRes.file_time).text = WwUtil.formatString(StringRes2.time_format, timeText)
            }

            // Only modes 1 and 3 show the more icon. Tapping it, like the long press below, goes
            // through requestShareAuth, which shows the menu once the permission answer arrives.
            if (mode != 1 && mode != 3) {
                iconView.visibility = View.GONE
            } else {
                iconView.visibility = View.VISIBLE
                iconView.setOnClickListener {
                    requestShareAuth(this@FileCell, data.qyFile)
                }
            }

            itemView.findViewById<View>(IdRes.file_extra).visibility = View.GONE

            val avatarView = itemView.findViewById<PhotoImageView>(IdRes.file_icon)
            val markView = itemView.findViewById<ImageView>(IdRes.file_mark)

            // When the upload is not aborted, failed or done and hasDeleteOriginSpace is false,
            // media file names get the default image from DiskErrorHandler. Every other case uses
            // the type icon and hides the mark.
            if (!data.qyFile.isUploadAborted() && !data.qyFile.isUploadFailed() && !data.qyFile.isUploadFailed() && !data.qyFile.isUploadDone() && !data.qyFile.hasDeleteOriginSpace()) {
                if (FileUtil.isMediaFile(data.qyFile.getName())) {
                    DiskErrorHandler.setDefaultImage(data.qyFile, avatarView)
                } else {
                    avatarView.setImageResource(data.qyFile.getIconResId())
                    markView.visibility = View.GONE
                }
            } else {
                avatarView.setImageResource(data.qyFile.getIconResId())
                markView.visibility = View.GONE
            }

            itemView.findViewById<View>(IdRes.file_divider).visibility = View.VISIBLE
            // A tap opens the file with shareToWx false.
            itemView.setOnClickListener {
                openFile(data.qyFile, false)
            }
            data.qyFile.isDoc()
            // The listener returns requestShareAuth's result: true whenever a request was sent,
            // which marks the long press as handled, and false for a null file or a document
            // without a file item.
            itemView.setOnLongClickListener {
                requestShareAuth(this@FileCell, data.qyFile)
            }
        }

        override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>) {
            bindItemView(holder.itemView)
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            bindItemView(holder.itemView)
        }

        /**
         * Always false, so the list treats every file row as changed and rebinds it on each
         * update. getChangePayload returns a fresh object that the binds ignore.
         */
        override fun areContentsTheSame(other: ListCell<*>): Boolean {
            return false
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutRes7.personal_qydisk_file_item, parent)
        }

        override fun getChangePayload(other: ListCell<*>): Any {
            return Any()
        }
    }

    /**
     * Header row with two entries. In modes 2 and 4 both start a select flow for a result with
     * REQUEST_SELECT_FOLDER; in other modes they open the list screen directly, with 11 from the
     * my-files entry and 12 from the shared entry.
     */
    inner class EntryCell(data: String) : ListCell<String>(data) {
        override fun onBindViewHolder(holder: CellViewHolder) {
            val itemView = holder.itemView
            itemView.findViewById<LinearLayout>(IdRes.my_files_entry).setOnClickListener {
                if (mode != 2 && mode != 4) {
                    if (mode == 3) {
                        SS.report(79505456, "tab2_click_mine", 1)
                    }
                    startActivity(QyDiskFragmentActivity.createIntent(11, "", "", null))
                } else {
                    startActivityForResult(
                        QyDiskFragmentActivity.createSelectIntent(13, folder, params, null),
                        RequestCodes.REQUEST_SELECT_FOLDER
                    )
                }
            }
            // The title is first set to the shared-space string and replaced for internet-industry
            // corps, so the row ends up showing one of the two.
            itemView.findViewById<TextView>(IdRes.shared_entry_title).text = WwUtil.getString(StringRes2.shared_space)
            if (CorpManager.get().isCurrentCorpInternetIndustry()) {
                itemView.findViewById<TextView>(IdRes.shared_entry_title).text = WwUtil.getString(StringRes2.enterprise_disk)
            }
            itemView.findViewById<LinearLayout>(IdRes.shared_entry).setOnClickListener {
                if (mode != 2 && mode != 4) {
                    if (mode == 3) {
                        SS.report(79505456, "tab2_click_share", 1)
                    }
                    // Internet-industry corps open EnterpriseDiskMainActivity instead of the
                    // shared list; the same check chooses the title above.
                    if (CorpManager.get().isCurrentCorpInternetIndustry()) {
                        startActivity(EnterpriseDiskMainActivity.createIntent())
                    } else {
                        startActivity(QyDiskFragmentActivity.createIntent(12, "", "", null))
                    }
                } else {
                    startActivityForResult(
                        QyDiskFragmentActivity.createSelectIntent(14, folder, params, null),
                        RequestCodes.REQUEST_SELECT_FOLDER
                    )
                }
            }
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutRes7.personal_qydisk_entry, parent)
        }
    }

    /**
     * Plain text row; createCells uses it for the recent-browse heading.
     */
    inner class TipsCell(data: String) : ListCell<String>(data) {
        override fun onBindViewHolder(holder: CellViewHolder) {
            holder.itemView.findViewById<ConfigurableTextView>(IdRes.tips_text).text = data
        }

        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutRes7.personal_qydisk_tips, parent)
        }
    }

    companion object {
        /**
         * Stores the flag under the key that onCreate reads back into onlyRecentList, so the flag
         * only takes effect for fragments created here.
         */
        fun newInstance(onlyRecentList: Boolean): PersonalQyDiskListFragment {
            val fragment = PersonalQyDiskListFragment()
            val args = Bundle()
            args.putBoolean("onlyRecentList", onlyRecentList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Keeps files in input order. It drops documents when params.onlyEntityFile is set and, when
     * filterSupportFileType is non-empty, drops files whose extension is empty or missing from the
     * slash-separated type list. For "pdf / docx" the set is {pdf, docx}; an extension returned as
     * PDF is lowercased to pdf and kept. List entries are only trimmed, not lowercased.
     */
    fun filterFiles(files: List<QyDiskFile>): List<QyDiskFile> {
        val filteredFiles = ArrayList<QyDiskFile>()
        for (file in files) {
            val onlyEntityFile = params?.onlyEntityFile ?: false
            if (onlyEntityFile && file.isDoc()) {
                continue
            }

            if (!StringUtil.isEmpty(params?.filterSupportFileType)) {
                val supportedTypes = HashSet<String>()
                val filterSupportFileType = params?.filterSupportFileType
                filterSupportFileType?.let {
                    for (type in it.split("/")) {
                        supportedTypes.add(type.trim())
                    }
                }
                if (StringUtil.isEmpty(file.getExtension(false))) {
                    continue
                }
                if (!supportedTypes.contains(file.getExtension(false).lowercase())) {
                    continue
                }
            }
            filteredFiles.add(file)
        }
        return filteredFiles
    }

    /**
     * Called for each loaded data set. Without onlyRecentList it prepends the entry row and the
     * recent-browse heading, then adds one FileCell per filtered file. The one-time report and
     * docCount both use the unfiltered size, and the report caps it at 10: 25 files report 10, 4
     * files report 4.
     */
    override fun createCells(data: PersonalDiskData, isLoadMore: Boolean): List<ListCell<out Any>> {
        WwLog.info(logTag, "createCells()", data.files.size)
        val cells = ArrayList<ListCell<out Any>>()
        if (!onlyRecentList) {
            cells.add(EntryCell(""))
            cells.add(TipsCell(WwUtil.getString(StringRes2.recent_browse_title)))
        }
        for (file in filterFiles(data.files)) {
            cells.add(FileCell(QyDiskFileItemData(file)))
        }
        if (!hasReportedDocTabView) {
            val size = data.files.size
            SS.report(79505456, "doc_tab_view_all", if (size <= 10) size else 10)
            hasReportedDocTabView = true
        }
        docCount = data.files.size
        return cells
    }

    /**
     * Collects, in list order, the file of every FileCell whose name is an image type, skipping
     * header rows; openFile passes this list with the tapped image to the image viewer.
     */
    fun getImageFilesFromAdapter(): List<QyDiskFile> {
        val images = ArrayList<QyDiskFile>()
        for (cell in getAdapter().getCells()) {
            if (cell is FileCell && isImageFile(cell.data.qyFile)) {
                images.add(cell.data.qyFile)
            }
        }
        return images
    }

    /**
     * Registers the service observer that onDetach removes, then updates the empty cell.
     */
    override fun initData() {
        super.initData()
        WwLog.info(logTag, "addObserver")
        QyDiskService.getService().addObserver(serviceObserver)
        refreshEmptyCell()
    }

    fun refreshEmptyCell() {
        getEmptyCell().update { }
    }

    /**
     * Mode 3 pads the bar by the status bar height and adds no back button. Other modes add a back
     * button with id 1, which finishes the host activity in onTopBarViewButtonClicked. Ids 8 and
     * 16 open the new-item menu and search, and a double tap reloads the data.
     */
    override fun initTopBar(topBarView: TopBarView) {
        super.initTopBar(topBarView)
        if (mode == 3) {
            ViewUtil.setPadding(topBarView, 0, WwUtil.getStatusBarHeight(), 0, 0)
        } else {
            topBarView.setButton(1, DrawableRes8.topbar_back, 0)
        }
        topBarView.setButton(2, 0, FlutterIntentFactory.get().ReplaceNameWithAdministrator(StringRes2.qydisk_title))
        topBarView.setButton(8, DrawableRes8.topbar_add, 0)
        topBarView.setButton(16, DrawableRes8.topbar_search, 0)
        topBarView.setOnButtonClickedListener(this)
        topBarView.setOnDoubleClickedListener {
            onDataRefresh()
        }
        // In the recent-only variant the whole bar and the template banner are hidden, so the add
        // and search buttons cannot be reached.
        if (onlyRecentList) {
            topBarView.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(IdRes.recommend_banner).visibility = View.GONE
        }
    }

    /**
     * Every refresh asks the view model with a fresh parameter holding null.
     */
    override fun refreshParam(): PersonalDiskParam {
        return PersonalDiskParam(null)
    }

    /**
     * Scoped to this fragment through ViewModelProviders, so the same PersonalDiskViewModel
     * instance is returned across configuration changes.
     */
    override fun initViewModel(): EasyViewModel<PersonalDiskParam, PersonalDiskData> {
        return ViewModelProviders.of(this).get(PersonalDiskViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes7.personal_qydisk_list, container, false)
    }

    /**
     * newItemMenu must exist before setupNewItemMenu runs, because that method reaches it through
     * a ?. call and would attach no listener while it is null.
     */
    override fun initView(view: View) {
        super.initView(view)
        getRecyclerView().setBackgroundColor(WwUtil.getColor(ColorRes11.qydisk_white_bg))
        newItemMenu = DriveOperator(activity!!)
        showRecommendBanner()
        setupNewItemMenu()
    }

    /**
     * The banner appears only when the service says templates should be shown and mode is 3.
     * Cached templates fill it at once, and fetchRecommendTemplates then fills the same slots
     * again if its fetch succeeds.
     */
    fun showRecommendBanner() {
        val show = QyDiskService.getService().ShowPersonModeRecommendTemplates() && mode == 3
        ViewUtil.setVisible(view?.findViewById<RelativeLayout>(IdRes.recommend_banner), show)
        if (show) {
            showDocTemplates(QyDiskService.getService().GetCachedPersonModeRecommendTemplates())
            // Consume clicks on the banner background
            requireView().findViewById<RelativeLayout>(IdRes.recommend_banner).setOnClickListener { }
            // More and close both dismiss the banner; More waits for the transition delay, and
            // close hides it immediately.
            requireView().findViewById<ConfigurableTextView>(IdRes.recommend_more).setOnClickListener {
                dismissRecommendBanner(true)
                SS.report(79505456, "tab2_tutorial_click_more", 1)
            }
            requireView().findViewById<ImageView>(IdRes.recommend_close).setOnClickListener {
                dismissRecommendBanner(false)
            }
            fetchRecommendTemplates()
        }
    }

    /**
     * Error code 0 fills the banner from the response; any other code only shows the service
     * message in a toast.
     */
    fun fetchRecommendTemplates() {
        QyDiskService.getService().FetchPersonModeRecommendTemplates { errorCode, errMsg, tempMgrRsp ->
            if (errorCode == 0) {
                showDocTemplates(tempMgrRsp)
            } else {
                ToastUtil.showCenterToastWithDuration(errMsg, 0)
            }
        }
    }

    /**
     * Fills at most three template slots in response order, and a null response changes nothing.
     * Every item, including those past the third, still triggers a prepare call for its template
     * id. Tapping a slot creates a document from that template in the user's file space and
     * dismisses the banner after the delay.
     */
    fun showDocTemplates(tempMgrRsp: QyDiskProto.DocTplMgrRsp?) {
        tempMgrRsp?.let {
            var count = 0
            for (item in it.tplGuideItem) {
                ++count
                // Prepares the template's fast-jump URL before any tap; the result is only logged.
                TcntDocService2.getService().GetDocFastJumpUrlForPrepare(utf8String(item.tplId), "") { code, suc ->
                    WwLog.info(logTag, "GetDocFastJumpUrlForPrepare ", code, "b:", suc)
                }
                when (count) {
                    1 -> {
                        requireView().findViewById<ConfigurableTextView>(IdRes.template_name_1).text = toUtf8String(item.tplName)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_1).setContact(toUtf8String(item.mobileThumbnail), DrawableRes8.template_placeholder)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_1).setDefaultClickedMask(true, true)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_1).setOnClickListener {
                            val file = QyDiskController.getInstance().getMyFileSpace()
                            createDocFromTemplate(file, item)
                            dismissRecommendBanner(true)
                        }
                    }
                    2 -> {
                        requireView().findViewById<ConfigurableTextView>(IdRes.template_name_2).text = toUtf8String(item.tplName)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_2).setContact(toUtf8String(item.mobileThumbnail), DrawableRes8.template_placeholder)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_2).setDefaultClickedMask(true, true)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_2).setOnClickListener {
                            val file = QyDiskController.getInstance().getMyFileSpace()
                            createDocFromTemplate(file, item)
                            dismissRecommendBanner(true)
                        }
                    }
                    3 -> {
                        requireView().findViewById<ConfigurableTextView>(IdRes.template_name_3).text = toUtf8String(item.tplName)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_3).setContact(toUtf8String(item.mobileThumbnail), DrawableRes8.template_placeholder)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_3).setDefaultClickedMask(true, true)
                        requireView().findViewById<PhotoImageView>(IdRes.template_thumb_3).setOnClickListener {
                            val file = QyDiskController.getInstance().getMyFileSpace()
                            createDocFromTemplate(file, item)
                            dismissRecommendBanner(true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the banner after 1000 ms when transition is true and with no delay otherwise.
     * MarkPersonModeRecommendTemplatesShowed is called right away, before the view is hidden.
     * view?. lets the delayed hide do nothing once the view is gone.
     */
    fun dismissRecommendBanner(transition: Boolean) {
        ThreadUtil.postDelayed({
            ViewUtil.setVisible(view?.findViewById<RelativeLayout>(IdRes.recommend_banner), false)
        }, if (transition) 1000L else 0L)
        QyDiskService.getService().MarkPersonModeRecommendTemplatesShowed(true)
    }

    /**
     * Reports the tap even when file is null. With a file, it creates a document of the template's
     * type under the untitled name, in the file's space and parent; the result is only logged.
     */
    fun createDocFromTemplate(file: QyDiskFile?, item: QyDiskProto.DocTplItem) {
        SS.report(79505456, "tab2_tutorial_click_template", 1)
        file?.let {
            val spaceId = it.getSpaceId()
            val fatherId = it.getFatherId()
            WwLog.info(logTag, "create qydisk doc", "space id: ", spaceId, "father id: ", fatherId)
            QyDiskService.getService().CreateDoc(item.type, WwUtil.getString(StringRes2.untitled_doc), spaceId, fatherId) { errorCode, msg, fileItems ->
                WwLog.info(logTag, "create qydisk doc", errorCode, msg)
            }
        }
    }

    /**
     * Button ids match those set in initTopBar: 1 finishes the activity, 8 opens the new-item
     * menu, and 16 opens search for a result with REQUEST_SELECT_FOLDER.
     */
    override fun onTopBarViewButtonClicked(view: View, buttonId: Int) {
        when (buttonId) {
            1 -> {
                activity!!.finish()
            }
            8 -> {
                if (mode == 3) {
                    SS.report(79505456, "tab2_click_new", 1)
                }
                newItemMenu?.show()
            }
            16 -> {
                if (mode == 3) {
                    SS.report(79505456, "tab2_click_search", 1)
                }
                startActivityForResult(
                    EnterpriseDiskSearchActivity.createSelectIntent(entrance, folder, params, null, null),
                    RequestCodes.REQUEST_SELECT_FOLDER
                )
            }
        }
    }

    /**
     * Wires the new-item menu. Upload opens the source sheet. The three create actions pass a kind
     * to DriveOperator.create along with the user's file space: 0 for document, 1 for sheet, 2 for
     * form. Folder creation opens the name dialog.
     */
    fun setupNewItemMenu() {
        newItemMenu?.setOnItemClickListener(object : DriveOperator.OnItemClickListener {
            override fun onUploadClick() {
                // Skips the sheet when the activity is no longer alive, since the sheet is shown
                // on it.
                if (!ActivityStateUtil.isAlive(activity)) {
                    return
                }
                showNewItemSheet()
            }

            override fun onCreateSheet() {
                // Modes 3 and 4 each send their own variant before the generic event; other modes
                // send only the generic one.
                if (mode == 3) {
                    SS.report(79505456, "click_new_xls_tab", 1)
                } else if (mode == 4) {
                    SS.report(79505456, "click_new_xls_conv", 1)
                }
                SS.report(79505456, "click_new_xls", 1)
                DriveOperator.create(1, activity!!, spaceId, QyDiskController.getInstance().getMyFileSpace())
            }

            override fun onCreateForm() {
                if (mode == 3) {
                    SS.report(79505456, "click_new_form_tab", 1)
                } else if (mode == 4) {
                    SS.report(79505456, "click_new_form_conv", 1)
                }
                SS.report(79505456, "click_new_form", 1)
                DriveOperator.create(2, activity!!, spaceId, QyDiskController.getInstance().getMyFileSpace())
            }

            // Selected images arrive in AlbumCallback, which uploads each path.
            // onFileSelectedFromExplorer2 checks the same byte limit for files from the picker.
            override fun onUploadImage() {
                CustomAlbumLauncher.launch(
                    activity,
                    20,
                    2,
                    true,
                    true,
                    false,
                    4194304000L,
                    false,
                    false,
                    true,
                    WwUtil.getString(StringRes2.file_too_large),
                    WwUtil.getString(StringRes2.upload),
                    WwUtil.getString(StringRes2.upload_selected),
                    AlbumCallback()
                )
            }

            override fun onCreateDoc() {
                if (mode == 3) {
                    SS.report(79505456, "click_new_doc_tab", 1)
                } else if (mode == 4) {
                    SS.report(79505456, "click_new_doc_conv", 1)
                }
                SS.report(79505456, "click_new_doc", 1)
                DriveOperator.create(0, activity!!, spaceId, QyDiskController.getInstance().getMyFileSpace())
            }

            override fun onCreateFolder() {
                showCreateFolderDialog()
            }
        })
    }

    /**
     * Offers two sources through onSheetActionClick: the local-file item calls openFilePicker and
     * the other item calls showNewItemSheet2.
     */
    fun showNewItemSheet() {
        val actions = ArrayList<DialogItem>()
        actions.add(DialogItem(WwUtil.getString(StringRes2.upload_local_file), SheetActionCodes.ACTION_PICK))
        actions.add(DialogItem(WwUtil.getString(StringRes2.upload_other_file), SheetActionCodes.ACTION_EMPTY))
        if (actions.size <= 0) {
            return
        }
        DialogUtil.showMenu(activity, "", "", 2, 1, actions, { item -> onSheetActionClick(item) }, null)
    }

    private fun onSheetActionClick(item: DialogItem) {
        when (item.id) {
            SheetActionCodes.ACTION_EMPTY -> showNewItemSheet2()
            SheetActionCodes.ACTION_OTHER -> {
            }
            SheetActionCodes.ACTION_PICK -> openFilePicker()
        }
    }

    /**
     * Ids for the upload-source sheet. They share values with MenuActionCodes, but the two sets
     * never meet because each dialog sends clicks to its own handler.
     */
    object SheetActionCodes {
        const val ACTION_PICK = 1010
        const val ACTION_OTHER = 1009
        const val ACTION_EMPTY = 1007
    }

    fun showNewItemSheet2() {
    }

    /**
     * Asks for a folder name with the default name prefilled and a 255-character limit. A name
     * containing a backslash or slash gets an alert instead. Accepted names go to CreateDir with
     * the user's file space id passed as both space and parent.
     */
    fun showCreateFolderDialog() {
        val confirmText = WwUtil.getString(StringRes2.confirm)
        val cancelText = WwUtil.getString(StringRes2.cancel)
        val title = WwUtil.getString(StringRes2.folder_name_default)
        val dialog = DialogUtil.showInputDialog(requireActivity(), WwUtil.getString(StringRes2.new_folder), WwUtil.getString(StringRes2.input_folder_name), confirmText, cancelText, title, 1) input@{ confirmed, name ->
            if (confirmed || StringChecks.isEmpty(name)) {
                return@input true
            }
            if (!ActivityStateUtil.isAlive(activity)) {
                return@input false
            }
            if (name.contains("\\") || name.contains("/")) {
                DialogUtil.showAlert(activity, null, WwUtil.getString(StringRes2.folder_name_invalid), WwUtil.getString(StringRes2.confirm), null) { _, _ -> }
                return@input false
            }

            // Trims leading and trailing spaces and control characters, then collapses runs of
            // spaces: "  my   docs " becomes "my docs".
            val trimmedName = name.trim { it <= ' ' }
            val finalName = trimmedName.replace(" +".toRegex(), " ")

            QyDiskService.getService().CreateDir(finalName, QyDiskController.getInstance().getMyFileSpace().getSpaceId(), QyDiskController.getInstance().getMyFileSpace().getSpaceId()) { errorCode, msg, fileItems ->
                WwLog.warn(logTag, "onNewFolderClick CreateDir errorCode=", errorCode)
                activity?.let { DialogUtil.dismissProgress(it) }
                // On success, modes 2 and 4 open the select screen for a result and other modes
                // open the my-files list; a failure shows the service message in a toast.
                if (errorCode != 0) {
                    ToastUtil.showCenterToastWithDuration(msg, 0)
                } else if (mode != 2 && mode != 4) {
                    startActivity(QyDiskFragmentActivity.createParamsIntent(11, null, params))
                } else {
                    startActivityForResult(QyDiskFragmentActivity.createSelectIntent(13, folder, params, null), RequestCodes.REQUEST_SELECT_FOLDER)
                }
            }
            true
        }

        // The filter reports a code for each rejection; codes 1 and 2 show the over-limit toast.
        ViewUtil.addInputFilter(dialog.getEditText(), InputFilterBuilder.create { code ->
            WwLog.warn(logTag, "mEditText onFilter: ", code)
            if (code == 1 || code == 2) {
                ToastUtil.showResourceToastWithDuration(StringRes2.input_exceed_limit, 0)
            }
        }.maxLength(255).build())
    }

    /**
     * Renames the file despite the method name. Code -1 returns with no feedback, other nonzero
     * codes show the error message, and 0 copies the returned file into this one and redraws the
     * whole list.
     */
    fun openFileItem(fbi1: QyDiskFile?) {
        fbi1?.let {
            it.isDirectory()
            it.rename(activity) { errorCode, errMsg, data ->
                if (errorCode == -1) {
                    return@rename
                }
                if (errorCode != 0) {
                    showErrorDialog(activity, errMsg)
                    return@rename
                }
                it.copyFrom(data as QyDiskFile)
                getAdapter().notifyDataSetChanged()
            }
        }
    }

    /**
     * Message dialog with no title and a single confirm button.
     */
    fun showErrorDialog(activity: Activity?, errMsg: String) {
        DialogUtil.showMessage(activity, null, errMsg, WwUtil.getString(StringRes2.confirm), null)
    }

    /**
     * Builds the action list for one file and shows it titled with the file name; enable is the
     * rename permission worked out in requestShareAuth. Forward always comes first and
     * remove-from-recent always last. Non-directories add send, enable adds rename, and a
     * downloaded image with a download path adds save-image. Returns false only when file is null.
     */
    fun showFileMenu(cell: FileCell, file: QyDiskFile?, enable: Boolean): Boolean {
        if (mode == 3) {
            SS.report(79505456, "tab2_click_more", 1)
        }
        val file = file ?: return false
        val actions = ArrayList<DialogItem>()
        actions.add(DialogItem(WwUtil.getString(StringRes2.menu_forward), MenuActionCodes.FORWARD_ACTION))
        // For documents, owners get the owner share label and nothing more. Non-owners get the
        // plain share label, plus the share-permission item when their share code is present but
        // empty, or otherwise only when enableModifyShareAuth is set. return@run leaves this
        // block, not the function.
        run {
            if (file.isDoc()) {
                if (file.isOwner()) {
                    actions.add(DialogItem(WwUtil.getString(StringRes2.menu_share_owner), MenuActionCodes.OPEN_ACTION))
                } else {
                    actions.add(DialogItem(WwUtil.getString(StringRes2.menu_share), MenuActionCodes.OPEN_ACTION))
                }
                if (file.isOwner()) {
                    return@run
                }
                if (file.getFileItem().shareCode != null) {
                    val shareCode = utf8String(file.getFileItem().shareCode)
                    if (shareCode.isEmpty()) {
                        actions.add(DialogItem(WwUtil.getString(StringRes2.menu_share_permission), MenuActionCodes.DOWNLOAD_ACTION))
                        return@run
                    }
                }
                if (enableModifyShareAuth) {
                    actions.add(DialogItem(WwUtil.getString(StringRes2.menu_share_permission), MenuActionCodes.DOWNLOAD_ACTION))
                }
            }
        }

        if (!file.isDirectory()) {
            actions.add(DialogItem(WwUtil.getString(StringRes2.menu_send), MenuActionCodes.CREATE_LINK_ACTION))
        }
        if (enable) {
            actions.add(DialogItem(WwUtil.getString(StringRes2.menu_rename), MenuActionCodes.EDIT_ACTION))
        }
        if (file.isDownloaded() && file.isImageFile() && !StringUtil.isEmpty(file.getDownloadPath())) {
            actions.add(DialogItem(WwUtil.getString(StringRes2.menu_save_image), MenuActionCodes.RENAME_ACTION))
        }
        actions.add(DialogItem(WwUtil.getString(StringRes2.menu_remove_recent), MenuActionCodes.REMOVE_ACTION))
        if (actions.size <= 0) {
            return false
        }

        DialogUtil.showMenu(activity, file.getName(), "", 2, 1, actions, { item -> onFileMenuItemClick(cell, file, item) }, null)
        return true
    }

    /**
     * Reports the file's recent-preview record with type 2 and removes the row only on error code
     * 0; on failure the row stays and nothing is shown.
     */
    fun handleRecentItemRemove(cell: FileCell, file: QyDiskFile) {
        QyDiskService.getService()?.ReportRecentPreviewFileRecords(arrayOf(file.getFileId()), 2) { errorCode, errMsg ->
            WwLog.info(logTag, "handleRecentItemRemove()->ReportRecentPreviewFileRecords->onResult:", errorCode, errMsg, file.getFileId())
            if (errorCode == 0) {
                getAdapter().removeCell(cell)
            }
        }
    }

    /**
     * Routes menu ids. Forward starts doSingleForward2. OPEN_ACTION stores the file for forwarding
     * and opens sharing. DOWNLOAD_ACTION opens share settings. CREATE_LINK_ACTION sends the file.
     * REMOVE_ACTION drops it from the recent list. EDIT_ACTION renames it. Mode 3 reports pass 1
     * for documents and 0 for other files.
     */
    private fun onFileMenuItemClick(cloudDiskFileCell: FileCell, f1: QyDiskFile, menuItem: DialogItem) {
        when (menuItem.id) {
            MenuActionCodes.FORWARD_ACTION -> {
                if (mode == 3) {
                    val acl = if (f1.isDoc()) 1 else 0
                    SS.report(79505456, "tab2_click_forward", acl)
                }
                doSingleForward2(f1)
            }
            MenuActionCodes.OPEN_ACTION -> {
                QyDiskController.getInstance().setForwardFile(f1)
                QyDiskController.getInstance().share(activity, f1)
            }
            MenuActionCodes.DOWNLOAD_ACTION -> QyDiskController.getInstance().openShareSettings(activity, f1)
            MenuActionCodes.WECHAT_ACTION -> {
                if (mode == 3) {
                    val acl = if (f1.isDoc()) 1 else 0
                    SS.report(79505456, "tab2_click_wechat", acl)
                }
                // When the share call answers with code 1, the file is opened with shareToWx set.
                QyDiskController.getInstance().shareToWechat(activity, f1) { code, msg ->
                    WwLog.info(logTag, "onWechatShare()", code, msg)
                    if (code == 1) {
                        openFile(f1, true)
                    }
                }
            }
            MenuActionCodes.CREATE_LINK_ACTION -> QyDiskController.getInstance().sendTo(activity, f1, null)
            MenuActionCodes.REMOVE_ACTION -> {
                if (mode == 3) {
                    val acl = if (f1.isDoc()) 1 else 0
                    SS.report(79505456, "tab2_click_remove", acl)
                }
                handleRecentItemRemove(cloudDiskFileCell, f1)
            }
            MenuActionCodes.EDIT_ACTION -> openFileItem(f1)
        }
    }

    /**
     * Results from the chooser and viewers arrive here. REQUEST_FORWARD needs RESULT_OK and a live
     * activity, and reads back the file stored in QyDiskController by doSingleForward2 or the
     * share action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WwLog.info(logTag, "onActivityResult()", requestCode, resultCode)

        when (requestCode) {
            RequestCodes.REQUEST_FORWARD -> {
                if (resultCode != Activity.RESULT_OK || !ActivityStateUtil.isAlive(activity)) {
                    return
                }
                if (QyDiskController.getInstance().getForwardFile() != null) {
                    handleFileForward2(QyDiskController.getInstance().getForwardFile(), data)
                }
            }
            // The viewers started by openFile return with this code; only result code 4 reloads
            // the list.
            RequestCodes.REQUEST_REFRESH -> {
                if (resultCode == 4) {
                    onDataRefresh()
                }
            }
            // openFilePicker's chooser returns with this code; a picked file goes on to the upload
            // confirmation.
            RequestCodes.REQUEST_WECHAT -> {
                if (resultCode != Activity.RESULT_OK || data == null) {
                    return
                }
                onFileSelectedFromExplorer2(data)
            }
            RequestCodes.REQUEST_SELECT_FOLDER -> {
            }
            RequestCodes.REQUEST_SHARE -> {
            }
            RequestCodes.REQUEST_EDIT -> {
            }
        }
    }

    /**
     * Completes a forward once contacts are chosen; directories and missing data stop it.
     * Documents need the QQDocItem extra that doSingleForward2 placed on the chooser intent. They
     * are refused when hasExtralMember is true for any selected item, and otherwise sent as a link
     * message of type 13. Other files go through QyDiskController.forwardFile with rich message
     * options taken from the result.
     */
    fun handleFileForward2(f2: QyDiskFile?, data: Intent?) {
        if (f2 == null || data == null) {
            return
        }
        if (f2.isDirectory()) {
            return
        }

        val service = QyDiskService.getService()
        service.QyDiskReport(4, arrayOf(f2.getFileId()))

        if (f2.isDoc()) {
            var docItem: Tcntdoc.QQDocItem? = null
            // Any parse failure leaves docItem null, so the forward stops after logging.
            try {
                docItem = Tcntdoc.QQDocItem.parseFrom(data.getByteArrayExtra("QQDocItem"))
            } catch (e: Exception) {
                WwLog.error(logTag, e)
            }

            if (docItem == null) {
                WwLog.error(logTag, "handleShareByForwardMessage parseFrom intent == null")
                return
            }

            // One match is enough: the explanation dialog is shown and nothing is forwarded to any
            // selected item.
            ContactChooseService.get().getSelectedResultFromIntent(data)?.let {
                for (item in it) {
                    if (ConversationManager.get().hasExtralMember(item.getItemId())) {
                        DialogUtil.showConfirm(activity, "", WwUtil.getString(StringRes2.external_member_forbidden), WwUtil.getString(StringRes2.i_know), null) { dialog, which ->
                            if (which == -1) dialog.dismiss()
                        }
                        return
                    }
                }
            }

            // Called before the link is built; its result is ignored.
            QyDiskService.getService().ChangeStorageIdForDownload(f2.getFileId(), 1) { _, _ -> }

            DocOpener.get().buildLinkMessage(docItem, object : ICommonLinkMessageCallback {
                override fun onResult(code: Int, link: LinkMessageProto.LinkMessage?) {
                    WwLog.info(logTag, "handleFileForward buildLinkMessage ", code)
                    if (code == 0 && link != null) {
                        val message = MessageHelper.get().buildMessage(13, link)
                        val msgItem = MessageHelper.get().buildTemp(message)
                        // The forward operation type comes from the chooser result and is 0 when
                        // absent.
                        val forwardOpType = data.getIntExtra("select_extra_key_forward_op_type", 0)
                        if (MessageHelper.get().forwardMessageSingle(activity, data, msgItem, false, forwardOpType)) {
                            ToastUtil.showImageToast(WwUtil.getString(StringRes2.forward_success), DrawableRes8.toast_success)
                        } else {
                            ToastUtil.showImageToast(WwUtil.getString(StringRes2.forward_failed), DrawableRes8.toast_failure)
                        }
                    } else {
                        ToastUtil.showImageToast(WwUtil.getString(StringRes2.forward_failed), DrawableRes8.toast_failure)
                    }
                }
            })
        } else {
            // On success, onFileUploadDone runs and a throttled success toast appears; any error
            // shows the service message in a dialog.
            val sendOptions = SendOptions(MessageHelper.get().parseRichMessage(data))
            QyDiskController.getInstance().forwardFile(activity, data, FeatureFlags.forwardSwitch, f2, object : IQyDiskFile.Callback {
                override fun onResult(errorCode: Int, errMsg: String, qydiskFile: IQyDiskFile) {
                    WwLog.info(logTag, "handleFileForward buildLinkMessage ", errorCode, errMsg, f2.toDebugString2())
                    if (errorCode != 0) {
                        DialogUtil.showMessage(activity, errMsg, null, WwUtil.getString(StringRes2.confirm), null)
                    } else {
                        onFileUploadDone()
                        ToastUtil.showToastThrottled(StringRes2.send_success)
                    }
                }
            }, sendOptions)
        }
    }

    fun onFileUploadDone() {
    }

    /**
     * Each resume fetches the space list and reloads the data, then reloads again 2500 ms later.
     * In mode 3 with a positive docCount it repeats the tab-view reports with the count capped at
     * 10; 14 files report 10.
     */
    override fun onResume() {
        super.onResume()
        WwLog.info(logTag, "onResume()")
        QyDiskService.getService().FetchSpaceList()
        onDataRefresh()
        if (docCount > 0 && mode == 3) {
            SS.report(79505456, "doc_tab_view_tab", if (docCount > 10) 10 else docCount)
            if (QyDiskService.getService().ShowPersonModeRecommendTemplates()) {
                SS.report(79505456, "tab2_tutorial_show", if (docCount > 10) 10 else docCount)
            }
        }
        ThreadUtil.postDelayed({ onDataRefreshFromFragment() }, 2500L)
    }

    /**
     * Sends the same reports as onResume when the fragment becomes visible again; hiding it
     * reports nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && docCount > 0 && mode == 3) {
            SS.report(79505456, "doc_tab_view_tab", if (docCount > 10) 10 else docCount)
            if (QyDiskService.getService().ShowPersonModeRecommendTemplates()) {
                SS.report(79505456, "tab2_tutorial_show", if (docCount > 10) 10 else docCount)
            }
        }
    }

    /**
     * Reads the flag written by newInstance; missing arguments mean the full list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        onlyRecentList = args?.getBoolean("onlyRecentList") ?: false
    }

    override fun onDetach() {
        super.onDetach()
        QyDiskService.getService().removeObserver(serviceObserver)
    }

    /**
     * Only warns: when params asks for a size check and the file exceeds maxFileSize, the
     * configured warning text appears in an alert. Nothing else happens in either case.
     */
    fun checkFileSizeLimit(file: QyDiskFile?) {
        val fileToCheck = file ?: return
        val p = params
        if (p != null && p.checkFileSize && fileToCheck.getFileSize() > p.maxFileSize) {
            DialogUtil.showAlert(activity, null, p.maxFileSizeWarnText, WwUtil.getString(StringRes2.confirm), null, null)
        }
    }

    /**
     * Acts once per reset of autoJumpHandled. The first call creates params if needed and stores a
     * snapshot of uploadPreOrderIds in it; later calls only log until onFileSelectedFromExplorer2
     * clears the flag. Ids added in between stay only in the set.
     */
    fun handleAutoJumpAfterFileUploaded() {
        WwLog.info(logTag, "handleAutoJumpAfterFileUploaded()", autoJumpHandled)
        if (autoJumpHandled) {
            return
        }
        autoJumpHandled = true
        if (params == null) {
            params = QyDiskFragmentActivity_Params()
        }
        val p = params!!
        p.uploadPreOrderIds = uploadPreOrderIds.toTypedArray()
    }

    /**
     * Entrance 8 runs only the size check. Otherwise the open is reported, and previewable images
     * open in the image viewer together with every image in the list. Documents open through their
     * doc URL, and everything else opens in the file viewer; the viewers return with
     * REQUEST_REFRESH.
     */
    fun openFile(qyFile: QyDiskFile, shareToWx: Boolean) {
        if (entrance == 8) {
            checkFileSizeLimit(qyFile)
            return
        }

        QyDiskService.getService().QyDiskReport(3, arrayOf(qyFile.getFileId()))

        if (isImageFile(qyFile) && FileDownloadManager.get().isImageTypeCanPreview(FileUtil.getExtension(qyFile.getName()))) {
            val images = getImageFilesFromAdapter()
            DiskErrorHandler.showImageSimple(activity, qyFile, images, shareToWx, 17, RequestCodes.REQUEST_REFRESH)
        } else if (qyFile.isDoc()) {
            val docItem = DiskErrorHandler.getDocItem(qyFile)
            DocOpener.get().openDocFromQYdisk(StringChecks.fromBytes(qyFile.getFileItem().docUrl), docItem, 0L, activity)
        } else {
            DiskErrorHandler.showFileSimple(activity, qyFile, shareToWx, 17, false, RequestCodes.REQUEST_REFRESH)
        }
    }

    /**
     * Decided by file name only; null is never an image.
     */
    fun isImageFile(file: QyDiskFile?): Boolean {
        return file != null && FileUtil.FileType.image == FileUtil.getFileType(file.getName())
    }

    /**
     * Target of the delayed refresh posted in onResume.
     */
    private fun onDataRefreshFromFragment() {
        WwLog.info(logTag, "onDataRefresh timer")
        onDataRefresh()
    }

    /**
     * Builds a share-permission request for the current account, using the doc id for documents
     * and the UTF-8 bytes of the file id otherwise, and returns true as soon as it is sent. The
     * menu is shown from the async response: rename is enabled only when operation 42 is among the
     * allowed operations. A response that fails to parse still shows the menu, without rename.
     */
    fun requestShareAuth(cell: FileCell, f2: QyDiskFile?): Boolean {
        val file = f2 ?: return false
        val req = QyDiskProto.ShareAuthMgrReq()
        req.type = 1
        req.corpId = AccountManager3.get().getCorpId()
        req.vid = AccountManager3.get().getVid()
        if (file.isDoc()) {
            if (file.getFileItem() == null) {
                WwLog.error(logTag, "perItemLongClick doc type get file item is null")
                return false
            }
            req.docId = file.getFileItem().docId
        } else {
            val fileId = file.getFileId()
            req.fileId = fileId.toByteArray(Charsets.UTF_8)
        }

        // The error code is only logged; parsing is attempted whatever its value.
        QyDiskService.getService().ShareAuthOp(req) { errorCode, errMsg, response ->
            var hasPermission = false
            try {
                val allowOp = QyDiskProto.ShareAuthMgrRsp.parseFrom(response)
                if (file.isDoc()) {
                    // Only document responses update the flag that showFileMenu reads in its
                    // document branch.
                    enableModifyShareAuth = allowOp.enableModifyShareAuth
                }
                for (op in allowOp.allowOperations) {
                    if (42 == op) {
                        hasPermission = true
                        break
                    }
                }
            } catch (e: Exception) {
                WwLog.warn(logTag, "perItemLongClick ShareAuthOp", e)
                hasPermission = false
            }

            showFileMenu(cell, file, hasPermission)
            WwLog.debug(logTag, "perItemLongClick ShareAuthOp", errorCode)
        }
        return true
    }

    /**
     * Starts a forward by storing the file in QyDiskController for onActivityResult, then opening
     * the contact chooser with REQUEST_FORWARD. Non-documents first build message items and open
     * the chooser only when that succeeds with at least one item. Documents open it directly, with
     * their doc item serialized into the intent.
     */
    fun doSingleForward2(cloudDiskFile: QyDiskFile?) {
        WwLog.info(logTag, "doSingleForward()")

        if (cloudDiskFile == null) {
            return
        }

        if (cloudDiskFile.isDirectory()) {
            return
        }

        // Counted before the chooser opens, whether or not the forward is later sent.
        SS.count(79505456, "file_forward_success", 1)
        QyDiskController.getInstance().setForwardFile(cloudDiskFile)

        if (!cloudDiskFile.isDoc()) {
            if (cloudDiskFile.isDirectory()) {
                SS.count(79505456, "wedrive_folder_forward_ww", 1)
            } else {
                SS.count(79505456, "wedrive_file_forward_ww", 1)
            }

            SS.count(79505456, "wxdoc_forward_more", 1)
            val fileUriInfo = WwUtil.formatString(StringRes2.forward_tips_format, WwUtil.getString(StringRes2.forward_source)) + cloudDiskFile.getName()

            // The flag is true only when forwardSwitch is on and encryption is off: switch on with
            // encryption off gives true, switch on with encryption on gives false, and switch off
            // always gives false.
            QyDiskController.buildCloudDiskMessageItem(activity, cloudDiskFile, !(!FeatureFlags.forwardSwitch || EncryptionChecker.isEnabled())) { errorCode, errorMsg, iMsgItems ->
                WwLog.info(logTag, "doSingleForward()->onBuildCloudDiskMessageItem:", errorCode, WwUtil.sizeOf(iMsgItems), cloudDiskFile.toDebugString2())
                if (errorCode == 0 && !WwUtil.isEmpty(iMsgItems)) {
                    // Only the first built item becomes the forward message.
                    val msg = iMsgItems[0] as IMsgItem
                    MessageHelper.get().setForwardMessage(msg)
                    ContactChooseService.get().openSelectForMsgForwardSurpportMulti(
                        this@PersonalQyDiskListFragment,
                        RequestCodes.REQUEST_FORWARD,
                        1,
                        0L,
                        0L,
                        "",
                        null,
                        fileUriInfo,
                        null
                    )
                }
            }
        } else {
            val docItem = DiskErrorHandler.getDocItem(cloudDiskFile)
            // Doc type 1 gets its own prefix and every other type shares the other-doc prefix; the
            // title follows in both cases.
            val uriInfo = if (docItem.doctype == 1) {
                TextUtils.concat(WwUtil.getString(StringRes2.forward_doc_prefix), StringUtil.bytesToString(docItem.title))
            } else {
                TextUtils.concat(WwUtil.getString(StringRes2.forward_other_doc_prefix), StringUtil.bytesToString(docItem.title))
            }
            val intent = Intent()
            // handleFileForward2 parses this extra back out of the chooser result.
            intent.putExtra("QQDocItem", MessageNano.toByteArray(docItem))
            ContactChooseService.get().openSelectForMsgForwardSurpportMulti(
                this@PersonalQyDiskListFragment,
                RequestCodes.REQUEST_FORWARD,
                1,
                0L,
                0L,
                null,
                null,
                uriInfo.toString(),
                intent
            )
            // Reported after the chooser is opened, keyed by the doc id.
            val service = QyDiskService.getService()
            service!!.DocReport(7, arrayOf(cloudDiskFile.getFileItem().docId))
        }
    }

    /**
     * Checks the file picked in openFilePicker: the path resolved from the URI must exist and must
     * not exceed the upload limit. A confirmation then names the file. The positive button (-1,
     * DialogInterface.BUTTON_POSITIVE) clears autoJumpHandled and uploads the file to the user's
     * file space.
     */
    fun onFileSelectedFromExplorer2(data: Intent?) {
        if (data == null) {
            return
        }

        val uri = data.data
        val filePath = FileUtil.getPathFromUri(activity, uri)
        if (uri == null) {
            return
        }

        try {
            WwLog.info(logTag, "onFileSelectedFromExplorer()  ", uri, filePath)
            StringUtil.isEmpty(filePath)
        } catch (e: Exception) {
            WwLog.error(logTag, "onFileSelectedFromExplorer Exception. ", e)
        }

        WwLog.info(logTag, "onFileSelectedFromExplorer()  after adapter. ", uri, filePath)
        if (!FileUtil.isFileExists(filePath)) {
            ToastUtil.showResourceToast(StringRes2.file_not_exist)
            return
        }

        // The same limit the album launcher receives in onUploadImage.
        if (FileUtil.getFileSize(filePath) > 4194304000L) {
            ToastUtil.showResourceToast(StringRes2.file_too_large)
            return
        }

        val message = WwUtil.formatString(StringRes2.upload_confirm_format, FileUtil.getFileName(filePath))
        val confirmText = WwUtil.getString(StringRes2.upload)
        val cancelText = WwUtil.getString(StringRes2.cancel)
        DialogUtil.showConfirm(activity, message, null, confirmText, cancelText) { dialog, which ->
            if (which == -1) {
                autoJumpHandled = false
                val name = FileUtil.getFileName(filePath)
                createFileInSpace(filePath, name, CreateFileCallback())
            }
        }
    }

    /**
     * Uploads a local file to the user's file space, passing the space id as both space and
     * parent. An empty path or no file space logs and returns without calling back. On success the
     * first returned item's id, decoded as UTF-8, goes to the callback; on failure the service
     * message is shown.
     */
    fun createFileInSpace(filePath: String, fileName: String, callback: CreateFileCond<String>) {
        val myFileSpace = QyDiskController.getInstance().getMyFileSpace()
        if (StringUtil.isEmpty(filePath) || myFileSpace == null) {
            WwLog.warn(logTag, "myFileSpace is null")
            return
        }

        val spaceId = myFileSpace.getSpaceId()
        val fatherId = myFileSpace.getSpaceId()
        QyDiskService.getService().CreateFile(filePath, fileName, spaceId, fatherId) { errorCode, errMsg, fileItems ->
            WwLog.info(logTag, "doUploadFile()", "saveToCloudDiskByPath-->onResult:", fileItems == null, errorCode)
            if (errorCode == 0 && fileItems != null && fileItems.isNotEmpty()) {
                val docId = toUtf8String(fileItems[0].fileId)
                callback.call(docId)
            } else {
                DialogUtil.showMessage(activity, errMsg, null, WwUtil.getString(StringRes2.confirm), null)
            }
        }
    }

    fun openFilePicker() {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.addCategory("android.intent.category.OPENABLE")
        try {
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
        } catch (e: Throwable) {
        }
        intent.type = "file/*"
        val title = WwUtil.getString(StringRes2.select_please)
        startActivityForResult(Intent.createChooser(intent, title), RequestCodes.REQUEST_WECHAT)
    }
}
