package unnamed;

import stubs.engine.EngineStore;

/**
 * The feedback service's banner lists (the foreign-worker notice banners of conversations and of customer
 * service): marking one makes the next banner fetch ask the server again.
 */
public final class FeedbackService {
    private static final FeedbackService INSTANCE = new FeedbackService();

    public static FeedbackService get() {
        return INSTANCE;
    }

    public static FeedbackService getInstance() {
        return INSTANCE;
    }

    public void markRequestForeignerWorkBannerList() {
        EngineStore.get().putSetting("feedback.requestForeignerWorkBanner", "true");
    }

    public void markRequestKFForeignerWorkBannerList() {
        EngineStore.get().putSetting("feedback.requestKFForeignerWorkBanner", "true");
    }
}
