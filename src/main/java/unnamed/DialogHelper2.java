package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.views.dialog.CustomDialog;

/**
 * The app's dialogs under the names a second set of callers use; the dialogs themselves are DialogHelper's.
 */
public class DialogHelper2 extends DialogHelper {

    /** Menu rows with an icon (a drawable id, 0 for none), a title and the action each runs. */
    public static class MenuBuilder extends CustomDialog.MenuBuilder {
        public MenuBuilder addItem(int icon, String title, Runnable action) {
            items.add(new DialogItem(title, items.size(), icon, action));
            return this;
        }

        public MenuBuilder addTextItem(String title, Runnable action) {
            addItem(title, action);
            return this;
        }

        public int getIcon(int position) {
            return position >= 0 && position < items.size() ? items.get(position).icon : 0;
        }

        public Runnable getAction(int position) {
            return position >= 0 && position < items.size() ? items.get(position).action : null;
        }
    }

    public static class MenuItemBuilder extends MenuBuilder {
    }

    public static int getSelectedIndex() {
        return getCheckedIndex();
    }

    public static void setSelectedIndex(int index) {
        setCheckedIndex(index);
    }

    /** Dismisses every dialog the helpers showed that is still up. */
    public static void dismiss() {
        dismissAll();
    }

    public static CustomDialog showTipDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static CustomDialog showMessage(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    public static CustomDialog showMessage(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative, null);
    }

    public static CustomDialog showMessageWithListener(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }
    public static CustomDialog showCustomDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    /** What an input dialog shows: the input type, the buttons, the hint and text, and who hears the input. */
    public static class InputDialogConfig {
        public int inputType;
        public String positiveText;
        public String negativeText;
        public CharSequence hint;
        public CharSequence text;
        public String userToken;
        public com.tencent.wework.common.views.dialog.CustomInputDialog.InputCallback inputListener;
    }

    /** Shows an input dialog as the config says; the listener hears the text or the cancel. */
    public static com.tencent.wework.common.views.dialog.CustomInputDialog showInputDialog(Context context, final InputDialogConfig config) {
        com.tencent.wework.common.views.dialog.CustomInputDialog dialog =
                new com.tencent.wework.common.views.dialog.CustomInputDialog(context, config.hint, config.text, config.inputType);
        dialog.setButtons(config.positiveText, config.negativeText, new com.tencent.wework.common.views.dialog.CustomInputDialog.OnInputFinishListener() {
            @Override
            public boolean onInputFinish(boolean canceled, String input) {
                return config.inputListener == null || config.inputListener.onInput(canceled, input, config.userToken);
            }
        });
        dialog.show();
        return dialog;
    }

    /** Hears the right picked in a rights chooser. */
    public interface AuthChooserListener {
        void onChosen(DialogItem item);
    }

