package unnamed;

import com.bumptech.glide.Glide;
import com.tencent.wework.common.utils.WwUtil;

/** Refreshes a user's avatar on screen after it changed. */
public class UserAvatarManager {

    /**
     * The user's avatar changed: the images held in memory are dropped (on the main thread), so the
     * avatar views load the new one; the callback, if any, runs after.
     */
    public void updateUserAvatar(long uid, String token, int width, int height, Runnable callback) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(WwUtil.appContext).clearMemory();
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }
}
