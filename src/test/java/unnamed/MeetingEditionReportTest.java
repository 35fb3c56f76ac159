/*
 * Checks that reportEdition counts one statistics event per call, under a counter chosen by the
 * response's edition type and the report kind. It also checks that nothing is sent when the
 * response carries no edition info. Each count is read before the call and compared after it, so
 * events already in a counter don't affect the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.meeting.tencent_meeting.controller.ReportType;
import com.tencent.wework.statistics.SS;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meeting edition reports: one event per call, keyed by the corp's edition; nothing without it. */
@RunWith(RobolectricTestRunner.class)
public class MeetingEditionReportTest {
    @Test
    public void reportsByEdition() {
        TencentMeetingProtocol.GetTmMeetingSettingsRsp rsp = new TencentMeetingProtocol.GetTmMeetingSettingsRsp();
        // Reads the counter's baseline first; with businessVersionInfo unset, the count must stay
        // at that baseline.
        long before = SS.getCount(79506198, "nmeeting_edition_show_paid");
        // no edition known: nothing is sent
        MeetingEditionReport.EditionReporter.reportEdition(rsp, ReportType.ShowDropDownMenu, 1);
        assertEquals(before, SS.getCount(79506198, "nmeeting_edition_show_paid"));

        rsp.businessVersionInfo = new TencentMeetingProtocol.BusinessVersionInfo();
        rsp.businessVersionInfo.versionType = 1;
        MeetingEditionReport.EditionReporter.reportEdition(rsp, ReportType.ShowDropDownMenu, 1);
        assertEquals(before + 1, SS.getCount(79506198, "nmeeting_edition_show_paid"));

        // Version type 2 with the EnterDetail report goes to a different counter, which is checked
        // against its own baseline.
        rsp.businessVersionInfo.versionType = 2;
        long poc = SS.getCount(79506198, "nmeeting_edition_profile_poc");
        MeetingEditionReport.EditionReporter.reportEdition(rsp, ReportType.EnterDetail, 1);
        assertEquals(poc + 1, SS.getCount(79506198, "nmeeting_edition_profile_poc"));
    }
}
