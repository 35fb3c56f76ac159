package unnamed;

import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;

/**
 * A result with its data, as the favourites module hears it; as an engine callback, error code 0 answers
 * SUCCESS with no data and any other code FAILED with data Boolean.FALSE (nothing more to do).
 */
public interface Callback extends ICommonResultCallback {
    enum Result {
        SUCCESS,
        FAILED
    }

    void onResult(Result result, Object data, Object... extras);

    @Override
    default void onResult(int errorCode) {
        if (errorCode == 0) {
            onResult(Result.SUCCESS, null);
        } else {
            onResult(Result.FAILED, Boolean.FALSE, errorCode);
        }
    }
}
