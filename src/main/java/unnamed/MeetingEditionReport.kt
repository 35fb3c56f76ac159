/*
 * Sends statistics events for a meeting edition page, choosing the event key from the edition type
 * in a settings reply and from the kind of user action. Both named entry points hand their
 * arguments unchanged to reportEdition, so the reportType value picks the event, not the method
 * called. Each report goes to SS.report under the same id, 79506198, with eventSlot passed through
 * unchanged.
 */
package unnamed

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.meeting.tencent_meeting.controller.ReportType
import com.tencent.wework.statistics.SS

class MeetingEditionReport {
    companion object EditionReporter {

        /** Reports a tap of the member on the edition page. */
        fun report_user_click(tmMeetingSettingsRsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp?, reportType: ReportType, eventSlot: Int = 1) =
            reportEdition(tmMeetingSettingsRsp, reportType, eventSlot)

        /** Reports the edition's introduction being opened. */
        fun reportOpenDesc(tmMeetingSettingsRsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp?, reportType: ReportType, eventSlot: Int = 1) =
            reportEdition(tmMeetingSettingsRsp, reportType, eventSlot)

        /**
         * Reports nothing when the reply or its businessVersionInfo is null, when versionType is
         * not 0, 1 or 2, or when reportType is none of ShowDropDownMenu, OpenDescH5 and
         * EnterDetail. Example: versionType 1 with ShowDropDownMenu reports the key
         * nmeeting_edition_show_paid with the given eventSlot.
         */
        fun reportEdition(tmMeetingSettingsRsp: TencentMeetingProtocol.GetTmMeetingSettingsRsp?, reportType: ReportType, eventSlot: Int = 1) {
            tmMeetingSettingsRsp?.let {
                val businessVersionInfo = it.businessVersionInfo
                businessVersionInfo?.let {bizInfo ->
                    when(bizInfo.versionType.toInt()) {
                        0 -> {
                            // The action picks the key stem: ShowDropDownMenu gives show,
                            // OpenDescH5 gives profiledetail, and EnterDetail gives profile.
                            when (reportType) {
                                ReportType.ShowDropDownMenu -> {
                                    SS.report(79506198, "nmeeting_edition_show_free", eventSlot)
                                }
                                ReportType.OpenDescH5 -> {
                                    SS.report(79506198, "nmeeting_edition_profiledetail_free",eventSlot
                                    )
                                }
                                ReportType.EnterDetail -> {
                                    SS.report(79506198, "nmeeting_edition_profile_free", eventSlot)
                                }
                                else -> {}
                            }
                        }
                        1 -> {
                            when (reportType) {
                                ReportType.ShowDropDownMenu -> {
                                    SS.report(79506198, "nmeeting_edition_show_paid", eventSlot)
                                }
                                ReportType.OpenDescH5 -> {
                                    SS.report(79506198, "nmeeting_edition_profiledetail_paid",
                                        eventSlot
                                    )
                                }
                                ReportType.EnterDetail -> {
                                    SS.report(79506198, "nmeeting_edition_profile_paid", eventSlot)
                                }
                                else -> {}
                            }
                        }
                        2 -> {
                            // Handles the same three actions as above, listed in a different
                            // order, which does not change the result.
                            when(reportType) {
                                ReportType.ShowDropDownMenu -> {
                                    SS.report(79506198, "nmeeting_edition_show_poc", eventSlot)
                                }
                                ReportType.EnterDetail -> {
                                    SS.report(79506198, "nmeeting_edition_profile_poc", eventSlot)
                                }
                                ReportType.OpenDescH5 -> {
                                    SS.report(79506198, "nmeeting_edition_profiledetail_poc", eventSlot)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

}
