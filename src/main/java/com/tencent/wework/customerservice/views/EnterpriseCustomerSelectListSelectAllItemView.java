package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.views.ContactListItemView;

/** The "select all" row over a list of customers or chats: a contact row with an explanation mark beside it. */
public class EnterpriseCustomerSelectListSelectAllItemView extends ContactListItemView {
    private final TextView introduction;

    public EnterpriseCustomerSelectListSelectAllItemView(Context context) {
        super(context);
        introduction = new TextView(context);
        introduction.setText("?");
        introduction.setVisibility(GONE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        introduction.setPadding(pad, 0, pad, 0);
        addView(introduction, 0);
    }

    public void setPhotoImageVisible(boolean visible) {
        setAvatarVisible(visible);
    }

    /** The explanation mark shows, and a tap on it goes to listener. */
    public void setIntroductionClickListener(View.OnClickListener listener) {
        introduction.setVisibility(listener == null ? GONE : VISIBLE);
        introduction.setOnClickListener(listener);
    }
}
