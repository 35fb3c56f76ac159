package unnamed;

/**
 * The callback a dialog screen keeps for its caller while it shows (CommonDialogUtil.setCallbackRef).
 */
public interface CallbackRef extends DialogCallback {
}
