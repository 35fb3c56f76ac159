package unnamed;

import stubs.engine.EngineStore;

/**
 * The message module as the other parts reach it.
 */
public class MessageHelper extends com.tencent.wework.msg.temp.MsgApiImpl implements com.tencent.wework.msg.api.IMsg {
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

    // ---- sharing and forwarding into a conversation (the share screens of other apps' content) ----

    /** A link message; null without an address. */
    @Override
    public com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage buildLinkMessage(String url, String title,
            String des, String imageUrl, byte[] imageData) {
        if (android.text.TextUtils.isEmpty(url)) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage pb = new com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage();
        if (title != null) {
            pb.title = title.getBytes();
        }
        pb.linkUrl = url.getBytes();
        if (des != null) {
            pb.description = des.getBytes();
        }
        if (imageUrl != null) {
            pb.imageUrl = imageUrl.getBytes();
        }
        if (imageData != null) {
            pb.imageData = imageData;
        }
        return pb;
    }

    /** One message (content type 4) carrying the forwarded messages under the title; null without messages. */
    @Override
    public com.tencent.weworklocal.foundation.model.Message buildForwardMessage(
            java.util.List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> forwardMessages,
            String title, boolean isHistoryForward) {
        if (forwardMessages == null || forwardMessages.isEmpty()) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessages pb = new com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessages();
        pb.messages = forwardMessages.toArray(new com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage[0]);
        pb.isHistoryForward = isHistoryForward;
        if (title != null) {
            pb.messageTitle = title.getBytes();
        }
        return newMessage(4, com.google.protobuf.nano.MessageNano.toByteArray(pb));
    }

    /** The messages a forward carries, each as a message of its own content type (their content as sent). */
    public java.util.List<com.tencent.wework.foundation.model.pb.WwMessage.Message> convertForwardMessagesToMessages(
            java.util.List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> forwardMessages) {
        java.util.List<com.tencent.wework.foundation.model.pb.WwMessage.Message> list = new java.util.ArrayList<>();
        for (com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage fm : forwardMessages) {
            com.google.protobuf.nano.MessageNano content = forwardContent(fm);
            if (content == null) {
                continue;
            }
            com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
            info.contentType = fm.contenttype;
            info.content = com.google.protobuf.nano.MessageNano.toByteArray(content);
            info.sendTime = (int) fm.time;
            list.add(info);
        }
        return list;
    }

