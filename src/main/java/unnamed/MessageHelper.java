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

    /** Opens the chat screen of the conversation (local id). */
    public void startActivityByConversation_MessageListActivity(android.content.Context context, long conversationId, boolean showUnreadMessageCounts) {
        com.tencent.wework.msg.controller.MessageListActivity.launchByConversation(context, conversationId, showUnreadMessageCounts);
    }

    public void startActivityByConversation_MessageListActivity(long conversationId, int openType, boolean openKeyboard) {
        com.tencent.wework.msg.controller.MessageListActivity.startByConversation(conversationId, openType, openKeyboard);
    }

    public void startActivityByConversation_MessageListActivity(long conversationId, boolean isFlash) {
        com.tencent.wework.msg.controller.MessageListActivity.startByConversation(conversationId, isFlash);
    }
}
