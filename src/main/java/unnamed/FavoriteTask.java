/*
 * Keeps a local file as a favourite. A Builder carries the activity reference, the path and an
 * optional callback, and start runs at once on the caller's thread. It reports onStart, then
 * either onError(404) for an empty or missing path, or it stores a new collection item and reports
 * onComplete with null.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.CollectionService;

import java.lang.ref.WeakReference;

import stubs.engine.EngineStore;

/** Adds a local file to the favourites (the collection store). */
public class FavoriteTask {
    public static class Builder {
        public WeakReference<Activity> activityRef;
        public String filePath;
        private TaskCallback<MessageItem> callback;

        public void setCallback(TaskCallback<MessageItem> callback) {
            this.callback = callback;
        }

        /** Runs the task: 404 when there is no such file, else the file is kept as a favourite. */
        public void start() {
            // A null callback becomes an empty anonymous TaskCallback, so the calls below need no
            // null checks.
            TaskCallback<MessageItem> cb = callback == null ? new TaskCallback<MessageItem>() { } : callback;
            cb.onStart();
            if (StringUtil.isEmpty(filePath) || !FileUtil.fileExists(filePath)) {
                cb.onError(404, null);
                return;
            }
            WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
            // Each item gets a fresh id from the store; the path's bytes are its data, and isFaved
            // 1 marks it as kept.
            item.localId = EngineStore.get().nextId();
            item.data = StringUtil.getBytes(filePath);
            item.isFaved = 1;
            EngineStore.get().put(CollectionService.TABLE, item.localId, item);
            // The change is announced only after put, so anything it reaches can already find the
            // item under its id.
            EngineStore.get().notifyChanged(CollectionService.TABLE, item.localId);
            cb.onComplete(null);
        }
    }
}
