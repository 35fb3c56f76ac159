/*
 * Builds and shows the app's dialogs: a few on the platform AlertDialog, most on CustomDialog and
 * its list and input kinds. Most show overloads fill in defaults and end in createDialog and
 * showTracked. dialogContext first picks a live activity; when there is none the method returns
 * null and shows nothing. showTracked shows the dialog and records it in a weak set so dismissAll
 * can close what is still up. Single-choice dialogs share one static checked index, and the
 * progress calls hand off to SuperActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

/** The app's dialogs. */
public class DialogHelper {
    /**
     * The one shared object for the instance method showConfirmDialog(Activity, …); every other
     * method here is static and needs no instance.
     */
    public static final DialogHelper instance = new DialogHelper();

    /** Asks to confirm; onConfirm runs when the user takes the positive button. Null when the activity is gone. */
    public AlertDialog showConfirmDialog(Activity activity, String title, String message, final Runnable onConfirm) {
        // Returns null without building anything for a missing or finishing activity, so callers
        // must accept a null dialog.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // An empty or null title or message is left unset, so the dialog then shows no title or
        // message area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // The handler ignores which button and the dialog; with a null onConfirm, OK only closes
        // the dialog, as AlertDialog buttons close it after their listener.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        // With no listener, cancel just closes the dialog and nothing is called back.
        builder.setNegativeButton(android.R.string.cancel, null);
        // show() creates and shows the dialog at once; this dialog isn't put in the tracked set,
        // so dismissAll won't close it.
        return builder.show();
    }

    /** A message with an OK button that the listener hears. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showDialogWithListener(android.content.Context context,
            CharSequence title, CharSequence message, android.content.DialogInterface.OnClickListener listener) {
        // Goes through showDialog, so it is tracked and can be cancelled by back or an outside
        // tap. context.getString runs before any null check, so context must not be null here,
        // unlike showMessage, which passes no button for a null context.
        return showDialog(context, null, title, message, 0, context.getString(android.R.string.ok), null, true, true, listener);
    }

    /** A message with one button; title may be null. */
    public static AlertDialog show(android.content.Context context, CharSequence title, CharSequence message,
            CharSequence button, android.content.DialogInterface.OnClickListener listener) {
        // Built straight on the given context, without dialogContext's check for a live activity,
        // and not tracked; the context must be able to show a window.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        // The message is set even when null or empty, unlike the title.
        builder.setMessage(message);
        builder.setPositiveButton(button, listener);
        return builder.show();
    }

    /** The app-upgrade dialog, not shown yet. */
    public static com.tencent.wework.common.views.DownloadAppDialog createDownloadAppDialog(android.content.Context context,
            CharSequence title, CharSequence content, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        // Only constructs the dialog; the caller shows it, and it is not tracked.
        return new com.tencent.wework.common.views.DownloadAppDialog(context, title, content, positive, negative, listener);
    }

    public static com.tencent.wework.common.views.DownloadAppDialog createDownloadDialog(android.content.Context context,
            CharSequence title, CharSequence content, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return createDownloadAppDialog(context, title, content, positive, negative, listener);
    }

    // ---------------------------------------------------------------- message dialogs (shared by DialogHelper2)

    private static final java.util.Set<android.app.Dialog> SHOWN =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** The activity to show on: the context when it is one, else the top activity; null when none is alive. */
    protected static android.content.Context dialogContext(android.content.Context context) {
        // Example: a live Activity comes back as is, and an application context is replaced by the
        // top activity. With no top activity the application context is kept, fails the Activity
        // test below and yields null.
        android.content.Context c = context instanceof Activity ? context : com.tencent.wework.common.utils.WwUtil.getTopActivity();
        if (c == null) {
            c = context;
        }
        // A finishing activity is refused too, so no dialog is built for a screen that is closing.
        if (!(c instanceof Activity) || ((Activity) c).isFinishing()) {
            return null;
        }
        return c;
    }

