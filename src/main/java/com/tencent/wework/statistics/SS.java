/*
 * Keeps statistics in memory. Every public report method, under whatever name, funnels into add,
 * which sums counts per (id, key) slot and remembers the last extra text. Totals, extras and
 * structured records share the sCounts lock, while trace start times and the common parameters
 * each have their own lock. A trace pairs beginTrace with endTrace (or Stat.mark true, then
 * false), and its elapsed milliseconds are added as a count. setCommonParams clears the session
 * id, so the next getSessionId builds a new one from the current user id.
 */
package com.tencent.wework.statistics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.WwLog;

/**
 * Statistics: counts of named events under a report id. Each report adds its count (the first
 * number among the values, 1 when none) to the running total of (id, key) and keeps the other
 * values as the event's last extra text; nothing leaves the device.
 */
public class SS {
    private static final String TAG = "SS";

    /** Id under which the fixed count items are kept. */
    public static final int COUNT_ITEM_ID = 0;

    /**
     * Holds the running total for each slot string from slot(), in the order each slot was first
     * reported. It is also the lock that guards sExtras and sStructs.
     */
    private static final Map<String, Long> sCounts = new LinkedHashMap<>();
    /**
     * Last non-empty extra text per slot; an empty extra never clears an earlier one.
     */
    private static final Map<String, String> sExtras = new HashMap<>();
    /**
     * Maps a trace name to its elapsedRealtime at begin; the entry stays until endTrace removes
     * it.
     */
    private static final Map<String, Long> sTraceStarts = new HashMap<>();
    /**
     * Last structured record per id, keyed by String.valueOf(id) rather than by slot.
     */
    private static final Map<String, Object> sStructs = new LinkedHashMap<>();
    /**
     * Indexes 0 to 5 hold product, version, user id, gid, corp id and channel, in setCommonParams'
     * order. The array's own monitor guards it together with sSessionId.
     */
    private static final Object[] sCommonParams = new Object[6];
    /**
     * Null until getSessionId first builds it, and null again after each setCommonParams.
     */
    private static String sSessionId;

    protected SS() {
    }

