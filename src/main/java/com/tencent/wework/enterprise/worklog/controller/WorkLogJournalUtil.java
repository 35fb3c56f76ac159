/*
 * Helpers for work-log journal entries, which are WwJournal protobuf messages. Entry content is
 * written by toContentBytes as a JournalEntryContent of type 1, and read back by parseContent and
 * extractText, which fall back to treating the bytes as raw text when parsing fails. A journal is
 * shared by wrapping it as an extension of a LinkMessage, and hasJournalExtension and
 * getJournalFromLink read it back. Other helpers compare entries, merge and sort paged entry
 * lists, step dates by one day, collect user remote ids and build debug strings. The only shared
 * state is the static type-name maps, filled once when the class loads, and a public flag.
 */
package com.tencent.wework.enterprise.worklog.controller;

import android.content.Context;
import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager3;
import unnamed.ChatMessageData;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.DateUtils;
import unnamed.JournalItem;
import unnamed.JournalItemWrapper;
import unnamed.JournalStrings;
import unnamed.LogListArgs;
import unnamed.StringChecks;
import unnamed.TextJoiner;
import unnamed.TimeFormatUtil;

/**
 * 工作日志的辅助工具类
 */
public class WorkLogJournalUtil {

    /**
     * @see LinkMessageProto.LinkMessage
     */
    public static interface LinkMessageCallback {
        // 分享链接
        public void onComplete(LinkMessageProto.LinkMessage message);
    }

    //日志类型名称，以 journaltype 为键
    public static LinkedHashMap<Integer, String> journalTypeNames = new LinkedHashMap<>();
    /**
     * Short labels for the same journal types 1 to 3, kept in a SparseArray for int-keyed lookup.
     */
    public static SparseArray<String> journalTypeLabels = new SparseArray<>();

    static {
        // LinkedHashMap keeps insertion order, so iterating journalTypeNames yields types 1, 2, 3
        // in that order.
        journalTypeNames.put(1, WwUtil.getCachedTranslation(JournalStrings.TYPE_NAME_1));
        journalTypeNames.put(2, WwUtil.getCachedTranslation(JournalStrings.TYPE_NAME_2));
        journalTypeNames.put(3, WwUtil.getCachedTranslation(JournalStrings.TYPE_NAME_3));

        journalTypeLabels.put(1, WwUtil.getCachedTranslation(JournalStrings.TYPE_LABEL_1));
        journalTypeLabels.put(2, WwUtil.getCachedTranslation(JournalStrings.TYPE_LABEL_2));
        journalTypeLabels.put(3, WwUtil.getCachedTranslation(JournalStrings.TYPE_LABEL_3));
    }

    public static boolean journalEnabled = false;

    //-------------------------------------------------------------------------------

    /**
     * 日志发送时，补充客户端数据
     */
    public static void fillClientData(WwJournal.SubmitJournalReq req) {
        // A null request is ignored, and clientdata keeps whatever it held.
        if (req == null) {
            return;
        }
        // Without a logged-in user, clientdata is not set at all.
        final User loginUser = AccountManager3.getInstance().getLoginUser();
        if (loginUser != null) {
            final WwJournal.JournalEntryClientData clientData = new WwJournal.JournalEntryClientData();
            final String name = loginUser.getDisplayName();
            if (name != null) {
                // Name bytes come from getBytes() with the platform default charset. A null name
                // leaves the field at its default.
                clientData.creatorDisplayName = name.getBytes();
            }
            final String head = loginUser.getHeadUrl();
            if (head != null) {
                clientData.creatorPhotoUrl = head;
            }

            // The client data travels as opaque serialized bytes. parseClientData turns an entry's
            // clientdata back into the message.
            req.clientdata = MessageNano.toByteArray(clientData);
        }
    }

    /**
     * 分享日志
     */
    public static void shareJournalAsLink(final String typeName, final WwJournal.JournalEntry journalitem,
                                          final LinkMessageCallback callback) {
        final LinkMessageProto.LinkMessage linkMessage = new LinkMessageProto.LinkMessage();

        // The second format argument is the display name for the entry's type. A journaltype that
        // is not in the map passes null.
        final String title = WwUtil.formatStringRes(JournalStrings.SHARE_TITLE_FORMAT, typeName, journalTypeNames.get(journalitem.journaltype));
        linkMessage.title = title.getBytes();
        // The description is the summary text, capped at 200 characters plus an ellipsis.
        linkMessage.description = getSummary(journalitem).getBytes();

        // 工作日志卡片消息
        final WwJournal.WorkLogRecordShareMessage extension = new WwJournal.WorkLogRecordShareMessage();
        extension.journalitem = journalitem;
        // This extension is what hasJournalExtension detects and getJournalFromLink unwraps.
        linkMessage.setExtension(WwJournal.wORKLOGSHAREDMESSAGE, extension);

        // 工作日志封面
        linkMessage.imageUrl = "http://res.example/node/ww/wwapp/UI_app/journal-share/img/icon-journal-cover.png".getBytes();

        // An entry with an empty shareurl gets the resolved fixed fallback URL instead.
        final String linkUrl = StringChecks.isEmpty(journalitem.shareurl) ? WwUtil.resolveUrl("http://app.example/admin/app_upgrade?apptag=rizhi") : journalitem.shareurl;

        linkMessage.linkUrl = linkUrl.getBytes();

        // The callback runs synchronously before this method returns, so callback and journalitem
        // must both be non-null.
        callback.onComplete(linkMessage);
    }

