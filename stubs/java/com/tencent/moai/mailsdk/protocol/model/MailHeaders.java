/*
 * Stand-in for the mail SDK's header model (com.tencent.moai.mailsdk), which no registry serves:
 * the flags a mail's headers carry.
 */
package com.tencent.moai.mailsdk.protocol.model;

import java.util.EnumSet;

public class MailHeaders {
    public enum Flag { ENCRYPTED, FLAGGED, SIGNED }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public void setFlag(Flag flag, boolean on) {
        if (on) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    public boolean hasFlag(Flag flag) {
        return flags.contains(flag);
    }
}
