package unnamed;

import stubs.engine.EngineStore;

/**
 * The message module as the other parts reach it.
 */
public class MessageHelper {
    /** Corp setting: members may manage the mini-program customer service (and the desk's quick replies). */
    public static final String KEY_MINI_SERVICE_MANAGABLE_FOR_MEMBER = "cs.miniServiceManagableForMember";

    private static final MessageHelper sInstance = new MessageHelper();

    public static MessageHelper get() {
        return sInstance;
    }

    public static MessageHelper getInstance() {
        return sInstance;
    }

    public static MessageHelper getService() {
        return sInstance;
    }

    public boolean isMiniServiceManagableForMember() {
        return EngineStore.get().getBool(KEY_MINI_SERVICE_MANAGABLE_FOR_MEMBER, false);
    }

    /** Opens the settings of the app conversation businessId; its result comes back under requestCode. */
    public void startActivityForResult_CommonAppConvMenuActivity(android.app.Activity activity, long businessId, int requestCode) {
        com.tencent.wework.common.controller.CommonAppConvMenuActivity.startForResult(activity, businessId, requestCode);
    }

    /** Hands the message module's UI parts to the shared views (once, at start). */
    public void injectMsgUI() {
        MsgUiInjector.instance.inject();
    }

    /** Asks the message list to show a conversation's messages again (names changed …). */
    public void refreshMessageContent(long conversationId) {
        stubs.engine.EngineStore.get().notifyChanged(com.tencent.weworklocal.foundation.model.Message.TABLE, conversationId);
    }

    /**
     * Opens the single chat with the user: the engine finds or makes the conversation, and
     * callback hears its id (the chat screen is msg's).
     */
    public void startActivityByUser_MessageListActivity(com.tencent.weworklocal.foundation.model.User user,
            MessageListCallback callback, boolean clearTop, int from, boolean fromProfile) {
        if (user == null) {
            if (callback != null) callback.onResult(1, "");
            return;
        }
        com.tencent.weworklocal.foundation.model.Conversation conv =
                ConversationManager.get().createConversationNow(new com.tencent.weworklocal.foundation.model.User[]{user}, "");
        if (callback != null) {
            callback.onResult(conv == null ? 1 : 0, conv == null ? "" : String.valueOf(conv.getInfo().remoteId));
        }
    }
}
