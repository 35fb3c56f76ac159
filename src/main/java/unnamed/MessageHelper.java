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
    }
    // ---- drawer tasks: a conversation opened beside the main screen runs in a task of its own (a "drawer");
    // the app keeps the main task's id and the drawer tasks with the page each began with.
    private volatile int mainTaskId = -1;
    private volatile int currentDrawerTaskId = -1;
    private final java.util.Map<Integer, String> drawerTasks = new java.util.concurrent.ConcurrentHashMap<>();

    public boolean isMessageListActivity(android.app.Activity activity) {
        return activity != null && MESSAGE_LIST_ACTIVITY.equals(activity.getClass().getName());
    }

    public void recordMainTaskId_DrawerManager(int taskId) {
        mainTaskId = taskId;
        drawerTasks.remove(taskId);
    }

    /** A conversation page started outside the main task opens a drawer task (its first page is the drawer's bottom). */
    public void checkAndRecordDrawerActivity_DrawerManager(Class<? extends android.app.Activity> activityClass, int taskId) {
        if (taskId == mainTaskId || mainTaskId == -1 || activityClass == null) {
            return;
        }
        if (MESSAGE_LIST_ACTIVITY.equals(activityClass.getName()) && !drawerTasks.containsKey(taskId)) {
            drawerTasks.put(taskId, activityClass.getName());
        }
        if (drawerTasks.containsKey(taskId)) {
            currentDrawerTaskId = taskId;
        }
    }

    public boolean isCurrentDrawerTask_DrawerManager(int taskId) {
        return taskId != -1 && taskId == currentDrawerTaskId;
    }

    /** The task is one of the app's drawer tasks that still lives. */
    public boolean inTaskList(int taskId) {
        if (!drawerTasks.containsKey(taskId)) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) com.tencent.wework.common.utils.WwUtil.appContext
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.AppTask task : am.getAppTasks()) {
            if (task.getTaskInfo().taskId == taskId) {
                return true;
            }
        }
        drawerTasks.remove(taskId);
        return false;
    }

    /** The page is the first page of its drawer task. */
    public boolean isDrawerBottom(android.app.Activity activity) {
        return activity != null && activity.isTaskRoot()
                && activity.getClass().getName().equals(drawerTasks.get(activity.getTaskId()));
    }

    /** Back from a drawer's bottom page shows the main task again. */
    public void preTaskActivityBack_DrawerManager(android.app.Activity top) {
        if (top == null || !isDrawerBottom(top)) {
            return;
        }
        moveTaskToFront(mainTaskId);
    }

    private static boolean moveTaskToFront(int taskId) {
        android.app.ActivityManager am = (android.app.ActivityManager) com.tencent.wework.common.utils.WwUtil.appContext
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.AppTask task : am.getAppTasks()) {
            if (task.getTaskInfo().taskId == taskId) {
                task.moveToFront();
                return true;
            }
        }
        return false;
    }

    // ---- the tool panel's floating button: shown over the pages of a drawer task, it takes the user back to the
    // conversation; its state changes are published on TOOL_PANEL_TOPIC.
    public static final String TOOL_PANEL_TOPIC = "topic_tool_panel_floating";
    public static final int TOOL_PANEL_SHOW = 1;
    public static final int TOOL_PANEL_HIDE = 2;
    public static final int TOOL_PANEL_PRE_BACK_TO_MSG = 3;
    private volatile boolean toolPanelShown;

    public String get_ToolPanelFloatingHelper_eventTopic() {
        return TOOL_PANEL_TOPIC;
    }

    public int get_ToolPanelFloatingHelper_eventCodePreBackToMsg() {
        return TOOL_PANEL_PRE_BACK_TO_MSG;
    }

    public boolean isToolPanelFloatingShown() {
        return toolPanelShown;
    }

    public void showFloatingView_ToolPanelFloatingHelper(boolean animate) {
        toolPanelShown = true;
        com.tencent.wework.common.utils.WwUtil.getSingletonHelper().publish(TOOL_PANEL_TOPIC, TOOL_PANEL_SHOW, animate ? 1 : 0, 0, null);
    }

    public void hideFloatingView_ToolPanelFloatingHelper(boolean animate) {
        toolPanelShown = false;
        com.tencent.wework.common.utils.WwUtil.getSingletonHelper().publish(TOOL_PANEL_TOPIC, TOOL_PANEL_HIDE, animate ? 1 : 0, 0, null);
    }

    /** The page in front changed: the button shows over drawer pages and hides elsewhere. */
    public void changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(android.app.Activity activity, boolean animate) {
        boolean wanted = activity != null && inTaskList(activity.getTaskId()) && !isDrawerBottom(activity);
        if (wanted && !toolPanelShown) {
            showFloatingView_ToolPanelFloatingHelper(animate);
        } else if (!wanted && toolPanelShown) {
            hideFloatingView_ToolPanelFloatingHelper(animate);
        }
    }

    /** On a drawer task's pages the top bar's back closes the whole drawer: its back action finishes the task. */
    public void checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(android.app.Activity activity) {
        if (activity == null || !inTaskList(activity.getTaskId()) || isDrawerBottom(activity)) {
            return;
        }
        android.content.Intent intent = activity.getIntent();
        if (intent != null) {
            intent.putExtra("extra_in_drawer_task", true);
        }
    }

    /** The drawer task the button belongs to comes to the front. */
    public void moveBindTaskToFront_ToolPanelFloatingHelper(android.app.Activity activity) {
        if (currentDrawerTaskId != -1 && (activity == null || activity.getTaskId() != currentDrawerTaskId)) {
            moveTaskToFront(currentDrawerTaskId);
        }
    }

    /** The page the file reader's taps come back to; it opens without sign-in checks. */
    public Class<? extends android.app.Activity> getTbsClickListenerActivityClass() {
        return com.tencent.wework.msg.controller.TbsClickListenerActivity.class;
    }

    private volatile boolean conversationCacheEnabled;
    private volatile boolean clipboardInBackground;

    /** The conversation list is kept in memory while pin is on (the app went to the background). */
    public void cacheConversation(boolean pin) {
        conversationCacheEnabled = pin;
    }

    public boolean isConversationCacheEnabled() {
        return conversationCacheEnabled;
    }

    /** The copied text is checked again when the app comes back (background false). */
    public void handleGoBackground_ClipboardHelper(boolean background) {
        clipboardInBackground = background;
    }

    public boolean isClipboardInBackground() {
        return clipboardInBackground;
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

    /** A link message that shares a document. */
    public boolean isDocMsg(com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage link) {
        return LinkMessageConverter.isDocumentLink(link);
    }

    /** The document a link message shares, or null. */
    public com.tencent.wework.foundation.model.pb.WwRichmessage.TcntDocumentMessage getDocMsg(
            com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage link) {
        return LinkMessageConverter.toTcntDocument(link);
    }

    /** A record entry from an open-API conversation with external users (type 6): its sender is named as it came. */
    public boolean isExternalOpenApiConv(com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage message) {
        return message != null && message.convType == 6;
    }
}
