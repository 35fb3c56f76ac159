package unnamed;

import com.tencent.wework.foundation.model.pb.CalendarCgi;

/** Who an event belongs to: the vid of its creator. */
public class ScheduleVidHelper {
    public static long getVid(CalendarCgi.ScheduleDetail detail) {
        return detail == null || detail.extrainfo == null ? 0L : detail.extrainfo.createVid;
    }
}
