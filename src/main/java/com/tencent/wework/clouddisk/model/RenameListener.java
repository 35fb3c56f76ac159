package com.tencent.wework.clouddisk.model;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.wework.clouddisk.api.ICloudDiskFile;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;

import unnamed.Callback22;
import unnamed.CloudDiskStringIds;
import unnamed.ToastUtil;

/**
 * The rename dialog's answer: an empty name is refused and the dialog stays; otherwise the file is
 * renamed (outside the corp space its suffix is kept) and the callback hears the result.
 */
public class RenameListener implements CustomInputDialog.OnInputFinishListener {
    private final CloudDiskFile file;
    private final Activity activity;
    private final Callback22<ICloudDiskFile, Integer> callback;

    public RenameListener(CloudDiskFile file, Activity activity, Callback22<ICloudDiskFile, Integer> callback) {
        this.file = file;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean onInputFinish(boolean canceled, String input) {
        if (canceled) {
            return true;
        }
        String base = input == null ? "" : input.trim();
        if (base.isEmpty()) {
            ToastUtil.showToastResourceWithDuration(CloudDiskStringIds.NAME_EMPTY_TOAST, Toast.LENGTH_SHORT);
            return false;
        }
        CloudDiskService.getService().renameEntry(file.entry, base + file.getSuffix(),
                new CloudDiskService.IOnOpCloudObjectEntryListCallback() {
                    @Override
                    public void onOpCloudObjectEntryList(int errorCode, unnamed.CloudDiskDefines.EntryList response) {
                        if (errorCode == 0 && response != null && response.entries.length > 0) {
                            file.syncFrom(CloudDiskFile.fromEntry(response.entries[0]));
                        }
                        if (callback != null) {
                            callback.call(file, errorCode);
                        }
                    }
                });
        return true;
    }
}
