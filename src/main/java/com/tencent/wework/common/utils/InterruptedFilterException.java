package com.tencent.wework.common.utils;

/**
 * Thrown by a ChainedInputFilter link that rejects the input; reason is the link's getReason().
 */
public class InterruptedFilterException extends Exception {
    public int reason;
}
