/*
 * Opens a plain page for one handed-over customer. createIntent packs the customer as a Parcelable
 * and the record as a Serializable, and onCreate reads both back to fill three stacked text lines.
 * The lines hold the customer's name, the follower's display name (looked up by followVid and
 * placed in a format string), and the handover time. Any missing piece shows as empty text instead
 * of failing.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.StringRes9;
import unnamed.TimeFormatUtil;

/** A handed-over customer's record: the customer, the member now following it and when it was handed over. */
public class CustomerDistributedInfoActivity extends Activity {
    private static final String EXTRA_USER = "extra_customer_user";
    private static final String EXTRA_INFO = "extra_distribute_info";

    /** The record's page, or null when there is no customer or record to show. */
    public static Intent createIntent(Context context, User customer, CustomerManageDefine_Customer.DistributeInfo info) {
        if (customer == null || info == null) {
            return null;
        }
        return new Intent(context, CustomerDistributedInfoActivity.class).putExtra(EXTRA_USER, customer).putExtra(EXTRA_INFO, info);
    }

    public TextView customerText;
    public TextView followerText;
    public TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User customer = getIntent().getParcelableExtra(EXTRA_USER);
        // The record has to be stored as a Serializable to match this read; a null extra passes
        // the cast and leads to empty follower and time lines.
        CustomerManageDefine_Customer.DistributeInfo info = (CustomerManageDefine_Customer.DistributeInfo) getIntent().getSerializableExtra(EXTRA_INFO);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and used as padding on all four sides.
        int pad = WwUtil.dip2px(16f);
        page.setPadding(pad, pad, pad, pad);
        customerText = new TextView(this);
        followerText = new TextView(this);
        timeText = new TextView(this);
        customerText.setText(customer == null ? "" : customer.getDisplayName());
        // A follower that User.find can't resolve puts an empty name into the format string.
        User follower = info == null ? null : User.find(info.followVid);
        followerText.setText(WwUtil.getFormattedString(StringRes9.follower_name_format, follower == null ? "" : follower.getDisplayName()));
        // shiftTime is in seconds and is scaled to milliseconds before formatting, so 1700000000
        // becomes 1700000000000.
        timeText.setText(info == null ? "" : TimeFormatUtil.format("yyyy-MM-dd HH:mm", info.shiftTime * 1000L));
        page.addView(customerText);
        page.addView(followerText);
        page.addView(timeText);
        setContentView(page);
    }
}
