/*
 * Holds the values for joining a meeting, filled by a chain of one-letter builder setters. Any
 * setter left uncalled keeps its default, so a builder finished at once yields empty strings,
 * false and 0.
 */
package com.tencent.wemeet.tmsdk.data

/** What joining a meeting takes: its code, where the join came from, the conversation and the meeting's id. */
class JoinParams(
    val meetingCode: String,
    val fromScene: String,
    val convId: String,
    val meetingId: String,
    val fromGroupChat: Boolean,
    val showFreeMark: Int,
) {
    /** Built with a(code).f(scene).c(convId).g(meetingId).e(fromGroupChat).i(showFreeMark).a(). */
    class Builder(private val meetingCode: String) {
        private var fromScene = ""
        private var convId = ""
        private var meetingId = ""
        private var fromGroupChat = false
        private var showFreeMark = 0

        /**
         * A null scene is stored as the empty string, so fromScene is never null.
         */
        fun f(fromScene: String?): Builder = apply { this.fromScene = fromScene ?: "" }
        fun c(convId: String): Builder = apply { this.convId = convId }
        fun g(meetingId: String): Builder = apply { this.meetingId = meetingId }
        fun e(fromGroupChat: Boolean): Builder = apply { this.fromGroupChat = fromGroupChat }
        fun i(showFreeMark: Int): Builder = apply { this.showFreeMark = showFreeMark }
        fun a(): JoinParams = JoinParams(meetingCode, fromScene, convId, meetingId, fromGroupChat, showFreeMark)
    }

    companion object {
        @JvmStatic
        fun a(meetingCode: String?): Builder = Builder(meetingCode ?: "")
    }
}
