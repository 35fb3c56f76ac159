/*
 * Provides a fragment for editing one string: an EditText prefilled with originalValue, a back
 * button, and a confirm button placed in one of two top bar slots depending on buttonMode, plus an
 * optional tip and divider. Each text change runs updateConfirmButton, which enables confirm only
 * while the text differs from the original. Confirm asks the callback to validate and, if valid,
 * passes the old and new values to onConfirm and marks the fragment submitted; back calls onCancel
 * only when nothing was submitted. The factories set the fields directly rather than through an
 * arguments bundle, and onCreateView runs createContentView before initView because initView uses
 * the views it finds.
 */
package com.tencent.wework.setting.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;

import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.Logger3;
import unnamed.SettingEditCallback;
import unnamed.StringChecks;
import unnamed.StringIds;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds;
import unnamed.ViewUtil;

public class SettingCommonEditTextFragment extends SuperFragment implements TopBarView.TopBarButtonListener {

    public TopBarView topBar = null;
    public EditText editText = null;
    public View divider = null;
    public TextView tipView = null;

    /** 返回按钮上面的文字 */
    public String leftButtonText;

    /** 确认按钮上面的文字 */
    public String rightButtonText;

    /** 确认按钮的模式 */
    public int buttonMode;

    /** 原始的输入框中的文字 */
    public String originalValue;

    /** 提示文字 */
    public String tip;

    /** 是否显示分割线 */
    public boolean showDivider;

    /** 输入框过滤器的类型 */
    public int filterType;

    /** 事件回调 */
    public SettingEditCallback callback;

    /**
     * 已提交(一点击了确认按钮)<br>
     * true: 完成一次提交逻辑后，下次onBackClick就不要触发调用callback.onCancel()<br>
     * false: 如果callback不为空，onBackClick时就要触发调用callback.onCancel()
     */
    public boolean submitted = false;

    /**
     * 创建设置字符串用的Fragment，使用这个方法创建的Fragment不显示底部的提示文字和分割线
     *
     * @param leftButtonText  返回按钮的文字
     * @param rightButtonText 确认按钮的文字
     * @param filterType      强制设置输入框过滤器类型
     * @param callback        回调
     * @return 提示字符串用的Fragment
     */
    public static SettingCommonEditTextFragment newSimpleInstance(String leftButtonText,
                                                                  String rightButtonText, int filterType,
                                                                  SettingEditCallback callback) {
        // buttonMode 0 puts confirm in slot 128, and the empty tip with showDivider false hides
        // both the tip view and the divider.
        return newInstance(leftButtonText, rightButtonText, 0, "", "", false, filterType, callback);
    }

    /**
     * 创建设置字符串用的Fragment
     *
     * @param leftButtonText  返回按钮的文字
     * @param rightButtonText 确认按钮的文字
     * @param buttonMode      确认按钮的模式
     * @param originalValue   已经设置的字符串
     * @param tip             提示文字
     * @param showDivider     是否显示分隔线(默认是不显示,只有传true才会显示)
     * @param filterType      强制设置输入框过滤器类型
     * @param callback        回调
     * @return 设置字符串的Fragment
     */
    public static SettingCommonEditTextFragment newInstance(String leftButtonText, String rightButtonText,
                                                            int buttonMode, String originalValue, String tip,
                                                            boolean showDivider, int filterType, SettingEditCallback callback) {
        SettingCommonEditTextFragment f = new SettingCommonEditTextFragment();
        f.leftButtonText = leftButtonText;
        f.rightButtonText = rightButtonText;
        f.buttonMode = buttonMode;
        f.originalValue = originalValue;
        f.tip = tip;
        f.showDivider = showDivider;
        f.filterType = filterType;
        f.callback = callback;
        return f;
    }

