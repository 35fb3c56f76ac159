// Stand-in for the Flutter engine's MethodChannel (the Flutter engine is a host that is not rebuilt here).
package io.flutter.plugin.common;

/** A named channel to the Dart side; its handler answers the calls that come over it. */
public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        BinaryMessenger.register(messenger, name, handler);
    }

    /** A call to the Dart side: no Dart runs here, so it is kept on the messenger's list of calls sent. */
    public void invokeMethod(String method, Object arguments) {
        BinaryMessenger.send(messenger, name, new MethodCall(method, arguments));
    }
}
