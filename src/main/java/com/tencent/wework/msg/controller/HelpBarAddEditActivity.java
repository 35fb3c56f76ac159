package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;

import stubs.engine.EngineStore;
import unnamed.ToastUtil;

/**
 * Adds a link to the chat tools (help bar) or changes one: its title, url and description, filled
 * from the page it was picked on (a web page's bottom bar) or from the stored link. A link needs a
 * title and an http(s) url; saved links are what the chat tools' settings list.
 */
public class HelpBarAddEditActivity extends SuperActivity {
    /** The store's table of the chat tools' links (rows: HelpBarAddEditLinkData). */
    public static final String TABLE = "help_bar_link";
    public static final String EXTRA_LINK_ID = "extra_link_id";

    private EditText mTitle;
    private EditText mUrl;
    private EditText mDesc;
    private long mLinkId;
    private int mFromType;
    private long mShareAppId;

    /** Opens the editor on the link (the keys MessageHelper.startHelpBarAddEditActivityFromList puts). */
    public static void start(HelpBarAddEditLinkData data) {
        WwUtil.startActivity(obtainIntent(WwUtil.appContext, data, 0L));
    }

    /** The editor on the link data; linkId names the stored link it changes (0: a new link). */
    public static Intent obtainIntent(Context context, HelpBarAddEditLinkData data, long linkId) {
        Intent intent = new Intent(context, HelpBarAddEditActivity.class);
        if (data != null) {
            intent.putExtra("extra_link_title", data.linkTitle);
            intent.putExtra("extra_link_img_url", data.linkImgUrl);
            intent.putExtra("extra_link_url", data.linkUrl);
            intent.putExtra("extra_link_desc", data.linkDesc);
            intent.putExtra("extra_from_type", data.fromType);
            if (data.parcel != null) {
                intent.putExtra("extra_share_app_id", data.parcel.getAppid());
            }
        }
        intent.putExtra(EXTRA_LINK_ID, linkId);
        return intent;
    }

    /** Why the link can't be saved (a string id), or 0 when it can. */
    static int check(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return R.string.msgscreens_help_bar_need_title;
        }
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || url.indexOf("://") + 3 >= url.length()) {
            return R.string.msgscreens_help_bar_bad_url;
        }
        return 0;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_help_bar_edit_title);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new EditText(this);
        mTitle.setHint(R.string.msgscreens_help_bar_link_title);
        mUrl = new EditText(this);
        mUrl.setHint(R.string.msgscreens_help_bar_link_url);
        mDesc = new EditText(this);
        mDesc.setHint(R.string.msgscreens_help_bar_link_desc);
        Button save = new Button(this);
        save.setText(R.string.msgscreens_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(mTitle);
        root.addView(mUrl);
        root.addView(mDesc);
        root.addView(save);
        return root;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mLinkId = intent.getLongExtra(EXTRA_LINK_ID, 0L);
        mFromType = intent.getIntExtra("extra_from_type", 0);
        mShareAppId = intent.getLongExtra("extra_share_app_id", 0L);
        mTitle.setText(intent.getStringExtra("extra_link_title"));
        mUrl.setText(intent.getStringExtra("extra_link_url"));
        mDesc.setText(intent.getStringExtra("extra_link_desc"));
    }

    /** Keeps the link (as a new one, or in place of the one edited) and closes; a wrong field only tells why. */
    void save() {
        String title = mTitle.getText().toString().trim();
        String url = mUrl.getText().toString().trim();
        int problem = check(title, url);
        if (problem != 0) {
            ToastUtil.showToastResource(problem);
            return;
        }
        HelpBarAddEditLinkData link = new HelpBarAddEditLinkData();
        link.linkTitle = title;
        link.linkUrl = url;
        link.linkDesc = mDesc.getText().toString().trim();
        link.linkImgUrl = getIntent().getStringExtra("extra_link_img_url");
        link.fromType = mFromType;
        if (mShareAppId != 0L) {
            link.parcel = new ShareAppMessageParcel();
            link.parcel.setAppid(mShareAppId);
        }
        EngineStore store = EngineStore.get();
        store.put(TABLE, mLinkId != 0L ? mLinkId : store.nextId(), link);
        setResult(RESULT_OK);
        finish();
    }
}
