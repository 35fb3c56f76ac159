package unnamed;

/** What a disk notice card points at in the file it opens: the comment panel or the reactions, and which comment. */
public class FileCardInfo {
    public final boolean showComment;
    public final boolean showEmojiDetail;
    public final String groupId;
    public final String commentId;

    public FileCardInfo(boolean showComment, boolean showEmojiDetail, String groupId, String commentId) {
        this.showComment = showComment;
        this.showEmojiDetail = showEmojiDetail;
        this.groupId = groupId;
        this.commentId = commentId;
    }
}
