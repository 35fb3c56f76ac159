/*
 * Builds short display text naming a schedule's attendees or email participants and passes it to a
 * MemberNameCallback keyed by the schedule id. appendMemberNames picks at most two vids, giving
 * the current user first place, and collects names of attendees without a vid into a separate
 * builder. It then resolves users and runs fillNameSpans. When the event has no attendees it
 * switches to parseEmailMembers. limitNameLength and fitDescToLine both split the shared
 * SpannableStringBuilder on line breaks and measure its last line against viewWidth, so text has
 * to be appended in display order. Status icons are scaled bitmaps drawn over a placeholder string
 * through BitmapSpan.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toStringValue
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.model.User
import kotlin.jvm.internal.Ref

object ScheduleMemberUtil {
    /**
     * TYPE_PLAIN and TYPE_EXTENDED pick the per-name character limit in the entry methods: 10 for
     * plain, 14 for extended, and 10 for any other value.
     */
    val TYPE_PLAIN = 0
    private const val TAG = "SchedulePriseUtil"
    /**
     * Placeholder text that a status icon BitmapSpan is laid over. When no icon span is supplied,
     * twice its measured width is reserved as the icon width.
     */
    private val SEPARATOR = WwUtil.getStringRes(StringRes10.status_icon_placeholder)
    /**
     * Edge length in dp of the square status icons, converted to px where it is used.
     */
    private const val IMAGE_SIZE_DP = 39f
    val TYPE_EXTENDED = 1

    /**
     * The schedule id is "" when the event itself is null. The error and empty paths of the entry
     * methods also call this, with empty text.
     */
    interface MemberNameCallback {
        fun onResult(schduleId: String, result: CharSequence)
    }

    /**
     * 名称后追加带颜色的后缀
     */
    fun buildSuffixedName(name: String?, suffix: String?, id: Long): SpannableStringBuilder {
        // A null or empty name returns an empty builder, so a suffix is never shown without a
        // name.
        val nameSpan = SpannableStringBuilder()
        if (name == null || name.isEmpty()) {
            return nameSpan
        }
        nameSpan.append(name)
        if (suffix == null || suffix.isEmpty()) {
            return nameSpan
        }

        // start is taken before the space is appended, so the colored span covers the space and
        // the suffix. For example, "Ann" with suffix "ab" colors indices 3 to 6.
        val start = nameSpan.length
        nameSpan.append(" " + suffix)
        // The suffix color depends on the User id check. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended later from taking on the color.
        if (User.isWeixinXidUser(id)) {
            nameSpan.setSpan(
                ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.weixin_suffix)),
                start,
                nameSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            nameSpan.setSpan(
                ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.name_suffix)),
                start,
                nameSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return nameSpan
    }

    /**
     * 解析邮箱名称

     * @param params EmailParam
     */
    fun formatEmailParam(params: CalendarCgi.ScheduleSourceInfo.EmailParam?): String {
        // A null param yields "". limitEmailNames still treats that as a non-null first name.
        if (params == null) {
            return ""
        }
        val name = StringUtil2.utf8String(params.name)
        val email = StringUtil2.utf8String(params.email)

        val nameLength = name.length
        val emailLength = email.length

        // Name and email together use the combined format, a single present value is returned
        // alone, and neither gives "".
        return when {
            nameLength > 0 && emailLength > 0 -> WwUtil.getString(StringRes10.name_email_format, name, email)
            nameLength > 0 -> {
                name
            }
            emailLength > 0 -> {
                email
            }
            else -> {
                ""
            }
        }

    }

    /**
     * Loads the drawable, tints it in dark mode, rasterizes it and scales it to exactly dst_w by
     * dst_h without keeping the aspect ratio. For example, a 20x10 bitmap scaled to 40x40 uses
     * factors 2.0 and 4.0. It returns null only when rasterizing fails, and fillNameSpans applies
     * !! to the result.
     */
    fun scaleBitmap(bitmapId: Int, dst_w: Int, dst_h: Int): Bitmap? {
        var drawable = WwUtil.getDrawableSafe(bitmapId)
        if (WwUtil.isDarkMode()) {
            drawable = ImageUtils.tintDrawable(drawable, WwUtil.getColorFallback(ColorRes10.status_icon_tint))
        }
        val bitmap = BitmapUtil.drawableToBitmap(drawable)
        if (bitmap == null) {
            Logger3.log(TAG, "imageScale", "bitmap is null!")
            return null
        }
        val width = bitmap.width
        val height = bitmap.height
        // 计算比例尺寸
        val scaleWidth = dst_w.toFloat() / width
        val scaleHeight = dst_h.toFloat() / height
        // 新的比例
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // The last argument turns on filtering while the matrix scales the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * The event counts when its flag has the bit mask tested by hasLongBits, or when a meeting id
     * above 0 is found. For sourceType 1 the id is parsed from the jumpParam bytes; otherwise it
     * comes from meetingParam. A parse failure is logged and leaves groupId at -1, so only the
     * flag decides.
     */
    fun isVoipEvent(event: CalendarCgi.ScheduleDetail?): Boolean {
        if (event == null) {
            return false
        }
        var groupId: Long = -1
        try {
            val sourceInfo = event.sourceInfo
            if (sourceInfo != null && sourceInfo.sourceType == 1) {
                groupId = CalendarCgi.ScheduleSourceInfo.MeetingParam.parseFrom(sourceInfo.jumpParam).meetingId
            } else if (sourceInfo != null && sourceInfo.meetingParam != null) {
                groupId = sourceInfo.meetingParam.meetingId
            }
        } catch (e: Exception) {
            Logger3.logException(TAG, "isVoipEvent", e)
        }

        // 带会议标记位或会议 id 有效
        return WwUtil.hasLongBits(event.flag, 262144L) || groupId > 0
    }

    /**
     * The budget is maxLen characters per name and 2*maxLen minus the endAppend length overall.
     * With maxLen 10 and a 4-char endAppend, a lone name gets 16. Two names of 5 and 6 chars fit
     * (11 <= 16) and are joined whole. Otherwise the first name gets 10 and the second gets 10
     * plus the first's unused chars minus 4.
     */
    fun limitEmailNames(
        paint: Paint,
        viewWidth: Int,
        firstName: String?,
        secondName: String?,
        maxLen: Int,
        endAppend: String?,
        span: SpannableStringBuilder?
    ) {
        if (firstName == null) {
            return
        }
        try {
            var endAppendLen = 0
            endAppend?.let {
                endAppendLen = it.length
            }
            // 只有一个人物info
            if (secondName == null) {
                // If endAppend is longer than 2*maxLen the remaining budget would be negative, so
                // maxLen is used instead.
                val len = if (maxLen * 2 - endAppendLen >= 0) maxLen * 2 - endAppendLen else maxLen
                limitNameLength(paint, viewWidth, firstName, len, span)
            } else if (firstName.length + secondName.length <= maxLen * 2 - endAppendLen) {
                span?.append(firstName)?.append(WwUtil.getStringRes(StringRes10.name_separator))?.append(secondName)
            } else {
                // 计算第一个人可能多出来的长度
                val firstLeftLen = if (maxLen - firstName.length >= 0) maxLen - firstName.length else 0
                limitNameLength(paint, viewWidth, firstName, maxLen, span)
                span?.append(WwUtil.getStringRes(StringRes10.name_separator))
                limitNameLength(paint, viewWidth, secondName, maxLen + firstLeftLen - endAppendLen, span)
            }

            // endAppend is added only after some text was written, so empty input never yields the
            // count alone.
            if (span != null && span.isNotEmpty() && endAppend != null) {
                span.append(endAppend)
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, which can leave span partly filled.
            Logger3.logException(TAG, "limitNameAuto", e)
        }

    }

    /**
     * 按照差值的长度对名称进行剪切
     */
    fun limitNameLength(
        paint: Paint,
        viewWidth: Int,
        name: CharSequence?,
        limitLen: Int,
        span: SpannableStringBuilder?,
        imageSpan: BitmapSpan? = null
    ) {
        // Returns without writing when there is no target builder or no name.
        if (span == null) {
            return
        }

        if (name == null) {
            return
        }

        var displayName = name

        try {
            // Only the builder's last line is measured, because that is the line the name will
            // continue.
            val lines = StringUtil.split(span, StringUtil.getLineBreak())

            val lastLine = if (lines.isNotEmpty()) lines[lines.size - 1] else ""

            var end = name.length
            // Room for "..." and the separator is reserved in the truncation loop below.
            val dotLen = paint.measureText("...")
            val appendLen = paint.measureText(WwUtil.getStringRes(StringRes10.name_separator))

            // The icon width comes from the span drawable's intrinsic width. Without a span, or if
            // reading it throws, twice SEPARATOR's width is used.
            val imageLen: Float = try {
                imageSpan?.drawable?.intrinsicWidth?.toFloat() ?: paint.measureText(SEPARATOR) * 2
            } catch (e: Exception) {
                Logger3.logException(TAG, "limitNameLen", e)
                paint.measureText(SEPARATOR) * 2
            }
            // 判断是否大于一行宽度
            if (paint.measureText(name.toString()) + paint.measureText(lastLine.toString()) +
                imageLen > viewWidth
            ) {
                // 换行出现了 && 一行
                if (span.isNotEmpty() && lines.size == 1) {
                    // 进行换行
                    span.append("\n")
                }
                // This is reached when name plus last line plus icon is wider than viewWidth. If
                // the builder already held one non-empty line, "\n" was appended first so the name
                // starts a new line. The loop then drops one char at a time until prefix, "...",
                // separator and icon fit. If nothing fits, end reaches 0 and displayName stays the
                // full name.
                while (end > 0) {
                    if (paint.measureText(name.subSequence(0, end).toString()) + dotLen + appendLen + imageLen <=
                        viewWidth
                    ) {
                        displayName = name.subSequence(0, end)
                        break
                    }
                    end -= 1
                }

                // The shortened name with "..." is written only into an empty builder. When the
                // builder already holds text, the full name is appended.
                if (span.isEmpty()) {
                    span.append(displayName).append("...")
                } else {
                    span.append(name)
                }
            } else {
                span.append(name)
            }

        } catch (e: Exception) {
            Logger3.logException(TAG, "limitNameLen", e)
        }

    }


    /**
     * Runs from the user lookup callback in appendMemberNames. users[i] pairs with vids[i]. The
     * user whose remoteId equals mVid.element gets the attendee-name fallback and an optional
     * status icon; the others get a suffixed display name. nameLeftLen carries the first name's
     * unused chars over to the second.
     */
    private inline fun fillNameSpans(
        emptyVidSpan: SpannableStringBuilder,
        spans: SpannableStringBuilder,
        endAppend: String,
        callback: MemberNameCallback?,
        event: CalendarCgi.ScheduleDetail?,
        isLocalMessage: Boolean,
        paint: Paint,
        viewWidth: Int,
        statusMap: HashMap<Long, Int>,
        mVid: Ref.LongRef,
        attendMap: Map<Long, CalendarCgi.Attendees>,
        needAppendStatus: Boolean,
        vids: LongArray,
        limitLen: Int,
        nameLeftLen: Ref.IntRef,
        users: Array<out User?>?,
        hasInvalidUser: Boolean
    ) {
        // When the lookup reports an invalid user, only the names of attendees without a vid are
        // reported, followed by the count, or "" if there are none. The resolved users are
        // ignored.
        if (hasInvalidUser) {
            val emptyVidNames = emptyVidSpan.toString()
            if (!emptyVidNames.isBlank()) {
                Logger3.log(TAG, "getUserByIdWithScene error", "emptyVidName is not empty!")
                spans.append(emptyVidNames).append(endAppend)
                callback?.onResult(event!!.scheduleId.toStringValue(), spans)
            } else {
                callback?.onResult(event!!.scheduleId.toStringValue(), "")
            }
            return
        }

        // For local messages, statuses from the calendar service override each attendee's own
        // status, keyed by vid. The occurrence uses the event's idxinfo start and end, or 0 when
        // these are missing.
        if (isLocalMessage) {
            // 本地消息查询参与者状态
            val service = CalendarService.getService()
            val occurrence = WwCalendar.CalOccurrence().apply {
                this.event = event
                this.starttime = event?.idxinfo?.starttime ?: 0L
                this.endtime = event?.idxinfo?.endtime ?: 0L
            }
            service.GetScheduleAttendeesStatus(occurrence).statusList?.forEach {
                statusMap[it.vid] = it.status
            }
        }

        var mSpan: BitmapSpan? // 图标

        users?.forEachIndexed { index, user ->
            if (user != null) {
                // mVid.element is the vid appendMemberNames put first: the account vid, the saas
                // vid, or the saas vid by default.
                if (user.remoteId == mVid.element) {

                    var name = user.getDisplayName("", true, StringRes10.name_email_format, false, false)
                    val attendeeItem = attendMap[mVid.element]
                    // A blank display name falls back to the attendee's name. If that is also
                    // null, no name is written for this user.
                    if (name.isBlank()) {
                        name = attendeeItem?.name
                    }
                    // With no attendee entry the status is 0; otherwise statusMap wins over the
                    // attendee's own status. For example, an attendee with status 2 and a service
                    // status of 4 gets 4.
                    val status =
                        if (attendeeItem == null) 0 else statusMap[attendeeItem.vid] ?: attendeeItem.status

                    mSpan = if (isLocalMessage) {
                        // Statuses 2 and 3 share one icon, and any other status gets no icon.
                        // Icons are built only for local messages.
                        val id = when (status) {
                            1 -> DrawableRes5.attendee_status_one
                            2,
                            3 -> DrawableRes5.attendee_status_two_three
                            4 -> DrawableRes5.attendee_status_four
                            else -> null
                        }
                        id?.let {
                            BitmapSpan(
                                scaleBitmap(it, WwUtil.dpToPxInt(IMAGE_SIZE_DP), WwUtil.dpToPxInt(IMAGE_SIZE_DP))!!
                            )
                        }
                    } else {
                        null
                    }

                    // Dropping the icon also stops limitNameLength from reserving its real width
                    // and skips the placeholder below.
                    if (!needAppendStatus) {
                        // 不需要状态图标
                        mSpan = null
                    }

                    if (name != null) {
                        // 只有一个人时可以占两倍长度
                        val len = if (vids.size == 1) limitLen * 2 - endAppend.length else limitLen
                        nameLeftLen.element = len - name!!.length
                        limitNameLength(paint, viewWidth, name, len, spans, mSpan)
                    }

                    // 设置状态图标
                    if (isLocalMessage && mSpan != null) {
                        // The placeholder is appended and the BitmapSpan is set over exactly its
                        // characters.
                        val start = spans.length
                        spans.append(SEPARATOR)
                        spans.setSpan(mSpan, start, start + SEPARATOR.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }

                } else {
                    // Users with a display name get the formatted name, plus a colored suffix via
                    // buildSuffixedName outside local messages. Users without one go through
                    // getDisplayName with two extra false flags.
                    var name: CharSequence = if (TextUtils.isEmpty(user.displayName)) {
                        user.getDisplayName("", true, StringRes10.name_email_format, false, false)
                    } else {
                        val originName = user.getDisplayName("", true, StringRes10.name_email_format)
                        if (isLocalMessage) {
                            originName
                        } else {
                            val prefix = MeetingHomeLauncher.get().getSuffixOfUser(user, null)
                            buildSuffixedName(originName, prefix, user.remoteId)
                        }
                    }

                    if (name.isBlank()) {
                        name = ""
                    }

                    // Index 0 stores its unused chars. Index 1 gets limitLen plus that value,
                    // floored at 0, minus the count length. For example, limit 10, a 4-char first
                    // name and a 5-char count give 6 spare chars and a budget of 11 for the second
                    // name.
                    when (index) {
                        0 -> {
                            val len = if (vids.size == 1) limitLen * 2 - endAppend.length else limitLen
                            limitNameLength(
                                paint, viewWidth, name, len, spans
                            )
                            nameLeftLen.element = len - name.length
                        }
                        else -> {
                            // 0 - 1 = -1 我这里变成负数会被认为是超过长度限制
                            if (nameLeftLen.element < 0) {
                                nameLeftLen.element = 0
                            }

                            limitNameLength(
                                paint, viewWidth, name, limitLen + nameLeftLen.element - endAppend.length, spans
                            )
                        }
                    }
                }
                // The separator follows only the first name, and only when two vids were resolved.
                if (index < 1 && vids.size > 1) {
                    spans.append(WwUtil.getStringRes(StringRes10.name_separator)) // 添加分隔符
                }
            }
        }
        // fromat EmptyVid Span && append to spans
        val emptyVidNames = emptyVidSpan.toString()
        if (!emptyVidNames.isBlank()) {
            // Names of attendees without a vid follow the resolved names and are passed with limit
            // 0.
            limitNameLength(paint, viewWidth, emptyVidNames, 0, spans)
        }

        // The count text is added last, after the last line has been fitted, and then the callback
        // receives the builder.
        fitDescToLine(paint, viewWidth, endAppend, spans)

        callback?.onResult(event!!.scheduleId.toStringValue(), spans)
    }


    /**
     * 将描述追加到最后一行，超出宽度时截断最后一行的名字
     */
    fun fitDescToLine(
        paint: Paint,
        viewWidth: Int,
        desc: CharSequence?,
        span: SpannableStringBuilder?
    ) {
        if (span == null) {
            return
        }

        // One line gets desc appended directly. Several lines have their last line trimmed to fit
        // desc. Zero lines fall through to a plain append.
        val descSplitResult = StringUtil.split(span, StringUtil.getLineBreak())
        when {
        // 不处理
            descSplitResult.size == 1 -> {
                val origin = SpannableStringBuilder(span).apply {
                    desc?.let { this.append(it) }
                }

                desc?.let { span.append(it) }
            }
        // 这里要算一下需要补的点点点
            descSplitResult.size > 1 -> {
                val lastLine = descSplitResult.last()

                val descLen = "$desc"
                val wholeLen = paint.measureText(lastLine.toString()) + paint.measureText(descLen)

                // 括号长度： "..."
                val wholeLenWithBracket = if (wholeLen > viewWidth) {
                    "..." + desc
                } else {
                    desc
                }

                // If the last line plus desc is wider than viewWidth, "..." is put before desc,
                // and the whole suffix is measured for the trimming loop.
                val wholeLenWithBracketLen = paint.measureText("$wholeLenWithBracket")
                var lastLineLimit = lastLine

                // 截掉想加的长度
                var start = lastLine.length

                // Drops trailing chars of the last line until the line plus suffix fits. For
                // example, at width 200 with a 150-wide line and a 70-wide suffix, chars are
                // removed until the line is at most 130 wide. If no prefix fits, the whole last
                // line is kept.
                while (start > 0) {
                    val nLastLen = paint.measureText(lastLine.subSequence(0, start).toString()) +
                            wholeLenWithBracketLen
                    if (nLastLen <= viewWidth) {
                        lastLineLimit = lastLine.subSequence(0, start)
                        break
                    }
                    --start
                }

                // 重新设置
                if (descSplitResult[0] != null) {
                    // Everything after the first line and its one-char break is replaced by the
                    // trimmed last line, so the "..." sits directly against the description.
                    span.apply {
                        replace(
                            descSplitResult[0]!!.length + 1,
                            span.length,
                            lastLineLimit
                        ) // 省略号紧挨着描述, 可以截掉一部分名字
                        append(wholeLenWithBracket)
                    }
                } else {
                    // Otherwise the builder is rebuilt line by line with "\n" separators, ending
                    // with the trimmed last line and suffix.
                    span.clear()
                    descSplitResult.forEachIndexed { index, item ->
                        if (index != descSplitResult.size - 1) {
                            span.append(item).append("\n")
                        } else {
                            span.append(lastLineLimit).append(wholeLenWithBracket)
                        }
                    }
                }
            }
            else -> span.append(desc)
        }
    }


    /**
     *  解析邮件参与者名称并回调
     */
    fun parseEmailMembers(
        paint: Paint,
        viewWidth: Int,
        messageType: Int,
        event: CalendarCgi.ScheduleDetail?,
        callback: MemberNameCallback?
    ) {
        try {

            // A null event reports ("", ""), and missing sourceInfo or emails report the schedule
            // id with empty text.
            if (event == null) {
                Logger3.log(TAG, "paseEmailMember", "event is null!")
                callback?.onResult("", "")
                return
            } else if (event.sourceInfo == null || event.sourceInfo.emails == null) {
                Logger3.log(TAG, "paseEmailMember", "sourceInfo or emails is null!")
                callback?.onResult(event.scheduleId.toStringValue(), "")
                return
            }
            // 字数限制
            val limitLen =
                if (messageType == TYPE_PLAIN) {
                    10
                } else if (messageType == TYPE_EXTENDED) {
                    14
                } else {
                    10
                }

            // Senders are excluded. An empty remainder reports empty text.
            val emails = event.sourceInfo.emails.filter {
                !it.isSender
            }
            if (emails.isEmpty()) {
                callback?.onResult(event.scheduleId.toStringValue(), "")
                return
            }

            val spans = SpannableStringBuilder()

            // The count text uses the number of non-sender emails, which can exceed the two names
            // shown.
            val more = WwUtil.getString(StringRes10.email_member_count_format, emails.size)

            // Only the first two non-sender entries are named, with the count appended after them.
            if (emails.size > 1) {
                limitEmailNames(
                    paint,
                    viewWidth,
                    formatEmailParam(emails[0]),
                    formatEmailParam(emails[1]),
                    limitLen,
                    more,
                    spans
                )
            } else {
                limitEmailNames(paint, viewWidth, formatEmailParam(emails[0]), null, limitLen, more, spans)
            }


            callback?.onResult(event.scheduleId.toStringValue(), spans)
        } catch (e: Exception) {
            // Any exception is reported as empty text for the schedule id, or for "" when the
            // event is null.
            Logger3.logException(TAG, "paseEmailMember", e)
            callback?.onResult(event?.scheduleId?.toStringValue() ?: "", "")
        }
    }

    /**
     * 如果没有userid 使用外部姓名
     */
    fun appendEmptyVidName(
        paint: Paint,
        viewWidth: Int,
        attendee: CalendarCgi.Attendees?,
        span: SpannableStringBuilder?,
        limitLen: Int
    ) {
        try {
            // Writes only for attendees with vid 0: name and email when both exist, else whichever
            // exists, else "".
            if (attendee == null || span == null) {
                Logger3.log(TAG, "priseEmptyVidName", "attdenees or span is null !")
                return
            }
            if (attendee.vid != 0L) {
                Logger3.log(TAG, "priseEmptyVidName", "attendee.vid is not 0!")
                return
            }
            val emptyVidName: String = if (!StringUtil.isNullOrEmpty(attendee.name)
                && !WwUtil.isEmptyBytes(attendee.email)
            ) {
                WwUtil.getString(
                    StringRes10.calendar_attendee_name_email, attendee.name,
                    attendee.email.toUtf8String()
                )
            } else if (!StringUtil.isNullOrEmpty(attendee.name)) {
                attendee.name
            } else if (!WwUtil.isEmptyBytes(attendee.email)) {
                attendee.email.toUtf8String()
            } else {
                ""
            }

            // A budget of 0 or less writes nothing. appendMemberNames passes limitLen minus the
            // count length, which drops to 0 or below when the count text is as long as the limit.
            if (limitLen > 0) {
                limitNameLength(paint, viewWidth, emptyVidName, limitLen, span)
            } else {
                Logger3.log(TAG, "priseEmptyVidName", "limitLen < 0 !")
            }
        } catch (e: Exception) {
            Logger3.logException(TAG, "priseEmptyVidName", e)
        }

    }


    /**
     *  解析参与者名称并回调
     */
    fun appendMemberNames(
        paint: Paint,
        viewWidth: Int,
        messageType: Int,
        event: CalendarCgi.ScheduleDetail?,
        callback: MemberNameCallback?,
        isLocalMessage: Boolean,
        needAppendStatus: Boolean = true
    ) {
        // Entry point for attendee names. Any exception is logged and reported as empty text.
        try {
            // 字数限制
            val limitLen =
                if (messageType == TYPE_PLAIN) {
                    10
                } else if (messageType == TYPE_EXTENDED) {
                    14
                } else {
                    10
                }
            // 主要是防止crash
            if (event == null) {
                callback?.onResult("", "")
                Logger3.log(TAG, "priseMember", "event is null ")
                return
            } else if (event.attendees == null || event.attendees.isEmpty()) {
                Logger3.log(TAG, "priseMember", "event attendees is null or empty ")
                parseEmailMembers(paint, viewWidth, messageType, event, callback)
                return
            }

            val spans = SpannableStringBuilder()
            val emptyVidSpan = SpannableStringBuilder()
            // attendMap is keyed by vid, so with duplicate vids, including several 0 vids, toMap
            // keeps the last attendee.
            val list = event.attendees.map {
                Pair<Long, CalendarCgi.Attendees>(it.vid, it)
            }
            val attendMap = list.toMap()
            val statusMap = HashMap<Long, Int>()

            // 当前用户VID
            val mVid = AccountManager3.get().vid
            val saasVid = AccountManager3.get().loginUser.info.saasVid
            val ref = Ref.LongRef()
            ref.element = saasVid

            // At most two vids are resolved, even for longer attendee lists.
            val vids = LongArray(
                if (event.attendees.size > 2) {
                    2
                } else {
                    event.attendees.size
                }
            )

            // More than two attendees use the "more" format and otherwise the plain count. A
            // leading space is added when initAgc() returns 1.
            val more = if (event.attendees.size > 2) {
                (if (WeworkUtil.initAgc() == 1) " " else "") +
                        WwUtil.getString(StringRes10.attendee_count_more_format, event.attendees.size)
            } else {
                (if (WeworkUtil.initAgc() == 1) " " else "") +
                        WwUtil.getString(StringRes10.attendee_count_format, event.attendees.size)
            }
            // 第一个人剩余的长度
            val nameLeftLen = Ref.IntRef()

            // 自己在参与者中时优先显示自己
            if (attendMap[mVid] != null || attendMap[saasVid] != null) {
                // The account vid is preferred over the saas vid. The other vid is whichever of
                // the first two attendees is not "me", and its no-vid name goes into emptyVidSpan
                // with limitLen minus the count length.
                vids[0] = if (attendMap[mVid] == null) {
                    saasVid
                } else {
                    mVid
                }

                ref.element = vids[0]
                val myVid = vids[0]
                if (vids.size > 1) {
                    // 取对方名字 vids[1] = other
                    if (event.attendees[0].vid == myVid) {
                        vids[1] = event.attendees[1].vid
                        val firstLen = limitLen - more.length
                        appendEmptyVidName(paint, viewWidth, event.attendees[1], emptyVidSpan, firstLen)
                    } else {
                        // 可能存在无姓名， 所以需要验证
                        vids[1] = event.attendees[0].vid
                        val firstLen = limitLen - more.length
                        appendEmptyVidName(paint, viewWidth, event.attendees[0], emptyVidSpan, firstLen)
                    }
                }
            } else {
                // Otherwise the first two attendees are taken in order. nameLeftLen comes from the
                // first attendee's name and is set only when it is not negative.
                for (i in 0 until vids.size) {
                    vids[i] = event.attendees[i].vid
                    if (i == 0) {
                        val firstLeftLen = limitLen - (event.attendees[i]?.name?.length ?: 0)
                        if (firstLeftLen >= 0) {
                            nameLeftLen.element = firstLeftLen
                        }
                    }
                    appendEmptyVidName(
                        paint, viewWidth, event.attendees[i], emptyVidSpan,
                        // 实际设置给下一个的只有第一个参与人多出来的
                        if (i == 0) {
                            limitLen
                        } else {
                            limitLen + nameLeftLen.element - more.length
                        }
                    )
                    // 第一个参与人无 vid 时补上分隔符
                    if (event.attendees[i].vid == 0L && i == 0) {
                        emptyVidSpan.append(WwUtil.getStringRes(StringRes10.name_separator)) // 添加分隔符
                    }
                }
            }

            // 拿到base人员信息
            ConversationManager.get().getUsersFromCachePreferred(vids) { users, hasInvalidUser ->
                fillNameSpans(
                    emptyVidSpan, spans, more, callback, event, isLocalMessage, paint, viewWidth, statusMap,
                    ref, attendMap, needAppendStatus, vids, limitLen, nameLeftLen, users, hasInvalidUser
                )
            }
        } catch (e: Exception) {
            Logger3.logException(TAG, "priseMember", e)
            callback?.onResult(event?.scheduleId?.toStringValue() ?: "", "")
        }

    }

    /**
     * Accessors return the two message-type values used to pick the name limit.
     */
    fun getTypePlain(): Int = TYPE_PLAIN

    fun getTypeExtended(): Int = TYPE_EXTENDED
}
