package com.tencent.wework.doccommon.comment

/**
 * Comment panel actions that are counted. The order matters: the emotion actions from
 * BubbleEmotionPublish to EmotionAddClick form one range (bubble/card reactions).
 */
enum class CommentReportAction {
    ActionSheetShow,
    LikeClick,
    ReplyClick,
    EditClick,
    ArchiveClick,
    DeleteClick,
    QuoteClick,
    MoreCommentClick,
    CommentPublish,
    BubbleEmotionPublish,
    BubbleEmotionCancel,
    PanelEmotionPublish,
    PanelEmotionCancel,
    EmotionDetailClick,
    EmotionAddClick,
    CommentKeyboardShow
}
