/*
 * Drives a screen that composes a customer group or private mass message: it reads a parcelled
 * parameter from the launching intent, pre-fills text and attachments according to the parameter's
 * createFromType, and lets the user pick recipients and an optional scheduled send time. On
 * confirm, the text and every attachment are turned into a CreateGroupMsgReq plus a list of
 * Message objects and handed to EnterpriseCustomerManageEngine.createMassMessage, whose result
 * code picks the toast, dialog or finish. Subclasses supply recipient selection through the
 * abstract hooks. The confirm button, back handling and timer controls all read the shared fields
 * mSelectedCustomers, mSendTimeStamps and mTimeCheckBox's selected state.
 */
package com.tencent.wework.customerservice.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mail.calendar.view.CalendarScrollView;
import com.tencent.mail.calendar.view.DatePickerViewGroup;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.CommonConfigEntranceActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.base.PopupFrame;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Msg;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_Param;
import com.tencent.wework.customerservice.model.CustomerContactHelper;
import com.tencent.wework.customerservice.model.CustomerManageDefine;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.customerservice.views.AttachItems;
import com.tencent.wework.customerservice.views.CustomerServiceCreateGroupSendMsgView2;
import com.tencent.wework.customerservice.views.CustomerServiceSelectCustomerView;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IDynamicExpressionMessageItem;
import com.tencent.wework.msg.api.IFileMessageItem;
import com.tencent.wework.msg.api.IForwardMessageItem;
import com.tencent.wework.msg.api.IImageMessageItem;
import com.tencent.wework.msg.api.ILinkMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IRichTextMessageItem;
import com.tencent.wework.msg.api.IVideoMessageItem;
import com.tencent.wework.msg.model.LocationMessageItem;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonStringLongCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.BytesUtil;
import unnamed.ChatMessageData;
import unnamed.ColorRes12;
import unnamed.ConversationListProvider;
import unnamed.CorpManager;
import unnamed.DatePickerHelper;
import unnamed.DialogHelper2;
import unnamed.DimenIds;
import unnamed.DrawableRes6;
import unnamed.KeyboardUtil;
import unnamed.LayoutIds7;
import unnamed.LimitTextWatcher;
import unnamed.MessageBuilderHelper;
import unnamed.MessageHelper;
import unnamed.MessageParser;
import unnamed.ScreenHelper;
import unnamed.ShadowHelper;
import unnamed.StringChecks;
import unnamed.StringReplacer;
import unnamed.StringRes9;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * Abstract base: subclasses must implement customer selection, selection-change handling, extra
 * data loading and the select-range result, and may override the public hooks such as
 * getConversationType, isAtAllEnabled, onSelectTypeChanged and setPanelVisible.
 */
public abstract class CustomerServiceCreateGroupSendMsgActivity extends SuperActivity {
    private static final String TAG = "CustomerServiceCreateGroupSendMsgActivity";
    public static final int IMAGE_MAX_SIZE = 10485760;

    public TopBarView mTopbarView;
    private TextWatcher mTextWatcher;
    private EmojiInputLayout mEmojiLayout;
    private ImageView mAtAllBtn;
    private ViewGroup mAtAllContainer;
    public TextView mDeleteText;

    private TextView mPanelFinishBtn;
    private ViewGroup mPanelLayout;
    public TextView mSenderTips;
    public CustomerServiceSelectCustomerView mSelectCustomerView;
    public CustomerServiceCreateGroupSendMsgView2 mSendMsgView;
    public TextView mConfirmBtn;
    public TextView mTipsText;

    /**
     * Read from the "param" intent extra in initData; most of the screen branches on its
     * createFromType, and type 5 also relies on its listData for the edited item's id, content,
     * timer and send type.
     */
    public CustomerServiceCreateGroupSendMsgActivity_Param mParam = null;
    /**
     * Created empty in initData and filled by subclasses; hasSelectedCustomers and
     * buildGroupSendMode read it, so it must exist before the confirm button state is first
     * computed.
     */
    public List<CustomerManageDefine_Customer> mSelectedCustomers = null;
    public WwCustomer.KFMemInfo mSelectedKFMemInfo;
    /**
     * The message being re-sent or edited; initData fills it for type 3 and loadGroupSendListData
     * for type 5, and the rich-text branch of loadMessageItem sets it back to null once its text
     * has been copied into the edit field.
     */
    public IMsgItem mMessageItem = null;
    /**
     * Both keyboard flags are set by the emoji layout's keyboard listener; refreshPanelLayout
     * hides the panel only when both are false.
     */
    private boolean mShowNormalKeyboard = false;
    private boolean mShowEmojiPanelKeyboard = false;

    public boolean mIsSelectAll = false;
    private DatePickerHelper mDatePickerHelper = null;
    /**
     * Scheduled send time in epoch milliseconds; 0 means no time chosen, and isTimedSend also
     * requires the checkbox to be selected before a value counts.
     */
    public long mSendTimeStamps = 0;
    /**
     * True only while the picker was opened by ticking the checkbox; cancelling or pressing back
     * then unticks the box, whereas a picker opened from the shown time leaves the checkbox and
     * time alone.
     */
    private boolean isFirstShowTimePicker = false;

    public LinearLayout mSelectTimeView;
    public ImageView mTimeCheckBox;
    private TextView mTimeTitleText;
    private TextView mTimeContentText;

    public EmptyViewStub mEmptyView;

    /**
     * Set to true only when an edited type 5 item arrives with a send time that still passes
     * checkSendTimeValid.
     */
    public boolean mEditMessageIsTimerMsg = false;
    /**
     * Set whenever the recipient selector is clicked in either direction; handleBack treats it as
     * an unsaved change for type 5 edits even if the text is unchanged.
     */
    private boolean mEditMessageChangeContent = false;
    /**
     * Text loaded from the edited item, kept so handleBack can compare it with the current edit
     * text; it stays empty for every other create type.
     */
    public CharSequence mOriginalContent = "";

    public LinearLayout mSelectSendTypeLayout;
    public TextView mSelectMaterialTips;
    public TextView mContactAdminTipText;
    public TextView mBottomTipText;
    public TextView mSelectSendTypeText;

    /**
     * These values match the trailing ints passed to the two BtnData entries in onSendTypeClick,
     * which come back through onSelectTypeChanged.
     */
    public final int SELECT_TYPE_USER = 0;
    public final int SELECT_TYPE_GROUP = 1;

    public abstract void onSelectCustomer();

    public abstract void onCustomerSelectionChanged();

    public boolean hasSelectedCustomers() {
        // Throws if called before initData has created the list, since the field starts as null.
        return this.mSelectedCustomers.size() > 0;
    }

    public void refreshConfirmStatus() {
        updateConfirmBtnStatus();
    }

    public int getConversationType() {
        return 0;
    }

    public String getLeftText() {
        return WwUtil.getString(StringRes9.selectCustomerLabel);
    }

    public String getRightTextHint() {
        return "";
    }

    public String getInnerMenuReport(int itemId) {
        return "";
    }

    public boolean isTimedSend() {
        // Both conditions are needed: clearSendTime zeroes the stamp, but the checkbox can be
        // selected while the picker is still open with no time confirmed yet.
        return mTimeCheckBox.isSelected() && this.mSendTimeStamps > 0L;
    }

    /**
     * Returns null for a null intent or when the "select_range" extra is missing.
     */
    public byte[] getSelectRange(Intent intent) {
        if (intent != null) {
            return intent.getByteArrayExtra("select_range");
        }
        return null;
    }

    public boolean isAtAllEnabled() {
        return false;
    }

