package com.tencent.qqmail.attachment.model;

/** The screen an attachment is opened from: the image pager. */
public enum AttachPreviewFromType {
    ATTACH_PREVIEW_FROM_TYPE_IMAGE
}
