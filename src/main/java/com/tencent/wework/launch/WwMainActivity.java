package com.tencent.wework.launch;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a tab bar over the tab's fragment. The tab to open comes in the extra "extra_key_main_tab_index"
 * (see WeworkUtil2.createMainIntent). While contacts are being picked from a tab, the activity keeps the selection.
 */
public class WwMainActivity extends SuperActivity {
    public static final String EXTRA_TAB_INDEX = "extra_key_main_tab_index";
    public static final int TAB_MESSAGE = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_WORKBENCH = 3;
    public static final int TAB_ME = 4;

    /** The window the multi-window web pages last opened from this screen. */
    public static MultiWindows_WindowUri mWindowUri;

    private final List<Tab> tabs = new ArrayList<>();
    private final List<IContactItem> selectedList = new ArrayList<>();
    private LinearLayout tabBar;
    private int currentTab = -1;

    /** One tab: its index (the code's tab numbers), title and fragment. */
    private static final class Tab {
        final int index;
        final int title;
        final Class<? extends Fragment> fragment;

        Tab(int index, int title, Class<? extends Fragment> fragment) {
            this.index = index;
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ww_main_activity);
        tabBar = findViewById(R.id.main_tab_bar);
        addTabs();
        for (final Tab tab : tabs) {
            TextView title = new TextView(this);
            title.setText(tab.title);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab.index);
                }
            });
            tabBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(getIntent().getIntExtra(EXTRA_TAB_INDEX, TAB_MESSAGE));
    }

    /** The tabs, in the order they show; a tab's fragment is placed as its part comes into the build. */
    private void addTabs() {
        tabs.add(new Tab(TAB_MESSAGE, R.string.main_tab_message,
                com.tencent.wecomponent.MK.service(com.tencent.wework.msg.api.IMsg.class).getNewConversationListFragment().getClass()));
        tabs.add(new Tab(TAB_CONTACT, R.string.main_tab_contact, com.tencent.wework.contact.controller.CommonSelectFragment.class));
        tabs.add(new Tab(TAB_WORKBENCH, R.string.main_tab_workbench, com.tencent.wework.setting.controller.EnterpriseAppFragment.class));
        tabs.add(new Tab(TAB_ME, R.string.main_tab_me, com.tencent.wework.setting.controller.MainSettingFragment.class));
        if (com.tencent.wework.launch.tab.MailPluginTabHelper.isNewMailTabOpen()) {
            tabs.add(new Tab(6, R.string.app_name_mail, com.tencent.wecomponent.MK.service(com.tencent.wework.mailplugin.api.IMailPlugin.class).getMailPluginFragment(this).getClass()));
        }
    }

    public void selectTab(int index) {
        Tab tab = findTab(index);
        if (tab == null) {
            tab = tabs.isEmpty() ? null : tabs.get(0);
        }
        if (tab == null || tab.index == currentTab) {
            return;
        }
        currentTab = tab.index;
        com.tencent.weworklocal.launch.LaunchApiImpl.currentTabIndex = tab.index;
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = (TextView) tabBar.getChildAt(i);
            title.setTextColor(getResources().getColor(tabs.get(i).index == currentTab ? R.color.main_tab_selected : R.color.main_tab_normal, getTheme()));
        }
        Fragment current = getCurFragment();
        if (tab.fragment != null) {
            getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_tab_content, Fragment.instantiate(this, tab.fragment.getName()), "tab" + tab.index)
                    .addToBackStack(null).commit();
            getSupportFragmentManager().executePendingTransactions();
        } else if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commitNow();
        }
    }

    /** The back key on a department of the contacts tab goes back to the level above. */
    @Override
    public void onBackClick() {
        if (getCurFragment() instanceof com.tencent.wework.contact.controller.CommonSelectFragment) {
            ((com.tencent.wework.contact.controller.CommonSelectFragment) getCurFragment()).goBack();
        } else {
            super.onBackClick();
        }
    }

    private Tab findTab(int index) {
        for (Tab tab : tabs) {
            if (tab.index == index) {
                return tab;
            }
        }
        return null;
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public Fragment getCurFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_tab_content);
    }

    /** Finishes the main screen (with its splash) behind a page that must be passed first, such as a forced verify page. */
    public void finishSplash() {
        finish();
    }

    /** Whether the main screen shows the mail tab (index 6). */
    public boolean hasMailTab() {
        return findTab(6) != null;
    }

    public boolean isShowWorkbenchTab() {
        return findTab(TAB_WORKBENCH) != null;
    }

    public boolean isAppFragmentSelected() {
        return currentTab == TAB_WORKBENCH;
    }

    /** Whether the selected tab shows a web app (an H5 page). */
    public boolean isH5AppFragmentSelected() {
        return false;
    }

    /** Hides (or shows again) the message tab's list, as when the app is locked. */
    public void hideAllConversation(boolean hide) {
        if (currentTab == TAB_MESSAGE) {
            findViewById(R.id.main_tab_content).setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public List<IContactItem> getSelectedList() {
        return selectedList;
    }

    public boolean isContactItemSelected(IContactItem item) {
        return selectedList.contains(item);
    }

    public void updateItemSelect(IContactItem item, boolean selected) {
        if (selected) {
            if (!selectedList.contains(item)) {
                selectedList.add(item);
            }
        } else {
            selectedList.remove(item);
        }
    }
}
