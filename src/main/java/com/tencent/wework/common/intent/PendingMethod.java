package com.tencent.wework.common.intent;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects an intent hands to the screen it opens that extras cannot carry (listeners): the
 * intent keeps a key under the name, the object stays here until the screen reads it.
 */
public class PendingMethod implements android.os.Parcelable {
    private static final Map<String, Object> PENDING = new HashMap<>();

    /** The object this one hands on (a result listener). */
    public final Object callback;

    public PendingMethod(Object callback) {
        this.callback = callback;
    }

    public Object getCallback() {
        return callback;
    }

    /** Keeps the object and answers the key it is kept under. */
    public static synchronized String keep(Object value) {
        String key = "parcel#" + System.identityHashCode(value);
        PENDING.put(key, value);
        return key;
    }

    public static synchronized Object kept(String key) {
        return key == null ? null : PENDING.get(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(keep(callback));
    }

    public static final Creator<PendingMethod> CREATOR = new Creator<PendingMethod>() {
        @Override
        public PendingMethod createFromParcel(android.os.Parcel source) {
            return new PendingMethod(kept(source.readString()));
        }

        @Override
        public PendingMethod[] newArray(int size) {
            return new PendingMethod[size];
        }
    };

    public static synchronized void putExtra(Intent intent, String name, Object value) {
        String key = name + "#" + System.identityHashCode(value);
        PENDING.put(key, value);
        intent.putExtra(name, key);
    }

    public static synchronized Object getExtra(Intent intent, String name) {
        String key = intent == null ? null : intent.getStringExtra(name);
        return key == null ? null : PENDING.get(key);
    }

    /** The object put under the name, read from the arguments the intent's extras became. */
    public static synchronized Object restoreFromBundle(android.os.Bundle bundle, String name) {
        String key = bundle == null ? null : bundle.getString(name);
        return key == null ? null : PENDING.get(key);
    }

    /** The object put under the name, as the type the reader expects (null for none). */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T restore(Intent intent, String name) {
        return (T) getExtra(intent, name);
    }

    /** The listener that the intent's PendingMethod under the name hands on (null for none). */
    @SuppressWarnings("unchecked")
    public static <T> T fromIntent(Intent intent, String name) {
        PendingMethod method = intent == null ? null : intent.getParcelableExtra(name);
        return method == null ? null : (T) method.callback;
    }

    /**
     * The callback an intent's extra under the name keeps (as ActivityResultCodec keys it): a JsCallback as it is, a
     * ConversationListProvider heard through one (it gets the callback's first value); null for none.
     */
    @SuppressWarnings("unchecked")
    public static unnamed.JsCallback readFromIntent(Intent intent, String name) {
        Object kept = intent == null ? null : kept(intent.getStringExtra(name));
        if (kept instanceof unnamed.JsCallback) {
            return (unnamed.JsCallback) kept;
        }
        if (kept instanceof unnamed.ConversationListProvider) {
            unnamed.ConversationListProvider<Object> provider = (unnamed.ConversationListProvider<Object>) kept;
            return (activity, args) -> provider.onResult(args == null || args.length == 0 ? null : args[0]);
        }
        return null;
    }
}
