/*
 * Opens a job-summary web page in either leader or admin mode. Each static starter packs a title,
 * subtitle, URL, serialized protobuf message and type flag into an Intent, and the activity later
 * decodes the bytes into the matching message field. During setup, initData creates the fragment
 * and parses the message, initLayout sets the content view, and initView hands the fragment the
 * launching Intent. onStart then calls onDataReady whenever either message was decoded.
 */
package com.tencent.wework.jobsummary;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebActivity;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.LayoutConstants;

public class JobSummaryJsWebActivity extends JsWebActivity
{
    /**
     * Type flags stored under EXTRA_TYPE; initData uses them to choose which message class parses
     * the bytes under EXTRA_DATA.
     */
    public static final int TYPE_ADMIN = 1;
    public static final int TYPE_LEADER = 2;

    private static final String EXTRA_TYPE = "JobSummaryJsWebActivity_type";
    private static final String EXTRA_DATA = "JobSummaryJsWebActivity_data";
    private static final String EXTRA_SECOND_LINE_TEXT = "JobSummaryJsWebActivity_EXTRA_SECOND_LINE_TEXT";

    private JobSummaryJsWebFragment mFragment;

    private WwRichmessage.JobSummaryLeaderMsg mLeaderMsg;
    private WwRichmessage.JobSummarySuperAdminMsg mAdminMsg;

    /**
     * A null context falls back to the application context. If serializing the message throws, the
     * Intent carries no EXTRA_DATA, so initData leaves both message fields null and onStart never
     * calls onDataReady.
     */
    public static void startLeaderPage(Context context, String title, String subTitle, String url, WwRichmessage.JobSummaryLeaderMsg msg, String secondLineText) {
        if (context == null) {
            context = WwUtil.appContext;
        }
        Intent intent = new Intent(context, JobSummaryJsWebActivity.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_sub_title", subTitle);
        intent.putExtra("extra_web_url", url);
        try {
            intent.putExtra(EXTRA_DATA, MessageNano.toByteArray(msg));
        } catch (Throwable e) {
        }
        intent.putExtra(EXTRA_TYPE, TYPE_LEADER);

        intent.putExtra(EXTRA_SECOND_LINE_TEXT, secondLineText);

        WwUtil.startActivitySimple(context, intent);
    }

    /**
     * Same Intent layout as startLeaderPage, but the bytes come from a JobSummarySuperAdminMsg and
     * the flag is TYPE_ADMIN.
     */
    public static void startAdminPage(Context context, String title, String subTitle, String url, WwRichmessage.JobSummarySuperAdminMsg msg, String secondLineText) {
        if (context == null) {
            context = WwUtil.appContext;
        }
        Intent intent = new Intent(context, JobSummaryJsWebActivity.class);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_sub_title", subTitle);
        intent.putExtra("extra_web_url", url);
        try {
            intent.putExtra(EXTRA_DATA, MessageNano.toByteArray(msg));
        } catch (Throwable e) {
        }
        intent.putExtra(EXTRA_TYPE, TYPE_ADMIN);

        intent.putExtra(EXTRA_SECOND_LINE_TEXT, secondLineText);

        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);

        mFragment = new JobSummaryJsWebFragment();

        // A missing type defaults to TYPE_ADMIN, so bytes sent without a flag are parsed as an
        // admin message.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ADMIN);

        byte[] data = getIntent().getByteArrayExtra(EXTRA_DATA);
        // Bytes that fail to parse leave the field null. A type other than the two flags parses
        // nothing.
        if (data != null) {
            switch (type) {
                case TYPE_ADMIN:
                    try {
                        mAdminMsg = WwRichmessage.JobSummarySuperAdminMsg.parseFrom(data);
                    } catch (InvalidProtocolBufferNanoException e) {
                    }
                    break;
                case TYPE_LEADER:
                    try {
                        mLeaderMsg = WwRichmessage.JobSummaryLeaderMsg.parseFrom(data);
                    } catch (InvalidProtocolBufferNanoException e) {
                    }
                    break;
            }
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(LayoutConstants.jobSummaryWebLayout);
        return super.initLayout(inflater);
    }

    @Override
    public void initView() {
        // mFragment is created in initData, so that must already have run. The launching Intent is
        // passed on with its extras.
        changeToFragment(mFragment, getIntent());
        super.initView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check runs on every start, not just the first, so onDataReady can be called again
        // after the activity returns to the foreground.
        if (mAdminMsg != null || mLeaderMsg != null) {
            onDataReady();
        }
    }

    public final void onDataReady() {
    }
}
