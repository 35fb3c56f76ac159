/*
 * Stand-in for the sign-in SDK's signature holder (oicq.wlogin_sdk), which no registry serves: filled by a sign-in
 * that never happens here.
 */
package oicq.wlogin_sdk.request;

public class WUserSigInfo {
}
