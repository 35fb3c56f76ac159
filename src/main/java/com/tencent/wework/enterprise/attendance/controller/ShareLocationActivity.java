/*
 * Shows the place handed in through the start intent under a title and hands that same place back
 * to the caller when the member taps OK. createIntent builds the start intent with a scene number.
 * initLayout reads the place into a field and builds a vertical title, place and button layout in
 * code. The button's handler writes the field into a result intent and closes the page.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.LocationDataItem;

/**
 * Where the member is, to check in away: the place handed in (LocationDataItem.writeTo), which the
 * member confirms; the answer carries it back (LocationDataItem.fromIntent).
 */
public class ShareLocationActivity extends SuperActivity {
    /**
     * The key under which createIntent stores the scene number in the start intent.
     */
    private static final String EXTRA_SCENE = "share_location_scene";
    private LocationDataItem place;

    /** The page for a scene (3: a check-in away). */
    public static Intent createIntent(Context context, int scene) {
        return new Intent(context, ShareLocationActivity.class).putExtra(EXTRA_SCENE, scene);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // The place is read once, when the layout is built, and kept in the field so the OK
        // handler can write the same object back. Nothing on this page changes it between the read
        // and the write.
        place = LocationDataItem.fromIntent(getIntent());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.att_share_location_title);
        root.addView(title);
        TextView where = new TextView(this);
        where.setText(place.getDescription());
        root.addView(where);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> {
            Intent result = new Intent();
            // The result is set before finish so the caller gets RESULT_OK with the place. Leaving
            // by back skips this, and Android then reports RESULT_CANCELED with no data.
            place.writeTo(result);
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        root.addView(confirm);
        return root;
    }
}
