package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.WwDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The message reminders the user set (table "remind.alert": RemindAlertItem rows). The device alarm is kept set
 * for the earliest reminder still to come; reminders whose time has passed are due and are shown.
 */
public class RemindDataManager {
    public static final String TABLE = "remind.alert";
    private static final RemindDataManager INSTANCE = new RemindDataManager();
    private WwDialog alertDialog;

    public static RemindDataManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        checkAndReschedule();
    }

    public List<RemindAlertItem> getAll() {
        List<RemindAlertItem> items = new ArrayList<>(EngineStore.get().<RemindAlertItem>list(TABLE));
        Collections.sort(items, new Comparator<RemindAlertItem>() {
            @Override
            public int compare(RemindAlertItem a, RemindAlertItem b) {
                return Long.compare(a.fireTime, b.fireTime);
            }
        });
        return items;
    }

    public void getRemindAlertList(RemindAlertListCallback callback) {
        if (callback != null) {
            callback.onResult(getAll());
        }
    }

    /** The time a reminder offsetInMinute minutes from now fires at (ms). */
    public long getConfigActionTimeInMillis(int offsetInMinute) {
        return System.currentTimeMillis() + offsetInMinute * 60_000L;
    }

    /** Whether a reminder is due (its time has passed). */
    public boolean isShowAlert() {
        long now = System.currentTimeMillis();
        for (RemindAlertItem item : getAll()) {
            if (item.fireTime <= now) {
                return true;
            }
        }
        return false;
    }

    /** Sets the device alarm for the earliest reminder still to come (none: the alarm is cancelled). */
    public void checkAndReschedule() {
        Context context = WwUtil.appContext;
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, ConfigManager2.get().getIntent_AlarmReminderReceiver(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long now = System.currentTimeMillis();
        for (RemindAlertItem item : getAll()) {
            if (item.fireTime > now) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, item.fireTime, operation);
                return;
            }
        }
        alarmManager.cancel(operation);
    }

    /** The dialog showing the due reminders now (null: none shown). */
    public void updateAlertRef(WwDialog dialog) {
        alertDialog = dialog;
    }

    public WwDialog getAlertDialog() {
        return alertDialog;
    }

    /** Lists the reminders; tapping one removes it. */
    public static WwDialog showRemindListDialog(Context context, List<RemindAlertItem> list) {
        final List<RemindAlertItem> items = list == null ? new ArrayList<RemindAlertItem>() : list;
        List<DialogItem> dialogItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            android.text.format.Time fire = new android.text.format.Time();
            fire.set(items.get(i).fireTime);
            dialogItems.add(new DialogItem(ConfigManager2.get().initTime_RemindUiItem(fire), i));
        }
        WwDialog dialog = new WwDialog(context, dialogItems, new com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                RemindAlertItem alert = items.get(item.id);
                for (Long id : EngineStore.get().ids(TABLE)) {
                    if (EngineStore.get().find(TABLE, id) == alert) {
                        EngineStore.get().remove(TABLE, id);
                    }
                }
            }
        });
        dialog.show();
        getInstance().updateAlertRef(dialog);
        return dialog;
    }
}
