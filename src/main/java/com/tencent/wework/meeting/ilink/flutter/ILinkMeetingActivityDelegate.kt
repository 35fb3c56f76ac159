/*
 * Connects one meeting activity's lifecycle to the call's audio, network, phone-call and account
 * events. The delegate observes the activity's lifecycle. On create it subscribes to message
 * topics, foreground callbacks, the audio-manager listener, the microphone-mute broadcast and the
 * audio device callback, and on destroy it removes them and resets the audio state. Messages on
 * the controller topic drive the meeting: entering a room stores the meeting ids, requests audio
 * focus once, and starts the foreground service and the network, phone and meeting-state
 * listeners. Audio device changes update the shared AudioDeviceState and tell the native service,
 * and a phone call puts the meeting on hold until the line is idle again.
 */
package com.tencent.wework.meeting.ilink.flutter

import android.app.Activity
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.WindowManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.tencent.wecall.voip.utils.BluetoothUtilCompat
import com.tencent.wework.audio.router.AudioManagerUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.flutter.base.SuperFlutterFragmentActivity
import com.tencent.wework.foundation.logic.IlinkMeetingDevice
import com.tencent.wework.meeting.ilink.ILinkMeetingForegroundService
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi
import com.tencent.wework.meeting.ilink.ILinkMeetingRingObserver
import com.tencent.wework.meeting.ilink.utils.ILinkMeetingNetworkConnectivityManager
import com.tencent.wework.meeting.ilink.utils.ILinkMeetingPhoneStateManager
import com.tencent.wework.meeting.tencent_meeting.util.SimpleOnAudioFocusChangeListener

import java.util.Timer

import unnamed.ActivityAnimRes
import unnamed.ActivityTracker
import unnamed.AudioDeviceState
import unnamed.AudioDeviceUtil
import unnamed.AudioDeviceUtil2
import unnamed.AudioFocusManager
import unnamed.AudioManagerHolder
import unnamed.BuildFlags
import unnamed.ColorResolver
import unnamed.ConfigManager2
import unnamed.DeviceEventHolder
import unnamed.EnterRoomInfo
import unnamed.ErrorReporter
import unnamed.ForegroundActivityListener
import unnamed.ForegroundCallback
import unnamed.MeetingAudioBridge
import unnamed.MeetingHomeLauncher
import unnamed.MeetingSessionManager
import unnamed.MeetingStateManager
import unnamed.MessageDelegate
import unnamed.ScreenLockController
import unnamed.SpeakerStateController
import unnamed.ThreadUtil
import unnamed.WwLog

/**
 * Constructing the delegate is enough to make it active, because init registers it with the
 * activity's lifecycle. That is why launch only creates an instance and keeps no reference to it.
 */
