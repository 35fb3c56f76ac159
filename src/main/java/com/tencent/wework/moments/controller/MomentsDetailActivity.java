/*
 * Two ways in lead to one renderer. initView takes the post's bytes from EXTRA_SNS_INFO when they
 * are present. Otherwise it parses EXTRA_SNS_OP_KEY and asks the timeline service's
 * GetOneTimelineFromDB for the post. Both paths end in showPost, which rebuilds the scrolling list
 * each time: the post's content view, then one row per comment that is not deleted, with the
 * authors looked up in a single batch through UserService. Parse failures are only logged, and the
 * page stays empty.
 */
package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsCommentInfo;
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsInfo;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsOpKey;
import com.tencent.wework.moments.views.MomentCommentItemView;
import com.tencent.wework.moments.views.MomentsListCommonContentView;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DrawableResId;
import unnamed.MomentsTimeFormatter;
import unnamed.UserService;
import unnamed.WwLog;

/**
 * The detail of one post: its text, then its comments (deleted ones left out), one
 * MomentCommentItemView each, oldest first. The post comes with the intent (createIntent) or is
 * read from the timeline service by its key (obtainIntent).
 */
public class MomentsDetailActivity extends SuperActivity {
    private static final String TAG = "MomentsDetailActivity";
    /**
     * Each message travels in the intent as its nano-protobuf byte array, not as a Serializable.
     */
    public static final String EXTRA_SNS_OP_KEY = "moments_sns_op_key";
    public static final String EXTRA_COMMENT = "moments_comment";
    public static final String EXTRA_SNS_INFO = "moments_sns_info";
    public static final String EXTRA_FROM = "moments_from";

    /**
     * Holds the post row and the comment rows; showPost clears it and fills it again.
     */
    private LinearLayout listLayout;

    /** The post's key (SnsOpKey bytes) and, to open it at a comment, that comment. */
    public static Intent obtainIntent(Context context, SnsOpKey snsOpKey, SnsCommentInfo commentInfo) {
        Intent intent = new Intent(context, MomentsDetailActivity.class);
        // A null key or comment simply leaves that extra out of the intent.
        if (snsOpKey != null) {
            intent.putExtra(EXTRA_SNS_OP_KEY, MessageNano.toByteArray(snsOpKey));
        }
        if (commentInfo != null) {
            intent.putExtra(EXTRA_COMMENT, MessageNano.toByteArray(commentInfo));
        }
        return intent;
    }

    /** The post itself (SnsInfoL bytes) and the list it was opened from. */
    public static Intent createIntent(Context context, SnsInfoL snsInfoL, int from) {
        Intent intent = new Intent(context, MomentsDetailActivity.class);
        if (snsInfoL != null) {
            intent.putExtra(EXTRA_SNS_INFO, MessageNano.toByteArray(snsInfoL));
        }
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ScrollView scrollView = new ScrollView(this);
        listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one child, so all rows go into this LinearLayout.
        scrollView.addView(listLayout);
        return scrollView;
    }

    @Override
    public void initView() {
        super.initView();
        // The full post is used over the key when both are present. With neither, the page stays
        // empty.
        byte[] snsBytes = getIntent().getByteArrayExtra(EXTRA_SNS_INFO);
        byte[] keyBytes = getIntent().getByteArrayExtra(EXTRA_SNS_OP_KEY);
        try {
            if (snsBytes != null) {
                showPost(SnsInfoL.parseFrom(snsBytes).sns);
            } else if (keyBytes != null) {
                // The lookup answers through a callback, so showPost runs when the service
                // replies. A non-zero errCode or null data leaves the page empty.
                WxTimelineService.getWxTimelineService().GetOneTimelineFromDB(SnsOpKey.parseFrom(keyBytes), (errCode, errMsg, data) -> {
                    try {
                        if (errCode == 0 && data != null) {
                            showPost(SnsInfoL.parseFrom(data).sns);
                        }
                    } catch (InvalidProtocolBufferNanoException e) {
                        WwLog.logInfo(TAG, "GetOneTimelineFromDB", e);
                    }
                });
            }
        } catch (InvalidProtocolBufferNanoException e) {
            WwLog.logInfo(TAG, "initView", e);
        }
    }

    private void showPost(SnsInfo sns) {
        // Clearing first means a second call replaces the rows instead of adding to them. A null
        // post ends with an empty list.
        listLayout.removeAllViews();
        if (sns == null) {
            return;
        }
        MomentsListCommonContentView contentView = new MomentsListCommonContentView(this);
        contentView.setContentData(sns);
        listLayout.addView(contentView);

        // Deleted comments are matched by commentid. For example, commentList ids 1, 2, 3 with
        // deleteCommentList id 2 give rows for 1 and 3.
        Set<Long> deleted = new HashSet<>();
        for (SnsCommentInfo comment : sns.deleteCommentList) {
            deleted.add(comment.commentid);
        }
        List<SnsCommentInfo> comments = new ArrayList<>();
        for (SnsCommentInfo comment : sns.commentList) {
            if (!deleted.contains(comment.commentid)) {
                comments.add(comment);
            }
        }
        // One author id per shown comment, in row order. Repeated authors are kept, since the
        // results are matched back by remote id.
        long[] vids = new long[comments.size()];
        for (int i = 0; i < vids.length; i++) {
            vids[i] = comments.get(i).fromId;
        }
        Map<Long, User> users = new HashMap<>();
        // Null entries from findUsers are skipped.
        for (User user : UserService.get().findUsers(vids)) {
            if (user != null) {
                users.put(user.getRemoteId(), user);
            }
        }
        for (int i = 0; i < comments.size(); i++) {
            SnsCommentInfo comment = comments.get(i);
            // An author who is not found gets the default avatar and the numeric fromId as the
            // name.
            User user = users.get(comment.fromId);
            MomentCommentItemView itemView = new MomentCommentItemView(this);
            // The comment icon stands beside the first comment only.
            itemView.setLeftIcon(android.R.drawable.sym_action_chat, i == 0 ? View.VISIBLE : View.INVISIBLE);
            itemView.setAvator(user == null ? "" : user.getHeadUrl(), DrawableResId.defaultAvatar);
            itemView.setTitleLeftText(user == null ? String.valueOf(comment.fromId) : user.getDisplayName(), "", 0);
            itemView.setTitleRightText(MomentsTimeFormatter.formatTime(comment.createTime, true, true, true));
            // The comment's content bytes are decoded as UTF-8.
            itemView.setContentText(this, new String(comment.content, StandardCharsets.UTF_8));
            itemView.setEmojiImage(this, comment);
            // Every row except the last gets a bottom divider; with 3 comments, rows 0 and 1 show
            // one.
            itemView.setBottomDivShow(i != comments.size() - 1);
            listLayout.addView(itemView);
        }
    }
}
