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

    /** A verification the server asked for is pending for the signed-in account. */
    public boolean shouldShowVerifyPage() {
        return AccountManager3.get().isCurrentProfileLogin() && IdGenerator2.getVerifyToken() != null;
    }

    /** The message module's chat screen (the msg part's MessageListActivity), named by class. */
    static final String MESSAGE_LIST_ACTIVITY = "com.tencent.wework.msg.controller.MessageListActivity";

    /**
     * The camera for a photo or a video as param asks: the system camera with the lens chosen; the
     * param rides along for the screen that takes the result.
     */
    public android.content.Intent obtainWxappIntent_CustomCameraActivity(android.content.Context context,
            com.tencent.wework.common.launch.CustomCameraActivity_Param param) {
        boolean video = param.needShootingVideo && !param.needTakePhoto;
        android.content.Intent intent = new android.content.Intent(video
                ? android.provider.MediaStore.ACTION_VIDEO_CAPTURE : android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (param.frontCamera) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        intent.putExtra("extra_custom_camera_param", param);
        return intent;
    }

    /** The chat screen of the conversation localId. */
    public android.content.Intent getStartIntent_MessageListActivity(long localId, int scrollTo, boolean newTask, boolean simpleMode) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(com.tencent.wework.common.utils.WwUtil.appContext, MESSAGE_LIST_ACTIVITY);
        intent.putExtra("extra_key_conversation_id", localId);
        intent.putExtra("extra_key_scroll_to", scrollTo);
        intent.putExtra("extra_key_simple_mode", simpleMode);
        if (newTask) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Opens the conversation localId. */
    public void startConversationListActivity(android.content.Context context, long localId) {
        context.startActivity(getStartIntent_MessageListActivity(localId, 0, !(context instanceof android.app.Activity), false));
    }}
