/*
 * Runs one audio recording at a time into a file through the MediaRecorder held in the inherited
 * recorder field. startRecord checks the record permission and, once it is granted, calls
 * doStartRecord, which builds and starts the recorder, hands raw audio chunks to the listener and
 * arms a timer with the config's file limit. The recorder field and the callback are the shared
 * state: a non-null recorder blocks new starts, and each failure path clears it and reports
 * onError once before dropping the callback. release stops the recorder and then the timer.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.audio.AudioConfig;
import com.tencent.wework.audio.MediaRecorder;
import com.tencent.wework.common.utils.WwUtil;

import java.io.IOException;

public class AudioRecordEngine extends RecordEngine {

    private static final String TAG = "RecordEngine";

    public static volatile AudioRecordEngine instance2 = null;

    /**
     * Lazily creates the shared engine with double-checked locking; the volatile field keeps
     * another thread from seeing a half-built instance.
     */
    public static AudioRecordEngine getInstance3() {
        if (instance2 == null){
			synchronized (AudioRecordEngine.class) {
				if (instance2 == null){
                    instance2 = new AudioRecordEngine();
                }
            }
		}
        return instance2;
    }

    public void startRecord(final String filePath, final RecordConfig config, final SpeexListener recordCallback
            , final int audioRecordSource, final RecordSetting mediaRecorderRecordSetting) {

        boolean state = PermissionHelper.checkRecordPermission(WwUtil.appContext, new PermissionHelper.Callback() {
            @Override
            public void call(boolean granted) {
                if (!granted) {
                    ToastUtil.showToastResourceWithDuration(AudioStringRes.permissionDeniedTip, Toast.LENGTH_LONG);
                } else {
                    doStartRecord(filePath, config, recordCallback, audioRecordSource, mediaRecorderRecordSetting);
                }
            }
        });

        // When permission is already held the recording starts here; the permission callback may
        // also start it, and the recorder check in doStartRecord makes any second start return
        // without effect.
        if (state) {
            doStartRecord(filePath, config, recordCallback, audioRecordSource, mediaRecorderRecordSetting);
        }
    }

    @Override
    public void release() {
        MediaRecorder currentRecorder = recorder;
        if (currentRecorder != null) {
            currentRecorder.stop();
            recorder = null;
        }
        // Runs even when no recorder exists, so a pending timer is still stopped.
        stopTimer(true);
    }

    public void doStartRecord(String filePath, final RecordConfig config, SpeexListener recordCallback
            , final int audioRecordSource, final RecordSetting mediaRecorderRecordSetting) {
        DebugLog.info(TAG, "doStartRecord", "filePath", filePath);
        // Only one recording runs at a time: a start while a recorder exists is ignored, and the
        // earlier callback stays in place.
        if (recorder != null) {
            DebugLog.v(TAG, "startRecord mRecorder is not null");
            return;
        }

        if (StringChecks.isEmpty(filePath)) {
            DebugLog.v(TAG, "startRecord filePath is null");
            return;
        }

        setCallback(recordCallback);

        AudioConfig.RECMODE recMode = getRecMode();
        DebugLog.d(TAG, "initRecMode recmode: ", recMode);
        MediaRecorder newRecorder = new MediaRecorder(recMode, audioRecordSource,
                mediaRecorderRecordSetting.sampleRate, mediaRecorderRecordSetting.bitRate);
        // The recorder is stored before prepare so that the error listener and onStartFailed can
        // find and clear it.
        recorder = newRecorder;

        newRecorder.setAudioSource(1);
        newRecorder.setOutputFormat(3);
        newRecorder.setAudioEncoder(1);

        newRecorder.setOutputFile(filePath);

        newRecorder.channelCount = config.channelCount;

        newRecorder.setRawAudioListener((final byte[] buff, final int len) -> {
            recordCallback.onRecordData(buff);
        });
        newRecorder.setOnErrorListener(() -> {
            DebugLog.v(TAG, "startRecord onError");
            stopTimer(false);

            // Clearing the recorder lets the next start go ahead; the callback is taken and then
            // nulled, so the error is reported once.
            recorder = null;
            if (callback != null) {
                if (ThreadChecker.isMainThread()) {
                    SpeexListener currentCallback = callback;
                    if (currentCallback != null) {
                        currentCallback.onError();
                    }
                    callback = null;
                } else {
                    ThreadUtil2.post(()-> notifyErrorCallback());
                }
            }
        });

        try {
            // Any earlier timer is stopped before a new one starts with the config's limit, which
            // is also kept in fileLimitMs.
            stopTimer(false);
            startTimer(fileLimitMs = (int) config.fileLimitMs);

            newRecorder.prepare();

            newRecorder.start();
        } catch (IllegalStateException e) {
            DebugLog.v(TAG, "startRecord ", e);
            onStartFailed(newRecorder);
        } catch (IOException e) {
            DebugLog.v(TAG, "startRecord ", e);
            onStartFailed(newRecorder);
        }
    }

    private void onStartFailed(MediaRecorder failedRecorder) {
        stopTimer(false);
        // The recorder is cleared only if it is still the one that failed, so a recorder set up
        // since then is left alone.
        if (recorder == failedRecorder) {
            recorder = null;
        }
        // The listener's onError is delivered on the main thread, called directly when already
        // there and posted otherwise.
        if (ThreadChecker.isMainThread()) {
            notifyErrorCallback();
        } else {
            ThreadUtil2.post(() -> notifyErrorCallback());
        }
    }

    private void notifyErrorCallback() {
        SpeexListener currentCallback = callback;
        if (currentCallback != null) {
            currentCallback.onError();
        }
        callback = null;
    }
}
