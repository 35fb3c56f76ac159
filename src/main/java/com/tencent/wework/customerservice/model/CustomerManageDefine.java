/*
 * Orders customer records by add time, last time or pinyin name, declares callbacks for loaded
 * customer and group-send lists, and wraps one group-send record as GroupSendListCommonItem for
 * list display. The item's constructor runs loadContent, which turns each non-null entry of the
 * record's content list into a message item. It keeps rich text apart as content, appends every
 * other kind to items (the last one becomes mainItem) and starts a lookup that fills creator
 * whenever its callback runs. The display getters then build titles, cover images, time labels,
 * status text and colors from the record's fields and mainItem's type. refreshCountText stores its
 * text in statusText, and getTimeText reads that field, so calling one changes what the other
 * returns.
 */
package com.tencent.wework.customerservice.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.Time;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IDynamicExpressionMessageItem;
import com.tencent.wework.msg.api.IFileMessageItem;
import com.tencent.wework.msg.api.IForwardMessageItem;
import com.tencent.wework.msg.api.ILinkMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IRichTextMessageItem;
import com.tencent.wework.msg.api.IVideoMessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DataItem;
import unnamed.TimeFormatUtil;
import unnamed.UserService;
import unnamed.TimeFormatUtil2;
import unnamed.MessageHelper;
import unnamed.AccountManager2;
import unnamed.Logger3;
import com.tencent.wework.msg.model.LocationMessageItem;
import unnamed.WechatContactManager;
import unnamed.StringRes9;
import unnamed.MessageParser;
import unnamed.CorpManager;
import unnamed.DrawableRes6;
import unnamed.StringUtil2;
import unnamed.StringReplacer;
import unnamed.ViewUtil;
import unnamed.ColorRes12;
import unnamed.StringChecks;

/**
 * Abstract, so it cannot be instantiated directly; every member is static or a nested type and is
 * used through the class name.
 */
public abstract class CustomerManageDefine {
    /**
     * Newest add time comes first, because otherRecord is compared against the first argument. A null entry
     * sorts after any non-null one.
     */
    public static Comparator<CustomerManageDefine_Customer> sortByAddTime = new Comparator<CustomerManageDefine_Customer>() {
        @Override
        public int compare(CustomerManageDefine_Customer customerRecord, CustomerManageDefine_Customer otherRecord) {
            if (customerRecord == null || otherRecord == null) {
                return customerRecord == null ? 1 : -1;
            } else {
                return WwUtil.compareLong(otherRecord.getAddTime(), customerRecord.getAddTime());
            }
        }
    };

    /**
     * Same null handling as sortByAddTime, but compares getLastTime with the arguments swapped, so
     * the most recent last time sorts first.
     */
    public static Comparator<CustomerManageDefine_Customer> sortByLastTime = new Comparator<CustomerManageDefine_Customer>() {
        @Override
        public int compare(CustomerManageDefine_Customer customerRecord, CustomerManageDefine_Customer otherRecord) {
            if (customerRecord == null || otherRecord == null) {
                return customerRecord == null ? 1 : -1;
            } else {
                return WwUtil.compareLong(otherRecord.getLastTime(), customerRecord.getLastTime());
            }
        }
    };

    /**
     * Names are compared by their pinyin, ignoring case, with a null pinyin treated as empty, so
     * "Li" and "li" tie. A tie falls through to the contact id, which requires getContact() to be
     * non-null for both records.
     */
    public static Comparator<CustomerManageDefine_Customer> sortByPinyinName = new Comparator<CustomerManageDefine_Customer>() {
        @Override
        public int compare(CustomerManageDefine_Customer customerRecord, CustomerManageDefine_Customer otherRecord) {
            int result;
            if (customerRecord == null || otherRecord == null) {
                result = customerRecord == null ? 1 : -1;
            } else {
                // The pinyin is recomputed on every comparison, so sorting n records converts
                // names about n log n times.
                result = StringUtil2.nullToEmpty(PinYinMatch.getPinyin(customerRecord.getName())).compareToIgnoreCase(StringUtil2.nullToEmpty(PinYinMatch.getPinyin(otherRecord.getName())));
                if (result == 0) {
                    result = customerRecord.getContact().getId().compareTo(otherRecord.getContact().getId());
                }
            }
            return result;
        }
    };

