package unnamed;

import com.tencent.wework.msg.api.ConversationID;

/** Whether a customer group may have the service robot (the group's setting "crm.robot.&lt;id&gt;"). */
public final class CrmRoomChecker {
    private CrmRoomChecker() {
    }

    public static boolean isRobotSupported(ConversationID conversationId) {
        return conversationId != null
                && stubs.engine.EngineStore.get().getBool("crm.robot." + conversationId.getId(), false);
    }
}
