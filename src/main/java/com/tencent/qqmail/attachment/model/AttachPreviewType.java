package com.tencent.qqmail.attachment.model;

/** What an attachment is opened from: a file on the device. */
public enum AttachPreviewType {
    ATTACH_PREVIEW_TYPE_LOCAL_FILE
}
