package com.tencent.wework.msg.controller;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The screen that downloads a message's file and then previews it (its content is msg's
 * FileDownloadPreviewBaseFragment). The preview engine finishes it once the file reader takes over.
 */
public class FileDownloadPreviewActivity extends SuperActivity {
}
