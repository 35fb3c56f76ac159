/*
 * Provides the Dialog subclass the builders create, plus nested builders that each fill the
 * content area in their own way. They cover a height-limited message that can scroll, a tappable
 * check item, a text field beside a clear icon, an inflated or given custom view, and an image
 * with a message. Every builder inherits the build sequence from BaseDialogBuilder and overrides
 * addContent, plus onBeforeContent or addActionButtons where needed. The dialog starts cancelable
 * by back press and outside touch, and widens its window when created. MessageDialogBuilder and
 * CustomDialogBuilder add resource-id shortcuts that return their own type for chaining.
 */
package com.tencent.qqmail.qmui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qqmail.view.MaxHeightRelative;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.ColorRes5;
import unnamed.DensityUtil;
import unnamed.DimenRes;
import unnamed.DrawableRes3;
import unnamed.IdRes3;
import unnamed.ResourceHelper;
import unnamed.ThemeRes;

public class QMUIDialog extends Dialog {

    /**
     * Uses the same default theme as BaseDialogBuilder.build.
     */
    public QMUIDialog(Context context) {
        this(context, ThemeRes.dialog_theme);
    }

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
        setDefaultCancelable();
    }

    /**
     * Called from the constructor, so every dialog starts cancelable and closes on a touch outside
     * it; callers can still change either setting afterwards.
     */
    public final void setDefaultCancelable() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Window width -1 makes the dialog fill the available width; the height is left to the theme.
     */
    public void setFullWidth() {
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = -1;
        window.setAttributes(wl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is applied each time the dialog is created, after the base class has set up
        // the window.
        this.setFullWidth();
    }

    /**
     * Builds a message body. The message TextView is created once in the constructor and reused on
     * each build, and setScrollable decides whether it goes straight into the body or inside a
     * ScrollView.
     */
    public static class MessageBuilder extends BaseDialogBuilder<MessageBuilder> {

        /**
         * Kept as a CharSequence, so styled text passes through to the TextView unchanged.
         */
        public CharSequence message;
        public ScrollView scrollView;
        public TextView messageView;
        public View bottomView;
        public Drawable icon;

        /**
         * An empty message means addContent adds nothing until setMessage supplies text.
         */
        public MessageBuilder(Context context) {
            this(context, "");
        }

        public MessageBuilder(Context context, String message) {
            this(context, message, context.getResources().getDimensionPixelSize(DimenRes.dialog_content_text_size));
        }

        /**
         * size is applied as pixels; the two-argument constructor passes the pixel size of the
         * content text dimension.
         */
        public MessageBuilder(Context context, String message, float size) {
            super(context);
            this.message = message;
            this.messageView = new TextView(context);
            this.messageView.setTextColor(context.getResources().getColor(ColorRes5.dialog_message_text_color));
            this.messageView.setGravity(Gravity.CENTER);
            // Adds 2 dp of extra space between lines and keeps the line-height multiplier at 1.
            this.messageView.setLineSpacing(DensityUtil.dp2px(2), 1.0F);
            this.messageView.setTextSize(0, size);
        }

        public MessageBuilder setMessageRes(int messageRes) {
            return this.setMessage(this.context.getResources().getString(messageRes));
        }

        public MessageBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Detaches messageView from any parent first, because a view can have only one parent and
         * it may already sit in an earlier scroll view. With false the scroll view is dropped, and
         * addContent places the message directly.
         */
        public MessageBuilder setScrollable(boolean scrollable) {
            if (this.messageView.getParent() != null) {
                ((ViewGroup)this.messageView.getParent()).removeView(this.messageView);
            }

            if (scrollable) {
                this.scrollView = new ScrollView(this.context);
                this.scrollView.setVerticalScrollBarEnabled(true);
                this.scrollView.addView(this.messageView);
                this.scrollView.setBackgroundColor(this.context.getResources().getColor(ColorRes5.dialog_scroll_background_color));
            } else {
                this.scrollView = null;
            }

            return this;
        }

        @Override
        public void addContent(QMUIDialog dialog, ViewGroup contentView) {
            // Needs the builder's context to be an Activity, since it is cast to read the display
            // size. The body goes into a MaxHeightRelative given half the display height; for
            // example, a display 2400 pixels tall passes 1200.
            if (this.message != null && this.message.length() != 0) {
                Activity activity = (Activity)this.context;
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                int height = point.y;
                RelativeLayout relativeLayout = new MaxHeightRelative(contentView.getContext(), height / 2);
                contentView.addView(relativeLayout);
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                if (this.message != null && this.message.length() != 0) {
                    this.messageView.setText(this.message);
                    int paddingSide = this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal);
                    // Without a title, the message uses the no-title top padding in place of the
                    // usual vertical padding.
                    int paddingTop = this.hasTitle() ? this.context.getResources().getDimensionPixelSize(DimenRes.dialog_message_padding_vertical) : this.context.getResources().getDimensionPixelSize(DimenRes.dialog_content_padding_top_no_title);
                    int paddingBottom = this.context.getResources().getDimensionPixelSize(DimenRes.dialog_message_padding_vertical);
                    if (this.icon != null) {
                        // The icon is sized to its intrinsic bounds, which setCompoundDrawables
                        // needs, and is drawn on the message's right side, 27 dp from the text.
                        this.icon.setBounds(0, 0, this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight());
                        this.messageView.setCompoundDrawables((Drawable)null, (Drawable)null, this.icon, (Drawable)null);
                        this.messageView.setCompoundDrawablePadding(DensityUtil.dp2px(27));
                    }

                    RelativeLayout.LayoutParams messageViewLP;
                    // An optional bottomView is added first with its own rule and given a
                    // generated id, so the message's params can refer to it.
                    if (this.bottomView != null) {
                        messageViewLP = new RelativeLayout.LayoutParams(-1, -2);
                        messageViewLP.addRule(12);
                        this.bottomView.setLayoutParams(messageViewLP);
                        relativeLayout.addView(this.bottomView);
                        this.bottomView.setId(View.generateViewId());
                    }

                    // Fresh params for the message or its scroll view. With a bottom view they
                    // place it relative to that view's id, which the block above has already set.
                    messageViewLP = new RelativeLayout.LayoutParams(-1, -2);
                    if (this.bottomView != null) {
                        messageViewLP.addRule(2, this.bottomView.getId());
                    }

                    // Only one of the scroll view and messageView goes into the body; when
                    // scrollable, the message stays inside the scroll view.
                    if (this.scrollView != null) {
                        relativeLayout.addView(this.scrollView);
                        this.scrollView.setLayoutParams(messageViewLP);
                    } else {
                        relativeLayout.addView(this.messageView);
                        this.messageView.setLayoutParams(messageViewLP);
                    }

                    if (this.hasTitle()) {
                        // With a message present, the title gets bottom padding equal to the
                        // message's, replacing the 0 bottom padding the base gave it.
                        this.getTitleView().setPadding(paddingSide, this.context.getResources().getDimensionPixelSize(DimenRes.dialog_title_padding_top), paddingSide, paddingBottom);
                    }

                    this.messageView.setPadding(paddingSide, paddingTop, paddingSide, paddingBottom);
                }
            }
        }

        @Override
        public void addActionButtons(QMUIDialog dialog, ViewGroup contentView) {
            // After the base builds the row, every child from index 1 onward gets the same shared
            // wrap-content params object. Without a leading action, child 0 is the weighted
            // spacer, which keeps its own params.
            super.addActionButtons(dialog, contentView);
            LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(-2, -2);

            for(int i = 1; i < this.actionsLayout.getChildCount(); ++i) {
                View childView = this.actionsLayout.getChildAt(i);
                childView.setLayoutParams(actionLp);
            }

        }
    }

    /**
     * Builds a single tappable line with the check icon on its left. The checked flag is mirrored
     * into the text view's activated state.
     */
    public static class CheckItemBuilder extends BaseDialogBuilder<CheckItemBuilder> {
        public TextView textView;
        public String text;
        public boolean checked = false;
        /**
         * When true, onBeforeContent gives the content area horizontal margins.
         */
        public boolean adjustMargin = false;
        public Drawable checkIcon;

        public CheckItemBuilder(Context context) {
            super(context);
            this.checkIcon = ResourceHelper.getDrawable(context, DrawableRes3.dialog_check_icon);
            this.textView = new TextView(context);
            this.textView.setTextColor(context.getResources().getColor(ColorRes5.dialog_message_text_color));
            this.textView.setLineSpacing(DensityUtil.dp2px(2), 1.0F);
            this.textView.setTextSize(0, context.getResources().getDimensionPixelSize(DimenRes.dialog_content_text_size));
        }

        /**
         * Acts only on a real change, and then copies the new value into the text view's activated
         * state.
         */
        public CheckItemBuilder setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                if (this.textView != null) {
                    this.textView.setActivated(checked);
                }
            }

            return this;
        }

        public void setAdjustMargin(boolean adjustMargin) {
            this.adjustMargin = adjustMargin;
        }

        @Override
        public void onBeforeContent(QMUIDialog dialog, ViewGroup contentView) {
            // Runs before the title and text are added. The content layout's params must be
            // LinearLayout params, since they are cast. The margin is read through
            // WwUtil.appContext, not the builder's context.
            if (this.adjustMargin) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
                lp.leftMargin = WwUtil.appContext.getResources().getDimensionPixelSize(DimenRes.dialog_check_margin_horizontal);
                lp.rightMargin = WwUtil.appContext.getResources().getDimensionPixelSize(DimenRes.dialog_check_margin_horizontal);
                contentView.setLayoutParams(lp);
            }

        }

        @Override
        public void addContent(QMUIDialog dialog, ViewGroup contentView) {
            // Adds nothing when text is null or empty. The top padding depends on whether there is
            // a title, as in MessageBuilder.
            if (this.text != null && this.text.length() != 0) {
                this.textView.setText(this.text);
                this.textView.setPadding(this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal), this.hasTitle() ? this.context.getResources().getDimensionPixelSize(DimenRes.dialog_check_padding_top) : this.context.getResources().getDimensionPixelSize(DimenRes.dialog_content_padding_top_no_title), this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal), this.context.getResources().getDimensionPixelSize(DimenRes.dialog_check_padding_bottom));
                // The icon's bounds are set to its intrinsic size before setCompoundDrawables puts
                // it on the left, 12 dp from the text.
                this.checkIcon.setBounds(0, 0, this.checkIcon.getIntrinsicWidth(), this.checkIcon.getIntrinsicHeight());
                this.textView.setCompoundDrawables(this.checkIcon, (Drawable)null, (Drawable)null, (Drawable)null);
                this.textView.setCompoundDrawablePadding(DensityUtil.dp2px(12));
                this.textView.setGravity(16);
                // Each tap flips checked through setChecked, which also updates the activated
                // state.
                this.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckItemBuilder.this.setChecked(!CheckItemBuilder.this.checked);
                    }
                });
                // Brings the view's activated state in line with checked at build time.
                this.textView.setActivated(this.checked);
                contentView.addView(this.textView);
            }

        }
    }

    /**
     * Builds one text field with a clear icon beside it, inside a container that has a background.
     * The field and the icon are created once in the constructor and exposed through getters, so
     * callers can read the input and wire up the icon.
     */
    public static class EditTextBuilder extends BaseDialogBuilder<EditTextBuilder> {
        public EditText editText;
        public ImageView clearIcon;
        /**
         * Applied in addContent only when no transformationMethod is set.
         */
        public int inputType;
        public String hint;
        /**
         * Bottom padding of the field: 5 dp converted once, in the static initializer, and shared
         * by every instance.
         */
        public static final int bottomPadding;
        public RelativeLayout container;
        public TransformationMethod transformationMethod;

        public EditTextBuilder(Context context) {
            super(context);
            this.inputType = 1;
            this.editText = new EditText(context);
            this.editText.setHintTextColor(context.getResources().getColor(ColorRes5.dialog_hint_text_color));
            this.editText.setTextColor(context.getResources().getColor(ColorRes5.dialog_text_color));
            this.editText.setTextSize(0, (float)context.getResources().getDimensionPixelSize(DimenRes.dialog_content_text_size));
            this.editText.setFocusable(true);
            this.editText.setFocusableInTouchMode(true);
            this.editText.setImeOptions(EditorInfo.IME_ACTION_GO);
            this.editText.setGravity(Gravity.CENTER_VERTICAL);
            this.clearIcon = new ImageView(context);
            // The icon gets a fixed id before any params are built, because the field's params
            // refer to it; it starts hidden.
            this.clearIcon.setId(IdRes3.dialog_edit_clear_icon);
            this.clearIcon.setVisibility(View.GONE);
        }

        /**
         * The field spans the width and is placed against the clear icon through the icon's id.
         */
        public RelativeLayout.LayoutParams buildEditTextParams() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(0, this.clearIcon.getId());
            layoutParams.addRule(15, -1);
            return layoutParams;
        }

        /**
         * The icon wraps its content and keeps a 5 dp left margin from the field.
         */
        public RelativeLayout.LayoutParams buildClearIconParams() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(11, -1);
            layoutParams.addRule(15, -1);
            layoutParams.leftMargin = DensityUtil.dp2px(5);
            return layoutParams;
        }

        public EditTextBuilder setHintRes(int hintRes) {
            return this.setHint(this.context.getResources().getString(hintRes));
        }

        public EditTextBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public EditTextBuilder setTransformationMethod(TransformationMethod transformationMethod) {
            this.transformationMethod = transformationMethod;
            return this;
        }

        @Override
        public void addContent(QMUIDialog dialog, ViewGroup contentView) {
            this.container = new RelativeLayout(this.context);
            LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            // The container's top margin depends on whether there is a title; the side and bottom
            // margins come from dimension resources.
            containerLayoutParams.topMargin = this.hasTitle() ? this.context.getResources().getDimensionPixelSize(DimenRes.dialog_edit_margin_top) : this.context.getResources().getDimensionPixelSize(DimenRes.dialog_content_padding_top_no_title);
            containerLayoutParams.leftMargin = this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal);
            containerLayoutParams.rightMargin = this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal);
            containerLayoutParams.bottomMargin = this.context.getResources().getDimensionPixelSize(DimenRes.dialog_edit_margin_bottom);
            this.container.setBackgroundResource(DrawableRes3.dialog_edit_background);
            this.container.setLayoutParams(containerLayoutParams);
            // If a transformation method is set it is applied, and the stored inputType is then
            // not applied at all.
            if (this.transformationMethod != null) {
                this.editText.setTransformationMethod(this.transformationMethod);
            } else {
                this.editText.setInputType(this.inputType);
            }

            // Background resource 0 removes the field's own background, so only the container's
            // shows.
            this.editText.setBackgroundResource(0);
            this.editText.setPadding(0, 0, 0, bottomPadding);
            if (this.hint != null) {
                this.editText.setHint(this.hint);
            }

            // The field and the icon go into the container with their params, then the container
            // into the content area; setupSoftInput receives the dialog.
            this.container.addView(this.editText, this.buildEditTextParams());
            this.container.addView(this.clearIcon, this.buildClearIconParams());
            contentView.addView(this.container);
            DensityUtil.setupSoftInput(this.context, dialog);
        }

        public EditText getEditText() {
            return this.editText;
        }

        public ImageView getClearIcon() {
            return this.clearIcon;
        }

        static {
            bottomPadding = DensityUtil.dp2px(5);
        }
    }

    public static class CustomViewBuilder extends BaseDialogBuilder<CustomViewBuilder> {
        public int layoutResId;
        public View customView = null;

        public CustomViewBuilder(Context context) {
            super(context);
        }

        public CustomViewBuilder setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public CustomViewBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        @Override
        public void addContent(QMUIDialog dialog, ViewGroup contentView) {
            // customView takes precedence over layoutResId. Inflating with contentView as parent
            // but without attaching resolves the layout's root params against the content area
            // before the single addView.
            contentView.addView(this.customView == null ? LayoutInflater.from(this.context).inflate(this.layoutResId, contentView, false) : this.customView);
        }
    }

    /**
     * A tip with an image and a message: the image sits at the top of the container (laid out by
     * imageLayoutParams), the message in its centre (laid out by messageLayoutParams). The image
     * starts hidden; spacing is what subclasses place their views by.
     */
    public static class ImageMessageBuilder extends BaseDialogBuilder<ImageMessageBuilder> {
        public ImageView imageView;
        public RelativeLayout container;
        public TextView messageView;
        public CharSequence message;
        /** Gap between the image and the message, in pixels. */
        public int spacing;

        public ImageMessageBuilder(Context context) {
            super(context);
            // 8 dp converted to pixels.
            this.spacing = unnamed.DensityUtil.dp2px(8);
            this.imageView = new ImageView(context);
            this.imageView.setId(View.generateViewId());
            this.imageView.setVisibility(View.GONE);
        }

        public ImageMessageBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** The message's place: centred. */
        public RelativeLayout.LayoutParams messageLayoutParams() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            return layoutParams;
        }

        /** The image's place: centred at the top. */
        public RelativeLayout.LayoutParams imageLayoutParams() {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            return layoutParams;
        }

        /**
         * Creates a new container and message view on every call but reuses the single imageView
         * from the constructor. The container fills the content width and wraps its height.
         */
        public void addImageAndMessage(QMUIDialog dialog, ViewGroup contentWrapView) {
            this.container = new RelativeLayout(this.context);
            this.container.addView(this.imageView, imageLayoutParams());
            this.messageView = new TextView(this.context);
            this.messageView.setText(this.message);
            this.container.addView(this.messageView, messageLayoutParams());
            contentWrapView.addView(this.container, new ViewGroup.LayoutParams(-1, -2));
        }

        @Override
        public void addContent(QMUIDialog dialog, ViewGroup contentView) {
            // All content comes from addImageAndMessage.
            addImageAndMessage(dialog, contentView);
        }
    }

    /** A message dialog built from resource ids or texts, with actions of a resource's text. */
    public static class MessageDialogBuilder extends MessageBuilder {
        public MessageDialogBuilder(Context context) {
            super(context);
        }

        /**
         * The int overload takes a string resource id; like the other overrides here, it returns
         * MessageDialogBuilder so chained calls keep these shortcuts.
         */
        public MessageDialogBuilder setTitle(int titleRes) {
            setTitleRes(titleRes);
            return this;
        }

        @Override
        public MessageDialogBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public MessageDialogBuilder setMessage(int messageRes) {
            setMessageRes(messageRes);
            return this;
        }

        @Override
        public MessageDialogBuilder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        /**
         * Adds an action from a text resource with listener id 0 and style 1, through
         * addActionResDefault.
         */
        public MessageDialogBuilder addAction(int actionTextRes, QMUIDialogAction.ActionListener listener) {
            addActionResDefault(actionTextRes, listener);
            return this;
        }

        /**
         * Same as build: a new dialog on every call, not yet shown.
         */
        public QMUIDialog create() {
            return build();
        }
    }

    /** A dialog of a layout (its content), with a title and actions of a resource's text. */
    public static class CustomDialogBuilder extends CustomViewBuilder {
        public CustomDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Stores the title from a string resource and returns CustomDialogBuilder for chaining.
         */
        public CustomDialogBuilder setTitle(int titleRes) {
            setTitleRes(titleRes);
            return this;
        }

        /**
         * The layout is inflated in addContent only if no custom view has been set.
         */
        public CustomDialogBuilder setLayout(int layoutResId) {
            setLayoutResId(layoutResId);
            return this;
        }

        /**
         * Adds an action from a text resource with listener id 0 and style 1, through
         * addActionResDefault.
         */
        public CustomDialogBuilder addAction(int actionTextRes, QMUIDialogAction.ActionListener listener) {
            addActionResDefault(actionTextRes, listener);
            return this;
        }

        /**
         * Same as build: a new dialog on every call, not yet shown.
         */
        public QMUIDialog create() {
            return build();
        }
    }
}
