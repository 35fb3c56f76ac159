package unnamed;

/**
 * Hears the forward dialog's answer: resultCode -1 when the user sent, -2 when cancelled, with the text added.
 */
public interface ForwardDialogCallback extends CallbackRef {
}
