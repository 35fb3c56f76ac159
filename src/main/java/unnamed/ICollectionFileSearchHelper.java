package unnamed;

import java.util.List;

/** Searches the stored favourites. */
public interface ICollectionFileSearchHelper {
    List<CollectionEntity> search();
}