    /** The fixed count items. */
    public enum EmCountReportItem {
        ADD_CONTACT_SEARCH_CLICK,
        ANTI_SPAM_ATTACH_CUSTOMER_GROUP,
        ANTI_SPAM_BLACK_LIST_ENTRANCE,
        ANTI_SPAM_EDUCATION_CLICK_ANY_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_CLICK_FGG_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_CLICK_FSP_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_CLICK_SCHOOL_FSR_EDU,
        ANTI_SPAM_EDUCATION_CLICK_ZP_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_FSR_ENTRANCE_EDU,
        ANTI_SPAM_EDUCATION_FSR_GRGZ_ENTRANCE_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_CD_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_GJC_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_HS_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_JG_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_JG_THREE_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_LX_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_MC_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_MP_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_PIC_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_SP_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_TRBJG_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_TR_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_WJ_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_WY_BMD_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_WY_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_XCX_BMD_EDU,
        ANTI_SPAM_EDUCATION_FSR_GZ_XCX_EDU,
        ANTI_SPAM_EDUCATION_FSR_HMD_EDU,
        ANTI_SPAM_EDUCATION_FSR_HMD_ENTRANCE_EDU,
        ANTI_SPAM_EDUCATION_FSR_QYGZ_ENTRANCE_EDU,
        ANTI_SPAM_EDUCATION_MAG_CLICK_NEW_FSR_EDU,
        ANTI_SPAM_EDUCATION_MAG_NEW_FSR_EDU,
        ANTI_SPAM_EDUCATION_MEB_CLICK_NEW_FSR_EDU,
        ANTI_SPAM_EDUCATION_MY_GROUP_FSR_EDU,
        ANTI_SPAM_EDUCATION_USE_ANY_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_USE_FGG_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_USE_FSP_YUSHE_EDU,
        ANTI_SPAM_EDUCATION_US_ZP_YUSHE_EDU,
        ANTI_SPAM_ENTRANCE_ENTERPRISE,
        ANTI_SPAM_ENTRANCE_MINE,
        ANTI_SPAM_MAIN_ENTRANCE,
        ANTI_SPAM_PUSH_MESSAGE_CONFIG_CUSTOMER_GROUP,
        ANTI_SPAM_TEMPLATE_USE_BWM_YUSHE_EDU,
        AskApprovalMsgClickCnt,
        BEHAVIOR_STATISTICS_ENTRANCE,
        BEHAVIOR_STATISTICS_FILTER_30DAYS,
        BEHAVIOR_STATISTICS_FILTER_7DAYS,
        BEHAVIOR_STATISTICS_FILTER_MEMBER,
        BEHAVIOR_STATISTICS_FILTER_SELECTED_DAYS,
        BEHAVIOR_STATISTICS_SELECT_AVG_TIME_TO_1ST_REPLY,
        BEHAVIOR_STATISTICS_SELECT_CHATS_RELIED,
        BEHAVIOR_STATISTICS_SELECT_MESSAGES_SENT,
        BEHAVIOR_STATISTICS_SELECT_TOTAL_CHATS,
        BEHAVIOR_STATISTIC_SELECT_APPLY,
        BEHAVIOR_STATISTIC_SELECT_NEGATIVE_FEEDBACK,
        BEHAVIOR_STATISTIC_SELECT_NEW_CUSTOMER,
        BEHAVIOR_STATISTIC_TAB_ADD_CUSTOMER,
        BEHAVIOR_STATISTIC_TAB_CONTACT_CUSTOMER,
        BEHAVIOR_STATISTIC_TAB_LOST_CUSTOMER,
        CALVIEW_GROUP,
        CALVIEW_PROFILE,
        CLICK_SEND_PRIVY_GM,
        COMPANY_CUSTOMERS_RANK_ADDER,
        COMPANY_CUSTOMERS_RANK_NAME,
        COMPANY_CUSTOMERS_RANK_TIME,
        CUSTOMERCONTACT_MASSMSG,
        CUSTOMER_CONTACT_MORE,
        CUSTOMER_FILTER,
        CUSTOMER_FILTER_ALL,
        CUSTOMER_FILTER_CONDITION,
        CUSTOMER_FILTER_GROUP,
        CUSTOMER_FILTER_ME,
        CUSTOMER_GROUP_MEMBER_PROFILE_INVITER,
        CUSTOMER_GROUP_STATISTIC,
        CUSTOMER_HEAD,
        DOCUMENT_FROM_WEDRIVE,
        DOCUMENT_SIZE_ABOVE_25M,
        ENTER_HISTORY_ALLOT,
        ENTER_PRIVY_GM,
        EXTERNAL_BOT_LIST,
        EncryptAuthStart,
        FASTREPLY_ADD,
        FASTREPLY_ADD_ADMIN,
        FASTREPLY_CLICK,
        FASTREPLY_DELETE_ADMIN,
        INPUT_TEXT,
        INPUT_TEXT_PRIVY_GM,
        KEFUMSG_VID,
        MASSMSG_CORP_SEND_SURECARD_SEND,
        MASS_MSG_ASSIS_ADD_CONT_MINI_PROGRAM,
        MASS_MSG_ASSIS_ADD_CONT_PIC,
        MASS_MSG_ASSIS_ADD_CONT_SHOOT,
        MASS_MSG_ASSIS_ADD_CONT_WEB_H5,
        MASS_MSG_ASSIS_ADD_GROUP_MESS_EXP,
        MASS_MSG_ASSIS_CHOOSE_CUSTOMER_EXP,
        MASS_MSG_ASSIS_CHOSSE_GROUP_EXP,
        MASTER_AD_CLICK,
        MASTER_AD_DONE,
        MASTER_BAD_CLICK,
        MASTER_BAD_DONE,
        MASTER_BLACK_CLICK,
        MASTER_CHEAT_CLICK,
        MASTER_CHEAT_DONE,
        MASTER_MANY_CLICK,
        MASTER_MANY_DONE,
        MASTER_MINE_CLICK,
        MASTER_NEW_CLICK,
        MASTER_SCHOOL_CLICK,
        MEMBER_AD_CLICK,
        MEMBER_AD_DONE,
        MEMBER_BAD_CLICK,
        MEMBER_BAD_DONE,
        MEMBER_BLACK_CLICK,
        MEMBER_CHEAT_CLICK,
        MEMBER_CHEAT_DONE,
        MEMBER_MANY_CLICK,
        MEMBER_MANY_DONE,
        MEMBER_MINE_CLICK,
        MEMBER_NEW_CLICK,
        NOTIFY_CORP_GM,
        NOTIFY_CORP_GM_RANGE,
        OPEN_BLACK,
        PHONE_NUM_SYSTEM_CALL_CLICK,
        PICTURE_SIZE_ABOVE_10M,
        PSTN_BOTH_ENTRANCE_MAINMENU,
        PSTN_MULTI_OTHER_OVERLIMIT,
        PSTN_NUM_CALL_CLICK,
        PSTN_SESSIONNUM_DEFINE,
        PSTN_SINGLE_OUT_PROFILE,
        REST_END,
        REST_FOR_BAR_REST,
        SELECT_IMAGE_COUNT,
        SELECT_SEARCH_TAG,
        SELF_MOMENTS_PUBLISH,
        SEND_NOTIFY_CORP_GM,
        SESET_ONLYALERT,
        SET_CARD,
        SET_CONTINUE,
        SET_DOCUMENT,
        SET_KEYWORD,
        SET_KICK,
        SET_LENGTH,
        SET_MINIPROGRAM,
        SET_PICTURE,
        SET_ROW,
        SET_STUDENTNAME,
        SET_THREE,
        SET_VIDEO,
        SET_WARN,
        SET_WEB,
        SET_WHITE_PROGRAM,
        SET_WHITE_WEB,
        SIGLE_PROFILE_FIRST_VOIP_CLICK,
        SPSearchInApprovalClickCnt,
        SUCCESS_SEND_IN_H5,
        VIDEO_SIZE_ABOVE_25M,
        VOICEMODE_HEADPHONE_INSTALL,
        VOICEMODE_PLAYER_INSTALL;

