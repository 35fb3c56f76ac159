package com.tencent.pb.collectionfile.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat record (a merged forward) opened from a chat or the favourites: one row per message it holds, as
 * "sender: summary". The record is the one the last start/obtainIntent named.
 */
public class ChatRecordDetailActivity extends SuperActivity {
    private static IMsgItem sRecord;

    /** The screen for the record (null: the record opened last). */
    public static Intent obtainIntent(Context context, IMsgItem record) {
        if (record != null) {
            sRecord = record;
        }
        Intent intent = new Intent(context, ChatRecordDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, IMsgItem record) {
        context.startActivity(obtainIntent(context, record));
    }

    /** The rows of the record: each message it holds as "sender: summary". */
    public static List<String> buildRows(IMsgItem record) {
        List<String> rows = new ArrayList<>();
        if (record == null) {
            return rows;
        }
        for (IMsgItem sub : record.getSplitedMessageItemList()) {
            MessageItem item = MessageItem.safeCast(sub);
            if (item == null) {
                continue;
            }
            String sender = item.getSenderName();
            CharSequence summary = item.getSummary();
            String text = summary == null ? "" : summary.toString();
            rows.add(TextUtils.isEmpty(sender) ? text : sender + ": " + text);
        }
        return rows;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.tencent.wework.R.string.chat_record_detail_title);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, buildRows(sRecord)));
        setContentView(listView);
    }
}
