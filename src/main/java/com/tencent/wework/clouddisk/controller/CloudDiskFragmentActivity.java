package com.tencent.wework.clouddisk.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.tencent.wework.clouddisk.model.CloudDiskFile;
import com.tencent.wework.clouddisk.view.CloudDiskFragmentActionBar;
import com.tencent.wework.common.controller.SuperActivity;

import unnamed.ViewIds4;

/**
 * The cloud disk's folder screen: a folder fragment (the top level, or the folder the extras name) in its
 * container, each folder opened inside it stacked over the last, and the pick bar under them. In the pick mode (1)
 * the pick state keeps the folder chosen, which whoever started the screen reads once it is finished.
 */
public class CloudDiskFragmentActivity extends SuperActivity {
    public static final String EXTRA_OBJECT_ID = "extra_key_object_id";
    public static final String EXTRA_OWNER_ID = "extra_key_owner_id";
    public static final String EXTRA_TITLE = "extra_key_title";
    public static final String EXTRA_MODE = "extra_key_mode";

    /** What a pick has come to: the entry chosen, and the folder confirmed or to create a folder in. */
    public static class PickState {
        public CloudDiskFile selectedEntry;
        public CloudDiskFile newFolderParent;
        public CloudDiskFile confirmedFolder;
        public boolean filePicked;

        public boolean isDone() {
            return confirmedFolder != null || newFolderParent != null || filePicked;
        }
    }

    /** The last pick's state, for whoever started the screen for a pick. */
    public static PickState lastPickState;
    /** The future the next screen opened to pick a file (mode 8) resolves with the file picked. */
    public static unnamed.ResultFuture pendingFuture;

    private unnamed.ResultFuture future;

    private final PickState pickState = new PickState();
    private CloudDiskFragmentActionBar actionBar;

    public static Intent createIntent(Context context, String objectId, String ownerId, String title, int mode) {
        return new Intent(context, CloudDiskFragmentActivity.class).putExtra(EXTRA_OBJECT_ID, objectId)
                .putExtra(EXTRA_OWNER_ID, ownerId).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MODE, mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastPickState = pickState;
        if (getIntent().getIntExtra(EXTRA_MODE, 0) == 8) {
            future = pendingFuture;
            pendingFuture = null;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        container.setId(ViewIds4.fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        actionBar = new CloudDiskFragmentActionBar(this);
        actionBar.setVisibility(View.GONE);
        root.addView(actionBar);
        setContentView(root);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction().add(ViewIds4.fragment_container,
                    CloudDiskFragment.newInstanceForIds(intent.getStringExtra(EXTRA_OBJECT_ID),
                            intent.getStringExtra(EXTRA_OWNER_ID), intent.getStringExtra(EXTRA_TITLE),
                            intent.getIntExtra(EXTRA_MODE, 0))).commitNowAllowingStateLoss();
        }
    }

    public PickState getPickState() {
        return pickState;
    }

    public CloudDiskFragmentActionBar getActionBarView() {
        return actionBar;
    }

    /** Opens the folder's fragment over the one shown; going back shows the last one again. */
    public void addFragment(Fragment fragment, int containerId) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shown = getSupportFragmentManager().findFragmentById(containerId);
        if (shown != null) {
            transaction.hide(shown);
        }
        transaction.add(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /** Leaving a folder opened over another goes back to that one, unless a pick is done. */
    @Override
    public void finish() {
        if (!pickState.isDone() && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            return;
        }
        super.finish();
    }

    /**
     * While a file is picked (mode 8), opening a disk file picks it: the future is resolved with a message of it
     * and the screen answers OK. Otherwise the screen opens.
     */
    @Override
    public void startActivity(Intent intent) {
        byte[] entry = intent == null ? null : intent.getByteArrayExtra("extra_key_file_entry");
        if (future == null || entry == null) {
            super.startActivity(intent);
            return;
        }
        try {
            future.resolve(unnamed.CloudDiskManager.get().fileMessageOf(
                    com.tencent.weworklocal.foundation.logic.CloudDiskService.getService().stored(
                            unnamed.CloudObjectEntry.parseFrom(entry))));
        } catch (java.io.IOException e) {
            future.reject(e);
            return;
        }
        pickState.filePicked = true;
        setResult(RESULT_OK);
        finish();
    }

    /** Answers to the screens the folder started (the forward picker) go to the folder shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(ViewIds4.fragment_container);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }
}
