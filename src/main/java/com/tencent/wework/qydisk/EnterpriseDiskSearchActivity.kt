/*
 * Searches enterprise disk files as the user types and shows the matches in a list, in several
 * scenes chosen by the launching Intent, such as forwarding or choosing files. The companion
 * factories put the scene, space id, folder id and payload extras into an Intent, and initData
 * reads them back into fields. In initView, typed text goes into a PublishSubject; after a 200 ms
 * pause and only when it differs, the keyword goes to the view model's searchAsync. The view
 * model's LiveData list then fills the adapter and toggles the empty view. onActivityResult either
 * reruns the last search, forwards to the engine's current folder, or hands the result back to the
 * caller and finishes.
 */
package com.tencent.wework.qydisk

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.WeWorkRecyclerView
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.qydisk.adapter.EnterpriseDiskSearchListAdapter
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params
import com.tencent.wework.qydisk.controller.QyDiskEngine
import com.tencent.wework.statistics.Statistics2
import com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback
import com.tencent.weworklocal.foundation.logic.QyDiskService
import java.util.concurrent.TimeUnit
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import unnamed.ActivityFlags
import unnamed.CollectUrlChecker
import unnamed.ConversationState
import unnamed.DialogHelper2
import unnamed.DrawableRes8
import unnamed.EncryptionChecker
import unnamed.EnterpriseDiskFileOptHelper
import unnamed.EnterpriseDiskSearchViewModel
import unnamed.ForwardSource
import unnamed.IdRes
import unnamed.LayoutRes7
import unnamed.MessageHelper
import unnamed.QyDiskFile
import unnamed.SendOptions
import unnamed.StringRes2
import unnamed.ToastUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewUtil
import unnamed.WwLog

@ActivityFlags(32)
class EnterpriseDiskSearchActivity : SuperActivity() {
    /**
     * Each factory sets the "extra_cloud_disk_scene" value that initData reads into sceneType: 1
     * for forwarding, 5 for inner share, 3 for the default intent, and the caller's value in
     * createSelectIntent; the others leave it out, so the scene stays 0.
     */
    companion object {

        /**
         * When either extra is missing, initData stores "" and that empty id is what reaches
         * searchAsync.
         */
        const val EXTRA_SPACE_ID = "EXTRA_SPACE_ID"
        const val EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID"
        /**
         * onActivityResult sorts these codes into three groups: forward is handled in this screen,
         * move and detail rerun the search, and the other five pass the result to this activity's
         * caller.
         */
        const val REQUEST_CODE_FILE_FORWARD = 0x101
        const val REQUEST_CODE_FILE_MOVE = 0x102
        const val REQUEST_CODE_FILE_DETAIL = 0x103
        const val REQUEST_CODE_FILE_SELECT_DIR = 0x104
        const val REQUEST_CODE_FILE_INNER_SHARE = 0x105
        const val REQUEST_CODE_CHOOSE_FILES = 0x106
        const val REQUEST_CODE_MOVE_FILES = 0x107
        const val REQUEST_CODE_THIRD_SAVE_FILES = 0x108

        @JvmStatic
        fun createForwardIntent(activity: Activity, forwardContentByteArray: ByteArray?, spaceId: String? = null): Intent {
            return Intent(activity, EnterpriseDiskSearchActivity::class.java).apply {
                putExtra("extra_cloud_disk_scene", 1)
                forwardContentByteArray?.let { putExtra("extra_forward_bytes_data", it) }
                spaceId?.let { putExtra(EXTRA_SPACE_ID, it) }
            }
        }

        @JvmStatic
        fun createInnerShareIntent(activity: Activity, localPath: String?, fileName: String?, spaceId: String? = null): Intent {
            return Intent(activity, EnterpriseDiskSearchActivity::class.java).apply {
                putExtra("extra_cloud_disk_scene", 5)
                putExtra("extra_inner_share_local_path", localPath)
                putExtra("extra_inner_share_file_name", fileName)
                spaceId?.let { putExtra(EXTRA_SPACE_ID, it) }
            }
        }

        @JvmStatic
        fun createSearchIntent(spaceId: String) = Intent(WwUtil.appContext, EnterpriseDiskSearchActivity::class.java).apply {
            putExtra(EXTRA_SPACE_ID, spaceId)
        }

        @JvmStatic
        fun createFolderSearchIntent(spaceId: String, folderId: String) = Intent(WwUtil.appContext, EnterpriseDiskSearchActivity::class.java).apply {
            putExtra(EXTRA_SPACE_ID, spaceId)
            putExtra(EXTRA_FOLDER_ID, folderId)
        }

        @JvmStatic
        fun createSelectIntent(
            scene: Int,
            result: ConversationState? = null,
            params: QyDiskFragmentActivity_Params? = null,
            spaceId: String? = null,
            folderId: String? = null
        ): Intent {
            return Intent(WwUtil.appContext, EnterpriseDiskSearchActivity::class.java).apply {
                putExtra("extra_cloud_disk_scene", scene)
                // The result travels beside the Intent; initData reads it back with
                // PendingMethod.getExtra under the same key.
                result?.let { PendingMethod.putExtra(this, "extra_select_future_result", it) }
                // initData reads this back with a safe cast, so a value of another type ends up as
                // null rather than throwing.
                params?.let { PendingMethod.putExtra(this, "extra_params", it) }
                spaceId?.let { putExtra(EXTRA_SPACE_ID, it) }
                folderId?.let { putExtra(EXTRA_FOLDER_ID, it) }
            }

        }

        @JvmStatic
        fun createDefaultIntent(): Intent {
            return Intent(WwUtil.appContext, EnterpriseDiskSearchActivity::class.java).apply {
                putExtra("extra_cloud_disk_scene", 3)
            }
        }

        @JvmStatic
        fun createBlankIntent(): Intent {
            return Intent(WwUtil.appContext, EnterpriseDiskSearchActivity::class.java)
        }

    }

