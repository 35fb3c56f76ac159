package unnamed;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.logic.CollectionService;

import java.util.ArrayList;
import java.util.List;

/**
 * The brief of the open chat: its image and file messages as the message lists meet them, and the
 * image last shown full screen (a forward without items falls back to it).
 */
public class ChatBriefHelper {
    private static final ChatBriefHelper sInstance = new ChatBriefHelper();
    private final List<IMsgItem> fileItems = new ArrayList<>();
    private IMsgItem selectedImageItem;

    public static ChatBriefHelper get() {
        return sInstance;
    }

    public static ChatBriefHelper getInstance() {
        return sInstance;
    }

    public static CollectionService getService() {
        return CollectionService.getService();
    }

    /**
     * The chat's files screen (remote and local id) on its picture tab of viewType, showing pictures (1),
     * videos (2) or both (3), titled with the chat's name; selectMode and count are the pick it is opened for.
     */
    public android.content.Intent obtainIntent_CommonFileList(android.app.Activity activity, long remoteId, long localId, int viewType,
            int type, boolean selectMode, int count, String name) {
        android.content.Intent intent = new android.content.Intent(activity, com.tencent.pb.collectionfile.myfile.controller.CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", remoteId);
        intent.putExtra("collection_file_conversation_local_id", localId);
        intent.putExtra("collection_file_view_image_video_type", type);
        com.tencent.pb.collectionfile.myfile.controller.CommonFileListActivity.UIConf conf =
                new com.tencent.pb.collectionfile.myfile.controller.CommonFileListActivity.UIConf();
        conf.title = name;
        intent.putExtra("collection_file_ui_conf", conf);
        return intent;
    }

    public synchronized IMsgItem getSelectedImageItem() {
        return selectedImageItem;
    }

    public synchronized void setSelectedImageItem(IMsgItem item) {
        selectedImageItem = item;
    }

    /** Kept once (an item equal to one kept replaces it). */
    public synchronized void addFileItem(IMsgItem item) {
        if (item == null) {
            return;
        }
        int index = fileItems.indexOf(item);
        if (index >= 0) {
            fileItems.set(index, item);
        } else {
            fileItems.add(item);
        }
    }

    // ---- favourites and forwards of the file screens (FileDownloadPreviewBaseFragment) ----

    /** The favourite a screen was opened from (null when it wasn't opened from the favourites). */
    private CollectionItem selectedMessageEntity;

    public synchronized CollectionItem getSelectedMessageEntity() {
        // A viewer opened from the favourites list finds the favourite FavoriteManager previews.
        return selectedMessageEntity != null ? selectedMessageEntity : FavoriteManager.getInstance().getPreviewEntity();
    }

    public synchronized void setSelectedMessageEntity(CollectionItem item) {
        selectedMessageEntity = item;
    }

    /** The favourites module (FavoriteManager's store, the one the favourites list reads). */
    private static com.tencent.pb.collectionfile.api.ICollectionFile favorites() {
        return com.tencent.wecomponent.MK.service(com.tencent.pb.collectionfile.api.ICollectionFile.class);
    }

    /** The favourites list, to pick from (type as the module takes it). */
    public android.content.Intent obtainIntent_MyFavoriteActivity(android.app.Activity activity, int type, boolean dismissQuickFinish, long reportKey) {
        return favorites().obtainIntent_MyFavoriteActivity(activity, type, dismissQuickFinish, reportKey);
    }

    /** Removes the favourite of the local id from the favourites. */
    public void cancelFavoriteByLocalId(int localId) {
        favorites().cancelFavoriteByLocalId(localId);
    }

    /** Keeps the favourite's message among the favourites (type: how it was collected); its local id is set. */
    public void addSingleFavoriteItem(CollectionItem item, int type, android.app.Activity activity) {
        if (item == null || item.getRawItem() == null) {
            return;
        }
        Entity entity = item instanceof Entity ? (Entity) item : favorites().initCollectionEntity(item.getRawItem(), type);
        favorites().addSingleFavoriteItem(entity, type, activity);
        item.setLocalId(((CollectionItem) entity).getLocalId());
    }

    /** Whether the favourite the screen was opened from is still kept. */
    public boolean checkSelectMessageFavoriteState(long messageId) {
        return favorites().checkSelectMessageFavoriteState(messageId);
    }

    /** The forward picker answered: the picked messages go to the chosen targets (one by one unless merge). */
    public boolean forwardMessage(android.app.Activity activity, android.content.Intent data, boolean oneByOne) {
        java.util.List<com.tencent.wework.msg.model.MessageItem> items = MessageCacheManager.getInstance().getForwardItems();
        if (items.isEmpty() && selectedImageItem != null) {
            items.add(com.tencent.wework.msg.model.MessageItem.safeCast(selectedImageItem));
        }
        return com.tencent.wework.msg.model.MessageManager.forwardMessages(activity, data, items, !oneByOne,
                ContactChooseService.get().getForwardOpTypeFromIntent(data));
    }

    public boolean forwardMessage(android.content.Intent data, boolean oneByOne) {
        return forwardMessage(com.tencent.wework.common.utils.WwUtil.getTopActivity(), data, oneByOne);
    }

    public boolean forwardMessage(android.content.Intent data) {
        return forwardMessage(data, true);
    }

    /** The picture and video messages among the kept ones (the viewer's pages when opened from them). */
    public synchronized List<IMsgItem> getSelectedChatImageList() {
        List<IMsgItem> images = new ArrayList<>();
        for (IMsgItem item : fileItems) {
            com.tencent.wework.msg.model.MessageItem message = com.tencent.wework.msg.model.MessageItem.safeCast(item);
            if (message != null && (message.isImageViewType() || message.isVideoViewType())) {
                images.add(item);
            }
        }
        return images;
    }

    /** Makes the kept message with this id the selected image and favourite entity. */
    public synchronized void setSelectedChatImageEntity(long messageId, long localId) {
        for (IMsgItem item : fileItems) {
            if (item.getId() == messageId) {
                selectedImageItem = item;
                setSelectedMessageEntity(initCollectionEntity(item, 1));
                return;
            }
        }
    }

    /** A favourite entity for a message, collected as type. */
    public CollectionItem initCollectionEntity(IMsgItem item, int type) {
        return new MessageCollectionItem(type, item, item);
    }

    /** Keeps the message (conversation, local id, sub index) among the favourites, for the screen (may be null). */
    public void addSingleFavoriteItem(long conversationId, long messageId, int subId, android.app.Activity activity) {
        favorites().addSingleFavoriteItem(conversationId, messageId, subId, activity);
    }

    /** Keeps the message item (a page's link, a file …) among the favourites. */
    public void addSingleFavoriteItem(IMsgItem item, android.app.Activity activity) {
        if (item != null) {
            favorites().addSingleFavoriteItem(item, activity);
        }
    }

    /** The type icon of a file by its extension (".pdf" or "pdf"); the plain file icon for an unknown one. */
    public int getPopFileTypeImageResource(String extension) {
        String ext = extension == null ? "" : extension;
        return com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId(ext.startsWith(".") ? "file" + ext : "file." + ext);
    }

    /** Opens the chat record's screen (its messages, one row each). */
    public void startChatRecordDetailActivity(android.app.Activity activity, IMsgItem record) {
        com.tencent.pb.collectionfile.controller.ChatRecordDetailActivity.start(activity, record);
    }

    /** The chat record's screen for the record opened last. */
    public android.content.Intent obtainIntent_ChatRecordDetailActivity(android.app.Activity activity) {
        return com.tencent.pb.collectionfile.controller.ChatRecordDetailActivity.obtainIntent(activity, null);
    }

    /**
     * The summary lines of a chat record of forwarded messages: the title, then up to three of its messages as
     * "sender: summary". parent is the record's message, if any.
     */
    public CharSequence[] getChatBriefString(com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessage[] messages,
            com.tencent.wework.msg.model.MessageItem parent, String title, boolean withTitle) {
        List<CharSequence> lines = new java.util.ArrayList<>();
        if (withTitle) {
            lines.add(title == null ? "" : title);
        }
        if (messages != null) {
            com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessages record =
                    new com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessages();
            record.messages = messages;
            List<com.tencent.wework.msg.model.MessageItem> items = FeatureFlags2.toMessageItems(record, parent);
            for (int i = 0; i < items.size() && i < 3; i++) {
                com.tencent.wework.msg.model.MessageItem item = items.get(i);
                String sender = i < messages.length && messages[i] != null ? messages[i].senderName : null;
                CharSequence summary = item.getSummary();
                lines.add(android.text.TextUtils.isEmpty(sender) ? (summary == null ? "" : summary)
                        : android.text.TextUtils.concat(sender, ": ", summary == null ? "" : summary));
            }
        }
        return lines.toArray(new CharSequence[0]);
    }

    /** Forgets the favourite the screens were opened from (another account signed in). */
    public synchronized void clearFavoriteCache() {
        selectedMessageEntity = null;
        FavoriteManager.getInstance().previewEntity = null;
    }
}
