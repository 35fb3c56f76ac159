/*
 * Stand-in for the sign-in SDK's helper (oicq.wlogin_sdk), which no registry serves: the app creates it with its
 * context; the stand-in keeps the context and signs nobody in.
 */
package oicq.wlogin_sdk.request;

import android.content.Context;

public class WtloginHelper {
    private final Context context;

    public WtloginHelper(Context context) {
        this.context = context;
    }
}
