package com.tencent.wework.common.views.menu.views;

import android.app.Activity;

import com.tencent.wework.common.views.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.PoolConfig;

/**
 * A menu dialog of task items: picking a row makes the row's task (a picker, a request) and hands it to
 * the config the caller added the row with, which sets it up and starts it.
 */
public class DialogListMenuAdapter {
    /** A row: its title and the task it makes when picked. */
    public interface Item<T> {
        String getTitle();

        T create();
    }

    private final List<Item<?>> items = new ArrayList<>();
    private final List<PoolConfig<?>> configs = new ArrayList<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    public <T> DialogListMenuAdapter addItem(Item<T> item, PoolConfig config) {
        items.add(item);
        configs.add(config);
        return this;
    }

    public int getItemCount() {
        return items.size();
    }

    /** Runs the first row's task at once, with no menu. */
    public void performFirstItem() {
        if (!items.isEmpty()) {
            perform(0);
        }
    }

    public void show(Activity activity) {
        CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();
        for (int i = 0; i < items.size(); i++) {
            final int pos = i;
            builder.addItem(items.get(i).getTitle(), new Runnable() {
                @Override
                public void run() {
                    perform(pos);
                }
            });
        }
        DialogHelper.showMenuDialog(activity, null, builder);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void perform(int pos) {
        Object task = items.get(pos).create();
        PoolConfig config = configs.get(pos);
        if (config != null) {
            config.apply(task);
        }
    }

    /** How the composers show the menu: a grid of buttons, or an action sheet under a title. */
    public enum ShowType {
        GRID_BTN,
        TITLE_ACTION_SHEET
    }

    /** Starts a row with its icon; the menu's rows show their titles. */
    public DialogListMenuAdapter newItem(int iconRes) {
        return this;
    }

    /** Adds a row: its picker makes the task that the config sets up and starts. */
    public <T> DialogListMenuAdapter bindPicker(Item<T> picker, PoolConfig config) {
        return addItem(picker, config);
    }

    public void showSingle() {
        performFirstItem();
    }

    public void showGrid(Activity activity, ShowType type) {
        show(activity);
    }

    public void showTitled(Activity activity, ShowType type, String title) {
        CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();
        for (int i = 0; i < items.size(); i++) {
            final int pos = i;
            builder.addItem(items.get(i).getTitle(), () -> perform(pos));
        }
        DialogHelper.showMenuDialog(activity, title, builder);
    }

    /** The next row's icon, as the group-send composer sets it. */
    public DialogListMenuAdapter setIcon(int iconRes) {
        return newItem(iconRes);
    }

    public void clickSingleItem() {
        performFirstItem();
    }

    public void show(Activity activity, ShowType type) {
        show(activity);
    }

    public void showWithTitle(Activity activity, ShowType type, String title) {
        showTitled(activity, type, title);
    }
}
