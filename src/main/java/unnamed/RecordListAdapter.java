/*
 * Feeds a list with one TextView row per attendance record item, kept in the adapter's own list.
 * setItems replaces the rows, and getView reuses or makes a TextView and fills it from textOf.
 * textOf picks the text by the row's type and then by its state. Only scheduled check-ins and
 * check-ins away (types 0 and 4) are enabled rows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.wework.common.utils.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The rows of a day's attendance records (see RecordItem): time and place of each check-in, with its state. */
public class RecordListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<RecordItem> mItems = new ArrayList<>();

    public RecordListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter; a
     * null list leaves it empty.
     */
    public void setItems(List<RecordItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RecordItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The separator, footer and no-check-ins rows (types 1, 2, 3) report disabled, so they
        // cannot be selected.
        int type = getItem(position).type;
        return type == 0 || type == 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // The padding is 12 dp turned into pixels; at density 2.0 that is 24 px on each side.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(textOf(getItem(position)));
        return view;
    }

    private String textOf(RecordItem item) {
        switch (item.type) {
            case 1:
                return mContext.getString(AttendanceStrings.recordsAway);
            case 2:
                return "";
            case 3:
                return mContext.getString(AttendanceStrings.noRecordsDay);
            default:
                break;
        }
        // A state-2 row has no check-in time, so it shows its scheduled time (seconds times 1000
        // for ms) with the not-checked-in text.
        if (item.state == 2) {
            return StringUtil.formatTimestamp("HH:mm", item.time * 1000L) + "  " + mContext.getString(AttendanceStrings.notCheckedIn);
        }
        // Otherwise the row shows the actual check-in time and the location title decoded from
        // UTF-8 bytes; no location gives an empty place.
        String text = StringUtil.formatTimestamp("HH:mm", item.checkinData.checkinTime * 1000L) + "  "
                + (item.checkinData.location == null ? "" : new String(item.checkinData.location.locationTitle, StandardCharsets.UTF_8));
        // State 1 appends the exception text after the place.
        if (item.state == 1) {
            text += "  " + mContext.getString(AttendanceStrings.recordException);
        }
        return text;
    }
}
