package com.tencent.wework.qydisk.api;

/** How the disk screen opens: extraFlag 1 when it was opened from a link of another app. */
public class QyDiskFragmentActivity_Params {
    public int extraFlag;
    /** Opened from a document's quick view; only file entities (no documents) may be picked; the conversation a pick goes to. */
    public boolean isFromDocQuickView;
    public boolean onlyEntityFile;
    public long toConversationId;
    /** A pick: how many files at most (0: no limit), the file types that can't be picked, the extensions that can ("doc/pdf"). */
    public int maxSelectedCountLimit;
    public Integer[] disableFileTypes;
    public String filterSupportFileType;
    /** A pick refuses a file larger than maxFileSize (bytes) with maxFileSizeWarnText when checkFileSize is set. */
    public boolean checkFileSize;
    public long maxFileSize;
    public String maxFileSizeWarnText;
    /** The files an upload into the list has already queued, shown first. */
    public String[] uploadPreOrderIds;
}