    private static com.google.protobuf.nano.MessageNano forwardContent(com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage fm) {
        if (fm.hasExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.rICHMESSAGE)) {
            return fm.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.rICHMESSAGE);
        }
        if (fm.hasExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.fILEMESSAGE)) {
            return fm.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.fILEMESSAGE);
        }
        if (fm.hasExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.lINKMESSAGE)) {
            return fm.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.lINKMESSAGE);
        }
        if (fm.hasExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.vIDEOMESSAGE)) {
            return fm.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.vIDEOMESSAGE);
        }
        if (fm.hasExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.lOCATIONMESSAGE)) {
            return fm.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.lOCATIONMESSAGE);
        }
        if (fm.hasExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.fORWARDMESSAGES)) {
            return fm.getExtension(com.tencent.wework.foundation.model.pb.ForwardMessageProto.fORWARDMESSAGES);
        }
        return null;
    }

    /** A file message of the file at path (null when there is none); HD is always asked for. */
    public com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage buildFileMessage(String path, int width, int height, int voiceTime) {
        if (android.text.TextUtils.isEmpty(path)) {
            return null;
        }
        java.io.File file = new java.io.File(path);
        if (!file.exists()) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMsg = new com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage();
        fileMsg.url = path.getBytes();
        fileMsg.fileName = file.getName().getBytes();
        fileMsg.size = file.length();
        fileMsg.width = width;
        fileMsg.height = height;
        fileMsg.voiceTime = voiceTime;
        fileMsg.isHd = true;
        return fileMsg;
    }

    /** A message (content type 8) sending the file at path as a file; null when there is no file. */
    public com.tencent.weworklocal.foundation.model.Message buildFileMessage(String path) {
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMsg = buildFileMessage(path, 0, 0, 0);
        return fileMsg == null ? null : newMessage(8, com.google.protobuf.nano.MessageNano.toByteArray(fileMsg));
    }

    /** An image goes as a picture (7) below 28 MB unless it is to keep its original (flag 1); else as a file (8). */
    public int transformImageMessageType(com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage) {
        return fileMessage.size < 29360128L && (fileMessage.flags & 1) == 0 ? 7 : 8;
    }

    /** A video message of the file at path with its preview image; null when there is no file. */
    public com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage buildVideoMessage(String path, String previewImagePath) {
        if (android.text.TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
            return null;
        }
        com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage video = new com.tencent.wework.foundation.model.pb.WwRichmessage.VideoMessage();
        video.url = path.getBytes();
        video.size = new java.io.File(path).length();
        video.previewImgUrl = previewImagePath == null ? "" : previewImagePath;
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            video.videoDuration = parseMeta(retriever, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000;
            video.videoWidth = parseMeta(retriever, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            video.videoHeight = parseMeta(retriever, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (RuntimeException e) {
            WwLog.warn("MessageHelper", "buildVideoMessage", path, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return video;
    }

    private static int parseMeta(android.media.MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A rich message of one text part. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage buildTextualMessage(CharSequence text) {
        com.tencent.wework.foundation.model.pb.WwRichmessage.TextMessage textMessage = new com.tencent.wework.foundation.model.pb.WwRichmessage.TextMessage();
        textMessage.content = text == null ? new byte[0] : text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message part = new com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message();
        part.contentType = 0;
        part.data = com.google.protobuf.nano.MessageNano.toByteArray(textMessage);
        com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage = new com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage();
        richMessage.messages = new com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message[]{part};
        return richMessage;
    }

    /** The same; the options keep the rich message it becomes. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage buildTextualMessage(CharSequence text, SendOptions options) {
        com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage = buildTextualMessage(text);
        if (options != null) {
            options.setRichMessage(richMessage);
        }
        return richMessage;
    }

    /**
     * Expression names as the expression table writes them. The table of the expression module is not in
     * the tree: names pass on as they are written.
     */
    public String formatExpressionText(String text) {
        return text == null ? "" : text;
    }

    /** Expression names of another app ("[Smile]") in the table's language; see {@link #formatExpressionText}. */
    public String convertToCH_ExpressionManager(String text) {
        return formatExpressionText(text);
    }

    /**
     * The share request filled from the other app's message: who sent it, when the request does not say.
     * No module registers its own handler for a media type here, so the request keeps none.
     */
    public void fillShareItem(ShareRequest request) {
        if (request == null || request.mediaMessage == null) {
            return;
        }
        if (android.text.TextUtils.isEmpty(request.appLabel)) {
            request.appLabel = request.mediaMessage.appName;
        }
        if (android.text.TextUtils.isEmpty(request.packageName)) {
            request.packageName = request.mediaMessage.appPkg;
        }
    }

    /**
     * The web address of a document the docs mini program (store setting "tencentdoc.weapp.username") opens at
     * path (its "url" parameter); "" for any other mini program.
     */
    public String parseTencentDocumentUrl(String appId, String username, String path) {
        String docsWeapp = stubs.engine.EngineStore.get().getSetting("tencentdoc.weapp.username", "");
        if (docsWeapp.isEmpty() || !docsWeapp.equals(username) || android.text.TextUtils.isEmpty(path)) {
            return "";
        }
        String url = android.net.Uri.parse("weapp://page/" + path).getQueryParameter("url");
        return url == null ? "" : url;
    }

    /** Whether the account may send into the conversation now: it is known, the account is in it, and not muted. */
    public boolean checkMessageSendValidity(android.content.Context context, long conversationId) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null) {
            WwLog.info("MessageHelper", "checkMessageSendValidity", "conversationItem is null", conversationId);
            return false;
        }
        com.tencent.wework.foundation.model.pb.WwConversation.Conversation info = item.getConversation().getInfo();
        long self = stubs.engine.EngineStore.get().accountVid();
        if (item.getConversation().getMemberByVid(self) == null) {
            ToastUtil.showToastText(com.tencent.wework.common.utils.WwUtil.getStringRes(StringRes4.not_in_conversation_tip));
            return false;
        }
        if (info.allForbidden && info.ownerId != self) {
            ToastUtil.showToastText(com.tencent.wework.common.utils.WwUtil.getStringRes(StringRes4.conversation_forbidden_tip));
            return false;
        }
        return true;
    }

    /** Sends the message into the conversation (by local id) through the engine; the callback hears the result. */
    public void sendMessage(android.content.Context context, long conversationId, com.tencent.weworklocal.foundation.model.Message message,
            SendOptions options, com.tencent.weworklocal.foundation.callback.ISendMessageCallback callback) {
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null || message == null) {
            if (callback != null) {
                callback.onResult(com.tencent.weworklocal.foundation.logic.ConversationService.ERROR_NOT_FOUND,
                        item == null ? null : item.getConversation(), message);
            }
            return;
        }
        com.tencent.weworklocal.foundation.logic.ConversationService.getService().SendMessage(item.getConversation(), message,
                new com.tencent.wework.msg.model.SingleSendCallback(callback, message, item.getConversation(),
                        options == null ? new SendOptions() : options, null));
    }

    /** Sends a file (image, video, file) message whose file is at path; false when nothing could be sent. */
    public boolean sendFileMessage(android.content.Context context, long conversationId, com.tencent.weworklocal.foundation.model.Message message,
            String path, String thumbPath, SendOptions options) {
        if (message == null || ConversationManager.getInstance().getConversationItem(conversationId) == null) {
            return false;
        }
        SendOptions sendOptions = options == null ? new SendOptions() : options;
        sendOptions.filePath = path;
        sendMessage(context, conversationId, message, sendOptions, null);
        return true;
    }

    /** Sends the rich text into the conversation; false for no text. */
    public boolean sendTextualMessage(android.content.Context context, long conversationId,
            com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage, SendOptions options,
            com.tencent.weworklocal.foundation.callback.ISendMessageCallback callback) {
        if (richMessage == null || richMessage.messages == null || richMessage.messages.length == 0) {
            return false;
        }
        sendMessage(context, conversationId, newMessage(0, com.google.protobuf.nano.MessageNano.toByteArray(richMessage)), options, callback);
        return true;
    }

    /** Forwards the item (its content type and content) into the conversation. */
    public boolean forwardMessage(android.content.Context context, long conversationId, com.tencent.wework.msg.api.IMsgItem item,
            long sourceId, SendOptions options, com.tencent.weworklocal.foundation.callback.ISendMessageCallback callback) {
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = item == null ? null : item.getMessageInfo();
        if (info == null || ConversationManager.getInstance().getConversationItem(conversationId) == null) {
            return false;
        }
        com.tencent.weworklocal.foundation.model.Message message = com.tencent.weworklocal.foundation.model.Message.NewMessage();
        message.setInfo(info);
        sendMessage(context, conversationId, message, options, callback);
        return true;
    }

    /**
     * A new message item to fill and forward. The message module's item (MessageItem) is not in the build: this
     * one keeps the content type and the link message set on it, as the message it forwards.
     */
    public com.tencent.wework.msg.api.IMsgItem initMsgItem() {
        final com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        return (com.tencent.wework.msg.api.IMsgItem) java.lang.reflect.Proxy.newProxyInstance(
                com.tencent.wework.msg.api.IMsgItem.class.getClassLoader(), new Class<?>[]{com.tencent.wework.msg.api.IMsgItem.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "setContentType":
                            info.contentType = (Integer) args[0];
                            return null;
                        case "getContentType":
                            return info.contentType;
                        case "setLinkMessages":
                            info.content = args[0] == null ? null : com.google.protobuf.nano.MessageNano.toByteArray((com.google.protobuf.nano.MessageNano) args[0]);
                            return null;
                        case "getMessageInfo":
                            return info;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "IMsgItem(" + info.contentType + ")";
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /**
     * Confirms the picked targets of a share from another app: one conversation is asked about and shared to;
     * false (not handled) for no request or nothing picked.
     */
    public boolean handleThirdShareSelectConfirmNew(final android.app.Activity activity, final ShareRequest request,
            com.tencent.wework.contact.api.IContactItem[] items, int selectType, ThirdShareCallback callback) {
        if (request == null || items == null || items.length == 0 || !(items[0].getData() instanceof ConversationItem2)) {
            return false;
        }
        final long conversationId = ((ConversationItem2) items[0].getData()).getLocalId();
        ShareEntryHelper.getInstance().showThirdShareDialog(activity, conversationId, null, request, (isSuccess, forwardResult) -> {
            if (isSuccess && checkMessageSendValidity(activity, conversationId)) {
                com.tencent.wework.launch.AppInteractHelper.shareCurrentContent(activity, conversationId, true);
            }
        });
        return true;
    }

    /** Opens the chat with the users (a group named name for several); callback hears 0 and its remote id. */
    public void startActivityByUser_MessageListActivity(android.content.Context context, String name,
            com.tencent.weworklocal.foundation.model.User[] users, long sourceId, OnResultCallback callback, int openType) {
        com.tencent.weworklocal.foundation.model.Conversation conv = ConversationManager.getInstance().createConversationNow(users, name);
        if (conv == null) {
            if (callback != null) callback.onResult(1, "");
            return;
        }
        startActivityByConversation_MessageListActivity(conv.getInfo().id, openType, false);
        if (callback != null) callback.onResult(0, String.valueOf(conv.getInfo().remoteId));
    }

    private static com.tencent.weworklocal.foundation.model.Message newMessage(int contentType, byte[] content) {
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        info.contentType = contentType;
        info.content = content;
        com.tencent.weworklocal.foundation.model.Message message = com.tencent.weworklocal.foundation.model.Message.NewMessage();
        message.setInfo(info);
        return message;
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
    // Members SettingApiImpl calls (settings helper; appinteract owns this class: keep one copy when merging).

    /** A message's flag bit the engine sets on a message that was sent encrypted. */
    public static final int MESSAGE_FLAG_ENCRYPTED = 0x10000;

    /** The stored message msgId of the conversation; the callback hears 0 and it, or an error and null. */
    public void pickMessage(long conversationId, long msgId, com.tencent.weworklocal.foundation.callback.IPickMessageCallback callback) {
        com.tencent.weworklocal.foundation.logic.ConversationService.getService().PickMessage(msgId, callback);
    }

    public boolean IsEncryptMessage(com.tencent.weworklocal.foundation.model.Message message) {
        return message != null && message.getInfo() != null && (message.getInfo().flag & MESSAGE_FLAG_ENCRYPTED) != 0;
    }

    /** An encrypted message counts as decrypted when its content is there (and decryption is not forced to fail). */
    public boolean IsMessageDecryptSucc(com.tencent.weworklocal.foundation.model.Message message) {
        if (message == null || message.getInfo() == null || EngineStore.get().getBool("encrypt.forceThirdFailed", false)) {
            return false;
        }
        return message.getInfo().content != null && message.getInfo().content.length > 0;
    }

    /** The text of a rich message: its parts' contents, one after the other ("" for none). */
    public CharSequence parseRichMessage(long conversationId, com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage,
            android.graphics.Paint paint) {
        StringBuilder text = new StringBuilder();
        if (richMessage != null && richMessage.messages != null) {
            for (com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message part : richMessage.messages) {
                if (part.content != null) {
                    text.append(new String(part.content, java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return text;
    }

    /** A temporary item over a received message, for a list that shows it outside a chat (moments notifications, the storage scan). */
    public com.tencent.wework.msg.api.IMsgItem buildTemp(final com.tencent.weworklocal.foundation.model.Message message) {
        return com.tencent.wework.msg.model.MessageItem.buildTemp(message);
    }

    /** Whether the expression is one the app draws itself (no saved file of it). */
    public boolean isLocalDynamicExpression(com.tencent.pb.emoji.storage.EmojiInfo emojiInfo) {
        return ExpressionConfig.getInstance().isLocalDynamic(emojiInfo);
    }

    /** The items a group notice card splits into (the card's own split list); none for no item. */
    public java.util.List<com.tencent.wework.msg.api.IMsgItem> getGroupNoticeSplitMessageItems(com.tencent.wework.msg.api.IMsgItem item) {
        return item == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(item.getSplitedMessageItemList());
    }

    /** Loads the mail conversations (of the mail plugin or the business mail) before the mail screen shows. */
    public void preLoadBizMailHistoryMessage(boolean mailPlugin) {
        com.tencent.wework.msg.model.ConversationEngine.getInstance().refreshSessionList();
    }

    static final String MULTI_CORP_NOTIFICATION_ACTIVITY = "com.tencent.wework.msg.controller.MultiCorpNotificationActivity";

    /** The other corps' notifications of a conversation. */
    public android.content.Intent obtainIntent_MultiCorpNotificationActivity(android.app.Activity activity,
            com.tencent.wework.msg.api.Params params) {
        return new android.content.Intent().setClassName(activity, MULTI_CORP_NOTIFICATION_ACTIVITY)
                .putExtra("extra_key_params", params);
    }

    /** The pictures the image viewer pages through: the ids of a record's items, its entries, and where they come from (7: a record). */
    private final java.util.List<Long> imageDataIds = new java.util.ArrayList<>();
    private final java.util.List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> imageDataMessages = new java.util.ArrayList<>();
    private int imageDataSource;

    public void globalUpdateImageDataList(java.util.ArrayList<Long> ids,
            java.util.List<com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage> messages, int source) {
        imageDataIds.clear();
        imageDataMessages.clear();
        if (ids != null) {
            imageDataIds.addAll(ids);
        }
        if (messages != null) {
            imageDataMessages.addAll(messages);
        }
        imageDataSource = source;
    }

    /**
     * The picture viewer for an image message by its file ids: the picture kept in the cache for the
     * image id (else the mid-size, then the thumbnail id), else its web url; the raw AES key, the edit flag
     * and the web url go along.
     */
    public android.content.Intent obtainIntent_ShowImageByImageFileId2(String imageId, String middleImageId, String largeImageId,
            long msgId, long seq, byte[] fileAesKey, boolean original, long date, long fileSize, int from, int imageType,
            byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl) {
        String path = "";
        for (String id : new String[]{imageId, middleImageId, largeImageId}) {
            path = FileCacheManager.getInstance().getCachedPath(id);
            if (!path.isEmpty()) {
                break;
            }
        }
        if (path.isEmpty() && webUrl != null) {
            path = webUrl;
        }
        android.content.Intent intent = com.tencent.wework.common.utils.FileUtil.getViewIntent(path, "image/*");
        intent.putExtra("extra_image_urls", new String[]{path});
        intent.putExtra("extra_from_type", from);
        intent.putExtra("file_aeskey", fileAesKey);
        intent.putExtra("extra_nav_to_edit", bToEditPage);
        intent.putExtra("image_url", webUrl);
        return intent;
    }

    /** A link to a collection (a form document, type DOC_TYPE_FORM) that gathers entries from its receivers. */
    public boolean isCollectionMsg(com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage link) {
        return LinkMessageConverter.isTcntFormLink(link);
    }
    public boolean isImageMessage(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isImageMessage(contentType);
    }

    public boolean isVideoMessage(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isVideoMessage(contentType);
    }

    public boolean isFileMessage(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isFileMessage(contentType);
    }

    public boolean isVoiceMessage(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isVoiceMessage(contentType);
    }

    public boolean isTextMessage(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isTextMessage(contentType);
    }

    public boolean isForwardMessage(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isForwardMessage(contentType);
    }

    public boolean isDynamicExpression(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isDynamicExpression(contentType);
    }

    public boolean isWechatVideo(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isWechatVideo(contentType);
    }

    public boolean isWechatFile(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isWechatFile(contentType);
    }

    public boolean isSecretImageType(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isSecretImageMessage(contentType);
    }

    public boolean isSecretVideoType(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isSecretVideoMessage(contentType);
    }

    public boolean isSecretFileType(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isSecretFileMessage(contentType);
    }

    /** The name a downloaded video of that address is saved under. */
    public String getVideoName(String path) {
        return com.tencent.wework.msg.model.MessageItem.getVideoName(path);
    }

    /** A temporary item of a content (a forward's messages …) of that type. */
    public com.tencent.wework.msg.api.IMsgItem buildTemp(int contentType, com.google.protobuf.nano.MessageNano content) {
        return com.tencent.wework.msg.model.MessageItem.buildTemp(contentType, content);
    }

    // ---- what the member picker asks about the conversation it was opened from ----
    /** The conversation the message list shows. */
    public long getConversationId() {
        return ConversationManager.get().getCurrentConversationId();
    }

    private ConversationItem2 currentConversation() {
        return ConversationManager.get().getConversationItem(getConversationId());
    }

    public boolean isGroupSubAdmin(long vid) {
        ConversationItem2 item = currentConversation();
        return item != null && item.isGroupSubAdmin(vid);
    }

    /** How many admins a group may have (the corp's setting "group.admin.limit", 3 when not set). */
    public int getGroupAdminCountLimit() {
        String value = stubs.engine.EngineStore.get().getSetting("group.admin.limit", null);
        try {
            return value == null ? 3 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public long getGroupConversationCreatorId() {
        ConversationItem2 item = currentConversation();
        return item == null ? 0L : item.getCreatorId();
    }

    /** The remark the account gave the group ("" when none). */
    public String getGroupRemark(ConversationItem2 item) {
        String value = item == null ? null : stubs.engine.EngineStore.get().getSetting("group.remark." + item.getRemoteId(), null);
        return value == null ? "" : value;
    }

    /** Forwarding ended (picked or cancelled): the pending forward is dropped. */
    public void forwardHelperReset() {
        stubs.engine.EngineStore.get().putSetting("forward.pending", null);
    }

    /** Content the network in between keeps back (the corp's setting "crossnetwork.limited"): its pictures show a placeholder. */
    public boolean isCrossNetworkLimited(com.tencent.wework.msg.api.IMsgItem item) {
        return item != null && "1".equals(stubs.engine.EngineStore.get().getSetting("crossnetwork.limited", null));
    }

    /** Content types of pictures kept by file id: 14, and the file-station ones. */
    public boolean isFileIdModePic(int contentType) {
        return contentType == 14 || isFtnPic(contentType);
    }

    /** Pictures kept on the file station: 19, 48. */
    public boolean isFtnPic(int contentType) {
        return contentType == 19 || contentType == 48;
    }

    /** Video thumbnails kept by file id: 23, and the file-station one. */
    public boolean isFileIdModeVideoThumbnailPic(int contentType) {
        return contentType == 23 || isFtnVideoThumbnailPic(contentType);
    }

    public boolean isFtnVideoThumbnailPic(int contentType) {
        return contentType == 51;
    }

    /** Whether the signed-in user manages the group whose settings are open (GroupSettingEngine's current group). */
    public boolean isGroupAdmin() {
        return com.tencent.wework.msg.model.GroupSettingEngine.getInstance2().isGroupManager();
    }

    public boolean isInstanceOfImageItem(com.tencent.wework.msg.api.IMsgItem iMsgItem) {
        return iMsgItem instanceof com.tencent.wework.msg.model.ImageMessageItem;
    }

    public boolean isInstanceOfLinkMessageItem(com.tencent.wework.msg.api.IMsgItem iMsgItem) {
        return iMsgItem instanceof com.tencent.wework.msg.model.LinkMessageItem;
    }

    public boolean isInstanceOfRichTxtMessageItem(com.tencent.wework.msg.api.IMsgItem iMsgItem) {
        return iMsgItem instanceof com.tencent.wework.msg.model.RichTextMessageItem;
    }

    public boolean isWeiXinAppMsg(com.tencent.wework.foundation.model.pb.LinkMessageProto.LinkMessage linkMessage) {
        return com.tencent.wework.msg.model.MessageItem.isWeiXinAppMsg(linkMessage);
    }

    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage normalizeMessage(com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage m) {
        return com.tencent.wework.msg.model.MessageItem.normalizeMessage(m);
    }

    public CharSequence parseAsTextMessageForMessageContent(com.tencent.wework.foundation.model.pb.WwRichmessageBase.Message message) {
        return com.tencent.wework.msg.model.MessageItem.parseAsTextMessageForMessageContent(message).toString();
    }

    public CharSequence parseAtMessage(com.tencent.wework.foundation.model.pb.WwRichmessage.AtMessage atMsg, android.graphics.Paint textPaint) {
        return com.tencent.wework.msg.model.MessageItem.parseAtMessage(atMsg, textPaint);
    }

    /** The camera for a photo as param asks (the system camera, the param riding along). */
    public android.content.Intent obtainIntent_CustomCameraActivity(android.content.Context context,
            com.tencent.wework.common.launch.CustomCameraActivity_Param param) {
        return obtainWxappIntent_CustomCameraActivity(context, param);
    }

    /** The photo the camera answered with: its uri as text, null when there is none. */
    public String parsePhotoUrlFromIntent_CustomCameraActivity(android.content.Intent data) {
        return data == null || data.getData() == null ? null : data.getData().toString();
    }

    /** The system's crop screen for the param's picture, cropped to its ratio and scaled to its size. */
    public android.content.Intent getCustomPicCropIntent(android.content.Context context,
            com.tencent.wework.common.launch.CustomPicCorp_Param param) {
        android.content.Intent intent = new android.content.Intent("com.android.camera.action.CROP");
        intent.setDataAndType(param.uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", Math.round(param.cropRatio * 100));
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", param.scaleW);
        intent.putExtra("outputY", param.scaleH);
        return intent;
    }

    /** The screen picking pictures of the device (the album). */
    public Class<?> getAvatarSelectAlbumActivityClass() {
        return com.tencent.wework.msg.controller.PicTxtEditImageSelectActivity.class;
    }

    /** Forwards the item into the conversation (no source message, no callback). */
    public boolean forwardMessage(android.content.Context context, long conversationId, com.tencent.wework.msg.api.IMsgItem item,
            SendOptions options) {
        return forwardMessage(context, conversationId, item, 0L, options, null);
    }

    /** Forwards the item to the users: into their chat (a group of them for several), made when missing. */
    public boolean forwardMessage(android.content.Context context, com.tencent.weworklocal.foundation.model.User[] users,
            com.tencent.wework.msg.api.IMsgItem item, SendOptions options) {
        return forwardMessage(context, users, item, options, null);
    }

    public boolean forwardMessage(android.content.Context context, com.tencent.weworklocal.foundation.model.User[] users,
            com.tencent.wework.msg.api.IMsgItem item, SendOptions options,
            com.tencent.weworklocal.foundation.callback.ISendMessageCallback callback) {
        if (users == null || users.length == 0) {
            return false;
        }
        com.tencent.weworklocal.foundation.model.Conversation conv = ConversationManager.getInstance().createConversationNow(users, "");
        return conv != null && forwardMessage(context, conv.getInfo().id, item, 0L, options, callback);
    }

    /** Whether the user can no longer send into the conversation (the group was dismissed or left). */
    public boolean checkSelfExit(android.content.Context context, long conversationId) {
        com.tencent.wework.msg.model.ConversationItem item =
                com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItem(conversationId);
        return item != null && item.isUnavailable();
    }

    /** A message item of the content type over its serialized content (MsgApiImpl's buildTemp(int, byte[])). */
    public com.tencent.wework.msg.api.IMsgItem buildTemp(int contentType, byte[] content) {
        return com.tencent.wework.msg.model.MessageItem.buildTemp(contentType, content);
    }

    /**
     * The forward picker for what another app shares (params say what it shows); data's extras go along.
     * containsFile: the share holds a file; fromMessageList: started from a chat rather than from outside.
     */
    public android.content.Intent adjustIntentForForward(android.app.Activity activity,
            com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams params, android.content.Intent data,
            boolean containsFile, boolean fromMessageList) {
        android.content.Context context = activity != null ? activity : com.tencent.wework.common.utils.WwUtil.appContext;
        android.content.Intent intent = ContactChooseService.getInstance().obtainIntent(context, params);
        if (data != null && data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        intent.putExtra("extra_forward_contains_file", containsFile);
        intent.putExtra("extra_forward_from_message_list", fromMessageList);
        if (activity == null) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // ---- the file preview's calls (FileDownloadPreviewBaseFragment) ----

    /** The loaded item of the conversation's message (local id); null when not loaded. */
    public com.tencent.wework.msg.api.IMsgItem getMessageItem(long conversationId, long messageId) {
        return com.tencent.wework.msg.model.MessageManager.getInstance().getMessageItem(conversationId, messageId);
    }

    /** A cloud-disk file message (by content type). */
    public boolean isQyDiskFile(int contentType) {
        return com.tencent.wework.msg.model.MessageItem.isQyDiskFile(contentType);
    }

    /** Forwarded files keep their trail (who passed them on): corp setting "msg.fileTracing". */
    public boolean isSupportFileTracing() {
        return EngineStore.get().getBool("msg.fileTracing", false);
    }

    /** Sends a file already on the server (its id, name and size) into the conversation as a file message. */
    public boolean sendFileMessage(android.content.Context context, long conversationId, byte[] fileId, byte[] fileName, long fileSize, SendOptions options) {
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage = new com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage();
        fileMessage.fileId = fileId == null ? new byte[0] : fileId;
        fileMessage.fileName = fileName == null ? new byte[0] : fileName;
        fileMessage.size = fileSize;
        return com.tencent.wework.msg.model.MessageManager.getInstance().sendFileMessageWithOptions(conversationId, fileMessage, 8, options, null);
    }

    /**
     * Opens the download-and-preview screen of a message's file (the message module's
     * FileDownloadPreviewActivity.openPreview; arguments in its order).
     */
    public void openPreview_FileDownloadPreviewActivity(android.content.Context context, long conversationId, long messageId, long remoteId,
            long subId, int fileTypeRes, String fileName, long fileSize, long encryptSize, String fileId, int fromType, byte[] aesKey,
            int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId,
            com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage, int senderDevType, boolean disallowAutoPreview,
            boolean isSaas) {
        com.tencent.wework.msg.controller.FileDownloadPreviewActivity.openPreview(context, conversationId, messageId, remoteId, subId,
                fileTypeRes, fileName, fileSize, encryptSize, fileId, fromType, aesKey, contentType, encryptKey, randomKey, sessionId,
                fileMessage, senderDevType, disallowAutoPreview, isSaas);
    }


    /** The customer group's settings screen (the message module's ExternalGroupManagerEntranceSettingActivity) for the conversation. */
    public android.content.Intent obtainIntentForConvData_ExternalGroupManagerEntranceSettingActivity(android.content.Context context,
            com.tencent.weworklocal.foundation.model.Conversation conversation, String ticket, byte[] serviceRoomData) {
        return com.tencent.wework.msg.controller.ExternalGroupManagerEntranceSettingActivity.buildLaunchIntent(context,
                com.tencent.wework.msg.controller.ExternalGroupManagerEntranceSettingActivity.class, conversation, ticket, serviceRoomData);
    }

    // ---- s7-msgviews: the forward of a message row

    /** Forwarded messages with a contact card among them: the picker leaves out contacts. */
    public boolean isMergeForwardMessagesNeedFilterOutContact(com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessages messages) {
        if (messages == null || messages.messages == null) {
            return false;
        }
        for (com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage message : messages.messages) {
            if (message != null && com.tencent.wework.msg.model.MessageItem.isPersonalCardMessage(message.contenttype)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the picture viewer on an image message of a conversation (fromType: where it was opened). */
    public void startActivityByImageMsgId_ShowImageController(long conversationId, long messageId, long remoteId, long subId, int fromType) {
        com.tencent.wework.msg.controller.ShowImageController.openByImageMsgId(conversationId, messageId, remoteId, subId, fromType);
    }
    /** The log tag of a file message whose size was set. */
    public String get_TAG_FileMsgSizeAssigned() {
        return "FileMsgSizeAssigned";
    }

    /** The folder the album keeps its temporary image copies in. */
    public String get_TEMP_IMAGE_CACHE_ROOT_PATH_CustomAlbumEngine() {
        return com.tencent.wework.common.utils.FileUtil.CachePaths.tempImageCachePath;
    }

    /** The clip the app keeps for pasting back (ClipboardHelper's). */
    public android.content.ClipData getClipData() {
        return ClipboardHelper.getInstance().getClipData();
    }

    /** The loaded message (the conversation, its remote id, local id and sub item); null when not loaded. */
    public com.tencent.wework.msg.api.IMsgItem getMessageItem(long conversationId, long remoteId, long messageId, int subId) {
        return com.tencent.wework.msg.model.MessageManager.getInstance().getMessage(conversationId, remoteId, (int) messageId, subId);
    }

    /** The words the member added in the forward picker (its result intent), as a rich message; null for none. */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage parseRichMessage(android.content.Intent intent) {
        return com.tencent.wework.msg.model.MessageManager.parseRichMessageExtra(intent);
    }

    /** Forwards the item to the targets picked in the forward picker (its result intent). */
    public boolean forwardMessage(android.app.Activity activity, android.content.Intent pendingIntent, com.tencent.wework.msg.api.IMsgItem item) {
        return com.tencent.wework.msg.model.MessageManager.forwardSingleItem(activity, pendingIntent,
                com.tencent.wework.msg.model.MessageItem.safeCast(item));
    }

    /** Forwards what the forward picker's result intent names to the targets picked there. */
    public boolean forwardMessage(android.app.Activity activity, android.content.Intent pendingIntent) {
        return com.tencent.wework.msg.model.MessageManager.handleForwardIntent(activity, pendingIntent);
    }

    /** Sends the file at filePath into the conversation (isHD: as the original). */
    public boolean sendFileMessage(long conversationId, String filePath, boolean isHD) {
        return com.tencent.wework.msg.model.MessageManager.getInstance().sendFile(conversationId, filePath, isHD);
    }

    /** Sends the picture at localPath into the conversation. */
    public boolean sendImageMessage(long conversationId, String localPath) {
        return com.tencent.wework.msg.model.MessageManager.getInstance().sendImageMessage(conversationId, localPath, 0, 0, null, null);
    }

    /** Opens the picture viewer a page asked for (previewImage): its pictures from position, the page's request headers, menu items to hide and the watermark. */
    public void startActivityFromJsApi_ShowImageController(String[] hideMenus, String[] urls, String headersJson, int position,
            int fromType, boolean waterMask) {
        android.content.Intent intent = com.tencent.wework.msg.controller.ShowImageController.buildIntent(urls, position, fromType);
        intent.putExtra("extra_hide_menu_list", hideMenus);
        intent.putExtra("extra_image_headers", headersJson);
        intent.putExtra("extra_open_water_mask", waterMask);
        com.tencent.wework.common.utils.WwUtil.startActivity(com.tencent.wework.common.utils.WwUtil.appContext, intent);
    }

    /** The album's preview screen (a picture shown before it is used). */
    public Class<? extends android.app.Activity> getAlbumPreviewActivityClass() {
        return com.tencent.wework.msg.controller.AlbumPreviewActivity.class;
    }

    public static final String HELP_BAR_ADD_EDIT_ACTIVITY = "com.tencent.wework.msg.controller.HelpBarAddEditActivity";

    /** Opens the help bar's editor on the link (title, picture, url, description, where it came from, the app it shares). */
    public void startHelpBarAddEditActivityFromList(com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData data) {
        android.content.Intent intent = new android.content.Intent().setClassName(com.tencent.wework.common.utils.WwUtil.appContext,
                HELP_BAR_ADD_EDIT_ACTIVITY);
        intent.putExtra("extra_link_title", data.linkTitle);
        intent.putExtra("extra_link_img_url", data.linkImgUrl);
        intent.putExtra("extra_link_url", data.linkUrl);
        intent.putExtra("extra_link_desc", data.linkDesc);
        intent.putExtra("extra_from_type", data.fromType);
        if (data.parcel != null) {
            intent.putExtra("extra_share_app_id", data.parcel.getAppid());
        }
        com.tencent.wework.common.utils.WwUtil.startActivity(intent);
    }

    /** The text of a scanned code that no handler took, on its own screen. */
    public void startQrScanResultActivity(android.content.Context context, String result) {
        com.tencent.wework.msg.controller.QrScanResultActivity.start(context, result);
    }

    /** A file on the file server as a picture address the image pager opens ("fileid://<id>"). */
    public String toFileidURI(String fileId) {
        return com.tencent.wework.common.controller.CommonImagePagerActivity.buildFileIdUri(fileId);
    }
}
