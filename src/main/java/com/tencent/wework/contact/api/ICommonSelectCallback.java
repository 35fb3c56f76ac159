package com.tencent.wework.contact.api;

/** Hears the members picked in a contact picker, by their vids. */
public interface ICommonSelectCallback {
    void onSelectReulst(long[] vids);
}
