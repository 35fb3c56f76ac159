/*
 * Lets the user write a quick reply and save it to the server, optionally choosing the group it
 * belongs to. createIntent packs a QuickReplyParams into the intent, and readIntentParams unpacks
 * it during initData; the init and update methods run from initView rely on that result. Choosing
 * a group goes through a picker fragment, and its answer comes back in onActivityResult and
 * replaces mReplyGroupInfo. On submit, the content is checked first. In default-group mode a new
 * group is created before the item is created under the returned id; otherwise the item is created
 * under the selected group. Success posts an event, sets RESULT_OK and closes.
 */
package com.tencent.wework.customerservice.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.tencent.wework.common.controller.CommonFloatActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.ui.tools.InputTextLengthFilter;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.StringRes9;
import unnamed.CorpManager;
import unnamed.ViewUtil;
import unnamed.ParcelUtil;
import unnamed.WwLog;
import unnamed.LayoutIds7;
import unnamed.ColorRes12;
import unnamed.StringChecks;
import unnamed.RapidReplyCache;
import unnamed.DialogHelper2;

/**
 * The activity is its own click listener for the container, cancel and finish views; onClick
 * routes by view id.
 */
public class QuickReplyCreateActivity extends CommonFloatActivity {
    private static final String TAG = "QuickReplyCreateActivity";
    /**
     * Matched in onActivityResult to recognise the group picker's answer.
     */
    private static final int REQUEST_CODE_SELECT_GROUP = 100;
    /**
     * Counted in UTF-16 chars of the trimmed content; 501 chars triggers an alert and nothing is
     * sent.
     */
    private static final int MAX_CONTENT_LENGTH = 500;
    private static final int LIST_UP_ANIM_DURATION = 200;
    private static final int LIST_DOWN_ANIM_DURATION = 200;

    /**
     * With null params no extra is added, and readIntentParams then falls back to default params
     * with reply type 1.
     */
    public static Intent createIntent(Context context, QuickReplyParams params) {
        Intent intent = new Intent();
        intent.setClass(context, QuickReplyCreateActivity.class);
        if (params != null) {
            intent.putExtra("extra_key_intent_data_params", params);
        }
        return intent;
    }

    private RelativeLayout mRoot;
    private RelativeLayout mContainer;
    private RelativeLayout mTopBarView;
    private TextView mCancelTextView;
    private TextView mFinishTextView;
    private EmojiconEditText mContentEditText;

    private CommonItemView mGroupItemView;

    private TextView mTipsText;

    private QuickReplyParams mParams;
    private int mReplyType = 1;
    /**
     * Starts as an empty group so replyGroupid checks work before params arrive. It holds the
     * currently selected group and is the object posted with the success event.
     */
    private WwCustomer.RapidReplyGroupInfo mReplyGroupInfo;

    public QuickReplyCreateActivity() {
        mReplyGroupInfo = new WwCustomer.RapidReplyGroupInfo();
    }

    /**
     * All item requests in this class go through this public, non-final method, which forwards to
     * the service.
     */
    public void opRapidReplyItem(WwCustomer.OpRapidReplyItemReq req,
                                 CustomerServiceToolService.OpRapidReplyItemCallback callback) {
        CustomerServiceToolService.getService().OpRapidReplyItem(req, callback);
    }

