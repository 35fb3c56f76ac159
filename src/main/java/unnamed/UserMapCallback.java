/*
 * Receives an error code and the found users, keyed by vid.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.User;
import java.util.Map;

public interface UserMapCallback {
    void onResult(int error, Map<Long, User> result);
}