    //-------------------------------------------------------------------------------

    public static boolean hasJournalExtension(final LinkMessageProto.LinkMessage linkMessage) {
        return linkMessage != null && (linkMessage.hasExtension(WwJournal.wORKLOGSHAREDMESSAGE));
    }

    //日志客户端数据
    public static WwJournal.JournalEntryClientData parseClientData(final WwJournal.JournalEntry journalitem) {
        // Any parse exception yields an empty JournalEntryClientData, so callers get an empty
        // message instead of an exception.
        WwJournal.JournalEntryClientData clientData = null;
        try {
            clientData = WwJournal.JournalEntryClientData.parseFrom(journalitem.clientdata);
        } catch (Exception e) {
            clientData = new WwJournal.JournalEntryClientData();
        }
        return clientData;
    }

    /**
     * 从LinkMessage中，抽取出日志
     */
    public static WwJournal.JournalEntry getJournalFromLink(final LinkMessageProto.LinkMessage linkMessage) {
        // 没有分享链接
        if (linkMessage == null) {
            return null;
        }
        // Returns the embedded entry only when the extension is present; any other link message
        // gives null.
        if (WorkLogJournalUtil.hasJournalExtension(linkMessage)) {
            final WwJournal.WorkLogRecordShareMessage extension = linkMessage.getExtension(WwJournal.wORKLOGSHAREDMESSAGE);
            return extension.journalitem;
        } else {
            return null;
        }
    }

    /**
     * 获取图片数量
     */
    public static int getPicCount(WwJournal.JournalEntry log) {
        // A null entry and a null picurl array both count as zero pictures.
        return log == null || log.picurl == null ? 0 : log.picurl.length;
    }

    /**
     * 日志的文本内容
     */
    public static String extractText(final WwJournal.JournalEntry journalItem) {
        if (journalItem == null) {
            return "";
        }
        String text = null;
        try {
            // New-style content is a serialized JournalEntryContent. If parsing throws, control
            // goes to the catch, which reads the raw bytes as text.
            final WwJournal.JournalEntryContent parseFrom = WwJournal.JournalEntryContent.parseFrom(journalItem.content);
            // Types 0 and 1 hold text. Any other type gives an empty string rather than its bytes.
            switch (parseFrom.type) {
                case 0:
                case 1:
                    text = StringChecks.bytesToString(parseFrom.content);
                    break;
                default:
                    text = "";
            }
        } catch (Exception ex) {
            // maybe old content style
            text = StringChecks.bytesToString(journalItem.content);
        }
        return text;
    }

    /**
     * Wraps each entry in a JournalItemWrapper, keeping input order. Null input gives an empty
     * mutable list.
     */
    public static List<JournalItem> wrapJournalEntries(final List<WwJournal.JournalEntry> journalitems) {
        // 非空检查
        final List<JournalItem> allItems = new ArrayList<>();
        if (journalitems == null) {
            return allItems;
        }

        // 转换成JournalItem
        for (final WwJournal.JournalEntry journalitem : journalitems) {
            allItems.add(new JournalItemWrapper(journalitem));
        }

        return allItems;
    }

    /**
     * With compareCore true, journalid and createvid are skipped. Two different entries with the
     * same type, reporters, pictures and content bytes then count as the same. With false, the id
     * and the creator must match as well.
     */
    public static boolean isSameJournal(final WwJournal.JournalEntry item, final WwJournal.JournalEntry another, boolean compareCore) {
        // 比较是否为空或者是否为同一个对象
        if (item == another) {
            return true;
        }
        // Exactly one null side means the entries differ.
        if (item == null || another == null) {
            return false;
        }

        // 比较JournalId、创建者、类别、汇报人、图片、内容
        if (!compareCore) {
            if (item.journalid != another.journalid) {
                return false;
            }
            //创建人
            if (item.createvid != another.createvid) {
                return false;
            }
        }

        //类别
        if (item.journaltype != another.journaltype) {
            return false;
        }

        // 汇报人
        if (!Arrays.equals(item.reportvids, another.reportvids)) {
            return false;
        }
        //图片
        if (!Arrays.equals(item.picurl, another.picurl)) {
            return false;
        }

        //内容
        return isSameContent(item.content, another.content);
    }

