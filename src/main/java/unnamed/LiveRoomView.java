/*
 * Declares the callbacks through which a room page hears from the room engine. The quality,
 * statistics and volume values come in TRTC SDK types, and live notices come in the app's protobuf
 * type.
 */
package unnamed;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.tencent.wework.foundation.model.pb.Gap;

import java.util.ArrayList;

/** A room page: what the room's engine tells it of the room, its people, their streams and the network. */
public interface LiveRoomView {
    void onEnterRoom(long result);

    void onExitRoom(int reason);

    void onUserEnter(String userId);

    void onUserExit(String userId, int reason);

    void onUserVideoAvailable(String userId, boolean available);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserSubStreamAvailable(String userId, boolean available);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    /**
     * The account's own quality and the list for the others arrive in one call, so a page can
     * update both at once.
     */
    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);

    void onNetworkStatistics(TRTCStatistics statistics);

    /**
     * The per-user volumes and the room's total come together in one call.
     */
    void onVolumeUpdate(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);

    /**
     * This is the first of three connection calls: the connection is lost, then retried, then
     * recovered.
     */
    void onConnectionLost();

    void onTryToReconnect();

    void onConnectionRecovery();

    /**
     * The message arrives as raw bytes, and decoding it is left to the page.
     */
    void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message);

    /**
     * The data also arrives as raw bytes for the page to decode.
     */
    void onRecvSEIMsg(String userId, byte[] data);

    void onConnectOtherRoom(String roomId, int errCode, String errMsg);

    void onDisconnectOtherRoom(int errCode, String errMsg);

    void onAudioEffectFinished(int effectId, int code);

    void onMuteLocalVideo(boolean muted);

    void onLiveNotifyMessage(Gap.LiveNotifyMessage message);
}
