package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.User;

import java.io.Serializable;

import unnamed.StringIds2;

/**
 * The settings of one contact, opened from the detail screen's more button: star, favourite and
 * deletion, as far as the DataHolder the detail screen filled allows. It answers result 2 with the
 * changed holder ("extra_key_result_data_holder"), or result 1 when the contact is to be deleted.
 */
public class ContactDetailSettingActivity extends SuperActivity {
    public static final String EXTRA_HOLDER = "extra_key_result_data_holder";
    public static final String EXTRA_USER = "extra_key_user_info";
    public static final String EXTRA_PARAM = "extra_key_setting_param";

    /** What the settings screen may offer and, on return, what was changed (null: untouched). */
    public static class DataHolder implements Serializable {
        public Boolean mCanAddDescription;
        public Boolean mCanRecommendToContact;
        public Boolean mCanRecommendToWechat;
        public Boolean mCanAddTag;
        public Boolean mCanAddToPhone;
        public Boolean mCanDelete;
        public Boolean mCanEdit;
        public Boolean mIsVip;
        public Boolean mIsFavorite;
        public boolean mIsInBlackList;
        public boolean isFromSearchAdd;
        public int mFriendTypeCome = -1;
        public boolean mHasModification;
    }

    /** Switches the detail screen asks to show, and the mobile it may show. */
    public static class Param implements Serializable {
        public boolean isNeedToDisplayBanJoinCustomerGroup;
        public boolean isNeedToDisplayWhiteListSwitch;
        public String mLimitMobile;
    }

    public DataHolder mHolder;
    public User mUser;

    public static void start(Context context, long deptId, User user, DataHolder holder, int requestCode,
                             UserSceneType sceneType, String mobile, Param param) {
        Intent intent = new Intent(context, ContactDetailSettingActivity.class);
        intent.putExtra(EXTRA_HOLDER, holder);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra("extra_key_dept_id", deptId);
        WwUtil.startActivityForResult(context, requestCode, intent);
    }

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private void readParams() {
        mHolder = (DataHolder) getIntent().getSerializableExtra(EXTRA_HOLDER);
        if (mHolder == null) {
            mHolder = new DataHolder();
        }
        mUser = getIntent().getParcelableExtra(EXTRA_USER);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        readParams();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mHolder.mIsVip != null) {
            root.addView(toggle(StringIds2.setImportant, mHolder.mIsVip, on -> mHolder.mIsVip = on));
        }
        if (mHolder.mIsFavorite != null) {
            root.addView(toggle(StringIds2.profileTitle, mHolder.mIsFavorite, on -> mHolder.mIsFavorite = on));
        }
        if (Boolean.TRUE.equals(mHolder.mCanDelete)) {
            Button delete = new Button(this);
            delete.setText(WwUtil.getString(StringIds2.deleteContact));
            delete.setOnClickListener(v -> {
                setResult(1);
                finish();
            });
            root.addView(delete);
        }
        return root;
    }

    private interface Change {
        void set(boolean on);
    }

    private CheckBox toggle(int textRes, boolean checked, Change change) {
        CheckBox box = new CheckBox(this);
        box.setText(WwUtil.getString(textRes));
        box.setChecked(checked);
        box.setOnCheckedChangeListener((b, on) -> {
            change.set(on);
            mHolder.mHasModification = true;
        });
        return box;
    }

    @Override
    public void onBackClick() {
        Intent data = new Intent();
        data.putExtra(EXTRA_HOLDER, mHolder);
        setResult(2, data);
        super.onBackClick();
    }
}
