/*
 * Stand-in for the sign-in SDK's ticket (oicq.wlogin_sdk), which no registry serves: its signature bytes.
 */
package oicq.wlogin_sdk.request;

public class Ticket {
    public byte[] _sig;

    public Ticket(byte[] sig) {
        this._sig = sig;
    }
}
