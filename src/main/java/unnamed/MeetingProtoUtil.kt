package unnamed

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol

/** Reads the meeting protocol's notices and texts (notice contents by their kind, subjects as UTF-8). */
object MeetingProtoUtil {

    /** The notice shown first: the newest of the list (by its time), or null for none. */
    @JvmStatic
    fun firstNotify(list: List<TencentMeetingProtocol.MeetingTabNotify>): TencentMeetingProtocol.MeetingTabNotify? =
        list.maxByOrNull { it.notifyTime }

    /** A recording notice (kind 1); empty content reads as an empty notice. */
    @JvmStatic
    fun parseRecording(content: ByteArray?): TencentMeetingProtocol.MeetingTabNotifyRecording =
        TencentMeetingProtocol.MeetingTabNotifyRecording.parseFrom(content ?: ByteArray(0))

    /** A time-change notice (kind 2). */
    @JvmStatic
    fun parseChangeTime(content: ByteArray?): TencentMeetingProtocol.MeetingTabNotifyChangeTime =
        TencentMeetingProtocol.MeetingTabNotifyChangeTime.parseFrom(content ?: ByteArray(0))

    /** A recording request notice (kind 3). */
    @JvmStatic
    fun parseRecordingApply(content: ByteArray?): TencentMeetingProtocol.MeetingTabNotifyRecordingApply =
        TencentMeetingProtocol.MeetingTabNotifyRecordingApply.parseFrom(content ?: ByteArray(0))

    /** A meeting's subject as text ("" for none). */
    @JvmStatic
    fun subjectText(subject: ByteArray?): String = subject?.toString(Charsets.UTF_8).orEmpty()

    @JvmStatic
    fun formatSubject(subject: ByteArray): String = subjectText(subject)

    /** A protocol text field kept as UTF-8 bytes (a recording's address …), as text. */
    @JvmStatic
    fun bytesToString(bytes: ByteArray?): String = bytes?.toString(Charsets.UTF_8).orEmpty()
}
