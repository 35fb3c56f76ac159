package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The preview of an expression taken from a message (ExpressionPreviewPopularizationFragment, the intent's extras
 * as its arguments: extra_key_message_id, extra_key_emoji_info or extra_key_path).
 */
public class ExpressionPreviewAcitivty extends SuperActivity {
    private FrameLayout container;

    /** The preview of the expression file at the path (flag: what kind of expression it is). */
    public static void start(Context context, int flag, String path) {
        Intent intent = new Intent(context, ExpressionPreviewAcitivty.class);
        intent.putExtra("extra_key_flag", flag);
        intent.putExtra("extra_key_path", path);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ExpressionPreviewPopularizationFragment fragment = newFragment();
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    /** The preview the screen hosts. */
    protected ExpressionPreviewPopularizationFragment newFragment() {
        return new ExpressionPreviewPopularizationFragment();
    }
}
