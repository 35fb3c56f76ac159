package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Mail account ids kept out of sync and out of sight: the setting "mail.account.excluded" (ids, comma separated). */
public final class AccountExclusions {
    private AccountExclusions() {
    }

    public static List<Integer> getExcludedIds() {
        List<Integer> ids = new ArrayList<>();
        for (String part : stubs.engine.EngineStore.get().getSetting("mail.account.excluded", "").split(",")) {
            String id = part.trim();
            if (!id.isEmpty()) {
                try {
                    ids.add(Integer.parseInt(id));
                } catch (NumberFormatException e) {
                    // not an id: skipped
                }
            }
        }
        return ids;
    }
}
