package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import java.util.Comparator;

/**
 * Orders collected conversations: those the list ranks (a priority) first by rank, then the rest
 * as they came. setSize tells how many there are, the rank of an entry without one.
 */
public class ConvSizeComparator implements Comparator<IContactItem> {
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public int compare(IContactItem a, IContactItem b) {
        return Integer.compare(rank(a), rank(b));
    }

    private int rank(IContactItem item) {
        Integer priority = item.getPriority();
        return priority == null ? size : priority;
    }
}
