package unnamed;

import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.HashMap;

/** A stored favourite as the favourites module hands it to the others (CollectionFileApiImpl). */
public interface Entity {
    boolean isEncrypted();

    /** The favourite as the collection store keeps it (null when its content can't be read). */
    WwCollection.WWCollectionData toCollectionData(boolean keepOriginalTime);

    /** The message its row shows. */
    IMsgItem getDisplayMessage();

    CharSequence getTitle();

    CharSequence getSummary();

    WwCollection.WWCollectionItemExtraParam getExtraParam();

    int getFromType();

    IMsgItem getFirstItem();

    IMsgItem getFallbackItem();

    int getIndex();

    WwRichmessage.FileMessage getFileMessage();

    /** Old file id (or picture url) to the favourite's copy of it. */
    HashMap<String, WwCollection.WWFavMap> getFavMaps();
}
