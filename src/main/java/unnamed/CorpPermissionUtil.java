package unnamed;

import stubs.engine.EngineStore;

/** What the corp lets the account do. */
public class CorpPermissionUtil {
    /** Whether the account may write remarks of colleagues (the corp's "remarkEditable" switch, on unless set off). */
    public static boolean isRemarkEditable() {
        return EngineStore.get().getBool("corp.remarkEditable", true);
    }
}
