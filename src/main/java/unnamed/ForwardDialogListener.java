package unnamed;

/** Hears the answer of the forward dialog opened for a picked favourite file (sent or cancelled, with the text added). */
public interface ForwardDialogListener extends CallbackRef {
}
