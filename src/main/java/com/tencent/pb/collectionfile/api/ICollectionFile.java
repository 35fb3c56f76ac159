/*
 * Declares the calls other modules make into favourites and "my files". These calls add and cancel
 * favourites made from messages, emoji, links and text, build Intents for the favourites,
 * file-list, search and chat-record screens, and forward or share messages. Several overload
 * families differ only in how many options they take: initCollectionEntity, addSingleFavoriteItem,
 * forwardMessage, obtainIntent_CommonFileList and obtainIntent_MyFavoriteActivity.
 */
package com.tencent.pb.collectionfile.api;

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
 * The favourites (collection) module's API: other parts reach favourites, my files and the favourites screens
 * through it (MK.service(ICollectionFile.class); CollectionFileApiImpl implements it).
 */
public interface ICollectionFile {
    /**
     * Takes an array of collection ids, so several items go in one call.
     */
    void DeleteMyFileCollection(int[] collectionIds);

    /**
     * Paged fetch whose results come back through the callback, not a return value; startPos and
     * pageNumber pick the page, and filter is passed as a long.
     */
    void GetMyFileDataNextList2(LocalJNI.ConversationKey conversationKey, int startPos, long filter, int pageNumber, ICollectionGetMyFileListCallack callback, int deadKey);

    Class<? extends Activity> getMyFavoriteActivityClass();

    Intent obtainIntent_FavoriteSearch(Activity context, String scope, int placeholder);

    /**
     * The initCollectionEntity overloads build an Entity either from a stored collection item or
     * from a message. This one takes one flag; others add a second flag, search and extra info, a
     * cmd id, or a cid and local id.
     */
    Entity initCollectionEntity(WwCollection.WWCollectionItem collectionItem, boolean collectionFileSelectMode);

    /**
     * Returns one boolean for the whole batch of messages.
     */
    boolean addMultiFavorite(List<IMsgItem> selectedMessage, long thirdParyId, Activity activity);

    /**
     * Four addSingleFavoriteItem overloads: this one reports an Integer through the callback, the
     * next returns nothing, the Entity form returns a boolean, and the last returns the Entity it
     * built.
     */
    void addSingleFavoriteItem(IMsgItem msgItem, Activity activity, Callback3<Integer> favoriteCallback);

    void addSingleFavoriteItem(IMsgItem msgItem, int localStatus, Activity activity);

    boolean addSingleFavoriteItem(Entity collectionEntity, int localStatus, Activity activity);

    Entity addSingleFavoriteItem(IMsgItem msgItem, Activity activity);

    void addFileItem(IMsgItem msgItem);

    void cancelFavoriteByLocalId(int localId);

    Entity initCollectionEntity(IMsgItem msgItem, int cmdId);

    void addEmojiItem(WwRichmessage.EmotionMessage emotionMessage, boolean changeDesc, boolean cancelNav);

    List<IMsgItem> getSelectedChatImageList();

    /**
     * Takes collect ids as a Set, so a repeated id is passed only once.
     */
    void cancelEmojiItems(Set<Integer> collectId);

    void clearFavoriteCache();

    IMsgItem getSelectedImageItem();

    /**
     * Three forwardMessage overloads: the intent alone, the intent with a confirm flag, or an
     * explicit Activity with both; each returns a boolean.
     */
    boolean forwardMessage(Intent intent);

    boolean forwardMessage(Intent intent, boolean needConfirm);

    boolean forwardMessage(Activity activity, Intent intent, boolean needConfirm);

    Intent obtainIntent_CommonFileList(Activity context, long timestamp, long visibility);

    Intent obtainIntent_CommonFileList_WaterMask(Activity context, long cid, long localUserId);

    /**
     * Twelve positional parameters; title is a String but title1 is an int, title2 a long and
     * summary a CharSequence, so argument order must follow the declaration exactly.
     */
    boolean showCollectionSendConfirmDialogUtilDialogForCommonSelect(Activity context, String title, String confirmBtnText, DialogInterface.OnClickListener confirmListener, CharSequence showTitle, int title1, long title2, CharSequence summary, int msgType, String moduleName, List<String> authorizations, int content);

    Entity initCollectionEntity(WwCollection.WWCollectionItem collectionItem, boolean shareMode, boolean favoriteMultiMode);

    Intent obtainIntent_CommonFileList(Activity context);

    Intent obtainIntent_MyFavoriteActivity(Context context, int fromPage, boolean fromConv, long convId);

    Intent obtainIntent_MyFavoriteActivity(Activity context);

    Intent obtainIntent_MyFavoriteActivity(Activity context, int type, boolean flag, long id, String extraKey, String extraValue, String subtitle, String title);

    /**
     * The parameters selectNeedConfirm, selectMaxSize, selectWarningOutOfSize, selectWarningOk and
     * reportScene match the fields of FilteredListFragment_SelectForResultBundle; the overload
     * further down adds a ConversationListProvider<Long>.
     */
    Intent obtainIntent_MyFavoriteActivity(Activity context, int[] selectedMids, String confirmBtnText, String summary, boolean selectNeedConfirm, long selectMaxSize, String selectWarningOutOfSize, String selectWarningOk, int reportScene, int fromPage, boolean fromConv, long convId);

    int get_FROM_GLOBAL_SEARCH();

    long get_COLLECTION_FORWARD_FLAG();

    boolean checkSelectMessageFavoriteState(long msgId);

