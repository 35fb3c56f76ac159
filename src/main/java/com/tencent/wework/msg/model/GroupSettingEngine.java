/*
 * Holds the state of one open group conversation in a shared singleton and answers the group
 * settings screens from it. setConversation must run first. It copies the conversation item's
 * flags, resolves each member to a User through ConversationEngine, fills userMap and memberList,
 * and then sorts the members by manual order or by pinyin. Most other methods read that cached
 * state or pass the engine's conversation to ConversationService, often posting the callback
 * result through ThreadUtil. Permission checks combine the owner vid, the sub-admin and manager
 * flags and the forbid-speak lists. Static helpers cover invite limits and confirmations, GBK byte
 * truncation, room-tip text and the comparators used to sort members and contacts.
 */
package com.tencent.wework.msg.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.choosecontact.api.ChatPermissionItemData;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.IUser;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.controller.GroupMemberActivity;
import com.tencent.wework.msg.controller.GroupSubAdminActivity;
import com.tencent.wework.msg.controller.GroupSubAdminDisplayActivity;
import com.tencent.wework.msg.controller.GroupSubAdminFromMessageActivity;
import com.tencent.wework.msg.controller.GroupSubAdminSettingActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IConversationAddMemberCallback;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.IConversationOperateCallback2;
import com.tencent.weworklocal.foundation.callback.ICoversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICreateConversationCallback;
import com.tencent.weworklocal.foundation.callback.IExitConversationCallback;
import com.tencent.weworklocal.foundation.callback.IModifyConversationNameCallback;
import com.tencent.weworklocal.foundation.callback.IRemoveMembersCallback;
import com.tencent.weworklocal.foundation.callback.ISetConversationTopCallback;
import com.tencent.weworklocal.foundation.callback.ISetShieldCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.AppLogger;
import unnamed.CollectionUtil;
import unnamed.ContactChooseService;
import unnamed.ContactInfo;
import unnamed.ConversationManager;
import unnamed.CorpIdService;
import unnamed.CorpManager;
import unnamed.DebugToggles;
import unnamed.DialogHelper;
import unnamed.DialogHelper2;
import unnamed.Logger3;
import unnamed.LongMap;
import unnamed.RobotRoomSettingEngine;
import unnamed.RoomCheckCallback;
import unnamed.RoomHelper;
import unnamed.ServiceSender;
import unnamed.ShareInfo;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ThreadUtil2;
import unnamed.ToastUtil;
import unnamed.UserAbstract;
import unnamed.UserService;
import unnamed.WwLog;

