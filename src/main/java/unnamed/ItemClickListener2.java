package unnamed;

/** A tap on an attachment of a shared attachment list: the attachment and its position. */
public interface ItemClickListener2 {
    void onItemClick(ChatMessageData item, int position);
}
