/*
 * Provides the shared base for audio routing managers, lazily obtaining the AudioManager,
 * Bluetooth adapter, app Context and a MediaSession, and leaving Intent handling to subclasses
 * through handleBluetoothIntent. register wires a media-button receiver into the MediaSession and
 * registers a BluetoothBroadcastReceiver for adapter-state and connection-state broadcasts.
 * unregister undoes both, forces MODE_NORMAL, clears the flags and drops all listeners. Listeners
 * added through addCommunicationDeviceListener hear of device and state changes via posts through
 * ThreadUtil. When Bluetooth turns off while enabled and outside VoIP, the receiver reroutes audio
 * to speaker or earpiece.
 */
package com.tencent.wework.audio

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.session.MediaSession
import android.os.Build
import com.tencent.wecall.voip.utils.BluetoothUtilCompat
import com.tencent.wework.audio.router.AudioFocusUtil
import com.tencent.wework.audio.router.AudioManagerUtil
import com.tencent.wework.common.utils.WwUtil
import java.util.concurrent.CopyOnWriteArraySet
import unnamed.AudioDeviceUtil
import unnamed.AudioRouteManager
import unnamed.AudioRouterPolicy
import unnamed.CallTypeProvider
import unnamed.ForegroundActivityListener
import unnamed.Logger3
import unnamed.MeetingHomeLauncher
import unnamed.PendingIntentHelper
import unnamed.SensitiveInfoHook
import unnamed.ThreadUtil
import unnamed.VoiceReporter

/**
 * Focus calls go to AudioFocusUtil and volume and mode calls to the lazily obtained AudioManager;
 * subclasses must supply handleBluetoothIntent.
 */
abstract class AbstractMMAudioManager : AudioRouteManager {

    /**
     * Uses the runtime class, so log lines carry the concrete subclass name rather than this
     * abstract one.
     */
    private val tag: String = javaClass.simpleName

    private val appContextLazy = lazy { WwUtil.appContext }

    /**
     * Yields null instead of throwing when the lookup fails or returns another type, so every
     * audioManager use below is null-safe and does nothing without it.
     */
    private val audioManagerLazy = lazy {
        try {
            WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Null when the lookup throws; onReceive then treats the device as having no Bluetooth.
     */
    private val bluetoothAdapterLazy = lazy {
        try {
            SensitiveInfoHook.getDefaultAdapter()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A var so unregisterMediaButtonReceiver can swap in a fresh lazy after releasing the session;
     * the next mediaSession read then builds a new MediaSession instead of returning the released
     * one.
     */
    private var mediaSessionLazy =
        lazy { MediaSession(WwUtil.appContext, tag) }
    /**
     * Set through setEnabled and read by the adapter-off path in onReceive; unregister resets it
     * to false.
     */
    private var enabled = false
    /**
     * Changed only through the protected setter, so subclasses own it; unregister clears it.
     */
    private var communicationEnabled = false
    private var bluetoothReceiver: BluetoothBroadcastReceiver? = null
    /**
     * Collects the actions the receiver listens for; register adds the two adapter actions to it
     * before registering.
     */
    private val bluetoothIntentFilter = IntentFilter()
    private val audioRouterPolicyLazy = lazy { BaseAudioRouterPolicy() }
    /**
     * Copy-on-write set: dispatch loops iterate over a snapshot, so listeners may add or remove
     * themselves during a callback, and adding the same listener twice keeps one entry.
     */
    protected val deviceListeners = CopyOnWriteArraySet<ForegroundActivityListener>()

    override fun abandonAudioFocus(): Boolean {
        return AudioFocusUtil.abandonAudioFocus()
    }

    /**
     * Sets up the media-button receiver first, then creates a new BluetoothBroadcastReceiver and
     * registers it on the app Context with the shared filter.
     */
    override fun register(l: ForegroundActivityListener?) {
        registerMediaButtonReceiver()
        bluetoothReceiver = BluetoothBroadcastReceiver()
        addBluetoothAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        addBluetoothAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        bluetoothReceiver?.let {
            appContext.registerReceiver(it, bluetoothIntentFilter)
        }
    }

    override fun setEnabled(h: Boolean) {
        enabled = h
    }

    override fun requestAudioFocus(l: AudioManager.OnAudioFocusChangeListener?): Boolean {
        return AudioFocusUtil.requestAudioFocus(l)
    }

    override fun raiseVolume(streamType: Int, flags: Int) {
        audioManager?.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags)
    }

    /**
     * Returns -1 both when no AudioManager exists and when reading the mode throws, so the value
     * alone cannot tell the two apart.
     */
    override fun getAudioMode(): Int {
        return try {
            val mode = audioManager?.mode ?: -1
            Logger3.logInfo(tag, "getAudioMode getMode:${mode}")
            mode
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "getAudioMode failed, t: $e")
            -1
        }
    }

    override fun lowerVolume(streamType: Int, flags: Int) {
        audioManager?.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags)
    }

    override fun setAudioMode(mode: Int) {
        try {
            // Reads the mode back right after setting it so the log shows whether the system
            // accepted the change.
            audioManager?.mode = mode
            Logger3.logInfo(
                tag, "setAudioMode setMode:${mode}, getMode:${audioManager?.mode.toString()}"
            )
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "setAudioMode failed, t: $e")
        }
    }

