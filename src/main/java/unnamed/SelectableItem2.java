/*
 * Pairs a CollectionEntity with a selection flag; two wrappers are equal when their entities share
 * a localId, whatever the flag says.
 */
package unnamed;

import java.util.Objects;

public class SelectableItem2 {
    public boolean selected; //是否已选择
    public CollectionEntity item;
    
    public SelectableItem2(CollectionEntity item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        //如果是空或者是两个对象不属于同一个类,返回false
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        
        SelectableItem2 other = (SelectableItem2) obj;
        // A wrapper with a null item equals nothing but itself.
        if (item == null || other.item == null) {
            return false;
        }
        return item.localId == other.item.localId;
    }
    
    public String describeItem() {
        // item must be non-null here, or reading localId throws.
        return String.valueOf(item.localId);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(this.item);
    }
}
