package unnamed;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;

/** What the room's audio/video engine tells the live room's screen: entering and leaving, its users and streams. */
public interface ITrtcCloudListener {
    /** Entered the room after duration ms; a negative duration is the error code of a failed entry. */
    void onEnterRoom(long duration);

    void onExitRoom(int reason);

    void onError(int code, String message, Bundle extra);

    void onUserEnter(String userId);

    void onUserExit(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    void onStatistics(TRTCStatistics statistics);

    void onConnectionLost();

    void onConnectionRecovery();

    void onRecvSEIMsg(String userId, byte[] data);

    void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] data);

    void onConnectOtherRoom(String userId, int errorCode, String errorMsg);

    void onDisConnectOtherRoom(int errorCode, String errorMsg);

    void onMuteLocalVideo(boolean muted);

    void onMuteLocalAudio(boolean muted);

    void onAudioEffectFinished(int effectId, int code);
}