public class GroupSettingEngine extends RobotRoomSettingEngine {
   /**
    * The one shared engine. It is volatile so that the double-checked creation in getInstance2
    * hands other threads a fully built object.
    */
   public static volatile GroupSettingEngine instance = null;
   /**
    * The native conversation behind the open group. It is null until setConversation finds an
    * item, and the createConversation callback there can replace it later. Most service calls pass
    * it through unchanged, so they expect it to be set.
    */
   public Conversation conversation;
   public ServiceSender eventBus = null;
   public List<IContactItem> contactItems = null;
   /**
    * Local id of the open conversation, -1 until setConversation runs. Every ConversationItem
    * lookup in this class goes through it.
    */
   public long conversationId2 = -1L;
   public String conversationName;
   public int conversationType;
   /**
    * Assigned only when the conversation item carries extras; otherwise it keeps whatever value it
    * already had.
    */
   public WwConversation.Extras.ConvNotice notice = null;
   /**
    * Length of the member array from getMembersFilterApp, or 1 for conversation type 4. It counts
    * members that memberList may later leave out.
    */
   public int memberCount;
   /**
    * Members that resolved to a contact. refreshTask replaces the whole list with a sorted copy in
    * a posted runnable, so readers can briefly see the unsorted list.
    */
   public List<WwConversation.ConvMember> memberList;
   /**
    * Users keyed by the member's remote id and also by the user's own remote id when the two
    * differ. Both lookups therefore find the same User.
    */
   public HashMap<Long, User> userMap;
   public boolean isExternal = false;
   public boolean isStarred = false;
   public boolean isCollected = false;
   public boolean isGroupMuted = false;
   /**
    * setConversation fills this from the item's shield end time, and getLastMessageId returns it
    * as is.
    */
   public long lastMessageId = -1L;
   /**
    * Creator id from the item. It is switched to the resolved user's own remote id when the
    * creator is a member whose ids differ. A value of 0 or below disables isSelfOrSaasSelf and
    * getSenderName.
    */
   public long ownerVid = 0L;
   /**
    * Set from the item's isOwnerManagerOnly and read back by isManagerOnlyFlag, canManageGroup and
    * isRestrictedForSelf.
    */
   public boolean isManagerOnly = false;
   /**
    * Set from the item's hidden flag; isOwnerManagerOnly() returns this field, not isManagerOnly.
    */
   public boolean isAdminOnly = false;
   public boolean isShielded = false;
   /**
    * Shared comparators created once by initMemberData. setConversation resets the pinyin one's
    * sortByEnglish flag for each conversation.
    */
   public GroupSettingEngine.MemberPinyinComparator pinyinComparator;
   public GroupSettingEngine.MemberManualComparator manualComparator;
   // Sorts a copy of the member list, then swaps it in and notifies listeners on the posting thread.
   public final Runnable refreshTask = new Runnable() {
      @Override
      public void run() {
         // Sorting a copy leaves the live list untouched while the sort runs; the live list is
         // swapped only in the posted runnable below.
         List<WwConversation.ConvMember> sorted = new ArrayList<>();

         for (WwConversation.ConvMember member : (List<WwConversation.ConvMember>) getMemberListOf(GroupSettingEngine.this)) {
            sorted.add(member);
         }

         long begin = System.currentTimeMillis();
         // The conversation's own manual-sort flag picks the comparator on every run, so the order
         // follows the flag current at run time.
         if (getConversationOf(GroupSettingEngine.this).isManualSort()) {
            Collections.sort(sorted, getManualComparatorOf(GroupSettingEngine.this));
         } else {
            Collections.sort(sorted, getPinyinComparatorOf(GroupSettingEngine.this));
         }

         WwLog.logDebug(
            "GroupSettingEngine",
            "setConversation, compare cost: " + (System.currentTimeMillis() - begin) + ", size: " + getMemberListOf(GroupSettingEngine.this).size()
         );
         // The swap and both events run in the posted runnable, after the sort has finished. Two
         // events go out on the same topic, with the codes 256 and 257.
         ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
               setMemberListOf(GroupSettingEngine.this, sorted);
               getEventBusOf(GroupSettingEngine.this).publishEvent("event_topic_conversation_member_updata", 256, 0, 0, null);
               getEventBusOf(GroupSettingEngine.this).publishEvent("event_topic_conversation_member_updata", 257, 0, 0, null);
            }
         });
      }
   };

   /**
    * Fills every collection and comparator before any caller can read them.
    */
   public GroupSettingEngine() {
      this.initMemberData();
   }

   /**
    * Builds one display string from the server's room tips. Each tip becomes its resolved member
    * names followed by the tip text, and rooms are joined by the multi-room separator. For
    * example, a tip whose vids resolve to A and B, with text T, yields A, the name separator, B,
    * then T.
    */
   public static String getMultiRoomTipsText(RoomTipProto.MultiRoomTipsList tipsList, long conversationId) {
      if (tipsList != null && !WwUtil.isEmptyArray(tipsList.multiRoomTips)) {
         StringBuilder builder = new StringBuilder();

         for (int index = 0; index < tipsList.multiRoomTips.length; index++) {
            RoomTipProto.RoomTipsList roomTips = tipsList.multiRoomTips[index];
            // The separator is appended before every room after the first, even when that room is
            // null or has no tip list.
            if (index > 0) {
               builder.append(WwUtil.getString(StringRes10.multiRoomTipsSeparator));
            }

            if (roomTips != null && roomTips.tipslist != null) {
               for (RoomTipProto.RoomTips tips : roomTips.tipslist) {
                  // A tip without a vid array is skipped completely, including its text.
                  if (tips.vid != null) {
                     StringBuilder names = new StringBuilder();

                     for (long vid : tips.vid) {
                        // Vids below 1 add no name.
                        if (vid >= 1L) {
                           String name;
                           // Corp ids resolve to a fixed string when isWechatCorp is true,
                           // otherwise to the corp name. Placeholder vids resolve to the
                           // placeholder string. Any other vid resolves to the member's display
                           // name in this conversation.
                           if (CorpIdService.getInstance().isCorpId(vid)) {
                              if (CorpManager.getInstance().isWechatCorp(vid)) {
                                 name = WwUtil.getString(StringRes10.wechatCorpName);
                              } else {
                                 name = CorpManager.getInstance().getCorpName(vid);
                              }
                           } else if (ContactInfo.isPlaceholderVid(vid)) {
                              name = WwUtil.getString(StringRes10.placeholderUserName);
                           } else {
                              name = ConversationEngine.getInstance().getMemberDisplayName(vid, conversationId);
                           }

                           // Empty names are dropped so that no two separators end up next to each
                           // other.
                           if (!TextUtils.isEmpty(name)) {
                              if (names.length() > 0) {
                                 names.append(WwUtil.getString(StringRes10.tipNameSeparator));
                              }

                              names.append((CharSequence) name);
                           }
                        }
                     }

                     builder.append(names);
                     builder.append(StringUtil.toDisplayString(tips.tips));
                  }
               }
            }
         }

         return builder.toString();
      } else {
         // Null or empty tip lists give an empty string.
         return "";
      }
   }

   /**
    * Returns the longest prefix of text whose GBK encoding fits in truncateTo bytes. Example: ten
    * two-byte characters with truncateTo 6 start as six characters (12 bytes) and shrink through 5
    * and 4 to 3 characters (6 bytes).
    */
   public static String truncateToGbkBytes(String text, int truncateTo) throws UnsupportedEncodingException {
      if (text == null) {
         return "";
      } else {
         // Every character takes at least one GBK byte, so truncateTo characters is the longest
         // prefix that could possibly fit.
         String result = text.substring(0, text.length() < truncateTo ? text.length() : truncateTo);
         int length = result.getBytes("GBK").length;

         // Each pass drops one character and re-encodes. When text is shorter than truncateTo, the
         // first passes leave the prefix unchanged until maxCount falls below the text's length.
         for (int maxCount = truncateTo; length > truncateTo; length = result.getBytes("GBK").length) {
            --maxCount;
            result = text.substring(0, maxCount > text.length() ? text.length() : maxCount);
         }

         return result;
      }
   }

   /**
    * Text within maxByte comes back unchanged. Longer text is cut by truncateToGbkBytes and then
    * gets the ellipsis string, so the result can exceed maxByte by the ellipsis's own bytes.
    */
   public static String truncateWithEllipsis(String text, int maxByte) throws UnsupportedEncodingException {
      byte[] gbk = text.getBytes("GBK");
      return gbk.length > maxByte ? new StringBuffer().append(truncateToGbkBytes(text, maxByte)).append(WwUtil.getString(StringRes10.ellipsis)).toString() : text;
   }

   /**
    * Sorts the caller's list in place and returns a new list holding the sorted members. A null
    * input gives a new empty list. If the sort throws, the error is logged and the returned list
    * is empty.
    */
   public static List<WwConversation.ConvMember> sortMembersByPinyin(List<WwConversation.ConvMember> members, boolean sortByEnglish) {
      if (members == null) {
         return new ArrayList<>();
      } else {
         List<WwConversation.ConvMember> sortedMembers = new ArrayList<>();

         try {
            GroupSettingEngine.MemberPinyinComparator comparator = new GroupSettingEngine.MemberPinyinComparator();
            // The flag is passed as the second argument of getContactInfo when each member's name
            // is looked up.
            comparator.setSortByEnglish(sortByEnglish);
            Collections.sort(members, comparator);
            sortedMembers.addAll(members);
         } catch (Throwable e) {
            WwLog.logError("GroupSettingEngine", "sortConversationMemberByAZComparator", e);
         }

         return sortedMembers;
      }
   }

   /**
    * Same contract as sortMembersByPinyin, but with dispOrder and join-time ordering.
    */
   public static List<WwConversation.ConvMember> sortMembersByManual(List<WwConversation.ConvMember> members) {
      if (members == null) {
         return new ArrayList<>();
      } else {
         List<WwConversation.ConvMember> sortedMembers = new ArrayList<>();

         try {
            Collections.sort(members, new GroupSettingEngine.MemberManualComparator());
            sortedMembers.addAll(members);
         } catch (Throwable e) {
            Logger3.error("GroupSettingEngine", "sortConversationMemberByManualComparator", e);
         }

         return sortedMembers;
      }
   }

   /**
    * Double-checked locking: the unsynchronized read skips the lock once the engine exists, and
    * the second check stops two threads from each creating one.
    */
   public static GroupSettingEngine getInstance2() {
      if (instance == null) {
         synchronized (GroupSettingEngine.class) {
            if (instance == null) {
               instance = new GroupSettingEngine();
            }
         }
      }

      return instance;
   }

   /**
    * Opens the member list in mode 0 for the singleton's current conversation, so setConversation
    * must have run. A non-null targetClz swaps the activity class and keeps the extras from
    * createIntent.
    */
   public static void openGroupMemberList(Activity activity, Class<? extends GroupMemberActivity> targetClz, int requestCode) {
      Intent intent = GroupMemberActivity.createIntent(activity, getInstance2().getConversationId(), 0);
      if (targetClz != null) {
         intent.setClass(activity, targetClz);
      }

      activity.startActivityForResult(intent, requestCode);
   }

   /**
    * Same as openGroupMemberList but passes mode 1 to createIntent.
    */
   public static void openGroupMemberPicker(Activity activity, Class<? extends GroupMemberActivity> targetClz, int requestCode) {
      Intent intent = GroupMemberActivity.createIntent(activity, getInstance2().getConversationId(), 1);
      if (targetClz != null) {
         intent.setClass(activity, targetClz);
      }

      activity.startActivityForResult(intent, requestCode);
   }

   /**
    * Turns the messages selected in AddMemberShareMessageHelper into one forward message and
    * returns its content bytes. It returns an empty array when no message or info is built.
    */
   public static byte[] fetchShareMessageData() {
      List messages = AddMemberShareMessageHelper.Companion.getInstance().getSelectedMessages();
      int count = WwUtil.sizeOf(messages);
      WwLog.logDebug("GroupSettingEngine", "fetchShareMessageData count", count);
      // Only the MessageItem entries of the selection are forwarded.
      Message message = MessageManager.buildForwardMessageItems(CollectionUtil.filterByType(messages, MessageItem.class), "", 0L, null);
      byte[] content;
      if (message != null && message.getInfo() != null) {
         content = message.getInfo().content;
         // The parse only checks that the bytes decode. Its result is discarded, and a failure is
         // only logged; the bytes are returned either way.
         if (count > 0) {
            try {
               ForwardMessageProto.ForwardMessages.parseFrom(content);
            } catch (Exception e) {
               WwLog.logWarn("GroupSettingEngine", "fetchShareMessageData e", e);
            }
         }
      } else {
         content = new byte[0];
      }

      return content;
   }

   /**
    * Picks the sub-admin screen for the item's local id. A null item does nothing.
    */
   public static void openGroupSubAdmin(Context context, ConversationItem item) {
      if (item == null) {
         return;
      }

      GroupSubAdminActivity.Companion.Param param = new GroupSubAdminActivity.Companion.Param();
      param.setConversationId(item.getLocalId());
      // The owner is checked first, so an owner gets the setting screen even when called from the
      // message list.
      if (item.isGroupOwner()) {
         WwUtil.startActivity(context, GroupSubAdminActivity.Companion.createIntent(context, GroupSubAdminSettingActivity.class, param));
      } else if (context instanceof MessageListActivity) {
         WwUtil.startActivity(context, GroupSubAdminActivity.Companion.createIntent(context, GroupSubAdminFromMessageActivity.class, param));
      } else if (item.isSubAdmin()) {
         if (item.isSubAdminEditable()) {
            WwUtil.startActivity(context, GroupSubAdminActivity.Companion.createIntent(context, GroupSubAdminSettingActivity.class, param));
         } else {
            WwUtil.startActivity(context, GroupSubAdminDisplayActivity.Companion.createIntent(context, GroupSubAdminDisplayActivity.class, param));
         }
      } else {
         // A caller who is neither owner nor sub-admin, outside the message list, only sees a
         // toast.
         ToastUtil.show(StringRes10.subAdminNoPermission, 2);
      }
   }

   /**
    * Returns 0 when the conversation, its info or its extras are missing.
    */
   public final int getAutoReplyType() {
      return this.conversation != null && this.conversation.getInfo() != null && this.conversation.getInfo().extras != null
         ? this.conversation.getInfo().extras.autoReplyType
         : 0;
   }

   /**
    * The logged remote id comes from this engine's conversation, not the callback's, so the
    * engine's conversation must be set. The callback itself is run later through ThreadUtil.post.
    */
   private void onAutoReplyFlagResult(ICoversationOperateCallback callback, int errorCode, Conversation conversation) {
      long remoteId = this.conversation.getInfo() == null ? 0L : this.conversation.getInfo().remoteId;
      Logger3.debug("GroupSettingEngine", "setAutoReplyFlagForRoom result: " + "error code = ", errorCode, remoteId, AccountManager3.getInstance().getCurrentVid());
      ThreadUtil.post(() -> dispatchAutoReplyResult(callback, errorCode, conversation));
   }

   public void setHomeSchoolParentsOnly(final boolean bHomeSchoolParentsOnlyFlag, final ICoversationOperateCallback callback) {
      WwLog.logDebug("GroupSettingEngine", String.format("call setHomeSchoolParentsOnly, switchOn = %s", bHomeSchoolParentsOnlyFlag));
      this.getAutoReplyType();
      // Switching on sends the value 2 and switching off sends 1.
      int index = bHomeSchoolParentsOnlyFlag ? 2 : 1;
      ConversationService.getService().SetConversationRoomAutoReplySwitch(this.conversation, index, (errorCode, conversation) -> {
         this.onAutoReplyFlagResult(callback, errorCode, conversation);
      });
   }

   /**
    * Static because it uses no engine state; it logs and then posts the dispatch through
    * ThreadUtil.
    */
   public static void onGroupNameModificationResult(ICoversationOperateCallback callback, int errorCode, Conversation conversation) {
      WwLog.logDebug("GroupSettingEngine", String.format("setGroupNameModificationForbidden result: " + "error code = %s", errorCode));
      ThreadUtil.post(() -> dispatchGroupNameForbiddenResult(callback, errorCode, conversation));
   }

   /**
    * Sets or clears bit 0 of the conversation's extra new flag and sends the whole flag word.
    */
   public void setIsAdminOnlyFlag(boolean forbidden, ICoversationOperateCallback callback) {
      WwLog.logDebug("GroupSettingEngine", String.format("call setGroupNameModificationForbidden, forbidden = %s", forbidden));
      // For a conversation that is missing or not SaaS the base is 0, so only bit 0 is sent.
      long flag = this.getExtraNewFlag();
      if (forbidden) {
         // Example: a flag of 6 (binary 110) becomes 7 when forbidding.
         flag |= 1L;
      } else {
         // -2 has every bit set except bit 0, so 7 becomes 6 and the other bits are kept.
         flag &= -2L;
      }

      long flagsInt64 = flag;
      this.getConversationService()
         .SetConversationRoomNewFlag(this.conversation, flagsInt64, (errorCode, conversation) -> onGroupNameModificationResult(callback, errorCode, conversation));
   }

   public int getUnsetId() {
      return -1;
   }

   public String getConversationName() {
      return this.conversationName;
   }

   public WwConversation.Extras.ConvNotice getNotice() {
      return this.notice;
   }

   public void setContactItems(List<IContactItem> contactItems) {
      this.contactItems = contactItems;
   }

   public boolean isStarred() {
      return this.isStarred;
   }

   public void setTop(boolean isTop, ISetConversationTopCallback callback) {
      this.getConversationService().SetTop(this.conversation, isTop, callback);
   }

   public boolean isExternal() {
      return this.isExternal;
   }

   public int getMemberCount() {
      return this.memberCount;
   }

   public void setShield(boolean isShield, ISetShieldCallback callback) {
      this.getConversationService().SetShield(this.conversation, isShield, callback);
   }

   public long getLastMessageId() {
      return this.lastMessageId;
   }

   public HashMap<Long, User> getUserMap() {
      return this.userMap;
   }

   public List<IContactItem> getContactItems() {
      return this.contactItems;
   }

   public List<WwConversation.ConvMember> getMemberList() {
      return this.memberList;
   }

   /**
    * Creates only the fields that are still null, so repeated calls are harmless. Both the
    * constructor and resetMemberCache rely on it.
    */
   public final void initMemberData() {
      if (this.userMap == null) {
         Logger3.debug("GroupSettingEngine", "initConversationMemberList");
         this.userMap = new HashMap<>();
      }

      if (this.memberList == null) {
         this.memberList = new ArrayList<>();
      }

      if (this.pinyinComparator == null) {
         this.pinyinComparator = new GroupSettingEngine.MemberPinyinComparator();
      }

      if (this.manualComparator == null) {
         this.manualComparator = new GroupSettingEngine.MemberManualComparator();
      }

      // The event bus is fetched once and reused by refreshTask.
      if (this.eventBus == null) {
         this.eventBus = WwUtil.getEventBus();
      }
   }

   /**
    * initMemberData runs first so the clear calls never meet a null map or list. contactItems is
    * dropped, not cleared.
    */
   public void resetMemberCache() {
      this.initMemberData();
      this.userMap.clear();
      this.memberList.clear();
      this.contactItems = null;
   }

   /**
    * Rebuilds userMap from every member of getMembers, not the filtered array that setConversation
    * uses, and keys it only by the member's remote id. The conversation must be set.
    */
   public void refreshMemberMap() {
      this.userMap.clear();
      WwConversation.ConvMember[] members = this.conversation.getMembers();
      // A null member array is treated as empty.
      if (members == null) {
         members = new WwConversation.ConvMember[0];
      }

      for (WwConversation.ConvMember member : members) {
         if (member != null) {
            ContactInfo info = ConversationEngine.getInstance().getContactInfoByRemoteId(member.userRemoteId);
            User user = info == null ? null : info.getUser();
            // Members without contact info or a User are left out of the map.
            if (info != null && user != null) {
               this.userMap.put(member.userRemoteId, user);
            }
         }
      }
   }

   public int getConversationType() {
      return this.conversationType;
   }

   /**
    * Loads everything for one conversation id. If no item exists for the id, only the ids change
    * and every other field keeps its earlier value.
    */
   public void setConversation(long mConversationId) {
      this.conversationId2 = mConversationId;
      // Also sets the base class's id through setConversationId.
      this.setDomainInfo2(mConversationId);
      ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      if (conversationItem != null) {
         this.conversation = conversationItem.getConversationObject();
         this.conversationName = conversationItem.getName();
         this.isGroupMuted = conversationItem.isMutedFlag();
         this.isExternal = conversationItem.isExternalFlag();
         this.isManagerOnly = conversationItem.isOwnerManagerOnly();
         // The hidden flag goes to isAdminOnly, the receive-mail visibility to isStarred, and the
         // shield end time to lastMessageId; the getters return these fields unchanged.
         this.isAdminOnly = conversationItem.isHiddenFlag();
         this.isStarred = conversationItem.isVisibleForReceiveMail();
         this.lastMessageId = conversationItem.getShieldEndTime();
         this.conversationType = conversationItem.getConversationType();
         this.ownerVid = conversationItem.getCreatorId();
         this.isShielded = conversationItem.isFlagSet2();
         if (conversationItem.getExtra() != null) {
            this.notice = conversationItem.getExtra().notice;
         }

         if (conversationItem.getKeyExtras() != null) {
            this.isCollected = conversationItem.getKeyExtras().isCollected;
         }

         // An empty or null member array leaves the member list empty for this pass.
         WwConversation.ConvMember[] emplist = this.conversation.getMembersFilterApp();
         if (emplist == null || emplist.length == 0) {
            Logger3.info("GroupSettingEngine", "setConversation members is null, conversationId", this.conversationId2);
            emplist = new WwConversation.ConvMember[0];
            // When the native data is invalid, ConversationEngine is asked to create the
            // conversation again. On error code 0 the new object replaces this.conversation later,
            // while this pass continues with the empty array.
            if (!this.conversation.isConversationDataValid()) {
               Logger3.verbose("GroupSettingEngine", "群聊底层指针为0，数据异常");
               ConversationEngine.getInstance().createConversation(this.conversation.isSaasConversation(), new ConversationID(this.conversationId2), new ICreateConversationCallback() {
                  @Override
                  public void onResult(int errorCode, Conversation conversation) {
                     if (errorCode == 0) {
                        Logger3.verbose("GroupSettingEngine", "底层指针为0，更新群聊数据");
                        setConversationOf(GroupSettingEngine.this, conversation);
                     }
                  }
               });
            }
         }

         // Conversation type 4 always counts as one member, whatever the array holds.
         if (this.conversationType == 4) {
            this.memberCount = 1;
         } else {
            this.memberCount = emplist.length;
         }

         // Clearing before the refill keeps the previous conversation's users and members out.
         this.resetMemberCache();
         conversationItem.updateMembers(this.conversation, emplist);
         for (WwConversation.ConvMember member : emplist) {
            ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(member.userRemoteId, this.conversation.isSaasConversation());
            User user = contactInfo == null ? null : contactInfo.getUser();
            if (contactInfo != null && user != null) {
               // Example: member id 1001 resolving to a user with remote id 2002 puts the user
               // under both keys. If ownerVid is 1001 it becomes 2002.
               long saasVid = user.getInfo().remoteId;
               long vid = member.userRemoteId;
               this.userMap.put(vid, user);
               if (vid != saasVid) {
                  this.userMap.put(saasVid, user);
               }

               if (this.ownerVid == vid) {
                  this.ownerVid = saasVid;
               }

               // Users marked as filter users are kept only when the item includes filtered users.
               // Members without a resolved user are never added.
               if (conversationItem.includesFilteredUsers()) {
                  this.memberList.add(member);
               } else if (!user.isFilterUser()) {
                  this.memberList.add(member);
               }
            }
         }

         Logger3.log(
            4,
            "GroupSettingEngine",
            "setConversation, conversationId: " + mConversationId + "， "
               + "members.length: "
               + emplist.length
               + ", "
               + "mGroupMemberList.size: "
               + this.memberList.size()
         );
         // The pinyin names are then looked up with the conversation's SaaS flag.
         this.pinyinComparator.setSortByEnglish(this.conversation.isSaasConversation());
         // Example: 501 members defer the sort by 200 ms through ThreadUtil2, while 500 sort
         // inline before this method returns.
         if (this.memberCount > 500) {
            ThreadUtil2.postDelayed(this.refreshTask, 200L);
         } else {
            this.refreshTask.run();
         }
      }
   }

   /**
    * Maps each admin vid in the conversation extras to the member that getMemberByVid returns. The
    * map is empty when there is no conversation, no extras or no admin list.
    */
   public LongMap<WwConversation.ConvMember> getAdminMap() {
      LongMap<WwConversation.ConvMember> map = new LongMap<>();
      if (this.conversation != null) {
         WwConversation.Extras extra = this.conversation.getConvExtra();
         if (extra != null && extra.admins != null) {
            for (WwConversation.Extras.ConvRoomAdmin admin : extra.admins) {
               if (admin != null) {
                  long userVid = admin.vid;
                  map.put(userVid, this.conversation.getMemberByVid(userVid));
               }
            }
         }
      }

      return map;
   }

   /**
    * Returns null, not an empty list, both when the conversation is missing and when nobody is
    * forbidden. Callers must check for null, as isSelfForbidSpeak does.
    */
   public List<WwConversation.ConvMember> getForbidSpeakMembers() {
      if (this.conversation == null) {
         return null;
      } else {
         List<WwConversation.ConvMember> memberList = new ArrayList<>();
         WwConversation.ConvMember[] members = this.conversation.getForbidSpeakMembers();
         if (members != null && members.length > 0) {
            for (WwConversation.ConvMember member : members) {
               memberList.add(member);
            }

            return memberList;
         } else {
            return null;
         }
      }
   }

   /**
    * Unlike getForbidSpeakMembers, this always returns a list, empty when there is nothing to
    * return.
    */
   public List<WwConversation.ConvMember> getUnForbidSpeakMembers() {
      if (this.conversation == null) {
         return new ArrayList<>();
      } else {
         List<WwConversation.ConvMember> ret = new ArrayList<>();
         WwConversation.ConvMember[] members = this.conversation.getUnForbidSpeakMembers();
         if (members != null && members.length > 0) {
            for (WwConversation.ConvMember member : members) {
               ret.add(member);
            }
         }

         return ret;
      }
   }

   /**
    * Returns the members whose User is in the singleton's userMap and reports isGroupRobot, in
    * getMembers order. Members missing from the map are skipped, so setConversation must have
    * filled it.
    */
   public List<User> getGroupRobots() {
      ArrayList<User> robots = new ArrayList<>();
      if (this.conversation != null) {
         WwConversation.ConvMember[] members = this.conversation.getMembers();
         HashMap<Long, User> map = getInstance2().getUserMap();
         if (map != null && members != null) {
            for (int index = 0; index < members.length; index++) {
               long userRemoteId = members[index].userRemoteId;
               if (map.containsKey(userRemoteId)) {
                  User user = map.get(userRemoteId);
                  if (user.isGroupRobot()) {
                     robots.add(user);
                  }
               }
            }
         }
      }

      return robots;
   }

   public void setNewGroupNotification2(String noticeTips, String tickets, boolean isAtAllMember, IConversationAddMemberCallback callback) {
      WwLog.logDebug("GroupSettingEngine", "setNewGroupNotification()", noticeTips);
      RoomDocNoticeProto.RoomDocNotice notice = new RoomDocNoticeProto.RoomDocNotice();
      // getBytes without an argument encodes with the platform's default charset. The sender is
      // the current account's vid.
      notice.buffer = noticeTips.getBytes();
      notice.senderVid = AccountManager3.getInstance().getCurrentVid();
      this.getConversationService().SetNewGroupNotification(this.conversation, notice, isAtAllMember, callback);
   }

   public RoomDocNoticeProto.RoomDocNotice getNewNotice() {
      // When a conversation is set, its info and extras are read without null checks.
      return this.conversation != null ? this.conversation.getInfo().extras.newNotice : null;
   }

   public CharSequence getNoticeContent() {
      // The notice content is parsed as a rich message; without a notice the result is an empty
      // string.
      return this.notice != null ? MessageItem.parseRichMessage(0L, this.notice.content, null, false) : "";
   }

   /**
    * The new owner must be in userMap under either of its ids. Otherwise the callback gets -1,
    * null and an empty string at once and no request is sent.
    */
   public void transferGroupAdmin2(Long userId, ICommonConversationOperateCallback callback) {
      Logger3.debug("GroupSettingEngine", "transferGroupAdmin()", userId);
      User user = this.userMap.get(userId);
      if (user == null) {
         if (callback != null) {
            callback.onResult(-1, null, "");
         }
      } else {
         this.getConversationService().SetRoomOwner(this.conversation, user, callback);
      }
   }

   /**
    * Resolved through the current profile on every call, so each request goes to that profile's
    * service.
    */
   public final ConversationService getConversationService() {
      return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
   }

   public void setOwnerManagerOnly2(boolean isOwnerManagerMode, IConversationOperateCallback2 callback) {
      Logger3.debug("GroupSettingEngine", "setOwnerManagerOnly()", isOwnerManagerMode);
      this.getConversationService().SetOwnerManagerOnly(this.conversation, isOwnerManagerMode, callback);
   }

   /**
    * Returns 0 unless the conversation exists and is SaaS.
    */
   public final long getExtraNewFlag() {
      return this.conversation != null && this.conversation.isSaasConversation() ? this.conversation.currentExtraNewFlag() : 0L;
   }

   public void manualSortMembers(ArrayList<User> members, ICoversationOperateCallback callback) {
      // The order of the list is the order sent to the service.
      User[] users = members.toArray(new User[0]);
      this.getConversationService().ManualSortMembers(this.conversation, users, callback);
   }

   public void setAllForbidden(boolean isForbid, ICoversationOperateCallback callback) {
      Logger3.debug("GroupSettingEngine", "setAllForbidden()", isForbid);
      this.getConversationService().SetAllForbidden(this.conversation, isForbid, callback);
   }

   public void setMembersForbiddenList2(List<User> userList, int time, ICoversationOperateCallback callback) {
      // A null list is sent as an empty array. The time value is passed through unchanged.
      Logger3.debug("GroupSettingEngine", "setMembersForbiddenList()", time, userList == null ? "null" : userList.size());
      if (userList == null) {
         userList = new ArrayList<>();
      }

      User[] users = userList.toArray(new User[0]);
      this.getConversationService().SetMembersForbiddenState(this.conversation, users, time, callback);
   }

   /**
    * Walks the whole member list and keeps the last member that resolves to a contact, or null if
    * none does. shareToSingleMember calls it only when the list has one member.
    */
   public final User getLastMemberUser() {
      User user = null;

      for (WwConversation.ConvMember member : this.memberList) {
         if (member != null) {
            ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfoByRemoteId(member.userRemoteId);
            if (contactInfo != null) {
               user = contactInfo.getUser();
            }
         }
      }

      return user;
   }

   /**
    * An id missing from userMap makes the callback report -1 at once. A found user goes through
    * removeMembers as a one-element list.
    */
   public void removeMember(Long userRemoteId, IRemoveMembersCallback callback) {
      ArrayList<User> userList = new ArrayList<>();
      User user = this.userMap.get(userRemoteId);
      if (user == null) {
         if (callback != null) {
            callback.onResult(-1, null, "");
         }
      } else {
         userList.add(user);
         Logger3.info("GroupSettingEngine", "准备移出单个成员");
         this.removeMembers(userList, callback);
      }
   }

   /**
    * A null list sends an empty array. The wrapped callback refreshes the conversation image for
    * SaaS conversations before passing the result on.
    */
   public void removeMembers(ArrayList<User> userList, final IRemoveMembersCallback callback) {
      if (userList == null) {
         userList = new ArrayList<>();
      }

      User[] users = userList.toArray(new User[0]);
      Logger3.info("GroupSettingEngine", "准备批量移出成员，移出成员人数: ", users.length);
      this.getConversationService().RemoveMembers(this.conversation, users, new IRemoveMembersCallback() {
         @Override
         public void onResult(int errorCode, Conversation conversation, String error) {
            if (conversation.isSaasConversation()) {
               KTConversationEngine.updateConversationImage(conversation, null);
            }

            if (callback != null) {
               callback.onResult(errorCode, conversation, error);
            }
         }
      });
   }

   /**
    * Revokes a member that the current account invited. Each refusal shows an alert and returns
    * without calling the callback.
    */
   public void revokeGroupMember(Context fragmentActvity, Long memberId, IRemoveMembersCallback callback) {
      ArrayList<User> userList = new ArrayList<>();
      WwLog.logDebug("GroupSettingEngine", "revokeGroupMember member", memberId);
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.getConversationId());
      // The display name for the alerts is read from the user cache before any check, and is an
      // empty string when not cached.
      UserAbstract ua = ConversationManager.getInstance().getUser(memberId.longValue());
      String userName = ua != null ? ua.getDisplayName() : "";
      User user = null;
      // With no conversation item every check is skipped and user stays null, so the method ends
      // in the failure path below.
      if (item != null) {
         if (!ConversationEngine.getInstance().isOperationAllowed(this.getConversationId())) {
            DialogHelper2.showAlertDialog(fragmentActvity, null, WwUtil.getString(StringRes10.revokeMemberNotAllowed), WwUtil.getString(StringRes10.okButton), null);
            return;
         }

         if (!item.containsMember(memberId)) {
            DialogHelper2.showAlertDialog(fragmentActvity, null, WwUtil.getString(StringRes10.revokeMemberUnavailable), WwUtil.getString(StringRes10.revokeMemberUnavailableButton), null);
            return;
         }

         ConversationItem.MemberEntry entry = item.getMemberEntry(memberId);
         if (entry != null) {
            WwLog.logDebug("GroupSettingEngine", "revokeGroupMember getInvitorId", entry.getInvitorId());
            // A pending member entry cannot be revoked.
            if (entry.isPending()) {
               DialogHelper2.showAlertDialog(fragmentActvity, null, WwUtil.getFormattedString(StringRes10.revokeMemberBlocked, userName), WwUtil.getString(StringRes10.okButton), null);
               return;
            }

            // Only the inviter may revoke; the inviter id is compared with both the current
            // account vid and the login vid.
            if (MK.service(IAccount.class).getCurrentVid() != entry.getInvitorId() && AccountManager2.getLoginVid() != entry.getInvitorId()) {
               DialogHelper2.showAlertDialog(fragmentActvity, null, WwUtil.getFormattedString(StringRes10.revokeMemberNotInvitor, userName), WwUtil.getString(StringRes10.okButton), null);
               return;
            }

            user = entry.getUser();
         }

         // Falls back to the user cache when there is no member entry or the entry has no user.
         if (user == null) {
            UserAbstract cachedUser = ConversationManager.getInstance().getUser(memberId.longValue());
            if (cachedUser != null) {
               user = cachedUser.getUser();
            }
         }
      }

      // The failure result -1 is posted with a 1 ms delay, not called inline.
      if (user == null) {
         if (callback != null) {
            WwLog.logDebug("GroupSettingEngine", "revokeGroupMember callback.onResult");
            ThreadUtil.postDelayed(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(-1, null, "");
               }
            }, 1L);
         }
      } else {
         userList.add(user);
         final User[] users = userList.toArray(new User[userList.size()]);
         // Goes through ConversationEngine.removeMembersFromConversation. Here the image is
         // refreshed for every conversation, while removeMembers does it only for SaaS ones.
         ConversationEngine.removeMembersFromConversation(this.conversation, users, new IRemoveMembersCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String error) {
               KTConversationEngine.updateConversationImage(conversation, null);
               if (callback != null) {
                  callback.onResult(errorCode, conversation, error);
               }
            }
         });
      }
   }

   public String getSenderName() {
      // Returns the owner's display name, or an empty string while ownerVid is 0 or below.
      return this.ownerVid <= 0L ? "" : ConversationEngine.getInstance().getDisplayName(this.ownerVid, false);
   }

   public void setGroupNotification(String noticeTips, final ICoversationOperateCallback callback) {
      // Text that does not parse as a rich message sends an empty rich message.
      WwRichmessageBase.RichMessage richMessage = MessageManager.parseRichMessage(noticeTips);
      this.getConversationService().SetGroupNotification(this.conversation, richMessage == null ? new WwRichmessageBase.RichMessage() : richMessage, callback);
   }

   /**
    * Needs an existing profile and a set conversation. Without them the callback gets 1 after 5
    * ms.
    */
   public void setSubAdmin(final int opType, Collection<User> instanceUserList, final ICommonResultCallback callback) {
      WwLog.logDebug("GroupSettingEngine", "setSubAdmin opType", opType, "users size", WwUtil.sizeOf(instanceUserList));
      if (AccountManager3.getInstance().isProfileExist() && this.conversation != null) {
         // A null user collection becomes an empty one before it is turned into an array.
         Collection<User> copy = WwUtil.toNonNullCollection(instanceUserList);
         this.getConversationService().SetGroupSubAdmin(opType, this.conversation, copy.toArray(new User[WwUtil.sizeOf(instanceUserList)]), new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errMsg) {
               WwLog.logDebug("GroupSettingEngine", "setSubAdmin errorCode", errorCode, "errMsg", errMsg);
               // On success the conversation cache is updated before the caller hears the result.
               if (errorCode == 0 && conversation != null) {
                  ConversationEngine.getInstance().updateConversations(new Conversation[]{conversation});
               }

               if (callback != null) {
                  // The caller's result is posted 5 ms later, on success and failure alike.
                  ThreadUtil.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        callback.onResult(errorCode);
                     }
                  }, 5L);
               }
            }
         });
      } else {
         if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(1);
               }
            }, 5L);
         }
      }
   }

   /**
    * Adds users and friend users in one request after dropping users who are already members.
    */
   public void addMembersMergeWxFriend(
      List<User> userList,
      List<User> wxFriendList,
      String inviteMessage,
      byte[] extraInfo,
      final ConversationService.IConversationAddMemberOperateCallback callback
   ) {
      // Without a conversation the method returns silently and the callback is never called.
      if (this.conversation == null) {
         return;
      }

      // When offline, the callback gets 1 and the network-unavailable text after 500 ms, and
      // nothing is sent.
      if (!NetworkUtil.isNetworkConnected()) {
         if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(1, null, WwUtil.getString(StringRes10.networkUnavailable), null, null);
               }
            }, 500L);
         }

         return;
      }

      WwConversation.ConvMember[] members = this.conversation.getMembers();
      // Removes users from the caller's own list when a cached same-corp member matches them by
      // remote id or by SaaS vid.
      if (members != null && members.length > 0 && WwUtil.sizeOf(userList) > 0) {
         for (WwConversation.ConvMember member : members) {
            for (int i = 0; i < userList.size(); i++) {
               User user = userList.get(i);
               UserAbstract cachedUser = ConversationManager.getInstance().getUserAbstractFromCache(member.userRemoteId);
               if (cachedUser != null
                  && cachedUser.getUser().isLoginSameCorp()
                  && (cachedUser.getUser().getRemoteId() == user.getRemoteId() || cachedUser.getUser().getSaasVid() == user.getRemoteId())) {
                  userList.remove(i);
                  // Stepping the index back after a removal keeps the next user from being
                  // skipped.
                  i--;
               }
            }
         }
      }

      User[] users = userList.toArray(new User[0]);
      Logger3.info("GroupSettingEngine", "AddMemebersMergeWxFriend count", WwUtil.lengthOf(users), WwUtil.sizeOf(wxFriendList));
      byte[] extra = extraInfo == null ? new byte[0] : extraInfo;
      // wxFriendList is turned into an array without a null check, so callers must pass a list. A
      // null extraInfo is sent as an empty array.
      this.getConversationService().AddMemebersMergeWxFriend(this.conversation, users, wxFriendList.toArray(new User[0]), inviteMessage, extra, new ConversationService.IConversationAddMemberOperateCallback() {
         @Override
         public void onResult(int errorCode, Conversation conversation, String errMsg, RoomTipProto.MultiRoomTipsList tipsList, User[] resultUsers) {
            Logger3.info("GroupSettingEngine", "AddMemebersMergeWxFriend errorCode", errorCode, "errMsg", errMsg);
            // The caller hears the result first. The image refresh follows, and a conversation
            // update event is published for groups over 100 members.
            if (callback != null) {
               callback.onResult(errorCode, conversation, errMsg, tipsList, resultUsers);
            }

            KTConversationEngine.updateConversationImage(conversation, null);
            if (conversation != null && conversation.getMemberCount() > 100) {
               WwUtil.getEventBus().publishEvent("event_topic_conversation_updata", 104, 0, 0, conversation);
            }
         }
      });
   }

   public void addGroupMember(Conversation conversation, List<User> userList, boolean isInvite, byte[] applyMsg, final ICommonConversationOperateCallback callback) {
      this.addGroupMember(conversation, userList, isInvite, applyMsg, callback, null);
   }

   /**
    * Drops users whose remote id already belongs to a member and then adds the rest. Both the
    * network check and the missing-conversation return follow addMembersMergeWxFriend.
    */
   public void addGroupMember(
      Conversation conversation,
      List<User> userList,
      boolean isInvite,
      byte[] applyMsg,
      final ICommonConversationOperateCallback callback,
      final ConversationService.IConversationAddMemberOperateCallback callback2
   ) {
      if (conversation == null) {
         return;
      }

      if (!NetworkUtil.isNetworkConnected()) {
         if (callback != null) {
            ThreadUtil.postDelayed(new Runnable() {
               @Override
               public void run() {
                  callback.onResult(1, null, WwUtil.getString(StringRes10.networkUnavailable));
               }
            }, 500L);
         }

         return;
      }

      // The caller's list is changed in place. Example: members 10 and 20 with a user list of 20
      // and 30 send only 30.
      WwConversation.ConvMember[] members = conversation.getMembers();
      if (members != null && members.length > 0) {
         for (int k = 0; k < members.length; k++) {
            WwConversation.ConvMember member = members[k];

            for (int i = 0; i < userList.size(); i++) {
               User user = userList.get(i);
               if (member.userRemoteId == user.getRemoteId()) {
                  userList.remove(i);
                  i--;
               }
            }
         }
      }

      User[] users = userList.toArray(new User[0]);
      WwLog.logDebug("GroupSettingEngine", "addGroupMember, userArray: " + users.length);
      // An invite goes through AddMembers; otherwise AddMembersWithoutCheck runs, and only that
      // path receives callback2.
      if (isInvite) {
         this.getConversationService().AddMembers(conversation, users, applyMsg, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errMsg) {
               Logger3.debug("GroupSettingEngine", "addGroupMember errorCode", errorCode, "errMsg", errMsg);
               KTConversationEngine.updateConversationImage(conversation, null);
               if (callback != null) {
                  callback.onResult(errorCode, conversation, errMsg);
               }
            }
         });
      } else {
         this.getConversationService().AddMembersWithoutCheck(conversation, users, applyMsg, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errMsg) {
               Logger3.debug("GroupSettingEngine", "addGroupMember errorCode", errorCode, "errMsg", errMsg);
               KTConversationEngine.updateConversationImage(conversation, null);
               if (callback != null) {
                  callback.onResult(errorCode, conversation, errMsg);
               }
            }
         }, callback2);
      }
   }

   public void addMembersNoConfirm(List<User> userList, byte[] applyMsg, ICommonConversationOperateCallback callback) {
      // Always takes the path without the check, on this engine's conversation.
      this.addGroupMember(this.conversation, userList, false, applyMsg, callback);
   }

   public void addMembersNoConfirmEx(
      List<User> userList,
      byte[] applyMsg,
      ICommonConversationOperateCallback callback,
      ConversationService.IConversationAddMemberOperateCallback callback2
   ) {
      this.addGroupMember(this.conversation, userList, false, applyMsg, callback, callback2);
   }

   /**
    * Returns true when no dialog is needed. Otherwise it shows a confirm dialog, returns false,
    * and later reports 0 for the positive button (-1) and 1 for any other button.
    */
   public static boolean confirmInviteMembers(Context context, long convId, Collection<User> userList, final ICommonResultCallback callback) {
      boolean isRealUserGroup = true;
      if (needInviteMemberForExternal(convId, userList)) {
         DialogHelper2.showConfirmDialog(
            context,
            null,
            WwUtil.getString(StringRes10.inviteExternalMembersConfirm),
            WwUtil.getString(StringRes10.inviteConfirmButton),
            WwUtil.getString(StringRes10.cancelButton),
            new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  int ret = which == -1 ? 0 : 1;
                  if (callback != null) {
                     callback.onResult(ret);
                  }
               }
            }
         );
         isRealUserGroup = false;
      }

      return isRealUserGroup;
   }

   /**
    * True when the distinct ids of the current members, the new members and the signed-in account
    * exceed the member limit for this conversation.
    */
   public static boolean needInviteMemberForExternal(long convId, Collection<User> newMembers) {
      ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(convId);
      boolean ret = false;
      if (conversationItem != null) {
         Collection<User> invitees = WwUtil.toNonNullCollection(newMembers);
         invitees.addAll(conversationItem.getMemberUsers());
         Logger3.debug("GroupSettingEngine", "needInviteMemberForExternalConversation", "conversationItem", conversationItem.isSubAdminEditable());
         Set<Long> memberIds = new HashSet<>();
         // The set removes ids that are counted twice, for example a new member who is already in
         // the group.
         memberIds.addAll(UserService.getInstance().toUserIds(conversationItem.getMemberUsers()));
         memberIds.addAll(UserService.getInstance().toUserIds(newMembers));
         memberIds.add(MK.service(IAccount.class).getCurrentVid());
         int invite_limit;
         // If any of these ids has a Wechat account, hasWechat picks the conversation's Wechat
         // limit; otherwise the general group limit applies.
         if (UserService.getInstance().hasWechat(memberIds)) {
            invite_limit = ConversationEngine.getWechatGroupMemberLimit(ConversationID.fromId(convId));
         } else {
            invite_limit = ConversationEngine.getGroupMemberLimit();
         }

         // Example: 498 members plus 3 new ids, with the account already a member, give 501, which
         // is over a limit of 500.
         ret = memberIds.size() > invite_limit;
         Logger3.debug("GroupSettingEngine", "needInviteMemberForExternalConversation newMembers", newMembers.size(), "memberIds", memberIds.size(), "ret", ret);
      }

      return ret;
   }

   /**
    * Returns false only when no external-invite confirmation is needed and the item is missing or
    * skips the invite confirmation; every other case returns true.
    */
   public static boolean needInviteConfirm(long convId, Collection<User> invitees) {
      boolean ret = true;
      if (!shouldConfirmExternalInvite(convId, WwUtil.toNonNullCollection(invitees))) {
         ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(convId);
         if (conversationItem == null || conversationItem.skipsInviteConfirm()) {
            ret = false;
         }
      }

      return ret;
   }

   /**
    * True only when the item exists, at least one invitee is a SaaS user, and the conversation is
    * not external.
    */
   public static boolean shouldConfirmExternalInvite(long convId, Collection<User> invitees) {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(convId);
      boolean isSaasUser = true;
      invitees = WwUtil.toNonNullCollection(invitees);
      if (conversation != null) {
         Iterator iterator = invitees.iterator();

         // The loop stops at the first SaaS invitee; reaching the end without one sets isSaasUser
         // to false.
         while (true) {
            if (!iterator.hasNext()) {
               isSaasUser = false;
               break;
            }

            User user = (User)iterator.next();
            if (user != null && ContactInfo.isSaasUser(user)) {
               break;
            }
         }

         if (isSaasUser && !conversation.isExternal()) {
            return true;
         }
      }

      return false;
   }

   /**
    * False when the item is missing, includes filtered users or supports cross deployment.
    * Otherwise true as soon as one new member is a cross-deployment user.
    */
   public static boolean hasCrossDeployUser(long convId, Collection<User> newMembers) {
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(convId);
      if (item != null && item.includesFilteredUsers()) {
         return false;
      } else if (item != null && !item.isCrossDeploySupported()) {
         for (User user : newMembers) {
            if (user.isCrossDeployUser()) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Appends every resolvable member's User to the caller's list, then opens the chat with the
    * apply and forbid vids from the room helper's analysis.
    */
   public final void shareToAllMembers(List<User> dataList, long convId, byte[] shareMsgBytes, ShareInfo shareInfo) {
      for (WwConversation.ConvMember member : this.memberList) {
         if (member != null) {
            ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfoByRemoteId(member.userRemoteId);
            if (contactInfo != null) {
               dataList.add(contactInfo.getUser());
            }
         }
      }

      WwRichmessage.CreateRoomNoChatRightNotify info = RoomHelper.getInstance().analysisMsgContent();
      long[] needApplyVids = info.needApplyVids;
      long[] forbidVids = info.forbidVids;
      this.openMessageWithUsers(dataList, convId, shareMsgBytes, shareInfo, needApplyVids, forbidVids);
   }

   /**
    * Passes the users as an array, along with the share payload and both vid arrays, to
    * MessageListActivity.
    */
   public final void openMessageWithUsers(List<User> dataList, long convId, byte[] shareMsgBytes, ShareInfo shareInfo, long[] needApplyVids, long[] forbidVids) {
      MessageListActivity.startChatWithUsers("", dataList.toArray(new User[0]), convId, shareMsgBytes, shareInfo, 1, needApplyVids, forbidVids);
   }

   public final void shareToSingleMember(final List<User> dataList, final long convId, final byte[] shareMsgBytes, final ShareInfo shareInfo) {
      final User user = this.getLastMemberUser();
      // getLastMemberUser must find a user, because hasOnlySaasUser calls a method on it.
      final boolean needCheck = this.hasOnlySaasUser(dataList, user);
      RoomHelper.getInstance().doCheckChatWw270(user, new RoomCheckCallback() {
         @Override
         public void onResult(int result) {
            WwRichmessage.CreateRoomNoChatRightNotify info = RoomHelper.getInstance().analysisMsgContent();
            long[] needApplyVids = info.needApplyVids;
            long[] forbidVids = info.forbidVids;
            // With the check on, result 0 adds the user, result 2 adds its vid to the forbidden
            // vids, and any other result adds it to the vids that need to apply. With the check
            // off, the user is simply added.
            if (needCheck) {
               if (result == 0) {
                  dataList.add(user);
               } else if (result == 2) {
                  forbidVids = RoomHelper.getInstance().arrayAdd(info.forbidVids, user.getRemoteId());
               } else {
                  needApplyVids = RoomHelper.getInstance().arrayAdd(info.needApplyVids, user.getRemoteId());
               }
            } else {
               dataList.add(user);
            }

            dispatchShareToMembers(GroupSettingEngine.this, dataList, convId, shareMsgBytes, shareInfo, needApplyVids, forbidVids);
         }
      });
   }

   /**
    * True when the given user or any user in the list reports isOnlySaasUser.
    */
   public final boolean hasOnlySaasUser(List<User> userList, User lastMemberUser) {
      if (lastMemberUser.isOnlySaasUser()) {
         return true;
      } else {
         for (User user : userList) {
            if (user.isOnlySaasUser()) {
               return true;
            }
         }

         return false;
      }
   }

   public void shareMessageToMembers(List<User> dataList, long convId, byte[] shareMsgBytes, ShareInfo shareInfo) {
      // Does nothing when the member list is empty or dataList is null. A single member goes
      // through the chat-permission check; larger groups share directly.
      if (this.memberList.size() > 0 && dataList != null) {
         if (this.memberList.size() == 1) {
            this.shareToSingleMember(dataList, convId, shareMsgBytes, shareInfo);
         } else {
            this.shareToAllMembers(dataList, convId, shareMsgBytes, shareInfo);
         }
      }
   }

   public void exitConversation(IExitConversationCallback callback) {
      this.getConversationService().ExitConversation(this.conversation, callback);
   }

   /**
    * Refreshes the item from the server for SaaS conversations only, using a one-key list built
    * from the item's type and remote id. Other conversations just log.
    */
   public void updateConversationItem() {
      final ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      final LocalJNI.ConversationKeyList convList = new LocalJNI.ConversationKeyList();
      if (this.conversation == null || item == null) {
         return;
      }

      convList.converationKeyList = new LocalJNI.ConversationKey[1];
      LocalJNI.ConversationKey convKey = new LocalJNI.ConversationKey();
      convKey.type = item.getConversationType();
      convKey.remoteId = item.getRemoteId();
      convList.converationKeyList[0] = convKey;
      if (this.conversation.isSaasConversation()) {
         ConversationService.getService().UpdateConversationsFromSvrForSaas(convList, new IConversationListCallback() {
            @Override
            public void onResult(int errorCode, Conversation[] conversations) {
               // Only the first returned conversation updates the item, and only on error code 0.
               if (errorCode == 0 && conversations != null && conversations.length > 0) {
                  item.update(conversations[0]);
               }
            }
         });
      } else {
         Logger3.verbose("GroupSettingEngine", "doUpdateConversationItem no local implement");
      }
   }

   public void sendRoomApplyMessage(Intent data) {
      // The apply and deny choices held by the contact chooser are turned into vid arrays and sent
      // as a local room apply message for this conversation.
      ChatPermissionItemData[] applyItems = ContactChooseService.getInstance().getAndRemoveApplyItems();
      ChatPermissionItemData[] denyItems = ContactChooseService.getInstance().getAndRemoveDenyItems();
      long[] applyVids = RoomHelper.getInstance().contactItemToVidString(applyItems);
      long[] denyVids = RoomHelper.getInstance().contactItemToVidString(denyItems);
      RoomHelper.getInstance().sendLocalRoomApplyMessage(applyVids, denyVids, this.conversation);
   }

   public void modifyConversationName(String name, IModifyConversationNameCallback callback) {
      this.getConversationService().ModifyConversationName(this.conversation, name, callback);
   }

   public void modifyConversationNameWithTicket(String name, IModifyConversationNameCallback callback, String ticket) {
      this.getConversationService().ModifyConversationNameWithTicket(this.conversation, name, callback, ticket);
   }

   public long getConversationId() {
      return this.conversationId2;
   }

   public long getOwnerVid() {
      return this.ownerVid;
   }

   public static int getRoomAdminLimit() {
      // A room admin count below 1 falls back to 3. Example: 0 gives 3, and 5 gives 5.
      int invite_limit = (int) CorpManager.getInstance().getSystemInfo("room_admin_cnt");
      return invite_limit < 1 ? 3 : invite_limit;
   }

   public WwConversation.ConvMember getSelfMember() {
      // Looks up the member whose vid is ownerVid.
      return this.conversation != null ? this.conversation.getMemberByVid(this.getOwnerVid()) : null;
   }

   public User getUserById(long remoteId) {
      return this.userMap != null ? this.userMap.get(remoteId) : null;
   }

   public boolean isOwnerManagerOnly() {
      // Returns isAdminOnly, which comes from the item's hidden flag, not the isManagerOnly field.
      return this.isAdminOnly;
   }

   public boolean isCollected() {
      return this.isCollected;
   }

   public boolean isGroupMuted() {
      // The item is only read again while the cached flag is true. Once the flag is false it stays
      // false until setConversation runs again.
      if (this.isGroupMuted) {
         ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
         if (item == null) {
            return this.isGroupMuted;
         }

         this.isGroupMuted = item.isMutedFlag();
      }

      return this.isGroupMuted;
   }

   public boolean isConversationBlocked() {
      return ConversationEngine.getInstance().isConversationBlocked(this.conversationId2);
   }

   /**
    * False for an owner, a managed group or a sub-admin. In both other branches the value comes
    * out equal to isSelfForbidSpeak(), since canSpeak is its negation.
    */
   public boolean canInviteMember() {
      boolean canInviteMember = false;
      if (!this.isManagedGroupOrOwner() && !this.isSubAdmin()) {
         if (this.isOwnerManagerOnly()) {
            canInviteMember = !this.canSpeak();
         } else {
            canInviteMember = this.isSelfForbidSpeak();
         }
      }

      return canInviteMember;
   }

   /**
    * canManageGroup and isRestrictedForSelf are exact negations: the manager-only flag restricts
    * everyone except a managed group or its owner.
    */
   public boolean canManageGroup() {
      return !this.isManagerOnlyFlag() || this.isManagedGroupOrOwner();
   }

   public boolean isRestrictedForSelf() {
      return this.isManagerOnlyFlag() && !this.isManagedGroupOrOwner();
   }

   public boolean canSpeak() {
      return !this.isSelfForbidSpeak();
   }

   /**
    * Compares the user's remote id with ownerVid. When isGroupManager is true it also accepts a
    * match on the user's SaaS vid. Null users and an unset ownerVid give false.
    */
   public boolean isSelfOrSaasSelf(User user) {
      if (user != null && this.ownerVid > 0L) {
         boolean bRet = false;
         bRet = user.getRemoteId() == this.ownerVid;
         if (!bRet && this.isGroupManager()) {
            long saas = user.getSaasVid();
            bRet = saas == this.ownerVid;
         }

         return bRet;
      } else {
         return false;
      }
   }

   public boolean isSelfUser() {
      return this.isSelfOrSaasSelf(AccountManager3.getInstance().getLoginUser());
   }

   public boolean isAddMemberNeedConfirm() {
      return this.conversation != null ? this.conversation.IsAddMemberNeedConfirm() : false;
   }

   public boolean isManualSort2() {
      return this.conversation != null ? this.conversation.isManualSort() : false;
   }

   public boolean isGroupManager() {
      // Returns the conversation's getIsOutContact value; false without a conversation.
      return this.conversation != null ? this.conversation.getIsOutContact() : false;
   }

   public boolean checkManagerAuth(Context context) {
      Logger3.debug("GroupSettingEngine", "checkGroupManagerAuth");
      // The tip shows only when this engine cannot manage the group, adding members needs no
      // confirmation, and the singleton can manage it. Showing the tip returns false.
      if (!this.canManageGroup() && !this.isAddMemberNeedConfirm() && getInstance2().canManageGroup()) {
         this.showTipDialog(
            context,
            WwUtil.getString(getInstance2().isSpecialFeatureOwnerGroup() ? StringRes10.managerAuthTipSpecialGroup : StringRes10.managerAuthTip),
            WwUtil.getString(StringRes10.okButton)
         );
         return false;
      } else {
         return true;
      }
   }

   public boolean checkModifyGroupNameAuth(Context context, int resId) {
      if (this.conversation == null) {
         Logger3.error("GroupSettingEngine", "checkModifyGroupNameAuth mConversaton is null");
         return false;
      } else {
         // SaaS conversations follow the owner, sub-admin and forbidden-rename rules; other
         // conversations use the generic manager check with the given text.
         return this.conversation.isSaasConversation() ? this.checkSaasModifyGroupName(context, resId) : this.checkAuthWithText(context, resId);
      }
   }

   public boolean checkGroupManagerAuth(Context context, String textResId, String okResId) {
      Logger3.debug("GroupSettingEngine", "checkGroupManagerAuth", "content", textResId, "positiveBtn", okResId);
      // Shows the given tip and returns false whenever canManageGroup fails.
      if (this.canManageGroup()) {
         return true;
      } else {
         this.showTipDialog(context, textResId, okResId);
         return false;
      }
   }

   public final boolean checkSaasModifyGroupName(Context context, int resId) {
      // The owner and sub-admins may always rename.
      boolean valid = this.isSelfUser() || this.isSubAdmin();
      if (valid) {
         return true;
      } else {
         // Renaming is denied by default and is allowed only when a SaaS conversation does not
         // forbid group name changes. A denial shows the tip.
         boolean bdenyModifyGroup = true;
         if (this.conversation != null && this.conversation.isSaasConversation()) {
            bdenyModifyGroup = this.conversation.getIsGroupNameModificationForbidden();
         }

         if (bdenyModifyGroup) {
            this.showTipDialog(context, WwUtil.getString(resId), WwUtil.getString(StringRes10.okButton));
         }

         return !bdenyModifyGroup;
      }
   }

   public boolean checkAuthWithText(Context context, int resId) {
      return this.checkGroupManagerAuth(context, WwUtil.getString(resId), WwUtil.getString(StringRes10.okButton));
   }

   public boolean checkMemberInviteConfirm(Context context, IContactItem[] contactItems) {
      boolean isExternalGroup = this.conversation != null && this.conversation.IsExternalGroup();
      // Confirmation is needed only for an external group that needs confirmation to add members,
      // where this engine can manage the group but the account is neither owner, managed-group
      // owner nor sub-admin.
      boolean needConfirm = this.canManageGroup() && !this.isManagedGroupOrOwner() && !this.isSubAdmin() && this.isAddMemberNeedConfirm() && isExternalGroup;
      if (context != null && needConfirm && this.conversation != null) {
         // No confirmation is asked when the conversation is the flagged external room type and
         // the self member belongs to the account's own corp.
         if (this.conversation.IsExternalCRMRoomWWA()
            && WwUtil.hasFlag(ConversationItem.getConversationFlags(this.conversation), 536870912)
            && this.getSelfMember() != null
            && CorpManager.getInstance().isSelfCorp(this.getSelfMember().userCorpId)) {
            AppLogger.logInfo("GroupSettingEngine", "checkMemberInviteConfirm false", "mConversaton", ConversationID.toLogString(this.conversation));
            return false;
         }

         // Shows the invite confirmation and still returns needConfirm, so the caller stops its
         // own add.
         ConversationEngine.showInviteConfirm(context, this.conversation, "", contactItems, false);
      }

      AppLogger.logInfo("GroupSettingEngine", "checkMemberInviteConfirm ret", needConfirm, "mConversaton", ConversationID.toLogString(this.conversation));
      return needConfirm;
   }

   public boolean isInternalGroup() {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      if (conversation == null) {
         Logger3.verbose("GroupSettingEngine", "isInternalGroup item is null", this.conversationId2);
         return false;
      } else {
         return conversation.isInternalGroup();
      }
   }

   public boolean isInternalPersonalChat() {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      if (conversation == null) {
         Logger3.verbose("GroupSettingEngine", "isInternalPersonalChat item is null", this.conversationId2);
         return false;
      } else {
         // True only for a personal chat that is not external; a missing item gives false.
         return !conversation.isPersonalChat() ? false : !conversation.isExternalChat();
      }
   }

   public boolean isManagedGroupOrOwner() {
      // The debug toggle makes every caller count as owner.
      if (DebugToggles.toggle92) {
         return true;
      } else if (this.ownerVid > 0L
         && (this.ownerVid == AccountManager3.getInstance().getLoginUserId() || this.ownerVid == AccountManager2.getLoginVid())) {
         return true;
      } else {
         // In a special-feature owner group, sub-admins count as owners too.
         return this.isSpecialFeatureOwnerGroup() ? this.isSubAdmin() : false;
      }
   }

   public boolean isSelfForbidSpeak() {
      // The owner is never forbidden to speak.
      if (this.isSelfUser()) {
         return false;
      } else {
         List<WwConversation.ConvMember> forbidMembers = this.getForbidSpeakMembers();
         if (forbidMembers == null) {
            forbidMembers = new ArrayList<>();
         }

         // The forbidden list is checked before the allowed list, so a vid found in both counts as
         // forbidden.
         for (WwConversation.ConvMember member : forbidMembers) {
            if (member != null && member.userRemoteId == MK.service(IAccount.class).getVid()) {
               return true;
            }
         }

         List<WwConversation.ConvMember> unforbidMembers = this.getUnForbidSpeakMembers();
         if (unforbidMembers == null) {
            unforbidMembers = new ArrayList<>();
         }

         for (WwConversation.ConvMember unforbidMember : unforbidMembers) {
            if (unforbidMember != null && unforbidMember.userRemoteId == MK.service(IAccount.class).getVid()) {
               return false;
            }
         }

         // When neither list names the account, the answer is isOwnerManagerOnly(), that is the
         // isAdminOnly field.
         return this.isOwnerManagerOnly();
      }
   }

   public boolean isSpecialFeatureOwner() {
      // Needs both the global special-feature flag and owner rights in this group.
      return WwUtil.featureFlags.isSpecialFeatureEnabled() && this.isManagedGroupOrOwner();
   }

   public boolean isSpecialFeatureOwnerGroup() {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      if (conversation == null) {
         return false;
      } else {
         // The item must exist; beyond that, only two global feature flags decide, not anything in
         // the conversation.
         return WwUtil.featureFlags.isSpecialOwnerEnabled() && WwUtil.featureFlags.isSpecialOwnerGroupEnabled();
      }
   }

   public boolean isSubAdmin() {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      return conversation == null ? false : conversation.isSubAdmin();
   }

   public boolean isGroupSubAdmin(long vid) {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      return conversation != null && conversation.isGroupSubAdmin(vid);
   }

   public boolean isSubAdminGroup() {
      ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId2);
      // Returns the item's isGroupOwner value; a missing item gives false.
      return conversation == null ? false : conversation.isGroupOwner();
   }

   public boolean isManagerOnlyFlag() {
      return this.isManagerOnly;
   }

   public final void showTipDialog(Context context, String content, String positiveText) {
      // The listener does nothing, so the dialog only informs.
      DialogHelper.showConfirmDialog(context, null, content, positiveText, null, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
         }
      });
   }

   /**
    * Posts the result after delay milliseconds. A null callback just makes the posted runnable do
    * nothing.
    */
   public final void postResultDelayed(final ICommonResultCallback callback, final int result, int delay) {
      ThreadUtil.postDelayed(new Runnable() {
         @Override
         public void run() {
            if (callback != null) {
               callback.onResult(result);
            }
         }
      }, delay);
   }

   /**
    * The owner gets a one-item list dialog; other users get a confirm dialog.
    */
   public final void showInviteOptionDialog(Activity activity, final ICommonResultCallback callback, boolean isSelf) {
      List<String> items = new ArrayList<>();
      if (isSelf) {
         items.add(0, WwUtil.getString(StringRes10.inviteOptionItem));
         DialogHelper.showListDialog(activity, WwUtil.getString(StringRes10.inviteOptionTitle), items, true, 2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               // Choosing item 0 reports 1; any other selection reports 0, after 5 ms.
               postResultDelayed(GroupSettingEngine.this, callback, which == 0 ? 1 : 0, 5);
            }
         }, null);
      } else {
         DialogHelper.showConfirmDialog(
            activity,
            null,
            WwUtil.getString(StringRes10.inviteConfirmMessage),
            WwUtil.getString(StringRes10.okButton),
            WwUtil.getString(StringRes10.cancelButton),
            new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // Only the positive button (-1) reports 0. Cancelling reports nothing.
                  if (which == -1) {
                     postResultDelayed(GroupSettingEngine.this, callback, 0, 5);
                  }
               }
            }
         );
      }
   }

   public void confirmInvite(Activity activity, ICommonResultCallback callback) {
      // confirmInvite and confirmInviteForAdd behave identically.
      this.showInviteOptionDialog(activity, callback, this.isSelfUser());
   }

   public void confirmInviteForAdd(Activity activity, ICommonResultCallback callback) {
      this.showInviteOptionDialog(activity, callback, this.isSelfUser());
   }

   /**
    * Sorts the given list in place; a null list is ignored.
    */
   public static void sortContactItems(List<? extends IContactItem> items, long priorityItemId, long convId) {
      if (items == null) {
         return;
      }

      Collections.sort(items, new GroupSettingEngine.ContactItemComparator(priorityItemId, convId));
   }

   /**
    * Both dispatch helpers ignore a null callback.
    */
   public static void dispatchAutoReplyResult(ICoversationOperateCallback callback, int errorCode, Conversation conversation) {
      if (callback != null) {
         callback.onResult(errorCode, conversation);
      }
   }

   public static void dispatchGroupNameForbiddenResult(ICoversationOperateCallback callback, int errorCode, Conversation conversation) {
      if (callback != null) {
         callback.onResult(errorCode, conversation);
      }
   }

   /**
    * These static accessors let the anonymous runnables above read and write the engine's fields.
    */
   public static Conversation getConversationOf(GroupSettingEngine engine) {
      return engine.conversation;
   }

   public static ServiceSender getEventBusOf(GroupSettingEngine engine) {
      return engine.eventBus;
   }

   public static List getMemberListOf(GroupSettingEngine engine) {
      return engine.memberList;
   }

   public static GroupSettingEngine.MemberPinyinComparator getPinyinComparatorOf(GroupSettingEngine engine) {
      return engine.pinyinComparator;
   }

   public static GroupSettingEngine.MemberManualComparator getManualComparatorOf(GroupSettingEngine engine) {
      return engine.manualComparator;
   }

   public static void setConversationOf(GroupSettingEngine engine, Conversation conversation) {
      engine.conversation = conversation;
   }

   public static void setMemberListOf(GroupSettingEngine engine, List memberList) {
      engine.memberList = memberList;
   }

   public static void postResultDelayed(GroupSettingEngine engine, ICommonResultCallback callback, int result, int time) {
      engine.postResultDelayed(callback, result, time);
   }

   public static void dispatchShareToMembers(
      GroupSettingEngine engine, List dataList, long convId, byte[] shareMsgBytes, ShareInfo shareInfo, long[] needApplyVids, long[] forbidVids
   ) {
      engine.openMessageWithUsers(dataList, convId, shareMsgBytes, shareInfo, needApplyVids, forbidVids);
   }

   /**
    * Orders contact items for a picker: items without a priority go last, then the priority item
    * comes first, then items are ordered by their uppercase pinyin name.
    */
   public static class ContactItemComparator implements Comparator<IContactItem> {
      public long priorityItemId;
      public long conversationId;

      public ContactItemComparator(long priorityItemId, long convId) {
         this.priorityItemId = priorityItemId;
         this.conversationId = convId;
      }

      @Override
      public int compare(IContactItem lhs, IContactItem rhs) {
         Integer lpri = lhs.getPriority();
         Integer rpri = rhs.getPriority();
         // Integer references are compared, so only whether a priority is null matters. Two
         // non-null priorities are never compared by value.
         if (lpri != rpri) {
            if (lpri == null) {
               return 1;
            }

            if (rpri == null) {
               return -1;
            }
         }

         // The priority item sorts first only when its id is above 0.
         if (this.priorityItemId > 0L && this.priorityItemId == lhs.getItemId()) {
            return -1;
         } else if (this.priorityItemId > 0L && this.priorityItemId == rhs.getItemId()) {
            return 1;
         } else {
            String ls = this.getSortKey(lhs);
            String rs = this.getSortKey(rhs);
            // Items without a sort key go after those with one.
            if (StringUtil.isNullOrEmpty(ls) && StringUtil.isNullOrEmpty(rs)) {
               return 0;
            } else if (StringUtil.isNullOrEmpty(ls)) {
               return 1;
            } else if (StringUtil.isNullOrEmpty(rs)) {
               return -1;
            } else {
               char fc1 = ls.length() > 0 ? ls.charAt(0) : ' ';
               char fc2 = rs.length() > 0 ? rs.charAt(0) : ' ';
               // Keys starting with an ASCII letter come before keys that do not; otherwise plain
               // string order applies. Example: ZHANG sorts before a key starting with a digit.
               if (this.isLetter(fc1) && !this.isLetter(fc2)) {
                  return -1;
               } else {
                  return !this.isLetter(fc1) && this.isLetter(fc2) ? 1 : ls.compareTo(rs);
               }
            }
         }
      }

      /**
       * Null for a null item or user. The display name is the conversation-specific one when
       * contact info exists and the id is not 0, otherwise the user's general display name.
       */
      public final String getSortKey(IContactItem item) {
         if (item == null) {
            return null;
         } else if (item.getUser() == null) {
            return null;
         } else {
            AtomicReference<String> py = new AtomicReference<>();
            ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(this.conversationId);
            boolean saasFlag = conversation == null ? false : conversation.isSaasConversation();
            ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(item.getUser().getRemoteId(), saasFlag);
            String name = contactInfo != null && this.conversationId != 0L
               ? contactInfo.getDisplayName(new ConversationID(this.conversationId), false)
               : UserInfoModel.getUserDisplayName(item.getUser());
            PinYinMatch.getPinyin(name, py);
            // Uppercasing makes keys that differ only in letter case compare on their letters.
            return py.get() != null ? py.get().toUpperCase() : null;
         }
      }

      /**
       * Only ASCII letters count, so letters outside ASCII sort with the other non-letter keys.
       */
      public final boolean isLetter(char ch) {
         return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z';
      }
   }

   /**
    * Sorts members by manual display order, with join time breaking ties.
    */
   public static class MemberManualComparator implements Comparator<WwConversation.ConvMember> {
      @Override
      public int compare(WwConversation.ConvMember lhs, WwConversation.ConvMember rhs) {
         long ldispId = lhs.dispOrder;
         long rdispId = rhs.dispOrder;
         // A higher dispOrder comes first. Example: 5 sorts before 3.
         if (ldispId > rdispId) {
            return -1;
         } else if (ldispId < rdispId) {
            return 1;
         } else {
            // With equal dispOrder, the earlier join time comes first. Example: join time 100
            // sorts before 200.
            long ltime = getJoinTime(lhs);
            long rtime = getJoinTime(rhs);
            long dtime = ltime - rtime;
            if (dtime > 0L) {
               return 1;
            } else {
               return dtime < 0L ? -1 : 0;
            }
         }
      }

      /**
       * Gives 0 for a null member.
       */
      public static long getJoinTime(WwConversation.ConvMember member) {
         return member != null ? member.joinTime : 0L;
      }
   }

   /**
    * Orders members by the pinyin of their display names, with members that have no name last.
    */
   public static class MemberPinyinComparator implements Comparator<WwConversation.ConvMember> {
      public boolean sortByEnglish;
      /**
       * Read once, when the comparator is created.
       */
      public boolean engNameMode = User.isEngNameMode();

      public MemberPinyinComparator() {
      }

      @Override
      public int compare(WwConversation.ConvMember lhs, WwConversation.ConvMember rhs) {
         String ls = this.getPinyinName(lhs);
         String rs = this.getPinyinName(rhs);
         // Two empty names compare as equal; a single empty name sorts after any non-empty one.
         if (StringUtil.isNullOrEmpty(ls) && StringUtil.isNullOrEmpty(rs)) {
            return 0;
         } else if (StringUtil.isNullOrEmpty(ls) && !StringUtil.isNullOrEmpty(rs)) {
            return 1;
         } else if (!StringUtil.isNullOrEmpty(ls) && StringUtil.isNullOrEmpty(rs)) {
            return -1;
         } else {
            return ls.compareTo(rs);
         }
      }

      public final String getPinyinName(WwConversation.ConvMember member) {
         AtomicReference<String> py = new AtomicReference<>();
         // The flag picks which contact record getContactInfo returns.
         ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(member.userRemoteId, this.sortByEnglish);
         if (contactInfo != null) {
            PinYinMatch.getPinyin(contactInfo.getDisplayName(), py);
         }

         // Null when there is no contact info or getPinyin sets nothing.
         return py.get();
      }

      public void setSortByEnglish(boolean sortByEnglish) {
         this.sortByEnglish = sortByEnglish;
      }
   }

   // ---------------------------------------------------------------- members its callers use

   public static GroupSettingEngine getInstance() {
      // Same singleton as getInstance2.
      return getInstance2();
   }

   /** The robots' profiles the group's robot members carry. */
   public List<RobotProfileProtocol.RobotProfile> getRobotProfileList() {
      List<RobotProfileProtocol.RobotProfile> profiles = new ArrayList<>();
      // Built from getGroupRobots, so it depends on userMap; robots without a profile are skipped.
      for (User robot : this.getGroupRobots()) {
         if (robot.getRobotProfile() != null) {
            profiles.add(robot.getRobotProfile());
         }
      }
      return profiles;
   }

   /** The conversation the robot settings look at. */
   public void setDomainInfo2(long conversationId) {
      // Hands the id to the base class's setConversationId.
      this.setConversationId(conversationId);
   }

   // ---------------------------------------------------------------- b-msgapi: what GroupSettingActivity asks

   /** An app among the invitees: apps join through sharing, not as members. */
   public static boolean hasAppMember(long convId, ArrayList<User> users) {
      // Only the users are checked. An app is a user whose remote id is an app user id or whose
      // isConversationApi is true.
      if (users != null) {
         for (User user : users) {
            if (user != null && (User.isAppUser(user.getRemoteId()) || user.isConversationApi())) {
               return true;
            }
         }
      }
      return false;
   }

   /** Someone among the invitees who can only be shared with (a SaaS-only user). */
   public static boolean hasShareOnlyMember(long convId, ArrayList<User> users) {
      // Null lists and null users give false.
      if (users != null) {
         for (User user : users) {
            if (user != null && user.isOnlySaasUser()) {
               return true;
            }
         }
      }
      return false;
   }

   /** True (and the limit told) when the members and the invitees together go over the group's member limit. */
   public boolean checkAddMemberLimit(Context context, IContactItem[] contactItems) {
      // Example: 498 members plus 3 invitees is 501, over a limit of 500, so the limit toast shows
      // and the method returns true; 497 plus 3 returns false.
      int adding = contactItems == null ? 0 : contactItems.length;
      int limit = ConversationEngine.getMemberLimit(new ConversationID(this.conversationId2));
      // getMemberCount is the count from setConversation, which is 1 for conversation type 4.
      if (this.getMemberCount() + adding <= limit) {
         return false;
      }
      ToastUtil.show(WwUtil.appContext.getString(StringRes10.group_member_limit, limit));
      return true;
   }

   // ---------------------------------------------------------------- what the group settings ask

   /** The group is muted (the engine's mute flag, as isGroupMuted reads it). */
   public boolean checkGroupMuted() {
      return this.isGroupMuted();
   }

   /** The corp uses the special (education) wording for groups. */
   public boolean isCorpWithSpecialMode() {
      return CorpManager.get().isCurrentCorpEducationIndustry();
   }

   /** Only the group's managers may change it. */
   public boolean isManagedGroup() {
      return this.isManagerOnly || this.isAdminOnly;
   }

   /** Members who do not manage the group may remove members (setting "group.memberRemoveAllowed.&lt;id&gt;"). */
   public boolean isMemberRemoveAllowed() {
      // The setting key ends with the conversation id; a missing setting reads as false.
      return stubs.engine.EngineStore.get().getBool("group.memberRemoveAllowed." + this.getConversationId(), false);
   }

   /** The notice may only be edited by managers, and the signed-in user is none. */
   public boolean isNoticeEditForbidden() {
      // True only when the manager-only flag is set and isGroupManager (getIsOutContact) is false.
      return this.isManagerOnly && !this.isGroupManager();
   }

   /** The signed-in user still sees the group's members. */
   public boolean canShowMemberInfo() {
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.getConversationId());
      // A missing item counts as not visible.
      return item != null && item.isMemberVisible();
   }

   /** 1 when the signed-in user owns the group and others stay in it (they hand it over first), else 0. */
   public void checkAdminExit(Activity activity, ICommonResultCallback callback) {
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.getConversationId());
      // Example: an owner with 2 members in the raw count gets 1; an owner alone or a non-owner
      // gets 0.
      int result = item != null && item.isGroupOwner() && item.getMemberCountRaw() > 1 ? 1 : 0;
      // The callback runs inline, not posted.
      if (callback != null) {
         callback.onResult(result);
      }
   }

   /** The owner of an external group hands it over before leaving: as checkAdminExit. */
   public void showOwnerOptions(Activity activity, ICommonResultCallback callback) {
      this.checkAdminExit(activity, callback);
   }

   /** The invite text the picker answered with (extra "extra_key_invite_text"), sent along with the invite. */
   public String inviteExtras = "";

   public void parseInviteExtras(Intent data) {
      // A missing intent or extra stores an empty string.
      String text = data == null ? null : data.getStringExtra("extra_key_invite_text");
      this.inviteExtras = text == null ? "" : text;
   }

   /** The group's assistant robot is on (setting "group.robotAssistant.&lt;id&gt;"). */
   public boolean isRobotAssistantEnabled() {
      // Reads the same key that isGroupMuted(Context, boolean, ...) writes; the default is false.
      return stubs.engine.EngineStore.get().getBool("group.robotAssistant." + this.getConversationId(), false);
   }

   /** The signed-in user owns the conversation (the robot assistant settings are the owner's). */
   public boolean conversation() {
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(this.getConversationId());
      // A missing item gives false.
      return item != null && item.isGroupOwner();
   }

   /**
    * Switches the group's assistant robot on or off (setting "group.robotAssistant.&lt;id&gt;"); the
    * engine keeps that state in the starred flag the settings read back (isStarred). Answers 0.
    */
   public void isGroupMuted(Context context, boolean enable, ICommonResultCallback callback) {
      // The value is stored as the string "true" or "false". isStarred mirrors it in memory, and
      // the callback gets 0 inline.
      stubs.engine.EngineStore.get().putSetting("group.robotAssistant." + this.getConversationId(), String.valueOf(enable));
      this.isStarred = enable;
      if (callback != null) {
         callback.onResult(0);
      }
   }


    /** Whether vid is one of the open group's sub-admins. */
    public boolean isSubAdminMember(long vid) {
        // A missing item, info or sub-admin array gives false.
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(getConversationId());
        if (item == null || item.getInfo() == null || item.getInfo().subAdmins == null) {
            return false;
        }
        // Linear scan of the item's sub-admin vids.
        for (long admin : item.getInfo().subAdmins) {
            if (admin == vid) {
                return true;
            }
        }
        return false;
    }

    /** Adding users to a one-to-one chat makes a new group with them instead (also when the chat is unknown). */
    public static boolean needCreateNewConversation(long conversationId, java.util.Collection<com.tencent.weworklocal.foundation.model.User> toUsers) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // Only the conversation decides; the users are not consulted.
        return item == null || item.isSingleChat();
    }

    /** Adding external users to an internal group makes a new external group instead. */
    public static boolean needCreateExternalConversation(long conversationId, java.util.Collection<com.tencent.weworklocal.foundation.model.User> toUsers) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // Missing items, external groups and null user collections never ask for a new group.
        if (item == null || item.isExternal() || toUsers == null) {
            return false;
        }
        for (com.tencent.weworklocal.foundation.model.User user : toUsers) {
            // Each user is wrapped in a new ContactInfo to test whether it is external.
            if (new unnamed.ContactInfo(user).isExternal()) {
                return true;
            }
        }
        return false;
    }

    /** Adding users of another deployment to a group of this one makes a new cross-deployment group instead. */
    public static boolean needCheckAndCreateCrossDeployConversation(long conversationId, java.util.Collection<com.tencent.weworklocal.foundation.model.User> toUsers) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // An item that is already cross-deploy, or a null user collection, gives false.
        if (item == null || item.isCrossDeploy() || toUsers == null) {
            return false;
        }
        for (com.tencent.weworklocal.foundation.model.User user : toUsers) {
            if (user != null && user.isCrossDeployUser()) {
                return true;
            }
        }
        return false;
    }

    /** The server's tips on why members could not be added, one per line; "" when it sent none. */
    public static String parseMultiRoomTipsToErrorMsg(com.tencent.wework.foundation.model.pb.RoomTipProto.MultiRoomTipsList tips, long conversationId) {
        StringBuilder sb = new StringBuilder();
        // Unlike getMultiRoomTipsText, only the tip texts are kept, without member names, joined
        // with newlines.
        if (tips != null && tips.multiRoomTips != null) {
            for (com.tencent.wework.foundation.model.pb.RoomTipProto.RoomTipsList list : tips.multiRoomTips) {
                if (list == null || list.tipslist == null) {
                    continue;
                }
                for (com.tencent.wework.foundation.model.pb.RoomTipProto.RoomTips t : list.tipslist) {
                    // Null or empty tip texts are skipped, so no blank lines appear.
                    if (t != null && t.tips != null && !t.tips.isEmpty()) {
                        if (sb.length() > 0) {
                            sb.append('\n');
                        }
                        sb.append(t.tips);
                    }
                }
            }
        }
        return sb.toString();
    }


   // ---- the external group settings' calls (ExternalGroupManagerEntranceSettingActivity) ----

   /** The group's robot (app) members. */
   public java.util.List<com.tencent.weworklocal.foundation.model.User> getGroupRobotUsers() {
      java.util.List<com.tencent.weworklocal.foundation.model.User> robots = new java.util.ArrayList<>();
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(getConversationId());
      if (item == null) {
         return robots;
      }
      // Uses the item's conversation members with the isApp flag and resolves them through
      // User.find, not through userMap as getGroupRobots does.
      com.tencent.wework.foundation.model.pb.WwConversation.ConvMember[] members = item.getConversation().getMembers();
      if (members == null) {
         return robots;
      }
      for (com.tencent.wework.foundation.model.pb.WwConversation.ConvMember member : members) {
         if (member != null && member.isApp) {
            com.tencent.weworklocal.foundation.model.User user = com.tencent.weworklocal.foundation.model.User.find(member.userRemoteId);
            if (user != null) {
               robots.add(user);
            }
         }
      }
      return robots;
   }

   public boolean isGroupOwner() {
      ConversationItem item = ConversationEngine.getInstance().getConversationItem(getConversationId());
      // A missing item gives false.
      return item != null && item.isGroupOwner();
   }

   /** The account may manage the group: its owner or one of its managers. */
   public boolean hasManagePermission() {
      // Owner of this conversation, or isGroupAdmin from MessageHelper.
      return isGroupOwner() || unnamed.MessageHelper.get().isGroupAdmin();
   }
}
