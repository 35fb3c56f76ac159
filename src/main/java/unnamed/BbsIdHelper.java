package unnamed;

import android.content.Context;

/** The account's colleague board (its id) and what follows when it changed. */
public class BbsIdHelper {
    /** Steps of asking for the board id. */
    public interface Callback {
        void onPrepare();

        void onComplete();

        void onError(int errorType, int errorCode);
    }

    /** The account's board changed: the posts kept for the old board are forgotten. */
    public static void handleBbsChanged(Context context, Callback callback) {
        com.tencent.wework.colleague.controller.ColleagueBbsManager.getInstance().clearCache();
        if (callback != null) {
            callback.onComplete();
        }
    }
}
