// Stand-in for the mini-program SDK's utilities (com.tencent.mm.sdk.platformtools): called members only.
package com.tencent.mm.sdk.platformtools;

public final class Util {
    private Util() {
    }

    public static boolean isNullOrNil(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
