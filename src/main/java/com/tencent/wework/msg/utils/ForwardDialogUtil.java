/*
 * Shows a forward-confirmation screen: a preview of what is being forwarded plus an edit bar where
 * the user can add a message with emoji and @-mentions. It is launched through startForwardDialog,
 * and the base class then drives bindView and initView, which read the shared mParam to fill the
 * photo grid, image, Wxa card, text, tips and doc-permission views. Order matters: bindView must
 * set mRootLayout before initEditText uses it, initImageContent must run before initTextInfoView
 * checks the image's visibility, and initEditText must run before initEditBarHelper takes
 * mEditText. Mention picks return through onActivityResult and handleAtResult, and
 * finishWithResult copies the edited text into the result.
 */
package com.tencent.wework.msg.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.wework.common.controller.CommonActivity;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.CommonDialogUtil.Param.PhotoImageKeys;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.KTMessageManager;
import com.tencent.wework.msg.model.MessageEditBarHelper;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AppLogger;
import unnamed.CallbackRef;
import unnamed.ColorRes10;
import unnamed.ConversationNickInfo;
import unnamed.ContactNavigator;
import unnamed.DocPermissionForwardDialogHelper;
import unnamed.DrawableRes5;
import unnamed.FileCacheManager;
import unnamed.FileTransferEngine;
import unnamed.DialogResult;
import unnamed.IdRes4;
import unnamed.ImageFileId;
import unnamed.LayoutRes5;
import unnamed.MessageCacheManager;
import unnamed.PhotoImageAdapter;
import unnamed.ResultHolder;
import unnamed.StringChecks;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

public class ForwardDialogUtil extends CommonDialogUtil implements EmojiInputLayout.KeyboardListener {
    /**
     * Request code for the mention picker; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_AT_MEMBER = 101;
    /**
     * Key used twice: needsExternalShareTips checks that the corp string is non-empty, and
     * initExternalShareTips shows that same string.
     */
    private static final String EXTERNAL_SHARE_TIPS = "external_share_tips";
    /**
     * Column count of the photo grid; the span lookup also returns it so that a lone photo fills
     * the whole row.
     */
    private static final int SPAN_COUNT = 5;
    private ImageView mDrawableImageView;
    private RelativeLayout mWxaContentLayout;
    private ConfigurableTextView mWxaDesTextView;
    private PhotoImageView mImageContentView;
    private TextView mTextInfoView;
    private TextView mTipsView;
    private EditText mEditText;
    private ImageView mEmojiView;
    private View mContentView;
    private EmojiInputLayout mRootLayout;
    private RecyclerView mRecyclerView;
    private PhotoImageAdapter mAdapter;
    private FrameLayout mDocPermissionLayout;
    /**
     * Only read by loadDrawableImage, which uses the bitmap if the soft reference still holds one
     * that is not recycled.
     */
    private SoftReference<Bitmap> mBitmapCache = null;
    /**
     * Stays null unless there is exactly one forward target and it is a group, so @-mention
     * handling only works in that case.
     */
    private MessageEditBarHelper editBarHelper;

