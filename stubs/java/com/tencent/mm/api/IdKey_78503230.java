/*
 * Stand-in for the WeChat SDK's report keys, which no registry serves: only the scenes a
 * mini-program is opened from, as the callers name them.
 */
package com.tencent.mm.api;

public class IdKey_78503230 {
    /** Where a mini-program was opened from. */
    public enum FromScene {
        PROFILE, BIZ, WORKSPACE, WXCODE, NULL
    }
}
