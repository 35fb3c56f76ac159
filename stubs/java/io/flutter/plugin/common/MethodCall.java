// Stand-in for the Flutter engine's MethodCall (the Flutter engine is a host that is not rebuilt here).
package io.flutter.plugin.common;

/** A call from the Dart side: the method's name and its argument. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }
}
