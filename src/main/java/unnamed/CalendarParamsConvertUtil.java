/*
 * Converts calendar reminder offsets, reminder type codes, intervals, countdowns and repeat rules
 * into display strings from string resources, and maps some of those strings back to numbers. A
 * reminder offset in seconds, relative to the event start, goes through remindTypeFromTime to get
 * a numeric type code. formatRemindTypeText or formatRemindText then turns that code into text,
 * after first asking formatDurationWithFlag whether the code packs a duration above its low 31
 * bits. remindTimeFromText and getIntervalSeconds reverse the mapping by comparing against the
 * same resource strings. Repeat rules are summarized through RecurrenceHelper.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.Time;

import com.google.common.primitives.Ints;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/* 日程提醒参数转换
 * */
public class CalendarParamsConvertUtil {

    /**
     * Interface fields are implicitly static final, so each label is read from resources once,
     * when the interface is first initialized, and is kept afterwards. formatRemindText uses these
     * cached strings, while RemindTypeNames reads again on every call.
     */
    public interface RemindTypeLabels {

        String remindAtEventTime = WwUtil.getString(StringResources.remindTypeLabel1);
        String remindFiveMinutesBefore = WwUtil.getString(StringResources.remindTypeLabel2);
        String remindFifteenMinutesBefore = WwUtil.getString(StringResources.remindTypeLabel3);
        String remindOneHourBefore = WwUtil.getString(StringResources.remindTypeLabel4);
        String remindAtTimeOfDay = WwUtil.getString(StringResources.remindTypeLabel5);
        String remindOneDayBefore = WwUtil.getString(StringResources.remindTypeLabel6);
        String remindTwoDaysBefore = WwUtil.getString(StringResources.remindTypeLabel7);
        String remindOneWeekBefore = WwUtil.getString(StringResources.remindTypeLabel8);
        String remindCustom = WwUtil.getString(StringResources.remindTypeLabelCustom);
    }

    /**
     * getIntervalLabel returns these exact strings and getIntervalSeconds compares against them,
     * so both must use this same cached set.
     */
    public interface IntervalLabels {
        String intervalHalfHour = WwUtil.getString(StringResources.intervalHalfHour);
        String intervalOneHour = WwUtil.getString(StringResources.intervalOneHour);
        String intervalTwoHours = WwUtil.getString(StringResources.intervalTwoHours);
        String intervalThreeHours = WwUtil.getString(StringResources.intervalThreeHours);
    }

    /**
     * Only 1800, 3600, 7200 and 10800 seconds have their own label. Any other value, such as 5400,
     * 0 or a negative number, falls through to the half-hour label.
     */
    public static String getIntervalLabel(int seconds) {
        if (seconds == 1800) {
            return IntervalLabels.intervalHalfHour;
        }
        if (seconds == 3600) {
            return IntervalLabels.intervalOneHour;
        }
        if (seconds == 7200) {
            return IntervalLabels.intervalTwoHours;
        }
        if (seconds == 10800) {
            return IntervalLabels.intervalThreeHours;
        }
        return IntervalLabels.intervalHalfHour;
    }

    /**
     * Inverse of getIntervalLabel. An unmatched label yields 1800, so an unlisted interval such as
     * 5400 comes back as 1800 after a round trip.
     */
    public static long getIntervalSeconds(String label) {
        if (StringUtil.equals(label, IntervalLabels.intervalHalfHour)) {
            return 1800L;
        }
        if (StringUtil.equals(label, IntervalLabels.intervalOneHour)) {
            return 3600L;
        }
        if (StringUtil.equals(label, IntervalLabels.intervalTwoHours)) {
            return 7200L;
        }
        if (StringUtil.equals(label, IntervalLabels.intervalThreeHours)) {
            return 10800L;
        }
        return 1800L;
    }

    public static String formatTimeLabel(final boolean isSchedule, long ts) {
        return formatTimeUntil(isSchedule, ts);
    }

