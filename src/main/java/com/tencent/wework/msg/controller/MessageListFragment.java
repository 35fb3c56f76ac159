package com.tencent.wework.msg.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.SingleSendCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.Logger3;
import unnamed.MessageSource;
import unnamed.SendOptions;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ArrayAdapter;

/**
 * The message list of one conversation with its input bar: shows the conversation's newest messages,
 * marks them read, and sends the typed text as a text message. The list follows the engine's message
 * table while it is open.
 */
public class MessageListFragment extends KTMessageListFragment implements View.OnClickListener, EngineStore.Listener {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";
    public static final String EXTRA_LOCATE_MESSAGE_ID = "extra_key_locate_message_id";
    public static final String EXTRA_OPEN_KEYBOARD = "extra_key_open_keyboard";
    private static final String TAG = "MessageListFragment";
    /** How many of the newest messages the list shows. */
    private static final int PAGE_SIZE = 50;

    private long conversationId;
    private long locateMessageId;
    private boolean openKeyboard;
    private ListView listView;
    private EditText inputView;
    private MessageRowAdapter adapter;
    private final List<CharSequence> rows = new ArrayList<>();
    /** The request of the group's member picker that an "@" typed in the input opens. */
    static final int REQUEST_AT_MEMBER = 101;
    /** The input's mention helper (group chats only). */
    private com.tencent.wework.msg.model.MessageEditBarHelper editBarHelper;

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        if (getArguments() != null) {
            conversationId = getArguments().getLong(EXTRA_CONVERSATION_ID);
            locateMessageId = getArguments().getLong(EXTRA_LOCATE_MESSAGE_ID);
            openKeyboard = getArguments().getBoolean(EXTRA_OPEN_KEYBOARD);
        }
    }

    @Override
    public int baseContentLayout() {
        return R.layout.message_list_content;
    }

    @Override
    public long getConversationId() {
        return conversationId;
    }

    /** Opened from a conversation: the input bar is there. */
    @Override
    public MessageSource getMessageSource() {
        return new MessageSource(true);
    }

    @Override
    public void bindView() {
        super.bindView();
        listView = (ListView) findView(R.id.message_list_view);
        inputView = (EditText) findView(R.id.message_list_input);
        findView(R.id.message_list_send).setOnClickListener(this);
        bindExpressionPanel();
    }

    @Override
    public void initView() {
        super.initView();
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (!hasValidConversation() || item == null) {
            Logger3.warn(TAG, "no conversation", conversationId);
            finish();
            return;
        }
        getTopBar().setButton(2, 0, item.getDisplayName2());
        if (item.isGroupOrSaas()) {
            // the group's settings (GroupSettingActivity), as MsgApiImpl's obtainGroupSettingActivityIntent opens them
            getTopBar().setButton(8, 0, getString(R.string.message_list_group_settings));
            // an "@" typed in a group's input opens the picker of its members to mention
            editBarHelper = new com.tencent.wework.msg.model.MessageEditBarHelper(item.getConversationID(), inputView, null, false);
            editBarHelper.setAtListener((s, start, before, count) -> startActivityForResult(
                    unnamed.ContactNavigator.getInstance().getConversationAtUserListFloatIntent(getActivity(), conversationId)
                            .putExtra("SELECT_EXTRA_KEY_IS_ALLOW_AT_ALL", true), REQUEST_AT_MEMBER));
        }
        adapter = new MessageRowAdapter();
        listView.setAdapter(adapter);
        com.tencent.wework.common.model.CommonFloatMenuHelper.holder.setCurrent(floatMenuHelper);
        listView.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        if (openKeyboard) {
            inputView.requestFocus();
        }
        EngineStore.get().addListener(this);
        // a row's pin and unpin reach the list as item operations; the pinned messages show in the banner above it
        com.tencent.wework.common.utils.WwUtil.getEventBus().register(this, ITEM_OPERATION_TOPIC);
        v2Func = new unnamed.MessageListFragmentV2Func(this);
        v2Func.refreshTopBanner();
        loadMessages();
        ConversationService.getService().MarkReaded(item.getConversation());
    }

    @Override
    public void onRelease() {
        EngineStore.get().removeListener(this);
        com.tencent.wework.common.utils.WwUtil.getEventBus().unregister(this, ITEM_OPERATION_TOPIC);
        if (v2Func != null) {
            v2Func.release();
        }
        super.onRelease();
    }

    /** A stored or changed message of this conversation reloads the list. */
    @Override
    public void onChanged(String table, long id) {
        if (!Message.TABLE.equals(table)) {
            return;
        }
        WwMessage.Message info = EngineStore.get().find(Message.TABLE, id);
        // A message gone from the table (deleted) may have been one of the rows.
        if (info == null || info.conversationId == conversationId) {
            loadMessages();
        }
    }

    private void loadMessages() {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (item == null) {
            return;
        }
        ConversationService.getService().GetHistoryMessage(item.getConversation(), null, PAGE_SIZE, true, (errorCode, messages) -> {
            if (errorCode != 0 || adapter == null) {
                Logger3.warn(TAG, "GetHistoryMessage", errorCode);
                return;
            }
            rows.clear();
            rowMessages.clear();
            int located = -1;
            for (Message message : messages) {
                if (locateMessageId != 0 && message.getInfo().id == locateMessageId) {
                    located = rows.size();
                }
                rows.add(getRowText(message));
                rowMessages.add(message);
            }
            // The message module's cache of the conversation holds the rows, as after its own load (a row's forward finds its item there).
            com.tencent.wework.msg.model.MessageManager.getInstance().updateMessageCache(conversationId, item.getConversationType(), rowMessages.toArray(new Message[0]));
            adapter.notifyDataSetChanged();
            // Opened at a message: the list shows it (once); else the newest.
            listView.setSelection(located >= 0 ? located : rows.size() - 1);
            if (located >= 0) {
                locateMessageId = 0;
            }
        });
    }

    @Override
    public void onTopBarViewButtonClicked(View v, int buttonId) {
        if (buttonId == 8 && selecting) {
            if (!selectedIds.isEmpty()) {
                forwardSelected();
            }
            return;
        }
        if (buttonId == 8) {
            startActivity(GroupSettingActivity.obtainIntent(getActivity(), conversationId));
            return;
        }
        super.onTopBarViewButtonClicked(v, buttonId);
    }

    /** The picked member takes the place of the typed "@" as a mention (everyone: the @all mention). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FORWARD_SELECTED) {
            onForwardSelectedResult(resultCode, data);
            return;
        }
        if (requestCode != REQUEST_AT_MEMBER || resultCode != android.app.Activity.RESULT_OK || data == null || editBarHelper == null) {
            return;
        }
        List<com.tencent.wework.contact.api.IContactItem> picked = new ArrayList<>();
        com.tencent.wework.contact.api.IContactItem single = data.getParcelableExtra("conversation_at_user_float");
        if (single != null) {
            picked.add(single);
        }
        if (data.getBooleanExtra("select_extra_key_on_multi_select_result", false)) {
            Object multi = unnamed.ResultHolder.getInstance().get("select_extra_key_on_multi_select_result");
            if (multi instanceof List) {
                picked.addAll((List<com.tencent.wework.contact.api.IContactItem>) multi);
            }
        }
        if (picked.isEmpty()) {
            return;
        }
        editBarHelper.handleBackspace();
        if (picked.size() == 1 && unnamed.ContactNavigator.getInstance().isMsgRemainderForAllContact(picked.get(0))) {
            editBarHelper.insertText(com.tencent.wework.msg.model.MessageManager.buildConversationNameSpan(0L, editBarHelper.getConversationId(), inputView.getPaint(), null));
            return;
        }
        long[] vids = new long[picked.size()];
        for (int i = 0; i < vids.length; i++) {
            User user = picked.get(i).getUser();
            vids[i] = user == null ? 0 : user.getRemoteId();
        }
        editBarHelper.insertText(com.tencent.wework.msg.model.KTMessageManager.Companion.formatAtMessagesForEdit(vids, editBarHelper.getConversationId()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.message_list_send && sendText(inputView.getText())) {
            inputView.setText("");
        }
    }

    /** Sends the text, trimmed, to the conversation; empty text sends nothing. */
    private boolean sendText(CharSequence text) {
        String content = text == null ? "" : text.toString().trim();
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (TextUtils.isEmpty(content) || item == null) {
            return false;
        }
        final Message message = buildTextMessage(content);
        ConversationService.getService().SendMessage(item.getConversation(), message,
                new SingleSendCallback(null, message, item.getConversation(), new SendOptions(), null));
        return true;
    }

    /** A text message: one text part in a rich message (content type 0). */
    static Message buildTextMessage(String content) {
        WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
        textMessage.content = StringUtil.toBytes(content);
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.contentType = 0;
        part.data = MessageNano.toByteArray(textMessage);
        WwRichmessageBase.RichMessage richMessage = new WwRichmessageBase.RichMessage();
        richMessage.messages = new WwRichmessageBase.Message[]{part};
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 0;
        info.content = MessageNano.toByteArray(richMessage);
        Message message = Message.NewMessage();
        message.setInfo(info);
        return message;
    }

    /** A row: the message's text; someone else's message is headed by the sender's name. */
    static CharSequence getRowText(Message message) {
        CharSequence text = getMessageText(message);
        long sender = message.getInfo().sender;
        if (sender == 0 || sender == EngineStore.get().accountVid()) {
            return text;
        }
        User user = User.find(sender);
        String name = user == null || TextUtils.isEmpty(user.getDisplayName()) ? String.valueOf(sender) : user.getDisplayName();
        return name + ": " + text;
    }

    /** The text a row shows: the text and expression parts of a text message; other kinds show nothing. */
    static CharSequence getMessageText(Message message) {
        WwMessage.Message info = message == null ? null : message.getInfo();
        WwRichmessage.FileMessage fileMessage = getFileMessage(message);
        if (fileMessage != null) {
            return StringUtil.bytesToStringOrEmpty(fileMessage.fileName);
        }
        if (info != null && com.tencent.wework.msg.model.MessageItem.isImageMessage(info.contentType)) {
            return com.tencent.wework.common.utils.WwUtil.getString(R.string.message_row_image);
        }
        if (info == null || info.contentType != 0 || info.content == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try {
            WwRichmessageBase.RichMessage richMessage = WwRichmessageBase.RichMessage.parseFrom(info.content);
            for (WwRichmessageBase.Message part : richMessage.messages) {
                if ((part.contentType == 0 || part.contentType == 3) && part.data != null) {
                    text.append(StringUtil.bytesToStringOrEmpty(WwRichmessage.TextMessage.parseFrom(part.data).content));
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger3.warn(TAG, "bad text message", info.id);
        }
        return text;
    }

    /** The largest file a message may carry (setting "msg.file.maxSize", bytes; 2 GiB unless set). */
    static long maxFileSize() {
        try {
            return Long.parseLong(stubs.engine.EngineStore.get().getSetting("msg.file.maxSize", "2147483648"));
        } catch (NumberFormatException e) {
            return 2147483648L;
        }
    }

    /** True when the size may be sent; otherwise the user is told and false. */
    public static boolean checkFileSize(android.content.Context context, long fileSize) {
        if (fileSize <= maxFileSize()) {
            return true;
        }
        unnamed.ToastUtil.show(unnamed.StringRes10.fileTooLarge);
        return false;
    }

    public static boolean isFileSizeOverLimit(android.content.Context context, long fileSize) {
        return !checkFileSize(context, fileSize);
    }

    public static boolean isExceedMaxFileSize(android.app.Activity activity, long fileSize) {
        return !checkFileSize(activity, fileSize);
    }

    // ---- the pic-txt editor's calls (MessageListPicTxtEditHelper) ----

    /**
     * The attachment panel and its pager: this list has none yet, so both stay null and the editor's
     * page search finds nothing.
     */
    public unnamed.AttachmentPanel attachmentPanel;
    public androidx.viewpager.widget.ViewPager viewPager;

    public long getConvId() {
        return conversationId;
    }

    /** The input bar row. */
    public View getBottomLayout() {
        return inputView == null ? null : (View) inputView.getParent();
    }

    public View getMessageEditBar() {
        return getBottomLayout();
    }

    /** The editor takes the input: the list's own input lets go of focus and keyboard. */
    public void beforeShowPicTxtEdit() {
        resetInputBar();
    }

    public void resetInputBar() {
        if (inputView != null) {
            inputView.clearFocus();
            com.tencent.wework.common.utils.WwUtil.hideSoftInputForView(inputView);
        }
    }

    public void hideBottomPanel() {
        if (inputView != null) {
            com.tencent.wework.common.utils.WwUtil.hideSoftInputForView(inputView);
        }
    }

    public void hidePanels(boolean keyboard, boolean expression, boolean more) {
        if (keyboard || expression || more) {
            hideBottomPanel();
        }
    }

    public void showAttachmentPanel() {
        hideBottomPanel();
    }

    public void onMoreClick() {
        showAttachmentPanel();
    }

    /** The list's background as the list has it (the editor's sheet may have covered it). */
    public void onRestoreBackground() {
        if (listView != null) {
            listView.setBackground(null);
        }
    }

    /** The album for pictures of this conversation; null when the screen is gone. */
    public android.content.Intent createAlbumIntent() {
        return getActivity() == null ? null : new android.content.Intent(getActivity(), PicTxtEditImageSelectActivity.class);
    }

    /** A pic-txt message went out: the list shows it. */
    public void onPicTxtSent() {
        loadMessages();
    }

    /** The text of forwarded lines: one line each. */
    public static String buildForwardText(java.util.ArrayList<String> lines) {
        return lines == null ? "" : android.text.TextUtils.join("\n", lines);
    }

    // ---- file messages: a tap opens the file's download-and-preview screen ----

    /** The file message a message carries (a file message's content); null for other kinds. */
    static WwRichmessage.FileMessage getFileMessage(Message message) {
        WwMessage.Message info = message == null ? null : message.getInfo();
        if (info == null || info.content == null || !com.tencent.wework.msg.model.MessageItem.isFileMessage(info.contentType)) {
            return null;
        }
        return com.tencent.wework.msg.model.MessageItem.parseAsFileMessage(info);
    }

    /** A tapped picture opens the viewer, a tapped file message its file's preview (from the chat: fromType 1); other rows do nothing. */
    private void onRowClick(int position) {
        Message message = position >= 0 && position < rowMessages.size() ? rowMessages.get(position) : null;
        if (openImageRow(message)) {
            return;
        }
        WwRichmessage.FileMessage file = getFileMessage(message);
        if (file == null) {
            return;
        }
        WwMessage.Message info = message.getInfo();
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        String fileName = StringUtil.bytesToStringOrEmpty(file.fileName);
        unnamed.MessageHelper.get().openPreview_FileDownloadPreviewActivity(getActivity(), conversationId, info.id, info.remoteId, 0L,
                com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId(fileName), fileName, file.size, file.encryptSize,
                StringUtil.bytesToStringOrEmpty(file.fileId), 1, file.aesKey, info.contentType, file.encryptKey, file.randomKey,
                file.sessionId, file, file.senderDevType, false, item != null && item.getConversation().isSaasConversation());
    }
    /** The messages of the rows, in the same order. */
    private final List<Message> rowMessages = new ArrayList<>();
    /** The float menu of the rows' long press (the screen's current one). */
    private final com.tencent.wework.common.model.CommonFloatMenuHelper floatMenuHelper = new com.tencent.wework.common.model.CommonFloatMenuHelper();

    /**
     * The rows: each message is a message row view (MessageListIncomingTextItemView) bound through the row's setters
     * (ids, kind, sender, avatar, name, time, state) and then its item; the item of a row is its text.
     */
    private class MessageRowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public CharSequence getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return rowMessages.get(position).getInfo().id;
        }

        /** The row kinds (unnamed.MessageListAdapter): each message item takes the row of its kind. */
        @Override
        public int getViewTypeCount() {
            return unnamed.MessageListAdapter.ROW_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return unnamed.MessageListAdapter.getRowType(rowItem(rowMessages.get(position)));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            com.tencent.wework.msg.model.MessageItem item = rowItem(rowMessages.get(position));
            int rowType = unnamed.MessageListAdapter.getRowType(item);
            // The list hands back only a row of the same kind (getItemViewType).
            com.tencent.wework.msg.views.MessageListBaseItemView<?> row =
                    convertView instanceof com.tencent.wework.msg.views.MessageListBaseItemView
                            ? (com.tencent.wework.msg.views.MessageListBaseItemView<?>) convertView
                            : unnamed.MessageListAdapter.newRow(parent.getContext(), rowType);
            bindRow(row, rowMessages.get(position), position == 0 ? null : rowMessages.get(position - 1), item);
            return row;
        }
    }

    /** The message's first item (as the conversation shows it); null when the conversation is gone. */
    private com.tencent.wework.msg.model.MessageItem rowItem(Message message) {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        List<com.tencent.wework.msg.model.MessageItem> items = conversation == null ? new ArrayList<>()
                : com.tencent.wework.msg.model.MessageItem.build(null, conversation.getInfo(), message);
        return items.isEmpty() ? null : items.get(0);
    }

    private void bindRow(com.tencent.wework.msg.views.MessageListBaseItemView<?> row, Message message, Message previous,
            com.tencent.wework.msg.model.MessageItem item) {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        WwMessage.Message info = message.getInfo();
        row.setIds(conversationId, conversation == null ? 0 : conversation.getRemoteId(), info.id, 0, info.remoteId, 0);
        row.setContentType(info.contentType);
        row.setConvType(conversation == null ? 0 : conversation.getConversationType());
        row.setSenderId(info.sender);
        row.setStatus(info.state);
        User sender = User.find(info.sender);
        row.setUser(sender);
        boolean self = info.sender == 0 || info.sender == EngineStore.get().accountVid();
        String name = sender == null || TextUtils.isEmpty(sender.getDisplayName()) ? String.valueOf(info.sender) : sender.getDisplayName();
        row.setTitle(self ? "" : name, null, false, 0);
        // My own messages are outgoing rows: the row's start and end change places (avatar at the end).
        row.setLayoutDirection(self ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        row.setPhotoImage(sender == null ? null : sender.getHeadUrl(), 0);
        row.setTime(info.sendTime, previous == null ? 0 : previous.getInfo().sendTime);
        row.bindItem(conversation, item);
        // Selection mode: the row shows its tick box (a tap ticks it); a row leaving it no longer takes taps.
        if (selecting || row.mIsEditMode) {
            row.setEditMode(selecting, 0);
            row.setClickable(selecting);
            row.setItemSelected(selectedIds.contains(info.id));
        }
    }

    // ---- picture messages: a tap opens the picture viewer ----

    /**
     * A tapped picture message: the rows' messages go into the message manager's cache of the
     * conversation (the viewer pages through the conversation's pictures from it, as after a load of
     * the list), then the viewer opens at the picture (from the chat: fromType 1). False for other rows.
     */
    private boolean openImageRow(Message message) {
        WwMessage.Message info = message == null ? null : message.getInfo();
        if (info == null || !com.tencent.wework.msg.model.MessageItem.isImageMessage(info.contentType)) {
            return false;
        }
        com.tencent.wework.msg.model.MessageManager.getInstance().updateMessageCache(conversationId, 0,
                rowMessages.toArray(new Message[0]));
        unnamed.MessageHelper.get().startActivityByImageMsgId_ShowImageController(conversationId, info.id, info.remoteId, 0L, 1);
        return true;
    }
    /** The expression panel under the input (HScrollExpressionPanel); the face button shows or hides it. */
    public com.tencent.wework.msg.views.HScrollExpressionPanel expressionPanel;
    private unnamed.SmileyCreator smileyCreator;

    public void bindExpressionPanel() {
        expressionPanel = (com.tencent.wework.msg.views.HScrollExpressionPanel) findView(R.id.message_list_expression_panel);
        findView(R.id.message_list_expression).setOnClickListener(v -> setExpressionPanelShown(expressionPanel.getVisibility() != View.VISIBLE));
    }

    /** Shows the panel (the keyboard goes) with the expressions known now, or hides it. */
    public void setExpressionPanelShown(boolean shown) {
        if (!shown) {
            expressionPanel.setVisibility(View.GONE);
            return;
        }
        hideBottomPanel();
        if (smileyCreator == null) {
            // as MsgApiImpl sets up a screen's panel: the screen's width, ExpressionConfig's columns
            expressionPanel.initByItemHeight(99, unnamed.ExpressionConfig.columnCount, 100, (int) com.tencent.wework.common.utils.ScreenUtil.getScreenWidth(), 0);
            expressionPanel.setOnExpressionSelectedListener(expressionListener);
            smileyCreator = new unnamed.SmileyCreator();
            expressionPanel.setSmileyCreator(smileyCreator);
        }
        smileyCreator.notifyDataSetChanged();
        expressionPanel.setVisibility(View.VISIBLE);
    }

    /** A picked smiley goes into the input at the cursor; delete takes out the character or code before it. */
    private final unnamed.MessageFragmentListener expressionListener = new unnamed.MessageFragmentListener() {
        @Override
        public void onDeleteClicked() {
            android.text.Editable text = inputView.getText();
            int end = Math.max(inputView.getSelectionEnd(), 0);
            if (end == 0) {
                return;
            }
            int start = end - 1;
            if (text.charAt(start) == ']') {
                int open = text.toString().lastIndexOf('[', start);
                if (open >= 0 && unnamed.ExpressionConfig.getInstance().getStaticExpressionNames().contains(text.subSequence(open, end).toString())) {
                    start = open;
                }
            }
            text.delete(start, end);
        }

        @Override
        public void onSmileySelected(CharSequence code) {
            int at = Math.max(inputView.getSelectionStart(), 0);
            inputView.getText().insert(at, code);
        }

        @Override
        public void onAddEmojiClicked() {
            Logger3.debug(TAG, "expression panel: add");
        }

        @Override
        public void onEmojiSelected(com.tencent.pb.emoji.storage.EmojiInfo emojiInfo, int position) {
            Logger3.debug(TAG, "expression panel: emoji", position);
        }

        @Override
        public void onPreview(boolean show, android.graphics.Rect rect, com.tencent.pb.emoji.storage.EmojiInfo emojiInfo) {
        }

        @Override
        public void onSettingClicked(int type) {
            Logger3.debug(TAG, "expression panel: settings", type);
        }
    };

    // ---- pinned messages: the rows' pin (109) and unpin (114), the banner above the list ----

    private static final String ITEM_OPERATION_TOPIC = "event_topic_message_item_operation";
    /** The pins' dialogs and the banner of this chat. */
    private unnamed.MessageListFragmentV2Func v2Func;
    /** The quote the next message carries (the reference bar's message). */
    public WwMessage.ExtraQuoteMessage mExtraQuoteMessage;

    /** A row of this screen pinned or unpinned its message, or opened the selection mode or ticked itself there. */
    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object obj) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, obj);
        if (!ITEM_OPERATION_TOPIC.equals(topic) || v2Func == null || getActivity() == null || arg2 != getActivity().hashCode()
                || !(obj instanceof com.tencent.wework.msg.api.MessageID)) {
            return;
        }
        Message message = rowMessage(((com.tencent.wework.msg.api.MessageID) obj).getLocalId());
        if (msgCode == 101 || msgCode == 102) {
            // Multi-select (101) opens the selection mode with the row ticked; a row's tick (102) ticks or unticks it.
            if (arg1 == 1 && message != null) {
                selectedIds.add(message.getInfo().id);
            } else if (message != null) {
                selectedIds.remove(message.getInfo().id);
            }
            setSelecting(msgCode == 101 || selecting);
        } else if (msgCode == 109) {
            v2Func.showTopDialog(rowItem(message));
        } else if (msgCode == 114) {
            v2Func.showUntopDialog(rowItem(message));
        }
    }

    /** The request of the picker of the chat that the ticked messages go to. */
    static final int REQUEST_FORWARD_SELECTED = 103;
    /** Whether the rows show their tick boxes, and the local ids of the ticked messages. */
    private boolean selecting;
    private final java.util.Set<Long> selectedIds = new java.util.LinkedHashSet<>();

    private void setSelecting(boolean on) {
        selecting = on;
        if (!on) {
            selectedIds.clear();
        }
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        getTopBar().setButton(8, 0, on ? getString(R.string.forward)
                : item != null && item.isGroupOrSaas() ? getString(R.string.message_list_group_settings) : null);
        adapter.notifyDataSetChanged();
    }

    /** The ticked messages, in the list's order. */
    private List<com.tencent.wework.msg.model.MessageItem> selectedItems() {
        List<com.tencent.wework.msg.model.MessageItem> items = new ArrayList<>();
        for (Message message : rowMessages) {
            if (selectedIds.contains(message.getInfo().id)) {
                items.add(rowItem(message));
            }
        }
        return items;
    }

    /** The ticked messages go to a chat picked: the picker, summed up by their count. */
    private void forwardSelected() {
        startActivityForResult(unnamed.ContactChooseService.get().obtainSelectForMsgForward(getActivity(), 1, conversationId, 0, "", "",
                com.tencent.wework.msg.model.MessageItem.generateForwardMessageSummaryForMulti(selectedItems(), false), null, 0, 0),
                REQUEST_FORWARD_SELECTED);
    }

    /** The picked chat is confirmed on the forward dialog; then the ticked messages go to it one by one, with the text typed there. */
    private void onForwardSelectedResult(int resultCode, android.content.Intent data) {
        com.tencent.wework.contact.api.IContactItem[] targets = unnamed.ContactChooseService.get().getSelectedResultFromIntent(data);
        if (resultCode != android.app.Activity.RESULT_OK || targets == null) {
            return;
        }
        final List<com.tencent.wework.msg.model.MessageItem> items = selectedItems();
        unnamed.MessageHelper.get().checkAndShowMsgForwardMultiConfirm(getActivity(), data, false, java.util.Arrays.asList(targets), "",
                false, false, (users, conversations) -> false, result -> {
                    if (result.resultCode == android.app.Activity.RESULT_OK && getActivity() != null) {
                        if (result.getResultText() != null) {
                            data.putExtra("select_extra_key_forward_input_text", MessageNano.toByteArray(result.getResultText()));
                        }
                        com.tencent.wework.msg.model.MessageManager.forwardMessages(getActivity(), data, items, false, -1);
                        setSelecting(false);
                    }
                });
    }

    private Message rowMessage(long localId) {
        for (Message message : rowMessages) {
            if (message.getInfo().id == localId) {
                return message;
            }
        }
        return null;
    }

    public long getConversationRemoteId() {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        return item == null ? 0 : item.getRemoteId();
    }

    public void scrollToBottom() {
        if (listView != null && !rows.isEmpty()) {
            listView.setSelection(rows.size() - 1);
        }
    }

    /** Shows the row of the message (by its local id, else its remote id), offset px below the list's top. */
    public void notifyScrollTo2(long remoteId, long localId, int offset) {
        for (int i = 0; i < rowMessages.size(); i++) {
            WwMessage.Message info = rowMessages.get(i).getInfo();
            if (info.id == localId || (remoteId != 0 && info.remoteId == remoteId)) {
                listView.setSelectionFromTop(i, offset);
                return;
            }
        }
    }

    /** The tip bar above the list: this list has none. */
    public View getTopTipBar(boolean create) {
        return null;
    }

    /** The message the next one quotes: its summary shows in the input, and the quote goes with it. */
    public void setReferenceBar(com.tencent.wework.msg.model.MessageItem item, WwMessage.ExtraQuoteMessage quote) {
        mExtraQuoteMessage = quote;
        if (inputView != null) {
            inputView.setHint(item == null ? null : item.getSummary());
        }
    }
}