    val TAG: String = "EnterpriseDiskSearchActivity"
    /**
     * Assigned in initView and unsubscribed in onDestroy.
     */
    private lateinit var textInputDisposable: Subscription
    var msgData: ByteArray? = null
    var sceneType = 0
    var futureResult: ConversationState? = null

    var innerShareFileName: String? = null
    var localPath: String? = null
    /**
     * Holds the last keyword that passed the debounce; onActivityResult and refreshSearch reuse it
     * to run the same search again, and its starting "" is the initial text given to
     * setSearchMode.
     */
    var searchKeyWord = ""
    /**
     * Built when the activity is constructed, with the activity itself as context.
     */
    private val linearLayoutManager = LinearLayoutManager(this)
    private lateinit var enterpriseDiskSearchViewModel: EnterpriseDiskSearchViewModel
    private lateinit var enterpriseDiskSearchListAdapter: EnterpriseDiskSearchListAdapter
    private var spaceId = ""
    private var folderId = ""
    var params: QyDiskFragmentActivity_Params? = null
    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        // The field's current value, 0, is the default when the extra is absent.
        sceneType = intent.getIntExtra("extra_cloud_disk_scene", sceneType)
        msgData = intent.getByteArrayExtra("extra_forward_bytes_data")
        innerShareFileName = intent.getStringExtra("extra_inner_share_file_name")
        localPath = intent.getStringExtra("extra_inner_share_local_path")
        params = PendingMethod.getExtra(intent, "extra_params") as? QyDiskFragmentActivity_Params
        // futureResult is set only when the extra exists, and then with a hard cast, so otherwise
        // it stays null.
        if (PendingMethod.getExtra(intent, "extra_select_future_result") != null) {
            futureResult =
                PendingMethod.getExtra(intent, "extra_select_future_result") as ConversationState
        }

