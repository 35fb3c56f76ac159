/*
 * An EditText that sends its text, text-size and compound-drawable setters through a TextHelper,
 * and its measuring and extra line and border drawing through a ViewGroupLayoutHelper. It gives
 * the helper direct platform calls back through the EditSpanHost methods. Every constructor ends
 * in initAttributes, which builds both helpers, applies the max-length and ime_type attributes,
 * then runs the two subclass hooks in order. A context-menu paste first goes through handlePaste,
 * which passes image or file intents, or the joined clipboard text, to a ContextActionCallback
 * before the platform paste may run.
 */
package com.tencent.wework.common.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.common.model.ViewGroupLayoutHelper;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.Attrs;
import unnamed.EditSpanHost;
import unnamed.Logger3;
import unnamed.TextHelper;

public class ConfigurableEditText extends EditText implements EditSpanHost {

    /* wework:ime_type意图判断是否开启WW优化输入法 */
    public static boolean imeTypeEnabled;
    /**
     * Null while the EditText super constructor runs, because field assignment happens only after
     * super returns; the overridden setters check for this.
     */
    public TextHelper textHelper;

    /**
     * While true, onSelectionChanged pushes the cursor to the end whenever either selection bound
     * falls below restrictSelectionStart.
     */
    public boolean restrictSelection = false;
    public int restrictSelectionStart = 0;
    public ContextActionCallback contextActionCallback;
    public ViewGroupLayoutHelper layoutHelper;
    /**
     * Read by the EditSpanHost caller through getDrawableSpanScalRate; the default is 1.2.
     */
    public float drawableSpanScalRate = 1.2f;
    /**
     * Holds the length read from the max-length attribute; setInputLimit changes only the filter
     * and leaves this value as it was.
     */
    public int inputLimit = Integer.MAX_VALUE;
    public KeyEvent.Callback keyEventCallback = null;
    public PrivateImeCommandCallback privateImeCallback;

    public ConfigurableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public ConfigurableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ConfigurableEditText(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    /**
     * 该方法在attributes都初始化完毕后被调用
     */
    public void onInitAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * Runs right after onInitAttributes as the last construction step, so in a subclass override
     * the subclass's own field initializers have not yet run.
     */
    public void onInitComplete() {
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        textHelper = new TextHelper(this, context, attrs, defStyle);
        layoutHelper = new ViewGroupLayoutHelper(context, attrs);

        // attrs is null when the view is built from code, so the attribute pass is skipped and
        // only the hooks run.
        if (attrs != null && context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Attrs.STYLEABLE);
            // getIndexCount covers only the attributes actually present in the XML or style, so
            // absent attributes keep their field defaults.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                // 这里你显然只需要关心EditText会用到的属性~
                if (attr == Attrs.MAX_LENGTH) {
                    inputLimit = typedArray.getInt(attr, inputLimit);
                    // setFilters replaces the whole filter array, so any filter installed earlier
                    // is dropped.
                    InputFilter[] filters = new InputFilter[]{ new InputFilter.LengthFilter(inputLimit) };
                    setFilters(filters);
                } else if (attr == Attrs.IME_TYPE && imeTypeEnabled) { // wework:ime_type意图 开始处理
                    // The static flag is read at inflation time; setting it later has no effect on
                    // views already built.
                    setImeType(typedArray.getInt(attr, 0));
                }
            }
            typedArray.recycle();
        }

