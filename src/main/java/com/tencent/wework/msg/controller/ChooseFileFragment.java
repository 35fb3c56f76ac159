/*
 * Lets a page pick downloaded files from a chat's messages. obtainIntent builds the intent for
 * HostActivity, which puts the fragment in place on first creation. initView loads the chat's
 * messages, keeps in mFiles only the file messages that have an attach path, and lists their names
 * in the same order, so a list position maps straight to an mFiles index. onDone turns the checked
 * positions into the result map and refuses to answer when more than the maximum are picked.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.msg.model.MessageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Triple;
import unnamed.PbStringUtil;
import unnamed.ToastUtil;

/**
 * Picks files a chat holds (a web page's chooseMessageFile): the chat's file messages whose file is
 * downloaded, at most the given count. Done answers RESULT_OK with "pathLists", each picked message's
 * local id to (time, path, name); nothing picked answers RESULT_CANCELED. A missing chat has no files.
 */
public class ChooseFileFragment extends SuperFragment {
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";
    public static final String EXTRA_MAX_COUNT = "extra_max_count";
    public static final String RESULT_PATH_LISTS = "pathLists";

    private final List<MessageItem> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mList;

    /** The screen that hosts the fragment. */
    public static class HostActivity extends SuperActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                // This runs only on first creation; after a restore the framework brings the
                // fragment back itself.
                changeToFragment(new ChooseFileFragment(), getIntent());
            }
        }
    }

    public static Intent obtainIntent(Context context, Long conversationId, int maxCount) {
        Intent intent = new Intent(context, HostActivity.class);
        // A null conversation id is stored as 0.
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId == null ? 0L : conversationId);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        return intent;
    }

    /** The items whose file is on the device. */
    static List<MessageItem> downloadedFiles(List<MessageItem> items) {
        List<MessageItem> files = new ArrayList<>();
        for (MessageItem item : items) {
            // A file message with no attach path is left out.
            if (MessageItem.isFileMessage(item.getContentType()) && item.getAttachPath() != null) {
                files.add(item);
            }
        }
        return files;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(context);
        done.setText(R.string.msgscreens_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        root.addView(done);
        root.addView(MultiCorpNotificationActivity.messageListLayout(context, mAdapter, R.string.msgscreens_choose_file_empty));
        mList = (ListView) root.findViewById(android.R.id.list);
        // Multiple choice is what lets getCheckedItemPositions in onDone return several rows.
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return root;
    }

    @Override
    public void initView() {
        if (getActivity() != null) {
            getActivity().setTitle(R.string.msgscreens_choose_file_title);
        }
        long conversationId = getArguments() == null ? 0L : getArguments().getLong(EXTRA_CONVERSATION_ID, 0L);
        MultiCorpNotificationActivity.loadMessages(conversationId, MultiCorpNotificationActivity.MAX_MESSAGES,
                new MultiCorpNotificationActivity.MessagesCallback() {
                    @Override
                    public void onMessages(List<MessageItem> items) {
                        // mFiles and the adapter are rebuilt together in the same order, and
                        // onDone relies on that to map checked positions back to messages.
                        mFiles.clear();
                        mFiles.addAll(downloadedFiles(items));
                        mAdapter.clear();
                        for (MessageItem file : mFiles) {
                            mAdapter.add(PbStringUtil.asString(file.getFileContent().fileName));
                        }
                    }
                });
    }

    void onDone() {
        Activity activity = getActivity();
        // The fragment may be detached by the time done is pressed; then nothing is answered.
        if (activity == null) {
            return;
        }
        // A missing maximum, or one that is zero or less, means no limit.
        int maxCount = getArguments() == null ? 0 : getArguments().getInt(EXTRA_MAX_COUNT, 0);
        HashMap<Long, Triple<Long, String, String>> picked = new HashMap<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mFiles.size(); i++) {
            // A null checked array is treated as nothing checked.
            if (checked != null && checked.get(i)) {
                MessageItem file = mFiles.get(i);
                // Keys are message local ids, so two rows with the same local id collapse into one
                // entry.
                picked.put(file.getLocalId(), new Triple<>(file.getTimeStamp(), file.getAttachPath(),
                        PbStringUtil.asString(file.getFileContent().fileName)));
            }
        }
        // For example, a maximum of 3 with 4 files checked shows the too-many toast with 3 and
        // returns without finishing, so the member can uncheck one.
        if (maxCount > 0 && picked.size() > maxCount) {
            ToastUtil.showToast(R.string.msgscreens_choose_file_too_many, maxCount);
            return;
        }
        // When nothing is checked the screen cancels rather than answering with an empty map.
        if (picked.isEmpty()) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_PATH_LISTS, picked));
        }
        activity.finish();
    }
}
