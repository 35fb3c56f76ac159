/*
 * Runs an abstract dialog-style activity that shows an optional icon, a title, text content and up
 * to two buttons, all configured by a Param taken from the launching intent. The result goes to
 * one static DialogCallback registered with setCallbackRef before the dialog opens. Cancel paths
 * (cancel button, back, outside touch) deliver a result code of -2 at once. The OK button finishes
 * the activity first, and onDestroy then delivers a -1 result. Param and its nested PhotoImageKeys
 * are Parcelable, so their write and read methods must handle fields in exactly the same order.
 */
package com.tencent.wework.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.AbsIntentParam;
import com.tencent.wework.common.controller.CommonActivity;
import com.tencent.wework.common.controller.CommonInputPanelActivity;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import unnamed.AnimRes;
import unnamed.ClickFilter;
import unnamed.DialogCallback;
import unnamed.DialogResult;
import unnamed.DocPermissionForwardDialogHelper;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.ResIds;
import unnamed.StatusBarHelper;
import unnamed.StringUtil2;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

/**
 * 通用弹出框Activity
 */
public abstract class CommonDialogUtil extends CommonInputPanelActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Set in initData from getParam(); initView, onTouch and sendDocPermissionMsg all read it, so
     * it must be present before the view is set up.
     */
    public Param mParam;
    /**
     * Static, so every instance shares it. It is cleared after a cancel is dispatched and again in
     * onDestroy, so each registration receives at most one result.
     */
    private static DialogCallback sCallbackRef = null;
    private ImageView mTitleImageIcon;
    private TextView mTitleTextView;
    private TextView mTextContentView;
    private TextView mOkButton;
    private TextView mCancelButton;
    /**
     * Holds the result chosen by a button click until onDestroy delivers it, because delivery
     * waits until the activity has really finished.
     */
    private DialogResult mResultData;

    /**
     * Created on the main looper in initData. It only delays keyboard hiding after touches, and
     * finish() clears any pending post.
     */
    private Handler mHandler;
    private Runnable mHideSoftKeyboardRunnable;

    // title 提示
    private LinearLayout titleWarningContainer = null;

    private LinearLayout qyFileDescContainer = null;
    private TextView qyFileDescText = null;

    private ImageView warningImg = null;
    private TextView waringText = null;

    /**
     * The cancel result is sent before finish(), so the callback sees -2 first; by the time
     * onDestroy runs, sCallbackRef is null and nothing is sent again.
     */
    private void onCancel() {
        dispatchCancelResult();
        finish();
    }

    @Override
    public void bindView() {
        // The show and set methods, and initView, use these fields without null checks
        // (setTitleText aside), so binding has to happen before any of them is called.
        super.bindView();

        mTitleImageIcon = (ImageView) findViewById(IdRes4.title_image_icon);
        mTitleTextView = (TextView) findViewById(IdRes4.dialog_title);
        mTextContentView = (TextView) findViewById(IdRes4.dialog_text_content);
        mOkButton = (TextView) findViewById(IdRes4.dialog_ok_button);
        mCancelButton = (TextView) findViewById(IdRes4.dialog_cancel_button);
        titleWarningContainer = (LinearLayout) findViewById(ResIds.title_warning_container);
        warningImg = (ImageView) findViewById(ResIds.warning_img);
        waringText = (TextView) findViewById(ResIds.warning_text);
        qyFileDescContainer = (LinearLayout) findViewById(ResIds.qy_file_desc_container);
        qyFileDescText = (TextView) findViewById(ResIds.qy_file_desc_text);
    }

    /**
     * 点击取消的时候派发
     */
    public final void dispatchCancelResult() {

        //如果有回调
        if (sCallbackRef != null) {
            // A fresh result is built here and mResultData is not reused, so a cancel reports -2
            // whatever a button click stored earlier.
            DialogResult result = new DialogResult();
            //如果是取消
            result.resultCode = -2;

            //回调不为空的时候才执行回调，不然会空指针
            sCallbackRef.onDialogButtonClick(result);

            // Clearing the callback here is what stops onDestroy from delivering a second result
            // for the same dialog.
            sCallbackRef = null;
        }
    }

    @Override
    public void finish() {
        // Drops a keyboard-hide runnable that is still pending, so it cannot run against an
        // activity that is already finishing.
        mHandler.removeCallbacksAndMessages(null);
        super.finish();
        WwUtil.hideSoftInputForActivity(this);
        // Replaces the closing transition, using the same animation for both enter and exit.
        overridePendingTransition(AnimRes.transitionAnim, AnimRes.transitionAnim);
    }

    public final void sendDocPermissionMsg() {
        // Sends nothing unless the Param was flagged with setDocPermissionMsg(true); the helper
        // receives the whole Param.
        if (mParam.isDocPermissionMsg()) {
            DocPermissionForwardDialogHelper.INSTANCE.sendShareDocRequest(mParam);
        }
    }

    public void showQyFileDesc(String text) {
        qyFileDescText.setText(text);
        qyFileDescContainer.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        // A null view or an empty title is ignored, so the current title stays as it is rather
        // than being blanked.
        if (mTitleTextView != null && !StringUtil2.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // The launching intent must carry a Param or a subclass of it, or this cast throws
        // ClassCastException.
        mParam = (Param) getParam();
        mHideSoftKeyboardRunnable = new Runnable() {
            @Override
            public void run() {
                WwUtil.hideSoftInputForActivity(CommonDialogUtil.this);
            }
        };
        // Bound to the main looper, so the keyboard-hide runnable always runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initView() {
        super.initView();
        // Touches that reach the base content view count as touches outside the dialog body and
        // are handled by onTouch.
        getBaseContentView().setOnTouchListener(this);
        // A clickable dialog_content consumes its own touches, so taps inside the dialog never
        // reach the base view's listener and never trigger an outside cancel.
        findViewById(IdRes4.dialog_content).setClickable(true);
        ViewUtil.applyTopBarInset(getTopBar());
        // The icon and its container show only when the resource id is above zero. The default of
        // 0 hides both.
        if (ViewUtil.setVisibleIf(mTitleImageIcon, Param.getTitleImageIconRes(mParam) > 0)) {
            mTitleImageIcon.setImageResource(Param.getTitleImageIconRes(mParam));
            ViewUtil.setVisibleIf(findViewById(IdRes4.title_image_icon_container), true);
        } else {
            ViewUtil.setVisibleIf(findViewById(IdRes4.title_image_icon_container), false);
        }

        // The title is set without any emptiness check, so a null or empty title gives an empty
        // title view.
        mTitleTextView.setText(Param.getTitle(mParam));

        // Empty or null content hides the content view instead of leaving a blank line.
        if (ViewUtil.setVisibleIf(mTextContentView, !TextUtils.isEmpty(Param.getTextContent(mParam)))) {
            mTextContentView.setText(Param.getTextContent(mParam));
        }

        // An empty OK text hides the button and attaches no listener, so a dialog with both button
        // texts empty can only be left by back or an outside touch.
        if (ViewUtil.setVisibleIf(mOkButton, !TextUtils.isEmpty(Param.getOkText(mParam)))) {
            mOkButton.setText(Param.getOkText(mParam));
            mOkButton.setOnClickListener(this);
        }

        if (ViewUtil.setVisibleIf(mCancelButton, !TextUtils.isEmpty(Param.getCancelText(mParam)))) {
            mCancelButton.setText(Param.getCancelText(mParam));
            mCancelButton.setOnClickListener(this);
        }
    }

    public void showWarningText(String text) {
        waringText.setText(text);
        titleWarningContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int baseContentLayout() {
        return LayoutRes5.common_dialog_layout;
    }

    @Override
    public void onBackClick() {
        // The cancel result is dispatched before the superclass handles back, so the callback runs
        // before the activity closes.
        dispatchCancelResult();
        super.onBackClick();
    }

    @Override
    public void onClick(View view) {
        // Clicks that come too fast are dropped, which keeps a double tap from producing two
        // results.
        if (ClickFilter.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == IdRes4.dialog_ok_button) {
            // finishWithResult calls finish() and then returns the same object. Setting -1
            // afterwards still works because delivery waits for onDestroy. The doc-permission
            // request is sent after finish() has been called.
            mResultData = finishWithResult(new DialogResult());
            mResultData.resultCode = -1;
            sendDocPermissionMsg();
        } else if (id == IdRes4.dialog_cancel_button) {
            // The result stored here is never delivered, because onCancel sends its own -2 and
            // clears the callback before onDestroy runs.
            mResultData = new DialogResult();
            mResultData.resultCode = -2;
            onCancel();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing zero for both animations turns off the opening transition.
        overridePendingTransition(0, 0);
        adjustSystemStatusBar(null, 0, null);
        StatusBarHelper.INSTANCE.makeStatusBarTransparent(this);
    }

    @Override
    public void onDestroy() {
        // Only a finishing activity that has a stored result and a callback still registered
        // delivers here. The OK path (-1, callback set) passes; cancel paths have already cleared
        // the callback.
        if (isFinished() && null != mResultData && null != sCallbackRef) {
            Logger3.debug(CommonActivity.TAG, "onPause mResultData" + mResultData);
            sCallbackRef.onDialogButtonClick(mResultData);
        }
        // The callback is cleared in every case, so a later instance does not inherit this
        // dialog's callback.
        sCallbackRef = null;

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the dialog loses the foreground, not only when it finishes.
        WwUtil.hideSoftInputForActivity(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // An outside touch cancels only when the Param allows it. The isFinished check stops more
        // touches during closing from calling onCancel again.
        if (Param.isCancelableOutside(mParam) && !isFinished()) {
            onCancel();
            return true;
        } else {
            // Removing the runnable before posting it again debounces: a stream of touches hides
            // the keyboard 300 ms after the last one. Returning false lets the touch carry on.
            mHandler.removeCallbacks(mHideSoftKeyboardRunnable);
            mHandler.postDelayed(mHideSoftKeyboardRunnable, 300);
        }
        return false;
    }

    /**
     * Call this before launching the dialog. Because the field is static, a second registration
     * replaces the first before any result is delivered.
     */
    public static void setCallbackRef(DialogCallback callbackRef) {
        sCallbackRef = callbackRef;
    }

    public DialogCallback getCallbackRef() {
        return sCallbackRef;
    }

    /**
     * finish() runs first and the same object is returned so the caller can fill in the result
     * code; delivery happens later in onDestroy.
     */
    public DialogResult finishWithResult(DialogResult resultData) {
        finish();
        return resultData;
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Built with chained setters and carried in the intent. Fields are read back through the
     * static accessors and getters below.
     */
    public static class Param extends AbsIntentParam {

        private String mTitle;
        private List<PhotoImageKeys> mPhotoImages;
        private ResourceKey mContent;
        private boolean mCanCancelOutside = false;
        private String mInputText;
        private String mInputHint;
        private String mTextContent;
        private String mTextInfo;
        private String mOkText;
        private String mCancelText;
        private int mTitleImageIconRes;
        private int mTextInfoSuffixResId;
        private boolean mShowImage;
        private boolean mIsSaas;
        private boolean mIsWxa;
        /**
         * mInputHint, mIsSaas and this flag are not part of writeToParcel, so a Param read from a
         * parcel has null, false and true for them.
         */
        private boolean mIsNeedAppendText = true;
        private String mUserNameSuffixString;
        private boolean mIsDocPermissionMsg;
        private String mWxaThumbUrl;
        private String mWxaTitle;
        private byte[] mWxaThumbAESKey;
        private String mWxaThumbFileId;
        private long mWxaThumbSize;
        private DocForwardParams docForwardParams;
        private boolean showExternalShareTips = false;
        private boolean showQyFileTips = false;
        private int mUserNameSuffixStringColor;
        /**
         * Public and parceled through writeArray and readArray, after the AES key block.
         */
        public User[] users;
        public String userTips;

        /**
         * Replaces the contents in place, so the list object stays the same and any view returned
         * by getPhotoImages shows the new entries.
         */
        public Param replacePhotoImages(List<PhotoImageKeys> keysList) {
            mPhotoImages.clear();
            mPhotoImages.addAll(keysList);
            return this;
        }

        public Param() {
            // Starts with an empty list, so the add methods work on a Param built with this
            // constructor.
            mPhotoImages = new ArrayList<>();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match Param(Parcel) exactly. A new field must be appended at the
            // same position in both methods, or every later read gets the wrong data.
            dest.writeInt(mTitleImageIconRes);
            dest.writeByte(this.mCanCancelOutside ? (byte) 1 : (byte) 0);
            dest.writeString(this.mTitle);
            dest.writeTypedList(this.mPhotoImages);
            dest.writeParcelable(this.mContent, flags);
            dest.writeString(this.mInputText);
            dest.writeString(this.mTextContent);
            dest.writeString(this.mTextInfo);
            dest.writeString(this.mOkText);
            dest.writeString(this.mCancelText);
            dest.writeInt(this.mTextInfoSuffixResId);
            dest.writeByte(this.mShowImage ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mIsWxa ? (byte) 1 : (byte) 0);
            dest.writeByte(this.mIsDocPermissionMsg ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.docForwardParams, flags);
            dest.writeString(this.mUserNameSuffixString);
            dest.writeInt(this.mUserNameSuffixStringColor);
            dest.writeString(this.mWxaTitle);
            dest.writeString(this.mWxaThumbUrl);
            dest.writeString(this.mWxaThumbFileId);
            dest.writeLong(this.mWxaThumbSize);
            dest.writeByte(this.showExternalShareTips ? (byte) 1 : (byte) 0);
            dest.writeByte(this.showQyFileTips ? (byte) 1: (byte) 0);
            // The length goes first so the reader knows whether to allocate. writeByteArray then
            // writes its own record: for a null key that is 0 followed by writeByteArray(null).
            int realAESKeyLength = this.mWxaThumbAESKey == null? 0 : this.mWxaThumbAESKey.length;
            dest.writeInt(realAESKeyLength);
            dest.writeByteArray(this.mWxaThumbAESKey);

            // The link and single-file fields are declared near the end of the class but are
            // parceled last, after users and userTips.
            writeArray(dest, users);
            dest.writeString(userTips);
            dest.writeByte(this.mLinkStyle ? (byte) 1 : (byte) 0);
            dest.writeString(this.mLinkTitle);
            dest.writeString(this.mLinkDescription);
            dest.writeByte(this.mSingleFile ? (byte) 1 : (byte) 0);
        }

        public Param(Parcel in) {
            // Each read mirrors the write at the same position in writeToParcel.
            mTitleImageIconRes = in.readInt();
            this.mCanCancelOutside = in.readByte() != 0;
            this.mTitle = in.readString();
            this.mPhotoImages = in.createTypedArrayList(PhotoImageKeys.CREATOR);
            this.mContent = in.readParcelable(ResourceKey.class.getClassLoader());
            this.mInputText = in.readString();
            this.mTextContent = in.readString();
            this.mTextInfo = in.readString();
            this.mOkText = in.readString();
            this.mCancelText = in.readString();
            this.mTextInfoSuffixResId = in.readInt();
            this.mShowImage = in.readByte() != 0;
            this.mIsWxa = in.readByte() != 0;
            this.mIsDocPermissionMsg = in.readByte() != 0;
            this.docForwardParams = in.readParcelable(DocForwardParams.class.getClassLoader());
            this.mUserNameSuffixString = in.readString();
            this.mUserNameSuffixStringColor = in.readInt();
            this.mWxaTitle = in.readString();
            this.mWxaThumbUrl = in.readString();
            this.mWxaThumbFileId = in.readString();
            this.mWxaThumbSize = in.readLong();
            this.showExternalShareTips = in.readByte() != 0;
            this.showQyFileTips = in.readByte() != 0;
            // For a length of 0 (a null or empty key) createByteArray still reads the array record
            // so later fields stay aligned, and the field stays null. An empty key therefore comes
            // back as null.
            int realAESKeyLength = in.readInt();
            if (realAESKeyLength > 0) {
                this.mWxaThumbAESKey = new byte[realAESKeyLength];
                in.readByteArray(this.mWxaThumbAESKey);
            } else {
                // consume the null/empty array written by writeByteArray
                in.createByteArray();
            }

            // The users array, userTips and the link and single-file fields follow, in the same order
            // writeToParcel writes them.
            users = (User[]) readArray(in);
            this.userTips = in.readString();
            this.mLinkStyle = in.readByte() != 0;
            this.mLinkTitle = in.readString();
            this.mLinkDescription = in.readString();
            this.mSingleFile = in.readByte() != 0;
        }

        /**
         * Parcelable requires this; it rebuilds a Param through the Parcel constructor.
         */
        public static final Parcelable.Creator<Param> CREATOR = new Parcelable.Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel source) {
                return new Param(source);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };

        /**
         * 是否能在外面点击取消，会回调取消
         *
         * @param cancelableOutside 状态
         * @return
         */
        public Param setCanCancelOutside(boolean cancelableOutside) {
            // Read by onTouch: when true, a touch outside the dialog body cancels it and the
            // callback receives -2.
            mCanCancelOutside = cancelableOutside;
            return this;
        }

        /**
         * 设置输入框提示语
         *
         * @param text
         */
        public void setInputHint(String text) {
            // A null hint is stored as an empty string.
            mInputHint = StringUtil2.nullToEmpty(text);
        }

        /**
         * 完成的标题
         *
         * @return
         */
        public Param setTitle(String title) {
            // A null title is stored as an empty string, so initView never gets a null title from
            // a Param built this way.
            this.mTitle = StringUtil2.nullToEmpty(title);
            return this;
        }

        /**
         * 添加一个图片
         *
         * @param image 图片
         * @return
         */
        public Param addPhotoImage(Param.PhotoImageKeys image) {
            // Appends one entry to the list; duplicates are kept.
            mPhotoImages.add(image);
            return this;
        }

        /**
         * 添加一组图片
         *
         * @param image 图片
         * @return
         */
        public Param addPhotoImages(Collection<PhotoImageKeys> image) {
            // Appends in the collection's iteration order.
            mPhotoImages.addAll(image);
            return this;
        }


        /**
         * 内容
         *
         * @param keyValue
         * @return
         */
        public Param setContent(ResourceKey keyValue) {
            // Stored separately from mTextContent; initView does not read this value.
            this.mContent = keyValue;
            return this;
        }

        /**
         * 输入文案
         *
         * @param content
         */
        public void setInputText(String content) {
            // Stored as-is, and getInputText turns null into an empty string when read.
            mInputText = content;
        }

        public void setShowImage(boolean showImage) {
            mShowImage = showImage;
        }

        public void setSaas(boolean saas) {
            mIsSaas = saas;
        }

        public void setTextInfoSuffixResId(int resId) {
            this.mTextInfoSuffixResId = resId;
        }

        public void setWxa(boolean state) {
            mIsWxa = state;
        }

        public void setDocPermissionMsg(boolean state) {
            mIsDocPermissionMsg = state;
        }

        public void setUserNameSuffixStringColor(int stringColor) {
            this.mUserNameSuffixStringColor = stringColor;
        }

        /**
         * 普通的文本内容
         *
         * @param content
         */
        public void setTextInfo(CharSequence content) {
            // toString() keeps only the characters, so any spans on the CharSequence are lost;
            // null becomes an empty string.
            mTextInfo = StringUtil2.nullToEmpty(content).toString();
        }

        public void setNeedAppendText(boolean needAppendText) {
            this.mIsNeedAppendText = needAppendText;
        }

        public Param setOkText(CharSequence okText) {
            // Null becomes an empty string, which initView treats as having no OK button.
            this.mOkText = StringUtil2.nullToEmpty(okText).toString();
            return this;
        }

        public Param setCancelText(CharSequence cancelText) {
            // Null becomes an empty string, which hides the cancel button.
            this.mCancelText = StringUtil2.nullToEmpty(cancelText).toString();
            return this;
        }

        public void setUserNameSuffixString(String suffix) {
            this.mUserNameSuffixString = suffix;
        }

        public void setWxaTitle(String wxaTitle) {
            this.mWxaTitle = wxaTitle;
        }

        public void setWxaThumbUrl(String wxaThumbUrl) {
            this.mWxaThumbUrl = wxaThumbUrl;
        }

        public void setWxaThumbAESKey(byte[] wxaThumbAESKey) {
            this.mWxaThumbAESKey = wxaThumbAESKey;
        }

        public void setWxaThumbFileId(String wxaThumbFileId) {
            this.mWxaThumbFileId = wxaThumbFileId;
        }

        public void setWxaThumbSize(long wxaThumbSize) {
            this.mWxaThumbSize = wxaThumbSize;
        }

        public void setDocForwardParams(DocForwardParams params) {
            this.docForwardParams = params;
        }

        public void setShowExternalShareTips(boolean showExternalShareTips) {
            this.showExternalShareTips = showExternalShareTips;
        }

        public void setShowQyFileTips(boolean showQyFileTips) {
            this.showQyFileTips = showQyFileTips;
        }

        /**
         * The static accessors take the Param explicitly; the activity calls them with mParam.
         */
        public static boolean isCancelableOutside(Param param) {
            return param.mCanCancelOutside;
        }

        public static String getCancelText(Param param) {
            return param.mCancelText;
        }

        public static String getOkText(Param param) {
            return param.mOkText;
        }

        public static String getTextContent(Param param) {
            return param.mTextContent;
        }

        public static String getTitle(Param param) {
            return param.mTitle;
        }

        public static int getTitleImageIconRes(Param param) {
            return param.mTitleImageIconRes;
        }

        public ResourceKey getContent() {
            return mContent;
        }

        public int getPhotoImageCount() {
            return WwUtil.getCollectionSize(mPhotoImages);
        }

        public String getTextInfo() {
            // Null is read as an empty string, even for a Param that came from a parcel.
            return StringUtil2.nullToEmpty(mTextInfo);
        }

        public int getTextInfoSuffixResId() {
            return mTextInfoSuffixResId;
        }

        public String getUserNameSuffixString() {
            return mUserNameSuffixString;
        }

        public String getWxaTitle() {
            return mWxaTitle;
        }

        public String getInputText() {
            return StringUtil2.nullToEmpty(mInputText);
        }

        public String getWxaThumbUrl() {
            return mWxaThumbUrl;
        }

        public byte[] getWxaThumbAESKey() {
            return mWxaThumbAESKey;
        }

        public String getWxaThumbFileId() {
            return mWxaThumbFileId;
        }

        public long getWxaThumbSize() {
            return mWxaThumbSize;
        }

        public DocForwardParams getDocForwardParams() {
            return this.docForwardParams;
        }

        public boolean isShowExternalShareTips() {
            return showExternalShareTips;
        }

        public boolean isShowQyFileTips() {
            return showQyFileTips;
        }

        public boolean isDocPermissionMsg() {
            return mIsDocPermissionMsg;
        }

        public boolean isWxa() {
            return mIsWxa;
        }

        public int getUserNameSuffixStringColor() {
            return mUserNameSuffixStringColor;
        }

        public List<PhotoImageKeys> getPhotoImages() {
            // A read-only view of the live list: callers cannot change it, but later adds or
            // replacements show through.
            return Collections.unmodifiableList(mPhotoImages);
        }

        /**
         * A group of resource keys for images, with an optional conversation, a description and a
         * group flag.
         */
        public static class PhotoImageKeys implements Parcelable {
            private List<ResourceKey> mKeys;
            private ConversationID mConversationID;
            private String mDesc;
            private boolean mIsGroup;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must be kept in the same order as PhotoImageKeys(Parcel).
                dest.writeTypedList(this.mKeys);
                dest.writeByte(this.mIsGroup ? (byte) 1 : (byte) 0);
                dest.writeString(this.mDesc);
                dest.writeParcelable(this.mConversationID, flags);
            }

            public PhotoImageKeys(Parcel in) {
                this.mKeys = in.createTypedArrayList(ResourceKey.CREATOR);
                this.mIsGroup = in.readByte() != 0;
                this.mDesc = in.readString();
                this.mConversationID = in.readParcelable(ConversationID.class.getClassLoader());
            }

            public static final Creator<PhotoImageKeys> CREATOR = new Creator<PhotoImageKeys>() {
                @Override
                public PhotoImageKeys createFromParcel(Parcel source) {
                    return new PhotoImageKeys(source);
                }

                @Override
                public PhotoImageKeys[] newArray(int size) {
                    return new PhotoImageKeys[size];
                }
            };

            public PhotoImageKeys() {
                mKeys = new ArrayList<ResourceKey>();
            }

            /**
             * Each string is wrapped in a ResourceKey whose default resource is photoResId. An
             * empty or null list adds nothing, so mIsGroup stays false.
             */
            public PhotoImageKeys(List<String> keys, boolean isTypeGroup, int photoResId) {
                this();
                for (int i = 0; i < WwUtil.getCollectionSize(keys); ++i) {
                    ResourceKey resId = new ResourceKey(7, keys.get(i));
                    resId.mDefaultResId = photoResId;
                    addKey(resId, isTypeGroup);
                }
            }

            /**
             * Every call overwrites mIsGroup, so the flag from the last key added wins.
             */
            public PhotoImageKeys addKey(ResourceKey key, boolean isGroup) {
                mKeys.add(key);
                mIsGroup = isGroup;
                return this;
            }

            public void setConversationID(ConversationID conversationID) {
                this.mConversationID = conversationID;
            }

            public void setDesc(String desc) {
                this.mDesc = StringUtil2.nullToEmpty(desc);
            }

            public List<ResourceKey> getKeys() {
                // Never returns null: a parceled null list comes back as a new empty list, which
                // is not stored.
                return mKeys == null ? new ArrayList<ResourceKey>() : mKeys;
            }

            public ConversationID getConversationID() {
                return this.mConversationID;
            }

            public String getDesc() {
                return StringUtil2.nullToEmpty(mDesc);
            }

            public List<String> getKeyValues() {
                List<String> result = new ArrayList<>();
                List<ResourceKey> keys = getKeys();
                for (ResourceKey key : keys) {
                    // Null key values are read as empty strings, so the result has one entry per
                    // key and no nulls.
                    result.add(StringUtil2.nullToEmpty(key.mValue));
                }

                return result;
            }

            public int getKeyCount() {
                return WwUtil.getCollectionSize(mKeys);
            }

            public boolean isGroup() {
                return this.mIsGroup;
            }

            /**
             * A conversation's head: its own picture when it has one, else its members' pictures (a
             * group's tiles); photoResId shows until a picture is loaded.
             */
            public PhotoImageKeys(String photoUrl, List<String> memberPhotoUrls, int photoResId) {
                // With photoUrl empty and 3 member URLs, 3 keys are added and the group flag is
                // true. With a non-empty photoUrl, one key is added and the flag is false. One
                // member URL gives a single key that is not a group.
                this(android.text.TextUtils.isEmpty(photoUrl) ? memberPhotoUrls : java.util.Collections.singletonList(photoUrl),
                        android.text.TextUtils.isEmpty(photoUrl) && WwUtil.getCollectionSize(memberPhotoUrls) > 1, photoResId);
            }
        }

        /** The dialog's text content (shown under the targets); a ResourceKey content is set by setContent(ResourceKey). */
        public Param setContent(CharSequence text) {
            // Null is kept as null. If link style is on, a later setLinkStyle, setLinkTitle or
            // setLinkDescription call overwrites this text.
            mTextContent = text == null ? null : text.toString();
            return this;
        }

        /** A shared link shows as its title over its description (the dialog's text). */
        private boolean mLinkStyle;
        private String mLinkTitle;
        private String mLinkDescription;
        /** The share holds exactly one file. */
        private boolean mSingleFile;

        public void setLinkStyle(boolean linkStyle) {
            mLinkStyle = linkStyle;
            updateLinkText();
        }

        public void setLinkTitle(String title) {
            mLinkTitle = title;
            updateLinkText();
        }

        public void setLinkDescription(String description) {
            mLinkDescription = description;
            updateLinkText();
        }

        /**
         * Does nothing while link style is off, so setting the title and description first and
         * then calling setLinkStyle(true) still builds the text.
         */
        private void updateLinkText() {
            if (!mLinkStyle) {
                return;
            }
            String title = mLinkTitle == null ? "" : mLinkTitle;
            String description = mLinkDescription == null ? "" : mLinkDescription;
            // Title "A" with description "B" gives "A\nB". Title "A" with a null description gives
            // "A". Both missing gives "".
            mTextContent = title.isEmpty() || description.isEmpty() ? title + description : title + "\n" + description;
        }

        public boolean isLinkStyle() {
            return mLinkStyle;
        }

        public void setSingleFile(boolean singleFile) {
            mSingleFile = singleFile;
        }

        public boolean isSingleFile() {
            return mSingleFile;
        }
    }
}