    /**
     * Passed to the group picker as the fragment class to use; here it is null.
     */
    public Class<? extends SuperFragment> getGroupFragmentClass() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return LayoutIds7.quick_reply_create_activity;
    }

    @Override
    public void bindView() {
        super.bindView();
        mRoot = findViewById(ViewIds.root_view);
        mContainer = findViewById(ViewIds.container);
        mTopBarView = findViewById(ViewIds.top_bar_view);
        mCancelTextView = findViewById(ViewIds.cancel_text);
        mFinishTextView = findViewById(ViewIds.finish_text);
        mContentEditText = findViewById(ViewIds.content_edit_text);
        mGroupItemView = findViewById(ViewIds.group_item_view);
        mTipsText = findViewById(ViewIds.tips_text);
    }

    /**
     * Builds one item from the cached business group id, the given group id and the content bytes,
     * then sends it with opType 1. The callback always dismisses the progress that
     * submitQuickReply showed.
     */
    public final void createQuickReplyItem(final String contentFinal, long replyGroupid) {
        final WwCustomer.RapidReplyItem item = new WwCustomer.RapidReplyItem();
        item.businessGroupid = RapidReplyCache.loader.getFetchLimit(mReplyType, mParams.isWxkf);
        item.replyGroupid = replyGroupid;
        item.content = StringChecks.getBytes(contentFinal);

        final WwCustomer.OpRapidReplyItemReq req = new WwCustomer.OpRapidReplyItemReq();
        req.item = new WwCustomer.RapidReplyItem[]{item};
        req.opType = 1;
        WwLog.logInfo(TAG, "OpRapidReplyItem", req);
        opRapidReplyItem(req, new CustomerServiceToolService.OpRapidReplyItemCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, WwCustomer.OpRapidReplyItemRsp rsp) {
                dismissProgress();
                if (errorCode != 0) {
                    if (StringUtil.isEmpty(errorMsg)) {
                        ToastUtil.showResourceToast(StringRes9.quick_reply_save_failed);
                    } else {
                        ToastUtil.showToastText(errorMsg);
                    }
                    // Puts back the finish listener that submitQuickReply removed, so the user can
                    // retry.
                    mFinishTextView.setOnClickListener(QuickReplyCreateActivity.this);
                } else {
                    SS.reportCount(SS.EmCountReportItem.FASTREPLY_ADD, 1);
                    String key = "quick_reply";
                    // Notifies listeners on the "quick_reply" key with code 101 and the currently
                    // selected group.
                    WwUtil.getEventCenter().post(key, 101, 0, 0, mReplyGroupInfo);
                    setResult(RESULT_OK);
                    handleFinish();
                }
            }
        });
    }

    /**
     * Returns "" before the edit text is bound, so callers can trim and test it without a null
     * check.
     */
    public final String getContentText() {
        if (mContentEditText == null) {
            return "";
        }

        String result = mContentEditText.getText().toString();
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Closes any dialogs left open, such as the too-long alert, when the activity closes.
        DialogHelper2.dismissAll();
    }

    /**
     * Acts only in default-group mode. There the group row cannot be clicked and loses its right
     * icon, because the group to use is fixed. The label depends on the reply type and, for type
     * 1, on whether the user is an enterprise admin.
     */
    public final void updateGroupItemView() {
        if (mParams.isCreateDefaultGroup) {
            mGroupItemView.setOnClickListener(null);
            mGroupItemView.setRightIconType(0);
            if (mReplyType == 1) {
                if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                    mGroupItemView.setRightText(WwUtil.getStringRes(StringRes9.quick_reply_admin_default_group));
                } else {
                    WwCustomer.ServiceGroupData data = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
                    // With no owner-admin group, the right text is left as it was.
                    if (data != null) {
                        String groupName = data.groupName;

                        // Shorten the group name so the formatted text stays within 24 length units
                        try {
                            int length = InputTextLengthFilter.getTextLength(
                                    WwUtil.formatStringRes(StringRes9.quick_reply_owner_default_group_format, groupName));
                            // Example: if the formatted text measures 30 units and the name 10,
                            // the name is cut to 10 - (30 - 24) = 4 units, bringing the formatted
                            // text to 24.
                            if (length > 24) {
                                groupName = StringUtil.truncate(groupName,
                                        InputTextLengthFilter.getTextLength(groupName) - (length - 24));
                            }
                        } catch (Exception e) {
                        }
                        // If measuring or truncating throws, the exception is swallowed and the
                        // name is used untruncated.
                        mGroupItemView.setRightText(
                                WwUtil.formatStringRes(StringRes9.quick_reply_owner_default_group_format, groupName));
                    }

                }
            } else {
                mGroupItemView.setRightText(WwUtil.getStringRes(StringRes9.quick_reply_personal_default_group));
            }

        }
    }

    public final void handleFinish() {
        // Hides the keyboard before closing so it does not stay up over the previous screen.
        WwUtil.hideSoftInputForActivity(QuickReplyCreateActivity.this);
        finish();
    }

    public final void initGroupItemView() {
        mGroupItemView.setBlackTitle(WwUtil.getStringRes(StringRes9.quick_reply_group_title));
        mGroupItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker in select mode with the current group and type; the answer
                // arrives in onActivityResult under request code 100.
                QuickReplyGroupFragment.Companion.startWithSelectMode(QuickReplyCreateActivity.this,
                        mReplyGroupInfo, mReplyType, REQUEST_CODE_SELECT_GROUP, getGroupFragmentClass());
            }
        });
        mGroupItemView.setContentHint(WwUtil.getStringRes(StringRes9.quick_reply_select_group_hint));
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);

        // Guarantees mParams is non-null, which the init and update methods dereference.
        readIntentParams();

        SS.reportCount(SS.EmCountReportItem.FASTREPLY_ADD_ADMIN, 1);
    }

    public final void initTopBarView() {
        mCancelTextView.setOnClickListener(this);
        mFinishTextView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();

        // Container clicks reach onClick but match neither id, so they only absorb the tap.
        mContainer.setOnClickListener(this);
        initTopBarView();
        // Registered before setContentText runs, so the initial empty text already triggers a
        // finish-button update.
        initContentWatcher();
        initGroupItemView();
        updateTipsView();
        // Runs after updateTipsView, which may have switched the selection to the default personal
        // group, so that group's name is shown.
        updateGroupName();
        // Runs after initGroupItemView, so in default-group mode its null listener replaces the
        // picker listener.
        updateGroupItemView();
        setContentText("");
    }

    public final void updateTipsView() {
        // A tip is shown only for type 0 when the passed group has an id above 0 and group reply
        // type 2 or 3. In that case the selection moves to the first personal group, or to an
        // empty group if there is none.
        if (mReplyType == 0) {
            WwCustomer.RapidReplyGroupInfo info = mParams.replyGroupInfo;
            if (info.replyGroupid > 0) {
                if (info.replyType == 2
                        || info.replyType == 3) {
                    ViewUtil.updateVisibility(mTipsText, true);
                    WwCustomer.RapidReplyGroupInfo defaultInfo = getDefaultGroupInfo();
                    mReplyGroupInfo = defaultInfo != null ? defaultInfo : new WwCustomer.RapidReplyGroupInfo();
                    mTipsText.setText(WwUtil.formatStringRes(StringRes9.quick_reply_tips_format,
                            StringChecks.getString(mParams.replyGroupInfo.replyGroupname)));
                    mGroupItemView.setRightText(WwUtil.getStringRes(StringRes9.quick_reply_select_group_hint));
                    return;
                }
            }
            ViewUtil.updateVisibility(mTipsText, false);
        } else {
            ViewUtil.updateVisibility(mTipsText, false);
        }
    }

    public final void cancelAndFinish() {
        // Clears focus before closing; the back path goes straight to handleFinish without this.
        WwUtil.clearFocusForActivity(QuickReplyCreateActivity.this);
        handleFinish();
    }

    public final void submitQuickReply() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastResourceWithDuration(StringRes9.network_unavailable, Toast.LENGTH_SHORT);
            return;
        }
        final String content = getContentText().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showResourceToast(StringRes9.quick_reply_content_empty);
            return;
        }
        if (content.length() > MAX_CONTENT_LENGTH) {
            String msg = WwUtil.formatStringRes(StringRes9.quick_reply_content_too_long_format, MAX_CONTENT_LENGTH);
            DialogHelper2.showAlertDialog(QuickReplyCreateActivity.this, null,
                    msg, WwUtil.getStringRes(StringRes9.dialog_confirm), null, null);
            return;
        }
        // The listener is removed so repeated taps cannot send twice; every failure path
        // reattaches it.
        if (mFinishTextView != null) {
            mFinishTextView.setOnClickListener(null);
        }
        showProgress("");
        if (mParams.isCreateDefaultGroup) {
            final WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
            req.opType = 1;
            final WwCustomer.RapidReplyGroupInfo newInfo = new WwCustomer.RapidReplyGroupInfo();
            newInfo.businessGroupid = RapidReplyCache.loader.getFetchLimit(mReplyType, mParams.isWxkf);
            // The new group is named with whatever text updateGroupItemView put in the group row.
            newInfo.replyGroupname = StringUtil.toBytes(mGroupItemView.getRightTextView().getText().toString());
            newInfo.replyType = RapidReplyCache.loader.resolveReplyType(mReplyType);
            newInfo.flags = 1;
            req.info = new WwCustomer.RapidReplyGroupInfo[]{newInfo};

            opRapidReplyGroup(req, new CustomerServiceToolService.OpRapidReplyGroupCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, WwCustomer.OpRapidReplyGroupRsp rsp) {
                    // A response without any group info counts as a failure. The progress is
                    // dismissed here because createQuickReplyItem will not run.
                    if (errorCode != 0 || rsp == null || rsp.info.length <= 0) {
                        dismissProgress();
                        if (StringUtil.isEmpty(errorMsg)) {
                            ToastUtil.showResourceToast(StringRes9.quick_reply_save_failed);
                        } else {
                            ToastUtil.showToastText(errorMsg);
                        }
                        mFinishTextView.setOnClickListener(QuickReplyCreateActivity.this);
                    } else {
                        // Chains to item creation using the id the server gave the new group.
                        createQuickReplyItem(content, rsp.info[0].replyGroupid);
                    }
                }
            });
        } else {
            // The group id may be 0 if nothing was picked; updateFinishButtonState disables the
            // finish text in that case, although this method does not check it.
            createQuickReplyItem(content, mReplyGroupInfo.replyGroupid);
        }
    }

    public final void readIntentParams() {
        if (getIntent() != null) {
            mParams = getIntent().getParcelableExtra("extra_key_intent_data_params");
        }
        if (mParams != null) {
            mReplyType = mParams.replyType;
            mReplyGroupInfo = mParams.replyGroupInfo;
        } else {
            // Fallback params: reply type 1, an empty group and both flags false.
            mParams = new QuickReplyParams(mReplyType);
        }
    }

    public final void setContentText(String text) {
        WwLog.logDebug(TAG, "updateContentView", text);
        if (mContentEditText == null) {
            return;
        }
        mContentEditText.setText(text);
        // Places the caret at the end of the new text.
        mContentEditText.setSelection(text.length());
        // The hint is shown only while the text is empty, so it never sits behind typed content.
        mContentEditText.setHint(StringUtil.isEmpty(text) ? WwUtil.getStringRes(StringRes9.quick_reply_content_hint) : "");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's OK result with data is handled; anything else is ignored.
        if (requestCode == REQUEST_CODE_SELECT_GROUP && resultCode == RESULT_OK && data != null) {
            try {
                WwCustomer.RapidReplyGroupInfo info =
                        WwCustomer.RapidReplyGroupInfo.parseFrom(data.getByteArrayExtra("group_info"));
                if (info != null && info.replyGroupid > 0) {
                    ViewUtil.updateVisibility(mTipsText, false);
                }
                // Assigned even when the id is 0; updateGroupName then leaves the old label, and
                // the finish button is disabled unless in default-group mode.
                mReplyGroupInfo = info;
                updateGroupName();
                updateFinishButtonState();
            } catch (Throwable e) {
                WwLog.logAssert(TAG, "onActivityResult ", e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();

        if (viewId == ViewIds.cancel_text) {
            cancelAndFinish();
        } else if (viewId == ViewIds.finish_text) {
            submitQuickReply();
        }
    }

    public WwCustomer.RapidReplyGroupInfo getDefaultGroupInfo() {
        // May yield nothing; updateTipsView substitutes an empty group.
        return WwUtil.getFirstElement(RapidReplyCache.getPersonalGroups());
    }

    public final void updateGroupName() {
        // Groups with id 0 or below leave the row's current text in place.
        if (mReplyGroupInfo.replyGroupid > 0) {
            mGroupItemView.setRightText(StringChecks.getString(mReplyGroupInfo.replyGroupname));
        }
    }

    public final void updateFinishButtonState() {
        boolean hasContent = !StringUtil.isBlank(getContentText());
        // Example: content "hi" with no picked group is enabled only in default-group mode; blank
        // content disables it regardless of the group.
        boolean hasGroup = mReplyGroupInfo.replyGroupid > 0 || mParams.isCreateDefaultGroup;
        boolean isEnable = hasContent && hasGroup;
        mFinishTextView.setEnabled(isEnable);
        // Uses a color state list so the color follows the enabled state just set.
        mFinishTextView.setTextColor(WwUtil.getColorStateList2(ColorRes12.finish_text_color));
    }

    public void opRapidReplyGroup(WwCustomer.OpRapidReplyGroupReq req,
                                  CustomerServiceToolService.OpRapidReplyGroupCallback callback) {
        CustomerServiceToolService.getService().OpRapidReplyGroup(req, callback);
    }

    public final void initContentWatcher() {
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButtonState();
                // Runs on every edit, including the initial empty setText, keeping focus and the
                // keyboard on the editor.
                WwUtil.showSoftInputWithFocus(mContentEditText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void onBackClick() {
        // Back closes without clearing focus, unlike cancel.
        handleFinish();
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Carries the screen's inputs through the intent. The write and read order must match exactly:
     * int, group message, then two flag bytes.
     */
    public static class QuickReplyParams implements Parcelable {
        public int replyType;
        public WwCustomer.RapidReplyGroupInfo replyGroupInfo = new WwCustomer.RapidReplyGroupInfo();
        public boolean isCreateDefaultGroup = false;
        public boolean isWxkf = false;

        public QuickReplyParams(int replyType) {
            this.replyType = replyType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(replyType);
            ParcelUtil.writeMessage(dest, replyGroupInfo);
            dest.writeByte((byte) (isCreateDefaultGroup ? 1 : 0));
            dest.writeByte((byte) (isWxkf ? 1 : 0));
        }

        public QuickReplyParams(Parcel in) {
            replyType = in.readInt();
            replyGroupInfo = ParcelUtil.readMessage(in, WwCustomer.RapidReplyGroupInfo.class);
            // Any nonzero byte reads as true, matching the 1/0 written above.
            isCreateDefaultGroup = in.readByte() != 0;
            isWxkf = in.readByte() != 0;
        }

        public static final Creator<QuickReplyParams> CREATOR = new Creator<QuickReplyParams>() {
            @Override
            public QuickReplyParams createFromParcel(Parcel source) {
                return new QuickReplyParams(source);
            }

            @Override
            public QuickReplyParams[] newArray(int size) {
                return new QuickReplyParams[size];
            }
        };
    }
}