        // Scoped to this activity, so the view model and its pending search survive a
        // configuration change.
        enterpriseDiskSearchViewModel = ViewModelProviders.of(this)
            .get(EnterpriseDiskSearchViewModel::class.java)

        // The observer uses the adapter, which is only assigned in initView, so no list may be
        // delivered before initView has run; a null list clears the adapter and shows the empty
        // view.
        enterpriseDiskSearchViewModel.getSearchResultList()
            .observe(this) { list ->
                WwLog.logInfo(TAG, "Observer list changed: ${list?.size}")
                enterpriseDiskSearchListAdapter.setData(list ?: ArrayList())
                updateEmptyView(list.isNullOrEmpty())
            }
        spaceId = intent.getStringExtra(EXTRA_SPACE_ID) ?: ""
        folderId = intent.getStringExtra(EXTRA_FOLDER_ID) ?: ""
    }

    override fun initLayout(inflater: LayoutInflater?): View? {
        // Passing 0 for both animations makes the screen appear without a transition.
        overridePendingTransition(0, 0)
        setContentView(LayoutRes7.enterpriseDiskSearchActivity)
        return super.initLayout(inflater)
    }

    override fun initView() {
        super.initView()
        findViewById<TopBarView>(IdRes.topBar).setIsAutoShowSoftInput(true)
        enterpriseDiskSearchListAdapter = EnterpriseDiskSearchListAdapter(this)
        findViewById<WeWorkRecyclerView>(IdRes.searchList).apply {
            adapter = enterpriseDiskSearchListAdapter
            layoutManager = linearLayoutManager
            // Returning false lets the list still scroll and handle clicks after the keyboard is
            // hidden.
            setOnTouchListener { _, _ ->
                WwUtil.hideSoftInputForView(this)
                false
            }
        }
        val textChangeSubject = PublishSubject.create<String>()
        // The watcher closure captures this local, so it starts equal to the initial keyword and
        // is reset each time initView runs.
        var lastInputText = searchKeyWord
        findViewById<TopBarView>(IdRes.topBar)
            .setSearchMode(
                object :
                    TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(
                        s: CharSequence?, start: Int, count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?, start: Int, before: Int,
                        count: Int
                    ) {
                        // onTextChanged also fires when text is set without typing, such as the
                        // initial keyword handed to setSearchMode. Text equal to the last text
                        // seen here is dropped so the same search is not run again.
                        if (StringUtil.equalsNullSafe(lastInputText, s?.toString() ?: "")) return
                        lastInputText = s?.toString() ?: ""
                        // Null and empty text both become "", so clearing the field runs a search
                        // with an empty keyword.
                        if (s == null || s.isEmpty()) {
                            textChangeSubject.onNext("")
                        } else {
                            textChangeSubject.onNext(s.toString())
                        }
                    }

                }, searchKeyWord, StringRes2.searchHint
            )
        // Search only once typing has paused and the keyword actually changed
        textInputDisposable = textChangeSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // For example, typing "a" then "ab" within 200 ms searches only "ab"; if "abc"
                    // is then typed and deleted back to "ab" within 200 ms, distinctUntilChanged
                    // drops the repeated "ab".
                    WwLog.logInfo(TAG, "triger searchAsync keyWord: $it")
                    searchKeyWord = it
                    // Results come back through the LiveData observer set up in initData, not from
                    // this call.
                    enterpriseDiskSearchViewModel.searchAsync(searchKeyWord, spaceId, folderId, sceneType, params)
                },
                { WwLog.error(TAG, "textChangeSubject error: $it") }
            )
        // Called after setSearchMode, so the button listener is attached once the search mode is
        // set up.
        initTopBarView()
    }


    /**
     * Returns quietly when either argument is null. Document files are sent as link messages;
     * other files go through the engine, and when EncryptionChecker is enabled they first have
     * their storage id changed.
     */
    fun handleForwardMessage(currentFolder: QyDiskFile?, intent: Intent?) {
        if (currentFolder == null || intent == null)
            return
        // The report is sent before any parsing, so it happens even when a later step fails.
        QyDiskService.getService().QyDiskReport(4, arrayOf(currentFolder.fileId))
        if (currentFolder.isDocFile()) {
            // Missing or unparsable item bytes are logged and end the method without a toast.
            val item = try {
                Tcntdoc.QQDocItem.parseFrom(intent.getByteArrayExtra("QQDocItem"))
            } catch (e: Exception) {
                WwLog.error(TAG, e)
                null
            }
            if (item == null) {
                WwLog.error(
                    TAG,
                    "handleShareByForwardMessage parseFrom intent == null"
                )
                return
            }
            // The document goes to the chosen targets as its link message.
            CollectUrlChecker.getInstance().buildLinkMessage(item) { code, link ->
                val forwarded = code == 0 && link != null && MessageHelper.getInstance().forwardMessageSingle(
                    this, intent, MessageHelper.getInstance().buildTemp(MessageHelper.getInstance().buildMessage(13, link)),
                    false, intent.getIntExtra("select_extra_key_forward_op_type", 0)
                )
                // A single toast covers both outcomes.
                ToastUtil.showToastThrottled(if (forwarded) StringRes2.forwardSuccess else StringRes2.forwardFailed)
            }
        } else {
            // Built once from the result intent; both non-document branches use these options.
            val sendOptions = SendOptions(MessageHelper.getInstance().parseRichMessage(intent))
            if (!EncryptionChecker.isEnabled()) {
                // The folder passed here is the engine's currentFolder rather than the parameter;
                // onActivityResult passes that same value. Only success shows a toast, so a
                // failure gives no feedback.
                QyDiskEngine.getInstance().forwardMessage4(
                    this, intent,
                    ForwardSource.QY_DISK,
                    QyDiskEngine.getInstance().currentFolder,
                    { errCode, _, _ ->
                        if (errCode == 0) {
                            ToastUtil.showToastThrottled(StringRes2.forwardSuccess)
                        }
                    }, sendOptions
                )
            } else {
                val diskFile = currentFolder
                // The file's storage id has to be switched before it can be forwarded
                QyDiskService.getService().ChangeStorageIdForDownload(
                    diskFile.fileId,
                    2,
                    object : ICommonThreeStringCallback {
                        override fun onResult(
                            resultCode: Int,
                            errMsg: String?,
                            newFileId: String?,
                            param3: String?
                        ) {
                            WwLog.logValues(
                                TAG,
                                "handleFileForward()->ChangeStorageIdForDownload()->onResult:",
                                resultCode, errMsg, newFileId, param3
                            )
                            // Both a zero result code and a non-empty new id are needed; the new
                            // id is then cached on the file.
                            if (resultCode == 0 && !StringUtil.isEmpty(newFileId)) {
                                diskFile.storeIdCache = newFileId
                                // A file not yet downloaded only gets a download prompt;
                                // confirming downloads it but does not forward it, so the user has
                                // to forward again.
                                if (!diskFile.isDownloaded) {
                                    val activity = this@EnterpriseDiskSearchActivity
                                    DialogHelper2.showDialog(
                                        activity,
                                        WwUtil.getStringRes(StringRes2.forwardDownloadTip),
                                        null,
                                        WwUtil.getStringRes(StringRes2.forwardDownloadConfirm),
                                        WwUtil.getStringRes(StringRes2.forwardDownloadCancel)
                                    ) { _, which ->
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            val item =
                                                diskFile.fileItem
                                            EnterpriseDiskFileOptHelper.downloadFile(item, activity)
                                        }
                                    }
                                } else if (diskFile.isDownloaded && !StringUtil.isEmpty(diskFile.getDescription())) {
                                    // A downloaded file with an empty description matches neither
                                    // branch and nothing is sent.
                                    val list = java.util.ArrayList<String>()
                                    list.add(diskFile.getDescription())
                                    QyDiskEngine.getInstance().forwardLocalFiles(
                                        this@EnterpriseDiskSearchActivity,
                                        intent, list,
                                        sendOptions, null
                                    )
                                    // The toast appears right after the call, since no callback is
                                    // passed to report the outcome.
                                    ToastUtil.showToastThrottled(StringRes2.forwardSuccess)
                                }
                            }

                        }
                    })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_FILE_FORWARD -> {
                WwLog.logInfo(TAG, "onActivityResult REQUEST_CODE_FILE_FORWARD")
                // This return, like the one in the select group, skips the super.onActivityResult
                // call at the end.
                if (resultCode != Activity.RESULT_OK || !WeworkUtil.checkNetworkAndWarn(this)) {
                    return
                }
                // currentFolder is shared state on the engine singleton and is read here, not in
                // this activity.
                if (QyDiskEngine.getInstance().currentFolder != null) {
                    handleForwardMessage(QyDiskEngine.getInstance().currentFolder, data)
                }
            }

            REQUEST_CODE_FILE_MOVE, REQUEST_CODE_FILE_DETAIL -> {
                WwLog.logInfo(TAG, "onActivityResult triger searchAsync keyWord: $searchKeyWord")
                // Searching again with the stored keyword makes moved or changed files show up in
                // the list.
                enterpriseDiskSearchViewModel.searchAsync(searchKeyWord, spaceId, folderId, sceneType, params)
            }

            REQUEST_CODE_FILE_SELECT_DIR,
            REQUEST_CODE_FILE_INNER_SHARE,
            REQUEST_CODE_MOVE_FILES,
            REQUEST_CODE_THIRD_SAVE_FILES,
            REQUEST_CODE_CHOOSE_FILES -> {
                if (resultCode != Activity.RESULT_OK) return
                // The child screen's data goes unchanged to whoever started this search.
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }

        // Reached for codes with no branch here and for branches that did not return early.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribing stops any debounced keyword still waiting from starting a search after
        // destruction.
        textInputDisposable.unsubscribe()
    }

    override fun onPause() {
        super.onPause()
        WwUtil.hideSoftInputForActivity(this)
    }

    override fun onResume() {
        super.onResume()
        Statistics2.report(79505456, "View_search", 1)
    }

    /**
     * When shown, the stub is initialised and its image and text are set again on every empty
     * result.
     */
    fun updateEmptyView(show: Boolean) {
        if (show) {
            findViewById<EmptyViewStub>(IdRes.emptyView)
                .init(EmptyViewStub.TYPE_DEFAULT)
            findViewById<EmptyViewStub>(IdRes.emptyView).getHelper()
                .setImage(EmptyViewStub.IMAGE_ID, DrawableRes8.searchEmptyIcon)
                .setText(EmptyViewStub.TEXT_ID, StringRes2.searchEmpty)
            ViewUtil.show(findViewById<EmptyViewStub>(IdRes.emptyView))
        } else {
            ViewUtil.hide(findViewById<EmptyViewStub>(IdRes.emptyView))
        }

    }

    fun initTopBarView() {
        // Only button index 1 is handled: the keyboard is hidden and then back is handled; other
        // indexes are ignored.
        findViewById<TopBarView>(IdRes.topBar).setOnButtonClickedListener { _, i ->
            when (i) {
                1 -> {
                    WwUtil.hideSoftInputForActivity(this)
                    onBackClick()
                }
                else -> {}
            }
        }
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * Runs at once with the stored keyword, space, folder, scene and params, with no debounce; the
     * view model must already exist, so initData has to have run first.
     */
    fun refreshSearch() {
        enterpriseDiskSearchViewModel.searchAsync(searchKeyWord, spaceId, folderId, sceneType, params)
    }
}
