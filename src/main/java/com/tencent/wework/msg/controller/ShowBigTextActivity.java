/*
 * Shows a message's text full screen. start packs the text, a colour, the message's id and the
 * favourite flag into an intent. onCreate reads back only the text and colour and puts them in a
 * centred 28sp TextView inside a ScrollView.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.msg.api.MessageID;

/** A message's text on a screen of its own, large; a tap closes it. */
public class ShowBigTextActivity extends Activity {
    public static final String EXTRA_TEXT = "extra_key_big_text";
    public static final String EXTRA_TEXT_COLOR = "extra_key_big_text_color";
    public static final String EXTRA_MESSAGE_ID = "extra_key_message_id";
    public static final String EXTRA_CAN_FAVORITE = "extra_key_can_favorite";

    /** color -1: the default colour. */
    public static void start(Context context, CharSequence text, int color, MessageID messageId, boolean canFavorite) {
        Intent intent = new Intent(context, ShowBigTextActivity.class);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_TEXT_COLOR, color);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_CAN_FAVORITE, canFavorite);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, and refuses the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getCharSequenceExtra(EXTRA_TEXT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        textView.setGravity(Gravity.CENTER);
        // -1 is both the default read here and the value callers pass for no colour, so in that
        // case the TextView keeps its theme colour.
        int color = getIntent().getIntExtra(EXTRA_TEXT_COLOR, -1);
        if (color != -1) {
            textView.setTextColor(color);
        }
        textView.setOnClickListener(v -> finish());
        ScrollView scrollView = new ScrollView(this);
        // This stretches the TextView to at least the screen's height, so short text sits centred
        // and a tap anywhere closes the screen, while long text still scrolls.
        scrollView.setFillViewport(true);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
