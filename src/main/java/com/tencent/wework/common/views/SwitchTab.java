package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A row of tabs; tapping one selects it and tells the listener its index. */
public class SwitchTab extends LinearLayout {
    public interface OnTabSwitchListener {
        void onTabSwitch(int index, View tab);
    }

    private View[] tabs = new View[0];
    private int selected;
    private OnTabSwitchListener listener;

    public SwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the tabs (views), the one at selectedIndex selected. */
    public void setTabView(Object[] views, int selectedIndex) {
        removeAllViews();
        tabs = new View[views == null ? 0 : views.length];
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (View) views[i];
        }
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i].setOnClickListener(v -> select(index));
        }
        selected = selectedIndex;
        updateSelected();
    }

    public Object getTabView(int index) {
        return index >= 0 && index < tabs.length ? tabs[index] : null;
    }

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        int old = selected;
        selected = index;
        updateSelected();
        if (listener != null) listener.onTabSwitch(index, tabs[index]);
        notifyTabChange(old, index);
    }

    private void updateSelected() {
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == selected);
    }

    /** Told when another tab is chosen, or the chosen one is tapped again. */
    public interface OnTabChangeListener {
        void onTabChanged(int oldTabIndex, int newTabIndex);

        void onTabRepeatedTaped(int repeatedTabIndex);

        void onTabDoubleTaped(int doubleTapTabIndex);
    }

    private final java.util.List<OnTabChangeListener> tabChangeListeners = new java.util.ArrayList<>();

    /** The one tab-change listener: those set before are dropped. */
    public void setTabChangeListener(OnTabChangeListener l) {
        tabChangeListeners.clear();
        addTabChangeListener(l);
    }

    public void addTabChangeListener(OnTabChangeListener l) {
        if (l != null && !tabChangeListeners.contains(l)) {
            tabChangeListeners.add(l);
        }
    }

    /** Shows the tab views (each a view), none chosen yet. */
    public void setTabView(unnamed.TabItem[] items) {
        View[] views = new View[items == null ? 0 : items.length];
        for (int i = 0; i < views.length; i++) {
            views[i] = (View) items[i];
        }
        setTabView(views, -1);
    }

    /** Shows the tab views, the one at selectedIndex chosen. */
    public void setTabView(unnamed.TabItem[] items, int selectedIndex) {
        setTabView((Object[]) items, selectedIndex);
    }

    public unnamed.TabItem getTab(int index) {
        Object tab = getTabView(index);
        return tab instanceof unnamed.TabItem ? (unnamed.TabItem) tab : null;
    }

    private void notifyTabChange(int oldIndex, int newIndex) {
        for (OnTabChangeListener l : new java.util.ArrayList<>(tabChangeListeners)) {
            if (oldIndex == newIndex) {
                l.onTabRepeatedTaped(newIndex);
            } else {
                l.onTabChanged(oldIndex, newIndex);
            }
        }
    }

    /** The tab-change listener under the name the screens with a tab row give it. */
    public interface OnTabListener extends OnTabChangeListener {
    }

    public void setOnTabListener(OnTabListener l) {
        addTabChangeListener(l);
    }

    /** Chooses the tab at index as a tap on it would, telling the listeners. */
    public void setSelectedTab(int index) {
        if (index >= 0 && index < tabs.length) {
            select(index);
        }
    }

    /** The tab-change listener under the name the filter rows give it. */
    public interface TabChangedListener extends OnTabChangeListener {
    }

    public void setTabChangedListener(TabChangedListener l) {
        setTabChangeListener(l);
    }
}
