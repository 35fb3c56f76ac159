package com.tencent.wework.common.views.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogItem;

/**
 * The app's dialog: an AlertDialog whose title, message and buttons DialogHelper fills.
 */
public class CustomDialog extends AlertDialog {
    public CustomDialog(Context context) {
        super(context);
    }

    /** Called with the row the user picked. */
    public interface ItemClickListener {
        void onListItemClick(DialogItem item);
    }

    /** The rows of a menu dialog, each with the action it runs. */
    public static class MenuBuilder {
        protected final List<DialogItem> items = new ArrayList<>();

        public MenuBuilder addItem(String title, Runnable action) {
            items.add(new DialogItem(title, items.size(), 0, action));
            return this;
        }

        public List<DialogItem> getItems() {
            return items;
        }

        public int getItemCount() {
            return items.size();
        }

        /** The titles, in order. */
        public List<String> getTitles() {
            List<String> titles = new ArrayList<>(items.size());
            for (DialogItem item : items) {
                titles.add(item.title);
            }
            return titles;
        }

        public List<String> build() {
            return getTitles();
        }

        /** Runs the action of the row at the position; false when there is none. */
        public boolean onItemClick(int position) {
            if (position < 0 || position >= items.size() || items.get(position).action == null) {
                return false;
            }
            items.get(position).action.run();
            return true;
        }

        public boolean perform(int position) {
            return onItemClick(position);
        }
    }

    public static class MenuItems extends MenuBuilder {
    }

    public static class Builder extends MenuBuilder {
    }

    /** The title's text colour. */
    public void setTitleColor(int color) {
        CharSequence title = mTitleText;
        android.text.SpannableString colored = new android.text.SpannableString(title == null ? "" : title);
        colored.setSpan(new android.text.style.ForegroundColorSpan(color), 0, colored.length(), 0);
        setTitle(colored);
    }

    private CharSequence mTitleText;

    @Override
    public void setTitle(CharSequence title) {
        mTitleText = title;
        super.setTitle(title);
    }
    /** The dialog window's background colour. */
    public void setBackgroundColor(int color) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
        }
    }

    /** The colour of the positive button's text (once the dialog shows its buttons). */
    public void setPositiveButtonTextColor(int color) {
        android.widget.Button button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setTextColor(color);
        }
    }
}
