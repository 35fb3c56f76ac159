/*
 * Shows several messages as one scrolling text, one summary per line. start copies the list into
 * the static sMessages under its lock before launching, and initLayout reads it under the same
 * lock. The messages therefore travel through that shared static and not through the intent. A
 * later start replaces the list, and a null list leaves it empty.
 */
package com.tencent.pb.collectionfile.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.List;

/** Several messages laid out as one record, to be shared to WeChat (fileOperation: what may be done with its files). */
public class MyFavoriteItemMultiDetailForWechatShareActivity extends SuperActivity {
    private static final List<IMsgItem> sMessages = new ArrayList<>();

    public static void start(Context context, List<? extends IMsgItem> messages) {
        start(context, messages, 0);
    }

    public static void start(Context context, List<? extends IMsgItem> messages, int fileOperation) {
        synchronized (sMessages) {
            // Clearing first means each start replaces the previous messages rather than adding to
            // them.
            sMessages.clear();
            if (messages != null) {
                sMessages.addAll(messages);
            }
        }
        Intent intent = new Intent(context, MyFavoriteItemMultiDetailForWechatShareActivity.class);
        intent.putExtra("extra_file_operation", fileOperation);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        StringBuilder shown = new StringBuilder();
        synchronized (sMessages) {
            for (IMsgItem item : sMessages) {
                // A newline is added only between summaries, so the text has no leading or
                // trailing blank line; for example, two messages give "a\nb".
                if (shown.length() > 0) {
                    shown.append('\n');
                }
                shown.append(item.getSummary());
            }
        }
        text.setText(shown);
        scroll.addView(text);
        return scroll;
    }
}
