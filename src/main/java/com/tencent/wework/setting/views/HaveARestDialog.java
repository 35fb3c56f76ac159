/*
 * Builds a vertical list of tappable rows, one per entry of REST_TIMES, each labelled from
 * REST_TEXTS at the same index. A tap hands that row's time in seconds to the listener set by
 * setOnRestListener, then closes the dialog. The static getRestTime reads the stored choice from
 * the current profile's settings, and nothing in this class writes that value.
 */
package com.tencent.wework.setting.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.weworklocal.foundation.logic.Application;

import unnamed.AccountManager3;

/**
 * "Take a break": offers how long to pause new-message notices (30 minutes, 1 hour, 2 hours); the choice in
 * seconds goes to the listener.
 */
public class HaveARestDialog extends Dialog {
    public interface OnRestListener {
        void onRest(long restTime);
    }

    /** The offered rest times, in seconds. */
    public static final long[] REST_TIMES = {30 * 60, 60 * 60, 2 * 60 * 60};
    /**
     * Parallel to REST_TIMES: entry i labels the row that yields REST_TIMES[i], so both arrays
     * must keep the same length and order.
     */
    private static final int[] REST_TEXTS = {
            com.tencent.wework.R.string.have_a_rest_30_minutes,
            com.tencent.wework.R.string.have_a_rest_1_hour,
            com.tencent.wework.R.string.have_a_rest_2_hours,
    };

    private OnRestListener listener;

    public HaveARestDialog(Fragment fragment) {
        super(fragment.requireContext());
    }

    public void setOnRestListener(OnRestListener listener) {
        this.listener = listener;
    }

    /** The rest time last chosen, in seconds (KEY_REST_TIME; 0 without a profile or none chosen). */
    public static int getRestTime() {
        // Checked first so the profile manager is never asked for a current profile when none
        // exists.
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_TIME");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.tencent.wework.R.string.have_a_rest_title);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < REST_TIMES.length; i++) {
            final long restTime = REST_TIMES[i];
            TextView item = new TextView(getContext());
            item.setText(REST_TEXTS[i]);
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // restTime is captured per row, so the second row passes 60 * 60 = 3600.
                    choose(restTime);
                }
            });
            layout.addView(item);
        }
        setContentView(layout);
    }

    public final void choose(long restTime) {
        // Without a listener the dialog still closes, and the choice is dropped.
        if (listener != null) {
            listener.onRest(restTime);
        }
        dismiss();
    }
}
