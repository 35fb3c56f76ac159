// Stand-in for the mini-program runtime's UI helper (com.tencent.luggage.util): the host app gives it its UI interface.
// Called members only.
package com.tencent.luggage.util;

public final class UIUtilsCompat {
    public static final UIUtilsCompat INSTANCE = new UIUtilsCompat();

    /** The host's UI, as the runtime uses it. */
    public interface UiInterface {
    }

    private volatile UiInterface interfaceImpl;

    private UIUtilsCompat() {
    }

    public void setInterfaceImpl(UiInterface impl) {
        interfaceImpl = impl;
    }
}
