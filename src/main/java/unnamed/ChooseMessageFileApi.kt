/*
 * Implements the "chooseMessageFile" JS call. It checks the caller's app id, count and type, opens
 * a single-conversation picker, and, once a conversation is chosen, starts either a file chooser
 * (request code 1001) or a media list (request code 1002) for that conversation. The chosen
 * launcher registers a ChooseResultListener on the picker activity. That listener turns the
 * returned path map into "tempFiles" entries with local ids, settles the shared deferred and
 * finishes the activity. Registering a listener replaces the previous one, and a listener only
 * acts while it is still the current one.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.contact.api.IContactItem
import org.jdeferred.Promise
import org.json.JSONObject
import java.lang.ref.WeakReference

class ChooseMessageFileApi : FusionJsApiBase() {

    companion object

    /**
     * The current result listener, or null. It is cleared as soon as it accepts a result, so a
     * second result for the same request is ignored.
     */
    private var listener: ChooseResultListener? = null

    /**
     * The activity and file manager are held weakly, so a pending picker does not keep them alive.
     * If the file manager is gone when the result arrives, the request fails instead of converting
     * paths.
     */
    inner class ChooseResultListener(
        private val activityRef: WeakReference<SuperActivity>,
        private val requestCode: Int,
        private val deferred: Deferred2<PromiseResult, PromiseProgress, Void?>,
        private val fileManagerRef: WeakReference<JsHost.LocalFileManager>
    ) : ActivityResultListener {

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Returning false leaves the result to other callbacks. This covers the picker's own
            // code 1003 and results that reach a listener already replaced by a newer
            // registration.
            if (this@ChooseMessageFileApi.listener != this || requestCode != this.requestCode) {
                return false
            }
            listener = null
            val activity = activityRef.get()
            activity?.removeActivityCallbacks(this)
            when {
                // A result code of 0 is consumed without settling the deferred or finishing the
                // activity. Code 1 cancels the request. Any code other than -1, or -1 with no
                // data, fails it.
                resultCode == 0 -> return true
                resultCode == 1 -> cancelRequest(deferred)
                resultCode != -1 || data == null -> failRequest(deferred, "error:choose fail")
                else -> {
                    val fileManager = fileManagerRef.get()
                    if (fileManager == null) {
                        failRequest(deferred, "error:can't convert to localId")
                    } else {
                        // "pathLists" is read as a serializable HashMap. Only its values are used,
                        // each a Triple of (time, path, name); the keys are ignored, and null
                        // values are skipped below.
                        val seriField = data.getSerializableExtra("pathLists")
                        val paths = seriField as? HashMap<*, *>
                        if (paths == null || paths.isEmpty()) {
                            failRequest(deferred, "error:file list is empty")
                        } else {
                            val map = HashMap<String, Any?>()
                            val values = paths.values as? MutableCollection<Triple<Long, String, String>?>
                            val tempFiles = ArrayList<HashMap<String, Any?>>()
                            values?.forEach { triple ->
                                if (triple != null) {
                                    val file = HashMap<String, Any?>()
                                    // The path is converted to a localId by the host's file
                                    // manager. Time and size are sent as strings, with size taken
                                    // from the file's length on disk.
                                    file["localId"] = fileManager.toLocalId(triple.second)
                                    file["time"] = triple.first.toString()
                                    file["name"] = triple.third
                                    file["size"] = FileUtil.getFileLength(triple.second).toString()
                                    // Media results are typed by their content. A video becomes
                                    // "video", and an image, or any file with a detected image
                                    // extension, becomes "image"; otherwise the type is "file".
                                    // For video and image the real name is replaced by a generic
                                    // label, so a picked "a.mp4" is reported as "video" under the
                                    // chooseMessageFileVideo string.
                                    var type = "image"
                                    // Files picked in the file chooser are always reported as plain files
                                    if (requestCode != 1001) {
                                        when (FileUtil.getFileType(triple.second)) {
                                            FileUtil.FileType.video -> {
                                                type = "video"
                                                file["name"] = WwUtil.getStringRes(StringRes6.chooseMessageFileVideo)
                                            }
                                            FileUtil.FileType.image -> {
                                                file["name"] = WwUtil.getStringRes(StringRes6.chooseMessageFileImage)
                                            }
                                            else -> {
                                                val ext = ImageUtils.getImageFileType(triple.second)
                                                if (ext.isNullOrEmpty()) {
                                                    type = "file"
                                                } else {
                                                    file["name"] = WwUtil.getStringRes(StringRes6.chooseMessageFileImage)
                                                }
                                            }
                                        }
                                    } else {
                                        type = "file"
                                    }
                                    file["type"] = type
                                    tempFiles.add(file)
                                }
                            }
                            map["tempFiles"] = tempFiles
                            // Resolves with {"tempFiles": [...]}, one entry per non-null triple,
                            // in the map's iteration order.
                            succeedRequest(deferred, map)
                        }
                    }
                }
            }
            // Reached after cancel, failure or success, closing the activity the chooser was
            // launched from.
            activity?.finish()
            return true
        }
    }

    /**
     * A previous listener is detached from this activity only. If it was attached elsewhere it
     * stays attached, but the check in onActivityResult makes it ignore results once the field
     * points to the new listener.
     */
    fun registerResultListener(
        activity: SuperActivity,
        requestCode: Int,
        deferred: Deferred2<PromiseResult, PromiseProgress, Void?>,
        fileManagerRef: WeakReference<JsHost.LocalFileManager>
    ) {
        val newListener = ChooseResultListener(WeakReference(activity), requestCode, deferred, fileManagerRef)
        listener?.let { activity.removeActivityCallbacks(it) }
        listener = newListener
        activity.addActivityCallbacks(newListener)
    }

    fun launchFileChooser(
        activity: SuperActivity,
        conversation: ConversationItem2,
        count: Int,
        deferred: Deferred2<PromiseResult, PromiseProgress, Void?>,
        fileManagerRef: WeakReference<JsHost.LocalFileManager>,
        type: Int
    ) {
        // The listener is registered before the activity is started, so the result can never
        // arrive with no listener waiting.
        registerResultListener(activity, 1002, deferred, fileManagerRef)
        // Request code 1002 must match the registered listener. count caps the selection, and type
        // is the media kind (1 image, 2 video, 3 both) chosen by createChooseAction.
        WwUtil.startActivityForResultSafely(
            activity,
            1002,
            ChatBriefHelper.getInstance().obtainIntent_CommonFileList(
                activity,
                conversation.remoteId,
                conversation.localId,
                1,
                type,
                true,
                count,
                conversation.name
            )
        )
    }

    /**
     * Maps the JS type string to a launcher. "file" opens the file chooser fragment under 1001,
     * and the media types go through launchFileChooser. Any other string returns null, which
     * execute reports as an invalid type.
     */
    fun createChooseAction(count: Int, type: String, fileManagerRef: WeakReference<JsHost.LocalFileManager>): ChooseAction? {
        return when (type) {
            "file" -> object : ChooseAction {
                override fun launch(
                    selectConversationActivity: SuperActivity,
                    conversationItem: ConversationItem2,
                    deferred: Deferred2<PromiseResult, PromiseProgress, Void?>
                ) {
                    registerResultListener(selectConversationActivity, 1001, deferred, fileManagerRef)
                    WwUtil.startActivityForResultSafely(
                        selectConversationActivity,
                        1001,
                        MessageHelper.getInstance().obtainIntent_ChooseFileFragment(selectConversationActivity, conversationItem.localId, count)
                    )
                }
            }
            "image" -> object : ChooseAction {
                override fun launch(
                    selectConversationActivity: SuperActivity,
                    conversationItem: ConversationItem2,
                    deferred: Deferred2<PromiseResult, PromiseProgress, Void?>
                ) = launchFileChooser(selectConversationActivity, conversationItem, count, deferred, fileManagerRef, 1)
            }
            "video" -> object : ChooseAction {
                override fun launch(
                    selectConversationActivity: SuperActivity,
                    conversationItem: ConversationItem2,
                    deferred: Deferred2<PromiseResult, PromiseProgress, Void?>
                ) = launchFileChooser(selectConversationActivity, conversationItem, count, deferred, fileManagerRef, 2)
            }
            "video_and_image" -> object : ChooseAction {
                override fun launch(
                    selectConversationActivity: SuperActivity,
                    conversationItem: ConversationItem2,
                    deferred: Deferred2<PromiseResult, PromiseProgress, Void?>
                ) = launchFileChooser(selectConversationActivity, conversationItem, count, deferred, fileManagerRef, 3)
            }
            else -> null
        }
    }

    /**
     * Opens the conversation picker under request code 1003. The chosen items are delivered to
     * callback.
     */
    fun openConversationSelect(activity: Activity, callback: JsCallback) {
        ContactChooseService.getInstance().openOnlyConversationSelectForActivity(
            activity,
            false,
            WwUtil.getStringRes(StringRes.conversationSelectTitle),
            "",
            false,
            -1,
            false,
            -1,
            null,
            131072,
            "",
            false,
            false,
            false,
            "",
            1003,
            callback
        )
    }

    override fun getName() = "chooseMessageFile"

    /**
     * Checks run in order, and each failure rejects the deferred and returns it at once. For
     * example, a call without "count" reads 0 and fails with "invalid parameter.count", and a
     * missing "type" defaults to "video_and_image".
     */
    override fun execute(
        handler: JsApiHandler?,
        inputData: JSONObject
    ): Promise<PromiseResult, PromiseProgress, Void?> {
        val deferred = Deferred2<PromiseResult, PromiseProgress, Void?>()
        if ((handler?.getConfigAppId() ?: 0L) <= 0L) {
            failRequest(deferred, "no permission")
            return deferred
        }
        val fileManager = handler?.host?.localFileManager
        if (fileManager == null) {
            failRequest(deferred, "error:can't convert to localId")
            return deferred
        }
        val limit = inputData.optInt("count")
        if (limit <= 0 || limit > 100) {
            failRequest(deferred, "parameter error: invalid parameter.count")
            return deferred
        }
        val typeString = inputData.optString("type", "video_and_image")
        val action = createChooseAction(limit, typeString, WeakReference(fileManager))
        if (action == null) {
            failRequest(deferred, "parameter error: invalid parameter.type")
            return deferred
        }
        // Falls back to the top activity when the handler's UI is not an Activity.
        val namedActivity = (handler?.getUI() as? Activity) ?: WwUtil.getTopActivity()
        if (namedActivity == null) {
            failRequest(deferred, "error: context is not activity")
            return deferred
        }
        openConversationSelect(namedActivity, object : ConversationSelectCallback() {
            override fun onChosen(selectedActivity: Activity?, canceled: Boolean, flag: Boolean, contactItems: Array<IContactItem>?): Boolean {
                // A cancelled or empty selection cancels the request and returns false. Otherwise
                // only the first chosen item is used.
                if (canceled || contactItems.isNullOrEmpty()) {
                    cancelRequest(deferred)
                    return false
                }
                val activity = selectedActivity as? SuperActivity
                if (activity == null) {
                    failRequest(deferred, "error: activity is invalid")
                    return false
                }
                val result = contactItems.firstOrNull()
                val contactItem = result?.getData()
                val conversationItem = contactItem as? ConversationItem2
                if (conversationItem == null) {
                    failRequest(deferred, "error: the selected conversation is invalid")
                    return false
                }
                // Launching from the picker's own activity attaches the result listener there, so
                // finishing that activity on a result also closes the picker.
                action.launch(activity, conversationItem, deferred)
                return true
            }

            // The picker treats the call as pending only while the deferred is still unsettled.
            override fun isPending() = deferred.isPending
        })
        return deferred
    }

    /**
     * One strategy per supported type. It is invoked with the chosen conversation and the call's
     * deferred.
     */
    interface ChooseAction {
        fun launch(
            selectConversationActivity: SuperActivity,
            conversationItem: ConversationItem2,
            deferred: Deferred2<PromiseResult, PromiseProgress, Void?>
        )
    }
}
