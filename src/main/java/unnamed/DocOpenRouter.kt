package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.foundation.model.pb.Tcntdoc
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.qydisk.controller.QyDiskEngine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The disk's document calls in suspending form: store ids, link messages, new online documents
 * and their web view, each handing on to the disk service and answering with its code and data.
 */
object DocOpenRouter {

    /** An answer of the document calls: 0 on success, else the service's error code. */
    class DocOpenResult<T>(val code: Int, val data: T, val message: String = "") {
        fun code(): Int = code

        fun data(): T = data

        fun message(): String = message
    }

    /** The router itself, under the name the home page's document calls use. */
    val instance: DocOpenRouter
        get() = this

    /** The kind of document to make, picked from a menu (the word and sheet kinds left out when asked); -1 when none is picked. */
    suspend fun selectCreateType(activity: Activity, ignoreWordAndExcel: Boolean): Int = suspendCoroutine { c ->
        val kinds = if (ignoreWordAndExcel) createKinds.filter { it.first == 2 } else createKinds
        var picked = false
        val dialog = DialogUtil.showMenuDialog(activity, null, kinds.map { DialogItem(com.tencent.wework.common.utils.WwUtil.getString(it.second), it.first) }) { item ->
            picked = true
            c.resume(item.id)
        }
        dialog?.setOnDismissListener { if (!picked) { picked = true; c.resume(-1) } }
    }

    /** The create menus' kinds of document, each with its item's title. */
    private val createKinds = listOf(0 to StringRes2.new_doc, 1 to StringRes2.new_sheet, 2 to StringRes2.new_form)

    /** A new document's name: the title of the create menu's item of its kind. */
    @JvmStatic
    fun createName(type: Int): String =
        createKinds.firstOrNull { it.first == type }?.let { com.tencent.wework.common.utils.WwUtil.getString(it.second) } ?: ""

    /** The document kinds a list is filtered by, picked from the given ones (all of them kept here). */
    suspend fun selectFilterTypes(activity: Activity, filterTypes: IntArray): DocOpenResult<IntArray> =
        DocOpenResult(if (filterTypes.isEmpty()) -1 else 0, filterTypes)

    /** The office module's template page of a document kind, or null when it has none. */
    fun getCreateIntent(createType: Int, activity: Activity): Intent? {
        val url = com.tencent.wework.office.api.ITencentOffice.get().getTencentOfficeTemplateUrlByCreateType(createType)
        return if (url.isNullOrEmpty()) null else JsWebLauncher.buildIntent(activity, "", url)
    }

    /** The store ids of a forward: the service's code and message, and one id per file asked. */
    class StoreIdsResult(val code: Int, val message: String, val storeIds: Array<String>)

    /** A document that was created: its address and its file id on the disk. */
    class CreatedDoc(val url: String, val fileId: String)

    /** The store id of a file for download under a scene: data holds the id and the file id without permission. */
    suspend fun fetchStorageIds(fileId: String, scene: Int): DocOpenResult<Array<String>> = suspendCoroutine { c ->
        QyDiskService.getService().ChangeStorageIdForDownload(fileId, scene) { code, msg, storeId, noPermissionFileId ->
            c.resume(DocOpenResult(code, arrayOf(storeId ?: "", noPermissionFileId ?: ""), msg ?: ""))
        }
    }

    /** The same store id, asked where only the id itself is read. */
    suspend fun queryStoreIds(fileId: String, scene: Int): DocOpenResult<Array<String>> = fetchStorageIds(fileId, scene)

    /** The store ids of several files for a forward, in the order of the files. */
    suspend fun changeStorageIds(fileIds: List<String>, from: Int): StoreIdsResult = suspendCoroutine { c ->
        QyDiskService.getService().ChangeStorageIdsForForward(fileIds.toTypedArray(), from) { code, msg, ids ->
            c.resume(StoreIdsResult(code, msg ?: "", ids?.map { it ?: "" }?.toTypedArray() ?: emptyArray()))
        }
    }

    /** The store ids of several files, as a result whose data is the ids. */
    suspend fun fetchStorageIdsBatch(objectIds: List<String>, from: Int): DocOpenResult<Array<String>> {
        val result = changeStorageIds(objectIds, from)
        return DocOpenResult(result.code, result.storeIds, result.message)
    }

    /** The link message that shares a document (no message when it can't be built). */
    suspend fun buildLinkMessage(docItem: Tcntdoc.QQDocItem?): DocOpenResult<LinkMessageProto.LinkMessage?> = suspendCoroutine { c ->
        CollectUrlChecker.getInstance().buildLinkMessage(docItem) { code, message -> c.resume(DocOpenResult(code, message)) }
    }

    /** Creates an online document of a type under a folder of the disk. */
    suspend fun createOfficeDoc(type: Int, spaceId: String, fatherId: String): DocOpenResult<CreatedDoc> = suspendCoroutine { c ->
        WwLog.logInfo("DocOpenRouter", "createOfficeDoc", type, spaceId, fatherId)
        QyDiskService.getService().CreateTencentOffice("", type, fatherId, createName(type)) { code, _, data ->
            var doc = CreatedDoc("", "")
            if (code == 0 && data != null) {
                val rsp = QyDiskProto.CreateDocRsp.parseFrom(data)
                doc = CreatedDoc(String(rsp.url ?: ByteArray(0), Charsets.UTF_8), String(rsp.item?.fileId ?: ByteArray(0), Charsets.UTF_8))
            }
            c.resume(DocOpenResult(code, doc))
        }
    }

