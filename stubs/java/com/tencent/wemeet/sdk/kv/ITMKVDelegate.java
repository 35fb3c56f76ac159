// Stand-in for the meeting SDK's key-value delegate interface.
package com.tencent.wemeet.sdk.kv;

public interface ITMKVDelegate {
    long getLong(String key, long defValue);

    void putLong(String key, long value);

    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    String getString(String key, String defValue);

    void putString(String key, String value);
}
