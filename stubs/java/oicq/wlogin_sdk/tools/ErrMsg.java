/*
 * Stand-in for the sign-in SDK's error message (oicq.wlogin_sdk), which no registry serves: the text a failed
 * request tells the user.
 */
package oicq.wlogin_sdk.tools;

public class ErrMsg {
    private final String message;

    public ErrMsg(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
