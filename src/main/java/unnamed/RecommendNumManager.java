package unnamed;

import stubs.engine.EngineStore;

/** Counts of new recommendations shown on the contact entries (store settings "recommend.new.<type>"). */
public class RecommendNumManager {
    private static final RecommendNumManager INSTANCE = new RecommendNumManager();

    public static RecommendNumManager get() {
        return INSTANCE;
    }

    public int getNewRecommendNum(int type) {
        return (int) EngineStore.get().getLong("recommend.new." + type, 0);
    }

    /** New workmates recommended (store setting "recommend.new.workmate"). */
    public int getNewWorkmateNum() {
        return (int) EngineStore.get().getLong("recommend.new.workmate", 0);
    }
}
