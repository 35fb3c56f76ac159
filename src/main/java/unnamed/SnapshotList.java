package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/** A copy of a collection taken at once, to walk while the original changes. */
public class SnapshotList<T> extends ArrayList<T> {
    public SnapshotList(Collection<? extends T> source) {
        super(source);
    }
}