    public static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Both byte arrays go through parseContent, so old raw content and new wrapped content are
     * compared on their inner content bytes.
     */
    public static boolean isSameContent(final byte[] content, final byte[] another) {
        final WwJournal.JournalEntryContent thiz = parseContent(content);
        final WwJournal.JournalEntryContent that = parseContent(another);
        return isSameContentObj(thiz, that);
    }

    public static boolean isSameContentObj(final WwJournal.JournalEntryContent thiz, final WwJournal.JournalEntryContent that) {
        if (thiz == that) return true;
        if (thiz == null || that == null) return false;
        // Only the content bytes are compared; the type field is ignored.
        return Arrays.equals(thiz.content, that.content);
    }

    /**
     * 日志文本摘要，超过200字时截断
     */
    public static String getSummary(WwJournal.JournalEntry journalitem) {
        if (journalitem == null)
            return "";
        final String content = extractText(journalitem);
        // Length counts UTF-16 chars. A 250-char text becomes its first 200 chars plus ELLIPSIS,
        // while text of exactly 200 chars is returned unchanged.
        if (content.length() > 200) {
            return content.substring(0, 200) + TextJoiner.ELLIPSIS;
        }
        return content;
    }

    /**
     * 将文本包装成日志内容并序列化
     */
    public static byte[] toContentBytes(CharSequence message) {
        // Null gives the shared empty byte array, not a serialized empty message.
        if (message == null) {
            return WireFormatNano.EMPTY_BYTES;
        }
        WwJournal.JournalEntryContent content = new WwJournal.JournalEntryContent();
        content.content = message.toString().getBytes();
        // Type 1 is one of the types that extractText reads back as text.
        content.type = 1;
        return MessageNano.toByteArray(content);
    }

    /**
     * 加载图片
     */
    public static List<ChatMessageData> loadPictures(final WwJournal.JournalEntry journalitem) {
        if (journalitem == null) {
            return Collections.emptyList();
        }
        // Each picture URL in picurl becomes a ChatMessageData through
        // PhotoGridAdapter.PathItem.fromPaths.
        return PhotoGridAdapter.PathItem.fromPaths(journalitem.picurl);
    }