    /**
     * A chooser of sharing rights: one row per item ("title\nsubtitle"), the item whose authValue is selectedAuth
     * checked, the tip above the rows; picking a row closes the chooser and tells the listener. titleRes names a
     * title (-1 none); checkMode 1 keeps the rows single-choice; tipLines limits nothing here (plain dialog).
     */
    public static android.app.AlertDialog showAuthChooser(Context context, java.util.List<DialogItem> items, boolean showCancel,
            int selectedAuth, int titleRes, int checkMode, String tip, int tipLines, final AuthChooserListener listener) {
        final java.util.List<DialogItem> rows = new java.util.ArrayList<>(items);
        CharSequence[] labels = new CharSequence[rows.size()];
        int checked = -1;
        for (int i = 0; i < rows.size(); i++) {
            DialogItem item = rows.get(i);
            labels[i] = android.text.TextUtils.isEmpty(item.subtitle) ? item.title : item.title + "\n" + item.subtitle;
            if (item.authValue == selectedAuth) {
                checked = i;
            }
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        if (titleRes > 0) {
            builder.setTitle(titleRes);
        } else if (!android.text.TextUtils.isEmpty(tip)) {
            builder.setTitle(tip);
        }
        builder.setSingleChoiceItems(labels, checkMode == 1 ? checked : -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null && which >= 0 && which < rows.size()) {
                    listener.onChosen(rows.get(which));
                }
            }
        });
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** The share panel over activity with items; the listener hears the picked item's id. */
    public static com.tencent.wework.common.views.dialog.ShareDialog createShareDialog(android.app.Activity activity,
            java.util.List<DialogItem> items, MenuItemListener listener) {
        return new com.tencent.wework.common.views.dialog.ShareDialog(activity, items, listener);
    }

    public static CustomDialog showTwoButtonDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    /** A menu of the items' titles; picking one hands that item to listener (which runs its action). */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenuDialog(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items, final DialogItemClickListener listener) {
        final java.util.List<DialogItem> rows = items == null ? new java.util.ArrayList<>() : items;
        java.util.List<CharSequence> titles = new java.util.ArrayList<>();
        for (DialogItem item : rows) {
            titles.add(item.title);
        }
        return showMenuDialog(context, title, titles, (dialog, which) -> {
            if (listener != null && which >= 0 && which < rows.size()) {
                listener.onItemClick(rows.get(which));
            }
        });
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenu(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items, DialogItemClickListener listener) {
        return showMenuDialog(context, title, items, listener);
    }

    /**
     * A list of the items' titles with the one whose id is checkedId checked (checkIconRes beside
     * it); picking one closes the list and hands that item to listener.
     */
    public static android.app.AlertDialog showSingleChoiceDialog(android.content.Context context, CharSequence title,
            java.util.List<DialogItem> items, boolean showCancel, int checkedId, int checkIconRes, final OnItemChosenListener listener) {
        final java.util.List<DialogItem> rows = new java.util.ArrayList<>();
        if (items != null) {
            for (DialogItem item : items) {
                if (item != null) rows.add(item);
            }
        }
        CharSequence[] titles = new CharSequence[rows.size()];
        int checked = -1;
        for (int i = 0; i < rows.size(); i++) {
            titles[i] = rows.get(i).title;
            if (rows.get(i).id == checkedId) checked = i;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context)
                .setSingleChoiceItems(titles, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null && which >= 0 && which < rows.size()) {
                        listener.onItemChosen(rows.get(which));
                    }
                });
        if (title != null) builder.setTitle(title);
        if (checked >= 0 && checkIconRes != 0) builder.setIcon(checkIconRes);
        if (showCancel) builder.setNegativeButton(android.R.string.cancel, null);
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A sort or select list: as showSingleChoiceDialog. */
    public static android.app.AlertDialog showSelectDialog(android.content.Context context, CharSequence title,
            java.util.List<DialogItem> items, boolean showCancel, int checkedId, int checkIconRes, OnItemChosenListener listener) {
        return showSingleChoiceDialog(context, title, items, showCancel, checkedId, checkIconRes, listener);
    }

    public static android.app.AlertDialog showSortDialog(android.content.Context context, CharSequence title,
            java.util.List<DialogItem> items, boolean showCancel, int checkedId, int checkIconRes, OnItemChosenListener listener) {
        return showSingleChoiceDialog(context, title, items, showCancel, checkedId, checkIconRes, listener);
    }

    /** Told the item picked from a single-choice list. */
    public interface OnItemChosenListener {
        void onItemChosen(DialogItem item);
    }

    /** A message with confirm and cancel buttons; the listener hears the button (-1 confirm). */
    public static CustomDialog showMessageConfirm(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showMessage(context, title, message, positive, negative, listener);
    }

    /** A list of items under the title; cancelable as given. style and titleLines are how the rows and title are drawn. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            java.util.List<DialogItem> items, int style, boolean cancelable, String title, int titleLines,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /** A list of items under the title; the listener hears the item picked. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showItemDialog(android.content.Context context,
            String title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomListDialog.OnListItemClickListener listener) {
        return showListDialog(context, title, items, listener);
    }

    /** A list of items under the title (null: none); the item whose id is checkedId shows the check icon. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            String title, java.util.List<DialogItem> items, boolean cancelable, int checkedId, int checkIcon,
            com.tencent.wework.common.views.dialog.CustomListDialog.OnListItemClickListener listener) {
        if (items != null) {
            for (DialogItem item : items) {
                if (item.id == checkedId) {
                    item.icon = checkIcon;
                }
            }
        }
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /** The same list with no title. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            java.util.List<DialogItem> items, int style, boolean cancelable,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        return showListDialog(context, items, style, cancelable, null, 1, listener);
    }

    /** A message with one confirm button (and negative when not empty); listener hears the button. */
    public static CustomDialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    /** The rows of an action sheet, each with the task its pick runs. */
    public static class ActionSheetBuilder {
        private final java.util.List<String> items = new java.util.ArrayList<>();
        private final java.util.List<Runnable> actions = new java.util.ArrayList<>();

        public ActionSheetBuilder addAction(String text, Runnable action) {
            items.add(text == null ? "" : text);
            actions.add(action);
            return this;
        }

        public java.util.List<String> getItems() {
            return items;
        }

        /** Runs the task of the row picked (an index out of the rows runs nothing). */
        public void onItemClick(int index) {
            if (index >= 0 && index < actions.size() && actions.get(index) != null) {
                actions.get(index).run();
            }
        }
    }

    /** A list dialog's rows (DialogItem) with the task each runs when picked. */
    public static class ListBuilder {
        private final java.util.List<DialogItem> items = new java.util.ArrayList<>();

        public ListBuilder addItem(String text, Runnable action) {
            items.add(new DialogItem(text == null ? "" : text, items.size(), 0, action));
            return this;
        }

        public java.util.List<DialogItem> getItems() {
            return items;
        }

        /** Runs the task of the row picked (an index out of the rows runs nothing). */
        public void performClick(int index) {
            if (index >= 0 && index < items.size() && items.get(index).action != null) {
                items.get(index).action.run();
            }
        }
    }

    /** A list of rows under the title; the listener hears the picked row's position as which. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showList(Context context, CharSequence title,
            final java.util.List<DialogItem> items, final DialogInterface.OnClickListener listener) {
        return showList(context, title, items, new com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                if (listener != null) {
                    listener.onClick(null, items.indexOf(item));
                }
            }
        });
    }

    /** A message with its buttons (negative when not empty); listener hears the button. */
    public static CustomDialog showContentDialog(Context context, CharSequence title, CharSequence message,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, title, message, positive, negative, listener);
    }

    /** An error message with its title and buttons. */
    public static CustomDialog showErrorDialog(Context context, CharSequence message, CharSequence title,
            CharSequence positive, CharSequence negative) {
        return showDialog(context, title, message, positive, negative, null);
    }

    /** A message of at most maxLines lines (0: any) with two buttons; listener hears the button. */
    public static CustomDialog showConfirmDialog(Context context, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative, DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, maxLines, positive, negative, true, true, listener);
    }

    /** A message under a picture (null for none) of at most maxLines lines, with two buttons; listener hears the button. */
    public static CustomDialog showConfirmDialog(Context context, android.graphics.drawable.Drawable image, CharSequence title,
            CharSequence message, int maxLines, CharSequence positive, CharSequence negative, boolean cancelable,
            boolean cancelOnTouchOutside, DialogInterface.OnClickListener listener) {
        return showDialog(context, image, title, message, maxLines, positive, negative, cancelable, cancelOnTouchOutside, listener);
    }

    /** As above, a subtitle and a detail line (null for none) joined to the message. */
    public static CustomDialog showConfirmDialog(Context context, android.graphics.drawable.Drawable image, CharSequence title,
            CharSequence subTitle, CharSequence message, CharSequence detail, int maxLines, CharSequence positive,
            CharSequence negative, CharSequence note, boolean cancelable, DialogInterface.OnClickListener listener) {
        StringBuilder text = new StringBuilder();
        for (CharSequence part : new CharSequence[] {subTitle, message, detail, note}) {
            if (android.text.TextUtils.isEmpty(part)) continue;
            if (text.length() > 0) text.append('\n');
            text.append(part);
        }
        return showDialog(context, image, title, text, maxLines, positive, negative, cancelable, cancelable, listener);
    }

    /** A message under a picture, with its note below it, and two buttons; listener hears the button. */
    public static CustomDialog showOptionDialog(Context context, CharSequence title, CharSequence message,
            CharSequence note, android.graphics.drawable.Drawable image, int maxLines, CharSequence positive,
            CharSequence negative, boolean cancelable, DialogInterface.OnClickListener listener) {
        CharSequence text = android.text.TextUtils.isEmpty(note) ? message : message + "\n" + note;
        return showDialog(context, image, title, text, maxLines, positive, negative, cancelable, cancelable, listener);
    }

    /**
     * An input dialog (title, message, hint, text, at most maxLength characters); onConfirm runs when the positive button
     * is taken, and leaves the dialog open for the caller to close; the negative button closes it.
     */
    public static com.tencent.wework.common.views.dialog.CustomInputDialog showCustomInputDialog(Context context,
            CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, CharSequence hint,
            CharSequence text, int maxLength, final Runnable onConfirm) {
        com.tencent.wework.common.views.dialog.CustomInputDialog dialog =
                new com.tencent.wework.common.views.dialog.CustomInputDialog(context, hint, text, 0);
        dialog.setTitle(title);
        if (message != null) dialog.setMessage(message);
        if (maxLength > 0) {
            dialog.getInputEditText().setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(maxLength)});
        }
        dialog.setButtons(positive, negative, (canceled, input) -> {
            if (canceled) return true;
            if (onConfirm != null) onConfirm.run();
            return false;
        });
        dialog.show();
        return dialog;
    }

    /** An action sheet of the items under a title; the listener hears the item picked. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showActionSheetWithTitle(Context context,
            java.util.List<DialogItem> items, int style, boolean showIcon, CharSequence title, int titleLines,
            CustomDialog.ItemClickListener listener) {
        return showList(context, title, items, listener);
    }

    /** An action sheet of the items; the listener hears the item picked. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showActionSheet(Context context,
            java.util.List<DialogItem> items, int style, boolean showIcon, CustomDialog.ItemClickListener listener) {
        return showList(context, null, items, listener);
    }

    /** A message with an icon and one or two buttons; listener hears the button. */
    public static CustomDialog showAlertDialog(Context context, android.graphics.drawable.Drawable icon, CharSequence title,
            CharSequence message, int maxLines, CharSequence positive, CharSequence negative,
            DialogInterface.OnClickListener listener) {
        return showDialog(context, icon, title, message, maxLines, positive, negative, true, true, listener);
    }

    /** The same dialog, with what runs when it is cancelled instead of answered. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface.OnCancelListener cancelListener) {
        com.tencent.wework.common.views.dialog.CustomDialog dialog = showDialog(context, title, message, positive, negative, listener);
        if (dialog != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        return dialog;
    }

    /** The rows of a list dialog, each with what its pick runs (onItemClick with the picked row's position). */
    public static class OperationList {
        private final java.util.List<String> texts = new java.util.ArrayList<>();
        private final java.util.List<Runnable> actions = new java.util.ArrayList<>();

        public void addItem(String text, Runnable action) {
            texts.add(text);
            actions.add(action);
        }

        public java.util.List<String> buildItems() {
            return new java.util.ArrayList<>(texts);
        }

        public void onItemClick(int index) {
            if (index >= 0 && index < actions.size() && actions.get(index) != null) {
                actions.get(index).run();
            }
        }
    }

    /** Told the item picked in a bottom sheet. */
    public interface BottomSheetListener {
        void onItemClick(DialogItem item);
    }

    /** A sheet of the items' titles from the screen's bottom; a pick closes it and is handed to the listener. */
    public static android.app.AlertDialog showBottomSheet(Context context, java.util.List<DialogItem> items, int style,
            boolean cancelable, final BottomSheetListener listener) {
        CharSequence[] titles = new CharSequence[items.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i) == null ? "" : items.get(i).title;
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setItems(titles, (d, which) -> {
                    if (listener != null && items.get(which) != null) listener.onItemClick(items.get(which));
                })
                .setCancelable(cancelable)
                .create();
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(android.view.Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /** A list of items under the title (null: none), cancelable as given. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, boolean cancelable, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /** A message with one or two buttons; listener hears the button, cancelListener a cancel. */
    public static CustomDialog showAlert(Context context, CharSequence title, CharSequence message, CharSequence positive,
            CharSequence negative, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(context, title, message, positive, negative, listener, cancelListener);
    }

    /** A confirm dialog with an image, its message of at most maxLines lines; cancelable also lets a touch outside close it. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showConfirm(Context context, android.graphics.drawable.Drawable image,
            CharSequence title, CharSequence message, int maxLines, CharSequence positive, CharSequence negative,
            boolean cancelable, android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, image, title, message, maxLines, positive, negative, cancelable, cancelable, listener);
    }

    /** An action sheet's rows with the task each runs: built into the sheet's texts, run by the row picked. */
    public static class Builder extends ActionSheetBuilder {
        public String[] build() {
            return getItems().toArray(new String[0]);
        }

        public void run(int which) {
            onItemClick(which);
        }
    }

    /** An action sheet of the texts; the listener hears the row picked (its index as which). */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showActionSheet(Context context, CharSequence title,
            String[] items, DialogInterface.OnClickListener listener) {
        java.util.List<DialogItem> rows = new java.util.ArrayList<>();
        for (int i = 0; i < items.length; i++) rows.add(new DialogItem(items[i], i));
        return showList(context, title, rows, listener);
    }

    /** A message whose positive button runs positiveListener, and whose negative button (or a cancel) runs negativeListener. */
    public static CustomDialog showAlertWithListeners(Context context, CharSequence title, CharSequence message, CharSequence positive,
            CharSequence negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        CustomDialog dialog = showDialog(context, title, message, positive, negative, (d, which) -> {
            DialogInterface.OnClickListener l = which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
            if (l != null) l.onClick(d, which);
        });
        if (dialog != null && negativeListener != null) {
            dialog.setOnCancelListener(d -> negativeListener.onClick(d, DialogInterface.BUTTON_NEGATIVE));
        }
        return dialog;
    }

    /** A list of items under the title (its message is not shown); the listener hears the item picked, cancelListener a cancel. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showItemListDialog(android.content.Context context,
            String title, String message, int style, int titleLines, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, items, style, true, title, titleLines, listener);
        if (dialog != null && cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        return dialog;
    }

    /**
     * The dialog with an image, its message of at most maxLines lines; cancelable also lets a touch outside close
     * it; with closeOnClick false a button tells the listener and leaves the dialog open (the listener closes it).
     */
    public static CustomDialog showDialog(Context context, android.graphics.drawable.Drawable icon, CharSequence title,
            CharSequence message, int maxLines, CharSequence positive, CharSequence negative, boolean cancelable,
            boolean cancelOnTouchOutside, boolean closeOnClick, DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener) {
        final CustomDialog dialog = showDialog(context, icon, title, message, maxLines, positive, negative, cancelable,
                cancelOnTouchOutside, listener);
        if (dialog != null) {
            dialog.setOnCancelListener(cancelListener);
            if (!closeOnClick && listener != null) {
                for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
                    android.widget.Button button = dialog.getButton(which);
                    if (button != null) {
                        button.setOnClickListener(v -> listener.onClick(dialog, which));
                    }
                }
            }
        }
        return dialog;
    }

    /** The dialog with an image; cancelable also lets a touch outside close it. */
    public static CustomDialog showDialog(Context context, android.graphics.drawable.Drawable icon, CharSequence title,
            CharSequence message, int maxLines, CharSequence positive, CharSequence negative, boolean cancelable,
            DialogInterface.OnClickListener listener) {
        return showDialog(context, icon, title, message, maxLines, positive, negative, cancelable, cancelable, listener);
    }

    /** The same dialog, as a confirmation. */
    public static CustomDialog showConfirmDialog(Context context, android.graphics.drawable.Drawable image, CharSequence title,
            CharSequence message, int maxLines, CharSequence positive, CharSequence negative, boolean cancelable,
            DialogInterface.OnClickListener listener) {
        return showDialog(context, image, title, message, maxLines, positive, negative, cancelable, cancelable, listener);
    }

    /** Opens the choice of the WeChat group to move into the corp (the web page of the move, for the keyword). */
    public static void startSelectWxGroup(android.content.Context context, String keyword) {
        if (context != null) {
            com.tencent.wework.common.web.JsWebLauncher.openUrl(context, "",
                    "https://work.example/wework_admin/eduTrain/select_wx_group?keyword=" + android.net.Uri.encode(keyword == null ? "" : keyword));
        }
    }

    /** A menu of the builder's rows; picking one runs its action. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenuDialog(Context context, CharSequence title,
            CustomDialog.MenuBuilder menu) {
        return showMenuDialog(context, title, menu.getItems(), new DialogItemClickListener());
    }

    /** Hears the action item picked on an action sheet. */
    public interface ActionItemListener {
        void onItemClick(ActionItem item);
    }

    /** An action sheet of the action items; listener hears the item picked, dismissListener the sheet closing. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showActionSheet(Context context, CharSequence title,
            final java.util.List<ActionItem> items, final ActionItemListener listener, DialogInterface.OnDismissListener dismissListener) {
        java.util.List<DialogItem> rows = new java.util.ArrayList<>();
        for (ActionItem item : items) rows.add(new DialogItem(item.getText(), item.getActionId()));
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showList(context, title, rows, (DialogInterface.OnClickListener) (d, which) -> {
            if (listener != null && which >= 0) listener.onItemClick(items.get(which));
        });
        if (dialog != null && dismissListener != null) dialog.setOnDismissListener(dismissListener);
        return dialog;
    }
}
