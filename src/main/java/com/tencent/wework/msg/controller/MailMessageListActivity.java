/*
 * Hosts MailMessageListFragment in a FrameLayout, passing the intent's extras as the fragment's
 * arguments and the mail conversation's local id (-1 when the engine has none). The container's
 * generated view id is saved in the instance state and reused on recreation. This matters because,
 * after recreation, the fragment manager restores the fragment into a container with the same id,
 * and onCreate does not add a new fragment.
 */
package com.tencent.wework.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;

/**
 * The mail conversation's screen, opened from the conversation list: hosts MailMessageListFragment for the mail
 * conversation (the system conversation 10004), the intent's extras as its arguments.
 */
public class MailMessageListActivity extends SuperActivity {
    private FrameLayout container;
    /**
     * Stays View.NO_ID unless onCreate restores a saved id.
     */
    private int containerId = View.NO_ID;

    /**
     * The isRoot flag travels as an extra and reaches the fragment through its arguments.
     */
    public static void start(boolean isRoot) {
        WwUtil.startActivitySimple(new Intent(WwUtil.getTopContext(), MailMessageListActivity.class).putExtra("extra_key_is_root", isRoot));
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        // Reuses the restored id, otherwise generates a fresh one.
        container.setId(containerId != View.NO_ID ? containerId : View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that the container gets the id the restored fragment was
        // saved under.
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt("mail_list_container_id", View.NO_ID);
        }
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager already holds the restored fragment; adding another
        // would stack a second list.
        if (savedInstanceState != null) {
            return;
        }
        MailMessageListFragment fragment = new MailMessageListFragment();
        // An intent without extras gets an empty Bundle.
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        ConversationItem mail = ConversationEngine.getInstance().getConversationByBusinessId(ConversationItem.ID_MAIL);
        fragment.setConversationId(mail == null ? -1 : mail.getLocalId());
        // commitNow runs the transaction at once rather than queuing it.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (container != null) {
            // Saved so that the next onCreate can give the container the same id.
            outState.putInt("mail_list_container_id", container.getId());
        }
    }

    /** Opens the mail conversation's screen as a screen over the current one (not the task's root). */
    public static void start() {
        // Opens the screen with isRoot set to false.
        start(false);
    }
}
