package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The builder of each content type; a later registration for a type replaces the earlier one. */
public class MessageBuilderRegistry {
    public final Map<Integer, MessageBuilder> builders = new HashMap<>();

    public void register(MessageBuilder builder, int[] contentTypes) {
        for (int type : contentTypes) {
            builders.put(type, builder);
        }
    }
}