    public interface CustomerListCallback {
        void onCustomerListLoaded(int result, List<CustomerManageDefine_Customer> customers, int nextCursor);
    }

    public interface GroupSendListCallback {
        void onListLoaded(int result, List<GroupSendListCommonItem> items);
    }

    /**
     * Same as GroupSendListCallback plus hasMore, a flag passed to the caller along with the
     * items.
     */
    public interface GroupSendListWithFlagCallback {
        void onListLoaded(int result, List<GroupSendListCommonItem> items, boolean hasMore);
    }

    /**
     * getData() returns the wrapped GroupMsgListData, and every getter below reads its fields;
     * many getters guard against null data, but getSendTypeRes, getCountText and loadCreator do
     * not.
     */
    public static class GroupSendListCommonItem extends DataItem<WwCustomer.GroupMsgListData> {
        public IMsgItem mainItem;
        public IRichTextMessageItem richTextItem;
        public CharSequence content;
        public User creator;
        public Key key;
        public String statusText;
        public String timeText;
        public boolean selected = false;
        public boolean showSenders = false;
        public int displayType = 2;

        /**
         * Order matters: content and items must be set before loadContent, because loadContent
         * appends to items and may overwrite content.
         */
        public GroupSendListCommonItem(WwCustomer.GroupMsgListData data, int type) {
            super(data);
            content = "";
            items = new ArrayList<>();
            this.cancelled = false;
            this.hidden = false;
            loadContent(data);
            this.type = type;
        }

        /**
         * Recomputes timeText only while data exists and statusText is empty; once
         * refreshCountText has filled statusText, the last computed timeText (or "" if none) is
         * returned unchanged. Timestamps are stored in seconds and multiplied by 1000 to get
         * milliseconds.
         */
        public String getTimeText() {
            if (getData() != null && TextUtils.isEmpty(statusText)) {
                // A future scheduled send gets the full formatter; a past later time or a plain
                // send shows only hours and minutes.
                if (isScheduled()) {
                    timeText = TimeFormatUtil2.formatTime(getData().laterTimestamp * 1000L, true,
                            false, false, false, false, false,
                            false, 0, true);
                } else if (hasLaterTime()) {
                    timeText = DateUtils.format("HH:mm", getData().laterTimestamp * 1000L);
                } else {
                    timeText = DateUtils.format("HH:mm", getData().timeStamp * 1000L);
                }
            }
            return StringUtil2.nullToEmpty(timeText);
        }

        /** The preview picture of the message's video (getVideoPreviewUrl). */
        public String getPreviewImageUrl() {
            return getVideoPreviewUrl();
        }

        /**
         * Only a video main item has a preview; every other type, including no item, yields "".
         */
        public String getVideoPreviewUrl() {
            if (mainItem instanceof IVideoMessageItem) {
                return StringChecks.toSafeString(mainItem.getVideoMessage().previewImgUrl);
            }
            return "";
        }

        public List<IMsgItem> items;
        public boolean cancelled;
        public boolean hidden;

        /**
         * Identity of a list row, carrying only the record id; equals and hashCode use mId alone,
         * so two keys for the same id match, even after one has gone through a Parcel.
         */
        public static class Key implements Parcelable {
            public long mId;

            public Key() {
            }

            public boolean equals(Object obj) {
                if (obj instanceof Key) {
                    return this.mId == ((Key) obj).mId;
                }
                // For a non-Key argument this falls back to Object.equals, which is reference
                // identity, so it returns false.
                return super.equals(obj);
            }

            @Override
            public int hashCode() {
                // Folds the high 32 bits onto the low 32, the same mixing Long.hashCode uses, so
                // equal mIds always give equal hashes.
                return (int) (this.mId ^ (this.mId >>> 32));
            }

            /**
             * Reads the one long that writeToParcel writes; the two must keep the same fields in
             * the same order.
             */
            public Key(Parcel in) {
                this.mId = in.readLong();
            }

            public static final Parcelable.Creator<Key> CREATOR = new Parcelable.Creator<Key>() {
                @Override
                public Key createFromParcel(Parcel in) {
                    return new Key(in);
                }

                @Override
                public Key[] newArray(int size) {
                    return new Key[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.mId);
            }

            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append(StringUtil2.keyValue("mId", this.mId));
                return sb.toString();
            }
        }

        public static void setCreator(GroupSendListCommonItem item, User creator) {
            item.creator = creator;
        }

