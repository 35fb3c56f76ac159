// Plain nano messages of the program's own schema: the fields the disk and document pages' bridge reads and writes.
package com.tencent.wework.flutter.model.proto.lib_base_channels;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import java.io.IOException;

/** The messages passed between the disk and document pages and the native side. */
public interface EnterpriseDiskAndDocBridgeApi {

    /** A bridge message: it is handed over as it is, so reading skips what it does not keep. */
    abstract class Message extends MessageNano {
        /**
         * Reads no field into the message. Each tag goes to WireFormatNano.parseUnknownField,
         * which reads past that field's value, so after a merge every subclass's fields still hold
         * the values they started with.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, and parseUnknownField returns false
                // on an end-group tag. Either case stops the loop and returns this, so the call
                // can be chained.
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * The request of calls that need no input, such as isAdmin, getAppVersion and closeQrCodePage.
     */
    final class Empty extends Message {
    }

    /**
     * Both flags start false and are independent, so a reply built without setting them reads as
     * neither canceled nor successful.
     */
    final class CommonSimpleResult extends Message {
        public boolean isCanceled;
        public boolean success;
    }

    final class BoolResult extends Message {
        public boolean result;
    }

    /**
     * Serves as a request, as in toCommonWebPage and openDocWithUrl, and as a reply, as in
     * getAppDisplayName, getAppVersion and getAppCookies; value starts as the empty string.
     */
    final class StringValue extends Message {
        public String value = "";
    }

    final class FileItemParam extends Message {
        /**
         * Message-typed fields like this one start null, while strings and arrays in these classes
         * start empty, so a handler has to null-check only the former before reading them.
         */
        public QyDiskProto.FileItem fileItem;
    }

    final class FileItemListParam extends Message {
        public QyDiskProto.FileItem[] fileItemList = new QyDiskProto.FileItem[0];
    }

    /**
     * Has the same two fields as DiskFilePreviewParam, a single item and a list, but is a separate
     * type because interceptFileSelected and toDiskFilePreviewPage each name their own request
     * class.
     */
    final class InterceptFileSelectParam extends Message {
        public QyDiskProto.FileItem fileItem;
        public QyDiskProto.FileItem[] fileItemList = new QyDiskProto.FileItem[0];
    }

    final class DiskFilePreviewParam extends Message {
        public QyDiskProto.FileItem fileItem;
        public QyDiskProto.FileItem[] fileItemList = new QyDiskProto.FileItem[0];
    }

    /**
     * The request of toFileCreateDialog; fileItem and spaceItem both start null.
     */
    final class FileCreateParam extends Message {
        public QyDiskProto.FileItem fileItem;
        public QyDiskProto.SpaceItem spaceItem;
        /** The kinds of item the page lets the member add here (11 folder, 12 file, 13 space), and the page's scene. */
        public long[] allowOperTypeList = new long[0];
        public int sceneType;
    }

    final class UploadFileParam extends Message {
        public QyDiskProto.FileItem fileItem;
        public QyDiskProto.SpaceItem spaceItem;
    }

    /** The kind of online document to create. */
    final class TencentOfficeCreateType extends Message {
        public int createType;
    }

    final class CreateTencentOfficeParam extends Message {
        /**
         * Starts as a fresh TencentOfficeCreateType, so unlike the other nested messages here it
         * is non-null on construction, with createType 0.
         */
        public TencentOfficeCreateType type = new TencentOfficeCreateType();
        public boolean showRightCustomButton;
        public String rightCustomButtonText = "";
        public String fatherId = "";
        public String spaceId = "";
    }

    final class DocForwardData extends Message {
        public String qrCodePath = "";
        public String shareUrl = "";
        /**
         * Starts null like the other nested messages; doForwardForDocQrCode receives this message.
         */
        public Tcntdoc.QQDocItem qqDocItem;
    }

    final class LinkData extends Message {
        public String title = "";
        public String url = "";
        public String summary = "";
        public String iconUrl = "";
    }

    final class ForwardData extends Message {
        /**
         * Null until set; forwardDataToWXWork takes the whole ForwardData, with the link and the
         * image path together.
         */
        public LinkData linkData;
        public String imagePath = "";
    }

    final class MiniProgramData extends Message {
        public String thumbUrl = "";
        public String desc = "";
        public String path = "";
        public String title = "";
        public String userName = "";
        public String url = "";
        public long env;
    }

    final class ShareWechatData extends Message {
        public MiniProgramData miniProgramData;
        public String imagePath = "";
    }

    final class ShareDetailStatisticsData extends Message {
        public QyDiskProto.ShareObject shareObject;
        public String url = "";
    }

    /** Bytes to keep as a file under the given name. */
    final class SaveData extends Message {
        /**
         * Starts as a zero-length array, so a saveData request with nothing set carries empty
         * bytes and an empty fileName rather than nulls.
         */
        public byte[] data = new byte[0];
        public String fileName = "";
    }

