// Stand-in for the meeting SDK's in-meeting events, posted on its event bus.
package com.tencent.wemeet.sdk.event

/** show or hide the invite tip */
data class ShowInviteTipsEvent(val show: Boolean)

/** a tap on the meeting's blank area */
class InMeetingEmptyAreaClickEvent

/** the in-meeting panels' hide timer is to start again */
class FreshInMeetingHidePanelStateEvent

/** the video list's pages: their count, its view mode and the page shown */
data class PageIndicatorUpdateEvent(val pageCount: Int, val viewMode: Int = 1, val currentPage: Int = 0)