        /**
         * Counts only non-rich-text items, because rich text entries are never added to items.
         */
        public boolean hasMultipleItems() {
            return items.size() > 1;
        }

        /**
         * Replaces the data and builds a fresh Key, whose mId stays 0 when data is null. items is
         * not cleared here, so a second call appends to the list filled by the first.
         */
        public void loadContent(final WwCustomer.GroupMsgListData data) {
            setData(data);
            Key key = new Key();
            this.key = key;
            if (data != null) {
                key.mId = data.id;
                if (data.contentlist != null) {
                    for (WwCustomer.GroupSendData sendData : data.contentlist) {
                        if (sendData != null) {
                            IMsgItem item = MessageHelper.getInstance().buildTemp(sendData.contentType, sendData.content);
                            // Rich text goes to richTextItem and content, and a later rich text
                            // entry replaces an earlier one. Example: entries [R (rich text), A,
                            // B] give content from R, items [A, B] and mainItem B.
                            if (item instanceof IRichTextMessageItem) {
                                richTextItem = WwUtil.castTo(item);
                                content = item.getContent();
                            } else {
                                mainItem = item;
                                items.add(item);
                            }
                        }
                    }
                }
                // A zero creator or a corp id skips the lookup and leaves creator null, which
                // getHeadLeftText and getSenderName then show as the corp label or an unknown
                // creator.
                if (data.creator != 0L && !WechatContactManager.getInstance().isCorpId(data.creator)) {
                    // The callback sets creator only when at least one user comes back; otherwise
                    // creator keeps its previous value.
                    UserService.getInstance().getUserByIdWithScene(new long[]{data.creator}, 4, 0L, new IGetUserByIdCallback() {

                        @Override
                        public void onResult(int resultCode, User[] user) {
                            if (user != null && user.length > 0) {
                                creator = user[0];
                            }
                        }
                    });
                }
            }
        }

        public IRichTextMessageItem getRichTextItem() {
            return richTextItem;
        }

        /**
         * True when there is no data; otherwise a later time must be set, the status must not be 3
         * and the later time must still be ahead of the clock.
         */
        public boolean isScheduled() {
            if (getData() == null) {
                return true;
            }

            return hasLaterTime() && getData().status != 3 && getData().laterTimestamp * 1000L > System.currentTimeMillis();
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isShowSenders() {
            return showSenders;
        }

        public boolean hasSphFeed() {
            return getSphFeedMessage() != null;
        }

        /**
         * A link counts as plain only when it is neither an isWeiXinAppMessage link nor one
         * carrying a feed extension; these three cases pick separate branches in getCoverImage,
         * getDescription and getTitle.
         */
        public boolean isPlainLink() {
            return mainItem instanceof ILinkMessageItem && !isWeiXinAppMessage() && !hasSphFeed();
        }

        /**
         * Parses the link entity again on every call; the getters below call this and isPlainLink,
         * so one getter can parse the same entity several times.
         */
        public boolean isWeiXinAppMessage() {
            if (mainItem instanceof ILinkMessageItem) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                return MessageHelper.getInstance().isWeiXinAppMsg(message);
            }
            return false;
        }

        public List<IMsgItem> getItems() {
            return items;
        }

