package unnamed;

import com.tencent.weworklocal.foundation.model.User;

import java.util.Map;

/** Receives the local users found for SaaS (cloud) vids, keyed by the SaaS vid asked for. */
public interface LocalUsersCallback {
    void onResult(int errCode, Map<Long, User> userMap);
}
