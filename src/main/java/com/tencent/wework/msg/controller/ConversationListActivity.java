/*
 * Hosts a ConversationListFragment for one folder of conversations. The three static starters all
 * put the folder id under "extra_key_folder_id"; startSaasFolder also adds the from-search flag.
 * The fragment receives every launching extra as its arguments. The frame container's view id is
 * generated once and carried through saved state, so the fragment restored after the activity is
 * recreated finds a container with the same id.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.ConversationID;

/** A folder of conversations (other corps, external contacts, app notices ...) in its own conversation list. */
public class ConversationListActivity extends SuperActivity {
    private FrameLayout container;
    private int containerId = View.NO_ID;

    public static void startFolder(Activity activity, ConversationID folderId) {
        WwUtil.startActivitySimple(activity, new Intent(activity, ConversationListActivity.class)
                .putExtra("extra_key_folder_id", folderId));
    }

    /** A SaaS corp's folder; fromSearch tells the list to go back to the search when it closes. */
    public static void startSaasFolder(Activity activity, ConversationID folderId, boolean fromSearch) {
        WwUtil.startActivitySimple(activity, new Intent(activity, ConversationListActivity.class)
                .putExtra("extra_key_folder_id", folderId)
                .putExtra("extra_key_folder_from_search", fromSearch));
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        // The id restored in onCreate is kept; only a first launch generates a new one.
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        container.setId(containerId);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // This must run before super.onCreate, so the container built in initLayout reuses the
            // saved id.
            containerId = savedInstanceState.getInt("container_id", View.NO_ID);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the existing fragment; adding another
            // here would put two lists in the container.
            return;
        }
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(getIntent().getExtras());
        // commitNow attaches the fragment synchronously, before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("container_id", container.getId());
    }

    /** A folder opened from any context (a new task when it is not a screen). */
    public static void start(android.content.Context context, ConversationID folderId) {
        Intent intent = new Intent(context, ConversationListActivity.class).putExtra("extra_key_folder_id", folderId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
