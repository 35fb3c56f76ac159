/* Stand-in for the mini-program runtime's container task list (no registry serves it): the runtime is not here, so there is nothing to set up. */
package com.tencent.luggage.wxa.standalone_open_runtime.container;

public final class WxaContainerTaskList {
    private WxaContainerTaskList() {
    }

    public static void init() {
    }
}
