package com.tencent.wework.enterprise.mail.api;

import com.tencent.wework.common.model.ImageEncryptPack;

/**
 * A received mail's attachment as the mail module hands it to the message module (to preview a video):
 * its name, where it is fetched from and where it is kept, its poster, size, message type and the keys
 * it is decrypted with (and its encrypted size). (The mail editor's own attachment is enterprise.mail.model.AttachInfo.)
 */
public class AttachInfo {
    public String fileName = "";
    public String url = "";
    public String localPath = "";
    public String previewPath = "";
    public long fileSize;
    public int contentType;
    public ImageEncryptPack encryptInfo;
}
