package unnamed;

import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;

/** The favourites module as the disk reaches it: adding a message to favourites, file type icons. */
public final class MessageFavoriteHelper {
    private MessageFavoriteHelper() {
    }

    public static ICollectionFile getInstance() {
        return MK.service(ICollectionFile.class);
    }
}
