package com.tencent.qqmail.attachment.model;

/** The kinds of attachment file, as their names' suffixes tell them (AttachTypeUtil.attachFileType gives the name). */
public enum AttachType {
    IMAGE, VIDEO, AUDIO, WORD, EXCEL, PPT, PDF, TXT, ZIP, CODE, APK, OTHER, COMPRESS, EMAIL, FLASH, HTML, KEYNOTE, NUMBERS,
    PAGES, PSD, SKETCH
}
