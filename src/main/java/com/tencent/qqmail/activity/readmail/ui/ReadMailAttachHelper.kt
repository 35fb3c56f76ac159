/*
 * Shows a mail's attachments as a list on the read-mail page and lets the user preview, save,
 * share or download each one. renderAttachList takes a MailUI and loads its normal, big, edit and
 * WeDrive attachment lists into a fresh AttachListViewAdapter. It then creates or reuses the list
 * container, hands it to the web view controller and binds one row per attachment, always in that
 * four-part order, so a row's child index equals its adapter position. A tap reaches openAttachAt,
 * which previews a downloaded file (decrypting it through openCachedAttach), copies it to a save
 * path, or starts, restarts or pauses a download depending on the row's progress bar state. The
 * download and expire-time watchers, bound by onBindEvent, find rows by hashId or index to update
 * progress, open finished files or show errors; setViews must run before any rendering because the
 * controller and fragment fields are lateinit.
 */
package com.tencent.qqmail.activity.readmail.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.tencent.moai.downloader.exception.DownloadTaskError
import com.tencent.qqmail.activity.readmail.ReadMailFragmentOldVer
import com.tencent.qqmail.activity.sdcardfileexplorer.SdcardFileExplorer
import com.tencent.qqmail.attachment.model.Attach
import com.tencent.qqmail.attachment.model.AttachType
import com.tencent.qqmail.download.watcher.DownloadWatcher
import com.tencent.qqmail.kotlin.extension.ImageViewEx
import com.tencent.qqmail.model.MailManagerDelegate
import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.model.mail.watcher.UpdateFtnExpireTimeWatcher
import com.tencent.qqmail.model.qmdomain.MailBigAttach
import com.tencent.qqmail.model.qmdomain.MailEditAttach
import com.tencent.qqmail.model.qmdomain.MailInformation
import com.tencent.qqmail.model.qmdomain.MailWeDriveAttach
import com.tencent.qqmail.model.readmail.BigAttachHelper
import com.tencent.qqmail.model.uidomain.MailUI
import com.tencent.qqmail.protocol.DataCollector
import com.tencent.qqmail.qmui.dialog.QMUIDialog
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.observer.QMNotification
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkUtils
import com.tencent.qqmail.utilities.ui.QMScaleWebViewController
import com.tencent.qqmail.utilities.ui.ShareDialogBuilder
import com.tencent.qqmail.view.AttachNamesHandlerTextView
import com.tencent.qqmail.view.DownloadThumbProgressBar
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.qydisk.api.DiskPreviewParam
import java.io.File
import java.util.Date
import java.util.Locale
import java.util.Observable
import moai.core.watcher.Watchers
import unnamed.AccountManager
import unnamed.AttachDatabase
import unnamed.AttachDownloadManager
import unnamed.AttachDownloadReporter
import unnamed.AttachDownloadTask
import unnamed.AttachFormatter
import unnamed.AttachIconHelper
import unnamed.AttachManager
import unnamed.AttachTypeUtil
import unnamed.AttachUtils
import unnamed.BackgroundExecutor
import unnamed.BigAttachDownloader
import unnamed.BizHostProvider
import unnamed.ColorRes
import unnamed.DecryptPathHelper
import unnamed.DensityUtil
import unnamed.DimenRes
import unnamed.DownloadListener
import unnamed.FeatureFlags
import unnamed.FileEncryptor
import unnamed.FileUtil
import unnamed.IdRes
import unnamed.ImageDownloadHelper
import unnamed.ImagePreviewData
import unnamed.ImageStatistics
import unnamed.KeyboardController
import unnamed.LayoutRes
import unnamed.MailStatReporter
import unnamed.NotificationObserver
import unnamed.PrivateDirUtil
import unnamed.QyDiskProvider
import unnamed.SchedulerProvider
import unnamed.StringRes
import unnamed.StringUtils
import unnamed.WeDriveHelper

/**
 * Helper for the attachment list of the read-mail page.
 * Handles attach rendering, preview, download and share.
 */
class ReadMailAttachHelper {

    /**
     * Container holding one child per attachment, where child i is adapter position i;
     * openAttachAt and every watcher rely on that when they call getChildAt. It stays null until a
     * render finds attachments, and goes back to null when a later render finds none.
     */
    private var attachListView: LinearLayout? = null
    /**
     * Replaced by a new adapter on each render that has attachments. A render without attachments
     * keeps the old adapter but nulls attachListView, so the watcher callbacks then skip their
     * work because of their attachListView checks.
     */
    private var attachAdapter: AttachListViewAdapter? = null
    private lateinit var readMailFragmentOldVer: ReadMailFragmentOldVer
    /**
     * True while shareAttachAt is waiting for a file. When it is set, a finished download calls
     * shareAttachAt again instead of opening the file, and openAttachAt takes its save-path
     * download branch for normal attachments.
     */
    private var sharingAttach: Boolean = false
    /**
     * Translate mode from the previous render. renderAttachList compares it with the new value so
     * the 50dp bottom padding is added or removed only once per change.
     */
    private var inTranslateMode: Boolean = false
    /**
     * While true, onSuccess updates the finished row and stops, so files downloaded by a save-all
     * run are not opened one by one.
     */
    private var saveAllPending: Boolean = false
    /**
     * While true, onSuccess does not open finished downloads; it clears the flag once
     * isAllAttachExist reports every normal and big attachment as present.
     */
    private var longPressed: Boolean = false
    /**
     * When true, onSuccess shows a saved-to toast naming the copy's folder, then resets the flag
     * so the toast appears once.
     */
    private var saveAsMode: Boolean = false
    private lateinit var mWebViewController: QMScaleWebViewController
    private lateinit var mailData: MailUI
    /**
     * Inflated attachment panel used outside native mode; attachListView is the list inside it,
     * and the panel's bottom padding carries the translate-mode offset.
     */
    private var attachContainer: FrameLayout? = null

    // Holds the attachment lists and builds one item view per attachment into the list container.
    inner class AttachListViewAdapter {
        /**
         * The four lists are set by renderAttachList and reloaded from mailData.information at the
         * start of openAttachAt. Every position maps onto them in the order normal, big, edit,
         * WeDrive.
         */
        private var normalAttachList: ArrayList<Any>? = null
        private var bigAttachList: ArrayList<Any>? = null
        private var editAttachList: ArrayList<Any>? = null
        private var weDriveAttachList: ArrayList<Any>? = null
        /**
         * Set by a long press and reset on every ACTION_DOWN. touchListener returns it for
         * ACTION_UP, which consumes the release that ends a long press.
         */
        private var isLongPressActive = false
        /**
         * Set to true by touchListener on ACTION_DOWN. It lets the long-press listeners act
         * outside native mode; quickSaveMode does the same for the tap and click listeners.
         */
        private var clickAllowed = false
        private var quickSaveMode = false
        /**
         * Scratch map from list position to image index. getImageAttachPosition clears and
         * rebuilds it on every call.
         */
        private val positionMap = HashMap<Int, Int>()

        /**
         * Acts only in native mode or after touchListener has seen a touch-down. The view's tag
         * holds the adapter position set in createAttachView or bindBigAttachExpire.
         */
        private val tapListener = View.OnClickListener { v ->
            if (quickSaveMode || mWebViewController.isNativeMode()) {
                onAttachLongClick(v.tag as Int, v, false)
            }
        }

        /**
         * Returns true to consume the long press only when it acts; returning false lets the view
         * treat the touch normally.
         */
        private val longPressListener = View.OnLongClickListener { v ->
            if (clickAllowed || mWebViewController.isNativeMode()) {
                isLongPressActive = true
                onAttachLongClick(v.tag as Int, v, true)
                true
            } else {
                false
            }
        }

        /**
         * Clears the view's own pending long press and focus first, and skips expired big
         * attachments. It then still consumes the event and cancels the web view's gesture.
         */
        private val itemLongPressListener = View.OnLongClickListener { v ->
            if (!clickAllowed && !mWebViewController.isNativeMode()) {
                return@OnLongClickListener false
            }
            isLongPressActive = true
            v.cancelLongPress()
            v.clearFocus()
            val position = v.tag as Int
            if (!isBigAttachExpired(position)) {
                onAttachLongClick(position, v, true)
            }
            if (mWebViewController.getWebView() != null) {
                // cancel the touch sequence the web view has started
                val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0.0f, 0.0f, 0, 0)
                mWebViewController.getWebView()?.dispatchTouchEvent(event)
            }
            true
        }

