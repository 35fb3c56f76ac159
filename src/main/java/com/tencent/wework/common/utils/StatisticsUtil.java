package com.tencent.wework.common.utils;

import com.tencent.wework.statistics.SS;

/**
 * The app's counters under the names callers use: SS's reports (the first number of the values is the count), plus
 * the few forms SS lacks.
 */
public final class StatisticsUtil extends SS {
    /** Key under which uploaded bytes add up. */
    public static final String KEY_UPLOAD_FLOW = "upload_flow";

    private StatisticsUtil() {
    }

    public static void reportIncrement(int id, String key, int count) {
        add(id, key, count);
    }

    /** Counts one report, keeping the text as its extra. */
    public static void reportEventString(int id, String key, String value) {
        add(id, key, 1, value);
    }

    /** Counts count reports, keeping the value as their extra. */
    public static void addCountWithValue(int id, String key, Object value, int count) {
        add(id, key, count, String.valueOf(value));
    }

    /** Adds uploaded bytes to the upload total. */
    public static void addUploadFlow(long bytes) {
        add(COUNT_ITEM_ID, KEY_UPLOAD_FLOW, bytes);
    }

    /** The count items callers name through this class (SS's items, so Kotlin sees them here too). */
    public static final class EmCountReportItem {
        public static final SS.EmCountReportItem ADD_CONTACT_SEARCH_CLICK = SS.EmCountReportItem.ADD_CONTACT_SEARCH_CLICK;
        public static final SS.EmCountReportItem AskApprovalMsgClickCnt = SS.EmCountReportItem.AskApprovalMsgClickCnt;
        public static final SS.EmCountReportItem EncryptAuthStart = SS.EmCountReportItem.EncryptAuthStart;
        public static final SS.EmCountReportItem PHONE_NUM_SYSTEM_CALL_CLICK = SS.EmCountReportItem.PHONE_NUM_SYSTEM_CALL_CLICK;
        public static final SS.EmCountReportItem PSTN_BOTH_ENTRANCE_MAINMENU = SS.EmCountReportItem.PSTN_BOTH_ENTRANCE_MAINMENU;
        public static final SS.EmCountReportItem PSTN_MULTI_OTHER_OVERLIMIT = SS.EmCountReportItem.PSTN_MULTI_OTHER_OVERLIMIT;
        public static final SS.EmCountReportItem PSTN_NUM_CALL_CLICK = SS.EmCountReportItem.PSTN_NUM_CALL_CLICK;
        public static final SS.EmCountReportItem PSTN_SESSIONNUM_DEFINE = SS.EmCountReportItem.PSTN_SESSIONNUM_DEFINE;
        public static final SS.EmCountReportItem PSTN_SINGLE_OUT_PROFILE = SS.EmCountReportItem.PSTN_SINGLE_OUT_PROFILE;
        public static final SS.EmCountReportItem REST_END = SS.EmCountReportItem.REST_END;
        public static final SS.EmCountReportItem REST_FOR_BAR_REST = SS.EmCountReportItem.REST_FOR_BAR_REST;
        public static final SS.EmCountReportItem SIGLE_PROFILE_FIRST_VOIP_CLICK = SS.EmCountReportItem.SIGLE_PROFILE_FIRST_VOIP_CLICK;
        public static final SS.EmCountReportItem SPSearchInApprovalClickCnt = SS.EmCountReportItem.SPSearchInApprovalClickCnt;

        private EmCountReportItem() {
        }
    }
}