    /**
     * Has two modes. With isSchedule false it shows a countdown in whole minutes for up to an
     * hour, an absolute time beyond that, or a "passed" text. With isSchedule true it shows the
     * date for a future time or a time earlier today, and an empty string for earlier days.
     */
    public static String formatTimeUntil(final boolean isSchedule, long targetTimestamp) {
        long now = System.currentTimeMillis();

        Time target = new Time();
        target.set(targetTimestamp);
        if (!isSchedule) {
            long distance = targetTimestamp - now;
            if (distance > 0) {
                // 按分钟向上取整
                int seconds = (int) (distance * 1 / 1000);
                // Rounds a partial minute up. For a distance of 61,500 ms the cast gives 61 s, 61
                // % 60 = 1, so seconds becomes 120 and the text says 2 minutes.
                if (seconds % 60 > 0) {
                    seconds = (seconds / 60 + 1) * 60;
                }
                // The test runs after rounding up, so exactly 3600 s still reads as 60 minutes,
                // while 3601 s (rounded to 3660) switches to the formatted clock time.
                if (seconds > 60 * 60) {
                    return DateConverter.formatTime(targetTimestamp, false, true, true, false);
                }

                int distanceMin = seconds / 60;

                return WwUtil.formatString(StringResources.minutesLater, String.valueOf(distanceMin));
            }
            // Reached when the distance is zero or negative, so a target equal to the current
            // millisecond already counts as passed.
            return WwUtil.getString(StringResources.timePassed);
        }

        if (targetTimestamp - now > 0) {
            return DateConverter.formatDate(targetTimestamp);
        }

        // A past timestamp is still shown when it falls on the current calendar day.
        final Time currentTime = new Time();
        currentTime.setToNow();

        final Time targetTimeDay = new Time();
        targetTimeDay.set(targetTimestamp);

        if (DateConverter.isSameDay(currentTime, targetTimeDay)) {
            return DateConverter.formatDate(targetTimestamp);
        }
        // Past days give an empty string, so callers must be ready for no text.
        return "";
    }

    /**
     * Type codes in the same numbering that remindTypeFromTime produces and formatRemindTypeText
     * reads.
     */
    public static long[] typeIdsLow = {
            0L, 1L, 2L, 3L, 4L, 5L
    };

    public static long[] typeIdsHigh = {
            0L, 6L, 7L, 8L, 9L
    };

    /**
     * Each method reads its resource on every call. remindTimeFromText matches user-selected text
     * against exactly these strings.
     */
    public static class RemindTypeNames {

        public static String remindAllDayMorningName() {
            return WwUtil.getString(StringResources.remindTypeName6);
        }

        /**
         * remindTimeFromText calls this with its own flag, so it must get the same isNew value
         * that produced the text, or "on time" will not match.
         */
        public static String remindOnTimeName(boolean isNew) {
            if (isNew) {
                return WwUtil.getString(StringResources.remindTypeName1New);
            }

            return WwUtil.getString(StringResources.remindTypeName1);
        }

        public static String remindFiveMinutesName() {
            return WwUtil.getString(StringResources.remindTypeName2);
        }

        public static String remindTenMinutesBefore() {
            return WwUtil.getString(StringResources.remindTypeName10);
        }

        public static String remindFifteenMinutesName() {
            return WwUtil.getString(StringResources.remindTypeName3);
        }

        public static String remindOneHourName() {
            return WwUtil.getString(StringResources.remindTypeName4);
        }

        public static String remindOneDayName() {
            return WwUtil.getString(StringResources.remindTypeName5);
        }

        public static String remindAllDayPriorName() {
            return WwUtil.getString(StringResources.remindTypeName7);
        }

        public static String remindAllDayWeekName() {
            return WwUtil.getString(StringResources.remindTypeName8);
        }

        public static String remindAllDayTwoDaysName() {
            return WwUtil.getString(StringResources.remindTypeName9);
        }

        public static String remindNoneName() {
            return WwUtil.getString(StringResources.remindNone);
        }
    }