        /**
         * Opens the item at the tapped position. For secret mail the file is routed into a private
         * per-mail directory; if that directory cannot be obtained, a toast is shown and nothing
         * opens. With a private path, isForcePreview is true, so the file is still previewed
         * rather than only copied.
         */
        private val clickListener = View.OnClickListener { v ->
            if (!quickSaveMode && !mWebViewController.isNativeMode()) {
                return@OnClickListener
            }
            var saveAsPath: String? = null
            if (mailData.status != null && mailData.status.isAttrIsSecretMail()) {
                val mailId = mailData.information.id
                saveAsPath = PrivateDirUtil.getAttachPrivateDir(readMailFragmentOldVer.activity, mailId)
                if (saveAsPath == null) {
                    QMLog.log(6, "ReadMailAttachHelper", "getAttachPrivateDir fail:$mailId")
                    Toast.makeText(readMailFragmentOldVer.activity, StringRes.mail_info_secret_mail_get_dir_fail, Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
            }
            QMLog.log(4, "ReadMailAttachHelper", "click attach at pos :${v.tag}, saveAsPath:$saveAsPath")
            DataCollector.logEvent("Event_Click_Attach")
            openAttachAt(v.tag as Int, saveAsPath, saveAsPath != null)
        }

        /**
         * ACTION_DOWN arms the click flags and returns false so the view still gets the rest of
         * the gesture. ACTION_UP is consumed only after a long press, which stops that release
         * from also firing a click.
         */
        private val touchListener = View.OnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isLongPressActive = false
                    quickSaveMode = true
                    clickAllowed = true
                    false
                }
                MotionEvent.ACTION_UP -> isLongPressActive
                else -> false
            }
        }

        /**
         * Total row count; the watchers loop over 0 until this value and cast each getItem result
         * to Attach.
         */
        fun getCount(): Int {
            return getNormalAttachCount() + getBigAttachCount() + getEditAttachCount() + getWeDriveAttachCount()
        }

        /**
         * A list that was never set counts as 0, so ranges for missing kinds collapse to empty.
         */
        fun getNormalAttachCount(): Int {
            return if (normalAttachList == null) 0 else normalAttachList!!.size
        }

        fun getBigAttachCount(): Int {
            return if (bigAttachList == null) 0 else bigAttachList!!.size
        }

        fun getEditAttachCount(): Int {
            return if (editAttachList == null) 0 else editAttachList!!.size
        }

        fun getWeDriveAttachCount(): Int {
            return if (weDriveAttachList == null) 0 else weDriveAttachList!!.size
        }

        fun setNormalAttachList(list: ArrayList<Any>) {
            normalAttachList = list
        }

        fun setBigAttachList(list: ArrayList<Any>) {
            bigAttachList = list
        }

        fun setEditAttachList(list: ArrayList<Any>) {
            editAttachList = list
        }

        fun setWeDriveAttachList(list: ArrayList<Any>) {
            weDriveAttachList = list
        }

        // Items are laid out as normal, big, edit, then WeDrive attachments.
        fun getItem(position: Int): Any? {
            val ns = getNormalAttachCount()
            val nb = getBigAttachCount()
            val ne = getEditAttachCount()
            val nw = getWeDriveAttachCount()
            return when {
                position < ns -> normalAttachList!![position]
                position >= ns && position < ns + nb -> bigAttachList!![position - ns]
                position >= ns + nb && position < ns + nb + ne -> editAttachList!![position - ns - nb]
                position >= ns + nb + ne && position < ns + nb + ne + nw -> weDriveAttachList!![position - ns - nb - ne]
                else -> null
            }
        }

        // Maps a list position to its index among the previewable image attachments.
        fun getImageAttachPosition(position: Int): Int {
            positionMap.clear()
            val normalList = mailData.information.attachListNoInlineImg
            val bigList = mailData.information.bigAttachList
            var imgIdx = 0
            var counter = 0
            for (i in normalList.indices) {
                val attach = normalList[i] as Attach
                if (isImageFileName(attach.name) && !FileUtil.isUnsupportedImage(attach.name)) {
                    positionMap[counter] = imgIdx
                    imgIdx++
                }
                counter++
            }
            for (j in bigList.indices) {
                val mbAttach = bigList[j] as Attach
                if (isImageFileName(mbAttach.name) && !FileUtil.isUnsupportedImage(mbAttach.name)) {
                    positionMap[counter] = imgIdx
                    imgIdx++
                }
                counter++
            }
            // A position that is not a supported image, such as 1 in the example above, falls back
            // to image index 0.
            return if (positionMap.containsKey(position)) positionMap[position]!! else 0
        }

        /**
         * Inflates one row, binds it by position range and wires its listeners. The tag set on the
         * row and on its tap container is the adapter position, which every listener reads back.
         * Edit and WeDrive rows show no download progress.
         */
        fun createAttachView(position: Int, parent: ViewGroup): View {
            val ns = if (normalAttachList == null) 0 else normalAttachList!!.size
            val nb = if (bigAttachList == null) 0 else bigAttachList!!.size
            val ne = if (editAttachList == null) 0 else editAttachList!!.size
            weDriveAttachList?.size
            val view = LayoutInflater.from(readMailFragmentOldVer.context)
                .inflate(LayoutRes.readmail_attach_item, parent, false)
            var awakeLaunch = false
            var calendar = false
            val progressBar = view.findViewById<View>(IdRes.mail_attach_progress) as DownloadThumbProgressBar
            val vip = view.findViewById<View>(IdRes.vip_tag)
            // The progress bar is visible and the vip tag hidden by default; the edit and WeDrive
            // branches change this for their own types.
            progressBar.visibility = View.VISIBLE
            vip.visibility = View.GONE
            val attach: Attach
            if (position < ns) {
                val normalAttach = normalAttachList!![position] as Attach
                bindAttachItem(view, normalAttach)
                attach = normalAttach
            } else if (position >= ns + nb) {
                if (position < ns + nb + ne) {
                    val ea = editAttachList!![position - ns - nb] as Attach
                    // Only a real MailEditAttach gets the edit layout with the vip tag and no
                    // progress bar; any other item in that list is bound like a normal attachment.
                    if (ea is MailEditAttach) {
                        progressBar.visibility = View.GONE
                        vip.visibility = View.VISIBLE
                        bindEditAttachItem(view, ea)
                    } else {
                        bindAttachItem(view, ea)
                    }
                    attach = ea
                    calendar = true
                } else {
                    val wa = weDriveAttachList!![position - ns - nb - ne] as Attach
                    if (wa is MailWeDriveAttach) {
                        progressBar.visibility = View.GONE
                        bindWeDriveAttachItem(view, wa)
                    } else {
                        bindAttachItem(view, wa)
                    }
                    attach = wa
                    awakeLaunch = true
                }
            } else {
                val ma = bigAttachList!![position - ns] as Attach
                // Items in the big list that are not MailBigAttach are removed by renderAttachList
                // before binding, so this check normally passes.
                if (ma is MailBigAttach) {
                    bindBigAttachItem(view, ma)
                }
                attach = ma
            }
            // An expired big attachment returns early: the row is disabled, with no tag and no
            // listeners. bindBigAttachExpire can enable it later if a refreshed expire time is
            // positive.
            if (attach is MailBigAttach && isBigAttachExpired(position)) {
                view.isEnabled = false
                return view
            }
            view.tag = position
            // Download state is restored only for normal and big rows. A file already on disk
            // shows state 3. Otherwise the stored task's status picks the state, and a stopped
            // task keeps its old percentage.
            if (!calendar && !awakeLaunch) {
                if (attach.isExist) {
                    progressBar.setState(3)
                } else {
                    // prepareDownloadTaskFor merges live progress into the stored task; if no task
                    // was ever stored, the bar starts at state 0.
                    val task = prepareDownloadTaskFor(attach)
                    if (task != null) {
                        if (task.getStatus() == 4) {
                            progressBar.setState(0)
                        } else {
                            if (task.getStatus() == 2) {
                                progressBar.setState(1)
                            } else if (task.getStatus() == 6) {
                                progressBar.stop(false)
                            }
                            // The percentage uses integer math: 512 of 2048 bytes gives 25. The
                            // size check avoids dividing by zero when the total is unknown.
                            if (task.getTotalSize() > 0L) {
                                progressBar.setCurrProgressNoAnim((task.getDownloadedSize() * 100 / task.getTotalSize()).toInt())
                            }
                        }
                    } else {
                        progressBar.setState(0)
                    }
                }
                progressBar.tag = position
            }
            // The tap container gets the tap and long-press listeners; the row itself gets
            // clickListener. Touch listeners are added only outside native mode, where the web
            // view shares the gesture.
            val tapContainer = view.findViewById<View>(IdRes.attach_read_tap_container)
            tapContainer.setOnClickListener(tapListener)
            tapContainer.setOnLongClickListener(longPressListener)
            if (!mWebViewController.isNativeMode()) {
                tapContainer.setOnTouchListener(touchListener)
            }
            tapContainer.tag = position
            tapContainer.contentDescription = WwUtil.getString(StringRes.biz_mail_attachment)
            view.setOnClickListener(clickListener)
            if (!mWebViewController.isNativeMode()) {
                view.setOnTouchListener(touchListener)
            }
            return view
        }

        /**
         * Rebuilds the rows from scratch and updates header controls found in the container's
         * parent. The hint shows the total count, and save-all appears only for two or more
         * attachments when secure saving allows it. Rows are then added range by range, so child
         * index equals adapter position.
         */
        fun bindAttachList(container: LinearLayout) {
            container.removeAllViewsInLayout()
            val normalCount = getNormalAttachCount()
            val bigCount = getBigAttachCount()
            val editCount = getEditAttachCount()
            val weDriveCount = getWeDriveAttachCount()
            val total = normalCount + bigCount + editCount + weDriveCount
            // Without a parent there are no header controls to update; the rows are still added
            // below.
            if (total > 0 && container.parent != null) {
                val hint = (container.parent as ViewGroup).findViewById<TextView>(IdRes.attach_hint)
                if (hint != null) {
                    hint.visibility = View.VISIBLE
                    hint.text = String.format(WwUtil.getString(StringRes.mailplugin_readmail_attach_size), total)
                }
                // renderAttachList passes attachListView as the container, so this looks up the
                // same parent as the other header controls.
                val divider = (attachListView!!.parent as ViewGroup).findViewById<View>(IdRes.attach_divider)
                if (divider != null) {
                    divider.visibility = View.VISIBLE
                }
                if (total > 1) {
                    val saveAllDivider = (container.parent as ViewGroup).findViewById<View>(IdRes.save_all_attach_divider)
                    if (saveAllDivider != null) {
                        saveAllDivider.visibility = View.VISIBLE
                    }
                    val saveAll = (container.parent as ViewGroup).findViewById<Button>(IdRes.save_all_attach)
                    if (saveAll != null && FileEncryptor.getInstance().isSecureAllowSave()) {
                        MailStatReporter.report("Mail_readmail_attachment_download_all_expose")
                        if (mailData.information != null) {
                            if (mailData.information.remoteId != null) {
                                val remoteId: String = mailData.information.remoteId
                                // Mails whose remote id starts with "composemail_" hide the
                                // save-all button; a missing information object or remote id
                                // leaves it visible.
                                if (remoteId.startsWith("composemail_")) {
                                    saveAll.visibility = View.GONE
                                } else {
                                    saveAll.visibility = View.VISIBLE
                                }
                            } else {
                                saveAll.visibility = View.VISIBLE
                            }
                        } else {
                            saveAll.visibility = View.VISIBLE
                        }
                        saveAll.setOnClickListener { onSaveAllClick() }
                    }
                }
            }
            // Each range passes positions offset by the sizes of the earlier ranges. For example,
            // big item 0 after 3 normal items is created at position 3.
            if (normalCount > 0) {
                val size = normalAttachList!!.size
                for (i in 0 until size) {
                    container.addView(createAttachView(i, container))
                }
            }
            if (bigCount > 0) {
                val size = bigAttachList!!.size
                for (i in 0 until size) {
                    container.addView(createAttachView(i + normalCount, container))
                }
            }
            if (editCount > 0) {
                val size = editAttachList!!.size
                for (i in 0 until size) {
                    container.addView(createAttachView(i + normalCount + bigCount, container))
                }
            }
            if (weDriveCount > 0) {
                val size = weDriveAttachList!!.size
                for (i in 0 until size) {
                    container.addView(createAttachView(i + normalCount + bigCount + editCount, container))
                }
            }
        }

        /**
         * Picks the row icon in three cases. A supported image in a mail that is neither protocol
         * nor group mail gets a remote thumbnail. A supported image in protocol mail starts with
         * the default icon and then loads the local cached file. Everything else gets the default
         * type icon. The name, size and accessibility text are set the same way in every case.
         */
        fun bindAttachItem(view: View, attach: Attach) {
            val suffix = AttachTypeUtil.attachFileType(FileUtil.getFileNameSuffix(attach.name))
            val fileType = AttachType.valueOf(suffix)
            val typeName = fileType.name
            val type = typeName.lowercase(Locale.getDefault())
            val icon = view.findViewById<View>(IdRes.attach_type_icon) as ImageView
            if (type == "image" && !mailData.status.isProtocolMail && !mailData.status.isGroupMail && !FileUtil.isUnsupportedImage(attach.name) && !FileUtil.isThumbUnsupported(attach.name)) {
                val iconPath = attach.preview.icon
                // A thumbnail path without an "http" prefix is treated as relative and gets the
                // account's host prepended; full URLs are used as they are.
                val thumbUrl: String = if (iconPath != null && !iconPath.startsWith("http")) {
                    BizHostProvider.getHost(attach.accountId) + attach.preview.icon
                } else {
                    attach.preview.icon
                }
                val status = ImageDownloadHelper.shared().getImageStatus(thumbUrl)
                // For any image status other than 1 or 2, the default icon is shown and a
                // thumbnail download is requested. Its callback reads the bitmap back from the
                // helper and sets it on the main thread, with rounded corners of 2. For statuses 1
                // and 2 the cached bitmap is read at once, falling back to the default icon.
                if (status != 1 && status != 2) {
                    icon.setImageResource(AttachIconHelper.getIconRes(type, AttachIconHelper.DEFAULT_SIZE))
                    val request = AttachDownloadTask()
                    request.setAccountId(mailData.information.accountId)
                    request.setUrl(thumbUrl)
                    request.setCallback { _ ->
                        BackgroundExecutor.runOnMainThread {
                            val bitmap = ImageDownloadHelper.shared().getBitmap(thumbUrl)
                            if (bitmap != null) {
                                ImageViewEx.setRoundBitmap(icon, bitmap, 2)
                            }
                        }
                    }
                    ImageDownloadHelper.shared().download(request)
                } else {
                    val bitmap = ImageDownloadHelper.shared().getBitmap(thumbUrl)
                    if (bitmap != null) {
                        ImageViewEx.setRoundBitmap(icon, bitmap, 2)
                    } else {
                        setDefaultThumb(icon, type)
                    }
                }
            } else if (type == "image" && mailData.status.isProtocolMail && !FileUtil.isUnsupportedImage(attach.name) && !FileUtil.isThumbUnsupported(attach.name)) {
                setDefaultThumb(icon, type)
                if (attach.preview != null) {
                    val imagePath = attach.preview.getMyDisk()
                    if (!StringUtils.isEmpty(imagePath)) {
                        // The loader's callback sets the bitmap on the main thread and leaves the
                        // default icon in place if no bitmap arrives.
                        ImageDownloadHelper.shared().loadLocalImage(imagePath) { bitmap: Bitmap? ->
                            if (bitmap != null) {
                                BackgroundExecutor.runOnMainThread { ImageViewEx.setRoundBitmap(icon, bitmap, 2) }
                            }
                        }
                    }
                }
            } else {
                setDefaultThumb(icon, type)
            }
            val nameView = view.findViewById<View>(IdRes.attach_read_name_tv) as TextView
            // For encrypted mail the visible name is a fixed placeholder string instead of the
            // attachment's name.
            val safeName = if (attach.isEncryptMail) WwUtil.getString(StringRes.tssafe_attach_name) else attach.name
            val template = WwUtil.getString(StringRes.mailplugin_two_string_placeholder)
            val displayName = String.format(template, safeName, DensityUtil.TEXT_SUFFIX)
            nameView.text = displayName
            val sizeView = view.findViewById<View>(IdRes.attach_read_size_tv) as TextView
            sizeView.text = attach.size
            val descTemplate = WwUtil.getString(StringRes.mailplugin_four_string_placeholder)
            // Accessibility text is built from four strings: the click label, the name, the
            // progress label and the size.
            val description = String.format(descTemplate, WwUtil.getString(StringRes.click), attach.name, WwUtil.getString(StringRes.progress), attach.size)
            view.contentDescription = description
        }

        /**
         * Binds a big attachment row with a type icon, the name, and the size followed by a source
         * label: biz net disk, WeDrive or exsfile, checked in that order. It then fills the expiry
         * view. A positive expire shows a formatted date, red when the computed remainder is under
         * 6. Otherwise the row shows the unexpired text, the has-expire text for -2, or the
         * deleted text for -3.
         */
        fun bindBigAttachItem(view: View, bigAttach: MailBigAttach) {
            val suffix = AttachTypeUtil.attachFileType(FileUtil.getFileNameSuffix(bigAttach.name))
            val typeName = AttachType.valueOf(suffix).name
            val type = typeName.lowercase(Locale.getDefault())
            val icon = view.findViewById<View>(IdRes.attach_type_icon) as ImageView
            icon.setImageResource(AttachIconHelper.getIconRes(type, AttachIconHelper.DEFAULT_SIZE))
            icon.setBackgroundResource(0)
            val nameView = view.findViewById<View>(IdRes.attach_read_name_tv) as TextView
            val displayName = String.format(WwUtil.getString(StringRes.mailplugin_two_string_placeholder), bigAttach.name, DensityUtil.TEXT_SUFFIX)
            nameView.text = displayName
            val sizeView = view.findViewById<View>(IdRes.attach_read_size_tv) as TextView
            val expireLabel: String = if (bigAttach.isBizNetDiskAttach) {
                WwUtil.getString(StringRes.mailplugin_biz_net_disk_attach)
            } else if (bigAttach.isInWeDrive) {
                WwUtil.getString(StringRes.mailplugin_wedrive_attachment)
            } else {
                WwUtil.getString(StringRes.mailplugin_exsfile)
            }
            val sizeTemplate = WwUtil.getString(StringRes.mailplugin_two_s_space_placeholder)
            val formattedSize = String.format(sizeTemplate, bigAttach.size, expireLabel)
            sizeView.text = formattedSize
            val expireView = view.findViewById<View>(IdRes.expire_time_view) as TextView
            val expireTime = bigAttach.expire
            if (expireTime > 0L) {
                val expireDate = bigAttach.expireDate
                var expireStr = AttachFormatter.formatExpireDate(expireDate)
                // True only when the formatter returned a plain date rather than one of its two
                // fixed expire strings; only plain dates are wrapped in a message template.
                val unneedSpecialStr = expireStr != WwUtil.appContext.getString(StringRes.attach_expire_bigattach) && expireStr != WwUtil.appContext.getString(StringRes.attach_expire_bigattach_expired)
                val remaining = Date().time
                val diffMs = expireDate.time - remaining
                val diffSec = diffMs / 1000
                val diffMin = diffSec / 24
                val diffH = diffMin / 60
                val diffD = diffH / 60
                if (diffD < 6L) {
                    expireView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
                    if (unneedSpecialStr) {
                        expireStr = String.format(WwUtil.getString(StringRes.mailplugin_readmail_big_attach_expire_msg), expireStr)
                    }
                } else if (unneedSpecialStr) {
                    expireStr = String.format(WwUtil.getString(StringRes.mailplugin_readmail_big_attach_expire_delete_msg), expireStr)
                }
                expireView.text = expireStr
                expireView.visibility = View.VISIBLE
            } else if (bigAttach.isUnExpired) {
                expireView.text = WwUtil.appContext.getString(StringRes.attach_unexpire_bigattach)
                expireView.visibility = View.VISIBLE
                expireView.setTextColor(WwUtil.getColor(ColorRes.theme_color_black3))
            } else if (expireTime == -2L) {
                expireView.text = WwUtil.appContext.getString(StringRes.mailbigattach_has_expire)
                expireView.visibility = View.VISIBLE
                expireView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
            } else if (expireTime == -3L) {
                expireView.setText(StringRes.attach_expire_bigattach_is_deleted)
                expireView.visibility = View.VISIBLE
                expireView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
            }
        }

        /**
         * Edit attachments take their icon from their own type field, and their rows show only the
         * name and size, with no expiry.
         */
        fun bindEditAttachItem(view: View, editAttach: MailEditAttach) {
            val type = editAttach.type
            val icon = view.findViewById<View>(IdRes.attach_type_icon) as ImageView
            icon.setImageResource(AttachIconHelper.getIconResForType(type, AttachIconHelper.DEFAULT_SIZE, true))
            icon.setBackgroundResource(0)
            val nameView = view.findViewById<View>(IdRes.attach_read_name_tv) as TextView
            val displayName = String.format(WwUtil.getString(StringRes.mailplugin_two_string_placeholder), editAttach.name, DensityUtil.TEXT_SUFFIX)
            nameView.text = displayName
            val sizeView = view.findViewById<View>(IdRes.attach_read_size_tv) as TextView
            sizeView.text = editAttach.size
        }

        /**
         * The mail's account must exist in the account list, since the !! throws otherwise. For
         * WeDrive accounts a hint string in the short-tag color is appended after the name. The
         * expiry view is always hidden.
         */
        fun bindWeDriveAttachItem(view: View, weAttach: MailWeDriveAttach) {
            val suffix = AttachTypeUtil.attachFileType(FileUtil.getFileNameSuffix(weAttach.name))
            val typeName = AttachType.valueOf(suffix).name
            val type = typeName.lowercase(Locale.getDefault())
            val icon = view.findViewById<View>(IdRes.attach_type_icon) as ImageView
            icon.setImageResource(AttachIconHelper.getIconRes(type, AttachIconHelper.DEFAULT_SIZE))
            icon.setBackgroundResource(0)
            val nameView = view.findViewById<View>(IdRes.attach_read_name_tv) as TextView
            val displayName = String.format(WwUtil.getString(StringRes.mailplugin_two_string_placeholder), weAttach.name, DensityUtil.TEXT_SUFFIX)
            val accountList = AccountManager.shared().getAccountList()
            val account = accountList.getAccountById(mailData.information.accountId)
            if (WeDriveHelper.isWeDriveAccount(account!!)) {
                val builder = SpannableStringBuilder(displayName)
                val suffixStr = WwUtil.getString(StringRes.mailplugin_wedrive_file_hint)
                val ss = SpannableString(suffixStr)
                val colorSpan = ForegroundColorSpan(WwUtil.getColor(ColorRes.short_tag_text_color))
                // The color span covers the whole hint, from 0 to its length, and nothing before
                // it.
                ss.setSpan(colorSpan, 0, ss.length, 18)
                builder.append(ss)
                nameView.text = builder
            } else {
                nameView.text = displayName
            }
            val sizeView = view.findViewById<View>(IdRes.attach_read_size_tv) as TextView
            sizeView.text = weAttach.size
            val expireView = view.findViewById<View>(IdRes.expire_time_view) as TextView
            expireView.visibility = View.GONE
        }

        /**
         * Clears any background so a default icon does not keep one from an earlier rounded
         * thumbnail.
         */
        fun setDefaultThumb(thumb: ImageView, type: String) {
            thumb.setImageResource(AttachIconHelper.getIconRes(type, AttachIconHelper.DEFAULT_SIZE))
            thumb.setBackgroundResource(0)
        }

        /**
         * Previews a non-image attachment from its cached disk path. openAttachCache decrypts it
         * on a background thread when needed, and the preview is started on the main thread. If
         * decryption fails the callback gets null and nothing opens.
         */
        fun startAttachPreview(attach: Attach, index: Int) {
            QMLog.log(4, "ReadMailAttachHelper", "startAttachPreview attach ${attach.name} path: ${attach.preview.getMyDisk()}")
            val cachePath: String = attach.preview.getMyDisk()
            openAttachCache(cachePath, attach.isCacheEncry) { path ->
                BackgroundExecutor.runOnMainThread {
                    if (path != null) {
                        readMailFragmentOldVer.previewAttach(attach, path)
                    }
                }
            }
        }

        /**
         * Resolves a position to one of the four ranges after reloading the lists from
         * mailData.information; a null information object does nothing. Normal and big attachments
         * are previewed, copied or downloaded. Edit attachments open their URL. WeDrive
         * attachments open in the disk previewer when they have a file id, and by URL otherwise.
         */
        fun openAttachAt(index: Int, saveAsPath: String?, isForcePreview: Boolean) {
            var position = index
            if (mailData.information == null) {
                return
            }
            bigAttachList = mailData.information.bigAttachList
            val bigCount = if (bigAttachList == null) 0 else bigAttachList!!.size
            normalAttachList = mailData.information.attachListNoInlineImg
            val normalCount = if (normalAttachList == null) 0 else normalAttachList!!.size
            editAttachList = mailData.information.editAttachList
            val editCount = if (editAttachList == null) 0 else editAttachList!!.size
            weDriveAttachList = mailData.information.weDriveAttachList
            val weDriveCount = if (weDriveAttachList == null) 0 else weDriveAttachList!!.size
            // If the file exists, a save path without forced preview copies it there with a toast.
            // Otherwise supported images open in the image viewer at their image index, and other
            // files go to startAttachPreview.
            if (normalCount > 0 && position < normalCount) {
                val attach = normalAttachList!![position] as Attach
                val suffix = FileUtil.getFileNameSuffix(attach.name)
                val fileType: String = AttachTypeUtil.attachFileType(suffix)
                val previewType = FileUtil.getPreviewType(readMailFragmentOldVer.activity, suffix)
                if (attach.isExist) {
                    QMLog.log(4, "ReadMailAttachHelper", "attach ${attach.name} at $position is downloaded")
                    if (!StringUtils.isEmpty(saveAsPath) && !isForcePreview) {
                        val context = WwUtil.appContext
                        Toast.makeText(context, context.getString(StringRes.mail_attach_save_to) + saveAsPath, Toast.LENGTH_SHORT).show()
                        AttachUtils.copyToPath(attach, saveAsPath, false)
                    } else {
                        DataCollector.logEvent("Event_Attach_Open_File_From_ReadMail")
                        AttachTypeUtil.recordAttachOpen(attach.hashId.toString(), attach.preview.getMyDisk())
                        QMLog.log(4, "ReadMailAttachHelper", "attach preview type:$previewType suffix:$suffix")
                        if (AttachType.valueOf(fileType) == AttachType.IMAGE && !FileUtil.isUnsupportedImage(attach.name)) {
                            openImageAttachAt(getImageAttachPosition(position))
                        } else {
                            startAttachPreview(attach, position)
                        }
                    }
                } else {
                    QMLog.log(4, "ReadMailAttachHelper", "attach ${attach.name} at $position is not downloaded")
                    // For WeDrive accounts a missing file is not downloaded. A loading tip is
                    // shown while a share URL is fetched, the URL is opened on the main thread,
                    // and the tip is dismissed on both success and error.
                    val accountList = AccountManager.shared().getAccountList()
                    val account = accountList.getAccountById(mailData.information.accountId)
                    if (WeDriveHelper.isWeDriveAccount(account!!)) {
                        showFragmentTipsAt(WwUtil.getString(StringRes.mailplugin_loading))
                        QMMailManager.sharedInstance()
                            .getAttachWeDriveShareUrl(mailData.information.accountId, attach.remoteId, attach.name)
                            .observeOn(SchedulerProvider.mainThread())
                            .subscribe({ url ->
                                dismissFragmentTips()
                                readMailFragmentOldVer.openUrl(url)
                            }) { _ ->
                                dismissFragmentTips()
                            }
                        return
                    }
                    // The row is found by position, which relies on bindAttachList having added
                    // children in position order; its error text is hidden and expiry text shown
                    // again before a retry.
                    val child = attachListView!!.getChildAt(position)
                    child.findViewById<View>(IdRes.download_error_text).visibility = View.GONE
                    child.findViewById<View>(IdRes.expire_time_view).visibility = View.VISIBLE
                    val bar = child.findViewById<View>(IdRes.mail_attach_progress) as DownloadThumbProgressBar
                    // The && binds tighter than ||, so the state-driven branch runs when there is
                    // no save path and no share in progress, or whenever preview is forced, even
                    // with a save path.
                    if (StringUtils.isEmpty(saveAsPath) && !isSharingAttach() || isForcePreview) {
                        // The bar's state decides the action. State 0 starts a download, after a
                        // confirmation dialog on mobile networks for large files. State 2 restarts
                        // when a network is connected. State 1 pauses by stopping the bar and
                        // aborting the task. Any other state does nothing.
                        if (bar.state == 0) {
                            // The confirmation appears only on a mobile network with a parsed size
                            // above 2097152; a parsed size of 3000000 asks first, while the same
                            // file on another connected network downloads at once.
                            if (QMNetworkUtils.isMobileNetwork() && StringUtils.parseSize(attach.size) > 2097152L) {
                                QMLog.log(4, "ReadMailAttachHelper", "attach download with mobile network,size:${attach.size}")
                                showDownloadConfirmDialog(attach.name, attach.size, true, QMUIDialogAction.ActionListener { _, _ ->
                                    bar.start()
                                    downloadAttachFile(attach, saveAsPath)
                                })
                            } else if (QMNetworkUtils.isNetworkConnected()) {
                                QMLog.log(4, "ReadMailAttachHelper", "attach download with network")
                                bar.start()
                                downloadAttachFile(attach, saveAsPath)
                            } else {
                                QMLog.log(4, "ReadMailAttachHelper", "attach download without network!")
                                showConfirmDialog()
                            }
                        } else if (bar.state == 2) {
                            if (QMNetworkUtils.isNetworkConnected()) {
                                QMLog.log(4, "ReadMailAttachHelper", "attach download restart with network")
                                bar.start()
                                downloadAttachFile(attach, saveAsPath)
                            } else {
                                QMLog.log(4, "ReadMailAttachHelper", "attach download restart without network!")
                                showConfirmDialog()
                            }
                        } else if (bar.state == 1) {
                            QMLog.log(4, "ReadMailAttachHelper", "attach download pause")
                            bar.stop(false)
                            abortAttachDownload(attach)
                        }
                    } else {
                        QMLog.log(4, "ReadMailAttachHelper", "attach download with save path $saveAsPath")
                        if (QMNetworkUtils.isMobileNetwork() && StringUtils.parseSize(attach.size) > 2097152L) {
                            QMLog.log(4, "ReadMailAttachHelper", "attach download with mobile network,size:${attach.size}")
                            showDownloadConfirmDialog(attach.name, attach.size, true, QMUIDialogAction.ActionListener { _, _ ->
                                bar.start()
                                downloadAttachFile(attach, saveAsPath)
                            })
                        } else if (QMNetworkUtils.isNetworkConnected()) {
                            QMLog.log(4, "ReadMailAttachHelper", "attach download with wifi")
                            bar.start()
                            downloadAttachFile(attach, saveAsPath)
                        } else {
                            QMLog.log(4, "ReadMailAttachHelper", "attach download without network!")
                            showConfirmDialog()
                        }
                    }
                }
            }
            // Big attachment: the same flow as normal attachments, with the download going through
            // BigAttachDownloader. An existing file is previewed when no save path is given or
            // preview is forced; otherwise it is copied.
            if (bigCount > 0 && position >= normalCount && position < normalCount + bigCount) {
                val bigIndex = position - normalCount
                val bigAttach = bigAttachList!![bigIndex] as MailBigAttach
                val suffix = FileUtil.getFileNameSuffix(bigAttach.name)
                val fileType: String = AttachTypeUtil.attachFileType(suffix)
                val previewType = FileUtil.getPreviewType(readMailFragmentOldVer.activity, suffix)
                if (bigAttach.isExist) {
                    QMLog.log(4, "ReadMailAttachHelper", "bigAttach ${bigAttach.name} at $bigIndex is downloaded")
                    if (StringUtils.isEmpty(saveAsPath) || isForcePreview) {
                        DataCollector.logEvent("Event_Attach_Open_File_From_ReadMail")
                        AttachTypeUtil.recordAttachOpen(bigAttach.hashId.toString(), bigAttach.preview.getMyDisk())
                        QMLog.log(4, "ReadMailAttachHelper", "bigAttach preview type:$previewType suffix:$suffix")
                        if (AttachType.valueOf(fileType) == AttachType.IMAGE && !FileUtil.isUnsupportedImage(bigAttach.name)) {
                            // The image index is computed from the big item's full list position,
                            // bigIndex plus normalCount, matching how getImageAttachPosition
                            // counts.
                            openImageAttachAt(getImageAttachPosition(bigIndex + normalCount))
                        } else {
                            startAttachPreview(bigAttach, position)
                        }
                    } else {
                        val context = WwUtil.appContext
                        Toast.makeText(context, context.getString(StringRes.mail_attach_save_to) + saveAsPath, Toast.LENGTH_SHORT).show()
                        AttachUtils.copyToPath(bigAttach, saveAsPath, false)
                    }
                } else {
                    QMLog.log(4, "ReadMailAttachHelper", "bigAttach ${bigAttach.name} at $bigIndex is not downloaded")
                    val child = attachListView!!.getChildAt(position)
                    child.findViewById<View>(IdRes.download_error_text).visibility = View.GONE
                    child.findViewById<View>(IdRes.expire_time_view).visibility = View.VISIBLE
                    val bar = child.findViewById<View>(IdRes.mail_attach_progress) as DownloadThumbProgressBar
                    // Unlike the normal branch, forced preview is not part of this test, so any
                    // save path sends big attachments to the save-path branch.
                    if (StringUtils.isEmpty(saveAsPath) && !isSharingAttach()) {
                        if (bar.state == 0) {
                            if (QMNetworkUtils.isMobileNetwork() && StringUtils.parseSize(bigAttach.size) > 2097152L) {
                                QMLog.log(4, "ReadMailAttachHelper", "bigAttach download with mobile network,size:${bigAttach.size}")
                                showDownloadConfirmDialog(bigAttach.name, bigAttach.size, true, QMUIDialogAction.ActionListener { _, _ ->
                                    bar.start()
                                    downloadBigAttachFile(bigAttach, saveAsPath)
                                })
                            } else if (QMNetworkUtils.isNetworkConnected()) {
                                QMLog.log(4, "ReadMailAttachHelper", "bigAttach download with network")
                                bar.start()
                                downloadBigAttachFile(bigAttach, saveAsPath)
                            } else {
                                QMLog.log(4, "ReadMailAttachHelper", "bigAttach download without network!")
                                showConfirmDialog()
                            }
                        } else if (bar.state == 2) {
                            if (QMNetworkUtils.isNetworkConnected()) {
                                QMLog.log(4, "ReadMailAttachHelper", "bigAttach download restart with network")
                                bar.start()
                                downloadBigAttachFile(bigAttach, saveAsPath)
                            } else {
                                QMLog.log(4, "ReadMailAttachHelper", "bigAttach download restart without network!")
                                showConfirmDialog()
                            }
                        } else if (bar.state == 1) {
                            QMLog.log(4, "ReadMailAttachHelper", "bigAttach download pause")
                            bar.stop(false)
                            abortBigAttachDownload(bigAttach)
                        }
                    } else {
                        QMLog.log(4, "ReadMailAttachHelper", "bigAttach download with save path $saveAsPath")
                        if (QMNetworkUtils.isMobileNetwork() && StringUtils.parseSize(bigAttach.size) > 2097152L) {
                            QMLog.log(4, "ReadMailAttachHelper", "bigAttach download with mobile network,size:${bigAttach.size}")
                            showDownloadConfirmDialog(bigAttach.name, bigAttach.size, true, QMUIDialogAction.ActionListener { _, _ ->
                                bar.start()
                                downloadBigAttachFile(bigAttach, saveAsPath)
                            })
                        } else if (QMNetworkUtils.isNetworkConnected()) {
                            QMLog.log(4, "ReadMailAttachHelper", "bigAttach download with network")
                            bar.start()
                            downloadBigAttachFile(bigAttach, saveAsPath)
                        } else {
                            QMLog.log(4, "ReadMailAttachHelper", "bigAttach download without network!")
                            showConfirmDialog()
                        }
                    }
                }
                position = bigIndex
            }
            // Edit attachments are only opened by URL; the offset maps the position into the edit
            // list.
            if (editCount > 0) {
                val offset = normalCount + bigCount
                if (position >= offset && position < offset + editCount) {
                    position -= offset
                    readMailFragmentOldVer.openUrl((editAttachList!![position] as MailEditAttach).url)
                }
            }
            // A WeDrive attachment with a non-empty file id opens in the disk previewer with scene
            // type 3 and returns; a null or empty id falls through to opening its URL.
            if (weDriveCount > 0) {
                val offset = normalCount + bigCount + editCount
                if (position >= offset) {
                    val weDriveAttach = weDriveAttachList!![position - offset] as MailWeDriveAttach
                    QMLog.i("ReadMailAttachHelper", "startAttachmentActivityByPos preview wedrivefile ${weDriveAttach.fileid}")
                    if (weDriveAttach.fileid != null) {
                        val fileid: CharSequence = weDriveAttach.fileid
                        if (fileid.isNotEmpty()) {
                            val param = DiskPreviewParam()
                            param.sceneType = 3
                            val disk = QyDiskProvider.get()
                            disk.previewQyDiskFileForFileId(readMailFragmentOldVer.activity, weDriveAttach.fileid, param)
                            return
                        }
                    }
                    val url = weDriveAttach.url
                    readMailFragmentOldVer.openUrl(url)
                }
            }
        }

        /**
         * Builds one list of image attachments, non-inline normal images first and big images
         * after, and registers it with ImagePreviewData together with the protocol-mail flag. It
         * then decrypts the chosen item's cache if needed and previews it on the main thread. An
         * empty list shows a tip and logs an error instead. position must be inside the combined
         * list.
         */
        fun openImageAttachAt(position: Int) {
            QMLog.log(4, "ReadMailAttachHelper", "startImageAttachPreview of pos $position")
            val normalImages = mailData.information.imageAttachListNoInlineImg
            val bigImages = mailData.information.imageBigAttachList
            val mixAttachList: MutableList<Attach> = ArrayList()
            normalImages.forEach { mixAttachList.add(it as Attach) }
            bigImages.forEach { mixAttachList.add(it as Attach) }
            if (mixAttachList.size <= 0) {
                val tipsRes = StringRes.attachment_image_no_data
                KeyboardController.showTips(readMailFragmentOldVer.activity, tipsRes, "")
                DataCollector.logException(7, 33, "Event_Error",
                    WwUtil.appContext.getString(tipsRes), false)
                return
            }
            ImagePreviewData.setImageList(mixAttachList, mailData.status.isProtocolMail, false)
            val path: String = mixAttachList[position].preview.getMyDisk()
            openAttachCache(path, mixAttachList[position].isCacheEncry) { decryptedPath ->
                BackgroundExecutor.runOnMainThread {
                    if (decryptedPath != null) {
                        readMailFragmentOldVer.previewImageAttach(decryptedPath)
                    }
                }
            }
        }

        /**
         * Applies a refreshed expire time to an existing row. A positive expire shows the date,
         * red and wrapped in the expire message when the computed remainder is under 6, black3
         * otherwise. It also enables the row, tags it and attaches the same listeners as
         * createAttachView, which skipped them for rows it disabled as expired. Other values only
         * update the expiry text.
         */
        fun bindBigAttachExpire(view: View, mailBigAttach: MailBigAttach, position: Int) {
            val expireView = view.findViewById<View>(IdRes.expire_time_view) as TextView
            val expireTime = mailBigAttach.expire
            if (expireTime > 0L) {
                val expireDate = mailBigAttach.expireDate
                var expireStr = AttachFormatter.formatExpireDate(expireDate)
                val unneedSpecialStr = expireStr != WwUtil.appContext.getString(StringRes.attach_expire_bigattach) && expireStr != WwUtil.appContext.getString(StringRes.attach_expire_bigattach_expired)
                val diffMin = (expireDate.time - Date().time) / 1000 / 24
                if (diffMin / 60 / 60 < 6L) {
                    expireView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
                    if (unneedSpecialStr) {
                        expireStr = String.format(WwUtil.getString(StringRes.mailplugin_readmail_big_attach_expire_msg), expireStr)
                    }
                } else {
                    expireView.setTextColor(WwUtil.getColor(ColorRes.theme_color_black3))
                    if (unneedSpecialStr) {
                        expireStr = String.format(WwUtil.getString(StringRes.mailplugin_readmail_big_attach_expire_delete_msg), expireStr)
                    }
                }
                expireView.text = expireStr
                expireView.visibility = View.VISIBLE
                view.isEnabled = true
                view.tag = position
                val tapContainer = view.findViewById<View>(IdRes.attach_read_tap_container)
                tapContainer.setOnClickListener(tapListener)
                tapContainer.setOnLongClickListener(longPressListener)
                if (!mWebViewController.isNativeMode()) {
                    tapContainer.setOnTouchListener(touchListener)
                }
                tapContainer.tag = position
                view.setOnClickListener(clickListener)
                if (!mWebViewController.isNativeMode()) {
                    view.setOnTouchListener(touchListener)
                }
            } else if (mailBigAttach.isUnExpired) {
                expireView.text = WwUtil.appContext.getString(StringRes.attach_unexpire_bigattach)
                expireView.visibility = View.VISIBLE
                expireView.setTextColor(WwUtil.getColor(ColorRes.theme_color_black3))
            } else if (expireTime == -2L) {
                expireView.text = WwUtil.appContext.getString(StringRes.mailbigattach_has_expire)
                expireView.visibility = View.VISIBLE
                expireView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
            } else if (expireTime == -3L) {
                expireView.setText(StringRes.attach_expire_bigattach_is_deleted)
                expireView.visibility = View.VISIBLE
                expireView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
            }
        }

        /**
         * Uses no default decrypt path, so openCachedAttach derives the target path from the
         * cached path.
         */
        fun openAttachCache(existCachePath: String, isEncry: Int, callback: (String?) -> Unit) {
            openCachedAttach(existCachePath, isEncry, null, callback)
        }

        /**
         * Without a network it shows the no-network tip and hides it after 3000 ms. With one, it
         * opens the file explorer in save-path mode; its result returns to the fragment with
         * request code 1006.
         */
        private fun onSaveAllClick() {
            MailStatReporter.report("Mail_readmail_attachment_download_all_click")
            val hasNetwork = QMNetworkUtils.isNetworkConnected()
            if (!hasNetwork) {
                QMLog.log(4, "ReadMailAttachHelper", "save all attach to path failed for no network at begin ")
                readMailFragmentOldVer.showNoNetworkTips()
                BackgroundExecutor.runOnMainThreadDelayed({ readMailFragmentOldVer.hideNoNetworkTips() }, 3000L)
                return
            }
            val context = readMailFragmentOldVer.context
            val intent = Intent(context, SdcardFileExplorer::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("getSavePath", true)
            intent.putExtra("savelastDownLoadPath", true)
            readMailFragmentOldVer.startActivityForResult(intent, 1006)
        }
    }

    // Download progress updates are throttled to this interval.
    private val progressIntervalMs = 200L
    /**
     * One timestamp is shared by every attachment, so any update within 200 ms of the last
     * accepted one is dropped whichever file it belongs to. With A accepted at 1000 ms, B at 1150
     * is dropped and A at 1210 is accepted.
     */
    private var lastProgressTime = 0L

    private val downloadWatcher: DownloadWatcher = object : DownloadWatcher {
        // Throttles before posting to the main thread, then updates the first row whose hashId
        // matches. Updates with a zero downloaded or total size are skipped. The percentage only
        // rises: 300 of 1200 gives 25, applied only if the bar shows less.
        override fun onProcess(id: Int, attachId: Long, downloadSize: Long, totalSize: Long) {
            val now = System.currentTimeMillis()
            if (now - lastProgressTime < progressIntervalMs) return
            lastProgressTime = now

            BackgroundExecutor.runOnMainThread {
                if (attachAdapter != null && attachListView != null && downloadSize != 0L && totalSize != 0L) {
                    val count = attachAdapter!!.getCount()
                    for (i in 0 until count) {
                        val attach = attachAdapter!!.getItem(i) as Attach
                        if (attach.hashId == attachId) {
                            val child = attachListView!!.getChildAt(i)
                            val progressBar = child.findViewById<View>(IdRes.mail_attach_progress) as DownloadThumbProgressBar
                            progressBar.setState(1)
                            val progress = (downloadSize * 100 / totalSize).toInt()
                            if (progress > progressBar.currentProgress) {
                                progressBar.setCurrentProgress(progress)
                            }
                            return@runOnMainThread
                        }
                    }
                }
            }
        }

        // Runs on the main thread for the first row whose hashId matches. It completes the bar and
        // stores the storage path and encryption flag on the attachment so later opens read the
        // cache. It then handles exactly one case: copied outside the private dir, sharing,
        // save-all pending, long press, or otherwise opening the file.
        override fun onSuccess(id: Int, attachId: Long, storagePath: String, copyPath: String, isEncryState: Boolean) {
            QMLog.log(4, "ReadMailAttachHelper", "download onSuccess attachID :$attachId storagePath:$storagePath copyPath:$copyPath")
            BackgroundExecutor.runOnMainThread {
                if (attachAdapter != null && attachListView != null) {
                    val count = attachAdapter!!.getCount()
                    for (i in 0 until count) {
                        val attach = attachAdapter!!.getItem(i) as Attach
                        if (attach.hashId == attachId) {
                            QMLog.log(4, "ReadMailAttachHelper", "download success:${attach.name}")
                            val child = attachListView!!.getChildAt(i)
                            (child.findViewById<View>(IdRes.mail_attach_progress) as DownloadThumbProgressBar).complete()
                            attach.preview.setMyDisk(storagePath)
                            attach.setIsCacheEncry(if (isEncryState) 1 else 0)
                            // A copy path inside the private directory, as used for secret mail,
                            // does not stop here, so that download still goes on to be opened like
                            // a plain one.
                            if (!StringUtils.isEmpty(copyPath) && !PrivateDirUtil.isInPrivateDir(copyPath)) {
                                if (saveAsMode) {
                                    val file = File(copyPath)
                                    val folder = file.parent
                                    if (AttachTypeUtil.isImageType(FileUtil.getFileNameSuffix(file.name))) {
                                        val ctx = WwUtil.appContext
                                        Toast.makeText(ctx, ctx.getString(StringRes.mailplugin_image_saved_to) + folder, Toast.LENGTH_SHORT).show()
                                    } else {
                                        val ctx = WwUtil.appContext
                                        Toast.makeText(ctx, ctx.getString(StringRes.mail_attach_save_to) + folder, Toast.LENGTH_SHORT).show()
                                    }
                                    saveAsMode = false
                                }
                                return@runOnMainThread
                            }
                            if (isSharingAttach()) {
                                shareAttachAt(i)
                                return@runOnMainThread
                            }
                            if (isSaveAllPending()) {
                                return@runOnMainThread
                            }
                            if (isLongPressed()) {
                                if (isAllAttachExist()) {
                                    setLongPressed(false)
                                }
                                return@runOnMainThread
                            }
                            // Reopening with no save path takes openAttachAt's file-exists branch,
                            // because the attachment's data now points at the finished file.
                            attachAdapter!!.openAttachAt(i, null, false)
                            return@runOnMainThread
                        }
                    }
                }
            }
        }

        // Marks the matching row as failed. A DownloadTaskError supplies its own message when
        // non-empty, and error code -1000 also resets the bar to state 0 before it is stopped. An
        // expired big attachment keeps its expiry text instead of the error text.
        override fun onError(id: Int, attachId: Long, error: Any) {
            BackgroundExecutor.runOnMainThread {
                if (attachAdapter != null && attachListView != null) {
                    val count = attachAdapter!!.getCount()
                    for (i in 0 until count) {
                        val attach = attachAdapter!!.getItem(i) as Attach
                        if (attach.hashId == attachId) {
                            QMLog.log(4, "ReadMailAttachHelper", "download onError attach :${attach.name} error:$error")
                            val child = attachListView!!.getChildAt(i)
                            val progressBar = child.findViewById<View>(IdRes.mail_attach_progress) as DownloadThumbProgressBar
                            var errorMsg: String = WwUtil.getString(StringRes.mailplugin_attach_download_error)
                            if (error is DownloadTaskError) {
                                if (error.errorCode == -1000) {
                                    progressBar.setState(0)
                                }
                                if (!StringUtils.isEmpty(error.description)) {
                                    errorMsg = error.description
                                }
                            }
                            progressBar.stop(true)
                            if (attach is MailBigAttach && BigAttachHelper.isBigAttachExpire(attach, Date())) {
                                return@runOnMainThread
                            }
                            val errorView = child.findViewById<TextView>(IdRes.download_error_text)
                            child.findViewById<View>(IdRes.expire_time_view).visibility = View.GONE
                            errorView.visibility = View.VISIBLE
                            errorView.text = errorMsg
                            errorView.setTextColor(WwUtil.getColor(ColorRes.mod_twelve_red_color))
                            return@runOnMainThread
                        }
                    }
                }
            }
        }
    }

    /**
     * position is the index within the big list as passed to updateBigAttachExpireTime, so the row
     * is found after the normal rows. With 3 normal attachments, position 1 is child 4. The
     * childCount check skips rows that no longer exist.
     */
    private val ftnExpireWatcher: UpdateFtnExpireTimeWatcher = UpdateFtnExpireTimeWatcher { _, mailBigAttach, position ->
        BackgroundExecutor.runOnMainThread {
            val adapter = attachAdapter
            if (adapter != null && attachListView != null) {
                val childIndex = adapter.getNormalAttachCount() + position
                if (attachListView!!.childCount > childIndex) {
                    val child = attachListView!!.getChildAt(childIndex)
                    attachAdapter!!.bindBigAttachExpire(child, mailBigAttach, childIndex)
                }
            }
        }
    }

    /**
     * Binds or unbinds both watchers and both notification observers together; calling it with
     * false removes the same instances that were registered with true.
     */
    fun onBindEvent(toBind: Boolean) {
        Watchers.bind(downloadWatcher, toBind)
        Watchers.bind(ftnExpireWatcher, toBind)
        if (toBind) {
            QMNotification.register("ftnfailexpired", ftnFailExpiredObserver)
            QMNotification.register("ftn_fail_exceed_limit", ftnExceedLimitObserver)
        } else {
            QMNotification.unregister("ftnfailexpired", ftnFailExpiredObserver)
            QMNotification.unregister("ftn_fail_exceed_limit", ftnExceedLimitObserver)
        }
    }

    /**
     * Checks the full attachList and the big list; items of other types are ignored, and empty
     * lists give true.
     */
    fun isAllAttachExist(): Boolean {
        var allExist = true
        for (item in mailData.information.attachList) {
            if (item is Attach && !item.isExist) {
                allExist = false
            }
        }
        for (bigItem in mailData.information.bigAttachList) {
            if (bigItem is MailBigAttach && !bigItem.isExist) {
                allExist = false
            }
        }
        return allExist
    }

    /**
     * Same test as isImageFileName, applied to the attachment's name.
     */
    fun isImageAttach(attach: Attach): Boolean {
        val suffix = AttachTypeUtil.attachFileType(FileUtil.getFileNameSuffix(attach.name))
        return AttachType.valueOf(suffix) == AttachType.IMAGE
    }

    fun isImageFileName(fileName: String): Boolean {
        val suffix = AttachTypeUtil.attachFileType(FileUtil.getFileNameSuffix(fileName))
        return AttachType.valueOf(suffix) == AttachType.IMAGE
    }

    /**
     * Maps a position to the big list, using the adapter's counts but mailData.information's list.
     * With 3 normal and 2 big, position 4 gives big index 1. Unexpired attachments are never
     * expired. Otherwise -2, or any expire below the current time in milliseconds, counts as
     * expired. Positions outside the big range, or no adapter, return false.
     */
    fun isBigAttachExpired(attachIndex: Int): Boolean {
        val adapter = attachAdapter
        if (adapter == null) return false
        val normal = adapter.getNormalAttachCount()
        val big = adapter.getBigAttachCount()
        val bigIdx = if (attachIndex >= normal && attachIndex < normal + big && big > 0) attachIndex - normal else -1
        if (bigIdx != -1) {
            val bigAttachList = mailData.information.bigAttachList
            var bigAttach: MailBigAttach? = null
            if (bigIdx < bigAttachList.size) {
                bigAttach = bigAttachList[bigIdx] as MailBigAttach
            }
            if (bigAttach != null && bigAttach.isUnExpired) {
                return false
            }
            if (bigAttach != null && (bigAttach.expire == -2L || bigAttach.expire < System.currentTimeMillis())) {
                return true
            }
        }
        return false
    }

    fun isSharingAttach() = sharingAttach

    fun isInTranslateMode() = inTranslateMode

    fun isSaveAllPending() = saveAllPending

    fun isLongPressed() = longPressed

    fun setSaveAllPending(pending: Boolean) {
        saveAllPending = pending
    }

    fun setLongPressed(flag: Boolean) {
        longPressed = flag
    }

    fun onAttachLongClick(attachIndex: Int, view: View, isLongClick: Boolean) {
    }

    // == Attachment rendering ==

    fun renderAttachList(mailData: MailUI, isInTranslateMode: Boolean) {
        this.mailData = mailData
        val wasInTranslateMode = inTranslateMode
        inTranslateMode = isInTranslateMode
        val attachInfo: MailInformation? = mailData.information
        var normalList: ArrayList<Any>? = null
        var bigList: ArrayList<Any>? = null
        var editList: ArrayList<Any>? = null
        var weDriveList: ArrayList<Any>? = null
        if (attachInfo != null) {
            normalList = mailData.information.attachListNoInlineImg
            bigList = mailData.information.bigAttachList
            editList = mailData.information.editAttachList
            weDriveList = mailData.information.weDriveAttachList
        }
        if ((normalList != null && normalList.size > 0) || (bigList != null && bigList.size > 0) || (weDriveList != null && weDriveList.size > 0) || (editList != null && editList.size > 0)) {
            val adapter = AttachListViewAdapter()
            attachAdapter = adapter
            if (normalList != null) {
                adapter.setNormalAttachList(normalList)
                QMLog.log(4, "ReadMailAttachHelper", "Render-attach attach count: ${normalList.size}")
            }
            if (bigList != null) {
                // Entries that are not MailBigAttach are logged with a stack trace and removed
                // through the iterator, so later casts of the big list to MailBigAttach succeed.
                val it = bigList.iterator()
                while (it.hasNext()) {
                    if (it.next() !is MailBigAttach) {
                        QMLog.log(6, "ReadMailAttachHelper", "set big attach error:${Log.getStackTraceString(Throwable())}")
                        it.remove()
                    }
                }
                attachAdapter?.setBigAttachList(bigList)
                QMLog.log(4, "ReadMailAttachHelper", "Render-attach bigAttach count: ${bigList.size}")
            }
            if (editList != null) {
                attachAdapter?.setEditAttachList(editList)
                QMLog.log(4, "ReadMailAttachHelper", "Render-attach editAttach count: ${editList.size}")
            }
            if (weDriveList != null) {
                attachAdapter?.setWeDriveAttachList(weDriveList)
                QMLog.log(4, "ReadMailAttachHelper", "Render-attach weDriveAttach count: ${weDriveList.size}")
            }
            if (attachListView == null) {
                if (mWebViewController.isNativeMode()) {
                    attachListView = LinearLayout(readMailFragmentOldVer.context)
                    attachListView!!.orientation = LinearLayout.VERTICAL
                    // -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, so the list
                    // fills the width and wraps its height; translate mode uses 50dp margins above
                    // and below.
                    val lp = LinearLayout.LayoutParams(-1, -2)
                    var defValue = WwUtil.getResources().getDimensionPixelOffset(DimenRes.jzl_detail_vertical_space)
                    if (isInTranslateMode) {
                        defValue = DensityUtil.dp2px(50)
                    }
                    lp.setMargins(0, defValue, 0, defValue)
                    lp.gravity = Gravity.CENTER
                    attachListView!!.layoutParams = lp
                } else {
                    attachContainer = LayoutInflater.from(readMailFragmentOldVer.context).inflate(LayoutRes.read_mail_material_attach_panel, mWebViewController.getWebView(), false) as FrameLayout
                    attachListView = attachContainer!!.findViewById<View>(IdRes.attach_list_view) as LinearLayout
                    val paddingBottom = attachContainer!!.paddingBottom
                    if (isInTranslateMode) {
                        // Translate mode adds 50dp to the panel's inflated bottom padding.
                        val bottom = paddingBottom + DensityUtil.dp2px(50)
                        attachContainer!!.setPadding(attachContainer!!.paddingLeft, attachContainer!!.paddingTop, attachContainer!!.paddingRight, bottom)
                    }
                }
            } else {
                // On re-render only the padding is adjusted when translate mode changes; the
                // existing container and list view are reused.
                val container = attachContainer
                if (container != null && isInTranslateMode != wasInTranslateMode) {
                    val paddingBottom = container.paddingBottom
                    // Adding or subtracting only when the mode changes keeps the padding from
                    // growing: a 24px bottom becomes 24px plus 50dp, and returns to 24px when
                    // translate mode is turned off.
                    val bottom = paddingBottom + if (isInTranslateMode) DensityUtil.dp2px(50) else -DensityUtil.dp2px(50)
                    container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottom)
                }
            }
            if (mWebViewController.isNativeMode()) {
                mWebViewController.setAttachView(attachListView)
            } else {
                mWebViewController.setAttachView(attachContainer)
            }
            // Binding happens after setAttachView, so bindAttachList can reach header controls
            // through the container's parent.
            attachAdapter?.bindAttachList(attachListView!!)
            // Expire times are refreshed after binding, since ftnExpireWatcher updates rows that
            // must already exist.
            refreshBigAttachExpire(mailData)
        } else {
            // attachListView becomes null so the next render with attachments builds a fresh
            // container; the header controls are found through its old parent before that.
            if (attachListView != null) {
                val hint = (attachListView!!.parent as ViewGroup).findViewById<TextView>(IdRes.attach_hint)
                if (hint != null) {
                    hint.visibility = View.GONE
                }
                val divider = (attachListView!!.parent as ViewGroup).findViewById<View>(IdRes.attach_divider)
                if (divider != null) {
                    divider.visibility = View.GONE
                }
                val saveAll = (attachListView!!.parent as ViewGroup).findViewById<View>(IdRes.save_all_attach_divider)
                if (saveAll != null) {
                    saveAll.visibility = View.GONE
                }
                val saveBtn = (attachListView!!.parent as ViewGroup).findViewById<Button>(IdRes.save_all_attach)
                if (saveBtn != null) {
                    saveBtn.visibility = View.GONE
                }
                attachListView!!.removeAllViews()
                attachListView = null
            }
            if (mWebViewController.isNativeMode()) {
                mWebViewController.setAttachView(null)
            } else {
                mWebViewController.setAttachView(null)
            }
        }
    }

    // == Single attach open / share ==

    fun shareAttachAt(index: Int) {
        val adapter = attachAdapter!!
        val ns = adapter.getNormalAttachCount()
        val bigIdx = if (index >= ns) index - ns else -1
        val attach: Attach
        if (bigIdx == -1) {
            attach = mailData.information.attachListNoInlineImg[index] as Attach
        } else {
            attach = mailData.information.bigAttachList[bigIdx] as Attach
        }
        val title = if (attach.isBigAttach) StringRes.mail_attachment_share_tip else StringRes.share_attachment
        sharingAttach = true
        if (attach.isBigAttach) {
            val mb = attach as MailBigAttach
            val chooser = ShareDialogBuilder(
                readMailFragmentOldVer.activity,
                WwUtil.getString(title),
                AttachFormatter.getBigAttachShareUrl(mb),
                ShareDialogBuilder.TYPE_BIG_ATTACH,
                mb.hashId
            )
            chooser.setAccountId(mailData.information.accountId).setShareFrom(2).setExpireTime(mb.expire).build().show()
            sharingAttach = false
            DataCollector.logEvent("Event_Share_Big_Attach_From_Readmail")
        } else {
            // An empty save path leaves no file to check, which sends the attachment to the
            // download branch.
            val cache = AttachManager.shared().getAttachSavePath(attach.hashId, 0)
            val exists = if (!StringUtils.isEmpty(cache)) File(cache) else null
            if (exists != null && exists.exists()) {
                val type = if (isImageAttach(attach)) ShareDialogBuilder.TYPE_IMAGE else ShareDialogBuilder.TYPE_FILE
                ShareDialogBuilder(
                    readMailFragmentOldVer.activity,
                    WwUtil.getString(title),
                    cache,
                    type
                ).build().show()
                sharingAttach = false
                DataCollector.logEvent("Event_Share_Normal_Attach_From_Readmail")
            } else {
                val original = if (attach.isBigAttach) bigIdx else index
                attachAdapter!!.openAttachAt(original, null, false)
            }
        }
    }

    /**
     * Skips the tip when the fragment has no activity or is not available; showFragmentInfo below
     * has no such check.
     */
    fun showFragmentTipsAt(tips: String) {
        if (readMailFragmentOldVer.activity != null && readMailFragmentOldVer.isFragmentAvailable()) {
            readMailFragmentOldVer.getTipsHelper().showLoading(tips)
        }
    }

    fun showFragmentInfo(info: String) {
        readMailFragmentOldVer.getTipsHelper().showInfo(info)
    }

    fun dismissFragmentTips() {
        if (readMailFragmentOldVer.activity != null && readMailFragmentOldVer.isFragmentAvailable()) {
            readMailFragmentOldVer.getTipsHelper().hide()
        }
    }

    // == Download attach ==

    fun downloadAttachFile(attach: Attach, savePath: String?) {
        QMLog.log(4, "ReadMailAttachHelper",
            "going to download attach ${attach.name} savePath $savePath former md5 ${attach.formerMd5} sha ${attach.attachSha}")
        val task = AttachUtils.createDownloadTask(attach, savePath, true)
        AttachDownloadManager.getInstance().requestAttach(task)
        DataCollector.logEvent("Event_Download_Attach_From_Readmail")
    }

    /**
     * Lint's CheckResult warning is suppressed for this method.
     */
    @SuppressLint("CheckResult")
    fun downloadAttachWithListener(attach: Attach, savePath: String, shouldIgnoreExist: Boolean, listener: DownloadListener) {
        QMLog.log(4, "ReadMailAttachHelper",
            "going to download attach ${attach.name} savePath $savePath former md5 ${attach.formerMd5} sha ${attach.attachSha}")
        val task = AttachUtils.createDownloadTask(attach, savePath, true)
        task.setIgnoreExist(shouldIgnoreExist)
        task.setListener(listener)
        AttachDownloadManager.getInstance().requestAttach(task)
        DataCollector.logEvent("Event_Download_Attach_From_Readmail")
    }

    /**
     * Keeps one downloader per hashId. A repeated call reuses the existing one, along with the
     * save path it was created with, and starts it again in the background. Only
     * abortBigAttachDownload removes entries.
     */
    fun downloadBigAttachFile(bigAttach: MailBigAttach, savePath: String?) {
        QMLog.log(4, "ReadMailFragmentOldVer", "going to download bigAttach ${bigAttach.name}")
        var downloader: BigAttachDownloader? = bigAttachDownloaders[bigAttach.hashId]
        if (downloader == null) {
            downloader = BigAttachDownloader(bigAttach, savePath, true)
            bigAttachDownloaders[bigAttach.hashId] = downloader
        }
        val bigAttachDownloader: BigAttachDownloader = downloader
        BackgroundExecutor.runInBackground { bigAttachDownloader.start() }
        DataCollector.logEvent("Event_Download_Attach_From_Readmail")
    }

    /**
     * The callback and ignore-exist flag take effect only when a new downloader is created; an
     * existing downloader for the same hashId keeps the ones it was created with.
     */
    fun downloadBigAttachWithCallback(bigAttach: MailBigAttach, savePath: String, shouldIgnoreExist: Boolean, callback: MailManagerDelegate) {
        QMLog.log(4, "ReadMailFragmentOldVer", "going to download bigAttach ${bigAttach.name}")
        var downloader: BigAttachDownloader? = bigAttachDownloaders[bigAttach.hashId]
        if (downloader == null) {
            downloader = BigAttachDownloader(bigAttach, savePath, true, shouldIgnoreExist)
            downloader.setCallback(callback)
            bigAttachDownloaders[bigAttach.hashId] = downloader
        }
        val bigAttachDownloader: BigAttachDownloader = downloader
        BackgroundExecutor.runInBackground { bigAttachDownloader.start() }
        DataCollector.logEvent("Event_Download_Attach_From_Readmail")
    }

    /**
     * Looks up the stored task for an attachment using the same URL that keys the download. Big
     * attachments build it from the file key, with "&func=2" added for biz accounts; others use
     * the download URL. Live progress overrides the stored sizes, and a stored status of 2 with no
     * live task becomes 6. Returns null when nothing was stored.
     */
    fun prepareDownloadTaskFor(attach: Attach?): AttachDownloadTask? {
        if (attach == null) return null
        var path: String
        if (attach.isBigAttach) {
            path = AttachTypeUtil.buildBigAttachUrl(attach.preview.getFileKey())
            if (AccountManager.shared().getAccountList().isBizAccount(attach.accountId)) {
                path = path + "&func=2"
            }
        } else {
            path = AttachUtils.getDownloadUrl(attach)
        }
        // The id combines the mail's account id, the URL and the attachment name, so the same file
        // in another account gets a different task.
        val taskId = AttachDownloadTask.generateId(mailData.information.accountId, path, attach.name)
        val task = AttachDatabase.shared().getTask(taskId)
        if (task != null) {
            val live = AttachDownloadManager.getInstance().getTask(path)
            if (live != null) {
                task.setDownloadedSize(live.getDownloadedSize())
                task.setTotalSize(live.getTotalSize())
            } else if (task.getStatus() == 2) {
                task.setStatus(6)
            }
            // A stored task with no usable total falls back to the parsed display size, so
            // createAttachView can still show a percentage.
            if (task.getTotalSize() <= 0L) {
                task.setTotalSize(StringUtils.parseSize(attach.size))
            }
        }
        return task
    }

    /**
     * Must be called before renderAttachList or any listener fires, because both fields are
     * lateinit and nearly every method reads them.
     */
    fun setViews(mWebViewController: QMScaleWebViewController, readMailFragmentOldVer: ReadMailFragmentOldVer) {
        this.mWebViewController = mWebViewController
        this.readMailFragmentOldVer = readMailFragmentOldVer
    }

    /**
     * Builds the message as the prepare text with an opening curly quote, then the file name
     * placed by AttachNamesHandlerTextView, then a closing quote, the size tip and the Wi-Fi
     * warning. "No download" reports the cancel and dismisses. "Download" dismisses, reports the
     * confirm, then runs confirmListener.
     */
    fun showDownloadConfirmDialog(fileName: String, fileSize: String, canPreview: Boolean, confirmListener: QMUIDialogAction.ActionListener?) {
        val prefix = WwUtil.getString(StringRes.mail_attachment_prepare_download)
        val dialogBody = prefix + ", \u201c"
        val middle = WwUtil.getString(StringRes.mailplugin_attach_download_tips)
        val state = String.format(middle, fileSize)
        val sb = StringBuilder()
        sb.append("\u201d").append(state)
        sb.append(", ")
        sb.append(WwUtil.getString(StringRes.mail_attachment_download_warning_wifi))
        val warning = sb.toString()
        AttachDownloadReporter.reportDialogShow()
        val builder = QMUIDialog.CustomDialogBuilder(readMailFragmentOldVer.activity)
        builder.setTitle(StringRes.mail_attachment_prepare)
        builder.setLayout(LayoutRes.layout_dialog_message)
        builder.addAction(StringRes.no_download) { dialog, _ ->
            AttachDownloadReporter.reportDialogCancel()
            dialog.dismiss()
        }
        builder.addAction(StringRes.download) { dialog, which ->
            dialog.dismiss()
            AttachDownloadReporter.reportDialogConfirm()
            confirmListener?.onClick(dialog, which)
        }
        val dialog: Dialog = builder.create()
        dialog.setOnCancelListener { }
        val content = dialog.findViewById<View>(IdRes.content) as AttachNamesHandlerTextView
        content.setText(dialogBody, arrayOf(fileName), warning, false)
        content.visibility = View.VISIBLE
        dialog.show()
    }

    /**
     * Aborts in the background using the download URL, the same key prepareDownloadTaskFor uses
     * for normal attachments.
     */
    fun abortAttachDownload(attach: Attach) {
        QMLog.log(4, "ReadMailFragmentOldVer", "going to abort download attach ${attach.name}")
        BackgroundExecutor.runInBackground {
            AttachDownloadManager.getInstance().abortDownload(AttachUtils.getDownloadUrl(attach))
        }
        DataCollector.logEvent("Event_Abort_Download_Attach_From_Readmail")
    }

    /**
     * Shown whenever a download is requested with no connected network; it only offers a dismiss
     * action.
     */
    fun showConfirmDialog() {
        val builder = QMUIDialog.MessageDialogBuilder(readMailFragmentOldVer.activity)
        builder.setMessage(StringRes.mail_check_network)
        builder.setTitle(StringRes.compose_mail_no_net_attach_tip)
        builder.addAction(StringRes.know_it) { dialog, _ ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Removing the entry first means the next download builds a new downloader instead of
     * restarting the aborted one.
     */
    fun abortBigAttachDownload(bigAttach: MailBigAttach) {
        QMLog.log(4, "ReadMailFragmentOldVer", "going to abort download bigAttach ${bigAttach.name}")
        val downloader = bigAttachDownloaders.remove(bigAttach.hashId)
        if (downloader != null) {
            BackgroundExecutor.runInBackground { downloader.abort() }
        }
        DataCollector.logEvent("Event_Abort_Download_Attach_From_Readmail")
    }

    /**
     * Requests a fresh expire time for each big attachment that is not marked unexpired and whose
     * expire is neither -2 nor -3. The list index i is passed along, and ftnExpireWatcher uses it
     * to find the row at normal count plus i. Skipped items are only logged.
     */
    fun refreshBigAttachExpire(mailData: MailUI) {
        val bigList = mailData.information.bigAttachList
        val size = bigList.size
        if (bigList.size > 0) {
            for (i in 0 until size) {
                val item = bigList[i]
                if (item is MailBigAttach) {
                    if (!item.isUnExpired && item.expire != -2L && item.expire != -3L) {
                        ImageStatistics.reportExpireQuery(0)
                        AttachManager.shared().updateBigAttachExpireTime(mailData.information.accountId, item, i)
                    } else {
                        QMLog.log(4, "ReadMailAttachHelper",
                            "updateMailBigAttachExpireTime, mailBigAttach isBizNetDiskAttach:${item.isBizNetDiskAttach}, getExpireTimeMilli:${item.expire}")
                    }
                }
            }
        }
    }

    /**
     * The notification data is a map keyed by the notification name that holds the failed
     * attachment's hashId as a Long. The matching big attachment gets expire -2, and the list is
     * re-rendered on the main thread, where createAttachView disables that row as expired.
     */
    private val ftnFailExpiredObserver: NotificationObserver = object : NotificationObserver(null) {
        override fun update(observable: Observable, data: Any) {
            QMLog.log(6, "ReadMailAttachHelper", "Mail-attach-save-ftn error")
            val attachId = (data as HashMap<*, *>)["ftnfailexpired"] as Long
            for (item in mailData.information.bigAttachList) {
                val bigAttach = item as MailBigAttach
                if (attachId == bigAttach.hashId) {
                    bigAttach.expire = -2L
                    break
                }
            }
            BackgroundExecutor.runOnMainThread {
                renderAttachList(mailData, isInTranslateMode())
            }
        }
    }

    /**
     * Shows the exceed-limit toast only when the hashId belongs to a row in the current adapter;
     * attachAdapter must already exist, since the !! throws otherwise.
     */
    private val ftnExceedLimitObserver: NotificationObserver = object : NotificationObserver(null) {
        override fun update(observable: Observable, data: Any) {
            val attachId = (data as HashMap<*, *>)["ftn_fail_exceed_limit"] as Long
            val total = attachAdapter!!.getCount()
            var idx = 0
            while (idx < total) {
                val attach = attachAdapter!!.getItem(idx) as Attach
                if (attach.hashId == attachId) {
                    BackgroundExecutor.runOnMainThread {
                        Toast.makeText(WwUtil.appContext, WwUtil.getString(StringRes.ftn_exceed_limit), Toast.LENGTH_SHORT).show()
                    }
                    return
                }
                idx++
            }
        }
    }

    /**
     * Downloaders keyed by attachment hashId; entries are added by the two big-download methods
     * and removed by abortBigAttachDownload.
     */
    private val bigAttachDownloaders: HashMap<Long, BigAttachDownloader> = HashMap<Long, BigAttachDownloader>()

    companion object {
        // Decrypts an encrypted cached attachment when needed, then hands the readable path to the callback.
        @JvmStatic
        fun openCachedAttach(existCachePath: String, isEncry: Int, defaultDecryptPath: String?, callback: (String?) -> Unit) {
            BackgroundExecutor.runInBackground {
                if (!TextUtils.isEmpty(existCachePath) && !FeatureFlags.isDecryptDisabled() && isEncry != 0) {
                    val target = defaultDecryptPath ?: DecryptPathHelper.getDecryptPath(existCachePath, existCachePath)
                    if (existCachePath == target) {
                        callback(existCachePath)
                        return@runInBackground
                    }
                    val decryptState = FileEncryptor.getInstance().decryptFile(existCachePath, target)
                    QMLog.log(4, "ReadMailAttachHelper", "decrypt attach file:$target, decryptState:$decryptState")
                    if (decryptState) {
                        callback(target)
                    } else {
                        callback(null)
                    }
                    return@runInBackground
                }
                QMLog.log(4, "ReadMailAttachHelper", "existCachePath :$existCachePath, isEncry:$isEncry")
                callback(existCachePath)
            }
        }
    }
}
