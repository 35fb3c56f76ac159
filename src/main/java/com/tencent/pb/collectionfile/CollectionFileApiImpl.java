/*
 * Implements the collection-file API by handing favorite, file-list, forwarding and search calls
 * to FavoriteManager, its collection service, CollectionEntity and
 * CollectionSendConfirmDialogUtil, and by building Intents for the favorite, file-list, search and
 * chat-record screens. Intent builders pack their arguments into named extras or into UIConf and
 * SelectRequest objects that the target activity reads. Entity arguments are cast back to
 * CollectionEntity, so they must come from initCollectionEntity. The selected item, the preview
 * entity and the display list live in the FavoriteManager singleton, and the open-API dialog is
 * kept in a static reference that cancelDialog uses.
 */
package com.tencent.pb.collectionfile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.pb.collectionfile.api.FilteredListFragment_SelectForResultBundle;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.pb.collectionfile.controller.ChatRecordDetailActivity;
import com.tencent.pb.collectionfile.controller.FavoriteSearchActivity;
import com.tencent.pb.collectionfile.controller.MyFavoriteActivity;
import com.tencent.pb.collectionfile.controller.MyFavoriteItemMultiDetailActivity;
import com.tencent.pb.collectionfile.controller.MyFavoriteItemMultiDetailForWechatShareActivity;
import com.tencent.pb.collectionfile.controller.MyFavoriteListFragment;
import com.tencent.pb.collectionfile.myfile.controller.CommonFileListActivity;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pbc.R;
import com.tencent.wework.common.controller.MultiPhotoImageView;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CustomInfoDialog;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Set;

import unnamed.CollectionSearchParam;
import unnamed.ExtraInfo;
import unnamed.Callback3;
import unnamed.SendItemBase;
import unnamed.ConversationListProvider;
import unnamed.LinkSendItem;
import unnamed.CollectionEntity;
import unnamed.SelectRequest;
import unnamed.TextMessageSummary;
import unnamed.ShareRequest;
import unnamed.ShareListener;
import unnamed.Logger3;
import unnamed.CollectionSendConfirmDialogUtil;
import unnamed.FavoriteManager;
import unnamed.StringUtil2;
import unnamed.CollectionFileSearchHelper;
import unnamed.Entity;
import unnamed.ICollectionFileSearchHelper;
import unnamed.ConversationManager;

/**
 * Has no fields of its own. All state sits in the FavoriteManager singleton or in
 * CollectionSendConfirmDialogUtil.dialogRef, so separate instances behave the same way.
 */
public class CollectionFileApiImpl implements ICollectionFile {

    @Override
    public void DeleteMyFileCollection(int[] collectionIds) {
        // Goes through getCollectionService() rather than getInstance(), so the id array reaches
        // the collection service unchanged.
        FavoriteManager.getCollectionService().DeleteMyFileCollection(collectionIds);
    }

    @Override
    public void GetMyFileDataNextList2(LocalJNI.ConversationKey conversationKey, int startPos, long filter, int pageNumber, ICollectionGetMyFileListCallack callback, int deadKey) {
        // The paging arguments are passed as they are. Results come back through the callback, not
        // through a return value.
        FavoriteManager.getCollectionService().GetMyFileDataNextList2(conversationKey, startPos, filter, pageNumber, callback, deadKey);
    }

    @Override
    public Class<? extends Activity> getMyFavoriteActivityClass() {
        // Returns the class, not an Intent, so callers build their own launch Intent for this
        // screen.
        return MyFavoriteActivity.class;
    }

    @Override
    public Intent obtainIntent_FavoriteSearch(Activity context, String scope, int placeholder) {
        // FavoriteSearchActivity.getIntent decides which extras scope and placeholder become.
        return FavoriteSearchActivity.getIntent(context, scope, placeholder);
    }

