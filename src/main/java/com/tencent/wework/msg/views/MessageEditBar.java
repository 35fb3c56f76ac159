/*
 * A chat input bar with a text field, add and send buttons, an emoji button, a voice record bar,
 * and an app control bar inflated below it when first needed. The constructor inflates the
 * children, and onFinishInflate then runs initViews, initHelpers and setupListeners in that order,
 * because the last two rely on the fields initViews assigns. The bar listens to its own children
 * and dispatches clicks by view id, and every outward event goes to the optional
 * MessageEditBarListener. A panel switch either goes through PanelSwitchHelper, whose
 * onSwitchAnimationChanged callback then calls applyBarLayout, or it calls applyBarLayout
 * directly. Each text change recomputes whether the send or add button shows, which also takes
 * appointDesc into account.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonTabView;
import com.tencent.wework.common.views.ConfigurableEditText;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.MessageEditBarHelper;
import com.tencent.wework.msg.model.MessageManager;

import unnamed.ColorRes10;
import unnamed.CorpManager;
import unnamed.DimenRes2;
import unnamed.DrawableRes5;
import unnamed.EmojiSpan;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.StringRes10;
import unnamed.ViewUtil;

public class MessageEditBar extends LinearLayout
        implements TextView.OnEditorActionListener, TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener,
        Handler.Callback, View.OnLongClickListener, AppControlBar.Callback,
        PanelSwitchHelper.Callback, MessageEditBarInputControllerView.InputStateCallback, MessageEditBarHelper.Companion.TextCallback {
    public ImageView addButton = null;
    public ImageView emojiButton = null;
    public ConfigurableEditText inputEditText = null;
    public TextView sendButton = null;
    public View inputLine = null;
    public MessageVoiceRecordBar voiceRecordBar = null;
    public View inputContainer = null;
    /**
     * Set by setBarStyle; when the app control bar is hidden, applyBarLayout uses it to choose
     * between the record bar and the voice button.
     */
    public boolean voiceMode = false;
    public View voiceButtonView = null;
    public MessageEditBarListener sendListener = null;
    public ConversationID conversationId;
    public AppControlBar appControlBar;
    public MessageReferenceBar referenceBar = null;
    /**
     * Created in initHelpers and replayed by deleteLastChar; it stays null until onFinishInflate
     * runs.
     */
    public KeyEvent deleteKeyEvent = null;
    public PanelSwitchHelper keyboardHelper;
    public ImageView expressionButton;
    /**
     * While true, afterTextChanged leaves the add and send buttons as they are.
     */
    public boolean qytdModel = false;
    /**
     * Set to 1 by onLongClick when the input lacks focus and to 0 otherwise; every focus change
     * resets it to 0.
     */
    public int focusState = 0;

    public View topLine;
    public MessageEditBarInputControllerView inputControllerView;
    public MessageEditBarHelper messageEditBarHelper;
    /**
     * Kept so setupListeners can attach it to the record bar when it is given before inflation
     * finishes.
     */
    public View.OnTouchListener voiceTouchListener;
    public View bottomLine;
    /**
     * When the input equals exactly this text, updateSendButton treats it as empty. It is cleared
     * after a send, by clearBlankSpace, and by onTextUpdated once the text no longer contains it.
     */
    public String appointDesc;
    /**
     * Null until getTipView(true) inflates the stub.
     */
    public View tipView;

    public MessageEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child fields remain null after this call until onFinishInflate assigns them.
        inflateLayout(LayoutInflater.from(context));
    }

    public final void applyBarLayout(boolean isAppControlBarVisible, boolean isBySwitch) {
        // When the app control bar is shown, both lines lose their gap; otherwise the
        // edit_bar_line_margin dimension is used.
        int distance =
                isAppControlBarVisible ? 0 : WwUtil.getDimensionPixelSize3(DimenRes2.edit_bar_line_margin);
        ViewUtil.setMargins(topLine, -1, -1, -1, distance);
        ViewUtil.setMargins(bottomLine, -1, distance, -1, -1);
        expressionButton.setSelected(isAppControlBarVisible);
        // The record bar shows only with the panel hidden and voiceMode on, and the voice button
        // only with the panel hidden and voiceMode off, so at most one of them is visible.
        ViewUtil.setVisible(voiceRecordBar,!isAppControlBarVisible && voiceMode );

        ViewUtil.setVisible(voiceButtonView,!isAppControlBarVisible && !voiceMode);
        // The app control bar is inflated here on first use even when it is about to be hidden.
        ViewUtil.setVisible(getAppControlBar(isAppControlBarVisible),isAppControlBarVisible);
        inputContainer.requestLayout();
        if (sendListener !=null)
            sendListener.onPanelSwitched(isBySwitch);
    }

    /**
     * With force false this never inflates and may return null, which setSendState,
     * refreshReceiptIcon and setupListeners pass on.
     */
    public final View getTipView(boolean force) {
        if (tipView == null && force) {
            tipView = ViewUtil.inflateViewStub(this, IdRes4.tip_view_stub, IdRes4.tip_view);
        }
        return tipView;
    }

    /**
     * False removes the EmojiSpan spans together with the text they cover.
     */
    public void insertOrClearText(boolean isAddOrClear) {
        if (isAddOrClear) {
            // The placeholder goes in at the cursor through insertText.
            insertText(MessageManager.getPlaceholderText());
        } else {
            removeEmojiSpans();
        }
    }

    /**
     * True puts the placeholder in front of all current text through prependText; false behaves
     * like insertOrClearText(false).
     */
    public void prependOrClearText(boolean isAddOrClear) {
        if (isAddOrClear) {
            prependText(MessageManager.getPlaceholderText());
        } else {
            removeEmojiSpans();
        }
    }

    public final AppControlBar getAppControlBar(boolean force) {
        // The stub under the root view is inflated once and cached, and the callback is registered
        // only at that point.
        if (appControlBar == null) {
            appControlBar = ((AppControlBar)ViewUtil.inflateViewStub(getRootView(), IdRes4.app_control_bar_stub, IdRes4.app_control_bar));
            appControlBar.setCallbakc(this);
        }
        return appControlBar;
    }

    public final void openExpressionPanel() {
        Logger3.debug("MessageEditBar", "doAddExpression");
        if (sendListener != null)
            sendListener.onAddExpressionClicked();
    }

    public final void openMorePanel() {
        Logger3.debug("MessageEditBar", "doAddMore");
        // The order is: hide the keyboard, clear focus, hide the tip view through
        // refreshReceiptIcon, and only then tell the listener.
        hideSoftKeyboard();
        inputEditText.clearFocus();
        refreshReceiptIcon();
        if (sendListener != null)
            sendListener.onAddMoreClicked();
    }

    public final void registerTextWatcher() {
        if (inputEditText != null) {
            // The bar registers itself, so every edit reaches afterTextChanged and updates the
            // send state.
            inputEditText.addTextChangedListener(this);
            inputEditText.setOnEditorActionListener(this);
        }
    }

    public final void sendTextMessage() {
        Editable text = inputEditText.getText();
        // Nothing is sent without a listener or when the text is empty. The listener receives the
        // EditText itself, and appointDesc is cleared only when a send happens.
        if ((sendListener != null) && (!TextUtils.isEmpty(text))) {
            sendListener.onSendText(inputEditText);
            appointDesc = "";
        }
    }

    public void showPanel(boolean showPanel, boolean buttonVisible, boolean fromUser) {
        // The expressionButton's visibility stands for whether input is shown; while it is hidden,
        // panel requests are ignored.
        if (!isInputVisible()) {
            return ;
        }
        // For a user action while the listener reports busy, the switch is animated by
        // PanelSwitchHelper and the layout follows through onSwitchAnimationChanged; otherwise
        // buttonVisible is passed on as isBySwitch.
        if ((isSendListenerBusy()) && fromUser)
            keyboardHelper.switchPanel(showPanel);
        else
            applyBarLayout(showPanel, buttonVisible);
    }

    public void setExpressionButtonVisible(boolean isShow) {
        if (isShow) emojiButton.setVisibility(0);
        else emojiButton.setVisibility(8);
    }

    public void updateSendState() {
        if (inputEditText != null) updateSendButton(inputEditText.getEditableText());
    }

    public void updateSendButton(Editable editable) {
        // Containing appointDesc and having the same length means the text equals it. For
        // appointDesc "Fri 10:00", the text "Fri 10:00" yields false input, while "Fri 10:00 ok"
        // shows the send button.
        boolean containAppoint = (!TextUtils.isEmpty(appointDesc)) &&
                (editable.toString().contains(appointDesc)) && (editable.length() == appointDesc.length());
        // Whitespace-only text trims to length 0, so it counts as no input.
        boolean hasInput = TextUtils.getTrimmedLength(editable) > 0 && !containAppoint;
        setSendState(hasInput);
    }


    public void setSendState(boolean hasText) {
        if (hasText) {
            // INVISIBLE (4) keeps the add button's space in the row, while the send button is
            // removed with GONE (8) when there is no text.
            addButton.setVisibility(4);
            sendButton.setVisibility(0);
        } else {
            addButton.setVisibility(0);
            sendButton.setVisibility(8);
        }
        boolean showTips = isAttachmentReceiptEnabled() && !hasText;
        // getTipView(false) never inflates the tip, so this only affects a tip that is already
        // shown.
        ViewUtil.setVisible(getTipView(false), showTips);
    }

    // Reads the stored flag, but the receipt hint icon is never enabled.
    public boolean isAttachmentReceiptEnabled() {
        if (CorpManager.getInstance().isSupportAttachmentContinuousReceipt()) {
            MeetingSettings.getInstance().getPreferences().getInt("key_message_edit_bar_add_button_new_icon_for_receipt", 0);
        }
        return false;
    }

    public void refreshReceiptIcon() {
        if (isAttachmentReceiptEnabled()) {
            // The flag is stored only when receipts are enabled; the tip is hidden in every case.
            MeetingSettings.getInstance().getPreferences().putInt("key_message_edit_bar_add_button_new_icon_for_receipt", 1);
        }
        ViewUtil.setGone(getTipView(false));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!qytdModel) {
            updateSendButton(editable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        Logger3.verbose("MessageEditBar", "beforeTextChanged", start, count, after);
    }

    public void clearBlankSpace() {
        // Acts only when the text is non-empty but trims to nothing.
        if ((!TextUtils.isEmpty(inputEditText.getText()))
                && (TextUtils.isEmpty(StringUtil.trim(inputEditText.getText())))) {
            Logger3.debug("MessageEditBar", "clearBlankSpace");
            // The watcher is removed around the reset, so this setText does not run
            // afterTextChanged; the send state computed for the blank text stays as it was.
            inputEditText.removeTextChangedListener(this);
            inputEditText.setText("");
            appointDesc = "";
            inputEditText.addTextChangedListener(this);
        }
    }

    public void deleteLastChar() {
        Logger3.verbose("MessageEditBar", "deleteText");
        if (inputEditText == null) return;
        if (inputEditText.getText() == null) return;
        // 67 is KeyEvent.KEYCODE_DEL, so the field behaves as if backspace were pressed. This
        // needs initHelpers to have run first.
        inputEditText.onKeyDown(67, deleteKeyEvent);
    }

    public String getAppointDesc() {
        // Never returns null.
        return (appointDesc == null) ? "" : appointDesc;
    }

    public ConfigurableEditText getInputET() {
        // Looks the field up on demand, so it also works before onFinishInflate has assigned it.
        if (inputEditText == null)
            inputEditText = ((ConfigurableEditText) findViewById(IdRes4.input_edit_text));
        return inputEditText;
    }

    public MessageEditBarHelper getMessageEditBarHelper() {
        return messageEditBarHelper;
    }

    public MessageReferenceBar getMessageRefrenceBar() {
        return referenceBar;
    }

    public final TextView getSendBtn() {
        return this.sendButton;
    }

    public View getTopLine() {
        return this.topLine;
    }

    public CharSequence getText() {
        // Gives "" rather than null when there is no input field.
        return inputEditText == null ? "" : inputEditText.getText();
    }

    public Paint getTextPaint() {
        return inputEditText == null ? null : inputEditText.getPaint();
    }

    public MessageVoiceRecordBar getmVoiceText() {
        return voiceRecordBar;
    }

    @Override
    public boolean handleMessage(Message message) {
        int i = message.what;
        return false;
    }

    public View inflateLayout(LayoutInflater inflater) {
        // Passing this as root attaches the layout to the bar. The returned value is always null.
        inflater.inflate(LayoutRes5.message_edit_bar, this);
        return null;
    }

    public void initHelpers(Context context, AttributeSet attributeSet) {
        this.deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // The same bar is passed to PanelSwitchHelper as both arguments.
        this.keyboardHelper = new PanelSwitchHelper(this, this);
    }

    public void initViews() {
        this.topLine = findViewById(IdRes4.top_line);
        this.bottomLine = findViewById(IdRes4.bottom_line);
        this.addButton = ((ImageView) findViewById(IdRes4.add_button));
        this.emojiButton = ((ImageView) findViewById(IdRes4.emoji_button));
        this.inputEditText = ((ConfigurableEditText) findViewById(IdRes4.input_edit_text));
        this.sendButton = ((TextView) findViewById(IdRes4.send_button));
        this.inputLine = findViewById(IdRes4.input_line);
        this.voiceRecordBar = ((MessageVoiceRecordBar)findViewById(IdRes4.voice_record_bar));

        this.voiceButtonView = (findViewById(IdRes4.voice_button_view));
        this.expressionButton = ((ImageView) findViewById(IdRes4.expression_button));
        this.referenceBar = ((MessageReferenceBar) findViewById(IdRes4.reference_bar));
        this.inputContainer = findViewById(IdRes4.input_container);
        this.inputControllerView = ((MessageEditBarInputControllerView) findViewById(IdRes4.input_controller_view));
    }

    public void insertText(CharSequence text) {
        // Empty text does nothing. Otherwise the new text is built as: text before the cursor, the
        // inserted text, text after the cursor. Replacing it all with setText fires the text
        // watcher.
        if (inputEditText != null && (!TextUtils.isEmpty(text))) {
            int curPos = inputEditText.getSelectionEnd();
            Editable editable = inputEditText.getText();

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(editable.subSequence(0, curPos));
            builder.append(text);
            builder.append(editable.subSequence(curPos, editable.length()));
            int beforeLength = inputEditText.length();
            inputEditText.setText(builder);

            int afterLength = inputEditText.length();

            Logger3.verbose("MessageEditBar", "addText", "selection", curPos, "text.length()",
                    text.length(), "mInputET.length()", inputEditText.length(),
                    "mInputET.getSelectionEnd()", inputEditText.getSelectionEnd());

            // Example: "hello" with the cursor at 2 and "XY" inserted gives "heXYllo"; the length
            // goes from 5 to 7, so the cursor moves to 4, just after the insert. The min keeps it
            // within the new length.
            curPos +=  Math.abs(afterLength - beforeLength) ;
            inputEditText.setSelection(Math.min(curPos, inputEditText.length()));
        }
    }

    @Override
    public void onFinishInflate() {
        // initViews must run before setupListeners, which dereferences the views and hands
        // inputEditText to MessageEditBarHelper.
        super.onFinishInflate();
        initViews();
        initHelpers(getContext(),null);
        setupListeners();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger3.debug("MessageEditBar", "onFocusChange", hasFocus);
        // The underline takes the focused or the normal colour depending on focus.
        if(hasFocus)
            this.inputLine.setBackgroundColor(WwUtil.getColorFallback(ColorRes10.input_line_focused));
        else
            this.inputLine.setBackgroundColor(WwUtil.getColorFallback(ColorRes10.input_line_normal));
        this.focusState = 0;
    }

    @Override
    public boolean onLongClick(View view) {
        Logger3.debug("MessageEditBar", "onLongClick");
        // 1 XOR hasFocus gives 1 when the input lacks focus and 0 when it has it. Returning false
        // leaves the long click unconsumed.
        this.focusState = (1 ^ (this.inputEditText.hasFocus() ? 1 : 0));
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger3.verbose("MessageEditBar","onSizeChanged", w, h, oldw, oldh);
        // A zero old area marks the first layout, which is not reported. Otherwise the listener
        // learns whether the bar grew or shrank.
        if ((sendListener != null) && (oldw * oldh > 0))
            sendListener.onHeightChanged(h > oldh);
    }

    public void setBarStyle(boolean voiceMode, boolean isSoftInputMode, boolean showSoftIcon) {
        // The whole call is skipped if either view is missing, including the voiceMode update.
        if ((this.voiceRecordBar != null) && (this.voiceButtonView != null)) {
            this.voiceMode = voiceMode;
            if (voiceMode) {
                voiceRecordBar.setVisibility(View.VISIBLE);
                this.voiceButtonView.setVisibility(View.GONE);
                if (isSoftInputMode) hideSoftKeyboard();
                // In voice mode the controller button goes to state 2.
                if (showSoftIcon) inputControllerView.setButtonState(2, false);
            }else{
                this.voiceRecordBar.setVisibility(View.GONE);
                this.voiceButtonView.setVisibility(View.VISIBLE);
                if (isSoftInputMode) showSoftKeyboard();
                if (showSoftIcon) {
                    // In text mode an expanded controller goes to state 3 unless it is already in
                    // state 5, and a collapsed one goes to state 1.
                    if(inputControllerView.isExpanded()){
                        if(!isButtonStateFive()){
                            inputControllerView.setButtonState(3, false);
                        }
                    }
                    else{
                        inputControllerView.setButtonState(1, false);
                    }
                }
            }
        }
    }

    public void setExpressionPanelState(boolean isOpen) {
        if (this.emojiButton != null) {
            this.emojiButton.setImageResource(isOpen ? DrawableRes5.expression_panel_opened_icon : DrawableRes5.expression_panel_closed_icon);
        }
    }

    public void setHint(String hint) {
        if (inputEditText != null) inputEditText.setHint(hint);
    }

    public void setInputControllerFlag(boolean is) {
        inputControllerView.setFlag(is);
    }

    public void setInputStateCallback(MessageEditBarInputControllerView.InputStateCallback callback) {
        // The caller's callback is registered first and the bar itself second, on each call.
        this.inputControllerView.addInputStateCallback(callback);
        this.inputControllerView.addInputStateCallback(this);
    }


    public void setOnMessageSendListener(MessageEditBarListener barListener) {
        this.sendListener = barListener;
        // If the helper does not exist yet, setupListeners hands it the listener when it creates
        // the helper.
        if (messageEditBarHelper !=null)
            messageEditBarHelper.setBarCallback(sendListener);
    }

    public void setOnVoiceRecordBarTouchListener(View.OnTouchListener onTouchListener) {
        voiceTouchListener = onTouchListener;
        // Applied now if the record bar exists; it is also kept for setupListeners.
        if (voiceRecordBar != null) {
            voiceRecordBar.setOnTouchListener(onTouchListener);
        }
    }

    public void setReceiptHint(boolean needReceipt) {
        if (inputEditText != null) {
            Logger3.debug("MessageEditBar", "setReceiptHint", "b", needReceipt);
            // false clears the hint to an empty string.
            if (needReceipt)
                inputEditText.setHint(StringRes10.receipt_hint);
            else
                inputEditText.setHint("");
        }
    }

    public void setText(CharSequence text) {
        if (inputEditText == null) {return;}
        inputEditText.setText(text);
    }

    public void setInputPanelState(boolean switchOn, boolean isAnim,boolean isShowPanel){
        // switchOn sets the container's visibility and is also passed as showPanel; isAnim becomes
        // buttonVisible and isShowPanel becomes fromUser.
        ViewUtil.setVisible( inputContainer,switchOn);
        showPanel(switchOn,isAnim,isShowPanel);
    }

    public void setTabs2(CommonTabView[] tabs) {
        // With fromUser false, the layout is applied directly rather than animated.
        setInputPanelState(true,false,false);
        getAppControlBar(true).setTabs(tabs);
    }

    public boolean isInputVisible() {
        return ViewUtil.isVisible(expressionButton);
    }

    public boolean isInputControllerExpanded() {
        return inputControllerView.isExpanded();
    }

    public boolean isButtonStateNormal() {
        return this.inputControllerView.getButtonState() == 0;
    }

    public boolean isButtonStateFive() {
        return 5 == this.inputControllerView.getButtonState();
    }

    public boolean isButtonStateTwo() {
        return 2 == this.inputControllerView.getButtonState();
    }


    public final boolean isSendListenerBusy() {
        return (sendListener != null) && (sendListener.isSendBusy());
    }

    public boolean isVoiceSwitchOn() {
        // applyBarLayout sets the selected state to match the app control bar's visibility, so
        // this is true while that panel is open and input is shown.
        return (isInputVisible()) && (expressionButton.isSelected());
    }

    @Override
    public void onAppControlEvent(int event, boolean isEnable, int width, int height, int extra) {
        if (sendListener != null) sendListener.onAppControlEvent(event, isEnable, width, height, extra);
    }

    @Override
    public void onClick(View v) {
        Logger3.debug("MessageEditBar", "onClick");
        if (v.getId() == IdRes4.add_button)
            openMorePanel();
        else if (v.getId() == IdRes4.send_button)
            sendTextMessage();
        else if (v.getId() == IdRes4.emoji_button)
            openExpressionPanel();
        else if (v.getId() == IdRes4.input_edit_text) {
            // A tap in the field keeps voice mode only while the controller is in state 2; the
            // keyboard is left alone and the controller icons are refreshed.
            setBarStyle(isButtonStateTwo(), false, true);
        }else if (v.getId() == IdRes4.input_container) {
            // Tapping the container toggles the panel: it opens when it is currently off.
            showPanel(!isVoiceSwitchOn(), false, true);
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger3.debug("MessageEditBar", "onEditorAction", actionId, event);
        return false;
    }

    @Override
    public void onInputLayout(int inputType, int keyboardHeight) {
    }

    @Override
    public void onSwitchAnimationChanged(boolean isSwitchOn) {
        Logger3.debug("MessageEditBar", "onSwitchAnimationChanged", isSwitchOn);
        // Called after PanelSwitchHelper animates a switch; the listener then gets isBySwitch
        // false.
        applyBarLayout(isSwitchOn, false);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextUpdated(CharSequence cs) {
        // Only non-empty Spannable text is parsed; any other text resets the appointment status.
        if (!TextUtils.isEmpty(cs) && cs instanceof Spannable) {
            try {
                Spannable et = messageEditBarHelper.parseSpanMarkers(cs);
                // appointDesc survives while the parsed text still contains it, and the field is
                // told its length; otherwise it is cleared.
                if (!TextUtils.isEmpty(appointDesc) && et.toString().contains(appointDesc)) {
                    inputEditText.setDateAppointStatus(true, appointDesc.length());
                }else {
                    appointDesc = "";
                    inputEditText.setDateAppointStatus(false,0);
                }
            } catch (Throwable e) {
                // A parsing failure is logged and leaves appointDesc and the status as they were.
                Logger3.log(6, "MessageEditBar", "formatFunctionText exception cs "+ cs + " tr "+ e);
            }
        } else {
            inputEditText.setDateAppointStatus(false,0);
        }
    }

    public boolean hasSpanOfType() {
        // True when the input holds any EmojiSpan.
        return StringUtil.hasSpans(inputEditText.getText(), EmojiSpan.class);
    }

    public void showSoftKeyboard() {
        WwUtil.showSoftInputWithFocus(inputEditText);
    }

    public void insertDefaultContent() {
        // Inserts at the cursor through insertText.
        insertText(MessageManager.getPlaceholderTag());
    }

    public void insertFormattedContent(int id) {
        insertText(MessageManager.buildMessageIdTag(id));
    }

    // Builds: the new text, then the whole current text.
    public void prependText(CharSequence text) {
        if (inputEditText != null && (!TextUtils.isEmpty(text))) {
            int curPos = inputEditText.getSelectionEnd();
            Editable editable = inputEditText.getText();

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(text);
            builder.append(editable.subSequence(0, curPos));
            builder.append(editable.subSequence(curPos, editable.length()));
            int beforeLength = inputEditText.length();
            inputEditText.setText(builder);

            int afterLength = inputEditText.length();

            Logger3.verbose("MessageEditBar", "addText", "selection", curPos, "text.length()",
                    text.length(), "mInputET.length()", inputEditText.length(),
                    "mInputET.getSelectionEnd()", inputEditText.getSelectionEnd());

            // The cursor moves by the whole growth, not by text.length(). For "ab" with the cursor
            // at 1, prepending "X" gives "Xab": the length goes from 2 to 3 and the cursor moves
            // to 2.
            curPos +=  Math.abs(afterLength - beforeLength) ;
            inputEditText.setSelection(Math.min(curPos, inputEditText.length()));
        }
    }

    public final void clearHelperState() {
        // Only forwards a focus request to the helper.
        messageEditBarHelper.requestInputFocus();
    }

    public final void removeEmojiSpans() {
        StringUtil.removeSpans(inputEditText.getEditableText(),EmojiSpan.class,true);
    }

    public void setAppointDesc(String content) {
        // Never stores null.
        appointDesc = StringUtil.nullToEmpty(content);
    }

    public void setEditInConversation(ConversationID id) {
        // MessageEditBarHelper receives conversationId only when setupListeners creates it, so the
        // id must be set before onFinishInflate to reach the helper.
        conversationId = id;
    }

    public void setOnContextActionCallback(ConfigurableEditText.ContextActionCallback callback) {
        inputEditText.setOnContextActionCallback(callback);
    }

    public void setQYTDModel(boolean isQYTDModel) {
        this.qytdModel = isQYTDModel;
    }

    public void setupListeners() {
        // The helper takes the conversationId held at this moment, which is null unless
        // setEditInConversation was called earlier.
        messageEditBarHelper = new MessageEditBarHelper(conversationId, inputEditText, this, false);

        setOrientation(HORIZONTAL);
        // 5 is Gravity.RIGHT.
        setGravity(5);
        setClickable(true);
        registerTextWatcher();
        addButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        // The send button starts hidden until text arrives.
        sendButton.setVisibility(8);
        inputEditText.setOnFocusChangeListener(this);
        inputEditText.setOnClickListener(this);
        inputEditText.setOnLongClickListener(this);
        inputContainer.setOnClickListener(this);

        voiceRecordBar.setOnClickListener(this);
        voiceRecordBar.setOnTouchListener(voiceTouchListener);
        if (sendListener != null) {
            messageEditBarHelper.setBarCallback(sendListener);
        }
        // The tip stub is inflated only when receipts are enabled.
        ViewUtil.setVisible(getTipView(isAttachmentReceiptEnabled()), isAttachmentReceiptEnabled());
    }

    public void hideSoftKeyboard() {
        WwUtil.hideSoftInputForView(inputEditText);
    }

    public void setInputControllerEnabled(boolean enabled) {
        inputControllerView.setEnabledState(enabled);
    }


    /**
     * Receives every outward event of the bar; each call site first checks that a listener is set.
     */
    public static abstract interface MessageEditBarListener {
        public abstract void onAddExpressionClicked();

        public abstract void onAddMoreClicked();

        /**
         * While true, a user panel request is animated by PanelSwitchHelper rather than applied at
         * once.
         */
        public abstract boolean isSendBusy();

        public abstract void onSendText(EditText editText);

        public abstract void onVoiceModeChanged();

        public abstract void onInputFocused();

        public abstract void onPanelSwitched(boolean isBySwitch);

        public abstract void onAppControlEvent(int event, boolean isEnable, int width, int height, int extra);

        /**
         * true means the bar grew taller.
         */
        public abstract void onHeightChanged(boolean increased);

        public abstract void onSpanChanged();

        /** The helper tells of every change of the input (MessageEditBarHelper.handleTextChange). */
        default void onInputChanged() {
        }

        /** The input became empty. */
        default void onInputCleared() {
        }

        /** An "@" was typed where a mention may start. */
        default void onAtInput() {
        }
    }

    /** What the pic-txt editor hears from its input (MessageEditBarHelper.setListener). */
    public interface Listener {
        void onItemChanged(int index, boolean changed, int x, int y, int width);

        void onInputFocused();

        void onInputCleared();

        void onEditTextAttached(EditText editText);

        void onKeyboardRequested(boolean handleKeyboard);

        void onRestoreBackground();

        boolean interceptSend();

        void onMoreClick();

        void onPanelChanged();

        void onRiseChanged(boolean isRisen);
    }
}