    //    提醒方式
    public static long remindTypeFromTime(final boolean isAllDayEvent, boolean isEnableSpecialRemind, int timeOfDay) {

        // Maps an offset in seconds to a type code. All-day events give 0, the packed unlimited
        // code, 6 to 9 for the four 9:00 presets, or 12 for anything else. Timed events give 0 to
        // 5 or 10 for presets, and 11 for anything else.
        LogUtil.devLog("CalendarParamsConvertUtil",
                "getRemindTypeByTime isWholeDayEvent", isAllDayEvent,
                "hasRemind", isEnableSpecialRemind,
                "remindTime", timeOfDay);

        long resultMainType = 0L;

        if (isAllDayEvent) {

            // 是全天事件
            if (timeOfDay == 0) {
                // For an all-day event, offset 0 is a reminder only when the special remind switch
                // is on; otherwise the type stays 0, meaning no reminder. Traced through
                // formatDurationWithFlag, the low 31 bits are zero and shifting right by 31 gives
                // Integer.MAX_VALUE, which selects the unlimited label.
                if (isEnableSpecialRemind) {
                    // Integer.MAX_VALUE << 31，由 formatDurationWithFlag 识别
                    resultMainType = 4611686016279904256L;
                }
            } else if (32400 == timeOfDay) {
                // 当天9:00提醒
                resultMainType = 6L;
            } else if (-54000 == timeOfDay) {
                // 前一天9:00提醒
                resultMainType = 7L;
            } else if (-140400 == timeOfDay) {
                // 两天前9:00提醒
                resultMainType = 8L;
            } else if (-572400 == timeOfDay) {
                // 一周前9:00提醒
                resultMainType = 9L;
            } else {
                // Any unlisted all-day offset becomes 12, which formatRemindOffset later formats
                // from the raw offset.
                LogUtil.logDebug("CalendarParamsConvertUtil",
                        "getRemindTypeByTime1 remindTime", timeOfDay);
                // 自定义提醒
                resultMainType = 12L;
            }

        } else {

            // 非全天事件
            if (isEnableSpecialRemind && timeOfDay == 0) {
                /* 事件发生时提醒 */
                resultMainType = 1L;

            } else if (timeOfDay == 0) {
                /* 事件无提醒 */
                resultMainType = 0L;
            } else if (-300 == timeOfDay) {
                /* 五分钟前 */
                resultMainType = 2;

            } else if (-600 == timeOfDay) {
                // 十分钟前
                resultMainType = 10;

            } else if (-900 == timeOfDay) {
                /* 十五分钟前 */
                resultMainType = 3;

            } else if (-3600 == timeOfDay) {
                /* 一小时前 */
                resultMainType = 4;

            } else if (-86400 == timeOfDay) {
                /* 一天前 */
                resultMainType = 5;

            } else {
                // Any unlisted timed offset, for example -1800, becomes 11. Formatting then goes
                // through formatUtcOffset with that same offset.
                LogUtil.logDebug("CalendarParamsConvertUtil",
                        "getRemindTypeByTime2 remindTime", timeOfDay);
                // 自定义提醒
                resultMainType = 11L;
            }
        }

        return resultMainType;
    }

    //    提醒文本
    public static String formatRemindText(long type /*提醒分类*/, long timeMs /*预设事件发生时间*/, int timestamp /*预设提醒时间*/) {

        // The switch below reads the type codes with its own label table. Here 5 formats a time of
        // day and 9 a month-day date, while 11 and 12 format the raw offset as in
        // formatRemindTypeText.
        String result = "";

        // Packed duration codes are handled first. Their low 32 bits are zero, so the int cast in
        // the switch would otherwise see 0.
        String pendingResult = CalendarParamsConvertUtil.formatDurationWithFlag(type);
        if (!StringUtil.isEmpty(pendingResult)) {
            result = pendingResult;
            return result;
        }

        // Codes 0 and 10, and any code without a case, leave result as the empty string.
        switch ((int) type) {
            case 1:
                result = RemindTypeLabels.remindAtEventTime;
                break;

            case 2:
                result = RemindTypeLabels.remindFiveMinutesBefore;
                break;

            case 3:
                result = RemindTypeLabels.remindFifteenMinutesBefore;
                break;

            case 4:
                result = RemindTypeLabels.remindOneHourBefore;
                break;

            case 5:
                Time te = new Time();
                te.set(timeMs);
                // In Android's DateFormat the pattern "kk" gives a 24-hour clock numbered 1 to 24.
                String eventWillStartTime = DateFormat.format("kk:mm", te.toMillis(true)).toString();

                result = WwUtil.format(RemindTypeLabels.remindAtTimeOfDay,
                        eventWillStartTime);
                break;

            case 6:
                result = RemindTypeLabels.remindOneDayBefore;
                break;

            case 7:
                result = RemindTypeLabels.remindTwoDaysBefore;
                break;

            case 8:
                result = RemindTypeLabels.remindOneWeekBefore;
                break;

            case 9:
                Time tt = new Time();
                tt.set(timeMs);

                final String s = "M月dd日";
                result = DateFormat.format(s, tt.toMillis(true)).toString();
                break;

            case 11:
                result = formatUtcOffset(timestamp);
                break;

            case 12:
                result = formatRemindOffset(timestamp);
                break;

        }

        return result;
    }

