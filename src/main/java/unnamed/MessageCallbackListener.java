package unnamed;

/** Marks a screen that follows the message callbacks of the lists it shows (conversation list, favourites). */
public interface MessageCallbackListener {
}
