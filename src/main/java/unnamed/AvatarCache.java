package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The photo keys found for phone contacts: by contact id and by phone number. */
public class AvatarCache {
    public static final Map<Long, String> idKeys = new HashMap<>();
    public static final Map<String, String> phoneKeys = new HashMap<>();
}