    /**
     * A dialog not shown yet: icon, title and message when given (the message at most maxLines lines, 0 for no
     * limit), one button per non-empty text; the listener hears which button (DialogInterface.BUTTON_*).
     */
    public static com.tencent.wework.common.views.dialog.CustomDialog createDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, final int maxLines,
            CharSequence positive, CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
            android.content.DialogInterface.OnClickListener listener) {
        // Without a live activity the dialog isn't built and null goes back to the caller.
        android.content.Context c = dialogContext(context);
        if (c == null) {
            return null;
        }
        final com.tencent.wework.common.views.dialog.CustomDialog dialog = new com.tencent.wework.common.views.dialog.CustomDialog(c);
        if (icon != null) {
            dialog.setIcon(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // A button exists only for a non-empty text, so null for both gives a dialog with no
        // buttons that only back or an outside tap can close, and only if it is cancelable. Both
        // buttons share one listener, which tells them apart by which.
        if (!TextUtils.isEmpty(positive)) {
            dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, positive, listener);
        }
        if (!TextUtils.isEmpty(negative)) {
            dialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, negative, listener);
        }
        dialog.setCancelable(cancelable);
        // An outside tap cancels only when the dialog is cancelable at all. With cancelable false
        // and cancelOnTouchOutside true, neither back nor an outside tap closes the dialog.
        dialog.setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        // The line limit is applied once the dialog shows, when its message view can be looked up;
        // if the layout has no view with android.R.id.message, the limit is skipped. This replaces
        // any earlier show listener, and a caller that sets its own show listener later drops the
        // limit.
        if (maxLines > 0) {
            dialog.setOnShowListener(d -> {
                android.widget.TextView text = dialog.findViewById(android.R.id.message);
                if (text != null) {
                    text.setMaxLines(maxLines);
                }
            });
        }
        return dialog;
    }

    /** Shows the dialog (when there is one) and keeps track of it for dismissAll. */
    protected static <T extends android.app.Dialog> T showTracked(T dialog) {
        // A null dialog passes through untouched, so createDialog's null for a missing activity
        // flows on to the caller.
        if (dialog != null) {
            dialog.show();
            // The set is a view over a WeakHashMap, which isn't thread-safe, so both places that
            // use it lock it. Weak keys let a dialog that was closed elsewhere and dropped be
            // collected without ever being removed here.
            synchronized (SHOWN) {
                SHOWN.add(dialog);
            }
        }
        return dialog;
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
            android.content.DialogInterface.OnClickListener listener) {
        // The overload the message-dialog wrappers below end in; a change to defaults or tracking
        // here reaches all of them.
        return showTracked(createDialog(context, icon, title, message, maxLines, positive, negative, cancelable,
                cancelOnTouchOutside, listener));
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showMessageDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
            android.content.DialogInterface.OnClickListener listener) {
        // Same arguments and behaviour as showDialog; only the name differs, as with
        // showAlertDialog below.
        return showDialog(context, icon, title, message, maxLines, positive, negative, cancelable, cancelOnTouchOutside, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showAlertDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative, boolean cancelable, boolean cancelOnTouchOutside,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, icon, title, message, maxLines, positive, negative, cancelable, cancelOnTouchOutside, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showMessageDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative, boolean cancelable,
            android.content.DialogInterface.OnClickListener listener) {
        // One flag drives both: cancelable true allows back and outside taps, false allows
        // neither.
        return showDialog(context, icon, title, message, maxLines, positive, negative, cancelable, cancelable, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative) {
        // Defaults are cancelable, cancel on an outside tap, and no listener, so button clicks
        // reach no callback.
        return showDialog(context, icon, title, message, maxLines, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context,
            android.graphics.drawable.Drawable icon, CharSequence title, CharSequence message, int maxLines,
            CharSequence positive, CharSequence negative, android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, icon, title, message, maxLines, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context,
            CharSequence title, CharSequence message, int maxLines, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        // No icon; otherwise the same as the overload with a listener above.
        return showDialog(context, null, title, message, maxLines, positive, negative, true, true, listener);
    }

    /** A dialog that only its buttons close. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showCommonDialogNoCancelOutside(android.content.Context context,
            CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        // Cancelable stays true, so the back key still closes it; only outside taps are ignored,
        // through the false passed for cancelOnTouchOutside.
        return showDialog(context, null, title, message, 0, positive, negative, true, false, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showCommonDialogNoCancelOutside(android.content.Context context,
            CharSequence title, CharSequence message, CharSequence positive, CharSequence negative) {
        return showCommonDialogNoCancelOutside(context, title, message, positive, negative, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog createDialog(android.content.Context context,
            CharSequence title, CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        // Built but not shown and not tracked, so if the caller shows it, dismissAll won't see it;
        // null when no live activity is found.
        return createDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showAlert(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        // This overload and the others down to showTitledAlert pass the same defaults (no icon, no
        // line limit, cancelable, outside tap cancels) and differ only in name.
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showConfirmDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showConfirm(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialogWithListener(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showAlertDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showMessageDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showTitledAlert(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative,
            android.content.DialogInterface.OnClickListener listener) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showAlert(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        // The overloads without a listener, down to the four-text showConfirmDialog below, behave
        // the same, with button clicks going to no listener.
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showMessageDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showAlertDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showSimpleDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showWarningDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomDialog showConfirmDialog(android.content.Context context, CharSequence title,
            CharSequence message, CharSequence positive, CharSequence negative) {
        return showDialog(context, null, title, message, 0, positive, negative, true, true, null);
    }

    /** A message with an OK button. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showMessage(android.content.Context context, CharSequence title,
            CharSequence message) {
        // With a null context there is no OK text and so no button. dialogContext then falls back
        // to the top activity, so showMessage(null, "t", "m") with a live top activity shows a
        // buttonless dialog there, closed by back or an outside tap.
        return showDialog(context, null, title, message, 0, context == null ? null : context.getString(android.R.string.ok),
                null, true, true, null);
    }

    /** A message with an OK button. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showDialogWithListener(android.content.Context context, CharSequence title,
            CharSequence message) {
        // Identical to showMessage, the null-context case included.
        return showDialog(context, null, title, message, 0, context == null ? null : context.getString(android.R.string.ok),
                null, true, true, null);
    }

    /** A message with an OK button. */
    public static com.tencent.wework.common.views.dialog.CustomDialog showConfirmDialog(android.content.Context context, CharSequence title,
            CharSequence message) {
        return showDialog(context, null, title, message, 0, context == null ? null : context.getString(android.R.string.ok),
                null, true, true, null);
    }

    // ---------------------------------------------------------------- list and menu dialogs

    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        // A null context or a screen that is gone gives null here too, before the rows are used.
        android.content.Context c = dialogContext(context);
        if (c == null) {
            return null;
        }
        com.tencent.wework.common.views.dialog.CustomListDialog dialog =
                new com.tencent.wework.common.views.dialog.CustomListDialog(c, items, listener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Shown and tracked, so dismissAll closes list dialogs too.
        return showTracked(dialog);
    }

    /** A list of rows with a title; checkedId and style are the row marked and the look, which this list doesn't vary. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            java.util.List<DialogItem> items, int checkedId, boolean cancelable, CharSequence title, int style,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        // checkedId and style are not passed on; only cancelable is applied, after the dialog is
        // already showing.
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showList(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        return showListDialog(context, title, items, listener);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showCustomList(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        return showListDialog(context, title, items, listener);
    }

    /** Rows of text; the listener hears the picked row's position as which. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items, boolean cancelable,
            final android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface.OnCancelListener onCancel) {
        // Each text becomes a DialogItem whose id is its position, taken from rows.size() before
        // the add, and a null text becomes an empty row. Example: "A", null, "C" give ids 0, 1, 2
        // with labels A, empty and C; a null list gives an empty dialog.
        java.util.List<DialogItem> rows = new java.util.ArrayList<>();
        if (items != null) {
            for (CharSequence text : items) {
                rows.add(new DialogItem(text == null ? "" : text.toString(), rows.size()));
            }
        }
        // The click lambda needs the dialog, which exists only once showListDialog returns, so it
        // reads it through this one-slot array at click time, when the slot is set. With no live
        // activity the slot stays null, nothing shows and the listener is never called.
        final com.tencent.wework.common.views.dialog.CustomListDialog[] holder = new com.tencent.wework.common.views.dialog.CustomListDialog[1];
        holder[0] = showListDialog(context, title, rows, item -> {
            if (listener != null) {
                // The row's id equals its position here, so which is the index into items.
                listener.onClick(holder[0], item.id);
            }
        });
        if (holder[0] != null) {
            // Set after the dialog is already showing, since the inner overload takes neither
            // setting.
            holder[0].setCancelable(cancelable);
            holder[0].setOnCancelListener(onCancel);
        }
        return holder[0];
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items,
            android.content.DialogInterface.OnClickListener listener) {
        return showListDialog(context, title, items, true, listener, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, CharSequence[] items, android.content.DialogInterface.OnClickListener listener) {
        // Arrays.asList wraps the array without copying; a null array gives an empty dialog.
        return showListDialog(context, title, items == null ? null : java.util.Arrays.asList(items), true, listener, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenuDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items,
            android.content.DialogInterface.OnClickListener listener) {
        // showMenuDialog and showMenu with text rows are the same cancelable text list, without a
        // cancel listener.
        return showListDialog(context, title, items, true, listener, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenu(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items,
            android.content.DialogInterface.OnClickListener listener) {
        return showListDialog(context, title, items, true, listener, null);
    }

    /** The builder's rows; picking one runs its action. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenuDialog(android.content.Context context,
            CharSequence title, com.tencent.wework.common.views.dialog.CustomDialog.MenuBuilder builder) {
        return showListDialog(context, title, builder == null ? null : builder.getItems(), null);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenu(android.content.Context context,
            CharSequence title, com.tencent.wework.common.views.dialog.CustomDialog.MenuBuilder builder) {
        return showMenuDialog(context, title, builder);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showCustomDialog(android.content.Context context,
            CharSequence title, com.tencent.wework.common.views.dialog.CustomDialog.MenuBuilder builder) {
        return showMenuDialog(context, title, builder);
    }

    // ---------------------------------------------------------------- single choice

    private static int sCheckedIndex = -1;

    /** The row last picked in a single-choice dialog. */
    public static int getCheckedIndex() {
        // One static value shared by every single-choice dialog rather than kept per dialog, so
        // two open at once overwrite each other's choice. It starts at -1 and keeps the last value
        // set even after its dialog closes.
        return sCheckedIndex;
    }

    public static void setCheckedIndex(int index) {
        // Overwrites the shared value that the next positive click of showSingleChoiceDialog
        // reads.
        sCheckedIndex = index;
    }

    /**
     * Rows of text, one checked; picking a row checks it (and tells onItemClick); the positive button hands the
     * checked position to listener as which, the negative one hands BUTTON_NEGATIVE.
     */
    public static com.tencent.wework.common.views.dialog.CustomDialog showSingleChoiceDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items, int checkedIndex, CharSequence positive,
            CharSequence negative, final android.content.DialogInterface.OnClickListener listener,
            final android.widget.AdapterView.OnItemClickListener onItemClick,
            android.content.DialogInterface.OnCancelListener onCancel, boolean cancelable) {
        // With no live activity, null comes back and the shared index is left as it was.
        android.content.Context c = dialogContext(context);
        if (c == null) {
            return null;
        }
        // Seeded so that a positive click without any row tap hands on the starting index; with
        // checkedIndex -1 and no tap, which is -1.
        sCheckedIndex = checkedIndex;
        // A bare dialog with no message and no buttons; the list and the buttons are added below.
        // c is already a live activity, so createDialog's own check passes.
        final com.tencent.wework.common.views.dialog.CustomDialog dialog = createDialog(c, null, title, null, 0, null, null,
                cancelable, cancelable, null);
        android.widget.ListView list = new android.widget.ListView(c);
        // Single-choice mode lets the list draw one row as checked.
        list.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
        // The rows are copied into a new list, so a null list gives an empty one and the adapter
        // doesn't share the caller's list.
        list.setAdapter(new android.widget.ArrayAdapter<CharSequence>(c, android.R.layout.simple_list_item_single_choice,
                new java.util.ArrayList<CharSequence>(items == null ? java.util.Collections.emptyList() : items)));
        // A negative index leaves every row unchecked.
        if (checkedIndex >= 0) {
            list.setItemChecked(checkedIndex, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A tap records the row in the shared index before the caller's row listener runs.
            sCheckedIndex = position;
            if (onItemClick != null) {
                onItemClick.onItemClick(parent, view, position, id);
            }
        });
        dialog.setView(list);
        if (!TextUtils.isEmpty(positive)) {
            // The handler replaces which with the shared index. Example: rows Red, Green, Blue,
            // starting index 0, then a tap on Blue, and the positive click calls listener with
            // which 2. With a null listener the button only does its own default.
            dialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, positive, (d, which) -> {
                if (listener != null) {
                    listener.onClick(d, sCheckedIndex);
                }
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            // The negative button hands listener DialogInterface.BUTTON_NEGATIVE, which is -2, so
            // a listener can tell it from row positions, which are 0 or more.
            dialog.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, negative, listener);
        }
        // A null onCancel sets no cancel callback.
        dialog.setOnCancelListener(onCancel);
        return showTracked(dialog);
    }

    /** Rows of text with the checked one marked; picking a row closes the dialog and hands its position on. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showSingleChoiceDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items, boolean cancelable,
            final android.content.DialogInterface.OnClickListener listener, int checkedIndex) {
        // The rows shown are copies, with a check mark before the chosen one.
        java.util.List<CharSequence> marked = new java.util.ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Example: items Red and Blue with checkedIndex 1 give Red and a check mark before
                // Blue; an index outside the list marks no row.
                marked.add(i == checkedIndex ? "\u2713 " + items.get(i) : items.get(i));
            }
        }
        // Seeds the shared index that getCheckedIndex reports until a row is picked.
        sCheckedIndex = checkedIndex;
        return showListDialog(context, title, marked, cancelable, (d, which) -> {
            // A picked row becomes the shared index before the caller hears of it.
            sCheckedIndex = which;
            if (listener != null) {
                listener.onClick(d, which);
            }
        }, null);
    }

    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items, boolean cancelable,
            android.content.DialogInterface.OnClickListener listener, int checkedIndex) {
        // A text list with a check mark on the row at checkedIndex, the same as
        // showSingleChoiceDialog with these arguments.
        return showSingleChoiceDialog(context, title, items, cancelable, listener, checkedIndex);
    }

    // ---------------------------------------------------------------- input

    public static com.tencent.wework.common.views.dialog.CustomInputDialog showInputDialog(android.content.Context context,
            CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, CharSequence hint,
            CharSequence text, int inputType,
            com.tencent.wework.common.views.dialog.CustomInputDialog.OnInputFinishListener listener) {
        android.content.Context c = dialogContext(context);
        if (c == null) {
            return null;
        }
        com.tencent.wework.common.views.dialog.CustomInputDialog dialog =
                new com.tencent.wework.common.views.dialog.CustomInputDialog(c, hint, text, inputType);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        // Both buttons report through the one finish listener, with canceled true for the negative
        // one. The overloads below return true from it to close the dialog and false to keep it
        // open.
        dialog.setButtons(positive, negative, listener);
        return showTracked(dialog);
    }

    public static com.tencent.wework.common.views.dialog.CustomInputDialog showInputDialog(android.content.Context context,
            CharSequence title, CharSequence hint, CharSequence positive, CharSequence negative, CharSequence text,
            int inputType, com.tencent.wework.common.views.dialog.CustomInputDialog.OnInputFinishListener listener) {
        // The third argument here is the hint, not a message, so no message is shown.
        return showInputDialog(context, title, null, positive, negative, hint, text, inputType, listener);
    }

    /** An input dialog whose positive button hands the text to the listener and stays open; the negative one closes it. */
    public static com.tencent.wework.common.views.dialog.CustomInputDialog showInputDialog(android.content.Context context,
            CharSequence title, CharSequence message, CharSequence negative, CharSequence positive, CharSequence hint,
            CharSequence text, int inputType, final com.tencent.wework.common.views.dialog.CustomInputDialog.OnInputConfirmListener listener) {
        // This overload takes the negative text before the positive one, and they are swapped back
        // into the usual order here, so callers must pass the negative text first.
        return showInputDialog(context, title, message, positive, negative, hint, text, inputType,
                (com.tencent.wework.common.views.dialog.CustomInputDialog.OnInputFinishListener) (canceled, input) -> {
                    if (canceled) {
                        return true;
                    }
                    // listener is called without a null check, so it must not be null.
                    listener.onInputConfirm(input);
                    return false;
                });
    }

    /** An input dialog whose positive button hands the text and the dialog to the listener; it closes either way. */
    public static com.tencent.wework.common.views.dialog.CustomInputDialog showInputDialog(android.content.Context context,
            CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, CharSequence hint,
            CharSequence text, int inputType, final com.tencent.wework.common.views.dialog.CustomInputDialog.OnConfirmListener listener) {
        // The same one-slot holder as the list dialogs: the lambda hands the dialog to listener,
        // and the dialog is stored only after showInputDialog returns.
        final com.tencent.wework.common.views.dialog.CustomInputDialog[] shown = new com.tencent.wework.common.views.dialog.CustomInputDialog[1];
        shown[0] = showInputDialog(context, title, message, positive, negative, hint, text, inputType,
                (com.tencent.wework.common.views.dialog.CustomInputDialog.OnInputFinishListener) (canceled, input) -> {
                    if (!canceled && listener != null) {
                        listener.onClickConfirmEditDialogBtn(shown[0], input);
                    }
                    // Always true, so the dialog closes after either button.
                    return true;
                });
        return shown[0];
    }

    // ---------------------------------------------------------------- progress

    public static void showProgress(android.content.Context context, CharSequence message) {
        // The message goes on as a String, so any styling in a CharSequence is lost; null stays
        // null.
        com.tencent.wework.common.controller.SuperActivity.showProgress(context, message == null ? null : message.toString());
    }

    public static void showProgress(android.content.Context context, CharSequence message, long delayMillis) {
        com.tencent.wework.common.controller.SuperActivity.showProgress(context, message == null ? null : message.toString(), delayMillis);
    }

    public static void dismissProgress(android.content.Context context) {
        com.tencent.wework.common.controller.SuperActivity.dismissProgress(context);
    }

    public static void showLoading(android.content.Context context, CharSequence message) {
        // showLoading, dismissLoading and hideLoading are the progress calls under other names.
        showProgress(context, message);
    }

    public static void dismissLoading(android.content.Context context) {
        dismissProgress(context);
    }

    public static void hideLoading(android.content.Context context) {
        dismissProgress(context);
    }

    /** Dismisses the progress of the top activity. */
    public static void dismissProgress() {
        // Uses whichever activity is on top now, which may not be the one that showed the
        // progress.
        dismissProgress(com.tencent.wework.common.utils.WwUtil.getTopActivity());
    }

    /** A spinning progress dialog with the message, not shown yet. */
    public static android.app.ProgressDialog createProgressDialog(android.content.Context context, CharSequence message) {
        // Null when no live activity is found.
        android.content.Context c = dialogContext(context);
        if (c == null) {
            return null;
        }
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(c);
        dialog.setMessage(message);
        // Indeterminate means a spinner with no percentage; the dialog is neither shown nor
        // tracked, so the caller shows and closes it.
        dialog.setIndeterminate(true);
        return dialog;
    }

    public static android.app.ProgressDialog createProgressDialog(android.content.Context context) {
        // An empty message, not null.
        return createProgressDialog(context, "");
    }

    /** Dismisses every dialog the helper showed that is still up. */
    public static void dismissAll() {
        // The set is copied and emptied under the lock, and the dialogs are closed outside it. A
        // dismiss callback that shows a new dialog then adds to the emptied set instead of
        // breaking an iteration over the set itself, and that new dialog stays tracked for the
        // next call.
        java.util.List<android.app.Dialog> dialogs;
        synchronized (SHOWN) {
            dialogs = new java.util.ArrayList<>(SHOWN);
            SHOWN.clear();
        }
        for (android.app.Dialog dialog : dialogs) {
            // Dialogs already closed elsewhere may still be in the set; isShowing skips them.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** A list dialog of the rows; cancelListener hears a cancel. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog show(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener,
            android.content.DialogInterface.OnCancelListener cancelListener) {
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        // A null cancelListener is not set, leaving the dialog's own cancel handling as it was.
        if (dialog != null && cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        return dialog;
    }

    /** As show, the dialog kept by the caller (WwDialog), already shown; null without a context to show it in. */
    public static com.tencent.wework.common.views.dialog.WwDialog create(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener,
            android.content.DialogInterface.OnCancelListener cancelListener) {
        android.content.Context c = dialogContext(context);
        if (c == null) {
            return null;
        }
        // A WwDialog rather than a CustomListDialog, given the same rows and listener.
        com.tencent.wework.common.views.dialog.WwDialog dialog = new com.tencent.wework.common.views.dialog.WwDialog(c, items, listener);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        // Tracked like the others, so dismissAll closes it.
        return showTracked(dialog);
    }

    /** A menu of the rows; the listener hears the picked row. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenu(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        return showListDialog(context, title, items, listener);
    }

    /** A menu of the rows (cancelable or not). */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showMenu(android.content.Context context,
            CharSequence title, boolean cancelable, java.util.List<DialogItem> items,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        // Cancelable is applied after the dialog is already showing.
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return dialog;
    }

    /** A list of texts (style: how the rows look; the rows here are plain). */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, java.util.List<? extends CharSequence> items, boolean cancelable, int style,
            android.content.DialogInterface.OnClickListener listener, android.content.DialogInterface.OnCancelListener onCancel) {
        // style is dropped, and the plain text-list dialog is shown.
        return showListDialog(context, title, items, cancelable, listener, onCancel);
    }

    /** Rows with ids; the row whose id is checkedId shows as the chosen one (style: how the rows look; the rows here are plain). */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, java.util.List<DialogItem> items, boolean cancelable, int checkedId, int style,
            com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        // Every row is checked and a later match overwrites an earlier one: ids 3, 5, 5 with
        // checkedId 5 select index 2, and with no match nothing is selected. items must not be
        // null once a dialog exists, since the loop calls items.size().
        com.tencent.wework.common.views.dialog.CustomListDialog dialog = showListDialog(context, title, items, listener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == checkedId) {
                    dialog.setSelectedIndex(i);
                }
            }
        }
        return dialog;
    }

    /** A list dialog under the title whose rows are given later (CustomListDialog.setItems); listener hears the picked row. */
    public static com.tencent.wework.common.views.dialog.CustomListDialog showListDialog(android.content.Context context,
            CharSequence title, com.tencent.wework.common.views.dialog.CustomDialog.ItemClickListener listener) {
        // A new empty list, so the dialog starts with no rows.
        return showListDialog(context, title, new java.util.ArrayList<DialogItem>(), listener);
    }

    /** A sheet of [items] under [title]; the listener hears the item picked. */
    public static android.app.AlertDialog showActionSheet(android.content.Context context, CharSequence title,
            java.util.List<String> items, android.content.DialogInterface.OnClickListener listener) {
        // Shown on the given context without the live-activity check and not tracked. items must
        // not be null, and the listener hears the row's position as which.
        return new android.app.AlertDialog.Builder(context).setTitle(title)
                .setItems(items.toArray(new String[0]), listener).show();
    }
}