    /**
     * Releases the MediaSession, unregisters the receiver if one exists, forces MODE_NORMAL, then
     * resets both flags and the listener set; the null check makes a second call skip
     * unregisterReceiver.
     */
    override fun unregister(l: ForegroundActivityListener?) {
        unregisterMediaButtonReceiver()
        bluetoothReceiver?.let { appContext.unregisterReceiver(it) }
        setAudioMode(AudioManager.MODE_NORMAL)
        bluetoothReceiver = null
        communicationEnabled = false
        enabled = false
        deviceListeners.clear()
    }

    /**
     * 获取MediaSession实例对象，对外提供注册MediaSession相关的接口
     */
    val mediaSession: MediaSession
        get() = mediaSessionLazy.value

    fun addBluetoothAction(action: String) {
        bluetoothIntentFilter.addAction(action)
    }

    /**
     * Null listeners are ignored but the set size is still logged; exceptions are logged rather
     * than thrown.
     */
    fun addCommunicationDeviceListener(l: ForegroundActivityListener?) {
        try {
            if (l != null) {
                Logger3.logInfo(tag, "addCommunicationDeviceListener, l:$l")
                deviceListeners.add(l)
            }
            Logger3.logInfo(tag, "addCommunicationDeviceListener, size:${deviceListeners.size}")
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "addCommunicationDeviceListener failed, t: $e")
        }
    }

    fun removeCommunicationDeviceListener(l: ForegroundActivityListener?) {
        try {
            if (l != null) {
                Logger3.logInfo(tag, "removeCommunicationDeviceListener, l:$l")
                deviceListeners.remove(l)
            }
            Logger3.logInfo(tag, "removeCommunicationDeviceListener, size:${deviceListeners.size}")
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "removeCommunicationDeviceListener failed, t: $e")
        }
    }

    /**
     * 用于通知当前活跃的通讯设备变化
     */
    @JvmOverloads
    protected fun notifyCommunicationDeviceChange(audioDeviceInfo: AudioDeviceInfo?, delay: Long = 0L) {
        // Listeners get only type and id, with a null device reported as type 0 and id 0; delivery
        // happens later through ThreadUtil.postDelayed after delay, not on the caller's stack.
        try {
            Logger3.logInfo(tag, "notifyCommunicationDeviceChange, audioDeviceInfo:${AudioDeviceUtil.describe(audioDeviceInfo)}")
            ThreadUtil.postDelayed({
                try {
                    val iterator = deviceListeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onCommunicationDeviceChanged(
                            audioDeviceInfo?.type ?: 0,
                            audioDeviceInfo?.id ?: 0
                        )
                    }
                } catch (e: Throwable) {
                    Logger3.logAssert(tag, "onCommunicationDeviceChanged failed, t: $e")
                }
            }, delay)
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "notifyCommunicationDeviceChange failed, t: $e")
        }
    }

    /**
     * 用于通知当前通讯设备连接状态变化
     * 例详见[BluetoothAdapter.STATE_CONNECTING]
     */
    @JvmOverloads
    protected fun notifyDeviceStateChange(state: Int, delay: Long = 0L) {
        try {
            Logger3.logInfo(tag, "notifyDeviceStateChange, state:${state}")
            // Same posting pattern as notifyCommunicationDeviceChange; state passes through
            // unchanged, e.g. the receiver sends BluetoothAdapter.STATE_DISCONNECTED when the
            // adapter turns off.
            ThreadUtil.postDelayed({
                try {
                    val iterator = deviceListeners.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().onDeviceStateChanged(state)
                    }
                } catch (e: Throwable) {
                    Logger3.logAssert(tag, "onDeviceStateChanged failed, t: $e")
                }
            }, delay)
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "notifyDeviceStateChange failed, t: $e")
        }
    }

    /**
     * Null when the device has no adapter or the lookup threw; evaluated once, so it stays null
     * for this instance.
     */
    val bluetoothAdapter : BluetoothAdapter? by bluetoothAdapterLazy

    /**
     * 音频管理类
     */
    val audioManager: AudioManager? by audioManagerLazy

    val audioRouterPolicy :  AudioRouterPolicy by audioRouterPolicyLazy

    /**
     * 获取Context实例对象，统一AudioMgr范围内Context获取
     */
    val appContext: Context by appContextLazy

    /**
     * 注册广播接收器组件到MediaSession中，用于接收广播事件
     */
    open fun registerMediaButtonReceiver() {
        try {
            // The component names BluetoothBroadcastReceiver, so media-button broadcasts are
            // addressed to that receiver class.
            val receiverName =
                ComponentName(appContext, BluetoothBroadcastReceiver::class.java)
            // From Android 12 (S) the session takes the component directly; older versions need it
            // wrapped in a broadcast PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // S 上支持直接设置为brd
                mediaSession.setMediaButtonBroadcastReceiver(receiverName)
            } else {
                val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
                mediaButtonIntent.component = receiverName
                val broadcast = PendingIntentHelper.getBroadcast(
                    appContext, 0,
                    mediaButtonIntent, 0
                )
                mediaSession.setMediaButtonReceiver(broadcast)
            }
            Logger3.logInfo(tag, "registerMediaButtonReceiver end")
        } catch (t: Throwable) {
            Logger3.logAssert(tag, "registerMediaButtonReceiver, failed t: ", t)
        }
    }

    /**
     * 按钮广播接收器，和下文中的setMediaButtonReceiver为对应关系
     * 各类Intent交由子类的handleBluetoothIntent处理
     */
    inner class BluetoothBroadcastReceiver : BroadcastReceiver() {

        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing context, intent or blank action ends handling before the subclass sees the
            // broadcast.
            if (context == null || intent == null || intent.action.isNullOrBlank()) {
                Logger3.logAssert(tag, "onReceive, context intent or action is null")
                return
            }
            Logger3.logInfo(tag, "onReceive, intent:", intent)
            // The subclass gets the intent before the Bluetooth checks, so it still runs on
            // devices without an adapter, where the rest of this method is skipped.
            handleBluetoothIntent(context, intent)
            if (bluetoothAdapter == null) {
                Logger3.logAssert(tag, "onReceive, Device doesn't support Bluetooth")
                return
            }
            // An adapter that is off is only logged; processing continues so the STATE_OFF branch
            // below can react.
            if (bluetoothAdapter?.isEnabled == false) {
                Logger3.logAssert(tag, "onReceive, local bluetooth adapter is turn-off")
            }
            try {
                val devices = bluetoothAdapter?.let { SensitiveInfoHook.getBondedDevices(it) }
                if (!devices.isNullOrEmpty()) {
                    // Bonded devices are logged one by one only for connection-state broadcasts;
                    // other actions just check the list is non-empty.
                    if (intent.action == BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) {
                        devices.forEach { device ->
                            Logger3.logInfo(
                                tag,
                                "onReceive, device:",
                                BluetoothUtilCompat.bluetoothDeviceToString(device)
                            )
                        }
                    }
                } else {
                    Logger3.logAssert(tag, "onReceive, BondedDevices is null or empty")
                }
            } catch (e: Throwable) {
                Logger3.logAssert(tag, "onReceive ,getBondedDevices failed t:", e)
                // If listing bonded devices fails, the STATE_OFF rerouting and its notification
                // below still run for this broadcast.
            }

            when (intent.action) {

                BluetoothAdapter.ACTION_STATE_CHANGED -> { // 本地蓝牙适配器状态变更
                    // -1 matches no state below, so a broadcast without the extra is only logged.
                    val state: Int = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    Logger3.logInfo(
                        tag, "onReceive ACTION_STATE_CHANGED state:${
                            BluetoothUtilCompat.adapterStateNameForState(
                                state
                            )
                        }"
                    )
                    // Only STATE_OFF is acted on; on and turning states just get the log line.
                    when (state) {
                        BluetoothAdapter.STATE_OFF -> {
                            Logger3.logDebug(
                                tag,
                                "onReceive ACTION_STATE_CHANGED, local bluetooth adapter off"
                            )
                            // 模块开启且不在VoIP通话中时，按当前是否外放重新路由
                            if (isEnabled && !CallTypeProvider.getService().isVoipWorking()) {
                                if (isSpeakerOn()) {
                                    routeToSpeaker()
                                } else {
                                    routeToEarpiece()
                                }
                            }
                            // Sent whenever the adapter reports off, whether or not audio was
                            // rerouted above.
                            notifyDeviceStateChange(BluetoothAdapter.STATE_DISCONNECTED)
                        }
                    }
                }
            }
        }
    }

    /**
     * 子类用于处理各类Intent Case
     */
    abstract fun handleBluetoothIntent(context: Context, intent: Intent)

    /**
     * Builds a before and after snapshot: the old one from the caller's oldMode and isSpeaker plus
     * whether a Bluetooth headset is connected now, the new one from the current mode (-999
     * without an AudioManager), isSpeakerOn and SCO state. A null e is reported as an empty
     * string, and any failure is logged under the caller name instead of propagating.
     */
    open fun reportAudioState(
        scene: String, caller: String, oldMode: Int,
        isSpeaker: Boolean, e: Throwable?, reportOssReport: Boolean
    ) {
        try {
            val oldDeviceInfo = VoiceReporter.instance.buildDeviceInfo(
                oldMode,
                -999,
                -999,
                false,
                isSpeaker,
                BluetoothUtilCompat.isConnectBluetoothHeadset()
            )
            val newDeviceInfo = VoiceReporter.instance.buildDeviceInfo(
                audioManager?.mode ?: -999,
                -999,
                -999,
                false,
                isSpeakerOn(),
                audioManager?.isBluetoothScoOn ?: false
            )
            VoiceReporter.instance.report(
                scene,
                caller,
                oldDeviceInfo,
                newDeviceInfo,
                e?.toString() ?: "",
                reportOssReport
            )
        } catch (e: Throwable) {
            Logger3.logAssert(tag, "$caller log failed, t:", e)
        }
    }

    /**
     * 取消注册
     */
    open fun unregisterMediaButtonReceiver() {
        // If no session was created yet, reading mediaSession here creates one only to release it;
        // before S the PendingIntent receiver is cleared first, on S and later only deactivate and
        // release run.
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mediaSession.setMediaButtonReceiver(null)
            }
            mediaSession.isActive = false
            mediaSession.release()
            // Without this swap the getter would keep returning the released session on the next
            // register.
            mediaSessionLazy = lazy { MediaSession(WwUtil.appContext, tag) }
            Logger3.logInfo(tag, "unRegisterMediaButtonReceiver end")
        } catch (t: Throwable) {
            Logger3.logAssert(tag, "unRegisterMediaButtonReceiver, failed t: ", t)
        }
    }

    protected fun setCommunicationEnabled(h: Boolean) {
        communicationEnabled = h
    }
    /**
     * 通信是否开启，参考[setCommunicationEnabled]
     */
    val isCommunicationEnabled : Boolean  get() = communicationEnabled

    /**
     * 模块是否开启，参考[setEnabled]
     */
    val isEnabled : Boolean  get() = enabled

    /**
     * 连接失败的检测与上报
     */
    inner class ScoConnectFailedRunnable(var source: String) : Runnable {
        /**
         * Shadows the outer tag, so this runnable logs under a fixed name instead of the subclass
         * name.
         */
        private val tag: String = "BluetoothScoConnectFailedRunnable"

        /**
         * Checks run in order and both reports can fire in one run: MODE_IN_CALL skips all; on S
         * and later, when AudioManagerUtil.useCommunicationDevice() holds, a non-null
         * communication device that is not a wired headset is reported; then a connected Bluetooth
         * headset with isBluetoothOn() false is reported, each with source unchanged.
         */
        override fun run() {
            try {
                if (getAudioMode() == AudioManager.MODE_IN_CALL) {
                    Logger3.logWarnDev(tag, "current AudioMode is MODE_IN_CALL")
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AudioManagerUtil.useCommunicationDevice()) {
                    val info = audioManager?.communicationDevice
                    if (info != null && !AudioDeviceUtil.isWiredHeadset(info)) {
                        MeetingHomeLauncher.getService().commonOboeAudioOssReport(
                            7,
                            source,
                            0,
                            "connect to wired headset failed"
                        )
                    }
                }
                if (BluetoothUtilCompat.isConnectBluetoothHeadset() && !isBluetoothOn()) {
                    MeetingHomeLauncher.getService().commonOboeAudioOssReport(
                        7,
                        source,
                        0,
                        "connect to bluetooth failed"
                    )
                }
            } catch (t: Throwable) {
                Logger3.logAssert(tag, "connect to bluetooth failed, t:$t")
            }
        }
    }

}
