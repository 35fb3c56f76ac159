package unnamed;

import android.net.Uri;

import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;

import java.util.ArrayList;
import java.util.List;

/**
 * What another app (or the system share sheet) asks to share into a conversation: the source app,
 * the kind (shareType 1 text, 2 video, 3 image, 4 file, 6 messages, 7 location, 8 mini program)
 * and the content of that kind.
 */
public class ShareRequest {
    public String appLabel;
    public String packageName;
    public String mimeType;
    public int shareFromId;
    public String shareName = "";
    public int shareType;
    public String text;
    public String title;
    public String description;
    public Uri uri;
    public String filePath;
    public String thumbPath;
    public List<String> filePaths = new ArrayList<>();
    public List<ForwardMessageProto.ForwardMessage> forwardMessages;
    public List<WwMessage.Message> messages;
    public WwRichmessage.LocationMessage locationMessage;
    public WWMediaMessage mediaMessage;
    public ShareHandler shareHandler;
    public ShareResultCallback shareCallback;
    public WwWeapp.GetWxaShareInfoResp.ShareInfo[] wxaShareInfos;
    public boolean disallowForward;
    public boolean alreadyShared;
    public boolean isPendingConfirm;
    public byte[] thumbData;

    /** A shared file or picture: the name to show (the file's own when empty), the files, its size. */
    public String displayName;
    public List<String> fileList = new ArrayList<>();
    public long fileSize;
    /** A shared file already stored on the server: its message type and resource (value, id, token, flag, size, keys). */
    public int messageType;
    public String resourceValue;
    public String resourceId;
    public String resourceToken;
    public int resourceFlag;
    public long resourceSize;
    public byte[] encryptKey;
    public byte[] randomKey;
    public byte[] sessionId;

    /** A shared link of a mini program that asked for a share ticket: the share-key request, filled per target. */
    public WwWeapp.WxaGetShareKeyReq shareKeyReq;
    /** The share keys got, by the target's remote id and by its conversation id. */
    public java.util.Map<Long, WwWeapp.WxaGetShareKeyResp.ShareItem> shareItems = new java.util.HashMap<>();

    /** Shared chat messages of this app (a chat record shared out and back): the record's messages. */
    public List<com.tencent.wework.msg.model.MessageItem> multiMessages;
}