    /**
     * The date string is built unpadded: month 3, day 9 gives "-3-9". It is parsed, moved forward
     * 24 hours in milliseconds, formatted again and split into {year, month, day}.
     */
    public static int[] nextDay(final int year, final int month, final int day) {
        final String fmt = "yyyy-MM-dd";
        final String exp = year + "-" + month + "-" + day;

        final long next = StringUtil.parseDate(fmt, exp) + 24 * 3600 * 1000;
        final String[] split = StringUtil.formatDate(fmt, next).split("-");
        return new int[]{Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2])};
    }

    /**
     * Mirror of nextDay: the same parse and format round trip, but 24 hours earlier.
     */
    public static int[] previousDay(final int year, final int month, final int day) {
        final String fmt = "yyyy-MM-dd";
        final String exp = year + "-" + month + "-" + day;
        long prev = StringUtil.parseDate(fmt, exp) - 24 * 3600 * 1000;
        final String[] split = StringUtil.formatDate(fmt, prev).split("-");
        return new int[]{Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2])};
    }

    /**
     * Null or empty input returns the shared empty long array. Otherwise ids follow array order,
     * and every element must be non-null.
     */
    public static long[] getRemoteIdArray(final User[] users) {
        if (users == null || users.length <= 0) {
            return WireFormatNano.EMPTY_LONG_ARRAY;
        }
        final long[] ids = new long[users.length];
        for (int i = 0; i < users.length; i++) {
            final User user = users[i];
            ids[i] = user.getRemoteId();
        }
        return ids;
    }

    /**
     * List form of getRemoteIdArray, with the same empty-input and ordering rules.
     */
    public static long[] getRemoteIdList(final List<User> users) {
        if (users == null || users.size() <= 0) {
            return WireFormatNano.EMPTY_LONG_ARRAY;
        }
        final long[] ids = new long[users.size()];
        for (int i = 0; i < ids.length; i++) {
            final User user = users.get(i);
            ids[i] = user.getRemoteId();
        }
        return ids;
    }

    public static boolean isJournalMessage(final Message iMessage) {
        // A null message or a null info both answer false.
        if (iMessage == null) {
            return false;
        }
        final WwMessage.Message info = iMessage.getInfo();
        if (info == null) return false;
        final int contentType = info.contentType;
        // 54: 日志消息类型
        return contentType == 54;
    }

    /**
     * 日志通知会话是否失效
     */
    public static boolean isJournalConversationInactive() {
        final ConversationItem2 item = ConversationManager.getInstance().getConversationItemByRemoteId(10041L);
        // A missing conversation counts as not inactive.
        return item == null ? false : item.getInfo().getIsInactive();
    }

    //-------------------------------------------------------------------------------

    /**
     * Comparator，根据日志创建时间逆序排序
     */
    private static Comparator<WwJournal.JournalEntry> LOG_COMPARATOR = new Comparator<WwJournal.JournalEntry>() {
        @Override
        public int compare(final WwJournal.JournalEntry o1, final WwJournal.JournalEntry o2) {
            // Sorts in descending createtime order. For createtime 100 and 200 the result is 100,
            // which is positive, so the 200 entry sorts first.
            return o2.createtime - o1.createtime;
        }
    };

    /**
     * 合并拉取"更新的"和"更旧的"日志列表，去除重复，排序
     */
    public static List<WwJournal.JournalEntry> mergeEntries(final List<WwJournal.JournalEntry> newestEntries, final List<WwJournal.JournalEntry> oldestEntries) {
        //遍历日志，并根据jid去重
        final List<WwJournal.JournalEntry> mergedList = new ArrayList<>();
        // The map serves as a set of seen journal ids. Its values are always null, so containsKey
        // is the membership test.
        final Map<Long, WwJournal.JournalEntry> groupById = new HashMap<>();

        // The newest list is scanned first, so on a duplicate journalid the copy from
        // newestEntries is kept. Entries must be non-null.
        if (newestEntries != null) {
            for (WwJournal.JournalEntry entry : newestEntries) {
                if (!groupById.containsKey(entry.journalid)) {
                    groupById.put(entry.journalid, null);
                    mergedList.add(entry);
                }
            }
        }
        if (oldestEntries != null) {
            for (WwJournal.JournalEntry entry : oldestEntries) {
                if (!groupById.containsKey(entry.journalid)) {
                    groupById.put(entry.journalid, null);
                    mergedList.add(entry);
                }
            }
        }

        //最后按最近创建在上排序
        Collections.sort(mergedList, LOG_COMPARATOR);
        // Collections.sort is stable, so entries with equal createtime keep their first-seen
        // order.
        return mergedList;
    }

    /**
     * Never returns null. When parsing fails, the raw data is wrapped as type 1, so it reads as
     * text.
     */
    public static WwJournal.JournalEntryContent parseContent(byte[] data) {
        WwJournal.JournalEntryContent content;

        //1 解析新版的content内容
        try {
            content = WwJournal.JournalEntryContent.parseFrom(data);
            return content;
        } catch (Exception e) {
        }

        //2 解析老版的content
        content = new WwJournal.JournalEntryContent();
        content.type = 1;
        content.content = data;
        return content;
    }

    public static void openLogListPage(final long createItem, final long viewer) {
        // createItem is treated as seconds and converted to milliseconds. Only year, month and day
        // reach the list arguments.
        final int[] yearMonthDay = DateUtils.getYearMonthDay(createItem * 1000L);

        final LogListArgs logListArgs = new LogListArgs();
        logListArgs.year = yearMonthDay[0];
        logListArgs.month = yearMonthDay[1];
        logListArgs.day = yearMonthDay[2];

        // Starts the page from the application context through startActivitySimple.
        final Context context = WwUtil.appContext;
        WwUtil.startActivitySimple(context, LogListActivity.createIntent(context, logListArgs));
    }

    //-------------------------------------------------------------------------------

    //---------------------------------
    // debug
    //---------------------------------

    public static String listReqToDebugString(final WwJournal.GetJournalListReq req) {
        // basetime is printed both raw, in seconds, and formatted after conversion to
        // milliseconds.
        return req == null ? "GetJournalListReq:null" :
                "GetJournalListReq:(basetime: " + req.basetime + " " + TimeFormatUtil.formatTime(req.basetime * 1000L) +
                " jid: " + req.lastjournalId +
                " direction: " + req.direction +
                " limit: " + req.limit + ")";
    }

    public static String listRespToDebugString(final WwJournal.GetJournalListResp resp) {
        // Prints only the entry count and the end flag, not the entries themselves.
        return resp == null ? "GetJournalListResp: null" :
                "GetJournalListResp:(" +
                        "list: " + ((resp.entrys == null) ? "null" : resp.entrys.length) +
                        " endFlag: " + resp.endflag + ")";
    }

    public static String entryToDebugString(final WwJournal.JournalEntry entry) {
        // Shows id, type, picture URLs and reporter ids; content is left out.
        return entry == null ? "JournalEntry: null" :
                "JournalEntry:(jid: " + entry.journalid +
                        " type: " + entry.journaltype +
                        " pics: " + (entry.picurl == null ? "null" : Arrays.toString(entry.picurl)) +
                        " reporters: " + (entry.reportvids == null ? "null" : Arrays.toString(entry.reportvids)) + ")";
    }

}
