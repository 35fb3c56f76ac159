package com.tencent.wework.qydisk.api;

/** How the disk screen opens: extraFlag 1 when it was opened from a link of another app. */
public class QyDiskFragmentActivity_Params {
    public int extraFlag;
    /** Opened from a document's quick view; only file entities (no documents) may be picked; the conversation a pick goes to. */
    public boolean isFromDocQuickView;
    public boolean onlyEntityFile;
    public long toConversationId;
}
