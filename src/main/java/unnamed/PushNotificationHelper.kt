/*
 * Turns a push payload into an incoming-call alert. onMessageReceived parses the JSON and stops on
 * null, empty or non-call data. Otherwise it shows a notification, calls startRing to start the
 * ring, vibration and a screen-waking wake lock, and schedules releaseRing after 15 seconds.
 * wakeLock and ringPlayer are shared state. startRing first calls releaseRing, so only the newest
 * pair is kept, and stop ends an alert early.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import com.google.gson.Gson
import com.tencent.wecomponent.MK
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.pushsdk.PushNotificationData
import com.tencent.wework.pushsdk.api.IPushSdk
import com.tencent.weworklocal.voip.api.IVoipLocal
import java.text.SimpleDateFormat

/**
 * 来点通知helper
 */
class PushNotificationHelper(private val context: Context) {
    companion object {
        private const val TAG = "PushNotificationHelper"

        /**
         * 响铃与唤醒锁保持的时长，到时后释放
         */
        private const val VOIP_HIGH_RING_MESSAGE_WAKE_LOCK_TIME = 15 * 1000L
    }

    /**
     * Set by startRing. releaseRing clears it only when the lock is still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var ringPlayer: RingPlayer? = null

    /**
     * 解析data字段数据
     */
    fun parsePushData(data: String): PushNotificationData? {
        AppLogger.logWarn(TAG, "onMessageReceived data is $data")
        // An empty string returns null without calling Gson, and JSON that Gson cannot parse is
        // logged and also returns null.
        if (data.isEmpty()) {
            return null
        }
        var voipPushData: PushNotificationData? = null
        try {
            voipPushData = Gson().fromJson(data, PushNotificationData::class.java)
        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "onMessageReceived can't get push data", e)
        }
        return voipPushData
    }

    fun onMessageReceived(data: String?, where: String) {
        // A null payload is treated as empty, so it returns here with no notification or ring.
        val pushData = parsePushData(data ?: "") ?: return

        AppLogger.logWarn(TAG, "onMessageReceived 配置开关: 后台: ${ConfigManager2.getInstance().getSaasConfigOptionBooleanValue("voip_ring_push_forceapns_v3w8_server")}" +
                "honor: ${WwUtil.appService.isHonorRingEnabled()}, huawei: ${WwUtil.appService.isHuaweiRingEnabled()}")

        if (when (where) {
                "huawei" -> !WwUtil.appService.isHuaweiRingEnabled()
                "honor" -> !WwUtil.appService.isHonorRingEnabled()
                else -> true
            }) {
            AppLogger.logInfo(TAG, "onMessageReceived can't ring and from: ", where)
        }

        //通话情景不是来点，不处理
        if (!pushData.isIncomingCall()) {
            AppLogger.logInfo(TAG, "onMessageReceived sence is $pushData")
            // A push that is not an incoming call returns before the notification, ring and
            // release timer.
            return
        }
        // getPushTime is multiplied by 1000, so it is treated as seconds and formatted in
        // milliseconds next to the current time.
        AppLogger.logWarn(TAG, "onMessageReceived push time is ${formatTime(1000 * pushData.getPushTime())} and current time is ${formatTime(System.currentTimeMillis())}")

        createNotification(pushData.getContent())
        startRing()
        // Each call schedules its own release 15000 ms later. A timer from an earlier push still
        // fires and calls releaseRing on whatever is current then.
        ThreadUtil.postDelayed({ releaseRing() }, VOIP_HIGH_RING_MESSAGE_WAKE_LOCK_TIME)
    }

    fun formatTime(millis: Long): String {
        // A new formatter is built on every call. It uses the default locale and time zone and
        // prints month-day-hour:minute:second.
        val simpleDateFormat = SimpleDateFormat("MM-dd-HH:mm:ss")
        return simpleDateFormat.format(millis)
    }

    fun releaseRing() {
        AppLogger.logWarn(TAG, "releaseRing ", System.currentTimeMillis())
        IVoipLocal.getInstance().vibrateCancel()
        ringPlayer?.stop()
        // A lock that is no longer held is not released again, and the field keeps pointing at it
        // until startRing replaces it.
        wakeLock?.takeIf {
            it.isHeld
        }?.let {
            it.release()
            wakeLock = null
        }
    }


    fun createNotification(desc: String?) {
        var desc = desc
        if (desc.isNullOrEmpty()) {
            // When there is no description, the app name is joined directly with the new-message
            // text.
            desc = WwUtil.getStringRes(R.string.app_name) + context.getString(R.string.new_message_push_text)
        }
        AppLogger.logWarn(TAG, "createNotification voip high，$desc")
        MK.service(IPushSdk::class.java).createWwNotification().setContentText(desc).showNotification(null, 10000)
    }

    /**
     * 6.start ring and vibrate and wake lock
     */
    fun startRing() {
        AppLogger.logWarn(TAG, "startRing ", System.currentTimeMillis())
        // Releases any earlier ring, vibration and wake lock before new ones are created, so an
        // earlier wake lock is not left held after the field is overwritten.
        releaseRing()
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        //new wake lock
        wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP), "HuaweiHmsMessageService")
        //acquire
        wakeLock?.acquire()

        //start ring
        ringPlayer = AudioManagerHolder.getInstance().createRingPlayer()
        ringPlayer?.play(true, true, true)
        IVoipLocal.getInstance().trackVoipHighRingPlayer(ringPlayer)
        //vibrate
        IVoipLocal.getInstance().vibrateInCall()
    }

    fun stop() {
        releaseRing()
    }
}
