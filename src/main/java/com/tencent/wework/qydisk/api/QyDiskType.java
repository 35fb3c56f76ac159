package com.tencent.wework.qydisk.api;

/** What a shared disk link points at: a file, a document or a whole space (picks the share text's template). */
public enum QyDiskType {
    FILE,
    DOC,
    SPACE
}
