/*
 * Builds and sends a voice-group member sync request and decodes its reply. The constructor fills
 * the request from the two sequence numbers and the group id. It marks the scene with op type 3
 * and the room id looked up for that group, then sends at once. parseResponse later turns the raw
 * reply bytes into a VoiceSyncMemberResponse.
 */
package unnamed;

public class NetSceneVoiceSyncMember extends NetScene {
    /**
     * Kept on the scene so the group can be read back after the request has been sent.
     */
    public String groupId = null;

    @Override
    public int getCmdId() {
        return 214;
    }

    @Override
    public String getCmdName() {
        return "CsCmd.Cmd_TM_CSVoiceSyncMemberReq";
    }

    public NetSceneVoiceSyncMember(long seq, long groupSeq, String groupId) {
        Logger3.logDebug("MicroMsg.VoipCmd", logTag, "NetSceneVoiceSyncMember seq: ", Long.valueOf(seq), " grpSeq: ", Long.valueOf(groupSeq), " groupId: ", groupId);
        VoiceRoomEnterRequest voiceRoomEnterRequest = new VoiceRoomEnterRequest();
        try {
            voiceRoomEnterRequest.groupId = groupId;
            this.groupId = groupId;
            voiceRoomEnterRequest.opType = 0;
            voiceRoomEnterRequest.seq = seq;
            voiceRoomEnterRequest.groupSeq = groupSeq;
            setOpType(3);
            setSessionInfo(VoiceSessionManager.getInstance().getRoomId(groupId));
        } catch (Exception e) {
            Logger3.logWarnDev(logTag, "NetSceneEnterVoiceRoom constructor", e);
        }
        sendRequest(427, voiceRoomEnterRequest);
    }

    @Override
    public Object parseResponse(int type, byte[] data) {
        VoiceSyncMemberResponse voiceSyncMemberResponse = null;
        // Null input and a parse failure both give null, so callers must check the result.
        if (data != null) {
            try {
                voiceSyncMemberResponse = VoiceSyncMemberResponse.parseFrom(data);
            } catch (Exception e) {
                Logger3.logWarnDev(logTag, "data2Resp", e);
            }
        }
        return voiceSyncMemberResponse;
    }
}
