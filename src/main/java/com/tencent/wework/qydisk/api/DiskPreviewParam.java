package com.tencent.wework.qydisk.api;

/** How a disk file is opened for preview: the scene it is opened from, the result code, what the viewer shows. */
public class DiskPreviewParam {
    public int sceneType;
    public int requestCode;
    public boolean showToWx;
    public boolean hideDesc;
}
