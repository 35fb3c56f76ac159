/*
 * Plays voice clips from a raw resource or a file path through one shared engine. Ordinary formats
 * go to Android's MediaPlayer, while SILK and SPX data go to a SilkAudioPlayer that pulls decoded
 * frames on demand. startPlay first calls stopPlay, which clears both player fields, then sniffs
 * the file header, reads the encoded bytes into memory and installs a decode callback. The playing
 * and paused flags and the two nullable player fields hold the state. Start, stop, completion and
 * error events reach the PlayerListener on the main thread, and audio focus, routing and mode are
 * requested and restored around each clip.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.audio.router.AudioFocusUtil;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 语音播放引擎
 */
public class AudioPlayerEngine {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built engine.
     */
    public static volatile AudioPlayerEngine instance = null;

    /**
     * Lazily creates the single engine; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static AudioPlayerEngine getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerEngine.class) {
                if (instance == null) {
                    instance = new AudioPlayerEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Replaced by each startPlay only after the previous clip is stopped, so the old clip's onStop
     * still goes to the old listener.
     */
    public PlayerListener listener = null;
    /**
     * Set by dispatchStart and cleared by dispatchStop, dispatchCompletion and dispatchError;
     * isPlayingActive and isPlaying2 both return it.
     */
    public boolean playing = false;
    /**
     * Only meaningful for the MediaPlayer path; isPaused asks the SILK player for its own state
     * instead.
     */
    public boolean paused = false;
    public SilkAudioPlayer silkPlayer = null;
    public MediaPlayer mediaPlayer = null;

    static {
        // Loads the native library once when the class is initialised, before any instance can
        // decode.
        NativeLibLoader.load("wechatvoicereco", WwUtil.appContext);
    }

    /**
     * Bound to the main looper so the delayed Bluetooth start runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4097) {
                // A missing or non-Boolean payload falls back to speakerOn false.
                boolean bSpeakerOn = (msg.obj instanceof Boolean) ? (boolean)msg.obj: false;
                startPlayback(bSpeakerOn);
            }
        };
    };

    public boolean isPlayingActive() {
        return this.playing;
    }

    /**
     * 获取引擎播放状态
     *
     * @return
     */
    public boolean isPlaying2() {
        return playing;
    }

    /**
     * Created lazily on the first SPX clip and kept for later ones.
     */
    public com.tencent.qqpinyin.voicerecoapi.SpeexDecoder voiceRecognizer = null;

