/*
 * Callbacks for notices about merged calls and meetings, each handed to the implementer as it
 * comes. Most deliver one undecoded byte payload. The add and create notices also carry the
 * conversation id, a reason code, extra sdk bytes and a flag for whether the notice comes from
 * history.
 */
package com.tencent.wework.foundation.observer;

/** Engine observer: told of changes the engine makes. */
public interface IPVMergeServiceObserver {
    void onRecvPVMergeMissCallNotify(long convId, int missCallTimestamp, byte[] uuids, byte[] sdkBuffData);
    /**
     * The conversation id arrives apart from the bytes, so the receiver can match the answer to
     * its request.
     */
    void onAyncGetConvPvActiveRoomInfoCallback(long convId, byte[] pvMergeCreateMsg, String reserve);
    void onRecvMeetingAppointChangeMsgNotify(byte[] data);
    void onRecvMeetingControlApplyMsgNotify(byte[] data);
    void onRecvMeetingControlMsgNotify(byte[] data);
    void onRecvMergeNotify(byte[] data);
    void onRecvOpenThirdMeetingNotify(byte[] data);
    void onRecvPVMergeAcceptNotify(byte[] data);
    void onRecvPVMergeAddNotify(byte[] data, long convId, int reason, byte[] sdkbuff, boolean isFromHistory);
    void onRecvPVMergeCreateNotify(byte[] data, long convId, int reason, byte[] sdkbuff, int opt, boolean isFromHistory);
    void onRecvPVMergeMissCallDataNotify(byte[] data);
    void onRecvPVMergeRejectNotify(byte[] data);
    /**
     * Unlike its neighbours, this notice hands over a long rather than a byte payload.
     */
    void onRecvPvMergeRoomStatusChangeNotify(long data);
}