        /**
         * Every constant reports under id 0 with its name as key, so REST_END lands in slot
         * "0:REST_END", the same slot as add(0, "REST_END"); string and enum reports therefore
         * share one total.
         */
        public int id() {
            return COUNT_ITEM_ID;
        }
    }

    /**
     * An int id contains no colon, so the first colon always splits the pair: id 1 with key "2:x"
     * gives "1:2:x", which no other (id, key) pair produces.
     */
    private static String slot(int id, String key) {
        return id + ":" + key;
    }

    /** Adds one report to the totals. */
    public static void add(int id, String key, Object... values) {
        // A null key records nothing, not even the debug log.
        if (key == null) {
            return;
        }
        // The amount is one when no value is a Number. A negative Number lowers the total, and
        // sums follow Java long arithmetic.
        long amount = 1;
        StringBuilder extra = new StringBuilder();
        boolean counted = false;
        if (values != null) {
            for (Object value : values) {
                // Only the first Number is the count, and later Numbers join the extra. Example:
                // values ("a", 3, 5) give amount 3 and extra "a_5".
                if (!counted && value instanceof Number) {
                    amount = ((Number) value).longValue();
                    counted = true;
                    continue;
                }
                if (extra.length() > 0) {
                    extra.append('_');
                }
                // A null value appends the text "null", as StringBuilder does for a null Object.
                extra.append(value);
            }
        }
        String slot = slot(id, key);
        // Read and write happen under one lock, so two threads reporting the same slot cannot lose
        // an increment.
        synchronized (sCounts) {
            Long old = sCounts.get(slot);
            sCounts.put(slot, (old == null ? 0L : old) + amount);
            // Only a non-empty extra is stored, so a plain count keeps the last extra text that
            // was given.
            if (extra.length() > 0) {
                sExtras.put(slot, extra.toString());
            }
        }
        // Logged outside the lock; the logged amount is this report's amount, not the new total.
        WwLog.logDebug(TAG, "report", id, key, amount, extra);
    }

