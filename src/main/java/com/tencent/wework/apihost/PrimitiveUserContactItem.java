package com.tencent.wework.apihost;

/** A picked colleague, by the vid the answer converts for the app. */
public interface PrimitiveUserContactItem {
    long getVid();
}
