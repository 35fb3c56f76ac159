package com.tencent.wework.msg.api;

import java.io.Serializable;

/** What the file preview answers its opener (result key "result_key_edit_result"): the file was deleted. */
public class FileDownloadPreviewActivity_EditResult implements Serializable {
    public boolean deleted;
}
