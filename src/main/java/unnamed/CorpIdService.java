package unnamed;

/** Tells corp ids from user ids among the ids a tip names (a corp the engine holds). */
public class CorpIdService {
    private static final CorpIdService INSTANCE = new CorpIdService();

    public static CorpIdService getInstance() {
        return INSTANCE;
    }

    public boolean isCorpId(long id) {
        return stubs.engine.EngineStore.get().find(CorpManager.TABLE, id) != null;
    }
}
