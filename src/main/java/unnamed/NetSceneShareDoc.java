/*
 * Builds a shared-document request from a message item and parses the server's reply. The
 * constructor puts the group id, room id and room key into a MediaInfo2 and mirrors them into
 * public fields. It puts the file's name, size, digest and a serialized download descriptor into a
 * FileInfo2. Both go, with seq and extInfo, onto a NetSceneRequest that is registered under
 * command 351. parseResponse turns the reply bytes into a ShareDocResponse, or returns null.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.msg.api.IMsgItem;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * 共享文件的服务器请求
 */
public class NetSceneShareDoc extends NetScene {

    /** 组 id，为 null 时取 "" */
    public String groupId = null;

    /** 房间号 */
    public int room_id = 0;

    /** 房间密钥 */
    public long room_key = 0;

    public NetSceneShareDoc(String openGroupId, String inGroupId, int inRoomId, long inRoomKey,
                            int subSequence, long seq, byte[] extInfo, IMsgItem iMsgItem) throws UnsupportedEncodingException {
        WwLog.logDebug("MicroMsg.VoipCmd", TAG, "NetSceneShareDoc openGroupId: ", openGroupId, " roomId: ", inRoomId, " roomKey: ", inRoomKey, " roomId: ", inRoomId, " uuid: ", IdGenerator2.getUuid(), " msgItem: ", iMsgItem);

        // With no message item the constructor returns before setRequest, so no request is
        // attached and the fields keep their defaults: null group id and zero room id and key.
        if(iMsgItem == null){
            WwLog.logWarnDev("MicroMsg.Voip","NetSceneShareDoc msgItem is null");
            return ;
        }

        NetSceneRequest request = new NetSceneRequest();

        MediaInfo2 mediaInfo = new MediaInfo2();
        // A null group id becomes "", so once the item check passes, neither the request nor the
        // public field holds null.
        mediaInfo.groupId = inGroupId != null ? inGroupId : "";
        groupId = mediaInfo.groupId;
        mediaInfo.roomId = inRoomId;
        room_id = mediaInfo.roomId;
        mediaInfo.roomKey = inRoomKey;
        room_key = mediaInfo.roomKey;
        request.mediaInfo = mediaInfo;

        FileInfo2 fileInfo = new FileInfo2();
        fileInfo.extName = iMsgItem.getExtName();
        fileInfo.fileSize = iMsgItem.getFileSize();

        String fileName = iMsgItem.getName();
        if (fileName != null) {
            fileInfo.fileName = fileName.getBytes(StandardCharsets.UTF_8);
        }

        // md5Type is 2 only when the item's digest is non-null and non-empty; a null or
        // zero-length digest gives 0.
        if (iMsgItem.getMd5() != null && iMsgItem.getMd5().length > 0) {
            fileInfo.md5Type = 2;
        } else {
            fileInfo.md5Type = 0;
        }

        // A null digest is replaced by an empty array, so fileInfo.md5 always holds an array.
        fileInfo.md5 = iMsgItem.getMd5() != null ? iMsgItem.getMd5() : new byte[0];

        WwPvmerge.PVMergeDSDownloadInfo downloadInfo = new WwPvmerge.PVMergeDSDownloadInfo();
        downloadInfo.fileIdType = iMsgItem.getFileIdType();
        // For id type 5 the item's URL becomes the file id only if it starts with "http",
        // case-insensitively. A null URL throws inside the try and is swallowed, which leaves
        // fileId unset.
        if (downloadInfo.fileIdType == 5) {
            try {
                String url = iMsgItem.getUrl();
                if (url.toLowerCase().startsWith("http")) {
                    downloadInfo.fileId = url.getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {

            }
        }

        if (downloadInfo.fileId == null || downloadInfo.fileId.length <= 0) {
            downloadInfo.fileId = iMsgItem.getFileId().getBytes(StandardCharsets.UTF_8);
        }

        downloadInfo.aesKey = iMsgItem.getAuthInfo();

        // The download descriptor travels as nested serialized bytes inside fileInfo, not as a
        // message field.
        fileInfo.downloadInfo = MessageNano.toByteArray(downloadInfo);

        request.fileInfo = fileInfo;
        request.seq = seq;
        request.extInfo = extInfo;

        setSendType(3);
        setSubSequence(subSequence);

        setRequest(351, request);
    }


    @Override
    public String getCmdName() {
        return "CsCmd.Cmd_CSDSShareReq";
    }

    @Override
    public int getCmdType() {
        return 0;
    }

    /**
     * 返回解析后的 nano 消息，解析失败时为 null
     * @param resultCode the result of this response
     * @param data the response data
     */
    @Override
    public Object parseResponse(int resultCode,byte[] data) {
        // resultCode is not consulted; only the bytes decide the result.
        WwLog.logDebug("MicroMsg.VoipCmd", TAG, "data2Resp");

        // Stays null when data is null or parsing throws; the exception is only logged.
        ShareDocResponse response = null;
        try {
            if (data != null) {
                response = ShareDocResponse.parseFrom(data);
            }
        }catch (Exception e){
            WwLog.logWarnDev(TAG,"data2Resp",e);
        }

        return response;
    }
}
