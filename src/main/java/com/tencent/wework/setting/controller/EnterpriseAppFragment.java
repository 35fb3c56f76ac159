/*
 * Builds the workbench as a vertical column of text rows. onCreateView creates the helper and
 * fills the column. syncFavoriteAppList rebuilds it: first one row per app the helper lists, named
 * from the engine's stored app detail, then one row per fixed tool. The data callbacks post the
 * same rebuild, so any later change in the app list redraws every row.
 */
package com.tencent.wework.setting.controller;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.AppInteractHelper;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.EnterpriseAppMainHelper;
import unnamed.IEnterpriseAppDataListener;
import unnamed.OpenApiEngine;
import unnamed.StringRes;
import unnamed.StringRes10;

/**
 * The workbench tab: the corp's switched-on apps by name (it follows the engine's app list; a tap opens the app's
 * page through the settings module, and an app without one by its business id, as OpenApiEngine opens it), then the tools whose
 * jumps (AppInteractHelper's jump targets) open this app's own screens: attendance, work journals, red envelopes.
 */
public class EnterpriseAppFragment extends SuperFragment implements IEnterpriseAppDataListener {
    /**
     * Parallel arrays: TOOL_NAMES[i] labels the tool whose jump target is TOOL_TARGETS[i], so both
     * arrays must keep the same length and order.
     */
    private static final String[] TOOL_TARGETS = {"jump_to_checkin", "jump_to_report", "hb_history"};
    private static final int[] TOOL_NAMES = {StringRes10.app_name_10011, StringRes10.app_name_10041, StringRes.red_envelope_type_default};
    private EnterpriseAppMainHelper helper;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        helper = new EnterpriseAppMainHelper(this);
        helper.setShowAll(false);
        syncFavoriteAppList();
        return list;
    }

    @Override
    public void onDestroyView() {
        // The helper is created only in onCreateView, hence the null check.
        if (helper != null) {
            helper.setEnabled(false);
        }
        super.onDestroyView();
    }

    /** Reads the app list again and shows it. */
    public void syncFavoriteAppList() {
        // Until onCreateView has run, list and helper are null and the sync is skipped, which also
        // covers data callbacks that arrive early.
        if (list == null || helper == null) {
            return;
        }
        // Each sync starts from an empty column, so rows are replaced rather than added twice.
        list.removeAllViews();
        List<AppItemData> apps = helper.getAppList();
        for (final AppItemData app : apps) {
            WwOpenapi.WSNewCorpAppDetail detail = EngineStore.get().find(OpenApiService.TABLE_APP, app.appId);
            TextView item = new TextView(list.getContext());
            // The name is the stored detail's name decoded as UTF-8. With no detail, or a detail
            // without a name, the row shows the numeric app id, for example "1234".
            item.setText(detail == null || detail.name == null ? String.valueOf(app.appId) : new String(detail.name, StandardCharsets.UTF_8));
            item.setPadding(0, 24, 0, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings module tries first. Only when it returns false and a detail
                    // exists does OpenApiEngine open an item made from that detail, so an app with
                    // no stored detail does nothing more.
                    if (!MK.service(ISetting.class).onWorkbenchClick_EnterpriseAppItemPool(getActivity(), app, 0, null) && detail != null) {
                        OpenApiEngine.onAppItemClick(getActivity(), OpenApiEngine.toAppItemData(detail));
                    }
                }
            });
            list.addView(item);
        }
        for (int i = 0; i < TOOL_TARGETS.length; i++) {
            final String target = TOOL_TARGETS[i];
            TextView tool = new TextView(list.getContext());
            tool.setText(TOOL_NAMES[i]);
            tool.setPadding(0, 24, 0, 24);
            tool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppInteractHelper.handleJumpTarget(v.getContext(), Uri.parse("wxwork://jump?target=" + target), target);
                }
            });
            list.addView(tool);
        }
    }

    @Override
    public void onEnterpriseAppDataChanged(boolean anyChanged) {
        if (list != null) {
            // Posting runs the rebuild on the view's UI thread, which touching views needs,
            // whatever thread the callback came on.
            list.post(new Runnable() {
                @Override
                public void run() {
                    syncFavoriteAppList();
                }
            });
        }
    }

    @Override
    public void onEnterpriseFavoriteAppChanged() {
        // Favourite changes take the same full rebuild path as other data changes.
        onEnterpriseAppDataChanged(true);
    }
}