    /** The document screen over a document's address (its disk file and scene with it); -1 when the address is empty. */
    fun openWebView(activity: Activity, param: FlutterEnterpriseDisk.TencentOfficeWebViewParam): DocOpenResult<Intent?> {
        if (param.url.isNullOrEmpty()) {
            return DocOpenResult(-1, null)
        }
        return DocOpenResult(0, ITencentOffice.getInstance().getOfficeCommonActivityIntent(activity, param.url)
            .putExtra("key_file_id", param.fileId).putExtra("key_scene_type", param.sceneType))
    }

    /** The screen that opens a document: 0 and its intent, or the web view's error code. */
    class OpenResult(val resultCode: Int, val intent: Intent?)

    fun open(activity: Activity, param: FlutterEnterpriseDisk.TencentOfficeWebViewParam): OpenResult =
        openWebView(activity, param).let { OpenResult(it.code, it.data) }

    fun openIntent(activity: Activity, intent: Intent) = startIntent(activity, intent)

    fun startIntent(activity: Activity, intent: Intent?) {
        if (intent != null) {
            activity.startActivity(intent)
        }
    }

    /** The mini-program address that imports a document (setting "doc.import_url"); -1 when none is set. */
    suspend fun fetchImportUrl(): DocOpenResult<String> {
        val url = stubs.engine.EngineStore.get().getSetting("doc.import_url", "")
        return DocOpenResult(if (url.isEmpty()) -1 else 0, url)
    }

    /** The forward messages of several disk files (cards when isQyDiskForward); null when none could be built. */
    suspend fun buildMessageItemsForForward(activity: Activity, files: List<QyDiskFile>, isQyDiskForward: Boolean): List<IMsgItem>? =
        buildMessageItems(activity, files, isQyDiskForward)

    suspend fun buildMessageItems(activity: Activity, files: List<QyDiskFile>, isQyDiskForward: Boolean): List<IMsgItem>? = suspendCoroutine { c ->
        QyDiskEngine.buildCloudDiskMessageItems(activity, files, isQyDiskForward) { code, _, items -> c.resume(if (code == 0) items else null) }
    }

    /** The messages of one disk file: a folder's share link, a document's link, else the file (a card when isQyDiskForward). */
    suspend fun buildCloudDiskMessageItem(activity: Activity, file: QyDiskFile, isQyDiskForward: Boolean): DocOpenResult<List<IMsgItem>> =
        suspendCoroutine { c ->
            QyDiskEngine.buildCloudDiskMessageItem2(activity, file, isQyDiskForward) { code, msg, items -> c.resume(DocOpenResult(code, items ?: emptyList(), msg ?: "")) }
        }

    suspend fun buildSingleMessageItem(activity: Activity, file: QyDiskFile, isQyDiskForward: Boolean): IMsgItem? =
        buildCloudDiskMessageItem(activity, file, isQyDiskForward).let { if (it.code == 0) it.data.firstOrNull() else null }

    /** Sends the files to the contacts the picker's answer holds; 0 when sent. */
    suspend fun forwardFileMessages(activity: Activity, intent: Intent?, files: List<QyDiskFile>, options: SendOptions?): Int = suspendCoroutine { c ->
        if (!QyDiskEngine.getInstance().forwardFileMessages(activity, intent, files, { code -> c.resume(code) }, options)) {
            c.resume(1)
        }
    }

    /** Sends one file to the contacts the picker's answer holds; the answer's code and message. */
    suspend fun buildSingleFileMessage(activity: Activity, intent: Intent?, isQyDiskForward: Boolean, file: QyDiskFile, options: SendOptions?): DocOpenResult<QyDiskFile> =
        suspendCoroutine { c ->
            val started = QyDiskEngine.getInstance().forwardFile(activity, intent, isQyDiskForward, file,
                { code, msg, _ -> c.resume(DocOpenResult(code, file, msg ?: "")) }, options)
            if (!started) {
                c.resume(DocOpenResult(1, file))
            }
        }

    /** The mini-program address that imports a document, as the import call names it. */
    suspend fun getDocumentPickerIntent(): DocOpenResult<String> = fetchImportUrl()

    /** Creates an online document of a type in a space, under its folder (the space's root when none is named). */
    suspend fun createDocument(type: Int, spaceId: String, fatherId: String): DocOpenResult<CreatedDoc> =
        createOfficeDoc(type, spaceId, fatherId.ifEmpty { spaceId })

    /** The document screen's intent, as the create call names it. */
    fun buildWebViewIntent(activity: Activity, param: FlutterEnterpriseDisk.TencentOfficeWebViewParam): DocOpenResult<Intent?> =
        openWebView(activity, param)

    /** Starts the screen for its result and answers once it is back: 0 with its data when it ended well, else -1. */
    suspend fun startForResult(activity: Activity, intent: Intent): DocOpenResult<Intent> = suspendCoroutine { c ->
        val onResult = { resultCode: Int, data: Intent? ->
            c.resume(DocOpenResult(if (resultCode == Activity.RESULT_OK) 0 else -1, data ?: Intent()))
        }
        if (activity is com.tencent.wework.common.controller.SuperActivity) {
            activity.addActivityCallbacks(object : ActivityResultListener {
                override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                    if (code != REQUEST_CODE_WEB_VIEW) return false
                    activity.removeActivityCallbacks(this)
                    onResult(resultCode, data)
                    return true
                }
            })
            activity.startActivityForResult(intent, REQUEST_CODE_WEB_VIEW)
        } else {
            com.tencent.wework.common.launch.ActivityNavigator.FOR(activity).startActivityForResult(intent, onResult)
        }
    }

    private const val REQUEST_CODE_WEB_VIEW = 0x6f64
}