    /**
     * Formats all-day custom offsets. An offset above one day gives whole days plus a time of day;
     * an offset up to and including 86400 gives only a time. A zero or negative offset gives days
     * before the event plus a clock time.
     */
    public static String formatRemindOffset(int timestamp) {

        if (timestamp > 86400) {
            // timestamp * 1000 is int arithmetic, and the time formatter receives it as
            // milliseconds.
            int days = timestamp / 86400;
            return WwUtil.formatString(StringResources.remindDaysAtTime,
                    days,
                    TimeFormatter.INSTANCE.formatTime(timestamp * 1000));
        } else if (timestamp > 0) {
            return WwUtil.formatString(StringResources.remindAtTime,
                    TimeFormatter.INSTANCE.formatTime(timestamp * 1000));
        } else {

            // 提前若干天：换算为提前的天数及当天的时、分
            int day = (Math.abs(timestamp)
                    / 86400) + 1;
            // Example: -90000 gives day = 90000 / 86400 + 1 = 2, and seconds = 172800 - 90000 =
            // 82800, which reads as 2 days before at 23:00. For -54000, day = 1 and seconds =
            // 32400, which reads as 1 day before at 9:00.
            int dayTimestamp = 86400 * day;
            int seconds = dayTimestamp + timestamp;
            // The AtomicIntegers act as output parameters for splitSeconds. The third one receives
            // leftover seconds, which are discarded.
            AtomicInteger remindHoursOffset = new AtomicInteger();
            AtomicInteger remindMinutesOffset = new AtomicInteger();
            DateUtils.splitSeconds(seconds, remindHoursOffset, remindMinutesOffset, new AtomicInteger());

            return WwUtil.formatString(StringResources.remindDaysBeforeAtTime,
                    day,
                    remindHoursOffset.get(),
                    remindMinutesOffset.get());
        }
    }

