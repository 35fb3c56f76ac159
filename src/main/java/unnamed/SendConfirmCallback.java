package unnamed;

/** The answer of the send-confirm dialog of a favourite: confirmed or not, and how it is to be sent. */
public interface SendConfirmCallback {
    void onConfirm(boolean confirmed, SendOptions options);
}
