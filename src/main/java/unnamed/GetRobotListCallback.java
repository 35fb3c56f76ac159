package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.util.List;

/** Hears a conversation's robots (code 0 with the list and its description). */
public interface GetRobotListCallback {
    void onGotGetRobotList(int code, String robotDesc, List<WwOpenapi.GetRobotItem> robotItems);
}
