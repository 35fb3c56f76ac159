/*
 * Runs voice and video calls through a native engine object held in voipEngine. It initializes the
 * SDK with device details and an auth key fetched from the server, places, answers and ends calls,
 * and passes incoming notifications and network changes to the engine. During a call it owns the
 * audio path: recorder frames of 16 kHz and 20 ms go into the engine and playback frames come out
 * of it, with optional shared-document audio mixed into both. A video decode thread posts decoded
 * frames as events. Routing goes through AudioSessionManager, and state changes are posted on
 * "event_topic_wxvoip". Calls run in the order initSdk, initCall, initMediaComponent, then
 * unInitCall and uninitSdk, on one lazily created shared instance.
 */
package unnamed;

import android.content.IntentFilter;
import android.media.AudioManager;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mm.plugin.talkroom.component.v2engine;
import com.tencent.mm.plugin.voip.model.IVoipJni;
import com.tencent.pb.common.system.ConnectReceiver;
import com.tencent.wecall.talkroom.model.VideoCodec;
import com.tencent.wecall.talkroom.model.VideoDecodeCallback;
import com.tencent.wecall.talkroom.model.VideoDecodeThread;
import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wecall.voip.utils.CpuChecker;
import com.tencent.wecall.voip.utils.VoipAdapterUtil;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.callback.GetWxOpenIdCallBack;
import com.tencent.wework.foundation.callback.GetWxVoipKeyCallBack;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.multitalk.model.GroupCallManager;
import com.tencent.wework.multitalk.model.MultiTalkCallManager;
import com.tencent.wework.multitalk.model.MultiTalkContext;
import com.tencent.wework.multitalk.model.MultiTalkSession;
import com.tencent.wework.statistics.SS;
import com.tencent.wxmm.IVoipCallBack;
import com.tencent.wxmm.v2service;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class VoipService
  implements IVoipJni
{
  /**
   * Volatile so that the double-checked creation in getInstance publishes a fully built object to
   * threads that skip the lock.
   */
  public static volatile VoipService instance;
  public AudioEngine audioEngine;
  public int errorCode = 0;
  public boolean headsetOn;
  public boolean muted;
  public int playBufferSize;
  public int playCounter;
  public boolean playing = true;
  public int syncFlag;
  public int recordCounter;
  public VideoDecodeThread videoDecodeThread;
  public boolean callInitialized = false;
  public boolean sdkInitialized = false;
  /**
   * Starts as an empty array rather than null, and clearAuthKey restores that. getWxVoipKey sends
   * the current value as the old key and replaces it with the key from the server's reply.
   */
  public byte[] authKey = new byte[0];
  public int pendingBytes;
  public boolean speakerPhoneOn = false;
  public boolean speakerOn;
  public boolean talkReady;
  public AudioRecorder recorder;
  public boolean errorFlag;
  public ConnectReceiver connectReceiver = null;
  /**
   * One report object is reused for the whole call. initMediaComponent stores the recorder and
   * player results in it, setVideoDeviceErrcode stores the video result, collectVoipReportInfo
   * adds routing details and serializes it, and unInitCall clears it.
   */
  public final Wxvoipsdk.VoipDeviceReport voipDeviceReport = new Wxvoipsdk.VoipDeviceReport();

  /**
   * Registered in registerConnectReceiver and removed in unregisterConnectReceiver, so routing
   * changes are tracked only while a call is set up. Each change copies the session manager's
   * speaker state into speakerPhoneOn and posts it as event 2.
   */
  public final ForegroundActivityListener deviceStateListener = new ForegroundActivityListener() {
    @Override
    public void onDeviceStateChanged(int type) {
        setSpeakerPhoneOn(VoipService.this, AudioSessionManager.getInstance().isSpeakerOn());
        WwLog.logInfo("VoipServiceByWx", "onDeviceStateChanged state:", type, "isSpeakerPhoneOn:", Boolean.valueOf(getSpeakerPhoneOn(VoipService.this)));
        WwUtil.getSingletonHelper().postEvent("event_topic_wxvoip", 2, 0, 0, getSpeakerPhoneOn(VoipService.this));
    }

    @Override
    public void onCommunicationDeviceChanged(int type, int id) {
        WwLog.logInfo("VoipServiceByWx", "onCommunicationDeviceChanged, deviceType:", Integer.valueOf(type), " ,deviceId:", Integer.valueOf(id));
    }
   };

  public v2service voipEngine = new v2service();

  /**
   * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
   * second test inside the lock stops two threads that both saw null from creating two instances.
   */
  public static VoipService getInstance()
  {
    if (instance == null)
      synchronized (VoipService.class)
      {
        if (instance == null)
        {
          instance = new VoipService();
        }
      }
    return instance;
  }

  /**
   * Runs 500 ms after applySpeakerPhone. The event carries the speakerOn field as
   * applySpeakerPhone set it, and the report's last flag is true when the requested state differs
   * from what the session manager now reports. For example, asking for the speaker while a wired
   * headset is plugged in gives true.
   */
  private void notifySpeakerSwitch(boolean isTalking, boolean requestedSpeakerOn) {
    WwUtil.getSingletonHelper().postEvent("event_topic_wxvoip", 2, 0, 0, this.speakerOn);
    boolean currentValue = AudioSessionManager.getInstance().isSpeakerOn();
    boolean updated = requestedSpeakerOn != currentValue;
    logSpeakerSwitch(isTalking, requestedSpeakerOn, updated);
  }

  /**
   * Puts the audio mode back to 0, the platform's normal mode, once the call is over. Failures are
   * only logged so that teardown in unInitCall can go on.
   */
  public static void resumeAudioConfig()
  {
    try
    {
      AudioManager audioManager = (AudioManager)WwUtil.appContext.getSystemService("audio");
      if (audioManager != null)
      {
        audioManager.setMode(0);
        WwLog.logDebug("VoipServiceByWx", "resumeAudioConfig MediaRecorder  setMode:", Integer.valueOf(0), Integer.valueOf(audioManager.getMode()));
      }
    } catch (Throwable e){
        WwLog.logWarnDev("VoipServiceByWx", "resumeAudioConfig: ", e);
    }
  }

  /**
   * Serializes the shared device report for the engine and returns an empty array if anything
   * throws. talkReady decides whether the in-call or the ringing settings from VoipAdapterUtil are
   * reported.
   */
  public byte[] collectVoipReportInfo()
  {
    try
    {
      Wxvoipsdk.VoipDeviceReport deviceReport = voipDeviceReport;
      deviceReport.speakerMode = (talkReady ? VoipAdapterUtil.mVoipSpeakerMode : VoipAdapterUtil.mRingSpearkerMode);
      deviceReport.phoneMode = (talkReady ? VoipAdapterUtil.mVoipPhoneMode : VoipAdapterUtil.mRingPhoneMode);
      deviceReport.audioSourceMode = VoipAdapterUtil.adapterInitAudioSource();
      int streamType;
      voipDeviceReport.speakerStreamType = (talkReady ? VoipAdapterUtil.mVoipSpeakerStreamType : VoipAdapterUtil.mRingSpeakerStreamType);
      voipDeviceReport.phoneStreamType = (talkReady ? VoipAdapterUtil.mVoipPhoneStreamType : VoipAdapterUtil.mRingPhoneStreamType);


        // Picks the stream type of the route in use. A negative value there falls back to the
        // larger of the two types, so with speaker -1 and phone 0 the volume is read from stream
        // 0.
        if (AudioSessionManager.getInstance().isSpeakerOn()) {
            streamType = voipDeviceReport.speakerStreamType;
            if (streamType < 0)
                streamType = Math.max(voipDeviceReport.speakerStreamType, voipDeviceReport.phoneStreamType);
        } else {
            streamType = voipDeviceReport.phoneStreamType;
            if (streamType < 0)
                streamType = Math.max(voipDeviceReport.speakerStreamType, voipDeviceReport.phoneStreamType);
        }



      voipDeviceReport.playVolume = AudioManagerUtil.getStreamVolume(streamType);
        WwLog.logDebug("VoipServiceByWx", "collectionVoipReportInfo ", voipDeviceReport, " streamType: ", streamType);
      return MessageNano.toByteArray(voipDeviceReport);
    } catch (Throwable tr) {
        WwLog.logDebug("VoipServiceByWx", "collectionVoipReportInfo ", tr);
        return new byte[0];
    }
  }

  /**
   * Starts from the adapter's calling stream type for the current speaker state, and a live audio
   * engine's own type overrides it. If a call throws, whatever value was already assigned is
   * returned: 0, or the adapter's value.
   */
  public int getAudioStreamType()
  {
    int audioStreamType = 0;
    try
    {
      audioStreamType = VoipAdapterUtil.adapterCallingStreamType(AudioSessionManager.getInstance().isSpeakerOn());
      if (audioEngine != null)
      {
        audioStreamType = audioEngine.getStreamType();
      }
    } catch (Throwable e){
        AppLogger.logError("VoipServiceByWx", "getAudioStreamType failed, t:", e);
    }
    AppLogger.logDebug("VoipServiceByWx", "getAudioStreamType type: ", Integer.valueOf(audioStreamType));
    return audioStreamType;
  }

  /**
   * Maps the codes from NetworkTypeUtil in the range 100 to 105 onto the engine's numbering, so
   * 103 becomes 3 and 101 becomes 4. Any other value passes through unchanged.
   */
  public final int getCurNetworkType() {
    int netType = NetworkTypeUtil.getNetworkType(WwUtil.appContext);
    switch (netType) {
        case 100:
            netType = 0;
            break;
        case 101:
            netType = 4;
            break;
        case 102:
            netType = 1;
            break;
        case 103:
            netType = 3;
            break;
        case 104:
            netType = 5;
            break;
        case 105:
            netType = 2;
    }
    WwLog.logDebug("VoipServiceByWx", "getCurNetworkType: ", Integer.valueOf(netType));
    return netType;
  }

  /**
   * Decodes into the engine's remoteImgBuffer and then copies the engine's current width, height
   * and length. The frame's data refers to that same buffer rather than a copy, so a later decode
   * overwrites it.
   */
  public int fillRemoteImage(VideoCodec.DecodedFrame remoteImage) {
    int afterDecode = videoDecode(voipEngine.remoteImgBuffer);
    remoteImage.width = voipEngine.field_remoteImgWidth;
    remoteImage.height = voipEngine.field_remoteImgHeight;
    remoteImage.length = voipEngine.field_remoteImgLength;
    remoteImage.data = voipEngine.remoteImgBuffer;
    remoteImage.format = 2;
    remoteImage.result = afterDecode;
    return afterDecode;
  }

  /**
   * Reads MultiTalkContext.CURRENT without a null check. When the room timestamp equals the cached
   * local time, the session's fallback timestamp is returned instead.
   */
  public final long getRoomTimestamp() {
    MultiTalkSession instance = MultiTalkContext.CURRENT;
    long roomTimestamp = instance.getRoomTimestamp();
    long fallbackTimestamp = instance.getFallbackTimestamp();
    if (roomTimestamp == ServerTimeUtil.getCachedLocalTime()) {
        return fallbackTimestamp;
    }
    return roomTimestamp;
  }

  public int getStreamType() {
    int streamType = 0;
    try {
        // Classic Bluetooth routing, meaning the session manager reports Bluetooth and neither BLE
        // audio nor a wired headset is connected, uses the recording stream type. Every other case
        // uses getAudioStreamType.
        if (AudioSessionManager.getInstance().isBluetoothConnected() && !AudioManagerUtil.isBleConnected() && !AudioManagerUtil.isWiredConnected())
            streamType = AudioManagerUtil.getRecordStreamType();
        else
            streamType = getAudioStreamType();

    } catch (Throwable e){
        AppLogger.logError("VoipServiceByWx", "getStreamType failed, t:", e);
    }
    AppLogger.logDebug("VoipServiceByWx", "getStreamType streamType:", Integer.valueOf(streamType));
    return streamType;
  }

  /**
   * Sends the cached local time as both ids, the device id and the current key. The callback runs
   * asynchronously, and it receives the key held at that moment: the new key on a parsed success,
   * otherwise the previous one.
   */
  public void getWxVoipKey(final KeyCallback callback)
  {
    Wxvoip.CSWXVoipGetKeyReq keyReq = new Wxvoip.CSWXVoipGetKeyReq();
    keyReq.realVid = ServerTimeUtil.getCachedLocalTime();
    keyReq.showVid = keyReq.realVid;
    keyReq.deviceId = WwUtil.getImei();
    keyReq.oldKey = authKey;
    Object[] arrayOfObject = new Object[4];
    arrayOfObject[0] = "getWxVoipKeyJava ";
    arrayOfObject[1] = Long.valueOf(keyReq.realVid);
    arrayOfObject[2] = keyReq.deviceId;
    arrayOfObject[3] = Integer.valueOf(this.authKey != null ? this.authKey.length : 0);
    WwLog.logDebug("VoipServiceByWx", arrayOfObject);
    WxvoipService.getWxvoipService().getWxVoipKey(MessageNano.toByteArray(keyReq), new GetWxVoipKeyCallBack()
    {
      @Override
      public void onResult(int errCode, byte[] response)
      {
        if (errCode == 0)
          try
          {
            Wxvoip.SCWXVoipGetKeyResp resp = Wxvoip.SCWXVoipGetKeyResp.parseFrom(response);
            // The parsed key replaces authKey as it is, without checking its length, and later
            // updateAuthKey calls send it to the engine.
            VoipService.setAuthKey(VoipService.this, resp.key);
          } catch (Throwable e){
              WwLog.logWarnDev("VoipServiceByWx", "getWxVoipKeyJava ", e);
          }
        WwLog.logDebug("VoipServiceByWx", "getWxVoipKeyJava err_code ", Integer.valueOf(errCode), " lenth: ", Integer.valueOf(WwUtil.byteArrayLength(VoipService.getAuthKeyOf(VoipService.this))));
        if (callback != null)
            callback.onResult(VoipService.getAuthKeyOf(VoipService.this));
      }
    });
  }

  /** The call's mode, whether it is forced to voice, and whether video is on, as the WeChat call sets them. */
  public int callMode;
  public boolean forceAudio;
  public boolean videoEnabled;

  public void setMode(int mode) {
    this.callMode = mode;
  }

  public void setForceAudio(boolean forceAudio) {
    this.forceAudio = forceAudio;
  }

  /**
   * Forced audio wins, so setForceAudio must be called first. Turning forceAudio on later does not
   * clear a videoEnabled flag that is already true.
   */
  public void setVideoEnabled(boolean enabled) {
    this.videoEnabled = enabled && !forceAudio;
  }

  /** An invite still ringing is withdrawn by hanging up before the call is taken. */
  public void cancelInvite() {
    hangup(0);
  }

  public void hangup(int reason) {
    // The engine's return value is only logged, so callers cannot tell whether the hang-up
    // succeeded.
    int ret = this.voipEngine.Hangup(reason);
    WwLog.logDebug("VoipServiceByWx", "hangup ret: ", Integer.valueOf(ret), " reason: ", Integer.valueOf(reason));
  }

  /**
   * Must come before initMediaComponent, because it registers the routing listener and headset
   * monitor that the speaker logic reads.
   */
  public void initCall()
  {
    registerConnectReceiver();
    callInitialized = true;
    WwLog.logDebug("VoipServiceByWx", "initCall");
  }

  /**
   * Recording starts before playback, and each result is stored in the device report as 0 for
   * success or 1 for failure. The video decode thread starts last, even if audio failed.
   */
  public void initMediaComponent() {
    WwLog.logDebug("VoipServiceByWx", "initMediaComponent");
    VoipAdapterUtil.adapterRefreshVoipSetting();
    VoipAdapterUtil.adapterEngineCmd(this);
    boolean ret = startRecord();
    this.voipDeviceReport.audioRecorderErrcode = (ret ? 0 : 1);
    ret = startPlayer();
    this.voipDeviceReport.audioPlayerErrcode = (ret ? 0 : 1);
    startVideoDecodeThread();
  }

  /**
   * Can be called again safely: once the SDK is up, a repeat call only pushes the new key to the
   * engine and returns 0. sdkInitialized becomes true only when the engine returns 0, so a failed
   * init can be retried.
   */
  public int initSdk(byte[] authKey, IVoipCallBack callBack) {
    if (this.sdkInitialized) {
        WwLog.logDebug("VoipServiceByWx", "protocalInit mIsSdkInit is true");
        updateAuthKey(authKey);
        return 0;
    }
    StatsReporter.INSTANCE.reset();
    Wxvoipsdk.VoipEnvInfo envInfo = new Wxvoipsdk.VoipEnvInfo();
    envInfo.appId = 3;
    envInfo.encWidth = 640;
    envInfo.encHeight = 480;
    envInfo.scrWidth = WwUtil.getScreenWidth();
    envInfo.scrHeight = WwUtil.getScreenHeight();
    // A null key is sent as an empty string. Otherwise the bytes are decoded with the platform's
    // default charset.
    envInfo.authKey = (authKey == null ? "" : new String(authKey));
    envInfo.workDir = FileUtil.getSubDirPath("src_log/java");
    // Keeps bits 8 to 15 of the CPU flag, so 0x1234 becomes 0x12. The maximum frequency in kHz is
    // divided by 1024, so 2048000 becomes 2000.
    envInfo.cpuFlag = ((CpuChecker.getCpuFlag() >> 8) & 0xFF);
    envInfo.cpuFreq = (CpuChecker.getCPUMaxFreqKHz() / 1024);
    envInfo.glVersion = 2;
    envInfo.cpuCore = CpuChecker.getNumberOfCPUCores();
    envInfo.deviceManufacturer = WwUtil.getManufacturer();
    envInfo.deviceModel = WwUtil.getDeviceModel();
    envInfo.deviceRelease = String.valueOf(WwUtil.getSdkVersion());
    envInfo.deviceId = StringUtil.normalize(WwUtil.getImei());
    envInfo.debugSvr = 0;
    envInfo.osVersion = WwUtil.getOsRelease();
    envInfo.videoFlag = 4;
    byte[] data = MessageNano.toByteArray(envInfo);
    int ret = this.voipEngine.InitSDK(data, data.length, callBack);
    this.sdkInitialized = (ret == 0);
    WwLog.logDebug("VoipServiceByWx", "protocalInit ret: ", Integer.valueOf(ret));
    return ret;
  }

  /**
   * Resolves the target's openid asynchronously before calling the engine. Every failure path
   * posts notifyInviteFailed(false): a server error, an empty item list, an empty openid, an
   * engine result other than 0, or any exception.
   */
  public void invite(final int callType, final long vid) {
      try
      {
          WxvoipService.getWxvoipService().getWxOpenId(vid, new GetWxOpenIdCallBack() {
              @Override
              public void onResult(int errCode, byte[] byteArray) {
                  WwLog.logDebug("VoipServiceByWx", "invite getWxOpenId err_code: ", Integer.valueOf(errCode));
                  String openidStr = "";
                  int ret = -5000;

                  if (errCode == 0) {
                      try {
                          Wxvoip.SCGetWXOpenIdResp response = Wxvoip.SCGetWXOpenIdResp.parseFrom(byteArray);
                          Wxvoip.WXOpenItem[] items = response.itemlist;
                          if ((items == null) || (items.length == 0)) {
                              WwLog.logWarnDev("VoipServiceByWx", "invite items is null");
                              VoipService.this.notifyInviteFailed(false);
                              return;
                          }
                          Wxvoip.WXOpenItem item = null;
                          // Uses the first non-null item whose wwid matches vid. If none matches,
                          // item stays null and the next line throws into the catch, which reports
                          // the failure.
                          for (Wxvoip.WXOpenItem item2 : items) {
                              if ((item2 != null) && (item2.wwid == vid)) {
                                  item = item2;
                                  break;
                              }
                          }
                          openidStr = item.openid;
                          byte[] vidData = openidStr.getBytes();
                          if (WwUtil.isEmptyBytes(vidData)) {
                              VoipService.this.notifyInviteFailed(false);
                              WwLog.logWarnDev("VoipServiceByWx", "invite vidData is null inviteType: ", Integer.valueOf(callType), " vid: ", Long.valueOf(vid));
                              return;
                          }


                          // The openid is encoded with the platform's default charset, and the
                          // current engine network type is sent with it.
                          ret = VoipService.this.voipEngine.Invite(callType, vidData, vidData.length, VoipService.getNetworkType(VoipService.this));
                          if (ret != 0)
                              VoipService.this.notifyInviteFailed(false);
                      } catch (Throwable t) {
                          VoipService.this.notifyInviteFailed(false);
                          WwLog.logWarnDev("VoipServiceByWx", "invite ", t);
                      }
                  } else {
                      VoipService.this.notifyInviteFailed(false);
                  }
                  WwLog.logDebug("VoipServiceByWx", "invite err_code: ", Integer.valueOf(errCode), " ret: ", Integer.valueOf(ret), " inviteType: ", Integer.valueOf(callType), " vid: ", Long.valueOf(vid), " openid: ", openidStr);
              }
          });
      } catch (Throwable t) {
          notifyInviteFailed(false);
          WwLog.logWarnDev("VoipServiceByWx", "invite ", t);
      }
  }

  public int onNetworkChange() {
    int netType = getCurNetworkType();
    int i = this.voipEngine.OnNetworkChange(netType);
    WwLog.logDebug("VoipServiceByWx", "onNetworkChange netType: ", Integer.valueOf(i));
    return i;
  }

  /**
   * Returns -1 for empty data without calling the engine. Otherwise it returns the engine's result
   * for the notification, tagged with the current network type.
   */
  public int recvNotify(byte[] data) {
      if (WwUtil.isEmptyBytes(data)) {
          WwLog.logDebug("VoipServiceByWx", "recvNotify data is null");
          return -1;
      }
      int netWorkType = getCurNetworkType();
      int ret = voipEngine.RecvNotify(data, data.length, netWorkType);
      WwLog.logDebug("VoipServiceByWx", "recvNotify ret; ", ret, " netType: ", netWorkType);
      return ret;
  }

  /**
   * Does nothing while a receiver is already registered, so repeated initCall calls do not
   * double-register. Any failure is swallowed, so setup may be partial.
   */
  public final void registerConnectReceiver()
  {
    if (this.connectReceiver == null)
    {
      try
      {

          HeadsetMonitor.getInstance().start();
          AudioSessionManager.getInstance().addListener(this.deviceStateListener);

          this.connectReceiver = new ConnectReceiver();
          IntentFilter itFilter = new IntentFilter();
          // Integer.MAX_VALUE, the highest priority an intent filter can have, is used for
          // connectivity broadcasts.
          itFilter.setPriority(2147483647);
          itFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
          WwUtil.appContext.registerReceiver(this.connectReceiver, itFilter);
      }catch (Throwable t){
      }
    }
  }

  /**
   * Each stop, release and callback-clearing step has its own try, so one failing step does not
   * stop the others. Both references are nulled whatever happens.
   */
  public final void releaseConnection() {
      WwLog.logDebug("VoipServiceByWx", "releaseConpent");

      stopVideoDecodeThread();

      if (recorder != null) {
          try {
              recorder.stop();
          } catch (Throwable tr) {
              WwLog.logWarnDev("VoipServiceByWx", "releaseConpent ", tr);
          }

          try {
              recorder.setCallback(null);
          } catch (Throwable tr) {
              WwLog.logWarnDev("VoipServiceByWx", "releaseConpent ", tr);
          }

          recorder = null;
      }

      if (audioEngine != null) {
          try {
              audioEngine.stop();
          } catch (Throwable tr) {
              WwLog.logWarnDev("VoipServiceByWx", "releaseConpent ", tr);
          }

          try {
              audioEngine.release();
          } catch (Throwable tr) {
              WwLog.logWarnDev("VoipServiceByWx", "releaseConpent ", tr);
          }

          try {
              audioEngine.setPlayCallback(null);
          } catch (Throwable tr) {
              WwLog.logWarnDev("VoipServiceByWx", "releaseConpent ", tr);
          }

          audioEngine = null;
      }
  }

    public final void logSpeakerSwitch(boolean isTalking, boolean speakerOn, boolean isSpeaker) {
        try {
            VoiceReporter reporter = VoiceReporter.INSTANCE;
            // When not talking, -999 replaces the scene values 3 and 0. The last flag counts a
            // Bluetooth headset only while the speaker is off.
            Map<String, String> scene_action = reporter.buildReportMap((isTalking ? 3 : -999), (isTalking ? 0 : -999), -999, isTalking, speakerOn, ((!speakerOn) && (BluetoothUtilCompat.isConnectBluetoothHeadset())));
            // Without an audio engine, -999 replaces the stream type.
            Map<String, String> audio_data = reporter.buildReportMap(AudioManagerUtil.getMode(), (audioEngine == null ? -999 : audioEngine.getStreamType()), -999, isTalking, AudioManagerUtil.isWiredConnected(), AudioManagerUtil.isSpeakerRouted());
            reporter.report("SCENE_VOIP_WX", "switchSpeakerPhone", scene_action, audio_data, "", isSpeaker);
        }catch (Throwable t){
            WwLog.logAssert("VoipServiceByWx", "switchSpeakerPhone log failed, t:", t);
        }
    }

    /**
     * inviteType fills the request's reason field and wxInviteType fills its inviteType field. The
     * report is sent with no callback, so the result is not seen here.
     */
    public void reportDeviceState(int stateType, final long sessionId, final int inviteType, final long callDuration, final int wxInviteType, final long fromId, final long toId) {
        Wxvoip.CSWXVoipReportStatReq request = new Wxvoip.CSWXVoipReportStatReq();
        request.type = (stateType);
        request.roomid = (sessionId);
        request.reason = (inviteType);
        // The duration is narrowed to int before the division, which truncates toward zero, so
        // 65400 becomes 65.
        request.callTime = ((int)callDuration / 1000);
        request.inviteType = (wxInviteType);
        request.fromId = (fromId);
        request.toId = (toId);
        WxvoipService.getWxvoipService().reportWxVoipDeviceState(MessageNano.toByteArray(request), null);
        WwLog.logDebug("VoipServiceByWx", "reportWxVoipDeviceState", "type", stateType, "reason", inviteType, request.toString());
    }

    public void setMute(boolean mute)
    {
      WwLog.logWarnDev("VoipServiceByWx", "setMute isMute: ", Boolean.valueOf(mute));
      // Only stores the flag. The record callback reads it for every frame and sends silence while
      // it is set.
      this.muted = mute;
    }

    /**
     * Passed on to a live audio engine, and also copied by startPlayer when an engine is created,
     * so the engine matches whichever is called first.
     */
    public void setTalkReady(boolean ready) {
        this.talkReady = ready;
        if (this.audioEngine != null) {
            this.audioEngine.setTalkReady(this.talkReady);
        }
        WwLog.logDebug("VoipServiceByWx", "setTalkReady ", Boolean.valueOf(this.talkReady), Boolean.valueOf(ready));
    }

    /**
     * Replaces any existing engine, ignoring stop and release errors. It sets the shared static
     * engine format to 16000 Hz and 20 ms frames and sets up shared-document audio keyed by the
     * current session id. A result of zero or less from start stores error code 9 and posts event
     * 6.
     */
    public final boolean startPlayer() {
      if (audioEngine != null) {
          try
          {
              audioEngine.stop();
          } catch (Throwable nt) {
          }
          try
          {
              audioEngine.release();
          } catch (Throwable nt) {
          }
          audioEngine.setPlayCallback(null);
          audioEngine = null;
      }
      audioEngine = new AudioEngine();
      audioEngine.setTalkReady(this.talkReady);
      v2engine.VOICE_SAMPLERATE = 16000;
      v2engine.VOICE_FRAME_DURATION = 20;
      final MultiTalkSession instance = MultiTalkContext.CURRENT;
      final String key = String.valueOf(instance.getSessionId());

      ShareDocHelper2.setup(instance, v2engine.VOICE_SAMPLERATE, key);
      this.audioEngine.init(v2engine.VOICE_SAMPLERATE, 1, v2engine.VOICE_FRAME_DURATION);
      playBufferSize = this.audioEngine.getBufferSize(true);
      // 10 or less counts as an unusable buffer size, so 92 is used as the starting estimate. The
      // record callback applies the same floor.
      if (playBufferSize <= 10) {
          playBufferSize = 92;
      }
      final AtomicInteger lastTimeslamp = new AtomicInteger();
      final AtomicInteger sameTimestampCount = new AtomicInteger();
      this.audioEngine.setPlayCallback(new PlayCallback()
      {
        @Override
        public int onPlayData(byte[] buffer, int length)
        {
          int ret = -1;
          try {
              // The engine fills the playback buffer first. Shared-document audio is then mixed in
              // frame by frame using playCounter.
              ret = VoipService.this.voipEngine.playCallback(buffer, length);
              if (ShareDocHelper2.isPlayEnabled()) {
                  ++playCounter;
                  byte[] mixBuffer = ShareDocHelper2.getMixBuffer(playCounter);
                  // The first empty mix frame ends the mix: the counter goes back to 0 so the next
                  // share starts from frame 1, and the end is reported once.
                  if ((mixBuffer != null) && (mixBuffer.length > 0)) {
                      buffer = ShareDocHelper2.mixAudio(buffer, length, mixBuffer);
                  } else {
                      playCounter = 0;
                      ShareDocHelper2.resetMix();
                      SS.reportEvent(79505376, "finance_corp_chat_voip_voice_receive", 1);
                  }
              }
              ShareDocHelper2.sendPlayData(MultiTalkContext.CURRENT, buffer, length);
            // playing starts true and is reset by unInitCall, so only the first successful
            // playback frame of each call is logged.
            if ((playing) && (ret >= 0)) {
                playing = false;
                WwLog.logWarnDev("VoipServiceByWx", "startPlayer onPlayPcmDataCallBack len: ", Integer.valueOf(length), " ret: ", Integer.valueOf(ret));
            }
          } catch (Exception e){
              WwLog.logWarnDev("VoipServiceByWx", "startPlayer play", e);
          }

          // The engine's result is reduced to 0 for any value of 0 or more and -1 for failure,
          // including exceptions.
          return ret >= 0 ? 0 : -1;
        }
      });
      int ret = audioEngine.start();
      if (ret <= 0) {
          setErrorCode(9);
          WwUtil.getSingletonHelper().postEvent("event_topic_wxvoip", 6, 0, 0, null);
      }
      WwLog.logWarnDev("VoipServiceByWx", "startPlayer ret: ", ret > 0);
      return ret > 0;
  }

    /**
     * Stops any previous recorder, then opens one at 16000 Hz, mono, 20 ms frames, which is 320
     * samples per callback. If start fails, error code 10 is stored and event 6 is posted.
     */
    public final boolean startRecord() {
        boolean result;
        if (recorder != null) {
            recorder.stop();
            recorder.setCallback(null);
            recorder = null;
        }
        v2engine.VOICE_SAMPLERATE = 16000;
        v2engine.VOICE_FRAME_DURATION = 20;
        recorder = new AudioRecorder(v2engine.VOICE_SAMPLERATE, 1, v2engine.VOICE_FRAME_DURATION, false, 2);
        recorder.setCallback(new AudioRecorder.RecordCallback()
        {
            @Override
            public void onRecord(byte[] buffer, int size)
            {
                try {
                    // Mirrors the playback mixing with recordCounter, so the recorded and played
                    // streams count mix frames on their own. A mixing error is only logged, and
                    // the frame is still sent.
                    if (ShareDocHelper2.isRecordEnabled()) {
                        recordCounter += 1;
                        byte[] mixBuffer = ShareDocHelper2.getMixBuffer(recordCounter);
                        if ((mixBuffer != null) && (mixBuffer.length > 0)) {
                            buffer = ShareDocHelper2.mixAudio(buffer, size, mixBuffer);
                        } else {
                            recordCounter = 0;
                            ShareDocHelper2.resetRecord();
                            SS.reportEventWithValue(79505376, "finance_corp_chat_voip_voice_receive", 1L, String.valueOf(getRoomTimestamp()));
                        }
                    }
                } catch (Throwable mixError) {
                    WwLog.logWarnDev("VoipServiceByWx", "OnRecPcmDataReady ", mixError);
                }

                if (playBufferSize <= 10) {
                    playBufferSize = 92;
                }

                try {
                    int bufferedSize = audioEngine.getBufferedSize();
                    // smoothed estimate of the playback buffer
                    playBufferSize = (playBufferSize * 3 + (bufferedSize + 24)) / 4;
                    // A sync request set through setSyncFlag takes the engine's pending size, less
                    // the estimate when it is at least as large, and clears the flag. Without a
                    // request the estimate drops to 0, so the next callback starts again from the
                    // 92 floor.
                    if (syncFlag == 1) {
                        pendingBytes = audioEngine.getPendingSize();
                        if (pendingBytes >= playBufferSize) {
                            pendingBytes -= playBufferSize;
                        }

                        playBufferSize = pendingBytes;
                        syncFlag = 0;
                    } else {
                        playBufferSize = 0;
                    }

                    // The engine gets a frame of the same size on every callback. While muted or
                    // before talkReady, the buffer is zeroed in place so silence is sent and no
                    // frame is skipped.
                    boolean sendRealData = !muted && talkReady;
                    if (sendRealData) {
                        voipEngine.recordCallback(buffer, size);
                    } else {
                        // muted or not talking yet: send silence
                        if (buffer != null) {
                            for (int idx = 0; idx < buffer.length; ++idx) {
                                buffer[idx] = 0;
                            }
                        }

                        voipEngine.recordCallback(buffer, size);
                    }

                    // Shared documents receive the same buffer the engine got, which is silent
                    // when muted.
                    ShareDocHelper2.sendRecordData(MultiTalkContext.CURRENT, buffer, size);
                } catch (Throwable recordError) {
                    WwLog.logWarnDev("VoipServiceByWx", "startRecord record", recordError);
                }
            }
        });
        result = recorder.start();
        if (!result) {
            setErrorCode(10);
            WwUtil.getSingletonHelper().postEvent("event_topic_wxvoip", 6, 0, 0, null);
        }
        WwLog.logWarnDev("VoipServiceByWx", "startRecord ret: ", result);
        return result;
    }

  /**
   * Any previous thread is stopped first, so this field never holds two running decoders. Each
   * decoded frame is posted as event 3.
   */
  public void startVideoDecodeThread(){
      stopVideoDecodeThread();
      videoDecodeThread = new VideoDecodeThread(null, new VideoDecodeCallback(){
          @Override
          public void onFrameDecoded(VideoCodec.DecodedFrame info) {
              WwUtil.getSingletonHelper().postEvent("event_topic_wxvoip", 3, 0, 0, info);
          }
      });
      videoDecodeThread.start();
      WwLog.logInfo("VoipServiceByWx", "startVideoDecodeThread");
  }

  public void stopVideoDecodeThread() {
      if (videoDecodeThread != null) {
          WwLog.logInfo("VoipServiceByWx", "stopVideoDecodeThread");
          videoDecodeThread.stopDecoding();
          videoDecodeThread = null;
      }
  }

  public int switchAvCmd(int av_cmd) {
    int i = voipEngine.SwitchAVCmd(av_cmd);
    WwLog.logDebug("VoipServiceByWx", "switchAVCmd ret: ", i, " avcmd: ", av_cmd);
    return i;
  }

  /**
   * With BLE audio enabled, a connected BLE device forces the speaker off and selects the earpiece
   * through the session manager. Otherwise the request picks the speaker, a classic Bluetooth
   * headset or the earpiece. Without BLE audio the request goes to applySpeakerPhone with the
   * current talkReady.
   */
  public void switchSpeakerPhone(boolean speakerOn) {
      if (VoipUtil.isBleAudioEnable()) {
          WwLog.logDebug("VoipServiceByWx", "switchSpeakerPhone bleAudioEnable, speakerOn:", speakerOn);
          boolean isConnected = AudioManagerUtil.isBleConnected();
          if (isConnected)
              speakerOn = false;
          if (speakerOn) {
              AudioSessionManager.getInstance().setSpeakerOn();
          }else{
              if (isConnected) {
                  AudioSessionManager.getInstance().setEarpieceOn();
              }else {
                  if (BluetoothUtilCompat.isConnectBluetoothHeadset())
                      AudioSessionManager.getInstance().setBluetoothOn();
                  else
                      AudioSessionManager.getInstance().setEarpieceOn();
              }
          }
          if (audioEngine != null) {
              audioEngine.setSpeakerPhone(speakerOn);
          }
      } else {
          applySpeakerPhone(speakerOn, this.talkReady);
      }

  }

  /**
   * A classic headset that is connected but not yet routed is switched to first, and if that works
   * the speaker request is dropped. A plugged wired headset also forces the speaker off. speakerOn
   * is then read back from the session manager, so it holds the actual route rather than the
   * request.
   */
  public final void applySpeakerPhone(boolean speakerOn, final boolean isTalking) {
      WwLog.logDebug("VoipServiceByWx", "switchSpeakerPhone speakerOn:", Boolean.valueOf(speakerOn), "isTalking", Boolean.valueOf(isTalking), "mIsSpeakerOn", Boolean.valueOf(this.speakerOn), " ismIsHeadsetOn", Boolean.valueOf(HeadsetMonitor.getInstance().isHeadsetPlugged()));
      try{
          if (BluetoothUtilCompat.isConnectBluetoothHeadset()) {
              if (!AudioSessionManager.getInstance().isBluetoothConnected()) {
                  if (AudioSessionManager.getInstance().setBluetoothOn()) {
                      speakerOn = false;
                  }
              }
          }
          this.speakerOn = AudioSessionManager.getInstance().isSpeakerOn();
          if (HeadsetMonitor.getInstance().isHeadsetPlugged())
              speakerOn = false;
          AudioSessionManager.getInstance().applyOutput(speakerOn, isTalking);
          this.speakerOn = AudioSessionManager.getInstance().isSpeakerOn();
          if (audioEngine != null) {
              audioEngine.setSpeakerPhone(this.speakerOn);
          }
      } finally {
        // The finally block queues the notification even when routing throws. The captured value
        // is the request after the headset overrides, and the notification compares it with the
        // route 500 ms later.
        final boolean preSpeakerOn = speakerOn;
        ThreadUtil.runDelayed(new Runnable(){
          public void run() {
              VoipService.this.notifySpeakerSwitch(isTalking, preSpeakerOn);
          }}, 500L);
      }

  }

  /**
   * Resets every per-call field. setTalkReady(false) runs before releaseConnection so a live
   * engine hears it before it is stopped. The call-type provider is reset only when neither the
   * multi-talk nor the group call manager reports a VoIP call, and the audio mode is put back
   * last.
   */
  public void unInitCall()
  {
    WwLog.logDebug("VoipServiceByWx", "unInitCall");
    MultiTalkSession instance = MultiTalkContext.CURRENT;
    ShareDocHelper2.release(instance, String.valueOf(instance.getSessionId()), true);
    ShareDocHelper2.stopShare();
    this.callInitialized = false;
    this.muted = false;
    this.playBufferSize = 0;
    this.syncFlag = 0;
    this.pendingBytes = 0;
    this.playing = true;
    this.headsetOn = false;
    this.speakerOn = false;
    this.errorFlag = false;
    this.errorCode = 0;
    this.playCounter = 0;
    this.recordCounter = 0;
    this.voipDeviceReport.clear();
    this.speakerPhoneOn = false;
    setTalkReady(false);
    releaseConnection();
    unregisterConnectReceiver();
    boolean isVoipWorking = MultiTalkCallManager.INSTANCE.isVoipWorking() || GroupCallManager.INSTANCE.isVoipWorking();
    if (!isVoipWorking)
        CallTypeProvider.reset();
    resumeAudioConfig();
    WwLog.logDebug("VoipServiceByWx", "unInitCall");
  }

    /**
     * Undoes registerConnectReceiver only when a receiver is held, then nulls it so a later
     * initCall can register again. Errors are swallowed.
     */
    public final void unregisterConnectReceiver()
    {
      try
      {
        if (this.connectReceiver != null)
        {
            HeadsetMonitor.getInstance().stop();
            AudioSessionManager.getInstance().removeListener(this.deviceStateListener);
            WwUtil.appContext.unregisterReceiver(this.connectReceiver);
            this.connectReceiver = null;
        }
      } catch (Throwable localThrowable){}
    }

  /**
   * Clears the key and the initialized flag whatever the engine returns, so the next initSdk does
   * a full init.
   */
  public int uninitSdk()
  {
    int i = this.voipEngine.UninitSDK();
    clearAuthKey();
    this.sdkInitialized = false;
    WwLog.logDebug("VoipServiceByWx", "uninitSDK ret: ", Integer.valueOf(i));
    return i;
  }

  @Override
  public int setAppCmd(int type, byte[] data, int dataLen) {
    int ret = this.voipEngine.setAppCmd(type, data, dataLen);
    WwLog.logDebug("VoipServiceByWx", "setAppCmd type: ", Integer.valueOf(type), " ret: ", Integer.valueOf(ret), " paramLen: ", Integer.valueOf(dataLen));
    return ret;
  }

  /**
   * Returns -200 without calling the engine when the key's length is 0, or when an exception is
   * thrown. Otherwise it returns the engine's result.
   */
  public int updateAuthKey(byte[] authKey) {
      int ret = -200;
      try {
          if (WwUtil.byteArrayLength(authKey) > 0)
              ret =  this.voipEngine.UpdateAuthKey(authKey, authKey.length);
          WwLog.logDebug("VoipServiceByWx", "updateAuthKey ret: ", Integer.valueOf(ret), Integer.valueOf(WwUtil.byteArrayLength(authKey)));

      } catch (Throwable t){
          WwLog.logWarnDev("VoipServiceByWx", "updateAuthKey ", t);
      }

      return ret;
  }

  public final int videoDecode(byte[] encData) {
    int ret = this.voipEngine.videoDecode(encData);
    return ret;
  }

  public int videoEncodeToSend(byte[] imgData, int imgDataLength, int width, int height, int format) {
    int ret = this.voipEngine.videoEncodeToSend(imgData, imgDataLength, width, height, format);
    WwLog.logDebug("VoipServiceByWx", "videoEncodeToSend ret: ", Integer.valueOf(ret), " len: ", Integer.valueOf(imgDataLength), " videoWidth: ", Integer.valueOf(width), " videoHeight: ", Integer.valueOf(height), " format: ", Integer.valueOf(format));
    return ret;
  }

  public int ack()
  {
    int ret = this.voipEngine.Ack();
    WwLog.logDebug("VoipServiceByWx", new Object[] { "ack ret: ", Integer.valueOf(ret) });
    return ret;
  }

  /**
   * Does nothing until talkReady. The volume step goes through the session manager on the stream
   * chosen by getStreamType.
   */
  public void adjustTalkingVolume(boolean up, int flags)
  {
    try
    {
      if (!this.talkReady) {
          WwLog.logWarnDev("VoipServiceByWx", "adjustTalkingVolume isConnecting is false up: ", Boolean.valueOf(up), " flags: ", Integer.valueOf(flags));
          return;
      }

      int streamtype = getStreamType();
        WwLog.logDebug("VoipServiceByWx", new Object[] { "adjustTalkingVolume up: ", Boolean.valueOf(up), " streamtype: ", Integer.valueOf(streamtype), " flags: ", Integer.valueOf(flags) });
      if (up)
          AudioSessionManager.getInstance().adjustVolumeUp(streamtype, flags);
      else
          AudioSessionManager.getInstance().adjustVolumeDown(streamtype, flags);
    }
    catch (Throwable t) {
        WwLog.logWarnDev("VoipServiceByWx", "adjustTalkingVolume: ", t);
    }
  }

  /**
   * Only the room type is logged. The engine's result is returned to the caller.
   */
  public int answer(int roomtype) {
    int i = this.voipEngine.Accept(roomtype);
    WwLog.logDebug("VoipServiceByWx", "answer  roomType: ", Integer.valueOf(roomtype));
    return i;
  }

  /**
   * Only the low 8 bits are sent, as a one-byte payload, so 300 arrives as 44.
   */
  @Override
  public int setAppCmd(int type, int optval) {
    byte[] data = { 0 };
    data[0] = ((byte)optval);
    return setAppCmd(type, data, 1);
  }

  @Override
  public int setAppCmd(int type) {
    int ret = this.voipEngine.setAppCmd(type);
    WwLog.logDebug("VoipServiceByWx", "setAppCmd type: ", Integer.valueOf(type), " ret: ", Integer.valueOf(ret));
    return ret;
  }

  /**
   * These static accessors let the anonymous callbacks and other classes read and write the
   * instance fields through an explicit instance.
   */
  public static boolean getSpeakerPhoneOn(VoipService instance){
    return instance.speakerPhoneOn;
  }

  public static byte[] getAuthKeyOf(VoipService instance){
    return instance.authKey;
  }

  public static int getRecordCounter(VoipService instance){
    return instance.recordCounter;
  }


  public static boolean isPlaying(VoipService instance){
    return instance.playing;
  }

  public static int getSyncFlag(VoipService instance){
    return instance.syncFlag;
  }

  public static int getPendingBytes(VoipService instance){
    return instance.pendingBytes;
  }
  public static boolean isTalkReady(VoipService instance){
    return instance.talkReady;
  }
  public static int getPlayBufferSize(VoipService instance){
    return instance.playBufferSize;
  }

  public static boolean isMuted(VoipService instance){
    return instance.muted;
  }

  public static int getPlayCounter(VoipService instance){
    return instance.playCounter;
  }

  public static AudioEngine getAudioEngine(VoipService instance){
    return instance.audioEngine;
  }

  public static void setSpeakerPhoneOn(VoipService instance, boolean speakerPhoneOn){
    instance.speakerPhoneOn = speakerPhoneOn;
  }

  public static void setPlaying(VoipService instance, boolean playing){
    instance.playing = playing;
  }

  public static void setSyncFlag(VoipService instance, int syncFlag){
    instance.syncFlag = syncFlag;
  }

  public static void setPendingBytes(VoipService instance, int pendingBytes){
    instance.pendingBytes = pendingBytes;
  }

  public static void setPlayBufferSize(VoipService instance, int playBufferSize){
    instance.playBufferSize = playBufferSize;
  }

  public static void setPlayCounter(VoipService instance, int playCounter){
    instance.playCounter = playCounter;
  }

  public static void setRecordCounter(VoipService instance, int recordCounter){
    instance.recordCounter = recordCounter;
  }


  public static long getRoomTimestampOf(VoipService instance){
    return instance.getRoomTimestamp();
  }

  public static int getNetworkType(VoipService instance){
    return instance.getCurNetworkType();
  }

  public byte[] getAuthKey() {
    return this.authKey;
  }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean isErrorFlag(){
        return this.errorFlag;
    }

    public boolean isMuteState() {
        return this.muted;
    }

    public boolean isSpeakerPhoneOn() {
        return this.speakerPhoneOn;
    }

    public boolean isHeadsetOn(){
        return this.headsetOn;
    }

    public boolean isCallInitialized(){
        return this.callInitialized;
    }

    /**
     * Posts event 4, with the second argument 1 when isClosed is true and 0 otherwise.
     */
    public void notifyInviteFailed(boolean isClosed)
    {
        WwUtil.getSingletonHelper().postEvent("event_topic_wxvoip", 4, isClosed ? 1 : 0, 0, null);
    }

    public void setVideoDeviceErrcode(int err) {
        this.voipDeviceReport.videoDeviceErrcode = err;
    }

    /**
     * An empty array rather than null, so length checks on the key read 0.
     */
    public void clearAuthKey() {
        authKey = new byte[0];
    }

  public void setErrorCode(int i) {
      this.errorCode = i;
  }

  public void setErrorFlag(boolean success) {
      this.errorFlag = success;
  }

  public void setHeadsetOnFlag(boolean on) {
      this.headsetOn = on;
  }


  /**
   * Stores the array as given, which may be null if the server's reply had no key.
   */
  public static void setAuthKey(VoipService instance, byte[] authKey){
    instance.authKey = authKey;
  }
}
