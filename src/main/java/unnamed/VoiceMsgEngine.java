/*
 * Singleton that records and plays voice messages kept under voiceDir, in a folder named by the
 * signed-in account's vid. Each recording call first releases any running recorder, resolves the
 * full path and hands it to RecordEngine. startPlay plays a local file through AudioPlayerEngine,
 * or hands everything to ConfigManager3 when it is enabled; when the file is missing it asks
 * FileDownloadManager for the file's state and may start a download. startPlays walks a list
 * recursively, moving on after a completion, a null entry or a failed start. The playing fields
 * record the message now playing and are set and cleared by player callbacks.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.audio.MediaRecorder;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.voip.model.ProximityController;

import java.util.List;

public class VoiceMsgEngine {
  private static final String TAG = "VoiceMsgEngine";
  /**
   * isDurationValid needs elapsed milliseconds strictly above this, so exactly 1200 ms is rejected
   * and 1201 ms passes.
   */
  private static final long VOICE_DURATION_LIMIT = 1200L;
  private static final String VOICE_TIPS_CHANGE_NEAR_WORDING = "voice_tips_change_near_wording";
  private static final String VOICE_TIPS_WORDING_CLOSE = "voice_tips_wording_close";
  private static final int VOICE_TIPS_WORDING_SHOW_COUNT = 3;

  /**
   * volatile, so the double-checked locking in getInstance publishes a fully constructed object.
   */
  public static volatile VoiceMsgEngine instance = null;

  /**
   * Resolved once at class load; getVoiceFilePath appends the vid straight after it without adding
   * a separator.
   */
  public static String voiceDir = FileUtil.getSubDirPath("voicemsg");
  public boolean playing = false;
  public long conversationId;
  public long messageId;
  public int messageSubId;

  public static VoiceMsgEngine getInstance() {
    if (instance == null) {
      synchronized (VoiceMsgEngine.class) {
        if (instance == null) {
          instance = new VoiceMsgEngine();
        }
      }
    }

    return instance;
  }

  public static String getVoiceFilePath(final String fileName) {
    // For vid 42 and "a.silk" this gives voiceDir followed by "42/a.silk".
    final StringBuffer path =
        new StringBuffer()
            .append(voiceDir)
            .append(ServerTimeUtil.getCurrentTime())
            .append("/")
            .append(fileName);

    return path.toString();
  }

  public static String createSpxFileName() {
    return createTimeStampName() + ".spx";
  }

  public static String createSilkFileName() {
    return createTimeStampName() + ".silk";
  }

  /**
   * Returns null if formatting throws, in which case createSpxFileName yields "null.spx".
   */
  public static String createTimeStampName() {
    String name = null;
    try {
      // Names have millisecond resolution, so two names made in the same millisecond are equal.
      name = DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss_SSS");
    } catch (Exception e) {
      WwLog.logWarnDev(TAG, "ParseException");
    }
    return name;
  }

  public static boolean isDurationValid(final long duration) {
    return duration > VOICE_DURATION_LIMIT;
  }

  public static boolean isVoiceRecordValid(final long startTime) {
    WwLog.logDebug(TAG, "isVoiceRecordValid ", System.currentTimeMillis() - startTime);
    return isDurationValid(System.currentTimeMillis() - startTime);
  }

  /**
   * Each true result raises the stored count, so every call that passes uses up one of the three
   * showings. It returns false without counting when isSpeakerOn is false, the count has reached
   * 3, or the tip has been closed.
   */
  public boolean canShowNearWording() {
    boolean isSpeakerOn = isSpeakerOn();
    if (!isSpeakerOn) {
      WwLog.logWarnDev(TAG, "isCanShowNearWording isSpeakerOn is false");
      return false;
    }
    final int count = MeetingSettings.getInstance().getPreferences().getInt(VOICE_TIPS_CHANGE_NEAR_WORDING);
    if (count >= VOICE_TIPS_WORDING_SHOW_COUNT) {
      WwLog.logWarnDev(TAG, "isCanShowNearWording count is ", count);
      return false;
    }
    boolean isClosed = MeetingSettings.getInstance().getPreferences().getBoolean(VOICE_TIPS_WORDING_CLOSE);
    if (isClosed) {
      WwLog.logWarnDev(TAG, "isCanShowNearWording isClosed is true");
      return false;
    }
    MeetingSettings.getInstance().getPreferences().putInt(VOICE_TIPS_CHANGE_NEAR_WORDING, count + 1);
    return true;
  }

  public void disableVoiceTips() {
    MeetingSettings.getInstance().getPreferences().putBoolean(VOICE_TIPS_WORDING_CLOSE, true);
  }

  public int getVoicePlayStatus() {
    return AudioPlayerEngine.getInstance().getAudioStreamType();
  }

  public boolean isIdle() {
    return getVoicePlayStatus() == 0;
  }

  public boolean isSpeakerOn() {
    return AudioPlayerEngine.getInstance().isPeripheralConnected();
  }

  public boolean isRecorderStopped() {
    final MediaRecorder.State recorderState =
        RecordEngine.getInstance().getRecorderState(); // 检测录音是否正常
    // A recorder in ERROR reads the same as a STOPPED one.
    return MediaRecorder.State.STOPPED.equals(recorderState)
        || MediaRecorder.State.ERROR.equals(recorderState);
  }

  public final void setPlayingInfo(final long conversationId, final long messageId, final int subId) {
    playing = true;
    this.conversationId = conversationId;
    this.messageId = messageId;
    this.messageSubId = subId;
  }

  /**
   * Zeroing the ids is not enough by itself; playing = false is what makes isPlayingInfo return
   * false even for ids that are all 0.
   */
  public final void clearPlayingInfo() {
    playing = false;
    this.conversationId = 0L;
    this.messageId = 0L;
    this.messageSubId = 0;
  }

  public boolean isPlaying() {
    return playing;
  }

  public void setSpeakerOn(final boolean isSpeakerOn) {
    AudioPlayerEngine.getInstance().updateSpeakerOn(isSpeakerOn);
  }

  public boolean isPlayingInfo(final long conversationId, final long messageId, final int subId) {
    return playing
        && conversationId == this.conversationId
        && messageId == this.messageId
        && subId == this.messageSubId;
  }

  public void stopRecord() {
    RecordEngine.getInstance().release();
  }

  /**
   * Passes -1 as maxDuration straight through to RecordEngine.
   */
  public void startRecordDefault(
      final String fileName,
      final AudioConfig.RECMODE mode,
      final SpeexListener speexListener,
      final RecordCallback recordCallback) {
    startRecordWithDuration(
        fileName, mode, -1, speexListener, recordCallback);
  }

  public void startRecordWithDuration(
      String fileName,
      final AudioConfig.RECMODE mode,
      final int maxDuration,
      final SpeexListener speexListener,
      final RecordCallback recordCallback) {
    // A null or empty name returns without touching a recording that is already running.
    if (TextUtils.isEmpty(fileName)) {
      WwLog.logWarnDev(TAG, "startRecord fileName is null");
      return;
    }
    // Releases the current recorder before starting, so a recording in progress ends before the
    // new one begins.
    VoiceMsgEngine.getInstance().stopRecord();
    fileName = VoiceMsgEngine.getVoiceFilePath(fileName);
    RecordEngine.getInstance()
        .startRecordWithPermission(
            fileName, speexListener, recordCallback, mode, 0, false, maxDuration);
  }

  /**
   * Same order of steps as startRecordWithDuration, but through startRecordWithOptions, with no
   * record callback or duration argument and true as the last flag.
   */
  public void startRecord(
      final String fileName, final AudioConfig.RECMODE mode, final SpeexListener speexListener) {
    String dstFileName = fileName;
    if (TextUtils.isEmpty(fileName)) {
      WwLog.logWarnDev(TAG, "startRecord fileName is null");
      return;
    }
    VoiceMsgEngine.getInstance().stopRecord();

    dstFileName = VoiceMsgEngine.getVoiceFilePath(fileName);
    RecordEngine.getInstance().startRecordWithOptions(dstFileName, speexListener, mode, 0, true);
  }

  public void stopPlay() {
    AudioPlayerEngine.getInstance().stopPlay(true, true);
  }

  public boolean startPlay(VoiceMsgInfo voiceMsgInfo, boolean loudSpeakerOn, PlayCallback cb) {
    if (voiceMsgInfo == null) {
      WwLog.logWarnDev(TAG, "VoiceMsgEngine startPlay info is null");
      return false;
    }
    // Resolved even when fileName is empty; the check below then routes that case to the download
    // manager.
    String filePath = VoiceMsgEngine.getVoiceFilePath(voiceMsgInfo.fileName);
    PlayerListener playerListener =
        new PlayerListener() {
          @Override
          public void onStart() {
            setPlayingInfo(voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
            if (cb != null) {
              cb.onStart(0, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
            }
          }

          @Override
          public void onCompletion() {
            clearPlayingInfo();
            if (cb != null) {
              cb.onCompletion(0, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
            }
          }

          @Override
          public void onStop() {
            clearPlayingInfo();
            if (cb != null) {
              cb.onStop(0, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
            }
          }

          @Override
          public void onError() {
            if (cb != null) {
              cb.onError(0, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
            }
          }
        };
    // When enabled, ConfigManager3 takes over playback completely and the download handling below
    // is skipped.
    if (ConfigManager3.getInstance().isEnabled()) {
      return ConfigManager3.getInstance().startPlay(voiceMsgInfo, filePath, loudSpeakerOn, playerListener);
    }
    boolean ret;
    int state = 0;
    // fileKey must not be null here, since getBytes is called on it.
    if (TextUtils.isEmpty(voiceMsgInfo.fileName) || !FileUtil.fileExists(filePath)) {
      state =
          FileDownloadManager.getInstance()
              .getFileState(
                  voiceMsgInfo.fileId, voiceMsgInfo.fileId, voiceMsgInfo.fileSize, voiceMsgInfo.fileKey.getBytes(), true);
      // State 257 plays from the download manager's own path; every other state shows the
      // unavailable toast and returns false.
      if (state == 257) {
        filePath = FileDownloadManager.getInstance().getDownloadFilePath(voiceMsgInfo.fileId, voiceMsgInfo.fileId);
        ret = AudioPlayerEngine.getInstance().startPlayFile(filePath, loudSpeakerOn, playerListener);
      } else {
        ToastUtil.showToastResourceWithDuration(ErrorCodes.voice_file_unavailable, 0);

        // Any state other than 258 requests a download when fileId is set, but nothing here plays
        // the file once it arrives.
        if (state != 258) {
          if (!TextUtils.isEmpty(voiceMsgInfo.fileId)) {
            FileDownloadManager.getInstance()
                .downloadFile(
                    voiceMsgInfo.fileId,
                    voiceMsgInfo.fileId,
                    FileTransferEngine.contentTypeToFileTypeLegacy(voiceMsgInfo.contentType),
                    voiceMsgInfo.totalSize,
                    voiceMsgInfo.fileKey,
                    voiceMsgInfo.fileMd5,
                    voiceMsgInfo.encryptType,
                    voiceMsgInfo.sourceUrl,
                    "",
                    StringUtil.toBytes(voiceMsgInfo.extraInfo),
                    null);
          }
        }
        ret = false;
      }
    } else {
      ret = AudioPlayerEngine.getInstance().startPlayFile(filePath, loudSpeakerOn, playerListener);
    }

    // File existence is checked again against the path actually used, which may be the download
    // path.
    WwLog.logDebug(
        TAG,
        "VoiceMsgEngine startPlay ret: ",
        ret,
        " filePath: ",
        filePath,
        " isFileExist: ",
        FileUtil.fileExists(filePath),
        " state: ",
        state,
        voiceMsgInfo.fileId,
        voiceMsgInfo.fileKey);
    return ret;
 }

  public void startPlays(
      final List<VoiceMsgInfo> voiceMsgInfos, final boolean loudSpeakerOn, final PlayCallback cb) {
    if (voiceMsgInfos == null || voiceMsgInfos.size() == 0) {
      WwLog.logWarnDev(TAG, "startPlays voiceMsgInfos is null");
      return;
    }
    startPlayLoop(voiceMsgInfos, 0, loudSpeakerOn, cb);
  }

  /**
   * Each step moves index forward by one and onAllCompletion fires once index passes the end.
   * Skipped entries recurse right away on the same thread.
   */
  public final void startPlayLoop(
      final List<VoiceMsgInfo> voiceMsgInfos,
      final int index,
      final boolean loudSpeakerOn,
      final PlayCallback cb) {
    if (index >= voiceMsgInfos.size()) {
      WwLog.logDebug(TAG, "startPlayLoopAll onCompletion index: ", index);
      if (cb != null) {
        cb.onAllCompletion();
      }
      return;
    }
    final VoiceMsgInfo voiceMsgInfo = voiceMsgInfos.get(index);
    if (voiceMsgInfo == null) {
      WwLog.logWarnDev(TAG, "startPlayLoopVoiceMsgInfo is null index: ", index);
      // Speaker mode for the next item is worked out again: loudspeaker only when
      // enableProximity(false) returns false and receiver mode is off. The caller's loudSpeakerOn
      // applies only to the item at the starting index.
      startPlayLoop(
          voiceMsgInfos,
          index + 1,
          !ProximityController.getInstance().enableProximity(false)
              && !ConfigManager2.getInstance().isVoicePlayReceiverMode(),
          cb);
      return;
    }
    final boolean ret =
        startPlay(
            voiceMsgInfo,
            loudSpeakerOn,
            new PlayCallback() {
              @Override
              public void onCompletion(final int playIndex, final long conversationId, final long messageId, final int subId) {
                WwLog.logDebug(TAG, "startPlayLoopSingle onCompletion index:", playIndex, " conversationId: ", voiceMsgInfo.conversationId, " messageId: ", voiceMsgInfo.messageId, " messageSubId: ", voiceMsgInfo.messageSubId);

                clearPlayingInfo();

                if (cb != null) {
                  cb.onCompletion(index, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
                }

                // Only completion moves the list on; onStop and onError end the sequence there.
                startPlayLoop(
                    voiceMsgInfos,
                    index + 1,
                    !ProximityController.getInstance().enableProximity(false)
                        && !ConfigManager2.getInstance().isVoicePlayReceiverMode(),
                    cb);
              }

              @Override
              public void onStart(final int playIndex, final long conversationId, final long messageId, final int subId) {
                setPlayingInfo(voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);

                if (cb != null) {
                  cb.onStart(index, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
                }
              }

              @Override
              public void onAllCompletion() {
              }

              @Override
              public void onStop(final int playIndex, final long conversationId, final long messageId, final int subId) {
                clearPlayingInfo();

                if (cb != null) {
                  cb.onStop(index, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
                }
              }

              @Override
              public void onError(final int playIndex, final long conversationId, final long messageId, final int subId) {
                if (cb != null) {
                  cb.onError(index, voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
                }
              }
            });

    // A failed start, including a file just sent for download, skips straight to the next item.
    if (!ret) {
      WwLog.logDebug(TAG, "startPlayLoopRet is false index:" , index  , " conversationId: " , voiceMsgInfo.conversationId  , " messageId: " , voiceMsgInfo.messageId , " messageSubId: " , voiceMsgInfo.messageSubId);
      startPlayLoop(
          voiceMsgInfos,
          index + 1,
          !ProximityController.getInstance().enableProximity(false)
              && !ConfigManager2.getInstance().isVoicePlayReceiverMode(),
          cb);
      return;
    }

    // Reached only when startPlay returned true, so skipped or failed items are never marked read.
    MessageHelper.getInstance()
        .markVoiceMsgRead(
            voiceMsgInfo.conversationId, voiceMsgInfo.messageId, voiceMsgInfo.messageSubId);
 }
}
