/*
 * Runs the audio side of a voice call through ILinkVoipService as a lazily created singleton. It
 * builds protobuf requests for invite, join, add and accept calls. It moves 20 ms, 16 kHz PCM
 * frames between the device and the service, using either the Java PcmRecorder and PcmPlayer
 * (initMediaComponent) or the native v2engine with shared direct buffers
 * (initNativeMediaComponent). When voice archiving is enabled, playback mixes in audit beep
 * frames, recording sends silence while they play, and both directions are archived and then
 * uploaded by endCall. The expected order is startCall, then one init*Component, then endCall;
 * state changes go out as numbered messages on "event_topic_ilinkvoip".
 */
package unnamed;

import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.plugin.talkroom.component.v2engine;
import com.tencent.pb.common.system.ConnectReceiver;
import com.tencent.pb.common.system.DualSimCallReceiver;
import com.tencent.wecall.talkroom.model.TalkRoomEventListener;
import com.tencent.wecall.talkroom.model.TalkRoomState;
import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wecall.voip.utils.VoipAdapterUtil;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.callback.AcceptCallback;
import com.tencent.wework.foundation.callback.AddCallback;
import com.tencent.wework.foundation.callback.InviteCallback;
import com.tencent.wework.foundation.callback.JoinCallback;
import com.tencent.wework.foundation.callback.StartDocShareCallback;
import com.tencent.wework.foundation.logic.ILinkVoipService;
import com.tencent.wework.foundation.model.pb.IlinkvoipModel;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.multitalk.model.MultiTalkModelRoot;
import com.tencent.wework.multitalk.model.VoipCallController;
import com.tencent.wework.permissionutil.IPermission;
import com.tencent.wework.statistics.SS;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class VoipServiceByILink {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile VoipServiceByILink instance;
    /**
     * Playback delay estimate in ms. startPlayer seeds it from the player latency, each recorded
     * frame updates it, and endCall zeroes it; values of 10 or less are replaced by 92.
     */
    public int smoothedDelay;
    public int speechState;
    public int bufferedDelay;
    /**
     * Number of the last beep frame requested; it is pre-incremented, so the first frame asked for
     * is 1. It goes back to 0 when the beep helper returns no frame, and in endCall.
     */
    public int frameSeq;
    public int sessionCounter;
    public PcmPlayer audioPlayer;
    public PcmRecorder audioRecorder;
    /**
     * When false, both recording paths send zeroed frames; setTalkReady also pushes it into the
     * current PcmPlayer.
     */
    public boolean talkReady;
    public boolean muted;
    public boolean docSharing;
    public boolean speakerOn;
    public boolean videoOn;
    public final Object lock = new Object();
    /**
     * Direct buffer of fragmentSize bytes shared with the native engine; initAudioBuffers creates
     * it and releaseNativeComponent nulls it, together with the three fields below.
     */
    public ByteBuffer recordBuffer = null;
    public byte[] recordBytes = null;
    public ByteBuffer playBuffer = null;
    public byte[] playBytes = null;
    public boolean enabled = true;
    /**
     * While true, any startRecord call other than a first one returns true without touching the
     * recorder; first calls of startRecord and startNativeAudioEngine clear it.
     */
    public boolean permissionPending = false;
    /**
     * Limits the playback log line to the first frame of each call; endCall sets it back to true.
     */
    public boolean firstPlay = true;
    /**
     * Bytes per frame: -1 until initAudioBuffers sets it (640 at 16 kHz and 20 ms), and 0 after
     * releaseNativeComponent.
     */
    public int fragmentSize = -1;
    public final v2engine nativeEngine = new v2engine();
    public final NativeAudioConfig audioConfig = new NativeAudioConfig();
    /**
     * Result of createNativeAudioEngine; it stops initNativeMediaComponent from running twice and
     * gates release and the delayed native restarts.
     */
    public boolean nativeEngineCreated = false;
    /**
     * Held true for the whole of restartNativeAudio, so a call that arrives while a restart is
     * running returns at once.
     */
    public final AtomicBoolean nativeRestarting = new AtomicBoolean(false);
    /**
     * True from startCall until endCall; adjustTalkingVolume ignores requests while it is false.
     */
    public boolean connecting = false;
    /**
     * 0 after endCall; startPlayer sets 9 and the final start attempts of recorder or native
     * engine set 10, each together with message 17.
     */
    public int endReason = 0;
    /**
     * Fetched once when the instance is built; getVoipService(true) re-fetches it on another
     * thread.
     */
    public ILinkVoipService linkVoipService = ILinkVoipService.getILinkVoipService();
    /**
     * Forwards each talk room event as message 18 carrying the event object; the init*Component
     * methods install it and the release*Component methods clear it.
     */
    public final TalkRoomEventListener eventListener = new TalkRoomEventListener() {
        @Override
        public void onEvent(TalkRoomState.Event event) {
            WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 18, 0, 0, event);
        }
    };
    /**
     * Refreshed from the beep helper on every played frame when archiving is enabled; while true,
     * both recording paths send silence.
     */
    public boolean remoteSpeaking = false;
    /**
     * Callbacks that v2engine receives through setupNativeAudioEngineParameters: play fills
     * playBuffer for the engine, and record drains the frame the engine leaves in recordBuffer.
     */
    public final v2engine.INativeAudioCallBack nativeAudioCallback = new v2engine.INativeAudioCallBack() {
        @Override
        public void keep_OnPlay() {
            try {
                // Pulls one frame of fragmentSize bytes from the service into playBytes, e.g. 640
                // bytes for 20 ms of 16 kHz mono.
                getAudio(playBytes, fragmentSize);
                playBuffer.put(playBytes, 0, fragmentSize);
                ((Buffer) playBuffer).rewind();
                if (VoipUtil.enableILinkVoiceArchive()) {
                    remoteSpeaking = ShareDocHelper2.shouldPlayBeep();
                    setRemoteSpeaking(remoteSpeaking);
                    if (ShareDocHelper2.shouldPlayBeep()) {
                        // Pre-increment, so the frame numbers asked for run 1, 2, 3 and so on,
                        // until the helper returns null or an empty frame.
                        final byte[] b = ShareDocHelper2.getBeepFrame(++frameSeq);
                        if (b != null && b.length > 0) {
                            // Only playBuffer gets the mixed frame; playBytes keeps the received
                            // audio, and that unmixed frame is what archivePlayedAudio gets below.
                            final byte[] mixA = ShareDocHelper2.mixBeep(playBytes, fragmentSize, b);
                            playBuffer.put(mixA, 0, fragmentSize);
                            ((Buffer) playBuffer).rewind();
                            // The begin message goes out only while isBeepStarted is still false,
                            // and markBeepStarted right after stops it from repeating on later
                            // frames.
                            if (!ShareDocHelper2.isBeepStarted()) {
                                broadcastClientScene(11, true);
                            }
                            ShareDocHelper2.markBeepStarted();
                        } else {
                            // A null or empty beep frame ends the beep: the counter and helper are
                            // reset, recording is let through again, a stat is reported and an end
                            // message is broadcast.
                            frameSeq = 0;
                            ShareDocHelper2.resetBeep();
                            setRemoteSpeaking(false);
                            SS.report(79505376, "finance_corp_chat_voip_voice_receive", 1);
                            broadcastClientScene(11, false);
                        }
                    }
                    ShareDocHelper2.archivePlayedAudio(MultiTalkModelRoot.DEFAULT_SESSION, playBytes, fragmentSize);
                }
                if (firstPlay) {
                    firstPlay = false;
                    Logger3.logWarnDev("VoipServiceByILink", "keep_OnPlay, mFragmentSizeInBytes: ", fragmentSize);
                }
            } catch (Exception e) {
                Logger3.logWarnDev("VoipServiceByILink", "java keep_OnPlay error, e=", e);
            }
        }

        @Override
        public void keep_OnRecord() {
            try {
                // Send silence while muted, not talking, or while the audit beep plays
                boolean isRec = muted || !talkReady;
                if (VoipUtil.enableILinkVoiceArchive()) {
                    isRec = (muted || !talkReady || remoteSpeaking);
                }
                // The whole capacity (fragmentSize bytes) is zeroed, then rewound so that the copy
                // below starts at byte 0.
                if (isRec && recordBuffer != null) {
                    for (int i = 0; i < recordBuffer.capacity(); ++i) {
                        recordBuffer.put((byte) 0);
                    }
                    ((Buffer) recordBuffer).rewind();
                }
                // Copies one frame out and rewinds again; a second get from position 640 would
                // throw BufferUnderflowException.
                recordBuffer.get(recordBytes, 0, fragmentSize);
                ((Buffer) recordBuffer).rewind();
                // A frame goes to the service on every callback, whether it holds silence or
                // captured audio.
                sendAudio(recordBytes, fragmentSize);
                if (VoipUtil.enableILinkVoiceArchive()) {
                    // Archives the frame exactly as sent, so muted or beep periods are archived as
                    // silence.
                    ShareDocHelper2.archiveRecordedAudio(MultiTalkModelRoot.DEFAULT_SESSION, recordBytes, fragmentSize);
                }
            } catch (Exception e) {
                Logger3.logAssert("VoipServiceByILink", "keep OnRecord error: ", e);
            }
        }

        @Override
        public void keep_OnNotify(int eventCode) {
            // Engine notifications are only logged; no state changes here.
            Logger3.logWarnDev("VoipServiceByILink", "keep_OnNotify eventCode: ", eventCode);
        }
    };
    /**
     * Non-null means registerCallListeners has installed the connectivity receiver, the headset
     * monitor and the router listener; unregisterCallListeners uses it as the marker to undo all
     * three.
     */
    public ConnectReceiver connectReceiver = null;
    public PhoneCallMonitor phoneCallMonitor = null;
    /**
     * Set only by audioDeviceListener from the router's actual state, and returned by
     * isSpeakerPhoneOn; it is separate from speakerOn, which applySpeakerOutput maintains.
     */
    public boolean speakerPhoneOn = false;
    public final ForegroundActivityListener audioDeviceListener = new ForegroundActivityListener() {
        @Override
        public void onDeviceStateChanged(int state) {
            // Reads the router's current state rather than deriving it from the state code passed
            // in, then posts it as message 19.
            speakerPhoneOn = AudioSessionManager.getAudioRouter().isSpeakerOn();
            Logger3.logInfo("VoipServiceByILink", "onDeviceStateChanged state:", state, "isSpeakerPhoneOn:", speakerPhoneOn);
            WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 19, 0, 0, speakerPhoneOn);
        }

        @Override
        public void onCommunicationDeviceChanged(int deviceType, int deviceId) {
            Logger3.logInfo("VoipServiceByILink", "onCommunicationDeviceChanged, deviceType:", deviceType, " ,deviceId:", deviceId);
        }
    };

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads from both creating an instance.
     */
    public static VoipServiceByILink getInstance() {
        if (instance == null) {
            synchronized (VoipServiceByILink.class) {
                if (instance == null) {
                    instance = new VoipServiceByILink();
                }
            }
        }
        return instance;
    }

    /**
     * Posts the phone state as both arguments on the dual-SIM topic; registerCallListeners wires
     * it to phoneCallMonitor.
     */
    public static void onPhoneCallState(final int state) {
        Logger3.logDebug("VoipServiceByILink", "onPhoneCall", state);
        WwUtil.getSingletonHelper().sendMessage("topic_dualsim_evnet", state, state, 0, null);
    }

    /**
     * Message 19 carries the speakerOn field (the router readback), not isSpeakerOn. selfOp is
     * true when the requested state differs from the router, e.g. requested true but router off
     * gives selfOp true.
     */
    private void postSpeakerState(final boolean isTalking, final boolean isSpeakerOn) {
        WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 19, 0, 0, this.speakerOn);
        this.applySpeakerPhone(isTalking, isSpeakerOn, isSpeakerOn != AudioSessionManager.getAudioRouter().isSpeakerOn());
    }

    public static void resumeAudioMode() {
        try {
            // "audio" is the AUDIO_SERVICE name, and mode 0 is AudioManager.MODE_NORMAL, which
            // returns the device from call mode to normal audio.
            final AudioManager am = (AudioManager) WwUtil.appContext.getSystemService("audio");
            if (am != null) {
                am.setMode(0);
                Logger3.logDebug("VoipServiceByILink", "resumeAudioConfig MediaRecorder  setMode:", 0, am.getMode());
            }
        } catch (Throwable e) {
            Logger3.logWarnDev("VoipServiceByILink", "resumeAudioConfig: ", e);
        }
    }

    /**
     * Remaps the utility's codes: 100 to 0, 102 to 1, 103 to 3, 101 to 4, 104 to 5. Any other
     * value is returned unchanged, e.g. 105 stays 105.
     */
    public final int getNetworkType() {
        int type = NetworkTypeUtil.getNetworkType(WwUtil.appContext);
        switch (type) {
            case 100: {
                type = 0;
                break;
            }
            case 102: {
                type = 1;
                break;
            }
            case 103: {
                type = 3;
                break;
            }
            case 101: {
                type = 4;
                break;
            }
            case 104: {
                type = 5;
                break;
            }
        }
        Logger3.logDebug("VoipServiceByILink", "getCurNetworkType: ", type);
        return type;
    }

    /**
     * With sync true, the refresh is only posted, so this call still returns the old handle and
     * later calls see the new one. The per-frame audio methods pass false, so they never post
     * anything.
     */
    public final ILinkVoipService getVoipService(final boolean sync) {
        if (sync) {
            ThreadUtil.post(() -> this.refreshVoipService());
        }
        return this.linkVoipService;
    }

    private void refreshVoipService() {
        this.linkVoipService = ILinkVoipService.getILinkVoipService();
    }

    public final void restartNativeAudio() {
        Logger3.logWarnDev("VoipServiceByILink", "ilink voip handleNativeAudioDeviceChange, time now: ", System.currentTimeMillis());
        // Returns early when another restart is in progress; the flag is set only inside the try,
        // so the finally below always clears it.
        if (this.nativeRestarting.get()) {
            return;
        }
        if (this.nativeEngine != null) {
            try {
                this.nativeRestarting.set(true);
                this.nativeEngine.stopNativeAudio();
                // Re-applies the same callback, buffers and audioConfig values as
                // initNativeMediaComponent, so a restart only reopens devices after a route
                // change.
                this.nativeEngine.setupNativeAudioEngineParameters(this.nativeAudioCallback, v2engine.VOICE_FRAME_DURATION, this.recordBuffer, this.playBuffer, true, this.audioConfig.frameBuffers(), v2engine.VOICE_SAMPLERATE, this.audioConfig.noiseSuppression(), this.audioConfig.gainControl(), this.audioConfig.beepMixing(), this.audioConfig.channels(), this.audioConfig.playbackStream(), this.audioConfig.volume(), this.audioConfig.bits(), this.audioConfig.hardwareEchoCancel(), this.audioConfig.framesPerBuffer(), this.audioConfig.echoCancel(), this.audioConfig.captureSource(), this.audioConfig.captureDevice(), this.audioConfig.playbackDevice(), this.audioConfig.lowLatency());
                final int ret = this.nativeEngine.startNativeAudio();
                Logger3.logWarnDev("VoipServiceByILink", "ilink voip handleNativeAudioDeviceChange, startNativeAudio first try, ret=", ret);
                // A nonzero start result gets one more stop, setup and start; the second result is
                // only logged and no end reason is set.
                if (ret != 0) {
                    this.nativeEngine.stopNativeAudio();
                    this.nativeEngine.setupNativeAudioEngineParameters(this.nativeAudioCallback, v2engine.VOICE_FRAME_DURATION, this.recordBuffer, this.playBuffer, true, this.audioConfig.frameBuffers(), v2engine.VOICE_SAMPLERATE, this.audioConfig.noiseSuppression(), this.audioConfig.gainControl(), this.audioConfig.beepMixing(), this.audioConfig.channels(), this.audioConfig.playbackStream(), this.audioConfig.volume(), this.audioConfig.bits(), this.audioConfig.hardwareEchoCancel(), this.audioConfig.framesPerBuffer(), this.audioConfig.echoCancel(), this.audioConfig.captureSource(), this.audioConfig.captureDevice(), this.audioConfig.playbackDevice(), this.audioConfig.lowLatency());
                    Logger3.logWarnDev("VoipServiceByILink", "ilink voip handleNativeAudioDeviceChange, startNativeAudio second try, ret=", this.nativeEngine.startNativeAudio());
                }
            } catch (Throwable e2) {
                Logger3.logWarnDev("VoipServiceByILink", "handleNativeAudioDeviceChange, stopNativeAudio: ", e2);
            } finally {
                // Cleared in finally, so an exception from the engine cannot leave later restarts
                // blocked.
                this.nativeRestarting.set(false);
            }
        }
    }

    public final void initAudioBuffers() {
        // Fixes the engine-wide frame format before sizing the buffers, since fragmentSize is
        // derived from these two statics.
        v2engine.VOICE_FRAME_DURATION = 20;
        v2engine.VOICE_SAMPLERATE = 16000;
        // Samples per frame: 16000 * 20 / 1000 = 320.
        final int lengthInSamplePerFrame = (v2engine.VOICE_SAMPLERATE * v2engine.VOICE_FRAME_DURATION) / 1000;
        // Two bytes per mono sample gives 640 bytes per frame.
        this.fragmentSize = 2 * lengthInSamplePerFrame;
        Logger3.logWarnDev("VoipServiceByILink", "initByteBufferForNativeAudio, sample rate=", v2engine.VOICE_SAMPLERATE, ", time duration(ms)=", v2engine.VOICE_FRAME_DURATION, ", mFragmentSizeInBytes=", this.fragmentSize);
        // Direct buffers give native code a fixed memory address; each Java array has the same
        // size so one frame copies across whole.
        this.recordBuffer = ByteBuffer.allocateDirect(this.fragmentSize);
        this.recordBytes = new byte[this.fragmentSize];
        this.playBuffer = ByteBuffer.allocateDirect(this.fragmentSize);
        this.playBytes = new byte[this.fragmentSize];
    }

    /**
     * Installs the system listeners and marks the call active; audio is started separately by one
     * of the init*Component methods.
     */
    public void startCall() {
        Logger3.logDebug("VoipServiceByILink", "initCall");
        this.registerCallListeners();
        this.connecting = true;
    }

    public void initMediaComponent() {
        Logger3.logDebug("VoipServiceByILink", "initMediaComponent");
        // Refreshes the adapter settings before any capture starts.
        VoipAdapterUtil.adapterRefreshVoipSetting();
        final long seqId = SystemClock.uptimeMillis();
        final PermissionHelper.Callback callback = new PermissionHelper.Callback() {
            @Override
            public void call(final boolean permit) {
                Logger3.logWarnDev("VoipServiceByILink", "checkPermission callback  seqId=", seqId, permit);
                // The first retry passes retryForSystemFactor true, so a failure here sets no end
                // reason and sends no message.
                final boolean result = VoipServiceByILink.this.startRecord(false, true);
                Logger3.logWarnDev("VoipServiceByILink", "checkPermission callback  seqId=", seqId, "retry result=", result);
                // 1500 ms later a final attempt runs only if permissionPending is still false; if
                // it fails it sets end reason 10 and sends message 17.
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!permissionPending) {
                            final boolean resultNew = VoipServiceByILink.this.startRecord(false, false);
                            Logger3.logWarnDev("VoipServiceByILink", "checkPermission callback  seqId=", seqId, "retry, final result=", result, resultNew);
                        }
                    }
                }, 1500L);
            }
        };
        // The first attempt (isFirst true) clears permissionPending and never reports failure;
        // permission is requested only when it fails.
        if (!this.startRecord(true, false)) {
            Logger3.logWarnDev("VoipServiceByILink", "checkPermission pending   seqId=", seqId);
            // A true result from the permission check leads straight to the final,
            // failure-reporting attempt; otherwise the callback above drives the retries.
            if (this.requestPermission(callback, "android.permission.RECORD_AUDIO")) {
                Logger3.logWarnDev("VoipServiceByILink", "checkPermission return-go seqId=", seqId);
                this.startRecord(false, false);
            }
        }
        // The player is started whatever happened to the recorder.
        this.startPlayer();
        TalkRoomEventHub.INSTANCE.setListener(this.eventListener);
    }

    public void initNativeMediaComponent() {
        Logger3.logDebug("VoipServiceByILink", "ilink voip initNativeMediaComponent");
        VoipAdapterUtil.adapterRefreshVoipSetting();
        // Runs at most once until releaseNativeComponent clears nativeEngineCreated; later calls
        // do nothing.
        if (this.nativeEngine != null && !this.nativeEngineCreated) {
            this.nativeEngine.initLive(-1, -1, ServiceLocator.get(AppDirService.class).getDataDir() + "/lib/", 0);
            // Must come before setupNativeAudioEngineParameters, which receives these buffers and
            // fragment settings.
            this.initAudioBuffers();
            final long seqId = SystemClock.uptimeMillis();
            final PermissionHelper.Callback callback = new PermissionHelper.Callback() {
                @Override
                public void call(final boolean permit) {
                    Logger3.logWarnDev("VoipServiceByILink", "checkPermission callback  seqid=", seqId, ", permit= ", permit);
                    // A denied permission leaves the engine stopped and sends nothing.
                    if (permit) {
                        final boolean result = VoipServiceByILink.this.startNativeAudioEngine(false, true);
                        Logger3.logWarnDev("VoipServiceByILink", "checkPermission callback  seqid=", seqId, "retry result=", result);
                        if (!result) {
                            // After a failed retry the parameters are applied again, and the final
                            // attempt 500 ms later reports end reason 10 if it still fails.
                            VoipServiceByILink.this.nativeEngine.setupNativeAudioEngineParameters(VoipServiceByILink.this.nativeAudioCallback, v2engine.VOICE_FRAME_DURATION, VoipServiceByILink.this.recordBuffer, VoipServiceByILink.this.playBuffer, true, VoipServiceByILink.this.audioConfig.frameBuffers(), v2engine.VOICE_SAMPLERATE, VoipServiceByILink.this.audioConfig.noiseSuppression(), VoipServiceByILink.this.audioConfig.gainControl(), VoipServiceByILink.this.audioConfig.beepMixing(), VoipServiceByILink.this.audioConfig.channels(), VoipServiceByILink.this.audioConfig.playbackStream(), VoipServiceByILink.this.audioConfig.volume(), VoipServiceByILink.this.audioConfig.bits(), VoipServiceByILink.this.audioConfig.hardwareEchoCancel(), VoipServiceByILink.this.audioConfig.framesPerBuffer(), VoipServiceByILink.this.audioConfig.echoCancel(), VoipServiceByILink.this.audioConfig.captureSource(), VoipServiceByILink.this.audioConfig.captureDevice(), VoipServiceByILink.this.audioConfig.playbackDevice(), VoipServiceByILink.this.audioConfig.lowLatency());
                            ThreadUtil.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final boolean resultNew = VoipServiceByILink.this.startNativeAudioEngine(false, false);
                                    Logger3.logWarnDev("VoipServiceByILink", "checkPermission callback  seqid=", seqId, ", final try result=", resultNew);
                                }
                            }, 500L);
                        }
                    }
                }
            };
            try {
                this.nativeEngineCreated = this.nativeEngine.createNativeAudioEngine();
                final int ret = this.nativeEngine.setupNativeAudioEngineParameters(this.nativeAudioCallback, v2engine.VOICE_FRAME_DURATION, this.recordBuffer, this.playBuffer, true, this.audioConfig.frameBuffers(), v2engine.VOICE_SAMPLERATE, this.audioConfig.noiseSuppression(), this.audioConfig.gainControl(), this.audioConfig.beepMixing(), this.audioConfig.channels(), this.audioConfig.playbackStream(), this.audioConfig.volume(), this.audioConfig.bits(), this.audioConfig.hardwareEchoCancel(), this.audioConfig.framesPerBuffer(), this.audioConfig.echoCancel(), this.audioConfig.captureSource(), this.audioConfig.captureDevice(), this.audioConfig.playbackDevice(), this.audioConfig.lowLatency());
                // A nonzero setup result ends the method here; the return also skips the
                // setListener call after the try.
                if (ret != 0) {
                    Logger3.logWarnDev("VoipServiceByILink", "setupNativeAudioEngineParameters error, ret= ", ret, ", seqid=", seqId);
                    return;
                }
                // The first start never reports failure; the permission path below then makes the
                // retries.
                if (!this.startNativeAudioEngine(true, false)) {
                    Logger3.logWarnDev("VoipServiceByILink", "checkPermission pending   seqid=", seqId);
                    if (this.requestPermission(callback, "android.permission.RECORD_AUDIO")) {
                        Logger3.logWarnDev("VoipServiceByILink", "checkPermission return-go seqid=", seqId);
                        this.startNativeAudioEngine(false, false);
                    }
                }
            } catch (Exception e2) {
                Logger3.logWarnDev("VoipServiceByILink", "create and open  audio error in initNativeMediaComponent, exception: ", e2);
            }
            TalkRoomEventHub.INSTANCE.setListener(this.eventListener);
        }
    }

    /**
     * Builds the InviteInfo message, serializes it with MessageNano and passes it to Invite,
     * refreshing the service handle for later calls.
     */
    public void invite(final long convid, final int type, final long[] calleeList, final InviteCallback callback) {
        final IlinkvoipModel.InviteInfo inviteInfo = new IlinkvoipModel.InviteInfo();
        inviteInfo.calleeList = calleeList;
        inviteInfo.netType = this.getNetworkType();
        // Group or private calls get room type 1, anything else 2.
        inviteInfo.roomType = (VoipUtil.isGroupOrPrivateCall(type) ? 1 : 2);
        // One callee gives scene 0 and several give scene 2; a positive convid also forces scene
        // 2, e.g. one callee with convid 5 gives scene 2 and convid 5.
        inviteInfo.sceneType = ((calleeList.length > 1) ? 2 : 0);
        final boolean isGroupScene = convid > 0L;
        if (isGroupScene) {
            inviteInfo.convid = convid;
            inviteInfo.sceneType = 2;
        }
        Logger3.logInfo("VoipServiceByILink", "invite, inviteInfo=", inviteInfo);
        this.getVoipService(true).Invite(MessageNano.toByteArray(inviteInfo), callback);
    }

    /**
     * The config flag wins; without it the result follows whether the default session's call is
     * working, and any exception counts as enabled.
     */
    public final boolean isReportVoiceCallArchiveEnabled() {
        try {
            final boolean enable = ConfigManager2.getInstance().getConfigOptionBooleanValue("is_uninit_support_report_voice_call_archive");
            Logger3.logDebug("VoipServiceByILink", "isReportVoiceCallArchiveEnable", enable);
            if (enable) {
                return true;
            }
            return MultiTalkModelRoot.DEFAULT_SESSION.isVoipWorking();
        } catch (Exception e) {
            Logger3.logDebug("VoipServiceByILink", "isReportVoiceCallArchiveEnable", e);
            return true;
        }
    }

    public void joinRoom(final int type, final long convid, final String groupId, final JoinCallback callback) {
        final IlinkvoipModel.JoinInfo joinInfo = new IlinkvoipModel.JoinInfo();
        joinInfo.netType = this.getNetworkType();
        joinInfo.roomType = (VoipUtil.isGroupOrPrivateCall(type) ? 1 : 2);
        joinInfo.convid = convid;
        // groupId is converted with StringUtil2.parseLong before it goes into the message.
        joinInfo.groupid = StringUtil2.parseLong(groupId);
        Logger3.logInfo("VoipServiceByILink", "joinRoom, joinInfo=", joinInfo);
        this.getVoipService(true).JoinRoom(MessageNano.toByteArray(joinInfo), callback);
    }

    public void processIlinkStatus(final int errorCode) {
        Logger3.logInfo("VoipServiceByILink", "processIlinkMsg, status=", errorCode);
        // Passes the status code straight to the service and schedules a refresh of the service
        // handle.
        this.getVoipService(true).ProcessIlinkMsg(errorCode);
    }

    public final void registerCallListeners() {
        // The headset monitor, router listener and connectivity receiver are installed only on the
        // first call; a failure in any of them is logged and the rest of the block is skipped.
        if (this.connectReceiver == null) {
            try {
                HeadsetStateMonitor.getInstance().start();
                AudioSessionManager.getAudioRouter().addListener(this.audioDeviceListener);
                this.connectReceiver = new ConnectReceiver();
                final IntentFilter filter = new IntentFilter();
                // Integer.MAX_VALUE gives this receiver the highest priority among receivers of
                // the connectivity broadcast.
                filter.setPriority(Integer.MAX_VALUE);
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                WwUtil.appContext.registerReceiver(this.connectReceiver, filter);
            }
            catch (Throwable e) {
                Logger3.logAssert("VoipServiceByILink", "registerReceiver", "Exception", e.getMessage());
            }
        }
        // Called on every invocation, outside the connectReceiver check.
        DualSimCallReceiver.register();
        if (this.phoneCallMonitor == null) {
            // The monitor is reused if it already exists, but its listener is set and it is
            // registered on every call.
            this.phoneCallMonitor = new PhoneCallMonitor();
        }
        this.phoneCallMonitor.setListener(state -> onPhoneCallState(state));
        this.phoneCallMonitor.register(WwUtil.appContext);
    }

    public void releaseMediaComponent() {
        Logger3.logDebug("VoipServiceByILink", "releaseComponent");
        // Detaches the event listener first, so no talk room events are forwarded while the
        // devices are torn down.
        TalkRoomEventHub.INSTANCE.clearListener();
        if (this.audioRecorder != null) {
            // Each step has its own try so that a failing stop still lets the callback be detached
            // and the reference dropped.
            try {
                this.audioRecorder.stop();
            }
            catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseComponent ", e);
            }
            try {
                this.audioRecorder.setRecordCallback(null);
            }
            catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseComponent ", e);
            }
            // Nulling lets startRecord build a new recorder and makes applySpeakerPhone report
            // -999 for the player mode.
            this.audioRecorder = null;
        }
        if (this.audioPlayer != null) {
            try {
                this.audioPlayer.stop();
            }
            catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseComponent ", e);
            }
            try {
                this.audioPlayer.release();
            }
            catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseComponent ", e);
            }
            try {
                this.audioPlayer.setPlayCallback(null);
            }
            catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseComponent ", e);
            }
            this.audioPlayer = null;
        }
    }

    public void releaseNativeComponent() {
        Logger3.logDebug("VoipServiceByILink", "ilink voip releaseNativeComponent");
        TalkRoomEventHub.INSTANCE.clearListener();
        // Does nothing unless an engine was created; stopNativeAudio has its own try so its
        // failure does not prevent the release.
        if (this.nativeEngine != null && this.nativeEngineCreated) {
            try {
                this.nativeEngine.stopNativeAudio();
            } catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseNativeComponent, stopNativeAudio: ", e);
            }
            try {
                // If release or uninit throws, nativeEngineCreated stays true and the buffers are
                // kept.
                this.nativeEngine.releaseNativeAudioEngine();
                this.nativeEngine.uninitLive();
                this.nativeEngineCreated = false;
                this.recordBuffer = null;
                this.recordBytes = null;
                this.playBuffer = null;
                this.playBytes = null;
                // 0 here, not the initial -1; initAudioBuffers sets it again before the next use.
                this.fragmentSize = 0;
            } catch (Throwable e) {
                Logger3.logWarnDev("VoipServiceByILink", "releaseNativeComponent, releaseNativeAudioEngine: ", e);
            }
        }
    }

    /**
     * Only reports the speaker change to VoiceReporter; it does not change any routing.
     */
    public final void applySpeakerPhone(final boolean isTalking, final boolean isSpeakerOn, final boolean selfOp) {
        try {
            final VoiceReporter ins = VoiceReporter.INSTANCE;
            // -999 fills fields that are not supplied, e.g. a non-talking report gets -999 for the
            // first two values. The Bluetooth flag is set only when the speaker is off and a
            // Bluetooth headset is connected.
            final Map<String, String> fp = ins.buildParams(isTalking ? 3 : -999, isTalking ? 0 : -999, -999, isTalking, isSpeakerOn, !isSpeakerOn && BluetoothUtilCompat.isConnectBluetoothHeadset());
            final int audioMode = AudioManagerUtil.getAudioMode();
            // -999 when no Java player exists, as on the native path or after
            // releaseMediaComponent.
            final int phoneMode = (this.audioPlayer == null) ? -999 : this.audioPlayer.getStreamMode();
            final int sensor = -999;
            final Map<String, String> extraInfo = ins.buildParams(audioMode, phoneMode, sensor, isTalking, AudioManagerUtil.isSpeakerphoneOn(), AudioManagerUtil.isBluetoothScoOn());
            ins.report("SCENE_VOIP_ILINK", "switchSpeakerPhone", fp, extraInfo, "", selfOp);
        }
        catch (Throwable t) {
            // Any reporting error is logged, so speaker switching is never interrupted by it.
            Logger3.logAssert("VoipServiceByILink", "switchSpeakerPhone log failed, t:", t);
        }
    }

    public void setMuted(final boolean isMute) {
        Logger3.logWarnDev("VoipServiceByILink", "setMute isMute: ", isMute);
        // Only the flag changes; both recording paths read it on every frame, so the next frame is
        // already silent.
        this.muted = isMute;
    }

    public void setTalkReady(final boolean talking) {
        this.talkReady = talking;
        if (this.audioPlayer != null) {
            // The new state is also pushed into the current Java player.
            this.audioPlayer.setTalkReady(talking);
        }
        Logger3.logDebug("VoipServiceByILink", "setTalkReady ", talking, talking);
    }

    /**
     * Returns false on every call, so endCall takes releaseMediaComponent, and the speaker methods
     * update audioPlayer instead of scheduling restartNativeAudio.
     */
    public boolean useNativeAudioForVoip() {
        final boolean useNativeAudio = false;
        Logger3.logWarnDev("VoipServiceByILink", "useNativeAudioForVoip useNativeAudio= ", useNativeAudio, ", android SDK version: ", Build.VERSION.SDK_INT);
        return useNativeAudio;
    }

    public final boolean startNativeAudioEngine(final boolean isFirst, final boolean retryForSystemFactor) {
        Logger3.logWarnDev("VoipServiceByILink", "startNativeAudio firstInit=", isFirst, "retryLater=", retryForSystemFactor);
        if (isFirst) {
            // A first attempt clears permissionPending and adds the emergency-record adapter
            // parameter when archiving is enabled, the same as in startRecord.
            this.permissionPending = false;
            if (VoipUtil.enableILinkVoiceArchive()) {
                VoipAdapterUtil.adapterParamsAddEmergencyRecord(411, 2);
            }
        }
        final int ret = this.nativeEngine.startNativeAudio();
        // Failure is reported only by a final attempt (neither first nor retry): end reason 10 and
        // message 17. A return of 0 counts as success.
        if (!isFirst && !retryForSystemFactor && ret != 0) {
            this.setEndReason(10);
            WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 17, 0, 0, null);
        }
        Logger3.logWarnDev("VoipServiceByILink", "startNativeAudio, ret=", ret, "firstInit=", isFirst, "retryLater=", retryForSystemFactor);
        return ret == 0;
    }

    public final boolean startPlayer() {
        // Any existing player is stopped and released, with errors ignored, before a new one
        // replaces it.
        if (this.audioPlayer != null) {
            try {
                this.audioPlayer.stop();
            } catch (Throwable t) {
            }
            try {
                this.audioPlayer.release();
            } catch (Throwable t2) {
            }
            this.audioPlayer.setPlayCallback(null);
            this.audioPlayer = null;
        }
        this.audioPlayer = new PcmPlayer();
        this.audioPlayer.setTalkReady(this.talkReady);
        // Sets the shared frame format to 16 kHz and 20 ms, the same values as initAudioBuffers
        // and startRecord.
        v2engine.VOICE_SAMPLERATE = 16000;
        v2engine.VOICE_FRAME_DURATION = 20;
        this.audioPlayer.init(v2engine.VOICE_SAMPLERATE, 1, v2engine.VOICE_FRAME_DURATION);
        // A latency of 10 ms or less is treated as unusable and replaced with 92.
        this.smoothedDelay = this.audioPlayer.getLatency(true);
        if (this.smoothedDelay <= 10) {
            this.smoothedDelay = 92;
        }
        final AtomicInteger tickPlay = new AtomicInteger();
        final AtomicInteger stateSize = new AtomicInteger();
        this.audioPlayer.setPlayCallback(new PcmPlayCallback() {
            @Override
            public int onPlayPcmData(byte[] buffer, int size) {
                try {
                    // Fills the player's buffer in place with size bytes of received audio.
                    getAudio(buffer, size);
                    if (VoipUtil.enableILinkVoiceArchive()) {
                        remoteSpeaking = ShareDocHelper2.shouldPlayBeep();
                        setRemoteSpeaking(remoteSpeaking);
                        if (ShareDocHelper2.shouldPlayBeep()) {
                            final byte[] b = ShareDocHelper2.getBeepFrame(++frameSeq);
                            if (b != null && b.length > 0) {
                                final byte[] mixA = ShareDocHelper2.mixBeep(buffer, size, b);
                                // Copies the mix back into the player's buffer, so both the played
                                // and the archived frames include the beep.
                                System.arraycopy(mixA, 0, buffer, 0, size);
                                if (!ShareDocHelper2.isBeepStarted()) {
                                    broadcastClientScene(11, true);
                                }
                                ShareDocHelper2.markBeepStarted();
                            } else {
                                frameSeq = 0;
                                ShareDocHelper2.resetBeep();
                                setRemoteSpeaking(false);
                                SS.report(79505376, "finance_corp_chat_voip_voice_receive", 1);
                                broadcastClientScene(11, false);
                            }
                        }
                        ShareDocHelper2.archivePlayedAudio(MultiTalkModelRoot.DEFAULT_SESSION, buffer, size);
                    }
                    if (firstPlay) {
                        firstPlay = false;
                        Logger3.logWarnDev("VoipServiceByILink", "startPlayer onPlayPcmDataCallBack len: ", size, " ret: ", 0);
                    }
                } catch (Exception e) {
                    Logger3.logWarnDev("VoipServiceByILink", "startPlayer play", e);
                }
                // Returns 0 on every call, including after an error.
                return 0;
            }
        });
        // start returns an int; only a positive value counts as success, and 0 or less sets end
        // reason 9 and sends message 17.
        final int ret = this.audioPlayer.start();
        if (ret <= 0) {
            this.setEndReason(9);
            WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 17, 0, 0, null);
        }
        Logger3.logWarnDev("VoipServiceByILink", "startPlayer ret: ", ret > 0);
        return ret > 0;
    }

    public final boolean startRecord(final boolean isFirst, final boolean retryForSystemFactor) {
        if (isFirst) {
            this.permissionPending = false;
            if (VoipUtil.enableILinkVoiceArchive()) {
                VoipAdapterUtil.adapterParamsAddEmergencyRecord(411, 2);
            }
        } else if (this.permissionPending) {
            return true;
        }
        // An existing recorder is stopped and detached before the new one is created.
        if (this.audioRecorder != null) {
            this.audioRecorder.stop();
            this.audioRecorder.setRecordCallback(null);
            this.audioRecorder = null;
        }
        v2engine.VOICE_SAMPLERATE = 16000;
        v2engine.VOICE_FRAME_DURATION = 20;
        this.audioRecorder = new PcmRecorder(v2engine.VOICE_SAMPLERATE, 1, v2engine.VOICE_FRAME_DURATION, false, 2);
        this.audioRecorder.setRecordCallback(new PcmRecorder.RecordCallback() {
            @Override
            public void onRecord(final byte[] buffer, final int size) {
                // Reseeds a delay of 10 ms or less with 92 before averaging.
                if (smoothedDelay <= 10) {
                    smoothedDelay = 92;
                }
                try {
                    // Moving average of the playback delay
                    final int delay = audioPlayer.getBufferedMs() + 24;
                    // Example: smoothed 92 and player buffer 40 ms gives delay 64, then (276 + 64)
                    // / 4 = 85.
                    smoothedDelay = (smoothedDelay * 3 + delay) / 4;
                    // When speechState is 1, the delay becomes the player's pending ms minus the
                    // average (if pending is at least that large) and the state drops to 0;
                    // otherwise the delay is zeroed.
                    if (speechState == 1) {
                        bufferedDelay = audioPlayer.getPendingMs();
                        if (bufferedDelay >= smoothedDelay) {
                            bufferedDelay = bufferedDelay - smoothedDelay;
                        }
                        smoothedDelay = bufferedDelay;
                        speechState = 0;
                    } else {
                        smoothedDelay = 0;
                    }
                    boolean isRec = muted || !talkReady;
                    if (VoipUtil.enableILinkVoiceArchive()) {
                        isRec = muted || !talkReady || remoteSpeaking;
                    }
                    if (!isRec) {
                        sendAudio(buffer, size);
                    } else {
                        // Zeroes the whole array, not only size bytes, and still sends it, so the
                        // service receives a frame on every callback.
                        if (buffer != null) {
                            for (int i = 0; i < buffer.length; ++i) {
                                buffer[i] = 0;
                            }
                        }
                        sendAudio(buffer, size);
                    }
                    if (VoipUtil.enableILinkVoiceArchive()) {
                        ShareDocHelper2.archiveRecordedAudio(MultiTalkModelRoot.DEFAULT_SESSION, buffer, size);
                    }
                }
                catch (Throwable e) {
                    Logger3.logWarnDev("VoipServiceByILink", "startRecord record", e);
                }
            }
        });
        final boolean ret = this.audioRecorder.start();
        if (!isFirst && !retryForSystemFactor && !ret) {
            this.setEndReason(10);
            WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 17, 0, 0, null);
        }
        Logger3.logWarnDev("VoipServiceByILink", "startRecord ret: ", ret);
        return ret;
    }

    public void switchSpeakerPhone(boolean hasSpeakerPhone) {
        // With BLE audio, a wired headset forces speaker off; otherwise the route is speaker, then
        // earpiece for a wired headset, then Bluetooth, then earpiece.
        if (VoipUtil.isBleAudioEnable()) {
            Logger3.logDebug("VoipServiceByILink", "switchSpeakerPhone bleAudioEnable, speakerOn:", hasSpeakerPhone);
            final boolean hasHeadset = AudioManagerUtil.isWiredHeadsetOn();
            if (hasHeadset) {
                hasSpeakerPhone = false;
            }
            if (hasSpeakerPhone) {
                AudioSessionManager.getAudioRouter().switchToSpeaker();
            } else if (hasHeadset) {
                AudioSessionManager.getAudioRouter().switchToEarpiece();
            } else if (BluetoothUtilCompat.isConnectBluetoothHeadset()) {
                AudioSessionManager.getAudioRouter().switchToBluetooth();
            } else {
                AudioSessionManager.getAudioRouter().switchToEarpiece();
            }
            // The native engine is restarted 500 ms after the route switch; otherwise the player's
            // speaker flag follows the request.
            if (this.useNativeAudioForVoip() && this.nativeEngineCreated) {
                ThreadUtil.postDelayed(() -> this.restartNativeAudio(), 500L);
            } else if (this.audioPlayer != null) {
                this.audioPlayer.setSpeakerOn(hasSpeakerPhone);
            }
        } else {
            // Without BLE audio, routing goes through applySpeakerOutput using the current
            // talkReady state.
            this.applySpeakerOutput(hasSpeakerPhone, this.talkReady);
        }
    }

    public final void applySpeakerOutput(final boolean speakerOn, final boolean isTalking) {
        Logger3.logDebug("VoipServiceByILink", "switchSpeakerPhone speakerOn:", speakerOn, "isTalking", isTalking, "mIsSpeakerOn", this.speakerOn, " ismIsHeadsetOn", HeadsetStateMonitor.getInstance().isHeadsetOn());
        boolean output = speakerOn;
        try {
            // If a Bluetooth headset is connected but not active and switching to it succeeds, the
            // speaker request is dropped.
            if (BluetoothUtilCompat.isConnectBluetoothHeadset() && !AudioSessionManager.getAudioRouter().isBluetoothActive() && AudioSessionManager.getAudioRouter().switchToBluetooth()) {
                output = false;
            }
            this.speakerOn = AudioSessionManager.getAudioRouter().isSpeakerOn();
            // A headset also forces the speaker off, e.g. a speaker request with a wired headset
            // ends as output false.
            if (HeadsetStateMonitor.getInstance().isHeadsetOn()) {
                output = false;
            }
            AudioSessionManager.getAudioRouter().setSpeakerOn(output, isTalking);
            // Reads back what the router actually did and keeps that in speakerOn.
            this.speakerOn = AudioSessionManager.getAudioRouter().isSpeakerOn();
            if (this.useNativeAudioForVoip() && this.nativeEngineCreated) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartNativeAudio();
                    }
                }, 500L);
            } else if (this.audioPlayer != null) {
                this.audioPlayer.setSpeakerOn(this.speakerOn);
            }
        } finally {
            // Runs in finally, so the speaker-state message and report are scheduled 500 ms later
            // even when routing throws; they use the final output, not the original request.
            final boolean finalOutput = output;
            ThreadUtil.postDelayed(() -> this.postSpeakerState(isTalking, finalOutput), 500L);
        }
    }

    public void docShareDrawLine(final int srcX, final int srcY, final int deltX, final int deltY, final boolean isTerminal, final int color) {
        // Draw and page calls go straight to the service without refreshing its handle.
        this.getVoipService(false).DocShareDrawLine(srcX, srcY, deltX, deltY, isTerminal, color);
    }

    public void docSharePage(final int pageNum) {
        this.getVoipService(false).DocSharePage(pageNum);
    }

    public void addMembers(final List<Long> userIds, final int roomType, final AddCallback addCallback) {
        final IlinkvoipModel.InviteInfo inviteInfo = new IlinkvoipModel.InviteInfo();
        inviteInfo.calleeList = WwUtil.toLongArray(userIds);
        inviteInfo.netType = this.getNetworkType();
        inviteInfo.roomType = (VoipUtil.isGroupOrPrivateCall(roomType) ? 1 : 2);
        // Added members always use group scene 2, unlike invite, which chooses by callee count.
        inviteInfo.sceneType = 2;
        this.getVoipService(true).Add(MessageNano.toByteArray(inviteInfo), addCallback);
    }

    public void endCall() {
        Logger3.logDebug("VoipServiceByILink", "unInitCall");
        // Flushes, uploads under the session's call id and clears the voice archive before any
        // state is reset.
        if (VoipUtil.enableILinkVoiceArchive() && this.isReportVoiceCallArchiveEnabled()) {
            final BaseTalkModel session = MultiTalkModelRoot.DEFAULT_SESSION;
            session.flushVoiceArchive();
            ShareDocHelper2.uploadArchive(session, String.valueOf(session.getCallId()), true);
            ShareDocHelper2.clearArchive();
        }
        // Resets the per-call fields; fields not listed here, such as permissionPending, keep
        // their values.
        this.connecting = false;
        this.smoothedDelay = 0;
        this.speechState = 0;
        this.bufferedDelay = 0;
        this.firstPlay = true;
        this.muted = false;
        this.docSharing = false;
        this.speakerOn = false;
        this.videoOn = false;
        this.endReason = 0;
        this.remoteSpeaking = false;
        this.frameSeq = 0;
        this.sessionCounter = 0;
        // Since useNativeAudioForVoip returns false, this takes the Java recorder and player
        // release path.
        if (this.useNativeAudioForVoip()) {
            this.releaseNativeComponent();
        } else {
            this.releaseMediaComponent();
        }
        this.unregisterCallListeners();
        resumeAudioMode();
        // Runs after the player is released, so only the flag changes.
        this.setTalkReady(false);
        // The call type is reset only when neither the multi-talk nor the VoIP call controller
        // reports a working call.
        if (!MultiTalkController.INSTANCE_AS_BASE.isVoipWorking() && !VoipCallController.INSTANCE.isVoipWorking()) {
            CallTypeProvider.reset();
        }
        // Called only for its side effect of posting a refresh of the service handle.
        this.getVoipService(true);
    }

    public void adjustTalkingVolume(final boolean raisePitch, final int playSound) {
        if (!this.isConnecting()) {
            Logger3.logWarnDev("VoipServiceByILink", "adjustTalkingVolume isConnecting is false up: ", raisePitch, " flags: ", playSound);
            return;
        }
        try {
            // Adjusts the stream type currently in use; playSound is passed through to the router
            // as its flags.
            final int currentStreamType = AudioSessionManager.getAudioSettings().getStreamType();
            Logger3.logDebug("VoipServiceByILink", "adjustTalkingVolume up: ", raisePitch, " streamtype: ", currentStreamType, " flags: ", playSound);
            if (raisePitch) {
                AudioSessionManager.getAudioRouter().raiseVolume(currentStreamType, playSound);
            } else {
                AudioSessionManager.getAudioRouter().lowerVolume(currentStreamType, playSound);
            }
        } catch (Throwable tr) {
            Logger3.logWarnDev("VoipServiceByILink", "adjustTalkingVolume: ", tr);
        }
    }

    public final void unregisterCallListeners() {
        try {
            // The router listener and headset monitor are removed only together with the
            // connectivity receiver; a failure in any of them is logged and leaves connectReceiver
            // set.
            if (this.connectReceiver != null) {
                AudioSessionManager.getAudioRouter().removeListener(audioDeviceListener);
                HeadsetStateMonitor.getInstance().stop();
                WwUtil.appContext.unregisterReceiver(this.connectReceiver);
                this.connectReceiver = null;
            }
        }
        catch (Throwable e) {
            Logger3.logAssert("VoipServiceByILink", "unregisterReceiver", "Exception", e.getMessage());
        }
        if (this.phoneCallMonitor != null) {
            // The monitor is dropped after unregistering, so the next registerCallListeners
            // creates a new one.
            this.phoneCallMonitor.unregister();
            this.phoneCallMonitor = null;
        }
    }

    public void getAudio(final byte[] data, final int len) {
        // Fills data with len bytes of received audio; called once per played frame from both
        // playback paths.
        this.getVoipService(false).GetAudio(data, len);
    }

    public int getEndReason() {
        return this.endReason;
    }

    public void hangup(final int callResult) {
        // Refreshes the service handle for later calls; the hangup itself uses the current one.
        this.getVoipService(true).Hangup(callResult);
    }

    public boolean isVideoOn() {
        return this.videoOn;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public boolean isSpeakerPhoneOn() {
        return this.speakerPhoneOn;
    }

    public boolean isDocSharing() {
        return this.docSharing;
    }

    public void broadcastClientScene(final int type, final boolean state) {
        final IlinkvoipModel.ClientScene clientScene = new IlinkvoipModel.ClientScene();
        // Type 7 carries a system call-hold message and type 11 an audit-beep message; any other
        // type is sent with only its type set.
        if (type == 7) {
            final IlinkvoipModel.SysCallHoldMsg syscallholdMsg = new IlinkvoipModel.SysCallHoldMsg();
            syscallholdMsg.isBegin = state;
            clientScene.syscallholdMsg = syscallholdMsg;
        } else if (type == 11) {
            final IlinkvoipModel.AuditBeepMsg auditbeepMsg = new IlinkvoipModel.AuditBeepMsg();
            auditbeepMsg.isBegin = state;
            clientScene.auditbeepMsg = auditbeepMsg;
        }
        clientScene.type = type;
        Logger3.logInfo("VoipServiceByILink", "broadcastClientScene, clientScene=", clientScene);
        // Serialized with MessageNano and sent without refreshing the service handle, since it is
        // also called from playback callbacks.
        this.getVoipService(false).BroadcastClientScene(MessageNano.toByteArray(clientScene));
    }

    public boolean isConnecting() {
        return this.connecting;
    }

    public void postVideoState(final boolean isOn) {
        // Message 16 with arg1 of 1 for on and 0 for off; the videoOn field is not changed here.
        WwUtil.getSingletonHelper().sendMessage("event_topic_ilinkvoip", 16, isOn ? 1 : 0, 0, null);
    }

    public void sendAudio(final byte[] data, final int len) {
        // Called once per recorded frame from both recording paths, with silent or captured audio.
        this.getVoipService(false).SendAudio(data, len);
    }

    public void sendVideo(final byte[] data, final int len, final int width, final int height, final boolean keyFrame, final int sliceType) {
        this.getVoipService(false).SendVideo(data, len, width, height, keyFrame, sliceType);
    }

    public void setEndReason(final int endReason) {
        this.endReason = endReason;
    }

    public void setVideoOn(final boolean isVideoOn) {
        this.videoOn = isVideoOn;
    }

    public void setRemoteSpeaking(boolean remoteSpeaking) {
        // Also written directly by the playback callbacks on every frame while archiving is
        // enabled.
        this.remoteSpeaking = remoteSpeaking;
    }

    public void setDocSharing(final boolean isDocSharing) {
        this.docSharing = isDocSharing;
    }

    public void startDocShare(final byte[] file, final StartDocShareCallback startDocShareCallback) {
        this.getVoipService(false).StartDocShare(file, startDocShareCallback);
    }

    public void stopDocShare() {
        this.getVoipService(false).StopDocShare();
    }

    public void switchAudio(final boolean enabled) {
        // Passes the flag straight to the service; muted and talkReady, which gate the outgoing
        // frames, are not changed.
        this.getVoipService(false).SwitchAudio(enabled);
    }

    public void accept(final boolean isAudio, final AcceptCallback acceptCallback) {
        // Refreshes the service handle for later calls and forwards the accept with its callback.
        this.getVoipService(true).Accept(isAudio, acceptCallback);
    }

    public final boolean requestPermission(final PermissionHelper.Callback callback, final String permission) {
        // Callers treat true as permission to continue at once; otherwise they rely on the
        // callback.
        return IPermission.get().checkPermission(callback, permission);
    }

    public void switchVideo(final boolean enabled) {
        this.getVoipService(false).SwitchVideo(enabled);
    }
}