    /** Running total of (id, key); 0 when never reported. */
    public static long getCount(int id, String key) {
        // Taking the same lock keeps this read consistent with add's read-modify-write.
        synchronized (sCounts) {
            Long count = sCounts.get(slot(id, key));
            // A slot that was never reported reads as 0 rather than null.
            return count == null ? 0L : count;
        }
    }

    /** The extra text of the last report of (id, key) that had one, or null. */
    public static String getExtra(int id, String key) {
        synchronized (sCounts) {
            // Read under sCounts because add writes sExtras while holding that lock.
            return sExtras.get(slot(id, key));
        }
    }

    /**
     * This method and every other static (int, String, Object...) method below forward unchanged
     * to add; their names change nothing in how counting works.
     */
    public static void report(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportCount(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportEvent(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportKv(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportKey(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportStat(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportWithExtra(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportStatNow(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void count(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void increase(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportWithLabel(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportExposure(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportClick(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportValue(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void recordEvent(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportKeyValue(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportKeyNow(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportCounter(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportWithParams(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportImmediately(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportActive(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void addCount(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportWithString(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportItem(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportKvWithGroupId(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportKvWithCorpId(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportCountWithExt(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void logEvent(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void logCount(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportWithDetail(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportEventWithValue(int id, String key, Object... values) {
        add(id, key, values);
    }

    public static void reportString(int id, String key, Object... values) {
        add(id, key, values);
    }

    /**
     * These enum overloads forward to add with the item's id() and name().
     */
    public static void report(EmCountReportItem item, Object... values) {
        add(item.id(), item.name(), values);
    }

    public static void reportCount(EmCountReportItem item, Object... values) {
        add(item.id(), item.name(), values);
    }

    public static void count(EmCountReportItem item, Object... values) {
        add(item.id(), item.name(), values);
    }

    public static void reportImmediately(EmCountReportItem item, Object... values) {
        add(item.id(), item.name(), values);
    }

    /** Keeps a structured record (a message with the fields of one event) under its id. */
    public static void reportStruct(int id, Object struct) {
        // The record replaces any earlier one under the same id, and the lock is released before
        // add takes it again.
        synchronized (sCounts) {
            sStructs.put(String.valueOf(id), struct);
        }
        // This also counts one report in slot "<id>:struct", so getCount(id, "struct") tells how
        // many records were kept.
        add(id, "struct");
    }

    public static void reportOsslog(int id, Object struct) {
        // Same as reportStruct.
        reportStruct(id, struct);
    }

    /** The last structured record kept under the id, or null. */
    public static Object getStruct(int id) {
        // Read under the same lock that reportStruct writes under.
        synchronized (sCounts) {
            return sStructs.get(String.valueOf(id));
        }
    }

    /** Counts a file preview by its extension. */
    public static void reportPreview(String extension, int value) {
        // Counts 1 and stores value as the extra: reportPreview("PDF", 7) adds 1 to
        // "0:preview_pdf" and stores "7". A null extension gives the key "preview_".
        add(COUNT_ITEM_ID, "preview_" + (extension == null ? "" : extension.toLowerCase()), 1, value);
    }

    public static void uploadGyossPrimary(boolean onlineVersion) {
        // Adds 1 under "gyoss_primary" with the extra "true" or "false".
        add(COUNT_ITEM_ID, "gyoss_primary", 1, onlineVersion);
    }

    public static void uploadGyossSecondary(boolean onlineVersion) {
        add(COUNT_ITEM_ID, "gyoss_secondary", 1, onlineVersion);
    }

    /** Parameters sent along with every report: product, version, user, gid, corp, channel. */
    public static void setCommonParams(Object product, Object version, Object userId, Object gid, Object corpId, Object channel) {
        // All six fields change under one lock, so getCommonParams and getSessionId never see a
        // half-updated set.
        synchronized (sCommonParams) {
            sCommonParams[0] = product;
            sCommonParams[1] = version;
            sCommonParams[2] = userId;
            sCommonParams[3] = gid;
            sCommonParams[4] = corpId;
            sCommonParams[5] = channel;
            sSessionId = null;
        }
    }

    public static Object[] getCommonParams() {
        synchronized (sCommonParams) {
            // Returns a copy of the array, so a caller that changes it does not alter the stored
            // parameters; the objects inside are shared.
            return sCommonParams.clone();
        }
    }

    /** Id of the current report session: user and the time the session began. */
    public static String getSessionId() {
        // The check and the creation happen under one lock, so concurrent first calls get the same
        // id.
        synchronized (sCommonParams) {
            if (sSessionId == null) {
                // Built from index 2 (the user id) and the wall-clock time of the first call after
                // a reset. Before setCommonParams runs, the user part reads "null".
                sSessionId = String.valueOf(sCommonParams[2]) + "_" + System.currentTimeMillis();
            }
            return sSessionId;
        }
    }

    public static void beginTrace(String name) {
        synchronized (sTraceStarts) {
            // A second beginTrace with the same name restarts the trace. elapsedRealtime is
            // unaffected by changes to the wall clock.
            sTraceStarts.put(name, SystemClock.elapsedRealtime());
        }
    }

    /** Ends a trace begun by beginTrace and reports its length in ms under the trace name. */
    public static void endTrace(String name) {
        Long start;
        synchronized (sTraceStarts) {
            // The entry is removed so each begin is ended at most once, and the lock is dropped
            // before add takes sCounts.
            start = sTraceStarts.remove(name);
        }
        // An end without a matching begin reports nothing.
        if (start != null) {
            // The duration is the count, so the slot sums all durations: a trace begun at 1000 ms
            // and ended at 1250 ms adds 250 to "0:trace_name".
            add(COUNT_ITEM_ID, "trace_" + name, SystemClock.elapsedRealtime() - start);
        }
    }

    /** A reporter of named events under one id. */
    public static final class Stat {
        /**
         * Every report from this instance goes to this id.
         */
        private final int id;

        public Stat(int id) {
            this.id = id;
        }

        /**
         * This and the other report methods of Stat all forward to add with the fixed id.
         */
        public void report(String key, Object... values) {
            add(id, key, values);
        }

        public void reportValue(String key, Object... values) {
            add(id, key, values);
        }

        public void reportWithValue(String key, Object... values) {
            add(id, key, values);
        }

        public void reportClick(String key, Object... values) {
            add(id, key, values);
        }

        public void track(String key, Object... values) {
            add(id, key, values);
        }

        public void trackEvent(String key, Object... values) {
            add(id, key, values);
        }

        /** Marks a point of the app's life: begun when start is true, ended (and timed) else. */
        public void mark(String key, boolean start) {
            // Traces are keyed by name only, not by id, so a Stat with another id shares trace
            // starts with all others and its timing still lands under id 0 through endTrace.
            if (start) {
                beginTrace(key);
            } else {
                endTrace(key);
            }
        }
    }

    /**
     * All the named Stat fields below are this one instance, so each reports under id 0.
     */
    public static final Stat eventReporter = new Stat(COUNT_ITEM_ID);
    public static final Stat instance = eventReporter;
    public static final Stat reporter = eventReporter;
    public static final Stat sink = eventReporter;
    public static final Stat tracker = eventReporter;
    public static final Stat Event = eventReporter;
    public static final Stat tollCardStats = eventReporter;
    public static final Stat personalStat = eventReporter;
    public static final Stat loginStat = eventReporter;
    public static final Stat meetingStat = eventReporter;
    public static final Stat monitor = eventReporter;

    /** Named events, reported through the type. */
    public static final class Reporter {
        /**
         * Reporter, Tracker and ClickReporter each forward straight to add under id 0.
         */
        public static void report(String key, Object... values) {
            add(COUNT_ITEM_ID, key, values);
        }
    }

    public static final class Tracker {
        public static void track(String key, Object... values) {
            add(COUNT_ITEM_ID, key, values);
        }
    }

    public static final class ClickReporter {
        public static void reportClick(String key, Object... values) {
            add(COUNT_ITEM_ID, key, values);
        }
    }
}
