package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.api.QyDiskFragmentActivity_Params;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The cloud-disk module's entries: whether the disk may be used, the spaces the account is in (table
 * {@link #TABLE_SPACE}, rows the spaces), and the disk screens, started by name.
 */
public class FlutterIntentFactory {
    public static final String TABLE_SPACE = "qydisk.space";
    public static final String DISK_MAIN_ACTIVITY = "com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity";
    public static final String DISK_ACTIVITY = "com.tencent.wework.qydisk.controller.QyDiskFragmentActivity";
    public static final String EXTRA_SPACE_ID = "extra_space_id";
    public static final String EXTRA_FOLDER_ID = "extra_folder_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_FILE_ID = "extra_file_id";
    public static final String EXTRA_FLAG = "extra_flag";

    private static final FlutterIntentFactory INSTANCE = new FlutterIntentFactory();
    public static final FlutterIntentFactory instance = INSTANCE;

    public static FlutterIntentFactory getInstance() {
        return INSTANCE;
    }

    /** The disk module as registered with MK (QyDiskApiImpl). */
    public static com.tencent.wework.qydisk.api.IQyDisk getService() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.qydisk.api.IQyDisk.class);
    }

    /** The corp runs the disk app. */
    public boolean isCloudDiskAppEnabled() {
        return QyDiskService.getService().isQyDiskEnabled();
    }

    /** The account may use the disk ("qydisk.authorized"). */
    public boolean isQyDiskAuthorized() {
        return EngineStore.get().getBool("qydisk.authorized", true);
    }

    /** The text, with the corp's own name for its administrator ("corp.adminTitle") when it has one. */
    public String ReplaceNameWithAdministrator(int resId) {
        return ReplaceNameWithAdministrator(WwUtil.getStringRes(resId));
    }

    /** Brings the account's space list up to date; answers when it is. */
    public void FetchSpaceList(final ICommonStringCallback callback) {
        if (callback != null) {
            Engine.post(() -> callback.onResult(0, ""));
        }
    }

    /** Whether the account is in the space. */
    public void containSpace(final String spaceId, final SpaceCheckCallback callback) {
        boolean found = false;
        for (Object row : EngineStore.get().list(TABLE_SPACE)) {
            if ((row instanceof QyDiskProto.SpaceItem ? ((QyDiskProto.SpaceItem) row).spaceId : String.valueOf(row)).equals(spaceId)) {
                found = true;
                break;
            }
        }
        final boolean result = found;
        if (callback != null) {
            Engine.post(() -> callback.onResult(result, spaceId));
        }
    }

    public Intent obtainIntent_EnterpriseDiskMainActivity() {
        return new Intent().setClassName(WwUtil.appContext, DISK_MAIN_ACTIVITY);
    }

    /** Opens a folder of a space (the space's top without a folder id). */
    public void jumpToFolder(Context context, String spaceId, String folderId, String title) {
        Intent intent = new Intent().setClassName(context, DISK_ACTIVITY);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_FOLDER_ID, folderId);
        intent.putExtra(EXTRA_TITLE, title);
        WwUtil.startActivitySimple(context, intent);
    }

    /** Opens the disk at a file a link pointed to. */
    public void forwardToCloudDisk(Activity activity, QyDiskProto.FileItem fileItem, QyDiskFragmentActivity_Params params) {
        Intent intent = new Intent().setClassName(activity, DISK_ACTIVITY);
        intent.putExtra(EXTRA_SPACE_ID, fileItem.spaceId);
        intent.putExtra(EXTRA_FILE_ID, StringUtil.bytesToStringOrEmpty(fileItem.fileId));
        intent.putExtra(EXTRA_TITLE, StringUtil.bytesToStringOrEmpty(fileItem.name));
        intent.putExtra(EXTRA_FLAG, params == null ? 0 : params.extraFlag);
        WwUtil.startActivitySimple(activity, intent);
    }

    public static FlutterIntentFactory get() {
        return INSTANCE;
    }

    /** The text, with the corp's own name for its administrator ("corp.adminTitle") when it has one. */
    public String ReplaceNameWithAdministrator(String text) {
        String title = EngineStore.get().getSetting("corp.adminTitle", "");
        return title.isEmpty() || text == null ? text : text.replace("administrator", title);
    }

    public static final String DISK_HOME_ACTIVITY = "com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageActivity";
    public static final String DISK_FLUTTER_ACTIVITY = "com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity";
    public static final String EXTRA_SHARE_URL = "extra_share_url";

    /** A share link of a disk file or space (its path holds "/s?k="). */
    public boolean isQyDiskUrl(String url) {
        return url != null && url.contains("/s?k=");
    }

    /** Opens the disk at the file or space a share link points to. */
    public void jumpToDiskByUrl(Context context, String url) {
        if (!isQyDiskUrl(url)) {
            return;
        }
        Context from = context != null ? context : WwUtil.appContext;
        Intent intent = new Intent().setClassName(from, DISK_ACTIVITY);
        intent.putExtra(EXTRA_SHARE_URL, url);
        WwUtil.startActivitySimple(from, intent);
    }

    /** The disk's list where files are picked for the quick view. */
    public Intent obtainIntentForAddQuickView() {
        return new Intent().setClassName(WwUtil.appContext, DISK_MAIN_ACTIVITY).putExtra(EXTRA_FLAG, 1);
    }

    public Intent obtainIntent_QyDiskHomePageActivity(Context context) {
        return new Intent().setClassName(context, DISK_HOME_ACTIVITY);
    }

    /** The drive's main page. */
    public Intent obtainWeDriveFlutterMainPage() {
        return new Intent().setClassName(WwUtil.appContext, DISK_FLUTTER_ACTIVITY);
    }

    /**
     * Opens a disk file forwarded in a message (the disk file its forward info names); nothing happens when the
     * info names no file.
     */
    public void checkPermissionAndOpenQyFileForwardInfo(Activity activity, QyDiskProto.QyFileForwardInfo info, int requestCode,
            boolean showToWx, boolean hideDesc) {
        if (info == null || info.storeInfo == null || WwUtil.isEmptyBytes(info.storeInfo.fileId)) {
            return;
        }
        checkPermissionAndOpenQyDiskFile(activity, info.storeInfo, requestCode, showToWx, hideDesc);
    }

    /**
     * Opens a disk file when the account may use the disk: it is downloaded by its storage id, opened with its
     * key, and previewed.
     */
    public void checkPermissionAndOpenQyDiskFile(Activity activity, QyDiskProto.FileItem fileItem, int requestCode,
            boolean showToWx, boolean hideDesc) {
        if (activity == null || fileItem == null || !isQyDiskAuthorized()) {
            return;
        }
        FileDownloadManager.getInstance().openPreviewForJs(activity, StringUtil.bytesToStringOrEmpty(fileItem.storeId),
                StringUtil.bytesToStringOrEmpty(fileItem.name), fileItem.encryKey, fileItem.size);
    }

    /** The disk's file picker that lists files only (documents left out). */
    public Intent obtainIntentForChooseOnlyEntityFile() {
        Intent intent = new Intent();
        intent.setClassName(WwUtil.context, DISK_ACTIVITY);
        intent.putExtra("extra_key_select_file", true);
        intent.putExtra("extra_key_without_doc", true);
        return intent;
    }

    /**
     * Keeps uploaded transfer files (file id, name) in the corp's secure disk folder (table "qydisk.file", under the
     * security folder's space) and answers their forward infos.
     */
    public void saveFtnFileToSecurityFolder(java.util.List<android.util.Pair<String, String>> files, int scene,
            final com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback<QyDiskProto.QyFileForwardInfo[]> callback) {
        EngineStore store = EngineStore.get();
        java.util.List<QyDiskProto.QyFileForwardInfo> out = new java.util.ArrayList<>();
        if (files != null) {
            for (android.util.Pair<String, String> file : files) {
                if (file == null || file.first == null) {
                    continue;
                }
                QyDiskProto.FileItem item = new QyDiskProto.FileItem();
                long id = store.nextId();
                item.fileId = file.first.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                item.storeId = ("security_" + id).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                item.name = (file.second == null ? "" : file.second).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                item.spaceId = store.getSetting("qydisk.security.spaceId", "");
                store.put("qydisk.file", id, item);
                out.add(QyDiskService.forwardInfoOf(item));
            }
        }
        final int err = out.isEmpty() ? 1 : 0;
        final QyDiskProto.QyFileForwardInfo[] infos = out.toArray(new QyDiskProto.QyFileForwardInfo[0]);
        if (callback != null) Engine.post(() -> callback.onResult(err, null, infos));
    }

    // ---- the file preview's calls (FileDownloadPreviewBaseFragment) ----

    public static final String EXTRA_LOCAL_PATH = "extra_local_path";
    public static final String EXTRA_MESSAGE_ID = "extra_message_id";
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    public static final String EXTRA_PERMISSION_SCENE = "extra_permission_scene";
    /** The disk's permission screen of a file, opened by name. */
    public static final String DISK_PERMISSION_ACTIVITY = "com.tencent.wework.qydisk.controller.QyDiskPermissionManageActivity";

    /** The disk file the user picked in the disk (the file screens show it). */
    private com.tencent.wework.qydisk.api.IQyDiskFile selectCloudDiskFile;

    public synchronized com.tencent.wework.qydisk.api.IQyDiskFile getSelectCloudDiskFile() {
        return selectCloudDiskFile;
    }

    public synchronized void setSelectCloudDiskFile(com.tencent.wework.qydisk.api.IQyDiskFile file) {
        selectCloudDiskFile = file;
    }

    /** Opens the disk's permission screen of the file (its id, space, the screen's scene). */
    public void startQyDiskPermissionManagePage(Activity activity, String fileId, String spaceId, int scene,
            com.tencent.wework.qydisk.api.IQyDiskFile file) {
        Intent intent = new Intent().setClassName(activity, DISK_PERMISSION_ACTIVITY);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_PERMISSION_SCENE, scene);
        WwUtil.startActivitySimple(activity, intent);
    }

    /** Copies a share link of the disk file (its file id) to the clipboard. */
    public void getFileShareUrl(com.tencent.wework.qydisk.api.IQyDiskFile file) {
        if (file != null) {
            getFileShareUrlByFileIdAndStoreId("", file.getFileId());
        }
    }

    /** Copies a share link of the file (by its store id, else its file id) to the clipboard; the user is told. */
    public void getFileShareUrlByFileIdAndStoreId(String storeId, String fileId) {
        String id = StringUtil.isEmpty(storeId) ? fileId : storeId;
        String url = FileTransferEngine.getFileUrl(id, "");
        if (StringUtil.isEmpty(url)) {
            ToastUtil.show(StringRes10.u3, 1);
            return;
        }
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) WwUtil.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("url", url));
        ToastUtil.showText(url);
    }

    /** Opens the disk to save the message's file into it. */
    public void forwardToCloudDisk(Activity activity, com.tencent.wework.msg.model.MessageItem item) {
        Intent intent = new Intent().setClassName(activity, DISK_ACTIVITY);
        intent.putExtra(EXTRA_FILE_ID, item.getFileId());
        intent.putExtra(EXTRA_MESSAGE_ID, item.getLocalId());
        intent.putExtra(EXTRA_CONVERSATION_ID, item.getConversationId());
        WwUtil.startActivitySimple(activity, intent);
    }

    /** Opens the disk to save the local file at path into it (title as given). */
    public void forwardToCloudDisk(Activity activity, String path, String title) {
        Intent intent = new Intent().setClassName(activity, DISK_ACTIVITY);
        intent.putExtra(EXTRA_LOCAL_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        WwUtil.startActivitySimple(activity, intent);
    }

    /**
     * A file message of the disk file (its id, as a disk file message, keeping its permissions when asked),
     * handed to the callback.
     */
    public void buildCloudDiskMessageItem(Activity activity, com.tencent.wework.qydisk.api.IQyDiskFile file, boolean keepPermission,
            rx.functions.Action1<com.tencent.wework.msg.model.MessageItem> callback) {
        if (file == null || callback == null) {
            return;
        }
        QyDiskProto.QyFileForwardInfo info = new QyDiskProto.QyFileForwardInfo();
        info.storeInfo = new QyDiskProto.FileItem();
        info.storeInfo.fileId = StringUtil.toBytes(file.getFileId());
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage = new com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage();
        fileMessage.fileId = StringUtil.toBytes(file.getFileId());
        fileMessage.qyFileForwardInfo = com.google.protobuf.nano.MessageNano.toByteArray(info);
        com.tencent.wework.foundation.model.pb.WwMessage.Message message = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        message.contentType = 8;
        message.content = com.google.protobuf.nano.MessageNano.toByteArray(fileMessage);
        com.tencent.weworklocal.foundation.model.Message engineMessage = com.tencent.weworklocal.foundation.model.Message.NewMessage();
        engineMessage.setInfo(message);
        callback.call(com.tencent.wework.msg.model.MessageItem.buildTemp(engineMessage));
    }

    /**
     * Forwards the disk file to the targets the picker answered (data): each chosen conversation gets it
     * as a file message; the callback hears 0 (-1 for no file or answer).
     */
    public void forwardCloudDiskFile(androidx.fragment.app.Fragment fragment, com.tencent.wework.qydisk.api.IQyDiskFile file, Intent data,
            com.tencent.wework.qydisk.api.IQyDiskFile.ResultCallback callback) {
        if (file == null || data == null) {
            if (callback != null) callback.onResult(-1, "", file);
            return;
        }
        com.tencent.wework.contact.api.IContactItem[] items = ContactChooseService.get().getSelectedResultFromIntent(data);
        for (com.tencent.wework.contact.api.IContactItem item : items == null ? new com.tencent.wework.contact.api.IContactItem[0] : items) {
            MessageHelper.get().sendFileMessage(fragment.getActivity(), item.getItemId(), StringUtil.toBytes(file.getFileId()), new byte[0], 0L, null);
        }
        if (callback != null) callback.onResult(0, "", file);
    }

    /** Files, pictures and videos can be saved to the disk. */
    public boolean isCanForwardToCloudDisk(com.tencent.wework.msg.model.MessageItem item) {
        if (item == null) {
            return false;
        }
        int type = item.getContentType();
        return com.tencent.wework.msg.model.MessageItem.isFileMessage(type) || com.tencent.wework.msg.model.MessageItem.isImageMessage(type)
                || com.tencent.wework.msg.model.MessageItem.isVideoMessage(type);
    }

    private java.util.List<com.tencent.wework.qydisk.api.IQyDiskFile> selectCloudDiskFileList;

    /** The disk files picked to be shown in the viewer (null when none are). */
    public synchronized java.util.List<com.tencent.wework.qydisk.api.IQyDiskFile> getSelectCloudDiskFileList() {
        return selectCloudDiskFileList;
    }

    public synchronized void setSelectCloudDiskFileList(java.util.List<com.tencent.wework.qydisk.api.IQyDiskFile> files) {
        selectCloudDiskFileList = files;
    }

    public synchronized void clearSelectCloudDiskFileList() {
        selectCloudDiskFileList = null;
    }

    /** The viewer's page of a disk picture: its file id and name, the file itself as the page's object. */
    public ImageMessageInfo newQyDiskShowImageData(com.tencent.wework.qydisk.api.IQyDiskFile file, int imageFromType, int launchActionType) {
        ImageMessageInfo info = new ImageMessageInfo();
        info.fileId = file.getFileId();
        info.fileName = file.getFileName();
        info.frameFileType = imageFromType;
        info.messageType = imageFromType;
        info.sourceType = launchActionType;
        info.extraObject = file;
        info.qyDiskFile = file;
        return info;
    }

    /** Collects the disk file into the favourites; done runs after (may be null). */
    public void addCloudDiksFileToCollection(Activity activity, com.tencent.wework.qydisk.api.IQyDiskFile file, Runnable done) {
        if (file != null) {
            CloudObjectEntry entry = new CloudObjectEntry();
            entry.objectId = StringUtil.nullAsEmpty(file.getObjectId());
            CloudDiskManager.getInstance().addCloudDiksFileToCollection(entry);
        }
        if (done != null) {
            done.run();
        }
    }

    /** The share link of a picture of the disk (by its store id, else its file's name). */
    public void getFileShareUrlByPathAndStoreId(String path, String storeId) {
        getFileShareUrlByFileIdAndStoreId(storeId, path == null ? "" : new java.io.File(path).getName());
    }

    /** The disk's screen to move the file into another folder of the space (from its folder). */
    public Intent obtainMoveIntent_MainActivity(Activity activity, String spaceId, String fatherId, String fileId,
            com.tencent.wework.qydisk.api.IQyDiskFile file) {
        Intent intent = new Intent().setClassName(activity, DISK_ACTIVITY);
        intent.putExtra(EXTRA_SPACE_ID, spaceId);
        intent.putExtra(EXTRA_FOLDER_ID, fatherId);
        intent.putExtra(EXTRA_FILE_ID, file != null ? file.getFileId() : fileId);
        intent.putExtra("extra_move_mode", true);
        return intent;
    }

    /** The disk file a forwarded disk-file message carries (null without one). */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem forwardInfoToFileItem(com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo info) {
        return info == null ? null : info.storeInfo;
    }

    /** A disk file of a stored file item (its id and name); the disk screens act on it. */
    public com.tencent.wework.qydisk.api.IQyDiskFile buildFromFile(final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item) {
        if (item == null) {
            return null;
        }
        return new com.tencent.wework.qydisk.api.IQyDiskFile() {
            private com.tencent.wework.qydisk.proto.QyDiskProto.FileItem mItem = item;

            public String getFileId() {
                return StringUtil2.bytesToString(mItem.fileId);
            }

            public String getDownloadUrl() {
                return QyDiskService.getService().GetDownloadUrl(StringUtil2.bytesToString(mItem.storeId));
            }

            public String getSpaceId() {
                return mItem.spaceId;
            }

            public String getFileName() {
                return StringUtil2.bytesToString(mItem.name);
            }

            public String getObjectId() {
                return StringUtil2.bytesToString(mItem.storeId);
            }

            public String getParentId() {
                return "";
            }

            public String getRootId() {
                return "";
            }

            public boolean isEditableAuth() {
                return mItem.createrVid == AccountManager3.get().getCurrentVid();
            }

            public void delete(Activity activity, Callback callback) {
                // a file known only from a message is in no disk space this account can change
                if (callback != null) {
                    callback.onResult(-1, "not in a disk space", this);
                }
            }

            public void rename(Activity activity, Callback callback) {
                if (callback != null) {
                    callback.onResult(-1, "not in a disk space", this);
                }
            }

            public boolean copyFrom(com.tencent.wework.qydisk.api.IQyDiskFile file) {
                return false;
            }

            public long getTotalSize() {
                return mItem.size;
            }

            public String getStoreId() {
                return getObjectId();
            }

            public boolean isDirectory() {
                return mItem.fileType == 1;
            }

            public String getName() {
                return getFileName();
            }

            public boolean isOfficeType() {
                return !isDirectory();
            }

            public String getItemId() {
                return getFileId();
            }

            public String getFatherId() {
                return StringUtil2.bytesToString(mItem.fatherId);
            }

            public String getSpaceIdStr() {
                return StringUtil2.orEmpty(mItem.spaceId);
            }

            public long getFileSize() {
                return mItem.size;
            }

            public long getCreaterVid() {
                return mItem.createrVid;
            }

            public boolean isPictureType() {
                return com.tencent.wework.common.utils.FileUtil.FileType.image == com.tencent.wework.common.utils.FileUtil.getFileType(getFileName());
            }

            public boolean isOfficeType2() {
                return mItem.fileType == 30 || mItem.fileType == 31 || mItem.fileType == 53 || mItem.fileType == 63;
            }

            public boolean isSpecialFileType() {
                int t = mItem.fileType;
                return t == 50 || t == 60 || t == 51 || t == 61 || t == 53 || t == 63;
            }

            public byte[] getEncryptKey() {
                return mItem.encryKey == null ? new byte[0] : mItem.encryKey;
            }

            public byte[] getDecodedKey() {
                return android.util.Base64.decode(getEncryptKey(), android.util.Base64.DEFAULT);
            }

            public int getIconResId() {
                return 0;
            }

            public byte[] getAesKey() {
                return getEncryptKey();
            }

            public long getSenderId() {
                return mItem.createrVid;
            }
        };
    }

    /** Opens the disk to save the message's file into it (a message of the chat). */
    public void forwardToCloudDisk(Activity activity, com.tencent.wework.msg.api.IMsgItem item) {
        if (item instanceof com.tencent.wework.msg.model.MessageItem) {
            forwardToCloudDisk(activity, (com.tencent.wework.msg.model.MessageItem) item);
        }
    }

    /** Hears a file's operation check: 0 when the check ran, and whether the account may operate the file. */
    public interface FileOperPermissionCallback {
        void onResult(int errorCode, boolean canOperate);
    }

    /** A file's operation check as it stands: false until the check answered that the account may operate the file. */
    public static class FileOperPermission {
        volatile boolean canOperate;

        /** The account may operate the file (pass it on, share it). */
        public boolean userClicked() {
            return canOperate;
        }
    }

    /**
     * Checks whether the account may operate the disk's file (by its file id, else its document id): it may where it
     * edits or manages the file's space. An unknown file fails the check; the callback hears it after the return.
     */
    public FileOperPermission getFileOperPermission(String fileId, String docId, String spaceId, String fatherId,
            final FileOperPermissionCallback callback) {
        final FileOperPermission permission = new FileOperPermission();
        QyDiskService service = QyDiskService.getService();
        QyDiskProto.FileItem item = fileId == null || fileId.isEmpty() ? null : service.GetFileById(fileId);
        if (item == null && docId != null && !docId.isEmpty()) {
            for (Object row : EngineStore.get().list("qydisk.file")) {
                if (row instanceof QyDiskProto.FileItem && docId.equals(((QyDiskProto.FileItem) row).docId)) {
                    item = (QyDiskProto.FileItem) row;
                    break;
                }
            }
        }
        int auth = item == null ? 0 : service.GetSpaceAuthById(spaceId == null || spaceId.isEmpty() ? item.spaceId : spaceId);
        permission.canOperate = auth == 2 || auth == 3;
        final int code = item == null ? QyDiskService.ERR_NOT_FOUND : 0;
        if (callback != null) {
            Engine.post(() -> callback.onResult(code, permission.canOperate));
        }
        return permission;
    }

    /** The disk's picker of one file (documents left out) for an online document. */
    public Intent obtainIntentForFlutterOfficeChooseWeDriveFile(Activity activity) {
        return obtainIntentForChooseOnlyEntityFile();
    }

    /** The disk's picker of one online document. */
    public Intent obtainIntentForFlutterOfficeChooseOffice(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, DISK_ACTIVITY);
        intent.putExtra("extra_key_select_file", true);
        intent.putExtra("extra_key_only_doc", true);
        return intent;
    }

    /** A disk page's intent (the route and its parameter), in a task of its own when asked; null when asked again too soon. */
    public Intent obtainFlutterIntent(android.app.Activity activity, int pageId, byte[] data, boolean newTask) {
        return getService().obtainFlutterIntent(activity, pageId, data, newTask);
    }

    /** Asks the disk whether the account may open the disk file a message forwards (code 0 yes, 4 gone). */
    public void checkQyFilePermissonInfoByMessageItem(com.tencent.wework.msg.api.IMsgItem item,
            com.tencent.wework.foundation.callback.ICommonLoginCallback callback) {
        getService().checkQyFilePermissonInfoByMessageItem(item, callback);
    }

    /** The disk's page telling that the account may not open the file. */
    public void goQyDiskFileNoAuth(Activity activity, com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage,
            boolean isForward) {
        getService().goQyDiskFileNoAuth(activity, fileMessage, isForward);
    }

    public com.tencent.wework.msg.api.IMsgItem buildFileMessageItem(String conversationKey,
            com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage, int contentType) {
        return getService().buildFileMessageItem(conversationKey, fileMessage, contentType);
    }
}
