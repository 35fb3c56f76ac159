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

    /** A customer group whose robot setting is on supports the group's customer tools. */
    public static boolean isSupported(com.tencent.wework.msg.model.ConversationItem item) {
        return item != null && isRobotSupported(new ConversationID(item.getLocalId()));
    }
}