    /**
     * 开始播放
     *
     * @param resId
     * @param filePath 语音文件路径
     * @param speakerOn 是否外放
     * @param listener 语音播放监听器
     * @return true 播放成功  false 播放失败
     */
    public boolean startPlay(final int resId, final String filePath, boolean speakerOn, PlayerListener listener, AudioConfig.VoiceCommonDef fileType) {
        //请求一下蓝牙权限
        BluetoothUtilCompat.requestBluetoothPermissions(null);

        // resId -1 selects the file path; a file request with an empty path or absent file fails
        // here, before anything is stopped or notified.
        if (resId == -1 && (TextUtils.isEmpty(filePath) || !FileUtil.fileExists(filePath))) {
            WwLog.logWarnDev("PlayerEngine", "startPlay filePath is null");
            return false;
        }
        final boolean isRes = (resId != -1);

        // Sniffing runs only for unknown or SPX types, so a file declared SPX that carries a SILK
        // header plays as SILK. For a resource the path is null, both checks fail inside their own
        // catch, and the type stays as given.
        if (fileType == AudioConfig.VoiceCommonDef.TYPE_FILE_UNKNOW || fileType == AudioConfig.VoiceCommonDef.TYPE_FILE_SPX) {
            //根据文件头判断文件格式
            if (isSilkFile(filePath)) {
                fileType = AudioConfig.VoiceCommonDef.TYPE_FILE_SILK;
            } else if(isAmrFile(filePath)) {
                fileType = AudioConfig.VoiceCommonDef.TYPE_FILE_AMR;
            }
        }

        WwLog.logDebug("PlayerEngine", "startPlay", filePath, speakerOn, fileType, isRes, resId);
        // Stops the previous clip before the new listener is installed, so its onStop reaches the
        // old listener; the false flag keeps audio focus for the new clip.
        stopPlay(true, false);

        setListener(listener);

        // Everything that is neither SILK nor SPX, including AMR and still-unknown types, is
        // played by MediaPlayer.
        if (fileType != AudioConfig.VoiceCommonDef.TYPE_FILE_SILK && fileType != AudioConfig.VoiceCommonDef.TYPE_FILE_SPX) {
            WwLog.logInfo("PlayerEngine", "startPlay", " fileType is not silk or spx");
            try {
                requestAudioFocus();
                paused = false;
                mediaPlayer = new MediaPlayer();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                }
                setSpeakerOn(speakerOn, true);
                if (isRes) {
                    // The descriptor is closed in finally as soon as the data source is set, even
                    // if setDataSource throws.
                    AssetFileDescriptor afd = WwUtil.appContext.getResources().openRawResourceFd(resId);
                    try {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        afd.close();
                    }
                } else {
                    mediaPlayer.setDataSource(filePath);
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        WwLog.logDebug("PlayerEngine", "startPlay completionTimer filePath: ", filePath);
                        dispatchCompletion();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        WwLog.logWarnDev("PlayerEngine", "startPlay onError filePath: ", filePath);
                        dispatchError();
                        return false;
                    }
                });
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare is synchronous, so I/O or format failures land in the catch below before
                // start is reached.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setVolume(1.0f, 1.0f);

