package unnamed;

/** The signed-in account's current corp, as CorpManager keeps it. */
public final class CurrentCorpManager {
    private static final CurrentCorpManager INSTANCE = new CurrentCorpManager();

    private CurrentCorpManager() {
    }

    public static CurrentCorpManager getInstance() {
        return INSTANCE;
    }

    public long getCorpId() {
        return CorpManager.getInstance().getCurrentCorpId();
    }
}