        // The hooks run after both helpers exist and the attributes are applied.
        onInitAttributes(context, attrs);
        onInitComplete();
    }

    public void setIsNewFontSizeVersion(boolean isNewFontSizeVersion) {
        textHelper.setIsNewFontSizeVersion(isNewFontSizeVersion);
    }

    public void setFontSizeStyle(int fontSizeStyle) {
        textHelper.setFontSizeStyle(fontSizeStyle);
    }

    public int getFontLevel() {
        return textHelper.getFontLevel();
    }

    public void setFontLevel(int fontLevel) {
        textHelper.setFontLevel(fontLevel);
    }

    @Override
    public void setTextSafely(CharSequence text, TextView.BufferType type) {
        if (text == null) {
            return;
        }
        if (type == null) {
            super.setText(text);
        } else {
            super.setText(text, type);
        }
    }

    public void setInputLimit(int maxLength) {
        InputFilter[] filter = new InputFilter.LengthFilter[]{ new InputFilter.LengthFilter(maxLength) };
        setFilters(filter);
    }

    /**
     * 根据 ime_type 设置或清除 IS_WECOM_EDITOR 输入法标记
     */
    public final void setImeType(int type) {
        // Only 0 (clear) and 1 (set) are acted on; other values do nothing. getInputExtras(false)
        // returns null when no bundle exists yet, so clearing never creates one, while
        // getInputExtras(true) creates it when needed.
        if (type == 0) {
            try {
                Bundle extras = getInputExtras(false);
                if (extras != null) {
                    extras.remove("IS_WECOM_EDITOR");
                }
            } catch (Exception e) {
                Logger3.logDebug("ConfigurableEditText", "handleIMEType - clear failed");
            }
        } else if (type == 1) {
            try {
                getInputExtras(true).putBoolean("IS_WECOM_EDITOR", true);
            } catch (Exception e) {
                Logger3.logDebug("ConfigurableEditText", "handleIMEType - set IS_WECOM_EDITOR failed");
            }
        }
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // When handlePaste reports the paste as handled, the platform paste is skipped entirely.
        if (id == android.R.id.paste) {
            if (handlePaste()) {
                return true;
            }
        }

        // Exceptions from the platform handler are swallowed and reported as not handled.
        try {
            return super.onTextContextMenuItem(id);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 处理粘贴：图片/文件 Intent 交给回调处理，否则处理剪切板文字
     *
     * @return 是否已处理（不再进行系统默认的粘贴操作）
     */
    public boolean handlePaste() {
        Logger3.logDebug("ConfigurableEditText", "onContentPaste");
        boolean ret = false;
        ClipData cd = WwUtil.getClipData();
        // With no clip data the method returns false, so the platform paste runs unchanged.
        if (cd == null) {
            return ret;
        }
        String msg = "";
        final ClipDescription description = cd.getDescription();

        msg += StringUtil.joinForLog("cd.getDescription()", description, "cd.getItemCount()", String.valueOf(cd.getItemCount()));

        try {
            // Only clips described as image or file are scanned for intents; all other clips go
            // straight to the text path.
            if (description != null && (description.hasMimeType("image/*")
                    || description.hasMimeType("file/*"))
            ) {
                for (int i = 0; i < cd.getItemCount(); i++) {
                    ClipData.Item item = cd.getItemAt(i);

                    msg = StringUtil.joinForLog(msg, "item.getIntent()", item.getIntent() == null ? "(null)"
                                    : item.getIntent().toString(),
                            "item.getText()", item.getText(),
                            "item.getUri()", item.getUri() == null ? "(null)"
                                    : item.getUri().toString());

                    final Intent intent = item.getIntent();
                    // An item qualifies only when a callback is set and its intent has a non-empty
                    // type plus the paste key extra.
                    if (null != contextActionCallback &&
                            intent != null &&
                            !TextUtils.isEmpty(intent.getType()) &&
                            intent.hasExtra(TextHelper.EXTRA_PASTE_KEY)) {
                        if (ClipDescription.compareMimeTypes(intent.getType(), "image/*")) {
                            contextActionCallback.onPasteIntent(intent);
                        } else if (ClipDescription.compareMimeTypes(intent.getType(), "file/*")) {
                            contextActionCallback.onPasteIntent(intent);
                        }
                        // A qualifying intent whose type matches neither pattern still counts as
                        // handled and still stops the scan.
                        ret = true;
                        // Only the first qualifying item is delivered.
                        break;
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger3.logDebug("ConfigurableEditText", "onContentPaste: ", throwable);
        }

        if (!ret) {
            CharSequence text = "";
            boolean allText = true;
            // Items are joined in order, so items "ab" and "cd" give "abcd". An item without text
            // is skipped and clears allText.
            for (int i = 0; i < cd.getItemCount(); i++) {
                CharSequence itemText = cd.getItemAt(i).getText();
                if (itemText == null) {
                    allText = false;
                    continue;
                }
                text = TextUtils.concat(text, itemText);
            }
            // When every item has text, the joined text is written back as a plain string before
            // the platform paste reads the clipboard. That paste therefore sees the flattened text.
            if (allText) {
                WwUtil.copyToClipboard("ConfigurableEditText", text.toString());
            }
            if (null != contextActionCallback) {
                // The result is inverted: a callback returning true lets the platform paste
                // proceed, a false return skips it, and with no callback the platform paste always
                // proceeds.
                ret = !contextActionCallback.onPasteText(text);
            }
        }
        Logger3.logDebug("ConfigurableEditText", "onContentPaste", msg);
        return ret;
    }

    /**
     * 设置偏移量
     *
     * @param dx 水平偏移
     * @param dy 垂直偏移
     */
    public void setLayoutOffsets(int dx, int dy) {
        // The offsets are stored in the helper, and a redraw is requested so they take effect.
        layoutHelper.setOffsets(dx, dy);
        invalidate();
    }

    /**
     * 按需设置 0.3dp 的偏移量
     *
     * @param dx 是否水平偏移
     * @param dy 是否垂直偏移
     */
    public void setCompactOffsets(boolean dx, boolean dy) {
        // Each enabled axis gets 0.3dp converted to whole pixels; a disabled axis gets 0.
        setLayoutOffsets((dx ? WwUtil.dpToPxInt(0.3f) : 0), (dy ? WwUtil.dpToPxInt(0.3f) : 0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // A failure in platform drawing is logged and not rethrown, so the helper lines below
            // are still drawn.
            super.onDraw(canvas);
        } catch (Exception ex) {
            Logger3.logWarnDev("ConfigurableEditText", "onDraw", ex);
        }
        // Drawn after the text, so the lines sit on top of it and are sized from the measured
        // dimensions.
        layoutHelper.drawTopLine(canvas, getMeasuredWidth());
        layoutHelper.drawBorder(canvas, getMeasuredWidth(), getMeasuredHeight());
        layoutHelper.drawBottomLine(canvas, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setConfigurable(boolean configurable) {
        textHelper.setConfigurable(configurable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper may rewrite both specs before the platform measures with them.
        widthMeasureSpec = layoutHelper.adjustWidthMeasureSpec(widthMeasureSpec);
        heightMeasureSpec = layoutHelper.adjustHeightMeasureSpec(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDrawableConfigurable(boolean drawableConfigurable) {
        if (textHelper != null) {
            textHelper.setDrawableConfigurable(drawableConfigurable);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            return;
        }
        // The TextView constructor calls setText before textHelper is assigned, so that early call
        // goes straight to the platform.
        if (textHelper == null) {
            super.setText(text, type);
        } else {
            textHelper.setText(text, type);
        }
        // The text is URL-encoded before it goes to the log.
        Logger3.logVerbose("ConfigurableEditText", "setText", type, getTextSize(), WwUtil.urlEncode(text));
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Same construction-time guard as setText.
        if (textHelper == null) {
            super.setCompoundDrawables(left, top, right, bottom);
        } else {
            textHelper.setCompoundDrawables(left, top, right, bottom);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        // Same construction-time guard as setText.
        if (textHelper == null) {
            super.setTextSize(unit, size);
        } else {
            textHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
        // This can run from the platform constructor before layoutHelper exists. Afterwards, every
        // call resets the helper's max layout width to 0.
        if (layoutHelper != null) {
            layoutHelper.setMaxLayoutWidth(0);
        }
    }

    /**
     * 开启后，光标位置小于 limit 时会被移动到文本末尾
     */
    public void setDateAppointStatus(boolean canStartWith, int limit) {
        // For example, with a limit of 3, a tap at offset 1, or a selection from 1 to 5, moves the
        // cursor to the end of the text.
        restrictSelection = canStartWith;
        restrictSelectionStart = limit;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Logger3.logDebug("ConfigurableEditText", "onSelectionChanged:" + ",start:"
                + selStart + "," + "end:" + selEnd);
        if (restrictSelection) {
            // One bound below the limit is enough to trigger the move.
            if (selStart < restrictSelectionStart
                    || selEnd < restrictSelectionStart) {
                setSelection(getText().length());
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyEventCallback != null) {
            // The callback's return value is ignored, and the platform still handles the key.
            keyEventCallback.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onPrivateIMECommand(String action, Bundle data) {
        Logger3.logWarnDev("ConfigurableEditText", "onPrivateIMECommand", action);
        // When a callback is set, every command is consumed and reported as handled, and the
        // platform never sees it.
        if (privateImeCallback != null) {
            privateImeCallback.onPrivateCommand(action, data);
            return true;
        }
        return super.onPrivateIMECommand(action, data);
    }

    /**
     * Used by handlePaste; see the inversion note there for how onPasteText's result controls the
     * platform paste.
     */
    public interface ContextActionCallback {
        /**
         * 处理剪切板文字，如果没有被处理，则不进行系统默认的粘贴操作。
         *
         * @return 是否被处理
         */
        boolean onPasteText(CharSequence text);

        /**
         * 处理粘贴来的 Intent
         */
        void onPasteIntent(Intent intent);
    }

    public interface PrivateImeCommandCallback {
        void onPrivateCommand(String action, Bundle data);
    }

    public void setOnContextActionCallback(ContextActionCallback callback) {
        contextActionCallback = callback;
    }

    public void setKeyEventCallback(KeyEvent.Callback callback) {
        keyEventCallback = callback;
    }

    public void setDrawableSpanScalRate(float rate) {
        drawableSpanScalRate = rate;
    }

    @Override
    public float getDrawableSpanScalRate() {
        return drawableSpanScalRate;
    }

    @Override
    public void setTextSizeCompat(int unit, float size) {
        super.setTextSize(unit, size);
    }

    @Override
    public float getTextSizeValue() {
        return super.getTextSize();
    }

    @Override
    public void setCompoundDrawablesSuper(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public Drawable[] getCompoundDrawablesCompat() {
        return super.getCompoundDrawables();
    }

    @Override
    public CharSequence getTextContent() {
        return super.getText();
    }


    private boolean isContextValid() {
        // An Activity context is valid only while it is not finishing; any other non-null context
        // counts as valid.
        Context context = getContext();
        return context instanceof Activity ? !((Activity) context).isFinishing() : context != null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Refusing to start an action mode returns null, so no selection or paste toolbar appears
        // for a finishing activity.
        if (isContextValid()) {
            Logger3.logDebug("ActionModeChecker", "ConfigurableEditText start action mode valid context="
                    , getContext());
            return super.startActionMode(callback);
        } else {
            Logger3.logDebug("ActionModeChecker", "ConfigurableEditText start action mode invalid context="
                    , getContext());
            return null;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        if (isContextValid()) {
            Logger3.logDebug("ActionModeChecker", "ConfigurableEditText start action mode valid type="
                    , type, "context=", getContext());
            return super.startActionMode(callback, type);
        } else {
            Logger3.logDebug("ActionModeChecker", "ConfigurableEditText start action mode invalid type="
                    , type, "context=", getContext());
            return null;
        }
    }
}