    public abstract void loadExtraData();

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Sets the content view directly and returns null rather than a view for the caller to
        // attach.
        this.setContentView(LayoutIds7.activityCreateGroupSendMsg);
        return null;
    }

    @Override
    public void bindView() {
        super.bindView();

        this.mEmojiLayout = (EmojiInputLayout) this.findViewById(ViewIds.emojiInputLayout);
        this.mTopbarView = (TopBarView) this.findViewById(ViewIds.topBar);
        this.mSelectCustomerView = (CustomerServiceSelectCustomerView) this.findViewById(ViewIds.selectCustomerView);
        this.mSendMsgView = (CustomerServiceCreateGroupSendMsgView2) this.findViewById(ViewIds.sendMsgView);
        this.mConfirmBtn = (TextView) this.findViewById(ViewIds.confirmButton);
        this.mTipsText = (TextView) this.findViewById(ViewIds.tipsText);
        this.mPanelFinishBtn = (TextView) this.findViewById(ViewIds.panelFinishButton);

        this.mPanelLayout = (ViewGroup) this.findViewById(ViewIds.panelLayout);
        this.mSenderTips = (TextView) this.findViewById(ViewIds.senderTips);
        this.mSelectTimeView = (LinearLayout) this.findViewById(ViewIds.selectTimeView);
        this.mTimeCheckBox = (ImageView) this.findViewById(ViewIds.timeCheckBox);
        this.mTimeTitleText = (TextView) this.findViewById(ViewIds.timeTitleText);
        this.mTimeContentText = (TextView) this.findViewById(ViewIds.timeContentText);
        this.mEmptyView = (EmptyViewStub) this.findViewById(ViewIds.emptyView);
        this.mDeleteText = (TextView) this.findViewById(ViewIds.deleteText);
        // The empty view is given its default style right after lookup, before any data is loaded.
        this.mEmptyView.setStyle(EmptyViewStub.STYLE_DEFAULT);

        this.mAtAllContainer = (ViewGroup) this.findViewById(ViewIds.atAllContainer);
        this.mAtAllBtn = (ImageView) this.findViewById(ViewIds.atAllButton);

        this.mSelectSendTypeLayout = (LinearLayout) findViewById(ViewIds.selectSendTypeLayout);
        this.mSelectMaterialTips = (TextView) findViewById(ViewIds.selectMaterialTips);
        this.mBottomTipText = (TextView) findViewById(ViewIds.bottomTipText);
        this.mContactAdminTipText = (TextView) findViewById(ViewIds.contactAdminTipText);
        this.mSelectSendTypeText = (TextView) findViewById(ViewIds.selectSendTypeText);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // The parameter is stored under "param", the same key obtainIntent writes.
        if (this.getIntent() != null) {
            this.mParam = (CustomerServiceCreateGroupSendMsgActivity_Param) this.getIntent()
                    .getParcelableExtra("param");
        }

        this.mSelectedCustomers = new ArrayList<>();

        // Needs mSendMsgView from bindView, since the watcher is built around its content edit.
        // afterTextChanged is overridden so every edit re-evaluates whether the confirm button may
        // be enabled; the watcher is attached later in initUI.
        mTextWatcher = new LimitTextWatcher(4000, mSendMsgView.getContentEdit()) {
            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmBtnStatus();
            }
        };

        // For type 3 the item comes from the helper's pending forward list: two or more items are
        // merged into one forward message and wrapped in a temporary item, while a single item is
        // used as it is. If buildTemp throws, the error is logged and mMessageItem stays null, so
        // loadMessageItem later shows nothing.
        if (mParam.createFromType == 3) {
            List<IMsgItem> msgItems = MessageHelper.get().getForwardMessageItemList();
            if (WwUtil.sizeOf(msgItems) > 1) {
                Message forwardMessage = MessageHelper.get().buildForwardMessageItem(
                        msgItems, "", true, false);
                try {
                    mMessageItem = MessageHelper.get().buildTemp(null, forwardMessage.getInfo());
                } catch (Exception ex) {
                    WwLog.error("CustomerServiceCreateGroupSendMsgActivity", "initData buildTemp err", ex.getMessage());
                }
            } else {
                mMessageItem = msgItems.get(0);
            }
        }
    }

    @Override
    public void initView() {
        // Order matters: initUI installs default labels and hides the delete and time views, then
        // initByCreateFromType may override them (for example type 5 relabels the button and shows
        // the delete text), and only then is the confirm state computed.
        super.initView();
        this.initTopBar();
        this.initUI();
        this.initByCreateFromType();
        this.updateConfirmBtnStatus();

        this.initDatePickerHelper();
        this.initAtAllContainer();

        // Refreshes the keyword filter data each time the screen is built, after the form is set
        // up.
        MessageHelper.get().updateKeyWords_KeyWordsFilterHelper();
        showSenderTips();
    }

    public void showSenderTips() {
        // Always visible with the localized sender hint; subclasses can override to change or hide
        // it.
        this.mSenderTips.setVisibility(View.VISIBLE);
        this.mSenderTips.setText(StringReplacer.getLocalizedString(StringRes9.senderTips));
    }

    public final void initAtAllContainer() {
        try {
            // The container and the button share one listener, so tapping either inserts the
            // nickname placeholder. Any exception is logged and swallowed so a layout problem here
            // does not break screen setup.
            if (this.isAtAllEnabled()) {
                this.mAtAllContainer.setVisibility(View.VISIBLE);

                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        insertNickView();
                    }
                };

                this.mAtAllContainer.setOnClickListener(clickListener);
                this.mAtAllBtn.setOnClickListener(clickListener);
            } else {
                this.mAtAllContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            WwLog.error("CustomerServiceCreateGroupSendMsgActivity", "initAtAllContainer err", e.getMessage());
        }
    }

    // Inserts the nickname placeholder at the cursor, or at the end when there is no valid cursor.
    public final void insertNickView() {
        try {
            // The text watcher is detached around the insert so the programmatic change does not
            // run its afterTextChanged mid-edit, and it is attached again once the span is in
            // place.
            this.mSendMsgView.getContentEdit().removeTextChangedListener(this.mTextWatcher);
            EditText contentEdit = this.mSendMsgView.getContentEdit();
            int selectionStart = contentEdit.getSelectionStart();
            CharSequence nickSpan = CustomerContactHelper.NickSpan.create(
                    this.mSendMsgView.getContentEdit().getPaint(), WwUtil.getColor(ColorRes12.nickText));
            Editable editable = contentEdit.getEditableText();
            // getSelectionStart returns -1 when there is no cursor, which fails the first test and
            // appends; a cursor equal to the length also appends, giving the same result as
            // inserting at the end.
            if (selectionStart >= 0 && selectionStart < editable.length()) {
                editable.insert(selectionStart, nickSpan);
            } else {
                editable.append(nickSpan);
            }
            this.mSendMsgView.getContentEdit().addTextChangedListener(this.mTextWatcher);
        } catch (Throwable e) {
            WwLog.error("CustomerServiceCreateGroupSendMsgActivity", "insertNickView", e.getMessage());
        }
    }

    public void initByCreateFromType() {

        // Each branch tests the single createFromType value, so at most one loader runs; values
        // with no branch leave the form empty.
        if (this.mParam.createFromType == 2) {
            this.loadLinkMessage();
        }

        if (this.mParam.createFromType == 3) {
            this.loadMessageItem();
        }

        if (this.mParam.createFromType == 4) {
            this.loadLinkAttachment();
        }

        if (this.mParam.createFromType == 5) {
            this.loadGroupSendListData();
        }

        if (this.mParam.createFromType == 6) {
            this.loadEmptyMessage();
        }

        if (this.mParam.createFromType == 7) {
            this.loadFileMessage();
        }

        if (this.mParam.createFromType == 8) {
            this.loadMultiMessage();
        }

    }

    public void onSendTypeClick() {
        // The last BtnData argument (0 or 1) is what the picker returns through onResult, and it
        // is passed unchanged to onSelectTypeChanged.
        CommonConfigEntranceActivity.BtnData btnData1 = new CommonConfigEntranceActivity.
                BtnData(DrawableRes6.iconSendToUser, StringReplacer.getLocalizedString(StringRes9.sendToUsers), "", 0);
        CommonConfigEntranceActivity.BtnData btnData2 = new CommonConfigEntranceActivity.
                BtnData(DrawableRes6.iconSendToGroup, StringReplacer.getLocalizedString(StringRes9.sendToGroups), "", 1);

        CommonConfigEntranceActivity.Param conversationListProviderparam =
                new CommonConfigEntranceActivity.Param(
                        btnData1,
                        btnData2,
                        new ConversationListProvider<Integer>() {
                    @Override
                    public void onResult(Integer item) {
                        onSelectTypeChanged(item);
                    }
                });

        // The screen is started with startActivity rather than for a result; the choice comes back
        // only through the provider callback.
        Intent successIntent = CommonConfigEntranceActivity.createIntent(
                this,
                conversationListProviderparam);

        WwUtil.startActivity(this, successIntent);
    }

    /**
     * Does nothing here; subclasses that offer the user/group choice override it to react to 0 or
     * 1.
     */
    public void onSelectTypeChanged(int type) {
    }

    /**
     * Undoes showSendTime: hides the time text, restores the plain title and zeroes the stamp. For
     * type 5 the button label is left alone so it keeps its save wording.
     */
    public final void clearSendTime() {
        ViewUtil.setVisible(this.mTimeContentText, false);
        this.mTimeTitleText.setText(WwUtil.getString(StringRes9.scheduledSend));

        if (this.mParam.createFromType != 5) {
            this.mConfirmBtn.setText(WwUtil.getString(StringRes9.send));
        }

        this.mSendTimeStamps = 0;
    }

    /**
     * The click listener on the time text reopens the picker through onTimeContentClick, so the
     * user can change a time already chosen without unticking the box.
     */
    public final void showSendTime(long sendTime) {
        ViewUtil.setVisible(this.mTimeContentText, true);
        this.mTimeContentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimeContentClick(v);
            }
        });

        this.mTimeTitleText.setText(WwUtil.getString(StringRes9.scheduledSend) + ": ");
        String time = formatSendTime(sendTime, true, true);
        this.mTimeContentText.setText(time);

        // Outside type 5 the button shows the formatted time before the send label, for example
        // "today at 15:30 Send" when today's label yields that text.
        if (this.mParam.createFromType != 5) {
            this.mConfirmBtn.setText(time + " " + WwUtil.getString(StringRes9.send));
        }

        this.mSendTimeStamps = sendTime;
    }

    /**
     * Compares the item time with now using TimeFormatUtil: today, tomorrow and the day after give
     * an hour:minute string, wrapped in a day label only when withDayLabel is true; any other day
     * uses the month-day pattern. useRelativeDay is not read.
     */
    public static String formatSendTime(long timestamp, boolean useRelativeDay, boolean withDayLabel) {
        Time dateTime = new Time();
        dateTime.setToNow();

        Time itemTime = new Time();
        itemTime.set(timestamp);
        String timeText;
        if (TimeFormatUtil.isToday(dateTime, itemTime)) {
            timeText = DateFormat.format("kk:mm", itemTime.toMillis(true)).toString();
            if (withDayLabel) {
                timeText = WwUtil.formatString(StringRes9.todayAt, timeText);
            }
        } else if (TimeFormatUtil.isTomorrow(dateTime, itemTime)) {
            timeText = DateFormat.format("kk:mm", itemTime.toMillis(true)).toString();
            if (withDayLabel) {
                timeText = WwUtil.formatString(StringRes9.tomorrowAt, timeText);
            }
        } else if (TimeFormatUtil.isDayAfterTomorrow(dateTime, itemTime)) {
            timeText = DateFormat.format("kk:mm", itemTime.toMillis(true)).toString();
            if (withDayLabel) {
                timeText = WwUtil.formatString(StringRes9.dayAfterTomorrowAt, timeText);
            }
        } else {
            timeText = DateFormat.format("M\u6708dd\u65e5 HH:mm", itemTime.toMillis(true)).toString();
        }

        return timeText;
    }

    public void loadMessageItem() {
        IMsgItem messageItem = this.mMessageItem;
        if (messageItem == null) {
            return;
        }

        // Each supported message type maps to a preview call: video and dynamic expressions use
        // media previews from a URL, while location, file, link, mini-program and forward records
        // use attach previews with a title, subtitle and icon. Types that match no branch show
        // nothing.
        if ((messageItem instanceof IVideoMessageItem)) {
            setMediaPreview("", "", null,
                    StringChecks.toSafeString(messageItem.getVideoMessage().previewImgUrl), true);
        } else if ((messageItem instanceof LocationMessageItem)) {
            WwRichmessage.LocationMessage locationMessage = messageItem.getLocationMessage();
            setAttachPreview(StringChecks.toSafeString(locationMessage.title),
                    StringChecks.toSafeString(locationMessage.address),
                    WwUtil.getDrawable(DrawableRes6.iconLocation), "");
        } else if ((messageItem instanceof IFileMessageItem)) {
            String fileName = StringChecks.toSafeString(messageItem.getFileContent().fileName);
            setAttachPreview(fileName, "", WwUtil.getDrawable(WeworkUtil.getFileLargeIcon(fileName)), null);

        } else if ((messageItem instanceof IRichTextMessageItem)) {
            // Only a RichMessage entity is handled; anything else leaves the field and the edit
            // text unchanged.
            if (!(messageItem.getMessageEntity() instanceof WwRichmessageBase.RichMessage)) {
                return;
            }

            WwRichmessageBase.RichMessage tmp = MessageHelper.get().normalizeMessage(
                    (WwRichmessageBase.RichMessage) this.mMessageItem.getMessageEntity());
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Segments with contentType 0 or 3 are appended as plain text and 5 as an at-mention;
            // all other segment types are dropped from the rebuilt text.
            for (int i = 0; i < tmp.messages.length; i++) {
                WwRichmessageBase.Message item = tmp.messages[i];
                int contentType = item.contentType;
                if (contentType == 0 || contentType == 3) {
                    sb.append(MessageHelper.get().parseAsTextMessageForMessageContent(item));
                } else if (contentType == 5) {
                    WwRichmessage.AtMessage atMessage = null;
                    try {
                        // If the at-message bytes do not parse, the exception is ignored and
                        // parseAtMessage receives null.
                        atMessage = WwRichmessage.AtMessage.parseFrom(item.data);
                    } catch (Exception ex) {
                    }

                    sb.append(MessageHelper.get()
                            .parseAtMessage(atMessage, null
                                    ));
                }
            }
            this.mSendMsgView.getContentEdit().setText(sb);
            // Clearing the item means the screen now holds this content only as edit text, which
            // buildGroupRequest later sends as a text entry.
            this.mMessageItem = null;
        } else if ((messageItem instanceof ILinkMessageItem)) {
            LinkMessageProto.LinkMessage tmp = MessageParser.parse(messageItem.getMessageEntity(),
                    LinkMessageProto.LinkMessage.class);
            if (tmp == null) {
                return;
            }

            // Mini-program links show the app name as title and the page title as description,
            // with the app icon URL; other links show trimmed title, description and image URL
            // with the link icon.
            if (MessageHelper.get().isWeiXinAppMsg(tmp)) {
                WeAppMessageProto.WeAppMessage appMessage = MessageHelper.get()
                        .getWeAppMessage(tmp);
                if (appMessage != null) {
                    setAttachPreview(appMessage.appName, appMessage.title, null, appMessage
                            .weappIconUrl);
                }
            } else {
                LinkMessageProto.LinkMessage linkMessage = this.mMessageItem.getLinkMessage();
                String title = StringChecks.toSafeString(linkMessage.title).trim();
                String description = StringChecks.toSafeString(linkMessage.description).trim();
                String thumbUrl = StringChecks.toSafeString(linkMessage.imageUrl).trim();
                setAttachPreview(title, description, WwUtil.getDrawable(DrawableRes6.iconLink), thumbUrl);
            }
        } else if ((messageItem instanceof IDynamicExpressionMessageItem)) {
            setMediaPreview("", "", null, StringChecks.toSafeString(messageItem.getEmotionMsg().url), true);
        } else if ((messageItem instanceof IForwardMessageItem)) {
            ForwardMessageProto.ForwardMessages tmpForwardMsg = (ForwardMessageProto
                    .ForwardMessages) WwUtil.cast(messageItem.getMessageEntity());
            String title = MessageHelper.get().getForwardMessageTitle(
                    WwUtil.getString(StringRes9.chatRecord), tmpForwardMsg.isHistoryForward);

            setAttachPreview(title, "", WwUtil.getDrawable(DrawableRes6.iconChatRecord), null);
        } else if ((messageItem instanceof IImageMessageItem)) {
            WwRichmessage.FileMessage imageMessage = messageItem.getFileContent();
            // A non-blank thumbnail path gives a media preview straight away; otherwise
            // loadImagePreview is asked to produce one from the item.
            if (!WwUtil.isBlankPath(imageMessage.thumbnailPath)) {
                setMediaPreview(
                        "",
                        "",
                        null,
                        StringChecks.toSafeString(imageMessage.thumbnailPath),
                        true);
            } else {
                this.loadImagePreview(this.mMessageItem);
            }
        }
    }

    public final void loadLinkMessage() {
        // Does nothing when the parameter carries no link message.
        LinkMessageProto.LinkMessage linkMessage = this.mParam.linkMessage;
        if (linkMessage == null) {
            return;
        }
        String title = StringChecks.toSafeString(linkMessage.title).trim();
        String description = StringChecks.toSafeString(this.mParam.linkMessage.description).trim();
        String imageUrl = StringChecks.toSafeString(this.mParam.linkMessage.imageUrl).trim();
        String pageUrl = StringChecks.toSafeString(this.mParam.linkMessage.linkUrl).trim();

        AttachItems.LinkItemData linkItemData = new AttachItems.LinkItemData(title, pageUrl,
                imageUrl, description, this.mParam.linkMessage.imageData);
        // The original proto is stored on the attachment so buildMessageList can serialize it
        // directly instead of rebuilding a link message from the separate fields.
        linkItemData.linkMessage = this.mParam.linkMessage;

        List<ChatMessageData> list = new ArrayList<>();
        list.add(linkItemData);
        this.mSendMsgView.addAttachList(list);
        // Each loader that adds attachments also refreshes the count, passing the view's current
        // selected-attachment count.
        this.mSendMsgView.refreshAttachCount(this, this.mSendMsgView
                .getAttachSelectCount());
    }

    public final void loadLinkAttachment() {
        if (this.mParam.linkMessage == null) {
            return;
        }
        // Only links carrying the mini-program extension become an attachment; a link without it
        // is ignored.
        WeAppMessageProto.WeAppMessage weAppMessage = (WeAppMessageProto.
                WeAppMessage) this.mParam.linkMessage.getExtension(LinkMessageProto.wEAPPMESSAGE);
        if (weAppMessage == null) {
            return;
        }

        CustomerServiceCreateGroupSendMsgActivity_AppDataItem appDataItem = new
                CustomerServiceCreateGroupSendMsgActivity_AppDataItem();
        // The mini-program title becomes the item title and the app name its description, the
        // reverse of the order loadMessageItem passes them in for the forwarded case.
        appDataItem.title = weAppMessage.title;
        appDataItem.desc = weAppMessage.appName;
        appDataItem.imageUrl = weAppMessage.weappIconUrl;
        appDataItem.linkMessage = this.mParam.linkMessage;
        AttachItems.AppItemData appItemData = new AttachItems.AppItemData(appDataItem,
                appDataItem.linkMessage);
        List<ChatMessageData> tmpList = new ArrayList<>();
        tmpList.add(appItemData);
        this.mSendMsgView.addAttachList(tmpList);
        this.mSendMsgView.refreshAttachCount(this, this.mSendMsgView
                .getAttachSelectCount());
    }

    public void loadGroupSendListData() {
        // Type 5 edits an existing group-send item; without list data nothing is loaded and the
        // screen behaves like a new send.
        if (this.mParam.listData == null) {
            return;
        }

        CustomerManageDefine.GroupSendListCommonItem groupSendListCommonItem =
                new CustomerManageDefine.GroupSendListCommonItem(this.mParam.listData, 2);
        // The original text is kept for handleBack's unsaved-change check and also written into
        // the edit field.
        this.mOriginalContent = groupSendListCommonItem.getContent();
        this.mSendMsgView.getContentEdit().setText(this.mOriginalContent);
        this.mMessageItem = groupSendListCommonItem.getMainItem();
        this.mConfirmBtn.setText(WwUtil.getString(StringRes9.saveEdit));
        ViewUtil.setVisible(this.mTipsText, false);
        // loadMessageItem runs after mMessageItem is set from the list item so its attachment
        // preview appears, and loadExtraData lets the subclass restore recipient data.
        this.loadMessageItem();
        this.loadExtraData();
        ViewUtil.setVisible(this.mDeleteText, true);
        // laterTimestamp is in seconds and is scaled to milliseconds; for example 1,700,000,000
        // becomes 1,700,000,000,000. checkSendTimeValid returns true for an out-of-range time, in
        // which case no timer is shown and the checkbox stays unticked.
        if (this.checkSendTimeValid(this.mParam.listData.laterTimestamp *
                1000L, false)) {
            return;
        }
        this.showSendTime(this.mParam.listData.laterTimestamp * 1000L);
        this.mEditMessageIsTimerMsg = true;
        this.mTimeCheckBox.setSelected(true);
    }

    public final void loadFileMessage() {
        // The attachment is added only when the file id is non-empty, but the text from
        // mParam.content is set in either case.
        if (this.mParam.fileMessage.fileId.length > 0) {
            AttachItems.LocalFileItemData fileItemData = new AttachItems.LocalFileItemData(
                    StringChecks.toSafeString(this.mParam.fileMessage.url),
                    StringChecks.toSafeString(this.mParam.fileMessage.fileName),
                    this.mParam.fileMessage.size,
                    StringChecks.toSafeString(this.mParam.fileMessage.fileId),
                    this.mParam.fileMessage.aesKey,
                    StringChecks.toSafeString(this.mParam.fileMessage.md5)
                    );
            fileItemData.width = this.mParam.fileMessage.width;
            fileItemData.height = this.mParam.fileMessage.height;
            // sourceType 1 makes buildMessageList choose content type 14 for this file instead of
            // 19.
            fileItemData.sourceType = 1;
            List<ChatMessageData> attachMsgList = new ArrayList<>();
            attachMsgList.add(fileItemData);
            this.mSendMsgView.addAttachList(attachMsgList);
            this.mSendMsgView.refreshAttachCount(this, this.mSendMsgView.getAttachSelectCount());
        }
        this.mSendMsgView.getContentEdit().setText(this.mParam.content);
    }

    public final void loadMultiMessage() {
        if (WwUtil.isEmpty(this.mParam.multiMsg)) {
            return;
        }
        List<ChatMessageData> list = new ArrayList<>();

        for (Iterator<CustomerServiceCreateGroupSendMsgActivity_Msg>
             iterator = this.mParam.multiMsg.iterator(); iterator.hasNext(); ) {
            CustomerServiceCreateGroupSendMsgActivity_Msg message = iterator.next();
            // A type 1 entry carrying a String becomes the edit text; if several such entries
            // exist each overwrites the last, so the final one wins. Everything else goes through
            // buildAttachData, and entries it returns null for are skipped.
            if (message.type == 1 && (message.data instanceof String)) {
                this.mSendMsgView.getContentEdit().setText((String) message.data);
                continue;
            }

            ChatMessageData attachData = MessageBuilderHelper.helper.buildAttachData(message);
            if (attachData != null) {
                list.add(attachData);
            }
        }
        // All built attachments are added in one call, in the same order as the parameter's list.
        this.mSendMsgView.addAttachList(list);
        this.mSendMsgView.refreshAttachCount(this, this.mSendMsgView
                .getAttachSelectCount());
    }

    public final ArrayList<CustomerManageDefine_Key> getSelectedCustomerKeys() {
        ArrayList<CustomerManageDefine_Key> keys = new ArrayList<>();
        // nonNullList lets this run on a null field, returning an empty list in that case.
        for (CustomerManageDefine_Customer customer : WwUtil.nonNullList(this.mSelectedCustomers)) {
            keys.add(customer.getKey());
        }
        return keys;
    }

    public void initTopBar() {
        // Keys 1 and 16 identify the back and more buttons; the click listener below dispatches on
        // the same two keys.
        this.mTopbarView.setButton(1, DrawableRes6.iconBack, 0);
        this.mTopbarView.setButton(16, DrawableRes6.iconMore, 0);

        this.mTopbarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View view, int buttonKey) {
                if (buttonKey == 1) {
                    handleBack();
                } else if (buttonKey == 16) {
                    onSelectCustomer();
                }

            }
        });
    }

    public void initUI() {
        try {
            this.initSelectCustomerView();

            // The view's change listener and the text watcher both call updateConfirmBtnStatus, so
            // attachment edits and text edits alike refresh the button.
            this.mSendMsgView.init(this, true, true, new CustomerServiceCreateGroupSendMsgView2.OnChangeListener() {
                @Override
                public void onChange() {
                    updateConfirmBtnStatus();
                }
            });

            this.mSendMsgView.getContentEdit().addTextChangedListener(this.mTextWatcher);
            this.mSendMsgView.getContentEdit().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts a tap on the text field under a group-send or a private-send counter
                    // depending on the send type.
                    if (isGroupSendType()) {
                        SS.reportCount(SS.EmCountReportItem.INPUT_TEXT, 1);
                    } else {
                        SS.reportCount(SS.EmCountReportItem.INPUT_TEXT_PRIVY_GM, 1);
                    }
                }
            });
            // The cursor stays hidden until onContentTouch sees the first press, so the field does
            // not look focused when the screen opens.
            this.mSendMsgView.getContentEdit().setCursorVisible(false);
            this.mSendMsgView.getContentEdit().setOnTouchListener((view, event) -> onContentTouch(view, event));

            // Limits the input height so that the rest of the form still fits on screen.
            int height = WwUtil.getScreenHeight() - ScreenHelper.getTopInset(this)
                    - WwUtil.getNavigationBarHeight(this) - WwUtil.getDimensionPixelSize(DimenIds.topBarHeight);

            // Each subtracted dimension is a fixed part of the form that sits above or below the
            // text field; the sender tips row (plus 32dp) is only subtracted for group sends,
            // where it is shown.
            height -= WwUtil.getDimensionPixelSize(DimenIds.sectionMargin)
                    + WwUtil.getDimensionPixelSize(DimenIds.selectCustomerHeight)
                    + WwUtil.getDimensionPixelSize(DimenIds.selectTimeHeight);

            if (this.isGroupSendType()) {
                height -= (WwUtil.getDimensionPixelSize(DimenIds.senderTipsHeight) + WwUtil.dip2px(32.0F));
            }

            height -= (WwUtil.getDimensionPixelSize(DimenIds.contentPadding)
                    + WwUtil.getDimensionPixelSize(DimenIds.attachAreaHeight));
            height -= WwUtil.getDimensionPixelSize(DimenIds.toolbarHeight);
            height -= (this.isGroupSendType() ? WwUtil.getDimensionPixelSize(DimenIds.groupBottomHeight)
                    : WwUtil.getDimensionPixelSize(DimenIds.privateBottomHeight));

            height -= WwUtil.getDimensionPixelSize(DimenIds.sectionMargin);
            height -= WwUtil.getDimensionPixelSize(DimenIds.bottomTipsHeight);

            // A further 32dp plus 64dp, 96dp in total, is subtracted from the remaining height
            // before it becomes the field's maximum.
            this.mSendMsgView.getContentEdit().setMaxHeight(height -
                    WwUtil.dip2px(32F) - WwUtil.dip2px(32F) * 2);

            this.initInnerMenuListener();

            this.refreshConfirmStatus();
            this.mConfirmBtn.setText(WwUtil.getString(StringRes9.send));
            this.mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // checkSendTimeValid returns true when the time is out of range, so a
                    // scheduled send with a passed or too-distant time shows a toast and stops
                    // before submitting; an untimed send skips the check.
                    if (isTimedSend()) {
                        if (checkSendTimeValid(mSendTimeStamps, true)) {
                            return;
                        }
                    }

                    doSubmit();
                }
            });

            this.mPanelFinishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes both the emoji panel and the soft keyboard, which in turn clears the
                    // keyboard flags through the listener and hides the panel.
                    mEmojiLayout.hidePanel();
                    WwUtil.hideSoftInput(mSendMsgView
                            .getContentEdit());
                }
            });

            this.mEmojiLayout.setInputText(this.mSendMsgView.getContentEdit());
            this.mEmojiLayout.setKeyBordListener(new EmojiInputLayout.OnKeyboardStateListener() {
                @Override
                public void onSoftInputStateChange(boolean shown) {
                    WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "onSoftInputStateChange: ",
                            shown);
                    mShowNormalKeyboard = shown;
                    refreshPanelLayout();
                }

                @Override
                public void onEmojiInputStateChange(boolean shown) {
                    WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "onEmojiInputStateChange: "
                            , shown);
                    mShowEmojiPanelKeyboard = shown;
                    refreshPanelLayout();
                }
            });

            // The time row starts hidden; subclasses decide when to show it.
            ViewUtil.setVisible(this.mSelectTimeView, false);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimeCheckBox.setSelected(!mTimeCheckBox.isSelected());

                    // The checkbox is toggled first; ticking marks a first-time picker and opens
                    // it, unticking drops any chosen time.
                    if (mTimeCheckBox.isSelected()) {
                        isFirstShowTimePicker = true;
                        showDatePicker();
                    } else {
                        clearSendTime();
                    }
                }
            };

            View.OnClickListener clickListener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteTimer();
                }
            };

            // Hidden by default; only loadGroupSendListData, which runs after initUI, shows it for
            // an edited item.
            ViewUtil.setVisible(this.mDeleteText, false);

            this.mDeleteText.setOnClickListener(clickListener1);
            this.mTimeCheckBox.setOnClickListener(clickListener);
            this.mTimeTitleText.setOnClickListener(clickListener);

            // Enlarges the checkbox's touch area by 10dp so the small icon is easier to hit.
            ShadowHelper.helper.expandTouchArea(this.mTimeCheckBox, WwUtil.dip2px(10.0F));

            mSelectSendTypeLayout.setOnClickListener(view -> onSendTypeClick());

        } catch (Throwable e) {
            // Any exception during setup is logged rather than thrown, so the activity stays open
            // with whatever parts were set up before the failure.
            WwLog.error("CustomerServiceCreateGroupSendMsgActivity", "initUi err", e.getMessage());
        }
    }

    public final void initInnerMenuListener() {
        if (this.mSendMsgView != null) {
            this.mSendMsgView.setOnClickInnerMenuListener(new CustomerServiceCreateGroupSendMsgView2.OnInnerMenuClickListener() {
                @Override
                public void onInnerMenuClick(int itemId) {
                    // Only item ids for which getInnerMenuReport returns a non-empty string are
                    // logged and counted; the base implementation returns empty, so nothing is
                    // reported unless a subclass overrides it.
                    String report = getInnerMenuReport(itemId);
                    if (!StringUtil.isNullOrEmpty(report)) {
                        WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "onInnerMenuClick report",
                                report);
                        SS.reportCounter(79506110, report, 1);
                    }
                }
            });
            this.mSendMsgView.setListener(new CustomerServiceCreateGroupSendMsgView2.OnAttachClickListener() {
                @Override
                public void onAttachClick() {
                }
            });
        }
    }

    public void updateConfirmBtnStatus() {
        // Enabled only when there is non-blank text or at least one selected attachment, and at
        // least one selected customer; whitespace-only text does not count.
        boolean hasText = !StringUtil.isBlank(this.mSendMsgView.getContentEdit().getText().toString());
        boolean hasAttachment = this.mSendMsgView.getAttachSelectCount() > 0;
        boolean hasSelectedCustomers = this.hasSelectedCustomers();

        boolean contentNonEmpty = hasText || hasAttachment;
        this.mConfirmBtn.setEnabled(contentNonEmpty && hasSelectedCustomers);
    }

    public void initSelectCustomerView() {
        this.mSelectCustomerView.setLeftText(this.getLeftText());

        String title = StringReplacer.getLocalizedString(StringRes9.selectCustomerHint);
        // The hint is chosen in order: the default, replaced for education-industry corps, and
        // finally replaced again by a non-empty subclass hint, which wins over both.
        if (CorpManager.get().isCurrentCorpEducationIndustry()) {
            title = WwUtil.getString(StringRes9.educationSelectHint);
        }

        String rightText = this.getRightTextHint();
        if (!StringUtil.isNullOrEmpty(rightText)) {
            title = rightText;
        }

        this.mSelectCustomerView.setRightTextHint(title);
        this.mSelectCustomerView.setListener(new CustomerServiceSelectCustomerView.
                OnSelectListener() {
            @Override
            public void onLeftClick() {
                // Both sides set the changed flag before delegating, so any opening of the
                // selector counts as an edit when leaving a type 5 screen.
                mEditMessageChangeContent = true;
                onCustomerSelectionChanged();
            }

            @Override
            public void onRightClick() {
                mEditMessageChangeContent = true;
                onCustomerSelectionChanged();
            }
        });
        this.mSelectCustomerView.setSelectEnabled(true);
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN; returning false leaves the event to the EditText so
        // normal focus and cursor placement still happen.
        if (event.getAction() == 0) {
            this.mSendMsgView.getContentEdit().setCursorVisible(true);
        }

        return false;
    }

    public final void refreshPanelLayout() {
        // With neither keyboard showing, the panel is hidden and the bottom padding reset;
        // otherwise the panel is shown and setPanelVisible gets false.
        if (!this.mShowEmojiPanelKeyboard && !this.mShowNormalKeyboard) {
            ViewUtil.hide(this.mPanelLayout);
            this.mSendMsgView.getContentEdit().setPadding(0, 0, 0, 0);
            this.setPanelVisible(true);
        } else {
            ViewUtil.show(this.mPanelLayout);

            int sendMsgViewHeight = WwUtil.getDimensionPixelSize(DimenIds.groupBottomHeight);
            // Adds keyboard height, emoji toolbar, the send view's bottom minus the group bottom
            // height, the top bar and the status bar; if the sum exceeds the screen height, 49dp
            // of bottom padding is added so the text end is not covered.
            if (KeyboardUtil.getKeyboardHeight() + (WwUtil.getDimensionPixelSize(DimenIds.emojiToolbarHeight))
                    + (this.mSendMsgView.getBottom() - sendMsgViewHeight)
                    + WwUtil.getDimensionPixelSize(DimenIds.topBarHeight) + WwUtil
                    .getStatusBarHeight() > WwUtil.getScreenHeight()) {
                this.mSendMsgView.getContentEdit().setPadding(0, 0, 0, WwUtil.dip2px(49.0F));
            }

            this.setPanelVisible(false);
        }

    }

    /**
     * Does nothing here; refreshPanelLayout calls it with true when no keyboard is shown and false
     * otherwise, for subclasses to react.
     */
    public void setPanelVisible(boolean visible) {
    }

    @Override
    public void onBackClick() {

        // While a picker opened by ticking the box is showing, back only closes it and unticks the
        // box instead of leaving the screen.
        if (this.isFirstShowTimePicker && this.mDatePickerHelper.isShowing()) {
            this.mTimeCheckBox.setSelected(false);
            this.mDatePickerHelper.dismiss();
            return;
        }

        handleBack();
    }

    public void handleBack() {
        WwUtil.hideSoftInput(this.mSendMsgView.getContentEdit());
        // For type 5, leaving asks for confirmation if the recipient selector was used or the text
        // differs from the loaded text; attachment changes are not compared here.
        if (this.mParam.createFromType == 5) {
            if (this.mEditMessageChangeContent ||
                    !StringUtil.isEqual(this.mOriginalContent.toString(),
                            this.mSendMsgView.getContentEdit().getText().toString())) {
                this.confirmDiscard();
                return;
            }
            this.finish();
        } else {
            boolean hasContent = !StringUtil.isBlank(this.mSendMsgView.getContentEdit().getText()
                    .toString()) ||
                    this.mSendMsgView.getAttachSelectCount() > 0;

            if (hasContent) {
                // For types 2 and 4 the screen closes without asking even when content is present;
                // every other type with text or attachments shows the discard dialog first.
                int[] finishDirectlyTypes = {2, 4};
                boolean disallowDiscard = false;
                int i = 0;
                while (i < finishDirectlyTypes.length) {
                    if (this.mParam.createFromType == finishDirectlyTypes[i]) {
                        disallowDiscard = true;
                    } else {
                        ++i;
                        continue;
                    }
                    break;
                }

                if (!disallowDiscard) {
                    this.confirmDiscard();
                    return;
                }
            }

            this.finish();
        }
    }

    public void confirmDiscard() {
        // The dialog text differs between editing (type 5) and creating; only the positive button
        // finishes the activity, so cancel leaves the draft as it is.
        DialogHelper2.showConfirm(this, null,
                this.mParam.createFromType == 5 ? WwUtil.getString(StringRes9.discardEditConfirm)
                        : WwUtil.getString(StringRes9.discardCreateConfirm),
                WwUtil.getString(StringRes9.confirm), WwUtil.getString(StringRes9.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                });
    }

    public void confirmSend() {
        // The network check comes before any counting or progress UI, so an offline tap only shows
        // a toast.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showRes(StringRes9.networkUnavailable, 0);
            return;
        }

        if (this.isGroupSendType()) {
            SS.reportCount(SS.EmCountReportItem.NOTIFY_CORP_GM, 1);
        } else {
            SS.reportCount(SS.EmCountReportItem.CLICK_SEND_PRIVY_GM, 1);
        }

        if (this.mParam.createFromType == 2) {
            SS.reportCount(SS.EmCountReportItem.SUCCESS_SEND_IN_H5, 1);
        }

        WwUtil.hideSoftInput(this.mSendMsgView
                .getContentEdit());
        // Progress is shown before building the request; every failure path must dismiss it, which
        // is why a null request or list dismisses it here.
        this.showProgress("");
        this.buildGroupRequest(new CreateGroupMsgCallback() {
            @Override
            public void onMsgBuilt(WwCustomer.CreateGroupMsgReq req, List<Message>
                    messageList) {
                // buildGroupRequest signals a failed build with a null request; buildMessageList
                // has already shown its own toast in that case.
                if (req == null || messageList == null) {
                    dismissProgress();
                    return;
                }

                WwLog.trace(TAG, "doConfirm", req);
                sendCreateGroupRequest(req, messageList);
            }
        });
    }

    public void sendCreateGroupRequest(WwCustomer.CreateGroupMsgReq req, List<Message>
            messageList) {

        // The engine takes an array, so the list is copied into one of the same length.
        Message[] list = messageList.toArray(new Message[messageList.size()]);

        EnterpriseCustomerManageEngine.createMassMessage(req, list, new ICommonStringLongCallback() {
            @Override
            public void onResult(int code, String errorMsg, long msgId) {
                dismissProgress();
                WwLog.trace(TAG, "doConfirm onResult", code, errorMsg, msgId);
                // Code 0 runs the onSendSuccess hook, then for type 5 posts the change topic with
                // the new message id and an edit-success toast, otherwise a group or private
                // success toast, and closes with a result.
                if (code == 0) {
                    onSendSuccess();

                    if (mParam.createFromType == 5) {
                        WwUtil.getNotificationCenter().post("topic_has_change_group_send_msg", 0, 0, 0, msgId);
                        ToastUtil.showSuccess(WwUtil.getString(StringRes9.editSuccess));
                    } else {
                        ToastUtil.showSuccess(isGroupSendType() ? WwUtil.getString(StringRes9.groupSendSuccess)
                                : WwUtil.getString(StringRes9.privateSendSuccess));
                    }

                    finishWithResult();
                } else if (code == 7701) {
                    ToastUtil.show(WwUtil.getString(StringRes9.sendNotAllowed), 0);
                    finish();
                } else if (code == 7702) {
                    DialogHelper2.showAlert(CustomerServiceCreateGroupSendMsgActivity.this, null,
                            StringReplacer.getLocalizedString(StringRes9.sendLimitReached),
                            WwUtil.getString(StringRes9.confirm), null, null);
                } else if (code == 7704) {
                    String toastStr = WwUtil.getString(StringRes9.sendRejected);
                    if (!StringUtil.isNullOrEmpty(errorMsg)) {
                        toastStr = errorMsg;
                    }

                    ToastUtil.show(toastStr, 0);
                    finish();
                } else if (!StringUtil.isNullOrEmpty(errorMsg)) {
                    ToastUtil.show(errorMsg, 0);
                } else {
                    ToastUtil.show(WwUtil.getString(StringRes9.sendFailed), 0);
                }
            }
        });
    }

    public final void buildGroupRequest(CreateGroupMsgCallback callback) {
        WwCustomer.CreateGroupMsgReq tmpReq = new WwCustomer.CreateGroupMsgReq();
        WwCustomer.GroupSendMode sendMode = this.buildGroupSendMode();
        // The stored milliseconds become whole seconds in an int; for example 1,700,000,123,456 ms
        // becomes 1,700,000,123.
        if (this.isTimedSend()) {
            tmpReq.laterTimestamp = (int) (this.mSendTimeStamps / 1000);
        }

        // Only type 5 sets the request id, taken from the edited item.
        if (this.mParam.createFromType == 5) {
            tmpReq.id = this.mParam.listData.id;
        }

        tmpReq.conversationType = getConversationType();
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            tmpReq.businessType = 2;
        }

        ArrayList<WwCustomer.GroupSendData> contentList = new ArrayList<>();

        // Non-blank text becomes the first content entry, a text rich message of content type 0
        // with expressions formatted; blank text adds no entry.
        if (!StringUtil.isBlank(this.mSendMsgView.getContentEdit().getText()
                .toString())) {
            WwRichmessageBase.RichMessage richMessage = MessageHelper.get().buildTextualMessage(MessageHelper
                    .get().formatExpressionText(
                            this.mSendMsgView.getContentEdit().getText()));
            WwCustomer.GroupSendData groupSendData = new WwCustomer.GroupSendData();
            groupSendData.contentType = 0;
            groupSendData.content = MessageNano.toByteArray(richMessage);

            contentList.add(groupSendData);
        }

        // The first element is 0 on success; any other value means an attachment could not be
        // converted, and the request is abandoned by passing null to the callback.
        Pair<Integer, List<Message>> msgList = this.buildMessageList();
        if (msgList.first.intValue() != 0) {
            WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "buildMsgList error");
            callback.onMsgBuilt(null, msgList.second);
            return;
        }

        fillAndSubmitRequest(tmpReq, msgList.second, contentList, sendMode, callback);
    }

    public final void fillAndSubmitRequest(WwCustomer.CreateGroupMsgReq req, List<Message> messageList,
            ArrayList<WwCustomer.GroupSendData> contentList, WwCustomer.GroupSendMode sendMode,
            CreateGroupMsgCallback callback) {
        // The text entry and the attachment messages travel separately: the text in contentlist,
        // the attachments as the Message list.
        req.contentlist = contentList.toArray(new WwCustomer.GroupSendData[contentList.size()]);
        req.mode = sendMode;
        // The flag is inverted relative to isGroupSendType: a group send writes 0 and a private
        // send writes 1.
        req.groupsendtype = !isGroupSendType() ? 1 : 0;
        callback.onMsgBuilt(req, messageList);
    }

    public Pair<Integer, List<Message>> buildMessageList() {
        // Converts each selected attachment to a Message in list order. The first attachment that
        // cannot be converted shows a failure toast and returns (1, empty list), discarding any
        // already built; otherwise the result is (0, list).
        List<ChatMessageData> multiAttachList = this.mSendMsgView.getMultiAttachList();
        List<Message> list = new ArrayList<>();
        for (ChatMessageData attach : multiAttachList) {
            if (attach instanceof AttachItems.FileItemData) {
                AttachItems.FileItemData fileItem = (AttachItems.FileItemData) attach;
                // A file attachment without a file id cannot be sent, so it fails the whole build.
                if (StringUtil.isNullOrEmpty(fileItem.fileId)) {
                    WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "buildMsgList()",
                            "FileItemData fileId isNullOrEmpty");
                    ToastUtil.show(WwUtil.getString(StringRes9.sendFailed), 0);
                    return new Pair<>(1, new ArrayList<>());
                }
                WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                fileMessage.fileId = StringUtil.getUtf8Bytes(fileItem.fileId);
                fileMessage.fileName = StringUtil.getUtf8Bytes(fileItem.fileName);
                fileMessage.size = fileItem.size;
                byte[] aesKey = fileItem.aesKey;
                if (aesKey != null) {
                    fileMessage.aesKey = aesKey;
                }
                WwMessage.Message message = new WwMessage.Message();
                message.contentType = fileItem.contentType;
                message.content = MessageNano.toByteArray(fileMessage);
                // A positive fileSafePassType is attached as an extension on file, message-item,
                // local file and video messages; link and app messages do not get it.
                if (this.mParam.fileSafePassType > 0) {
                    if (message.extraContent == null) {
                        message.extraContent = new WwMessage.ExtraContent();
                    }
                    message.extraContent.setExtension(WwMessage.fileSafePassType, this.mParam.fileSafePassType);
                }
                Message sendMessage = Message.NewMessage();
                sendMessage.setInfo(message);
                list.add(sendMessage);
                continue;
            }
            if (attach instanceof AttachItems.MessageItemData) {
                AttachItems.MessageItemData messageItemData = (AttachItems.MessageItemData) attach;
                if (StringUtil.isNullOrEmpty(messageItemData.messageItem.getFileId())) {
                    WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "buildMsgList()",
                            "MessageItemData fileId isNullOrEmpty");
                    ToastUtil.show(WwUtil.getString(StringRes9.sendFailed), 0);
                    return new Pair<>(1, new ArrayList<>());
                }
                WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                fileMessage.fileId = StringUtil.getUtf8Bytes(messageItemData.messageItem.getFileId());
                fileMessage.fileName = StringUtil.getUtf8Bytes(messageItemData.fileName);
                fileMessage.size = messageItemData.size;
                // The item's AES key bytes are turned into a String and back into UTF-8 bytes, and
                // the key is set only when that result is non-empty.
                byte[] aesKey = StringUtil.getUtf8Bytes(new String(messageItemData.messageItem.getmAesKey()));
                if (aesKey != null && aesKey.length > 0) {
                    fileMessage.aesKey = aesKey;
                }
                WwMessage.Message message = new WwMessage.Message();
                message.contentType = messageItemData.messageItem.getContentType();
                message.content = MessageNano.toByteArray(fileMessage);
                if (this.mParam.fileSafePassType > 0) {
                    if (message.extraContent == null) {
                        message.extraContent = new WwMessage.ExtraContent();
                    }
                    message.extraContent.setExtension(WwMessage.fileSafePassType, this.mParam.fileSafePassType);
                }
                Message sendMessage = Message.NewMessage();
                sendMessage.setInfo(message);
                list.add(sendMessage);
                continue;
            }
            if (attach instanceof AttachItems.LinkItemData) {
                AttachItems.LinkItemData linkItem = (AttachItems.LinkItemData) attach;
                LinkMessageProto.LinkMessage linkMessage = linkItem.linkMessage;
                // A link without a stored proto is rebuilt from its URL, title, description and
                // image; if that also yields null, the build fails.
                if (linkMessage == null) {
                    linkMessage = MessageHelper.get().buildLinkMessage(linkItem.linkUrl, linkItem.title,
                            linkItem.description, linkItem.imageUrl, linkItem.imageData);
                }
                if (linkMessage == null) {
                    WwLog.info("CustomerServiceCreateGroupSendMsgActivity", "buildMsgList()", "LinkMessage isNull");
                    ToastUtil.show(WwUtil.getString(StringRes9.sendFailed), 0);
                    return new Pair<>(1, new ArrayList<>());
                }
                WwMessage.Message message = new WwMessage.Message();
                message.contentType = MessageHelper.get().getMsgContentType(linkMessage);
                message.content = MessageNano.toByteArray(linkMessage);
                Message sendMessage = Message.NewMessage();
                sendMessage.setInfo(message);
                list.add(sendMessage);
                continue;
            }
            if (attach instanceof AttachItems.LocalFileItemData) {
                AttachItems.LocalFileItemData localFile = (AttachItems.LocalFileItemData) attach;
                // Values read from the file path come first and are then replaced by positive
                // size, height and width stored on the item; exceptions from reading the path are
                // ignored, leaving those fields unset.
                Point imageSize = ImageUtils.getImageSize(localFile.path);
                WwRichmessage.FileMessage fileMessage = new WwRichmessage.FileMessage();
                try {
                    fileMessage.url = BytesUtil.fromString(localFile.path);
                    fileMessage.fileName = BytesUtil.fromString(FileUtil.getFileName(localFile.path));
                    fileMessage.size = FileUtil.getFileSize(localFile.path);
                } catch (Throwable e) {
                }
                long size = localFile.size;
                if (size > 0L) {
                    fileMessage.size = size;
                }
                if (imageSize != null) {
                    fileMessage.width = imageSize.x;
                    fileMessage.height = imageSize.y;
                }
                int height = localFile.height;
                if (height > 0) {
                    fileMessage.height = height;
                }
                int width = localFile.width;
                if (width > 0) {
                    fileMessage.width = width;
                }
                fileMessage.aesKey = localFile.aesKey;
                fileMessage.fileId = BytesUtil.fromString(localFile.fileId);
                fileMessage.md5 = BytesUtil.fromString(localFile.md5);
                fileMessage.isHd = localFile.isHd;
                WwMessage.Message message = new WwMessage.Message();
                if (localFile.sourceType == 1) {
                    message.contentType = 14;
                } else {
                    message.contentType = 19;
                }
                message.content = MessageNano.toByteArray(fileMessage);
                if (this.mParam.fileSafePassType > 0) {
                    if (message.extraContent == null) {
                        message.extraContent = new WwMessage.ExtraContent();
                    }
                    message.extraContent.setExtension(WwMessage.fileSafePassType, this.mParam.fileSafePassType);
                }
                Message sendMessage = Message.NewMessage();
                sendMessage.setInfo(message);
                list.add(sendMessage);
                continue;
            }
            if (attach instanceof AttachItems.VideoItemData) {
                AttachItems.VideoItemData video = (AttachItems.VideoItemData) attach;
                WwRichmessage.VideoMessage videoMessage = new WwRichmessage.VideoMessage();
                videoMessage.aesKey = video.aesKey;
                // Size and encrypted size are read from the file when a path is present; without a
                // path the stored size is used for both.
                videoMessage.size = StringUtil.isNullOrEmpty(video.path) ? video.size : FileUtil.getFileSize(video.path);
                videoMessage.url = BytesUtil.fromString(video.path);
                videoMessage.videoId = BytesUtil.fromString(video.videoId);
                videoMessage.videoDuration = video.duration;
                // A null preview URL is replaced by an empty string.
                videoMessage.previewImgUrl = video.previewUrl == null ? "" : video.previewUrl;
                videoMessage.md5 = BytesUtil.fromString(video.md5);
                videoMessage.videoHeight = video.height;
                videoMessage.videoWidth = video.width;
                videoMessage.encryptSize = StringUtil.isNullOrEmpty(video.path) ? video.size
                        : FileUtil.getFileSize(video.path);
                WwMessage.Message message = new WwMessage.Message();
                // sourceType 1 selects content type 23, any other value 22, mirroring the 14
                // versus 19 choice for local files.
                if (video.sourceType == 1) {
                    message.contentType = 23;
                } else {
                    message.contentType = 22;
                }
                message.content = MessageNano.toByteArray(videoMessage);
                if (this.mParam.fileSafePassType > 0) {
                    if (message.extraContent == null) {
                        message.extraContent = new WwMessage.ExtraContent();
                    }
                    message.extraContent.setExtension(WwMessage.fileSafePassType, this.mParam.fileSafePassType);
                }
                Message sendMessage = Message.NewMessage();
                sendMessage.setInfo(message);
                list.add(sendMessage);
                continue;
            }
            if (attach instanceof AttachItems.AppItemData) {
                WwMessage.Message message = new WwMessage.Message();
                message.contentType = 78;
                message.content = MessageNano.toByteArray(((AttachItems.AppItemData) attach).linkMessage);
                Message sendMessage = Message.NewMessage();
                sendMessage.setInfo(message);
                list.add(sendMessage);
            }
        }
        return new Pair<>(0, list);
    }

    public void doSubmit() {
        this.confirmSend();
    }

    public boolean isGroupSendType() {
        // Treats a missing parameter as a group send; otherwise only param type 1 counts as group
        // send.
        if (this.mParam == null) {
            return true;
        }

        return 1 == this.mParam.type;
    }

    public WwCustomer.GroupSendMode buildGroupSendMode() {
        WwCustomer.GroupSendMode tmpSendMode = new WwCustomer.GroupSendMode();

        // Select-all and group sends use mode type 1 without a recipient list; private sends use
        // type 0 with one customer-id and vid pair per non-null selected customer.
        if (this.mIsSelectAll || this.isGroupSendType()) {
            tmpSendMode.type = 1;
        } else {
            tmpSendMode.type = 0;

            List<WwCustomer.CustomerPair> customerPairList = new ArrayList<>();
            WwLog.debug(TAG, "buildGroupSendMode mSelectedCustomers  ", mSelectedCustomers.size());

            for (Iterator<CustomerManageDefine_Customer> iterator = WwUtil.nonNullList(mSelectedCustomers).iterator(); iterator.hasNext(); ) {
                CustomerManageDefine_Customer tmp = iterator.next();
                if (tmp != null) {
                    WwLog.debug(TAG, "buildGroupSendMode mSelectedCustomers customer != null");

                    WwCustomer.CustomerPair tmpPair = new WwCustomer.CustomerPair();
                    tmpPair.customerId = tmp.getId();
                    tmpPair.vid = tmp.getVid();
                    customerPairList.add(tmpPair);
                } else {
                    WwLog.debug(TAG, "buildGroupSendMode mSelectedCustomers customer == null");
                }
            }

            tmpSendMode.sendlist = customerPairList.toArray(new WwCustomer.CustomerPair[customerPairList.size()]);
        }

        // The chosen service member info, when present, is sent as the range in either mode.
        if (this.mSelectedKFMemInfo != null) {
            tmpSendMode.range = this.mSelectedKFMemInfo;
        }

        // Only a group send by an enterprise admin uses the corp id as groupid; every other case
        // uses the engine's default owner admin group id.
        if (!this.isGroupSendType() ||
                !MK.service(IAccount.class).isCurrentUserEnterpriseAdmin()) {
            tmpSendMode.groupid = EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId();
        } else {
            tmpSendMode.groupid = MK.service(IAccount.class).getCorpId();
        }

        return tmpSendMode;
    }

    /**
     * Does nothing here; called on a 0 result code before the success toast and finish.
     */
    public void onSendSuccess() {

    }

    public void finishWithResult() {
        // -1 is Activity.RESULT_OK, telling the caller the send or edit succeeded.
        this.setResult(-1);
        this.finish();
    }

    public final void loadImagePreview(IMsgItem msgItem) {
    }

    public final void setAttachPreview(String title, String description, Drawable icon, String imageUrl) {
    }

    public final void setMediaPreview(String title, String description, Drawable icon, String imageUrl,
            boolean isMedia) {
    }

    public final void initDatePickerHelper() {
        this.mDatePickerHelper = new DatePickerHelper(this, new DatePickerViewGroup.OnPickListener() {
            @Override
            public void onPickCancle(Calendar calendar) {
                // Cancelling a picker that was opened by ticking the box also unticks it, so no
                // empty timer is left selected.
                if (isFirstShowTimePicker) {
                    mTimeCheckBox.setSelected(false);
                }
            }

            @Override
            public void onPickConfirm(Calendar calendar) {
                long timeInMillis = calendar.getTimeInMillis();
                // An out-of-range time keeps the picker open with a toast; only a valid time
                // dismisses it and is shown and stored.
                if (checkSendTimeValid(timeInMillis, true)) {
                    return;
                }
                mDatePickerHelper.dismiss();
                showSendTime(timeInMillis);
            }

            @Override
            public void onSelectDate(int year, int month, int day, Calendar calendar) {
                // Picking a date moves the helper to page 1, so the time can be chosen next.
                mDatePickerHelper.switchPage(1);
            }

            @Override
            public void onTimeChanged(int hour, int minute, Calendar calendar) {
            }
        }, new PopupFrame.OnPopupStateListener() {
            @Override
            public void onPopupStateChanged(int state) {
                // State 0 dismisses the helper and state 2 refreshes it; other states are ignored.
                if (state != 0) {
                    if (state == 2) {
                        mDatePickerHelper.refresh();
                    }
                } else {
                    mDatePickerHelper.dismiss();
                }
            }
        });
    }

    public final void showDatePicker() {
        if (this.mDatePickerHelper != null) {
            long time = this.mSendTimeStamps;
            // Without a chosen time, default to the next quarter hour.
            if (time <= 0L) {
                Time dateTime = new Time();
                dateTime.setToNow();
                // Rounds up to the next quarter hour even on an exact boundary: 10:07 gives
                // 7/15=0, so 15 minutes (10:15); 10:45 gives 60, which becomes 11:00.
                dateTime.minute = (dateTime.minute / 15 + 1) * 15;
                if (dateTime.minute == 60) {
                    ++dateTime.hour;
                    dateTime.minute = 0;
                } else if (dateTime.minute == 75) {
                    ++dateTime.hour;
                    dateTime.minute = 15;
                }
                time = dateTime.toMillis(false);
            }
            // The picker opens on the chosen or rounded time, then is limited to today's start
            // through today's start plus ten days.
            this.mDatePickerHelper.show(2, time, 0, false, 0, 0, 0, false);
            this.mDatePickerHelper.setMinTime(this.getDayTimestamp(0));
            this.mDatePickerHelper.setMaxTime(this.getDayTimestamp(10));
            this.mDatePickerHelper.setTimeSelectable(true);
            this.mDatePickerHelper.setOnScrollTimeListener(new CalendarScrollView.OnScrollTimeListener() {
                @Override
                public void onScrollTime(long time) {
                    // Scrolling outside the range only warns with a toast; the limits themselves
                    // are set through setMinTime and setMaxTime.
                    if (time < TimeFormatUtil.getTodayStartMillis()) {
                        ToastUtil.show(WwUtil.getString(StringRes9.sendTimeTooEarly), 0);
                    } else if (time > getDayTimestamp(10)) {
                        ToastUtil.show(WwUtil.getString(StringRes9.sendTimeTooLate), 0);
                    }

                }
            });
        }
    }

    public final long getDayTimestamp(int days) {
        // The long literals make the product long, so no int overflow: 10 days gives 10 ×
        // 86,400,000 = 864,000,000 ms after today's start.
        long offset = days * 86400L * 1000L;
        return TimeFormatUtil.getTodayStartMillis() + offset;
    }

    private void onTimeContentClick(View v) {
        this.showDatePicker();
        // Clearing the flag after opening means cancel or back leaves the current timer and
        // checkbox intact while re-editing a chosen time.
        this.isFirstShowTimePicker = false;
    }

    public abstract void onSelectRangeResult(Intent data);

    public static Intent obtainIntent(Context context, Class<?> activityClass, Parcelable param) {
        Intent intent = new Intent();
        intent.setClass(context, activityClass);
        // Stored under "param", the key initData reads, so screens must be started through this
        // intent for the parameter to arrive.
        intent.putExtra("param", param);

        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WwLog.trace("CustomerServiceCreateGroupSendMsgActivity", requestCode, resultCode);

        // Only request code 5 with RESULT_OK (-1) is handled; the subclass applies the range first
        // so the confirm button state reflects the new selection.
        if (requestCode == 5 && resultCode == -1) {
            this.onSelectRangeResult(data);
            this.updateConfirmBtnStatus();
        }
    }

    // The send time must lie between now and the end of the tenth day after today.
    public final boolean checkSendTimeValid(long stamp, boolean showToast) {
        // 950399000 ms equals 11 × 86,400,000 ms less 1,000 ms, so the last accepted instant is
        // one second before the start of the eleventh day; a stamp earlier than the current time
        // also fails.
        long checkPoint = TimeFormatUtil.getTodayStartMillis() + 950399000L;
        // Returns true when the time is invalid, optionally with a toast, and false when it can be
        // used.
        if (stamp > checkPoint || stamp < System.currentTimeMillis()) {
            if (showToast) {
                ToastUtil.show(WwUtil.getString(StringRes9.invalidSendTime), 0);
            }

            return true;
        }

        return false;
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        // Hands every event to the shared dispatcher with this activity as the target.
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void confirmDeleteTimer() {
        // Deleting the schedule runs only on the positive button; the other button closes the
        // dialog and keeps the timer.
        DialogHelper2.showConfirm(this,
                null,
                WwUtil.getString(StringRes9.deleteScheduledConfirm), WwUtil.getString(StringRes9.delete),
                WwUtil.getString(StringRes9.notDelete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            cancelMassSend();
                        }
                    }
                }
        );
    }

    public final void cancelMassSend() {
        // Uses the edited item's id and send type, so this is only meaningful for type 5, the only
        // type where the delete text is shown.
        CustomerServiceToolService.getService().CancelMassSend(mParam.listData.id, mParam
                .listData.sendtype, new ICommonBooleanCallback2() {
            @Override
            public void onResult(int errorCode, boolean isSuccess) {
                // Success requires error code 0 and a true flag; that case posts the cancel topic,
                // toasts and finishes. A non-zero code shows the network error, and code 0 with
                // false shows the plain failure.
                if (errorCode == 0 && isSuccess) {
                    WwUtil.getNotificationCenter().post("topic_has_cancel_msg", 0, 0, 0, null);
                    ToastUtil.show(WwUtil.getString(StringRes9.cancelSendSuccess), 0);
                    finish();
                } else if (errorCode != 0) {
                    ToastUtil.show(WwUtil.getString(StringRes9.cancelSendNetworkError), 0);
                } else {
                    ToastUtil.show(WwUtil.getString(StringRes9.cancelSendFailed), 0);
                }

            }
        });
    }

    /**
     * Carries the finished request and the attachment messages; a null request signals that
     * building failed.
     */
    public interface CreateGroupMsgCallback {
        void onMsgBuilt(WwCustomer.CreateGroupMsgReq req, List<Message> messageList);
    }

    public static void previewMessageItem(Context context, IMsgItem item, boolean flag) {
        // Static delegates so other code can open previews through this class without an instance.
        MessageHelper.get().previewMessageItem_CustomerServiceCreateGroupSendMsgActivity(context,
                item, flag);
    }

    public static void previewWxApp(Context context, LinkMessageProto.LinkMessage message) {
        MessageHelper.get().previewWxApp_CustomerServiceCreateGroupSendMsgActivity(context, message);
    }

    public final void loadEmptyMessage() {
    }
}
