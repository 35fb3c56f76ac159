/*
 * Tests how EnterpriseAppBaseAdapter groups and expands app items, through a subclass whose
 * binding does nothing. groupAppItems splits the items into groups under a per-group limit,
 * flattenGroups turns the groups into list rows with a placeholder for the hidden ones, and after
 * bindData, expandGroupItems swaps that placeholder in appItems for the hidden items.
 */
package com.tencent.wework.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.tencent.wework.setting.api.AppItemData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppViewHolder;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseAppBaseAdapterTest {
    /**
     * Fills the base's abstract hooks with no-ops; no views are made, so only the list logic runs.
     */
    static class ListAdapter extends EnterpriseAppBaseAdapter {
        ListAdapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }
    }

    private static List<Integer> types(List<AppItemData> items) {
        List<Integer> types = new ArrayList<>();
        for (AppItemData item : items) {
            types.add(item.itemType);
        }
        return types;
    }

    @Test
    public void aGroupOverTheLimitCollapsesBehindShowAllAndExpandsInPlace() {
        List<AppItemData> apps = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            AppItemData app = new AppItemData(0);
            app.appOpenId = i;
            app.appName = "app" + i;
            app.setGroupName("Office");
            apps.add(app);
        }
        ListAdapter adapter = new ListAdapter();
        // Clears saved expand states first, so the result does not depend on states left by
        // earlier use.
        adapter.clearExpandStates();
        // Five apps in one group with a limit of 3: three are shown and the placeholder counts 5 -
        // 3 = 2.
        adapter.groupAppItems(apps, 3);
        List<AppItemData> shown = adapter.flattenGroups();
        // Three apps, "show all" (1001) hiding two, the footer (7).
        assertEquals(java.util.Arrays.asList(0, 0, 0, 1001, 7), types(shown));
        assertEquals(2, shown.get(3).count);

        // expandGroupItems works on appItems, so the rows must be bound first.
        adapter.bindData(shown);
        adapter.expandGroupItems(shown.get(3));
        // The hidden apps and "show less" (1002) take the placeholder's place.
        assertEquals(java.util.Arrays.asList(0, 0, 0, 0, 0, 1002, 7), types(adapter.appItems));
        assertEquals("app5", adapter.appItems.get(4).appName);
        // The group's expand flag, looked up by the key built from its first app, must now be
        // above COLLEPSED.
        assertTrue(adapter.getExpandState(adapter.buildGroupKey(shown.get(0)), "liner_group_is_expand") > EnterpriseAppBaseAdapter.COLLEPSED);
    }
}
