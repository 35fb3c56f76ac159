package unnamed

import stubs.engine.EngineStore

/** Whether the customer-group picker also takes words that group names hold (setting "switch.customerGroupKeywords"). */
object FeatureSwitch4 {
    @JvmStatic
    fun isEnabled(): Boolean = EngineStore.get().getBool("switch.customerGroupKeywords", true)

    /** Keeps the welcome message as the customer group's own, without asking. */
    @JvmStatic
    fun insertWelcomeMsgAndAttachRoom(conversation: com.tencent.weworklocal.foundation.model.Conversation?,
                                      info: com.tencent.wework.foundation.model.pb.WwCustomer.WelcomMsgDataInfo?) {
        AbilityManager.getInstance().doInsertWelcomeMsgAndAttachRoomSilent(conversation, info)
    }
}
