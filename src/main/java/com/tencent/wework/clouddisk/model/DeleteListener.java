package com.tencent.wework.clouddisk.model;

import android.content.DialogInterface;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;

import unnamed.CloudEntry;
import unnamed.Callback22;

/**
 * The delete confirmation's answer: its confirm button deletes the file, and the callback hears
 * whether that worked (while the fragment is still attached).
 */
public class DeleteListener implements DialogInterface.OnClickListener {
    private final CloudDiskFile file;
    private final Callback22<CloudDiskFile, Boolean> callback;
    private final SuperFragment fragment;

    public DeleteListener(CloudDiskFile file, Callback22<CloudDiskFile, Boolean> callback, SuperFragment fragment) {
        this.file = file;
        this.callback = callback;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        CloudDiskService.getService().deleteEntries(new CloudEntry[]{file.entry},
                new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                    @Override
                    public void onOpCloudObjectEntryList(int errorCode, unnamed.CloudDiskDefines.EntryList response) {
                        if (callback != null && fragment.isAdded()) {
                            callback.call(file, errorCode == 0);
                        }
                    }
                });
    }
}
