/*
 * Assembles a QMUIDialog from parts. Subclasses supply the body through addContent and may adjust
 * the content area in onBeforeContent, while this base adds the title, a row of action buttons and
 * close handling. Setters store title and action data and return the builder as its own subtype T
 * so calls chain; nothing is built until build or show. buildWithStyle inflates the dialog layout
 * and fills its content layout in a fixed order: hook, title, content, actions, so they stack top
 * to bottom. It keeps the dialog, root and views in fields that the click handler and subclasses
 * read afterwards.
 */
package com.tencent.qqmail.qmui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorRes5;
import unnamed.DimenRes;
import unnamed.DrawableRes3;
import unnamed.IdRes3;
import unnamed.LayoutRes3;
import unnamed.ResourceHelper;
import unnamed.StringRes7;
import unnamed.ThemeRes;
import unnamed.ViewBackgroundUtil;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {

    public Context context;
    public LayoutInflater inflater;
    public int sidePadding;
    public LinearLayout contentLayout;
    public LinearLayout actionsLayout;
    public View closeButton;
    public View dismissButton;
    /**
     * Action buttons in the order they were added; each one's list index becomes its button index
     * when built.
     */
    public List<QMUIDialogAction> actions = new ArrayList();
    public TextView titleView;
    public String title;
    public QMUIDialog dialog;
    /**
     * Optional action placed alone at the start of the action row, before the spacer.
     */
    public QMUIDialogAction leadingAction;
    public LinearLayout rootLayout;
    /**
     * When true the title is kept to one line and ends with an ellipsis.
     */
    public boolean titleSingleLine = true;

    public BaseDialogBuilder(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sidePadding = this.context.getResources().getDimensionPixelSize(DimenRes.dialog_side_padding);
    }

    public T setTitleRes(int titleRes) {
        return this.setTitle(this.context.getResources().getString(titleRes));
    }

    public T setTitleResAndSingleLine(int titleRes, boolean titleSingleLine) {
        this.titleSingleLine = titleSingleLine;
        return this.setTitle(this.context.getResources().getString(titleRes));
    }

    /**
     * Only a non-null, non-empty title is stored, with the suffix string appended. Anything else
     * leaves the previous title in place instead of clearing it. Example: setTitle("Rename")
     * stores "Rename" plus the suffix, and a later setTitle("") keeps it.
     */
    public T setTitle(String title) {
        if (title != null && title.length() > 0) {
        	title += this.context.getString(StringRes7.dialog_title_suffix);
            this.title = title;
        }

        return (T)this;
    }

    /**
     * Stores the title under the same rule as setTitle, but applies the single-line flag even when
     * the title is empty and ignored.
     */
    public T setTitleAndSingleLine(String title, boolean titleSingleLine) {
        if (title != null && title.length() > 0) {
        	title += this.context.getString(StringRes7.dialog_title_suffix);
            this.title = title;
        }
        this.titleSingleLine = titleSingleLine;
        return (T)this;
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * True once a non-empty title has been stored. Content builders use it to pick the top padding
     * of their body.
     */
    public boolean hasTitle() {
        return this.title != null && this.title.length() != 0;
    }

    public abstract void addContent(QMUIDialog dialog, ViewGroup contentView);

    /**
     * Hook called with the still-empty content layout before the title is added, so a subclass can
     * change the layout's margins or params first.
     */
    public void onBeforeContent(QMUIDialog dialog, ViewGroup contentView) {
    }

    /**
     * Builds a new dialog on every call and shows it. The builder's dialog and view fields then
     * refer to this latest dialog.
     */
    public QMUIDialog show() {
        QMUIDialog dialog = this.build();
        dialog.show();
        return dialog;
    }

    public final QMUIDialog createDialog(int themeResId) {
        return new QMUIDialog(this.context, themeResId);
    }

    public QMUIDialog buildWithStyle(int style) {
        this.dialog = this.createDialog(style);
        // Passes (-1, -2) so the root is as wide as the window and as tall as its content. The
        // dialog is created first because addContent and the action views receive it.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        this.rootLayout = (LinearLayout)this.inflater.inflate(LayoutRes3.dialog_layout, (ViewGroup)null);
        this.contentLayout = this.rootLayout.findViewById(IdRes3.dialog_content_layout);
        ViewBackgroundUtil.setBackground(this.contentLayout, this.getBackgroundDrawable());
        this.closeButton = this.rootLayout.findViewById(IdRes3.dialog_close_button);
        this.dismissButton = this.rootLayout.findViewById(IdRes3.dialog_dismiss_button);
        this.onBeforeContent(this.dialog, this.contentLayout);
        this.addTitleView(this.contentLayout);
        this.addContent(this.dialog, this.contentLayout);
        this.addActionButtons(this.dialog, this.contentLayout);
        this.dialog.addContentView(this.rootLayout, params);
        // Listeners are bound last, once the views exist. The inflated layout must contain both
        // the close and the dismiss id, because their views are used without a null check.
        this.bindClickListeners(this.dialog, this.rootLayout);
        return this.dialog;
    }

    /**
     * The close and dismiss buttons share one listener, which dismisses the dialog held in the
     * field, the one made by the latest build.
     */
    public void bindClickListeners(QMUIDialog dialog, LinearLayout rootLayout) {
        View.OnClickListener listener = (v) -> {
            this.onCloseClick(v);
        };
        this.dismissButton.setOnClickListener(listener);
        this.closeButton.setOnClickListener(listener);
    }

    /**
     * Builds the action row only when there is at least one action or a leading action; otherwise
     * actionsLayout keeps its earlier value, null on a first build. Row order: the leading action
     * (index 0, flag false), then a zero-size spacer with weight 1 that takes the free width and
     * pushes the rest to the end, then each listed action with its list index and flag true.
     */
    public void addActionButtons(QMUIDialog dialog, ViewGroup contentView) {
        int btnCount = this.actions.size();
        if (btnCount > 0 || this.leadingAction != null) {
            this.actionsLayout = new LinearLayout(this.context);
            this.actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
            this.actionsLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            // Sets horizontal padding on both sides and bottom padding only; the top stays 0, so
            // the row sits directly under the body.
            this.actionsLayout.setPadding(this.context.getResources().getDimensionPixelSize(DimenRes.dialog_action_padding_horizontal), 0, this.context.getResources().getDimensionPixelSize(DimenRes.dialog_action_padding_horizontal), this.context.getResources().getDimensionPixelSize(DimenRes.dialog_action_padding_bottom));
            if (this.leadingAction != null) {
                View leadingActionBtn = this.leadingAction.buildActionView(this.context, this.dialog, 0, false);
                this.actionsLayout.addView(leadingActionBtn);
            }

            View space = new View(this.context);
            LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(0, 0);
            spaceLp.weight = 1.0F;
            space.setLayoutParams(spaceLp);
            this.actionsLayout.addView(space);

            for(int i = 0; i < btnCount; ++i) {
                QMUIDialogAction action = this.actions.get(i);
                View actionBtn = action.buildActionView(this.context, this.dialog, i, true);
                this.actionsLayout.addView(actionBtn);
            }

            contentView.addView(this.actionsLayout);
        }

    }

    /**
     * Fetched again on every build and set as the content layout's background.
     */
    public final Drawable getBackgroundDrawable() {
        return ResourceHelper.getDrawable(this.context, DrawableRes3.dialog_background);
    }

    /**
     * Builds with the default dialog theme; QMUIDialog's one-argument constructor uses the same
     * theme.
     */
    public QMUIDialog build() {
        return this.buildWithStyle(ThemeRes.dialog_theme);
    }

    /**
     * All the text and resource variants below lead to addActionItem through addActionTyped, so
     * each gets background 0. addActionText, addActionResTyped and the two default variants use
     * style 1, and the default variants also pass listener id 0.
     */
    public T addActionText(int qmuiActionListenerId, String actionText, QMUIDialogAction.ActionListener listener) {
        return this.addActionTyped(qmuiActionListenerId, actionText, 1, listener);
    }

    public T addActionRes(int qmuiActionListenerId, int actionTextRes, int actionStyle, QMUIDialogAction.ActionListener listener) {
        String actionText = this.context.getResources().getString(actionTextRes);
        return this.addActionTyped(qmuiActionListenerId, actionText, actionStyle, listener);
    }

    public T addActionResDefault(int actionTextRes, QMUIDialogAction.ActionListener listener) {
        return this.addActionResTyped(0, actionTextRes, listener);
    }

    public T addDefaultActionText(String actionText, QMUIDialogAction.ActionListener listener) {
        return this.addActionText(0, actionText, listener);
    }

    public T addActionResTyped(int qmuiActionListenerId, int actionTextRes, QMUIDialogAction.ActionListener listener) {
        return this.addActionRes(qmuiActionListenerId, actionTextRes, 1, listener);
    }

    public T addActionTyped(int qmuiActionListenerId, String actionText, int actionStyle, QMUIDialogAction.ActionListener listener) {
        return this.addActionItem(qmuiActionListenerId, actionText, actionStyle, 0, listener);
    }

    public T addActionItem(int qmuiActionListenerId, String actionText, int actionStyle, int actionBgRes, QMUIDialogAction.ActionListener listener) {
        QMUIDialogAction action = new QMUIDialogAction(this.context, qmuiActionListenerId, actionText, actionBgRes, actionStyle, listener);
        this.actions.add(action);
        return (T)this;
    }

    /**
     * A null action is skipped instead of being added.
     */
    public T addAction(QMUIDialogAction action) {
        if (action != null) {
            this.actions.add(action);
        }
        return (T)this;
    }

    /**
     * Adds the title only when hasTitle is true. The view is kept in titleView so a content
     * builder can repad it after adding its body, as MessageBuilder does.
     */
    public final void addTitleView(ViewGroup contentView) {
        if (this.hasTitle()) {
            this.titleView = new TextView(this.context);
            if (this.titleSingleLine) {
                this.titleView.setSingleLine(true);
                this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            }
            this.titleView.setGravity(Gravity.CENTER);
            this.titleView.setText(this.title);
            this.titleView.setTextColor(this.context.getResources().getColor(ColorRes5.dialog_text_color));
            this.titleView.setTextSize(0, (float)this.context.getResources().getDimensionPixelSize(DimenRes.dialog_title_text_size));
            // Padding is horizontal on both sides plus a top value, with bottom 0; a message body
            // below adds bottom padding later.
            this.titleView.setPadding(this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal), this.context.getResources().getDimensionPixelSize(DimenRes.dialog_title_padding_top), this.context.getResources().getDimensionPixelSize(DimenRes.dialog_padding_horizontal), 0);
            LinearLayout.LayoutParams titleViewLP = new LinearLayout.LayoutParams(-1, -2);
            this.titleView.setLayoutParams(titleViewLP);
            contentView.addView(this.titleView);
        }

    }

    /**
     * Dismisses the dialog in the field, which is the one made by the most recent build.
     */
    private void onCloseClick(View v) {
        this.dialog.dismiss();
    }
}
