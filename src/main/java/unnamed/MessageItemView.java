package unnamed;

/** A message row view that the message module builds for other modules to place in their lists (IMsg). */
public interface MessageItemView extends IMessageListItemView {
}
