package com.tencent.wework.doccommon.comment.model

/**
 * Kind of document a comment panel serves: a live document (Word, Excel), its archived
 * (read-only) form, or a previewed file.
 */
enum class CommentType {
    Word,
    Excel,
    WordArchive,
    ExcelArchive,
    File
}