    void startChatRecordDetailActivity(Context context, IMsgItem msgItem);

    Intent obtainIntent_ChatRecordDetailActivity(Activity context);

    void shareMultiMsgToWechat(Context context, List<? extends IMsgItem> imsgs);

    /**
     * Adds an int fileOperation to the two-argument form; both accept a list of any IMsgItem
     * subtype.
     */
    void shareMultiMsgToWechat(Context context, List<? extends IMsgItem> imsgs, int fileOperation);

    void start_MyFavoriteItemMultiDetailActivity(Context context, long theMoveSelectIndex, long singleMgs, long cambridgeSelectedIds, int conversationManager);

    /**
     * Returns an array of CharSequence built from the forwarded messages, the search data and the
     * conversation name.
     */
    CharSequence[] getChatBriefString(ForwardMessageProto.ForwardMessage[] selectedMessage, WwCollection.WWCollectionExtraSearchData fromData, String conversationName, boolean isSelect);

    void startChatRecordPreview(Activity context, IMsgItem msgItem);

    /**
     * Names the message by conversation id and message sequence rather than by an IMsgItem.
     */
    void addSingleFavoriteItem(long conversationId, long msgSeq, int cmdId, Activity activity);

    Entity initCollectionEntity(WwCollection.WWCollectionItem collectionItem, boolean fromSearch, boolean shareMode, ExtraInfo msgExtInfo);

    /**
     * Takes eleven parameters whose types match the first eleven of the next overload exactly.
     */
    Intent obtainIntent_CommonFileList(Activity context, long timestamp, long visibility, int needSharpPhoto, String title, String fileTabTitle, String fileTabEmptyTip, boolean showNextIndicator, String delIMsgFile, String msgFilePath, boolean msgFileContent);

    /**
     * Only the trailing int viewImageVideoType tells this apart from the overload above, so
     * leaving it out silently picks the other one.
     */
    Intent obtainIntent_CommonFileList(Activity context, long conversationId, long conversationLocalId, int searchDataType, String title, String fileTabTitle, String fileTabEmptyTip, boolean showNextIndicator, String filterTypeList, String callbackEventTopic, boolean allowRequestBackStackClear, int viewImageVideoType);

    Intent obtainIntent_MyFavoriteActivity(Activity context, int[] selectedMids, String confirmBtnText, String summary, boolean selectNeedConfirm, long selectMaxSize, String selectWarningOutOfSize, String selectWarningOk, int reportScene, int fromPage, boolean fromConv, long convId, ConversationListProvider<Long> listener);

    IMsgItem filterVoiceMsg(Entity collectionEntity);

    Entity initCollectionEntity(IMsgItem msgItem, long cid, long localId);

    /**
     * Bulk form: a whole Message array for one conversation id.
     */
    void addFileFromMessageArray(long conversationId, Message[] msgs);

    Class<? extends Fragment> getOnlineCustomerServiceHistoryMessageListFramentClass();

    void setSelectedChatImageEntity(long localId, long localUserKey);

    /**
     * This overload and the later one like it take a Context and boxed Long ids, so they resolve
     * apart from the Activity-and-long forms, and null ids compile.
     */
    Intent obtainIntent_CommonFileList(Context context, Long cid, Long localId, boolean isSinglePageNoTabSwitchMode, int showWhichFragment, String title);

    /**
     * Builds the favourite from separate link fields: title, description, url and image url.
     */
    void addSingleFavoriteItemAsLinkMessage(Activity activity, long conversationId, long messageId, String title, String description, String url, String imageUrl);

    void setSelectedImageItem(IMsgItem msgItem);

    Entity getSelectedMessageEntity();

    /**
     * Unlike the link form, this takes no conversation or message id; its second argument is a
     * long.
     */
    void addSingleFavoriteItemAsTextMessage(Activity activity, long title, String summary);

    void setSelectedMessageEntity(Entity collectionEntity);

    Intent obtainIntent_CommonFileList(Context context, Long cid, Long localId, int showWhichFragment, int isGroupMessage, boolean msgSender, int returnFilePath, String title);

    /**
     * Recipients come as a User array and the content as one LinkMessage; the caller supplies both
     * button texts.
     */
    void showCollectionSendConfirmDialogUtilDialogFromOpenApi(Context context, User[] toUsers, LinkMessageProto.LinkMessage linkMessage, DialogInterface.OnClickListener confirmListener, String confirmBtnText, String cancelBtnText);

    int getFileTypeImageResource(String filePath);

    boolean cancelDialog_CollectionSendConfirmDialogUtil();

    /**
     * Takes contacts as an IContactItem array, reports through the ShareListener and returns a
     * boolean.
     */
    boolean showThirdShareDialog(Context context, long reportKey, IContactItem[] contacts, ShareRequest request, ShareListener listener);

    /**
     * emojiFileName is a whole WWCollectionItem, not a String.
     */
    EmojiInfo getEmojiInfo(WwCollection.WWCollectionItem emojiFileName);

    /**
     * Like getFileTypeImageResource, this maps a path String to an int.
     */
    int getPopFileTypeImageResource(String path);

    void previewCollectionByMyFavoriteListFragment(Activity context, Entity collectionEntity);

    /**
     * Returns the helper interface, while FavoriteSearchActivity builds a
     * CollectionFileSearchHelper directly.
     */
    ICollectionFileSearchHelper initCollectionFileSearchHelper(CollectionSearchParam searchParam);
}
