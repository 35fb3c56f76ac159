package unnamed;

/** Hears a page of a conversation's file messages loaded ahead (MessageManager.preRequestFileMessageList). */
public interface FileListCallback extends HistoryLoadCallback {
}
