package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Transfer station files as the local store answers a query, in its order. */
public class FtnFileList {
    final List<FtnFileItem> files = new ArrayList<>();

    public int size() {
        return files.size();
    }

    public FtnFileItem get(int index) {
        return files.get(index);
    }
}
