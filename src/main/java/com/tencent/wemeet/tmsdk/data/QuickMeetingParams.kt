package com.tencent.wemeet.tmsdk.data

/** What a quick meeting starts with: the free-edition mark to show and whether it is internal to the corp. */
class QuickMeetingParams(val showFreeMark: Int, val enableInternalMeeting: Boolean) {
    /** Built with a().c(showFreeMark).b(enableInternalMeeting).a(). */
    class Builder {
        private var showFreeMark = 0
        private var enableInternalMeeting = false

        fun c(showFreeMark: Int): Builder = apply { this.showFreeMark = showFreeMark }
        fun b(enableInternalMeeting: Boolean): Builder = apply { this.enableInternalMeeting = enableInternalMeeting }
        fun a(): QuickMeetingParams = QuickMeetingParams(showFreeMark, enableInternalMeeting)
    }

    companion object {
        @JvmStatic
        fun a(): Builder = Builder()
    }
}