        /**
         * Requires data to be non-null. A zero creator reports false at once, a non-corp creator
         * reports the lookup result, and a corp id returns without invoking the callback at all.
         */
        public void loadCreator(final ICommonBooleanCallback callback) {
            if (getData().creator == 0L) {
                callback.onResult(false);
                return;
            }

            if (!WechatContactManager.getInstance().isCorpId(getData().creator)) {
                UserService.getInstance().getUserByIdWithScene(new long[]{getData().creator}, 4, 0L, new IGetUserByIdCallback() {

                    @Override
                    public void onResult(int resultCode, User[] user) {
                        Logger3.log("CustomerManageDefine", "getUserByIdWithScene  ", getData().creator, resultCode);
                        if (user != null && user.length > 0) {
                            creator = user[0];
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
            }
        }

        public User getCreator() {
            return creator;
        }

        /**
         * The isWeiXinAppMessage check must come before isPlainLink. When that message has no app
         * payload, control falls through to the final "". Location, file and forward items get a
         * URI string pointing to a local drawable rather than a web image.
         */
        public String getCoverImage() {
            if (isWeiXinAppMessage()) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message == null) {
                    return "";
                }
                WeAppMessageProto.WeAppMessage weAppMessage = MessageHelper.getInstance().getWeAppMessage(message);
                if (weAppMessage != null) {
                    return weAppMessage.weappIconUrl;
                }
            } else if (isPlainLink()) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message == null) {
                    return "";
                }
                return StringChecks.toSafeString(message.imageUrl);
            } else if (mainItem instanceof LocationMessageItem) {
                return String.valueOf(ViewUtil.getResourceUri(WwUtil.appContext.getResources(), DrawableRes6.icon_location));
            } else if (mainItem instanceof IFileMessageItem) {
                String fileName = StringChecks.toSafeString(mainItem.getFileContent().fileName);
                // The large file icon is chosen from the file name, so the name's extension
                // decides which drawable is used.
                return String.valueOf(ViewUtil.getResourceUri(WwUtil.appContext.getResources(), WeworkUtil.getFileLargeIcon(fileName)));
            } else if (mainItem instanceof IForwardMessageItem) {
                return String.valueOf(ViewUtil.getResourceUri(WwUtil.appContext.getResources(), DrawableRes6.icon_forward));
            }
            return "";
        }

