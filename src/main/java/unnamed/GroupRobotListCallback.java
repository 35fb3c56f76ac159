package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** Answer to a question for the group assistant robots: error code (0 = ok), message, the robots. */
public interface GroupRobotListCallback {
    void onResult(int errorCode, String errMsg, List<WwOpenapi.GetRobotItem> robots);
}
