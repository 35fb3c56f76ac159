package unnamed;

import android.app.Activity;

/** The live-broadcast module as the app's hub asks it. */
public final class LiveManager {
    private static final String CLOUD_LIVE_PACKAGE = "com.tencent.wework.cloudlive.";
    private static final LiveManager INSTANCE = new LiveManager();
    private final CloudLiveWatchDog cloudLiveWatchDog = new CloudLiveWatchDog();

    public static LiveManager get() {
        return INSTANCE;
    }

    public CloudLiveWatchDog getCloudLiveWatchDog() {
        return cloudLiveWatchDog;
    }

    /** A page of the live-broadcast module. */
    public boolean isCloudLiveActivity(Activity activity) {
        return activity != null && activity.getClass().getName().startsWith(CLOUD_LIVE_PACKAGE);
    }
    public static LiveManager getInstance() {
        return INSTANCE;
    }

    /** The live stream the account is in now ("live.livingId"), 0 for none. */
    public long getLivingId() {
        return stubs.engine.EngineStore.get().getLong("live.livingId", 0L);
    }

    /** The account is in a live stream now. */
    public boolean isGroupLiving() {
        return getLivingId() != 0L;
    }

    /** 1 while the group is living, else 0. */
    public int getLiveStatus() {
        return isGroupLiving() ? 1 : 0;
    }

    /** Opens the live stream's detail page, or its room while it is on air, through the live module; false when the app has none. */
    public boolean jumpToDetailOrLivingRoom(Activity activity, long livingId) {
        com.tencent.wework.cloudlive.api.ICloudLive live = com.tencent.wecomponent.MK.service(com.tencent.wework.cloudlive.api.ICloudLive.class);
        if (live == null) {
            return false;
        }
        live.jumpToDetailOrLivingRoom(activity, livingId);
        return true;
    }
}
