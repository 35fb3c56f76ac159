/*
 * Packs a queried red envelope's detail info into an Intent as protobuf-nano bytes, and on the
 * receiving side parses it back. The screen then lists the envelope's kind and each receiver with
 * an amount. buildIntent is shared with subclasses such as LishiDetailActivity, which pass their
 * own class, and start uses it for this screen. initLayout rebuilds the info from EXTRA_DETAIL and
 * finishes the activity when the bytes are missing or cannot be parsed, so a caller that passes no
 * result opens a screen that closes at once.
 */
package com.tencent.wework.enterprise.redenvelopes.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

import unnamed.Logger3;

/**
 * A red envelope's detail as the records list queried it: its kind and who claimed how much. The extras are the
 * ones PayStatusManager gives the gift's detail screen (LishiDetailActivity).
 */
public class RedEnvelopeDetailActivity extends SuperActivity {
    /**
     * Package-private so that subclasses read the same key; it holds the serialized
     * RedEnvelopesDetailInfo.
     */
    static final String EXTRA_DETAIL = "extra_detail";
    /**
     * Always two decimals; for example, 12.34 stays 12.34 and 0.05 prints as 0.05.
     */
    private static final DecimalFormat AMOUNT = new DecimalFormat("0.00");

    public static void start(Activity activity, int requestCode, RedEnvelopesQueryDetailResult result, long senderVid,
            String ticket, boolean fromMessage, boolean fromList, boolean showInvite, UserSceneType sceneType) {
        activity.startActivityForResult(buildIntent(activity, RedEnvelopeDetailActivity.class, result, senderVid, ticket,
                fromMessage, fromList, showInvite, sceneType), requestCode);
    }

    /**
     * Every extra except the detail is always written, even a null ticket or sceneType. The
     * parameter named flag is stored as extra_from_notify, whether the caller calls it showInvite
     * (start here) or fromNotify (the gift screen).
     */
    static Intent buildIntent(Activity activity, Class<?> screen, RedEnvelopesQueryDetailResult result, long senderVid,
            String ticket, boolean fromMessage, boolean fromList, boolean flag, UserSceneType sceneType) {
        Intent intent = new Intent(activity, screen);
        intent.putExtra("extra_sender_vid", senderVid);
        intent.putExtra("extra_ticket", ticket);
        intent.putExtra("extra_from_message", fromMessage);
        intent.putExtra("extra_from_list", fromList);
        intent.putExtra("extra_from_notify", flag);
        intent.putExtra("extra_scene_type", sceneType);
        // A null result or null info writes no EXTRA_DETAIL, which initLayout then treats like
        // unparsable data and finishes.
        if (result != null && result.getInfo() != null) {
            intent.putExtra(EXTRA_DETAIL, MessageNano.toByteArray(result.getInfo()));
        }
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setDefaultStyle(R.string.red_envelope_detail_title);
        root.addView(topBar);
        WwRedenvelopes.RedEnvelopesDetailInfo info = null;
        byte[] bytes = getIntent().getByteArrayExtra(EXTRA_DETAIL);
        if (bytes != null) {
            try {
                info = WwRedenvelopes.RedEnvelopesDetailInfo.parseFrom(bytes);
            } catch (Exception e) {
                Logger3.error("RedEnvelopeDetailActivity", "parse", e);
            }
        }
        if (info == null) {
            // The bare root, with only the top bar, is still returned, so the method keeps
            // returning a view while the activity closes.
            finish();
            return root;
        }
        // The adapter item exists only so its getStatusText can turn hongbaotype into the kind's
        // text; only hongbaoType is set on it.
        RedEnvelopeStatisticsListAdapter.RedEnvelopeItem kind = new RedEnvelopeStatisticsListAdapter.RedEnvelopeItem(0);
        kind.hongbaoType = info.hongbaotype;
        addLine(root, kind.getStatusText(0));
        for (WwRedenvelopes.RedEnvelopesRecvItem receiver : info.receivers) {
            // Names arrive as UTF-8 bytes. The amount is divided by 100.0, so 888 shows as 8.88,
            // followed by the amount_unit string.
            addLine(root, new String(receiver.sendername, StandardCharsets.UTF_8) + "  "
                    + AMOUNT.format(receiver.amount / 100.0) + getString(R.string.amount_unit));
        }
        return root;
    }

    private void addLine(LinearLayout root, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        root.addView(line);
    }
}
