package com.tencent.wework.common.utils;

/**
 * Chain of ChainedInputFilter links; a link that interrupts the input tells its listener why.
 */
public class InputFilterChain {

    public interface OnFilterListener {
        void onFilter(int reason);
    }
}