    /**
     * Only afterTextChanged acts; it fires for typing and also for the setText in initView.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            onTextEdited();
        }
    };

    public View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutIds.setting_common_edit_text, null);
        this.topBar = view.findViewById(ViewIds.top_bar);
        this.editText = view.findViewById(ViewIds.edit_text);
        this.editText.addTextChangedListener(textWatcher);
        this.divider = view.findViewById(ViewIds.divider);
        this.tipView = view.findViewById(ViewIds.tip_text);
        return view;
    }

    @Override
    public void initView() {
        setupTopBar();
        updateConfirmButton();
        updateTip();

        // The filter is added before setText, so originalValue also passes through it and can be
        // trimmed or trigger the toast.
        ViewUtil.addInputFilter(this.editText, InputLimitFilterFactory.builder(
                new InputLimitFilterFactory.OnFilterListener() {
                    @Override
                    public void onFilter(int flag) {
                        Logger3.v("SettingCommonEditTextFragment", "mEditText onFilter: ", flag);
                        // Flags 1 and 2 show the same invalid-input toast; any other flag is only
                        // logged.
                        if (flag == 1 || flag == 2) {
                            // 两种过滤结果都给出同一个提示
                            ToastUtil.showResId(StringIds.input_invalid_tip, 0);
                        }
                    }
                }).setFilterType(filterType).applyDefaults().build());

        // updateConfirmButton ran above while the field was still empty, so a non-empty original
        // briefly left confirm enabled; this setText fires the watcher and rechecks, e.g. original
        // "Tom" leaves confirm disabled.
        this.editText.setText(originalValue);
        WwUtil.focusInput(this.editText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater);
        initView();
        return view;
    }

    /**
     * 设置顶部工具栏
     */
    public final void setupTopBar() {
        // 1: 返回图标, 2: 左侧文字, 32 / 128: 确认按钮的两个位置
        topBar.setButton(1, DrawableIds.top_bar_back, 0);
        topBar.setButton(2, 0, leftButtonText);
        // buttonMode 1 uses slot 32, any other value uses 128, and the unused slot gets empty
        // text; updateConfirmButton must follow the same mapping.
        if (buttonMode == 1) {
            topBar.setButton(32, 0, rightButtonText);
            topBar.setButton(128, 0, "");
        } else {
            topBar.setButton(32, 0, "");
            topBar.setButton(128, 0, rightButtonText);
        }
        topBar.setOnButtonClickedListener(this);
    }

    @Override
    public void onTopBarViewButtonClicked(View topBarView, int buttonId) {
        // The keyboard is hidden for every button, including ids that have no case below.
        WwUtil.hideKeyboard(topBarView);
        switch (buttonId) {
            case 1: {
                onBackClick();
                break;
            }
            case 32:
            case 128: {
                onConfirmClick();
                break;
            }
        }
    }

    @Override
    public void onBackClick() {
        // Once a confirm has succeeded, back no longer reports a cancel, but super.onBackClick
        // always runs.
        if (!this.submitted && callback != null) {
            Logger3.v("SettingCommonEditTextFragment", "onCancel old=", originalValue);
            callback.onCancel(this);
        }
        super.onBackClick();
    }

    public final void onConfirmClick() {
        // With no callback, confirm does nothing at all: no toast, and submitted stays false.
        if (callback == null) {
            return;
        }
        String newValue = this.editText.getText().toString();
        boolean isValidStr = callback.isValid(newValue);
        if (!isValidStr) {
            // After an invalid value submitted stays false, so a later back still calls onCancel.
            ToastUtil.show(callback.getInvalidTip(), 1);
        } else {
            Logger3.v("SettingCommonEditTextFragment", "onConfirmClick old=", originalValue, " new=", newValue);
            callback.onConfirm(this, originalValue, newValue);
            // Set only after onConfirm returns and never reset, so later confirms still call
            // onConfirm and back never cancels.
            this.submitted = true;
        }
    }

    private void onTextEdited() {
        updateConfirmButton();
    }

    public final void updateConfirmButton() {
        String text = this.editText.getText().toString();
        // Confirm is enabled only when the text differs from the original, e.g. original "Tom" and
        // text "Tom1" enables it, while "Tom" disables it.
        boolean isUnchanged = StringChecks.isEqual(this.originalValue, text);
        boolean isEnable = !isUnchanged;
        if (buttonMode == 1) {
            this.topBar.setButtonEnabled(32, isEnable);
        } else {
            this.topBar.setButtonEnabled(128, isEnable);
        }
    }

    public final void updateTip() {
        // An empty tip hides the view and clears its text; showDivider alone decides the divider.
        if (StringChecks.isEmpty(tip)) {
            this.tipView.setVisibility(View.GONE);
            this.tipView.setText("");
        } else {
            this.tipView.setVisibility(View.VISIBLE);
            this.tipView.setText(tip);
        }

        if (showDivider) {
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTPFEvent(TpfEvent tpfevent) {
        TpfEventDispatcher.dispatch(this, tpfevent);
    }
}
