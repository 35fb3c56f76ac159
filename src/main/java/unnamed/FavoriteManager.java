/*
 * Keeps the process-wide state for saving messages as favorites and sending them on. One lazily
 * built instance holds the entity lists, the entity being previewed, the item to forward and the
 * storage usage counters. An add turns the message into a CollectionEntity, converts it to
 * collection data and extra params, and hands them to the CollectionProtocol from
 * getCollectionProtocol. Most add paths first call checkFirstTimeTip and pass its result down, so
 * the success toast is skipped when the tip dialog was shown. insertFavoriteData and
 * doInsertFavoriteData refresh usage and refuse the insert when space is short; the second also
 * runs a file check and a conversion before inserting. Sending and forwarding pick an item from
 * the preview, the forward item or an entity, and rebuild content type 4 or 36 entries through
 * buildForwardMessageItem.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class FavoriteManager {
   /**
    * Entity shown in the preview. Several add paths set its fromFavState to 1 when their message
    * id equals its origMsgIds, and both cancel methods set it back to 0. forwardMessage reads it
    * when isFromMessageItem is false.
    */
   public CollectionEntity previewEntity;
   /**
    * Stored by setSelectedItem and returned by getSelectedItem; no other method here reads it.
    */
   public IMsgItem selectedItem;
   /**
    * Storage limit and current use, both refreshed through refreshUsage. A totalSize of 0 lifts
    * the size check in both insert methods.
    */
   public AtomicLong totalSize;
   public AtomicLong usedSize;
   /**
    * Result of the last GetFavoriteUsage call. While it is true, every space-checked insert is
    * refused even when the sizes fit.
    */
   public boolean noSpace;
   /**
    * Changed only by setEntities and clearEntities. copyEntities hands out a new list holding the
    * same entities, so callers can iterate it while this one is refilled.
    */
   public ArrayList<CollectionEntity> entities;
   public ArrayList<CollectionItem> extras;
   /**
    * May be null. getDisplayItems and selectByIds treat null and empty alike and do nothing.
    * setDisplayEntities stores the caller's list by reference, so later changes to that list show
    * up here.
    */
   public List<CollectionEntity> displayEntities;
   /**
    * The item that forwardMessage sends when isFromMessageItem is true.
    */
   public IMsgItem forwardItem;
   /**
    * volatile so that the double-checked locking in getInstance publishes a fully built manager to
    * other threads.
    */
   public static volatile FavoriteManager instance = null;

   /**
    * Resolved on every call through the current profile. Nothing here caches the protocol, so each
    * call goes to whichever profile is current at that moment.
    */
   public static CollectionProtocol getCollectionProtocol() {
      return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetCollectionProtocol();
   }

   public FavoriteManager() {
      this.previewEntity = null;
      this.selectedItem = null;
      this.totalSize = new AtomicLong();
      this.usedSize = new AtomicLong();
      this.noSpace = false;
      this.entities = new ArrayList();
      this.extras = new ArrayList();
      this.displayEntities = null;
      this.forwardItem = null;
      // Building the manager already calls the protocol: first a server update check, then a usage
      // refresh. As a result, noSpace holds a protocol result before the first insert.
      this.checkServerVersion();
      this.refreshUsage();
   }

   public static FavoriteManager getInstance() {
      // The unsynchronized first check skips the lock once the instance exists. The second check
      // inside the lock stops two threads that both saw null from each building a manager.
      if (instance == null) {
         synchronized(FavoriteManager.class) {
            if (instance == null) {
               instance = new FavoriteManager();
            }
         }
      }

      return instance;
   }

   public ArrayList<CollectionEntity> copyEntities() {
      ArrayList result = new ArrayList();
      result.addAll(this.entities);
      return result;
   }

   public List<IMsgItem> getDisplayItems() {
      ArrayList result = new ArrayList();
      // Null or empty displayEntities yields an empty list.
      if (this.displayEntities != null && this.displayEntities.size() > 0) {
         Iterator iterator = this.displayEntities.iterator();

         while(true) {
            CollectionEntity entity;
            do {
               do {
                  if (!iterator.hasNext()) {
                     return result;
                  }

                  entity = (CollectionEntity)iterator.next();
               } while(entity == null);
            } while(entity.firstItem == null);

            // Entities that are null or have no firstItem are skipped by the loops above. Of the
            // rest, items reported by isCrossNetworkLimited are left out. Example: with three
            // entities, where one is null and one has a limited item, the result holds one item.
            if (!MessageHelper.get().isCrossNetworkLimited(entity.firstItem)) {
               result.add(entity.firstItem);
            }
         }
      } else {
         return result;
      }
   }

   /**
    * Builds a second new list with the same items, in the same order, as getDisplayItems.
    */
   public List<IMsgItem> getDisplayItemList() {
      ArrayList result = new ArrayList();
      Iterator iterator = this.getDisplayItems().iterator();

      while(iterator.hasNext()) {
         IMsgItem item = (IMsgItem)iterator.next();
         result.add(item);
      }

      return result;
   }

   public final boolean insertEntity(CollectionEntity entity, boolean isFirstFavorite) {
      boolean inserted = this.insertFavoriteData(entity, isFirstFavorite);
      // Marks the preview as favorited when it holds the same original message ids. The flag is
      // set whatever insertFavoriteData returned.
      if (this.previewEntity != null && entity.origMsgIds == this.previewEntity.origMsgIds) {
         this.previewEntity.fromFavState = 1;
      }

      return inserted;
   }

   public void setEntities(List<CollectionEntity> list) {
      this.entities.clear();
      if (list != null && list.size() > 0) {
         this.entities.addAll(list);
      }

   }

   public void setExtras(List<CollectionItem> list) {
      this.extras.clear();
      if (list != null && list.size() > 0) {
         this.extras.addAll(list);
      }

   }

   /**
    * Every display entity whose first item matches both id and subId becomes the preview, so with
    * duplicates the last match wins. When nothing matches, the preview is unchanged.
    */
   public void selectByIds(long id, long subId) {
      if (this.displayEntities != null && this.displayEntities.size() > 0) {
         Iterator iterator = this.displayEntities.iterator();

         while(true) {
            CollectionEntity entity;
            do {
               do {
                  if (!iterator.hasNext()) {
                     return;
                  }

                  entity = (CollectionEntity)iterator.next();
               } while(entity == null);
            } while(entity.firstItem == null);

            if (id == entity.firstItem.getId() && subId == entity.firstItem.getSubId()) {
               this.setPreviewEntity(entity);
            }
         }
      }
   }

   public void addCustomEmoji(WwRichmessage.EmotionMessage message, boolean isVideo, boolean useOriginal) {
      // A null message is ignored. Otherwise the entity goes straight to InsertFavoriteCollection
      // with toCollectionData(false): there is no usage refresh, space check, first-time tip or
      // toast.
      if (message != null) {
         DebugLog.d("CollectionFileEngine", "addCustomEmojiInfo CollectionFileEngine addEmojiItem:", StringUtil.toHexString(message.md5));
         CollectionEntity entity = new CollectionEntity(message, isVideo, useOriginal);
         WwCollection.WWCollectionData data = entity.toCollectionData(false);
         WwCollection.WWCollectionItemExtraParam param = entity.getExtraParam();
         getCollectionProtocol().InsertFavoriteCollection(data, param);
      }
   }

   public void addFilesFromMessages(long conversationId, Message[] messages) {
      // A null array only logs.
      if (messages == null) {
         DebugLog.v("CollectionFileEngine", "addFileFromMessageArray(). ", "no this message");
      } else {
         ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(conversationId);
         DebugLog.d("CollectionFileEngine", "addFileFromMessageArray(). messages.length = ", messages.length);
         Message[] messageArray = messages;
         int messageCount = messages.length;

         for(int i = 0; i < messageCount; ++i) {
            Message message = messageArray[i];
            // One message can yield several items. Each item is built with the conversation type
            // of the item that ConversationManager returns for conversationId.
            IMsgItem[] builtItems = MessageHelper.get().build(conversationId, conversationItem.getConversationType(), message).toArray(new IMsgItem[0]);
            IMsgItem[] items = builtItems;
            int itemCount = builtItems.length;

            for(int j = 0; j < itemCount; ++j) {
               IMsgItem item = items[j];
               // Only items with a positive remote id and an image or file view type are added.
               // For example, a text item, or an image with remote id 0, is skipped.
               if (item.getRemoteId() > 0L && (item.isImageViewType() || item.isFileViewType())) {
                  this.addFileItem(item);
               }
            }
         }

      }
   }

   public void addFileItem(IMsgItem item) {
      if (item == null) {
         DebugLog.v("CollectionFileEngine", "addFileItem(). ", "no this message");
      } else {
         // Builds the entity with fromType 1 and toCollectionData(true), and inserts it into the
         // my-file collection rather than the favorites. Any Throwable from preparing, building or
         // inserting is caught and only logged, along with the item's view type.
         try {
            EmojiDirUtil.getInstance().prepare();
            CollectionEntity entity = new CollectionEntity(item, 1);
            WwCollection.WWCollectionData data = entity.toCollectionData(true);
            WwCollection.WWCollectionItemExtraParam param = entity.getExtraParam();
            this.getCollectionProtocol().InsertMyFileCollection(data, param);
         } catch (Throwable e) {
            DebugLog.v("CollectionFileEngine", "addFileItem()... mFilterType=", item.getViewType());
         }

      }
   }

   public boolean addItemsToFavorite(List<IMsgItem> items, long conversationId, Activity activity) {
      // All items go into a single entity, which is inserted without the file check. The method
      // returns whether the first-time tip was shown, not whether the insert succeeded.
      boolean isFirstFavorite = this.checkFirstTimeTip(activity);
      CollectionEntity entity = new CollectionEntity(items, conversationId);
      this.doInsertFavoriteData(entity, isFirstFavorite, activity, false);
      return isFirstFavorite;
   }

   public CollectionEntity addFavoriteItem(IMsgItem item, Activity activity) {
      // Inserts with the file check. The entity is returned only when doInsertFavoriteData returns
      // true; otherwise the result is null.
      boolean isFirstFavorite = this.checkFirstTimeTip(activity);
      CollectionEntity entity = new CollectionEntity(item, 0);
      return this.doInsertFavoriteData(entity, isFirstFavorite, activity, true) ? entity : null;
   }

   public void addFavoriteByIds(long conversationId, long messageId, int messageType, int fromType, Activity activity) {
      boolean isFirstFavorite = this.checkFirstTimeTip(activity);
      IMsgItem messageItem = MessageHelper.get().getMessageItem(conversationId, messageId, messageType);
      // When the message can't be found, the preview entity is used instead, and fromType then has
      // no effect. If there is no message and no preview, the method only logs.
      Object entity = messageItem == null ? this.previewEntity : new CollectionEntity(messageItem, fromType);
      if (entity == null) {
         DebugLog.v("devuser", "addFavoriteItem", "no this message and convitem");
      } else {
         // The preview is marked before the insert runs, independent of the insert's result.
         if (this.previewEntity != null && messageId == this.previewEntity.origMsgIds) {
            this.previewEntity.fromFavState = 1;
         }

         this.doInsertFavoriteData((CollectionEntity)entity, isFirstFavorite, activity, true);
      }

   }

   public void addFavoriteById(long conversationId, long messageId, int messageType, Activity activity) {
      this.addFavoriteByIds(conversationId, messageId, messageType, 0, activity);
   }

   public void addFavoriteWithCheck(IMsgItem item, int fromType, Activity activity) {
      // The insert is deferred until MessageHelper.checkFileStatus reports back through
      // FileStatusCallback. A null item falls back to the preview entity with messageId 0.
      // Otherwise the appointed item for the same message, when found, replaces item both in the
      // entity and in the status check.
      long messageId = 0L;
      boolean isFirstFavorite = this.checkFirstTimeTip(activity);
      Object noItem = null;
      Object entity;
      IMsgItem appointItem;
      if (item == null) {
         entity = this.previewEntity;
         appointItem = (IMsgItem)noItem;
      } else {
         appointItem = MessageHelper.get().getAppointMessageItem(item.getConversationId(), item.getMessage());
         messageId = item.getId();
         entity = new CollectionEntity(appointItem == null ? item : appointItem, fromType);
      }

      if (entity == null) {
         DebugLog.e("devuser", "addFavoriteItem", "no this message and convitem");
      } else {
         // With a null item, messageId stays 0, so the preview is marked only if its origMsgIds is
         // 0.
         if (this.previewEntity != null && messageId == this.previewEntity.origMsgIds) {
            this.previewEntity.fromFavState = 1;
         }

         MessageHelper helper = MessageHelper.get();
         IMsgItem checkedItem = appointItem == null ? item : appointItem;
         // The callback keeps the original item, not the appointed one, for any repeated check.
         helper.checkFileStatus(activity, checkedItem, new FavoriteManager.FileStatusCallback(activity, item, (CollectionEntity)entity, isFirstFavorite));
      }

   }

   public void addSingleFavorite(IMsgItem item, Activity activity, Callback3<Integer> callback) {
      // Results reach the callback as 0 when insertEntity inserted, and 1 for a null item or a
      // refused insert. A null callback is allowed. This path uses the plain insert, with no file
      // check or conversion.
      Integer failed = 1;
      if (item == null) {
         DebugLog.v("CollectionFileEngine", "addSingleFavoriteItem msg is null");
         if (callback != null) {
            callback.call(failed);
         }

      } else {
         boolean isFirstFavorite = this.checkFirstTimeTip(activity);
         CollectionEntity entity = new CollectionEntity(item, 0);
         if (this.insertEntity(entity, isFirstFavorite)) {
            if (callback != null) {
               callback.call(0);
            }
         } else if (callback != null) {
            callback.call(failed);
         }

      }
   }

   public boolean addEntityFavorite(CollectionEntity entity, int fromType, Activity activity) {
      if (entity == null) {
         DebugLog.d("CollectionFileEngine", "addSingleFavoriteItem().. null == collectionEntity!");
         return false;
      } else {
         DebugLog.d("CollectionFileEngine", "addSingleFavoriteItem():", fromType);
         // Overwrites the entity's fromType before inserting with the file check. Returns the
         // first-time-tip result, not the insert result, and marks the preview after the insert
         // whatever its outcome.
         entity.fromType = fromType;
         boolean isFirstFavorite = this.checkFirstTimeTip(activity);
         this.doInsertFavoriteData(entity, isFirstFavorite, activity, true);
         if (this.previewEntity != null && entity.origMsgIds == this.previewEntity.origMsgIds) {
            this.previewEntity.fromFavState = 1;
         }

         return isFirstFavorite;
      }
   }

   public void addLinkFavorite(Activity activity, long conversationId, long messageId, String title, String description, String url, String imageUrl) {
      DebugLog.d("CollectionFileEngine", "addSingleFavoriteItemAsLinkMessage", "title", title, "url", url);
      // Nothing happens unless url passes isUrlLike. title and url are converted with toBytes,
      // while description and imageUrl go through toBytesSafe.
      if (WwUtil.isUrlLike(url)) {
         LinkMessageProto.LinkMessage linkMessage = new LinkMessageProto.LinkMessage();
         linkMessage.title = StringUtil.toBytes(title);
         linkMessage.linkUrl = StringUtil.toBytes(url);
         linkMessage.description = StringUtil.toBytesSafe(description);
         linkMessage.imageUrl = StringUtil.toBytesSafe(imageUrl);
         IMsgItem item = MessageHelper.get().buildMessageItemForCollection(conversationId, linkMessage);
         IMsgItem sourceItem = MessageHelper.get().getMessageItem(conversationId, messageId);
         // The sender is copied from the original message only when that message can still be
         // found.
         if (sourceItem != null) {
            item.setSenderId(sourceItem.getSenderId());
         }

         // Calls addFavoriteItem on the singleton, which is a different object from this one if
         // the manager was created with new.
         getInstance().addFavoriteItem(item, activity);
      }

   }

   public void addTextFavorite(Activity activity, long conversationId, String content) {
      DebugLog.d("CollectionFileEngine", "addSingleFavoriteItemAsTextMessage", "content", content);
      // Null or empty content is ignored; otherwise the text is wrapped as a rich message and
      // saved like any other item.
      if (!TextUtils.isEmpty(content)) {
         WwRichmessageBase.RichMessage richMessage = MessageHelper.get().buildTextualMessage(content);
         IMsgItem item = MessageHelper.get().buildMessageItemForCollection(conversationId, richMessage);
         getInstance().addFavoriteItem(item, activity);
      }

   }

   public void deleteFavorites(Set<Integer> localIds) {
      // An empty set makes no protocol call. Otherwise the Integer ids become an int array for a
      // single batch delete.
      if (!WwUtil.isCollectionEmpty(localIds)) {
         int[] ids = WwUtil.toIntArray(localIds);
         this.getCollectionProtocol().DeleteFavoriteCollection(ids);
      }
   }

   public void cancelFavoriteByLocalId(int localId) {
      DebugLog.d("CollectionFileEngine", "cancelFavoriteByLocalId():", localId);
      // After the delete, the statistic is reported and the preview is reset to 0. The reset
      // happens whichever favorite the preview shows.
      int[] ids = new int[]{localId};
      this.getCollectionProtocol().DeleteFavoriteCollection(ids);
      StatisticsUtil.report(78502182, "my_favorite_del", 1);
      if (this.previewEntity != null) {
         this.previewEntity.fromFavState = 0;
      }

   }

   public void cancelFavoriteByMessageId(long messageId) {
      DebugLog.d("CollectionFileEngine", "cancelFavoriteByMessageId():", messageId);
      // Same sequence as cancelFavoriteByLocalId, but the delete is by original message id.
      long[] ids = new long[]{messageId};
      this.getCollectionProtocol().DeleteFavoriteCollectionByMsgIds(ids);
      StatisticsUtil.report(78502182, "my_favorite_del", 1);
      if (this.previewEntity != null) {
         this.previewEntity.fromFavState = 0;
      }

   }

   public boolean isPreviewFavorited(long messageId) {
      // True only when a preview exists and its fromFavState is 1.
      return this.previewEntity == null ? false : this.previewEntity.fromFavState == 1;
   }

   public void clearEntities() {
      if (this.entities != null) {
         this.entities.clear();
      }

   }

   public void checkServerVersion() {
      this.getCollectionProtocol().CheckServerUpdate(0L, 1);
   }

   // Shows the intro dialog on the first favorite; returns true when it was shown.
   public boolean checkFirstTimeTip(Activity activity) {
      // The flag defaults to true, so a missing preference counts as the first time. A null
      // activity returns false and leaves the flag alone, so the tip still shows on a later call
      // that has an activity.
      boolean isFirst = MeetingSettings.getInstance().getPreferences().getBoolean("key_favorite_first", true);
      if (activity == null) {
         return false;
      } else if (isFirst) {
         String title = WwUtil.getStringRes(String3.favorite_first_tip_title);
         String content;
         if (FeatureFlags.useAltFavoriteTip) {
            content = WwUtil.getStringRes(String3.favorite_first_tip_content_alt);
         } else {
            content = WwUtil.getStringRes(String3.favorite_first_tip_content);
         }

         String confirm = WwUtil.getStringRes(String3.favorite_first_tip_confirm);
         DialogHelper.showDialog(activity, title, content, confirm, null, null);
         // Cleared after the dialog is shown, so every later call returns false. The insert
         // methods use a true result to skip the success toast.
         MeetingSettings.getInstance().getPreferences().putBoolean("key_favorite_first", false);
         return true;
      } else {
         return false;
      }
   }

   public final boolean insertFavoriteData(CollectionEntity entity, boolean isFirstFavorite) {
      // Plain insert, used by insertEntity: no file check and no conversion. A null entity returns
      // false without a toast.
      if (entity == null) {
         return false;
      } else {
         // Refreshes first so that the check below sees current usage and an up-to-date noSpace.
         this.refreshUsage();
         WwCollection.WWCollectionData data = entity.toCollectionData(false);
         WwCollection.WWCollectionItemExtraParam param = entity.getExtraParam();
         // The entity fits when used size plus its size is within the limit, or when the limit is
         // 0. Example: used 900, limit 1000 and entity 150 give 1050 > 1000, so the insert is
         // refused. With a limit of 0, the same entity passes as long as noSpace is false.
         if (this.usedSize.longValue() + entity.totalSize <= this.totalSize.longValue() || this.totalSize.longValue() == 0L) {
            // noSpace refuses the insert even when the sizes fit. Both kinds of refusal fall
            // through to the log and the no-space toast.
            if (!this.noSpace) {
               EmojiDirUtil.getInstance().prepare();
               SS.report(78502182, "my_favorite_add", 1);
               this.getCollectionProtocol().InsertFavoriteCollection(data, param);
               // After the first-time dialog, the success toast is skipped.
               if (!isFirstFavorite) {
                  ToastUtil.show(WwUtil.appContext.getString(String3.favorite_add_success), 3);
               }

               return true;
            }
         }

         DebugLog.v("spaceinfo", "doInsertFavoriteData usedSize", this.usedSize.longValue(), "entitySize", entity.totalSize, "totalSize", this.totalSize.longValue(), "mIsNoSpace", this.noSpace);
         ToastUtil.show(WwUtil.appContext.getString(String3.favorite_no_space), 3);
         return false;
      }
   }

   public final boolean doInsertFavoriteData(CollectionEntity entity, boolean isFirstFavorite, Activity activity, boolean checkFile) {
      // When checkFile is true, FileCheckHelper.shouldIntercept may stop the insert, which returns
      // false with no toast. Otherwise the same space rules as in insertFavoriteData apply. The
      // entity then goes through CollectionConvertSaasFileHelper.convert and is inserted from its
      // callback.
      if (entity == null) {
         return false;
      } else {
         this.refreshUsage();
         // These return values are not kept. onConverted builds its own data and params from the
         // converted entity.
         entity.toCollectionData(false);
         entity.getExtraParam();
         if (checkFile) {
            boolean intercepted = FileCheckHelper.shouldIntercept(entity, activity);
            if (intercepted) {
               return false;
            }
         }

         if (this.usedSize.longValue() + entity.totalSize <= this.totalSize.longValue() || this.totalSize.longValue() == 0L) {
            if (!this.noSpace) {
               EmojiDirUtil.getInstance().prepare();

               // If the conversion throws InvalidProtocolBufferNanoException, it is logged and
               // false is returned without the success toast.
               try {
                  CollectionConvertSaasFileHelper.convert(entity, new CollectionConvertSaasFileHelper.ConvertCallback() {
                     public void onConverted(int code, CollectionEntity convertedEntity) {
                        StringUtil.bytesToString(convertedEntity.getMsgItem().getFileContent().url);
                        WwCollection.WWCollectionData data = convertedEntity.toCollectionData(false);
                        WwCollection.WWCollectionItemExtraParam param = convertedEntity.getExtraParam();
                        // The id returned by the insert is cast to int and stored as the converted
                        // entity's localId.
                        convertedEntity.localId = (int) FavoriteManager.getCollectionProtocol().InsertFavoriteCollection(data, param);
                     }
                  });
               } catch (InvalidProtocolBufferNanoException e) {
                  DebugLog.logThrowable(4, "CollectionFileEngine", "doInsertFavoriteData", e);
                  return false;
               }

               // Reached whenever convert returns normally. The true result and the toast do not
               // read anything that onConverted sets.
               if (!isFirstFavorite) {
                  ToastUtil.show(WwUtil.appContext.getString(String3.favorite_add_success), 3);
               }

               return true;
            }
         }

         DebugLog.v("spaceinfo", "doInsertFavoriteData usedSize", this.usedSize.longValue(), "entitySize", entity.totalSize, "totalSize", this.totalSize.longValue(), "mIsNoSpace", this.noSpace);
         ToastUtil.show(WwUtil.appContext.getString(String3.favorite_no_space), 3);
         return false;
      }
   }

   // Rebuilds a merged-forward item, replacing voice messages with a text placeholder.
   public IMsgItem buildForwardMessageItem(CollectionEntity entity) {
      // Returns null for a null entity, a missing fallbackItem, or a fallback content type other
      // than 4 or 36. The check reads fallbackItem, not firstItem.
      if (entity != null && entity.fallbackItem != null && (entity.fallbackItem.getContentType() == 4 || entity.fallbackItem.getContentType() == 36)) {
         ForwardMessageProto.ForwardMessages source = entity.fallbackItem.getForwardMessages();
         // A forward with no messages gives null.
         if (source.messages.length <= 0) {
            return null;
         } else {
            ForwardMessageProto.ForwardMessages result = new ForwardMessageProto.ForwardMessages();
            ArrayList filteredMessages = new ArrayList();

            for(int i = 0; i < source.messages.length; ++i) {
               ForwardMessageProto.ForwardMessage message = source.messages[i];
               // Messages of content type 9 or 16 are replaced by a type 0 message. It keeps their
               // time, uin, receipt flag and corp fields, and its body is text from the
               // favorite_voice_placeholder string. All other messages are kept as they are, in
               // order. Example: types 0, 9 and 2 give three messages typed 0, 0 and 2.
               if (message.contenttype == 9 || message.contenttype == 16) {
                  ForwardMessageProto.ForwardMessage replacement = new ForwardMessageProto.ForwardMessage();
                  replacement.contenttype = 0;
                  replacement.time = message.time;
                  replacement.uin = message.uin;
                  replacement.isReceipt = message.isReceipt;
                  replacement.corpId = message.corpId;
                  replacement.corpName = message.corpName;
                  DebugLog.d("CollectionFileEngine", "filterVoiceMsg", "fbuilder.corpId", replacement.corpId, "fbuilder.corpName", replacement.corpName);
                  WwRichmessageBase.RichMessage richMessage = MessageHelper.get().buildTextualMessage(WwUtil.getStringRes(String3.favorite_voice_placeholder));
                  replacement.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                  message = replacement;
               }

               filteredMessages.add(message);
            }

            if (filteredMessages.size() <= 0) {
               return null;
            } else {
               result.messages = new ForwardMessageProto.ForwardMessage[filteredMessages.size()];
               // toArray fills the pre-sized array, so the result's length equals the number of
               // kept messages.
               result.messages = (ForwardMessageProto.ForwardMessage[])filteredMessages.toArray(result.messages);
               result.isHistoryForward = source.isHistoryForward;
               String title = entity.title;
               // A blank entity title is replaced by the conversation's merged-forward name.
               // getBytes uses the platform default charset.
               if (StringUtil.isEmpty(title)) {
                  title = MessageHelper.get().getMergeForwardMessageName(entity.fallbackItem.getConversationId());
               }

               result.messageTitle = title.getBytes();
               // The rebuilt messages are set on the item that createBaseItem returns, not on
               // fallbackItem.
               IMsgItem item = MessageHelper.get().createBaseItem(entity.fallbackItem);
               item.setForwardMessages(result);
               return item;
            }
         }
      } else {
         return null;
      }
   }

   public void sendFavorite(Activity activity, long conversationId, CollectionEntity entity, int flag) {
      if (entity != null) {
         Object item;
         // A first item of content type 4 is rebuilt, though buildForwardMessageItem then tests
         // fallbackItem's type and may return null. An entity with fromType 1 sends firstItem
         // itself; any other sends fallbackItem. A null choice sends nothing and reports no
         // statistic.
         if (entity.firstItem != null && entity.firstItem.getContentType() == 4) {
            item = getInstance().buildForwardMessageItem(entity);
         } else if (entity.fromType == 1) {
            item = entity.firstItem;
         } else {
            item = entity.fallbackItem;
         }

         if (item != null) {
            StatisticsUtil.report(78502182, "my_favorite_send", 1);
            SendOptions options = new SendOptions();
            options.type = 0;
            // A flag of 0 or below keeps the default options; sendEntity always passes 0.
            if (flag > 0) {
               options.setFlag(flag);
            }

            MessageHelper.get().forwardMessage(activity, conversationId, (IMsgItem)item, options);
         }

      }
   }

   public void sendEntity(Activity activity, long conversationId, CollectionEntity entity) {
      this.sendFavorite(activity, conversationId, entity, 0);
   }

   public boolean forwardMessage(Activity activity, Intent data, boolean isFromMessageItem) {
      // The result is true when at least one send reported success. Null data returns false.
      if (data == null) {
         DebugLog.v("CollectionFileEngine", "forwardMessage Error: data == null");
         return false;
      } else {
         IContactItem[] selectedItems = ContactChooseService.get().getSelectedResultFromIntent(data);
         int forwardOpType = ContactChooseService.get().getForwardOpTypeFromIntent(data);
         StringBuilder builder = (new StringBuilder()).append("forwardMessage items.length :");
         int selectedCount;
         if (selectedItems == null) {
            selectedCount = 0;
         } else {
            selectedCount = selectedItems.length;
         }

         DebugLog.log("CollectionFileEngine", builder.append(selectedCount).append(" forwardOpType:").append(forwardOpType).append(" isFromMessageItem:").append(isFromMessageItem).toString());
         // Both long extras are only logged.
         long extraLong1 = data.getLongExtra("extra_key_extra_data_long1", 0L);
         long extraLong2 = data.getLongExtra("extra_key_extra_data_long2", 0L);
         DebugLog.d("CollectionFileEngine", "forwardMessage():", extraLong1, extraLong2);
         Object messageItem;
         // isFromMessageItem picks forwardItem. Otherwise previewEntity is required: a first item
         // of type 4 or 36 is rebuilt, and any other sends fallbackItem.
         if (isFromMessageItem) {
            messageItem = this.forwardItem;
         } else {
            if (this.previewEntity == null) {
               DebugLog.v("CollectionFileEngine", "forwardMessage Error: mPreviewMessageEntity == null");
               return false;
            }

            // previewEntity.firstItem must be non-null when this branch is reached.
            if (this.previewEntity.firstItem.getContentType() != 4 && this.previewEntity.firstItem.getContentType() != 36) {
               messageItem = this.previewEntity.fallbackItem;
            } else {
               messageItem = getInstance().buildForwardMessageItem(this.previewEntity);
            }
         }

         if (messageItem == null) {
            DebugLog.v("CollectionFileEngine", "forwardMessage Error: messageItem == null");
            return false;
         } else {
            SendOptions options = MessageHelper.get().generateSendExtraInfo(data);
            ArrayList users = new ArrayList();
            boolean success = false;
            IContactItem[] contacts = selectedItems;
            int contactCount = selectedItems == null ? 0 : selectedItems.length;

            for(int i = 0; i < contactCount; ++i) {
               IContactItem contact = contacts[i];
               int type = contact.getType();
               boolean sent;
               // Type 1 contacts are collected as users and sent to after the loop. Type 3
               // contacts are conversations and are sent to at once. Other types are skipped.
               switch (type) {
                  case 1:
                     users.add(contact.getUser());
                     break;
                  case 3:
                     // A conversation that fails checkMessageSendValidity makes the method return
                     // false at once, even if earlier conversations were already sent. With a null
                     // activity the check is skipped.
                     if (activity != null && !MessageHelper.get().checkMessageSendValidity(activity, contact.getItemId())) {
                        return false;
                     }

                     StatisticsUtil.report(78502182, "my_favorite_send", 1);
                     sent = MessageHelper.get().forwardMessage(activity, contact.getItemId(), (IMsgItem)messageItem, options);
                     DebugLog.d("CollectionFileEngine", "forwardMessage conversation ret:" + sent + " destConversationId:" + contact.getItemId());
                     // success stays true once any send has returned true.
                     if (success || sent) {
                        success = true;
                     }
               }
            }

            if (!WwUtil.isCollectionEmpty(users)) {
               // Op type 0 or -1 sends once to all users together; any other op type sends to each
               // user separately. Example: users A and B with op type 2 make two calls, and if
               // only one of them returns true, the result is true.
               if (forwardOpType != 0 && forwardOpType != -1) {
                  Iterator iterator = users.iterator();

                  while(iterator.hasNext()) {
                     User user = (User)iterator.next();
                     User[] singleUser = new User[]{user};
                     boolean sent = MessageHelper.get().forwardMessage(activity, singleUser, (IMsgItem)messageItem, options);
                     if (success || sent) {
                        success = true;
                     }

                     DebugLog.d("CollectionFileEngine", "forwardMessage user ret" + sent + " users:" + singleUser);
                  }
               } else {
                  User[] allUsers = new User[users.size()];
                  allUsers = (User[])users.toArray(allUsers);
                  boolean sent = MessageHelper.get().forwardMessage(activity, allUsers, (IMsgItem)messageItem, options);
                  if (success || sent) {
                     success = true;
                  }

                  DebugLog.d("CollectionFileEngine", "forwardMessage user ret" + sent + " users.length:" + allUsers.length);
               }
            }

            return success;
         }
      }
   }

   public boolean forwardFromIntent(Intent data) {
      // Uses the top activity and the preview path, so previewEntity must be set.
      return this.forwardMessage(ActivityStack.get().getTopActivity(), data, false);
   }

   public boolean forwardFromIntentWithFlag(Intent data, boolean isFromMessageItem) {
      return this.forwardMessage(ActivityStack.get().getTopActivity(), data, isFromMessageItem);
   }

   public static boolean insertFavoriteDataFor(FavoriteManager manager, CollectionEntity entity, boolean isFirstFavorite) {
      // Static route to insertFavoriteData for callers that hold a manager.
      return manager.insertFavoriteData(entity, isFirstFavorite);
   }

   public long getTotalSize() {
      return this.totalSize.longValue();
   }

   public long getUsedSize() {
      return this.usedSize.longValue();
   }

   public void refreshUsage() {
      // Passes both counters to GetFavoriteUsage and stores its boolean result as noSpace. The
      // space checks in both insert methods read the counters after this call.
      this.noSpace = this.getCollectionProtocol().GetFavoriteUsage(this.usedSize, this.totalSize);
   }

   public boolean isNoSpace() {
      return this.noSpace;
   }

   public IMsgItem getForwardItem() {
      return this.forwardItem;
   }

   public CollectionEntity getPreviewEntity() {
      return this.previewEntity;
   }

   public void setDisplayEntities(List<CollectionEntity> list) {
      this.displayEntities = list;
   }

   public void setForwardItem(IMsgItem item) {
      this.forwardItem = item;
   }

   public void setPreviewEntity(CollectionEntity entity) {
      this.previewEntity = entity;
   }

   public void setSelectedItem(IMsgItem item) {
      this.selectedItem = item;
   }

   /**
    * Receives the outcome of the file status check started by addFavoriteWithCheck and completes
    * or abandons that favorite.
    */
   public class FileStatusCallback implements Callback {
      final Activity activity;
      final CollectionEntity collectionEntity;
      final boolean isFirstFavorite;
      final IMsgItem messageItem;

      FileStatusCallback(Activity activity, IMsgItem messageItem, CollectionEntity collectionEntity, boolean isFirstFavorite) {
         this.activity = activity;
         this.messageItem = messageItem;
         this.collectionEntity = collectionEntity;
         this.isFirstFavorite = isFirstFavorite;
      }

      public void onResult(Callback.Result result, Object data, Object... extras) {
         // No data means the insert goes ahead now, with checkFile false so the file check is not
         // repeated. Boolean true asks FileCheckHelper.checkAgain again, passing this same
         // callback so the answer comes back here. false, or data of any other type, ends without
         // inserting.
         if (data == null) {
            FavoriteManager.this.doInsertFavoriteData(this.collectionEntity, this.isFirstFavorite, this.activity, false);
         } else if (data instanceof Boolean) {
            Boolean needsCheck = (Boolean)data;
            if (needsCheck.booleanValue()) {
               FileCheckHelper.checkAgain(this.activity, this.messageItem, this, this.collectionEntity);
            }
         }

      }
   }

   /** The message picked in the image viewer (its favourite state is shown there). */
   public IMsgItem getSelectedItem() {
      return this.selectedItem;
   }

   /** The conversations' "my files" service. */
   public static com.tencent.weworklocal.foundation.logic.CollectionService getCollectionService() {
      return com.tencent.weworklocal.foundation.logic.CollectionService.getService();
   }

    /** cancelFavoriteByMessageId for a favourite's original message ids. */
    public void cancelFavoriteByMessageId2(long messageId) {
        cancelFavoriteByMessageId(messageId);
    }

    public void cancelFavoriteByLocalId2(int localId) {
        cancelFavoriteByLocalId(localId);
    }
}
