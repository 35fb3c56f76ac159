package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.mail.calendar.view.DatePickerViewGroup;
import com.tencent.wework.common.controller.base.PopupFrame;

/**
 * The date picker a page opened (kept by the web page screen while it shows); nothing in the build
 * asks it anything yet.
 * A screen's date-and-time picker: a DatePickerViewGroup in a bottom panel over the activity with
 * clear / cancel / confirm buttons (actions 0 / 1 / 2 to the action listener).
 */
public class DatePickerHelper {

    /** A time the picker can show: a positive time in milliseconds (0 is "none"). */
    public static boolean isValidTimestamp(long timestamp) {
        return timestamp > 0L;
    }

    private DatePickerViewGroup pickerView;
    private PopupFrame popupFrame;
    private DatePickerViewGroup.PickListener pickListener;
    private Button clearButton;
    private LinearLayout actionBar;

    private android.util.Pair<Integer, Integer> selectableRange;

    /** With no action listener of its own: confirm hands the picked time to the pick listener. */
    public DatePickerHelper(Activity activity, DatePickerViewGroup.PickListener pickListener) {
        this(activity, pickListener, (PopupFrame.ActionListener) null);
    }

    public DatePickerHelper(Activity activity, DatePickerViewGroup.PickListener pickListener,
            PopupFrame.ActionListener actionListener) {
        this.pickListener = pickListener;
        pickerView = new DatePickerViewGroup(activity);
        pickerView.setPickListener(pickListener);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        actionBar = new LinearLayout(activity);
        clearButton = addButton(activity, android.R.string.no, PopupFrame.ACTION_CLEAR);
        addButton(activity, android.R.string.cancel, PopupFrame.ACTION_CANCEL);
        addButton(activity, android.R.string.ok, PopupFrame.ACTION_CONFIRM);
        content.addView(actionBar);
        content.addView(pickerView);
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        popupFrame = new PopupFrame(activity, root, content);
        popupFrame.setActionListener(action -> {
            if (action == PopupFrame.ACTION_CANCEL && this.pickListener != null) {
                this.pickListener.onPickCancle(pickerView.getCalendar());
            }
            if (actionListener != null) {
                actionListener.onAction(action);
            } else if (action == PopupFrame.ACTION_CONFIRM) {
                applySelection();
            }
        });
    }

    private Button addButton(Activity activity, int text, int action) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(v -> popupFrame.performAction(action));
        actionBar.addView(button, new LinearLayout.LayoutParams(0, -2, 1f));
        return button;
    }

    /** 0 the date page, 1 the time page. */
    public void setPickerMode(int mode) {
        pickerView.setMode(mode);
    }

    /** Drops the picked date and time (back to now, the date page) and closes the panel. */
    public void clearSelection() {
        pickerView.reset();
        popupFrame.hide();
    }

    /** Hands the picked date and time to the pick listener as confirmed. */
    public void applySelection() {
        if (pickListener != null) {
            pickListener.onPickConfirm(pickerView.getCalendar());
        }
    }

    /**
     * Shows the picker on its date page in the screen's colours (bar colour, button text colour; null
     * keeps them); the clear button shows only when a reminder is set (hasRemind).
     */
    public void setRemindStyle(boolean hasRemind, Integer mainColor, Integer secondColor, int mode) {
        if (mainColor != null) {
            actionBar.setBackgroundColor(mainColor);
        }
        if (secondColor != null && secondColor != 0) {
            for (int i = 0; i < actionBar.getChildCount(); i++) {
                ((Button) actionBar.getChildAt(i)).setTextColor(secondColor);
            }
        }
        clearButton.setVisibility(hasRemind ? android.view.View.VISIBLE : android.view.View.GONE);
        pickerView.setMode(mode);
        popupFrame.show();
    }

    /** The hours (first to second) a picked time is kept within; null when any hour may be picked. */
    public android.util.Pair<Integer, Integer> getSelectableRange() {
        return selectableRange;
    }

    public void setHourRange(int minHour, int maxHour) {
        selectableRange = new android.util.Pair<>(minHour, maxHour);
    }

    public void setHourAndMinute(int hour, int minute) {
        pickerView.setHourAndMinute(hour, minute);
    }

    /**
     * Opens the panel at a time (milliseconds): its time page, or its date page when withDate; minuteStep is
     * the minutes' step the time is rounded down to. type is which of the screen's times is picked.
     */
    public void setTime(int type, long timeMillis, int minuteStep, boolean withDate) {
        selectableRange = null;
        pickerView.setTime(timeMillis);
        if (minuteStep > 1) {
            java.util.Calendar c = pickerView.getCalendar();
            pickerView.setHourAndMinute(c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE) / minuteStep * minuteStep);
        }
        pickerView.setMode(withDate ? 0 : 1);
        popupFrame.show();
    }

    public boolean isShowing() {
        return popupFrame.isShowing();
    }

    private long minTime;
    private long maxTime = Long.MAX_VALUE;
    private boolean timeSelectable = true;
    private com.tencent.mail.calendar.view.CalendarScrollView.OnScrollTimeListener scrollTimeListener;

    /**
     * The group-send screen's picker: confirm hands the picked time on; a cancel tells the state listener the
     * panel closed (0); each date or time picked goes to the scroll listener as a time.
     */
    public DatePickerHelper(Activity activity, final DatePickerViewGroup.PickListener pickListener,
            final PopupFrame.OnPopupStateListener stateListener) {
        this(activity, pickListener, (PopupFrame.ActionListener) null);
        final DatePickerViewGroup.PickListener inner = this.pickListener;
        this.pickListener = new DatePickerViewGroup.PickListener() {
            @Override
            public void onTimeChanged(int hour, int minute, java.util.Calendar cldr) {
                inner.onTimeChanged(hour, minute, cldr);
                scrolled(cldr);
            }

            @Override
            public void onSelectDate(int year, int monthOfYear, int dayOfMonth, java.util.Calendar cldr) {
                inner.onSelectDate(year, monthOfYear, dayOfMonth, cldr);
                scrolled(cldr);
            }

            @Override
            public void onPickConfirm(java.util.Calendar cldr) {
                inner.onPickConfirm(cldr);
            }

            @Override
            public void onPickCancle(java.util.Calendar cldr) {
                inner.onPickCancle(cldr);
                if (stateListener != null) {
                    stateListener.onPopupStateChanged(0);
                }
            }
        };
        pickerView.setPickListener(this.pickListener);
    }

    private void scrolled(java.util.Calendar cldr) {
        if (scrollTimeListener != null) {
            scrollTimeListener.onScrollTime(cldr.getTimeInMillis());
        }
    }

    public void dismiss() {
        popupFrame.hide();
    }

    /** 0 the date page, 1 the time page. */
    public void switchPage(int page) {
        setPickerMode(page);
    }

    public void refresh() {
        pickerView.invalidate();
    }

    /** Opens the panel at a time (see setTime); the other values are the screen's styling. */
    public void show(int type, long timeMillis, int minuteStep, boolean withDate, int mainColor, int secondColor, int mode, boolean hasRemind) {
        setTime(type, timeMillis, minuteStep, withDate);
        setRemindStyle(hasRemind, mainColor, secondColor, mode);
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setTimeSelectable(boolean selectable) {
        this.timeSelectable = selectable;
    }

    public void setOnScrollTimeListener(com.tencent.mail.calendar.view.CalendarScrollView.OnScrollTimeListener listener) {
        this.scrollTimeListener = listener;
    }
}
