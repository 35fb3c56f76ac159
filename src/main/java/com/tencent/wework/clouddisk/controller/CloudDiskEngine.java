package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.CloudDiskManager;
import unnamed.CloudObjectEntry;
import unnamed.ToastUtil;

/**
 * The cloud disk screens' shared state and actions: the entry waiting for the forward picker's answer, forwarding
 * it, sharing an entry, and telling the user an operation failed.
 */
public class CloudDiskEngine {
    private static final CloudDiskEngine INSTANCE = new CloudDiskEngine();

    private CloudObjectEntry pendingForwardEntry;

    public static CloudDiskEngine getInstance() {
        return INSTANCE;
    }

    public CloudObjectEntry getPendingForwardEntry() {
        return pendingForwardEntry;
    }

    public void setPendingForwardEntry(CloudObjectEntry entry) {
        pendingForwardEntry = entry;
    }

    /** Sends the entry to the conversations the picker answered with; the pending entry is done. */
    public void forwardToSelected(Activity activity, Intent data, CloudObjectEntry entry) {
        CloudDiskManager.get().forwardMessage(activity, data, entry);
        pendingForwardEntry = null;
    }

    /** Offers the entry to the apps that take a shared text: its name and object id. */
    public void shareEntry(CloudObjectEntry entry) {
        if (entry == null) {
            return;
        }
        String name = entry instanceof unnamed.CloudEntry ? ((unnamed.CloudEntry) entry).name : entry.objectId;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, name + " (" + entry.objectId + ")");
        Intent chooser = Intent.createChooser(send, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.sContext.startActivity(chooser);
    }

    /** Tells the user the operation (1 open, 3 upload, 5 create) failed with the error code. */
    public void handleError(SuperFragment fragment, int errorCode, String message, int operation) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        ToastUtil.showToast(message == null || message.isEmpty()
                ? WwUtil.getStringRes(unnamed.CloudDiskStringIds.op_failed) + " (" + operation + "/" + errorCode + ")"
                : message);
    }
}
