package com.tencent.wework.common.controller;

import java.io.Serializable;

/** What a file preview is asked to show: the file, the message it came in, and how to show it. */
public class PreviewFileParems$Param implements Serializable {
    public String filePath;
    public String originalPath;
    public String fileExtName;
    public long conversationId;
    public long messageId;
    public long messageRemoteId;
    public long messageSubId;
    public int fromType;
    public boolean needShowToastIfCannotOpen;
    public boolean needSetPreviewingMessage;
    public boolean needDeletedAfterPreview;
    public boolean openWaterMask;
    public boolean isSecretFile;
    public boolean isQyCloudDiskFile;
    public boolean previewUnknownFileType;
    public boolean isFromWxa;
    public String wxaType;
    public String[] hidePreviewMenuList = new String[0];
    public String[] showPreviewMenuList = new String[0];

    /** The id of the previewed file (its image id when it is a picture). */
    public String imageId;
}
