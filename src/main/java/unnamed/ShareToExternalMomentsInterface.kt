/*
 * Serves a JS API call that shares text, files, a video or a link to external moments. After a
 * permission check it picks a host activity, has JsShareToExternalMomentsUtil turn the call's
 * params into typed messages, fills composeParams from them and starts the compose screen for a
 * result. A video flagged for cutting first goes through a cut screen, and its result becomes a
 * VideoMessage on a worker thread before the compose screen is opened on the main thread. Results
 * arrive through one of two onActivityResult overloads, chosen by what the activity implements,
 * and both end in handleResult. The activity, callbackId and composeParams fields carry state
 * between these steps, so each invoke resets them and callbacks are registered before any screen
 * starts.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.api.ActivityTransitionUtil
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.imgcache.ImageCache
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.api.FusionJsInterface
import com.tencent.wework.common.web.jsapi.JsShareToExternalMomentsUtil
import com.tencent.wework.common.web.jsapi.JsShareToExternalMoments_Msg
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.moments.api.MomentsComposeActivity_Params
import com.tencent.wework.msg.MediaSendData

/**
 * 注册js api
 */
class ShareToExternalMomentsInterface constructor(handler: JsApiHandler?, event: String) :
    FusionJsInterface(handler, event),
    ActivityResultListener,
    ActivityTransitionUtil.IOnActivityResultCallback {
    /**
     * Result of the cut screen; handleResult reads its data as a list of MediaSendData.
     */
    private val requestCodeCut = 121//视频裁剪回调
    /**
     * Result of the compose screen; RESULT_OK opens the moments screen and notifies success.
     */
    private val requestCodeSuccess = 122//跳转到发表页面返回
    /**
     * Host chosen in invoke, then read by the result callbacks and the companion methods long
     * after invoke returns.
     */
    private var activity: Activity? = null
    /**
     * Kept so every later notify call answers the same JS call; empty until invoke stores it.
     */
    private var callbackId = ""

    /**
     * Fixes the event name for the usual one-argument construction.
     */
    constructor(handler: JsApiHandler?) : this(handler, "shareToExternalMoments")

    /**
     * Replaced at the start of each invoke so text, link or video from an earlier call is not
     * carried over.
     */
    private var composeParams = MomentsComposeActivity_Params.Param()

    override fun invoke(
        handler: JsApiHandler?,
        callbackId: String,
        paramsData: Bundle?,
    ) {
        // Start time for the total-time log written once the messages are processed.
        val nowTime = System.currentTimeMillis()
        WwLog.logInfo(TAG, "invoke run...")
        // Runs before the permission check, so calls that are then rejected still reach it.
        report()
        // Fails before any activity, dialog or callback is touched.
        if (!MomentsUtil.get().MomentsUtil_checkMomentsPermitAuth()) {
            notifyFail(callbackId, "no permission")
            return
        }

        // Stored before the async work because results are reported through this field, not the
        // parameter.
        this.callbackId = callbackId
        // Prefers the UI host when it is an Activity, otherwise falls back to ActivityHolder's
        // current activity.
        val uiHost = api.getUI()
        if (uiHost is Activity) {
            activity = uiHost
        } else {
            activity = null
        }
        if (activity == null) {
            activity = ActivityHolder.getCurrentActivity()
        }
        if (activity == null) {
            notifyFail(callbackId, "no activity")
            return
        }
        // Non-null local for this call; the callback below still reads the field through this@.
        val activity = activity!!
        DialogHelper.showProgress(activity, "")
        // Registered before anything is launched so no result is missed; the paths that launch
        // nothing detach again.
        attachActivityCallbacks()

        composeParams = MomentsComposeActivity_Params.Param()

        JsShareToExternalMomentsUtil.handleTextAndAttachments2(paramsData, object :
            JsShareToExternalMomentsUtil.MsgListCallback {
            override fun onResult(
                errorCode: Int,
                errMsgList: List<String>,
                msgList: List<JsShareToExternalMoments_Msg>,
            ) {
                WwLog.logInfo(TAG, "handleTextAndAttachments callback")
                DialogHelper.dismissProgress(this@ShareToExternalMomentsInterface.activity)
                // Each error message triggers its own notifyFail with the same callbackId, so JS
                // can receive several failures.
                errMsgList.forEach {
                    notifyFail(callbackId, it)//失败
                }
                // Only errorCode 1 stops here; any other code goes on with whatever msgList holds,
                // even after failures were sent.
                if (errorCode == 1) {
                    //前面已报错
                    detachActivityCallbacks()
                    return
                }

                // Type-2 file messages gathered here are written into the attachments only after
                // the loop.
                val fileList = ArrayList<WwRichmessage.FileMessage>()//目前支持处理多个分享附件。
                // Types map as 1 text, 2 file, 3 video, 4 link; a message whose data has the wrong
                // class is skipped.
                msgList.forEach { jsmsg ->

                    if (jsmsg.type == 1 && jsmsg.data is String) {
                        composeParams.setText(jsmsg.data as String)
                    } else if (jsmsg.type == 2 && jsmsg.data is WwRichmessage.FileMessage) {
                        fileList.add(jsmsg.data as WwRichmessage.FileMessage)
                    } else if (jsmsg.type == 3 && jsmsg.data is WwRichmessage.VideoMessage) {
                        // forEach is inline, so this return leaves onResult: later messages are
                        // not read and the compose screen is opened from the cut result instead.
                        if (jsmsg.isNeedCutVideo) {
                            //cutVideo
                            val video = (jsmsg.data as WwRichmessage.VideoMessage).localVideoPath
                            val localHttpPath = StringUtil2.utf8String(video)
                            WwLog.logInfo(TAG, "cutvideo...", localHttpPath)
                            MomentsUtil.get().cutVideo(
                                this@ShareToExternalMomentsInterface.activity as SuperActivity?, localHttpPath, requestCodeCut, null, 30000
                            )
                            return
                        } else {
                            composeParams.setVideo(jsmsg.data as WwRichmessage.VideoMessage)
                        }
                    } else if (jsmsg.type == 4 && jsmsg.data is LinkMessageProto.LinkMessage) {
                        composeParams.setLink(jsmsg.data as LinkMessageProto.LinkMessage)
                    }
                }

                WwLog.logWarnDev(TAG, "jsapi total time=${System.currentTimeMillis() - nowTime}ms")
                //合法通过后，才跳转
                if (msgList.isNotEmpty()) {
                    val attachments = composeParams.getFileList()
                    // The collected files replace fileMessageList as an array, which is empty when
                    // no type-2 message came.
                    attachments.fileMessageList = fileList.toTypedArray()

                    val intent = MomentsUtil.get().obtainIntent_MomentsComposeActivity(
                        this@ShareToExternalMomentsInterface.activity, composeParams
                    )
                    // The outcome returns under requestCodeSuccess to one of the onActivityResult
                    // overloads.
                    WwUtil.startActivityForResultSafely(
                        this@ShareToExternalMomentsInterface.activity, requestCodeSuccess, intent
                    )
                } else {
                    detachActivityCallbacks()
                }

            }

        })
    }

    /**
     * ActivityObservable path: the callback is removed first so one launch is handled once;
     * re-registration happens in openComposeActivity.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        WwLog.logInfo(TAG, "onActivityResult_1")
        if (activity is ActivityObservable) {
            (activity as ActivityObservable).removeActivityCallbacks(this)
        }
        handleResult(requestCode, resultCode, data)
        return false
    }

    /**
     * Cut with RESULT_OK builds the video and returns true; compose with RESULT_OK opens moments,
     * notifies success and returns true; any other pair, such as the cut code with
     * RESULT_CANCELED, notifies cancel and returns false.
     */
    fun handleResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        if (requestCode == requestCodeCut
            && Activity.RESULT_OK == resultCode
        ) {
            WwLog.logInfo(TAG, "handleResult", "video need to cut!")
            // Null data or an empty list returns false with no notify call.
            if (data == null) {
                return false
            }
            // Unchecked cast: the extra must hold a List of MediaSendData.
            val imageDataList = data.getSerializableExtra("album_extra_key_extra_data") as List<MediaSendData>
            if (imageDataList.isEmpty()) {
                return false
            }
            // Starts empty and is filled on the worker thread from the first video item found.
            val videoMessage: WwRichmessage.VideoMessage = WwRichmessage.VideoMessage()
            // File length and thumbnail lookup run off the main thread.
            ThreadUtil.runOnWorker {
                attachLocalVideoPaths(imageDataList, videoMessage, this@ShareToExternalMomentsInterface)
            }
            return true
        } else if (requestCode == requestCodeSuccess
            && Activity.RESULT_OK == resultCode
        ) {
            WwLog.logInfo(TAG, "handleResult", "success!")
            //跳转到moments页面
            val intent = MomentsUtil.get().obtainEnterMomentsIntentWithCheck(activity)
            WwUtil.startActivitySimple(activity, intent)
            notifySuccess(callbackId, emptyMap<String, Any>())
            return true
        } else {
            WwLog.logInfo(TAG, "handleResult", "cancel!")
            notifyCancel(callbackId)
            return false
        }
    }

    /**
     * ActivityTransitionUtil hosts register per request code, ActivityObservable hosts get one
     * general callback, and other hosts register nothing, so their results never reach this
     * object.
     */
    fun attachActivityCallbacks() {
        if (activity is ActivityTransitionUtil) {
            (activity as ActivityTransitionUtil).pendingActivityResult(requestCodeCut, this)
            (activity as ActivityTransitionUtil).pendingActivityResult(requestCodeSuccess, this)
        } else {
            if (activity is ActivityObservable) {
                (activity as ActivityObservable).addActivityCallbacks(this)
            }
        }
    }

    /**
     * Mirrors attachActivityCallbacks so the same registration kind is released.
     */
    private fun detachActivityCallbacks() {
        if (activity is ActivityTransitionUtil) {
            (activity as ActivityTransitionUtil).resolveActivityResult(this, requestCodeCut)
            (activity as ActivityTransitionUtil).resolveActivityResult(this, requestCodeSuccess)
        } else if (activity is ActivityObservable) {
            (activity as ActivityObservable).removeActivityCallbacks(this)
        }
    }

    /**
     * ActivityTransitionUtil path: both codes are resolved before handling, so a later launch must
     * register again.
     */
    override fun onActivityResult(
        activity: ActivityTransitionUtil?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        WwLog.logInfo(TAG, "onActivityResult_2")
        if (activity != null) {
            activity.resolveActivityResult(this, requestCodeCut)
        }
        if (activity != null) {
            activity.resolveActivityResult(this, requestCodeSuccess)
        }
        handleResult(requestCode, resultCode, data)
    }

    override fun isFreqCheckExempt(): Boolean {
        return true
    }

    override fun needCheckJSAPIFreq(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "JsShareToExternalMoments"

        /**
         * Each type-2 item overwrites the paths, so the last video wins; if there is none the
         * message stays empty and compose still opens.
         */
        fun attachLocalVideoPaths(
            imageDataList: List<MediaSendData>,
            videoMessage: WwRichmessage.VideoMessage,
            interfaceObj: ShareToExternalMomentsInterface
        ) {

            for (item in imageDataList) {
                if (item.getType() == 2) {// video
                    WwLog.logInfo(TAG, "onAddPics 1", item.getContentPath(), FileUtil.getFileLength(item.getContentPath()))
                    videoMessage.localVideoPath = ByteStringUtil.toBytes(item.getContentPath())

                    // The thumbnail path is looked up by the disk hash key of the video path.
                    val key = ImageCache.hashKeyForDisk(item.getContentPath())
                    val localPictures = VideoThumbnailHelper.getThumbnailPath(key, item.getContentPath())
                    videoMessage.localPreviewImagePath = ByteStringUtil.toBytes(localPictures)
                }
            }
            // Opening a screen needs the main thread, so it hops back after the file work.
            ThreadUtil.runOnMainThread { openComposeActivity(interfaceObj, videoMessage) }
        }

        /**
         * Registers again because the cut result released the earlier callbacks, then sends the
         * video through the compose screen under requestCodeSuccess.
         */
        fun openComposeActivity(
            interfaceObj: ShareToExternalMomentsInterface,
            videoMessage: WwRichmessage.VideoMessage
        ) {
            interfaceObj.attachActivityCallbacks()
            interfaceObj.composeParams.setVideo(videoMessage)
            val intent = MomentsUtil.get().obtainIntent_MomentsComposeActivity(interfaceObj.activity, interfaceObj.composeParams)
            WwUtil.startActivityForResultSafely(interfaceObj.activity, interfaceObj.requestCodeSuccess, intent)
        }
    }

}
