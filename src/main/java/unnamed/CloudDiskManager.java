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
}