class ILinkMeetingActivityDelegate(private val mActivity: SuperFlutterFragmentActivity) :
    LifecycleObserver,
    ForegroundCallback,
    MessageDelegate,
    ILinkMeetingNetworkConnectivityManager.ConnectivityListener,
    ILinkMeetingPhoneStateManager.CallStateListener,
    ForegroundActivityListener,
    MeetingStateManager.MeetingStateListener {

    /**
     * Once added, the observer receives the lifecycle events that onApplicationLifecycleEvent
     * dispatches. androidx also delivers the events up to the owner's current state when an
     * observer is added.
     */
    init {
        mActivity.lifecycle.addObserver(this)
    }

    /**
     * onActivityCreate subscribes to these topics and onActivityDestroy unsubscribes from them,
     * and onTPFEvent branches on the same strings.
     */
    private val eventTopics = arrayOf(
        "ILinkMeetingActivityController",
        "wework.login.event",
        "weworklocal.login.event"
    )

    /**
     * Stays 0 until message 1003 supplies the meeting. applyPendingAudioRoute treats 0 as "not in
     * a room yet".
     */
    private var meetingId = 0L
    private var inviteType = 0
    private var subMeetingId: String? = null
    /**
     * Kept only so the account-change branch can pass it to exitMeeting.
     */
    private var sessionId = 0L
    private val networkManager = ILinkMeetingNetworkConnectivityManager()
    private val phoneStateManager = ILinkMeetingPhoneStateManager()
    private val meetingStateManager = MeetingStateManager()
    private val screenLockController = ScreenLockController()
    /**
     * True from the first non-idle call state until endHoldOn. It stops onDeviceStateChanged from
     * overwriting speakerOnBeforeHoldOn and suppresses the audio-focus report and the audio mode
     * reset on destroy.
     */
    private var isHoldOn = false
    private var speakerOnBeforeHoldOn = false
    /**
     * Makes the focus request and the speaker initialization in requestAudioFocusOnEnterRoom
     * happen once per delegate, even if focus was denied.
     */
    private var audioFocusRequested = false
    /**
     * Last ids sent by updateCommunicationDevice, which compares against them to detect a change.
     * TYPE_UNKNOWN is 0, so a fallback id of 0 on the first update does not count as a change.
     */
    private var outputDeviceId = AudioDeviceInfo.TYPE_UNKNOWN
    private var inputDeviceId = AudioDeviceInfo.TYPE_UNKNOWN
    /**
     * Set when a route message arrives before meetingId is known. requestAudioFocusOnEnterRoom
     * flushes it and resetDeviceState clears it.
     */
    private var pendingNativeAudioUpdate = false

    /**
     * Typed as Any? so the property can exist below API 23, where AudioDeviceCallback is
     * unavailable. Registration and removal cast it back and are guarded by the same version
     * check.
     */
    private val audioDeviceCallback: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
                super.onAudioDevicesAdded(addedDevices)
                WwLog.i(TAG, "onAudioDevicesAdded addedDevices:${addedDevices?.size}")
                syncAudioDevices()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
                super.onAudioDevicesRemoved(removedDevices)
                WwLog.i(TAG, "onAudioDevicesRemoved removedDevices:${removedDevices?.size}")
                syncAudioDevices()
            }

            /**
             * Both lists are refreshed whenever a device is added or removed, but only while
             * native audio is enabled.
             */
            private fun syncAudioDevices() {
                if (useNativeAudioEnabled()) {
                    AudioDeviceState.setInputDevices(AudioDeviceUtil2.inputDevices)
                    AudioDeviceState.setOutputDevices(AudioDeviceUtil2.outputDevices)
                }
            }
        }
    } else {
        null
    }
    /**
     * Used only to post bringTaskToFront, which clears every pending callback on this handler
     * before moving the task.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registered in onActivityCreate and unregistered in onActivityDestroy on the application
     * context. Its filter holds the mute action only on API 28 and above.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                WwLog.i(TAG, "onReceive", intent)

                when (intent.action) {
                    AudioManager.ACTION_MICROPHONE_MUTE_CHANGED -> {
                        // The mute state is read from AudioManagerUtil at receive time, not from
                        // the intent.
                        val isMicrophoneMute = AudioManagerUtil.isMicrophoneMute()
                        WwLog.i(
                            TAG,
                            "onReceive ACTION_MICROPHONE_MUTE_CHANGED isMicrophoneMute:${isMicrophoneMute}"
                        )
                        // Forwards to the bridge on the main thread, because the broadcast may be
                        // handled elsewhere.
                        ThreadUtil.runOnMainThread {
                            setMicrophoneMuted(this@ILinkMeetingActivityDelegate, isMicrophoneMute)
                        }
                    }
                }
            } catch (t: Throwable) {
                WwLog.e(TAG, "onReceive failed, t:${t}")
            }
        }

        private fun setMicrophoneMuted(
            delegate: ILinkMeetingActivityDelegate,
            isMicrophoneMute: Boolean
        ) {
            MeetingAudioBridge.updateMicMute(delegate.mActivity, isMicrophoneMute)
        }
    }

    companion object Launcher {
        private const val TAG: String = "ILinkMeetingActivityDelegate"

        /**
         * The new delegate is not stored. Its lifecycle observer registration keeps it alive and
         * routes events to it.
         */
        fun launch(activity: SuperFlutterFragmentActivity) {
            ILinkMeetingActivityDelegate(activity)
        }
    }

    /**
     * Runs 500 ms after destroy when no call hold is active. It does not change the mode itself:
     * it reports when the mode is still not MODE_NORMAL (0), and if Bluetooth SCO is still on it
     * stops SCO and reports that too.
     */
    private fun resetAudioMode() {
        if (AudioManagerUtil.getMode() != 0) {
            val activeRecordingConfigurations = AudioManagerUtil.getActiveRecordingConfigurations().size
            ErrorReporter.report(
                9,
                "OutVoIPActivity",
                3,
                "resetAudioMode failed, mode:${AudioManagerUtil.getMode()}, activeRecordingConfigurations:${activeRecordingConfigurations}"
            )
        }
        if (AudioManagerUtil.isBluetoothScoOn()) {
            BluetoothUtilCompat.stopBluetoothSco()
            ErrorReporter.report(
                9,
                "OutVoIPActivity",
                3,
                "stopBluetoothSco failed"
            )
        }
    }

    /**
     * Runs 2 s after the phone goes idle. It rechecks isHoldOn so that a hold already ended, or an
     * idle state with no hold, does nothing.
     */
    private fun endHoldOnDelayed(delegate: ILinkMeetingActivityDelegate) {
        if (delegate.isHoldOn) {
            delegate.endHoldOn()
        }
    }

    /**
     * Resolves the output device by id and the input device by type, stores both in
     * AudioDeviceState, and notifies the native side. It only does this while native audio is
     * enabled, and the outer try reports any failure.
     */
    private fun updateCommunicationDevice(
        delegate: ILinkMeetingActivityDelegate,
        deviceType: Int,
        deviceId: Int
    ) {
        try {
            if (!delegate.useNativeAudioEnabled()) {
                return
            }
            var inputDeviceChange = false
            var outputDeviceChange = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Falls back to AudioDeviceUtil2's default output when the id is not in the known
                // list or the matched device has an empty address. A null fallback gives id 0.
                val availableOutputDevice = AudioDeviceState.getOutputDevices().find { it.id == deviceId }
                val outputDevice =
                    if (availableOutputDevice == null || AudioDeviceUtil.isAudioDeviceAddressEmpty(availableOutputDevice)) {
                        AudioDeviceUtil2.getAudioOutDeviceInfoIfNotExist(0)
                    } else {
                        availableOutputDevice
                    }
                val outputDeviceInfoId = outputDevice?.id ?: 0
                AudioDeviceState.setOutputDeviceId(outputDeviceInfoId)
                AudioDeviceState.setOutputDevice(outputDevice)
                AudioDeviceState.setActiveOutputDeviceId(outputDeviceInfoId)
                if (delegate.outputDeviceId != outputDeviceInfoId) {
                    delegate.outputDeviceId = outputDeviceInfoId
                    outputDeviceChange = true
                }

                // Earpiece and speaker routes record through the built-in microphone
                val targetType = when (deviceType) {
                    // For example, deviceType TYPE_BUILTIN_SPEAKER gives targetType
                    // TYPE_BUILTIN_MIC, while a headset type is searched for as itself.
                    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> {
                        AudioDeviceInfo.TYPE_BUILTIN_MIC
                    }

                    else -> {
                        deviceType
                    }
                }

                val availableInputDevice = AudioDeviceState.getInputDevices().find { it.type == targetType }
                val inputDevice = availableInputDevice ?: AudioDeviceUtil2.getAudioInDeviceInfoIfNotExist(0)
                // An excluded input device still gets stored at setInputDevice, but its id is
                // recorded as 0.
                val finalInputDeviceInfoId =
                    if (inputDevice == null || AudioDeviceUtil.isExcludedInputDevice(inputDevice)) {
                        0
                    } else {
                        inputDevice.id
                    }
                AudioDeviceState.setInputDeviceId(finalInputDeviceInfoId)
                AudioDeviceState.setInputDevice(inputDevice)
                AudioDeviceState.setActiveInputDeviceId(finalInputDeviceInfoId)
                // For example, if the previous inputDeviceId was 7 and the resolved id is 7 again,
                // inputDeviceChange stays false.
                if (delegate.inputDeviceId != finalInputDeviceInfoId) {
                    delegate.inputDeviceId = finalInputDeviceInfoId
                    inputDeviceChange = true
                }
                WwLog.i(
                    TAG,
                    "onCommunicationDeviceChanged, inputDeviceId:${finalInputDeviceInfoId}, outputDeviceId:${outputDeviceInfoId}"
                )
            }

            // Below API 23 both flags stay false, but the native service is still told to change
            // devices.
            delegate.changeNativeAudioDevice(inputDeviceChange, outputDeviceChange)
        } catch (t: Throwable) {
            WwLog.e(TAG, "onCommunicationDeviceChanged failed, t:", t)
            ErrorReporter.report(
                10,
                "onCommunicationDeviceChanged",
                0,
                t.message ?: ""
            )
        }
    }

    /**
     * Clears all pending callbacks on mainHandler, including repeated 1007 posts, then moves the
     * activity's task to the front without a user action flag.
     */
    private fun bringTaskToFront(
        delegate: ILinkMeetingActivityDelegate,
        target: SuperFlutterFragmentActivity
    ) {
        delegate.mainHandler.removeCallbacksAndMessages(null)
        val activityManager =
            target.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.moveTaskToFront(target.taskId, ActivityManager.MOVE_TASK_NO_USER_ACTION)
    }

    /**
     * A denied focus request is reported only when the mode is neither ringtone nor in-call,
     * because those modes indicate another call holds focus.
     */
    private fun requestAudioFocusOnEnterRoom(delegate: ILinkMeetingActivityDelegate) {
        if (!delegate.audioFocusRequested) {
            val audioManagerProxy = AudioManagerHolder.getInstance().audioManager
            if (audioManagerProxy != null &&
                !audioManagerProxy.requestAudioFocus(
                    AudioFocusManager.buildRequest(
                        SimpleOnAudioFocusChangeListener.RequestSource.OnEnterRoom
                    )
                ) &&
                AudioManagerUtil.getMode() != AudioManager.MODE_RINGTONE &&
                AudioManagerUtil.getMode() != AudioManager.MODE_IN_CALL
            ) {
                ErrorReporter.report(
                    2,
                    "requestAudioFocus",
                    0,
                    "requestAudioFocus false"
                )
            }
            // The speaker starts from the invite type. The flag is set after this step whether or
            // not focus was granted, so the request is never retried.
            SpeakerStateController.initSpeaker(delegate.inviteType)
            delegate.audioFocusRequested = true
        }
        // Applies a route change that arrived before the room was entered, now that meetingId is
        // set.
        if (delegate.useNativeAudioEnabled() && delegate.pendingNativeAudioUpdate) {
            delegate.changeNativeAudioDevice()
            delegate.pendingNativeAudioUpdate = false
        }
    }

    /**
     * Handles message 1006. With a meeting id it updates the native device at once, and otherwise
     * it defers the update to the enter-room handling.
     */
    private fun applyPendingAudioRoute(delegate: ILinkMeetingActivityDelegate) {
        if (delegate.useNativeAudioEnabled()) {
            if (delegate.meetingId != 0L) {
                delegate.changeNativeAudioDevice()
            } else {
                delegate.pendingNativeAudioUpdate = true
            }
        }
    }

    private fun setSpeakerState(delegate: ILinkMeetingActivityDelegate, isSpeakerOn: Boolean) {
        MeetingAudioBridge.updateSpeakerState(delegate.mActivity, isSpeakerOn)
    }

    /**
     * On API 26 and 27 it calls startService and logs any exception. Other versions go through
     * ColorResolver.startForegroundService with the context argument. The only caller passes
     * mActivity as both receiver and context.
     */
    private fun Context.startForegroundServiceSafely(
        context: Context,
        intent: Intent
    ) {
        val sdkVersion = Build.VERSION.SDK_INT
        if (Build.VERSION_CODES.O == sdkVersion || Build.VERSION_CODES.O_MR1 == sdkVersion) {
            try {
                startService(intent)
            } catch (e: Exception) {
                WwLog.i(TAG, "startForegroundServiceSafely", e)
            }
        } else {
            ColorResolver.startForegroundService(context, intent)
        }
    }

    private fun onActivityCreate() {
        WwLog.i(TAG, "onActivityCreate")
        WwUtil.getSingletonHelper().addObserver(this, eventTopics)
        ActivityTracker.getInstance().addForegroundCallbackList(this)
        AudioManagerHolder.getInstance().audioManager.addListener(this)
        AudioManagerHolder.getInstance().audioManager?.setActive(true)
        // Below API 28 no action is added, so the receiver is registered but matches nothing.
        WwUtil.appContext.registerReceiver(broadcastReceiver, IntentFilter().also {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                it.addAction(AudioManager.ACTION_MICROPHONE_MUTE_CHANGED)
            }
        })

        // A registration failure is logged and creation continues without device callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                AudioManagerUtil.getAudioManager()?.registerAudioDeviceCallback(
                    audioDeviceCallback as? AudioDeviceCallback,
                    null
                )
            } catch (t: Throwable) {
                WwLog.e(TAG, "onActivityCreate registerAudioDeviceCallback failed, t:$t")
            }
        }
    }

    private fun onActivityResume() {
        WwLog.i(TAG, "onActivityResume")
        // Returning to this activity hides the session overlay shown by
        // onForegroundActivityChanged and stops any ringing.
        MeetingSessionManager.getInstance().dismiss()
        ILinkMeetingRingObserver.stopRing()
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Called for every 1003 message, including ones whose payload is not EnterRoomInfo. The
     * listeners it adds are removed in unregisterManagers, and meetingStateManager is unregistered
     * on destroy.
     */
    private fun onJoinedMeeting() {
        WwLog.i(TAG, "onJoinedMeeting")
        startILinkMeetingForegroundService()
        networkManager.register(mActivity, this)
        phoneStateManager.addListener(this)
        phoneStateManager.start(mActivity)
        meetingStateManager.register(this)
    }

    private fun startHoldOn() {
        WwLog.i(TAG, "startHoldOn")
        isHoldOn = true
        // The hold is only signalled here. The speaker state recorded before it is restored by
        // endHoldOn.
        DeviceEventHolder.handler?.startHoldOn()
        WwLog.i(TAG, "startHoldOn speakerOnBeforeHoldOn:${speakerOnBeforeHoldOn}")
    }

    private fun startILinkMeetingForegroundService() {
        try {
            mActivity.startForegroundServiceSafely(
                mActivity,
                Intent(mActivity, ILinkMeetingForegroundService::class.java)
            )
        } catch (t: Throwable) {
            WwLog.e(TAG, "startILinkMeetingForegroundService", t)
        }
    }

    /**
     * Detaches the network and phone-state listeners added in onJoinedMeeting.
     */
    private fun unregisterManagers() {
        networkManager.unregister()
        phoneStateManager.removeListener(this)
        phoneStateManager.stop()
    }

    /**
     * Stops the foreground service and focus handling, detaches every listener, receiver and
     * callback added in onActivityCreate and onJoinedMeeting, and resets the audio mode and device
     * state.
     */
    private fun onActivityDestroy() {
        WwLog.i(TAG, "onActivityDestroy")
        ILinkMeetingForegroundService.ILinkMeetingForegroundManager.stopService()
        AudioFocusManager.stop()
        meetingStateManager.unregister()
        WwUtil.getSingletonHelper().removeObserver(this, eventTopics)
        mActivity.lifecycle.removeObserver(this)
        ActivityTracker.getInstance().removeForegroundCallbackList(this)
        unregisterManagers()
        MeetingSessionManager.getInstance().dismiss()
        // A failed abandon is reported only when no phone call hold is active.
        if (!AudioManagerHolder.getInstance().audioManager.abandonAudioFocus() && !isHoldOn) {
            ErrorReporter.report(
                9,
                "OutVoIPActivity",
                3,
                "abandonAudioFocus failed"
            )
        }
        AudioFocusManager.release()
        AudioManagerHolder.getInstance().audioManager?.setActive(false)
        AudioManagerHolder.getInstance().audioManager.removeListener(this)
        AudioManagerHolder.getInstance().audioManager?.setMode(0)
        WwUtil.appContext.unregisterReceiver(broadcastReceiver)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                AudioManagerUtil.getAudioManager()?.unregisterAudioDeviceCallback(
                    audioDeviceCallback as? AudioDeviceCallback
                )
            } catch (t: Throwable) {
                WwLog.e(TAG, "onActivityCreate unregisterAudioDeviceCallback failed, t:$t")
            }
        }
        resetDeviceState()
        screenLockController.release()
        // During a hold the phone call owns the audio mode, so resetAudioMode is skipped.
        if (!isHoldOn) {
            ThreadUtil.runOnMainThreadDelayed({
                resetAudioMode()
            }, 500)
        }
        // A non-daemon timer runs ShowDialogTipsTask immediately and then every 200 ms.
        Timer("ilinkMeetingShowDialogTips", false).scheduleAtFixedRate(
            ShowDialogTipsTask(),
            0,
            200
        )
    }

    override fun onForegroundActivityChanged(activity: Activity?) {
        WwLog.i(TAG, "onForegroundActivityChanged", activity?.taskId, "taskId", mActivity.taskId)
        // Fires only when another task comes to the foreground while this activity is still alive.
        // The session manager then shows the meeting ids and invite type so the user can return.
        if (activity != null &&
            !mActivity.isFinishing &&
            !mActivity.isDestroyed &&
            activity.taskId != mActivity.taskId
        ) {
            val sessionManager = MeetingSessionManager.getInstance()
            val bundle = Bundle()
            bundle.putLong("meeting_id", meetingId)
            bundle.putString("sub_meeting_id", subMeetingId)
            bundle.putInt("invite_type", inviteType)
            sessionManager.show(bundle)
        }
    }

    /**
     * Recorded on every device change outside a hold. endHoldOn restores the value recorded
     * before the hold began.
     */
    override fun onDeviceStateChanged(state: Int) {
        val isSpeakerOn = AudioManagerHolder.getInstance().audioManager.isSpeakerOn()
        if (!isHoldOn) {
            speakerOnBeforeHoldOn = isSpeakerOn
        }
        WwLog.i(TAG, "onDeviceStateChanged, state:${state}, isSpeakerOn:${isSpeakerOn}")
        // The speaker state is forwarded on every change, including during a hold.
        notifySpeakerState(isSpeakerOn)
    }

    /**
     * Clears the hold first. The speaker is restored only if the meeting is still running, so a
     * meeting that ended during the call stays untouched.
     */
    private fun endHoldOn() {
        WwLog.i(TAG, "endHoldOn")
        isHoldOn = false
        if (MeetingHomeLauncher.getInstance().isInILinkMeeting()) {
            DeviceEventHolder.handler?.endHoldOn()
            WwLog.i(TAG, "endHoldOn speakerOnBeforeHoldOn:${speakerOnBeforeHoldOn}")
            SpeakerStateController.setSpeakerOn(speakerOnBeforeHoldOn)
        }
    }

    override fun onConnect(netType: Int) {
        WwLog.i(TAG, "onConnect", netType)
        // Disconnect sends the same NetworkChange call, so the native side tells the two apart
        // only by netType.
        IlinkMeetingDevice.getService().NetworkChange(
            meetingId,
            subMeetingId,
            netType,
            ILinkMeetingPluginApi.getNetworkChangeParam()
        )
    }

    override fun onCommunicationDeviceChanged(deviceType: Int, deviceId: Int) {
        WwLog.i(TAG, "onCommunicationDeviceChanged, deviceType:${deviceType}, deviceId:${deviceId}")
        // Moves to the main thread before touching AudioDeviceState and the id fields.
        ThreadUtil.runOnMainThread {
            updateCommunicationDevice(this, deviceType, deviceId)
        }
    }

    override fun onDisconnect(netType: Int) {
        WwLog.i(TAG, "onDisconnect", netType)
        IlinkMeetingDevice.getService().NetworkChange(
            meetingId,
            subMeetingId,
            netType,
            ILinkMeetingPluginApi.getNetworkChangeParam()
        )
    }

    /**
     * In non-production builds nothing happens unless the lock-screen flag is enabled. The config
     * option turns the behaviour off in any build. Locking releases the controller and unlocking
     * acquires it.
     */
    override fun onScreenLocked() {
        if (!BuildFlags.isProductionBuild() &&
            !BuildFlags.isIlinkVoipEnableLockScreen.isEnabled()
        ) {
            return
        }
        if (!ConfigManager2.getInstance().getSaasConfigOptionBooleanValue(
                "android_disable_ilink_meeting_lock_screen"
            )
        ) {
            screenLockController.release()
        }
    }

    override fun onScreenUnlocked() {
        if (!BuildFlags.isProductionBuild() &&
            !BuildFlags.isIlinkVoipEnableLockScreen.isEnabled()
        ) {
            return
        }
        if (!ConfigManager2.getInstance().getSaasConfigOptionBooleanValue(
                "android_disable_ilink_meeting_lock_screen"
            )
        ) {
            screenLockController.acquire()
        }
    }

    /**
     * Receives every lifecycle event, but acts only on create, resume and destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onApplicationLifecycleEvent(
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onActivityCreate()
            }

            Lifecycle.Event.ON_RESUME -> {
                onActivityResume()
            }

            Lifecycle.Event.ON_DESTROY -> {
                onActivityDestroy()
            }

            else -> {
            }
        }
    }

    /**
     * Any non-idle state starts a hold once. Idle ends it after 2 s so that audio can settle
     * before the speaker is restored.
     */
    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
        WwLog.i(TAG, "onCallStateChanged", state, phoneNumber, isHoldOn)
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                ThreadUtil.runOnMainThreadDelayed({
                    endHoldOnDelayed(this)
                }, 2000)
            }

            else -> {
                if (!isHoldOn) {
                    startHoldOn()
                }
            }
        }
    }

    /**
     * Controller messages: 1001 finishes, 1002 moves the task back, 1003 enters the room, 1004
     * passes audio events to the bridge, 1005 only logs, 1006 applies the audio route, and 1007
     * brings the task to the front after 500 ms.
     */
    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        when (topic) {
            "ILinkMeetingActivityController" -> {
                when (msgCode) {
                    1001 -> {
                        mActivity.finish()
                    }

                    1002 -> {
                        mActivity.moveTaskToBack(true)
                        mActivity.overridePendingTransition(
                            ActivityAnimRes.moveBackEnter,
                            ActivityAnimRes.moveBackExit
                        )
                    }

                    1003 -> {
                        if (obj is EnterRoomInfo) {
                            // These ids are read later by the network callbacks, exitMeeting, the
                            // session bundle and the native device change.
                            meetingId = obj.meetingId
                            subMeetingId = obj.subMeetingId
                            inviteType = obj.inviteType
                            sessionId = obj.sessionId
                            ILinkMeetingPluginApi.setInviteType(inviteType)
                            WwLog.i(
                                TAG,
                                "ILINK_MEETING_ON_ENTER_ROOM",
                                meetingId,
                                subMeetingId,
                                inviteType,
                            )
                            ThreadUtil.runOnMainThread {
                                requestAudioFocusOnEnterRoom(this)
                            }
                        }
                        // Runs even when the payload is not EnterRoomInfo, in which case the
                        // stored ids keep their previous values.
                        onJoinedMeeting()
                    }

                    1004 -> {
                        MeetingAudioBridge.handleAudioEvent(mActivity, obj)
                    }

                    1005 -> {
                        WwLog.i(TAG, "ILINK_MEETING_ON_EXIT_ROOM")
                    }

                    1006 -> {
                        ThreadUtil.runOnMainThread {
                            applyPendingAudioRoute(this)
                        }
                    }

                    1007 -> {
                        this.mainHandler.postDelayed({
                            bringTaskToFront(this, this.mActivity)
                        }, 500)
                    }

                    else -> {
                    }
                }
            }

            "wework.login.event", "weworklocal.login.event" -> {
                when (msgCode) {
                    // Each of these login codes exits the current meeting with reason 1 and then
                    // closes the activity.
                    1, 2, 3, 23, 7, 8, 9, 10 -> {
                        WwLog.i(
                            TAG,
                            "AccountChange",
                            msgCode
                        )
                        ILinkMeetingPluginApi.exitMeeting(sessionId, meetingId, subMeetingId, 1)
                        mActivity.finish()
                    }

                    else -> {
                    }
                }
            }

            else -> {
                return
            }
        }
    }

    /**
     * For example, an input-only change gives a direction of 1, an output-only change gives 0, and
     * both or neither give -1.
     */
    private fun changeNativeAudioDevice(
        isInputDeviceChange: Boolean = false,
        isOutputDeviceChange: Boolean = false
    ) {
        val inToOutDirection = when {
            isInputDeviceChange && !isOutputDeviceChange -> {
                1
            }

            isOutputDeviceChange && !isInputDeviceChange -> {
                0
            }

            else -> {
                -1
            }
        }
        WwLog.i(TAG, "changeNativeAudioDevice direction:${inToOutDirection}")
        // The direction is only logged; the native side always gets -1
        IlinkMeetingDevice.getService().ChangeAudioDevice(
            meetingId, subMeetingId, -1
        )
    }

    /**
     * Restores the initial values, so the first device update after this counts as a change again.
     */
    private fun resetDeviceState() {
        outputDeviceId = AudioDeviceInfo.TYPE_UNKNOWN
        inputDeviceId = AudioDeviceInfo.TYPE_UNKNOWN
        pendingNativeAudioUpdate = false
        if (useNativeAudioEnabled()) {
            AudioDeviceState.reset()
        }
    }

    /**
     * Read from config on every call, so the result can change while the meeting is running.
     */
    private fun useNativeAudioEnabled(): Boolean {
        return ConfigManager2.getInstance().iLinkVoIPUseNativeAudioEnable()
    }

    /**
     * Pushes the speaker state to the bridge on the main thread.
     */
    private fun notifySpeakerState(isSpeakerOn: Boolean) {
        ThreadUtil.runOnMainThread {
            setSpeakerState(this, isSpeakerOn)
        }
    }

    /**
     * Required by ForegroundCallback, but app foreground and background changes are not handled
     * here.
     */
    override fun onAppForeground(activity: Activity?) {
    }

    override fun onAppBackground(activity: Activity?) {
    }
}
