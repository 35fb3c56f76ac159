package unnamed;

import com.tencent.wework.foundation.model.pb.IlinkvoipCgi;
import com.tencent.wework.foundation.model.pb.IlinkvoipModel;

import java.util.ArrayList;

/** Reads the room's share-document messages into the call's share types. */
public final class ShareDocPbConverter {
    private ShareDocPbConverter() {
    }

    /** A result of 0 is an uploaded document, any other a failed one. */
    public static ShareMsgType toMsgType(IlinkvoipCgi.DSRetInfo info) {
        return info != null && info.retCode == 0 ? ShareMsgType.UPLOADED : ShareMsgType.FAILED;
    }

    /** The page the sharer turned to, as one file of the shared document. */
    public static ArrayList<ShareDocFile> toFiles(IlinkvoipModel.DocShareOperationMsg msg) {
        ArrayList<ShareDocFile> files = new ArrayList<>();
        if (msg != null && msg.fromVid != 0) {
            ShareDocFile file = new ShareDocFile();
            file.fileId = String.valueOf(msg.fromVid);
            files.add(file);
        }
        return files;
    }

    public static ShareDocSource toSource(byte[] picsInfo, byte[] urlList) {
        return new ShareDocSource(picsInfo, urlList);
    }
}
