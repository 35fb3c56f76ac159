package unnamed;

import com.tencent.wework.foundation.model.pb.WwAttendance;

/**
 * A row of the attendance record list: type 0 a scheduled check-in, 1 the separator before check-ins away,
 * 2 the footer, 3 "no check-ins", 4 a check-in away. time: the scheduled time (s) of a type-0 row.
 * state: 0 normal, 1 with an exception, 2 not checked in (no detail to open).
 */
public class RecordItem {
    public int type;
    public WwAttendance.CheckinData checkinData;
    public int time;
    public int state;

    public static RecordItem of(int type, WwAttendance.CheckinData checkinData, long time) {
        RecordItem item = new RecordItem();
        item.type = type;
        item.checkinData = checkinData;
        item.time = (int) time;
        if (checkinData != null) {
            if (checkinData.checkinTime == 0) {
                item.state = 2;
            } else if (checkinData.exceptionType != 0) {
                item.state = 1;
            }
        }
        return item;
    }
}
