package unnamed;

import java.util.HashMap;

/** A map keyed by long ids. */
public class LongMap<V> extends HashMap<Long, V> {
}
