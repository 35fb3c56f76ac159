/*
 * Lists the device's notification sounds as SingleSelectItem rows by walking RingtoneManager's
 * cursor. It also holds the system default notification sound's address and a listener type for a
 * picked row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.wework.common.views.SingleSelectItem;

import java.util.ArrayList;

/** The phone's notification sounds, as rows to choose from. */
public final class RingtoneHelper {
    /**
     * The system alias for the default notification sound, held as a string.
     */
    public static final String defaultRingtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

    private RingtoneHelper() {
    }

    public interface OnRingtoneSelectedListener {
        void onRingtoneSelected(SingleSelectItem item);
    }

    /** The notification sounds of the phone, in its order; empty when it has none or can't list them. */
    public static ArrayList<SingleSelectItem> getRingtoneList(Context context) {
        ArrayList<SingleSelectItem> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        // Any failure while querying or reading the cursor is logged, and the rows read so far are
        // still returned.
        try {
            RingtoneManager manager = new RingtoneManager(context);
            manager.setType(RingtoneManager.TYPE_NOTIFICATION);
            Cursor cursor = manager.getCursor();
            while (cursor != null && cursor.moveToNext()) {
                int position = cursor.getPosition();
                // The manager builds the full address for each sound from the cursor's position;
                // when it gives null, the row's uri stays null.
                Uri uri = manager.getRingtoneUri(position);
                SingleSelectItem item = new SingleSelectItem();
                item.setmId(cursor.getLong(RingtoneManager.ID_COLUMN_INDEX));
                item.setmTitle(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                item.setmUri(uri == null ? null : uri.toString());
                // mData keeps the URI column as the cursor stores it, while mUri above holds the
                // address the manager built for this position.
                item.setmData(cursor.getString(RingtoneManager.URI_COLUMN_INDEX));
                item.setmIsRingTone(true);
                list.add(item);
            }
        } catch (Throwable e) {
            Logger3.warn("RingtoneHelper", "getRingtoneList", e);
        }
        return list;
    }
}
