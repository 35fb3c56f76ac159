/*
 * Creates a folder at the top of the cloud disk from a name the user types. The provider passed to
 * createIntent is parked in a static field until onCreate takes it, and the create request's
 * callback reports to that provider and then closes the screen.
 */
package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.clouddisk.model.CloudDiskFile;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;

import unnamed.CloudDiskDefines;
import unnamed.CloudDiskStringIds;
import unnamed.ConversationListProvider;
import unnamed.ToastUtil;

/**
 * Creating a space at the cloud disk's top level: its name, created under the create session's root; the provider
 * the screen was opened with hears the new space, or that it failed. An empty name is refused.
 */
public class CloudDiskCreateStep1Activity extends SuperActivity {
    /**
     * Only one provider can wait here: a second createIntent before onCreate replaces the first.
     */
    private static ConversationListProvider<CloudDiskFile> pendingProvider;
    private ConversationListProvider<CloudDiskFile> provider;
    private EditText nameView;

    public static Intent createIntent(Activity activity, ConversationListProvider<CloudDiskFile> provider) {
        pendingProvider = provider;
        return new Intent(activity, CloudDiskCreateStep1Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = pendingProvider;
        // Clearing the field after taking it keeps a later screen from picking up this provider.
        pendingProvider = null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new EditText(this);
        nameView.setHint(WwUtil.getStringRes(CloudDiskStringIds.new_folder_hint));
        Button create = new Button(this);
        create.setText(WwUtil.getStringRes(CloudDiskStringIds.create_space));
        create.setOnClickListener(v -> create());
        root.addView(nameView);
        root.addView(create);
        setContentView(root);
    }

    private void create() {
        String name = nameView.getText().toString().trim();
        // An empty or blank name shows a toast and sends no request.
        if (name.isEmpty()) {
            ToastUtil.showToast(WwUtil.getStringRes(CloudDiskStringIds.NAME_EMPTY_TOAST));
            return;
        }
        AbstractVoipSdkApi.CreateSession session = AbstractVoipSdkApi.CreateSession.current;
        // With no create session the parent passed is null.
        CloudDiskService.getService().createCloudDiskFolder(session == null ? null : session.rootObjectId, name, 0,
                new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                    @Override
                    public void onOpCloudObjectEntryList(int errorCode, CloudDiskDefines.EntryList result) {
                        if (provider != null) {
                            // Success needs error code 0 and at least one entry; the first entry
                            // becomes the new file handed to the provider.
                            if (errorCode == 0 && result.entries.length > 0) {
                                provider.onResult(CloudDiskFile.fromEntry(result.entries[0]));
                            } else {
                                provider.onFail();
                            }
                        }
                        // The screen closes on success and failure alike, even when no provider
                        // was given.
                        finish();
                    }
                });
    }
}
