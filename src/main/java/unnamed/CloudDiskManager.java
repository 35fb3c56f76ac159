package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.weworklocal.foundation.logic.CollectionService;

import stubs.engine.EngineStore;

/** The cloud disk as the file screens reach it: collecting its objects, its comment screen. */
public class CloudDiskManager {
    /** The cloud disk's comment screen (of the cloud-disk module), opened by name. */
    public static final String COMMENT_ACTIVITY = "com.tencent.wework.clouddisk.controller.CloudDiskCommentActivity";
    public static final String EXTRA_OBJECT_ID = "extra_key_object_id";

    private static final CloudDiskManager sInstance = new CloudDiskManager();

    public static CloudDiskManager get() {
        return sInstance;
    }

    public static CloudDiskManager getInstance() {
        return sInstance;
    }

    /** Adds the cloud-disk object to the favourites (the collection store); nothing for no entry. */
    public void addCloudDiksFileToCollection(CloudObjectEntry entry) {
        if (entry == null) {
            return;
        }
        WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
        item.localId = EngineStore.get().nextId();
        item.data = MessageNano.toByteArray(entry);
        item.isFaved = 1;
        EngineStore.get().put(CollectionService.TABLE, item.localId, item);
        EngineStore.get().notifyChanged(CollectionService.TABLE, item.localId);
    }

    /** The comment screen of the object. */
    public Intent obtainIntent_CloudDiskCommentActivity(Activity activity, String objectId) {
        return new Intent().setClassName(activity, COMMENT_ACTIVITY).putExtra(EXTRA_OBJECT_ID, objectId);
    }

    public Intent obtainIntent_CloudDiskCommentActivity(android.content.Context context, String objectId) {
        return new Intent().setClassName(context, COMMENT_ACTIVITY).putExtra(EXTRA_OBJECT_ID, objectId);
    }

    /** Where a picture copied for the disk is kept meanwhile (the temp dir, by name). */
    public String getTempCacheImagePath(String name) {
        java.io.File dir = new java.io.File(com.tencent.wework.common.utils.FileUtil.getRootDir(), "temp");
        dir.mkdirs();
        return new java.io.File(dir, name + ".jpg").getPath();
    }

    /** The name a picture gets on the disk: its file name. */
    public String generateImageFileName(String path) {
        return path == null ? "" : new java.io.File(path).getName();
    }

    /** Forwards a disk object to the conversations picked (the picker's result) as a disk file message. */
    public void forwardMessage(Activity activity, Intent data, CloudObjectEntry entry) {
        if (entry == null || data == null) {
            return;
        }
        java.util.List<com.tencent.wework.msg.model.MessageItem> items = new java.util.ArrayList<>();
        items.add(fileMessageOf(entry));
        com.tencent.wework.msg.model.MessageManager.forwardMessages(activity, data, items, false,
                ContactChooseService.get().getForwardOpTypeFromIntent(data));
    }

    public static CloudDiskManager getService() {
        return get();
    }

    /** Whether a file may be picked from the cloud disk for a message (the engine's switch). */
    public boolean isSelectFileFromCloudDiskSupport() {
        return EngineStore.get().getBool("switch.selectFileFromCloudDisk", false);
    }

    /** The id of the object in its space. */
    public CloudDiskDefines.ObjectId objectIdFrom(String objectId, long spaceId) {
        CloudDiskDefines.ObjectId id = new CloudDiskDefines.ObjectId();
        id.objectId = objectId == null ? "" : objectId;
        id.spaceId = spaceId;
        return id;
    }

    /** The id of the object in its space, the space given as its number's text (0 when it is none). */
    public CloudDiskDefines.ObjectId objectIdFrom(String objectId, String spaceId) {
        long space;
        try {
            space = Long.parseLong(spaceId);
        } catch (NumberFormatException e) {
            space = 0L;
        }
        return objectIdFrom(objectId, space);
    }

    /** The disk object as a disk file message: its id, and an engine entry's name and size. */
    public com.tencent.wework.msg.model.MessageItem fileMessageOf(CloudObjectEntry entry) {
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file =
                new com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage();
        file.fileId = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(entry.objectId);
        file.size = entry.fileSize;
        if (entry instanceof CloudEntry) {
            file.fileName = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(((CloudEntry) entry).name);
            file.size = ((CloudEntry) entry).size;
        }
        return com.tencent.wework.msg.model.MessageItem.buildTemp(221, file);
    }

    /** Whether the corp has the cloud disk app (the engine's switch; on unless the corp turned it off). */
    public boolean isCloudDiskAppEnabled() {
        return EngineStore.get().getBool("switch.cloudDiskApp", true);
    }

    /**
     * The cloud disk's folder screen in the mode given (8 picks a file), from the top level: the file picked resolves
     * the future with a message of it.
     */
    public Intent obtainIntentForResult_CloudDiskFragmentActivity(int mode, ResultFuture future, String title) {
        com.tencent.wework.clouddisk.controller.CloudDiskFragmentActivity.pendingFuture = future;
        return com.tencent.wework.clouddisk.controller.CloudDiskFragmentActivity.createIntent(
                com.tencent.wework.common.utils.WwUtil.sContext, null, null, title, mode);
    }
}
