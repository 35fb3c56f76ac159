package unnamed;

import android.indexablelistview.IndexEntity;

import java.util.ArrayList;
import java.util.List;

/** A member of a disk space as a row of the indexed member list, indexed by its name. */
public class MemberIndexEntity extends IndexEntity {
    public final FolderInfo item;

    public MemberIndexEntity(FolderInfo item) {
        this.item = item;
    }

    @Override
    public String getName() {
        return item.name;
    }

    /** The members as rows, the space's creator marked (the personal-mode corps mark it alike). */
    public static List<MemberIndexEntity> fromItems(List<FolderInfo> items, long creatorId, boolean personalMode) {
        List<MemberIndexEntity> entities = new ArrayList<>();
        for (FolderInfo item : items) {
            item.creator = item.isUser() && item.hasId(creatorId);
            entities.add(new MemberIndexEntity(item));
        }
        return entities;
    }

    public static List<FolderInfo> toItems(List<MemberIndexEntity> entities) {
        List<FolderInfo> items = new ArrayList<>();
        for (MemberIndexEntity entity : entities) {
            items.add(entity.item);
        }
        return items;
    }
}
