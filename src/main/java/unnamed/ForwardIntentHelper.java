package unnamed;

import android.content.Intent;

import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

/** Puts on a forward picker's intent what the conversation a message is forwarded from allows. */
public final class ForwardIntentHelper implements com.tencent.weworklocal.msg.api.ICrossDeployUtil {
    public static final String EXTRA_SOURCE_CONVERSATION = "extra_key_forward_source_conversation";
    public static final String EXTRA_SOURCE_CROSS_DEPLOY = "extra_key_forward_source_cross_deploy";
    public static final String EXTRA_SOURCE_EXTERNAL = "extra_key_forward_source_external";

    private static final ForwardIntentHelper INSTANCE = new ForwardIntentHelper();

    private ForwardIntentHelper() {
    }

    public static ForwardIntentHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The source conversation of the local id: whether it has members of a cross-deployed corp and whether it
     * is external. An unknown conversation puts only its id.
     */
    public void modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(long conversationLocalId, Intent intent) {
        intent.putExtra(EXTRA_SOURCE_CONVERSATION, conversationLocalId);
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationLocalId);
        if (item != null) {
            intent.putExtra(EXTRA_SOURCE_CROSS_DEPLOY, item.isCrossDeploy());
            intent.putExtra(EXTRA_SOURCE_EXTERNAL, item.isExternal());
        }
    }

    public static ForwardIntentHelper get() {
        return INSTANCE;
    }

    /** The forward picker's intent for a message of the conversation: what its source conversation allows. */
    public void modifySelectIntentForMessageForward(long conversationLocalId, int messageType, Intent intent) {
        modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(conversationLocalId, intent);
    }

    /** A message forwarded from a conversation: the picker learns the source conversation's scene. */
    @Override
    public void modifySelectIntentForMessageForward(long conversationId, com.tencent.wework.msg.model.MessageItem message,
            int contentType, Intent intent) {
        modifySelectIntentParamsForCrossDeployAndExternalSceneByConversationItem(conversationId, intent);
    }

    public static final String EXTRA_FORWARD_COLLECTION_TYPE = "extra_forward_collection_message_type";

    /** The picker forwards a collected (favourite) message of this type. */
    public void modifySelectIntentForCollectionMessageForward(int messageType, Intent intent) {
        intent.putExtra(EXTRA_FORWARD_COLLECTION_TYPE, messageType);
    }
}