        /**
         * Only app links, plain links and locations have a description; files, forwards and other
         * types return "".
         */
        public String getDescription() {
            if (isWeiXinAppMessage()) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message == null) {
                    return "";
                }
                WeAppMessageProto.WeAppMessage weAppMessage = MessageHelper.getInstance().getWeAppMessage(message);
                if (weAppMessage != null) {
                    return weAppMessage.appName;
                }
            } else if (isPlainLink()) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message == null) {
                    return "";
                }
                return StringChecks.toSafeString(message.description);
            } else if (mainItem instanceof LocationMessageItem) {
                return StringChecks.toSafeString(mainItem.getLocationMessage().address);
            }
            return "";
        }

        /**
         * Covers more types than getDescription: files show their name, and forwards show a title
         * built from a string resource and the isHistoryForward flag.
         */
        public String getTitle() {
            if (isWeiXinAppMessage()) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message == null) {
                    return "";
                }
                WeAppMessageProto.WeAppMessage weAppMessage = MessageHelper.getInstance().getWeAppMessage(message);
                if (weAppMessage != null) {
                    return weAppMessage.title;
                }
            } else if (isPlainLink()) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message == null) {
                    return "";
                }
                return StringChecks.toSafeString(message.title);
            } else if (mainItem instanceof LocationMessageItem) {
                return StringChecks.toSafeString(mainItem.getLocationMessage().title);
            } else if (mainItem instanceof IFileMessageItem) {
                return StringChecks.toSafeString(mainItem.getFileContent().fileName);
            } else if (mainItem instanceof IForwardMessageItem) {
                // castTo assumes a forward item's entity is a ForwardMessages; forwardMessages is
                // used without a null check.
                ForwardMessageProto.ForwardMessages forwardMessages = WwUtil.castTo(mainItem.getMessageEntity());
                return MessageHelper.getInstance().getForwardMessageTitle(WwUtil.getStringRes(StringRes9.forward_chat_record), forwardMessages.isHistoryForward);
            }

            return "";
        }

        /**
         * Picks a label in this order: no data gives unknown; no creator gives the corp label for
         * a corp id and unknown otherwise; the logged-in user is shown as self, anyone else by
         * display name. A later time then selects the scheduled wording, sendtype 0 the notified
         * wording, and anything else the sent wording.
         */
        public String getHeadLeftText() {
            Logger3.log("CustomerManageDefine", "getCorpDetailHeadLeftStr ", creator != null ? creator.getRemoteId() : "mCreator = null");
            if (getData() == null) {
                return WwUtil.getStringRes(StringRes9.group_send_creator_unknown);
            }

            if (creator == null) {
                if (WechatContactManager.getInstance().isCorpId(getData().creator)) {
                    return WwUtil.formatStringRes(StringRes9.group_send_sent_by, WwUtil.getStringRes(StringRes9.corp_label));
                } else {
                    return WwUtil.getStringRes(StringRes9.group_send_creator_unknown);
                }
            } else if (creator.getRemoteId() == MK.service(IAccount.class).getLoginUserId()) {
                if (hasLaterTime()) {
                    return WwUtil.formatStringRes(StringRes9.group_send_scheduled_by, WwUtil.getStringRes(StringRes9.self_label));
                } else if (getData().sendtype == 0) {
                    return StringReplacer.format(StringRes9.group_send_notified_by, WwUtil.getStringRes(StringRes9.self_label));
                } else {
                    return WwUtil.formatStringRes(StringRes9.group_send_sent_by, WwUtil.getStringRes(StringRes9.self_label));
                }
            } else {
                if (hasLaterTime()) {
                    return WwUtil.formatStringRes(StringRes9.group_send_scheduled_by, creator.getDisplayName());
                } else if (getData().sendtype == 0) {
                    return StringReplacer.format(StringRes9.group_send_notified_by, creator.getDisplayName());
                } else {
                    return WwUtil.formatStringRes(StringRes9.group_send_sent_by, creator.getDisplayName());
                }
            }
        }

        public String getDisplayCreatorName() {
            return getSenderName(false);
        }

        // Returns null for a scheduled send whose date is still in the future.
        public String getTimeDisplay() {
            if (getData() == null) {
                return null;
            }

            if (hasLaterTime()) {
                long laterTimestamp = getData().laterTimestamp * 1000L;
                int[] laterTime = DateUtils.getDateParts(laterTimestamp);
                int[] nowTime = DateUtils.getDateParts(System.currentTimeMillis());
                // Assumes getDateParts returns year, month and day at indexes 0, 1 and 2, the same
                // order formatTimestamp passes to its format strings.
                if (laterTime[0] > nowTime[0] || (laterTime[0] == nowTime[0] && laterTime[1] > nowTime[1]) || (laterTime[0] == nowTime[0] && laterTime[1] == nowTime[1] && laterTime[2] > nowTime[2])) {
                    return null;
                }
                return formatTimestamp(laterTimestamp);
            } else {
                long timestamp = getData().timeStamp * 1000L;
                return formatTimestamp(timestamp);
            }
        }

        /**
         * The year is dropped when it matches the current one; otherwise all three parts are
         * shown.
         */
        public String formatTimestamp(long timestamp) {
            int[] time = DateUtils.getDateParts(timestamp);
            int[] nowTime = DateUtils.getDateParts(System.currentTimeMillis());
            if (time[0] == nowTime[0]) {
                return WwUtil.formatStringRes(StringRes9.month_day_format, time[1], time[2]);
            } else {
                return WwUtil.formatStringRes(StringRes9.year_month_day_format, time[0], time[1], time[2]);
            }
        }

        /**
         * A later time exists only when laterTimestamp is positive; zero or a negative value means
         * an ordinary send, and null data also returns false.
         */
        public boolean hasLaterTime() {
            Object data = getData();
            if (data == null) {
                return false;
            }

            return getData().laterTimestamp > 0;
        }

        /**
         * Always labels the send timeStamp, never laterTimestamp, using one date pattern for the
         * current year and another for other years.
         */
        public String getDateLabel() {
            if (getData() == null) {
                return "";
            }

            Time timestamp = new Time();
            timestamp.set(getData().timeStamp * 1000L);
            Time now = new Time();
            now.setToNow();
            if (TimeFormatUtil.isSameYear(now, timestamp)) {
                return DateUtils.format(WwUtil.getStringRes(StringRes9.date_pattern_this_year), getData().timeStamp * 1000L);
            } else {
                return DateUtils.format(WwUtil.getStringRes(StringRes9.date_pattern_other_year), getData().timeStamp * 1000L);
            }
        }

        public String getEmotionUrl() {
            if (mainItem instanceof IDynamicExpressionMessageItem) {
                return StringChecks.toSafeString(mainItem.getEmotionMsg().url);
            }
            return "";
        }

        /**
         * Only sendtype 0 with extralInfo present and a positive senderNums gives the warning
         * color; every other combination gives the auxiliary color. Requires data to be non-null.
         */
        public int getSendTypeRes() {
            if (getData().sendtype == 1) {
                return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
            } else if (getData().sendtype == 0) {
                if (getData().extralInfo != null) {
                    if (getData().extralInfo.senderNums > 0) {
                        return WwUtil.getColorFallback(ColorRes12.text_warning);
                    } else {
                        return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
                    }
                } else {
                    return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
                }
            }
            return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
        }

        /**
         * Example for sendtype 0 once no senders are pending (or status is 5): senderTotalNums 10
         * and senderNums 3 put 7 and nowCnt into the string. sendtype values other than 0 and 1
         * give "".
         */
        public String getCountText() {
            if (getData().sendtype == 1) {
                return StringReplacer.format(StringRes9.group_send_received_count, getData().nowCnt);
            } else if (getData().sendtype == 0) {
                if (getData().extralInfo != null) {
                    if (getData().extralInfo.senderNums > 0 && getData().status != 5) {
                        return WwUtil.formatStringRes(StringRes9.group_send_senders_pending, getData().extralInfo.senderNums);
                    } else {
                        return StringReplacer.format(StringRes9.group_send_senders_sent_count, getData().extralInfo.senderTotalNums - getData().extralInfo.senderNums, getData().nowCnt);
                    }
                } else {
                    return StringReplacer.format(StringRes9.group_send_received_count, getData().nowCnt);
                }
            }
            return "";
        }

        /**
         * isAuto true shows the logged-in user by display name instead of the self label. A null
         * creator always gives the corp label, even without data, while data missing with a
         * creator present gives "".
         */
        public String getSenderName(boolean isAuto) {
            if (getData() != null && creator != null) {
                if (creator.getRemoteId() == AccountManager2.getLoginUserId() && !isAuto) {
                    return WwUtil.getStringRes(StringRes9.self_label);
                } else {
                    return creator.getDisplayName();
                }
            }
            if (creator == null) {
                return WwUtil.getStringRes(StringRes9.corp_label);
            }
            return "";
        }

        /**
         * Checks in a fixed order: missing data, cancelled and status 5 are all auxiliary before
         * conversationType is looked at, and conversationType 1 hands over to getSendTypeRes
         * before any other status is checked.
         */
        public int getStatusRes() {
            if (getData() == null) {
                return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
            }

            if (cancelled) {
                return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
            }

            if (getData().status == 5) {
                return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
            }

            if (getData().conversationType == 1) {
                return getSendTypeRes();
            }

            if (getData().status == 2) {
                return WwUtil.getColorFallback(ColorRes12.text_failed);
            } else if (getData().status == 4) {
                return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
            } else if (getData().status == 0) {
                return WwUtil.getColorFallback(ColorRes12.text_warning);
            } else if (hasLaterTime()) {
                if (getData().status == 3) {
                    return WwUtil.getColorFallback(ColorRes12.text_warning);
                }
                // Example: totalCnt 5 and confirmCnt 3 leave 2 unconfirmed, so the warning color
                // is used.
                if (getData().totalCnt - getData().confirmCnt > 0) {
                    return WwUtil.getColorFallback(ColorRes12.text_warning);
                } else {
                    return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
                }
            } else {
                // Recipients remain unsent; the warning is dropped only when extralInfo is present
                // and no senders are pending.
                if (getData().totalCnt - getData().nowCnt > 0) {
                    if (getData().extralInfo != null) {
                        if (getData().extralInfo.senderNums > 0) {
                            return WwUtil.getColorFallback(ColorRes12.text_warning);
                        } else {
                            return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
                        }
                    } else {
                        return WwUtil.getColorFallback(ColorRes12.text_warning);
                    }
                } else {
                    return WwUtil.getColorFallback(ColorRes12.text_auxiliary);
                }
            }
        }

        /**
         * Mirrors getStatusRes's branch order. The conversationType 1 branch returns getCountText
         * without storing it, so statusText stays as it was and getTimeText keeps recomputing.
         * With null data, the previously stored statusText, or "", is returned.
         */
        public String refreshCountText() {
            if (getData() != null) {
                if (cancelled) {
                    statusText = StringReplacer.format(StringRes9.group_send_cancelled_count, getData().totalCnt);
                } else if (getData().conversationType == 1) {
                    return getCountText();
                } else if (getData().status == 2) {
                    statusText = WwUtil.getStringRes(StringRes9.group_send_failed);
                } else if (getData().status == 4) {
                    statusText = WwUtil.getStringRes(StringRes9.group_send_closed);
                } else if (getData().status == 0) {
                    statusText = WwUtil.getStringRes(StringRes9.group_send_pending);
                } else if (hasLaterTime()) {
                    if (getData().status == 3) {
                        // The sender-based wording needs showSenders, a public field that is false
                        // by default, plus extralInfo, a positive senderNums and sendtype 0;
                        // otherwise the plain count form is used.
                        if (showSenders && getData().extralInfo != null && getData().extralInfo.senderNums > 0 && getData().sendtype == 0) {
                            statusText = StringReplacer.format(StringRes9.group_send_scheduled_senders_done, getData().extralInfo.senderNums, getData().totalCnt);
                        } else {
                            statusText = StringReplacer.format(StringRes9.group_send_sent_count, getData().totalCnt);
                        }
                    } else {
                        if (showSenders && getData().extralInfo != null && getData().extralInfo.senderNums > 0 && getData().sendtype == 0) {
                            statusText = StringReplacer.format(StringRes9.group_send_scheduled_senders, getData().extralInfo.senderNums, getData().totalCnt);
                        } else {
                            statusText = StringReplacer.format(StringRes9.group_send_scheduled_count, getData().totalCnt);
                        }
                    }
                } else {
                    if (showSenders && getData().extralInfo != null && getData().sendtype == 0) {
                        if (getData().nowCnt < getData().totalCnt) {
                            // Example: senderTotalNums 4 and senderNums 1 while status is not 5
                            // shows 1 sender waiting; with senderNums 0 the next branch shows 4
                            // senders and nowCnt.
                            if (getData().extralInfo.senderNums > 0 && getData().status != 5) {
                                statusText = StringReplacer.format(StringRes9.group_send_senders_waiting, getData().extralInfo.senderNums);
                            } else {
                                statusText = StringReplacer.format(StringRes9.group_send_senders_sent_of, getData().extralInfo.senderTotalNums - getData().extralInfo.senderNums, getData().nowCnt);
                            }
                        } else if (getData().nowCnt == getData().totalCnt) {
                            // With no senders recorded, the wording falls back to the sent count,
                            // which has a separate string for a personal-mode corp.
                            if (getData().extralInfo.senderTotalNums > 0) {
                                statusText = StringReplacer.format(StringRes9.group_send_senders_sent_of, getData().extralInfo.senderTotalNums - getData().extralInfo.senderNums, getData().totalCnt);
                            } else {
                                if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                                    statusText = WwUtil.formatStringRes(StringRes9.group_send_sent_count_personal, getData().totalCnt);
                                } else {
                                    statusText = StringReplacer.format(StringRes9.group_send_sent_count, getData().totalCnt);
                                }
                            }
                        } else {
                            if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                                statusText = WwUtil.formatStringRes(StringRes9.group_send_sent_count_personal, getData().totalCnt);
                            } else {
                                statusText = StringReplacer.format(StringRes9.group_send_sent_count, getData().totalCnt);
                            }
                        }
                    } else {
                        if (getData().nowCnt < getData().totalCnt) {
                            // Example: totalCnt 10 and nowCnt 7 report 3 unsent.
                            statusText = StringReplacer.format(StringRes9.group_send_unsent_count, getData().totalCnt - getData().nowCnt);
                        } else {
                            if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                                statusText = WwUtil.formatStringRes(StringRes9.group_send_sent_count_personal, getData().totalCnt);
                            } else {
                                statusText = StringReplacer.format(StringRes9.group_send_sent_count, getData().totalCnt);
                            }
                        }
                    }
                }
            }
            return StringUtil2.nullToEmpty(statusText);
        }

        /**
         * Returns null for a non-link item or an entity that does not parse; hasSphFeed depends on
         * this null to tell feed links apart from plain links.
         */
        public WwRichmessage.WechatSphFeedMessage getSphFeedMessage() {
            if (mainItem instanceof ILinkMessageItem) {
                LinkMessageProto.LinkMessage message = MessageParser.parse(mainItem.getMessageEntity(), LinkMessageProto.LinkMessage.class);
                if (message != null) {
                    // The extension is cast straight to WechatSphFeedMessage, so the link's
                    // extension is assumed to hold that type.
                    return (WwRichmessage.WechatSphFeedMessage) message.getExtension(LinkMessageProto.sPHFEEDMESSAGE);
                }
            }
            return null;
        }

        public CharSequence getContent() {
            return content;
        }

        public Key getKey() {
            return key;
        }

        public IMsgItem getMainItem() {
            return mainItem;
        }

        /**
         * A missing record reports 0, the same value getStatusRes and refreshCountText treat as
         * the pending status.
         */
        public int getStatus() {
            if (getData() == null) {
                return 0;
            }

            return getData().status;
        }
    }

}
