/*
 * Edits a check-in's note and answers it back through setResult. createIntent flattens Params into
 * extras, with the check-in encoded as protobuf bytes. save answers the edited text and the
 * incoming image paths. In mode 3 with a record, it first writes them into the decoded check-in
 * and stores it through AttendanceService. The screen answers and closes only when that call
 * succeeds.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.weworklocal.foundation.logic.AttendanceService;

import java.nio.charset.StandardCharsets;

/**
 * The note of a check-in: its text and photos. Mode 2 is the note of a check-in away still to be made
 * (it is answered back); mode 3 the note of a check-in made, which is kept on the record and the
 * record answered back ("intent_key_check_in_data").
 */
public class AttendanceModifyActivity extends SuperActivity {
    public static final String KEY_COMMENT = "intent_key_comment";
    public static final String KEY_IMAGES = "intent_key_image_list";
    public static final String KEY_CHECKIN = "intent_key_check_in_data";
    private static final String KEY_MODE = "intent_key_mode";

    public static class Params {
        public int mode = 2;
        public String comment = "";
        public String[] images = new String[0];
        public WwAttendance.CheckinData checkinData;
    }

    private EditText note;

    public static Intent createIntent(Context context, Params params) {
        Intent intent = new Intent(context, AttendanceModifyActivity.class);
        if (params != null) {
            // Mode, comment and images are always written, even at their defaults of 2, an empty
            // string and an empty array. The check-in is written only when present, so a missing
            // KEY_CHECKIN means there is no record.
            intent.putExtra(KEY_MODE, params.mode).putExtra(KEY_COMMENT, params.comment).putExtra(KEY_IMAGES, params.images);
            if (params.checkinData != null) {
                intent.putExtra(KEY_CHECKIN, MessageNano.toByteArray(params.checkinData));
            }
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        note = new EditText(this);
        note.setHint(R.string.att_note_hint);
        note.setText(getIntent().getStringExtra(KEY_COMMENT));
        root.addView(note);
        Button save = new Button(this);
        save.setText(R.string.att_note_save);
        save.setOnClickListener(v -> save());
        root.addView(save);
        return root;
    }

    /** Answers the note back; in mode 3 it is kept on the check-in first. */
    public void save() {
        String comment = note.getText().toString();
        // Photo paths aren't edited here: whatever came in KEY_IMAGES is answered back, with null
        // replaced by an empty array.
        String[] images = getIntent().getStringArrayExtra(KEY_IMAGES);
        Intent result = new Intent().putExtra(KEY_COMMENT, comment).putExtra(KEY_IMAGES, images == null ? new String[0] : images);
        byte[] record = getIntent().getByteArrayExtra(KEY_CHECKIN);
        // Mode 2 or a missing record skips the store step and answers at once; an intent without
        // KEY_MODE counts as mode 2.
        if (getIntent().getIntExtra(KEY_MODE, 2) == 3 && record != null) {
            WwAttendance.CheckinData data;
            try {
                data = WwAttendance.CheckinData.parseFrom(record);
            } catch (Exception e) {
                unnamed.Logger3.error("AttendanceModifyActivity", "save", e);
                // A record that doesn't decode ends save with no result and no finish, so the
                // screen stays open.
                return;
            }
            data.notes = comment.getBytes(StandardCharsets.UTF_8);
            // With null images the decoded record keeps its existing image list; otherwise each
            // path, as UTF-8 bytes, replaces the list.
            if (images != null) {
                data.imagelist = new byte[images.length][];
                for (int i = 0; i < images.length; i++) {
                    data.imagelist[i] = images[i].getBytes(StandardCharsets.UTF_8);
                }
            }
            // Only a zero code with a returned record puts that record's native bytes under
            // KEY_CHECKIN, sets RESULT_OK and finishes. Any other answer leaves the screen open
            // with no result set.
            AttendanceService.getService().CreateAttendace(data, null, (code, kept) -> {
                if (code == 0 && kept != null) {
                    result.putExtra(KEY_CHECKIN, kept.nativeGetInfo());
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            });
            return;
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