    /**
     * 格式化提醒列表，按提醒时间倒序，以逗号分隔。
     *
     * @param shortGroup 超过3个提醒时只显示前3个并以"..."结尾
     */
    public static String formatRemindList(final boolean isWholeDayEvent, boolean isEnableSpecialRemind, int[] remindList, boolean shortGroup, boolean addReminMeSuffix) {

        // An empty list gives the "none" name instead of an empty string.
        if (WwUtil.isEmpty(remindList)) {
            //没有提醒
            return RemindTypeNames.remindNoneName();

        } else {
            // Ints.asList is a view backed by remindList, so the sort below also reorders the
            // caller's array in place.
            List<Integer> remindsTimeList = Ints.asList(remindList);

            // 倒序
            Collections.sort(remindsTimeList, Collections.reverseOrder());

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < remindsTimeList.size(); i++) {
                int remindTime = remindsTimeList.get(i);

                String ss = formatRemindItem(isWholeDayEvent, isEnableSpecialRemind, remindTime, addReminMeSuffix);

                sb.append(ss);

                // With shortGroup on and more than three items, the loop stops after the third
                // item. For five offsets the output is "a,b,c..."; exactly three items get no
                // ellipsis.
                if (shortGroup && i == 2 && remindsTimeList.size() > 3) {
                    sb.append("...");
                    break;
                } else {

                    if (i != (remindsTimeList.size() - 1)) {
                        sb.append(",");
                    }
                }
            }

            return sb.toString();
        }
    }

    /**
     * The raw offset is also passed on as the custom offset, so types 11 and 12 can format it.
     */
    public static String formatRemindItem(final boolean isWholeDayEvent, boolean isEnableSpecialRemind, int remindTime, boolean addReminMeSuffix) {

        long remindType = remindTypeFromTime(isWholeDayEvent, isEnableSpecialRemind, remindTime);

        return formatRemindTypeText(remindType, remindTime, addReminMeSuffix);
    }

    /**
     * 将秒数格式化为周、天、小时、分钟或秒中最大的整数单位
     */
    public static String formatDuration(long durationInSeconds /*单位s*/) {

        String result;
        // 10080 minutes is one week, so the two divisions together divide by 604800 seconds. Each
        // branch keeps the largest whole unit and truncates the rest, so 1,209,600 gives 2 weeks,
        // 90000 gives 1 day and 5400 gives 1 hour.
        long weekCount = (durationInSeconds / 10080/*7*24*60*/) / 60;
        if (weekCount > 0) {
            result = WwUtil.formatString(StringResources.durationWeeks,
                    weekCount);

        } else {
            long dayCount = durationInSeconds / (24 * 60 * 60);
            if (dayCount > 0) {
                result = WwUtil.formatString(StringResources.durationDays,
                        dayCount);
            } else {
                long hourCount = durationInSeconds / (60 * 60);
                if (hourCount > 0) {
                    result = WwUtil.formatString(StringResources.durationHours,
                            hourCount);
                } else {
                    long minuteCount = durationInSeconds / 60;
                    if (minuteCount > 0) {
                        result = WwUtil.formatString(StringResources.durationMinutes,
                                minuteCount);
                    } else {

                        // Durations under a minute, including 0, are shown in seconds.
                        result = WwUtil.formatString(StringResources.durationSeconds,
                                durationInSeconds);
                    }
                }

            }
        }

        return result;
    }

    /**
     * A code counts as a packed duration only when it is non-zero and its low 31 bits are all
     * zero. The ordinary codes 1 to 12 never qualify and return the empty string.
     */
    public static String formatDurationWithFlag(long remindTypeWithFlag) {

        LogUtil.devLog("CalendarParamsConvertUtil", "formatDurationWithFlag remindTypeWithFlag", Long.toHexString(remindTypeWithFlag), "lower bits", remindTypeWithFlag & 0x7fffffffL);

        // type非0且低31位为0时，高位存放以秒为单位的时长

        String result = "";

        if (0 != remindTypeWithFlag && 0 == (remindTypeWithFlag & 0x7fffffffL)) {

            // The arithmetic shift keeps the sign. For example, (-300L << 31) >> 31 gives back
            // -300, which reads as 5 minutes before.
            int duration = (int) (remindTypeWithFlag >> 31);
            LogUtil.devLog("CalendarParamsConvertUtil", "formatDurationWithFlag duration", duration);

            if (duration == Integer.MAX_VALUE) {
                result = WwUtil.getString(StringResources.durationUnlimited);
            } else {
                // A negative duration uses the "before" format, and zero or positive uses the
                // "after" format, with the magnitude formatted by formatDuration.
                boolean before = duration < 0;
                String time = CalendarParamsConvertUtil.formatDuration(Math.abs(duration));
                if (!StringUtil.isEmpty(time)) {
                    if (before) {
                        result = WwUtil.formatString(StringResources.durationBeforeFormat, time);
                    } else {
                        result = WwUtil.formatString(StringResources.durationAfterFormat, time);
                    }
                } else {
                    result = time;
                }
            }
        }

        return result;
    }

    /**
     * The offset passed is 0, so codes 11 and 12 format a zero offset.
     */
    public static String formatRemindTypeFlag(long remindType, boolean isNew) {
        return formatRemindTypeText(remindType, 0, isNew);
    }

    /**
     * Builds the text from the sign and magnitude of the offset. Under an hour it shows minutes,
     * under a day hours plus leftover minutes, and otherwise days plus leftover hours with the
     * minutes dropped. Example: -5400 gives 1.5 hours, shown as 1 hour and 30 minutes with the
     * negative sign.
     */
    public static String formatUtcOffset(int customizedOffsetFromUtcInSeconds) {

        float offsetFloat = customizedOffsetFromUtcInSeconds / 3600F;
        offsetFloat = Math.abs(offsetFloat);

        String result;
        String sign;
        if (customizedOffsetFromUtcInSeconds < 0) {
            sign = WwUtil.getString(StringResources.offsetSignNegative);
        } else {
            sign = WwUtil.getString(StringResources.offsetSignPositive);
        }
        if (offsetFloat < 1) {
            int minutes = Math.abs(customizedOffsetFromUtcInSeconds / 60);
            result = WwUtil.formatString(StringResources.offsetMinutes, String.valueOf(minutes))
                    + sign;
        } else if (offsetFloat < 24) {
            int hours = Math.abs(customizedOffsetFromUtcInSeconds / 3600);
            int minute = Math.abs(customizedOffsetFromUtcInSeconds % 3600) / 60;
            result = WwUtil.formatString(StringResources.offsetHours, String.valueOf(hours))
                    +
                    (minute > 0 ? (WwUtil.formatString(StringResources.offsetMinutes, String.valueOf(minute)))
                            : "")
                    + sign;
        } else {
            // Example: 90060 s gives days = 1 and hours = 1; the remaining 60 s are not shown.
            int days = Math.abs(customizedOffsetFromUtcInSeconds / (3600 * 24));
            int hours = Math.abs(customizedOffsetFromUtcInSeconds % (3600 * 24)) / 3600;
            result = WwUtil.formatString(StringResources.offsetDays, String.valueOf(days))
                    +
                    (hours > 0 ? (WwUtil.formatString(StringResources.offsetHours, String.valueOf(hours)))
                            : "")
                    + sign;
        }
        return result;
    }

    /**
     * Reverses the RemindTypeNames texts into offsets. "None", "on time" and any unmatched text
     * all return 0, so the return value alone cannot tell them apart.
     */
    public static int remindTimeFromText(String typeString, boolean addRemindMeSuffix) {
        if (StringUtil.equals(typeString, RemindTypeNames.remindNoneName())) {
            // 不提醒
            return 0;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindOnTimeName(addRemindMeSuffix))) {
            return 0;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindFiveMinutesName())) {
            // 五分钟
            return -5 * 60;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindFifteenMinutesName())) {
            return -15 * 60;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindOneHourName())) {
            return -60 * 60;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindOneDayName())) {
            return -24 * 60 * 60;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindAllDayMorningName())) {
            return 32400;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindAllDayPriorName())) {
            return -54000;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindAllDayWeekName())) {
            return -140400;
        } else if (StringUtil.equals(typeString, RemindTypeNames.remindAllDayTwoDaysName())) {
            return -572400;
        }

        return 0;
    }

    public static String formatRepeatUntil(CalendarCgi.ScheduleRepeat repeat) {

        // A null repeat, a negative repeattype or a set 16 flag bit all fall back to the default
        // until text; only otherwise is repeatuntil formatted.
        if (repeat != null && (repeat.repeattype >= 0)) {
            long repeatuntil = repeat.repeatuntil;
            if (!WwUtil.hasFlag(repeat.repeatflag, 16)) {
                return RecurrenceHelper.INSTANCE.formatRepeatUntil(repeatuntil);
            } else {
                return WwUtil.getString(StringResources.repeatUntilDefault);
            }
        }
        return WwUtil.getString(StringResources.repeatUntilDefault);
    }

    public static String formatRepeatType(CalendarCgi.ScheduleRepeat repeat) {

        String res = "";
        // repeat is dereferenced without a null check, so callers must pass a non-null value.
        // Types without a case produce an empty string.
        switch (repeat.repeattype) {
            case 0:
                res = WwUtil.getString(StringResources.repeatTypeLabel0);
                break;
            case 1:
                // Type 1 with an interval of 2 uses its own label, and any other interval uses the
                // plain type-1 label.
                if (repeat.repeatinterval == 2) {
                    res = WwUtil.getString(StringResources.repeatTypeLabel1Interval2);
                } else {
                    res = WwUtil.getString(StringResources.repeatTypeLabel1);
                }
                break;
            case 2:
                res = WwUtil.getString(StringResources.repeatTypeLabel2);
                break;
            case 5:
                res = WwUtil.getString(StringResources.repeatTypeLabel5);
                break;
            case 7:
                res = WwUtil.getString(StringResources.repeatTypeLabel7);
                break;
            default:
                res = "";
        }
        return res;
    }

    public static String formatRepeatSummary(CalendarCgi.ScheduleRepeat repeat, long viewDate, boolean usePulldown, boolean addReminMeSuffix) {

        // usePulldown only matters when there is no repeat: it chooses the "no repeat" text over
        // an empty string. addReminMeSuffix wraps the rule text in a further format resource.
        if (repeat != null && (repeat.repeattype >= 0)) {
            String format = RecurrenceHelper.INSTANCE.formatRepeatRule(repeat, viewDate);
            return addReminMeSuffix ? WwUtil.formatString(StringResources.repeatSummaryFormat, format) : format;
        } else if (usePulldown) {
            return WwUtil.getString(StringResources.repeatNone);
        }

        return "";
    }

    public static String formatRepeatLabel(CalendarCgi.ScheduleRepeat repeat, long viewDate) {

        return formatRepeatSummary(repeat, viewDate, true, true);
    }

    public static String formatRepeatLabelWith(CalendarCgi.ScheduleRepeat repeat, long viewDate, boolean containsRepeatUntil) {

        return formatRepeatSummary(repeat, viewDate, true, containsRepeatUntil);
    }

    /**
     * The offset doubles as the custom offset for types 11 and 12, and the on-time name is the
     * variant without the suffix.
     */
    public static String formatRemindTypeLabel(boolean isWholeDayEvent, boolean isEnableSpecialRemind, int remindTime) {

        long remindType = remindTypeFromTime(isWholeDayEvent, isEnableSpecialRemind, remindTime);

        return formatRemindTypeText(remindType, remindTime, false);
    }

    /**
     * Routes through formatRemindText, so the code is read with that method's label table and
     * timeMs supplies the event time for codes 5 and 9.
     */
    public static String formatRemindWithTime(boolean isWholeDayEvent, boolean isEnableSpecialRemind, int oldTime, long timeMs) {

        long oldType = remindTypeFromTime(isWholeDayEvent, isEnableSpecialRemind, oldTime);
        return formatRemindText(oldType, timeMs, oldTime);
    }

    public static String formatRemindListShort(final boolean isWholeDayEvent, boolean isEnableSpecialRemind, int[] remindList) {

        return formatRemindList(isWholeDayEvent, isEnableSpecialRemind, remindList, /*shortGroup*/true, /*addReminMeSuffix*/false);
    }

    /**
     * Packed duration codes are checked before the switch, because their int cast would read as 0
     * and show "none".
     */
    public static String formatRemindTypeText(long remindType, int customizedOffsetFromUtcInSeconds, boolean addReminMeSuffix) {

        String remindTypeWithFlag = CalendarParamsConvertUtil.formatDurationWithFlag(remindType);
        if (!StringUtil.isEmpty(remindTypeWithFlag)) {
            return remindTypeWithFlag;
        }

        switch ((int) remindType) {
            case 0:
                //没有提醒
                return RemindTypeNames.remindNoneName();

            case 1:
                //事件开始时
                return RemindTypeNames.remindOnTimeName(addReminMeSuffix);

            case 2:
                //5分钟前
                return RemindTypeNames.remindFiveMinutesName();

            case 3:
                //15分钟前
                return RemindTypeNames.remindFifteenMinutesName();

            case 4:
                //1小时前
                return RemindTypeNames.remindOneHourName();

            case 5:
                //1天前
                return RemindTypeNames.remindOneDayName();

            case 6:
                // 全天事件当天9:00
                return RemindTypeNames.remindAllDayMorningName();

            case 7:
                // 全天事件前一天9:00
                return RemindTypeNames.remindAllDayPriorName();

            case 8:
                // 全天事件两天前9:00
                return RemindTypeNames.remindAllDayWeekName();

            case 9:
                // 全天事件一周前9:00
                return RemindTypeNames.remindAllDayTwoDaysName();

            case 10:
                //10分钟前
                return RemindTypeNames.remindTenMinutesBefore();

            case 11:
                // 非全天事件自定义提醒
                return formatUtcOffset(customizedOffsetFromUtcInSeconds);

            case 12:
                // 全天事件自定义提醒
                return formatRemindOffset(customizedOffsetFromUtcInSeconds);

            // Unknown codes show the "none" resource, the same one case 0 reaches through
            // remindNoneName.
            default:
                return WwUtil.getString(StringResources.remindNone);
        }
    }

    public static String formatRemindType(long remindType) {
        return formatRemindTypeText(remindType, 0, false);
    }
}