    @Override
    public Entity initCollectionEntity(WwCollection.WWCollectionItem collectionItem, boolean collectionFileSelectMode) {
        // This is one of four initCollectionEntity overloads. Each wraps its arguments in a new
        // CollectionEntity, the concrete type that later methods cast an Entity back to.
        return new CollectionEntity(collectionItem, collectionFileSelectMode);
    }

    @Override
    public boolean addMultiFavorite(List<IMsgItem> selectedMessage, long thirdParyId, Activity activity) {
        // Returns FavoriteManager's result for adding all selected messages, with thirdParyId
        // passed through unchanged.
        return FavoriteManager.getInstance().addItemsToFavorite(selectedMessage, thirdParyId, activity);
    }

    @Override
    public void addSingleFavoriteItem(IMsgItem msgItem, Activity activity, Callback3<Integer> favoriteCallback) {
        // The outcome comes back as an Integer through favoriteCallback, since this overload
        // returns nothing.
        FavoriteManager.getInstance().addSingleFavorite(msgItem, activity, favoriteCallback);
    }

    @Override
    public void addSingleFavoriteItem(IMsgItem msgItem, int localStatus, Activity activity) {
        // Uses the addFavoriteWithCheck path with the caller's localStatus and gives no result
        // back.
        FavoriteManager.getInstance().addFavoriteWithCheck(msgItem, localStatus, activity);
    }

    @Override
    public boolean addSingleFavoriteItem(Entity collectionEntity, int localStatus, Activity activity) {
        // The cast throws ClassCastException for any Entity that was not built as a
        // CollectionEntity.
        return FavoriteManager.getInstance().addEntityFavorite((CollectionEntity) collectionEntity, localStatus, activity);
    }

    @Override
    public Entity addSingleFavoriteItem(IMsgItem msgItem, Activity activity) {
        // Returns the entity that FavoriteManager produced for the newly favorited message.
        return FavoriteManager.getInstance().addFavoriteItem(msgItem, activity);
    }

    @Override
    public void addFileItem(IMsgItem msgItem) {
        FavoriteManager.getInstance().addFileItem(msgItem);
    }

    @Override
    public void cancelFavoriteByLocalId(int localId) {
        FavoriteManager.getInstance().cancelFavoriteByLocalId(localId);
    }

    @Override
    public Entity initCollectionEntity(IMsgItem msgItem, int cmdId) {
        return new CollectionEntity(msgItem, cmdId);
    }

    @Override
    public void addEmojiItem(WwRichmessage.EmotionMessage emotionMessage, boolean changeDesc, boolean cancelNav) {
        FavoriteManager.getInstance().addCustomEmoji(emotionMessage, changeDesc, cancelNav);
    }

    @Override
    public List<IMsgItem> getSelectedChatImageList() {
        // Returns FavoriteManager's display item list. setSelectedChatImageEntity chooses the
        // selected entry in that same manager by id.
        return FavoriteManager.getInstance().getDisplayItemList();
    }

    @Override
    public void cancelEmojiItems(Set<Integer> collectId) {
        // Deletes every favorite whose collect id is in the set, using
        // FavoriteManager.deleteFavorites.
        FavoriteManager.getInstance().deleteFavorites(collectId);
    }

    @Override
    public void clearFavoriteCache() {
        // Clears the entities cached in the FavoriteManager singleton, so the clear affects every
        // caller that shares it.
        FavoriteManager.getInstance().clearEntities();
    }

    @Override
    public IMsgItem getSelectedImageItem() {
        // Reads the same selected item that setSelectedImageItem writes, so the value is shared
        // across callers through the singleton.
        return FavoriteManager.getInstance().getSelectedItem();
    }

    @Override
    public boolean forwardMessage(Intent intent) {
        // Each of the three forwardMessage overloads reaches a different FavoriteManager method.
        // This one forwards with forwardFromIntent and no confirm flag.
        return FavoriteManager.getInstance().forwardFromIntent(intent);
    }

    @Override
    public boolean forwardMessage(Intent intent, boolean needConfirm) {
        // needConfirm is handed to forwardFromIntentWithFlag to decide whether a confirmation step
        // happens.
        return FavoriteManager.getInstance().forwardFromIntentWithFlag(intent, needConfirm);
    }