                reportPlayStat("startPlay", speakerOn, null, false);
            } catch (Exception e) {
                WwLog.logWarnDev("PlayerEngine", "startPlay mMediaPlayer: ", e);

                // The error path also tears down the half-built player via stopPlay, and the stat
                // is reported as failed.
                dispatchError();
                reportPlayStat("startPlay", speakerOn, e, true);
                return false;
            }
            // onStart is dispatched only after start succeeded.
            dispatchStart(0);
            WwLog.logDebug("PlayerEngine", "startPlay mMediaPlayer filePath: ", filePath, " speakerOn: ", speakerOn);
            return true;
        }

        WwLog.logInfo("PlayerEngine", "startPlay", " fileType is silk");

        int resourceLength = 0;
        byte[] resourceByte = null;
        InputStream fis = null;
        try {
            // Reads the whole encoded source into memory, sized by available(); any exception is
            // only logged.
            fis = isRes ? WwUtil.appContext.getResources().openRawResource(resId) : new FileInputStream(filePath);
            resourceLength = fis.available();
            resourceByte = new byte[resourceLength];
            fis.read(resourceByte);
        } catch (Exception e) {
            WwLog.logWarnDev("PlayerEngine", "startPlay read: ", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    WwLog.logWarnDev("PlayerEngine", "startPlay readclose: ", e);
                }
            }
        }
        // An unreadable or empty source returns false without dispatching onError.
        if (resourceLength <= 0) {
            WwLog.logWarnDev("PlayerEngine", "startPlay count is :", resourceLength);
            return false;
        }

        requestAudioFocus();

        boolean finalIsSpx = (fileType == AudioConfig.VoiceCommonDef.TYPE_FILE_SPX);
        // 16000 stays in effect for SPX and whenever the SILK rate lookup throws.
        int supportSampelRate = 16000;//默认
        if (finalIsSpx) {
            if (voiceRecognizer == null) {
                voiceRecognizer = new com.tencent.qqpinyin.voicerecoapi.SpeexDecoder();
            }
        }else{
            try {
                // Only the first byte is passed in; isSilkFile allows one arbitrary byte before
                // the tag, and that byte is what is inspected here.
                supportSampelRate = SilkCodec.getEncSampleRate(new byte[]{resourceByte[0]});
            }catch (Exception e){
                WwLog.logWarnDev("PlayerEngine", "startPlay SilkGetEncSampleRate: ", e);
            }
        }

        silkPlayer = new SilkAudioPlayer();
        silkPlayer.init(supportSampelRate, 1, 20);
        silkPlayer.presetSpeakerOn(speakerOn);

        // A prepare failure is only logged; startup continues regardless.
        try {
            silkPlayer.prepare();
        }catch (Throwable t){
            WwLog.logDebug("PlayerEngine", "startPlay", t);
        }

        // The codec is reset before being initialised with the whole buffer; both results appear
        // only in log lines.
        final int retUnInit = finalIsSpx ? voiceRecognizer.uninit() : SilkCodec.uninit();
        final long initRet = finalIsSpx ? voiceRecognizer.init() : SilkCodec.init(supportSampelRate, resourceByte, resourceByte.length);
        final byte[] finalBData = resourceByte;
        // [0]: 已解码的源数据偏移, [1]: 当前缓存块已拷贝的长度
        final int[] dataSends = new int[2];
        // Queue of decoded SPX blocks; dataSends[1] counts the bytes already copied from the head
        // block.
        final List<byte[]> cacheDatas = new ArrayList<>();
        WwLog.logDebug("PlayerEngine", "startPlay silk retUnInit: ", retUnInit, " retInit: ", initRet, "smplerate: ", supportSampelRate, resourceByte.length, " frameLen: ",0);
        // The player pulls each frame through this callback. A negative return means error and 0
        // means finished, with onError or onCompletion dispatched here first; any other value
        // keeps playback going.
        silkPlayer.setDataCallback(new PlayDevDataCallback() {
            @Override
            public int onRequestData(byte[] bFrame, int nFrameLen) {
                int ret;

                if (finalIsSpx) {
                    // Drains the head cached block into bFrame, dropping used-up blocks and
                    // resetting the in-block offset.
                    while (cacheDatas.size() > 0) {
                        // Example: a 640-byte bFrame and a 1000-byte head block at offset 0 give
                        // cpLen 640; the next call copies the remaining 360.
                        int cpLen = Math.min(- dataSends[1] + cacheDatas.get(0).length, bFrame.length);
                        if (cpLen <= 0) {
                            dataSends[1] = 0;
                            cacheDatas.remove(0);
                            continue;
                        }
                        System.arraycopy(cacheDatas.get(0), dataSends[1], bFrame, 0, cpLen);
                        dataSends[1] += cpLen;
                        // Skips decoding while more than two frames' worth remains in the head
                        // block or more blocks are queued. Example: 1000 bytes with 640 copied
                        // leaves 360, which is not above 1280, so a new chunk is decoded.
                        if (-dataSends[1] + cacheDatas.get(0).length > bFrame.length * 2 || cacheDatas.size() > 1) {
                            return 2;
                        }
                        break;
                    }

                    // dataSends[0] is how far decoding has advanced through the encoded bytes.
                    final int dodecLen = finalBData.length - dataSends[0];
                    if (dodecLen > 0) {
                        try {
                            // Feeds at most MAX_DECODE_LENGTH encoded bytes per call and advances
                            // the offset by that amount whether or not output came back.
                            int cpLen = Math.min(dodecLen, com.tencent.qqpinyin.voicerecoapi.SpeexDecoder.MAX_DECODE_LENGTH);
                            byte[] decodeByte = voiceRecognizer.decode(finalBData, dataSends[0], cpLen);
                            if (decodeByte != null && decodeByte.length > 0) {
                                cacheDatas.add(decodeByte);
                                ret = 2;
                            } else if (cacheDatas.size() <= 0) {
                                ret = 0;
                            } else {
                                ret = 2;
                            }
                            dataSends[0] += cpLen;
                        } catch (Throwable e) {
                            // A decoder exception becomes -1, which dispatches an error below.
                            ret = -1;
                        }
                    } else if (cacheDatas.size() <= 0) {  //读完了
                        // Source consumed and cache empty, so completion is reported.
                        ret = 0;
                    } else {
                        ret = 2;
                    }
                }else{
                    // SILK decoding writes straight into bFrame with half of nFrameLen passed as a
                    // short, and its result is returned unchanged.
                    ret= SilkCodec.decode(bFrame, (short) (nFrameLen / 2));
                }

                if (ret < 0) {/// 出错停止
                    dispatchError();
                    WwLog.logWarnDev("PlayerEngine", "PlayDevDataCallBack retDodec: ", ret," retInit: ", initRet, " retUnInit: ", retUnInit, bFrame.length, nFrameLen);
                } else if (ret == 0) {//正确播放完成
                    dispatchCompletion();
                }

                return ret;
            }
        });
        //参数准备完成
        final boolean headsetPlugged = AudioManagerUtil.isHeadsetPlugged();
        final boolean bluetoothOn = AudioManagerUtil.isBluetoothOn();
        WwLog.logDebug("PlayerEngine", "startPlay", "isHeadsetPlugged", headsetPlugged, "isBluetoothOn", bluetoothOn);
        // With Bluetooth on and no wired headset, the start is posted with a 1000 ms delay and
        // startPlay returns true at once; a later failure arrives only as onError.
        if (!headsetPlugged && bluetoothOn) {  //蓝牙下延迟1s再开始播放
            android.os.Message message = handler.obtainMessage(4097);
            message.obj = speakerOn;
            handler.sendMessageDelayed(message, 1000);
        } else {
            // Here success means silkPlayer.start returned non-zero.
            return startPlayback(speakerOn) != 0/*需要是非0*/;
        }

        return true;
    }

    /**
     * 开始播放
     *
     * @param resId
     * @return true 播放成功  false 播放失败
     */
    public boolean startPlayResource(int resId, boolean speakerOn, PlayerListener listener, AudioConfig.VoiceCommonDef fileType) {
        return startPlay(resId, null, speakerOn, listener, fileType);
    }

    /**
     * 开始播放
     *
     * @param filePath 语音文件路径
     * @param speakerOn 是否外放
     * @param listener 语音播放监听器
     * @return true 播放成功  false 播放失败
     */
    public boolean startPlayFile(String filePath, boolean speakerOn, PlayerListener listener) {
        return startPlayFileWithType(filePath, speakerOn, listener, AudioConfig.VoiceCommonDef.TYPE_FILE_UNKNOW);
    }

    /**
     * 开始播放
     *
     * @param filePath 语音文件路径
     * @param speakerOn 是否外放
     * @param listener 语音播放监听器
     * @return true 播放成功  false 播放失败
     */
    public boolean startPlayFileWithType(String filePath, boolean speakerOn, PlayerListener listener, AudioConfig.VoiceCommonDef type) {
        return startPlay(-1, filePath, speakerOn, listener, type);
    }

    /**
     * Marks the engine playing and calls onStart directly when already on the main thread;
     * otherwise it posts the call there.
     */
    public final boolean dispatchStart(int ret) {
        VoiceSessionTracker.onPlayStart();
        playing = true;

        if (listener != null) {
            if (ThreadUtil.isMainThread()) {
                if (listener != null) {
                    listener.onStart();
                }
            } else ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Re-read when the posted task runs, since the listener may have been replaced
                    // or cleared by then.
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        }

        return true;
    }

    /**
     * 停止播放
     */
    public void stopPlay(boolean notify, boolean setListener) {
        // Tears down whichever player exists; each release step has its own catch, so one failing
        // call does not skip the rest.
        try {
            WwLog.logDebug("PlayerEngine", "stopPlay");
            // Cancels a pending delayed Bluetooth start so a stopped clip cannot start later.
            handler.removeMessages(4097);

            if (silkPlayer != null) {
                try {
                    silkPlayer.stop();
                }catch (Throwable t){
                }
                try {
                    silkPlayer.release();
                }catch (Throwable t){
                }

                try {
                    SilkCodec.uninit();
                }catch (Throwable e){
                }

                // Detaches the decode callback before dropping the player.
                silkPlayer.setDataCallback(null);
                silkPlayer = null;

                // notify controls onStop, and setListener controls the session-stop hook and focus
                // release. startPlay's (true, false) reports onStop but keeps focus, while
                // completion and error use (false, true).
                if (notify) {
                    dispatchStop();
                }

                AudioStateManager.getInstance().notifyPlayStopped();

                if (setListener) {
                    VoiceSessionTracker.onPlayStop();
                    releaseAudioFocus();
                }
                // Resets the AudioManager mode to 0 (MODE_NORMAL) after either kind of player.
                restoreAudioConfig();
                WwLog.logDebug("PlayerEngine", "stopPlay AudioPlayer");
            }
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                }
                try {
                    mediaPlayer.release();
                } catch (Exception e) {
                }
                // Clears paused so the next MediaPlayer clip does not start out reported as
                // paused.
                paused = false;
                mediaPlayer = null;

                if (notify) {
                    dispatchStop();
                }

                if (setListener) {
                    VoiceSessionTracker.onPlayStop();
                    releaseAudioFocus();
                }
                restoreAudioConfig();
                WwLog.logDebug("PlayerEngine", "stopPlay mMediaPlayer");
            }
        } catch (Throwable e) {
            // Any other failure is swallowed, so stopPlay never throws to its callers.
            return;
        }
    }

    /**
     * Clears playing and delivers onStop on the main thread, the same way dispatchStart delivers
     * onStart.
     */
    public final void dispatchStop() {
        playing = false;
        if (listener != null) {
            if (ThreadUtil.isMainThread()) {
                if (listener != null) {
                    listener.onStop();
                }
            } else ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            });
        }
    }

    /**
     * Uses the same VoipUtil switch as requestAudioFocus, so request and release go through one
     * focus mechanism.
     */
    public final void releaseAudioFocus() {
        if (VoipUtil.isAudioFocusUtilEnabled()) {
            AudioFocusUtil.abandonFocus();
        }else {
            LegacyAudioFocus.abandonFocus();
        }
    }

    /**
     * Tears down the player and releases focus without onStop, then reports onCompletion; called
     * from the MediaPlayer listener and the decode callback.
     */
    public final void dispatchCompletion() {
        stopPlay(false, true);
        playing = false;
        if (listener != null) {
            if (ThreadUtil.isMainThread()) {
                if (listener != null) {
                    listener.onCompletion();
                }
            } else ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
        }
    }

    /**
     * Same teardown as completion but reports onError; startPlayback and the failure paths of
     * startPlay also call it.
     */
    public final void dispatchError() {
        stopPlay(false, true);
        playing = false;
        if (listener != null) {
            if (ThreadUtil.isMainThread()) {
                if (listener != null) {
                    listener.onError();
                }
            } else ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * 获取当前语音的流类型
     *
     * @return AudioManager的流类型
     */
    public int currentStreamType() {
        // Defaults to STREAM_MUSIC when no player exists; a live MediaPlayer counts as
        // STREAM_MUSIC, matching the stream type set in startPlay.
        int type = AudioManager.STREAM_MUSIC;
        if (silkPlayer != null) {
            type = silkPlayer.getStreamType();
        }
        if (mediaPlayer != null) {
            type = AudioManager.STREAM_MUSIC;
        }
        return type;
    }

    /**
     * 获取语音的流类型
     *
     * @return AudioManager的流类型
     */
    public int resolveStreamType() {
        // Bluetooth SCO on, no wired headset and speakerphone off select the Bluetooth stream
        // type; otherwise the current player's type is used.
        int retType = AudioManagerUtil.isBluetoothScoOn() && !AudioManagerUtil.isHeadsetPlugged() && !AudioManagerUtil.isSpeakerphoneOn() ? AudioManagerUtil.getBluetoothStreamType() : currentStreamType();
        WwLog.logDebug("PlayerEngine", "getStreamType", retType, currentStreamType());
        return retType;
    }


    public int getAudioStreamType()
    {
        return AudioManagerUtil.convertStreamType(resolveStreamType());
    }

    /**
     * 获取引擎暂停状态
     *
     * @return
     */
    public boolean isPaused() {
        if (silkPlayer != null) {
            return silkPlayer.isPaused();
        }else if(mediaPlayer != null){
            return paused;
        }

        return false;
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // Both players are handled independently: a SILK failure is swallowed, and a MediaPlayer
        // failure is logged and leaves paused unchanged.
        if (silkPlayer != null) {
            try {
                silkPlayer.pause();
            }catch (Throwable t){
            }
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                paused = true;
            }
        }catch (Exception e){
            WwLog.logWarnDev("PlayerEngine", "pausePlay mMediaPlayer: ", e);
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        // Mirrors pausePlay; paused is cleared only after MediaPlayer.start succeeds.
        if (silkPlayer != null) {
            try {
                silkPlayer.resume();
            }catch (Throwable t){
            }
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                paused = false;
            }
        }catch (Exception e){
            WwLog.logWarnDev("PlayerEngine", "resumePlay mMediaPlayer: ", e);
        }
    }

    /**
     * 重新获取外放状态
     *
     * @param speakerOn
     */
    public void updateSpeakerOn(boolean speakerOn) {
        // Not forced, so routing changes only while a player exists.
        setSpeakerOn(speakerOn, false);
    }

    public boolean isPeripheralConnected() {
        return AudioManagerUtil.isSpeakerphoneOn();
    }

    /**
     * 外放相关操作
     *
     * @param speaker 根据参数打开扬声器或者听筒
     * @param isForceSet 是否强制设置AudioManager相关方法
     */
    public void setSpeakerOn(boolean speaker, boolean isForceSet) {
        if (isForceSet || ((mediaPlayer != null) || (silkPlayer != null))) {
            final boolean headsetPlugged = AudioManagerUtil.isHeadsetPlugged();
            final boolean bluetoothOn = AudioManagerUtil.isBluetoothOn();
            boolean hasPeripheral = headsetPlugged || bluetoothOn;
            WwLog.logDebug("PlayerEngine", "setSpeakerOn on:", speaker, " isForceSet: ", isForceSet, " isHeadsetPlugged: ", headsetPlugged, " isBluetoothOn: ", bluetoothOn, " hasPeripheral: ", hasPeripheral);
            // Any wired headset or Bluetooth device takes the speaker route, even when speaker is
            // false; e.g. speaker false with a headset plugged calls routeToSpeaker(true). Only
            // with no peripheral and speaker false is the earpiece chosen.
            if (speaker || hasPeripheral) {
                AudioManagerUtil.routeToSpeaker(hasPeripheral);
            } else {
                AudioManagerUtil.switchToEarpiece();
            }

            //透传音频原语
            if (silkPlayer != null) {
                WwLog.logDebug("PlayerEngine", "setSpeakerOn mPlayer on:", speaker);
                // The SILK player gets the raw speaker flag, not the peripheral-adjusted route.
                silkPlayer.setSpeakerOn(speaker);
            }

            reportPlayStat("setSpeakerOn", speaker, null, false);
        }
    }

    /**
     * Reports the audio state implied by the requested flags alongside the actual AudioManager
     * state; every failure is logged and swallowed, so reporting never breaks playback.
     */
    public final void reportPlayStat(final String type, final boolean bSpeakerOn, final Throwable t, final boolean bFailed) {
        try {
            final boolean bluetoothOn = BluetoothUtilCompat.isConnectBluetoothHeadset();
            // Earpiece use (no speaker and no Bluetooth headset) passes MODE_IN_COMMUNICATION
            // first and MODE_NORMAL second; otherwise the two are swapped.
            int pauseMode = !bSpeakerOn && !bluetoothOn ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
            int startMode = !bSpeakerOn && !bluetoothOn ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;
            Map<String, String> mapStart = VoiceReporter.INSTANCE.buildAudioState(pauseMode, startMode, -999, false, bSpeakerOn, !bSpeakerOn && BluetoothUtilCompat.isConnectBluetoothHeadset());
            // The SILK player's stream, else STREAM_MUSIC for MediaPlayer, else -999 when neither
            // player exists.
            int nowStream = silkPlayer != null ? silkPlayer.getStreamType() : mediaPlayer != null ? AudioManager.STREAM_MUSIC : -999;
            Map<String, String> mapEnding = VoiceReporter.INSTANCE.buildAudioState(AudioManagerUtil.getMode(), nowStream, -999, false, AudioManagerUtil.isSpeakerphoneOn(), AudioManagerUtil.isBluetoothScoOn());
            VoiceReporter.INSTANCE.report("SCENE_VOICE_PLAY", type, mapStart, mapEnding, t==null ? "": t.toString(), bFailed);
        }catch (Throwable thr){
            WwLog.logAssert("PlayerEngine", type + " log failed, t:", thr);
        }
    }

    public final void requestAudioFocus() {
        if (VoipUtil.isAudioFocusUtilEnabled()) {
            AudioFocusUtil.requestFocus(null);
        }else {
            LegacyAudioFocus.requestFocus();
        }
    }

    public void restoreAudioConfig() {
        try {
            AudioManagerUtil.setMode(0);
        }catch (Throwable t){
            WwLog.logWarnDev("PlayerEngine", "resumeAudioConfig: ", t);
        }
    }

    public final void setListener(PlayerListener l) {
        listener = l;
    }

    /**
     * Routes audio for the requested speaker state, starts the SILK player, and maps a zero or
     * missing result to onError and anything else to onStart. Example: if the clip was stopped
     * before a delayed start ran, silkPlayer is null, ret stays 0 and onError is dispatched.
     */
    public int startPlayback(boolean bSpeakerOn) {
        updateSpeakerOn(bSpeakerOn);

        int ret = 0;
        if (silkPlayer != null) {
            ret = silkPlayer.start();
        }
        if (ret == 0) {
            WwLog.logWarnDev("PlayerEngine", "startPlay ret is 0");
            dispatchError();
        } else {
            dispatchStart(0);
        }
        return ret;
    }

    /**
     * Reads the first 6 bytes in the default charset; the file is AMR only when they are exactly
     * "#!AMR\n". Short, missing or unreadable files give false.
     */
    public static boolean isAmrFile(String fileName)
    {
        FileInputStream fis = null;
        boolean isAmr = false;
        try {
            byte [] pszSign = new byte[6];
            fis = new FileInputStream(fileName);
            fis.read(pszSign, 0, pszSign.length);
            String sign = new String(pszSign);

            isAmr = sign.endsWith("#!AMR\n");
            WwLog.logDebug("PlayerEngine", "startPlay isSilk ret:", isAmr, sign);
        } catch (Exception e) {
            WwLog.logWarnDev("PlayerEngine", "startPlay isSilk: ", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return isAmr;
    }

    public static boolean isSilkFile(String fileName)
    {
        FileInputStream fis = null;
        boolean isSilk = false;
        try {
            // Reads 7 bytes and accepts them when the last six are "#!SILK", so one arbitrary
            // leading byte is allowed; a missing file or a null path gives false.
            byte [] pszSign = new byte[7];
            fis = new FileInputStream(fileName);
            fis.read(pszSign, 0, pszSign.length);
            String sign = new String(pszSign);

            isSilk = sign.endsWith("#!SILK");
            WwLog.logDebug("PlayerEngine", "startPlay isSilk ret:", isSilk, sign);
        } catch (Exception e) {
            WwLog.logWarnDev("PlayerEngine", "startPlay isSilk: ", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return isSilk;
    }
}
