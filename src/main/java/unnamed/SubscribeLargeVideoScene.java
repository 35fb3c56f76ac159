/*
 * Builds and sends a subscribe request for a large video stream in a call, then parses the reply.
 * The constructor fills a SubscribeRequest with the session, call type, video id, a running
 * sequence number, the uuid for the big video id and one uuid per small video id. It then hands
 * the request to initRequest with a value chosen by whether the session is P2P; data2Resp turns
 * the reply bytes back into a SubscribeResponse.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class SubscribeLargeVideoScene extends NetScene {
    public String sessionId = null;
    public int callType;
    public long videoVid;
    /**
     * Starts at the current time in seconds when the class loads and goes up by one per
     * construction, so successive requests carry N, N+1, N+2.
     */
    public static int sequence = (int) (System.currentTimeMillis() / 1000);

    public SubscribeLargeVideoScene(String sessionId, int callType, long videoVid, long bigVideoVid, Set<Long> smallVideoVids) {
        SubscribeRequest request = new SubscribeRequest();
        try {
            // A null sessionId becomes an empty string in both the request and this.sessionId.
            request.sessionId = sessionId == null ? "" : sessionId;
            this.sessionId = request.sessionId;

            request.callType = callType;
            this.callType = request.callType;

            request.videoVid = videoVid;
            this.videoVid = request.videoVid;

            request.sequence = sequence++;
            request.ownerUuid = CallTypeProvider.getInstance().getUuid(bigVideoVid);
            request.timestamp = System.currentTimeMillis();

            // The array has one slot per small video id, filled in the set's iteration order;
            // three ids give an int[3], and a null or empty set gives an empty array.
            int smallSize = smallVideoVids == null ? 0 : smallVideoVids.size();
            int[] subUuids = new int[smallSize];
            if ((smallVideoVids != null) && (smallVideoVids.size() > 0)) {
                Iterator<Long> it = smallVideoVids.iterator();
                int i = 0;
                while (it.hasNext()) {
                    subUuids[i] = CallTypeProvider.getInstance().getUuid(it.next().longValue());
                    i++;
                }
            }
            request.subUuids = subUuids;
            setSceneType(3);
            WwLog.logDebug("MicroMsg.VoipCmd", logTag, "NetSceneSubscribeLargeVideo  subSeq: ", request.sequence, " ownerUuid: ", request.ownerUuid,
                    " bigVideoVid: ", bigVideoVid, " subSmalluuids: ", Arrays.toString(request.subUuids), " smallVideoVids: ", smallVideoVids,
                    this.sessionId, this.callType, this.videoVid);
        } catch (Exception e) {
            WwLog.logWarnDev(logTag, "NetSceneSubscribeLargeVideo constructor", e);
        }
        // This runs outside the try, so if filling the request throws, the error is logged and the
        // partly filled request is still passed on.
        boolean isP2P = AudioSessionManager.getInstance().isP2P();
        initRequest((isP2P) ? 431 : 345, request);
    }

    @Override
    public String getCmdName() {
        return "CsCmd.Cmd_PV_CSSubscribeLargeVideoReq";
    }

    @Override
    public int getCmdId() {
        return 215;
    }

    @Override
    public Object data2Resp(int type, byte[] data) {
        WwLog.logDebug("MicroMsg.VoipCmd", logTag, "NetSceneSubscribeLargeVideo data2Resp");
        SubscribeResponse response = null;
        try {
            // Null data and a parse failure both give a null response.
            if (data != null) {
                response = SubscribeResponse.parseFrom(data);
            }
        } catch (Exception e) {
            WwLog.logWarnDev(logTag, "NetSceneSubscribeLargeVideo data2Resp", e);
        }
        return response;
    }
}
