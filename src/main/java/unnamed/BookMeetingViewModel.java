package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData;
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo;
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingBookInRoomActivity;
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils;
import com.tencent.wework.foundation.model.pb.RoomBooking;

/**
 * The room list's state, shared by the screens of one activity: the filter, what the list was opened with, what a
 * tap on a room does (its day opens, handing the pick back to the booked callback), and which schedule's own bookings
 * the rooms leave out.
 */
public class BookMeetingViewModel extends ViewModel {
    /** A tap on a room of the list. */
    public interface CellCallback {
        void onRoomClick(Context context, BookMeetingRoomInfo room);
    }

    /** Leaves a schedule's own bookings out of the rooms' days while the schedule picks a room. */
    public static class FilterState {
        public boolean isFilterEnabled;
        public Schedule schedule = new Schedule();
    }

    public static class Schedule {
        public String scheduleId = "";
    }

    private RoomBooking.MeetingRoomFilter filter = RoomFilterUtil.getCurrentFilter();
    private BookMeetingIntentData intentData = new BookMeetingIntentData();
    private JsCallback bookedCallback;
    public final FilterState filterState = new FilterState();

    private final CellCallback cellCallback = (context, room) -> {
        BookMeetingIntentData data = new BookMeetingIntentData();
        data.setRoomInfo(room);
        data.setParamFromSchedule(intentData.getParamFromSchedule());
        data.setRcMode(intentData.isRcMode());
        data.setHasMoreMenu(intentData.getHasMoreMenu());
        data.setGrabEnabled(BookMeetingUtils.INSTANCE.getGrabCfg().meetingbookGrabSwitch == 1);
        WwUtil.startActivitySimple(context, BookMeetingBookInRoomActivity.Companion.createIntent(context, (activity, args) -> {
            if (bookedCallback != null) bookedCallback.onCallback(activity, args);
            else if (activity != null) activity.finish();
        }, data));
    };

    public RoomBooking.MeetingRoomFilter getFilter() {
        return filter;
    }

    public void setFilter(RoomBooking.MeetingRoomFilter filter) {
        this.filter = filter;
        RoomFilterUtil.setCurrentFilter(filter);
    }

    public BookMeetingIntentData getIntentData() {
        return intentData;
    }

    public void setIntentData(BookMeetingIntentData data) {
        this.intentData = data;
        String scheduleId = data.getParamFromSchedule().scheduleId();
        filterState.isFilterEnabled = scheduleId != null && !scheduleId.trim().isEmpty();
        filterState.schedule.scheduleId = scheduleId == null ? "" : scheduleId;
    }

    public CellCallback getCellCallback() {
        return cellCallback;
    }

    public void setBookedCallback(JsCallback callback) {
        this.bookedCallback = callback;
    }
}