    final class FileOrDocFilterResult extends Message {
        /**
         * Typed as the MessageNano base, so any message type fits here. setFilterResultToNative
         * receives this message, just as setShowCreateMenuResultToNative receives
         * createMenuActionPbResult below.
         */
        public MessageNano result;
    }

    final class ShowCreateMenuResult extends Message {
        public MessageNano createMenuActionPbResult;
    }

    /** The white board a space's content page opens. */
    final class WhiteBoardConfig extends Message {
        public String rawString = "";
        public long modifierVid;
        public long updateTime;
    }

    final class DiskWhiteBoardPageParam extends Message {
        /**
         * Starts as a new WhiteBoardConfig with an empty rawString and both longs at 0, so
         * toSpaceContentPage finds it non-null unless a caller sets it to null.
         */
        public WhiteBoardConfig config = new WhiteBoardConfig();
    }

    final class BoolValue extends Message {
        public boolean value;
    }

    final class IntValue extends Message {
        /**
         * This is a long, though chooseImageWithMaxCount uses this message to pass its count.
         */
        public long value;
    }

    final class QQDocItemParam extends Message {
        public Tcntdoc.QQDocItem docItem;
    }

    final class SystemClipboardDataValue extends Message {
        /**
         * Both forms of the clipboard travel together: setSystemClipboardData takes them and
         * getSystemClipboardData returns them, each starting empty.
         */
        public String plain = "";
        public String html = "";
    }

    final class PreviewNetworkImagesParam extends Message {
        public String[] imageUrlList = new String[0];
        public long currentIndex;
    }

    final class CollaboratorUserInfo extends Message {
        public String showName = "";
        public String corpName = "";
        public String vid = "";
        public long corpid;
        public String iconUrl = "";
        public int type;
        public String xid = "";
    }

    final class HistoryCollaboratorParam extends Message {
        public String docId = "";
    }

    final class HistoryCollaboratorResult extends Message {
        /**
         * The reply of getHistoryCollaboratorResult for the docId in HistoryCollaboratorParam; it
         * starts as an empty array.
         */
        public CollaboratorUserInfo[] historyUsers = new CollaboratorUserInfo[0];
    }

    final class ShowCollaboratorParam extends Message {
        /**
         * showOnlineUserList gets current and history users as two separate arrays, each starting
         * empty, together with the document and its share code.
         */
        public CollaboratorUserInfo[] currentUsers = new CollaboratorUserInfo[0];
        public CollaboratorUserInfo[] historyUsers = new CollaboratorUserInfo[0];
        public String docId = "";
        public String shareCode = "";
    }

    /** The comments of a document to show in the native panel: the document, the viewer's open id, the page's comment data (JSON) and its kind (CommentType's order). */
    final class ShowDocCommentNativeUIParam extends Message {
        public String docId = "";
        public String openId = "";
        public String commentData = "";
        public int commentType;
    }

    final class FileDownloadParam extends Message {
        public String url = "";
        public String filename = "";
    }

    final class FileDownloadResult extends Message {
        public boolean isSuccess;
        public String msg = "";
    }

    /**
     * Declares no fields, so as the reply of singleSelectFileItemInNative and
     * singleSelectDocItemInNative it carries only its type.
     */
    final class SingleSelectFileItemResult extends Message {
    }

    final class MultipleImagePickerResult extends Message {
        public String[] imagePathList = new String[0];
    }

    final class OpenCameraResult extends Message {
        public String imagePath = "";
    }

    final class DiscussParam extends Message {
        public String content = "";
    }

    final class DiscussResult extends Message {
        public boolean success;
    }

    /**
     * From here to the end every type declares no fields, so as requests or replies of the
     * calendar, card, contact and mini program calls they carry no data on this side.
     */
    final class JumpToFileItemAndHighlightValue extends Message {
    }

    final class ViewDetailWxworkCalenderParam extends Message {
    }

    final class WxworkCalenderCommonParam extends Message {
    }

    final class CreateWxworkCalenderParam extends Message {
    }

    final class WxworkCalenderCheckResult extends Message {
    }

    final class WxworkCalenderCheckAndDetailResult extends Message {
    }

    final class ViewWxworkChatMessageParam extends Message {
    }

    final class ViewWxworkChatMessageResult extends Message {
    }

    final class WxworkCardDocIdAndProfileCodeParam extends Message {
    }

    final class WxworkCardDocIdAndVcodeParam extends Message {
    }

    final class WxworkCardDocJoinGroupChatParam extends Message {
    }

    final class WxworkCardCheckResult extends Message {
    }

    final class WxworkCardCheckIsInGroupResult extends Message {
    }

    final class CreateWxworkNameCardSelfResult extends Message {
    }

    final class SelectContactsResult extends Message {
    }

    final class InsertWeappParam extends Message {
    }

    final class InsertWeappResult extends Message {
    }

    final class InsertWeappCheckResult extends Message {
    }

    final class InsertWxworkGroupChatResult extends Message {
    }

    final class OpenWeappParam extends Message {
    }

    final class UserNameParam extends Message {
    }
}
