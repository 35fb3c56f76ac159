package com.tencent.tcd.jni;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named requests between the native core and Java. Native code asks through {@link #onNativeRequest} and gets the
 * handler's answer back; Java posts to native code through the peer the native core sets when it loads (no peer: the
 * post is dropped).
 */
public final class NativeBridge {
    private static final Map<String, NativeHandler> HANDLERS = new ConcurrentHashMap<>();
    private static volatile NativePeer peer;

    private NativeBridge() {
    }

    /** Answers one named request; null means no answer. */
    public interface NativeHandler {
        JniMessage.Writer handle(JniMessage.Reader request);
    }

    /** A request whose caller does not wait for an answer. */
    public interface NativeVoidHandler extends NativeHandler {
    }

    /** The native core's side, which takes what Java posts. */
    public interface NativePeer {
        void post(String name, byte[] message);
    }

    public static void registerHandler(String name, NativeHandler handler) {
        HANDLERS.put(name, handler);
    }

    public static void setNativePeer(NativePeer nativePeer) {
        peer = nativePeer;
    }

    public static Context getContext() {
        return WwUtil.appContext;
    }

    /** Called from native code: the answer of the request's handler, or null (no handler, or no answer). */
    public static byte[] onNativeRequest(String name, byte[] request) {
        NativeHandler handler = HANDLERS.get(name);
        if (handler == null) {
            return null;
        }
        JniMessage.Writer answer = handler.handle(new JniMessage.Reader(request));
        return answer == null ? null : answer.toByteArray();
    }

    public static void postToNative(String name, JniMessage.Writer message) {
        NativePeer target = peer;
        if (target != null) {
            target.post(name, message.toByteArray());
        }
    }
}
