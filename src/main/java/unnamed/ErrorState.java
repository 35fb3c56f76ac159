package unnamed;

/** An error's message as shown. */
public class ErrorState {
    public String message;
}