    @Override
    public boolean forwardMessage(Activity activity, Intent intent, boolean needConfirm) {
        // This variant also passes the activity, which forwardMessage in FavoriteManager receives
        // along with the intent and the flag.
        return FavoriteManager.getInstance().forwardMessage(activity, intent, needConfirm);
    }

    @Override
    public Intent obtainIntent_CommonFileList(Activity context, long timestamp, long visibility) {
        // The timestamp argument is stored under the conversation-id key and visibility under the
        // conversation-local-id key, which are the keys CommonFileListActivity looks up.
        Intent intent = new Intent(context, CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", timestamp);
        intent.putExtra("collection_file_conversation_local_id", visibility);
        return intent;
    }

    @Override
    public Intent obtainIntent_CommonFileList_WaterMask(Activity context, long cid, long localUserId) {
        Intent intent = new Intent(context, CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", cid);
        // The watermark flag is worked out once, here, from ConversationManager for localUserId.
        // It is stored as a primitive boolean, so later changes to the conversation do not reach
        // this Intent.
        intent.putExtra("open_water_mask", ConversationManager.getInstance().hasConversationWatermark(localUserId));
        return intent;
    }

    @Override
    public boolean showCollectionSendConfirmDialogUtilDialogForCommonSelect(Activity context, String title, String confirmBtnText, DialogInterface.OnClickListener confirmListener, CharSequence showTitle, int title1, long title2, CharSequence summary, int msgType, String moduleName, List<String> authorizations, int content) {
        // Builds the confirm dialog with the share title resource as its heading, then the
        // caller's title and button text, an integer literal passed through unchanged, and
        // confirmListener.
        CustomInfoDialog myFkDialog = CollectionSendConfirmDialogUtil.createDialog(context,
                WwUtil.getStringRes(R.string.wwapi_share_title),title
                ,confirmBtnText,2131627027,confirmListener);

        SendItemBase item;
        // A title1 of 125 picks a link item; any other value picks a text summary. For example,
        // title1 = 125 with showTitle "A" gives a link titled friends_card_prefix + "A", with
        // summary as subtitle and msgType as flag. title1 = 0 gives a text item holding only "A",
        // and summary and msgType are ignored.
        if (title1 == 125) {
            item = new LinkSendItem();
            ((LinkSendItem) item).title = TextUtils.concat(WwUtil.getStringRes(R.string.friends_card_prefix), showTitle);
            ((LinkSendItem) item).subtitle = summary;
            ((LinkSendItem) item).flag = msgType;
            myFkDialog.setLinkItem((LinkSendItem) item);
        } else {
            item = new TextMessageSummary();
            ((TextMessageSummary) item).text = showTitle;
            myFkDialog.setTextItem((TextMessageSummary) item);
        }

        // These common fields are set on whichever item the branch created, after it has been
        // handed to the dialog.
        item.tag = moduleName;
        item.tagList = authorizations;
        item.sourceType = content;
        // A failure in show() is logged under the util's tag and not rethrown, so the method still
        // returns.
        try {
            myFkDialog.show();
        } catch (Exception e) {
            Logger3.v("CollectionSendConfirmDialogUtil", "showthirdDialog", e);
        }
        // Returns true in every case, including when show() threw.
        return true;
    }

    @Override
    public Entity initCollectionEntity(WwCollection.WWCollectionItem collectionItem, boolean shareMode, boolean favoriteMultiMode) {
        // This overload passes both mode flags to the CollectionEntity constructor.
        return new CollectionEntity(collectionItem, shareMode, favoriteMultiMode);
    }

    @Override
    public Intent obtainIntent_CommonFileList(Activity context) {
        return new Intent(context, CommonFileListActivity.class);
    }

    @Override
    public Intent obtainIntent_MyFavoriteActivity(Context context, int fromPage, boolean fromConv, long convId) {
        return MyFavoriteActivity.getIntent(context, fromPage, fromConv, convId);
    }

    @Override
    public Intent obtainIntent_MyFavoriteActivity(Activity context) {
        return new Intent(context, MyFavoriteActivity.class);
    }

    @Override
    public Intent obtainIntent_MyFavoriteActivity(Activity context, int type, boolean flag, long id, String extraKey, String extraValue, String subtitle, String title) {
        SelectRequest selectRequest = new SelectRequest();
        selectRequest.extraKey = extraKey;
        selectRequest.extraValue = extraValue;
        selectRequest.subtitle = subtitle;
        selectRequest.title = title;
        return MyFavoriteActivity.getIntent(context, type, flag, id, selectRequest);
    }

    @Override
    public Intent obtainIntent_MyFavoriteActivity(Activity context, int[] selectedMids, String confirmBtnText, String summary, boolean selectNeedConfirm, long selectMaxSize, String selectWarningOutOfSize, String selectWarningOk, int reportScene, int fromPage, boolean fromConv, long convId) {
        // Hands off to the overload with the listener argument, passing null, so the resulting
        // SelectRequest has no listener.
        return obtainIntent_MyFavoriteActivity(context, selectedMids, confirmBtnText, summary, selectNeedConfirm, selectMaxSize, selectWarningOutOfSize, selectWarningOk, reportScene, fromPage, fromConv, convId, null);
    }

    @Override
    public int get_FROM_GLOBAL_SEARCH() {
        // Returns the fixed value 2 on each call.
        return 2;
    }

    @Override
    public long get_COLLECTION_FORWARD_FLAG() {
        // Returns the fixed value 1L on each call.
        return 1L;
    }

    @Override
    public boolean checkSelectMessageFavoriteState(long msgId) {
        // Asks FavoriteManager whether the preview for msgId is already favorited.
        return FavoriteManager.getInstance().isPreviewFavorited(msgId);
    }

    @Override
    public void startChatRecordDetailActivity(Context context, IMsgItem msgItem) {
        // Starts the activity directly instead of returning an Intent, unlike
        // obtainIntent_ChatRecordDetailActivity below.
        ChatRecordDetailActivity.start(context, msgItem);
    }

    @Override
    public Intent obtainIntent_ChatRecordDetailActivity(Activity context) {
        return new Intent(context, ChatRecordDetailActivity.class);
    }

    @Override
    public void shareMultiMsgToWechat(Context context, List<? extends IMsgItem> imsgs) {
        // Starts the share activity at once with the message list. The overload below also passes
        // a fileOperation value.
        MyFavoriteItemMultiDetailForWechatShareActivity.start(context, imsgs);
    }

    @Override
    public void shareMultiMsgToWechat(Context context, List<? extends IMsgItem> imsgs, int fileOperation) {
        MyFavoriteItemMultiDetailForWechatShareActivity.start(context, imsgs, fileOperation);
    }

    @Override
    public void start_MyFavoriteItemMultiDetailActivity(Context context, long theMoveSelectIndex, long singleMgs, long cambridgeSelectedIds, int conversationManager) {
        // The four values are passed to start() in the same order, under the names given here.
        MyFavoriteItemMultiDetailActivity.start(context, theMoveSelectIndex, singleMgs, cambridgeSelectedIds, conversationManager);
    }

    @Override
    public CharSequence[] getChatBriefString(ForwardMessageProto.ForwardMessage[] selectedMessage, WwCollection.WWCollectionExtraSearchData fromData, String conversationName, boolean isSelect) {
        // Works in two steps. The forward messages and search data are first turned into forward
        // items by CollectionEntity.buildForwardItems, then the util formats them with the
        // conversation name.
        return CollectionSendConfirmDialogUtil.getChatBriefString(CollectionEntity.buildForwardItems(selectedMessage, fromData), conversationName, isSelect);
    }

    @Override
    public void startChatRecordPreview(Activity context, IMsgItem msgItem) {
        MyFavoriteItemMultiDetailActivity.preview(context, msgItem);
    }

    @Override
    public void addSingleFavoriteItem(long conversationId, long msgSeq, int cmdId, Activity activity) {
        FavoriteManager.getInstance().addFavoriteById(conversationId, msgSeq, cmdId, activity);
    }

    @Override
    public Entity initCollectionEntity(WwCollection.WWCollectionItem collectionItem, boolean fromSearch, boolean shareMode, ExtraInfo msgExtInfo) {
        return new CollectionEntity(collectionItem, fromSearch, shareMode, msgExtInfo);
    }

    @Override
    public Intent obtainIntent_CommonFileList(Activity context, long timestamp, long visibility, int needSharpPhoto, String title, String fileTabTitle, String fileTabEmptyTip, boolean showNextIndicator, String delIMsgFile, String msgFilePath, boolean msgFileContent) {
        // Uses the same two id keys as the short overload, plus a search type and a UIConf. The
        // arguments are stored by position: needSharpPhoto under search_data_type, delIMsgFile
        // under the filter list, msgFilePath under the callback topic, and msgFileContent under
        // the back-stack flag.
        Intent intent = new Intent(context, CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", timestamp);
        intent.putExtra("collection_file_conversation_local_id", visibility);
        intent.putExtra("search_data_type", needSharpPhoto);
        // putExtra only accepts an object like this as Serializable or Parcelable, so UIConf is
        // one of those. The activity reads every UI setting from this one extra.
        CommonFileListActivity.UIConf uiConf = new CommonFileListActivity.UIConf();
        uiConf.title = title;
        uiConf.fileTabTitle = fileTabTitle;
        uiConf.fileTabEmptyTip = fileTabEmptyTip;
        uiConf.showNextIndicator = showNextIndicator;
        intent.putExtra("collection_file_ui_conf", uiConf);
        intent.putExtra("extra_filter_type_list", delIMsgFile);
        intent.putExtra("extra_callback_event_topic", msgFilePath);
        intent.putExtra("allow_request_back_stack_clear", msgFileContent);
        return intent;
    }

    @Override
    public Intent obtainIntent_CommonFileList(Activity context, long conversationId, long conversationLocalId, int searchDataType, String title, String fileTabTitle, String fileTabEmptyTip, boolean showNextIndicator, String filterTypeList, String callbackEventTopic, boolean allowRequestBackStackClear, int viewImageVideoType) {
        // Matches the overload above and adds collection_file_view_image_video_type taken from
        // viewImageVideoType.
        Intent intent = new Intent(context, CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", conversationId);
        intent.putExtra("collection_file_conversation_local_id", conversationLocalId);
        intent.putExtra("search_data_type", searchDataType);
        intent.putExtra("collection_file_view_image_video_type", viewImageVideoType);
        CommonFileListActivity.UIConf uiConf = new CommonFileListActivity.UIConf();
        uiConf.title = title;
        uiConf.fileTabTitle = fileTabTitle;
        uiConf.fileTabEmptyTip = fileTabEmptyTip;
        uiConf.showNextIndicator = showNextIndicator;
        intent.putExtra("collection_file_ui_conf", uiConf);
        intent.putExtra("extra_filter_type_list", filterTypeList);
        intent.putExtra("extra_callback_event_topic", callbackEventTopic);
        intent.putExtra("allow_request_back_stack_clear", allowRequestBackStackClear);
        return intent;
    }

    @Override
    public Intent obtainIntent_MyFavoriteActivity(Activity context, int[] selectedMids, String confirmBtnText, String summary, boolean selectNeedConfirm, long selectMaxSize, String selectWarningOutOfSize, String selectWarningOk, int reportScene, int fromPage, boolean fromConv, long convId, ConversationListProvider<Long> listener) {
        // The confirm button text becomes the request's title and summary becomes its subtitle,
        // next to the preselected ids.
        SelectRequest selectRequest = new SelectRequest();
        selectRequest.ids = selectedMids;
        selectRequest.title = confirmBtnText;
        selectRequest.subtitle = summary;

        // The selection limits travel in this bundle: whether a confirm is needed, the maximum
        // count, and the warning and OK texts shown when it is exceeded.
        FilteredListFragment_SelectForResultBundle myFavoriteListOptionBundle = new FilteredListFragment_SelectForResultBundle();
        myFavoriteListOptionBundle.selectNeedConfirm = selectNeedConfirm;
        myFavoriteListOptionBundle.selectMaxSize = selectMaxSize;
        myFavoriteListOptionBundle.selectWarningOutOfSize = selectWarningOutOfSize;
        myFavoriteListOptionBundle.selectWarningOk = selectWarningOk;
        myFavoriteListOptionBundle.reportScene = reportScene;
        selectRequest.bundle = myFavoriteListOptionBundle;
        // The listener is null when the call comes through the twelve-argument overload.
        selectRequest.listener = listener;
        return MyFavoriteActivity.getIntent(context, fromPage, fromConv, convId, selectRequest);
    }

    @Override
    public IMsgItem filterVoiceMsg(Entity collectionEntity) {
        // Builds a forward message item from the entity through FavoriteManager. The cast needs an
        // entity made by initCollectionEntity.
        return FavoriteManager.getInstance().buildForwardMessageItem((CollectionEntity) collectionEntity);
    }

    @Override
    public Entity initCollectionEntity(IMsgItem msgItem, long cid, long localId) {
        return new CollectionEntity(msgItem, cid, localId);
    }

    @Override
    public void addFileFromMessageArray(long conversationId, Message[] msgs) {
        FavoriteManager.getInstance().addFilesFromMessages(conversationId, msgs);
    }

    @Override
    public Class<? extends Fragment> getOnlineCustomerServiceHistoryMessageListFramentClass() {
        // No fragment class is supplied, so callers always receive null.
        return null;
    }

    @Override
    public void setSelectedChatImageEntity(long localId, long localUserKey) {
        // FavoriteManager marks the entry matching both ids as selected. getSelectedChatImageList
        // then reads from the same manager.
        FavoriteManager.getInstance().selectByIds(localId, localUserKey);
    }

    @Override
    public Intent obtainIntent_CommonFileList(Context context, Long cid, Long localId, boolean isSinglePageNoTabSwitchMode, int showWhichFragment, String title) {
        // cid and localId are Long objects, so Java overload resolution picks putExtra(String,
        // Serializable) and stores the boxed values, null included, as they are.
        Intent intent = new Intent(context, CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", cid);
        intent.putExtra("collection_file_conversation_local_id", localId);
        CommonFileListActivity.UIConf uiConf = new CommonFileListActivity.UIConf();
        uiConf.isSinglePageNoTabSwitchMode = isSinglePageNoTabSwitchMode;
        uiConf.showWhichFragment = showWhichFragment;
        uiConf.title = title;
        intent.putExtra("collection_file_ui_conf", uiConf);
        return intent;
    }

    @Override
    public void addSingleFavoriteItemAsLinkMessage(Activity activity, long conversationId, long messageId, String title, String description, String url, String imageUrl) {
        // All link fields are handed to FavoriteManager, which creates the favorite from them.
        FavoriteManager.getInstance().addLinkFavorite(activity, conversationId, messageId, title, description, url, imageUrl);
    }

    @Override
    public void setSelectedImageItem(IMsgItem msgItem) {
        FavoriteManager.getInstance().setSelectedItem(msgItem);
    }

    @Override
    public Entity getSelectedMessageEntity() {
        // Returns the preview entity last stored by setSelectedMessageEntity, or whatever
        // FavoriteManager holds at that moment.
        return FavoriteManager.getInstance().getPreviewEntity();
    }

    @Override
    public void addSingleFavoriteItemAsTextMessage(Activity activity, long title, String summary) {
        FavoriteManager.getInstance().addTextFavorite(activity, title, summary);
    }

    @Override
    public void setSelectedMessageEntity(Entity collectionEntity) {
        // The cast requires a CollectionEntity. The stored entity is shared by every caller of
        // getSelectedMessageEntity.
        FavoriteManager.getInstance().setPreviewEntity((CollectionEntity) collectionEntity);
    }

    /**
     * Always forces single-page mode. The arguments are stored by position: isGroupMessage as the
     * view type, msgSender as the multi-select flag, and returnFilePath as the count.
     */
    @Override
    public Intent obtainIntent_CommonFileList(Context context, Long cid, Long localId, int showWhichFragment, int isGroupMessage, boolean msgSender, int returnFilePath, String title) {
        Intent intent = new Intent(context, CommonFileListActivity.class);
        intent.putExtra("collection_file_conversation_id", cid);
        intent.putExtra("collection_file_conversation_local_id", localId);
        intent.putExtra("collection_file_view_image_video_type", isGroupMessage);
        intent.putExtra("collection_file_multi_select", msgSender);
        intent.putExtra("collection_file_count", returnFilePath);
        CommonFileListActivity.UIConf uiConf = new CommonFileListActivity.UIConf();
        uiConf.isSinglePageNoTabSwitchMode = true;
        uiConf.showWhichFragment = showWhichFragment;
        uiConf.title = title;
        intent.putExtra("collection_file_ui_conf", uiConf);
        return intent;
    }

    @Override
    public void showCollectionSendConfirmDialogUtilDialogFromOpenApi(Context context, User[] toUsers, LinkMessageProto.LinkMessage linkMessage, DialogInterface.OnClickListener confirmListener, String confirmBtnText, String cancelBtnText) {
        // Any dialog the util still tracks is cancelled first, and the new one replaces it in
        // dialogRef further down, so only the latest stays reachable.
        CollectionSendConfirmDialogUtil.cancelDialog();

        // An anonymous subclass fills in the layout set by setLayoutRes inside refreshContent. It
        // captures toUsers, linkMessage and context from the parameters.
        CustomInfoDialog myFkDialog = new CustomInfoDialog(context) {

            @Override
            public void refreshContent() {
                // The header shows only when there is more than one recipient.
                contentView.findViewById(R.id.header).setVisibility(toUsers.length > 1 ? View.VISIBLE : View.GONE);
                if (null != linkMessage) {
                    String summary = StringUtil2.toSafeString(linkMessage.title);
                    // A link whose cmd equals 414141 gets no summary line. For any other cmd the
                    // text view is made visible and filled in.
                    if (linkMessage.cmd != 414141) {
                        String summaryPrefix = WwUtil.getStringRes(R.string.conversation_summary_link);
                        // The link prefix is added only when the title does not already start with
                        // it. A null summary also gets the prefix.
                        if (summary == null || !summary.startsWith(summaryPrefix)) {
                            summary = summaryPrefix + summary;
                        }
                        contentView.findViewById(R.id.send_favorite_pop_text).setVisibility(View.VISIBLE);
                        ((TextView) contentView.findViewById(R.id.send_favorite_pop_text)).setText(summary);
                    }
                }
                // The "more" marker appears only above five recipients, which matches the
                // five-item cap in getItemCount.
                contentView.findViewById(R.id.forward_dialog_head_more).setVisibility(toUsers.length > 5 ? View.VISIBLE : View.GONE);
                RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.forward_dialog_head_image_list);
                // The grid has five columns. The span lookup below lets a lone recipient fill the
                // whole row, while several recipients take one column each.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Fewer than two users, zero included, gives a span of 5. For example, 1
                        // user gives one full-width cell; 3 users give three one-column cells.
                        return toUsers.length < 2 ? 5 : 1;
                    }
                });
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        TextView userNameView = holder.itemView.findViewById(R.id.forward_dialog_head_image_list_item_username);
                        MultiPhotoImageView headImageView = holder.itemView.findViewById(R.id.forward_dialog_head_image_list_item_head_photo);
                        // The name is shown only when a single item is listed. With several items
                        // only the avatars appear.
                        userNameView.setVisibility(getItemCount() < 2 ? View.VISIBLE : View.GONE);
                        userNameView.setText(toUsers[position].getDisplayName());
                        headImageView.setSinglePhoto(toUsers[position].getHeadUrl());
                    }

                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Inflating with a null parent means the item root's layout parameters are
                        // not applied during inflation.
                        View itemView = LayoutInflater.from(context).inflate(R.layout.forward_dialog_head_list_item_layout, null);
                        return new RecyclerView.ViewHolder(itemView) {
                        };
                    }

                    @Override
                    public int getItemCount() {
                        // The count is capped at five. For example, 8 users give 5 items, so
                        // positions 0 to 4 index toUsers safely.
                        return toUsers.length <= 5 ? toUsers.length : 5;
                    }
                });
            }
        };
        myFkDialog.setLayoutRes(R.layout.open_fk_chat_dlg_layout);
        myFkDialog.setPositiveButton(confirmBtnText, confirmListener);
        // Both buttons share confirmListener, which can tell them apart by the which argument it
        // receives.
        myFkDialog.setNegativeButton(cancelBtnText, confirmListener);
        // Touching outside does not dismiss the dialog, so only the two buttons close it.
        myFkDialog.setCanceledOnTouchOutside(false);

        final int confirmDialogTitleId = R.string.wwapi_share_title;
        // With no link, several users get share_title_multi3. With a link, several users get
        // share_title_multi2. A single user gets wwapi_share_title in both cases.
        if (null == linkMessage) {
            myFkDialog.setTitle(WwUtil.getStringRes(toUsers.length > 1 ? R.string.share_title_multi3 : confirmDialogTitleId));
        } else {
            myFkDialog.setTitle(WwUtil.getStringRes(toUsers.length > 1 ? R.string.share_title_multi2 : confirmDialogTitleId));
        }
        // Held only as a SoftReference, so the util can cancel it later, while the reference may
        // be cleared under memory pressure.
        CollectionSendConfirmDialogUtil.dialogRef = new SoftReference<>(myFkDialog);
        try {
            // Any exception from show() is dropped without logging, and the method returns
            // normally.
            myFkDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public int getFileTypeImageResource(String filePath) {
        // Picks the file-type icon resource from the path through CollectionEntity.
        // getPopFileTypeImageResource below is a separate variant.
        return CollectionEntity.getFileTypeImageResource(filePath);
    }

    @Override
    public boolean cancelDialog_CollectionSendConfirmDialogUtil() {
        // Returns the util's boolean from cancelling the dialog it currently tracks.
        return CollectionSendConfirmDialogUtil.cancelDialog();
    }

    @Override
    public boolean showThirdShareDialog(Context context, long reportKey, IContactItem[] contacts, ShareRequest request, ShareListener listener) {
        // All arguments reach showThirdShare unchanged, and its boolean is returned.
        return CollectionSendConfirmDialogUtil.showThirdShare(context, reportKey, contacts, request, listener);
    }

    @Override
    public EmojiInfo getEmojiInfo(WwCollection.WWCollectionItem emojiFileName) {
        // The parameter is a collection item despite its name, and it is passed straight to
        // CollectionEntity.getEmojiInfo.
        return CollectionEntity.getEmojiInfo(emojiFileName);
    }

    @Override
    public int getPopFileTypeImageResource(String path) {
        return CollectionEntity.getPopFileTypeImageResource(path);
    }

    @Override
    public void previewCollectionByMyFavoriteListFragment(Activity context, Entity collectionEntity) {
        // Casts the entity and opens its preview through MyFavoriteListFragment's static preview.
        MyFavoriteListFragment.preview(context, (CollectionEntity) collectionEntity);
    }

    @Override
    public ICollectionFileSearchHelper initCollectionFileSearchHelper(CollectionSearchParam searchParam) {
        // Each call creates a new helper bound to the given search parameters, so no helper state
        // is shared between calls.
        return new CollectionFileSearchHelper(searchParam);
    }
}
