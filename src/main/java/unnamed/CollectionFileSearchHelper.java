/*
 * Searches the signed-in account's favourites table in the engine store. Ids are read and sorted
 * from largest to smallest. Each stored item is wrapped as a CollectionEntity, filtered by content
 * type, then matched against the keyword in its summary and title.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.engine.EngineStore;

/** Finds the favourites whose summary or title holds the search words (case ignored), newest first. */
public class CollectionFileSearchHelper implements ICollectionFileSearchHelper {
    private final CollectionSearchParam param;

    public CollectionFileSearchHelper(CollectionSearchParam param) {
        // A null param becomes the defaults: an empty keyword and content type -1, which keeps
        // every entity that has a first item.
        this.param = param == null ? new CollectionSearchParam() : param;
    }

    @Override
    public List<CollectionEntity> search() {
        List<CollectionEntity> found = new ArrayList<>();
        String words = param.keyword == null ? "" : param.keyword.trim().toLowerCase(Locale.ROOT);
        String table = CollectionProtocol.TABLE_FAVORITE + "." + EngineStore.get().accountVid();
        List<Long> ids = EngineStore.get().ids(table);
        // Largest id comes first, for example 9, 5, 2.
        java.util.Collections.sort(ids, java.util.Collections.reverseOrder());
        for (long id : ids) {
            WwCollection.WWCollectionItem item = EngineStore.get().find(table, id);
            if (item == null) {
                continue;
            }
            CollectionEntity entity = new CollectionEntity(item, true);
            if (entity.firstItem == null || (param.contentType >= 0 && entity.contentType != param.contentType)) {
                continue;
            }
            // Summary and title are joined by one space, so the keyword is matched across both at
            // once.
            String text = (String.valueOf(entity.getSummary()) + " " + String.valueOf(entity.getTitle())).toLowerCase(Locale.ROOT);
            if (words.isEmpty() || text.contains(words)) {
                found.add(entity);
            }
        }
        return found;
    }
}
