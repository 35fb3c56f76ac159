package unnamed;

import stubs.engine.EngineStore;

/** The account's choices about its external contacts. */
public class OutFriendService {
    private static final OutFriendService INSTANCE = new OutFriendService();

    public static OutFriendService get() {
        return INSTANCE;
    }

    /** How the external contacts are sorted (1 letter, 2 type, 3 time); fallback when not chosen. */
    public int getOutFriendListSortType(int fallback) {
        String value = EngineStore.get().getSetting("outfriend.sortType", null);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public void setOutFriendListSortType(int type) {
        EngineStore.get().putSetting("outfriend.sortType", String.valueOf(type));
    }
}
