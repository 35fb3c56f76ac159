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

    /** The message module's chat screen (the msg part's MessageListActivity), named by class. */
    static final String MESSAGE_LIST_ACTIVITY = "com.tencent.wework.msg.controller.MessageListActivity";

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



    /**
     * Opens the single chat with the user: the engine finds or makes the conversation, its chat
     * screen (msg's) opens, and callback hears its id.
     */
    public void startActivityByUser_MessageListActivity(com.tencent.weworklocal.foundation.model.User user,
            MessageListCallback callback, boolean clearTop, int from, boolean fromProfile) {
        if (user == null) {
            if (callback != null) callback.onResult(1, "");
            return;
        }
        com.tencent.weworklocal.foundation.model.Conversation conv =
                ConversationManager.get().createConversationNow(new com.tencent.weworklocal.foundation.model.User[]{user}, "");
        if (conv != null) {
            startActivityByConversation_MessageListActivity(conv.getInfo().id, from, false);
        }
        if (callback != null) {
            callback.onResult(conv == null ? 1 : 0, conv == null ? "" : String.valueOf(conv.getInfo().remoteId));
        }
    }

    /**
     * Expression names as the expression table writes them. The table of the expression module is not in
     * the tree: names pass on as they are written.
     */
    public String formatExpressionText(String text) {
        return text == null ? "" : text;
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
    // Members SettingApiImpl calls (settings helper; appinteract owns this class: keep one copy when merging).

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


    /** The message module's API as the other modules reach it (the one MK hands out). */
    public static com.tencent.wework.msg.api.IMsg getMsgApi() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.msg.api.IMsg.class);
    }

    /** Whether the member manages the corp's desk (as the message module answers). */
    public boolean isSelfKf_MiniCustomerServiceManager() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.msg.api.IMsg.class).isSelfKf_MiniCustomerServiceManager();
    }

    /** A disk file's message: the message's store id, the file's own store id as its address, its name, size and flags (1 locked). */
    public com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage buildQyDiskFileMessage(String storeId, String fileStoreId,
            String fileName, long size, int flags) {
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage msg = buildQyDiskFileMessage(storeId, fileStoreId, fileName, size);
        if (msg != null) {
            msg.flags = flags;
        }
        return msg;
    }

    /** Table "msg.voiceRead": the voice messages played, each a "conversation/message/sub" key. */
    public static final String TABLE_VOICE_READ = "msg.voiceRead";

    /** Marks the voice message as played: it is kept in the engine once. */
    public void markVoiceMsgRead(long conversationId, long messageId, int subId) {
        String key = conversationId + "/" + messageId + "/" + subId;
        stubs.engine.EngineStore store = stubs.engine.EngineStore.get();
        if (!isVoiceMsgRead(conversationId, messageId, subId)) {
            store.put(TABLE_VOICE_READ, store.nextId(), key);
            store.notifyChanged(TABLE_VOICE_READ, 0L);
        }
    }

    public boolean isVoiceMsgRead(long conversationId, long messageId, int subId) {
        String key = conversationId + "/" + messageId + "/" + subId;
        return !stubs.engine.EngineStore.get().<String>select(TABLE_VOICE_READ, key::equals).isEmpty();
    }

    public String getPhotoUrl_UserAbstract(com.tencent.weworklocal.foundation.model.User user) {
        return user == null ? "" : StringChecks.nullToEmpty(user.getHeadUrl());
    }

    public String getDisplayName_UserAbstract(com.tencent.weworklocal.foundation.model.User user) {
        return user == null ? "" : user.getDisplayName();
    }

    public static final MessageHelper instance = sInstance;
}