    /**
     * Both collections are iterated, so both must be non-null. Conversations are checked before
     * users, and the first match returns true. For example, one SaaS conversation that is not new
     * feedback returns true even if no user is SaaS-only.
     */
    public static boolean needsExternalShareTips(Collection<User> user, Collection<Conversation> conversation) {
        String tip = Application.getInstance().GetProfileManager().getCorpInfoStringValueByKey(EXTERNAL_SHARE_TIPS);
        // The double negation is the same as isEmpty, so with no configured tip text no warning is
        // ever needed, whatever the targets.
        if (!!TextUtils.isEmpty(tip))
            return false;

        for (Conversation chat : conversation) {
            if ((chat != null) && (chat.isSaasConversation()) && (!chat.isNewFeedback())) {
                return true;
            }
        }

        for (User u : user) {
            if (u.isOnlySaasUser()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on commas and ignores everything after the second part. The first part, trimmed, is
     * the file id ("" if there are no parts). The second part is decoded as Base64 without line
     * wrapping. If there is no second part the key stays null, so callers must check for null.
     */
    public static ConversationNickInfo<String, byte[]> parseFileIdAndAesKey(String fileIdAndAesKey) {
        String[] parts = StringUtil2.trimToEmpty(fileIdAndAesKey).split(",");
        String fileId = WwUtil.getArraySize(parts) > 0 ? StringUtil2.trimToEmpty(parts[0]) : "";
        byte[] aesKey = null;
        if (WwUtil.getArraySize(parts) > 1) {
            try {
                aesKey = Base64.decode(parts[1], Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                // If Base64 decoding rejects the text, the raw bytes of the part are used as the
                // key instead, so a malformed key still gives a non-null value.
                aesKey = parts[1].getBytes();
                AppLogger.logDebug(CommonActivity.TAG, "getFileIdAndAesKey", e.getStackTrace());
            }
        }
        return new ConversationNickInfo<>(fileId, aesKey);
    }

    /**
     * The callback is registered before the activity starts, so it is in place when the dialog
     * finishes and reports its result.
     */
    public static void startForwardDialog(Context context, Param param, CallbackRef callbackRef) {
        Intent intent = CommonActivity.obtainIntent(context, ForwardDialogUtil.class, (Parcelable) param);
        setCallbackRef(callbackRef);
        WwUtil.startActivitySimple(context, intent);
    }

    /**
     * The text-change arguments are ignored; any trigger from the edit bar simply opens the member
     * list for the target's remote conversation id, and nothing happens if the target has no
     * conversation id.
     */
    private void onEditBarAtCallback(PhotoImageKeys target, CharSequence text, int start, int before, int count) {
        ConversationID conversationID = target.getConversationID();
        if (conversationID == null) {
            return;
        }
        long chatId = conversationID.getRemoteId();
        openAtUserList(chatId);
    }

    /**
     * Keyboard and emoji panel changes both go to updateEmojiState, so the icon and edit bar
     * visibility follow whichever input is active.
     */
    @Override
    public void onKeyboardStateChanged(boolean show) {
        updateEmojiState();
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes5.FORWARD_DIALOG_LAYOUT;
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onEmojiPanelStateChanged(boolean isShow) {
        updateEmojiState();
    }

    /**
     * allowAtAll is fixed to true, so the picker always offers the mention-all entry. The result
     * returns to onActivityResult under REQUEST_CODE_AT_MEMBER.
     */
    public final void openAtUserList(long chatId) {
        AppLogger.logDebug(CommonActivity.TAG, "onAtOperation");
        boolean allowAtAll = true;
        AppLogger.logDebug(CommonActivity.TAG, "onAtOperation", "allowAtAll", allowAtAll);
        Intent intent = ContactNavigator.getInstance().getConversationAtUserListFloatIntent(this, chatId);
        intent.putExtra("SELECT_EXTRA_KEY_IS_ALLOW_AT_ALL", allowAtAll);
        WwUtil.startActivityForResultSafely(this, REQUEST_CODE_AT_MEMBER, intent);
    }

    public final void showImageByFileId(String fileId, byte[] aesKey) {
        // Uses the content's size and keys, a fixed type of 2, and a final flag saying whether the
        // id is a local file key instead of a remote one.
        mImageContentView.setImageByFileId(PhotoImageView.typeImageRes, fileId, mParam.getContent().mSize, aesKey,
                2, mParam.getContent().mEncryptKey, mParam.getContent().mRandomKey,
                mParam.getContent().mSessionId, mParam.getContent().mMd5,
                FileTransferEngine.isLocalFileKey(fileId));
    }

    /**
     * For any colour other than the two mention colours the text comes back unstyled. For
     * COLOR_AT_ALL the span covers three characters from the first match of the appended label.
     * For COLOR_AT_USER it covers the suffix length plus one, so a 4-character suffix colours 5
     * characters. indexOf finds the first match, which can lie inside textInfo if textInfo already
     * contains the label.
     */
    public final SpannableString buildSpannableText(String textInfo, int colorRes) {
        SpannableString ss = new SpannableString(textInfo);
        if (colorRes == ColorRes10.COLOR_AT_ALL) {
            final int res_at_all = StringRes10.STRING_AT_ALL;
            String text = textInfo + ' ' + WwUtil.getStringRes(res_at_all);
            ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(WwUtil.getColorFallback(colorRes)),
                    text.indexOf(WwUtil.getStringRes(res_at_all)),
                    text.indexOf(WwUtil.getStringRes(res_at_all)) + 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (colorRes == ColorRes10.COLOR_AT_USER) {
            final int res_at_user = StringRes10.STRING_AT_USER;
            String text = textInfo + ' ' + WwUtil.getStringRes(res_at_user) + mParam.getUserNameSuffixString();
            ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(WwUtil.getColorFallback(colorRes)),
                    text.indexOf(WwUtil.getStringRes(res_at_user) + mParam.getUserNameSuffixString()),
                    text.indexOf(WwUtil.getStringRes(res_at_user) + mParam.getUserNameSuffixString()) + mParam.getUserNameSuffixString().length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public final void loadDrawableImage() {
        if (mDrawableImageView == null) {
            return;
        }
        mDrawableImageView.setScaleType(ImageView.ScaleType.FIT_START);
        // A cached bitmap that is still alive and not recycled is shown directly, and all loading
        // below is skipped.
        if (mBitmapCache != null && mBitmapCache.get() != null) {
            Bitmap bitmap = mBitmapCache.get();
            if (bitmap.isRecycled() == false) {
                mDrawableImageView.setImageBitmap(bitmap);
                return;
            }
        }
        if (!StringChecks.isBlank(mParam.getWxaThumbUrl())) {
            //显示thumb
            String url = mParam.getWxaThumbUrl();
            int limit = Math.min(5, mParam.getWxaThumbUrl().length());
            if (url.substring(0, limit).toLowerCase().startsWith("http")) {
                FileCacheManager.getInstance().loadImage(this, url, mDrawableImageView);
            } else if (FileUtil.fileExists(url)) {
                FileCacheManager.getInstance().loadLocalFile(this, url, mDrawableImageView);
            }
        } else if (!StringChecks.isEmptyOrNull(mParam.getWxaThumbFileId())) {
            // File-id thumbs carry only id, size and AES key; the other keys are null, the type is
            // 3, and the Wxa flag is passed through.
            ImageFileId fileId = new ImageFileId.Builder()
                    .setFileId(mParam.getWxaThumbFileId())
                    .setSize(mParam.getWxaThumbSize())
                    .setAesKey(mParam.getWxaThumbAESKey())
                    .setEncryptKey(null)
                    .setRandomKey(null)
                    .setSessionId(null)
                    .setMd5(null)
                    .setType(3)
                    .setWxaMode(mParam.isWxa())
                    .build();
            FileCacheManager.getInstance().loadFileImage(this, fileId,
                    PhotoImageView.defaultImageRes, mDrawableImageView, null);
        } else {
            // With neither a thumb URL nor a file id, the image is cleared instead of keeping
            // stale content.
            mDrawableImageView.setImageDrawable(null);
        }
    }

    /**
     * mDocPermissionLayout must already be found, so this runs only from initDocPermissionLayout.
     * Doc-permission messages also hide the text and image previews even when those were shown
     * earlier in initView.
     */
    public final void updateDocPermissionLayout() {
        if (mParam != null && mParam.isDocPermissionMsg()) {
            mDocPermissionLayout.setVisibility(View.VISIBLE);
            ViewUtil.hideView(mTextInfoView);
            ViewUtil.hideView(mImageContentView);
        } else {
            mDocPermissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The edit bar is visible only while the emoji panel or the soft keyboard is up, and the emoji
     * icon shows the panel state.
     */
    public final void updateEmojiState() {
        if (mRootLayout.isEmojiPanelShown()) {
            mEmojiView.setImageResource(DrawableRes5.EMOJI_ON_ICON);
        } else {
            mEmojiView.setImageResource(DrawableRes5.EMOJI_OFF_ICON);
        }
        ViewUtil.setVisibleIf(getEditBarView(), mRootLayout.isEmojiPanelShown() || mRootLayout.isKeyboardShown());
    }

    public final void updateTipsView() {
        if (mTipsView == null) {
            mTipsView = (TextView) getContentView().findViewById(IdRes4.TIPS_VIEW_ID);
        }
        // The tip comes from the shared MessageCacheManager instead of mParam, and onRelease
        // clears it so it is not shown again by a later dialog.
        CharSequence tip = MessageCacheManager.getInstance().getTipText();
        boolean show = !TextUtils.isEmpty(tip) // Length of tip != 0
                && !mParam.isWxa();
        // setVisibleIf's return value gates setText, so the text is only set when the view ends up
        // visible.
        if (ViewUtil.setVisibleIf(mTipsView, show)) {
            mTipsView.setText(tip);
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        // The cast assumes the base root layout is an EmojiInputLayout; initEditText and
        // updateEmojiState depend on this field being set here.
        mRootLayout = (EmojiInputLayout) getRootLayout();
    }

    @Override
    public DialogResult finishWithResult(DialogResult input) {
        // mEditText must already exist; the edited rich text, including mention spans, is
        // converted by parseRichMessage before the base class builds the result.
        input.setResultText(MessageManager.parseRichMessage(mEditText.getText()));
        return super.finishWithResult(input);
    }

    /**
     * Inflated once and cached; every findViewById in this class goes through it, so all views
     * live under this one content tree.
     */
    public final View getContentView() {
        if (mContentView == null) {
            mContentView = ViewUtil.inflateContent(
                    getBaseContentView(),
                    IdRes4.CONTENT_ROOT_ID,
                    IdRes4.CONTENT_BASE_ID,
                    LayoutRes5.CONTENT_LAYOUT
            );
        }
        return mContentView;
    }

    public final void initRecyclerView() {
        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) getContentView().findViewById(IdRes4.RECYCLER_VIEW_ID);
            GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With fewer than two photos each item takes all 5 columns; otherwise each
                    // takes 1, so 3 photos sit side by side in one row of 5.
                    return mParam.getPhotoImageCount() < 2 ? SPAN_COUNT : 1;
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new PhotoImageAdapter(this);
            mRecyclerView.setAdapter(mAdapter);
        }
        // The adapter is created once, but keys are refreshed on every call, and only when there
        // is at least one photo; an empty list just hides the grid.
        if (ViewUtil.setVisibleIf(mRecyclerView, mParam.getPhotoImageCount() > 0)) {
            mAdapter.setKeys(mParam.getPhotoImages());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        initImageContent();
        initWxaContentLayout();
        initTextInfoView();
        updateTipsView();
        initEditText();
        initEditBarHelper();
        initExternalShareTips();
        initDocPermissionLayout();
        // Runs last, after all preview views have been set up.
        initQyFileTips();
    }

    public final void handleAtResult(Intent data) {
        IContactItem contactItem = data.getParcelableExtra("conversation_at_user_float");
        ArrayList<IContactItem> selectedContactItemList = new ArrayList<>();
        if (contactItem != null) {
            selectedContactItemList.add(contactItem);
        }

        boolean isMultiSelectResult = data.getBooleanExtra("select_extra_key_on_multi_select_result", false);
        if (isMultiSelectResult) {
            // For multi-select the list is not in the Intent; it is read from the shared
            // ResultHolder under the same key as the flag.
            List<IContactItem> multiItemList = (List<IContactItem>) ResultHolder.getInstance().getValue("select_extra_key_on_multi_select_result");
            if (!WwUtil.isCollectionEmpty(multiItemList)) {
                selectedContactItemList.addAll(multiItemList);
            }
        }
        if (!WwUtil.isCollectionEmpty(selectedContactItemList)) {
            AppLogger.logDebug(CommonActivity.TAG, "handleAtResult", "contactItem != null");
            if (editBarHelper != null) {
                AppLogger.logDebug(CommonActivity.TAG, "handleAtResult", "editBarHelper != null");
                // handleBackspace is called before inserting, so one character before the cursor
                // is removed before the mention text is added.
                editBarHelper.handleBackspace();
                // Only a single pick that is the reminder-for-all contact becomes a mention-all
                // span, built with user id 0; mention-all mixed with other picks goes down the
                // per-user path.
                if (selectedContactItemList.size() == 1 && ContactNavigator.getInstance()
                        .isMsgRemainderForAllContact(selectedContactItemList.get(0))) {
                    AppLogger.logDebug(CommonActivity.TAG, "handleAtResult", "at all");
                    CharSequence atText = MessageManager.buildConversationNameSpan(0L, editBarHelper.getConversationId(), mEditText.getPaint(), null);
                    editBarHelper.insertText(atText);
                } else {
                    // A contact with no User keeps the default 0 in its slot; for example, picks
                    // A, (no user), C give [idA, 0, idC], which is passed on as is.
                    long[] atUserList = new long[selectedContactItemList.size()];
                    for (int i = 0; i < selectedContactItemList.size(); ++i) {
                        User user = selectedContactItemList.get(i).getUser();
                        if (user != null) {
                            atUserList[i] = user.getRemoteId();
                        } else {
                            AppLogger.logDebug(CommonActivity.TAG, "user is null");
                        }
                    }
                    AppLogger.logDebug(CommonActivity.TAG, "handleAtResult", selectedContactItemList.size());

                    CharSequence atText = KTMessageManager.formatAtMessagesForEdit(atUserList, editBarHelper.getConversationId());
                    editBarHelper.insertText(atText);
                }
            }
        }
        // The keyboard is reopened on the edit text even when nothing was picked or there is no
        // edit bar helper.
        WwUtil.showSoftInputForViewFocus(mEditText, true);
    }

    public final void initDocPermissionLayout() {
        mDocPermissionLayout = (FrameLayout) getContentView().findViewById(IdRes4.DOC_PERMISSION_ID);
        // The helper binds against the content view and mParam before visibility is decided, so
        // its views are ready if the layout is shown.
        DocPermissionForwardDialogHelper.INSTANCE.bindView(getContentView(), mParam, this);
        updateDocPermissionLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.logDebug(CommonActivity.TAG, "onActivityResult", "requestCode", requestCode);
        // The base class handles the result first; only a successful mention-picker result that
        // has data reaches handleAtResult.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AT_MEMBER && resultCode == Activity.RESULT_OK) {
            AppLogger.logDebug(CommonActivity.TAG, "onActivityResult", "REQUEST_CODE_AT_MEMBER");
            if (data == null) {
                return;
            }
            AppLogger.logDebug(CommonActivity.TAG, "onActivityResult", "data != null");
            handleAtResult(data);
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        MessageCacheManager.getInstance().setTipText("");
    }

    public final void initDrawableImageView() {
        if (mDrawableImageView == null) {
            mDrawableImageView = (ImageView) getContentView().findViewById(IdRes4.DRAWABLE_IMAGE_ID);
        }
        // The view is hidden only when both sources are null; empty strings still show it, and
        // loadDrawableImage may then clear the image.
        if (mParam.getWxaThumbUrl() == null && mParam.getWxaThumbFileId() == null) {
            ViewUtil.setVisibleIf(mDrawableImageView, false);
        } else {
            ViewUtil.setVisibleIf(mDrawableImageView, true);
            loadDrawableImage();
        }
    }

    public final void initEditBarHelper() {
        List<PhotoImageKeys> photoImageKeysList = mParam.getPhotoImages();
        // Mentions need exactly one group target, because the picker lists the members of a single
        // conversation.
        if (photoImageKeysList != null && photoImageKeysList.size() == 1) {
            AppLogger.logDebug(CommonActivity.TAG, "initEditBarHelper, photoImageKeysList.size() == 1");
            PhotoImageKeys target = photoImageKeysList.get(0);
            if (target.isGroup()) {
                AppLogger.logDebug(CommonActivity.TAG, "initEditBarHelper, target.isGroup()");
                editBarHelper = new MessageEditBarHelper(target.getConversationID(), mEditText, null, false);
                // The lambda captures this single target, so each trigger opens the member list
                // for that same conversation.
                editBarHelper.setAtListener((text, start, before, count) -> {
                    onEditBarAtCallback(target, text, start, before, count);
                });
            }
        }
    }

    public void initExternalShareTips() {
        // This is driven by the flag in mParam, not by needsExternalShareTips; callers are
        // expected to set the flag from that check.
        if (mParam != null && mParam.isShowExternalShareTips()) {
            String externalTips = Application.getInstance().GetProfileManager().getCorpInfoStringValueByKey(
                    EXTERNAL_SHARE_TIPS);
            showWarningText(externalTips);
        }
    }

    public final void initImageContent() {
        if (mImageContentView == null) {
            mImageContentView = (PhotoImageView) getContentView().findViewById(IdRes4.IMAGE_CONTENT_ID);
        }
        // Sources are tried in a fixed order: an http image URL, then a file id and key parsed
        // from the value, then the value as a file id with the content's own key, then a local
        // path for image messages, then the value or the path as an existing image file.
        if (mParam.getContent() != null) {
            ViewUtil.showView(mImageContentView);
            mImageContentView.setShowOriginalImage(true);
            boolean show = true;
            if (MessageItem.isImageMessage(mParam.getContent().mMessageType) && WwUtil.isHttpUrl(mParam.getContent().mValue)) {
                mImageContentView.setImage(mParam.getContent().mValue);
            } else {
                ConversationNickInfo<String, byte[]> mFileIdAndAesKey = parseFileIdAndAesKey(mParam.getContent().mValue);

                if (!TextUtils.isEmpty(mFileIdAndAesKey.first) && mFileIdAndAesKey.second != null && mFileIdAndAesKey.second.length > 0) {
                    showImageByFileId(mFileIdAndAesKey.first, mFileIdAndAesKey.second);
                } else if (!TextUtils.isEmpty(mParam.getContent().mValue) && mParam.getContent().mAesKey != null
                        && mParam.getContent().mAesKey.length > 0) {
                    mImageContentView.setImageByFileId(mParam.getContent().mValue, mParam.getContent().mSize,
                            mParam.getContent().mAesKey, 2,
                            mParam.getContent().mEncryptKey, mParam.getContent().mRandomKey, mParam.getContent().mSessionId);
                } else if (MessageItem.isImageMessage(mParam.getContent().mMessageType) && FileUtil.fileExists(mParam.getContent().mPath)) {
                    //多媒体文件(图片)本地路径
                    mImageContentView.setImage(mParam.getContent().mPath);
                } else if (FileUtil.fileExists(mParam.getContent().mValue) && FileUtil.isImageFile(mParam.getContent().mValue)
                        && FileUtil.fileExists(mParam.getContent().mValue)) {
                    mImageContentView.setImage(mParam.getContent().mValue);
                } else if (FileUtil.fileExists(mParam.getContent().mPath) && FileUtil.isImageFile(mParam.getContent().mPath)
                        && FileUtil.fileExists(mParam.getContent().mPath)) {
                    mImageContentView.setImage(mParam.getContent().mPath);
                } else {
                    show = false;
                }
            }
            // The view was shown earlier; if no source matched it is hidden again here, and a
            // visible image hides the text preview.
            ViewUtil.setVisibleIf(mImageContentView, show);
            if (show) {
                ViewUtil.hideView(mTextInfoView);
            }
        }
    }

    public final void initEditText() {
        if (mEditText == null) {
            // Setup runs only on the first call; the dialog registers itself as keyboard listener
            // so that updateEmojiState tracks both input modes.
            mRootLayout.setKeyBordListener(this);
            ViewUtil.showView(getContentView().findViewById(IdRes4.EDIT_BAR_ID));
            mEditText = (EditText) getContentView().findViewById(IdRes4.EDIT_TEXT_ID);
            mEditText.setText(mParam.getInputText());
            // Input is limited to 4000 characters; this replaces any filters set on the view
            // earlier.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
            // The emoji button is looked up in the edit bar view, not in the content view, and
            // both views are handed to the root layout to switch inputs.
            mEmojiView = (ImageView) getEditBarView().findViewById(IdRes4.EMOJI_BUTTON_ID);
            mRootLayout.setInputText(mEditText);
            mRootLayout.setEmojiButton(mEmojiView);
        }

    }

    public final void initQyFileTips() {
        AppLogger.logDebug(CommonActivity.TAG, "ww306_support_file_tracing initQyFileTips isShowQyFileTips", mParam.isShowQyFileTips());
        // The tip is a fixed string resource; mParam only controls whether it is shown.
        if ((mParam != null) && (mParam.isShowQyFileTips())) {
            String message = WwUtil.getStringRes(StringRes10.STRING_QY_FILE_TIPS);
            showQyFileDesc(message);
        }
    }

    public final void initTextInfoView() {
        if (mTextInfoView == null) {
            mTextInfoView = (TextView) getContentView().findViewById(IdRes4.TEXT_INFO_ID);
        }
        // Text is shown only if the image preview is not visible, the text is non-empty and the
        // content is not Wxa, so initImageContent must run first.
        boolean show = !ViewUtil.isVisible(mImageContentView) // imagecontent 没有显示
                && !TextUtils.isEmpty(mParam.getTextInfo()) // 文字内容不为空
                && !mParam.isWxa();
        if (ViewUtil.setVisibleIf(mTextInfoView, show)) {
            mTextInfoView.setText(mParam.getTextInfo());
            // A resource id of 0 in the other positions means no drawable there, so only the
            // right-hand suffix icon is set.
            mTextInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, mParam.getTextInfoSuffixResId(), 0);
            if (!TextUtils.isEmpty(mParam.getUserNameSuffixString())) {
                // A non-empty user-name suffix replaces the plain text with the styled version
                // built by buildSpannableText.
                SpannableString ss = buildSpannableText(mParam.getTextInfo(), mParam.getUserNameSuffixStringColor());
                mTextInfoView.setText(ss);
            }
        }
    }

    public final void initWxaDescription() {
        if (mWxaDesTextView == null) {
            mWxaDesTextView = (ConfigurableTextView) getContentView().findViewById(IdRes4.WXA_DES_ID);
        }
        // Assumes the Wxa description view exists in the content layout; it is only called when
        // mParam.isWxa() is true.
        mWxaDesTextView.setText(mParam.getWxaTitle());
    }

    public final void initWxaContentLayout() {
        if (mWxaContentLayout == null) {
            mWxaContentLayout = (RelativeLayout) getContentView().findViewById(IdRes4.WXA_CONTENT_ID);
        }
        // For Wxa content the card shows a thumbnail and the title, while the tips and text
        // previews are suppressed by their own isWxa checks.
        if (mParam.isWxa()) {
            ViewUtil.setVisibleIf(mWxaContentLayout, true);
            initDrawableImageView();
            initWxaDescription();
        } else {
            ViewUtil.setVisibleIf(mWxaContentLayout, false);
        }
    }
}
