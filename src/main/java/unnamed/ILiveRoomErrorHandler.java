package unnamed;

/** A live room's screen that shows the room's errors. */
public interface ILiveRoomErrorHandler {
    /** Shows the error; the button closes the dialog, and from the float button also the screen. */
    void showErrorDialog(String title, String content, String buttonText, boolean isFromFloatBtn);

    /** Shows an error that ends the room. */
    void onFatalError(String title, String content);
}
